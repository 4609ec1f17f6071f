/* Stand-in for Google Fit's SessionInsertRequest: a session with the data sets and aggregate points recorded in it. */
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.Session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SessionInsertRequest {

    private final Session mSession;
    private final List<DataSet> mDataSets;
    private final List<DataPoint> mAggregateDataPoints;

    private SessionInsertRequest(Builder builder) {
        mSession = builder.mSession;
        mDataSets = Collections.unmodifiableList(new ArrayList<>(builder.mDataSets));
        mAggregateDataPoints = Collections.unmodifiableList(new ArrayList<>(builder.mAggregateDataPoints));
    }

    public Session getSession() {
        return mSession;
    }

    public List<DataSet> getDataSets() {
        return mDataSets;
    }

    public List<DataPoint> getAggregateDataPoints() {
        return mAggregateDataPoints;
    }

    public static final class Builder {

        private Session mSession;
        private final List<DataSet> mDataSets = new ArrayList<>();
        private final List<DataPoint> mAggregateDataPoints = new ArrayList<>();

        public Builder setSession(Session session) {
            mSession = session;
            return this;
        }

        public Builder addDataSet(DataSet dataSet) {
            if (dataSet == null) {
                throw new IllegalArgumentException("Must specify a valid data set.");
            }
            mDataSets.add(dataSet);
            return this;
        }

        public Builder addAggregateDataPoint(DataPoint dataPoint) {
            if (dataPoint == null) {
                throw new IllegalArgumentException("Must specify a valid aggregate data point.");
            }
            mAggregateDataPoints.add(dataPoint);
            return this;
        }

        /**
         * Google Fit's build also rejects data points timed outside the session's start and end;
         * this one does not look at the data sets or points at all.
         */
        public SessionInsertRequest build() {
            if (mSession == null) {
                throw new IllegalStateException("Must specify a valid session.");
            }
            if (mSession.getEndTime(java.util.concurrent.TimeUnit.MILLISECONDS) <= 0) {
                throw new IllegalStateException("Must specify a valid end time, cannot insert a continuing session.");
            }
            return new SessionInsertRequest(this);
        }
    }
}
