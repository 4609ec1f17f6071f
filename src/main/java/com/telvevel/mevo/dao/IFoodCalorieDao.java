/*
 * Declares reads of logged food by log id or by start/end range with a view value, and deletion by
 * entity with a sync flag or by log id.
 */
package com.telvevel.mevo.dao;

import com.telvevel.mevo.model.FoodAddedEntity;

import java.util.ArrayList;

public interface IFoodCalorieDao {
	
	public FoodAddedEntity getFoodAdded(long foodLogId);
	
	public ArrayList<FoodAddedEntity> getFoodAdded(long[] startEnd,int viewValue);
	
	public int deleteAddedFood(FoodAddedEntity foodAddedEntity, boolean sync);
	
	public int deleteSyncedFood(long foodLogId);
	

}
