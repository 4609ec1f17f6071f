/*
 * Collects the user's current weight as text in a dialog-styled screen. Cancel just finishes; Add
 * hides the keyboard, rejects an empty field with a toast, and otherwise stores the text in the
 * static weight field and finishes with RESULT_OK. The class also holds body-measure helpers that
 * share state through fields. calculateBodyFat runs convertToStandardHeight and
 * convertToStandardWeight, which fill cms1 and lbs1, and passes these to calculateBMI.
 * calculateBMI leaves its result in score, which calculateBodyFat then reads for its formula.
 */
package com.telvevel.mevo.weighttrackerNew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.telvevel.mevo.R;
import com.telvevel.mevo.model.UserDetailEntity;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class WeightPromptActivity extends Activity {
	TextView txtCancel,txtAdd;
	EditText edt1;
	Spinner unit;
	/**
	 * Static, so it outlives each instance within the process: the Add handler writes it and
	 * initView copies it back into the field, so the last entry prefills the next opening.
	 */
	public static String weight = "";
	String[] unitValue = {"Kg","gm","pound","mg"};


	double kgs;
	double lbs;
	double cms;
	double cms1;
	double lbs1;
	double kgs1;
	/**
	 * Set by calculateBMI and read afterwards by calculateBodyFat, so the BMI call must come
	 * first.
	 */
	double score;


	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Utils.showDialogAnimation(this);
		setContentView(R.layout.current_weight_prompt);
		initView();
	}

	private void initView() {
		txtCancel = (TextView) findViewById(R.id.txtCancel);
		txtAdd = (TextView) findViewById(R.id.txtAdd);
		edt1 = (EditText) findViewById(R.id.edt1);
		edt1.setText(weight);

		unit = (Spinner) findViewById(R.id.spinner_unit);

		ArrayAdapter adapter = new ArrayAdapter(this, R.layout.spinner_add_recipe,unitValue);
        unit.setAdapter(adapter);



		txtCancel.setOnClickListener(mClick);
		txtAdd.setOnClickListener(mClick);

	}
	// ----------------------- User Defined Methods Starts----------------------

	View.OnClickListener mClick = new View.OnClickListener() {

		@Override
		protected Object clone() throws CloneNotSupportedException {
			return super.clone();
		}

		@Override
		public void onClick(View v) {
			if (v.getId() == txtCancel.getId()) {
				finish();

			} else if (v.getId() == txtAdd.getId()) {

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(edt1.getWindowToken(), 0);

				// check for empty
				if (edt1 != null && edt1.getText().toString().length() < 1) {
					Toast.makeText(WeightPromptActivity.this,
							"Please enter your weight", Toast.LENGTH_SHORT)
							.show();

				} else {

					weight = edt1.getText().toString();

					MyLogger.println("Value for the weight prompt is ==" + weight + "collage");

					Intent sendIntent = new Intent();
					sendIntent.putExtra("weight", weight);
					setResult(RESULT_OK);
					finish();

				}
			}

		}
	};

	String heightUnit = "cms";
	String weightUnit= "kgs";

	/**
	 * Height is turned into centimetres. With the feet unit, "5.6" splits into 5 feet and 6
	 * inches, 5 × 30.48 + 6 × 2.54 = 167.64 cm, while "5.10" means 10 inches and a plain "5" gives
	 * 5 × 30.48; any other unit takes the value as centimetres. Pounds are divided by 2.2040 and
	 * other weights are taken as kilograms. For 70 kg at 167.64 cm, 70 / 1.6764² ≈ 24.908, rounded
	 * to 24.91, which is both stored in score and returned.
	 */
	public double calculateBMI(String height, String weight, String unitHeight, String unitWeight) {
		score =0.0;
		double dblHeightCm =0.0;

		if (unitHeight.equalsIgnoreCase(AppConstants.feetUnit)) {  //calculate for feet &  inch

			if (height.contains(".")) {

				String[] arrayAfterSplit = height.split("[.]");

				String feet = arrayAfterSplit[0];
				String inches = "";

				int feetVal = 0;
				if (feet.length() > 0) {
					feetVal = Integer.parseInt(feet);
				}

				int inchesVal = 0;
				if (arrayAfterSplit.length > 1) {

					inches = arrayAfterSplit[1];

					if (inches.length() > 0) {
						inchesVal = Integer.parseInt(inches);
					}

				}
				dblHeightCm = feetVal * 30.48 + inchesVal * 2.54;

			}
			else{
				dblHeightCm =  Double.valueOf(height) * 30.48 ;
			}
		} else {
			dblHeightCm =  Double.valueOf(height);
		}

		double dblweight = 0.0;

		if (AppConstants.poundUnit.equalsIgnoreCase(unitWeight)){
			dblweight = Double.valueOf(weight) / 2.2040;
		}

		else{
			dblweight =  Double.valueOf(weight);
		}
		// Height in meter = Height in CM / 100
		double dblHeightvalue = dblHeightCm / 100;

		//bmi = kg / (m * m)
		score = dblweight / (dblHeightvalue * dblHeightvalue);

  /*Setting rounding in 2 decimal points*/
		DecimalFormat twoDForm = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
		// Locale.US symbols keep '.' as the separator so Double.parseDouble can read the formatted
		// text back under any device locale; the pattern keeps at most two decimals.
		score = Double.parseDouble(twoDForm.format(score));

		return score;
	}

	/**
	 * Runs the two conversions first because the BMI call reads the cms1 and lbs1 they set. For a
	 * male aged 30 with a score of 24.91: 1.2 × 24.91 + 0.23 × 30 − 10.8 − 5.4 = 20.592, returned
	 * as "20.59". A gender other than Male or Female leaves the result at 0.0.
	 */
	private String calculateBodyFat(){

		double bodyFatResult =0.0;


		// Call height formula
		convertToStandardHeight();

		// Call weight formula
		convertToStandardWeight();
		calculateBMI(cms1+"",lbs1+"",AppConstants.CmsUnit, weightUnit);

		if("Male".equals(UserDetailEntity.getInstance(this).getGender())){
			// BFP ( for men ) = ( 1.20 x BMI ) + ( 0.23 x Age ) - 10.8 x sex - 5.4
			bodyFatResult = (1.2 * score) + (0.23* UserDetailEntity.getInstance(this).getAge()) - ( 10.8 * 1 ) - 5.4;
		}
		else if("Female".equals(UserDetailEntity.getInstance(this).getGender())){
			//BFP ( for women ) = ( 1.20 x BMI ) + ( 0.23 x Age ) - ( 10.8 x sex ) - 5.4, Female = 0
			bodyFatResult = (1.2 * score) + (0.23 * UserDetailEntity.getInstance(this).getAge()) - ( 10.8 * 0 ) - 5.4;
		}

		/*Setting rounding in 2 decimal points*/
		DecimalFormat twoDForm = new DecimalFormat("##.##");

		// This formatter has no Locale.US symbols, so the decimal separator in the returned text
		// follows the device locale.
		return twoDForm.format(bodyFatResult);
	}

	/**
	 * Only when heightUnit is the same String object as AppConstants.CmsUnit does it read the
	 * stored height, multiply it by 30.48 and keep four decimals in cms1. Otherwise it sets
	 * heightUnit to "5.6" and leaves cms1 unchanged.
	 */
	public void convertToStandardHeight(){
		if(heightUnit == AppConstants.CmsUnit){

			//convert to cms
			String heightvalue = UserDetailEntity.getInstance(this).getHeight()+"";
			double dblHeightCm =0.0;

			if (heightvalue != null && heightvalue.length() > 0) {
				dblHeightCm =  Double.parseDouble(heightvalue);
			}
			//If given unit is feet
			cms = dblHeightCm * 30.4800 ;

			DecimalFormat twoDForm = new DecimalFormat("##.####", DecimalFormatSymbols.getInstance(Locale.US));
			cms1 = Double.parseDouble(twoDForm.format(cms));

		}

		else{
			heightUnit = "5.6";
		}
	}

	/**
	 * Reads the typed text, treating an empty field as 0. When weightUnit is the same String
	 * object as AppConstants.poundUnit, it multiplies by 2.2046 and keeps two decimals, so "70"
	 * gives 154.322 and lbs1 = 154.32. Otherwise lbs1 is the typed value with up to four decimals.
	 */
	public void convertToStandardWeight(){
		if(weightUnit == AppConstants.poundUnit){

			double dblweight = 0.0;
			String weightvalue = edt1.getText().toString();

			if (weightvalue != null && weightvalue.length() > 0) {
				dblweight =  Double.parseDouble(weightvalue);
			}

			// convert kilograms to pounds
			lbs = dblweight * 2.20460;

			DecimalFormat twoDForm = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
			lbs1 = Double.parseDouble(twoDForm.format(lbs));
			MyLogger.println("weight is"+lbs1 +"pounds");
		}

		else{
			//No calculation will be required
			String weightvalue = edt1.getText().toString();

			double dblweight = 0.0;

			if (weightvalue != null && weightvalue.length() > 0) {
				dblweight =  Double.parseDouble(weightvalue);
			}
			lbs = dblweight;
			DecimalFormat twoDForm = new DecimalFormat("##.####", DecimalFormatSymbols.getInstance(Locale.US));
			lbs1 = Double.parseDouble(twoDForm.format(lbs));
		}
	}

	// ----------------------- User Defined Methods Ends----------------------
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent photoPickerIntent){
		super.onActivityResult(requestCode, resultCode, photoPickerIntent);

		System.out.println("compare photo onactivity= Activity=="+requestCode);


	}
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
