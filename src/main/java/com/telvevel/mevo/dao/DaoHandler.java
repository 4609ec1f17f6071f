/*
 * Creates and opens the app's local SQLite database of fitness, food, reminder and user tables,
 * and can wipe all local app data. Each getInstance call builds a new handler. Its constructor
 * first checks for a database named TelveVelDB and, if it finds one, erases the databases, the
 * default preferences and the app folder. It then opens the database through SQLiteOpenHelper,
 * which runs onCreate when the file is first created, and calls initializeDB, which creates each
 * table that tableExists reports missing. The db field is shared by onCreate, initializeDB and
 * getDB, and tableExists queries through it, so it must be set before tableExists runs;
 * deleteDatabase repeats the wipe on demand, using deleteDir to remove folders recursively.
 */
package com.telvevel.mevo.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.fenririx.appdb.FatToFitDB;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.FileReadWrite;
import com.fenririx.server.utils.Utils;

import java.io.File;

public class DaoHandler extends SQLiteOpenHelper {

	/**
	 * The same name goes to the SQLiteOpenHelper and to openOrCreateDatabase in initializeDB, so
	 * both handles open one file; it is also the database removed by the wipe.
	 */
	private static final String DATABASE_NAME = "MyTelveVelCaloriesDB";
	/**
	 * Version handed to the helper; onUpgrade is called only when this is higher than the version
	 * stored in an existing file.
	 */
	private static final int DATABASE_VERSION = 1;
	/**
	 * Holds the handler built most recently by getInstance or getInstanceNew; every call replaces
	 * it.
	 */
	public static DaoHandler daoHandler;

	/**
	 * Working handle returned by getDB. onCreate sets it to the helper's database, then
	 * initializeDB replaces it with its own openOrCreateDatabase handle.
	 */
	private SQLiteDatabase db = null;

	/**
	 * Static, so it holds the context of the handler built last; getInstance passes the
	 * application context, which is not tied to a single screen.
	 */
	private static Context ctx = null;

	private DaoHandler(Context context) {

		super(context, DATABASE_NAME, null, DATABASE_VERSION);

		// Stored before the wipe block because FatToFitDB, the preferences and FileReadWrite all
		// read it there.
		ctx = context;

		// Runs only when checkDataBase finds a database named TelveVelDB. It wipes the FatToFitDB
		// database, this database, all default shared preferences and the app folder from
		// FileReadWrite. Any exception is swallowed, so a partial wipe still goes on to table
		// setup.
		try {

			if (checkDataBase("TelveVelDB") == true) {
				MyLogger.println("Old Db Exists");

				new FatToFitDB(ctx).deleteDatabase();


				MyLogger.println("Database deleted === "+ ctx.deleteDatabase(DATABASE_NAME));;

				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
				preferences.edit().clear().commit();

				File file = new File(FileReadWrite.getFolderPath(ctx)+"WorkoutMyPlan");
				File file2 = new File(FileReadWrite.getFolderPath(ctx)+"WeightTracker");
				deleteDir(file);
				deleteDir(new File(FileReadWrite.getFolderPath(ctx)));
			}
		} catch (Exception e) {
		}

		try {
			// The first getWritableDatabase creates the file and runs onCreate if the file does
			// not exist yet; the handle it returns is not used afterwards.
			SQLiteDatabase mMyDatabase = this.getWritableDatabase();

			File dbFile = new File(Environment.getDataDirectory(),
					DATABASE_NAME);
			dbFile.setWritable(true);
			// Runs after the helper has opened the file, so tables made by onCreate already exist
			// and only missing ones are created; an exception from any create statement is caught
			// and logged below, so construction does not fail on table setup.
			initializeDB(context);

			mMyDatabase = this.getWritableDatabase();

		} catch (Exception e) {
			MyLogger.println("Error on Creating Tables===" + e.getMessage());
			e.printStackTrace();

		}

	}
	

	/**
	 * Builds a fresh handler on every call rather than reusing daoHandler, so each call reruns the
	 * TelveVelDB wipe check and the table setup before returning.
	 */
	public static DaoHandler getInstance(Context context) {

		daoHandler = new DaoHandler(context.getApplicationContext());

		return daoHandler;
	}
	
	/**
	 * Behaves exactly like getInstance: builds a new handler, stores it in daoHandler and returns
	 * it.
	 */
	public static DaoHandler getInstanceNew(Context context) {

		daoHandler = new DaoHandler(context.getApplicationContext());

		return daoHandler;
	}

	/**
	 * Returns true only when openDatabase succeeds. An SQLiteException leaves checkDB null, which
	 * gives false. Other exception types escape to the constructor's catch, and the wipe is then
	 * skipped.
	 */
	private boolean checkDataBase(String dbName) {
		SQLiteDatabase checkDB = null;

		boolean dbState = true;
		try {
			checkDB = SQLiteDatabase.openDatabase(dbName, null,
					SQLiteDatabase.OPEN_READONLY);

			// Closed at once because the check only needs to know that the open worked.
			checkDB.close();
		} catch (SQLiteException e) {
			// database doesn't exist, no action needed
		}
		if (checkDB == null) {
			dbState = false;

		}
		return dbState;

	}

	/**
	 * Assigns this.db before any check, because tableExists queries through that field and would
	 * otherwise always report false.
	 */
	private void initializeDB(Context context) {

		this.db = context.openOrCreateDatabase(DATABASE_NAME,
				Context.MODE_PRIVATE, null);
		this.db.setLockingEnabled(false);

		// Each block creates its table only when tableExists reports it missing. Most statements
		// also say IF NOT EXISTS, but MyRecipeTable and shopping_Table rely on this guard alone,
		// since a plain create table on an existing table throws.
		if (!tableExists("WeightTracker")) {
			this.db
			.execSQL("create table IF NOT EXISTS WeightTracker"
					+ "(_ID integer primary key autoincrement, weightTrackerEmail text null,"
					+ "weightTrackerDate text null,weightTrackerStartWeight text null,weightTrackerWeight text null,weightTrackerID text null)");

		}
		if (!tableExists("Exercise")) {
			this.db
			.execSQL("create table IF NOT EXISTS Exercise"
					+ "(_ID integer primary key autoincrement, ExerciseName text null,"
					+ "exerciseCalories text null,exerciseDuration text null,exerciseRatio text null,"
					+ "exerciseDescription text null,issync text null,api text null,serverid text null)");

		}
		if (!tableExists("ExerciseAdded")) {
			this.db
			.execSQL("create table IF NOT EXISTS ExerciseAdded"
					+ "(_ID integer primary key autoincrement, ExerciseName text null,"
					+ "exerciseCalories text null,exerciseDuration text null,exerciseRatio text null,"
					+ "exerciseDescription text null,exerciseDate text null,issync text null,api text null,serverid text null)");

		}
		if (!tableExists("WaterTable")) {
			this.db.execSQL("create table IF NOT EXISTS WaterTable"
					+ "(_id integer primary key autoincrement , "
					+ "waterdate  text  null, watervolume  text null,"
					+ "waterdateMONTH  text null,email  text  null,serverid  text  null,glassNo  text  null,glassVol  text  null)");

		}

		if (!tableExists("GreenTeaTable")) {
			this.db.execSQL("create table IF NOT EXISTS GreenTeaTable"
					+ "(_id integer primary key autoincrement , "
					+ "greendate  text  null, greenvolume  text null,"
					+ "greendateMONTH  text null,email  text  null,serverid  text  null,glassNo  text  null,glassVol  text  null)");

		}

		if (!tableExists("CoffeeTable")) {
			this.db.execSQL("create table IF NOT EXISTS CoffeeTable"
					+ "(_id integer primary key autoincrement , "
					+ "greendate  text  null, greenvolume  text null,"
					+ "greendateMONTH  text null,email  text  null,serverid  text  null,glassNo  text  null,glassVol  text  null)");

		}

		if (!tableExists("PedometerTable")) {
			this.db.execSQL("create table IF NOT EXISTS PedometerTable"
					+ "(_id integer primary key autoincrement ,"
					+ " pedodate  text  null, pedomonth  text  null, "
					+ " pedosteps  text  null, pedoduration  text  null,pedocalories  text  null,"
					+ " pedodistance  text  null, pedoDay  text  null, "
					+ "severid  text  null, " +
					"location_json  text  null,detail_json text null,startdate text null,enddate text null,mode text  null,provider text null)");
		}

		if (!tableExists("usertable")) {
			this.db.execSQL("create table IF NOT EXISTS usertable"
					+ "(_id integer primary key autoincrement , "
					+ "email  text  null, name  text  null, "
					+ " gender  text  null, "
					+ " age  text  null, "
					+ " height  text  null, "
					+ " heightunit  text  null, "
					+ " weigth  text  null, "
					+ " weigthunit  text  null, "
					+ " targetweigth  text  null, "
					+ " targetweigthunit  text  null, "
					+ " logintype  text  null, "
					+ " activity_level  text  null, "
					+ " password  text  null, "
					+ " pic_path  text  null, "
					+ " targetweek  text  null, "
					+ " targetweekunit  text  null)");
		}

		if (!tableExists("tracker_table")) {
			this.db.execSQL("create table IF NOT EXISTS tracker_table"
					+ "(_id integer primary key autoincrement , "
					+ "calories  text  null, " + "modulename  text  null, "
					+ "datetime  integer  null, "
					+ "parentid  integer  null," + "monthdate  integer  null,"
					+ "daydate  integer  null)");
		}

		if (!tableExists("Wt_Table")) {
			this.db.execSQL("create table IF NOT EXISTS Wt_Table"
					+ "(_id integer primary key autoincrement , "
					+ "wtimage  text  null, " + "wtdate  text  null,"
					+ "wtweight text  null, " + "wtthumb text null,"
					+ "wtdateMONTH  text null ," + "historyjson  text null ,"
					+ "wtemail text null,"
					+ "serverId text null);");
		}

		if (!tableExists("Sync_Table")) {

			this.db
			.execSQL("create table IF NOT EXISTS Sync_Table"
					+ "(_id integer primary key autoincrement , "
					+ "name  text  null, "
					+ "localid  text  null, "
					+ "email  text  null, "
					+ "operation  integer  null)");

		}
		if (!tableExists("MyRecipeTable")) {
			this.db
			.execSQL("create table MyRecipeTable"
					+ "(_id integer , "
					+ "recipedetailjson text, "
					+ "recipejson  text, "
					+ "recipedate text, "
					+ "serverid text);");
		}
		if (!tableExists("Location_Table")) {
			this.db.execSQL("create table IF NOT EXISTS Location_Table"
					+ "(_id integer primary key autoincrement , "
					+ "lat  image  null, " + "lng  text  null, "
					+ "alt  text  null)");
		}

		if (!tableExists("shopping_Table")) {
			// The key here is shopping_id; _id is an ordinary integer column, as it is in
			// MyRecipeTable, so neither table makes _id unique.
			this.db
			.execSQL("create table shopping_Table"
					+ "(shopping_id integer primary key autoincrement , "
					+ "shoppingjson  text, "
					+ "shoppingrecipe text, "
					+ "shoppingimage text, "
					+ "shoppingdate text,"
					+ "_id integer);");
		}
		String REMINDER_TABLE = "create table IF NOT EXISTS Reminder_Table"
				+ "(_id integer primary key autoincrement, userid TEXT not null, "
				+ "remindertitle text not null,reminderdescription text not null,"
				+ "remindermodtype integer not null,remindersubmodtype integer not null,"
				+ "reminderhour integer not null,reminderminute integer not null,"
				+ "reminderstartday integer ,reminderstartmonth integer,reminderstartyear integer ,"
				+ "reminderendday integer ,reminderendmonth integer ,reminderendyear integer ,"
				+ "reminderdays text not null ,reminder_isrepeat text ,remindrstatus integer);";


		if (!tableExists(REMINDER_TABLE)) {

			this.db.execSQL("create table IF NOT EXISTS Reminder_Table"
					+ "(_id integer primary key autoincrement, userid TEXT not null, "
					+ "remindertitle text not null,reminderdescription text not null,"
					+ "remindermodtype integer not null,remindersubmodtype integer not null,"
					+ "reminderhour integer not null,reminderminute integer not null,"
					+ "reminderstartday integer ,reminderstartmonth integer,reminderstartyear integer ,"
					+ "reminderendday integer ,reminderendmonth integer ,reminderendyear integer ,"
					+ "reminderdays text not null ,reminder_isrepeat text ,remindrstatus integer);");

		}

		if (!tableExists("WristTable")) {

			this.db.execSQL("create table IF NOT EXISTS WristTable"
					+ "(_id integer primary key autoincrement , "
					+ "wristdate  text  null, wristcalorie  text null,"
					+ "wriststep  text null,wristdistance  text  null,"
					+ "wristserverid  text  null,wristdevid  text  null)");
		}
		if (!tableExists("AutoStepsTable")) {

			this.db.execSQL("create table IF NOT EXISTS AutoStepsTable"
					+ "(_id integer primary key autoincrement , "
					+ "autostepsdate  text  null, autostepsvolume  text null,"
					+ "autostepsdateMONTH  text null,email  text  null,serverid  text  null)");
		}

		if (!tableExists("JuicerTable")) {

			// JuicerTable's autoincrement key column is named id rather than _id, unlike the other
			// tables in this method.
			this.db.execSQL("create table IF NOT EXISTS JuicerTable"
					+ "(id integer primary key autoincrement , "
					+ "juiceDate  text  null, juiceIngredient  text null,"
					+ "serverId  text null,JuiceName text null,type text null)");
		}
		if (!tableExists("BandSleepTable")) {

			this.db.execSQL("create table IF NOT EXISTS BandSleepTable"
					+ "(_id integer primary key autoincrement , "
					+ "starttime  text  null, endtime  text null,"
					+ "type  text null,dummy  text null,"
					+ "bandid  text  null,serverId  text  null)");
		}
		if (!tableExists("BodyStatsTable")) {

			this.db.execSQL("create table IF NOT EXISTS BodyStatsTable"
					+ "(_id integer primary key autoincrement , "
					+ "bodystatsdate  text  null, stats  text null,"
					+ "serverid  text  null)");
		}
		// The DAOs whose create statements nothing else ran.
		for (String create : new String[]{SleepEasyImpl.CREATE_TABLE_SLEEP, FoodieDaoImpl.CREATE_TABLE_FOODIE,
				FoodLocalDBImpl.CREATE_TABLE_API_FOOD_SEARCH, FoodLocalDBImpl.CREATE_TABLE_API_FOOD_DETAIL,
				WeightTrackerImpl.CREATE_TABLE_BodyFat}) {
			// These statements run without a tableExists check, so each must tolerate being
			// repeated on every construction; an exception from one skips the rest and propagates
			// to the caller of initializeDB.
			this.db.execSQL(create);
		}
	}

	/**
	 * Lazily runs initializeDB when no handle exists yet but a context does. If the handle has
	 * been closed, it swaps in the helper's writable database, which opens the same file by name.
	 */
	public SQLiteDatabase getDB() {
		if (this.db == null && ctx != null) {
			initializeDB(ctx);
		}
		if (this.db != null && !this.db.isOpen()) {
			this.db = this.getWritableDatabase();
		}
		return this.db;
	}

	/**
	 * Called only once when the database is created for the first time.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Stores the helper's handle so the field is set as soon as the file exists; the
		// constructor's initializeDB replaces it right afterwards.
		this.db = db;
		if (this.db != null) {

			// All statements share one try, so the first failure skips every later table, and
			// initializeDB's checks then create the ones skipped. The tables from the DAO
			// constants are created only in initializeDB, not here.
			try {
				this.db
				.execSQL("create table IF NOT EXISTS WeightTracker"
						+ "(_ID integer primary key autoincrement, weightTrackerEmail text null,"
						+ "weightTrackerDate text null,weightTrackerStartWeight text null,weightTrackerWeight text null,weightTrackerID text null)");
				this.db
				.execSQL("create table IF NOT EXISTS Exercise"
						+ "(_ID integer primary key autoincrement, ExerciseName text null,"
						+ "exerciseCalories text null,exerciseDuration text null,exerciseRatio text null,"
						+ "exerciseDescription text null,issync text null,api text null,serverid text null)");
				this.db
				.execSQL("create table IF NOT EXISTS ExerciseAdded"
						+ "(_ID integer primary key autoincrement, ExerciseName text null,"
						+ "exerciseCalories text null,exerciseDuration text null,exerciseRatio text null,"
						+ "exerciseDescription text null,exerciseDate text null,issync text null,api text null,serverid text null)");
				this.db
				.execSQL("create table IF NOT EXISTS WaterTable"
						+ "(_id integer primary key autoincrement , "
						+ "waterdate  text  null, watervolume  text null,"
						+ "waterdateMONTH  text null,email  text  null,serverid  text  null,glassNo  text  null,glassVol  text  null)");

				this.db
				.execSQL("create table IF NOT EXISTS GreenTeaTable"
						+ "(_id integer primary key autoincrement , "
						+ "greendate  text  null, greenvolume  text null,"
						+ "greendateMONTH  text null,email  text  null,serverid  text  null,glassNo  text  null,glassVol  text  null)");
				// From here on the parameter db is used; it is the same object just stored in
				// this.db.
				db.execSQL("create table IF NOT EXISTS CoffeeTable"
						+ "(_id integer primary key autoincrement , "
						+ "greendate  text  null, greenvolume  text null,"
						+ "greendateMONTH  text null,email  text  null,serverid  text  null,glassNo  text  null,glassVol  text  null)");
				db.execSQL("create table IF NOT EXISTS PedometerTable"
						+ "(_id integer primary key autoincrement ,"
						+ " pedodate  text  null, pedomonth  text  null, "
						+ " pedosteps  text  null, pedoduration  text  null,pedocalories  text  null,"
						+ " pedodistance  text  null, pedoDay  text  null, "
						+ "severid  text  null, " +


						"location_json  text  null,detail_json text null,startdate text null,enddate text null,mode text  null,provider text null)");


				db.execSQL("create table IF NOT EXISTS usertable"
						+ "(_id integer primary key autoincrement , "
						+ "email  text  null, name  text  null, "
						+ " gender  text  null, "
						+ " age  text  null, "
						+ " height  text  null, "
						+ " heightunit  text  null, "
						+ " weigth  text  null, "
						+ " weigthunit  text  null, "
						+ " targetweigth  text  null, "
						+ " targetweigthunit  text  null, "
						+ " logintype  text  null, "
						+ " activity_level  text  null, "
						+ " password  text  null, "
						+ " pic_path  text  null, "
						+ " targetweek  text  null, "
						+ " targetweekunit  text  null)");
				db.execSQL("create table IF NOT EXISTS tracker_table"
						+ "(_id integer primary key autoincrement , "
						+ "calories  text  null, " + "modulename  text  null, "
						+ "datetime  integer  null, "
						+ "parentid  integer  null," + "monthdate  integer  null,"
						+ "daydate  integer  null)");
				db.execSQL("create table IF NOT EXISTS Wt_Table"
						+ "(_id integer primary key autoincrement , "
						+ "wtimage  text  null, " + "wtdate  text  null,"
						+ "wtweight text  null, " + "wtthumb text null,"
						+ "wtdateMONTH  text null ," + "historyjson  text null ,"
								+ "wtemail text null,"
								+ "serverId text null);");
				db.execSQL("create table IF NOT EXISTS Sync_Table"
						+ "(_id integer primary key autoincrement , "
						+ "name  text  null, "
						+ "localid  text  null, "
						+ "email  text  null, "
						+ "operation  integer  null)");
				// A plain create table works here because onCreate runs only on a newly created
				// file, where no table of this name exists yet.
				db.execSQL("create table MyRecipeTable"
						+ "(_id integer , " + "recipedetailjson text, "
						+ "recipejson  text, " + "recipedate text, "
						+ "serverid text);");
				db.execSQL("create table IF NOT EXISTS Location_Table"
						+ "(_id integer primary key autoincrement , "
						+ "lat  image  null, " + "lng  text  null, "
						+ "alt  text  null)");

				db.execSQL("create table shopping_Table"
						+ "(shopping_id integer primary key autoincrement , "
						+ "shoppingjson  text, " + "shoppingrecipe text, "
						+ "shoppingimage text, " + "shoppingdate text,"
						+ "_id integer);");

				db.execSQL("create table IF NOT EXISTS Reminder_Table"
						+ "(_id integer primary key autoincrement, userid TEXT not null, "
						+ "remindertitle text not null,reminderdescription text not null,"
						+ "remindermodtype integer not null,remindersubmodtype integer not null,"
						+ "reminderhour integer not null,reminderminute integer not null,"
						+ "reminderstartday integer ,reminderstartmonth integer,reminderstartyear integer ,"
						+ "reminderendday integer ,reminderendmonth integer ,reminderendyear integer ,"
						+ "reminderdays text not null ,reminder_isrepeat text ,remindrstatus integer);");


				db.execSQL("create table IF NOT EXISTS WristTable"
						+ "(_id integer primary key autoincrement , "
						+ "wristdate  text  null, wristcalorie  text null,"
						+ "wriststep  text null,wristdistance  text  null,"
						+ "wristserverid  text  null,wristdevid  text  null)");

				db.execSQL("create table IF NOT EXISTS AutoStepsTable"
						+ "(_id integer primary key autoincrement , "
						+ "autostepsdate  text  null, autostepsvolume  text null,"
						+ "autostepsdateMONTH  text null,email  text  null,serverid  text  null)");

				db.execSQL("create table IF NOT EXISTS JuicerTable"
						+ "(id integer primary key autoincrement , "
						+ "juiceDate  text  null, juiceIngredient  text null,"
						+ "serverId  text null,JuiceName text null,type text null)");

				db.execSQL("create table IF NOT EXISTS BandSleepTable"
						+ "(_id integer primary key autoincrement , "
						+ "starttime  text  null, endtime  text null,"
						+ "type  text null,dummy  text null,"
						+ "bandid  text  null,serverId  text  null)");

				db.execSQL("create table IF NOT EXISTS BodyStatsTable"
						+ "(_id integer primary key autoincrement , "
						+ "bodystatsdate  text  null, stats  text null,"
						+ "serverid  text  null)");

			} catch (Exception ex) {
				MyLogger.println("Sqlite exeption at daohandler= " + ex.getMessage());

			}
		}
	}

	/*	this function is used to check table exists or not	*/
	public boolean tableExists(String tableName)
	{
		Cursor cursor = null;
		try {
			// Detects a table by querying it with no filters. A missing table makes query throw,
			// which returns false. A returned cursor means the table exists, whatever its row
			// count. If db is still null, the resulting NullPointerException is caught and also
			// gives false.
			cursor = db.query(tableName, null, null, null, null, null, null);
			if (cursor == null) {
				return false;
			}
			cursor.close();
			return true;
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
			}
			return false;
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only logs and shows a toast; no table is altered or dropped, so existing files keep
		// their schema, and missing tables come only from initializeDB's checks.
		MyLogger.println("OnUpgrade DB = " + oldVersion + "==" + newVersion);
		Utils.showToast(ctx, "Database OnUpgradeCalled");
	}

	/**
	 * Performs the same wipe as the constructor, on demand. It needs ctx, which every constructor
	 * sets. It removes the FatToFitDB database, then this database file, then all default
	 * preferences, then the app folders. Unlike the constructor, it catches nothing, so an
	 * exception from any step stops the steps after it and reaches the caller.
	 */
	public void deleteDatabase() {

		new FatToFitDB(ctx).deleteDatabase();

		MyLogger.println("Database deleted === "+ ctx.deleteDatabase(DATABASE_NAME));;

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
		preferences.edit().clear().commit();

		File file = new File(FileReadWrite.getFolderPath(ctx)+"WorkoutMyPlan");
		File file2 = new File(FileReadWrite.getFolderPath(ctx)+"WeightTracker");
		deleteDir(file);
		// Deletes the whole folder path from FileReadWrite after the WorkoutMyPlan entry, so
		// everything else stored in that folder is removed as well.
		deleteDir(new File(FileReadWrite.getFolderPath(ctx)));
	}

	/**
	 * Deletes depth-first: each child is removed before its parent. For example, a directory a
	 * holding files x and y deletes x, then y, then a. A plain file or a missing path goes
	 * straight to delete(), which returns false when nothing exists at that path.
	 */
	public static boolean deleteDir(File dir) {
		if (dir.isDirectory()) {
			String[] children = dir.list();
			// list() returns null when the contents can't be read; the method then reports true
			// without deleting the directory.
			if(children == null)
				return true;
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				// Stops at the first child that fails to delete and returns false, leaving the
				// remaining children and the directory itself in place.
				if (!success) {
					return false;
				}
			}
		}
		// Any directory is now empty, so it can be deleted
		return dir.delete();
	}

}
