/*
 * Shows the payment-method chooser for a Razorpay checkout and reports the outcome to the caller
 * and the backend. On creation it passes the key extra to the shared RazorpayController and builds
 * a themed header. It then either wires the card, net banking, wallet and UPI rows (INR only) or
 * opens the card screen at once. Each child screen is started with request code 500; its result is
 * forwarded with setResult and, when it carries a payment id or data, turned into a success or
 * failure gateway update. Other request codes go to RazorpayController behind a progress dialog,
 * and a backend reply or error finishes the activity.
 */
package com.syrofen.megowallet.slave.razorpay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrofen.megowallet.MegoCartController;
import com.syrofen.megowallet.R;
import com.syrofen.megowallet.slave.appicontroller.Response;
import com.syrofen.megowallet.slave.appicontroller.RestApiController;
import com.syrofen.megowallet.slave.dialog.MecartSpotsDialog;
import com.syrofen.megowallet.slave.rest.outgoing.GatewayErrorResponse;
import com.syrofen.megowallet.slave.rest.outgoing.UpdateGatewayResponse;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;

import org.json.JSONException;
import org.json.JSONObject;

public class RazorpayActivity extends AppCompatActivity implements Response {
    /**
     * Rows of the method chooser; they get click handlers only when the currency is INR.
     */
    LinearLayout selectcard, selectNetBanking, selectUPI, selectWallet;
    CartPrefrence prefrence;
    MegoCartController cartController;
    /**
     * Progress dialog used by startDialog and stopDialog, separate from the UPI dialog field
     * below.
     */
    MecartSpotsDialog spotsDialog;
    /**
     * Shared controller whose bankDataArrayList decides whether the wallet and net banking rows
     * can open.
     */
    RazorpayController razorpayController;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.razor_payment_method_row);
        // initialise must run before setHeader and init, which read prefrence and
        // razorpayController; initView must run before init, which attaches listeners to the rows.
        initialise();
        initView();
        setHeader();
        init();
    }

    private void setHeader() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater inflator = LayoutInflater.from(this);
        View v = inflator.inflate(R.layout.cart_custom_action_bar, null);
        TextView title = (TextView) v.findViewById(R.id.cart_page_title);
        title.setText("Payment");
        actionBar.setCustomView(v);
        actionBar.setDisplayShowCustomEnabled(true);
        v.findViewById(R.id.iv_circle).setVisibility(View.GONE);
        // The header back row goes through onBackPressed, so it also reports a user cancellation
        // and sends a failure update.
        v.findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(prefrence.getThemeColor())));
    }


    private void init() {
        // Only INR shows the method list, and any other currency goes straight to card payment;
        // the comparison ignores case, so "inr" also counts.
        final String currenyType = prefrence.getCurrencyType();
        if (currenyType.equalsIgnoreCase("INR")) {
            selectWallet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Wallet and net banking open the same list screen, told apart by the method
                    // extra. Until the controller holds a non-null bank list, a tap only shows a
                    // toast.
                    if (razorpayController.bankDataArrayList != null) {
                        Intent intent = new Intent(RazorpayActivity.this, RazorpayNetBankingWalletActivity.class);
                        intent.putExtra("method", "wallet");
                        // Request code 500 is the code onActivityResult treats as a child payment
                        // screen.
                        startActivityForResult(intent, 500);
                    } else
                        Toast.makeText(RazorpayActivity.this, "Fetching detail,please try after a while", Toast.LENGTH_LONG).show();
                }
            });

            selectNetBanking.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (razorpayController.bankDataArrayList != null) {
                        Intent intent = new Intent(RazorpayActivity.this, RazorpayNetBankingWalletActivity.class);
                        intent.putExtra("method", "netbanking");
                        startActivityForResult(intent, 500);
                    } else
                        Toast.makeText(RazorpayActivity.this, "Fetching detail,please try after a while", Toast.LENGTH_LONG).show();
                }
            });
            selectcard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(RazorpayActivity.this, RazorpayCardActivity.class);
                    startActivityForResult(intent, 500);
                }
            });

            selectUPI.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(RazorpayActivity.this, RazorpayUPIActivity.class);
                    intent.putExtra("method", "wallet");
                    startActivityForResult(intent, 500);
                }
            });


        } else {
            // For a non-INR currency the card screen opens immediately; if it then returns a
            // cancel with no data, onActivityResult finishes this activity.
            Intent intent = new Intent(RazorpayActivity.this, RazorpayCardActivity.class);
            startActivityForResult(intent, 500);
        }


    }


    private void initialise() {
        cartController = MegoCartController.getInstance(RazorpayActivity.this);
        prefrence = CartPrefrence.getInstance(RazorpayActivity.this);
        // The key extra reaches the controller in onCreate, before init can start any child
        // screen.
        String key = getIntent().getStringExtra("key");


        razorpayController = RazorpayController.getRazorpayController(this);
        razorpayController.setKeyAndId(key);


    }

    private void initView() {
        selectcard = findViewById(R.id.select_card);
        selectNetBanking = findViewById(R.id.select_netbanking);
        selectUPI = findViewById(R.id.select_upi);
        selectWallet = findViewById(R.id.select_wallet);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any UPI progress dialog left from an earlier controller result is closed first, whatever
        // the request code.
        dismissUPIProgress();
        if (requestCode == 500) {
            // The child's result code and data are passed up unchanged, so this activity's caller
            // sees what the child returned.
            setResult(resultCode, data);
            // There are three outcomes. OK posts success with the razorpaymentID extra, and the
            // null error response selects the success branch in updateGateWay. A non-OK result
            // with data posts failure with id NA and the parsed error. A non-OK result without
            // data posts nothing and, outside INR, finishes, since there is no chooser to return
            // to.
            if (resultCode == Activity.RESULT_OK) {
                String id = data.getStringExtra("razorpaymentID");
                updateGateWay("success", id, getGateWayErrorResponse(null));
            } else if (data != null)
                updateGateWay("failure", "NA", getGateWayErrorResponse(data));
            else if (!prefrence.getCurrencyType().equalsIgnoreCase("INR"))
                finish();


        } else {
            // Other request codes belong to RazorpayController; the dialog stays up until the next
            // onActivityResult dismisses it.
            showUPIProgress();
            RazorpayController.getRazorpayController(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * UPI progress dialog; it is null whenever none is showing.
     */
    MecartSpotsDialog dialog;

    private void showUPIProgress() {

        // The null check keeps repeated results from stacking dialogs.
        if (dialog == null)
            dialog = MecartSpotsDialog.startProgressDialog(this, "Please Wait");


    }

    private void dismissUPIProgress() {
        if (dialog != null) {
            dialog.dismiss();
            dialog.cancel();
            // Cleared so the next showUPIProgress opens a fresh dialog.
            dialog = null;
        }

    }

    /**
     * Posts the payment outcome for the stored final order id through a new RestApiController.
     */
    private void updateGateWay(String status, String id, GatewayErrorResponse gatewayResponse) {


        RestApiController apiController = new RestApiController(this, RazorpayActivity.this, 29);
        // A null error response means success: the success view is shown and the Razorpay-specific
        // update call is used, while the generic call carries any error.
        if (gatewayResponse == null) {

            findViewById(R.id.paymentsucces).setVisibility(View.VISIBLE);
            apiController.UpdateGatewayRespRazorpay(new UpdateGatewayResponse(RazorpayActivity.this, prefrence.getFinalOrderId(), status, id, gatewayResponse));

        } else
            apiController.UpdateGatewayResp(new UpdateGatewayResponse(RazorpayActivity.this, prefrence.getFinalOrderId(), status, id, gatewayResponse));
    }

    private GatewayErrorResponse getGateWayErrorResponse(Intent data) {
        // Null data yields null, which updateGateWay reads as success.
        if (data != null) {
            String error = data.getStringExtra("error");
            String description = error;
            // By default the description is the raw error text and the code is TXN_CANCELLED. Back
            // press sends "User Cancelled", which is not JSON, so it becomes RESPCODE
            // TXN_CANCELLED with RESPMSG "User Cancelled".
            String code = "TXN_CANCELLED";
            try {
                // Expects an error object holding description and code. The description is read
                // first, so if only code is missing, the parsed description is kept with the
                // default code.
                description = new JSONObject(error).getJSONObject("error").getString("description");
                code = new JSONObject(error).getJSONObject("error").getString("code");
            } catch (JSONException e) {
                System.out.println("RazorpayActivity.getGateWayErrorResponse " + e);
            }

            GatewayErrorResponse gatewayResponse = new GatewayErrorResponse();
            // Order id, amount and currency come from stored preferences, not from the child
            // result.
            gatewayResponse.ORDERID = prefrence.getFinalOrderId();
            gatewayResponse.TXNAMOUNT = prefrence.getTotalPayU();
            gatewayResponse.CURRENCY = prefrence.getCurrencyType();
            gatewayResponse.RESPCODE = code;
            gatewayResponse.RESPMSG = description;
            return gatewayResponse;
        }
        return null;
    }

    /**
     * Does nothing when the activity is finishing or destroyed; isDestroyed exists only from API
     * 17, hence the version check. Any current dialog is stopped before a new one is shown.
     */
    private void startDialog(String Message, String targetMethod) {
        System.out.println("NewCartSummary.startDialog " + targetMethod);
        if (isFinishing())
            return;

        if (Build.VERSION.SDK_INT >= 17 && isDestroyed()) {
            return;
        }

        stopDialog();

        this.spotsDialog = MecartSpotsDialog.startProgressDialog(this, Message);
    }

    @Override
    public void onBackPressed() {
        // Back always reports a user cancellation, with RESULT_CANCELED and "User Cancelled" as
        // the error. The result is set first, as finishing hands the caller the result set by then.
        Intent data = new Intent();
        String error = "User Cancelled";
        data.putExtra("error", error);
        setResult(Activity.RESULT_CANCELED, data);
        super.onBackPressed();
        // The gateway update runs after the activity starts finishing and uses the same User
        // Cancelled data.
        updateGateWay("failure", "NA", getGateWayErrorResponse(data));
    }

    @SuppressLint("WrongConstant")
    public void stopDialog() {
        try {
            if (spotsDialog != null) {
                spotsDialog.dismiss();
                spotsDialog.cancel();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResponseObtained(Object data, int requestCode, boolean success) {
        // Any backend reply to the gateway update ends the screen, keeping the result already set.
        finish();
    }

    @Override
    public void onErrorObtained(String message, int requestCode) {
        // An error replaces the earlier result with RESULT_CANCELED, adding the message as the
        // error extra only when it is non-null.
        Intent data = new Intent();
        if (message != null)
            data.putExtra("error", message);
        setResult(Activity.RESULT_CANCELED, data);
        finish();
    }
}
