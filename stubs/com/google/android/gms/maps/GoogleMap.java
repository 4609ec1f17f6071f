/*
 * Stand-in for Google Maps' GoogleMap: the map a SupportMapFragment shows. It keeps the markers and lines the code
 * adds and the camera (centre and zoom) the code moves to, and the fragment's plain map view draws them; a tap on
 * the map tells the click listener where it fell.
 */
package com.google.android.gms.maps;

import android.Manifest;
import android.content.pm.PackageManager;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    private final PlainMapView mView;
    private final UiSettings mUiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    LatLng target = new LatLng(0, 0);
    float zoom = 2f;
    int mapType = MAP_TYPE_NORMAL;
    boolean myLocationEnabled;
    OnMapClickListener clickListener;

    GoogleMap(PlainMapView view) {
        mView = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(new Marker.Owner() {
            @Override
            public void remove(Marker m) {
                markers.remove(m);
                mView.invalidate();
            }
        }, options);
        markers.add(marker);
        mView.invalidate();
        return marker;
    }

    /** Adds a line with the options' points as they are now. */
    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(new PolylineOptions().addAll(new ArrayList<>(options.getPoints()))
                .width(options.getWidth()).color(options.getColor()).geodesic(options.isGeodesic())
                .visible(options.isVisible()));
        polylines.add(line);
        mView.invalidate();
        return line;
    }

    /** Removes every marker and line. */
    public void clear() {
        markers.clear();
        polylines.clear();
        mView.invalidate();
    }

    public void moveCamera(CameraUpdate update) {
        mView.apply(update);
    }

    /** Moves the camera; the plain map view moves at once. */
    public void animateCamera(CameraUpdate update) {
        mView.apply(update);
    }

    public void setMapType(int type) {
        mapType = type;
        mView.invalidate();
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    /** Shows the device's location dot; needs a location permission, like the real map. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled && mView.getContext().checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && mView.getContext().checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        myLocationEnabled = enabled;
        mView.invalidate();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }
}
