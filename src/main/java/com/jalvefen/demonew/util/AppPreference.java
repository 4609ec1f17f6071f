/*
 * A singleton over one private SharedPreferences file, which getInstance must open before any
 * accessor is used. Booleans are stored under keys the caller supplies. Daily totals are stored as
 * strings defaulting to "0". Sports are stored as "sport_type:<type>" entries with a separate
 * count, alarms as "alarm_detail<id>" entries with a count, and the last device as one '#'-joined
 * string. Most writes commit synchronously, while alarm and device writes use apply.
 */
package com.jalvefen.demonew.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.jalvefen.demonew.version2.Sport;
import com.melsavia.android_melsavia_ble.model.WristBand;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("CommitPrefEdits")
public class AppPreference {
    /**
     * The single preference file name that every read and write in this class goes through.
     */
    private static final String APP_PEFERENCE = "app_perference";

    /**
     * Static, and assigned only inside getInstance, so every accessor depends on getInstance
     * having run first.
     */
    private static SharedPreferences sharedPreferences;

    private static AppPreference appPreference;

    private final String CALL = "call";


    private String ALARM_COUNT = "alarm_count";
    /**
     * The id is appended with no separator, giving keys such as "alarm_detail0".
     */
    private String ALARM_DETAIL = "alarm_detail";
    private String DEVICE_DETAILS = "device_details";
    private String DEVICE_GOAL = "device_goals";
    /**
     * The colon is part of the prefix, so type 3 is stored under "sport_type:3".
     */
    private String SPORT_TYPE = "sport_type:";
    private String SPORT_COUNT = "sport_count";
    private String ALL_NOTIFICATION = "all_notifications";
    private String SEDENTARY_SET = "sedentary_set";

    private String TODAYS_CALORIES = "todays_calorie";
    private String TODAYS_STEPS = "todays_steps";
    private String TODAYS_DISTANCE = "todays_distance";

    private AppPreference() {
    }

    /**
     * Lazily creates the instance and binds it to the application context of the first caller.
     * Later calls ignore ctx and return the same object.
     */
    public static AppPreference getInstance(Context ctx) {
        if (appPreference == null) {
            appPreference = new AppPreference();
            sharedPreferences = ctx.getApplicationContext()
                    .getSharedPreferences(APP_PEFERENCE, Context.MODE_PRIVATE);
        }
        return appPreference;
    }

    /**
     * Each call returns a fresh Editor, so edits take effect only when that same editor commits or
     * applies.
     */
    private Editor getEditor() {
        return sharedPreferences.edit();
    }

    /**
     * This setter, setDeviceSettings and setAntiLock all write plain booleans under the caller's
     * key. They therefore share one keyspace, and the same key name means the same stored value
     * whichever setter wrote it.
     */
    public void setNotificationSettings(String key, boolean value) {
        Editor editor = getEditor();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Clear the whole preference file
     */
    public void clearPrefrences() {
        // Removes every key, including the sport count, alarm entries and the saved device.
        getEditor().clear().commit();
    }


    /**
     * Defaults to false, so a key that was never set blocks the call alert in CallReceiver.
     */
    public boolean getNotificationAccess(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    public void setDeviceSettings(String key, boolean status) {
        Editor editor = getEditor();
        editor.putBoolean(key, status);
        editor.commit();
    }

    public boolean getDeviceSettings(String key) {
        // LIGHT, matched case-insensitively, defaults to true; every other device key defaults to
        // false.
        if (key.equalsIgnoreCase(AppConstants.LIGHT)) {
            return sharedPreferences.getBoolean(key, true);
        }

        return sharedPreferences.getBoolean(key, false);
    }

    public void setTodaysCalories(String calories) {
        Editor editor = getEditor();
        editor.putString(TODAYS_CALORIES, calories);
        editor.commit();
    }

    public String getTodaysCalories() {
        return sharedPreferences.getString(TODAYS_CALORIES, "0");
    }

    public void setTodaysSteps(String steps) {
        Editor editor = getEditor();
        editor.putString(TODAYS_STEPS, steps);
        editor.commit();
    }

    public String getTodaysSteps() {
        return sharedPreferences.getString(TODAYS_STEPS, "0");
    }

    public void setTodaysDistance(String todaysDistance) {
        Editor editor = getEditor();
        editor.putString(TODAYS_DISTANCE, todaysDistance);
        editor.commit();
    }

    public String getTodaysDistance() {
        return sharedPreferences.getString(TODAYS_DISTANCE, "0");
    }

    /**
     * A type with no stored string counts as new: the count goes up by one and the entry is
     * written. For example, with a count of 2, a new type 5 makes the count 3 and stores
     * "sport_type:5". For an existing type the count is unchanged, and the entry is overwritten
     * with the incoming sport's string.
     */
    public void setSportGoal(Sport sport) {

        System.out.println("<<<checking AppPreference.setSportGoal " + sport.sportName + " " + sport.sportGoal + " " + sport.sportType);

        Editor editor = getEditor();
        if (!isSportExist(sport.sportType)) {
            editor.putInt(SPORT_COUNT, getTotalSportCount() + 1);
            editor.putString(SPORT_TYPE + sport.sportType, sport.toString());
            System.out.println("<<<checking AppPreference.setSportGoal new Sport " + getTotalSportCount());
        } else {
            String string = sharedPreferences.getString(SPORT_TYPE + sport.sportType, "");
            System.out.println("<<<checking AppPreference.setSportGoal Sport exist1 " + getTotalSportCount() + " " + string);
            Sport storedSport = new Sport();
            storedSport.parse(string);
            System.out.println("<<<checking AppPreference.setSportGoal Sport exist2 " + storedSport.toString());

            storedSport.sportGoal = sport.sportGoal;

            System.out.println("<<<checking AppPreference.setSportGoal Sport exist3 " + sport.toString());
            editor.putString(SPORT_TYPE + sport.sportType, sport.toString());
        }
        editor.commit();
    }

    /**
     * Only an existing type is removed and the count reduced, so the count follows the number of
     * stored types as long as entries change only through this method and setSportGoal.
     */
    public void deleteSportGoal(Sport sport) {

        System.out.println("<<<checking AppPreference.setSportGoal delete 0000 :  " + sport.sportName + " : " + sport.sportGoal + " : " + sport.sportType + " : " + getTotalSportCount());


        Editor editor = getEditor();
        if (isSportExist(sport.sportType)) {
            editor.remove(SPORT_TYPE + sport.sportType);
            editor.putInt(SPORT_COUNT, getTotalSportCount() - 1);
            System.out.println("<<<checking AppPreference.setSportGoal new Sport " + getTotalSportCount());
        }
        editor.commit();


    }

    private boolean isSportExistWhole(Sport sport) {
        String string = sharedPreferences.getString(SPORT_TYPE + sport.sportType, "");
        return !string.equals("");
    }


    /**
     * A type exists when its stored string is non-empty; a missing key reads as "".
     */
    private boolean isSportExist(int type) {
        String string = sharedPreferences.getString(SPORT_TYPE + type, "");
        return !string.equals("");
    }

    public int getTotalSportCount() {
        return sharedPreferences.getInt(SPORT_COUNT, 0);
    }


    /**
     * Walks getSupportedList in its order, so sports come back sorted by that list. A type outside
     * the list is counted by setSportGoal but never returned here.
     */
    public List<Sport> getTotalSports() {
        List<Sport> sports = new ArrayList<>();
        List<Integer> supportedSportsList=getSupportedList();
        for(int i=0;i<supportedSportsList.size();i++) {
            if (isSportExist(supportedSportsList.get(i))) {
                String string = sharedPreferences.getString(SPORT_TYPE + supportedSportsList.get(i), "");
                System.out.println("<<<checking AppPreference.getTotalSports found "+supportedSportsList.get(i)+" "+string);
                Sport sport = new Sport();
                sport.parse(string);
                sports.add(sport);
            }
        }

        return sports;

    }
    /**
     * Builds a new list on each call with 23 types: 1 to 5 and 128 to 145.
     */
    public List<Integer> getSupportedList(){
        List<Integer> list=new ArrayList<>();
        list.add(1);
        list.add(2);
        list.add(3);
        list.add(4);
        list.add(5);
        list.add(128);
        list.add(129);
        list.add(130);
        list.add(131);
        list.add(132);
        list.add(133);
        list.add(134);
        list.add(135);
        list.add(136);
        list.add(137);
        list.add(138);
        list.add(139);
        list.add(140);
        list.add(141);
        list.add(142);
        list.add(143);
        list.add(144);
        list.add(145);
        return list;
    }

    public void setGoals(int goals) {
        Editor editor = getEditor();
        editor.putInt(DEVICE_GOAL, goals);
        editor.commit();
    }

    public void setSedentarySet(boolean isSet) {
        Editor editor = getEditor();
        editor.putBoolean(SEDENTARY_SET, isSet);
        editor.commit();
    }

    public boolean getSedentarySet() {
        return sharedPreferences.getBoolean(SEDENTARY_SET, false);
    }

    public int getGoals() {
        // The goal defaults to 100 when none has been saved.
        return sharedPreferences.getInt(DEVICE_GOAL, 100);
    }


    public void setAntiLock(String key, boolean status) {
        Editor editor = getEditor();
        editor.putBoolean(key, status);
        editor.commit();
    }

    public boolean getAntiLock(String key) {
        return sharedPreferences.getBoolean(key, false);
    }


    public int getAlarmCount() {
        return sharedPreferences.getInt(ALARM_COUNT, 0);
    }

    /**
     * A missing count reads as -1, so the first call writes and returns 0. Later calls return 1, 2
     * and so on up to 7, and once 7 is stored the result is -1, which allows eight ids from 0 to
     * 7. apply updates the in-memory values at once, so the read-back below sees the new count.
     */
    public int getNewAlarmId() {
        int alarmCount = sharedPreferences.getInt(ALARM_COUNT, -1);
        if (alarmCount < 7) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt(ALARM_COUNT, alarmCount + 1);
            editor.apply();
            return sharedPreferences.getInt(ALARM_COUNT, -1);
        } else {
            return -1;
        }
    }

    public void setAlarmDetail(int alarmId, String detail) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(ALARM_DETAIL + alarmId, detail);
        editor.apply();
    }

    public String getAlarmDetail(int id) {
        return sharedPreferences.getString(ALARM_DETAIL + id, "");
    }

    /**
     * The loop runs from 0 through the count inclusive because ids start at 0. With no alarms the
     * count reads 0, only id 0 is checked, and the list comes back empty. Entries whose detail is
     * "" are skipped.
     */
    public ArrayList<String> getAlarms() {
        ArrayList<String> alarms = new ArrayList<>();
        System.out.println("<<<< arralist alarm get alarm 0000  ");

        for (int i = 0; i <= getAlarmCount(); i++) {
            System.out.println("<<<< arralist alarm get alarm 1111 : " + i + " : " + getAlarmDetail(i));
            if (getAlarmDetail(i) !=null && !getAlarmDetail(i).equalsIgnoreCase("")) {
                alarms.add(getAlarmDetail(i));
            }
        }
        return alarms;
    }

    /**
     * Saves name#address#rssi#pairCode. Putting null removes the key, so getLastDevice then
     * returns null.
     */
    public void addDevice(WristBand device) {
        StringBuilder deviceDetails = new StringBuilder("");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (device != null) {
            deviceDetails.append(device.getName())
                    .append("#")
                    .append(device.getAddress())
                    .append("#")
                    .append(device.getRssi())
                    .append("#")
                    .append(device.getPairCode());

            editor.putString(DEVICE_DETAILS, deviceDetails.toString());
        } else {
            editor.putString(DEVICE_DETAILS, null);
        }
        editor.apply();

    }

    /**
     * Splits on '#' and needs at least four parts, because index 3 is read for the log line.
     * Example: "Band#AA:BB#-60#1234" gives name "Band", address "AA:BB" and rssi -60; the pair
     * code is not passed on. A missing part, a non-numeric rssi or any other exception returns
     * null.
     */
    public WristBand getLastDevice() {
        try {
            String deviceDetail = sharedPreferences.getString(DEVICE_DETAILS, null);
            if (null != deviceDetail) {
                String[] deviceDetails = deviceDetail.split("#");
                System.out.println("<<<< connecting last device 1111 0 " + deviceDetails[0]);
                System.out.println("<<<< connecting last device 1111 1 " + deviceDetails[1]);
                System.out.println("<<<< connecting last device 1111 2 " + deviceDetails[2]);
                System.out.println("<<<< connecting last device 1111 3 " + deviceDetails[3]);

                return new WristBand(deviceDetails[0], deviceDetails[1], Integer.parseInt(deviceDetails[2]));
            }
        } catch (Exception e) {
        }
        return null;
    }

    public void setShowAllNotification(boolean show) {
        Editor editor = getEditor();
        editor.putBoolean(ALL_NOTIFICATION, show);
        editor.commit();
    }


    /**
     * The master switch defaults to false; both receivers need it on before writing to the band.
     */
    public boolean getShowAllNotification() {
        return sharedPreferences.getBoolean(ALL_NOTIFICATION, false);
    }


}
