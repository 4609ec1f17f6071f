/*
 * Shows how many grams of carbohydrate, protein and fat the user ate in a day, week or month
 * against a goal, as three progress wheels and three food lists. onCreateView builds the views
 * and, one second later, selects the daily tab. Tab clicks go through onDateTypeClicked, which
 * computes a time range and calls updateValue; that method scales the calorie budget to the period
 * and calls setProgressValues. setProgressValues loads the foods in the range into the shared
 * addedFood list and builds one MenuItemAdapter per nutrient through getNutrientAdapter, which
 * also sums the eaten grams into the total fields. It then sets the labels and wheels from those
 * sums.
 */
package com.telvevel.mevo.nutrientcalc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.telvevel.mevo.model.FoodAddedEntity;
import com.telvevel.mevo.model.UserDetailEntity;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appdb.FatToFitDB;
import com.fenririx.apputil.MyLogger;
import com.fenririx.profileSetup.CalorieCalculator;
import com.fenririx.profileSetup.CaloriesRequired;
import com.fenririx.server.utils.MevoCalendar2;
import com.fenririx.appcustomui.ProgressWheel;
import com.fenririx.server.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 
 * used to show value for daily details
 */
public class DailyFragment extends Fragment {

	/**
	 * Three food lists, hidden in initView and shown only once setProgressValues gets an adapter
	 * for them.
	 */
	ListView carbList, proteinList, fatsList;

	FatToFitDB db;

	/**
	 * Wheels are set in degrees, where 360 means the calorie-derived goal for the nutrient is met.
	 */
	ProgressWheel carbsWheel;
	ProgressWheel proteinWheel;
	ProgressWheel fatWheel;
	TextView weekly, daily, monthly;
	/**
	 * Set to the current time in onCreateView; onDateTypeClicked builds its range around this time
	 * when it is above zero, and around the current clock otherwise.
	 */
	public long initialDate;
	TextView carbsTotal;
	TextView carbsGoal;
	TextView proteinTotal;
	TextView proteinGoal;
	TextView fatTotal;
	TextView fatGoal;
	TextView req_fats;
	TextView req_protein;
	TextView req_carbs;
	/**
	 * Calorie budget for the whole selected period, set by updateValue: the daily figure times 7
	 * for weekly or 30 for monthly.
	 */
	int totalCalories = 0;
	/**
	 * Days in the selected period (1, 7 or 30), used to scale the user's own gram targets.
	 */
	int periodDays = 1;
	/**
	 * Time range passed to getFoodAdded; each getInitialTime call replaces the whole array.
	 */
	long[] datetime;

	/**
	 * Share of calories given to each nutrient; the three add up to 100.
	 */
	private final int PERCENT_CALORIE_CARBS = 45;
	private final int PERCENT_CALORIE_FATS = 20;
	private final int PERCENT_CALORIE_PROTEIN = 35;
	float caloriesEaten;

	/**
	 * Grams eaten in the range, summed by getNutrientAdapter; setProgressValues zeroes them before
	 * each rebuild.
	 */
	float totalCarbs;
	float totalFats;
	float totalProtein;

	ImageView calender;
	long dateValue;
	/**
	 * Static, so shared by every instance of this fragment; MenuItemAdapter sorts it in place.
	 */
	protected static ArrayList<FoodAddedEntity> addedFood = new ArrayList<FoodAddedEntity>();
	String dateVal = null;
	ImageView carbsDivider;
	ImageView proteinDivider;
	CalorieCalculator calorieCalc;

	@Override
	public View onCreateView(LayoutInflater inflator, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflator
				.inflate(R.layout.daily_fragment, container, false);

		initView(v);
		refreshView();

		calorieCalc = new CalorieCalculator(
				UserDetailEntity.getInstance(getActivity()));
		MyLogger.println("Inside daily fragment === "+calorieCalc);
		initialDate = System.currentTimeMillis();
		 // After one second the daily tab is selected, which colours it and loads today's figures;
		 // until then the lists stay hidden. If the fragment is no longer attached by then, the
		 // resulting exception is swallowed in onDateTypeClicked.
		 new Handler().postDelayed(new Runnable() {
			 
		        @Override
		        public void run() {
		        	
		        	onDateTypeClicked(1);
		        }
		    }, 1000);
		

		return v;
	}

	/**
	 * init views
	 * 
	 * @param rootView
	 */
	private void initView(View rootView) {
		caloriesEaten = 0;

		mShared = new AppSharedData(getActivity());
		if (db == null)
			db = new FatToFitDB(getActivity());
		carbList = (ListView) rootView.findViewById(R.id.lv_carbs);
		proteinList = (ListView) rootView.findViewById(R.id.lv_protein);
		fatsList = (ListView) rootView.findViewById(R.id.lv_fat);
		carbList.setVisibility(View.GONE);
		proteinList.setVisibility(View.GONE);
		fatsList.setVisibility(View.GONE);
		datetime = new long[2];

		MyLogger.println("<<<< evaluate 3333 else ");

		datetime = MevoCalendar2.getInitialTime(
				System.currentTimeMillis(), 1, 0, "Food");

		db = new FatToFitDB(getActivity());

		carbsTotal = (TextView) rootView.findViewById(R.id.tv_carbsTotal);
		carbsGoal = (TextView) rootView.findViewById(R.id.tv_carbsGoal);
		proteinTotal = (TextView) rootView.findViewById(R.id.tv_proteinTotal);
		proteinGoal = (TextView) rootView.findViewById(R.id.tv_proteinGoal);
		fatTotal = (TextView) rootView.findViewById(R.id.tv_fatTotal);
		fatGoal = (TextView) rootView.findViewById(R.id.tv_fatGoal);
		req_fats = (TextView) rootView.findViewById(R.id.req_fats);
		req_protein = (TextView) rootView.findViewById(R.id.req_protein);
		req_carbs = (TextView) rootView.findViewById(R.id.req_carbs);

		monthly = (TextView) rootView.findViewById(R.id.monthly_tab);
		weekly = (TextView) rootView.findViewById(R.id.weekly_tab);
		daily = (TextView) rootView.findViewById(R.id.daily_tab);

		carbsWheel = (ProgressWheel) rootView.findViewById(R.id.carbsWheel);
		proteinWheel = (ProgressWheel) rootView
				.findViewById(R.id.proteinWheel);
		fatWheel = (ProgressWheel) rootView.findViewById(R.id.fatWheel);

		proteinDivider = (ImageView) rootView
				.findViewById(R.id.proteinDivider);
		carbsDivider = (ImageView) rootView.findViewById(R.id.carbsDivider);

		initialDate();

		// All three tabs share mClick, which tells them apart by view id.
		monthly.setOnClickListener(mClick);
		weekly.setOnClickListener(mClick);
		daily.setOnClickListener(mClick);

	}

	/**
	 * click listener to change the selected date type
	 */
	View.OnClickListener mClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			v.getId();

			// Maps the tabs to date types 1 (daily), 2 (weekly) and 3 (monthly).
			if (v.getId() == daily.getId()) {
				onDateTypeClicked(1);
			} else if (v.getId() == weekly.getId()) {
				onDateTypeClicked(2);
			} else if (v.getId() == monthly.getId()) {
				onDateTypeClicked(3);
			}

		}
	};

	/**
	 * change detail type and value accordingly to show
	 * 
	 * @param dateType
	 */
	private void onDateTypeClicked(int dateType) {
		// Greys all three tabs first, so only the chosen one ends up highlighted. A dateType
		// outside 1 to 3 leaves all tabs grey and datetime as it was, and updateValue then treats
		// the period as one day.
		try {
			daily.setTextColor(getResources().getColor(R.color.grey_dark_new));
			weekly.setTextColor(getResources().getColor(R.color.grey_dark_new));
			monthly.setTextColor(getResources().getColor(R.color.grey_dark_new));

			switch (dateType) {
			case 1:
				daily.setTextColor(getResources().getColor(
						R.color.calories_header));
				break;

			case 2:
				weekly.setTextColor(getResources().getColor(
						R.color.calories_header));
				break;

			case 3:
				monthly.setTextColor(getResources().getColor(
						R.color.calories_header));
				break;

			default:
				break;
			}

			// Anchors on initialDate, which onCreateView sets to the creation time, so later
			// clicks keep using that moment rather than the current clock.
			long chosenDate = System.currentTimeMillis();

			if (initialDate > 0) {
				chosenDate = initialDate;
			}

			// Daily and monthly use the four-argument overload with modes 1 and 2; weekly uses the
			// three-argument one with an offset of -7.
			if (dateType == 1) {
				datetime = Utils.getInitialTime(chosenDate, 1, 0, "NA");
			} else if (dateType == 2) {
				datetime = Utils.getInitialTime(chosenDate, 1, -7);
			} else if (dateType == 3) {
				datetime = Utils.getInitialTime(chosenDate, 2, 0, "NA");
			}

			MyLogger.println("<<<< datetime now is : " + datetime[0]
					+ datetime[1]);

			// Any exception here, including a failure to get resources, is swallowed, leaving the
			// screen as it was.
			updateValue(dateType, datetime);

		} catch (Exception e) {
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 100 returns a picked day as the long extra "date" in milliseconds;
		// getFormatedDate is given seconds, as elsewhere in this class. The new one-day range goes
		// into datetime and the label into dateVal.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 100) {
				dateValue = data.getExtras().getLong("date");
				dateVal = Utils.getFormatedDate(dateValue / 1000,
						"EEEE, dd MMMM");
				datetime = Utils.getInitialTime(dateValue, 1, 0, "NA");

				MyLogger.println("<<<< inside onactivity result : ");
				refreshView();

			}
		}
	}

	/**
	 * used to set values according to date to fragment
	 */
	private void setProgressValues() {
		// Fallback for when no budget was set yet; unlike updateValue, it is not scaled to the
		// period.
		if (totalCalories <= 0) {
			try {
				totalCalories = UserDetailEntity
						.getInstance(getActivity()).getMycalories();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		MyLogger.println("<<<< evaluate getadded food called with time 0000 : "
				+ datetime[0]);

		// Replaces the shared list with the foods logged in the current range.
		addedFood = db.getFoodAdded(datetime, 0);

		float caloriesEaten = 0;
		// A null or non-numeric calorie string throws out of this method, and updateValue catches
		// it, so nothing below is updated.
		for (int k = 0; k < addedFood.size(); k++) {
			FoodAddedEntity temp = addedFood.get(k);
			caloriesEaten += Float.parseFloat(temp.getCalories());

		}
		this.caloriesEaten = caloriesEaten;

		TextView tempHolder = carbsGoal;
		// Goal grams come from the budget in integer math. Dividing by 400 turns the percent into
		// a fraction and calories into grams at 4 per gram; 900 does the same at 9 per gram for
		// fat. For 2000 calories: carbs 90000/400 = 225, protein 70000/400 = 175, fat 40000/900 =
		// 44, with the fraction dropped.
		tempHolder.setText((totalCalories * PERCENT_CALORIE_CARBS) / 400
				+ "g");
		tempHolder = proteinGoal;
		tempHolder.setText((totalCalories * PERCENT_CALORIE_PROTEIN) / 400 + "g");
		tempHolder = fatGoal;
		tempHolder.setText((totalCalories * PERCENT_CALORIE_FATS) / 900
				+ "g");

		float carbsRequired = 0;

		// default grams when the user has set no target: integer share of the calories
		if (UserDetailEntity.getInstance(getActivity()).getMycarbs() == 0) {
			carbsRequired = totalCalories * PERCENT_CALORIE_CARBS / 400;
		} else {
			// The user's own daily target is multiplied by periodDays, so 250 g becomes 1750 g
			// weekly; the default path is already scaled through totalCalories.
			carbsRequired = UserDetailEntity.getInstance(getActivity())
					.getMycarbs() * periodDays;
		}

		TextView carbsTotalHolder = carbsTotal;
		// This label is overwritten with the eaten total further down in this method, as are the
		// protein and fat labels.
		carbsTotalHolder.setText(carbsRequired + "g");

		float proteinRequired = 0;
		if (UserDetailEntity.getInstance(getActivity()).getMyprotein() == 0) {
			proteinRequired = totalCalories * PERCENT_CALORIE_PROTEIN / 400;
		} else {
			proteinRequired = UserDetailEntity.getInstance(getActivity())
					.getMyprotein() * periodDays;
		}

		TextView proteinTotalHolder = proteinTotal;
		proteinTotalHolder.setText(proteinRequired + "g");

		float fatsRequired = 0;
		if (UserDetailEntity.getInstance(getActivity()).getMyfat() == 0) {
			fatsRequired = totalCalories * PERCENT_CALORIE_FATS / 900;
		} else {
			fatsRequired = UserDetailEntity.getInstance(getActivity())
					.getMyfat() * periodDays;
		}

		TextView fatsTotalHolder = fatTotal;
		fatsTotalHolder.setText(fatsRequired + "g");

		// Reset needed because getNutrientAdapter adds to these fields; without it, each refresh
		// would add onto the previous one.
		totalProtein = 0;
		totalCarbs = 0;
		totalFats = 0;
		// Each call also sorts addedFood in place. A null adapter, returned when the list cannot
		// be built, leaves that ListView as it was.
		MenuItemAdapter proteinAdapter = getNutrientAdapter("protein");
		if (proteinAdapter != null) {
			proteinList.setVisibility(View.VISIBLE);
			proteinList.setAdapter(proteinAdapter);
			Utils.setListViewHeightBasedOnChildren(proteinList);
		}

		MenuItemAdapter carbsAdapter = getNutrientAdapter("carbs");
		if (carbsAdapter != null) {
			carbList.setVisibility(View.VISIBLE);
			carbList.setAdapter(carbsAdapter);
			Utils.setListViewHeightBasedOnChildren(carbList);
		}
		
		// Any exception in this block hides the three required-gram labels instead of showing
		// them.
		try{
			
			// These strings use the scale fractions, not the percent constants, and each is
			// replaced by the user's own target when one is set.
			totalCalorie = UserDetailEntity.getInstance(getActivity())
					.getMycalories();
			fatVal = Utils.formatString2Digit((scale_fats * totalCalorie) / 9);
		
			if (UserDetailEntity.getInstance(getActivity()).getMyfat() != 0) {
				fatVal = Utils.formatString2Digit(UserDetailEntity
						.getInstance(getActivity()).getMyfat());
			}

			carbsVal =  Utils.formatString2Digit((scale_carbs * totalCalorie) / 4);
		
			if (UserDetailEntity.getInstance(getActivity()).getMycarbs() != 0) {
				carbsVal = Utils.formatString2Digit(UserDetailEntity
						.getInstance(getActivity()).getMycarbs());
			}

			proteinVal = Utils.formatString2Digit((scale_protein * totalCalorie) / 4);
	
			if (UserDetailEntity.getInstance(getActivity()).getMyprotein() != 0) {

				proteinVal = Utils.formatString2Digit(UserDetailEntity
						.getInstance(getActivity()).getMyprotein());
			}
			MyLogger.println("<<<< all values 3333 : "+totalCalorie+" fat : "+fatVal+" carbs : "+carbsVal+" protein : "+proteinVal);

			// The cast drops the fraction, so a target of 44.6 shows as "44 g".
			req_fats.setText((int)fatsRequired + " g");
			req_protein.setText((int)proteinRequired + " g");
			req_carbs.setText((int)carbsRequired + " g");

		}catch (Exception e) {
			MyLogger.println("<<<< all values exception: "+e);
			req_fats.setVisibility(View.GONE);
			req_protein.setVisibility(View.GONE);
			req_carbs.setVisibility(View.GONE);
		}
	
		
		MenuItemAdapter fatsAdapter = getNutrientAdapter("fats");
		if (fatsAdapter != null) {
			fatsList.setVisibility(View.VISIBLE);
			fatsList.setAdapter(fatsAdapter);

			Utils.setListViewHeightBasedOnChildren(fatsList);
		}

		// setListHeight sets each list's height last, after
		// Utils.setListViewHeightBasedOnChildren; it does nothing for a list without an adapter.
		setListHeight(carbList);
		setListHeight(fatsList);
		setListHeight(proteinList);

		if (carbsTotal != null) {
			carbsTotal.setText(Utils.formatString2Digit(totalCarbs)
			+ "g");
		}
		if (proteinTotal != null) {
			proteinTotal.setText(Utils.formatString2Digit(totalProtein) + "g");
		}
		if (fatTotal != null) {
			fatTotal.setText(Utils.formatString2Digit(totalFats) + "g");
		}

		// Percent of the required grams, truncated: 112.5 of 225 gives 50%. With a required value
		// of zero, the float division gives NaN (shown as 0%) when nothing was eaten, and infinity
		// (shown as 2147483647%) otherwise.
		carbsWheel.setText((int) ((totalCarbs / carbsRequired) * 100)
				+ "%");
		proteinWheel.setText((int) ((totalProtein / proteinRequired) * 100)
				+ "%");
		fatWheel.setText((int) ((totalFats / fatsRequired) * 100)
				+ "%");

		// The wheels measure against the calorie-derived goal, not against the user's own targets
		// used in the labels above.
		updateProgressWheelCarbs(carbsWheel, totalCarbs);
		updateProgressWheelProtein(proteinWheel, totalProtein);
		updateProgressWheelFats(fatWheel, totalFats);

		MyLogger.println("Adapter daily fragment == " + proteinAdapter
				+ "===" + carbsAdapter + "===" + fatsAdapter);

	}

	/**
	 * Stores the range, sets periodDays and the period's calorie budget, then rebuilds everything
	 * through setProgressValues. The budget is the user's calorie setting, or the value from
	 * CaloriesRequired when that is zero or less, times the days: 1800 a day gives 12600 weekly
	 * and 54000 monthly. Any exception, including one from setProgressValues, is only logged.
	 */
	public void updateValue(int viewPagerPos, long[] timeRange) {

		try {
			this.datetime = timeRange;
			periodDays = viewPagerPos == 2 ? 7 : (viewPagerPos == 3 ? 30 : 1);
			totalCalories = UserDetailEntity.getInstance(getActivity())
					.getMycalories();
		
			if (viewPagerPos == 2) {
				if (totalCalories <= 0) {
					try {
						totalCalories = CaloriesRequired
								.getTotalCaloriesRequired(getActivity());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				totalCalories = 7 * totalCalories;
			} else if (viewPagerPos == 3) {
				if (totalCalories <= 0) {
					try {
						totalCalories = CaloriesRequired
								.getTotalCaloriesRequired(getActivity());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				totalCalories = 30 * totalCalories;
			}
			else {
				if (totalCalories <= 0) {
					try {
						totalCalories = CaloriesRequired
								.getTotalCaloriesRequired(getActivity());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			setProgressValues();

		} catch (Exception e) {
			MyLogger.println("Exception at dailyfragment == "
					+ e.getMessage());
		}

	}

	@Override
	public void onResume() {
		super.onResume();

		refreshView();

	}

	private void initialDate() {

		Utils.getFormatedDate(
				System.currentTimeMillis() / 1000, "EEEE, dd MMMM");
	}

	/**
	 * Row views cached in each row's tag, so a recycled row skips the findViewById calls.
	 */
	static class AdapterHolder {
		TextView name;
		TextView value;
		ImageView divider;
		RelativeLayout clickLayout;
		TextView quantity, quantityUnit;
	}

	/**
	 * Lists the foods of one nutrient type that hold more than 5 g of it, largest amount first,
	 * with the amount, name and serving.
	 */
	class MenuItemAdapter extends BaseAdapter {

		String type;
		ArrayList<FoodAddedEntity> listValues;

		float totalvalue;
		LayoutInflater inflater;

		public MenuItemAdapter(ArrayList<FoodAddedEntity> listValues,
				String type, float totalvalue) throws Exception {

			this.listValues = listValues;

			// Sorts the caller's list itself, here the shared addedFood, ascending and then
			// reversed to largest first; entries whose amount does not parse end up last.
			Collections.sort(this.listValues, new KeyBasedComparator(type));
			Collections.reverse(this.listValues);

			ArrayList<FoodAddedEntity> listBackupValues = new ArrayList<FoodAddedEntity>();

			for (FoodAddedEntity foodValue : listValues) {
				FoodAddedEntity tempEntity = foodValue;

				MyLogger.println("<<<< setting daily adapter here : "
						+ tempEntity.toString());

				// Keeps only amounts strictly above 5, so exactly 5 is left out. An amount that is
				// not a number throws NumberFormatException out of the constructor, and
				// getNutrientAdapter then returns null.
				if (tempEntity.getNutrition() != null) {
					if (type.equalsIgnoreCase("carbs")) {
						if (tempEntity.getNutrition().getCarbohydrate() != null) {
							if (Float.parseFloat(tempEntity.getNutrition()
									.getCarbohydrate()) > 5) {
								listBackupValues.add(tempEntity);
							}
						}
					} else if (type.equalsIgnoreCase("protein")) {
						if (tempEntity.getNutrition().getProtein() != null) {
							if (Float.parseFloat(tempEntity.getNutrition()
									.getProtein()) > 5) {
								listBackupValues.add(tempEntity);
							}
						}
					} else if (type.equalsIgnoreCase("fats")) {
						if (tempEntity.getNutrition().getFat() != null) {
							if (Float.parseFloat(tempEntity.getNutrition()
									.getFat()) > 5) {
								listBackupValues.add(tempEntity);
							}
						}
					}
				}
			}

			this.listValues = listBackupValues;

			// getActivity() is null once the fragment is detached, which makes the constructor
			// throw and the adapter null.
			inflater = getActivity().getLayoutInflater();

			this.type = type;
			this.totalvalue = totalvalue;
		}

		@Override
		public int getCount() {
			return listValues.size();
		}

		public float getTotalValue() {
			return totalvalue;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Inflates a row only when there is no view to recycle; otherwise it reuses the holder
			// saved in the view's tag.
			AdapterHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.menu_detail_list_format, parent, false);
				holder = new AdapterHolder();
				holder.name = (TextView) convertView
						.findViewById(R.id.tv_menuitem_key);
				holder.value = (TextView) convertView
						.findViewById(R.id.tv_menuitem_value);
				holder.divider = (ImageView) convertView
						.findViewById(R.id.iv_horizontal_line);
				holder.divider.setVisibility(View.GONE);
				holder.clickLayout = (RelativeLayout) convertView
						.findViewById(R.id.rl_clickLayout);

				holder.quantity = (TextView) convertView
						.findViewById(R.id.tv_menu_quantity);

				holder.quantityUnit = (TextView) convertView
						.findViewById(R.id.tv_quantity_unit);

				holder.clickLayout = (RelativeLayout) convertView
						.findViewById(R.id.rl_clickLayout);

				convertView.setTag(holder);

			} else {
				holder = (AdapterHolder) convertView.getTag();

			}

			final FoodAddedEntity entity = listValues.get(position);

			// The row's food travels in the tag of its clickable layout.
			holder.clickLayout.setTag(entity);

			// The value column shows the raw amount string for the adapter's type.
			if (type.equalsIgnoreCase("carbs")) {

				holder.name.setText(entity.getName());
				holder.value.setText(entity.getNutrition().getCarbohydrate());
			} else if (type.equalsIgnoreCase("protein")) {
				holder.name.setText(entity.getName());
				holder.value.setText(entity.getNutrition().getProtein());
			} else if (type.equalsIgnoreCase("fats")) {
				holder.name.setText(entity.getName());
				holder.value.setText(entity.getNutrition().getFat());
			}

			holder.quantity.setText(entity.getServing_size());
			holder.quantityUnit.setText(entity.getServing_size_unit());

			if (position == 0) {
				holder.divider.setVisibility(View.GONE);
			}

			return convertView;
		}

	}

	/**
	 * Turns grams eaten into degrees: 360 over the carb goal, integer-divided from the budget,
	 * times the grams, clamped to ±360. For 2000 calories the goal is 225 g, so 112.5 g gives 180
	 * degrees. A zero goal gives infinity, clamped to 360, or NaN when nothing was eaten, which
	 * runs no steps and ends at 0.
	 */
	private void updateProgressWheelCarbs(ProgressWheel progressWheel,
			float vi) {
		float myCarbsLength = 360
				/ Float.valueOf(totalCalories * PERCENT_CALORIE_CARBS / 400) * vi;
		myCarbsLength = Math.max(-360, Math.min(360, myCarbsLength));

		MyLogger.println("Progress Wheel Values are == "
				+ 0 + "===" + myCarbsLength);

		// The wheel is stepped one unit per degree, down for a negative length, then set to the
		// truncated length directly.
		if (myCarbsLength < 0) {
			for (int i = 0; i > myCarbsLength; i--) {

				progressWheel.decrementProgress();

				try {
					Thread.sleep(0);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} else {
			for (int i = 0; i < myCarbsLength; i++) {

				progressWheel.incrementProgress();

				try {
					Thread.sleep(0);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}

		}

		// Sets the carbsWheel field, which is also the wheel setProgressValues passes in.
		carbsWheel.setProgress((int) myCarbsLength);
	}

	/**
	 * Same steps as the carb wheel with the protein share: for 2000 calories the goal is 175 g, so
	 * 35 g gives 72 degrees.
	 */
	private void updateProgressWheelProtein(ProgressWheel progressWheel,
			float vi) {

		float myProteinLength = 360
				/ Float.valueOf(totalCalories * PERCENT_CALORIE_PROTEIN / 400) * vi;
		myProteinLength = Math.max(-360, Math.min(360, myProteinLength));

		MyLogger.println("Progress Wheel Values are == "
				+ 0 + "===" + myProteinLength);

		if (myProteinLength < 0) {
			for (int i = 0; i > myProteinLength; i--) {

				progressWheel.decrementProgress();

				try {
					Thread.sleep(0);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} else {

			for (int i = 0; i < myProteinLength; i++) {

				progressWheel.incrementProgress();

				try {
					Thread.sleep(0);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		}

		proteinWheel.setProgress((int) myProteinLength);
	}

	/**
	 * Same steps with fat at 9 calories per gram: for 2000 calories the goal is 44 g after integer
	 * division, so 11 g gives 90 degrees.
	 */
	private void updateProgressWheelFats(ProgressWheel progressWheel, float vi) {

		float myFatsLength = 360
				/ Float.valueOf(totalCalories * PERCENT_CALORIE_FATS / 900) * vi;
		myFatsLength = Math.max(-360, Math.min(360, myFatsLength));

		MyLogger.println("Progress Wheel Values are == " + 0 + "===" + myFatsLength);

		if (myFatsLength < 0) {
			for (int i = 0; i > myFatsLength; i--) {

				progressWheel.decrementProgress();

				try {
					Thread.sleep(0);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} else {
			for (int i = 0; i < myFatsLength; i++) {

				progressWheel.incrementProgress();

				try {
					Thread.sleep(0);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		}

		fatWheel.setProgress((int) myFatsLength);
	}

	float breakfastCal, lunchCal, dinnerCal, SnacksCal;
	AppSharedData mShared;

	/**
	 * Orders foods ascending by the amount named by key, matched case-sensitively against
	 * "protein", "fats" and "carbs"; MenuItemAdapter reverses the result to get largest first.
	 */
	public class KeyBasedComparator implements Comparator<FoodAddedEntity> {

		public final String key;

		public KeyBasedComparator(String theKey) {

			this.key = theKey;
		}

		/** The entry's amount for the key, or null when it has none that parses or the key is unknown. */
		private Float value(FoodAddedEntity entity) {
			try {
				if (key.equals("protein")) {
					return Float.valueOf(entity.getNutrition().getProtein());
				} else if (key.equals("fats")) {
					return Float.valueOf(entity.getNutrition().getFat());
				} else if (key.equals("carbs")) {
					return Float.valueOf(entity.getNutrition().getCarbohydrate());
				}
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		public int compare(FoodAddedEntity first, FoodAddedEntity second) {

			Float firstValue = value(first);
			Float secondValue = value(second);
			// Entries without a parsable amount for the key sort before all others and compare as
			// equal to each other, as do all entries under an unknown key.
			if (firstValue == null || secondValue == null) {
				return (firstValue != null ? 1 : 0) - (secondValue != null ? 1 : 0);
			}
			// Compares as floats, so 9.5 sorts before 10 where string order would not.
			int result = firstValue.compareTo(secondValue);
			if (key.equals("protein")) {
				MyLogger.println("compare value for protein is ="
						+ result);
			}
			return result;

		}

	}

	/**
	 * set listview height based on items in it
	 * 
	 * @param myListView
	 */
	private void setListHeight(ListView myListView) {

		// Sums each row's height, measured at the list's current width with no height limit, plus
		// one divider between each pair of rows: three 60-pixel rows with 2-pixel dividers give
		// 184. Every row is built fresh through getView with no recycled view. With no rows, the
		// result is minus one divider height.
		ListAdapter listAdapter = myListView.getAdapter();
		if (listAdapter == null) {

			return;
		}

		int totalHeight = 0;
		int listWidth = myListView.getMeasuredWidth();
		for (int temp = 0; temp < listAdapter.getCount(); temp++) {
			View listItem = listAdapter.getView(temp, null, myListView);
			listItem.measure(
					View.MeasureSpec.makeMeasureSpec(listWidth,
							View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

			totalHeight += listItem.getMeasuredHeight();
			Log.w("HEIGHT" + temp, String.valueOf(totalHeight));

		}

		ViewGroup.LayoutParams params = myListView.getLayoutParams();
		params.height = totalHeight + myListView.getDividerHeight()
				* (listAdapter.getCount() - 1);

		myListView.setLayoutParams(params);
		myListView.requestLayout();

	}

	/**
	 * adds the eaten amount of the given nutrient type to its running total
	 * and builds the adapter listing the foods for that type
	 * 
	 * @param type
	 * @return adapter for the type, or null if it could not be built
	 */
	private MenuItemAdapter getNutrientAdapter(String type) {
		// typeTotal mirrors the field after the last entry that parsed, so it equals the running
		// total, including anything already in the field before this call. Protein strings "10",
		// "x" and "5.5" add up to 15.5, with the "x" entry skipped.
		MenuItemAdapter adapter = null;

		float typeTotal = 0;

		// An entry with null nutrition or an unparsable amount is skipped; the other entries
		// are still counted.
		if (null != addedFood && addedFood.size() > 0) {
			for (int temp = 0; temp < addedFood.size(); temp++) {
				try {
					if (type.equalsIgnoreCase("protein")) {
						totalProtein = totalProtein
								+ Float.parseFloat(addedFood.get(temp)
										.getNutrition().getProtein());
						typeTotal = totalProtein;
					} else if (type.equalsIgnoreCase("fats")) {

						totalFats = totalFats
								+ Float.parseFloat(addedFood.get(temp)
										.getNutrition().getFat());
						typeTotal = totalFats;
					} else if (type.equalsIgnoreCase("carbs")) {
						totalCarbs = totalCarbs
								+ Float.parseFloat(addedFood.get(temp)
										.getNutrition().getCarbohydrate());
						typeTotal = totalCarbs;
					}

				} catch (Exception e) {
				}
			}
		}

		MyLogger.println("<<<< getting value : " + type
				+ " value : " + typeTotal);

		try {
			// The adapter is built even when addedFood is empty; a null addedFood or a failure in
			// the constructor makes this method return null.
			adapter = new MenuItemAdapter(addedFood, type, typeTotal);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return adapter;
	}

	String proteinVal, fatVal, carbsVal;

	int totalCalorie = 0;

	/**
	 * Calorie fractions behind the fatVal, carbsVal and proteinVal strings; fat is divided by 9
	 * and the others by 4 to get grams.
	 */
	float scale_carbs = (float) 0.50;
	float scale_protein = (float) 0.20;
	float scale_fats = (float) 0.30;

	public void refreshView() {


	}

}
