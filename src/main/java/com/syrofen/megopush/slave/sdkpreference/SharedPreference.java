package com.syrofen.megopush.slave.sdkpreference;

import android.content.Context;
import android.content.SharedPreferences;

/** The push SDK's own values: whether the app's first start was noted, and this install's push registration. */
public class SharedPreference {

    private static final String NAME = "megopush_preference";
    private static final String KEY_FIRST_TIME = "first_time";
    private static final String KEY_PUSH_ID = "push_id";
    private static final String KEY_PUSH_USER = "push_user";

    private final SharedPreferences preferences;

    public SharedPreference(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** True once setFirstTime has noted the app's first start. */
    public boolean getFirstTime() {
        return preferences.getBoolean(KEY_FIRST_TIME, false);
    }

    public void setFirstTime() {
        preferences.edit().putBoolean(KEY_FIRST_TIME, true).apply();
    }

    /** The id the push server gave this install ("" before registration). */
    public String getPushId() {
        return preferences.getString(KEY_PUSH_ID, "");
    }

    /** The meward id the registration was made for. */
    public String getPushUser() {
        return preferences.getString(KEY_PUSH_USER, "");
    }

    public void setRegistration(String pushId, String mewardId) {
        preferences.edit().putString(KEY_PUSH_ID, pushId).putString(KEY_PUSH_USER, mewardId).apply();
    }
}
