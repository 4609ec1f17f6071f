/* Stand-in for Google Fit's SessionsApi: inserts sessions with their data into the fitness history (FitnessStore) and reads them back. */
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.google.android.gms.fitness.request.SessionReadRequest;
import com.google.android.gms.fitness.result.SessionReadResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SessionsApi {

    SessionsApi() {
    }

    public PendingResult<Status> insertSession(GoogleApiClient client, SessionInsertRequest request) {
        client.checkConnected();
        // Unlike Google Fit, the session and its data are kept only in this process's memory, and
        // the status is always success.
        FitnessStore.insertSession(request.getSession(), request.getDataSets(), request.getAggregateDataPoints());
        return new PendingResult<>(new Status(Status.SUCCESS));
    }

    public PendingResult<SessionReadResult> readSession(GoogleApiClient client, SessionReadRequest request) {
        client.checkConnected();
        Map<Session, List<DataSet>> found = FitnessStore.readSessions(request.getSessionName(),
                request.getStartTime(TimeUnit.MILLISECONDS), request.getEndTime(TimeUnit.MILLISECONDS),
                request.getDataTypes());
        return new PendingResult<>(new SessionReadResult(new ArrayList<>(found.keySet()), found,
                new Status(Status.SUCCESS)));
    }
}
