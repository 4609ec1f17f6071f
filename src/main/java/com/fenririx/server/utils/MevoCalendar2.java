/*
 * Drives a date-picker widget over an inflated layout: horizontal lists of months and days, a
 * daily, weekly or monthly selector, four week buttons and a header that opens and closes the
 * picker. Each selection moves the shared calendar currentCalendar, redraws the header text and
 * passes the start and end pair from getInitialTime to IDateUpdater.refreshDate. The period kind
 * lives in the global AppConstants.CALENDAR_TYPE, which setIndicatorSelection and onWeekClicked
 * write and setCurrentDate reads. currentCalendar is static, so every instance and the static
 * getInitialTime (in its calType 4 branch) share and move it.
 */
package com.fenririx.server.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class MevoCalendar2 {

	/**
	 * Labels for the month list; MonthAdapter cycles through these twelve by position modulo size,
	 * so an index matches the Calendar.MONTH value 0-11.
	 */
	String []months={"JAN","FEB","MAR","APR","MAY","JUN","JUL","AUG","SEP","OCT","NOV","DEC"};
	/**
	 * Day count of the month at start-up, set by getMaxDays in initializeView and read by initView
	 * to fill the day list; the month click path does not update it.
	 */
	int maxDays=30;
	int currentMonth=0;
	int currentDay=1;
	/**
	 * Read once when the object is built; setCurrentDate always sets the year to this value.
	 */
	int startYear=Calendar.getInstance().get(Calendar.YEAR);
	/**
	 * Static, so it is shared by every instance and by getInitialTime; building a new instance
	 * replaces it with a fresh Calendar.
	 */
	static Calendar currentCalendar;
	/**
	 * When false, mClick returns at once, so the type, week and open or close controls do not
	 * respond; the month and day list listeners are not gated by it.
	 */
	boolean isClickable=false;

	ImageView dailyIndicator,weeklyIndicator,monthlyIndicator;
	HorizontalListView monthListView,dayListView;
	LinearLayout calendarType,dailyLayout,weeklyLayout,montlyLayout,week1,week2,week3,week4;
	LinearLayout weekCatLayout;
	MonthAdapter monthAdapter;
	DaysAdapter daysAdapter;
	Activity activity;
	IDateUpdater updater;
	TextView currentDate,todayDate,todayName,title;

	ImageView indicatorWeek1,indicatorWeek2,indicatorWeek3,indicatorWeek4;


	LinearLayout calClickLayout;

	/**
	 * Day labels drawn by DaysAdapter, which holds this same list, so refilling it here changes
	 * what the adapter draws once notified.
	 */
	ArrayList<String> allDays=null;
	/**
	 * One listener for all the tappable layouts, told apart by view id; the ids are read at click
	 * time, so the layouts must be found by then.
	 */
	View.OnClickListener mClick=new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if(!isClickable)
				return;
			int id=v.getId();

			MyLogger.println("Inside click layout calendar");
			if(id==dailyLayout.getId())
			{
				setIndicatorSelection(1);
			}
			else if(id==weeklyLayout.getId())
			{
				setIndicatorSelection(2);
			}
			else if(id==montlyLayout.getId())
			{
				setIndicatorSelection(3);
			}
			else if(id==calClickLayout.getId())
			{
				// Flips the open state and shows or hides the lists to match; the flag starts
				// false, matching the holder hidden in initializeView.
				isCalendarOpened=!isCalendarOpened;
				OpenCalendar(isCalendarOpened);

			}

			else if(id==week1.getId())
			{
				onWeekClicked(1);
			}
			else if(id==week2.getId())
			{
				onWeekClicked(2);	
			}
			else if(id==week3.getId())
			{
				onWeekClicked(3);	
			}
			else if(id==week4.getId())
			{
				onWeekClicked(4);	
			}

		}
	};


	/**
	 * Building it already calls updater.refreshDate, first through setIndicatorSelection(1) and
	 * then through setCurrentDate, so updater must be ready. labelName is stored before
	 * initializeView because that sets the title from it.
	 */
	public MevoCalendar2(Activity activity,IDateUpdater updater,View view,String name,boolean isClickable)
	{

		this.activity=activity;
		this.updater=updater;
		this.labelName=name;
		this.isClickable=isClickable;
		initializeView(view);
		// Reads currentCalendar, which initializeView assigns, so these lines have to come after it.
		currentMonth=currentCalendar.get(Calendar.MONTH);
		currentDay=currentCalendar.get(Calendar.DATE);
		setCurrentDate(currentMonth,currentDay);


	}
	/**
	 * Returns a new, unattached calendar layout; nothing here binds it to this object's fields.
	 */
	public View getCalendarView()
	{
		LayoutInflater inflater=activity.getLayoutInflater();
		return inflater.inflate(R.layout.calendar,null,false);
	}

	Animation in,out;
	boolean isCalendarOpened=false;
	/**
	 * Order matters: allDays and currentCalendar must exist before getMaxDays fills the list, and
	 * initView must find the type indicators before setIndicatorSelection(1) shows the daily one.
	 */
	private void initializeView(View view) {

		in=AnimationUtils.loadAnimation(activity, org.litepal.R.anim.abc_slide_out_top);
		out=AnimationUtils.loadAnimation(activity, org.litepal.R.anim.abc_slide_in_bottom);

		currentDate=(TextView)view.findViewById(R.id.tv_curntDate);
		todayDate=(TextView)view.findViewById(R.id.tv_today);
		todayName=(TextView)view.findViewById(R.id.tv_dayName);
		calClickLayout=(LinearLayout)view.findViewById(R.id.ln_calendarClickLayout);
		week1=(LinearLayout)view.findViewById(R.id.ln_week1);
		week2=(LinearLayout)view.findViewById(R.id.ln_week2);
		week3=(LinearLayout)view.findViewById(R.id.ln_week3);
		week4=(LinearLayout)view.findViewById(R.id.ln_week4);

		week1.setOnClickListener(mClick);
		week2.setOnClickListener(mClick);
		week3.setOnClickListener(mClick);
		week4.setOnClickListener(mClick);

		indicatorWeek1=(ImageView)view.findViewById(R.id.iv_week_indicator1);
		indicatorWeek2=(ImageView)view.findViewById(R.id.iv_week_indicator2);
		indicatorWeek3=(ImageView)view.findViewById(R.id.iv_week_indicator3);
		indicatorWeek4=(ImageView)view.findViewById(R.id.iv_week_indicator4);
		listHolder=(LinearLayout)view.findViewById(R.id.ln_dateListHolder);

		// The picker starts closed; a tap on calClickLayout opens it.
		listHolder.setVisibility(View.GONE);
		title=(TextView)view.findViewById(R.id.tv_cal_label);
		title.setText(labelName);

		MyLogger.println("Value of view are ==" + calClickLayout+"==="+todayDate);

		calClickLayout.setOnClickListener(mClick);
		currentCalendar=Calendar.getInstance();
		allDays=new ArrayList<String>();
		maxDays=getMaxDays(currentCalendar.get(Calendar.MONTH));
		initView(view);
		setIndicatorSelection(1);
	}


	private void setCurrentDate(int month, int date) {
		// Update Date on view
		MyLogger.println("Current date time is == "+month+"=="+date);
		// The year is always startYear, the current one. The calendar is lenient, so a month above
		// 11 rolls into later years (month 13 is FEB of the next year). A day past the month's end
		// rolls forward too (31 in APR becomes MAY 1).
		currentCalendar.set(startYear, month, date);
		Date currentDate=new Date();
		currentDate.setTime(currentCalendar.getTimeInMillis());
		// category is always 1 here, which for calType 3 in getInitialTime means the first week
		// (1st to 7th) whatever week button was last chosen.
		todayDate.setText(""+date);
		todayName.setText(getDayName(currentCalendar.get(Calendar.DAY_OF_WEEK)));
		SimpleDateFormat simpleDate=new SimpleDateFormat("mm yyyy");
		String formatedDate=simpleDate.format(currentDate);
		String monthName=getMonthName(currentCalendar.get(Calendar.MONTH));
		int year=currentCalendar.get(Calendar.YEAR);

		this.currentDate.setText(monthName+" "+year);
		updater.refreshDate(getInitialTime(currentCalendar.getTimeInMillis(),AppConstants.CALENDAR_TYPE,1,"NA"));
	}


	/**
	 * Moves the date to month while keeping currentDay and, unlike setCurrentDate, leaves the day
	 * number text as it is.
	 */
	private void updateYear(int month) {
		// Update Date on view
		MyLogger.println("Current date time update is == "+month);

		// The year offset is (month + 1) / 12: month 10 stays in startYear, month 11 gives the next
		// year, and month 23 the one after.
		int temp=month+1;
		int toIncrestYear=temp/12;
		int year=startYear+toIncrestYear;
		currentCalendar.set(year, month, currentDay);
		Date currentDate=new Date();
		currentDate.setTime(currentCalendar.getTimeInMillis());
		todayName.setText(getDayName(currentCalendar.get(Calendar.DAY_OF_WEEK)));
		SimpleDateFormat simpleDate=new SimpleDateFormat("mm yyyy");
		String formatedDate=simpleDate.format(currentDate);
		String monthName=getMonthName(currentCalendar.get(Calendar.MONTH));
		int currentYear=currentCalendar.get(Calendar.YEAR);

		this.currentDate.setText(monthName+" "+currentYear);
		updater.refreshDate(getInitialTime(currentCalendar.getTimeInMillis(),AppConstants.CALENDAR_TYPE,1,"NA"));
	}


	/**
	 * Points currentCalendar at month in its current year, then refills allDays with " 1" to " N"
	 * (with a leading space) for that month's length; allDays must already exist. Returns N, e.g.
	 * 29 for FEB in a leap year.
	 */
	private int getMaxDays(int month) {

		currentCalendar.set(Calendar.MONTH, month);
		int maxDays=currentCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		if(allDays!=null)
			allDays.clear();
		for(int i=1;i<=maxDays;i++)
		{
			allDays.add(" "+i);
		}

		return maxDays;
	}
	/**
	 * Binds the lists and type controls and their listeners. The month list gets the twelve labels
	 * and the day list gets 1 to maxDays, so maxDays must be set first.
	 */
	private void initView(View view)
	{
	
		monthListView=(HorizontalListView)view.findViewById(R.id.hl_monthList);
		dayListView=(HorizontalListView)view.findViewById(R.id.hl_daysList);

		dailyLayout=(LinearLayout)view.findViewById(R.id.ln_dailyLayout);
		weeklyLayout=(LinearLayout)view.findViewById(R.id.ln_weeklyLayout);
		montlyLayout=(LinearLayout)view.findViewById(R.id.ln_monthlyLayout);
		calendarType=(LinearLayout)view.findViewById(R.id.ln_calendarTypeLayout);
		dailyIndicator=(ImageView)view.findViewById(R.id.iv_cal_indicator_daily);
		weeklyIndicator=(ImageView)view.findViewById(R.id.iv_cal_indicator_weekly);
		monthlyIndicator=(ImageView)view.findViewById(R.id.iv_cal_indicator_monthly);
		weekCatLayout=(LinearLayout)view.findViewById(R.id.ln_weekLayout);
	

		dailyLayout.setOnClickListener(mClick);
		weeklyLayout.setOnClickListener(mClick);
		montlyLayout.setOnClickListener(mClick);

		ArrayList<String> list=new ArrayList<String>();
		list.addAll(Arrays.asList(months));
		monthAdapter=new MonthAdapter(list);
		monthListView.setAdapter(monthAdapter);


		// Refills allDays without the leading space getMaxDays used, replacing what initializeView
		// put there.
		if(allDays!=null)
			allDays.clear();
		
		for(int i=1;i<=maxDays;i++)
		{
			allDays.add(""+i);
		}
		daysAdapter=new DaysAdapter(allDays);
		dayListView.setAdapter(daysAdapter);

		monthListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int arg,
					long id) {
				// arg is the list position; positions past 11 come from the endless month list and
				// roll into later years in setCurrentDate.
				currentMonth=arg;
				// A day past the chosen month's end (31 when APR is tapped) becomes its last day.
				currentCalendar.set(startYear, currentMonth, 1);
				currentDay=Math.min(currentDay,currentCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
				setCurrentDate(currentMonth,currentDay);
				// getMaxDays(arg) inside this log call is what refills allDays for the new month,
				// so removing the log line would leave the day list at the old month's length.
				MyLogger.println("Iniside moth clicked arg=="+arg+"=="+getMaxDays(arg)+"=="+allDays.size());
				daysAdapter.refreshData(allDays);
				daysAdapter.notifyDataSetChanged();
				// Highlights the tapped cell at once; notifyDataSetChanged then redraws each
				// visible cell against the new currentMonth.
				MonthViewHolder holder=(MonthViewHolder)view.getTag();
				holder.monthName.setTextColor(activity.getResources().getColor(R.color.deep_white));
				monthAdapter.notifyDataSetChanged();
				monthListView.invalidate();
			}
		});

		dayListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int arg,
					long id) {
				// Positions start at 0, so position 0 is day 1.
				currentDay=arg+1;
				setCurrentDate(currentMonth,currentDay);
				daysAdapter.refreshData(allDays);
				daysAdapter.notifyDataSetChanged();
				dayListView.invalidate();
			}
		});


	}

	/**
	 * cat 1, 2 or 3 picks daily, weekly or monthly: it hides all three indicators, shows the
	 * chosen one, stores the type in the global CALENDAR_TYPE, reports a range and shows the
	 * matching lists. Any other cat leaves every indicator hidden and changes nothing else.
	 */
	private void setIndicatorSelection(int cat) {
		dailyIndicator.setVisibility(View.GONE);
		weeklyIndicator.setVisibility(View.GONE);
		monthlyIndicator.setVisibility(View.GONE);

		if(cat==1)
		{
			dailyIndicator.setVisibility(View.VISIBLE);
			AppConstants.CALENDAR_TYPE=AppConstants.CALENDAR_DAILY;
			updater.refreshDate(getInitialTime(currentCalendar.getTimeInMillis(),AppConstants.CALENDAR_TYPE,1,"NA"));
			showDailyView();

		}
		else if(cat==2)
		{
			weeklyIndicator.setVisibility(View.VISIBLE);
			AppConstants.CALENDAR_TYPE=AppConstants.CALENDAR_WEEKLY;
			// Weekly starts on the first week; onWeekClicked sends that range, so no separate
			// refreshDate call is made here.
			onWeekClicked(1);
			showWeeklyView();
		}
		else if(cat==3)
		{
			monthlyIndicator.setVisibility(View.VISIBLE);
			AppConstants.CALENDAR_TYPE=AppConstants.CALENDAR_MONTHLY;
			updater.refreshDate(getInitialTime(currentCalendar.getTimeInMillis(),AppConstants.CALENDAR_TYPE,1,"NA"));
			showMonthlyView();

		}
	}

	private void showDailyView() {
		monthListView.setVisibility(View.VISIBLE);
		dayListView.setVisibility(View.VISIBLE);
		weekCatLayout.setVisibility(View.GONE);
	}
	private void showWeeklyView() {
		monthListView.setVisibility(View.VISIBLE);
		dayListView.setVisibility(View.GONE);
		weekCatLayout.setVisibility(View.VISIBLE);
	}
	private void showMonthlyView() {
		monthListView.setVisibility(View.VISIBLE);
		dayListView.setVisibility(View.GONE);
		weekCatLayout.setVisibility(View.GONE);
	}


	LinearLayout listHolder;
	/**
	 * true shows both lists, the holder and the type row over a tinted header, whatever daily,
	 * weekly or monthly choice is set; false hides them and restores the transparent background.
	 * It does not change isCalendarOpened itself.
	 */
	public void OpenCalendar(boolean isCalendarOpened2) {
		if(isCalendarOpened2){

			monthListView.setVisibility(View.VISIBLE);
			dayListView.setVisibility(View.VISIBLE);
			calClickLayout.setBackgroundColor(activity.getResources().getColor(R.color.white_tras_footer));

			listHolder.setVisibility(View.VISIBLE);
			calendarType.setVisibility(View.VISIBLE);
		}
		else{

			monthListView.setVisibility(View.GONE);
			dayListView.setVisibility(View.GONE);
			listHolder.setVisibility(View.GONE);
			calClickLayout.setBackgroundResource(R.drawable.transp);
			calendarType.setVisibility(View.GONE);

		}
	}
	/**
	 * Draws the day labels; the cell where position + 1 equals currentDay gets the indicator and
	 * white text, every other cell grey.
	 */
	class DaysAdapter extends BaseAdapter
	{
		ArrayList<String> days=new ArrayList<String>();
		LayoutInflater inflater=activity.getLayoutInflater();

		public DaysAdapter(ArrayList<String> days)
		{
			// Keeps the caller's list itself, so later changes to allDays show after
			// notifyDataSetChanged.
			this.days=days;
		}

		public void refreshData(ArrayList<String> days)
		{
			this.days=days;
		}

		@Override
		public int getCount() {
			return days.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View v, ViewGroup arg2) {
			DayViewHolder holder;

			if(v==null)
			{
				v=inflater.inflate(R.layout.calendar_day_format,arg2,false);
				holder=new DayViewHolder();
				holder.monthName=(TextView)v.findViewById(R.id.rowTextView);
				holder.monthIndicator=(ImageView)v.findViewById(R.id.iv_selectedDay);
				v.setTag(holder);
			}
			else
			{
				holder=(DayViewHolder)v.getTag();
			}

			if((position+1)==currentDay)
			{
				holder.monthIndicator.setVisibility(View.VISIBLE);
				holder.monthName.setTextColor(activity.getResources().getColor(R.color.deep_white));
			}
			else
			{
				holder.monthIndicator.setVisibility(View.GONE);
				holder.monthName.setTextColor(activity.getResources().getColor(R.color.deep_grey));

			}

			holder.monthName.setText(days.get(position));
			return v;
		}

	}



	/**
	 * Reports Integer.MAX_VALUE items so the month strip keeps scrolling; labels repeat every
	 * twelve positions, e.g. position 14 shows MAR. Only the position equal to currentMonth is
	 * highlighted, so cells 2 and 14 are told apart.
	 */
	class MonthAdapter extends BaseAdapter
	{
		ArrayList<String> month=new ArrayList<String>();
		LayoutInflater inflater=activity.getLayoutInflater();

		public MonthAdapter(ArrayList<String> month)
		{
			this.month=month;
		}
		public void refreshData(ArrayList<String> month)
		{
			this.month=month;
		}

		@Override
		public int getCount() {
			return Integer.MAX_VALUE;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View v, ViewGroup arg2) {
			MonthViewHolder holder;

			if(v==null)
			{
				v=inflater.inflate(R.layout.calendar_day_format,arg2,false);
				holder=new MonthViewHolder();
				holder.monthName=(TextView)v.findViewById(R.id.rowTextView);
				holder.monthIndicator=(ImageView)v.findViewById(R.id.iv_selectedDay);
				v.setTag(holder);
			}
			else
			{
				holder=(MonthViewHolder)v.getTag();
			}

			if(position==currentMonth)
			{
				MyLogger.println("Value month are = " + holder+"===");
				holder.monthName.setTextColor(activity.getResources().getColor(R.color.deep_white));
				holder.monthIndicator.setVisibility(View.VISIBLE);
			}
			else{
				holder.monthName.setTextColor(activity.getResources().getColor(R.color.deep_grey));
				holder.monthIndicator.setVisibility(View.GONE);

			}
			holder.monthName.setText(month.get(position%month.size()));
			return v;
		}

	}

	/**
	 * Cached views of one cell, kept as the view tag so a recycled cell skips findViewById.
	 */
	static class MonthViewHolder {


		TextView monthName;
		ImageView monthIndicator;
	}

	static class DayViewHolder {
		TextView monthName;
		ImageView monthIndicator;
	}

	/**
	 * Shows add on true and sets it GONE, taking no layout space, on false.
	 */
	private void setVisibility(View add, boolean option )
	{
		if(option)
		{
			add.setVisibility(View.VISIBLE);
		}
		else
		{
			add.setVisibility(View.GONE);
		}
	}
	String labelName;

	/**
	 * Marks week (1-4), sets CALENDAR_TYPE to weekly and reports the range getInitialTime gives
	 * with that week as category.
	 */
	private void onWeekClicked(int week)
	{
		setInidcator(week);
		AppConstants.CALENDAR_TYPE=AppConstants.CALENDAR_WEEKLY;
		updater.refreshDate(getInitialTime(currentCalendar.getTimeInMillis(),AppConstants.CALENDAR_TYPE,week,"NA"));
	}

	/**
	 * Hides all four week indicators, then shows the one for week; a value outside 1-4 leaves all
	 * of them hidden.
	 */
	private void setInidcator(int week) {

		setVisibility(indicatorWeek1,false);
		setVisibility(indicatorWeek2,false);
		setVisibility(indicatorWeek3,false);
		setVisibility(indicatorWeek4,false);

		int color=Color.parseColor("#ffffff");

		switch (week) {
		case 1:
			setVisibility(indicatorWeek1,true);
			break;
		case 2: 	setVisibility(indicatorWeek2,true);					break;
		case 3:	setVisibility(indicatorWeek3,true);		break;	
		case 4:setVisibility(indicatorWeek4,true);		break;
		default:

			break;
		}
	}

	/**
	 * Returns start and end in whole seconds since the epoch for the period holding time: calType
	 * 1 one day, 2 one month, 3 a week chosen by category 1-4, 12 the month numbered by category
	 * (0-based) in time's year, 4 an hour slot. Any other calType returns both as 0. Only calType
	 * 4 reads source, which must then be non-null.
	 */
	public static long[] getInitialTime(long time,int calType,int category,String source)
	{
		long []datetimeArray=new long[2];

		Calendar calendar=Calendar.getInstance();
		calendar.setTimeInMillis(time);
		if(calType==1)
		{
			// MILLISECOND is not cleared, but the division by 1000 at the end drops it, so the
			// start comes out as exact midnight in seconds.
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			datetimeArray[0]=calendar.getTimeInMillis();

			// Adding a day rather than 24 hours keeps the end at the next midnight across a
			// daylight-saving change.
			calendar.add(Calendar.DATE, 1);
			datetimeArray[1]=calendar.getTimeInMillis();
		}
		else if(calType==2)
		{
			calendar.set(Calendar.DATE, 1);
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			datetimeArray[0]=calendar.getTimeInMillis();

			// getActualMaximum gives this month's day count, so the end is the 1st of the next
			// month at midnight, as a day ends at the next midnight. For example, FEB 1 ends at MAR 1.
			calendar.add(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
			datetimeArray[1]=calendar.getTimeInMillis();
		}
		else if(calType==3)
		{
			if(category==1)
			{
				// Weeks start on the 1st, 8th, 15th and 22nd, so each of the first three spans
				// exactly seven days.
				calendar.set(Calendar.DATE, 1);
				calendar.set(Calendar.HOUR_OF_DAY, 0);
				calendar.set(Calendar.MINUTE, 0);
				calendar.set(Calendar.SECOND, 0);
			}
			else if(category==2)
			{
				calendar.set(Calendar.DATE, 8);
				calendar.set(Calendar.HOUR_OF_DAY, 0);
				calendar.set(Calendar.MINUTE, 0);
				calendar.set(Calendar.SECOND, 0);
			}
			else if(category==3)
			{
				calendar.set(Calendar.DATE, 15);
				calendar.set(Calendar.HOUR_OF_DAY, 0);
				calendar.set(Calendar.MINUTE, 0);
				calendar.set(Calendar.SECOND, 0);
			}	
			else if(category==4)
			{
				calendar.set(Calendar.DATE, 22);
				calendar.set(Calendar.HOUR_OF_DAY, 0);
				calendar.set(Calendar.MINUTE, 0);
				calendar.set(Calendar.SECOND, 0);
			}

			datetimeArray[0]=calendar.getTimeInMillis();
			MyLogger.println("<<<< datetime initial value is : "+datetimeArray[0] );

			// The fourth week runs from the 22nd to the month's last day, so it ends at the next
			// month's 1st: in a 31-day month 31 - 22 = 9 remaining, plus 1 gives 10 days added. A
			// category outside 1-4 leaves the time unchanged and just adds 7 days.
			if(category==4)
			{
				int maxDays=calendar.getActualMaximum(Calendar.DATE);
				int remainingDays= maxDays-22;
				MyLogger.println("Maximu days in current month = "+remainingDays);
				calendar.add(Calendar.DATE, remainingDays+1);
			}
			else{
				calendar.add(Calendar.DATE, 7);
			}
			MyLogger.println("Maximu days in current month after = "+calendar.get(Calendar.DAY_OF_MONTH));
			datetimeArray[1]=calendar.getTimeInMillis();
		}
		else if(calType==12)
		{
			
			// MONTH and DATE are both set before any field is read, so a time on the 31st with
			// category 1 resolves to FEB 1, not into March. The end adds that month's length, e.g.
			// 31 days from JAN 1 gives FEB 1.
			calendar.set(Calendar.MONTH, category);
			calendar.set(Calendar.DATE, 1);
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			datetimeArray[0]=calendar.getTimeInMillis();
			MyLogger.println("<<<< datetime initial value is : "+datetimeArray[0] );

			int maxDays=calendar.getActualMaximum(Calendar.DATE);
			int remainingDays= maxDays;
			calendar.add(Calendar.DATE, remainingDays);
			
			MyLogger.println("Maximu days in current month after = "+calendar.get(Calendar.DAY_OF_MONTH));
			datetimeArray[1]=calendar.getTimeInMillis();
		}
		else if(calType==4)
		{

			// Works on the static currentCalendar, not the local copy, so it moves the widget's
			// shared date. For "Graph" it starts from time and spans three hours; otherwise it
			// starts now at hour category - 1 and spans one, e.g. category 9 gives 08:01 to 09:01
			// today.
			if(source.equalsIgnoreCase("Graph"))
			{
				currentCalendar.setTimeInMillis(time);
			}
			else{
			currentCalendar=Calendar.getInstance();
			currentCalendar.set(Calendar.HOUR_OF_DAY, category-1);}
			MyLogger.println("Time here is ==before= " + currentCalendar.getTime().toGMTString()+"==="+category);

			MyLogger.println("Time here is ==after1= "+ currentCalendar.getTime().toGMTString());
			currentCalendar.set(Calendar.MINUTE, 1);
			datetimeArray[0]=currentCalendar.getTimeInMillis();
			if(source.equalsIgnoreCase("Graph"))currentCalendar.add(Calendar.HOUR_OF_DAY, 3);else
			currentCalendar.add(Calendar.HOUR_OF_DAY, 1);

			MyLogger.println("Time here is ==after2= " + currentCalendar.getTime().toGMTString());

			MyLogger.println("Time here is ==after= " + currentCalendar.getTime().toGMTString());
			datetimeArray[1]=currentCalendar.getTimeInMillis();
		}
		// Integer division truncates to whole seconds.
		datetimeArray[0]=datetimeArray[0]/1000;
		datetimeArray[1]=datetimeArray[1]/1000;
		return datetimeArray;
	}

	/**
	 * Maps Calendar.DAY_OF_WEEK 1 (Sunday) to 7 (Saturday) to an upper-case name; any other value
	 * returns the mixed-case default.
	 */
	public static String getDayName(int day)
	{
		String name="Sunday";
		switch (day) {
		case 1:
			name="SUNDAY";
			break;
		case 2:
			name="MONDAY";
			break;
		case 3:
			name="TUESDAY";
			break;
		case 4:
			name="WENESDAY";
			break;
		case 5:
			name="THURSDAY";
			break;
		case 6:
			name="FRIDAY";
			break;
		case 7:
			name="SATURDAY";
			break;

		default:
			break;
		}
		return name;
	}


	/**
	 * Maps Calendar.MONTH 0-11 to the same labels as months; any other value returns the
	 * mixed-case default "Jan".
	 */
	public static String getMonthName(int month)
	{
		String name="Jan";
		switch (month) {
		case 0:
			name="JAN";
			break;
		case 1:
			name="FEB";
			break;
		case 2:
			name="MAR";
			break;
		case 3:
			name="APR";
			break;
		case 4:
			name="MAY";
			break;
		case 5:
			name="JUN";
			break;
		case 6:
			name="JUL";
			break;
		case 7:
			name="AUG";
			break;
		case 8:
			name="SEP";
			break;
		case 9:
			name="OCT";
			break;
		case 10:
			name="NOV";
			break;
		case 11:
			name="DEC";
			break;


		default:
			break;
		}
		return name;
	}

	/**
	 * Short names for DAY_OF_WEEK 1-7; any other value returns "Sun".
	 */
	public static String getWeekDays(int day)
	{
		String name="Sun";
		switch (day) {
		case 1:
			name="Sun";
			break;
		case 2:
			name="Mon";
			break;
		case 3:
			name="Tue";
			break;
		case 4:
			name="Wen";
			break;
		case 5:
			name="Thu";
			break;
		case 6:
			name="Fri";
			break;
		case 7:
			name="Sat";
			break;

		default:
			break;
		}
		return name;
	}

}
