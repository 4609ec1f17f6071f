package com.syrofen.activities;

import com.syrofen.beans.ProfileCustomField;

import java.util.ArrayList;

/**
 * A user profile as the user server sends and takes it (the app also keeps it as JSON). The setters return the
 * profile so that an update can be written in one chain.
 */
public class ProfileDetailsResponse {

    public String email;
    public String password;
    public String firstname;
    public String lastname;
    public String gender;
    public String profilepic;
    public String phone;
    public ArrayList<ProfileCustomField> custom = new ArrayList<>();

    public ArrayList<ProfileCustomField> getCustom() {
        return custom;
    }

    public String getFirstName() {
        return firstname;
    }

    public String getGender() {
        return gender;
    }

    public ProfileDetailsResponse setCustom(ArrayList<ProfileCustomField> custom) {
        this.custom = custom == null ? new ArrayList<ProfileCustomField>() : custom;
        return this;
    }

    public ProfileDetailsResponse setFirstname(String firstname) {
        this.firstname = firstname;
        return this;
    }

    public ProfileDetailsResponse setGender(String gender) {
        this.gender = gender;
        return this;
    }

    public ProfileDetailsResponse setProfilepic(String profilepic) {
        this.profilepic = profilepic;
        return this;
    }
}
