/*
 * Shows one day's sleep summary from wristband records stored on the phone, and asks the band for
 * fresh sleep data. onCreate binds the views through initView, then calls refresh for the current
 * time. refresh sums the day's entries by sleep type into minute labels and fills the circular
 * progress against a 480-minute goal. onCreate then queues a device command through hitSleep. The
 * history menu item opens a date picker, and the chosen day is passed back to refresh. setFatData
 * builds a bar chart of daily step values with VORDIPLOM_COLORS, and hides the chart when no value
 * is above zero.
 */
package com.jalvefen.demonew.version2;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.telvevel.mevo.R;
import com.telvevel.mevo.misc.ModuleAnalyzer;
import com.fenririx.appcustomui.CircularSeekBar;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;
import com.jalvefen.demonew.dao.BandDaoImpl;
import com.jalvefen.demonew.dao.BandSleepEntity;
import com.jalvefen.demonew.util.ActionBarClicks;
import com.jalvefen.demonew.util.ShadowActionBar;
import com.melsavia.android_melsavia_ble.bluetooth.WristBandDevice;
import com.melsavia.android_melsavia_ble.bluetooth.task.NewAgreementBackgroundThreadManager;
import com.melsavia.android_melsavia_ble.bluetooth.task.WriteOneDataTask;
import com.melsavia.android_melsavia_ble.model.TB_v3_sleep_data;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SleepDetailAct extends AppCompatActivity implements ActionBarClicks {
	ArrayList<String> xVals;
	ArrayList<BarEntry> yVals;
	BarChart chart;
	private static final String FRAG_TAG_DATE_PICKER = "DatePickerDialogFragment";
	ArrayList<ModuleAnalyzer.AnalyzeEntity> valuesForGraph;
	ModuleAnalyzer moduleAnalyzer;
	ArrayList<ModuleAnalyzer.ExpandableAnalyzeEntity> graphValues;
	/**
	 * cal holds the moment used for the step chart; now holds the day picked in the date dialog.
	 */
	Calendar cal, now;
	LinearLayout add_entry;
	TextView deep_sleep, sleep, silence, light_sleep;
	ArrayList<BandSleepEntity> allDataList;
	ShadowActionBar actionBar;
	CircularSeekBar mainCircle;
	BandDaoImpl bandDB;
	/**
	 * Taken from the UserConfig singleton in onCreate; in this class it is only read for its size
	 * in a log line.
	 */
	private List<TB_v3_sleep_data> sleepData = new ArrayList<TB_v3_sleep_data>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sleepdetailact);

		Utils.setstatusBarColor(R.color.calories_header_status, this);
		actionBar = new ShadowActionBar(this, this, "Sleep", false, false,
				false, 0);
		moduleAnalyzer = new ModuleAnalyzer(this);
		bandDB = new BandDaoImpl(this);
		// initView must run before refresh, since refresh writes into the text views and
		// mainCircle that initView looks up.
		initView();
		sleepData = UserConfig.getInstance().sleepData;
		System.out
				.println("<<<checking SleepDetailAct.onCreate " + sleepData.size());
		refresh(System.currentTimeMillis());
		// Queued after the first refresh, so the labels show stored data straight away; no reply
		// from the device is read back in this class.
		hitSleep();

	}

	/**
	 * Recomputes every label for the day that getAllWristSleepsDaily picks for _timeinMilli, and
	 * replaces allDataList each time.
	 */
	private void refresh(long _timeinMilli) {
		allDataList = moduleAnalyzer.getAllWristSleepsDaily(_timeinMilli);
		System.out.println("<<<< all sleep data 0000 : " + allDataList.toString());
		long deep = 0, light = 0, awake = 0;
		// Each entry adds its end minus its start to a bucket by sleep type: 3 goes to deep, 4 to
		// light and 5 to awake; any other type is skipped.
		for (BandSleepEntity sleep : allDataList) {
			System.out.println("<<<< all sleep data 1111 : " + sleep.toString());
			if (sleep.getSleepType() == 3) {
				System.out.println("<<<< all sleep data 2222 : " + sleep.getEndTime() + " == " +
						sleep.getStartTime() + " == " + (sleep.getEndTime() - sleep.getStartTime()));
				deep += sleep.getEndTime() - sleep.getStartTime();
			} else if (sleep.getSleepType() == 4) {
				light += sleep.getEndTime() - sleep.getStartTime();
			} else if (sleep.getSleepType() == 5)

				awake += sleep.getEndTime() - sleep.getStartTime();
		}
		// When a total ends negative, because the ends come before the starts, its sign is flipped
		// so the labels show a size and not a minus value.
		if (deep < 0) {
			deep = -deep;
		}
		if (light < 0) {
			light = -light;
		}
		if (awake < 0) {
			awake = -awake;
		}
		// Totals are divided by 60 and shown as minutes, and integer division drops the remainder;
		// for example, 5430 gives 90.
		sleep.setText("" + deep / 60);
		deep_sleep.setText(deep / 60+" mins");
		light_sleep.setText(light / 60+" mins");
		silence.setText(awake / 60+" mins");

		// deep / 60 is long division done before the float conversion, so the fraction uses
		// whole minutes. For example, 7200 gives 120, 120 / 480 = 0.25, and the progress is 25.
		// More than 480 minutes gives a value above 100.
		float progress_float = deep / 60;
		// progress against a sleep goal of 480 minutes
		float fraction_float = progress_float / 480.0F;
		float fraction = fraction_float;
		float calPercentage = 100f * fraction;

		MyLogger.println("<<<< progresss is 1111: " + progress_float + " fraction float : " + fraction_float + " fraction : " + fraction + " percentage : " + calPercentage + " calPercentage : " + (int) calPercentage);
		// The cast truncates, so 12.5 percent becomes 12.
		int progress = (int) calPercentage;
		mainCircle.setProgress(progress);

	}

	/**
	 * Looks up every view that refresh and setFatData write to; touch on the circle is turned off,
	 * so it only displays progress.
	 */
	private void initView() {
		chart = (BarChart) findViewById(R.id.graphid);
		add_entry = (LinearLayout) findViewById(R.id.add_entry);
		deep_sleep = (TextView) findViewById(R.id.deep_sleep);
		silence = (TextView) findViewById(R.id.silence);
		light_sleep = (TextView) findViewById(R.id.light_sleep);
		sleep = (TextView) findViewById(R.id.sleep);
		mainCircle = (CircularSeekBar) findViewById(R.id.mainCircle);
		mainCircle.setIsTouchEnabled(false);
		moduleAnalyzer = new ModuleAnalyzer(this);
		graphValues = new ArrayList<ModuleAnalyzer.ExpandableAnalyzeEntity>();

	}

	/**
	 * Builds one bar per step entry; each bar's x index is its list position i, and its label
	 * comes from getKey.
	 */
	public void setFatData(BarChart chart) {
		moduleAnalyzer = new ModuleAnalyzer(this);
		xVals = new ArrayList<String>();
		yVals = new ArrayList<BarEntry>();
		valuesForGraph = new ArrayList<ModuleAnalyzer.AnalyzeEntity>();
		cal = Calendar.getInstance();
		valuesForGraph.addAll(moduleAnalyzer.getAllWristStepsDaily(cal
				.getTimeInMillis()));
		System.out.println("fragment type value is 00100 == "
				+ valuesForGraph.toString());

		// Counts the entries above zero. With none, the add_entry view is shown in place of the
		// chart, and the chart ends up GONE, so it takes no layout space.
		int entriesfound = 0;
		for (int i = 0; i < valuesForGraph.size(); i++) {
			xVals.add(valuesForGraph.get(i).getKey());
			float value = valuesForGraph.get(i).getValue();
			if (value > 0) {
				entriesfound++;
			}
			BarEntry barEntry = new BarEntry(value, i);
			yVals.add(barEntry);
		}
		if (entriesfound == 0) {
			chart.setVisibility(View.INVISIBLE);
			add_entry.setVisibility(View.VISIBLE);
		} else {
			chart.setVisibility(View.VISIBLE);
			add_entry.setVisibility(View.INVISIBLE);
		}

		MyLogger.println("<<<<< graphValues setting graph : "
				+ valuesForGraph.size() + " <<<details>>> " + valuesForGraph.toString());
		if (entriesfound > 0) {
			chart.setVisibility(View.VISIBLE);
			BarDataSet set1 = new BarDataSet(yVals, "");
			// The data set cycles through the five colors, so the sixth bar reuses the first
			// color.
			set1.setColors(VORDIPLOM_COLORS);
			set1.setDrawValues(false);
			ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
			dataSets.add(set1);
			// invalidate forces a redraw with the new data.
			chart.setData(new BarData(xVals, dataSets));
			chart.invalidate();
		} else {
			chart.setVisibility(View.GONE);
		}

	}

	private void hitSleep() {
		System.out.println("<<<checking SleepDetailAct.onCreate hitsleep ");
		// The command bytes come from the wristband singleton. A WriteOneDataTask added to the
		// shared background queue sends them, so the write does not happen inside this call.
		update(getWristBand().setWristBand_3BVersion_Dialydata(1, true, 0));

	}

	private WristBandDevice getWristBand() {
		return WristBandDevice.getInstance(this);
	}

	private void update(byte[] workout_cmd) {
		System.out.println("<<<checking SleepDetailAct.onCreate hitsleep 0000 ");
		NewAgreementBackgroundThreadManager.getInstance().addTask(
				new WriteOneDataTask(this, workout_cmd));

	}

	@Override
	public void onBackHeadClick() {

	}

	@Override
	public void onCrossIconClick() {

	}

	/**
	 * Only the back action does anything; the other action bar callbacks are left empty.
	 */
	@Override
	public void onBackClick() {

		finish();
	}

	@Override
	public void onSearchClick() {

	}

	@Override
	public void onFilterClick() {

	}

	@Override
	public void onPremiumClick() {

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		MenuInflater inflater = getMenuInflater();
		MyLogger.println("<<<< base activity 0000 : ");
		inflater.inflate(R.menu.sleep_menu, menu);
		return true;
	}

	/**
	 * setOptionalIconsVisible is not public on the support MenuBuilder, so it is called by
	 * reflection to show icons beside overflow items. If the lookup or the call fails, the error
	 * is logged and the menu opens without icons.
	 */
	@Override
	protected boolean onPrepareOptionsPanel(View view, Menu menu) {
		if (menu != null) {
			if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
				try {
					Method m = menu.getClass().getDeclaredMethod(
							"setOptionalIconsVisible", Boolean.TYPE);
					m.setAccessible(true);
					m.invoke(menu, true);
				} catch (Exception e) {
					Log.e(getClass().getSimpleName(),
							"onMenuOpened...unable to set icons for overflow menu",
							e);
				}
			}
		}
		return super.onPrepareOptionsPanel(view, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		int itemId = item.getItemId();
		// The history item opens the date picker and returns true, so the selection counts as
		// handled.
		if (itemId == R.id.history_mode) {
			setDateHere();
			MyLogger.println("check<<<click calender");
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public void setDateHere() {
		// now starts from the current instant; set(year, month, day) later changes only the date
		// and keeps the current time of day.
		now = Calendar.getInstance();
		final CalendarDatePickerDialogFragment cdp = new CalendarDatePickerDialogFragment()
				.setOnDateSetListener(new CalendarDatePickerDialogFragment.OnDateSetListener() {

					@Override
					public void onDateSet(
							CalendarDatePickerDialogFragment dialog, int year,
							int monthOfYear, int dayOfMonth) {

						MyLogger.println("check<<<clickonDateSet>>>>year"
								+ year + "===month==" + (monthOfYear + 1)
								+ "===day==" + dayOfMonth);

						// monthOfYear is zero-based, as Calendar expects, so it is passed through
						// unchanged; only the log adds one.
						now.set(year, monthOfYear, dayOfMonth);

						refresh(now.getTimeInMillis());
						MyLogger.println("check<<<click current page "
								+ now.getTimeInMillis() + "");
					}
				}).setDoneText("DONE").setThemeLight().setCancelText("CANCEL");

		cdp.show(getSupportFragmentManager(), FRAG_TAG_DATE_PICKER);

	}

	/**
	 * Five RGB colors for the step chart bars.
	 */
	public static final int[] VORDIPLOM_COLORS = { Color.rgb(66, 205, 140),
			Color.rgb(245, 85, 54), Color.rgb(245, 200, 74),
			Color.rgb(245, 139, 54), Color.rgb(220, 220, 220) };

}
