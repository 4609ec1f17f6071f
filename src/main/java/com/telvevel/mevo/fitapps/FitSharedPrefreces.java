/*
 * Stores the fitness-link state in one SharedPreferences file opened in multi-process mode: the
 * Fitbit token and user id, a login flag for each source, a temperature value with its request
 * time, and the band-connected flag. Each setter writes one key and calls commit(), so the value
 * is saved before the setter returns. When a key is unset, getters return "" for strings, "0" for
 * the temperature, 0 for the time and false for flags.
 */
package com.telvevel.mevo.fitapps;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class FitSharedPrefreces {

	SharedPreferences share;
	public final static String MyPREFRENCES = "MyPrefs";
	// keys

	private static String accesstoken = "passwordKey";
	private static String currentTemp = "currentTempKey";
	private static String lastTempRequest = "tempKey";
	private static String fitbitlogin = "fitbitloginKey";
	private static String googlelogin = "googleloginKey";
	/**
	 * Stored values are addressed by these key strings, not by the field names; for example, the
	 * token lives under "passwordKey" and the user id under "showSkipKey", so changing a string
	 * orphans data already saved.
	 */
	private static String userid = "showSkipKey";


	public FitSharedPrefreces(Context context) {
		share = context.getSharedPreferences(MyPREFRENCES, Context.MODE_MULTI_PROCESS);
	}

	public String getAccess_token() {

		return share.getString(accesstoken, "");
	}

	public void setAccess_token(String token) {

		Editor edit = share.edit();
		edit.putString(accesstoken, token);
		edit.commit();
	}
	public long getLastTempRequest() {

		return share.getLong(lastTempRequest, 0);
	}

	public void setLastTempRequest(long timemillis) {

		Editor edit = share.edit();
		edit.putLong(lastTempRequest, timemillis);
		edit.commit();
	}
	public String getCurrentTemp() {

		return share.getString(currentTemp, "0");
	}

	public void setCurrentTemp(String temp) {

		Editor edit = share.edit();
		edit.putString(currentTemp, temp);
		edit.commit();
	}
	// userid

	public String getUser_id() {

		return share.getString(userid, "");
	}

	public void setUser_id(String token) {

		Editor edit = share.edit();
		edit.putString(userid, token);
		edit.commit();
	}
	// fitbit_login

	public boolean getFitbit_login() {

		return share.getBoolean(fitbitlogin, false);
	}
	public void setFitbit_login(Boolean token) {

		Editor edit = share.edit();
		edit.putBoolean(fitbitlogin, token);
		edit.commit();
	}

	public boolean getGoogle_login() {

		return share.getBoolean(googlelogin, false);
	}
	public void setGoogle_login(Boolean token) {

		Editor edit = share.edit();
		edit.putBoolean(googlelogin, token);
		edit.commit();
	}

	/**
	 * This flag's key is a literal repeated in the getter and the setter, so both must be edited
	 * together.
	 */
	public boolean isMevoBandConnected(){
		return share.getBoolean("setMevoBandConnected",false);
	}

	public void setMevoBandConnected(boolean isConnected){
		Editor edit = share.edit();
		edit.putBoolean("setMevoBandConnected", isConnected);
		edit.commit();
	}

}
