/*
 * Stand-in for Google Play services' FusedLocationProviderApi: hands on the device location that Android's
 * LocationManager gives (GPS and network providers), no more often than the request's fastest interval.
 */
package com.google.android.gms.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderApi {

    private final Map<LocationListener, android.location.LocationListener> mListeners = new HashMap<>();

    FusedLocationProviderApi() {
    }

    static void checkPermission(Context context) {
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("Client must have ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION permission");
        }
    }

    /** The newest fix any provider knows, or null. */
    public Location getLastLocation(GoogleApiClient client) {
        client.checkConnected();
        Context context = client.getContext();
        checkPermission(context);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    /** Hands fixes to the listener on the main thread until removeLocationUpdates; a listener asked for again is moved to the new request. */
    public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request,
                                                        final LocationListener listener) {
        client.checkConnected();
        Context context = client.getContext();
        checkPermission(context);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        synchronized (mListeners) {
            android.location.LocationListener old = mListeners.remove(listener);
            if (old != null) {
                manager.removeUpdates(old);
            }
        }
        final long fastest = request.getFastestInterval();
        android.location.LocationListener forward = new android.location.LocationListener() {
            private long mLastDelivered = Long.MIN_VALUE;

            @Override
            public void onLocationChanged(Location location) {
                long now = android.os.SystemClock.elapsedRealtime();
                if (mLastDelivered != Long.MIN_VALUE && now - mLastDelivered < fastest) {
                    return;
                }
                mLastDelivered = now;
                listener.onLocationChanged(location);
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
        boolean any = false;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (manager.getAllProviders().contains(provider)) {
                // Only the request's interval reaches LocationManager, with GPS and network fixes
                // mixed and sent on the main thread; Google Play services also honors the
                // priority, smallest displacement, number of updates and expiration, and calls
                // this listener variant on the calling thread's looper.
                manager.requestLocationUpdates(provider, request.getInterval(), 0f, forward, Looper.getMainLooper());
                any = true;
            }
        }
        synchronized (mListeners) {
            mListeners.put(listener, forward);
        }
        return new PendingResult<>(new Status(any ? Status.SUCCESS : Status.ERROR,
                any ? null : "no location provider on this device"));
    }

    public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener forward;
        synchronized (mListeners) {
            forward = mListeners.remove(listener);
        }
        if (forward != null) {
            LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
            manager.removeUpdates(forward);
        }
        return new PendingResult<>(new Status(Status.SUCCESS));
    }
}
