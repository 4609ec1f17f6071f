/*
 * Shows a performance screen that hosts an AnalysisGraphFragment in R.id.ln_dashContainer and,
 * after a delay, scrolls the enclosing ScrollView to one of the fragment's graphs. onCreate
 * attaches the fragment at once, queues the scroll for 1000 ms later and calls initialize after
 * 2000 ms, which creates the login helper, server client, image loader, gesture detector and the
 * MeUserSDKMevo handler. Later calls depend on that order, because updateProImage and makeRequest
 * use objects that exist only once initialize has run. An image returned to onActivityResult is
 * saved, uploaded, and its new path written into UserDetailEntity and the stored profile JSON. A
 * profile-update result from the SDK handler instead refreshes the stored profile and moves on to
 * DashBoardDemo.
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

public class NewDashboardMeNewGraphP extends AppCompatActivity implements IResponseUpdater,ActionBarClicks {

    AppSharedData sharedData;
    AnalysisGraphFragment fragment2;
    ArrayList<Fragment> fragments=new ArrayList<>();
    ShadowActionBar actionBar;
    /**
     * Used as both the key and the value of the fragment's argument, and compared against the
     * three scroll targets in onCreate.
     */
    String initialFrom = "initialFrom";
    private GestureDetector gestureDetector;


    private MeUserSDKMevo meUserSDKMevo;
    ImageLoader loader;
    ProgressBar progress_uploadimage;
    VolleyClient client;
    LoginAuthenticator authentication;
    ScrollView parent_me;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.performanceraph);

        actionBar = new ShadowActionBar(this, this, "Performance", false, false, false, false);
        Utils.setstatusBarColor(R.color.mealplan_header_status, this);
        parent_me = (ScrollView) findViewById(R.id.parent_me);

        sharedData = new AppSharedData(this);



        fragment2 = new  AnalysisGraphFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString(initialFrom, initialFrom);
        fragment2.setArguments(bundle2);
        // replace removes whatever is already in the container, so the screen holds one graph
        // fragment even when the activity is recreated.
        getSupportFragmentManager().beginTransaction().replace(R.id.ln_dashContainer, fragment2).commit();





        System.out.println("<<<< dashboarddemo open me dashdemo fragment new work  3333 : "+initialFrom);

        // Reading child positions needs the fragment's layout to exist, so the scroll waits 1000
        // ms after the commit above.
        final Handler handler5 = new Handler();
        handler5.postDelayed(new Runnable() {
            @Override
            public void run() {
                //scroll to the graph matching initialFrom
                if (initialFrom != null) {
                    System.out.println("<<<< dashboarddemo open me dashdemo fragment new work  4444 : "+initialFrom);

                    // Each branch picks one child of the fragment's graphlayout by index: 3 for
                    // the Water key, 4 for the Tea key and 2 for the plain calorie click.
                    if ("caloriesTrackerGraphClickWater".equalsIgnoreCase(initialFrom)) {






                        // post queues the scroll on the UI thread behind work already pending for
                        // the ScrollView, such as layout, so the child's bounds are read after
                        // that work.
                        parent_me.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    System.out.println("<<<< dashboarddemo open me dashdemo fragment new work  5555 : "+fragment2.graphlayout.getChildAt(3).getTop());

                                    // Scroll target is child 3's bottom minus half of its own
                                    // height. For example, a bottom of 1200 and a height of 400
                                    // give y = 1000.
                                    parent_me.scrollTo(0, fragment2.graphlayout.getChildAt(3).getBottom() - fragment2.graphlayout.getChildAt(3).getHeight() / 2);

                                } catch (Exception e) {
                                    System.out.println("<<<< dashboarddemo open me dashdemo fragment new work  5555 e : "+e);

                                    // Fallback for any failure above, for instance getChildAt
                                    // returning null past the last index: jump to the bottom, and
                                    // fullScroll also moves focus downward.
                                    parent_me.scrollTo(0, parent_me.getBottom());
                                    parent_me.fullScroll(View.FOCUS_DOWN);

                                }
                            }
                        });

                    } else if ("caloriesTrackerGraphClickTea".equalsIgnoreCase(initialFrom)) {





                        parent_me.post(new Runnable() {
                            @Override
                            public void run() {
                                try {


                                    // Same midpoint rule with child 4: a bottom of 900 and a
                                    // height of 300 scroll to y = 750.
                                    parent_me.scrollTo(0, fragment2.graphlayout.getChildAt(4).getBottom() - fragment2.graphlayout.getChildAt(4).getHeight() / 2);

                                } catch (Exception e) {

                                    parent_me.scrollTo(0, parent_me.getBottom());
                                    parent_me.fullScroll(View.FOCUS_DOWN);

                                }
                            }
                        });

                    } else if ("caloriesTrackerGraphClick".equalsIgnoreCase(initialFrom)) {




                        parent_me.post(new Runnable() {
                            @Override
                            public void run() {
                                try {


                                    // Same midpoint rule with child 2, the first of the three
                                    // targets.
                                    parent_me.scrollTo(0, fragment2.graphlayout.getChildAt(2).getBottom() - fragment2.graphlayout.getChildAt(2).getHeight() / 2);

                                } catch (Exception e) {

                                    parent_me.scrollTo(0, parent_me.getBottom());
                                    parent_me.fullScroll(View.FOCUS_DOWN);

                                }
                            }
                        });
                    }
                }
            }
        },1000);



        Handler handlerInitializeGraphs = new Handler();
        // initialize runs 2000 ms after onCreate, so client, loader and meUserSDKMevo are null
        // until then.
        handlerInitializeGraphs.postDelayed(new Runnable() {
            @Override
            public void run() {
                initialize();
            }
        },2000);


    }
    /**
     * Redraws the fragment's graphs for the current time; does nothing while fragment2 is null.
     */
    public void initializeGraphs(){
        if (fragment2 != null) {
            fragment2.refreshGraphs(Calendar.getInstance().getTimeInMillis());
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        //coins
        refreshCoin();

        String name = UserDetailEntity.getInstance(this).getName();
        String nameNew = name;
        // Capitalizes each space-separated word and adds a space after each, so "ann lee" becomes
        // "Ann Lee " with a trailing space, while "ann" becomes "Ann" with none. A double space
        // yields an empty part, which getCamelString returns as "", so "a  b" gives "A  B ".
        if (name.contains(" ")) {
            nameNew = "";
            String n[] = name.split(" ");

            for (int p = 0; p < n.length; p++) {
                nameNew = nameNew + getCamelString(n[p]) + " ";
            }

        } else {
            nameNew = getCamelString(name);

        }
        MyLogger.println("<<<< setting name 1111 : " + nameNew);


    }
    public void refreshCoin() {

    }
    /**
     * Creates the helpers the rest of the class relies on; onCreate calls it once from its 2000 ms
     * task.
     */
    public void initialize() {
        authentication = new LoginAuthenticator(this);
        progress_uploadimage = (ProgressBar) findViewById(R.id.progress_uploadimage);

        gestureDetector = new GestureDetector(this, new NewDashboardMeNewGraphP.SingleTapConfirm());

        client = new VolleyClient(this, this);

        loader = new ImageLoader(this);

        // Only a PROFILE_UPDATE result without an error is acted on; any error, whatever the type,
        // is shown as a toast with its message.
        meUserSDKMevo = MeUserSDKMevo.getInstance(this, new MeUserSDKMevo.IResponseHandler() {

            @Override
            public void onResponse(MeUserSDKMevo.MegoUserType megoUserType, MegoUserException e, ProfileDetailsResponse profileDetailsResponse) {

                MyLogger.println("profileDetailsResponse ==== null"+"=="+profileDetailsResponse);

                if (e == null){
                    if(megoUserType == MeUserSDKMevo.MegoUserType.PROFILE_UPDATE){

                        Gson gson = new Gson();
                        // The response is stored as JSON first because setUserDetailData below
                        // parses it back out of AppSharedData rather than taking the object
                        // directly.
                        String json = gson.toJson(profileDetailsResponse);
                        new AppSharedData(NewDashboardMeNewGraphP.this).setMeUserDetail(json, "EditprofilemainNew");
                        if (loader != null)
                            MyLogger.println("<<<<< updated user is hello : " + new AppSharedData(NewDashboardMeNewGraphP.this).getMeUserDetail()+" ==== "+UserDetailEntity.getInstance(NewDashboardMeNewGraphP.this).getPic_path());

                        UserDetailEntity.getInstance(NewDashboardMeNewGraphP.this);
                        UserDetailEntity.setUserDetailData(gson.fromJson(new AppSharedData(NewDashboardMeNewGraphP.this).getMeUserDetail(), ProfileDetailsResponse.class),"editprofilemainnew");

                        new MevoMegoUserSync(NewDashboardMeNewGraphP.this);//sync userdata for both megouser and mevo
                        Utils.showToast(NewDashboardMeNewGraphP.this, getResources().getString(R.string.profile_updated));
                        // After the sync and toast, the user is marked logged in, and finish
                        // removes this screen so back navigation from DashBoardDemo does not
                        // return here.
                        Intent intent = new Intent(NewDashboardMeNewGraphP.this, DashBoardDemo.class);
                        startActivity(intent);
                        new AppSharedData(NewDashboardMeNewGraphP.this).setLoggedIn(true);
                        finish();

                    }
                }
                if(e != null){
                    Toast.makeText(NewDashboardMeNewGraphP.this,e.getMessage(),Toast.LENGTH_SHORT).show();
                }



            }
        });

    }
    /**
     * Returning true from onSingleTapUp tells GestureDetector the tap was consumed.
     */
    private class SingleTapConfirm extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            return true;
        }

    }
    @Override
    public void onServerResponseSuccess(String response1, String s) throws Exception {

        // Only fields carrying Gson's @Expose are read from s, and the three counts are logged
        // only when the parsed entity has a posts list.
        CommunityProfileEntity communityProfileEntity = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(s, CommunityProfileEntity.class);
        System.out.println("<<<< new me response 0000 : "+s);
        if ((communityProfileEntity != null) && (communityProfileEntity.getPosts() != null)) {

            int totalpost = communityProfileEntity.getTotalPosts();
            int totalfollower = communityProfileEntity.getTotalFollower();
            int totalfollowing = communityProfileEntity.getTotalFollowing();

            System.out.println("<<<< new me response 1111 : "+totalpost+" : "+totalfollower+" : "+totalfollowing);

        }



    }

    @Override
    public void onServerResponseError(String response1, String s) {

        System.out.println("<<<< new me response error  : "+s);

    }
    /**
     * ActionBarClicks callbacks: back closes the screen and the other handlers do nothing.
     */
    public void onBackClick() {
        finish();
    }
    public void onCrossIconClick() {

    }

    public void onPremiumClick() {

    }

    public void onFilterClick() {

    }

    public void onBackHeadClick() {

    }

    public void onSearchClick() {

    }
    /**
     * Request code onActivityResult matches for a returned image.
     */
    public final int PIC = 300;
    @Override
    public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (requestCode == PIC && resultCode == RESULT_OK) {
            // The image arrives as a byte array in the "bitmap" extra; it is decoded, saved in
            // encoded form as ScreenShot/Cropped.png, then uploaded.
            byte[] byteArray = data.getByteArrayExtra("bitmap");

            bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            new FileReadWrite(this).writeImageFile(this, Utils.getEncodedImage(bmp), "ScreenShot", "Cropped.png");


            updateProImage(bmp);

        }
    }
    /**
     * Holds the last image decoded in onActivityResult.
     */
    Bitmap bmp = null;

    /**
     * Uploads the string from Utils.getEncodedImage and needs meUserSDKMevo, so it depends on
     * initialize having run.
     */
    public void updateProImage(Bitmap image) {
        if (progress_uploadimage != null)
            progress_uploadimage.setVisibility(View.VISIBLE);
        String b64 = Utils.getEncodedImage(image);
        meUserSDKMevo.updateProfilePicture(b64, new MeUserSDKMevo.IUpdateImage() {
            @Override
            public void onDone(MegoUserException e, String result) {
                MyLogger.println("<<<checking upload image 0000 : "+e+" "+result);
                // The progress bar is hidden on success and failure alike, before the error is
                // checked.
                progress_uploadimage.setVisibility(View.GONE);
                    if (e == null) {
                        try {
                            // result must be JSON with a profilepic field; a parse failure is only
                            // logged, and the old path stays in both stores.
                            String pic_path = new JSONObject(result.toString()).getString("profilepic");
                            UserDetailEntity.getInstance(NewDashboardMeNewGraphP.this).setPic_path(pic_path, "editprofilemainnew");
                            MyLogger.println("<<<checking upload image 1111 : "+UserDetailEntity.getInstance(NewDashboardMeNewGraphP.this).getPic_path());
                            // The stored profile JSON is read, its profilepic replaced and written
                            // back, so it agrees with the path just set on UserDetailEntity.
                            ProfileDetailsResponse response = new Gson().fromJson(new AppSharedData(NewDashboardMeNewGraphP.this).getMeUserDetail(), ProfileDetailsResponse.class);
                            response.profilepic = pic_path;
                            new AppSharedData(NewDashboardMeNewGraphP.this).setMeUserDetail(new Gson().toJson(response), "EditprofilemainNew1234s");
                        } catch (JSONException e1) {
                            MyLogger.println("<<<checking upload image 2222 : "+e1);
                        }


                    }

            }
        });


    }
    /**
     * Upper-cases only the first character and keeps the rest as is, so "mARY" gives "MARY"; an
     * empty string comes back unchanged.
     */
    private String getCamelString(String nameString) {
        char[] chars = nameString.toCharArray();
        if (chars != null) {
            if (chars.length > 0) {
                nameString = ("" + chars[0]).toUpperCase();
                for (int i = 1; i < chars.length; i++) {
                    nameString += chars[i];
                }
            }
        }
        return nameString;
    }
    /**
     * Builds the request body as a JSON object with email, followerEmail, index and type, and
     * returns an empty string if any put throws.
     */
    private String getForumProfile(String email, String otherUserEmail, int pageno, String keyword) {
        String params = "";
        JSONObject objVal = new JSONObject();
        try {
            objVal.put("email", email);
            objVal.put("followerEmail", otherUserEmail);
            objVal.put("index", pageno);
            objVal.put("type", keyword);
            params = objVal.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;

    }
    /**
     * Sends through the VolleyClient created in initialize, showing the circle prompt with the
     * fetching label while the request runs.
     */
    private void makeRequest(String requestCode, String prams, String sessionTransId, boolean abortRequest) {
        System.out.println("Param for community forum = " + requestCode + " params " + prams);
        client.makeRequest(requestCode, prams, sessionTransId, abortRequest, VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_FETCHING);
    }
}
