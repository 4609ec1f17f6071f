/* Stand-in for Google Fit's DailyTotalResult: today's total of a data type, as one data point (an empty set when nothing was recorded). */
package com.google.android.gms.fitness.result;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataSet;

public final class DailyTotalResult implements Result {

    private final Status mStatus;
    private final DataSet mTotal;

    public DailyTotalResult(DataSet total, Status status) {
        mTotal = total;
        mStatus = status;
    }

    @Override
    public Status getStatus() {
        return mStatus;
    }

    public DataSet getTotal() {
        return mTotal;
    }
}
