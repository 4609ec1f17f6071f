/*
 * Runs a per-minute check that turns due reminders into notifications while the service is
 * started. onStartCommand builds the shared helpers (tracker, preference, status checker) and
 * replaces any earlier Timer with one whose MyTimer task first fires at the next full minute. Each
 * tick asks ReminderTracker for the reminders due at the current hour and minute, refreshes the
 * stored water reminder, and filters each due reminder by repeat mode, weekday flags and date
 * range. Reminders that pass go to HandleTables, which calls the check method for the reminder's
 * module and shows a notification when that check passes. Static helpers start or stop the service
 * after looking it up among running services, and ask ReminderTracker to set the service's alarm.
 */
package com.telvevel.mevo.remindertracker;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.LayoutInflater;

import com.telvevel.mevo.R;
import com.fenririx.apputil.MyLogger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class MevoReminderService extends Service {

    private LayoutInflater inflater;
    int counter = 0;

    Context context;
    /**
     * Created in onStartCommand and replaced by the timer task during the water refresh, so a tick
     * may use a different instance than the one built at start.
     */
    ReminderTracker alarmtracker;

    ReminderPreference preference;
    Timer timer;
    /**
     * Decides, per module, whether a due reminder should really notify. It is used by the check
     * methods below.
     */
    private ReminderStatusChecker alarmStatusChecker;

    private int day;
    private int month;
    private int year;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The helpers are rebuilt on every start command. The timer thread reads these fields, so
        // they are assigned before the task is scheduled.
        context = this.getApplicationContext();
        alarmtracker = new ReminderTracker(getApplicationContext());
        preference = ReminderPreference.getInstance(getApplicationContext());
        alarmStatusChecker = new ReminderStatusChecker(getApplicationContext());

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        MyLogger.println("<<<<<<<<<<<<<<<service started");

        // Without this cancel, each startService call would add another per-minute task to a new
        // Timer, and every reminder would fire once per running timer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();

        MyTimer counter = new MyTimer();

        // first run on the next full minute, repeating every minute
        Calendar calendar = Calendar.getInstance();
        int sec = calendar.get(Calendar.SECOND);
        // Example: started at second 45 gives delaysec 15, so the first run falls on the next
        // minute boundary. SECOND ranges from 0 to 59, so delaysec ranges from 1 to 60.
        int delaysec = 60 - sec;
        // Only second 59 reaches this branch. Its delay of 1 s becomes 4 s, so the first run lands
        // a few seconds into the following minute.
        if (delaysec < 2) {
            delaysec += 3;
        }

        // Timer.schedule with a period uses fixed-delay execution: each run is timed from the
        // actual start of the previous run, not from the first boundary.
        timer.schedule(counter, delaysec * 1000L, 1000 * 60);

        super.onStartCommand(intent, flags, startId);
        // START_STICKY lets the system recreate the service after killing it and call
        // onStartCommand again, which rebuilds the helpers and reschedules the timer.
        return START_STICKY;
    }


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public void onDestroy() {
        MyLogger.println("1989 service onDestroy Called = ");
        // Cancelling stops future ticks. The Timer's thread would otherwise keep running the task
        // after the service is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    /**
     * Runs on the Timer's background thread and reads the outer service's fields. It assumes
     * onStartCommand has already set them.
     */
    public class MyTimer extends TimerTask {

        /**
         * Passed to displayNotificationCustom with every notification this task shows.
         */
        private String classname = "com.fenririx.appdashboard.DashBoardDemo";

        public void run() {
            // One snapshot of the current time is used for every comparison in this run, so all
            // reminders in one tick see the same minute and day.
            Calendar currentcal = Calendar.getInstance();
            int cur_hour = currentcal.get(Calendar.HOUR_OF_DAY);
            int cur_min = currentcal.get(Calendar.MINUTE);
            int cur_sec = currentcal.get(Calendar.SECOND);
            int cur_day = currentcal.get(Calendar.DAY_OF_MONTH);

            MyLogger.println("147 Mevo Service Time hour is" + cur_hour);
            MyLogger.println("147 Mevo Service Time minute is" + cur_min);
            MyLogger.println("147 Mevo Service Time second is" + cur_sec);
            MyLogger.println("147 Mevo Service Time days is" + cur_day);
            // Fetched before the water refresh below, so this list is unaffected by any update
            // made to the water reminder in the same tick.
            ArrayList<ReminderBean> alarmlist = alarmtracker.getReminderList(cur_hour, cur_min);

            try {
                // Refreshes the first WATER reminder. An empty list makes get(0) throw, which the
                // catch absorbs, so the refresh is skipped and the tick continues.
                ArrayList<ReminderBean> newalarmlist = alarmtracker.getReminderListByModule(ReminderTracker.WATER);
                ReminderBean alarmbean = newalarmlist.get(0);
                if (alarmbean != null) {
                    Calendar thiscal = Calendar.getInstance();
                    if (alarmbean.starttimemillis > 0) {
                        thiscal.setTimeInMillis(alarmbean.starttimemillis);

                        int hour = thiscal.get(Calendar.HOUR_OF_DAY);
                        int minute = thiscal.get(Calendar.MINUTE);

                        // Only the time of day is compared, not the date. Example: stored start
                        // 08:30 and now 09:00 gives 8 < 9, so the reminder is rewritten with the
                        // current water-hours setting.
                        if (hour < cur_hour || (hour == cur_hour && minute < cur_min)) {

                            alarmbean.waterhours = preference.getwaterhours();
                            // Replaces the shared field, so the later cancelSubModuleReminder and
                            // checkWaterStatus calls in this tick use this new instance.
                            alarmtracker = new ReminderTracker(getApplicationContext());
                            synchronized (alarmtracker) {
                                alarmtracker.updateReminderTIme(alarmbean);

                            }

                        }


                    } else {
                        // A start of 0 or less counts as unset, so it is initialised to the
                        // current time before being saved.
                        alarmbean.starttimemillis = thiscal.getTimeInMillis();
                        alarmbean.waterhours = preference.getwaterhours();
                        alarmtracker = new ReminderTracker(getApplicationContext());
                        synchronized (alarmtracker) {
                            alarmtracker.updateReminderTIme(alarmbean);
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            MyLogger.println("<<<<< arraylist size  = " + alarmlist.size());

            if (alarmlist != null && alarmlist.size() > 0) {

                for (int i = 0; i < alarmlist.size(); i++) {

                    // Rebuilds starttimemillis from the stored start fields, keeping the current
                    // seconds. The stored month is compared with Calendar.MONTH below, so it uses
                    // Calendar's zero-based month.
                    Calendar alarmcal = Calendar.getInstance();
                    alarmcal.set(Calendar.HOUR_OF_DAY, alarmlist.get(i).reminderhour);
                    alarmcal.set(Calendar.MINUTE, alarmlist.get(i).reminderminute);
                    alarmcal.set(Calendar.DAY_OF_MONTH, alarmlist.get(i).reminderstartday);
                    alarmcal.set(Calendar.MONTH, alarmlist.get(i).reminderstartmonth);
                    alarmcal.set(Calendar.YEAR, alarmlist.get(i).reminderstartyear);
                    // checkWorkoutStatus later reads this value to get the reminder's weekday.
                    alarmlist.get(i).starttimemillis = alarmcal.getTimeInMillis();

                    // Daily and weekly reminders ignore the stored start and end dates. Only the
                    // weekday flags decide whether they fire.
                    if (alarmlist.get(i).reminder_isrepeat.equalsIgnoreCase("daily") ||
                            alarmlist.get(i).reminder_isrepeat.equalsIgnoreCase("weekly")) {
                        String alarmdays = alarmlist.get(i).reminderdays;
                        // "NA" means no weekday filter, so the reminder fires on every tick that
                        // returned it.
                        if (!alarmdays.equalsIgnoreCase("NA")) {

                            // reminderdays holds one flag per weekday, starting with Sunday
                            for (int j = 0; j < alarmdays.length(); j++) {
                                // Example: flags "0100000" on a Monday (DAY_OF_WEEK 2) match at j
                                // = 1. The break limits each reminder to one HandleTables call per
                                // tick.
                                if (alarmdays.charAt(j) == '1') {
                                    if (currentcal.get(Calendar.DAY_OF_WEEK) == j + 1) {


                                        HandleTables(alarmlist.get(i));
                                        break;
                                    }
                                }
                            }

                        } else {
                            HandleTables(alarmlist.get(i));
                        }
                    } else {
                        String alarmdays = alarmlist.get(i).reminderdays;

                        // An end date counts as set only when both the end day and the end year
                        // are above zero. Day, month and year are combined into one date before
                        // being compared.
                        if (alarmlist.get(i).reminderendday > 0 && alarmlist.get(i).reminderendyear > 0) {
                            // Encodes a date as one sortable int. Example: month index 4 and day 9
                            // add 409 to year*10000. Order is kept because both month and day stay
                            // below 100.
                            int cur_date = currentcal.get(Calendar.YEAR) * 10000
                                    + currentcal.get(Calendar.MONTH) * 100 + cur_day;
                            int start_date = alarmlist.get(i).reminderstartyear * 10000
                                    + alarmlist.get(i).reminderstartmonth * 100 + alarmlist.get(i).reminderstartday;
                            int end_date = alarmlist.get(i).reminderendyear * 10000
                                    + alarmlist.get(i).reminderendmonth * 100 + alarmlist.get(i).reminderendday;
                            // The range is inclusive at both ends, so the reminder still fires on
                            // its end date.
                            if (start_date <= cur_date && end_date >= cur_date) {

                                if (!alarmdays.equalsIgnoreCase("NA")) {
                                    for (int j = 0; j < alarmdays.length(); j++) {
                                        if (alarmdays.charAt(j) == '1') {
                                            if (currentcal.get(Calendar.DAY_OF_WEEK) == j + 1) {
                                                HandleTables(alarmlist.get(i));
                                                break;
                                            }
                                        }
                                    }

                                } else {
                                    HandleTables(alarmlist.get(i));
                                }
                            } else if (end_date < cur_date) {
                                // A run after the end date cancels every reminder with this
                                // module and sub-module pair; one before the start leaves it.
                                alarmtracker.cancelSubModuleReminder(alarmlist.get(i).remindermodtype,
                                        alarmlist.get(i).remindersubmodtype);
                            }
                        } else {
                            // Without an end date the reminder is one-shot. It is handled only
                            // when the start date equals today.
                            if (alarmlist.get(i).reminderstartday == cur_day &&
                                    alarmlist.get(i).reminderstartmonth == currentcal.get(Calendar.MONTH)
                                    && alarmlist.get(i).reminderstartyear == currentcal.get(Calendar.YEAR)) {

                                if (!alarmdays.equalsIgnoreCase("NA")) {
                                    for (int j = 0; j < alarmdays.length(); j++) {
                                        if (alarmdays.charAt(j) == '1') {
                                            if (currentcal.get(Calendar.DAY_OF_WEEK) == j + 1) {
                                                HandleTables(alarmlist.get(i));
                                                break;
                                            }
                                        }
                                    }

                                } else {
                                    HandleTables(alarmlist.get(i));
                                }
                                // Runs after the dispatch attempt whether or not the weekday
                                // filter matched, so a one-shot reminder is cancelled on its start
                                // day either way.
                                alarmtracker.cancelSubModuleReminder(alarmlist.get(i).remindermodtype,
                                        alarmlist.get(i).remindersubmodtype);
                            }
                        }
                    }

                }


            }
        }


        /**
         * Clears the description first, so a notification appears only when the module's check
         * returns true and a description was set during that check. A stale text can therefore
         * never be shown.
         */
        public void HandleTables(ReminderBean bean) {
            boolean isvalid = false;
            bean.reminderdescription = null;
            // Falls back to the singleton if the field was not yet set by onStartCommand.
            if (preference == null) {
                preference = ReminderPreference.getInstance(getApplicationContext());
            }
            MyLogger.println("366 on table id " + bean.remindermodtype + "=====status=" + bean.remindrstatus);
            // Module types without a case leave isvalid false, so they never notify.
            switch (bean.remindermodtype) {
                case ReminderTracker.CALORIE_TRACKER:
                    isvalid = checkCalorieTracker(bean);
                    break;
                case ReminderTracker.WATER:
                    isvalid = checkWaterStatus(bean);
                    break;
                case ReminderTracker.MEALPLAN:
                    isvalid = checkMealPlan(bean);
                    break;
                case ReminderTracker.WORKOUT:

                    isvalid = checkWorkoutStatus(bean);
                    break;
                case ReminderTracker.STEPS:
                    isvalid = checkStepsStatus(bean);
                    break;
                case ReminderTracker.WEATHER_NOTIFICATION:
                    isvalid = checkWeatherTracker(bean);
                    break;
                case ReminderTracker.WEIGHT_REMINDER:
                    isvalid = checkWeightracker(bean);
                    break;


            }
            if (isvalid) {
                if (bean.reminderdescription != null) {
                    ReminderNotification notification = new ReminderNotification(getApplicationContext());
                    notification.displayNotificationCustom(bean, classname);
                }
            }

        }

        /**
         * Converts a 24-hour time to 12-hour text with a two-digit minute. Examples: (0, 5) gives
         * "12:05AM", (12, 30) gives "12:30PM", (13, 7) gives "1:07PM".
         */
        private String setTimeFormat(int hour, int minute) {
            int twelvehour = hour;
            String timeformat;
            if (hour > 11) {
                if (hour == 12) {
                    twelvehour = hour;
                } else {
                    twelvehour = hour - 12;
                }
                timeformat = "PM";

            } else {
                if (hour == 0) {
                    twelvehour = 12;
                }
                timeformat = "AM";
            }
            if (minute < 10) {
                return twelvehour + ":" + "0" + minute + timeformat;
            } else {
                return twelvehour + ":" + minute + timeformat;
            }
        }
    }

    /**
     * Requires both the global calorie toggle and the reminder's own status. The text is set by
     * sub-type even when the status checker returns false, and unknown sub-types leave the
     * description null.
     */
    public boolean checkCalorieTracker(ReminderBean bean) {
        boolean ischeck = false;
        MyLogger.println("checkweather<<<<<<<<<===" + preference.getcaloriestatus() + "=And==" + bean.remindrstatus + "====");

        if (preference.getcaloriestatus() && bean.remindrstatus) {
            ischeck = alarmStatusChecker.getCalorieTracker(bean);
            switch (bean.remindersubmodtype) {
                case ReminderTracker.CALORIE_BREAKFAST:
                    bean.remindertitle = context.getResources().getString(R.string.app_name);
                    bean.reminderdescription = context.getResources().getString(R.string.reminder_calorie_breakfast);
                    break;
                case ReminderTracker.CALORIE_LUNCH:
                    bean.remindertitle = context.getResources().getString(R.string.app_name);
                    bean.reminderdescription = context.getResources().getString(R.string.reminder_calorie_lunch);
                    break;
                case ReminderTracker.CALORIE_DINNER:
                    bean.remindertitle = context.getResources().getString(R.string.app_name);
                    bean.reminderdescription = context.getResources().getString(R.string.reminder_calorie_dinner);
                    break;
                case ReminderTracker.CALORIE_SNACKS:
                    bean.remindertitle = context.getResources().getString(R.string.app_name);
                    bean.reminderdescription = context.getResources().getString(R.string.reminder_calorie_snacks);
                    break;
            }

        }
        return ischeck;
    }

    /**
     * Same pattern as the calorie check, gated by the weather toggle, with texts for the morning
     * and evening sub-types only.
     */
    public boolean checkWeatherTracker(ReminderBean bean) {
        boolean ischeck = false;
        MyLogger.println("checkweather<<<<<<<<<===" + preference.getWeatherstatus() + "=And==" + bean.remindrstatus);

        if (preference.getWeatherstatus() && bean.remindrstatus) {
            ischeck = alarmStatusChecker.getWeatherTracker(bean);
            switch (bean.remindersubmodtype) {
                case ReminderTracker.WEATHER_MORNING:
                    bean.remindertitle = context.getResources().getString(R.string.app_name);
                    bean.reminderdescription = context.getResources().getString(R.string.reminder_weather_morningt);
                    break;
                case ReminderTracker.WEATHER_EVENING:
                    bean.remindertitle = context.getResources().getString(R.string.app_name);
                    bean.reminderdescription = context.getResources().getString(R.string.reminder_weather_evening);
                    break;
            }

        }
        return ischeck;
    }

    /**
     * Returns true whenever the toggle and the reminder status are both on, without consulting the
     * status checker. Each sub-type gets a fixed literal text.
     */
    public boolean checkWeightracker(ReminderBean bean) {
        boolean ischeck = false;
        MyLogger.println("checkWeightracker<<<<<<<<<===" + preference.getWeightrstatus() + "=And==" + bean.remindrstatus + "====");

        if (preference.getWeightrstatus() && bean.remindrstatus) {
            ischeck = true;
            switch (bean.remindersubmodtype) {
                case ReminderTracker.WEIGHT_EVERYDAY:
                    bean.remindertitle = context.getResources().getString(R.string.app_name);
                    bean.reminderdescription = "hi daily";
                    break;
                case ReminderTracker.WEIGHT_THREE_DAYS:
                    bean.remindertitle = context.getResources().getString(R.string.app_name);
                    bean.reminderdescription = "after 3 days";
                    break;
                case ReminderTracker.WEIGHT_WEEK:
                    bean.remindertitle = context.getResources().getString(R.string.app_name);
                    bean.reminderdescription = "after on week";
                    break;
                case ReminderTracker.WEIGHT_FOUTEEN_DAYS:
                    bean.remindertitle = context.getResources().getString(R.string.app_name);
                    bean.reminderdescription = "after 15 days";
                    break;
                case ReminderTracker.WEIGHT_THIRTY_DAYS:
                    bean.remindertitle = context.getResources().getString(R.string.app_name);
                    bean.reminderdescription = "after 30 days";
                    break;
            }
        }
        return ischeck;
    }

    /**
     * Ignores the reminder's own status. The water-hours value is saved on every call, even when
     * the water toggle is off.
     */
    public boolean checkWaterStatus(ReminderBean bean) {
        boolean iscalltheMe = false;
        if (preference.getwaterstatus()) {
            iscalltheMe = alarmStatusChecker.getWaterTracker(bean);
            bean.remindertitle = context.getResources().getString(R.string.app_name);
            bean.reminderdescription = context.getResources().getString(R.string.reminder_water);
        }
        bean.waterhours = preference.getwaterhours();
        alarmtracker.updateReminderTIme(bean);
        return iscalltheMe;
    }


    /**
     * Sets no title or description here, so whether it notifies depends on what getMealPlanTracker
     * does to the bean.
     */
    public boolean checkMealPlan(ReminderBean bean) {
        boolean iscallWater = false;
        if (preference.getmealstatus() && bean.remindrstatus) {
            iscallWater = alarmStatusChecker.getMealPlanTracker(bean);

        }

        return iscallWater;
    }

    /**
     * Passes the step count saved in preferences to the status checker. It sets no text itself.
     */
    public boolean checkStepsStatus(ReminderBean bean) {
        boolean iscallWater = false;
        if (preference.getstepsstatus()) {
            long stepcount = preference.getstepscount();
            iscallWater = alarmStatusChecker.getStepsTracker(bean, stepcount);
        }
        return iscallWater;
    }

    /**
     * Fires only when the weekday of starttimemillis, rebuilt during the tick, equals today's
     * weekday.
     */
    public boolean checkWorkoutStatus(ReminderBean bean) {
        boolean iscallWater = false;
        if (preference.getworkoutstatus()) {
            Calendar workcalendar = Calendar.getInstance();
            workcalendar.setTimeInMillis(bean.starttimemillis);
            Calendar selectedDay = Calendar.getInstance();
            if (workcalendar.get(Calendar.DAY_OF_WEEK) == selectedDay.get(Calendar.DAY_OF_WEEK)) {
                iscallWater = alarmStatusChecker.checkWorkoutStatus(bean);
                bean.remindertitle = context.getResources().getString(R.string.app_name);
                bean.reminderdescription = context.getResources().getString(R.string.reminder_workout);
            }
        }
        return iscallWater;
    }

    /**
     * Stops the reminder service if it is running.
     */
    public static void stopMevoReminderService(Context mContext) {
        // Looks the service up by class name first, so stopService is only called when it is
        // listed as running.
        if (isMyServiceRunning(mContext, MevoReminderService.class.getName())) {
            Intent in = new Intent(mContext, MevoReminderService.class);
            mContext.stopService(in);
        }
    }


    /**
     * if service not running then start, then sets the service alarm
     */
    public static void startMevoReminderService(Context mContext, int subMode) {
        // Starts the service only if it is not already listed. The alarm is set in both cases,
        // without forcing.
        if (!isMyServiceRunning(mContext, MevoReminderService.class.getName())) {
            Intent in = new Intent(mContext, MevoReminderService.class);
            mContext.startService(in);
        }

        startMevoReminderServiceTimer(mContext, false, subMode);
    }

    /**
     * sets the alarm for the service through ReminderTracker
     */
    public static void startMevoReminderServiceTimer(Context mContext, boolean forceStart, int subMode) {
        MyLogger.println("1989" + "Start Mevo Reminder Timer");
        ReminderTracker alarm = new ReminderTracker(mContext);
        alarm.setAlarmForService(forceStart, subMode);
    }


    /**
     * sets the alarm for the service through ReminderTracker
     */
    public static void startMevoReminderServiceTimer(Context mContext) {
        MyLogger.println("1989" + "Start Mevo Reminder Timer");
        // Forces the alarm with sub-mode 1001.
        startMevoReminderServiceTimer(mContext, true, 1001);
    }


    /**
     * Returns true when any running service's class name equals serviceName. Integer.MAX_VALUE
     * asks for the whole list.
     */
    public static boolean isMyServiceRunning(Context context, String serviceName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceName.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Passes the reminder's module, sub-module, title and text to ReminderDialogLauncher.
     * FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
     * context, not from an activity.
     */
    public void showDialogWindow(ReminderBean bean) {
        Intent i = new Intent(getApplicationContext(), ReminderDialogLauncher.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("buttonOne", "Open");
        i.putExtra("buttonTwo", "Close");
        i.putExtra("promptType", bean.remindermodtype);
        i.putExtra("subpromptType", bean.remindersubmodtype);
        i.putExtra("title", bean.remindertitle);
        i.putExtra("message", bean.reminderdescription);
        getApplicationContext().startActivity(i);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
}
