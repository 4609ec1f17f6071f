/*
 * Request body with action PaymentGateways that asks which payment gateways apply to the current
 * store and pincode. The constructor copies the credentials, store ID and pincode from the
 * preference stores.
 */
package com.syrofen.megowallet.slave.rest.outgoing;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;

public class PaymentGatewayRequest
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
    @SerializedName("storeid")
    public String storeId;
    @Expose
    @SerializedName("pincode")
    public String pincode;

    @Expose
    @SerializedName("user_type")
    public String user_type;

    /**
     * Left null by the constructor.
     */
    @Expose
    @SerializedName("seller_uid")
    public String seller_uid;

    @Expose
    @SerializedName("TM_tokenkey")
    public String TM_tokenkey;

    @SerializedName("TM_mewardid")
    public String TM_mewardid;

    public PaymentGatewayRequest(Context context)
    {
        action = "PaymentGateways";
        AuthorisedPreference preference = new AuthorisedPreference(context);
        mewardid = preference.getMewardId();
        tokenkey = preference.getTokenKey();

        // Store and pincode come from the shared CartPrefrence instance, where ReOrderActivity
        // also writes the store ID. The TM_ credentials below come from a newly constructed one.
        storeId = CartPrefrence.getInstance(context).getStoreId();
        pincode = CartPrefrence.getInstance(context).getSPinCode();

        CartPrefrence prefrence = new CartPrefrence(context);
        TM_mewardid = prefrence.getMeward();
        TM_tokenkey = prefrence.getTOKEN();
    }
}
