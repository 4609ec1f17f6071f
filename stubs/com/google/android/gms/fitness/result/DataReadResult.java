/* Stand-in for Google Fit's DataReadResult: the buckets of an aggregated read, or the data sets of a raw read. */
package com.google.android.gms.fitness.result;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataSet;

import java.util.Collections;
import java.util.List;

public final class DataReadResult implements Result {

    private final List<DataSet> mDataSets;
    private final List<Bucket> mBuckets;
    private final Status mStatus;

    public DataReadResult(List<DataSet> dataSets, List<Bucket> buckets, Status status) {
        mDataSets = Collections.unmodifiableList(dataSets);
        mBuckets = Collections.unmodifiableList(buckets);
        mStatus = status;
    }

    @Override
    public Status getStatus() {
        return mStatus;
    }

    /**
     * Google Fit also offers getDataSet by DataType or DataSource; here there is only this list.
     */
    public List<DataSet> getDataSets() {
        return mDataSets;
    }

    public List<Bucket> getBuckets() {
        return mBuckets;
    }
}
