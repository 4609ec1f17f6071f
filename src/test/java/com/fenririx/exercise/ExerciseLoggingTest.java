/*
 * Drives the exercise screens under Robolectric: ExerciseMain's lists, the ExerciseAdd form, voice
 * search, the strength tab's detail screen and a recreated activity. Each test signs in as
 * "runner" with an 80 kg weight and the dashboard date set to now. It opens ExerciseMain, waits
 * for its list to fill, then acts on views or on the intents the shadow activity recorded. Saved
 * entries are read back through ExerciseDaoImpl over a window around now.
 */
package com.fenririx.exercise;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenririx.appdashboard.DashBoardDemoFragment;
import com.fenririx.food.CaloriesTrackerMain;
import com.telvevel.mevo.R;
import com.telvevel.mevo.TestEnv;
import com.telvevel.mevo.dao.ExerciseDaoImpl;
import com.telvevel.mevo.model.ExerciseDetail;
import com.telvevel.mevo.model.UserDetailEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Exercise logging from ExerciseMain (the dashboard "+" Exercise): cardio list, own exercise, search, strength. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseLoggingTest {

    @Before
    public void signedIn() throws Exception {
        TestEnv.signedIn("runner");
        // The weight is set before any screen opens, because the cardio test's expected calories
        // are worked out for 80 kg.
        UserDetailEntity.setWeight(80, "test");
        // The dashboard date is a static field shared by the screens, so each test resets it to
        // now before anything reads it.
        DashBoardDemoFragment.dateValue = System.currentTimeMillis();
    }

    /** The exercises logged for today (dates in seconds). */
    private static ArrayList<ExerciseDetail> loggedToday() {
        // Dates are in seconds to match the stored ones, and the window reaches one day either
        // side of now, so an entry saved near midnight is still found.
        long now = System.currentTimeMillis() / 1000;
        return new ExerciseDaoImpl(RuntimeEnvironment.getApplication()).getAddedExercise(new long[]{now - 86400, now + 86400}, 10);
    }

    private static ExerciseMain exercises() throws Exception {
        ExerciseMain screen = Robolectric.buildActivity(ExerciseMain.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.food_searchList);
        // Waits up to 20 seconds for the list to get an adapter with at least one row before any
        // test clicks it.
        assertTrue(TestEnv.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 20000));
        return screen;
    }

    @Test
    public void logCardioFromTheListWithTheCaloriesOfItsDuration() throws Exception {
        ExerciseMain screen = exercises();
        ListView list = (ListView) screen.findViewById(R.id.food_searchList);
        // The row at position 1 is the one expected to be "Running (6 mph)", as checked after the
        // save.
        list.performItemClick(null, 1, 1);
        // The click only records the ExerciseAdd intent on the shadow, so the form is built from
        // that intent by hand.
        Intent add = shadowOf(screen).getNextStartedActivity();
        ExerciseAdd form = Robolectric.buildActivity(ExerciseAdd.class, add).setup().get();
        form.findViewById(R.id.btn_exercise_save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        ArrayList<ExerciseDetail> logged = loggedToday();
        // The last entry of the returned list is taken as the one just saved; worked: 13.72 kcal a
        // minute times 10 minutes gives 137.2.
        ExerciseDetail run = logged.get(logged.size() - 1);
        assertEquals("Running (6 mph)", run.getExerName());
        // 9.8 MET for an 80 kg user burns 13.72 kcal a minute; the wheels start at 10 minutes
        assertEquals("137.2", run.getCalories());

        // Handing RESULT_OK from the form back to ExerciseMain makes it start the food diary,
        // CaloriesTrackerMain.
        shadowOf(screen).receiveResult(add, Activity.RESULT_OK, new Intent());
        assertEquals(CaloriesTrackerMain.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logOwnExerciseByName() throws Exception {
        ExerciseMain screen = exercises();
        // The own-exercise button opens an empty ExerciseAdd form, so the name and calories are
        // typed in by hand.
        screen.findViewById(R.id.exerciseAdd).performClick();
        ExerciseAdd form = Robolectric.buildActivity(ExerciseAdd.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        ((EditText) form.findViewById(R.id.et_exercisename)).setText("Gardening");
        ((EditText) form.findViewById(R.id.et_calories_burned)).setText("120");
        form.findViewById(R.id.btn_exercise_save).performClick();
        // Finishing shows the hand-typed entry was accepted and saved.
        assertTrue(form.isFinishing());
        ArrayList<ExerciseDetail> logged = loggedToday();
        assertEquals("Gardening", logged.get(logged.size() - 1).getExerName());
        // saved with the wheels untouched, it is stored as ten minutes
        assertEquals(600, logged.get(logged.size() - 1).getDuration());
    }

    @Test
    public void afterTheScreenIsRecreatedSearchStillFiltersAndPagingGoesOn() throws Exception {
        ActivityController<ExerciseMain> controller = Robolectric.buildActivity(ExerciseMain.class).setup();
        // recreate destroys the first instance and builds a new one, so the later steps check
        // search and paging on the new instance.
        controller.recreate();
        ExerciseMain screen = controller.get();
        ListView list = (ListView) screen.findViewById(R.id.food_searchList);
        assertTrue(TestEnv.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1, 20000));
        ((EditText) screen.findViewById(R.id.search_box_food)).setText("swim");
        // Only one listed exercise matches "swim", so filtering leaves a count of 1.
        assertTrue(TestEnv.idleUntil(() -> list.getAdapter().getCount() == 1, 5000));
        ((ViewPager) screen.findViewById(R.id.exercise_pager)).setCurrentItem(1);
        // Advancing the main looper 400 ms runs whatever the page change posted; the test passes
        // as long as nothing throws.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
    }

    @Test
    public void voiceSearchFiltersTheExerciseList() throws Exception {
        ExerciseMain screen = exercises();
        // The permission is granted first, so the mic click is expected to start the speech
        // recognizer directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        screen.findViewById(R.id.ln_voiceSearch).performClick();
        Intent speech = shadowOf(screen).getNextStartedActivity();
        assertEquals(android.speech.RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
        ArrayList<String> said = new ArrayList<>();
        said.add("swim");
        // The spoken word is fed back as the recognizer's result list; the screen copies it into
        // the search box, which then filters like typed text.
        shadowOf(screen).receiveResult(speech, Activity.RESULT_OK, new Intent().putStringArrayListExtra(android.speech.RecognizerIntent.EXTRA_RESULTS, said));
        assertEquals("swim", ((EditText) screen.findViewById(R.id.search_box_food)).getText().toString());
        ListView list = (ListView) screen.findViewById(R.id.food_searchList);
        assertTrue(TestEnv.idleUntil(() -> list.getAdapter().getCount() == 1, 20000));
        assertEquals("Swimming (laps)", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txt_foodName)).getText().toString());
    }

    @Test
    public void strengthTabOpensTheExerciseWithItsSetFields() throws Exception {
        ExerciseMain screen = exercises();
        ((ViewPager) screen.findViewById(R.id.exercise_pager)).setCurrentItem(1);
        // The strength list is looked up inside page 1, because the first page holds a view with
        // the same food_searchList id.
        ListView strength = (ListView) ((ViewPager) screen.findViewById(R.id.exercise_pager)).getChildAt(1).findViewById(R.id.food_searchList);
        assertTrue(TestEnv.idleUntil(() -> strength.getAdapter() != null && strength.getAdapter().getCount() > 0, 20000));
        // Tapping the first strength row starts RecentExerciseDetail, which is built here from the
        // recorded intent.
        strength.performItemClick(null, 0, 0);
        RecentExerciseDetail detail = Robolectric.buildActivity(RecentExerciseDetail.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // push ups ask for reps only
        assertEquals(android.view.View.GONE, detail.findViewById(R.id.weightlayout).getVisibility());
        assertEquals(android.view.View.VISIBLE, detail.findViewById(R.id.repslayout).getVisibility());
    }
}
