/*
 * Screen that shows the user's coin total and links to the earn and redeem history and to the
 * shop. The total shown comes from AppSharedData, refreshed on every resume, while the ICoinsInfo
 * totalCoins callback saves a new total and displays it at once. The share menu item sends the
 * stored total to CreditsShareActivity under the "Coins" key. Of the action bar callbacks only
 * back does anything: it closes the screen.
 */
package com.fenririx.appdashboard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.syrofen.megobase.handler.MegoBaseController;
import com.syrofen.merchandising.transaction.ICoinsInfo;
import com.syrofen.merchandising.utility.IABManager;
import com.telvevel.mevo.R;
import com.telvevel.mevo.misc.ActionBarClicks;
import com.telvevel.mevo.misc.ShadowActionBar;
import com.fenririx.app.analytics.AppAnalytics;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.earnredeem.DashBoardEarnRedeemHistory;
import com.fenririx.server.utils.Utils;
import com.fenririx.water.Utility;

public class DashboardCreditsWallet extends AppCompatActivity implements ActionBarClicks, ICoinsInfo {

	TextView history_detail,total_credits,btn_redeemnow;
	ShadowActionBar actionBar;
	AppSharedData sharedData;
	IABManager iabManger;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dashboard_credits_wallet_new);
		Utils.setstatusBarColor(R.color.mealplan_header_status, this);
		actionBar =new ShadowActionBar(DashboardCreditsWallet.this, this,
				getResources().getString(R.string.credits_wallet), false, false, false, true);
		history_detail=(TextView)findViewById(R.id.history_detail);
		btn_redeemnow=(TextView)findViewById(R.id.btn_redeemnow);
		total_credits=(TextView)findViewById(R.id.total_credits);
		iabManger=new IABManager(this);
		sharedData = new AppSharedData(getApplicationContext());
		history_detail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AppAnalytics.sendSingleLogEvent(DashboardCreditsWallet.this, "Home", "Automation Prompts", "Details");
				Intent history=new Intent(DashboardCreditsWallet.this,DashBoardEarnRedeemHistory.class);
				startActivity(history);

			}
		});
		btn_redeemnow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AppAnalytics.sendSingleLogEvent(DashboardCreditsWallet.this, "Home", "Automation Prompts", "Redeem Now");
				MegoBaseController.getInstance(DashboardCreditsWallet.this);
				Utility.hitToShop(DashboardCreditsWallet.this);
				
			}
		});
	}
	@Override
	public void onBackClick() {
		finish();

	}
	@Override
	public void onBackHeadClick() {

	}
	@Override
	public void onPremiumClick() {

	}
	@Override
	public void onFilterClick() {

	}
	@Override
	public void onSearchClick() {

	}
	@Override
	public void onCrossIconClick() {


	}
	@Override
	public void totalCoins(int all) {
		// Saving before displaying keeps later refreshCoin calls in step with the shown value.
		sharedData.setTotalCoins(all);
		total_credits.setText(""+all);
	}
	@Override
	public void fetchError(String errorMessage, String fromPage) {

	}

	/**
	 * The null check lets callers run this before onCreate has bound the view.
	 */
	public void refreshCoin(){
		if(total_credits!=null)
		total_credits.setText("" + sharedData.getTotalCoins());
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_credits, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			case R.id.share:
				Intent share=new Intent(this,CreditsShareActivity.class);
				// Reads the stored total rather than the text view, so the shared value matches
				// the last one saved.
				int total=sharedData.getTotalCoins();
				share.putExtra("Coins",total);
				startActivity(share);
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onResume() {
		// Runs on every return to the screen, so a total saved elsewhere meanwhile is shown.
		refreshCoin();
		super.onResume();
	}
}
