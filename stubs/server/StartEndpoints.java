/*
 * Part of the server stand-in (see StandInServer): the app server's endpoints of the start chain. The version check and
 * the content prefetch that follows it, the sync counter, the two-way data sync, the MeUser mirror, the old profile
 * screen's profile and the referral code.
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
import java.util.function.Supplier;

public final class StartEndpoints {

    private static final String API = "/api/v3.0/";
    private static final String CARD_CONFIG = "dashboard_card_config.json";

    /** Sync module ids (AppSyncer) and the SyncModuleCounter field that counts each one's changes. */
    private static final Object[][] COUNTERS = {
            {11, "CounterCalories"}, {12, "CounterExercise"}, {13, "CounterPedometer"}, {15, "CounterWater"},
            {19, "CounterGreenTea"}, {21, "CounterCoffee"}, {199, "CounterWeightTracker"}, {17, "CounterRecipeStuff"},
            {14, "CounterWristbandStep"}, {10, "CounterMealJuice"}, {9, "CounterBandSleep"}, {8, "CounterBodyStats"}};

    private StartEndpoints() {
    }

    public static void register() {
        StandInServer.route(API + "getModuleVersion", StartEndpoints::moduleVersion);
        StandInServer.route(API + "syncUserCounter", StartEndpoints::syncCounter);
        StandInServer.route(API + "syncClientToServer", StartEndpoints::syncClientToServer);
        StandInServer.route(API + "syncServerToClient", StartEndpoints::syncServerToClient);
        StandInServer.route(API + "addUserDetails", StartEndpoints::addUserDetails);
        StandInServer.route(API + "updateProfile", StartEndpoints::updateProfile);
        StandInServer.route(API + "getMyCode", StartEndpoints::myCode);
        StandInServer.route(API + "getDashboardCardConfig", StartEndpoints::cardConfig);
        contentVersion("dashboardCardConfig", () -> StandInServer.dataVersion(CARD_CONFIG));
    }

    // ---- users of the app server ----

    /**
     * The app server's users by lower-case e-mail: email, mewardid, tokenkey, myCode, the name they go by (and the
     * old profile screen's fields), and couponEnable (set by tests only).
     */
    public static Map<String, JSONObject> users() {
        return StandInServer.shared("appUsers", ConcurrentHashMap::new);
    }

    static String key(String email) {
        return email == null ? "" : email.trim().toLowerCase(Locale.ROOT);
    }

    private static JSONObject user(String email) {
        return users().get(key(email));
    }

    /** MevoMegoUserSync: mirrors the MeUser account (meward id, token key) onto the app server's user. */
    private static Response addUserDetails(Request request) throws JSONException {
        JSONObject sent = request.json();
        String email = sent.optString("email");
        if (email.isEmpty()) {
            return Response.app("Email required");
        }
        synchronized (users()) {
            keptUser(email).put("mewardid", sent.optString("mewardid")).put("tokenkey", sent.optString("tokenkey"));
        }
        return Response.app("Profile detail updated successfully");
    }

    /** The user of this e-mail, made on first use. */
    private static JSONObject keptUser(String email) throws JSONException {
        JSONObject user = user(email);
        if (user == null) {
            user = new JSONObject().put("email", email);
            users().put(key(email), user);
        }
        return user;
    }

    /** The name a user goes by, as the platform's sign-up, login and profile update give it. */
    static void named(String email, String name) throws JSONException {
        if (!key(email).isEmpty() && !name.trim().isEmpty()) {
            synchronized (users()) {
                keptUser(email).put("name", name.trim());
            }
        }
    }

    /**
     * The old profile screen's Save (profileSetup.ProfileInfo): UserDetailEntity's fields, kept on the user of the
     * e-mail; answers the profile as kept, with the message the app takes for success.
     */
    private static Response updateProfile(Request request) throws JSONException {
        JSONObject sent = request.json();
        if (sent.optString("email").isEmpty()) {
            return Response.app(new JSONObject().put("msg", "Email required"));
        }
        synchronized (users()) {
            JSONObject user = keptUser(sent.getString("email"));
            for (java.util.Iterator<String> names = sent.keys(); names.hasNext(); ) {
                String name = names.next();
                if (!name.equals("appversion") && !name.equals("clientOS")) {
                    user.put(name, sent.get(name));
                }
            }
            return Response.app(new JSONObject(user.toString()).put("msg", "Login success for this ID"));
        }
    }

    /** The user's referral code: made the first time it is asked for, the same afterwards; "NA" for no such user. */
    private static Response myCode(Request request) throws JSONException {
        synchronized (users()) {
            JSONObject user = user(request.json().optString("email"));
            if (user == null) {
                return Response.app(new JSONObject().put("myCode", "NA"));
            }
            if (!user.has("myCode")) {
                String letters = key(user.optString("email")).replaceAll("[^a-z]", "").toUpperCase(Locale.ROOT);
                letters = (letters + "MEVO").substring(0, 4);
                user.put("myCode", letters + StandInServer.nextId());
            }
            return Response.app(new JSONObject().put("myCode", user.getString("myCode")));
        }
    }

    // ---- version check ----

    /** The version check's sections (VersionContainerEntity's field names) and how each one's version is worked out. */
    private static Map<String, Supplier<String>> versions() {
        return StandInServer.shared("contentVersions", ConcurrentHashMap::new);
    }

    /**
     * Adds a content section to the version check: section is the field of VersionContainerEntity (cardioExercise,
     * communityForum, foodGroupCategory ...), version tells the section's current version (e.g. the dataVersion of
     * the file it is answered from). The endpoint that answers the section's prefetch calls this in its register().
     */
    public static void contentVersion(String section, Supplier<String> version) {
        versions().put(section, version);
    }

    /**
     * VersionChecker: the version of each content section this server serves (a section no endpoint serves keeps
     * the app's "NA", so PreDataFetcher fetches nothing for it), and couponEnable, which nothing here sets: no
     * premium coupon can be redeemed, so only a test can put 1 there (users().get(email) "couponEnable").
     */
    private static Response moduleVersion(Request request) throws JSONException {
        JSONObject user = user(request.json().optString("email"));
        JSONObject container = new JSONObject();
        for (Map.Entry<String, Supplier<String>> section : versions().entrySet()) {
            container.put(section.getKey(), section.getValue().get());
        }
        container.put("couponEnable", user == null ? 0 : user.optInt("couponEnable", 0));
        return Response.app(container);
    }

    /** DashboardCardHandler's card configuration, prefetched by PreDataFetcher. */
    private static Response cardConfig(Request request) {
        return Response.app(StandInServer.dataObject(CARD_CONFIG));
    }

    // ---- data sync ----

    /** One synced record: the module's JSON as the app sent it, under a server id. */
    static final class Record {
        final long serverId;
        final long localId;
        Object value;
        long changed;
        boolean deleted;

        Record(long serverId, long localId) {
            this.serverId = serverId;
            this.localId = localId;
        }
    }

    /** A user's records of one module, and the count of changes made to them. */
    static final class ModuleData {
        final List<Record> records = new ArrayList<>();
        long counter;
    }

    private static long clock;

    /** A change time that always moves forward, so "changed after syncedTime" never misses a change. */
    private static synchronized long tick() {
        clock = Math.max(clock + 1, System.currentTimeMillis());
        return clock;
    }

    private static ModuleData module(String email, int module) {
        Map<String, ModuleData> all = StandInServer.shared("syncData", ConcurrentHashMap::new);
        return all.computeIfAbsent(key(email) + "/" + module, k -> new ModuleData());
    }

    /** SyncModuleCounter: the number of changes to each module of this user. */
    private static Response syncCounter(Request request) throws JSONException {
        String email = request.json().optString("email");
        JSONObject counters = new JSONObject();
        for (Object[] counter : COUNTERS) {
            ModuleData data = module(email, (Integer) counter[0]);
            synchronized (data) {
                counters.put((String) counter[1], data.counter);
            }
        }
        return Response.app(counters);
    }

    /**
     * AppSyncer's upload: {"sync":[{moduleName, localId, operationType (2 = delete), value}...]}. Answers the
     * [localId, serverId] pairs it stored or deleted.
     */
    private static Response syncClientToServer(Request request) throws JSONException {
        JSONObject sent = request.json();
        String email = sent.optString("email");
        JSONArray rows = sent.optJSONArray("sync");
        JSONArray done = new JSONArray();
        for (int i = 0; rows != null && i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            long localId = row.optLong("localId");
            ModuleData data = module(email, row.optInt("moduleName"));
            synchronized (data) {
                Record record = null;
                for (Record r : data.records) {
                    if (r.localId == localId && !r.deleted) {
                        record = r;
                    }
                }
                if (row.optInt("operationType") == 2) {
                    if (record != null) {
                        record.deleted = true;
                        record.changed = tick();
                        data.counter++;
                        done.put(new JSONArray().put(localId).put(record.serverId));
                    } else {
                        done.put(new JSONArray().put(localId).put(0));
                    }
                    continue;
                }
                if (record == null) {
                    record = new Record(StandInServer.nextId(), localId);
                    data.records.add(record);
                }
                record.value = value(row.opt("value"));
                record.changed = tick();
                data.counter++;
                done.put(new JSONArray().put(localId).put(record.serverId));
            }
        }
        return Response.app(done);
    }

    /** The module's JSON, which the app sends as text. */
    private static Object value(Object sent) {
        if (sent instanceof String) {
            try {
                return new JSONObject((String) sent);
            } catch (JSONException notAnObject) {
                return sent;
            }
        }
        return sent == null ? JSONObject.NULL : sent;
    }

    /**
     * ServerToClientSync: {"email","moduleName","syncedTime"} gives the records changed after syncedTime
     * ({"value":[...], "deleteId":[server ids], "syncedTime", "moduleCounter"}).
     */
    private static Response syncServerToClient(Request request) throws JSONException {
        JSONObject sent = request.json();
        String email = sent.optString("email");
        long since = sent.optLong("syncedTime");
        ModuleData data = module(email, sent.optInt("moduleName"));
        JSONArray values = new JSONArray();
        JSONArray deleted = new JSONArray();
        long now;
        long counter;
        synchronized (data) {
            now = tick();
            counter = data.counter;
            for (Record record : data.records) {
                if (record.changed <= since) {
                    continue;
                }
                if (record.deleted) {
                    deleted.put(record.serverId);
                } else if (record.value instanceof JSONObject) {
                    values.put(new JSONObject(record.value.toString()).put("serverId", record.serverId).put("email", email));
                } else {
                    values.put(record.value);
                }
            }
        }
        return Response.app(new JSONObject().put("value", values).put("deleteId", deleted)
                .put("syncedTime", now).put("moduleCounter", counter));
    }
}
