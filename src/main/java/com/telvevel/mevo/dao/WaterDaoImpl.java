/*
 * Stores water-intake records in one SQLite table and reads them back grouped by month, by day, by
 * week or by time range. Rows come in through insertWater and insertWaterList, and updates through
 * updateWaterDetail and updateServerId. Each insert or update can also queue a record through
 * AppSyncImpl, and updateServerId later stores the id that matches a local row. All methods share
 * the one database handle obtained in the constructor. The read methods use fixed column positions
 * that follow the column order of CREATE_TABLE_WATER.
 */
package com.telvevel.mevo.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.telvevel.mevo.model.AppSyncEntity;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.model.WaterLogsEntity;
import com.telvevel.mevo.model.WaterLogsEntity.WaterEntity;
import com.telvevel.mevo.sync.AppSyncImpl;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;

import java.util.ArrayList;
import java.util.HashSet;

public class WaterDaoImpl implements IWaterDao {

	/**
	 * Column order here sets the cursor indexes used throughout: 0 _id, 1 waterdate, 2
	 * watervolume, 3 waterdateMONTH, 4 email, 5 serverid, 6 glassNo, 7 glassVol. Adding or
	 * reordering columns would shift every getXxx(index) call below.
	 */
	protected static final String WATER_TABLE = "WaterTable";
	protected static final String WATER_ID_KEY = "_id";
	protected static final String WATER_VOLUME = "watervolume";
	protected static final String WATER_DATE = "waterdate";

	private static final String WATER_EMAIL = "email";
	private static final String WATER_GLASS_NO = "glassNo";
	private static final String WATER_GLASS_VOL = "glassVol";
	private static final String WATER_SERVERID = "serverid";
	/**
	 * Holds the start of the entry's month in seconds, written by insertWater through getMonthDate
	 * so that getAllWaterLogs can group rows by exact string match.
	 */
	protected static final String WATER_DATE_MONTH = "waterdateMONTH";

	private SQLiteDatabase db = null;

	/**
	 * Every column except _id is text, so dates, volumes and ids are stored as decimal strings and
	 * parsed back with getLong, getInt or Float.parseFloat when read.
	 */
	protected static final String CREATE_TABLE_WATER = "create table IF NOT EXISTS " + WATER_TABLE 
							+ "(" + WATER_ID_KEY + " integer primary key autoincrement , " 
							
							+ WATER_DATE + "  text  null, "
							+ WATER_VOLUME + "  text null,"
							+ WATER_DATE_MONTH + "  text null,"
							
							+ WATER_EMAIL + "  text  null,"
							
							+ WATER_SERVERID + "  text  null,"
							+ WATER_GLASS_NO + "  text  null,"
							+ WATER_GLASS_VOL + "  text  null"
							+ ")";
	Context mContext;
	AppSharedData sharedData;
	
	/**
	 * daoHandler must be assigned before getDB is called on it; the resulting db handle is then
	 * shared by every method of this instance.
	 */
	public WaterDaoImpl(Context mContext) {
		this.mContext = mContext;
		this.daoHandler = DaoHandler.getInstance(mContext);
		this.sharedData = new AppSharedData(mContext);
		this.db = daoHandler.getDB();
	}

	@Override
	public ArrayList<WaterLogsEntity> getAllWaterLogs() {

		// Builds one WaterLogsEntity per distinct month, newest month first, each holding that
		// month's rows newest first. An exception is logged and whatever months were built so far
		// are returned.
		ArrayList<WaterLogsEntity> mArrayList = new ArrayList<WaterLogsEntity>();
		Cursor cursor = null;
		Cursor monthCursor = null;
		try {
			monthCursor = db.rawQuery("SELECT DISTINCT waterdateMONTH from " + WATER_TABLE + " ORDER BY " + WATER_DATE_MONTH + " DESC", null);
			if (monthCursor != null) {
				monthCursor.moveToFirst();
				if (monthCursor.getCount() > 0) {
					ArrayList<WaterLogsEntity.WaterEntity> mList;
					WaterLogsEntity.WaterEntity waterEntity;
					for (int i = 0; i < monthCursor.getCount(); i++) {
						WaterLogsEntity waterLogs = new WaterLogsEntity();
						waterLogs.setMonthName(monthCursor.getString(0));
						String strSQL = "SELECT * from " + WATER_TABLE + " WHERE "
								+ WATER_DATE_MONTH + " =  '" + monthCursor.getString(0) 
								+ "' ORDER BY " + WATER_DATE + " DESC";

						MyLogger.println("get water added111 = " + strSQL);
						// Only one per-month cursor is open at a time: the previous one is closed
						// before the next query, and the last one is closed in finally.
						if (cursor != null)
							cursor.close();
						cursor = db.rawQuery(strSQL, null);

						if (cursor != null) {
							cursor.moveToFirst();
							MyLogger.println("get water added222 = " + strSQL);
							mList = new ArrayList<WaterLogsEntity.WaterEntity>();

							// The month list is only attached when the month has rows; since
							// months come from the same table this normally holds.
							if (cursor.getCount() > 0) {
								MyLogger.println("get water added33333 ");
								for (int j = 0; j < cursor.getCount(); j++) {
									waterEntity = waterLogs.new WaterEntity();
									waterEntity.setId(cursor.getLong(0));
									waterEntity.setDate(cursor.getString(1));
									waterEntity.setGlassNumber(cursor.getInt(6));
									waterEntity.setGlassVolume(cursor.getString(7));
									waterEntity.setWaterVolume(cursor.getString(2));
									waterEntity.setServerId(cursor.getLong(5));
									mList.add(waterEntity);
									cursor.moveToNext();
								}
								waterLogs.setWaterEntity(mList);
							}
						}

						mArrayList.add(waterLogs);
						monthCursor.moveToNext();
					}

				}
			}

		} catch (Exception e) {
			MyLogger.println("Errorr on fatching = " + e.getMessage());
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			if (monthCursor != null)
				monthCursor.close();
		}
		return mArrayList;
	}
	/**
	 * Shared scratch fields for SQL text, overwritten by each query method on this instance.
	 */
	String sql1 = null;
	String sql = null;

	@Override
	public ArrayList<WaterLogsEntity.WaterEntity> getAllWaterLogsPerDay() {
		// Collapses the table to one entity per distinct date, newest first. Returns null, not an
		// empty list, when the table is empty or a query throws.
		sql1 = "SELECT DISTINCT " 
					+ WATER_DATE 
				+ " from " 
					+ WATER_TABLE 
				+ " ORDER BY " 
					+ WATER_DATE 
				+ " DESC";
		
		Cursor cursor = null;
		Cursor dateCursor = null;
		try {

			dateCursor = db.rawQuery(sql1, null);
			if (dateCursor == null)
				return null;

			dateCursor.moveToFirst();

			MyLogger.println("get water added FIRST SIZE " + dateCursor.getCount());
			if(dateCursor.getCount() <=0)
				return null;
			
			ArrayList<WaterLogsEntity.WaterEntity> returnList = new ArrayList<WaterLogsEntity.WaterEntity>();
			WaterLogsEntity.WaterEntity mWaterEntity = null;

			for (int i = 0; i < dateCursor.getCount(); i++) {
				sql = "SELECT * from " + WATER_TABLE 
						+ " WHERE " 
							+ WATER_DATE 
						+ " =  '" + dateCursor.getString(0) 
						+ "' ORDER BY " 
						+ WATER_DATE + " DESC";

				MyLogger.println("get water added111 = " + sql);
				if (cursor != null)
					cursor.close();
				cursor = db.rawQuery(sql, null);

				if (cursor != null) {
					cursor.moveToFirst();
					MyLogger.println("get water added222 = " + sql);
					if (cursor.getCount() > 0) {
						MyLogger.println("get water added33333 ");
						// The entity keeps the id and date of the first row returned for that
						// date, and only its volume is aggregated.
						mWaterEntity = new WaterLogsEntity().new WaterEntity();
						mWaterEntity.setId(cursor.getLong(0));
						mWaterEntity.setDate(cursor.getString(1));
						
						float waterTotal = 0;
						for (int j = 0; j < cursor.getCount(); j++) {
							// Running sum of the text volumes: rows of "250" and "300" on the same
							// date end as "550.0", since a float concatenated with "" keeps its
							// decimal part.
							waterTotal = waterTotal + Float.parseFloat(cursor.getString(2));
							mWaterEntity.setWaterVolume(waterTotal + "");
							cursor.moveToNext();
						}
						returnList.add(mWaterEntity);
					}
					
				}
				dateCursor.moveToNext();
			}

			System.out.println("waTER LIST SIZE = " + returnList.size());
			return returnList;
		} catch (Exception e) {
			MyLogger.println("Errorr on fatching = " + e.getMessage());
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			if (dateCursor != null)
				dateCursor.close();
		}
		return null;
	}
	
	@Override
	public HashSet<Long> getAllInitialWaterWeeks() {
		ArrayList<WaterLogsEntity.WaterEntity> returnList = new ArrayList<WaterLogsEntity.WaterEntity>();
		HashSet<Long> returnSet = new HashSet<Long>();
		sql1 = "SELECT DISTINCT " 
					+ WATER_DATE 
				+ " from " 
					+ WATER_TABLE 
				+ " ORDER BY " 
					+ WATER_DATE 
				+ " ASC";
		
		Cursor cursor = null;
		Cursor dateCursor = null;
		try {

			dateCursor = db.rawQuery(sql1, null);
			if (dateCursor == null)
				return returnSet;

			dateCursor.moveToFirst();

			MyLogger.println("get getAllInitialWaterWeeks FIRST SIZE " + dateCursor.getCount());
			if(dateCursor.getCount() <=0)
				return returnSet;

			for (int i = 0; i < dateCursor.getCount(); i++) {
				sql = "SELECT * from " + WATER_TABLE 
						+ " WHERE " 
							+ WATER_DATE 
						+ " =  '" + dateCursor.getString(0) 
						+ "' ORDER BY " 
						+ WATER_DATE + " DESC";

				MyLogger.println("get getAllInitialWaterWeeks 111 = " + sql);
				if (cursor != null)
					cursor.close();
				cursor = db.rawQuery(sql, null);

				if (cursor != null) {
					cursor.moveToFirst();
					MyLogger.println("get getAllInitialWaterWeeks 222 = " + sql);
					if (cursor.getCount() > 0) {
						MyLogger.println("get getAllInitialWaterWeeks 333 = " + cursor.getLong(1) + " << == >> " + cursor.getLong(2) + " << == >> " + cursor.getLong(3));
						// waterdate is stored in seconds, so it is multiplied by 1000 before
						// Utils.getInitialTimeWeek; with the outer cursor ascending, the set gets
						// keys oldest first, though a HashSet keeps no order.
						returnSet.add(Utils.getInitialTimeWeek(cursor.getLong(1)*1000));
					}
				}
				dateCursor.moveToNext();
			}

			System.out.println("get getAllInitialWaterWeeks SIZE = " + returnSet.toString());
			return returnSet;
		} catch (Exception e) {
			MyLogger.println("get getAllInitialWaterWeeks Errorr on fatching = " + e.getMessage());
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			if (dateCursor != null)
				dateCursor.close();
		}
		return returnSet;
	}
	
	@Override
	public WaterLogsEntity.WaterEntity getAllWaterLogs(long[] dateArray, String action, String frag) {
		
		MyLogger.println("<<<< getting water daily 1111 : " + action);

		sql = "SELECT * from " + WATER_TABLE 
				+ " WHERE " 
					+ WATER_DATE 
				+ " >='" + dateArray[0] 
				+ "' and " 
					+ WATER_DATE 
				+ " < '" + dateArray[1] 
				+ "' ORDER BY " 
					+ WATER_DATE 
				+ " DESC";

		
		Cursor cursor = null;
		// With no matching rows this empty entity is returned rather than null, so callers get
		// default values.
		WaterLogsEntity.WaterEntity mWaterEntity = new WaterLogsEntity().new WaterEntity();

		MyLogger.println("get original water added111 = " + frag + " " + sql);
		cursor = db.rawQuery(sql, null);
		// There is no catch here: a volume or glass-number string that does not parse throws out
		// of the method, with the cursor still closed by finally.
		try {

		if (cursor != null) {
			cursor.moveToFirst();
			MyLogger.println("get original water added222 = " + frag + " sql " + sql);
			if (cursor.getCount() > 0) {
				MyLogger.println("get original water added33333 :  start " + dateArray[0] + " end : " + dateArray[1] + " water " + cursor.getString(1) + " ==== " + cursor.getString(2));
				mWaterEntity.setId(cursor.getLong(0));
				mWaterEntity.setDate(cursor.getString(1));
				int mNumber = 0;
				float waterTotal = 0;
				
				for (int j = 0; j < cursor.getCount(); j++) {
					cursor.moveToPosition(j);
					
					waterTotal = waterTotal + Float.parseFloat(cursor.getString(2));
					// Overwritten on each pass, so the glass number kept is the one from the last
					// row visited, which is the oldest since rows are sorted by date descending.
					mNumber = Integer.parseInt(cursor.getString(6));
					
					MyLogger.println("get original water added33333 a : " + cursor.getString(1) + " ==== " + cursor.getString(2));
					MyLogger.println("get original water added33333 b : " + cursor.getString(0) + " ==== " + cursor.getString(3));
					MyLogger.println("get original water added33333 c : " + cursor.getString(4) + " ==== " + cursor.getString(5));
					MyLogger.println("get original water added33333 c : " + cursor.getString(6) + " ==== " + cursor.getString(7));
					
					mWaterEntity.setWaterVolume(waterTotal + "");
					mWaterEntity.setGlassNumber(mNumber);
				}
			}

		}
		} finally {
			if (cursor != null)
				cursor.close();
		}

		MyLogger.println("get original water added444666 = " + frag + " << entity >> " + mWaterEntity);
		return mWaterEntity;
	}

	@Override
	public long insertWater(final WaterEntity mWaterEntity, boolean syncNow) {
		
		long result = -1;
		final ContentValues initialValues = new ContentValues();
		
		initialValues.put(WATER_VOLUME, mWaterEntity.getWaterVolume());
		initialValues.put(WATER_DATE, mWaterEntity.getDate());
		initialValues.put(WATER_EMAIL, mWaterEntity.getEmail());
		initialValues.put(WATER_GLASS_NO, mWaterEntity.getGlassNumber());
		initialValues.put(WATER_GLASS_VOL, mWaterEntity.getGlassVolume());
		
		// getDate must hold a numeric seconds value, otherwise Long.parseLong throws before
		// anything is written.
		long monthDate = getMonthDate(Long.parseLong(mWaterEntity.getDate()));
		MyLogger.println("Water Detail is == " + monthDate + "=====" + mWaterEntity.getDate());
		initialValues.put(WATER_DATE_MONTH, monthDate+"");
		
		// A server id of 0 means none, so the column stays null; insertWaterList relies on this
		// when it checks for server ids.
		if (mWaterEntity.getServerId() != 0)
			initialValues.put(WATER_SERVERID, mWaterEntity.getServerId() + "");

		result = db.insertWithOnConflict(WATER_TABLE, null, initialValues,	SQLiteDatabase.CONFLICT_REPLACE);
		
		final AppSyncEntity sync = new AppSyncEntity();
		sync.setEmail(UserDetailEntity.getInstance(mContext).getEmail());
		sync.setLocalId(result);
		sync.setModuleName(AppConstants.SYNC_MODULE_WATER);
		sync.setOperationType(AppConstants.OPERATION_TYPE_INSERT);
		
		if(syncNow){
			// The sync record is queued 500 ms later on the calling thread's Looper; new Handler()
			// needs that thread to have one.
			new Handler().postDelayed(new Runnable() {							
				@Override
				public void run() {
					long returnId = (new AppSyncImpl(mContext)).insertSyncingData(sync);
					MyLogger.println("Sync water inserted = " + returnId);
				}
			}, 500);
		}
		
		return result;
	}

	/**
	 * Takes seconds, not milliseconds, and returns seconds. The day is reset to 1 and the time
	 * of day to midnight in the device's time zone, so a time on the 17th at 08:30 comes back as
	 * the 1st at 00:00 of that month.
	 */
	public long getMonthDate(long millis) {
		return Utils.getInitialTimeMonth(millis*1000)/1000;
	}

	@Override
	public long updateWaterDetail(final WaterEntity mWaterEntity, boolean syncNow , String frag) {

		final ContentValues updateValues = new ContentValues();		
		updateValues.put(WATER_VOLUME, mWaterEntity.getWaterVolume());
		updateValues.put(WATER_GLASS_VOL, mWaterEntity.getGlassVolume());
		updateValues.put(WATER_GLASS_NO, mWaterEntity.getGlassNumber());

		long result = db.update(WATER_TABLE,updateValues,WATER_ID_KEY + "='" + mWaterEntity.getId() + "'", null);
		
		MyLogger.println("Water update in db==" + frag + " id : " + result  + "==="+mWaterEntity.getWaterVolume()+"=="+mWaterEntity.getId()+"=="+mWaterEntity.getDate()+"==="+mWaterEntity.getGlassNumber());
		final AppSyncEntity syncEntity = new AppSyncEntity();
		syncEntity.setEmail(UserDetailEntity.getInstance(mContext).getEmail());		
		
		MyLogger.println("Sync water inserted updateWaterDetail= " + syncEntity.getEmail());
		syncEntity.setLocalId(mWaterEntity.getId());
		syncEntity.setModuleName(AppConstants.SYNC_MODULE_WATER);
		syncEntity.setOperationType(AppConstants.OPERATION_TYPE_UPDATE);
		
		if (syncNow) {
			// Unlike insertWater, the update sync record is written at once on the calling thread.
			long returnId = (new AppSyncImpl(mContext)).insertSyncingData(syncEntity);
			MyLogger.println("Sync water inserted = " + returnId);
		}

		return result;
	}

	@Override
	public long isWaterExist(long millis) {
		Cursor cursor = null;
		long id = 0;

		try {
			cursor = db.query(WATER_TABLE, null, WATER_DATE + "='" + millis + "'", null, null, null, null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					id = cursor.getLong(0);
					cursor.close();
					return id;
				}
			} else {
				return 0;
			}
		} catch (Exception e) {
			MyLogger.println("Error here at iswater exists = " + e.getMessage());
			if (cursor != null)
				cursor.close();
			return 0;
		}

		cursor.close();
		return 0;
	}

	@Override
	public void insertWaterList(ArrayList<WaterLogsEntity.WaterEntity> arrayList , boolean syncNow) {

		try {
			boolean isExist = false;
			for (WaterEntity waterEntity : arrayList) {
				// An entry with server id 0 never matches, because insertWater leaves serverid
				// null for 0, so such entries are always inserted as new rows.
				isExist = isDataExists(waterEntity.getServerId());

				MyLogger.println("Value are syncing water = " + isExist);

				if (!isExist) {
					MyLogger.println("Data inserted is water= " + insertWater(waterEntity , syncNow));
				} else {
					// The incoming entity carries no local id, so it is looked up from serverid
					// before updateWaterDetail, which matches on _id.
					waterEntity.setId(DatabaseUtils.longForQuery(db, "SELECT " + WATER_ID_KEY + " FROM " + WATER_TABLE
							+ " WHERE " + WATER_SERVERID + "=?", new String[]{String.valueOf(waterEntity.getServerId())}));
					MyLogger.println("Data updated is water= " + updateWaterDetail(waterEntity , syncNow , "insert water list"));
				}
			}

		} catch (Exception e) {
			MyLogger.println("error on inserting sleep==" + e.getMessage());
		}
	}

	@Override
	public boolean isDataExists(long serverId) {
		Cursor cursor = null;

		try {
			cursor = db.query(WATER_TABLE, null, WATER_SERVERID + "='" + serverId + "'", null, null, null, null);
			if (cursor != null) {
				MyLogger.println("Data exist cursor count=" + cursor.getCount());
				if (cursor.getCount() > 0) {
					cursor.close();
					return true;
				}
			} else {
				return false;
			}
		} catch (Exception e) {
			MyLogger.println("is Synced dta ==="+e.getMessage());
			if (cursor != null)
				cursor.close();
			return false;
		}

		cursor.close();
		return false;

	}

	@Override
	public WaterLogsEntity.WaterEntity getWaterDetail(long timeStamp) {

		Cursor cursor = null;
		WaterLogsEntity.WaterEntity entity = null;
		try {

			String strSQL = "SELECT * from " + WATER_TABLE + " WHERE _id"
					+ " = '" + timeStamp + "'";
			MyLogger.println("get exercise added = " + strSQL);

			cursor = db.rawQuery(strSQL, null);

			if (cursor != null) {
				cursor.moveToFirst();

				if (cursor.getCount() > 0) {
					entity = new WaterLogsEntity().new WaterEntity();
					entity.setId(cursor.getLong(0));
					entity.setWaterVolume(cursor.getString(2));
					// The date is read as a long and turned back into a string, so it comes back
					// as a plain integer string.
					entity.setDate(cursor.getLong(1)+"");
					entity.setEmail(cursor.getString(4));
					entity.setServerId(cursor.getLong(5));
					entity.setGlassNumber(cursor.getInt(6));
					entity.setGlassVolume(cursor.getString(7));
				}
			}

		} catch (Exception e) {
			MyLogger.println("Errorr on fatching SleepData= "
					+ e.getMessage());
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return entity;
	}

	@Override
	public WaterEntity getWaterDetailByDate(long timeStamp) {

		Cursor cursor = null;
		WaterEntity mWaterEntity = new WaterLogsEntity().new WaterEntity();
		
		try {
			cursor = db.query(WATER_TABLE, null, WATER_DATE + "='" + timeStamp + "'", null, null, null, null);

			if (cursor != null) {
				cursor.moveToFirst();

				if (cursor.getCount() > 0) {					
					mWaterEntity.setId(cursor.getLong(0));
					mWaterEntity.setWaterVolume(""+cursor.getString(2));
					mWaterEntity.setDate(""+cursor.getLong(1));
					mWaterEntity.setEmail(cursor.getString(4));
					mWaterEntity.setServerId(cursor.getLong(5));
					mWaterEntity.setGlassNumber(cursor.getInt(6));
					mWaterEntity.setGlassVolume(cursor.getString(7));
				}
			}

		} catch (Exception e) {
			MyLogger.println("Errorr on fatching SleepData= "
					+ e.getMessage());
			e.printStackTrace();
		} finally {
			if (cursor != null)				
				cursor.close();
		}
		
		return mWaterEntity;
	}

	/**
	 * Records the id assigned to local row id; returns the number of rows changed, 0 when the id
	 * does not exist.
	 */
	public long updateServerId(long id, long serverId) {
		final ContentValues updateValues = new ContentValues();

		updateValues.put(WATER_SERVERID, serverId);
		long result = db.update(WATER_TABLE, updateValues, WATER_ID_KEY + "='"
				+ id + "'", null);

		MyLogger.println("Updated server id = " + result);
		return result;
	}
	
	
	DaoHandler daoHandler;
}
