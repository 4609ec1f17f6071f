/*
 * Stores wrist-band sleep records in a local SQLite table and reads them back as BandSleepEntity
 * objects. The constructor takes the shared database from DaoHandler, and every query method works
 * on that one connection. An insert first asks isExist about the same start, end and type. If no
 * match is found, it writes the row and, for device data, queues a sync insert half a second
 * later. updateServerId later stores the server id on that local row. Read methods map columns by
 * position, so the column order in the create query must stay as declared.
 */
package com.jalvefen.demonew.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.telvevel.mevo.dao.DaoHandler;
import com.telvevel.mevo.model.AppSyncEntity;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.sync.AppSyncImpl;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;

import java.util.ArrayList;

public class BandSleepDaoImpl implements BandSleepDao {
	private SQLiteDatabase db = null;
	DaoHandler daoHandler;
	Context mContext;

	// Sleep table name
	public static final String SLEEP_TABLE = "BandSleepTable";

	// ///////////////////Sleep table start
	// columns////////////////////
	protected static final String SLEEP_ID_KEY = "_id";
	protected static final String SLEEP_DATE_START = "starttime";
	protected static final String SLEEP_DATE_END = "endtime";
	protected static final String SLEEP_TYPE = "type";
	protected static final String SLEEP_BANDID = "bandid";
	protected static final String SLEEP_DUMMY = "dummy";
	protected static final String SLEEP_SERVERID = "serverId";
	// ///////////////////Sleep table Ends
	// columns////////////////////

	// Sleep table create query

	public static final String CREATE_TABLE_BAND_SLEEP = "create table IF NOT EXISTS "
			+ SLEEP_TABLE
			+ "("
			+ SLEEP_ID_KEY
			+ " integer primary key autoincrement , "
			+ SLEEP_DATE_START
			+ "  text  null, "
			+ SLEEP_DATE_END
			+ "  text null,"
			+ SLEEP_TYPE
			+ "  text null,"
			+ SLEEP_DUMMY
			+ "  text null,"
			+ SLEEP_BANDID + "  text  null," + SLEEP_SERVERID + "  text  null" + ")";

	public BandSleepDaoImpl(Context context) {
		mContext = context;
		daoHandler = DaoHandler.getInstance(mContext);
		db = daoHandler.getDB();
	}

	@Override
	public ArrayList<BandSleepEntity> getAllSleepLogs() {
		ArrayList<BandSleepEntity> sleepLogArray = new ArrayList<BandSleepEntity>();
		Cursor c = null;
		try {
			// Start times sit in a text column, so this order compares them as strings; it matches
			// numeric order only while the values have the same number of digits.
			String logQuery = "SELECT * from " + SLEEP_TABLE + " ORDER BY " + SLEEP_DATE_START + " DESC";
			MyLogger.println("get getAllSleepLogs added111 = " + logQuery);
			
			c = db.rawQuery(logQuery, null);
			if (c != null) {
				// On an empty result moveToFirst just returns false, and the getCount check below
				// skips the loop, so an empty list is returned.
				c.moveToFirst();

				MyLogger.println("get getAllSleepLogs added222 = " + logQuery);
				if (c.getCount() > 0) {
					MyLogger.println("get getAllSleepLogs added33333 ");
					for (int i = 0; i < c.getCount(); i++) {
						BandSleepEntity logEntity = new BandSleepEntity();

						// Columns come from SELECT * by position: 0 id, 1 start, 2 end, 3 type, 5
						// band id, 6 server id; index 4, the dummy column, is not read.
						logEntity.setId(c.getLong(0));
						logEntity.setStartTime(c.getLong(1));
						logEntity.setEndTime(c.getLong(2));
						logEntity.setSleepType(c.getInt(3));
						logEntity.setBandId(c.getString(5));
						logEntity.setServerId(c.getLong(6));

						sleepLogArray.add(logEntity);

						// The loop runs getCount times, so each moveToNext lands on a valid row.
						c.moveToNext();
					}
				}
			}

		} catch (Exception e) {
			MyLogger.println("Errorr on fatching = " + e.getMessage());
			e.printStackTrace();
		} finally {
			// The finally block closes the cursor even after an exception, which is only logged;
			// the caller then gets whatever rows were read before it.
			if (c != null) {
				c.close();
			}
		}

		return sleepLogArray;
	}

	@Override
	public void insertSleepData(ArrayList<BandSleepEntity> entities, boolean isFromDevice) {
	}

	@Override
	public long insertSleepData(final BandSleepEntity sleepEntity, final boolean isFromDevice, String source) {
		// id stays 0 when the record already exists, so callers get 0 for duplicates;
		// insertWithOnConflict itself returns -1 on failure.
		long id = 0;
		ContentValues values = new ContentValues();
        
        
		values.put(SLEEP_DATE_START, sleepEntity.getStartTime());
		values.put(SLEEP_DATE_END, sleepEntity.getEndTime());
		values.put(SLEEP_TYPE, sleepEntity.getSleepType());
		values.put(SLEEP_BANDID, sleepEntity.getBandId());
		values.put(SLEEP_SERVERID, sleepEntity.getServerId());
		MyLogger.println("<<<< checking sleep insert data 0000 : "+source+" << data >> "+sleepEntity.toString());	

		// A non-zero server id replaces the long put above with its string form, e.g. 42 becomes
		// "42"; zero stays as the long put earlier.
		if (sleepEntity.getServerId() != 0) {
			values.put(SLEEP_SERVERID, sleepEntity.getServerId() + "");
		}
		
		// Only insert and queue for sync when this sleep record is not already stored
		if(!isExist(sleepEntity.getStartTime(), sleepEntity.getEndTime(), sleepEntity.getSleepType()))
		{
			MyLogger.println("<<<< checking sleep insert data 1111 : "+source+" << data >> "+sleepEntity.toString());

		// The only constraint in the create query is the autoincrement _id, which these values do
		// not set, so each call adds a new row.
		id = db.insertWithOnConflict(SLEEP_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);

		// The sync entry carries the new local row id so the sync layer can find this record
		// later.
		final AppSyncEntity sync = new AppSyncEntity();
		sync.setEmail(UserDetailEntity.getInstance(mContext).getEmail());
		sync.setLocalId(id);
		sync.setModuleName(AppConstants.SYNC_MODULE_WRIST_SLEEP);
		sync.setOperationType(AppConstants.OPERATION_TYPE_INSERT);

		if (isFromDevice) {

			// new Handler() binds to the calling thread's Looper, so this method must run on a
			// thread that has one. The sync row is written 500 ms later, after this method has
			// already returned id.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					// A positive row id from insertSyncingData counts as a successful queue.
					boolean isAdded = new AppSyncImpl(mContext).insertSyncingData(sync) > 0;
					MyLogger.println("Sync bAND inserted = " + isAdded);

				}
			}, 500);
		}
		}

		return id;
	}

	@Override
	public boolean isExist(long startTime, long endTime,int sleepType) {

		Cursor cursor = null;
		try {
			// Numbers are embedded as quoted strings to match the text columns, e.g. start 1000,
			// end 2000, type 1 gives starttime='1000' AND endtime='2000' AND type='1'.
			String query = "SELECT * from " + SLEEP_TABLE + " WHERE " + SLEEP_DATE_START + "='" + startTime + "' AND " + SLEEP_DATE_END + "='" + endTime + "' AND " + SLEEP_TYPE + "='" + sleepType + "'";
			cursor = db.rawQuery(query, null);

			MyLogger.println("<<<< checking sleep insert data 2222 : "+cursor+" query "+query);		
			
			if (cursor != null) {

				// Each branch closes the cursor before returning. If the query throws, false is
				// returned, so the insert goes ahead.
				if (cursor.getCount() > 0) {
					cursor.close();
					return true;
				} else {

					cursor.close();
					return false;

				}
			}
		} catch (Exception e) {
		
			MyLogger.println("<<<< checking sleep insert data error : "+e);		
			if (cursor != null) {
				cursor.close();
			}
			return false;

		}
		return false;
	}

	/**
	 * Get sleep records that start at or after dateObj[0] and end before dateObj[1]
	 */
	@Override
	public ArrayList<BandSleepEntity> getSleepDataByDate(long[] dateObj) {

		ArrayList<BandSleepEntity> sleepLogArray = new ArrayList<BandSleepEntity>();
		Cursor c = null;
		try {
			// dateObj needs at least two elements; otherwise the index error is caught and an
			// empty list is returned. For {1000, 2000} only rows with starttime >= '1000' and
			// endtime < '2000' match, compared as text, so a record crossing either bound is left
			// out. No order is requested.
			c = db.query(SLEEP_TABLE, null, SLEEP_DATE_START + " >= '" + dateObj[0] + "' and " + SLEEP_DATE_END + " < '" + dateObj[1] + "'", null, null, null, null);
			System.out.println("Wrist band data is == " + dateObj[0] + "===" + dateObj[1]);
			if (c != null) {
				if (c.getCount() > 0) {

					c.moveToFirst();

					MyLogger.println("get getAllSleepLogs added33333 ");
					for (int i = 0; i < c.getCount(); i++) {
						BandSleepEntity logEntity = new BandSleepEntity();

						logEntity.setId(c.getLong(0));
						logEntity.setStartTime(c.getLong(1));
						logEntity.setEndTime(c.getLong(2));
						logEntity.setSleepType(c.getInt(3));
						logEntity.setBandId(c.getString(5));
						logEntity.setServerId(c.getLong(6));

						sleepLogArray.add(logEntity);

						c.moveToNext();
					}
				}
			}

		} catch (Exception e) {
			MyLogger.println("<<<< getting data of band by date 2222 exc : "+e.getMessage());			

			e.printStackTrace();

		} finally {
			if (c != null) {
				c.close();
			}

		}
		return sleepLogArray;
	}

	@Override
	public BandSleepEntity getSleepDataByID(long id) {

		Cursor c = null;
		try {

			// Only the first matching row is used; null is returned when no row matches or the
			// query fails.
			c = db.query(SLEEP_TABLE, null, SLEEP_ID_KEY + "='" + id + "'", null, null, null, null);

			if (c != null) {

				c.moveToFirst();

				if (c.getCount() > 0) {

					BandSleepEntity logEntity = new BandSleepEntity();

					logEntity.setId(c.getLong(0));
					logEntity.setStartTime(c.getLong(1));
					logEntity.setEndTime(c.getLong(2));
					logEntity.setSleepType(c.getInt(3));
					logEntity.setBandId(c.getString(5));
					logEntity.setServerId(c.getLong(6));

					return logEntity;
				}
			}

		} catch (Exception e) {
			MyLogger.println("Errorr on fatching SleepData= " + e.getMessage());
			e.printStackTrace();

		} finally {
			if (c != null) {
				c.close();
			}

		}
		return null;
	}

	@Override
	public boolean isDataExists(long serverId) {

		Cursor cursor = null;
		try {
			// Passing 0 matches rows saved without a server id, since insert stores 0 for them.
			cursor = db.query(SLEEP_TABLE, null, SLEEP_SERVERID + "='" + serverId + "'", null, null, null, null);
			if (cursor != null) {
				MyLogger.println("Data exist cursor countwrist=" + cursor.getCount());

				if (cursor.getCount() > 0) {

					cursor.close();
					return true;

				} else {

					cursor.close();
					return false;

				}
			}

		} catch (Exception e) {

			MyLogger.println("is Synced dta countwrist===" + e.getMessage());
			if (cursor != null) {
				cursor.close();
			}
			return false;
		}

		return false;
	}

	/**
	 * Returns the number of rows changed, 0 when no row has that local id.
	 */
	public long updateServerId(long localId, long serverId) {

		ContentValues cv = new ContentValues();
		cv.put(SLEEP_SERVERID, serverId);
		long updatedRows = db.update(SLEEP_TABLE, cv, SLEEP_ID_KEY + "='" + localId + "'", null);
		MyLogger.println("RECIPE= Updated server id = " + localId + "===" + serverId + "===" + updatedRows);
		return updatedRows;
	}

}
