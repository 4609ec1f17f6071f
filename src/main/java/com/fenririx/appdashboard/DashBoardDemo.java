/*
 * Runs the app's main dashboard screen: it hosts DashBoardDemoFragment, fills the side drawer, and
 * starts the step, band, reminder and sync services. onCreate builds the action bar and push
 * controller, then setDataForAnonymou runs initEarly at once and defers the rest of setup by one
 * second; the rating-review request follows after 2.5 seconds. The "from" extra becomes
 * initialFrom, which checkIfFromNoti routes to a screen and then clears, and onNewIntent refills
 * it. Server replies, purchase and coin results, profile updates and band connection changes come
 * back through the interface methods, matched by tag or by callback type.
 */
package com.fenririx.appdashboard;

import android.accounts.AccountManager;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.google.gson.Gson;
import com.syrofen.activities.MeUserSDKMevo;
import com.syrofen.activities.MegoUserData;
import com.syrofen.activities.MegoUserEventLogger;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.activities.SDK_;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megoauth.MegoAuthorizer;
import com.syrofen.megobase.handler.FetchConfiguration;
import com.syrofen.megobase.util.BaseDataSupplier;
import com.syrofen.megobase.util.MeSharedPrefMegoBase;
import com.syrofen.megoeventbuilder.bean.CustomProperty;
import com.syrofen.megoeventsdkintializer.RewardGenerator;
import com.syrofen.megoeventssdkhandler.MegoRewardHandler;
import com.syrofen.megopublish.MegoPublishConfig;
import com.syrofen.megopush.AdvancePush;
import com.syrofen.megopush.MegoPushController;
import com.syrofen.megopush.OnPushCallBack;
import com.syrofen.megopush.slave.advCallback.HandlePush;
import com.syrofen.megopush.slave.sdkpreference.SharedPreference;
import com.syrofen.megouser.MegoUserException;
import com.syrofen.megowallet.MegoCartController;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;
import com.syrofen.merchandising.transaction.ICoinsInfo;
import com.syrofen.merchandising.transaction.IPurchase;
import com.syrofen.merchandising.transaction.PurchaseItem;
import com.syrofen.merchandising.utility.IABManager;
import com.telvevel.mevo.ActionBar.ExpandableListAdapter;
import com.telvevel.mevo.LoginAuthenticator;
import com.telvevel.mevo.LoginNew.ProfileInfo;
import com.telvevel.mevo.TelvevelAnalytics;
import com.telvevel.mevo.R;
import com.telvevel.mevo.challenges.TwoButtonDialog;
import com.telvevel.mevo.community.CommentOnForum;
import com.telvevel.mevo.community.CommunityMainNew;
import com.telvevel.mevo.community.ForumDetailPage;
import com.telvevel.mevo.community.NotificationObject;
import com.telvevel.mevo.community.ProfileActivity;
import com.telvevel.mevo.dao.AutoStepsImpl;
import com.telvevel.mevo.dao.DaoHandler;
import com.telvevel.mevo.dao.LocationStorageImp;
import com.telvevel.mevo.dao.UserDaoImpl;
import com.telvevel.mevo.fitapps.FitSharedPrefreces;
import com.telvevel.mevo.mego.meward.MevoEventTrigger;
import com.telvevel.mevo.mego.meward.PremiumFeatures;
import com.telvevel.mevo.mego.meward.PurchaseHandler;
import com.telvevel.mevo.misc.ActionBarClicks;
import com.telvevel.mevo.misc.AnalysisGraphActivity;
import com.telvevel.mevo.misc.DashboardActionBarClicks;
import com.telvevel.mevo.misc.ShadowActionbarCoins;
import com.telvevel.mevo.model.AutoStepsEntity;
import com.telvevel.mevo.model.CommunityForumDetailEntity;
import com.telvevel.mevo.model.LocationEntity;
import com.telvevel.mevo.model.TodayModuleEntity;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.padometer.StepService;
import com.telvevel.mevo.padometer.run.TrackerService;
import com.telvevel.mevo.recipies.RecipeMainFinal;
import com.telvevel.mevo.remindertracker.MevoReminderService;
import com.telvevel.mevo.remindertracker.ReminderSynch;
import com.telvevel.mevo.shoppingList.ShoppingListMain;
import com.telvevel.mevo.suggestfeatures.SuggestFeaturesMain;
import com.telvevel.mevo.sync.SyncingService;
import com.telvevel.mevo.weighttrackerNew.WeightTrackerMain;
import com.fenririx.app.analytics.AppAnalytics;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appdb.CacheSharedData;
import com.fenririx.appdb.SettingSharedData;
import com.fenririx.appservercall.AppController;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.earnredeem.MeHelpSharedPref;
import com.fenririx.earnredeem.PromptsRateUtility;
import com.fenririx.earnredeem.RateUsNew;
import com.fenririx.earnredeem.RatingReview;
import com.fenririx.earnredeem.RatingReviewRequest;
import com.fenririx.exercise.ExerciseMain;
import com.fenririx.food.CaloriesTrackerMain;
import com.fenririx.profileSetup.CalorieCalculator;
import com.fenririx.profileSetup.MevoMegoUserSync;
import com.fenririx.server.utils.FiraSansRegularTextView;
import com.fenririx.server.utils.MevoCalendar2;
import com.fenririx.server.utils.ShareHandler;
import com.fenririx.server.utils.Utils;
import com.fenririx.water.Utility;
import com.jalvefen.demonew.BandResponseInterface;
import com.jalvefen.demonew.CentralService;
import com.jalvefen.demonew.ConnectionService;
import com.jalvefen.demonew.MainWristActivity;
import com.jalvefen.demonew.util.AppPreference;
import com.melsavia.android_melsavia_ble.bluetooth.WristBandDevice;
import com.melsavia.android_melsavia_ble.common.Constants;
import com.melsavia.android_melsavia_ble.model.Result;
import com.melsavia.android_melsavia_ble.model.WristBand;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import permission.auron.com.marshmallowpermissionhelper.ActivityManagePermission;
import permission.auron.com.marshmallowpermissionhelper.PermissionResult;

/**
 * The activity is its own listener for the drawer, the Volley client, the purchase and coin
 * queries, the profile SDK and the band service. Each collaborator is handed "this", so its
 * results arrive in the overridden methods further down rather than in separate callback objects.
 */
public class DashBoardDemo extends ActivityManagePermission implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, IApiUpdater, IPurchase, ICoinsInfo, IResponseUpdater, DashboardActionBarClicks, ActionBarClicks, MeUserSDKMevo.IResponseHandler, BandResponseInterface {

    /**
     * Passed to ActivityCompat.requestPermissions in getEmail and matched again in
     * onActivityResult to choose the email stored for the user.
     */
    private final int REQUEST_CODE_ACCOUNT_PERMISSION = 999;
    public FragmentManager fragmentManager;
    public static final String DATEPICKER_TAG = "datepicker";
    /**
     * Static, so it keeps its value across instances of this activity; onUIRefresh and onResume
     * fill it from MevoCalendar2.getInitialTime only while it is still null.
     */
    public static long[] datetime;
    public static boolean isFloatingActionMenuVisible;
    public static boolean TILE_INIT;
    /**
     * Time of the last analytics flush in syncData. It starts at 0, so the first syncData call
     * always flushes, and later calls flush at most once every 10 seconds.
     */
    long analytics_time;
    private MegoPushController pushController;
    /**
     * Time of the last MainWristActivity launch from onConnected, used to drop repeat launches
     * that arrive within 2 seconds.
     */
    long intentTime;
    MevoEventTrigger eventTrigger;
    CalorieCalculator calorieCalc;
    MeHelpSharedPref share;
    TextView txtCancel, txtOk, txtDescription;
    PromptsRateUtility ratecheck;
    /**
     * Public and static so other screens can read it; initEarly resets it to false each time the
     * dashboard is built.
     */
    public static boolean shouldRefreshMainScreen;
    /**
     * Written only through shouldRefreshDrawerTrue, which also logs who changed it.
     */
    private static boolean shouldRefreshDrawer;
    ImageView profilePic;
    AutoStepsImpl autoStepsDb;
    FitSharedPrefreces fitPrefrences;
    TextView username, dashboard, tips, healthcare, social;
    Bundle savedInstanceState;
    /**
     * Assigned in initEarly and assigned again in initOnCreate; the weight and registration
     * counters, coin totals, the referral code and the stored user JSON are all read and written
     * through it.
     */
    AppSharedData sharedData;
    /**
     * A second AppSharedData on the same context; onResponse writes the signed-in user JSON
     * through this one.
     */
    AppSharedData appSharedData;
    SettingSharedData settingSharedData;
    ImageView rl_floatingmenuLayout;
    /**
     * Band connection flag kept by setConnectionStatus; onFilterClick reads it to pick between the
     * wrist screen and the band setup screen.
     */
    boolean connectionStatus = false;
    CacheSharedData cacheData;
    LoginAuthenticator authentication;
    CacheSharedData mCacheSharedData;
    public ExpandableListAdapter adapter;
    /**
     * Created in initEarly with this activity as the response handler, so every makeRequest reply
     * reaches onServerResponseSuccess or onServerResponseError, where the tag string picks the
     * branch.
     */
    VolleyClient client;
    int counter = 0;
    MegoAuthorizer megoAuthorizer;
    Gson gson;
    RatingReview review;
    ShareHandler shareHandler;
    TextView temperatureView;
    FiraSansRegularTextView temperatureAt;

    public static boolean isCodeRequestRunning = false;

    /**
     * Path suffix appended to the stored helper key in onCreate to form AUTH_UR_Helper.
     */
    public static String AUTH_EXTENSION_Helper = "mego_helper/MegoHelper/megohelper/";
    /**
     * Static and set in onCreate only when the stored helper key is longer than 2 characters;
     * rateInitialize posts to it, so it holds whatever value it had before when the key is
     * missing.
     */
    public static String AUTH_UR_Helper;
    IABManager iabManager;
    UserDaoImpl userDB;
    MeUserSDKMevo meUser;


    /**
     * Fixed drawer headings filled by prepareListData; their indices are the group positions that
     * onGroupClick switches on.
     */
    List<String> name; // heading list

    /**
     * Maps a drawer heading string to its child rows; only the heading at index 5 gets an entry,
     * which is the one group onChildClick handles.
     */
    HashMap<String, List<String>> listDataChild;
    List<String> listDataHeader;
    ShadowActionbarCoins actionBar;
    /**
     * Created in initEarly and used by back handling, notification routing, onNewIntent, bandClick
     * and the Rope response, so those paths depend on initEarly having run first.
     */
    DashBoardDemoFragment dashBoardDemoFragment;
    /**
     * Holds the "from" extra of the launch intent. getStringExtra returns null when the extra is
     * absent, so the "" default only stays if reading the extra throws.
     */
    String initialFrom = "";
    boolean fromOncreate = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The action bar comes first and the layout is set before anything looks up views.
        // iabManager, settingSharedData and shareHandler must exist before setDataForAnonymou,
        // because initEarly calls iabManager.getTotalCoinsInfo.
        super.onCreate(savedInstanceState);
        actionBar = new ShadowActionbarCoins(DashBoardDemo.this, this, "Dashboard", false, true, 0);
        setContentView(R.layout.main);
        // This controller is replaced by a new instance in initCustomDashBoard about one second
        // later; onResume uses whichever one is current.
        pushController = new MegoPushController(DashBoardDemo.this);
        System.out.println("<<<< http on start dashdemo : 1111");
        Utils.setstatusBarColor(R.color.mealplan_header_status, DashBoardDemo.this);

        mCacheSharedData = new CacheSharedData(this);
        eventTrigger = new MevoEventTrigger(DashBoardDemo.this);
        fromOncreate = true;
        settingSharedData = new SettingSharedData(DashBoardDemo.this);
        shareHandler = new ShareHandler(DashBoardDemo.this, "25");
        iabManager = new IABManager(DashBoardDemo.this);

        // Runs initEarly synchronously and schedules the heavier setup, so the fragment and drawer
        // are in place before that deferred work starts.
        setDataForAnonymou();

        // share must be set before the "ratingreview" response arrives, because the response
        // handler and intialize read and write the review object through it.
        share = MeHelpSharedPref.getInstance(DashBoardDemo.this);
        AuthorisedPreference authorisedPreference = new AuthorisedPreference(DashBoardDemo.this);
        // The key is used only when it has more than 2 characters. For example, a stored "ab" is
        // ignored and AUTH_UR_Helper keeps its previous value, while any longer key gets
        // AUTH_EXTENSION_Helper appended.
        if (authorisedPreference.getString("megohelperkey").length() > 2) {
            AUTH_UR_Helper = authorisedPreference.getString("megohelperkey") + AUTH_EXTENSION_Helper;
            MyLogger.println("AUTH_UR_HelperAUTH_UR_Helper===2=" + AUTH_UR_Helper + "====megohelperkey");
        }
        final Handler handler22 = new Handler();
        // The rating request waits 2.5 seconds, which is after the one-second deferred setup; it
        // needs client from initEarly and AUTH_UR_Helper from the lines above.
        handler22.postDelayed(new Runnable() {
            @Override
            public void run() {
                rateInitialize();
            }
        }, 2500);
    }

    private void setDataForAnonymou(){

        // Creates the shared-preference wrappers, client, fragment and drawer synchronously, since
        // onResume and the deferred block below rely on them.
        initEarly();

        // Deferred by one second on the main thread: user and purchase setup, auto step tracking,
        // store configuration and the birthday reward event. startAutoStepTracking needs
        // fitPrefrences, which initEarly has already set.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initOnCreate();
                startAutoStepTracking();
                initMegoBase();
                checkForBirthDay();
            }
        }, 1000);

        // Starts CentralService right away, before the deferred block runs.
        startCentralService();
    }

    private void startCentralService() {
        try {
            // The last paired band is read only for the log line below; the service starts
            // whatever it returns, and any exception is logged instead of being raised.
            WristBand band = AppPreference.getInstance(this).getLastDevice();

            System.out.println("Inside central receiver " + band);
            Intent intent = new Intent(this, CentralService.class);
            startService(intent);
        } catch (Exception e) {
            MyLogger.println("Exception in == " + e);
        }

    }

    private void initEarly() {
        sharedData = new AppSharedData(DashBoardDemo.this);
        appSharedData = new AppSharedData(DashBoardDemo.this);
        cacheData = new CacheSharedData(getApplicationContext());
        gson = new Gson();
        client = new VolleyClient(this, this);

        // The coin total is delivered to totalCoins, which uses actionBar from onCreate and
        // sharedData from the first line of this method, so both must already be assigned.
        iabManager.getTotalCoinsInfo(this);

        SettingSharedData settingSharedData = new SettingSharedData(DashBoardDemo.this);
        if (!settingSharedData.isAnonymous()) {
            // Registered users get a weight-entry prompt after the launch counter is updated;
            // anonymous users get a registration prompt instead.
            sharedData.setWeightDialogCounter();
            // The prompt shows only when the stored count is a nonzero multiple of 10 no higher
            // than 30, which is a count of 10, 20 or 30, and only while "don't show" is unset. For
            // example, 20 shows it after 2 seconds and 40 does not.
            if (!sharedData.isWeightTrackerDontShow() && sharedData.getWeightDialogCounter() != 0 && sharedData.getWeightDialogCounter() % 10 == 0 && sharedData.getWeightDialogCounter() <= 30) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showDialog();
                    }
                }, 2000);
            }
        } else {
            sharedData.setAnonymousCounter();
            // Same rule with a step of 5: the registration prompt appears when the anonymous count
            // is 5, 10 or 15 and the user has not ticked "don't show".
            if (!sharedData.isRegisterDontShow() && sharedData.getAnonymousCounter() != 0 && sharedData.getAnonymousCounter() % 5 == 0 && sharedData.getAnonymousCounter() <= 15) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showRegisterationDialog();
                    }
                }, 2000);
            }
        }

        // The fragment is created before the intent is read so that the launch origin can be
        // attached as its arguments below.
        dashBoardDemoFragment = new DashBoardDemoFragment();

        // If the SDK init or reading the extra throws, initialFrom keeps its previous value and
        // the failure is only printed.
        try {
            FacebookSdk.sdkInitialize(getApplicationContext());
            initialFrom = getIntent().getStringExtra("from");
        } catch (Exception exception) {
            System.out.println("<<<< dashboarddemo open me exception : " + exception);
        }
        if (initialFrom != null) {
            Bundle bundle = new Bundle();
            bundle.putString("initialFrom", initialFrom);
            dashBoardDemoFragment.setArguments(bundle);

            // Push payloads of this kind carry a JSON "data" extra, which
            // showNotificationRedirection turns into a forum screen.
            if (initialFrom.equalsIgnoreCase("notificationAPN")) {
                String data = getIntent().getStringExtra("data");
                showNotificationRedirection(data);
            }
            System.out.println("<<<< dashboarddemo open me 0000 : " + initialFrom);
        }

        // This reads the savedInstanceState field, not the onCreate argument; the field is not
        // assigned in this class, so the fragment transaction runs every time initEarly does.
        if (savedInstanceState == null) {
            fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.content_frame, dashBoardDemoFragment).commit();
        }

        // Routing by initialFrom runs 100 ms later on the main thread, after the fragment
        // transaction above has been posted.
        goForUrbanPush();
        // A plain denial of the storage permissions finishes the activity; a permanent denial
        // opens the app's system settings page.
        askForMandatoryPermission();
        fitPrefrences = new FitSharedPrefreces(DashBoardDemo.this);

        MyLogger.println("Dashboard Logging for blocker 5");
        shouldRefreshMainScreen = false;
        // The heading list and child map must be built before the adapter is created from them.
        prepareListData();
        ExpandableListView drawerList = (ExpandableListView) findViewById(R.id.left_drawer);
        adapter = new ExpandableListAdapter(this, listDataHeader, listDataChild);
        drawerList.setAdapter(adapter);
        drawerList.setOnGroupClickListener(this);
        drawerList.setOnChildClickListener(this);
        // Clears the static drawer-refresh flag as the drawer has just been built.
        shouldRefreshDrawerTrue(false, "dashboardemo oncreate");
        // When the in-memory user has no name but profile JSON was stored earlier (anything other
        // than "NA"), the user entity is rebuilt from that JSON before setUserName reads the name.
        if (UserDetailEntity.getInstance(DashBoardDemo.this).getName().equalsIgnoreCase("") && !sharedData.getMeUserDetail().equalsIgnoreCase("NA")) {
            Gson gson = new Gson();
            String userDetails = sharedData.getMeUserDetail();
            ProfileDetailsResponse profileDetailsResponse = gson.fromJson(userDetails, ProfileDetailsResponse.class);
            UserDetailEntity.setUserDetailData(profileDetailsResponse, "DashBoardDemoNew1");
        }

        setUserName();

        // A static flag of the BLE library, so it is switched on for the whole process, not just
        // this screen.
        Constants.Debug.DEBUG = true;
    }

    /**
     * Parses the push payload, which must contain "module", "action" and "postId"; a missing key
     * throws and the exception is printed, so nothing opens. Like and new-post actions pass only
     * the post id, while comment and reply actions also require "viewId". An action that matches
     * no branch still starts ForumDetailPage, using the intent created before the checks, with no
     * extras.
     */
    public void showNotificationRedirection(String senderObject) {

        try {

            NotificationObject object = new NotificationObject();
            JSONObject jsonObject = new JSONObject(senderObject);
            object.setModule(jsonObject.getString("module"));
            object.setAction(jsonObject.getString("action"));
            object.setPostId(jsonObject.getString("postId"));

            System.out.println("<<<< notification generate 0000 : " + object.toString());
            Intent intent = new Intent(DashBoardDemo.this, ForumDetailPage.class);
            System.out.println("<<<< notification generate 1111 : " + object.getAction());
            if (object.getAction().equalsIgnoreCase("PostLike") || object.getAction().equalsIgnoreCase("AddPost")) {
                System.out.println("<<<< notification generate 2222 a : " + object.getAction());
                intent = new Intent(DashBoardDemo.this, ForumDetailPage.class);
                intent.putExtra("from", "notificationAPN");
                intent.putExtra("module", object.getAction());
                intent.putExtra("feedID", object.getPostId());

            } else if (object.getAction().equalsIgnoreCase("PostComment") || object.getAction().equalsIgnoreCase("PostCommentLike")) {
                intent = new Intent(DashBoardDemo.this, ForumDetailPage.class);
                intent.putExtra("from", "notificationAPN");
                intent.putExtra("feedID", object.getPostId());
                intent.putExtra("title", object.getTitle());
                intent.putExtra("module", object.getAction());
                intent.putExtra("viewId", jsonObject.getString("viewId"));
            }else if(object.getAction().equalsIgnoreCase("PostCommentReply") || object.getAction().equalsIgnoreCase("PostCommentReplyLike")){
                intent = new Intent(DashBoardDemo.this, ForumDetailPage.class);
                intent.putExtra("from", "notificationAPN");
                intent.putExtra("feedID", object.getPostId());
                intent.putExtra("title", object.getTitle());
                intent.putExtra("module", object.getAction());
                intent.putExtra("viewId", jsonObject.getString("viewId"));
            }

            startActivity(intent);

        } catch (Exception exception) {
            System.out.println("<<<< notification generate exception : " + exception);
        }

    }

    /**
     * Builds the share dialog from dialog_referal with the given message; it stores its buttons
     * and text in the txtOk, txtCancel and txtDescription fields. OK shares the app link and
     * closes the dialog, while Cancel, a tap outside and a cancel all dismiss it.
     */
    protected Dialog onCreateDialog(final String message) {
        final Dialog dialog;
        dialog = new Dialog(DashBoardDemo.this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_referal);
        dialog.setTitle("");
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        dialog.getWindow().setAttributes(lp);

        // A ColorDrawable with colour 0 is fully transparent, so only the inflated layout is
        // visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        txtOk = (TextView) dialog.findViewById(R.id.txtOk);
        txtCancel = (TextView) dialog.findViewById(R.id.txtCancel);

        txtDescription = (TextView) dialog.findViewById(R.id.txtDescription1);
        txtDescription.setText(message);
        System.out.println("<<<< onCreateDialog 3333");

        dialog.setCanceledOnTouchOutside(true);
        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareHandler.share1("http://www.fitapp.example/androidapp");
                dialog.dismiss();
            }
        });
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog_) {
                dialog.dismiss();
            }
        });

        return dialog;
    }

    /**
     * Capitalises the first letter of each space-separated word and writes the result back into
     * UserDetailEntity. For example, "first last" becomes "First Last " with a trailing space,
     * because every word gets a space appended. Running it again on that value gives the same
     * text, since split drops the trailing empty piece, so repeated onResume calls do not pile up
     * spaces.
     */
    private void setUserName() {

        String username = UserDetailEntity.getInstance(this).getName();
        String camelCase = "";

        if (username.contains(" ")) {

            String[] fullName = username.split(" ");

            for (int i = 0; i < fullName.length; i++) {
                camelCase += getCamelString(fullName[i])+" ";
            }
        } else {
            camelCase = getCamelString(username);
        }
        UserDetailEntity.getInstance(this).setName(camelCase);
        String mUsernameStr = getResources().getString(R.string.howdy) + " " + camelCase;
        // The username TextView field is only written when it has been set.
        if (this.username != null)
            this.username.setText(camelCase);

    }

    @Override
    protected void onStart() {
        super.onStart();
        MyLogger.println("<<<checking DeviceCallBack dashboarddemo onStart : " );
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * Runs inside the deferred setup. Until it runs, authentication is null, which is why the
     * drawer handlers check it before use.
     */
    private void delayInitilize() {
        authentication = new LoginAuthenticator(DashBoardDemo.this);
        // Any exception here is swallowed, and every step after the one that threw is skipped,
        // including the reminder service starts and megoAuthorizer.
        try {

            checkPurchaseStatus();

            final ReminderSynch reminderSynch = ReminderSynch.getReminderSynchInstance(DashBoardDemo.this);
            reminderSynch.doLogin(UserDetailEntity.getInstance(DashBoardDemo.this).getEmail(), "android", "4.0");
            // Starts the reminder service five times, once per id from 1001 to 1005; each id is a
            // separate start request.
            MevoReminderService.startMevoReminderService(DashBoardDemo.this, 1001);
            MevoReminderService.startMevoReminderService(DashBoardDemo.this, 1002);
            MevoReminderService.startMevoReminderService(DashBoardDemo.this, 1003);
            MevoReminderService.startMevoReminderService(DashBoardDemo.this, 1004);
            MevoReminderService.startMevoReminderService(DashBoardDemo.this, 1005);

            megoAuthorizer = new MegoAuthorizer(DashBoardDemo.this);

            new MevoEventTrigger(DashBoardDemo.this);
            MyLogger.println("First Lunch == "+ sharedData.isFirstLaunch());
        } catch (final Exception exception) {
        }

    }

    private void initOnCreate() {
        // VolleyClient.isTimer is static, so this resets it for every request made through the
        // client.
        VolleyClient.isTimer = false;
        // Replaces the sharedData created in initEarly with a new wrapper on the same activity.
        sharedData = new AppSharedData(DashBoardDemo.this);
        ((AppController) getApplication()).getTracker(AppController.TrackerName.SCREEN_TRACKER)
                .enableAutoActivityTracking(true);

        delayInitilize();

        try {
            SettingSharedData settingSharedData = new SettingSharedData(DashBoardDemo.this);
            // Only registered users get a daily calorie target; anonymous users keep whatever
            // total was stored. onResume repeats this when the stored total is below 10.
            if (!settingSharedData.isAnonymous()) {
                calorieCalc = new CalorieCalculator(UserDetailEntity.getInstance(DashBoardDemo.this));
                int total = calorieCalc.getTotalCaloriesRequiredNew(DashBoardDemo.this);
                sharedData.setTotalCalories(total);
                MyLogger.println("User Total Calories is 111=== " + total + "==" + UserDetailEntity.getInstance(DashBoardDemo.this).toString());
            }

        } catch (Exception e) {
            MyLogger.println("<<<< error in setting total calories required : "+e);
        }

        // Ends with onUIRefresh, which also creates userDB; the weight dialog's save callback uses
        // userDB.
        onUIRefresh();
    }

    private void goForUrbanPush() {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkIfFromNoti();
            }
        }, 100);

    }

    private void checkPurchaseStatus() {
        // The purchase list is delivered to purchaseStatus, which stores it and re-checks the ad
        // state.
        if (iabManager != null)
            iabManager.getPurchaseStatus(PremiumFeatures.getFeatureList(), this);
    }

    private void onUIRefresh() {

        // new long[2] is replaced at once by the array from getInitialTime; what matters is that
        // the range is computed only while datetime is still null.
        if (datetime == null) {
            datetime = new long[2];
            datetime = MevoCalendar2.getInitialTime(System.currentTimeMillis(), 1, 0, "MainMenu");
        }
        isFloatingActionMenuVisible = false;
        initCustomDashBoard();
        userDB = new UserDaoImpl(DashBoardDemo.this);

    }
        public void openTips(){
            try{
                MyLogger.println("<<<< open quiz 0000 : ");
            }catch(Exception e){
                MyLogger.println("<<<< open quiz 1111 : "+e);
            }
        }

    /**
     * Sends the user to the screen named by the launch origin. Once handled, initialFrom is set to
     * null and the "from" extra is blanked, so a later onResume or check does not open the same
     * screen again. onNewIntent sets a new value before calling this again. When initialFrom is
     * null, only the extra is blanked.
     */
    private void checkIfFromNoti() {
        MyLogger.println("Push from == "+initialFrom);
        if (initialFrom != null) {
            if(initialFrom.equalsIgnoreCase("notificationTips")){
                openTips();
            }else if(initialFrom.equalsIgnoreCase("notificationQuiz")){
                openQuiz();
            }else if(initialFrom.equalsIgnoreCase("notificationWater")){
                openWater();
            }else if(initialFrom.equalsIgnoreCase("notificationCalories")){
                openDiary();
            }else if(initialFrom.equalsIgnoreCase("notificationFitBit")){
                openFitbit();
            }else if(initialFrom.equalsIgnoreCase("notificationMealRecommendation")){
                settingSharedData.getCaloriesBudget();

            }else if(initialFrom.equalsIgnoreCase("notificationExercise")){
                startActivity(new Intent(this, ExerciseMain.class).putExtra("fromwhere", "notification"));
            }else if(initialFrom.equalsIgnoreCase("notificationCommunity")){
                startActivity(new Intent(this, CommunityMainNew.class).putExtra("fromwhere", "notification"));
            }else if(initialFrom.equalsIgnoreCase("notificationSteps")) {
                startActivity(new Intent(this, com.telvevel.mevo.Tracker.NewStepTracker.class));
            }else if(initialFrom.equalsIgnoreCase("notificationMealPlan")) {
                // Switches the fragment's pager to page index 2; this needs the fragment's views
                // to exist, which is why the check runs after a 100 ms delay.
                dashBoardDemoFragment.getPager().setCurrentItem(2);
            }else if(initialFrom.equalsIgnoreCase("notificationChallenge")){
                startActivity(new Intent(this, DashBoardDemo.class));
            }else if(initialFrom.equalsIgnoreCase("notificationRecipe")){
                startActivity(new Intent(this, RecipeMainFinal.class).putExtra("from", "notificationRecipe"));
            }else if(initialFrom.equalsIgnoreCase("autosteps")){
                // These origins wait a further second before opening their screen, on top of the
                // 100 ms delay in goForUrbanPush.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openFitbit();
                    }
                }, 1000);
            }else if (initialFrom.equalsIgnoreCase("bandSteps")){
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MegoUserEventLogger.initializeEvent(DashBoardDemo.this,"MevoFit Drive");
                        startActivity(new Intent(DashBoardDemo.this, MainWristActivity.class));
                    }
                }, 1000);
            }else if(initialFrom.equalsIgnoreCase("GpsStep")){
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                    }
                }, 1000);
            }
            else if(initialFrom.equalsIgnoreCase("notificationYoga")){
            }else if( initialFrom.equalsIgnoreCase("NotificationGrid")){
                // The sub-action comes from the intent extras and defaults to "NA", which matches
                // no branch. "follow" opens the current user's own profile, while "like" and
                // "comment" open the comment screen for a post.
                String action = getIntent().getExtras().getString("action", "NA");

                MyLogger.println("Inside push notification  here == "+action);
                if(action.equalsIgnoreCase("follow")){
                    Intent i;
                    i = new Intent(DashBoardDemo.this, ProfileActivity.class);
                    i.putExtra("from", "profile");
                    i.putExtra("email", UserDetailEntity.getInstance(this).getEmail());
                    i.putExtra("FollowerEmail", UserDetailEntity.getInstance(this).getEmail());
                    i.putExtra("title", UserDetailEntity.getInstance(this).getName());
                    i.putExtra("image",UserDetailEntity.getInstance(this).getPic_path());
                    startActivity(i);
                }else if(action.equalsIgnoreCase("like")){
                    // The post arrives as a Gson JSON string in the "object" extra. Its id is
                    // narrowed to int and stored in the static CommentOnForum.postId before the
                    // screen starts.
                    String object = getIntent().getExtras().getString("object");
                    Gson gson = new Gson();
                    CommunityForumDetailEntity communityObject = gson.fromJson(object, CommunityForumDetailEntity.class);
                    final int postId = (int) communityObject.getPostId();
                    MyLogger.println("Post id is =="+postId);
                    MegoUserEventLogger.initializeEvent(DashBoardDemo.this,"CommunityComment");
                    Intent iLike = new Intent(DashBoardDemo.this, CommentOnForum.class);
                    iLike.putExtra("title", communityObject.getPosMesz());
                    iLike.putExtra("object",communityObject);
                    CommentOnForum.postId = postId;
                    startActivityForResult(iLike, 10);
                }else if(action.equalsIgnoreCase("comment")){
                    String object = getIntent().getExtras().getString("object");
                    Gson gson = new Gson();
                    CommunityForumDetailEntity communityObject = gson.fromJson(object, CommunityForumDetailEntity.class);
                    final int postId = (int) communityObject.getPostId();
                    MyLogger.println("Post id is =="+postId);
                    Intent iCmt = new Intent(DashBoardDemo.this, CommentOnForum.class);
                    iCmt.putExtra("title", communityObject.getPosMesz());
                    iCmt.putExtra("object",communityObject);
                    CommentOnForum.postId = postId;
                    startActivityForResult(iCmt, 10);
                }

            }else if (initialFrom.equalsIgnoreCase("notificationFeed")) {
                // The feed id is a long extra that defaults to 0 when absent, and it is passed on
                // unchanged to ForumDetailPage.
                long feedId = getIntent().getLongExtra("feedID", 0);
                Intent i2 = new Intent(DashBoardDemo.this, ForumDetailPage.class);
                i2.putExtra("from", initialFrom);
                i2.putExtra("feedID", feedId);
                this.startActivity(i2);
            }else if(this.initialFrom.equalsIgnoreCase("notificationWeather")){
                JSONObject param = new JSONObject();
                try {
                    param.put("email", UserDetailEntity.getInstance(this).getEmail());
                    param.put("clientOS","android");
                    param.put("appversion","4.0");
                }catch (Exception e){

                }
            }

            initialFrom = null;
        }
        // Blanks the stored "from" extra rather than removing it, so a later read returns ""
        // instead of the old origin.
        getIntent().putExtra("from","");
    }

    /**
     * Sets the fragment's static date to now so the diary opens on today. The reminder type is
     * passed through, with -1 when the intent has none; onNewIntent copies it into getIntent() for
     * that reason.
     */
    private void openDiary() {
        try {
            DashBoardDemoFragment.dateValue = System.currentTimeMillis();
            Intent openDiary1 = new Intent(DashBoardDemo.this, CaloriesTrackerMain.class);
            MyLogger.println("1989type dashboard "+getIntent().getIntExtra("remindtype",-1));
            openDiary1.putExtra("remindtype",getIntent().getIntExtra("remindtype",-1));
            openDiary1.putExtra("from", "dashboardCard");
            this.startActivity(openDiary1);
        } catch (Exception exception) {
        }
    }

    /**
     * Upper-cases only the first character with String.toUpperCase and keeps the rest as it is;
     * for example "word" becomes "Word" and "aBC" becomes "ABC". An empty string has no characters
     * and is returned unchanged.
     */
    private String getCamelString(String fullName) {
        char[] charName = fullName.toCharArray();

        String value = "";

        if (charName != null && charName.length > 0) {
            value = (charName[0] + "").toUpperCase();
            for (int i = 1; i < charName.length; i++) {
                value += charName[i];
            }
        } else
            value = fullName;

        return value;


    }

    /**
     * Marks the tapped child as checked and handles only the children of group 5, "Track your
     * run", whose rows come from moreListArray in prepareListData. Returning true tells
     * ExpandableListView the click was consumed.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {

        parent.setItemChecked(parent.getFlatListPosition(ExpandableListView.getPackedPositionForChild(groupPosition, childPosition)), true);

        switch (groupPosition) {

            case 5:
                switch (childPosition) {
                    case 0:
                        whenCloseDrawer(ShoppingListMain.class);
                        break;

                    case 1: // suggest features
                        whenCloseDrawer(SuggestFeaturesMain.class);
                        break;
                }
                break;
        }

        return true;
    }

    /**
     * Group positions are indices into the heading list in prepareListData; for example 2 is
     * "Diary" and 17 is "Logout". Returning false lets ExpandableListView run its default expand
     * and collapse, which is what opens group 5's children.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                final int groupPosition, long id) {
        MyLogger.println("<<<< group click in dash board is : " + groupPosition);

        switch (groupPosition) {

            case 0:
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 100);
                break;

            case 2:// mevo diary
                whenCloseDrawer(CaloriesTrackerMain.class);
                break;

            case 6: // weight tracker
                // authentication is null until the deferred setup has run, so during the first
                // second the registered-only entries do nothing.
                if (authentication != null && authentication.isUserRegisterd()) {
                    whenCloseDrawer(WeightTrackerMain.class);
                }
                break;
            case 7:
                if (authentication != null && authentication.isUserRegisterd()) {
                }
                break;
            case 8: // shopping list

                whenCloseDrawer(ShoppingListMain.class);
                break;
            case 9: // Analytics
                whenCloseDrawer(AnalysisGraphActivity.class);
                break;
            case 10:
                if (authentication != null && authentication.isUserRegisterd()) {
                    settingSharedData.getCaloriesBudget();

                }
                break;
            case 12:
                if (authentication != null && authentication.isUserRegisterd()) {


                }
                break;
            case 14: // suggest feature
                whenCloseDrawer(SuggestFeaturesMain.class);
                break;
            case 15: // rate us
                whenCloseDrawer(RateUsNew.class);
                break;
            case 16: // help
                whenCloseDrawer(MevoHelpActivity.class);
                break;
            case 17: // logout

                // Logout is not performed here; a confirmation dialog is opened with request code
                // 12345, and onActivityResult does the logout only when it returns RESULT_OK.
                Handler handler1 = new Handler();
                handler1.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            Intent confirmLogout = new Intent(DashBoardDemo.this, TwoButtonDialog.class);
                            confirmLogout.putExtra("promptType", 110);
                            confirmLogout.putExtra("title", "Alert!");
                            confirmLogout.putExtra("message", "Do you want to logout from the app?");
                            confirmLogout.putExtra("buttonOne", "Yes");
                            confirmLogout.putExtra("buttonTwo", "No");
                            startActivityForResult(confirmLogout, 12345);
                        } catch (Exception e) {

                        }
                    }
                }, 100);
                break;

            default:
                break;
        }
        return false;
    }

    /**
     * Builds 18 drawer headings whose order fixes the group positions used by onGroupClick. Only
     * the heading at index 5, "Track your run", gets child rows, taken from the moreListArray
     * string array. The map is keyed by heading text, so two headings with the same text would
     * share one child list.
     */
    private void prepareListData() {
        name = new ArrayList<String>(Arrays.asList(
                "Upgrade to Premium",
                "Promotions",
                "Diary",
                "Tips",
                "Yoga",
                "Track your run",
                "Weight Tracker",
                "Health +",
                "Shopping List",
                "Analysis",
                "Reminders",
                "Earn & Buy Credits",
                "Refer",
                "Shop",
                "Suggestions",
                "Rate us",
                "Help",
                "Logout"));

        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();


        listDataHeader.addAll(name);

        String[] groupList = getResources().getStringArray(R.array.moreListArray);

        ArrayList<String> more;
        ArrayList<String> more1;
        more1 = new ArrayList<String>();
        more = new ArrayList<String>(Arrays.asList(groupList));
        more1.addAll(more);
        listDataChild.put(listDataHeader.get(5), more1);

        String[] tracker = getResources().getStringArray(R.array.othersListArray);

        ArrayList<String> tracker1;
        ArrayList<String> track;
        track = new ArrayList<String>(Arrays.asList(tracker));
        tracker1 = new ArrayList<String>();
        tracker1.addAll(track);
    }

    /**
     * Back first closes an expanded bottom sheet, turning the fab back to 0 degrees over 300 ms,
     * then returns a pager that is not on its first page to page 0. Only when neither applies does
     * it end the process. Any exception from the fragment lookups skips those checks and goes
     * straight to the exit path.
     */
    @Override
    public final void onBackPressed() {
        try {
            if (this.dashBoardDemoFragment.bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                OvershootInterpolator interpolator = new OvershootInterpolator();
                ViewCompat.animate(this.dashBoardDemoFragment.fab).rotation(0.0F).withLayer().setDuration(300L).
                        setInterpolator(interpolator).start();
                this.dashBoardDemoFragment.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                return;
            } else if (this.dashBoardDemoFragment.pager.getCurrentItem() > 0) {
                this.dashBoardDemoFragment.pager.setCurrentItem(0);
                return;
            }
        } catch (final Exception exception) {
        }
        System.exit(0);
        finish();
    }

    public void openQuiz() {
    }

    /**
     * The activity is reused for new launches, so the new "from" extra replaces initialFrom.
     * The new extras are copied into the original intent because checkIfFromNoti and openDiary
     * read them from getIntent(); remindtype is set even when absent, and -1 means no reminder type.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MyLogger.println("1989Onnew intent called = " + intent);
        initialFrom = intent.getStringExtra("from");
        getIntent().putExtras(intent);
        getIntent().putExtra("remindtype",intent.getIntExtra("remindtype",-1));
        // With initialFrom now taken from the new intent, notification routing runs again after
        // the same 100 ms delay.
        goForUrbanPush();
        // The fragment also receives the new intent so that it can react to the new launch extras
        // itself.
        dashBoardDemoFragment.onNewIntent(intent);
    }

    /**
     * Keeps one auto-step row per day for the date the fragment shows. If a row for that day
     * exists, its count is updated from the stored step counter. If not, the stored counter is
     * reset to 0 and a new row is inserted, so the first resume on a new day starts that day at
     * zero.
     */
    private void saveAutoStepsDetail() {

        if (autoStepsDb == null)
            autoStepsDb = new AutoStepsImpl(DashBoardDemo.this);

        AutoStepsEntity.AutoEntity autoEntity = (new AutoStepsEntity()).new AutoEntity();

        // The day key is the start-of-day value of DashBoardDemoFragment.dateValue, kept as a
        // numeric string and parsed back with Long.parseLong for the lookup.
        autoEntity.setDate("" + Utils.getTodayInitialDate(DashBoardDemoFragment.dateValue));
        autoEntity.setEmail(UserDetailEntity.getInstance(this).getEmail());
        long id = autoStepsDb.isAutoStepsExist(Long.parseLong(autoEntity.getDate()));

        MyLogger.println("Water detail fragment saving ==" + id + "===" + Utils.getTodayInitialDate(DashBoardDemoFragment.dateValue));
        if (id != 0) {
            autoEntity.setAutoStepsNumber(sharedData.getAutoStepCount());
            autoEntity.setId(id);
            autoStepsDb.updateAutoStepsDetail(autoEntity, true, "waterEditPrompt");
        } else {
            sharedData.setAutoStepCount(0, "dashboarddemo");
            autoEntity.setAutoStepsNumber(sharedData.getAutoStepCount());
            autoStepsDb.insertAutoSteps(autoEntity, true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Any exception in this block skips the remaining steps in it, but the coin refresh and ad
        // check after it still run.
        try {

            saveAutoStepsDetail();
            pushController.getAutomationController().registerOnResume();

            setUserName();

            if (datetime == null) {
                datetime = new long[2];
                datetime = MevoCalendar2.getInitialTime(System.currentTimeMillis(), 1, 0, "MainMenu");
            }
                // A "Guest" name means the in-memory user was not restored, so it is rebuilt from
                // the stored profile JSON.
                if (UserDetailEntity.getInstance(DashBoardDemo.this).getName().equalsIgnoreCase("Guest")) {
                    Gson gson = new Gson();
                    String userDetails = sharedData.getMeUserDetail();
                    ProfileDetailsResponse profileDetailsResponse = gson.fromJson(userDetails, ProfileDetailsResponse.class);
                    UserDetailEntity.setUserDetailData(profileDetailsResponse, "DashBoardDemoNew1");
                }

                // A stored total below 10, for example 0 after an earlier failed calculation, is
                // treated as unset and recomputed for registered users.
                if (sharedData.getTotalCalories() < 10) {
                    try {

                        SettingSharedData settingSharedData = new SettingSharedData(DashBoardDemo.this);
                        if (!settingSharedData.isAnonymous()) {
                            calorieCalc = new CalorieCalculator(UserDetailEntity.getInstance(DashBoardDemo.this));
                            int total = calorieCalc.getTotalCaloriesRequiredNew(DashBoardDemo.this);
                            sharedData.setTotalCalories(total);
                            MyLogger.println("User Total Calories is 111=== " + total + "==" + UserDetailEntity.getInstance(DashBoardDemo.this).toString());
                        }

                    } catch (Exception e) {
                        MyLogger.println("<<<< error in setting total calories required : "+e);
                    }

                }
                reInitUserOnForceClose();
                syncData();
                Utils.handleFaceBook(DashBoardDemo.this);
                getMyCodeRequest();


        } catch (Exception e) {
            MyLogger.println("Exception here at amin = " + e.getMessage());
        }

        if (iabManager != null)
            iabManager.getTotalCoinsInfo(this);
        checkForRemoveAds();
    }

    /**
     * Checks the referral code at most once per day by comparing today's start-of-day with the
     * stored date. If a code is already stored, only the date is updated; otherwise the code is
     * requested unless isFirstTime() is true. The reply is handled under the "GetMyCode" tag,
     * which stores the code and the date. setFirstTime(true) is written on every pass that gets
     * past the date check.
     */
    public void getMyCodeRequest(){
        if(Utils.getTodayInitialDate(System.currentTimeMillis())!=settingSharedData.lastTimeForReferalDialog())
        {
            MyLogger.println("Dashboard getMyCode hit onRsume 0000 : "+Utils.getTodayInitialDate(System.currentTimeMillis())+" == saved == "+settingSharedData.lastTimeForReferalDialog());
            // "na", "null" and null all count as no code.
            if(sharedData.getMyCode()!=null && !sharedData.getMyCode().equalsIgnoreCase("na") && !sharedData.getMyCode().equalsIgnoreCase("null")) {
                MyLogger.println("Dashboard getMyCode hit onRsume 1111 : "+sharedData.getMyCode());
                settingSharedData.setlastTimeForReferalDialog(Utils.getTodayInitialDate(System.currentTimeMillis()));
            }else if(!settingSharedData.isFirstTime()){
                MyLogger.println("Dashboard getMyCode hit 1111 : "+sharedData.getMyCode());
                client.makeRequest("https://srv.fitapp.example/api/v3.0/getMyCode", Utils.getSingleKeyJson("email", UserDetailEntity.getInstance(DashBoardDemo.this).getEmail()), "GetMyCode", false, VolleyClient.PromptTypes.None, "");
            }
            settingSharedData.setFirstTime(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyLogger.println("<<<checking DeviceCallBack dashboarddemo onpause: " );
       // Analytics are flushed on every pause; onDestroy does the same, and syncData does it at
       // most every 10 seconds.
       AppAnalytics.onDestroyApp(this);
    }

    /**
     * Only logged-in users are rebuilt, from the profile JSON kept in shared data, which lets the
     * in-memory user come back after the process was killed.
     */
    private void reInitUserOnForceClose() {
        if (sharedData.isLoggedIn()) {
            String userDetail = sharedData.getMeUserDetail();
            MyLogger.println("<<<< DashBoardDemoNew1 : " + userDetail);
            UserDetailEntity.getInstance(DashBoardDemo.this);
            UserDetailEntity.setUserDetailData(new Gson().fromJson(userDetail, ProfileDetailsResponse.class), "DashBoardDemoNew1");
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
    }

    /**
     * Opens the given screen after a 100 ms delay with "showDrawer" set to true. A null class does
     * nothing, and a failed launch is logged rather than raised.
     */
    public void whenCloseDrawer(final Class<?> cls) {
        if (cls == null) {
            return;
        }

        final Handler handler_ = new Handler();
        handler_.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent openRemindMe = new Intent(DashBoardDemo.this, cls);
                    openRemindMe.putExtra("showDrawer", true);
                    startActivity(openRemindMe);
                } catch (final Exception exception) {
                    MyLogger.println("<<<< error while opening 2 : " + exception);
                }
            }
        }, 100);


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        MyLogger.println("onActivityResult onActivityResult == " + resultCode + "===" + requestCode);

        // Each request code is handled together with its own result check. The 12345 branch
        // finishes a logout that the user confirmed in TwoButtonDialog.
        if (requestCode == 200 && resultCode == RESULT_OK) {

        } else if (requestCode == 12345 && resultCode == RESULT_OK) {

            try {

                // Logout stops the step and band connection services, clears the in-memory user,
                // band preferences and local database, and logs out of reminder sync. It then
                // finishes this activity, and the SDK logout callback finishes it again when it is
                // done.
                stopService(new Intent(this, StepService.class));
                stopService(new Intent(this, ConnectionService.class));
                UserDetailEntity userDetailEntity = null;
                UserDetailEntity.setUserDetailEntity(userDetailEntity);
                AppPreference.getInstance(DashBoardDemo.this).clearPrefrences();

                DaoHandler.getInstance(DashBoardDemo.this).deleteDatabase();
                ReminderSynch reminderSynch = ReminderSynch.getReminderSynchInstance(DashBoardDemo.this);
                // This email is read after the user entity was cleared, so it comes from whatever
                // UserDetailEntity.getInstance returns at that point.
                reminderSynch.doLogout(UserDetailEntity.getInstance(DashBoardDemo.this).getEmail(), "android", "4.0");

                finish();

                try {
                    MeUserSDKMevo.logout(this, new SDK_.ILogout() {
                        @Override
                        public void onDone(boolean status, String message) {
                            finish();
                        }
                    });
                } catch (Exception e) {
                    System.out.println("Meuser logout exception == "+e.getMessage());
                }

            } catch (Exception exception) {
                MyLogger.println("Exception at logout == " + exception.getMessage());
            }
        } else if (requestCode == 600) {

        } else if (requestCode == 6789) {
            MyLogger.println("<<<< open quiz 1111 : ");

            // A quiz prompt opened with code 6789 runs openQuiz again when it returns RESULT_OK.
            if (resultCode == RESULT_OK) {
                MyLogger.println("<<<< open quiz 2222 : ");
                openQuiz();
            }

        } else if (requestCode == 505 && resultCode == RESULT_OK) {
            dashBoardDemoFragment.refreshDashboardPosition(0);
        }else if(requestCode == REQUEST_CODE_ACCOUNT_PERMISSION) {

            // The email falls back to the reward id joined with the token key; when the result is
            // RESULT_OK, getEmail() supplies it instead.
            String email = MeUserSDKMevo.getMewardId(this)+MeUserSDKMevo.getTokenKey(this);
            if(resultCode == RESULT_OK) {
                email = getEmail();
            }
            UserDetailEntity.getInstance(this).setEmail(email,"dashdemo");
        }
    }

    /**
     * Sets the push library's first-time flag once, replaces the push controller from onCreate,
     * and registers a push callback that prints each push body. Any exception is printed and the
     * rest of the method is skipped.
     */
    private void initCustomDashBoard() {
        try {

            SharedPreference sharePref = new SharedPreference(DashBoardDemo.this);
            if (!sharePref.getFirstTime()) {
                sharePref.setFirstTime();

            }

            this.pushController = new MegoPushController(DashBoardDemo.this);

            HandlePush.getInstance().register(new OnPushCallBack() {
                @Override
                public void Done(AdvancePush pushData) {
                    System.out.println("<<<< notification through apn : " + pushData.getPushBody());
                }

            });



        } catch (final Exception exception) {
            exception.printStackTrace();
        }

    }


    @Override
    protected void onDestroy() {
        // Flushes analytics again and plays a fade-out transition while the activity is torn down.
        MyLogger.println("<<<< ondestroy dashboard demo destroy");
        super.onDestroy();
        AppAnalytics.onDestroyApp(this);
        overridePendingTransition(  R.anim.fade_out, R.anim.fade_out	 );
    }


    private void syncData() {
        // Throttles the analytics flush to once every 10 seconds. For example, resumes 5 seconds
        // apart flush only on the first, while a resume 12 seconds later flushes again.
        if ((System.currentTimeMillis() - analytics_time) > 10000) {
            AppAnalytics.onDestroyApp(this);
            analytics_time = System.currentTimeMillis();
        }
        // Starts the sync service only for a user with a non-empty email that is not the default
        // placeholder address, so anonymous or unset users are not synced.
        if (UserDetailEntity.getInstance(this).getEmail().length()>0 && !UserDetailEntity.getInstance(this).getEmail().equalsIgnoreCase("default@default.com")) {
            Intent i1 = new Intent(this, SyncingService.class);
            i1.putExtra("from", "DashBoard");
            startService(i1);
        }


    }

    //*****Tempreature Response Method *******
    @Override
    public void onReponse(String temp) {

        MyLogger.println("Tempreature response is == " + temp);

        if (temperatureView != null) {
            temperatureView.setVisibility(View.VISIBLE);
            temperatureAt.setVisibility(View.VISIBLE);

            String timeAtTemp = Utils.getFormatedDateGMT(sharedData.getLastTempRequest() / 1000, "hh:mm a");

            temperatureView.setText(temp + " " + this.getResources().getString(R.string.degree_celcius));

            temperatureAt.setText(" at " + timeAtTemp);
        }

    }


    /**
     * Static so other screens can flag the drawer for a refresh without holding this activity.
     */
    public static void shouldRefreshDrawerTrue(boolean shouldRefresh, String from) {
        MyLogger.println("<<<< shouldRefreshDrawerTrue : " + shouldRefresh + " from : " + from);
        DashBoardDemo.shouldRefreshDrawer = shouldRefresh;
    }

    /**
     * Converts each PurchaseItem to a JSONObject through Gson and stores the whole array as a
     * string, then re-checks the ad state. An empty list stores "[]"; a null list or a conversion
     * failure is logged and nothing is stored.
     */
    @Override
    public void purchaseStatus(List<PurchaseItem> list) {

        try {
            JSONArray jsonArray = new JSONArray();
            for (PurchaseItem item : list) {
                Gson gson = new Gson();
                String obj = gson.toJson(item);
                JSONObject jsonObject = new JSONObject(obj);
                jsonArray.put(jsonObject);
                MyLogger.println("purchaseStatus Item Received: == " + obj);
            }
            sharedData.setBoxIDStatus(jsonArray.toString());
            checkForRemoveAds();

        } catch (Exception e) {
            MyLogger.println("Inside exception " + e);
        }

    }

    /**
     * Runs after new purchase data is stored and on every resume; it checks whether the Recipe
     * premium feature is unlocked and logs the result.
     */
    private void checkForRemoveAds() {

        try {

            boolean status = new PurchaseHandler(DashBoardDemo.this, PurchaseHandler.PremiumFeature.Recipe).isFeatureUnlocked();
            MyLogger.println("Is purchase>>>checkForRemoveAds<<<status == " + status);

            MyLogger.println("PUrchase value sare == 333");

        } catch (Exception e) {
            MyLogger.println("PUrchase value sare =exce= " + e);
        }

    }

    @Override
    public void errorInfo(String errorInfo) {
        MyLogger.println("purchaseStatus error ==" + errorInfo);
    }

    /**
     * Asks for read and write external storage access through the permission helper base class. A
     * plain denial finishes the activity, and a permanent denial opens this app's system settings
     * page with request code 100.
     */
    private void askForMandatoryPermission() {

        askCompactPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, new PermissionResult() {
            @Override
            public void permissionGranted() {

            }

            @Override
            public void permissionDenied() {
                finish();
            }

            @Override
            public void permissionForeverDienid() {

                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, 100);

            }
        });

    }

    /**
     * Responses are matched by tag, ignoring case, and several independent checks can run for one
     * reply. The "Rope" reply must be a JSON array; each element is read as a TodayModuleEntity
     * and the list goes to the fragment. Parse errors propagate to the caller, because this method
     * declares throws Exception.
     */
    @Override
    public void onServerResponseSuccess(String tag, String response) throws Exception {
        MyLogger.println("Dangler response is == " + response);

        if (response != null && tag.equalsIgnoreCase("Rope")) {

            ArrayList<TodayModuleEntity> moduleData = new ArrayList<>();
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {

                TodayModuleEntity todayModuleEntity = gson.fromJson(array.get(i).toString(), TodayModuleEntity.class);
                moduleData.add(todayModuleEntity);
            }

            dashBoardDemoFragment.performRopeTask(moduleData);
        }

        // A missing "myCode" key throws. A real code is stored with today's date, so
        // getMyCodeRequest does not ask again until the next day.
        if (response != null && tag.equalsIgnoreCase("GetMyCode")) {
            JSONObject obje = new JSONObject(response);
            String code = obje.getString("myCode");

            if(code!=null && !code.equalsIgnoreCase("na") && !code.equalsIgnoreCase("null")) {
                sharedData.setMyCode(code);
                settingSharedData.setlastTimeForReferalDialog(Utils.getTodayInitialDate(System.currentTimeMillis()));
            }
        }
        // The raw review JSON is stored first and read back; any stored value other than "na" goes
        // on to intialize, which may show the rate-us prompt.
        if (response != null && tag.equalsIgnoreCase("ratingreview")) {
            share.setUserObject("review", response.toString());
            if (!share.getUserObject("review").equalsIgnoreCase("na")) {
                intialize();
            }

        }

    }

    @Override
    public void onServerResponseError(String tag, String response) {

    }
    /**
     * Asks for the GET_ACCOUNTS permission with REQUEST_CODE_ACCOUNT_PERMISSION when it is not yet
     * granted.
     */
    public String getEmail(){
        AccountManager.get(DashBoardDemo.this);
        int permissionCheck  = ContextCompat.checkSelfPermission(DashBoardDemo.this, "android.permission.GET_ACCOUNTS");
        if(permissionCheck != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(this, new String[] {"android.permission.GET_ACCOUNTS"}, REQUEST_CODE_ACCOUNT_PERMISSION);
        return null;
    }

    /**
     * Phone-based step tracking runs only when no external step source is linked, that is when
     * none of the two login flags or the band flag is set. Stored locations start the GPS
     * TrackerService; with no stored locations, both login flags are cleared and the sensor
     * StepService starts.
     */
    private void startAutoStepTracking(){ // FOR USING PHONE SENSOR FOR TRACKING

        if(fitPrefrences.getFitbit_login() || fitPrefrences.getGoogle_login() || fitPrefrences.isMevoBandConnected()){

        }else{
            LocationStorageImp locationStorage = new LocationStorageImp(DashBoardDemo.this);
            ArrayList<LocationEntity> locationEntities = locationStorage.getAllLocation();
            if(locationEntities!=null && locationEntities.size()>0){ // CHECKING FOR LOCATION
                Intent intent = new Intent(DashBoardDemo.this, TrackerService.class);
                startService(intent);
            }else{
                fitPrefrences.setFitbit_login(false);
                fitPrefrences.setGoogle_login(false);
                Intent intent = new Intent(DashBoardDemo.this, StepService.class);
                startService(intent);
            }
        }
    }

    private void initMegoBase(){
        // Resets the compulsory-hit flag to the string "false" before fetching the INIT
        // configuration.
        MeSharedPrefMegoBase.getInstance(this).setCompulsurtHit("false");
        FetchConfiguration.getInstance().fetchConfig(FetchConfiguration.ConfigType.INIT, this, new FetchConfiguration.IConfigFetcher() {
            @Override
            public void ondone(boolean status, String message) {
                System.out.println("MainWristActivity.ondone check call " + status);
                // Only a successful fetch configures the store, user and cart; on failure nothing
                // is set here.
                if (status) {

                    BaseDataSupplier mBaseDataSupplier = new BaseDataSupplier(DashBoardDemo.this);
                    AuthorisedPreference authorisedPreference = new AuthorisedPreference(DashBoardDemo.this);

                    new MegoPublishConfig.Builder(DashBoardDemo.this, String.valueOf("21"))
                            .setThemeColor("#" + "666666")
                            .setAnimationId(String.valueOf("2"))
                            .enableActionBarHome()
                            .enableThemeColorInStatusBar()
                            .setCurrencySymbol(mBaseDataSupplier.getCurrencySymbol())
                            .setPriceShow(mBaseDataSupplier.isPriceShowAfter_())
                            .setCurrencyDecimal(String.valueOf(mBaseDataSupplier.getDecimalPlaces()))
                            .setStoreId(mBaseDataSupplier.getStoreId())
                            .setFabCategory(false)
                            .setFavourateEnable(false)
                            .setStoreType(mBaseDataSupplier.isstoretype())
                            .setDefaultType(Utility.getPublish_Type( authorisedPreference.getVerticalId()))
                            .build();

                    MegoUserData.getInstance(DashBoardDemo.this).setUserStoreId(mBaseDataSupplier.getStoreId());
                    // The cart gets the negation of isPriceShowAfter(), while the publish builder
                    // above uses isPriceShowAfter_(); the two are separate methods of
                    // BaseDataSupplier.
                    MegoCartController.getInstance(DashBoardDemo.this).setFields(mBaseDataSupplier.getCurrency(),
                            mBaseDataSupplier.getCurrencySymbol(), mBaseDataSupplier.getStoreId(), "", !mBaseDataSupplier.isPriceShowAfter(), mBaseDataSupplier.getDecimalPlaces());

                    CartPrefrence cartPrefrence = new CartPrefrence(DashBoardDemo.this);
                    cartPrefrence.setAppDetail("Mevofit");
                }
            }
        });
    }

    // call back for band click on more fragment
    @Override
    public void bandClick() {
        System.out.println("<<<< band click in main class 1111");
        // Does nothing unless both the fragment and its menuFragment exist. The connection state
        // here comes from the fragment's healthyTips, not from this activity's connectionStatus
        // field, which onFilterClick reads.
        if (dashBoardDemoFragment!=null && dashBoardDemoFragment.menuFragment!=null){
        System.out.println("<<<< band click in main class 2222");
        if (dashBoardDemoFragment.healthyTips.getConnectionStatus()){
            System.out.println("<<<< set connnection status for band click in main class 3333");
            MegoUserEventLogger.initializeEvent(this,"MevoFit Drive");
            startActivity(new Intent(this,MainWristActivity.class));
        }else{
            startActivity(new Intent(this,DashboardBandInitial.class));
        }}
    }

    public static boolean setBluetooth(boolean enable) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return true;
    }

    /**
     * A band-service callback: false tears down the band link and clears the stored band flag.
     * true records the connection, reports it to the server under the "AutoFetch" tag, sets the
     * flag and stops the phone StepService, which startAutoStepTracking also skips while that flag
     * is set.
     */
    @Override
    public void connectStatue(boolean b) {

        if(!b){
            disConnect();
            fitPrefrences.setMevoBandConnected(false);
        }
        else{
            onConnected();
            client.makeRequest("https://srv.fitapp.example/api/v3.0/addUserBandConnection",Utils.getBandRequestParam(this),"AutoFetch",false, VolleyClient.PromptTypes.None,"");
            fitPrefrences.setMevoBandConnected(true);
            stopService(new Intent(this, StepService.class));
        }
    }
    /**
     * Marks the band as disconnected, tells the device to disconnect, and restarts
     * ConnectionService with the connected argument set to false.
     */
    private void disConnect(){
        setConnectionStatus(false, "disconnected");
        MyLogger.println("<<<checking DeviceCallBack MainWristActivity disconnected " );

        WristBandDevice dev = WristBandDevice.getInstance(DashBoardDemo.this);
        dev.disconnect();
        startService(Utils.getConnectionServiceIntent(DashBoardDemo.this, false, "menuFragment1"));
    }

    /**
     * Marks the band as connected, starts ConnectionService and stores the connected device as the
     * last band, which startCentralService reads. MainWristActivity opens only when more than 2
     * seconds have passed since the last launch; for example, two callbacks 500 ms apart open it
     * once.
     */
    private void onConnected(){
        MyLogger.println("<<<checking DeviceCallBack MainWristActivity onConnected " );
       setConnectionStatus(true, "onconnected");
            startService(Utils.getConnectionServiceIntent(DashBoardDemo.this, true, "menuFragment2"));

            WristBand band = WristBandDevice.getInstance(this).getLeDevice();
            AppPreference.getInstance(this).addDevice(band);

        sharedData.setBandConnectedEver(true);
        if ((System.currentTimeMillis() - intentTime) > 2000) {
            System.out.println("<<<checking DeviceCallBack.connectStatue initial connected launched");
            intentTime = System.currentTimeMillis();
            MegoUserEventLogger.initializeEvent(this,"MevoFit Drive");
            startActivity(new Intent(this, MainWristActivity.class));
        }

    }

    private void setConnectionStatus(boolean b, String s) {

        System.out.println("<<<< set connnection status for dashmenu from : "+s+" ==== "+b);
        connectionStatus=b;
    }
    private boolean getConnectionStatus() {
        return connectionStatus;
    }

    /**
     * Converts dp to pixels with the screen density and truncates toward zero. For example, 20 dp
     * is 40 px at density 2.0 and 30 px at density 1.5.
     */
    private int dpToPx(float dp) {
        Resources r = getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        return (int) px;
    }
    /**
     * Registration prompt for anonymous users, shown by initEarly. "Not now" with the box ticked
     * sets the don't-show flag that initEarly checks before counting; the other button opens the
     * ProfileInfo registration screen. Both buttons dismiss the dialog.
     */
    public void showRegisterationDialog() {
        final Dialog dialog = new Dialog(DashBoardDemo.this, R.style.DialogSlideAnim);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(R.layout.dialog_registeration);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();

        // ini views

        CheckBox cvDontShow = (CheckBox) dialog.findViewById(R.id.cvDontShow);
        final TextView notNowButton = (TextView) dialog.findViewById(R.id.btn_notNow);
        TextView premiumButton = (TextView) dialog.findViewById(R.id.btn_premium);

        notNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cvDontShow.isChecked()) {
                    sharedData.setRegisterDontShow(true);
                }
                dialog.dismiss();
            }
        });

        premiumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //to open registeration form
                Intent intent = new Intent(DashBoardDemo.this, ProfileInfo.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    /**
     * Weight prompt for registered users, shown by initEarly. Each RecyclerView position is one
     * tenth of a unit, so the list opens at the stored weight times ten; for example 70.5 scrolls
     * to position 705. Saving takes the unit from the label and the weight from the counter text,
     * then sends a profile update.
     */
    public void showDialog() {
        final Dialog dialog = new Dialog(DashBoardDemo.this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(R.layout.dialog_weighttracker);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();

        // ini views

        final TextView weightConter = (TextView) dialog.findViewById(R.id.weightConter);
        final TextView tvWeightUnit = (TextView) dialog.findViewById(R.id.tvWeightUnit);
        CheckBox cvDontShow = (CheckBox) dialog.findViewById(R.id.cvDontShow);
        final TextView notNowButton = (TextView) dialog.findViewById(R.id.btn_notNow);
        TextView premiumButton = (TextView) dialog.findViewById(R.id.btn_premium);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        RecyclerView rvWeightTracker = (RecyclerView) dialog.findViewById(R.id.rvWeightTracker);
        rvWeightTracker.setLayoutManager(layoutManager);
        rvWeightTracker.setAdapter(new WeightAdapter());

        layoutManager.scrollToPosition((int) (UserDetailEntity.getWeight()*10));

        // The unit label starts as the layout default and switches to "LBS" only for users stored
        // with the pound unit; the save button reads this label back.
        if (UserDetailEntity.getInstance(this).getWeightunit().equals(AppConstants.poundUnit))
            tvWeightUnit.setText("LBS");

        notNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cvDontShow.isChecked()) {
                    sharedData.setWeightTrackerDontShow(true);
                }
                dialog.dismiss();
            }
        });

        premiumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvWeightUnit.getText().equals("LBS"))
                    UserDetailEntity.getInstance(DashBoardDemo.this).setWeightunit(AppConstants.poundUnit);
                else
                    UserDetailEntity.getInstance(DashBoardDemo.this).setWeightunit(AppConstants.kgUnit);

                // Float.parseFloat throws on text that is not a number, such as a counter never
                // filled by the scroll listener, so the rest of the click would not run.
                UserDetailEntity.setWeight(Float.parseFloat(weightConter.getText().toString()), "fillprompt");

                //Save UserDetails
                final MeUserSDKMevo megoUser = MeUserSDKMevo.getInstance(DashBoardDemo.this, new MeUserSDKMevo.IResponseHandler() {
                    @Override
                    public void onResponse(MeUserSDKMevo.MegoUserType megoUserType, MegoUserException megoUserException, ProfileDetailsResponse profileDetailsResponse) {
                        MyLogger.println("profileDetailsResponse ==== null=="+profileDetailsResponse);
                        if (profileDetailsResponse!=null)
                          MyLogger.println("profileDetailsResponse ==== "+new Gson().toJson(profileDetailsResponse));
                        // Only a successful PROFILE_UPDATE stores the returned profile JSON,
                        // updates the local user row, reloads the user entity from that JSON and
                        // starts MevoMegoUserSync. Any SDK error is shown in a toast instead.
                        if (megoUserException == null && megoUserType == MeUserSDKMevo.MegoUserType.PROFILE_UPDATE) {
                            new AppSharedData(DashBoardDemo.this).setMeUserDetail(new Gson().toJson(profileDetailsResponse), "EditprofilemainNew");
                            long ids = userDB.updateUserDetail(UserDetailEntity.getInstance(DashBoardDemo.this));
                            UserDetailEntity.setUserDetailData(new Gson().fromJson(new AppSharedData(DashBoardDemo.this).getMeUserDetail(), ProfileDetailsResponse.class), "editprofilemainnew");
                            MyLogger.println("Detail Inserted first Time===" + ids);
                            MyLogger.println("User Insertd is==" + UserDetailEntity.getInstance(DashBoardDemo.this).toString());
                            MyLogger.println("Mevo mego syncing called here000");
                            new MevoMegoUserSync(DashBoardDemo.this);
                        }
                        if (megoUserException != null)
                            Toast.makeText(DashBoardDemo.this, megoUserException.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

                megoUser.updateProfileDetails(megoUser.getUserObject()
                        .setCustom(Utils.makePRofileCustom(UserDetailEntity.getInstance(DashBoardDemo.this)))
                        .setFirstname(UserDetailEntity.getInstance(DashBoardDemo.this).getName())
                        .setGender(UserDetailEntity.getInstance(DashBoardDemo.this).getGender() + ""), true);

                dialog.dismiss();
            }
        });

        rvWeightTracker.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The counter shows the middle visible position divided by ten. For example,
                // visible positions 700 to 710 give (10 / 2) + 700 = 705, shown as "70.5".
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int centerItem = (Math.abs(lastVisibleItem - firstVisibleItem) / 2) + firstVisibleItem;

                weightConter.setText((float) centerItem / 10 + "");
            }
        });

        tvWeightUnit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (tvWeightUnit.getText().equals("KG")) {
                    // The cast applies before the multiplication by 10, so tenths are dropped. For
                    // example, 72.3 kg is 159.4 lbs, truncates to 159 and scrolls to position
                    // 1590, which shows as 159.0.
                    layoutManager.scrollToPosition((int) (Float.parseFloat(weightConter.getText().toString()) * 2.20462F) * 10);
                    tvWeightUnit.setText("LBS");
                } else {
                    // The same truncation happens in the other direction. For example, 160.0 lbs
                    // is 72.6 kg, truncates to 72 and scrolls to position 720.
                    layoutManager.scrollToPosition((int) (Float.parseFloat(weightConter.getText().toString()) / 2.20462F) * 10);
                    tvWeightUnit.setText("KG");
                }
            }
        });
    }

    /**
     * Logs the click and opens the band screens only on API level 18 (JELLY_BEAN_MR2) or newer.
     * The connectionStatus field decides whether that is MainWristActivity or the
     * DashboardBandInitial setup screen; older versions get a toast instead.
     */
    @Override
    public void onFilterClick() {
        TelvevelAnalytics.LogEvent(this,"Dashboard","More","MevoFit Drive");
        MegoUserEventLogger.initializeEvent(this,"MevoFit Drive");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {

            if (getConnectionStatus()) {
                startActivity(new Intent(this, MainWristActivity.class));
            } else {
                startActivity(new Intent(this, DashboardBandInitial.class));
            }
        } else Toast.makeText(this, "This feature is for Android version 4.3 and above", Toast.LENGTH_SHORT).show();


    }

    public void changeBandResources(boolean b) {

    }

    /**
     * onCrossIconClick does the same: it logs the click and opens the credits wallet.
     */
    @Override
    public void onPremiumClick() {
        AppAnalytics.sendSingleLogEvent(DashBoardDemo.this, "Home", "Credit Wallet", "Click");
        Intent intent = new Intent(DashBoardDemo.this, DashboardCreditsWallet.class);
        DashBoardDemo.this.startActivity(intent);
    }

    @Override
    public void onBackClick() {

    }

    @Override
    public void onCrossIconClick() {
        AppAnalytics.sendSingleLogEvent(DashBoardDemo.this, "Home", "Credit Wallet", "Click");
        Intent intent = new Intent(DashBoardDemo.this, DashboardCreditsWallet.class);
        DashBoardDemo.this.startActivity(intent);
    }

    /**
     * Replaces actionBar with a new one that shows the given title; totalCoins then updates
     * whichever action bar is current.
     */
    public void changeHeaderTitle(String title){
        actionBar = new ShadowActionbarCoins(DashBoardDemo.this, this, title, false, true, 0);
    }


    /**
     * Receives the coin total requested in initEarly and onResume, shows it in the action bar and
     * stores it in shared data.
     */
    @Override
    public void totalCoins(int info) {
        MyLogger.println("check<<total<<<coin<<<=" + info);
        actionBar.updateCoins(info);
        sharedData.setTotalCoins(info);
    }
    @Override
    public void onSearchClick() {

    }

    @Override
    public void onBackHeadClick() {

    }

    /**
     * Ruler for the weight picker, with 4600 ticks for 0.0 to 459.9 units in steps of 0.1. Every
     * tenth position, except 0, is a 20 dp tick labelled with the whole number, and all the others
     * are 10 dp ticks without a label. For example, position 720 shows "72".
     */
    class WeightAdapter extends RecyclerView.Adapter<WeightAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_weight, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            // The position is stored in the view tags and read back below to choose the tick
            // height and label.
            holder.viewLine.setTag(position);
            holder.tvNumber.setTag(position);

            ViewGroup.LayoutParams params = holder.viewLine.getLayoutParams();

            if ((int) holder.viewLine.getTag() != 0 && (int) holder.viewLine.getTag() % 10 == 0) {
                params.height = dpToPx(20);

                holder.tvNumber.setVisibility(View.VISIBLE);
                holder.tvNumber.setText((int) holder.tvNumber.getTag() / 10 + "");
            } else {
                params.height = dpToPx(10);
                holder.tvNumber.setVisibility(View.GONE);
            }

            holder.viewLine.setLayoutParams(params);
        }

        @Override
        public int getItemCount() {
            return 460 * 10;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public View viewLine;
            public TextView tvNumber;

            public MyViewHolder(View itemView) {
                super(itemView);

                viewLine = itemView.findViewById(R.id.viewLine);
                tvNumber = (TextView) itemView.findViewById(R.id.tvNumber);
            }
        }
    }

    /**
     * Profile SDK callback: stores the launch flag and the returned profile JSON, copies the email
     * into the user entity, starts MevoMegoUserSync and asks the fragment pager, reached through
     * the static DashBoardDemoFragment.getInstance(), to redraw.
     */
    @Override
    public void onResponse(MeUserSDKMevo.MegoUserType megoUserType, MegoUserException e, ProfileDetailsResponse profileDetailsResponse) {
        MyLogger.println("check>>>allvalues>>>>>"+megoUserType+"    "+profileDetailsResponse);
        appSharedData.setisStartAppLaunchEnabled(true);
        appSharedData.setMeUserDetail(new Gson().toJson(profileDetailsResponse), "SignUpDetail");
        UserDetailEntity.getInstance(this).setEmail(profileDetailsResponse.email, "signin 1");
        MevoMegoUserSync mevoMegoUserSync = new MevoMegoUserSync(this);
        DashBoardDemoFragment.getInstance().getPager().getAdapter().notifyDataSetChanged();

    }

    /**
     * Builds the rate-us check from the review JSON that the "ratingreview" reply stored. If
     * parsing fails, review keeps its previous value and the error is printed. Any exception from
     * the prompt is logged, so a bad stored entry count does not crash the screen.
     */
    public void intialize() {
        gson = new Gson();

        if (!share.getUserObject("review").equalsIgnoreCase("na")) {
            String authorisedPrefsObject = share.getUserObject("review");
            try {
                review = gson.fromJson(authorisedPrefsObject.toString(), RatingReview.class);
            } catch (Exception e) {

                e.printStackTrace();
            }

        }

        ratecheck = new PromptsRateUtility(DashBoardDemo.this,review);
        try {
            showRateusPrompt();
        }catch (Exception e){
            MyLogger.println("showRateusPrompt>>>>>"+e.toString());
        }

    }

    /**
     * The entry count for today is updated before showHelpDesk() is asked, and RateUsNew opens
     * with "isLaunched" when that returns true.
     */
    private void showRateusPrompt() {
        initEnterCount();
        MyLogger.println("showRateusPrompt>>>>>"+ratecheck.showHelpDesk());
        if (ratecheck.showHelpDesk()) {
            Intent rateUSPage = new Intent(DashBoardDemo.this, RateUsNew.class);
            rateUSPage.putExtra("isLaunched", true);
            DashBoardDemo.this.startActivity(rateUSPage);
        }
    }

    /**
     * Keeps "day#count" visits per day since install, using the day number from getDaysDiff. For
     * example, stored "12#3" on day 12 becomes "12#4", and on day 13 it becomes "13#1". When the
     * day matches, the stored text must have a numeric second part, otherwise parsing throws.
     */
    private void initEnterCount() {
        String temp = share.getEnter_count();
        String[] enterCount = temp.split("#");
        long daysRatePeriod = DashBoardDemo.getDaysDiff(DashBoardDemo.this);
        int enter = 0;
        if (Long.parseLong(enterCount[0]) == daysRatePeriod) {
            enter = Integer.parseInt(enterCount[1]);
        }
        ++enter;
        share.setEnter_count("" + daysRatePeriod + "#" + enter);
    }

    /**
     * Returns the number of whole days since the app was first installed, counted from 1. For
     * example, 36 hours after install gives 129,600,000 / 86,400,000 = 1, plus 1 = 2. If the
     * package info lookup fails, the install time stays 0 and the count is measured from the Unix
     * epoch.
     */
    public static long getDaysDiff(Context mContext) {
        long currentTime = System.currentTimeMillis();
        long firstInstallTime = 0;
        try {
            firstInstallTime = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        long daysPast = ((currentTime - firstInstallTime) / (24 * 60 * 60 * 1000));
        daysPast = daysPast + 1;
        return daysPast;
    }

    /**
     * Serialises a RatingReviewRequest through getJsonObject and posts it to AUTH_UR_Helper under
     * the "ratingreview" tag. The reply is stored in onServerResponseSuccess, which may then call
     * intialize.
     */
    private void rateInitialize() {
        JSONObject jsonObject = null;

        try {
            jsonObject = getJsonObject(new RatingReviewRequest(DashBoardDemo.this));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        client.makeRequest(AUTH_UR_Helper, jsonObject.toString(), "ratingreview", false, VolleyClient.PromptTypes.None, "");

    }

    /**
     * Turns any object into an org.json JSONObject by serialising it with Gson and parsing the
     * text again; it throws JSONException when the Gson output is not a JSON object, for example
     * when a plain string is passed in.
     */
    public JSONObject getJsonObject(Object requestvalue) throws IOException, JSONException {

        Gson gson = new Gson();
        String jsonObject = gson.toJson(requestvalue);
        System.out.println("checkjson<<<<<<requestvalue<<<<" + jsonObject);
        JSONObject jsonObject1 = new JSONObject(jsonObject);

        return jsonObject1;
    }

    /**
     * Sends a reward event carrying today's day of the month and month. Calendar.MONTH is
     * zero-based, so 5 March is sent as day 5 and month 2.
     */
    private void checkForBirthDay(){

        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH);
        int date = calendar.get(Calendar.DAY_OF_MONTH);

        System.out.println("Calendar Date birth Values = 222"+date+"=="+month+"=="+calendar);

        MegoRewardHandler mGoBuilders = new MegoRewardHandler.MewardBuilders()
                .setEventID("1S8SBS0NL")
                .setProperties(new CustomProperty("2CZMKH", date))
                .setProperties(new CustomProperty("DY4NFW", month))
                .setEventStatus("Complete")
                .build();
        RewardGenerator rewardGenerator = new RewardGenerator(this);
        rewardGenerator.send(mGoBuilders);
    }

    private void checkForAlertPrompt() {}

    private void openFitbit() {}

    private void openWater() {
        startActivity(new Intent(this, com.telvevel.mevo.Tracker.NewCaloriesTRacker.class));
    }

    @Override
    public void getData(int heartData, Result result) {

    }

    @Override
    public void onCharacteristicWriteData() {

    }

    @Override
    public void onWristBandFindNewAgreement(WristBand band) {

    }

    public void callStatusCallback(boolean status) {

    }


    @Override
    public void fetchError(String tag, String errorMessage) {

    }
}
