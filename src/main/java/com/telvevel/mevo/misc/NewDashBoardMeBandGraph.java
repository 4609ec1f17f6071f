/*
 * An Android screen that shows the performance graphs from AnalysisBandGraphFragment inside a
 * scroll view, and handles profile-picture and profile-update results. onCreate commits the
 * fragment and then queues two delayed tasks. After one second it may scroll to a graph row chosen
 * by initialFrom. After two seconds it calls initialize(), which creates the network client and
 * the profile SDK. Picture results from onActivityResult are saved to a file and uploaded through
 * the SDK, and the returned path is written back into the stored profile JSON. Server responses
 * arrive through IResponseUpdater and are parsed and logged.
 */
package com.telvevel.mevo.misc;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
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
import com.telvevel.mevo.Tracker.AnalysisBandGraphFragment;
import com.telvevel.mevo.model.CommunityProfileEntity;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.recipies.ImageLoader;
import com.fenririx.appdashboard.DashBoardDemo;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.profileSetup.MevoMegoUserSync;
import com.fenririx.server.utils.FileReadWrite;
import com.fenririx.server.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class NewDashBoardMeBandGraph extends AppCompatActivity  implements IResponseUpdater, ActionBarClicks {

    ShadowActionBar actionBar;
    VolleyClient client;

    ImageLoader loader;
    private MeUserSDKMevo meUserSDKMevo;
    LoginAuthenticator authentication;
    ProgressBar progress_uploadimage;
    private GestureDetector gestureDetector;
    AppSharedData sharedData;
    /**
     * Shared by the delayed scroll tasks in onCreate and by initializeGraphs; the scroll tasks
     * read its graphlayout children.
     */
    AnalysisBandGraphFragment fragment2;
    ScrollView parent_me;

    ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * Sent to the fragment as the "initialFrom" argument and compared, ignoring case, against
     * three graph keys to choose the scroll target.
     */
    String initialFrom="initialFrom";
    /**
     * Request code that onActivityResult matches, together with RESULT_OK, before it reads the
     * picture extra.
     */
    public final int PIC = 300;
    /**
     * Holds the last bitmap decoded in onActivityResult.
     */
    Bitmap bmp = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.performanceraph);
        actionBar = new ShadowActionBar(this, this, "Performance", false, false, false, false);
        Utils.setstatusBarColor(R.color.mealplan_header_status, this);
        parent_me = (ScrollView) findViewById(R.id.parent_me);
        sharedData = new AppSharedData(this);

         fragment2 = new AnalysisBandGraphFragment();

        Bundle bundle2 = new Bundle();
        bundle2.putString("initialFrom", initialFrom);
        fragment2.setArguments(bundle2);

        getSupportFragmentManager().beginTransaction().replace(R.id.ln_dashContainer, fragment2).commit();

        System.out.println("<<<< dashboarddemo open me dashdemo fragment new work  3333 : "+initialFrom);


        new Handler().postDelayed(new Runnable() {
            @Override public void run() {

                if(initialFrom!=null){
                System.out.println("<<<< dashboarddemo open me dashdemo fragment new work  4444 : "+initialFrom);

                if (initialFrom.equalsIgnoreCase("caloriesTrackerGraphClickWater")) {
                    // Posting to the scroll view's queue defers the measurement until the view has
                    // handled pending work, so getBottom and getHeight return laid-out values.
                    parent_me.post(new Runnable() {
                        @Override public void run() {
                            try {
                                System.out.println("<<<< dashboarddemo open me dashdemo fragment new work  5555 : "+fragment2.graphlayout.getChildAt(3).getTop());

                                // Scrolls so the vertical centre of the fourth graph row sits at
                                // the top of the view: bottom of child 3 minus half the height of
                                // child 3. For a bottom of 1200 and a height of 400, that is 1000.
                                parent_me.scrollTo(0,fragment2.graphlayout.getChildAt(3).getBottom()-fragment2.graphlayout.getChildAt(3).getHeight()/2);

                            }catch (Exception e){

                                System.out.println("<<<< dashboarddemo open me dashdemo fragment new work  5555 e : "+e);
                                // Fallback when the child lookup fails, for example when
                                // graphlayout has fewer than four children and getChildAt returns
                                // null: jump to the scroll view's bottom and then force a full
                                // scroll down.
                                parent_me.scrollTo(0,parent_me.getBottom());
                                parent_me.fullScroll(ScrollView.FOCUS_DOWN);
                            }
                        }
                    });


                } else if (initialFrom.equalsIgnoreCase("caloriesTrackerGraphClickTea")) {
                    parent_me.post(new Runnable() {
                        @Override public void run() {
                            try {
                                // Same midpoint formula for the fifth row: a bottom of 1600 and a
                                // height of 400 give a scroll of 1400.
                                parent_me.scrollTo(0,fragment2.graphlayout.getChildAt(4).getBottom()-fragment2.graphlayout.getChildAt(4).getHeight()/2);
                            }catch (Exception e){
                                parent_me.scrollTo(0,parent_me.getBottom());
                                parent_me.fullScroll(ScrollView.FOCUS_DOWN);
                            }
                        }
                    });


                } else if (initialFrom.equalsIgnoreCase("caloriesTrackerGraphClick")) {
                    parent_me.post(new Runnable() {
                        @Override public void run() {
                            try {
                                // Third row. A bottom of 800 and a height of 300 give 800 - 150 =
                                // 650.
                                parent_me.scrollTo(0,fragment2.graphlayout.getChildAt(2).getBottom()-fragment2.graphlayout.getChildAt(2).getHeight()/2);
                            }catch (Exception e){

                                parent_me.scrollTo(0,parent_me.getBottom());
                                parent_me.fullScroll(ScrollView.FOCUS_DOWN);
                            }
                        }
                    });


                }

                }

            }
        }, 1000);

        // The client, loader and meUserSDKMevo stay null until this runs two seconds after
        // creation, so updateProImage and makeRequest need it to have run first.
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                initialize();
            }
        }, 2000);

    }

    /**
     * Reloads the fragment's graphs for the current moment, given in epoch milliseconds; it does
     * nothing if the fragment was never created.
     */
    public void initializeGraphs(){
        if (fragment2!=null){
            fragment2.refreshGraphs(Calendar.getInstance().getTimeInMillis());
        }
    }
    @Override public void onResume() {
        super.onResume();

        refreshCoin();
        // Capitalises the first letter of each space-separated word and adds a trailing space
        // after each one. For example, "ab cd" becomes "Ab Cd ", and a double space yields an
        // empty word that passes through unchanged. The result is only logged.
        String set_name = UserDetailEntity.getInstance(this).getName();
        if (set_name.contains(" ")) {
            String s[] = set_name.split(" ");
            String val = "";
            for (int i = 0; i < s.length; i++) {
                val = val + getCamelString(s[i]) + " ";
            }
            set_name = val;
        } else {
            set_name = getCamelString(set_name);
        }
        MyLogger.println("<<<< setting name 1111 : " + set_name);

    }


    public void initialize() {
        authentication = new LoginAuthenticator(this);
        progress_uploadimage = (ProgressBar) findViewById(R.id.progress_uploadimage);
        // The gesture detector uses SingleTapConfirm, which reports each single tap-up as handled.
        gestureDetector = new GestureDetector(this, new SingleTapConfirm());
        client = new VolleyClient(this, this);


        loader = new ImageLoader(this);
        // The SDK handler runs for every SDK response. Only a PROFILE_UPDATE with no exception
        // takes the success path. Any exception is shown as a toast instead.
        meUserSDKMevo = MeUserSDKMevo.getInstance(this, new MeUserSDKMevo.IResponseHandler() {
            @Override public void onResponse(MeUserSDKMevo.MegoUserType megoUserType, MegoUserException e, ProfileDetailsResponse profileDetailsResponse) {
                MyLogger.println("profileDetailsResponse ==== null==" + profileDetailsResponse);

                if(e==null && megoUserType==MeUserSDKMevo.MegoUserType.PROFILE_UPDATE){
                    // The response is serialised and stored first. UserDetailEntity is then
                    // rebuilt by reading that stored JSON back, so the in-memory user matches what
                    // was saved.
                    String body = new Gson().toJson(profileDetailsResponse);
                    new AppSharedData(NewDashBoardMeBandGraph.this).setMeUserDetail(body, "EditprofilemainNew");

                    if(loader!=null){
                        AppSharedData sharedData = new AppSharedData(NewDashBoardMeBandGraph.this);
                        MyLogger.println("<<<<< updated user is hello : " + sharedData.getMeUserDetail() + " ==== " + UserDetailEntity.getInstance(NewDashBoardMeBandGraph.this).getPic_path());
                    }

                    UserDetailEntity.getInstance(NewDashBoardMeBandGraph.this);
                    UserDetailEntity.setUserDetailData(new Gson().fromJson(new AppSharedData(NewDashBoardMeBandGraph.this).getMeUserDetail(), ProfileDetailsResponse.class), "editprofilemainnew");
                    new MevoMegoUserSync(NewDashBoardMeBandGraph.this);
                    Utils.showToast(NewDashBoardMeBandGraph.this, getResources().getString(R.string.profile_updated));

                    // After a successful update the dashboard is started, the logged-in flag is
                    // set, and this screen finishes, so no later callback touches it.
                    Intent intent2 = new Intent(NewDashBoardMeBandGraph.this, DashBoardDemo.class);
                    startActivity(intent2);

                    AppSharedData appSharedData = new AppSharedData(NewDashBoardMeBandGraph.this);
                    appSharedData.setLoggedIn(true);
                    finish();

                }

                if (e != null) {
                    Toast.makeText(NewDashBoardMeBandGraph.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            }
        });



    }



    @Override public void onBackClick() {
        finish();

    }

    @Override public void onBackHeadClick() {

    }

    @Override public void onFilterClick() {

    }

    @Override public void onSearchClick() {

    }

    @Override public void onCrossIconClick() {

    }

    @Override public void onPremiumClick() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Expects the result intent to carry the cropped image as a byte array under "bitmap". It
        // is decoded, saved as "Cropped.png" in the "ScreenShot" location, and then uploaded.
        if (requestCode == PIC && resultCode == RESULT_OK) {
            byte[] arr = data.getByteArrayExtra("bitmap");
            bmp = BitmapFactory.decodeByteArray(arr, 0, arr.length);
            FileReadWrite fileReadWrite = new FileReadWrite(NewDashBoardMeBandGraph.this);
            fileReadWrite.writeImageFile(NewDashBoardMeBandGraph.this, Utils.getEncodedImage(bmp), "ScreenShot", "Cropped.png");
            updateProImage(bmp);
        }
    }



    public void updateProImage(Bitmap bitmap) {
        if(progress_uploadimage!=null)
            progress_uploadimage.setVisibility(View.VISIBLE);

        // The image is encoded once here and sent through the SDK. The progress bar is shown
        // before the call and hidden in the callback whatever the outcome.
        final String encodedImage = Utils.getEncodedImage(bitmap);
        meUserSDKMevo.updateProfilePicture(encodedImage, new MeUserSDKMevo.IUpdateImage() {
            @Override public void onDone(MegoUserException megoUserException, String responce) {
                MyLogger.println("<<<checking upload image 0000 : " + megoUserException + " " + responce);
                progress_uploadimage.setVisibility(View.GONE);
                if (megoUserException == null) {
                    try {
                        // On success the response must be JSON with a "profilepic" string. That
                        // path is written to UserDetailEntity and patched into the stored profile
                        // JSON so both agree. A JSONException is only logged, leaving the earlier
                        // path in place.
                        JSONObject jsonObject = new JSONObject(responce.toString());
                        String oldimage = jsonObject.getString("profilepic");
                        UserDetailEntity.getInstance(NewDashBoardMeBandGraph.this).setPic_path(oldimage, "editprofilemainnew");
                        AppSharedData sharedData = new AppSharedData(NewDashBoardMeBandGraph.this);
                        MyLogger.println("<<<checking upload image 1111 : " + UserDetailEntity.getInstance(NewDashBoardMeBandGraph.this).getPic_path());
                        ProfileDetailsResponse detailsResponse = new Gson().fromJson(sharedData.getMeUserDetail(), ProfileDetailsResponse.class);
                        detailsResponse.profilepic = oldimage;
                        new AppSharedData(NewDashBoardMeBandGraph.this).setMeUserDetail(new Gson().toJson(detailsResponse), "EditprofilemainNew1234s");
                    } catch (JSONException e) {
                        MyLogger.println("<<<checking upload image 2222 : " + e);
                    }
                }

            }
        });
    }





    /**
     * Upper-cases only the first character and copies the rest unchanged, so "aBC" becomes "ABC".
     * An empty string has no characters and is returned as it is.
     */
    private String getCamelString(String inputString) {
        char ar[] = inputString.toCharArray();
        if (ar != null && ar.length > 0) {
            inputString = ar[0] + "";
            inputString = inputString.toUpperCase();
            for (int i = 1; i < ar.length; i++) {
                inputString = inputString + ar[i];
            }

        }
        return inputString;
    }

    public void refreshCoin(){
    }

    /**
     * Returning true from onSingleTapUp marks a single tap as consumed by the detector.
     */
    private class SingleTapConfirm extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            return true;
        }
    }

    /**
     * Builds a request body with the keys email, followerEmail, index and type. If a put throws,
     * the exception is printed and an empty string is returned.
     */
    private String getForumProfile(String email, String otherEmail, int pageNo,
                                   String header) {
        JSONObject jsonObject = new JSONObject();
        String param = "";
        try {
            jsonObject.put("email", email);
            jsonObject.put("followerEmail", otherEmail);
            jsonObject.put("index", pageNo);
            jsonObject.put("type", header);
            param = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }

    /**
     * Forwards to the Volley client with a circular prompt and the fetching label. The client is
     * only set once initialize() has run.
     */
    private void makeRequest(String url, String params, String tag,
                             boolean isShowProgress) {
        System.out.println("Param for community forum = " + url + " params "
                + params);
        // Show Prompt on network call
        client.makeRequest(url, params, tag, isShowProgress,
                VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_FETCHING);
    }


    @Override
    public void onServerResponseSuccess(String service, String body) throws Exception {

        CommunityProfileEntity profile = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation().create().fromJson(body,
                        CommunityProfileEntity.class);
        System.out.println("<<<< new me response 0000 : "+body);

        if (profile!=null && profile.getPosts() != null) {
            int posts=profile.getTotalPosts();
            int follower=profile.getTotalFollower();
            int following=profile.getTotalFollowing();

            System.out.println("<<<< new me response 1111 : "+posts+" : "+follower+" : "+following);

        }
    }

    /**
     * Errors are only printed; the screen's state is left as it was.
     */
    @Override
    public void onServerResponseError(String service, String errorBody) {
        System.out.println("<<<< new me response error  : "+errorBody);
    }
}
