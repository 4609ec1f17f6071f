/*
 * Plain holder of a gateway's reply, sent nested inside GatewayFailureRequest. It has no
 * constructor logic, so every field is null until the caller copies the gateway's values in.
 */
package com.syrofen.megowallet.slave.rest.outgoing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A gateway's own answer about a payment, passed on to the server with the order.
 */
public class GatewayErrorResponse {

    @Expose
    @SerializedName("status")
    public String status;

    @Expose
    @SerializedName("type")
    public String type;

    /**
     * These upper-case keys are sent exactly as written, and all of them are strings, TXNAMOUNT
     * included.
     */
    @Expose
    @SerializedName("MID")
    public String MID;

    @Expose
    @SerializedName("ORDERID")
    public String ORDERID;

    @Expose
    @SerializedName("TXNAMOUNT")
    public String TXNAMOUNT;

    @Expose
    @SerializedName("CURRENCY")
    public String CURRENCY;

    @Expose
    @SerializedName("STATUS")
    public String STATUS;

    @Expose
    @SerializedName("RESPCODE")
    public String RESPCODE;

    @Expose
    @SerializedName("RESPMSG")
    public String RESPMSG;

    @Expose
    @SerializedName("CHECKSUMHASH")
    public String CHECKSUMHASH;
}
