/*
 * Turns a built reward event into a JSON body holding the event id, its status, its properties and
 * the user's kept values from MewardDbHandler, then posts it to the trigger path through
 * MegoAuthorizer. The reply decides whether credits were earned. An optional listener hears that
 * result along with the server's message or the error text.
 */
package com.syrofen.megoeventsdkintializer;

import android.content.Context;
import android.util.Log;

import com.syrofen.megoauth.MegoAuthorizer;
import com.syrofen.megoeventbuilder.bean.IsucessListener;
import com.syrofen.megoeventpersistence.MewardDbHandler;
import com.syrofen.megoeventssdkhandler.MegoRewardHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Sends the user's reward events. The server matches each against the app's reward rules, with the event's
 * properties and the user's kept values, and records the credits it earns in the user's history.
 */
public class RewardGenerator {

    private static final String TAG = "RewardGenerator";
    private static final String TRIGGER = "me_events/MeEvents/trigger";

    private final Context context;

    public RewardGenerator(Context context) {
        // Keeps only the application context, because the reply callback may run after the calling
        // screen is gone.
        this.context = context.getApplicationContext();
    }

    public void send(MegoRewardHandler handler) {
        send(handler, null);
    }

    public void send(MegoRewardHandler handler, IsucessListener listener) {
        post(body(handler), listener);
    }

    /** A purchase: the order, its amount (whole units) and the order before it go along as the event's properties. */
    public void sendPurchaseHit(MegoRewardHandler handler, String orderId, int amount, String previousOrder) {
        // Purchase fields are written after the handler's own properties, so they replace any
        // property of the same name. A null previousOrder removes that key, since JSONObject.put
        // with null drops the mapping.
        JSONObject body = body(handler);
        try {
            JSONObject properties = body.getJSONObject("properties");
            properties.put("orderid", orderId);
            properties.put("amount", amount);
            properties.put("previousorder", previousOrder);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        post(body, null);
    }

    private JSONObject body(MegoRewardHandler handler) {
        JSONObject body = new JSONObject();
        try {
            body.put("eventid", handler.getEventId());
            body.put("status", handler.getEventStatus());
            JSONObject properties = new JSONObject();
            for (Map.Entry<String, Object> property : handler.getProperties().entrySet()) {
                // Null values become JSONObject.NULL, so they are sent as JSON null rather than
                // dropped.
                properties.put(property.getKey(), property.getValue() == null ? JSONObject.NULL : property.getValue());
            }
            body.put("properties", properties);
            // Reads the database on the caller's thread at every send, so each event carries the
            // values kept at that moment.
            body.put("dynamic", new MewardDbHandler(context).getDynamicValues());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return body;
    }

    private void post(JSONObject body, final IsucessListener listener) {
        MegoAuthorizer.post(context, TRIGGER, body, new MegoAuthorizer.IServerReply() {
            @Override
            public void onReply(JSONObject reply, String error) {
                // Credits count as earned only when a reply came back with a positive coins field;
                // a reply without that field reads as 0.
                boolean earned = reply != null && reply.optInt("coins") > 0;
                if (reply == null) {
                    Log.w(TAG, "event not sent: " + error);
                }
                if (listener != null) {
                    listener.onResult(earned, reply != null ? reply.optString("message") : error);
                }
            }
        });
    }
}
