/*
 * Runs a workout-tracking screen that starts, pauses and stops a step or location tracking
 * session, shows live counts, elapsed time and the route on a map, and saves each finished session
 * to a local log. Setup waits for location permission; onPermissionGranted then builds the
 * settings objects, views, session restore and map, in that order. A session starts through
 * performTaskOnStartStop, which starts a background service picked by the static PROVIDER_TYPE
 * and, in GPS mode, binds to it so its callback can post values to mHandler, which updates the
 * labels on the UI thread, while a Timer refreshes the elapsed time every second. Route points
 * arrive through onNewLocation and are redrawn as one polyline. Stopping goes through onStopSteps
 * or onDiscardSteps, which save or drop the session and clear the session state kept in shared
 * preferences.
 */
package com.fenririx.appdashboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.telvevel.mevo.LoginAuthenticator;
import com.telvevel.mevo.R;
import com.telvevel.mevo.aroundme.MyLocation;
import com.telvevel.mevo.dao.CaloriesTrackerImpl;
import com.telvevel.mevo.dao.LocationStorageImp;
import com.telvevel.mevo.dao.PedometerDaoImpl;
import com.telvevel.mevo.mego.meward.MevoEventTrigger;
import com.telvevel.mevo.misc.ActionBarClicks;
import com.telvevel.mevo.misc.ShadowActionBar;
import com.telvevel.mevo.model.FriendSearchEntity;
import com.telvevel.mevo.model.LocationEntity;
import com.telvevel.mevo.model.PedoLogsEntity;
import com.telvevel.mevo.padometer.CameraHandler;
import com.telvevel.mevo.padometer.Compass;
import com.telvevel.mevo.padometer.FriendFinder;
import com.telvevel.mevo.padometer.OnResponseObtained;
import com.telvevel.mevo.padometer.PedometerSettings;
import com.telvevel.mevo.padometer.StepService;
import com.telvevel.mevo.padometer.Utils;
import com.telvevel.mevo.padometer.gps.DrawRouteV2;
import com.telvevel.mevo.padometer.gps.FusedLocation;
import com.telvevel.mevo.padometer.gps.StepServiceGps;
import com.telvevel.mevo.padometer.gps.TrackingModeSelector;
import com.telvevel.mevo.padometer.preferences.AppSharedDataPedometer;
import com.fenririx.app.analytics.AppAnalytics;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.AnimationList;
import com.fenririx.server.utils.PedoAudioUpdate;
import com.fenririx.appcustomui.ProgressWheel;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

import permission.auron.com.marshmallowpermissionhelper.ActivityManagePermission;
import permission.auron.com.marshmallowpermissionhelper.PermissionResult;

/**
 * The activity is its own listener for several roles: service responses, fused location updates,
 * text-to-speech start-up, friend search results, action bar clicks and showcase events. Most of
 * those callbacks are empty here; the ones that carry work are onNewLocation, freindList and
 * onBackClick.
 */
@SuppressLint("ResourceAsColor")
public class DashSteps extends ActivityManagePermission implements OnResponseObtained,
        FusedLocation.ILocationUpdater, TextToSpeech.OnInitListener,
        FriendFinder.OnFriendSearched, ActionBarClicks, OnShowcaseEventListener {
    /**
     * Upper bound of the daily step progress bar and the number printed next to it; ProgressBar
     * clamps any larger total to this value, so 35000 steps show as a full bar.
     */
    int MAX_STEPS = 30000;
    /**
     * Steps that make one full turn of the progress wheel in refereshStepsCount; only the live
     * session count is measured against it.
     */
    int targetSteps = 2000;

    private static final String TAG = "Pedometer";
    boolean mode;
    RelativeLayout accelometerLayout;
    RelativeLayout bottomClickLayout;
    LinearLayout footerLayout, mapMenuLayout;
    LinearLayout wholeLayout;
    LocationManager locationManager;
    private final int GPS_REQUEST_CODE = 123;
    boolean isFindFren = false;
    String temp_type = "";

    /**
     * Static, so every instance shares it; init overwrites the 480 default with the real display
     * height.
     */
    public static int deviceHeight = 480;

    /**
     * Static provider selector, "gps" or "accelerometer", compared case-insensitively.
     * startStepService, bindStepService, stopStepService and the service connection all branch on
     * it, so it must still hold the old provider while a running session is stopped.
     */
    public static String PROVIDER_TYPE = "gps";

    /**
     * Today's saved summary, loaded by init and reloaded after each save; null when nothing was
     * saved today, in which case refereshStepsCount keeps the previous total.
     */
    public static PedoLogsEntity.PedoLogsDetail pedoSummary;

    TextView calorieCounter;

    /**
     * Tag values of startKey. Start begins a session and moves to Show; Show reveals the pause and
     * stop keys and moves to Lock; Lock hides them again and returns to Show.
     */
    enum LockKeyStatus {
        Start, Lock, Show
    }


    ImageButton viewMode;
    LinearLayout musicLayout, historyLayout, compassLayout;
    ImageButton menuIcon;
    RelativeLayout pedoLogs;
    AppSharedData sharedData;
    AppSharedData appSharedData;
    AppSharedDataPedometer appSharedDataPedometer;
    RelativeLayout menuLayout;
    ImageView blackScreen;
    ShadowActionBar actionBar;
    LoginAuthenticator authenticator;
    ImageView musicPlayer, camera;
    LinearLayout cameraLayout, mapOptionLayout;
    TextView stepCount;
    Button startStop;
    /**
     * One listener serves every clickable view and picks the branch by comparing view ids in
     * order, so each field compared before the matching one must already be set; initView assigns
     * all of them before any listener is attached.
     */
    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == startStop.getId()) {
                // A click from a user who is not registered is ignored without any message.
                if (!authenticator.isUserRegisterd()) {
                    return;
                }
                // Flips the session on or off; the 2 is only written to the log by
                // performTaskOnStartStop.
                performTaskOnStartStop(!isPedometerStarted, 2);
            } else if (viewId == menuIcon.getId()) {
                // The icon position is measured at click time, so the popup follows the icon even
                // if the layout moved after onWindowFocusChanged stored it.
                int[] location = new int[2];
                if (menuIcon != null) {
                    menuIcon.getLocationOnScreen(location);
                    menuIconPosition = new Point();
                    menuIconPosition.x = location[0];
                    menuIconPosition.y = location[1];
                }
                if (menuIconPosition != null) {
                    showPopup(DashSteps.this, menuIconPosition);
                }
            } else if (viewId == viewMode.getId()) {
                // The tag is a Boolean set by initView and the two switch methods: true means GPS
                // mode is showing, so the click switches to the accelerometer, and false switches
                // back to GPS.
                boolean mode = (boolean) viewMode.getTag();
                MyLogger.println("Pedometer Mode is == " + mode);
                if (mode) {
                    switchModeAccelemeter();
                } else {
                    switchModeGPS();
                }
            } else if (viewId == cancel.getId()) {
                finish();

            } else if (viewId == musicLayout.getId()) {
                Intent intent = new Intent("android.intent.action.MUSIC_PLAYER");
                startActivity(intent);
                hideMenu();

            } else if (viewId == pedoLogs.getId() || viewId == historyLayout.getId()) {
                performTaskOnHistory();
                hideMenu();

            } else if (viewId == compassLayout.getId()) {
                Intent intent = new Intent(DashSteps.this, Compass.class);
                startActivity(intent);
                hideMenu();

            } else if (viewId == startKey.getId()) {
                if (!authenticator.isUserRegisterd()) {
                    return;
                }
                LockKeyStatus status = (LockKeyStatus) startKey.getTag();
                switch (status) {
                    case Start:
                        AppAnalytics.sendSingleLogEvent(DashSteps.this, "Run Tracker", "Run Tracker", "Start");
                        // In GPS mode two checks must pass first. swithcOnGPS sets isGPSEnabled
                        // and prompts if GPS is off; selectTrackingMode returns false and opens
                        // the selector when no tracking mode has been chosen. Either way the click
                        // returns and the user taps again afterwards.
                        if (PROVIDER_TYPE.equalsIgnoreCase("GPS")) {
                            swithcOnGPS();
                            if(!isGPSEnabled){
                                return;
                            }
                            boolean isTrackingDone = selectTrackingMode();
                            if(!isTrackingDone) return;
                        }
                        performTaskOnStartStop(true, 3);
                        // After a start the key shows the lock icon and waits in Show, so the next
                        // tap brings up pause and stop.
                        startKey.setTag(LockKeyStatus.Show);
                        startKey.setImageResource(R.drawable.btn_pedo_lock);
                        break;
                    case Show:
                        showStartStopLayout(true);
                        startKey.setTag(LockKeyStatus.Lock);
                        startKey.setImageResource(R.drawable.btn_pedo_unlock);
                        break;
                    case Lock:
                        showStartStopLayout(false);
                        startKey.setTag(LockKeyStatus.Show);
                        startKey.setImageResource(R.drawable.btn_pedo_lock);
                        break;
                }
            } else if (viewId == pauseKey.getId()) {
                // Pause state lives in shared preferences, not in this activity. Pausing stamps
                // the pause start; resuming adds the pause length to the running total, for
                // example a pause from 600000 ms to 750000 ms adds 150000 ms, and the duration
                // timer and savePedometerDetail subtract that total.
                boolean isPaused = !sharedData.isStepPaused();
                if (isPaused) {
                    pauseKey.setImageResource(R.drawable.btn_pedo_resume);
                    appSharedDataPedometer.setLastPausedTime(System.currentTimeMillis());
                } else {
                    long lastPause = appSharedDataPedometer.getLastPausedTime();
                    // A zero stamp means no pause start was recorded, so nothing is added and the
                    // total stays as it was.
                    if (lastPause != 0) {
                        long interval = System.currentTimeMillis() - lastPause;
                        long totalPausedDuration = appSharedDataPedometer.getTotalPausedDuration();
                        appSharedDataPedometer.setTotalPausedDuration(interval + totalPausedDuration);
                        appSharedDataPedometer.setLastPausedTime(0);
                    }
                    pauseKey.setImageResource(R.drawable.btn_pedo_pause);
                }
                sharedData.setStepPaused(isPaused);
            } else if (viewId == stopKey.getId()) {
                // Stopping saves the session through onStopSteps and then returns every control to
                // its starting look, with the key tag back at Start so the next tap begins a new
                // session.
                performTaskOnStartStop(false, 4);
                showStartStopLayout(false);
                startKey.setImageResource(R.drawable.btn_pedo_play);
                startKey.setTag(LockKeyStatus.Start);
                pauseKey.setImageResource(R.drawable.btn_pedo_pause);
            } else if (viewId == mapContainer.getId()) {
                // Hides the dashboard so the map fills the screen; footerLayout brings it back
                // through showFullMapView(false).
                wholeLayout.setVisibility(View.GONE);
                MyLogger.println("Clicked position is ===MapContainer");
            } else if (viewId == footerLayout.getId()) {
                showFullMapView(false);
            } else if (viewId == currentLoc.getId()) {
                onCurrentLocClick(true);
            } else if (viewId == satalliteView.getId()) {
                // The tag is true while the satellite map shows. The toggle and the tag change
                // only once the map is ready; before that mapView is null and the click does
                // nothing.
                boolean isSatalight = (boolean) satalliteView.getTag();
                if (mapView != null) {
                    if (isSatalight) {
                        mapView.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    } else {
                        mapView.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                    }
                    isSatalight = !isSatalight;
                    satalliteView.setTag(isSatalight);
                }
            } else if (viewId == findFrens.getId()) {
                // Each tap flips the flag; only the tap that turns it on starts the search
                // animation and a search around getLocation, whose result arrives in freindList. A
                // tap while the flag is true only flips it back.
                isFindFren = !isFindFren;
                if (isFindFren) {
                    findFrens.setBackgroundResource(R.drawable.step_search);
                    searchAnim = (AnimationDrawable) findFrens.getBackground();
                    searchAnim.start();
                    friendFinder.startSearh(getLocation());
                }
            } else if (viewId == musicPlayer.getId()) {
                Intent intent = new Intent("android.intent.action.MUSIC_PLAYER");
                startActivity(intent);
                hideMenu();
            } else if (viewId == camera.getId()) {
                // The captured image comes back through onActivityResult, which passes every
                // result to cameraHandler first.
                cameraHandler.captureImage();
            }
        }
    };

    /**
     * Touching the dim menu overlay closes it; returning false leaves the touch for other
     * listeners as well.
     */
    View.OnTouchListener mTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v.getId() == menuLayout.getId()) {
                hideMenu();
            }
            return false;
        }
    };

    /**
     * Message codes for mHandler, sent by the service callbacks with the value in arg1; PACE_MSG
     * is declared further down with value 2.
     */
    private static final int STEPS_MSG = 1;
    private static final int DISTANCE_MSG = 3;
    private static final int SPEED_MSG = 4;
    private static final int CALORIES_MSG = 5;

    ImageView shoe;
    ImageView cancel;
    TextView hourTxt, minTxt, secTxt;
    TextView stepsLbl, frequencyLbl, frequencyUnitLbl;
    TextView stepCounter, totalStepsUp, speedCounter, frequencyCounter, distanceCounter, maxSteps;
    ProgressBar progressBar;
    ProgressWheel progressWheel;
    Animation anim, hideAnim, showAnim, textAnim, startKeyAnim, stopKeyAnim;
    TextView hrBtm, minBtm, secBtm, speedBtm, stepsBtm;

    private Utils mUtils;

    /**
     * Latest values reported by the service. savePedometerDetail reads mStepValue, mCaloriesValue
     * and mDistanceValue, so they must still hold the session values when a stop saves.
     */
    private int mStepValue;
    private int mPaceValue;
    private float mDistanceValue;
    private float mSpeedValue;
    private int mCaloriesValue;
    /**
     * Set in onResume from the maintain option: pace mode uses a step of 5 and the desired pace,
     * speed mode a step of 0.1 and the desired speed.
     */
    private float mDesiredPaceOrSpeed;
    private int mMaintain;
    private float mMaintainInc;
    private boolean mIsMetric;
    /**
     * Request code of the prompt shown when GPS is off; an OK result opens the location settings
     * screen. GPS_REQUEST_CODE belongs to the first-time GPS notice instead.
     */
    private final int GPS_ENABLE_REQUEST = 124;
    boolean isGPSEnabled = false;
    MevoEventTrigger eventTrigger;
    private static final int MENU_PAUSE = 1;
    private static final int MENU_RESUME = 2;
    private static final int MENU_RESET = 3;
    private static final int MENU_SETTINGS = 8;
    private static final int MENU_QUIT = 9;
    AppSharedData appData;
    AppSharedDataPedometer mSettings;

    private static final int PACE_MSG = 2;

    private StepServiceGps mServiceGps;

    private PedometerSettings mPedometerSettings;

    /**
     * mIsRunning is set while this activity has a session service started and is saved by onPause;
     * mQuitting chooses whether onPause saves the flag with or without a timestamp.
     */
    private boolean mIsRunning, mQuitting ;

    CaloriesTrackerImpl calorieDB;

    ImageView currentLoc, satalliteView, findFrens;
    GoogleMap mapView;
    LocationStorageImp locationDB;
    FriendFinder friendFinder;
    AnimationDrawable searchAnim;
    Marker customMarker = null;
    LatLng latlng = null;
    RelativeLayout mapContainer;

    String PEDOMETER_INSERT_URL = "http://pedometer.example/mapsserv/stayfit/rest/pedoMeterDetailsInsert";


    /**
     * Nothing else is set up until both location permissions are granted. A denial closes the
     * screen; a permanent denial opens this app's system settings page with request code 100.
     */
    private void askForMandatoryPermission() {
        askCompactPermissions(new String[]{"android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION"}, new PermissionResult() {
            @Override
            public void permissionGranted() {
                onPermissionGranted();
            }

            @Override
            public void permissionDenied() {
                finish();
            }

            @Override
            public void permissionForeverDienid() {
                final String packageName = getPackageName();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", packageName, null));
                startActivityForResult(intent, 100);
            }
        });
    }


    /**
     * Only the layout, status bar colour and action bar are built here. Every other field stays
     * null until permission is granted, and no click listener exists before initView attaches
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dash_steps);
        com.fenririx.server.utils.Utils.setstatusBarColor(R.color.pedometer_header_status, this);
        actionBar = new ShadowActionBar(this, this, "Track Your Run", false, false, false, true);
        actionBar.setOffsetForPopup();
        askForMandatoryPermission();
    }

    /**
     * Order matters: the preference wrappers must exist before initView and init read them,
     * initView must find the views before init restores a running session onto them, and
     * initFooterLayoutView must run before any handler message or reset writes to the footer
     * labels.
     */
    private void onPermissionGranted() {
        authenticator = new LoginAuthenticator(this);
        friendFinder = new FriendFinder(this, this);
        appSharedDataPedometer = new AppSharedDataPedometer(this);
        sharedData = new AppSharedData(this);
        mSettings = new AppSharedDataPedometer(getApplicationContext());
        mPedometerSettings = new PedometerSettings(mSettings);
        startKeyAnim = AnimationUtils.loadAnimation(this, R.anim.popup_show);
        stopKeyAnim = AnimationUtils.loadAnimation(this, R.anim.popup_hide);
        cameraHandler = new CameraHandler(this);
        initView();
        initFooterLayoutView();
        init();

        intiMap();
        audioUpdate = new PedoAudioUpdate(this);
        onCurrentLocClick(false);
        appSharedData = new AppSharedData(this);
        // Both tooltip flags are switched off here, so these two tooltips are marked as already
        // shown on the first visit.
        if (appSharedData.isToolTipEnabled("stepsModeToolTip")) {
            appSharedData.setShowToolTip("stepsModeToolTip", false);
        }
        if (appSharedData.isToolTipEnabled("stepsStartToolTip")) {
            appSharedData.setShowToolTip("stepsStartToolTip", false);
        }
    }

    /**
     * Returns the stored flag. When no mode has been chosen it also opens the selector with
     * request code 505; a cancelled selector there discards the session in onActivityResult.
     */
    private boolean selectTrackingMode() {
        boolean mSelection = sharedData.isTrackingModeSelected();
        if(!mSelection) {

            Intent intent = new Intent(this, TrackingModeSelector.class);
            startActivityForResult(intent, 505);
        }
        return mSelection;
    }

    /**
     * Finds the views, attaches the shared click and touch listeners and creates the database
     * helpers; it also fixes the starting tags that mClick later casts back.
     */
    private void initView() {
        eventTrigger = new MevoEventTrigger(this);
        calorieDB = new CaloriesTrackerImpl(this);
        locationDB = new LocationStorageImp(this);
        accelometerLayout = (RelativeLayout) findViewById(R.id.rl_accelometerLayout);
        bottomClickLayout = (RelativeLayout) findViewById(R.id.rl_bottomClickLayout);
        bottomClickLayout.setOnClickListener(mClick);
        wholeLayout = (LinearLayout) findViewById(R.id.ln_wholeLayout);
        footerLayout = (LinearLayout) findViewById(R.id.ln_bottomInfoLayout);
        mapOptionLayout = (LinearLayout) findViewById(R.id.ln_mapOptionLayout);
        musicPlayer = (ImageView) findViewById(R.id.iv_music);
        camera = (ImageView) findViewById(R.id.iv_camera);
        cameraLayout = (LinearLayout) findViewById(R.id.ln_cameraLayout);
        mapMenuLayout = (LinearLayout) findViewById(R.id.ln_menuMapLayout);
        progressWheel = (ProgressWheel) findViewById(R.id.pw_steps);
        musicPlayer.setOnClickListener(mClick);
        camera.setOnClickListener(mClick);

        appData = new AppSharedData(this);
        currentLoc = (ImageView) findViewById(R.id.iv_currentLocation);
        satalliteView = (ImageView) findViewById(R.id.iv_satelliteView);
        findFrens = (ImageView) findViewById(R.id.iv_findFrens);
        // false means the normal map type; the click handler reads the tag as a Boolean.
        satalliteView.setTag( (Boolean) false);
        currentLoc.setOnClickListener(mClick);
        satalliteView.setOnClickListener(mClick);
        findFrens.setOnClickListener(mClick);
        startKey = (ImageView) findViewById(R.id.iv_LockKey);
        pauseKey = (ImageView) findViewById(R.id.iv_startKey);
        stopKey = (ImageView) findViewById(R.id.iv_stopKey);
        // A session always begins from Start; the pause and stop keys stay hidden until the key
        // moves from Show to Lock.
        startKey.setTag(LockKeyStatus.Start);
        pauseKey.setVisibility(View.GONE);
        stopKey.setVisibility(View.GONE);
        pauseKey.setOnClickListener(mClick);
        stopKey.setOnClickListener(mClick);
        startKey.setOnClickListener(mClick);
        footerLayout.setOnClickListener(mClick);
        stepsLbl = (TextView) findViewById(R.id.tv_stepLbl);
        frequencyLbl = (TextView) findViewById(R.id.tv_frequencyLbl);
        frequencyUnitLbl = (TextView) findViewById(R.id.tv_frequencyUnit);
        stepCounter = (TextView) findViewById(R.id.tv_step_currentcount);
        totalStepsUp = (TextView) findViewById(R.id.tv_pedo_totalstep);
        distanceCounter = (TextView) findViewById(R.id.tv_dis_currentcount);
        calorieCounter = (TextView) findViewById(R.id.tv_cal_currentcount);
        speedCounter = (TextView) findViewById(R.id.tv_pedo_speed);
        frequencyCounter = (TextView) findViewById(R.id.tv_freq_currentcount);
        maxSteps = (TextView) findViewById(R.id.tv_pedo_maxsteps);
        maxSteps.setText(MAX_STEPS + " Steps");
        progressBar = (ProgressBar) findViewById(R.id.pb_pedometer);
        progressBar.setMax(MAX_STEPS);

        stepCount = (TextView) findViewById(R.id.tv_steps_count);
        startStop = (Button) findViewById(R.id.btn_pedometer_startstop);
        pedoLogs = (RelativeLayout) findViewById(R.id.rl_pedo_history);
        showAnim = AnimationUtils.loadAnimation(this, org.litepal.R.anim.abc_slide_in_top);
        hideAnim = AnimationUtils.loadAnimation(this, org.litepal.R.anim.abc_slide_out_bottom);
        menuLayout = (RelativeLayout) findViewById(R.id.rl_menuLayout);
        menuLayout.setOnTouchListener(mTouch);
        menuLayout.setVisibility(View.GONE);
        musicLayout = (LinearLayout) findViewById(R.id.ln_musicPlayer);
        historyLayout = (LinearLayout) findViewById(R.id.ln_history);
        compassLayout = (LinearLayout) findViewById(R.id.ln_compass);
        menuIcon = (ImageButton) findViewById(R.id.ib_menuIcon);

        blackScreen = (ImageView) findViewById(R.id.iv_black_screen);
        blackScreen.setVisibility(View.GONE);
        menuIcon.setOnClickListener(mClick);
        musicLayout.setOnClickListener(mClick);
        historyLayout.setOnClickListener(mClick);
        compassLayout.setOnClickListener(mClick);

        viewMode = (ImageButton) findViewById(R.id.ib_viewMode);


        mapContainer = (RelativeLayout) findViewById(R.id.rl_mapContainer);
        mapContainer.setOnClickListener(mClick);

        shoe = (ImageView) findViewById(R.id.iv_shoe);
        cancel = (ImageView) findViewById(R.id.iv_pedometer_cancel);

        hourTxt = (TextView) findViewById(R.id.tv_pedo_hr);
        minTxt = (TextView) findViewById(R.id.tv_pedo_min);
        secTxt = (TextView) findViewById(R.id.tv_pedo_sec);
        pedoLogs.setOnClickListener(mClick);
        startStop.setOnClickListener(mClick);

        cancel.setOnClickListener(mClick);
        viewMode.setOnClickListener(mClick);

        // Every launch starts in GPS mode, and so does the provider unless a session still runs.
        // viewMode's tag records the mode and must stay a Boolean, because the click handler
        // casts it back.
        sharedData.setPedoGPSMode(true);
        if (!mSettings.isServiceRunning()) {
            PROVIDER_TYPE = "gps";
        }

        boolean isGpsMode = sharedData.isPedoGPSMode();

        if (!isGpsMode) {
            switchModeAccelemeter();
        }
        viewMode.setTag(isGpsMode);
        // Matching ignores case. If the button already reads stop workout, it is painted red to
        // show that a session is running.
        if (startStop.getText().toString().equalsIgnoreCase("STOP WORKOUT")) {
            startStop.setBackgroundColor(getResources().getColor(R.color.pedo_red));
        }
    }

    /**
     * Cycling (tracking type 3) reuses the steps and frequency slots for elevation gain and
     * altitude in metres, which updateCyclingValue fills; any other type restores the step labels.
     */
    private void updateCycleView(boolean isCycle) {
        if (isCycle) {
            stepsLbl.setText(getResources().getString(R.string.elevation_gain));
            frequencyLbl.setText(getResources().getString(R.string.altitude));
            frequencyUnitLbl.setText(getResources().getString(R.string.meter_unit));
        } else {
            stepsLbl.setText(getResources().getString(R.string.steps));
            frequencyLbl.setText(getResources().getString(R.string.step_frequency));
            frequencyUnitLbl.setText(getResources().getString(R.string.st_min));
        }
    }

    /**
     * totalSteps is steps saved today plus the live count. If no summary exists, the value from
     * the last call (zero after a reset) is kept.
     */
    private void refereshStepsCount(int currentCount) {
        if (pedoSummary != null) {
            int pastSavedStepCount = pedoSummary.getSteps();
            totalSteps = pastSavedStepCount + currentCount;
        }

        // The bar shows the day's total, so with 1200 saved and 300 live steps it sits at 1500 of
        // MAX_STEPS.
        progressBar.setProgress(totalSteps);
        stepCount.setText(totalSteps + " Steps");
        totalStepsUp.setText(totalSteps + " Steps");
        // The wheel tracks only the live session against targetSteps, in degrees. The float cast
        // avoids integer division: 500 of 2000 gives 90, where int division would give 0.
        float percent = ((float) currentCount / targetSteps) * 360;
        progressWheel.setProgress((int) percent);

    }

    int totalSteps;

    /**
     * When the tracking type is cycling, the exercise type is set to 2. If a session is running,
     * it is stopped and saved through performTaskOnStartStop, as the GPS switch does.
     */
    private void switchModeAccelemeter() {
        sharedData.setPedoGPSMode(false);
        temp_type = "accelerometer";
        // tracking type 3 is cycling
        if(mPedometerSettings.getTrackingType()==3) {
            appSharedDataPedometer.setExerciseType(2);
        }
        accelometerLayout.setVisibility(View.VISIBLE);
        // If the map is full screen, with the dashboard gone, the dashboard is restored first
        // instead of only sliding the accelerometer panel in.
        if (wholeLayout.getVisibility() == View.GONE) {
            showFullMapView(false);
        } else {
            Animation animation = AnimationList.getAnimation(this, AnimationList.AnimationType.SLIDE_IN_RIGHT);
            accelometerLayout.startAnimation(animation);
        }
        viewMode.setTag(false);
        hideMenu();
        if (isPedometerStarted) {
            performTaskOnStartStop(false, 1);
            com.fenririx.server.utils.Utils.showSnackToast(this, "Previouse session saved.Start New Session", false, R.color.pedo_red);
        }
        // The provider changes only after the running session has been stopped, so stopStepService
        // still sees the old provider and stops the GPS service.
        PROVIDER_TYPE = temp_type;


    }

    /**
     * The first switch to GPS shows a notice whose OK result, under GPS_REQUEST_CODE, calls
     * onGpsSelection; once the notice has been shown, later switches go straight to
     * onGpsSelection.
     */
    private void switchModeGPS() {

        if (sharedData.isGPSAlertShown()) {
            onGpsSelection();
        } else {
            sharedData.setGPSAlertShown(true);
            com.fenririx.server.utils.Utils.showPrompt(this, getResources().getString(R.string.notification),
                    getResources().getString(R.string.gps_notification), 110,
                    GPS_REQUEST_CODE);
        }

    }

    @Override
    public void onBackPressed() {
        finish();

    }

    /**
     * Mirror of switchModeAccelemeter: the map comes forward, a running session is saved and
     * ended, and the provider becomes "gps" only after that stop.
     */
    private void onGpsSelection() {
        sharedData.setPedoGPSMode(true);
        temp_type = "gps";
        mapContainer.setVisibility(View.VISIBLE);
        accelometerLayout.setVisibility(View.GONE);

        Animation animation = AnimationList.getAnimation(this, AnimationList.AnimationType.SLIDE_OUT_LEFT);
        accelometerLayout.startAnimation(animation);

        viewMode.setTag(true);
        hideMenu();
        if (isPedometerStarted) {
            performTaskOnStartStop(false, 5);

            com.fenririx.server.utils.Utils.showSnackToast(this, "Previouse session saved.Start New Session", false, R.color.pedo_red);
        }


        PROVIDER_TYPE = temp_type;
    }

    /**
     * Swaps the camera controls and the map menu: the panel that appears plays the show animation
     * and the one that goes plays the hide animation.
     */
    private void showCameraLayout(boolean show) {
        if (show) {
            cameraLayout.setVisibility(View.VISIBLE);
            mapMenuLayout.setVisibility(View.GONE);
            cameraLayout.startAnimation(startKeyAnim);
            mapMenuLayout.startAnimation(stopKeyAnim);

        } else {
            cameraLayout.setVisibility(View.GONE);
            mapMenuLayout.setVisibility(View.VISIBLE);
            cameraLayout.startAnimation(stopKeyAnim);
            mapMenuLayout.startAnimation(startKeyAnim);
        }
    }

    /**
     * The flag only decides whether a missing location shows a toast: onPermissionGranted passes
     * false so that a missing fix at startup stays silent, and the button passes true.
     */
    private void onCurrentLocClick(boolean moveCamera) {
        LatLng location1 = getLocation();
        MyLogger.println(" updateCamera updateCamera ==" + location1);
        if (location1 == null && moveCamera) {
            Toast.makeText(this, getResources().getString(R.string.no_location_found), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Removes the previous marker before adding the new one, so at most one custom marker exists.
     * The anchor places the icon point 15% from its left and 70% down, and the camera zooms to
     * level 16; any exception, such as a map that is not ready yet, is only logged.
     */
    private void showMarker(LatLng location, int resourceId) {
        try {
            if (customMarker != null) {
                customMarker.remove();
            }
            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(resourceId);
            customMarker = mapView.addMarker(new MarkerOptions()
                    .position(location)
                    .icon(descriptor).anchor(0.15f, 0.7f));
            mapView.animateCamera(CameraUpdateFactory.newLatLngZoom(location, 16));
        } catch (Exception e) {
            MyLogger.println("Exception custom marker == " + e.getMessage());
        }
    }

    /**
     * Returns the cached latlng field. The first call with no cache starts an asynchronous
     * MyLocation lookup whose callback fills the field, so that call can return null while later
     * calls return the found position.
     */
    public LatLng getLocation() {
        if (locationManager == null) {
            locationManager = (LocationManager) this
                    .getSystemService(LOCATION_SERVICE);
        }
        List<String> providers = locationManager.getAllProviders();
        for (String p : providers) {
            try {
                boolean isEnabled = locationManager.isProviderEnabled(p);
                if (isEnabled) {
                    locationManager.getLastKnownLocation(p);
                }
            } catch (Exception e) {

            }

        }
        if (latlng == null) {
            MyLocation locationObj = new MyLocation();
            locationObj.getLocation(this, new MyLocation.LocationResult() {
                @Override
                public void gotLocation(Location location) {
                    if (location != null) {
                        latlng = new LatLng(location.getLatitude(), location.getLongitude());
                    }
                }
            });
        }
        return latlng;
    }

    /**
     * true slides the dashboard out and, only when that animation ends, shows the footer and map
     * options; false hides them at once and slides the dashboard back in.
     */
    private void showFullMapView(boolean show) {
        if (show) {
            wholeLayout.setVisibility(View.GONE);
            Animation stepStartAnim = AnimationList.getAnimation(this, AnimationList.AnimationType.SLIED_OUT_BOTTOM);
            stepStartAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    footerLayout.setVisibility(View.VISIBLE);
                    mapOptionLayout.setVisibility(View.VISIBLE);
                    footerLayout.startAnimation(startKeyAnim);
                    mapOptionLayout.startAnimation(startKeyAnim);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            wholeLayout.startAnimation(stepStartAnim);

        } else {
            footerLayout.setVisibility(View.GONE);
            mapOptionLayout.setVisibility(View.GONE);
            wholeLayout.setVisibility(View.VISIBLE);
            Animation animation = AnimationList.getAnimation(this, AnimationList.AnimationType.SLIDE_IN_DOWN);
            wholeLayout.startAnimation(animation);
        }
    }

    /**
     * The search animation is stopped two seconds after any result, found or not. With friends
     * found, the map is cleared and redrawn, each friend is drawn on it and the camera is fitted;
     * a null or empty list only shows a toast.
     */
    @Override
    public void freindList(ArrayList<FriendSearchEntity> freinds) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                searchAnim.stop();
            }
        }, 2000);

        if (freinds != null && freinds.size() != 0) {
            // drawRoute is set to null so redrawMap rebuilds the route from the stored points.
            // This puts the route back after the clear, before the friends are drawn.
            drawRoute = null;
            redrawMap();
            for (FriendSearchEntity fren : freinds) {
                if (friendFinder != null) {
                    friendFinder.drawFrindOnMap(fren, mapView);
                }
            }
            setMapWithInScreen(freinds);
        } else {
            com.fenririx.server.utils.Utils.showToast(this, getResources().getString(R.string.step_no_fren));
        }
    }

    /**
     * Fits every friend position on screen with 80 pixels of padding; LatLngBounds.Builder.build
     * throws when no point was included, and any such exception is caught and logged.
     */
    private void setMapWithInScreen(ArrayList<FriendSearchEntity> freinds) {
        try {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (FriendSearchEntity fren : freinds) {
                builder.include(fren.getLatLng());
            }
            LatLngBounds bounds = builder.build();
            int padding = 80;
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
            mapView.moveCamera(cu);
        } catch (Exception e) {
            MyLogger.println("Exception at bound==" + e.getMessage());
        }
    }

    /**
     * Zeroes the hour, minute, second and millisecond of a Calendar holding the current moment,
     * giving local midnight of today, and returns it in epoch seconds, the key used for the day's
     * summary.
     */
    public static long getDateDay(long timeMs) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long dateMs = cal.getTimeInMillis();

        return (dateMs / 1000);
    }


    /**
     * Action bar back closes the screen, like the system back key; the other action bar and
     * showcase callbacks have no work here.
     */
    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onBackHeadClick() {
    }

    @Override
    public void onPremiumClick() {
    }

    @Override
    public void onSearchClick() {
    }

    @Override
    public void onFilterClick() {
    }

    @Override
    public void onCrossIconClick() {
    }

    /**
     * Every menu item counts as handled, and the options menu is reported as created without
     * adding any items.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater();
        return true;
    }

    /**
     * Uses reflection to make the overflow menu show item icons; this applies only to a menu whose
     * class is named MenuBuilder, and a failed lookup or call is logged and ignored.
     */
    @Override
    protected boolean onPrepareOptionsPanel(View view, Menu menu) {

        if (menu != null && menu.getClass().getSimpleName().equals("MenuBuilder")) {
            try {
                Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
                m.setAccessible(true);
                m.invoke(menu, true);
            } catch (Exception e) {
                Log.e(getClass().getSimpleName(), "onMenuOpened...unable to set icons for overflow menu", e);
            }
        }
        return super.onPrepareOptionsPanel(view, menu);
    }

    /**
     * true shows the pause and stop keys with the unlock icon on the start key; false hides them
     * with the lock icon. The tag of the start key is set by the callers.
     */
    private void showStartStopLayout(boolean show) {
        if (show) {
            pauseKey.setVisibility(View.VISIBLE);
            stopKey.setVisibility(View.VISIBLE);
            pauseKey.startAnimation(startKeyAnim);
            stopKey.startAnimation(startKeyAnim);
            startKey.setImageResource(R.drawable.btn_pedo_unlock);
        } else {
            pauseKey.setVisibility(View.GONE);
            stopKey.setVisibility(View.GONE);
            pauseKey.startAnimation(stopKeyAnim);
            stopKey.startAnimation(stopKeyAnim);
            startKey.setImageResource(R.drawable.btn_pedo_lock);
        }
    }

    ImageView startKey, pauseKey, stopKey;

    private void showMenu() {
        menuLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the in-layout menu overlay; each menu action calls it after starting its screen.
     */
    private void hideMenu() {
        menuLayout.setVisibility(View.GONE);
    }

    private void performTaskOnHistory() {
    }

    PedometerDaoImpl pedoDB;
    Timer durationTimer;

    /**
     * Restores a session left running by an earlier visit: it rebinds, relabels the button and
     * goes through the start path again, which finds the service running, rebinds and restarts the
     * duration timer. A stored pause also brings back the resume icon and the pause and stop keys.
     */
    private void init() {
        pedoDB = new PedometerDaoImpl(this);
        textAnim = AnimationUtils.loadAnimation(this, org.litepal.R.anim.abc_fade_out);
        durationTimer = new Timer();

        MyLogger.println("Value of pedo service = " + mSettings.isServiceRunning());
        if (mSettings.isServiceRunning()) {
            bindStepService();
            isPedometerStarted = true;
            startStop.setText(getResources().getString(R.string.stop_workout));
            performTaskOnStartStop(true, 6);
            startKey.setTag(LockKeyStatus.Show);
            startKey.setImageResource(R.drawable.btn_pedo_lock);
            if (sharedData.isStepPaused()) {
                pauseKey.setImageResource(R.drawable.btn_pedo_resume);
                showStartStopLayout(true);
            }
        }

        // Today's summary is loaded after the restore, and refereshStepsCount(0) shows the saved
        // total until the service reports live steps.
        mStepValue = 0;
        mPaceValue = 0;
        // The key is today's local midnight in seconds, from getDateDay.
        pedoSummary = pedoDB.getPedoSummary(getDateDay(System.currentTimeMillis()));
        refereshStepsCount(0);

        Display display = getWindowManager().getDefaultDisplay();
        deviceHeight = display.getHeight();

        anim = AnimationUtils.loadAnimation(this, org.litepal.R.anim.abc_fade_out);
        mUtils = Utils.getInstance();
    }

    /**
     * Before permission is granted mPedometerSettings is null, so only the button colour and the
     * speech flag can be applied. After that it reloads units, the maintain target and the labels
     * for the tracking type, so changes made in other screens take effect on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (startStop != null) {
            if (startStop.getText().toString().equalsIgnoreCase("STOP WORKOUT")) {
                startStop.setBackgroundColor(getResources().getColor(R.color.pedo_red));
            }
        }

        Log.i(TAG, "[ACTIVITY] onResume");
        super.onResume();

        if (mUtils != null) {
            mUtils.setSpeak(mSettings.isSpeak());
        }
        if (mPedometerSettings == null) {
            return;
        }


        mIsMetric = mPedometerSettings.isMetric();

        mMaintain = mPedometerSettings.getMaintainOption();
        if (mMaintain == PedometerSettings.M_PACE) {
            mMaintainInc = 5f;
            mDesiredPaceOrSpeed = (float) mPedometerSettings.getDesiredPace();
        } else if (mMaintain == PedometerSettings.M_SPEED) {
            mDesiredPaceOrSpeed = mPedometerSettings.getDesiredSpeed();
            mMaintainInc = 0.1f;
        }
        AppSharedDataPedometer appSharedData = new AppSharedDataPedometer(this);
        PedometerSettings pedometerSettings = new PedometerSettings(appSharedData);
        MyLogger.println("pedo setting values are ===" +
                mPedometerSettings.getTrackingType() +
                "===" + pedometerSettings.getTrackingType());
        if (mPedometerSettings.getTrackingType() == 3) {
            updateCycleView(true);
        } else {
            updateCycleView(false);
        }

    }

    /**
     * Sets isGPSEnabled from the GPS provider. When GPS is off it shows a prompt with Cancel and
     * Settings; an OK result under GPS_ENABLE_REQUEST opens the location settings, and the caller
     * returns so the user starts again after enabling.
     */
    private void swithcOnGPS() {

        if (locationManager == null) {
            locationManager = (LocationManager) this
                    .getSystemService(LOCATION_SERVICE);
        }


        isGPSEnabled = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!isGPSEnabled) {
            com.fenririx.server.utils.Utils.showPrompt(this, "Notification ", "Gps Disable.Enable it now?",
                    110, GPS_ENABLE_REQUEST, "Cancel", "Settings");

        }

    }

    /**
     * Saves whether a session service is running so that the next visit can restore it; skipped
     * before permission, when the settings object does not exist.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "[ACTIVITY] onPause");


        if (mPedometerSettings == null) {
            return;
        }
        boolean isService = mIsRunning;

        if (mQuitting) {
            mPedometerSettings.saveServiceRunningWithNullTimestamp(isService);
        } else {
            mPedometerSettings.saveServiceRunningWithTimestamp(isService);
        }

    }

    /**
     * Does nothing if a service is already marked running. GPS mode starts the GPS service and
     * registers this activity for fused location updates; accelerometer mode stops the GPS service
     * and starts the step service only if it is not already running. The persisted running flag
     * lets init restore the session later.
     */
    private void startStepService() {
        if (!mIsRunning) {
            Log.i(TAG, "[SERVICE] Start");
            mIsRunning = true;

            if (PROVIDER_TYPE.equalsIgnoreCase("gps")) {
                startService(new Intent(DashSteps.this,
                        StepServiceGps.class));
                FusedLocation fusedLocation = FusedLocation.getInstance(this, 10);
                fusedLocation.setLocationUpdaterListner(this);
            } else {
                stopService(new Intent(DashSteps.this,
                        StepServiceGps.class));

                if (!com.fenririx.server.utils.Utils.isMyServiceRunning(this, StepService.class.getName(), "DashSteps 1")) {
                    startService(new Intent(DashSteps.this,
                            StepService.class));
                }
            }
            mSettings.setServiceRunning(true);
        }

    }

    /**
     * Binding happens only in GPS mode. The two flags are separate bits, so adding them gives the
     * same value as OR-ing them.
     */
    private void bindStepService() {
        Log.i(TAG, "[SERVICE] Bind");

        if (PROVIDER_TYPE.equalsIgnoreCase("gps")) {
            bindService(new Intent(DashSteps.this,
                    StepServiceGps.class), mConnection, Context.BIND_AUTO_CREATE
                    + Context.BIND_DEBUG_UNBIND);

        }
    }

    /**
     * unbindService throws when nothing is bound, which happens when onDestroy follows a stop that
     * already unbound; the exception is caught and printed.
     */
    private void unbindStepService() {
        Log.i(TAG, "[SERVICE] Unbind");
        try {
            unbindService(mConnection);
        } catch (Exception e) {
            System.out.println("Unable to unbind serivce === " + e.getMessage());
        }
    }

    /**
     * Clears the persisted pause times, running flag and step counters before stopping. In GPS
     * mode it stops the GPS service and restarts the step service when the stored steps partner
     * matches a fixed value and that device is connected; mIsRunning is cleared before resetValues
     * so the reset actually runs.
     */
    private void stopStepService() {
        appSharedDataPedometer.setTotalPausedDuration(0);
        appSharedDataPedometer.setLastPausedTime(0);
        mPedometerSettings.clearServiceRunning();
        mSettings.setServiceRunning(false);
        mSettings.setCurrentStep(0);
        sharedData.setStepCountGPS(0);

        Log.i(TAG, "[SERVICE] Stop");
        Log.i(TAG, "[SERVICE] stopService");

        if (PROVIDER_TYPE.equalsIgnoreCase("gps")) {
            MyLogger.println("Stop Service from stopstepservice");

            stopService(new Intent(DashSteps.this,
                    StepServiceGps.class));

            if (appSharedData.getStepsPatner().equalsIgnoreCase("TelveVel")) {
                if (appSharedData.isMevoStepConnected()) {
                    startService(new Intent(DashSteps.this,
                            StepService.class));
                }
            }
        }


        mIsRunning = false;
        resetValues(true);
    }

    /**
     * Unbinding and cancelling the timer do not stop a started service, so a session keeps running
     * after the screen closes and init rebinds to it on the next visit.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyLogger.println("<<<< ondestroy Dashsteps");
        unbindStepService();
        if (durationTimer != null) {
            durationTimer.cancel();
            durationTimer = null;
        }

        AppAnalytics.onDestroyApp(this);
    }


    /**
     * On connect in GPS mode, registers mCallbackGps so the service pushes its values here and
     * asks it to reload settings; a disconnect needs no work.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            if (PROVIDER_TYPE.equalsIgnoreCase("gps")) {
                mServiceGps = ((StepServiceGps.StepBinder) service).getService();
                mServiceGps.registerCallback(mCallbackGps);
                mServiceGps.reloadSettings();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
        }
    };

    /**
     * Service callbacks may run off the UI thread, so each value goes through mHandler. Floats are
     * multiplied by 1000 and cut to int to fit arg1, so a distance of 2.3456 becomes 2345 and is
     * read back as 2.345; calories are simply truncated.
     */
    private StepServiceGps.ICallback mCallbackGps = new StepServiceGps.ICallback() {
        public void stepsChanged(int value) {
            mHandler.sendMessage(mHandler.obtainMessage(STEPS_MSG, value, 0));
        }

        public void paceChanged(int value) {
            mHandler.sendMessage(mHandler.obtainMessage(PACE_MSG, value, 0));
        }

        public void distanceChanged(float value) {
            mHandler.sendMessage(mHandler.obtainMessage(DISTANCE_MSG,
                    (int) (value * 1000), 0));

        }

        public void speedChanged(float value) {
            mHandler.sendMessage(mHandler.obtainMessage(SPEED_MSG,
                    (int) (value * 1000), 0));
        }

        public void caloriesChanged(float value) {
            mHandler.sendMessage(mHandler.obtainMessage(CALORIES_MSG,
                    (int) (value), 0));
        }
    };

    /**
     * Cycling view: the steps slot shows the total elevation gained so far and the frequency slot
     * shows the altitude of the newest point.
     */
    private void updateCyclingValue(LocationEntity currentLeg) {
        stepCounter.setText("" + getAltitudeGained());
        frequencyCounter.setText("" + currentLeg.getAltitude());
    }

    /**
     * Same message mapping as mCallbackGps, for the step service.
     */
    private StepService.ICallback mCallback = new StepService.ICallback() {
        public void stepsChanged(int value) {
            mHandler.sendMessage(mHandler.obtainMessage(STEPS_MSG, value, 0));
        }

        public void paceChanged(int value) {
            mHandler.sendMessage(mHandler.obtainMessage(PACE_MSG, value, 0));
        }

        public void distanceChanged(float value) {
            mHandler.sendMessage(mHandler.obtainMessage(DISTANCE_MSG,
                    (int) (value * 1000), 0));
        }

        public void speedChanged(float value) {
            mHandler.sendMessage(mHandler.obtainMessage(SPEED_MSG,
                    (int) (value * 1000), 0));
        }

        public void caloriesChanged(float value) {
            mHandler.sendMessage(mHandler.obtainMessage(CALORIES_MSG,
                    (int) (value), 0));
        }
    };

    // Distance and speed arrive scaled by 1000 in arg1
    private Handler mHandler = new Handler() {
        // Runs on the thread that created the handler, where touching views is allowed. In cycling
        // mode, step and pace messages are dropped because those slots show elevation and
        // altitude.
        public void handleMessage(Message msg) {
            MyLogger.println("Inside handlemessage ===" + msg.what);
            switch (msg.what) {
                case STEPS_MSG:

                    if (mPedometerSettings.getTrackingType() == 3) {
                        break;
                    }
                    mStepValue = msg.arg1;
                    updateSteps(mStepValue);
                    break;
                case PACE_MSG:
                    if (mPedometerSettings.getTrackingType() == 3) {
                        break;
                    }
                    mPaceValue = msg.arg1;
                    // Zero or negative values show "00" instead of the number.
                    if (mPaceValue <= 0) {
                        frequencyCounter.setText("00");
                    } else {
                        frequencyCounter.setText("" + mPaceValue);
                    }
                    break;
                case DISTANCE_MSG:
                    // Undoes the scaling from the callbacks, for example 2345 becomes 2.345.
                    mDistanceValue = msg.arg1 / 1000f;
                    if (mDistanceValue <= 0) {
                        distanceCounter.setText("00");
                    } else {

                        float distancevalue = mDistanceValue + 0.000001f;
                        distanceCounter.setText(com.fenririx.server.utils.Utils.formatString(distancevalue));

                    }
                    break;
                case SPEED_MSG:
                    mSpeedValue = msg.arg1 / 1000f;
                    if (mSpeedValue <= 0) {
                        speedBtm.setText("00");
                        speedCounter.setText("00");
                    } else {
                        // The small offset makes the text at least four characters long before
                        // substring(0, 4): 3.0 becomes "3.000001" and shows "3.00", while 12.5
                        // becomes "12.500001" and shows "12.5".
                        speedBtm.setText(("" + (mSpeedValue + 0.000001f)).substring(0, 4));
                        speedCounter.setText(("" + (mSpeedValue + 0.000001f)).substring(0, 4));
                    }
                    break;
                case CALORIES_MSG:
                    mCaloriesValue = msg.arg1;
                    // Negative calories are stored as zero, so a later save never records a
                    // negative value.
                    if (mCaloriesValue <= 0) {
                        calorieCounter.setText("00");
                        mCaloriesValue = 0;
                    } else
                        calorieCounter.setText("" + mCaloriesValue);
                    MyLogger.println(" values here at cal == " + mCaloriesValue + "===" + String.valueOf(main) );
                    // The registered listener, when present, gets the same calorie value shown
                    // here.
                    if (main!=null) {
                        main.updateMainValues(mCaloriesValue);
                    }

                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    };


    /**
     * Persists the live step count, updates both step labels and the day total; any exception,
     * such as a failed cast of the mode tag, is logged so one bad update does not stop the
     * handler.
     */
    protected void updateSteps(int value) {
        try {
            mSettings.setCurrentStep(value);
            stepsBtm.setText("" + value);
            MyLogger.println("is gps mode = " + (boolean) viewMode.getTag());
            stepCounter.setText("" + value);
            refereshStepsCount(value);
        } catch (Exception e) {
            MyLogger.println("Exception in dahsstep ===" + e.getMessage());
        }
    }

    /**
     * Runs only while no service is marked running. It clears the map and stored route points,
     * zeroes every label, writes zeros to the "state" preferences when asked, and folds the day
     * total into the stored all-time total.
     */
    private void resetValues(boolean updateDisplay) {

        if (!mIsRunning) {
            if(mapView!=null) {
                mapView.clear();
            }
            if(drawRoute!=null) {
                drawRoute.getPolylineOptions().getPoints().clear();
            }
            stepCounter.setText("00");
            frequencyCounter.setText("00");
            distanceCounter.setText("00");
            stepCount.setText("00");
            calorieCounter.setText("00");
            speedCounter.setText("00");
            hourTxt.setText("00");
            minTxt.setText("00");
            secTxt.setText("00");
            hrBtm.setText("00");
            minBtm.setText("00");
            secBtm.setText("00");

            // The "state" preferences hold the last pace, distance, speed and calories; committing
            // zeros there keeps the next session from starting from old values.
            SharedPreferences mState = getSharedPreferences("state", Context.MODE_PRIVATE);
            SharedPreferences.Editor state = mState.edit();
            if (updateDisplay) {
                MyLogger.println("Updating the value to default");
                state.putInt("tips", 0);
                state.putInt("pace", 0);
                state.putFloat("distance", 0);
                state.putFloat("speed", 0);
                state.putFloat("calories", 0);
                state.commit();
            }

            // Adds the in-memory step total to the stored running total once and writes it back;
            // the in-memory total is then zero, so a second reset adds nothing.
            sharedData.setTotalSteps(sharedData.getTotalSteps() + totalSteps);
            totalSteps = 0;

        }
    }


    private void speakOut() {

    }


    Point menuIconPosition;
    PopupWindow popup;
    CameraHandler cameraHandler;
    /**
     * Builds a fresh popup on each call, half the screen wide and placed 30 pixels right of and 10
     * pixels above the given point. Focus, outside touch and a background drawable let a tap
     * outside dismiss it. Its items open the music player, the compass, the history or the
     * tracking mode selector with request code 505.
     */
    private void showPopup(Activity context, Point p) {

        LinearLayout layout = (LinearLayout) context.findViewById(R.id.popup);
        LayoutInflater layoutInflater
                = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.steps_popup_layout, layout);
        popup = new PopupWindow(context);
        popup.setContentView(popupView);


        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        popup.setWidth(width / 2);
        popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                blackScreen.setVisibility(View.GONE);
            }

        });
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.showAtLocation(popupView, Gravity.NO_GRAVITY, p.x + 30, p.y - 10);

        LinearLayout musicItem = (LinearLayout) popupView.findViewById(R.id.ln_music);
        LinearLayout compassItem = (LinearLayout) popupView.findViewById(R.id.ln_compass);
        LinearLayout historyItem = (LinearLayout) popupView.findViewById(R.id.ln_history);
        LinearLayout pedoMode = (LinearLayout) popupView.findViewById(R.id.ln_trackingMode);
        ImageView trackingImage = (ImageView) popupView.findViewById(R.id.iv_trackingMode);
        appSharedDataPedometer.getExerciseType();
        musicItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("android.intent.action.MUSIC_PLAYER");
                startActivity(intent);
                dismissDialog();

            }
        });
        compassItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DashSteps.this, Compass.class);
                startActivity(intent);
                dismissDialog();
            }
        });
        historyItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performTaskOnHistory();
                dismissDialog();
            }
        });


        pedoMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DashSteps.this, TrackingModeSelector.class);
                startActivityForResult(intent, 505);
                dismissDialog();
            }
        });



    }

    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

    }



    /**
     * Measures the menu icon once the window has focus; if the icon is not set yet, the stored
     * point stays at 0, 0.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        int[] location = new int[2];
        if (menuIcon != null) {
            menuIcon.getLocationOnScreen(location);
        }
        menuIconPosition = new Point();
        menuIconPosition.x = location[0];
        menuIconPosition.y = location[1];
    }

    /**
     * Needs a popup created by showPopup; it dismisses the popup and hides the dim screen.
     */
    private void dismissDialog() {
        popup.dismiss();
        blackScreen.setVisibility(View.GONE);
    }


    /**
     * The camera handler sees every result first, then the request code picks the branch. 505 is
     * the tracking mode selector, and a cancel discards the running session. 500 is a summary
     * screen: OK saves with its step_data text, anything else discards. 123 switches to GPS and
     * 124 opens the location settings on OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        MyLogger.println("Dash Step OnActivity Result = " + resultCode+"==="+requestCode);
        if (cameraHandler != null) {
            cameraHandler.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 505) {
            if (resultCode == RESULT_OK) {
                data.getIntExtra("mode", 2);
            } else {
                onDiscardSteps();

            }

            return;
        } else if (requestCode == 500) {
            stopDurationTimer();
            if (resultCode == RESULT_OK) {
                String stepData = data.getStringExtra("step_data");
                onStopSteps(stepData);
            } else {
                onDiscardSteps();
            }


        } else if (requestCode == GPS_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                onGpsSelection();
            }
        } else if (requestCode == GPS_ENABLE_REQUEST) {
            if (resultCode == RESULT_OK) {
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        }
    }



    PolylineOptions polylineOptions;


    /**
     * Footer labels written by the handler, the duration timer and resetValues; they must be found
     * before any of those run.
     */
    private void initFooterLayoutView() {
        hrBtm = (TextView) findViewById(R.id.tv_hr_btm);
        minBtm = (TextView) findViewById(R.id.tv_min_btm);
        secBtm = (TextView) findViewById(R.id.tv_sec_btm);
        speedBtm = (TextView) findViewById(R.id.tv_speed_btm);
        stepsBtm = (TextView) findViewById(R.id.tv_steps_btm);
    }

    /**
     * A null drawRoute makes the next onNewLocation or redrawMap build a new route from
     * latlngList.
     */
    DrawRouteV2 drawRoute = null;
    /**
     * latlngList and altitudeList are filled together in onNewLocation, so index i in each belongs
     * to the same fix.
     */
    List<LatLng> latlngList = new ArrayList<>();
    List<Double> altitudeList = new ArrayList<>();

    /**
     * Needs the map to be ready. Each fix is appended to both lists; the first fix builds the
     * route and later fixes extend it. The map is then cleared and the polyline added again so
     * only one route overlay remains, the camera zooms to level 14 on the first point, and cycling
     * mode refreshes the elevation labels.
     */
    @Override
    public void onNewLocation(LocationEntity location) {

        LatLng latlng = new LatLng(location.getLatitude(), location.getLongitude());
        latlngList.add(latlng);
        altitudeList.add(location.getAltitude());
        MyLogger.println("New Location Found === 11=" + drawRoute);
        if (drawRoute == null) {
            drawRoute = new DrawRouteV2(latlngList, getResources().getColor(R.color.blue_water), "TrackMap");
            polylineOptions = drawRoute.getPolylineOptions();
            mapView.addPolyline(polylineOptions);
        } else {
            polylineOptions = drawRoute.updateRoute(latlng);
        }
        mapView.clear();
        mapView.addPolyline(polylineOptions);
        MyLogger.println("New Location Found === 22=" + polylineOptions + "===" + latlngList+"==="+polylineOptions);
        if (latlngList.size() > 1) {
            MyLogger.println("New Location Found === 33=" + latlngList.size());
        }
        if (polylineOptions == null) return;
        mapView.animateCamera(CameraUpdateFactory.newLatLngZoom(latlngList.get(0), 14));
        if (mPedometerSettings.getTrackingType() == 3) {
            updateCyclingValue(location);
        }
    }

    /**
     * Same drawing steps as onNewLocation without adding a point. With drawRoute null, the route
     * is rebuilt from every stored point, and the camera move is skipped when there are no points.
     */
    private void redrawMap() {
        MyLogger.println("Redraw map inside ===== 111=" + drawRoute);
        if (drawRoute == null) {
            drawRoute = new DrawRouteV2(latlngList, getResources().getColor(R.color.blue_water), "TrackMap");
            polylineOptions = drawRoute.getPolylineOptions();
            mapView.addPolyline(polylineOptions);
        } else {
            polylineOptions = drawRoute.updateRoute(latlng);
        }
        mapView.clear();
        mapView.addPolyline(polylineOptions);
        MyLogger.println("Redraw map inside ===== 222=" + latlngList);
        if (latlngList != null && latlngList.size() != 0) {
            MyLogger.println("Redraw map inside ===== 333=" + polylineOptions);
            if (polylineOptions == null) return;
            mapView.animateCamera(CameraUpdateFactory.newLatLngZoom(latlngList.get(0), 14));
        }
    }

    /**
     * Only logs when the speech engine fails to start.
     */
    @Override
    public void onInit(int status) {
        if (status != TextToSpeech.SUCCESS) {
            Log.e("TTS", "Initilization Failed!");
        }

    }

    int count = 0;

    /**
     * Called from the timer thread, so the label updates go to the UI thread. The text is split on
     * colons into hour, minute and second, and each pair of header and footer labels is rewritten
     * only when its value changed.
     */
    private void updateDurationCounter(final String str) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String timeStr[] = str.split(":");
                if (timeStr.length > 0) {
                    if (!hourTxt.getText().toString().equalsIgnoreCase(timeStr[0])) {
                        hourTxt.setText(timeStr[0]);
                        hrBtm.setText(timeStr[0]);
                    }
                }
                if (timeStr.length > 1) {
                    if (!minTxt.getText().toString().equalsIgnoreCase(timeStr[1])) {
                        minTxt.setText(timeStr[1]);
                        minBtm.setText(timeStr[1]);

                    }
                }
                if (timeStr.length > 2) {
                    if (!secTxt.getText().toString().equalsIgnoreCase(timeStr[2])) {
                        secTxt.setText(timeStr[2]);
                        secBtm.setText(timeStr[2]);

                    }
                }
                if (count == 0) {
                    count++;

                } else {
                    count = 0;

                }
            }


        });
    }

    /**
     * Any earlier timer is cancelled first so only one ever ticks. Ticks start at once and repeat
     * every second; while paused they are skipped, which freezes the display. For a start at
     * 600000 ms, now 2400000 ms and 300000 ms paused, it shows 1500 seconds.
     */
    private void startDurationTimer() {
        if (durationTimer != null) {
            durationTimer.cancel();
            durationTimer.purge();
            durationTimer = null;
        }
        durationTimer = new Timer();
        durationTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (!sharedData.isStepPaused()) {
                    // elapsed seconds since start, excluding time spent paused
                    long lastTime = mSettings.getStartTime();
                    long current = System.currentTimeMillis();
                    long pausedTime = appSharedDataPedometer.getTotalPausedDuration();
                    long diff = (current - lastTime - pausedTime) / 1000;
                    String timeStr = com.fenririx.server.utils.Utils.getFormatedTime(diff, true, true, true);
                    updateDurationCounter(timeStr);

                }

            }
        }, 0, 1000);
    }

    /**
     * Zeroes the clock labels, marks the session as paused in preferences and cancels the timer;
     * it is safe to call twice because the timer reference is nulled.
     */
    private void stopDurationTimer() {
        hourTxt.setText("00");
        minTxt.setText("00");
        secTxt.setText("00");
        hrBtm.setText("00");
        minBtm.setText("00");
        secBtm.setText("00");
        sharedData.setStepPaused(true);
        if (durationTimer != null) {
            durationTimer.cancel();
            durationTimer.purge();
            durationTimer = null;
        }
    }

    /**
     * The map loads asynchronously, so mapView stays null until onMapReady; any exception from a
     * missing fragment is swallowed. Map taps toggle the full-screen map, but only while the
     * accelerometer panel is hidden.
     */
    private void intiMap() {
        try {


            SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.mymapv2);
            supportMapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    mapView = googleMap;
                    mapView.getUiSettings().setZoomControlsEnabled(false);
                    mapView.getUiSettings().setCompassEnabled(false);
                    if (ActivityCompat.checkSelfPermission(DashSteps.this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(DashSteps.this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                        // The built-in my-location layer is turned off, and only inside the
                        // permission check that this call requires.
                        mapView.setMyLocationEnabled(false);
                    }
                    mapView.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                        @Override
                        public void onMapClick(LatLng latLng) {
                            if(accelometerLayout.getVisibility()==View.VISIBLE){
                                return;
                            }
                            MyLogger.println("Mapview value are == " + mapContainer.getVisibility() + "===" + footerLayout.getVisibility());
                            if (footerLayout.getVisibility() == View.GONE) {
                                showFullMapView(true);
                            } else {
                                showFullMapView(false);

                            }
                            MyLogger.println("Clicked position is ===MapContainer");
                        }
                    });


                }
            });
        } catch (Exception e) {
        }

    }


    /**
     * Registers the single listener that receives calorie updates from mHandler; a later call
     * replaces the earlier one.
     */
    public void registerListener(IUpdateMain listener) {
        this.main = listener;
    }

    private IUpdateMain main;

    /**
     * The stop path saves and ends the session through onStopSteps; toastType is only logged. A fresh start records the start
     * time before launching the service. If the service is already running, this rebinds and
     * re-registers for location updates.
     */
    private void performTaskOnStartStop(boolean isOn, int toastType) {
        MyLogger.println("Pedomenter Gps performTaskOnStartStop==" + isOn + "===" + toastType);
        if (isOn) {
            showCameraLayout(true);
            sharedData.setStepPaused(false);
            // Reads the persisted running flag, so a service left running by an earlier visit is
            // rebound instead of started again, and its original start time is kept.
            mIsRunning = mSettings.isServiceRunning();
            MyLogger.println("Start value are===" + mIsRunning + "==" + mPedometerSettings.isNewStart());
            if (!mIsRunning) {
                mSettings.setStartTime(System.currentTimeMillis());
                startStepService();
                bindStepService();

            } else if (mIsRunning) {
                bindStepService();
                FusedLocation fusedLocation = FusedLocation.getInstance(this, 10);
                fusedLocation.setLocationUpdaterListner(this);
            }
            isPedometerStarted = true;
            startStop.setText(getResources().getString(R.string.stop_workout));

            startStop.setBackgroundColor(getResources().getColor(R.color.pedo_red));
            startDurationTimer();
        } else {
            onStopSteps(null);
        }
    }
    /**
     * Static, so they are shared by every instance and outlive the activity while the process
     * lives.
     */
    static boolean isPedometerStarted, isPause;

    /**
     * The save must come after resetValues and before stopStepService and setStartTime(0), because
     * savePedometerDetail reads the step value, the start time and the paused total that those
     * later calls clear. data is null for a stop from the buttons and holds the summary screen's
     * step_data after request 500.
     */
    private void onStopSteps(String data) {
        stopDurationTimer();
        showCameraLayout(false);
        MyLogger.println("Inside service stop");
        unbindStepService();
        resetValues(true);
        long statusSave = savePedometerDetail(data);
        stopStepService();
        mSettings.setStartTime(0);
        isPedometerStarted = false;
        startStop.setText(getResources().getString(R.string.start_workout));
        startStop.setBackgroundColor(getResources().getColor(R.color.red));
        stopDurationTimer();
        isPause = false;
        // A positive row id means the log was saved: the user sees a toast, a completion event
        // carries the step count, and the tracked distance is reset.
        if (statusSave > 0) {
            com.fenririx.server.utils.Utils.showToast(this, getResources().getString(R.string.step_saved));
            HashMap<String, Object> map = new HashMap<>();
            map.put("OJ6JPK", mStepValue);
            eventTrigger.sendAction("Complete", "KVQMX3YK2", map);
            sharedData.setTotalDistanceTracked(0);
        }
        MyLogger.println("End of discard onStopSteps");
    }

    /**
     * Same teardown as onStopSteps without saving. stopStepService runs before resetValues here,
     * so mIsRunning is already false and the reset clears the labels and folds the total.
     */
    private void onDiscardSteps() {
        showCameraLayout(false);
        MyLogger.println("Inside service stop");
        unbindStepService();
        stopStepService();
        resetValues(true);
        mSettings.setStartTime(0);
        stopDurationTimer();
        isPedometerStarted = false;
        startStop.setText(getResources().getString(R.string.start_workout));
        startStop.setBackgroundColor(getResources().getColor(R.color.red));
        stopDurationTimer();
        isPause = false;
        sharedData.setTotalDistanceTracked(0);
        MyLogger.println("End of discard step");
    }

    /**
     * Flips the static pause flag, but only while a session is started.
     */
    private void performTaskOnPause() {
        if (isPedometerStarted) {
            isPause = !isPause;
        }
    }


    PedoAudioUpdate audioUpdate;

    /**
     * Times are stored in seconds and the duration leaves out pauses: a start at 600000 ms, a stop
     * at 2400000 ms and 300000 ms paused give 1500 seconds. The row is inserted first so its id
     * exists, then updated with the route JSON; a successful update clears the stored locations,
     * and today's summary is reloaded so the day total includes the new log.
     */
    private long savePedometerDetail(String data) {
        long value = -1;
        PedoLogsEntity.PedoLogsDetail pedoMeterDetail = (new PedoLogsEntity()).new PedoLogsDetail();
        pedoMeterDetail.setStopTime(System.currentTimeMillis() / 1000);
        pedoMeterDetail.setSteps(mStepValue);
        long starTime = mSettings.getStartTime();
        pedoMeterDetail.setStartTime(starTime / 1000);
        long currentTime = System.currentTimeMillis();
        long pausedDuration = appSharedDataPedometer.getTotalPausedDuration();
        long duration = (currentTime - starTime - pausedDuration) / 1000;


        pedoMeterDetail.setDuration(duration);
        pedoMeterDetail.setCalories(mCaloriesValue);
        pedoMeterDetail.setDistance(mDistanceValue);
        pedoMeterDetail.setTrackingProvider(PROVIDER_TYPE);
        pedoMeterDetail.setTrackingType(mPedometerSettings.getTrackingType());
        pedoMeterDetail.setStepDeetailJson(data);
        value = pedoDB.insertPedoLog(pedoMeterDetail, true);
        if (value > 0) {
            pedoMeterDetail.setId(value);
            pedoMeterDetail.setLocationJson(getJsonFromLocationList());
            if (pedoDB.updatePedoDetail(pedoMeterDetail) > 0) {
                locationDB.clearAllLocation();
            }
            MyLogger.println("Food Inserted value = " + calorieDB.substrackCalories(value, "pedometer"));
            pedoSummary = pedoDB.getPedoSummary(getDateDay(System.currentTimeMillis()));
            refereshStepsCount(0);

        }
        // Stored locations are cleared whatever the outcome, so the next session's route starts
        // empty even after a failed insert.
        locationDB.clearAllLocation();
        return value;
    }


    /**
     * Writes every stored location as an object with lat, lng and alt keys, in storage order; with
     * no stored locations the result is "[]".
     */
    private String getJsonFromLocationList() {
        ArrayList<LocationEntity> locList = locationDB.getAllLocation();
        JSONArray jarray = null;
        try {
            jarray = new JSONArray();
            for (LocationEntity entity : locList) {
                JSONObject obj = new JSONObject();
                obj.put("lat", entity.getLatitude());
                obj.put("lng", entity.getLongitude());
                obj.put("alt", entity.getAltitude());
                jarray.put(obj);
            }
        } catch (Exception e) {

        }
        return jarray.toString();
    }

    /**
     * Adds up the differences between consecutive altitudes, each cut to an int, so descents
     * subtract. For 100.0, 105.7 and 103.2 the steps are 5 and -2, giving 3. With fewer than two
     * points it returns 0.
     */
    private int getAltitudeGained() {
        int altitudeGained = 0;
        if (altitudeList != null && altitudeList.size() > 1) {
            for (int i = altitudeList.size() - 1; i > 0; i--) {
                int diff = (int) (altitudeList.get(i) - altitudeList.get(i - 1));
                altitudeGained += diff;
            }
        }
        return altitudeGained;
    }

    /**
     * Responses from server requests are only logged.
     */
    @Override
    public void getResponse(String response, int requestCode) {
        MyLogger.println("Pedometer Insert Response:==" + response);
    }
}
