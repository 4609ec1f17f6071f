/*
 * Holds one recorded GPS point as plain mutable fields, and toString prints it as JSON through
 * Gson.
 */
package com.telvevel.mevo.model;

import com.google.gson.Gson;

/**
 * A point of a GPS walk.
 */
public class LocationEntity {

    private long id;
    /**
     * Position and altitude are doubles, while accuracy, bearing and speed are floats. Widening
     * those floats to double loses nothing, but narrowing the doubles to float does.
     */
    private double latitude;
    private double longitude;
    private double altitude;
    private float accuracy;
    private float bearing;
    private float speed;
    /**
     * A long whose unit is not fixed here.
     */
    private long time;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public float getBearing() {
        return bearing;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // Every field is a primitive, so Gson prints all eight, including any never set, as 0 or
        // 0.0.
        return new Gson().toJson(this);
    }
}
