/*
 * Builds the body that reports a refused payment. The constructor sets the action and both
 * credential pairs, and reads the current order's transaction id, order id and gateway type from
 * CartPrefrence. The caller attaches the gateway's own reply as gatewayErrorResponse.
 */
package com.syrofen.megowallet.slave.rest.outgoing;

import android.content.Context;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;

/**
 * Body for the "gatewayfailure" action: the gateway refused the payment of the current order.
 */
public class GatewayFailureRequest {

    @Expose
    @SerializedName("action")
    public String action;

    @Expose
    @SerializedName("mewardid")
    public String mewardid;

    @Expose
    @SerializedName("tokenkey")
    public String tokenkey;

    @Expose
    @SerializedName("TM_mewardid")
    public String TM_mewardid;

    @Expose
    @SerializedName("TM_tokenkey")
    public String TM_tokenkey;

    @Expose
    @SerializedName("transactionid")
    public String transactionid;

    @Expose
    @SerializedName("orderId")
    public String orderId;

    @Expose
    @SerializedName("gatewaytype")
    public String gatewaytype;

    /**
     * Serialized as a nested JSON object; the constructor leaves it null.
     */
    @Expose
    @SerializedName("gatewayErrorResponse")
    public GatewayErrorResponse gatewayErrorResponse;

    public GatewayFailureRequest(Context context) {
        action = "gatewayfailure";
        AuthorisedPreference preference = new AuthorisedPreference(context);
        mewardid = preference.getMewardId();
        tokenkey = preference.getTokenKey();
        CartPrefrence prefrence = CartPrefrence.getInstance(context);
        TM_mewardid = prefrence.getMeward();
        TM_tokenkey = prefrence.getTOKEN();
        // These three come from what CartPrefrence holds at this moment, so the order's ids and
        // gateway type must be stored there before this object is built.
        transactionid = prefrence.getPaUTransID();
        orderId = prefrence.getFinalOrderId();
        gatewaytype = prefrence.getGateWayType();
    }
}
