/*
 * Declares inserting, listing and updating MyFoodEntity records, with the insert and update
 * returning a long.
 */
package com.telvevel.mevo.dao;

import com.telvevel.mevo.model.MyFoodEntity;

import java.util.ArrayList;

public interface IFoodieDao {

	public long insertFoodieLog(MyFoodEntity myFoodEntity);
	
	public ArrayList<MyFoodEntity> getAllFood();
	
	public long updateFoodie(MyFoodEntity foodEntity);
	
}
