/*
 * Screen for the seven nutrition values of a recipe, returned to the caller as a JSON string under
 * the "nutrition_string" extra with RESULT_OK. In edit mode, signalled by the static
 * AddRecipe_New.from flag, the fields are prefilled from a JSON string the caller passes in the
 * "Values" extra. Prefilling reads the same keys that jsonString writes, so a round trip keeps
 * every value. Taps on add or cancel act after a 500 ms delay, and validation only requires that
 * at least one field is non-empty.
 */
package com.telvevel.mevo.recipies;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.telvevel.mevo.R;
import com.fenririx.apputil.MyLogger;
import com.fenririx.apputil.RippleView;
import com.fenririx.server.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class NutritionForm extends Activity {

	RippleView cancel, add;
	EditText serves;
	EditText calories;
	EditText fat;
	EditText cholesterol;
	EditText carbs;
	EditText fiber;
	EditText protein;
	LinearLayout servesLayout, caloriesLayout, fatLayout, cholesterolLayout,
			carbsLayout, fiberLayout, proteinLayout;
	JSONObject obj;
	/**
	 * Holds the raw "Values" extra in edit mode and stays "" otherwise.
	 */
	String getJSonValues="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nutrition_activity);
		initView();
	}

	private void initView() {
		cancel = (RippleView) findViewById(R.id.txtCancel);
		add = (RippleView) findViewById(R.id.txtAdd);
		serves = (EditText) findViewById(R.id.et_serves);
		calories = (EditText) findViewById(R.id.et_calories);
		fat = (EditText) findViewById(R.id.et_fat);
		cholesterol = (EditText) findViewById(R.id.et_cholesterol);
		carbs = (EditText) findViewById(R.id.et_carbs);
		fiber = (EditText) findViewById(R.id.et_fiber);
		protein = (EditText) findViewById(R.id.et_protein);
		servesLayout = (LinearLayout) findViewById(R.id.ln_servesLayout);
		caloriesLayout = (LinearLayout) findViewById(R.id.ln_caloriesLayout);
		fatLayout = (LinearLayout) findViewById(R.id.ln_fatLayout);
		cholesterolLayout = (LinearLayout) findViewById(R.id.ln_cholesterolLayout);
		carbsLayout = (LinearLayout) findViewById(R.id.ln_carbsLayout);
		fiberLayout = (LinearLayout) findViewById(R.id.ln_fiberLayout);
		proteinLayout = (LinearLayout) findViewById(R.id.ln_proteinLayout);
		
		if(AddRecipe_New.from){
			// A missing extras bundle or an unparsable value ends up in this catch and is only
			// logged, leaving the fields blank.
			try{
				Bundle extras = getIntent().getExtras();
				getJSonValues = extras.getString("Values");

				updateNutritionData(getJSonValues);
			}catch(Exception e){
				MyLogger.println("Exception in nutritionform = "+e.getMessage());
			}
			
		}
		cancel.setOnClickListener(mClick);
		add.setOnClickListener(mClick);
		serves.setOnFocusChangeListener(mFocus);
		calories.setOnFocusChangeListener(mFocus);
		fat.setOnFocusChangeListener(mFocus);
		cholesterol.setOnFocusChangeListener(mFocus);
		carbs.setOnFocusChangeListener(mFocus);
		fiber.setOnFocusChangeListener(mFocus);
		protein.setOnFocusChangeListener(mFocus);
	}

	/**
	 * Each field swaps its own row's background between the focused and unfocused drawables; views
	 * that match no field are ignored.
	 */
	View.OnFocusChangeListener mFocus = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (v.getId() == serves.getId()) {
				if (hasFocus) {
					servesLayout
							.setBackgroundResource(R.drawable.layout_logregs);
				} else {
					servesLayout.setBackgroundResource(R.drawable.layout_logreg);
				}
			} else if (v.getId() == calories.getId()) {
				if (hasFocus) {
					caloriesLayout
							.setBackgroundResource(R.drawable.layout_logregs);
				} else {
					caloriesLayout
							.setBackgroundResource(R.drawable.layout_logreg);
				}
			} else if (v.getId() == fat.getId()) {
				if (hasFocus) {
					fatLayout.setBackgroundResource(R.drawable.layout_logregs);
				} else {
					fatLayout.setBackgroundResource(R.drawable.layout_logreg);
				}
			} else if (v.getId() == cholesterol.getId()) {
				if (hasFocus) {
					cholesterolLayout
							.setBackgroundResource(R.drawable.layout_logregs);
				} else {
					cholesterolLayout
							.setBackgroundResource(R.drawable.layout_logreg);
				}
			} else if (v.getId() == carbs.getId()) {
				if (hasFocus) {
					carbsLayout
							.setBackgroundResource(R.drawable.layout_logregs);
				} else {
					carbsLayout.setBackgroundResource(R.drawable.layout_logreg);
				}
			} else if (v.getId() == fiber.getId()) {
				if (hasFocus) {
					fiberLayout.setBackgroundResource(R.drawable.layout_logregs);
				} else {
					fiberLayout.setBackgroundResource(R.drawable.layout_logreg);
				}
			} else if (v.getId() == protein.getId()) {
				if (hasFocus) {
					proteinLayout
							.setBackgroundResource(R.drawable.layout_logregs);
				} else {
					proteinLayout
							.setBackgroundResource(R.drawable.layout_logreg);
				}
			}
		}
	};

	View.OnClickListener mClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == cancel.getId()) {
				// Cancel sets RESULT_CANCELED and closes the screen 500 ms after the tap.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						setResult(RESULT_CANCELED);
						finish();
						Utils.hideKeyboard(NutritionForm.this);
					}
				}, 500);
			} else if (id == add.getId()) {
				// The keyboard is hidden after validation whether or not it passed, so a failed
				// check still dismisses it.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						validateFields();
						Utils.hideKeyboard(NutritionForm.this);
					}
				}, 500);
			}
		}
	};

	/**
	 * Every value is stored as a trimmed string, empty ones included. For example, filling only
	 * calories with "250" gives {"Serves":"","Calories":"250",...} with the other keys empty. The
	 * "Dietary Fiber" key contains a space and must match the key read in updateNutritionData.
	 */
	private String jsonString() {
		obj = new JSONObject();
		try {
				obj.putOpt("Serves",
						serves.getText().toString().trim());
				obj.putOpt("Calories",
						calories.getText().toString().trim());
				obj.putOpt("Fat",
						fat.getText().toString().trim());
				obj.putOpt("Cholesterol",
						cholesterol.getText().toString()
								.trim());
				obj.putOpt("Carbs",
						carbs.getText().toString().trim());
				obj.putOpt("Dietary Fiber",
						fiber.getText().toString().trim());
				obj.putOpt("Protein",
						protein.getText().toString().trim());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

	private void updateNutritionData(String value){
		try {
			// All seven keys are read before any field is set, so if one key is missing getString
			// throws and no field is changed.
			JSONObject jobj = new JSONObject(value);
			String serves = jobj.getString("Serves");
			String calorie = jobj.getString("Calories");
			String fats = jobj.getString("Fat");
			String cholestrol = jobj.getString("Cholesterol");
			String carb = jobj.getString("Carbs");
			String fibre = jobj.getString("Dietary Fiber");
			String proteins = jobj.getString("Protein");

			this.serves.setText(serves.trim());
			this.calories.setText(calorie.trim());
			this.fat.setText(fats.trim());
			this.cholesterol.setText(cholestrol.trim());
			this.carbs.setText(carb.trim());
			this.fiber.setText(fibre.trim());
			this.protein.setText(proteins.trim());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Fails only when all seven fields are empty. Lengths are checked untrimmed, so a field
	 * holding only spaces passes here yet is sent as "" by jsonString.
	 */
	private void validateFields() {
		if ((serves.getText().toString().length() < 1)
				&& (calories.getText().toString().length() < 1)
				&& (fat.getText().toString().length() < 1)
				&& (cholesterol.getText().toString().length() < 1)
				&& (carbs.getText().toString().length() < 1)
				&& (fiber.getText().toString().length() < 1)
				&& (protein.getText().toString().length() < 1)) {

			Utils.showToast(NutritionForm.this, getResources().getString(
					R.string.recipe_nutrition_toast));
		} else {
			Intent intent = new Intent();
			intent.putExtra("nutrition_string", jsonString());
			setResult(Activity.RESULT_OK, intent);
			finish();
		}

	}
}
