package com.syrofen.messagecenter.prefrences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The message center's stored settings, e.g. its setup under "messagecenter_config".
 */
public class AppPreference {

    public static final String NAME = "messagecenter_preference";

    private final SharedPreferences preferences;

    public AppPreference(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** The stored text, or null when nothing is stored under the key. */
    public String getString(String key) {
        return preferences.getString(key, null);
    }
}
