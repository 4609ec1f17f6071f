/*
 * Request body that asks for the coupons the signed-in user may apply in the current store; the
 * user and store are taken from stored preferences.
 */
package com.syrofen.rest.incoming;

import android.content.Context;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;

/**
 * Body for the "GetCouponList" action: the coupons the user may apply in the store.
 */
public class GetCouponList {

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
    @SerializedName("storeid")
    public String storeid;

    /**
     * The preference values are read once here, so an object built before a sign-in or a store
     * change sends the old values.
     */
    public GetCouponList(Context context) {
        action = "GetCouponList";
        AuthorisedPreference preference = new AuthorisedPreference(context);
        mewardid = preference.getMewardId();
        tokenkey = preference.getTokenKey();
        storeid = com.syrofen.megowallet.slave.utillity.CartPrefrence.getInstance(context).getStoreId();
    }
}
