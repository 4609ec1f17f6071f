/*
 * Builds the JSON body for an availability check. Besides the saved credentials and store id, it
 * gathers the cube id of every cart line stored for the current item mode. The cart database is
 * read once, at construction, so lines added afterwards are not included.
 */
package com.syrofen.megowallet.slave.rest.outgoing;

import android.content.Context;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megowallet.slave.cart_database.CartDBNew;
import com.syrofen.megowallet.slave.cart_database.CartItem;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;
import java.util.ArrayList;

/**
 * Body for the "ProductAvailability" action: are the cart's items and its store available now.
 */
public class ProductAvailabilityReq {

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

    /**
     * Initialized at declaration so the list exists before the constructor loop appends to it; an
     * empty cart leaves an empty list rather than null.
     */
    @Expose
    @SerializedName("cubeids")
    public ArrayList<String> cubeids = new ArrayList<>();

    public ProductAvailabilityReq(Context context) {
        action = "ProductAvailability";
        AuthorisedPreference preference = new AuthorisedPreference(context);
        mewardid = preference.getMewardId();
        tokenkey = preference.getTokenKey();
        CartPrefrence prefrence = CartPrefrence.getInstance(context);
        TM_mewardid = prefrence.getMeward();
        TM_tokenkey = prefrence.getTOKEN();
        storeid = prefrence.getStoreId();
        // Adds one id per returned cart item with no de-duplication, so two lines for the same
        // cube send that id twice.
        for (CartItem item : new CartDBNew(context).fetchWholeCartByMode(prefrence.getItemModeType())) {
            cubeids.add(item.cube_id);
        }
    }
}
