/*
 * Wait screen with a cancelable spinner dialog. A timer ticks every 100 ms on its own thread, with
 * the first tick at once, and counts ticks. The screen closes when VolleyClient.isTimer or
 * sharedData.getProgress() is true, or when the count passes 300. Closing stops the timer,
 * dismisses the dialog, clears VolleyClient.isTimer and finishes.
 */
package com.fenririx.appservercall;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.telvevel.mevo.R;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.server.utils.Utils;

import dmax.dialog.SpotsDialog;

import java.util.Timer;
import java.util.TimerTask;

public class CustomDialogMeassageWait extends Activity{
	Timer mTimer;
	SpotsDialog dialog;
	int count=0;
	
	AppSharedData sharedData;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.custom_dialog_wait);
		Utils.setstatusBarColor(R.color.listcolor, CustomDialogMeassageWait.this);

		sharedData=new AppSharedData(this);

		dialog = startProgressDialog(CustomDialogMeassageWait.this, "Please wait");
		dialog.show();

		// closes after the request finishes or about 30 seconds
		mTimer = new Timer();
		mTimer.scheduleAtFixedRate(new TimerTask() {

			@Override
			public void run() {
				count=count+1;
				// count>300 first holds on the 301st tick, which falls 30,000 ms after the first
				// tick at delay 0.
				if(VolleyClient.isTimer || count>300 || sharedData.getProgress())
				{
					mTimer.cancel();
					mTimer.purge();
					mTimer = null;
					
					if(dialog != null && dialog.isShowing())
					{
						dialog.dismiss();
						dialog = null;
					}

					VolleyClient.isTimer=false;
					finish();
				}


			}
		}, 0, 100);



	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// A non-null mTimer means the screen is going away before the timer closed it, so the
		// dialog and timer are cleaned up here.
		if(mTimer != null)
		{
			if(dialog != null && dialog.isShowing())
			{
				dialog.dismiss();
				dialog = null;
			}
			
			mTimer.cancel();
			mTimer.purge();
			mTimer = null;

			
		}
	}
	
	public static SpotsDialog startProgressDialog(final Context mContext,
			final String text) {
		SpotsDialog diaLog = new SpotsDialog(mContext ,text);
		diaLog.setCancelable(true);
		diaLog.setCanceledOnTouchOutside(true);
		return diaLog;
	}

}
