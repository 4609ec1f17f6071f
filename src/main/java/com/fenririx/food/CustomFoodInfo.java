/*
 * Lets the user create a custom food entry for one meal, or log a food whose name and calories
 * arrive in the launching Intent, and saves it locally. onCreate reads the meal type and loads the
 * user's existing custom foods, and it pre-fills and locks the calorie field when the entry is not
 * custom. onClick then reads the form and runs validateForm, which rejects duplicates against that
 * preloaded list. It fills the shared FoodAddedEntity, and addFoodRecipe writes it to the food
 * table and then a matching calorie-tracker row. A successful insert ends the activity with
 * RESULT_OK.
 */
package com.fenririx.food;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvevel.mevo.LoginAuthenticator;
import com.telvevel.mevo.R;
import com.telvevel.mevo.dao.CaloriesTrackerImpl;
import com.telvevel.mevo.model.CaloriesTrackerEntity;
import com.telvevel.mevo.model.FoodAddedEntity;
import com.telvevel.mevo.model.FoodDetail;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.sync.SyncRequestParam;
import com.fenririx.appdb.FatToFitDB;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.MyLogger;
import com.fenririx.apputil.PromptUtil;
import com.fenririx.server.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;

@SuppressLint("ResourceAsColor")
public class CustomFoodInfo extends Activity implements View.OnClickListener, IResponseUpdater {
	EditText foodName, serv_size, tot_calories, brand_name,serv_size_unit;
	TextView addFood;
	int meal_type;
	String t_calories;
	FatToFitDB db;
	/**
	 * Receives the "calorie" extra when a non-custom food is being logged; stays empty for custom
	 * entries.
	 */
	private String calorie_per_serv_size = "";
	/**
	 * Static, so it is shared by every instance of this activity; onCreate replaces it, onClick
	 * fills it and addFoodRecipe reads it.
	 */
	static FoodAddedEntity foodAddedEntity;
	ImageView back;
	FoodDetail foodDetail;
	PromptUtil promptUtil;
	private Intent intent;
	/**
	 * Public and static so other classes can read it; both onCreate and onClick set it to true.
	 */
	public static boolean from;
	LoginAuthenticator authenticator;
	CaloriesTrackerImpl calorieDB;
	/**
	 * Snapshot of the user's custom foods taken once in onCreate; isFoodExists checks new names
	 * against it.
	 */
	ArrayList<FoodAddedEntity> foodAddArray;
	private VolleyClient client;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.food_form);
		Utils.setstatusBarColor(R.color.calories_header_status, this);
		authenticator = new LoginAuthenticator(this);
		from = true;
		intent = getIntent();
		// getExtras() must be non-null here. The meal types 1, 3, 5 and 7 are the ones
		// addFoodRecipe maps to a calorie module name.
		meal_type = intent.getExtras().getInt("FoodType");
		MyLogger.println("Meal type is = " + meal_type);
		calorieDB=new CaloriesTrackerImpl(CustomFoodInfo.this);
		db = new FatToFitDB(CustomFoodInfo.this.getApplicationContext());
		foodAddArray=db.getFoodAddedOnClick("USER");
		brand_name = (EditText) findViewById(R.id.et_create_brand);
		foodName = (EditText) findViewById(R.id.et_create_name);
		serv_size = (EditText) findViewById(R.id.et_create_size);
		serv_size_unit=(EditText) findViewById(R.id.et_create_size_unit);
		tot_calories = (EditText) findViewById(R.id.et_create_calorie);
		addFood = (TextView) findViewById(R.id.tv_food_done);
		back = (ImageView) findViewById(R.id.iv_previouse);
		back.setOnClickListener(this);
		foodDetail = new FoodDetail();
		promptUtil = new PromptUtil();
		addFood.setOnClickListener(this);
		foodAddedEntity = new FoodAddedEntity();
		// A non-custom entry comes with its name and calories from the caller. The "foodname"
		// extra goes into the brand field, serving size is fixed at 1, and the calorie field is
		// locked.
		if (!intent.getExtras().getBoolean("isCustom")) {
			brand_name.setText(intent.getExtras().getString("foodname"));
			tot_calories.setText(intent.getExtras().getString("calorie"));
			if (serv_size.getEditableText().toString().trim().equals("")) {
				calorie_per_serv_size = intent.getExtras().getString("calorie");
			}
			serv_size.setText("1");
			// Removing the key listener and disabling the field keeps the caller-supplied calorie
			// value from being edited.
			tot_calories.setKeyListener(null);
			tot_calories.setEnabled(false);

		}
		client=new VolleyClient(CustomFoodInfo.this,CustomFoodInfo.this);
	}

	
	/**
	 * Checks run in order: name, duplicate, serving size, unit, calorie, calorie value, serving
	 * value. The first failure shows its prompt and returns false, so at most one message appears
	 * per tap.
	 */
	private boolean validateForm(String brandName, String foodName, String servSize, String calorie,String servSizeUnit) {
		MyLogger.println("Inside validate = " + foodName);
		// The trimmed name must have at least 3 characters: "ab" is rejected and "abc" passes.
		if (foodName.equals("") || foodName.length() <=2) {
			promptUtil.showPrompt(CustomFoodInfo.this, this.getResources().getString(R.string.name_missing));
			return false;
		}
		if (isFoodExists(foodName)) {
			promptUtil.showPrompt(CustomFoodInfo.this, this.getResources().getString(R.string.food_exist));
			return false;
		}
		
		if (servSize.equals("")) {
			promptUtil.showPrompt(CustomFoodInfo.this, this.getResources().getString(R.string.servingsize_missing));
			return false;

		}
		if (servSizeUnit.equals("")) {
			promptUtil.showPrompt(CustomFoodInfo.this, this.getResources().getString(R.string.serving_unit_missing));
			return false;

		}
		if (calorie.equals("")) {
			promptUtil.showPrompt(CustomFoodInfo.this, this.getResources().getString(R.string.calorie_missing));
			return false;
		}

		// Calories are rounded before the test, so "0.4" rounds to 0 and is rejected, while "0.5"
		// rounds to 1 and passes. Text that is not a number parses to 0 and is rejected too.
		if(Math.round(parseOrZero(calorie)) <= 0) {
			promptUtil.showPrompt(CustomFoodInfo.this, this.getResources().getString(R.string.calories_value_not_zero));
			return false;
		}
		// The serving value is not rounded, so "0.1" passes while "0" or "abc" is rejected.
		if(parseOrZero(servSize) <= 0) {
			promptUtil.showPrompt(CustomFoodInfo.this, this.getResources().getString(R.string.serving_value_not_zero));
			return false;
		}
		return true;
	}

	/**
	 * Turns unparsable text into 0 so the range checks above reject it instead of throwing.
	 */
	private static float parseOrZero(String value) {
		try {
			return Float.parseFloat(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * The comparison ignores case, so "Apple" matches a stored "apple". A null or empty list means
	 * no duplicate.
	 */
	private boolean isFoodExists(String foodName) {
		if(foodAddArray!=null && foodAddArray.size()>0){
		  for(FoodAddedEntity item:foodAddArray){
			   if(item.getName().equalsIgnoreCase(foodName))
				   return true;
		  }
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == addFood.getId()) {
			// An unregistered user gets no validation and no save; the tap simply ends here.
			if(!authenticator.isUserRegisterd())
			{
				return;
			}
			from = true;

			String brandName = brand_name.getEditableText().toString().trim();
			String foodName = this.foodName.getEditableText().toString().trim();
			String size = serv_size.getEditableText().toString().trim();
			t_calories = tot_calories.getEditableText().toString().trim();
			String size_unit=serv_size_unit.getEditableText().toString().trim();
			boolean isValidInput = validateForm(brandName, foodName, size, t_calories,size_unit);
			MyLogger.println("Is Valid = " + isValidInput);
			if (isValidInput) {
				Calendar calendar = Calendar.getInstance();
				String targetCal = calendar.get(Calendar.YEAR) + "-"
						+ (calendar.get(Calendar.MONTH) + 1) + "-"
						+ calendar.get(Calendar.DAY_OF_MONTH);
				// The entry date is stored in seconds, not milliseconds.
				foodAddedEntity.setDate((System.currentTimeMillis() / 1000L));
				foodAddedEntity.setCalories(t_calories);
				foodAddedEntity.setName(foodName);
				foodAddedEntity.setServing_size(size);
				foodAddedEntity.setServing_size_unit(size_unit);
				// The meal type is stored as its decimal string, e.g. 3 becomes "3".
				foodAddedEntity.setType(meal_type + "");
				foodAddedEntity.setEmail(UserDetailEntity.getInstance(CustomFoodInfo.this).getEmail());
				addFoodRecipe();
				MyLogger.println("Food Data is foodRequestParma=== "+SyncRequestParam.getAddFoodParam(foodAddedEntity));	

			}
		} else if (v.getId() == back.getId()) {
			finish();
		}
	}

	public void addFoodRecipe() {
		if(foodAddedEntity!=null){
			MyLogger.println(" " + foodAddedEntity.getType() + "==="
					+ foodAddedEntity.getDate());
			// A positive id means the row was inserted. Otherwise no calorie row is written and
			// the activity stays open.
			long foodaddedId = db.inserFoodAdded(foodAddedEntity, true,false,"customFood");
			if(foodaddedId>0){
				CaloriesTrackerEntity caloriesEntity=new CaloriesTrackerEntity();
				Calendar calendar=Calendar.getInstance();
				// The calorie row's time comes from Utils.getHourlyTimeSeconds, divided by 1000 to
				// get seconds.
				caloriesEntity.setDatetime(Utils.getHourlyTimeSeconds(System.currentTimeMillis())/1000);
				// 1 maps to breakfast, 3 to lunch, 5 to snacks and 7 to dinner; any other meal
				// type leaves the module name unset.
				if(meal_type==1)
					caloriesEntity.setModuleName("breakfast");
				else if(meal_type==7)
					caloriesEntity.setModuleName("dinner");
				else if(meal_type==3)
					caloriesEntity.setModuleName("lunch");
				else if(meal_type==5)
					caloriesEntity.setModuleName("snacks");
				// t_calories already passed validateForm, so it is numeric and rounds above zero.
				caloriesEntity.setCalories(Float.parseFloat(t_calories));
				// The parent id ties the calorie row to the food row just inserted.
				caloriesEntity.setParentDBId(foodaddedId);
				long calrecordId=calorieDB.addCalories(caloriesEntity);
				MyLogger.println("Food Inserted value = " + calrecordId);
				foodAddedEntity.setId(foodaddedId);
				// The caller receives RESULT_OK only after both rows are written.
				setResult(RESULT_OK);
				finish();
			}

		}

	}

	@Override
	public void onServerResponseSuccess(String tag, String response) {
		MyLogger.println("response is here "+response);
		finish();
	}

	@Override
	public void onServerResponseError(String tag, String error) {
		finish();
	}

}
