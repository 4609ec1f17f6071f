package com.telvevel.mevo.padometer;

import com.telvevel.mevo.padometer.preferences.AppSharedDataPedometer;

/**
 * Typed view of the pedometer preferences kept in AppSharedDataPedometer: units, step length, body
 * weight, the pace or speed to maintain, the tracking type (1 running, 2 walking, 3 cycling) and
 * the service-running bookkeeping.
 */
public class PedometerSettings {

    public static final int M_NONE = 1;
    public static final int M_PACE = 2;
    public static final int M_SPEED = 3;

    AppSharedDataPedometer mSettings;

    public PedometerSettings(AppSharedDataPedometer settings) {
        mSettings = settings;
    }

    public boolean isMetric() {
        return mSettings.getUnit().startsWith("metric");
    }

    /**
     * Step length in centimetres (metric) or inches (imperial); 0 when the stored text is not a
     * number.
     */
    public float getStepLength() {
        try {
            return Float.valueOf(mSettings.getStepLength().trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    public float getBodyWeight() {
        try {
            return Float.valueOf(mSettings.getBodyWeight().trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    public int getMaintainOption() {
        String maintain = mSettings.getMaintainType();
        return maintain.equals("pace") ? M_PACE : (maintain.equals("speed") ? M_SPEED : M_NONE);
    }

    public int getDesiredPace() {
        return mSettings.getDesiredPace();
    }

    public float getDesiredSpeed() {
        return mSettings.getDesiredSpeed();
    }

    public int getTrackingType() {
        return mSettings.getExerciseType();
    }

    public boolean shouldSpeak() {
        return mSettings.isSpeak();
    }

    /**
     * Minutes between spoken reports; 1 when the stored text is not a number.
     */
    public float getSpeakingInterval() {
        try {
            return Float.valueOf(mSettings.getSpeakingInterval());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public boolean shouldTellCalories() {
        return mSettings.isSpeak() && mSettings.isTellCalories();
    }

    public void saveServiceRunningWithTimestamp(boolean running) {
        mSettings.saveServiceRunningWithTimestamp(running);
    }

    public void saveServiceRunningWithNullTimestamp(boolean running) {
        mSettings.saveServiceRunningWithNullTimestamp(running);
    }

    public void clearServiceRunning() {
        mSettings.setServiceRunning(false);
    }

    public boolean isNewStart() {
        return mSettings.isNewStart();
    }
}
