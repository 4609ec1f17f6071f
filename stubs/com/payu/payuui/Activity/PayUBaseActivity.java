/*
 * Stand-in for PayU UI's payment screen (PayUBaseActivity). There is no PayU gateway here: the screen answers
 * unpaid at once, finishing with RESULT_CANCELED and "payu_response" = {"status":"failure","txnid":…,"error_Message":…}.
 */
package com.payu.payuui.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class PayUBaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSONObject response = new JSONObject();
        try {
            response.put("status", "failure");
            response.put("txnid", getIntent().getStringExtra("txnid"));
            response.put("amount", getIntent().getStringExtra("amount"));
            response.put("error_Message", "Payment not completed: the PayU gateway can't be reached");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Intent result = new Intent();
        result.putExtra("payu_response", response.toString());
        setResult(RESULT_CANCELED, result);
        finish();
    }
}
