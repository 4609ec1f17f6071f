/*
 * Contract that GreenTeaDaoImpl fulfils for green-tea logs. There, the sync flags decide whether a
 * sync record is queued, tag only feeds the log, and startEnd holds an inclusive start and an
 * exclusive end.
 */
package com.telvevel.mevo.dao;

import com.telvevel.mevo.model.GreenEntity;

import java.util.ArrayList;
import java.util.HashSet;

public interface IGreenTeaDao {

	public long insertGreen(GreenEntity greenEntity, boolean sync);

	public long updateGreenDetail(GreenEntity greenEntity, boolean sync,String tag);

	public GreenEntity getAllGreenLogs(long [] startEnd, String getDate, String tag);
	
	public HashSet<Long> getAllInitialGreenWeeks();
	
	public ArrayList<GreenEntity> getAllGreenLogs();

	public ArrayList<GreenEntity> getAllGreenLogsPerDay();
	
	public long isGreenExist(long scheduleDate);

	public GreenEntity getGreenDetail(long id);
	
	public GreenEntity getGreenDetailByDate(long logDate);

	public void insertGreenList(ArrayList<GreenEntity> objects, boolean sync);
	
	public boolean isDataExists(long obj_id);

}
