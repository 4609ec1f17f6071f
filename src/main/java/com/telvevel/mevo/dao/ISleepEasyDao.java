/*
 * Declares storage of SleepEntity logs: single or list inserts with a sync flag, an update, an
 * existence check by timestamp, and history reads for a long[] of days or one date.
 */
package com.telvevel.mevo.dao;

import com.telvevel.mevo.model.SleepEntity;

import java.util.ArrayList;

public interface ISleepEasyDao {


    public abstract long insertSleep(SleepEntity log, boolean syncData);

    public abstract void insertSleep(ArrayList<SleepEntity> sleepList, boolean syncData);

    long updateSleep(SleepEntity log);

    public abstract boolean isDataExists(long timestamp);

    public abstract ArrayList<SleepEntity> getSleepingHistory(long[] days);

    public abstract SleepEntity getSleepingHistory(long date);
}
