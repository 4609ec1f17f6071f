package seltadex.app.com.mego_social_comment.datapersistence;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import seltadex.app.com.mego_social_comment.server.Incoming.ConfigData;
import seltadex.app.com.mego_social_comment.server.Incoming.ConfigResponse;

/**
 * Keeps the last social config the server sent, so every screen reads the same setup without
 * asking again. It is stored apart from SocialPrefernce, which initSDK clears.
 */
public class ConfigBackUp {

    private static final String PREFERENCE_NAME = "mego_social_config";
    private static final String KEY_CONFIG = "config";

    private final SharedPreferences preferences;

    private ConfigBackUp(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static ConfigBackUp getConfigBackUpInsatance(Context context) {
        return new ConfigBackUp(context);
    }

    /**
     * Replaces the stored config with the reply's; a reply without one removes it.
     */
    public void insertConfig(ConfigResponse response) {
        if (response == null || response.data == null) {
            preferences.edit().remove(KEY_CONFIG).apply();
        } else {
            preferences.edit().putString(KEY_CONFIG, new Gson().toJson(response.data)).apply();
        }
    }

    /**
     * The stored config, or null before the first config reply.
     */
    public ConfigData fetchConfig() {
        String json = preferences.getString(KEY_CONFIG, null);
        return json == null ? null : new Gson().fromJson(json, ConfigData.class);
    }
}
