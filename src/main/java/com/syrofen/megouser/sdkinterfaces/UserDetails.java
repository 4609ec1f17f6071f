/*
 * Holds a user's contact details, set once through the constructor and read through getters;
 * MegoUser.details builds one from the stored profile and passes an empty email while the user is
 * a guest.
 */
package com.syrofen.megouser.sdkinterfaces;

/** The signed-in user as the modules (cart, catalogue) see it. */
public class UserDetails {

    private final String email;
    private final String annoymousEmail;
    private final String firstName;
    private final String lastName;
    private final String phoneNo;

    public UserDetails(String email, String annoymousEmail, String firstName, String lastName, String phoneNo) {
        this.email = email;
        this.annoymousEmail = annoymousEmail;
        this.firstName = firstName;
        this.lastName = lastName;
        this.phoneNo = phoneNo;
    }

    public String getEmail() {
        return email;
    }

    public String getAnnoymousEmail() {
        return annoymousEmail;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    @Override
    public String toString() {
        // Leaves the second constructor argument out of the text, and a null field prints as
        // "null".
        return "UserDetails{" + email + ", " + firstName + " " + lastName + ", " + phoneNo + "}";
    }
}
