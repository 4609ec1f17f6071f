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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reminders: the settings screen, the reminder service's alarms, a due reminder's notification, and the sync. */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    @Before
    public void freshProcess() {
        TestEnv.freshProcess();
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void remindersScreenShowsTheDefaultsAndSwitchesStepsOn() throws Exception {
        Mevo_Reminders screen = Robolectric.buildActivity(Mevo_Reminders.class).setup().get();
        View weather = screen.findViewById(R.id.weather_main_layout);
        String summary = ((TextView) weather.findViewById(R.id.caltime_all)).getText().toString();
        assertTrue(summary, summary.contains(screen.getString(R.string.txt_weather_morning)));
        assertEquals(2, new ReminderTracker(context).getReminderListByModule(ReminderTracker.WEATHER_NOTIFICATION).size());

        SwitchButton steps = (SwitchButton) screen.findViewById(R.id.step_main_layout).findViewById(R.id.colorie_selector);
        boolean shown = steps.isChecked();
        steps.performClick();
        assertEquals(!shown, ReminderPreference.getInstance(context).getstepsstatus());
        steps.performClick();
        assertEquals(shown, ReminderPreference.getInstance(context).getstepsstatus());

        screen.findViewById(R.id.step_main_layout).findViewById(R.id.calchangetime).performClick();
        assertNotNull(TestEnv.started(ReminderStep.class, 20000));
    }

    @Test
    public void reminderServiceAlarmFiresTheReceiverWhichReArmsTheOthers() {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long now = System.currentTimeMillis();
        MevoReminderService.startMevoReminderServiceTimer(context, false, 1001);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(now + 2 * 60000, alarm.getTriggerAtMs(), 5000);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(ReminderAlarmManager.REMINDERACTION, fired.getAction());
        assertEquals(1001, fired.getIntExtra("alarmid", 0));

        new ReminderAlarmManager().onReceive(context, fired);
        assertEquals(MevoReminderService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        List<Long> minutes = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm armed : shadowOf(alarms).getScheduledAlarms()) {
            minutes.add(Math.round((armed.getTriggerAtMs() - now) / 60000.0));
        }
        for (long expected : new long[]{2, 3, 6, 9, 11}) {
            assertTrue(minutes.toString(), minutes.contains(expected));
        }
    }

    @Test
    public void dueStepsReminderNotifiesAndItsTapOpensTheDashboardOnSteps() throws Exception {
        if (Calendar.getInstance().get(Calendar.SECOND) > 55) {
            Thread.sleep(6000);
        }
        ReminderPreference.getInstance(context).setstepsstatus(true);
        ReminderPreference.getInstance(context).setstepscount(5000);
        ReminderBean bean = new ReminderBean();
        bean.remindermodtype = ReminderTracker.STEPS;
        bean.remindersubmodtype = ReminderTracker.STEPS;
        bean.remindrstatus = true;
        bean.remindertitle = "Steps";
        bean.reminderdescription = "Your steps today";
        bean.starttimemillis = System.currentTimeMillis();
        new ReminderTracker(context).setReminder(bean);

        MevoReminderService service = Robolectric.buildService(MevoReminderService.class).create().startCommand(0, 1).get();
        service.new MyTimer().run();

        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getNotification(ReminderTracker.STEPS);
        assertNotNull("the steps reminder is checked and shown", shown);
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(DashBoardDemo.class.getName(), tap.getComponent().getClassName());
        assertEquals("notificationSteps", tap.getStringExtra("from"));
        assertEquals(ReminderTracker.STEPS, tap.getIntExtra("remindtype", 0));

        ReminderPreference.getInstance(context).setstepsstatus(false);
        notifications.cancelAll();
        service.new MyTimer().run();
        assertEquals("switched off, nothing is shown", 0, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void remindersSavedAtCloseComeBackAtTheNextLogin() throws Exception {
        TestEnv.startServer();
        String email = "reminders" + System.nanoTime() + "@example.com";
        UserDetailEntity.getInstance(context).setEmail(email, "test");
        ReminderSynch sync = ReminderSynch.getReminderSynchInstance(context);
        sync.setAllDefaultReminders();
        ReminderPreference.getInstance(context).setWeightstatus(true);
        ReminderPreference.getInstance(context).setwaterhours(45);
        sync.updateReminderConfigDataToServer(new GetReminderUploadRequest(email, "android", "4.0"));
        // the server has them before this phone forgets them
        String ask = "{\"email\":\"" + email + "\"}";
        assertTrue(TestEnv.idleUntil(() -> !TestEnv.post("/api/v3.0/getUserReminderData", ask).contains("No data found"), 20000));

        new ReminderTracker(context).deleteAllReminder();
        ReminderPreference.getInstance(context).clearAllPreferences();
        assertFalse(ReminderPreference.getInstance(context).getWeightrstatus());
        sync.doLogin(email, "android", "4.0");
        assertTrue(TestEnv.idleUntil(() -> ReminderPreference.getInstance(context).isConfigLoaded(), 20000));

        assertTrue("the weight reminders come back", ReminderPreference.getInstance(context).getWeightrstatus());
        assertEquals(5, new ReminderTracker(context).getReminderListByModule(ReminderTracker.WEIGHT_REMINDER).size());
        assertEquals(45, ReminderPreference.getInstance(context).getwaterhours());
        assertEquals(1, new ReminderTracker(context).getReminderListByModule(ReminderTracker.STEPS).size());
    }

    @Test
    public void stepsReminderEditorSavesTheGoalAndTheTime() {
        ReminderSynch.getReminderSynchInstance(context).setAllDefaultReminders();
        ReminderStep editor = Robolectric.buildActivity(ReminderStep.class).setup().get();
        ((android.widget.SeekBar) editor.findViewById(R.id.reminder_stepseekBar)).setProgress(8000);
        editor.onTimeSet(null, 19, 45);
        editor.findViewById(R.id.mevo_reminderstep_done).performClick();

        assertTrue(editor.isFinishing());
        assertEquals(8000, ReminderPreference.getInstance(context).getstepscount());
        ReminderBean saved = new ReminderTracker(context).getReminderListByModule(ReminderTracker.STEPS).get(0);
        assertEquals(19, saved.reminderhour);
        assertEquals(45, saved.reminderminute);
    }
}
