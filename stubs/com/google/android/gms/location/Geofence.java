/* Stand-in for Google Play services' Geofence: a circular region, named by a request id, whose crossings are reported. */
package com.google.android.gms.location;

public interface Geofence {

    int GEOFENCE_TRANSITION_ENTER = 1;
    int GEOFENCE_TRANSITION_EXIT = 2;
    int GEOFENCE_TRANSITION_DWELL = 4;
    long NEVER_EXPIRE = -1L;

    String getRequestId();

    final class Builder {

        private String mRequestId;
        private double mLatitude;
        private double mLongitude;
        private float mRadius = -1f;
        private long mExpirationDuration = Long.MIN_VALUE;
        private int mLoiteringDelay = -1;
        private int mTransitionTypes;

        public Builder setRequestId(String requestId) {
            mRequestId = requestId;
            return this;
        }

        /**
         * No range check here; Google Play services rejects a latitude outside -90 to 90 or a
         * longitude outside -180 to 180 when the geofence is built.
         */
        public Builder setCircularRegion(double latitude, double longitude, float radius) {
            mLatitude = latitude;
            mLongitude = longitude;
            mRadius = radius;
            return this;
        }

        /** How long (ms) the geofence lives once added; NEVER_EXPIRE keeps it until it is removed. */
        public Builder setExpirationDuration(long durationMillis) {
            mExpirationDuration = durationMillis < 0 ? NEVER_EXPIRE : durationMillis;
            return this;
        }

        /** How long (ms) the device must stay inside before a DWELL transition. */
        public Builder setLoiteringDelay(int loiteringDelayMs) {
            mLoiteringDelay = loiteringDelayMs;
            return this;
        }

        public Builder setTransitionTypes(int transitionTypes) {
            mTransitionTypes = transitionTypes;
            return this;
        }

        public Geofence build() {
            if (mRequestId == null) {
                throw new IllegalArgumentException("Request ID not set.");
            }
            if (mTransitionTypes == 0) {
                throw new IllegalArgumentException("Transitions types not set.");
            }
            if ((mTransitionTypes & GEOFENCE_TRANSITION_DWELL) != 0 && mLoiteringDelay < 0) {
                throw new IllegalArgumentException("Non-negative loitering delay needs to be set when transition types include GEOFENCE_TRANSITION_DWELL.");
            }
            if (mExpirationDuration == Long.MIN_VALUE) {
                throw new IllegalArgumentException("Expiration not set.");
            }
            if (mRadius <= 0f) {
                throw new IllegalArgumentException("Geofence region not set.");
            }
            return new CircularGeofence(mRequestId, mLatitude, mLongitude, mRadius, mExpirationDuration,
                    Math.max(0, mLoiteringDelay), mTransitionTypes);
        }
    }
}
