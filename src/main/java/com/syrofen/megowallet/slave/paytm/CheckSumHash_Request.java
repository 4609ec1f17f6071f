/*
 * Builds the request body, named through Gson's SerializedName and Expose annotations, that asks
 * the server for a Paytm checksum hash. The constructor fills the user's meward id and token key
 * from AuthorisedPreference. It then overwrites the merchant, channel, website, key, industry and
 * callback defaults with values from the given PaytmRazorpay. PAYTM_ENVIRONMENT is not set by the
 * constructor.
 */
package com.syrofen.megowallet.slave.paytm;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megowallet.slave.rest.incoming.PaytmRazorpay;
import com.syrofen.megowallet.slave.utillity.MeCartUtill;

public class CheckSumHash_Request
{
    @SerializedName("PAYTM_ENVIRONMENT")
    @Expose
    public String PAYTM_ENVIRONMENT;

    @SerializedName("action")
    @Expose
    public String action = "GetChecksumHash";

    @SerializedName("tokenkey")
    @Expose
    public String tokenkey;

    @SerializedName("mewardid")
    @Expose
    public String mewardid;

    @SerializedName("MID")
    @Expose
    public String MID ="YOUR_MERCHANT_ID";

    @SerializedName("CHANNEL_ID")
    @Expose
    public String CHANNEL_ID = "WAP";

    @SerializedName("INDUSTRY_TYPE_ID")
    @Expose
    public String INDUSTRY_TYPE_ID = "Retail";

    @SerializedName("WEBSITE")
    @Expose
    public String WEBSITE = "APPSTAGING";

    @SerializedName("PAYTM_MERCHANT_KEY")
    @Expose
    public String PAYTM_MERCHANT_KEY = "YOUR_MERCHANT_KEY";

    @SerializedName("CALLBACK_URL")
    @Expose
    public String CALLBACK_URL = "https://pguat.paytm.com/paytmchecksum/paytmCallback.jsp";

    @SerializedName("MERC_UNQ_REF")
    @Expose
    public String MERC_UNQ_REF;

    @SerializedName("ORDER_ID")
    @Expose
    public String ORDER_ID;


    @SerializedName("CUST_ID")
    @Expose
    public String CUST_ID;



    @SerializedName("TXN_AMOUNT")
    @Expose
    public String TXN_AMOUNT;

    /** The gateway's callback for this order, on the host of the payment's environment; the payment sends the same. */
    static String callbackUrl(PaytmRazorpay paytm,String order_id)
    {
        // Only "sandbox", in any letter case, picks the staging host; any other value, null
        // included, picks production. The order id is appended as given, without URL encoding.
        return ("sandbox".equalsIgnoreCase(paytm.environment) ? "https://securegw-stage.paytm.in" : "https://securegw.paytm.in")+"/theia/paytmCallback?ORDER_ID="+order_id;
    }

    /**
     * Order id, customer id and amount are stored unchanged, and the callback URL carries that
     * same order id.
     */
    public CheckSumHash_Request(Context context,String order_id,String cust_id,String txn_amount,PaytmRazorpay paytm)
    {
        AuthorisedPreference preference=new AuthorisedPreference(context);
        mewardid=preference.getMewardId();
        tokenkey=preference.getTokenKey();
        ORDER_ID=order_id;
        CALLBACK_URL=callbackUrl(paytm,order_id);
        MID=paytm.merchantId;
        CHANNEL_ID=paytm.channelId;
        WEBSITE=paytm.website;
        PAYTM_MERCHANT_KEY=paytm.merchantKey;
        INDUSTRY_TYPE_ID=paytm.industryType;
        // Uses the same MeCartUtill call that PaytmController uses for its transaction parameters,
        // so the hashed and sent references agree as long as it returns the same value both times.
        MERC_UNQ_REF = MeCartUtill.getMercUnqRef(context);
        System.out.println("CheckSumHash_Request.CheckSumHash_Requestsd---- "+order_id);
        CUST_ID=cust_id;
        TXN_AMOUNT=txn_amount;

    }
}
