/*
 * Stores daily wrist-band activity rows (date, calories, steps, distance, server id, device id) in
 * one SQLite table and reads them back as BandSyncDataEntity objects. The constructor takes the
 * database handle once from DaoHandler, and every method works on that handle. Inserts and updates
 * also build an AppSyncEntity for the wrist module and, when asked, hand it to AppSyncImpl so the
 * change is queued for upload. The list insert chooses insert or update for each entity by its
 * server id. Readers map cursor columns by position, so they depend on the column order in
 * CREATE_TABLE_WRIST.
 */
package com.jalvefen.demonew.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.telvevel.mevo.dao.DaoHandler;
import com.telvevel.mevo.model.AppSyncEntity;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.sync.AppSyncImpl;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;

import java.util.ArrayList;
import java.util.HashSet;

public class BandDaoImpl implements BandDao {
    /**
     * Used to read the user's e-mail for sync entries and to construct AppSyncImpl instances.
     */
    Context mContext;
    DaoHandler daoHandler; // Object Of DatabaseHandler
    /**
     * Taken once in the constructor from DaoHandler; every query, insert and update in this class
     * goes through this handle.
     */
    private SQLiteDatabase db = null;
    public static final String WRIST_TABLE = "WristTable";
    /**
     * All data columns are declared text, so numbers written into them are stored as text. Readers
     * index columns by position 0 to 6 in exactly this order (_id, date, calorie, step, distance,
     * server id, device id), so reordering or inserting columns here breaks every cursor mapping
     * below.
     */
    public static final String CREATE_TABLE_WRIST = "create table IF NOT EXISTS "
            + WRIST_TABLE
            + "(_id integer primary key autoincrement , wristdate  text  null, wristcalorie  text null,wriststep  text null,wristdistance  text  null,wristserverid  text  null,wristdevid  text  null)";

    protected static final String WRIST_DATE = "wristdate";
    protected static final String WRIST_CALORIES = "wristcalorie";
    protected static final String WRIST_STEPS = "wriststep";
    protected static final String WRIST_DISTANCE = "wristdistance";
    protected static final String WRIST_SERVERID = "wristserverid";
    protected static final String WRIST_BANDID = "wristdevid";
    protected static final String WRIST_ID_KEY = "_id";

    public BandDaoImpl(Context context) {
        this.mContext = context;
        this.daoHandler = DaoHandler.getInstance(mContext);
        db = daoHandler.getDB();
    }

    @Override
    public long insertBandEntity(BandSyncDataEntity bandEntity, boolean isSyncOnline) {

        ContentValues contentValues = new ContentValues();

        // The second WRIST_BANDID put below replaces this one, because ContentValues keeps only
        // the last value per key, so the device column ends up holding getBandId().
        contentValues.put(WRIST_BANDID, bandEntity.getId());
        contentValues.put(WRIST_DATE, bandEntity.getStepDate());
        contentValues.put(WRIST_CALORIES, bandEntity.getCalories());
        contentValues.put(WRIST_STEPS, bandEntity.getSteps());
        contentValues.put(WRIST_DISTANCE, bandEntity.getDistance());
        // The server id first goes in as a number and is put again as a string when it is
        // non-zero. Either way it lands as text in this text column, so a zero server id is stored
        // too.
        contentValues.put(WRIST_SERVERID, bandEntity.getServerId());
        contentValues.put(WRIST_BANDID, bandEntity.getBandId());


        if (bandEntity.getServerId() != 0) {
            contentValues.put(WRIST_SERVERID, bandEntity.getServerId() + "");
        }


        // _id is not among the values, so a new autoincrement row is created. retid is its row id,
        // or -1 if SQLite reports an error, and that value is what the sync entry records.
        long retid = db.insertWithOnConflict(WRIST_TABLE, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);

        // The band module (the one AppSyncer uploads) is shared with updateWristDetail, which
        // queues an update instead of an insert.
        final AppSyncEntity appSyncEntity = new AppSyncEntity();
        appSyncEntity.setEmail(UserDetailEntity.getInstance(mContext).getEmail());
        appSyncEntity.setLocalId(retid);
        appSyncEntity.setModuleName(AppConstants.SYNC_MODULE_WRIST);
        appSyncEntity.setOperationType(AppConstants.OPERATION_TYPE_INSERT);
        // The sync entry is built even when isSyncOnline is false, but in that case it is not
        // used. Handler() binds to the calling thread's Looper, so the online path must run on a
        // thread that has one. The queueing runs 500 ms later on that thread, after this method
        // has already returned retid.
        if (isSyncOnline) {
            Handler handler = new Handler();
            Runnable r = new Runnable() {
                @Override

                public void run() {
                    // The result of insertSyncingData is only logged, so a failure to queue is
                    // never reported to the caller of insertBandEntity.
                    long syncResult = new AppSyncImpl(mContext).insertSyncingData(appSyncEntity);
                    MyLogger.println("Sync bAND inserted = " + syncResult);
                }
            };
            handler.postDelayed(r, 500);
        }

        return retid;
    }

    @Override
    public BandSyncDataEntity getWristDetailByDate(long[] timestamp) {

        BandSyncDataEntity wristEntity = new BandSyncDataEntity();
        Cursor cursor = null;

        try {
            System.out.println("Wrist band data is == " + timestamp[0]+"==="+ timestamp[1]);
            // Reads only the first row whose date lies in the range [timestamp[0], timestamp[1]).
            // The bounds are quoted, so the comparison is made as text against the text column. An
            // array shorter than two elements throws inside the try and ends in the catch.
            cursor = db.query(WRIST_TABLE, null,
                    WRIST_DATE + " >= '" + timestamp[0] + "' and " + WRIST_DATE
                            + " < '" + timestamp[1] + "'", null, null, null,
                    null);
            if (cursor != null) {
                cursor.moveToFirst();
                // On an empty result moveToFirst leaves the cursor before any row, so this log
                // call throws. The catch logs the error, and the method returns the entity with no
                // fields set, the same outcome as a no-match.
                System.out.println("<<<< getting data of band by date 2222 : " + cursor.getString(1) + " calories : " + cursor.getString(2) + " Steps : " + cursor.getString(3));
                if (cursor.getCount() > 0) {


                    wristEntity.setId(cursor.getLong(0));
                    wristEntity.setStepDate(cursor.getString(1));
                    wristEntity.setCalories(cursor.getString(2));
                    wristEntity.setSteps(cursor.getString(3));
                    wristEntity.setDistance(cursor.getString(4));
                    wristEntity.setServerId(cursor.getLong(5));
                    wristEntity.setBandId(cursor.getString(6));


                }
            }

        } catch (Exception ex) {
            MyLogger.println("<<<< getting data of band by date 2222 exc : " + ex.getMessage());
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
        return wristEntity;
    }

    public long getTodayTotalSteps(long timestamp) {


        // Index 0 of the pair from Utils.getDatePair is used as the inclusive start and index 1 as
        // the exclusive end of the day.
        long[] dateArr = Utils.getDatePair(timestamp);
        BandSyncDataEntity wristEntity = new BandSyncDataEntity();
        Cursor cursor = null;
        try {
            // SUM over the text step column lets SQLite convert each value to a number. An
            // aggregate query always yields one row, so the getCount check passes even when
            // nothing matches. Returning inside the try still runs the finally block, which closes
            // the cursor.
            String selectQuery = "SELECT SUM(" + WRIST_STEPS + ")  from " + WRIST_TABLE
                    + "  WHERE " + WRIST_DATE + " >= '" + dateArr[0]
                    + "' and " + WRIST_DATE
                    + " < '" + dateArr[1] + "'";
            System.out.println("Wrist band data is == " + selectQuery);
            cursor = db.rawQuery(selectQuery, null);

            if (cursor != null) {
                cursor.moveToFirst();
                System.out.println("<<<< getTodayTotalSteps data of band by date 2222 : " + cursor);
                if (cursor.getCount() > 0) {
                    return cursor.getLong(0);

                }
            }

        } catch (Exception ex) {
            MyLogger.println("<<<< getting data of band by date 2222 exc : " + ex.getMessage());
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
        return 0;
    }

    public long getTodayTotalDistance(long timestamp) {


        long[] dateArr = Utils.getDatePair(timestamp);
        BandSyncDataEntity wristEntity = new BandSyncDataEntity();
        Cursor cursor = null;
        try {
            // Same query shape as getTodayTotalSteps, but summing distance. The sum is read with
            // getLong, so a total with a fractional part comes back as a whole number.
            String selectQuery = "SELECT SUM(" + WRIST_DISTANCE + ")  from " + WRIST_TABLE
                    + "  WHERE " + WRIST_DATE + " >= '" + dateArr[0]
                    + "' and " + WRIST_DATE
                    + " < '" + dateArr[1] + "'";
            System.out.println("Wrist band data is == " + selectQuery);
            cursor = db.rawQuery(selectQuery, null);

            if (cursor != null) {
                cursor.moveToFirst();
                System.out.println("<<<< getTodayTotalSteps data of band by date 2222 : " + cursor);
                if (cursor.getCount() > 0) {
                    return cursor.getLong(0);

                }
            }

        } catch (Exception ex) {
            MyLogger.println("<<<< getting data of band by date 2222 exc : " + ex.getMessage());
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
        return 0;
    }


    @Override
    public BandSyncDataEntity getWristDetailByID(long id) {
        BandSyncDataEntity wristEntity = new BandSyncDataEntity();
        Cursor detailCursor = null;
        try {
            // Matches the autoincrement primary key, so at most one row is found. When none is
            // found, the fresh entity is returned with no fields set by this method.
            detailCursor = db.query(WRIST_TABLE, null,
                    WRIST_ID_KEY + "='" + id + "'", null, null, null, null);
            if (detailCursor != null) {
                detailCursor.moveToFirst();
                if (detailCursor.getCount() > 0) {
                    wristEntity.setId(detailCursor.getLong(0));
                    wristEntity.setStepDate(detailCursor.getString(1));
                    wristEntity.setCalories(detailCursor.getString(2));
                    wristEntity.setSteps(detailCursor.getString(3));
                    wristEntity.setDistance(detailCursor.getString(4));
                    wristEntity.setServerId(detailCursor.getLong(5));
                    wristEntity.setBandId(detailCursor.getString(6));
                    return wristEntity;
                }
            }
        } catch (Exception e) {

            MyLogger.println("Errorr on fatching SleepData= " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (detailCursor != null) {
                detailCursor.close();
            }
        }
        return wristEntity;
    }

    @Override
    public long updateWristDetail(BandSyncDataEntity wristEntity, boolean isSyncOnline, String source) {
        long updatedRows = 0;
        ContentValues newValues = new ContentValues();
        // Rejects the update, returning 0 without writing, for negative steps or for steps lower
        // than those already stored for the same date. Example: a row for that date holds 5000
        // steps; a new value of 4200 returns 0, while 5000 or 6100 goes on to be written.
        // getSteps() must parse as an int, otherwise the NumberFormatException leaves this method
        // uncaught.
        if (Integer.parseInt(wristEntity.getSteps()) < 0) {
            return 0;
        }
        long todatsteps = Integer.parseInt(wristEntity.getSteps());
        // getTodayStep looks up by exact date string, not by _id, so the comparison uses the first
        // row holding that date, even when that is not the row being updated.
        if (getTodayStep(wristEntity.getStepDate()) > todatsteps) {
            return 0;
        }
        newValues.put(WRIST_CALORIES, wristEntity.getCalories());
        newValues.put(WRIST_STEPS, wristEntity.getSteps());
        newValues.put(WRIST_DISTANCE, wristEntity.getDistance());
        newValues.put(WRIST_DATE, wristEntity.getStepDate());


        // Returns the number of rows updated
        updatedRows = db.update(WRIST_TABLE, newValues, WRIST_ID_KEY + "=" + "'" + wristEntity.getId() + "'", null);
        MyLogger.println("Water update in db==" + source + " id : " + updatedRows + "===" + wristEntity.toString());


        // Unlike the single insert, this UPDATE sync entry is queued immediately on the calling
        // thread. It is queued even when no row matched the id (updatedRows 0).
        final AppSyncEntity appSyncEntity = new AppSyncEntity();
        appSyncEntity.setEmail(UserDetailEntity.getInstance(mContext).getEmail());
        appSyncEntity.setLocalId(wristEntity.getId());
        appSyncEntity.setModuleName(AppConstants.SYNC_MODULE_WRIST);
        appSyncEntity.setOperationType(AppConstants.OPERATION_TYPE_UPDATE);
        if (isSyncOnline) {
            long syncResult = new AppSyncImpl(mContext).insertSyncingData(appSyncEntity);
            MyLogger.println("Sync water inserted = " + syncResult);
        }

        return updatedRows;
    }

    /**
     * Returns the step column (index 3) of the first row whose date equals the given string
     * exactly, using a bound argument. It returns 0 when there is no such row or the query fails,
     * so a day with no stored row never blocks an update.
     */
    private long getTodayStep(String date) {
        Cursor cursor = null;
        try {
            cursor = db.query(WRIST_TABLE, null,
                    WRIST_DATE + "=?", new String[]{date}, null, null, null);
            if (cursor == null) {
                return 0;
            }
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                long steps = cursor.getLong(3);
                cursor.close();
                return steps;
            }
            cursor.close();
        } catch (Exception e) {
            MyLogger.println("Error here at iswater exists = " + e.getMessage());
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }


    @Override
    public long isWristDetailExist(long date) {
        // Returns the _id of the first row whose date equals the given value, or 0 when none
        // exists or the query fails. Autoincrement ids start at 1, so 0 cannot be confused with a
        // real row.
        Cursor cursor = null;
        try {
            cursor = db.query(WRIST_TABLE, null,
                    WRIST_DATE + "='" + date + "'", null, null, null, null);
            if (cursor == null) {
                return 0;
            }
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                long retid = cursor.getLong(0);
                cursor.close();
                return retid;
            }
            cursor.close();
        } catch (Exception e) {
            MyLogger.println("Error here at iswater exists = " + e.getMessage());
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }


    @Override
    public void insertBandEntity(ArrayList<BandSyncDataEntity> bandEntityArrayList, boolean isSync) {
        try {
            // Each entity goes to insert or update depending on whether its server id is already
            // stored. Any exception, including a non-numeric steps value inside updateWristDetail,
            // is caught outside the loop, so the remaining entities in the list are skipped.
            for (BandSyncDataEntity bandEntity : bandEntityArrayList) {
                // insertBandEntity stores a zero server id as '0' as well. An entity with server
                // id 0 therefore matches any earlier row stored with 0 and takes the update path.
                boolean chk = isDataExists(bandEntity.getServerId());
                MyLogger.println("Value are syncing water = " + chk);
                if (!chk) {
                    long ret = insertBandEntity(bandEntity, isSync);
                    MyLogger.println("Data inserted is water= " + ret);

                } else {
                    // updateWristDetail matches on _id, so the local row id is looked up by the
                    // server id here.
                    bandEntity.setId(DatabaseUtils.longForQuery(db, "SELECT " + WRIST_ID_KEY + " FROM " + WRIST_TABLE
                            + " WHERE " + WRIST_SERVERID + "=?", new String[]{String.valueOf(bandEntity.getServerId())}));
                    // If several rows share the server id, longForQuery returns the _id from the
                    // first result row. The update still applies the negative-steps and
                    // lower-steps guards in updateWristDetail.
                    long retup = updateWristDetail(bandEntity, isSync, "insert band list");

                    MyLogger.println("Data updated is band= " + retup);
                }

            }
        }catch (Exception ex){
            MyLogger.println("error on inserting band=="+ex.getMessage());
        }

    }

    @Override
    public boolean isDataExists(long serverId) {
        Cursor cursor = null;
        try {
            // Matches the server id as a quoted text value. Any count above zero means true, and a
            // failed query reads as false.
            cursor = db.query(WRIST_TABLE, null,
                    WRIST_SERVERID + "='" + serverId + "'", null, null, null, null);
            if (cursor == null) {

                return false;
            }
            MyLogger.println("Data exist cursor countwrist=" + cursor.getCount());
            if (cursor.getCount() > 0) {
                cursor.close();
                return true;
            }
            cursor.close();
        } catch (Exception e) {
            MyLogger.println("is Synced dta countwrist===" + e.getMessage());

            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }


    @Override
    public HashSet<Long> getAllInitialCalWeeks() {
        ArrayList<Long> waterIDArr = new ArrayList<>();
        HashSet<Long> arrWeeks = new HashSet<>();
        Cursor cursor = null;
        Cursor dateCursor = null;

        try {
            String selectQuery = "SELECT DISTINCT " + WRIST_DATE + "" +
                    " from " + WRIST_TABLE + " ORDER BY " + WRIST_DATE + " ASC";

            // Distinct dates; the rows of each date are read through a separate cursor
            dateCursor = db.rawQuery(selectQuery, null);

            if (dateCursor == null) {
                return arrWeeks;
            }

            // moveToFirst must come before the first getString(0). An empty table skips the loop
            // and returns an empty set.
            dateCursor.moveToFirst();
            MyLogger.println("get getAllInitialCalWeeks FIRST SIZE " + dateCursor.getCount());
            if (dateCursor.getCount() > 0) {

                for (int i = 0; i < dateCursor.getCount(); i++) {
                    selectQuery = "SELECT * from " + WRIST_TABLE + " WHERE " + WRIST_DATE + " =  '" + dateCursor.getString(0)
                            + "' ORDER BY " + WRIST_DATE + " DESC";
                    MyLogger.println("get getAllInitialCalWeeks 111 = " + selectQuery);
                    // The previous date's cursor is closed before the next query replaces it; the
                    // last cursor is closed in finally.
                    if (cursor != null) {
                        cursor.close();
                    }
                    cursor = db.rawQuery(selectQuery, null);

                    if (cursor != null) {
                        cursor.moveToFirst();
                        MyLogger.println("get getAllInitialCalWeeks 222 = " + selectQuery);
                        MyLogger.println("get getAllInitialCalWeeks 333 a = " + cursor.getLong(1) + " steps : " + cursor.getString(3));
                        // Only the first row read for each distinct date is checked. Its date is
                        // multiplied by 1000 before Utils.getInitialTimeWeek maps it to a week
                        // value, and the week is added only when that row's steps exceed 0. The
                        // HashSet keeps one entry per week value, so several dates in one week
                        // give one element. A non-integer steps value throws from parseInt; the
                        // catch then ends the loop, and the weeks gathered so far are returned.
                        if (Integer.parseInt(cursor.getString(3)) > 0) {
                            MyLogger.println("get getAllInitialCalWeeks 333 b = " + cursor.getLong(1) + " steps : " + cursor.getString(3));

                            MyLogger.println("get getAllInitialCalWeeks 333 c = " + Utils.getInitialTimeWeek(cursor.getLong(1) * 1000));
                            if (!arrWeeks.contains(Utils.getInitialTimeWeek(cursor.getLong(1) * 1000))) {


                                arrWeeks.add(Utils.getInitialTimeWeek(cursor.getLong(1) * 1000));
                            }
                        }
                    }
                    // Advancing dateCursor once per iteration keeps it in step with the counter i,
                    // which runs up to the number of distinct dates.
                    dateCursor.moveToNext();
                }


                System.out.println("get getAllInitialCalWeeks SIZE = " + arrWeeks.toString());

            }

        } catch (Exception ex) {
            MyLogger.println("get getAllCalLogsPerDay Errorr on fatching = " + ex.getMessage());
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (dateCursor != null) {
                dateCursor.close();
            }

        }

        return arrWeeks;
    }


    /**
     * Walks the distinct dates in the same way as getAllInitialCalWeeks, but every date that has a
     * row contributes its week, whatever its steps value.
     */
    public HashSet<Long> getAllInitialAutoStepsWeeks() {
        HashSet<Long> arrWeeks = new HashSet<>();
        Cursor cursor = null;
        Cursor dateCursor = null;

        try {
            String selectQuery = "SELECT DISTINCT " + WRIST_DATE + "" +
                    " from " + WRIST_TABLE + " ORDER BY " + WRIST_DATE + " ASC";

            // Distinct dates; the rows of each date are read through a separate cursor
            dateCursor = db.rawQuery(selectQuery, null);

            if (dateCursor == null) {
                return arrWeeks;
            }

            dateCursor.moveToFirst();
            MyLogger.println("get getAllInitialWaterWeeks FIRST SIZE " + dateCursor.getCount());
            if (dateCursor.getCount() > 0) {

                for (int i = 0; i < dateCursor.getCount(); i++) {
                    selectQuery = "SELECT * from " + WRIST_TABLE + " WHERE " + WRIST_DATE + " =  '" + dateCursor.getString(0)
                            + "' ORDER BY " + WRIST_DATE + " DESC";
                    MyLogger.println("get getAllInitialWaterWeeks 111 = " + selectQuery);
                    if (cursor != null) {
                        cursor.close();
                    }
                    cursor = db.rawQuery(selectQuery, null);

                    if (cursor != null) {
                        cursor.moveToFirst();
                        MyLogger.println("get getAllInitialWaterWeeks 222 = " + selectQuery);
                        if (cursor.getCount() > 0) {
                            MyLogger.println("get getAllInitialWaterWeeks 333 = " + cursor.getLong(1) + " << == >> " + cursor.getLong(2) + " << == >> " + cursor.getLong(3));

                            if (!arrWeeks.contains(Utils.getInitialTimeWeek(cursor.getLong(1) * 1000))) {
                                arrWeeks.add(Utils.getInitialTimeWeek(cursor.getLong(1) * 1000));
                            }
                        }
                    }
                    dateCursor.moveToNext();
                }


                System.out.println("get getAllInitialWaterWeeks SIZE = " + arrWeeks.toString());

            }

        } catch (Exception ex) {
            MyLogger.println("get getAllInitialWaterWeeks Errorr on fatching = " + ex.getMessage());
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (dateCursor != null) {
                dateCursor.close();
            }

        }

        return arrWeeks;
    }

    @Override
    public ArrayList<BandSyncDataEntity> getAllBandLogs() {
        ArrayList<BandSyncDataEntity> bandArrList = new ArrayList<>();
        Cursor cursor = null;
        Cursor dateCursor = null;

        try {
            // Dates are walked newest first and every row of each date is added, so the list is
            // grouped by date in descending order. Within one date, rows come in the order SQLite
            // returns them.
            String selectQuery = "SELECT DISTINCT " + WRIST_DATE + "" +
                    " from " + WRIST_TABLE + " ORDER BY " + WRIST_DATE + " DESC";

            // Distinct dates; the rows of each date are read through a separate cursor
            dateCursor = db.rawQuery(selectQuery, null);

            if (dateCursor == null) {
                return bandArrList;
            }

            dateCursor.moveToFirst();
            if (dateCursor.getCount() > 0) {
                for (int i = 0; i < dateCursor.getCount(); i++) {
                    selectQuery = "SELECT * from " + WRIST_TABLE + " WHERE " + WRIST_DATE
                            + " =  '" + dateCursor.getString(0)
                            + "' ORDER BY " + WRIST_DATE + " DESC";
                    MyLogger.println("get water added111 = " + selectQuery);
                    if (cursor != null) {
                        cursor.close();
                    }
                    cursor = db.rawQuery(selectQuery, null);

                    if (cursor != null) {
                        cursor.moveToFirst();
                        MyLogger.println("get water added222 = " + selectQuery);
                        if (cursor.getCount() > 0) {
                            MyLogger.println("get water added33333 ");

                            // Each row is mapped by column position as in getWristDetailByID. The
                            // moveToNext after each add walks the cursor forward for exactly
                            // getCount rows.
                            for (int j = 0; j < cursor.getCount(); j++) {
                                BandSyncDataEntity bandData = new BandSyncDataEntity();
                                bandData.setId(cursor.getLong(0));
                                bandData.setStepDate(cursor.getString(1));
                                bandData.setCalories(cursor.getString(2));
                                bandData.setSteps(cursor.getString(3));
                                bandData.setDistance(cursor.getString(4));
                                bandData.setServerId(cursor.getLong(5));
                                bandData.setBandId(cursor.getString(6));
                                bandArrList.add(bandData);
                                cursor.moveToNext();
                            }
                        }

                    }

                    dateCursor.moveToNext();
                }
            }

        } catch (Exception ex) {
            MyLogger.println("Errorr on fatching = " + ex.getMessage());
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (dateCursor != null) {
                dateCursor.close();
            }

        }
        return bandArrList;
    }


    @Override
    public ArrayList<BandSyncDataEntity> getBandEntityList(long[] timeLong) {

        ArrayList<BandSyncDataEntity> bandArrList = new ArrayList<>();
        Cursor cursor = null;

        try {
            // Both bounds are inclusive here (<=), unlike getWristDetailByDate, whose upper bound
            // is exclusive; values are compared as text. An array shorter than two elements throws
            // inside the try and yields an empty list.
            String selectQuery = "SELECT * from " + WRIST_TABLE
                    + " WHERE " + WRIST_DATE + " >= '" + timeLong[0]
                    + "' and " + WRIST_DATE
                    + " <= '" + timeLong[1] + "'";
            MyLogger.println("get food added = " + selectQuery);
            cursor = db.rawQuery(selectQuery, null);
            if (cursor != null) {
                cursor.moveToFirst();

                if (cursor.getCount() > 0) {

                    for (int i = 0; i < cursor.getCount(); i++) {
                        BandSyncDataEntity wristEntity = new BandSyncDataEntity();
                        wristEntity.setId(cursor.getLong(0));
                        wristEntity.setStepDate(cursor.getString(1));
                        wristEntity.setCalories(cursor.getString(2));
                        wristEntity.setSteps(cursor.getString(3));
                        wristEntity.setDistance(cursor.getString(4));
                        wristEntity.setServerId(cursor.getLong(5));
                        wristEntity.setBandId(cursor.getString(6));
                        bandArrList.add(wristEntity);
                        cursor.moveToNext();

                    }
                }
            }

        } catch (Exception ex) {
            MyLogger.println("Error on fetching = " + ex.getMessage());
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return bandArrList;

    }

    /**
     * Writes the server id onto the row with the given local _id and returns the number of rows
     * changed, which is 0 when no such row exists. Unlike insert and update, it queues no sync
     * entry.
     */
    public long updateServerId(long localId, long serverId) {
        long updatedRows = 0;
        ContentValues newValues = new ContentValues();
        newValues.put(WRIST_SERVERID, serverId);
        updatedRows = db.update(WRIST_TABLE, newValues, WRIST_ID_KEY + "=" + "'" + localId + "'", null);
        MyLogger.println("RECIPE= Updated server id = " + localId + "===" + serverId + "===" + updatedRows);
        return updatedRows;
    }
}
