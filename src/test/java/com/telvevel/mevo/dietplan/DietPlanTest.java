/*
 * Drives the diet-plan screens under Robolectric, from the dashboard's plan tab to a plan's days
 * and favourites. Each test signs in a fresh user, builds an activity with extras or from the
 * dashboard, then polls with TestEnv.idleUntil until the expected list size or state appears,
 * failing after 20000. RecyclerView rows only exist after a measure and layout pass, so layOut
 * runs before reading view holders and again in polls that expect rebound rows. Started activities
 * and results are checked through Robolectric's shadows, and logged meals are read back through
 * FatToFitDB.
 */
package com.telvevel.mevo.dietplan;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenririx.appdashboard.DashBoardDemo;
import com.fenririx.appdb.FatToFitDB;
import com.fenririx.food.CaloriesTrackerMain;
import com.fenririx.food.FoodSearchNew;
import com.telvevel.mevo.R;
import com.telvevel.mevo.TestEnv;
import com.telvevel.mevo.model.FoodAddedEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Diet plans (the dashboard's Diet Plans tab): browse and follow, a plan's days, logging a plan meal,
 * followed plans in favourites. */
@RunWith(RobolectricTestRunner.class)
public class DietPlanTest {

    @Before
    public void signedIn() throws Exception {
        TestEnv.signedIn("planner");
        // The diary date is static, so each test resets it to now; the meal-logging test then
        // overrides it.
        CaloriesTrackerMain.dateValue = System.currentTimeMillis();
    }

    private static void layOut(RecyclerView list) {
        // A fixed 1080 × 8000 exact size makes the RecyclerView bind enough rows; without a layout
        // pass findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
    }

    @Test
    public void browsePlansInTheTabAndFollowOne() throws Exception {
        Activity home = Robolectric.buildActivity(DashBoardDemo.class).setup().get();
        assertTrue(TestEnv.idleUntil(() -> home.findViewById(R.id.tabLayout3) != null, 20000));
        home.findViewById(R.id.tabLayout3).performClick();
        assertTrue(TestEnv.idleUntil(() -> home.findViewById(R.id.rvDiestPlan) != null
                && ((RecyclerView) home.findViewById(R.id.rvDiestPlan)).getAdapter().getItemCount() == 4, 20000));
        RecyclerView plans = (RecyclerView) home.findViewById(R.id.rvDiestPlan);
        layOut(plans);
        // The first plan's Follow label text is saved so a change after the click can be detected.
        TextView follow = (TextView) plans.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvDietFollow);
        String before = follow.getText().toString();
        follow.performClick();
        assertTrue(TestEnv.idleUntil(() -> {
            // Layout is repeated on each poll because the click rebinds the row, and the old view
            // holder would keep the old label.
            layOut(plans);
            return !((TextView) plans.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvDietFollow)).getText().toString().equals(before);
        }, 20000));
    }

    @Test
    public void markADayOfAPlanFollowed() throws Exception {
        Intent day = new Intent(RuntimeEnvironment.getApplication(), DietPlanDayDetailActivity.class)
                .putExtra("id", "3").putExtra("day", "2").putExtra("isComplete", false);
        Activity screen = Robolectric.buildActivity(DietPlanDayDetailActivity.class, day).setup().get();
        RecyclerView meals = (RecyclerView) screen.findViewById(R.id.rvDiestPlan);
        assertTrue(TestEnv.idleUntil(() -> meals.getAdapter() != null && meals.getAdapter().getItemCount() == 4, 20000));
        screen.findViewById(R.id.ivDayComplete).performClick();
        assertTrue(TestEnv.idleUntil(screen::isFinishing, 20000));
        // Marking the day complete finishes the screen with RESULT_OK and returns the follow flag.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("isFollow", false));
        // Day "2" is returned as position 1, one less than the day number.
        assertEquals(1, shadowOf(screen).getResultIntent().getIntExtra("position", -1));
    }

    @Test
    public void logAPlanMealToTheDiaryOrSearchInstead() throws Exception {
        long now = System.currentTimeMillis();
        // The chosen day is moved 12 hours back, so the date of the logged meal must combine that
        // day with the current time of day.
        CaloriesTrackerMain.dateValue = now - 12 * 3600000L;   // the chosen day's time is in the other half of the day
        Intent plan = new Intent(RuntimeEnvironment.getApplication(), DietPlanDetailActivity.class)
                .putExtra("WeekId", "1").putExtra("type", "day").putExtra("dietname", "Balanced 7-day plan");
        Activity screen = Robolectric.buildActivity(DietPlanDetailActivity.class, plan).setup().get();
        RecyclerView meals = (RecyclerView) screen.findViewById(R.id.rvDiestPlan);
        assertTrue(TestEnv.idleUntil(() -> meals.getAdapter() != null && meals.getAdapter().getItemCount() == 4, 20000));
        layOut(meals);
        View breakfast = meals.findViewHolderForAdapterPosition(0).itemView;
        breakfast.findViewById(R.id.tvYes).performClick();
        // Tapping Yes on breakfast logs the meal's two foods, Banana and Oats, so the poll waits
        // for exactly two rows.
        assertTrue(TestEnv.idleUntil(() -> new FatToFitDB(screen).getAllFoodAdded().size() == 2, 20000));
        ArrayList<FoodAddedEntity> logged = new FatToFitDB(screen).getAllFoodAdded();
        assertEquals("1", logged.get(0).getType());
        // The expected time is the chosen day at the current clock time, allowing a difference of
        // 180 in the getDate value.
        assertEquals(TestEnv.onDayAtTimeOf(now - 12 * 3600000L, now), logged.get(0).getDate(), 180);   // the time of day now
        // The oats row is picked by name, because the order of the two logged foods is not relied
        // on.
        FoodAddedEntity oats = logged.stream().filter(f -> !f.getName().equals("Banana")).findFirst().get();
        assertEquals("Oats, cooked", oats.getName());   // a name with a comma keeps it, and its food id
        assertEquals("1008", oats.getFooduniqueId());
        assertEquals("0.6", oats.getNutrition().getSaturatedfat());   // kept as such, not as cholesterol
        assertEquals("0", oats.getNutrition().getCholestrol());
        // getNextStartedActivity removes the intent it returns, so this reads the diary launch and
        // the next call below reads only what No starts.
        Intent diary = shadowOf(screen).getNextStartedActivity();
        assertEquals(CaloriesTrackerMain.class.getName(), diary.getComponent().getClassName());

        breakfast.findViewById(R.id.tvNo).performClick();
        Intent search = shadowOf(screen).getNextStartedActivity();
        assertEquals(FoodSearchNew.class.getName(), search.getComponent().getClassName());
        // No on the breakfast row opens food search with foodType 1, the same type the Yes path
        // logged.
        assertEquals(1, search.getIntExtra("foodType", 0));
    }

    @Test
    public void aPlanKeptFromAnEarlierVisitShowsTheServersNewerDayOne() throws Exception {
        // an earlier visit kept plan 1 with a one-meal Day 1; the server's Day 1 now has four meals
        new com.fenririx.appdb.AppSharedData(RuntimeEnvironment.getApplication()).setDietPlanDetailData("1",
                "{\"Day 1\":[{\"mealTime\":\"Breakfast\",\"logTime\":\"breakfast\",\"calories\":\"300\",\"foodData\":[]}]}");
        // The plan-1 detail saved before this line must not win over the fetched Day 1: the list
        // should show four meals, not the one saved meal.
        Intent plan = new Intent(RuntimeEnvironment.getApplication(), DietPlanDetailActivity.class)
                .putExtra("WeekId", "1").putExtra("type", "day").putExtra("dietname", "Balanced 7-day plan");
        Activity screen = Robolectric.buildActivity(DietPlanDetailActivity.class, plan).setup().get();
        RecyclerView meals = (RecyclerView) screen.findViewById(R.id.rvDiestPlan);
        assertTrue(TestEnv.idleUntil(() -> meals.getAdapter().getItemCount() == 4, 20000));
    }

    @Test
    public void followedPlansShowInFavourites() throws Exception {
        // follow plan 2 as the plan tab's Follow does
        Activity detail = Robolectric.buildActivity(DashBoardDemo.class).setup().get();
        assertTrue(TestEnv.idleUntil(() -> detail.findViewById(R.id.tabLayout3) != null, 20000));
        detail.findViewById(R.id.tabLayout3).performClick();
        // A one-element array lets the lambda assign the found list, since Java lambdas can only
        // capture effectively final locals.
        RecyclerView[] plans = new RecyclerView[1];
        assertTrue(TestEnv.idleUntil(() -> (plans[0] = (RecyclerView) detail.findViewById(R.id.rvDiestPlan)) != null
                && plans[0].getAdapter().getItemCount() == 4, 20000));
        layOut(plans[0]);
        // The second plan, at position 1, is followed so that exactly one plan should appear in
        // favourites.
        plans[0].findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvDietFollow).performClick();

        Activity favourites = Robolectric.buildActivity(com.telvevel.mevo.favourites.FavouritesActvityNew.class).setup().get();
        ((android.support.v4.view.ViewPager) favourites.findViewById(R.id.viewpager)).setCurrentItem(2);
        // The poll is needed because the favourites tab at index 2 builds its list only after the
        // page change.
        assertTrue(TestEnv.idleUntil(() -> {
            RecyclerView own = (RecyclerView) favourites.findViewById(R.id.rvDiestPlan);
            return own != null && own.getAdapter() != null && own.getAdapter().getItemCount() == 1;
        }, 20000));
    }
}
