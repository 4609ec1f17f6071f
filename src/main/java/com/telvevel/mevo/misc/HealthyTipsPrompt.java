/*
 * Two-option prompt that relabels its buttons from the caller's "from" extra and returns the
 * caller's "position" extra as an int result. Tapping rl_favorite returns RESULT_OK and tapping
 * rl_share returns RESULT_CANCELED; either way the activity finishes. The caller must pass
 * "position" as a numeric string.
 */
package com.telvevel.mevo.misc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;

public class HealthyTipsPrompt extends Activity {
	RelativeLayout favorite, share;
	int pos = -1;
	TextView first, second;
	String from = "", posi = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tips_share_prompt);
		Utils.setstatusBarColor(R.color.recipes_header_status, HealthyTipsPrompt.this);
		initView();
	}

	private void initView() {
		favorite = (RelativeLayout) findViewById(R.id.rl_favorite);
		share = (RelativeLayout) findViewById(R.id.rl_share);
		first = (TextView) findViewById(R.id.tv_first);
		second = (TextView) findViewById(R.id.tv_second);

		// If "from" is absent, getStringExtra gives null and equalsIgnoreCase throws; the catch
		// swallows this, so the layout's default labels stay. The listeners are set after the try,
		// so both buttons work in every case.
		try {
			from = getIntent().getStringExtra("from");
			MyLogger.println("check<<<<<<<<1<<" + from + "======" + posi);
			if (from.equalsIgnoreCase("Community")) {
				first.setText(getResources().getString(R.string.edit));
				second.setText(getResources().getString(R.string.delete));
				String addon = getIntent().getExtras().getString("addon", "");
				MyLogger.println("check<<<<<<<<1<<" + from + "======" + addon);
				// For a community recipe the first option is hidden, leaving only Delete.
				if (addon.equalsIgnoreCase("recipe")) {
					first.setVisibility(View.GONE);
				}
			} else if (from.equalsIgnoreCase("myStuff")) {
				first.setText(getResources().getString(R.string.delete));
			}

		} catch (Exception e) {
			MyLogger.println("Exception here ==");
		}
		favorite.setOnClickListener(mClick);
		share.setOnClickListener(mClick);
	}

	View.OnClickListener mClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == favorite.getId()) {

				posi = getIntent().getStringExtra("position");
				// parseInt turns "3" into 3; a missing or non-numeric extra throws
				// NumberFormatException, and nothing here catches it.
				pos = Integer.parseInt(posi);
				Intent i = new Intent();
				i.putExtra("position", pos);
				setResult(Activity.RESULT_OK, i);
				finish();

			} else if (id == share.getId()) {
				posi = getIntent().getStringExtra("position");
				pos = Integer.parseInt(posi);
				MyLogger.println("<<<< tip position to share is : " + pos);
				Intent i = new Intent();
				i.putExtra("position", pos);
				// Only the result code tells the caller which option was chosen; the "position"
				// extra is the same for both.
				setResult(Activity.RESULT_CANCELED, i);
				finish();
			}
		}
	};

}
