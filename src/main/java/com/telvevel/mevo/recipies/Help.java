/*
 * Shows the recipes help screen with a status bar colour and a shadow action bar titled
 * "Insights". The activity passes itself as both the context and the ActionBarClicks listener.
 * Both the back icon in the layout and the action bar back callback finish the activity. The other
 * action bar callbacks are left empty, so those buttons do nothing here.
 */
package com.telvevel.mevo.recipies;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.telvevel.mevo.R;
import com.telvevel.mevo.misc.ActionBarClicks;
import com.telvevel.mevo.misc.ShadowActionBar;
import com.fenririx.server.utils.Utils;

public class Help extends AppCompatActivity implements ActionBarClicks {

	ImageView back;
	ShadowActionBar actionBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recipes_help);
		Utils.setstatusBarColor(R.color.mealplan_header_status,Help.this);
		  // The ShadowActionBar is built before initView, so it exists before the back icon's
		  // listener is attached.
		  actionBar=new ShadowActionBar(this, this,
				 "Insights", false, false, false, false);
		 initView();
	}
	
	private void initView(){
		back=(ImageView)findViewById(R.id.iv_back);
		back.setOnClickListener(mClick);
	}
	View.OnClickListener mClick=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int id=v.getId();
			// Only the back icon has this listener, so no other id reaches this branch.
			if(id==back.getId()){
				finish();
			}
			
		}
	};
	@Override
	public void onBackClick() {
		finish();
	}
	@Override
	public void onPremiumClick() {
		
	}
	@Override
	public void onFilterClick() {
		
	}
	@Override
	public void onCrossIconClick() {
		
	}
	@Override
	public void onBackHeadClick() {
		
	}
	@Override
	public void onSearchClick() {
		
	}

}
