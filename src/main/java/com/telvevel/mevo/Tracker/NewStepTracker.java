/*
 * A steps screen that hosts AnalysisStepGraphFragment inside a scroll view. It can scroll to one
 * graph chosen by the "initialFrom" extra, and it offers share and settings menu actions. Work is
 * staged with delays: the fragment is committed in onCreate, the scroll runs one second later, and
 * initialize() runs after two seconds to create the network client, the image loader and the
 * profile SDK handler. A picture result arrives through onActivityResult and is encoded and
 * uploaded by updateProImage. The returned picture path is then written into UserDetailEntity and
 * into the stored profile JSON. The SDK's profile-update callback saves the new profile, opens
 * DashBoardDemo and closes this screen.
 */
package com.telvevel.mevo.Tracker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syrofen.activities.MeUserSDKMevo;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.megouser.MegoUserException;
import com.telvevel.mevo.LoginAuthenticator;
import com.telvevel.mevo.R;
import com.telvevel.mevo.misc.ActionBarClicks;
import com.telvevel.mevo.misc.ShadowActionBar;
import com.telvevel.mevo.model.CommunityProfileEntity;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.recipies.ImageLoader;
import com.fenririx.appdashboard.DashBoardDemo;
import com.fenririx.appdashboard.DashboardBandInitial;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.food.AutomationStepsShareActivity;
import com.fenririx.food.PreviewStepsSetting;
import com.fenririx.profileSetup.MevoMegoUserSync;
import com.fenririx.server.utils.FileReadWrite;
import com.fenririx.server.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class NewStepTracker extends AppCompatActivity implements IResponseUpdater, ActionBarClicks {

    private GestureDetector gestureDetector;
    AppSharedData sharedData;
    ShadowActionBar actionBar;
    AnalysisStepGraphFragment fragment2;
    ScrollView parent_me;

    ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * The default is the literal "initialFrom", which matches none of the three scroll targets, so
     * without the extra no automatic scroll happens.
     */
    String initialFrom = "initialFrom";
    VolleyClient client;
    ImageLoader loader;
    ProgressBar progress_uploadimage;
    private MeUserSDKMevo meUserSDKMevo;
    /**
     * This is the request code checked in onActivityResult. Only a result with this code and
     * RESULT_OK is treated as a new picture.
     */
    public final int PIC = 300;
    Bitmap bmp = null;
    LoginAuthenticator authentication;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.performance_weighttracker);
        actionBar = new ShadowActionBar(NewStepTracker.this,  NewStepTracker.this, "Steps Tracker", false, false, false, false);
        Utils.setstatusBarColor(R.color.mealplan_header_status, NewStepTracker.this);
        parent_me = (ScrollView) findViewById(R.id.parent_me);

        sharedData = new AppSharedData(NewStepTracker.this);
        // A missing extra keeps the default value, so the later equalsIgnoreCase calls never run
        // on null.
        if (getIntent() != null && getIntent().getStringExtra("initialFrom") != null) {
            initialFrom = getIntent().getStringExtra("initialFrom");
        }

        fragment2 = new AnalysisStepGraphFragment();
        Bundle bundle = new Bundle();
        // The same origin value is also handed to the graph fragment as its "initialFrom"
        // argument.
        bundle.putString("initialFrom", initialFrom);
        fragment2.setArguments(bundle);
        // commit() is asynchronous, so the fragment's views may not exist yet. The scroll below
        // reads graphlayout only one second later, and its catch handles the case where the chosen
        // child cannot be read.
        getSupportFragmentManager().beginTransaction().replace(R.id.ln_dashContainer, fragment2).commit();
        System.out.println("<<<< dashboarddemo open me dashdemo fragment new work  3333 : " + initialFrom);

        // After 1000 ms this picks the graph child to centre on, comparing case-insensitively:
        // "caloriesTrackerGraphClickWater" uses child 3, "caloriesTrackerGraphClickTea" uses child
        // 4 and "caloriesTrackerGraphClick" uses child 2. Any other value does nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (initialFrom != null) {
                    System.out.println("<<<< dashboarddemo open me dashdemo fragment new work  4444 : " + initialFrom);
                    if (initialFrom.equalsIgnoreCase("caloriesTrackerGraphClickWater")) {
                        // Posting to parent_me runs the scroll on the UI thread after the work
                        // already queued for that view.
                        parent_me.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    System.out.println("<<<< dashboarddemo open me dashdemo fragment new work  5555 : " + fragment2.graphlayout.getChildAt(3).getTop());
                                    // Scrolls to the bottom of child 3 minus half the height of
                                    // child 3. For example, a bottom of 1500 and a height of 600
                                    // give y = 1500 - 300 = 1200. The integer division rounds
                                    // down.
                                    parent_me.scrollTo(0, fragment2.graphlayout.getChildAt(3).getBottom() -
                                            (fragment2.graphlayout.getChildAt(3).getHeight()) / 2);
                                } catch (Exception e) {
                                    System.out.println("<<<< dashboarddemo open me dashdemo fragment new work  5555 e : " + e);
                                    // If the child is missing or the fragment view is not ready,
                                    // the fallback scrolls the view all the way down instead.
                                    parent_me.scrollTo(0, parent_me.getBottom());
                                    parent_me.fullScroll(View.FOCUS_DOWN);
                                }

                            }
                        });

                    } else if (initialFrom.equalsIgnoreCase("caloriesTrackerGraphClickTea")) {
                        parent_me.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // This uses the same centring formula as the water case,
                                    // applied to child 4.
                                    parent_me.scrollTo(0, fragment2.graphlayout.getChildAt(4).getBottom() -
                                            (fragment2.graphlayout.getChildAt(4).getHeight()) / 2);
                                } catch (Exception e) {
                                    parent_me.scrollTo(0, parent_me.getBottom());
                                    parent_me.fullScroll(View.FOCUS_DOWN);
                                }

                            }
                        });

                    } else if (initialFrom.equalsIgnoreCase("caloriesTrackerGraphClick")) {
                        parent_me.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // This uses the same centring formula, applied to child 2.
                                    parent_me.scrollTo(0, fragment2.graphlayout.getChildAt(2).getBottom() -
                                            (fragment2.graphlayout.getChildAt(2).getHeight()) / 2);
                                } catch (Exception e) {
                                    parent_me.scrollTo(0, parent_me.getBottom());
                                    parent_me.fullScroll(View.FOCUS_DOWN);
                                }

                            }
                        });

                    }
                }
            }
        }, 1000);

        // initialize() runs 2000 ms after onCreate. Until then client, loader, meUserSDKMevo and
        // progress_uploadimage are null, and makeRequest and updateProImage rely on them.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initialize();
            }
        }, 2000);
   }

    public void initializeGraphs(){
        if(fragment2 != null){
            // Passes the current time in milliseconds to refreshGraphs, and does nothing if the
            // fragment has not been created.
            fragment2.refreshGraphs(Calendar.getInstance().getTimeInMillis());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshCoin();
        // Each space-separated word is given a capital first letter. For example, "step walker"
        // becomes "Step Walker " with a trailing space, while a single word gets no trailing
        // space. The result is only logged.
        String name = UserDetailEntity.getInstance(NewStepTracker.this).getName();
        if (name.contains(" ")) {
            String[] arr = name.split(" ");
            name = "";
            for (int i = 0; i < arr.length; i++) {
                name = name + getCamelString(arr[i]) + " ";
            }
        } else {
            name = getCamelString(name);
        }
        MyLogger.println("<<<< setting name 1111 : " + name);
    }

    public void refreshCoin() {
    }

    public void initialize() {

        authentication = new LoginAuthenticator(NewStepTracker.this);
        progress_uploadimage = (ProgressBar) findViewById(R.id.progress_uploadimage);

        gestureDetector = new GestureDetector(NewStepTracker.this, new SingleTapConfirm());
        client = new VolleyClient(NewStepTracker.this, NewStepTracker.this);

        loader = new ImageLoader(NewStepTracker.this);

        // Handles profile SDK responses. A PROFILE_UPDATE with no exception saves the profile
        // JSON, refills UserDetailEntity from it, shows a toast, opens DashBoardDemo, marks the
        // user as logged in and closes this screen. Any exception is shown as a toast instead.
        meUserSDKMevo = MeUserSDKMevo.getInstance(NewStepTracker.this, new MeUserSDKMevo.IResponseHandler() {
            @Override
            public void onResponse(MeUserSDKMevo.MegoUserType megoUserType, MegoUserException responseException, ProfileDetailsResponse profileDetailsResponse) {
                MyLogger.println("profileDetailsResponse ==== null==" + profileDetailsResponse);
                if (responseException == null) {
                    if (megoUserType == MeUserSDKMevo.MegoUserType.PROFILE_UPDATE) {
                        new AppSharedData(NewStepTracker.this).setMeUserDetail(new Gson().toJson(profileDetailsResponse), "EditprofilemainNew");

                        if (loader != null) {
                            MyLogger.println("<<<<< updated user is hello : " + new AppSharedData(NewStepTracker.this).getMeUserDetail() +
                                    " ==== " + UserDetailEntity.getInstance(NewStepTracker.this).getPic_path());
                        }

                        UserDetailEntity.getInstance(NewStepTracker.this);
                        AppSharedData share = new AppSharedData(NewStepTracker.this);
                        // The JSON just saved is read back, so UserDetailEntity is filled from the
                        // stored copy rather than from the response object.
                        ProfileDetailsResponse obj = new Gson().fromJson(share.getMeUserDetail(), ProfileDetailsResponse.class);
                        UserDetailEntity.setUserDetailData(obj, "editprofilemainnew");

                        MevoMegoUserSync sync = new MevoMegoUserSync(NewStepTracker.this);

                        Utils.showToast(NewStepTracker.this, getResources().getString(R.string.profile_updated));

                        Intent reg = new Intent(NewStepTracker.this, DashBoardDemo.class);
                        startActivity(reg);

                        new AppSharedData(NewStepTracker.this).setLoggedIn(true);
                        // Closing this screen after starting DashBoardDemo removes it from the
                        // back stack.
                        finish();
                    }
                }
                if (responseException != null) {
                    Toast.makeText(NewStepTracker.this, responseException.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onBackClick() {
        finish();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent result) {
        super.onActivityResult(requestCode, resultCode, result);

        if (requestCode == PIC && resultCode == RESULT_OK) {
            // The result intent must carry the image as a "bitmap" byte array. If that extra is
            // absent, byteArray is null and reading its length throws.
            byte[] byteArray = result.getByteArrayExtra("bitmap");
            bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            // The picture is also written locally, with the names "ScreenShot" and "Cropped.png",
            // before the upload starts.
            new FileReadWrite(NewStepTracker.this).writeImageFile(NewStepTracker.this,
                    Utils.getEncodedImage(bmp), "ScreenShot", "Cropped.png");
            updateProImage(bmp);
        }
    }

    public void updateProImage(Bitmap bitmap) {
        // The progress bar is looked up in initialize(), so before that runs no spinner is shown.
        if (progress_uploadimage != null) {
            progress_uploadimage.setVisibility(View.VISIBLE);
        }
        String base64 = Utils.getEncodedImage(bitmap);
        // The picture is sent as a Base64 string. On success, the callback expects a JSON body
        // with a "profilepic" field.
        meUserSDKMevo.updateProfilePicture(base64, new MeUserSDKMevo.IUpdateImage() {
            @Override
            public void onDone(MegoUserException responseException, String data) {
                MyLogger.println("<<<checking upload image 0000 : " + responseException + " " + data);
                progress_uploadimage.setVisibility(View.GONE);
                if (responseException == null) {
                    try {
                        // The new picture path goes to UserDetailEntity and is also patched into
                        // the stored profile JSON, so both copies agree. A JSONException is only
                        // logged.
                        JSONObject obj = new JSONObject(data.toString());
                        String profilePic = obj.getString("profilepic");
                        UserDetailEntity.getInstance(NewStepTracker.this).setPic_path(profilePic, "editprofilemainnew");
                        MyLogger.println("<<<checking upload image 1111 : " + UserDetailEntity.getInstance(NewStepTracker.this).getPic_path());
                        ProfileDetailsResponse deatil = new Gson().fromJson(new AppSharedData(NewStepTracker.this).
                                getMeUserDetail(), ProfileDetailsResponse.class);
                        deatil.profilepic = profilePic;
                        new AppSharedData(NewStepTracker.this).setMeUserDetail(new Gson().toJson(deatil),
                                "EditprofilemainNew1234s");
                    } catch (JSONException ex) {
                        MyLogger.println("<<<checking upload image 2222 : " + ex);
                    }
                }
            }
        });
    }

    private class SingleTapConfirm extends GestureDetector.SimpleOnGestureListener {

        /**
         * Returning true marks the single tap as handled.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            return true;
        }
    }

    /**
     * Only the first character is upper-cased and the rest is copied unchanged. For example,
     * "walk" gives "Walk" and "wALK" gives "WALK". An empty string is returned as it is.
     */
    private String getCamelString(String str) {
        char[] array = str.toCharArray();
        if (array != null && array.length > 0) {
            str = "";
            str = ("" + array[0]).toUpperCase();
            for (int i = 1; i < array.length; i++) {
                str = str + array[i];
            }
        }
        return str;
    }


    /**
     * Builds the JSON body for a forum profile request. If any put fails, the initial empty value
     * is returned instead.
     */
    private String getForumProfile(String email, String followerEmail, int index, String type) {
        String params = "";
        JSONObject object = new JSONObject();
        try {
            object.put("email", email);
            object.put("followerEmail", followerEmail);
            object.put("index", index);
            object.put("type", type);
            params = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Sends the request through client, which exists only after initialize() has run. It passes
     * the circle-with-message prompt type and the fetching label.
     */
    private void makeRequest(String api, String param, String tag, boolean showProgress) {
        System.out.println("Param for community forum = " + api + " params " + param);
        client.makeRequest(api, param, tag, showProgress, VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_FETCHING);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.steps_sharemenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        switch (item.getItemId()) {
            case R.id.share:
                Intent shareActivity = new Intent(NewStepTracker.this, AutomationStepsShareActivity.class);
                startActivity(shareActivity);
                return true;

            case R.id.settings_mode:

                // Users who have ever connected a band are sent to the band setup screen; everyone
                // else gets PreviewStepsSetting.
                if (sharedData.isBandConnectedEver()) {
                    Intent mainSettings = new Intent(this, DashboardBandInitial.class);
                    startActivity(mainSettings);
                }else{
                    Intent other_settings = new Intent(this, PreviewStepsSetting.class);
                    startActivity(other_settings);
                }


                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void onServerResponseSuccess(String title, String data) throws Exception {
        // Only fields marked with Gson's @Expose annotation are read from the response.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        CommunityProfileEntity result = gson.fromJson(data, CommunityProfileEntity.class);
        System.out.println("<<<< new me response 0000 : " + data);

        // The counts are read only when the response has posts, and they are logged rather than
        // shown.
        if (result != null && result.getPosts() != null) {

            int posts = result.getTotalPosts();
            int follower = result.getTotalFollower();
            int following = result.getTotalFollowing();
            System.out.println("<<<< new me response 1111 : " + posts + " : " + follower + " : " + following);

        }
    }

    @Override
    public void onServerResponseError(String title, String error) {
        System.out.println("<<<< new me response error  : " + error);
    }

    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onCrossIconClick() {

    }

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onSearchClick() {

    }
}
