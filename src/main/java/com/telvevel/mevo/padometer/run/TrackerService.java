/*
 * Runs GPS tracking of a run as a foreground service: each location from the fused provider is
 * kept in memory, added to a running total in meters, shown in the notification and passed to the
 * one registered callback. The total starts from every location already in the location store and
 * is saved to shared data after each change. The step-counting service is stopped while tracking
 * and may be restarted on destroy. The weather reply to a request sent at start is kept in
 * temperature.
 */
package com.telvevel.mevo.padometer.run;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Binder;
import android.os.IBinder;

import com.google.android.gms.maps.model.LatLng;
import com.telvevel.mevo.dao.LocationStorageImp;
import com.telvevel.mevo.fitapps.FitSharedPrefreces;
import com.telvevel.mevo.model.LocationEntity;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.padometer.StepNotificationBar;
import com.telvevel.mevo.padometer.StepService;
import com.telvevel.mevo.padometer.gps.FusedLocation;
import com.fenririx.appdashboard.IApiUpdater;
import com.fenririx.appdashboard.WheatherHandler;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;

import java.util.ArrayList;

public class TrackerService extends Service implements IApiUpdater {

    ArrayList<LocationEntity> latlngList;
    /**
     * Minimum time in milliseconds between two distance announcements.
     */
    private final long SPOKE_INTERVAL = 1000 * 60; // one minute
    StepNotificationBar notificationBar;

    LocationStorageImp locationDB;
    float totalDistance = 0;
    RunReporter speaker;
    FusedLocation fusedLocation;
    String temperature;
    AppSharedData sharedData;

    @Override
    public void onCreate() {
        super.onCreate();
        MyLogger.println("Tracker Service onCreate"); 
        latlngList = new ArrayList<LocationEntity>();
        locationDB = new LocationStorageImp(getApplicationContext());
        speaker = new RunReporter(getApplicationContext());
        sharedData = new AppSharedData(getApplicationContext());
    }
    FitSharedPrefreces fitPrefrences;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MyLogger.println("Tracker Service onstart"); 
        if (notificationBar == null)
              notificationBar = new StepNotificationBar(this, "GpsStep");

        // Stops the step-counting service while GPS tracking runs; onDestroy decides whether to
        // start it again.
        stopService(new Intent(this, StepService.class));
        // Being non-null tells onDestroy that a start ran, so step tracking may be restarted.
        fitPrefrences = new FitSharedPrefreces(this);
        // Seeds the total from every stored location, so a restarted service continues the
        // distance rather than starting at zero.
        totalDistance = getTotalDistanceTravelled(locationDB.getAllLocation());
        sharedData.setTotalDistanceTracked(totalDistance);
        startForeground(StepNotificationBar.NOTIFICATION_ID_GPS, notificationBar.getNotification());
        sharedData.setStepsPatner("RunWithMevo");

        fusedLocation = FusedLocation.getInstance(getApplicationContext(), 5000);
        fusedLocation.addLocationUpdateListner(new FusedLocation.ILocationUpdater() {

            @Override
            public void onNewLocation(LocationEntity location) {
                MyLogger.println("locatoin update here is == " + mCallback + "===" + location);
                // The point is appended first because updateDistance measures from the previous
                // last point to it; the notification then shows the new total.
                latlngList.add(location);
                updateDistance();
                updateStepNotification();
                if (mCallback != null) {
                    mCallback.onLocationUpdate(location);
                }
            }
        });

        WheatherHandler weatherHandler = new WheatherHandler(this, this);
        // The forecast uses the current location when one is available, and otherwise the stored
        // last location in lat,lng form unless it reads na. A malformed stored value is only
        // logged, and no request is sent.
        LatLng latLng = Utils.getLocation(this);
        MyLogger.println("Latlng value are <><> = " + latLng);
        if (latLng != null) {
            weatherHandler.getWeatherForecast(latLng.latitude, latLng.longitude);
        } else {
            if (!new AppSharedData(this).getLastLocation().equalsIgnoreCase("na")) {
                try {
                    String lastLocation = new AppSharedData(this).getLastLocation();
                    String[] latlng = lastLocation.split(",");
                    MyLogger.println("Latlng value are 0000 = " + Double.parseDouble(latlng[0]) + " ==== " + Double.parseDouble(latlng[1]));
                    weatherHandler.getWeatherForecast(Double.parseDouble(latlng[0]), Double.parseDouble(latlng[1]));
                } catch (Exception ex) {
                    MyLogger.println("Latlng value are exception = " + ex);
                }
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Adds only the segment between the last two points, and adds nothing when there are fewer
     * than two. distanceBetween writes meters into index 0 and may put bearings in the other
     * slots.
     */
    private void updateDistance() {
        int currentIndex = latlngList.size() - 1;
        if (latlngList.size() < 2)
            return;
        LocationEntity currentLoc = latlngList.get(currentIndex);
        LocationEntity previousLoc = latlngList.get(currentIndex - 1);
        float[] distances = new float[3];
        Location.distanceBetween(currentLoc.getLatitude(), currentLoc.getLongitude(),
                previousLoc.getLatitude(), previousLoc.getLongitude(), distances);
        totalDistance = totalDistance + distances[0];
        sharedData.setTotalDistanceTracked(totalDistance);
    }

    /**
     * Sums the distances between neighbouring points: for A, B and C that is AB plus BC. Null or
     * fewer than two points give 0.
     */
    private float getTotalDistanceTravelled(ArrayList<LocationEntity> locations) {
        if (locations == null || locations.size() < 2) {
            return 0;
        }
        float totalDistance = 0;
        for (int i = 0; i < locations.size() - 1; i++) {
            LocationEntity currentLoc = locations.get(i);
            LocationEntity previousLoc = locations.get(i + 1);
            float[] distances = new float[3];
            Location.distanceBetween(currentLoc.getLatitude(), currentLoc.getLongitude(),
                    previousLoc.getLatitude(), previousLoc.getLongitude(), distances);
            totalDistance = totalDistance + distances[0];
        }
        return totalDistance;
    }

    /**
     * Announces at most once per SPOKE_INTERVAL, timed against the last announcement kept in
     * shared data. It then refreshes the notification with steps estimated from the distance,
     * whole meters, and calories from the user's weight and the distance in kilometers, so 2500 m
     * is passed as 2.5.
     */
    private void updateStepNotification() {

        if (speaker != null) {
            long timeDiff = System.currentTimeMillis() - sharedData.getLastSpokeTime();
            if (timeDiff > SPOKE_INTERVAL) {
                speaker.speak(totalDistance);
                sharedData.setLastSpokeTime(System.currentTimeMillis());
            }
        }
        notificationBar.updateNotification(
                Utils.getSteps(totalDistance, getApplicationContext()),
                (int) totalDistance,
                (int) Utils.getCalories(UserDetailEntity.getWeight(), (totalDistance / 1000), this));
        MyLogger.println("Calories based on steps is = " + totalDistance + "==" +
                Utils.getSteps(totalDistance, getApplicationContext()) + "==" +
                Utils.getCalories(UserDetailEntity.getWeight(), (totalDistance / 1000), this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fitPrefrences != null)
            startAutoStepTracking();
        // Stops updates on the same shared FusedLocation instance that onStartCommand subscribed
        // to.
        FusedLocation.getInstance(getApplication(), 5000).stopUpdate();
        speaker.destroySpeaker();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }
    // clients use this binder to get the service
    private final IBinder mBinder = new TrackerBinder();

    /**
     * Bound clients call getTrackerService and then registerCallback to receive each new location.
     */
    public class TrackerBinder extends Binder {
        public TrackerService getTrackerService() {
            return TrackerService.this;
        }
    }

    @Override
    public void onReponse(String msg) {
        MyLogger.println("Tempreature response is == " + msg);
        temperature = msg;
    }

    //call from here to activity
    public interface ITrackerCallback {
        public void onLocationUpdate(LocationEntity location);
    }
    private ITrackerCallback mCallback;

    //To register callback to activity
    public void registerCallback(ITrackerCallback cb) {
        // Only one callback is kept: a new one replaces the old, and null stops forwarding.
        mCallback = cb;
    }

    /**
     * Restarts the step-counting service only when none of the Fitbit login, Google login or band
     * flags in fitPrefrences is set.
     */
    private void startAutoStepTracking() {
        boolean autoStepTrackingEnable = true;
        if (fitPrefrences.getFitbit_login() ||
                fitPrefrences.getGoogle_login() ||
                fitPrefrences.isMevoBandConnected()) {
            autoStepTrackingEnable = false;
        }
        if (autoStepTrackingEnable) {
            fitPrefrences.setFitbit_login(false);
            fitPrefrences.setGoogle_login(false);
            startService(new Intent(this, StepService.class));
        }
    }
}
