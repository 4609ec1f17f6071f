/*
 * Stores reminders in one SQLite table, Reminder_Table, and converts its rows to and from
 * ReminderBean objects. The constructor takes the database from the ReminderDaoHandler singleton,
 * and every later query, insert, update and delete uses that one handle. Each read selects all
 * columns and copies them into a bean by position, so the column order in CREATE_REMINDER_TABLE
 * must match the indices used in the read loops. Writes build ContentValues keyed by the
 * column-name constants, and the status is stored as an integer and read back as a boolean. Read
 * failures are logged and give an empty or partial list, or null for a single lookup.
 */
package com.telvevel.mevo.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telvevel.mevo.remindertracker.ReminderBean;
import com.telvevel.mevo.remindertracker.ReminderTracker;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.apputil.MyLogger;

import java.util.ArrayList;

public class ReminderDaoImpl implements IReminderDao {
    /**
     * Column names used as ContentValues keys and in where clauses; each must match a column
     * declared in CREATE_REMINDER_TABLE or the write or filter fails.
     */
    private static final String REMIND_DAYS = "reminderdays";
    private static final String REMIND_ENDDAY = "reminderendday";
    private static final String REMIND_ENDMONTH = "reminderendmonth";
    private static final String REMIND_ENDYEAR = "reminderendyear";
    private static final String REMIND_HOUR = "reminderhour";
    private static final String REMIND_ISREPEAT = "reminder_isrepeat";
    private static final String REMIND_MINUTE = "reminderminute";
    private static final String REMIND_MOD_TYPE = "remindermodtype";
    private static final String REMIND_STARTDAY = "reminderstartday";
    private static final String REMIND_STARTMONTH = "reminderstartmonth";
    private static final String REMIND_STARTYEAR = "reminderstartyear";
    private static final String REMIND_STATUS = "remindrstatus";
    private static final String REMIND_SUBMOD_TYPE = "remindersubmodtype";
    /**
     * The column order here fixes the cursor indices 0 to 16 that every read method uses, so
     * adding or reordering columns means changing all five read loops. _id is autoincrement, so
     * inserts leave it to SQLite.
     */
    protected static final String CREATE_REMINDER_TABLE = "create table IF NOT EXISTS Reminder_Table(_id integer primary key autoincrement, " +
            "userid TEXT not null, " +
            "remindertitle text not null," +
            "reminderdescription text not null," +
            "remindermodtype integer not null," +
            "remindersubmodtype integer not null,"+
            "reminderhour integer not null," +
            "reminderminute integer not null," +
            "reminderstartday integer ," +
            "reminderstartmonth integer," +
            "reminderstartyear integer ," +
            "reminderendday integer ," +
            "reminderendmonth integer ," +
            "reminderendyear integer ," +
            "reminderdays text not null ," +
            "reminder_isrepeat text ," +
            "remindrstatus integer);";
    protected static final String REMINDER_TABLE = "Reminder_Table";
    protected static final String REMINDER_ID_KEY = "_id";
    protected static final String USER_ID = "userid";
    protected static final String REMINDTITLE = "remindertitle";
    protected static final String REMINDDESC = "reminderdescription";

    AppSharedData sharedData;
    Context mContext;
    /**
     * Assigned once in the constructor from the handler and shared by every method; no method
     * reopens or closes it.
     */
    private SQLiteDatabase db = null;
    ReminderDaoHandler daoHandler;



    @Override
    public ArrayList<ReminderBean> getAllReminderLogs() {
        Cursor cursor = null;
        ArrayList<ReminderBean> reminderList = new ArrayList<>();
        try {


            // Passing null for columns and selection returns every row with all 17 columns in
            // table order. No orderBy is given, so callers should not rely on the row order.
            cursor = db.query(REMINDER_TABLE, null, null, null, null, null, null);
            ReminderBean calendarBean;
            int size = cursor.getCount();
            // The loop runs getCount() times and advances with moveToNext, so an empty table skips
            // the loop and gives an empty list.
            cursor.moveToFirst();
            for (int cursorCount = 0; cursorCount < size; cursorCount++) {


                calendarBean = new ReminderBean();
                calendarBean._id = cursor.getInt(0);
                calendarBean.userid = cursor.getString(1);
                calendarBean.remindertitle = cursor.getString(2);
                calendarBean.reminderdescription = cursor.getString(3);
                calendarBean.remindermodtype = cursor.getInt(4);
                calendarBean.remindersubmodtype = cursor.getInt(5);
                calendarBean.reminderhour = cursor.getInt(6);
                calendarBean.reminderminute = cursor.getInt(7);
                calendarBean.reminderstartday = cursor.getInt(8);
                calendarBean.reminderstartmonth = cursor.getInt(9);
                calendarBean.reminderstartyear = cursor.getInt(10);
                calendarBean.reminderendday = cursor.getInt(11);
                calendarBean.reminderendmonth = cursor.getInt(12);
                calendarBean.reminderendyear = cursor.getInt(13);
                calendarBean.reminderdays = cursor.getString(14);
                calendarBean.reminder_isrepeat = cursor.getString(15);
                // Status is stored as an integer, so a stored 1 reads as true and 0 reads as
                // false.
                calendarBean.remindrstatus = cursor.getInt(16) > 0;


                reminderList.add(calendarBean);

                cursor.moveToNext();
            }
        } catch (Exception e) {
            // The exception is swallowed, and the list returned below keeps any beans added before
            // the failure.
            MyLogger.println("Error on fetching = " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return reminderList;

    }

    @Override
    public ReminderBean getReminderDetail(long reminderId) {
        Cursor cursor = null;
        ReminderBean reminderDetails = null;
        try {


            // The filter is on the primary key, so at most one row matches and only that row is
            // read.
            cursor = db.query(REMINDER_TABLE, null, "_id" + " = " + reminderId, null, null, null, null);
            int size = cursor.getCount();
            cursor.moveToFirst();
            // Without this check, reading from an empty cursor would throw, so an unknown id
            // leaves reminderDetails null.
            if (size > 0) {
                reminderDetails = new ReminderBean();
                reminderDetails._id = cursor.getInt(0);
                reminderDetails.userid = cursor.getString(1);
                reminderDetails.remindertitle = cursor.getString(2);
                reminderDetails.reminderdescription = cursor.getString(3);
                reminderDetails.remindermodtype = cursor.getInt(4);
                reminderDetails.remindersubmodtype = cursor.getInt(5);
                reminderDetails.reminderhour = cursor.getInt(6);
                reminderDetails.reminderminute = cursor.getInt(7);
                reminderDetails.reminderstartday = cursor.getInt(8);
                reminderDetails.reminderstartmonth = cursor.getInt(9);
                reminderDetails.reminderstartyear = cursor.getInt(10);
                reminderDetails.reminderendday = cursor.getInt(11);
                reminderDetails.reminderendmonth = cursor.getInt(12);
                reminderDetails.reminderendyear = cursor.getInt(13);
                reminderDetails.reminderdays = cursor.getString(14);
                reminderDetails.reminder_isrepeat = cursor.getString(15);
                reminderDetails.remindrstatus = cursor.getInt(16) > 0;

            }

        } catch (Exception e) {
            MyLogger.println("Error on fetching = " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        // Null means no row had this id or the read failed. A non-null result is a new bean, not
        // shared with other callers.
        return reminderDetails;
    }

    @Override
    public ArrayList<ReminderBean> getReminderDetailByTime(int hour, int min) {
        Cursor cursor = null;
        ArrayList<ReminderBean> reminderList = new ArrayList<>();
        try {
            // Both parts must match exactly. For example, hour 7 and min 30 return only rows with
            // reminderhour 7 and reminderminute 30, from any module or submodule, and the status
            // is not checked.
            cursor = db.query(REMINDER_TABLE, null, REMIND_HOUR + " = " + hour + " AND " + REMIND_MINUTE + " = " + min, null, null, null, null);
            ReminderBean calendarBean;
            int size = cursor.getCount();
            cursor.moveToFirst();
            for (int cursorCount = 0; cursorCount < size; cursorCount++) {
                calendarBean = new ReminderBean();
                calendarBean._id = cursor.getInt(0);
                calendarBean.userid = cursor.getString(1);
                calendarBean.remindertitle = cursor.getString(2);
                calendarBean.reminderdescription = cursor.getString(3);
                calendarBean.remindermodtype = cursor.getInt(4);
                calendarBean.remindersubmodtype = cursor.getInt(5);
                calendarBean.reminderhour = cursor.getInt(6);
                calendarBean.reminderminute = cursor.getInt(7);
                calendarBean.reminderstartday = cursor.getInt(8);
                calendarBean.reminderstartmonth = cursor.getInt(9);
                calendarBean.reminderstartyear = cursor.getInt(10);
                calendarBean.reminderendday = cursor.getInt(11);
                calendarBean.reminderendmonth = cursor.getInt(12);
                calendarBean.reminderendyear = cursor.getInt(13);
                calendarBean.reminderdays = cursor.getString(14);
                calendarBean.reminder_isrepeat = cursor.getString(15);
                calendarBean.remindrstatus = cursor.getInt(16) > 0;

                reminderList.add(calendarBean);

                cursor.moveToNext();
            }
        } catch (Exception e) {
            MyLogger.println("Error on fetching = " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return reminderList;
    }

    @Override
    public void insertReminderList(ReminderBean addReminderBean) {
        // _id is left out, so SQLite assigns the next autoincrement value. The bean's own _id is
        // ignored and is not set to the new id.
        ContentValues cv = new ContentValues();
        cv.put(USER_ID, addReminderBean.userid);
        cv.put(REMINDTITLE, addReminderBean.remindertitle);
        cv.put(REMINDDESC, addReminderBean.reminderdescription);
        cv.put(REMIND_MOD_TYPE, addReminderBean.remindermodtype);
        cv.put(REMIND_SUBMOD_TYPE, addReminderBean.remindersubmodtype);
        cv.put(REMIND_HOUR, addReminderBean.reminderhour);
        cv.put(REMIND_MINUTE, addReminderBean.reminderminute);
        cv.put(REMIND_STARTDAY, addReminderBean.reminderstartday);
        cv.put(REMIND_STARTMONTH, addReminderBean.reminderstartmonth);
        cv.put(REMIND_STARTYEAR, addReminderBean.reminderstartyear);
        cv.put(REMIND_ENDDAY, addReminderBean.reminderendday);
        cv.put(REMIND_ENDMONTH, addReminderBean.reminderendmonth);
        cv.put(REMIND_ENDYEAR, addReminderBean.reminderendyear);
        cv.put(REMIND_DAYS, addReminderBean.reminderdays);
        cv.put(REMIND_ISREPEAT, addReminderBean.reminder_isrepeat);
        // Converts the boolean into the 1 or 0 that the read methods compare against zero.
        cv.put(REMIND_STATUS, addReminderBean.remindrstatus ? 1 : 0);

        // insert returns the new row id, or -1 if it fails. The value is only logged, so callers
        // cannot tell whether the insert worked.
        long reminderID = db.insert(REMINDER_TABLE, null, cv);
        MyLogger.println("147  insert reminder:"+reminderID+" hr :"+addReminderBean.reminderhour+" minut :"+addReminderBean.reminderminute);
    }

    @Override
    public void updateReminder(ReminderBean updateReminderBean) {
        // Every column except _id is overwritten from the bean, so any field the caller left unset
        // replaces the stored value. Pass a fully populated bean, such as one from
        // getReminderDetail.
        ContentValues cv = new ContentValues();
        cv.put(USER_ID, updateReminderBean.userid);
        cv.put(REMINDTITLE, updateReminderBean.remindertitle);
        cv.put(REMINDDESC, updateReminderBean.reminderdescription);
        cv.put(REMIND_MOD_TYPE, updateReminderBean.remindermodtype);
        cv.put(REMIND_SUBMOD_TYPE, updateReminderBean.remindersubmodtype);
        cv.put(REMIND_HOUR, updateReminderBean.reminderhour);
        cv.put(REMIND_MINUTE, updateReminderBean.reminderminute);
        cv.put(REMIND_STARTDAY, updateReminderBean.reminderstartday);
        cv.put(REMIND_STARTMONTH, updateReminderBean.reminderstartmonth);
        cv.put(REMIND_STARTYEAR, updateReminderBean.reminderstartyear);
        cv.put(REMIND_ENDDAY, updateReminderBean.reminderendday);
        cv.put(REMIND_ENDMONTH, updateReminderBean.reminderendmonth);
        cv.put(REMIND_ENDYEAR, updateReminderBean.reminderendyear);
        cv.put(REMIND_DAYS, updateReminderBean.reminderdays);
        cv.put(REMIND_ISREPEAT, updateReminderBean.reminder_isrepeat);
        cv.put(REMIND_STATUS, updateReminderBean.remindrstatus ? 1 : 0);

        // update returns the number of changed rows: 0 when no row has this _id, 1 otherwise. That
        // count is what gets logged under the name reminderID.
        long reminderID = db.update(REMINDER_TABLE, cv, REMINDER_ID_KEY + "=" + updateReminderBean._id, null);
        MyLogger.println("147  update reminder:"+reminderID+" hr :"+updateReminderBean.reminderhour+" minut :"+updateReminderBean.reminderminute);
    }

    @Override
    public long updateSubModuleReminderTime(ReminderBean reminderBean) {
        long reminderUpdated;
        ContentValues cv = new ContentValues();
        // Only hour and minute are written, so dates, days, status and text stay as they are.
        cv.put(REMIND_HOUR, reminderBean.reminderhour);
        cv.put(REMIND_MINUTE, reminderBean.reminderminute);

        // Module type 2 shares one time across all of its reminders
        if (reminderBean.remindermodtype == ReminderTracker.WATER) {
            // Every row of the WATER module gets the new time, whatever the bean's _id. The
            // returned count equals the number of such rows, for example 3 if three water
            // reminders exist.
            reminderUpdated = db.update(REMINDER_TABLE, cv, REMIND_MOD_TYPE + "=" + ReminderTracker.WATER, null);
        } else {
            // Any other module changes only the row matching the bean's _id, and returns 0 if that
            // id is missing.
            reminderUpdated = db.update(REMINDER_TABLE, cv, REMINDER_ID_KEY + "=" + reminderBean._id, null);
        }
        MyLogger.println("147 ----------Reminder updated= " + reminderUpdated);
        return reminderUpdated;
    }


    /**
     * Sets the status on every row matching both the module and the submodule. The value is
     * written as given, and reads treat anything above zero as enabled, so 2 reads as true and 0
     * or -1 as false. Returns the number of rows changed.
     */
    @Override
    public long updateSubModuleReminderStatus(int moduletype, int submoduletype,int status) {
        long reminderUpdated;
        ContentValues cv = new ContentValues();
        cv.put(REMIND_STATUS, status);


        reminderUpdated = db.update(REMINDER_TABLE, cv, REMIND_MOD_TYPE + "=" + moduletype + " AND " + REMIND_SUBMOD_TYPE + "=" + submoduletype, null);


        MyLogger.println("147 ----------Reminder updated= " + reminderUpdated);
        return reminderUpdated;
    }

    /**
     * Must run before any other method, because every method uses db, which is only set here.
     * getInstance with the context gives the shared handler, so all instances of this class share
     * one database.
     */
    public ReminderDaoImpl(Context context) {
        super();
        mContext = context;
        daoHandler = ReminderDaoHandler.getInstance(context);
        db = daoHandler.getDB();

    }

    /**
     * Same raw status write as the module-based version, but only for the single row whose _id
     * matches. Returns 0 when no such row exists.
     */
    public long updateSubModuleReminderStatus(int reminderid,int status) {

        ContentValues cv = new ContentValues();
        cv.put(REMIND_STATUS, status);

        return db.update(REMINDER_TABLE, cv, REMINDER_ID_KEY + "=" + reminderid, null);
    }

    @Override
    public boolean deleteAllReminder() {
        // A null where clause removes every row, for every user and module, and returns the count
        // removed.
        int id = db.delete(REMINDER_TABLE, null, null);
        MyLogger.println("147  delete reminder:"+id);

        // Returns true even when nothing was deleted. For example, an empty table gives a count of
        // 0, and 0 != -1 is true.
        return id != -1;
    }


    @Override
    public boolean deleteReminderById(int reminderId) {
        // The id is passed as a bound argument (5 becomes "5"), and SQLite compares it with the
        // integer _id column.
        int id = db.delete(REMINDER_TABLE, REMINDER_ID_KEY + "=?", new String[]{reminderId + ""});
        MyLogger.println("147  delete reminder:"+id);
        return id != -1;
    }

    @Override
    public boolean deleteReminder(int remindermodtype) {
        // Removes every reminder of this module across all of its submodules. The result is true
        // even when no rows matched.
        return db.delete(REMINDER_TABLE, REMIND_MOD_TYPE + "=?", new String[]{remindermodtype + ""}) != -1;
    }

    @Override
    public boolean deleteReminder(int remindermodtype, int remindersubmodtype) {
        // A narrower delete that removes only rows matching both the module and the submodule.
        return db.delete(REMINDER_TABLE, REMIND_MOD_TYPE + " = ? AND " + REMIND_SUBMOD_TYPE + " = ?"
                , new String[]{remindermodtype + "", remindersubmodtype + ""}) != -1;
    }

    @Override
    public ArrayList<ReminderBean> getReminderDetailByModule(int remindermodtype) {
        Cursor cursor = null;
        ArrayList<ReminderBean> reminderList = new ArrayList<>();
        try {


            // The module type is bound as a string argument, and rows come back in unspecified
            // order, all columns in table order.
            cursor = db.query(REMINDER_TABLE, null, REMIND_MOD_TYPE + " = ?", new String[]{remindermodtype + ""}, null, null, null);
            ReminderBean calendarBean;
            int size = cursor.getCount();
            cursor.moveToFirst();
            for (int cursorCount = 0; cursorCount < size; cursorCount++) {


                calendarBean = new ReminderBean();
                calendarBean._id = cursor.getInt(0);
                calendarBean.userid = cursor.getString(1);
                calendarBean.remindertitle = cursor.getString(2);
                calendarBean.reminderdescription = cursor.getString(3);
                calendarBean.remindermodtype = cursor.getInt(4);
                calendarBean.remindersubmodtype = cursor.getInt(5);
                calendarBean.reminderhour = cursor.getInt(6);
                calendarBean.reminderminute = cursor.getInt(7);
                calendarBean.reminderstartday = cursor.getInt(8);
                calendarBean.reminderstartmonth = cursor.getInt(9);
                calendarBean.reminderstartyear = cursor.getInt(10);
                calendarBean.reminderendday = cursor.getInt(11);
                calendarBean.reminderendmonth = cursor.getInt(12);
                calendarBean.reminderendyear = cursor.getInt(13);
                calendarBean.reminderdays = cursor.getString(14);
                calendarBean.reminder_isrepeat = cursor.getString(15);
                calendarBean.remindrstatus = cursor.getInt(16) > 0;


                reminderList.add(calendarBean);

                cursor.moveToNext();
            }
        } catch (Exception e) {
            MyLogger.println("Error on fetching = " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return reminderList;

    }

    @Override
    public ArrayList<ReminderBean> getReminderDetailBySubModule(int remindermodtype, int remindersubmodtype) {
        Cursor cursor = null;
        ArrayList<ReminderBean> reminderList = new ArrayList<>();
        try {


            // Both values are bound in the same order as the placeholders: module first, then
            // submodule. Swapping them would match the wrong rows.
            cursor = db.query(REMINDER_TABLE, null, REMIND_MOD_TYPE + " = ? AND " + REMIND_SUBMOD_TYPE +
                    " = ?", new String[]{remindermodtype + "", remindersubmodtype + ""}, null, null, null);
            ReminderBean calendarBean;
            int size = cursor.getCount();
            cursor.moveToFirst();
            for (int cursorCount = 0; cursorCount < size; cursorCount++) {


                calendarBean = new ReminderBean();
                calendarBean._id = cursor.getInt(0);
                calendarBean.userid = cursor.getString(1);
                calendarBean.remindertitle = cursor.getString(2);
                calendarBean.reminderdescription = cursor.getString(3);
                calendarBean.remindermodtype = cursor.getInt(4);
                calendarBean.remindersubmodtype = cursor.getInt(5);
                calendarBean.reminderhour = cursor.getInt(6);
                calendarBean.reminderminute = cursor.getInt(7);
                calendarBean.reminderstartday = cursor.getInt(8);
                calendarBean.reminderstartmonth = cursor.getInt(9);
                calendarBean.reminderstartyear = cursor.getInt(10);
                calendarBean.reminderendday = cursor.getInt(11);
                calendarBean.reminderendmonth = cursor.getInt(12);
                calendarBean.reminderendyear = cursor.getInt(13);
                calendarBean.reminderdays = cursor.getString(14);
                calendarBean.reminder_isrepeat = cursor.getString(15);
                calendarBean.remindrstatus = cursor.getInt(16) > 0;


                reminderList.add(calendarBean);

                cursor.moveToNext();
            }
        } catch (Exception e) {
            MyLogger.println("Error on fetching = " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        // Empty when no reminder has this module and submodule pair, or when the query failed
        // before any row was read.
        return reminderList;


    }
}
