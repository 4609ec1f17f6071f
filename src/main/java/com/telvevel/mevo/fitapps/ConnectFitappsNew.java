/*
 * Screen where the user links or unlinks three step sources: Google Fit through a GoogleApiClient,
 * Fitbit through a callback URI whose query text is parsed in onCallbackReceive, and a Bluetooth
 * band reached after a location permission prompt and ScannerActivity. The Google and Fitbit login
 * flags in FitSharedPrefreces are kept mutually exclusive: setting one true clears the other and
 * flips both button labels. A successful Google Fit connection and each onReponse call stop
 * StepService, while disconnecting either provider starts it again. Labels are refreshed from the
 * flags in onResume, and the band label follows broadcasts only between onResume and onPause.
 */
package com.telvevel.mevo.fitapps;

import android.Manifest;
import android.app.Activity;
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
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.Fitness;
import com.telvevel.mevo.R;
import com.telvevel.mevo.padometer.StepService;
import com.fenririx.app.analytics.AppAnalytics;
import com.fenririx.appdashboard.IApiUpdater;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appdb.SettingSharedData;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;
import com.jalvefen.demonew.ScannerActivity;

import java.util.regex.Pattern;

import permission.auron.com.marshmallowpermissionhelper.ActivityManagePermission;
import permission.auron.com.marshmallowpermissionhelper.PermissionResult;

/**
 * Extends ActivityManagePermission so askCompactPermissions can be used for the band flow, and
 * implements IApiUpdater so onReponse can be called back with text to toast.
 */
public class ConnectFitappsNew extends ActivityManagePermission implements IApiUpdater {

    /**
     * Request code passed to startResolutionForResult and matched in onActivityResult to resume
     * the Google Fit connection after the user authorizes.
     */
    private static final int REQUEST_OAUTH = 1;
    public static final String TAG = "BasicSessions";
    public static final String SAMPLE_SESSION_NAME = "Afternoon walking";
    public static final Pattern EMAIL_ADDRESS_PATTERN = Pattern
            .compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" + "\\@"
                    + "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" + "(" + "\\."
                    + "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" + ")+");
    private static final String AUTH_PENDING = "auth_state_pending";
    TextView back,connectfitbit,connectGFit,connectBand;
    FitbitRequestInterface fitInterface;
    public FitSharedPrefreces fitPrefrences;
    /**
     * Holds the last data string handed to onCallbackReceive, or null when the intent carried no
     * data.
     */
    private String responsefitbit = "";
    /**
     * True while a Google resolution dialog is showing, so a second failure callback does not
     * launch another one; it is saved across recreation under AUTH_PENDING.
     */
    private boolean authInProgress = false;
    /**
     * Stays null until the first Google Fit connect attempt builds it.
     */
    GoogleApiClient mClient = null;
    AppSharedData appSharedData;
    SettingSharedData settingSharedData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.connect_sync);
        Utils.setstatusBarColor(R.color.mealplan_header_status, this);
        fitPrefrences = new FitSharedPrefreces(this);
        fitInterface = new FitbitRequestInterface(this, this);
        connectfitbit = (TextView) findViewById(R.id.connectfitbit);
        connectGFit = (TextView) findViewById(R.id.connectGFit);
        connectBand = (TextView) findViewById(R.id.connectBand);
        back = (TextView) findViewById(R.id.back);
        // The launch intent may carry the provider callback URI, and parsing it needs
        // fitPrefrences, fitInterface and connectGFit, so this call must come after they are set
        // up.
        onNewIntent(getIntent());
        appSharedData = new AppSharedData(this);
        settingSharedData = new SettingSharedData(this);
        // Restores the pending-resolution flag so a recreated activity does not start a duplicate
        // authorization dialog.
        if (savedInstanceState != null) {
            authInProgress = savedInstanceState.getBoolean(AUTH_PENDING);
        }

        back.setOnClickListener(mClick);
        connectGFit.setOnClickListener(mClick);
        connectBand.setOnClickListener(mClick);
        connectfitbit.setOnClickListener(mClick);
    }

    private void onPermissionGranted(){
        // When Bluetooth is off, enabling it is asynchronous, so the scanner is launched only
        // after a fixed 2000 ms wait on a separate thread.
        if (getBluetoothStatus()){
            showDeviceScanningDialog();
        }else {
            Toast.makeText(this,"Turning on Bluetooth",Toast.LENGTH_SHORT).show();
            setBluetooth(true);
            Thread thread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        Thread.sleep(2000);
                        showDeviceScanningDialog();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        MyLogger.println("<<<< scaning error : "+e);
                    }
                }
            };
            thread.start();
        }
    }

    private void showDeviceScanningDialog(){
        Intent intent = new Intent(this, ScannerActivity.class);
        startActivityForResult(intent, 200);
    }

    private boolean getBluetoothStatus() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return bluetoothAdapter.isEnabled();
    }

    /**
     * Returns true when the adapter is already in the requested state; otherwise it returns
     * whatever enable or disable reports about starting the change.
     */
    public static boolean setBluetooth(boolean enable) {
        BluetoothAdapter blueTt = BluetoothAdapter.getDefaultAdapter();
        boolean isEnabled = blueTt.isEnabled();
        if (enable && !isEnabled) {
            return blueTt.enable();
        }
        else if(!enable && isEnabled) {
            return blueTt.disable();
        }
        // No need to change bluetooth state
        return true;
    }

    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Each button is a toggle driven by the stored login flag, not by the label text.
            if (id == back.getId()){
                finish();
            }
            else if (id == connectGFit.getId()){
                AppAnalytics.sendSingleLogEvent(ConnectFitappsNew.this, "More", "Connect", "Google Fit Connect");
                // Already linked: unlinking only clears the flag and restarts StepService; the
                // GoogleApiClient itself is not touched here.
                if(fitPrefrences.getGoogle_login()){
                    fitPrefrences.setGoogle_login(false);
                    connectGFit.setText("Connect");
                    Intent i = new Intent(ConnectFitappsNew.this, StepService.class);
                    startService(i);
                }else{
                    // Drops any earlier client before building a fresh one; the outcome arrives
                    // later through onConnected or onConnectionFailed.
                    if (mClient != null) {
                        mClient.disconnect();
                    }
                    buildFitnessClient();
                    mClient.connect();
                }
            }
            else if (id == connectBand.getId()){
                AppAnalytics.sendSingleLogEvent(ConnectFitappsNew.this, "More", "Connect", "MevoFit Connect");
                // Granting leads to onPermissionGranted; a plain denial does nothing, and a
                // permanent denial opens this app's system settings page under request code 100.
                askCompactPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, new PermissionResult() {
                    @Override
                    public void permissionGranted() {
                       onPermissionGranted();
                    }

                    @Override
                    public void permissionDenied() {
                    }

                    @Override
                    public void permissionForeverDienid() {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, 100);
                    }
                });
            }
            else if (id == connectfitbit.getId()){
                AppAnalytics.sendSingleLogEvent(ConnectFitappsNew.this, "More", "Connect", "Fitbit Connect");
                // Unlinking Fitbit only clears the flag; linking hands off to fitInterface.Login,
                // whose result returns as a callback URI via onNewIntent.
                if (fitPrefrences.getFitbit_login()){
                    fitPrefrences.setFitbit_login(false);
                    connectfitbit.setText("Connect");
                    Intent i = new Intent(ConnectFitappsNew.this, StepService.class);
                    startService(i);
                }else {
                    fitInterface.Login();
                }
            }
        }
    };

    private void buildFitnessClient() {
        // Create the Google API Client
        mClient = new GoogleApiClient.Builder(this)
                .addApi(Fitness.HISTORY_API)
                .addApi(Fitness.SESSIONS_API)
                        // Optional: Specify scopes for data types that should be returned in the result
                .addScope(new Scope(Scopes.FITNESS_LOCATION_WRITE))
                .addScope(new Scope(Scopes.FITNESS_ACTIVITY_WRITE))

                        // Set the listener for when the Google API Client connects.
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle bundle) {
                        Toast.makeText(ConnectFitappsNew.this, "Connected !!", Toast.LENGTH_SHORT).show();
                        // Marks Google Fit as the sole active provider, clearing the Fitbit flag
                        // and label, and stops StepService while Google Fit is linked.
                        fitPrefrences.setGoogle_login(true);
                        fitPrefrences.setFitbit_login(false);
                        connectfitbit.setText("Connect");
                        connectGFit.setText("Disconnect");
                        Intent i = new Intent(ConnectFitappsNew.this, StepService.class);
                        stopService(i);
                    }

                    @Override
                    public void onConnectionSuspended(int i) {
                        MyLogger.println("<<<< connection suspended : "+i);
                        // Only the two documented causes get a toast; any other value is just
                        // logged.
                        if (i == GoogleApiClient.ConnectionCallbacks.CAUSE_NETWORK_LOST) {
                            Log.i(TAG, "Connection lost.  Cause: Network Lost.");
                            Toast.makeText(ConnectFitappsNew.this, "Connection lost.  Cause: Network Lost.", Toast.LENGTH_SHORT).show();
                        } else if (i == GoogleApiClient.ConnectionCallbacks.CAUSE_SERVICE_DISCONNECTED) {
                            Toast.makeText(ConnectFitappsNew.this, "Connection lost.  Reason: Service Disconnected", Toast.LENGTH_SHORT).show();
                            Log.i(TAG, "Connection lost.  Reason: Service Disconnected");
                        }
                    }
                })
                        // Optional: Add a listener to handle connection failures
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult result) {
                        Log.i(TAG, "Connection failed. Cause: " + result.toString());
                        // Without a resolution the user only sees a toast and Play services' error
                        // dialog, and any exception from showing that dialog is ignored.
                        if (!result.hasResolution()) {
                            Toast.makeText(ConnectFitappsNew.this, "Couldn't connect.. Try after some time", Toast.LENGTH_SHORT).show();

                            // Show the localized error dialog
                            try {
                                GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), ConnectFitappsNew.this, 0).show();
                            } catch (Exception e) {
                            }

                            return;
                        }
                        // The failure has a resolution. Resolve it.
                        // Called typically when the app is not yet authorized, and an
                        // authorization  dialog is displayed to the user.
                        if (!authInProgress) {
                            try {
                                Log.i(TAG, "Attempting to resolve failed connection");
                                authInProgress = true;
                                result.startResolutionForResult(ConnectFitappsNew.this, REQUEST_OAUTH);
                            } catch (IntentSender.SendIntentException e) {
                                authInProgress = false;
                                Log.e(TAG, "Exception while starting resolution activity", e);
                            }
                        }
                    }
                })
                .build();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utils.handleFaceBook(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("COM.ACTION.CONNECTION");
        // Registered here and unregistered in onPause, so band status updates reach the label only
        // while the screen is in the foreground; the two calls must stay paired.
        registerReceiver(bandConnectionReceiver,filter);
        // Labels are rebuilt from the stored flags each time the screen returns, since a link may
        // have changed while it was hidden.
        if(fitPrefrences.getFitbit_login()){
            connectfitbit.setText("Disconnect");
        }else{
            connectfitbit.setText("Connect");
        }
        if(fitPrefrences.getGoogle_login()){
            connectGFit.setText("Disconnect");
        }else{
            connectGFit.setText("Connect");
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        System.out.println("<<<checking DeviceCallBack connectfitappsnew onpause");
        unregisterReceiver(bandConnectionReceiver);
    }


    private BroadcastReceiver bandConnectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("<<<checking DeviceCallBack connectfitappsnew initial onrecieve 0000 : ");
            String actionReceived = intent.getAction();
            if (actionReceived.equals("COM.ACTION.CONNECTION")) {
                // An intent without "connectionstatus" leaves the label as it is; true shows
                // "Connected" and false or a missing value shows "Connect".
                if (intent.hasExtra("connectionstatus")) {
                    if (connectBand != null) {
                        boolean status = intent.getBooleanExtra("connectionstatus", false);
                        System.out.println("<<<checking DeviceCallBack connectfitappsnew initial onrecieve 1111 : " + status);
                        if (status) {
                            connectBand.setText("Connected");
                        } else {
                            connectBand.setText("Connect");
                        }
                    }
                }
            }
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the Google connection whenever the screen stops; the stored google login flag
        // stays as it was.
        if (mClient != null && mClient.isConnected()) {
            mClient.disconnect();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the authorization result is handled here; results for request codes 200 and 100 are
        // not acted on.
        if (requestCode == REQUEST_OAUTH) {
            authInProgress = false;
            if (resultCode == Activity.RESULT_OK) {
                if (mClient == null) {
                    buildFitnessClient();
                }
                // Make sure the app is not already connected or attempting to connect
                if (!mClient.isConnecting() && !mClient.isConnected()) {
                    mClient.connect();
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate.
        outState.putBoolean(AUTH_PENDING, authInProgress);
    }

    @Override
    public void onReponse(String Data) {
        MyLogger.println("<<<< callback working : " + Data);
        Intent i = new Intent(this, StepService.class);
        stopService(i);
        Toast.makeText(this, Data, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // getDataString returns null when the intent has no data, and onCallbackReceive then does
        // nothing.
        String uriString = intent.getDataString();
        onCallbackReceive(uriString);
    }

    public void onCallbackReceive(String callbackUrl) {
        responsefitbit = callbackUrl;
        if (responsefitbit != null) {
            // Requires more than 14 characters and an "&user_id=" marker before anything is
            // stored; for "x#access_token=abc&user_id=AB12CD9&scope=y" the token stored is "abc"
            // and the user id is "AB12CD", the first six characters after the marker.
            if (responsefitbit.length() > 14 && responsefitbit.split("&user_id=").length > 1) {
                // Takes everything after "access_token=" (13 characters long) up to the next "&".
                fitPrefrences.setAccess_token(responsefitbit.substring(responsefitbit.indexOf("access_token=") + 13).split("&")[0]);
                String userIdPart = responsefitbit.split("&user_id=")[1];
                fitPrefrences.setUser_id(userIdPart.substring(0, Math.min(6, userIdPart.length())));
                // Makes Fitbit the sole active provider, mirroring onConnected for Google Fit.
                fitPrefrences.setFitbit_login(true);
                fitPrefrences.setGoogle_login(false);
                connectGFit.setText("Connect");

                MyLogger.println("<<<checking CustomTabsActivity.onCreate " + fitPrefrences.getUser_id());

                // A new FitbitRequestInterface is built after the token and user id are stored,
                // then asked for activities with the current time in milliseconds as a decimal
                // string.
                fitInterface = new FitbitRequestInterface(this, this);

                fitInterface.GetAllActivitiesByPeriod(String.valueOf(System.currentTimeMillis()));
            }
        }
    }
    @Override
    public void onBackPressed() {
        // Back simply closes the screen, like the on-screen back button.
        finish();
    }
}
