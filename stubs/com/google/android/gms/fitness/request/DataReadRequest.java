/* Stand-in for Google Fit's DataReadRequest: which data types to read over a time range, raw or summed into time buckets. */
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class DataReadRequest {

    private final List<DataType> mDataTypes;
    private final List<DataType> mAggregatedInputs;
    private final List<DataType> mAggregatedOutputs;
    private final long mStartMillis;
    private final long mEndMillis;
    private final long mBucketMillis;

    private DataReadRequest(Builder builder) {
        mDataTypes = Collections.unmodifiableList(new ArrayList<>(builder.mDataTypes));
        mAggregatedInputs = Collections.unmodifiableList(new ArrayList<>(builder.mAggregatedInputs));
        mAggregatedOutputs = Collections.unmodifiableList(new ArrayList<>(builder.mAggregatedOutputs));
        mStartMillis = builder.mStartMillis;
        mEndMillis = builder.mEndMillis;
        mBucketMillis = builder.mBucketMillis;
    }

    /** The types read raw. */
    public List<DataType> getDataTypes() {
        return mDataTypes;
    }

    /** The types summed into buckets, and (same index) the types the sums come out as. */
    public List<DataType> getAggregatedDataTypes() {
        return mAggregatedInputs;
    }

    public List<DataType> getAggregatedOutputTypes() {
        return mAggregatedOutputs;
    }

    public long getStartTime(TimeUnit timeUnit) {
        return timeUnit.convert(mStartMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit timeUnit) {
        return timeUnit.convert(mEndMillis, TimeUnit.MILLISECONDS);
    }

    /** The bucket length in ms, 0 when the read is not bucketed. */
    public long getBucketDuration(TimeUnit timeUnit) {
        return timeUnit.convert(mBucketMillis, TimeUnit.MILLISECONDS);
    }

    public static final class Builder {

        private final List<DataType> mDataTypes = new ArrayList<>();
        private final List<DataType> mAggregatedInputs = new ArrayList<>();
        private final List<DataType> mAggregatedOutputs = new ArrayList<>();
        private long mStartMillis;
        private long mEndMillis;
        private long mBucketMillis;

        public Builder read(DataType dataType) {
            mDataTypes.add(dataType);
            return this;
        }

        /**
         * Unlike Google Fit's builder, this one does not check that the output type is an
         * aggregate of the input type, or that a type is not both read raw and aggregated.
         */
        public Builder aggregate(DataType inputDataType, DataType outputDataType) {
            mAggregatedInputs.add(inputDataType);
            mAggregatedOutputs.add(outputDataType);
            return this;
        }

        public Builder bucketByTime(int duration, TimeUnit timeUnit) {
            if (duration <= 0) {
                throw new IllegalArgumentException("Must specify a valid minimum duration for an activity segment: " + duration);
            }
            mBucketMillis = timeUnit.toMillis(duration);
            return this;
        }

        public Builder setTimeRange(long start, long end, TimeUnit timeUnit) {
            mStartMillis = timeUnit.toMillis(start);
            mEndMillis = timeUnit.toMillis(end);
            return this;
        }

        public DataReadRequest build() {
            if (mDataTypes.isEmpty() && mAggregatedInputs.isEmpty()) {
                throw new IllegalStateException("Must add at least one data source (aggregated or detailed)");
            }
            if (mStartMillis <= 0 || mEndMillis <= mStartMillis) {
                throw new IllegalStateException("Invalid start/end time: " + mStartMillis + " - " + mEndMillis);
            }
            if (!mAggregatedInputs.isEmpty() && mBucketMillis == 0) {
                throw new IllegalStateException("Must specify a valid bucketing strategy while requesting aggregation");
            }
            return new DataReadRequest(this);
        }
    }
}
