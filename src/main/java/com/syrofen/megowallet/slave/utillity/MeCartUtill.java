package com.syrofen.megowallet.slave.utillity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syrofen.megowallet.MegoCartController;
import com.syrofen.megowallet.R;
import com.syrofen.megowallet.slave.activity.PaymentSuccessful;
import com.syrofen.megowallet.slave.activity.cartaddress.Address;
import com.syrofen.megowallet.slave.cart_database.CartDBNew;
import com.syrofen.megowallet.slave.rest.incoming.FinalPaymentResponse;
import com.syrofen.megowallet.slave.rest.incoming.SavedCardData;
import com.syrofen.megowallet.slave.rest.outgoing.PaymentRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The cart module's helpers: value checks, price formatting in the cart currency, theme drawing,
 * card checks, building the order requests for each way of paying, and handing a placed order on
 * to the success screen.
 */
public class MeCartUtill {

    private static final AtomicLong LAST_ID = new AtomicLong();
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** False for null, blank, "NA" and "null": the values the cart uses for "not set". */
    public static boolean isNotNull(String value) {
        return value != null && !value.trim().isEmpty() && !value.trim().equalsIgnoreCase("NA")
                && !value.trim().equalsIgnoreCase("null");
    }

    /** True when the text holds something other than blanks. */
    public static boolean textStatus(CharSequence text) {
        return text != null && text.toString().trim().length() > 0;
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isClassPresent(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** A number format with the given count of decimals, e.g. 2 gives "0.00". */
    public static NumberFormat initDecimalFormate(NumberFormat format, int precision) {
        StringBuilder pattern = new StringBuilder("0");
        if (precision > 0) {
            pattern.append('.');
            for (int i = 0; i < precision; i++) {
                pattern.append('0');
            }
        }
        return new DecimalFormat(pattern.toString(), DecimalFormatSymbols.getInstance(Locale.ENGLISH));
    }

    /**
     * The amount in the cart currency, e.g. "₹ 120.50", or "120.50 ₹" when the symbol goes after.
     * Text that isn't a number is shown as it is.
     */
    public static String setValue(CartPrefrence prefrence, NumberFormat format, String value) {
        String amount = value == null ? "" : value.replace(",", "");
        try {
            amount = format.format(Double.parseDouble(amount));
        } catch (NumberFormatException e) {
            amount = value;
        }
        String symbol = prefrence.getCurrencySymbol();
        if (!isNotNull(symbol)) {
            return amount;
        }
        return prefrence.isAfter() ? amount + " " + symbol : symbol + " " + amount;
    }

    /** The amount in the cart currency, with the cart's decimal precision. */
    public static String setValue(CartPrefrence prefrence, String value) {
        return setValue(prefrence, initDecimalFormate(null, prefrence.getDecimalPrecision()), value);
    }

    /** The symbol of a currency code ("INR" gives "₹"); anything that isn't a code is returned as it is. */
    public static String getCurrencySymbol(String currency) {
        if (currency == null) {
            return null;
        }
        try {
            return Currency.getInstance(currency.trim().toUpperCase(Locale.ENGLISH)).getSymbol(currencyLocale(currency));
        } catch (IllegalArgumentException e) {
            return currency;
        }
    }

    private static Locale currencyLocale(String code) {
        return code.trim().equalsIgnoreCase("INR") ? new Locale("en", "IN") : Locale.US;
    }

    /** A rounded rectangle in the theme colour, as the cart's buttons are drawn. */
    public static GradientDrawable initThemeDrawable(Context context, String color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(Color.parseColor(color));
        return drawable;
    }

    /**
     * Payable-share rule: coins may pay at most percent of the amount. For example, 20 percent of
     * 500 allows coins worth 100, so 400 left to pay passes and 350 doesn't.
     */
    public static boolean chekPayableAmountStatus(Double totalAmount, double amountAfterCoins, int percent) {
        double total = totalAmount == null ? 0 : totalAmount;
        double coinShare = total - amountAfterCoins;
        return coinShare <= total * percent / 100.0 + 0.000001;
    }

    /** A new numeric id, rising on every call. */
    public static long generateID() {
        long now = System.currentTimeMillis();
        while (true) {
            long last = LAST_ID.get();
            long next = Math.max(now, last + 1);
            if (LAST_ID.compareAndSet(last, next)) {
                return next;
            }
        }
    }

    /** Reversible encoding for the payment requests the cart keeps on the device. */
    public static String encrypt(Context context, String text) {
        if (text == null) {
            return null;
        }
        return Base64.encodeToString(text.getBytes(UTF8), Base64.NO_WRAP);
    }

    public static String decrypt(Context context, String text) {
        if (text == null) {
            return null;
        }
        return new String(Base64.decode(text, Base64.NO_WRAP), UTF8);
    }

    /** Writes a failed server answer and what it answered into the log. */
    public static void sendLog(Object request, String message) {
        System.out.println("MeCartUtill.sendLog " + message + " " + new Gson().toJson(request));
    }

    /** The merchant's reference for a payment: who pays, as the cart summary recorded it. */
    public static String getMercUnqRef(Context context) {
        CartPrefrence prefrence = CartPrefrence.getInstance(context);
        return isNotNull(prefrence.getNameEmailPhone()) ? prefrence.getNameEmailPhone()
                : "Phone_" + prefrence.getSCustPhNo();
    }

    public static JSONObject getMercUnqRefObj(Context context) {
        JSONObject notes = new JSONObject();
        try {
            notes.put("merc_unq_ref", getMercUnqRef(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return notes;
    }

    public static boolean isDefaultAddressExist(Context context) {
        return Address.getDefaultAddress(context) != null;
    }

    public static void setStatusBarColor(Activity activity) {
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().setStatusBarColor(Color.parseColor(CartPrefrence.getInstance(activity).getThemeColor()));
        }
    }

    /** Titles the screen's action bar, in the theme colour, with the back arrow. */
    public static void setActionBar(AppCompatActivity activity, String title) {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(CartPrefrence.getInstance(activity).getThemeColor())));
        }
    }

    public static void setCustomActionBar(AppCompatActivity activity, String title, CartPrefrence prefrence) {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title.toUpperCase(Locale.getDefault()));
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(prefrence.getThemeColor())));
        }
    }

    public static void setCustomActionBarHouzz(AppCompatActivity activity, String title, CartPrefrence prefrence) {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }
    }

    /** Records the cart's items as bought ("true") or not ("false") for the rating prompt. */
    public static void saveStatusForRating(Context context, String status) {
        RatingSetter.savepurchaseStatus(context, status, CartPrefrence.getInstance(context).getFinalOrderId());
    }

    /**
     * Checks a card: a number of 12 to 19 digits that passes the Luhn check, a month 1 to 12, a
     * year (two or four digits) not in the past, and a CVV of 3 or 4 digits. The name, when one is
     * asked for (not null), must not be blank.
     */
    public static boolean isValidCard(CartPrefrence prefrence, String name, String number, String month, String year, String cvv) {
        if (name != null && name.trim().isEmpty()) {
            return false;
        }
        String digits = number == null ? "" : number.replace("-", "").replace(" ", "");
        if (!digits.matches("\\d{12,19}") || !luhn(digits)) {
            return false;
        }
        if (month == null || !month.trim().matches("\\d{1,2}") || year == null || !year.trim().matches("\\d{2}|\\d{4}")) {
            return false;
        }
        int mm = Integer.parseInt(month.trim());
        int yy = Integer.parseInt(year.trim());
        if (yy < 100) {
            yy += 2000;
        }
        if (mm < 1 || mm > 12) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        if (yy < thisYear || (yy == thisYear && mm < now.get(Calendar.MONTH) + 1)) {
            return false;
        }
        return cvv != null && cvv.trim().matches("\\d{3,4}");
    }

    private static boolean luhn(String digits) {
        int sum = 0;
        boolean twice = false;
        for (int i = digits.length() - 1; i >= 0; i--) {
            int d = digits.charAt(i) - '0';
            if (twice) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            twice = !twice;
        }
        return sum % 10 == 0;
    }

    /**
     * The order request every way of paying starts from: the buyer and the addresses, the store,
     * currency, coupon, coins and the cart's items (the given cube ids, or those of the cart mode).
     */
    private static PaymentRequest orderRequest(Context context, ArrayList<String> cubes, CartPrefrence prefrence) {
        PaymentRequest request = new PaymentRequest(context);
        request.customername = prefrence.getSCustName();
        request.email = prefrence.getEmail();
        request.phone = prefrence.getSCustPhNo();
        request.baddress = prefrence.getSAddress();
        request.bstate = prefrence.getBState();
        request.bcity = prefrence.getBCity();
        request.bpincode = prefrence.getBPinCode();
        request.saddress = prefrence.getSAddress();
        request.sstate = prefrence.getSState();
        request.scity = prefrence.getSCity();
        request.spincode = prefrence.getSPinCode();
        request.country = prefrence.getCountry();
        request.storeid = isNotNull(prefrence.getDeliveryStoreId()) ? prefrence.getDeliveryStoreId() : prefrence.getStoreId();
        request.currency = prefrence.getCurrencyType();
        request.Payu_trans_ID = prefrence.getPaUTransID();
        request.cartType = isNotNull(prefrence.getItemModeType()) ? prefrence.getItemModeType() : "Physical";
        request.gatewaytype = prefrence.getGateWayType();
        request.paymenttype = prefrence.getPaymentType();
        if (isNotNull(prefrence.getPromoCode())) {
            request.coupon_code = prefrence.getPromoCode();
        }
        if (isNotNull(prefrence.getRedeemCoin())) {
            request.coin = prefrence.getRedeemCoin();
        }
        ArrayList<String> items = cubes;
        if (items == null || items.isEmpty()) {
            items = new CartDBNew(context).fetchPaymentCubesMode(request.cartType);
        }
        request.products = items;
        return request;
    }

    /** Saves the order before a gateway (PayPal, Paytm, PayU, Razorpay) takes the payment. */
    public static PaymentRequest saveOrder(Context context, ArrayList<String> cubes, CartPrefrence prefrence) {
        PaymentRequest request = orderRequest(context, cubes, prefrence);
        request.purchaseType = "save";
        return request;
    }

    /** Places the order to be paid in cash on delivery. */
    public static PaymentRequest CashOnDelivery(Context context, ArrayList<String> cubes, CartPrefrence prefrence) {
        PaymentRequest request = orderRequest(context, cubes, prefrence);
        request.paymenttype = "cod";
        request.purchaseType = "cod";
        request.is_trigger_email = true;
        return request;
    }

    /** Builds the card payment of a physical cart, or tells the screen that the card was refused. */
    public static void paymentOptionProceedNew(Activity activity, CartPrefrence prefrence, ArrayList<String> cubes, String mode,
                                               String number, String month, String year, String cvv, boolean saveCard,
                                               MegoCartCallback.PaymentOptionListener listener) {
        cardPayment(activity, prefrence, cubes, mode, number, month, year, cvv, saveCard, listener);
    }

    /** Builds the card payment of a digital cart, or tells the screen that the card was refused. */
    public static void paymentOptionProceedDigitalNew(Activity activity, CartPrefrence prefrence, ArrayList<String> cubes, String mode,
                                                      String number, String month, String year, String cvv, boolean saveCard,
                                                      MegoCartCallback.PaymentOptionListener listener) {
        cardPayment(activity, prefrence, cubes, mode, number, month, year, cvv, saveCard, listener);
    }

    private static void cardPayment(Activity activity, CartPrefrence prefrence, ArrayList<String> cubes, String mode,
                                    String number, String month, String year, String cvv, boolean saveCard,
                                    MegoCartCallback.PaymentOptionListener listener) {
        String digits = number == null ? "" : number.replace("-", "").replace(" ", "");
        if (!isValidCard(prefrence, null, digits, month, year, cvv)) {
            Toast.makeText(activity, activity.getResources().getString(R.string.invalid_card_details), Toast.LENGTH_SHORT).show();
            listener.onClickProceed(null, false);
            return;
        }
        PaymentRequest request = orderRequest(activity, cubes, prefrence);
        request.cartType = mode;
        request.card_number = digits;
        request.card_expiry_month = month.trim();
        request.card_expiry_year = year.trim();
        request.card_cvc = cvv.trim();
        request.savecards = saveCard ? "1" : "0";
        request.purchaseType = "card";
        listener.onClickProceed(request, true);
    }

    /** Builds the payment with a saved card; null when the CVV isn't 3 or 4 digits. */
    public static PaymentRequest makePaymentFromSaveCardNew(Activity activity, ArrayList<String> cubes, String cvv, SavedCardData card,
                                                            CartPrefrence prefrence) {
        if (cvv == null || !cvv.trim().matches("\\d{3,4}") || card == null) {
            Toast.makeText(activity, activity.getResources().getString(R.string.invalid_card_details), Toast.LENGTH_SHORT).show();
            return null;
        }
        PaymentRequest request = orderRequest(activity, cubes, prefrence);
        request.customer_id = card.custmer_id;
        request.card_number = card.last4;
        request.card_cvc = cvv.trim();
        request.purchaseType = "savedcard";
        return request;
    }

    /** Builds the order paid with a PayPal nonce. */
    public static PaymentRequest makeFinalRequest_PAYPAL(Activity activity, String transactionId, CartPrefrence prefrence, ArrayList<String> cubes,
                                                         String bankRef, String nonce, String deviceData) {
        PaymentRequest request = gatewayRequest(activity, transactionId, prefrence, cubes, bankRef);
        request.paymentMethoNounce = nonce;
        return request;
    }

    /** Builds the order of a digital cart paid through Paytm. */
    public static PaymentRequest makeFinalRequest_PAYTMDigital(Activity activity, String transactionId, CartPrefrence prefrence,
                                                               ArrayList<String> cubes, String bankRef) {
        return gatewayRequest(activity, transactionId, prefrence, cubes, bankRef);
    }

    /** Builds the order paid through PayU, with the bank's reference. */
    public static PaymentRequest makeFinalRequest_PAYU(Activity activity, String transactionId, CartPrefrence prefrence,
                                                       ArrayList<String> cubes, String bankRef) {
        return gatewayRequest(activity, transactionId, prefrence, cubes, bankRef);
    }

    private static PaymentRequest gatewayRequest(Activity activity, String transactionId, CartPrefrence prefrence, ArrayList<String> cubes,
                                                 String bankRef) {
        PaymentRequest request = orderRequest(activity, cubes, prefrence);
        if (isNotNull(transactionId)) {
            request.Payu_trans_ID = transactionId;
        }
        request.bank_ref_no = bankRef;
        request.gatewayTransactionId = prefrence.getGatewayTransID();
        request.purchaseType = "gateway";
        return request;
    }

    /**
     * Starts PayU's payment screen for the order (result under request code 100): key, the order's
     * transaction id, the amount to pay, the items, the buyer, and the request hash made with the
     * merchant salt.
     */
    public static void startPayU(Activity activity, CartPrefrence prefrence, String salt, String key, boolean fromAppList) {
        String txnid = prefrence.getPaUTransID();
        String amount = prefrence.getTotalPayU().replace(",", "");
        String productInfo = isNotNull(prefrence.getPayuNQC()) ? prefrence.getPayuNQC() : "cart";
        String firstName = isNotNull(prefrence.getSCustName()) ? prefrence.getSCustName() : "customer";
        String email = prefrence.getEmail();
        Intent intent = new Intent();
        intent.setClassName(activity, "com.payu.payuui.Activity.PayUBaseActivity");
        intent.putExtra("key", key);
        intent.putExtra("txnid", txnid);
        intent.putExtra("amount", amount);
        intent.putExtra("productinfo", productInfo);
        intent.putExtra("firstname", firstName);
        intent.putExtra("email", email);
        intent.putExtra("phone", isNotNull(prefrence.getPayuPhone()) ? prefrence.getPayuPhone() : prefrence.getSCustPhNo());
        intent.putExtra("surl", "success");
        intent.putExtra("furl", "failure");
        intent.putExtra("hash", sha512(key + "|" + txnid + "|" + amount + "|" + productInfo + "|" + firstName + "|" + email + "|||||||||||" + salt));
        intent.putExtra("environment", MegoCartController.getInstance(activity).getEnvironment());
        intent.putExtra("from_app_list", fromAppList);
        activity.startActivityForResult(intent, 100);
    }

    private static String sha512(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-512").digest(text.getBytes(UTF8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format(Locale.ENGLISH, "%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A placed order goes on to the success screen (which deducts the coins and clears the cart),
     * with its transaction id, and its items are recorded as bought for the rating prompt. A refused
     * one shows why.
     */
    public static void paymentResponse(Activity activity, FinalPaymentResponse response, CartPrefrence prefrence) {
        if (response != null && response.status) {
            String orderId = isNotNull(response.orderId) ? response.orderId : response.order_unique_id;
            if (isNotNull(orderId)) {
                prefrence.setFinalOrderId(orderId);
            }
            saveStatusForRating(activity, "true");
            Intent intent = new Intent(activity, PaymentSuccessful.class);
            intent.putExtra("transID", isNotNull(response.transactionid) ? response.transactionid : prefrence.getPaUTransID());
            activity.startActivity(intent);
        } else {
            saveStatusForRating(activity, "false");
            String message = response == null ? null
                    : response.gatewayError != null && isNotNull(response.gatewayError.message) ? response.gatewayError.message : response.msg;
            Toast.makeText(activity, isNotNull(message) ? "payment failed due to - " + message
                    : activity.getResources().getString(R.string.payment_failed), Toast.LENGTH_LONG).show();
        }
    }
}
