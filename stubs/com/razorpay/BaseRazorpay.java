/*
 * Stand-in for Razorpay's BaseRazorpay (custom UI SDK). There is no Razorpay service here: no payment method is
 * offered, a VPA can't be checked, and every payment submitted answers unpaid through the listener handed in
 * (onPaymentError, on the main thread). Only the payload's own fields are validated.
 */
package com.razorpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BaseRazorpay {

    /** The error code of a payment that did not go through. */
    public static final int PAYMENT_CANCELED = 0;

    public interface PaymentMethodsCallback {
        void onPaymentMethodsReceived(String result);

        void onError(String error);
    }

    public interface ValidationListener {
        void onValidationSuccess();

        void onValidationError(Map<String, String> error);
    }

    protected final Activity activity;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mApiKey;
    private WebView mWebView;

    BaseRazorpay(Activity activity) {
        this.activity = activity;
    }

    public void changeApiKey(String key) {
        mApiKey = key;
    }

    /** The payment methods on offer: none, as there is no Razorpay service here. */
    public void getPaymentMethods(final PaymentMethodsCallback callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onPaymentMethodsReceived("{\"netbanking\":{},\"wallet\":{}}");
            }
        });
    }

    /** A VPA can't be checked without the Razorpay service. */
    public void isValidVpa(String vpa, final ValidateVpaCallback callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure();
            }
        });
    }

    /** No logos are served, as no bank is on offer. */
    public String getBankLogoUrl(String bankCode) {
        return null;
    }

    public String getWalletLogoUrl(String walletName) {
        return null;
    }

    public void setWebView(WebView webView) {
        mWebView = webView;
    }

    /** Checks the payload has a positive whole amount (paise), a currency and a method. */
    public void validateFields(JSONObject payload, ValidationListener listener) {
        String field = null;
        String description = null;
        if (!payload.has("amount") || payload.optLong("amount", 0) <= 0) {
            field = "amount";
            description = "must be a positive whole number of the currency's smallest unit";
        } else if (payload.optString("currency", "").isEmpty()) {
            field = "currency";
            description = "is required";
        } else if (payload.optString("method", "").isEmpty()) {
            field = "method";
            description = "is required";
        }
        if (field == null) {
            listener.onValidationSuccess();
        } else {
            Map<String, String> error = new HashMap<>();
            error.put("field", field);
            error.put("description", description);
            listener.onValidationError(error);
        }
    }

    /** Answers unpaid: the listener hears onPaymentError. */
    public void submit(JSONObject payload, final PaymentResultListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPaymentError(PAYMENT_CANCELED, "Payment not completed: the Razorpay service can't be reached");
            }
        });
    }

    /** No Razorpay screen is ever started, so no result is for it. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
