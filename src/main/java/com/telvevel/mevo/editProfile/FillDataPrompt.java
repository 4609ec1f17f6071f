/*
 * Shows a dialog with one or two numeric wheels for editing one profile value, chosen by the
 * "from" extra: height, weight, target weight or age. onCreate sets each wheel's range and
 * starting index from UserDetailEntity, then builds the wheels in initforClock. Tapping a unit
 * header calls onUnitHeaderChange, which swaps the ranges and rebuilds the wheels. On Done,
 * onDoneClick turns each wheel index back into a value by adding the range minimum and writes it,
 * with its unit, to UserDetailEntity. Cancel saves nothing and closes 500 ms later.
 */
package com.telvevel.mevo.editProfile;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.demo.spinnerwheel.AbstractWheel;
import com.demo.spinnerwheel.OnWheelScrollListener;
import com.demo.spinnerwheel.adapters.AbstractWheelTextAdapter;
import com.demo.spinnerwheel.adapters.NumericWheelAdapter;
import com.telvevel.mevo.R;
import com.telvevel.mevo.model.UserDetailEntity;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.RippleView;
import com.fenririx.server.utils.Utils;

public class FillDataPrompt extends Activity {

    /**
     * value1 is the main wheel, showing years, kg, lbs, feet or cm. value2 is shown only for
     * inches in feet mode. A wheel position is an index counted from the adapter's minimum, so the
     * number shown is the index plus MIN_VALUE1 or MIN_VALUE2.
     */
    AbstractWheel value1, value2;
    /**
     * Done sets feet and inch to the raw wheel indices as strings, not to converted values. This
     * class never writes initial.
     */
    public static String initial, feet, inch;
    RippleView cancel, done;
    TextView unitHeader1, unitHeader2, valueUnit1, valueUnit2;
    LinearLayout unitHeaderLayout, dialog_layout;
    /**
     * Starting wheel indices. The onX methods compute them, and initforClock applies them. Both
     * start at 0.
     */
    int value1Default, value2Default;
    TextView title;

    private boolean timeChanged = false;
    private boolean timeScrolled = false;
    String from = "";
    /**
     * selectedUnit 1 means the left header (kg, or ft/in) and 2 means the right one (lbs, or cm).
     * The 1..8 ranges stay in effect only when "from" matches none of the four known values. In
     * that case onDoneClick also saves nothing.
     */
    int selectedUnit = 1, MIN_VALUE1 = 1, MAX_VALUE1 = 8, MIN_VALUE2 = 1, MAX_VALUE2 = 8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.popup_show, R.anim.hold);
        setContentView(R.layout.fill_prompt);
        Utils.setstatusBarColor(R.color.listcolor, this);

        selectedUnit = 1;
        initView();
        // The launching Intent must carry extras with "from". getExtras() returns null when there
        // are no extras, and this line would then throw.
        from = getIntent().getExtras().getString("from");

        if (from.equalsIgnoreCase("height")) {
            onHeight();
        } else if (from.equalsIgnoreCase("weight")) {
            onWeight();
        } else if (from.equalsIgnoreCase("targetweight")) {
            onTargetWeight();
        } else if (from.equalsIgnoreCase("age")) {
            onAge();
        }

        // Age never goes through onUnitHeaderChange, so this call is what applies its 1..100 range
        // and its default. For the other modes it rebuilds wheels that are already set up.
        initforClock();
    }

    private void initView() {
        cancel = (RippleView) findViewById(R.id.txtCancel);
        done = (RippleView) findViewById(R.id.txtDone);
        unitHeaderLayout = (LinearLayout) findViewById(R.id.unitLayout);
        unitHeader1 = (TextView) findViewById(R.id.unit1);
        unitHeader2 = (TextView) findViewById(R.id.unit2);
        valueUnit1 = (TextView) findViewById(R.id.valueUnit1);
        valueUnit2 = (TextView) findViewById(R.id.valueUnit2);
        title = (TextView) findViewById(R.id.title);
        dialog_layout = (LinearLayout) findViewById(R.id.dialog_layout);
        // The wheels must exist before onAge, onWeight, onTargetWeight or onHeight call
        // value2.setVisibility. This first build still uses the field's default ranges.
        initforClock();

        cancel.setOnClickListener(mClick);
        done.setOnClickListener(mClick);
        unitHeader1.setOnClickListener(mClick);
        unitHeader2.setOnClickListener(mClick);
        dialog_layout.setOnClickListener(mClick);
    }

    private void onAge() {
        unitHeaderLayout.setVisibility(View.GONE);
        value2.setVisibility(View.GONE);
        valueUnit2.setVisibility(View.GONE);
        valueUnit1.setText(getResources().getString(R.string.year));
        MIN_VALUE1 = 1;
        MAX_VALUE1 = 100;
        title.setText("Set your age");
        // The range starts at 1, so the index is age - 1. If the "age" extra is missing, 21 gives
        // index 20, and the wheel shows 21.
        value1Default = (getIntent().getIntExtra("age", 21)) - 1;
    }

    private void onWeight() {
        unitHeader1.setText(getResources().getString(R.string.weightkg));
        unitHeader2.setText(getResources().getString(R.string.weightlbs));
        value2.setVisibility(View.GONE);
        valueUnit2.setVisibility(View.GONE);
        valueUnit1.setText(getResources().getString(R.string.weightkg));
        MIN_VALUE1 = 30;
        MAX_VALUE1 = 200;
        title.setText("Set your weight");
        // The stored weight is truncated to an int. In kg, 75 gives index 45 (75 - 30). In lbs,
        // 165 gives index 95 (165 - 70). These offsets match the minimums that onUnitHeaderChange
        // sets.
        int i = (int) UserDetailEntity.getWeight();
        //Todo is hard coded here  need to check (======> Unit problems)
        if (UserDetailEntity.getInstance(this).getWeightunit().equalsIgnoreCase(AppConstants.kgUnit)) {
            onUnitHeaderChange(1);
            value1Default = i - 30;
        } else {
            onUnitHeaderChange(2);
            i = i - 70;
            value1Default = i;
        }
    }

    private void onTargetWeight() {
        unitHeader1.setText(getResources().getString(R.string.weightkg));
        unitHeader2.setText(getResources().getString(R.string.weightlbs));
        value2.setVisibility(View.GONE);
        valueUnit2.setVisibility(View.GONE);
        valueUnit1.setText(getResources().getString(R.string.weightkg));
        MIN_VALUE1 = 30;
        MAX_VALUE1 = 200;
        title.setText("Set your target weight");
        int i = (int) UserDetailEntity.getInstance(this).getTargetweight();
        if (UserDetailEntity.getInstance(this).getTargetweightUnit().equalsIgnoreCase(AppConstants.kgUnit)) {
            onUnitHeaderChange(1);
            value1Default = i - 30;
        } else {
            onUnitHeaderChange(2);
            i = i - 70;
            value1Default = i;
        }
    }

    private void onHeight() {
        unitHeader1.setText(getResources().getString(R.string.ft));
        unitHeader2.setText(getResources().getString(R.string.cm));
        valueUnit1.setText(getResources().getString(R.string.fts));
        valueUnit2.setText(getResources().getString(R.string.inch));
        // onUnitHeaderChange replaces these zero minimums and sets MIN_VALUE1 to 1 for both height
        // units.
        MIN_VALUE1 = 0;
        MAX_VALUE1 = 8;
        MIN_VALUE2 = 0;
        MAX_VALUE2 = 12;
        title.setText("Set your height");

        if (UserDetailEntity.getInstance(this).getHeightunit().equalsIgnoreCase(AppConstants.feetUnit)) {
            int intHeight = (int) UserDetailEntity.getInstance(this).getHeight();
            // In feet mode the height is stored as total inches. For example, 70 gives 5 ft 10 in,
            // which becomes indices 4 and 10, because the feet wheel starts at 1 and the inch
            // wheel at 0.
            int i = intHeight / 12;
            int j = intHeight % 12;
            value1Default = (i - 1);
            value2Default = (j);
            onUnitHeaderChange(1);
        } else {
            // The cm range starts at 1, so 170 cm gives index 169.
            value1Default = ((int) UserDetailEntity.getInstance(this).getHeight()) - 1;
            onUnitHeaderChange(2);
        }
    }

    /**
     * Updates the toggle colours and the selected unit's ranges, then rebuilds both wheels at
     * value1Default and value2Default. This is the starting index, not the wheel's current
     * position. For example, after a tap index 45 shows 75 in kg and 115 in lbs.
     */
    private void onUnitHeaderChange(int position) {
        if (position == 1) {
            selectedUnit = 1;
            unitHeader1.setTextColor(getResources().getColor(R.color.deep_white));
            unitHeader2.setTextColor(getResources().getColor(R.color.mevo_txt_color));
            unitHeader1.setBackgroundResource(R.drawable.toggle_left_s);
            unitHeader2.setBackgroundResource(R.drawable.toggle_right_us);
            if (from.equalsIgnoreCase("weight") || from.equalsIgnoreCase("targetweight")) {
                valueUnit1.setText(getResources().getString(R.string.weightkg));
                MIN_VALUE1 = 30;
                MAX_VALUE1 = 200;
            } else if (from.equalsIgnoreCase("height")) {
                valueUnit1.setText(getResources().getString(R.string.fts));
                valueUnit2.setText(getResources().getString(R.string.inch));
                // Feet mode shows the inch wheel again, in case an earlier cm selection hid it.
                value2.setVisibility(View.VISIBLE);
                valueUnit2.setVisibility(View.VISIBLE);
                MIN_VALUE1 = 1;
                MAX_VALUE1 = 8;
                MIN_VALUE2 = 0;
                MAX_VALUE2 = 12;
            }
        } else {
            selectedUnit = 2;
            unitHeader2.setTextColor(getResources().getColor(R.color.deep_white));
            unitHeader1.setTextColor(getResources().getColor(R.color.mevo_txt_color));
            unitHeader1.setBackgroundResource(R.drawable.toggle_left_us);
            unitHeader2.setBackgroundResource(R.drawable.toggle_right_s);

            if (from.equalsIgnoreCase("weight") || from.equalsIgnoreCase("targetweight")) {
                valueUnit1.setText(getResources().getString(R.string.weightlbs));
                MIN_VALUE1 = 70;
                MAX_VALUE1 = 440;
            } else if (from.equalsIgnoreCase("height")) {
                valueUnit1.setText(getResources().getString(R.string.cm));
                MIN_VALUE1 = 1;
                MAX_VALUE1 = 260;
                value2.setVisibility(View.GONE);
                valueUnit2.setVisibility(View.GONE);
            }
        }
        initforClock();
    }


    private void initforClock() {
        // These are static settings shared by every text adapter, and they are assigned before the
        // adapters are built.
        AbstractWheelTextAdapter.DEFAULT_TEXT_COLOR = getResources().getColor(R.color.text_clr);
        AbstractWheelTextAdapter.DEFAULT_TEXT_SIZE = 30;
        value1 = (AbstractWheel) findViewById(R.id.value1);
        // "%02d" pads values to two digits, so 5 shows as "05" while 170 is unchanged.
        value1.setViewAdapter(new NumericWheelAdapter(this, MIN_VALUE1, MAX_VALUE1, "%02d"));
        value1.setCyclic(true);

        value2 = (AbstractWheel) findViewById(R.id.value2);
        value2.setViewAdapter(new NumericWheelAdapter(this, MIN_VALUE2, MAX_VALUE2, "%02d"));
        value2.setCyclic(true);

        // This runs on every rebuild, so the wheels return to the starting indices rather than
        // keeping what the user scrolled to.
        value1.setCurrentItem(value1Default);
        value2.setCurrentItem(value2Default);

        OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
            public void onScrollingStarted(AbstractWheel wheel) {
                timeScrolled = true;
            }

            public void onScrollingFinished(AbstractWheel wheel) {
                timeScrolled = false;
                timeChanged = true;
                timeChanged = false;
            }
        };

        value1.addScrollingListener(scrolledListener);
        value2.addScrollingListener(scrolledListener);
    }

    /**
     * One handler serves all buttons. Taps on dialog_layout fall to default and are ignored.
     */
    View.OnClickListener mClick = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.unit1:
                    onUnitHeaderChange(1);
                    break;
                case R.id.unit2:
                    onUnitHeaderChange(2);
                    break;

                case R.id.txtCancel:
                    // Cancel closes 500 ms later with RESULT_CANCELED. Done saves and closes
                    // immediately.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            setResult(Activity.RESULT_CANCELED);
                            finish();
                        }
                    }, 500);
                    break;
                case R.id.txtDone:
                    // These are raw indices. In feet mode, index 4 means 5 ft.
                    feet = "" + value1.getCurrentItem();
                    inch = "" + value2.getCurrentItem();
                    onDoneClick();
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    private void onDoneClick() {
        // The weight starts as lbs (index + 70) and is replaced by index + 30 when kg is selected.
        // The unit is written together with the value.
        if (from.equalsIgnoreCase("weight")) {
            float weight = value1.getCurrentItem() + 70;
            UserDetailEntity.getInstance(this).setWeightunit(AppConstants.poundUnit);
            if (selectedUnit == 1) {
                weight = value1.getCurrentItem() + 30;
                UserDetailEntity.getInstance(this).setWeightunit(AppConstants.kgUnit);
            }
            UserDetailEntity.setWeight(weight, "fillprompt");
        }

        if (from.equalsIgnoreCase("targetweight")) {
            // The same conversion as weight: index 45 saves 75 in kg, or 115 in lbs.
            float weight = value1.getCurrentItem() + 70;
            UserDetailEntity.getInstance(this).setTargetweightUnit(AppConstants.poundUnit);
            if (selectedUnit == 1) {
                weight = value1.getCurrentItem() + 30;
                UserDetailEntity.getInstance(this).setTargetweightUnit(AppConstants.kgUnit);
            }

            UserDetailEntity.getInstance(this).setTargetweight(weight, "fillprompt");
        } else if (from.equalsIgnoreCase("height")) {
            float heights;
            if (selectedUnit == 1) {
                // feet/inch selection is stored as total inches
                int tmpfeet = value1.getCurrentItem() + 1;
                int tmpInch = value2.getCurrentItem();
                float value = (tmpfeet * 12) + tmpInch;
                heights = value;
                UserDetailEntity.getInstance(this).setHeightunit(AppConstants.feetUnit);
            } else {
                // cm index 169 saves 170.
                heights = value1.getCurrentItem() + 1;
                UserDetailEntity.getInstance(this).setHeightunit(AppConstants.CmsUnit);
            }
            UserDetailEntity.getInstance(this).setHeight(heights, "FillPrompt");
        } else if (from.equalsIgnoreCase("age")) {
            // Index 20 saves age 21.
            UserDetailEntity.getInstance(this).setAge(value1.getCurrentItem() + 1);
        }
    }
}
