/*
 * Checks that Toaster shows its text as a toast and calls the finished callback only later. The
 * callback may not come within the first second, but must come within the next three.
 */
package com.privatro.toaster;

import android.app.Activity;
import android.widget.Toast;

import com.telvevel.mevo.TestEnv;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ToasterTest {

    @Before
    public void freshProcess() {
        TestEnv.freshProcess();
    }

    @Test
    public void showsTheToastThenCallsBackWhenItHasGone() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CountDownLatch finished = new CountDownLatch(1);
        Toaster.getInstance().makeText(activity, "Saved", Toast.LENGTH_SHORT, finished::countDown);
        shadowOf(getMainLooper()).idle();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertFalse(finished.await(1, TimeUnit.SECONDS));
        assertTrue(finished.await(3, TimeUnit.SECONDS));
    }
}
