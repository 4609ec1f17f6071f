package com.syrofen.megoeventbuilder.bean;

/** A reward rule of the app kept on the device, as the cart names it to the server. */
public class Events {

    public String ruleId;
}
