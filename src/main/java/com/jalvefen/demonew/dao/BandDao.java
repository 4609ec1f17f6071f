/*
 * Declares the storage operations for daily wrist-band activity records: single and batch inserts
 * with a sync flag, updates tagged with a source, lookups by date range, row id and server id, and
 * a set of week values.
 */
package com.jalvefen.demonew.dao;

import java.util.ArrayList;
import java.util.HashSet;

public interface BandDao {
    public long insertBandEntity(BandSyncDataEntity bandEntity, boolean isSyncOnline);

    public BandSyncDataEntity getWristDetailByDate(long[] timeLong);

    public HashSet<Long> getAllInitialCalWeeks();

    public BandSyncDataEntity getWristDetailByID(long id);

    public long updateWristDetail(BandSyncDataEntity bandEntity, boolean isSyncOnline, String source);


    public long isWristDetailExist(long date);


    public void insertBandEntity(ArrayList<BandSyncDataEntity> bandEntityList, boolean isSync);

    public boolean isDataExists(long serverid);

    public ArrayList<BandSyncDataEntity> getAllBandLogs();

    public ArrayList<BandSyncDataEntity> getBandEntityList(long time[]);
}
