/*
 * Stores reminder settings in the private SharedPreferences file named by SHARED_PREFERENCE_NAME,
 * through one shared instance returned by getInstance. Each setter writes one key and commits at
 * once through the same editor, so nothing stays pending between calls. Each getter reads its key
 * with a fixed default: false for the on/off flags, 2500 for the steps count and 2 for the water
 * hours. Keys are the names of the SharedPreferncesKeys constants.
 */
package com.telvevel.mevo.remindertracker;

import android.content.Context;
import android.content.SharedPreferences;

public class ReminderPreference {

    /**
     * Key holding the reminder preference name
     */
    private static final String SHARED_PREFERENCE_NAME = "MevoReminderPref";
    /**
     * Created once. The application context of the first getInstance call's context is the one
     * kept, and later calls ignore their argument.
     */
    public static ReminderPreference sAppPreference;
    private SharedPreferences.Editor mEditor;
    /**
     * Instance to shared preferences for global usage
     */
    private SharedPreferences mPreferences;
    private Context context;

    /*
     * Keys used to store values in SHARED_PREFERENCE
     */
    private enum SharedPreferncesKeys {

        /**
         * Each constant's name is the stored key, so renaming one means values saved under the old
         * name are no longer read and its getter falls back to the default.
         */
        workouttracker, meal, water, calorie, weather, weightremind, steps, stepscount, water_hours,isConfigLoaded,ispromptenabled,
    }

    /**
     * Method to initialize preference
     *
     * @param context - Application context
     */
    private ReminderPreference(Context context) {
        // The preferences file is opened from the passed context, while only its application
        // context is kept in the field.
        mPreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        mEditor = mPreferences.edit();
        this.context = context.getApplicationContext();
    }

    public static ReminderPreference getInstance(Context context) {
        if (sAppPreference == null)
            sAppPreference = new ReminderPreference(context);
        return sAppPreference;
    }


    /**
     * Removes every key in this file, so every getter then returns its default, for example
     * getstepscount returns 2500.
     */
    public void clearAllPreferences() {
        mEditor.clear();
        mEditor.commit();

    }

    public void setworkoutstatus(boolean status) {
        mEditor.putBoolean(SharedPreferncesKeys.workouttracker.toString(), status);
        // commit writes to disk synchronously on the calling thread before returning.
        mEditor.commit();
    }

    public boolean getworkoutstatus() {
        return mPreferences.getBoolean(SharedPreferncesKeys.workouttracker.toString(), false);
    }

    public void setmealstatus(boolean status) {
        mEditor.putBoolean(SharedPreferncesKeys.meal.toString(), status);
        mEditor.commit();
    }

    public boolean getmealstatus() {
        return mPreferences.getBoolean(SharedPreferncesKeys.meal.toString(), false);
    }

    public void setwaterstatus(boolean status) {
        mEditor.putBoolean(SharedPreferncesKeys.water.toString(), status);
        mEditor.commit();
    }

    public boolean getwaterstatus() {
        return mPreferences.getBoolean(SharedPreferncesKeys.water.toString(), false);
    }

    public void setcaloriestatus(boolean status) {
        mEditor.putBoolean(SharedPreferncesKeys.calorie.toString(), status);
        mEditor.commit();
    }

    public boolean getcaloriestatus() {
        return mPreferences.getBoolean(SharedPreferncesKeys.calorie.toString(), false);
    }

    public void setstepsstatus(boolean status) {
        mEditor.putBoolean(SharedPreferncesKeys.steps.toString(), status);
        mEditor.commit();
    }

    public boolean getstepsstatus() {
        return mPreferences.getBoolean(SharedPreferncesKeys.steps.toString(), false);
    }

    public void setWeatherstatus(boolean status) {
        mEditor.putBoolean(SharedPreferncesKeys.weather.toString(), status);
        mEditor.commit();
    }

    public boolean getWeatherstatus() {
        return mPreferences.getBoolean(SharedPreferncesKeys.weather.toString(), false);
    }

    public void setWeightstatus(boolean status) {
        mEditor.putBoolean(SharedPreferncesKeys.weightremind.toString(), status);
        mEditor.commit();
    }

    public boolean getWeightrstatus() {
        return mPreferences.getBoolean(SharedPreferncesKeys.weightremind.toString(), false);
    }

    public void setstepscount(long stepscount) {
        mEditor.putLong(SharedPreferncesKeys.stepscount.toString(), stepscount);
        mEditor.commit();
    }

    public long getstepscount() {
        // Returned when no count has been stored yet or after clearAllPreferences.
        long defaultstepscount = 2500;
        return mPreferences.getLong(SharedPreferncesKeys.stepscount.toString(), defaultstepscount);
    }

    public void setwaterhours(int waterhours) {
        mEditor.putInt(SharedPreferncesKeys.water_hours.toString(), waterhours);
        mEditor.commit();
    }

    public int getwaterhours() {
        // Returns 2 until a value is stored.
        return mPreferences.getInt(SharedPreferncesKeys.water_hours.toString(), 2);
    }

    public void setisConfigLoaded(boolean config){
        mEditor.putBoolean(SharedPreferncesKeys.isConfigLoaded.toString(),config);
        mEditor.commit();
    }

    public boolean isConfigLoaded(){
       // Stays false until setisConfigLoaded(true) is called, and returns to false after
       // clearAllPreferences.
       return mPreferences.getBoolean(SharedPreferncesKeys.isConfigLoaded.toString(),false);
    }
    public void setispromptenabled(boolean isenabled){
        mEditor.putBoolean(SharedPreferncesKeys.ispromptenabled.toString(),isenabled);
        mEditor.commit();
    }

    public boolean ispromptenabled(){
        return  mPreferences.getBoolean(SharedPreferncesKeys.ispromptenabled.toString(),false);
    }
}
