/*
 * Keeps body-stats entries in one local SQLite table, with one row per date holding the stats text
 * and an optional server id, and queues sync records so that changes reach a server.
 * insertBodyStats looks the date up with isDataForDataExists, then either adds a row or passes the
 * existing row id to updateStatsDetail; both paths build an AppSyncEntity for the body module. The
 * read methods map columns 0, 1 and 2 of each row to id, date and stats text. The monthly history
 * view gets the distinct month starts from getAllInitialStatsMonth, then calls getAllStatsForMonth
 * once for each month range. All methods share the database handle taken in the constructor and
 * the sql string field.
 */
package com.telvevel.mevo.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.telvevel.mevo.misc.BodyStatsHistory;
import com.telvevel.mevo.model.AppSyncEntity;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.sync.AppSyncImpl;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;

/**
 * Dates go into a text column but are written and read as longs holding seconds.
 * getAllStatsForMonth divides its millisecond bounds by 1000, and getAllInitialStatsMonth
 * multiplies stored dates by 1000.
 */
public class BodyStatsImpl implements BodyStatsDao {

	/**
	 * Holds the server-assigned id as text. isDataExists matches on this column, not on the date.
	 */
	private static final String STATS_SERVERID = "serverid";

	protected static final String STATS_TABLE = "BodyStatsTable";
	protected static final String STATS_ID_KEY = "_id";
	protected static final String STATS_DATE = "bodystatsdate";
	protected static final String STATS_ENTITY = "stats";

	/**
	 * SELECT * returns columns in this order (id, date, stats, serverid), which the getLong(0),
	 * getLong(1) and getString(2) reads rely on. IF NOT EXISTS lets the statement run on every
	 * open without failing.
	 */
	protected static final String CREATE_STATS_TABLE = "create table IF NOT" + " EXISTS " + STATS_TABLE + "(" + STATS_ID_KEY
			+ " integer primary key autoincrement , " + STATS_DATE + "  text  null, " + STATS_ENTITY + "  text null,"
			+ STATS_SERVERID + "  text  null" + ")";

	private SQLiteDatabase db = null;
	Context mContext;
	DaoHandler daoHandler;

	/**
	 * Scratch string that several query methods overwrite in turn, so its value only means
	 * something inside the method that last set it.
	 */
	String sql = null;

	public BodyStatsImpl(Context mContext) {
		super();
		this.mContext = mContext;
		daoHandler = DaoHandler.getInstance(mContext);
		// The handle is fixed for the life of this instance; every method below runs on it.
		db = daoHandler.getDB();
	}

	@Override
	public ArrayList<BodyStatsEntity> getAllStatLogs() {
		Cursor cursor = null;
		Cursor dateCursor = null;
		try {
			// Distinct dates come newest first. The method returns null rather than an empty list
			// when the table is empty or any query throws.
			sql = "SELECT DISTINCT bodystatsdate from " + STATS_TABLE + " ORDER BY " + STATS_DATE + " DESC";
			dateCursor = db.rawQuery(sql, null);

			if (dateCursor == null)
				return null;

			dateCursor.moveToFirst();

			MyLogger.println("get water added FIRST SIZE " + dateCursor.getCount());

			if (dateCursor.getCount() <= 0)
				return null;
			ArrayList<BodyStatsEntity> statsList = new ArrayList<BodyStatsEntity>();

			for (int i = 0; i < dateCursor.getCount(); i++) {
				// Only the first row for each date becomes an entity, so two rows sharing a date
				// yield one list entry.
				sql = "SELECT * from " + BodyStatsImpl.STATS_TABLE + " WHERE " + STATS_DATE + " =  '" + dateCursor.getString(0)
						+ "'" + " ORDER BY " + STATS_DATE + " DESC";

				MyLogger.println("get water added111 = " + sql);

				// Closing the previous cursor before the next query keeps at most one per-date
				// cursor open; the finally block closes the last one.
				if (cursor != null)
					cursor.close();
				cursor = db.rawQuery(sql, null);

				if (cursor != null) {
					cursor.moveToFirst();
					MyLogger.println("get water added222 = " + sql);
					if (cursor.getCount() > 0) {
						MyLogger.println("get water added33333 ");
						BodyStatsEntity entity = new BodyStatsEntity();
						entity.setId(cursor.getLong(0));
						entity.setDate(cursor.getLong(1));
						entity.setStats(cursor.getString(2));
						statsList.add(entity);
					}
				}
				dateCursor.moveToNext();
			}
			System.out.println("waTER LIST SIZE = " + statsList.size());
			return statsList;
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
	public boolean isDataExists(long date) {
		Cursor cursor = null;
		try {
			// The argument is compared with the serverid column despite its name, so a server id
			// of 42 matches a row storing "42". The result is false on any exception.
			cursor = db.query(STATS_TABLE, null, STATS_SERVERID + "='" + date + "'", null, null, null, null);
			if (cursor != null) {
				MyLogger.println("Data exist cursor count=" + cursor.getCount());
				if (cursor.getCount() > 0) {
					cursor.close();
					return true;
				}
				cursor.close();
			}
		} catch (Exception e) {
			MyLogger.println("is Synced dta ===" + e.getMessage());
			if (cursor != null)
				cursor.close();
		}
		return false;
	}

	@Override
	public long isDataForDataExists(long date) {

		Cursor cursor = null;
		try {
			// The result is the _id of the first row whose date equals the argument, or -1 when
			// none matches or the query throws. insertBodyStats reads -1 as "no row for this
			// date".
			cursor = db.query(STATS_TABLE, null, STATS_DATE + "='" + date + "'", null, null, null, null);
			if (cursor != null) {
				System.out.println("Water update in db is curson exist === " + cursor.getCount());
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					System.out.println("Water update in db is curson exist 0000 === " + cursor.getString(0) + " long "
							+ cursor.getLong(0));
					long id = cursor.getLong(0);
					System.out.println("Water update in db is curson exist 0000 === " + id);

					cursor.close();
					return id;
				}
				cursor.close();
			}
		} catch (Exception e) {
			MyLogger.println("is Synced dta ===" + e.getMessage());
			if (cursor != null)
				cursor.close();
		}
		return -1;
	}

	@Override
	public long insertBodyStats(BodyStatsEntity wData, boolean isSyncForce) {
		long rowID = -1;
		ContentValues values = new ContentValues();
		values.put(STATS_DATE, wData.getDate());
		values.put(STATS_ENTITY, wData.getStats());
		MyLogger.println("Water Detail is == " + wData.getStats() + "=====" + wData.getDate());
		// The server id is written only when nonzero, so locally created rows keep it null until
		// updateServerId fills it.
		if (wData.getServerId() != 0)
			values.put(STATS_SERVERID, "" + wData.getServerId());
		// The result is a new row id, an existing row id, or -1 if the insert fails.
		long isDataExist = isDataForDataExists(wData.getDate());
		System.out.println("Water update in db is data exist === " + isDataExist);
		if (isDataExist < 0)
			rowID = db.insertWithOnConflict(STATS_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		else {
			// a record for this date already exists: update it and report its id
			rowID = isDataExist;
			// Setting the id makes the WHERE _id clause in updateStatsDetail target the existing
			// row. That path rewrites only the stats text, so a server id on wData is not stored
			// there.
			wData.setId(isDataExist);
			System.out.println("Water update in db is data exist 0000 === " + wData.toString());
			// This path always passes true, so an update sync record (module 8, operation 3) is
			// queued whatever isSyncForce is.
			updateStatsDetail(wData, true);
		}
		// The insert sync entity is built on both paths but queued only below, for a new row when
		// isSyncForce is set.
		final AppSyncEntity sync = new AppSyncEntity();
		sync.setEmail(UserDetailEntity.getInstance(mContext).getEmail());
		sync.setLocalId(rowID);
		sync.setModuleName(AppConstants.SYNC_MODULE_BODY);
		sync.setOperationType(AppConstants.OPERATION_TYPE_INSERT);
		// For a new row, the insert sync record (module 8, operation 1) is queued about 500 ms
		// later through a Handler. That Handler needs the calling thread to have a Looper. The
		// local id is captured now, so it is -1 if the insert failed.
		if (isSyncForce && isDataExist < 0) {
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					AppSyncImpl impl = new AppSyncImpl(mContext);
					long insertedSync = impl.insertSyncingData(sync);
					MyLogger.println("Sync water inserted = " + insertedSync);
				}
			}, 500);
		}

		return rowID;
	}

	@Override
	public long updateStatsDetail(BodyStatsEntity bodyStats, boolean isSync) {
		ContentValues values = new ContentValues();
		values.put(STATS_ENTITY, bodyStats.getStats());
		long rowId = db.update(STATS_TABLE, values, STATS_ID_KEY + "='" + bodyStats.getId() + "'", null);
		MyLogger.println("Water update in db==" + rowId + "===" + bodyStats.getStats() + "==" + bodyStats.getId() + "=="
				+ bodyStats.getDate());
		AppSyncEntity sync = new AppSyncEntity();
		sync.setEmail(UserDetailEntity.getInstance(mContext).getEmail());
		sync.setLocalId(bodyStats.getId());
		sync.setModuleName(AppConstants.SYNC_MODULE_BODY);
		sync.setOperationType(AppConstants.OPERATION_TYPE_UPDATE);
		if (isSync) {
			AppSyncImpl impl = new AppSyncImpl(mContext);
			long insertedSync = impl.insertSyncingData(sync);
			MyLogger.println("Sync water inserted = " + insertedSync);
		}
		return rowId;
	}

	@Override
	public BodyStatsEntity getLatestRecord() {
		Cursor cursor = null;
		BodyStatsEntity wData = null;
		try {

			// Only the first row of the descending date order is read. wData stays null when the
			// table is empty or the query throws.
			sql = "SELECT * from " + BodyStatsImpl.STATS_TABLE + " ORDER BY " + STATS_DATE+ " DESC";
			MyLogger.println("get bodystats added FIRST SIZE " + sql);

			cursor = db.rawQuery(sql, null);
			if (cursor != null) {

				cursor.moveToFirst();
				MyLogger.println("get bodystats added FIRST SIZE " + cursor.getCount());
				if (cursor.getCount() > 0) {
					MyLogger.println("get bodystats added FIRST SIZE 0000  ");
					wData = new BodyStatsEntity();

					MyLogger.println("get bodystats added FIRST SIZE 1111  : " + cursor.getString(0) + " === "
							+ cursor.getString(1) + " ==== " + cursor.getString(2));

					wData.setId(cursor.getLong(0));
					wData.setDate(cursor.getLong(1));
					wData.setStats(cursor.getString(2));
					MyLogger.println("get bodystats added FIRST SIZE 1111 : " + wData.toString());

				}
			}
		} catch (Exception e) {
			MyLogger.println("get bodystats added FIRST SIZE exception = " + e);
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return wData;
	}

	@Override
	public BodyStatsEntity getBodyStatsDetail(long id) {
		Cursor cursor = null;
		try {
			// Looks up by primary key and returns null when no row has that id or the query
			// throws.
			String query = "SELECT * from " + BodyStatsImpl.STATS_TABLE + " WHERE " + STATS_ID_KEY + " = '" + id + "'";
			MyLogger.println("get exercise added = " + query);
			cursor = db.rawQuery(query, null);
			if (cursor != null) {

				cursor.moveToFirst();
				if (cursor.getCount() > 0) {

					BodyStatsEntity stats = new BodyStatsEntity();
					stats.setId(cursor.getLong(0));
					stats.setDate(cursor.getLong(1));
					stats.setStats(cursor.getString(2));
					return stats;
				}
			}
		} catch (Exception e) {
			MyLogger.println("Errorr on fatching SleepData= " + e.getMessage());
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return null;
	}

	/**
	 * Each distinct date contributes the month start of its first row. The HashSet collapses dates
	 * in the same month into a single entry. The result is an empty set, never null.
	 */
	public HashSet<Long> getAllInitialStatsMonth() {
		HashSet<Long> initialMonthList = new HashSet<Long>();
		Cursor cursor = null;
		Cursor dateCursor = null;

		try {
			dateCursor = db.rawQuery("SELECT DISTINCT bodystatsdate from " + STATS_TABLE + " ORDER BY " + STATS_DATE
					+ " ASC", null);

			if (dateCursor == null)
				return initialMonthList;

			dateCursor.moveToFirst();

			MyLogger.println("<<<< get all stats histroy records 0000 1 : " + dateCursor.getCount());

			if (dateCursor.getCount() <= 0)
				return initialMonthList;

			for (int i = 0; i < dateCursor.getCount(); i++) {
				sql = "SELECT * from " + BodyStatsImpl.STATS_TABLE + " WHERE " + STATS_DATE + " =  '" + dateCursor.getString(0)
						+ "'" + " ORDER BY " + STATS_DATE + " DESC";

				MyLogger.println("<<<< get all stats histroy records 0000 2 : " + sql);

				if (cursor != null)
					cursor.close();
				cursor = db.rawQuery(sql, null);

				if (cursor != null) {
					cursor.moveToFirst();
					if (cursor.getCount() > 0) {
						MyLogger.println("<<<< get all stats histroy records 0000 3 : " + cursor.getLong(0) + " << == >> "
								+ cursor.getLong(1) + " << == >> " + cursor.getString(2));
						// Stored seconds become milliseconds before Utils.getInitialTimeMonth is
						// applied to them.
						initialMonthList.add(Utils.getInitialTimeMonth(cursor.getLong(1) * 1000));
					}
				}
				dateCursor.moveToNext();
			}

			MyLogger.println("<<<< get all stats histroy records 0000 4 : " + initialMonthList.toString());

			return initialMonthList;
		} catch (Exception e) {
			MyLogger.println("<<<< get all stats histroy records 0000 exception " + e.getMessage());
			e.printStackTrace();

		} finally {
			if (cursor != null)
				cursor.close();
			if (dateCursor != null)
				dateCursor.close();
		}

		return initialMonthList;
	}

	/**
	 * Months come out in the iteration order of a HashSet, which is unspecified, so the list is
	 * not sorted by month.
	 */
	public ArrayList<BodyStatsHistory.StatsHistoryEntity> getAllWristStepsMonthly() {

		ArrayList<BodyStatsHistory.StatsHistoryEntity> getAllStatsMonthly = new ArrayList<BodyStatsHistory.StatsHistoryEntity>();

		HashSet<Long> initialMonthList = getAllInitialStatsMonth();

		for (long initialDate : initialMonthList) {
			Calendar newDate = Calendar.getInstance();

			newDate.setTimeInMillis(initialDate);

			// duration holds the inclusive range passed to getAllStatsForMonth: the month start,
			// then the last day of that month at the same time of day.
			long[] duration = { newDate.getTimeInMillis(), 0 };
			MyLogger.println("<<<< get all stats histroy records 1111 1 : " + newDate.getTimeInMillis());

			// move to the last day of the month
			newDate.add(Calendar.MONTH, 1);
			// Setting day 1 before stepping back one day gives the last day even when the start is
			// not day 1. For example, 31 January plus one month clamps to the end of February, day
			// 1 makes it 1 February, and minus one day gives 31 January.
			newDate.set(Calendar.DATE, 1);
			newDate.add(Calendar.DATE, -1);
			duration[1] = newDate.getTimeInMillis();
			MyLogger.println("<<<< get all stats histroy records 1111 2 : " + newDate.getTimeInMillis());

			// StatsHistoryEntity is an inner class, so it needs an enclosing BodyStatsHistory
			// instance to be created.
			BodyStatsHistory.StatsHistoryEntity monthHistory = new BodyStatsHistory().new StatsHistoryEntity();
			// The key is taken from the end date and formatted as a short month name and a
			// four-digit year in the default locale.
			monthHistory.setKey(new SimpleDateFormat("MMM/yyyy").format(newDate.getTimeInMillis()));
			monthHistory.setValues(getAllStatsForMonth(duration));
			getAllStatsMonthly.add(monthHistory);
		}
		System.out.println("<<<< testing list with default 3333 : " + getAllStatsMonthly.toString());
		return getAllStatsMonthly;

	}

	/**
	 * Works like getBodyStatsDetail, but the argument is matched against the date column and only
	 * the first matching row is returned.
	 */
	public BodyStatsEntity getBodyStatsDetailByDate(long id) {
		Cursor cursor = null;
		try {
			String query = "SELECT * from " + BodyStatsImpl.STATS_TABLE + " WHERE " + STATS_DATE + " = '" + id + "'";
			MyLogger.println("<<<< get all stats histroy records 1111 : " + query);
			cursor = db.rawQuery(query, null);
			if (cursor != null) {

				cursor.moveToFirst();
				if (cursor.getCount() > 0) {

					BodyStatsEntity stats = new BodyStatsEntity();
					stats.setId(cursor.getLong(0));
					stats.setDate(cursor.getLong(1));
					stats.setStats(cursor.getString(2));
					return stats;
				}
			}
		} catch (Exception e) {
			MyLogger.println("<<<< get all stats histroy records 1111 exception : " + e.getMessage());
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return null;
	}

	public ArrayList<BodyStatsEntity> getAllStatsForMonth(long[] myNextMonthStatsDate) {

		ArrayList<BodyStatsEntity> cLogs = new ArrayList<BodyStatsEntity>();
		Cursor cursor = null;
		try {
			// Both bounds are inclusive, given in milliseconds against dates stored in seconds. The
			// result is an empty list, never null, when nothing matches or the query throws.
			String query = "SELECT * from " + BodyStatsImpl.STATS_TABLE + " WHERE " + STATS_DATE + " >= '" + myNextMonthStatsDate[0] / 1000
					+ "' and " + STATS_DATE + " <= '" + myNextMonthStatsDate[1] / 1000 + "'";
			MyLogger.println("get food added = " + query);
			cursor = db.rawQuery(query, null);
			if (cursor != null) {

				cursor.moveToFirst();
				if (cursor.getCount() > 0) {

					// Reads getCount rows in order, stepping the cursor after each one.
					for (int i = 0; i < cursor.getCount(); i++) {

						BodyStatsEntity entity = new BodyStatsEntity();
						entity.setId(cursor.getLong(0));
						entity.setDate(cursor.getLong(1));
						entity.setStats(cursor.getString(2));

						cLogs.add(entity);

						cursor.moveToNext();
					}
				}
			}

			return cLogs;
		} catch (Exception e) {
			MyLogger.println("Error on fetching = " + e.getMessage());
			e.printStackTrace();

		} finally {
			if (cursor != null)
				cursor.close();
		}

		return cLogs;
	}

	/**
	 * Stores the server id as text on the row whose _id is localId and returns the affected-row
	 * count. After this, isDataExists(serverId) finds that row.
	 */
	public long updateServerId(long localId, long serverId) {
		ContentValues values = new ContentValues();
		values.put(STATS_SERVERID, "" + serverId);
		long rowId = db.update(STATS_TABLE, values, STATS_ID_KEY + "='" + localId + "'", null);
		MyLogger.println("Updated server id = " + rowId);
		return rowId;
	}

}
