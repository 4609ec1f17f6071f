/*
 * Groups water entries under a month name. The outer object carries the month and a list of inner
 * WaterEntity records, each with a volume, a date, glass data and local and server ids. The list
 * is not created here, so getWaterEntity returns null until setWaterEntity is called.
 */
package com.telvevel.mevo.model;

import com.google.gson.Gson;
import com.fenririx.apputil.MyLogger;

import java.util.ArrayList;

public class WaterLogsEntity
{
   String monthName;
	ArrayList<WaterEntity> waterEntity;

	public String getMonthName()
	{
		return monthName;
	}

	public void setMonthName(String monthName) {
		this.monthName = monthName;
	}



	public ArrayList<WaterEntity> getWaterEntity() {
		return waterEntity;
	}

	public void setWaterEntity(ArrayList<WaterEntity> waterEntity) {
		this.waterEntity = waterEntity;
	}




	/**
	 * A non-static inner class, so every instance needs an enclosing WaterLogsEntity to be
	 * created.
	 */
	public class WaterEntity{


		public WaterEntity(){

		}

		public WaterEntity(String waterVolume,String date){

			this.waterVolume = waterVolume;
			this.date = date;
		}

		private long id=0;
		String waterVolume="0";
		String date;
		/**
		 * Transient, so Gson and Java serialization both skip it, and toString's JSON never
		 * contains the email.
		 */
		private transient String email;
		private long serverId=0;
		int glassNumber;
		String glassVolume="0";

		public long getId() {
			return id;
		}

		public void setId(long id) {
			this.id = id;
		}

		/**
		 * Logs the glass number and volume, then returns waterVolume joined to an empty string, so
		 * a null volume comes back as the text null.
		 */
		public String getWaterVolume() {

			MyLogger.println("Glass Number and volume=="+glassNumber+"=="+glassVolume);
			return waterVolume+"";
		}

		public void setWaterVolume(String waterVolume) {
			this.waterVolume = waterVolume;
		}

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public String getEmail() {
			return email;
		}

		public void setEmail(String email) {
			this.email = email;
		}

		public long getServerId() {
			return serverId;
		}

		public void setServerId(long serverId) {
			this.serverId = serverId;
		}

		public int getGlassNumber() {
			return glassNumber;
		}

		public void setGlassNumber(int glassNumber) {
			this.glassNumber = glassNumber;
		}

		public String getGlassVolume() {
			return glassVolume;
		}

		public void setGlassVolume(String glassVolume) {
			this.glassVolume = glassVolume;
		}

		@Override
		public String toString() {
			Gson g=new Gson();
			return g.toJson(this);
		}
	}
}
