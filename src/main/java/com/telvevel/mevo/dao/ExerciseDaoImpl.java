/*
 * Stores and reads exercise records in two SQLite tables: a catalog table of exercises, and an
 * added table of dated entries that can carry a server id. Every method uses the one database
 * handle the constructor takes from DaoHandler. Methods build ContentValues or SQL strings from
 * ExerciseDetail fields and map rows back by column position, so the read methods depend on the
 * column order of the two create statements. When the caller passes true, inserts and deletes on
 * the added table also queue an AppSyncEntity through AppSyncImpl, tagged with the current user's
 * email. A server id of 0 is treated as absent.
 */
package com.telvevel.mevo.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.telvevel.mevo.model.AppSyncEntity;
import com.telvevel.mevo.model.ExerciseDetail;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.sync.AppSyncImpl;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;

import java.util.ArrayList;

@SuppressWarnings("rawtypes")
public class ExerciseDaoImpl implements IExerciseDao {
	
	Context mContext;
	DaoHandler daoHandler;

	/**
	 * Java runs the field initializer that sets db to null before this body, so the assignment
	 * here is the value that stays, and every query method relies on it.
	 */
	public ExerciseDaoImpl(Context context)
	{
		mContext=context;
		daoHandler = DaoHandler.getInstance(mContext);
		db=daoHandler.getDB();
		
	}
	
	private SQLiteDatabase db = null;

	public static final String EXERCISE_TABLE = "Exercise";
	public static final String EXERCISE_ADDED_TABLE = "ExerciseAdded";
	public static final String EXERCISE_ID = "_ID";
	public static final String EXERCISE_NAME = "ExerciseName";
	public static final String EXERCISE_DURATION = "exerciseDuration";
	public static final String EXERCISE_RATIO = "exerciseRatio";
	public static final String EXERCISE_DESCRIPTION = "exerciseDescription";
	public static final String EXERCISE_CALORIES = "exerciseCalories";
	public static final String EXERCISE_DATE = "exerciseDate";
	public static final String EXERCISE_SERVERID = "serverid";

	/**
	 * Nine columns in this order. getAllExercise reads them by index 0 to 8, so adding or moving a
	 * column shifts those reads.
	 */
	public static final String CREATE_TABLE_EXERCISE = "create table IF NOT EXISTS "+ EXERCISE_TABLE + "(" +  EXERCISE_ID 
			+ " integer primary key autoincrement, " +  EXERCISE_NAME+ " text null,"
			+ EXERCISE_CALORIES+" text null,"
			+ EXERCISE_DURATION+" text null,"
			+ EXERCISE_RATIO+" text null,"
			+ EXERCISE_DESCRIPTION+" text null,"
			+ "issync"+" text null,"
			+ "api"+" text null,"
			+ EXERCISE_SERVERID+" text null)";
	
	/**
	 * Ten columns: the catalog's columns plus exerciseDate after the description. getExerciseAdded
	 * and getAddedExercise read by index, with serverid at index 9.
	 */
	public static final String CREATE_TABLE_EXERCISE_ADDED = "create table IF NOT EXISTS "+ EXERCISE_ADDED_TABLE + "(" + EXERCISE_ID 
			+ " integer primary key autoincrement, " + EXERCISE_NAME+ " text null,"
			+ EXERCISE_CALORIES+" text null,"
			+ EXERCISE_DURATION+" text null,"
			+ EXERCISE_RATIO+" text null,"
			+ EXERCISE_DESCRIPTION+" text null,"
			+ EXERCISE_DATE+" text null,"
			+ "issync"+" text null,"
			+ "api"+" text null,"
			+ EXERCISE_SERVERID+" text null)";
	
	
	/**
	 * Writes only name, ratio and description. _ID is never set, so autoincrement always yields a
	 * new row and CONFLICT_REPLACE has no key to collide on. Returns the new row id, or -1 if the
	 * insert fails.
	 */
	@Override
	public long insertExerciseDetail(ExerciseDetail exerdetail) {
		long trackId=0;
		ContentValues values = new ContentValues();
		values.put(EXERCISE_NAME, exerdetail.getExerName());
		values.put(EXERCISE_RATIO, exerdetail.getRatio());
		values.put(EXERCISE_DESCRIPTION, exerdetail.getDesc());
		trackId = db.insertWithOnConflict(EXERCISE_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		return trackId;
	}
	
	
	/**
	 * Upserts an entry keyed by server id and, when trigger is true, queues an insert sync record.
	 * The return value differs by branch: the new row id on insert, but the count of updated rows
	 * on update. Example: serverId 42 already on row _ID 7 updates that row, returns 1 and queues
	 * localId 7; serverId 0 always inserts.
	 */
	@Override
	public long insertExerciseAddedDetail(ExerciseDetail exerdetail, boolean trigger) {
		long trackId=0;
		ContentValues values = new ContentValues();
		values.put(EXERCISE_NAME, exerdetail.getExerName());
		values.put(EXERCISE_DATE, exerdetail.getDate());
		values.put(EXERCISE_DURATION, exerdetail.getDuration());
		values.put(EXERCISE_CALORIES, exerdetail.getCalories());
		values.put(EXERCISE_RATIO, exerdetail.getRatio());
		values.put(EXERCISE_DESCRIPTION, exerdetail.getDesc());
		// Server id 0 is left out, so the serverid column stays null for that row.
		if(exerdetail.getServerId()!=0)
		values.put(EXERCISE_SERVERID, exerdetail.getServerId()+"");
		long localId;
		// isExist returns false for 0, so such entries always take the insert branch.
		if(!isExist(exerdetail.getServerId())){
			MyLogger.println("Inside food doest not exist"+exerdetail.getServerId());
			trackId = db.insertWithOnConflict(EXERCISE_ADDED_TABLE, null,
					values, SQLiteDatabase.CONFLICT_REPLACE);
			localId=trackId;
		}else{
			trackId=db.update(EXERCISE_ADDED_TABLE, values, EXERCISE_SERVERID+"="+"\'"+exerdetail.getServerId()+"\'", null);
			// The update count is not a row id, so the local _ID is read back separately. isExist
			// has just found a matching row, so longForQuery has a row to return.
			localId=DatabaseUtils.longForQuery(db, "SELECT "+EXERCISE_ID+" FROM "+EXERCISE_ADDED_TABLE+" WHERE "+EXERCISE_SERVERID+"=?", new String[]{""+exerdetail.getServerId()});
		}
		MyLogger.println("Exercise Added ="+ trackId);
		// The sync record says INSERT even when the row was updated, and it points at the local
		// _ID.
		AppSyncEntity entity = new AppSyncEntity();
		entity.setEmail(UserDetailEntity.getInstance(mContext).getEmail());
		entity.setLocalId(localId);
		entity.setModuleName(AppConstants.SYNC_MODULE_EXERCISE);
		entity.setOperationType(AppConstants.OPERATION_TYPE_INSERT);
		if(trigger){
			long number_id = new AppSyncImpl(mContext).insertSyncingData(entity);
			MyLogger.println("Sync Exercise inserted = "+number_id);
		}
		return trackId;
	}
	
	/**
	 * Reports whether an added entry has this server id. 0 returns false without a query, and a
	 * null cursor or any exception also yields false, so a failed query looks the same as a
	 * missing row.
	 */
	public boolean isExist(long key){
		if(key==0)
			return false;
		Cursor cursor=null;
		try{
			// The key is quoted as text, matching the serverid column's text affinity. Under that
			// affinity, values written as strings here or as longs by updateServerId are stored as
			// text.
			cursor = db.query(EXERCISE_ADDED_TABLE, null, EXERCISE_SERVERID+ "="+"\'"+key+"\'", null, null, null, null);
			if(cursor==null){
				return false;
			}else if(cursor.getCount()>0){
				cursor.close();
				return true;
			}else{
				cursor.close();
				return false;
			}
		}catch(Exception e){
			MyLogger.println("is Synced dta ==="+e.getMessage());
			if(cursor!=null)
				cursor.close();
			return false;
		}
	}

	/**
	 * Deletes by local _ID. When tiger is true, it then queues a DELETE sync record whose local-id
	 * field carries the entry's server id rather than its _ID. The row is deleted whether or not
	 * the record is queued. Returns the deleted row count, 0 if no row had that id.
	 */
	public int deleteAddedExercise(ExerciseDetail exerciseDetail, boolean tiger) {
		int no = db.delete(EXERCISE_ADDED_TABLE, EXERCISE_ID + "="
				+ exerciseDetail.getId(), null);
		
		AppSyncEntity entity = new AppSyncEntity();
		entity.setEmail(UserDetailEntity.getInstance(mContext).getEmail());
		entity.setLocalId(exerciseDetail.getServerId());
		entity.setModuleName(AppConstants.SYNC_MODULE_EXERCISE);
		entity.setOperationType(AppConstants.OPERATION_TYPE_DELETE);
		if(tiger){
			MyLogger.println("exercise deleted record= "+entity.toString());
			long number_id = new AppSyncImpl(mContext).insertSyncingData(entity);
			MyLogger.println("Sync exercise deleted = "+number_id);
		}
		return no;
	}
	
	/**
	 * Lists every catalog row by column position, reading nine columns with index 7 skipped. Any
	 * exception is printed and the rows read so far are returned, so an empty list can mean either
	 * no rows or a failure.
	 */
	@SuppressWarnings("unused")
	@Override
	public ArrayList<ExerciseDetail> getAllExercise() {
		Cursor cursor = null;
		ArrayList<ExerciseDetail> exerciseList = new ArrayList<ExerciseDetail>();
		try {
			cursor = db.rawQuery("SELECT * from " + EXERCISE_TABLE, null);
			if (cursor != null) {
				cursor.moveToFirst(); // reset to first
				if (cursor.getCount() > 0) {
					// The loop runs getCount times with moveToNext after each row, so it relies on
					// moveToFirst having placed the cursor on row 0.
					for (int i = 0; i < cursor.getCount(); i++) {
						
						int index = 0;
						ExerciseDetail detail = new ExerciseDetail();
						detail.setId(cursor.getLong(index++));// id
						detail.setExerName(cursor.getString(index++));// name
						detail.setCalories(cursor.getString(index++));// cal
						detail.setDuration(cursor.getLong(index++));// duration
						detail.setRatio(cursor.getFloat(index++));// ratio
						detail.setDesc(cursor.getString(index++));// desc
						detail.setDate(cursor.getLong(index++));// date
						index++;// from api
						detail.setServerId(cursor.getLong(index++));// serverid
						exerciseList.add(detail);
						cursor.moveToNext();// move to next cursor index
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return exerciseList;
	}
	
	/**
	 * Loads one added entry by local _ID, reading indices 0 to 6 and 9 and skipping the two sync
	 * columns at 7 and 8. Returns null when no row matches or the query throws.
	 */
	public ExerciseDetail getExerciseAdded(long id) {
		Cursor cursor = null;
		try {

			String str = "SELECT * from " + EXERCISE_ADDED_TABLE + " WHERE "
					+ EXERCISE_ID + " = \'" + id + "\'";
			MyLogger.println("get ExerciseDetail added = " + str);
			cursor = db.rawQuery(str, null);
			if (cursor != null) {
				cursor.moveToFirst(); // reset to first
				if (cursor.getCount() > 0) {
					ExerciseDetail detail = new ExerciseDetail();
					detail.setId(cursor.getLong(0));
					detail.setExerName(cursor.getString(1));// name
					detail.setCalories(cursor.getString(2));// cal
					detail.setDuration(cursor.getLong(3));// duration
					detail.setRatio(cursor.getFloat(4));// ratio
					detail.setDesc(cursor.getString(5));// desc
					detail.setDate(cursor.getLong(6));// date
					detail.setServerId(cursor.getLong(9));// serverid
					return detail;
				}
			}
		} catch (Exception e) {
			MyLogger.println("Errorr on fatching food= " + e.getMessage());
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return null;
	}

	/**
	 * Returns added entries whose exerciseDate lies between date[0] and date[1], both bounds
	 * inclusive; exerType is not read. The bounds go into the SQL as quoted literals. A null date
	 * array, or one shorter than two, throws inside the try, so the caller gets an empty list.
	 */
	@SuppressWarnings("unused")
	@Override
	public ArrayList<ExerciseDetail> getAddedExercise(long date[],int exerType) {

		Cursor cursor = null;
		ArrayList<ExerciseDetail> exerciseList = new ArrayList<ExerciseDetail>();
		try {
			String str = "SELECT * from " + EXERCISE_ADDED_TABLE + " WHERE "
					+ EXERCISE_DATE + " >= " + "\'" + date[0] + "\'" + " and "
					+ EXERCISE_DATE + " <= " + "\'" + date[1] + "\'";
			MyLogger.println("get exercise added = " + str);
			cursor = db.rawQuery(str, null);
			if (cursor != null) {
				cursor.moveToFirst(); // reset to first
				if (cursor.getCount() > 0) {
					for (int i = 0; i < cursor.getCount(); i++) {

						int index = 0;
						ExerciseDetail detail = new ExerciseDetail();
						detail.setId(cursor.getLong(index++));// id
						detail.setExerName(cursor.getString(index++));// name
						detail.setCalories(cursor.getString(index++));// cal
						detail.setDuration(cursor.getLong(index++));// duration
						detail.setRatio(cursor.getFloat(index++));// ratio
						detail.setDesc(cursor.getString(index++));// desc
						detail.setDate(cursor.getLong(index++));// date
						index++;// is sync
						index++;// from api
						detail.setServerId(cursor.getLong(index++));// serverid
						MyLogger.println("Food List called=="+detail.getRatio());
						exerciseList.add(detail);
						cursor.moveToNext();// move to next cursor index
					}
				}
			}
		} catch (Exception e) {
			MyLogger.println("Errorr on fatching = " + e.getMessage());
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return exerciseList;
	}

	/**
	 * Stores the server id on the row with this local _ID and returns the number of rows changed,
	 * 0 if none. The column's text affinity stores the long as text, so isExist and
	 * insertExerciseAddedDetail can then find the row by its server id.
	 */
	public long updateServerId(long rowid, long server_id) {
		long no = 0;
		ContentValues values = new ContentValues();
		values.put(EXERCISE_SERVERID, server_id);
		no = db.update(EXERCISE_ADDED_TABLE, values, EXERCISE_ID + "="
				+ "\'" + rowid + "\'", null);
		MyLogger.println("Updated server id = "+no);
		return no;
	}
	
	/**
	 * Same delete by local _ID as the two-argument overload, but it never queues a sync record.
	 */
	@Override
	public int deleteAddedExercise(ExerciseDetail exerciseDetail) {
		int no = db.delete(EXERCISE_ADDED_TABLE, EXERCISE_ID + "="
				+ exerciseDetail.getId(), null);
		MyLogger.println("Deleted no is = "+no);
		return no;
	}
	
	/**
	 * The argument is matched against serverid, not _ID. It removes every added entry with that
	 * server id and returns how many were removed.
	 */
	public int deleteSyncedExercise(long rowid){
		int no = db.delete(EXERCISE_ADDED_TABLE, EXERCISE_SERVERID + "="
				+ rowid, null);
		MyLogger.println("Exercise delete synced servcie== "+no);
		return no;
	}
	
}
