package com.melsavia.android_melsavia_ble.common;

/**
 * Switches of the band library.
 */
public class Constants {

    /**
     * DEBUG on: parse failures and packets that fail to cast are also written to the log files of
     * LogUtil.file. The app switches it on at start.
     */
    public static class Debug {
        public static boolean DEBUG = false;
    }
}
