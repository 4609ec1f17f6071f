/*
 * Keeps coffee log rows in a local SQLite table and reads them back as CoffeeEntity objects,
 * either as single rows or as volume totals per date or per time range. Dates are stored as text
 * holding Unix seconds, so readers parse them back to long and multiply by 1000 wherever a
 * millisecond API is called. Inserts and updates can also queue a sync record through AppSyncImpl,
 * carrying the user's email, the local row id, the coffee module name and an insert or update
 * operation type. insertCoffeeList merges a list by inserting items whose server id is not yet
 * stored and updating those whose server id is. All methods work on the one database handle taken
 * from DaoHandler in the constructor.
 */
package com.telvevel.mevo.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.telvevel.mevo.model.AppSyncEntity;
import com.telvevel.mevo.model.CoffeeEntity;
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

public class CoffeeDaoImpl implements ICoffeeDao {

    protected static final String COFFEE_TABLE = "CoffeeTable";
    protected static final String COFFEE_VOLUME = "greenvolume";
    protected static final String COFFEE_DATE = "greendate";
    protected static final String COFFEE_DATE_MONTH = "greendateMONTH";
    private static final String COFFEE_EMAIL = "email";
    protected static final String COFFEE_ID_KEY = "_id";
    private static final String COFFEE_SERVERID = "serverid";
    private static final String COFFEE_GLASS_NO = "glassNo";
    private static final String COFFEE_GLASS_VOL = "glassVol";
    /**
     * Shared connection used by every query and write below; it is set once in the constructor and
     * never reassigned.
     */
    private SQLiteDatabase db = null;
    DaoHandler daoHandler;
    Context mContext;
    /**
     * Scratch query strings reused by several methods; each method assigns them before running the
     * query, so no value carries over between calls.
     */
    String sql1 = null;
    String sql = null;
    /**
     * Readers fetch columns by position: 0 is _id, 1 is date, 2 is volume, 3 is month, 4 is email,
     * 5 is serverid, 6 is glass number and 7 is glass volume, so reordering these columns breaks
     * every getString(n) and getLong(n) call below. Every column except _id is text, which is why
     * volumes go through Float.parseFloat when they are summed.
     */
    protected static final String CREATE_TABLE_WATER = "create table IF NOT EXISTS " + COFFEE_TABLE
            + "(" + COFFEE_ID_KEY + " integer primary key autoincrement , "
            + COFFEE_DATE + "  text  null, "
            + COFFEE_VOLUME + "  text null,"
            + COFFEE_DATE_MONTH + "  text null,"
            + COFFEE_EMAIL + "  text  null,"
            + COFFEE_SERVERID + "  text  null,"
            + COFFEE_GLASS_NO + "  text  null,"
            + COFFEE_GLASS_VOL + "  text  null" +
            ")";
    AppSharedData sharedData;

    public CoffeeDaoImpl(Context mContext) {

        this.mContext = mContext;
        daoHandler = DaoHandler.getInstance(mContext);
        sharedData = new AppSharedData(mContext);
        db = daoHandler.getDB();
    }

    @Override
    public ArrayList<CoffeeEntity> getAllCoffeeLogs() {
        return null;
    }

    /**
     * Returns one entity per distinct stored date, newest first. Each entity takes the id and date
     * of the first row for its date, and its volume is the sum over all rows with that date. For
     * example, two rows on the same date with volumes "200" and "150" give one entity with volume
     * "350.0". The result is null when the table is empty, when the distinct query returns no
     * cursor, or when any row throws, for example on a volume that is not a number.
     */
    @Override
    public ArrayList<CoffeeEntity> getAllCoffeeLogsPerDay() {
        CoffeeEntity coffeeEntity;
        Cursor cursor = null, cursor1 = null;
        ArrayList<CoffeeEntity> mList;

        try {
            sql1 = "SELECT DISTINCT " + COFFEE_DATE + " from " + COFFEE_TABLE
                    + " ORDER BY " + COFFEE_DATE + " DESC";

            cursor1 = db.rawQuery(sql1, null);
            if (cursor1 == null) {
                return null;
            }
            // Puts the cursor on the first distinct date so that getString(0) inside the loop
            // reads it; the moveToNext at the end of each pass moves to the next date.
            cursor1.moveToFirst();
            MyLogger.println("get green added FIRST SIZE " + cursor1.getCount());
            if (cursor1.getCount() > 0) {

                mList = new ArrayList<CoffeeEntity>();
                for (int i = 0; i < cursor1.getCount(); i++) {

                    sql = "SELECT * from " + COFFEE_TABLE + " WHERE " + COFFEE_DATE + " =  " + "'" + cursor1.getString(0) +
                            "'" + " ORDER BY " + COFFEE_DATE + " DESC";


                    MyLogger.println("get green added111 = " + sql);
                    // Closes the cursor from the previous date before a new one is assigned, so
                    // only one per-date cursor is open at a time; the finally block closes the
                    // last one.
                    if (cursor != null) {
                        cursor.close();
                    }
                    cursor = db.rawQuery(sql, null);


                    if (cursor != null) {
                        cursor.moveToFirst();
                        MyLogger.println("get green added222 = " + sql);
                        if (cursor.getCount() > 0) {

                            MyLogger.println("get green added33333 ");
                            coffeeEntity = new CoffeeEntity();
                            coffeeEntity.setId(cursor.getLong(0));
                            coffeeEntity.setDate(cursor.getString(1));
                            // Sum of all volumes logged for this date
                            float avgWaterPerDay = 0;
                            // Each pass reads column 2 and then advances. The volume is rewritten
                            // on every pass, so after the loop it holds the full total for the
                            // date.
                            for (int j = 0; j < cursor.getCount(); j++) {
                                avgWaterPerDay += Float.parseFloat(cursor.getString(2));
                                coffeeEntity.setGreenTeaVolume(avgWaterPerDay + "");
                                cursor.moveToNext();
                            }
                            mList.add(coffeeEntity);

                        }
                    }

                    cursor1.moveToNext();
                }
                System.out.println("waTER LIST SIZE = " + mList.size());
                return mList;

            }
        } catch (Exception e) {
            MyLogger.println("Errorr on fatching = " + e.getMessage());
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (cursor1 != null) {
                cursor1.close();
            }
        }
        // Reached only when the distinct query returns zero rows, so an empty table yields null
        // rather than an empty list.
        return null;
    }


    /**
     * Collects the week-start value of every week that has at least one log. The HashSet merges
     * dates that fall in the same week. Every path returns the set, so an empty table or an error
     * gives an empty set, never null.
     */
    @Override
    public HashSet<Long> getAllInitialCoffeeWeeks() {
        Cursor cursor = null, cursor1 = null;
        ArrayList<CoffeeEntity> mList = new ArrayList<>();

        HashSet<Long> set = new HashSet<>();
        try {
            sql1 = "SELECT DISTINCT " + COFFEE_DATE + " from " + COFFEE_TABLE
                    + " ORDER BY " + COFFEE_DATE + " ASC";

            cursor1 = db.rawQuery(sql1, null);
            if (cursor1 == null) {
                return set;
            }
            cursor1.moveToFirst();
            MyLogger.println("get getAllInitialGreenWeeks FIRST SIZE " + cursor1.getCount());
            if (cursor1.getCount() > 0) {


                for (int i = 0; i < cursor1.getCount(); i++) {

                    // Only the first row's date is used from this query, and it always equals the
                    // distinct date being visited.
                    sql = "SELECT * from " + COFFEE_TABLE + " WHERE " + COFFEE_DATE + " =  " + "'" + cursor1.getString(0) +
                            "'" + " ORDER BY " + COFFEE_DATE + " DESC";


                    MyLogger.println("get getAllInitialGreenWeeks 111 = " + sql);
                    if (cursor != null) {
                        cursor.close();
                    }
                    cursor = db.rawQuery(sql, null);


                    if (cursor != null) {
                        cursor.moveToFirst();
                        MyLogger.println("get getAllInitialGreenWeeks 222 = " + sql);
                        if (cursor.getCount() > 0) {

                            MyLogger.println("get getAllInitialGreenWeeks 333 = " + cursor.getLong(1) + " << == >> "
                                    + cursor.getLong(2) + " << == >> " + cursor.getLong(3));
                            // Stored dates are in seconds
                            set.add(Utils.getInitialTimeWeek(cursor.getLong(1) * 1000));
                        }
                    }

                    cursor1.moveToNext();
                }
                System.out.println("get getAllInitialGreenWeeks SIZE = " + set.toString());

            }
        } catch (Exception e) {
            MyLogger.println("get getAllInitialGreenWeeks Errorr on fatching = " + e.getMessage());
            e.printStackTrace();
            return set;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (cursor1 != null) {
                cursor1.close();
            }
        }
        return set;
    }

    /**
     * Sums the volumes of every row whose date lies from startAndEnd[0] up to but excluding
     * startAndEnd[1]. The entity takes the id and date of the newest row because the rows are
     * sorted descending. For example, range 1000 to 2000 with rows dated 1500 (volume 100) and
     * 1800 (volume 250) gives the id and date of the 1800 row and volume "350.0". It returns null
     * when no row matches; date and originalDate are used only in log output.
     */
    @Override
    public CoffeeEntity getAllCoffeeLogs(long[] startAndEnd, String date, String originalDate) {
        MyLogger.println("<<<< getting green daily 1111 : " + date);

        ArrayList<CoffeeEntity> mList = new ArrayList<>();
        CoffeeEntity coffeeEntity = null;
        sql = "SELECT * from " + COFFEE_TABLE + " WHERE " + COFFEE_DATE + " >=" + "'" + startAndEnd[0] +
                "'" + " and " + COFFEE_DATE + " < " + "'" + startAndEnd[1] +
                "'" + " ORDER BY " + COFFEE_DATE + " DESC";


        MyLogger.println("get original green added111 = " + originalDate + " " + sql);
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null) {
            cursor.moveToFirst();

            MyLogger.println("get original green added222 = " + originalDate + " sql " + sql);
            if (cursor.getCount() > 0) {

                MyLogger.println("get original green added33333 :  start " + startAndEnd[0] + " end : " + startAndEnd[1] +
                        " green " + cursor.getString(1) + " ==== " + cursor.getString(2));
                float avgWaterPerDay = 0;
                coffeeEntity = new CoffeeEntity();
                coffeeEntity.setId(cursor.getLong(0));
                coffeeEntity.setDate(cursor.getString(1));

                for (int j = 0; j < cursor.getCount(); j++) {
                    // Moves to row j explicitly on each pass instead of advancing after the read,
                    // unlike the per-day loop above.
                    cursor.moveToPosition(j);
                    avgWaterPerDay += Float.parseFloat(cursor.getString(2));
                    MyLogger.println("get original green added444555 green = " + date + " total " + cursor.getString(2));

                    coffeeEntity.setGreenTeaVolume(avgWaterPerDay + "");
                }


            }
        }
        if (cursor != null) {
            cursor.close();
        }
        MyLogger.println("get original green added444666 = " + originalDate + " << entity >> " + coffeeEntity);
        return coffeeEntity;
    }

    /**
     * Writes one row and returns its new _id, and queues an insert sync record when shouldSync is
     * true. serverid is written only when it is non-zero, so a locally created row keeps a null
     * serverid until updateServerId fills it.
     */
    @Override
    public long insertCoffee(CoffeeEntity entity, boolean shouldSync) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(COFFEE_VOLUME, entity.getGreenTeaVolume());
        contentValues.put(COFFEE_DATE, entity.getDate());
        contentValues.put(COFFEE_GLASS_NO, entity.getCupNumber());
        contentValues.put(COFFEE_GLASS_VOL, entity.getCupVolume());
        // entity.getDate() must be a numeric seconds string; any other value throws
        // NumberFormatException before anything is written.
        long currentTimeToShowAtTheTop = getMonthDate(Long.parseLong(entity.getDate()));
        MyLogger.println("Green Detail is == " + entity + "=====" + entity.getDate());
        contentValues.put(COFFEE_DATE_MONTH, currentTimeToShowAtTheTop + "");

        if (entity.getServerId() != 0) {
            contentValues.put(COFFEE_SERVERID, entity.getServerId() + "");
        }
        long localId = 0;
        localId = db.insertWithOnConflict(COFFEE_TABLE, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
        AppSyncEntity syncEntity = new AppSyncEntity();
        syncEntity.setEmail(UserDetailEntity.getInstance(mContext).getEmail());
        syncEntity.setLocalId(localId);
        syncEntity.setModuleName(AppConstants.SYNC_MODULE_COFFEE);
        syncEntity.setOperationType(AppConstants.OPERATION_TYPE_INSERT);
        if (shouldSync) {
            // new Handler() binds to the calling thread's Looper, so this method must run on a
            // thread that has one. The sync record is queued 500 ms later, after this method has
            // already returned localId.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppSyncImpl appSync = new AppSyncImpl(mContext);
                    MyLogger.println("Sync green inserted = "+appSync.insertSyncingData(syncEntity));
                }
            }, 500);
        }
        return localId;
    }

    /**
     * Moves a seconds timestamp to day 1 of its month in the device's default time zone, keeping
     * the time of day, and returns seconds again. For example, the 15th of a month at 10:30 local
     * time maps to the 1st of that month at 10:30.
     */
    public long getMonthDate(long unixTimeSeconds) {

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(unixTimeSeconds * 1000);
        cal.set(Calendar.DAY_OF_MONTH, 1);

        return cal.getTimeInMillis() / 1000L;
    }

    /**
     * Changes only the volume and cup fields of the row whose _id matches; date, month, email and
     * serverid stay as they are. It returns the number of rows changed, which is 0 when the id is
     * not found. When shouldSync is true the sync record is queued at once rather than delayed as
     * in insertCoffee.
     */
    @Override
    public long updateCoffeeDetail(CoffeeEntity entity, boolean shouldSync, String from) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(COFFEE_VOLUME, entity.getGreenTeaVolume());
        contentValues.put(COFFEE_GLASS_VOL, entity.getCupVolume());
        contentValues.put(COFFEE_GLASS_NO, entity.getCupNumber());
        long id = db.update(COFFEE_TABLE, contentValues, COFFEE_ID_KEY + "='" + entity.getId() + "'", null);
        MyLogger.println("Green update in db==" + from + " id : " + id + "===" + entity.getGreenTeaVolume() + "==" + entity.getId() + "==" + entity.getDate() + "===" + entity.getCupNumber());

        AppSyncEntity syncEntity = new AppSyncEntity();
        syncEntity.setEmail(UserDetailEntity.getInstance(mContext).getEmail());
        syncEntity.setLocalId(entity.getId());
        syncEntity.setModuleName(AppConstants.SYNC_MODULE_COFFEE);
        syncEntity.setOperationType(AppConstants.OPERATION_TYPE_UPDATE);
        if (shouldSync) {
            AppSyncImpl appSync = new AppSyncImpl(mContext);
            MyLogger.println("Sync green inserted = "+appSync.insertSyncingData(syncEntity));
        }
        return id;
    }

    /**
     * Returns the _id of the first row stored with exactly this date, or 0 when there is none or
     * the query fails. AUTOINCREMENT ids start at 1, so 0 cannot be a real row id.
     */
    @Override
    public long isCoffeeExist(long dateToEdit) {
        long entryId = 0;
        Cursor cursor = null;
        try {
            cursor = db.query(COFFEE_TABLE, null, COFFEE_DATE + "='" + dateToEdit + "'", null, null, null, null);
            if (cursor == null) {
                return entryId;
            }
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                entryId = cursor.getLong(0);
                cursor.close();
                return entryId;
            }
            cursor.close();
        } catch (Exception ex) {
            MyLogger.println("Error here at isgreen exists = " + ex.getMessage());
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
        return entryId;
    }

    /**
     * Decides per item by server id: an item whose server id is not yet stored is inserted, and
     * otherwise the local _id holding that server id is copied onto the item and the row is
     * updated. One try block wraps the whole loop, so an exception stops the remaining items while
     * rows already written stay in place.
     */
    @Override
    public void insertCoffeeList(ArrayList<CoffeeEntity> mList, boolean shouldBeSynced) {
        try {
            Iterator<CoffeeEntity> itr = mList.iterator();
            while (itr.hasNext()) {

                CoffeeEntity coffee = itr.next();
                boolean isExists = isDataExists(coffee.getServerId());
                MyLogger.println("Value are syncing green = " + isExists);
                if (!isExists) {
                    MyLogger.println("Data inserted is green= " + insertCoffee(coffee, shouldBeSynced));
                } else {
                    // longForQuery reads the first column of the first row; the isDataExists check
                    // above ensures a row with this server id is there.
                    coffee.setId(DatabaseUtils.longForQuery(db, "SELECT " + COFFEE_ID_KEY + " FROM " + COFFEE_TABLE
                            + " WHERE " + COFFEE_SERVERID + "=?", new String[]{String.valueOf(coffee.getServerId())}));
                    MyLogger.println("Data updated is green= " + updateCoffeeDetail(coffee, shouldBeSynced, "insert green list"));
                }
            }

        } catch (Exception ex) {
            MyLogger.println("error on inserting sleep==" + ex.getMessage());
        }
    }

    /**
     * Reports whether any row holds this server id. A failed query is logged and reported as
     * false.
     */
    @Override
    public boolean isDataExists(long serverId) {

        Cursor cursor = null;
        try {
            cursor = db.query(COFFEE_TABLE, null, COFFEE_SERVERID + "='" + serverId + "'", null, null, null, null);
            if (cursor == null) {
                return false;
            }
            MyLogger.println("Data exist cursor count=" + cursor.getCount());
            if (cursor.getCount() > 0) {
                cursor.close();
                return true;
            }
            cursor.close();
        } catch (Exception ex) {
            MyLogger.println("is Synced dta ===" + ex.getMessage());
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
        return false;
    }

    /**
     * Builds an entity from every column except the month column, or returns null when no row has
     * this _id.
     */
    @Override
    public CoffeeEntity getCoffeeDetail(long id) {
        CoffeeEntity entity = null;
        Cursor cursor = null;
        try {
            String sql = "SELECT * from " + COFFEE_TABLE + " WHERE " + COFFEE_ID_KEY + " = '" + id + "'";
            MyLogger.println("get exercise added = " + sql);
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                cursor.moveToFirst();
                if (cursor.getCount() > 0) {
                    entity = new CoffeeEntity();
                    entity.setId(cursor.getLong(0));
                    entity.setGreenTeaVolume(cursor.getString(2));
                    // Reads the text date as a long and turns it back into a string, so the
                    // entity's date is always a plain number.
                    entity.setDate(cursor.getLong(1) + "");
                    entity.setEmail(cursor.getString(4));
                    entity.setServerId(cursor.getLong(5));
                    entity.setCupNumber(cursor.getInt(6));
                    entity.setCupVolume(cursor.getString(7));
                    return entity;
                }

            }
        } catch (Exception ex) {
            MyLogger.println("Errorr on fatching SleepData= " + ex.getMessage());
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
        return entity;
    }

    /**
     * Unlike getCoffeeDetail, this never returns null: when no row has this exact date, the fresh
     * CoffeeEntity comes back with none of its fields set here, so callers must check the fields
     * to detect a miss.
     */
    @Override
    public CoffeeEntity getCoffeeDetailByDate(long cDate) {
        CoffeeEntity entity = new CoffeeEntity();
        Cursor cursor = null;
        try {

            cursor = db.query(COFFEE_TABLE,null, COFFEE_DATE+"='"+cDate+"'",null,null,null,null);
            if (cursor != null) {
                cursor.moveToFirst();

                if (cursor.getCount() > 0) {

                    entity.setId(cursor.getLong(0));
                    entity.setGreenTeaVolume(cursor.getString(2) + "");
                    entity.setDate(cursor.getLong(1)+"");
                    entity.setEmail(cursor.getString(4));
                    entity.setServerId(cursor.getLong(5));
                    entity.setCupNumber(cursor.getInt(6));
                    entity.setCupVolume(cursor.getString(7));
                }

            }
        }
        catch (Exception ex){
            MyLogger.println("Errorr on fatching SleepData= " + ex.getMessage());
            ex.printStackTrace();
        }
        finally{
            if(cursor!=null){
                cursor.close();
                cursor = null;
            }
        }
        return entity;

    }

    /**
     * Stores the server id on the row with this local _id and returns the number of rows changed.
     * Once it is set, isDataExists matches that server id and insertCoffeeList updates this row
     * instead of inserting a duplicate.
     */
    public long updateServerId(long localId, long serverId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(COFFEE_SERVERID, serverId);
        long id = db.update(COFFEE_TABLE, contentValues, COFFEE_ID_KEY + "='" + localId + "'", null);
        MyLogger.println("Updated server id = " + id);
        return id;
    }

}
