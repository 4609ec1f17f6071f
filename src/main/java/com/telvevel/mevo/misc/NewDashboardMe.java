/*
 * Builds a profile dashboard screen as a support-library Fragment. It shows the user's name,
 * email, goal and coin balance, hosts a two-page ViewPager with a food page and an analysis graph
 * page, and lists a nine-entry menu whose row positions map to the activities they open. Tapping
 * the profile picture opens a picker for a result. The bitmap that comes back is saved, uploaded
 * through MeUserSDKMevo, and the returned path is written to UserDetailEntity and to the stored
 * profile JSON. Band connection state comes in two ways: a broadcast receiver registered in
 * onStart and unregistered in onStop, and the connectStatue callback. Both feed connectionStatus,
 * which the menu's drive entry reads to choose which activity to open. onCreateView must run
 * first, because it sets the static instance, the views, the preference helpers and the network
 * and billing clients that the other methods use.
 */
package com.telvevel.mevo.misc;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mevoblogs.MevoBlogManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syrofen.activities.MeUserSDKMevo;
import com.syrofen.activities.MegoUserEventLogger;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.activities.SDK_;
import com.syrofen.megobase.handler.MegoBaseController;
import com.syrofen.megouser.MegoUserException;
import com.syrofen.merchandising.transaction.ICoinsInfo;
import com.syrofen.merchandising.transaction.IPurchase;
import com.syrofen.merchandising.transaction.PurchaseItem;
import com.syrofen.merchandising.utility.IABManager;
import com.telvevel.mevo.LoginAuthenticator;
import com.telvevel.mevo.LoginNew.ProfileInfo;
import com.telvevel.mevo.LoginNew.WelcomeScreenNew;
import com.telvevel.mevo.TelvevelAnalytics;
import com.telvevel.mevo.R;
import com.telvevel.mevo.community.ForumDetailRecycler;
import com.telvevel.mevo.dao.DaoHandler;
import com.telvevel.mevo.editProfile.EditProfileMainNew;
import com.telvevel.mevo.favourites.FavouritesActvityNew;
import com.telvevel.mevo.fitapps.FitSharedPrefreces;
import com.telvevel.mevo.mego.meward.ContestActivity;
import com.telvevel.mevo.mego.meward.PurchaseHandler;
import com.telvevel.mevo.model.CommunityProfileEntity;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.padometer.StepService;
import com.telvevel.mevo.recipies.ImageLoader;
import com.telvevel.mevo.recipies.PremiumStar;
import com.telvevel.mevo.recipies.RecipeMainFinal;
import com.telvevel.mevo.remindertracker.ReminderSynch;
import com.fenririx.app.analytics.AppAnalytics;
import com.fenririx.appdashboard.DashBoardDemo;
import com.fenririx.appdashboard.DashBoardMenuAdapterNew;
import com.fenririx.appdashboard.DashboardBandInitial;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appdb.FatToFitDB;
import com.fenririx.appdb.SettingSharedData;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.earnredeem.RateUsNew;
import com.fenririx.food.CaloriesTrackerMain;
import com.fenririx.profileSetup.GoalActivity;
import com.fenririx.profileSetup.MevoMegoUserSync;
import com.fenririx.profileSetup.ProfileInfoPrompt;
import com.fenririx.server.utils.FileReadWrite;
import com.fenririx.server.utils.Utils;
import com.fenririx.water.Utility;
import com.jalvefen.demonew.BandResponseInterface;
import com.jalvefen.demonew.ConnectionService;
import com.jalvefen.demonew.MainWristActivity;
import com.jalvefen.demonew.util.AppPreference;
import com.melsavia.android_melsavia_ble.bluetooth.WristBandDevice;
import com.melsavia.android_melsavia_ble.model.Result;
import com.melsavia.android_melsavia_ble.model.WristBand;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the callback for four sources at once. IABManager reports coin totals through totalCoins
 * and fetchError. VolleyClient responses arrive in onServerResponseSuccess and
 * onServerResponseError. Purchase lists arrive in purchaseStatus. Band events arrive through
 * connectStatue, while the other band callbacks do nothing.
 */
public class NewDashboardMe extends Fragment implements ICoinsInfo, IResponseUpdater, BandResponseInterface,IPurchase {
    /**
     * Assigned in onCreateView each time a view is built, so it holds the fragment that built its
     * view most recently, and it stays null until the first onCreateView.
     */
    public static NewDashboardMe instance;
    public static boolean isAnyItemPurchased;
    View view;
    RelativeLayout profile_setup, id_favourite, prformance_setup, rlDairy,changeGoal;
    CardView change_goal_card;
    ImageView profilePic, camera_indicator,profilePicimg;
    ImageLoader loader,imageLoader;
    RecyclerView menuItems;

    private GestureDetector gestureDetector;

    /**
     * Set only in onAttach, and only when the context is an Activity. The many (Activity) casts in
     * this class depend on that, and it stays null if the fragment is attached to anything else.
     */
    private Context mContext;
    MyPagerAdapter pagerAdapter;
    ViewPager pager;

    /**
     * Position 0 holds MeFoodFragment and position 1 holds the AnalysisGraphFragment, so the order
     * of the add calls sets the tab order. The list is a field and onCreateView appends to it, but
     * the adapter only ever reads positions 0 and 1 because PAGE_COUNT is 2.
     */
    ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    AnalysisGraphFragment fragment2;
    /**
     * Request code for the profile picture picker started from the touch listener;
     * onActivityResult matches it to take the returned bitmap.
     */
    public final int PIC = 300;
    final int REQUEST_CODE_ACCOUNT_PERMISSION = 999;
    TextView etEditProfile, personal_tab, stats_tab, accountType, username, email, goal_type, caloriesGoal, totalcredits;
    TextView cal_consumed, cal_burnt, cal_left, allocated_cal,redeem_setup;
    ProgressBar progressBarCalories, progress_uploadimage;
    DashBoardMenuAdapterNew adapter;
    ArrayList<String> listDataHeader;
    AppPreference appPreference;
    FitSharedPrefreces fitSharedData;
    ConnectionService mBoundService;
    FatToFitDB db;
    SettingSharedData settingSharedData;
    LoginAuthenticator authentication;
    IABManager iabManager;
    private MevoBlogManager blogManager;
    String boxID = "";
    /**
     * Holds the most recent bitmap returned by the picker, assigned in onActivityResult before it
     * is shown and uploaded.
     */
    Bitmap bmp = null;
    FrameLayout footer_banner;
    AppSharedData sharedData;
    ImageView settings;
    /**
     * Written only through setConnectionStatus. Menu item 2 reads it to open MainWristActivity
     * when true and DashboardBandInitial when false.
     */
    boolean connectionStatus = false;
    /**
     * Time of the last MainWristActivity launch from onConnected. It starts at 0, so the first
     * connection always passes the 2000 ms gap check.
     */
    long intentTime;
    VolleyClient client;
    private MeUserSDKMevo meUserSDKMevo;
    /**
     * Copied from the fragment arguments in onCreateView and passed on unchanged to the analysis
     * graph page.
     */
    String initialFrom;

    public NewDashboardMe() {
    }
    /**
     * Returns whatever onCreateView stored last, or null if no view has been created yet; callers
     * must handle null.
     */
    public static synchronized NewDashboardMe getInstance() {
        return instance;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is kept only when it is an Activity, because every later use casts it to
        // Activity.
        if (context instanceof Activity){
            this.mContext =(Activity) context;
        }
    }
    /**
     * The order of steps matters. Views are looked up first, then the click handlers are wired,
     * then the pager pages are built from the arguments, then setMenuDataHere runs, and initialize
     * runs last. initialize uses changeGoal, found here, and setMenuDataHere creates appPreference
     * and fitSharedData, which the band and logout code need later.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.dashboard_diaryme_new, container, false);
        instance = this;
        accountType = (TextView) view.findViewById(R.id.accountType);
        totalcredits = (TextView) view.findViewById(R.id.totalcredits);
        change_goal_card=(CardView)view.findViewById(R.id.change_goal_card);
        changeGoal=(RelativeLayout)view.findViewById(R.id.changeGoal);
        profile_setup = (RelativeLayout) view.findViewById(R.id.profile_setup);
        id_favourite = (RelativeLayout) view.findViewById(R.id.id_favourite);
        etEditProfile = (TextView) view.findViewById(R.id.etEditProfile);
        prformance_setup = (RelativeLayout) view.findViewById(R.id.prformance_setup);
        rlDairy = (RelativeLayout) view.findViewById(R.id.rlDairy);
        goal_type = (TextView) view.findViewById(R.id.goal_type);
        redeem_setup = (TextView) view.findViewById(R.id.redeem_setup);
        footer_banner =(FrameLayout)view.findViewById(R.id.more_footerid);

        blogManager = new MevoBlogManager(getActivity());

        // Anonymous users see the register label in place of the edit label.
        if (new SettingSharedData(mContext).isAnonymous()) {
            etEditProfile.setText(getResources().getString(R.string.register));
        }

        // The anonymous check runs again at click time, so a user who registers after the view was
        // built is sent to AnalysisGraphActivity rather than ProfileInfo. That branch first logs
        // the same click to three analytics sinks.
        profile_setup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (new SettingSharedData(mContext).isAnonymous()) {
                    Intent intent = new Intent(mContext, ProfileInfo.class);
                    startActivity(intent);
                } else {
                    TelvevelAnalytics.LogEvent( (Activity)mContext,"Dashboard", "More", "Edit Profile");

                    AppAnalytics.sendSingleLogEvent((Activity)mContext, "Home", "Me", "Profile Setup");
                    MegoUserEventLogger.initializeEvent(getActivity(), "Profile Setup");
                    startActivity(new Intent((Activity)mContext, AnalysisGraphActivity.class));
                }
            }
        });

        id_favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TelvevelAnalytics.LogEvent( (Activity)mContext, "Dashboard", "More", "Favourites");
                AppAnalytics.sendSingleLogEvent(getActivity(),"Home","Favourites","Click");
                MegoUserEventLogger.initializeEvent(getActivity(), "Favourites");
                Intent favIntent = new Intent(getActivity(), FavouritesActvityNew.class);
                startActivity(favIntent);

            }
        });
        // Opens the performance graph screen after logging one analytics event.
        prformance_setup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TelvevelAnalytics.LogEvent((Activity) mContext, "Dashboard", "More", "My Performance");

                Intent performanceIntent = new Intent(getActivity(), NewDashboardMeNewGraphP.class);
                startActivity(performanceIntent);
            }
        });
        rlDairy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent calIntent = new Intent(getActivity(), CaloriesTrackerMain.class);
                startActivity(calIntent);
            }
        });

        // sharedData is created here, so refreshCoin, totalCoins, purchaseStatus and the band
        // methods all depend on onCreateView having run.
        sharedData = new AppSharedData((Activity) mContext);
        // getArguments() must not be null. A fragment created without an arguments bundle throws a
        // NullPointerException here, while a missing key only gives an empty string.
        initialFrom = getArguments().getString("initialFrom", "");
        // The graph page gets its own Bundle holding the same initialFrom value, so it can read it
        // without going through this fragment.
        fragment2 = new AnalysisGraphFragment();
        Bundle bundle = new Bundle();
        bundle.putString("initialFrom", initialFrom);
        fragment2.setArguments(bundle);
        fragments.add(new MeFoodFragment());
        fragments.add(fragment2);

        getChildFragmentManager();

        // The menu is built before initialize, because initialize does not create the preference
        // helpers that the menu code sets up.
        setMenuDataHere();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 100);

        // initialize is what assigns username, so the null check below only passes once initialize
        // has found that view in the layout.
        initialize();
        if(username!=null) {
            username.setText(UserDetailEntity.getInstance((Activity)mContext).getName());
        }
        return view;
    }

    /**
     * Runs on every return to the screen. It shows the stored coin total at once, rather than
     * waiting for the IABManager callback, then rewrites the name and the goal label from
     * UserDetailEntity.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshCoin();
        // getName() must not return null, because contains below is called on it without a check.
        String name = UserDetailEntity.getInstance((Activity) mContext).getName();
        String nameString = "";
        // Each space-separated word is capitalised and followed by a space. "ab cd" becomes "Ab Cd
        // " with a trailing space. "a  b" splits into "a", "" and "b", and gives "A  B ", so
        // doubled spaces are kept. A single word such as "ab" becomes "Ab" with no trailing space.
        if (name.contains(" ")) {
            String[] nameList = name.split(" ");
            for (int index = 0; index < nameList.length; index++) {
                nameString = nameString + getCamelString(nameList[index]) + " ";
            }
        } else {
            nameString = getCamelString(name);
        }
        MyLogger.println("<<<< setting name 1111 : " + nameString);

        if(username!=null){
            username.setText(nameString);
        }

        // The goal label is compared ignoring case against three values. Any other value,
        // including an empty one, leaves the label as it was.
        if (mContext != null && isAdded()) {
            if (UserDetailEntity.getInstance((Activity) mContext).getGoalType().equalsIgnoreCase("loss")) {
                goal_type.setText(((Activity) mContext).getResources().getString(R.string.weight_loss));
            } else if (UserDetailEntity.getInstance((Activity) mContext).getGoalType().equalsIgnoreCase("maintain")) {
                goal_type.setText(((Activity) mContext).getResources().getString(R.string.weight_maintain));
            } else if (UserDetailEntity.getInstance((Activity) mContext).getGoalType().equalsIgnoreCase("build")) {
                goal_type.setText(((Activity) mContext).getResources().getString(R.string.muscleBuilding));
            }
        }
        setCaloriesData();
    }

    /**
     * Finishes wiring the view after onCreateView has found changeGoal. It sets up the pager, the
     * network and billing clients, the profile picture handling and the profile update callback,
     * and it must not run before view is inflated.
     */
    public void initialize() {
        caloriesGoal = (TextView) view.findViewById(R.id.caloriesGoal);
        username = (TextView) view.findViewById(R.id.username);

        authentication = new LoginAuthenticator((Activity) mContext);
        personal_tab = (TextView) view.findViewById(R.id.personal_tab);
        stats_tab = (TextView) view.findViewById(R.id.stats_tab);

        pager = (ViewPager) view.findViewById(R.id.vp_me);
        progress_uploadimage = (ProgressBar) view.findViewById(R.id.progress_uploadimage);

        changeGoal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent((Activity)mContext, GoalActivity.class);
                startActivity(intent);
            }
        });
        // The Personal tab starts highlighted and the Stats tab starts grey, matching page 0,
        // which the pager shows first.
        if (isAdded()) {
            personal_tab.setTextColor(getResources().getColor(R.color.exercise_header));
        }
        if (isAdded()) {
            stats_tab.setTextColor(getResources().getColor(R.color.grey_dark_new));
        }

        // SingleTapConfirm makes the detector report a tap, so the touch listener can tell a tap
        // from a press that is held or dragged.
        if (mContext != null && isAdded()) {

            gestureDetector = new GestureDetector((Activity)mContext, new SingleTapConfirm());
        }
        if (isAdded()) {
            pagerAdapter = new MyPagerAdapter(getChildFragmentManager());
            pager.setAdapter(pagerAdapter);
        }

        // onPageSelected turns both tab labels grey and then highlights the one for the chosen
        // position. This keeps swiping and tab clicks in step, since the tab clicks only call
        // setCurrentItem.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pager.setCurrentItem(position);
                if (isAdded()) {
                    personal_tab.setTextColor(getResources().getColor(R.color.grey_dark_new));
                }
                if (isAdded()) {
                    stats_tab.setTextColor(getResources().getColor(R.color.grey_dark_new));
                }
                // Position 0 is the Personal tab and position 1 is the Stats tab, the same order
                // as the fragments list.
                if (position == 0) {
                    if (isAdded()) {
                        personal_tab.setTextColor(getResources().getColor(R.color.exercise_header));
                    }
                } else if (position == 1) {
                    if (isAdded()) {
                        stats_tab.setTextColor(getResources().getColor(R.color.exercise_header));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Passing this makes the fragment receive every response from this client, whatever the
        // request tag. That covers the band connection post in connectStatue and the purchase post
        // in onPurchaseSuccess.
        client =new VolleyClient((Activity)mContext,this);
        // initializeIAB is called before getTotalCoinsInfo on the same manager. The total then
        // arrives in totalCoins, which stores and shows it.
        iabManager=new IABManager((Activity)mContext);
        iabManager.initializeIAB();
        iabManager.getTotalCoinsInfo(this);


        loader = new ImageLoader((Activity) mContext);
        profilePic = (ImageView) view.findViewById(R.id.profilePic);
        camera_indicator = (ImageView) view.findViewById(R.id.camera_indicator);
        settings = (ImageView) view.findViewById(R.id.settings);
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MegoUserEventLogger.initializeEvent(getActivity(),"Body Stats");
                startActivity(new Intent((Activity)mContext, BodyStatsActivity.class));
            }
        });

        personal_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(0);
            }
        });
        stats_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(1);
            }
        });

        // A tap opens ProfileInfoPrompt for a result using request code PIC. Other touch phases
        // only toggle the selected state of camera_indicator for press feedback: down selects it,
        // and up or cancel clears it. The listener returns true on every event, so the image view
        // never sees the touches itself.
        profilePic.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                System.out.println("<<<< action performed : " + event.getAction());
                if (gestureDetector.onTouchEvent(event)) {
                    System.out.println("<<<< profile click : ");
                    MegoUserEventLogger.initializeEvent(getActivity(),"ImagePickPrompt");
                    Intent intent = new Intent((Activity)mContext, ProfileInfoPrompt.class);
                    intent.putExtra("from", "profile");
                    startActivityForResult(intent, PIC);

                    return true;
                } else {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            camera_indicator.setSelected(true);
                            break;
                        case MotionEvent.ACTION_UP:
                            camera_indicator.setSelected(false);
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            camera_indicator.setSelected(false);
                            break;
                    }
                }
                return true;
            }
        });

        // The view is tagged with the current picture path and then loaded as a thumbnail from
        // that same path, with dummy_icon as the resource passed to the loader.
        profilePic.setTag(UserDetailEntity.getInstance((Activity)mContext).getPic_path());
        loader.DisplayImage(UserDetailEntity.getInstance((Activity)mContext).getPic_path(), (Activity) mContext, profilePic, "THUMB", R.drawable.dummy_icon, true);

        // The account is shown as a guest when the email fails Utils.isValidEmail or contains a
        // fixed default address. Otherwise the caloriesGoal view is made visible and shows the
        // email itself.
        if (!Utils.isValidEmail(UserDetailEntity.getInstance((Activity)mContext).getEmail()) || UserDetailEntity.getInstance((Activity)mContext).getEmail().contains("default@default.com")){
            caloriesGoal.setText("Guest Account");
        }else {
            caloriesGoal.setVisibility(View.VISIBLE);
            caloriesGoal.setText(UserDetailEntity.getInstance((Activity)mContext).getEmail());
        }

        // Only a PROFILE_UPDATE response with no exception changes anything. The response is saved
        // as JSON in AppSharedData, read back into UserDetailEntity, synced by MevoMegoUserSync,
        // and then DashBoardDemo is opened while the host activity finishes. When there is an
        // exception, only its message is shown as a toast.
        meUserSDKMevo = MeUserSDKMevo.getInstance((Activity) mContext, new MeUserSDKMevo.IResponseHandler() {
            @Override
            public void onResponse(MeUserSDKMevo.MegoUserType type, MegoUserException exception, ProfileDetailsResponse profileDetailsResponse) {
                MyLogger.println("profileDetailsResponse ==== null==" + profileDetailsResponse);
                if (profileDetailsResponse != null) {
                    MyLogger.println("profileDetailsResponse ==== " + new Gson().toJson(profileDetailsResponse));
                }

                if (exception == null && type == MeUserSDKMevo.MegoUserType.PROFILE_UPDATE) {
                    new AppSharedData((Activity) mContext).setMeUserDetail(new Gson().toJson(profileDetailsResponse),"EditprofilemainNew");
                    if(loader!=null) {
                        MyLogger.println("<<<<< updated user is hello : " + new AppSharedData((Activity) mContext).getMeUserDetail() + " ==== " + UserDetailEntity.getInstance((Activity) mContext).getPic_path());
                    }

                    // update user details
                    UserDetailEntity specificUserDetailEntity = UserDetailEntity.getInstance((Activity) mContext);
                    // The entity is filled from the JSON just stored, not from the response
                    // object, so the entity always matches what AppSharedData holds.
                    ProfileDetailsResponse profileResponse = new Gson().fromJson(new AppSharedData((Activity) mContext).getMeUserDetail(), ProfileDetailsResponse.class);
                    specificUserDetailEntity.setUserDetailData(profileResponse,"editprofilemainnew");
                    //setting up dab data in local db
                    new MevoMegoUserSync((Activity) mContext);

                    if ((Activity)mContext != null && isAdded()) {
                        Utils.showToast((Activity) mContext, getResources().getString(R.string.profile_updated));
                    }
                    // The new dashboard is started and the logged-in flag is set before the
                    // current activity finishes, so the user never lands on an empty task.
                    Intent i=new Intent((Activity)mContext, DashBoardDemo.class);
                    startActivity(i);
                    new AppSharedData((Activity) mContext).setLoggedIn(true);
                    ((Activity)mContext).finish();
                }

                if (null != exception) {
                    Toast.makeText((Activity) mContext, exception.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // This call sits at the end of initialize, and onResume makes the same call.
        setCaloriesData();
    }

    /**
     * The result goes to IABManager first, so its billing flow is handled whatever the request
     * code. Then PIC and 12345 are checked on their own. The else branch logs any result that is
     * not a successful PIC, including the logout result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(iabManager!=null) {
            iabManager.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == PIC && resultCode == Activity.RESULT_OK) {
            // With RESULT_OK the picker is expected to return an Intent holding a "bitmap" extra;
            // a null data Intent would throw here.
            bmp = data.getParcelableExtra("bitmap");
            FileReadWrite fileWriter = new FileReadWrite((Activity)mContext);
            String parentName = "ScreenShot";
            String fileName = "Cropped.png";
            // The image is written as Cropped.png under the ScreenShot folder through
            // FileReadWrite, using the same Utils.getCommunityImage conversion that updateProImage
            // uploads.
            fileWriter.writeImageFile((Activity)mContext, Utils.getCommunityImage(bmp), parentName, fileName);
            System.out.println("<<<< get user file path : " + fileWriter.getParentPath());
            profilePic.setImageBitmap(bmp);
            updateProImage(bmp);

        } else {
            MyLogger.println("onActivityResult onActivityResult == " + resultCode + "===" + requestCode);
        }
        // Request code 12345 with RESULT_OK starts the logout sequence. Any exception it throws is
        // caught and logged, so the fragment stays up.
        if (requestCode == 12345 && resultCode == Activity.RESULT_OK) {
            try {
                MyLogger.println("Inside Logout clicked");
                onLogoutClick();
            } catch (Exception e) {
                MyLogger.println("Exception at logout == " + e.getMessage());
            }
        }

    }

    public ImageView getProfilePic() {

        return profilePic;
    }

    /**
     * Shows the upload spinner, converts the bitmap with Utils.getCommunityImage, and sends it
     * through meUserSDKMevo. That client is created in initialize, so this method must not run
     * before initialize. On success the returned path is written to the entity, the forum screen,
     * this view's tag, and the stored profile JSON.
     */
    public void updateProImage(final Bitmap bmp) {
        if(progress_uploadimage!=null){
            progress_uploadimage.setVisibility(View.VISIBLE);
        }
        String image = Utils.getCommunityImage(bmp);
        meUserSDKMevo.updateProfilePicture(image, new MeUserSDKMevo.IUpdateImage() {
            @Override
            public void onDone(MegoUserException exception, String response) {
                MyLogger.println("<<<checking upload image 0000 : " + exception + " " + response);
                // The spinner is hidden whether or not the upload succeeded.
                progress_uploadimage.setVisibility(View.GONE);
                if (exception == null) {
                    try {
                        // The response must be a JSON object with a "profilepic" string. If it is
                        // not, the JSONException is logged, and the entity and the stored JSON
                        // keep their earlier path.
                        JSONObject jsonObject = new JSONObject(response.toString());
                        String picPath = jsonObject.getString("profilepic");
                        MyLogger.println("<<<checking upload image 1100 : " + picPath);
                        UserDetailEntity.getInstance((Activity) mContext).setPic_path(picPath,"editprofilemainnew");
                        ForumDetailRecycler.getInstance().setProfilePic();
                        MyLogger.println("<<<checking upload image 1111 : " + UserDetailEntity.getInstance((Activity) mContext).getPic_path());
                        profilePic.setTag(UserDetailEntity.getInstance((Activity) mContext).getPic_path());

                        // The stored profile JSON is patched with the new path and saved back, so
                        // later reads of getMeUserDetail and the entity agree on the picture.
                        ProfileDetailsResponse profileResponse = new Gson().fromJson(new AppSharedData((Activity) mContext).getMeUserDetail(), ProfileDetailsResponse.class);
                        profileResponse.profilepic = picPath;

                        // update image
                        loader.DisplayImage(UserDetailEntity.getInstance((Activity) mContext).getPic_path(), (Activity) mContext, profilePic, "THUMB", R.drawable.dummy_icon);

                        // save updated user detail
                        new AppSharedData((Activity) mContext).setMeUserDetail(new Gson().toJson(profileResponse),"EditprofilemainNew1234s");
                    } catch (JSONException e) {
                        MyLogger.println("<<<checking upload image 2222 : " + e);
                    }
                }
            }
        });
    }

    /**
     * Upper-cases the first character using the default locale and appends the rest unchanged, so
     * "ab" becomes "Ab". An empty string comes back as it is, and a null argument throws at
     * toCharArray.
     */
    private String getCamelString(String camelString) {
        char[] firstChar = camelString.toCharArray();
        if (null != firstChar && firstChar.length > 0) {
            camelString = firstChar[0] + "";
            String character = camelString.toUpperCase();
            camelString = character;
            for (int index = 1; index < firstChar.length; index++) {
                camelString = camelString + firstChar[index];
            }
        }
        return camelString;
    }

    /**
     * An inner class, so getItem reads the enclosing fragment's fragments list directly. getCount
     * is fixed at 2, and the two titles line up with positions 0 and 1.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        final int PAGE_COUNT = 2;
        Context context;

        private String tabmaintitles[] = new String[]{"Personal", "Stats"};

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions past the end of the fragments list would throw, so the list must hold at
            // least PAGE_COUNT entries before the adapter is set.
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabmaintitles[position];
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }
    }

    //for single Tap detection
    private class SingleTapConfirm extends GestureDetector.SimpleOnGestureListener {

        /**
         * Returning true here makes GestureDetector.onTouchEvent return true on the up event of a
         * single tap, which is the signal the profile picture listener uses to open the picker.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            return true;
        }
    }

    /**
     * Builds a JSON string with email, followerEmail, index and type. If put throws a
     * JSONException, the stack trace is printed and an empty string is returned.
     */
    private String getForumProfile(String email, String followeremail, int start, String next) {
        JSONObject jsonObject = new JSONObject();
        String objString = "";
        try {
            jsonObject.put("email", email);
            jsonObject.put("followerEmail", followeremail);
            jsonObject.put("index", start);
            jsonObject.put("type", next);
            objString = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return objString;
    }


    /**
     * Logs the request, then sends it through the shared VolleyClient with a circle progress
     * prompt and the fetching label. The response comes back in onServerResponseSuccess or
     * onServerResponseError.
     */
    private void makeRequest(String urlName, String jsonObject, String tag, boolean showOnlyOnce) {
        System.out.println("Param for community forum = "+urlName+" params "+jsonObject);
        client.makeRequest(urlName, jsonObject, tag, showOnlyOnce, VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_FETCHING);
    }

    /**
     * The total is stored before it is shown, so refreshCoin can show the same value on the next
     * resume. The text is cleared only when the email equals a fixed default address, ignoring
     * case. This check is narrower than the guest check in initialize, which also rejects invalid
     * emails.
     */
    @Override
    public void totalCoins(int totalCoins) {
        sharedData.setTotalCoins(totalCoins);
        System.out.println("<<<< new me response coins : " + totalCoins);
        if (!UserDetailEntity.getInstance((Activity)mContext).getEmail().equalsIgnoreCase("default@default.com")) {
            totalcredits.setText("Mevo credits: " + totalCoins);
        } else {
            totalcredits.setText("");
        }
    }

    /**
     * Only logs the failure. The credits label keeps the last stored total that refreshCoin put
     * there.
     */
    @Override
    public void fetchError(String error, String serverResponse) {
        System.out.println("<<<< new me response coins error : " + error);
    }

    /**
     * totalcredits is null until onCreateView runs, so the check keeps an early call from
     * throwing.
     */
    public void refreshCoin() {
        if(null != totalcredits) {
            totalcredits.setText("Mevo credits: " + sharedData.getTotalCoins());
        }
    }

    @Override
    public void onServerResponseSuccess(String requestTag, String response) throws Exception {
        Gson gsonpost = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        CommunityProfileEntity communityProfileEntity = gsonpost.fromJson(response, CommunityProfileEntity.class);
        System.out.println("<<<< new me response 0000 : " + response);
        if (communityProfileEntity != null) {
            if (communityProfileEntity.getPosts() != null) {
                int totalPosts = communityProfileEntity.getTotalPosts();
                int totalFollowers = communityProfileEntity.getTotalFollower();
                int totalFollowings = communityProfileEntity.getTotalFollowing();
                System.out.println("<<<< new me response 1111 : " + totalPosts+" : "+totalFollowers+" : "+totalFollowings);

            }
        }
    }

    /**
     * Logs the error body for every request tag; nothing on screen changes.
     */
    @Override
    public void onServerResponseError(String requestTag, String response) {
        System.out.println("<<<< new me response error  : " + response);
    }
    private void setCaloriesData() {
    }

    public void initializeGraphs() {
    }

    @Override
    public void getData(int dt, Result result) {

    }

    @Override
    public void errorInfo(String err) {

    }

    @Override
    public void onCharacteristicWriteData() {

    }

    @Override
    public void onWristBandFindNewAgreement(WristBand device) {

    }

    /**
     * Each PurchaseItem is turned into JSON with Gson and wrapped in a JSONObject, then the whole
     * array is saved with setBoxIDStatus. The save comes after the loop, so any exception,
     * including a null list, leaves the stored status untouched and is only logged.
     */
    @Override
    public void purchaseStatus(List<com.syrofen.merchandising.transaction.PurchaseItem> itemList) {
        try {
            JSONArray jsonArray = new JSONArray();
            for (PurchaseItem item : itemList) {

                String r = new Gson().toJson(item);
                jsonArray.put(new JSONObject(r));

                MyLogger.println("purchaseStatus Item Received: == " + r);
            }


            sharedData.setBoxIDStatus(jsonArray.toString());


        } catch (Exception ex) {
            MyLogger.println("Inside exception " + ex);
        }
    }
    /**
     * Asks IABManager for the status of a one-item list holding a fixed box id, with this as the
     * callback, so the answer arrives in purchaseStatus. It then posts the given boxid to the
     * server with the InsertPurchase tag and no prompt. The two ids are separate: the status query
     * does not use the argument.
     */
    private void onPurchaseSuccess(String boxid) {
        List<String> boxIdsList = new ArrayList<>();

        boxIdsList.add("S2VSJAXIK");
        iabManager.getPurchaseStatus(boxIdsList, this);
        String param = Utils.getSingleKeyJson("boxid", boxid);
        client.makeRequest("http://api.fitapp.example/api/v3.0/addUserPurchaseBox", param, "InsertPurchase", false, VolleyClient.PromptTypes.None, "");
    }

    /**
     * Builds the nine-entry menu and creates appPreference, fitSharedData and settingSharedData.
     * The band and logout methods use those three, so this must run before them. It calls
     * getActivity() without a check, so the fragment must be attached.
     */
    private void setMenuDataHere() {
        menuItems = (RecyclerView) view.findViewById(R.id.menu);


        listDataHeader = new ArrayList<>();

        // The order of this array is the contract with the switch in onItemClick. Index 0 is the
        // premium upgrade entry and index 8 is rate us, so adding or reordering a string means
        // changing the matching case as well.
        String headerArray[] = {getActivity().getResources().getString(R.string.Premium_to_upgrade),
                getActivity().getResources().getString(R.string.mepro_head_shop),
                getActivity().getResources().getString(R.string.menu_drive),
                getActivity().getResources().getString(R.string.Recipes),
                getActivity().getResources().getString(R.string.menu_blog),
                getActivity().getResources().getString(R.string.menu_referearn),
                getActivity().getResources().getString(R.string.app_download),
                getActivity().getResources().getString(R.string.menu_setting),
                getActivity().getResources().getString(R.string.menu_rateus)};
        listDataHeader.addAll(new ArrayList(Arrays.asList(headerArray)));
        adapter = new DashBoardMenuAdapterNew(getActivity(), listDataHeader);
        appPreference = AppPreference.getInstance(getActivity());
        fitSharedData = new FitSharedPrefreces(getActivity());
        settingSharedData = new SettingSharedData(getActivity());

        menuItems.addOnItemTouchListener(new NewDashMenuRecyclerClick(getActivity(), menuItems, new NewDashMenuRecyclerClick.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int index) {
                switch (index) {
                    case 0:
                        // When the Recipe feature is unlocked, FullAppDownLoad opens. Otherwise
                        // PremiumStar opens with the same receipePurchase_module extra that case 3
                        // passes to the recipe screen.
                        if(new PurchaseHandler(getActivity(), PurchaseHandler.PremiumFeature.Recipe).isFeatureUnlocked()){
                            Intent featurePack = new Intent(mContext, FullAppDownLoad.class);
                            mContext.startActivity(featurePack);
                        }
                        else{
                            Intent intent = new Intent(mContext, PremiumStar.class);
                            intent.putExtra("receipePurchase_module", "17");
                            mContext.startActivity(intent);
                        }

                        break;
                    case 1:
                        TelvevelAnalytics.LogEvent( (Activity)mContext,"Dashboard","More","Redeem Credits");
                        MegoBaseController.getInstance(mContext);
                        Utility.hitToShop(mContext);
                        break;
                    case 2:

                        TelvevelAnalytics.LogEvent( (Activity)mContext,"Dashboard","More","MevoFit Drive");

                        MegoUserEventLogger.initializeEvent(getActivity(),"MevoFit Drive");
                        // JELLY_BEAN_MR2 is API level 18, which matches the 4.3 limit in the
                        // toast. On that level or later, connectionStatus decides between the live
                        // band screen and the initial band setup screen.
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            if (connectionStatus) {
                                Intent i = new Intent(getActivity(), MainWristActivity.class);
                                startActivity(i);
                            } else {
                                Intent i = new Intent(getActivity(), DashboardBandInitial.class);
                                startActivity(i);
                            }
                        } else {
                            Toast.makeText(getActivity(), "This feature is for Android version 4.3 and above", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 3:
                        // Opens the recipe screen with the same module extra used for the premium
                        // screen in case 0.
                        Intent recipeIntent = new Intent(getActivity(), RecipeMainFinal.class);
                        recipeIntent.putExtra("receipePurchase_module", "17");
                        startActivity(recipeIntent);

                        break;
                    case 4:
                        blogManager.callMevoBlogs();
                        break;
                    case 5:
                        TelvevelAnalytics.LogEvent( (Activity)mContext,"Dashboard","More","Refer & Earn");

                        MegoUserEventLogger.initializeEvent(getActivity(),"Promotions");
                        // Opens ContestActivity with from set to challenge after logging the click
                        // to two analytics sinks.
                        Intent contestIntent = new Intent(getActivity(), ContestActivity.class);
                        contestIntent.putExtra("from", "challenge");
                        startActivity(contestIntent);
                        break;
                    case 6:
                        Intent appDownLoad = new Intent(getActivity(), MoreAppFromPLaystore.class);
                        startActivity(appDownLoad);

                        break;
                    case 7:
                        TelvevelAnalytics.LogEvent( (Activity)mContext,"Dashboard","More","App Settings");

                        AppAnalytics.sendSingleLogEvent((Activity)mContext, "Home", "Me", "Settings");

                        MegoUserEventLogger.initializeEvent(getActivity(),"Settings");
                        startActivity(new Intent((Activity)mContext, DashboardMeSettings.class));
                        break;
                    case 8:
                        TelvevelAnalytics.LogEvent( (Activity)mContext,"Dashboard","More","Rate us");

                        AppAnalytics.sendSingleLogEvent( getActivity(),  "More", "Dynamic Rateus","Click");
                        Intent rateIntent = new Intent(getActivity(), RateUsNew.class);
                        startActivity(rateIntent);
                        break;
                }
            }

            @Override
            public void onLongItemClick(View view, int index) {

            }
        }));
        // Uses a vertical, non-reversed list. The adapter is attached last, after the touch
        // listener and the layout manager are in place.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        menuItems.setLayoutManager(linearLayoutManager);
        menuItems.setAdapter(adapter);
    }
    /**
     * Inflates the menu header and points username, email, profilePicimg and imageLoader at its
     * views. username then stops pointing at the view initialize found, so later onResume calls
     * write the name into this header. Clicking the header opens EditProfileMainNew.
     */
    public View headerView() {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View listHeaderView = inflater.inflate(R.layout.dashboard_menu_header, menuItems, false);

        imageLoader = new ImageLoader(getActivity());
        profilePicimg = (ImageView) listHeaderView.findViewById(R.id.navmenuitem_icon);
        username = (TextView) listHeaderView.findViewById(R.id.txtUsername);
        email = (TextView) listHeaderView.findViewById(R.id.tv_email);
        listHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),EditProfileMainNew.class));
            }
        });

        // Called only after profilePicimg and imageLoader have been assigned above, since it uses
        // both.
        refreshDashboardImage();

        // Uses the same capitalisation as onResume. "ab cd" is shown as "Ab Cd " with a trailing
        // space.
        String name = UserDetailEntity.getInstance(getActivity()).getName();
        String nameString = "";
        if (name.contains(" ")) {
            String[] nameList = name.split(" ");
            for (int index = 0; index < nameList.length; index++) {
                nameString = nameString + getCamelString(nameList[index]) + " ";
            }
        } else {
            nameString = getCamelString(name);
        }
        MyLogger.println("<<<< setting name 1111 : " + nameString);

        if(username!=null){
            username.setText(nameString);
        }
        String emailtext = UserDetailEntity.getInstance(getActivity()).getEmail();

        if(email!=null) {
            // The header shows the guest label only when the email equals the fixed default
            // address, ignoring case; every other email is shown as it is.
            if (emailtext.equalsIgnoreCase("default@default.com")) {
                email.setText(getResources().getString(R.string.guest));
            } else
                email.setText(emailtext);
        }
        return listHeaderView;
    }
    /**
     * Skips loading when the header image view has not been built or when the stored path equals
     * "na", ignoring case. Any exception, such as a null path, is caught and logged, so the menu
     * still shows.
     */
    public void refreshDashboardImage() {
        try {
            if (null != profilePicimg && !UserDetailEntity.getInstance((Activity) getActivity()).getPic_path().equalsIgnoreCase("na")) {
                profilePicimg.setTag(UserDetailEntity.getInstance((Activity) getActivity()).getPic_path());
                MyLogger.println("<<<< pic link is : " + UserDetailEntity.getInstance((Activity) getActivity()).getPic_path());
                imageLoader.DisplayImage(UserDetailEntity.getInstance((Activity) getActivity()).getPic_path(), (Activity) getActivity(), profilePicimg, "THUMB", 0, true);
            }
        } catch (Exception e) {
            MyLogger.println("Exception at dashboarddemo == " + e.getMessage());
        }
    }

    /**
     * Returns at once for a null class. Otherwise, after 100 ms, it starts that activity with
     * showDrawer set to true. If the fragment has detached by then, the failure thrown while
     * building or starting the Intent is caught and logged.
     */
    public void whenCloseDrawer(final Class<?> activity) {
        if (activity == null) return;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent(getActivity(), activity);
                    intent.putExtra("showDrawer", true);
                    startActivity(intent);

                } catch (Exception e) {
                    MyLogger.println("<<<< error while opening 2 : " + e);
                }
            }
        }, 100);
    }
    /**
     * Tears the session down in this order. It stops StepService, clears the cached
     * UserDetailEntity, opens the welcome screen, deletes the local database, logs out reminders,
     * releases the band and logs out of the SDK. The activity is finished right after the logout
     * call is issued, not only inside its callback.
     */
    private void onLogoutClick() {
        Intent stopIntent = new Intent(getActivity(), StepService.class);
        getActivity().stopService(stopIntent);
        Intent instanceintent = new Intent(getActivity(), WelcomeScreenNew.class);
        // The cached entity is cleared before the welcome screen starts, so code that runs next
        // does not read the user who is leaving.
        UserDetailEntity.setUserDetailEntity(null);
        startActivity(instanceintent);
        DaoHandler.getInstance(getActivity()).deleteDatabase();
        ReminderSynch.getReminderSynchInstance(getActivity()).doLogout(UserDetailEntity.getInstance(getActivity()).getEmail(), "android", "4.0");
        try {
            releaseLastDevice();
            MeUserSDKMevo.logout(getActivity(), new SDK_.ILogout() {
                @Override
                public void onDone(boolean status, String message) {
                    getActivity().finish();
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        getActivity().finish();
    }
    /**
     * This forgets the paired device and clears the "Telvevel" preferences with a synchronous
     * commit. It then disconnects the band, stops ConnectionService and resets both "band
     * connected" flags, so the next launch does not try to reconnect.
     */
    private void releaseLastDevice() {
        // appPreference comes from setMenuDataHere, so that method must have run before logout
        // reaches here.
        appPreference.addDevice(null);
        System.out.println("<<<< logout clicked changed 1111 : " + connectionStatus);
        setConnectionStatus(false, "release");
        SharedPreferences preferences = getActivity().getSharedPreferences("Telvevel", Context.MODE_PRIVATE);
        preferences.edit().clear().commit();
        appPreference.clearPrefrences();
        // The band is disconnected before its stored LE device is cleared, so disconnect still has
        // a device to act on.
        WristBandDevice.getInstance(getActivity()).disconnect();
        WristBandDevice.getInstance(getActivity()).setLeDevice(null);
        getContext().stopService(new Intent(getContext(), ConnectionService.class));
        System.out.println("<<<< logout clicked changed 222222 : " + connectionStatus);
        sharedData.setBandConnectedEver(false);
        new FitSharedPrefreces(getActivity()).setMevoBandConnected(false);
    }

    // ************************************ band connection listeners ********************************************************

    private void disConnect() {
        // Marks the band as disconnected, disconnects it, and then starts ConnectionService with a
        // false flag and the menuFragment1 tag. The service is started again here with that flag,
        // unlike releaseLastDevice, which stops it.
        setConnectionStatus(false, "disconnected");
        MyLogger.println("<<<checking DeviceCallBack MainWristActivity disconnected ");
        WristBandDevice.getInstance(getActivity()).disconnect();
        Intent intentService = Utils.getConnectionServiceIntent(getActivity(), false, "menuFragment1");
        getActivity().startService(intentService);
    }

    /**
     * Marks the band as connected, starts ConnectionService with a true flag, saves the current LE
     * device as the last device, and records that a band has been connected. It then opens
     * MainWristActivity, but only when more than 2000 ms have passed since the last launch.
     */
    private void onConnected() {
        MyLogger.println("<<<checking DeviceCallBack MainWristActivity onConnected ");
        setConnectionStatus(true, "onconnected");
        Intent intentService = Utils.getConnectionServiceIntent(getActivity(), true, "menuFragment2");
        getActivity().startService(intentService);
        WristBand lastConnectedDevice = WristBandDevice.getInstance(getActivity()).getLeDevice();
        appPreference.addDevice(lastConnectedDevice);
        sharedData.setBandConnectedEver(true);
        // Example: with intentTime at 0, a connect at 10000 ms launches and sets intentTime to
        // 10000. A repeat at 11500 gives 1500, so nothing launches. One at 12500 gives 2500, so it
        // launches again.
        if (System.currentTimeMillis() - intentTime > 2000) {
            System.out.println("<<<checking DeviceCallBack.connectStatue initial connected launched");
            intentTime = System.currentTimeMillis();
            MegoUserEventLogger.initializeEvent(getActivity(), "MevoFit Drive");
            Intent i = new Intent(getActivity(), MainWristActivity.class);
            startActivity(i);
        }
    }

    /**
     * On false, only local state changes. On true, the connection is also posted to the server
     * with the AutoFetch tag, and its response is handled in onServerResponseSuccess. StepService
     * is stopped after the connected flag is set.
     */
    @Override
    public void connectStatue(boolean status) {
        if (!status) {
            disConnect();
            fitSharedData.setMevoBandConnected(false);
        } else {
            onConnected();
            String bandParam = Utils.getBandRequestParam(getActivity());
            client.makeRequest("http://api.fitapp.example/api/v3.0/addUserBandConnection",bandParam, "AutoFetch",false, VolleyClient.PromptTypes.None,"");
            fitSharedData.setMevoBandConnected(true);
            Intent stopIntent = new Intent(getActivity(), StepService.class);
            getActivity().stopService(stopIntent);
        }
    }

    /**
     * The only place connectionStatus is written. from appears only in the log line, to show which
     * path changed the status.
     */
    public void setConnectionStatus(boolean status, String from) {
        System.out.println("<<<< set connnection status for dashmenu from : " + from + " ==== " + status);
        connectionStatus = status;
    }

    public boolean getConnectionStatus() {
        return connectionStatus;
    }
    /**
     * On API 18 and later, ConnectionService starts when a last device is stored. The receiver is
     * then registered on every start. onStop unregisters it on every stop, so the two calls must
     * stay paired: unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    @Override
    public void onStart() {
        super.onStart();
        MyLogger.println("<<<checking DeviceCallBack.connectStatue menufragment initial onstart");
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            WristBand wristBand = AppPreference.getInstance(getActivity()).getLastDevice();
            System.out.println("Inside central receiver " + wristBand);
            if (null != wristBand) {
                Intent intent12 = new Intent(getActivity(), ConnectionService.class);
                getActivity().startService(intent12);
            }
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("COM.ACTION.CONNECTION");
        getActivity().registerReceiver(connectionReceiver, intentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();
        MyLogger.println("<<<checking DeviceCallBack.connectStatue menufragment initial onstop");
        getActivity().unregisterReceiver(connectionReceiver);
    }

    private BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            MyLogger.println("<<<checking DeviceCallBack.connectStatue initial onrecieve ");
            // The status extra defaults to false when missing, so a broadcast without it counts as
            // a disconnect.
            if (intent.getAction().equals("COM.ACTION.CONNECTION")) {
                boolean status = intent.getBooleanExtra("connectionstatus", false);
                // The status is saved before the activity is told. The host activity must be a
                // DashBoardDemo, or the cast throws ClassCastException.
                setConnectionStatus(status, "broadcast");
                ((DashBoardDemo) getActivity()).callStatusCallback(status);
            }
        }
    };
    /**
     * Set true when ServiceConnection delivers the service and false when it reports a disconnect.
     */
    boolean mServiceBound = false;
    /**
     * When connected, it stores the ConnectionService from MyBinder in mBoundService. A disconnect
     * only clears mServiceBound, so mBoundService keeps its last value.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mServiceBound = false;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder iBinder) {
            ConnectionService.MyBinder myBinder = (ConnectionService.MyBinder) iBinder;
            mBoundService = myBinder.getService();
            mServiceBound = true;
        }
    };


}
