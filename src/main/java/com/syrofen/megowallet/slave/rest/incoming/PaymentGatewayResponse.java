/*
 * Gson model for the payment gateway reply: a status and message, cash-on-delivery availability,
 * and one nested settings object per gateway.
 */
package com.syrofen.megowallet.slave.rest.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PaymentGatewayResponse
{
    @Expose
    @SerializedName("status")
    public boolean status;

    @Expose
    @SerializedName("message")
    public String msgs;

    @Expose
    @SerializedName("isCodAvailable")
    public boolean isCodAvailable;

    @Expose
    @SerializedName("getwayprocessesor")
    public GatewayProcessor gatewayProcessor;

    @Expose
    @SerializedName("domain_name")
    public String domain_name;

    /**
     * Only stripeData and wallet_data are created up front; the other gateway objects stay null
     * when their key is absent.
     */
    @Expose
    @SerializedName("Stripe")
    public PaymentOptionResponseInner stripeData = new PaymentOptionResponseInner();

    @Expose
    @SerializedName("Payu")
    public PayU payU;

    /**
     * Paytm and RazorPay share the PaytmRazorpay shape.
     */
    @Expose
    @SerializedName("Paytm")
    public PaytmRazorpay paytm;

    @Expose
    @SerializedName("Paypal")
    public Paypal paypal;

    @Expose
    @SerializedName("RazorPay")
    public PaytmRazorpay razorPay;

    @Expose
    @SerializedName("wallet_data")
    public ArrayList<String> wallet_data = new ArrayList<>();
}
