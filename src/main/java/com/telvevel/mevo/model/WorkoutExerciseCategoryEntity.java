/*
 * Describes one workout category with an id, image, name, total, routine type and purchase flag,
 * plus a list of set strings and two boolean flags. It is Serializable, and toString prints it as
 * Gson JSON keyed by field names.
 */
package com.telvevel.mevo.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

public class WorkoutExerciseCategoryEntity implements Serializable {
	private long id;
	private String image;
	private String name;
	private int total;
	/**
	 * Starts empty rather than null.
	 */
	private String routinType="";
	private boolean purchaseStatus;
	
	/**
	 * Starts as an empty list, so getSetsArray returns a list unless setSetsArray was given null.
	 * The getter hands out the list itself, so a caller that changes it changes this object.
	 */
	private ArrayList<String> setsArray = new ArrayList<>();
	/**
	 * Both flags start false and change only through their setters.
	 */
	private boolean isPreviouseDataLoaded = false;
	private boolean isAnyChange = false;

	
	
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public String getRoutinType() {
		return routinType;
	}

	public void setRoutinType(String routinType) {
		this.routinType = routinType;
	}

	public boolean isPurchaseStatus() {
		return purchaseStatus;
	}
	public void setPurchaseStatus(boolean purchaseStatus) {
		this.purchaseStatus = purchaseStatus;
	}

	/**
	 * JSON keys follow field names, so the flags appear as isPreviouseDataLoaded and isAnyChange,
	 * not as the accessor names.
	 */
	@Override
	public String toString() {
		Gson gson=new Gson();
		return gson.toJson(this);
	}

	public ArrayList<String> getSetsArray() {
		return setsArray;
	}

	public void setSetsArray(ArrayList<String> setsArray) {
		this.setsArray = setsArray;
	}

	public boolean isPreviouseDataLoaded() {
		return isPreviouseDataLoaded;
	}

	public void setIsPreviouseDataLoaded(boolean isPreviouseDataLoaded) {
		this.isPreviouseDataLoaded = isPreviouseDataLoaded;
	}

	public boolean isAnyChange() {
		return isAnyChange;
	}

	public void setIsAnyChange(boolean isAnyChange) {
		this.isAnyChange = isAnyChange;
	}
}
