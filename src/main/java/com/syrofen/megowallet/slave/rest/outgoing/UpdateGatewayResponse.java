/*
 * Outgoing body with action updategatewayresponce that reports a payment gateway's result for an
 * order. Callers pass the order ID, the status and optional error details. The constructors add
 * the credentials plus the transaction ID, store ID and payment mode saved in CartPrefrence. The
 * second constructor also carries a RazorPay payment ID.
 */
package com.syrofen.megowallet.slave.rest.outgoing;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;

public class UpdateGatewayResponse
{
    @Expose
    @SerializedName("action")
    public String action;

    @Expose
    @SerializedName("tokenkey")
    public String tokenkey;

    @Expose
    @SerializedName("mewardid")
    public String mewardid;

    @Expose
    @SerializedName("orderId")
    public String orderId;

    @Expose
    @SerializedName("gateway_response_status")
    public String gateway_response_status;

    @Expose
    @SerializedName("TM_tokenkey")
    public String TM_tokenkey;

    @Expose
    @SerializedName("TM_mewardid")
    public String TM_mewardid;

    @Expose
    @SerializedName("transactionid")
    public String transactionid;

    @Expose
    @SerializedName("storeid")
    public String storeid;

    @Expose
    @SerializedName("gatewayErrorResponse")
    public GatewayErrorResponse gatewayErrorResponse;

    @Expose
    @SerializedName("payment_mode")
    public String payment_mode;

    /**
     * Defaults to an empty string, so a body from the first constructor still sends this key; Gson
     * omits null fields by default.
     */
    @Expose
    @SerializedName("razorpay_paymentID")
    public String razorpay_paymentID = "";

    /**
     * Takes the order ID and status as given. The transaction ID, store ID and payment mode are
     * whatever CartPrefrence holds at this moment, so they must be saved before construction.
     */
    public UpdateGatewayResponse(Context context, String orderID, String status, GatewayErrorResponse errorResponse)
    {
        action = "updategatewayresponce";
        AuthorisedPreference preference = new AuthorisedPreference(context);
        mewardid = preference.getMewardId();
        tokenkey = preference.getTokenKey();

        orderId = orderID;
        gateway_response_status = status;

        CartPrefrence prefrence = new CartPrefrence(context);
        TM_mewardid = prefrence.getMeward();
        TM_tokenkey = prefrence.getTOKEN();
        transactionid = prefrence.getPaUTransID();
        storeid = prefrence.getStoreId();
        gatewayErrorResponse = errorResponse;
        payment_mode = prefrence.getPaymentMode();
    }

    /**
     * Same as the first constructor, but also sets razorpay_paymentID from the added argument,
     * replacing the empty default.
     */
    public UpdateGatewayResponse(Context context, String orderID, String status,String razorPayPaymentId, GatewayErrorResponse errorResponse)
    {
        action = "updategatewayresponce";
        AuthorisedPreference preference = new AuthorisedPreference(context);
        mewardid = preference.getMewardId();
        tokenkey = preference.getTokenKey();

        orderId = orderID;
        gateway_response_status = status;

        CartPrefrence prefrence = new CartPrefrence(context);
        TM_mewardid = prefrence.getMeward();
        TM_tokenkey = prefrence.getTOKEN();
        transactionid = prefrence.getPaUTransID();
        storeid = prefrence.getStoreId();
        gatewayErrorResponse = errorResponse;
        razorpay_paymentID = razorPayPaymentId;
        payment_mode = prefrence.getPaymentMode();
    }
}
