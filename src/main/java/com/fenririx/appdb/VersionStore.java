/*
 * Records the last version string stored for each kind of cached content, in the same default
 * SharedPreferences file that SettingSharedData uses. The constructor opens that file and keeps
 * one editor, which every setter reuses, committing synchronously after each put. Each getter
 * returns "NA" when its key has never been written, so a caller can treat "NA" as no cached
 * version. Unlike SettingSharedData, the constructor has no try/catch, so a failure opening the
 * preferences reaches the caller.
 */
package com.fenririx.appdb;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class VersionStore {

    private static final String PREF_KEY = "CacheShared";

    Context context;
    /**
     * Assigned only in the constructor; every accessor goes through these two fields.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    boolean loggedIn = false;
    int challengesStartDate = 0;
    int challengesGroup = 1;

    public VersionStore(Context mcontext) {
        context = mcontext;

        // Shares the default file with SettingSharedData, so a key reused there with a non-string
        // type would make getString here throw ClassCastException.
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
    }

    //recipe template
    public String getRecipeVersion() {
        // "NA" comes back both when nothing was stored and when "NA" itself was stored, so the two
        // cases cannot be told apart.
        return preferences.getString("setRecipeVersion", "NA");
    }

    public void setRecipeVersion(String vol) {
        editor.putString("setRecipeVersion", vol);
        // commit blocks until the value is written and returns a success flag, which is ignored
        // here and in every setter below.
        editor.commit();
    }


    //exercise template
    public String getExerciseVersion() {
        return preferences.getString("setExerciseVersion", "NA");
    }

    public void setExerciseVersion(String vol) {
        editor.putString("setExerciseVersion", vol);
        editor.commit();
    }

    //recent exercise template
    public String getExerciseRecentVersion() {
        // The getter and setter share this exact key string; changing it in only one of them would
        // make the getter return "NA" and leave the stored value unread.
        return preferences.getString("settExerciseRecentVersion", "NA");
    }

    public void setExerciseRecentVersion(String vol) {
        editor.putString("settExerciseRecentVersion", vol);
        editor.commit();
    }


    //alert template
    public String getAlertVersion() {
        return preferences.getString("setAlertVersion", "NA");
    }

    public void setAlertVersion(String vol) {
        editor.putString("setAlertVersion", vol);
        editor.commit();
    }

    //wrist template
    public String getWristVersion() {
        return preferences.getString("setWristVersion", "NA");
    }

    public void setWristVersion(String vol) {
        editor.putString("setWristVersion", vol);
        editor.commit();
    }


    //Tips template
    public String getTipsVersion() {
        return preferences.getString("setTipsVersion", "NA");
    }

    public void setTipsVersion(String vol) {
        editor.putString("setTipsVersion", vol);
        editor.commit();
    }




    //Food rich template
    public String getFoodRichVersion() {
        return preferences.getString("setFoodRichVersion", "NA");
    }

    public void setFoodRichVersion(String vol) {
        editor.putString("setFoodRichVersion", vol);
        editor.commit();
    }



    //workout banner
    public String getWorkoutBannerVersion() {
        return preferences.getString("setWorkoutBannerVersion", "NA");
    }

    public void setWorkoutBannerVersion(String vol) {
        editor.putString("setWorkoutBannerVersion", vol);
        editor.commit();
    }



    //workout Category
    public String getWorkoutExerciseCategoryVersion() {
        return preferences.getString("setWorkoutExerciseCategoryVersion", "NA");
    }

    public void setWorkoutExerciseCategoryVersion(String vol) {
        editor.putString("setWorkoutExerciseCategoryVersion", vol);
        editor.commit();
    }


    //Hangout Category
    public String getHangoutCategoryVersion() {
        return preferences.getString("setHangoutCategoryVersion", "NA");
    }

    public void setHangoutCategoryVersion(String vol) {
        editor.putString("setHangoutCategoryVersion", vol);
        editor.commit();
    }


    //Community forum
    public String getCommunityForumVersion() {
        return preferences.getString("setCommunityForumVersion", "NA");
    }

    public void setCommunityForumVersion(String vol) {
        editor.putString("setCommunityForumVersion", vol);
        editor.commit();
    }



    //Foodgroup Category
    public String getFoodGroupCategoryVersion() {
        // The category, restaurant and supermart versions of the food groups are kept under three
        // separate keys, so each one is compared and updated on its own.
        return preferences.getString("setFoodGroupCategoryVersion", "NA");
    }

    public void setFoodGroupCategoryVersion(String vol) {
        editor.putString("setFoodGroupCategoryVersion", vol);
        editor.commit();
    }

    //Foodgroup Restaurant
    public String getFoodGroupRestaurantVersion() {
        return preferences.getString("setFoodGroupRestaurantVersion", "NA");
    }

    public void setFoodGroupRestaurantVersion(String vol) {
        editor.putString("setFoodGroupRestaurantVersion", vol);
        editor.commit();
    }


    //Foodgroup Supermart
    public String getFoodGroupSupermartVersion() {
        return preferences.getString("setFoodGroupSupermartVersion", "NA");
    }

    public void setFoodGroupSupermartVersion(String vol) {
        editor.putString("setFoodGroupSupermartVersion", vol);
        editor.commit();
    }


    //Merchandise Version
    public String getMerchandiseVersion() {
        return preferences.getString("setMerchandiseVersion", "NA");
    }

    public void setMerchandiseVersion(String vol) {
        editor.putString("setMerchandiseVersion", vol);
        editor.commit();
    }


    //Blog Version
    public String getBlogVersion() {
        return preferences.getString("setBlogVersion", "NA");
    }

    public void setBlogVersion(String vol) {
        editor.putString("setBlogVersion", vol);
        editor.commit();
    }



    //Card ConfigurationVersion
    public String getCardConfigurationVersion() {
        // Returns "NA" until a card configuration version has been stored.
        return preferences.getString("setCardConfigurationVersion", "NA");
    }

    public void setCardConfigurationVersion(String vol) {
        editor.putString("setCardConfigurationVersion", vol);
        editor.commit();
    }


    //Food_Suggestion
    public String getFoodSuggestionVersion() {
        return preferences.getString("setFoodSuggestionVersion", "NA");
    }

    public void setFoodSuggestionVersion(String vol) {
        editor.putString("setFoodSuggestionVersion", vol);
        editor.commit();
    }



    //juiceVersion
    public String getJuiceVersion() {
        return preferences.getString("setJuiceVersion", "NA");
    }

    /**
     * Takes the version as data and stores it exactly like the other setters.
     */
    public void setJuiceVersion(String data) {
        editor.putString("setJuiceVersion", data);
        editor.commit();
    }



    //getting highlight of day
    public String gethighlightOfDayVersion() {
        // The key begins with a lowercase "sethighlight"; keys are case sensitive, so this
        // spelling must match in the getter and setter.
        return preferences.getString("sethighlightOfDayVersion", "NA");
    }

    public void sethighlightOfDayVersion(String data) {
        editor.putString("sethighlightOfDayVersion", data);
        editor.commit();
    }


    //food workout
    public String getfoodWorkoutVersion() {
        // Returns "NA" until a food workout version is stored, like every getter in this class.
        return preferences.getString("setfoodWorkoutVersion", "NA");
    }

    public void setfoodWorkoutVersion(String data) {
        editor.putString("setfoodWorkoutVersion", data);
        editor.commit();
    }

}
