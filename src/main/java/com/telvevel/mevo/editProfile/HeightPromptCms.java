/*
 * Shows a wheel picker for height in centimetres, preselected from the "initial" intent extra, and
 * hands the chosen value back through the public static field cms rather than through a result
 * intent. onCreate parses the extra, then initView wires the cancel and done buttons and
 * initforClock builds the wheel. Done copies the wheel's current item into cms, and each button
 * closes the activity half a second later with RESULT_OK or RESULT_CANCELED. Callers should read
 * cms only after a RESULT_OK.
 */
package com.telvevel.mevo.editProfile;

import android.app.Activity;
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
import com.fenririx.apputil.MyLogger;
import com.fenririx.apputil.RippleView;

public class HeightPromptCms extends Activity {


	AbstractWheel centiMeter;
	/**
	 * Both fields are static, so every instance shares them and they keep their values after the
	 * activity finishes; cms holds the last confirmed height.
	 */
	public static String initial,cms;

	int centimeters;

	RippleView cancel,done;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_height_prompt_cms);


		initial= getIntent().getStringExtra("initial");
		try {


			MyLogger.println("<<<< initial height : " + initial);

			// Takes the text before the first "cms", so "170cms" gives 170. If the extra is null
			// or not numeric, the exception is swallowed and centimeters stays 0, so the wheel
			// opens at 0.
			centimeters = Integer.parseInt(initial.split("cms")[0]);


		}catch (Exception e){}

		initView();
	}

	private void initView(){

		cancel=(RippleView)findViewById(R.id.txtCancel);
		done=(RippleView)findViewById(R.id.txtDone);

		initforClock();

		cancel.setOnClickListener(mClick);
		done.setOnClickListener(mClick);

	}

	View.OnClickListener mClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			int id = v.getId();

			if (id==cancel.getId()){

				Handler mha=new Handler();
				mha.postDelayed(new Runnable() {
					@Override
					public void run() {
						HeightPromptCms.this.setResult(RESULT_CANCELED);
						finish();
					}
				},500);
			}

			else if  (id==done.getId()){
				// The wheel index equals the centimetre value because the adapter starts at 0, so
				// index 172 means 172 cm. cms is set before the delayed finish is posted.
				cms=""+centiMeter.getCurrentItem();

				Handler mha = new Handler();
				mha.postDelayed(new Runnable() {
					@Override
					public void run() {
						HeightPromptCms.this.setResult(RESULT_OK);
						finish();
					}
				},500);
			}
		}
	};

	private void initforClock(){

		// These are static fields on the adapter class, so the values set here apply to every
		// reader of them in the process, not only this wheel.
		AbstractWheelTextAdapter.DEFAULT_TEXT_COLOR =R.color.text_clr;
		AbstractWheelTextAdapter.DEFAULT_TEXT_SIZE  =30;

		centiMeter = (AbstractWheel) findViewById(R.id.cms);
		// The range runs from 0 to 280 inclusive and uses at least two digits, so 5 shows as "05";
		// being cyclic, scrolling past 280 wraps to 0.
		centiMeter.setViewAdapter(new NumericWheelAdapter(this, 0, 280, "%02d"));
		centiMeter.setCyclic(true);
		centiMeter.setCurrentItem(centimeters);


		final OnWheelChangedListener changeListener = new OnWheelChangedListener() {

			public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {

			}
		};


		centiMeter.addChangingListener(changeListener);

		final OnWheelClickedListener click = new OnWheelClickedListener() {
			public void onItemClicked(AbstractWheel wheel, int itemIndex) {
				// Tapping an item scrolls it to the centre with animation, which makes it the
				// current item that Done reads.
				wheel.setCurrentItem(itemIndex, true);

			}


		};

		centiMeter.addClickingListener(click);

		// set wheel scrolled flag
		final OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
			public void onScrollingStarted(AbstractWheel wheel) {
				timeScrolled = true;

			}

			public void onScrollingFinished(AbstractWheel wheel) {
				timeScrolled = false;
				timeChanged = true;
				timeChanged = false;

			}
		};

		centiMeter.addScrollingListener(scrollListener);


	}

	private boolean timeChanged = false;
	private boolean timeScrolled = false;






}
