package com.app.defaultsetting.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the setup prompts remember: the setup step and whether the user was sent to the auto-start
 * and battery screens.
 */
public class AppPreference {

    /** Set once the user was sent to the auto-start manager. */
    public static final String AUTOSTARTMANAGER = "autostartmanager";
    /** Set once the user was sent to the battery optimisation screen. */
    public static final String BATTERYMANAGER = "batterymanager";
    /** Set when the battery prompt is wanted after the setup steps are done. */
    public static final String OTHERTMANAGER = "othermanager";

    private static final String NAME = "defaultsetting_preference";
    private static final String IS_FIRST = "isfirst";

    private final SharedPreferences preferences;

    public AppPreference(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    /**
     * The setup step: 1 the auto-start prompt, 2 the battery prompt, 3 done. A new install starts
     * at 1.
     */
    public int getIsFirst() {
        return preferences.getInt(IS_FIRST, 1);
    }

    public void setIsFirst(int step) {
        preferences.edit().putInt(IS_FIRST, step).apply();
    }
}
