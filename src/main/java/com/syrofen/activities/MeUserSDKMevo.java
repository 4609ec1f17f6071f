/*
 * Each public request follows one path: it checks its input, builds a JSON body, shows a progress
 * dialog and posts through MegoAuthorizer.post. Replies that start a session pass through
 * sessionReply, which stores the session via MegoUser.keepSession and caches the returned profile
 * in userObject. Every outcome reaches the screen through respond, which first closes the dialog.
 * Provider sign-ins open the provider's screen, so the screen must forward onActivityResult;
 * socialType and callbackManager carry the request across that round trip.
 */
package com.syrofen.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Patterns;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.syrofen.beans.BasicSetupMevo;
import com.syrofen.beans.ProfileCustomField;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megoauth.MegoAuthorizer;
import com.syrofen.megouser.MegoUser;
import com.syrofen.megouser.MegoUserConfig;
import com.syrofen.megouser.MegoUserException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The user SDK as a screen uses it: email sign-up and login, forgot password, Facebook and Google sign-in,
 * profile and picture updates, sign-out. Each request's result comes back to the screen's IResponseHandler
 * (or the request's own callback) on the main thread; the session itself is kept by MegoUser.
 */
public class MeUserSDKMevo {

    /**
     * Tells the handler which request a reply belongs to, because one handler receives the replies
     * to all of them.
     */
    public enum MegoUserType {
        EMAIL_REG, EMAIL_LOGIN, FORGOT_PASW, FACEBOOK_LOGIN, FACEBOOK_REG, GOOGLE_LOGIN, GOOGLE_REG, PROFILE_UPDATE
    }

    /**
     * On success the exception is null and the response is the profile from the new session. On
     * failure the response is whatever getUserObject holds, which may be an empty profile.
     */
    public interface IResponseHandler {
        void onResponse(MegoUserType type, MegoUserException exception, ProfileDetailsResponse response);
    }

    /**
     * On success the exception is null and the response is the server reply's JSON as text. On
     * failure the response is null.
     */
    public interface IUpdateImage {
        void onDone(MegoUserException exception, String response);
    }

    public interface IRemoveImage {
        void onDone(MegoUserException exception);
    }

    /**
     * Paths relative to the user server, all posted through MegoAuthorizer.post.
     */
    private static final String REGISTER = "me_users/MeUserSdk/register";
    private static final String LOGIN = "me_users/MeUserSdk/login";
    private static final String SOCIAL_LOGIN = "me_users/MeUserSdk/sociallogin";
    private static final String FORGOT_PASSWORD = "me_users/MeUserSdk/forgotpassword";
    private static final String UPDATE_PROFILE = "me_users/MeUserSdk/updateprofile";
    private static final String PICTURE = "me_users/MeUserSdk/profilepicture";
    private static final String REMOVE_PICTURE = "me_users/MeUserSdk/removepicture";
    private static final String LOGOUT = "me_users/MeUserSdk/logout";
    /**
     * Request code passed to startActivityForResult; onActivityResult uses it to pick out the
     * Google result.
     */
    private static final int GOOGLE_SIGN_IN = 9001;
    /**
     * Only sign-up enforces this length; login accepts any non-empty password.
     */
    private static final int MIN_PASSWORD = 6;

    private final Context context;
    private final IResponseHandler handler;
    /**
     * Created on the first Facebook sign-in and kept, so onActivityResult can hand Facebook its
     * result.
     */
    private CallbackManager callbackManager;
    /**
     * Set before a provider screen opens, so a later result is reported under the type that
     * started it (login or registration).
     */
    private MegoUserType socialType;
    /**
     * Filled on first use by getUserObject, then replaced by each session reply.
     */
    private ProfileDetailsResponse userObject;
    /**
     * At most one dialog at a time; null when none is showing.
     */
    private ProgressDialog progress;

    private MeUserSDKMevo(Context context, IResponseHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    /** An SDK object that answers this screen (or fragment) through the handler. */
    public static MeUserSDKMevo getInstance(Context context, IResponseHandler handler) {
        // Each call builds a new object with its own dialog, cache and provider state; nothing is
        // shared between screens.
        return new MeUserSDKMevo(context, handler);
    }

    /**
     * EMAIL_LOGIN (email, password), FORGOT_PASW (email) and the Facebook and Google types (which open the
     * provider's sign-in and ignore the two texts). Input the request can't go with is refused at once.
     */
    public void initialize(MegoUserType type, String email, String password) throws MegoUserException {
        // EMAIL_REG and PROFILE_UPDATE reach the default branch and are refused, since they take
        // other inputs.
        switch (type) {
            case EMAIL_LOGIN: {
                checkEmail(email);
                // Login only needs a non-empty password, so "abc" passes here even though sign-up
                // would refuse it.
                if (password == null || password.length() == 0) {
                    throw new MegoUserException("Please enter your password");
                }
                JSONObject body = new JSONObject();
                // The email is trimmed, but the password is sent exactly as typed.
                put(body, "email", email.trim());
                put(body, "password", password);
                sendSession(type, LOGIN, body);
                break;
            }
            case FORGOT_PASW: {
                checkEmail(email);
                JSONObject body = new JSONObject();
                put(body, "email", email.trim());
                showProgress();
                // No session comes back here, so the reply only decides success or failure and the
                // handler receives the current profile.
                MegoAuthorizer.post(context, FORGOT_PASSWORD, body, new MegoAuthorizer.IServerReply() {
                    @Override
                    public void onReply(JSONObject reply, String error) {
                        respond(MegoUserType.FORGOT_PASW, reply == null ? new MegoUserException(error) : null, getUserObject());
                    }
                });
                break;
            }
            case FACEBOOK_LOGIN:
            case FACEBOOK_REG:
                facebook(type);
                break;
            case GOOGLE_LOGIN:
            case GOOGLE_REG:
                google(type);
                break;
            default:
                throw new MegoUserException(type + " needs the sign-up details");
        }
    }

    /** EMAIL_REG: signs the user up with the details and the profile's custom fields (a guest keeps their account). */
    public void initialize(ArrayList<ProfileCustomField> custom, MegoUserType type, BasicSetupMevo info) throws MegoUserException {
        if (type != MegoUserType.EMAIL_REG) {
            throw new MegoUserException(type + " takes an email and a password");
        }
        checkEmail(info.email);
        // For example, "abcde" (5 characters) is refused and "abcdef" (6) is accepted.
        if (info.password == null || info.password.length() < MIN_PASSWORD) {
            throw new MegoUserException("The password needs at least " + MIN_PASSWORD + " characters");
        }
        if (info.firstname == null || info.firstname.trim().length() == 0) {
            throw new MegoUserException("Please enter your name");
        }
        ProfileDetailsResponse profile = new ProfileDetailsResponse();
        profile.email = info.email.trim();
        profile.firstname = info.firstname.trim();
        // Last name and gender are copied unchecked and may be null.
        profile.lastname = info.lastname;
        profile.gender = info.gender;
        profile.setCustom(custom);
        JSONObject body = new JSONObject();
        put(body, "password", info.password);
        // profileJson drops any "password" key, so the password travels only at the top level of
        // the body.
        put(body, "profile", profileJson(profile));
        sendSession(type, REGISTER, body);
    }

    /** The signed-in user's profile (an empty one when nobody is signed in); change it and pass it to updateProfileDetails. */
    public ProfileDetailsResponse getUserObject() {
        // Read from the store only once. Later calls return the same object, so a caller's edits
        // stay visible until a session reply replaces it. The result is never null.
        if (userObject == null) {
            userObject = new MegoUserDBase(context).fetchUser();
            if (userObject == null) {
                userObject = new ProfileDetailsResponse();
            }
        }
        return userObject;
    }

    /** Sends the changed profile; the handler gets PROFILE_UPDATE. The flag shows a progress dialog meanwhile. */
    public void updateProfileDetails(ProfileDetailsResponse profile, boolean showProgress) {
        // A stored "mewardid" is the test for a signed-in user. Without one, the handler is
        // answered at once and no dialog is shown.
        if (new MegoUserDBase(context).fetchString("mewardid") == null) {
            respond(MegoUserType.PROFILE_UPDATE, new MegoUserException("Nobody is signed in"), getUserObject());
            return;
        }
        if (showProgress) {
            showProgress();
        }
        JSONObject body = new JSONObject();
        put(body, "profile", profileJson(profile));
        MegoAuthorizer.post(context, UPDATE_PROFILE, body, sessionReply(MegoUserType.PROFILE_UPDATE));
    }

    /** Uploads a picture (base64, scaled to the configured size); the reply's JSON holds the new "profilepic". */
    public void updateProfilePicture(String base64Image, final IUpdateImage callback) {
        JSONObject body = new JSONObject();
        // scaled may shrink the picture before upload; if it can't decode the image, the text is
        // sent unchanged.
        put(body, "image", scaled(base64Image));
        MegoAuthorizer.post(context, PICTURE, body, new MegoAuthorizer.IServerReply() {
            @Override
            public void onReply(JSONObject reply, String error) {
                // A failed upload leaves the stored and cached profile untouched.
                if (reply == null) {
                    callback.onDone(new MegoUserException(error), null);
                    return;
                }
                // The store and the cache are updated before the callback runs, so getUserObject
                // already shows the new picture inside it.
                keepPicture(reply.optString("profilepic"));
                callback.onDone(null, reply.toString());
            }
        });
    }

    /**
     * Unlike updateProfileDetails, which reports through the handler, a missing sign-in here is
     * thrown to the caller.
     */
    public void removeProfilePicture(final IRemoveImage callback) throws MegoUserException {
        if (new MegoUserDBase(context).fetchString("mewardid") == null) {
            throw new MegoUserException("Nobody is signed in");
        }
        MegoAuthorizer.post(context, REMOVE_PICTURE, new JSONObject(), new MegoAuthorizer.IServerReply() {
            @Override
            public void onReply(JSONObject reply, String error) {
                if (reply == null) {
                    callback.onDone(new MegoUserException(error));
                    return;
                }
                // "NA" marks "no picture"; MegoUserData.getUser_ImgPath turns it into an empty
                // string.
                keepPicture("NA");
                callback.onDone(null);
            }
        });
    }

    public void onStart() {
    }

    public void onStop() {
        // Closes the dialog so it doesn't outlive the visible screen. A reply arriving later still
        // reaches the handler, and respond then finds no dialog to close.
        hideProgress();
    }

    public void onDestroy() {
        hideProgress();
    }

    /** The screen forwards every activity result; the provider sign-ins read theirs. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Facebook's results go through its callback manager. The manager is null until a Facebook
        // sign-in has started from this object.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        // With socialType still null, no Google sign-in was started from this object, so a result
        // with the same code is ignored.
        if (requestCode == GOOGLE_SIGN_IN && socialType != null) {
            MegoUserType type = socialType;
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            // Every failure of the Google task, including a real error, is reported as a
            // cancellation.
            if (task == null || !task.isSuccessful()) {
                respond(type, new MegoUserException("Google sign-in was cancelled"), getUserObject());
                return;
            }
            GoogleSignInAccount account = task.getResult();
            JSONObject body = new JSONObject();
            put(body, "provider", "google");
            put(body, "userid", account.getId());
            put(body, "token", account.getIdToken());
            put(body, "email", account.getEmail());
            // Falls back to the display name when the account has no given name.
            put(body, "firstname", account.getGivenName() != null ? account.getGivenName() : account.getDisplayName());
            put(body, "lastname", account.getFamilyName());
            // "NA" stands for "no photo", matching what removeProfilePicture stores.
            put(body, "profilepic", account.getPhotoUrl() == null ? "NA" : account.getPhotoUrl().toString());
            sendSession(type, SOCIAL_LOGIN, body);
        }
    }

    /** Signs out on the server and on this install (the install forgets the user even when the server can't be had). */
    public static void logout(final Context context, final SDK_.ILogout callback) {
        // Static, so it works without a screen's SDK object. The callback's flag is true only when
        // the server replied.
        MegoAuthorizer.post(context, LOGOUT, new JSONObject(), new MegoAuthorizer.IServerReply() {
            @Override
            public void onReply(JSONObject reply, String error) {
                // Runs on both success and failure, so the install always forgets the user before
                // the callback is told.
                MegoUser.getInstance(context).endSession();
                // Also signs out of Facebook, so the next Facebook sign-in asks again.
                LoginManager.getInstance().logOut();
                callback.onDone(reply != null, reply != null ? reply.optString("message") : error);
            }
        });
    }

    public static String getMewardId(Context context) {
        return new AuthorisedPreference(context).getMewardId();
    }

    public static String getTokenKey(Context context) {
        return new AuthorisedPreference(context).getTokenKey();
    }

    private void facebook(final MegoUserType type) throws MegoUserException {
        // The provider's login screen is started from an Activity; an application context is
        // refused before any state changes.
        if (!(context instanceof Activity)) {
            throw new MegoUserException("Facebook sign-in needs a screen");
        }
        socialType = type;
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
        // The callback captures this request's type. On success it sends Facebook's user id and
        // token to the social login path, which then follows the same session path as email login.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                AccessToken token = result.getAccessToken();
                JSONObject body = new JSONObject();
                put(body, "provider", "facebook");
                put(body, "userid", token.getUserId());
                put(body, "token", token.getToken());
                sendSession(type, SOCIAL_LOGIN, body);
            }

            @Override
            public void onCancel() {
                respond(type, new MegoUserException("Facebook sign-in was cancelled"), getUserObject());
            }

            @Override
            public void onError(FacebookException error) {
                respond(type, new MegoUserException(String.valueOf(error.getMessage())), getUserObject());
            }
        });
        // The result comes back through the screen's onActivityResult, then callbackManager, then
        // the callback above.
        LoginManager.getInstance().logInWithReadPermissions((Activity) context, Arrays.asList("public_profile", "email"));
    }

    private void google(MegoUserType type) throws MegoUserException {
        if (!(context instanceof Activity)) {
            throw new MegoUserException("Google sign-in needs a screen");
        }
        socialType = type;
        GoogleSignInOptions.Builder options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail().requestProfile();
        // An ID token is requested only when a non-empty key is configured; otherwise getIdToken
        // is null and is sent as JSON null.
        String key = MegoUserConfig.get().getGoogleKey();
        if (key.length() > 0) {
            options.requestIdToken(key);
        }
        Intent intent = GoogleSignIn.getClient((Activity) context, options.build()).getSignInIntent();
        ((Activity) context).startActivityForResult(intent, GOOGLE_SIGN_IN);
    }

    /**
     * The dialog opened here is closed by respond whatever the reply.
     */
    private void sendSession(MegoUserType type, String path, JSONObject body) {
        showProgress();
        MegoAuthorizer.post(context, path, body, sessionReply(type));
    }

    /**
     * Shared by email login, sign-up, social sign-in and profile update. Success stores the
     * session; failure reports the cached or stored profile.
     */
    private MegoAuthorizer.IServerReply sessionReply(final MegoUserType type) {
        return new MegoAuthorizer.IServerReply() {
            @Override
            public void onReply(JSONObject reply, String error) {
                if (reply == null) {
                    respond(type, new MegoUserException(error), getUserObject());
                    return;
                }
                // keepSession's profile becomes the cache, so getUserObject returns the new user
                // from here on.
                userObject = MegoUser.getInstance(context).keepSession(reply);
                respond(type, null, userObject);
            }
        };
    }

    private void respond(MegoUserType type, MegoUserException exception, ProfileDetailsResponse response) {
        // The dialog is closed before the handler runs, so the handler can start another request
        // with its own dialog.
        hideProgress();
        handler.onResponse(type, exception, response);
    }

    private void keepPicture(String link) {
        // saveUser rewrites the whole user row, so the other columns are read back and passed in
        // unchanged. Without a stored profile, only the cache is updated.
        MegoUserDBase db = new MegoUserDBase(context);
        ProfileDetailsResponse profile = db.fetchUser();
        if (profile != null) {
            profile.profilepic = link;
            db.saveUser(db.fetchString("mewardid"), db.isAnonymous(), db.fetchString("anonemail"),
                    db.fetchString("provider"), profile);
        }
        if (userObject != null) {
            userObject.profilepic = link;
        }
    }

    /**
     * Example: with a size of 300 and a 1200×800 image, the scale is 0.25, giving 300×200
     * re-encoded as JPEG at quality 90 in unwrapped base64.
     */
    private String scaled(String base64Image) {
        int size = MegoUserConfig.get().getProfilePictureSize();
        try {
            byte[] bytes = Base64.decode(base64Image, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            // The original text is kept when it isn't an image, when no positive size is
            // configured, or when its longer side already fits.
            if (bitmap == null || size <= 0 || Math.max(bitmap.getWidth(), bitmap.getHeight()) <= size) {
                return base64Image;
            }
            float scale = (float) size / Math.max(bitmap.getWidth(), bitmap.getHeight());
            Bitmap smaller = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            smaller.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return base64Image;
        }
    }

    private void showProgress() {
        // Only shown on a screen that isn't finishing, and only when no dialog is up. The dialog
        // can't be cancelled, so it stays until respond or a lifecycle call closes it.
        if (context instanceof Activity && !((Activity) context).isFinishing() && progress == null) {
            progress = ProgressDialog.show(context, null, "Please wait...", true, false);
        }
    }

    private void hideProgress() {
        if (progress != null) {
            if (progress.isShowing()) {
                progress.dismiss();
            }
            // Cleared even if the dialog was no longer showing, so the next showProgress can open
            // a new one.
            progress = null;
        }
    }

    private static void checkEmail(String email) throws MegoUserException {
        // The address is trimmed before matching, the same way the request bodies trim it; null is
        // refused.
        if (email == null || !Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()) {
            throw new MegoUserException("Please enter a valid email address");
        }
    }

    private static JSONObject profileJson(ProfileDetailsResponse profile) {
        try {
            // Gson serializes the profile and the text is re-parsed into a JSONObject. Fields that
            // Gson leaves out never reach the body.
            JSONObject json = new JSONObject(new Gson().toJson(profile));
            json.remove("password");
            return json;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void put(JSONObject body, String key, Object value) {
        try {
            // A null value is stored as JSON null, so the key is still sent rather than dropped.
            body.put(key, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            // JSONException only arises here for values JSON can't hold, so it is rethrown
            // unchecked instead of burdening every caller.
            throw new IllegalStateException(e);
        }
    }
}
