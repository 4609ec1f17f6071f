/* Stand-in for Google Fit's HistoryApi: reads the fitness history (FitnessStore): today's total of a type, or a range raw or in buckets. */
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DailyTotalResult;
import com.google.android.gms.fitness.result.DataReadResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HistoryApi {

    HistoryApi() {
    }

    /** The type's total from local midnight until now. */
    public PendingResult<DailyTotalResult> readDailyTotal(GoogleApiClient client, DataType dataType) {
        // The read runs at once and always reports success, whereas in Google Fit it is answered
        // by the Play services host and its status can report a failure.
        client.checkConnected();
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        DataSet total = FitnessStore.sum(dataType, dataType, client.getContext().getPackageName(),
                midnight.getTimeInMillis(), System.currentTimeMillis() + 1);
        return new PendingResult<>(new DailyTotalResult(total, new Status(Status.SUCCESS)));
    }

    public PendingResult<DataReadResult> readData(GoogleApiClient client, DataReadRequest request) {
        client.checkConnected();
        long start = request.getStartTime(TimeUnit.MILLISECONDS);
        long end = request.getEndTime(TimeUnit.MILLISECONDS);
        List<DataSet> dataSets = new ArrayList<>();
        for (DataType type : request.getDataTypes()) {
            dataSets.addAll(FitnessStore.readRaw(type, start, end));
        }
        List<com.google.android.gms.fitness.data.Bucket> buckets = new ArrayList<>();
        if (!request.getAggregatedDataTypes().isEmpty()) {
            buckets = FitnessStore.buckets(request.getAggregatedDataTypes(), request.getAggregatedOutputTypes(),
                    client.getContext().getPackageName(), start, end, request.getBucketDuration(TimeUnit.MILLISECONDS));
        }
        // The status is always success here, so callers never meet a failed or timed-out read.
        return new PendingResult<>(new DataReadResult(dataSets, buckets, new Status(Status.SUCCESS)));
    }
}
