/*
 * Stores calorie log rows in one SQLite table and reads them back in several shapes. Each insert
 * also saves the start of the row's month and the start of its day, both in epoch seconds and
 * local time, so later queries can group rows by month and day with plain equality tests. Rows are
 * removed in bulk by parent id. Readers build entities from column positions that follow the order
 * of the create statement. Each reader catches any exception, logs it and returns whatever it had
 * collected so far, which may be empty.
 */
package com.telvevel.mevo.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telvevel.mevo.model.CaloriesTrackerEntity;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;

public class CaloriesTrackerImpl implements ICaloriesTrackerDao {

    protected static final String TRACKER_TABLE = "tracker_table";
    protected static final String TRACKER__ID_KEY = "_id";
    protected static final String TRACKER__CALORIES = "calories";
    protected static final String TRACKER__MODULE = "modulename";
    /**
     * Holds epoch seconds, not milliseconds: every reader multiplies it by 1000 before handing it
     * to Calendar.
     */
    protected static final String TRACKER__time = "datetime";
    protected static final String TRACKER__PARENTID = "parentid";
    /**
     * Start of the row's month at local midnight, in epoch seconds, as computed by getMonthDate at
     * insert time.
     */
    protected static final String TRACKER__MONTH = "monthdate";
    /**
     * Start of the row's day at local midnight, in epoch seconds, as computed by getDateDay at
     * insert time.
     */
    protected static final String TRACKER__DAY = "daydate";


    /**
     * Column order matters: readers fetch by index, with 0 as id, 1 as calories, 2 as module, 3 as
     * datetime and 4 as parent id. Calories is a text column, and readers still read it with
     * getFloat.
     */
    protected static final String CREATE_TABLE_TRACKER = "create table IF NOT EXISTS " + TRACKER_TABLE + "("
            + TRACKER__ID_KEY + " integer primary key autoincrement , "
            + TRACKER__CALORIES + "  text  null, "
            + TRACKER__MODULE + "  text  null, "
            + TRACKER__time + "  integer  null, "
            + TRACKER__PARENTID + "  integer  null,"
            + TRACKER__MONTH + "  integer  null,"
            + TRACKER__DAY + "  integer  null"
            + ")";

    /**
     * Taken once from the DaoHandler in the constructor and shared by every query in this object.
     */
    private SQLiteDatabase db = null;

    DaoHandler daoHandler;
    Context mContext;

    /**
     * Scratch holders for the SQL built inside the two per-time loops. Each call overwrites them,
     * so they only ever hold the last query built.
     */
    String distinctDatesSql = null;
    String dayLogSql = null;

    public CaloriesTrackerImpl(Context mContext) {
        this.mContext = mContext;
        this.daoHandler = DaoHandler.getInstanceNew(mContext);
        this.db = daoHandler.getDB();
    }

    @Override
    public long addCalories(CaloriesTrackerEntity vitalTrackerEntity) {

        // Both grouping keys come from the same seconds value, so a row's month and day always
        // agree with its datetime.
        long monthTime = getMonthDate(vitalTrackerEntity.getDatetime());
        long dateTime = getDateDay(vitalTrackerEntity.getDatetime());
        ContentValues values = new ContentValues();
        values.put(TRACKER__CALORIES, vitalTrackerEntity.getCalories());
        values.put(TRACKER__MODULE, vitalTrackerEntity.getModuleName());
        values.put(TRACKER__time, vitalTrackerEntity.getDatetime());
        values.put(TRACKER__PARENTID, vitalTrackerEntity.getParentDBId());
        values.put(TRACKER__MONTH, monthTime);
        values.put(TRACKER__DAY, dateTime);

        // With CONFLICT_REPLACE, a row whose id clashes with an existing one replaces it instead
        // of failing. The return is the new row id, or -1 when the insert fails.
        long retValue = db.insertWithOnConflict(TRACKER_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        MyLogger.println("Calorie added to main==" + retValue);
        return retValue;
    }

    @Override
    public long substrackCalories(long ParentId, String calorieMode) {

        // Removes every row that shares the parent id, not just one, and returns how many were
        // deleted (0 if none matched). calorieMode takes no part in the delete and only appears in
        // the log.
        int retValue = db.delete(TRACKER_TABLE, TRACKER__PARENTID + " =" + ParentId, null);
        MyLogger.println("Deleted  calorie no is = " + retValue + "===" + calorieMode + "===" + ParentId);
        return retValue;
    }


    /*
    Returns the first log entry found for each
    distinct logged time, in ascending time order
    */
    @Override
    public ArrayList<CaloriesTrackerEntity> getAllCalLogsPerDay() {


        ArrayList<CaloriesTrackerEntity> listingSetAllDates = new ArrayList<CaloriesTrackerEntity>();
        HashSet<String> listingDatesList = new HashSet<String>();

        Cursor dayWiseCursor = null;
        Cursor datesCursor = null;

        try {
            // Rows with the same exact second collapse to one entry here. Ascending order is what
            // makes the result list come out oldest first.
            distinctDatesSql = "SELECT DISTINCT " + TRACKER__time + " from " + TRACKER_TABLE + " ORDER BY " + TRACKER__time + " ASC";
            datesCursor = db.rawQuery(distinctDatesSql, null);
            if (datesCursor != null) {
                datesCursor.moveToFirst();
                MyLogger.println("get getAllCalLogsPerDay FIRST SIZE " + datesCursor.getCount());
                if (datesCursor.getCount() > 0) {
                    // The loop walks the dates cursor by count and calls moveToNext at the end of
                    // each pass, so getString(0) always reads the current distinct time.
                    for (int weekLoop = 0; weekLoop < datesCursor.getCount(); weekLoop++) {
                        // Every row returned shares the same datetime, so the ORDER BY does not
                        // decide which of several rows at that second comes first.
                        dayLogSql = "SELECT * from " + TRACKER_TABLE + " WHERE " + TRACKER__time + " =  '" + datesCursor.getString(0) + "' ORDER BY " + TRACKER__time + " DESC";
                        MyLogger.println("get getAllCalLogsPerDay 111 = " + dayLogSql);
                        // Closing the previous inner cursor before reopening keeps only one of
                        // them open at a time. The last one is closed in finally.
                        if (dayWiseCursor != null) {
                            dayWiseCursor.close();
                        }
                        dayWiseCursor = db.rawQuery(dayLogSql, null);
                        if (dayWiseCursor != null) {
                            dayWiseCursor.moveToFirst();
                            MyLogger.println("get getAllCalLogsPerDay 222 = " + dayLogSql);
                            if (dayWiseCursor.getCount() > 0) {
                                // This week-start calendar only feeds the log line below and has
                                // no effect on the returned entity.
                                Calendar calDateDay = Calendar.getInstance();
                                calDateDay.setTimeInMillis(1000 * dayWiseCursor.getLong(3));
                                calDateDay.set(Calendar.DAY_OF_WEEK, calDateDay.getFirstDayOfWeek());
                                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                                MyLogger.println("get getAllCalLogsPerDay 33333 : " + sdf.format(calDateDay.getTimeInMillis()) + " << calories >> " + dayWiseCursor.getFloat(1));

                                CaloriesTrackerEntity trackerEntity = new CaloriesTrackerEntity();
                                trackerEntity.setId(dayWiseCursor.getLong(0));
                                // The text column is converted to a number by SQLite when read as
                                // a float.
                                trackerEntity.setCalories(dayWiseCursor.getFloat(1));
                                trackerEntity.setModuleName(dayWiseCursor.getString(2));
                                trackerEntity.setDatetime(dayWiseCursor.getLong(3));
                                trackerEntity.setParentDBId(dayWiseCursor.getLong(4));

                                listingSetAllDates.add(trackerEntity);


                            }
                        }
                        // Advancing happens whether or not the inner query found a row, so an
                        // empty inner result just skips that time.
                        datesCursor.moveToNext();
                    }
                    System.out.println("get getAllCalLogsPerDay SIZE = " + listingSetAllDates.toString());

                }
            }
        } catch (Exception e) {
            MyLogger.println("get getAllCalLogsPerDay Errorr on fatching = " + e.getMessage());

            e.printStackTrace();
        } finally {
            if (dayWiseCursor != null) {
                dayWiseCursor.close();
            }
            if (datesCursor != null) {
                datesCursor.close();
            }
        }
        return listingSetAllDates;
    }

    /*
    Returns the start of each week in which
    at least one log is available
    */
    @Override
    public HashSet<Long> getAllInitialCalWeeks() {


        ArrayList<CaloriesTrackerEntity> listingSetAllDates = new ArrayList<CaloriesTrackerEntity>();
        // A set, so several logs in the same week add one week start only once.
        HashSet<Long> listingSetWeeks = new HashSet<Long>();

        Cursor dayWiseCursor = null;
        Cursor datesCursor = null;

        try {
            distinctDatesSql = "SELECT DISTINCT " + TRACKER__time + " from " + TRACKER_TABLE + " ORDER BY " + TRACKER__time + " ASC";
            datesCursor = db.rawQuery(distinctDatesSql, null);
            if (datesCursor != null) {
                datesCursor.moveToFirst();
                MyLogger.println("get getAllInitialCalWeeks FIRST SIZE " + datesCursor.getCount());
                if (datesCursor.getCount() > 0) {
                    for (int weekLoop = 0; weekLoop < datesCursor.getCount(); weekLoop++) {
                        dayLogSql = "SELECT * from " + TRACKER_TABLE + " WHERE " + TRACKER__time + " =  '" + datesCursor.getString(0) + "' ORDER BY " + TRACKER__time + " DESC";
                        MyLogger.println("get getAllInitialCalWeeks 111 = " + dayLogSql);
                        if (dayWiseCursor != null) {
                            dayWiseCursor.close();
                        }
                        dayWiseCursor = db.rawQuery(dayLogSql, null);
                        if (dayWiseCursor != null) {
                            dayWiseCursor.moveToFirst();
                            MyLogger.println("get getAllInitialCalWeeks 222 = " + dayLogSql);
                            if (dayWiseCursor.getCount() > 0) {
                                // Seconds are scaled to milliseconds before the week-start helper
                                // is called. The value it returns is what gets stored.
                                listingSetWeeks.add(Utils.getInitialTimeWeek(1000 * dayWiseCursor.getLong(3)));
                            }
                        }
                        datesCursor.moveToNext();
                    }
                    System.out.println("get getAllInitialCalWeeks SIZE = " + listingSetWeeks.toString());

                }
            }
        } catch (Exception e) {
            MyLogger.println("get getAllCalLogsPerDay Errorr on fatching = " + e.getMessage());

            e.printStackTrace();
        } finally {
            if (dayWiseCursor != null) {
                dayWiseCursor.close();
            }
            if (datesCursor != null) {
                datesCursor.close();
            }
        }
        return listingSetWeeks;
    }


    @Override
    public ArrayList<CaloriesTrackerEntity> getCaloriesList(long[] low_high) {

        Cursor cursor = null;
        ArrayList<CaloriesTrackerEntity> calories = new ArrayList<>();
        try {
            // Both bounds are inclusive and compare against datetime seconds. low_high needs at
            // least two elements: a shorter array throws here, is caught below, and the method
            // returns an empty list.
            String query = "SELECT * from " + TRACKER_TABLE + " WHERE " + TRACKER__time + " >= '" + low_high[0] + "' and " + TRACKER__time + " <= '" + low_high[1] + "'";

            MyLogger.println("get food added = " + query);
            cursor = db.rawQuery(query, null);
            if (cursor != null) {
                cursor.moveToFirst();
                if (cursor.getCount() > 0) {
                    // Rows come back in whatever order SQLite returns them, since the query has no
                    // ORDER BY.
                    for (int dayLoop = 0; dayLoop < cursor.getCount(); dayLoop++) {

                        CaloriesTrackerEntity caloriesTrackerEntity = new CaloriesTrackerEntity();

                        caloriesTrackerEntity.setId(cursor.getLong(0));
                        caloriesTrackerEntity.setCalories(cursor.getFloat(1));
                        caloriesTrackerEntity.setModuleName(cursor.getString(2));
                        caloriesTrackerEntity.setDatetime(cursor.getLong(3));
                        caloriesTrackerEntity.setParentDBId(cursor.getLong(4));


                        calories.add(caloriesTrackerEntity);

                        cursor.moveToNext();
                    }
                }
            }
        } catch (Exception e) {
            MyLogger.println("Error on fetching = " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return calories;
    }

    /**
     * Builds a newest-first tree: one entry per distinct month key, each holding one entry per
     * distinct day key in that month, newest first, with that day's calorie total.
     */
    public ArrayList<HistoryEntityMonthly> getMonthlyCaloriesList() {
        ArrayList<HistoryEntityMonthly> caloriesHistoryList = new ArrayList<>();

        Cursor dayWiseCursor = null;
        try {

            // Grouping relies on the month keys written by addCalories. Rows inserted any other
            // way must carry the same month-start value to be grouped together.
            dayWiseCursor = db.rawQuery("SELECT DISTINCT " + TRACKER__MONTH + " from " + TRACKER_TABLE + " ORDER BY " + TRACKER__MONTH + " DESC", null);

            if (dayWiseCursor != null) {
                dayWiseCursor.moveToFirst();
                MyLogger.println("Count Value is = " + dayWiseCursor.getCount());
                if (dayWiseCursor.getCount() > 0) {
                    for (int weekLoop = 0; weekLoop < dayWiseCursor.getCount(); weekLoop++) {
                        dayWiseCursor.moveToPosition(weekLoop);
                        HistoryEntityMonthly monthlyHistory = new HistoryEntityMonthly();
                        monthlyHistory.setDateMonth(dayWiseCursor.getLong(0));

                        // Day keys are looked up only within the current month key, so a day
                        // always lands under the month computed from the same datetime.
                        String sql2 = "SELECT DISTINCT " + TRACKER__DAY + " from " + TRACKER_TABLE + " WHERE " + TRACKER__MONTH + " =  '" + dayWiseCursor.getString(0) + "' ORDER BY " + TRACKER__DAY + " DESC";
                        MyLogger.println("get water added111 = " + sql2);

                        Cursor dayWiseCursor2 = db.rawQuery(sql2, null);
                        ArrayList<HistoryEntityDaily> dailyDetail = new ArrayList<>();
                        if (dayWiseCursor2 != null) {
                            dayWiseCursor2.moveToFirst();
                            MyLogger.println("Count Value is = " + dayWiseCursor2.getCount());
                            if (dayWiseCursor2.getCount() > 0) {
                                for (int dayLoop = 0; dayLoop < dayWiseCursor2.getCount(); dayLoop++) {
                                    dayWiseCursor2.moveToPosition(dayLoop);
                                    HistoryEntityDaily dailyHistory = new HistoryEntityDaily();
                                    dailyHistory.setDateDay(dayWiseCursor2.getLong(0));

                                    // Reset for each day. If the day query finds no rows,
                                    // setTotalCalories is not called and the field keeps its
                                    // default of 0.
                                    float totalCalories = 0;
                                    // All rows with this day key are summed, whatever their module
                                    // name or parent id.
                                    String sql3 = "SELECT * from " + TRACKER_TABLE + " WHERE " + TRACKER__DAY + " =  '" + dayWiseCursor2.getString(0) + "' ORDER BY " + TRACKER__DAY + " DESC";

                                    Cursor dayWiseCursor3 = db.rawQuery(sql3, null);
                                    if (dayWiseCursor3 != null) {
                                        dayWiseCursor3.moveToFirst();
                                        System.out.println("get water added222 = " + sql2);
                                        if (dayWiseCursor3.getCount() > 0) {

                                            System.out.println("get water added33333 " + dayWiseCursor3.getColumnCount());
                                            for (int i = 0; i < dayWiseCursor3.getCount(); i++) {
                                                dayWiseCursor3.moveToPosition(i);
                                                // Each row's text calories value is read as a float
                                                // and added. For example, rows holding 120 and 80.5
                                                // give a total of 200.5 for that day.
                                                totalCalories += dayWiseCursor3.getFloat(1);

                                            }
                                            dailyHistory.setTotalCalories(totalCalories);
                                        }
                                        // Day and inner cursors are closed inside the loops. Only
                                        // the outer month cursor is left to finally.
                                        dayWiseCursor3.close();
                                    }
                                    dailyDetail.add(dailyHistory);
                                }
                            }
                            dayWiseCursor2.close();
                        }
                        monthlyHistory.setDailyDetail(dailyDetail);
                        caloriesHistoryList.add(monthlyHistory);
                    }
                }
            }
        } catch (Exception e) {
            MyLogger.println("Errorr on fatching = " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (dayWiseCursor != null) {
                dayWiseCursor.close();
            }
        }
        return caloriesHistoryList;
    }


    /**
     * A non-static inner class, so each instance is tied to an enclosing CaloriesTrackerImpl, as
     * when getMonthlyCaloriesList creates it. dateMonth holds a month key in epoch seconds.
     */
    public class HistoryEntityMonthly {
        long dateMonth;
        ArrayList<HistoryEntityDaily> dailyDetail;

        public long getDateMonth() {
            return dateMonth;
        }

        public void setDateMonth(long dateMonth) {
            this.dateMonth = dateMonth;
        }

        public ArrayList<HistoryEntityDaily> getDailyDetail() {
            return dailyDetail;
        }

        public void setDailyDetail(ArrayList<HistoryEntityDaily> dailyDetail) {
            this.dailyDetail = dailyDetail;
        }


    }

    /**
     * dateDay holds a day key in epoch seconds. isChecked is never set by this class and keeps its
     * default of false unless a caller changes it.
     */
    public class HistoryEntityDaily {
        boolean isChecked;
        long dateDay;
        float totalCalories;

        public long getDateDay() {
            return dateDay;
        }

        public void setDateDay(long dateDay) {
            this.dateDay = dateDay;
        }

        public float getTotalCalories() {
            return totalCalories;
        }

        public void setTotalCalories(float totalCalories) {
            this.totalCalories = totalCalories;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }

    /**
     * Takes epoch seconds, moves to day 1 of the same month at 00:00:00.000 in the device's
     * default time zone, and returns that instant in seconds. For example, the 15th at 14:30 gives
     * the 1st at 00:00 of that month.
     */
    public long getMonthDate(long currentTime) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(currentTime * 1000);
        // SET THE DATE = 1
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // SET TIME 00:00:00
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        return cal.getTimeInMillis() / 1000;
    }

    /**
     * Static and seconds-in, seconds-out like getMonthDate, but it keeps the day and only clears
     * the time. For example, if local midnight of a day is N seconds, an input of N + 36930
     * (10:15:30) returns N.
     */
    public static long getDateDay(long currentTime) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(currentTime * 1000);

        // SET TIME 00:00:00
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        return cal.getTimeInMillis() / 1000;
    }


}
