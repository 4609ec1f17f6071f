/*
 * Says whether cash on delivery is possible for the requested pin code, with the server's message.
 */
package com.syrofen.megowallet.slave.rest.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the "CODAvailability" action.
 */
public class CODAvailabilityResponse {

    @Expose
    @SerializedName("isCodAvailable")
    public boolean isCodAvailable;

    @Expose
    @SerializedName("message")
    public String message;
}
