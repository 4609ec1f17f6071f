/*
 * Declares insert, update and delete of AppSyncEntity records, which DAOs fill with module,
 * operation type and local id, plus queries keyed by an int module code.
 */
package com.telvevel.mevo.dao;

import com.telvevel.mevo.model.AppSyncEntity;

import java.util.ArrayList;

public interface IAppSyncing {
	
	public long insertSyncingData(AppSyncEntity entity);
	
	public long deleteSyncingData(AppSyncEntity entity);
	
	public long updateSyncingData(AppSyncEntity entity);
	
	public boolean isSynced(int moduleName);
	
	public ArrayList<AppSyncEntity> getAllDataToSync(int moduleName);
	
	public boolean isDataExist(long moduelDataId,int moduleName);
	

}
