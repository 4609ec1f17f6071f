/*
 * Static helpers that format epoch milliseconds as a clock time or a date, open the shop screen
 * while starting the in-app billing manager, and map numeric publish-type ids to category labels.
 * The methods share no state, so they can be called in any order.
 */
package com.fenririx.water;

import android.content.Context;
import android.content.Intent;

import com.syrofen.megobase.homepage.HomeActivity;
import com.syrofen.merchandising.utility.IABManager;
import com.fenririx.apputil.MyLogger;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Utility {

    /**
     * Uses a 12-hour clock with an AM/PM marker, in the default time zone of Calendar and the
     * default locale of SimpleDateFormat.
     */
    public static String getTime(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("hh:mm a");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return formatter.format(calendar.getTime());

    }

    /**
     * Gives year, month and day with zero-padded fields, in the default time zone.
     */
    public static String getDate(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return formatter.format(calendar.getTime());
    }

    /**
     * Starts HomeActivity with a fixed box id and a "Shop" title, then creates and initializes an
     * IABManager. An exception from either step is only logged, and the launch is not undone.
     */
    public static void hitToShop(Context activity) {
        try {

            Intent intent = new Intent(activity, HomeActivity.class);
            intent.putExtra("boxId", "5F74273C90250");
            intent.putExtra("title", "Shop");

            activity.startActivity(intent);
            IABManager manager = new IABManager(activity);
            manager.initializeSdk(true);
        } catch (Exception e) {
            MyLogger.println("check>>Valida>>>shopHit" + e.toString());
        }
    }


    /**
     * Compares the id case-insensitively against "1" to "9". Both "2" and "3" give "Realtors", and
     * any other value gives "other". A null id throws NullPointerException at the first
     * comparison.
     */
    public static String getPublish_Type(String id) {

        String message_publised;

        System.out.println("MeBaseThemeController.getDrawable_Base id--" + id);

        if (id.equalsIgnoreCase("1")) {
            message_publised = "food";

        } else if (id.equalsIgnoreCase("2")) {
            message_publised = "Realtors";

        } else if (id.equalsIgnoreCase("3")) {
            message_publised = "Realtors";

        } else if (id.equalsIgnoreCase("4")) {
            message_publised = "Events";

        } else if (id.equalsIgnoreCase("5")) {
            message_publised = "Occasions";

        } else if (id.equalsIgnoreCase("6")) {
            message_publised = "SpaSaloon";

        } else if (id.equalsIgnoreCase("7")) {
            message_publised = "Fashion";

        } else if (id.equalsIgnoreCase("8")) {
            message_publised = "Brands";

        } else if (id.equalsIgnoreCase("9")) {
            message_publised = "Profession";

        } else {
            message_publised = "other";
        }
        return message_publised;
    }
}
