/* Stand-in for Google Analytics' GoogleAnalytics: makes trackers. There is no analytics service here: hits stay with their tracker until dispatched, and dispatching drops them. */
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {

    private static GoogleAnalytics sInstance;
    private final java.util.List<Tracker> mTrackers = new java.util.ArrayList<>();

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics();
        }
        return sInstance;
    }

    /** A tracker for a property id. */
    public synchronized Tracker newTracker(String trackingId) {
        Tracker tracker = new Tracker(trackingId);
        mTrackers.add(tracker);
        return tracker;
    }

    /** A tracker set up from an XML config resource. */
    public Tracker newTracker(int configResId) {
        return newTracker("xml:" + configResId);
    }

    /** Hands on the hits the trackers hold; with no service to take them, they are dropped. */
    public synchronized void dispatchLocalHits() {
        for (Tracker tracker : mTrackers) {
            tracker.takeHits();
        }
    }
}
