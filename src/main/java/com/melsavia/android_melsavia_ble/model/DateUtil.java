package com.melsavia.android_melsavia_ble.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates for the names of the library's log files.
 */
public class DateUtil {

    /** Today as yyyyMMdd, for example 20240305. */
    public String getYyyyMMddDate() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
