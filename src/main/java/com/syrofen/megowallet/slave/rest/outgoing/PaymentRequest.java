/*
 * Request body for a purchase, with action purchase. The constructor sets NA placeholders and
 * credentials, adds seller fields for the marketplace app, encrypts the coordinates and the
 * purchase time, and records the pickup mode. Payment, card, customer and address fields are left
 * for the caller to set.
 */
package com.syrofen.megowallet.slave.rest.outgoing;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrofen.encryption.Encrypter;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;
import com.syrofen.megowallet.slave.utillity.MeCartUtill;

import java.util.ArrayList;

public class PaymentRequest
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
    @SerializedName("customer_id")
    public String customer_id;

    @Expose
    @SerializedName("paymenttype")
    public String paymenttype;

    @Expose
    @SerializedName("gatewaytype")
    public String gatewaytype;

    @Expose
    @SerializedName("gatewayTransactionId")
    public String gatewayTransactionId;

    @Expose
    @SerializedName("cartType")
    public String cartType;

    @Expose
    @SerializedName("currency")
    public String currency;

    @Expose
    @SerializedName("coupon_code")
    public String coupon_code;

    /**
     * Raw ArrayList, so Gson serializes each element it holds according to that element's runtime
     * type.
     */
    @Expose
    @SerializedName("products")
    public ArrayList products;

    @Expose
    @SerializedName("customername")
    public String customername;

    @Expose
    @SerializedName("email")
    public String email;

    @Expose
    @SerializedName("phone")
    public String phone;

    @Expose
    @SerializedName("baddress")
    public String baddress;

    @Expose
    @SerializedName("bstate")
    public String bstate;

    @Expose
    @SerializedName("bcity")
    public String bcity;

    @Expose
    @SerializedName("bpincode")
    public String bpincode;

    @Expose
    @SerializedName("saddress")
    public String saddress;

    @Expose
    @SerializedName("sstate")
    public String sstate;

    @Expose
    @SerializedName("scity")
    public String scity;

    @Expose
    @SerializedName("spincode")
    public String spincode;

    @Expose
    @SerializedName("storeid")
    public String storeid;

    /**
     * Sent under the key transactionid despite the PayU field name; the constructor sets it to NA.
     */
    @Expose
    @SerializedName("transactionid")
    public String Payu_trans_ID;

    @Expose
    @SerializedName("card_number")
    public String card_number;

    @Expose
    @SerializedName("card_expiry_month")
    public String card_expiry_month;

    @Expose
    @SerializedName("card_expiry_year")
    public String card_expiry_year;

    @Expose
    @SerializedName("country")
    public String country;

    @Expose
    @SerializedName("card_cvc")
    public String card_cvc;

    /**
     * Sent under the key payment_method_nonce.
     */
    @Expose
    @SerializedName("payment_method_nonce")
    public String paymentMethoNounce;

    @Expose
    @SerializedName("bank_ref_no")
    public String bank_ref_no;

    @Expose
    @SerializedName("order_unique_id")
    public String order_unique_id;

    @Expose
    @SerializedName("savecards")
    public String savecards;

    @Expose
    @SerializedName("cart_name")
    public String cart_name;

    @Expose
    @SerializedName("coin")
    public String coin;

    @Expose
    @SerializedName("purchaseType")
    public String purchaseType;

    /**
     * Both flags start false: is_trigger_email is set explicitly in the constructor, and
     * is_order_continue keeps Java's default.
     */
    @Expose
    @SerializedName("is_trigger_email")
    public boolean is_trigger_email;

    @Expose
    @SerializedName("is_order_continue")
    public boolean is_order_continue;

    @Expose
    @SerializedName("product_from")
    public String product_from;

    @Expose
    @SerializedName("TM_tokenkey")
    public String TM_tokenkey;

    @SerializedName("TM_mewardid")
    public String TM_mewardid;

    @Expose
    @SerializedName("user_type")
    public String user_type;

    @Expose
    @SerializedName("seller_uid")
    public String seller_uid;

    /**
     * Holds an encrypted value, set in the constructor from the shipping latitude.
     */
    @SerializedName("shiping_lat")
    public String shippingLat;

    @Expose
    @SerializedName("shiping_lng")
    public String shippingLng;

    @SerializedName("locality")
    public String locality;

    @Expose
    @SerializedName("landmark")
    public String landmark;

    @Expose
    @SerializedName("pickup_by")
    public String pickup_by;

    /**
     * Holds the encrypted current time in milliseconds, not a readable date.
     */
    @Expose
    @SerializedName("purchase_date")
    public String purchaseDate;

    /**
     * lat and lng encrypt the same shipping coordinates as shippingLat and shippingLng, but pass
     * 11 instead of 5 as the third argument to Encrypter.
     */
    @Expose
    @SerializedName("lat")
    public String lat;

    @Expose
    @SerializedName("lng")
    public String lng;

    @Expose
    @SerializedName("cooking_instructions")
    public String cooking_instructions;

    /**
     * All values are read once here, so a preference change after construction is not reflected.
     */
    public PaymentRequest(Context context)
    {
        action = "purchase";
        customer_id = "NA";
        gatewaytype = "NA";
        gatewayTransactionId = "NA";

        cartType = "NA";
        products = new ArrayList();
        storeid = "NA";
        Payu_trans_ID = "NA";
        bank_ref_no = "NA";
        purchaseType = "NA";
        is_trigger_email = false;
        // Marks the purchase as coming from the cart unless a caller overwrites it.
        product_from = "cart";

        AuthorisedPreference preference = new AuthorisedPreference(context);
        mewardid = preference.getMewardId();
        tokenkey = preference.getTokenKey();

        CartPrefrence prefrence = new CartPrefrence(context);
        TM_mewardid = prefrence.getMeward();
        TM_tokenkey = prefrence.getTOKEN();

        // Seller fields are filled only when the app detail is market_app, matched ignoring case,
        // and a seller ID is stored; ReOrderActivity stores one under sellerID. Otherwise
        // user_type and seller_uid stay null.
        if (prefrence.getAppDetail().equalsIgnoreCase("market_app") && MeCartUtill.isNotNull(preference.getString("sellerID"))) {

            user_type = "seller";
            seller_uid = preference.getString("sellerID");
        }

        // Locality and landmark below are sent as plain text; only the coordinates and the
        // purchase time are encrypted.
        shippingLat = Encrypter.encryptString(context, prefrence.getShippingLat(), 5);
        shippingLng = Encrypter.encryptString(context, prefrence.getShippingLng(), 5);
        locality = prefrence.getShippingLocality();
        landmark = prefrence.getShippingLandmark();

        // The reverse of the mapping in ReOrderActivity: pickup mode off sends delivery and on
        // sends customer, so a reordered delivery order goes out as delivery again.
        if(!prefrence.isPickUpMode())
            pickup_by = "delivery";
        else
            pickup_by = "customer";

        // The timestamp is the device clock in milliseconds at construction.
        purchaseDate = Encrypter.encryptString(context, String.valueOf(System.currentTimeMillis()), 5);
        lat = Encrypter.encryptString(context, prefrence.getShippingLat(), 11);
        lng = Encrypter.encryptString(context, prefrence.getShippingLng(), 11);
        // Cooking instructions come from the shared CartPrefrence instance rather than the local
        // one.
        cooking_instructions = CartPrefrence.getInstance(context).getCookingInstruction();
    }
}
