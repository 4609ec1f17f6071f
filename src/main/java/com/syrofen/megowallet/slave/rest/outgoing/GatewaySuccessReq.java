/*
 * Builds the JSON body Gson writes when a gateway payment succeeds. The constructor fixes the
 * action and fills two credential pairs: one from AuthorisedPreference, and the TM_ pair from the
 * shared CartPrefrence. It also takes the gateway type and store id from the cart's saved state.
 * The transaction ids, bank reference and gateway response stay null here, for the caller to
 * assign before the body is sent.
 */
package com.syrofen.megowallet.slave.rest.outgoing;

import android.content.Context;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;

/**
 * Body for the "gatewaysuccess" action: the gateway reports the current order paid.
 */
public class GatewaySuccessReq {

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
    @SerializedName("gatewayTransactionId")
    public String gatewayTransactionId;

    @Expose
    @SerializedName("bank_ref_num")
    public String bank_ref_num;

    @Expose
    @SerializedName("payuresponse")
    public String payuresponse;

    @Expose
    @SerializedName("gatewaytype")
    public String gatewaytype;

    @Expose
    @SerializedName("storeid")
    public String storeid;

    public GatewaySuccessReq(Context context) {
        action = "gatewaysuccess";
        AuthorisedPreference preference = new AuthorisedPreference(context);
        mewardid = preference.getMewardId();
        tokenkey = preference.getTokenKey();
        CartPrefrence prefrence = CartPrefrence.getInstance(context);
        TM_mewardid = prefrence.getMeward();
        TM_tokenkey = prefrence.getTOKEN();
        // Reads the "gateway_type" key, which yields "NA" when it was never set; storeid instead
        // yields an empty string when unset.
        gatewaytype = prefrence.getGateWayType();
        storeid = prefrence.getStoreId();
    }
}
