package com.syrofen.megoauth;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the platform's authorization leaves on the device: the install's token key, the signed-in user's meward id,
 * the module server keys (megobasekey, megoblogkey, megosocialversionkey, megohelperkey ...), the app theme and
 * the update state ("status", "androidlink", "message"), plus the few values the modules keep beside them.
 */
public class AuthorisedPreference {

    private static final String PREFERENCE_NAME = "megoauth_preference";
    static final String KEY_TOKEN = "tokenkey";
    static final String KEY_MEWARD = "mewardid";
    static final String KEY_THEME_COLOR = "theme_color";
    static final String KEY_THEME_ID = "theme_id";
    static final String KEY_VERTICAL_ID = "vertical_id";

    private final SharedPreferences preferences;

    public AuthorisedPreference(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /** The stored text, or "" when nothing is stored under the key. */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void setString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /** A module switch the server sends as "active" / "inactive" (or 1 / 0, true / false). */
    public boolean isActive(String key) {
        String value = getString(key).trim();
        return value.equalsIgnoreCase("active") || value.equals("1") || value.equalsIgnoreCase("true");
    }

    /** The install's token key from the last authorization, "" before the first one. */
    public String getTokenKey() {
        return getString(KEY_TOKEN);
    }

    /** The meward id of the user signed in on this install (anonymous or registered), "" when none. */
    public String getMewardId() {
        return getString(KEY_MEWARD);
    }

    /** The app's theme colour as "#RRGGBB"; the platform's grey until the server sent one. */
    public String getThemeColor() {
        String color = getString(KEY_THEME_COLOR);
        return color.matches("#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})") ? color : "#666666";
    }

    public int getThemeId() {
        try {
            return Integer.parseInt(getString(KEY_THEME_ID));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** The business vertical the app is registered under (the server's id, e.g. "1"); "" before authorization. */
    public String getVerticalId() {
        return getString(KEY_VERTICAL_ID);
    }

}
