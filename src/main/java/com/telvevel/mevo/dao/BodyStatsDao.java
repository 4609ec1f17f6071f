/*
 * Declares storage operations for BodyStatsEntity records: listing them all, fetching one by id or
 * the latest, inserting and updating with a sync flag, and checking for a record by server id or
 * by date.
 */
package com.telvevel.mevo.dao;

import java.util.ArrayList;

public interface BodyStatsDao{
	//Body Stats
	public ArrayList<BodyStatsEntity> getAllStatLogs();
	public BodyStatsEntity getBodyStatsDetail(long detailId);
	public long updateStatsDetail(BodyStatsEntity  detailEntity, boolean toSync);
	public boolean isDataExists(long serverId);
	public BodyStatsEntity getLatestRecord();
	public long isDataForDataExists(long date);
	public long insertBodyStats(BodyStatsEntity  detailEntity,boolean toSync);
}
