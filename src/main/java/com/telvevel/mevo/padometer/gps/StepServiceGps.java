/*
 * A foreground service that a screen binds to through StepBinder and then gives an ICallback.
 * After the location client connects, and only if location permission is held, fused fixes arrive
 * in onLocationChanged. That method grows the distance and feeds whole steps to StepDisplayer and
 * CaloriesNotifier. Their listener callbacks update the totals, AppSharedData, the notification
 * and the bound screen. The paused flag is read from AppSharedData on each fix, and the start time
 * and paused duration from AppSharedDataPedometer, to work out pace.
 */
package com.telvevel.mevo.padometer.gps;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.telvevel.mevo.padometer.CaloriesNotifier;
import com.telvevel.mevo.padometer.PedometerSettings;
import com.telvevel.mevo.padometer.StepDisplayer;
import com.telvevel.mevo.padometer.StepNotificationBar;
import com.telvevel.mevo.padometer.Utils;
import com.telvevel.mevo.padometer.preferences.AppSharedDataPedometer;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.apputil.MyLogger;

/**
 * The GPS pedometer behind the "Track Your Run" screen. It follows the fused location while a
 * walk, run or ride is on, adds up the distance between good fixes (within 20 m, at least 5 m
 * apart), turns it into steps with the step length, and reports steps, pace (steps a minute),
 * distance (km), speed (km/h) and calories to the bound screen and the "GpsStep" notification.
 * Fixes that arrive while the session is paused are skipped.
 */
public class StepServiceGps extends Service implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, StepDisplayer.Listener,
        CaloriesNotifier.Listener {

    public interface ICallback {
        public void stepsChanged(int value);

        public void paceChanged(int value);

        public void distanceChanged(float value);

        public void speedChanged(float value);

        public void caloriesChanged(float value);
    }

    /**
     * Hands this service instance to a client that binds from the same process.
     */
    public class StepBinder extends Binder {
        public StepServiceGps getService() {
            return StepServiceGps.this;
        }
    }

    private final IBinder mBinder = new StepBinder();
    /**
     * Only one screen at a time: registerCallback replaces it, and while it is null only the
     * notification and AppSharedData are updated.
     */
    private ICallback mCallback;

    private GoogleApiClient mGoogleApiClient;
    private AppSharedData sharedData;
    private AppSharedDataPedometer pedoData;
    private PedometerSettings mSettings;
    private StepDisplayer mStepDisplayer;
    private CaloriesNotifier mCaloriesNotifier;
    private StepNotificationBar notificationBar;

    /**
     * The last accepted fix. It is cleared during a pause, so the distance covered while paused is
     * not counted.
     */
    private Location mLastLocation;
    private float mDistance;
    /**
     * The fraction of a step left over from earlier legs and carried into the next one.
     */
    private float mStepRest;
    private int mSteps;
    private float mCalories;

    @Override
    public void onCreate() {
        super.onCreate();
        MyLogger.println("StepServiceGps onCreate");
        sharedData = new AppSharedData(this);
        pedoData = new AppSharedDataPedometer(this);
        mSettings = new PedometerSettings(pedoData);
        notificationBar = new StepNotificationBar(this, "GpsStep");
        mStepDisplayer = new StepDisplayer();
        mStepDisplayer.addListener(this);
        mCaloriesNotifier = new CaloriesNotifier(this, mSettings, Utils.getInstance(), this);
        // The service goes foreground with its notification before location starts.
        startForeground(StepNotificationBar.NOTIFICATION_ID_GPS, notificationBar.getNotification());

        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        mGoogleApiClient.connect();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public void registerCallback(ICallback cb) {
        mCallback = cb;
    }

    /**
     * Changed preferences take effect only after this is called.
     */
    public void reloadSettings() {
        mStepDisplayer.reloadSettings();
        mCaloriesNotifier.reloadSettings();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // With neither permission granted, no updates are requested and the service keeps running
        // idle until it reconnects.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationRequest request = new LocationRequest();
        // Asks for a fix about every 5 s, and accepts them as often as every 2.5 s.
        request.setInterval(5000);
        request.setFastestInterval(2500);
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, request, this);
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnecting leads to onConnected again, which re-requests updates.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        MyLogger.println("StepServiceGps location connection failed = " + connectionResult.getErrorCode());
    }

    @Override
    public void onLocationChanged(Location location) {
        if (sharedData.isStepPaused()) {
            mLastLocation = null;
            return;
        }
        // A missing fix, or one with an accuracy radius of 20 m or more, is ignored.
        if (location == null || location.getAccuracy() >= 20) {
            return;
        }
        // The first good fix, including the first after a pause, only sets the starting point.
        if (mLastLocation == null) {
            mLastLocation = location;
            return;
        }
        float leg = mLastLocation.distanceTo(location);
        // Short legs are dropped without moving the baseline, so small moves add up until the user
        // is 5 m from the last accepted point.
        if (leg < 5) {
            return;
        }
        mLastLocation = location;
        mDistance += leg;
        sharedData.setTotalDistanceTracked(mDistance);

        float stepLength = mSettings.getStepLength();
        // the step length is in centimetres; the part of a step left over is kept for the next leg
        float steps = stepLength > 0 ? leg * 100 / stepLength + mStepRest : 0;
        int newSteps = (int) steps;
        mStepRest = steps - newSteps;
        if (newSteps > 0) {
            mStepDisplayer.onStep(newSteps);
            mCaloriesNotifier.onStep(newSteps);
        }

        // Active time is the time since the session started, minus the time spent paused.
        long elapsed = System.currentTimeMillis() - pedoData.getStartTime() - pedoData.getTotalPausedDuration();
        if (mCallback != null) {
            mCallback.distanceChanged(mDistance / 1000);
            // getSpeed is in m/s, and multiplying by 3.6 gives km/h. Example: 3 m/s is 10.8 km/h.
            mCallback.speedChanged(location.getSpeed() * 3.6f);
            if (elapsed > 0) {
                // Steps per minute. Example: 1200 steps over 600000 ms gives 120. The long
                // multiply keeps mSteps * 60000 from overflowing an int after about 35,000 steps.
                mCallback.paceChanged((int) (mSteps * 60000L / elapsed));
            }
        }
    }

    @Override
    public void stepsChanged(int value) {
        mSteps = value;
        // Persists the GPS step total alongside the notification update.
        sharedData.setStepCountGPS(value);
        // The notification shows whole metres, while the screen gets kilometres.
        notificationBar.updateNotification(value, (int) mDistance, (int) mCalories);
        if (mCallback != null) {
            mCallback.stepsChanged(value);
        }
    }

    @Override
    public void stepsChanged(float motionStep) {
    }

    @Override
    public void valueChanged(float value) {
        mCalories = value;
        if (notificationBar != null) {
            notificationBar.updateNotification(mSteps, (int) mDistance, (int) value);
        }
        if (mCallback != null) {
            mCallback.caloriesChanged(value);
        }
    }

    @Override
    public void passValue() {
    }

    @Override
    public void onDestroy() {
        MyLogger.println("StepServiceGps onDestroy");
        // Updates are removed only while connected, and the client is disconnected either way.
        if (mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
        mGoogleApiClient.disconnect();
        stopForeground(true);
        notificationBar.stopNotification();
        super.onDestroy();
    }
}
