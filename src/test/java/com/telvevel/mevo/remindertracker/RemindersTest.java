/*
 * Robolectric tests that drive the reminder feature through its screens, its alarms, its service
 * tick, its notifications and its settings sync with TestEnv's server. Results are read back
 * through ReminderTracker's stored lists and ReminderPreference's getters rather than from the
 * views alone. The helpers picked, flip and tapped each take one path through the UI, and the
 * short tests call them with a section's ids, module and sub-module constants. Tests that post a
 * due reminder first make sure the current minute will not end before the service's tick reads the
 * clock.
 */
package com.telvevel.mevo.remindertracker;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenririx.appdashboard.DashBoardDemo;
import com.fenririx.apputil.SwitchButton;
import com.telvevel.mevo.R;
import com.telvevel.mevo.TestEnv;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.remindertracker.reminderbeans.GetReminderUploadRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reminders: the settings screen, the reminder service's alarms, a due reminder's notification, and the sync. */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    @Before
    public void freshProcess() {
        // Runs before each test, so every test starts from the state TestEnv sets up. The test
        // that expects zero stored reminders relies on starting with none.
        TestEnv.freshProcess();
    }

    /**
     * The application context shared by the trackers, the preferences and the system-service
     * lookups in every test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void remindersScreenShowsTheDefaultsAndSwitchesStepsOn() throws Exception {
        // setup() creates, starts and resumes the activity, so the rows are filled in before they
        // are read.
        Mevo_Reminders screen = Robolectric.buildActivity(Mevo_Reminders.class).setup().get();
        View weather = screen.findViewById(R.id.weather_main_layout);
        String summary = ((TextView) weather.findViewById(R.id.caltime_all)).getText().toString();
        assertTrue(summary, summary.contains(screen.getString(R.string.txt_weather_morning)));
        // Opening the screen leaves two weather reminders stored. The settings test below gets one
        // after removing the evening entry.
        assertEquals(2, new ReminderTracker(context).getReminderListByModule(ReminderTracker.WEATHER_NOTIFICATION).size());

        SwitchButton steps = (SwitchButton) screen.findViewById(R.id.step_main_layout).findViewById(R.id.colorie_selector);
        // The switch's first state is read instead of assumed, so the test holds whichever default
        // is stored. Each click turns the stored steps status over, and the second click puts it
        // back.
        boolean shown = steps.isChecked();
        steps.performClick();
        assertEquals(!shown, ReminderPreference.getInstance(context).getstepsstatus());
        steps.performClick();
        assertEquals(shown, ReminderPreference.getInstance(context).getstepsstatus());

        screen.findViewById(R.id.step_main_layout).findViewById(R.id.calchangetime).performClick();
        // Tapping the section's change-time control must start the steps editor. TestEnv.started
        // waits with the limit given for it to appear.
        assertNotNull(TestEnv.started(ReminderStep.class, 20000));
    }

    @Test
    public void reminderServiceAlarmFiresTheReceiverWhichReArmsTheOthers() {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long now = System.currentTimeMillis();
        // 1001 is the id the alarm must carry back in its "alarmid" extra.
        MevoReminderService.startMevoReminderServiceTimer(context, false, 1001);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // Expects now + 2 * 60000 = now + 120000 ms. The 5000 ms delta covers the time between
        // reading now and arming the alarm.
        assertEquals(now + 2 * 60000, alarm.getTriggerAtMs(), 5000);
        // The PendingIntent's saved intent is what AlarmManager would deliver when the alarm goes
        // off.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(ReminderAlarmManager.REMINDERACTION, fired.getAction());
        assertEquals(1001, fired.getIntExtra("alarmid", 0));

        // Calling onReceive with that intent plays the alarm firing. The receiver must then start
        // MevoReminderService and arm further alarms.
        new ReminderAlarmManager().onReceive(context, fired);
        assertEquals(MevoReminderService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        List<Long> minutes = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm armed : shadowOf(alarms).getScheduledAlarms()) {
            // Each trigger time becomes whole minutes from now. For example, now + 179000 ms gives
            // 2.98, which rounds to 3.
            minutes.add(Math.round((armed.getTriggerAtMs() - now) / 60000.0));
        }
        // contains is used, so extra alarms and their order do not matter. The 2 comes from the
        // timer armed above.
        for (long expected : new long[]{2, 3, 6, 9, 11}) {
            assertTrue(minutes.toString(), minutes.contains(expected));
        }
    }

    @Test
    public void afterARestartTheBootBroadcastStartsTheRemindersAndArmsTheirAlarms() {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long now = System.currentTimeMillis();
        // Robolectric hands the broadcast to the receivers the manifest registers, and idling the
        // main looper delivers it.
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(MevoReminderService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        // A second started service would mean the boot path started the reminders twice.
        assertNull("started once", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        List<Long> minutes = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm armed : shadowOf(alarms).getScheduledAlarms()) {
            minutes.add(Math.round((armed.getTriggerAtMs() - now) / 60000.0));
        }
        // No 2-minute alarm is expected here, because only startMevoReminderServiceTimer arms that
        // one.
        for (long expected : new long[]{3, 6, 9, 11}) {
            assertTrue(minutes.toString(), minutes.contains(expected));
        }
    }

    @Test
    public void dueStepsReminderNotifiesAndItsTapOpensTheDashboardOnSteps() throws Exception {
        // Within the last five seconds of a minute, the test waits 6 s so the reminder's time and
        // the tick below fall in the same minute. Without this the test fails at random.
        if (Calendar.getInstance().get(Calendar.SECOND) > 55) {
            Thread.sleep(6000);
        }
        // The module switch must be on for a due reminder to be shown. The goal is set so the
        // check has a value to compare.
        ReminderPreference.getInstance(context).setstepsstatus(true);
        ReminderPreference.getInstance(context).setstepscount(5000);
        ReminderBean bean = new ReminderBean();
        bean.remindermodtype = ReminderTracker.STEPS;
        bean.remindersubmodtype = ReminderTracker.STEPS;
        bean.remindrstatus = true;
        bean.remindertitle = "Steps";
        bean.reminderdescription = "Your steps today";
        // A start time of now makes the reminder due at the current hour and minute.
        bean.starttimemillis = System.currentTimeMillis();
        new ReminderTracker(context).setReminder(bean);

        MevoReminderService service = Robolectric.buildService(MevoReminderService.class).create().startCommand(0, 1).get();
        // MyTimer is an inner class of the service, so it needs the instance to be built. run()
        // makes one tick on this thread.
        service.new MyTimer().run();

        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted under the same constant as the module type,
        // ReminderTracker.STEPS.
        Notification shown = shadowOf(notifications).getNotification(ReminderTracker.STEPS);
        assertNotNull("the steps reminder is checked and shown", shown);
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(DashBoardDemo.class.getName(), tap.getComponent().getClassName());
        assertEquals("notificationSteps", tap.getStringExtra("from"));
        assertEquals(ReminderTracker.STEPS, tap.getIntExtra("remindtype", 0));

        // The reminder stays stored and due, so only the switched-off preference can stop the
        // second notification. cancelAll clears the first notification so the count covers only
        // the second tick.
        ReminderPreference.getInstance(context).setstepsstatus(false);
        notifications.cancelAll();
        service.new MyTimer().run();
        assertEquals("switched off, nothing is shown", 0, shadowOf(notifications).getAllNotifications().size());
    }

    /** A weight reminder due this minute, in force from one day to another. */
    private static ReminderBean dated(int sub, Calendar from, Calendar to) {
        ReminderBean bean = new ReminderBean();
        bean.remindermodtype = ReminderTracker.WEIGHT_REMINDER;
        bean.remindersubmodtype = sub;
        bean.remindertitle = "Weight";
        bean.reminderdescription = "Log your weight";
        bean.remindrstatus = true;
        // The hour and minute are taken from the start time of now, which makes the reminder due
        // this minute. The date fields give the first day it is in force.
        bean.reminder_isrepeat = ReminderTracker.THIRTY_DAYS;
        bean.starttimemillis = System.currentTimeMillis();
        bean.endtimemillis = to.getTimeInMillis();
        bean.reminderstartday = from.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based (January is 0), and it is stored as such.
        bean.reminderstartmonth = from.get(Calendar.MONTH);
        bean.reminderstartyear = from.get(Calendar.YEAR);
        return bean;
    }

    @Test
    public void theMinuteCheckKeepsADatedReminderThatIsUnderWayOrStillToCome() throws Exception {
        if (Calendar.getInstance().get(Calendar.SECOND) > 55) {
            Thread.sleep(6000);
        }
        Calendar from = Calendar.getInstance();
        from.add(Calendar.MONTH, -1);
        // Day 28 exists in every month, so set never rolls over into another month. For example,
        // mid-March gives from as 28 February and to as 1 April.
        from.set(Calendar.DAY_OF_MONTH, 28);
        Calendar to = Calendar.getInstance();
        to.add(Calendar.MONTH, 1);
        to.set(Calendar.DAY_OF_MONTH, 1);
        Calendar tomorrow = Calendar.getInstance();
        // This reminder starts tomorrow, so it is still to come: it must be kept but not shown.
        tomorrow.add(Calendar.DATE, 1);
        ReminderTracker tracker = new ReminderTracker(context);
        tracker.setReminder(dated(ReminderTracker.WEIGHT_THIRTY_DAYS, from, to));   // across two month ends
        tracker.setReminder(dated(ReminderTracker.WEIGHT_FOUTEEN_DAYS, tomorrow, to));
        // Without the weight switch on, neither reminder could be shown, and the first assertion
        // would prove nothing.
        ReminderPreference.getInstance(context).setWeightstatus(true);

        Robolectric.buildService(MevoReminderService.class).create().startCommand(0, 1).get().new MyTimer().run();
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Weight notifications are posted under the sub-module constant, so each dated reminder
        // can be checked on its own.
        assertNotNull("the reminder under way is shown", shadowOf(notifications).getNotification(ReminderTracker.WEIGHT_THIRTY_DAYS));
        assertNull(shadowOf(notifications).getNotification(ReminderTracker.WEIGHT_FOUTEEN_DAYS));
        assertEquals("both are kept", 2, tracker.getReminderListByModule(ReminderTracker.WEIGHT_REMINDER).size());
    }

    @Test
    public void settingsMissingOneEntryKeepTheOthers() throws Exception {
        ReminderSynch sync = ReminderSynch.getReminderSynchInstance(context);
        // loadJSONFromAsset gives the bundled default settings, which hold a "weather" object with
        // an "evening" entry.
        org.json.JSONObject settings = new org.json.JSONObject(sync.loadJSONFromAsset());
        settings.getJSONObject("weather").remove("evening");
        // The edited settings must still load every other entry: one weather reminder and the
        // steps reminder.
        sync.handleResponseReminderJson(settings.toString());
        ReminderTracker tracker = new ReminderTracker(context);
        assertEquals(1, tracker.getReminderListByModule(ReminderTracker.WEATHER_NOTIFICATION).size());
        assertEquals(1, tracker.getReminderListByModule(ReminderTracker.STEPS).size());
    }

    @Test
    public void pickingATimeWithNoRemindersStoredChangesNothing() {
        ReminderMeal meal = Robolectric.buildActivity(ReminderMeal.class).setup().get();
        // The view argument is null because the handlers do not read it here. With nothing stored,
        // neither handler may create a reminder.
        meal.onTimeSet(null, 8, 15);
        ReminderStep steps = Robolectric.buildActivity(ReminderStep.class).setup().get();
        steps.onTimeSet(null, 19, 45);
        steps.findViewById(R.id.mevo_reminderstep_done).performClick();
        // Done still closes the editor even though nothing was saved.
        assertTrue(steps.isFinishing());
        assertEquals(0, new ReminderTracker(context).getReminderList().size());
    }

    @Test
    public void remindersSavedAtCloseComeBackAtTheNextLogin() throws Exception {
        TestEnv.startServer();
        // nanoTime makes the account unique, so data left on the server by earlier runs cannot
        // answer for this one.
        String email = "reminders" + System.nanoTime() + "@example.com";
        UserDetailEntity.getInstance(context).setEmail(email, "test");
        ReminderSynch sync = ReminderSynch.getReminderSynchInstance(context);
        sync.setAllDefaultReminders();
        ReminderPreference.getInstance(context).setWeightstatus(true);
        // The water interval is held in minutes: the wheels test below stores 90 for 1:30.
        ReminderPreference.getInstance(context).setwaterhours(45);
        sync.updateReminderConfigDataToServer(new GetReminderUploadRequest(email, "android", "4.0"));
        // the server has them before this phone forgets them
        String ask = "{\"email\":\"" + email + "\"}";
        // The server is polled until its reply no longer says "No data found", so the upload has
        // landed before the phone's copy is wiped.
        assertTrue(TestEnv.idleUntil(() -> !TestEnv.post("/api/v3.0/getUserReminderData", ask).contains("No data found"), 20000));

        new ReminderTracker(context).deleteAllReminder();
        ReminderPreference.getInstance(context).clearAllPreferences();
        // Checking that the flag is now false means a later true can only come from the server.
        assertFalse(ReminderPreference.getInstance(context).getWeightrstatus());
        sync.doLogin(email, "android", "4.0");
        // doLogin works asynchronously. isConfigLoaded turning true marks the settings as pulled.
        assertTrue(TestEnv.idleUntil(() -> ReminderPreference.getInstance(context).isConfigLoaded(), 20000));

        assertTrue("the weight reminders come back", ReminderPreference.getInstance(context).getWeightrstatus());
        // Five weight reminders come back from the defaults uploaded above.
        assertEquals(5, new ReminderTracker(context).getReminderListByModule(ReminderTracker.WEIGHT_REMINDER).size());
        assertEquals(45, ReminderPreference.getInstance(context).getwaterhours());
        assertEquals(1, new ReminderTracker(context).getReminderListByModule(ReminderTracker.STEPS).size());
    }

    @Test
    public void stepsReminderEditorSavesTheGoalAndTheTime() {
        // The defaults are stored first so the editor has a steps reminder to update. The
        // empty-store test above shows nothing is created without one.
        ReminderSynch.getReminderSynchInstance(context).setAllDefaultReminders();
        ReminderStep editor = Robolectric.buildActivity(ReminderStep.class).setup().get();
        ((android.widget.SeekBar) editor.findViewById(R.id.reminder_stepseekBar)).setProgress(8000);
        editor.findViewById(R.id.step_timemain).performClick();
        // Idling lets the fragment transaction commit before the picker is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(editor.getSupportFragmentManager().findFragmentByTag(ReminderStep.TIMEPICKER_TAG).isAdded());
        // The chosen time is handed straight to the editor's callback instead of through the
        // dialog's views.
        editor.onTimeSet(null, 19, 45);
        editor.findViewById(R.id.mevo_reminderstep_done).performClick();

        assertTrue(editor.isFinishing());
        // Done must save both the goal from the seek bar and the time, 19:45, onto the first steps
        // reminder.
        assertEquals(8000, ReminderPreference.getInstance(context).getstepscount());
        ReminderBean saved = new ReminderTracker(context).getReminderListByModule(ReminderTracker.STEPS).get(0);
        assertEquals(19, saved.reminderhour);
        assertEquals(45, saved.reminderminute);
    }

    /** From the reminders screen: a section's editor, a row's clock set to a time, shown on the row and due then. */
    private void picked(int section, Class<? extends android.support.v4.app.FragmentActivity> type, int row, String tag,
                        int hour, int minute, int label, String shown, int sub) throws Exception {
        // Builds the screen, opens the section's editor, sets the row's time in the picker and
        // checks the label and the stored reminder. The label shows 12-hour time, so 20:10 reads
        // "08:10 PM".
        Mevo_Reminders screen = Robolectric.buildActivity(Mevo_Reminders.class).setup().get();
        screen.findViewById(section).findViewById(R.id.calchangetime).performClick();
        // The editor is built from the intent the screen started, so it gets the same extras as a
        // real launch.
        android.support.v4.app.FragmentActivity editor = Robolectric.buildActivity(type, TestEnv.started(type, 20000)).setup().get();
        editor.findViewById(row).performClick();
        android.support.v4.app.FragmentManager fragments = editor.getSupportFragmentManager();
        // The picker fragment is shown asynchronously, so the test waits for its tag before
        // reading its view.
        assertTrue(TestEnv.idleUntil(() -> fragments.findFragmentByTag(tag) != null, 20000));
        View picker = fragments.findFragmentByTag(tag).getView();
        ((com.sleepbot.datetimepicker.time.RadialPickerLayout) picker.findViewById(R.id.time_picker)).setTime(hour, minute);
        picker.findViewById(R.id.done_button).performClick();
        assertEquals(shown, ((TextView) editor.findViewById(label)).getText().toString());
        // what the reminder service looks up when the clock reads that time
        assertEquals(sub, new ReminderTracker(context).getReminderList(hour, minute).get(0).remindersubmodtype);
    }

    @Test
    public void breakfastTimePickedInTheMealRemindersIsShownStoredAndDueThen() throws Exception {
        picked(R.id.meal_main_layout, ReminderMeal.class, R.id.breakfast_calories, ReminderMeal.TIMEPICKER_TAG,
                7, 15, R.id.cal_breakfast_time, "07:15 AM", ReminderTracker.MEALPLAN_BREAKFAST);
    }

    @Test
    public void dinnerTimePickedInTheMealTimeRemindersIsShownStoredAndDueThen() throws Exception {
        picked(R.id.calorie_main_layout, ReminderCalorie.class, R.id.dinner_calories, ReminderCalorie.TIMEPICKER_TAG,
                20, 10, R.id.cal_dinner_time, "08:10 PM", ReminderTracker.CALORIE_DINNER);
    }

    @Test
    public void thirtyDaysWeighInTimePickedInTheWeightRemindersIsShownStoredAndDueThen() throws Exception {
        picked(R.id.work_main_layout, ReminderWeight.class, R.id.weight_thirtydays, ReminderWeight.TIMEPICKER_TAG,
                7, 40, R.id.weight_thirtydays_time, "07:40 AM", ReminderTracker.WEIGHT_THIRTY_DAYS);
    }

    /** The dashboard a reminder's tap opens (the guest is signed in first: the start, then Get started). */
    private static android.app.Activity tapped(int module) throws Exception {
        // The guest dashboard is opened first, so the tapped intent lands in a signed-in app.
        TestEnv.guestDashboard();
        ReminderBean bean = new ReminderBean();
        bean.remindermodtype = module;
        bean.remindertitle = "Reminder";
        bean.reminderdescription = "Time for it";
        // The second argument is passed empty.
        new ReminderNotification(RuntimeEnvironment.getApplication()).displayNotification(bean, "");
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification is taken, so this must be the only one.
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        // Building the dashboard from the tap's saved intent runs the same code a real tap would.
        return Robolectric.buildActivity(DashBoardDemo.class, shadowOf(shown.contentIntent).getSavedIntent()).setup().get();
    }

    @Test
    public void waterReminderTapOpensTheDrinksTracker() throws Exception {
        tapped(ReminderTracker.WATER);
        // A water tap must lead on to NewCaloriesTRacker.
        assertNotNull(TestEnv.started(com.telvevel.mevo.Tracker.NewCaloriesTRacker.class, 20000));
    }

    @Test
    public void mealPlanReminderTapOpensTheDietPlansTab() throws Exception {
        android.app.Activity dashboard = tapped(ReminderTracker.MEALPLAN);
        android.support.v4.view.ViewPager tabs = (android.support.v4.view.ViewPager) dashboard.findViewById(R.id.dashboard_pager);
        // The pager may switch tabs after setup, so the test waits for item 2.
        assertTrue(TestEnv.idleUntil(() -> tabs.getCurrentItem() == 2, 20000));
    }

    @Test
    public void stepsReminderTapOpensTheStepTracker() throws Exception {
        tapped(ReminderTracker.STEPS);
        assertNotNull(TestEnv.started(com.telvevel.mevo.Tracker.NewStepTracker.class, 20000));
    }

    private boolean stored(int module, int sub) {
        // Returns the status of the first reminder of the module with that sub-module. If there is
        // none it throws, so a missing reminder fails the test instead of reading as switched off.
        for (ReminderBean bean : new ReminderTracker(context).getReminderListByModule(module)) {
            if (bean.remindersubmodtype == sub) {
                return bean.remindrstatus;
            }
        }
        throw new AssertionError("no reminder " + sub);
    }

    /** Opens a reminder editor on the default reminders: a row's switch shows the stored state and turns it over. */
    private void flip(Class<? extends android.app.Activity> type, int switchId, int module, int sub) {
        ReminderSynch.getReminderSynchInstance(context).setAllDefaultReminders();
        SwitchButton row = (SwitchButton) Robolectric.buildActivity(type).setup().get().findViewById(switchId);
        boolean shown = row.isChecked();
        // The switch must first show the stored status. One click must then store the opposite.
        assertEquals(stored(module, sub), shown);
        row.performClick();
        assertEquals(!shown, stored(module, sub));
    }

    @Test
    public void mealTimeReminderIsSwitchedInItsEditor() {
        flip(ReminderCalorie.class, R.id.callunch_selector, ReminderTracker.CALORIE_TRACKER, ReminderTracker.CALORIE_LUNCH);
    }

    @Test
    public void mealPlanReminderIsSwitchedInItsEditor() {
        flip(ReminderMeal.class, R.id.calbreakfast_selector, ReminderTracker.MEALPLAN, ReminderTracker.MEALPLAN_BREAKFAST);
    }

    @Test
    public void weightReminderIsSwitchedInItsEditor() {
        flip(ReminderWeight.class, R.id.weight_switch_week, ReminderTracker.WEIGHT_REMINDER, ReminderTracker.WEIGHT_WEEK);
    }

    @Test
    public void weatherReminderIsSwitchedInItsEditor() {
        flip(ReminderWeather.class, R.id.callunch_selector, ReminderTracker.WEATHER_NOTIFICATION, ReminderTracker.WEATHER_EVENING);
    }

    @Test
    public void waterReminderIntervalIsSetOnTheWheels() throws Exception {
        Mevo_Reminders screen = Robolectric.buildActivity(Mevo_Reminders.class).setup().get();
        View water = screen.findViewById(R.id.water_main_layout);
        water.findViewById(R.id.calchangetime).performClick();
        // The wheels dialog opens asynchronously, so the test waits until Robolectric has recorded
        // it.
        assertTrue(TestEnv.idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null, 20000));
        android.app.Dialog wheels = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((com.demo.spinnerwheel.AbstractWheel) wheels.findViewById(R.id.hour)).setCurrentItem(1);
        ((com.demo.spinnerwheel.AbstractWheel) wheels.findViewById(R.id.mins)).setCurrentItem(30);
        // One hour and thirty minutes store 1 * 60 + 30 = 90. The label reads "Every 1:30 hour".
        wheels.findViewById(R.id.txtOk).performClick();
        assertEquals(90, ReminderPreference.getInstance(context).getwaterhours());
        assertEquals("Every 1:30 hour", ((TextView) water.findViewById(R.id.caltime_all)).getText().toString());
    }
}
