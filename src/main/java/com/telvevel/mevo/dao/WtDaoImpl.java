/*
 * Stores weight-tracker entries in the SQLite table Wt_Table and reads them back either grouped by
 * month or as JSON history records. Two row formats share the table. The older methods write
 * image, date, weight and a month key into separate columns. The methods whose names end in New
 * store a whole HistoryEntity as JSON in historyjson and track a serverId. Readers fetch columns
 * by position, so they depend on the column order fixed by CREATE_TABLE_WT, and local inserts
 * through insertWtLogNew also queue a sync record that updateServerId and deleteSyncedData later
 * act on.
 */
package com.telvevel.mevo.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.telvevel.mevo.model.AppSyncEntity;
import com.telvevel.mevo.model.CompareLogsEntity;
import com.telvevel.mevo.model.ComparePhotosEntity;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.sync.AppSyncImpl;
import com.telvevel.mevo.weighttrackerNew.HistoryEntity;
import com.telvevel.mevo.weighttrackerNew.WtLogsEntity;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;

import java.util.ArrayList;

public class WtDaoImpl implements IWtDao{
	DaoHandler daoHandler;
	/**
	 * Taken once from DaoHandler in the constructor; every method except deleteWt uses this
	 * handle.
	 */
	private SQLiteDatabase db=null;
	Context mContext;
	public WtDaoImpl(Context context) {
		mContext = context;
		daoHandler = DaoHandler.getInstance(context);
		db=daoHandler.getDB();
	}

	@Override
	public ArrayList<CompareLogsEntity> getAllWeightTracker(){

		ArrayList<CompareLogsEntity>  compareEntityArr =  new ArrayList<>();

		Cursor c = null;
		Cursor c2 = null;
		try{
			// The first pass collects each distinct month key, newest first; a second query per
			// key then fetches that month's rows.
			c = db.rawQuery("SELECT DISTINCT "+WT_DATE_MONTH+" from "+WT_TABLE+" ORDER BY "+WT_DATE_MONTH+ " DESC", null);

			if (c==null) {
				// A null cursor yields null here, whereas getAllWtLogs returns an empty list.
				return null;
			}

			c.moveToFirst();

			if (c.getCount()>0) {

				// one entry per month, each holding that month's logs
				for (int i = 0; i < c.getCount(); i++) {
					c.moveToPosition(i);
					CompareLogsEntity compareLogsEntity = new CompareLogsEntity();
					compareLogsEntity.setDayName(c.getString(0));

					// The month key is matched as quoted text, the same string form that
					// insertWtLog and insertWeight write.
					String query = "SELECT * from "+WT_TABLE+" WHERE "+WT_DATE_MONTH+" =  '"+c.getString(0)+"' ORDER BY "+WT__DATE + " DESC";
					MyLogger.println("get wt added111 = " + query);
					// Only one inner cursor is open at a time: the previous month's cursor is
					// closed before the next query, and finally closes the last one.
					if (c2!=null) {
						c2.close();
					}
					c2 = db.rawQuery(query, null);

					if (c2!=null) {
						c2.moveToFirst();

						MyLogger.println("get wt added222 = " + query);
						ArrayList<ComparePhotosEntity> list = new ArrayList<>();

						if (c2.getCount()>0) {
							MyLogger.println("get wt added33333 ");
							for (int j = 0; j < c2.getCount(); j++) {
								ComparePhotosEntity comparePhotosEntity = new ComparePhotosEntity();
								// Columns are read by position per CREATE_TABLE_WT: 0 _id, 1
								// image, 2 date, 3 weight, 5 month key; column 4, the thumbnail,
								// is skipped.
								comparePhotosEntity.setId(c2.getLong(0));
								comparePhotosEntity.setImage(c2.getString(1));
								comparePhotosEntity.setDate(c2.getLong(2));
								comparePhotosEntity.setWeight(c2.getLong(3));
								// dayDate receives the month key, which is the value insertWtLog
								// wrote from getDayDate.
								comparePhotosEntity.setDayDate(c2.getLong(5));
								list.add(comparePhotosEntity);
								c2.moveToNext();
							}
						}


						compareLogsEntity.setPhotoList(list);
					}


					compareEntityArr.add(compareLogsEntity);
					c.moveToNext();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Any failure discards the partial results and returns null.
			return null;

		} finally {
			if (c!=null) {
				c.close();
			}
			if (c2!=null) {
				c2.close();
			}
		}

		return compareEntityArr;
	}
	
	public long updateWeightTracker(ComparePhotosEntity comparePhotosEntity) {
		
		ContentValues cv=new ContentValues();
		cv.put(WT__WEIGHT, comparePhotosEntity.getWeight());
		// Only the weight changes; the row is matched by _id, and the count of updated rows is
		// returned, 0 when the id is unknown.
		return db.update(WT_TABLE, cv, WT__ID_KEY+"='"+comparePhotosEntity.getId()+"'",null);
		
	}


	// adds a weight tracker entry to db
	@Override
	public long insertWtLog(ComparePhotosEntity compareEntity) {

		ContentValues c = new ContentValues();
		c.put(WT__IMAGE, compareEntity.getImage());
		c.put(WT__DATE, compareEntity.getDate());
		// The day date becomes the grouping key that getAllWeightTracker reads back.
		c.put(WT_DATE_MONTH,""+compareEntity.getDayDate());
		c.put(WT__WEIGHT, compareEntity.getWeight());
		c.put(WT__THUMB, compareEntity.getImage());

		// No _id is supplied, so SQLite assigns a new one; the result is that row id, or -1 if the
		// insert fails.
		long nRow = db.insertWithOnConflict(WT_TABLE, null, c,SQLiteDatabase.CONFLICT_REPLACE);

        MyLogger.println("Weight Tracker Record ==="+nRow);
		return nRow;
	}

	/**
	 * Takes and returns seconds, not milliseconds. It moves the date to the 1st of its month in
	 * the local time zone at midnight. For example, the 17th at 10:30 becomes the 1st at 00:00.
	 */
	public long getMonthDate(long timeMills) {
		return Utils.getInitialTimeMonth(timeMills * 1000) / 1000;
	}


	@Override
	public ArrayList<WtLogsEntity> getAllWtLogs() {
		ArrayList<WtLogsEntity>  compareEntityArr =  new ArrayList<>();

		Cursor c = null;
		Cursor c2 = null;
		try {
			c = db.rawQuery("SELECT DISTINCT "+WT_DATE_MONTH+" from "+WT_TABLE +" ORDER BY "+WT_DATE_MONTH+ " DESC", null);

			if (c==null) {
				return compareEntityArr;
			}

			c.moveToFirst();

			if (c.getCount()>0) {

				// The outer cursor is not repositioned by index here; it advances only through
				// moveToNext at the end of each pass.
				for (int i = 0; i < c.getCount(); i++) {
					WtLogsEntity compareLogsEntity = new WtLogsEntity();
					compareLogsEntity.setMonthName(c.getString(0));
					String query = "SELECT * from "+WT_TABLE+" WHERE "+WT_DATE_MONTH+" =  '"+c.getString(0)+"' ORDER BY "+WT__DATE + " DESC";
					MyLogger.println("get water added111 = " + query);
					if (c2!=null) {
						c2.close();
					}
					c2 = db.rawQuery(query, null);


					if (c2!=null) {
						c2.moveToFirst();

						MyLogger.println("get water added222 = " + query);
						ArrayList<WtLogsEntity.LogsDetail> list = new ArrayList<>();

						if (c2.getCount()>0) {
							MyLogger.println("get water added33333 ");

							for (int j = 0; j < c2.getCount(); j++) {
								// LogsDetail is an inner class, so each detail is created through
								// its owning month entity.
								WtLogsEntity.LogsDetail logsDetail = compareLogsEntity.new LogsDetail();
								logsDetail.setId(c2.getLong(0));
								// Date and weight are read as text here, while getAllWeightTracker
								// reads the same columns as longs.
								logsDetail.setDate(c2.getString(2));
								logsDetail.setWeight(c2.getString(3));
								list.add(logsDetail);
								c2.moveToNext();
							}
							compareLogsEntity.setLogsDetail(list);
						}
					}
					compareEntityArr.add(compareLogsEntity);
					c.moveToNext();
				}
			}
		} catch (Exception e) {
			// Errors are logged, and the months gathered so far are still returned.
			MyLogger.println("Errorr on fatching = " +e.getMessage());
			e.printStackTrace();


		} finally {
			if (c!=null) {
				c.close();
			}
			if (c2!=null) {
				c2.close();
			}
		}
		return compareEntityArr;

	}

	@Override
	public long insertWeight(WtLogsEntity.LogsDetail logsDetail) {
		ContentValues cv=new ContentValues();
		cv.put(WT__DATE, logsDetail.getDate());
		cv.put(WT_EMAIL, logsDetail.getEmail());
		cv.put(WT__WEIGHT, logsDetail.getWeight());
		// The date string must hold seconds. For example, a date on the 17th at 10:30 gets the
		// month key of the 1st at 00:00, stored as text. A non-numeric date throws
		// NumberFormatException out of this method.
		cv.put(WT_DATE_MONTH,""+getMonthDate(Long.parseLong(logsDetail.getDate())));
		return db.insertWithOnConflict(WT_TABLE, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
	}

	@Override
	public long isWtExist(long date) {
		Cursor cc=null;
		try {
			cc=db.query(WT_TABLE, null, WT__DATE+"='"+date+"'", null, null, null, null);
			if (cc==null) {
                return 0;
            }
			if (cc.getCount()>0) {
				cc.moveToFirst();
				// Returns the first match's _id. Autoincrement ids start at 1, so 0 means no row,
				// a null cursor or an error.
				long nId=cc.getLong(0);
				cc.close();
				return nId;
			}

			cc.close();
		} catch (Exception e) {
			if (cc!=null) {
				cc.close();
			}
		}
		return 0;
	}

	@Override
	public long updateWtDetail(WtLogsEntity.LogsDetail logsDetail) {
		ContentValues cv=new ContentValues();
		cv.put(WT__WEIGHT, logsDetail.getWeight());
		// Same as updateWeightTracker, but keyed by the log detail's id.
		return db.update(WT_TABLE, cv, WT__ID_KEY+"='"+logsDetail.getId()+"'",null);
	}

	public int deleteWt() {
		// A null where clause removes every row of both formats, and the handle is fetched from
		// DaoHandler instead of the cached db.
		int nRow = daoHandler.getDB().delete(WT_TABLE, null, null);

		MyLogger.println("Deleted no is = "+nRow);

		return nRow;
	}



	// Create table  "Wt_Table"
	protected static final String WT__ID_KEY = "_id";
	protected static final String WT__WEIGHT = "wtweight";
	protected static final String WT__IMAGE = "wtimage";
	protected static final String WT__THUMB = "wtthumb";
	protected static final String WT__DATE = "wtdate";
	protected static final String WT_DATE_MONTH = "wtdateMONTH";
	protected static final String WT_TABLE = "Wt_Table";
	protected static final String WT_EMAIL = "wtemail";
	protected static final String WT_SERVERID = "serverId";
	protected static final String HISTORY_JSON = "historyjson";

	/**
	 * Column order here fixes the positions the readers use: 0 _id, 1 wtimage, 2 wtdate, 3
	 * wtweight, 4 wtthumb, 5 wtdateMONTH, 6 historyjson, 7 wtemail, 8 serverId.
	 */
	protected static final String CREATE_TABLE_WT = "create table IF NOT EXISTS "
			+ WT_TABLE + "(" + WT__ID_KEY
			+ " integer primary key autoincrement , "
			+ WT__IMAGE + "  text  null, " + WT__DATE
			+ "  text  null,"+WT__WEIGHT+" text  null, "
			+ WT__THUMB + " text null," + WT_DATE_MONTH
			+ "  text null ," +HISTORY_JSON+"  text null ,"+WT_EMAIL+" text null,"+WT_SERVERID+" text null);";


	public ArrayList<HistoryEntity> getAllWeightTrackerNew() {
		ArrayList<HistoryEntity> historyArr = new ArrayList<>();
		Cursor c = null;
		try {
			// All rows are read, including those from the older inserts. Their historyjson is
			// null, Gson returns null for it, and they are skipped below.
			c = db.rawQuery("SELECT * from "+WT_TABLE+" ORDER BY "+ WT_DATE_MONTH+ " DESC", null);

			if (c != null) {
				c.moveToFirst();

				Gson gson = new Gson();

				if (c.getCount() > 0) {

					for (int i = 0; i < c.getCount(); i++) {
						c.moveToPosition(i);
						String historyJson = c.getString(6);
						// Unlike getAllWeightTrackerNewID, the row's _id is not copied into the
						// entity.
						HistoryEntity historyEntity = gson.fromJson(historyJson,HistoryEntity.class);
						MyLogger.println("<<<< history 2222 : "+historyJson);
						if (historyEntity!=null)
							historyArr.add(historyEntity);
						c.moveToNext();
					}
				}
			}
		}catch (Exception e)
		{e.printStackTrace();}
		finally {
			if (c != null) {
				c.close();
			}
		}
		return historyArr;
	}

    public HistoryEntity getAllWeightTrackerNewID(long id) {
        HistoryEntity historyEntity = null;
        Cursor c = null;
        try {
            // Looks up one row by _id; the result stays null when no row matches or on error.
            String que = "SELECT * from "+WT_TABLE+" WHERE "+WT__ID_KEY+" = '"+id+"'";
            c = db.rawQuery(que, null);

            if (c != null) {
                c.moveToFirst();

                Gson gson = new Gson();

                if (c.getCount() > 0) {
                    c.moveToFirst();
                    String historyJson = c.getString(6);
                    historyEntity = gson.fromJson(historyJson,HistoryEntity.class);
                    // The id comes from the row, not from the stored JSON.
                    historyEntity.setId(c.getLong(0));
                }
            }
        }catch (Exception e)
        {e.printStackTrace();}
        finally {
            if (c != null) {
                c.close();
            }
        }
        return historyEntity;
    }


	public long insertWtLogNew(HistoryEntity historyEntity, boolean isFromLocal, String from) {

		ContentValues c = new ContentValues();
		// The readers parse this column with Gson, so the stored text must be the entity's JSON
		// form.
		c.put(HISTORY_JSON, historyEntity.toString());

		MyLogger.println("Weight Tracker update in db == from : "+from+" id : 0==="+historyEntity.getDate());
		// A zero serverId leaves the column null, so deleteSyncedData cannot match the row.
		if(historyEntity.getServerId() != 0){
			c.put(WT_SERVERID, ""+historyEntity.getServerId());
		}

		// No _id is given, so each call adds a new row instead of replacing an existing history
		// entry.
		long nRow = db.insertWithOnConflict(WT_TABLE, null, c, SQLiteDatabase.CONFLICT_REPLACE);

		// The sync record ties the new local row id to the current user's email, as an insert for
		// the weight-tracker module.
		AppSyncEntity  appSyncEntity = new AppSyncEntity();
		appSyncEntity.setEmail(UserDetailEntity.getInstance(mContext).getEmail());
		appSyncEntity.setLocalId(nRow);
		appSyncEntity.setModuleName(AppConstants.SYNC_MODULE_WEIGHTTRACKER);
		appSyncEntity.setOperationType(AppConstants.OPERATION_TYPE_INSERT);

		// When isFromLocal is false, the row is stored without queuing a sync record.
		if(isFromLocal){
			boolean needSync = new AppSyncImpl(mContext).insertSyncingData(appSyncEntity) > 0;

			MyLogger.println("Sync weighttracker inserted = "+needSync);
		}

		return nRow;
	}


	public long updateServerId(long localId, long serverId) {
		ContentValues c = new ContentValues();
		c.put(WT_SERVERID,""+serverId);
		// Records the server's id for a local row and returns the number of rows updated.
		long updated = db.update(WT_TABLE,c,WT__ID_KEY+"='"+localId+"'",null);
		MyLogger.println("Updated server id = "+updated);
		return updated;
	}

	public int deleteSyncedData(long id) {

		// serverId is a text column, so SQLite converts the unquoted number to text before
		// comparing; every row with that server id is removed.
		return db.delete(WT_TABLE, WT_SERVERID+"="+id,null);
	}
}
