package com.syrofen.megowallet.slave.rest.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The reason a gateway refused a payment; isRedirect offers the next gateway.
 */
public class GatewayError implements Serializable {

    @Expose
    @SerializedName("isRedirect")
    public boolean isRedirect;

    @Expose
    @SerializedName("message")
    public String message;

    @Expose
    @SerializedName("status_code")
    public String status_code;

    @Expose
    @SerializedName("type")
    public String type;
}
