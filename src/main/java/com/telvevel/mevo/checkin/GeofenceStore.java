package com.telvevel.mevo.checkin;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;

/**
 * Registers a fixed list of geofences with Play services once the client connects. It also
 * requests location updates, which are only logged.
 */
public class GeofenceStore implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        ResultCallback<Status>,
        LocationListener {

    // The TAG for the class
    private final String TAG = getClass().getSimpleName();

    // The List of Geofence to register
    private ArrayList<Geofence> mGeofences;
    // Request of all the Geofence that register
    private GeofencingRequest mGeofencingRequest;
    // Context helps to access android service.
    private Context mContext;

    private PendingIntent mPendingIntent;
    private GoogleApiClient mGoogleApiClient;



    private LocationRequest mLocationRequest;

    /**
     * The constructor of the helper class
     * @param context The context of the application in android
     * @param geofence The Geofence the application needs to register and check the state of device.
     */
    public GeofenceStore(Context context, ArrayList<Geofence> geofence) {

        mContext = context;

        // Copied so that later additions to the caller's list leave this store's request
        // unchanged.
        mGeofences = new ArrayList<Geofence>(geofence);

        mPendingIntent = null;

        mGoogleApiClient = new GoogleApiClient.Builder(mContext)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        mLocationRequest = new LocationRequest();
        // Updates every 10 s at high accuracy for as long as the client stays connected.
        mLocationRequest.setInterval(10000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // Connecting is asynchronous; registration happens in onConnected.
        mGoogleApiClient.connect();
    }

    public void disconnect() {
        mGoogleApiClient.disconnect();
    }

    /**
     * Callback that fires when any method returns a result.
     * @param status A status of the Geofence transition
     */
    @Override
    public void onResult(Status status) {
        System.out.println("Geo Fence Result called "+status);
        if (status.isSuccess()) {

            Log.v(TAG, "Success!");

        } else if (status.hasResolution()) {

            // Resolution is not handled.

        } else if (status.isCanceled()) {

            Log.v(TAG, "Canceled");

        } else if (status.isInterrupted()) {

            Log.v(TAG, "Interrupted");

        }// if
    }// onResult


    /**
     * Callback that fires when OnConnectionFailedListener returns a failed connection.
     * @param result A connection result represent fail connection.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Log.v(TAG, "Connection failed.");
    }

    @Override
    public void onConnected(Bundle bundle) {

        mGeofencingRequest = new GeofencingRequest.Builder()
                .addGeofences(mGeofences)
                .build();

        mPendingIntent=createRequestPendingIntent();

        // Request a check for permission if not get permission then exit
        if (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED)
            return;

        // Without ACCESS_FINE_LOCATION, both the location updates and the geofences are skipped.
        LocationServices.FusedLocationApi.requestLocationUpdates(
                mGoogleApiClient,
                mLocationRequest,
                this);

        LocationServices.GeofencingApi.addGeofences(
                mGoogleApiClient,
                mGeofencingRequest,
                mPendingIntent
        ).setResultCallback(this);
    }


    /**
     * If onConnected never ran, mPendingIntent is null and this only disconnects. Every store
     * builds an equal PendingIntent, so removal by it drops geofences added through any store.
     */
    public void clearFencing() {

        if(mGoogleApiClient!=null && mPendingIntent!=null) {
            LocationServices.GeofencingApi.removeGeofences(mGoogleApiClient, mPendingIntent);
        }
        mGoogleApiClient.disconnect();


    }

    @Override
    public void onConnectionSuspended(int i) {

        Log.v(TAG, "Connection suspended.");

    }// onConnectionSuspended

    /**
     * Creates, once, the PendingIntent that starts GeofenceIntentService
     * when a geofence transition happens.
     * @return The PendingIntent for geofence transitions
     */

    private PendingIntent createRequestPendingIntent() {
        // Cached so that add and remove use the same PendingIntent.
        if(mPendingIntent==null) {
            Log.v(TAG, "Creating PendingIntent");

            Intent intent = new Intent(mContext, GeofenceIntentService.class);
            // Request code 0 with the same Intent yields the same PendingIntent for every
            // GeofenceStore in the app.
            mPendingIntent = PendingIntent.getService(
                    mContext,
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return mPendingIntent;
    }// createRequestPendingIntent

    // The following code is about Location update
    @Override
    public void onLocationChanged(Location location) {

        Log.v(TAG,
                "Location Information" + "\n" +
                        "==========" + "\n" +
                        "Provider:\t" + location.getProvider() + "\n" +
                        "Lat & Long:\t" + location.getLatitude() + ", " + location.getLongitude() + "\n" +
                        "Altitude:\t" + location.getAltitude() + "\n" +
                        "Bearing:\t" + location.getBearing() + "\n" +
                        "Speed:\t\t" + location.getSpeed() + "\n" +
                        "Accuracy:\t" + location.getAccuracy() + "\n");

    }// onLocationChanged
}
