package com.syrofen.megoeventssdkhandler;

import android.content.Context;
import android.util.Log;

import com.syrofen.megoauth.MegoAuthorizer;
import com.syrofen.megoeventbuilder.bean.CustomProperty;
import com.syrofen.megoeventpersistence.MewardDbHandler;

import org.json.JSONArray;
import org.json.JSONObject;

/** Readies the rewards SDK: fetches the app's reward rules (once a start) and keeps the user's values they compare with. */
public class ActionSdkIntializer {

    private static final String TAG = "ActionSdkIntializer";
    private static final String RULES = "me_events/MeEvents/rules";
    /** The application whose rules were fetched in this process. */
    private static Context fetchedFor;

    private final Context context;

    public ActionSdkIntializer(Context context) {
        this.context = context.getApplicationContext();
    }

    public void intializeSdk() {
        synchronized (ActionSdkIntializer.class) {
            if (fetchedFor == context) {
                return;
            }
            fetchedFor = context;
        }
        MegoAuthorizer.post(context, RULES, new JSONObject(), new MegoAuthorizer.IServerReply() {
            @Override
            public void onReply(JSONObject reply, String error) {
                if (reply == null) {
                    Log.w(TAG, "rules not fetched: " + error);
                    synchronized (ActionSdkIntializer.class) {
                        fetchedFor = null;
                    }
                    return;
                }
                JSONArray rules = reply.optJSONArray("rules");
                new MewardDbHandler(context).saveRules(rules == null ? new JSONArray() : rules);
            }
        });
    }

    /** Keeps one of the user's values (steps goal, daily nutrient targets, birth day ...) for the reward rules. */
    public void intializeDynamicId(CustomProperty property) {
        new MewardDbHandler(context).setDynamicValue(property.id, property.value);
    }
}
