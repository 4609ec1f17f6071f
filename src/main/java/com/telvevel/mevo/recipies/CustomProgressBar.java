/*
 * Shows a progress wheel with the static message for two seconds, then opens FavouritesActvityNew
 * with from set to "Recipe" and finishes itself. The delayed task runs on a Handler owned by this
 * activity, and onDestroy clears it, so a screen closed early never opens the favourites screen.
 */
package com.telvevel.mevo.recipies;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.telvevel.mevo.favourites.FavouritesActvityNew;
import com.fenririx.appcustomui.ProgressWheel;
import com.fenririx.server.utils.Utils;

@SuppressLint("ResourceAsColor")
public class CustomProgressBar extends Activity {
	private ProgressWheel progressWheel;
	private final Handler handler = new Handler();
	TextView txtPleaseWait;
	/**
	 * Static, so a value set before launch shows in every later instance until it is changed.
	 */
	static String message = "Downloading...";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.telvevel.mevo.R.layout.custom_progressbar);

		Utils.setstatusBarColor(com.telvevel.mevo.R.color.recipes_header_status, this);

		progressWheel = (ProgressWheel) findViewById(com.telvevel.mevo.R.id.progress_wheel);		
		txtPleaseWait = (TextView) findViewById(com.telvevel.mevo.R.id.txtPleaseWait);
		txtPleaseWait.setText(message);
		int barColor = progressWheel.getBarColor();
		int rimColor = progressWheel.getRimColor();
		progressWheel.setBarColor(barColor);
		progressWheel.setRimColor(rimColor);
		
		// Open the favourites screen after a short delay
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				progressWheel.showContextMenu();
				
				Intent intent=new Intent(CustomProgressBar.this, FavouritesActvityNew.class);
				intent.putExtra("from", "Recipe");
				startActivity(intent);
				finish();
				showToast();
			}
		}, 2000);
	}

	@Override
	protected void onDestroy() {
		// Passing null removes every pending callback and message on this handler, including the
		// delayed launch.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void showToast() {
	}
}
