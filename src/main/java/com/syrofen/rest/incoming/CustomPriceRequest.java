package com.syrofen.rest.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body for the "GetCustomPrice" action (custom-priced variants).
 */
public class CustomPriceRequest {

    @Expose
    @SerializedName("action")
    public String action;

    public CustomPriceRequest() {
        action = "GetCustomPrice";
    }
}
