/*
 * Posts the given referral stage to the referral service for the signed-in user, and only logs a
 * failure.
 */
package com.syrofen.reffrel;

import android.content.Context;
import android.util.Log;

import com.syrofen.megoauth.MegoAuthorizer;

import org.json.JSONException;
import org.json.JSONObject;

/** Tells the referral service how far the signed-in user has come ("purchase" after the first order). */
public class UpdateReffrelStatus {

    private static final String TAG = "UpdateReffrelStatus";
    private static final String UPDATE = "me_reffrel/Reffrel/update";

    public void updateReffrelStatus(Context context, String type) {
        JSONObject body = new JSONObject();
        try {
            body.put("type", type);
        } catch (JSONException e) {
            // The key is a constant, so this checked exception is rethrown unchecked rather than
            // handled.
            throw new IllegalStateException(e);
        }
        // The application context keeps the pending reply from holding a screen.
        MegoAuthorizer.post(context.getApplicationContext(), UPDATE, body, new MegoAuthorizer.IServerReply() {
            @Override
            public void onReply(JSONObject reply, String error) {
                // A null reply means failure; the error text is logged and nothing is retried.
                if (reply == null) {
                    Log.w(TAG, "referral status: " + error);
                }
            }
        });
    }
}
