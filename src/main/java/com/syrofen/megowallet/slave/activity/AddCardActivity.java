/*
 * Reads the "stripe" PaymentOptionResponseInner extra to decide which of the credit and debit
 * checkboxes are offered and which one starts checked. Pay stores the chosen payment type in
 * meCartPrefrence and hands the typed card fields to MeCartUtill.paymentOptionProceedNew. When
 * that reports success, it shows a progress dialog and sends the built PaymentRequest with
 * RestApiController (request type 2). Both reply handlers close the dialog.
 */
package com.syrofen.megowallet.slave.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syrofen.megowallet.R;
import com.syrofen.megowallet.slave.BaseActivity;
import com.syrofen.megowallet.slave.appicontroller.Response;
import com.syrofen.megowallet.slave.appicontroller.RestApiController;
import com.syrofen.megowallet.slave.dialog.MecartSpotsDialog;
import com.syrofen.megowallet.slave.edittext.CreditCardEditText;
import com.syrofen.megowallet.slave.edittext.CreditCardTextWatcher;
import com.syrofen.megowallet.slave.rest.incoming.FinalPaymentResponse;
import com.syrofen.megowallet.slave.rest.incoming.PaymentOptionResponseInner;
import com.syrofen.megowallet.slave.rest.outgoing.PaymentRequest;
import com.syrofen.megowallet.slave.utillity.MeCartUtill;
import com.syrofen.megowallet.slave.utillity.MegoCartCallback;

/**
 * Pays the order with a new card through the store's card gateway ("stripe": the card types it
 * takes). A placed order goes on to the success screen and returns RESULT_OK; a refused one
 * returns 111 with the "finalPaymentResponse".
 */
public class AddCardActivity extends BaseActivity implements Response {

    /**
     * Also the result when the reply parses to null; the extra is then null.
     */
    public static final int RESULT_REFUSED = 111;

    private CreditCardEditText cardNumber;
    private EditText mm, yy, cvv;
    private CheckBox creditCard, debitCard, saveCard;
    private MecartSpotsDialog spotsDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MeCartUtill.setActionBar(this, getString(R.string.add_card));
        setContentView(R.layout.activity_add_card);
        cardNumber = findViewById(R.id.cardNumber);
        mm = findViewById(R.id.mm);
        yy = findViewById(R.id.yy);
        cvv = findViewById(R.id.cvv);
        creditCard = findViewById(R.id.creditCardRadio);
        debitCard = findViewById(R.id.debitCardRadio);
        saveCard = findViewById(R.id.saveCheckBox);
        final ImageView cardType = findViewById(R.id.card_type);
        // Example: card_name "Debit Card" alone hides credit and checks debit. "Credit Card, Debit
        // Card" with default_card "debit card" shows both and checks debit, since the match
        // ignores case. With no extra or no card_name, visibility stays as the layout has it and
        // credit is checked.
        PaymentOptionResponseInner stripe = (PaymentOptionResponseInner) getIntent().getSerializableExtra("stripe");
        if (stripe != null && stripe.card_name != null) {
            creditCard.setVisibility(stripe.card_name.contains("Credit Card") ? View.VISIBLE : View.GONE);
            debitCard.setVisibility(stripe.card_name.contains("Debit Card") ? View.VISIBLE : View.GONE);
            if ("Debit Card".equalsIgnoreCase(stripe.default_card)
                    || (!stripe.card_name.contains("Credit Card") && stripe.card_name.contains("Debit Card"))) {
                debitCard.setChecked(true);
            } else {
                creditCard.setChecked(true);
            }
        } else {
            creditCard.setChecked(true);
        }
        // The two listeners make the pair act like radio buttons, and they are set after the
        // initial check so it doesn't trigger them. Unchecking one by hand leaves both clear, and
        // pay then sends "credit_card".
        creditCard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                if (checked) {
                    debitCard.setChecked(false);
                }
            }
        });
        debitCard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                if (checked) {
                    creditCard.setChecked(false);
                }
            }
        });
        cardNumber.getEditTextListener(new CreditCardTextWatcher.TextWatcherListener() {
            @Override
            public void onTextChanged(EditText editText, String text) {
                // Dashes are removed before the text goes to the card-type matching, together with
                // the card_type image view.
                cardNumber.matchRegexPatternsWithText2(meCartPrefrence, text.replace("-", ""), cardType);
            }
        });
        TextView pay = findViewById(R.id.b_continue);
        // The label is computed once here from getTotalPayU through MeCartUtill.setValue, so a
        // later change to the total is not shown.
        pay.setText("Pay " + MeCartUtill.setValue(meCartPrefrence, meCartPrefrence.getTotalPayU()));
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
    }

    private void pay() {
        // The type is written to meCartPrefrence before paymentOptionProceedNew is handed the
        // preference.
        meCartPrefrence.setPaymentType(debitCard.isChecked() ? "debit_card" : "credit_card");
        MeCartUtill.paymentOptionProceedNew(this, meCartPrefrence, null, meCartPrefrence.getItemModeType(),
                cardNumber.getText().toString(), mm.getText().toString(), yy.getText().toString(), cvv.getText().toString(),
                saveCard.isChecked(), new MegoCartCallback.PaymentOptionListener() {
                    @Override
                    public void onClickProceed(PaymentRequest paymentRequest, boolean success) {
                        // When success is false, nothing is sent and no dialog opens, so the form
                        // stays as it is.
                        if (success) {
                            spotsDialog = MecartSpotsDialog.startProgressDialog(AddCardActivity.this, getString(R.string.processing_payment));
                            new RestApiController(AddCardActivity.this, AddCardActivity.this, 2).updatePayment(paymentRequest);
                        }
                    }
                });
    }

    @Override
    public void onResponseObtained(Object response, int requestType, boolean isSuccess) {
        dismissDialog();
        FinalPaymentResponse payment = new Gson().fromJson(response.toString(), FinalPaymentResponse.class);
        if (payment != null && payment.status) {
            // A status of true goes through MeCartUtill.paymentResponse before the result is set
            // and the screen finishes.
            MeCartUtill.paymentResponse(this, payment, meCartPrefrence);
            setResult(RESULT_OK);
        } else {
            Intent result = new Intent();
            result.putExtra("finalPaymentResponse", payment);
            setResult(RESULT_REFUSED, result);
        }
        finish();
    }

    @Override
    public void onErrorObtained(String error, int requestType) {
        // A transport error sets no result and keeps the screen open with a toast, so Pay can be
        // pressed again.
        dismissDialog();
        Toast.makeText(this, getString(R.string.payment_failed), Toast.LENGTH_LONG).show();
    }

    private void dismissDialog() {
        // The null and isShowing checks make a reply that arrives with no dialog, or after it
        // closed, do nothing here.
        if (spotsDialog != null && spotsDialog.isShowing()) {
            spotsDialog.dismiss();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
