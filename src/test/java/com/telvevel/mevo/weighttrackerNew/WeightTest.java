/*
 * Drives the weight tracker and weight diary screens through Robolectric against a test server.
 * Before each test it starts from a reset process with a new signed-in user whose profile weight
 * is 82 kg. logWeight opens the tracker and clicks add. It builds the prompt activity from the
 * intent the tracker started, turns the wheels and confirms, then hands RESULT_OK back to the
 * tracker. Checks read stored weights through the DAO classes, the chart's data or the diary's
 * text views, waiting with TestEnv.idleUntil because loading finishes later. The BMI check calls
 * calculateBMI directly, with no screen.
 */
package com.telvevel.mevo.weighttrackerNew;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.demo.spinnerwheel.AbstractWheel;
import com.fenririx.apputil.AppConstants;
import com.fenririx.server.utils.Utils;
import com.telvevel.mevo.R;
import com.telvevel.mevo.TestEnv;
import com.telvevel.mevo.Tracker.NewWeightTracker;
import com.telvevel.mevo.dao.WeightTrackerImpl;
import com.telvevel.mevo.dao.WtDaoImpl;
import com.telvevel.mevo.model.UserDetailEntity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Weight and body: log today's weight from the weight tracker card, and the history graph, the body measurements; the BMI from feet and inches. */
@RunWith(RobolectricTestRunner.class)
public class WeightTest {

    /**
     * Includes System.nanoTime(), so each test signs in as a different user and does not pick up
     * another test's entries.
     */
    private String email;

    /**
     * The order matters: reset the process, start the server, then write the profile that the
     * assertions compare against. For example, 82 is the expected start weight, and 82 minus a
     * target of 75 is the expected "7.0 kgs".
     */
    @Before
    public void signedIn() throws Exception {
        TestEnv.freshProcess();
        TestEnv.startServer();
        email = "weigher" + System.nanoTime() + "@example.com";
        UserDetailEntity user = UserDetailEntity.getInstance(RuntimeEnvironment.getApplication());
        user.setEmail(email, "test");
        user.setWeightunit(AppConstants.kgUnit);
        UserDetailEntity.setWeight(82, "test");
    }

    /** The weight tracker's "add": picks kg on the wheels and sets it. */
    private static Activity logWeight(int kg) throws Exception {
        // setup() takes the activity through create, start and resume. The add view is waited for
        // before it is clicked, in case the screen builds it later.
        Activity tracker = Robolectric.buildActivity(NewWeightTracker.class).setup().get();
        assertTrue(TestEnv.idleUntil(() -> tracker.findViewById(R.id.add) != null, 20000));
        tracker.findViewById(R.id.add).performClick();
        // The click only records the started intent. Building the prompt from that same intent
        // gives it the extras the tracker sent.
        Intent ask = shadowOf(tracker).getNextStartedActivity();
        Activity prompt = Robolectric.buildActivity(WeightDiaryPrompt.class, ask).setup().get();
        ((AbstractWheel) prompt.findViewById(R.id.kgs)).setCurrentItem(kg);
        ((AbstractWheel) prompt.findViewById(R.id.grams)).setCurrentItem(5);
        // The prompt must both finish and report RESULT_OK, otherwise nothing was saved.
        prompt.findViewById(R.id.txtSet).performClick();
        assertTrue(TestEnv.idleUntil(prompt::isFinishing, 20000));
        assertEquals(Activity.RESULT_OK, shadowOf(prompt).getResultCode());
        // Robolectric does not pass a finished activity's result to its caller, so the result is
        // delivered by hand with an empty Intent, which runs the tracker's onActivityResult.
        shadowOf(tracker).receiveResult(ask, Activity.RESULT_OK, new Intent());
        return tracker;
    }

    @Test
    public void logTodaysWeightFromTheWeightTracker() throws Exception {
        // After logging 80, the latest weight must read 80 while the first entry's start weight
        // stays at the profile's 82. The range 0 to Long.MAX_VALUE covers every timestamp.
        Activity tracker = logWeight(80);
        assertEquals(80, new WeightTrackerImpl(tracker).getLatestWeight());
        assertEquals(82, new WeightTrackerImpl(tracker).getAllWeight(new long[]{0, Long.MAX_VALUE}).get(0).getStartWeight());
    }

    @Test
    public void weightHistoryGraphShowsTheLoggedWeight() throws Exception {
        logWeight(79);
        // A second tracker is built after logging, so its chart loads from stored data. The
        // one-element array lets the lambda keep the chart it found, because a lambda can only
        // capture effectively final locals.
        Activity tracker = Robolectric.buildActivity(NewWeightTracker.class).setup().get();
        com.github.mikephil.charting.charts.LineChart[] chart = new com.github.mikephil.charting.charts.LineChart[1];
        assertTrue(TestEnv.idleUntil(() -> (chart[0] = (com.github.mikephil.charting.charts.LineChart) tracker.findViewById(R.id.chart)) != null
                && chart[0].getData() != null && chart[0].getData().getYValCount() >= 1, 20000));
    }

    @Test
    public void saveBodyMeasurementsAndSeeThemInTheWeightDiary() throws Exception {
        // The seven fields get 30 through 36 in order, so waist, at index 2, gets 32.
        Activity form = Robolectric.buildActivity(MeasurementsActivity.class).setup().get();
        int[] fields = {R.id.editNeck, R.id.editShoulder, R.id.editWaist, R.id.editHip, R.id.editArm, R.id.editThighs, R.id.editCalf};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) form.findViewById(fields[i])).setText(String.valueOf(30 + i));
        }
        form.findViewById(R.id.btnUpdate).performClick();
        assertTrue(TestEnv.idleUntil(form::isFinishing, 20000));

        Activity diary = Robolectric.buildActivity(WeightTrackerMain.class).setup().get();
        android.widget.TextView waist = (android.widget.TextView) diary.findViewById(R.id.editWaist);
        // startsWith allows any decimal part the diary adds after 32.
        assertTrue(TestEnv.idleUntil(() -> waist.getText().toString().startsWith("32"), 20000));
    }

    @Test
    public void weightFromTheDiaryWithNothingToLoseIsLoggedUnderToday() throws Exception {
        // Profile and target weight are both 79, so there is nothing to lose.
        UserDetailEntity.setWeight(79, "test");
        UserDetailEntity.getInstance(RuntimeEnvironment.getApplication()).setTargetweight(79, "test");
        Activity diary = Robolectric.buildActivity(WeightTrackerMain.class).setup().get();
        assertTrue(TestEnv.idleUntil(() -> diary.findViewById(R.id.btnUpdateNow) != null, 20000));
        diary.findViewById(R.id.btnUpdateNow).performClick();
        Intent ask = shadowOf(diary).getNextStartedActivity();
        Activity prompt = Robolectric.buildActivity(WeightDiaryPrompt.class, ask).setup().get();
        ((AbstractWheel) prompt.findViewById(R.id.kgs)).setCurrentItem(75);
        prompt.findViewById(R.id.txtSet).performClick();
        assertTrue(TestEnv.idleUntil(prompt::isFinishing, 20000));
        shadowOf(diary).receiveResult(ask, Activity.RESULT_OK, new Intent());
        // Today's entry is looked up by its start-of-day timestamp. The test treats a nonzero
        // result as the entry being there.
        assertTrue(new WtDaoImpl(diary).isWtExist(Utils.getTodayInitialDate(System.currentTimeMillis())) != 0);
        // Logging 75 from the diary must leave the start weight at the profile's 79.
        assertEquals(79, new WeightTrackerImpl(diary).getAllWeight(new long[]{0, Long.MAX_VALUE}).get(0).getStartWeight());
    }

    @Test
    public void weightDiaryInKilogramsStartsFromTheProfileWeight() throws Exception {
        // A target of 75 against the profile's 82 gives 82 - 75 = 7, expected as "7.0 kgs".
        UserDetailEntity.getInstance(RuntimeEnvironment.getApplication()).setTargetweight(75, "test");
        Activity diary = Robolectric.buildActivity(WeightTrackerMain.class).setup().get();
        assertTrue(TestEnv.idleUntil(() -> diary.findViewById(R.id.tv_startWeightValue) != null, 20000));
        assertEquals("82", ((android.widget.TextView) diary.findViewById(R.id.tv_startWeightValue)).getText().toString());
        assertEquals("7.0 kgs", ((android.widget.TextView) diary.findViewById(R.id.tv_weightLossValue)).getText().toString());
    }

    @Test
    public void bmiFromFeetAndInches() {
        // Made with new rather than through Robolectric, since only calculateBMI is called.
        WeightPromptActivity prompt = new WeightPromptActivity();
        // "5.6" is 5 ft 6 in = 167.64 cm; 70 kg over 1.6764 m squared
        assertEquals(24.91, prompt.calculateBMI("5.6", "70", AppConstants.feetUnit, AppConstants.kgUnit), 1e-9);
        // Entering 167.64 cm directly must give the same 24.91. 70 / 2.81032 is about 24.908, so
        // the exact match within 1e-9 means the result is rounded to two decimals.
        assertEquals(24.91, prompt.calculateBMI("167.64", "70", AppConstants.CmsUnit, AppConstants.kgUnit), 1e-9);
    }
}
