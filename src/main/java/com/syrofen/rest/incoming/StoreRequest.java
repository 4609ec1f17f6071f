/*
 * Gson request body whose one exposed field, action, is set to GetStores by the no-argument
 * constructor.
 */
package com.syrofen.rest.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body for the "GetStores" action.
 */
public class StoreRequest {

    @Expose
    @SerializedName("action")
    public String action;

    public StoreRequest() {
        action = "GetStores";
    }
}
