/*
 * Lets the user set a daily steps goal on a ruler view. The ruler starts at the stored goal
 * divided by 100. Each ruler update is rounded to one decimal and multiplied by 100; if the result
 * is between 5000 and 20000 it is saved to SettingSharedData and shown as text. Values outside
 * that range move the ruler back to the nearest limit. In the action bar, the back button closes
 * the screen and the premium button opens AutomationStepsShareActivity.
 */
package com.fenririx.food;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.telvevel.mevo.misc.ActionBarClicks;
import com.telvevel.mevo.misc.AnalysisGraphFragment;
import com.telvevel.mevo.misc.ShadowActionBar;
import com.fenririx.appdb.SettingSharedData;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;

public class PreviewStepsSetting extends AppCompatActivity implements ActionBarClicks{

	private final int DEFAULT_VALUE = 10000;
	MyScaleView rulerViewMm ;
	ShadowActionBar actionBar;
	TextView txtValue;
	SettingSharedData newSharedData;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preview_steps_setting);

		Utils.setstatusBarColor(R.color.calories_header_status, this);
		
		actionBar = new ShadowActionBar(PreviewStepsSetting.this, this, "Change Goal", false, false, false, false);
		newSharedData = new SettingSharedData(this);
		rulerViewMm = (MyScaleView) findViewById(R.id.my_scale);
		txtValue = (TextView) findViewById(R.id.txt_height);
		
		// The ruler works in hundreds of steps, so a goal of 10000 starts it at 100.0.
		rulerViewMm.setStartingPoint((float)newSharedData.getStepsGoal()/100);
		System.out.println("<<<< changing value is : "+newSharedData.getStepsGoal() + " << == >> "+newSharedData.getStepsGoal()/100);
		rulerViewMm.setUpdateListener(new onViewUpdateListener() {
			
			@Override
			public void onViewUpdate(float value) {
				// Example: a value of 73.46 rounds to 73.5, which becomes 7350 steps.
				float newValue = Math.round(value*10)/10.0F;
				float roundValue = newValue * 100;
				int totalValue = (int)roundValue;
				System.out.println("total value steps = "+totalValue);

				// goal is kept between 5000 and 20000 steps
				if(totalValue <= 20000){
					if(totalValue >= 5000){
						AnalysisGraphFragment.refreshGraph = true;
						newSharedData.setStepsGoal(totalValue);
						txtValue.setText(totalValue+" steps");
					}else{
						// On the ruler, 50 and 200 stand for 5000 and 20000 steps, so an
						// out-of-range drag snaps back to the limit without saving.
						rulerViewMm.setStartingPoint((float)50);
					}
				}else{
					rulerViewMm.setStartingPoint((float)200);
				}
				System.out.println("<<<< changing value is : "+newSharedData.getStepsGoal());
			}
		});
	}

	public void initView(){


	}

	@Override
	public void onBackClick() {
        MyLogger.println("<<<< default back clicked : ");
        finish();
		
	}

	@Override
	public void onFilterClick() {
        MyLogger.println("<<<< default filter clicked : ");
		
	}

	@Override
	public void onSearchClick() {
		MyLogger.println("<<<< default search clicked : ");
		
	}

	@Override
	public void onPremiumClick() {
		MyLogger.println("<<<< default premium clicked : ");
		startActivity(new Intent(PreviewStepsSetting.this, AutomationStepsShareActivity.class));
	}

	@Override
	public void onBackHeadClick() {
        MyLogger.println("<<<< default backhead clicked : ");
		
	}

	@Override
	public void onCrossIconClick() {
        MyLogger.println("<<<< default cross clicked : ");
		
	}
}
