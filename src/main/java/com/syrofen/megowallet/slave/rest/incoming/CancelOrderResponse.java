/*
 * Gson fills status and message from the reply to a cancel request; a missing status stays false.
 */
package com.syrofen.megowallet.slave.rest.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the "cancelorder" action.
 */
public class CancelOrderResponse {

    @Expose
    @SerializedName("status")
    public boolean status;

    @Expose
    @SerializedName("message")
    public String message;
}
