/*
 * Declares calorie-log storage: adding entries, subtracting by log date and type, listing within a
 * start/end range, listing per day, and collecting week keys.
 */
package com.telvevel.mevo.dao;

import com.telvevel.mevo.model.CaloriesTrackerEntity;

import java.util.ArrayList;
import java.util.HashSet;

public interface ICaloriesTrackerDao {

	public long addCalories(CaloriesTrackerEntity entity);

	public long substrackCalories(long logDate,String type);
	
	public HashSet<Long> getAllInitialCalWeeks();
	
	ArrayList<CaloriesTrackerEntity> getCaloriesList(long[] startEnd);
	
	public ArrayList<CaloriesTrackerEntity> getAllCalLogsPerDay();
	
}
