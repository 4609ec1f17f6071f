/*
 * Pushes locally pending pedometer inserts, updates and deletes to a REST server, and restores
 * rows from it when the local store is empty. Each intent carries a "category" extra that selects
 * one task. That task reads pending rows from FatToFitDB, wraps them as
 * {"userid":1,"detail":[...]} and posts the JSON under a "content" parameter, passing this service
 * to RestClient as the callback. getResponse receives the server reply with the same task code and
 * then marks, removes or inserts the returned rows in the database.
 */
package com.telvevel.mevo.padometer;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telvevel.mevo.model.PedometerEntity;
import com.telvevel.mevo.padometer.preferences.FatToFitDB;
import com.fenririx.apputil.MyLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncingService extends IntentService implements
		OnResponseObtained {

	/**
	 * Task codes serve both as the category extra and as the tag passed back to getResponse, so
	 * each must stay distinct.
	 */
	public static final int PEDOMETER_TASK_RESTORE = 1;
	public static final int PEDOMETER_TASK_DELETE = 2;
	public static final int PEDOMETER_TASK_UPDATE = 3;
	public static final int PEDOMETER_TASK_INSERT = 4;

	FatToFitDB db;
	String PEDOMETER_INSERT_URL = "http://sync-server.example/mapsserv/stayfit/rest/pedoMeterDetailsInsert";
	String PEDOMETER_UPDATE_URL = "http://sync-server.example/mapsserv/stayfit/rest/pedoMeterDetailsUpdate";
	String PEDOMETER_DELETE_URL = "http://sync-server.example/mapsserv/stayfit/rest/pedoMeterDetailsDelete";
	String PEDOMETER_RESTORE_URL = "http://sync-server.example/mapsserv/stayfit/rest/pedoMeterUserDetails";

	public SyncingService() {
		super("SyncingService");
		MyLogger.println("Inside sysncing service");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		MyLogger.println("Inside sysncing service oncreate");
		// The database helper is created once per service instance, before any intent is handled.
		if (db == null)
			db = new FatToFitDB(this);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Expects extras to be present; a missing "category" reads as 0 and falls through to the
		// default branch.
		Bundle bdl = intent.getExtras();
		int taskCategory = bdl.getInt("category");
		syncPedometerAll(taskCategory);
	}

	private void syncPedometerAll(int category) {
		// IntentService handles intents one at a time on its worker thread, so these task bodies
		// run one after another.
		switch (category) {
		case PEDOMETER_TASK_RESTORE:
			syncPedometerRestore();
			break;

		case PEDOMETER_TASK_DELETE:
			syncPedometerRemoved();
			break;

		case PEDOMETER_TASK_INSERT:
			syncPedometerInsert();
			break;

		case PEDOMETER_TASK_UPDATE:
			syncPedometerUpdates();
			break;

		default:
			break;
		}
	}

	private void syncPedometerRemoved() {

		ArrayList<PedoSyncResponseEntity> deleteCollection = db
				.getPedometerSyncDelete();
		// Nothing is sent when there are no pending deletes.
		if (deleteCollection != null && deleteCollection.size() > 0) {
			Gson gson = new Gson();
			String s;
			JSONObject combo = new JSONObject();
			JSONArray jarray = new JSONArray();
			try {
				combo.put("userid", 1);
				for (PedoSyncResponseEntity e : deleteCollection) {
					// Each entity goes through Gson to text and back into a JSONObject so it can
					// sit in the org.json array.
					s = gson.toJson(e, PedoSyncResponseEntity.class);
					JSONObject j =new JSONObject(s);
					jarray.put(j);

				}
				combo.put("detail", jarray);

				

			} catch (JSONException e) {
				e.printStackTrace();
			}
			RestClient client = new RestClient(PEDOMETER_DELETE_URL);
			// The whole batch travels as one string parameter named content, in a single request
			// per task.
			client.AddParam("content", combo.toString());
			client.appExecuter(RestClient.RequestMethod.POST, this,
					PEDOMETER_TASK_DELETE);
		}
	}

	private void syncPedometerUpdates() {
		MyLogger.println("Inside sync updates===");
		ArrayList<PedometerEntity> updatesCollection = db
				.getPedometerSyncUpdate();
		if (updatesCollection != null && updatesCollection.size() > 0) {
			Gson gson = new Gson();
			String jsonString;
			final JSONObject combo = new JSONObject();
			JSONArray jarray = new JSONArray();
			for (PedometerEntity e : updatesCollection) {
				jsonString = gson.toJson(e, PedometerEntity.class);
				MyLogger.println("Pedo Update String Entity==="
						+ e.getId());
				MyLogger.println("Pedo Update String==="
						+ jsonString);
				try {
					combo.put("userid", 1);
					JSONObject j =new JSONObject(jsonString);
					jarray.put(j);
					// Putting the same array on every pass leaves a single "detail" entry that
					// holds all rows.
					combo.put("detail", jarray);

				} catch (JSONException e1) {
					e1.printStackTrace();
				}

			}
			RestClient client = new RestClient(PEDOMETER_UPDATE_URL);
			client.AddParam("content", combo.toString());
			client.appExecuter(RestClient.RequestMethod.POST, this,
					PEDOMETER_TASK_UPDATE);
		}

	}

	private void syncPedometerInsert() {

		ArrayList<PedometerEntity> insertCollection = db
				.getPedometerForSync();
		if (insertCollection != null && insertCollection.size() > 0) {
			// Only fields marked with @Expose are serialised for inserts, unlike the plain Gson
			// used for updates and deletes.
			Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

			String jsonString;
			JSONObject combo = new JSONObject();
			JSONArray jarray = new JSONArray();
			for (PedometerEntity e : insertCollection) {
				jsonString = gson.toJson(e, PedometerEntity.class);
				try {
					combo.put("userid", 1);
					JSONObject j =new JSONObject(jsonString);
					jarray.put(j);
					combo.put("detail", jarray);
				} catch (JSONException e1) {
					MyLogger.println("Error Inside here at insert");
					e1.printStackTrace();
				}

			}
			MyLogger.println("Json string to send combo=="
					+ combo);
			RestClient client = new RestClient(PEDOMETER_INSERT_URL);
			client.AddParam("content", combo.toString());
			client.appExecuter(RestClient.RequestMethod.POST, this,
					PEDOMETER_TASK_INSERT);
		}

	}

	private void syncPedometerRestore() {

		MyLogger.println("Service Inside Restore 1");

		// Restore is requested only when the local pedometer table and the pending-delete list are
		// both empty.
		if (db.getPedometerCount() == 0 && db.getPedometerSyncDeleteCount() == 0) {
			MyLogger.println("Service Inside Restore  2");

			RestClient client = new RestClient(PEDOMETER_RESTORE_URL);
			// The user id is sent here as the string "1", while the other tasks put the number 1
			// inside the JSON body.
			client.AddParam("userid", "1");
			client.appExecuter(RestClient.RequestMethod.POST, this,
					PEDOMETER_TASK_RESTORE);
			
		}
	}

	@Override
	public void getResponse(String response, int task) {

		MyLogger.println("Response at service===" + task + "===="+ response);
		// Each branch reads "success" as text, parses it as a JSON array and makes one database
		// call per element.
		if (task == PEDOMETER_TASK_INSERT) {
			// mark the returned rows as synced
			try {

				// Any parse or database error is caught below and logged; rows handled before the
				// failure stay applied, and the remaining ones are not processed.
				JSONObject obj = new JSONObject(response);

				String s = obj.getString("success");
				JSONArray ar = new JSONArray(s);
				Gson gson = new Gson();
				PedoSyncResponseEntity sync = null;
				for (int i = 0; i < ar.length(); i++) {
					JSONObject object = ar.getJSONObject(i);
					sync = gson.fromJson(object.toString(),
							PedoSyncResponseEntity.class);
					db.updatePedometerSync(sync);
				}

			} catch (Exception e) {
				MyLogger.println("Error on sync insert== "
						+ e.getMessage());
			}

		} else if (task == PEDOMETER_TASK_UPDATE) {
			// drop the confirmed updates from the db

			try {

				JSONObject obj = new JSONObject(response);

				String s = obj.getString("success");
				JSONArray ar = new JSONArray(s);
				Gson gson = new Gson();
				PedoSyncResponseEntity sync = null;
				for (int i = 0; i < ar.length(); i++) {
					JSONObject object = ar.getJSONObject(i);
					sync = gson.fromJson(object.toString(),
							PedoSyncResponseEntity.class);
					db.deletePedoMeterUpdate(sync);
				}

			} catch (Exception e) {
				MyLogger.println("Error on sync update== "
						+ e.getMessage());
			}

		} else if (task == PEDOMETER_TASK_DELETE) {
			// drop the confirmed deletes from the db
			try {

				JSONObject obj = new JSONObject(response);

				String s = obj.getString("success");
				JSONArray ar = new JSONArray(s);
				Gson gson = new Gson();
				PedoSyncResponseEntity sync = null;
				for (int i = 0; i < ar.length(); i++) {
					JSONObject object = ar.getJSONObject(i);
					sync = gson.fromJson(object.toString(),
							PedoSyncResponseEntity.class);
					db.deletePedoMeterDelete(sync);
				}
			} catch (Exception e) {
				MyLogger.println("Error on sync delete== "
						+ e.getMessage());
			}

		} else if (task == PEDOMETER_TASK_RESTORE) {
			// insert the restored rows into the db

			try {

				JSONObject obj = new JSONObject(response);

				String s = obj.getString("success");
				JSONArray ar = new JSONArray(s);
				Gson gson = new Gson();
				PedometerEntity sync = null;
				for (int i = 0; i < ar.length(); i++) {
					JSONObject object = ar.getJSONObject(i);
					MyLogger.println("Person Json String==" + object.toString());
					// Restored rows are mapped to full PedometerEntity objects rather than sync
					// responses, and inserted with the "RESTORE" tag.
					sync = gson.fromJson(object.toString(), PedometerEntity.class);
					MyLogger.println("Restoring client id==="
							+ sync.getId());
					db.insertPedometer(sync, "RESTORE");
				}

			} catch (Exception e) {
				MyLogger
						.println("Error on sync restore== " + e.getMessage());
			}
		}

	}
}
