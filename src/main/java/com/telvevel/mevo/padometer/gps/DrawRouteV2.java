/*
 * Builds Google Maps polyline options for a route from a point list and a colour, and lets new
 * points be appended to it. getPolylineOptions styles the single shared options object and adds
 * every point in the list. updateRoute adds a copy of one point to that same object. Calling
 * getPolylineOptions again adds the whole list a second time.
 */
package com.telvevel.mevo.padometer.gps;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.List;

public class DrawRouteV2 {

    private final List<LatLng> _points;
    private int _pathColor;
    private String fromWhere;

    PolylineOptions options;
    PolylineOptions options1;

    GoogleMap myMap;


    private boolean _drawStartEnd;

    public DrawRouteV2(List<LatLng> points, int pathColor, String fromWhere) {
        _points = points;
        _pathColor = pathColor;
        this.fromWhere = fromWhere;
        options = new PolylineOptions();
        options1 = new PolylineOptions();
    }

    public PolylineOptions getPolylineOptions() {

        options.color(_pathColor);
        options.width(15);
        options.visible(true);
        options.geodesic(true);
        options.addAll(_points);
        return options;
    }

    public PolylineOptions updateRoute(LatLng  newLatLong) {

        options.add(new LatLng(newLatLong.latitude,newLatLong.longitude));

        return options;
    }
}
