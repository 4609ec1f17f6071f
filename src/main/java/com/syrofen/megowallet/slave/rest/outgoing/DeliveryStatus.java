/*
 * Builds the delivery-check body. The constructor sets the action and both credential pairs, and
 * the caller fills in the store and location fields afterwards.
 */
package com.syrofen.megowallet.slave.rest.outgoing;

import android.content.Context;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;

/**
 * Body for the "DeliveryStatus" action: does the store deliver to this address. The caller sets the fields.
 */
public class DeliveryStatus {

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
     * Sent under the key "storeid" even though the Java field is storeId.
     */
    @Expose
    @SerializedName("storeid")
    public String storeId;

    @Expose
    @SerializedName("city")
    public String city;

    @Expose
    @SerializedName("state")
    public String state;

    @Expose
    @SerializedName("country")
    public String country;

    /**
     * Coordinates travel as strings, so the caller chooses their format and precision when setting
     * them.
     */
    @Expose
    @SerializedName("latitude")
    public String latitude;

    @Expose
    @SerializedName("longitude")
    public String longitude;

    /**
     * Unlike CODAvailabilityRequest, this constructor does not copy the store id from
     * CartPrefrence, so storeId stays null until the caller sets it.
     */
    public DeliveryStatus(Context context) {
        action = "DeliveryStatus";
        AuthorisedPreference preference = new AuthorisedPreference(context);
        mewardid = preference.getMewardId();
        tokenkey = preference.getTokenKey();
        CartPrefrence prefrence = CartPrefrence.getInstance(context);
        TM_mewardid = prefrence.getMeward();
        TM_tokenkey = prefrence.getTOKEN();
    }
}
