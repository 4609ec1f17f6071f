package com.syrofen.megoauth;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/** Small helpers for screens that follow the app theme sent by the platform. */
public class AuthUtility {

    private AuthUtility() {
    }

    /** Colours the status bar with a darker shade of the app's theme colour (Lollipop and later). */
    public static void setThemeColorInStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        int color = Color.parseColor(new AuthorisedPreference(activity).getThemeColor());
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f;
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.HSVToColor(hsv));
    }
}
