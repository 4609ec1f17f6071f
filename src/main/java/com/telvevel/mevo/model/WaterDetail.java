/*
 * Plain holder for one water record: an int id, a date filter string, a long time and a glass
 * string, each defaulting to zero or null.
 */
package com.telvevel.mevo.model;

public class WaterDetail {

	private int waterID;
	private String waterDateFilter;
	private long waterTime;
	private String waterGlass;


	public int getWaterID() {
		return waterID;
	}

	public void setWaterID(int waterID) {
		this.waterID = waterID;
	}

	public String getWaterDateFilter() {
		return waterDateFilter;
	}

	public void setWaterDateFilter(String waterDateFilter) {
		this.waterDateFilter = waterDateFilter;
	}

	public long getWaterTime() {
		return waterTime;
	}

	public void setWaterTime(long waterTime) {
		this.waterTime = waterTime;
	}

	/**
	 * The glass-status accessors read and write the waterGlass field.
	 */
	public String getWaterGlassStatus() {
		return waterGlass;
	}

	public void setWaterGlassStatus(String waterGlass) {
		this.waterGlass = waterGlass;
	}


}
