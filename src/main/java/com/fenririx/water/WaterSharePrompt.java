/*
 * Presents toggles and buttons for sharing through Facebook, WhatsApp, e-mail, SMS and an in-app
 * newsfeed, keeping the Facebook, Twitter and newsfeed choices in AppSharedData. A single click
 * listener dispatches on view id. Enabling Facebook without an access token starts a login, and
 * the result comes back through onActivityResult to the CallbackManager and then to the registered
 * callback, which sets the flag. The OK button posts to Facebook and to the newsfeed server for
 * whichever flags are set, then closes the screen. Server responses arrive in the IResponseUpdater
 * methods.
 */
package com.fenririx.water;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.telvevel.mevo.R;
import com.telvevel.mevo.model.UserDetailEntity;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.apputil.RippleView;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Share prompt offering Facebook, WhatsApp, e-mail, SMS and in-app feed sharing.
 */
public class WaterSharePrompt extends Activity implements IResponseUpdater {

    public static int statusCode = 0;
    VolleyClient client;
    LinearLayout whatsapp_share, email_share, message_share;
    ImageView fb_setting, mevoshare_setting;
    ImageView twitter_setting_on;
    TwitterLoginImageView twitter_setting;
    /**
     * Created in fb_init. onActivityResult forwards every result to it so that the Facebook login
     * callback can fire.
     */
    private CallbackManager callbackManager;
    private AccessTokenTracker accessTokenTracker;
    AppSharedData sharedData;
    RippleView txtOk;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the views are bound. The login callbacks it registers use fb_setting and
        // sharedData, which are assigned later in this method, before any login can be started by
        // a click.
        fb_init();

        setContentView(R.layout.water_share_prompt);


        fb_setting = (ImageView) findViewById(R.id.fb_setting);
        mevoshare_setting = (ImageView) findViewById(R.id.mevoshare_setting);
        twitter_setting_on = (ImageView) findViewById(R.id.twitter_setting_on);
        whatsapp_share = (LinearLayout) findViewById(R.id.whatsapp_share);
        email_share = (LinearLayout) findViewById(R.id.email_share);
        message_share = (LinearLayout) findViewById(R.id.message_share);
        txtOk = (RippleView) findViewById(R.id.txtOk);
        sharedData = new AppSharedData(this);
        client = new VolleyClient(this, this);

        // The selected state of each toggle mirrors its stored flag when the screen opens.
        fb_setting.setSelected(sharedData.isFbSharingEnabled());
        mevoshare_setting.setSelected(sharedData.isMevoSharingEnabled());

        fb_setting.setOnClickListener(mclick);
        mevoshare_setting.setOnClickListener(mclick);
        whatsapp_share.setOnClickListener(mclick);
        email_share.setOnClickListener(mclick);
        message_share.setOnClickListener(mclick);
        txtOk.setOnClickListener(mclick);

        twitter_setting_on.setOnClickListener(mclick);
    }


    /**
     * Every click goes through this one listener, which compares the clicked view's id with each
     * bound view's id in turn.
     */
    View.OnClickListener mclick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (v.getId() == whatsapp_share.getId()) {
                String text = "The text you wanted to share";

                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // Limiting the intent to the WhatsApp package makes startActivity throw
                // ActivityNotFoundException when that app is absent. The exception is caught and
                // shown as a toast.
                sendIntent.setPackage("com.whatsapp");
                sendIntent.putExtra(Intent.EXTRA_TEXT, text);

                try {
                    startActivity(sendIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(WaterSharePrompt.this, "Whatsapp not installed.", Toast.LENGTH_SHORT).show();
                }
            } else if (v.getId() == email_share.getId()) {
                // ACTION_SENDTO with a mailto URI restricts the chooser to e-mail apps.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "user@mail.example", null));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "subject of email");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "body of email");
                startActivity(Intent.createChooser(emailIntent, "Send mail..."));
            } else if (v.getId() == message_share.getId()) {

                // Above KitKat, a generic text-share chooser opens. On KitKat exactly, the default
                // SMS app named in the secure setting is launched. Below KitKat, an ACTION_MAIN
                // intent with the SMS MIME type is used.
                if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {

                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "Here is the share content body");
                    startActivity(Intent.createChooser(sendIntent, "Share Using"));

                } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {

                    String defaultApplication = Settings.Secure.getString(getContentResolver(), "sms_default_application");
                    PackageManager pm = getPackageManager();
                    Intent defaultIntent = pm.getLaunchIntentForPackage(defaultApplication);
                    // If the default SMS package has no launch intent, the tap does nothing.
                    if (defaultIntent != null) {
                        startActivity(defaultIntent);
                    }
                } else {
                    Intent sendIntent = new Intent(Intent.ACTION_MAIN);
                    sendIntent.addCategory(Intent.CATEGORY_DEFAULT);
                    sendIntent.setType("vnd.android-dir/mms-sms");

                    startActivity(sendIntent);
                }
            } else if (v.getId() == mevoshare_setting.getId()) {
                // Flips the stored newsfeed flag and the toggle's selected state together.
                if (sharedData.isMevoSharingEnabled()) {
                    sharedData.setMevoSharingEnabled(false);
                    mevoshare_setting.setSelected(false);
                } else {
                    sharedData.setMevoSharingEnabled(true);
                    mevoshare_setting.setSelected(true);
                }
            } else if (v.getId() == txtOk.getId()) {
                // Each enabled target is posted to, then the screen finishes straight away. The
                // Facebook post runs asynchronously, and its callback calls finish again and shows
                // a toast.
                if (sharedData.isFbSharingEnabled()) {
                    fb_PostStatus();
                }
                if (sharedData.isTwitterSharingEnabled()) {

                }
                if (sharedData.isMevoSharingEnabled()) {

                    // Queues a newsfeed post for forum 6 tagged "PostForum". The reply only
                    // reaches the logging callbacks below.
                    client.makeRequest("http://api.service.example/api/v3.0/addUserNewsfeed",
                            getRequestParam(6), "PostForum", true, VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_NONE);
                }
                finish();
            } else if (v.getId() == fb_setting.getId()) {

                // Turning Facebook off just clears the flag. Turning it on with an existing token
                // sets it at once; otherwise login starts, and only onSuccess sets the flag and
                // the selection.
                if (sharedData.isFbSharingEnabled()) {
                    MyLogger.println("<<<< setting false");
                    sharedData.setFbSharingEnabled(false);
                    v.setSelected(false);
                } else {

                    AccessToken accessToken = AccessToken.getCurrentAccessToken();
                    MyLogger.println("<<<< setting false 0000 : " + accessToken);

                    if (accessToken == null) {

                        MyLogger.println("<<<< setting false 1111 ");

                        onFacebookInitiate();
                    } else {
                        MyLogger.println("<<<< setting false 2222 ");
                        sharedData.setFbSharingEnabled(true);
                        v.setSelected(true);
                    }
                }


            } else if (v.getId() == twitter_setting_on.getId()) {
                // Turning Twitter off also hides its icon; nothing in this class shows it again.
                sharedData.setTwitterSharingEnabled(false);
                twitter_setting_on.setVisibility(View.GONE);
            }


        }
    };


    //FOR FACEBOOK
    private void onFacebookInitiate() {
        // Requests the publish_actions permission. The outcome returns via onActivityResult to the
        // callback registered in fb_init.
        LoginManager.getInstance().logInWithPublishPermissions(this, Arrays.asList("publish_actions"));
    }


    //FOR FACEBOOK SHARE

    private void fb_PostStatus() {

        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        MyLogger.println("<<<checking link response 1111 : ");

        // Without a current token nothing is posted and no message is shown.
        if (accessToken != null) {
            MyLogger.println("<<<checking link response 2222 : ");

            // Builds a POST to the user's feed with no graph object; its fields come from the
            // parameter bundle set below. executeBatchAsync sends it in the background and calls
            // onCompleted when done.
            GraphRequest request = GraphRequest.newPostRequest(
                    accessToken,
                    "me/feed",
                    null,
                    new GraphRequest.Callback() {
                        @Override
                        public void onCompleted(GraphResponse graphResponse) {

                            MyLogger.println("<<<checking link response " + graphResponse.toString());
                            finish();
                            Toast.makeText(WaterSharePrompt.this, "Posted on facebook", Toast.LENGTH_SHORT).show();
                        }
                    });

            Bundle parameters = new Bundle();

            parameters.putString("icon", "http://api.service.example/images/recipes/2.jpg");
            parameters.putString("link", "http://www.service.example/");
            parameters.putString("caption", "Through GraphApi");
            parameters.putString("picture", "http://api.service.example/images/recipes/2.jpg");
            request.setParameters(parameters);
            GraphRequest.executeBatchAsync(request);
        }
    }

    /**
     * The newsfeed response is only logged; no tag check or UI change follows.
     */
    @Override
    public void onServerResponseSuccess(String c, String response) throws Exception {
        MyLogger.println("<<<< posting to mevo share : " + response);

    }

    @Override
    public void onServerResponseError(String requestTag, String response) {
        MyLogger.println("<<<< posting to mevo share with error : " + response);
    }


    // FACEBOOK CALLBACK AND INITIATE FUNCTION

    private void fb_init() {

        callbackManager = CallbackManager.Factory.create();
        FacebookSdk.sdkInitialize(this);

        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
                MyLogger.println("<<<checking link response initial  : " + oldAccessToken + " current : " + currentAccessToken);
            }
        };


        // Registered on the LoginManager singleton. onSuccess marks the Facebook toggle selected
        // and enabled, onCancel leaves both unchanged, and onError shows the SDK message as a
        // toast.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                MyLogger.println("<<<checking link response 0000 : " + loginResult.toString());
                fb_setting.setSelected(true);
                sharedData.setFbSharingEnabled(true);

            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                MyLogger.println("<<<checking link response error 0000 : " + error);
                Toast.makeText(WaterSharePrompt.this, error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Results must be forwarded here, or the Facebook login callbacks never run.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Logs 'install' and 'app activate' App Events.
        AppEventsLogger.activateApp(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Logs 'app deactivate' App Event.
        AppEventsLogger.deactivateApp(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the tracker created in fb_init so it no longer receives token changes after the
        // activity is gone.
        accessTokenTracker.stopTracking();
    }


    /**
     * Builds the newsfeed JSON body with fixed text, the given forumId (6 gives "forumId":6), the
     * current user's e-mail and type "others". A JSONException yields an empty string.
     */
    private String getRequestParam(long forum) {
        JSONObject json = new JSONObject();

        String request = "";
        try {
            json.put("postMesz", "Testing 123");
            json.put("postTitle", "Title");
            json.put("forumId", forum);
            json.put("email", UserDetailEntity.getInstance(this).getEmail());
            json.put("type", "others");
            request = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request;
    }
}
