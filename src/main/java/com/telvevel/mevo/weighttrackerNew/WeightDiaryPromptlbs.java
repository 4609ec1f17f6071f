/*
 * Shows the pound version of the weight picker: a cyclic wheel of whole pounds from 0 to 440 and a
 * decimal-digit wheel from 0 to 9. The pound wheel starts at the "currentWeight" extra. Set stores
 * both wheel positions as strings in the static fields lb and lbfloat and returns RESULT_OK after
 * 500 ms. Cancel returns RESULT_CANCELED after the same delay. No result intent is set, so callers
 * read the static fields. The "fromprofile" extra hides the decimal wheel and its label.
 */
package com.telvevel.mevo.weighttrackerNew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.demo.spinnerwheel.AbstractWheel;
import com.demo.spinnerwheel.OnWheelChangedListener;
import com.demo.spinnerwheel.OnWheelClickedListener;
import com.demo.spinnerwheel.OnWheelScrollListener;
import com.demo.spinnerwheel.adapters.AbstractWheelTextAdapter;
import com.demo.spinnerwheel.adapters.NumericWheelAdapter;
import com.telvevel.mevo.R;
import com.fenririx.apputil.RippleView;

public class WeightDiaryPromptlbs extends Activity {

	AbstractWheel lbsfloat;

    TextView TextView03;
	AbstractWheel lbs;
	RippleView cancel, set;
	/**
	 * Static so the caller can read them once RESULT_OK arrives. They hold the values from the
	 * last Set.
	 */
	public static String lb, lbfloat;
	private boolean timeChanged = false;
	private boolean timeScrolled = false;
	/**
	 * Truncated when placed on the wheel, so 150.8 starts on item 150. A missing extra starts the
	 * wheel at 0.
	 */
	float currentWeight = 0;
	boolean fromprofile = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weight_diary_promptlbs);
		initView();
	}

	private void initView() {
		cancel = (RippleView) findViewById(R.id.txtCancel);
		set = (RippleView) findViewById(R.id.txtSet);
		TextView03 = (TextView) findViewById(R.id.TextView03);
		Intent intent = getIntent();
		currentWeight = intent.getFloatExtra("currentWeight", 0);
		fromprofile = intent.getBooleanExtra("fromprofile", false);
		// Must run before the fromprofile check, which uses lbsfloat.
		initforClock();
		initforClock();
		if (fromprofile) {
			// The hidden wheel stays at item 0, so lbfloat is "0" after Set.
			lbsfloat.setVisibility(View.GONE);
			TextView03.setVisibility(View.GONE);
		}

		cancel.setOnClickListener(mClick);
		set.setOnClickListener(mClick);
	}

	View.OnClickListener mClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			int viewId = v.getId();

			if (viewId == cancel.getId()) {
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						setResult(RESULT_CANCELED);
						finish();
					}
				}, 500);
			} else if (viewId == set.getId()) {
				// Indices match the shown numbers because the adapter starts at 0. Item 165 gives
				// "165", with no zero padding in the stored string.
				lb = lbs.getCurrentItem() + "";
				lbfloat = lbsfloat.getCurrentItem() + "";
				// Set and Cancel both finish 500 ms after the tap.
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

		// The static text defaults are set before the adapters are created.
		AbstractWheelTextAdapter.DEFAULT_TEXT_COLOR = getResources().getColor(R.color.text_clr);
		AbstractWheelTextAdapter.DEFAULT_TEXT_SIZE = 30;

		lbs = (AbstractWheel) findViewById(R.id.lbs);
		// Covers 0 to 440 pounds, and cyclic mode wraps 440 back to 0.
		lbs.setViewAdapter(new NumericWheelAdapter(this, 0, 440, "%02d"));
		lbs.setCyclic(true);

		lbsfloat = (AbstractWheel) findViewById(R.id.lbsfloat);
		lbsfloat.setViewAdapter(new NumericWheelAdapter(this, 0, 9, "%02d"));
		lbsfloat.setCyclic(true);

		lbs.setCurrentItem((int) currentWeight);
		lbsfloat.setCurrentItem(0);
		OnWheelChangedListener listener = new OnWheelChangedListener() {

			@Override
			public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
			}
		};
		lbs.addChangingListener(listener);
		lbsfloat.addChangingListener(listener);

		OnWheelClickedListener click = new OnWheelClickedListener() {
			@Override
			public void onItemClicked(AbstractWheel wheel, int itemIndex) {
				// A tapped item is scrolled to with animation.
				wheel.setCurrentItem(itemIndex, true);
			}
		};
		lbs.addClickingListener(click);
		lbsfloat.addClickingListener(click);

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
		lbs.addScrollingListener(scrollListener);
		lbsfloat.addScrollingListener(scrollListener);
	}

}
