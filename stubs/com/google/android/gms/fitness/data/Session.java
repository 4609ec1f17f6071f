/* Stand-in for Google Fit's Session: a named activity over a time interval. */
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

/**
 * Unlike the public Session, which compares its fields, this stub has no equals or hashCode, so a
 * Session matches only itself; isOngoing and getAppPackageName are also absent.
 */
public final class Session {

    private final String mName;
    private final String mDescription;
    private final String mIdentifier;
    private final String mActivity;
    private final long mStartMillis;
    private final long mEndMillis;

    private Session(Builder builder) {
        mName = builder.mName;
        mDescription = builder.mDescription;
        mIdentifier = builder.mIdentifier;
        mActivity = builder.mActivity;
        mStartMillis = builder.mStartMillis;
        mEndMillis = builder.mEndMillis;
    }

    public String getName() {
        return mName;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getIdentifier() {
        return mIdentifier;
    }

    public String getActivity() {
        return mActivity;
    }

    public long getStartTime(TimeUnit timeUnit) {
        return timeUnit.convert(mStartMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit timeUnit) {
        return timeUnit.convert(mEndMillis, TimeUnit.MILLISECONDS);
    }

    @Override
    public String toString() {
        return "Session{" + mIdentifier + " " + mName + " " + mActivity + " [" + mStartMillis + ", " + mEndMillis + "]}";
    }

    public static final class Builder {

        private String mName;
        private String mDescription = "";
        private String mIdentifier;
        private String mActivity = "unknown";
        private long mStartMillis;
        private long mEndMillis;

        public Builder setName(String name) {
            if (name != null && name.length() > 100) {
                throw new IllegalArgumentException("Session name cannot exceed 100 characters");
            }
            mName = name;
            return this;
        }

        public Builder setDescription(String description) {
            mDescription = description;
            return this;
        }

        public Builder setIdentifier(String identifier) {
            mIdentifier = identifier;
            return this;
        }

        public Builder setActivity(String activity) {
            mActivity = activity;
            return this;
        }

        public Builder setStartTime(long time, TimeUnit timeUnit) {
            if (time <= 0) {
                throw new IllegalStateException("Start time should be positive.");
            }
            mStartMillis = timeUnit.toMillis(time);
            return this;
        }

        public Builder setEndTime(long time, TimeUnit timeUnit) {
            if (time < 0) {
                throw new IllegalStateException("End time should be positive.");
            }
            mEndMillis = timeUnit.toMillis(time);
            return this;
        }

        public Session build() {
            if (mStartMillis <= 0) {
                throw new IllegalStateException("Start time should be specified.");
            }
            if (mEndMillis != 0 && mEndMillis < mStartMillis) {
                throw new IllegalStateException("End time should be later than start time.");
            }
            if (mIdentifier == null) {
                mIdentifier = (mName == null ? "" : mName) + mStartMillis;
            }
            return new Session(this);
        }
    }
}
