/*
 * Shows sleep totals for one day, chosen through the "date" intent extra. The user can then step a
 * day back or forward with the arrow images, or pick a date in a dialog. Each change moves the now
 * Calendar and calls refresh, which sums that day's stored entries by sleep type into minute
 * labels, a total, and a circular progress against a 480-minute goal. onCreate also queues a
 * sleep-data command to the wristband through the background task queue. The arrows shift now by
 * one day, and the dialog sets it from its chosen date.
 */
package com.jalvefen.demonew.version2;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvevel.mevo.TelvevelAnalytics;
import com.telvevel.mevo.R;
import com.telvevel.mevo.misc.ActionBarClicks;
import com.telvevel.mevo.misc.ModuleAnalyzer;
import com.telvevel.mevo.misc.ShadowActionBar;
import com.fenririx.appcustomui.CircularSeekBar;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;
import com.jalvefen.demonew.dao.BandDaoImpl;
import com.jalvefen.demonew.dao.BandSleepEntity;
import com.melsavia.android_melsavia_ble.bluetooth.WristBandDevice;
import com.melsavia.android_melsavia_ble.bluetooth.task.NewAgreementBackgroundThreadManager;
import com.melsavia.android_melsavia_ble.bluetooth.task.WriteOneDataTask;
import com.melsavia.android_melsavia_ble.model.TB_v3_sleep_data;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SleepDetailActNew extends AppCompatActivity implements
		ActionBarClicks, DatePickerDialog.OnDateSetListener, View.OnClickListener {

	ShadowActionBar actionBar;
	CircularSeekBar mainCircle;
	BandDaoImpl bandDB;
	ModuleAnalyzer moduleAnalyzer;
	ArrayList<BandSleepEntity> allDataList;
	private TextView tvSleepValue, tvLightSleepValue, tvDeepSleepValue,
			tvAwakeTimeValue;
	private TextView sleep, day;
	Calendar now;
	/**
	 * Must not be null, because onCreate calls equalsIgnoreCase on it directly.
	 */
	String date;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sleep_detailnew);

		Utils.setstatusBarColor(R.color.calories_header_status, this);
		actionBar = new ShadowActionBar(this, this, "Sleep", false, false,
				false, false);
		ImageView leftArrow = (ImageView) findViewById(R.id.ivLeft);
		ImageView rightArrow = (ImageView) findViewById(R.id.ivRight);
		mainCircle = (CircularSeekBar) findViewById(R.id.mainCircle);
		sleep = (TextView) findViewById(R.id.sleep);
		tvSleepValue = (TextView) findViewById(R.id.tvSleepValue);
		tvDeepSleepValue = (TextView) findViewById(R.id.tvDeepSleepValue);
		tvLightSleepValue = (TextView) findViewById(R.id.tvLightSleepValue);
		tvAwakeTimeValue = (TextView) findViewById(R.id.tvAwakeTimeValue);
		day=(TextView)findViewById(R.id.day);
		bandDB = new BandDaoImpl(this);
		sleepData = UserConfig.getInstance().sleepData;
		moduleAnalyzer = new ModuleAnalyzer(this);
		date=getIntent().getStringExtra("date");
		now=Calendar.getInstance();

		// The literal words Today, Yesterday and "Tommorow" pick today, one day back or one day
		// ahead. Any text with a slash is read as day/month/year; for example, 5/3/y sets
		// DAY_OF_MONTH to 5 and MONTH to 2. Other text leaves today in place and the day label
		// unchanged.
		Calendar cal=Calendar.getInstance();
		if(date.equalsIgnoreCase("Today")){
			cal=Calendar.getInstance();
			day.setText("Today");
		}
		else if(date.equalsIgnoreCase("Yesterday")){
			day.setText("Yesterday");
			cal.add(Calendar.DATE,-1);
		}
		else if(date.equalsIgnoreCase("Tommorow")){
			day.setText("Tomorrow");
			cal.add(Calendar.DATE,+1);

		}
		else if(date.contains("/")){
			String[] parts=date.split("/");
			day.setText(parts[0]+"/"+parts[1]+"/"+parts[2]+"");
			// There must be at least three parts and they must be numeric, or the array index or
			// parseInt throws.
			cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(parts[0]));
			cal.set(Calendar.MONTH, Integer.parseInt(parts[1])-1);
			cal.set(Calendar.YEAR, Integer.parseInt(parts[2]));
		}

		// Consuming every touch keeps the progress circle from being dragged.
		mainCircle.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		// now starts on the shown day, so the arrows step from it.
		now=cal;
		refresh(cal.getTimeInMillis());
		hitSleep();

		rightArrow.setOnClickListener(this);
		leftArrow.setOnClickListener(this);

	}

	/**
	 * Entries of type 3, 4 and 5 add their end minus their start to deep, light and awake. The
	 * sums are shown divided by 60 as minutes.
	 */
	private void refresh(long _timeinMilli) {
		allDataList = moduleAnalyzer.getAllWristSleepsDaily(_timeinMilli);
		System.out.println("<<<< all sleep data 0000 : "
				+ allDataList.toString());
		long deep = 0, light = 0, awake = 0;
		for (BandSleepEntity sleep : allDataList) {
			System.out.println("<<<< all sleep data 1111 : " + sleep.toString());
			if (sleep.getSleepType() == 3) {
				System.out.println("<<<< all sleep data 2222 : "
						+ sleep.getEndTime() + " == " + sleep.getStartTime()
						+ " == " + (sleep.getEndTime() - sleep.getStartTime()));
				deep += sleep.getEndTime() - sleep.getStartTime();
			} else if (sleep.getSleepType() == 4) {
				light += sleep.getEndTime() - sleep.getStartTime();
			} else if (sleep.getSleepType() == 5)

				awake += sleep.getEndTime() - sleep.getStartTime();
		}
		if (deep < 0) {
			deep = -deep;
		}
		if (light < 0) {
			light = -light;
		}
		if (awake < 0) {
			awake = -awake;
		}
		sleep.setText("" + deep / 60);
		tvDeepSleepValue.setText(deep / 60 + " mins");
		tvLightSleepValue.setText(light / 60 + " mins");
		tvAwakeTimeValue.setText(awake / 60 + " mins");
        // The total adds all three buckets; for example, 3600, 1800 and 600 give 60, 30 and 10
        // minutes, and a total of 100.
        tvSleepValue.setText((deep + light + awake) / 60 + " mins");
		// Progress counts only deep sleep: 60 minutes gives 60 / 480 = 0.125, which becomes a
		// progress of 12.
		float progress_float = deep / 60;
		// progress against a sleep goal of 480 minutes
		float fraction_float = progress_float / 480.0F;
		float fraction = fraction_float;
		float calPercentage = 100f * fraction;

		MyLogger.println("<<<< progresss is 1111: " + progress_float
				+ " fraction float : " + fraction_float + " fraction : "
				+ fraction + " percentage : " + calPercentage
				+ " calPercentage : " + (int) calPercentage);
		int progress = (int) calPercentage;
		mainCircle.setProgress(progress);

	}


	private WristBandDevice getWristBand() {
		return WristBandDevice.getInstance(this);
	}

	private void update(byte[] workout_cmd) {
		System.out
				.println("<<<checking SleepDetailAct.onCreate hitsleep 0000 ");
		NewAgreementBackgroundThreadManager.getInstance().addTask(
				new WriteOneDataTask(this, workout_cmd));

	}

	private void hitSleep() {
		System.out.println("<<<checking SleepDetailAct.onCreate hitsleep ");
		// The command bytes come from the wristband singleton and go out through a
		// WriteOneDataTask on the shared queue; no reply is handled here.
		update(getWristBand().setWristBand_3BVersion_Dialydata(1, true, 0));

	}

	/**
	 * Assigned from the UserConfig singleton in onCreate and not read anywhere else in this class.
	 */
	private List<TB_v3_sleep_data> sleepData = new ArrayList<TB_v3_sleep_data>();




	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_band, menu);
		// The shared menu_band menu is reused with its runsetting entry hidden.
		menu.findItem(R.id.runsetting).setVisible(false);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

	   // Logs an analytics event before it opens the picker.
	   if (id == R.id.runcalendar) {
				TelvevelAnalytics.LogEvent(this, "MevoFit Drive", "Date Change", "Click");
				setDateHere();
				return false;
			}

		return super.onOptionsItemSelected(item);
	}

	public void setDateHere() {
		// Resets now to the current instant, so the dialog opens on today and not on the day
		// shown.
		now = Calendar.getInstance();
		DatePickerDialog dpd = new DatePickerDialog(this, R.style.DialogTheme, this,
				now.get(Calendar.YEAR),
				now.get(Calendar.MONTH),
				now.get(Calendar.DAY_OF_MONTH)
		);
		dpd.show();
	}



	@Override
	public void onBackHeadClick() {

	}

	@Override
	public void onCrossIconClick() {

	}

	@Override
	public void onBackClick() {
		   onBackPressed();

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
	public void onDateSet(DatePicker view, int year, int monthOfYear,
						  int dayOfMonth) {

		// DatePicker months are zero-based like Calendar's, so monthOfYear goes in as it is and is
		// shown plus one. The time of day set in setDateHere is kept.
		now.set(year, monthOfYear, dayOfMonth);

		day.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
		refresh(now.getTimeInMillis());


	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.ivLeft:
				// Each arrow copies now into a fresh Calendar and shifts it by one day.
				// Calendar.add rolls over the month and year, so stepping back from the first of a
				// month lands on the last day of the month before.
				Calendar previous=Calendar.getInstance();
				previous.setTime(now.getTime());
				previous.add(Calendar.DAY_OF_MONTH,-1);
				now=previous;
				day.setText(now.get(Calendar.DAY_OF_MONTH) + "/" + (now.get(Calendar.MONTH)+1) + "/" + now.get(Calendar.YEAR));
				refresh(now.getTimeInMillis());
				break;
			case R.id.ivRight:
				Calendar next=Calendar.getInstance();
				next.setTime(now.getTime());
				next.add(Calendar.DAY_OF_MONTH,+1);
				now=next;
				day.setText(now.get(Calendar.DAY_OF_MONTH) + "/" + (now.get(Calendar.MONTH)+1) + "/" + now.get(Calendar.YEAR));
				refresh(now.getTimeInMillis());
				break;

		}

	}

}
