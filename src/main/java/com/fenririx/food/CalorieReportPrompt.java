/*
 * Shows a dialog-styled screen that asks for a report name and returns it to the caller as an
 * activity result. OK puts the typed text under the extra "name" with RESULT_OK, and Cancel
 * returns RESULT_CANCELED without data. Both buttons share one click listener. The name field's
 * focus changes the background drawable of the layout around it.
 */
package com.fenririx.food;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.telvevel.mevo.R;
import com.fenririx.apputil.RippleView;
import com.fenririx.server.utils.Utils;

@SuppressLint("ResourceAsColor")
public class CalorieReportPrompt extends Activity
{

	EditText reportName;
	RelativeLayout reportNameLayout;
	RippleView ok;
	RippleView cancel;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Utils.showDialogAnimation(CalorieReportPrompt.this);
		setContentView(R.layout.prompt_calorireport);

		reportName = (EditText)findViewById(R.id.et_reportName);
		ok = (RippleView)findViewById(R.id.txtDone);
		cancel = (RippleView)findViewById(R.id.txtCancel);
		reportNameLayout = (RelativeLayout)findViewById(R.id.reportNameLayout);
		ok.setOnClickListener(mClick);
		cancel.setOnClickListener(mClick);
		reportName.setOnFocusChangeListener(mFocus);
	}
	/**
	 * Buttons are told apart by comparing view ids. Each branch sets its result and finishes 500
	 * ms after the tap rather than at once.
	 */
	View.OnClickListener mClick = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			int id = v.getId();
			if(id == ok.getId())
			{
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						Intent intent = new Intent();
						// The text is read when the delayed runnable runs, so typing during the
						// 500 ms delay is still included.
						intent.putExtra("name", reportName.getText().toString());
						setResult(RESULT_OK, intent);
						finish();
					}
				}, 500);


			}
			else if(id == cancel.getId())
			{
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						setResult(RESULT_CANCELED);
						finish();
					}
				}, 500);

			}
		}
	};
	/**
	 * While the name field has focus, its surrounding layout shows the selection drawable, and it
	 * returns to the normal drawable when focus leaves.
	 */
	View.OnFocusChangeListener mFocus = new View.OnFocusChangeListener()
	{

		@Override
		public void onFocusChange(View v, boolean hasFocus1) {

			if(v.getId() == reportName.getId())
			{
				if(hasFocus1)
				{
					reportNameLayout.setBackgroundResource(R.drawable.suggest_edittext_selection);
				}
				else{
					reportNameLayout.setBackgroundResource(R.drawable.layout_logreg);
				}
			}
		}
	};
}
