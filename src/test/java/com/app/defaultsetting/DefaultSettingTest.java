/*
 * Robolectric tests of the startup prompts in the defaultsetting Utility. Each test sets the
 * device manufacturer through reflection, calls one prompt, confirms its dialog, then checks the
 * stored flags, the step counter read by getIsFirst, and the screen started next. The counter
 * moves to 2 after the auto-start prompt and to 3 after the battery prompt. On a manufacturer with
 * no battery screen, it goes to 3 straight from auto-start.
 */
package com.app.defaultsetting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.app.defaultsetting.Utility.AppAccessTutorial;
import com.app.defaultsetting.Utility.Utility;
import com.app.defaultsetting.preference.AppPreference;
import com.app.publish.defaultsetting.R;
import com.telvevel.mevo.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DefaultSettingTest {

    @Before
    public void freshProcess() {
        TestEnv.freshProcess();
    }

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Checks that the latest dialog is showing with the expected title, taps its save button, and
     * checks that it closed. Returns the dialog for any further checks.
     */
    private Dialog confirmPrompt(String title) {
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals(title, ((TextView) prompt.findViewById(R.id.main_title)).getText().toString());
        prompt.findViewById(R.id.save_button).performClick();
        assertFalse(prompt.isShowing());
        return prompt;
    }

    @Test
    public void autoStartPromptOnOppoOpensTheStartupManagerThenAsksForBattery() {
        // Build.MANUFACTURER is a static final field, so it is set through ReflectionHelpers; the
        // screen the prompt starts depends on this value.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "OPPO");
        Utility.callOppoAutoStart(activity, 1);
        confirmPrompt("Allow auto-start");

        AppPreference preference = new AppPreference(activity);
        assertTrue(preference.getBoolean(AppPreference.AUTOSTARTMANAGER));
        // Confirming the prompt sets the auto-start flag and moves the counter to 2, which is the
        // battery step.
        assertEquals(2, preference.getIsFirst());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.coloros.safecenter.permission.startup.StartupAppListActivity", opened.getComponent().getClassName());
    }

    @Test
    public void batteryPromptOnOppoOpensThePowerScreenWithTheTutorialOverIt() {
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "OPPO");
        AppPreference preference = new AppPreference(activity);
        // Starts at the battery step, as if the auto-start prompt had already been confirmed.
        preference.setIsFirst(2);
        Utility.callBettaryOpt(activity, 1);
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The battery prompt shows its extra header before it is confirmed.
        assertEquals(View.VISIBLE, prompt.findViewById(R.id.id_head_battery).getVisibility());
        confirmPrompt("Battery optimisation");

        assertTrue(preference.getBoolean(AppPreference.BATTERYMANAGER));
        assertEquals(3, preference.getIsFirst());
        assertEquals("com.coloros.powermanager.fuelgaue.PowerConsumptionActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The tutorial only starts after the main looper advances 800 ms, so it is started with a
        // delay after the power screen.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(800));
        Intent tutorial = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppAccessTutorial.class.getName(), tutorial.getComponent().getClassName());
        // The tutorial is built from the captured intent, shows the title passed in its extras,
        // and finishes when its OK button is tapped.
        AppAccessTutorial shown = Robolectric.buildActivity(AppAccessTutorial.class, tutorial).setup().get();
        assertEquals("Battery optimisation", ((TextView) shown.findViewById(R.id.tutorial_title)).getText().toString());
        shown.findViewById(R.id.tutorial_ok).performClick();
        assertTrue(shown.isFinishing());
    }

    @Test
    public void phonesWithoutABatteryManagerSkipTheBatteryStep() {
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Google");
        Utility.callXiamiAutoStart(activity, 1);
        confirmPrompt("Allow auto-start");
        // With a manufacturer that has no battery screen, confirming auto-start takes the counter
        // straight to 3.
        assertEquals(3, new AppPreference(activity).getIsFirst());
    }
}
