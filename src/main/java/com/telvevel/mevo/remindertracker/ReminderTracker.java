/*
 * Stores reminder records through ReminderDaoImpl and converts between their stored hour, minute
 * and date fields and millisecond times. On the way in, validateReminderData splits
 * starttimemillis and endtimemillis into calendar fields and fills null strings with defaults, and
 * only then does the DAO insert or update run. On the way out, starttimemillis and endtimemillis
 * are rebuilt from the stored fields against today's date; WORKOUT entries instead take their
 * stored start date and are sorted by start time. Module-wide on/off flags and the shared water
 * interval live in ReminderPreference, while per-submodule status is written through the DAO.
 * Enabling passes the matching reminders through setReminderTime and setAlarm; disabling and
 * deleting pass them to cancelAlarm before any rows are removed.
 */
package com.telvevel.mevo.remindertracker;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.telvevel.mevo.dao.ReminderDaoImpl;
import com.fenririx.apputil.MyLogger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

/**
 * Needs a Context, which is kept for ReminderPreference, the DAO it creates and the system alarm
 * service.
 */
public class ReminderTracker {
	
	private Context mContext;
	private ReminderDaoImpl reminderDao;
	/**
	 * Module codes compared against remindermodtype. WEIGHT_REMINDER and WEATHER_NOTIFICATION,
	 * further down, are also handled as modules by enableDisableReminderModule.
	 */
	public static final int CALORIE_TRACKER = 1 ;
	public static final int WATER = 2 ;
	public static final int MEALPLAN = 3 ;
	public static final int WORKOUT = 4;
	public static final int WEIGHT_TRACKER = 5 ;
	public static final int STEPS = 6 ;
	public static final int STEPS_COPMPLETEDAILY = 7 ;
	public static final int STEPS_CONGRATS = 8 ;

	public static final int CALORIE_BREAKFAST = 9 ;
	public static final int CALORIE_LUNCH = 10 ;
	public static final int CALORIE_DINNER = 11 ;
	public static final int CALORIE_SNACKS = 12 ;
	public static final int CALORIE_BEVERAGES= 13 ;

	public static final int MEALPLAN_BREAKFAST = 14;
	public static final int MEALPLAN_LUNCH = 15 ;
	public static final int MEALPLAN_DINNER = 16 ;
	public static final int MEALPLAN_SNACKS = 17 ;

	public static final int WEATHER_NOTIFICATION =  18 ;
	public static final int WEATHER_MORNING =  19 ;
	public static final int WEATHER_EVENING =  20 ;

	public static final int WEIGHT_REMINDER =  21 ;
	public static final int WEIGHT_EVERYDAY =  22 ;
	public static final int WEIGHT_THREE_DAYS =  23 ;
	public static final int WEIGHT_WEEK =  24 ;
	public static final int WEIGHT_FOUTEEN_DAYS =  25 ;
	public static final int WEIGHT_THIRTY_DAYS =  26 ;

	public static final long TIMESTAMPSUN=1463313600000L;
	public static final long TIMESTAMPMON=1463400000000L;
	public static final long TIMESTAMPTUE=1463486400000L;
	public static final long TIMESTAMPWED=1463572800000L;
	public static final long TIMESTAMPTHU=1463659200000L;
	public static final long TIMESTAMPFRI=1463745600000L;
	public static final long TIMESTAMPSAT=1463832000000L;


	/**
	 * DAILY is the repeat mode validateReminderData assigns when reminder_isrepeat is null.
	 */
	public static final String DAILY =  "daily";
	public static final String WEEKLY =  "weekly";

	public static final String AFTERTHREE_DAYS =  "threedays";
	public static final String FOURTEEN_DAYS =  "fourteendays";
	public static final String THIRTY_DAYS =  "thirtydays";

	/**
	 * Fetched lazily on the first setAlarmForService call and reused on later calls.
	 */
	AlarmManager alarmManager = null;

	public ReminderTracker(Context context) {
		mContext = context;
		reminderDao = new ReminderDaoImpl(mContext);
	}
	
	
	/**
	 * Each bean is validated (changed in place) and inserted in list order, and
	 * reScheduleAllAlarms runs once after all inserts. An empty list inserts nothing but still
	 * reaches reScheduleAllAlarms.
	 */
	public void setReminder(ArrayList<ReminderBean> list){
		
		for(int i=0;i<list.size();i++){
			ReminderBean bean = list.get(i);
			bean = validateReminderData(bean);
			reminderDao.insertReminderList(bean);
		}
		
		reScheduleAllAlarms();
	}
	
	
	/**
	 * After inserting, every stored row of the same module and submodule is reloaded. For each row
	 * its time is rebuilt, but setAlarm receives the inserted bean with its _id overwritten by
	 * that row's _id. With two matching rows, setAlarm runs twice and bean ends holding the second
	 * row's _id.
	 */
	public void setReminder(ReminderBean bean){
		bean = validateReminderData(bean);
		reminderDao.insertReminderList(bean);

		ArrayList<ReminderBean> reminders = getReminderListByModuleSubmodule(bean.remindermodtype , bean.remindersubmodtype);
		ReminderBean reminder = null;
		for(int i=0;i<reminders.size();i++){
			reminder = reminders.get(i);
			reminder = setReminderTime(reminder);
			bean._id = reminder._id;
			setAlarm(bean);
		}
	}
	
	public void updateReminder(ReminderBean reminder)
	{
		// The bean's hour, minute and default fields are filled in from its millisecond times
		// and stored before the alarm is set.
		reminder = validateReminderData(reminder);
		// The DAO update runs before setAlarm, so the stored row already carries the hour, minute
		// and date fields derived above.
		reminderDao.updateSubModuleReminderTime(reminder);
		reminder = setAlarm(reminder);
	}
	
	
	public ReminderBean getReminderDetailById(long id){
		return reminderDao.getReminderDetail(id);
	}

	/**
	 * Delegates to the DAO's time-based lookup. Unlike the other list getters, it does not fill
	 * waterhours or recompute the millisecond times.
	 */
	public ArrayList<ReminderBean> getReminderList(int remindermodtype, int remindersubmodtype){
		return reminderDao.getReminderDetailByTime(remindermodtype, remindersubmodtype);
	}


	/**
	 * Start time is today at reminderhour:reminderminute, with seconds and milliseconds kept from
	 * the current clock. For example, a row stored as 7:30 and read at 14:05:12 gets today 7:30:12
	 * plus the current milliseconds. End time uses the stored end day, month and year at the same
	 * hour and minute.
	 */
	public ArrayList<ReminderBean> getReminderListByModule(int remindermodtype){

		ArrayList<ReminderBean> reminderlist = reminderDao.getReminderDetailByModule(remindermodtype);

		for (int i = 0; i<reminderlist.size(); i++){

			// Water rows all get the single interval held in ReminderPreference, overwriting
			// whatever waterhours the DAO row carried.
			if (remindermodtype == ReminderTracker.WATER){
				reminderlist.get(i).waterhours = ReminderPreference.getInstance(mContext).getwaterhours();
			}

			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.HOUR_OF_DAY, reminderlist.get(i).reminderhour);
			calendar.set(Calendar.MINUTE, reminderlist.get(i).reminderminute);

			if (reminderlist.get(i).remindermodtype == ReminderTracker.WORKOUT) {
				// The stored month goes straight into Calendar.MONTH, which is zero-based. This
				// matches validateReminderData, which stores calendar.get(Calendar.MONTH).
				calendar.set(Calendar.DATE, reminderlist.get(i).reminderstartday);
				calendar.set(Calendar.MONTH, reminderlist.get(i).reminderstartmonth);
				calendar.set(Calendar.YEAR, reminderlist.get(i).reminderstartyear);
			}

			reminderlist.get(i).starttimemillis = calendar.getTimeInMillis();

			calendar = Calendar.getInstance();
			calendar.set(Calendar.HOUR_OF_DAY, reminderlist.get(i).reminderhour);
			calendar.set(Calendar.MINUTE, reminderlist.get(i).reminderminute);
			calendar.set(Calendar.DATE, reminderlist.get(i).reminderendday);
			calendar.set(Calendar.MONTH, reminderlist.get(i).reminderendmonth);
			calendar.set(Calendar.YEAR, reminderlist.get(i).reminderendyear);

			reminderlist.get(i).endtimemillis = calendar.getTimeInMillis();

		}

		// Only WORKOUT lists are sorted, ascending by start time. Collections.sort is stable, so
		// equal start times keep the DAO's order.
		if (remindermodtype == ReminderTracker.WORKOUT){
			Collections.sort(reminderlist, new Comparator<ReminderBean>() {
				public int compare(ReminderBean n1, ReminderBean n2) {
					return Long.compare(n1.starttimemillis, n2.starttimemillis);
				}
			});
		}

		return reminderlist;
	}

		/**
		 * Same time rebuilding and WORKOUT sort as getReminderListByModule, restricted by the DAO
		 * to one submodule.
		 */
		public ArrayList<ReminderBean> getReminderListByModuleSubmodule(int remindermodtype,int remindersubmodtype){

		ArrayList<ReminderBean> reminderlist = reminderDao.getReminderDetailBySubModule(remindermodtype, remindersubmodtype);

			for (int i = 0; i<reminderlist.size(); i++){

				if (remindermodtype == ReminderTracker.WATER){
					reminderlist.get(i).waterhours = ReminderPreference.getInstance(mContext).getwaterhours();
				}

				Calendar calendar = Calendar.getInstance();
				calendar.set(Calendar.HOUR_OF_DAY, reminderlist.get(i).reminderhour);
				calendar.set(Calendar.MINUTE, reminderlist.get(i).reminderminute);
				if (reminderlist.get(i).remindermodtype == ReminderTracker.WORKOUT) {
					calendar.set(Calendar.DATE, reminderlist.get(i).reminderstartday);
					calendar.set(Calendar.MONTH, reminderlist.get(i).reminderstartmonth);
					calendar.set(Calendar.YEAR, reminderlist.get(i).reminderstartyear);
				}
				reminderlist.get(i).starttimemillis = calendar.getTimeInMillis();

				calendar = Calendar.getInstance();
				calendar.set(Calendar.HOUR_OF_DAY, reminderlist.get(i).reminderhour);
				calendar.set(Calendar.MINUTE, reminderlist.get(i).reminderminute);
				calendar.set(Calendar.DATE, reminderlist.get(i).reminderendday);
				calendar.set(Calendar.MONTH, reminderlist.get(i).reminderendmonth);
				calendar.set(Calendar.YEAR, reminderlist.get(i).reminderendyear);
				reminderlist.get(i).endtimemillis = calendar.getTimeInMillis();

			}

		if (remindermodtype == ReminderTracker.WORKOUT){
			Collections.sort(reminderlist, new Comparator<ReminderBean>() {
				public int compare(ReminderBean n1, ReminderBean n2) {
					return Long.compare(n1.starttimemillis, n2.starttimemillis);
				}
			});
		}

		return reminderlist;
	}

	/**
	 * Returns every stored reminder. Here endtimemillis is set to today at the stored hour and
	 * minute, without the stored end date that the module and submodule getters apply.
	 */
	public ArrayList<ReminderBean> getReminderList(){
		ArrayList<ReminderBean> list = reminderDao.getAllReminderLogs();

		for(int i=0;i<list.size();i++){
			if (list.get(i).remindermodtype == ReminderTracker.WATER){
				list.get(i).waterhours = ReminderPreference.getInstance(mContext).getwaterhours();
			}

			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.HOUR_OF_DAY, list.get(i).reminderhour);
			calendar.set(Calendar.MINUTE, list.get(i).reminderminute);
			if (list.get(i).remindermodtype == ReminderTracker.WORKOUT) {
				calendar.set(Calendar.DATE, list.get(i).reminderstartday);
				calendar.set(Calendar.MONTH, list.get(i).reminderstartmonth);
				calendar.set(Calendar.YEAR, list.get(i).reminderstartyear);
			}
			list.get(i).starttimemillis = calendar.getTimeInMillis();
			calendar = Calendar.getInstance();
			calendar.set(Calendar.HOUR_OF_DAY, list.get(i).reminderhour);
			calendar.set(Calendar.MINUTE, list.get(i).reminderminute);
			list.get(i).endtimemillis = calendar.getTimeInMillis();
		}
		return list;
	}
	
	/***
	 * This method does validation on provided reminder bean object.
	 * @param reminder
	 */
	private ReminderBean validateReminderData(ReminderBean reminder){
		
		/*************************************************
		 ********* Validate hours and miniutes ***********
		 *************************************************/
		
		if(reminder.starttimemillis > 0){
			
			// A positive start time is split into hour and minute in the device's time zone, and
			// for WORKOUT also into the start date. A zero or negative start time leaves those
			// fields untouched. For example, a start time at 18:45 local sets reminderhour 18 and
			// reminderminute 45.
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(reminder.starttimemillis);

			if (reminder.remindermodtype == ReminderTracker.WORKOUT) {
				reminder.reminderstartday = calendar.get(Calendar.DATE);
				reminder.reminderstartmonth = calendar.get(Calendar.MONTH);
				reminder.reminderstartyear = calendar.get(Calendar.YEAR);
			}

			reminder.reminderhour = calendar.get(Calendar.HOUR_OF_DAY);
			reminder.reminderminute = calendar.get(Calendar.MINUTE);
			
			MyLogger.println("1989Reminder time tracker = "+reminder.starttimemillis + " type = " + reminder.remindersubmodtype);
			MyLogger.println("1989Reminder time = "+reminder.reminderhour + " minute = " + reminder.reminderminute);
		}

		// A positive end time sets the end date fields for every module; the end hour is not kept
		// separately.
		if (reminder.endtimemillis > 0) {

			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(reminder.endtimemillis);
			reminder.reminderendday = calendar.get(Calendar.DATE);
			reminder.reminderendmonth = calendar.get(Calendar.MONTH);
			reminder.reminderendyear = calendar.get(Calendar.YEAR);
		}

		/*************************************************
		 ********* Validate user id **********************
		 *************************************************/
		
		if(reminder.userid == null){
			// Null userid and reminderdays become "NA" and a null repeat mode becomes DAILY. The
			// DAO therefore receives non-null strings for these three fields.
			reminder.userid = "NA";
		}
		
		/*************************************************
		 ********* Validate repeat values ****************
		 *************************************************/
		
		if(reminder.reminderdays == null){
			reminder.reminderdays = "NA";
		}
		
		if(reminder.reminder_isrepeat == null){
			reminder.reminder_isrepeat = DAILY;
		}

		return reminder;
		
	}
	
	/**
	 * For WATER, the new interval in minutes is saved to preferences and the next reminder is set
	 * that far from now. The bean takes the _id of the first stored water reminder, if any, so the
	 * DAO update targets that row. For every module, a positive start time is then split into hour
	 * and minute, stored, and passed to setAlarm.
	 */
	public void updateReminderTIme(ReminderBean bean) {

		Calendar calendar = Calendar.getInstance();

		if (bean.remindermodtype == WATER){
			ReminderPreference.getInstance(mContext).setwaterhours(bean.waterhours);
			ArrayList<ReminderBean> watersublist = getReminderListByModule(WATER);
			ReminderBean mwaterreminder = null;
			if (watersublist != null && watersublist.size() > 0){
				mwaterreminder = watersublist.get(0);
				watersublist.clear();
			}

			// The interval is in minutes: waterhours 90 gives 1 hour and 30 minutes added to the
			// current time.
			int mhours = bean.waterhours/60;
			int mminutes = bean.waterhours%60;

			calendar.add(Calendar.HOUR_OF_DAY, mhours);
			calendar.add(Calendar.MINUTE, mminutes);

			if (mwaterreminder != null){
				bean._id = mwaterreminder._id;
			}

			bean.starttimemillis = calendar.getTimeInMillis();
		}

		// Non-WATER beans keep their incoming starttimemillis. A bean whose time is zero keeps its
		// existing hour and minute fields.
		if (bean.starttimemillis > 0) {
			calendar.setTimeInMillis(bean.starttimemillis);
			bean.reminderhour = calendar.get(Calendar.HOUR_OF_DAY);
			bean.reminderminute = calendar.get(Calendar.MINUTE);
		}

		reminderDao.updateSubModuleReminderTime(bean);

		bean = setAlarm(bean);

	}

	/**
	 * The module-wide flag is saved in preferences for the seven listed codes; any other code
	 * skips the preference but still reaches the loop. Each reminder of the module is then either
	 * re-timed and passed to setAlarm, or passed to cancelAlarm. No DAO row is written here.
	 */
	public void enableDisableReminderModule(int remindermodtype, boolean status){
		switch(remindermodtype)
		{
			case CALORIE_TRACKER:
				ReminderPreference.getInstance(mContext).setcaloriestatus(status);
				break;

			case MEALPLAN:
				ReminderPreference.getInstance(mContext).setmealstatus(status);
				break;

			case WORKOUT:
				ReminderPreference.getInstance(mContext).setworkoutstatus(status);
				break;

			case WATER:
				ReminderPreference.getInstance(mContext).setwaterstatus(status);
				break;
			case WEIGHT_REMINDER:
				ReminderPreference.getInstance(mContext).setWeightstatus(status);
				break;
			case STEPS:
				ReminderPreference.getInstance(mContext).setstepsstatus(status);
				break;

			case WEATHER_NOTIFICATION:
				ReminderPreference.getInstance(mContext).setWeatherstatus(status);
				break;

		}

		ArrayList<ReminderBean> list = getReminderListByModule(remindermodtype);
		for(int i=0;i<list.size();i++)
		{
			if(status)
			{
				ReminderBean reminder = list.get(i);
				reminder = setReminderTime(reminder);
				reminder = setAlarm(reminder);
			}
			else
			{
				cancelAlarm(list.get(i));
			}
		}
	}

	/**
	 * A reminder with a positive start time moves to today at its stored hour and minute, with
	 * seconds zeroed and milliseconds left from the current clock. WORKOUT reminders use their
	 * stored start date instead of today. With a zero start time, only waterhours may change.
	 */
	private ReminderBean setReminderTime(ReminderBean reminder){

		if (reminder.remindermodtype == WATER){
			reminder.waterhours = ReminderPreference.getInstance(mContext).getwaterhours();
		}

		if(reminder.starttimemillis>0) {
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.HOUR_OF_DAY, reminder.reminderhour);
			calendar.set(Calendar.MINUTE, reminder.reminderminute);
			calendar.set(Calendar.SECOND, 0);
			if (reminder.remindermodtype == WORKOUT) {
				calendar.set(Calendar.DATE, reminder.reminderstartday);
				calendar.set(Calendar.MONTH, reminder.reminderstartmonth);
				calendar.set(Calendar.YEAR, reminder.reminderstartyear);
			}
			reminder.starttimemillis = calendar.getTimeInMillis();

		}
		return reminder;
	}

	/**
	 * The status is stored as 1 or 0 before the rows are read back. Each matching reminder is then
	 * re-timed and passed to setAlarm when enabling, or passed to cancelAlarm when disabling.
	 */
	public void en_Dis_SubModuleReminder(int remindermodtype,int remindersubmodtype, boolean svalue)
	{
		MyLogger.println("check<<<<status<<<<value==="+remindermodtype+"======"+remindersubmodtype+"====="+svalue);

		if(svalue){
			reminderDao.updateSubModuleReminderStatus(remindermodtype, remindersubmodtype, 1);
		}
		else{
			
			reminderDao.updateSubModuleReminderStatus(remindermodtype,remindersubmodtype, 0);
		}

		ArrayList<ReminderBean> list = getReminderListByModuleSubmodule(remindermodtype, remindersubmodtype);
		for(int i=0;i<list.size();i++)
		{
			if(svalue)
			{
				ReminderBean reminder = list.get(i);
				reminder = setReminderTime(reminder);
				reminder = setAlarm(reminder);
			}
			else
			{
				cancelAlarm(list.get(i));
			}
		}

	}

	/**
	 * Writes the module-level status 1 or 0 through the DAO only. No alarm is set or cancelled
	 * here, and ReminderPreference is not touched.
	 */
	public void en_Dis_SubModuleReminder(int remindermodtype, boolean svalue)
	{
		if(svalue){
			reminderDao.updateSubModuleReminderStatus(remindermodtype, 1);
		}
		else{
			reminderDao.updateSubModuleReminderStatus(remindermodtype, 0);
		}

	}
	
	/**
	 * Alarms are cancelled before deletion because the list to cancel is read from the DAO and
	 * would be empty once the rows are gone.
	 */
	public void cancelModuleReminder(int remindermodtype){
		ArrayList<ReminderBean> list = getReminderListByModule(remindermodtype);
		for(int i=0;i<list.size();i++)
		{
			cancelAlarm(list.get(i));
		}
		
		reminderDao.deleteReminder(remindermodtype);
		
	}

	/**
	 * Same cancel-then-delete order, limited to one submodule.
	 */
	public void cancelSubModuleReminder(int remindermodtype, int remindersubmodtype){
		ArrayList<ReminderBean> list = getReminderListByModuleSubmodule(remindermodtype, remindersubmodtype);
		for(int i=0;i<list.size();i++)
		{
			cancelAlarm(list.get(i));
		}

		reminderDao.deleteReminder(remindermodtype, remindersubmodtype);

	}
	
	
	public void deleteReminderById(int id){
		// A bare bean carrying only the id is built for cancelAlarm. Module and submodule are set
		// to 1 whatever the stored row holds, and the row is deleted afterwards.
		ReminderBean bean = new ReminderBean();
		bean._id = id;
		bean.remindermodtype = 1;
		bean.remindersubmodtype = 1;
		cancelAlarm(bean);
		reminderDao.deleteReminderById(id);
		
	}
	
	public void deleteAllReminder(){
		// Every stored reminder is cancelled first, then all rows are deleted in one DAO call.
		ArrayList<ReminderBean> list = getReminderList();
		for(int i=0;i<list.size();i++)
		{
			cancelAlarm(list.get(i));
		}
		reminderDao.deleteAllReminder();
		
	}
	
	/**
	 * The defaults come from ReminderSynch. Only a non-empty list causes the module's current
	 * reminders to be cancelled and deleted and the defaults inserted, so an empty result leaves
	 * the existing reminders in place.
	 */
	public void resetToDefault(int remindertype){
		ArrayList<ReminderBean> list = ReminderSynch.getReminderSynchInstance(mContext).setDefaultReminders(remindertype);
		if(list.size()>0){
			cancelModuleReminder(remindertype);
			setReminder(list);
		}
	}
	
	public void reScheduleAllAlarms(){

    }

	/**
	 * Schedules one wake-up broadcast to ReminderAlarmManager. callercode serves both as the
	 * PendingIntent request code and as the "alarmid" extra, so each caller code owns a separate
	 * pending alarm. The base time is now, or seven seconds from now when iscomebyboot is set.
	 */
	public void setAlarmForService(boolean iscomebyboot, int callercode){

		if(alarmManager == null){
			alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
		}

		Intent alarmintent = new Intent(mContext,ReminderAlarmManager.class);
		alarmintent.setAction("com.mevo.alarmreminder");
		// For caller code 1001, FLAG_CANCEL_CURRENT cancels any existing broadcast PendingIntent for
		// this action with request code 1001; the returned intent is not kept.
		if (callercode == 1001) {
			PendingIntent.getBroadcast(mContext, 1001, alarmintent, PendingIntent.FLAG_CANCEL_CURRENT);
		}
		Calendar calendar = Calendar.getInstance();

		if(iscomebyboot)
		{
			calendar.setTimeInMillis(calendar.getTimeInMillis()+ 7*1000);
		}

		// Scheduling happens only above LOLLIPOP_MR1, where setAndAllowWhileIdle exists. On older
		// API levels this method schedules nothing.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
			// Each caller code gets its own delay so the alarms are staggered
			switch (callercode){

				// Example: callercode 1001 outside boot fires about two minutes from now, while
				// from boot it fires after seven seconds with nothing added. Codes 1002 to 1005
				// add 3, 6, 9 or 11 minutes on top of any boot delay, and any other code fires at
				// the base time.
				case 1001:
					if (!iscomebyboot){
						calendar.add(Calendar.MINUTE, 2);
					}

					break;

				case 1002:

					calendar.add(Calendar.MINUTE, 3);
					break;

				case 1003:
					calendar.add(Calendar.MINUTE, 6);
					break;

				case 1004:
					calendar.add(Calendar.MINUTE, 9);
					break;
				case 1005:

					calendar.add(Calendar.MINUTE, 11);
					break;

				default:
					break;
			}

			alarmintent.putExtra("alarmid",callercode);
			// FLAG_CANCEL_CURRENT replaces any pending intent with the same request code.
			// setAndAllowWhileIdle may fire during device idle, though the system can defer it.
			PendingIntent sender = PendingIntent.getBroadcast(mContext, callercode, alarmintent, PendingIntent.FLAG_CANCEL_CURRENT);
			alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
			MyLogger.println("1989Marshmallow alarm scheduled = "+ calendar.getTime());

		}

	}

	public ReminderBean setAlarm(ReminderBean reminder){

		return reminder;
	}

	public void cancelAlarm(ReminderBean reminder){
	}

}
