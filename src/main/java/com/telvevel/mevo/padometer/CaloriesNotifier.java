/*
 * Keeps a running calorie total and pushes each new value to a Listener on every change. Walking
 * and running add calories per step from body weight, step length and a per-mode factor. The
 * cycling mode, tracking type 3, replaces the total with a value computed from tracked distance
 * and time since the stored start time. reloadSettings copies unit, step length and weight from
 * PedometerSettings, and speak announces the whole-number total when the settings allow it.
 */
package com.telvevel.mevo.padometer;

import android.content.Context;

import com.telvevel.mevo.padometer.gps.CalorieCyclingCalc;
import com.telvevel.mevo.padometer.preferences.AppSharedDataPedometer;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.apputil.MyLogger;

public class CaloriesNotifier implements StepListener, SpeakingTimer.Listener {
    /**
     * Calories per unit of body weight per unit of distance; the metric pair is used with a
     * centimetre-to-kilometre divisor and the imperial pair with an inch-to-mile divisor in
     * onStep.
     */
    private static double METRIC_RUNNING_FACTOR = 1.02784823;
	private static double METRIC_WALKING_FACTOR = 0.708;
	private static double IMPERIAL_RUNNING_FACTOR = 0.75031498;
    private static double IMPERIAL_WALKING_FACTOR = 0.517;
    
    /**
     * Only onStep, setCalories and resetValues change this; the walking and running paths add to
     * it, while the cycling path overwrites it.
     */
    private double mCalories = 0.0;
    boolean mIsMetric;
    float mStepLength;
    float mBodyWeight;
    private Listener mListener;
    Utils mUtils;
    PedometerSettings mSettings;

    AppSharedDataPedometer appSharedDataPedometer;

    long elapsedTimeSec;

    int coveredDis;
    CalorieCyclingCalc calorieCalc;

    /**
     * reloadSettings runs here and calls notifyListener, so the listener must be non-null when the
     * notifier is constructed.
     */
    public CaloriesNotifier(Listener listener, PedometerSettings settings,
			Utils utils, Context context) {
		mListener = listener;
		mUtils = utils;
        mSettings = settings;


        appSharedDataPedometer =new AppSharedDataPedometer(context);
        sharedData=new AppSharedData(context);
		
		reloadSettings();

        calorieCalc=new CalorieCyclingCalc(50);
	}

    AppSharedData sharedData;



    public void setCyclingData(long elapsedTimeSec,int coveredDis){
        this.elapsedTimeSec = elapsedTimeSec;
        this.coveredDis = coveredDis;
    }

    /**
     * Replaces the running total with an outside value and reports it at once.
     */
    public void setCalories(float converted_calories) {
        mCalories = converted_calories;
        notifyListener();
    }

    public void reloadSettings()
    {
        mIsMetric = mSettings.isMetric();
        mStepLength = mSettings.getStepLength();
        mBodyWeight = mSettings.getBodyWeight();
        notifyListener();
    }
    
    /**
     * Clears the total without notifying the listener, so the display keeps the old value until
     * the next step or setCalories.
     */
    public void resetValues()
    {
    	mCalories = 0.0;
    }
    
    public void isMetric(boolean aMetric)
    {
    	mIsMetric = aMetric;
    }
    
    public void setStepLength(float aStepLength)
    {
    	mStepLength = aStepLength;
    }
    
    /**
     * @param value the step
     */
    @Override
    public void onStep(int value) {

        // tracking type 3: cycling, calories come from tracked distance and elapsed time
        if ( mSettings.getTrackingType() == 3) {

            float converted_distance = sharedData.getTotalDistanceTracked();
            long time = (System.currentTimeMillis()-appSharedDataPedometer.getStartTime())/1000;
            MyLogger.println("Calorie Notifier values are === "+converted_distance+"==="+time);

            mCalories=calorieCalc.getTotalCalorieRequired(converted_distance,time);
        } else {

            // Any tracking type other than 1 and 3 uses the walking factor.
            double factor = METRIC_WALKING_FACTOR;
            if (mSettings.getTrackingType()==1)
            {
                factor = METRIC_RUNNING_FACTOR;
            }

            if (mIsMetric) {
                // Divides by 100000 centimetres per kilometre, so step length is read as
                // centimetres. For example, 70 weight × 0.708 × (1 step × 70) / 100000 adds about
                // 0.0347 calories.
                mCalories += mBodyWeight * factor * (value * mStepLength) / 100000;
            } else {
                double IMPERIAL = IMPERIAL_WALKING_FACTOR;
                if (mSettings.getTrackingType()==1) {
                    IMPERIAL = IMPERIAL_RUNNING_FACTOR;
                }

                // Divides by 63360 inches per mile, so step length is read as inches here.
                mCalories += mBodyWeight * IMPERIAL * (value * mStepLength) / 63360;
            }
            MyLogger.println("Values inise on step cal === " + mIsMetric + "===" + METRIC_RUNNING_FACTOR + "===" + value + "===" + mStepLength + "===" + mBodyWeight + "==" + mCalories);
        }

        notifyListener();

    }
    
    private void notifyListener() {
		mListener.valueChanged((float) mCalories);
    }
    
    @Override
    public void passValue() {
        // Not used
    }

    @Override
    public void speak() {
        if (mSettings.shouldTellCalories()) {
            // Nothing is spoken while the total is zero. The value is truncated, so 12.9 is
            // announced as 12.
            if (mCalories > 0) {
                mUtils.say(((int)mCalories) + " calories burned");
            }
        }
    }

    /**
     * valueChanged receives the total as a float each time it changes.
     */
    public interface Listener {
		public void valueChanged(float value);
		public void passValue();
    }
}
