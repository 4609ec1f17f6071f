/*
 * Stores one water-reminder flag in a named private preferences file, apart from the default file
 * the other settings classes use. Both static methods reopen that file on each call, so no
 * instance is needed, and the flag reads true until false is stored.
 */
package com.fenririx.appdb;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedData {

    private static final String PREFERENCE_NAME = "FAT_TO_FIT";

    public static final String WATER_REMINDER_ALERT_KEY = "WATER_REMINDER_ALERT";

    public static void set_Water_Reminder_Alert(Context context, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(WATER_REMINDER_ALERT_KEY, value);
        editor.commit();
    }


    public static boolean get_Water_Reminder_Alert(Context context) {

        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);

        return preferences.getBoolean(WATER_REMINDER_ALERT_KEY, true);

    }


}
