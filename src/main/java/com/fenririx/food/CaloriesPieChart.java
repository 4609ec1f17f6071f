/*
 * Shows, for one time span, how many calories were eaten at breakfast, lunch, dinner and snacks
 * against per-meal goals, plus a pie chart of those meals. onCreateView calls initTableView, which
 * binds the views and tab listeners and opens the daily tab through setCalorieTableData. That
 * method scales the daily calorie target to the span, sums each meal from FatToFitDB through
 * initBreakFast, and fills the table. It also writes the four percentages into the static
 * calPercent1, which setData reads when initPieChart redraws the chart. The chart reference, the
 * percentage array and the last food list are static, so every instance shares them.
 */
package com.fenririx.food;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.telvevel.mevo.R;
import com.telvevel.mevo.model.FoodAddedEntity;
import com.telvevel.mevo.model.UserDetailEntity;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appdb.FatToFitDB;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;

public class CaloriesPieChart extends Fragment implements
		OnChartValueSelectedListener 
{
	private static PieChart mChart;
	/**
	 * All labels are empty strings, so slices carry no names; the modulo below keeps an index
	 * inside the array's four entries.
	 */
	String[] mealType = {"","","","",};
	View v;
	long time;

	/**
	 * Indexes 0 to 3 are breakfast, lunch, dinner and snacks as percentages of the span's calorie
	 * target. setCalorieTableData writes them and setData reads them through getCaloreiPercent.
	 */
	static float calPercent1[] = new float[4];
	FatToFitDB db;
	TextView totalBreakFast, totalLunch, totalDinner, totalSnacks;
	float breakfastCal, lunchCal, dinnerCal, SnacksCal;
	TextView goalBreakfast, goalLunch, goalDinner, goalSnacks;
	TextView leftBreakfast, leftLunch, leftDinner, leftSnacks;
	TextView monthly, weekly, daily;

	/**
	 * Replaced on every initBreakFast call, so afterwards it holds only the last meal queried,
	 * which is snacks.
	 */
	protected static ArrayList<FoodAddedEntity> addedFood = new ArrayList<FoodAddedEntity>();
	AppSharedData sharedData;
	/**
	 * Time range for the database query, set by the chosen tab in setCalorieTableData before any
	 * meal is summed.
	 */
	long datetime[];

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState)	
	{

		v = inflater.inflate(R.layout.calories_piechart, container,false);
		sharedData = new AppSharedData(getActivity());
		// The running total that initBreakFast adds to starts from zero each time the view is
		// created.
		totalCalories = 0;
		// Captured once, so every tab and refresh measures from the moment the view was created.
		time = System.currentTimeMillis();
		initTableView(v);
		return v;
		
	}
	/**
	 * Rebuilds from scratch by binding the views again and reopening the daily tab; before
	 * onCreateView runs, v is null and nothing happens.
	 */
	public void refreshChart()
	{
		MyLogger.println("Pie chart refresh");
		if(v!=null)
		{
			initTableView(v);
		}
	}



	/**
	 * Android recreates fragments through a public no-argument constructor.
	 */
	public CaloriesPieChart() {
	}

	/**
	 * Walks indexes 0 to count, so count must not exceed 3 for the four-entry array. A meal at
	 * zero is left out, and its colour is skipped in the same step, so colours stay matched to the
	 * remaining slices: with breakfast 0 and lunch 20, the first slice gets the lunch colour.
	 */
	private void setData(int count, float range) {

		ArrayList<Entry> yVals = new ArrayList<Entry>();

		ArrayList<String> xVals = new ArrayList<String>();

		ArrayList<Integer> colorlist = new ArrayList<Integer>();

		float calpercent[] = getCaloreiPercent();
		yVals.clear();

		for (int i = 0; i < count + 1; i++) {
			if (calpercent[i] != 0) {
				yVals.add(new Entry(calpercent[i], i));
				xVals.add(mealType[i % mealType.length]);
				colorlist.add(getCorrectColor(i));
			}
			MyLogger.println("Percent added is ==" + calpercent[i]);
		}

		PieDataSet dataSet = new PieDataSet(yVals, "");
		dataSet.setSliceSpace(2f);
		dataSet.setSelectionShift(3f);
		dataSet.setHighlightEnabled(false);

		if (yVals.size() == 0) {
			// nothing eaten yet: draw a single grey placeholder slice
			yVals.add(new Entry(0.1F, 0));
			xVals.add("");
			colorlist.add(getResources().getColor(R.color.dashboard_bg_grey_new));
			dataSet.setColors(colorlist);
			PieData data = new PieData(xVals, dataSet);
			data.setValueFormatter(new PercentFormatter());
			// Text size zero hides the value label on the grey placeholder slice.
			data.setValueTextSize(0f);

			data.setValueTextColor(
					getResources().getColor(R.color.dashboard_bg_grey_new));
			data.setHighlightEnabled(false);
			mChart.setData(data);
			mChart.highlightValues(null);
			mChart.invalidate();
		} else {

			dataSet.setColors(colorlist);
			PieData data = new PieData(xVals, dataSet);
			data.setValueFormatter(new PercentFormatter());
			// With setUsePercentValues(true) in initPieChart, labels show each meal's share of the
			// calories eaten, not of the target. For example, 10 and 30 are drawn as 25% and 75%.
			data.setValueTextSize(11f);
			data.setValueTextColor(Color.WHITE);
			data.setHighlightEnabled(false);
			mChart.setData(data);
			mChart.highlightValues(null);
			mChart.invalidate();
		}
	}

	/**
	 * Maps chart index 0 to 3 to the meal colours, and any other index falls back to the breakfast
	 * colour.
	 */
	public int getCorrectColor(int type) {
		int color = 0;
		if (type == 0) {
			color = getResources().getColor(R.color.breakfast_color);
		} else if (type == 1) {
			color = getResources().getColor(R.color.lunch_color);
		} else if (type == 2) {
			color = getResources().getColor(R.color.dinner_color);
		} else if (type == 3) {
			color = getResources().getColor(R.color.snacks_color);
		} else {
			color = getResources().getColor(R.color.breakfast_color);
		}

		return color;

	}

	@Override
	public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

	}

	@Override
	public void onNothingSelected() {

	}

	private float[] getCaloreiPercent() 
	{
		return calPercent1;

	}
	View.OnClickListener mClick = new View.OnClickListener()
	{

		@Override
		public void onClick(View v) {

			// Daily, weekly and monthly tabs map to types 1, 2 and 3, all measured from the
			// creation time.
			if(v.getId() == daily.getId())
			{
				setCalorieTableData(1, time);
			}

			else if(v.getId() == weekly.getId())
			{
				setCalorieTableData(2, time);
			}

			else if(v.getId() == monthly.getId())
			{
				setCalorieTableData(3, time);
			}
		}
	};
	int totalCalories = 0;
	public void setCalorieTableData(int type, long time) {

		// All three tabs are greyed first and then only the chosen one is highlighted, so exactly
		// one tab stands out.
		daily.setTextColor(getResources().getColor(R.color.grey_dark_new));
		weekly.setTextColor(getResources().getColor(R.color.grey_dark_new));
		monthly.setTextColor(getResources().getColor(R.color.grey_dark_new));
		// Only the database range changes per tab here, built by Utils.getInitialTime with
		// arguments that differ for each tab. An unknown type leaves datetime as it was.
		switch (type) {
		case 1:// daily
				daily.setTextColor(getResources().getColor(R.color.calories_header));
				datetime = Utils.getInitialTime(time, 1, 0,"NA");
			break;
		case 2:// weekly
				weekly.setTextColor(getResources().getColor(R.color.calories_header));
				datetime = Utils.getInitialTime(time, 1, -7);
			break;
		case 3:// monthly
				monthly.setTextColor(getResources().getColor(R.color.calories_header));
				datetime = Utils.getInitialTime(time, 2, 0,"NA");
			break;
		}

		// The stored total is replaced by the user's own calorie figure when that figure is
		// non-zero, and anything below 1 falls back to 2200.
		int totalCalorie = sharedData.getTotalCalories();
		if(UserDetailEntity.getInstance(getActivity()).getMycalories() != 0)
			totalCalorie = UserDetailEntity.getInstance(getActivity()).getMycalories();
		MyLogger.println("Total Calories Required is =="+totalCalorie);
		if(totalCalorie<1){totalCalorie = 2200;}

		// Weekly multiplies by 7 and monthly by the number of days in the current calendar month,
		// not the month of time. For example, 2000 in a 30-day month gives 60000.
		if (type == 2) {
			totalCalorie = totalCalorie * 7;
		} else if (type == 3) {
			Calendar mycal = Calendar.getInstance();

			int daysInMonth = mycal.getActualMaximum(Calendar.DAY_OF_MONTH);
			MyLogger.println("Number of days is == "+daysInMonth);

			totalCalorie = totalCalorie * daysInMonth;
		}

		// goals: 30% of the total for each main meal, 10% for snacks
		double mealGoal = totalCalorie;
		mealGoal = (mealGoal * 0.30);
		double snackGoal = totalCalorie;
		snackGoal = (snackGoal * 0.10);
		// Casting truncates: 2200 gives meal goals of 660 each and a snack goal of 220.
		int tempBreakfast = (int) mealGoal;
		int tempLunch = (int) mealGoal;
		int tempDinner = (int) mealGoal;
		int tempSnacks = (int) snackGoal;
		// The database meal codes are 1, 3, 7 and 5, which differ from chart indexes 0 to 3, so
		// the two orders must be kept in step by hand.
		int breakfastT = (int) initBreakFast(1); // breakfast
		int lunchT = (int) initBreakFast(3);// lunch

		int dinnerT = (int) initBreakFast(7);// dinner

		int snacksT = (int) initBreakFast(5);// snacks

		// Goal minus eaten, shown as a negative number once a meal is over its goal.
		int leftBrk = tempBreakfast - breakfastT;
		int leftLunch = tempLunch - lunchT;
		int leftDinner = tempDinner - dinnerT;
		int leftSnacks = tempSnacks - snacksT;

		// Each percentage is of the whole span target, not of that meal's goal: 440 breakfast
		// calories out of 2200 give 20. The four values need not add up to 100.
		calPercent1[0] = ((float) breakfastT/totalCalorie) * 100;
		calPercent1[1] = ((float) lunchT/totalCalorie) * 100;
		calPercent1[2] = ((float) dinnerT/totalCalorie) * 100;
		calPercent1[3] = ((float) snacksT/totalCalorie) * 100;

		MyLogger.println("Calpercent 1234 === "+ calPercent1[0] + " : " + breakfastT + " : " + tempBreakfast + " : " +
				calPercent1[1] + " : " + lunchT + " : " + tempLunch + " : " +
				calPercent1[2] + " : " + dinnerT + " : " + tempDinner + " : " +
				calPercent1[3] + " : " + snacksT + " : " + tempSnacks+ " ==== " +totalCalorie);

		MyLogger.println("Calpercent test === "+((float) breakfastT/totalCalorie) + " ==== " + ((float) lunchT/totalCalorie)  + " ==== " + ((float) dinnerT/totalCalorie) );

		setText(totalBreakFast, "", breakfastT);
		setText(totalLunch, "", lunchT);
		setText(totalDinner, "", dinnerT);
		setText(totalSnacks, "", snacksT);

		setText(goalBreakfast, "", tempBreakfast);
		setText(goalLunch, "", tempLunch);
		setText(goalDinner, "", tempDinner);
		setText(goalSnacks, "", tempSnacks);

		setText(leftBreakfast, "", leftBrk);
		setText(this.leftLunch, "", leftLunch);
		setText(this.leftDinner, "", leftDinner);
		setText(this.leftSnacks, "", leftSnacks);

		initPieChart();
	}

	/**
	 * Writes the value, a space, then the heading; with the empty headings used here the text ends
	 * in a space.
	 */
	private void setText(TextView tv, String heading, int value) {
		tv.setText(value + " " + heading);
	}

	/**
	 * The chart is looked up from v on each call and stored in the static mChart. It is
	 * configured, filled by setData for indexes 0 to 3, and animated over 3 seconds.
	 */
	private void initPieChart()
	{
		mChart = (PieChart) v.findViewById(R.id.piechart);
		mChart.setUsePercentValues(true);
		mChart.setDescription("");
		mChart.setDrawMarkerViews(false);
		mChart.setDragDecelerationFrictionCoef(0.95f);
		mChart.setDrawHoleEnabled(true);
		mChart.setHoleColor(Color.WHITE);
		mChart.setHoleRadius(45f);
		mChart.setTransparentCircleRadius(45f);
		mChart.setTransparentCircleColor(Color.WHITE);
		mChart.setTransparentCircleAlpha(110);
		mChart.setCenterTextSize(16f);

		mChart.setDrawCenterText(false);
		mChart.setRotationAngle(0);

		mChart.setRotationEnabled(true);

		mChart.setOnChartValueSelectedListener(CaloriesPieChart.this);

		mChart.getLegend().setEnabled(false);
		setData(3, 100);

		mChart.animateY(3000, Easing.EasingOption.EaseInOutQuad);
	}
	/**
	 * Binds the twelve table cells and three tabs from v, then opens the daily tab, which also
	 * draws the chart.
	 */
	private void initTableView(View v)
	{
		totalBreakFast = (TextView) v.findViewById(R.id.tv_total_breakfast);
		totalLunch = (TextView) v.findViewById(R.id.tv_total_lunch);
		totalDinner = (TextView) v.findViewById(R.id.tv_total_dinner);
		totalSnacks = (TextView) v.findViewById(R.id.tv_total_snacks);

		goalBreakfast = (TextView) v.findViewById(R.id.tv_goal_breakfast);
		goalLunch = (TextView) v.findViewById(R.id.tv_goal_lunch);
		goalDinner = (TextView) v.findViewById(R.id.tv_goal_dinner);
		goalSnacks = (TextView) v.findViewById(R.id.tv_goal_snacks);

		leftBreakfast = (TextView) v.findViewById(R.id.tv_left_breakfast);
		leftLunch = (TextView) v.findViewById(R.id.tv_left_lunch);
		leftDinner = (TextView) v.findViewById(R.id.tv_left_dinner);
		leftSnacks = (TextView) v.findViewById(R.id.tv_left_snacks);

		monthly = (TextView)v.findViewById(R.id.monthly_tab);
		weekly = (TextView)v.findViewById(R.id.weekly_tab);
		daily = (TextView)v.findViewById(R.id.daily_tab);
		monthly.setOnClickListener(mClick);
		weekly.setOnClickListener(mClick);
		daily.setOnClickListener(mClick);
		setCalorieTableData(1, time);
	}
	/**
	 * Returns 0 when the query gives null or an empty list. Otherwise it adds up each entry's
	 * calorie string, and a string Float.parseFloat cannot read throws NumberFormatException,
	 * which is not caught here. The FatToFitDB instance is created on first use and reused
	 * afterwards.
	 */
	private float initBreakFast(int meal)
	{
		float cal = 0;
		if (db == null) {
			db = new FatToFitDB(getActivity());
		}

		addedFood = db.getFoodAdded(datetime, meal);
		MyLogger.println("Added Food calorie pie==="+datetime+" meal type : "+meal+" added food : "+addedFood);
		if (addedFood != null && addedFood.size() > 0 ) {
			for (int i = 0; i < addedFood.size(); i++)
			{
				cal = cal
						+ Float.parseFloat(addedFood.get(i).getCalories());
			}
			// Every meal summed is added to the fragment-wide total, which only onCreateView
			// resets.
			totalCalories += cal;

		}
		return cal;
	}
}
