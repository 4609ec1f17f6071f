/*
 * Builds and updates an ongoing notification that shows step count, distance and calories through
 * a custom RemoteViews layout. The constructor picks the notification ID and the tap-intent extra
 * from the source string. getNotification then posts the notification, and the updateNotification
 * overloads rewrite its text fields and repost it under the same ID. stopNotification cancels it.
 */
package com.telvevel.mevo.padometer;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.telvevel.mevo.R;
import com.telvevel.mevo.model.UserDetailEntity;
import com.fenririx.appdashboard.DashBoardDemo;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;

public class StepNotificationBar {

	/**
	 * Multiplier in the calorie formula of caloriesBurnt, applied to weight in kilograms.
	 */
	private static double METRIC_WALKING_FACTOR = 0.708;
	Context mContext;
	public static final int NOTIFICATION_ID_AUTOSTEP = 90;
	public static final int NOTIFICATION_ID_BANDSTEP = 91;
	public static final int NOTIFICATION_ID_GPS = 92;
	/**
	 * Set only by the constructor; stays 0 when fromwhere matches none of the three recognised
	 * sources.
	 */
	int NOTIFIATION_ID;
	NotificationManager notificationmanager;
	RemoteViews remoteViews;
	NotificationCompat.Builder builder ;

	public StepNotificationBar(Context c,String fromwhere) {
		mContext = c;

		if (remoteViews == null) {
			remoteViews = new RemoteViews(c.getPackageName(), R.layout.step_notification);
		}

		if(notificationmanager==null){
			notificationmanager =  (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
		}		 

		Intent intent = new Intent(c, DashBoardDemo.class);

		if (remoteViews != null) {
			// Hidden by default so that only the GpsStep case shows the GPS icon.
			remoteViews.setViewVisibility(R.id.iv_gpsIcon, View.GONE);
		}

		// Matching ignores case; a null fromwhere throws NullPointerException here.
		if(fromwhere.equalsIgnoreCase("autosteps")){
			NOTIFIATION_ID = NOTIFICATION_ID_AUTOSTEP;
			intent.putExtra("from", "autosteps");
		}else if(fromwhere.equalsIgnoreCase("DeviceStep")){
			NOTIFIATION_ID = NOTIFICATION_ID_BANDSTEP;
			intent.putExtra("from", "bandSteps");
		}else if(fromwhere.equalsIgnoreCase("GpsStep")){
			NOTIFIATION_ID = NOTIFICATION_ID_GPS;
			intent.putExtra("from", "GpsStep");
			if (remoteViews != null) {
				remoteViews.setViewVisibility(R.id.iv_gpsIcon, View.VISIBLE);
			}
		}

		System.out.println("Step Notification value is == "+fromwhere);

		// FLAG_UPDATE_CURRENT keeps an existing matching PendingIntent but replaces its extras
		// with this intent's.
		PendingIntent contentIntent = PendingIntent.getActivity(c, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		if (builder == null) {
			builder = new NotificationCompat.Builder(c)
			.setSmallIcon(R.drawable.ticker_icon)
			.setTicker(c.getString(R.string.app_name))
			.setAutoCancel(false)
			.setContentIntent(contentIntent)
			.setContent(remoteViews);		
		
		}
		
		// Ongoing keeps the notification from being swiped away, and only-alert-once keeps the
		// repeated notify calls from updates silent after the first.
		builder.setUsesChronometer(true);
		builder.setOngoing(true);
		builder.setOnlyAlertOnce(true);
		builder.setWhen(1000); 
	}

	public Notification getNotification() {
		// Posts the notification and returns a separately built copy to the caller.
		notificationmanager.notify(NOTIFIATION_ID, builder.build());
		return builder.build();
	}

	public void updateNotification(int val, final int distance) {
		if (remoteViews != null) {
			MyLogger.println("<<<< set total steps = " + val
					+ " distance : " +distance
					+ " calories : " + caloriesBurnt(val));
			remoteViews.setTextViewText(R.id.tv_stepCount, "" + val);
			
			remoteViews.setTextViewText(R.id.tv_temp, "" +distance);
			// In this overload, calories are derived from the step count alone through
			// caloriesBurnt.
			remoteViews.setTextViewText(R.id.tv_calorie, caloriesBurnt(val) + " ");	
			
			if (notificationmanager != null && builder != null) {
				notificationmanager.notify(NOTIFIATION_ID, builder.build());
			}
		}
	}
	
	public void updateNotification(int val, final int distance,int calories) {
		// Unlike the other overload, this one takes calories from the caller and reposts even when
		// remoteViews is null.
		if (notificationmanager != null && builder != null) {
			if (remoteViews != null) {
				MyLogger.println("<<<< set total steps = " + val
						+ " distance : " +distance
						+ " calories : " + calories);
				remoteViews.setTextViewText(R.id.tv_stepCount, "" + val);
				
				remoteViews.setTextViewText(R.id.tv_temp, "" +distance);
				remoteViews.setTextViewText(R.id.tv_calorie, calories + " ");	
			}		
			notificationmanager.notify(NOTIFIATION_ID, builder.build());
		}
	}

	private int caloriesBurnt(int pedometerStep){	    	

		// When the user's unit is pounds, the weight is converted to kilograms at 0.453592 kg per
		// pound.
		float weight = UserDetailEntity.getWeight();
		if(UserDetailEntity.getInstance(mContext).getWeightunit().equalsIgnoreCase(AppConstants.poundUnit)){
			weight = (float) (weight*0.453592);
		}

		// The cast truncates weight before multiplying: 70.9 kg and 1000 steps give 70 * 0.708 *
		// 50000 / 100000 = 24.78, returned as 24.
		float calorie =(float) ((int) weight * METRIC_WALKING_FACTOR * (50 * pedometerStep)/100000.0) ;			
		return (int) calorie;
	}

	public void stopNotification(){
		if(notificationmanager != null)
			notificationmanager.cancel(NOTIFIATION_ID);
	}

}
