/*
 * Package-private contract to add LocationEntity records, list them all, and clear them.
 */
package com.telvevel.mevo.dao;

import com.telvevel.mevo.model.LocationEntity;

import java.util.ArrayList;

interface ILocationStorage {

	void insertLocation(LocationEntity entity);
	
	ArrayList<LocationEntity> getAllLocation();
	
	boolean clearAllLocation();

}
