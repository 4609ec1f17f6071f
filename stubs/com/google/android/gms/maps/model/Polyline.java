/* Stand-in for Google Maps' Polyline: a line the map holds, as its options were when it was added. */
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polyline {

    private final PolylineOptions mOptions;

    public Polyline(PolylineOptions options) {
        mOptions = options;
    }

    public List<LatLng> getPoints() {
        return mOptions.getPoints();
    }

    public PolylineOptions getOptions() {
        return mOptions;
    }
}
