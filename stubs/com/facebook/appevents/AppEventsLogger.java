/* Stand-in for the Facebook SDK's AppEventsLogger: app activation events; with no Facebook service here it only notes whether the app is active. */
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {

    private static volatile boolean sActive;

    private AppEventsLogger() {
    }

    public static void activateApp(Context context) {
        sActive = true;
    }

    public static void deactivateApp(Context context) {
        sActive = false;
    }
}
