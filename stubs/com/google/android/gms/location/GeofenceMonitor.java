/*
 * Part of the Google Play services location stand-in: watches the device location (Android's LocationManager) for
 * the geofences added through GeofencingApi and sends ENTER, EXIT and DWELL (after the loitering delay) through the
 * PendingIntent each was added with, as GeofencingEvent reads them. Geofences lapse after their expiration time.
 */
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class GeofenceMonitor implements android.location.LocationListener {

    private static final long POLL_INTERVAL_MS = 5000L;
    /**
     * The geofences live only in this object, so they stop being watched when the app's process
     * ends; Google Play services keeps them past that and drops them on reboot.
     */
    private static GeofenceMonitor sInstance;
    private static final Map<String, Geofence> sKnown = new HashMap<>();

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<Watched> mWatched = new ArrayList<>();
    private boolean mListening;

    private static final class Watched {
        final CircularGeofence geofence;
        final PendingIntent pendingIntent;
        final long expiresAt;
        Boolean inside;
        long enteredAt;
        boolean dwellSent;
        final int initialTrigger;

        Watched(CircularGeofence geofence, PendingIntent pendingIntent, int initialTrigger) {
            this.geofence = geofence;
            this.pendingIntent = pendingIntent;
            this.initialTrigger = initialTrigger;
            this.expiresAt = geofence.expirationDuration == Geofence.NEVER_EXPIRE ? Long.MAX_VALUE
                    : SystemClock.elapsedRealtime() + geofence.expirationDuration;
        }
    }

    private GeofenceMonitor(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    static synchronized GeofenceMonitor get(Context context) {
        if (sInstance == null) {
            sInstance = new GeofenceMonitor(context);
        }
        return sInstance;
    }

    /** The geofence added under this request id, or one that only carries the id. */
    static synchronized Geofence geofence(final String requestId) {
        Geofence known = sKnown.get(requestId);
        if (known != null) {
            return known;
        }
        return new Geofence() {
            @Override
            public String getRequestId() {
                return requestId;
            }
        };
    }

    synchronized Status add(GeofencingRequest request, PendingIntent pendingIntent) {
        for (Geofence geofence : request.getGeofences()) {
            CircularGeofence circle = (CircularGeofence) geofence;
            // A geofence added again under the same id replaces the old one.
            for (Iterator<Watched> it = mWatched.iterator(); it.hasNext(); ) {
                if (it.next().geofence.requestId.equals(circle.requestId)) {
                    it.remove();
                }
            }
            // No limits are enforced; Google Play services refuses more than 100 geofences per app
            // with GEOFENCE_TOO_MANY_GEOFENCES and more than 5 PendingIntents with
            // GEOFENCE_TOO_MANY_PENDING_INTENTS.
            mWatched.add(new Watched(circle, pendingIntent, request.getInitialTrigger()));
            sKnown.put(circle.requestId, circle);
        }
        return startListening() ? new Status(Status.SUCCESS)
                : new Status(Status.ERROR, "no location provider on this device");
    }

    synchronized void remove(PendingIntent pendingIntent) {
        for (Iterator<Watched> it = mWatched.iterator(); it.hasNext(); ) {
            if (it.next().pendingIntent.equals(pendingIntent)) {
                it.remove();
            }
        }
        if (mWatched.isEmpty()) {
            stopListening();
        }
    }

    private boolean startListening() {
        if (mListening) {
            return true;
        }
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (manager.getAllProviders().contains(provider)) {
                manager.requestLocationUpdates(provider, POLL_INTERVAL_MS, 0f, this, Looper.getMainLooper());
                mListening = true;
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onLocationChanged(last);
                        }
                    });
                }
            }
        }
        return mListening;
    }

    private void stopListening() {
        if (mListening) {
            ((LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
            mListening = false;
        }
    }

    @Override
    public synchronized void onLocationChanged(Location location) {
        long now = SystemClock.elapsedRealtime();
        Map<PendingIntent, List<String>> enter = new HashMap<>();
        Map<PendingIntent, List<String>> exit = new HashMap<>();
        for (Iterator<Watched> it = mWatched.iterator(); it.hasNext(); ) {
            final Watched w = it.next();
            if (now >= w.expiresAt) {
                it.remove();
                continue;
            }
            boolean inside = w.geofence.contains(location);
            boolean first = w.inside == null;
            boolean entered = inside && (first ? (w.initialTrigger & GeofencingRequest.INITIAL_TRIGGER_ENTER) != 0 : !w.inside);
            boolean exited = !inside && (first ? (w.initialTrigger & GeofencingRequest.INITIAL_TRIGGER_EXIT) != 0 : w.inside);
            if (inside && (first || !w.inside)) {
                w.enteredAt = now;
                w.dwellSent = false;
                scheduleDwell(w, first && (w.initialTrigger & GeofencingRequest.INITIAL_TRIGGER_DWELL) == 0);
            }
            w.inside = inside;
            if (entered && (w.geofence.transitionTypes & Geofence.GEOFENCE_TRANSITION_ENTER) != 0) {
                add(enter, w);
            }
            if (exited && (w.geofence.transitionTypes & Geofence.GEOFENCE_TRANSITION_EXIT) != 0) {
                add(exit, w);
            }
        }
        send(enter, Geofence.GEOFENCE_TRANSITION_ENTER);
        send(exit, Geofence.GEOFENCE_TRANSITION_EXIT);
        if (mWatched.isEmpty()) {
            stopListening();
        }
    }

    private static void add(Map<PendingIntent, List<String>> byIntent, Watched w) {
        List<String> ids = byIntent.get(w.pendingIntent);
        if (ids == null) {
            ids = new ArrayList<>();
            byIntent.put(w.pendingIntent, ids);
        }
        ids.add(w.geofence.requestId);
    }

    /** After the loitering delay, sends DWELL if the device is still inside and the geofence still watched. */
    private void scheduleDwell(final Watched w, boolean skip) {
        if (skip || (w.geofence.transitionTypes & Geofence.GEOFENCE_TRANSITION_DWELL) == 0) {
            return;
        }
        final long enteredAt = w.enteredAt;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (GeofenceMonitor.this) {
                    if (mWatched.contains(w) && Boolean.TRUE.equals(w.inside) && w.enteredAt == enteredAt && !w.dwellSent
                            && SystemClock.elapsedRealtime() < w.expiresAt) {
                        w.dwellSent = true;
                        Map<PendingIntent, List<String>> dwell = new HashMap<>();
                        add(dwell, w);
                        send(dwell, Geofence.GEOFENCE_TRANSITION_DWELL);
                    }
                }
            }
        }, w.geofence.loiteringDelay);
    }

    private void send(Map<PendingIntent, List<String>> byIntent, int transition) {
        for (Map.Entry<PendingIntent, List<String>> entry : byIntent.entrySet()) {
            Intent fillIn = new Intent();
            fillIn.putExtra(GeofencingEvent.EXTRA_TRANSITION, transition);
            fillIn.putExtra(GeofencingEvent.EXTRA_REQUEST_IDS, entry.getValue().toArray(new String[0]));
            try {
                entry.getKey().send(mContext, 0, fillIn);
            } catch (PendingIntent.CanceledException e) {
                remove(entry.getKey());
            }
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    /**
     * Turning a provider off does nothing here; Google Play services instead sends
     * GEOFENCE_NOT_AVAILABLE and drops the geofences when location access is turned off.
     */
    @Override
    public void onProviderDisabled(String provider) {
    }
}
