package com.syrofen.megoauth;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.fenririx.appservercall.ServerHost;
import com.syrofen.megoauth.history.HistoryData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Authorizes this install with the platform: finds the platform host (host lookup), sends the app's package,
 * version and token key, and keeps what comes back (token key, module server keys, theme, update state) in
 * AuthorisedPreference. It also carries the platform's HTTP plumbing that the other SDK packages share.
 */
public class MegoAuthorizer {

    private static final String TAG = "MegoAuthorizer";
    /** The host lookup used when the app names none (see pickFromString). */
    private static final String HOST_LOOKUP = "https://hostlookup.example/host_manager/HostName/GetHostName";
    /** The platform host used until a host lookup has answered. */
    private static final String DEFAULT_HOST = "https://api.platform.example/";
    private static final String KEY_HOST = "megohost";
    private static final String KEY_DUMMY_TOKEN = "dummytoken";
    private static final String KEY_DEVICE = "deviceid";
    private static final String AUTHORIZE = "me_auth/MeAuth/authorize";
    private static final String HISTORY = "me_events/MeEvents/history";
    /** The module keys of the authorization reply that are kept as they come. */
    private static final String[] MODULE_KEYS = {"megobasekey", "megoblogkey", "megosocialversionkey", "megohelperkey",
            "megobase_status"};

    /** When true the host lookup URL is the one the app stored under "dynamic_link" in AuthorisedPreference. */
    public static boolean pickFromString = false;

    private static final Map<String, RequestQueue> QUEUES = new HashMap<>();
    private static Context queuesFor;
    /** The application that was last authorized in this process, and the work waiting for an authorization. */
    private static Context authorizedApp;
    private static final List<Object[]> WAITING = new ArrayList<>();

    public enum HistoryType {
        EARN, REDEEM
    }

    public interface IFetchHistory {
        void ondone(ArrayList<HistoryData> parsedHistory);
    }

    /** A platform server's reply: the JSON object on success, or null and the reason. */
    public interface IServerReply {
        void onReply(JSONObject reply, String error);
    }

    private final Context context;
    private final AuthorisedPreference preference;
    private final List<IAuthorized> listeners = new ArrayList<>();

    public MegoAuthorizer(Context context) {
        this.context = context.getApplicationContext();
        this.preference = new AuthorisedPreference(context);
    }

    public void register(IAuthorized listener) {
        listeners.add(listener);
    }

    /** Looks up the platform host, then authorizes; the registered listeners hear how it ended. */
    public void initializeSdk() {
        String lookup = pickFromString && preference.getString("dynamic_link").length() > 0
                ? preference.getString("dynamic_link") : HOST_LOOKUP;
        JSONObject body = new JSONObject();
        try {
            body.put("package", context.getPackageName());
            body.put("os", "android");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        send(context, lookup, body, new IServerReply() {
            @Override
            public void onReply(JSONObject reply, String error) {
                if (reply == null) {
                    failed(error);
                    return;
                }
                String host = reply.optString("hostname");
                if (host.length() > 0) {
                    preference.setString(KEY_HOST, host.endsWith("/") ? host : host + "/");
                }
                authorize();
            }
        });
    }

    private void authorize() {
        JSONObject body = new JSONObject();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            body.put("package", context.getPackageName());
            body.put("appversion", info.versionName);
            body.put("appversioncode", info.versionCode);
            body.put("deviceid", deviceId(context));
            body.put("os", "android");
            body.put("osversion", Build.VERSION.SDK_INT);
        } catch (Exception e) {
            failed(e.toString());
            return;
        }
        post(context, AUTHORIZE, body, new IServerReply() {
            @Override
            public void onReply(JSONObject reply, String error) {
                if (reply == null) {
                    failed(error);
                    return;
                }
                keep(reply);
                authorized(context);
                for (IAuthorized listener : new ArrayList<>(listeners)) {
                    listener.onSucessAuthorization(reply.optString("apiversion"), reply.optString("flavour"),
                            reply.toString());
                }
            }
        });
    }

    private void keep(JSONObject reply) {
        preference.setString(AuthorisedPreference.KEY_TOKEN, reply.optString("tokenkey"));
        preference.setString(KEY_DUMMY_TOKEN, reply.optString("dummytoken"));
        for (String key : MODULE_KEYS) {
            preference.setString(key, reply.optString(key));
        }
        JSONObject theme = reply.optJSONObject("theme");
        if (theme != null) {
            preference.setString(AuthorisedPreference.KEY_THEME_COLOR, theme.optString("color"));
            preference.setString(AuthorisedPreference.KEY_THEME_ID, theme.optString("id"));
        }
        preference.setString(AuthorisedPreference.KEY_VERTICAL_ID, reply.optString("verticalid"));
        JSONObject update = reply.optJSONObject("update");
        preference.setBoolean("status", update != null && update.optBoolean("status"));
        preference.setString("androidlink", update == null ? "" : update.optString("androidlink"));
        preference.setString("message", update == null ? "" : update.optString("message"));
    }

    /** Runs the work now when this app was authorized in this process, else after the next authorization. */
    public static void whenAuthorized(Context context, Runnable work) {
        synchronized (WAITING) {
            if (authorizedApp != context.getApplicationContext()) {
                WAITING.add(new Object[]{context.getApplicationContext(), work});
                return;
            }
        }
        work.run();
    }

    private static void authorized(Context application) {
        List<Runnable> work = new ArrayList<>();
        synchronized (WAITING) {
            authorizedApp = application;
            for (Iterator<Object[]> waiting = WAITING.iterator(); waiting.hasNext(); ) {
                Object[] next = waiting.next();
                if (next[0] == application) {
                    work.add((Runnable) next[1]);
                    waiting.remove();
                }
            }
        }
        for (Runnable runnable : work) {
            runnable.run();
        }
    }

    private void failed(String error) {
        Log.w(TAG, "authorization failed: " + error);
        for (IAuthorized listener : new ArrayList<>(listeners)) {
            listener.onFailureAuthorization(error);
        }
    }

    /** The app-level token the content services (blogs ...) take from this install; "" before authorization. */
    public String getDummyToken(Context context) {
        return new AuthorisedPreference(context).getString(KEY_DUMMY_TOKEN);
    }

    /** The user's earned or redeemed credits, newest first; nothing is called back when the server can't be had. */
    public void fetchHistoryData(final HistoryType type, final IFetchHistory callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("type", type == HistoryType.EARN ? "earn" : "redeem");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        post(context, HISTORY, body, new IServerReply() {
            @Override
            public void onReply(JSONObject reply, String error) {
                if (reply == null) {
                    Log.w(TAG, "history: " + error);
                    return;
                }
                ArrayList<HistoryData> history = new ArrayList<>();
                JSONArray rows = reply.optJSONArray("history");
                for (int i = 0; rows != null && i < rows.length(); i++) {
                    JSONObject row = rows.optJSONObject(i);
                    HistoryData data = new HistoryData();
                    data.title = row.optString("title");
                    data.coins = row.optInt("coins");
                    data.date = row.optLong("date");
                    history.add(data);
                }
                callback.ondone(history);
            }
        });
    }

    /**
     * The request queue a platform module sends through (one per module key). Every URL it is given passes
     * through ServerHost, the app's one host setting.
     */
    public static synchronized RequestQueue getVolleyRequestQueue(String key, Context context) {
        Context application = context.getApplicationContext();
        if (queuesFor != application) {
            for (RequestQueue queue : QUEUES.values()) {
                queue.stop();
            }
            QUEUES.clear();
            queuesFor = application;
        }
        RequestQueue queue = QUEUES.get(key);
        if (queue == null) {
            queue = Volley.newRequestQueue(application, new HurlStack(new HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String originalUrl) {
                    return ServerHost.url(originalUrl);
                }
            }));
            QUEUES.put(key, queue);
        }
        return queue;
    }

    /** The platform host's URL for a path, e.g. "me_users/MeUserSdk/login". */
    private static String hostUrl(Context context, String path) {
        String host = new AuthorisedPreference(context).getString(KEY_HOST);
        return (host.length() > 0 ? host : DEFAULT_HOST) + path;
    }

    /**
     * Posts a JSON body to a platform path, adding the install's token key, the user's meward id and the app's
     * package where the body has none. The reply comes on the main thread: the JSON object when the server
     * answered "success", else null and the server's message (or the network error).
     */
    public static void post(Context context, String path, JSONObject body, IServerReply reply) {
        AuthorisedPreference preference = new AuthorisedPreference(context);
        try {
            if (!body.has("tokenkey")) {
                body.put("tokenkey", preference.getTokenKey());
            }
            if (!body.has("mewardid")) {
                body.put("mewardid", preference.getMewardId());
            }
            if (!body.has("package")) {
                body.put("package", context.getPackageName());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        send(context, hostUrl(context, path), body, reply);
    }

    private static void send(Context context, String url, JSONObject body, final IServerReply reply) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, body,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if ("success".equalsIgnoreCase(response.optString("status"))) {
                            reply.onReply(response, null);
                        } else {
                            String message = response.optString("message");
                            reply.onReply(null, message.length() > 0 ? message : "The server refused the request");
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        reply.onReply(null, serverMessage(error));
                    }
                });
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1f));
        request.setShouldCache(false);
        getVolleyRequestQueue("megoauth", context).add(request);
    }

    private static String serverMessage(VolleyError error) {
        if (error.networkResponse != null && error.networkResponse.data != null) {
            try {
                String message = new JSONObject(new String(error.networkResponse.data, "UTF-8")).optString("message");
                if (message.length() > 0) {
                    return message;
                }
            } catch (Exception ignored) {
                // not a JSON reply
            }
        }
        return "Unable to connect to the server";
    }

    /** This install's device id (Android's id, or one made once and kept). */
    public static String deviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id != null && id.length() > 0) {
            return id;
        }
        SharedPreferences preferences = context.getSharedPreferences("megoauth_device", Context.MODE_PRIVATE);
        id = preferences.getString(KEY_DEVICE, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_DEVICE, id).apply();
        }
        return id;
    }

}
