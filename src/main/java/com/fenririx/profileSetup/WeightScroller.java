/*
 * Hosts a weight picker: it inflates the layout, reads the user's stored unit and drives a
 * WeightScrollingView whose scale tops out at 440 in pounds or 200 in kilograms. The view reports
 * each value change back through refreshWeightView. That method updates the label and saves the
 * weight, in pounds, on the UserDetailEntity singleton and in the static Weight_Temp. Tapping the
 * unit area flips isLbs, converts the current value to the other unit and re-initialises the
 * scale. setContext instead re-reads the stored unit and re-initialises without any conversion.
 */
package com.fenririx.profileSetup;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.telvevel.mevo.model.UserDetailEntity;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;

public class WeightScroller extends Fragment{

	/**
	 * Last weight saved, in pounds (kilogram readings are converted first); it is static, so it
	 * outlives this fragment.
	 */
	static public float Weight_Temp =0;
	TextView weightUnit, weightText;
	LinearLayout weight_unit_layout;
	boolean isLbs = true;
	UserDetailEntity user;
	/**
	 * Latest scale value in the current unit; refreshWeightView overwrites it on every change, so
	 * after the first callback it no longer holds this starting number.
	 */
	float weightValue = 55.3f;
	/**
	 * Becomes true once the scale has reported a value; from then on init hands weightValue to the
	 * scale unconverted.
	 */
	boolean weightFromScale = false;
	WeightScrollingView sv;

	public WeightScroller() {
		MyLogger.println("Inside weight constructor=== "+weightValue);
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.weight_scroller, container, false);
		MyLogger.println("Inside Oncreate Weight");
		init(v);
		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the view's static back-reference only if it still points here, so a newer
		// fragment that registered meanwhile keeps its callbacks.
		if (WeightScrollingView.mContext == this) WeightScrollingView.mContext = null;
	}

	protected void init(View view) {
		user = UserDetailEntity.getInstance(getActivity());
		weightUnit = (TextView) view.findViewById(R.id.tv_weight_unit);
		weight_unit_layout = (LinearLayout) view.findViewById(R.id.tv_weight_unit_layout);
		if (sv == null) {
			sv = new WeightScrollingView(getActivity(), null);
		}


		// sv.init calls back into refreshWeightView before weightText is looked up below, so on a
		// first creation that callback only updates weightValue and saves nothing.
		if(sv != null){
			if (isLbs) {
				if(sv != null)
					sv.init(this, 440, weightFromScale ? weightValue : getValueIN(weightValue, isLbs));
			}else{				
				if(sv != null)
					sv.init(this, 200, weightFromScale ? weightValue : getValueIN(weightValue, isLbs));
			} 
		}
		weightText = (TextView) view.findViewById(R.id.tv_weight);
		weight_unit_layout.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				// getValueIN below converts weightValue into the newly selected unit: switching
				// 150 lb to kg gives 150 × 0.453592 ≈ 68.04 on the 200-point scale.
				isLbs = !isLbs;
				MyLogger.println("Weight uint clicked===="+weightValue+"==="+isLbs);
				String text = getResources().getString(R.string.pounds);
				if (!isLbs) {
					text = getResources().getString(R.string.kg);
				}

				if (isLbs) {
					if(sv != null)
						sv.init(WeightScroller.this, 440,	getValueIN(weightValue, isLbs));
				}else{					
					if(sv!=null)
						sv.init(WeightScroller.this, 200,
								getValueIN(weightValue, isLbs));
				} 
				weightUnit.setText(text);
				String weightUnit = AppConstants.poundUnit;
				if (isLbs) {
					weightUnit = AppConstants.poundUnit;
				} else {
					weightUnit = AppConstants.kgUnit;
				}
				// Persists the unit string so that setContext can restore the same unit later.
				user.setWeightunit(weightUnit);

			}
		});

	}

	protected void setContext() {
		// weightValue is handed to the scale unconverted below, so it must already be in the unit
		// read here.
		isLbs = UserDetailEntity.getInstance(getActivity()).getWeightunit().equalsIgnoreCase(AppConstants.poundUnit);
		String text = getResources().getString(R.string.pounds);
		if (!isLbs) {
			text = getResources().getString(R.string.kg);
		}
		weightUnit.setText(text);
		MyLogger.println("Setting context in == weight" + weightValue+"=="+isLbs);
		if(sv!=null){
			if (isLbs) {
				if(sv!=null)
					sv.init(this, 440,	weightValue);
			}else{				
				if(sv!=null)
					sv.init(this, 200,	weightValue);
			} 
		}

	}

	public void refreshWeightView(float weight) {
		weightValue = weight;
		weightFromScale = true;
		MyLogger.println("Inside here === weight" + weight);
		if (weightText != null) {
			// The label shows the value truncated: 68.9 displays as 68.
			weightText.setText("" + (int) weight);
			if(isLbs){
				UserDetailEntity.getInstance(getActivity()).setWeight(weight,"weightscroller1");
				WeightScroller.Weight_Temp = weight;
			}else{
				// stored weight is always in pounds
				weight = (int) (weight * 2.20462+0.5f);
				// Rounds to the nearest whole pound: 70 kg × 2.20462 = 154.32, plus 0.5 gives
				// 154.82, truncated to 154.
				UserDetailEntity.getInstance(getActivity()).setWeight(weight,"weightscroller1");
				WeightScroller.Weight_Temp = weight;
			}

		}
	}

	/**
	 * Returns null when the weight is at least 1, otherwise the basic-info weight message; a zero
	 * reading from the bottom of the scale fails.
	 */
	public String validate() {
		String message = null;
		if (weightValue < 1) {
			message = "";
			message += getResources().getString(R.string.basic_info_weight);
		}

		return message;
	}

	/**
	 * A true flag multiplies kilograms by 2.20462 to give pounds; a false flag multiplies pounds
	 * by 0.453592 to give kilograms. Negative results are clamped to 0.
	 */
	private float getValueIN(float value, boolean isPrefered) {
		MyLogger.println("Inside here === getvalue== before" + isPrefered+"=="+value);
		if (isPrefered) {
			value = value * 2.20462f;
		} else {
			value = value * 0.453592f;
		}

		value = value < 0 ? 0 : value;

		MyLogger.println("Inside here === getvalue== after" + isPrefered+"=="+value);
		return value;
	}

}
