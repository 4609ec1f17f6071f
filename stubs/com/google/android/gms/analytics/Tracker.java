/* Stand-in for Google Analytics' Tracker: keeps the tracker's settings and the hits sent, until GoogleAnalytics dispatches them (there is no analytics service here). */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Tracker {

    private final String mTrackingId;
    private boolean mAutoActivityTracking;
    private boolean mExceptionReporting;
    private long mSessionTimeout = 30 * 60;
    private String mLanguage;
    private String mLocation;
    private boolean mUseSecure = true;
    private final List<Map<String, String>> mHits = new ArrayList<>();

    Tracker(String trackingId) {
        mTrackingId = trackingId;
    }

    public void enableAutoActivityTracking(boolean enabled) {
        mAutoActivityTracking = enabled;
    }

    public void enableExceptionReporting(boolean enabled) {
        mExceptionReporting = enabled;
    }

    /** The session timeout in seconds. */
    public void setSessionTimeout(long seconds) {
        mSessionTimeout = seconds;
    }

    /**
     * Language and location are only stored here and shown by toString. The library adds them to
     * each hit sent afterwards, but the maps queued here lack them.
     */
    public void setLanguage(String language) {
        mLanguage = language;
    }

    public void setLocation(String location) {
        mLocation = location;
    }

    public void setUseSecure(boolean useSecure) {
        mUseSecure = useSecure;
    }

    /** Queues a hit, such as a HitBuilders.EventBuilder's. */
    public synchronized void send(Map<String, String> params) {
        mHits.add(new HashMap<>(params));
    }

    synchronized List<Map<String, String>> takeHits() {
        List<Map<String, String>> hits = new ArrayList<>(mHits);
        mHits.clear();
        return hits;
    }

    @Override
    public String toString() {
        return "Tracker{" + mTrackingId + ", autoActivity=" + mAutoActivityTracking + ", exceptions=" + mExceptionReporting
                + ", sessionTimeout=" + mSessionTimeout + ", language=" + mLanguage + ", location=" + mLocation
                + ", secure=" + mUseSecure + "}";
    }
}
