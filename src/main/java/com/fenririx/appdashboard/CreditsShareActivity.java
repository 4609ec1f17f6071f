package com.fenririx.appdashboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telvevel.mevo.R;

/**
 * Shares the user's credit count (the "Coins" extra) through the system share sheet, then closes.
 */
public class CreditsShareActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int coins = getIntent().getIntExtra("Coins", 0);
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.credits_share_text, coins));
		startActivity(Intent.createChooser(send, getResources().getString(R.string.credits_wallet)));
		finish();
	}
}
