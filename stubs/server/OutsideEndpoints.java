/*
 * Part of the server stand-in (see StandInServer): the outside web APIs the app calls itself.
 *  - OpenWeatherMap current weather (/data/2.5/weather): the nearest station of outside_weather_stations.json, its
 *    temperature worked out from the month's normal high and low and the local solar hour.
 *  - Google Places search and details (/maps/api/place/...): the places of outside_places.json within the radius.
 *  - Google Directions (/maps/api/directions/json): there is no road map here, so the route is the great-circle line
 *    from origin to destination, cut into steps, with distance and a duration for the travel mode.
 *  - Nutritionix item look-up by barcode or item id (/v1_1/item): outside_nutritionix_items.json.
 *  - Fitbit: logging an activity and the daily step series (/1/user/-/...), kept in memory per access token; steps
 *    of a walk or run come from its distance and the default stride.
 */
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class OutsideEndpoints {

    private static final double EARTH_RADIUS_M = 6371000.0;
    private static final String FITBIT_USER = "/1/user/-/";
    private static final String FITBIT_STEPS = FITBIT_USER + "activities/steps/date/";
    /** Fitbit's activity ids for walking and running, as the app sends them. */
    private static final String FITBIT_WALK = "90013";
    private static final double WALK_STRIDE_M = 0.762;
    private static final double RUN_STRIDE_M = 1.143;

    private OutsideEndpoints() {
    }

    public static void register() {
        StandInServer.route("/data/2.5/weather", OutsideEndpoints::weather);
        StandInServer.route("/maps/api/place/search/json", OutsideEndpoints::placeSearch);
        StandInServer.route("/maps/api/place/details/json", OutsideEndpoints::placeDetails);
        StandInServer.route("/maps/api/directions/json", OutsideEndpoints::directions);
        StandInServer.route("/v1_1/item", OutsideEndpoints::nutritionixItem);
        StandInServer.route(FITBIT_USER + "activities.json", OutsideEndpoints::fitbitLogActivity);
        StandInServer.routePrefix(FITBIT_STEPS, OutsideEndpoints::fitbitSteps);
    }

    // ---- shared ----

    private static double distanceMeters(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * EARTH_RADIUS_M * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** "lat,lng" as {lat, lng}, or null. */
    private static double[] latLng(String text) {
        if (text == null) {
            return null;
        }
        String[] parts = text.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            double lat = Double.parseDouble(parts[0].trim());
            double lng = Double.parseDouble(parts[1].trim());
            return Math.abs(lat) <= 90 && Math.abs(lng) <= 180 ? new double[]{lat, lng} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Double number(String text) {
        try {
            return text == null ? null : Double.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double round(double value, int decimals) {
        double scale = Math.pow(10, decimals);
        return Math.round(value * scale) / scale;
    }

    // ---- OpenWeatherMap ----

    /** Current weather at lat/lon: the nearest station's normals for this month, at the local solar hour. */
    static Response weather(Request request) throws JSONException {
        String key = request.header("x-api-key") != null ? request.header("x-api-key") : request.param("appid");
        if (key == null || key.trim().isEmpty()) {
            return Response.status(401, new JSONObject().put("cod", 401)
                    .put("message", "Invalid API key. Please see https://openweathermap.org/faq#error401 for more info.").toString());
        }
        Double lat = number(request.param("lat"));
        Double lon = number(request.param("lon"));
        if (lat == null || Math.abs(lat) > 90) {
            return Response.status(400, new JSONObject().put("cod", "400").put("message", "wrong latitude").toString());
        }
        if (lon == null || Math.abs(lon) > 180) {
            return Response.status(400, new JSONObject().put("cod", "400").put("message", "wrong longitude").toString());
        }
        JSONArray stations = StandInServer.dataArray("outside_weather_stations.json");
        JSONObject station = null;
        double best = Double.MAX_VALUE;
        for (int i = 0; i < stations.length(); i++) {
            JSONObject s = stations.getJSONObject(i);
            double d = distanceMeters(lat, lon, s.getDouble("lat"), s.getDouble("lon"));
            if (d < best) {
                best = d;
                station = s;
            }
        }
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        int month = utc.get(Calendar.MONTH);
        double solarHour = ((utc.get(Calendar.HOUR_OF_DAY) + utc.get(Calendar.MINUTE) / 60.0 + lon / 15.0) % 24 + 24) % 24;
        double high = station.getJSONArray("high").getDouble(month);
        double low = station.getJSONArray("low").getDouble(month);
        // Warmest at 15:00 local solar time, coolest at 03:00.
        double celsius = (high + low) / 2 + (high - low) / 2 * Math.cos(2 * Math.PI * (solarHour - 15) / 24);
        int clouds = station.getJSONArray("clouds").getInt(month);
        boolean day = solarHour >= 6 && solarHour < 18;
        String units = request.param("units");
        JSONObject main = new JSONObject()
                .put("temp", temperature(celsius, units))
                .put("feels_like", temperature(celsius, units))
                .put("temp_min", temperature(low, units))
                .put("temp_max", temperature(high, units))
                .put("pressure", 1013)
                .put("humidity", station.getInt("humidity"));
        JSONObject condition = clouds >= 85 ? condition(500, "Rain", "light rain", "10", day)
                : clouds >= 60 ? condition(803, "Clouds", "broken clouds", "04", day)
                : clouds >= 25 ? condition(802, "Clouds", "scattered clouds", "03", day)
                : condition(800, "Clear", "clear sky", "01", day);
        JSONObject reply = new JSONObject()
                .put("coord", new JSONObject().put("lon", lon).put("lat", lat))
                .put("weather", new JSONArray().put(condition))
                .put("base", "stations")
                .put("main", main)
                .put("clouds", new JSONObject().put("all", clouds))
                .put("dt", utc.getTimeInMillis() / 1000)
                .put("sys", new JSONObject().put("country", station.getString("country")))
                .put("name", station.getString("name"))
                .put("cod", 200);
        return Response.json(reply);
    }

    private static double temperature(double celsius, String units) {
        if ("metric".equals(units)) {
            return round(celsius, 2);
        }
        if ("imperial".equals(units)) {
            return round(celsius * 9 / 5 + 32, 2);
        }
        return round(celsius + 273.15, 2);
    }

    private static JSONObject condition(int id, String main, String description, String icon, boolean day)
            throws JSONException {
        return new JSONObject().put("id", id).put("main", main).put("description", description)
                .put("icon", icon + (day ? "d" : "n"));
    }

    // ---- Google Places ----

    private static JSONObject placeJson(JSONObject place) throws JSONException {
        return new JSONObject()
                .put("place_id", place.getString("place_id"))
                .put("reference", place.getString("place_id"))
                .put("id", place.getString("place_id"))
                .put("name", place.getString("name"))
                .put("vicinity", place.getString("vicinity"))
                .put("types", place.getJSONArray("types"))
                .put("rating", place.getDouble("rating"))
                .put("geometry", new JSONObject().put("location",
                        new JSONObject().put("lat", place.getDouble("lat")).put("lng", place.getDouble("lng"))));
    }

    /** Places within the radius (m) of the location, nearest first, of any of the types ("a|b") when given. */
    static Response placeSearch(Request request) throws JSONException {
        if (request.param("key") == null || request.param("key").isEmpty()) {
            return Response.json(new JSONObject().put("status", "REQUEST_DENIED").put("results", new JSONArray())
                    .put("error_message", "This service requires an API key."));
        }
        double[] location = latLng(request.param("location"));
        Double radius = number(request.param("radius"));
        if (location == null || radius == null || radius <= 0) {
            return Response.json(new JSONObject().put("status", "INVALID_REQUEST").put("results", new JSONArray()));
        }
        List<String> types = new ArrayList<>();
        if (request.param("types") != null && !request.param("types").trim().isEmpty()) {
            for (String type : request.param("types").split("\\|")) {
                types.add(type.trim());
            }
        }
        JSONArray places = StandInServer.dataArray("outside_places.json");
        List<JSONObject> found = new ArrayList<>();
        final Map<JSONObject, Double> distance = new HashMap<>();
        for (int i = 0; i < places.length(); i++) {
            JSONObject place = places.getJSONObject(i);
            double d = distanceMeters(location[0], location[1], place.getDouble("lat"), place.getDouble("lng"));
            if (d > radius) {
                continue;
            }
            boolean typeMatches = types.isEmpty();
            JSONArray placeTypes = place.getJSONArray("types");
            for (int t = 0; t < placeTypes.length() && !typeMatches; t++) {
                typeMatches = types.contains(placeTypes.getString(t));
            }
            if (typeMatches) {
                found.add(place);
                distance.put(place, d);
            }
        }
        found.sort((a, b) -> Double.compare(distance.get(a), distance.get(b)));
        JSONArray results = new JSONArray();
        for (JSONObject place : found) {
            results.put(placeJson(place));
        }
        return Response.json(new JSONObject().put("status", found.isEmpty() ? "ZERO_RESULTS" : "OK")
                .put("results", results).put("html_attributions", new JSONArray()));
    }

    /** One place by its reference (or place id), with its address and phone. */
    static Response placeDetails(Request request) throws JSONException {
        if (request.param("key") == null || request.param("key").isEmpty()) {
            return Response.json(new JSONObject().put("status", "REQUEST_DENIED")
                    .put("error_message", "This service requires an API key."));
        }
        String id = request.param("reference") != null ? request.param("reference") : request.param("placeid");
        if (id == null || id.isEmpty()) {
            return Response.json(new JSONObject().put("status", "INVALID_REQUEST"));
        }
        JSONArray places = StandInServer.dataArray("outside_places.json");
        for (int i = 0; i < places.length(); i++) {
            JSONObject place = places.getJSONObject(i);
            if (place.getString("place_id").equals(id)) {
                JSONObject result = placeJson(place)
                        .put("formatted_address", place.getString("vicinity"))
                        .put("formatted_phone_number", place.getString("phone"));
                return Response.json(new JSONObject().put("status", "OK").put("result", result)
                        .put("html_attributions", new JSONArray()));
            }
        }
        return Response.json(new JSONObject().put("status", "NOT_FOUND"));
    }

    // ---- Google Directions ----

    /** The great-circle route from origin to destination in up to ten steps, timed for the mode. */
    static Response directions(Request request) throws JSONException {
        double[] origin = latLng(request.param("origin"));
        double[] destination = latLng(request.param("destination"));
        if (origin == null || destination == null) {
            return Response.json(new JSONObject().put("status", "INVALID_REQUEST").put("routes", new JSONArray()));
        }
        String mode = request.param("mode") == null ? "driving" : request.param("mode");
        double speed;
        switch (mode) {
            case "walking":
                speed = 5000.0 / 3600;
                break;
            case "bicycling":
                speed = 15000.0 / 3600;
                break;
            case "driving":
                speed = 40000.0 / 3600;
                break;
            default:
                return Response.json(new JSONObject().put("status", "INVALID_REQUEST").put("routes", new JSONArray()));
        }
        double total = distanceMeters(origin[0], origin[1], destination[0], destination[1]);
        if (total > 5000000) {
            return Response.json(new JSONObject().put("status", "ZERO_RESULTS").put("routes", new JSONArray()));
        }
        int stepCount = Math.max(1, Math.min(10, (int) Math.ceil(total / 1000)));
        JSONArray steps = new JSONArray();
        double[] from = origin;
        for (int i = 1; i <= stepCount; i++) {
            double[] to = interpolate(origin, destination, (double) i / stepCount);
            double length = distanceMeters(from[0], from[1], to[0], to[1]);
            steps.put(new JSONObject()
                    .put("start_location", new JSONObject().put("lat", from[0]).put("lng", from[1]))
                    .put("end_location", new JSONObject().put("lat", to[0]).put("lng", to[1]))
                    .put("distance", textValue(length))
                    .put("duration", durationValue(length / speed))
                    .put("html_instructions", i == 1 ? "Head <b>" + compass(bearing(from, to)) + "</b>"
                            : "Continue <b>" + compass(bearing(from, to)) + "</b>")
                    .put("polyline", new JSONObject().put("points", encodePolyline(from, to)))
                    .put("travel_mode", mode.toUpperCase(Locale.US)));
            from = to;
        }
        JSONObject leg = new JSONObject()
                .put("distance", textValue(total))
                .put("duration", durationValue(total / speed))
                .put("start_location", new JSONObject().put("lat", origin[0]).put("lng", origin[1]))
                .put("end_location", new JSONObject().put("lat", destination[0]).put("lng", destination[1]))
                .put("start_address", request.param("origin"))
                .put("end_address", request.param("destination"))
                .put("steps", steps);
        JSONObject route = new JSONObject()
                .put("summary", "Direct line")
                .put("legs", new JSONArray().put(leg))
                .put("overview_polyline", new JSONObject().put("points", encodePolyline(origin, destination)))
                .put("warnings", new JSONArray().put("No road map: the route is the direct line."));
        return Response.json(new JSONObject().put("status", "OK").put("routes", new JSONArray().put(route)));
    }

    /** The point a fraction of the way along the great circle from a to b. */
    private static double[] interpolate(double[] a, double[] b, double f) {
        double p1 = Math.toRadians(a[0]);
        double l1 = Math.toRadians(a[1]);
        double p2 = Math.toRadians(b[0]);
        double l2 = Math.toRadians(b[1]);
        double d = distanceMeters(a[0], a[1], b[0], b[1]) / EARTH_RADIUS_M;
        if (d == 0) {
            return a;
        }
        double s1 = Math.sin((1 - f) * d) / Math.sin(d);
        double s2 = Math.sin(f * d) / Math.sin(d);
        double x = s1 * Math.cos(p1) * Math.cos(l1) + s2 * Math.cos(p2) * Math.cos(l2);
        double y = s1 * Math.cos(p1) * Math.sin(l1) + s2 * Math.cos(p2) * Math.sin(l2);
        double z = s1 * Math.sin(p1) + s2 * Math.sin(p2);
        return new double[]{round(Math.toDegrees(Math.atan2(z, Math.sqrt(x * x + y * y))), 7),
                round(Math.toDegrees(Math.atan2(y, x)), 7)};
    }

    private static double bearing(double[] from, double[] to) {
        double p1 = Math.toRadians(from[0]);
        double p2 = Math.toRadians(to[0]);
        double dl = Math.toRadians(to[1] - from[1]);
        double y = Math.sin(dl) * Math.cos(p2);
        double x = Math.cos(p1) * Math.sin(p2) - Math.sin(p1) * Math.cos(p2) * Math.cos(dl);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    private static String compass(double bearing) {
        String[] names = {"north", "northeast", "east", "southeast", "south", "southwest", "west", "northwest"};
        return names[(int) Math.round(bearing / 45) % 8];
    }

    private static JSONObject textValue(double meters) throws JSONException {
        String text = meters < 1000 ? Math.round(meters) + " m" : round(meters / 1000, 1) + " km";
        return new JSONObject().put("text", text).put("value", Math.round(meters));
    }

    private static JSONObject durationValue(double seconds) throws JSONException {
        long minutes = Math.max(1, Math.round(seconds / 60));
        String text = minutes < 60 ? minutes + (minutes == 1 ? " min" : " mins")
                : (minutes / 60) + (minutes / 60 == 1 ? " hour " : " hours ") + (minutes % 60) + " mins";
        return new JSONObject().put("text", text).put("value", Math.round(seconds));
    }

    /** Google's encoded polyline of the points (1e-5 degree precision). */
    private static String encodePolyline(double[]... points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0;
        long lastLng = 0;
        for (double[] point : points) {
            long lat = Math.round(point[0] * 1e5);
            long lng = Math.round(point[1] * 1e5);
            encodeValue(lat - lastLat, out);
            encodeValue(lng - lastLng, out);
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    private static void encodeValue(long value, StringBuilder out) {
        long v = value < 0 ? ~(value << 1) : value << 1;
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }

    // ---- Nutritionix ----

    /** An item by barcode (upc) or item id, with its nutrition facts. */
    static Response nutritionixItem(Request request) throws JSONException {
        if (request.param("appId") == null || request.param("appId").isEmpty()
                || request.param("appKey") == null || request.param("appKey").isEmpty()) {
            return Response.status(401, new JSONObject().put("error_code", "application_not_found")
                    .put("error_message", "appId and appKey are required").toString());
        }
        String upc = request.param("upc");
        String id = request.param("id");
        if ((upc == null || upc.isEmpty()) && (id == null || id.isEmpty())) {
            return Response.status(400, new JSONObject().put("error_code", "bad_request")
                    .put("error_message", "either id or upc is required").toString());
        }
        JSONArray items = StandInServer.dataArray("outside_nutritionix_items.json");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            if ((upc != null && upc.equals(item.getString("upc"))) || (id != null && id.equals(item.getString("item_id")))) {
                JSONObject reply = new JSONObject(item.toString());
                reply.remove("upc");
                return Response.json(reply);
            }
        }
        return Response.status(404, new JSONObject().put("error_code", "item_not_found")
                .put("error_message", "No item found for " + (upc != null ? "upc " + upc : "id " + id)).toString());
    }

    // ---- Fitbit ----

    /** Activities logged in this run, per access token: {date (yyyy-MM-dd), steps}. */
    private static Map<String, List<Object[]>> fitbitLogs() {
        return StandInServer.shared("outside.fitbit", HashMap::new);
    }

    /** The access token of the Authorization header, or null. */
    private static String bearer(Request request) {
        String header = request.header("Authorization");
        if (header == null || !header.startsWith("Bearer ")) {
            return null;
        }
        String token = header.substring("Bearer ".length()).trim();
        return token.isEmpty() || "null".equals(token) ? null : token;
    }

    private static Response fitbitError(int status, String type, String message) throws JSONException {
        return Response.status(status, new JSONObject().put("success", false).put("errors", new JSONArray()
                .put(new JSONObject().put("errorType", type).put("message", message))).toString());
    }

    /** Logs a walk or run (activityId, manualCalories, startTime, durationMillis, date, distance km). */
    static Response fitbitLogActivity(Request request) throws JSONException {
        if (!"POST".equals(request.method)) {
            return fitbitError(405, "request", "Use POST to log an activity");
        }
        String token = bearer(request);
        if (token == null) {
            return fitbitError(401, "invalid_token", "Access token invalid or expired");
        }
        String date = request.param("date");
        Double durationMillis = number(request.param("durationMillis"));
        Double distance = number(request.param("distance"));
        Double calories = number(request.param("manualCalories"));
        String activityId = request.param("activityId");
        if (activityId == null || date == null || !date.matches("\\d{4}-\\d{2}-\\d{2}") || durationMillis == null
                || durationMillis <= 0 || request.param("startTime") == null) {
            return fitbitError(400, "validation", "activityId, startTime, durationMillis and date (yyyy-MM-dd) are required");
        }
        double km = distance == null ? 0 : distance;
        double stride = FITBIT_WALK.equals(activityId) ? WALK_STRIDE_M : RUN_STRIDE_M;
        long steps = Math.round(km * 1000 / stride);
        long logId = StandInServer.nextId();
        synchronized (OutsideEndpoints.class) {
            fitbitLogs().computeIfAbsent(token, t -> new ArrayList<>()).add(new Object[]{date, steps});
        }
        JSONObject log = new JSONObject()
                .put("logId", logId)
                .put("activityId", activityId)
                .put("name", FITBIT_WALK.equals(activityId) ? "Walk" : "Run")
                .put("startDate", date)
                .put("startTime", request.param("startTime"))
                .put("duration", durationMillis.longValue())
                .put("distance", km)
                .put("calories", calories == null ? 0 : Math.round(calories))
                .put("steps", steps);
        return Response.status(201, new JSONObject().put("activityLog", log).toString());
    }

    /** The steps of a day (…/steps/date/{yyyy-MM-dd}/1d.json): the sum of that day's logged activities. */
    static Response fitbitSteps(Request request) throws JSONException {
        String token = bearer(request);
        if (token == null) {
            return fitbitError(401, "invalid_token", "Access token invalid or expired");
        }
        String[] parts = request.path.substring(FITBIT_STEPS.length()).split("/");
        if (parts.length != 2 || !parts[0].matches("\\d{4}-\\d{2}-\\d{2}") || !"1d.json".equals(parts[1])) {
            return fitbitError(400, "validation", "Expected …/steps/date/yyyy-MM-dd/1d.json");
        }
        String date = parts[0];
        long steps = 0;
        synchronized (OutsideEndpoints.class) {
            List<Object[]> logs = fitbitLogs().get(token);
            if (logs != null) {
                for (Object[] log : logs) {
                    if (date.equals(log[0])) {
                        steps += (Long) log[1];
                    }
                }
            }
        }
        return Response.json(new JSONObject().put("activities-steps", new JSONArray()
                .put(new JSONObject().put("dateTime", date).put("value", String.valueOf(steps)))));
    }
}
