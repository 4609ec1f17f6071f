/*
 * Stores pedometer readings in a local SQLite database, along with two queue tables that record
 * which readings were changed or deleted on the device and still need syncing. The constructor
 * opens one writable connection and makes sure the three pedometer tables exist. New readings go
 * in through insertPedometer, which also stores a yyyy/MM/dd day key that the date-based reads
 * filter on. updatePedometer and deletePedoMeter change the main table and add a
 * client-id/server-id pair to the matching queue. The sync reads pick up rows whose server id is 0
 * and the queued entries. updatePedometerSync writes a server id back, and deletePedoMeterUpdate
 * and deletePedoMeterDelete remove queue entries.
 */
package com.telvevel.mevo.padometer.preferences;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telvevel.mevo.model.PedometerEntity;
import com.telvevel.mevo.padometer.PedoSyncResponseEntity;
import com.fenririx.apputil.MyLogger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Every public method gets its connection from getWritableDatabase(), which hands back the
 * connection the helper keeps open. The db field is used only for creating and probing tables.
 */
public class FatToFitDB extends SQLiteOpenHelper {

	/**
	 * onUpgrade only re-runs the CREATE ... IF NOT EXISTS statements. Raising this number
	 * therefore adds tables that are missing but never changes or drops an existing one.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "FatToFit";
	/**
	 * Set in the constructor and again in onCreate, and tableExists probes through it. It must be
	 * non-null before tableExists is called.
	 */
	private SQLiteDatabase db = null;
	private Context ctx;

	/**
	 * Opens the database and creates the pedometer tables if they are missing
	 * 
	 * @param ctx
	 */
	public FatToFitDB(Context ctx) {
		// getWritableDatabase() has to run before the table checks because it assigns db. On a new
		// file it also calls onCreate, so by the time the checks run all three tables normally
		// already exist.
		super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
		this.ctx = ctx;
		this.db = getWritableDatabase();
		// Any exception from the checks or the CREATE statements is logged and swallowed. The
		// object is still built, and later queries on a table that is still missing will throw.
		try {

			// getWritableDatabase runs onCreate on a new file. Any table still missing after that
			// is created here, on the same connection the helper keeps.
			if (!tableExists(PEDOMETER_TABLE)) {
				db.execSQL(CREATE_TABLE_PEDOMETER);
			}

			if (!tableExists(PEDOMETER_TABLE_DELETE)) {
				db.execSQL(CREATE_TABLE_PEDOMETER_DELETE);
			}

			if (!tableExists(PEDOMETER_TABLE_UPDATE)) {
				db.execSQL(CREATE_TABLE_PEDOMETER_UPDATE);
			}
		} catch (Exception e) {
			MyLogger.println("Error on Creating Tables===" + e.getMessage());
			e.printStackTrace();
		}

	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// Runs inside getWritableDatabase() during construction, so this assignment and the one in
		// the constructor point to the same connection.
		this.db = db;

		// These locals hide the static CREATE_* constants, and their SQL text matches those
		// constants column for column. A schema change has to be made in both places, or new and
		// existing installs will end up with different columns.
		String CREATE_TABLE_PEDOMETER = "create table IF NOT EXISTS pedometer( _ID integer primary key autoincrement, steps text  null, "
				+ "distance text  null, pace text  null, speed text  null, calorie text  null, date text  null, filter_date text  null,serverid text  null)";

		String CREATE_TABLE_PEDOMETER_DELETE = "create table IF NOT EXISTS pedometer_delete( _ID integer primary key autoincrement, clientid text  null, "
				+ "serverid text  null)";

		String CREATE_TABLE_PEDOMETER_UPDATE = "create table IF NOT EXISTS pedometer_update( _ID integer primary key autoincrement, clientid integer unique , "
				+ "serverid text  null)";

		db.execSQL(CREATE_TABLE_PEDOMETER);
		db.execSQL(CREATE_TABLE_PEDOMETER_DELETE);
		db.execSQL(CREATE_TABLE_PEDOMETER_UPDATE);
	}

	/**
	 * Decides whether a table exists by trying to query it. A query on a missing table throws, the
	 * exception is caught and the method returns false. Any other query failure also counts as
	 * "missing", and the caller then runs an IF NOT EXISTS create that does nothing.
	 */
	public boolean tableExists(String tableName) {
		Cursor cursor = null;
		try {
			cursor = this.db.query(tableName, null, null, null, null, null,
					null);
			if (cursor == null)
				return false;
			cursor.close();
			return true;
		} catch (Exception e) {

			if (cursor != null) {
				cursor.close();
			}
		}

		return false;

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Because every statement uses IF NOT EXISTS, an upgrade keeps all existing rows and
		// columns as they are.
		onCreate(db);
	}

	/**
	 * Columns are declared text, so the readers get numbers back through
	 * Cursor.getFloat/getInt/getLong, which rely on SQLite converting numeric text.
	 */
	public static final String PEDOMETER_TABLE = "pedometer";

	// Table Keys having String Values for Pedometer Table
	public static final String PEDOMETER_KEY_ID = "_ID";

	public static final String PEDOMETER_KEY_STEPS = "steps";
	public static final String PEDOMETER_KEY_DISTANCE = "distance";
	public static final String PEDOMETER_KEY_PACE = "pace";
	public static final String PEDOMETER_KEY_SPEED = "speed";
	/**
	 * Column 8 of the pedometer table, counting from 0. getSinglePedometerEntity reads it by that
	 * index after SELECT *. getPedometerForSync treats a value of 0 as "not yet on the server".
	 */
	public static final String PEDOMETER_KEY_SERVERID = "serverid";

	public static final String PEDOMETER_KEY_CALORIE = "calorie";
	public static final String PEDOMETER_KEY_DATE = "date";
	/**
	 * Holds the reading's day as yyyy/MM/dd. Since the format is zero-padded, comparing the
	 * strings as text orders them chronologically, and the range query in fetchAllPedometerRecords
	 * depends on that.
	 */
	public static final String PEDOMETER_KEY_DATE_FILTER = "filter_date";

	// Create Table Query for Pedometer Table
	private static final String CREATE_TABLE_PEDOMETER = "create table IF NOT EXISTS "
			+ PEDOMETER_TABLE
			+ "( "
			+ PEDOMETER_KEY_ID
			+ " integer primary key autoincrement, "
			+ PEDOMETER_KEY_STEPS
			+ " text  null, "
			+ PEDOMETER_KEY_DISTANCE
			+ " text  null, "
			+ PEDOMETER_KEY_PACE
			+ " text  null, "
			+ PEDOMETER_KEY_SPEED + " text  null, " + PEDOMETER_KEY_CALORIE
			+ " text  null, " + PEDOMETER_KEY_DATE + " text  null, "
			+ PEDOMETER_KEY_DATE_FILTER + " text  null," + PEDOMETER_KEY_SERVERID + " text  null)";

	/**
	 * Queue of rows deleted locally. Each entry keeps the removed row's _ID as clientid and its
	 * server id, because the row itself no longer exists.
	 */
	public static final String PEDOMETER_TABLE_DELETE = "pedometer_delete";

	public static final String PEDOMETER_KEY_DEL_SERVERID = "serverid";

	public static final String PEDOMETER_KEY_DEL_ID = "_ID";

	// Table Keys having String Values for Pedometer Delete Table
	public static final String PEDOMETER_KEY_DEL_CLIENTID = "clientid";

	// Create Table Query for Pedometer Delete Table that stores deleted
	// records awaiting sync.
	private static final String CREATE_TABLE_PEDOMETER_DELETE = "create table IF NOT EXISTS "
			+ PEDOMETER_TABLE_DELETE
			+ "( "
			+ PEDOMETER_KEY_DEL_ID
			+ " integer primary key autoincrement, "
			+ PEDOMETER_KEY_DEL_CLIENTID
			+ " text  null, " + PEDOMETER_KEY_DEL_SERVERID + " text  null)";

	/**
	 * Queue of rows updated locally. clientid is UNIQUE, so a row updated more than once still has
	 * only one pending entry.
	 */
	public static final String PEDOMETER_TABLE_UPDATE = "pedometer_update";

	/**
	 * Holds the same string as PEDOMETER_KEY_DEL_SERVERID. getPedometerSyncUpdate builds its query
	 * from the DEL_ constants and still selects the right columns of this table.
	 */
	public static final String PEDOMETER_KEY_UPDATE_SERVERID = "serverid";

	public static final String PEDOMETER_KEY_UPDATE_ID = "_ID";

	// Table Keys having String Values for Pedometer Update Table
	public static final String PEDOMETER_KEY_UPDATE_CLIENTID = "clientid";

	// Create Table Query for Pedometer Update Table that stores updated
	// records awaiting sync.
	private static final String CREATE_TABLE_PEDOMETER_UPDATE = "create table IF NOT EXISTS "
			+ PEDOMETER_TABLE_UPDATE
			+ "( "
			+ PEDOMETER_KEY_UPDATE_ID
			+ " integer primary key autoincrement, "
			+ PEDOMETER_KEY_UPDATE_CLIENTID
			+ " integer unique , "
			+ PEDOMETER_KEY_UPDATE_SERVERID + " text  null)";

	/*
	 * =================================================== User Detail Related
	 * Query and Variables Begins from here
	 * ===================================================
	 */

	private static final String USER_TABLE = "UserDetailTable";
	// Table Keys having String Values for User Detail Table
	public static final String USER_ID_KEY = "_id";
	public static final String USER_NAME_KEY = "name";
	public static final String USER_GENDER_KEY = "gender";
	public static final String USER_AGE_KEY = "age";
	public static final String USER_EMAIL_KEY = "email";
	public static final String USER_FITNESSGOAL_KEY = "fitnessgoal";
	public static final String USER_HEIGHT_KEY = "height";
	public static final String USER_HEIGHTUNIT_KEY = "heightunit";
	/**
	 * The column name strings are spelled "weigth...", and any SQL or ContentValues key has to use
	 * exactly those strings.
	 */
	public static final String USER_WEIGHT_KEY = "weigth";
	public static final String USER_WEIGHTUNIT_KEY = "weigthunit";
	public static final String USER_TARGETWEIGHT_KEY = "targetweigth";
	public static final String USER_TARGETWEIGHTUNIT_KEY = "targetweigthunit";
	public static final String USER_TARGETWEEKLYWEIGHT_KEY = "targetperweek";
	public static final String USER_TARGETWEEKLYWEIGHTUNIT_KEY = "targetperweekunit";
	public static final String USER_LOGINTYPE_KEY = "logintype";

	// Create Table Query User Detail
	private static final String CREATE_TABLE_USER_DETAIL = "create table IF NOT EXISTS "
			+ USER_TABLE
			+ "("
			+ USER_ID_KEY
			+ " integer primary key autoincrement, "
			+ USER_EMAIL_KEY
			+ " text  null,"
			+ USER_NAME_KEY
			+ " text  null,"
			+ USER_GENDER_KEY
			+ " integer  null,"
			+ USER_AGE_KEY
			+ " integer  null,"
			+ USER_FITNESSGOAL_KEY
			+ " integer null,"
			+ USER_HEIGHT_KEY
			+ " integer  null,"
			+ USER_HEIGHTUNIT_KEY
			+ " integer  null,"
			+ USER_WEIGHT_KEY
			+ " integer null,"
			+ USER_WEIGHTUNIT_KEY
			+ " integer null,"
			+ USER_TARGETWEIGHT_KEY
			+ " integer null,"
			+ USER_TARGETWEIGHTUNIT_KEY
			+ " integer null,"
			+ USER_TARGETWEEKLYWEIGHT_KEY
			+ " integer null,"
			+ USER_TARGETWEEKLYWEIGHTUNIT_KEY
			+ " integer null," + USER_LOGINTYPE_KEY + " text null)";

	/*
	 * =================================================== User Detail Related
	 * Query and Variables Ends from here
	 * ===================================================
	 */

	/*
	 * =================================================== Weight Detail Related
	 * Query and Variables Begins from here
	 * ===================================================
	 */

	private static final String WEIGHT_TABLE = "WeightTable";
	// Table Keys having String Values for Weight Detail Table
	public static final String WEIGHT_DATE = "weightdate";
	/**
	 * The weight, water and food tables all take USER_ID_KEY or an equal "_id" string as their
	 * primary key column.
	 */
	public static final String WEIGHT_COUNT = "weigthcount";
	public static final String WEIGHT_UNIT = "weightunit";

	// Create Table Query Weight Detail
	private static final String CREATE_TABLE_WEIGHT_DETAIL = "create table IF NOT EXISTS "
			+ WEIGHT_TABLE
			+ "("
			+ USER_ID_KEY
			+ " integer primary key autoincrement, "
			+ WEIGHT_DATE
			+ " long  null,"
			+ WEIGHT_COUNT
			+ " integer  null,"
			+ WEIGHT_UNIT + " integer  null)";

	/*
	 * =================================================== Weight Detail Related
	 * Query and Variables End from here
	 * ===================================================
	 */

	/*
	 * =========================================== Water Detail TAble Related
	 * Queries and Variables Begin from here
	 * ===========================================
	 */
	private static final String WATER_TABLE = "WaterTable";
	// Table Keys having String Values for Water Detail Table
	public static final String WATER_ID_KEY = "_id";
	/**
	 * Water rows hold a text day filter next to a time stored as long, like the filter_date/date
	 * pair in the pedometer table.
	 */
	public static final String WATER_DATE_FILTER = "waterdatefilter";
	public static final String WATER_TIME = "watertime";
	public static final String WATER_GLASS_STATUS = "waterglassstatus";

	// Create Table Query Water Detail
	private static final String CREATE_TABLE_WATER_DETAIL = "create table IF NOT EXISTS "
			+ WATER_TABLE
			+ "("
			+ WATER_ID_KEY
			+ " integer primary key autoincrement, "
			+ WATER_DATE_FILTER
			+ " text  null,"
			+ WATER_TIME
			+ " long null,"
			+ WATER_GLASS_STATUS + " text null)";

	/*
	 * ============================================ Water Detail TABle Related
	 * Queries and Variables End from here
	 * ============================================
	 */

	/*
	 * =================================================== FOOD Detail Related
	 * Query and Variables Begin from here
	 * ===================================================
	 */
	private static final String FOOD_TABLE = "FoodTable";
	// Table Keys having String Values for Food Table
	public static final String FOOD_CREATIONTIME = "food_creation";
	public static final String FOOD_NAME = "food_name";

	// Create Table Query Food
	private static final String CREATE_TABLE_FOOD = "create table IF NOT EXISTS "
			+ FOOD_TABLE
			+ "("
			+ USER_ID_KEY
			+ " integer primary key autoincrement, "
			+ FOOD_CREATIONTIME
			+ " long  null,"
			+ FOOD_NAME + " text  null)";

	/**
	 * The food detail table has a separate schema from FOOD_TABLE, and no column connects the two.
	 */
	private static final String FOOD_DETAIL_TABLE = "FoodDetailTable";
	// Table Keys having String Values for Food Detail Table
	public static final String FOOD_DETAILNAME = "foodname";
	public static final String FOOD_DETAILTYPE = "foodtype";
	public static final String FOOD_SERVINGSIZE = "foodservingsize";
	public static final String FOOD_TOTALCALORIES = "totalcalories";

	// Create Table Query Food Detail
	private static final String CREATE_TABLE_FOOD_DETAIL = "create table IF NOT EXISTS "
			+ FOOD_DETAIL_TABLE
			+ "("
			+ USER_ID_KEY
			+ " integer primary key autoincrement, "
			+ FOOD_DETAILNAME
			+ " text  null,"
			+ FOOD_DETAILTYPE
			+ " text  null,"
			+ FOOD_SERVINGSIZE
			+ " integer  null,"
			+ FOOD_TOTALCALORIES + " integer  null)";

	/*
	 * =================================================== Food Detail Related
	 * Query and Variables End from here
	 * ===================================================
	 */

	ArrayList<ArrayList<PedometerEntity>> pedometerGroupList;

	// Returns today's records, yesterday's records and the earlier range, in that order
	public ArrayList<ArrayList<PedometerEntity>> fetchAllPedometerRecords() {
		// A new list is built on every call and also kept in this field, so a second call replaces
		// the field the earlier caller may still be holding.
		pedometerGroupList = new ArrayList<ArrayList<PedometerEntity>>();

		try {
			SQLiteDatabase mDb = getWritableDatabase();

			Calendar cal = Calendar.getInstance();
			// Same yyyy/MM/dd format that insertPedometer writes to filter_date. The day strings
			// only match if the two formats stay identical.
			SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");

			String currDay = df.format(cal.getTime());

			// cal moves backwards step by step, so each offset adds to the earlier ones. From
			// today D it goes to D-1, then D-9, then D-16.
			cal.add(Calendar.DAY_OF_MONTH, -1);

			String prevDay1 = df.format(cal.getTime());

			// After this step prevDay2 is D-9. query3 uses it as an exclusive lower bound, and
			// yesterday D-1 as an exclusive upper bound.
			cal.add(Calendar.DAY_OF_MONTH, -8);

			String prevDay2 = df.format(cal.getTime());

			// prevDay3, at D-16, only appears in the log line and is not used by any query.
			cal.add(Calendar.DAY_OF_MONTH, -7);

			String prevDay3 = df.format(cal.getTime());

			String time = "Day is: " + currDay + "---" + prevDay1;
			MyLogger.println(time);

			MyLogger.println("last week range:" + prevDay1 + "---" + prevDay2
					+ "----" + prevDay3);

			// The day strings come from the formatter, not from caller input. Columns 0 to 6 are
			// listed in the order getPedometerEntity reads them, and serverid is not selected.
			String query1 = "SELECT " + PEDOMETER_KEY_ID + ","
					+ PEDOMETER_KEY_STEPS + "," + PEDOMETER_KEY_DISTANCE + ","
					+ PEDOMETER_KEY_PACE + "," + PEDOMETER_KEY_SPEED + ","
					+ PEDOMETER_KEY_CALORIE + "," + PEDOMETER_KEY_DATE
					+ " FROM " + PEDOMETER_TABLE + " WHERE "
					+ PEDOMETER_KEY_DATE_FILTER + " = '" + currDay
					+ "' ORDER BY " + PEDOMETER_KEY_DATE + " DESC ";

			String query2 = "SELECT " + PEDOMETER_KEY_ID + ","
					+ PEDOMETER_KEY_STEPS + "," + PEDOMETER_KEY_DISTANCE + ","
					+ PEDOMETER_KEY_PACE + "," + PEDOMETER_KEY_SPEED + ","
					+ PEDOMETER_KEY_CALORIE + "," + PEDOMETER_KEY_DATE
					+ " FROM " + PEDOMETER_TABLE + " WHERE "
					+ PEDOMETER_KEY_DATE_FILTER + " = '" + prevDay1
					+ "' ORDER BY " + PEDOMETER_KEY_DATE + " DESC ";

			// Both bounds are strict. With today as D, the group holds days D-8 through D-2, seven
			// days, since D-1 and D-9 are excluded. Today and yesterday are already covered by
			// query1 and query2.
			String query3 = "SELECT " + PEDOMETER_KEY_ID + ","
					+ PEDOMETER_KEY_STEPS + "," + PEDOMETER_KEY_DISTANCE + ","
					+ PEDOMETER_KEY_PACE + "," + PEDOMETER_KEY_SPEED + ","
					+ PEDOMETER_KEY_CALORIE + "," + PEDOMETER_KEY_DATE
					+ " FROM " + PEDOMETER_TABLE + " WHERE "
					+ PEDOMETER_KEY_DATE_FILTER + " < '" + prevDay1 + "'"
					+ " and " + PEDOMETER_KEY_DATE_FILTER + " > '" + prevDay2
					+ "'" + " ORDER BY " + PEDOMETER_KEY_DATE + " DESC";

			Cursor cursor1 = mDb.rawQuery(query1, null);
			MyLogger.println("Cursor fetched 1====" + cursor1);
			// Each group is added even when it is empty, and getPedometerEntity returns null for
			// no rows. So the result keeps the today, yesterday, earlier order, and a day with no
			// readings shows up as a null element.
			if (cursor1 != null) {
				pedometerGroupList
						.add(getPedometerEntity(cursor1));
				cursor1.close();
			}

			Cursor cursor2 = mDb.rawQuery(query2, null);
			MyLogger.println("Cursor fetched 2====" + cursor2);
			if (cursor2 != null) {
				pedometerGroupList
						.add(getPedometerEntity(cursor2));
				cursor2.close();
			}

			Cursor cursor3 = mDb.rawQuery(query3, null);
			MyLogger.println("Cursor fetched 3====" + cursor3);
			if (cursor3 != null) {
				pedometerGroupList
						.add(getPedometerEntity(cursor3));
				cursor3.close();
			}

			return pedometerGroupList;

		} catch (SQLException e) {
			MyLogger.println("Exception in fetching===" + e);
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Turns every row into a PedometerEntity by column position: 0 id, 1 steps, 2 distance, 3
	 * pace, 4 speed, 5 calorie, 6 date. The caller's SELECT must list the columns in that order,
	 * and the caller closes the cursor.
	 */
	private ArrayList<PedometerEntity> getPedometerEntity(Cursor cursor) {
		ArrayList<PedometerEntity> pedometerList = new ArrayList<PedometerEntity>();
		// Returns null instead of an empty list when there are no rows, so every caller has to
		// check for null.
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			long id;
			float steps;
			float distance;
			int pace;
			float speed;
			float calorie;
			long date;
			// moveToPosition(i) sets the row on each pass, which makes the moveToFirst() above
			// redundant for the reads.
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);
				PedometerEntity pedometerEntity = new PedometerEntity();
				id = cursor.getLong(0);
				steps = cursor.getFloat(1);
				distance = cursor.getFloat(2);
				pace = cursor.getInt(3);
				speed = cursor.getFloat(4);
				calorie = cursor.getFloat(5);
				date = cursor.getLong(6);

				pedometerEntity.setId(id);
				pedometerEntity.setNoOfSteps(steps);
				pedometerEntity.setDistanceCovered(distance);
				pedometerEntity.setPace(pace);
				pedometerEntity.setSpeed(speed);
				pedometerEntity.setCaloriesBurned(calorie);
				pedometerEntity.setDate(date);

				pedometerList.add(pedometerEntity);
			}
			return pedometerList;
		} else
			return null;
	}
	
	/**
	 * Expects a SELECT * cursor on the pedometer table, because serverid is read from index 8,
	 * past filter_date at 7. A narrower SELECT would make getLong(8) fail.
	 */
	private PedometerEntity getSinglePedometerEntity(Cursor cursor) {
		PedometerEntity pedometerEntity = new PedometerEntity();
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			long id;
			float steps;
			float distance;
			int pace;
			float speed;
			float calorie;
			long date;
			long serverID;
			// Every row overwrites the fields of the same entity, so with several rows the last
			// one wins. getPedometerSyncUpdate queries by _ID, which gives at most one row.
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);
				id = cursor.getLong(0);
				steps = cursor.getFloat(1);
				distance = cursor.getFloat(2);
				pace = cursor.getInt(3);
				speed = cursor.getFloat(4);
				calorie = cursor.getFloat(5);
				date = cursor.getLong(6);
				serverID = cursor.getLong(8);
				MyLogger.println("Values are===" + id + "==" + steps + "=="
						+ distance);

				pedometerEntity.setId(id);
				pedometerEntity.setNoOfSteps(steps);
				pedometerEntity.setDistanceCovered(distance);
				pedometerEntity.setPace(pace);
				pedometerEntity.setSpeed(speed);
				pedometerEntity.setCaloriesBurned(calorie);
				pedometerEntity.setDate(date);
				pedometerEntity.setServerId(serverID);


			}
			// A new PedometerEntity is still created when the cursor is empty, but null is
			// returned in that case.
			return pedometerEntity;
		} else
			return null;
	}
	
	/**
	 * Reads pairs with column 0 as the client id (the local _ID) and column 1 as the server id,
	 * the order both queue queries select in.
	 */
	private ArrayList<PedoSyncResponseEntity> getPedometerSyncResponse(Cursor cursor) {
		ArrayList<PedoSyncResponseEntity> pedometerList = new ArrayList<PedoSyncResponseEntity>();
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			long sid;
			long cid;
			
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);
				PedoSyncResponseEntity pedometerEntity = new PedoSyncResponseEntity();
				cid = cursor.getLong(0);
				sid = cursor.getLong(1);
				pedometerEntity.setClientId(cid);
				pedometerEntity.setServerId(sid);
				
				pedometerList.add(pedometerEntity);
			}
			return pedometerList;
		} else
			return null;
	}

	/**
	 * Matches the row by _ID only and rewrites the measurement columns and date. filter_date is
	 * not rewritten, so getPedometerByDate and fetchAllPedometerRecords keep using the day stored
	 * at insert.
	 */
	public long updatePedometer(PedometerEntity item) {
		SQLiteDatabase mDb = getWritableDatabase();
		ContentValues initialValues = new ContentValues();

		initialValues.put(PEDOMETER_KEY_STEPS, item.getNoOfSteps());
		initialValues.put(PEDOMETER_KEY_DISTANCE, item.getDistanceCovered());
		initialValues.put(PEDOMETER_KEY_PACE, item.getPace());
		initialValues.put(PEDOMETER_KEY_SPEED, item.getSpeed());

		initialValues.put(PEDOMETER_KEY_CALORIE, item.getCaloriesBurned());
		initialValues.put(PEDOMETER_KEY_DATE, item.getDate());

		long num = mDb.update(PEDOMETER_TABLE, initialValues, "" + PEDOMETER_KEY_ID + "='" + item.getId() + "'",
				null);
		MyLogger.println("## update id=" + num + "===" + item.getNoOfSteps());
		
		// A change is queued only when a row was actually updated. An unknown id returns 0 and
		// adds nothing to the queue.
		if (num > 0) {
			
			PedoSyncResponseEntity pedo = new PedoSyncResponseEntity();
			pedo.setClientId(item.getId());
			pedo.setServerId(item.getServerId());
			// If the row is already queued, the UNIQUE clientid makes this insert return -1
			// without throwing. The first pending entry stays, along with the server id stored in
			// it at that time.
			insertPedometerUpdate(pedo);
		}
		
		return num;
	}

	/**
	 * Writes the server id back to the local row whose _ID equals the client id. Once the server
	 * id is no longer 0, getPedometerForSync stops returning that row.
	 */
	public long updatePedometerSync(PedoSyncResponseEntity item) {
		SQLiteDatabase mDb = getWritableDatabase();
		ContentValues initialValues = new ContentValues();

		initialValues.put(PEDOMETER_KEY_SERVERID, item.getServerId());

		long num = mDb.update(PEDOMETER_TABLE, initialValues, "" + PEDOMETER_KEY_ID + "='" + item.getClientId() + "'",
				null);
		MyLogger.println("## update id=" + num);
		return num;
	}

	/**
	 * Returns the new row id, or -1 if SQLiteDatabase.insert fails. from must not be null, because
	 * equalsIgnoreCase is called on it.
	 */
	public long insertPedometer(PedometerEntity entity, String from) {
		long mTime;

		mTime = (entity.getDate());

		String timefilter = null;

		SimpleDateFormat dnt = new SimpleDateFormat("yyyy/MM/dd");

		// The entity date is a long passed to DateFormat.format, which reads a Number as epoch
		// milliseconds, so the day key is that instant's local calendar day.
		timefilter = dnt.format(mTime);

		SQLiteDatabase mDb = getWritableDatabase();

		ContentValues initialValues = new ContentValues();

		// With from set to RESTORE, the incoming id is kept as _ID. If that id already exists the
		// insert fails and returns -1. Any other value of from lets autoincrement pick the id.
		if (from.equalsIgnoreCase("RESTORE")) {
			initialValues.put(PEDOMETER_KEY_ID, entity.getId());
		}

		initialValues.put(PEDOMETER_KEY_STEPS, entity.getNoOfSteps());
		initialValues.put(PEDOMETER_KEY_DISTANCE, entity.getDistanceCovered());
		initialValues.put(PEDOMETER_KEY_PACE, entity.getPace());
		initialValues.put(PEDOMETER_KEY_SPEED, entity.getSpeed());

		initialValues.put(PEDOMETER_KEY_CALORIE, entity.getCaloriesBurned());
		initialValues.put(PEDOMETER_KEY_DATE, entity.getDate());
		initialValues.put(PEDOMETER_KEY_DATE_FILTER, timefilter);
		initialValues.put(PEDOMETER_KEY_SERVERID, entity.getServerId());

		// serverid is copied from the entity as it is, so an entity inserted with server id 0 is
		// later picked up by getPedometerForSync.
		long result = mDb.insert(PEDOMETER_TABLE, null, initialValues);

		MyLogger.println("inserted == from= " + from + " =  " + result + "====" + entity.getServerId() + "===="
				+ entity.getId());
		return result;
	}

	public int deletePedoMeter(PedometerEntity pedoMeter) {

		SQLiteDatabase mDb = getWritableDatabase();

		// Deletes by local _ID. The row's server id is not checked, so the entity has to carry the
		// right id.
		int num = mDb.delete(PEDOMETER_TABLE, PEDOMETER_KEY_ID + "=" + pedoMeter.getId(), null);

		// The delete is queued only when a row was removed. The entity's own ids go into the queue
		// because the row can no longer be read.
		if (num > 0) {
			PedoSyncResponseEntity pedo = new PedoSyncResponseEntity();
			pedo.setClientId(pedoMeter.getId());
			pedo.setServerId(pedoMeter.getServerId());
			insertPedometerDelete(pedo);
		}
		return num;

	}

	/**
	 * date has to be a yyyy/MM/dd string for an exact match with filter_date, and it is passed as
	 * a bound argument. serverid is selected as column 7, but getPedometerEntity reads only up to
	 * index 6, so it is not set on the results.
	 */
	public ArrayList<PedometerEntity> getPedometerByDate(String date) {
		try {
			SQLiteDatabase mDb = getWritableDatabase();

			String query2 = "SELECT " + PEDOMETER_KEY_ID + ","
					+ PEDOMETER_KEY_STEPS + "," + PEDOMETER_KEY_DISTANCE + ","
					+ PEDOMETER_KEY_PACE + "," + PEDOMETER_KEY_SPEED + ","
					+ PEDOMETER_KEY_CALORIE + "," + PEDOMETER_KEY_DATE + ","+PEDOMETER_KEY_SERVERID
					+ " FROM " + PEDOMETER_TABLE + " WHERE "
					+ PEDOMETER_KEY_DATE_FILTER + " = ? ORDER BY "
					+ PEDOMETER_KEY_DATE + " DESC ";
			
			
			Cursor cursor1 = mDb.rawQuery(query2, new String[] { String.valueOf(date) });
			MyLogger.println("Cursor fetched 1====" + cursor1);
			ArrayList<PedometerEntity> pedometerList = null;

			// Returns null when the day has no rows, when the cursor is null, or when an
			// SQLException is caught.
			if (cursor1 != null) {
				pedometerList = getPedometerEntity(cursor1);
				cursor1.close();
			}

			return pedometerList;

		} catch (SQLException e) {
			MyLogger.println("Exception in fetching===" + e);
			e.printStackTrace();
		}
		return null;
	}

	/********** DELETE *********/
	public long insertPedometerDelete(PedoSyncResponseEntity item) {
		// Several entries with the same clientid can be added here, because only the update queue
		// has a UNIQUE column.
		SQLiteDatabase mDb = getWritableDatabase();
		ContentValues initialValues = new ContentValues();

		initialValues.put(PEDOMETER_KEY_DEL_CLIENTID, item.getClientId());
		initialValues.put(PEDOMETER_KEY_DEL_SERVERID, item.getServerId());
		return mDb
				.insert(PEDOMETER_TABLE_DELETE, null, initialValues);
	}
	
	public long insertPedometerUpdate(PedoSyncResponseEntity item) {
		SQLiteDatabase mDb = getWritableDatabase();
		ContentValues initialValues = new ContentValues();

		initialValues.put(PEDOMETER_KEY_UPDATE_CLIENTID, item.getClientId());
		initialValues.put(PEDOMETER_KEY_UPDATE_SERVERID, item.getServerId());
		return mDb
				.insert(PEDOMETER_TABLE_UPDATE, null, initialValues);
	}

	// ===============================================================
	// = Delete a pending deletion from the Pedometer Delete Table
	// by server id =
	// ===============================================================
	public int deletePedoMeterDelete(PedoSyncResponseEntity item) {

		// Removes every queued deletion with this server id. The server id is joined into the
		// WHERE clause, and entries that share it are all cleared together.
		SQLiteDatabase mDb = getWritableDatabase();

		return mDb.delete(PEDOMETER_TABLE_DELETE, PEDOMETER_KEY_DEL_SERVERID + "="
				+ item.getServerId(), null);

	}
	
	// ===============================================================
	// = Delete a pending update from the Pedometer Update Table
	// by client id =
	// ===============================================================
	public int deletePedoMeterUpdate(PedoSyncResponseEntity item) {

		// Removes the pending update by local client id and returns the number of entries removed,
		// either 0 or 1 because clientid is UNIQUE.
		SQLiteDatabase mDb = getWritableDatabase();

		int no = mDb.delete(PEDOMETER_TABLE_UPDATE, PEDOMETER_KEY_UPDATE_CLIENTID + "="
				+ item.getClientId(), null);
		
		MyLogger.println("Deleted no is===" + no+"====" + item.getClientId());
		
		return no;

	}
	
	/*************** SYNC **********************/

	public ArrayList<PedometerEntity> getPedometerForSync() {
		// Selects rows whose serverid equals 0. The text column turns the literal into '0' for the
		// comparison, so rows stored with a NULL serverid are not returned.
		try {
			SQLiteDatabase mDb = getWritableDatabase();

			String query2 = "SELECT " + PEDOMETER_KEY_ID + ","
					+ PEDOMETER_KEY_STEPS + "," + PEDOMETER_KEY_DISTANCE + ","
					+ PEDOMETER_KEY_PACE + "," + PEDOMETER_KEY_SPEED + ","
					+ PEDOMETER_KEY_CALORIE + "," + PEDOMETER_KEY_DATE
					+ " FROM " + PEDOMETER_TABLE + " WHERE "
					+ PEDOMETER_KEY_SERVERID + " = 0"+" ORDER BY "
					+ PEDOMETER_KEY_DATE + " DESC ";
			Cursor cursor1 = mDb.rawQuery(query2, null);
			MyLogger.println("Cursor fetched 1====" + cursor1+"=="+cursor1.getCount()+"====="+query2);
			ArrayList<PedometerEntity> pedometerList = null;

			if (cursor1 != null) {
				pedometerList = getPedometerEntity(cursor1);
				cursor1.close();
			}

			return pedometerList;

		} catch (SQLException e) {
			MyLogger.println("Exception in fetching===" + e);
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Returns the queued client/server id pairs, or null when the queue is empty, since
	 * getPedometerSyncResponse returns null for no rows.
	 */
	public ArrayList<PedoSyncResponseEntity> getPedometerSyncDelete() {
		try {
			SQLiteDatabase mDb = getWritableDatabase();

			String query2 = "SELECT " + PEDOMETER_KEY_DEL_CLIENTID + ","
					+ PEDOMETER_KEY_DEL_SERVERID
					+ " FROM " + PEDOMETER_TABLE_DELETE;
			
			
			Cursor cursor1 = mDb.rawQuery(query2, null);
			MyLogger.println("Cursor fetched 1==== deleted=="+cursor1+"==="+cursor1.getCount());
			ArrayList<PedoSyncResponseEntity> pedometerList = null;

			if (cursor1 != null) {
				pedometerList = getPedometerSyncResponse(cursor1);
				cursor1.close();
			}

			return pedometerList;

		} catch (SQLException e) {
			MyLogger.println("Exception in fetching===" + e);
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Unlike the other sync reads, returns an empty list, not null, when nothing is queued. null
	 * comes back only when an SQLException is caught.
	 */
	public ArrayList<PedometerEntity> getPedometerSyncUpdate() {
		
		ArrayList<PedometerEntity> pedoArray = new ArrayList<PedometerEntity>();
		try {
			SQLiteDatabase mDb = getWritableDatabase();

			String query2 = "SELECT " + PEDOMETER_KEY_DEL_CLIENTID + ","
					+ PEDOMETER_KEY_DEL_SERVERID
					+ " FROM " + PEDOMETER_TABLE_UPDATE;
			
			
			Cursor cursor1 = mDb.rawQuery(query2, null);
			MyLogger.println("Cursor fetched 1====" + cursor1);
			ArrayList<PedoSyncResponseEntity> pedometerList = null;

			if (cursor1 != null) {
				pedometerList = getPedometerSyncResponse(cursor1);
				cursor1.close();
			}

			// pedometerList is null when the update queue is empty, and then the loop is skipped.
			if(pedometerList!=null){
				
				for(PedoSyncResponseEntity pedo: pedometerList){
					String query1 = "SELECT * "
							+ " FROM " + PEDOMETER_TABLE + " WHERE "
							+ PEDOMETER_KEY_ID + " = " + pedo.getClientId();
					
					// SELECT * is needed here because getSinglePedometerEntity reads serverid at
					// index 8.
					Cursor c = mDb.rawQuery(query1, null);
					// A queued id whose row has since been deleted gives an empty cursor and null
					// here, so it is skipped but stays in the update queue.
					PedometerEntity pedoEntity = getSinglePedometerEntity(c);
					c.close();
					if(pedoEntity!=null){
						pedoArray.add(pedoEntity);
					}
				}
				
			}
			
			
			MyLogger.println("Pedolist size is== "+pedoArray.size());
			
			return pedoArray;

		} catch (SQLException e) {
			MyLogger.println("Exception in fetching===" + e);
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Counts queued deletions by loading every row and taking the cursor's row count. -1 means the
	 * cursor was null or an SQLException was caught, not an empty queue.
	 */
	public int getPedometerSyncDeleteCount() {
		try {
			SQLiteDatabase mDb = getWritableDatabase();

			String query2 = "SELECT " 
					+ " * FROM " + PEDOMETER_TABLE_DELETE;
			
			
			Cursor cursor1 = mDb.rawQuery(query2, null);
			MyLogger.println("Cursor fetched 1====" + cursor1);
			
			// -1 marks "count unavailable". An empty table gives 0.
			int no = -1;

			if (cursor1 != null) {
				no = cursor1.getCount();
				cursor1.close();
			}

			return no;

		} catch (SQLException e) {
			MyLogger.println("Exception in fetching===" + e);
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Counts every pedometer row the same way, with -1 for a null cursor or a caught SQLException.
	 */
	public int getPedometerCount() {
		try {
			SQLiteDatabase mDb = getWritableDatabase();

			String query2 = "SELECT " 
					+ " * FROM " + PEDOMETER_TABLE;
			
			
			Cursor cursor1 = mDb.rawQuery(query2, null);
			MyLogger.println("Cursor fetched 1====" + cursor1);
			
			int no = -1;

			if (cursor1 != null) {
				no = cursor1.getCount();
				cursor1.close();
			}

			return no;

		} catch (SQLException e) {
			MyLogger.println("Exception in fetching===" + e);
			e.printStackTrace();
		}
		return -1;
	}
}
