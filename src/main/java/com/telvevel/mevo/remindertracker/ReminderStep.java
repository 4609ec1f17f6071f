/*
 * Screen for setting the daily step goal with a seek bar and choosing the steps reminder time.
 * onCreate builds the tracker and preference store, then initView binds views, prepares the time
 * picker, wires listeners and loads stored data. A picked time edits the first loaded reminder in
 * memory only. The done and premium actions save the goal and that reminder and then close, while
 * back closes without saving.
 */
package com.telvevel.mevo.remindertracker;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.telvevel.mevo.misc.ActionBarClicks;
import com.telvevel.mevo.misc.ShadowActionBar;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;

public class ReminderStep extends AppCompatActivity implements
		TimePickerDialog.OnTimeSetListener,ActionBarClicks {
	ShadowActionBar actionBar;
	public static final String TIMEPICKER_TAG = "timepickerstep";
	TextView mevo_reminderstep_done,reminder_stepcount,reminder_bottomtext;
	SeekBar reminder_stepseekBar;
	
	RelativeLayout step_timemain;
	TimePickerDialog timePickerDialog;
	TextView step_time;
	/**
	 * Shared scratch calendar: timePrompt reads the current hour and minute from it, and onTimeSet
	 * reuses it to rebuild the reminder time.
	 */
	Calendar selectedCalendar;
	
	private ReminderTracker reminderTracker;
	/**
	 * Starts empty and is replaced by loadstepsData; onTimeSet and onPremiumClick only ever touch
	 * index 0.
	 */
	private ArrayList<ReminderBean> reminderBeanArrayList = new ArrayList<>();
	private ReminderPreference reminderPreference;
	private long stepscount;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mevo_reminder_step);
		reminderTracker=new ReminderTracker(ReminderStep.this);
		reminderPreference = ReminderPreference.getInstance(ReminderStep.this);
		Utils.setstatusBarColor(R.color.dashboard_header_status, this);
		actionBar = new ShadowActionBar(ReminderStep.this, ReminderStep.this,
				this.getResources().getString(R.string.txt_stepheader), false, false, true,
				R.drawable.pedo_save);
		// Must follow setContentView, since initView looks up views in that layout.
		initView();
	}

	private void initView() {
		ImageView imageback=(ImageView)findViewById(R.id.iv_previouse);
		
		RelativeLayout doneLayout=(RelativeLayout)findViewById(R.id.mevo_reminderstep_done);
		reminder_stepcount=(TextView)findViewById(R.id.reminder_stepcount);
		reminder_bottomtext=(TextView)findViewById(R.id.reminder_bottomtext);
		reminder_stepseekBar=(SeekBar)findViewById(R.id.reminder_stepseekBar);
		
		step_timemain=(RelativeLayout)findViewById(R.id.step_timemain);
		step_time = (TextView) findViewById(R.id.step_time);
		
		// Runs before the click listener below is set, so timePickerDialog exists before the user
		// can tap to show it.
		timePrompt();
		
		imageback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
	
		reminder_stepseekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Updates both labels live as the bar moves; nothing is stored until the done
				// action.
				reminder_stepcount.setText(""+progress);
				reminder_bottomtext.setText(getResources().getString(R.string.txt_stepsbottom,""+progress));
				
			}
		});
		/***Handling the Time Picker******/
		step_timemain.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				timePickerDialog.setVibrate(true);
				timePickerDialog.setCloseOnSingleTapMinute(false);
				timePickerDialog.show(getSupportFragmentManager(), TIMEPICKER_TAG);
				
			}
		});
		
		doneLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onPremiumClick();
			}
		});

		// Runs after the seek bar listener is attached, so setProgress there can fire
		// onProgressChanged and rewrite the same labels with the stored value.
		loadstepsData();
	}
	
	public void loadstepsData(){
		
		stepscount=reminderPreference.getstepscount();
		
		reminder_stepcount.setText(""+stepscount);
		reminder_bottomtext.setText(getResources().getString(R.string.txt_stepsbottom,""+stepscount));
		// SeekBar clamps progress to its range, so a stored goal above the bar's maximum shows in
		// the label but is saved back as the clamped progress.
		reminder_stepseekBar.setProgress((int)stepscount);

		// 6 is the steps reminder module / sub-module type
		reminderBeanArrayList = reminderTracker.getReminderListByModule(ReminderTracker.STEPS);
		for(int i=0;i<reminderBeanArrayList.size();i++){
			MyLogger.println("1989Reminder time = "+reminderBeanArrayList.get(i).starttimemillis+" type = "+reminderBeanArrayList.get(i).remindersubmodtype);
			// Only beans of the steps sub-module set the label; with several, the last one's time
			// stays on screen, while edits apply to index 0.
			if(reminderBeanArrayList.get(i).remindersubmodtype==ReminderTracker.STEPS){
				String date=Utils.GetGMTTimeAsString(reminderBeanArrayList.get(i).starttimemillis);
				step_time.setText(date);
			}
		}

	}
	
	/** Time Prompt **/
	private void timePrompt() {
		// The picker opens at the current hour and minute, not at the stored reminder time.
		selectedCalendar = Calendar.getInstance();
		timePickerDialog = TimePickerDialog.newInstance(ReminderStep.this, selectedCalendar.get(Calendar.HOUR_OF_DAY),
				selectedCalendar.get(Calendar.MINUTE), false, false);
	}

	@Override
	public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
		MyLogger.println("INside here onTimeSet ==" + hourOfDay + "==" + minute);
		// Starts from the stored reminder time, so its date, seconds and milliseconds stay and
		// only hour and minute change. The edit stays in memory until saved and is dropped on
		// back. With no stored steps reminder there is nothing to change.
		if (reminderBeanArrayList.isEmpty()) {
			return;
		}
		selectedCalendar.setTimeInMillis(reminderBeanArrayList.get(0).starttimemillis);
		selectedCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		selectedCalendar.set(Calendar.MINUTE, minute);
		reminderBeanArrayList.get(0).starttimemillis = selectedCalendar.getTimeInMillis();
		step_time.setText(Utils.GetGMTTimeAsString(reminderBeanArrayList.get(0).starttimemillis));
	}
	@Override
	public void onSearchClick() {
		
	}

	@Override
	public void onBackClick() {
		// Closes without saving, so a time picked in onTimeSet is lost.
		finish();
	}

	@Override
	public void onFilterClick() {
		
	}

	@Override
	public void onCrossIconClick() {
		
	}

	@Override
	public void onPremiumClick() {
		// The done button's save too: the goal, then the edited reminder when loadstepsData
		// found one, then closes.
		reminderPreference.setstepscount(reminder_stepseekBar.getProgress());
		if (!reminderBeanArrayList.isEmpty())
			reminderTracker.updateReminderTIme(reminderBeanArrayList.get(0));
		finish();
		
	}

	@Override
	public void onBackHeadClick() {
		
	}
}
