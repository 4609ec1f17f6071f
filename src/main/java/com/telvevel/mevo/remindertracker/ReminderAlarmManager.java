/*
 * Handles the reminder alarm broadcast: each receipt starts the reminder service for the alarm id
 * in the intent, then asks the service to set a timer for any of alarms 1002 to 1005 that has no
 * pending broadcast. startCheckReminder decides whether a stored reminder is due today, by repeat
 * mode, weekday mask and date range, and passes due ones to HandleTables. HandleTables dispatches
 * on module type to a per-module check that fills in text, stores the reminder, and shows a dialog
 * activity or a notification. The methods after onReceive that build trackers, read resources or
 * start components depend on the context field that onReceive sets.
 */
package com.telvevel.mevo.remindertracker;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.telvevel.mevo.R;
import com.fenririx.apputil.MyLogger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ReminderAlarmManager extends WakefulBroadcastReceiver {

    /**
     * Set only in onReceive, so methods that read it need onReceive to have run on this instance
     * first.
     */
    Context context;
    /**
     * Action put on the intents that target this receiver; together with the request code it
     * identifies each alarm's PendingIntent.
     */
    public static final String REMINDERACTION = "com.mevo.alarmreminder";
    private ReminderTracker reminderTracker;
    ReminderPreference preference;
    /**
     * Reminder row that startCheckReminder looks up through getReminderDetailById.
     */
    private int id;
    private int module;
    private int submodule;
    /**
     * Target class name handed to ReminderNotification when the prompt setting is off.
     */
    private String classname ="com.fenririx.appdashboard.DashBoardDemo";
    private ReminderStatusChecker reminderStatusChecker;

    @Override

    public void onReceive(Context context, Intent intent) {

       MyLogger.println("1989 OnReceive Callled  ReminderAlarmManager = "+ Calendar.getInstance().getTime());
        this.context = context;

        // An intent without an alarmid extra is treated as alarm 1001.
        MevoReminderService.startMevoReminderService(context, intent.getIntExtra("alarmid", 1001));

        Intent alarmIntent = new Intent(context, ReminderAlarmManager.class);
        alarmIntent.setAction(REMINDERACTION);

        // The same Intent object is reused for each alarm id; only the extra and the request code
        // change.
        alarmIntent.putExtra("alarmid", 1002);
        // FLAG_NO_CREATE returns null instead of creating a PendingIntent, so null means nothing
        // with this request code and intent is pending, and only then is the service asked to set
        // that timer. PendingIntent matching ignores extras, so the request code is what tells the
        // four alarms apart.
        PendingIntent sender = PendingIntent.getBroadcast(context, 1002, alarmIntent, PendingIntent.FLAG_NO_CREATE);

        if (sender == null) {
            MevoReminderService.startMevoReminderServiceTimer(context, false, 1002);
        }

        alarmIntent.putExtra("alarmid", 1003);
        sender = PendingIntent.getBroadcast(context, 1003, alarmIntent, PendingIntent.FLAG_NO_CREATE);

        if (sender == null) {
            MevoReminderService.startMevoReminderServiceTimer(context, false, 1003);
        }

        alarmIntent.putExtra("alarmid", 1004);
        sender = PendingIntent.getBroadcast(context, 1004, alarmIntent, PendingIntent.FLAG_NO_CREATE);

        if (sender == null) {
            MevoReminderService.startMevoReminderServiceTimer(context, false, 1004);
        }

        alarmIntent.putExtra("alarmid", 1005);
        sender = PendingIntent.getBroadcast(context, 1005, alarmIntent, PendingIntent.FLAG_NO_CREATE);

        if (sender == null) {
            MevoReminderService.startMevoReminderServiceTimer(context, false, 1005);
        }
    }


    public void startCheckReminder( )
    {
        // Fresh collaborators are built on each call from the context that onReceive stored.
        reminderTracker = new ReminderTracker(context);
        preference = ReminderPreference.getInstance(context);
        reminderStatusChecker = new ReminderStatusChecker(context);

        Calendar calendar, nowCalendar;

        nowCalendar = Calendar.getInstance();
        // Current time of day, used below to tell whether the water reminder's start time has
        // already passed today.
        int hour =  nowCalendar.get(Calendar.HOUR_OF_DAY);
        int minute =  nowCalendar.get(Calendar.MINUTE);

        MyLogger.println("147 Mevo Service Time hour is"+hour);
        MyLogger.println("147 Mevo Service Time minute is"+minute);
        try
        {
            ReminderBean bean ;
            // get(0) throws on an empty list; the catch below absorbs that and any other failure
            // in this block, so the reminder check further down still runs.
            List<ReminderBean> tasks = reminderTracker.getReminderListByModule(ReminderTracker.WATER);
            bean = tasks.get(0);
            if( bean != null)
            {
                int beanhour, beantime;
                calendar = Calendar.getInstance();

                boolean cancel =false;
                if(bean.starttimemillis >0)
                {
                    calendar.setTimeInMillis(bean.starttimemillis);
                    beanhour = calendar.get(Calendar.HOUR_OF_DAY);
                    beantime = calendar.get(Calendar.MINUTE);

                    // The start time counts as passed when its hour is earlier, or the hour is
                    // equal and the minute earlier; e.g. at 09:10 a start of 08:30 sets cancel,
                    // while 09:15 does not.
                    if(beanhour < hour)
                    {
                        cancel = true;
                    }
                    else if( beanhour == hour && beantime < minute)
                    {
                        cancel = true;
                    }
                    if(cancel) {
                        // A passed start time is saved again with the current water-hours
                        // preference through updateReminderTIme.
                        bean.waterhours = preference.getwaterhours();
                        reminderTracker = new ReminderTracker(context);
                        synchronized (reminderTracker) {
                            reminderTracker.updateReminderTIme(bean);
                        }
                    }
                }
                else {
                    // With no start time stored yet, the current instant becomes the start time
                    // before the bean is saved.
                    bean.starttimemillis = calendar.getTimeInMillis();
                    bean.waterhours = preference.getwaterhours();
                    reminderTracker = new ReminderTracker(context);
                    synchronized (reminderTracker) {
                        reminderTracker.updateReminderTIme(bean);
                    }
                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        // Holds at most one reminder, the one matching the id field, so the loop below sees zero
        // or one entry.
        ArrayList<ReminderBean> arraylist = new ArrayList<>();

        ReminderBean bean = reminderTracker.getReminderDetailById(id);
        if( bean != null)
            arraylist.add(bean) ;

        MyLogger.println("<<<<< arraylist size  = "+ arraylist.size());

        if(arraylist.size() > 0) {
            for (int i = 0; i < arraylist.size(); i++) {
                // Start time is today at the reminder's hour and minute; for workouts the date
                // moves to the stored start date, which checkWorkoutStatus later compares by
                // weekday with today.
                calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, arraylist.get(i).reminderhour);
                calendar.set(Calendar.MINUTE, arraylist.get(i).reminderminute);

                if(arraylist.get(i).remindermodtype == ReminderTracker.WORKOUT)
                {
                    calendar.set(Calendar.DAY_OF_MONTH, arraylist.get(i).reminderstartday);
                    calendar.set(Calendar.MONTH, arraylist.get(i).reminderstartmonth);
                    calendar.set(Calendar.YEAR, arraylist.get(i).reminderstartyear);
                }

                // Written back onto the bean, so HandleTables and updateReminder see this
                // recomputed start time.
                arraylist.get(i).starttimemillis = calendar.getTimeInMillis();

                // reminder_isrepeat and reminderdays must be non-null, since this part is outside
                // the try. Daily and weekly reminders have no date range and are filtered only by
                // weekday.
                if(arraylist.get(i).reminder_isrepeat.equalsIgnoreCase("daily")||arraylist.get(i).reminder_isrepeat.equalsIgnoreCase("weekly"))
                {
                    String reminderdays = arraylist.get(i).reminderdays;

                    // reminderdays is a weekday mask: a '1' at index j matches
                    // Calendar.DAY_OF_WEEK j+1, Sunday first, so "0100000" fires only on Monday
                    // (DAY_OF_WEEK 2); "NA" means any day. The break stops after the first match
                    // so the reminder is handled once.
                    if(!reminderdays.equalsIgnoreCase("NA"))
                    {
                        for (int j = 0; j < reminderdays.length(); j++) {
                            if (reminderdays.charAt(j) == '1')
                            {
                                if( (j+1) == nowCalendar.get(Calendar.DAY_OF_WEEK) )
                                {
                                    HandleTables(arraylist.get(i)) ;
                                    break;
                                }
                            }
                        }
                    }
                    else
                    {
                        HandleTables(arraylist.get(i)) ;
                    }
                }

                else
                {
                    String reminderdays = arraylist.get(i).reminderdays;

                    // One-off reminders with an end date use the date range below; without one
                    // they fire only on their start date.
                    if(arraylist.get(i).reminderendday > 0 && arraylist.get(i).reminderendyear > 0)
                    {
                        // Dates as yyyyMMdd-style numbers so the range check compares whole dates
                        int today = nowCalendar.get(Calendar.YEAR) * 10000 + nowCalendar.get(Calendar.MONTH) * 100 + nowCalendar.get(Calendar.DAY_OF_MONTH);
                        // Months come from Calendar.MONTH, zero-based on both sides; month*100+day
                        // is at most 1131, below 10000, so the year part always decides the order
                        // first.
                        int startDate = arraylist.get(i).reminderstartyear * 10000 + arraylist.get(i).reminderstartmonth * 100 + arraylist.get(i).reminderstartday;
                        int endDate = arraylist.get(i).reminderendyear * 10000 + arraylist.get(i).reminderendmonth * 100 + arraylist.get(i).reminderendday;
                        // Both ends are inclusive. Only a day after the end cancels the
                        // reminder.
                        if(startDate <= today && endDate >= today)
                        {

                            // Inside the range the weekday mask applies as for repeating
                            // reminders; before the start date neither branch runs and the
                            // reminder is kept.
                            if(!reminderdays.equalsIgnoreCase("NA"))
                            {
                                for (int j = 0; j < reminderdays.length(); j++) {
                                    if (reminderdays.charAt(j) == '1')
                                    {
                                        if( (j+1) == nowCalendar.get(Calendar.DAY_OF_WEEK) )
                                        {
                                            HandleTables(arraylist.get(i)) ;
                                            break;
                                        }
                                    }
                                }
                            }
                            else
                            {
                                HandleTables(arraylist.get(i)) ;
                            }
                        }
                        else if(endDate < today)
                        {
                            //Cancel the reminder from reminder track table
                            reminderTracker.cancelSubModuleReminder(arraylist.get(i).remindermodtype,arraylist.get(i).remindersubmodtype);
                        }
                    }
                    else
                    {
                        // Without an end date the reminder is one-shot: on its start date it may
                        // fire by weekday mask and is then cancelled whether or not it fired; on
                        // other days nothing happens.
                        if(arraylist.get(i).reminderstartday == nowCalendar.get(Calendar.DAY_OF_MONTH)
                                && arraylist.get(i).reminderstartmonth == nowCalendar.get(Calendar.MONTH)
                                && arraylist.get(i).reminderstartyear == nowCalendar.get(Calendar.YEAR))
                        {
                            if(!reminderdays.equalsIgnoreCase("NA"))
                            {
                                for (int j = 0; j < reminderdays.length(); j++) {
                                    if (reminderdays.charAt(j) == '1')
                                    {
                                        if( (j+1) == nowCalendar.get(Calendar.DAY_OF_WEEK) )
                                        {
                                            HandleTables(arraylist.get(i)) ;
                                            break;
                                        }
                                    }
                                }
                            }
                            else
                            {
                                HandleTables(arraylist.get(i)) ;
                            }

                            //Cancel the reminder from reminder track table
                            reminderTracker.cancelSubModuleReminder(arraylist.get(i).remindermodtype,arraylist.get(i).remindersubmodtype);
                        }
                    }
                }
            }
        }
    }

    //HandleTables According to the ALarm
    public void HandleTables(ReminderBean bean) {


        // Loaded here if startCheckReminder has not already loaded it.
        if(preference == null)
            preference = ReminderPreference.getInstance(context);

        MyLogger.println("366 on table id "+ bean.remindermodtype) ;

        boolean isprint = false;

        // Each module check decides whether to show the reminder and may set title, description or
        // water hours on the bean; weight reminders always show, and any other module type leaves
        // isprint false.
        switch (bean.remindermodtype) {

            case ReminderTracker.CALORIE_TRACKER:
                //Calorie Tracker
                isprint = checkCalorieTracker(bean);
                break;


            case ReminderTracker.WATER:
                //Water Tracker
                isprint = checkWaterStatus(bean);
                break;

            case ReminderTracker.MEALPLAN:
                //Meal Plan
                isprint = checkMealPlan(bean);
                break;

            case ReminderTracker.WORKOUT:
                //Workout Tracker
                isprint = checkWorkoutStatus(bean);
                break;

            case ReminderTracker.WEIGHT_TRACKER:
                isprint = true;
                break;

        }


        // Runs for every reminder, shown or not, so the fields the checks just set and the
        // recomputed start time are stored.
        reminderTracker.updateReminder( bean);

        if( isprint) {
            // With the prompt setting on, the dialog activity opens; otherwise a notification is
            // posted that points at classname.
            if (preference.ispromptenabled())
                showDialogWindow(bean);
            else
                new ReminderNotification(context).displayNotification(bean, classname);
        }
    }


    public boolean checkCalorieTracker(ReminderBean bean) {
        boolean isreminder = false;

        // Needs both the calorie preference and the reminder's own active flag; the meal text
        // below is set whatever the status checker returns, and a submodule outside the five meals
        // leaves title and description unchanged.
        if(preference.getcaloriestatus() && bean.remindrstatus) {
            isreminder = reminderStatusChecker.getCalorieTracker( bean);

            switch (bean.remindersubmodtype) {
                case ReminderTracker.CALORIE_BREAKFAST: {

                    bean.remindertitle = context.getResources().getString(R.string.app_name) ;
                    bean.reminderdescription = context.getResources().getString(R.string.reminder_calorie_breakfast);
                    break;
                }

                case ReminderTracker.CALORIE_LUNCH:
                {
                    bean.remindertitle = context.getResources().getString(R.string.app_name) ;
                    bean.reminderdescription = context.getResources().getString(R.string.reminder_calorie_lunch);
                    break;
                }

                case ReminderTracker.CALORIE_DINNER:
                {
                    bean.remindertitle = context.getResources().getString(R.string.app_name) ;
                    bean.reminderdescription = context.getResources().getString(R.string.reminder_calorie_dinner);
                    break;
                }

                case ReminderTracker.CALORIE_SNACKS:
                {
                    bean.remindertitle = context.getResources().getString(R.string.app_name) ;
                    bean.reminderdescription = context.getResources().getString(R.string.reminder_calorie_snacks);
                    break;
                }

                case ReminderTracker.CALORIE_BEVERAGES:
                {
                    bean.remindertitle = context.getResources().getString(R.string.app_name) ;
                    bean.reminderdescription = context.getResources().getString(R.string.reminder_calorie_beverages);
                    break;
                }
            }


        }
        return isreminder;
    }

    public boolean checkWaterStatus(ReminderBean bean) {

        boolean isreminder = false;
        // Unlike the calorie and meal checks, bean.remindrstatus is not consulted here.
        if(preference.getwaterstatus()) {
            isreminder = reminderStatusChecker.getWaterTracker( bean);

            bean.remindertitle = context.getResources().getString(R.string.app_name) ;
            bean.reminderdescription = context.getResources().getString(R.string.reminder_water);
        }

        // Set even when water reminders are off, so updateReminder always stores the current
        // preference value.
        bean.waterhours = preference.getwaterhours();

        return isreminder;
    }


    public boolean checkMealPlan(ReminderBean bean) {

        boolean isreminder = false;
        // No title or description is set here, so a shown meal reminder uses whatever text the
        // bean already holds.
        if(preference.getmealstatus() && bean.remindrstatus) {
           isreminder = reminderStatusChecker.getMealPlanTracker( bean);
        }
        return isreminder;
    }


    public boolean checkStepsStatus(ReminderBean bean) {
        boolean isreminder = false;
        if(preference.getstepsstatus())
        {
            // The step count from preferences goes to the status checker, which makes the
            // decision.
            long value = preference.getstepscount();
            isreminder = reminderStatusChecker.getStepsTracker(bean, value);
        }
        return isreminder;
    }



    public boolean checkWorkoutStatus(ReminderBean bean) {

        boolean isreminder = false;

        if (preference.getworkoutstatus()) {
            Calendar cal = Calendar.getInstance() ;
            cal.setTimeInMillis( bean.starttimemillis);

            // Passes only on the weekday of the start time set in startCheckReminder; e.g. a
            // workout whose start date fell on a Tuesday matches only when today is Tuesday.
            if( cal.get(Calendar.DAY_OF_WEEK) == Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
                isreminder = reminderStatusChecker.checkWorkoutStatus(bean);

                bean.remindertitle = context.getResources().getString(R.string.app_name) ;
                bean.reminderdescription = context.getResources().getString(R.string.reminder_workout);
            }
        }
        return isreminder;
    }


    public void showDialogWindow(ReminderBean bean) {
        Intent intent = new Intent(context, ReminderDialogLauncher.class);
        // Android requires this flag to start an activity from a receiver's non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Button labels, module and submodule types, title and message travel as extras for
        // ReminderDialogLauncher to read.
        intent.putExtra("buttonOne", "Open");
        intent.putExtra("buttonTwo", "Close");
        intent.putExtra("promptType", bean.remindermodtype);
        intent.putExtra("subpromptType", bean.remindersubmodtype);
        intent.putExtra("title", bean.remindertitle);
        intent.putExtra("message", bean.reminderdescription);
        context.startActivity(intent);
    }
}
