/*
 * Gson serialises each instance as {"action":"Subscribe"}, the only field, which the constructor
 * sets.
 */
package com.syrofen.megopublish.subscription;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body for the "Subscribe" action.
 */
public class SubscribeRequest {

    @Expose
    @SerializedName("action")
    public String action;

    public SubscribeRequest() {
        action = "Subscribe";
    }
}
