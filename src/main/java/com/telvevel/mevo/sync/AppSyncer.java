/*
 * Drives a two-way sync of the app's health logs with a remote server, one module at a time,
 * through a single chain of asynchronous requests. priorityFetch advances a step counter kept on
 * the instance. Steps 1 to 14 download a module's server data when its stored counter differs from
 * the server's, and steps 15 to 29 upload each module's pending local changes, built from the
 * AppSyncImpl queue and the module's DAO. Every request reports back through
 * onServerResponseSuccess or onServerResponseError, which apply the result and call priorityFetch
 * again, so only one request is in flight at a time and the step order is fixed. Upload replies
 * return pairs of local and server ids, which clear queue rows and store server ids through the
 * DAO field that sync() set before sending.
 */
package com.telvevel.mevo.sync;

import android.content.Context;

import com.google.gson.Gson;
import com.telvevel.mevo.dao.BodyStatsEntity;
import com.telvevel.mevo.dao.BodyStatsImpl;
import com.telvevel.mevo.dao.CoffeeDaoImpl;
import com.telvevel.mevo.dao.ExerciseDaoImpl;
import com.telvevel.mevo.dao.GreenTeaDaoImpl;
import com.telvevel.mevo.dao.JuicerDaoImpl;
import com.telvevel.mevo.dao.PedometerDaoImpl;
import com.telvevel.mevo.dao.RecipeDaoImpl;
import com.telvevel.mevo.dao.SleepEasyImpl;
import com.telvevel.mevo.dao.TipsDaoImpl;
import com.telvevel.mevo.dao.WaterDaoImpl;
import com.telvevel.mevo.dao.WorkoutImpl;
import com.telvevel.mevo.dao.WorkoutNewImpl;
import com.telvevel.mevo.dao.WtDaoImpl;
import com.telvevel.mevo.model.AppSyncEntity;
import com.telvevel.mevo.model.CoffeeEntity;
import com.telvevel.mevo.model.FoodAddedEntity;
import com.telvevel.mevo.model.GreenEntity;
import com.telvevel.mevo.model.JuicerEntity;
import com.telvevel.mevo.model.PedoLogsEntity;
import com.telvevel.mevo.model.SleepEntity;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.model.WaterLogsEntity;
import com.telvevel.mevo.model.WorkoutDiaryEntity;
import com.telvevel.mevo.weighttrackerNew.HistoryEntity;
import com.telvevel.mevo.workoutlatest.MySet;
import com.telvevel.mevo.workoutlatest.WorkoutPlan;
import com.fenririx.appdashboard.SynchPrompt;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appdb.FatToFitDB;
import com.fenririx.appdb.SettingSharedData;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.profileSetup.LoadingScreen;
import com.fenririx.server.utils.Utils;
import com.jalvefen.demonew.dao.BandDaoImpl;
import com.jalvefen.demonew.dao.BandSleepDaoImpl;
import com.jalvefen.demonew.dao.BandSleepEntity;
import com.jalvefen.demonew.dao.BandSyncDataEntity;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the VolleyClient callback, so it receives the reply to every request it makes.
 * fetchCount, syncCounter and the DAO fields persist between calls, so one instance carries the
 * state of one run of the chain.
 */
public class AppSyncer implements IResponseUpdater
{

	Context mContext;
	VolleyClient client;
	AppSyncImpl syncDB;
	Gson gson;
	/**
	 * Local ids of queue rows put into upload batches. Each upload appends to it, but only the
	 * wrist, green tea, coffee and water uploads clear it first, so ids from modules uploaded
	 * earlier can remain in the list.
	 */
	ArrayList<Long> localIdList=new ArrayList<Long>();
	AppSharedData sharedData;
	SettingSharedData settingSharedData;

	public AppSyncer(Context c)
	{
		mContext = c;
		// Passing this object as the listener routes every reply, errors included, back here, and
		// that is what keeps the step chain moving.
		client = new VolleyClient(mContext, this);
		// Per-module queue of pending local changes. isSynced decides whether a module has
		// anything to upload, getAllDataToSync lists its rows, and deleteSyncingData drops a row
		// once the server has acknowledged it.
		syncDB = new AppSyncImpl(c);
		gson = new Gson();
		sharedData = new AppSharedData(c);
		settingSharedData = new SettingSharedData(c);
	}
	/**
	 * Posts one upload batch. The tag is ClientServer_ followed by the module id, so moduleId 13
	 * gives ClientServer_13. onServerResponseSuccess compares the reply's tag with exact strings
	 * to decide which module's queue and DAO to update.
	 */
	private void makeServerRequest(String requestParam, int moduleId)
	{
		MyLogger.println("Sync VitaTrack Data Request Param = " + moduleId
				+ "==" + requestParam);
		
		client.makeRequest("https://srv.healthsync.example/api/v3.0/syncClientToServer", requestParam,
				"ClientServer_" + moduleId, false,
				VolleyClient.PromptTypes.None, AppConstants.LABEL_NONE);
	}

	/**
	 * Starts at the calories upload rather than at step 1. When its reply arrives, priorityFetch
	 * increments fetchCount from its current value, so on a new instance the chain continues at
	 * step 1 and runs through every download and upload step after it.
	 */
	public void pushAllDataToServer()
	{
		
		syncModule(AppConstants.SYNC_MODULE_CALORIES);
	}
	
	/**
	 * Shared entry into sync(), used both by priorityFetch and by outside callers.
	 */
	public void syncModule(int module)
	{
		
		sync(module);
	}
	
	/**
	 * These DAO fields are assigned inside sync() while a module's batch is built, and read again
	 * in getDataInJson and removeAllSyncedData. Both of those later uses depend on the assignment
	 * having happened on this same instance for the same module.
	 */
	WorkoutImpl workoutDiaryDB;
	WorkoutNewImpl workoutNewDiaryDB;
	WtDaoImpl weightTrackerDB;
	RecipeDaoImpl recipeDB;
	BandDaoImpl bandDB;
	PedometerDaoImpl pedoDB;
	FatToFitDB calorieDB;
	ExerciseDaoImpl exerciseDB;
	BandSleepDaoImpl sleepDB;
	BodyStatsImpl statsDB;
	TipsDaoImpl tipsDB;
	/**
	 * Server-side counters handed in by fetchAllDataFromServer. While this is null, every download
	 * step runs without comparing counters.
	 */
	SyncModuleCounter syncCounter;
	/**
	 * Uploads one module's pending changes, and every case follows the same pattern. If the queue
	 * reports pending data, the case creates the module's DAO, turns each queue row into JSON with
	 * getDataInJson, wraps the rows as {"sync": [...]} and sends them. If nothing is pending, or
	 * an exception is caught, it advances the chain directly. Once a request is sent, the chain
	 * advances only when that request's reply or error arrives.
	 */
	private void sync(int moduleId) {
		System.out.println("Sync Module == 11===="+moduleId);
		switch (moduleId) {
		case AppConstants.SYNC_MODULE_CALORIES: {
			boolean isSynced = syncDB.isSynced(moduleId);
			MyLogger.println("is synced SYNC_MODULE_CALORIES=  " + isSynced);
			try {
				if (!isSynced) {
					ArrayList<AppSyncEntity> list = syncDB.getAllDataToSync(moduleId);
					// The DAO must exist before the loop, because getDataInJson reads it for every
					// row and removeAllSyncedData reuses the same instance when the reply comes
					// back.
					calorieDB = new FatToFitDB(mContext);
					JSONArray array = new JSONArray();

					for (AppSyncEntity entity : list) {
						localIdList.add(entity.getLocalId());
						System.out
								.println("Calories Syncing Values are = inside "
										+ entity.toString());
						// getDataInJson returns a JSON string that replaces the row's value. The
						// row, serialised by Gson, then carries the record as a nested string
						// inside its own JSON.
						String finalReqParam = getDataInJson(entity);
						entity.setValue(finalReqParam);
						String str = gson.toJson(entity);
						MyLogger.println("Calories Syncing Values are = " + str);
						// Parsing the Gson output back into a JSONObject makes the array hold real
						// objects. Malformed output throws here and lands in the catch, which
						// skips to the next step.
						array.put(new JSONObject(str));
					}
					JSONObject obj = new JSONObject();
					obj.put("sync", array);

					// The batch is sent even when the list is empty, in which case the body is
					// {"sync":[]}, and the reply to it still advances the chain.
					makeServerRequest(obj.toString(), moduleId);
					MyLogger.println("Calorise  array = " + array.toString());
				} else {
					// Nothing is queued, so the chain moves on without a network call. The catch
					// below does the same, so a failing row does not stop the sequence.
					goForNext(moduleId);
				}
			} catch (Exception e) {
				goForNext(moduleId);
				MyLogger.println("Syncer error = " + e.getMessage());
			}

			break;
		}
		case AppConstants.SYNC_MODULE_WEIGHTTRACKER: {
			boolean isSynced = syncDB.isSynced(moduleId);
			MyLogger.println("is synced SYNC_MODULE_WeightTracker=  " + isSynced);
			try {
				if (!isSynced) {
					ArrayList<AppSyncEntity> list = syncDB.getAllDataToSync(moduleId);
					weightTrackerDB = new WtDaoImpl(mContext);
					JSONArray array = new JSONArray();

					for (AppSyncEntity entity : list) {
						localIdList.add(entity.getLocalId());
						MyLogger.println("WeightTracker Syncing Values are = inside "
								+ entity.toString());
						// For weight entries, getDataInJson also reads the image file named in the
						// record, so this loop does file I/O for each row. An exception from that
						// work is caught below and the module is skipped.
						String finalReqParam = getDataInJson(entity);
						entity.setValue(finalReqParam);
						String str = gson.toJson(entity);
						MyLogger.println("pedo Syncing Values are = " + str);
						array.put(new JSONObject(str));

					}
					JSONObject obj = new JSONObject();
					obj.put("sync", array);

					makeServerRequest(obj.toString(), moduleId);
					MyLogger.println("pedo  array = " + array.toString());
				} else {
					goForNext(moduleId);
				}
			} catch (Exception e) {
				goForNext(moduleId);
				MyLogger.println("Syncer error = pedo=" + e.getMessage());
			}
			break;
		}
		case AppConstants.SYNC_MODULE_PEDOMETER: {
			boolean isSynced = syncDB.isSynced(moduleId);
			MyLogger.println("is synced SYNC_MODULE_Pedometer=  " + isSynced);
			try {
				if (!isSynced) {
					ArrayList<AppSyncEntity> list = syncDB.getAllDataToSync(moduleId);
					// The pedometer DAO set here is the one removeAllSyncedData later uses to
					// store the server ids returned for these rows.
					pedoDB = new PedometerDaoImpl(mContext);
					JSONArray array = new JSONArray();

					for (AppSyncEntity entity : list) {
						localIdList.add(entity.getLocalId());
						MyLogger.println("pedo Syncing Values are = inside "
								+ entity.toString());
						String finalReqParam = getDataInJson(entity);
						entity.setValue(finalReqParam);
						String str = gson.toJson(entity);
						MyLogger.println("pedo Syncing Values are = " + str);
						array.put(new JSONObject(str));

					}
					JSONObject obj = new JSONObject();
					obj.put("sync", array);

					makeServerRequest(obj.toString(), moduleId);
					MyLogger.println("pedo  array = " + array.toString());
				} else {
					goForNext(moduleId);
				}
			} catch (Exception e) {
				goForNext(moduleId);
				MyLogger.println("Syncer error = pedo=" + e.getMessage());
			}

			break;
		}
		case AppConstants.SYNC_MODULE_EXERCISE: {
			boolean isSynced = syncDB.isSynced(moduleId);
			MyLogger.println("is synced SYNC_MODULE_CALORIES= execise= "
					+ isSynced);
			try {
				if (!isSynced) {
					ArrayList<AppSyncEntity> list = syncDB.getAllDataToSync(moduleId);
					exerciseDB = new ExerciseDaoImpl(mContext);
					JSONArray array = new JSONArray();

					for (AppSyncEntity entity : list) {
						localIdList.add(entity.getLocalId());
						System.out
								.println("Calories Syncing Values are = inside "
										+ entity.toString());
						String finalReqParam = getDataInJson(entity);
						entity.setValue(finalReqParam);
						MyLogger.println("Exercise Syncing Values are = "
								+ entity.toString());
						// Unlike the other modules, the row is rebuilt from entity.toString()
						// rather than from Gson output. AppSyncEntity.toString must therefore
						// produce valid JSON for this line to parse; otherwise the catch skips the
						// module.
						array.put(new JSONObject(entity.toString()));
					}
					JSONObject obj = new JSONObject();
					obj.put("sync", array);

					makeServerRequest(obj.toString(), moduleId);
					MyLogger.println("Exercise  array = " + array.toString());
				} else {
					goForNext(moduleId);
				}
			} catch (Exception e) {
				goForNext(moduleId);
				MyLogger.println("Syncer error = " + e.getMessage());
			}

			break;
		}
		case AppConstants.SYNC_MODULE_WRIST: {
			boolean isSynced = syncDB.isSynced(moduleId);
			MyLogger.println("is synced  SYNC_MODULE_WRIST=  " + isSynced);
			try {
				if (!isSynced) {
					ArrayList<AppSyncEntity> list = syncDB.getAllDataToSync(moduleId);
					bandDB = new BandDaoImpl(mContext);
					JSONArray array = new JSONArray();

					// Drops ids collected by earlier modules before this batch's ids are gathered.
					if (localIdList != null) localIdList.clear();
					for (AppSyncEntity entity : list) {
						localIdList.add(entity.getLocalId());

						String finalReqParam = getDataInJson(entity);

						entity.setValue(finalReqParam);
						String str = gson.toJson(entity);
						MyLogger.println("Syncing Values are = " + str);
						array.put(new JSONObject(str));
					}
					JSONObject obj = new JSONObject();
					obj.put("sync", array);

					makeServerRequest(obj.toString(), moduleId);
					MyLogger.println("wrist Easy array = " + array);
				} else {
					goForNext(moduleId);
				}
			} catch (Exception e) {
				goForNext(moduleId);
				MyLogger.println("Syncer error = wrist=" + e.getMessage());
			}

			break;
		}
		case AppConstants.SYNC_MODULE_BODY: {
			boolean isSynced = syncDB.isSynced(moduleId);
			MyLogger.println("is synced SYNC_MODULE_BodyStats =  " + isSynced);
			try {
				if (!isSynced) {
					ArrayList<AppSyncEntity> list = syncDB.getAllDataToSync(moduleId);
					// Body stats rows are serialised from the whole record that getDataInJson
					// reads through this DAO.
					statsDB = new BodyStatsImpl(mContext);
					JSONArray array = new JSONArray();

					for (AppSyncEntity entity : list) {
						localIdList.add(entity.getLocalId());
						System.out
								.println("SYNC_MODULE_BODY_STATS Syncing Values are = inside "
										+ entity.toString());
						String finalReqParam = getDataInJson(entity);
						entity.setValue(finalReqParam);
						String str = gson.toJson(entity);
						MyLogger.println("SYNC_MODULE_BODY_STATS Syncing Values are = "
								+ str);
						array.put(new JSONObject(str));
					}
					MyLogger.println("SYNC_MODULE_BODY_STATS  array = 1111");
					JSONObject obj = new JSONObject();
					obj.put("sync", array);

					makeServerRequest(obj.toString(), moduleId);
					MyLogger.println("SYNC_MODULE_BODY_STATS  array = 222");
					System.out.println("SYNC_MODULE_BODY_STATS  array = "
							+ array.toString());
				} else {
					goForNext(moduleId);
				}
			} catch (Exception e) {
				goForNext(moduleId);
				MyLogger.println("Syncer error SYNC_MODULE_BODY_STATS = "
						+ e.getMessage());
			}

			break;
		}
		case AppConstants.SYNC_MODULE_JUICE: {
			boolean isSynced = syncDB.isSynced(moduleId);
			MyLogger.println("is synced SYNC_MODULE_JUICE=  " + isSynced);
			try {
				if (!isSynced) {
					ArrayList<AppSyncEntity> list = syncDB.getAllDataToSync(moduleId);
					// juiceDB is declared further down with the other late DAO fields. It has to
					// be set here because both getDataInJson and removeAllSyncedData read it for
					// juice rows.
					juiceDB = new JuicerDaoImpl(mContext);
					JSONArray array = new JSONArray();

					for (AppSyncEntity entity : list) {
						localIdList.add(entity.getLocalId());
						System.out
								.println("SYNC_MODULE_WORKOUTDIARY Syncing Values are = inside "
										+ entity.toString());
						String finalReqParam = getDataInJson(entity);
						entity.setValue(finalReqParam);
						String str = gson.toJson(entity);
						MyLogger.println("SYNC_MODULE_JUICE Syncing Values are = "
								+ str);
						array.put(new JSONObject(str));
						MyLogger.println("SYNC_MODULE_JUICE  array = 222");
					}
					MyLogger.println("SYNC_MODULE_JUICE  array = 1111");
					JSONObject obj = new JSONObject();
					obj.put("sync", array);

					makeServerRequest(obj.toString(), moduleId);
					MyLogger.println("SYNC_MODULE_JUICE  array = "
							+ array.toString());
				} else {
					goForNext(moduleId);
				}
			} catch (Exception e) {
				goForNext(moduleId);
				MyLogger.println("Syncer error SYNC_MODULE_JUICE = "
						+ e.getMessage());
			}

			break;
		}
		case AppConstants.SYNC_MODULE_WRIST_SLEEP: {
			boolean isSynced = syncDB.isSynced(moduleId);
			MyLogger.println("is synced SYNC_MODULE_WRIST_SLEEP=  " + isSynced);
			try {
				if (!isSynced) {
					ArrayList<AppSyncEntity> list = syncDB.getAllDataToSync(moduleId);
					// Wrist sleep deletes get an empty value from getDataInJson, so those rows
					// reach the server with an empty value field.
					sleepDB = new BandSleepDaoImpl(mContext);
					JSONArray array = new JSONArray();

					for (AppSyncEntity entity : list) {
						localIdList.add(entity.getLocalId());
						System.out
								.println("SYNC_MODULE_WRIST_SLEEP Syncing Values are = inside "
										+ entity.toString());
						String finalReqParam = getDataInJson(entity);
						entity.setValue(finalReqParam);
						String str = gson.toJson(entity);
						MyLogger.println("SYNC_MODULE_WRIST_SLEEP Syncing Values are = "
								+ str);
						array.put(new JSONObject(str));
						MyLogger.println("SYNC_MODULE_WRIST_SLEEP  array = 222");
					}
					MyLogger.println("SYNC_MODULE_WRIST_SLEEP  array = 1111");
					JSONObject obj = new JSONObject();
					obj.put("sync", array);

					makeServerRequest(obj.toString(), moduleId);
					System.out
							.println("SYNC_MODULE_WRIST_SLEEP  array = "
									+ array.toString());
				} else {
					goForNext(moduleId);
				}
			} catch (JSONException e) {
				goForNext(moduleId);
				MyLogger.println("Syncer error SYNC_MODULE_WRIST_SLEEP = "
						+ e.getMessage());
			}

			break;
		}

		case AppConstants.SYNC_MODULE_RECIPESTUFF: {
			System.out.println("Sync Module == 11====SYNC_MODULE_RECIPESTUFF");
			String str;
			String finalReqParam;
			boolean isSynced = syncDB.isSynced(moduleId);
			MyLogger.println("is synced SYNC_MODULE_RECIPESTUFF=  " + isSynced);
			try {
				if (!isSynced) {
					ArrayList<AppSyncEntity> list = syncDB.getAllDataToSync(moduleId);
					// Recipe rows carry only ids, built in getDataInJson, never a full record
					// body.
					recipeDB = new RecipeDaoImpl(mContext);
					JSONArray array = new JSONArray();

					for (AppSyncEntity entity : list) {
						localIdList.add(entity.getLocalId());
						MyLogger.println("SYNC_MODULE_RECIPESTUFF Syncing Values are = inside "
								+ entity.toString()+"==="+entity.getLocalId());
						finalReqParam = getDataInJson(entity);
						entity.setValue(finalReqParam);
						str = gson.toJson(entity);
						MyLogger.println("SYNC_MODULE_RECIPESTUFF Syncing Values are = "
								+ str);
						array.put(new JSONObject(str));
					}
					JSONObject obj = new JSONObject();
					obj.put("sync", array);
					makeServerRequest(obj.toString(), moduleId);
					MyLogger.println("SYNC_MODULE_RECIPESTUFF  array = "
							+ array.toString());
				} else {
					goForNext(moduleId);
				}
			} catch (Exception e) {
				goForNext(moduleId);
				MyLogger.println("Syncer error = SYNC_MODULE_TIPS="
						+ e.getMessage());
			}		
			break;
		}	
		case AppConstants.SYNC_MODULE_SLEEPEASY: {
			boolean isSynced = syncDB.isSynced(moduleId);
			MyLogger.println("is synced =  " + isSynced);
			// This case has no else branch, and its catch does not call goForNext. When nothing is
			// pending, or an error occurs, no further step is started from here.
			if (!isSynced) {
				try {
					ArrayList<AppSyncEntity> list = syncDB
							.getAllDataToSync(moduleId);
					sleepEasyDB = new SleepEasyImpl(mContext);
					JSONArray array = new JSONArray();

					for (AppSyncEntity entity : list) {
						localIdList.add(entity.getLocalId());
						String finalReqParam = getDataInJson(entity);
						// Every row is marked as an insert before serialising, whatever operation
						// it was queued with.
						entity.setOperationType(AppConstants.OPERATION_TYPE_INSERT);
						entity.setValue(finalReqParam);
						String str = gson.toJson(entity);
						MyLogger.println("Syncing Values are 1= " + str);
						array.put(new JSONObject(str));
					}
					JSONObject obj = new JSONObject();
					obj.put("sync", array);
					makeServerRequest(obj.toString(), moduleId);
					MyLogger.println("Sleep Easy array = " + array.toString());
				} catch (Exception e) {
					MyLogger.println("Syncer error = " + e.getMessage());
				}
			}
			break;
		}
		
		case AppConstants.SYNC_MODULE_GREENTEA: {
			boolean isSynced = syncDB.isSynced(moduleId);
			MyLogger.println("is synced  SYNC_MODULE_GREENTEA=  " + isSynced);
			try {
				if (!isSynced) {
					ArrayList<AppSyncEntity> list = syncDB.getAllDataToSync(moduleId);
					greenTeaDB = new GreenTeaDaoImpl(mContext);
					JSONArray array = new JSONArray();

					// Clears ids from earlier modules, like the wrist, coffee and water cases do.
					if (localIdList != null) localIdList.clear();
					for (AppSyncEntity entity : list) {
						localIdList.add(entity.getLocalId());

						String finalReqParam = getDataInJson(entity);

						entity.setValue(finalReqParam);
						String str = gson.toJson(entity);
						MyLogger.println("Syncing Values are = " + str);
						array.put(new JSONObject(str));
					}
					JSONObject obj = new JSONObject();
					obj.put("sync", array);

					makeServerRequest(obj.toString(), moduleId);
					MyLogger.println("Greentea Easy array = " + array.toString());
				} else {
					goForNext(moduleId);
				}
			} catch (Exception e) {
				goForNext(moduleId);
				MyLogger.println("Syncer error = SYNC_MODULE_GREENTEA="
						+ e.getMessage());
			}

			break;
		}
		case AppConstants.SYNC_MODULE_COFFEE: {
			boolean isSynced = syncDB.isSynced(moduleId);
			MyLogger.println("is synced  SYNC_MODULE_GREENTEA=  " + isSynced);
			try {
				if (!isSynced) {
					ArrayList<AppSyncEntity> list = syncDB.getAllDataToSync(moduleId);
					// coffeeDB is kept so removeAllSyncedData can write the server ids returned
					// for these rows.
					coffeeDB = new CoffeeDaoImpl(mContext);
					JSONArray array = new JSONArray();

					if (localIdList != null) localIdList.clear();
					for (AppSyncEntity entity : list) {
						localIdList.add(entity.getLocalId());

						String finalReqParam = getDataInJson(entity);

						entity.setValue(finalReqParam);
						String str = gson.toJson(entity);
						MyLogger.println("Syncing Values are = " + str);
						array.put(new JSONObject(str));
					}
					JSONObject obj = new JSONObject();
					obj.put("sync", array);

					makeServerRequest(obj.toString(), moduleId);
					MyLogger.println("Greentea Easy array = " + array.toString());
				} else {
					goForNext(moduleId);
				}
			} catch (Exception e) {
				goForNext(moduleId);
				MyLogger.println("Syncer error = SYNC_MODULE_GREENTEA="
						+ e.getMessage());
			}

			break;
		}
		case AppConstants.SYNC_MODULE_WATER: {

			boolean isSynced = syncDB.isSynced(moduleId);
			MyLogger.println("is synced  water=  " + isSynced);
			try {
				if (!isSynced) {
					ArrayList<AppSyncEntity> list = syncDB.getAllDataToSync(moduleId);
					// waterDB must be assigned here before getDataInJson reads water records, and
					// it is reused when the reply arrives.
					waterDB = new WaterDaoImpl(mContext);
					JSONArray array = new JSONArray();

					if (localIdList != null) localIdList.clear();
					for (AppSyncEntity entity : list) {
						localIdList.add(entity.getLocalId());

						String finalReqParam = getDataInJson(entity);

						entity.setValue(finalReqParam);
						String str = gson.toJson(entity);
						MyLogger.println("Syncing Values are = " + str);
						array.put(new JSONObject(str));
					}
					JSONObject obj = new JSONObject();
					obj.put("sync", array);

					makeServerRequest(obj.toString(), moduleId);
					MyLogger.println("Water Easy array = " + array.toString());
				} else {
					goForNext(moduleId);
				}
			} catch (Exception e) {
				goForNext(moduleId);
				MyLogger.println("Syncer error = water=" + e.getMessage());
			}

			break;
		}
		// A module id without a case sends nothing and does not call goForNext, so a chain that
		// reaches it stops there.
		default:
			break;
		}
	}
	/**
	 * Handles the success reply to every request this object made. Upload tags (ClientServer_ plus
	 * a module id) remove acknowledged queue rows and store server ids. Download tags (Server:
	 * plus a number) hand the payload to a new ServerToClientSync for that module. A null reply,
	 * or one that is a single character or less once trimmed, skips both kinds of handling; "[]"
	 * has length 2 and still passes, giving an empty loop.
	 */
	@Override
	public void onServerResponseSuccess(String serverTag, String response) {
		System.out.println("<<<< sync data in appsyncer : "+serverTag+" << ==>> "+response);
		if(response!=null && response.trim().length()>1)
		{
			// Tags are compared ignoring case and must match exactly the strings built in
			// makeServerRequest and the get...Data methods. A tag with no matching branch is only
			// logged.
			if (serverTag.equalsIgnoreCase("ClientServer_22")) {
				removeAllSyncedData(response,AppConstants.SYNC_MODULE_SLEEPEASY);
			} else if (serverTag.equalsIgnoreCase("ClientServer_15")) {
				removeAllSyncedData(response,AppConstants.SYNC_MODULE_WATER);
			} else if (serverTag.equalsIgnoreCase("ClientServer_19")) {
				removeAllSyncedData(response,AppConstants.SYNC_MODULE_GREENTEA);
			} else if (serverTag.equalsIgnoreCase("ClientServer_21")) {
				removeAllSyncedData(response,AppConstants.SYNC_MODULE_COFFEE);
			}else if (serverTag.equalsIgnoreCase("ClientServer_11")) {
				removeAllSyncedData(response,AppConstants.SYNC_MODULE_CALORIES);
			} else if (serverTag.equalsIgnoreCase("ClientServer_12")) 
			{
				removeAllSyncedData(response,AppConstants.SYNC_MODULE_EXERCISE);
			}
			else if (serverTag.equalsIgnoreCase("ClientServer_13")) 
			{
				
				removeAllSyncedData(response,AppConstants.SYNC_MODULE_PEDOMETER);
				
			}
			else if (serverTag.equalsIgnoreCase("ClientServer_17")) 
			{
				
				removeAllSyncedData(response,AppConstants.SYNC_MODULE_RECIPESTUFF);
				
			}
			else if (serverTag.equalsIgnoreCase("ClientServer_199")) 
			{
				
				removeAllSyncedData(response,AppConstants.SYNC_MODULE_WEIGHTTRACKER);
			}
			else if (serverTag.equalsIgnoreCase("ClientServer_14")) 
			{
				removeAllSyncedData(response,AppConstants.SYNC_MODULE_WRIST);
			}
			else if (serverTag.equalsIgnoreCase("ClientServer_10")) 
			{
				removeAllSyncedData(response,AppConstants.SYNC_MODULE_JUICE);
			}
			else if (serverTag.equalsIgnoreCase("ClientServer_8")) 
			{
				removeAllSyncedData(response,AppConstants.SYNC_MODULE_BODY);
			}
			else if (serverTag.equalsIgnoreCase("ClientServer_9")) 
			{
				removeAllSyncedData(response,AppConstants.SYNC_MODULE_WRIST_SLEEP);
			}
			
			else if (serverTag.equalsIgnoreCase("Server:22")) {
				// A fresh ServerToClientSync is created for each reply and receives the module
				// constant together with the raw payload.
				new ServerToClientSync(mContext).startSyncing(
						AppConstants.SYNC_MODULE_SLEEPEASY, response);
			} else if (serverTag.equalsIgnoreCase("Server:15")) {
				new ServerToClientSync(mContext).startSyncing(
						AppConstants.SYNC_MODULE_WATER, response);
			} else if (serverTag.equalsIgnoreCase("Server:19")) {
				new ServerToClientSync(mContext).startSyncing(
						AppConstants.SYNC_MODULE_GREENTEA, response);
			} else if (serverTag.equalsIgnoreCase("Server:14")) {
				new ServerToClientSync(mContext).startSyncing(
						AppConstants.SYNC_MODULE_WRIST, response);
			} 
			else if (serverTag.equalsIgnoreCase("Server:11")) 
			{
				new ServerToClientSync(mContext).startSyncing(
						AppConstants.SYNC_MODULE_CALORIES, response);
			} 
			else if (serverTag.equalsIgnoreCase("Server:12")) 
			{
				new ServerToClientSync(mContext).startSyncing(
						AppConstants.SYNC_MODULE_EXERCISE,
						response);
			} 
			else if (serverTag.equalsIgnoreCase("Server:13")) {
				new ServerToClientSync(mContext).startSyncing(
						AppConstants.SYNC_MODULE_PEDOMETER, response);
			} 
			else if (serverTag.equalsIgnoreCase("Server:199")) 
			{
				
				new ServerToClientSync(mContext).startSyncing(
						AppConstants.SYNC_MODULE_WEIGHTTRACKER, response);
				
			}
			else if (serverTag.equalsIgnoreCase("Server:17")) 
			{
				new ServerToClientSync(mContext).startSyncing(
						AppConstants.SYNC_MODULE_RECIPESTUFF, response);
				
			}
			else if (serverTag.equalsIgnoreCase("Server:10")) 
			{
				new ServerToClientSync(mContext).startSyncing(
						AppConstants.SYNC_MODULE_JUICE, response);
			}
			else if (serverTag.equalsIgnoreCase("Server:9")) 
			{
				new ServerToClientSync(mContext).startSyncing(
						AppConstants.SYNC_MODULE_WRIST_SLEEP, response);
			}
			else if (serverTag.equalsIgnoreCase("Server:8")) 
			{
				new ServerToClientSync(mContext).startSyncing(
						AppConstants.SYNC_MODULE_BODY, response);
			}
			else if (serverTag.equalsIgnoreCase("Server:21")) 
			{
				new ServerToClientSync(mContext).startSyncing(
						AppConstants.SYNC_MODULE_COFFEE, response);
			}
		}
		// Logging only; the two sync directions are told apart by the upload tag prefix.
		if(serverTag.contains("ClientServer_"))
		{
			MyLogger.println("Sync VitaTrack Data Response ClientToServer= "+ serverTag+"==="+response);	
		}
		else
		{
			MyLogger.println("Sync VitaTrack Data Response ServerToClient= "+ serverTag+"==="+response);
		}
		
		// Runs after every success whatever the tag or payload, so even a reply that changed
		// nothing moves the chain to its next step.
		priorityFetch();
	}
	/**
	 * Expects a JSON array of pairs [localId, serverId]. For [[5,901],[6,902]], the queue row with
	 * local id 5 is deleted and the module's DAO records 901 as the server id of record 5, and
	 * likewise 6 with 902. One AppSyncEntity is reused for every delete, with email and module
	 * fixed up front and only the local id changing. A parse error stops the loop at that pair,
	 * leaving earlier pairs applied and later ones untouched.
	 */
	private void removeAllSyncedData(String jsonResp, int moduleName)
	{
		try {
			JSONArray obj=new JSONArray(jsonResp);
			AppSyncEntity entity=new AppSyncEntity();
			entity.setEmail(UserDetailEntity.getInstance(mContext).getEmail());
			entity.setModuleName(moduleName);
			for(int size=0;size<obj.length();size++)
			{
				JSONArray arr=obj.getJSONArray(size);
				// getLong throws when a pair has fewer than two entries or a value that is not a
				// number, which ends the whole loop through the catch.
				long deleteId=arr.getLong(0);
				long value=arr.getLong(1);
				MyLogger.println("Delete Id==="+deleteId+"==="+value);
				entity.setLocalId(deleteId);
				syncDB.deleteSyncingData(entity);

				// Uses the DAO field that sync() assigned when this module's batch was built. For
				// a module not listed below, only its queue rows are removed.
				if (moduleName == AppConstants.SYNC_MODULE_WATER) {
					waterDB.updateServerId(deleteId, value);
				} else if (moduleName == AppConstants.SYNC_MODULE_GREENTEA) {
					greenTeaDB.updateServerId(deleteId, value);
				} else if (moduleName == AppConstants.SYNC_MODULE_COFFEE) {
					coffeeDB.updateServerId(deleteId, value);
				} else if (moduleName == AppConstants.SYNC_MODULE_SLEEPEASY) {
					sleepEasyDB.updateServerId(deleteId, value);
				} else if (moduleName == AppConstants.SYNC_MODULE_CALORIES) {
					calorieDB.updateServerId(deleteId, value);
				} else if (moduleName == AppConstants.SYNC_MODULE_EXERCISE) {
					exerciseDB.updateServerId(deleteId, value);
				} else if (moduleName == AppConstants.SYNC_MODULE_PEDOMETER) {
					pedoDB.updateServerId(deleteId, value);
				} else if (moduleName == AppConstants.SYNC_MODULE_RECIPESTUFF) {
					recipeDB.updateServerId(deleteId, value);
				} else if (moduleName == AppConstants.SYNC_MODULE_WRIST) {
					bandDB.updateServerId(deleteId, value);
				} else if (moduleName == AppConstants.SYNC_MODULE_WEIGHTTRACKER) {
					weightTrackerDB.updateServerId(deleteId, value);
				} else if (moduleName == AppConstants.SYNC_MODULE_JUICE) {
					juiceDB.updateServerId(deleteId, value);
				} else if (moduleName == AppConstants.SYNC_MODULE_BODY) {
					statsDB.updateServerId(deleteId, value);
				} else if (moduleName == AppConstants.SYNC_MODULE_WRIST_SLEEP) {
					sleepDB.updateServerId(deleteId, value);
				}
			}
			
		} catch (JSONException e) {
			MyLogger.println("Exception on deletion == moduleName="+ e.getMessage());
			e.printStackTrace();
		}
	}
	/**
	 * Errors are only logged. No queue rows are deleted, and the chain still advances to the next
	 * step.
	 */
	@Override
	public void onServerResponseError(String tag, String mesage) {
		MyLogger.println("Sync Server REsponse =Error "+ tag+"===="+mesage);
		priorityFetch();
	}
	/**
	 * Same role as the DAO fields above: assigned in sync() for their modules and reused both to
	 * build rows and to handle replies.
	 */
	WaterDaoImpl waterDB;
	CoffeeDaoImpl coffeeDB;
	GreenTeaDaoImpl greenTeaDB;
	SleepEasyImpl sleepEasyDB;
	JuicerDaoImpl juiceDB;
	/**
	 * Builds the JSON payload for one queue row by loading the record with its local id from the
	 * module's DAO. Most modules serialise the whole record with Gson, while calories, juice and
	 * exercise use SyncRequestParam builders. Deletes for recipe, calories, juice and exercise
	 * send an object holding the local id under both keys, and a wrist sleep delete returns the
	 * empty value noted below. Modules without a case return the initial value unchanged.
	 */
	private String getDataInJson(AppSyncEntity entity) {
		String finalReqParam = "";
		switch (entity.getModuleName()) {
		case AppConstants.SYNC_MODULE_WATER: {

			// If the DAO returns null, the log line throws a NullPointerException, which the
			// caller in sync() catches, skipping the module.
			WaterLogsEntity.WaterEntity waterEntity = waterDB.getWaterDetail(entity.getLocalId());
				finalReqParam=gson.toJson(waterEntity);
				MyLogger.println("Data to sync is = water"+waterEntity.getWaterVolume()+"==="+finalReqParam);
			break;
		}
		case AppConstants.SYNC_MODULE_SLEEPEASY: {
			SleepEntity sleepEntity = sleepEasyDB.getSleepingHistory(entity.getLocalId());
			finalReqParam =gson.toJson(sleepEntity);
			break;
		}
		case AppConstants.SYNC_MODULE_RECIPESTUFF: {
			try {
				
				// Both keys are filled with the local id, so local id 42 gives
				// {"id":42,"serverId":42}.
				if(entity.getOperationType()==AppConstants.OPERATION_TYPE_DELETE)
				{
					JSONObject obj=new JSONObject();
					try {
					obj.put("id",entity.getLocalId());
					obj.put("serverId",entity.getLocalId());
					MyLogger.println("Delete json Obj SYNC_MODULE_TIPS==" + obj.toString());
					return obj.toString();
					
					} catch (JSONException e) {
						MyLogger.println("Error on calorines json=="+e.getMessage());
						e.printStackTrace();
						// Returned as the row value when the delete object cannot be built; the
						// outer catch falls back to the same value.
						return "NA";
					}
				}
				// Recipe rows that are not deletes send only the id, with no record body.
				return Utils.getSingleKeyJson("id", entity.getLocalId()+"");
			}
			  catch (Exception e) {
				e.printStackTrace();
			}	
			return "NA";
		}
		case AppConstants.SYNC_MODULE_GREENTEA: {

			GreenEntity greenEntity = greenTeaDB.getGreenDetail(entity
					.getLocalId());
			finalReqParam=gson.toJson(greenEntity);
			MyLogger.println("Data to sync is = greenEntity"+greenEntity.getGreenTeaVolume()+"==="+greenEntity);
			break;
		}
		case AppConstants.SYNC_MODULE_COFFEE: {

			CoffeeEntity coffeeEntity = coffeeDB.getCoffeeDetail(entity
					.getLocalId());
			finalReqParam=gson.toJson(coffeeEntity);
			MyLogger.println("Data to sync is = greenEntity"+coffeeEntity.getGreenTeaVolume()+"==="+coffeeEntity);
			break;
		}
		case AppConstants.SYNC_MODULE_CALORIES:
		{
			
			JSONObject obj=new JSONObject();
			// A delete builds the id object and falls through to return it. Otherwise the
			// SyncRequestParam result is returned directly, and if that throws, the still-empty
			// object is returned, which serialises as {}.
			if(entity.getOperationType()==AppConstants.OPERATION_TYPE_DELETE)
			{
				try {
					
					obj.put("id",entity.getLocalId());
					obj.put("serverId",entity.getLocalId());
					

					MyLogger.println("Delete json Obj=="+obj.toString());
				} catch (JSONException e) {
					MyLogger.println("Error on calorines json=="+e.getMessage());
					e.printStackTrace();
				}
				
			}
			else
			{
				FoodAddedEntity food = calorieDB.getFoodAdded(entity.getLocalId());
				try {
					
						return SyncRequestParam.getAddFoodParam(food);
					} catch (Exception e) 
					{
						MyLogger.println("Error on calorines json=="+e.getMessage());
						e.printStackTrace();
					}
			}
			return obj.toString();
		}
			case AppConstants.SYNC_MODULE_JUICE:
			{
				
				JSONObject obj=new JSONObject();
				if(entity.getOperationType()==AppConstants.OPERATION_TYPE_DELETE)
				{
					try {
						
						obj.put("id",entity.getLocalId());
						obj.put("serverId",entity.getLocalId());
						

						MyLogger.println("Delete json Obj==SYNC_MODULE_JUICE="+obj.toString());
					} catch (JSONException e) {
						MyLogger.println("Error on SYNC_MODULE_JUICE json=="+e.getMessage());
						e.printStackTrace();
					}
					return obj.toString();
					
				}
				JuicerEntity juiceEntity = juiceDB.getJuiceByID(entity.getLocalId());
				// getJuiceMealRequestParam is called twice, once for the log line and once for the
				// return value.
				System.out.println("Juice Entity is   = "+SyncRequestParam.getJuiceMealRequestParam(juiceEntity));
				return SyncRequestParam.getJuiceMealRequestParam(juiceEntity);
				
			}
		case AppConstants.SYNC_MODULE_EXERCISE:
		{
			
			JSONObject obj=new JSONObject();
			if(entity.getOperationType()==AppConstants.OPERATION_TYPE_DELETE)
			{
				try {
					
					obj.put("id",entity.getLocalId());
					obj.put("serverId",entity.getLocalId());
					

					MyLogger.println("Delete json Obj=="+obj.toString());
					finalReqParam=obj.toString();
				} catch (JSONException e) {
					MyLogger.println("Error on calorines json=="+e.getMessage());
					e.printStackTrace();
				}
				
			}
			else
			{
				// Fetching and converting happen in one step. An exception here is not caught in
				// this method and reaches the catch in sync().
				finalReqParam =SyncRequestParam.getExerciseAddParam(exerciseDB.getExerciseAdded(entity.getLocalId()));
				 
				MyLogger.println("Data to sync is = SYNC_MODULE_EXERCISE" + finalReqParam);
			}
			break;
		}
		case AppConstants.SYNC_MODULE_BODY:
		{

			BodyStatsEntity bodyStatsEntity = statsDB.getBodyStatsDetail(entity.getLocalId());
			finalReqParam=gson.toJson(bodyStatsEntity);
			MyLogger.println("Data to sync is = water"+bodyStatsEntity.getStats()+"==="+finalReqParam);
		break;
		}
		case AppConstants.SYNC_MODULE_PEDOMETER: 
		{

			PedoLogsEntity.PedoLogsDetail pedoEntity = pedoDB.getPedometer(entity.getLocalId());
			finalReqParam=gson.toJson(pedoEntity);
			MyLogger.println("Data to sync is = pedo"+finalReqParam);
			break;
		}
		case AppConstants.SYNC_MODULE_WEIGHTTRACKER: 
		{

			HistoryEntity weightTrackerEntity =weightTrackerDB.getAllWeightTrackerNewID(entity.getLocalId());
			// Replaces the stored image path with the string Utils.getImageInString builds from
			// that file, so the upload carries the image content rather than a device path. The
			// entity the DAO returned is modified in place.
			weightTrackerEntity.setImage(Utils.getImageInString(new File(weightTrackerEntity.getImage()), mContext));
			finalReqParam=gson.toJson(weightTrackerEntity);
			MyLogger.println("Data to sync is = weightTracker"+finalReqParam);
			break;
		}
		case AppConstants.SYNC_MODULE_WRIST: 
		{

			// bandEntity is dereferenced in the log line, so a null result throws and the wrist
			// module is skipped by sync()'s catch.
			BandSyncDataEntity bandEntity = bandDB.getWristDetailByID(entity.getLocalId());
			finalReqParam=gson.toJson(bandEntity);
			MyLogger.println("Data to sync is = wrist"+bandEntity.getSteps()+"==="+finalReqParam);
			break;
		}
		case AppConstants.SYNC_MODULE_WRIST_SLEEP: 
		{
			JSONObject obj=new JSONObject();
			if(entity.getOperationType()==AppConstants.OPERATION_TYPE_DELETE)
			{
				try {
					
					obj.put("id",entity.getLocalId());
					obj.put("serverId",entity.getLocalId());
					

					MyLogger.println("Delete json Obj==SYNC_MODULE_WRIST_SLEEP="+obj.toString());
				} catch (JSONException e) {
					MyLogger.println("Error on SYNC_MODULE_WRIST_SLEEP json=="+e.getMessage());
					e.printStackTrace();
				}
				// deleted band sleep entries are sent with an empty value
				return "";
				
			}
			else
			{
				BandSleepEntity wristSleepEntity = sleepDB.getSleepDataByID(entity.getLocalId());
				finalReqParam=gson.toJson(wristSleepEntity);
				System.out.println("SYNC_MODULE_WRIST_SLEEP Entity is   = "+finalReqParam);

			}
			break;
		}

		default:

			break;
		}
		return finalReqParam;
	}

	/**
	 * Entry point for a full run: compares each server counter with the one stored locally and
	 * downloads only the modules whose counters differ. Calories are checked here, before the
	 * stepped sequence. Either their reply or the direct priorityFetch call then starts step 1,
	 * provided fetchCount is still zero, as it is on a new instance.
	 */
	public void fetchAllDataFromServer(SyncModuleCounter counter)
	{
		this.syncCounter=counter;
		if(syncCounter.getCounterCalories()!=sharedData.getCounterCalorie())
		{
			getCaloriesData();			
		}
		else
		{
			
			priorityFetch();
		}
	}
	/**
	 * Current step of the chain, shared by every entry point and never reset in this class. Each
	 * priorityFetch call adds one before dispatching.
	 */
	int fetchCount=0;
	
	/**
	 * Setting 14 makes the next increment land on 15, so all download steps are skipped and only
	 * upload steps 15 to 29 run.
	 */
	public void uploadData()
	{
		fetchCount=14;
		priorityFetch();
	}
	/**
	 * Advances one step and starts its work. Steps 1 to 14 download a module when its counter in
	 * syncCounter differs from sharedData, or when syncCounter is null. Steps 15 to 29 upload a
	 * module through syncModule, and steps 5, 8, 13, 20, 25 and 27 only move on. A skipped step
	 * calls this method again at once, so runs of skips nest on the call stack, at most 29 deep.
	 * For example, uploadData sets 14, this call makes it 15, and calories are uploaded.
	 */
	private void priorityFetch()
	{
		
		fetchCount++;
		MyLogger.println("Fetch count value are = "+fetchCount);
			switch(fetchCount)
			{
				case 1:
					// Without counters, as when a new instance is started through
					// pushAllDataToServer, the download always runs.
					if(this.syncCounter!=null)
					{
						
					// Equal counters skip the download and advance at once; any difference, in
					// either direction, triggers the request.
					if(syncCounter.getCounterWater()!=sharedData.getCounterWater())
					{
						getWaterData();
						
					}
					else
					{
						
						priorityFetch();
					}
				}
					else
					{
						getWaterData();
					}
					break;
					
				case 2:
					if(this.syncCounter!=null)
					{
					if(syncCounter.getCounterPedometer()!=sharedData.getCounterPedometer())
					{
						getPedoData();
					}
					else
					{
						priorityFetch();
					}
				}
					else
					{
						getPedoData();
					}
					break;
				
				case 3:
					if(this.syncCounter!=null)
					{
					if(syncCounter.getCounterExercise()!=sharedData.getCounterExercise())
					{
						getExerciseData();
					}
					else
					{
						priorityFetch();
					}
				}
					else
					{
						getExerciseData();
					}
					
					break;
				case 4:
					if(this.syncCounter!=null)
					{
						if(syncCounter.getCounterWeightTracker()!=sharedData.getCounterWeightTracker())
							{
								getWeightTrackerData();
							}
							else
							{
								priorityFetch();
							}	
				}
					else
					{
						getWeightTrackerData();
					}
					
					break;
				case 5:
					priorityFetch();
					break;
				case 6:
					if(this.syncCounter!=null)
					{
					if(syncCounter.getCounterRecipeStuff()!=sharedData.getCounterRecipeStuff())
					{
						getRecipeStuffData();
					}
					else
					{
						priorityFetch();
					}
				}
					else
					{
						getRecipeStuffData();
					}
					break;
				case 7:
					if(this.syncCounter!=null)
					{
					if(syncCounter.getCounterWristbandStep()!=sharedData.getCounterWristBand())
					{
						getWristBandData();
					}
					else
					{
						priorityFetch();
					}
				}
					else
					{
						getWristBandData();
					}
					break;
				case 8:
					// Only logs the meal plan counters; this step sends no request.
					if(this.syncCounter!=null) MyLogger.println("Sync Meal Plan value is ==" + this.syncCounter+"==="+ this.syncCounter.getCounterMealPlan()+"=="+sharedData.getCounterMealplan());
					priorityFetch();
					break;
				case 9:
					if(this.syncCounter!=null)
					{
					if(syncCounter.getCounterGreenTea()!=sharedData.getCounterGreen())
					{
						getGreenTeaData();
					}
					else
					{
						priorityFetch();
					}
				}
					else
					{
						getGreenTeaData();
					}
					break;
				case 10:
					if(this.syncCounter!=null)
					{
					System.out.println("Juice Counter values are = "+this.syncCounter.getCounterMealJuice()+"=="+sharedData.getCounterJuice());
					if(syncCounter.getCounterMealJuice()!=sharedData.getCounterJuice())
					{
						getJuiceData();
					}
					else
					{
						priorityFetch();
					}
				}
					else
					{
						getJuiceData();
					}
					break;
				case 11:
					if(this.syncCounter!=null)
					{
					System.out.println("Juice Counter values are = "+this.syncCounter.getCounterBandSleep()+"=="+sharedData.getCounterBandSleep());
					if(syncCounter.getCounterBandSleep()!=sharedData.getCounterBandSleep())
					{
						getSleepData();
					}
					else
					{
						priorityFetch();
					}
				}
					else
					{
						getSleepData();
					}
					break;

				case 12:
					if(this.syncCounter!=null)
					{
					if(syncCounter.getCounterBodyStats()!=sharedData.getCounterBodyStats())
					{
						getStatsData();
					}
					else
					{
						priorityFetch();
					}
				}
					else
					{
						getStatsData();
					}
					break;

				case 13:
					if(this.syncCounter!=null) MyLogger.println("Sync Meal Plan value is ==" + this.syncCounter+"==="+ this.syncCounter.getCounterMealPlan()+"=="+sharedData.getCounterMealplan());
					priorityFetch();
					break;
				case 14:
					if (this.syncCounter != null) {
						MyLogger.println("Sync Meal Plan value is ==" + this.syncCounter+"==="+ this.syncCounter.getCounterCoffee()+"=="+sharedData.getCounterCoffee());
						if (syncCounter.getCounterCoffee() != sharedData
								.getCounterCoffee()) {
							getCoffeeData();
						} else {
							priorityFetch();
						}
					} else {
						getCoffeeData();
					}
					break;
			// Upload phase: each step sends one module's queued changes, and its reply or a
			// goForNext call triggers the next step.
			case 15:
				syncModule(AppConstants.SYNC_MODULE_CALORIES);
				break;
				
			case 16:
				syncModule(AppConstants.SYNC_MODULE_WATER);
				break;
				
			case 17:
				syncModule(AppConstants.SYNC_MODULE_EXERCISE);
				break;
				
			case 18:
				syncModule(AppConstants.SYNC_MODULE_PEDOMETER);
				break;
				
			case 19:
				syncModule(AppConstants.SYNC_MODULE_WEIGHTTRACKER);
				break;
			case 20:
				priorityFetch();
				break;
			case 21:
				syncModule(AppConstants.SYNC_MODULE_RECIPESTUFF);
				break;

			case 22:
				syncModule(AppConstants.SYNC_MODULE_WRIST);
				break;	
			case 23:
				syncModule(AppConstants.SYNC_MODULE_GREENTEA);
				break;
			case 24:
				syncModule(AppConstants.SYNC_MODULE_JUICE);
				break;
			case 25:
				priorityFetch();
				break;
			case 26:
				syncModule(AppConstants.SYNC_MODULE_WRIST_SLEEP);
				break;
			case 27:
				priorityFetch();
				break;
			case 28:
				syncModule(AppConstants.SYNC_MODULE_COFFEE);
				break;

			case 29:
				syncModule(AppConstants.SYNC_MODULE_BODY);
				// These flags are set as soon as the body stats upload is issued, before its reply
				// arrives. When that reply comes, priorityFetch moves to 30, which matches no
				// case, and the chain ends.
				SynchPrompt.isSynced=true;
				LoadingScreen.isSyncCompleted=true;
				break;
		}
	}
	/**
	 * The module argument is not used; skipping a module only advances the step counter.
	 */
	private void goForNext(final int moduleName)
	{
		priorityFetch();
	}
	/**
	 * Requests server data for the sleep module under tag Server:22, which onServerResponseSuccess
	 * maps back to that module.
	 */
	private void getSleepEasyData()
	{
		MyLogger.println("Sync VitaTrack Data Request Param Fetching Sleep="+ getServerClientSyncParam(AppConstants.SYNC_MODULE_SLEEPEASY));
		client.makeRequest("https://srv.healthsync.example/api/v3.0/syncServerToClient", getServerClientSyncParam(AppConstants.SYNC_MODULE_SLEEPEASY),
				"Server:22", false,
				VolleyClient.PromptTypes.None, AppConstants.LABEL_NONE);
	}
	/**
	 * Every download request has the same shape: the body comes from getServerClientSyncParam, and
	 * the tag must match a branch in onServerResponseSuccess for the reply to be stored.
	 */
	protected void getWaterData()
	{
		
		MyLogger.println("Sync VitaTrack Data Request Param Fetching getWaterData="+ getServerClientSyncParam(AppConstants.SYNC_MODULE_WATER));
		client.makeRequest("https://srv.healthsync.example/api/v3.0/syncServerToClient", getServerClientSyncParam(AppConstants.SYNC_MODULE_WATER),
				"Server:15", 
				false,
				VolleyClient.PromptTypes.None, AppConstants.LABEL_NONE);
	}
	protected void getGreenTeaData()
	{
		
		MyLogger.println("Sync VitaTrack Data Request Param Fetching getGreenTeaData="+ getServerClientSyncParam(AppConstants.SYNC_MODULE_GREENTEA));
		client.makeRequest("https://srv.healthsync.example/api/v3.0/syncServerToClient", getServerClientSyncParam(AppConstants.SYNC_MODULE_GREENTEA),
				"Server:19", 
				false,
				VolleyClient.PromptTypes.None, AppConstants.LABEL_NONE);
	}
	protected void getJuiceData()
	{
		
		MyLogger.println("Sync VitaTrack Data Request Param Fetching getJuiceData="+ getServerClientSyncParam(AppConstants.SYNC_MODULE_JUICE));
		client.makeRequest("https://srv.healthsync.example/api/v3.0/syncServerToClient", getServerClientSyncParam(AppConstants.SYNC_MODULE_JUICE),
				"Server:10", 
				false,
				VolleyClient.PromptTypes.None, AppConstants.LABEL_NONE);
	}
	
	protected void getSleepData()
	{
		
		MyLogger.println("Sync VitaTrack Data Request Param Fetching getSleepData="+ getServerClientSyncParam(AppConstants.SYNC_MODULE_WRIST_SLEEP));
		client.makeRequest("https://srv.healthsync.example/api/v3.0/syncServerToClient", getServerClientSyncParam(AppConstants.SYNC_MODULE_WRIST_SLEEP),
				"Server:9", 
				false,
				VolleyClient.PromptTypes.None, AppConstants.LABEL_NONE);
	}
	protected void getStatsData()
	{
		
		MyLogger.println("Sync VitaTrack Data Request Param Fetching getSleepData="+ getServerClientSyncParam(AppConstants.SYNC_MODULE_BODY));
		client.makeRequest("https://srv.healthsync.example/api/v3.0/syncServerToClient", getServerClientSyncParam(AppConstants.SYNC_MODULE_BODY),
				"Server:8", 
				false,
				VolleyClient.PromptTypes.None, AppConstants.LABEL_NONE);
	}
	/**
	 * Called only from fetchAllDataFromServer, ahead of the stepped sequence; its reply then
	 * triggers step 1.
	 */
	private void getCaloriesData()
	{
		
		MyLogger.println("Sync VitaTrack Data Request Param Fetching getCaloriesData="+ getServerClientSyncParam(AppConstants.SYNC_MODULE_CALORIES));
		client.makeRequest("https://srv.healthsync.example/api/v3.0/syncServerToClient", getServerClientSyncParam(AppConstants.SYNC_MODULE_CALORIES),
				"Server:11", 
				false,
				VolleyClient.PromptTypes.None, AppConstants.LABEL_NONE);
	}
	protected void getExerciseData()
	{
		
		MyLogger.println("Sync VitaTrack Data Request Param Fetching getExerciseData="+ getServerClientSyncParam(AppConstants.SYNC_MODULE_EXERCISE));
		client.makeRequest("https://srv.healthsync.example/api/v3.0/syncServerToClient", getServerClientSyncParam(AppConstants.SYNC_MODULE_EXERCISE),
				"Server:12", 
				false,
				VolleyClient.PromptTypes.None, AppConstants.LABEL_NONE);
	}
	protected void getPedoData()
	{
		
		MyLogger.println("Sync VitaTrack Data Request Param Fetching getPedoData="+ getServerClientSyncParam(AppConstants.SYNC_MODULE_PEDOMETER));
		client.makeRequest("https://srv.healthsync.example/api/v3.0/syncServerToClient", getServerClientSyncParam(AppConstants.SYNC_MODULE_PEDOMETER),
				"Server:13", 
				false,
				VolleyClient.PromptTypes.None, AppConstants.LABEL_NONE);
	}
	protected void getWeightTrackerData()
	{
		
		MyLogger.println("Sync VitaTrack Data Request Param Fetching getWeightTrackerData="+ getServerClientSyncParam(AppConstants.SYNC_MODULE_WEIGHTTRACKER));
		client.makeRequest("https://srv.healthsync.example/api/v3.0/syncServerToClient", getServerClientSyncParam(AppConstants.SYNC_MODULE_WEIGHTTRACKER),
				"Server:199",  
				false,
				VolleyClient.PromptTypes.None, AppConstants.LABEL_NONE);
	}
	protected void getRecipeStuffData()
	{
		
		MyLogger.println("Sync VitaTrack Data Request Param Fetching getTipsData="+ getServerClientSyncParam(AppConstants.SYNC_MODULE_WEIGHTTRACKER));
		client.makeRequest("https://srv.healthsync.example/api/v3.0/syncServerToClient", getServerClientSyncParam(AppConstants.SYNC_MODULE_RECIPESTUFF),
				"Server:17",  
				false,
				VolleyClient.PromptTypes.None, AppConstants.LABEL_NONE);
	}
	protected void getWristBandData()
	{
		
		MyLogger.println("Sync VitaTrack Data Request Param Fetching getWristBandData="+ getServerClientSyncParam(AppConstants.SYNC_MODULE_WRIST));
		client.makeRequest("https://srv.healthsync.example/api/v3.0/syncServerToClient", getServerClientSyncParam(AppConstants.SYNC_MODULE_WRIST),
				"Server:14",  
				false,
				VolleyClient.PromptTypes.None, AppConstants.LABEL_NONE);
	}
	protected void getCoffeeData() {
		
		MyLogger.println("Sync VitaTrack Data Request Param Fetching getGreenTeaData="+ getServerClientSyncParam(AppConstants.SYNC_MODULE_COFFEE));
		client.makeRequest("https://srv.healthsync.example/api/v3.0/syncServerToClient", getServerClientSyncParam(AppConstants.SYNC_MODULE_COFFEE),
				"Server:21", 
				false,
				VolleyClient.PromptTypes.None, AppConstants.LABEL_NONE);
}
	/**
	 * Builds {"email", "moduleName", "syncedTime"} for a download, where syncedTime is the
	 * module's last sync time read from AppSharedData. A module without a branch gets no
	 * syncedTime key. If put throws, the partial object built so far is still returned.
	 */
	private String getServerClientSyncParam(int moduleId) {
		JSONObject object=new JSONObject();
		try {
			object.put("email",UserDetailEntity.getInstance(mContext).getEmail());
			object.put("moduleName",moduleId);
			if(moduleId==AppConstants.SYNC_MODULE_SLEEPEASY)
			{
				object.put("syncedTime",
						sharedData.getSyncTimeSleep());	
			}
			else if(moduleId==AppConstants.SYNC_MODULE_WATER)
			{
				object.put("syncedTime",
						sharedData.getSyncTimeWater());	
			}
			else if(moduleId==AppConstants.SYNC_MODULE_GREENTEA)
			{
				object.put("syncedTime",
						sharedData.getSyncTimeGreen());	
			}
			else if(moduleId==AppConstants.SYNC_MODULE_CALORIES)
			{
				object.put("syncedTime",
						sharedData.getSyncTimeCalories());	
			}
			else if(moduleId==AppConstants.SYNC_MODULE_EXERCISE)
			{
				object.put("syncedTime",
						sharedData.getSyncTimeExercise());	
			}
			else if(moduleId==AppConstants.SYNC_MODULE_PEDOMETER)
			{
				object.put("syncedTime",
						sharedData.getSyncTimePedo());	
			}
			else if(moduleId==AppConstants.SYNC_MODULE_WEIGHTTRACKER)
			{
				object.put("syncedTime",
						sharedData.getSyncTimeWeightTracker());	
			}
			else if(moduleId==AppConstants.SYNC_MODULE_RECIPESTUFF)
			{
				object.put("syncedTime",
						sharedData.getSyncTimeRecipeStuff());	
			}
			else if(moduleId==AppConstants.SYNC_MODULE_WRIST)
			{
				object.put("syncedTime",
						sharedData.getSyncTimeWristBand());	
			}
			else if(moduleId==AppConstants.SYNC_MODULE_JUICE)
			{
				object.put("syncedTime",
						sharedData.getSyncTimeJuice());	
			}
			else if(moduleId==AppConstants.SYNC_MODULE_WRIST_SLEEP)
			{
				object.put("syncedTime",
						sharedData.getSyncTimeBandSleep());	
			}
			else if(moduleId==AppConstants.SYNC_MODULE_BODY)
			{
				object.put("syncedTime",
						sharedData.getSyncTimeBodyStats());	
			}
			else if(moduleId==AppConstants.SYNC_MODULE_COFFEE)
			{
				object.put("syncedTime",
						sharedData.getSyncTimeCoffee());	
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}
	/**
	 * Flattens a workout diary entry into JSON, serialising each set with Gson. Any exception,
	 * including a null set list, makes it return null.
	 */
	private String getDiaryFromJson(WorkoutDiaryEntity data) {
		try {
			JSONObject obj = new JSONObject();
			obj.put("date", data.getDate());
			obj.put("image", data.getImage());
			obj.put("name", data.getName());
			ArrayList<MySet> list = data.getSetsFactory().getMySet();
			JSONArray arr = new JSONArray();
			for (MySet myset : list) {
				arr.put(new JSONObject(gson.toJson(myset)));
			}
			obj.put("setsFactory", arr);
			obj.put("type", data.getType());
			obj.put("video", data.getVideo());
			obj.put("id", data.getId());
			obj.put("time", data.getTime());
			obj.put("serverId", data.getServerId());
			obj.put("moduleType", data.getModuleType());
			obj.put("categoryId", data.getCategoryId());
			obj.put("subcategoryId", data.getSubcategoryId());
			return obj.toString();
		} catch (Exception jsonE) {
			jsonE.printStackTrace();
			MyLogger.println("Error on parsing workotupaln = "
					+ jsonE.getMessage());
			return null;
		}
	}
	private String getDiaryFromJson(WorkoutPlan data) {
		try {
			JSONObject obj = new JSONObject();
			obj.put("id", data.getId());
			obj.put("date", data.getDate());
			obj.put("planID", data.getPlanId());
			obj.put("planName", data.getPlanName());
			obj.put("image", data.getPlanImage());
			obj.put("planDesc", data.getPlanDescription());
			// exerciseDesc holds the exercises as a JSON string inside the object, not as a nested
			// array, and a separate Gson instance is created for it.
			obj.put("exerciseDesc", new Gson().toJson(data.getPlanExercises()));
			return obj.toString();
		} catch (Exception jsonE) {
			jsonE.printStackTrace();
			MyLogger.println("Error on parsing workotupaln = "
					+ jsonE.getMessage());
			return null;
		}
	}
	
}
