/* Stand-in for Google Play services' GeofencingEvent: reads a geofence transition out of the intent the GeofencingApi sends. */
package com.google.android.gms.location;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public final class GeofencingEvent {

    static final String EXTRA_TRANSITION = "com.google.android.location.intent.extra.transition";
    static final String EXTRA_REQUEST_IDS = "com.google.android.location.intent.extra.geofence_list";
    static final String EXTRA_ERROR = "gms_error_code";

    private final int mErrorCode;
    private final int mTransition;
    private final List<Geofence> mTriggering;

    private GeofencingEvent(int errorCode, int transition, List<Geofence> triggering) {
        mErrorCode = errorCode;
        mTransition = transition;
        mTriggering = triggering;
    }

    /** The event an intent holds, or null for a null intent. */
    public static GeofencingEvent fromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        int error = intent.getIntExtra(EXTRA_ERROR, -1);
        int transition = intent.getIntExtra(EXTRA_TRANSITION, -1);
        if (transition != Geofence.GEOFENCE_TRANSITION_ENTER && transition != Geofence.GEOFENCE_TRANSITION_EXIT
                && transition != Geofence.GEOFENCE_TRANSITION_DWELL) {
            transition = -1;
        }
        List<Geofence> triggering = null;
        String[] ids = intent.getStringArrayExtra(EXTRA_REQUEST_IDS);
        if (ids != null) {
            triggering = new ArrayList<>();
            for (String id : ids) {
                triggering.add(GeofenceMonitor.geofence(id));
            }
        }
        return new GeofencingEvent(error, transition, triggering);
    }

    public boolean hasError() {
        return mErrorCode != -1;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    /** ENTER, EXIT or DWELL, or -1 when the intent is no transition. */
    public int getGeofenceTransition() {
        return mTransition;
    }

    /** The geofences that fired, or null when the intent is no transition. */
    public List<Geofence> getTriggeringGeofences() {
        return mTriggering;
    }

}
