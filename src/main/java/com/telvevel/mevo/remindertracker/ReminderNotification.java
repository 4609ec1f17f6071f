/*
 * Posts reminder notifications for a ReminderBean in one of two forms. displayNotification builds
 * a standard compat notification with big-text style, while displayNotificationCustom fills a
 * collapsed and an expanded RemoteViews layout with the title, description and current clock time.
 * Both map the bean's remindermodtype to a "from" extra, add the sub-module type as "remindtype",
 * and open DashBoardDemo on tap through a PendingIntent. The sub-module type is both the request
 * code and the notification id, so a later reminder for the same sub-module replaces the earlier
 * one. All methods share the NotificationManager fetched in the constructor.
 */
package com.telvevel.mevo.remindertracker;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.telvevel.mevo.R;
import com.fenririx.appdashboard.DashBoardDemo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Class which creates the Notification as per the reminder which is set by the user on the app
 */

public class ReminderNotification{

    private Context context;
    /**
     * Used only by cancelNotification; both display methods notify under the bean's sub-module
     * type instead.
     */
    private static int notificationID = 9716;
    private NotificationManager manager = null;

    /**
     * Creates the notification helper
     *
     * @param context used to build notifications and open the dashboard when a notification is tapped
     */
    public ReminderNotification(Context context) {
        this.context = context;
        // Fetched once here; both display methods and cancelNotification rely on it being set.
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    }

    /**
     * Create default notification with exlude remoteviews
     * and shown in the notified bar
     * @param modulebean bean class of individual tracker
     */
    public void displayNotification(ReminderBean modulebean,String type) {
        Log.i("Start", "notification");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context);
        builder.setContentTitle(modulebean.remindertitle);
        builder.setAutoCancel(true);
        // The shown timestamp is 1.5 seconds ahead of posting: for example, posting at
        // 10:00:00.000 shows 10:00:01.500.
        long delaytime = System.currentTimeMillis();
        delaytime = delaytime + 1500;
        builder.setWhen(delaytime);
        // The big-text style shows the full description when expanded, and setContentText supplies
        // the collapsed line.
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(modulebean.reminderdescription));
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        builder.setContentText(modulebean.reminderdescription);
        builder.setTicker(modulebean.remindertitle);
        // Both branches set the same small icon, and only Lollipop and later also get the large
        // app icon, decoded from resources on each call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.ticker_icon);
            Bitmap remote_picture = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon_small);
            builder.setLargeIcon(remote_picture);
        } else {
            builder.setSmallIcon(R.drawable.ticker_icon);
        }
        // The maximum priority is set only on Jelly Bean and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            builder.setPriority(Notification.PRIORITY_MAX);
        }
        // A module type that matches no case keeps this intent, so the dashboard still opens but
        // without a "from" extra.
        Intent gotoscreenintent = new Intent(context, DashBoardDemo.class);
        switch (modulebean.remindermodtype) {
            case ReminderTracker.CALORIE_TRACKER:
                gotoscreenintent = new Intent(context, DashBoardDemo.class);
                gotoscreenintent.putExtra("from", "notificationCalories");
                break;

            case ReminderTracker.STEPS:
                gotoscreenintent = new Intent(context, DashBoardDemo.class);
                gotoscreenintent.putExtra("from", "notificationSteps");
                break;

            case ReminderTracker.WATER:
                gotoscreenintent = new Intent(context, DashBoardDemo.class);
                gotoscreenintent.putExtra("from", "notificationWater");
                break;

            case ReminderTracker.WEATHER_NOTIFICATION:
                gotoscreenintent = new Intent(context, DashBoardDemo.class);
                gotoscreenintent.putExtra("from", "notificationWeather");
                break;

            case ReminderTracker.MEALPLAN:
                gotoscreenintent = new Intent(context, DashBoardDemo.class);
                gotoscreenintent.putExtra("from", "notificationMealPlan");
                break;

            case ReminderTracker.WORKOUT:
                gotoscreenintent = new Intent(context, DashBoardDemo.class);
                gotoscreenintent.putExtra("from", "notificationExercise");
                break;

            default:

                break;

        }

        // Lets the dashboard tell which sub-module the tapped reminder belongs to.
        gotoscreenintent.putExtra("remindtype", modulebean.remindersubmodtype);
        // If DashBoardDemo is already in the task, activities above it are cleared and the
        // existing instance receives this intent instead of a new one being started.
        gotoscreenintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // PendingIntents match on request code and intent but not extras, so with
        // FLAG_UPDATE_CURRENT a new notification with the same sub-module number, even from
        // another module type, overwrites the extras of the existing pending intent.
        int requestID = modulebean.remindersubmodtype;

        PendingIntent contentIntent = PendingIntent.getActivity(context, requestID, gotoscreenintent, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(contentIntent);

        Notification notp = builder.build();
        //The reminder sub-module type is used as the notification id

        manager.notify(modulebean.remindersubmodtype, notp);

    }

    /**
     * create the custom layout for the notification using remoteviews
     * @param modulebean modulebean bean class of individual tracker
     */
    public void displayNotificationCustom(ReminderBean modulebean,String type) {
        Log.i("Start", "notification");

        // Expanded layout, attached as bigContentView on Jelly Bean and later; the small layout is
        // the collapsed content.
        RemoteViews expandedView = new RemoteViews(context.getPackageName(),
                R.layout.remind_customnotif_large);

        RemoteViews smallView = new RemoteViews(context.getPackageName(),
                R.layout.remind_customnotif);
        Notification.Builder builder = new Notification.Builder(
                context);
        builder.setAutoCancel(true);
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        builder.setContentTitle(modulebean.remindertitle);

        // 12-hour clock with an AM/PM marker, for example 19:05 becomes "07:05 PM". It is the
        // posting time, not the reminder's start time.
        String mTime = new SimpleDateFormat("hh:mm a").format(new Date());

        expandedView.setTextViewText(R.id.title, modulebean.remindertitle);
        expandedView.setTextViewText(R.id.text, modulebean.reminderdescription);
        expandedView.setTextViewText(R.id.texttime, mTime);

        smallView.setTextViewText(R.id.title, modulebean.remindertitle);
        smallView.setTextViewText(R.id.text, modulebean.reminderdescription);
        smallView.setTextViewText(R.id.texttime, mTime);
        Intent gotoscreenintent = new Intent(context, DashBoardDemo.class);
        /*
          depending on type of module notification to be open activity screen
         */
        switch (modulebean.remindermodtype) {
            case ReminderTracker.CALORIE_TRACKER:
                gotoscreenintent = new Intent(context, DashBoardDemo.class);
                gotoscreenintent.putExtra("from", "notificationCalories");
                break;

            case ReminderTracker.STEPS:
                gotoscreenintent = new Intent(context, DashBoardDemo.class);
                gotoscreenintent.putExtra("from", "notificationSteps");
                break;

            case ReminderTracker.WATER:
                gotoscreenintent = new Intent(context, DashBoardDemo.class);
                gotoscreenintent.putExtra("from", "notificationWater");
                break;

            case ReminderTracker.WEATHER_NOTIFICATION:
                gotoscreenintent = new Intent(context, DashBoardDemo.class);
                gotoscreenintent.putExtra("from", "notificationWeather");
                break;

            case ReminderTracker.MEALPLAN:
                gotoscreenintent = new Intent(context, DashBoardDemo.class);
                gotoscreenintent.putExtra("from", "notificationMealPlan");
                break;

            case ReminderTracker.WORKOUT:
                gotoscreenintent = new Intent(context, DashBoardDemo.class);
                gotoscreenintent.putExtra("from", "notificationExercise");
                break;

            default:

                break;

        }

        gotoscreenintent.putExtra("remindtype", modulebean.remindersubmodtype);
        gotoscreenintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        int requestID = modulebean.remindersubmodtype;

        PendingIntent contentIntent = PendingIntent.getActivity(context, requestID, gotoscreenintent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(contentIntent);

        Notification notp = null;
        // The platform builder keeps the title, sound and intent set above; the expanded view can
        // only be attached to the built Notification through bigContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            builder.setPriority(Notification.PRIORITY_MAX);
            notp = builder
                    .setSmallIcon(R.drawable.ticker_icon)
                    .setAutoCancel(true)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon_small))
                    .setContentText(modulebean.reminderdescription)
                    .setContentIntent(contentIntent)
                    .setContent(smallView)
                    .build();
            notp.bigContentView = expandedView;

        } else {
            // Older devices use a separate compat builder, so the builder above is discarded.
            // There is no expanded view or large icon, and the timestamp is one second ahead of
            // posting.
            long delaytime = System.currentTimeMillis();
            delaytime = delaytime + 1000;
            NotificationCompat.Builder builder_v5 = new NotificationCompat.Builder(
                    context);
            notp = builder_v5.setContentTitle(modulebean.remindertitle).setAutoCancel(true)
                    .setWhen(delaytime)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setContentText(modulebean.reminderdescription)
                    .setTicker(modulebean.remindertitle)
                    .setSmallIcon(R.drawable.app_icon_small)
                    .setAutoCancel(true)
                    .setContent(smallView)
                    .setContentIntent(contentIntent).build();

        }

        //Only notify when the device clock is later than 1 January 1980
        Calendar now = Calendar.getInstance();
        // Only the date is moved, so the threshold is 1 January 1980 at the current time of day in
        // the default time zone.
        now.set(Calendar.DAY_OF_MONTH, 1);
        now.set(Calendar.MONTH, Calendar.JANUARY);
        now.set(Calendar.YEAR, 1980);
        if (System.currentTimeMillis() > now.getTimeInMillis()) {
            manager.notify(modulebean.remindersubmodtype, notp);
        }

    }

    /**
     * cancel the notification with the fixed notification id
     */
    public void cancelNotification() {
        Log.i("Cancel", "notification");
        // Removes only the notification posted under notificationID.
        manager.cancel(notificationID);
    }
}
