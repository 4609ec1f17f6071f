/*
 * Keeps the app's settings, flags, counters, timestamps and cached data in the default
 * SharedPreferences of the Context passed in. Each instance fetches the preferences and one Editor
 * in its constructor. Getters read a key with a hard-coded default, and setters put a value on
 * that editor and call commit() so the write completes before they return. Most entries are
 * primitives or strings; list caches pass through ObjectSerializer into a string, and a few
 * entries hold JSON that Gson or org.json parse on read. Every instance uses the app's default
 * preferences file, so a value written through one instance is read by the others.
 */
package com.fenririx.appdb;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.syrofen.merchandising.transaction.PurchaseItem;
import com.telvevel.mevo.dietplan.Days;
import com.telvevel.mevo.dietplan.DietPlanModel;
import com.telvevel.mevo.model.CommentsEntityNew;
import com.telvevel.mevo.model.CommunityForumEntityNew;
import com.telvevel.mevo.model.RecipeDetailEntity;
import com.telvevel.mevo.model.RecipieEntity;
import com.telvevel.mevo.model.ReplyEntity;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.ObjectSerializer;

import java.io.IOException;
import java.util.ArrayList;

import mig.lib.telvevel.contact.ContactHandle.ContactItemInterface;

import org.json.JSONArray;

/**
 * Caches no values of its own, so each getter returns the last committed write. Keep each key's
 * stored type the same in every method that touches it: SharedPreferences throws
 * ClassCastException when, for example, getInt reads a key that was written with putBoolean. The
 * stored key strings must also stay exactly as written, or existing installs fall back to the
 * defaults.
 */
public class AppSharedData {

	/**
	 * Prefix for the indexed entries written by setPref and read by getPrefList. Index 2, for
	 * example, gives the key "Preference2".
	 */
	public static final String PREF_KEY = "Preference";
	Context context;
	/**
	 * Assigned once in the constructor. Every getter below reads through it, so it stays null if
	 * the constructor's lookup failed.
	 */
	SharedPreferences preferences;
	/**
	 * One Editor shared by all setters of this instance. Each setter commits right after its put,
	 * so edits do not pile up from one call to the next.
	 */
	SharedPreferences.Editor editor;
	boolean loggedIn = false;
	/**
	 * Used only as the fallback value in getChallengesStartDate, so an unset start date reads as
	 * 0.
	 */
	int challengesStartDate = 0;
	int challengesGroup = 1;

	/**
	 * Gets the default preferences and its editor once. If either call throws, the error is only
	 * logged and any field not yet assigned stays null. setProgress is the one setter that checks
	 * the editor for null before using it.
	 */
	public AppSharedData(Context context) {
		try {
			this.context = context;
			preferences = PreferenceManager.getDefaultSharedPreferences(context);
			editor = preferences.edit();
		} catch (Exception e) {
			MyLogger.println("Error on app sharedata == " + e.getMessage());
		}

	}

	/**
	 * @return the loggedIn
	 */
	public boolean isLoggedIn() {
		// Defaults to false, so a fresh install or cleared app data reads as logged out until
		// setLoggedIn(true) is committed.
		return preferences.getBoolean("isLoggedIn", false);
	}

	/**
	 * @param loggedIn
	 *            the loggedIn to set
	 */
	public void setLoggedIn(boolean loggedIn) {
		// commit() writes to disk synchronously and returns a success flag, which is ignored here.
		// The setters below all follow this put-then-commit pattern.
		editor.putBoolean("isLoggedIn", loggedIn);
		editor.commit();
	}

	// welcome shown
	public boolean isWelcomeShown() {
		// Defaults to false, so the welcome screen counts as not yet shown on a new install.
		return preferences.getBoolean("iswelcome", false);
	}

	public void setWelcomeShown(boolean iswelcome) {
		editor.putBoolean("iswelcome", iswelcome);
		editor.commit();
	}

	// /////////////////////////// /////////////////////////// dont show again
	// remindme
	public boolean isRemindMe() {
		// The reminder flags here and below default to false when nothing is stored.
		return preferences.getBoolean("isRemindMe", false);
	}

	public void setRemindMe(boolean remindMe) {
		editor.putBoolean("isRemindMe", remindMe);
		editor.commit();
	}

	public boolean isEveryMeal() {
		return preferences.getBoolean("isEveryMeal", false);
	}

	public void setEveryMeal(boolean isEveryMeal) {
		editor.putBoolean("isEveryMeal", isEveryMeal);
		editor.commit();
	}

	public boolean isOnceAday() {
		return preferences.getBoolean("isOnceAday", false);
	}

	public void setRunSave(boolean isRunSaved) {
		editor.putBoolean("isRunSave", isRunSaved);
		editor.commit();
	}

	public boolean isRunSave() {
		return preferences.getBoolean("isRunSave", false);
	}

	public void setOnceAday(boolean isOnceAday) {
		editor.putBoolean("isOnceAday", isOnceAday);
		editor.commit();
	}

	/**
	 * This counter defaults to 1, while the other dialog counters default to 0. The getter and its
	 * setter use the same default, so they agree before the first increment.
	 */
	public long getDialogCounter() {
		return preferences.getLong("dalogcounter", 1);
	}

	/**
	 * Reads the stored count, adds one and writes it back. With nothing stored the read gives 1,
	 * so the first call saves 2 and the second saves 3.
	 */
	public void setDialogCounter() {
		long count = preferences.getLong("dalogcounter", 1);
		count++;
		editor.putLong("dalogcounter", count);
		editor.commit();
	}

	public long getRecipeDialogCounter() {
		return preferences.getLong("recipedalogcounter", 0);
	}

	/**
	 * Same read-increment-write as setDialogCounter, but starting from 0: the first call stores 1.
	 */
	public void setRecipeDialogCounter() {
		long count = preferences.getLong("recipedalogcounter", 0);
		count++;
		editor.putLong("recipedalogcounter", count);
		editor.commit();
	}

	public long getWorkoutDialogCounter() {
		return preferences.getLong("workoutdalogcounter", 0);
	}

	/**
	 * Starts from 0 like the recipe counter, so after three calls getWorkoutDialogCounter returns
	 * 3.
	 */
	public void setWorkoutDialogCounter() {
		long count = preferences.getLong("workoutdalogcounter", 0);
		count++;
		editor.putLong("workoutdalogcounter", count);
		editor.commit();
	}

	public long getWeightDialogCounter() {
		return preferences.getLong("weightdalogcounter", 0);
	}

	/**
	 * Starts from 0, so the first call stores 1.
	 */
	public void setWeightDialogCounter() {
		long count = preferences.getLong("weightdalogcounter", 0);
		count++;
		editor.putLong("weightdalogcounter", count);
		editor.commit();
	}

	public long getAnonymousCounter() {
		return preferences.getLong("anonymouscounter", 0);
	}

	/**
	 * Starts from 0, so the first call stores 1.
	 */
	public void setAnonymousCounter() {
		long count = preferences.getLong("anonymouscounter", 0);
		count++;
		editor.putLong("anonymouscounter", count);
		editor.commit();
	}

	public boolean isWorkoutDontShow() {
		return preferences.getBoolean("isWorkoutDontShow", false);
	}

	public void setWorkoutDontShow(boolean remindMe) {
		editor.putBoolean("isWorkoutDontShow", remindMe);
		editor.commit();
	}
	
	// /////////////////////////// /////////////////////////// Band
	public boolean isBandDontShow() {
		return preferences.getBoolean("isBandDontShow", false);
	}

	public void setBandDontShow(boolean band) {
		editor.putBoolean("isBandDontShow", band);
		editor.commit();
	}

	public long getBandDialogCounter() {
		return preferences.getLong("banddalogcounter", 0);
	}

	public void setBandDialogCounter() {
		long count = preferences.getLong("banddalogcounter", 0);
		count++;
		editor.putLong("banddalogcounter", count);
		editor.commit();
	}

	public long getStepsBandDialogCounter() {
		return preferences.getLong("stepsbanddalogcounter", 0);
	}

	/**
	 * Kept under its own key, separate from the other band counters. It starts from 0.
	 */
	public void setStepsBandDialogCounter() {
		long count = preferences.getLong("stepsbanddalogcounter", 0);
		count++;
		editor.putLong("stepsbanddalogcounter", count);
		editor.commit();
	}

	public long getBandExerciseDialogCounter() {
		return preferences.getLong("banddalogcounter", 0);
	}

	public void setBandExerciseDialogCounter() {
		long count = preferences.getLong("banddalogcounter", 0);
		count++;
		editor.putLong("banddalogcounter", count);
		editor.commit();
	}

	public long getLogFoodDialogCounter() {
		return preferences.getLong("logfooddalogcounter", 0);
	}

	/**
	 * Starts from 0, so the first call stores 1.
	 */
	public void setLogFoodDialogCounter() {
		long count = preferences.getLong("logfooddalogcounter", 0);
		count++;
		editor.putLong("logfooddalogcounter", count);
		editor.commit();
	}

	public boolean isRecipeDontShow() {
		return preferences.getBoolean("isRecipeDontShow", false);
	}

	public void setRecipeDontShow(boolean remindMe) {
		editor.putBoolean("isRecipeDontShow", remindMe);
		editor.commit();
	}

	public boolean isWeightTrackerDontShow() {
		return preferences.getBoolean("isWeightTrackerDontShow", false);
	}

	public void setWeightTrackerDontShow(boolean remindMe) {
		editor.putBoolean("isWeightTrackerDontShow", remindMe);
		editor.commit();
	}

	public boolean isRegisterDontShow() {
		return preferences.getBoolean("isRegisterDontShow", false);
	}

	public void setRegisterDontShow(boolean remindMe) {
		editor.putBoolean("isRegisterDontShow", remindMe);
		editor.commit();
	}

	public boolean isDontShow() {
		return preferences.getBoolean("isDontShow", false);
	}

	public void setDontShow(boolean remindMe) {
		editor.putBoolean("isDontShow", remindMe);
		editor.commit();
	}
	
	/////////////////////////// //////////////////////// yoga dont show
		//dont show again
		public boolean isYogaDontShow()
		{
			return preferences.getBoolean("isYogaDontShow",false);
		}
		public void setYogaDontShow(boolean remindMe)
		{
			editor.putBoolean("isYogaDontShow",remindMe);
			editor.commit();
		}
		
		/////////////////////////// //////////////////////// Reminder
		//dont show again
		public boolean isReminderDontShow()
		{
			return preferences.getBoolean("isReminderDontShow",false);
		}
		public void setReminderDontShow(boolean remindMe)
		{
			editor.putBoolean("isReminderDontShow",remindMe);
			editor.commit();
		}
		
			///////////////////////////Challenges dialog
			//dont show again
			public boolean isChallenges()
			{
				return preferences.getBoolean("isChallenges",false);
			}
			public void setChallenges(boolean ischallenges)
			{
				editor.putBoolean("isChallenges",ischallenges);
				editor.commit();
			}
			/////////////////////////// Recipe Tutorial recipeFirstTime
			public boolean isRecipieFirstTime()
			{
				// Defaults to true, unlike most flags here, so the recipe tutorial counts as first
				// time until false is stored through setisRecipieFirstTime.
				return preferences.getBoolean("isRecipeFirstTime",true);
			}
			public void setisRecipieFirstTime(boolean ischallenges)
			{
				editor.putBoolean("isRecipeFirstTime",ischallenges);
				editor.commit();
			}

	// /////////////////////////// dont show again
	// Tips-quotes
	public boolean isTips() {
		return preferences.getBoolean("isTips", false);
	}

	public void setTips(boolean isTips) {
		editor.putBoolean("isTips", isTips);
		editor.commit();
	}

	// /////////////////////////// /////////////////////////// dont show again
	// MealPlans
	public boolean isMealPlans() {
		return preferences.getBoolean("isMealPlans", false);
	}

	public void setMealPlans(boolean isMealPlans) {
		editor.putBoolean("isMealPlans", isMealPlans);
		editor.commit();
	}

	// /////////////////////////// /////////////////////////// dont show again
	// Exercise
	public boolean isExercise() {
		return preferences.getBoolean("isExercise", false);
	}

	public void setExercise(boolean isExercise) {
		editor.putBoolean("isExercise", isExercise);
		editor.commit();
	}

	public boolean isWater() {
		return preferences.getBoolean("isWater", false);
	}

	public void setWater(boolean isWater) {
		editor.putBoolean("isWater", isWater);
		editor.commit();
	}

	public boolean isPedometer() {
		return preferences.getBoolean("isPedometer", false);
	}

	public void setPedometer(boolean isPedometer) {
		editor.putBoolean("isPedometer", isPedometer);
		editor.commit();
	}

	// water
	public int getWaterVolume() {
		// Falls back to 4 when no volume has been saved.
		return preferences.getInt("water", 4);
	}

	public void setWaterVolume(int waterVolume) {
		editor.putInt("water", waterVolume);
		editor.commit();
	}

	public int getGlassMin() {
		// Falls back to 8 when no minimum has been saved.
		return preferences.getInt("setGlassMin", 8);
	}

	public void setGlassMin(int glass) {
		editor.putInt("setGlassMin", glass);
		editor.commit();
	}

	// water glass no
	public int getWaterGlassNO() {
		// The glass count starts at 0 when nothing has been stored.
		return preferences.getInt("waterglass", 0);
	}

	public void setWaterGlassNO(int glass) {
		editor.putInt("waterglass", glass);
		editor.commit();
	}

	public float getDailyGoal() {
		// Each run goal, daily through yearly, is a float that reads as 0 until it is set.
		return preferences.getFloat("rundaily", 0);
	}

	public void setDailyGoal(float dailyruntarget) {
		editor.putFloat("rundaily", dailyruntarget);
		editor.commit();
	}

	public float getWeeklyGoal() {
		return preferences.getFloat("runweekly", 0);
	}

	public void setWeeklyGoal(float weeklyruntarget) {
		editor.putFloat("runweekly", weeklyruntarget);
		editor.commit();
	}

	public float getMonthlyGoal() {
		return preferences.getFloat("runmonthly", 0);
	}

	public void setMonthlyGoal(float monthlyruntarget) {
		editor.putFloat("runmonthly", monthlyruntarget);
		editor.commit();
	}

	public float getYearlyGoal() {
		return preferences.getFloat("runyearly", 0);
	}

	public void setYearlyGoal(float yearlyruntarget) {
		editor.putFloat("runyearly", yearlyruntarget);
		editor.commit();
	}

	public int getTotalWaterVol() {
		// Stored as an int under its own key, separate from the "water" entry used by
		// getWaterVolume.
		return preferences.getInt("totalwatervol", 0);
	}

	public void setTotalWaterVol(int totalwatervol) {
		editor.putInt("totalwatervol", totalwatervol);
		editor.commit();
	}

	// set juice locked
	public void setJuiceLocked(Boolean isJuiceLocked) {

		editor.putBoolean("isJuiceLocked", isJuiceLocked);
		editor.commit();
	}

	public Boolean getJuiceLocked() {
		// The primitive read is autoboxed, so this never returns null. It returns false when the
		// flag was never stored.
		return preferences.getBoolean("isJuiceLocked", false);
	}

	public String getCurrentDate() {
		// The date is kept as text. The string "0" comes back when nothing is saved, so callers
		// can compare against it to tell that no date is stored.
		return preferences.getString("curntdate", "0");
	}

	public void setCurrentDate(String date) {
		editor.putString("curntdate", date);
		editor.commit();
	}

	public int getTotalSteps() {
		// Step total is an int that reads 0 when unset. setTotalSteps overwrites it rather than
		// adding to it.
		return preferences.getInt("totalstep", 0);
	}

	public void setTotalSteps(int steps) {
		editor.putInt("totalstep", steps);
		editor.commit();
	}

	// sleeptime
	public void setSleepTime(long time) {
		editor.putLong("sleeptime", time);
		editor.commit();
	}

	public long getSleepTime() {
		// Sleep and wake times are longs that read 0 when unset. The code only stores the number;
		// it does not check its units.
		return preferences.getLong("sleeptime", 0);
	}

	// wakeTime
	public void setWakeTime(long time) {
		editor.putLong("wakeTime", time);
		editor.commit();
	}

	public long getWakeTime() {
		return preferences.getLong("wakeTime", 0);
	}

	// Alarm enabled
	public boolean isAlarmEnabled() {
		// Reads the same "isAlarm" key as isAlarm() further down, so both getter pairs report and
		// change one shared flag.
		return preferences.getBoolean("isAlarm", false);
	}

	public void setAlarmEnabled(boolean isAlarmEnabled) {
		editor.putBoolean("isAlarm", isAlarmEnabled);
		editor.commit();
	}

	public boolean isSmartAlarmEnabled() {
		return preferences.getBoolean("isSmartAlarm", false);
	}

	public void setSmartAlarmEnabled(boolean isSmartAlarm) {
		editor.putBoolean("isSmartAlarm", isSmartAlarm);
		editor.commit();
	}

	public boolean isSnoozingEnabled() {
		return preferences.getBoolean("isSnooze", false);
	}

	public void setSnoozingEnabled(boolean isSnooze) {
		editor.putBoolean("isSnooze", isSnooze);
		editor.commit();
	}

	public int getAlarmVolume() {
		// Alarm volume and the saved original volume both default to 5 and are stored under
		// separate keys.
		return preferences.getInt("alarmvolume", 5);
	}

	public void setAlarmVolume(int alarmvolume) {
		editor.putInt("alarmvolume", alarmvolume);
		editor.commit();
	}

	public int getOriginalAlarmVolume() {
		return preferences.getInt("originalalarmvolume", 5);
	}

	public void setOriginalAlarmVolume(int alarmvolume) {
		editor.putInt("originalalarmvolume", alarmvolume);
		editor.commit();
	}

	public int getSmartAlarmTime() {
		// Defaults to 0 when unset, while getSnoozingTime below defaults to 5.
		return preferences.getInt("smarttime", 0);
	}

	public void setSmartAlarmTime(int alarmvolume) {
		editor.putInt("smarttime", alarmvolume);
		editor.commit();
	}

	public int getSnoozingTime() {
		return preferences.getInt("snoozetime", 5);
	}

	public void setSnoozingTime(int alarmvolume) {
		editor.putInt("snoozetime", alarmvolume);
		editor.commit();
	}

	public boolean isMovement() {
		return preferences.getBoolean("ismovement", false);
	}

	public void setMovement(boolean isMovement) {
		editor.putBoolean("ismovement", isMovement);
		editor.commit();
	}

	public void setRingtone(int ringtone) {
		editor.putInt("ringtone", ringtone);
		editor.commit();
	}

	public int getRingtone() {
		return preferences.getInt("ringtone", 0);
	}

	public void setStrokeSize(int ringtone) {
		editor.putInt("stroke", ringtone);
		editor.commit();
	}

	public int getStrokeSize() {
		// The stroke size defaults to 20 when no size has been saved.
		return preferences.getInt("stroke", 20);
	}

	public int getChallengesStartDate() {
		// The fallback comes from the field, which is 0 unless changed on this instance.
		return preferences.getInt("challengesStartDate", challengesStartDate);
	}

	public void setChallengesStartDate(int challengesStartDate) {
		editor.putInt("challengesStartDate", challengesStartDate);
		editor.commit();
	}

	public boolean isTypeDiet() {
		// The three plan-type flags default to true, so all three types count as selected until
		// one is explicitly turned off.
		return preferences.getBoolean("isTypeDiet", true);
	}

	public void setTypeDiet(boolean isTypeDiet) {
		editor.putBoolean("isTypeDiet", isTypeDiet);
		editor.commit();
	}

	public boolean isTypeExercise() {
		return preferences.getBoolean("isTypeExercise", true);
	}

	public void setTypeExercise(boolean isTypeExercise) {
		editor.putBoolean("isTypeExercise", isTypeExercise);
		editor.commit();
	}

	public boolean isTypeDietExercise() {
		return preferences.getBoolean("isTypeDietExercise", true);
	}

	public void setTypeDietExercise(boolean isTypeDietExercise) {
		editor.putBoolean("isTypeDietExercise", isTypeDietExercise);
		editor.commit();
	}

	public int getBidAmoutn() {
		// Defaults to 1000 when no amount has been stored.
		return preferences.getInt("bidamount", 1000);
	}

	public void setBidAmoutn(int amount) {
		editor.putInt("bidamount", amount);
		editor.commit();
	}

	public long getSyncTimeSleep() {
		// The sync timestamps below are longs that read 0 when unset, so a caller comparing
		// against them treats a never-synced item as oldest.
		return preferences.getLong("easyTime", 0);
	}

	public void setSyncTimeSleep(long synctime) {
		editor.putLong("easyTime", synctime);
		editor.commit();
	}

	public long getSyncTimeWater() {
		return preferences.getLong("waterTime", 0);
	}

	public void setSyncTimeWater(long synctime) {
		editor.putLong("waterTime", synctime);
		editor.commit();
	}
	
	// Green sync time
	public long getSyncTimeGreen() {
		// The key text differs from the method name. Keep it exactly as written, or existing
		// installs will read the default 0.
		return preferences.getLong("setSyncTimeGreenr", 0);
	}

	public void setSyncTimeGreen(long synctime) {
		editor.putLong("setSyncTimeGreenr", synctime);
		editor.commit();
	}
	
	// Coffee sync time
	public long getSyncTimeCoffee() {
		return preferences.getLong("setSyncTimeCoffee", 0);
	}

	public void setSyncTimeCoffee(long synctime) {
		editor.putLong("setSyncTimeCoffee", synctime);
		editor.commit();
	}

	public long getSyncTimeCalories() {
		return preferences.getLong("caloritime", 0);
	}

	public void setSyncTimeCalories(long synctime) {
		editor.putLong("caloritime", synctime);
		editor.commit();
	}

	public void setSyncTimeTips(long synctime) {
		// Several sync keys reuse getter-style names such as "getSyncTimeTips". Setter and getter
		// must use the identical string to meet.
		editor.putLong("getSyncTimeTips", synctime);
		editor.commit();
	}

	// Tips sync time
	public long getSyncTimeTips() {
		return preferences.getLong("getSyncTimeTips", 0);
	}

	// sync recipestuff
	public void setSyncTimeRecipeStuff(long synctime) {
		editor.putLong("getSyncTimeRecipeStuff", synctime);
		editor.commit();
	}

	// getSyncTimeRecipeStuff
	public long getSyncTimeRecipeStuff() {
		return preferences.getLong("getSyncTimeRecipeStuff", 0);
	}

	// sync my meal plan
	public void setSyncTimeMyMealPlan(long synctime) {
		editor.putLong("getSyncTimeMyMealPlan", synctime);
		editor.commit();
	}

	public long getSyncTimeMyMealPlan() {
		return preferences.getLong("getSyncTimeMyMealPlan", 0);
	}

	// ///////////////// wrist band ////////////////////// sync
	public void setSyncTimeWristBand(long synctime) {
		editor.putLong("getSyncTimeWristBand", synctime);
		editor.commit();
	}

	public long getSyncTimeWristBand() {
		return preferences.getLong("getSyncTimeWristBand", 0);
	}

	// sync WorkoutDiary
	public void setSyncTimeWorkoutDiary(long synctime) {
		// Stored separately from "getSyncTimeWorkoutDiaryNew", so the two diary sync times move
		// independently.
		editor.putLong("getSyncTimeWorkoutDiary", synctime);
		editor.commit();
	}
	
		// sync WorkoutDiary (new)
		public void setSyncTimeWorkoutDiaryNew(long synctime) {
			editor.putLong("getSyncTimeWorkoutDiaryNew", synctime);
			editor.commit();
		}

	// sync juice time
			public long getSyncTimeJuice() {
				return preferences.getLong("setSyncTimeJuice", 0);
			}

			public void setSyncTimeJuice(long synctime) {
				editor.putLong("setSyncTimeJuice", synctime);
				editor.commit();
			}

	// ///////////////// bandsleep ////////////////////// sync
	public long getSyncTimeBandSleep() {
		return preferences.getLong("setSyncTimeBandSleep", 0);
	}

	public void setSyncTimeBandSleep(long synctime) {
		editor.putLong("setSyncTimeBandSleep", synctime);
		editor.commit();
	}

	// ///////////////// bodyStats ////////////////////// sync

	public long getSyncTimeBodyStats() {
		return preferences.getLong("setSyncTimeBodyStats", 0);
	}

	public void setSyncTimeBodyStats(long synctime) {
		editor.putLong("setSyncTimeBodyStats", synctime);
		editor.commit();
	}

	// sync WorkoutDiary
	public long getSyncTimeWorkoutDiary() {
		// Reads the same key that setSyncTimeWorkoutDiary writes, even though that setter sits
		// much earlier in the class.
		return preferences.getLong("getSyncTimeWorkoutDiary", 0);
	}
	
	// sync WorkoutDiary (new)
	public long getSyncTimeWorkoutDiaryNew() {
		// Paired with setSyncTimeWorkoutDiaryNew above; both use the key
		// "getSyncTimeWorkoutDiaryNew".
		return preferences.getLong("getSyncTimeWorkoutDiaryNew", 0);
	}

	public long getSyncTimeExercise() {
		return preferences.getLong("exerciseTime", 0);
	}

	public void setSyncTimeExercise(long synctime) {
		editor.putLong("exerciseTime", synctime);
		editor.commit();
	}

	public long getSyncTimePedo() {
		return preferences.getLong("pedoTime", 0);
	}

	public void setSyncTimePedo(long synctime) {
		editor.putLong("pedoTime", synctime);
		editor.commit();
	}

	public long getSyncTimeWeightTracker() {
		return preferences.getLong("weightTrackerSync", 0);
	}

	public void setSyncTimeWeightTracker(long synctime) {
		editor.putLong("weightTrackerSync", synctime);
		editor.commit();
	}

	public void setTotalCalories(int calor) {
		// Logs the value before storing it. getTotalCalories returns 2000 when this has never been
		// called.
		MyLogger.println("Set Total Calories == " + calor);
		editor.putInt("caloriesRequired", calor);
		editor.commit();
	}

	public int getTotalCalories() {
		return preferences.getInt("caloriesRequired", 2000);
	}

	public int getMyCalories() {
		// The four macro getters all default to 0 and read separate keys, so setting one leaves
		// the others unchanged.
		return preferences.getInt("MyCalories", 0);
	}

	public int getMyCarbs() {
		return preferences.getInt("MyCarbs", 0);
	}

	public int getMyFats() {
		return preferences.getInt("MyFats", 0);
	}

	public int getMyProtein() {
		return preferences.getInt("MyProtein", 0);
	}

	public void setMyCalories(int cal) {
		editor.putInt("MyCalories", cal);
		editor.commit();
	}

	public void setMyCarbs(int cal) {
		editor.putInt("MyCarbs", cal);
		editor.commit();
	}

	public void setMyFats(int cal) {
		editor.putInt("MyFats", cal);
		editor.commit();
	}

	public void setMyProtein(int cal) {
		editor.putInt("MyProtein", cal);
		editor.commit();
	}

	public void setPref(int pos, String data) {
		// Writes under PREF_KEY followed by the decimal pos; pos 3, for example, writes
		// "Preference3". getPrefList reads these entries back by index.
		editor.putString(PREF_KEY + pos, data);
		editor.commit();
	}

	/**
	 * Returns a list of exactly size entries, read from Preference0 up to Preference(size-1). Any
	 * slot never written yields "NA#true", and a size of 0 or less gives an empty list. With size
	 * 2 and only Preference0 set to "x", the result is ["x", "NA#true"].
	 */
	public ArrayList<String> getPrefList(int size) {
		ArrayList<String> list = new ArrayList<String>();
		for (int index = 0; index < size; index++) {
			String item = preferences.getString(PREF_KEY + index, "NA#true");
			list.add(item);
		}
		return list;
	}

	public String getRegisteredNumber() {
		// Returns the text "NA" when no number is stored, so callers can test for that value.
		return preferences.getString("phone", "NA");
	}

	public void setRegisteredNumber(String registeredNumber) {
		editor.putString("phone", registeredNumber);
		editor.commit();
	}

	public String getMealFilter() {
		// Shares the "mealfilter" key with getMealFilterNew but falls back to an empty string. An
		// unset filter therefore reads as "" here and as null there.
		return preferences.getString("mealfilter", "");
	}

	/**
	 * @param mealfilter
	 *            the mealfilter to set
	 */
	public void setMealFilter(String mealfilter) {
		editor.putString("mealfilter", mealfilter);
		editor.commit();
	}

	/**
	 * @return the recipefilter
	 */
	public String getRecipeFilter() {
		// Returns null when unset, so callers must check for null before using the filter text.
		return preferences.getString("recipefilter", null);
	}

	/**
	 * @param recipefilter
	 *            the recipefilter to set
	 */
	public void setRecipeFilter(String recipefilter) {
		editor.putString("recipefilter", recipefilter);
		editor.commit();
	}

	/**
	 * @return the alarm
	 */
	public boolean isAlarm() {
		// Same "isAlarm" key as isAlarmEnabled; a write through setAlarm is seen by both getters.
		return preferences.getBoolean("isAlarm", false);
	}

	/**
	 * @param alarm
	 *            the alarm to set
	 */
	public void setAlarm(boolean alarm) {
		// Writes the key that setAlarmEnabled also writes, so whichever runs last decides the
		// flag.
		editor.putBoolean("isAlarm", alarm);
		editor.commit();
	}

	public boolean isStartAlarm() {
		return preferences.getBoolean("isStartAlarm", false);
	}

	/**
	 * @param alarm
	 *            the alarm to set
	 */
	public void setStartAlarm(boolean alarm) {
		editor.putBoolean("isStartAlarm", alarm);
		editor.commit();
	}

	public boolean isSnoozing() {
		// The key "isSnoozing" is separate from "isSnooze", which backs isSnoozingEnabled, so the
		// two snooze flags are independent.
		return preferences.getBoolean("isSnoozing", false);
	}

	/**
	 * @param alarm
	 *            the alarm to set
	 */
	public void setSnoozing(boolean alarm) {
		editor.putBoolean("isSnoozing", alarm);
		editor.commit();
	}

	/**
	 * @return the mealfilter
	 */
	public String getMealFilterNew() {
		// Same key as getMealFilter, but null is returned when unset instead of "".
		return preferences.getString("mealfilter", null);
	}

	/**
	 * @param mealfilter
	 *            the mealfilter to set
	 */
	public void setMealFilterNew(String mealfilter) {
		editor.putString("mealfilter", mealfilter);
		// Logs the filter text between the put and the commit; the logging does not affect what is
		// stored.
		MyLogger.println("Filter set is = " + mealfilter);
		editor.commit();
	}

	/**
	 * @return the workout
	 */
	public boolean isWorkoutMevo() {
		// Defaults to true when nothing has been stored.
		return preferences.getBoolean("isworkout", true);
	}

	/**
	 * @param workout
	 *            the workout to set
	 */
	public void setWorkoutMevo(boolean workout) {
		editor.putBoolean("isworkout", workout);
		editor.commit();
	}

	/**
	 * @return the mealData
	 */
	public String getMealData() {
		// The text "-1" marks that no meal data was saved.
		return preferences.getString("mealData", "-1");
	}

	/**
	 * @param mealData
	 *            the mealData to set
	 */
	public void setMealData(String mealData) {
		editor.putString("mealData", mealData);
		editor.commit();
	}

	public boolean isStepPaused() {
		return preferences.getBoolean("isStepPaused", false);
	}

	public void setStepPaused(boolean isPaused) {
		editor.putBoolean("isStepPaused", isPaused);
		editor.commit();
	}

	public float getTotalDistanceTracked() {
		// Running distance is a float that reads 0 when unset and is replaced, not added to, by
		// the setter.
		return preferences.getFloat("TotalDistanceTracked", 0f);
	}

	public void setTotalDistanceTracked(float total_distance) {
		editor.putFloat("TotalDistanceTracked", total_distance);
		editor.commit();
	}

	public boolean isTrackingModeSelected() {
		// Defaults to true, so a tracking mode counts as selected until false is stored.
		return preferences.getBoolean("isTrackingModeSelected", true);
	}

	public void setTrackingModeSelected(boolean isSelected) {
		editor.putBoolean("isTrackingModeSelected", isSelected);
		editor.commit();
	}

	/**
	 * @return the meuserdetail
	 */
	public String getMeUserDetail() {
		// Returns "NA" when no user detail has been saved.
		return preferences.getString("MeUserDetail", "NA");
	}

	/**
	 * @param mEUserDetail
	 *            the mEUserDetail to set
	 */
	public void setMeUserDetail(String mEUserDetail, String from) {
		// The from argument only labels the log line, so callers can trace which code path wrote
		// the detail. It is not stored.
		MyLogger.println("<<<< setMeUserDetail : " + from + " ==== " + mEUserDetail);
		editor.putString("MeUserDetail", mEUserDetail);
		editor.commit();
	}

	public String getCaloriesConsumend() {
		// The calorie figures in this group are kept as strings and read "0" when unset. Callers
		// must parse them before doing any arithmetic.
		return preferences.getString("CaloriesConsumend", "0");
	}

	public void setCaloriesConsumend(String CaloriesConsumend) {
		editor.putString("CaloriesConsumend", CaloriesConsumend);
		editor.commit();
	}

	public String getCaloriesBurnt() {
		return preferences.getString("CaloriesBurnt", "0");
	}

	public void setCaloriesBurnt(String CaloriesBurnt) {
		editor.putString("CaloriesBurnt", CaloriesBurnt);
		editor.commit();
	}

	public String getCaloriesRemaining() {
		return preferences.getString("CaloriesRemaining", "0");
	}

	public void setCaloriesRemaining(String CaloriesRemaining) {
		editor.putString("CaloriesRemaining", CaloriesRemaining);
		editor.commit();
	}

	public String getCaloriesProgress() {
		return preferences.getString("CaloriesProgress", "0");
	}

	public void setCaloriesProgress(String CaloriesProgress) {
		editor.putString("CaloriesProgress", CaloriesProgress);
		editor.commit();
	}

	public String getEventCategories() {
		// Returns "NA" when no categories are stored.
		return preferences.getString("EventCategories", "NA");
	}

	public void setEventCategories(String EventCategories) {
		editor.putString("EventCategories", EventCategories);
		editor.commit();
	}

	public boolean isCalorie() {
		return preferences.getBoolean("isCalorie", false);
	}

	public void setCalorie(boolean isCalorie) {
		editor.putBoolean("isCalorie", isCalorie);
		editor.commit();
	}

	public boolean isPlanMeal() {
		return preferences.getBoolean("isPlanMeal", false);
	}

	public void setPlanMeal(boolean isPlanMeal) {
		editor.putBoolean("isPlanMeal", isPlanMeal);
		editor.commit();
	}

	public boolean isChallengesReminder() {
		return preferences.getBoolean("isChallengesReminder", false);
	}

	public void setChallengesReminder(boolean isChallengesReminder) {
		editor.putBoolean("isChallengesReminder", isChallengesReminder);
		editor.commit();
	}

	public boolean isExerciseReminder() {
		return preferences.getBoolean("isExerciseReminder", false);
	}

	public void setExerciseReminder(boolean isExerciseReminder) {
		editor.putBoolean("isExerciseReminder", isExerciseReminder);
		editor.commit();
	}

	public boolean isPedometerReminder() {
		return preferences.getBoolean("isPedometerReminder", false);
	}

	public void setPedometerReminder(boolean isPedometerReminder) {
		editor.putBoolean("isPedometerReminder", isPedometerReminder);
		editor.commit();
	}

	public boolean isPedoGPSMode() {
		// Defaults to true, unlike the reminder flags around it, which default to false.
		return preferences.getBoolean("isPedoGPSMode", true);
	}

	public void setPedoGPSMode(boolean isPedoGPSMode) {
		editor.putBoolean("isPedoGPSMode", isPedoGPSMode);
		editor.commit();
	}

	public long getLastTempRequest() {
		// A long that reads 0 when unset, so the first check after install sees no earlier
		// request.
		return preferences.getLong("lastTempRequest", 0);
	}

	public void setLastTempRequest(long time) {
		editor.putLong("lastTempRequest", time);
		editor.commit();
	}

	public String getCurrentTemp() {
		// Temperature is cached as text; "NA" means nothing has been fetched yet.
		return preferences.getString("currentTemp", "NA");
	}

	public void setCurrentTemp(String temp) {
		editor.putString("currentTemp", temp);
		editor.commit();
	}

	public String getRecipePUrchaseDetail() {
		// Returns "NA" when no purchase detail has been saved.
		return preferences.getString("setRecipePUrchaseDetail", "NA");
	}

	public void setRecipePUrchaseDetail(String detail) {
		editor.putString("setRecipePUrchaseDetail", detail);
		editor.commit();
	}

	/**
	 * Scans the JSON array saved by setBoxIDStatus and returns the first purchase whose
	 * purchaseStatus and isEnabled are both true. It returns null when none qualifies or the text
	 * cannot be parsed.
	 */
	public PurchaseItem getBoxIDStatus() {
		// A missing entry yields "NA", which is not a JSON array. The constructor below then
		// throws, and the method falls through to return null.
		String details = preferences.getString("setBoxIDStatus", "NA");
		MyLogger.println("Values of boxid are = " + details);
		try {
			JSONArray array = new JSONArray(details);
			Gson gson = new Gson();
			for (int index = 0; index < array.length(); index++) {
				// Each element is turned back into text and mapped by Gson onto PurchaseItem, so
				// the element's JSON field names must match PurchaseItem's fields.
				PurchaseItem item = gson.fromJson(array.getJSONObject(index).toString(), PurchaseItem.class);
				// The first qualifying element wins and later ones are not examined. For
				// [{purchaseStatus:true,isEnabled:false},{purchaseStatus:true,isEnabled:true}] the
				// second item is returned.
				if (item.purchaseStatus && item.isEnabled) {
					MyLogger.println("<<<<< premium 0000 : " + item.boxID);
					return item;
				}

			}
		} catch (Exception e) {
			// A failure on any element, for example a non-object entry, stops the scan. The method
			// then returns null even if a later element would have qualified.
			MyLogger.println("<<<<< premium exception : " + e);
		}
		return null;
	}

	public String getPurchaseDetail() {
		// Returns the raw text of the same key that getBoxIDStatus parses, or "NA" when unset.
		return preferences.getString("setBoxIDStatus", "NA");
	}

	public void setBoxIDStatus(String detail) {
		MyLogger.println("<<<< response set box id : " + detail);
		// Overwrites the whole stored array. Callers must pass the full JSON array text, not a
		// single item.
		editor.putString("setBoxIDStatus", detail);
		editor.commit();
	}

	public long getVolleyAlertTime() {
		return preferences.getLong("setVolleyAlertTime", 0);
	}

	public void setVolleyAlertTime(long time) {
		editor.putLong("setVolleyAlertTime", time);
		editor.commit();
	}

	public boolean isBeginner() {
		// The three level flags default to true, so every level counts as selected until one is
		// switched off.
		return preferences.getBoolean("isBeginner", true);
	}

	public void setBeginner(boolean isBeginner) {
		editor.putBoolean("isBeginner", isBeginner);
		editor.commit();
	}

	public boolean isIntermediate() {
		return preferences.getBoolean("isIntermediate", true);
	}

	public void setIntermediate(boolean isIntermediate) {
		editor.putBoolean("isIntermediate", isIntermediate);
		editor.commit();
	}

	public boolean isAdvanced() {
		return preferences.getBoolean("isAdvanced", true);
	}

	public void setAdvanced(boolean isAdvanced) {
		editor.putBoolean("isAdvanced", isAdvanced);
		editor.commit();
	}

	public String getLastLocation() {
		// The location is stored as one string; "NA" means nothing has been saved.
		return preferences.getString("latlong", "NA");
	}

	public void setLastLocation(String location) {
		editor.putString("latlong", location);
		editor.commit();
	}

	public boolean isFirstLaunch() {
		// Defaults to true, so the app treats itself as on its first launch until false is stored.
		return preferences.getBoolean("isFirstLaunch", true);
	}

	public void setFirstLaunch(boolean isFirstLaunch) {
		editor.putBoolean("isFirstLaunch", isFirstLaunch);
		editor.commit();
	}

	public boolean isGPSAlertShown() {
		// Defaults to true, so the alert counts as already shown when nothing is stored.
		return preferences.getBoolean("isGPSAlertShown", true);
	}

	public void setGPSAlertShown(boolean isGPSShown) {
		editor.putBoolean("isGPSAlertShown", isGPSShown);
		editor.commit();
	}

	/**
	 * If serialization throws, the stack trace is printed and commit() still runs with nothing new
	 * put, so the previously stored list is kept.
	 */
	public void saveContactList(ArrayList<ContactItemInterface> items) {

		try {
			editor.putString("ContactList", ObjectSerializer.serialize(items));
		} catch (IOException e) {
			e.printStackTrace();
		}
		editor.commit();
	}

	public ArrayList<ContactItemInterface> getContactList() {

		try {
			try {
				// The fallback is a serialized empty list, so an unset key deserializes to an
				// empty list rather than null. Null is returned only when serialize or deserialize
				// throws. The cast is unchecked, so a stored list of another element type fails
				// only when its elements are used.
				return (ArrayList<ContactItemInterface>) ObjectSerializer
						.deserialize(preferences.getString("ContactList",
								ObjectSerializer.serialize(new ArrayList<ContactItemInterface>())));

			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;

	}

	public String getContactJson() {
		// Returns an empty string when no contact JSON has been stored.
		return preferences.getString("setContactJson", "");
	}

	public void setContactJson(String contactJson) {
		editor.putString("setContactJson", contactJson);
		editor.commit();
	}

	public String getPremiumData() {
		// Returns "NA" when no premium data has been stored.
		return preferences.getString("premium_data", "NA");
	}

	public void setPremiumData(String premium_data) {
		editor.putString("premium_data", premium_data);
		editor.commit();
	}

	public String getFitbit_step() {
		// Step text from this source is stored as a string and reads "0" when unset.
		return preferences.getString("fitbit_step", "0");
	}

	public void setFitbit_step(String fitbit_step) {
		editor.putString("fitbit_step", fitbit_step);
		editor.commit();
	}

	public boolean getProgress() {
		return preferences.getBoolean("getProgress", false);
	}

	public void setProgress(boolean progress_dialog) {
		MyLogger.println("custom dialog value 1111== " + progress_dialog);
		// The only null check on the editor in this class. The call becomes a no-op, after the log
		// line, when the constructor could not get an editor.
		if (editor == null)
			return;
		editor.putBoolean("getProgress", progress_dialog);
		editor.commit();
	}

	public boolean isPremiumRecipe() {
		// The premium flags each have their own key and default to false, so one purchase flag
		// never implies another.
		return preferences.getBoolean("setPremiumRecipe", false);
	}

	public void setPremiumRecipe(boolean purchased) {
		editor.putBoolean("setPremiumRecipe", purchased);
		editor.commit();
	}

	public boolean isPremiumYoga() {
		return preferences.getBoolean("setPremiumYoga", false);
	}

	public void setPremiumYoga(boolean purchased) {
		editor.putBoolean("setPremiumYoga", purchased);
		editor.commit();
	}

	public boolean isPremiumTips() {
		return preferences.getBoolean("setPremiumTips", false);
	}

	public void setPremiumTips(boolean purchased) {
		editor.putBoolean("setPremiumTips", purchased);
		editor.commit();
	}

	public boolean isPremiumWorkout() {
		return preferences.getBoolean("setPremiumWorkout", false);
	}

	public void setPremiumWorkout(boolean purchased) {
		editor.putBoolean("setPremiumWorkout", purchased);
		editor.commit();
	}

	public boolean isPremiumExercise() {
		return preferences.getBoolean("setPremiumExercise", false);
	}

	public void setPremiumExercise(boolean purchased) {
		editor.putBoolean("setPremiumExercise", purchased);
		editor.commit();
	}

	/**
	 * Writes a boolean under the caller's key in the same preferences file. The key must not equal
	 * a fixed key used here, such as "isTips", or it will overwrite that setting.
	 */
	public void setShowToolTip(String key, boolean purchased) {
		editor.putBoolean(key, purchased);
		editor.commit();
	}

	public boolean isToolTipEnabled(String key) {
		// Any key never written reads as false, so a tooltip is off until setShowToolTip stores
		// true under its key.
		return preferences.getBoolean(key, false);
	}

	public String getTodayHighLight() {
		return preferences.getString("setTodayHighLight", "NA");
	}

	public void setTodayHighLight(String highLight) {
		editor.putString("setTodayHighLight", highLight);
		editor.commit();
	}

	public String getSavedLocation() {
		return preferences.getString("savedLocation", "");
	}

	public void setSavedLocation(String savedLocation) {
		editor.putString("savedLocation", savedLocation);
		editor.commit();
	}

	public boolean ShowMealplanTutorial() {
		// Defaults to true, so the tutorial is shown until false is stored.
		return preferences.getBoolean("ShowMealplanTutorial", true);
	}

	public void setShowMealplanTutorial(boolean ShowMealplanTutorial) {
		editor.putBoolean("ShowMealplanTutorial", ShowMealplanTutorial);
		editor.commit();
	}

	public String getMealType() {
		// Falls back to "standard" when no eating type has been chosen.
		return preferences.getString("MealEatingType", "standard");
	}

	public void setMealType(String MealEatingType) {
		editor.putString("MealEatingType", MealEatingType);
		editor.commit();
	}

	// Auto Steps
	public void setAutoStepTime(long counter) {
		editor.putLong("getAutoStepTime", counter);
		editor.commit();
	}

	public long getAutoStepTime() {
		// A long that reads 0 when unset. It is stored separately from getAutoStepUpdateTime.
		return preferences.getLong("getAutoStepTime", 0);
	}

	public void setAutoStepCount(int counter, String method) {
		// Prints to standard output instead of MyLogger. The method argument only labels the line
		// and is not stored.
		System.out.println("<<<< details about autosteps setting from : " + method + " with value : " + counter);
		editor.putInt("getAutoStepCount", counter);
		editor.commit();
	}

	public int getAutoStepCount() {
		return preferences.getInt("getAutoStepCount", 0);
	}

	public void setAutoStepCalorie(float counter) {
		MyLogger.println("Set Calories value == " + counter);
		editor.putFloat("getAutoStepCalorie", counter);
		editor.commit();
	}

	public float getAutoStepCalorie() {
		// Reads the stored float twice, once for the log and once for the return. Both reads see
		// the same committed value.
		MyLogger.println("Set Calories value get == " + preferences.getFloat("getAutoStepCalorie", 0));
		return preferences.getFloat("getAutoStepCalorie", 0);
	}

	public float getAutoStepCalorieInt() {
		MyLogger.println("Set Calories value get == " + preferences.getFloat("getAutoStepCalorie", 0));
		// Casts the float to int, which drops the fraction toward zero, and the int widens back to
		// float on return. So 12.7 gives 12.0 and -0.5 gives 0.0.
		return (int) preferences.getFloat("getAutoStepCalorie", 0);
	}

	public String getStepsPatner() {
		// Falls back to "TelveVel" when no partner has been chosen.
		return preferences.getString("setStepsPatner", "TelveVel");
	}

	public void setStepsPatner(String patner) {
		editor.putString("setStepsPatner", patner);
		editor.commit();
	}

	public boolean isMevoStepConnected() {
		// Defaults to false until a connection is recorded through the setter.
		return preferences.getBoolean("setMevoStepConnected", false);
	}

	public void setMevoStepConnected(boolean patner) {
		editor.putBoolean("setMevoStepConnected", patner);
		editor.commit();
	}

	public long getAutoStepUpdateTime() {
		return preferences.getLong("setAutoStepUpdateTime", 0);
	}

	public void setAutoStepUpdateTime(long counter) {
		editor.putLong("setAutoStepUpdateTime", counter);
		editor.commit();
	}

	public void setGoogleFitCount(long time) {
		editor.putLong("getGoogleFitCount", time);
		editor.commit();
	}
		

	public long getGoogleFitCount() {
		// A long that reads 0 when unset and is replaced, not added to, on each set.
		return preferences.getLong("getGoogleFitCount", 0);
	}

	public boolean shouldCalorieDisplayed() {
		// Defaults to false, so the prompt counts as not to be shown until true is stored.
		return preferences.getBoolean("calorieprompt_stat", false);
	}

	public void setCalorieDisplayed(boolean value) {
		editor.putBoolean("calorieprompt_stat", value);
		editor.commit();
	}

	public void setStepCountGPS(int count) {
		editor.putInt("getStepCountGPS", count);
		editor.commit();
	}

	public int getStepCountGPS() {
		return preferences.getInt("getStepCountGPS", 0);
	}

	public long getCounterCalorie() {
		// The log counters in this block are longs that read 0 when unset. Their setters replace
		// the count rather than incrementing it, unlike the dialog counters above.
		return preferences.getLong("setCounterCalorie", 0);
	}

	public void setCounterCalorie(long counter) {
		editor.putLong("setCounterCalorie", counter);
		editor.commit();
	}

	// exercise counter
	public long getCounterExercise() {
		return preferences.getLong("setCounterExercise", 0);
	}

	public void setCounterExercise(long count) {
		editor.putLong("setCounterExercise", count);
		editor.commit();
	}

	// pedometer count
	public long getCounterPedometer() {
		return preferences.getLong("setCounterPedometer", 0);
	}

	public void setCounterPedometer(long count) {
		editor.putLong("setCounterPedometer", count);
		editor.commit();
	}

	// meal plan logs
	public long getCounterMealplan() {
		return preferences.getLong("setCounterMealplan", 0);
	}

	public void setCounterMealplan(long count) {
		editor.putLong("setCounterMealplan", count);
		editor.commit();
	}

	// Wristband logs
	public long getCounterWristBand() {
		// The key is "setWristBand", without the word Counter. Keep that exact text so stored
		// counts are found.
		return preferences.getLong("setWristBand", 0);
	}

	public void setCounterWristBand(long count) {
		editor.putLong("setWristBand", count);
		editor.commit();
	}

	// water
	public long getCounterWater() {
		return preferences.getLong("setCounterWater", 0);
	}

	public void setCounterWater(long count) {
		editor.putLong("setCounterWater", count);
		editor.commit();
	}

	//Green
		public long getCounterGreen() 
		{
			return preferences.getLong("setCounterGreen",0);
		}
		public void setCounterGreen(long count) 
		{
			editor.putLong("setCounterGreen",count);
			editor.commit();
		}
		
		//Coffee
		public long getCounterCoffee() 
		{
			return preferences.getLong("setCounterCoffee",0);
		}
		public void setCounterCoffee(long count) 
		{
			editor.putLong("setCounterCoffee",count);
			editor.commit();
		}
		
		
	// tips
	public void setCounterTips(long counter) {
		editor.putLong("setCounterTips", counter);
		editor.commit();
	}

	public long getCounterTips() {
		return preferences.getLong("setCounterTips", 0);
	}

	// recipestuff
	public void setCounterRecipeStuff(long counter) {
		editor.putLong("setCounterRecipeStuff", counter);
		editor.commit();
	}

	public long getCounterRecipeStuff() {
		return preferences.getLong("setCounterRecipeStuff", 0);
	}

	// workout diary counter
	public long getCounterWorkoutDiary() {
		return preferences.getLong("setCounterWorkoutDiary", 0);
	}

	public void setCounterWorkoutDiary(long count) {
		editor.putLong("setCounterWorkoutDiary", count);
		editor.commit();
	}
	
	// workout diary counter (new)
	public void setCounterWorkoutDiaryNew(long count) {
		editor.putLong("setCounterWorkoutDiaryNew", count);
		editor.commit();
	}

	public long getCounterWorkoutDiaryNew() {
		return preferences.getLong("setCounterWorkoutDiaryNew", 0);
	}
	
	//Juice Logs
	public long getCounterJuice() 
	{
		return preferences.getLong("setCounterJuice",0);
	}
	public void setCounterJuice(long count) 
	{
		editor.putLong("setCounterJuice",count);
		editor.commit();
	}
	
	//Band sleep
	public long getCounterBandSleep() 
	{
		return preferences.getLong("setCounterBandSleep",0);
	}
	public void setCounterBandSleep(long count) 
	{
		editor.putLong("setCounterBandSleep",count);
		editor.commit();
	}
	
	//body stats
	public long getCounterBodyStats() 
	{
		return preferences.getLong("setCounterBodyStats",0);
	}
	public void setCounterBodyStats(long count) 
	{
		editor.putLong("setCounterBodyStats",count);
		editor.commit();
	}

	// weight tracker
	public long getCounterWeightTracker() {
		return preferences.getLong("setCounterWeightTracker", 0);
	}

	public void setCounterWeightTracker(long count) {
		editor.putLong("setCounterWeightTracker", count);
		editor.commit();
	}

	// is getin selected
	public boolean isGetInSelected() {
		return preferences.getBoolean("setGetInSelected", false);
	}

	public void setGetInSelected(boolean getSide) {
		editor.putBoolean("setGetInSelected", getSide);
		editor.commit();
	}

	public int getWaterSize() {
		// Drink sizes default to 250 when unset, except coffee, milk and milkshake, which default
		// to 350.
		return preferences.getInt("setWaterSize", 250);
	}

	public void setWaterSize(int size) {
		editor.putInt("setWaterSize", size);
		editor.commit();
	}
	
	//Green Tea
	public int getGreenTeaSize() 
	{
		return preferences.getInt("setGreenTeaSize", 250);
	}

	public void setGreenTeaSize(int size) 
	{
		editor.putInt("setGreenTeaSize", size);
		editor.commit();
	}

	public int getProteinSize() {
		return preferences.getInt("setProteinSize", 250);
	}

	public void setProteinSize(int size) {
		editor.putInt("setProteinSize", size);
		editor.commit();
	}

	public int getBeerSize() {
		return preferences.getInt("setBeerSize", 250);
	}

	public void setBeerSize(int size) {
		editor.putInt("setBeerSize", size);
		editor.commit();
	}

	public int getSodaSize() {
		return preferences.getInt("setSodaSize", 250);
	}

	public void setSodaSize(int size) {
		editor.putInt("setSodaSize", size);
		editor.commit();
	}

	public int getJuiceSize() {
		return preferences.getInt("setJuiceSize", 250);
	}

	public void setJuiceSize(int size) {
		editor.putInt("setJuiceSize", size);
		editor.commit();
	}

	public int getShakesSize() {
		return preferences.getInt("setShakesSize", 250);
	}

	public void setShakesSize(int size) {
		editor.putInt("setShakesSize", size);
		editor.commit();
	}

	public int getSmoothieSize() {
		return preferences.getInt("setSmoothieSize", 250);
	}

	public void setSmoothieSize(int size) {
		editor.putInt("setSmoothieSize", size);
		editor.commit();
	}

	public int getBerriesSize() {
		// Fruit and food portion sizes from here on default to 1 rather than a volume, so they
		// read as a count of one serving when unset.
		return preferences.getInt("setBerriesSize", 1);
	}

	public void setBerriesSize(int size) {
		editor.putInt("setBerriesSize", size);
		editor.commit();
	}

	public int getBananasSize() {
		return preferences.getInt("setBananasSize", 1);
	}

	public void setBananasSize(int size) {
		editor.putInt("setBananasSize", size);
		editor.commit();
	}

	public int getAppleSize() {
		return preferences.getInt("setAppleSize", 1);
	}

	public void setAppleSize(int size) {
		editor.putInt("setAppleSize", size);
		editor.commit();
	}

	public int getPapayaSize() {
		return preferences.getInt("setPapayaSize", 1);
	}

	public void setPapayaSize(int size) {
		editor.putInt("setPapayaSize", size);
		editor.commit();
	}

	public int getMelonsSize() {
		return preferences.getInt("setMelonsSize", 1);
	}

	public void setMelonsSize(int size) {
		editor.putInt("setMelonsSize", size);
		editor.commit();
	}

	public int getKiwiSize() {
		return preferences.getInt("setKiwiSize", 1);
	}

	public void setKiwiSize(int size) {
		editor.putInt("setKiwiSize", size);
		editor.commit();
	}

	public int getOrangeSize() {
		return preferences.getInt("setOrangeSize", 1);
	}

	public void setOrangeSize(int size) {
		editor.putInt("setOrangeSize", size);
		editor.commit();
	}

	public int getMangoSize() {
		return preferences.getInt("setMangoSize", 1);
	}

	public void setMangoSize(int size) {
		editor.putInt("setMangoSize", size);
		editor.commit();
	}

	public int getPizzaSize() {
		return preferences.getInt("setPizzaSize", 1);
	}

	public void setPizzaSize(int size) {
		editor.putInt("setPizzaSize", size);
		editor.commit();
	}

	public int getBurgerSize() {
		return preferences.getInt("setBurgerSize", 1);
	}

	public void setBurgerSize(int size) {
		editor.putInt("setBurgerSize", size);
		editor.commit();
	}

	public int getPaniniSize() {
		return preferences.getInt("setPaniniSize", 1);
	}

	public void setPaniniSize(int size) {
		editor.putInt("setPaniniSize", size);
		editor.commit();
	}

	public int getPastaSize() {
		return preferences.getInt("setPastaSize", 1);
	}

	public void setPastaSize(int size) {
		editor.putInt("setPastaSize", size);
		editor.commit();
	}

	public int getFriedSize() {
		return preferences.getInt("setFriedSize", 1);
	}

	public void setFriedSize(int size) {
		editor.putInt("setFriedSize", size);
		editor.commit();
	}

	public int getCakeSize() {
		return preferences.getInt("setCakeSize", 1);
	}

	public void setCakeSize(int size) {
		editor.putInt("setCakeSize", size);
		editor.commit();
	}

	public int getIceCreamSize() {
		return preferences.getInt("setIceCreamSize", 1);
	}

	public void setIceCreamSize(int size) {
		editor.putInt("setIceCreamSize", size);
		editor.commit();
	}

	public int getDessertSize() {
		return preferences.getInt("setDessertSize", 1);
	}

	public void setDessertSize(int size) {
		editor.putInt("setDessertSize", size);
		editor.commit();
	}

	public int getCoffeeSize() {
		// One of the three drink sizes that default to 350 instead of 250.
		return preferences.getInt("setCoffeeSize", 350);
	}

	public void setCoffeeSize(int size) {
		editor.putInt("setCoffeeSize", size);
		editor.commit();
	}

	public int getMilkSize() {
		return preferences.getInt("setMilkSize", 350);
	}

	public void setMilkSize(int size) {
		editor.putInt("setMilkSize", size);
		editor.commit();
	}

	public int getButterChickenSize() {
		return preferences.getInt("setButterChickenSize", 1);
	}

	public void setButterChickenSize(int size) {
		editor.putInt("setButterChickenSize", size);
		editor.commit();
	}

	public int getCholeBhatureSize() {
		return preferences.getInt("setCholeBhatureSize", 1);
	}

	public void setCholeBhatureSize(int size) {
		editor.putInt("setCholeBhatureSize", size);
		editor.commit();
	}

	public int getTacoSize() {
		return preferences.getInt("setTacoSize", 1);
	}

	public void setTacoSize(int size) {
		editor.putInt("setTacoSize", size);
		editor.commit();
	}

	public int getYogurtSize() {
		return preferences.getInt("setYogurtSize", 1);
	}

	public void setYogurtSize(int size) {
		editor.putInt("setYogurtSize", size);
		editor.commit();
	}

	public int getMilkShakeSize() {
		return preferences.getInt("setMilkShakeSize", 350);
	}

	public void setMilkShakeSize(int size) {
		editor.putInt("setMilkShakeSize", size);
		editor.commit();
	}

	public int getChocolateSize() {
		return preferences.getInt("setChocolateSize", 1);
	}

	public void setChocolateSize(int size) {
		editor.putInt("setChocolateSize", size);
		editor.commit();
	}

	public int getCookiesSize() {
		return preferences.getInt("setCookiesSize", 1);
	}

	public void setCookiesSize(int size) {
		editor.putInt("setCookiesSize", size);
		editor.commit();
	}

	public int getNutsSize() {
		return preferences.getInt("setNutsSize", 1);
	}

	public void setNutsSize(int size) {
		editor.putInt("setNutsSize", size);
		editor.commit();
	}

	public int getChipsSize() {
		return preferences.getInt("setChipsSize", 1);
	}

	public void setChipsSize(int size) {
		editor.putInt("setChipsSize", size);
		editor.commit();
	}

	public int getCheeseSize() {
		return preferences.getInt("setCheeseSize", 1);
	}

	public void setCheeseSize(int size) {
		editor.putInt("setCheeseSize", size);
		editor.commit();
	}

	public int getbreadSize() {
		// The key keeps the lowercase "bread" spelling; renaming it would make existing installs
		// read the default 1.
		return preferences.getInt("setbreadSize", 1);
	}

	public void setbreadSize(int size) {
		editor.putInt("setbreadSize", size);
		editor.commit();
	}

	public int getFrittersSize() {
		return preferences.getInt("setFrittersSize", 1);
	}

	public void setFrittersSize(int size) {
		editor.putInt("setFrittersSize", size);
		editor.commit();
	}

	public int getColdCutsSize() {
		return preferences.getInt("setColdCutsSize", 1);
	}

	public void setColdCutsSize(int size) {
		editor.putInt("setColdCutsSize", size);
		editor.commit();
	}

	public int getSaladSize() {
		return preferences.getInt("setSaladSize", 1);
	}

	public void setSaladSize(int size) {
		editor.putInt("setSaladSize", size);
		editor.commit();
	}

	public int getTofuSize() {
		return preferences.getInt("setTofuSize", 1);
	}

	public void setTofuSize(int size) {
		editor.putInt("setTofuSize", size);
		editor.commit();
	}

	// selected Mdoule
	public String getSelectedModule() {
		// Returns "NA" when no module has been selected.
		return preferences.getString("setSelectedModule", "NA");
	}

	public void setSelectedModule(String size) {
		editor.putString("setSelectedModule", size);
		editor.commit();
	}

	// synched module response
	public String getSynchedModuleResponse() {
		// Caches the last module sync response as text; "NA" means none is stored.
		return preferences.getString("synchedModuleResponse", "NA");
	}

	public void setSynchedModuleResponse(String size) {
		editor.putString("synchedModuleResponse", size);
		editor.commit();
	}

	public boolean askForStepService() {
		// Defaults to true, so the app asks about the step service until false is stored.
		return preferences.getBoolean("setAskStepService", true);
	}

	public void setAskForStepService(boolean size) {
		editor.putBoolean("setAskStepService", size);
		editor.commit();
	}

	public boolean showCaloriesTutrial() {
		return preferences.getBoolean("showCaloriesTutrial", true);
	}

	public void setshowCaloriesTutrial(boolean tutorial) {
		editor.putBoolean("showCaloriesTutrial", tutorial);
		editor.commit();
	}

	public boolean showExerciseTutrial() {
		// Defaults to true. No setter for this key appears here, so it reads true unless it is
		// written elsewhere.
		return preferences.getBoolean("showExerciseTutrial", true);
	}

	/**
	 * @return the isFromSignin
	 */
	public boolean isFromSignin() {
		return preferences.getBoolean("isFromSignin", false);
	}

	/**
	 * @param isFromSignin
	 *            the isFromSignin to set
	 */
	public void setisFromSignin(boolean isFromSignin, String from) {
		// The from argument only appears in the log line and is not stored.
		MyLogger.println("<<<< set true from : " + from);
		editor.putBoolean("isFromSignin", isFromSignin);
		editor.commit();
	}

	public boolean getWaterSetting() {
		return preferences.getBoolean("getWaterSetting", false);
	}

	public void setWaterSetting(boolean isWaterSetting) {
		editor.putBoolean("getWaterSetting", isWaterSetting);
		editor.commit();
	}

	public boolean isTrialAll() {
		// The three trial flags default to false and use separate keys, so more than one can be
		// true at the same time.
		return preferences.getBoolean("setTrialAll", false);
	}

	public void setTrialAll(boolean isTrialAll) {
		editor.putBoolean("setTrialAll", isTrialAll);
		editor.commit();
	}

	public boolean isTrialHalf() {
		return preferences.getBoolean("setTrialHalf", false);
	}

	public void setTrialHalf(boolean isTrialHalf) {
		editor.putBoolean("setTrialHalf", isTrialHalf);
		editor.commit();
	}

	public boolean isTrialExpire() {
		return preferences.getBoolean("setTrialExpire", false);
	}

	public void setTrialExpire(boolean isTrialExpire) {
		editor.putBoolean("setTrialExpire", isTrialExpire);
		editor.commit();
	}

	public boolean showFirstPremiumPage() {
		// Defaults to true, so the first premium page counts as pending until false is stored.
		return preferences.getBoolean("showFirstPremiumPage", true);
	}

	public void setshowFirstPremiumPage(boolean tutorial) {
		editor.putBoolean("showFirstPremiumPage", tutorial);
		editor.commit();
	}

	public String getRecipeDayPreference() {
		// Falls back to "Everything" when no day preference has been saved.
		return preferences.getString("setRecipeDayPreference", "Everything");
	}

	public void setRecipeDayPreference(String preference) {
		editor.putString("setRecipeDayPreference", preference);
		editor.commit();
	}

	public boolean isFirstTimeUser() {
		// Defaults to true, so a new install counts as a first-time user.
		return preferences.getBoolean("setFirstTimeUser", true);
	}

	public void setFirstTimeUser(boolean firstTime) {
		editor.putBoolean("setFirstTimeUser", firstTime);
		editor.commit();
	}

	public int getCuponEnabled() {
		// Stored as an int that reads 0 when unset; the code does not restrict it to 0 and 1.
		return preferences.getInt("getCuponEnabled", 0);
	}

	public void setCuponEnabled(int getCuponEnabled) {
		editor.putInt("getCuponEnabled", getCuponEnabled);
		editor.commit();
	}

	public String getChallengeCuponRedeemed() {
		return preferences.getString("getChallengeCuponRedeemed", "NA");
	}

	public void setChallengeCuponRedeemed(String getChallengeCuponRedeemed) {
		editor.putString("getChallengeCuponRedeemed", getChallengeCuponRedeemed);
		editor.commit();
	}

	public String getAvatar() {
		// Returns "NA" when no avatar has been saved.
		return preferences.getString("avatar", "NA");
	}

	public void setAvatar(String avatar) {
		editor.putString("avatar", avatar);
		editor.commit();
	}

	// workout level
	public String getWorkoutLevel() {
		// Falls back to "Beginners" when no level has been chosen.
		return preferences.getString("getWorkoutLevel", "Beginners");
	}

	public void setWorkoutLevel(String level) {
		editor.putString("getWorkoutLevel", level);
		editor.commit();
	}

	public boolean isBerryShown() {
		// The fruit-shown flags each default to false under separate keys, so each one is marked
		// shown on its own.
		return preferences.getBoolean("isBerryShown", false);
	}

	public void setBerryShown(boolean shown) {
		editor.putBoolean("isBerryShown", shown);
		editor.commit();
	}

	public boolean isBananaShown() {
		return preferences.getBoolean("isBananaShown", false);
	}

	public void setBananaShown(boolean shown) {
		editor.putBoolean("isBananaShown", shown);
		editor.commit();
	}

	public boolean isAppleShown() {
		return preferences.getBoolean("isAppleShown", false);
	}

	public void setAppleShown(boolean shown) {
		editor.putBoolean("isAppleShown", shown);
		editor.commit();
	}

	public boolean isPapayaShown() {
		return preferences.getBoolean("isPapayaShown", false);
	}

	public void setPapayaShown(boolean shown) {
		editor.putBoolean("isPapayaShown", shown);
		editor.commit();
	}

	public boolean isMelonShown() {
		return preferences.getBoolean("isMelonShown", false);
	}

	public void setMelonShown(boolean shown) {
		editor.putBoolean("isMelonShown", shown);
		editor.commit();
	}

	public boolean isKiwiShown() {
		return preferences.getBoolean("isKiwiShown", false);
	}

	public void setKiwiShown(boolean shown) {
		editor.putBoolean("isKiwiShown", shown);
		editor.commit();
	}

	public boolean isOrangeShown() {
		return preferences.getBoolean("isOrangeShown", false);
	}

	public void setOrangeShown(boolean shown) {
		editor.putBoolean("isOrangeShown", shown);
		editor.commit();
	}

	public boolean isMangoShown() {
		return preferences.getBoolean("isMangoShown", false);
	}

	public void setMangoShown(boolean shown) {
		editor.putBoolean("isMangoShown", shown);
		editor.commit();
	}

	// tracker pager position
	public int getTrackerPagerPos() {
		// Pager position reads 0 when unset, which selects the first page.
		return preferences.getInt("setTrackerPagerPos", 0);
	}

	public void setTrackerPagerPos(int level) {
		editor.putInt("setTrackerPagerPos", level);
		editor.commit();
	}

	public boolean isTrackingOn() {
		// Its setter, setTrackingOn, appears after the sharing flags below; both use the key
		// "setTrackingOn".
		return preferences.getBoolean("setTrackingOn", false);
	}

	// fbsharing enabled
	public boolean isFbSharingEnabled() {
		// The sharing flags default to false, so each sharing option is off until it is enabled.
		return preferences.getBoolean("fbSharing", false);
	}

	public void setFbSharingEnabled(boolean e) {
		editor.putBoolean("fbSharing", e);
		editor.commit();
	}

	// twittersharing enabled
	public boolean isTwitterSharingEnabled() {
		return preferences.getBoolean("twitterSharing", false);
	}

	public void setTwitterSharingEnabled(boolean e) {
		editor.putBoolean("twitterSharing", e);
		editor.commit();
	}

	// whatsappsharing enabled
	public boolean isWhatsappSharingEnabled() {
		return preferences.getBoolean("whatsappSharing", false);
	}

	public void setWhatsappSharingEnabled(boolean e) {
		editor.putBoolean("whatsappSharing", e);
		editor.commit();
	}

	// Mevosharingenabled
	public boolean isMevoSharingEnabled() {
		return preferences.getBoolean("mevoSharing", false);
	}

	public void setMevoSharingEnabled(boolean e) {
		editor.putBoolean("mevoSharing", e);
		editor.commit();
	}

	// mailsharingenabled
	public boolean isEmailSharingEnabled() {
		return preferences.getBoolean("emailSharing", false);
	}

	public void setEmailSharingEnabled(boolean e) {
		editor.putBoolean("emailSharing", e);
		editor.commit();
	}

	// smssharingenabled
	public boolean isMessageSharingEnabled() {
		return preferences.getBoolean("messageSharing", false);
	}

	public void setMessageSharingEnabled(boolean e) {
		editor.putBoolean("messageSharing", e);
		editor.commit();
	}

	public void setTrackingOn(boolean e) {
		editor.putBoolean("setTrackingOn", e);
		editor.commit();
	}

	public boolean isTrackingPaused() {
		return preferences.getBoolean("isTrackingPaused", false);
	}

	public void setTrackingPaused(boolean flag) {
		editor.putBoolean("isTrackingPaused", flag);
		editor.commit();
	}

	public boolean isMusicShuffle() {
		return preferences.getBoolean("isMusicShuffle", false);
	}

	public void setMusicShuffle(boolean flag) {
		editor.putBoolean("isMusicShuffle", flag);
		editor.commit();
	}

	public boolean isMusicOn() {
		return preferences.getBoolean("isMusicOn", false);
	}

	public void setMusicOn(boolean flag) {
		editor.putBoolean("isMusicOn", flag);
		editor.commit();
	}

	public boolean isAutoPlayOn() {
		return preferences.getBoolean("isAutoPlayOn", false);
	}

	public void setAutoPlayOn(boolean flag) {
		editor.putBoolean("isAutoPlayOn", flag);
		editor.commit();
	}

	public String getDistanceUnit() {
		// The fallback unit comes from AppConstants, so changing that constant changes what an
		// unset preference reads as.
		return preferences.getString("setDistanceUnit", AppConstants.UNIT_DISTANCE_KG);
	}

	public void setDistanceUnit(String unit) {
		editor.putString("setDistanceUnit", unit);
		editor.commit();
	}

	public long getStartTime() {
		// Logs before the read, so the log line carries no value.
		MyLogger.println("set start time == ");
		return preferences.getLong("getStartTime", 0);
	}

	public void setStartTime(long startTime) {
		MyLogger.println("set start time == " + startTime);
		editor.putLong("getStartTime", startTime);
		editor.commit();
	}

	public long getLastPausedTime() {
		return preferences.getLong("getLastPausedTime", 0);
	}

	public void setLastPausedTime(long startTime) {
		editor.putLong("getLastPausedTime", startTime);
		editor.commit();
	}

	public long getTotalPausedDuration() {
		// Stored as a long and replaced on each set, so callers must add new pause time to the old
		// total before saving it.
		return preferences.getLong("getTotalPausedDuration", 0);
	}

	public void setTotalPausedDuration(long duration) {
		editor.putLong("getTotalPausedDuration", duration);
		editor.commit();
	}

	public long getLastSpokeTime() {
		return preferences.getLong("setLastSpokeTime", 0);
	}

	public void setLastSpokeTime(long duration) {
		editor.putLong("setLastSpokeTime", duration);
		editor.commit();
	}

	public boolean isMusicScreenShown() {
		// Defaults to true, so the music screen counts as already shown until false is stored.
		return preferences.getBoolean("setMusicScreenShown", true);
	}

	public void setMusicScreenShown(boolean alert) {
		editor.putBoolean("setMusicScreenShown", alert);
		editor.commit();
	}

	public long getCommunityLastAccessTime() {
		return preferences.getLong("setCommunityLastAccessTime", 0);
	}

	public void setCommunityLastAccessTime(long time) {
		editor.putLong("setCommunityLastAccessTime", time);
		editor.commit();
	}

	public String getDashboardShownCard() {
		// Returns an empty string when no card has been recorded.
		return preferences.getString("setDashboardShownCard", "");
	}

	public void setDashboardShownCard(String shownCard) {
		editor.putString("setDashboardShownCard", shownCard);
		editor.commit();
	}

	public long getDashboardConfigTime() {
		return preferences.getLong("setDashboardConfigTime", 0);
	}

	public void setDashboardConfigTime(long time) {
		editor.putLong("setDashboardConfigTime", time);
		editor.commit();
	}

	/**
	 * @return the meal recommended filter
	 */
	public String getMealRecommendedFilter() {
		// Returns null when unset, so callers must check before using the filter text.
		return preferences.getString("setMealRecommendedFilter", null);
	}

	/**
	 * @param mealfilter
	 *            the meal recommended filter to set
	 */
	public void setMealRecommendedFilter(String mealfilter) {
		editor.putString("setMealRecommendedFilter", mealfilter);
		editor.commit();
	}

	public String getMyCode() {
		// Returns "NA" when no code has been stored.
		return preferences.getString("setMyCode", "NA");
	}

	public void setMyCode(String mealfilter) {
		editor.putString("setMyCode", mealfilter);
		editor.commit();
	}

	public int getTotalCoins() {
		return preferences.getInt("getTotalCoins", 0);
	}

	public void setTotalCoins(int calor) {
		// Logs the value and then replaces the stored total; it does not add to the existing
		// count.
		MyLogger.println("Set getTotalCoins value == " + calor);
		editor.putInt("getTotalCoins", calor);
		editor.commit();
	}

	public int getDefaultCardIndex() {
		return preferences.getInt("setDefaultCardIndex", 0);
	}

	public void setDefaultCardIndex(int calor) {
		MyLogger.println("Set setDefaultCardIndex value == " + calor);
		editor.putInt("setDefaultCardIndex", calor);
		editor.commit();
	}

	public boolean isBandConnectedEver() {
		return preferences.getBoolean("setBandConnectedEver", false);
	}

	public void setBandConnectedEver(boolean start) {
		editor.putBoolean("setBandConnectedEver", start);
		editor.commit();
	}

	public long getLastAreaFetchedTime() {
		return preferences.getLong("setLastAreaFetchedTime", 0);
	}

	public void setLastAreaFetchedTime(long start) {
		editor.putLong("setLastAreaFetchedTime", start);
		editor.commit();
	}

	public long getLastWeatherNotificationTime() {
		return preferences.getLong("setLastWeatherNotificationTime", 0);
	}

	public void setLastWeatherNotificationTime(long start) {
		editor.putLong("setLastWeatherNotificationTime", start);
		editor.commit();
	}

	public boolean isWeatherNotificationShown() {
		return preferences.getBoolean("setWeatherNotificationShown", false);
	}

	public void setWeatherNotificationShown(boolean start) {
		editor.putBoolean("setWeatherNotificationShown", start);
		editor.commit();
	}

	public boolean isBandWalkthroughShown() {
		return preferences.getBoolean("setBandWalkthroughShown", false);
	}

	public void setBandWalkthroughShown(boolean start) {
		editor.putBoolean("setBandWalkthroughShown", start);
		editor.commit();
	}

	public String getOneRoundDistanceTracked() {
		// The distance for one round is kept as text; "NA" means none is stored.
		return preferences.getString("OneRoundDistanceTracked", "NA");
	}

	public void setOneRoundDistanceTracked(String distance) {
		editor.putString("OneRoundDistanceTracked", distance);
		editor.commit();
	}

	public int getTotalRound() {
		return preferences.getInt("totalround", 0);
	}

	public void setTotalRound(int rndnumber) {
		editor.putInt("totalround", rndnumber);
		editor.commit();
	}

	/**
	 * A null list stores null, which SharedPreferences.Editor treats as removing the key;
	 * otherwise the list is serialized to a string. If serialization throws, nothing is put and
	 * the earlier value survives the commit.
	 */
	public void setDietPlanAllData(ArrayList<DietPlanModel> obj)
    {
		try {
			if(obj==null)
				editor.putString("DietPlanAll",null);
			else
				editor.putString("DietPlanAll",ObjectSerializer.serialize(obj));
				
		} catch (IOException e) {
			e.printStackTrace();
		}
		editor.commit();
    }  
	
    public ArrayList<DietPlanModel> getDietPlanAllList() 
    {
    	try {
			// An absent key passes "" to deserialize. An IOException or ClassNotFoundException is
			// printed and null is returned, so callers must handle null.
			return (ArrayList<DietPlanModel>)ObjectSerializer.deserialize(preferences.getString("DietPlanAll",""));
		} catch (IOException e) {
			e.printStackTrace();
		}catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;
    }
    
    public void setDietPlanOwnData(ArrayList<DietPlanModel> obj)
    {
		try {
			// Same removal-on-null behavior as setDietPlanAllData, but under the separate key
			// "DietPlanOwn".
			if(obj==null)
				editor.putString("DietPlanOwn",null);
			else
				editor.putString("DietPlanOwn",ObjectSerializer.serialize(obj));
				
		} catch (IOException e) {
			e.printStackTrace();
		}
		editor.commit();
    }  
	
    public ArrayList<DietPlanModel> getDietPlanOwnList() 
    {
    	try {
			// Same fallback and error handling as getDietPlanAllList, applied to the "DietPlanOwn"
			// entry.
			return (ArrayList<DietPlanModel>)ObjectSerializer.deserialize(preferences.getString("DietPlanOwn",""));
		} catch (IOException e) {
			e.printStackTrace();
		}catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;
    }
    
    public void setCommunityPosts(ArrayList<CommunityForumEntityNew> obj) {
	try {
				
			// Unlike the diet plan setters, this has no null branch: the argument goes straight to
			// serialize.
			editor.putString("CommunityPosts",ObjectSerializer.serialize(obj));
				
		} catch (IOException e) {
			e.printStackTrace();
		}
		editor.commit();
    }
	
    public ArrayList<CommunityForumEntityNew> communityPosts(){
    	try {
			// The fallback is null rather than "", so an absent key hands null to deserialize.
			// Checked exceptions give a null result.
			return (ArrayList<CommunityForumEntityNew>)ObjectSerializer.deserialize(preferences.getString("CommunityPosts",null));
		} catch (IOException e) {
			e.printStackTrace();
		}catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;
    }
    
    public void setDietPlanDetailData(String key,String obj)
    {
		// Uses the caller's key directly, with no prefix, so it shares the namespace of every
		// fixed key in this class.
		editor.putString(key,obj);
		editor.commit();
    }
    
    public Days getDietPlanDetailData(String key) 
    {
    	Gson gson = new Gson();
		// Gson returns null when given a null string, so a missing key yields a null Days.
		// Malformed JSON throws JsonSyntaxException, which is not caught here.
		return gson.fromJson(preferences.getString(key,null), Days.class);
    }
    
    public void setCommentList(String key,ArrayList<CommentsEntityNew> obj) {
	try { 			
			// Each comment list is stored under "Comment" plus the caller's key; key "17", for
			// example, writes "Comment17". This keeps one list per key, apart from the replies.
			editor.putString("Comment"+key,ObjectSerializer.serialize(obj));
				
		} catch (IOException e) {
			e.printStackTrace();
		}
		editor.commit();
    }
    
    public ArrayList<CommentsEntityNew> getCommentsList(String key) {
    	try {
			// Reads the list written for the same key; a key never written passes null to
			// deserialize.
			return (ArrayList<CommentsEntityNew>)ObjectSerializer.deserialize(preferences.getString("Comment"+key,null));
		} catch (IOException e) {
			e.printStackTrace();
		}catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;
    } 
    
   public void setReplyList(String key,ArrayList<ReplyEntity> obj) {
		try {
				
			// Prefixed with "Reply" so reply lists never collide with comment lists for the same
			// key.
			editor.putString("Reply"+key,ObjectSerializer.serialize(obj));
				
		} catch (IOException e) {
			e.printStackTrace();
		}
		editor.commit();
     }
    
 public ArrayList<ReplyEntity> getReplyList(String key) {
	    	try {
				return (ArrayList<ReplyEntity>)ObjectSerializer.deserialize(preferences.getString("Reply"+key,null));
			} catch (IOException e) {
				e.printStackTrace();
			}catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			return null;
  }
    
   public void setRecipesList(ArrayList<RecipieEntity> obj) {
		try {
				
			// All recipes go under a single "Recipes" entry, so each call replaces the whole
			// cached list.
			editor.putString("Recipes",ObjectSerializer.serialize(obj));
				
		} catch (IOException e) {
			e.printStackTrace();
		}
		editor.commit();
     }
    
    public ArrayList<RecipieEntity> getRecipesList() {
			try {
				// Returns null on IOException or ClassNotFoundException, after printing the stack
				// trace.
				return (ArrayList<RecipieEntity>)ObjectSerializer.deserialize(preferences.getString("Recipes",null));
			} catch (IOException e) {
				e.printStackTrace();
			}catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			return null;
    } 
    
   public void setRecipeDetail(String key,String obj) {
		
				
			// Stores the caller's JSON text unchanged under "RD" plus the key; getRecipeDetail
			// parses it on read.
			editor.putString("RD"+key,obj);
				
		editor.commit();
    }
    
	public RecipeDetailEntity getRecipeDetail(String key) {
		
			// A missing key gives null through Gson; invalid JSON throws JsonSyntaxException to
			// the caller.
			return new Gson().fromJson(preferences.getString("RD"+key,null),RecipeDetailEntity.class);
				
	}
	    
   public void setExerciseStrength(String obj) {
		
				
			// Stored as given, with no parsing, so any string is accepted.
			editor.putString("ExerciseStrength",obj);
				
		editor.commit();
   }
    
	public String getExerciseStrength() {
		
			// Returns null when nothing has been stored.
			return preferences.getString("ExerciseStrength",null);
				
	}
	
	
	 public boolean isStartAppLaunchEnabled()
		{
			return preferences.getBoolean("startapp",false);
		}
	 public void setisStartAppLaunchEnabled(boolean startapp)
		{
			editor.putBoolean("startapp",startapp);
			editor.commit();
		}
	 
	 public boolean isMegoUserSync()
		{
			return preferences.getBoolean("isMegoUserSync",false);
		}
	 public void setisMegoUserSync(boolean startapp)
		{
			editor.putBoolean("isMegoUserSync",startapp);
			editor.commit();
		}
	 
	 public int getWorkoutPosition()
		{
			// Workout position reads 0 when unset, which selects the first entry.
			return preferences.getInt("setworkoutpos",0);
		}
	 public void setWorkoutPosition(int pos)
		{
			editor.putInt("setworkoutpos",pos);
			editor.commit();
		}
	 
	public float getBurnCaloriesWithoutSteps() 
	{
		// A float that reads 0 when unset and is overwritten, not added to, by the setter.
		return preferences.getFloat("BurnCaloriesWithoutSteps",0f);
	}
	public void setBurnCaloriesWithoutSteps(float calori) 
	{
		editor.putFloat("BurnCaloriesWithoutSteps",calori);
		editor.commit();
	}
}
