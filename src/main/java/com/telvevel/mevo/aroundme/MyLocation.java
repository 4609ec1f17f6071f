/*
 * getLocation registers one listener with each enabled provider on the main looper and schedules
 * the lastKnown fallback. Whichever comes first, a live fix or the timeout, reaches deliver.
 * deliver uses the done flag to report at most one result per request, cancels the other path and
 * unregisters the listener before calling back. All of this runs on the main thread, so the flag
 * needs no locking, and the LocationManager is fetched once and then reused.
 */
package com.telvevel.mevo.aroundme;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.fenririx.apputil.MyLogger;

/**
 * Finds the device's position once: it listens to the GPS and network providers that are on and
 * hands the first fix to the caller. When none comes within 20 seconds, the newest last-known
 * position is handed over instead (null when there is none).
 */
public class MyLocation {

    /**
     * Milliseconds to wait for a live fix before falling back to last-known positions.
     */
    private static final long TIMEOUT = 20000;

    private LocationManager lm;
    private LocationResult locationResult;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by deliver and reset by getLocation, so a late fix and the timeout cannot both report.
     */
    private boolean done;

    public abstract static class LocationResult {
        public abstract void gotLocation(Location location);
    }

    /**
     * Returns false, without calling back, when no provider is on.
     */
    public boolean getLocation(Context context, LocationResult result) {
        locationResult = result;
        // Reset so that a new request can deliver again after an earlier one has finished.
        done = false;
        if (lm == null) {
            lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }
        boolean gpsEnabled = false;
        boolean networkEnabled = false;
        // A failing provider check is logged, and that provider is then treated as disabled.
        try {
            gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            networkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
            MyLogger.println("MyLocation provider check failed = " + ex.getMessage());
        }
        if (!gpsEnabled && !networkEnabled) {
            return false;
        }
        try {
            // Zero minimum time and distance ask for updates as soon as any are available; the
            // first update ends the request.
            if (gpsEnabled) {
                lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, listener, Looper.getMainLooper());
            }
            if (networkEnabled) {
                lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, listener, Looper.getMainLooper());
            }
        } catch (SecurityException ex) {
            MyLogger.println("MyLocation has no location permission");
            return false;
        }
        // Scheduled only after registration succeeds; deliver removes it when a fix arrives first.
        handler.postDelayed(lastKnown, TIMEOUT);
        return true;
    }

    private void deliver(Location location) {
        if (done) {
            return;
        }
        done = true;
        // The pending fallback and the updates are stopped before the callback, so nothing is left
        // running when the caller's code executes.
        handler.removeCallbacks(lastKnown);
        lm.removeUpdates(listener);
        locationResult.gotLocation(location);
    }

    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private final Runnable lastKnown = new Runnable() {
        @Override
        public void run() {
            Location gps = null;
            Location network = null;
            try {
                gps = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                network = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            } catch (SecurityException ex) {
                MyLogger.println("MyLocation has no location permission");
            }
            // When both positions are known, the one with the later getTime wins; otherwise the
            // one that exists is used, or null when neither does.
            if (gps != null && network != null) {
                deliver(gps.getTime() > network.getTime() ? gps : network);
            } else {
                deliver(gps != null ? gps : network);
            }
        }
    };
}
