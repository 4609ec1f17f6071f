/*
 * Shows a meal-picker dialog activity that records which meal an item is added to. Tapping a meal
 * stores its code in the static MEAL_TYPE and, after a 500 ms delay, either returns that code
 * straight to the caller or opens RecipeDoneButton for a result with the meal code, recipe and
 * calories. When RecipeDoneButton reports RESULT_OK, this activity returns the meal type and
 * recipe to its own caller and finishes. Cancel only finishes, after the same delay.
 */
package com.telvevel.mevo.recipies;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;

@SuppressLint("ResourceAsColor")
public class AddRecipePrompt extends Activity {

	TextView cancel, breakfast, lunch, snacks, dinner;
	String eatingcalories = "";

	// Selected meal: 1 breakfast, 3 lunch, 5 snacks, 7 dinner
	public static int MEAL_TYPE;
	String from = "", recipe;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Utils.showDialogAnimation(this);

		setContentView(R.layout.add_recipe_prompt);
		from = getIntent().getStringExtra("from");
		recipe = getIntent().getStringExtra("recipesEntity");
		// Each extra is null when the caller did not supply it; validateRadioButtons checks from,
		// recipe and calories for null before using them.
		eatingcalories = getIntent().getStringExtra("calories");
		initView();
	}

	private void initView() {
		cancel = (TextView) findViewById(R.id.txtCancel);
		breakfast = (TextView) findViewById(R.id.rb_breakfast);
		lunch = (TextView) findViewById(R.id.rb_lunch);
		snacks = (TextView) findViewById(R.id.rb_snacks);
		dinner = (TextView) findViewById(R.id.rb_dinner);
		breakfast.setOnClickListener(mClick);
		lunch.setOnClickListener(mClick);
		snacks.setOnClickListener(mClick);
		dinner.setOnClickListener(mClick);
		cancel.setOnClickListener(mClick);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		MyLogger.println("Add Prompt request code = " + requestCode + "==" + resultCode);
		super.onActivityResult(requestCode, resultCode, data);
		// Matches the request code 10 used when starting RecipeDoneButton; any result other than
		// RESULT_OK leaves this prompt open.
		if (requestCode == 10) {

			if (resultCode == RESULT_OK) {
				Intent result = new Intent();
				// MEAL_TYPE is static, so this sends whatever meal was last tapped before
				// RecipeDoneButton was opened.
				result.putExtra("mealtype", MEAL_TYPE);
				result.putExtra("recipesEntity", recipe);
				setResult(RESULT_OK, result);

				finish();
			}
		}
	}

	private void validateRadioButtons() {


		// The match ignores case, so "CalorieSearch" also counts; these callers get only the meal
		// type, with no recipe extra.
		if (from != null && (from.equalsIgnoreCase("dashboardQuick") || from.equalsIgnoreCase("caloriesearch"))) {
			Intent result = new Intent();
			result.putExtra("mealtype", MEAL_TYPE);
			setResult(RESULT_OK, result);
			finish();
			return;
		}

		Intent intent = new Intent(AddRecipePrompt.this, RecipeDoneButton.class);
		intent.putExtra("FoodType", MEAL_TYPE);

		if (recipe != null) {
			MyLogger.println("<<<< adding eating to recipe " + recipe);
			intent.putExtra("recipesEntity", recipe);
		}

		// A null or empty calories string is not forwarded, so RecipeDoneButton then gets no
		// "calories" extra at all.
		if (eatingcalories != null && !eatingcalories.equalsIgnoreCase("")) {
			intent.putExtra("calories", eatingcalories);
		}
		AddRecipePrompt.this.startActivityForResult(intent, 10);
	}

	/**
	 * One listener serves all five views and picks the branch by comparing view ids.
	 */
	View.OnClickListener mClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			if (v.getId() == cancel.getId())
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						finish();
					}
				}, 500);

			else if (v.getId() == breakfast.getId()) {
				// MEAL_TYPE is set at tap time but read only when the delayed runnable runs, so
				// tapping lunch then dinner within 500 ms posts two runnables that both see 7.
				MEAL_TYPE = 1;
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						validateRadioButtons();
					}
				}, 500);
			} else if (v.getId() == lunch.getId()) {
				MEAL_TYPE = 3;
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						validateRadioButtons();
					}
				}, 500);
			} else if (v.getId() == snacks.getId()) {
				MEAL_TYPE = 5;
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						validateRadioButtons();
					}
				}, 500);
			} else if (v.getId() == dinner.getId()) {
				MEAL_TYPE = 7;
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						validateRadioButtons();
					}
				}, 500);
			}
		}
	};
}
