/*
 * Keeps one SQLiteOpenHelper per process for the ReminderDB database, which holds Reminder_Table.
 * The private constructor opens the database with openOrCreateDatabase and creates the table if it
 * is missing. getDB hands out that connection and reopens it when it is null or closed. onCreate
 * can also build the table on a database passed in by the helper.
 */
package com.telvevel.mevo.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.fenririx.apputil.MyLogger;

import java.io.File;

public class ReminderDaoHandler extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    public static ReminderDaoHandler daoHandler;
    private SQLiteDatabase db = null;
    /**
     * Holds the application context that getInstance passes in, so getDB can reopen the database
     * later.
     */
    private static Context ctx;

    private static final String DATABASE_NAME = "ReminderDB";

    /**
     * IF NOT EXISTS makes the statement do nothing when the table is already there, so it can run
     * more than once.
     */
    private static final String CREATE_REMINDER_TABLE = "create table IF NOT EXISTS Reminder_Table(_id integer primary key autoincrement, userid TEXT not null, remindertitle text not null,reminderdescription text not null,remindermodtype integer not null,remindersubmodtype integer not null,reminderhour integer not null,reminderminute integer not null,reminderstartday integer ,reminderstartmonth integer,reminderstartyear integer ,reminderendday integer ,reminderendmonth integer ,reminderendyear integer ,reminderdays text not null ,reminder_isrepeat text ,remindrstatus integer);";


    private ReminderDaoHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        ctx = context;
        try {

            // Errors anywhere in this block are only logged, so the handler is still built and db
            // may be left null.
            File db = new File(Environment.getDataDirectory(), DATABASE_NAME);
            db.setWritable(true);

            initializeDB(context);

        } catch (Exception e) {
            MyLogger.println("Error on Creating Tables===" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The first call builds the handler and opens the database. Later calls return the same
     * handler held in the static field.
     */
    public static synchronized ReminderDaoHandler getInstance(Context context) {
        if (daoHandler == null) {
            daoHandler = new ReminderDaoHandler(context.getApplicationContext());
        }
        return daoHandler;
    }

    private void initializeDB(Context mContext) {
        db = mContext.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE,
                null);

        // tableExists gets the whole statement, not a table name, and returns true only if a query
        // on it succeeds. On false the CREATE runs.
        if (!tableExists(CREATE_REMINDER_TABLE)) {
            db.execSQL(CREATE_REMINDER_TABLE);
        }
    }

    public SQLiteDatabase getDB() {
        // When db is null, this reopens it through the stored context.
        if (db == null && ctx != null) {
            initializeDB(ctx);
        }

        if (db != null && !db.isOpen()) {
            // A closed connection is replaced by the helper's writable database. Opening that
            // database may call onCreate, which also assigns this.db.
            db = getWritableDatabase();
        }

        return db;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // After this assignment, getDB hands out the helper's database.
        this.db = db;

        try {

            if (db != null) {

                db.execSQL(CREATE_REMINDER_TABLE);

            }

        } catch (Exception e) {
            MyLogger.println("Sqlite exeption at daohandler= " + e.getMessage());
        }

    }

    public boolean tableExists(String tableName) {

        Cursor c = null;
        try {
            // Returns true when the query runs; any exception, such as an unknown table, gives
            // false.
            c = this.db.query(tableName, null, null, null, null, null, null);
            if (c == null)
                return false;
            c.close();
            return true;
        } catch (Exception e) {
            if (c != null)
                c.close();
            return false;
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // At DATABASE_VERSION 1 the upgrade only logs the two versions and leaves the schema as it
        // is.
        MyLogger.println("OnUpgrade DB = " + oldVersion + "==" + newVersion);
    }
}
