/*
 * Declares inserting juice entries with a sync flag, listing recent ones per MealJuiceType,
 * fetching one by local id, and deleting one.
 */
package com.telvevel.mevo.dao;

import com.telvevel.mevo.model.JuicerEntity;

import java.util.ArrayList;

public interface IJuicerDao {

	public long insertJuice(JuicerEntity juicerEntity, boolean sync);
	
	public ArrayList<JuicerEntity> getAllRecentData(MealJuiceType juiceType);

	public JuicerEntity getJuiceByID(long localId);
	
	public int deleteMyMeal(JuicerEntity entity, boolean sync);
	
}
