/*
 * Keeps the app's user settings and tracked values in the default SharedPreferences file, with one
 * getter and one setter per key. The constructor opens the preferences and creates a single editor
 * that every setter reuses. Each setter puts one value and calls commit, which writes it to disk
 * synchronously before returning. Getters read straight from the preferences object and return a
 * built-in default when the key has never been stored, so any value can be read before a setter
 * runs. The constructor must run before any accessor, since they all use the fields it assigns.
 */
package com.fenririx.appdb;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fenririx.apputil.MyLogger;

public class SettingSharedData {

    /**
     * Used only in the debug log line in setWaterGoal; the preferences are fetched from it once,
     * in the constructor.
     */
    Context context;
    SharedPreferences preferences;
    /**
     * One editor is shared by all setters of this instance; because each setter commits right
     * after its put, no pending edit is carried from one call to the next.
     */
    SharedPreferences.Editor editor;

    public SettingSharedData(Context mcontext) {
        // An exception here is logged by its message and not rethrown, so the object is still
        // returned; any field not yet assigned stays null.
        try {
            context = mcontext;
            // VersionStore opens this same default file, so key names in both classes share one
            // namespace and must not collide.
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
            editor = preferences.edit();

        } catch (Exception e) {
            MyLogger.println("Error on app sharedata == " + e.getMessage());
        }
    }

//water goal

    public int getWaterGoal() {
        // The default of 2000 equals the default glass count times the default glass size, 8 × 250
        // = 2000; nothing here keeps them in step once either is changed.
        return preferences.getInt("setWaterGoal", 2000);
    }

    public void setWaterGoal(int vol) {
        // Logs the new value and the context before the write.
        MyLogger.println("setWaterGoal ======= " + vol + "===" + context);
        editor.putInt("setWaterGoal", vol);
        // commit returns whether the write succeeded; the result is not checked by this setter or
        // the ones below.
        editor.commit();
    }

    //green tea goal

    public int getGreenGoal() {
        // The default of 450 equals the green tea defaults, 3 glasses × 150 = 450.
        return preferences.getInt("setGreenGoal", 450);
    }

    public void setGreenGoal(int vol) {
        editor.putInt("setGreenGoal", vol);
        editor.commit();
    }


    //water volume

    public int getWaterVol() {
        // Zero until a volume is stored; the value is kept as given, with no check against the
        // goal.
        return preferences.getInt("setWaterVol", 0);
    }

    public void setWaterVol(int vol) {
        editor.putInt("setWaterVol", vol);
        editor.commit();
    }

    //green tea volume

    public int getGreenTeaVol() {
        return preferences.getInt("setGreenTeaVol", 0);
    }

    public void setGreenTeaVol(int vol) {
        editor.putInt("setGreenTeaVol", vol);
        editor.commit();
    }


    //water glass

    public int getWaterGlasses() {
        return preferences.getInt("setWaterGlasses", 8);
    }

    public void setWaterGlasses(int glasses) {
        editor.putInt("setWaterGlasses", glasses);
        editor.commit();
    }

    //green tea glasses

    public int getGreenGlasses() {
        // Default of 3 glasses, paired with the 150 size default below.
        return preferences.getInt("setGreenGlasses", 3);
    }

    public void setGreenGlasses(int glasses) {
        editor.putInt("setGreenGlasses", glasses);
        editor.commit();
    }

//water glass ml

    public int getWaterGlassSize() {
        return preferences.getInt("setWaterGlassSize", 250);
    }

    public void setWaterGlassSize(int size) {
        editor.putInt("setWaterGlassSize", size);
        editor.commit();
    }

    //green tea glass ml

    public int getGreenGlassSize() {
        return preferences.getInt("setGreenGlassSize", 150);
    }

    public void setGreenGlassSize(int size) {
        editor.putInt("setGreenGlassSize", size);
        editor.commit();
    }

// get steps goal

    public int getStepsGoal() {
        // Returns 10000 until a goal is stored.
        return preferences.getInt("setStepsGoal", 10000);
    }

    public void setStepsGoal(int step) {
        editor.putInt("setStepsGoal", step);
        editor.commit();
    }

    public boolean isPushEnabled() {
        // Push, challenge card and suggestion prompt flags default to true; the check-in and
        // weather flags further down default to false.
        return preferences.getBoolean("setPushEnabled", true);
    }

    public void setPushEnabled(boolean value) {
        editor.putBoolean("setPushEnabled", value);
        editor.commit();
    }


    /**
     * Reads key "setChallengeCardDiary", the same key the setter below writes; renaming it in one
     * place only would make the getter fall back to true and drop the saved choice.
     */
    public boolean showChallengeCardDiary() {
        return preferences.getBoolean("setChallengeCardDiary", true);
    }

    public void setShowChallengeCardDiary(boolean value) {
        editor.putBoolean("setChallengeCardDiary", value);
        editor.commit();
    }


    public boolean isSuggestionPromptEnabled() {
        return preferences.getBoolean("setSuggestionPromptEnabled", true);
    }

    public void setSuggestionPromptEnabled(boolean value) {
        editor.putBoolean("setSuggestionPromptEnabled", value);
        editor.commit();
    }


    public boolean isCheckInEnabled() {
        // Off until the setter stores true, unlike the push and suggestion flags, which start on.
        return preferences.getBoolean("setCheckInEnabled", false);
    }

    public void setCheckInEnabled(boolean value) {
        editor.putBoolean("setCheckInEnabled", value);
        editor.commit();
    }


    public boolean isWeatherNotificationEnabled() {
        return preferences.getBoolean("setWeatherNotificationEnabled", false);
    }

    public void setWeatherNotificationEnabled(boolean value) {
        editor.putBoolean("setWeatherNotificationEnabled", value);
        editor.commit();
    }

    public boolean isAnonymous() {
        // The key here is "isAnonymous" itself, not a "set"-prefixed name like most keys in this
        // class.
        return preferences.getBoolean("isAnonymous", false);
    }

    public void setIsAnonymous(boolean value) {
        editor.putBoolean("isAnonymous", value);
        editor.commit();
    }

    public long lastTimeForReferalDialog() {
        // Returns 0 until a time is stored; the value is kept as the long the setter was given,
        // with no unit conversion.
        return preferences.getLong("lastTimeForReferalDialog", 0);
    }

    public void setlastTimeForReferalDialog(long value) {
        editor.putLong("lastTimeForReferalDialog", value);
        editor.commit();
    }

    //sedentaryTIme

    public String getSedentaryData() {
        // Empty string until set; the string is stored as given and not parsed here.
        return preferences.getString("SedentaryData", "");
    }

    public void setSedentaryData(String data) {
        editor.putString("SedentaryData", data);
        editor.commit();
    }

    //waist
    public String getWaistValue() {
        // Each body measurement keeps its value and its unit under two separate keys, both
        // defaulting to the empty string, so setting one leaves the other unchanged.
        return preferences.getString("WaistValue", "");
    }

    public void setWaistValue(String data) {
        editor.putString("WaistValue", data);
        editor.commit();
    }

    public String getWaistUnit() {
        return preferences.getString("WaistUnit", "");
    }

    public void setWaistUnit(String data) {
        editor.putString("WaistUnit", data);
        editor.commit();
    }

    //chest

    public String getChestValue() {
        return preferences.getString("ChestValue", "");
    }

    public void setChestValue(String data) {
        editor.putString("ChestValue", data);
        editor.commit();
    }

    public String getChestUnit() {
        return preferences.getString("ChestUnit", "");
    }

    public void setChestUnit(String data) {
        editor.putString("ChestUnit", data);
        editor.commit();
    }


    //arms

    public String getArmsValue() {
        return preferences.getString("ArmsValue", "");
    }

    public void setArmsValue(String data) {
        editor.putString("ArmsValue", data);
        editor.commit();
    }

    public String getArmsUnit() {
        return preferences.getString("ArmsUnit", "");
    }

    public void setArmsUnit(String data) {
        editor.putString("ArmsUnit", data);
        editor.commit();
    }


    //foreArms

    public String getForeArmsValue() {
        return preferences.getString("ForeArmsValue", "");
    }

    public void setForeArmsValue(String data) {
        editor.putString("ForeArmsValue", data);
        editor.commit();
    }

    public String getForeArmsUnit() {
        return preferences.getString("ForeArmsUnit", "");
    }

    public void setForeArmsUnit(String data) {
        editor.putString("ForeArmsUnit", data);
        editor.commit();
    }

//Thigh

    public String getThighValue() {
        return preferences.getString("ThighValue", "");
    }

    public void setThighValue(String data) {
        editor.putString("ThighValue", data);
        editor.commit();
    }

    public String getThighUnit() {
        return preferences.getString("ThighUnit", "");
    }

    public void setThighUnit(String data) {
        editor.putString("ThighUnit", data);
        editor.commit();
    }


    //shoulder value

    public String getshoulderValue() {
        // The shoulder keys start lowercase ("shoulderValue", "shoulderUnit"); keys are case
        // sensitive, so the getter and setter must keep this exact spelling.
        return preferences.getString("shoulderValue", "");
    }

    public void setshoulderValue(String data) {
        editor.putString("shoulderValue", data);
        editor.commit();
    }

    public String getshoulderUnit() {
        return preferences.getString("shoulderUnit", "");
    }

    public void setshoulderUnit(String data) {
        editor.putString("shoulderUnit", data);
        editor.commit();
    }

//Calves

    public String getCalvesValue() {
        return preferences.getString("CalvesValue", "");
    }

    public void setCalvesValue(String data) {
        editor.putString("CalvesValue", data);
        editor.commit();
    }

    public String getCalvesUnit() {
        return preferences.getString("CalvesUnit", "");
    }

    public void setCalvesUnit(String data) {
        editor.putString("CalvesUnit", data);
        editor.commit();
    }

    public String getStatsResponse() {
        // Defaults to "NA" rather than the empty string used by the measurement keys, so a caller
        // testing for an absent response must compare against "NA".
        return preferences.getString("StatsResponse", "NA");
    }

    public void setStatsResponse(String data) {
        editor.putString("StatsResponse", data);
        editor.commit();
    }


    //CaloriesBudget

    public int getCaloriesBudget() {
        // Returns -1 until a budget is stored, which lets a caller tell an unset budget from a
        // stored 0.
        return preferences.getInt("setCaloriesBudget", -1);
    }

    public void setCaloriesBudget(int cal) {
        editor.putInt("setCaloriesBudget", cal);
        editor.commit();
    }

    //first time

    public boolean isFirstTime() {
        // True until false is stored through setFirstTime.
        return preferences.getBoolean("isFirstTime", true);
    }

    public void setFirstTime(boolean value) {
        editor.putBoolean("isFirstTime", value);
        editor.commit();
    }

    //coffee goal

    public int getcoffeeGoal() {
        // The default of 300 equals the coffee defaults, 2 glasses × 150 = 300.
        return preferences.getInt("setcoffeeGoal", 300);
    }

    public void setcoffeeGoal(int vol) {
        editor.putInt("setcoffeeGoal", vol);
        editor.commit();
    }

    //caffeine volume

    public int getcoffeeVol() {
        // Zero until a volume is stored.
        return preferences.getInt("setcoffeeVol", 0);
    }

    public void setcoffeeVol(int vol) {
        editor.putInt("setcoffeeVol", vol);
        editor.commit();
    }


    //caffeine glass

    public int getcoffeeGlasses() {
        return preferences.getInt("setcoffeeGlasses", 2);
    }

    /**
     * Writes key "setcoffeeGlasses", the same key getcoffeeGlasses reads, even though the method
     * name differs.
     */
    public void setcoffeelasses(int glasses) {
        editor.putInt("setcoffeeGlasses", glasses);
        editor.commit();
    }



//caffeine glass ml


    public int getcoffeeGlassSize() {
        // Same 150 default as the green tea glass size, but stored under its own key.
        return preferences.getInt("setcoffeeGlassSize", 150);
    }

    public void setcoffeeGlassSize(int size) {
        editor.putInt("setcoffeeGlassSize", size);
        editor.commit();
    }
}
