/*
 * Stores and reads weight entries and body-fat entries in two SQLite tables, using a database
 * handle fetched once from DaoHandler when the object is built. Saving is an upsert. A weight
 * entry updates the row with the same server id, otherwise the row with the same date, otherwise
 * it adds a new row. Body-fat entries match on date only. Reads build SQL from the given date
 * bounds and map each cursor row into a model object by column position. Every query method
 * catches exceptions, logs them and returns what it has collected so far, false, or zero.
 */
package com.telvevel.mevo.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telvevel.mevo.model.BodyFatEntity;
import com.telvevel.mevo.model.WeightTrackerDetail;
import com.fenririx.apputil.MyLogger;

import java.util.ArrayList;

public class WeightTrackerImpl implements IWeightTrackerDao {
	Context mContext;
	private SQLiteDatabase db = null;
	DaoHandler daoHandler;

	/**
	 * Every method in this class uses the handle taken here, so the DaoHandler database must be
	 * open before any of them is called.
	 */
	public WeightTrackerImpl(Context ctx) {
		mContext = ctx;
		daoHandler = DaoHandler.getInstance(mContext);
		db = daoHandler.getDB();
	}

	// Weight Tracker Table
	public static final String WeightTracker_TABLE = "WeightTracker";
	public static final String WeightTracker_Email = "weightTrackerEmail";
	public static final String WeightTracker_DATE = "weightTrackerDate";
	public static final String WeightTracker_StartWeight = "weightTrackerStartWeight";
	public static final String WeightTracker_Weight = "weightTrackerWeight";
	public static final String WeightTracker_ID = "_ID";
	public static final String WeightTracker_ServerID = "weightTrackerID";

	/**
	 * Columns are created in the order _ID, email, date, start weight, weight, server id. The
	 * readers below use SELECT * and index 0 to 5 in that order, so any new column must go at the
	 * end.
	 */
	public static final String CREATE_TABLE_WeightTracker = "create table IF NOT EXISTS "
			+ WeightTracker_TABLE
			+ "("
			+ WeightTracker_ID
			+ " integer primary key autoincrement, "
			+ WeightTracker_Email
			+ " text null,"
			+ WeightTracker_DATE
			+ " text null,"
			+ WeightTracker_StartWeight
			+ " text null,"
			+ WeightTracker_Weight + " text null," + WeightTracker_ServerID + " text null" + ")";

	@Override
	public long insertWeightDetail(WeightTrackerDetail mWeightTrackerDetail) {
		ContentValues args = new ContentValues();
		MyLogger.println("<<<< setting graph 4444 1 : "
				+ mWeightTrackerDetail.getWeightDate());
		args.put(WeightTracker_Email, mWeightTrackerDetail.getEmail());
		args.put(WeightTracker_DATE, mWeightTrackerDetail.getWeightDate());
		args.put(WeightTracker_StartWeight,
				mWeightTrackerDetail.getStartWeight());
		args.put(WeightTracker_Weight, mWeightTrackerDetail.getWeightCount());
		// A server id of 0 means the entry has no server id. The column is then left unset and
		// stays null on insert.
		if (mWeightTrackerDetail.getServerID() != 0) {
			args.put(WeightTracker_ServerID, "" + mWeightTrackerDetail.getServerID());
		}
		long val = 0;
		// Lookup order: server id first, then date. For example, server id 0 with date 500 already
		// stored skips the first check, because isExist(0) is false, and updates the row dated
		// 500. Server id 42 already stored updates that row and ignores the date.
		if (!isExist(mWeightTrackerDetail.getServerID())) {
			if (!isDateExist(mWeightTrackerDetail.getWeightDate())) {

				// The new row has no existing server id or date, so REPLACE only matters for the
				// autoincrement key.
				val = db.insertWithOnConflict(WeightTracker_TABLE, null, args,
						SQLiteDatabase.CONFLICT_REPLACE);
			} else {
				// Every row whose date text equals this date is overwritten, including its server
				// id when one is given.
				val = db.update(WeightTracker_TABLE, args, WeightTracker_DATE
						+ "='" + mWeightTrackerDetail.getWeightDate() + "'",
						null);
			}
		} else {
			MyLogger.println("<<<< setting graph 4444 2 : ");
			val = db.update(WeightTracker_TABLE, args, WeightTracker_ServerID
					+ "='" + mWeightTrackerDetail.getServerID() + "'", null);
		}

		MyLogger.println("<<<< setting graph 4444 3 : " + val);
		return val;
	}

	/**
	 * Returns true if at least one row has this server id. Zero returns false without a query, and
	 * so does any exception.
	 */
	public boolean isExist(long workoutID) {
		Cursor cursor = null;
		try {
			if (workoutID == 0) {
				return false;
			}
			MyLogger.println("<<<< setting graph 5555 1 : " + workoutID);
			// The id is compared as quoted text against a text column. The long is written in
			// decimal, as it was when stored by insertWeightDetail.
			cursor = db.query(WeightTracker_TABLE, null, WeightTracker_ServerID
					+ "='" + workoutID + "'", null, null, null, null);
			if (cursor == null) {
				return false;
			}
			if (cursor.getCount() > 0) {
				cursor.close();
				return true;
			}
			cursor.close();
		} catch (Exception e) {
			MyLogger.println("<<<< setting graph 5555 exception : "
					+ e.getMessage());
			if (cursor != null)
				cursor.close();
		}
		return false;
	}

	/**
	 * Same check as isExist, but on the date column. Zero is treated as "no date" and never
	 * matches.
	 */
	public boolean isDateExist(long workoutDate) {
		Cursor cursor = null;
		try {
			if (workoutDate == 0) {
				return false;
			}
			MyLogger.println("<<<< setting graph 5555 1 : " + workoutDate);
			cursor = db.query(WeightTracker_TABLE, null, WeightTracker_DATE
					+ "='" + workoutDate + "'", null, null, null, null);
			if (cursor == null) {
				return false;
			}
			if (cursor.getCount() > 0) {
				cursor.close();
				return true;
			}
			cursor.close();
		} catch (Exception e) {
			MyLogger.println("<<<< setting graph 5555 exception : "
					+ e.getMessage());
			if (cursor != null)
				cursor.close();
		}
		return false;
	}

	@Override
	public ArrayList<WeightTrackerDetail> getAllWeight(long[] args) {
		ArrayList<WeightTrackerDetail> mTrackerDetails = new ArrayList<WeightTrackerDetail>();
		Cursor cursor = null;
		try {
			// The date column has TEXT affinity and the bounds are quoted, so values compare as
			// strings. The range matches numeric order only while all stored dates have the same
			// number of digits.
			String QUERY = "SELECT * from " + WeightTracker_TABLE + " WHERE "
					+ WeightTracker_DATE + " >= '" + args[0] + "' and "
					+ WeightTracker_DATE + " <= '" + args[1] + "'";

			MyLogger.println("<<<< setting graph 3333 initial 0 : " + QUERY);
			cursor = db.rawQuery(QUERY, null);
			if (cursor != null) {
				// moveToFirst before the loop, then moveToNext at its end, visits each of the
				// getCount rows exactly once.
				cursor.moveToFirst();
				if (cursor.getCount() > 0) {
					for (int i = 0; i < cursor.getCount(); i++) {
						MyLogger.println("<<<< setting graph 33332 : "
								+ cursor.getInt(4));
						WeightTrackerDetail mDetail = new WeightTrackerDetail();
						// Indexes follow the column order of CREATE_TABLE_WeightTracker. Start
						// weight and weight are stored as text and read back as int.
						mDetail.setWeightID(cursor.getLong(0));
						mDetail.setEmail(cursor.getString(1));
						mDetail.setWeightDate(cursor.getLong(2));
						mDetail.setStartWeight(cursor.getInt(3));
						mDetail.setWeightCount(cursor.getInt(4));
						mDetail.setServerID(cursor.getLong(5));
						mTrackerDetails.add(mDetail);
						cursor.moveToNext();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			MyLogger.println("<<<< setting graph exception : " + e);
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return mTrackerDetails;
	}

	public int getLastestWeight() {

		return 0;
	}

	/**
	 * Only args[1] is used. The query returns at most seven rows dated at or before it, in
	 * ascending date order, so these are the earliest seven, not the most recent.
	 */
	public ArrayList<WeightTrackerDetail> getLastFiveWeight(long[] args) {
		ArrayList<WeightTrackerDetail> mTrackerDetails = new ArrayList<WeightTrackerDetail>();
		Cursor cursor = null;
		try {
			MyLogger.println("<<<< setting graph 3333 inital : ");
			String QUERY = "SELECT * from " + WeightTracker_TABLE + " WHERE "
					+ WeightTracker_DATE + " <= '" + args[1]
					+ "' ORDER BY "+WeightTracker_DATE+" LIMIT 7";

			MyLogger.println("<<<< setting graph 3333 initial 0 : " + QUERY);
			cursor = db.rawQuery(QUERY, null);
			if (cursor != null) {
				cursor.moveToFirst();
				if (cursor.getCount() > 0) {
					for (int i = 0; i < cursor.getCount(); i++) {
						MyLogger.println("<<<< setting graph 33332 : "
								+ cursor.getInt(4));
						WeightTrackerDetail mDetail = new WeightTrackerDetail();
						mDetail.setWeightID(cursor.getLong(0));
						mDetail.setEmail(cursor.getString(1));
						mDetail.setWeightDate(cursor.getLong(2));
						mDetail.setStartWeight(cursor.getInt(3));
						mDetail.setWeightCount(cursor.getInt(4));
						mDetail.setServerID(cursor.getLong(5));
						mTrackerDetails.add(mDetail);
						cursor.moveToNext();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			MyLogger.println("<<<< setting graph exception : " + e);
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return mTrackerDetails;
	}

	/**
	 * Sorts ascending with LIMIT 1, so this returns the weight (column 4) of the row with the
	 * smallest date string. It returns 0 if the table is empty or the query fails.
	 */
	public int getLatestWeight() {
		Cursor cursor = null;
		try {
			MyLogger.println("<<<< setting graph 3333 inital : ");
			String QUERY = "SELECT * from " + WeightTracker_TABLE
					 + " ORDER BY "
					+ WeightTracker_DATE + " LIMIT 1";

			MyLogger.println("<<<< setting weight graph 3333 initial 0 : " + QUERY);
			cursor = db.rawQuery(QUERY, null);
			if (cursor != null) {
				cursor.moveToFirst();
				if (cursor.getCount() > 0) {
					MyLogger.println("<<<< setting weight graph 3333 initial 1 : " + cursor.getInt(4));
					// The finally block still closes the cursor after this return.
					return cursor.getInt(4);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			MyLogger.println("<<<< setting weight graph exception : " + e);
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return 0;
	}
	
	
	
	
	public static final String BodyFat_TABLE = "BodyFat";
	public static final String Body_Fat = "fatValue";
	public static final String Fat_DATE = "fatDate";
	public static final String Fat_ID = "_ID";

	/**
	 * Columns are _ID, date and fat value. The body-fat readers index 0 to 2 in this order.
	 */
	public static final String CREATE_TABLE_BodyFat = "create table IF NOT EXISTS "
			+ BodyFat_TABLE
			+ "("
			+ Fat_ID
			+ " integer primary key autoincrement, "
			+ Fat_DATE
			+ " text null,"
			+ Body_Fat + " text null" + ")";
	
	@Override
	public long insertBodyFatDetail(BodyFatEntity mWeightTrackerDetail) {
		ContentValues args = new ContentValues();
		MyLogger.println("<<<< setting graph 4444 1 : "
				+ mWeightTrackerDetail.getfatDate());
	
		args.put(Fat_DATE, mWeightTrackerDetail.getfatDate());
		args.put(Body_Fat, mWeightTrackerDetail.getBodyFat());
	
		long val = 0;
		if (!isFatDateExist(mWeightTrackerDetail.getfatDate())) {

			val = db.insertWithOnConflict(BodyFat_TABLE, null, args,
					SQLiteDatabase.CONFLICT_REPLACE);
		} else {
			val = db.update(BodyFat_TABLE, args, Fat_DATE
					+ "='" + mWeightTrackerDetail.getfatDate() + "'",
					null);
		}

	

		MyLogger.println("<<<< setting graph 4444 3 : " + val);
		return val;
	}
	
	
	/**
	 * Reads body fat the same way getLastFiveWeight reads weight: up to seven rows dated at or
	 * before args[1], ascending, with args[0] ignored.
	 */
	public ArrayList<BodyFatEntity> getLastFiveFats(long[] args) {
		ArrayList<BodyFatEntity> mTrackerDetails = new ArrayList<BodyFatEntity>();
		Cursor cursor = null;
		try {
			
			String QUERY = "SELECT * from " + BodyFat_TABLE + " WHERE "
					+ Fat_DATE + " <= '" + args[1]
					+ "' ORDER BY "+Fat_DATE+" LIMIT 7";

			MyLogger.println("<<<< setting graph 3333 initial 0 : " + QUERY);
			cursor = db.rawQuery(QUERY, null);
			if (cursor != null) {
				cursor.moveToFirst();
				if (cursor.getCount() > 0) {
					for (int i = 0; i < cursor.getCount(); i++) {
						MyLogger.println("<<<< setting graph 33332 : "
								+ cursor.getInt(2));
						BodyFatEntity mDetail = new BodyFatEntity();
						mDetail.setfatId(cursor.getLong(0));
						mDetail.setfatDate(cursor.getLong(1));
						mDetail.setBodyFat(cursor.getInt(2));
						mTrackerDetails.add(mDetail);
						cursor.moveToNext();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			MyLogger.println("<<<< setting graph exception : " + e);
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return mTrackerDetails;
	}
	
	
	
	
	@Override
	public ArrayList<BodyFatEntity> getAllBodyFat(long[] args) {
		ArrayList<BodyFatEntity> mTrackerDetails = new ArrayList<BodyFatEntity>();
		Cursor cursor = null;
		try {
			String QUERY = "SELECT * from " + BodyFat_TABLE + " WHERE "
					+ Fat_DATE + " >= '" + args[0] + "' and "
					+ Fat_DATE + " <= '" + args[1] + "'";

			MyLogger.println("<<<< setting graph 3333 initial 0 : " + QUERY);
			cursor = db.rawQuery(QUERY, null);
			if (cursor != null) {
				cursor.moveToFirst();
				if (cursor.getCount() > 0) {
					for (int i = 0; i < cursor.getCount(); i++) {

						BodyFatEntity mDetail = new BodyFatEntity();
						mDetail.setfatId(cursor.getLong(0));
						mDetail.setfatDate(cursor.getLong(1));
						mDetail.setBodyFat(cursor.getInt(2));
					
						mTrackerDetails.add(mDetail);
						cursor.moveToNext();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			MyLogger.println("<<<< setting graph exception : " + e);
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return mTrackerDetails;
	}

	@Override
	public ArrayList<WeightTrackerDetail> getAllWeightLogs(long[] args) {
		ArrayList<WeightTrackerDetail> mTrackerDetails = new ArrayList<WeightTrackerDetail>();
		Cursor cursor = null;
		try {
			String QUERY = "SELECT * from " + WeightTracker_TABLE + " WHERE "
					+ WeightTracker_DATE + " >= '" + args[0] + "' and "
					+ WeightTracker_DATE + " < '" + args[1] + "' ORDER BY "+WeightTracker_DATE+" DESC";
			MyLogger.println("getAllWeight added111 = " + QUERY);
			cursor = db.rawQuery(QUERY, null);
			if (cursor != null) {
				cursor.moveToFirst();
				MyLogger.println("getAllWeight added222 = " + QUERY);
				if (cursor.getCount() > 0) {
					MyLogger.println("getAllWeight added33333 =="+cursor.getCount());
					for (int i = 0; i < cursor.getCount(); i++) {
						WeightTrackerDetail mDetail = new WeightTrackerDetail();
						mDetail.setWeightID(cursor.getLong(0));
						mDetail.setEmail(cursor.getString(1));
						mDetail.setWeightDate(cursor.getLong(2));
						mDetail.setStartWeight(cursor.getInt(3));
						mDetail.setWeightCount(cursor.getInt(4));
						mDetail.setServerID(cursor.getLong(5));
						mTrackerDetails.add(mDetail);
						cursor.moveToNext();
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

		return mTrackerDetails;
	}
	
	
	/**
	 * Date-existence check used by insertBodyFatDetail. A zero date or an exception yields false,
	 * which leads to an insert.
	 */
	public boolean isFatDateExist(long workoutDate) {
		Cursor cursor = null;
		try {
			if (workoutDate == 0) {
				return false;
			}
			MyLogger.println("<<<< setting graph 5555 1 : " + workoutDate);
			cursor = db.query(BodyFat_TABLE, null, Fat_DATE
					+ "='" + workoutDate + "'", null, null, null, null);
			if (cursor == null) {
				return false;
			}
			if (cursor.getCount() > 0) {
				cursor.close();
				return true;
			}
			cursor.close();
		} catch (Exception e) {
			MyLogger.println("<<<< setting graph 5555 exception : "
					+ e.getMessage());
			if (cursor != null)
				cursor.close();
		}
		return false;
	}

	

}
