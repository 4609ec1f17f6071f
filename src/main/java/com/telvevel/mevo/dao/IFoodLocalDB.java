/*
 * Package-private contract for local food data: storing API detail and search results, then
 * reading a detail string by name or search results by value.
 */
package com.telvevel.mevo.dao;

import com.telvevel.mevo.model.FoodDetail;
import com.telvevel.mevo.model.FoodLocalDBDetailEntity;

import java.util.ArrayList;

interface IFoodLocalDB {
	
	public long insertAPIFoodDetail(final FoodLocalDBDetailEntity food);
	
	public long insertAPIFoodSearch(FoodDetail food);
	
	public String getAPIFoodDetail(String name);
	
	public ArrayList<FoodDetail> getAPIFoodSearch(String val);

}
