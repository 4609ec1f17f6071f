/* Stand-in for Google Fit's Bucket: the aggregated data sets of one time bucket of a read. */
package com.google.android.gms.fitness.data;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The public Bucket also has getDataSet(DataType), an activity and a session, none of which this
 * stub has.
 */
public final class Bucket {

    private final long mStartMillis;
    private final long mEndMillis;
    private final List<DataSet> mDataSets;

    public Bucket(long startMillis, long endMillis, List<DataSet> dataSets) {
        mStartMillis = startMillis;
        mEndMillis = endMillis;
        mDataSets = Collections.unmodifiableList(dataSets);
    }

    public long getStartTime(TimeUnit timeUnit) {
        return timeUnit.convert(mStartMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit timeUnit) {
        return timeUnit.convert(mEndMillis, TimeUnit.MILLISECONDS);
    }

    public List<DataSet> getDataSets() {
        return mDataSets;
    }
}
