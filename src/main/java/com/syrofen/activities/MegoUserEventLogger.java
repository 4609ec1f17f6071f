package com.syrofen.activities;

import android.content.Context;
import android.util.Log;

import com.syrofen.megoauth.MegoAuthorizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs what the user does for the platform's user segments: initializeEvent when the user sets out to do
 * something (taps an entry), terminateEvent when it is done (the screen opened). Ended events are kept in
 * MegoUserDBase and sent to the user server, which keeps them per user.
 */
public class MegoUserEventLogger {

    private static final String TAG = "MegoUserEventLogger";
    private static final String EVENTS = "me_users/MeUserSdk/events";

    private MegoUserEventLogger() {
    }

    public static void initializeEvent(Context context, String eventName) {
        new MegoUserDBase(context).startEvent(eventName, System.currentTimeMillis());
    }

    public static void terminateEvent(Context context, boolean success, String eventName) {
        MegoUserDBase db = new MegoUserDBase(context);
        db.endEvent(eventName, success, System.currentTimeMillis());
        send(context.getApplicationContext(), db);
    }

    /** Sends the ended events not sent yet; they are marked sent once the server took them. */
    private static void send(Context context, final MegoUserDBase db) {
        final JSONArray events = db.fetchUnsentEvents();
        if (events.length() == 0) {
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("events", events);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        MegoAuthorizer.post(context, EVENTS, body, new MegoAuthorizer.IServerReply() {
            @Override
            public void onReply(JSONObject reply, String error) {
                if (reply == null) {
                    Log.w(TAG, "events kept for later: " + error);
                    return;
                }
                for (int i = 0; i < events.length(); i++) {
                    db.markEventSent(events.optJSONObject(i).optLong("id"));
                }
            }
        });
    }
}
