/*
 * Shows the startup loading screen, sets up the app's SDKs and background syncs, then sends the
 * user to the dashboard or the welcome screen. onCreate calls initialize, which posts a setup task
 * that runs after 1 s. That task starts the authorization and config SDKs, sends the sync-counter
 * and offline-like requests through VolleyClient, and starts a 500 ms Timer. Three flags gate
 * navigation: isAuthLoaded comes from the authorization callback, isLoadingCompleted from
 * onConfigReceived, and isSyncCompleted from the SyncCounter response or a fallback delay. Each
 * tick checks them, picks the next activity from the login and sync state in AppSharedData and
 * finishes this screen, or gives up after 80 ticks.
 */
package com.fenririx.profileSetup;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syrofen.activities.ConfigReceivedMeVo;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.activities.RegistrationHandler;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megoauth.IAuthorized;
import com.syrofen.megoauth.MegoAuthorizer;
import com.syrofen.megouser.MegoUser;
import com.syrofen.megouser.MegoUserConfig;
import com.syrofen.merchandising.utility.IABManager;
import com.syrofen.rest.AuthController;
import com.syrofen.update.UpdateActivity;
import com.telvevel.mevo.LoginNew.WelcomeScreenNew;
import com.telvevel.mevo.R;
import com.telvevel.mevo.SecretTextView;
import com.telvevel.mevo.community.CommunityOfflineLikes;
import com.telvevel.mevo.mego.meward.MevoEventTrigger;
import com.telvevel.mevo.misc.VersionChecker;
import com.telvevel.mevo.model.TodayHighlightEntity;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.sync.AppSyncer;
import com.telvevel.mevo.sync.SyncModuleCounter;
import com.fenririx.appcustomui.AVLoadingIndicatorView;
import com.fenririx.appcustomui.ProgressWheel;
import com.fenririx.appdashboard.DashBoardDemo;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appdb.CacheSharedData;
import com.fenririx.appdb.FatToFitDB;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.CustomProgressDialog;
import com.fenririx.server.utils.Utils;
import com.jalvefen.demonew.ConnectionService;

import dmax.dialog.AnimatedView;
import dmax.dialog.AnimatorPlayer;
import dmax.dialog.HesitateInterpolator;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import mig.lib.telvevel.contact.ContactHandle.Contact;
import mig.lib.telvevel.contact.ContactHandle.ContactFatcher;
import mig.lib.telvevel.contact.ContactHandle.ContactItemInterface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own config listener and Volley response handler; those callbacks only set flags or
 * cache data, and the timer task alone decides when to leave.
 */
public class LoadingScreen extends FragmentActivity implements ConfigReceivedMeVo.IConfigReceived, IResponseUpdater {
    private CacheSharedData cacheSharedData;
    ProgressWheel progressWheel;
    TextView loading;
    TextView progressDot1, progressDot2, progressDot3, progressDot4;
    Animation dotAnimation;

    private AnimatorPlayer animator;
    private AnimatedView[] spots;
    private int size;

    /**
     * Used by createAnimations as each spot's run time and as the per-index start offset, both in
     * ms.
     */
    private static final int DURATION = 1500;
    private static final int DELAY = 150;

    /**
     * Countdown in timer ticks that caps the wait for sync: it drops by one per tick, so it
     * reaches 0 on the tenth tick, 4.5 s after the timer starts, and from then on sync no longer
     * holds navigation back.
     */
    private int LOADING_DURATION = 10;
    /**
     * Set by onConfigReceived; one of the three gates checked on every tick.
     */
    private boolean isLoadingCompleted = false;
    /**
     * Set only when authorization succeeds and no update is flagged; otherwise it stays false and
     * the screen can leave only through the 80-tick timeout.
     */
    private boolean isAuthLoaded;
    CustomProgressDialog pd;
    /**
     * Filled from resources in initGridZone and passed to the user SDK config.
     */
    private static String MEVO_GOOGLE_ID = "";

    private RegistrationHandler registrationHandler;
    private AppSharedData sharedData;
    FatToFitDB calorieDB;
    /**
     * Static, so its value is shared by every instance of this screen; cleared while a sync is
     * pending and set again by the SyncCounter response or the 3 s fallback.
     */
    public static boolean isSyncCompleted;
    CalorieCalculator calorieCalc;
    VolleyClient client;
    AuthorisedPreference authorisedPreference1;
    /**
     * updatepromptsucess marks that initialize already opened UpdateActivity, so the authorization
     * callback does not open it again; updatepromptresume marks the reverse case.
     */
    private boolean updatepromptsucess = false;
    private boolean updatepromptresume = false;

    AVLoadingIndicatorView loader;

    Gson gson;

    RuntimePermission runtimePermission;

    IABManager iabManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.statusBarColorWithShadow(R.color.black_tras_30, this);
        setContentView(R.layout.loading_screen);
        String[] PermissionStrings = {Manifest.permission.READ_PHONE_STATE};
        initialize();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results are not acted on here; the call only forwards to the base class.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    public void initialize() {
        SecretTextView textView = findViewById(R.id.title);
        cacheSharedData = new CacheSharedData(LoadingScreen.this);
        progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        progressDot1 = (TextView) findViewById(R.id.tv_progress_dot1);
        progressDot2 = (TextView) findViewById(R.id.tv_progress_dot2);
        progressDot3 = (TextView) findViewById(R.id.tv_progress_dot3);
        progressDot4 = (TextView) findViewById(R.id.tv_progress_dot4);
        loading = (TextView) findViewById(R.id.tv_loading);
        loader = (AVLoadingIndicatorView) findViewById(R.id.loader);
        textView.setDuration(2000);
        textView.show();
        FacebookSdk.sdkInitialize(getApplicationContext());

        authorisedPreference1 = new AuthorisedPreference(this);
        sharedData = new AppSharedData(this);

        // Both delayed tasks run on the main thread through this handler, and the setup task at
        // 1000 ms runs before the spinner appears at 1500 ms.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loader.setVisibility(View.VISIBLE);
                loader.smoothToShow();
            }
        }, 1500);

        // Order matters here: initGridZone registers the callbacks that open the auth and config
        // gates, and client must exist before the SyncCounter request and checkLikeService use it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                stopService(new Intent(LoadingScreen.this, ConnectionService.class));
                calorieDB = new FatToFitDB(getApplicationContext());

                isSyncCompleted = true;
                sharedData = new AppSharedData(LoadingScreen.this);
                sharedData.setFirstLaunch(true);

                gson = new Gson();

                initGridZone();
                fetchModuleVersion();
                client = new VolleyClient(LoadingScreen.this, LoadingScreen.this);
                iabManager = new IABManager(LoadingScreen.this);
                iabManager.initializeSdk(true);
                iabManager.setGoogleLicenceKey(getResources().getString(R.string.google_license_key));


                if (sharedData.isLoggedIn()) {
                    loading.setText(getResources().getString(R.string.we_are_working));
                    String userDetails = sharedData.getMeUserDetail();
                    // "NA" is treated as no saved profile; otherwise the stored JSON is parsed and
                    // loaded into UserDetailEntity, so the email check below and the calorie
                    // calculation see this user.
                    if (!userDetails.equalsIgnoreCase("NA")) {
                        Gson gson = new Gson();
                        ProfileDetailsResponse response1 = gson.fromJson(userDetails, ProfileDetailsResponse.class);
                        UserDetailEntity entity = UserDetailEntity.getInstance(LoadingScreen.this);
                        UserDetailEntity.setUserDetailData(response1, "LoadingScreen");
                    }

                } else {
                    loading.setText(getResources().getString(R.string.loading));
                }

                dotAnimation = AnimationUtils.loadAnimation(LoadingScreen.this, R.anim.abc_fade_out);
                startTimer();


                // A real email (non-null, not the default placeholder) sends a SyncCounter request
                // with body {"email": ...}; isSyncCompleted stays false until
                // onServerResponseSuccess handles it or LOADING_DURATION runs out.
                if (UserDetailEntity.getInstance(LoadingScreen.this).getEmail() != null && !UserDetailEntity.getInstance(LoadingScreen.this).getEmail().equalsIgnoreCase("default@default.com")) {
                    isSyncCompleted = false;
                    client.makeRequest("https://srv.fitapp.example/api/v3.0/syncUserCounter", Utils.getSingleKeyJson("email", UserDetailEntity.getInstance(LoadingScreen.this).getEmail()), "SyncCounter", false, VolleyClient.PromptTypes.None, "");
                } else {
                    // With no real account there is nothing to sync, so the gate opens after a
                    // fixed 3 s; that is shorter than the 4.5 s LOADING_DURATION cap, so this
                    // delay is the one that applies.
                    isSyncCompleted = false;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isSyncCompleted = true;
                        }
                    }, 3000);
                }

                MyLogger.println("Version based execution 1 " + Build.VERSION.SDK_INT);

                // Below Android 6.0 (API 23) permissions are granted at install time, so contacts
                // are read without a runtime request; the read runs on its own thread, off the
                // main thread.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

                    MyLogger.println("Version based execution 1 ");

                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ArrayList<ContactItemInterface> allContact = ContactFatcher.getContacts(LoadingScreen.this);
                            JSONArray arraylist = new JSONArray();

                            // Each contact is serialized by Gson and parsed back into a
                            // JSONObject; one that fails to parse is skipped and the others are
                            // still saved.
                            for (ContactItemInterface c : allContact) {
                                Contact contact = (Contact) c;
                                String json = gson.toJson(contact);
                                try {
                                    arraylist.put(new JSONObject(gson.toJson(contact)));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // Both the contact list and its JSON array string are stored.
                            sharedData.saveContactList(allContact);
                            sharedData.setContactJson(arraylist.toString());
                        }
                    });

                    thread.start();
                }

                // Today's total is looked up by the date pair for the current time and cached in
                // its string form.
                String todayCalConsumed = calorieDB.getTotalCaloriesConsumed(Utils.getDatePair(System.currentTimeMillis())) + "";
                MyLogger.println("Calories consumed for today is = " + todayCalConsumed);
                sharedData.setCaloriesConsumend(todayCalConsumed);

                try {
                    Thread thread1 = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The trigger is only constructed here; any work it does happens in
                            // its constructor, on this background thread.
                            MevoEventTrigger t = new MevoEventTrigger(LoadingScreen.this);

                        }
                    });

                    thread1.start();
                } catch (Exception e) {

                }

                // Called last, after client has been created above.
                checkLikeService();

            }
        }, 1000);


        MyLogger.println("123456 WelcomeScreen.onCreate onResume==" + authorisedPreference1.getBoolean("status"));
        // Runs synchronously in onCreate, before either delayed task, using the stored "status"
        // flag; setting updatepromptsucess keeps the authorization callback from opening
        // UpdateActivity a second time.
        if (authorisedPreference1.getBoolean("status") && !updatepromptresume) {
            Intent loadingintent = new Intent(this, UpdateActivity.class);
            loadingintent.putExtra("link", authorisedPreference1.getString("androidlink"));
            loadingintent.putExtra("message", authorisedPreference1.getString("message"));
            startActivity(loadingintent);
            updatepromptsucess = true;
        }

        Utils.handleFaceBook(LoadingScreen.this);
    }

    private void checkLikeService() {
        // Nothing is sent when there are no cached likes.
        if (cacheSharedData.getOfflineLikes() != null && cacheSharedData.getOfflineLikes().size() > 0) {

            JSONObject jsonObject = new JSONObject();
            // The TypeToken keeps the element type, so the list serializes as a JSON array of
            // CommunityOfflineLikes; it is then wrapped under "status", as in
            // {"status":[{...},{...}]}.
            String jsonLikeRequest = new Gson().toJson(cacheSharedData.getOfflineLikes(), new TypeToken<ArrayList<CommunityOfflineLikes>>() {
            }.getType());
            try {
                jsonObject.put("status", new JSONArray(jsonLikeRequest));
            } catch (JSONException e) {
                e.printStackTrace();
            }


            // The cache is cleared only in the MultipleFeedLike success branch, so after an error
            // the likes stay cached and are sent again the next time this method runs.
            client.makeRequest("https://srv.fitapp.example/api/v3.0/addMultipleFeedLike", jsonObject.toString(), "MultipleFeedLike", false, VolleyClient.PromptTypes.None, "");
        }
    }


    /**
     * Builds one animator per spot, each moving xFactor from 0 to 1 over DURATION ms with
     * HesitateInterpolator and starting DELAY ms after the previous spot: spot 0 starts at 0 ms
     * and spot 2 at 300 ms. size must be at least spots.length, and slots past spots.length stay
     * null.
     */
    private Animator[] createAnimations() {
        Animator[] animators = new Animator[size];

        for (int i = 0; i < spots.length; i++) {
            Animator animator = ObjectAnimator.ofFloat(spots[i], "xFactor", 0, 1);
            animator.setDuration(DURATION);
            animator.setInterpolator(new HesitateInterpolator());
            animator.setStartDelay(DELAY * i);

            animators[i] = animator;
        }


        return animators;
    }

    /**
     * Created in startTimer and cancelled in onDestroy; null until startTimer has run.
     */
    Timer timer;
    /**
     * Timer-task state: counter cycles 1 to 4 for the dots, and timeCounter counts every tick for
     * the 80-tick timeout.
     */
    int counter = 0;
    int maxCounter = 4;
    int timeCounter = 0;
    String value = ".";

    /**
     * Ticks every 500 ms on a background thread, so view changes are posted to the UI thread. The
     * timer is created once and cancelled on every exit path, and in onDestroy; once the screen is
     * finishing it is not started.
     */
    private void startTimer() {
        if (isFinishing()) {
            return;
        }
        if (timer == null) {
            timer = new Timer();
        }

        // Fixed rate with no initial delay, so tick n runs at (n-1) × 500 ms: LOADING_DURATION
        // reaches 0 on tick 10 (4.5 s), and timeCounter reaches 80 on tick 80 (39.5 s).
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                counter++;
                LOADING_DURATION--;
                timeCounter++;
                MyLogger.println("MainActivity<<<<<<2<<LoadingScreen.run1 " + isAuthLoaded + "===" + isLoadingCompleted + "===" + isSyncCompleted + "==loadtime==" + LOADING_DURATION);
                // Auth and config must both be done, while sync may be skipped once
                // LOADING_DURATION drops below 1; the single | on booleans gives the same result
                // as || but without short-circuiting.
                if (isAuthLoaded && isLoadingCompleted && (isSyncCompleted | LOADING_DURATION < 1)) {
                    //finish loading progress bar
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressWheel.setVisibility(View.GONE);
                        }
                    });


                    // Logged in and synced leads to the dashboard after the required calories are
                    // stored; logged in but not synced leads to the welcome screen; logged out
                    // reaches the dashboard only when start-app launch is enabled and the user is
                    // synced, and goes to welcome otherwise.
                    if (sharedData.isLoggedIn()) {
                        if (sharedData.isMegoUserSync()) {
                            sharedData.setGetInSelected(false);
                            int totalCaloriesRequired = 0;
                            final UserDetailEntity userDetailEntity = UserDetailEntity.getInstance(LoadingScreen.this);
                            calorieCalc = new CalorieCalculator(userDetailEntity);
                            try {
                                // If the calculation throws, 0 is stored as the required total.
                                totalCaloriesRequired = calorieCalc.getTotalCaloriesRequiredNew(LoadingScreen.this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            sharedData.setTotalCalories(totalCaloriesRequired);
                            MyLogger.println("<<<< going to dash board : 1");
                            Intent intent1 = new Intent(LoadingScreen.this, DashBoardDemo.class);
                            startActivity(intent1);
                            // Each branch cancels the timer before finishing, so no later tick
                            // starts another activity.
                            timer.cancel();
                            finish();
                        } else {
                            //open welcome screen
                            Intent intent1 = new Intent(LoadingScreen.this, WelcomeScreenNew.class);
                            startActivity(intent1);
                            timer.cancel();
                            finish();
                        }
                    } else {
                        if (sharedData.isStartAppLaunchEnabled()) {
                            if (sharedData.isMegoUserSync()) {
                                Intent intent1 = new Intent(LoadingScreen.this, DashBoardDemo.class);
                                startActivity(intent1);
                                timer.cancel();
                                finish();
                            } else {
                                //open welcome screen
                                Intent intent1 = new Intent(LoadingScreen.this, WelcomeScreenNew.class);
                                startActivity(intent1);
                                timer.cancel();
                                finish();
                            }
                        } else {
                            Intent intent = new Intent(LoadingScreen.this, WelcomeScreenNew.class);
                            startActivity(intent);
                            timer.cancel();
                            finish();
                        }
                    }
                } else if (timeCounter >= 80) {  //show message
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (authorisedPreference1.getBoolean("status")) {
                                MyLogger.println("<<<checking LoadingScreen.run2 " + isAuthLoaded + "===" + isLoadingCompleted + "===" + isSyncCompleted);
                            } else {
                                Toast.makeText(LoadingScreen.this, "Unable to connect Server. Please try again...", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    timer.cancel();
                    finish();
                }

                // Wraps 5 back to 1, so the dots show 1, 2, 3, 4, 1, 2 and so on.
                if (counter > maxCounter) counter = 1;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setVisibiltyDot(counter);
                    }
                });
            }
        }, 0, 500);


    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer is null if the screen is destroyed before the 1 s setup task runs; cancelling
        // stops ticks from touching views or starting activities after destroy.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Handling dot animation in loading;
     * 4 dots are there to animate
     * progressDot1, progressDot2 etc
     * User value timer to update the counter which iterates 1, 2 ,3 ,4
     * if counter is 4 ,show progressDot1, progressDot2, progressDot3, progressDot4
     * if counter is 3 ,show progressDot1, progressDot2, progressDot3
     * if counter is 2 ,show progressDot1, progressDot2
     * if counter is 1 ,show progressDot1
     *
     * @param value integer which decides the visibility of dots
     */
    private void setVisibiltyDot(int value) {
        // All four dots are hidden first, so a value outside 1 to 4 leaves every dot hidden.
        progressDot1.setVisibility(View.GONE);
        progressDot2.setVisibility(View.GONE);
        progressDot3.setVisibility(View.GONE);
        progressDot4.setVisibility(View.GONE);

        MyLogger.println("Value is = " + value);

        if (value == 4) {
            progressDot1.setVisibility(View.VISIBLE);
            progressDot2.setVisibility(View.VISIBLE);
            progressDot3.setVisibility(View.VISIBLE);
            progressDot4.setVisibility(View.VISIBLE);
        } else if (value == 3) {
            progressDot1.setVisibility(View.VISIBLE);
            progressDot2.setVisibility(View.VISIBLE);
            progressDot3.setVisibility(View.VISIBLE);
        } else if (value == 2) {
            progressDot1.setVisibility(View.VISIBLE);
            progressDot2.setVisibility(View.VISIBLE);
        } else if (value == 1) {
            progressDot1.setVisibility(View.VISIBLE);
        }
    }

    private void initGridZone() {
        // Registers this activity so that onConfigReceived can open the isLoadingCompleted gate.
        ConfigReceivedMeVo.getInstance().register(this);
        AuthController.setHostMode(true);
        // Stores the host lookup URL under "dynamic_link" before the authorization SDK is created.
        new AuthorisedPreference(this).setString("dynamic_link", "https://hostlookup.example/host_manager/HostName/GetHostName");
        MegoAuthorizer.pickFromString = true;
        final MegoAuthorizer megoauth = new MegoAuthorizer(this);
        megoauth.initializeSdk();
        MyLogger.println("<<<checkinit>>>>> initialize==");
        megoauth.register(new IAuthorized() {
            @Override
            public void onSucessAuthorization(String pMegoAPIVersion, String pFlavour, String pResponse) {
                MyLogger.println("<<<checkinit>>>>>  Loading Screen auth loading completed==");

                MyLogger.println("123456 WelcomeScreen.onCreate " + authorisedPreference1.getBoolean("status"));
                if (authorisedPreference1.getBoolean("status")) {
                    if (!updatepromptsucess) {
                        Intent loadingintent = new Intent(LoadingScreen.this, UpdateActivity.class);
                        loadingintent.putExtra("link", authorisedPreference1.getString("androidlink"));
                        loadingintent.putExtra("message", authorisedPreference1.getString("message"));
                        startActivity(loadingintent);
                        updatepromptresume = true;
                    }
                } else {
                    isAuthLoaded = true;
                }
            }

            @Override
            public void onFailureAuthorization(String pErrorMessage) {
                MyLogger.println("<<<checking Loading Screen auth onFailureAuthorization " + pErrorMessage);
            }
        });

        MEVO_GOOGLE_ID = getResources().getString(R.string.mevo_google_id);
        MyLogger.println("mevo_googleid===" + MEVO_GOOGLE_ID);
        // The user SDK config, with the Google key and a profile picture size of 500, is built
        // before MegoUser is initialized.
        new MegoUserConfig.ConfigBuilder(this).setGoogleKey(MEVO_GOOGLE_ID).setProfilePictureSize(500).build();
        MegoUser megoUserManger = MegoUser.getInstance(this);
        megoUserManger.initSDK();
    }

    private void fetchModuleVersion() {
        // The checker is only constructed and not kept, so any version work happens in its
        // constructor.
        VersionChecker versionChecker = new VersionChecker(LoadingScreen.this);
    }

    @Override
    public void onConfigReceived() {
        MyLogger.println("<<<checking LoadingScreen.onConfigReceived loading completed");
        isLoadingCompleted = true;
    }

    /**
     * Fetches all data in the background only for a real email (non-empty, not the placeholder),
     * and logs any exception instead of throwing it. It returns as soon as the thread starts, so
     * the caller does not wait for the fetch.
     */
    private void syncData(final SyncModuleCounter syncCounters) {

        try {
            final UserDetailEntity userDetailEntity = UserDetailEntity.getInstance(LoadingScreen.this);
            if (userDetailEntity != null && userDetailEntity.getEmail() != null && userDetailEntity.getEmail().length() > 0 && !userDetailEntity.getEmail().equalsIgnoreCase("default@default.com")) {
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        new AppSyncer(getApplicationContext()).fetchAllDataFromServer(syncCounters);
                    }
                });
                thread.start();
            }
        } catch (Exception e) {
            MyLogger.println("Exception at loadingscreen=" + e.getMessage());
        }
    }


    @Override
    public void onServerResponseSuccess(final String method, String response) throws Exception {
        MyLogger.println("Server response is === " + response + "==request==" + method);

        try {
            if (method.equalsIgnoreCase("RecipeOfDay")) {
                // Parsing also checks the response: malformed JSON throws, is caught below, and
                // the response is then not stored.
                TodayHighlightEntity entity = gson.fromJson(response, TodayHighlightEntity.class);
                sharedData.setTodayHighLight(response);
            } else if (method.equalsIgnoreCase("SyncCounter")) {
                Gson gson = new Gson();
                SyncModuleCounter moduleCounter = gson.fromJson(response, SyncModuleCounter.class);
                // isSyncCompleted is set once the background fetch has started, not when it ends;
                // a parse failure skips it, leaving the LOADING_DURATION cap to open the gate.
                syncData(moduleCounter);
                isSyncCompleted = true;
            } else if (method.equalsIgnoreCase("MultipleFeedLike")) {
                cacheSharedData.setOfflineLikes(null);
            }
        } catch (Exception e) {
            MyLogger.println("Exception recipe of day = " + e.getMessage());
        }

    }

    @Override
    public void onServerResponseError(String method, String errorResponse) {
    }

}
