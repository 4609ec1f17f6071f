/*
 * Request body asking for product taxes with action getProductTaxes. The constructor supplies the
 * credentials, the current store as deliveryStore and encrypted shipping coordinates. The product
 * list starts empty, ready for TaxRequestBean entries.
 */
package com.syrofen.megowallet.slave.rest.outgoing;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrofen.encryption.Encrypter;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;

import java.util.ArrayList;

public class TaxationRequest
{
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
    @SerializedName("deliveryStore")
    public String deliveryStore;

    /**
     * countryName, stateName, user_type and seller_uid are not set by the constructor.
     */
    @Expose
    @SerializedName("countryName")
    public String countryName;

    @Expose
    @SerializedName("stateName")
    public String stateName;

    @Expose
    @SerializedName("StoreTiming")
    public String StoreTiming;

    /**
     * Starts as an empty list, so a request sent without products carries an empty array rather
     * than null.
     */
    @Expose
    @SerializedName("products")
    public ArrayList<TaxRequestBean> products = new ArrayList<TaxRequestBean>();

    @Expose
    @SerializedName("user_type")
    public String user_type;

    @Expose
    @SerializedName("seller_uid")
    public String seller_uid;

    @Expose
    @SerializedName("TM_tokenkey")
    public String TM_tokenkey;

    @Expose
    @SerializedName("TM_mewardid")
    public String TM_mewardid;

    @Expose
    @SerializedName("lat")
    public String lat;

    @Expose
    @SerializedName("lng")
    public String lng;

    public TaxationRequest(Context context)
    {
        action = "getProductTaxes";
        StoreTiming = "Server";
        AuthorisedPreference preference = new AuthorisedPreference(context);
        mewardid = preference.getMewardId();
        tokenkey = preference.getTokenKey();
        // The delivery store is the store ID saved in the shared CartPrefrence, such as the one
        // ReOrderActivity stores during a reorder.
        deliveryStore = CartPrefrence.getInstance(context).getStoreId();

        CartPrefrence prefrence = new CartPrefrence(context);
        TM_mewardid = prefrence.getMeward();
        TM_tokenkey = prefrence.getTOKEN();

        // The coordinates are encrypted the same way as lat and lng in PaymentRequest, with 11 as
        // the third argument.
        lat = Encrypter.encryptString(context, prefrence.getShippingLat(), 11);
        lng = Encrypter.encryptString(context, prefrence.getShippingLng(), 11);
    }
}
