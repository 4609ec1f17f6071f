package com.telvevel.mevo.padometer.gps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.telvevel.mevo.aroundme.MyLocation;
import com.telvevel.mevo.dao.LocationStorageImp;
import com.telvevel.mevo.model.LocationEntity;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.padometer.PedometerSettings;
import com.telvevel.mevo.padometer.StepListener;
import com.telvevel.mevo.padometer.preferences.AppSharedDataPedometer;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.HtmlLog;
import com.fenririx.server.utils.Utils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class FusedLocation implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, IResponseUpdater {

    protected static final String TAG = "StepApp MySteps";

    // The desired interval for location updates. Inexact. Updates may be more or less frequent.
    public static long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;

    // The fastest rate for active location updates. Updates will never be more frequent
    // than this value.
    public static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS =
            UPDATE_INTERVAL_IN_MILLISECONDS / 2;

    /**
     * Reset to null by stopLocationUpdates, so the next getInstance builds a fresh instance with a
     * new client and request.
     */
    public static FusedLocation  fusedLoction = null;


    /**
     * Keys for storing activity state in the Bundle.
     */
    protected final static String REQUESTING_LOCATION_UPDATES_KEY = "requesting-location-updates-key";
    protected final static String LOCATION_KEY = "location-key";
    protected final static String LAST_UPDATED_TIME_STRING_KEY = "last-updated-time-string-key";

    /**
     * Provides the entry point to Google Play services.
     */
    protected GoogleApiClient mGoogleApiClient;

    public interface ILocationUpdater {
        public void onNewLocation(LocationEntity entity);
    }

    ILocationUpdater locationUpdater;

    /**
     * Both setters replace the single listener; only the last one passed receives locations.
     */
    public void addLocationUpdateListner(ILocationUpdater locationUpdater) {
        this.locationUpdater = locationUpdater;
    }
    public void setLocationUpdaterListner(ILocationUpdater locationUpdater) {
        MyLogger.println("L");
        this.locationUpdater = locationUpdater;
    }

    /**
     * The interval only takes effect when this call creates the instance. While one exists, time
     * is ignored. The fastest interval was fixed at class load as the initial 10000 / 2 = 5000 and
     * does not follow time.
     */
    public static FusedLocation getInstance(Context mContext,long time) {
        if(fusedLoction==null) {
            UPDATE_INTERVAL_IN_MILLISECONDS = time;
            fusedLoction = new FusedLocation(mContext,null);
        }
        return fusedLoction;
    }

    /**
     * Stores parameters for requests to the FusedLocationProviderApi.
     */
    protected LocationRequest mLocationRequest;

    /**
     * Represents a geographical location.
     */
    protected Location mCurrentLocation;
    //Store the pre location


    Location preLocation;
    Location curntLocation;


    /**
     * Step length used to convert steps to distance
     * covered by the user.
     */
    float mStepLength = 20;//default 20
    int posi;
    int count = 0;

    /**
     * Tracks the status of the location updates request.
     */
    protected Boolean mRequestingLocationUpdates;

    /**
     * Time when the location was updated represented as a String.
     */
    protected String mLastUpdateTime;

    private ArrayList<StepListener> mStepListeners = new ArrayList<StepListener>();

    Context mContext;

    AppSharedData sharedData;
    AppSharedDataPedometer pedoSharedData;
    PedometerSettings pedometerSettings;

    LocationStorageImp locationDB;
    VolleyClient client;
    long last_fetch_time;
    HtmlLog htmlLog;
    PedometerSettings mSettings;

    public FusedLocation(Context mContext, Bundle savedInstanceState) {
        // Set defaults, then update using values stored in the Bundle.
        this.mContext = mContext;
        sharedData = new AppSharedData(mContext);
        pedoSharedData = new AppSharedDataPedometer(mContext);
        pedometerSettings = new PedometerSettings(pedoSharedData);
        locationDB = new LocationStorageImp(mContext);
        client = new VolleyClient(mContext,this);
        mLocationRequest = LocationRequest.create();
        last_fetch_time = System.currentTimeMillis();

        htmlLog = new HtmlLog(mContext);
        AppSharedDataPedometer mPedoSharedData = new AppSharedDataPedometer(mContext);
        mSettings = new PedometerSettings(mPedoSharedData);
        mStepLength = mSettings.getStepLength();
        mRequestingLocationUpdates = true;
        mLastUpdateTime = "";

        // Update values using data stored in the Bundle.
        updateValuesFromBundle(savedInstanceState);

        // Kick off the process of building a GoogleApiClient and requesting the LocationServices
        // API.
        buildGoogleApiClient();
    }

    /**
     * Updates fields based on data stored in the bundle.
     *
     * @param savedInstanceState The activity state saved in the Bundle.
     */
    private void updateValuesFromBundle(Bundle savedInstanceState) {
        Log.i(TAG, "Updating values from bundle");
        if (savedInstanceState != null) {
            // Update the value of mRequestingLocationUpdates from the Bundle.
            if (savedInstanceState.keySet().contains(REQUESTING_LOCATION_UPDATES_KEY)) {
                mRequestingLocationUpdates = savedInstanceState.getBoolean(
                        REQUESTING_LOCATION_UPDATES_KEY);

            }

            // Update the value of mCurrentLocation from the Bundle.
            if (savedInstanceState.keySet().contains(LOCATION_KEY)) {
                mCurrentLocation = savedInstanceState.getParcelable(LOCATION_KEY);
            }

            // Update the value of mLastUpdateTime from the Bundle.
            if (savedInstanceState.keySet().contains(LAST_UPDATED_TIME_STRING_KEY)) {
                mLastUpdateTime = savedInstanceState.getString(LAST_UPDATED_TIME_STRING_KEY);
            }
        }
    }

    /**
     * Builds a GoogleApiClient. Uses the {@code #addApi} method to request the LocationServices API.
     */
    protected synchronized void buildGoogleApiClient() {
        Log.i(TAG, "Building GoogleApiClient");
        mGoogleApiClient = new GoogleApiClient.Builder(mContext)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        // The request is built before connect() so that onConnected, which can start updates,
        // finds the interval and priority already set. This replaces the request created in the
        // constructor.
        createLocationRequest();
        onStart();
        htmlLog.startFile();
    }

    /**
     * Sets up the location request.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();

        // Sets the desired interval for active location updates. This interval is
        // inexact. You may not receive updates at all if no location sources are available, or
        // you may receive them slower than requested. You may also receive updates faster than
        // requested if other applications are requesting location at a faster interval.
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);

        // Sets the fastest rate for active location updates. This interval is exact, and your
        // application will never receive updates faster than this value.
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);

        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Handles the Start Updates button and requests start of location updates. Does nothing if
     * updates have already been requested.
     */
    public void startUpdatesButtonHandler(View view) {
        if (!mRequestingLocationUpdates) {
            mRequestingLocationUpdates = true;
            startLocationUpdates();
        }
    }

    /**
     * Handles the Stop Updates button, and requests removal of location updates. Does nothing if
     * updates were not previously requested.
     */
    public void stopUpdatesButtonHandler(View view) {
        if (mRequestingLocationUpdates) {
            mRequestingLocationUpdates = false;
            stopLocationUpdates();
            htmlLog.endFile();
        }
    }

    /**
     * Requests location updates from the FusedLocationApi.
     */
    protected void startLocationUpdates() {
        // The final argument to {@code requestLocationUpdates()} is a LocationListener
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // With neither fine nor coarse permission granted, no updates are requested and no
            // error is reported.
            return;
        }
        MyLogger.println("Location update called start location = ");
        LocationServices.FusedLocationApi.requestLocationUpdates(
                mGoogleApiClient, mLocationRequest, this);
    }

    /**
     * Removes location updates from the FusedLocationApi.
     */
    protected void stopLocationUpdates() {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(
                    mGoogleApiClient, this);
        }
        if(mGoogleApiClient!=null) {
            mGoogleApiClient.disconnect();
        }
        // Clearing the singleton and the previous fix means a later start measures distance from a
        // new first fix.
        fusedLoction = null;
        preLocation = null;
        htmlLog.endFile();
    }
    protected void onStart() {
        mGoogleApiClient.connect();
    }
    public void onResume() {
        // Resume receiving location updates if they have been requested.

        if (mGoogleApiClient.isConnected() && mRequestingLocationUpdates) {
            startLocationUpdates();
        }
    }
    protected void stopUpdates() {
        if (mGoogleApiClient.isConnected()) {

            // Runs only while connected; when disconnected, neither the server stop call nor the
            // update removal happens.
            stopLocationSharing();
            stopLocationUpdates();
        }
    }
    protected void onStop() {
        mGoogleApiClient.disconnect();
    }
    @Override
    public void onConnected(Bundle connectionHint) {
        Log.i(TAG, "Connected to GoogleApiClient");

        // The last known fix is fetched only when the Bundle did not restore one; the fused
        // provider may still return null here.
        if (mCurrentLocation == null) {
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            mCurrentLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            mLastUpdateTime = DateFormat.getTimeInstance().format(new Date());

        }
        MyLogger.println("on Connected =2= "+mRequestingLocationUpdates);
        if (mRequestingLocationUpdates) {
            startLocationUpdates();
        }
    }

    @Override
    public void onLocationChanged(Location location) {

        MyLogger.println("Location New  update change===" + sharedData.isStepPaused()
                + "====" + location + "===" + locationUpdater);
        // While steps are paused, the fix is dropped before mCurrentLocation or the time string
        // changes.
        if (sharedData.isStepPaused())
            return;
        mCurrentLocation = location;
        mLastUpdateTime = DateFormat.getTimeInstance().format(new Date());
        // Accuracy is a radius in metres, so only fixes within 20 m are used.
        if (location != null && location.getAccuracy() < 20) {
            curntLocation = location;
            // preLocation is set on the first accepted fix after a start or stop, then moves to
            // each fix that passes the 5 m check. The first fix itself, at distance 0,
            // returns here.
            if (preLocation == null)
                preLocation = curntLocation;

            // Ignore movements shorter than 5 meters
            float calculatedDistance = preLocation.distanceTo(curntLocation);
            if (calculatedDistance < 5) {
                return;
            }
            preLocation = curntLocation;

            LocationEntity locationEntity = new LocationEntity();
            locationEntity.setSpeed(location.getSpeed());
            locationEntity.setLatitude(location.getLatitude());
            locationEntity.setLongitude(location.getLongitude());
            locationEntity.setAltitude(location.getAltitude());
            locationEntity.setAccuracy(location.getAccuracy());
            locationEntity.setBearing(location.getBearing());
            // Time is stored in whole seconds, not milliseconds.
            locationEntity.setTime(System.currentTimeMillis() / 1000);
            // The listener hears about the fix before it is written to the local store and before
            // any server send.
            if (locationUpdater != null) {
                locationUpdater.onNewLocation(locationEntity);
                MyLogger.println("Update location updater == " + location);
            }

            locationDB.insertLocation(locationEntity);
            startLocationSharing(location);
        }

    }

    public void addStepListener(StepListener sl) {
        mStepListeners.add(sl);
    }
    @Override
    public void onServerResponseSuccess(String requestReply, String response) {
        MyLogger.println("Fused Location server response is ==" + response);
        if (requestReply.equalsIgnoreCase("UPDATE")) {
            // last_fetch_time moves only when a success reply contains this text. Until then,
            // every accepted fix after the three-minute mark sends another request.
            if (response != null && response.contains("Record added successfully")) {
                last_fetch_time = System.currentTimeMillis();
            }
        } else if (requestReply.equalsIgnoreCase("STOPPED")) {
            if (response != null && response.contains("successfully")) {
                // Nothing to do once sharing has stopped
            }
        }
    }

    @Override
    public void onServerResponseError(String requestReply, String response) {
        MyLogger.println("Fused Location server response failed ==" + response);
        if (requestReply.equalsIgnoreCase("UPDATE")) {
            // A failed send also restarts the three-minute wait, so errors are not retried on each
            // fix.
            last_fetch_time = System.currentTimeMillis();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.i(TAG, "Connection suspended");

        // onConnected() will be called again automatically when the service reconnects

        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Refer to the javadoc for ConnectionResult to see what error codes might be returned in
        // onConnectionFailed.
        Log.i(TAG, "Connection failed: ConnectionResult.getErrorCode() = " +
                connectionResult.getErrorCode());

    }
    /**
     * Stores activity data in the Bundle.
     */
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // These keys are the ones read back by updateValuesFromBundle.
        savedInstanceState.putBoolean(REQUESTING_LOCATION_UPDATES_KEY,
                mRequestingLocationUpdates);
        savedInstanceState.putParcelable(LOCATION_KEY, mCurrentLocation);
        savedInstanceState.putString(LAST_UPDATED_TIME_STRING_KEY, mLastUpdateTime);
    }

    public void stopUpdate() {
        if (mRequestingLocationUpdates) {
            mRequestingLocationUpdates = false;
            stopLocationUpdates();
            stopLocationSharing();
        }
    }
    private void startLocationSharing(Location location) {
        try {
            // Send the location to the server at most every three minutes
            if ((System.currentTimeMillis() - last_fetch_time) > 180000) {
                MyLogger.println("updating the loacation in server");
                String url = "https://srv.fitapp.example/api/v3.0/insertPedoData";
                client.makeRequest(url,getUpdateParam(location.getLatitude(), location.getLongitude()), "UPDATE", false, VolleyClient.PromptTypes.None,"");
            }
        } catch (Exception e) {
            MyLogger.println("Exception at fusedloc=="+e.getMessage());
        }
    }

    private void stopLocationSharing() {
        String url = "https://srv.fitapp.example/api/v3.0/stopPedoData";
        String data = Utils.getSingleKeyJson("email", UserDetailEntity.getInstance(mContext).getEmail());
        client.makeRequest(url,data, "STOPPED", false, VolleyClient.PromptTypes.None,"");
    }

    /**
     * Produces an object with email, lat and lng. If building it throws, the result is an empty
     * string, and that is still sent.
     */
    public String getUpdateParam(double lat,double lang) {
        try {
            JSONObject item = new JSONObject();
            item.put("email", UserDetailEntity.getInstance(mContext).getEmail());
            item.put("lat", lat);
            item.put("lng", lang);
            return item.toString();
        } catch (Exception e) {
            MyLogger.println("Exception here at fried finder is ==" + e.getMessage());
        }
        return "";
    }
    static Location location = null;

    /**
     * Returns the cached static location only when it is non-null and at least one provider is
     * enabled. Otherwise it returns null. When the cache is null, a MyLocation is created first.
     */
    public static Location getLocation(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getAllProviders();
        // Iterating through all the location providers
        for (String provider : providers) {
            try {
                if (locationManager.isProviderEnabled(provider) && location != null) {
                    return location;
                }
            }catch (Exception ex){ }
        }
        if(location==null){
            new MyLocation();
        }

        return null;
    }

    static Marker customMarker = null;
    /**
     * Removes any earlier custom marker and animates the camera to zoom level 16. Errors, such as
     * a null map, are logged rather than thrown.
     */
    public static void showMarker(LatLng latLng,GoogleMap googleMap) {
        try {
            if (customMarker != null)
                customMarker.remove();

            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
        } catch (Exception ex) {
            MyLogger.println("Exception custom marker == "+ex.getMessage());
        }
    }
    public static void showMarker(LatLng latLng,float zoom,GoogleMap googleMap) {
        try {
            if (customMarker != null)
                customMarker.remove();
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
        } catch (Exception ex) {
            MyLogger.println("Exception custom marker == "+ex.getMessage());
        }
    }

}
