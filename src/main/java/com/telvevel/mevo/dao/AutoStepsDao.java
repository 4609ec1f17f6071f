/*
 * Declares the storage contract for auto step records, which AutoStepsImpl implements: reads
 * grouped by month or by day, a summed read over a date range, week keys, inserts and updates that
 * take a sync flag, and lookups by local id, by date or by server id.
 */
package com.telvevel.mevo.dao;

import com.telvevel.mevo.model.AutoStepsEntity;

import java.util.ArrayList;
import java.util.HashSet;

public interface AutoStepsDao{
	//Step log data related code
	public ArrayList<AutoStepsEntity> getAllStepsLogs();
	public ArrayList<AutoStepsEntity.AutoEntity> getAllAutoStepsLogsPerDay();
	public AutoStepsEntity.AutoEntity getAllAutoStepsLogs(long dates[],String bodystatsname,String bodystatstype);
	public long insertAutoSteps(AutoStepsEntity.AutoEntity  detailEntity,boolean toSync);
	public long isAutoStepsExist(long date);
	public AutoStepsEntity.AutoEntity getAutoStepsDetail(long detailId);
	public long updateAutoStepsDetail(AutoStepsEntity.AutoEntity  detailEntity,boolean toSync,String updated);
	public void insertAutoStepsList(ArrayList<AutoStepsEntity.AutoEntity> detailEntites ,boolean toSync);
    public HashSet<Long> getAllInitialAutoStepsWeeks();
	public AutoStepsEntity.AutoEntity getAutoStepsDetailByDate(long detailId);
	public boolean isDataExists(long recordServerId);
}
