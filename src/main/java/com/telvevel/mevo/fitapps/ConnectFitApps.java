/*
 * Lets the user link or unlink Google Fit and Fitbit from one screen, keeping each link state as a
 * flag in FitSharedPrefreces. Google Fit goes through a GoogleApiClient made by
 * buildFitnessClient. Its callbacks set the flag on success and start an OAuth resolution on
 * failure, and onActivityResult reconnects once that resolution returns RESULT_OK. Fitbit login is
 * handed to FitbitRequestInterface, and a Fitbit reply arriving as an intent data URI, through
 * onCreate or onNewIntent, is parsed by onCallbackReceive into a token and user id before activity
 * data is requested. onResume rewrites both button labels from the stored flags, and
 * authInProgress is kept across recreation so a resolution is not started twice.
 */
package com.telvevel.mevo.fitapps;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.Fitness;
import com.telvevel.mevo.R;
import com.fenririx.appdashboard.IApiUpdater;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;

public class ConnectFitApps extends Activity implements IApiUpdater{
    ImageView back;
    public FitSharedPrefreces fitPrefrences;

    FitbitRequestInterface fitInterface;
    Button connectGFit;
    Button connectfitbit;
    /**
     * Last data URI string passed to onCallbackReceive; it is null when the intent carried no data
     * URI.
     */
    private String responsefitbit = "";
    /**
     * Bundle key under which authInProgress is saved and restored, so a recreated activity knows a
     * resolution was already started.
     */
    private static final String AUTH_PENDING = "auth_state_pending";
    /**
     * Set when a resolution is launched and cleared in onActivityResult; while it is true,
     * onConnectionFailed does not launch another.
     */
    private boolean authInProgress = false;
    public static final String TAG = "BasicSessions";
    public static final String SAMPLE_SESSION_NAME = "Afternoon walking";
    /**
     * Replaced by buildFitnessClient on each connect attempt; it stays null if the Google flag was
     * set at creation, until the button is tapped.
     */
    GoogleApiClient mClient = null;
    /**
     * Request code that ties the resolution started in onConnectionFailed to its result in
     * onActivityResult.
     */
    private static final int REQUEST_OAUTH = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.connect_fitapps);
        Utils.setstatusBarColor(R.color.mealplan_header_status,ConnectFitApps.this);
        RelativeLayout mainlayout = (RelativeLayout) findViewById(R.id.mainLayout);
        mainlayout.setVisibility(View.GONE);
        back = (ImageView) findViewById(R.id.iv_back);
        fitPrefrences = new FitSharedPrefreces(this);
        fitInterface = new FitbitRequestInterface(this, this);
        // fitPrefrences and fitInterface must be set before the onNewIntent call below, because a
        // Fitbit callback URI on the launching intent writes into the former and replaces the
        // latter.
        connectfitbit = (Button) findViewById(R.id.connectfitbit);
        //receive the response url
        onNewIntent(getIntent());
        connectGFit = (Button) findViewById(R.id.connectGFit);

        // Restores the pending-resolution flag after recreation so that a second resolution is not
        // launched.
        if (savedInstanceState != null) {
            authInProgress = savedInstanceState.getBoolean(AUTH_PENDING);
        }

        // If the Google flag is already set, opening the screen clears it and shows Connect.
        // Otherwise a new client starts connecting, and onConnected sets the flag again.
        if (fitPrefrences.getGoogle_login()) {
            fitPrefrences.setGoogle_login(false);
            connectGFit.setText("Connect");

        } else {
            buildFitnessClient();
            mClient.connect();
        }


        connectGFit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A set flag is only cleared locally, without touching the client. Otherwise any
                // old client is disconnected before a new one replaces it, so only one connection
                // attempt is live.
                if (fitPrefrences.getGoogle_login()) {
                    fitPrefrences.setGoogle_login(false);
                    connectGFit.setText("Connect");

                } else {
                    if (mClient != null) {
                        mClient.disconnect();
                    }
                    buildFitnessClient();
                    mClient.connect();
                }


            }
        });

        connectfitbit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disconnecting only clears the stored Fitbit flag, while connecting starts
                // FitbitRequestInterface.Login; the token is stored only when a callback URI
                // reaches onCallbackReceive.
                if (fitPrefrences.getFitbit_login()) {
                    fitPrefrences.setFitbit_login(false);
                    connectfitbit.setText("Connect");
                } else {
                    fitInterface.Login();
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        new FitbitRequestInterface(this);



    }

    /**
     * Builds a client for the History and Sessions APIs with the fitness location and activity
     * write scopes. Callers must call connect themselves, and each call replaces mClient.
     */
    private void buildFitnessClient() {

        // Create the Google API Client
        mClient = new GoogleApiClient.Builder(this)
            .addApi(Fitness.HISTORY_API)
                .addApi(Fitness.SESSIONS_API)
                .addScope(new Scope("https://www.googleapis.com/auth/fitness.location.write"))
                .addScope(new Scope("https://www.googleapis.com/auth/fitness.activity.write"))
                .addConnectionCallbacks(
                        new GoogleApiClient.ConnectionCallbacks() {

                            @Override
                            public void onConnected(Bundle bundle) {
                                Toast.makeText(ConnectFitApps.this,"Connected !!",Toast.LENGTH_SHORT).show();
                                // The persisted flag is what onResume and both toggles read later,
                                // so it is written before the screen closes.
                                fitPrefrences.setGoogle_login(true);
                                connectGFit.setText("Disconnect");
                                finish();
                            }

                            @Override
                            public void onConnectionSuspended(int i) {
                                MyLogger.println("<<<< connection suspended : "+i);
                                // If your connection to the sensor gets lost at some point,
                                // you'll be able to determine the reason and react to it here.
                                if (i == GoogleApiClient.ConnectionCallbacks.CAUSE_NETWORK_LOST) {
                                    Log.i(TAG, "Connection lost.  Cause: Network Lost.");
                                    Toast.makeText(ConnectFitApps.this,"Connection lost.  Cause: Network Lost.",Toast.LENGTH_SHORT).show();
                                } else if (i == GoogleApiClient.ConnectionCallbacks.CAUSE_SERVICE_DISCONNECTED) {
                                    Toast.makeText(ConnectFitApps.this,"Connection lost.  Reason: Service Disconnected",Toast.LENGTH_SHORT).show();
                                    Log.i(TAG, "Connection lost.  Reason: Service Disconnected");
                                }
                                finish();
                            }
                        }
                )
                .addOnConnectionFailedListener(
                        new GoogleApiClient.OnConnectionFailedListener() {
                            @Override

                            public void onConnectionFailed(ConnectionResult result) {
                                Log.i(TAG, "Connection failed. Cause: " + result.toString());
                                // Without a resolution the failure is final: a toast and the Play
                                // services error dialog are shown, and the early return keeps the
                                // screen open.
                                if (!result.hasResolution()) {
                                    // Show the localized error dialog
                                    Toast.makeText(ConnectFitApps.this,"Couldn't connect.. Try after some time",Toast.LENGTH_SHORT).show();
                                    GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(),
                                            ConnectFitApps.this, 0).show();
                                    return;
                                }
                                // The failure has a resolution. Resolve it.
                                // Called typically when the app is not yet authorized, and an
                                // authorization dialog is displayed to the user.
                                if (!authInProgress) {
                                    try {
                                        Log.i(TAG, "Attempting to resolve failed connection");
                                        authInProgress = true;
                                        result.startResolutionForResult(ConnectFitApps.this,
                                                REQUEST_OAUTH);
                                    } catch (IntentSender.SendIntentException e) {
                                        Log.e(TAG, "Exception while starting resolution activity", e);
                                    }
                                }
                                finish();
                            }
                        }
                )
                .build();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        // Labels are refreshed from the stored flags on every resume, so they reflect changes made
        // by callbacks or toggles while the screen was hidden.
        super.onResume();
        Utils.handleFaceBook(this);
        if(fitPrefrences.getFitbit_login()){
           connectfitbit.setText("Disconnect");
        }else {
            connectfitbit.setText("Connect");
        }
        if(fitPrefrences.getGoogle_login()){
            connectGFit.setText("Disconnect");
        }else {
            connectGFit.setText("Connect");
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Only a client that is already connected is disconnected; a client still connecting is
        // left as it is.
        if (mClient != null && mClient.isConnected()) {
            mClient.disconnect();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the resolution started with REQUEST_OAUTH is handled. The flag is cleared whatever
        // the result, and a successful result reconnects unless a connect is already running or
        // done.
        if (requestCode == REQUEST_OAUTH) {
            authInProgress = false;
            if (resultCode == RESULT_OK) {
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
        outState.putBoolean(AUTH_PENDING, authInProgress);
    }

    @Override
    public void onReponse(String response) {
        MyLogger.println("<<<< callback working : "+response);
        Toast.makeText(ConnectFitApps.this,response,Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        onCallbackReceive(intent.getDataString());
    }

    public void onCallbackReceive(String URL){

        responsefitbit= URL;
        if (responsefitbit != null && responsefitbit.length() > 14) {
            Log.e("TELVEVEL", "fitbit callback received");
            int tokenStart = responsefitbit.indexOf("access_token=");
            String[] userIdParts = responsefitbit.split("&user_id=");
            if (tokenStart < 0 || userIdParts.length < 2 || userIdParts[1].length() < 6) {
                return;
            }
            // 13 is the length of access_token=, so the substring starts right after that marker.
            String access_token = responsefitbit.substring(tokenStart + 13);
            int tokenEnd = access_token.indexOf('&');
            if (tokenEnd >= 0) {
                access_token = access_token.substring(0, tokenEnd);
            }
            fitPrefrences.setAccess_token(access_token);
            fitPrefrences.setUser_id(userIdParts[1].substring(0, 6));
            // The login flag is set only after both values are stored; then a new request
            // interface asks for activities, passing the current time in milliseconds as a string.
            fitPrefrences.setFitbit_login(true);
            MyLogger.println("<<<checking CustomTabsActivity.onCreate access token stored");
            MyLogger.println("<<<checking CustomTabsActivity.onCreate "+fitPrefrences.getUser_id());
            fitInterface = new FitbitRequestInterface(this, this);
            fitInterface.GetAllActivitiesByPeriod(String.valueOf(System.currentTimeMillis()));
        }
    }
}
