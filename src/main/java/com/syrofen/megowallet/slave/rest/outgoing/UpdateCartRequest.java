/*
 * Request body for updating the cart with action updatecart. The constructor sets the credentials
 * and an empty cartDetails list; the mode, cart type, seller and item fields are left for the
 * caller.
 */
package com.syrofen.megowallet.slave.rest.outgoing;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;

import java.util.ArrayList;

public class UpdateCartRequest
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
    @SerializedName("mode")
    public String mode;

    @Expose
    @SerializedName("cart_type")
    public String cart_type;

    /**
     * Created empty in the constructor, so UpdateCartItems can be added to it directly.
     */
    @Expose
    @SerializedName("cartDetails")
    public ArrayList<UpdateCartItems> cartDetails;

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

    public UpdateCartRequest(Context context)
    {
        action = "updatecart";
        cartDetails = new ArrayList<>();
        // Both preference stores are opened first. The main ID and token come from
        // AuthorisedPreference and the TM_ pair from CartPrefrence, each read once at
        // construction.
        AuthorisedPreference preference = new AuthorisedPreference(context);
        CartPrefrence prefrence = new CartPrefrence(context);
        mewardid = preference.getMewardId();
        tokenkey = preference.getTokenKey();

        TM_mewardid = prefrence.getMeward();
        TM_tokenkey = prefrence.getTOKEN();
    }
}
