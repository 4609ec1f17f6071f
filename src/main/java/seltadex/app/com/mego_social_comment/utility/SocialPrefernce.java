package seltadex.app.com.mego_social_comment.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the social module keeps between screens: the current cube id and social type
 * ("standalone", "community_product" or "blog"), the server's social version and whether a config
 * has been stored ("Socialkey").
 */
public class SocialPrefernce {

    private static final String PREFERENCE_NAME = "mego_social_preference";

    private final SharedPreferences preferences;

    private SocialPrefernce(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static SocialPrefernce getInstance(Context context) {
        return new SocialPrefernce(context);
    }

    /**
     * The stored text, or "" when nothing is stored under the key.
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void setString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void clearPreference() {
        preferences.edit().clear().apply();
    }
}
