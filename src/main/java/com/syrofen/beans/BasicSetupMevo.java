package com.syrofen.beans;

/** What an email sign-up sends besides the custom fields. */
public class BasicSetupMevo {

    public String email;
    public String password;
    public String firstname;
    public String lastname;
    public String gender;
}
