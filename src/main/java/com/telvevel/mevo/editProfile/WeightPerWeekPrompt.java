/*
 * Lets the user pick a weekly weight-change target from four fixed steps, in kilograms or pounds
 * depending on the stored weight unit. initView labels the radio buttons for that unit, checks the
 * one that matches the stored target, and then installs a listener. Picking a button writes the
 * value and its unit into the shared UserDetailEntity, keeps the text in the static weightPerWeek
 * field, and finishes with RESULT_OK. Each pound step is the matching kilogram step times 2.2, so
 * 0.25 kg pairs with 0.55 lb.
 */
package com.telvevel.mevo.editProfile;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.telvevel.mevo.R;
import com.telvevel.mevo.model.UserDetailEntity;
import com.fenririx.apputil.AppConstants;

public class WeightPerWeekPrompt extends Activity {

	RadioGroup weight;
	RadioButton one,two, three,four;
	/**
	 * Because the field is static, it keeps the last selected value as text, such as "0.50", after
	 * the activity closes.
	 */
	public static String weightPerWeek;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.weight_perweek_prompt);

		initView();
	}

	private void initView(){

		weight=(RadioGroup)findViewById(R.id.rg_weight);
		one=(RadioButton)findViewById(R.id.rb_one);
		two=(RadioButton)findViewById(R.id.rb_two);
		three=(RadioButton)findViewById(R.id.rb_three);
		four=(RadioButton)findViewById(R.id.rb_four);


		// Any unit other than kgUnit, compared ignoring case, is treated as pounds for both the
		// labels and the preselection.
		if(UserDetailEntity.getInstance(this).getWeightunit().equalsIgnoreCase(AppConstants.kgUnit)){
			one.setText("0.25");
			two.setText("0.50");
			three.setText("0.75");
			four.setText("1");

			// The stored target is compared for exact equality, so a value that matches none of
			// the four steps leaves every button unchecked.
			if (UserDetailEntity.getInstance(this).getTargetWeightPerWeek()==0.25)
				one.setChecked(true);
			else if(UserDetailEntity.getInstance(this).getTargetWeightPerWeek()==0.5)
				two.setChecked(true);
			else if(UserDetailEntity.getInstance(this).getTargetWeightPerWeek()==0.75)
				three.setChecked(true);
			else if(UserDetailEntity.getInstance(this).getTargetWeightPerWeek()==1.0f)
				four.setChecked(true);
		}
		else {
			one.setText("0.55");
			two.setText("1.10");
			three.setText("1.65");
			four.setText("2.20");

			if (UserDetailEntity.getInstance(this).getTargetWeightPerWeek()==0.55f)
				one.setChecked(true);
			else if(UserDetailEntity.getInstance(this).getTargetWeightPerWeek()==1.10f)
				two.setChecked(true);
			else if(UserDetailEntity.getInstance(this).getTargetWeightPerWeek()==1.65f)
				three.setChecked(true);
			else if(UserDetailEntity.getInstance(this).getTargetWeightPerWeek()==2.20f)
				four.setChecked(true);
		}


		// The listener is attached after the initial setChecked, so preselecting the stored value
		// does not fire it and close the screen straight away.
		weight.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// This local shadows the RadioGroup field of the same name and holds the unit
				// string, which is read again on each change.
				String weight=UserDetailEntity.getInstance(WeightPerWeekPrompt.this).getWeightunit();




				// Every branch follows the same steps: choose the text for the unit, save it as a
				// float with its unit, and finish. Selecting a button closes the screen at once,
				// with no separate confirm.
				if(checkedId==one.getId()){
					String unit;
					if(weight.equalsIgnoreCase(AppConstants.kgUnit)) {
						weightPerWeek="0.25";
						unit=AppConstants.kgUnit;
					}
					else
					{
						weightPerWeek="0.55";
						unit=AppConstants.poundUnit;
					}

					// Parsing the text gives the stored float, so "1.10" becomes 1.1. The unit is
					// saved alongside it, so later readers know which scale the number uses.
					UserDetailEntity.getInstance(WeightPerWeekPrompt.this).setTargetWeightPerWeek(Float.parseFloat(weightPerWeek));
					UserDetailEntity.getInstance(WeightPerWeekPrompt.this).setTargetWeightPerWeekUnit(unit);

					setResult(RESULT_OK);
					finish();
				}
				else if(checkedId==two.getId()){
					String unit;
					if(weight.equalsIgnoreCase(AppConstants.kgUnit)){
						weightPerWeek="0.50";
						unit=AppConstants.kgUnit;
					}
					else
					{
						weightPerWeek="1.10";
						unit=AppConstants.poundUnit;
					}

					UserDetailEntity.getInstance(WeightPerWeekPrompt.this).setTargetWeightPerWeek(Float.parseFloat(weightPerWeek));
					UserDetailEntity.getInstance(WeightPerWeekPrompt.this).setTargetWeightPerWeekUnit(unit);

					setResult(RESULT_OK);
					finish();
				}
				else if(checkedId==three.getId()){
					String unit;
					if(weight.equalsIgnoreCase(AppConstants.kgUnit)){
						weightPerWeek="0.75";
						unit=AppConstants.kgUnit;
					}
					else
					{
						weightPerWeek="1.65";
						unit=AppConstants.poundUnit;
					}
					UserDetailEntity.getInstance(WeightPerWeekPrompt.this).setTargetWeightPerWeek(Float.parseFloat(weightPerWeek));
					UserDetailEntity.getInstance(WeightPerWeekPrompt.this).setTargetWeightPerWeekUnit(unit);

					setResult(RESULT_OK);
					finish();
				}
				else if(checkedId==four.getId()){
					String unit;
					if(weight.equalsIgnoreCase(AppConstants.kgUnit)) {
						// The kilogram text here is "1" rather than "1.00", which matches the
						// label set for this button above.
						weightPerWeek="1";
						unit=AppConstants.kgUnit;
					}
					else
					{
						weightPerWeek="2.20";
						unit=AppConstants.poundUnit;
					}
					UserDetailEntity.getInstance(WeightPerWeekPrompt.this).setTargetWeightPerWeek(Float.parseFloat(weightPerWeek));
					UserDetailEntity.getInstance(WeightPerWeekPrompt.this).setTargetWeightPerWeekUnit(unit);

					setResult(RESULT_OK);
					finish();
				}
			}
		});
	}
}
