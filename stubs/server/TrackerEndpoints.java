/*
 * Part of the server stand-in (see StandInServer): the app server's endpoints of the trackers part. Food search
 * (text, barcode, popular, groups and their foods, a photo), food details, quick-add and juice items, exercises, yoga,
 * recipes, diet plans and body measurements. Look-ups run over tracker_foods.json and tracker_content.json; what
 * users post (exercises, recipes, follows, followed days, measurements) is kept in memory, by e-mail.
 * Replies are {"response": ...}, as VolleyClient reads them.
 */
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TrackerEndpoints {

    private static final String API = "/api/v3.0/";
    private static final String IMAGES = "/images/";
    private static final int PAGE = 20;
    private static final String NO_DATA = "No data found";

    private TrackerEndpoints() {
    }

    public static void register() {
        route("getFoodApi", TrackerEndpoints::searchFood);
        route("food", TrackerEndpoints::searchFood);
        route("getBarcodeFood", TrackerEndpoints::barcodeFood);
        route("getFoodApiDetails", TrackerEndpoints::foodDetail);
        route("getMultiFoodDetails", TrackerEndpoints::multiFoodDetail);
        route("getPopularFood", TrackerEndpoints::popularFood);
        route("getFoodSuggestions", TrackerEndpoints::quickFoods);
        route("getFoodJuiceItems", TrackerEndpoints::juiceItems);
        route("getFoodGroupName", TrackerEndpoints::foodGroups);
        route("getFoodGroupData", TrackerEndpoints::foodGroupData);
        route("getFoodFromImage", TrackerEndpoints::foodFromImage);
        route("getYogaList", TrackerEndpoints::yogaList);
        route("getCardioExercise", TrackerEndpoints::cardioExercises);
        route("getStrengthExercise", TrackerEndpoints::strengthExercises);
        route("insertUserExcerciseDetail", TrackerEndpoints::insertExercise);
        route("getPremiumDetail", TrackerEndpoints::premiumDetail);
        route("getRecipe", TrackerEndpoints::recipes);
        route("getRecipeDetail", TrackerEndpoints::recipeDetail);
        route("addReceipePost", TrackerEndpoints::addRecipe);
        route("getDietPlans", TrackerEndpoints::dietPlans);
        route("updateDietFollowStatus", TrackerEndpoints::followPlan);
        route("getDietPlanDetails", TrackerEndpoints::dietPlanDetails);
        route("getDietPlanDayDetails", TrackerEndpoints::dietPlanDay);
        route("userDietFollowStatus", TrackerEndpoints::followDay);
        route("insertMeasurements", TrackerEndpoints::insertMeasurements);
        route("getMyMeasurements", TrackerEndpoints::measurements);
        StandInServer.routePrefix(IMAGES, TrackerEndpoints::image);
        // the start's prefetch (PreDataFetcher) fetches these sections when their data changes
        StartEndpoints.contentVersion("cardioExercise", () -> StandInServer.dataVersion("tracker_content.json"));
        StartEndpoints.contentVersion("exerciseRecent", () -> StandInServer.dataVersion("tracker_content.json"));
        StartEndpoints.contentVersion("foodGroupCategory", () -> StandInServer.dataVersion("tracker_foods.json"));
        StartEndpoints.contentVersion("foodGroupRestaurant", () -> StandInServer.dataVersion("tracker_foods.json"));
        StartEndpoints.contentVersion("foodGroupSupermart", () -> StandInServer.dataVersion("tracker_foods.json"));
        StartEndpoints.contentVersion("foodSuggestion", () -> StandInServer.dataVersion("tracker_foods.json"));
        StartEndpoints.contentVersion("foodJuiceItem", () -> StandInServer.dataVersion("tracker_foods.json"));
    }

    private static void route(String name, Handler handler) {
        StandInServer.route(API + name, handler);
    }

    // ---- data and what the stand-in keeps ----

    private static List<JSONObject> foods() {
        JSONArray all = StandInServer.dataObject("tracker_foods.json").optJSONArray("foods");
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            list.add(all.optJSONObject(i));
        }
        return list;
    }

    private static JSONObject food(String id) {
        for (JSONObject food : foods()) {
            if (food.optString("id").equals(id)) {
                return food;
            }
        }
        return null;
    }

    private static JSONObject content() {
        return StandInServer.dataObject("tracker_content.json");
    }

    /** What one user did here: "exercises", "recipes" (arrays), "unlocked" {type: [ids]}, "follows" [plan ids],
     * "days" {plan id: [booleans]}, "measurements" (object). */
    private static JSONObject user(String email) {
        Map<String, JSONObject> all = StandInServer.shared("trackerUsers", ConcurrentHashMap::new);
        return all.computeIfAbsent(StartEndpoints.key(email), k -> new JSONObject());
    }

    /** The request body; a form post (RestClient) comes as parameters. */
    private static JSONObject body(Request request) throws JSONException {
        String text = request.body.trim();
        if (text.startsWith("{")) {
            return request.json();
        }
        JSONObject form = new JSONObject();
        if (request.param("food") != null) {
            form.put("search", request.param("food"));
        }
        return form;
    }

    // ---- food ----

    /** A food as a search row: id, food, brand, calories and serving of the default serving, image, isHealthy. */
    private static JSONObject row(JSONObject food) throws JSONException {
        JSONObject serving = food.getJSONArray("quantity").getJSONObject(0);
        return new JSONObject().put("id", food.getString("id")).put("food", food.getString("food"))
                .put("brand", food.optString("brand")).put("calories", food.getJSONObject("calories").getString("value"))
                .put("serving", serving.getString("qty") + " " + serving.getString("qtyUnit"))
                .put("image", food.optString("image")).put("isHealthy", food.optBoolean("isHealthy")).put("userType", 0);
    }

    /** A food's nutrition detail in the form FoodProcessor reads (the servings under "quantity"). */
    private static JSONObject detail(JSONObject food) throws JSONException {
        JSONObject serving = food.getJSONArray("quantity").getJSONObject(0);
        JSONArray tags = food.optJSONArray("tags");
        return new JSONObject().put("id", food.getString("id")).put("food", food.getString("food"))
                .put("food_name", food.getString("food")).put("brand", food.optString("brand"))
                .put("tag", tags != null && tags.length() > 0 ? tags.getString(0) : "NA")
                .put("image", food.optString("image", "NA")).put("qtyUnity", serving.getString("qtyUnit"))
                .put("quantity", food.getJSONArray("quantity")).put("calories", food.getJSONObject("calories"))
                .put("nutrients", food.getJSONObject("nutrients"));
    }

    /** {search, index}: foods whose name or brand holds the text (any case), a page of 20 from index (index n+1
     * asks for the rows after the n shown). "migidefault" or an empty text lists every food. */
    private static Response searchFood(Request request) throws JSONException {
        JSONObject sent = body(request);
        String text = sent.optString("search").trim().toLowerCase(Locale.ROOT);
        if (text.equals("migidefault")) {
            text = "";
        }
        int from = Math.max(0, sent.optInt("index") - 1);
        JSONArray rows = new JSONArray();
        int matched = 0;
        for (JSONObject food : foods()) {
            String name = (food.optString("food") + " " + food.optString("brand")).toLowerCase(Locale.ROOT);
            if (name.contains(text) && matched++ >= from && rows.length() < PAGE) {
                rows.put(row(food));
            }
        }
        return Response.app(rows);
    }

    /** {barcode}: the packaged foods with that barcode. */
    private static Response barcodeFood(Request request) throws JSONException {
        String barcode = request.json().optString("barcode").trim();
        JSONArray rows = new JSONArray();
        for (JSONObject food : foods()) {
            if (!barcode.isEmpty() && barcode.equals(food.optString("barcode"))) {
                rows.put(row(food));
            }
        }
        return Response.app(rows);
    }

    /** {id}: the food's detail; an unknown id gets "No data found". */
    private static Response foodDetail(Request request) throws JSONException {
        JSONObject food = food(request.json().optString("id"));
        return food == null ? Response.app(NO_DATA) : Response.app(detail(food));
    }

    /** {id: [ids]}: the known foods' details, keyed by id. */
    private static Response multiFoodDetail(Request request) throws JSONException {
        JSONArray ids = request.json().optJSONArray("id");
        JSONObject details = new JSONObject();
        for (int i = 0; ids != null && i < ids.length(); i++) {
            JSONObject food = food(ids.optString(i));
            if (food != null) {
                details.put(food.getString("id"), detail(food));
            }
        }
        return Response.app(details);
    }

    /** {tags}: the foods of that category (any case); no tag gives the popular foods. */
    private static Response popularFood(Request request) throws JSONException {
        String tag = request.json().optString("tags").trim();
        JSONArray rows = new JSONArray();
        for (JSONObject food : foods()) {
            boolean hit = tag.isEmpty() ? food.optBoolean("popular") : hasTag(food, tag);
            if (hit) {
                rows.put(row(food));
            }
        }
        return Response.app(rows);
    }

    private static boolean hasTag(JSONObject food, String tag) {
        JSONArray tags = food.optJSONArray("tags");
        for (int i = 0; tags != null && i < tags.length(); i++) {
            if (tags.optString(i).equalsIgnoreCase(tag)) {
                return true;
            }
        }
        return false;
    }

    /** A quick-add or juice item: the search row with a numeric id, its prompt and its whole detail. */
    private static JSONObject suggestion(JSONObject food) throws JSONException {
        return row(food).put("id", Long.parseLong(food.getString("id"))).put("prompt", food.optString("prompt", "NA"))
                .put("foodDetail", detail(food));
    }

    private static Response quickFoods(Request request) throws JSONException {
        JSONArray rows = new JSONArray();
        for (JSONObject food : foods()) {
            if (food.optBoolean("quick")) {
                rows.put(suggestion(food));
            }
        }
        return Response.app(rows);
    }

    private static Response juiceItems(Request request) throws JSONException {
        JSONArray rows = new JSONArray();
        for (JSONObject food : foods()) {
            if (food.optBoolean("juice")) {
                rows.put(suggestion(food));
            }
        }
        return Response.app(rows);
    }

    /** {type}: the food groups of that type ("category", "restaurant", "supermart"). */
    private static Response foodGroups(Request request) throws JSONException {
        String type = request.json().optString("type");
        JSONArray groups = StandInServer.dataObject("tracker_foods.json").getJSONArray("groups");
        JSONArray rows = new JSONArray();
        for (int i = 0; i < groups.length(); i++) {
            JSONObject group = groups.getJSONObject(i);
            if (group.getString("type").equalsIgnoreCase(type)) {
                rows.put(new JSONObject().put("groupId", group.getString("groupId")).put("name", group.getString("name")));
            }
        }
        return Response.app(rows);
    }

    /** {groupId, index}: the foods of the group (a category's foods carry its name as a tag, a restaurant's or
     * supermart's as their brand), 20 from index; an unknown group has none. */
    private static Response foodGroupData(Request request) throws JSONException {
        JSONObject sent = request.json();
        String name = null;
        JSONArray groups = StandInServer.dataObject("tracker_foods.json").getJSONArray("groups");
        for (int i = 0; i < groups.length(); i++) {
            if (groups.getJSONObject(i).getString("groupId").equals(sent.optString("groupId"))) {
                name = groups.getJSONObject(i).getString("name");
            }
        }
        int from = Math.max(0, sent.optInt("index"));
        JSONArray rows = new JSONArray();
        int matched = 0;
        for (JSONObject food : foods()) {
            boolean hit = name != null && (hasTag(food, name) || food.optString("brand").equalsIgnoreCase(name));
            if (hit && matched++ >= from && rows.length() < PAGE) {
                rows.put(row(food));
            }
        }
        return Response.app(rows);
    }

    /** {image: a photo, base64}: the foods whose colour (tracker_foods.json "colours") is within 60 (of 441) of
     * the photo's mean colour, nearest first; none for a photo of no food's colour, or for no picture. */
    private static Response foodFromImage(Request request) throws Exception {
        java.awt.image.BufferedImage photo = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(
                java.util.Base64.getMimeDecoder().decode(request.json().optString("image"))));
        JSONObject colours = StandInServer.dataObject("tracker_foods.json").getJSONObject("colours");
        Map<JSONObject, Double> found = new java.util.LinkedHashMap<>();
        if (photo != null) {
            long[] sum = new long[3];
            for (int x = 0; x < photo.getWidth(); x++) {
                for (int y = 0; y < photo.getHeight(); y++) {
                    int pixel = photo.getRGB(x, y);
                    sum[0] += pixel >> 16 & 255;
                    sum[1] += pixel >> 8 & 255;
                    sum[2] += pixel & 255;
                }
            }
            long pixels = (long) photo.getWidth() * photo.getHeight();
            for (JSONObject food : foods()) {
                if (colours.has(food.getString("id"))) {
                    int rgb = Integer.parseInt(colours.getString(food.getString("id")).substring(1), 16);
                    double distance = Math.sqrt(Math.pow((rgb >> 16) - sum[0] / pixels, 2)
                            + Math.pow((rgb >> 8 & 255) - sum[1] / pixels, 2)
                            + Math.pow((rgb & 255) - sum[2] / pixels, 2));
                    if (distance <= 60) {
                        found.put(food, distance);
                    }
                }
            }
        }
        List<JSONObject> nearest = new ArrayList<>(found.keySet());
        nearest.sort((a, b) -> Double.compare(found.get(a), found.get(b)));
        JSONArray rows = new JSONArray();
        for (JSONObject food : nearest) {
            rows.put(row(food));
        }
        return Response.app(rows);
    }

    // ---- exercise ----

    /** {search, weight}: the cardio exercises (all for "migidefault") with the calories a minute burns at the
     * user's weight in kg: MET x 3.5 x kg / 200 (a missing weight counts as 60 kg). */
    private static Response cardioExercises(Request request) throws JSONException {
        JSONObject sent = request.json();
        String text = sent.optString("search").trim().toLowerCase(Locale.ROOT);
        if (text.equals("migidefault")) {
            text = "";
        }
        double kg = sent.optDouble("weight", 0);
        if (!(kg > 0)) {
            kg = 60;
        }
        JSONArray cardio = content().getJSONArray("cardio");
        JSONArray rows = new JSONArray();
        for (int i = 0; i < cardio.length(); i++) {
            JSONObject exercise = cardio.getJSONObject(i);
            String name = exercise.getString("exerName");
            if (name.toLowerCase(Locale.ROOT).contains(text)) {
                double met = exercise.getDouble("met");
                double perMinute = met * 3.5 * kg / 200;
                rows.put(new JSONObject().put("id", i + 1).put("exerName", name).put("ratio", met)
                        .put("calories", String.format(Locale.ROOT, "%.2f", perMinute))
                        .put("desc", "MET " + met));
            }
        }
        return Response.app(rows);
    }

    private static Response strengthExercises(Request request) throws JSONException {
        return Response.app(content().getJSONArray("strength"));
    }

    /** The yoga exercises (tracker_content.json) as the list shows them; the premium ones are locked. */
    private static Response yogaList(Request request) throws JSONException {
        JSONArray yoga = content().getJSONArray("yoga");
        JSONArray rows = new JSONArray();
        for (int i = 0; i < yoga.length(); i++) {
            JSONObject pose = yoga.getJSONObject(i);
            rows.put(new JSONObject().put("id", pose.getInt("id")).put("name", pose.getString("name"))
                    .put("shortDesc", pose.getString("shortDesc")).put("thumb", pose.getString("thumb"))
                    .put("purchaseStatus", !pose.optBoolean("premium")));
        }
        return Response.app(rows);
    }

    /** {exerName, weight, date, calories, duration, email}: kept with the user's exercises. */
    private static Response insertExercise(Request request) throws JSONException {
        JSONObject sent = request.json();
        JSONObject user = user(sent.optString("email"));
        synchronized (user) {
            long id = StandInServer.nextId();
            JSONArray exercises = user.optJSONArray("exercises");
            if (exercises == null) {
                exercises = new JSONArray();
                user.put("exercises", exercises);
            }
            exercises.put(new JSONObject(sent.toString()).put("id", id));
            return Response.app(new JSONObject().put("status", true).put("id", id));
        }
    }

    private static JSONArray unlocked(JSONObject user, String type) throws JSONException {
        JSONObject all = user.optJSONObject("unlocked");
        if (all == null) {
            all = new JSONObject();
            user.put("unlocked", all);
        }
        JSONArray ids = all.optJSONArray(type);
        if (ids == null) {
            ids = new JSONArray();
            all.put(type, ids);
        }
        return ids;
    }

    private static boolean contains(JSONArray array, String value) {
        for (int i = 0; array != null && i < array.length(); i++) {
            if (array.optString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** The free premium recipe unlocks: {"recipe": {total, unlocked}}. */
    private static Response premiumDetail(Request request) throws JSONException {
        JSONObject user = user(request.json().optString("email"));
        JSONObject free = content().getJSONObject("freeUnlocks");
        JSONObject reply = new JSONObject();
        synchronized (user) {
            reply.put("recipe", new JSONObject().put("total", free.getInt("recipe")).put("unlocked", unlocked(user, "recipe").length()));
        }
        return Response.app(reply);
    }

    // ---- recipes ----

    private static boolean anyIn(JSONArray wanted, JSONArray have) {
        if (wanted == null || wanted.length() == 0) {
            return true;
        }
        for (int i = 0; i < wanted.length(); i++) {
            for (int j = 0; have != null && j < have.length(); j++) {
                if (wanted.optString(i).equalsIgnoreCase(have.optString(j))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A recipe as a list tile (RecipieEntity); premium ones are open once unlocked. */
    private static JSONObject tile(JSONObject recipe, JSONArray open) throws JSONException {
        String id = String.valueOf(recipe.getInt("id"));
        return new JSONObject().put("id", recipe.getInt("id")).put("recipesName", recipe.getString("recipesName"))
                .put("recipesUrl", recipe.getString("recipesUrl")).put("type", recipe.getString("type"))
                .put("mode", recipe.getString("mode")).put("calories", recipe.getString("calories"))
                .put("serving", recipe.getString("serving")).put("isNew", recipe.getString("isNew"))
                .put("cuisine", recipe.getString("cuisine"))
                .put("purchaseStatus", !recipe.optBoolean("premium") || contains(open, id));
    }

    private static List<JSONObject> allRecipes() {
        List<JSONObject> list = new ArrayList<>();
        JSONArray given = content().optJSONArray("recipes");
        for (int i = 0; i < given.length(); i++) {
            list.add(given.optJSONObject(i));
        }
        Map<Long, JSONObject> posted = StandInServer.shared("trackerPostedRecipes", ConcurrentHashMap::new);
        list.addAll(posted.values());
        return list;
    }

    /** {search, preference, cuisines, meals, category, allergies, workout, index}: the recipes that match
     * ("NA" or no value matches all; allergies leave out recipes holding them), 20 from index. */
    private static Response recipes(Request request) throws JSONException {
        JSONObject sent = request.json();
        String text = sent.optString("search").trim().toLowerCase(Locale.ROOT);
        if (text.equals("migidefault")) {
            text = "";
        }
        String preference = sent.optString("preference", "Everything");
        int workout = sent.optInt("workout", 0);
        JSONArray cuisines = sent.optJSONArray("cuisines");
        JSONArray meals = sent.optJSONArray("meals");
        JSONArray categories = sent.optJSONArray("category");
        JSONArray allergies = sent.optJSONArray("allergies");
        JSONObject user = user(sent.optString("email"));
        JSONArray rows = new JSONArray();
        int from = Math.max(0, sent.optInt("index"));
        int matched = 0;
        synchronized (user) {
            JSONArray open = unlocked(user, "recipe");
            for (JSONObject recipe : allRecipes()) {
                boolean hit = recipe.getString("recipesName").toLowerCase(Locale.ROOT).contains(text)
                        && (!preference.equalsIgnoreCase("Veg") || recipe.getString("type").equalsIgnoreCase("Veg"))
                        && (workout == 0 || recipe.optInt("workout") == workout)
                        && anyIn(cuisines, new JSONArray().put(recipe.getString("cuisine")))
                        && anyIn(meals, recipe.optJSONArray("meals"))
                        && anyIn(categories, recipe.optJSONArray("category"))
                        && (allergies == null || allergies.length() == 0 || !anyIn(allergies, recipe.optJSONArray("allergies")));
                if (hit && matched++ >= from && rows.length() < PAGE) {
                    rows.put(tile(recipe, open));
                }
            }
        }
        return rows.length() == 0 ? Response.app("No record found") : Response.app(rows);
    }

    /** {id}: the recipe's detail (RecipeDetailEntity). */
    private static Response recipeDetail(Request request) throws JSONException {
        long id = request.json().optLong("id");
        for (JSONObject recipe : allRecipes()) {
            if (recipe.getLong("id") == id) {
                JSONArray nutrition = new JSONArray();
                JSONObject values = recipe.optJSONObject("nutrition");
                for (java.util.Iterator<String> names = values == null ? new ArrayList<String>().iterator() : values.keys(); names.hasNext(); ) {
                    String name = names.next();
                    nutrition.put(new JSONObject().put("nutriName", name).put("nutriValue", values.getString(name)));
                }
                return Response.app(new JSONObject().put("id", id).put("name", recipe.getString("recipesName"))
                        .put("imageUrl", recipe.optString("recipesUrl", "NA")).put("recipeType", recipe.getString("type"))
                        .put("cuisine", recipe.getString("cuisine")).put("calories", recipe.getString("calories"))
                        .put("serving", recipe.getString("serving")).put("ingredients", recipe.getJSONArray("ingredients"))
                        .put("direction", recipe.getString("direction")).put("nutrition", nutrition));
            }
        }
        return Response.app(NO_DATA);
    }

    /** A recipe the user posts (AddRecipe_New: recipeName, preference, serves, ingredient ["qty unit name"],
     * direction [steps], nutrition {calories, fat, cholesterol, carbs, dietaryFiber, protein}, image base64): kept
     * and listed with the others; the picture is not kept. */
    private static Response addRecipe(Request request) throws JSONException {
        JSONObject sent = request.json();
        long id = 100000 + StandInServer.nextId();
        JSONObject given = sent.optJSONObject("nutrition");
        JSONObject nutrition = new JSONObject();
        String[][] names = {{"calories", "Calories"}, {"fat", "TotalFat"}, {"cholesterol", "Cholesterol"},
                {"carbs", "TotalCarbohydrates"}, {"dietaryFiber", "DietaryFiber"}, {"protein", "Protein"}};
        for (String[] name : names) {
            if (given != null && given.has(name[0])) {
                nutrition.put(name[1], given.getString(name[0]));
            }
        }
        JSONObject recipe = new JSONObject().put("id", id).put("recipesName", sent.optString("recipeName", "My recipe"))
                .put("recipesUrl", "NA").put("type", sent.optString("preference", "Veg"))
                .put("mode", "User").put("calories", nutrition.optString("Calories", "NA")).put("serving", sent.optString("serves", "1"))
                .put("isNew", "true").put("cuisine", "NA").put("premium", false)
                .put("ingredients", stringList(sent.opt("ingredient"))).put("direction", directions(sent.opt("direction")))
                .put("nutrition", nutrition).put("email", sent.optString("email"));
        Map<Long, JSONObject> posted = StandInServer.shared("trackerPostedRecipes", ConcurrentHashMap::new);
        posted.put(id, recipe);
        // the recipe is also a community post; the app puts the reply (the post, with its postId) at the top of the feed
        String email = sent.optString("email");
        JSONObject user = StartEndpoints.users().get(StartEndpoints.key(email));
        String name = user == null ? "" : user.optString("name", user.optString("firstname", ""));
        if (name.isEmpty() || name.equalsIgnoreCase("NA")) {
            name = email.indexOf('@') < 0 ? "Guest" : email.substring(0, email.indexOf('@'));
        }
        long feedId = StandInServer.nextId();
        JSONObject post = new JSONObject().put("feedId", feedId).put("type", "recipe")
                .put("heading", recipe.getString("recipesName")).put("shortdesc", recipe.getString("recipesName"))
                .put("description", stringList(sent.opt("direction"))).put("image", sent.has("image") ? "http://api.service.example/images/recipe/" + id + ".png" : "NA")
                .put("video", "NA").put("email", email).put("userName", name)
                .put("userImg", user == null ? "NA" : user.optString("pic_path", "NA"))
                .put("postTime", System.currentTimeMillis() / 1000).put("admin", false)
                .put("ingredient", recipe.getJSONArray("ingredients")).put("nutrient", new JSONObject(nutrition.toString()).put("Serves", recipe.getString("serving")));
        MotionEndpoints.Community community = MotionEndpoints.community();
        synchronized (community) {
            community.posts.put(feedId, post);
        }
        return Response.app(new JSONObject(post.toString()).put("postId", String.valueOf(feedId))
                .put("likeStatus", "0").put("totalLikes", 0).put("totalComments", 0)
                .put("data", "Recipe added successfully"));
    }

    private static JSONArray stringList(Object value) throws JSONException {
        JSONArray out = new JSONArray();
        if (value instanceof JSONArray) {
            JSONArray given = (JSONArray) value;
            for (int i = 0; i < given.length(); i++) {
                out.put(String.valueOf(given.get(i)));
            }
        } else if (value != null) {
            out.put(String.valueOf(value));
        }
        return out;
    }

    private static String directions(Object value) throws JSONException {
        JSONArray steps = stringList(value);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < steps.length(); i++) {
            text.append(i == 0 ? "" : "<br>").append(steps.getString(i));
        }
        return text.toString();
    }

    // ---- diet plans ----

    private static List<JSONObject> plans() {
        List<JSONObject> list = new ArrayList<>();
        JSONArray given = content().optJSONArray("plans");
        for (int i = 0; i < given.length(); i++) {
            list.add(given.optJSONObject(i));
        }
        return list;
    }

    private static JSONObject plan(String id) {
        for (JSONObject plan : plans()) {
            if (plan.optString("id").equals(id)) {
                return plan;
            }
        }
        return null;
    }

    private static JSONArray follows(JSONObject user) throws JSONException {
        JSONArray follows = user.optJSONArray("follows");
        if (follows == null) {
            follows = new JSONArray();
            user.put("follows", follows);
        }
        return follows;
    }

    /** The user's followed-day flags of a plan of days, one per day. */
    private static JSONArray followedDays(JSONObject user, JSONObject plan) throws JSONException {
        JSONObject all = user.optJSONObject("days");
        if (all == null) {
            all = new JSONObject();
            user.put("days", all);
        }
        JSONArray days = all.optJSONArray(plan.getString("id"));
        if (days == null) {
            days = new JSONArray();
            for (int i = 0; i < plan.getJSONArray("days").length(); i++) {
                days.put(false);
            }
            all.put(plan.getString("id"), days);
        }
        return days;
    }

    /** A plan as the list shows it (DietPlanModel), with this user's follow status and followed days. */
    private static JSONObject planModel(JSONObject plan, JSONObject user) throws JSONException {
        JSONObject model = new JSONObject().put("id", plan.getString("id")).put("planName", plan.getString("planName"))
                .put("heading", plan.getString("heading")).put("desc", plan.getString("desc")).put("notes", plan.getString("notes"))
                .put("tips", plan.getString("tips")).put("planType", plan.getString("planType")).put("image", plan.getString("image"))
                .put("banner", plan.getString("banner")).put("isNew", plan.getString("isNew"))
                .put("purchaseStatus", !plan.getBoolean("premium"))
                .put("followStatus", contains(follows(user), plan.getString("id")));
        if (plan.has("weeks")) {
            JSONArray weeks = new JSONArray();
            for (int i = 0; i < plan.getJSONArray("weeks").length(); i++) {
                JSONObject week = plan.getJSONArray("weeks").getJSONObject(i);
                weeks.put(new JSONObject().put("weekName", week.getString("weekName")).put("weekId", week.getString("weekId")));
            }
            model.put("weekData", weeks).put("noOfDays", 7 * weeks.length());
        } else {
            model.put("noOfDays", plan.getJSONArray("days").length()).put("days", followedDays(user, plan));
        }
        return model;
    }

    /** {type: "all"|"own", preference: "Everything"|"veg"|"nonveg", index}: the plans from index, "own" being the
     * ones the user follows; none left gives {"msg": "No data found"}. */
    private static Response dietPlans(Request request) throws JSONException {
        JSONObject sent = request.json();
        String preference = sent.optString("preference", "Everything");
        boolean own = sent.optString("type").equalsIgnoreCase("own");
        JSONObject user = user(sent.optString("email"));
        JSONArray rows = new JSONArray();
        int from = Math.max(0, sent.optInt("index"));
        int matched = 0;
        synchronized (user) {
            for (JSONObject plan : plans()) {
                boolean hit = (!own || contains(follows(user), plan.getString("id")))
                        && (!preference.equalsIgnoreCase("veg") || plan.getBoolean("veg"))
                        && (!preference.equalsIgnoreCase("nonveg") || !plan.getBoolean("veg"));
                if (hit && matched++ >= from && rows.length() < PAGE) {
                    rows.put(planModel(plan, user));
                }
            }
        }
        return rows.length() == 0 ? Response.app(new JSONObject().put("msg", NO_DATA)) : Response.app(rows);
    }

    /** {dietId, status: "F"|"U"}: follows or unfollows the plan; answers {"data": the plan}. */
    private static Response followPlan(Request request) throws JSONException {
        JSONObject sent = request.json();
        JSONObject plan = plan(sent.optString("dietId"));
        if (plan == null) {
            return Response.app(NO_DATA);
        }
        JSONObject user = user(sent.optString("email"));
        synchronized (user) {
            JSONArray follows = follows(user);
            JSONArray kept = new JSONArray();
            for (int i = 0; i < follows.length(); i++) {
                if (!follows.getString(i).equals(plan.getString("id"))) {
                    kept.put(follows.getString(i));
                }
            }
            if (sent.optString("status").equalsIgnoreCase("F")) {
                kept.put(plan.getString("id"));
            }
            user.put("follows", kept);
            return Response.app(new JSONObject().put("data", planModel(plan, user)));
        }
    }

    private static JSONArray meals(JSONArray mealIds) throws JSONException {
        JSONObject meals = content().getJSONObject("meals");
        JSONArray out = new JSONArray();
        for (int i = 0; i < mealIds.length(); i++) {
            out.put(meals.getJSONObject(mealIds.getString(i)));
        }
        return out;
    }

    private static JSONObject daysMap(JSONArray days) throws JSONException {
        JSONObject map = new JSONObject();
        for (int i = 0; i < days.length(); i++) {
            map.put("Day " + (i + 1), meals(days.getJSONArray(i)));
        }
        return map;
    }

    /** {id, planType}: the meals of each day ("Day 1".."Day 7") of a week (id = week id) or of a plan of days. */
    private static Response dietPlanDetails(Request request) throws JSONException {
        String id = request.json().optString("id");
        for (JSONObject plan : plans()) {
            if (plan.getString("id").equals(id) && plan.has("days")) {
                return Response.app(daysMap(plan.getJSONArray("days")));
            }
            JSONArray weeks = plan.optJSONArray("weeks");
            for (int i = 0; weeks != null && i < weeks.length(); i++) {
                if (weeks.getJSONObject(i).getString("weekId").equals(id)) {
                    return Response.app(daysMap(weeks.getJSONObject(i).getJSONArray("days")));
                }
            }
        }
        return Response.app(NO_DATA);
    }

    /** {id, day}: the meals of one day (1-based) of a plan of days. */
    private static Response dietPlanDay(Request request) throws JSONException {
        JSONObject sent = request.json();
        JSONObject plan = plan(sent.optString("id"));
        int day = sent.optInt("day");
        if (plan == null || !plan.has("days") || day < 1 || day > plan.getJSONArray("days").length()) {
            return Response.app(new JSONArray());
        }
        return Response.app(meals(plan.getJSONArray("days").getJSONArray(day - 1)));
    }

    /** {planid, day, status: "F"|"U"}: marks the day of the plan followed or not. */
    private static Response followDay(Request request) throws JSONException {
        JSONObject sent = request.json();
        JSONObject plan = plan(sent.optString("planid"));
        int day = sent.optInt("day");
        if (plan == null || !plan.has("days") || day < 1 || day > plan.getJSONArray("days").length()) {
            return Response.app(new JSONObject().put("status", false));
        }
        JSONObject user = user(sent.optString("email"));
        synchronized (user) {
            followedDays(user, plan).put(day - 1, sent.optString("status").equalsIgnoreCase("F"));
        }
        return Response.app(new JSONObject().put("status", true));
    }

    // ---- body measurements ----

    /** {unit, neck, shoulder, waist, hips, arms, thighs, calf, date}: kept as the user's latest measurements; the
     * app closes the form on "Record Updated successfully". */
    private static Response insertMeasurements(Request request) throws JSONException {
        JSONObject sent = request.json();
        JSONObject user = user(sent.optString("email"));
        synchronized (user) {
            user.put("measurements", sent);
        }
        return Response.app(new JSONObject().put("status", true).put("msg", "Record Updated successfully"));
    }

    private static Response measurements(Request request) throws JSONException {
        JSONObject user = user(request.json().optString("email"));
        synchronized (user) {
            JSONObject latest = user.optJSONObject("measurements");
            return Response.app(latest == null ? new JSONObject() : latest);
        }
    }

    // ---- pictures ----

    /** /images/<kind>/<name>: the kind's picture (food, recipe, plan, exercise). */
    private static Response image(Request request) throws Exception {
        String rest = request.path.substring(IMAGES.length());
        String kind = rest.contains("/") ? rest.substring(0, rest.indexOf('/')) : rest;
        java.io.InputStream in = TrackerEndpoints.class.getResourceAsStream("/server/data/images/" + kind + ".png");
        if (in == null) {
            return Response.status(404, "{\"status\":\"error\",\"message\":\"no such picture\"}");
        }
        try (java.io.InputStream picture = in) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = picture.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return Response.bytes("image/png", out.toByteArray());
        }
    }
}
