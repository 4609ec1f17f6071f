/*
 * Caches server replies and other strings in the app's default SharedPreferences, one key per kind
 * of data. Each setter writes through the single editor made in the constructor and calls commit,
 * which writes synchronously before returning. Each getter reads the same key back with a fixed
 * default, NA for some entries and null for others, so callers must test for the default their
 * getter uses. Per-item entries build their key from a fixed prefix plus a caller-given id. Earn,
 * redeem and offline-like lists are kept as Gson JSON arrays and read back as ArrayLists.
 */
package com.fenririx.appdb;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syrofen.megoauth.history.HistoryData;
import com.telvevel.mevo.community.CommunityOfflineLikes;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * This class is used to get values from cache
 */

public class CacheSharedData {

    Context context = null;
    SharedPreferences preferences;
    /**
     * One editor is shared by all setters; since each setter commits right after its single put,
     * no write waits for a later call.
     */
    SharedPreferences.Editor editor;

    private static final String PREF_KEY = "CacheShared";
    boolean loggedIn = false;

    /**
     * The setter and getter use the same literal key; an unset key reads as NA.
     */
    public void setWorkoutExerciseList(String json_n_truncated) {
        editor.putString("getWorkoutExerciseList", json_n_truncated);
        editor.commit();
    }

    public String getWorkoutExerciseList() {
        return preferences.getString("getWorkoutExerciseList", "NA");
    }

    /**
     * A non-null context is required; with null, preferences and editor stay null and every getter
     * or setter then throws NullPointerException.
     */
    public CacheSharedData(Context context_n) {
        this.context = context_n;
        if(context!=null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
            editor = preferences.edit();
        }
    }

    int challengesStartDate;
    int challengesGroup;

    {

        // The instance initializer runs before the constructor body, so every instance starts with
        // 0 and 1 whatever context it gets.
        challengesStartDate = 0;
        challengesGroup = 1;

    }

    /**
     * From here to the juice item, each setter and getter pair shares one key string, and an unset
     * key reads as NA; changing one literal without the other makes the getter return NA.
     */
    public void setCacheTips(String json_n_truncated) {
        editor.putString("setCacheTips", json_n_truncated);
        editor.commit();
    }

    public String getCacheTips() {
        return preferences.getString("setCacheTips", "NA");
    }

    public void setTipsCategory(String json_n_truncated) {
        editor.putString("setTipsCategory", json_n_truncated);
        editor.commit();
    }

    public String getTipsCategory() {
        return preferences.getString("setTipsCategory", "NA");
    }

    public void setCacheBlog(String json_n_truncated) {
        editor.putString("setCacheBlog", json_n_truncated);
        editor.commit();
    }

    public String getCacheBlog() {
        return preferences.getString("setCacheBlog", "NA");
    }

    /**
     * The all and recent exercise replies use separate keys, so saving one never replaces the
     * other.
     */
    public void setExerciseAllResponse(String json_n_truncated) {
        editor.putString("setExerciseAllResponse", json_n_truncated);
        editor.commit();
    }

    public String getExerciseAllResponse() {
        return preferences.getString("setExerciseAllResponse", "NA");
    }

    public void setExerciseRecentResponse(String json_n_truncated) {
        editor.putString("setExerciseRecentResponse", json_n_truncated);
        editor.commit();
    }

    public String getExerciseRecentResponse() {
        return preferences.getString("setExerciseRecentResponse", "NA");
    }

    /**
     * The stored key is tipsfoodlist rather than the method name; both methods of the pair must
     * keep that literal.
     */
    public void setTipsFoodList(String json_n_truncated) {
        editor.putString("tipsfoodlist", json_n_truncated);
        editor.commit();
    }

    public String getTipsFoodList() {
        return preferences.getString("tipsfoodlist", "NA");
    }

    public void setWorkoutBannerResponse(String json_n_truncated) {
        editor.putString("setWorkoutBannerResponse", json_n_truncated);
        editor.commit();
    }

    public String getWorkoutBannerResponse() {
        return preferences.getString("setWorkoutBannerResponse", "NA");
    }

    public void setMealPlanResponse(String json_n_truncated) {
        editor.putString("setMealPlanResponse", json_n_truncated);
        editor.commit();
    }

    public String getMealPlanResponse() {
        return preferences.getString("setMealPlanResponse", "NA");
    }

    public void setMealRecResponse(String json_n_truncated) {
        // The stored key is MealRecResponse, distinct from setMealPlanResponse's key, so meal plan
        // and meal recommendation replies are kept apart.
        editor.putString("MealRecResponse", json_n_truncated);
        editor.commit();
    }

    public String getMealRecResponse() {
        return preferences.getString("MealRecResponse", "NA");
    }

    public void setRecipeDefault(String json_n_truncated) {
        editor.putString("setRecipeDefault", json_n_truncated);
        editor.commit();
    }

    public String getRecipeDefault() {
        return preferences.getString("setRecipeDefault", "NA");
    }

    public void setHangoutCategory(String json_n_truncated) {
        editor.putString("setHangoutCategory", json_n_truncated);
        editor.commit();
    }

    public String getHangoutCategory() {
        return preferences.getString("setHangoutCategory", "NA");
    }

    public void setCommunityForum(String json_n_truncated) {
        editor.putString("setCommunityForum", json_n_truncated);
        editor.commit();
    }

    public String getCommunityForum() {
        return preferences.getString("setCommunityForum", "NA");
    }

    public void setFoodGroupCategory(String json_n_truncated) {
        editor.putString("setFoodGroupCategory", json_n_truncated);
        editor.commit();
    }

    public String getFoodGroupCategory() {
        return preferences.getString("setFoodGroupCategory", "NA");
    }

    public void setFoodGroupRestaurant(String json_n_truncated) {
        editor.putString("setFoodGroupRestaurant", json_n_truncated);
        editor.commit();
    }

    public String getFoodGroupRestaurant() {
        return preferences.getString("setFoodGroupRestaurant", "NA");
    }

    public void setFoodGroupSupermart(String json_n_truncated) {
        editor.putString("setFoodGroupSupermart", json_n_truncated);
        editor.commit();
    }

    public String getFoodGroupSupermart() {
        return preferences.getString("setFoodGroupSupermart", "NA");
    }

    public void setMerchandise(String json_n_truncated) {
        editor.putString("setMerchandise", json_n_truncated);
        editor.commit();
    }

    public String getMerchandise() {
        return preferences.getString("setMerchandise", "NA");
    }

    public void setBlogUrl(String blogUrl) {
        editor.putString("setBlogUrl", blogUrl);
        editor.commit();
    }

    public String getBlogUrl() {
        // When unset, this returns a built-in blog address instead of NA, so callers always get a
        // usable URL string.
        return preferences.getString("setBlogUrl", "http://blog.fitapp.example");
    }

    public void setAlertResponse(String strResponse) {
        // The alert response and the alert type are separate keys and are written by separate
        // calls.
        editor.putString("setAlertResponse", strResponse);
        editor.commit();
    }

    public String getAlertResponse() {
        return preferences.getString("setAlertResponse", "NA");
    }

    public void setAlertType(String strResponse) {
        editor.putString("setAlertType", strResponse);
        editor.commit();
    }

    public String getAlertType() {
        return preferences.getString("setAlertType", "NA");
    }

    // cache for the dashboard card configuration
    public void setCardConfiguration(String strResponse) {
        // SynchPrompt saves the DashboardConfiguration reply here once it parses as a JSON object,
        // and requests it again while getCardConfiguration still returns NA.
        editor.putString("setCardConfiguration", strResponse);
        editor.commit();
    }

    public String getCardConfiguration() {
        return preferences.getString("setCardConfiguration", "NA");
    }


    public void setFoodSuggestion(String strResponse) {
        // SynchPrompt stores a reply here only after it parses as a JSON array; an NA from the
        // getter makes it request food suggestions again.
        editor.putString("setFoodSuggestion", strResponse);
        editor.commit();
    }

    public String getFoodSuggestion() {
        return preferences.getString("setFoodSuggestion", "NA");
    }


    // Juice Item
    public void setJuiceItem(String strResponse) {
        editor.putString("setJuiceItem", strResponse);
        editor.commit();
    }

    public String getJuiceItem() {
        return preferences.getString("setJuiceItem", "NA");
    }



    /**
     * From here on, getters default to null instead of NA, except getfoodWorkoutItem and
     * gethighlightOfDayItem at the end of the class.
     */
    public void setWorkoutData(String json_n_workout) {
        String key = "workout";
        editor.putString(key, json_n_workout);
        editor.commit();
    }

    public String getWorkoutData() {
        String key = "workout";
        return preferences.getString(key, null);
    }

    public void setWorkoutDetail(String key_n_date, String json_n_workout_individual) {
        // no cache expiry on this cache right now

        String key = "workout" + key_n_date;
        // The key is workout followed by the id, so id 42 gives workout42; saving the same id
        // again replaces the earlier entry.
        editor.putString(key, json_n_workout_individual);
        editor.commit();
    }

    public String getWorkoutDetail(String key_n_date) {
        String key = "workout" + key_n_date;
        return preferences.getString(key, null);
    }

    public void setCalorieBudgetIdeas(String json_n_calorie_budget_ideas) {

        String key = "caloriebudgetideas";
        // Single fixed key; getCalorieBudgetIdeas returns null until this has been called once.
        editor.putString(key, json_n_calorie_budget_ideas);
        editor.commit();
    }

    public String getCalorieBudgetIdeas() {

        String key = "caloriebudgetideas";
        return preferences.getString(key, null);
    }

    public void setYogaData(String json_n_yoga) {
        // still not implemented cache expiry to manage stale cache

        String key = "yoga";
        editor.putString(key, json_n_yoga);
        editor.commit();
    }

    public String getYogaData() {
        String key = "yoga";
        return preferences.getString(key, null);
    }

    public void setYogaDetail(String key_n_date, String json_n_workout_individual) {
        // still not implemented cache expiry to manage stale cache

        String key = key_n_date;
        // The id is the whole key, with no prefix, so it shares the key space with every other
        // entry; an id of yoga would replace the value written by setYogaData.
        editor.putString(key, json_n_workout_individual);
        editor.commit();
    }

    public String getYogaDetail(String key_n_date) {
        String key = key_n_date;
        return preferences.getString(key, null);
    }

    public void setTipsBtId(String key_n_date, String json_n_workout_individual) {
        // still not implemented cache expiry to manage stale cache

        String key = "tips" + key_n_date;
        // Prefix tips, so id 7 is stored as tips7 and read back by getTipsById with the same id.
        editor.putString(key, json_n_workout_individual);
        editor.commit();
    }

    public String getTipsById(String key_n_date) {
        String key = "tips" + key_n_date;
        return preferences.getString(key, null);
    }

    /**
     * Reads the setQuizCache key and returns null while it is unset.
     */
    public String getQuizCache() {
        String key = "setQuizCache";
        return preferences.getString(key, null);
    }
    public void setArchievedQuizCache(String json_archieved_quiz) {
        // archieved quiz list cache
        String key = "setArchievedQuizCache";
        // The archived quiz list and the current quiz list below use separate keys and are read
        // back by their own getters.
        editor.putString(key, json_archieved_quiz);
        editor.commit();
    }
    public String getArchievedQuizCache() {
        String key = "setArchievedQuizCache";
        return preferences.getString(key, null);
    }

    public void setCurrentQuizCache(String json_archieved_quiz) {
        // current active quiz cache
        String key = "setCurrentQuizCache";
        editor.putString(key, json_archieved_quiz);
        editor.commit();
    }

    public String getCurrentQuizCache() {
        String key = "setCurrentQuizCache";
        return preferences.getString(key, null);
    }

    public void setCurrentQuizById(String key_n_date, String json_n_workout_individual) {
        // still not implemented cache expiry to manage stale cache

        String key = "currentquiz" + key_n_date;
        // The currentquiz and archievedquiz prefixes keep current and archived quiz items apart
        // even when both use the same id.
        editor.putString(key, json_n_workout_individual);
        editor.commit();
    }

    public String getCurrentQuizById(String key_n_date) {
        String key = "currentquiz" + key_n_date;
        return preferences.getString(key, null);
    }

    public void setArchievedQuizById(String key_n_date, String json_n_workout_individual) {
        // still not implemented cache expiry to manage stale cache

        String key = "archievedquiz" + key_n_date;
        editor.putString(key, json_n_workout_individual);
        editor.commit();
    }

    public String getArchievedQuizById(String key_n_date) {
        String key = "archievedquiz" + key_n_date;
        return preferences.getString(key, null);
    }

    /**
     * The text is stored as given and only parsed later by getEarnHistoryData, so it must be a
     * JSON array of HistoryData.
     */
    public void setEarnHistory(String earn_history){
        String key = "EarnHistory";

        editor.putString(key, earn_history);

        editor.commit();
    }
    /**
     * Gson returns null for a null string, so this gives null when nothing was stored; stored text
     * that is not a JSON array of HistoryData makes Gson throw JsonSyntaxException.
     */
    public ArrayList<HistoryData> getEarnHistoryData(){
        String key = "EarnHistory";
        Gson gson = new Gson();
        String json = preferences.getString(key, null);
        // The TypeToken subclass keeps the generic element type, which ArrayList.class alone would
        // lose, so Gson builds HistoryData objects rather than maps.
        Type type = new TypeToken<ArrayList<HistoryData>>() {}.getType();
        return	gson.fromJson(json, type);
    }
    public void setRedeemHistory(String redeem_history){
        String key = "RedeemHistory";

        editor.putString(key,redeem_history);

        editor.commit();
    }
    /**
     * Same format and null rule as the earn history, under the separate RedeemHistory key.
     */
    public ArrayList<HistoryData> getRedeemHistory(){
        String key = "RedeemHistory";
        Gson gson = new Gson();
        String json = preferences.getString(key, null);
        Type type = new TypeToken<ArrayList<HistoryData>>() {}.getType();
        return	gson.fromJson(json, type);
    }

    /**
     * Own and all challenges are plain strings under fixed keys, and each getter returns null
     * while its key is unset.
     */
    public void setOwnChallenges(String own_challenges){
        String key = "OwnChallenges";
        editor.putString(key, own_challenges);

        editor.commit();
    }
    public String getOwnChallenges(){
        String key = "OwnChallenges";
        return preferences.getString(key, null);
    }
    public void setAllChallenges(String all_challenges){
        String key = "AllChallenges";

        editor.putString(key, all_challenges);

        editor.commit();
    }
    public String getAllChallenges(){
        String key = "AllChallenges";
        return preferences.getString(key, null);
    }

    public void setPopularFood(String popular_food){
        String key = "PopularFood";

        editor.putString(key, popular_food);

        editor.commit();
    }
    public String getPopularFood(){
        String key = "PopularFood";
        return preferences.getString(key, null);
    }

    public void setChallengesDetail(String key_n_date, String challenges_n_detail) {
        // still not implemented cache expiry to manage stale cache

        String key = "challengedetail" + key_n_date;
        // Prefix challengedetail, so id 5 gives challengedetail5.
        editor.putString(key, challenges_n_detail);
        editor.commit();
    }

    public String getChallengesDetail(String key_n_date) {
        String key = "challengedetail" + key_n_date;
        return preferences.getString(key, null);
    }

    public void setChallengesIndividualDetail(String key_n_date, String challenges_n_detail) {
        // still not implemented cache expiry to manage stale cache

        String key = "challengeindividualdetail" + key_n_date;
        // The challengeindividualdetail prefix differs from challengedetail after challenge, so
        // the two detail kinds never share a key for the same id.
        editor.putString(key, challenges_n_detail);
        editor.commit();
    }

    public String getChallengesIndividualDetail(String key_n_date) {
        String key = "challengeindividualdetail" + key_n_date;
        return preferences.getString(key, null);
    }

    /**
     * Returns null if no like was ever stored, and an empty list after setOfflineLikes was called
     * with null on an existing list.
     */
    public ArrayList<CommunityOfflineLikes> getOfflineLikes(){
        String key = "CommunityOfflineLikes";
        Gson gson = new Gson();
        String json = preferences.getString(key, null);
        Type type = new TypeToken<ArrayList<CommunityOfflineLikes>>() {}.getType();
        return	gson.fromJson(json, type);
    }

    /**
     * Adds one like by reading the whole stored list, changing it and writing it all back.
     * Example: stored [a], a call with b stores [a, b]; another call with b stores [a, b, b],
     * since nothing checks for duplicates; a later call with null stores [].
     */
    public void setOfflineLikes(CommunityOfflineLikes offlineLikes){
        String key = "CommunityOfflineLikes";
        List<CommunityOfflineLikes> list = null;
        //Google Gson
        Gson gson = new Gson();
        String json = preferences.getString(key, null);
        Type type = new TypeToken<ArrayList<CommunityOfflineLikes>>() {}.getType();
        // A missing key gives a null string, which Gson turns into a null list and so selects the
        // first branch.
        list = gson.fromJson(json, type);
        // With no stored list a new one is started; a null argument leaves it empty.
        if(list==null){
            list = new ArrayList<CommunityOfflineLikes>();
            if(offlineLikes != null) {
                list.add(offlineLikes);
            }
        } else {
            // a null entry clears the stored likes
            if(offlineLikes == null) {
                list.clear();
            } else {
                list.add(offlineLikes);
            }
        }
        // The whole list is written back as one JSON array under the same key, replacing the
        // previous text.
        json = gson.toJson(list);
        editor.putString(key, json);
        editor.commit();
    }

    public void setNewsFeedById(String key_n_date, String json_n_workout_individual) {
        // still not implemented cache expiry to manage stale cache
        String key = "newsfeed" + key_n_date;
        // The newsfeed prefix, like the likes, profile, exercisedetails and foodgroup prefixes
        // below, keeps one entry per id and returns null for an id never saved.
        editor.putString(key, json_n_workout_individual);
        editor.commit();
    }

    public String getNewsFeedById( String key_n_date) {
        String key = "newsfeed" + key_n_date;
        return preferences.getString(key, null);
    }

    public void setFeedLikes(String key_n_date, String json_n_workout_individual) {
        String key = "likes" + key_n_date;
        editor.putString(key, json_n_workout_individual);
        editor.commit();
    }

    public String getFeedLikes( String key_n_date) {
        String key = "likes" + key_n_date;
        return preferences.getString(key, null);
    }

    public void setProfileDetails(String key_n_date, String json_str) {
        String key = "profile" + key_n_date;
        editor.putString(key, json_str);
        editor.commit();
    }

    public String getProfileDetails( String key_n_date) {
        String key = "profile" + key_n_date;
        return preferences.getString(key, null);
    }
    public void setExerciseDetails(String key_n_date, String json_str) {
        String key = "exercisedetails" + key_n_date;
        editor.putString(key, json_str);
        editor.commit();
    }

    public String getExerciseDetails( String key_n_date) {
        String key = "exercisedetails" + key_n_date;
        return preferences.getString(key, null);
    }

    public void setFoodGroupData(String strFoodSlt, String strJson) {
        // strFoodSlt plays the id role here, so each food selection gets its own foodgroup entry.
        String key = "foodgroup" + strFoodSlt;
        editor.putString(key, strJson);
        editor.commit();
    }

    public String getFoodGroup(String strFoodSlt) {
        String key = "foodgroup" + strFoodSlt;
        return preferences.getString(key, null);
    }


    public void setPromotionLeaderBoard(String json_n_truncated) {
        // The two leaderboards are single entries under fixed keys, both null until first saved.
        editor.putString("PromotionLeaderBoard", json_n_truncated);
        editor.commit();
    }

    public String getPromotionLeaderBoard() {
        return preferences.getString("PromotionLeaderBoard", null);
    }

    public void setRewardLeaderBoard(String json_n_truncated) {
        editor.putString("RewardLeaderBoard", json_n_truncated);
        editor.commit();
    }

    public String getRewardLeaderBoard() {
        return preferences.getString("RewardLeaderBoard", null);
    }
    public String getfoodWorkoutItem() {
        // This getter and gethighlightOfDayItem read NA when unset, unlike the null defaults of
        // the other getters since setWorkoutData.
        return preferences.getString("foodWorkout", "NA");
    }

    public void setfoodWorkoutItem(String foodWorkout) {
        editor.putString("foodWorkout", foodWorkout);
        editor.commit();
    }
    public String gethighlightOfDayItem() {
        return preferences.getString("highlightOfDay", "NA");
    }

    public void sethighlightOfDayItem(String todaysHighlight) {
        editor.putString("highlightOfDay", todaysHighlight);
        editor.commit();
    }

}
