/*
 * Lets the user pick a numeric goal on a cyclic wheel and returns it to the caller. The sportsType
 * extra sets the wheel's range and unit label, and the currentGoal extra sets the starting item.
 * The change listener keeps currentValue in step with the wheel, and Done returns currentValue as
 * "selected" with RESULT_OK.
 */
package com.jalvefen.demonew.version2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.demo.spinnerwheel.AbstractWheel;
import com.demo.spinnerwheel.OnWheelChangedListener;
import com.demo.spinnerwheel.adapters.NumericWheelAdapter;
import com.telvevel.mevo.R;

public class DurationPrompt extends Activity {
	private AbstractWheel mins;
	TextView txtDone, unit;

	/**
	 * These defaults are the pedometer range, and they stay in use when no sportsType extra is
	 * given.
	 */
	private int MIN_RANGE=1000;
	private int MAX_RANGE=5000;
	String sportsType="Pedometer";
	String currentGoal="0";
	int currentValue;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.band_duration_prompt);
		mins = (AbstractWheel) findViewById(R.id.id_goalitems);
		txtDone = (TextView) findViewById(R.id.txtDone);
		unit = (TextView) findViewById(R.id.valueUnit1);

		sportsType = getIntent().getStringExtra("sportsType");
		currentGoal = getIntent().getStringExtra("currentGoal");
		if(sportsType!=null)
		{
			System.out.println("<<<< sportstype : "+sportsType + " << == >> "+ currentGoal);
			// Push-up and sit-up are matched exactly, ignoring case, while "rope skipping" and
			// "walk" are case-sensitive substring matches; any other type gets a 10–500 minute
			// range.
			if(sportsType.equalsIgnoreCase("push-up") || sportsType.equalsIgnoreCase("sit-up") || sportsType.contains("rope skipping"))
			{
				MIN_RANGE = 10;
				MAX_RANGE = 500;
				unit.setText("Count");

			}else if(sportsType.equalsIgnoreCase("pedometer") || sportsType.contains("walk"))
			{
				MIN_RANGE = 1000;
				MAX_RANGE = 5000;
				unit.setText("Steps");


			}else
			{
				MIN_RANGE = 10;
				MAX_RANGE = 500;
				unit.setText(" Min");
			}
		}

		// Items run from MIN_RANGE to MAX_RANGE inclusive, so item 0 shows MIN_RANGE.
		mins.setViewAdapter(new NumericWheelAdapter(this, MIN_RANGE, MAX_RANGE));

		mins.setCyclic(true);

		mins.setAllItemsVisible(true);


		// The wheel index is the goal offset from the lowest value
		if(Integer.parseInt(currentGoal)-MIN_RANGE >= 0){

			// For example, a pedometer goal of 3000 selects item 2000. currentGoal must parse as
			// an integer; a goal below MIN_RANGE leaves the default item and currentValue at 0.
			mins.setCurrentItem(Integer.parseInt(currentGoal)-MIN_RANGE);
			currentValue=mins.getCurrentItem();
		}

		mins.addChangingListener(onWheelChangedListener);

		txtDone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				Intent data = new Intent();
				// This is the wheel index, not the shown value; add the range minimum to get the
				// goal back.
				data.putExtra("selected", currentValue);
				System.out.println("<<<< current item on ok click : "+currentValue);
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}

	OnWheelChangedListener onWheelChangedListener = new OnWheelChangedListener() {
		public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {

			System.out.println("SetGoalsAct.init>>>>>>" + newValue+"======"+oldValue);

			// newValue is an item index, the same kind of value setCurrentItem takes.
			currentValue=newValue;
		}
	};
}
