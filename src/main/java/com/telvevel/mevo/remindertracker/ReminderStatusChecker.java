/*
 * Decides, one reminder kind at a time, whether a reminder should fire, and fills in the
 * reminder's text for the steps kind. The meal check looks up today's food entries for the
 * reminder's sub-module and answers true only when that category is empty. The steps check writes
 * a title and a progress message into the bean and always answers true. Every database and
 * resource lookup goes through the weakly held context.
 */
package com.telvevel.mevo.remindertracker;

import android.content.Context;

import com.telvevel.mevo.R;
import com.telvevel.mevo.dao.PedometerDaoImpl;
import com.fenririx.appdashboard.DashSteps;
import com.fenririx.appdb.FatToFitDB;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ReminderStatusChecker {
	private WeakReference<Context> mContext;
	
	public ReminderStatusChecker(Context context) {
		mContext = new WeakReference<Context>(context);
	}
	public boolean getMealPlanTracker(ReminderBean currentBean) {
		return false;
	}
	public boolean getCalorieTracker(ReminderBean currentBean) {
		// Overwrites the bean's start time with now, so the date pair below is built from the
		// current time rather than the stored reminder time, and the caller's bean keeps this new
		// value.
		currentBean.starttimemillis = System.currentTimeMillis();
		ArrayList listviewArrayList_Sub;
		long[] dualMilies;
				
		
		// Reminder sub-module type mapped to the food category checked for today
		switch(currentBean.remindersubmodtype) {
			case ReminderTracker.CALORIE_BREAKFAST:
				dualMilies= Utils.getDatePair(currentBean.starttimemillis);
				listviewArrayList_Sub = new FatToFitDB(mContext.get()).getFoodAdded(dualMilies, 1);
				MyLogger.println("1989 foodAddedEntities = "+listviewArrayList_Sub.size());
				// Fires only when no entry came back for that category; one or more entries mean
				// the meal is logged, so control falls through to the false return.
				if(listviewArrayList_Sub.size() < 1) {
					return true;
				}
				break;
				
			case ReminderTracker.CALORIE_LUNCH:
				dualMilies= Utils.getDatePair(currentBean.starttimemillis);
				listviewArrayList_Sub = new FatToFitDB(mContext.get()).getFoodAdded(dualMilies, 3);
				if(listviewArrayList_Sub.size() < 1) {
					return true;
				}
				break;
				
			case ReminderTracker.CALORIE_DINNER:
				dualMilies = Utils.getDatePair(currentBean.starttimemillis);
				listviewArrayList_Sub = new FatToFitDB(mContext.get()).getFoodAdded(dualMilies, 7);
				if(listviewArrayList_Sub.size() < 1) {
					return true;
					
				}
				
				break;
			case ReminderTracker.CALORIE_SNACKS:
				dualMilies = Utils.getDatePair(currentBean.starttimemillis);
				listviewArrayList_Sub = new FatToFitDB(mContext.get()).getFoodAdded(dualMilies, 5);
				if(listviewArrayList_Sub.size() < 1) {
					return true;
				}
				break;
		}		
		// Reached when the meal is already logged or the sub-module type matches no case above, so
		// those reminders do not fire.
		return false;
	}
	
	public boolean getWaterTracker(ReminderBean currentBean) {
		
	    return true;
	}
	
	
	
	public boolean checkWorkoutStatus(ReminderBean bean){
		
		return true;
	}
	
	
	public boolean getWeatherTracker(ReminderBean currentBean) {
		MyLogger.println("check<<<<<<<status<<"+currentBean.remindrstatus);
		
	    return true;
	}
	
	/**
	 * Compares the pedometer count for the bean's day with the goal passed in and picks a message;
	 * for example, a goal of 10000 with 6500 done gives 3500 pending in the not-completed text,
	 * while 10000 or more done gives the completed text.
	 */
	public boolean getStepsTracker(ReminderBean currentBean,long stepscountpref) {
		PedometerDaoImpl pedometerDao=new PedometerDaoImpl(mContext.get());
		long stepscompleted=pedometerDao.getPedoSteps(DashSteps.getDateDay(currentBean.starttimemillis));
		
		if(stepscompleted< stepscountpref){
			long pendingsteps=stepscountpref-stepscompleted;
			currentBean.remindertitle=mContext.get().getResources().getString(R.string.app_name);
		currentBean.reminderdescription=mContext.get().getResources().
				getString(R.string.reminder_stepsnotcompleted,""+stepscompleted,""+pendingsteps);
		}else{
			currentBean.remindertitle=mContext.get().getResources().getString(R.string.app_name);
			currentBean.reminderdescription=mContext.get().getResources().
					getString(R.string.reminder_stepscompleted,""+stepscountpref);
		}
		
		
		// Answers true whichever branch ran, so the steps reminder always fires and only its text
		// varies.
		return true;
	}
    
}
