/*
 * Looks up bank and wallet choices, validates UPI addresses and submits payments through one
 * shared Razorpay instance, then reports the outcome back to the calling screen. Callers obtain
 * the single controller through getRazorpayController, which points its context at the caller each
 * time, so results go to whichever activity asked last. setKeyAndId must run before the other
 * payment calls, because it creates the Razorpay object from that context and starts the method
 * lookup that fills the two lists. A success or an error clears the shared controller, so the next
 * lookup builds a fresh one without lists or a Razorpay object.
 */
package com.syrofen.megowallet.slave.razorpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrofen.megowallet.R;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;
import com.syrofen.megowallet.slave.utillity.MeCartUtill;
import com.razorpay.BaseRazorpay;
import com.razorpay.PaymentResultListener;
import com.razorpay.Razorpay;
import com.razorpay.ValidateVpaCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.math.BigDecimal;
import java.math.RoundingMode;

import org.json.JSONException;
import org.json.JSONObject;

public class RazorpayController implements PaymentResultListener {

    private String key;
    Razorpay razorpay;
    ArrayList<BankWalletData> bankDataArrayList, walletName;
    Context context;
    /**
     * Shared instance; set to null after a payment result and by onDestroy.
     */
    public static RazorpayController razorpayController;

    /**
     * Creates the controller on first use and otherwise reuses it, replacing its context every
     * time so later callbacks and casts act on the newest caller.
     */
    public static RazorpayController getRazorpayController(Context context) {
        if (razorpayController == null) {
            razorpayController = new RazorpayController();
        }
        razorpayController.resetContextRazorObject(context);
        return razorpayController;
    }

    private void resetContextRazorObject(Context context) {
        this.context = context;
    }

    @Override
    public void onPaymentSuccess(String paymentID) {
        System.out.println("RazorpayController.onPaymentSuccess " + paymentID);
        RazorpayController.razorpayController = null;
        Intent intent = new Intent();
        intent.putExtra("razorpaymentID", paymentID);
        if (context instanceof RazorpayActivity)
            ((RazorpayActivity) context).onActivityResult(500, Activity.RESULT_OK, intent);
        else {
            ((Activity) context).setResult(Activity.RESULT_OK, intent);
            ((Activity) context).finish();
        }
    }

    @Override
    public void onPaymentError(int errorcode, String description) {
        System.out.println(description + " RazorpayController.onPaymentError " + errorcode);
        if (RazorpayController.razorpayController != null) {
            RazorpayController.razorpayController = null;
            Intent intent = new Intent();
            intent.putExtra("error", description);
            if (context instanceof RazorpayActivity)
                ((RazorpayActivity) context).onActivityResult(500, Activity.RESULT_CANCELED, intent);
            else {
                ((Activity) context).setResult(Activity.RESULT_CANCELED, intent);
                ((Activity) context).finish();
            }
        }
    }

    /**
     * Needs razorpay to exist, so it is only reached through setKeyAndId; the lists are filled
     * later, when the callback returns.
     */
    public void initRazorpay() {
        razorpay.getPaymentMethods(
                new BaseRazorpay.PaymentMethodsCallback() {
                    @Override
                    public void onPaymentMethodsReceived(String result) {
                        SetLists(result);
                    }

                    @Override
                    public void onError(String error) {
                        System.out.println("RazorpayController.onError " + error);
                    }
                }
        );
    }

    /**
     * checks the vpa and hands it on when valid or when it can't be checked; an invalid vpa hands
     * on null
     */
    public void isValidVPA(final String vpa, final OnBankWalletVPASelected bankWalletSelected) {
        razorpay.isValidVpa(vpa, new ValidateVpaCallback() {
            @Override
            public void onResponse(boolean isValid) {
                if (isValid)
                    bankWalletSelected.onClick(vpa);
                else
                    bankWalletSelected.onClick(null);
            }

            @Override
            public void onFailure() {
                bankWalletSelected.onClick(vpa);
            }
        });
    }

    /**
     * sets the list of bank and wallet
     *
     * @param input
     */
    private void SetLists(String input) {
        try {
            JSONObject object = new JSONObject(input);
            JSONObject object1 = object.getJSONObject("netbanking");
            object = object.getJSONObject("wallet");
            bankDataArrayList = new ArrayList<>();
            walletName = new ArrayList<>();
            Iterator<String> keys1 = object1.keys();
            while (keys1.hasNext()) {
                BankWalletData data = new BankWalletData();
                String key = keys1.next();
                data.bankcode = key;
                try {
                    data.banklogo = razorpay.getBankLogoUrl(key);
                    data.bankname = object1.getString(key);

                } catch (JSONException e) {
                    System.out.println("RazorpayController.SetLists " + e.getMessage());
                }
                bankDataArrayList.add(data);
            }
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                BankWalletData data = new BankWalletData();
                String key = keys.next();

                try {
                    if (object.getBoolean(key)) {
                        data.bankcode = key;
                        data.bankname = key;
                        data.banklogo = razorpay.getWalletLogoUrl(key);
                        if (!key.equalsIgnoreCase("amazonpay") && !key.equalsIgnoreCase("paytm"))
                            walletName.add(data);
                    }
                } catch (JSONException e) {
                    System.out.println("RazorpayController.SetLists " + e.getMessage());
                }
            }
        } catch (Exception e) {
            System.out.println("RazorpayController.SetLists " + e.getMessage());
        }
    }

    /**
     * Fills amount, currency, order id, notes and description from the stored cart into the
     * caller's payload, then lets Razorpay validate it. On success the web view is shown and the
     * payment is submitted with this controller as the result listener. On a validation error the
     * current activity is finished with RESULT_CANCELED and "field description" in the "error"
     * extra.
     */
    public void sendRequest(final WebView webview, final JSONObject payload) {
        razorpay.setWebView(webview);
        try {
            CartPrefrence prefrence = CartPrefrence.getInstance(context);
            payload.put("amount", getAmount(prefrence));
            payload.put("currency", prefrence.getCurrencyType());
            payload.put("order_id", prefrence.getFinalOrderId());
            payload.put("notes", MeCartUtill.getMercUnqRefObj(context));
            payload.put("description", getDescription(prefrence));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        razorpay.validateFields(
                payload, new BaseRazorpay.ValidationListener() {
                    @Override
                    public void onValidationSuccess() {
                        try {
                            webview.setVisibility(View.VISIBLE);
                            razorpay.submit(payload, RazorpayController.this);
                        } catch (Exception e) {
                            System.out.println("RazorpayController.onValidationSuccess");
                        }

                    }

                    @Override
                    public void onValidationError(Map<String, String> error) {
                        System.out.println("RazorpayController.onValidationError" + error.get("field") + " " + error.get("description"));
                        Intent intent = new Intent();
                        intent.putExtra("error", error.get("field") + " " + error.get("description"));
                        ((Activity) context).setResult(Activity.RESULT_CANCELED, intent);
                        ((Activity) context).finish();
                    }
                }
        );
    }

    private String getDescription(CartPrefrence prefrence) {
        // The app name and seller email joined by "_", cut to at most 255 characters.
        String desc = context.getResources().getString(R.string.app_name) + "_" + prefrence.getSellerEmail();
        if (desc.length() > 255)
            desc = desc.substring(0, 255);
        return desc;
    }

    /**
     * get the total amount and convert into razorpay terms
     *
     * @param prefrence cartprefrecce instance
     * @return amount in int format
     */
    private int getAmount(CartPrefrence prefrence) {
        if (MeCartUtill.isNotNull(prefrence.getTotalPayU()))
            return new BigDecimal(prefrence.getTotalPayU().trim()).movePointRight(2).setScale(0, RoundingMode.HALF_UP).intValue();
        return 0;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Skipped when setKeyAndId has never created the Razorpay object.
        if (razorpay != null)
            razorpay.onActivityResult(requestCode, resultCode, data);
    }

    public static void onDestroy() {
        razorpayController = null;
    }

    /**
     * Creates the Razorpay object once from the current context, which must be an Activity, then
     * applies the key and reloads the payment methods.
     */
    public void setKeyAndId(String key) {
        this.key = key;
        if (razorpay == null)
            razorpay = new Razorpay((Activity) context);
        razorpay.changeApiKey(key);
        initRazorpay();
    }

    public void startUpi(TextView upiName, ImageView upiImg, String key, String methd) {

    }
}
