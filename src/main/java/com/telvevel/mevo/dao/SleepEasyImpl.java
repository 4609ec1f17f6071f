/*
 * Stores sleep records (date, sleep time, wake time, user email, server id) in a SQLite table
 * taken from the shared DaoHandler database, and optionally queues sync work. insertSleep writes a
 * row and, when asked, records an insert operation through AppSyncImpl keyed by the new local row
 * id. The list overload chooses, for each entity, between insert and updateSleep by checking its
 * server id with isDataExists. updateServerId later attaches a server id to a local row. Both
 * reads add a formatted duration computed from wake time minus sleep time.
 */
package com.telvevel.mevo.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telvevel.mevo.model.AppSyncEntity;
import com.telvevel.mevo.model.SleepEntity;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.sync.AppSyncImpl;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;

import java.util.ArrayList;

public class SleepEasyImpl implements ISleepEasyDao {

    public static final String SLEEP_TABLE = "sleeptable";

    private static final String KEY_ID = "_id";

    private static final String KEY_DATE = "date";

    private static final String KEY_START = "sleeptime";

    private static final String KEY_END = "waketime";

    private static final String KEY_EMAIL = "email";

    private static final String KEY_SERVERID = "serverid";

    /**
     * The column order gives the cursor indexes used below: 0 _id, 1 date, 2 sleeptime, 3
     * waketime, 4 email, 5 serverid.
     */
    protected static final String CREATE_TABLE_SLEEP = "create table IF NOT EXISTS " + SLEEP_TABLE + "(" + KEY_ID + " integer primary key autoincrement , " + KEY_DATE + "  text  null, " + KEY_START + "  text  null, " + " " + KEY_END
	    + "  text  null," + KEY_EMAIL + "  text  null," + KEY_SERVERID + "  text  null)";

    Context mContext;

    private SQLiteDatabase db = null;

    DaoHandler daoHandler;

    public SleepEasyImpl(Context context) {
	this.mContext = context;
	daoHandler = DaoHandler.getInstance(context);
	db = daoHandler.getDB();
    }

    @Override
    public ArrayList<SleepEntity> getSleepingHistory(long[] dateTime) {
	ArrayList<SleepEntity> arraySleep = new ArrayList<SleepEntity>();
	Cursor cursor = null;
	try {
	    // dateTime[0] and dateTime[1] are inclusive lower and upper bounds on date. An array
	    // shorter than two elements throws, which is caught, so an empty list is returned.
	    String rawQue = "SELECT * from sleeptable WHERE date >= '" + dateTime[0] + "' and date <= '" + dateTime[1] + "'";
	    MyLogger.println("get exercise added = " + rawQue);
	    cursor = db.rawQuery(rawQue, null);

	    if (cursor != null) {
		cursor.moveToFirst();
		if(cursor.getCount() > 0) {
		    for (int i = 0; i < cursor.getCount(); i++) {
			SleepEntity enitity = new SleepEntity();
			enitity.setId(cursor.getLong(0));
			enitity.setDate(cursor.getLong(1));
			long start = cursor.getLong(2);
			long end = cursor.getLong(3);
			enitity.setSleepTime(start);
			enitity.setWakeTime(end);
			// The duration is wake minus sleep; for example, sleep 1000 and wake 4600 pass 3600 to
			// the formatter.
			String time = Utils.getFormatedTime(end - start, true, true, false);
			enitity.setDuration(time);
			enitity.setEmail(cursor.getString(4));
			enitity.setServerId(cursor.getLong(5));
			arraySleep.add(enitity);
			cursor.moveToNext();
		    }
		}
	    }
	} catch (Exception e) {
	    MyLogger.println("Errorr on fatching SleepData= " + e.getMessage());
	    e.printStackTrace();
	} finally {
	    if (cursor != null) {
		cursor.close();
	    }
	}
	return arraySleep;
    }

    @Override
    public long insertSleep(SleepEntity sleepEntity, boolean isToSync) {
	ContentValues values = new ContentValues();
	values.put(KEY_DATE, sleepEntity.getDate());
	values.put(KEY_START, sleepEntity.getSleepTime());
	values.put(KEY_END, sleepEntity.getWakeTime());
	values.put(KEY_EMAIL, UserDetailEntity.getInstance(mContext).getEmail());
	// A server id of 0 is not stored, so locally created rows keep serverid NULL until
	// updateServerId sets it.
	if (sleepEntity.getServerId() != 0) {
	    values.put(KEY_SERVERID, sleepEntity.getServerId() + "");
	}

	// value is the new _id, or -1 on failure; it becomes the sync entry's local id.
	long value = db.insertWithOnConflict(SLEEP_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	MyLogger.println("Inside sleep Entity = " + sleepEntity.getServerId() + "===" + value);

	AppSyncEntity syncEntity = new AppSyncEntity();
	syncEntity.setEmail(UserDetailEntity.getInstance(mContext).getEmail());
	syncEntity.setLocalId(value);
	// sleep module, add operation
	syncEntity.setModuleName(AppConstants.SYNC_MODULE_SLEEPEASY);
	syncEntity.setOperationType(AppConstants.OPERATION_TYPE_INSERT);
// Only when isToSync is true is an insert operation queued; otherwise the row exists locally only.
if(isToSync){
	long syncValue = new AppSyncImpl(mContext).insertSyncingData(syncEntity);
	MyLogger.println("Sync Sleep inserted = " + syncValue);
}
	return value;
    }

    @Override
    public void insertSleep(ArrayList<SleepEntity> sleepEntity, boolean isToSync) {
	boolean isSyncedData;
	try {
	    for (SleepEntity entity : sleepEntity) {
		// An entity whose server id is already stored is updated in place. With serverId 0 the
		// lookup is serverid='0', which the NULL left by local inserts never matches, so that
		// entity is always inserted.
		isSyncedData = isDataExists(entity.getServerId());
		MyLogger.println("Value are syncing sleep = " + isSyncedData);
		if (!isSyncedData) {
		    insertSleep(entity, isToSync);
		    Thread.sleep(5);
		} else {
		    long value = updateSleep(entity);
		    MyLogger.println("Data updated is = " + value);
		}
	    }
	} catch (Exception e) {
	    MyLogger.println("error on inserting sleep==" + e.getMessage());
	}
    }

    @Override
    public SleepEntity getSleepingHistory(long id) {
	// Starts from a blank entity, so a missing id returns an empty SleepEntity rather than null;
	// email and server id are not filled here.
	SleepEntity enitity = new SleepEntity();
	Cursor cursor = null;
	try {
	    String rawQue = "SELECT * from sleeptable WHERE " + KEY_ID + " = '" + id + "'";
	    MyLogger.println("get exercise added = " + rawQue);
	    cursor = db.rawQuery(rawQue, null);

	    if (cursor != null) {
		cursor.moveToFirst();
		if(cursor.getCount() > 0) {
		    enitity = new SleepEntity();
		    enitity.setId(cursor.getLong(0));
		    enitity.setDate(cursor.getLong(1));
		    long start = cursor.getLong(2);
		    long end = cursor.getLong(3);
		    enitity.setSleepTime(start);
		    enitity.setWakeTime(end);
		    String time = Utils.getFormatedTime(end - start, true, true, false);
		    enitity.setDuration(time);
		}
	    }
	} catch (Exception e) {
	    MyLogger.println("Errorr on fatching SleepData= " + e.getMessage());
	    e.printStackTrace();
	} finally {
	    if (cursor != null) {
		cursor.close();
	    }
	}

	return enitity;
    }

    @Override
    public long updateSleep(SleepEntity sleepEntity) {
	ContentValues values = new ContentValues();
	values.put(KEY_DATE, sleepEntity.getDate());
	values.put(KEY_START, sleepEntity.getSleepTime());
	values.put(KEY_END, sleepEntity.getWakeTime());
	values.put(KEY_EMAIL, UserDetailEntity.getInstance(mContext).getEmail());

	// Rows are matched by server id, so an entity with id 0 updates nothing. The email is replaced
	// with the current user's, and the return value is the number of rows changed.
	return db.update(SLEEP_TABLE, values, KEY_SERVERID + "='" + sleepEntity.getServerId() + "'", null);
    }

    /**
     * Links the local row _id to the id the server assigned and returns the number of rows
     * updated.
     */
    public long updateServerId(long id, long serverId) {
	ContentValues values = new ContentValues();
	values.put(KEY_SERVERID, serverId);

	long value = db.update(SLEEP_TABLE, values, KEY_ID + "='" + id + "'", null);
	MyLogger.println("Updated server id = " + value);
	return value;
    }

    @Override
    public boolean isDataExists(long serverId) {
	Cursor cursor = null;
	try {
	    // True if any row carries this server id.
	    cursor = db.query(SLEEP_TABLE, null, KEY_SERVERID + "='" + serverId + "'", null, null, null, null);

	    if(cursor == null)
		return false;

	    MyLogger.println("Data exist cursor count=" + cursor.getCount());

	    if (cursor.getCount() > 0) {
		cursor.close();
		return true;
	    } else {
		cursor.close();
		return false;
	    }
	} catch (Exception e) {
	    MyLogger.println("is Synced dta ===" + e.getMessage());
	    if (cursor != null)
		cursor.close();
	    return false;
	}
    }

}
