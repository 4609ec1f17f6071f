/*
 * Opens the calendar screen and finds the month card the pager is scrolled to. It clicks the
 * enabled cell labelled 15, then checks the result code and the "date" extra. That extra, read as
 * milliseconds, must fall on the 15th of the current month.
 */
package com.wt.calendarcard;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenririx.server.utils.CalendarMevo;
import com.telvevel.mevo.R;
import com.telvevel.mevo.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Picking a day on the calendar screen gives that day back to the screen that asked. */
@RunWith(RobolectricTestRunner.class)
public class CalendarCardTest {

    @Before
    public void freshProcess() {
        TestEnv.freshProcess();
    }

    /** The cell of the current month's card that shows day. */
    private static View cell(ViewGroup view, String day) {
        // Depth-first search in child order that returns the first match, or null if there is
        // none. A null would make the caller's click throw.
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            // Only enabled TextViews count, so a disabled cell with the same label is passed over.
            if (child instanceof TextView && child.isEnabled() && day.contentEquals(((TextView) child).getText())) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = cell((ViewGroup) child, day);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pickingADayReturnsIt() {
        Activity screen = Robolectric.buildActivity(CalendarMevo.class).setup().get();
        CalendarCardPager pager = (CalendarCardPager) screen.findViewById(R.id.calendarCard1);
        View card = null;
        // The card whose left edge equals the pager's scroll offset is the one in view. If several
        // match, the last one wins. If none match, card stays null.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                card = pager.getChildAt(i);
            }
        }
        cell((ViewGroup) card, "15").performClick();

        ShadowActivity shadow = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Calendar picked = Calendar.getInstance();
        // A missing extra reads as 0, which is the epoch, and would fail the day check.
        picked.setTimeInMillis(shadow.getResultIntent().getLongExtra("date", 0));
        Calendar today = Calendar.getInstance();
        assertEquals(15, picked.get(Calendar.DAY_OF_MONTH));
        // Day 15 exists in every month, so comparing against today's month works whenever the test
        // runs.
        assertEquals(today.get(Calendar.MONTH), picked.get(Calendar.MONTH));
    }
}
