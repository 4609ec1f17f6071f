/*
 * Loading screen showing the gif and a cancelable spinner dialog. It finishes when
 * ExerciseMain.isTimerExcercise turns true, polled every 100 ms on a timer thread. On closing it
 * resets that flag and VolleyClient.isTimer.
 */
package com.fenririx.appservercall;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;

import com.telvevel.mevo.R;
import com.fenririx.apputil.MyLogger;
import com.fenririx.exercise.ExerciseMain;

import dmax.dialog.SpotsDialog;

import java.util.Timer;
import java.util.TimerTask;

public class CustomDialogExcercise extends Activity{

	WebView webView;
	int count=0;
	
	SpotsDialog dialog;
	Timer mTimer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		setContentView(R.layout.custom_progress_dialog);
		
		MyLogger.println("<<<< tv_searchList_nodata oncreate 1 ");

		webView = (WebView)findViewById(R.id.webView);
		webView.loadUrl("file:///android_asset/telvevel_loader.gif");
		webView.setBackgroundColor(0); 
		
		// Back or an outside touch cancels only the dialog; the screen itself stays until the flag
		// is raised.
		dialog = startProgressDialog(CustomDialogExcercise.this, "Please wait");
		dialog.show();
		
		
		mTimer = new Timer();
		mTimer.scheduleAtFixedRate(new TimerTask() {

			@Override
			public void run() {
				
				
				if(ExerciseMain.isTimerExcercise) 
				{
					mTimer.cancel();
					mTimer.purge();
					mTimer = null;

					VolleyClient.isTimer=false;
					ExerciseMain.isTimerExcercise = false;
					MyLogger.println("<<<< tv_searchList_nodata 4444");

					finish();
				}


			}
		}, 0, 100);
		
		
		
	}
	@Override
	protected void onDestroy() {
		CustomDialog.cancelTimer(mTimer);
		// A dialog still showing would otherwise stay attached to the destroyed activity's window.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onDestroy();
	}
	/**
	 * Builds the dialog without showing it; callers call show().
	 */
	public static SpotsDialog startProgressDialog(final Context mContext,
			final String text) {
		SpotsDialog diaLog = new SpotsDialog(mContext ,text);
		diaLog.setCancelable(true);
		diaLog.setCanceledOnTouchOutside(true);
		return diaLog;
	}
}
