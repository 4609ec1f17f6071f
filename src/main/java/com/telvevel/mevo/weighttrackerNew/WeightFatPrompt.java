/*
 * Shows a single cyclic wheel for a percentage from 0 to 200, starting at the int extra
 * "currentWeight". Set stores the chosen item as a string in the static field percentage and
 * returns RESULT_OK after 500 ms. Cancel returns RESULT_CANCELED after the same delay. No result
 * intent is set, so callers read the static field.
 */
package com.telvevel.mevo.weighttrackerNew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.demo.spinnerwheel.AbstractWheel;
import com.demo.spinnerwheel.OnWheelChangedListener;
import com.demo.spinnerwheel.OnWheelClickedListener;
import com.demo.spinnerwheel.OnWheelScrollListener;
import com.demo.spinnerwheel.adapters.AbstractWheelTextAdapter;
import com.demo.spinnerwheel.adapters.NumericWheelAdapter;
import com.telvevel.mevo.R;
import com.fenririx.apputil.RippleView;

public class WeightFatPrompt extends Activity {

    /**
     * Static so the caller can read the chosen value after RESULT_OK. It keeps the last Set value
     * between launches.
     */
    public static String percentage;
	AbstractWheel kgs;
	RippleView cancel, set;
	int currentpercentage = 0;
	private boolean timeChanged = false;
	private boolean timeScrolled = false;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weight_fat_prompt);
		initView();
	}

	private void initView() {
		cancel = (RippleView) findViewById(R.id.txtCancel);
		set = (RippleView) findViewById(R.id.txtSet);
		Intent intent=getIntent();
		// getIntExtra returns the default 0 when the key is missing or holds a non-int value such
		// as a float, so the wheel then starts at 0.
		currentpercentage=intent.getIntExtra("currentWeight", 0);
		initforClock();

		cancel.setOnClickListener(mClick);
		set.setOnClickListener(mClick);
	}

	View.OnClickListener mClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			int viewId = v.getId();

			if (viewId == cancel.getId()) {
				// Both buttons close the screen 500 ms after the tap.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						setResult(RESULT_CANCELED);
						finish();
					}
				}, 500);
			} else if (viewId == set.getId()) {

				// The index equals the shown value because the adapter starts at 0. A wheel on 25
				// gives "25".
				percentage = kgs.getCurrentItem() + "";
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						setResult(RESULT_OK);
						finish();
					}
				}, 500);

			}
		}
	};

	private void initforClock() {

		// The static text defaults are written before the adapter is built.
		AbstractWheelTextAdapter.DEFAULT_TEXT_COLOR = getResources().getColor(R.color.text_clr);
		AbstractWheelTextAdapter.DEFAULT_TEXT_SIZE = 30;
		
		kgs = (AbstractWheel) findViewById(R.id.kgs);
		kgs.setViewAdapter(new NumericWheelAdapter(this, 0, 200, "%02d"));
		// Cyclic, so scrolling past 200 wraps back to 0.
		kgs.setCyclic(true);
		kgs.setCurrentItem(currentpercentage);
		OnWheelChangedListener listener = new OnWheelChangedListener() {

			@Override
			public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
			}
		};
		kgs.addChangingListener(listener);


		OnWheelClickedListener click = new OnWheelClickedListener() {
			@Override
			public void onItemClicked(AbstractWheel wheel, int itemIndex) {
				// Tapping an item scrolls the wheel to it with animation.
				wheel.setCurrentItem(itemIndex, true);
			}
		};
		kgs.addClickingListener(click);
		OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(AbstractWheel wheel) {
				timeScrolled = true;
			}

			@Override
			public void onScrollingFinished(AbstractWheel wheel) {
				timeScrolled = false;
				timeChanged = true;
				timeChanged = false;

			}
		};
		kgs.addScrollingListener(scrollListener);

	}

}
