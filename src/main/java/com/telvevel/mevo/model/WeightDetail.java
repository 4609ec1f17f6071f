/*
 * Plain holder for a weight reading: a long date, an int unit and an int weight count, with direct
 * getters and setters.
 */
package com.telvevel.mevo.model;

public class WeightDetail {

	/**
	 * 
	 * Date
	 */
	private long weightDate;
	
	/**
	 * The unit is an int code here, unlike the unit strings UserDetailEntity uses.
	 */
	private int weightUnit;
	
	
	/**
	 * 
	 * user weight
	 * 
	 */
	private int weightCount;

	public long getWeightDate() {
		return weightDate;
	}

	public void setWeightDate(long weightDate) {
		this.weightDate = weightDate;
	}

	public int getWeightUnit() {
		return weightUnit;
	}

	public void setWeightUnit(int weightUnit) {
		this.weightUnit = weightUnit;
	}

	public int getWeightCount() {
		return weightCount;
	}

	public void setWeightCount(int weightCount) {
		this.weightCount = weightCount;
	}
	
	
}
