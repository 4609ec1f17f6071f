/*
 * Drives the calibration prompt through its pages and checks the reading it hands back. The test
 * opens the prompt with the theme and band extras and taps the accept control three times to reach
 * the last page. It then enters a systolic value outside the accepted range, which must raise a
 * toast and leave the prompt open. Last, it enters a valid value, which must finish the prompt
 * with result code 300 and both readings as string extras.
 */
package com.example.pagerprompt;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.telvevel.mevo.TestEnv;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** X1: calibrating the blood-pressure band returns the cuff reading, and only a plausible one. */
@RunWith(RobolectricTestRunner.class)
public class CalibrationPromptTest {

    @Before
    public void freshProcess() {
        TestEnv.freshProcess();
    }

    @Test
    public void calibrationReturnsTheCuffReadingOnlyWithinTheAcceptedRanges() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), HomeLauncherDia.class)
                .putExtra("theme", "light").putExtra("BandName", "Drive");
        HomeLauncherDia prompt = Robolectric.buildActivity(HomeLauncherDia.class, start).setup().get();
        TextView accept = (TextView) prompt.findViewById(R.id.accept);
        // Each click advances the pager by one page, so after click number n the current item is
        // n. After the third click the button reads ACTIVATE, which marks the last page.
        for (int page = 1; page <= 3; page++) {
            accept.performClick();
            assertEquals(page, ((ViewPager) prompt.findViewById(R.id.pager)).getCurrentItem());
        }
        assertEquals("ACTIVATE", accept.getText().toString());

        ((EditText) prompt.findViewById(R.id.systilic)).setText("190");
        ((EditText) prompt.findViewById(R.id.diastolic)).setText("80");
        // 190 is above the top of the 60-180 systolic range named in the toast, so this click must
        // leave the activity open.
        accept.performClick();
        assertFalse(prompt.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Systolic BP must lie between 60-180"));

        ((EditText) prompt.findViewById(R.id.systilic)).setText("120");
        accept.performClick();
        assertTrue(prompt.isFinishing());
        // 120 lies inside the range and 80 is kept, so the prompt finishes. The readings come back
        // as strings under the same keys as the input field ids.
        assertEquals(300, shadowOf(prompt).getResultCode());
        assertEquals("120", shadowOf(prompt).getResultIntent().getStringExtra("systilic"));
        assertEquals("80", shadowOf(prompt).getResultIntent().getStringExtra("diastolic"));
    }
}
