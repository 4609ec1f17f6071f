package com.syrofen.megowallet.slave.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.syrofen.megowallet.R;

/**
 * Asks the CVV of a saved card before paying with it. Pay hands on a 3 or 4 digit CVV; Cancel
 * hands on false.
 */
public class CvvActivity extends Dialog {

    /** Told the outcome: true with the CVV, or false when cancelled. */
    public interface OnDilaogClick {
        void onDone(boolean isTrue, String cvv);
    }

    private final OnDilaogClick listener;

    public CvvActivity(Activity activity, OnDilaogClick listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cvv_dialog);
        final EditText cvv = findViewById(R.id.cvv_input);
        findViewById(R.id.cvv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = cvv.getText().toString().trim();
                if (!value.matches("\\d{3,4}")) {
                    cvv.setError(getContext().getString(R.string.invalid_cvv));
                    return;
                }
                dismiss();
                listener.onDone(true, value);
            }
        });
        findViewById(R.id.cvv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onDone(false, "");
            }
        });
    }
}
