/*
 * Collects card details, checks them and starts a card payment through RazorpayController. Typing
 * the card number updates the card-type icon. The Pay button builds a payload from the fields; if
 * it passes validation and a card type is stored, the button hides the form and hands the payload
 * and the page's WebView to sendRequest. Activity results go straight to the controller, and back
 * simply closes the screen.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrofen.megowallet.MegoCartController;
import com.syrofen.megowallet.R;
import com.syrofen.megowallet.slave.appicontroller.Response;
import com.syrofen.megowallet.slave.dialog.MecartSpotsDialog;
import com.syrofen.megowallet.slave.edittext.CreditCardEditText;
import com.syrofen.megowallet.slave.edittext.CreditCardTextWatcher;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;
import com.syrofen.megowallet.slave.utillity.MeCartUtill;

import org.json.JSONException;
import org.json.JSONObject;

public class RazorpayCardActivity extends AppCompatActivity implements Response {
    RelativeLayout cardRootLayout;
    CreditCardEditText cardNumber;
    EditText name, mm, yy, cvv;
    TextView buttonContinue;
    /**
     * Checkboxes made to act as a pair: checking one unchecks the other.
     */
    CheckBox debitCardRadio, creditCardRadio;
    CartPrefrence prefrence;
    MegoCartController cartController;
    ImageView card_type;
    /**
     * WebView handed to the controller along with the payment payload.
     */
    WebView webView;
    MecartSpotsDialog spotsDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_razorpay_card);
        // initView runs first because initialise attaches a watcher to the month field.
        initView();
        initialise();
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
        title.setText("Card");
        actionBar.setCustomView(v);
        actionBar.setDisplayShowCustomEnabled(true);
        v.findViewById(R.id.iv_circle).setVisibility(View.GONE);
        v.findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(prefrence.getThemeColor())));
    }

    private void init() {

        // Only checking a box clears the other one; unchecking can leave both unchecked.
        creditCardRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                System.out.println("PaymentOptionNew.onCheckedChanged " + isChecked);
                if (isChecked) {
                    debitCardRadio.setChecked(false);
                }
            }
        });

        debitCardRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    creditCardRadio.setChecked(false);
                }
            }
        });

        cardNumber.getEditTextListener(new CreditCardTextWatcher.TextWatcherListener() {

            @Override
            public void onTextChanged(EditText cedit, String text) {
                // Dashes are stripped before pattern matching, so "4111-1111" is matched as
                // "41111111", with the card_type view passed along.
                cardNumber.matchRegexPatternsWithText2(prefrence, text.replace("-", ""), card_type);
            }
        });


        buttonContinue.setBackgroundColor(Color.parseColor(CartPrefrence.getInstance(this).getThemeColor()));
        // The label shows the stored total as formatted by MeCartUtill.setValue.
        buttonContinue.setText("Pay " + MeCartUtill.setValue(prefrence, prefrence.getTotalPayU()));
        buttonContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                JSONObject carddetail = fetchPayload();
                // A null payload means a toast has already been shown, so the form stays visible
                // for correction.
                if (carddetail != null) {
                    // The form is hidden only once the payload is valid, just before the request
                    // starts.
                    cardRootLayout.setVisibility(View.GONE);
                    RazorpayController.getRazorpayController(RazorpayCardActivity.this).sendRequest(webView, carddetail);


                }


            }
        });
    }

    private JSONObject fetchPayload() {
        String expiryMonth = mm.getText().toString();
        String expiryYear = yy.getText().toString();
        String cardNumberr = cardNumber.getText().toString();
        String cvvv = cvv.getText().toString();
        String cardNamee = name.getText().toString();

        // Dashes are removed before validation and before the number goes into the payload:
        // "4111-1111-1111-1111" becomes "4111111111111111".
        if (cardNumberr.contains("-")) {
            cardNumberr = cardNumberr.replaceAll("-", "");
        }
        // Month and year are passed on as typed; MeCartUtill.isValidCard applies the checks.
        boolean isValid = MeCartUtill.isValidCard(prefrence, cardNamee, cardNumberr, expiryMonth, expiryYear, cvvv);

        if (!isValid) {
            Toast.makeText(RazorpayCardActivity.this, getResources().getString(R.string.invalid_card_details), Toast.LENGTH_SHORT).show();
            return null;
        } else {
            // Even valid details are refused unless a non-null card type is stored in preferences.
            boolean cardTypeFlag1 = MeCartUtill.isNotNull(prefrence.getCardType());
            if (!cardTypeFlag1) {
                Toast.makeText(RazorpayCardActivity.this, "Cart Type is Null", Toast.LENGTH_LONG).show();
                return null;
            }
        }

        JSONObject jsonParam = new JSONObject();
        // Contact and email sit in their own try block, so a failure there does not stop the card
        // fields from being added.
        try {
            jsonParam.put("contact", prefrence.getSCustPhNo());
            jsonParam.put("email", prefrence.getEmail());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // Keys such as card[number] are literal strings in one flat object, not nested
            // objects.
            jsonParam.put("method", "card");
            jsonParam.put("card[name]", cardNamee);
            jsonParam.put("card[number]", cardNumberr);
            jsonParam.put("card[expiry_month]", expiryMonth);
            jsonParam.put("card[expiry_year]", expiryYear);
            jsonParam.put("card[cvv]", cvvv);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonParam;
    }


    private void initialise() {
        cartController = MegoCartController.getInstance(RazorpayCardActivity.this);
        prefrence = CartPrefrence.getInstance(RazorpayCardActivity.this);
        // The payment mode is recorded as Credit card whenever this screen opens, whatever the
        // debit/credit boxes show.
        prefrence.setPaymentMode("Credit card");
        mm.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Focus moves to the year field when the month holds exactly two characters, as
                // after typing "07"; any other length leaves focus where it is.
                if (s.toString().length() == 2) {
                    yy.requestFocus();
                }
            }
        });


    }

    private void initView() {
        cardRootLayout = (RelativeLayout) findViewById(R.id.cardRootLayout);
        cardNumber = (CreditCardEditText) findViewById(R.id.cardNumber);
        name = (EditText) findViewById(R.id.name);
        // The name field is forced visible because its text goes into the payload.
        name.setVisibility(View.VISIBLE);
        mm = (EditText) findViewById(R.id.mm);
        yy = (EditText) findViewById(R.id.yy);
        yy = (EditText) findViewById(R.id.yy);
        cvv = (EditText) findViewById(R.id.cvv);
        buttonContinue = findViewById(R.id.b_continue);
        debitCardRadio = findViewById(R.id.debitCardRadio);
        creditCardRadio = findViewById(R.id.creditCardRadio);
        card_type = findViewById(R.id.card_type);
        webView = findViewById(R.id.razorpayweb);
        // The save-card row and the radio group are hidden in this flow.
        findViewById(R.id.linear_savecard).setVisibility(View.GONE);
        findViewById(R.id.radioGroup).setVisibility(View.GONE);
        cardRootLayout.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever the request code, goes to the controller.
        RazorpayController.getRazorpayController(this).onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Skips when the activity is finishing or destroyed, and stops any current dialog before
     * showing a new one.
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
        // Back only closes this screen; unlike the chooser, it sets no result of its own.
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

    @Override
    public void onResponseObtained(Object data, int requestCode, boolean success) {

    }

    @Override
    public void onErrorObtained(String message, int requestCode) {

    }
}
