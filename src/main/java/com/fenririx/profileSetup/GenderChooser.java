/*
 * Lets the user pick a gender. Tapping either panel records "Male" or "Female" in the shared
 * UserDetailEntity and advances SignUpDetail's static pager one page with animation. genderUser
 * starts as "5", which validate treats as no choice, returning the localized gender prompt; after
 * a tap validate returns null.
 */
package com.fenririx.profileSetup;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telvevel.mevo.R;
import com.telvevel.mevo.model.UserDetailEntity;
import com.fenririx.apputil.MyLogger;

public class GenderChooser extends Fragment {

	LinearLayout male, female;
	UserDetailEntity user;
	String myGender;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.gender_chooser, container, false);
		MyLogger.println("Inside Oncreate Gender");
		male = (LinearLayout) v.findViewById(R.id.ln_male);
		female = (LinearLayout) v.findViewById(R.id.ln_femal);
		male.setOnClickListener(mListner);
		female.setOnClickListener(mListner);
		user = UserDetailEntity.getInstance(getActivity());
		return v;
	}

	public void setContext() {
		MyLogger.println("Setting context in == gender");
	}

	/**
	 * Relies on onCreateView having set male, female and user.
	 */
	View.OnClickListener mListner = new View.OnClickListener() {
		int value;

		@Override
		public void onClick(View v) {

			if (v.getId() == male.getId()) {
				myGender = getResources().getString(R.string.male);
				value = SignUpDetail.pager.getCurrentItem();
				value++;
				MyLogger.println("Value is == Male=== " + value);
				// The stored value is fixed English text, not the localized myGender, and matches
				// the exact "Male" test in the calorie formula.
				genderUser = "Male";
				SignUpDetail.pager.setCurrentItem(value, true);

				setGender();
			} else if (v.getId() == female.getId()) {
				myGender = getResources().getString(R.string.female);

				value = SignUpDetail.pager.getCurrentItem();
				MyLogger.println("Value is == " + value);
				value++;
				genderUser = "Female";
				SignUpDetail.pager.setCurrentItem(value, true);

				setGender();
			}

		}
	};

	String genderUser = "5";

	private void setGender() {
		user.setGender(genderUser);
	}

	public String validate() {
		MyLogger.println("Gender Value is = " + genderUser);
		if (genderUser.equalsIgnoreCase("5")) {
			return "" + getResources().getString(R.string.basic_info_gender);
		} else {
			return null;
		}
	}
}
