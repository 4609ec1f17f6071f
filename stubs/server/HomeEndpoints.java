/*
 * Part of the server stand-in (see StandInServer): the app server's endpoints of the home part. Referral-code
 * redemption, the publisher's other apps, the user's band connection, premium boxes and dashboard cards, user
 * feedback, and the helper server's rating config. Replies are {"response": ...}, as VolleyClient reads them (the
 * rating config excepted: VolleyClient hands its reply on whole). (The Fitbit web API the app's Fitbit link calls is
 * in OutsideEndpoints.)
 */
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class HomeEndpoints {

    private static final String API = "/api/v3.0/";

    private HomeEndpoints() {
    }

    public static void register() {
        StandInServer.route(API + "redeemCoupon", HomeEndpoints::redeemCoupon);
        StandInServer.route(API + "getMoreApps", HomeEndpoints::moreApps);
        StandInServer.routePrefix("/images/more_apps/", HomeEndpoints::moreAppsImage);
        StandInServer.route(API + "addUserBandConnection", HomeEndpoints::bandConnection);
        StandInServer.route(API + "addUserPurchaseBox", HomeEndpoints::purchaseBox);
        StandInServer.route(API + "insertUserFeedback", HomeEndpoints::feedback);
        StandInServer.route(API + "addUserDashboardData", HomeEndpoints::dashboard);
        StandInServer.route("/mego_helper/MegoHelper/megohelper/", HomeEndpoints::helper);
    }

    /** What each user did here, by lower-case e-mail: redeemed referral, band, boxes, dashboard cards. */
    private static JSONObject state(String email) {
        Map<String, JSONObject> all = StandInServer.shared("homeUsers", ConcurrentHashMap::new);
        return all.computeIfAbsent(StartEndpoints.key(email), k -> new JSONObject());
    }

    /**
     * ContestActivity's "Redeem": {"code", "email"}. A code is another user's referral code (their myCode from
     * getMyCode); each user may redeem one referral, and never their own code, which credits both users' coins.
     * Anything else is no known coupon.
     */
    private static Response redeemCoupon(Request request) throws JSONException {
        JSONObject sent = request.json();
        String code = sent.optString("code").trim();
        String email = sent.optString("email");
        JSONObject reply = new JSONObject().put("moduleName", "RedeemReferral").put("status", false);
        String owner = null;
        for (Map.Entry<String, JSONObject> user : StartEndpoints.users().entrySet()) {
            if (code.equalsIgnoreCase(user.getValue().optString("myCode"))) {
                owner = user.getKey();
            }
        }
        if (owner == null) {
            return Response.app(reply.put("moduleName", "Invalid").put("msg", "Invalid coupon code"));
        }
        if (owner.equals(StartEndpoints.key(email))) {
            return Response.app(reply.put("msg", "You cannot use your own code"));
        }
        JSONObject state = state(email);
        synchronized (state) {
            if (state.has("referredBy")) {
                return Response.app(reply.put("msg", "You have already used a referral code"));
            }
            state.put("referredBy", owner);
        }
        credit(owner);
        credit(email);
        return Response.app(reply.put("status", true).put("msg", "Referral code applied"));
    }

    /** Credits the user (by the meward id addUserDetails gave) with the referral rule's coins (platform.json). */
    private static void credit(String email) throws JSONException {
        JSONObject user = StartEndpoints.users().get(StartEndpoints.key(email));
        if (user != null && !user.optString("mewardid").isEmpty()) {
            PlatformEndpoints.earn(user.getString("mewardid"), "REFERRAL");
        }
    }

    /** MoreAppFromPLaystore: {"data": [the publisher's apps]} from home_more_apps.json, icons served from here. */
    private static Response moreApps(Request request) throws JSONException {
        JSONArray apps = StandInServer.dataArray("home_more_apps.json");
        String base = System.getProperty(com.fenririx.appservercall.ServerHost.PROPERTY, "");
        for (int i = 0; i < apps.length(); i++) {
            JSONObject app = apps.getJSONObject(i);
            for (String key : new String[]{"app_icon", "app_banner"}) {
                if (app.optString(key).startsWith("/")) {
                    app.put(key, base + app.getString(key));
                }
            }
        }
        return Response.app(new JSONObject().put("data", apps));
    }

    /** The apps' icons: /images/more_apps/<file> is the data file of that name. */
    private static Response moreAppsImage(Request request) throws java.io.IOException {
        String file = request.path.substring(request.path.lastIndexOf('/') + 1);
        try (java.io.InputStream in = HomeEndpoints.class.getResourceAsStream("/server/data/" + file)) {
            if (in == null || !file.startsWith("home_app_")) {
                return Response.status(404, "{\"status\":\"error\"}");
            }
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return Response.bytes("image/png", out.toByteArray());
        }
    }

    /** Utils.getBandRequestParam's fields: the user's band, kept as sent. */
    private static Response bandConnection(Request request) throws JSONException {
        JSONObject sent = request.json();
        JSONObject state = state(sent.optString("email"));
        synchronized (state) {
            state.put("band", sent);
        }
        return Response.app("Band connection saved");
    }

    /** NewDashboardMe after a purchase: {"boxid"} joins the user's bought boxes. */
    private static Response purchaseBox(Request request) throws JSONException {
        JSONObject sent = request.json();
        JSONObject state = state(sent.optString("email"));
        synchronized (state) {
            JSONArray boxes = state.optJSONArray("boxes");
            if (boxes == null) {
                boxes = new JSONArray();
                state.put("boxes", boxes);
            }
            boxes.put(sent.optString("boxid"));
        }
        return Response.app("Purchase saved");
    }

    /** CustomDashboard's Done: {"dashboardData": the card switches} kept as the user's dashboard. */
    private static Response dashboard(Request request) throws JSONException {
        JSONObject sent = request.json();
        JSONObject state = state(sent.optString("email"));
        synchronized (state) {
            state.put("dashboard", sent.optJSONObject("dashboardData"));
        }
        return Response.app("Dashboard saved");
    }

    /** SuggestFeaturesMain: {"email", "module", "feedback"} joins the feedback the server keeps. */
    private static Response feedback(Request request) throws JSONException {
        JSONObject sent = request.json();
        List<JSONObject> all = StandInServer.shared("homeFeedback", () -> new ArrayList<JSONObject>());
        synchronized (all) {
            all.add(sent);
        }
        return Response.app("Thank you for your feedback");
    }

    /**
     * DashBoardDemo's RatingReviewRequest {"action": "review", "tokenkey", "mewardid"}: the rating config from
     * home_rating.json, whole (the app stores it as its "review" pref): on which days since install, at which of
     * that day's dashboard visits, the rate prompt opens. The app counts the days and visits itself.
     */
    private static Response helper(Request request) throws JSONException {
        if (!"review".equals(request.json().optString("action"))) {
            return Response.status(400, "{\"status\":\"error\",\"message\":\"unknown action\"}");
        }
        return Response.json(StandInServer.dataObject("home_rating.json"));
    }

    /** The feedback received so far (for the tests). */
    public static List<JSONObject> feedback() {
        return StandInServer.shared("homeFeedback", () -> new ArrayList<JSONObject>());
    }
}
