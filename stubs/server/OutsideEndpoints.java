/*
 * Part of the server stand-in (see StandInServer): the outside web APIs the app calls itself.
 *  - OpenWeatherMap current weather (/data/2.5/weather): the nearest station of outside_weather_stations.json, its
 *    temperature worked out from the month's normal high and low and the local solar hour.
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
        // Any non-blank key passes here, while the real OpenWeatherMap service also answers 401
        // for a key it does not know.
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
        // The real endpoint reports observed conditions, while this stub models them from the
        // nearest listed station's monthly normals and the time of the call.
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
        // The real reply also carries fields such as wind, visibility, timezone, id and the
        // sunrise and sunset times under sys, and this reply leaves them out.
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
        // Any non-empty token other than "null" is accepted, whereas Fitbit itself rejects tokens
        // it did not issue or that have expired.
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
        // Steps come from a fixed stride per activity type, not from the stride in the user's
        // profile that Fitbit uses.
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
        // Only a single-day 1d.json period with a numeric date passes, whereas Fitbit also takes
        // other periods such as 7d or 1m, an end date, and "today" as the date.
        if (parts.length != 2 || !parts[0].matches("\\d{4}-\\d{2}-\\d{2}") || !"1d.json".equals(parts[1])) {
            return fitbitError(400, "validation", "Expected …/steps/date/yyyy-MM-dd/1d.json");
        }
        String date = parts[0];
        // The day's total counts only the activities logged through this stub with the same token,
        // while Fitbit's series comes from the user's tracked and logged data.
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
