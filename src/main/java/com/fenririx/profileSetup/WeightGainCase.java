/*
 * Shows the current and ideal weight passed as intent extras, with two formatted messages built
 * from the ideal weight. The Done layout opens the dashboard and closes this screen. Both weight
 * values come in as strings and are shown as given.
 */
package com.fenririx.profileSetup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.fenririx.appdashboard.DashBoardDemo;
import com.fenririx.apputil.MyLogger;

public class WeightGainCase extends Activity {
    MeUserProfileUpdate userProfile;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weightgaincase);
		MyLogger.println("Inside weight gane case activity");
		userProfile = new MeUserProfileUpdate(this);
		((RelativeLayout) findViewById(R.id.rl_doneLayout)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				registerUser();
			}
		});
		
		// Both extras must be put on the starting intent, since getExtras() returns null when
		// there are none.
		String currentWeight = getIntent().getExtras().getString("currentWeight");
		String idealWeight = getIntent().getExtras().getString("idealWeight");
		((TextView) findViewById(R.id.tv_currentWeight)).setText(currentWeight);

		TextView idealWeight_tv = (TextView) findViewById(R.id.tv_textview1);
		TextView weightbelow_tv = (TextView) findViewById(R.id.tv_textview2);

		// Html.fromHtml lets the resource strings carry markup, and the ideal weight fills the
		// format argument of both messages.
		idealWeight_tv.setText(Html.fromHtml(getResources().getString(
				R.string.analysis_idealweight, idealWeight)));
		weightbelow_tv.setText(Html.fromHtml(getResources().getString(
				R.string.analysis_weightbelow, idealWeight)));

		
	}
	/**
	 * Only opens the dashboard, then finishes so that back does not return to this screen.
	 */
	private void registerUser() {
		
		Intent intent_ = new Intent(this,DashBoardDemo.class);
		startActivity(intent_);
		finish();
	}
}
