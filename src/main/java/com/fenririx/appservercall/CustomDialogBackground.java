/*
 * Loading screen that shows the animated gif and a message. It closes when
 * ExerciseMain.isTimerExcercise turns true, checked every 100 ms on a timer thread. On closing it
 * resets that flag and VolleyClient.isTimer to false. The static customDialog field points at the
 * live screen from onCreate until its onDestroy.
 */
package com.fenririx.appservercall;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.fenririx.appcustomui.ProgressWheel;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.apputil.MyLogger;
import com.fenririx.exercise.ExerciseMain;
import com.fenririx.server.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

public class CustomDialogBackground extends Activity{

	/**
	 * Static and shared, so onCreate shows whatever value it holds at launch.
	 */
	static String message = "Fetching...";

	WebView webView;
	int count=0;
	public static boolean isTimer = false;
	public static CustomDialogBackground     customDialog;
	TextView txtPleaseWait;
	Timer mTimer;
	private ProgressWheel progressWheel;
	AppSharedData sharedData;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Utils.setstatusBarColor(R.color.listcolor, CustomDialogBackground.this);
		setContentView(R.layout.custom_progress_background);
		isTimer = false;

		sharedData=new AppSharedData(this);

		customDialog = this;


		count=0;

		progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
		txtPleaseWait = (TextView) findViewById(R.id.txtPleaseWait);

		webView = (WebView)findViewById(R.id.webView);
		webView.loadUrl("file:///android_asset/telvevel_loader.gif");
		webView.setBackgroundColor(0);

		txtPleaseWait.setText(message); 
		mTimer = new Timer();
		mTimer.scheduleAtFixedRate(new TimerTask() {

			@Override
			public void run() {

				// There is no tick limit here, so this screen stays open until the flag is raised.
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
		super.onDestroy();
		CustomDialog.cancelTimer(mTimer);
		// Cleared only if it still refers to this screen, so a newer screen keeps its reference.
		if (customDialog == this) {
			customDialog = null;
		}

		MyLogger.println("Tracking Activity  CustomDialog == onDestroy");

	}


}
