/*
 * Wait screen that shows a message from the launching intent under the gif. It finishes from a 100
 * ms polling timer when VolleyClient.isTimer or the shared progress flag is set, or when more than
 * 300 ticks have passed.
 */
package com.fenririx.appservercall;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.server.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

public class CustomDialogMessage extends Activity{

	WebView webView;
	int count=0;
	static String message = "Fetching...";
	Timer mTimer;
	TextView txtPleaseWait;

	AppSharedData sharedData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Utils.setstatusBarColor(R.color.listcolor, CustomDialogMessage.this);
		setContentView(R.layout.custom_progress_message);
		count=0;
		sharedData=new AppSharedData(this);

		txtPleaseWait = (TextView) findViewById(R.id.txtPleaseWait);
		try
		{
			Bundle bundle=getIntent().getExtras();
			// With no extras, getExtras() returns null and the exception is swallowed, so the
			// static message left from earlier is shown. A missing mesz key gives null, which the
			// text view shows as empty.
			message=bundle.getString("mesz");

		}
		catch(Exception e)
		{

		}

		txtPleaseWait.setText(message);   

		webView = (WebView)findViewById(R.id.webView);
		webView.loadUrl("file:///android_asset/telvevel_loader.gif");
		webView.setBackgroundColor(0);



		// closes after the request finishes or about 30 seconds
		mTimer = new Timer();
		mTimer.scheduleAtFixedRate(new TimerTask() {

			@Override
			public void run() {
				count=count+1;
				if(VolleyClient.isTimer || count>300 || sharedData.getProgress())
				{
					mTimer.cancel();
					mTimer.purge();
					mTimer = null;

					// Cleared so the next wait screen does not close on its first tick.
					VolleyClient.isTimer=false;
					finish();
				}


			}
		}, 0, 100);

	}

	@Override
	protected void onDestroy() {
		CustomDialog.cancelTimer(mTimer);
		super.onDestroy();
	}

}
