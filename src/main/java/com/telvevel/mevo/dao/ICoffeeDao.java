/*
 * Declares coffee-log operations with the same shape as IGreenTeaDao but over CoffeeEntity: insert
 * and update with a sync flag, range and per-day reads, week keys, lookups by local id or date,
 * list insertion and an existence check.
 */
package com.telvevel.mevo.dao;

import com.telvevel.mevo.model.CoffeeEntity;

import java.util.ArrayList;
import java.util.HashSet;

public interface ICoffeeDao {

	public long insertCoffee(CoffeeEntity coffeeEntity, boolean sync);
	
	public long updateCoffeeDetail(CoffeeEntity greenEntity, boolean sync, String tag);

	public CoffeeEntity getAllCoffeeLogs(long [] startEnd, String getDate, String tag);
	
	public HashSet<Long> getAllInitialCoffeeWeeks();
	
	public ArrayList<CoffeeEntity> getAllCoffeeLogs();
	
	public long isCoffeeExist(long scheduleDate);

	public ArrayList<CoffeeEntity> getAllCoffeeLogsPerDay();

	public CoffeeEntity getCoffeeDetail(long id);
	
	public CoffeeEntity getCoffeeDetailByDate(long logDate);
	
	public void insertCoffeeList(ArrayList<CoffeeEntity> objects, boolean sync);
	
	public boolean isDataExists(long obj_id);
	
}
