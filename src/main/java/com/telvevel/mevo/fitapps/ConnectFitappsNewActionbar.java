/*
 * Lets the user link or unlink two fitness-data sources and pair a Bluetooth band, keeping the
 * state in FitSharedPrefreces. Google Fit goes through a GoogleApiClient built on each connect
 * click; a failure that has a resolution launches the OAuth screen, and onActivityResult
 * reconnects when it succeeds. Fitbit sign-in comes back as an intent whose data string
 * onCallbackReceive parses, reached from both onCreate and onNewIntent. Linking either source
 * clears the other's login flag and stops StepService, and unlinking one starts StepService again.
 * Band pairing runs location permission, then Bluetooth, then ScannerActivity, and the band's live
 * state arrives through a broadcast receiver registered only between onResume and onPause.
 */
package com.telvevel.mevo.fitapps;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.Fitness;
import com.syrofen.activities.MegoUserEventLogger;
import com.telvevel.mevo.TelvevelAnalytics;
import com.telvevel.mevo.R;
import com.telvevel.mevo.misc.ActionBarClicks;
import com.telvevel.mevo.misc.ShadowActionBar;
import com.telvevel.mevo.padometer.StepService;
import com.fenririx.ScannerFragment;
import com.fenririx.app.analytics.AppAnalytics;
import com.fenririx.appdashboard.IApiUpdater;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;
import com.jalvefen.demonew.MainWristActivity;
import com.jalvefen.demonew.ScannerActivity;
import com.melsavia.android_melsavia_ble.model.WristBand;

import permission.auron.com.marshmallowpermissionhelper.ActivityManagePermission;
import permission.auron.com.marshmallowpermissionhelper.PermissionResult;

/**
 * Lint's missing-permission warnings are silenced for the whole class, which covers the
 * BluetoothAdapter calls below.
 */
@SuppressLint("MissingPermission")
public class ConnectFitappsNewActionbar extends ActivityManagePermission implements IApiUpdater,ActionBarClicks, ScannerFragment.OnDeviceSelectedListener
{
    /**
     * Created in onCreate and created again in onCallbackReceive before activities are fetched;
     * this activity is passed as its IApiUpdater, so results come back through onReponse.
     */
    FitbitRequestInterface fitInterface;
    TextView connectfitbit,connectGFit,back,connectBand;
    RelativeLayout back_layout;
    ShadowActionBar actionBar;
    /**
     * Holds the last callback data string, which is null when the delivering intent carries no
     * data.
     */
    private String responsefitbit = "";
    public FitSharedPrefreces fitPrefrences;
    /**
     * Set while a Google resolution screen is open, so a second connection failure does not start
     * another one; saved and restored under AUTH_PENDING so it survives recreation.
     */
    private boolean authInProgress = false;
    /**
     * Stays null until the first Google Fit connect click or a successful OAuth result builds it.
     */
    GoogleApiClient mClient = null;
    String from="";
    /**
     * Written only by bandConnectionReceiver; it decides whether the band button opens the device
     * screen directly or starts pairing.
     */
    boolean connectionStats=false;
    private static final String AUTH_PENDING = "auth_state_pending";
    /**
     * Kept apart from 100 (app settings) and 200 (scanner) so onActivityResult can tell the three
     * results apart.
     */
    private static final int REQUEST_OAUTH = 1;
    public static final String TAG = "BasicSessions";
    public static final String SAMPLE_SESSION_NAME = "Afternoon walking";


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        from=getIntent().getStringExtra("from");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.connect_sync);
        MegoUserEventLogger.terminateEvent(ConnectFitappsNewActionbar.this, true, "Connect");
        Utils.setstatusBarColor(R.color.mealplan_header_status, this);
        actionBar= new ShadowActionBar(this, this, "Connect", false, false, false, false);
        fitInterface = new FitbitRequestInterface(this, this);
        fitPrefrences = new FitSharedPrefreces(this);
        connectfitbit = (TextView) findViewById(R.id.connectfitbit);
        connectGFit = (TextView) findViewById(R.id.connectGFit);
        connectBand = (TextView) findViewById(R.id.connectBand);
        back = (TextView) findViewById(R.id.back);
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        // Handles a Fitbit redirect that launches this activity fresh the same way as one
        // delivered to a running instance; it must run after fitPrefrences and the buttons exist,
        // because onCallbackReceive writes to both.
        onNewIntent(getIntent());
        appSharedData = new AppSharedData(this);
        back.setVisibility(View.GONE);
        back_layout.setVisibility(View.GONE);
        // Restoring the flag keeps a resolution that is already on screen from being launched a
        // second time after a rotation.
        if (savedInstanceState != null) {
            authInProgress = savedInstanceState.getBoolean(AUTH_PENDING);
        }
        connectGFit.setOnClickListener(mClick);
        connectBand.setOnClickListener(mClick);
        connectfitbit.setOnClickListener(mClick);

    }

    AppSharedData appSharedData;
    /**
     * One listener for all three buttons; it dispatches on the clicked view's id.
     */
    View.OnClickListener mClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == connectGFit.getId()) {
                TelvevelAnalytics.LogEvent(ConnectFitappsNewActionbar.this, "Connect","Google Fit","Click");
                AppAnalytics.sendSingleLogEvent(ConnectFitappsNewActionbar.this, "More","Connect","Google Fit Connect");
                // When Google Fit is already linked, a click only unlinks locally: the flag is
                // cleared and StepService is started again, the reverse of the stopService in
                // onConnected.
                if (fitPrefrences.getGoogle_login()) {
                    fitPrefrences.setGoogle_login(false);
                    connectGFit.setText("Connect");
                    Intent intent = new Intent(ConnectFitappsNewActionbar.this,StepService.class);
                    startService(intent);
                } else {
                    // Any earlier client is disconnected and replaced before connecting; the
                    // outcome arrives in the callbacks set in buildFitnessClient.
                    if (mClient != null) {
                        mClient.disconnect();
                    }
                    buildFitnessClient();
                    mClient.connect();
                }
            }
           else if (v.getId() == connectBand.getId()) {
                TelvevelAnalytics.LogEvent(ConnectFitappsNewActionbar.this, "Connect", "MevoFit Drive", "Click");
                AppAnalytics.sendSingleLogEvent(ConnectFitappsNewActionbar.this, "More", "Connect", "MevoFit Connect");
                // connectionStats is true only after the receiver has reported a connected band,
                // so the scan is skipped and the device screen opens.
                if (connectionStats)
                {
                    MegoUserEventLogger.initializeEvent(ConnectFitappsNewActionbar.this, "MevoFit Drive");
                    startActivity(new Intent(ConnectFitappsNewActionbar.this, MainWristActivity.class));
                }
                else {

                    // Granted leads to onPermissionGranted; permanently denied opens this app's
                    // system settings page; a plain denial does nothing.
                    askCompactPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, new PermissionResult() {
                        @Override
                        public void permissionGranted() {
                            onPermissionGranted();
                        }

                        @Override
                        public void permissionForeverDienid() {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                            // onActivityResult has no branch for request code 100, so returning
                            // from settings changes nothing until the button is pressed again.
                            startActivityForResult(intent, 100);
                        }

                        @Override
                        public void permissionDenied() {
                        }
                    });

                }

            }
            else if (v.getId() == connectfitbit.getId()) {
                AppAnalytics.sendSingleLogEvent(ConnectFitappsNewActionbar.this, "More","Connect","Fitbit Connect");
                TelvevelAnalytics.LogEvent(ConnectFitappsNewActionbar.this, "Connect","Fitbit","Click");
                // Same toggle as Google Fit; when not linked, Login starts the sign-in, and the
                // link is recorded only when onCallbackReceive later parses a matching callback.
                if (fitPrefrences.getFitbit_login()) {
                    fitPrefrences.setFitbit_login(false);
                    connectfitbit.setText("Connect");
                    Intent intent = new Intent(ConnectFitappsNewActionbar.this,StepService.class);
                    startService(intent);
                } else {
                    fitInterface.Login();
                }
            }
        }
    };

    /**
     * Of the action bar callbacks, only back does anything; it closes this screen.
     */
    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onSearchClick() {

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

    /**
     * If Bluetooth is already on, scanning starts at once; otherwise the adapter is asked to turn
     * on and scanning follows after a fixed wait, without checking that the adapter actually came
     * up.
     */
    private void onPermissionGranted()
    {
        if (getBluetoothStatus())
        {
            showDeviceScanningDialog ();
        }
        else
        {
            Toast.makeText(this,"Turning on Bluetooth",Toast.LENGTH_SHORT).show();
            setBluetooth(true);
            // Give the adapter time to switch on before scanning
            new Thread()
            {
                @Override
                public void run() {
                    super.run();
                    try
                    {
                        // Two seconds is the whole allowance for the adapter to switch on before
                        // ScannerActivity starts.
                        Thread.sleep(2000);
                        showDeviceScanningDialog();

                    } catch (InterruptedException e)
                    {
                        e.printStackTrace();
                        MyLogger.println("<<<< scaning error : "+e);

                    }
                }
            }.start();
        }
    }


    /**
     * ScannerActivity returns under code 200; RESULT_OK then opens MainWristActivity and closes
     * this screen.
     */
    private void showDeviceScanningDialog()
    {

        Intent intent = new Intent(ConnectFitappsNewActionbar.this, ScannerActivity.class);
        startActivityForResult(intent, 200);
    }




    private boolean getBluetoothStatus()
    {
        return BluetoothAdapter.getDefaultAdapter().isEnabled();
    }


    /**
     * Changes the adapter state only when it differs from the request and returns the result of
     * enable() or disable(); for example, enable=true on an adapter that is already on makes no
     * call and returns true.
     */
    public static boolean setBluetooth(boolean enable)
    {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        boolean isEnabled = bluetoothAdapter.isEnabled();
        if (enable && !isEnabled)
        {
            return bluetoothAdapter.enable();
        } else if (!enable && isEnabled)
        {
            return bluetoothAdapter.disable();
        }
        // No need to change bluetooth state
        return true;
    }


    /**
     * Requests the History and Sessions APIs with location and activity write scopes; success
     * marks Google Fit linked, clears the Fitbit flag, swaps both button labels and stops
     * StepService.
     */
    private void buildFitnessClient()
    {
        mClient = new GoogleApiClient.Builder(this)
                .addApi(Fitness.HISTORY_API)
                .addApi(Fitness.SESSIONS_API)
                .addScope(new Scope("https://www.googleapis.com/auth/fitness.location.write"))
                .addScope(new Scope("https://www.googleapis.com/auth/fitness.activity.write"))
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle bundle) {
                        Toast.makeText(ConnectFitappsNewActionbar.this, "Connected !!", Toast.LENGTH_SHORT).show();
                        fitPrefrences.setGoogle_login(true);
                        fitPrefrences.setFitbit_login(false);
                        connectfitbit.setText("Connect");
                        connectGFit.setText("Disconnect");
                        Intent intent = new Intent(ConnectFitappsNewActionbar.this, StepService.class);
                        stopService(intent);

                    }

                    @Override
                    public void onConnectionSuspended(int i) {
                        MyLogger.println("<<<< connection suspended : " + i);
                        // A suspension is only reported by log and toast; no reconnect is tried
                        // here.
                        if (i == GoogleApiClient.ConnectionCallbacks.CAUSE_NETWORK_LOST) {
                            Log.i(TAG, "Connection lost.  Cause: Network Lost.");
                            Toast.makeText(ConnectFitappsNewActionbar.this, "Connection lost.  Cause: Network Lost.", Toast.LENGTH_SHORT).show();
                        } else if (
                                i == GoogleApiClient.ConnectionCallbacks.CAUSE_SERVICE_DISCONNECTED
                                ) {
                            Toast.makeText(ConnectFitappsNewActionbar.this, "Connection lost.  Reason: Service Disconnected", Toast.LENGTH_SHORT).show();
                            Log.i(TAG, "Connection lost.  Reason: Service Disconnected");
                        }
                    }
                })
                        .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult result) {
                        Log.i(TAG, "Connection failed. Cause: " + result.toString());
                        // With no resolution, the user gets a toast plus the Play Services error
                        // dialog, and any exception from building or showing that dialog is
                        // swallowed.
                        if (!result.hasResolution()) {
                            Toast.makeText(ConnectFitappsNewActionbar.this, "Couldn't connect.. Try after some time", Toast.LENGTH_SHORT).show();
                                try
                                {
                                GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(),
                                    ConnectFitappsNewActionbar.this, 0).show();
                                }
                                catch (Exception e)
                                {

                                }
                            return;
                        }
                        // The flag is set before the resolution launches and cleared if launching
                        // throws, so a later failure can try again; the result returns to
                        // onActivityResult under REQUEST_OAUTH.
                        if (!authInProgress)
                        {
                            try
                            {
                                Log.i(TAG, "Attempting to resolve failed connection");
                                authInProgress = true;
                                result.startResolutionForResult(ConnectFitappsNewActionbar.this,
                                        REQUEST_OAUTH);
                            } catch (IntentSender.SendIntentException e)
                            {
                                authInProgress = false;
                                Log.e(TAG,
                                        "Exception while starting resolution activity", e);
                            }
                        }
                    }
                }).build();
    }

    @Override
    protected void onStart()
    {
        super.onStart();

    }

    /**
     * Labels are refreshed from the stored flags on each resume, so a link changed elsewhere shows
     * up here; the receiver registered here is unregistered in onPause, so band updates arrive
     * only while this screen is in front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Utils.handleFaceBook(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("COM.ACTION.CONNECTION");
        registerReceiver(bandConnectionReceiver, filter);
        if (fitPrefrences.getFitbit_login())
        {
            connectfitbit.setText("Disconnect");
        }
        else
        {
                connectfitbit.setText("Connect");
        }
        if (fitPrefrences.getGoogle_login())
            connectGFit.setText("Disconnect");
        else
            connectGFit.setText("Connect");

    }

    private BroadcastReceiver bandConnectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("<<<checking DeviceCallBack connectfitappsnewab initial onrecieve 0000 : ");
            if (!intent.getAction().equals("COM.ACTION.CONNECTION")) {
                return;
            }
            // Without the "connectionstatus" extra, both connectionStats and the band label keep
            // their previous values.
            if (intent.hasExtra("connectionstatus") && connectBand != null) {
                boolean isconnected =intent.getBooleanExtra("connectionstatus",false);
                System.out.println("<<<checking DeviceCallBack connectfitappsnewab initial onrecieve 1111 : "+isconnected);
                connectionStats = isconnected;
                if (isconnected) {
                    connectBand.setText("Connected");
                }
                else
                    connectBand.setText("Connect");
            }
        }
    };
    private void showDeviceScanningDialogAnilSir()
    {
        FragmentManager fragmentManager = getFragmentManager();
        ScannerFragment.getInstance(this).show(fragmentManager, "scan_fragment");
    }
    @Override
    public void onDeviceSelected(WristBand device, String rssi)
    {
    }
    @Override
       public void onDialogCanceled()
    {

    }


    @Override
    public void onPause() {
        super.onPause();
        System.out.println("<<<checking DeviceCallBack connectfitappsnewab onpause");
        unregisterReceiver(bandConnectionReceiver);
    }

    /**
     * Disconnects only a client that is actually connected; the next Google Fit click builds a new
     * client anyway.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mClient != null && mClient.isConnected()) {
            mClient.disconnect();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The flag is cleared whatever the result; on RESULT_OK the client is rebuilt if the
        // activity was recreated meanwhile and left mClient null.
        if (requestCode == REQUEST_OAUTH)
        {
            authInProgress = false;
            if (resultCode == RESULT_OK) {
                if (mClient == null) {
                    buildFitnessClient();
                }
                // Make sure the app is not already connected or attempting to connect
                if (!mClient.isConnecting() && !mClient.isConnected()) {

                    mClient.connect();

                }
            }
        }
        else if (requestCode == 200)
        {
            // A cancelled scan leaves the user on this screen.
            if(resultCode == RESULT_OK )
            {
               startActivity(new Intent(this,MainWristActivity.class));
                finish();
            }
        }
    }

    /**
     * Pairs with the restore in onCreate so authInProgress survives recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(AUTH_PENDING, authInProgress);
    }

    /**
     * Called back by FitbitRequestInterface; it stops StepService and shows the raw response text
     * as a toast.
     */
    @Override
    public void onReponse(String response) {
        MyLogger.println("<<<< callback working : "+response);
        stopService(new Intent(this,StepService.class));
        Toast.makeText(this, response, Toast.LENGTH_SHORT).show();
    }


    /**
     * setIntent is not called, so getIntent() still returns the launching intent; a missing data
     * string reaches onCallbackReceive as null, which its first check handles.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        onCallbackReceive(intent.getDataString());
    }




    /**
     * Records a Fitbit link only when the data is longer than 14 characters and contains both
     * "access_token=" and "&user_id="; anything else is ignored.
     */
    public void onCallbackReceive(String data) {
        this.responsefitbit = data;
        // Fitbit redirect carries access_token and user_id in the callback data
        if (responsefitbit != null
                && responsefitbit.length() > 14
                && responsefitbit.contains("access_token=")
                && responsefitbit.contains("&user_id=")) {
            int len = 0;
            Log.e("TELVEVEL", "fitbit callback received");
            MyLogger.println("<<<checking fitbit callback actionbar 0000");
            len = responsefitbit.indexOf("access_token");
            // The limit of -1 keeps trailing empty parts; index 1 is the text after the first
            // "access_token=", cut at the next '&'. Example:
            // "...#access_token=abc&user_id=XY1234Z&scope=s" gives the token "abc".
            String actual=responsefitbit.split("access_token=", -1)[1];
            String accesstoken = actual.split("&")[0];

            fitPrefrences.setAccess_token(accesstoken);
            String userId = responsefitbit.split("&user_id=", -1)[1];
            // The user id is everything after "&user_id=", cut to at most 6 characters; in the
            // example above, "XY1234Z&scope=s" is stored as "XY1234".
            fitPrefrences.setUser_id(userId.substring(0, Math.min(6, userId.length())));
            // Fitbit and Google Fit are kept exclusive: setting the Fitbit flag clears the Google
            // one and resets its button label.
            fitPrefrences.setFitbit_login(true);
            fitPrefrences.setGoogle_login(false);
            connectGFit.setText("Connect");

            MyLogger.println("<<<checking fitbit callback actionbar 1111 : "+!fitPrefrences.getAccess_token().isEmpty());
            MyLogger.println("<<<checking fitbit callback actionbar 2222 : "+fitPrefrences.getUser_id());
            // After a new link, a fresh interface fetches activities, passing the current epoch
            // milliseconds as a string.
            fitInterface = new FitbitRequestInterface(this, this);
            fitInterface.GetAllActivitiesByPeriod(String.valueOf(System.currentTimeMillis()));
        }


    }
}
