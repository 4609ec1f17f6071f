/* Stand-in for Google Fit's SessionReadRequest: which sessions (name, time interval) to read, with which data types. */
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class SessionReadRequest {

    private final String mSessionName;
    private final long mStartMillis;
    private final long mEndMillis;
    private final List<DataType> mDataTypes;

    private SessionReadRequest(Builder builder) {
        mSessionName = builder.mSessionName;
        mStartMillis = builder.mStartMillis;
        mEndMillis = builder.mEndMillis;
        mDataTypes = Collections.unmodifiableList(new ArrayList<>(builder.mDataTypes));
    }

    /** The session name asked for, or null for any. */
    public String getSessionName() {
        return mSessionName;
    }

    public long getStartTime(TimeUnit timeUnit) {
        return timeUnit.convert(mStartMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit timeUnit) {
        return timeUnit.convert(mEndMillis, TimeUnit.MILLISECONDS);
    }

    public List<DataType> getDataTypes() {
        return mDataTypes;
    }

    public static final class Builder {

        private String mSessionName;
        private long mStartMillis;
        private long mEndMillis;
        private final List<DataType> mDataTypes = new ArrayList<>();

        public Builder setTimeInterval(long startTime, long endTime, TimeUnit timeUnit) {
            mStartMillis = timeUnit.toMillis(startTime);
            mEndMillis = timeUnit.toMillis(endTime);
            return this;
        }

        public Builder read(DataType dataType) {
            mDataTypes.add(dataType);
            return this;
        }

        public Builder setSessionName(String sessionName) {
            mSessionName = sessionName;
            return this;
        }

        public SessionReadRequest build() {
            if (mStartMillis <= 0) {
                throw new IllegalArgumentException("Invalid start time: " + mStartMillis);
            }
            if (mEndMillis <= 0 || mEndMillis <= mStartMillis) {
                throw new IllegalArgumentException("Invalid end time: " + mEndMillis);
            }
            return new SessionReadRequest(this);
        }
    }
}
