/*
 * Collects a UPI payment either from a typed UPI address or by handing off to an installed UPI
 * app. A typed address is first checked through the shared RazorpayController's isValidVPA, and
 * the payload is then sent to the visible web view. Choosing an app from the list adapter calls
 * back into initIntentFlowUPI, which sends an intent-flow payload through a second web view and
 * marks the screen so it closes when the user returns to it. Results from other activities are
 * forwarded to the controller.
 */
package com.syrofen.megowallet.slave.razorpay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.syrofen.megowallet.MegoCartController;
import com.syrofen.megowallet.R;
import com.syrofen.megowallet.slave.dialog.MecartSpotsDialog;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;
import com.syrofen.megowallet.slave.utillity.MeCartUtill;

import org.json.JSONArray;
import org.json.JSONObject;

public class RazorpayUPIActivity extends AppCompatActivity {

    WebView webView, webViewIntentFlow;
    TextView buttonContinue;
    EditText VPA;
    RecyclerView upiListRecycler;
    MegoCartController cartController;
    MecartSpotsDialog spotsDialog;
    CartPrefrence prefrence;
    /**
     * Set once an app hand-off has been requested; onResume then finishes this screen.
     */
    boolean appredirectToPayment = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_razorpay_upi);
        initView();
        // initialise needs the views found by initView, and setHeader reads the preferences that
        // initialise loads.
        initialise();
        setHeader();
        init();

    }

    private void setHeader() {

        ActionBar actionbar = getSupportActionBar();
        actionbar.setDisplayShowHomeEnabled(false);
        actionbar.setDisplayShowTitleEnabled(false);
        LayoutInflater inflater = LayoutInflater.from(this);
        View customView = inflater.inflate(R.layout.cart_custom_action_bar, null);

        TextView title = (TextView) customView.findViewById(R.id.cart_page_title);
        title.setText("UPI");

        actionbar.setCustomView(customView);
        actionbar.setDisplayShowCustomEnabled(true);

        View view = customView.findViewById(R.id.iv_circle);
        view.setVisibility(View.GONE);

        View backbutton = customView.findViewById(R.id.ll_back);
        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(prefrence.getThemeColor())));

    }

    private void init() {
        upiListRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter calls back into this activity when an app row is tapped.
        upiListRecycler.setAdapter(new RazorpayUPIAppListAdapter(this));
    }

    private void initialise() {
        cartController = MegoCartController.getInstance(this);
        prefrence = CartPrefrence.getInstance(this);
        VPA.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button stays grey and disabled while the address field is empty, and takes
                // the theme colour once any text is entered.
                if (s.toString().isEmpty()) {
                    buttonContinue.setBackgroundColor(Color.parseColor("#b7b7b7"));
                    buttonContinue.setEnabled(false);
                } else {
                    buttonContinue.setBackgroundColor(Color.parseColor(CartPrefrence.getInstance(RazorpayUPIActivity.this).getThemeColor()));
                    buttonContinue.setEnabled(true);
                }
            }
        });

        // Starts disabled because the field is empty at launch.
        buttonContinue.setBackgroundColor(Color.parseColor("#b7b7b7"));
        buttonContinue.setEnabled(false);
        buttonContinue.setText("Pay " + MeCartUtill.setValue(prefrence, prefrence.getTotalPayU()));
        buttonContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hides the address entry while the check runs.
                findViewById(R.id.custom_upi_layout).setVisibility(View.GONE);
                final RazorpayController razorpayController= RazorpayController.getRazorpayController(RazorpayUPIActivity.this);
                startDialog("Please wait", "");
                // an invalid address arrives as null; the entry layout is then shown again and no
                // request is sent. An address that can't be checked is sent as typed.
                razorpayController.isValidVPA(VPA.getText().toString(), new OnBankWalletVPASelected() {
                    @Override
                    public void onClick(String vpa) {
                        stopDialog();
                        if (vpa == null) {
                            findViewById(R.id.custom_upi_layout).setVisibility(View.VISIBLE);
                            VPA.setError("Invalid UPI address");
                            return;
                        }
                        razorpayController.sendRequest(webView, fetchPayload(vpa));
                    }
                });

            }
        });
    }

    /**
     * Builds the contact, email, "upi" method and address fields; sendRequest adds amount,
     * currency, order and description later.
     */
    private JSONObject fetchPayload(final String vpa) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("contact", prefrence.getSCustPhNo());
            payload.put("email", prefrence.getEmail());
            payload.put("method", "upi");
            payload.put("vpa", vpa);
        } catch (Exception e) {
            System.out.println("RazorpayUPIActivity.fetchPayload " + e);
        }
        return payload;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (appredirectToPayment)
            finish();
    }

    /**
     * Records "UPI - <app name>" as the payment mode and sends an intent-flow payload naming the
     * chosen package, with the same two-package list as both the preferred and the other app
     * order. It marks the screen to close on its next resume and returns the payload.
     */
    public JSONObject initIntentFlowUPI(String packagename, String appname) {
        prefrence.setPaymentMode("UPI - " + appname);
        JSONObject payload = new JSONObject();
        try {
            payload.put("contact", prefrence.getSCustPhNo());
            payload.put("email", prefrence.getEmail());
            payload.put("method", "upi");
            payload.put("display_logo", true);
            JSONArray array = new JSONArray();
            array.put("in.org.npci.upiapp");
            array.put("com.snapwork.hdfc");
            payload.put("_[flow]", "intent");
            payload.put("preferred_apps_order", array);
            payload.put("other_apps_order", array);
            payload.put("upi_app_package_name", packagename);
            appredirectToPayment = true;
            RazorpayController.getRazorpayController(RazorpayUPIActivity.this).sendRequest(webViewIntentFlow,payload);
        } catch (Exception e) {
            System.out.println("RazorpayUPIActivity.fetchPayload " + e);
        }
        return payload;
    }

    private void initView() {
        webView = (WebView) findViewById(R.id.razorpayweb);
        webViewIntentFlow = (WebView) findViewById(R.id.razorpayintentweb);
        buttonContinue = (TextView) findViewById(R.id.b_continue);
        VPA = (EditText) findViewById(R.id.text_enter_vpa);
        upiListRecycler = (RecyclerView) findViewById(R.id.upi_app_recycler);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result to the controller so Razorpay can complete a payment that returned
        // from another activity.
        System.out.println("RazorpayUPIActivity.onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        RazorpayController.getRazorpayController(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Does nothing while the activity is finishing or, from API 17 on, already destroyed; any
     * earlier dialog is dismissed first.
     */
    private void startDialog(final String title, final String message) {
        System.out.println("NewCartSummary.startDialog " + message);
        if (isFinishing())
            return;

        if (Build.VERSION.SDK_INT >= 17) {
            if (isDestroyed()) {
                return;
            }
        }

        stopDialog();
        spotsDialog = MecartSpotsDialog.startProgressDialog(this, title);
        spotsDialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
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
}
