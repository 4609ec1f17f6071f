package com.syrofen.megopush;

import android.content.Context;
import android.util.Log;

import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megoauth.MegoAuthorizer;
import com.syrofen.megopush.slave.advCallback.HandlePush;
import com.syrofen.megopush.slave.sdkpreference.SharedPreference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The push SDK: registers this install (and its user) with the platform's push server, and through its
 * automation controller reports each time the app comes to the front, which is when the pushes waiting for this
 * install are delivered to HandlePush.
 */
public class MegoPushController {

    private static final String TAG = "MegoPushController";
    private static final String REGISTER = "me_push/MegoPush/register";
    private static final String APP_OPEN = "me_push/MegoPush/appopen";

    private final Context context;
    private final SharedPreference preference;
    private final AutomationController automation = new AutomationController();

    /** Registers this install for pushes unless it already is, for the user signed in now. */
    public MegoPushController(Context context) {
        this.context = context.getApplicationContext();
        this.preference = new SharedPreference(context);
        String user = new AuthorisedPreference(context).getMewardId();
        if (preference.getPushId().length() == 0 || !preference.getPushUser().equals(user)) {
            register(user);
        }
    }

    public AutomationController getAutomationController() {
        return automation;
    }

    private void register(final String user) {
        JSONObject body = new JSONObject();
        try {
            body.put("deviceid", MegoAuthorizer.deviceId(context));
            body.put("pushid", preference.getPushId());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        MegoAuthorizer.post(context, REGISTER, body, new MegoAuthorizer.IServerReply() {
            @Override
            public void onReply(JSONObject reply, String error) {
                if (reply == null) {
                    Log.w(TAG, "push registration: " + error);
                    return;
                }
                preference.setRegistration(reply.optString("pushid"), user);
            }
        });
    }

    /** The in-app automation: app opens, and the delivery of waiting pushes. */
    public class AutomationController {

        /** Reports that the app came to the front, and hands the pushes waiting for this install to HandlePush. */
        public void registerOnResume() {
            String pushId = preference.getPushId();
            if (pushId.length() == 0) {
                return;
            }
            JSONObject body = new JSONObject();
            try {
                body.put("pushid", pushId);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            MegoAuthorizer.post(context, APP_OPEN, body, new MegoAuthorizer.IServerReply() {
                @Override
                public void onReply(JSONObject reply, String error) {
                    if (reply == null) {
                        Log.w(TAG, "app open: " + error);
                        return;
                    }
                    JSONArray pushes = reply.optJSONArray("pushes");
                    for (int i = 0; pushes != null && i < pushes.length(); i++) {
                        JSONObject push = pushes.optJSONObject(i);
                        HandlePush.getInstance().deliver(new AdvancePush(push.optString("body")));
                    }
                }
            });
        }
    }
}
