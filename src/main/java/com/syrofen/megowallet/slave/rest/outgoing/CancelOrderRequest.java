/*
 * Builds the cancel-order body, with the action and both credential pairs filled from
 * AuthorisedPreference and CartPrefrence.
 */
package com.syrofen.megowallet.slave.rest.outgoing;

import android.content.Context;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;

/**
 * Body for the "cancelorder" action; the caller sets the order's transactionid.
 */
public class CancelOrderRequest {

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

    /**
     * The constructor leaves this null, so the caller must set it before sending; Gson drops null
     * fields unless serializeNulls is enabled.
     */
    @Expose
    @SerializedName("transactionid")
    public String transactionid;

    public CancelOrderRequest(Context context) {
        action = "cancelorder";
        AuthorisedPreference preference = new AuthorisedPreference(context);
        mewardid = preference.getMewardId();
        tokenkey = preference.getTokenKey();
        // CartPrefrence comes from getInstance, so this reads the same shared cart preferences as
        // the other request bodies.
        CartPrefrence prefrence = CartPrefrence.getInstance(context);
        TM_mewardid = prefrence.getMeward();
        TM_tokenkey = prefrence.getTOKEN();
    }
}
