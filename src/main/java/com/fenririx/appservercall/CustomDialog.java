package com.fenririx.appservercall;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.telvevel.mevo.R;
import com.fenririx.appcustomui.ProgressWheel;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.server.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Loading screen that finishes itself once VolleyClient.isTimer or the shared progress flag is
 * set, or when the tick limit is reached.
 */
public class CustomDialog extends Activity{

	WebView webView;
	int count=0;
	private ProgressWheel progressWheel;

	Timer mTimer;
	AppSharedData sharedData;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Utils.setstatusBarColor(R.color.listcolor, CustomDialog.this);


		setContentView(R.layout.custom_progress_dialog);

		sharedData=new AppSharedData(this);


		progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);

		count=0;

		// The colours are read and written back unchanged.
		int barColor = progressWheel.getBarColor();
		int rimColor = progressWheel.getRimColor();
		webView = (WebView)findViewById(R.id.webView);
		webView.loadUrl("file:///android_asset/telvevel_loader.gif");
		webView.setBackgroundColor(0);

		progressWheel.setBarColor(barColor);
		progressWheel.setRimColor(rimColor);

		// closes after the request finishes or about 30 seconds
		mTimer = new Timer();
		mTimer.scheduleAtFixedRate(new TimerTask() {

			@Override
			public void run() {
				// Runs on the Timer thread, not the UI thread.
				count=count+1;
				if(VolleyClient.isTimer || count>300 || sharedData.getProgress())
				{
					mTimer.cancel();
					mTimer.purge();
					mTimer = null;

					// Cleared so the next loading screen does not close at once.
					VolleyClient.isTimer=false;
					finish();
				}


			}
		}, 0, 100);

	}

	@Override
	protected void onDestroy() {
		cancelTimer(mTimer);
		super.onDestroy();
	}

	/**
	 * Cancels a loading screen's timer when the screen is destroyed before the timer closed it.
	 * It takes mTimer's value once, because the timer thread sets that field to null when it
	 * closes the screen itself.
	 */
	static void cancelTimer(Timer timer) {
		if (timer != null) {
			timer.cancel();
		}
	}

}
