/* Stand-in for Google Fit's SessionReadResult: the sessions a read found and, for each, its data sets of the types asked for. */
package com.google.android.gms.fitness.result;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.Session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class SessionReadResult implements Result {

    private final List<Session> mSessions;
    private final Map<Session, List<DataSet>> mDataSets;
    private final Status mStatus;

    public SessionReadResult(List<Session> sessions, Map<Session, List<DataSet>> dataSets, Status status) {
        mSessions = Collections.unmodifiableList(sessions);
        mDataSets = dataSets;
        mStatus = status;
    }

    @Override
    public Status getStatus() {
        return mStatus;
    }

    public List<Session> getSessions() {
        return mSessions;
    }

    /** The session's data sets; an IllegalArgumentException for a session not in this result. */
    public List<DataSet> getDataSet(Session session) {
        if (!mSessions.contains(session)) {
            throw new IllegalArgumentException("Attempting to read data for session " + session + " which was not returned");
        }
        List<DataSet> sets = mDataSets.get(session);
        return sets == null ? new ArrayList<DataSet>() : Collections.unmodifiableList(sets);
    }
}
