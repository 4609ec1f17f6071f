/*
 * Part of the server stand-in (see StandInServer): the app server's endpoint of the core data part's sharing screen.
 * SharingActivity sends {"email", "recipeId"} to shareMevoRecipe when a recipe is shared into the app; the stand-in
 * posts that recipe (from the recipes TrackerEndpoints serves) to the community feed MotionEndpoints keeps, as a
 * recipe post of the user, and answers the phrase SharingActivity waits for.
 */
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DataEndpoints {

    private static final String API = "/api/v3.0/";
    static final String SHARED = "Recipe share successfully";

    private DataEndpoints() {
    }

    public static void register() {
        StandInServer.route(API + "shareMevoRecipe", DataEndpoints::shareRecipe);
    }

    /** The recipe with this id among the given ones and those users posted (TrackerEndpoints' store). */
    private static JSONObject recipe(long id) {
        JSONArray given = StandInServer.dataObject("tracker_content.json").optJSONArray("recipes");
        for (int i = 0; given != null && i < given.length(); i++) {
            if (given.optJSONObject(i).optLong("id") == id) {
                return given.optJSONObject(i);
            }
        }
        Map<Long, JSONObject> posted = StandInServer.shared("trackerPostedRecipes", ConcurrentHashMap::new);
        for (JSONObject recipe : posted.values()) {
            if (recipe.optLong("id") == id) {
                return recipe;
            }
        }
        return null;
    }

    private static Response shareRecipe(Request request) throws JSONException {
        JSONObject sent = request.json();
        String email = sent.optString("email");
        JSONObject recipe = recipe(sent.optLong("recipeId"));
        if (recipe == null) {
            return Response.app("No data found");
        }
        JSONObject values = recipe.optJSONObject("nutrition");
        JSONObject nutrient = new JSONObject()
                .put("calories", recipe.optString("calories"))
                .put("fat", values == null ? "" : values.optString("TotalFat"))
                .put("dietaryFiber", values == null ? "" : values.optString("DietaryFiber"))
                .put("cholesterol", values == null ? "" : values.optString("Cholesterol"))
                .put("protein", values == null ? "" : values.optString("Protein"))
                .put("carbs", values == null ? "" : values.optString("TotalCarbohydrates"))
                .put("serves", recipe.optString("serving"));
        JSONArray steps = new JSONArray();
        for (String step : recipe.optString("direction").split("<br>")) {
            if (!step.trim().isEmpty()) {
                steps.put(step.trim());
            }
        }
        JSONObject user = StartEndpoints.users().get(StartEndpoints.key(email));
        String name = user == null ? "" : user.optString("name", user.optString("firstname", ""));
        if (name.isEmpty()) {
            name = email.indexOf('@') < 0 ? "Guest" : email.substring(0, email.indexOf('@'));
        }
        long id = StandInServer.nextId();
        JSONObject post = new JSONObject()
                .put("feedId", id)
                .put("type", "recipe")
                .put("heading", recipe.optString("recipesName"))
                .put("shortdesc", recipe.optString("recipesName") + ", " + recipe.optString("cuisine").toLowerCase(Locale.ROOT))
                .put("description", steps)
                .put("image", recipe.optString("recipesUrl", "NA"))
                .put("video", "NA")
                .put("email", email)
                .put("userName", name)
                .put("userImg", user == null ? "NA" : user.optString("pic_path", "NA"))
                .put("postTime", System.currentTimeMillis() / 1000)
                .put("admin", false)
                .put("ingredient", recipe.optJSONArray("ingredients") == null ? new JSONArray() : recipe.getJSONArray("ingredients"))
                .put("nutrient", nutrient);
        MotionEndpoints.Community community = MotionEndpoints.community();
        synchronized (community) {
            community.posts.put(id, post);
        }
        return Response.app(SHARED);
    }
}
