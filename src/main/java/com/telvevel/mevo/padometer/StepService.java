/*
 * A started service that counts the device's steps for as long as it lives. onCreate first files
 * any earlier day's count, then restores today's stored steps and calories into StepDisplayer and
 * CaloriesNotifier and registers for a step sensor. onSensorChanged turns each reading into new
 * steps and passes them to StepDisplayer, CaloriesNotifier and SpeakingTimer in that order. The
 * displayer and notifier were given this service as their listener, and their callbacks write the
 * totals to AppSharedData and refresh the notification. rollOverDay runs before each batch of
 * steps, so a finished day is stored before the next day's first step is counted.
 */
package com.telvevel.mevo.padometer;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;

import com.telvevel.mevo.dao.AutoStepsImpl;
import com.telvevel.mevo.model.AutoStepsEntity;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.padometer.preferences.AppSharedDataPedometer;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.apputil.MyLogger;

import java.util.Calendar;

/**
 * The phone's own pedometer. It listens to the device's step counter (or, without one, its step
 * detector), adds each new step to today's automatic step count and calories, keeps the ongoing
 * "autosteps" notification up to date and, when a new day starts, stores the finished day's count
 * and starts again from zero.
 */
public class StepService extends Service implements SensorEventListener, StepDisplayer.Listener,
        CaloriesNotifier.Listener {

    public interface ICallback {
        public void stepsChanged(int value);

        public void paceChanged(int value);

        public void distanceChanged(float value);

        public void speedChanged(float value);

        public void caloriesChanged(float value);
    }

    private SensorManager mSensorManager;
    private Sensor mSensor;
    /**
     * True when TYPE_STEP_COUNTER was found, whose readings are running totals since the device
     * booted. False means the step detector, whose events report steps directly.
     */
    private boolean mCumulativeSensor;
    /** The step counter's last reading; -1 until the first one after the service starts. */
    private float mLastCounter = -1;

    private AppSharedData sharedData;
    private PedometerSettings mSettings;
    private Utils mUtils;
    private StepDisplayer mStepDisplayer;
    private CaloriesNotifier mCaloriesNotifier;
    private SpeakingTimer mSpeakingTimer;
    private StepNotificationBar notificationBar;

    /**
     * The last total from stepsChanged, used for the notification's distance. It stays 0 until the
     * displayer reports.
     */
    private int mSteps;
    private float mCalories;

    @Override
    public void onCreate() {
        super.onCreate();
        MyLogger.println("StepService onCreate");
        sharedData = new AppSharedData(this);
        mSettings = new PedometerSettings(new AppSharedDataPedometer(this));
        mUtils = Utils.getInstance();
        mUtils.initTTS(this);
        mUtils.setSpeak(mSettings.shouldSpeak());

        // Runs before the stored count is read, so yesterday's total is never restored as today's.
        rollOverDay();
        int steps = sharedData.getAutoStepCount();
        float calories = sharedData.getAutoStepCalorie();

        notificationBar = new StepNotificationBar(this, "autosteps");
        mStepDisplayer = new StepDisplayer();
        mStepDisplayer.addListener(this);
        // Seeding the displayer lets counting go on from the stored total rather than from zero.
        mStepDisplayer.setSteps(steps);
        mCaloriesNotifier = new CaloriesNotifier(this, mSettings, mUtils, this);
        mCaloriesNotifier.setCalories(calories);
        mSpeakingTimer = new SpeakingTimer(mSettings);
        // Each time the interval passes, both the displayer and the calorie notifier are asked to
        // speak.
        mSpeakingTimer.addListener(mStepDisplayer);
        mSpeakingTimer.addListener(mCaloriesNotifier);

        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        // The cumulative counter is preferred, and the detector is only a fallback.
        mCumulativeSensor = mSensor != null;
        if (mSensor == null) {
            mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        }
        if (mSensor != null) {
            mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            MyLogger.println("StepService: this device has no step sensor");
        }
        notificationBar.getNotification();
        updateNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to restart the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int steps;
        if (mCumulativeSensor) {
            // The counter holds the steps since the device started; only the growth counts.
            float counter = event.values[0];
            // The first reading after a start only sets the baseline, so steps taken while the
            // service was not running are not counted.
            if (mLastCounter < 0) {
                mLastCounter = counter;
                return;
            }
            // Example: last 1000, now 1012, gives 12 steps. A reading below the last one, such as
            // 30 after a reboot reset the counter, is taken whole as 30 steps.
            steps = (int) (counter < mLastCounter ? counter : counter - mLastCounter);
            mLastCounter = counter;
        } else {
            steps = (int) event.values[0];
        }
        // Zero or negative steps change nothing and do not trigger the day check.
        if (steps <= 0) {
            return;
        }
        if (rollOverDay()) {
            // The stored totals were cleared for the new day, so the in-memory counts restart at 0
            // before this batch is added.
            mStepDisplayer.setSteps(0);
            mCaloriesNotifier.setCalories(0);
        }
        mStepDisplayer.onStep(steps);
        mCaloriesNotifier.onStep(steps);
        // Runs last, so any report it triggers already includes the steps just added.
        mSpeakingTimer.onStep(steps);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * When the stored count belongs to an earlier day, stores that day's count and clears it.
     * Returns true when it did.
     */
    private boolean rollOverDay() {
        // Local midnight at the start of today, in milliseconds; this is the key that marks which
        // day the stored count belongs to.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long today = calendar.getTimeInMillis();
        long countDay = sharedData.getAutoStepTime();
        if (countDay == today) {
            return false;
        }
        sharedData.setAutoStepTime(today);
        // A day key of 0 means none was ever stored, so nothing is filed and the current count is
        // kept.
        if (countDay == 0) {
            // the first count on this install: what is stored already belongs to today
            return false;
        }
        // The stored count is read before it is cleared, and it is filed under the day it belongs
        // to, not under today.
        saveDay(countDay, sharedData.getAutoStepCount());
        sharedData.setAutoStepCount(0, "StepService new day");
        sharedData.setAutoStepCalorie(0);
        return true;
    }

    /**
     * Inserts or updates the row for that day's date. isAutoStepsExist returns the row id, and 0
     * means no row exists yet.
     */
    private void saveDay(long day, int steps) {
        AutoStepsImpl autoStepsDb = new AutoStepsImpl(this);
        AutoStepsEntity.AutoEntity autoEntity = (new AutoStepsEntity()).new AutoEntity();
        // The date key is the number getTodayInitialDate gives for day, kept as text and parsed
        // back for the lookup below.
        autoEntity.setDate("" + com.fenririx.server.utils.Utils.getTodayInitialDate(day));
        autoEntity.setEmail(UserDetailEntity.getInstance(this).getEmail());
        autoEntity.setAutoStepsNumber(steps);
        long id = autoStepsDb.isAutoStepsExist(Long.parseLong(autoEntity.getDate()));
        if (id != 0) {
            autoEntity.setId(id);
            autoStepsDb.updateAutoStepsDetail(autoEntity, true, "StepService");
        } else {
            autoStepsDb.insertAutoSteps(autoEntity, true);
        }
    }

    @Override
    public void stepsChanged(int value) {
        mSteps = value;
        // Every change is persisted, so a restarted service resumes from this total.
        sharedData.setAutoStepCount(value, "StepService");
        sharedData.setAutoStepUpdateTime(System.currentTimeMillis());
        updateNotification();
    }

    @Override
    public void stepsChanged(float motionStep) {
    }

    @Override
    public void valueChanged(float value) {
        mCalories = value;
        sharedData.setAutoStepCalorie(value);
        updateNotification();
    }

    @Override
    public void passValue() {
    }

    private void updateNotification() {
        if (notificationBar != null) {
            // the step length is in centimetres (inches when imperial); the notification shows metres
            float stepMetres = mSettings.getStepLength() * (mSettings.isMetric() ? 0.01f : 0.0254f);
            int distance = (int) (mSteps * stepMetres);
            // Distance and calories are truncated to whole numbers for display.
            notificationBar.updateNotification(mSteps, distance, (int) mCalories);
        }
    }

    @Override
    public void onDestroy() {
        MyLogger.println("StepService onDestroy");
        if (mSensorManager != null) {
            // Unregistering stops sensor events from reaching a destroyed service.
            mSensorManager.unregisterListener(this);
        }
        if (notificationBar != null) {
            notificationBar.stopNotification();
        }
        mUtils.shutdownTTS();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can start this service but cannot bind to it.
        return null;
    }
}
