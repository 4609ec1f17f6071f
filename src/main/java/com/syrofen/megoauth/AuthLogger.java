package com.syrofen.megoauth;

import android.util.Log;

/** The platform's error log: modules hand it failures they recover from. */
public class AuthLogger {

    private static final String TAG = "MegoAuth";

    private AuthLogger() {
    }

    public static void logException(Exception exception) {
        Log.e(TAG, String.valueOf(exception.getMessage()), exception);
    }
}
