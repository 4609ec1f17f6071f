package com.syrofen.megobase.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The shop base's kept values: its configuration from the server, and whether the next fetch must ask the server. */
public class MeSharedPrefMegoBase {

    private static final String NAME = "megobase_preference";
    private static final String KEY_COMPULSORY = "compulsory_hit";
    private static final String KEY_CONFIG = "configuration";

    private static MeSharedPrefMegoBase instance;
    private final Context application;
    private final SharedPreferences preferences;

    private MeSharedPrefMegoBase(Context context) {
        application = context.getApplicationContext();
        preferences = application.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static synchronized MeSharedPrefMegoBase getInstance(Context context) {
        if (instance == null || instance.application != context.getApplicationContext()) {
            instance = new MeSharedPrefMegoBase(context);
        }
        return instance;
    }

    /** "true" makes the next configuration fetch ask the server even when a configuration is kept. */
    public void setCompulsurtHit(String value) {
        preferences.edit().putString(KEY_COMPULSORY, value).apply();
    }

    public String getCompulsurtHit() {
        return preferences.getString(KEY_COMPULSORY, "true");
    }

    /** The kept configuration (JSON text), "" when none. */
    public String getConfiguration() {
        return preferences.getString(KEY_CONFIG, "");
    }

    public void setConfiguration(String json) {
        preferences.edit().putString(KEY_CONFIG, json).apply();
    }
}
