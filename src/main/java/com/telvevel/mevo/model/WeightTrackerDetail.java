/*
 * Holds one weight-tracker entry: local and server ids, a date, current and starting weight counts
 * and an email. toString prints it as Gson JSON.
 */
package com.telvevel.mevo.model;

import com.google.gson.Gson;

public class WeightTrackerDetail {

	private long weightDate;
	private long weightId;
	private int weightCount;
	private int startWeightCount;
	/**
	 * Capitalized and package-private, so the JSON key is Email.
	 */
	String Email;

	public WeightTrackerDetail(){
	}


	public long getWeightDate() {
		return weightDate;
	}

	public void setWeightDate(long weightDate) {
		this.weightDate = weightDate;
	}

	
	/**
	 * The WeightID accessors read and write weightId, and the JSON key follows the field name.
	 */
	public long getWeightID() {
		return weightId;
	}

	public void setWeightID(long weightId) {
		this.weightId = weightId;
	}
	
	public int getWeightCount() {
		return weightCount;
	}

	public void setWeightCount(int weightCount) {
		this.weightCount = weightCount;
	}

	/**
	 * The startWeight accessors read and write the startWeightCount field.
	 */
	public int getStartWeight(){
		return startWeightCount;
	}

	public void setStartWeight(int startWeightCount){ this.startWeightCount = startWeightCount;}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}

	private long serverID;

	public long getServerID() {
		return serverID;
	}

	public void setServerID(long serverID) {
		this.serverID = serverID;
	}

	@Override
	public String toString() {
		Gson gson=new Gson();
		return gson.toJson(this);
	}
}
