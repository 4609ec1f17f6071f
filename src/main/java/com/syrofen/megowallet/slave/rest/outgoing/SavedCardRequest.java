/*
 * Request body asking the server for the user's saved cards with action getsavecarts. The
 * constructor copies the meward ID and token from AuthorisedPreference and the TM_ pair from
 * CartPrefrence.
 */
package com.syrofen.megowallet.slave.rest.outgoing;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;

public class SavedCardRequest
{
    @SerializedName("action")
    @Expose
    public String action;

    @Expose
    @SerializedName("mewardid")
    public String mewardid;

    @Expose
    @SerializedName("tokenkey")
    public String tokenkey;

    /**
     * user_type and seller_uid stay null unless set after construction, unlike PaymentRequest,
     * which fills them itself for the marketplace app.
     */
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

    public SavedCardRequest(Context context)
    {
        action = "getsavecarts";
        AuthorisedPreference preference = new AuthorisedPreference(context);
        mewardid = preference.getMewardId();
        tokenkey = preference.getTokenKey();

        CartPrefrence prefrence = new CartPrefrence(context);
        TM_mewardid = prefrence.getMeward();
        TM_tokenkey = prefrence.getTOKEN();
    }
}
