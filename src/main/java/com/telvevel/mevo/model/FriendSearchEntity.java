/*
 * Pairs a friend's name with a float distance and a Google Maps LatLng position, with no logic.
 */
package com.telvevel.mevo.model;

import com.google.android.gms.maps.model.LatLng;

/**
 * A friend near the user on the walk map.
 */
public class FriendSearchEntity {

    private String name;
    private float distance;
    private LatLng latLng;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public LatLng getLatLng() {
        return latLng;
    }

}
