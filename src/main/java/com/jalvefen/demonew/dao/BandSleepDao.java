/*
 * Declares storage for band sleep records: single and batch inserts, lookup by id or date range, a
 * server-id check, a full listing, and an existence check by start, end and type.
 */
package com.jalvefen.demonew.dao;

import java.util.ArrayList;

public interface BandSleepDao {
    public long insertSleepData(BandSleepEntity bandEntity, boolean isSyncOnline,String source);



    public BandSleepEntity getSleepDataByID(long id);


    public void insertSleepData(ArrayList<BandSleepEntity> bandEntityList, boolean isSync);

    public boolean isDataExists(long serverid);

    public ArrayList<BandSleepEntity> getSleepDataByDate(long time[]);

    public ArrayList<BandSleepEntity> getAllSleepLogs();

    public boolean isExist(long startTime,long endTime,int type);
}
