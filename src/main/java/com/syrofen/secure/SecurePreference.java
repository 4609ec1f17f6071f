package com.syrofen.secure;

import android.content.Context;
import android.content.SharedPreferences;

/** A named preference file private to the app, for the preference classes built on it. */
public class SecurePreference {

    private final SharedPreferences preference;
    private final SharedPreferences.Editor editor;

    public SecurePreference(Context context, String name) {
        preference = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = preference.edit();
    }

    public SharedPreferences getPrefrence() {
        return preference;
    }

    public SharedPreferences.Editor getEditor() {
        return editor;
    }
}
