package com.telvevel.mevo.aroundme.direction;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * A route from a directions reply: the points of its path, its turn-by-turn segments, its length
 * in metres and its duration in seconds.
 */
public class Route {

    private final List<LatLng> points = new ArrayList<LatLng>();
    private final List<Segment> segments = new ArrayList<Segment>();
    private int length;
    private int duration;

    public void addPoints(List<LatLng> points) {
        this.points.addAll(points);
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void addSegment(Segment segment) {
        segments.add(segment);
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getLength() {
        return length;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }
}
