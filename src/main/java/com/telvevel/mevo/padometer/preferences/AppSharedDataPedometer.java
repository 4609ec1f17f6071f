/*
 * Stores pedometer settings and step-service state in the app's default SharedPreferences, with
 * one typed getter and setter pair per key. Getters return a fixed default when a key is absent.
 * Setters write through the single Editor created in the constructor and commit at once. Several
 * numeric settings are kept as strings, so callers parse them. The service-state methods pair a
 * running flag with a last_seen time, which isNewStart compares with the current clock.
 */
package com.telvevel.mevo.padometer.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.telvevel.mevo.padometer.Utils;
import com.fenririx.apputil.MyLogger;

public class AppSharedDataPedometer {

    /**
     * The default preferences file is the one PreferenceManager-based settings screens write to,
     * so matching keys are shared with them.
     */
    SharedPreferences preferences;
    /**
     * One editor serves every setter; each setter commits right after its puts, so no change stays
     * pending between calls.
     */
    SharedPreferences.Editor editor;
    Context context;

    public AppSharedDataPedometer(Context context) {
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The editor is created once here rather than per call; commit writes synchronously on the
        // calling thread, and every setter ignores its boolean result.
        this.editor = preferences.edit();
    }

    public String getSensitivity() {
        // Numeric values like this default come back as strings; a stored non-numeric string would
        // only fail where a caller parses it.
        return preferences.getString("sensitivity", "6");
    }

    public void setSensitivity(String data) {
        editor.putString("sensitivity", data);
        editor.commit();
    }

    public String getOperationalLevel() {
        return preferences.getString("operation_level", "4.4444");
    }

    public void setOperationalLevel(String data) {
        editor.putString("operation_level", data);
        editor.commit();
    }

    public String getUnit() {
        return preferences.getString("units", "metric (kilometers)");
    }

    public void setUnit(String data) {
        editor.putString("units", data);
        editor.commit();
    }

    public String getStepLength() {
        return preferences.getString("step_length", "50");
    }

    public void setStepLength(String data) {
        editor.putString("step_length", data);
        editor.commit();
    }

    public float getDesiredSpeed() {
        // The value is kept as a float under this key, so reading the same key with getString or
        // getInt would throw ClassCastException; the default 4 widens to 4.0f.
        return preferences.getFloat("desire_spped", 4);
    }

    public void setDesiredSpeed(float data) {
        editor.putFloat("desire_spped", data);
        editor.commit();
    }

    public int getDesiredPace() {
        return preferences.getInt("desire_pace", 180);
    }

    public void setDesiredPace(int data) {
        editor.putInt("desire_pace", data);
        editor.commit();
    }

    public String getBodyWeight() {
        return preferences.getString("body_weight", "70");
    }

    public void setBodyWeight(String data) {
        editor.putString("body_weight", data);
        editor.commit();
    }

    public int getExerciseType() {
        return preferences.getInt("exercise_type", 1);
    }

    public void setExerciseType(int data) {
        editor.putInt("exercise_type", data);
        editor.commit();
    }

    public String getMaintainType() {
        return preferences.getString("maintain", "none");
    }

    public void setMaintainType(String data) {
        editor.putString("maintain", data);
        editor.commit();
    }

    public boolean isSpeak() {
        return preferences.getBoolean("speak", false);
    }

    public void setSpeak(boolean data) {
        editor.putBoolean("speak", data);
        editor.commit();
    }

    public String getSpeakingInterval() {
        return preferences.getString("speaking_interval", "2");
    }

    public void setSpeakingInterval(String data) {
        editor.putString("speaking_interval", data);
        editor.commit();
    }

    public boolean isTellSteps() {
        return preferences.getBoolean("tell_steps", false);
    }

    public void setTellSteps(boolean data) {
        editor.putBoolean("tell_steps", data);
        editor.commit();
    }

    public boolean isTellPace() {
        return preferences.getBoolean("tell_pace", false);
    }

    public void setTellPace(boolean data) {
        editor.putBoolean("tell_pace", data);
        editor.commit();
    }

    public boolean isTellDistance() {
        return preferences.getBoolean("tell_distance", false);
    }

    public void setTellDistance(boolean data) {
        editor.putBoolean("tell_distance", data);
        editor.commit();
    }

    public boolean isTellSpeed() {
        return preferences.getBoolean("tell_speed", false);
    }

    /**
     * This writes the flag that isTellSpeed reads.
     */
    public void getTellSpeed(boolean data) {
        editor.putBoolean("tell_speed", data);
        editor.commit();
    }

    public boolean isTellCalories() {
        return preferences.getBoolean("tell_calories", false);
    }

    public void setTellCalories(boolean data) {
        editor.putBoolean("tell_calories", data);
        editor.commit();
    }

    public boolean isTellFasterLower() {
        return preferences.getBoolean("tell_fasterslower", false);
    }

    public void setTellFasterLower(boolean data) {
        editor.putBoolean("tell_fasterslower", data);
        editor.commit();
    }

    /**
     * Both values go out in one commit, so a reader never sees the new flag paired with the old
     * last_seen; the fresh stamp keeps isNewStart false for the next ten minutes.
     */
    public void saveServiceRunningWithTimestamp(boolean running) {
        editor.putBoolean("service_running", running);
        editor.putLong("last_seen", Utils.currentTimeInMillis());
        editor.commit();
    }

    public void saveServiceRunningWithNullTimestamp(boolean running) {
        editor.putBoolean("service_running", running);
        // Zeroing last_seen makes the next isNewStart return true for any clock value above
        // 600000.
        editor.putLong("last_seen", 0);
        editor.commit();
    }

    /**
     * This makes the same writes as saveServiceRunningWithNullTimestamp, plus a log line.
     */
    public void setServiceRunning(boolean running) {
        MyLogger.println("Step Service Running set = " + running);
        editor.putBoolean("service_running", running);
        editor.putLong("last_seen",0);
        editor.commit();
    }

    public boolean isServiceRunning() {
        // The flag is logged before it is returned, and it reads false when never written.
        MyLogger.println("Step Service Running set =get " + preferences.getBoolean("service_running", false));
        return preferences.getBoolean("service_running", false);
    }

    // A start counts as new when the service was last seen more than ten minutes ago
    public boolean isNewStart() {
        long lastSeen = preferences.getLong("last_seen", 0);
        // For example, at now = 1000000 the threshold is 1000000 - 600000 = 400000, so a lastSeen
        // of 350000 counts as a new start and 450000 does not.
        return lastSeen < Utils.currentTimeInMillis() - 10 * 60 * 1000;
    }

    public String getConsumedCalories() {
        return preferences.getString("total_calories", "2899");
    }

    public void setConsumedCalories(String data) {
        editor.putString("total_calories", data);
        editor.commit();
    }

    public int getCaloriesBurnt() {
        // This int key is separate from the string total_calories; nothing in this class keeps the
        // two in step.
        return preferences.getInt("calorieburnt", 0);
    }

    public void setCaloriesBurnt(int data) {
        editor.putInt("calorieburnt", data);
        editor.commit();
    }

    public int getStepCount() {
        return preferences.getInt("stepcount", 0);
    }

    public void setStepCount(int data) {
        editor.putInt("stepcount", data);
        editor.commit();
    }

    public long getStartTime() {
        // The getter returns 0 until setStartTime stores a value; 0l is a long literal matching
        // the stored type.
        return preferences.getLong("startTime", 0l);
    }

    public void setStartTime(long data) {
        editor.putLong("startTime", data);
        editor.commit();
    }

    public int getCurrentStep() {
        return preferences.getInt("curnt_step", 0);
    }

    public void setCurrentStep(int data) {
        editor.putInt("curnt_step", data);
        editor.commit();
    }

    public long getLastPausedTime() {
        // The key string reuses the setter's name; renaming it would orphan values already saved
        // on devices.
        return preferences.getLong("setLastPausedTime", 0l);
    }

    public void setLastPausedTime(long data) {
        editor.putLong("setLastPausedTime", data);
        editor.commit();
    }

    public long getTotalPausedDuration() {
        // Like the paused-time key, this key is read and written only through this pair, so both
        // methods must change together.
        return preferences.getLong("setTotalPausedDuration", 0l);
    }

    public void setTotalPausedDuration(long data) {
        editor.putLong("setTotalPausedDuration", data);
        editor.commit();
    }
}
