/*
 * Tests the food diary, CaloriesTrackerMain: the day's title and entries, the calorie and macro
 * totals, moving between days, the meal options menu, and moving or deleting an entry. Setup signs
 * in, opens the dashboard first and waits for its question card instance, then sets the dashboard
 * date to now. Entries are written straight to FatToFitDB with the current time in seconds. The
 * diary is searched for them with a recursive walk of its view tree.
 */
package com.fenririx.food;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenririx.appdashboard.DashBoardDemoFragment;
import com.fenririx.appdb.FatToFitDB;
import com.telvevel.mevo.R;
import com.telvevel.mevo.TestEnv;
import com.telvevel.mevo.model.FoodAddedEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The food diary (CaloriesTrackerMain): the day's meals and totals, moving between days. */
@RunWith(RobolectricTestRunner.class)
public class DiaryTest {

    @Before
    public void signedIn() throws Exception {
        TestEnv.signedIn("diary");
        // the diary opens over the dashboard, whose card it keeps in step
        Robolectric.buildActivity(com.fenririx.appdashboard.DashBoardDemo.class).setup();
        // Waits up to 20 seconds for DashBoardQuestionCardNew to have an instance before any diary
        // is built.
        assertTrue(TestEnv.idleUntil(() -> com.fenririx.appdashboard.DashBoardQuestionCardNew.getInstance() != null, 20000));
        DashBoardDemoFragment.dateValue = System.currentTimeMillis();
    }

    /**
     * Depth-first search for a TextView whose text contains the string. It returns on the first
     * match, and returns false for a tree with no match, including one that is neither a TextView
     * nor a ViewGroup.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Logs a cup of oats to today's breakfast. */
    private static void oatsForBreakfast() {
        // Name, "166" calories, type "1" and now in seconds; the test below expects 166 as the
        // day's consumed total and the entry in the first card.
        FoodAddedEntity oats = new FoodAddedEntity("Oats, cooked", "166", "1", System.currentTimeMillis() / 1000);
        oats.setServing_size("1");
        oats.setServing_size_unit("cup");
        oats.setNutrition(oats.new FoodNutrition());
        // The insert must return a positive value before the test goes on.
        assertTrue(new FatToFitDB(RuntimeEnvironment.getApplication()).inserFoodAdded(oats, true, false, "test") > 0);
    }

    @Test
    public void diaryShowsTodaysMealsAndMovesBetweenDays() throws Exception {
        oatsForBreakfast();
        Activity diary = Robolectric.buildActivity(CaloriesTrackerMain.class, new Intent().putExtra("strBurn", "NA")).setup().get();
        TextView day = (TextView) diary.findViewById(R.id.tv_dateName);
        // The date title is empty until the diary has loaded, so the test waits for any text
        // before expecting "Today".
        assertTrue(TestEnv.idleUntil(() -> day.getText().length() > 0, 20000));
        assertEquals("Today", day.getText().toString());
        View root = diary.findViewById(R.id.ln_listLayoutMain);
        assertTrue(shows(root, "Oats, cooked"));
        assertEquals("166", ((TextView) diary.findViewById(R.id.tv_consumedCalorie)).getText().toString());

        // One tap on the previous arrow moves back one day: the title becomes "Yesterday" and
        // today's oats are no longer listed.
        diary.findViewById(R.id.iv_previouse).performClick();
        assertEquals("Yesterday", day.getText().toString());
        assertFalse(shows(diary.findViewById(R.id.ln_listLayoutMain), "Oats, cooked"));
    }

    @Test
    public void diaryShowsTheDaysCarbsProteinAndFatInGrams() throws Exception {
        // A 1000 kcal meal with an empty nutrition object; worked split: 500/4 = 125 g carbs,
        // 200/4 = 50 g protein, 300/9 = 33.33 g fat.
        FoodAddedEntity meal = new FoodAddedEntity("Thali", "1000", "3", System.currentTimeMillis() / 1000);
        meal.setNutrition(meal.new FoodNutrition());
        assertTrue(new FatToFitDB(RuntimeEnvironment.getApplication()).inserFoodAdded(meal, true, false, "test") > 0);
        Activity diary = Robolectric.buildActivity(CaloriesTrackerMain.class, new Intent().putExtra("strBurn", "NA")).setup().get();
        TextView carbs = (TextView) diary.findViewById(R.id.carbsvalue);
        assertTrue(TestEnv.idleUntil(() -> carbs.getText().length() > 0, 20000));
        // half, a fifth and three tenths of 1000 kcal, at 4, 4 and 9 kcal a gram
        assertEquals("125 g", carbs.getText().toString());
        assertEquals("50 g", ((TextView) diary.findViewById(R.id.proteinvalue)).getText().toString());
        assertEquals("33.33 g", ((TextView) diary.findViewById(R.id.fatsvalue)).getText().toString());
    }

    @Test
    public void mealOptionsOpenQuickCaloriesForThatMeal() throws Exception {
        // Opened without the "strBurn" extra, unlike the other diary tests.
        Activity diary = Robolectric.buildActivity(CaloriesTrackerMain.class).setup().get();
        assertTrue(TestEnv.idleUntil(() -> diary.findViewById(R.id.iv_options) != null, 20000));
        diary.findViewById(R.id.iv_options).performClick();
        // The options button shows an AlertDialog; its first list item must start FoodSearchNew
        // with "from" set to "quickcalories".
        android.app.Dialog options = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.support.v7.app.AlertDialog) options).getListView().performItemClick(null, 0, 0);
        Intent quick = shadowOf(diary).getNextStartedActivity();
        assertEquals(FoodSearchNew.class.getName(), quick.getComponent().getClassName());
        assertEquals("quickcalories", quick.getStringExtra("from"));
    }

    @Test
    public void moveADiaryEntryToDinnerThenDeleteIt() throws Exception {
        oatsForBreakfast();
        Activity diary = Robolectric.buildActivity(CaloriesTrackerMain.class, new Intent().putExtra("strBurn", "NA")).setup().get();
        // the first card is breakfast; a long press on an entry offers delete and move
        android.widget.ListView breakfast = (android.widget.ListView) diary.findViewById(R.id.lv_detailList);
        assertTrue(TestEnv.idleUntil(() -> breakfast.getAdapter() != null && breakfast.getAdapter().getCount() == 1, 20000));
        // The long-press listener is called directly for row 0, which starts DeleteMove.
        breakfast.getOnItemLongClickListener().onItemLongClick(breakfast, null, 0, 0);
        // The options intent is kept so DeleteMove can be built a second time later for the
        // delete.
        Intent options = TestEnv.started(DeleteMove.class, 20000);
        Robolectric.buildActivity(DeleteMove.class, options).setup().get().findViewById(R.id.tv_move).performClick();
        Activity meals = Robolectric.buildActivity(MovePrompt.class, TestEnv.started(MovePrompt.class, 20000)).setup().get();
        // Picking dinner in MovePrompt rewrites the entry's stored type to "7", read back from the
        // database.
        meals.findViewById(R.id.tv_dinner).performClick();
        FatToFitDB db = new FatToFitDB(RuntimeEnvironment.getApplication());
        assertEquals("7", db.getAllFoodAdded().get(0).getType());

        // A second DeleteMove built from the same intent deletes the moved entry, leaving the food
        // log empty.
        Robolectric.buildActivity(DeleteMove.class, options).setup().get().findViewById(R.id.tv_delete).performClick();
        assertTrue(db.getAllFoodAdded().isEmpty());
    }
}
