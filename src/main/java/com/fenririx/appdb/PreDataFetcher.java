/*
 * Keeps locally cached reference data in step with version values the server publishes, one HTTP
 * request at a time. Each category pairs a version saved in VersionStore with the matching value
 * in the shared VersionContainerEntity, and a category is fetched when the two differ.
 * startFetching sends the first request. Every reply, success or error, comes back through the
 * IResponseUpdater callbacks, which cache a valid body in CacheSharedData, record the new version
 * and then call fetchPriority to send the next stale category. The count field tracks that
 * sequence, so each request goes out only after the previous one has answered, and the chain runs
 * only if startFetching actually sent something.
 */
package com.fenririx.appdb;

import android.content.Context;

import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.model.VersionContainerEntity;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreDataFetcher implements IResponseUpdater {

    Context mContext;
    VolleyClient client;
    CacheSharedData cacheData;
    VersionStore versionStore;
    /**
     * Shared instance holding the server's current version for each category. Its getters are read
     * at every comparison, and the values it returns are what get saved as the local versions
     * after a successful fetch.
     */
    VersionContainerEntity versionContainerEntity;
    /**
     * Sent as the email for the workout-category, hangout-category and forum requests in place of
     * the signed-in user's email.
     */
    String myEmail = "migidefault";
    /**
     * Type tag used both when requesting recent exercises and when matching the reply, so the
     * request and the success branch stay in step.
     */
    String exerciseRecent = "ExerciseRecent";

    /**
     * Registers this object with VolleyClient as the response listener, so every request made
     * through client reports back to onServerResponseSuccess or onServerResponseError.
     */
    public PreDataFetcher(Context ctx) {
        this.mContext = ctx;
        client = new VolleyClient(ctx, this);
        cacheData = new CacheSharedData(ctx);
        versionStore = new VersionStore(ctx);
        versionContainerEntity = VersionContainerEntity.getInstance();
    }

    /**
     * Sends at most one request, for the first category in the order below whose stored version
     * differs from the container's value, compared ignoring case. If either store is null or every
     * version matches, nothing is sent and fetchPriority is never reached, so no later category
     * gets checked. A null container value never equals a stored string under equalsIgnoreCase, so
     * it counts as changed.
     */
    public void startFetching() {
        MyLogger.println("<<<< fetching version init : " + versionStore + " ==== " + versionContainerEntity);
        if (versionContainerEntity != null && versionStore != null) {
            if (!versionStore.getCardConfigurationVersion().equalsIgnoreCase(versionContainerEntity.getDashboardCardConfig())) {
                fetchAllCardConfiguration();
            } else if (!versionStore.getExerciseVersion().equalsIgnoreCase(versionContainerEntity.getCardioExercise())) {
                fetchAllExercise();
            } else if (!versionStore.getExerciseVersion().equalsIgnoreCase(versionContainerEntity.getExerciseRecent())) {
                fetchRecentExercise();
            } else if (!versionStore.getWorkoutExerciseCategoryVersion().equalsIgnoreCase(versionContainerEntity.getWorkoutExerciseCategory())) {
                fetchWorkoutExerciseCategory();
            } else if (!versionStore.getHangoutCategoryVersion().equalsIgnoreCase(versionContainerEntity.getHangoutCategory())) {
                fetchEventCategory();
            } else if (!versionStore.getCommunityForumVersion().equalsIgnoreCase(versionContainerEntity.getCommunityForum())) {
                fetchCommunityForumList();
            } else if (!versionStore.getFoodGroupCategoryVersion().equalsIgnoreCase(versionContainerEntity.getFoodGroupCategory())) {
                fetchFoodGroupCategory();
            } else if (!versionStore.getFoodGroupRestaurantVersion().equalsIgnoreCase(versionContainerEntity.getFoodGroupRestaurant())) {
                fetchFoodGroupRestaurant();
            } else if (!versionStore.getFoodGroupSupermartVersion().equalsIgnoreCase(versionContainerEntity.getFoodGroupSupermart())) {
                fetchFoodGroupSupermart();
            } else if (!versionStore.getMerchandiseVersion().equalsIgnoreCase(versionContainerEntity.getMerchandise())) {
                fetchMerchandise();
            } else if (!versionStore.getBlogVersion().equalsIgnoreCase(versionContainerEntity.getBlogUrl())) {
                fetchBlogUrl();
            } else if (!versionStore.getAlertVersion().equalsIgnoreCase(versionContainerEntity.getAlert())) {
                MyLogger.println("<<<< fetching version 0000 : " + versionStore.getAlertVersion() + " ==== " + versionContainerEntity.getAlert());
                fetchAlert();
            } else if (!versionStore.getFoodSuggestionVersion().equalsIgnoreCase(versionContainerEntity.getFoodSuggestion())) {
                fetchFoodSuggestion();
            } else if (!versionStore.getJuiceVersion().equalsIgnoreCase(versionContainerEntity.getFoodJuiceItem())) {
                fetchJuiceItem();
            } else if (!versionStore.getfoodWorkoutVersion().equalsIgnoreCase(versionContainerEntity.getFoodWorkout())) {
                MyLogger.println("<<<< fetching version 000===" + versionStore.getfoodWorkoutVersion() + "==" + versionContainerEntity.getFoodWorkout());
                fetchfoodWorkoutItem();
            } else if (!versionStore.gethighlightOfDayVersion().equalsIgnoreCase(versionContainerEntity.getHighlightOfDay())) {
                MyLogger.println("<<<< fetching version 111==" + versionStore.gethighlightOfDayVersion() + "==" + versionContainerEntity.getHighlightOfDay());
                fetchhighlightOfDayItem();
            }
        }
    }

    /**
     * The tag DashboardConfiguration is the type the success handler matches, and that branch
     * accepts only a body that parses as a JSON object.
     */
    private void fetchAllCardConfiguration() {
        client.makeRequest("http://api.server.example/api/v3.0/getDashboardCardConfig", Utils.getSingleKeyJson("email", UserDetailEntity.getInstance(mContext).getEmail()), "DashboardConfiguration", false, VolleyClient.PromptTypes.CircleWithWait, AppConstants.LABEL_NONE);
    }

    /**
     * Tagged HealthTips; the matching success branch expects a JSON array and records the
     * container's tips version.
     */
    private void fetchHealthyTips() {
        client.makeRequest("http://api.server.example/api/v3.0/getHealthTips", Utils.getSingleKeyJson("email", UserDetailEntity.getInstance(mContext).getEmail()), "HealthTips", false, VolleyClient.PromptTypes.CircleWithWait, AppConstants.LABEL_NONE);
    }

    /**
     * Both exercise fetches post the same endpoint and body, and only the type tag differs. The
     * tag decides whether the reply is cached as the full list or the recent list, and which
     * version is recorded.
     */
    private void fetchAllExercise() {
        client.makeRequest("http://api.server.example/api/v3.0/getCardioExercise", getExerciseRequestParam("migidefault"), "ExerciseAll", false, VolleyClient.PromptTypes.None, AppConstants.LABEL_NONE);
    }

    private void fetchRecentExercise() {
        client.makeRequest("http://api.server.example/api/v3.0/getCardioExercise", getExerciseRequestParam("migidefault"), exerciseRecent, false, VolleyClient.PromptTypes.None, AppConstants.LABEL_NONE);
    }

    /**
     * Builds the body as a JSON object with search, index 0 and the weight read from
     * UserDetailEntity. If building it throws, the message is logged and the empty string is
     * returned and sent as the request body.
     */
    private String getExerciseRequestParam(String search) {
        String paramString = "";
        try {

            JSONObject json = new JSONObject();
            json.put("search", search);
            json.put("index", 0);
            json.put("weight", UserDetailEntity.getWeight());
            paramString = json.toString();
        } catch (Exception e) {
            MyLogger.println("Exception in getexercise request param = " + e.getMessage());
        }
        return paramString;
    }

    /**
     * The reply is cached as the workout exercise list and must parse as a JSON array.
     */
    private void fetchWorkoutExerciseCategory() {
        client.makeRequest("http://api.server.example/api/v3.0/getWorkoutCategory", Utils.getSingleKeyJson("email", myEmail), "WORKOUTEXERCISE", false, VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_NONE);
    }

    private void fetchRecipeDefault() {
        client.makeRequest("http://api.server.example/api/v3.0/getRecipe", "{\"search\":\"migidefault\",\"preference\":\"Everything\",\"allergies\":\"NA\",\"workout\":0,\"cuisines\":\"NA\",\"mode\":\"mevo\",\"email\":\"someone@mail.example\",\"index\":\"0\"}", "RecipeDefault", false, VolleyClient.PromptTypes.CircleWithWait, AppConstants.LABEL_NONE);
    }

    private void fetchEventCategory() {
        client.makeRequest("http://api.server.example/api/v3.0/getHangoutCategory", Utils.getSingleKeyJson("email", myEmail), "EventCategory", false, VolleyClient.PromptTypes.None, "");
    }

    private void fetchCommunityForumList() {
        client.makeRequest("http://api.server.example/api/v3.0/getAllForum", Utils.getSingleKeyJson("email", myEmail), "ForumList", false, VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_NONE);
    }

    /**
     * The three food-group fetches post the same endpoint and differ only in the type field
     * (category, restaurant or supermart) and in the reply tag. The index is sent as the string
     * "0". A JSONException while filling the object is ignored, so the body holds whatever was put
     * before the failure.
     */
    private void fetchFoodGroupCategory() {
        JSONObject json = new JSONObject();

        try {
            json = new JSONObject();
            json.put("type", "category");
            json.put("index", "0");
        } catch (JSONException e) {
        }

        client.makeRequest("http://api.server.example/api/v3.0/getFoodGroupName",
                json.toString(),
                "FoodCategory", false, VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_NONE);
    }

    /**
     * Same request as the category fetch but with type restaurant. The tag FoodResturant, spelt
     * exactly as here, is what the success branch compares against.
     */
    private void fetchFoodGroupRestaurant() {
        JSONObject json = new JSONObject();

        try {
            json = new JSONObject();
            json.put("type", "restaurant");
            json.put("index", "0");
        } catch (JSONException e) {
        }

        client.makeRequest("http://api.server.example/api/v3.0/getFoodGroupName",
                json.toString(),
                "FoodResturant", false, VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_NONE);
    }

    /**
     * Same request with type supermart, tagged Foodsupermart for the matching success branch.
     */
    private void fetchFoodGroupSupermart() {
        JSONObject json = new JSONObject();

        try {
            json = new JSONObject();
            json.put("type", "supermart");
            json.put("index", "0");
        } catch (JSONException e) {
        }

        client.makeRequest("http://api.server.example/api/v3.0/getFoodGroupName",
                json.toString(),
                "Foodsupermart", false, VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_NONE);
    }

    /**
     * This request and the blog, suggestion, juice, alert, food-workout and highlight requests
     * below send only the user's email and pass a wait prompt with the Loading... label.
     */
    private void fetchMerchandise() {
        client.makeRequest("http://api.server.example/api/v3.0/getCouponList",
                Utils.getSingleKeyJson("email", UserDetailEntity.getInstance(mContext).getEmail()),
                "Merchandise", false, VolleyClient.PromptTypes.CircleWithWait, "Loading...");
    }

    private void fetchBlogUrl() {
        client.makeRequest("http://api.server.example/api/v3.0/getBlogUrl",
                Utils.getSingleKeyJson("email", UserDetailEntity.getInstance(mContext).getEmail()),
                "BlogUrl", false, VolleyClient.PromptTypes.CircleWithWait, "Loading...");
    }

    private void fetchFoodSuggestion() {
        client.makeRequest("http://api.server.example/api/v3.0/getFoodSuggestions",
                Utils.getSingleKeyJson("email", UserDetailEntity.getInstance(mContext).getEmail()),
                "FoodSuggestion", false, VolleyClient.PromptTypes.CircleWithWait, "Loading...");
    }

    private void fetchJuiceItem() {
        client.makeRequest("http://api.server.example/api/v3.0/getFoodJuiceItems",
                Utils.getSingleKeyJson("email", UserDetailEntity.getInstance(mContext).getEmail()),
                "JuiceItem", false, VolleyClient.PromptTypes.CircleWithWait, "Loading...");
    }

    /**
     * The reply tagged Alert is the only one cached without any JSON parsing.
     */
    private void fetchAlert() {
        MyLogger.println("<<<< fetching version 1111");
        client.makeRequest("http://api.server.example/api/v3.0/getAlert",
                Utils.getSingleKeyJson("email", UserDetailEntity.getInstance(mContext).getEmail()),
                "Alert", false, VolleyClient.PromptTypes.CircleWithWait, "Loading...");
    }

    /**
     * The reply tagged foodworkout must parse as a JSON object.
     */
    private void fetchfoodWorkoutItem() {
        client.makeRequest("http://api.server.example/api/v3.0/getFoodWorkoutData",
                Utils.getSingleKeyJson("email", UserDetailEntity.getInstance(mContext).getEmail()),
                "foodworkout", false, VolleyClient.PromptTypes.CircleWithWait, "Loading...");
    }

    /**
     * The getDashboardData reply is tagged highlightOfDay and must parse as a JSON array.
     */
    private void fetchhighlightOfDayItem() {
        client.makeRequest("http://api.server.example/api/v3.0/getDashboardData",
                Utils.getSingleKeyJson("email", UserDetailEntity.getInstance(mContext).getEmail()),
                "highlightOfDay", false, VolleyClient.PromptTypes.CircleWithWait, "Loading...");
    }

    /**
     * Matches the reply by its type tag, ignoring case, and at most one branch runs. A matched
     * branch caches the body and copies the container's current version into VersionStore, so that
     * category compares equal on later checks. A tag that matches no branch caches nothing but
     * still advances the chain.
     */
    @Override
    public void onServerResponseSuccess(String type, String response) {
        MyLogger.println("Fetching prefetch data === success ===" + type + "===" + response);

        // responses are parsed first so that malformed data is not cached
        try {
            if (type.equalsIgnoreCase("DashboardConfiguration") && response != null) {
                // The parsed object is thrown away; the raw response string is what gets cached.
                new JSONObject(response);
                cacheData.setCardConfiguration(response);
                versionStore.setCardConfigurationVersion(versionContainerEntity.getDashboardCardConfig());
                System.out.println("DashboardConfiguration saved vale= " + response);
            } else if (type.equalsIgnoreCase("HealthTips") && response != null) {
                new JSONArray(response);
                cacheData.setCacheTips(response);
                versionStore.setTipsVersion(versionContainerEntity.getTips());
            } else if (type.equalsIgnoreCase("ExerciseAll") && response != null) {
                new JSONArray(response);
                cacheData.setExerciseAllResponse(response);
                versionStore.setExerciseVersion(versionContainerEntity.getCardioExercise());
            } else if (type.equalsIgnoreCase(exerciseRecent) && response != null) {
                new JSONArray(response);
                cacheData.setExerciseRecentResponse(response);
                versionStore.setExerciseRecentVersion(versionContainerEntity.getExerciseRecent());
            } else if (type.equalsIgnoreCase("WORKOUTEXERCISE") && response != null) {
                new JSONArray(response);
                cacheData.setWorkoutExerciseList(response);
                versionStore.setWorkoutExerciseCategoryVersion(versionContainerEntity.getWorkoutExerciseCategory());
            } else if (type.equalsIgnoreCase("EventCategory") && response.length() > 0) {
                new JSONArray(response);
                cacheData.setHangoutCategory(response);
                versionStore.setHangoutCategoryVersion(versionContainerEntity.getHangoutCategory());
            } else if (type.equalsIgnoreCase("ForumList") && response.length() > 0) {
                new JSONArray(response);
                cacheData.setCommunityForum(response);
                versionStore.setCommunityForumVersion(versionContainerEntity.getCommunityForum());
            } else if (type.equalsIgnoreCase("FoodCategory") && response.length() > 0) {
                new JSONArray(response);
                cacheData.setFoodGroupCategory(response);
                versionStore.setFoodGroupCategoryVersion(versionContainerEntity.getFoodGroupCategory());
            } else if (type.equalsIgnoreCase("FoodResturant") && response.length() > 0) {
                new JSONArray(response);
                cacheData.setFoodGroupRestaurant(response);
                versionStore.setFoodGroupRestaurantVersion(versionContainerEntity.getFoodGroupRestaurant());
            } else if (type.equalsIgnoreCase("Foodsupermart") && response.length() > 0) {
                new JSONArray(response);
                cacheData.setFoodGroupSupermart(response);
                versionStore.setFoodGroupSupermartVersion(versionContainerEntity.getFoodGroupSupermart());
            } else if (type.equalsIgnoreCase("Merchandise") && response.length() > 0) {
                new JSONArray(response);
                cacheData.setMerchandise(response);
                versionStore.setMerchandiseVersion(versionContainerEntity.getMerchandise());
            } else if (type.equalsIgnoreCase("BlogUrl") && response.length() > 0) {
                // Only the string under the response key is cached, not the whole body. If that
                // key is missing, getString throws and neither the cache nor the version changes.
                JSONObject jsoObj = new JSONObject(response);
                cacheData.setBlogUrl(jsoObj.getString("response"));
                versionStore.setBlogVersion(versionContainerEntity.getBlogUrl());
                MyLogger.println("Fetched Blog is === " + cacheData.getBlogUrl());
            } else if (type.equalsIgnoreCase("Alert") && response.length() > 0) {
                MyLogger.println("<<<< fetching version 2222 : " + response);
                // A body containing No data found leaves the previously cached alert in place, yet
                // the version is still recorded. The alert is therefore not requested again until
                // the container's alert value changes.
                if (!response.contains("No data found"))
                    cacheData.setAlertResponse(response);
                versionStore.setAlertVersion(versionContainerEntity.getAlert());
                MyLogger.println("Fetched alert is === " + cacheData.getAlertResponse());

            } else if (type.equalsIgnoreCase("FoodSuggestion") && response.length() > 0) {
                MyLogger.println("Fetched FoodSuggestion is 11=== " + response);
                // The parsed array is used only to log its length; the raw text is cached.
                JSONArray jsoObj = new JSONArray(response);
                cacheData.setFoodSuggestion(response);
                versionStore.setFoodSuggestionVersion(versionContainerEntity.getFoodSuggestion());
                MyLogger.println("Fetched FoodSuggestion is === " + jsoObj.length() + "===" + cacheData.getFoodSuggestion());
            } else if (type.equalsIgnoreCase("JuiceItem") && response.length() > 0) {
                MyLogger.println("Fetched JuiceItem is 11=== " + response);
                JSONArray jsoObj = new JSONArray(response);
                cacheData.setJuiceItem(response);
                versionStore.setJuiceVersion(versionContainerEntity.getFoodJuiceItem());
                MyLogger.println("Fetched FoodSuggestion is === " + jsoObj.length() + "===" + cacheData.getFoodSuggestion());
            } else if (type.equalsIgnoreCase("foodworkout") && response.length() > 0) {
                MyLogger.println("Fetched foodWorkoutItem is 11=== " + response);
                // The cached text is the parsed object's toString output rather than the raw body
                // the server sent.
                JSONObject jsoObj = new JSONObject(response);
                cacheData.setfoodWorkoutItem(jsoObj.toString());
                versionStore.setfoodWorkoutVersion(versionContainerEntity.getFoodWorkout());
                MyLogger.println("Fetched foodWorkoutItem === " + jsoObj.length() + "===" + cacheData.getfoodWorkoutItem());
            } else if (type.equalsIgnoreCase("highlightOfDay") && response.length() > 0) {
                MyLogger.println("Fetched JuiceItem is 11=== " + response);
                // As with food-workout, the re-serialised array is cached instead of the raw body.
                JSONArray jsoObj = new JSONArray(response);
                cacheData.sethighlightOfDayItem(jsoObj.toString());
                versionStore.sethighlightOfDayVersion(versionContainerEntity.getHighlightOfDay());
                MyLogger.println("Fetched FoodSuggestion is ==highlightOfDay= " + jsoObj.length());
            }
        } catch (Exception e) {
            // Only the message is logged and nothing is rethrown, so control always reaches
            // fetchPriority below. A bad reply leaves its category stale without stopping the
            // chain.
            MyLogger.println("Fetching excecption == " + e.getMessage());
        }

        fetchPriority();
    }

    /**
     * Nothing is cached and the version stays unchanged, so this category still counts as stale on
     * the next startFetching. The chain still moves on to the next step.
     */
    @Override
    public void onServerResponseError(String type, String error) {
        MyLogger.println("Fetching prefetch data === error ===" + type + "===" + error);
        fetchPriority();
    }

    /**
     * Step counter for fetchPriority, starting at 0 and raised on every call. It is never reset
     * here, so once it passes 14, further calls do nothing, including callbacks from a later
     * startFetching on the same object.
     */
    int count = 0;

    // Each step either starts one request or moves straight on to the next step.
    private void fetchPriority() {
        // Raising the counter before the switch means the first callback after startFetching
        // always runs step 1 (exercise), whatever category startFetching chose. Example: with only
        // exercise and alert stale, startFetching sends ExerciseAll. Its reply stores the exercise
        // version and calls here with count 1, which now matches and recurses through steps 2 to
        // 10 to step 11, sending Alert. That reply runs steps 12 to 14 and ends at count 15 in
        // default.
        count++;
        // Card configuration and recent exercises are checked only in startFetching; they are not
        // among these steps.
        switch (count) {
            case 1:
                // Sending a request ends this call with break, and the next step waits for that
                // request's callback.
                if (!versionStore.getExerciseVersion().equalsIgnoreCase(versionContainerEntity.getCardioExercise())) {
                    fetchAllExercise();
                    break;
                }
                // A run of categories that are already current is skipped by recursion within a
                // single call, at most 14 levels deep.
                fetchPriority();
                break;
            case 2:
                if (!versionStore.getWorkoutExerciseCategoryVersion().equalsIgnoreCase(versionContainerEntity.getWorkoutExerciseCategory())) {
                    fetchWorkoutExerciseCategory();
                    break;
                }
                fetchPriority();
                break;
            case 3:
                if (!versionStore.getJuiceVersion().equalsIgnoreCase(versionContainerEntity.getFoodJuiceItem())) {
                    fetchJuiceItem();
                    break;
                }
                fetchPriority();
                break;
            case 4:
                if (!versionStore.getHangoutCategoryVersion().equalsIgnoreCase(versionContainerEntity.getHangoutCategory())) {
                    fetchEventCategory();
                    break;
                }
                fetchPriority();
                break;
            case 5:
                if (!versionStore.getCommunityForumVersion().equalsIgnoreCase(versionContainerEntity.getCommunityForum())) {
                    fetchCommunityForumList();
                    break;
                }
                fetchPriority();
                break;
            case 6:
                if (!versionStore.getFoodGroupCategoryVersion().equalsIgnoreCase(versionContainerEntity.getFoodGroupCategory())) {
                    fetchFoodGroupCategory();
                    break;
                }
                fetchPriority();
                break;
            case 7:
                if (!versionStore.getFoodGroupRestaurantVersion().equalsIgnoreCase(versionContainerEntity.getFoodGroupRestaurant())) {
                    fetchFoodGroupRestaurant();
                    break;
                }
                fetchPriority();
                break;
            case 8:
                if (!versionStore.getFoodGroupSupermartVersion().equalsIgnoreCase(versionContainerEntity.getFoodGroupSupermart())) {
                    fetchFoodGroupSupermart();
                    break;
                }
                fetchPriority();
                break;
            case 9:
                if (!versionStore.getMerchandiseVersion().equalsIgnoreCase(versionContainerEntity.getMerchandise())) {
                    fetchMerchandise();
                    break;
                }
                fetchPriority();
                break;

            case 10:
                if (!versionStore.getBlogVersion().equalsIgnoreCase(versionContainerEntity.getBlogUrl())) {
                    fetchBlogUrl();
                    break;
                }
                fetchPriority();
                break;

            case 11:
                if (!versionStore.getAlertVersion().equalsIgnoreCase(versionContainerEntity.getAlert())) {
                    fetchAlert();
                    break;
                }
                fetchPriority();
                break;

            case 12:
                if (!versionStore.getFoodSuggestionVersion().equalsIgnoreCase(versionContainerEntity.getFoodSuggestion())) {
                    fetchFoodSuggestion();
                    break;
                }
                fetchPriority();
                break;
            case 13:
                if (!versionStore.getfoodWorkoutVersion().equalsIgnoreCase(versionContainerEntity.getFoodWorkout())) {
                    fetchfoodWorkoutItem();
                    break;
                }
                fetchPriority();
                break;
            case 14:
                if (!versionStore.gethighlightOfDayVersion().equalsIgnoreCase(versionContainerEntity.getHighlightOfDay())) {
                    fetchhighlightOfDayItem();
                    break;
                }
                fetchPriority();
                break;
            // Past step 14 nothing is sent, so the chain ends here.
            default:
                break;
        }
    }
}
