/*
 * Listens for status-bar notifications. While notification access is bound, it rebroadcasts each
 * one inside the app as a "Msg" intent and sends its text to the wrist band for allowed packages.
 * onCreate sets up the preference store. onBind fills mList and sets the shared flag and the
 * show-all preference; onUnbind clears both. onNotificationPosted reads the title and text, calls
 * showMsg, then broadcasts.
 */
package com.jalvefen.demonew.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Telephony;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.support.v4.content.LocalBroadcastManager;

import com.jalvefen.demonew.util.AppConstants;
import com.jalvefen.demonew.util.AppPreference;
import com.melsavia.android_melsavia_ble.bluetooth.WristBandDevice;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class NotificationService extends NotificationListenerService {
	Context context;
	/**
	 * Static, so other classes can read whether the listener is currently bound.
	 */
	public static boolean isNotificationAccessEnabled =false;
	private AppPreference appPreference;
	 private List<String> mList =new  ArrayList<String>();
	 
	 @Override
	    public IBinder onBind(Intent intent) {
		 System.out.println("<<<checking Notification Service in onBind");
		 // onCreate runs before onBind, so appPreference is already set here. Each bind appends
		 // the packages again, so the list may hold duplicates; contains() is unaffected.
		 IBinder mIBinder = super.onBind(intent);
	        isNotificationAccessEnabled= true;
	        appPreference.setShowAllNotification(true);
	        mList.add("com.facebook.katana");
			mList.add("com.twitter.android");
			mList.add("com.whatsapp");
			mList.add("com.skype.raider");
			mList.add("com.jalvefen.demonew");
			// The default SMS app's package comes from Telephony on KitKat and later; on older
			// versions an empty string is added instead.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				AppConstants.MESSAGE = Telephony.Sms.getDefaultSmsPackage(this);

			} else {
				AppConstants.MESSAGE = "";
			}
			mList.add(AppConstants.MESSAGE);
			
			return mIBinder;
	    }
	@Override
	public boolean onUnbind(Intent intent) {
		System.out.println("<<<checking Notification Service in onUnbind");
		boolean mBoolean=super.onUnbind(intent);
		isNotificationAccessEnabled=false;
		appPreference.setShowAllNotification(false);
		 return mBoolean;
	}	
	
	@Override
	public void onCreate() {

		System.out.println("<<<checking Notification Service in onCreate");
		super.onCreate();
		context = getApplicationContext();
		appPreference=AppPreference.getInstance(context);
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	public void onNotificationPosted(StatusBarNotification sbn) {
		System.out.println("<<<checking Notification Service in onNotificationPosted");
		// onBind sets this preference to true and onUnbind sets it to false, so posts arriving
		// while unbound are ignored.
		if (appPreference.getShowAllNotification()) {
			String pack = sbn.getPackageName();
			Bundle extras = sbn.getNotification().extras;
			String title = "";
			String text = "";
			// If the text extra is missing, getCharSequence gives null and toString throws. The
			// catch keeps any title already read and leaves text as "".
			try {
				title = extras.getString(Notification.EXTRA_TITLE);
				text = extras.getCharSequence(Notification.EXTRA_TEXT).toString();
			}catch(Exception e){

			}
			System.out.println("<<<checking NotificationService.onNotificationPosted Package " + pack);
			System.out.println("<<<checking NotificationService.onNotificationPosted Title " + title);
			System.out.println("<<<checking NotificationService.onNotificationPosted Text " + text);
			showMsg(text, pack);
			// The "Msg" action with package, title and text extras reaches only receivers
			// registered through LocalBroadcastManager in this app.
			Intent msgrcv = new Intent("Msg");
			msgrcv.putExtra("package", pack);
			msgrcv.putExtra("title", title);
			msgrcv.putExtra("text", text);
			LocalBroadcastManager.getInstance(context).sendBroadcast(msgrcv);
		}

	}
	
	// Forwards the notification text to the wrist band for enabled packages
	private void showMsg(String notificationMessage, String bandpackage) {
		
			 System.out.println("<<<checking NotificationService inside show msg");
			 System.out.println("<<<checking NotificationService apppref "  + appPreference.getNotificationAccess(bandpackage));
         // Forwarding needs both the allow list and a per-package preference; a package in only
         // one of them is not sent to the band.
         if (mList.contains(bandpackage)&&(appPreference.getNotificationAccess(bandpackage))) {
        	 	 WristBandDevice.getInstance(this).writeWristBandFontLibrary(NotificationService.this, AppConstants.TYPE_MESSAGE, notificationMessage);
         }
	}
	

	@Override

	public void onNotificationRemoved(StatusBarNotification sbn) {

		// Removals are only logged; nothing is sent to the band.
		System.out.println("<<<checking NotificationService.onNotificationPosted Notification Removed");

	}
	

	}
