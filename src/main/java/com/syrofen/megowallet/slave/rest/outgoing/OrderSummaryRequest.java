/*
 * Builds the JSON body for an order summary call from saved state alone: the fixed action, the
 * AuthorisedPreference credentials, and the TM_ credentials and store id from the shared
 * CartPrefrence. The values are copied into the fields once, when the object is made.
 */
package com.syrofen.megowallet.slave.rest.outgoing;

import android.content.Context;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;

/**
 * Body for the "orderSummary" action: the user's past orders.
 */
public class OrderSummaryRequest {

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
    @SerializedName("storeid")
    public String storeid;

    public OrderSummaryRequest(Context context) {
        action = "orderSummary";
        AuthorisedPreference preference = new AuthorisedPreference(context);
        mewardid = preference.getMewardId();
        tokenkey = preference.getTokenKey();
        CartPrefrence prefrence = CartPrefrence.getInstance(context);
        TM_mewardid = prefrence.getMeward();
        // The TM_ pair comes from the "tm_mewardid" and "tm_tokenkey" keys, and each is "NA" when
        // its key is unset.
        TM_tokenkey = prefrence.getTOKEN();
        storeid = prefrence.getStoreId();
    }
}
