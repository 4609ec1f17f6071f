/*
 * Shows a weight-analysis graph fragment inside a scroll view and, when the launching intent names
 * a graph, scrolls to it once the fragment has laid out. The "initialFrom" value from the intent
 * goes both into the fragment's arguments and into a one-second delayed scroll whose branch picks
 * which child of the fragment's graphlayout to centre. Two seconds after onCreate, initialize
 * builds the login helper, progress bar, Volley client, image loader and profile SDK handler. A
 * PIC activity result is decoded, saved to a file and uploaded as the profile picture, and the
 * returned path is written back into the stored profile. Server responses are only parsed and
 * logged.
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
import android.view.MenuInflater;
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
import com.telvevel.mevo.misc.BodyStatsActivity;
import com.telvevel.mevo.misc.ShadowActionBar;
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

public class NewWeightTracker extends AppCompatActivity implements IResponseUpdater, ActionBarClicks {
    ShadowActionBar actionBar;
    ScrollView parent_me;
    AppSharedData sharedData;
    ImageLoader loader;
    /**
     * The hosted analysis fragment; the delayed scroll in onCreate reads its graphlayout children
     * and initializeGraphs refreshes it.
     */
    AnalysisWeightGraphFragment fragment2;
    ArrayList<Fragment> fragments=new ArrayList<Fragment>();
    /**
     * Replaced by the intent extra "initialFrom" when present. It is passed to the fragment under
     * the "initialFrom" key and is compared against the caloriesTrackerGraphClick values in the
     * delayed scroll in onCreate.
     */
    String initialFrom="initialFrom";
    /**
     * Assigned only in initialize, so updateProImage depends on initialize having run first.
     */
    private MeUserSDKMevo meUserSDKMevo;

    LoginAuthenticator authentication;

    ProgressBar progress_uploadimage;

    VolleyClient client;
    /**
     * Request code that onActivityResult checks before treating the result as a cropped picture.
     */
    public final int PIC=300;
    Bitmap bmp=null;
    private GestureDetector gestureDetector;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.performance_weighttracker);

        actionBar = new ShadowActionBar(NewWeightTracker.this,
                NewWeightTracker.this, "Weight Tracker", false, false, false, false);
        Utils.setstatusBarColor(R.color.mealplan_header_status,NewWeightTracker.this);
        parent_me = (ScrollView) findViewById(R.id.parent_me);
        sharedData=new AppSharedData(NewWeightTracker.this);
        // Only a non-null extra replaces the default; the default string matches none of the three
        // scroll branches below, so a launch without the extra leaves the view unscrolled.
        if (getIntent() != null && getIntent().getStringExtra("initialFrom") != null) {
            initialFrom = getIntent().getStringExtra("initialFrom");
        }
        fragment2=new AnalysisWeightGraphFragment();
        Bundle args = new Bundle();
        args.putString("initialFrom", this.initialFrom);
        fragment2.setArguments(args);
        // The transaction commits asynchronously, so the fragment's views do not exist yet at this
        // point; this is why the scrolling below waits a second and then posts again.
        getSupportFragmentManager().beginTransaction().replace(R.id.ln_dashContainer, fragment2).commit();
        System.out.println("<<<< dashboarddemo open me dashdemo fragment new work  3333 : "+this.initialFrom);

        // Each branch posts to parent_me rather than scrolling directly, so the scroll runs after
        // any pending layout pass and the child positions are measured.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(initialFrom!=null){
                    System.out.println("<<<< dashboarddemo open me dashdemo fragment new work  4444 : "+initialFrom);
                    if(initialFrom.equalsIgnoreCase("caloriesTrackerGraphClickWater")){
                        parent_me.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    System.out.println("<<<< dashboarddemo open me dashdemo fragment new work  5555 : "+fragment2.graphlayout.getChildAt(3).getTop());
                                    // Scrolls so the view sits half of child 4's height above
                                    // child 3's bottom, e.g. bottom 1200 and height 400 give 1000.
                                    // A null graphlayout or too few children throws, and the catch
                                    // jumps to the bottom instead.
                                    parent_me.scrollTo(0,fragment2.graphlayout.getChildAt(3).getBottom()-fragment2.graphlayout.getChildAt(4).getHeight()/2);
                                }catch (Exception e){
                                    System.out.println("<<<< dashboarddemo open me dashdemo fragment new work  5555 e : "+e);
                                    parent_me.scrollTo(0,parent_me.getBottom());
                                    parent_me.fullScroll(View.FOCUS_DOWN);
                                }

                            }
                        });
                    }
                    else if(initialFrom.equalsIgnoreCase("caloriesTrackerGraphClickTea")){
                        parent_me.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Targets the vertical midpoint of child 4: bottom 1600 with
                                    // height 400 scrolls to 1400.
                                    parent_me.scrollTo(0,fragment2.graphlayout.getChildAt(4).getBottom()-fragment2.graphlayout.getChildAt(4).getHeight()/2);
                                }catch (Exception e){
                                    parent_me.scrollTo(0,parent_me.getBottom());

                                    parent_me.fullScroll(View.FOCUS_DOWN);
                                }

                            }
                        });
                    }
                    else if(initialFrom.equalsIgnoreCase("caloriesTrackerGraphClick")){
                        parent_me.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Targets the vertical midpoint of child 2, computed the same
                                    // way as the other branches.
                                    parent_me.scrollTo(0,fragment2.graphlayout.getChildAt(2).getBottom()-fragment2.graphlayout.getChildAt(2).getHeight()/2);
                                }catch (Exception e){
                                    parent_me.scrollTo(0,parent_me.getBottom());

                                    parent_me.fullScroll(View.FOCUS_DOWN);
                                }

                            }
                        });
                    }
                }

            }
        }, 1000);
        // Until this runs, meUserSDKMevo, client, loader, gestureDetector and progress_uploadimage
        // are all null.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initialize();
            }
        }, 2000);
    }

    /**
     * Refreshes the graphs in the analysis fragment for the current time.
     */
    public void initializeGraphs() {
        // Uses the current time as the reference point for the fragment's graphs; a call before
        // onCreate assigns fragment2 does nothing.
        if(fragment2!=null)
        {
            fragment2.refreshGraphs(Calendar.getInstance().getTimeInMillis());
        }
    }

    public void refreshCoin(){

    }
    @Override
    public void onResume() {
        super.onResume();

        refreshCoin();
        /* Capitalise the first letter of each word of the user's name */
        String name=UserDetailEntity.getInstance(NewWeightTracker.this).getName();
        String ReturnName="";
        if(name.contains(" ")){
            String[] spaceNames=name.split(" ");
            for(int i=0;i<spaceNames.length;i++){
                ReturnName=ReturnName+getCamelString(spaceNames[i])+" ";
            }
        }else{
            ReturnName=getCamelString(name);
        }
        MyLogger.println("<<<< setting name 1111 : "+ReturnName);

    }
    public void initialize()
    {
        this.authentication = new LoginAuthenticator(this);
        this.progress_uploadimage = (ProgressBar) findViewById(R.id.progress_uploadimage);
        this.gestureDetector=new GestureDetector(NewWeightTracker.this,new SingleTapConfirm());
        client=new VolleyClient(NewWeightTracker.this,NewWeightTracker.this);

        loader = new ImageLoader(NewWeightTracker.this);
        // The handler acts only on a PROFILE_UPDATE without error; other types without error are
        // ignored, and any error is shown as a toast regardless of type.
        meUserSDKMevo = MeUserSDKMevo.getInstance(this, new MeUserSDKMevo.IResponseHandler() {
            @Override
            public void onResponse(MeUserSDKMevo.MegoUserType type, MegoUserException error,ProfileDetailsResponse profileDetailsResponse) {
                MyLogger.println("profileDetailsResponse ==== null=="+ profileDetailsResponse);
                if (error == null) {
                    if (type == MeUserSDKMevo.MegoUserType.PROFILE_UPDATE) {

                        // The response is stored as JSON first and then read back and parsed at
                        // 211, so the user detail singleton is built from the same copy that is
                        // persisted.
                        new AppSharedData(NewWeightTracker.this).setMeUserDetail(new Gson().toJson(profileDetailsResponse),"EditprofilemainNew");
                        if(loader!=null)
                            MyLogger.println("<<<<< updated user is hello : "+new AppSharedData(NewWeightTracker.this).getMeUserDetail()+" ==== "+UserDetailEntity.getInstance(NewWeightTracker.this).getPic_path());

                        UserDetailEntity.getInstance(NewWeightTracker.this);
                        UserDetailEntity.setUserDetailData(new Gson().fromJson(new AppSharedData(NewWeightTracker.this).getMeUserDetail(), ProfileDetailsResponse.class),"editprofilemainnew");

                        new MevoMegoUserSync(NewWeightTracker.this);

                        Utils.showToast(NewWeightTracker.this, getResources().getString(R.string.profile_updated));

                        // After a successful update the dashboard opens, the logged-in flag is set
                        // and this activity is closed.
                        Intent intent = new Intent(NewWeightTracker.this, DashBoardDemo.class);
                        startActivity(intent);

                        new AppSharedData(NewWeightTracker.this).setLoggedIn(true);
                        finish();

                    }
                }
                if (error != null) {
                    Toast.makeText(NewWeightTracker.this,error.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onCrossIconClick() {

    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent picData) {
        super.onActivityResult(requestCode, resultCode, picData);
        // Only a PIC request returning RESULT_OK is handled; the result intent must carry the
        // image as a byte array under "bitmap".
        if (requestCode == PIC && resultCode == RESULT_OK) {
            byte[] byteArray = picData.getByteArrayExtra("bitmap");
            bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);

            FileReadWrite obj=new FileReadWrite(NewWeightTracker.this);
            // The encoded image is written to "Cropped.png" in "ScreenShot" before the upload
            // starts, so the local copy exists even if the upload fails.
            obj.writeImageFile(NewWeightTracker.this, Utils.getEncodedImage(bmp), "ScreenShot", "Cropped.png");
            updateProImage(bmp);
        }
    }

    public void updateProImage(final Bitmap bmp) {

        // The progress bar is null until initialize runs, hence the check; the callback below
        // hides it without a check.
        if (progress_uploadimage != null) {
            progress_uploadimage.setVisibility(View.VISIBLE);
        }

        final String image_str;
        image_str = Utils.getEncodedImage(bmp);

        // On success the response must be JSON with a "profilepic" key; if it is missing, the
        // JSONException is caught and logged and the stored profile is left unchanged.
        meUserSDKMevo.updateProfilePicture(image_str, new MeUserSDKMevo.IUpdateImage() {
            @Override
            public void onDone(MegoUserException e, String o) {
                MyLogger.println("<<<checking upload image 0000 : " + e + " " + o);
                progress_uploadimage.setVisibility(View.GONE);
                if (e == null) {
                    try {
                        JSONObject obj2 = new JSONObject(o.toString());
                        String str_1 = obj2.getString("profilepic");

                        UserDetailEntity.getInstance(NewWeightTracker.this).setPic_path(str_1, "editprofilemainnew");

                        MyLogger.println("<<<checking upload image 1111 : " + UserDetailEntity.getInstance(NewWeightTracker.this).getPic_path());

                        // Re-reads the stored profile, replaces only profilepic and stores it
                        // again, so later parses of the stored profile carry the new picture path.
                        ProfileDetailsResponse profileDetailsResponse=new Gson().fromJson(new AppSharedData(NewWeightTracker.this).getMeUserDetail(), ProfileDetailsResponse.class);
                        profileDetailsResponse.profilepic=str_1;
                        new AppSharedData(NewWeightTracker.this).setMeUserDetail(new Gson().toJson(profileDetailsResponse),"EditprofilemainNew1234s");

                    } catch (JSONException e1) {
                        MyLogger.println("<<<checking upload image 2222 : " + e1);

                    }
                }
            }
        });
    }

    /**
     * Uppercases only the first character and keeps the rest as given, e.g. "aBC" becomes "ABC";
     * an empty string is returned as is.
     */
    private String getCamelString(String name){
        String inputString=name;
        char[] charArray = inputString.toCharArray();
        String resultName=inputString;
        if(charArray!=null && charArray.length>0){
            resultName=""+charArray[0];
            resultName=resultName.toUpperCase();
            for(int i=1;i<charArray.length;i++) {
                resultName = resultName+ charArray[i];
            }
        }

        return  resultName;
    }

    /**
     * Builds a JSON body with email, followerEmail, index and type; if a put throws, the error is
     * printed and the empty string is returned instead.
     */
    private String getForumProfile(String loggedInUserEmail,
                                   String followingUserEmail, int i, String callpart) {

        JSONObject object = new JSONObject();
        String result = "";

        try {

            object.put("email", loggedInUserEmail);
            object.put("followerEmail", followingUserEmail);
            object.put("index", i);
            object.put("type", callpart);

            result = object.toString();

        } catch (JSONException e) {

            e.printStackTrace();

        }
        return result;
    }

    /**
     * Delegates to the Volley client with a circular progress prompt and the fetching label;
     * client is null until initialize has run.
     */
    private void makeRequest(String url, String param, String tag,
                             boolean isGetRequest) {

        System.out.println("Param for community forum = " + url + " params "
                + param);
        client.makeRequest(url, param, tag,
                isGetRequest, VolleyClient.PromptTypes.CircleWithMesz,
                AppConstants.LABEL_FETCHING);

    }

    @Override
    public void onServerResponseSuccess(String tag, String response) throws Exception {
        // The builder reads only fields marked with the Expose annotation, so unannotated fields
        // of CommunityProfileEntity stay at their defaults.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        CommunityProfileEntity uploadEntity = gson.fromJson(response, CommunityProfileEntity.class);
        System.out.println("<<<< new me response 0000 : "+response);
        // Counts are read only when a post list is present; they are logged and not stored, and
        // the response tag is not used.
        if (uploadEntity != null && uploadEntity.getPosts() != null) {
            int userpostcount = uploadEntity.getTotalPosts();
            int followerCount=uploadEntity.getTotalFollower();
            int followingCount=uploadEntity.getTotalFollowing();
            System.out.println("<<<< new me response 1111 : "+userpostcount+" : "+followerCount+" : "+followingCount);
        }


    }

    @Override
    public void onServerResponseError(String tag, String error) {
        System.out.println("<<<< new me response error  : "+error);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater=getMenuInflater();
        MyLogger.println("<<<< base activity 0000 : ");
        inflater.inflate(R.menu.body_stats,menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        super.onOptionsItemSelected(item);
        switch (item.getItemId()){
            // The history item opens the body stats screen and reports the selection as handled;
            // other items fall through to the superclass.
            case R.id.history_state:
                startActivity(new Intent(NewWeightTracker.this, BodyStatsActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);


        }
    }

    /**
     * Reports every single tap as handled by returning true from onSingleTapUp; the detector using
     * it is created in initialize.
     */
    private class SingleTapConfirm extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            return true;
        }
    }
}
