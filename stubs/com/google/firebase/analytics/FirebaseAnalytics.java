/* Stand-in for Firebase's FirebaseAnalytics: there is no Firebase service here; events are kept in this process (while collection is on) with the user id and properties. */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {

    public static final class Event {
        public static final String SELECT_CONTENT = "select_content";

        private Event() {
        }
    }

    public static final class Param {
        public static final String CONTENT_TYPE = "content_type";
        public static final String ITEM_ID = "item_id";

        private Param() {
        }
    }

    private static FirebaseAnalytics sInstance;

    private final List<String> mEvents = new ArrayList<>();
    private final Map<String, String> mUserProperties = new HashMap<>();
    private boolean mCollectionEnabled = true;
    private long mMinimumSessionDuration = 10000L;
    private long mSessionTimeoutDuration = 1800000L;
    private String mUserId;

    private FirebaseAnalytics() {
    }

    /**
     * The context is ignored in this stub, while Firebase needs one to reach the app's analytics.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalytics();
        }
        return sInstance;
    }

    public synchronized void logEvent(String name, Bundle params) {
        if (mCollectionEnabled) {
            mEvents.add(name + (params == null ? "" : " " + params));
        }
    }

    public synchronized void setAnalyticsCollectionEnabled(boolean enabled) {
        mCollectionEnabled = enabled;
    }

    public synchronized void setMinimumSessionDuration(long milliseconds) {
        mMinimumSessionDuration = milliseconds;
    }

    /**
     * In this stub the timeout is only stored and ends no session, unlike Firebase, which ends a
     * session after that much inactivity.
     */
    public synchronized void setSessionTimeoutDuration(long milliseconds) {
        mSessionTimeoutDuration = milliseconds;
    }

    public synchronized void setUserId(String id) {
        mUserId = id;
    }

    /** Sets (or, with a null value, clears) a user property. */
    public synchronized void setUserProperty(String name, String value) {
        if (name == null) {
            return;
        }
        if (value == null) {
            mUserProperties.remove(name);
        } else {
            mUserProperties.put(name, value);
        }
    }
}
