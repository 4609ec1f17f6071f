/*
 * Stores green-tea intake logs in one SQLite table, one row per entry holding an epoch-seconds
 * date, a volume string, the first-of-month date, an optional server id and the cup number and
 * volume. Writes go through insertGreen and updateGreenDetail, which queue an AppSyncEntity record
 * through AppSyncImpl when their sync flag is true. insertGreenList merges a list into the table
 * by server id. Reads either collapse the rows of a date range into one entity, build one entity
 * per distinct date, or map each date to a week value. All methods use the database handle taken
 * from DaoHandler in the constructor, and share the sql and sql1 fields as scratch query strings.
 */
package com.telvevel.mevo.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.telvevel.mevo.model.AppSyncEntity;
import com.telvevel.mevo.model.GreenEntity;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.sync.AppSyncImpl;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;

public class GreenTeaDaoImpl implements IGreenTeaDao {

	protected final static String GREEN_ID_KEY = "_id";

	protected final static String GREEN_TABLE = "GreenTeaTable";
	
	protected final static String GREEN_DATE = "greendate";
	
	protected final static String GREEN_VOLUME = "greenvolume";

	private static final String GREEN_SERVERID = "serverid";
	private static final String GREEN_EMAIL = "email";
	protected final static String GREEN_DATE_MONTH = "greendateMONTH";
	private static final String GREEN_GLASS_NO = "glassNo";
	private static final String GREEN_GLASS_VOL = "glassVol";

	/**
	 * SELECT * returns columns in this order: 0 _id, 1 greendate, 2 greenvolume, 3 greendateMONTH,
	 * 4 email, 5 serverid, 6 glassNo, 7 glassVol. The read methods index cursors by these
	 * positions, so reordering columns breaks them. Every value column has text affinity, so
	 * numbers written to it are stored as text and the queries compare them as quoted strings.
	 */
	protected final static String CREATE_TABLE_WATER = "create table IF NOT EXISTS " + GREEN_TABLE + "(" + GREEN_ID_KEY + " integer primary key autoincrement , " + GREEN_DATE + "  text  null, "
			+ GREEN_VOLUME  + "  text null," + GREEN_DATE_MONTH + "  text null," +
			GREEN_EMAIL + "  text  null," + GREEN_SERVERID + "  text  null," + 
			GREEN_GLASS_NO + "  text  null," + GREEN_GLASS_VOL + "  text  null)";
	
	private SQLiteDatabase db = null;

	/**
	 * Scratch SQL strings shared by the query methods; each call overwrites them.
	 */
	String sql1 = null;

	String sql = null;
	
	AppSharedData sharedData;
	
	Context mContext;
	
	DaoHandler daoHandler;

	/**
	 * Every method uses the single database handle fetched here from DaoHandler.
	 */
	public GreenTeaDaoImpl(Context context) {
		super();
		this.mContext = context;
		this.daoHandler = DaoHandler.getInstance(mContext);
		this.sharedData = new AppSharedData(mContext);
		this.db = daoHandler.getDB();
	}

	/**
	 * Inserts one row and returns its row id, or -1 if SQLite rejects the insert. The entity date
	 * must be a numeric epoch-seconds string, because Long.parseLong throws on anything else and
	 * nothing here catches it.
	 */
	@Override
	public long insertGreen(GreenEntity greenEntity, boolean sync) {
		long id = 0l;
		final AppSyncEntity sync_entity;
		ContentValues values = new ContentValues();
		
		values.put(GREEN_VOLUME, greenEntity.getGreenTeaVolume());
		values.put(GREEN_DATE, greenEntity.getDate());
		values.put(GREEN_GLASS_NO, greenEntity.getCupNumber());
		values.put(GREEN_GLASS_VOL, greenEntity.getCupVolume());
		
		long monthDate = getMonthDate(Long.parseLong(greenEntity.getDate()));
		
		MyLogger.println("Green Detail is == "+greenEntity+"====="+greenEntity.getDate());
		values.put(GREEN_DATE_MONTH,""+monthDate);
		
		// With a server id of 0 the column stays null, so a locally created row has no server id
		// until updateServerId sets one.
		if (greenEntity.getServerId() != 0)
			values.put(GREEN_SERVERID, "" + greenEntity.getServerId());

		id = db.insertWithOnConflict(GREEN_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		// The sync record is always built but only queued when sync is true; it is final so the
		// delayed Runnable can capture it.
		sync_entity = new AppSyncEntity();
		sync_entity.setEmail(UserDetailEntity.getInstance(mContext).getEmail());
		sync_entity.setLocalId(id);
		sync_entity.setModuleName(AppConstants.SYNC_MODULE_GREENTEA);
		sync_entity.setOperationType(AppConstants.OPERATION_TYPE_INSERT);
		if(sync) {
			// new Handler() binds to the calling thread's Looper, so this path needs a thread that
			// has one. The sync row is written 500 ms later, after this method has already
			// returned the id.
			new Handler().postDelayed(new Runnable() {
	            @Override
	            public void run() {
	                MyLogger.println("Sync green inserted = "+new AppSyncImpl(mContext).insertSyncingData(sync_entity));
	            }
	        }, 500);
		}
		return id;
	}
	
	/**
	 * Reads epoch seconds into a Calendar in the default time zone, moves it to day 1 of the same
	 * month while keeping the time of day, and returns seconds again. For example, the 17th at
	 * 09:30 local time becomes the 1st of that month at 09:30.
	 */
	public long getMonthDate(long dayDate) {
		
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(dayDate * 1000L);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		return cal.getTimeInMillis() / 1000L;
	
	}
	
	
	/**
	 * Changes only the volume, cup volume and cup number of the row whose _id equals the entity
	 * id; date, month, email and server id stay as stored. Returns the number of rows changed (0
	 * when no row has that id), not a row id.
	 */
	@Override
	public long updateGreenDetail(GreenEntity greenEntity, boolean sync, String tag) {
		long id = 0; 
		final AppSyncEntity sync_entity;
		ContentValues values = new ContentValues();
		
		values.put(GREEN_VOLUME, greenEntity.getGreenTeaVolume());
		values.put(GREEN_GLASS_VOL, greenEntity.getCupVolume());
		values.put(GREEN_GLASS_NO, greenEntity.getCupNumber());
		
		id = db.update(GREEN_TABLE, values, GREEN_ID_KEY + "=\'" + greenEntity.getId() + "\'",
                null);
		
		MyLogger.println("Green update in db=="+UserDetailEntity.getInstance(mContext).getEmail()+"====="+tag+" id : "+id+"==="+greenEntity.getGreenTeaVolume()+"=="
				+ greenEntity.getId()+"=="+greenEntity.getDate()+"==="+greenEntity.getCupNumber());
		
		sync_entity = new AppSyncEntity();
		sync_entity.setEmail(UserDetailEntity.getInstance(mContext).getEmail());
		sync_entity.setLocalId(greenEntity.getId());
		sync_entity.setModuleName(AppConstants.SYNC_MODULE_GREENTEA);
		sync_entity.setOperationType(AppConstants.OPERATION_TYPE_UPDATE);
		// Unlike insertGreen, this writes the sync record at once on the calling thread, keyed by
		// the entity's local id.
		if(sync) {
				MyLogger.println("Sync green inserted = "+new AppSyncImpl(mContext).insertSyncingData(sync_entity));
		}
		return id;
	}

	/**
	 * Collapses every row with startEnd[0] <= greendate < startEnd[1] into one entity, or returns
	 * null when none match; getDate and tag are only written to the log.
	 */
	@Override
	public GreenEntity getAllGreenLogs(long [] startEnd, String getDate, String tag) {
		
		MyLogger.println("<<<< getting green daily 1111 : "+getDate);
		ArrayList<GreenEntity> greenEntities = new ArrayList<GreenEntity>();
		sql = "SELECT * from "+GREEN_TABLE+" WHERE greendate >='"+startEnd[0]+"' and greendate < '"+startEnd[1]+"' " +
				"ORDER BY greendate DESC";
		MyLogger.println("get original green added111 = "+tag +" "+sql);
		Cursor c = db.rawQuery(sql, null);

		GreenEntity entity =null;
		
		if (c != null) {
			c.moveToFirst();
			MyLogger.println("get original green added222 = "+tag+ " sql " +sql);

			if (c.getCount() > 0) {
				MyLogger.println("get original green added33333 :  start "+startEnd[0]+" end : "+startEnd[1]+" green "+c.getString(1) +" ==== " +c.getString(2));
				// Rows arrive newest first, so the id and date come from the latest row in the
				// range.
				entity = new GreenEntity();
				entity.setId(c.getLong(0));
				entity.setDate(c.getString(1));
				float total = 0;
				// The volumes of all rows are summed and stored back as a float string on each
				// pass, so "200" and "150.5" give "350.5". The cup number is overwritten on each
				// pass and ends as the oldest row's value. A null volume or cup number makes the
				// parse throw to the caller.
				for (int i = 0; i < c.getCount(); i++) {
					c.moveToPosition(i);
					total = total + Float.parseFloat(c.getString(2));
					int cupno = Integer.parseInt(c.getString(6));
					MyLogger.println("get original green added444555 green = "+getDate+ " total " +c.getString(6));
					entity.setGreenTeaVolume(""+total);
					entity.setCupNumber(cupno);
				}
			}
		}
		MyLogger.println("get original green added444666 = "+tag+" << entity >> "+entity);		
		if (c != null)
			c.close();
		return entity;
	}
	
	
	/**
	 * Passes each distinct logged date, in milliseconds, to Utils.getInitialTimeWeek and collects
	 * the results; the HashSet keeps each value once. On any exception it returns what was
	 * gathered so far.
	 */
	@Override
	public HashSet<Long> getAllInitialGreenWeeks() {
		
		new ArrayList<GreenEntity>();
		HashSet<Long> initWeeks = new HashSet<Long>();
		Cursor cur2 = null;
		Cursor c = null;

		try {
			sql1 = "SELECT DISTINCT " + GREEN_DATE + " from " + GREEN_TABLE
					+ " ORDER BY " + GREEN_DATE + " ASC";
			c = db.rawQuery(sql1, null);

			if (c != null) {
				c.moveToFirst();
				MyLogger.println("get "+"getAllInitialGreenWeeks"+" FIRST SIZE " + c.getCount());

				if (c.getCount() > 0) {
					for (int i = 0; i < c.getCount(); i++) {

						sql = "SELECT * from " + GREEN_TABLE
								+ " WHERE " + GREEN_DATE + " =  '" + c.getString(0) + "' ORDER BY "
								+ GREEN_DATE + " DESC";
						MyLogger.println("get "+"getAllInitialGreenWeeks"+" 111 = " + sql);
						// Closes the previous per-date cursor before replacing it; the finally
						// block closes the last one.
						if (cur2 != null)
							cur2.close();
						cur2 = db.rawQuery(sql, null);

						if (cur2 != null) {

							cur2.moveToFirst();
							
							MyLogger.println("get "+"getAllInitialGreenWeeks"+" 222 = " + sql);
							
							if (cur2.getCount() > 0) {
								
								MyLogger.println("get "+"getAllInitialGreenWeeks"+" 333 = " + cur2.getLong(1)+" << == >> "+cur2.getLong(2)+" << == >> "+cur2.getLong(3));
								// Dates are stored in seconds and are turned into milliseconds for
								// the week lookup.
								initWeeks.add(Utils.getInitialTimeWeek(cur2.getLong(1) * 1000L));
								
							}
						}
						 
						// Moved by hand at the end of each pass, because the loop counter only
						// counts rows.
						c.moveToNext();
					}
					
					System.out.println("get "+"getAllInitialGreenWeeks"+" SIZE = " + initWeeks.toString());

				}
			}
		} catch (Exception e) {
			MyLogger.println("get getAllInitialGreenWeeks Errorr on fatching = " +e.getMessage());
			e.printStackTrace();
		} finally {
			if(cur2!=null)
				cur2.close();
			if(c!=null)
				c.close();
		}
		return initWeeks;
	}

	@Override
	public ArrayList<GreenEntity> getAllGreenLogs() {
		return null;
	}
	
	/**
	 * Returns the _id of the first row whose date equals scheduleDate exactly, or 0 when no row
	 * matches or the query fails. 0 serves as "not found" because autoincrement ids start at 1.
	 */
	@Override
	public long isGreenExist(long scheduleDate){
		Cursor cursor = null;
		long id = 0;
		try {
			cursor = db.query(GREEN_TABLE, null, GREEN_DATE + "='"
					+ scheduleDate + "'", null, null, null, null);

			if (cursor == null)
				return id;
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				id = cursor.getLong(0);
				cursor.close();
				return id;
			}

			cursor.close();

		} catch (Exception e) {
			MyLogger.println("Error here at isgreen exists = " +e.getMessage());
			if (cursor != null)
				cursor.close();
		}
		return id;
	}

	/**
	 * Builds one entity per distinct date, newest first, using the id and date of that date's
	 * first row and the summed volume; for example, rows of 100 and 250 on one date give "350.0".
	 * Returns null when the table is empty or any step throws. The finally block closes both
	 * cursors, even after the early return.
	 */
	@Override
	public ArrayList<GreenEntity> getAllGreenLogsPerDay() {
		
		GreenEntity greenTeaEntity = null;
		Cursor cur = null;
		Cursor dateCursor = null;
		
		try {
			sql1 = "SELECT DISTINCT " + GREEN_DATE + " from " + GREEN_TABLE
					+ " ORDER BY " + GREEN_DATE + 
					" DESC";
			dateCursor = db.rawQuery(sql1, null);
			
			if (dateCursor != null) {
				
				dateCursor.moveToFirst();
				MyLogger.println("get green added FIRST SIZE " + dateCursor.getCount());

				if (dateCursor.getCount() > 0) {
					ArrayList<GreenEntity> greenEntities;
					greenEntities = new ArrayList<GreenEntity>();
					for (int i = 0; i < dateCursor.getCount(); i++) {
						sql = "SELECT * from " + GREEN_TABLE
								+ " WHERE "+GREEN_DATE+" =  '" + dateCursor.getString(0) + "' ORDER BY "
								+ GREEN_DATE + " DESC";
						MyLogger.println("get green added111 = " + sql);

						if (cur != null)
							cur.close();
						cur = db.rawQuery(sql, null);

						if (cur != null) {

							cur.moveToFirst();
							
							MyLogger.println("get green added222 = " + sql);
							
							if (cur.getCount() > 0) {
								
								MyLogger.println("get green added33333 ");
								greenTeaEntity = new GreenEntity();
								greenTeaEntity.setId(cur.getLong(0));
								greenTeaEntity.setDate(cur.getString(1));
								
								float greenTeaVolume = 0;

								// sum the volumes of all rows logged for this date
								for (int j = 0; j < cur.getCount(); j++) {
									greenTeaVolume = greenTeaVolume + Float.parseFloat(cur.getString(2));
									greenTeaEntity.setGreenTeaVolume(greenTeaVolume+"");
									cur.moveToNext();
								}
								greenEntities.add(greenTeaEntity);

							}
						}
						dateCursor.moveToNext();
					}
					System.out.println("waTER LIST SIZE = " + greenEntities.size());
					return greenEntities;
				}

			}
		} catch (Exception e) {
			MyLogger.println("Errorr on fatching = " +e.getMessage());
			e.printStackTrace();
		} finally {
			if (cur != null)
				cur.close();
			if (dateCursor != null)
				dateCursor.close();
		}
		
		return null;
	}

	/**
	 * Reads every column of the row with this _id into a new entity. Returns null when no row
	 * matches or the read throws.
	 */
	@Override
	public GreenEntity getGreenDetail(long id) {
		Cursor c = null;
		try {
			String SQL_QUERY = "SELECT * from " + GREEN_TABLE + " WHERE _id = \'"
					+ id + "\'";
			MyLogger.println("get exercise added = "+SQL_QUERY);
			c = db.rawQuery(SQL_QUERY, null);

			if (c != null) {
				c.moveToFirst();

				if (c.getCount() > 0) {
					// store the data

					GreenEntity greenTea = new GreenEntity();
					greenTea.setId(c.getLong(0));
					greenTea.setGreenTeaVolume(c.getString(2));
					greenTea.setDate(c.getLong(1) + "");
					greenTea.setEmail(c.getString(4));
					greenTea.setServerId(c.getLong(5));
					greenTea.setCupNumber(c.getInt(6));
					greenTea.setCupVolume(c.getString(7));
					return greenTea;
				} 
			}

		} catch (Exception e) {
			MyLogger.println("Errorr on fatching SleepData= " +e.getMessage());
			e.printStackTrace();
		}
		finally {
			if (c != null)
				c.close();
		}
		return null;
	}

	/**
	 * Unlike getGreenDetail, this never returns null: with no matching date, or on an error, it
	 * returns an empty GreenEntity, so callers must check the id. Only the first row with that
	 * date is read.
	 */
	@Override
	public GreenEntity getGreenDetailByDate(long dayzeroFunction) {
		
		Cursor c = null;
		GreenEntity greenTea = new GreenEntity();
		try {
			c = db.query(GREEN_TABLE, null, GREEN_DATE + "='" + dayzeroFunction + "'", null, null, null, null);

			if (c != null) {
				c.moveToFirst();

				if (c.getCount() > 0) {
					// store the data
					greenTea.setId(c.getLong(0));
					greenTea.setGreenTeaVolume(""+c.getString(2));
					greenTea.setDate(""+c.getLong(1));		
					greenTea.setEmail(c.getString(4));	
					greenTea.setServerId(c.getLong(5));
					greenTea.setCupNumber(c.getInt(6));
					greenTea.setCupVolume(c.getString(7));
				}
			}
		} 
		catch (Exception e) {
			MyLogger.println("Errorr on fatching SleepData= " +e.getMessage());
			e.printStackTrace();
		}
		finally {
			if(c!=null)
				c.close();
		}
		
		return greenTea;
	}

	/**
	 * Merges a list by server id. Entries with no row for their server id are inserted; the others
	 * take the local _id of the matching row and are updated. Any exception stops the loop,
	 * leaving earlier entries written and later ones skipped.
	 */
	@Override
	public void insertGreenList(ArrayList<GreenEntity> objects, boolean sync) {
		GreenEntity entity;
		boolean isExist;
		try {
			for (Iterator<GreenEntity> iterator = objects.iterator(); iterator
					.hasNext();) {
				entity = (GreenEntity) iterator.next();
				isExist = isDataExists(entity.getServerId());
				MyLogger.println("Value are syncing green = "+isExist);
				if (!isExist) {
					MyLogger.println("Data inserted is green= "+this.insertGreen(entity,sync));
				} else {
					// isDataExists has just found a row, so this lookup returns one; if several
					// rows share the server id, it takes the first that SQLite returns.
					entity.setId(DatabaseUtils.longForQuery(db, "SELECT " + GREEN_ID_KEY + " FROM " + GREEN_TABLE
							+ " WHERE " + GREEN_SERVERID + "=?", new String[]{String.valueOf(entity.getServerId())}));
					MyLogger.println("Data updated is green= "+this.updateGreenDetail(entity, sync,"insert green list"));
				}
			}

		} catch (Exception e) {
			MyLogger.println("error on inserting sleep==" +e.getMessage());
		}

		
	}

	/**
	 * True when at least one row's serverid text equals obj_id. Numbers written by updateServerId
	 * are stored as text, so the quoted comparison matches them. Because insertGreen leaves
	 * serverid null for 0, an obj_id of 0 only matches a row where updateServerId stored 0.
	 */
	@Override
	public boolean isDataExists(long obj_id) {
		Cursor cursor = null;
		try {
			cursor = db.query(GREEN_TABLE, null, GREEN_SERVERID + "='"
					+ obj_id + "'", null, null, null, null);

			if (cursor == null)
				return false;
			 MyLogger.println("Data exist cursor count=" + cursor.getCount());
			if (cursor.getCount() > 0) {
				cursor.close();
				return true;
			}
			cursor.close();
		} catch (Exception e) {
			MyLogger.println("is Synced dta ===" +e.getMessage());
			if (cursor != null)
				cursor.close();
		}
		return false;
	
	}
	
	/**
	 * Writes the server id onto the row with this local _id and returns the number of rows
	 * changed, which is 0 when no row has that id.
	 */
	public long updateServerId(long localId, long serverId){
		 long id = 0;
		ContentValues values = new ContentValues();
		values.put(GREEN_SERVERID, serverId);
		id = db.update(GREEN_TABLE, values, GREEN_ID_KEY + "=\'" + localId + "\'",
                null);
		MyLogger.println("Updated server id = "+id);
		return id;
	}
}
