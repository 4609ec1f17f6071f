package com.syrofen.mecomapp;

import android.content.Context;

import com.syrofen.megoauth.AuthorisedPreference;

/**
 * The catalogue module's application-wide values: the screen width, the store the catalogue sells from and the app
 * style. The platform's base Application fills them in on start (see com.syrofen.megoauth.AppController).
 */
public class MainApplication {

    /** The screen width in pixels. */
    public static int width;
    private static Context application;

    private MainApplication() {
    }

    public static void init(Context context) {
        application = context.getApplicationContext();
        width = application.getResources().getDisplayMetrics().widthPixels;
    }

    /** The store the catalogue was configured with (MegoPublishConfig keeps it as "appstoreid"), so cart items match the cart's store. */
    public static String getStoreId() {
        return application == null ? ""
                : application.getSharedPreferences("appprefrence", Context.MODE_PRIVATE).getString("appstoreid", "");
    }

    public static AppStyle getAppStyle() {
        return new AppStyle(application == null ? 1 : new AuthorisedPreference(application).getThemeId());
    }

    /** The app's style as the catalogue screens pick their look by it. */
    public static class AppStyle {

        public final int themeNumber;

        AppStyle(int themeNumber) {
            this.themeNumber = themeNumber;
        }
    }
}
