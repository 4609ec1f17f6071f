/*
 * Activity that shows a calendar pager for picking a date. A tapped cell stores its time in
 * milliseconds in a static ProfileInfo field and returns it to the caller under the "date" extra
 * with RESULT_OK. A touch outside the calendar hides the layout, plays a shrink animation and
 * finishes when that animation ends, which leaves the default cancelled result.
 */
package com.fenririx.server.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.telvevel.mevo.R;
import com.fenririx.apputil.MyLogger;
import com.fenririx.profileSetup.ProfileInfo;
import com.wt.calendarcard.CalendarCardPager;
import com.wt.calendarcard.CardGridItem;
import com.wt.calendarcard.OnCellItemClick;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class CalendarMevo extends Activity {

    CalendarCardPager calendar;
    LinearLayout parentLayout;
    Animation exitAnim;

    String value = "";

    View.OnTouchListener mTouch = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The same listener is attached to the calendar and to its parent layout; only touches
            // reported by a view other than the calendar dismiss the screen.
            if (v.getId() != calendar.getId()) {

                parentLayout.setVisibility(View.GONE);
                parentLayout.startAnimation(exitAnim);
            }
            // Returning false leaves the event unconsumed, so the calendar still handles its own
            // touches.
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.calendar_mevo);

        calendar = (CalendarCardPager) findViewById(R.id.calendarCard1);
        parentLayout = (LinearLayout) findViewById(R.id.ln_calParentLayout);

        // The entry transition grows the screen from the centre; the matching shrink animation is
        // loaded for the exit.
        overridePendingTransition(R.anim.grow_from_center, 0);
        exitAnim = AnimationUtils.loadAnimation(CalendarMevo.this, R.anim.shrink_to_center);

        Long tsLong = System.currentTimeMillis();

        SimpleDateFormat sdate = new SimpleDateFormat("MMM dd,yyyy hh:mm:ss");
        sdate.format(new Date(tsLong));

        // With no extras, getExtras returns null and the call throws; the exception is swallowed
        // and value stays empty.
        try {
            value = getIntent().getExtras().getString("from");
            MyLogger.println("Calendar frm === " + value);
        } catch (Exception e) {

        }

        calendar.setOnCellItemClick(new OnCellItemClick() {

            @Override
            public void onCellClick(View v, CardGridItem item) {
                ProfileInfo.dateValue = item.getDate().getTimeInMillis();


                if (value.equalsIgnoreCase("todate")) {

                } else if (value.equalsIgnoreCase("fromdate")) {

                }
                Intent intent = new Intent();
                intent.putExtra("date", item.getDate().getTimeInMillis());

                // Sets the result before finish so the caller receives the picked date.
                CalendarMevo.this.setResult(Activity.RESULT_OK, intent);
                CalendarMevo.this.finish();

            }
        });

        exitAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                finish();

            }
        });

        calendar.setOnTouchListener(mTouch);

        parentLayout.setOnTouchListener(mTouch);

    }

}
