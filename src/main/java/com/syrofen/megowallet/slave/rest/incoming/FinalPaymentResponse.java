package com.syrofen.megowallet.slave.rest.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Answer of the order actions ("purchase", "ShopOrder", gateway success): the order id, and why a payment failed.
 */
public class FinalPaymentResponse implements Serializable {

    @Expose
    @SerializedName("status")
    public boolean status;

    @Expose
    @SerializedName("message")
    public String msg;

    @Expose
    @SerializedName("orderId")
    public String orderId;

    @Expose
    @SerializedName("order_unique_id")
    public String order_unique_id;

    @Expose
    @SerializedName("transactionid")
    public String transactionid;

    @Expose
    @SerializedName("gatewayError")
    public GatewayError gatewayError;
}
