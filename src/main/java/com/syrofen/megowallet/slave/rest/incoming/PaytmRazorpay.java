/*
 * Gson model of the merchant settings shared by the Paytm and RazorPay entries of
 * PaymentGatewayResponse: merchant ID and key, channel, industry type, website and environment.
 */
package com.syrofen.megowallet.slave.rest.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaytmRazorpay
{
    @Expose
    @SerializedName("merchantID")
    public String merchantId;

    @Expose
    @SerializedName("channel_id")
    public String channelId;

    @Expose
    @SerializedName("industry_type")
    public String industryType;

    @Expose
    @SerializedName("Website")
    public String website;

    @Expose
    @SerializedName("merchantKey")
    public String merchantKey;

    @Expose
    @SerializedName("environment")
    public String environment;
}
