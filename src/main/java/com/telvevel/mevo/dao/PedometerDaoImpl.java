/*
 * Stores pedometer sessions in one SQLite table, one row per session, and reads them back. Each
 * row keeps the stop time in seconds, plus month-start and day-start keys derived from it for
 * grouping. Every reader builds its SQL by string concatenation, reads columns by fixed position
 * and maps each row into a PedoLogsDetail, an inner instance of PedoLogsEntity. insertPedoLog adds
 * a new row, or updates the row whose server id is already stored; new rows may also be posted to
 * Fitbit, and a sync record is queued when the caller asks for one. A single database handle,
 * taken in the constructor, serves every call, and several queries share the sql and sql1 fields.
 */
package com.telvevel.mevo.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.telvevel.mevo.fitapps.AppDataEntity;
import com.telvevel.mevo.fitapps.FitbitRequestInterface;
import com.telvevel.mevo.fitapps.FitbitRequestInterface.ProviderType;
import com.telvevel.mevo.model.AppSyncEntity;
import com.telvevel.mevo.model.PedoLogsEntity;
import com.telvevel.mevo.model.PedoLogsEntity.PedoLogsDetail;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.padometer.PedometerSettings;
import com.telvevel.mevo.padometer.preferences.AppSharedDataPedometer;
import com.telvevel.mevo.sync.AppSyncImpl;
import com.fenririx.appdashboard.IApiUpdater;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;

/**
 * Implements IApiUpdater only so it can hand itself to FitbitRequestInterface during
 * insertPedoLog; its onReponse callback is empty.
 */
public class PedometerDaoImpl implements IPedometerDao, IApiUpdater
{
	protected static final String PEDO_TABLE = "PedometerTable";

	// COLoumn Name

	protected static final String PEDO_ID_KEY = "_id";
	protected static final String PEDO_DATE = "pedodate";
	protected static final String PEDO_DATE_MONTH = "pedomonth";
	protected static final String PEDO_DATE_DAY = "pedoDay";
	protected static final String PEDO_STEPS = "pedosteps";
	protected static final String PEDO_DURATION = "pedoduration";
	protected static final String PEDO_CALORIES = "pedocalories";
	protected static final String PEDO_DISTANCE = "pedodistance";
	protected static final String PEDO_SERVERID = "severid";
	protected static final String PEDO_LOCATION_JSON = "location_json";
	protected static final String PEDO_STEP_DETAIL_JSON = "detail_json";
	protected static final String PEDO_STEP_STARTDATE = "startdate";
	protected static final String PEDO_STEP_ENDDATE = "enddate";
	protected static final String PEDO_STEP_TRACKING_MODE = "mode";
	protected static final String PEDO_STEP_TRACKING_PROVIDER = "provider";
	
	/**
	 * Every column except _id is declared as text, so numbers written through ContentValues are
	 * stored with text affinity. The readers use SELECT * and fixed positions 0 to 14 that follow
	 * this declaration order: 1 is pedodate, 3 steps, 4 duration, 5 calories, 6 distance, 8 server
	 * id and 12 end date. Inserting or reordering a column would shift every getXxx(index) call
	 * below. IF NOT EXISTS leaves an existing table's layout untouched.
	 */
	protected static final String CREATE_TABLE_PEDOMETER = "create table IF NOT EXISTS " + PEDO_TABLE
			+ "(_id integer primary key autoincrement , " + PEDO_DATE + "  text  null, " + PEDO_DATE_MONTH + "  text  null,  "
			+ PEDO_STEPS + "  text  null, " + PEDO_DURATION + "  text  null,"
			+ PEDO_CALORIES + "  text  null, " + PEDO_DISTANCE + "  text  null, "
			+ PEDO_DATE_DAY + "  text  null, " + PEDO_SERVERID + "  text  null, " + PEDO_LOCATION_JSON + "  text  null,"
					+ "" + PEDO_STEP_DETAIL_JSON + " text null,"+ PEDO_STEP_STARTDATE + " text null,"
							+ "" + PEDO_STEP_ENDDATE + " text null," + PEDO_STEP_TRACKING_MODE + " text  null,"+ PEDO_STEP_TRACKING_PROVIDER + " text null)";
	
	/**
	 * Needed by insertPedoLog for shared preferences, the Fitbit request, the user's email and the
	 * sync DAO.
	 */
	Context mContext;

	/**
	 * Taken once from DaoHandler in the constructor and used by every query; this class never
	 * closes it.
	 */
	private SQLiteDatabase db = null;

	DaoHandler daoHandler;

	/**
	 * Requires a Context that DaoHandler can use to supply the database, because db is fetched
	 * here and never refreshed.
	 */
	public PedometerDaoImpl(Context context)
	{
		this.mContext = context;
		daoHandler = DaoHandler.getInstance(context);
		db= daoHandler.getDB();
	}

	/**
	 * Instance fields assigned by getAllInitialStepWeeks, getAllPedoLogsPerDay, getPedoSummary and
	 * getLastSummary. getAllPedoLogs and the other readers declare locals with the same names,
	 * which shadow these fields.
	 */
	String sql1 = null, sql = null;

	/**
	 * Groups every row by its month-start key, newest month first, and returns one PedoLogsEntity
	 * per distinct month with that month's sessions attached, each month's sessions ordered by
	 * pedodate descending. Returns an empty list when the table is empty or a query throws.
	 */
	@Override
	public ArrayList<PedoLogsEntity> getAllPedoLogs()
	{

		ArrayList<PedoLogsEntity> ArrayPedoLogsEntity = new ArrayList<PedoLogsEntity>();
		Cursor cursor = null, monthCursor = null;
		try
		{

			// Each distinct month value becomes one outer iteration; the inner query then fetches
			// the rows for that month.
			String sql1 = "SELECT DISTINCT " + PEDO_DATE_MONTH + " from " + PEDO_TABLE + " ORDER BY " + PEDO_DATE_MONTH + " DESC";
			monthCursor = db.rawQuery(sql1, null);

			if (monthCursor == null)
				return ArrayPedoLogsEntity;
			monthCursor.moveToFirst();
			MyLogger.println("Count Value is = " + monthCursor.getCount());
			if (monthCursor.getCount() > 0)
			{
				
				for (int i = 0; i < monthCursor.getCount(); i++)
				{
					PedoLogsEntity pedoEntity= new PedoLogsEntity();
					pedoEntity.setMonthName(monthCursor.getString(0));
					// The month value is pasted into the SQL as a quoted literal, so it matches
					// the text form written by insertPedoLog.
					String sql = "SELECT * from " + PEDO_TABLE + " WHERE " + PEDO_DATE_MONTH + " =  '" + monthCursor.getString(0) + "' ORDER BY "
							+ PEDO_DATE + " DESC";

					MyLogger.println("get water added111 = " + sql);

					// The same cursor variable is reused for every month, so the previous month's
					// cursor is closed before being replaced; finally closes the last one.
					if (cursor != null)
						cursor.close();
					cursor = db.rawQuery(sql, null);

					if (cursor != null)
					{

						cursor.moveToFirst();
						MyLogger.println("get water added222 = " + sql);
						ArrayList<PedoLogsDetail> logs= new ArrayList<>();
						// A month with no matching rows still gets an entity, but
						// setPedoLogsDetail is never called for it.
						if (cursor.getCount() > 0)
						{

							MyLogger.println("get water added33333 ");
							
							for (int j = 0; j < cursor.getCount(); j++)
							{
								// PedoLogsDetail is an inner class, so it needs an enclosing
								// PedoLogsEntity instance to be created.
								PedoLogsDetail detail= pedoEntity.new PedoLogsDetail();
								detail.setId(cursor.getLong(0));
								detail.setStopTime(cursor.getLong(1));
								detail.setSteps(cursor.getInt(3));
								detail.setDuration(cursor.getLong(4));
								detail.setCalories(cursor.getFloat(5));
								detail.setDistance(cursor.getFloat(6));
								detail.setServerId(cursor.getLong(8));
								detail.setLocationJson(cursor.getString(9));
								detail.setStepDeetailJson(cursor.getString(10));
								detail.setStartTime(cursor.getLong(11));
								// Overwrites the stop time just read from column 1 with column 12;
								// insertPedoLog writes the same stop time to both columns.
								detail.setStopTime(cursor.getLong(12));
								detail.setTrackingType(cursor.getInt(13));
								detail.setTrackingProvider(cursor.getString(14));
								logs.add(detail);
								cursor.moveToNext();
							}

							pedoEntity.setPedoLogsDetail(logs);

						}
						
					}
					// Every month is added, including one whose inner cursor came back null.
					ArrayPedoLogsEntity.add(pedoEntity);
					monthCursor.moveToNext();
				}

			}
			

		}
		catch (Exception e)
		{
			MyLogger.println("Errorr on fatching = " + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null)
				cursor.close();
			if (monthCursor != null)
				monthCursor.close();
		}
		return ArrayPedoLogsEntity;
	}
	
	/**
	 * Returns the flat list of sessions whose pedodate lies between date[0] and date[1], both ends
	 * inclusive, newest first. An array with fewer than two elements throws inside the try, and
	 * the method then returns an empty list.
	 */
	@Override
	public ArrayList<PedoLogsDetail> getAllPedoLogs(long[] date)
	{

		ArrayList<PedoLogsDetail> logs= new ArrayList<>();
		Cursor cursor = null;
		try
		{

			String sql = "SELECT * from " + PEDO_TABLE + " WHERE " + PEDO_DATE + " >= '"  + date[0] + "' and "+ PEDO_DATE + " <= '" + date[1] + "' ORDER BY "
					+ PEDO_DATE + " DESC";

			MyLogger.println("get water added111 = " + sql);

			cursor = db.rawQuery(sql, null);

			if (cursor != null)
			{

				cursor.moveToFirst();
				MyLogger.println("get water added222 = " + sql);
				
				if (cursor.getCount() > 0)
				{
					MyLogger.println("get water added33333 ==" + cursor.getCount());
					
					for (int j = 0; j < cursor.getCount(); j++)
					{
						// A throwaway PedoLogsEntity is built for each row only so the inner
						// PedoLogsDetail can be created.
						PedoLogsEntity pedoEntity= new PedoLogsEntity();
						PedoLogsDetail detail= pedoEntity.new PedoLogsDetail();
						detail.setId(cursor.getLong(0));
						detail.setStopTime(cursor.getLong(1));
						detail.setSteps(cursor.getInt(3));
						detail.setDuration(cursor.getLong(4));
						detail.setCalories(cursor.getFloat(5));
						detail.setDistance(cursor.getFloat(6));
						detail.setServerId(cursor.getLong(8));
						detail.setLocationJson(cursor.getString(9));
						detail.setStepDeetailJson(cursor.getString(10));
						detail.setStartTime(cursor.getLong(11));
						detail.setStopTime(cursor.getLong(12));
						detail.setTrackingType(cursor.getInt(13));
						detail.setTrackingProvider(cursor.getString(14));
						logs.add(detail);
						cursor.moveToNext();
					}

					

				}
				
			}
			

		}
		catch (Exception e)
		{
			MyLogger.println("Errorr on fatching = " + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}
		return logs;
	}
	
	/**
	 * Returns every stored session as a flat list, newest pedodate first, or an empty list on
	 * failure.
	 */
	public ArrayList<PedoLogsDetail> getAllPedo()
	{

		ArrayList<PedoLogsDetail> logs= new ArrayList<>();
		Cursor cursor = null;
		try
		{

			String sql  = "SELECT * from " + PEDO_TABLE  + " ORDER BY "
					+ PEDO_DATE + " DESC";

			MyLogger.println("get water added111 = " + sql);

			cursor = db.rawQuery(sql, null);

			if (cursor != null)
			{

				cursor.moveToFirst();
				MyLogger.println("get water added222 = " + sql);
				
				if (cursor.getCount() > 0)
				{
					MyLogger.println("get water added33333 ==" + cursor.getCount());
					
					for (int j = 0; j < cursor.getCount(); j++)
					{
						PedoLogsEntity pedoEntity= new PedoLogsEntity();
						PedoLogsDetail detail= pedoEntity.new PedoLogsDetail();
						detail.setId(cursor.getLong(0));
						detail.setStopTime(cursor.getLong(1));
						detail.setSteps(cursor.getInt(3));
						detail.setDuration(cursor.getLong(4));
						detail.setCalories(cursor.getFloat(5));
						detail.setDistance(cursor.getFloat(6));
						detail.setServerId(cursor.getLong(8));
						detail.setLocationJson(cursor.getString(9));
						detail.setStepDeetailJson(cursor.getString(10));
						detail.setStartTime(cursor.getLong(11));
						detail.setStopTime(cursor.getLong(12));
						detail.setTrackingType(cursor.getInt(13));
						detail.setTrackingProvider(cursor.getString(14));
						logs.add(detail);
						cursor.moveToNext();
					}

					

				}
				
			}
			

		}
		catch (Exception e)
		{
			MyLogger.println("Errorr on fatching = " + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}
		return logs;
	}

	/**
	 * Same mapping as getAllPedo, but LIMIT 3 caps the result at the three rows that sort first by
	 * pedodate descending.
	 */
	public ArrayList<PedoLogsDetail> getFirst3Pedo()
	{

		ArrayList<PedoLogsDetail> logs= new ArrayList<>();
		Cursor cursor = null;
		try
		{

			String sql  = "SELECT * from " + PEDO_TABLE  + " ORDER BY "
					+ PEDO_DATE + " DESC LIMIT 3";

			MyLogger.println("get water added111 = " + sql);

			cursor = db.rawQuery(sql, null);

			if (cursor != null)
			{

				cursor.moveToFirst();
				MyLogger.println("get water added222 = " + sql);
				
				if (cursor.getCount() > 0)
				{
					MyLogger.println("get water added33333 ==" + cursor.getCount());
					
					for (int j = 0; j < cursor.getCount(); j++)
					{
						PedoLogsEntity pedoEntity= new PedoLogsEntity();
						PedoLogsDetail detail= pedoEntity.new PedoLogsDetail();
						detail.setId(cursor.getLong(0));
						detail.setStopTime(cursor.getLong(1));
						detail.setSteps(cursor.getInt(3));
						detail.setDuration(cursor.getLong(4));
						detail.setCalories(cursor.getFloat(5));
						detail.setDistance(cursor.getFloat(6));
						detail.setServerId(cursor.getLong(8));
						detail.setLocationJson(cursor.getString(9));
						detail.setStepDeetailJson(cursor.getString(10));
						detail.setStartTime(cursor.getLong(11));
						detail.setStopTime(cursor.getLong(12));
						detail.setTrackingType(cursor.getInt(13));
						detail.setTrackingProvider(cursor.getString(14));
						logs.add(detail);
						cursor.moveToNext();
					}

					

				}
				
			}
			

		}
		catch (Exception e)
		{
			MyLogger.println("Errorr on fatching = " + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}
		return logs;
	}

	
	/**
	 * Collects the week-start time for one session of each stored month, so the set holds at most
	 * one entry per month, and weeks that repeat collapse to one entry. Returns an empty set when
	 * there are no rows or a query fails.
	 */
	@Override
	public HashSet<Long> getAllInitialStepWeeks()
	{

		ArrayList<Long> ArrayEntity = new ArrayList<Long>();
		HashSet<Long> weeksSet = new HashSet<Long> ();
		Cursor cursor = null, monthCursor = null;
		try
		{

			// Assigns the shared sql1 field, not a local variable.
			sql1 = "SELECT DISTINCT " + PEDO_DATE_MONTH + " from " + PEDO_TABLE + " ORDER BY " + PEDO_DATE_MONTH + " ASC";
			monthCursor = db.rawQuery(sql1, null);

			if (monthCursor == null)
				return weeksSet;
			monthCursor.moveToFirst();
			MyLogger.println("get getAllInitialStepWeeks FIRST SIZE " + monthCursor.getCount());
			if (monthCursor.getCount() > 0)
			{
				
				for (int i = 0; i < monthCursor.getCount(); i++)
				{
					
					// Every row in this result has the same month value, so the ORDER BY ties and
					// SQLite decides which row comes first.
					sql = "SELECT * from " + PEDO_TABLE + " WHERE " + PEDO_DATE_MONTH + " =  '" + monthCursor.getString(0) + "' ORDER BY "
							+ PEDO_DATE_MONTH + " DESC";

					MyLogger.println("get getAllInitialStepWeeks 111 = " + sql);

					if (cursor != null)
						cursor.close();
					cursor = db.rawQuery(sql, null);

					if (cursor != null)
					{

						cursor.moveToFirst();
						MyLogger.println("get getAllInitialStepWeeks 222 = " + sql);
						
						if (cursor.getCount() > 0)
						{
							// Column 1 holds seconds, so it is multiplied by 1000 to give
							// Utils.getInitialTimeWeek milliseconds; 1700000000 seconds is passed
							// as 1700000000000 ms.
							Long weekTime = Utils.getInitialTimeWeek(cursor.getLong(1)*1000l);
							weeksSet.add(weekTime);
							
						}
						
					}
					monthCursor.moveToNext();
				}
				
				System.out.println("get getAllInitialStepWeeks SIZE = " + weeksSet.toString());

			}
			

		}
		catch (Exception e)
		{
			MyLogger.println("get getAllInitialStepWeeks Errorr on fatching = " + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null)
				cursor.close();
			if (monthCursor != null)
				monthCursor.close();
		}
		return weeksSet;
	}

	/**
	 * Looks up one session by its local _id and returns it fully mapped, or null when no row
	 * matches or the query throws.
	 */
	@Override
	public PedoLogsDetail getPedometer(long id)
	{
		Cursor cursor = null;
		try
		{

			// The numeric id is compared against a quoted literal; the INTEGER PRIMARY KEY
			// column's affinity lets '5' match row 5.
			String sql = "SELECT * from " + PEDO_TABLE + " WHERE " + PEDO_ID_KEY + " = '" + id + "'";

			MyLogger.println("get pedo added = " + sql);
			cursor = db.rawQuery(sql, null);

			if (cursor != null)
			{

				cursor.moveToFirst();
				

				if (cursor.getCount() > 0)
				{
					PedoLogsEntity entity= new PedoLogsEntity();
					PedoLogsDetail detail= entity.new PedoLogsDetail();
					detail.setId(cursor.getLong(0));
					detail.setStopTime(cursor.getLong(1));
					detail.setSteps(cursor.getInt(3));
					detail.setDuration(cursor.getLong(4));
					detail.setCalories(cursor.getFloat(5));
					detail.setDistance(cursor.getFloat(6));
					detail.setServerId(cursor.getLong(8));
					detail.setLocationJson(cursor.getString(9));
					detail.setStepDeetailJson(cursor.getString(10));
					detail.setStartTime(cursor.getLong(11));
					detail.setStopTime(cursor.getLong(12));
					detail.setTrackingType(cursor.getInt(13));
					detail.setTrackingProvider(cursor.getString(14));

					return detail;

				}
				
			}
			

		}
		catch (Exception e)
		{
			MyLogger.println("Errorr on fatching food= " + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}
		return null;
	}

	// One entry per distinct day: the first row stored for that day
	@Override
	public ArrayList<PedoLogsDetail> getAllPedoLogsPerDay()
	{

		// Unlike the other list readers, this one returns null rather than an empty list when the
		// table is empty, the cursor is null or a query throws; callers must check for null.
		ArrayList<PedoLogsDetail> logsList = new ArrayList<PedoLogsDetail>();
		Cursor cursor = null, dayCursor = null;
		try
		{

			// Distinct day-start keys, newest day first, drive one lookup per day.
			sql1 = "SELECT DISTINCT " + PEDO_DATE_DAY + " from " + PEDO_TABLE + " ORDER BY " + PEDO_DATE_DAY + " DESC";
			dayCursor = db.rawQuery(sql1, null);

			// Returning from inside the try still runs finally, so any cursor already opened is
			// closed.
			if (dayCursor == null)
				return null;
			dayCursor.moveToFirst();
			MyLogger.println("get water added FIRST SIZE " + dayCursor.getCount());
			if (dayCursor.getCount() > 0)
			{
				
				for (int i = 0; i < dayCursor.getCount(); i++)
				{
					// The ORDER BY on the day column ties for every row of the same day, so which
					// row is mapped is left to SQLite.
					sql = "SELECT * from " + PEDO_TABLE + " WHERE " + PEDO_DATE_DAY + " =  '" + dayCursor.getString(0) + "' ORDER BY "
							+ PEDO_DATE_DAY + " DESC";

					MyLogger.println("get water added111 = " + sql);

					if (cursor != null)
						cursor.close();
					cursor = db.rawQuery(sql, null);

					if (cursor != null)
					{

						cursor.moveToFirst();
						MyLogger.println("get water added222 = " + sql);
						
						if (cursor.getCount() > 0)
						{
							MyLogger.println("get water added33333 ");
							
								// Only the cursor's first row is mapped; the day's other sessions
								// are skipped.
								PedoLogsEntity pedoEntity= new PedoLogsEntity();
								PedoLogsDetail detail= pedoEntity.new PedoLogsDetail();
								detail.setId(cursor.getLong(0));
								detail.setStopTime(cursor.getLong(1));
								detail.setSteps(cursor.getInt(3));
								detail.setDuration(cursor.getLong(4));
								detail.setCalories(cursor.getFloat(5));
								detail.setDistance(cursor.getFloat(6));
								detail.setServerId(cursor.getLong(8));
								detail.setLocationJson(cursor.getString(9));
								detail.setStepDeetailJson(cursor.getString(10));
								detail.setStartTime(cursor.getLong(11));
								detail.setStopTime(cursor.getLong(12));
								detail.setTrackingType(cursor.getInt(13));
								detail.setTrackingProvider(cursor.getString(14));
								logsList.add(detail);

						}
						
					}
					dayCursor.moveToNext();
				}
				System.out.println("waTER LIST SIZE = " + logsList.size());

			}
			else
				return null;
			

		}
		catch (Exception e)
		{
			MyLogger.println("Errorr on fatching = " + e.getMessage());
			e.printStackTrace();
			// An exception yields null, not the partial list gathered so far.
			return null;
		}
		finally
		{
			if (cursor != null)
				cursor.close();
			if (dayCursor != null)
				dayCursor.close();
		}
		return logsList;
	}

	/**
	 * Writes one session. The stop time is taken to be in seconds, since getMonthDate and
	 * getDateDay multiply it by 1000. The return value is the new row id (or -1 on insert failure)
	 * when the session is new, and the count of updated rows when its server id is already stored.
	 * A sync record is queued only when syncSever is true.
	 */
	@Override
	public long insertPedoLog(PedoLogsDetail entity,boolean syncSever)
	{
		ContentValues values = new ContentValues();
		
		// The stop time is stored in pedodate, which the range and ordering queries use, and again
		// in enddate further down.
		values.put(PEDO_DATE, entity.getStopTime()); 

			// Derives the grouping keys from the stop time in the device's default time zone. A
			// stop at 14:30:15 on the 17th gives a day key 52215 seconds earlier
			// (14*3600+30*60+15), and a month key at midnight on the 1st, 16*86400+52215 = 1434615
			// seconds earlier when no daylight-saving change falls in between.
			long date_month =getMonthDate(entity.getStopTime());
			long dateDay =getDateDay(entity.getStopTime());
			MyLogger.println("Water Detail is == " + date_month+"====="+entity.getStopTime());
		values.put(PEDO_DATE_MONTH, date_month); 
		
		values.put(PEDO_DATE_DAY, dateDay); 
		
		
		
		values.put(PEDO_STEPS, entity.getSteps());
		values.put(PEDO_DURATION, entity.getDuration());
		values.put(PEDO_CALORIES, entity.getCalories());
		values.put(PEDO_DISTANCE, entity.getDistance());
		values.put(PEDO_LOCATION_JSON, entity.getLocationJson());
		values.put(PEDO_STEP_DETAIL_JSON, entity.getStepDeetailJson());
		values.put(PEDO_STEP_STARTDATE, entity.getStartTime());
		values.put(PEDO_STEP_ENDDATE, entity.getStopTime());
		values.put(PEDO_STEP_TRACKING_MODE, entity.getTrackingType());
		values.put(PEDO_STEP_TRACKING_PROVIDER, entity.getTrackingProvider());

		// A zero server id leaves the column unset, so the row stays unmatched by isExist and by
		// the server-id update below.
		if (entity.getServerId() != 0)
			values.put(PEDO_SERVERID, entity.getServerId() + "");
		
		long alarmId=0, localId=0;
		// isExist returns false for server id 0 and when its own query fails, so both cases take
		// the insert path.
		if(!isExist(entity.getServerId()))
		{
			MyLogger.println("Inside Pedo doest not exist"+entity.getServerId());
			
			// Sets no _id, so the autoincrement key gives the new row a fresh id.
			alarmId = db.insertWithOnConflict(PEDO_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
			localId = alarmId;
		
			// Fitbit posting happens only after a successful insert, never on the update path.
			if(alarmId>0)
			{
				try
				{
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					// The Fitbit entry is dated with today's date from the device clock, not the
					// session's stop time; startTime and endTime carry the session's own times.
					String date=sdf.format(Calendar.getInstance().getTime());
					AppDataEntity mEntity=new AppDataEntity();
					AppSharedDataPedometer sharedData=new AppSharedDataPedometer(mContext);
					PedometerSettings mPedometerSettings=new PedometerSettings(sharedData);
					mEntity.date=date;
					mEntity.distance=entity.getDistance();
					mEntity.manualCalories=(int) entity.getCalories();
					mEntity.steps=entity.getSteps();
					mEntity.startTime=entity.getStartTime();
					mEntity.endTime=entity.getStopTime();
		
					// Walking (2) and running (1) sessions are posted to Fitbit automatically
					
					if(sharedData.getExerciseType()==2)
					{
						// The exercise type comes from the pedometer shared preferences, not from
						// the entity; any value other than 1 or 2 posts nothing.
						mEntity.activityName=ProviderType.WALK;
						new FitbitRequestInterface(mContext, this).PostAutomatic(mEntity);	
					}
					else if(sharedData.getExerciseType()==1)
					{
						mEntity.activityName=ProviderType.RUN;
						new FitbitRequestInterface(mContext, this).PostAutomatic(mEntity);	
					}
				
	
				
				}
				catch(Exception e)
				{
					// A failure while posting is logged and swallowed, so the row already written
					// stays and the method goes on to the sync step.
					MyLogger.println("Excepitn in steps connect == "+e.getMessage());
				}
			}
		}
		else
		{
			// When a row with this server id already exists, it is updated in place. alarmId then
			// holds the number of rows changed, not a row id, and that count is what the caller
			// receives. The sync record gets the _id of the updated row.
			alarmId = db.update(PEDO_TABLE, values, PEDO_SERVERID + "='" + entity.getServerId()+"'",null);
			localId = DatabaseUtils.longForQuery(db, "SELECT " + PEDO_ID_KEY + " FROM " + PEDO_TABLE + " WHERE " + PEDO_SERVERID + "=?", new String[]{entity.getServerId()+""});
		}
		
		MyLogger.println("Pedo Added =" + entity.getServerId());
		// The sync record is built on both paths, marked as an insert for the pedometer module and
		// keyed by the local row id, but it is only stored when syncSever is true.
		AppSyncEntity syncEntity = new AppSyncEntity();

		syncEntity.setEmail(UserDetailEntity.getInstance(mContext).getEmail());
		syncEntity.setLocalId(localId);
		syncEntity.setModuleName(AppConstants.SYNC_MODULE_PEDOMETER);
		syncEntity.setOperationType(AppConstants.OPERATION_TYPE_INSERT);
	
		if(syncSever)
		{
			long sync= new AppSyncImpl(mContext).insertSyncingData(syncEntity);
	
			MyLogger.println("Sync Pedo inserted = " + sync);
		}
		// On the update path this is the number of rows changed, so a caller cannot treat it as a
		// row id in every case.
		return alarmId;
	}
	/**
	 * Tells whether any row carries this server id. Zero is never treated as a stored id, and a
	 * query error also reports false.
	 */
	public boolean isExist(long serverId)
	{ 
		if(serverId==0)
			return false;
		
		Cursor cursor=null;
			try
			{
				// The id is compared as a quoted literal, which matches the string form written by
				// insertPedoLog and by updateServerId through the column's text affinity.
				cursor=db.query(PEDO_TABLE, null, PEDO_SERVERID + "='" + serverId+"'", null,null,null,null);
				
				if(cursor==null)
				{
					return false;
				}
				else if(cursor.getCount()>0)
				{
					// Each exit closes the cursor itself, because there is no finally block here.
					cursor.close();
					return true;
				}
				cursor.close();
		
			}
			catch(Exception e)
			{
				
				MyLogger.println("is Synced dta ==="+e.getMessage());
				if(cursor!=null)
					cursor.close();
			}
		return false;
	}
	/**
	 * Returns the local midnight of the first day of the month containing the given seconds
	 * timestamp, again in seconds; the division by 1000 is exact because milliseconds are zeroed
	 * first.
	 */
	public long getMonthDate(long date)
	{
		Calendar calDate = Calendar.getInstance();
		calDate.setTimeInMillis(date*1000l);
		calDate.set(Calendar.DAY_OF_MONTH, 1);
		
		calDate.set(Calendar.HOUR_OF_DAY, 0);
		calDate.set(Calendar.MINUTE, 0);
		calDate.set(Calendar.SECOND, 0);
		calDate.set(Calendar.MILLISECOND, 0);

	

		return calDate.getTimeInMillis()/1000l;
	}

	/**
	 * Static, so other classes can compute the same day key that insertPedoLog stores and that
	 * isPedoExist, getPedoSteps and getPedoSummary look up. Seconds in, local midnight of that day
	 * in seconds out; 14:30:15 comes back as 00:00:00 of the same day.
	 */
	public static long getDateDay(long date)
	{
		Calendar calDate = Calendar.getInstance();
		calDate.setTimeInMillis(date*1000l);
		
		
		calDate.set(Calendar.HOUR_OF_DAY, 0);
		calDate.set(Calendar.MINUTE, 0);
		calDate.set(Calendar.SECOND, 0);
		calDate.set(Calendar.MILLISECOND, 0);

	

		return calDate.getTimeInMillis()/1000l;
	}
	

	/**
	 * Rewrites only the location JSON and step detail JSON of the row with this _id, leaving
	 * totals and times untouched. Returns the number of rows changed, which is 0 when the id is
	 * unknown.
	 */
	@Override
	public long updatePedoDetail(PedoLogsDetail detail)
	{
		long count=0;
		
		ContentValues values = new ContentValues();
		values.put(PEDO_LOCATION_JSON, detail.getLocationJson());
		values.put(PEDO_STEP_DETAIL_JSON, detail.getStepDeetailJson());
		count=db.update(PEDO_TABLE, values, PEDO_ID_KEY + "='" + detail.getId()+"'",null);

		return count;
	}

	/**
	 * The argument must be a day key as produced by getDateDay, since it is matched exactly
	 * against pedoDay. Returns the _id of the first matching row, or 0 when there is none or the
	 * query fails.
	 */
	@Override
	public long isPedoExist(long date)
	{
		Cursor cursor=null;
		try
		{
			cursor=db.query(PEDO_TABLE, null, PEDO_DATE_DAY + "='" + date+"'", null,null,null,null);
			
			if(cursor==null)
			{
				return 0l;
			}
			else if(cursor.getCount()>0)
			{
				cursor.moveToFirst();
				long id=cursor.getLong(0);
				cursor.close();
				return id;
			}
			cursor.close();	
		}
		catch(Exception e)
		{
			if(cursor!=null)
				cursor.close();
		}
		return 0l;
	}

	/**
	 * Returns the step count of the first row stored for that day key, not a total across the
	 * day's sessions; use getPedoSummary for sums. Returns 0 when nothing matches.
	 */
	@Override
	public long getPedoSteps(long date)
	{
		long steps=0;
		Cursor cursor=null;
		try
		{
			cursor=db.query(PEDO_TABLE, null, PEDO_DATE_DAY + "='" + date+"'", null,null,null,null);
			
			if(cursor==null)
			{
				return steps;
			}
			else if(cursor.getCount()>0)
			{
				cursor.moveToFirst();
				// Column 3 is the steps column; the text value is converted on read.
				steps=cursor.getLong(3);
				cursor.close();
				return steps;
			}
			cursor.close();	
		}
		catch(Exception e)
		{
			if(cursor!=null)
				cursor.close();
		}
		return 0l;
	}

	/**
	 * Sums steps, duration, calories and distance over every session whose day key equals the
	 * given value. For two sessions of 1200 and 800 steps the result holds 2000 steps. Returns a
	 * detail with zero totals when no rows match, and null if the query throws.
	 */
	@Override
	public PedoLogsDetail getPedoSummary(long date)
	{
		PedoLogsDetail pedoDetail = null;
		Cursor cursor = null;
		try
		{
			// Created before the query, so a day with no rows still returns this object with zero
			// totals rather than null.
			pedoDetail= new PedoLogsEntity().new PedoLogsDetail();

			sql = "SELECT * from " + PEDO_TABLE + " WHERE " + PEDO_DATE_DAY + " =  '" + date + "' ORDER BY "
					+ PEDO_DATE_DAY + " DESC";

			MyLogger.println("get water added111 = " + sql);

			cursor = db.rawQuery(sql, null);

			if (cursor != null)
			{

				cursor.moveToFirst();
				MyLogger.println("get water added222 = " + sql);
				
				if (cursor.getCount() > 0)
				{
					long duration=0l;
					int stpCount=0;
					float cook=0,distance=0;
					MyLogger.println("get water added33333 "+cursor.getColumnCount());
					// Stop time is taken from the first row only, before the loop advances the
					// cursor.
					pedoDetail.setStopTime(cursor.getLong(12));
					// Counters start at zero on each call; nothing is carried over between days.
					for (int j = 0; j < cursor.getCount(); j++)
					{
						stpCount+=cursor.getInt(3);
						duration+=cursor.getLong(4);
						cook+=cursor.getFloat(5);
						distance+=cursor.getFloat(6);
						cursor.moveToNext();
					}
					pedoDetail.setSteps(stpCount);
					pedoDetail.setDuration(duration);
					pedoDetail.setCalories(cook);
					pedoDetail.setDistance(distance);
				}
			}
			
			return pedoDetail;
		}
		catch (Exception e)
		{
			MyLogger.println("Errorr on fatching = " + e.getMessage());
			e.printStackTrace();
			return null;
		}
		finally
		{
			if(cursor!=null){
				cursor.close();
					
			}
		}
		
	}

	/**
	 * Picks one session by label: "Last Run" is the mode 1 row with the newest day key, "Last
	 * Cycling" the mode 3 row with the newest day key, and "Best Run" the mode 1 row with the
	 * greatest distance; labels match case-insensitively. A null mode throws inside the try and
	 * gives null, and no matching row gives an empty detail.
	 */
	@Override
	public PedoLogsDetail getLastSummary(String mode)
	{
		PedoLogsDetail pedoDetail = null;
		Cursor cursor = null;
		try
		{
			pedoDetail= new PedoLogsEntity().new PedoLogsDetail();

			if(mode.equalsIgnoreCase("Last Run"))
			{
				sql = "SELECT * from " + PEDO_TABLE + " where "+PEDO_STEP_TRACKING_MODE+" = '1'  ORDER BY " + PEDO_DATE_DAY + " DESC LIMIT 1";
			}
			else if(mode.equalsIgnoreCase("Last Cycling"))
			{
				sql = "SELECT * from " + PEDO_TABLE + " where "+PEDO_STEP_TRACKING_MODE+" = '3'  ORDER BY " + PEDO_DATE_DAY + " DESC LIMIT 1";
			}else if(mode.equalsIgnoreCase("Best Run"))
			{
				// Distance is stored as text, so it is cast to REAL for a numeric order; as text,
				// "9.5" would sort above "12.0".
				sql = "SELECT * from " + PEDO_TABLE + " where "+PEDO_STEP_TRACKING_MODE+" = '1'  ORDER BY CAST(" + PEDO_DISTANCE + " AS REAL) DESC LIMIT 1";
			}
			MyLogger.println("getLastSummary water added111 = " + sql);

			cursor = db.rawQuery(sql, null);

			if (cursor != null)
			{

				cursor.moveToFirst();
				
				MyLogger.println("getLastSummary water added222 = " + sql);
				
				if (cursor.getCount() > 0)
				{
					MyLogger.println("getLastSummary water added33333 ");
					pedoDetail.setId(cursor.getLong(0));
					pedoDetail.setStopTime(cursor.getLong(1));
					pedoDetail.setSteps(cursor.getInt(3));
					pedoDetail.setDuration(cursor.getLong(4));
					pedoDetail.setCalories(cursor.getFloat(5));
					pedoDetail.setDistance(cursor.getFloat(6));
					pedoDetail.setServerId(cursor.getLong(8));
					pedoDetail.setLocationJson(cursor.getString(9));
					pedoDetail.setStepDeetailJson(cursor.getString(10));
					pedoDetail.setStartTime(cursor.getLong(11));
					pedoDetail.setStopTime(cursor.getLong(12));
					pedoDetail.setTrackingType(cursor.getInt(13));
					pedoDetail.setTrackingProvider(cursor.getString(14));
					
				}
			}
			// When no row matched, the detail is returned with default values instead of null.
			return pedoDetail;
		}
		catch (Exception e)
		{
			MyLogger.println("Errorr getLastSummary on fatching = " + e.getMessage());
			e.printStackTrace();
			return null;
		}
		finally
		{
			if(cursor!=null){
				cursor.close();
					
			}
		}
		
		
	}

	/**
	 * Fitbit responses delivered to this DAO are discarded.
	 */
	@Override
	public void onReponse(String response)
	{
	}

	/**
	 * Adds up the distance of GPS-tracked sessions whose pedodate lies in the pair from
	 * Utils.getDatePair: lower bound inclusive, upper bound exclusive. Returns 0 on failure.
	 */
	public long getTodayTotalDistance(long time)
	{
		long[] dateLong=Utils.getDatePair(time);
		PedoLogsDetail pedoDetail = null;
		pedoDetail= new PedoLogsEntity().new PedoLogsDetail();
		Cursor cursor = null;
		try
		{

			// Only rows whose provider is exactly 'GPS' are counted; rows tracked any other way
			// are left out of this total and of the totals below.
			String sql = "SELECT SUM("+PEDO_DISTANCE+")  from " + PEDO_TABLE + "  WHERE "+ PEDO_DATE + " >= '" + dateLong[0] + "' and " + PEDO_DATE + " < '" + dateLong[1]+"' and "+PEDO_STEP_TRACKING_PROVIDER+" = 'GPS'";

			System.out.println("Distance data is == " + sql);
			cursor = db.rawQuery(sql, null);
			
			if (cursor != null)
			{

				cursor.moveToFirst();
				
				System.out.println("<<<< getTodayTotalSteps data of band by date 2222 : " + cursor);

				// An aggregate query always returns one row, so this check passes even when no
				// session matched.
				if (cursor.getCount() > 0)
				{
					long totalDistance=0l;
					
					// The sum is read as a long, so any fraction is dropped: sessions of 2.4 and
					// 1.9 give 4.3, returned as 4.
					totalDistance= cursor.getLong(0);
					
					return totalDistance;
				}
			}
		}
		catch (Exception e)
		{
			MyLogger.println("<<<< getting data of band by date 2222 exc : " + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null)
				cursor.close();

		}
		return 0l;
	
	}

	/**
	 * Same as getTodayTotalDistance but over all GPS sessions with no date bound, with the
	 * fraction dropped the same way.
	 */
	public long getTotalDistance()
	{
		Cursor cursor = null;
		try
		{

			String sql = "SELECT SUM("+PEDO_DISTANCE+")  from " + PEDO_TABLE + "  WHERE "+PEDO_STEP_TRACKING_PROVIDER+" = 'GPS'";

			System.out.println("Distance data is == " + sql);
			cursor = db.rawQuery(sql, null);
			
			if (cursor != null)
			{

				cursor.moveToFirst();
				
				System.out.println("<<<< getTodayTotalSteps data of band by date 2222 : " + cursor);

				if (cursor.getCount() > 0)
				{
					long totalDistance=0l;
					
					totalDistance= cursor.getLong(0);
					
					return totalDistance;
				}
			}
		}
		catch (Exception e)
		{
			MyLogger.println("<<<< getting data of band by date 2222 exc : " + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null)
				cursor.close();

		}
		return 0l;
	}

	
	/**
	 * Total duration over all GPS sessions, in whatever unit insertPedoLog stored; 0 on failure.
	 */
	public long getTotalDuration()
	{
		Cursor cursor = null;
		try
		{

			String sql = "SELECT SUM("+PEDO_DURATION+")  from " + PEDO_TABLE + "  WHERE "+PEDO_STEP_TRACKING_PROVIDER+" = 'GPS'";

			System.out.println("Duration data is == " + sql);
			cursor = db.rawQuery(sql, null);
			
			if (cursor != null)
			{

				cursor.moveToFirst();
				
				System.out.println("<<<< getTodayTotalSteps data of band by date 2222 : " + cursor);

				if (cursor.getCount() > 0)
				{
					long totalDuration=0l;
					
					totalDuration= cursor.getLong(0);
					
					return totalDuration;
				}
			}
		}
		catch (Exception e)
		{
			MyLogger.println("<<<< getting data of band by date 2222 exc : " + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null)
				cursor.close();

		}
		return 0l;
	}
	/**
	 * Number of GPS-tracked sessions stored; Count(*) yields 0, not null, when none match.
	 */
	public long getTotalCount()
	{
		Cursor cursor = null;
		try
		{

			String sql = "SELECT Count(*)  from " + PEDO_TABLE + "  WHERE "+PEDO_STEP_TRACKING_PROVIDER+" = 'GPS'";

			System.out.println("Duration data is == " + sql);
			cursor = db.rawQuery(sql, null);
			
			if (cursor != null)
			{

				cursor.moveToFirst();
				
				System.out.println("<<<< getTodayTotalSteps data of band by date 2222 : " + cursor);

				if (cursor.getCount() > 0)
				{
					long totalCount=0l;
					
					totalCount= cursor.getLong(0);
					
					return totalCount;
				}
			}
		}
		catch (Exception e)
		{
			MyLogger.println("<<<< getting data of band by date 2222 exc : " + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null)
				cursor.close();

		}
		return 0l;
	}
	/**
	 * Total calories over all GPS sessions, read as a long, so 120.7 plus 80.6 comes back as 201.
	 */
	public long getTotalCalories()
	{
		Cursor cursor = null;
		try
		{

			String sql = "SELECT SUM("+PEDO_CALORIES+")  from " + PEDO_TABLE + "  WHERE "+PEDO_STEP_TRACKING_PROVIDER+" = 'GPS'";

			System.out.println("Duration data is == " + sql);
			cursor = db.rawQuery(sql, null);
			
			if (cursor != null)
			{

				cursor.moveToFirst();
				
				System.out.println("<<<< getTodayTotalSteps data of band by date 2222 : " + cursor);

				if (cursor.getCount() > 0)
				{
					long totalCalories=0l;
					
					totalCalories= cursor.getLong(0);
					
					return totalCalories;
				}
			}
		}
		catch (Exception e)
		{
			MyLogger.println("<<<< getting data of band by date 2222 exc : " + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null)
				cursor.close();

		}
		return 0l;
	}

	/**
	 * Attaches a server id to the row with local id localID, after which isExist and the update
	 * path of insertPedoLog can find it by that id. Returns the number of rows changed.
	 */
	public long updateServerId(long localID,long serverid)
	{
		ContentValues mValues = new ContentValues();
		mValues.put(PEDO_SERVERID, serverid);

		long updResult = db.update(PEDO_TABLE, mValues, PEDO_ID_KEY + "='" + localID+"'", null);
		MyLogger.println("pedo = Updated server id = " + localID + "==="+serverid + "==="+updResult);
		
		return updResult;
	}
	/**
	 * Deletes every row carrying this server id and returns how many were removed. The value is
	 * compared unquoted here, unlike isExist.
	 */
	public int deleteSyncedPedo(long serverid)
	{
		return db.delete(PEDO_TABLE, PEDO_SERVERID + "=" + serverid, null);
	}

	/**
	 * Deletes the row with this local _id; returns 1 when it existed and 0 otherwise.
	 */
	public int deleteData(long localId)
	{
		return db.delete(PEDO_TABLE, PEDO_ID_KEY + "=" + localId, null);
	}
}
