/*
 * Runs a two-step check through RestApiController. The send button posts the typed number to ask
 * for a code, and a successful answer enables the verify button, which posts the number with the
 * typed code. Both answers come to onResponseObtained, told apart by the request code. The
 * server's message is shown either way, and a successful verify stores IS_VERIFIED in
 * AppPreference before closing with RESULT_OK.
 */
package com.syrofen.megopublish.otp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.syrofen.megopublish.R;
import com.syrofen.megopublish.prefrences.AppPreference;
import com.syrofen.megopublish.socket.Response;
import com.syrofen.megopublish.socket.RestApiController;
import com.syrofen.megopublish.util.Utility;
import com.syrofen.rest.outgoing.SendOtp;
import com.syrofen.rest.outgoing.SendOtpVrification;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks the user's phone before a merchandise purchase: the user types the number, gets a
 * one-time code and types it back. A good code marks the phone verified and returns RESULT_OK.
 */
public class VerifyNumberActivity extends AppCompatActivity implements Response {

    private static final int REQUEST_SEND = 1;
    private static final int REQUEST_VERIFY = 2;

    private EditText phone, otp;
    private TextView status;
    private Button verify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_number);
        phone = findViewById(R.id.verify_phone);
        otp = findViewById(R.id.verify_otp);
        status = findViewById(R.id.verify_status);
        verify = findViewById(R.id.verify_button);
        // Stays disabled until a code has been sent successfully, so verification can't run first.
        verify.setEnabled(false);
        findViewById(R.id.send_otp_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = phone.getText().toString().trim();
                // Only 7 to 15 digits pass. trim removes outer spaces, but "98765 43210" with an
                // inner space, or a number with a leading "+", is refused.
                if (!number.matches("\\d{7,15}")) {
                    status.setText(R.string.megopublish_enter_valid_phone);
                    return;
                }
                // The country code is fixed at "+91", and the number is sent without it.
                new RestApiController(VerifyNumberActivity.this, VerifyNumberActivity.this, REQUEST_SEND, false)
                        .senOptData(new SendOtp(VerifyNumberActivity.this, number, "+91"));
            }
        });
        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = otp.getText().toString().trim();
                if (!Utility.isValid(code)) {
                    status.setText(R.string.megopublish_enter_otp);
                    return;
                }
                // The number is read from the field again here, so if it was edited after the code
                // was sent, the edited number is what gets verified.
                new RestApiController(VerifyNumberActivity.this, VerifyNumberActivity.this, REQUEST_VERIFY, false)
                        .senOptDataVer(new SendOtpVrification(VerifyNumberActivity.this, phone.getText().toString().trim(), code));
            }
        });
    }

    @Override
    public void onResponseObtained(Object result, int type, boolean isCache) {
        boolean ok;
        String message;
        try {
            // An answer that isn't JSON counts as failure and shows the generic message; a missing
            // status field also reads as false.
            JSONObject answer = new JSONObject(result.toString());
            ok = answer.optBoolean("status");
            message = answer.optString("message");
        } catch (JSONException e) {
            ok = false;
            message = getString(R.string.megopublish_something_wrong);
        }
        status.setText(message);
        if (type == REQUEST_SEND && ok) {
            verify.setEnabled(true);
        } else if (type == REQUEST_VERIFY && ok) {
            new AppPreference(this).setBoolean(AppPreference.IS_VERIFIED, true);
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onErrorObtained(String error, int type) {
        // A request failure only shows a message; the verify button keeps whatever state it had.
        status.setText(R.string.megopublish_something_wrong);
    }
}
