package com.melsavia.android_melsavia_ble.utils;

import android.util.Log;

/**
 * Logging of the band library: to logcat, and lines appended to a log file on the external
 * storage.
 */
public class LogUtil {

    private static final String TAG = "WristBand";

    public static void i(String message) {
        Log.i(TAG, message);
    }

    /**
     * Appends the message as one line to dir/fileName on the external storage.
     */
    public static void file(String message, String fileName, String dir) {
        Util.write2SDFromInput(dir, fileName, Util.StringTOInputStream(message + "\n"));
    }
}
