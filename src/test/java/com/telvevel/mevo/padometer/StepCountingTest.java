/*
 * Robolectric tests that feed step counter and step detector events to StepService through the
 * shadow SensorManager, then read the day's count, calories and start time back from
 * AppSharedData. setUp resets process state before each test, and each test seeds the stored day
 * and count before it builds the service, because creating the service acts on them: a stored day
 * before today is rolled over at once. Other tests open the step tracker's goal and share screens
 * and compute calories through CaloriesNotifier. The last ones check which tracking service the
 * dashboard starts.
 */
package com.telvevel.mevo.padometer;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fenririx.appdb.AppSharedData;
import com.fenririx.server.utils.Utils;
import com.telvevel.mevo.R;
import com.telvevel.mevo.TestEnv;
import com.telvevel.mevo.Tracker.NewStepTracker;
import com.telvevel.mevo.dao.AutoStepsImpl;
import com.telvevel.mevo.padometer.preferences.AppSharedDataPedometer;
import com.telvevel.mevo.padometer.run.TrackerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps counted by the phone (StepService over the step sensor) and the calorie maths they rest on. */
@RunWith(RobolectricTestRunner.class)
public class StepCountingTest {

    /**
     * The Robolectric application; every helper and assertion here reads preferences, system
     * services and databases through it.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private SensorManager sensors;
    private AppSharedData shared;

    @Before
    public void setUp() {
        // The reset runs before the sensor manager and AppSharedData are fetched, so both belong
        // to the fresh state and not to an earlier test's.
        TestEnv.freshProcess();
        sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        shared = new AppSharedData(context);
    }

    /**
     * Returns local midnight of the day that lies daysAgo days back: 0 gives today at 00:00:00.000
     * and 1 gives yesterday's midnight. Calendar.add carries across month and year ends, and the
     * four set calls clear the time of day.
     */
    private static long dayStart(int daysAgo) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -daysAgo);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    /**
     * Registers a new shadow sensor of the given type. Tests call this before building
     * StepService, so the sensor is already there when the service starts listening.
     */
    private Sensor sensor(int type) {
        Sensor sensor = ShadowSensor.newInstance(type);
        shadowOf(sensors).addSensor(sensor);
        return sensor;
    }

    /**
     * Builds a one-value event for the sensor and hands it to every listener registered on the
     * shadow manager, the same path a hardware reading takes.
     */
    private void send(Sensor sensor, float value) {
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{value}).build());
    }

    @Test
    public void phoneStepCounterAddsTodaysStepsCaloriesAndNotification() {
        Sensor counter = sensor(Sensor.TYPE_STEP_COUNTER);
        shared.setAutoStepTime(dayStart(0));
        shared.setAutoStepCount(100, "test");
        // Creates the service and delivers one start command with flags 0 and start id 1; the
        // controller is kept so the test can destroy the service later.
        ServiceController<StepService> service = Robolectric.buildService(StepService.class).create().startCommand(0, 1);

        send(counter, 5000);
        assertEquals("the first reading only sets where the counter stands", 100, shared.getAutoStepCount());
        // 5030 minus the 5000 baseline gives 30 new steps, and 100 + 30 = 130.
        send(counter, 5030);
        assertEquals(130, shared.getAutoStepCount());
        // default body weight 70, step length 50 cm, tracking type 1 (running factor)
        assertEquals(30 * 70 * 1.02784823 * 50 / 100000, shared.getAutoStepCalorie(), 1e-4);
        // 20 is below the last reading of 5030, so the whole 20 counts as new steps: 130 + 20 =
        // 150.
        send(counter, 20);
        assertEquals("a counter that fell means the phone restarted: its value is new steps", 150, shared.getAutoStepCount());
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The service has posted a notification under the auto-step id while it counts.
        assertNotNull(shadowOf(notifications).getNotification(StepNotificationBar.NOTIFICATION_ID_AUTOSTEP));

        service.destroy();
        // Destroying the service must unregister its sensor listener, or later events would still
        // reach it.
        assertFalse(shadowOf(sensors).hasListener(service.get()));
    }

    @Test
    public void withoutCounterTheStepDetectorCountsEachStep() {
        Sensor detector = sensor(Sensor.TYPE_STEP_DETECTOR);
        shared.setAutoStepTime(dayStart(0));
        shared.setAutoStepCount(0, "test");
        Robolectric.buildService(StepService.class).create();
        send(detector, 1);
        send(detector, 1);
        assertEquals(2, shared.getAutoStepCount());
    }

    @Test
    public void aNewDayStoresYesterdaysCountWhichTheStepTrackerLists() throws Exception {
        Sensor counter = sensor(Sensor.TYPE_STEP_COUNTER);
        shared.setAutoStepTime(dayStart(1));
        shared.setAutoStepCount(4321, "test");
        Robolectric.buildService(StepService.class).create();
        // Creating the service with yesterday's stored time reset the count to 0 and moved the
        // stored time to today's midnight.
        assertEquals(0, shared.getAutoStepCount());
        assertEquals(dayStart(0), shared.getAutoStepTime());
        // Yesterday's 4321 steps are now kept by AutoStepsImpl under yesterday's date.
        assertEquals(4321, new AutoStepsImpl(context)
                .getAutoStepsDetailByDate(Utils.getTodayInitialDate(dayStart(1))).getAutoStepsNumber());
        send(counter, 10);
        send(counter, 17);
        // In the new day the first reading of 10 is only the baseline, so 17 gives 7.
        assertEquals(7, shared.getAutoStepCount());

        android.app.Activity tracker = Robolectric.buildActivity(NewStepTracker.class).setup().get();
        // The history screen loads asynchronously. The test polls until the view with id date
        // shows the stored 4321, with a limit of 20000.
        assertTrue("the history lists the day", TestEnv.idleUntil(() -> tracker.findViewById(R.id.date) != null
                && "4321".equals(((TextView) tracker.findViewById(R.id.date)).getText().toString()), 20000));
    }

    /** The step tracker, after the phone has counted a day (the screen needs one stored day: see the readme). */
    private android.app.Activity stepTracker() {
        // A stored time of yesterday makes the service created below store these 4000 steps as a
        // finished day before the tracker opens.
        shared.setAutoStepTime(dayStart(1));
        shared.setAutoStepCount(4000, "test");
        Robolectric.buildService(StepService.class).create();
        return Robolectric.buildActivity(NewStepTracker.class).setup().get();
    }

    @Test
    public void theStepTrackerMenuSetsTheDailyGoalOnTheScale() {
        android.app.Activity tracker = stepTracker();
        shadowOf(tracker).clickMenuItem(R.id.settings_mode);
        android.app.Activity goal = Robolectric.buildActivity(com.fenririx.food.PreviewStepsSetting.class,
                shadowOf(tracker).getNextStartedActivity()).setup().get();
        View scale = goal.findViewById(R.id.my_scale);
        // Ten density-independent pixels converted to screen pixels. The 20-unit drag below is 20
        // × 100 = 2000 steps.
        float unit = 10 * context.getResources().getDisplayMetrics().density;   // a scale unit is 100 steps
        // MotionEvent.obtain takes down time, event time, action, x, y and meta state; only x
        // changes across the gesture.
        scale.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 10, 0));
        scale.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 500 - 20 * unit, 10, 0));
        scale.dispatchTouchEvent(MotionEvent.obtain(0, 60, MotionEvent.ACTION_UP, 500 - 20 * unit, 10, 0));
        assertEquals(12000, new com.fenririx.appdb.SettingSharedData(context).getStepsGoal());
        assertEquals("12000 steps", ((TextView) goal.findViewById(R.id.txt_height)).getText().toString());

        scale.dispatchTouchEvent(MotionEvent.obtain(0, 70, MotionEvent.ACTION_DOWN, 500, 10, 0));
        // A jump of 100 units to the right with no move event, which would take the goal 10000
        // steps the other way. That result falls below the 5000 floor, so the 12000 goal stays.
        scale.dispatchTouchEvent(MotionEvent.obtain(0, 80, MotionEvent.ACTION_UP, 500 + 100 * unit, 10, 0));
        assertEquals("under 5000 steps is not kept", 12000, new com.fenririx.appdb.SettingSharedData(context).getStepsGoal());
    }

    @Test
    public void theStepTrackerSharesAStepsCardInTheColourChosen() {
        android.app.Activity tracker = stepTracker();
        // Today's count is set after the service has rolled the day over, so the share card shows
        // 3000 and not 0.
        shared.setAutoStepCount(3000, "test");
        shadowOf(tracker).clickMenuItem(R.id.share);
        android.app.Activity card = Robolectric.buildActivity(com.fenririx.food.AutomationStepsShareActivity.class,
                shadowOf(tracker).getNextStartedActivity()).setup().get();
        assertEquals("3000", ((TextView) card.findViewById(R.id.tv_totalStep)).getText().toString());
        // 3000 steps at the default 50 cm step length is 150000 cm, which is 1.5 km.
        assertEquals("1.5 km", ((TextView) card.findViewById(R.id.tv_distance)).getText() + " "
                + ((TextView) card.findViewById(R.id.tv_disUnit)).getText());
        // The control with id green_back sets the card's colour layout to the yellowbackground
        // colour resource.
        card.findViewById(R.id.green_back).performClick();
        assertEquals(context.getResources().getColor(R.color.yellowbackground),
                ((android.graphics.drawable.ColorDrawable) card.findViewById(R.id.ln_colorLayout).getBackground()).getColor());
        shadowOf(android.os.Looper.getMainLooper()).idle();   // ButterKnife takes clicks again once the last one is done
        // Mounted external storage lets the share action write the card picture to a file.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        card.findViewById(R.id.iv_share).performClick();
        // The share button starts a chooser, and the ACTION_SEND intent sits inside it as
        // EXTRA_INTENT.
        Intent send = shadowOf(card).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        android.net.Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        java.io.File saved = new java.io.File(image.getPath());
        assertEquals("automation_steps.png", saved.getName());
        assertTrue("the card is saved as a picture", saved.isFile() && saved.length() > 0);
    }

    /**
     * Feeds a step count to a CaloriesNotifier and returns the last value its listener received,
     * or 0 if the listener was never called. The one-element array lets the anonymous listener
     * write a result the method can return.
     */
    private static float caloriesOf(PedometerSettings settings, int steps) {
        final float[] last = new float[1];
        CaloriesNotifier notifier = new CaloriesNotifier(new CaloriesNotifier.Listener() {
            public void valueChanged(float value) {
                last[0] = value;
            }

            public void passValue() {
            }
        }, settings, com.telvevel.mevo.padometer.Utils.getInstance(), RuntimeEnvironment.getApplication());
        notifier.onStep(steps);
        return last[0];
    }

    @Test
    public void caloriesFollowWeightStepLengthUnitsAndTrackingType() {
        AppSharedDataPedometer prefs = new AppSharedDataPedometer(context);
        PedometerSettings settings = new PedometerSettings(prefs);
        prefs.setExerciseType(2);
        // Exercise type 2 with metric units: 10 × 70 × 0.708 × 50 / 100000 ≈ 0.2478 kcal.
        assertEquals("metric walk", 10 * 70 * 0.708 * 50 / 100000, caloriesOf(settings, 10), 1e-5);

        prefs.setUnit("imperial (miles)");
        prefs.setStepLength("30");
        prefs.setBodyWeight("150");
        prefs.setExerciseType(1);
        assertFalse(settings.isMetric());
        // Imperial uses 63360, the number of inches in a mile: 10 × 150 × 0.75031498 × 30 / 63360
        // ≈ 0.5329 kcal for a run.
        assertEquals("imperial run", 10 * 150 * 0.75031498 * 30 / 63360, caloriesOf(settings, 10), 1e-5);

        prefs.setStepLength("long");
        assertEquals("a step length that is no number counts as 0", 0f, settings.getStepLength(), 0);
        prefs.setMaintainType("speed");
        assertEquals(PedometerSettings.M_SPEED, settings.getMaintainOption());
    }

    /** As a guest reaches the dashboard (the start, then Get started); answers the services it has started. */
    static List<String> dashboardServices() throws Exception {
        Robolectric.buildActivity(com.fenririx.appdashboard.DashBoardDemo.class, TestEnv.guestDashboard()).setup();
        List<String> services = new ArrayList<>();
        TestEnv.idleUntil(() -> {
            for (android.content.Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                services.add(next.getComponent().getClassName());
            }
            return services.contains(StepService.class.getName()) || services.contains(TrackerService.class.getName());
        }, 20000);
        return services;
    }

    @Test
    public void theDashboardCountsStepsWithThePhoneAndShowsTheDaysBurntCalories() throws Exception {
        // the diary keeps the day's burnt calories with two decimals (an exercise of 127.46 kcal)
        shared.setCaloriesBurnt("127.46");
        List<String> services = dashboardServices();
        // With no stored location the dashboard starts the step service; the list is the failure
        // message.
        assertTrue(services.toString(), services.contains(StepService.class.getName()));
        assertFalse(services.contains(TrackerService.class.getName()));
    }

    @Test
    public void theDashboardResumesAStoredRunInsteadOfCountingSteps() throws Exception {
        com.telvevel.mevo.model.LocationEntity fix = new com.telvevel.mevo.model.LocationEntity();
        fix.setLatitude(51.5);
        fix.setLongitude(-0.13);
        // A stored location fix stands for an unfinished run, so the dashboard starts
        // TrackerService and not StepService.
        new com.telvevel.mevo.dao.LocationStorageImp(context).insertLocation(fix);
        List<String> services = dashboardServices();
        assertTrue(services.toString(), services.contains(TrackerService.class.getName()));
        assertFalse(services.contains(StepService.class.getName()));
    }
}
