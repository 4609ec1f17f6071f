/*
 * Part of the server stand-in (see StandInServer): the platform SDK's servers. Host lookup, app authorization,
 * the user server (configuration, guest accounts, email sign-up and login, forgot password,
 * profile and picture, sign-out, user events), push registration and delivery, reward rules and events with the
 * credit history, coupons, the shop base's configuration and segments, and the referral status. It keeps the
 * installs, users, sessions and pushes in memory, and the credits in the shared "coinLedger" store (which the
 * commerce stand-in's coin endpoints read and spend); the apps, rules and segments come from
 * /server/data/platform.json, the coupons from /server/data/coupons.json (the commerce part's coupon list).
 */
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PlatformEndpoints {

    private static final Object LOCK = new Object();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Installs by token key: device and the meward id signed in there (null for none). */
    private static final Map<String, Install> INSTALLS = new HashMap<>();
    /** Users by meward id, and the registered ones by email. */
    private static final Map<String, User> USERS = new HashMap<>();
    private static final Map<String, String> BY_EMAIL = new HashMap<>();
    /** App-level tokens by package. */
    private static final Map<String, String> APP_TOKENS = new HashMap<>();
    /** Push registrations by push id, and the pushes waiting for each. */
    private static final Map<String, PushRegistration> PUSHES = new HashMap<>();
    /** Profile pictures by id. */
    private static final Map<String, byte[]> PICTURES = new HashMap<>();
    /** Credits by meward id: {"type":"earn"|"redeem","coins":int,"event":String,"time":long} (+ "title", "ruleid"). */
    private static Map<String, List<JSONObject>> ledger() {
        return StandInServer.shared("coinLedger", ConcurrentHashMap::new);
    }

    private static List<JSONObject> ledger(String mewardId) {
        return ledger().computeIfAbsent(mewardId, id -> Collections.synchronizedList(new ArrayList<JSONObject>()));
    }

    /** Phones the commerce stand-in verified by OTP, by meward id. */
    private static Map<String, String> verifiedPhones() {
        return StandInServer.shared("verifiedPhones", ConcurrentHashMap::new);
    }

    /** The reset-password mails the server sent (email, token, time). */
    private static final List<JSONObject> OUTBOX = new ArrayList<>();

    private PlatformEndpoints() {
    }

    static final class Install {
        String deviceId;
        String packageName;
        String mewardId;
    }

    static final class User {
        String mewardId;
        boolean anonymous;
        String anonEmail;
        String email;
        String passwordHash;
        String salt;
        String provider = "anonymous";
        JSONObject profile = new JSONObject();
        final List<JSONObject> events = new ArrayList<>();
        String referralStatus = "";
    }

    static final class PushRegistration {
        String tokenKey;
        String mewardId;
        String deviceId;
        int opens;
        long lastOpen;
        final List<JSONObject> waiting = new ArrayList<>();
    }

    public static void register() {
        StandInServer.route("/host_manager/HostName/GetHostName", PlatformEndpoints::hostLookup);
        StandInServer.route("/me_auth/MeAuth/authorize", PlatformEndpoints::authorize);
        StandInServer.route("/me_users/MeUserSdk/config", PlatformEndpoints::userConfig);
        StandInServer.route("/me_users/MeUserSdk/anonymous", PlatformEndpoints::anonymous);
        StandInServer.route("/me_users/MeUserSdk/register", PlatformEndpoints::registerUser);
        StandInServer.route("/me_users/MeUserSdk/login", PlatformEndpoints::login);
        StandInServer.route("/me_users/MeUserSdk/forgotpassword", PlatformEndpoints::forgotPassword);
        StandInServer.route("/me_users/MeUserSdk/updateprofile", PlatformEndpoints::updateProfile);
        StandInServer.route("/me_users/MeUserSdk/profile", PlatformEndpoints::profile);
        StandInServer.route("/me_users/MeUserSdk/profilepicture", PlatformEndpoints::profilePicture);
        StandInServer.route("/me_users/MeUserSdk/removepicture", PlatformEndpoints::removePicture);
        StandInServer.route("/me_users/MeUserSdk/logout", PlatformEndpoints::logout);
        StandInServer.route("/me_users/MeUserSdk/events", PlatformEndpoints::userEvents);
        StandInServer.routePrefix("/me_users/pictures/", PlatformEndpoints::picture);
        StandInServer.route("/me_push/MegoPush/register", PlatformEndpoints::pushRegister);
        StandInServer.route("/me_push/MegoPush/appopen", PlatformEndpoints::appOpen);
        StandInServer.route("/me_events/MeEvents/rules", PlatformEndpoints::rules);
        StandInServer.route("/me_events/MeEvents/trigger", PlatformEndpoints::trigger);
        StandInServer.route("/me_events/MeEvents/history", PlatformEndpoints::history);
        StandInServer.route("/me_events/MeEvents/sendpush", PlatformEndpoints::sendPush);
        StandInServer.route("/me_events/MeEvents/coupon", PlatformEndpoints::coupon);
        StandInServer.route("/me_base/MeBaseConfig/config", PlatformEndpoints::baseConfig);
        StandInServer.route("/me_base/MeBaseSegment/segments", PlatformEndpoints::segments);
        StandInServer.route("/me_reffrel/Reffrel/update", PlatformEndpoints::referral);
    }

    /** The user's credit balance: earned less redeemed. */
    private static int balance(String mewardId) {
        List<JSONObject> rows = ledger(mewardId);
        int total = 0;
        synchronized (rows) {
            for (JSONObject row : rows) {
                total += "earn".equals(row.optString("type")) ? row.optInt("coins") : -row.optInt("coins");
            }
        }
        return total;
    }

    // ------------------------------------------------------------------ host lookup and authorization

    private static Response hostLookup(Request request) throws Exception {
        JSONObject app = app(request.json().optString("package"));
        if (app == null) {
            return error("Unknown app");
        }
        return Response.json(ok().put("hostname", app.getString("hostname")));
    }

    private static Response authorize(Request request) throws Exception {
        JSONObject body = request.json();
        String packageName = body.optString("package");
        JSONObject app = app(packageName);
        if (app == null) {
            return error("Unknown app");
        }
        String token;
        synchronized (LOCK) {
            token = body.optString("tokenkey");
            Install install = INSTALLS.get(token);
            if (install == null) {
                token = "TK" + randomId(20);
                install = new Install();
                INSTALLS.put(token, install);
            }
            install.deviceId = body.optString("deviceid");
            install.packageName = packageName;
            if (!APP_TOKENS.containsKey(packageName)) {
                APP_TOKENS.put(packageName, "DT" + randomId(20));
            }
        }
        JSONObject update = app.getJSONObject("update");
        boolean outdated = body.optInt("appversioncode", Integer.MAX_VALUE) < update.optInt("minversioncode");
        JSONObject reply = ok().put("tokenkey", token).put("dummytoken", APP_TOKENS.get(packageName))
                .put("apiversion", app.optString("apiversion")).put("flavour", app.optString("flavour"))
                .put("theme", app.getJSONObject("theme")).put("verticalid", app.optString("verticalid"))
                .put("update", new JSONObject().put("status", outdated)
                        .put("androidlink", update.optString("androidlink")).put("message", update.optString("message")));
        JSONObject modules = app.getJSONObject("modules");
        for (java.util.Iterator<String> keys = modules.keys(); keys.hasNext(); ) {
            String key = keys.next();
            reply.put(key, modules.get(key));
        }
        return Response.json(reply);
    }

    // ------------------------------------------------------------------ user server

    private static Response userConfig(Request request) throws Exception {
        JSONObject app = app(request.json().optString("package"));
        if (app == null) {
            return error("Unknown app");
        }
        return Response.json(ok().put("fields", app.getJSONArray("fields")));
    }

    private static Response anonymous(Request request) throws Exception {
        JSONObject body = request.json();
        synchronized (LOCK) {
            Install install = INSTALLS.get(body.optString("tokenkey"));
            if (install == null) {
                return error("This install is not authorized");
            }
            User user = newUser();
            user.anonymous = true;
            user.profile.put("email", "default@default.com").put("firstname", "").put("lastname", "")
                    .put("gender", "").put("profilepic", "NA").put("phone", "").put("custom", new JSONArray());
            install.mewardId = user.mewardId;
            return session(user);
        }
    }

    private static Response registerUser(Request request) throws Exception {
        JSONObject body = request.json();
        JSONObject profile = body.optJSONObject("profile");
        String password = body.optString("password");
        if (profile == null || !validEmail(profile.optString("email"))) {
            return error("Please enter a valid email address");
        }
        if (password.length() < 6) {
            return error("The password needs at least 6 characters");
        }
        String email = profile.optString("email").trim().toLowerCase();
        synchronized (LOCK) {
            Install install = INSTALLS.get(body.optString("tokenkey"));
            if (install == null) {
                return error("This install is not authorized");
            }
            if (BY_EMAIL.containsKey(email)) {
                return error("This email is already registered. Please log in.");
            }
            User user = USERS.get(install.mewardId);
            if (user == null || !user.anonymous || !user.mewardId.equals(body.optString("mewardid"))) {
                user = newUser();
            }
            user.anonymous = false;
            user.provider = "email";
            user.email = email;
            user.salt = randomId(16);
            user.passwordHash = hash(user.salt, password);
            user.profile.put("email", email);
            mergeProfile(user, profile);
            BY_EMAIL.put(email, user.mewardId);
            install.mewardId = user.mewardId;
            return session(user);
        }
    }

    private static Response login(Request request) throws Exception {
        JSONObject body = request.json();
        String email = body.optString("email").trim().toLowerCase();
        synchronized (LOCK) {
            Install install = INSTALLS.get(body.optString("tokenkey"));
            if (install == null) {
                return error("This install is not authorized");
            }
            User user = USERS.get(BY_EMAIL.get(email));
            if (user == null || user.passwordHash == null
                    || !user.passwordHash.equals(hash(user.salt, body.optString("password")))) {
                return error("Invalid email or password");
            }
            install.mewardId = user.mewardId;
            return session(user);
        }
    }

    private static Response forgotPassword(Request request) throws Exception {
        String email = request.json().optString("email").trim().toLowerCase();
        synchronized (LOCK) {
            User user = USERS.get(BY_EMAIL.get(email));
            if (user == null || user.passwordHash == null) {
                return error("No account is registered with this email");
            }
            OUTBOX.add(new JSONObject().put("email", email).put("token", randomId(24)).put("time", System.currentTimeMillis()));
        }
        return Response.json(ok().put("message", "Reset password mail sent to " + email));
    }

    private static Response updateProfile(Request request) throws Exception {
        JSONObject body = request.json();
        synchronized (LOCK) {
            User user = signedIn(body);
            if (user == null) {
                return error("Nobody is signed in on this install");
            }
            JSONObject profile = body.optJSONObject("profile");
            if (profile != null) {
                mergeProfile(user, profile);
            }
            return session(user);
        }
    }

    private static Response profile(Request request) throws Exception {
        synchronized (LOCK) {
            User user = signedIn(request.json());
            return user == null ? error("Nobody is signed in on this install") : session(user);
        }
    }

    private static Response profilePicture(Request request) throws Exception {
        JSONObject body = request.json();
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(body.optString("image"));
        } catch (IllegalArgumentException e) {
            return error("The picture is not readable");
        }
        if (image.length == 0) {
            return error("The picture is empty");
        }
        synchronized (LOCK) {
            User user = signedIn(body);
            if (user == null) {
                return error("Nobody is signed in on this install");
            }
            removeStoredPicture(user);
            String id = randomId(16);
            PICTURES.put(id, image);
            String link = appHost(body) + "me_users/pictures/" + id + ".jpg";
            user.profile.put("profilepic", link);
            return Response.json(ok().put("profilepic", link));
        }
    }

    private static Response removePicture(Request request) throws Exception {
        synchronized (LOCK) {
            User user = signedIn(request.json());
            if (user == null) {
                return error("Nobody is signed in on this install");
            }
            removeStoredPicture(user);
            user.profile.put("profilepic", "NA");
            return Response.json(ok());
        }
    }

    private static Response picture(Request request) {
        String name = request.path.substring("/me_users/pictures/".length());
        byte[] image;
        synchronized (LOCK) {
            image = PICTURES.get(name.replace(".jpg", ""));
        }
        return image == null ? Response.status(404, "{\"status\":\"error\",\"message\":\"no such picture\"}")
                : Response.bytes("image/jpeg", image);
    }

    private static Response logout(Request request) throws Exception {
        JSONObject body = request.json();
        synchronized (LOCK) {
            Install install = INSTALLS.get(body.optString("tokenkey"));
            if (install == null) {
                return error("This install is not authorized");
            }
            install.mewardId = null;
        }
        return Response.json(ok().put("message", "Signed out"));
    }

    private static Response userEvents(Request request) throws Exception {
        JSONObject body = request.json();
        synchronized (LOCK) {
            User user = signedIn(body);
            if (user == null) {
                return error("Nobody is signed in on this install");
            }
            JSONArray events = body.optJSONArray("events");
            for (int i = 0; events != null && i < events.length(); i++) {
                user.events.add(events.getJSONObject(i));
            }
            return Response.json(ok().put("count", user.events.size()));
        }
    }

    // ------------------------------------------------------------------ push

    private static Response pushRegister(Request request) throws Exception {
        JSONObject body = request.json();
        synchronized (LOCK) {
            Install install = INSTALLS.get(body.optString("tokenkey"));
            if (install == null) {
                return error("This install is not authorized");
            }
            String pushId = body.optString("pushid");
            PushRegistration registration = PUSHES.get(pushId);
            if (registration == null) {
                pushId = "PU" + randomId(16);
                registration = new PushRegistration();
                PUSHES.put(pushId, registration);
            }
            registration.tokenKey = body.optString("tokenkey");
            registration.deviceId = body.optString("deviceid");
            registration.mewardId = install.mewardId;
            return Response.json(ok().put("pushid", pushId));
        }
    }

    private static Response appOpen(Request request) throws Exception {
        synchronized (LOCK) {
            PushRegistration registration = PUSHES.get(request.json().optString("pushid"));
            if (registration == null) {
                return error("This install is not registered for pushes");
            }
            registration.opens++;
            registration.lastOpen = System.currentTimeMillis();
            JSONArray pushes = new JSONArray(registration.waiting);
            registration.waiting.clear();
            return Response.json(ok().put("pushes", pushes));
        }
    }

    // ------------------------------------------------------------------ rewards

    private static Response rules(Request request) throws Exception {
        return Response.json(ok().put("rules", data().getJSONArray("rules")));
    }

    private static Response trigger(Request request) throws Exception {
        JSONObject body = request.json();
        String eventId = body.optString("eventid");
        String status = body.optString("status");
        JSONObject properties = body.optJSONObject("properties");
        JSONObject dynamic = body.optJSONObject("dynamic");
        synchronized (LOCK) {
            User user = signedIn(body);
            if (user == null) {
                return error("Nobody is signed in on this install");
            }
            int earned = 0;
            JSONArray rewarded = new JSONArray();
            JSONArray rules = data().getJSONArray("rules");
            for (int i = 0; i < rules.length(); i++) {
                JSONObject rule = rules.getJSONObject(i);
                if (!rule.getString("eventid").equals(eventId) || !rule.getString("status").equalsIgnoreCase(status)
                        || !conditionsHold(rule.optJSONArray("conditions"), properties, dynamic)
                        || !withinLimit(user, rule)) {
                    continue;
                }
                ledger(user.mewardId).add(ledgerRow(rule.getString("title"), rule.optInt("coins"), eventId,
                        rule.getString("ruleid")));
                earned += rule.optInt("coins");
                rewarded.put(rule.getString("ruleid"));
            }
            return Response.json(ok().put("coins", earned).put("rules", rewarded).put("balance", balance(user.mewardId))
                    .put("message", earned > 0 ? "You earned " + earned + " credits" : "No credits for this event"));
        }
    }

    private static Response history(Request request) throws Exception {
        JSONObject body = request.json();
        String type = body.optString("type");
        synchronized (LOCK) {
            User user = signedIn(body);
            if (user == null) {
                return error("Nobody is signed in on this install");
            }
            JSONArray history = new JSONArray();
            List<JSONObject> rows = ledger(user.mewardId);
            synchronized (rows) {
                for (int i = rows.size() - 1; i >= 0; i--) {
                    JSONObject row = rows.get(i);
                    if (row.optString("type").equals(type)) {
                        history.put(new JSONObject().put("title", row.optString("title", row.optString("event")))
                                .put("coins", row.optInt("coins")).put("date", row.optLong("time")));
                    }
                }
            }
            return Response.json(ok().put("history", history));
        }
    }

    private static Response sendPush(Request request) throws Exception {
        JSONObject body = request.json();
        JSONObject rule = rule(body.optString("ruleid"));
        if (rule == null || !rule.getString("eventid").equals(body.optString("eventid"))) {
            return error("No such rule for this event");
        }
        if (!rule.has("push")) {
            return error("This rule sends no push");
        }
        JSONArray params = body.optJSONArray("params");
        Object[] args = new Object[params == null ? 0 : params.length()];
        for (int i = 0; i < args.length; i++) {
            args[i] = params.optString(i);
        }
        String text = MessageFormat.format(rule.getString("push").replace("'", "''"), args);
        synchronized (LOCK) {
            User user = signedIn(body);
            if (user == null) {
                return error("Nobody is signed in on this install");
            }
            int queued = 0;
            for (PushRegistration registration : PUSHES.values()) {
                if (user.mewardId.equals(registration.mewardId)) {
                    registration.waiting.add(new JSONObject().put("title", rule.getString("title")).put("body", text));
                    queued++;
                }
            }
            return Response.json(ok().put("queued", queued));
        }
    }

    private static Response coupon(Request request) throws Exception {
        JSONObject body = request.json();
        String code = body.optString("code").trim();
        JSONObject coupon = null;
        JSONArray coupons = StandInServer.dataArray("coupons.json");
        for (int i = 0; i < coupons.length(); i++) {
            if (coupons.getJSONObject(i).getString("code").equalsIgnoreCase(code)) {
                coupon = coupons.getJSONObject(i);
            }
        }
        if (coupon == null) {
            return error("This coupon code is not valid");
        }
        if (parse(body.optString("total")) < coupon.optDouble("min_amount", 0)) {
            return error("This coupon needs an order of at least " + coupon.optInt("min_amount"));
        }
        if (body.optBoolean("isredeemed") && !coupon.optBoolean("coins_allowed")) {
            return error("This coupon can't be used together with credits");
        }
        String type = coupon.optString("discounttype");
        JSONArray products = body.optJSONArray("products");
        JSONArray discounts = new JSONArray();
        double sum = 0;
        for (int i = 0; products != null && i < products.length(); i++) {
            sum += parse(products.getJSONObject(i).optString("price"));
        }
        for (int i = 0; products != null && i < products.length(); i++) {
            JSONObject product = products.getJSONObject(i);
            double discount = coupon.optDouble("discount");
            if ("flat".equals(type)) {
                discount = sum <= 0 ? 0 : discount * parse(product.optString("price")) / sum;
            }
            discounts.put(new JSONObject().put("cubeid", product.optString("cubeid"))
                    .put("discount", String.format(java.util.Locale.US, "%.2f", discount)).put("discounttype", type));
        }
        return Response.json(ok().put("products", discounts).put("allowcoins", coupon.optBoolean("coins_allowed")));
    }

    // ------------------------------------------------------------------ shop base, referral

    private static Response baseConfig(Request request) throws Exception {
        JSONObject app = app(request.json().optString("package"));
        if (app == null) {
            return error("Unknown app");
        }
        return Response.json(ok().put("configuration", app.getJSONObject("megobase")));
    }

    private static Response segments(Request request) throws Exception {
        JSONArray ids = request.json().optJSONArray("segmentids");
        JSONArray all = data().getJSONArray("segments");
        JSONArray found = new JSONArray();
        for (int i = 0; ids != null && i < ids.length(); i++) {
            for (int j = 0; j < all.length(); j++) {
                if (all.getJSONObject(j).getString("id").equals(ids.optString(i))) {
                    found.put(all.getJSONObject(j));
                }
            }
        }
        return Response.json(ok().put("segments", found));
    }

    private static Response referral(Request request) throws Exception {
        JSONObject body = request.json();
        synchronized (LOCK) {
            User user = signedIn(body);
            if (user == null) {
                return error("Nobody is signed in on this install");
            }
            user.referralStatus = body.optString("type");
            return Response.json(ok().put("referralstatus", user.referralStatus));
        }
    }

    // ------------------------------------------------------------------ helpers

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("status", "success");
    }

    private static Response error(String message) throws JSONException {
        return Response.json(new JSONObject().put("status", "error").put("message", message));
    }

    private static JSONObject data() {
        return StandInServer.dataObject("platform.json");
    }

    private static JSONObject app(String packageName) throws JSONException {
        return data().getJSONObject("apps").optJSONObject(packageName);
    }

    private static String appHost(JSONObject body) throws JSONException {
        JSONObject app = app(body.optString("package"));
        return app == null ? "https://api.platform.example/" : app.getString("hostname");
    }

    private static JSONObject rule(String ruleId) throws JSONException {
        JSONArray rules = data().getJSONArray("rules");
        for (int i = 0; i < rules.length(); i++) {
            if (rules.getJSONObject(i).getString("ruleid").equals(ruleId)) {
                return rules.getJSONObject(i);
            }
        }
        return null;
    }

    /** The user signed in on the body's install, when it is the one the body names. */
    private static User signedIn(JSONObject body) {
        Install install = INSTALLS.get(body.optString("tokenkey"));
        if (install == null || install.mewardId == null || !install.mewardId.equals(body.optString("mewardid"))) {
            return null;
        }
        return USERS.get(install.mewardId);
    }

    /** Credits the user of this meward id with the coins of each rule of the event (a referral redeemed at home). */
    static void earn(String mewardId, String eventId) throws JSONException {
        JSONArray rules = data().getJSONArray("rules");
        for (int i = 0; i < rules.length(); i++) {
            JSONObject rule = rules.getJSONObject(i);
            if (rule.getString("eventid").equals(eventId)) {
                ledger(mewardId).add(ledgerRow(rule.getString("title"), rule.optInt("coins"), eventId, rule.getString("ruleid")));
            }
        }
    }

    /** The first and last name of the user of this meward id; otherwise when there is none or it has no name. */
    static String name(String mewardId, String otherwise) {
        synchronized (LOCK) {
            User user = USERS.get(mewardId);
            String last = user == null ? "" : user.profile.optString("lastname");
            String name = user == null ? "" : (user.profile.optString("firstname") + " " + ("NA".equals(last) ? "" : last)).trim();
            return name.isEmpty() ? otherwise : name;
        }
    }

    private static User newUser() throws JSONException {
        User user = new User();
        do {
            user.mewardId = "MW" + randomId(10);
        } while (USERS.containsKey(user.mewardId));
        user.anonEmail = user.mewardId.toLowerCase() + "@guest.platform.example";
        user.profile.put("email", "").put("firstname", "").put("lastname", "").put("gender", "")
                .put("profilepic", "NA").put("phone", "").put("custom", new JSONArray());
        USERS.put(user.mewardId, user);
        return user;
    }

    /** Takes the profile's names, gender, picture and phone, and its custom fields by id (the email stays). */
    private static void mergeProfile(User user, JSONObject profile) throws JSONException {
        for (String key : new String[]{"firstname", "lastname", "gender", "profilepic", "phone"}) {
            if (profile.has(key) && !profile.isNull(key)) {
                user.profile.put(key, profile.getString(key));
            }
        }
        JSONArray custom = user.profile.optJSONArray("custom");
        JSONArray given = profile.optJSONArray("custom");
        for (int i = 0; given != null && i < given.length(); i++) {
            JSONObject field = given.getJSONObject(i);
            boolean replaced = false;
            for (int j = 0; j < custom.length(); j++) {
                if (custom.getJSONObject(j).optString("id").equals(field.optString("id"))) {
                    custom.put(j, field);
                    replaced = true;
                }
            }
            if (!replaced) {
                custom.put(field);
            }
            if ("Mobile Number".equalsIgnoreCase(field.optString("name"))) {
                user.profile.put("phone", field.optString("value"));
            }
        }
    }

    /**
     * The session reply; a user with no phone of their own shows the phone verified through the shop. The user's
     * name goes to the app server's user of the profile's e-mail (sign-up, login, profile update): the community
     * shows it.
     */
    private static Response session(User user) throws JSONException {
        JSONObject profile = new JSONObject(user.profile.toString());
        StartEndpoints.named(profile.optString("email"), name(user.mewardId, ""));
        if (profile.optString("phone").isEmpty() && verifiedPhones().containsKey(user.mewardId)) {
            profile.put("phone", verifiedPhones().get(user.mewardId));
        }
        return Response.json(ok().put("mewardid", user.mewardId).put("anonymous", user.anonymous)
                .put("anonemail", user.anonEmail).put("provider", user.provider).put("profile", profile));
    }

    private static void removeStoredPicture(User user) {
        String link = user.profile.optString("profilepic");
        int at = link.indexOf("me_users/pictures/");
        if (at >= 0) {
            PICTURES.remove(link.substring(at + "me_users/pictures/".length()).replace(".jpg", ""));
        }
    }

    private static JSONObject ledgerRow(String title, int coins, String eventId, String ruleId) {
        try {
            return new JSONObject().put("type", "earn").put("coins", coins).put("event", eventId)
                    .put("time", System.currentTimeMillis()).put("title", title).put("ruleid", ruleId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Each condition compares a property of the event with a literal or with one of the user's values ("$id"). */
    private static boolean conditionsHold(JSONArray conditions, JSONObject properties, JSONObject dynamic)
            throws JSONException {
        for (int i = 0; conditions != null && i < conditions.length(); i++) {
            JSONObject condition = conditions.getJSONObject(i);
            String key = condition.getString("key");
            if (properties == null || !properties.has(key) || properties.isNull(key)) {
                return false;
            }
            String wanted = condition.getString("value");
            if (wanted.startsWith("$")) {
                String id = wanted.substring(1);
                if (dynamic == null || !dynamic.has(id) || dynamic.isNull(id)) {
                    return false;
                }
                wanted = dynamic.getString(id);
            }
            if (!compare(properties.getString(key), condition.getString("op"), wanted)) {
                return false;
            }
        }
        return true;
    }

    private static boolean compare(String actual, String op, String wanted) {
        Double a = number(actual);
        Double b = number(wanted);
        int order = a != null && b != null ? Double.compare(a, b) : actual.trim().compareToIgnoreCase(wanted.trim());
        switch (op) {
            case "==": return order == 0;
            case "!=": return order != 0;
            case ">=": return order >= 0;
            case "<=": return order <= 0;
            case ">": return order > 0;
            case "<": return order < 0;
            default: return false;
        }
    }

    private static boolean withinLimit(User user, JSONObject rule) throws JSONException {
        String limit = rule.optString("limit", "always");
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        List<JSONObject> rows = ledger(user.mewardId);
        synchronized (rows) {
            for (JSONObject row : rows) {
                if (!rule.getString("ruleid").equals(row.optString("ruleid"))) {
                    continue;
                }
                if (limit.equals("once")) {
                    return false;
                }
                if (limit.equals("daily") && today.equals(new SimpleDateFormat("yyyyMMdd").format(new Date(row.optLong("time"))))) {
                    return false;
                }
            }
        }
        return true;
    }

    private static Double number(String text) {
        try {
            return Double.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double parse(String text) {
        Double value = number(text.replace(",", ""));
        return value == null ? 0 : value;
    }

    private static boolean validEmail(String email) {
        return email != null && email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    private static String hash(String salt, String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((salt + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String randomId(int length) {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < length; i++) {
            id.append(letters.charAt(RANDOM.nextInt(letters.length())));
        }
        return id.toString();
    }
}
