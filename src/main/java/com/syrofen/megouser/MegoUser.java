package com.syrofen.megouser;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.syrofen.activities.ConfigReceivedMeVo;
import com.syrofen.activities.MegoUserDBase;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.megoauth.AuthMewardUpdater;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megoauth.MegoAuthorizer;
import com.syrofen.megouser.sdkinterfaces.IUpdateAccount;
import com.syrofen.megouser.sdkinterfaces.IUserDetail;
import com.syrofen.megouser.sdkinterfaces.UserDetails;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user SDK: its configuration (the profile fields the platform defines for the app), the guest account, and
 * the session of the user signed in on this install, kept in MegoUserDBase and under "mewardid" in
 * AuthorisedPreference.
 */
public class MegoUser {

    private static final String TAG = "MegoUser";
    static final String CONFIG = "me_users/MeUserSdk/config";
    static final String ANONYMOUS = "me_users/MeUserSdk/anonymous";
    static final String PROFILE = "me_users/MeUserSdk/profile";

    private static MegoUser instance;

    private final Context context;

    private MegoUser(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized MegoUser getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new MegoUser(context);
        }
        return instance;
    }

    /**
     * Fetches the SDK's configuration once this install is authorized and tells ConfigReceivedMeVo. When the
     * server can't be had, a configuration kept from an earlier start serves.
     */
    public void initSDK() {
        MegoAuthorizer.whenAuthorized(context, new Runnable() {
            @Override
            public void run() {
                MegoAuthorizer.post(context, CONFIG, new JSONObject(), new MegoAuthorizer.IServerReply() {
                    @Override
                    public void onReply(JSONObject reply, String error) {
                        MegoUserDBase db = new MegoUserDBase(context);
                        if (reply != null) {
                            JSONArray fields = reply.optJSONArray("fields");
                            db.saveFieldConfig(fields == null ? new JSONArray() : fields);
                        } else if (db.fetchFieldConfigIds().isEmpty()) {
                            Log.w(TAG, "no configuration: " + error);
                            return;
                        }
                        ConfigReceivedMeVo.getInstance().configReceived();
                    }
                });
            }
        });
    }

    /** Starts a guest account when nobody is signed in on this install; a signed-in user stays. */
    public void initializeAnonymous(final IUpdateAccount callback) {
        if (new MegoUserDBase(context).fetchString("mewardid") != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onComplete(null);
                }
            });
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("deviceid", MegoAuthorizer.deviceId(context));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        MegoAuthorizer.post(context, ANONYMOUS, body, new MegoAuthorizer.IServerReply() {
            @Override
            public void onReply(JSONObject reply, String error) {
                if (reply == null) {
                    callback.onComplete(new MegoUserException(error));
                    return;
                }
                keepSession(reply);
                callback.onComplete(null);
            }
        });
    }

    /** The signed-in user's details as kept on the device (null when nobody is signed in). */
    public void getUserDetails(IUserDetail callback) {
        callback.onDone(details());
    }

    /** The signed-in user's details fresh from the server (as kept on the device when it can't be had). */
    public void getUserDetailsNew(final IUserDetail callback) {
        if (new MegoUserDBase(context).fetchString("mewardid") == null) {
            callback.onDone(null);
            return;
        }
        MegoAuthorizer.post(context, PROFILE, new JSONObject(), new MegoAuthorizer.IServerReply() {
            @Override
            public void onReply(JSONObject reply, String error) {
                if (reply != null) {
                    keepSession(reply);
                }
                callback.onDone(details());
            }
        });
    }

    private UserDetails details() {
        MegoUserDBase db = new MegoUserDBase(context);
        ProfileDetailsResponse profile = db.fetchUser();
        if (profile == null) {
            return null;
        }
        String email = db.isAnonymous() ? "" : profile.email;
        return new UserDetails(email, db.fetchString("anonemail"), profile.firstname, profile.lastname, profile.phone);
    }

    /** True while the user of this install is a guest (or nobody is signed in). */
    public static boolean isAnonymous() {
        MegoUser user = instance;
        return user == null || new MegoUserDBase(user.context).isAnonymous();
    }

    /** True when a registered (not guest) user is signed in on this install. */
    public static boolean isLoggedIn(Context context) throws MegoUserException {
        if (context == null) {
            throw new MegoUserException("The user SDK needs a context");
        }
        MegoUserDBase db = new MegoUserDBase(context);
        return db.fetchString("mewardid") != null && !db.isAnonymous();
    }

    /** Refreshes the signed-in user's account from the server. */
    public static void sync() {
        final MegoUser user = instance;
        if (user == null || new MegoUserDBase(user.context).fetchString("mewardid") == null) {
            return;
        }
        MegoAuthorizer.post(user.context, PROFILE, new JSONObject(), new MegoAuthorizer.IServerReply() {
            @Override
            public void onReply(JSONObject reply, String error) {
                if (reply != null) {
                    user.keepSession(reply);
                } else {
                    Log.w(TAG, "sync: " + error);
                }
            }
        });
    }

    /**
     * Keeps the session a user server reply describes ("mewardid", "anonymous", "anonemail", "provider",
     * "profile") and tells the modules when the user changed. Returns the profile.
     */
    public ProfileDetailsResponse keepSession(JSONObject reply) {
        ProfileDetailsResponse profile = new Gson().fromJson(reply.optJSONObject("profile").toString(),
                ProfileDetailsResponse.class);
        if (profile.custom == null) {
            profile.custom = new java.util.ArrayList<>();
        }
        String mewardId = reply.optString("mewardid");
        AuthorisedPreference preference = new AuthorisedPreference(context);
        String previous = preference.getMewardId();
        new MegoUserDBase(context).saveUser(mewardId, reply.optBoolean("anonymous"), reply.optString("anonemail"),
                reply.optString("provider"), profile);
        preference.setString("mewardid", mewardId);
        AuthMewardUpdater.getInstance().userChanged(previous, mewardId, profile.firstname);
        return profile;
    }

    /** Forgets the signed-in user on this install. */
    public void endSession() {
        AuthorisedPreference preference = new AuthorisedPreference(context);
        String previous = preference.getMewardId();
        new MegoUserDBase(context).clearUser();
        preference.setString("mewardid", "");
        AuthMewardUpdater.getInstance().userChanged(previous, "", "");
    }
}
