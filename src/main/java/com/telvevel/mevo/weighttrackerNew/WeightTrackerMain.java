/*
 * Hosts the weight tracker: a ViewPager whose adapter reports one page, the WeightDiaryFragment,
 * under a tab strip, plus an overflow popup that opens either a date picker or
 * MeasurementsActivity. A date chosen in the picker is turned into milliseconds and pushed into
 * the diary fragment through setDateManually, and the shared Calendar now remembers it for the
 * next preselection. The hardware back key, the back icon and the action bar back callback all
 * follow one rule: on page 0 the screen finishes, and on page 1 the pager returns to page 0. The
 * popup field is created by showPopup and closed through dismissDialog or its own dismiss
 * listener.
 */
package com.telvevel.mevo.weighttrackerNew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.telvevel.mevo.R;
import com.telvevel.mevo.misc.ActionBarClicks;
import com.telvevel.mevo.misc.ShadowActionBar;
import com.fenririx.app.analytics.AppAnalytics;
import com.fenririx.appservercall.AppController;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;

public class WeightTrackerMain extends AppCompatActivity implements ActionBarClicks{
	TextView txtWeightDiary, txtComparePhotos;
	ImageView imgView_tab1, imgView_tab2;
	ViewPager pager;
	WeightDiaryFragment weightDiary;
	ImageView back, history, overflowmenu, calendar, blackscreen;
	ImageButton measurement, wt_logs;
	PopupWindow popup;
	Point p;
	String encodedImage = "NA";
	ImageView rl_floatingmenuLayout;
	RelativeLayout rl_WeightDiary, rl_ComparePhotos, rl_logs;
	FragmentManager fm;
	FragmentTransaction ft;
    String dateVal = null;
    ShadowActionBar actionBar;
	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weight_tracker);

        actionBar = new ShadowActionBar(WeightTrackerMain.this, this, getResources().getString(R.string.header_weightTracker),false,false,false,true);
		((AppController) getApplication())
				.getTracker(AppController.TrackerName.SCREEN_TRACKER)
				.enableAutoActivityTracking(true);
		Utils.setstatusBarColor(R.color.wt_header_status, WeightTrackerMain.this);
		initView();


	}



	private void initView() {
		txtWeightDiary = (TextView) findViewById(R.id.txtWeightDiary);
		txtComparePhotos = (TextView) findViewById(R.id.txtComparePhotos);
		measurement = (ImageButton) findViewById(R.id.ib_measurement);
		overflowmenu = (ImageView) findViewById(R.id.iv_overflowmenu);
		history = (ImageView) findViewById(R.id.iv_history);
		calendar = (ImageView) findViewById(R.id.iv_calendar);


		imgView_tab1 = (ImageView) findViewById(R.id.imgView_tab1);
		imgView_tab2 = (ImageView) findViewById(R.id.imgView_tab2);
		back = (ImageView) findViewById(R.id.btn_weighttracker_back);
		blackscreen = (ImageView) findViewById(R.id.iv_black_screen);
		rl_floatingmenuLayout = (ImageView) findViewById(R.id.rl_floatingmenuLayout);
        // Hidden from the start; onTabSelect shows it again only for position 1.
        rl_floatingmenuLayout.setVisibility(View.GONE);

		rl_WeightDiary = (RelativeLayout) findViewById(R.id.rl_WeightDiary);
		rl_ComparePhotos = (RelativeLayout) findViewById(R.id.rl_ComparePhotos);


        // Must be set here, before any popup is shown, because setDateHere reads it for the
        // preselected date.
        now = Calendar.getInstance();


        // An empty click listener still makes the view clickable, so taps on it are consumed
        // instead of reaching the views below it.
        rl_floatingmenuLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });


		// Created before the adapter, whose constructor and getItem hand out this same instance.
		weightDiary = new WeightDiaryFragment();

        // Creating The PagerAdapter
		MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(adapter);
		pager.setCurrentItem(0);


		rl_WeightDiary.setOnClickListener(mClick);
		rl_ComparePhotos.setOnClickListener(mClick);
		back.setOnClickListener(mClick);
		overflowmenu.setOnClickListener(mClick);
		measurement.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

                Intent intent = new Intent(WeightTrackerMain.this, MeasurementsActivity.class);
				startActivity(intent);
			}
		});


		// The listener is attached after setCurrentItem(0), so onTabSelect does not run for the
		// starting page and its first look comes from the layout.
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {


			}

			@Override
			public void onPageSelected(int position) {

				onTabSelect(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {


			}
		});
		// Any touch on the dimming overlay closes the popup and is consumed by returning true.
		blackscreen.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				dismissDialog();
				return true;
			}
		});
	}

	/**
	 * Hides the overlay here as well, although the popup's dismiss listener also hides it
	 * whichever way the popup closes.
	 */
	private void dismissDialog() {
    popup.dismiss();
		blackscreen.setVisibility(View.GONE);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyLogger.println("<<<< ondestroy WeightTrackerMain");

        AppAnalytics.onDestroyApp(this);
	}

	View.OnClickListener mClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			if (v.getId() == rl_WeightDiary.getId()) {

				pager.setCurrentItem(0);

			} else if (v.getId() == rl_ComparePhotos.getId()) {
				pager.setCurrentItem(1);

			}

			else if (v.getId() == back.getId()) {
				if(pager.getCurrentItem() == 0){
					finish();
				}
				else if(pager.getCurrentItem() == 1){
					pager.setCurrentItem(0);
				}

			}

			else if (v.getId() == history.getId()) {


				Intent intent = new Intent(WeightTrackerMain.this, History.class);
				startActivity(intent);

			}

			else if (v.getId() == overflowmenu.getId()) {

				// show the overflow popup next to the menu icon
				int[] location = new int[2];

				// The icon's screen coordinates go into the field p. If the icon were null, p
				// would keep the position from an earlier tap, and the popup opens only once p
				// exists.
				if (overflowmenu != null) {

					overflowmenu.getLocationOnScreen(location);

					p = new Point();
					p.x = location[0];
					p.y = location[1];

				}

				if (p != null) {
					showPopup(WeightTrackerMain.this, p);
				}
			}

		}
	};

	/**
	 * Returning true for the back key stops the default handling, so only the page rule here
	 * decides whether the screen closes.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(pager.getCurrentItem() == 0){
				finish();
			}
			else if(pager.getCurrentItem() == 1){
				pager.setCurrentItem(0);
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * getCount returns 1, so the pager only asks for position 0; getPageTitle reads tabtitles,
	 * which holds a single title.
	 */
	public class MyPagerAdapter extends FragmentPagerAdapter {
		Context context;
		final int PAGE_COUNT = 2;
		private String tabtitles[] = new String[] { "Weight Diary", };
        private ArrayList<Fragment> fragments;

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments = new ArrayList<Fragment>();

            fragments.add(weightDiary);
        }

        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case 0:
                    return weightDiary;

			// Any position other than 0 yields no fragment.
			default:
				return null;
			}
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabtitles[position];
		}

		@Override
		public int getCount() {
			return 1;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent photoPickerIntent) {
		super.onActivityResult(requestCode, resultCode, photoPickerIntent);

	}

	@Override
	protected void onResume() {
		super.onResume();
		Utils.handleFaceBook(WeightTrackerMain.this);
	}

	/**
	 * Every tab label is dimmed and every toolbar item hidden first, then only the items for the
	 * chosen position are turned back on, so nothing from the previous tab stays visible.
	 */
	private void onTabSelect(int position) {
		txtWeightDiary.setTextColor(getResources().getColor(
				R.color.white_trans_60));
		txtComparePhotos.setTextColor(getResources().getColor(
				R.color.white_trans_60));
		imgView_tab1.setVisibility(View.GONE);
		imgView_tab2.setVisibility(View.GONE);
		overflowmenu.setVisibility(View.GONE);
		history.setVisibility(View.GONE);
		calendar.setVisibility(View.GONE);
		measurement.setVisibility(View.GONE);
        rl_floatingmenuLayout.setVisibility(View.GONE);
		switch (position) {
			case 0:
				txtWeightDiary.setTextColor(getResources().getColor(
						R.color.deep_white));
				imgView_tab1.setVisibility(View.VISIBLE);
				history.setVisibility(View.GONE);
				overflowmenu.setVisibility(View.VISIBLE);
                rl_floatingmenuLayout.setVisibility(View.GONE);

				break;
			case 1:
				txtComparePhotos.setTextColor(getResources().getColor(
						R.color.deep_white));
				imgView_tab2.setVisibility(View.VISIBLE);
				overflowmenu.setVisibility(View.GONE);
				calendar.setVisibility(View.GONE);
				measurement.setVisibility(View.GONE);
                rl_floatingmenuLayout.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}

	}

	Calendar now;

	/**
	 * The popup is half the screen width less 50 pixels, e.g. 490 on a 1080-pixel-wide display. It
	 * is drawn 30 pixels right of and 10 pixels above the overflow icon's screen position; with
	 * gravity 0 those coordinates count from the window's top-left.
	 */
	private void showPopup(final Activity context, Point p) {
		LinearLayout viewGroup = (LinearLayout) context
				.findViewById(R.id.popup);
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = layoutInflater.inflate(R.layout.weight_popup_layout,
				viewGroup);

		popup = new PopupWindow(context);
		popup.setContentView(layout);
		popup.setFocusable(true);

		Display display = getWindowManager().getDefaultDisplay();
		@SuppressWarnings("deprecation")
		int width = display.getWidth();
		popup.setWidth((width / 2) - 50);
		popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		// Closes the popup window when touch outside.
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		// A non-null background, together with setOutsideTouchable, is what lets outside touches
		// dismiss the popup on older Android versions.
		popup.setBackgroundDrawable(new BitmapDrawable());

        popup.showAtLocation(layout, 0, p.x + 30, p.y - 10);


        // Runs on every dismissal, so the overlay is hidden whichever way the popup closes.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				blackscreen.setVisibility(View.GONE);

			}
		});

		final LinearLayout calender = (LinearLayout) layout
				.findViewById(R.id.ln_calender);
		final LinearLayout measure = (LinearLayout) layout
				.findViewById(R.id.measure);

        calender.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				calender.setSelected(true);
				measure.setSelected(false);
                setDateHere();
				dismissDialog();


			}
		});
		// Starts MeasurementsActivity, moves the selection to this item and closes the popup.
		measure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(WeightTrackerMain.this, MeasurementsActivity.class);
				startActivity(intent);
				measure.setSelected(true);
				calender.setSelected(false);
				dismissDialog();


			}
		});

	}

	@Override
	public void onBackClick() {
		if(pager.getCurrentItem() == 0){
			finish();
		}
		else if(pager.getCurrentItem() == 1){
			pager.setCurrentItem(0);
		}
	}

	@Override
	public void onBackHeadClick() {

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
	public void onCrossIconClick() {

	}

    long dateValue;
      /**
       * Tag under which the picker is added to the support fragment manager.
       */
      private static final String FRAG_TAG_DATE_PICKER = "DatePickerDialogFragment";
    /**
     * The picker opens on the date held in now. On confirm, now is updated so the next opening
     * starts there. A fresh Calendar set to the chosen day keeps the current time of day, so
     * dateValue is that day at the present clock time in milliseconds. monthOfYear goes straight
     * into Calendar.set, which counts months from 0.
     */
    public  void setDateHere() {
        CalendarDatePickerDialogFragment cdp = new CalendarDatePickerDialogFragment()
                .setOnDateSetListener(new CalendarDatePickerDialogFragment.OnDateSetListener() {
                    @Override
                    public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {


                        now.set(year, monthOfYear, dayOfMonth);
                        Calendar cal = Calendar.getInstance();
                        cal.set(year, monthOfYear, dayOfMonth);
                        dateValue = cal.getTimeInMillis();


                        weightDiary.setDateManually(dateValue);
                    }
                });


        cdp.setDoneText("DONE")
                .setThemeLight()
                .setCancelText("CANCEL")
                .setPreselectedDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));

        cdp.show(getSupportFragmentManager(), FRAG_TAG_DATE_PICKER);
    }

}
