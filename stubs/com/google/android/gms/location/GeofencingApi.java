/* Stand-in for Google Play services' GeofencingApi: adds and removes geofences; GeofenceMonitor watches the device location and sends their transitions. */
package com.google.android.gms.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class GeofencingApi {

    GeofencingApi() {
    }

    /** Watches the request's geofences and sends each transition through the PendingIntent. */
    public PendingResult<Status> addGeofences(GoogleApiClient client, GeofencingRequest request, PendingIntent pendingIntent) {
        client.checkConnected();
        FusedLocationProviderApi.checkPermission(client.getContext());
        Status status = GeofenceMonitor.get(client.getContext()).add(request, pendingIntent);
        return new PendingResult<>(status);
    }

    /** Stops watching every geofence added with this PendingIntent. */
    public PendingResult<Status> removeGeofences(GoogleApiClient client, PendingIntent pendingIntent) {
        client.checkConnected();
        GeofenceMonitor.get(client.getContext()).remove(pendingIntent);
        return new PendingResult<>(new Status(Status.SUCCESS));
    }
}
