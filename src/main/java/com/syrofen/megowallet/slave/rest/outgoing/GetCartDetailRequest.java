/*
 * Request body that asks the server for the user's carts with action getcarts. The constructor
 * fills fixed defaults and both sets of credentials; the bid, cart type and seller fields stay
 * null unless set afterwards.
 */
package com.syrofen.megowallet.slave.rest.outgoing;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;

public class GetCartDetailRequest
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
    @SerializedName("transactionid")
    public String transactionid;

    @Expose
    @SerializedName("mode")
    public String mode;

    @Expose
    @SerializedName("bidlist")
    public String bidlist;

    @Expose
    @SerializedName("bidlist_boxid")
    public String bidlist_boxid;

    @Expose
    @SerializedName("cart_type")
    public String cart_type;

    @Expose
    @SerializedName("user_type")
    public String user_type;

    @Expose
    @SerializedName("seller_uid")
    public String seller_uid;

    @Expose
    @SerializedName("TM_tokenkey")
    public String TM_tokenkey;

    @SerializedName("TM_mewardid")
    public String TM_mewardid;

    /**
     * Reads the main meward ID and token from AuthorisedPreference and the TM_ pair from a new
     * CartPrefrence. All four are read once here, so later preference changes do not reach this
     * object.
     */
    public GetCartDetailRequest(Context context)
    {
        action = "getcarts";
        // Fixed placeholders, NA for transactionid and digital for mode, kept unless a caller
        // overwrites them.
        transactionid = "NA";
        mode = "digital";
        AuthorisedPreference preference = new AuthorisedPreference(context);
        mewardid = preference.getMewardId();
        tokenkey = preference.getTokenKey();

        CartPrefrence prefrence = new CartPrefrence(context);
        TM_mewardid = prefrence.getMeward();
        TM_tokenkey = prefrence.getTOKEN();
    }
}
