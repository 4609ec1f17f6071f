/*
 * Lets the user pick a height in feet and inches on two wheels. The starting position comes from
 * the "initial" extra. Done stores the choice in the public static feet and inch strings and sets
 * RESULT_OK, with no data in the result Intent. Cancel sets RESULT_CANCELED. Both buttons close
 * the screen after a 500 ms delay.
 */
package com.telvevel.mevo.editProfile;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.demo.spinnerwheel.AbstractWheel;
import com.demo.spinnerwheel.OnWheelChangedListener;
import com.demo.spinnerwheel.OnWheelClickedListener;
import com.demo.spinnerwheel.OnWheelScrollListener;
import com.demo.spinnerwheel.adapters.AbstractWheelTextAdapter;
import com.demo.spinnerwheel.adapters.NumericWheelAdapter;
import com.telvevel.mevo.R;
import com.fenririx.apputil.MyLogger;
import com.fenririx.apputil.RippleView;

public class HeightPrompt extends Activity {

    AbstractWheel ft, in;
    /**
     * feet and inch are the only output, and a caller reads them after the result. initial keeps
     * the last input string.
     */
    public static String initial, feet, inch;
    RippleView cancel, done;
    /**
     * Starting feet and inches parsed from initial. They stay 0 when parsing fails.
     */
    int fts, inc;

    private boolean timeChanged = false;
    private boolean timeScrolled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.height_prompt);
        initial = getIntent().getStringExtra("initial");
        try {
            MyLogger.println("<<<< initial height : "+initial);
            // The input is expected in a form like "5 fts 10in". split(" fts") gives "5" and "
            // 10in", and splitting the second part on "in" and trimming gives 10. If initial is
            // null or fails to parse, the exception is swallowed. Both values then stay 0, or only
            // inc stays 0 when just the inch part fails.
            fts = Integer.parseInt(initial.split(" fts")[0]);
            inc = Integer.parseInt(initial.split(" fts")[1].split("in")[0].trim());
        }catch (Exception e){

        }
        initView();
    }

    private void initView() {
        cancel = (RippleView) findViewById(R.id.txtCancel);
        done = (RippleView) findViewById(R.id.txtDone);
        initforClock();

        cancel.setOnClickListener(mClick);
        done.setOnClickListener(mClick);
    }

    private void initforClock() {
        AbstractWheelTextAdapter.DEFAULT_TEXT_COLOR = getResources().getColor(R.color.text_clr);
        AbstractWheelTextAdapter.DEFAULT_TEXT_SIZE = 30;
        ft = (AbstractWheel) findViewById(R.id.feet);
        // Both wheels start at 0, so here the index equals the value. Feet run 0..8 and inches
        // 0..11.
        ft.setViewAdapter(new NumericWheelAdapter(this, 0, 8, "%02d"));
        ft.setCyclic(true);

        in = (AbstractWheel) findViewById(R.id.inch);
        in.setViewAdapter(new NumericWheelAdapter(this, 0, 11, "%02d"));
        in.setCyclic(true);

        // Places the wheels at the parsed height before any listener is registered.
        ft.setCurrentItem(fts);
        in.setCurrentItem(inc);

        OnWheelChangedListener listener = new OnWheelChangedListener() {
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
            }
        };
        // Tapping an item scrolls the wheel to that item with animation.
        OnWheelClickedListener click = new OnWheelClickedListener() {
            public void onItemClicked(AbstractWheel wheel, int itemIndex) {
                wheel.setCurrentItem(itemIndex, true);
            }
        };

        ft.addChangingListener(listener);
        in.addChangingListener(listener);

        ft.addClickingListener(click);
        in.addClickingListener(click);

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
        ft.addScrollingListener(scrolledListener);
        in.addScrollingListener(scrolledListener);


    }

    View.OnClickListener mClick = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.txtCancel:
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            setResult(Activity.RESULT_CANCELED);
                            finish();
                        }
                    }, 500);
                    break;
                case R.id.txtDone:
                    // Unlike FillDataPrompt, these indices equal the real feet and inch values.
                    feet = ft.getCurrentItem() + "";
                    inch = in.getCurrentItem() + "";
                    // The values are captured at tap time, and the screen closes 500 ms later.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    }, 500);
                    break;
                default:
                    break;
            }
        }
    };
}
