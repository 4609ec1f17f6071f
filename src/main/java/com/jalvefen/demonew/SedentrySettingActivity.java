/*
 * Lets the user pick a start hour, an end hour and a set of days for the sedentary reminder inside
 * a bottom sheet, then returns and stores them. onCreate reads saved settings from
 * SettingSharedData with Gson, and initforClock and displayString push them into the two hour
 * wheels and the day toggles. Each toggle click edits the bitmask _repeat. Done stores the values,
 * passes them to the bound ConnectionService if it is connected, and finishes with RESULT_OK.
 * Hiding the sheet or pressing back finishes with RESULT_CANCELED; the service is bound in onStart
 * and unbound in onStop.
 */
package com.jalvefen.demonew;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.demo.spinnerwheel.AbstractWheel;
import com.demo.spinnerwheel.OnWheelScrollListener;
import com.demo.spinnerwheel.adapters.AbstractWheelTextAdapter;
import com.demo.spinnerwheel.adapters.NumericWheelAdapter;
import com.google.gson.Gson;
import com.telvevel.mevo.R;
import com.fenririx.appdb.SettingSharedData;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;
import com.jalvefen.demonew.util.AppPreference;

/**
 * The activity itself is the click listener for the seven day toggles, while mClick handles Done,
 * Cancel and the halfBlack overlay.
 */
public class SedentrySettingActivity extends AppCompatActivity implements View.OnClickListener {

    AbstractWheel value1, value2;
    /**
     * Hour range shared by both wheels; because it starts at 0, a wheel's item index equals the
     * hour it shows, so getCurrentItem and setCurrentItem pass hours directly.
     */
    int MIN_VALUE1 = 0, MAX_VALUE1 = 23;
    TextView cancel, done;
    /**
     * duration defaults to 15 and changes with saved data or a result for request 207; _repeat is 0
     * until saved data or the first day toggle sets it.
     */
    int duration = 15, _repeat;
    ToggleButton toggle_mon, toggle_tue, toggle_wed, toggle_thu, toggle_fri, toggle_sat, toggle_sun;
    private boolean timeChanged = false;
    /**
     * timeScrolled is true only between the scroll start and scroll finish callbacks of either
     * wheel.
     */
    private boolean timeScrolled = false;
    SavedSedentaryAlarm savedSedentary;
    /**
     * Comma-separated list of selected day names, rebuilt in place by displayString.
     */
    StringBuilder strToShow;
    /**
     * The bottom sheet view whose BottomSheetBehavior drives showing and dismissing this screen.
     */
    LinearLayout containerView;
    View.OnClickListener mClick = new View.OnClickListener() {


        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == done.getId()) {
                // The day bits (0 to 6) are all clear when no day is selected, whether or not the
                // marker bit is set.
                if ((_repeat & 0x7F) == 0) {
                    Toast.makeText(SedentrySettingActivity.this, "Choose atleast one day for sedentar reminder", Toast.LENGTH_SHORT).show();
                } else {
                    // The result carries the wheel indexes as hours; for example, wheels at 08 and
                    // 18 give starting_hour 8 and finishing_hour 18.
                    Intent intent = new Intent();
                    intent.putExtra("duration", duration);
                    intent.putExtra("repeat", _repeat);
                    intent.putExtra("starting_hour", value1.getCurrentItem());
                    intent.putExtra("finishing_hour", value2.getCurrentItem());
                    // The same four values are stored as text through SettingSharedData so that
                    // onCreate can restore them with Gson next time.
                    SavedSedentaryAlarm savedSedentaryAlarm = new SavedSedentaryAlarm();
                    savedSedentaryAlarm.set_repeat(_repeat);
                    savedSedentaryAlarm.setDuration(duration);
                    savedSedentaryAlarm.setStartTime(value1.getCurrentItem());
                    savedSedentaryAlarm.setEndTime(value2.getCurrentItem());

                    settingData.setSedentaryData(savedSedentaryAlarm.toString());
                    setResult(RESULT_OK, intent);
                    // mBoundService stays null until onServiceConnected runs; in that case the
                    // values are still saved and returned but not passed to ConnectionService.
                    if (mBoundService != null) {
                        mBoundService.writePedoData(_repeat, value1.getCurrentItem(), value2.getCurrentItem(), duration);

                    }
                    appPreference.setSedentarySet(true);
                    finish();
                }
            } else if (id == cancel.getId()) {
                // This does not finish directly; the STATE_HIDDEN branch of the callback set in
                // onCreate sets RESULT_CANCELED and finishes.
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            } else if (id == halfBlack.getId()) {
                // A tap on halfBlack dismisses the sheet the same way Cancel does.
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        }
    };

    private AppPreference appPreference;
    SettingSharedData settingData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sedentry_setting_activity);
        Utils.setstatusBarColor(R.color.mealplan_header_status, SedentrySettingActivity.this);

        value1 = findViewById(R.id.value1);
        value2 = findViewById(R.id.value2);
        cancel = findViewById(R.id.cancel);
        done = findViewById(R.id.done);
        toggle_mon = findViewById(R.id.toggle_mon);
        toggle_tue = findViewById(R.id.toggle_tue);
        toggle_wed = findViewById(R.id.toggle_wed);
        toggle_thu = findViewById(R.id.toggle_thu);
        toggle_fri = findViewById(R.id.toggle_fri);
        toggle_sat = findViewById(R.id.toggle_sat);
        toggle_sun = findViewById(R.id.toggle_sun);
        containerView = findViewById(R.id.container);
        halfBlack = findViewById(R.id.halfBlack);

        toggle_mon.setOnClickListener(this);
        toggle_tue.setOnClickListener(this);
        toggle_wed.setOnClickListener(this);
        toggle_thu.setOnClickListener(this);
        toggle_fri.setOnClickListener(this);
        toggle_sat.setOnClickListener(this);
        toggle_sun.setOnClickListener(this);

        strToShow = new StringBuilder("");

        appPreference = AppPreference.getInstance(this);
        settingData = new SettingSharedData(this);

        // The sheet must be hideable so that setState(STATE_HIDDEN) from Cancel or the overlay is
        // allowed and reaches the callback.
        bottomSheetBehavior = BottomSheetBehavior.from(containerView);
        bottomSheetBehavior.setHideable(true);
        parent = findViewById(R.id.parent);

        // The callback ties halfBlack's visibility to the sheet state and turns any hide into a
        // cancelled finish.
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

                MyLogger.println("<<<< bottom sheet behaivior state changed : "+newState);
                // React to state change
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    halfBlack.setVisibility(View.VISIBLE);
                } else if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    halfBlack.clearAnimation();
                    halfBlack.setVisibility(View.GONE);
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // React to dragging events

            }
        });
        // Expanding after the callback is registered lets its STATE_EXPANDED branch show
        // halfBlack.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        System.out.println("<<<< finishing values at starting are 0000 : " + settingData.getSedentaryData());
        // Parsing is skipped when nothing is stored; a parse failure is caught and leaves
        // savedSedentary null, so initforClock falls back to its defaults.
        if (!settingData.getSedentaryData().equalsIgnoreCase("")) {
            try {
                System.out.println("<<<< finishing values at starting are 1111 : " + settingData.getSedentaryData());
                savedSedentary = new Gson().fromJson(settingData.getSedentaryData(), SavedSedentaryAlarm.class);
            } catch (Exception e) {
                System.out.println("<<<< finishing values at starting are  exeception : " + e);
            }
        }
        // Done, Cancel and the overlay go to mClick rather than this activity's onClick, which
        // casts every view it gets to ToggleButton.
        done.setOnClickListener(mClick);
        cancel.setOnClickListener(mClick);
        halfBlack.setOnClickListener(mClick);

        // Must run after savedSedentary is loaded, because it chooses between the saved values and
        // the defaults.
        initforClock();
    }

    BottomSheetBehavior bottomSheetBehavior;
    CoordinatorLayout parent;
    ImageView halfBlack;

    private void initforClock() {

        // These are static adapter defaults, assigned before the wheel adapters below are created.
        AbstractWheelTextAdapter.DEFAULT_TEXT_COLOR = getResources().getColor(R.color.text_clr);
        AbstractWheelTextAdapter.DEFAULT_TEXT_SIZE = 30;

        // Labels run 00 to 23; cyclic scrolling wraps from 23 back to 00.
        value1.setViewAdapter(new NumericWheelAdapter(this, MIN_VALUE1, MAX_VALUE1, "%02d"));
        value1.setCyclic(true);

        value2.setViewAdapter(new NumericWheelAdapter(this, MIN_VALUE1, MAX_VALUE1, "%02d"));
        value2.setCyclic(true);

        // Without saved data the wheels start at 08 and 18, and _repeat and duration keep their
        // field defaults.
        if (savedSedentary == null) {
            value1.setCurrentItem(8);
            value2.setCurrentItem(18);
        } else {
            value1.setCurrentItem(savedSedentary.getStartTime());
            value2.setCurrentItem(savedSedentary.getEndTime());

            _repeat = savedSedentary.get_repeat();
            duration = savedSedentary.getDuration();
            // The return value is ignored; the call is made so that the toggles for each saved day
            // bit become checked.
            displayString(_repeat);
        }


        OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
            public void onScrollingStarted(AbstractWheel wheel) {
                timeScrolled = true;
            }

            public void onScrollingFinished(AbstractWheel wheel) {
                timeScrolled = false;
                timeChanged = true;
                timeChanged = false;
            }
        };

        value1.addScrollingListener(scrollListener);
        value2.addScrollingListener(scrollListener);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 207 returns a new duration, falling back to 15 if the extra is missing; other
        // requests and non-OK results leave duration unchanged.
        if (requestCode == 207) {
            if (resultCode == RESULT_OK) {
                duration = data.getIntExtra("duration", 15);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back skips the sheet's hide animation and finishes at once with RESULT_CANCELED.
        halfBlack.setVisibility(View.GONE);
        setResult(RESULT_CANCELED);
        finish();
    }

    private boolean connectionStatus = false;

    @Override
    protected void onStart() {
        super.onStart();
        MyLogger.println("<<<checking DeviceCallBack MainWristActivity onConnected ");
        connectionStatus = true;
        // The service is started as well as bound, so it keeps running after onStop unbinds it.
        Intent connectIntent = Utils.getConnectionServiceIntent(SedentrySettingActivity.this, connectionStatus, "Sedentry1");
        startService(connectIntent);
        mServiceBound = bindService(connectIntent, mServiceConnection, BIND_AUTO_CREATE);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unbinding only when bindService reported success avoids the exception unbindService
        // throws for a connection that is not bound.
        if (mServiceBound) {
            unbindService(mServiceConnection);
            mServiceBound = false;
        }
    }

    ConnectionService mBoundService;

    boolean mServiceBound = false;
    private ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mServiceBound = false;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast expects the binder of ConnectionService; once mBoundService is set, Done
            // can pass its values to the service.
            ConnectionService.MyBinder myBinder = (ConnectionService.MyBinder) service;
            mBoundService = myBinder.getService();
            mServiceBound = true;
        }
    };


    @Override
    public void onClick(View view) {
        int num;
        ToggleButton toggleprperty = (ToggleButton) view;
        // The day is identified by the toggle's on-text, compared without regard to case.
        String id = toggleprperty.getTextOn().toString();

        // Monday maps to bit 6 down to Sunday at bit 0; bit 7 marks the mask as set
        if (id.equalsIgnoreCase("MON")) {
            num = 6;
        } else if (id.equalsIgnoreCase("TUE")) {
            num = 5;
        } else if (id.equalsIgnoreCase("WED")) {
            num = 4;
        } else if (id.equalsIgnoreCase("THU")) {
            num = 3;
        } else if (id.equalsIgnoreCase("FRI")) {
            num = 2;
        } else if (id.equalsIgnoreCase("SAT")) {
            num = 1;
        } else if (id.equalsIgnoreCase("SUN")) {
            num = 0;
        } else {
            // Any other text falls back to bit 0, the Sunday bit.
            num = 0;
        }
        // The first edit of an empty mask sets the marker bit 0x80, so an edited mask stays
        // nonzero even after every day is cleared again.
        if (_repeat == 0) {
            _repeat = 0x80;
        }
        // bitset is true when the toggle was just unchecked, which removes the day's bit; checking
        // adds it. Example: from 0, checking Monday gives 0x80 + 64 = 192, then Sunday gives 193,
        // then unchecking Monday gives 129.
        boolean bitset = !toggleprperty.isChecked();

        if (bitset) {
            _repeat = (_repeat - (1 << num));
        } else {
            _repeat = (_repeat + (1 << num));
        }

        // displayString is called here for the log and for its side effect on the toggles.
        System.out.println("<<<< displayString 0000 a : " + (_repeat) + " << == >> " + displayString(_repeat));
    }


    /**
     * Builds a label from the day bits and checks each toggle whose bit is set, rebuilding
     * strToShow alongside. Bits 2 to 6 all set give Weekdays, bits 0 and 1 both set give Weekends,
     * otherwise short names are joined; for example 193 gives MonSun and a strToShow of "Mon, Sun
     * ". The single-day branches only check toggles and never uncheck them.
     */
    private String displayString(int repeat) {
        System.out.println("<<<< displayString 0000 :  " + repeat);
        // Only the low eight bits are kept; with the marker bit set the byte is negative, but the
        // shifts and masks below still read bits 0 to 6 correctly.
        Byte _rep = (byte) repeat;
        System.out.println("<<<< displayString 1111 :  " + _rep);

        StringBuilder weekdays = new StringBuilder("");
        StringBuilder weekends = new StringBuilder("");

        if (strToShow.length() > 0) {
            // drop earlier text, all but its last character
            strToShow.delete(0, strToShow.length() - 1);
        }

        // 124 is 0x7C, the Monday to Friday bits 6 down to 2.
        if ((_rep & 124) == 124) {
            weekdays.append("Weekdays");
            toggle_mon.setChecked(true);
            toggle_tue.setChecked(true);
            toggle_wed.setChecked(true);
            toggle_thu.setChecked(true);
            toggle_fri.setChecked(true);
        } else {
            if ((_rep >> 6 & 1) == 1) {
                weekdays.append("Mon");
                strToShow.append("Mon, ");
                toggle_mon.setChecked(true);
            }

            if ((_rep >> 5 & 1) == 1) {
                weekdays.append("Tue");
                strToShow.append("Tue, ");
                toggle_tue.setChecked(true);
            }
            if (((_rep >> 4) & 1) == 1) {
                weekdays.append("Wed");
                strToShow.append("Wed, ");
                toggle_wed.setChecked(true);
            }
            if (((_rep >> 3) & 1) == 1) {
                weekdays.append("Thu");
                strToShow.append("Thu, ");
                toggle_thu.setChecked(true);
            }
            if (((_rep >> 2) & 1) == 1) {
                weekdays.append("Fri");
                strToShow.append("Fri, ");
                toggle_fri.setChecked(true);
            }
        }

        System.out.println("<<<< displayString 2222 :  " + weekdays);

        // 3 covers Saturday at bit 1 and Sunday at bit 0.
        if ((_rep & 3) == 3) {
            weekends.append("Weekends");
            toggle_sat.setChecked(true);
            toggle_sun.setChecked(true);
            strToShow.append("Sat, Sun, ");
        } else {
            // Reached only when at most one of the two weekend bits is set, so checking them in an
            // else-if chain misses nothing.
            if (((_rep >> 1) & 1) == 1) {
                weekends.append("Sat");
                strToShow.append("Sat, ");
                toggle_sat.setChecked(true);
            } else if ((_rep & 1) == 1) {
                weekends.append("Sun");
                strToShow.append("Sun, ");
                toggle_sun.setChecked(true);
            } else {
                weekends.append("");
            }
        }

        // Weekdays followed by Weekends yields WeekdaysWeekends, which the check further down
        // matches.
        if (weekends.toString().equals("")) {
            // no weekend days to merge
        } else if (weekdays.toString().equals("")) {
            weekdays = weekends;
        } else {
            weekdays.append(weekends);
        }

        System.out.println("<<<< displayString 3333 :  " + weekdays);

        // A zero mask unchecks every toggle and labels the result Not Set; 0x80 on its own is not
        // zero and does not take this branch.
        if (_rep == 0) {
            weekdays.append("Not Set");
            toggle_mon.setChecked(false);
            toggle_tue.setChecked(false);
            toggle_wed.setChecked(false);
            toggle_thu.setChecked(false);
            toggle_fri.setChecked(false);
            toggle_sat.setChecked(false);
            toggle_sun.setChecked(false);
        }

        if (_rep == 255) {
            System.out.println("<<<< displayString 4444 :  " + weekdays);
            weekdays.append("Everyday");
            toggle_mon.setChecked(true);
            toggle_tue.setChecked(true);
            toggle_wed.setChecked(true);
            toggle_thu.setChecked(true);
            toggle_fri.setChecked(true);
            toggle_sat.setChecked(true);
            toggle_sun.setChecked(true);
        }


        // Both grouped labels replace strToShow with a fixed list and set all seven toggles
        // explicitly.
        if (weekdays.toString().equalsIgnoreCase("WeekdaysWeekends")) {
            if (strToShow.length() > 0) {
                strToShow.delete(0, strToShow.length() - 1);
            }
            strToShow.append("Mon,Tue, Wed, Thu, Fri, Sat, Sun");

            toggle_mon.setChecked(true);
            toggle_tue.setChecked(true);
            toggle_wed.setChecked(true);
            toggle_thu.setChecked(true);
            toggle_fri.setChecked(true);
            toggle_sat.setChecked(true);
            toggle_sun.setChecked(true);
        } else if (weekdays.toString().equalsIgnoreCase("Weekdays")) {
            if (strToShow.length() > 0) {
                strToShow.delete(0, strToShow.length() - 1);
            }
            strToShow.append("Mon,Tue, Wed, Thu, Fri");

            toggle_mon.setChecked(true);
            toggle_tue.setChecked(true);
            toggle_wed.setChecked(true);
            toggle_thu.setChecked(true);
            toggle_fri.setChecked(true);
            // Weekdays on its own also unchecks the two weekend toggles.
            toggle_sat.setChecked(false);
            toggle_sun.setChecked(false);
        } else {
            // Removes the comma before the trailing space, so "Mon, Sun, " becomes "Mon, Sun ".
            if (strToShow.length() > 1) {
                System.out.println("<<<checking AlarmAdapter.onClick 0000 : " + strToShow.charAt(strToShow.length() - 2));
                strToShow.deleteCharAt(strToShow.length() - 2);
                System.out.println("<<<checking AlarmAdapter.onClick 1111 : " + strToShow.toString());
            }
        }

        return weekdays.toString();
    }
}
