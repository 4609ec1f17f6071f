package com.syrofen.beans;

/** One custom field of a user profile (height, weight, mobile number ...): the platform's field id, its name, value and unit. */
public class ProfileCustomField {

    public String id;
    public String name;
    public String value;
    public String unit;
}
