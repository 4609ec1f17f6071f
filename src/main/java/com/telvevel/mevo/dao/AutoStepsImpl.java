/*
 * Keeps auto step counts in one SQLite table on the database that DaoHandler supplies. Each row
 * holds an epoch-seconds date, a count, a month key, an email and an optional server id. Reads
 * group the rows by month, by exact date or by week, or sum them over a date range. Writes insert
 * or update rows and, when asked, record an AppSyncEntity (module 15) through AppSyncImpl.
 * insertAutoStepsList handles incoming server data by matching on server id and then either
 * inserting or updating. Every non-key column has text affinity, so dates and counts are stored
 * and compared as strings, and counts are parsed back with Float.parseFloat.
 */
package com.telvevel.mevo.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.telvevel.mevo.model.AppSyncEntity;
import com.telvevel.mevo.model.AutoStepsEntity;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.sync.AppSyncImpl;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;

import java.util.ArrayList;
import java.util.HashSet;

public class AutoStepsImpl implements AutoStepsDao{
    /**
     * The readers below fetch columns by position: 0 _id, 1 date, 2 count, 3 month key, 4 email, 5
     * server id. Reordering or inserting a column here breaks them. Because the columns are
     * declared text, numbers written through ContentValues come back as text, and ORDER BY or
     * range tests compare them as strings. That matches numeric order only while the values have
     * the same number of digits.
     */
    protected static final String CREATE_TABLE_AUTO_STEPS = "create table IF NOT EXISTS AutoStepsTable(_id integer primary key autoincrement , autostepsdate  text  null, autostepsvolume  text null,autostepsdateMONTH  text null,email  text  null,serverid  text  null)";
    protected static final String AUTO_STEPS_TABLE = "AutoStepsTable";
    protected static final String AUTO_STEPS_ID_KEY = "_id";
    protected static final String AUTO_STEPS_DATE = "autostepsdate";
    protected static final String AUTO_STEPS_VOLUME = "autostepsvolume";
    protected static final String AUTO_STEPS_DATE_MONTH = "autostepsdateMONTH";
    private static final String AUTO_STEPS_EMAIL = "email";
    private static final String AUTO_STEPS_SERVERID = "serverid";



    /**
     * Fetched from DaoHandler once in the constructor and used by every method without being
     * reopened.
     */
    private SQLiteDatabase db  = null;
    Context mContext;
    DaoHandler daoHandler;
    AppSharedData sharedData;

    public AutoStepsImpl(Context mContext){
               this.mContext = mContext;
               this.daoHandler = DaoHandler.getInstance(mContext);
               this.sharedData = new AppSharedData(mContext);
               db = daoHandler.getDB();
           }


    /**
     * Builds one AutoStepsEntity per distinct month key, newest key first, each holding that
     * month's rows newest date first. It runs one extra query per month, so a table with N months
     * costs N + 1 queries.
     */
    @Override
    public ArrayList<AutoStepsEntity> getAllStepsLogs() {
        Cursor cursor = null;
        Cursor monthCursor = null;
        ArrayList<AutoStepsEntity> stepsList = new ArrayList<>();

        try {

            String sql =
                    "SELECT DISTINCT " + AUTO_STEPS_DATE_MONTH + " from " +
                            AUTO_STEPS_TABLE + " ORDER BY " + AUTO_STEPS_DATE_MONTH + " DESC";
            monthCursor = db.rawQuery(sql, null);

            if (monthCursor == null)
                return stepsList;
            monthCursor.moveToFirst();

            if (monthCursor.getCount() > 0) {
                for (int i = 0; i < monthCursor.getCount(); i++) {
                    AutoStepsEntity  autoSteps = new AutoStepsEntity();
                    autoSteps.setMonthName(monthCursor.getString(0));
                    sql =
                            "SELECT * from " +
                                    AUTO_STEPS_TABLE + " WHERE " + AUTO_STEPS_DATE_MONTH + " =  '" +
                                    monthCursor.getString(0) + "' ORDER BY " + AUTO_STEPS_DATE +  " DESC";
                    MyLogger.println("get water added111 = " + sql);
                    // The previous month's cursor is closed before the variable is reused, so at
                    // most one inner cursor is open at a time. The finally block closes the last
                    // one.
                    if (cursor != null)
                        cursor.close();
                    cursor = db.rawQuery(sql, null);
                    if (cursor != null) {
                        cursor.moveToFirst();

                        MyLogger.println("get water added222 = " + sql);
                        ArrayList<AutoStepsEntity.AutoEntity> stepsEntries = new ArrayList<>();
                        if (cursor.getCount() > 0) {
                            MyLogger.println("get water added33333 ");
                            for (int j = 0; j < cursor.getCount(); j++) {
                                // AutoEntity is an inner class, so each entry is created through
                                // the month entity that it belongs to.
                                AutoStepsEntity.AutoEntity stepsEntry = autoSteps.new AutoEntity();
                                stepsEntry.setId(cursor.getLong(0));
                                stepsEntry.setDate(cursor.getString(1));
                                stepsEntry.setAutoStepsNumber(cursor.getInt(2));
                                stepsEntry.setServerId(cursor.getLong(5));
                                stepsEntries.add(stepsEntry);
                                cursor.moveToNext();
                            }
                            autoSteps.setWaterEntity(stepsEntries);
                        }
                    }
                    // The month entity is added even when its row query returned null, in which
                    // case it has a month name but no entry list set.
                    stepsList.add(autoSteps);
                    monthCursor.moveToNext();
                }

            }
        } catch (Exception e) {
            // Errors are only logged, so the caller gets whatever months were built before the
            // failure, possibly an empty list.
            MyLogger.println("Errorr on fatching = " + e.getMessage());
            e.printStackTrace();
        }
        finally{
            if(cursor!=null){
                cursor.close();
            }
            if (monthCursor != null)
                monthCursor.close();
        }

        return stepsList;
    }



    /**
     * Instance fields that hold the last query text built by the per-day and week methods, so
     * their values are shared by every call on this object.
     */
    String sql = null;
    String sql1 = null;

    /**
     * Returns one summary entry per distinct date, newest first, whose count is the sum of every
     * row with that exact date string. It returns null rather than an empty list when the table is
     * empty, when the query returns null, or when any step throws.
     */
    @Override
    public ArrayList<AutoStepsEntity.AutoEntity> getAllAutoStepsLogsPerDay() {
        Cursor cursor = null;
        Cursor dateCursor = null;


        try {
            ArrayList<AutoStepsEntity.AutoEntity> stepsList = null;
            sql1 =
                    "SELECT DISTINCT " + AUTO_STEPS_DATE + " from " +
                            AUTO_STEPS_TABLE + " ORDER BY " + AUTO_STEPS_DATE + " DESC";
            dateCursor = db.rawQuery(sql1, null);

            if (dateCursor == null)
                return null;
            dateCursor.moveToFirst();

            MyLogger.println("get water added FIRST SIZE " + dateCursor.getCount());


            if (dateCursor.getCount() > 0) {
                stepsList = new ArrayList<>();
                for (int i = 0; i < dateCursor.getCount(); i++) {
                    sql =
                            "SELECT * from " +
                                    AUTO_STEPS_TABLE + " WHERE " + AUTO_STEPS_DATE + " =  '" +
                                    dateCursor.getString(0) + "' ORDER BY " + AUTO_STEPS_DATE + " DESC";
                    MyLogger.println("get water added111 = " + sql);
                    if (cursor != null)
                        cursor.close();
                    cursor = db.rawQuery(sql, null);
                    if (cursor != null) {
                        cursor.moveToFirst();

                        MyLogger.println("get water added222 = " + sql);

                        if (cursor.getCount() > 0) {

                            MyLogger.println("get water added33333 ");
                            // The id and date come from the first matching row only. The count is
                            // accumulated as a float and truncated on each pass, so the value left
                            // after the loop is the total; for example, rows "120" and "80" give
                            // 200.
                            AutoStepsEntity.AutoEntity stepsEntry = (new AutoStepsEntity()).new AutoEntity();
                            stepsEntry.setId(cursor.getLong(0));
                            stepsEntry.setDate(cursor.getString(1));

                            float volume =0;

                            for (int j = 0; j < cursor.getCount(); j++) {
                                volume = Float.parseFloat(cursor.getString(2)) + volume;
                                stepsEntry.setAutoStepsNumber((int) volume);
                                cursor.moveToNext();
                            }
                            stepsList.add(stepsEntry);
                        }

                    }

                    dateCursor.moveToNext();
                }
                System.out.println("waTER LIST SIZE = " + stepsList.size());
            }

            return stepsList;
        } catch (Exception e) {
            MyLogger.println("Errorr on fatching = " + e.getMessage());
            e.printStackTrace();
        }
        finally{
            if(cursor!=null){
                cursor.close();
            }
            if (dateCursor != null)
                dateCursor.close();
        }

        return null;
    }



    /**
     * Collects a set of week keys, one for every distinct stored date, using the value that
     * Utils.getInitialTimeWeek returns for that date in milliseconds. The set removes dates that
     * fall in the same week. Although the query sorts dates ascending, a HashSet keeps no order.
     * On an error, the keys gathered so far are returned.
     */
    @Override
    public HashSet<Long> getAllInitialAutoStepsWeeks() {
        Cursor cursor = null;
        Cursor dateCursor = null;
        HashSet<Long>  data = new   HashSet<Long>();

        try {

            sql1 =
                    "SELECT DISTINCT " + AUTO_STEPS_DATE + " from " +
                            AUTO_STEPS_TABLE + " ORDER BY " + AUTO_STEPS_DATE + " ASC";
            dateCursor = db.rawQuery(sql1, null);

            if (dateCursor == null)
                return data;
            dateCursor.moveToFirst();

            MyLogger.println("get getAllInitialWaterWeeks FIRST SIZE " + dateCursor.getCount());


            if (dateCursor.getCount() > 0) {

                for (int i = 0; i < dateCursor.getCount(); i++) {
                    sql =
                            "SELECT * from " +
                                    AUTO_STEPS_TABLE + " WHERE " + AUTO_STEPS_DATE + " =  '" +
                                    dateCursor.getString(0) + "' ORDER BY " + AUTO_STEPS_DATE + " DESC";
                    MyLogger.println("get getAllInitialWaterWeeks 111 = " + sql);
                    if (cursor != null)
                        cursor.close();
                    cursor = db.rawQuery(sql, null);
                    if (cursor != null) {
                        cursor.moveToFirst();

                        MyLogger.println("get getAllInitialWaterWeeks 222 = " + sql);

                        if (cursor.getCount() > 0) {

                            MyLogger.println("get getAllInitialWaterWeeks 333 = " + cursor.getLong(1) + " << == >> "+ cursor.getLong(2) + " << == >> "+ cursor.getLong(3));

                            // Stored dates are epoch seconds, so the value is multiplied by 1000
                            // before it is passed to the utility.
                            data.add(Utils.getInitialTimeWeek(cursor.getLong(1)*1000));

                        }

                    }

                    dateCursor.moveToNext();
                }
                System.out.println("get getAllInitialWaterWeeks SIZE = " + data.toString());
            }

            return data;
        } catch (Exception e) {
            MyLogger.println("get getAllInitialWaterWeeks Errorr on fatching = " + e.getMessage());
            e.printStackTrace();
        }
        finally{
            if(cursor!=null){
                cursor.close();
            }
            if (dateCursor != null)
                dateCursor.close();
        }

        return data;
    }

    /**
     * Sums the counts of every row whose date lies in the half-open range from dates[0] up to but
     * not including dates[1]. The array must hold at least two values. bodystatsname and
     * bodystatstype are used only in log lines.
     */
    @Override
    public AutoStepsEntity.AutoEntity  getAllAutoStepsLogs(long dates[],String bodystatsname,String bodystatstype) {
        Cursor cursor = null;
        MyLogger.println("<<<< getting water daily 1111 : " + bodystatsname);
        // The bounds are quoted, so SQLite compares them with the text dates as strings, not as
        // numbers.
        sql =
                "SELECT * from " +
                        AUTO_STEPS_TABLE + " WHERE " + AUTO_STEPS_DATE + " >='" +
                        dates[0] + "' and " + AUTO_STEPS_DATE + " < '" + dates[1] +
                        "' ORDER BY " + AUTO_STEPS_DATE + " DESC";

        // The result is never null. When no row matches, it is this entity with nothing set.
        // Otherwise its id and date come from the first row in descending order, which is the
        // newest.
        AutoStepsEntity.AutoEntity stepsEntry = new AutoStepsEntity().new AutoEntity();
        MyLogger.println("get original water added111 = " + bodystatstype + " " + sql);
        cursor = db.rawQuery(sql, null);
        if (cursor != null) {
            cursor.moveToFirst();

            MyLogger.println("get original water added222 = " + bodystatstype + " sql " + sql);

            if (cursor.getCount() > 0) {

                MyLogger.println("get original water added33333 :  start " + dates[0] + " end : " + dates[1] + " water " + cursor.getString(1)+" ==== " + cursor.getString(2));
                stepsEntry.setId(cursor.getLong(0));
                stepsEntry.setDate(cursor.getString(1));
                float volume = 0;

                for (int j = 0; j < cursor.getCount(); j++) {
                    cursor.moveToPosition(j);

                    // A count that is not a number makes Float.parseFloat throw. This method has
                    // no try block, so the exception reaches the caller.
                    volume = Float.parseFloat(cursor.getString(2)) + volume;
                    MyLogger.println("get original water added33333 a : " +  cursor.getString(1)+" ==== " + cursor.getString(2));


                    int vol = (int) volume;
                    // A truncated running total of exactly 1 is stored as 0. Only the final pass
                    // decides the result: rows "0.5" and "0.5" give 1.0, which is reported as 0,
                    // while "1" and "1" give 2.
                    if(vol == 1) vol =0;
                    stepsEntry.setAutoStepsNumber(vol);

                }
            }

        }
        if (cursor != null)
            cursor.close();
        MyLogger.println("get original water added444666 = " + bodystatstype +" << entity >> " + stepsEntry);

        return stepsEntry;
    }



    /**
     * Writes one row and returns the new row id from insertWithOnConflict, or -1 if the insert
     * fails. When sync is true, it also schedules a sync record for that id.
     */
    @Override
    public long insertAutoSteps(AutoStepsEntity.AutoEntity  detailEntity, boolean sync) {
        ContentValues contentValuesArray = new ContentValues();
        contentValuesArray.put(AUTO_STEPS_DATE, detailEntity.getDate());
        contentValuesArray.put(AUTO_STEPS_VOLUME, detailEntity.getAutoStepsNumber());
        // The entity's date must be a numeric epoch-seconds string. Otherwise Long.parseLong
        // throws before anything is written. The month key derived here is what getAllStepsLogs
        // groups by.
        long mon = getMonthDate(Long.parseLong(detailEntity.getDate()));
        contentValuesArray.put(AUTO_STEPS_DATE_MONTH, mon + "");
        contentValuesArray.put(AUTO_STEPS_EMAIL, detailEntity.getEmail());
        MyLogger.println("Water Detail is == " + mon + "=====" + detailEntity.getDate());

        // A server id of 0 is left out, so the column stays null for locally created rows until
        // updateServerId fills it in.
        if(detailEntity.getServerId()!=0) {
            contentValuesArray.put(AUTO_STEPS_SERVERID, detailEntity.getServerId() + "");
        }
        // The schema above has no key other than _id, which is not set here, so under that schema
        // each call adds a new row instead of replacing one.
        long inserted = db.insertWithOnConflict(AUTO_STEPS_TABLE, null, contentValuesArray, SQLiteDatabase.CONFLICT_REPLACE);
        final AppSyncEntity sync1 = new AppSyncEntity();
        sync1.setEmail(UserDetailEntity.getInstance(mContext).getEmail());
        sync1.setLocalId(inserted);
        sync1.setModuleName(15);
        sync1.setOperationType(AppConstants.OPERATION_TYPE_INSERT);

        if(sync) {
            // new Handler() binds to the calling thread's Looper, so this path must run on a
            // thread that has one. The sync record is written 500 ms later on that thread,
            // carrying the row id captured above.
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {

                @Override
                public void run() {
                    AppSyncImpl impl = new AppSyncImpl(mContext);
                    long inserted = impl.insertSyncingData(sync1);
                    MyLogger.println("Sync water inserted = " + inserted);

                }
            };

            handler.postDelayed(runnable, 500);
        }
        return inserted;
    }

    /**
     * Takes epoch seconds and returns epoch seconds for day 1 of the same month in the default
     * time zone at midnight, so every record of one month gets the same key whatever its time of
     * day.
     */
    public long getMonthDate(long times){
        return Utils.getInitialTimeMonth(times*1000)/1000;
    }


    /**
     * Changes only the count column of the row with the entity's local id; the date, month key,
     * email and server id stay as they are. It returns the number of rows changed, which is 0 when
     * the id is not found. tag appears only in the log.
     */
    @Override
    public long updateAutoStepsDetail(AutoStepsEntity.AutoEntity  detailEntity, boolean sync,String tag){
        ContentValues contentValuesArray = new ContentValues();

        contentValuesArray.put(AUTO_STEPS_VOLUME, detailEntity.getAutoStepsNumber());
        long updated = db.update(AUTO_STEPS_TABLE, contentValuesArray, AUTO_STEPS_ID_KEY + "='" + detailEntity.getId() + "'", null);
        MyLogger.println("Water update in db=="+tag+" id : " + updated + "===" + detailEntity.getAutoStepsNumber() + "==" + detailEntity.getId() + "==" + detailEntity.getDate()) ;
        AppSyncEntity sync1 = new AppSyncEntity();
        sync1.setEmail(UserDetailEntity.getInstance(mContext).getEmail());
        sync1.setLocalId(detailEntity.getId());
        sync1.setModuleName(15);
        sync1.setOperationType(AppConstants.OPERATION_TYPE_UPDATE);

        // Unlike insertAutoSteps, this writes the sync record right away on the calling thread.
        if(sync) {
            AppSyncImpl impl = new AppSyncImpl(mContext);
            long inserted = impl.insertSyncingData(sync1);
            MyLogger.println("Sync water inserted = " + inserted);
        }

        return updated;
    }


    //Returns the local id of the row for the given date, or 0 if there is none
    @Override
    public long isAutoStepsExist(long Date) {
        Cursor cursor = null;
        try {
            // The date is matched as an exact string, so it must have the same text form as the
            // stored value. If several rows share the date, the id of the first one returned is
            // used.
            cursor = db.query(AUTO_STEPS_TABLE, null,
                    AUTO_STEPS_DATE + "='" + Date + "'", null, null, null, null);

            if (cursor == null)
                return 0;

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                long id = cursor.getLong(0);
                cursor.close();

                return id;
            }
            cursor.close();
            return 0;
        } catch (Exception e) {
            MyLogger.println("Error here at iswater exists = " + e.getMessage());

            if(cursor!=null)
                cursor.close();

            return 0;
        }


    }

    /**
     * Merges a batch, typically server data, keyed by server id. An entity whose server id is not
     * stored is inserted as a new row. A known entity gets its local id looked up and only its
     * count updated.
     */
    @Override
    public void insertAutoStepsList(ArrayList<AutoStepsEntity.AutoEntity> detailEntites ,boolean sync) {
        try {
            for (AutoStepsEntity.AutoEntity detailEntity : detailEntites) {
                boolean isDataExists = isDataExists(detailEntity.getServerId());
                MyLogger.println("Value are syncing water = "+isDataExists) ;
                if (!isDataExists) {
                    long inserted = insertAutoSteps(detailEntity, sync);
                    MyLogger.println("Data inserted is water= " + inserted);
                } else {
                    // isDataExists has just found a row with this server id, so longForQuery has a
                    // row to read. If several rows share the server id, the first one returned is
                    // used.
                    detailEntity.setId(DatabaseUtils.longForQuery(db, "SELECT " + AUTO_STEPS_ID_KEY + " FROM " + AUTO_STEPS_TABLE
                            + " WHERE " + AUTO_STEPS_SERVERID + "=?", new String[]{String.valueOf(detailEntity.getServerId())}));
                    long updated = updateAutoStepsDetail(detailEntity, sync,"insert water list");
                    MyLogger.println("Data updated is water= " + updated);
                }

            }
        }
        catch(Exception e){
            // An exception stops the loop. Entities handled before it stay written, later ones are
            // skipped, and the error is logged but not rethrown.
            MyLogger.println("error on inserting sleep=="+e.getMessage());
        }
    }

    /**
     * Reports whether any row's server id text equals the given id. A query error is reported as
     * false.
     */
    @Override
    public boolean isDataExists(long recordServerId){
        Cursor cursor = null;
        try {
            cursor = db.query(AUTO_STEPS_TABLE, null,
                    AUTO_STEPS_SERVERID + "='" + recordServerId + "'", null, null, null, null);

            if (cursor == null)
                return false;
            MyLogger.println("Data exist cursor count="+cursor.getCount());
            if (cursor.getCount() > 0) {
                cursor.close();
                return true;
            }

            cursor.close();
            return false;
        } catch (Exception e) {
            MyLogger.println("is Synced dta ===" + e.getMessage());
            if(cursor!=null)
                cursor.close();

            return false;
        }

    }
    /**
     * Looks up a row by local id and returns null when it is not found or the read fails.
     */
    @Override
    public AutoStepsEntity.AutoEntity getAutoStepsDetail(long detailId){
        Cursor cursor = null;

        try {
            String sql = "SELECT * from " +
                    AUTO_STEPS_TABLE + " WHERE " + AUTO_STEPS_ID_KEY + " = '" +
                    detailId + "'";
            MyLogger.println("get exercise added = " + sql);
            cursor = db.rawQuery(sql, null);

            if (cursor != null) {
                cursor.moveToFirst();
                if (cursor.getCount() > 0) {

                    AutoStepsEntity.AutoEntity autoSteps = (new AutoStepsEntity()).new AutoEntity();
                    autoSteps.setId(cursor.getLong(0));
                    autoSteps.setAutoStepsNumber(cursor.getInt(2));
                    // The date is read as a long and turned back into a string, so a stored
                    // "1700000000" comes back as the same digits.
                    autoSteps.setDate(cursor.getLong(1) + "");
                    autoSteps.setEmail(cursor.getString(4));
                    autoSteps.setServerId(cursor.getLong(5));

                    return autoSteps;
                }
            }
        } catch (Exception e) {
            MyLogger.println("Errorr on fatching SleepData= "+e.getMessage());
            e.printStackTrace();
        }
        finally {
            if (cursor != null)
                cursor.close();
        }

        return null;
    }

    /**
     * Unlike getAutoStepsDetail, this returns a blank entity instead of null when no row has that
     * exact date or the read fails. Callers have to inspect its fields to tell that apart from a
     * match.
     */
    @Override
    public AutoStepsEntity.AutoEntity getAutoStepsDetailByDate(long time) {
        Cursor cursor = null;
        AutoStepsEntity.AutoEntity  autoSteps = new AutoStepsEntity().new AutoEntity();

        try {

            cursor = db.query(AUTO_STEPS_TABLE, null,
                    AUTO_STEPS_DATE + "='" + time + "'", null, null, null, null);

            if (cursor != null) {
                cursor.moveToFirst();
                if (cursor.getCount() > 0) {

                    autoSteps.setId(cursor.getLong(0));
                    autoSteps.setAutoStepsNumber(cursor.getInt(2));
                    autoSteps.setDate(cursor.getLong(1) + "");
                    autoSteps.setEmail(cursor.getString(4));
                    autoSteps.setServerId(cursor.getLong(5));

                    return autoSteps;
                }
            }
        } catch (Exception e) {
            MyLogger.println("Errorr on fatching SleepData= "+e.getMessage());
            e.printStackTrace();
        }
        finally {
            if (cursor != null)
                cursor.close();
        }

        return autoSteps;
    }


    /**
     * Stores the server id for the row with local id id and returns the number of rows changed.
     * The long is kept as text by the column's affinity, for example 42 becomes "42", which is the
     * form isDataExists and insertAutoStepsList match against.
     */
    public long updateServerId(long id, long serverId) {

        ContentValues values = new ContentValues();
        values.put(AUTO_STEPS_SERVERID, serverId);

        long updated = db.update(AUTO_STEPS_TABLE, values, AUTO_STEPS_ID_KEY + "='"+id+"'", null);
        MyLogger.println("Updated server id = "+updated);

        return updated;
    }


  }
