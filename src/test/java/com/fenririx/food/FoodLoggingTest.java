/*
 * Exercises food logging end to end under Robolectric: the FoodSearchNew search screen, the
 * AddFood log step, custom foods, popular and group lists, re-logging a recent food, several foods
 * at once, My Meals and the premium gate. Each test signs in as "eater", sets the diary date to
 * now, clears AddFood's static food detail and grants camera and audio permissions. Each next
 * screen is built from the intent the previous one started, taken from TestEnv.started or the
 * shadow activity. Outcomes are checked by reading FatToFitDB's food log by name, where each
 * checked entry's type equals the meal number the test chose.
 */
package com.fenririx.food;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Food logging from the food search screen (the dashboard "+" meals): search, voice, barcode, quick add, popular,
 * a custom food, re-logging a recent one, several at once, a My Meal, the premium-gated own food. */
@RunWith(RobolectricTestRunner.class)
public class FoodLoggingTest {

    @Before
    public void signedIn() throws Exception {
        TestEnv.signedIn("eater");
        // The diary date is static state read by several screens, so it is reset to now before
        // each test.
        CaloriesTrackerMain.dateValue = System.currentTimeMillis();
        // a finished AddFood clears this in onDestroy, which Robolectric does not run for finish()
        AddFood.foodDetail = null;
        // Both permissions are granted before any screen opens, so the barcode and voice paths do
        // not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    private static FoodSearchNew search(int meal) throws Exception {
        // The meal number travels as the int extra "foodType"; tests read it back as the logged
        // food's type.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), FoodSearchNew.class).putExtra("foodType", meal);
        FoodSearchNew screen = Robolectric.buildActivity(FoodSearchNew.class, in).setup().get();
        // With a condition that is never true, this waits the full 300 ms and its false result is
        // ignored.
        TestEnv.idleUntil(() -> false, 300);
        return screen;
    }

    private static ListView results(Activity screen) throws Exception {
        ListView list = (ListView) screen.findViewById(R.id.food_searchList);
        // Waits up to 20 seconds for an adapter with at least one row.
        assertTrue(TestEnv.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 20000));
        return list;
    }

    private static Intent started(Activity screen, Class<?> target) throws Exception {
        // A null from TestEnv.started within 20 seconds becomes a failure naming the target's
        // simple class name.
        Intent next = TestEnv.started(target, 20000);
        if (next == null) {
            throw new AssertionError(target.getSimpleName() + " was not started");
        }
        return next;
    }

    /** Opens AddFood as started, waits for the food's detail, enters the servings (null leaves them) and taps "Log food". */
    private static Activity logInAddFood(Intent addFood, String servings) throws Exception {
        AddFood screen = Robolectric.buildActivity(AddFood.class, addFood).setup().get();
        TextView calories = (TextView) screen.findViewById(R.id.tv_foodCalories);
        // Waits until the screen holds foodResponse and shows a calorie figure, and only then sets
        // the servings and taps log.
        assertTrue(TestEnv.idleUntil(() -> screen.foodResponse != null && calories.getText().length() > 0, 20000));
        if (servings != null) {
            ((EditText) screen.findViewById(R.id.et_serving_new)).setText(servings);
        }
        screen.findViewById(R.id.logfood).performClick();
        return screen;
    }

    /**
     * Returns the first logged food with exactly this name; the error prints the whole log, so a
     * failure shows what was saved.
     */
    private static FoodAddedEntity logged(String name) {
        ArrayList<FoodAddedEntity> all = new FatToFitDB(RuntimeEnvironment.getApplication()).getAllFoodAdded();
        for (FoodAddedEntity food : all) {
            if (food.getName().equals(name)) {
                return food;
            }
        }
        throw new AssertionError(name + " is not in the food log: " + all);
    }

    /** The logged food keeps its saturated fat as such, and its cholesterol (0 mg in every food here). */
    private static void keepsFats(FoodAddedEntity food, float saturated) {
        // Saturated fat and cholesterol are stored as strings and parsed here; saturated fat may
        // differ by up to 0.001.
        assertEquals(saturated, Float.parseFloat(food.getNutrition().getSaturatedfat()), 0.001f);
        assertEquals(0f, Float.parseFloat(food.getNutrition().getCholestrol()), 0f);
    }

    @Test
    public void searchFoodByTextAndLogOneAndAHalfServingsToBreakfast() throws Exception {
        FoodSearchNew screen = search(1);
        ((EditText) screen.findViewById(R.id.search_box_food)).setText("almonds");
        screen.findViewById(R.id.btn_food_search).performClick(); // also posts the text as a form; its answer is only logged
        ListView list = results(screen);
        list.performItemClick(null, 0, 0);
        // At 1.5 servings the log must hold 246 kcal and 9 g of protein for the almonds.
        Activity addFood = logInAddFood(started(screen, AddFood.class), "1.5");
        FoodAddedEntity almonds = logged("Almonds");
        // Type "1" is the meal given to search(1).
        assertEquals("1", almonds.getType());
        assertEquals("246", almonds.getCalories());
        assertEquals(9f, Float.parseFloat(almonds.getNutrition().getProtein()), 0.01f);
        // After logging, AddFood must go on to the diary.
        started(addFood, CaloriesTrackerMain.class);
    }

    @Test
    public void aLoggedFoodKeepsItsVitaminsAndMinerals() throws Exception {
        FoodSearchNew screen = search(1);
        ((EditText) screen.findViewById(R.id.search_box_food)).setText("orange");
        screen.findViewById(R.id.btn_food_search).performClick();
        results(screen).performItemClick(null, 0, 0);
        // Two servings; the vitamin and mineral values asserted below are what is stored for that
        // quantity.
        logInAddFood(started(screen, AddFood.class), "2");
        FoodAddedEntity.FoodNutrition orange = logged("Orange").getNutrition();
        assertEquals(590f, Float.parseFloat(orange.getVitamineA()), 0.01f);
        assertEquals(140f, Float.parseFloat(orange.getVitamineC()), 0.01f);
        assertEquals(104f, Float.parseFloat(orange.getCalcium()), 0.01f);
        assertEquals(474f, Float.parseFloat(orange.getPotassium()), 0.01f);
    }

    @Test
    public void aTrackerFoodTakesTheMealPickedBeforeItsDetailArrives() throws Exception {
        // The static option and food detail are set before create, so AddFood has them from its
        // first lifecycle call.
        AddFood.clickedOption = FoodSearchNew.SecondaryOption.Mevo;
        AddFood.foodDetail = new com.telvevel.mevo.model.FoodDetail();
        AddFood.foodDetail.setFoodName("Orange");
        AddFood.foodDetail.setFoodId("1003");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), AddFood.class).putExtra("from", "FoodSearchNewTracker");
        // Only create runs here, so the looper has not delivered the food's detail when the meal
        // prompt is answered.
        org.robolectric.android.controller.ActivityController<AddFood> controller = Robolectric.buildActivity(AddFood.class, in).create();
        AddFood screen = controller.get();
        // the meal prompt, found without running the looper, so the detail has not arrived
        Intent ask = shadowOf(screen).getNextStartedActivity();
        // Other activities started during create are skipped until the AddRecipePrompt intent
        // comes up.
        while (!ask.getComponent().getClassName().equals(com.telvevel.mevo.recipies.AddRecipePrompt.class.getName())) {
            ask = shadowOf(screen).getNextStartedActivity();
        }
        // The meal is answered as 3, and the entry must later carry type "3" even though the
        // detail arrived after the choice.
        shadowOf(screen).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra("mealtype", 3));
        // The rest of the lifecycle runs only after the meal result; the test then waits for
        // foodResponse.
        controller.start().resume().visible();
        assertTrue(TestEnv.idleUntil(() -> screen.foodResponse != null, 20000));
        screen.findViewById(R.id.logfood).performClick();
        assertEquals("3", logged("Orange").getType());
    }

    @Test
    public void logFoodOnATrackerScreenWithNoFoodLogsNothing() throws Exception {
        // No static food detail is set here, since setup cleared it, so the tracker screen has no
        // food to log.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), AddFood.class).putExtra("from", "FoodSearchNewTracker");
        AddFood screen = Robolectric.buildActivity(AddFood.class, in).setup().get();
        Intent ask = started(screen, com.telvevel.mevo.recipies.AddRecipePrompt.class);
        shadowOf(screen).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra("mealtype", 3));
        screen.findViewById(R.id.logfood).performClick();
        // The screen stays open and nothing is written to the log.
        assertFalse(screen.isFinishing());
        assertTrue(new FatToFitDB(RuntimeEnvironment.getApplication()).getAllFoodAdded().isEmpty());
    }

    @Test
    public void anUnreadableJuiceItemReplyIsFetchedAgainOnTheNextOpening() throws Exception {
        // The first screen is handed an HTML body as its "JuiceItem" reply; a second opening must
        // still fill its list.
        Robolectric.buildActivity(JuiceActivity.class).setup().get().onServerResponseSuccess("JuiceItem", "<html>busy</html>");
        JuiceActivity again = Robolectric.buildActivity(JuiceActivity.class).setup().get();
        ListView items = (ListView) again.findViewById(R.id.lv_juiceItems);
        assertTrue(TestEnv.idleUntil(() -> items.getAdapter() != null && items.getAdapter().getCount() > 0, 20000));
    }

    @Test
    public void voiceSearchFillsTheSearch() throws Exception {
        FoodSearchNew screen = search(3);
        // the empty search box's mic
        screen.findViewById(R.id.btn_food_cancel).performClick();
        Intent speech = shadowOf(screen).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
        ArrayList<String> said = new ArrayList<>();
        said.add("banana");
        // The spoken word is fed back as the recognizer's result, which fills the search box and
        // runs the search.
        shadowOf(screen).receiveResult(speech, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, said));
        assertEquals("banana", ((EditText) screen.findViewById(R.id.search_box_food)).getText().toString());
        ListView list = results(screen);
        assertEquals("Banana", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txt_foodName)).getText().toString());
    }

    @Test
    public void scanBarcodeOpensTheProductAndLogsIt() throws Exception {
        FoodSearchNew screen = search(5);
        shadowOf(screen).clickMenuItem(R.id.scanner_mode);
        Intent scan = null;
        // The SCAN intent may come after other intents or later, so the loop advances the looper
        // in 100 ms steps for up to 20 seconds and drains every started intent until one has the
        // ZXing SCAN action.
        for (long end = System.currentTimeMillis() + 20000; scan == null && System.currentTimeMillis() < end; ) {
            TestEnv.idleUntil(() -> false, 100);
            for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
                if ("com.google.zxing.client.android.SCAN".equals(next.getAction())) {
                    scan = next;
                }
            }
        }
        assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
        // The scan result comes back in EAN_13 format; the product it opens must be logged as
        // "Skimmed milk".
        shadowOf(screen).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "8901000000172").putExtra("SCAN_RESULT_FORMAT", "EAN_13"));
        // null keeps AddFood's default servings.
        logInAddFood(started(screen, AddFood.class), null);
        // Type "5" is the meal given to search(5).
        assertEquals("5", logged("Skimmed milk").getType());
    }

    @Test
    public void quickAddLogsASuggestionToTheChosenMeal() throws Exception {
        FoodSearchNew screen = search(7);
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) screen.findViewById(R.id.viewpager);
        // Page 1 of the pager holds the quick-add suggestion grid.
        pager.setCurrentItem(1);
        android.support.v7.widget.RecyclerView grid = (android.support.v7.widget.RecyclerView) screen.findViewById(R.id.rvGridItem);
        assertTrue(TestEnv.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0, 20000));
        // A RecyclerView binds no view holders until measured and laid out, so the holder for
        // position 0 would be null without this 1080 by 1920 layout.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.topLayout).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        // Only when the first started intent is WaterCheatingPrompt is another intent read;
        // otherwise the first must already be the diary.
        if (next.getComponent().getClassName().equals(com.fenririx.water.WaterCheatingPrompt.class.getName())) {
            // the suggestion's message first; OK goes on with the log
            shadowOf(screen).receiveResult(next, Activity.RESULT_OK, new Intent());
            next = shadowOf(screen).getNextStartedActivity();
        }
        assertEquals(CaloriesTrackerMain.class.getName(), next.getComponent().getClassName());
        assertEquals("7", logged("Apple").getType());
        // The apple's logged saturated fat must be 0.1.
        keepsFats(logged("Apple"), 0.1f);
    }

    @Test
    public void popularCategoryListsItsFoods() throws Exception {
        FoodSearchNew screen = search(1);
        ((android.support.v4.view.ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Page 2 holds the popular categories; layout3 is the tile expected to open "Fruits".
        assertTrue(TestEnv.idleUntil(() -> screen.findViewById(R.id.layout3) != null, 20000));
        screen.findViewById(R.id.layout3).performClick();
        Intent list = started(screen, FoodList.class);
        assertEquals("Fruits", list.getStringExtra("tagtype"));
        FoodList fruits = Robolectric.buildActivity(FoodList.class, list).setup().get();
        ListView rows = (ListView) fruits.findViewById(R.id.lv_foodlist);
        // The Fruits list must hold exactly three foods.
        assertTrue(TestEnv.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3, 20000));
        // tick the first fruit and log it to the search's meal
        View first = rows.getAdapter().getView(0, null, rows);
        first.findViewById(R.id.tick).performClick();
        fruits.findViewById(R.id.tv_logtodiary).performClick();
        started(fruits, CaloriesTrackerMain.class);
        // The name is read from the ticked row itself, so no fixed fruit name is assumed; type "1"
        // follows search(1).
        assertEquals("1", logged(((TextView) first.findViewById(R.id.txt_foodName)).getText().toString()).getType());
        keepsFats(logged(((TextView) first.findViewById(R.id.txt_foodName)).getText().toString()), 0.1f);
    }

    @Test
    public void searchingAFoodGroupWidensAgainAsLettersAreDeleted() throws Exception {
        // GroupData is opened directly with group "1" titled "Fruits".
        Intent in = new Intent(RuntimeEnvironment.getApplication(), GroupData.class).putExtra("groupId", "1").putExtra("title", "Fruits");
        GroupData fruits = Robolectric.buildActivity(GroupData.class, in).setup().get();
        ListView rows = (ListView) fruits.findViewById(R.id.listView);
        assertTrue(TestEnv.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3, 20000));
        EditText search = (EditText) fruits.findViewById(R.id.edit_recipeName);
        // Apple, Banana, Orange: each search runs over the whole group
        for (String[] typed : new String[][] {{"apple", "1"}, {"a", "3"}, {"kiwi", "0"}, {"an", "2"}}) {
            // Each pair is a query and its expected count; "kiwi" gives 0, then "an" must still
            // find Banana and Orange, so a narrowed result does not limit the next search.
            search.setText(typed[0]);
            // The query is the failure message, naming the step that failed; each count gets 5
            // seconds.
            assertTrue(typed[0], TestEnv.idleUntil(() -> rows.getAdapter().getCount() == Integer.parseInt(typed[1]), 5000));
        }
    }

    /**
     * Fills the custom-food form with a name, a serving of 1 "bar" and the given calories, taps
     * done, and returns the form so callers can check whether it finished.
     */
    private static CustomFoodInfo createFood(int meal, String name, String calories) throws Exception {
        FoodSearchNew screen = search(meal);
        // The create-food row on the meal's search screen opens CustomFoodInfo.
        screen.findViewById(R.id.rl_createFood).performClick();
        CustomFoodInfo form = Robolectric.buildActivity(CustomFoodInfo.class, started(screen, CustomFoodInfo.class)).setup().get();
        ((EditText) form.findViewById(R.id.et_create_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_create_size)).setText("1");
        ((EditText) form.findViewById(R.id.et_create_size_unit)).setText("bar");
        ((EditText) form.findViewById(R.id.et_create_calorie)).setText(calories);
        form.findViewById(R.id.tv_food_done).performClick();
        return form;
    }

    @Test
    public void backingOutOfTheMealPickerOfAPopularListLogsNothing() throws Exception {
        // the home "Add food" card names no meal, so logging asks for one
        FoodSearchNew screen = Robolectric.buildActivity(FoodSearchNew.class, new Intent(RuntimeEnvironment.getApplication(),
                FoodSearchNew.class).putExtra("from", "dashboard")).setup().get();
        ((android.support.v4.view.ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(2);
        // With "from" set to "dashboard" and no "foodType", the search knows no meal.
        assertTrue(TestEnv.idleUntil(() -> screen.findViewById(R.id.layout3) != null, 20000));
        screen.findViewById(R.id.layout3).performClick();
        FoodList fruits = Robolectric.buildActivity(FoodList.class, started(screen, FoodList.class)).setup().get();
        ListView rows = (ListView) fruits.findViewById(R.id.lv_foodlist);
        assertTrue(TestEnv.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3, 20000));
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.tick).performClick();
        fruits.findViewById(R.id.tv_logtodiary).performClick();
        // With no meal known, logging the ticked fruit opens AddRecipePrompt to pick one.
        Intent ask = started(fruits, com.telvevel.mevo.recipies.AddRecipePrompt.class);
        // Cancelling with a null result data must leave the food log empty.
        shadowOf(fruits).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertTrue(new FatToFitDB(RuntimeEnvironment.getApplication()).getAllFoodAdded().isEmpty());
    }

    @Test
    public void createACustomFoodAndLogIt() throws Exception {
        // A finished form means the food was accepted and logged straight to meal 3.
        assertTrue(createFood(3, "Granola bar", "180").isFinishing());
        FoodAddedEntity bar = logged("Granola bar");
        assertEquals("3", bar.getType());
        assertEquals("180", bar.getCalories());
        assertEquals("bar", bar.getServing_size_unit());
    }

    @Test
    public void aCustomFoodWithALoneDecimalPointForCaloriesIsNotSaved() throws Exception {
        // "." is not a number, so the form stays open and nothing is stored.
        assertFalse(createFood(3, "Granola bar", ".").isFinishing());
        assertTrue(new FatToFitDB(RuntimeEnvironment.getApplication()).getAllFoodAdded().isEmpty());
    }

    @Test
    public void reLogARecentFood() throws Exception {
        // a banana logged yesterday from the popular list (those logs keep the food's id)
        FoodAddedEntity yesterday = new FoodAddedEntity("Banana", "105", "1", System.currentTimeMillis() / 1000 - 86400);
        // The food id lets the recent entry carry the banana's identity, as a popular-list log
        // would.
        yesterday.setFooduniqueId("1002");
        yesterday.setServing_size("1");
        yesterday.setServing_size_unit("medium");
        new FatToFitDB(RuntimeEnvironment.getApplication()).inserFoodAdded(yesterday, false, false, "test");
        FoodSearchNew screen = search(5);
        // the Recent tab, first page
        assertTrue(TestEnv.idleUntil(() -> screen.recentFragment.search_listView.getAdapter() != null
                && screen.recentFragment.search_listView.getAdapter().getCount() == 1, 20000));
        // The recent row must open AddFood with the whole logged entity as the "objString" extra.
        screen.recentFragment.search_listView.performItemClick(null, 0, 0);
        Intent addFood = started(screen, AddFood.class);
        assertEquals("Banana", ((FoodAddedEntity) addFood.getSerializableExtra("objString")).getName());
        // Logging at the default servings adds a second Banana entry rather than changing
        // yesterday's.
        Robolectric.buildActivity(AddFood.class, addFood).setup().get().findViewById(R.id.logfood).performClick();
        // Counts every entry named Banana across all days: yesterday's plus the new one makes 2.
        int times = 0;
        for (FoodAddedEntity food : new FatToFitDB(RuntimeEnvironment.getApplication()).getAllFoodAdded()) {
            times += food.getName().equals("Banana") ? 1 : 0;
        }
        assertEquals(2, times);
    }

    /** Types a search and ticks the first result once its name is shown. */
    private static void tickFirst(FoodSearchNew screen, String query, String name) throws Exception {
        ((EditText) screen.findViewById(R.id.search_box_food)).setText(query);
        ListView list = (ListView) screen.findViewById(R.id.food_searchList);
        // The wait also checks the first row's name, so the tick lands only once the list shows
        // this query's results.
        assertTrue(TestEnv.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0
                && name.equals(((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txt_foodName)).getText().toString()), 20000));
        // The tick is clicked on a row built by getView, not the one on screen; the item count of
        // "2" below shows both ticks were recorded.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tick).performClick();
    }

    @Test
    public void tickSeveralFoodsAndLogThemInOneGo() throws Exception {
        // The expected log time is the chosen day, 12 hours back, at the time of day of this same
        // now, checked with a tolerance of 180.
        long now = System.currentTimeMillis();
        CaloriesTrackerMain.dateValue = now - 12 * 3600000L;   // the chosen day's time is in the other half of the day
        FoodSearchNew screen = search(3);
        tickFirst(screen, "apple", "Apple");
        tickFirst(screen, "banana", "Banana");
        assertEquals("2", ((TextView) screen.findViewById(R.id.tv_itemCount)).getText().toString());
        screen.findViewById(R.id.tv_logtodiary).performClick();
        started(screen, CaloriesTrackerMain.class);
        assertEquals("3", logged("Apple").getType());
        assertEquals("3", logged("Banana").getType());
        keepsFats(logged("Apple"), 0.1f);
        // foods logged to an earlier day take the time of day now
        assertEquals(TestEnv.onDayAtTimeOf(now - 12 * 3600000L, now), logged("Apple").getDate(), 180);
    }

    @Test
    public void saveTickedFoodsAsAMyMealAndLogIt() throws Exception {
        FoodSearchNew screen = search(1);
        ((android.support.v4.view.ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(3);
        // Page 3 is My Meals; the create-meal button makes the next ticks the meal's ingredients.
        screen.findViewById(R.id.ln_createMeal).performClick();
        tickFirst(screen, "apple", "Apple");
        tickFirst(screen, "banana", "Banana");
        // Logging asks for a name through TwoButtonDialog; answering "Fruit bowl" saves a meal
        // with both foods as ingredients.
        screen.findViewById(R.id.tv_logtodiary).performClick();
        Intent name = started(screen, com.telvevel.mevo.challenges.TwoButtonDialog.class);
        shadowOf(screen).receiveResult(name, Activity.RESULT_OK, new Intent().putExtra("name", "Fruit bowl"));
        ArrayList<com.telvevel.mevo.model.JuicerEntity> meals = new com.telvevel.mevo.dao.JuicerDaoImpl(screen)
                .getAllRecentData(com.telvevel.mevo.dao.MealJuiceType.TYPE_MEAL);
        // The first meal returned is taken as the new one.
        assertEquals("Fruit bowl", meals.get(0).getJuiceName());
        assertEquals(2, meals.get(0).getIngredientList().size());

        // the meal is in the My Meals tab: tick it and log it
        ListView myMeals = (ListView) screen.mymealFragment.getView().findViewById(R.id.food_searchList);
        // The My Meals tab must then list just this meal.
        assertTrue(TestEnv.idleUntil(() -> myMeals.getAdapter() != null && myMeals.getAdapter().getCount() == 1, 20000));
        myMeals.getAdapter().getView(0, null, myMeals).findViewById(R.id.tick).performClick();
        screen.findViewById(R.id.tv_logtodiary).performClick();
        started(screen, CaloriesTrackerMain.class);
        assertEquals("1", logged("Fruit bowl").getType());
        // The meal is logged as one "Fruit bowl" entry of 200 kcal, with 0.2 g saturated fat as
        // the meal's total.
        assertEquals(200f, Float.parseFloat(logged("Fruit bowl").getCalories()), 0.01f);
        keepsFats(logged("Fruit bowl"), 0.2f);
    }

    @Test
    public void longPressDeletesAMyMeal() throws Exception {
        // Inserted straight through JuicerDaoImpl with type "mymeal" and no ingredients, so the My
        // Meals tab has one row.
        com.telvevel.mevo.model.JuicerEntity bowl = new com.telvevel.mevo.model.JuicerEntity();
        bowl.setJuiceName("Fruit bowl");
        bowl.setType("mymeal");
        bowl.setDate(System.currentTimeMillis() / 1000);
        bowl.setIngredientList(new ArrayList<>());
        com.telvevel.mevo.dao.JuicerDaoImpl meals = new com.telvevel.mevo.dao.JuicerDaoImpl(RuntimeEnvironment.getApplication());
        assertTrue(meals.insertJuice(bowl, true) > 0);
        FoodSearchNew screen = search(1);
        ListView myMeals = (ListView) screen.mymealFragment.getView().findViewById(R.id.food_searchList);
        assertTrue(TestEnv.idleUntil(() -> myMeals.getAdapter() != null && myMeals.getAdapter().getCount() == 1, 20000));
        // A long press on the row's main layout starts DeleteMove.
        myMeals.getAdapter().getView(0, null, myMeals).findViewById(R.id.mainLayout).performLongClick();
        Intent ask = started(screen, DeleteMove.class);
        DeleteMove delete = Robolectric.buildActivity(DeleteMove.class, ask).setup().get();
        delete.findViewById(R.id.tv_delete).performClick();
        assertTrue(meals.getAllRecentData(com.telvevel.mevo.dao.MealJuiceType.TYPE_MEAL).isEmpty());
        // DeleteMove's own result code is passed back to the search screen, whose My Meals list
        // must then be empty.
        shadowOf(screen).receiveResult(ask, shadowOf(delete).getResultCode(), null);
        assertEquals(0, myMeals.getAdapter().getCount());
    }

    @Test
    public void addOwnFoodSendsAFreeUserToPremium() throws Exception {
        FoodSearchNew screen = search(1);
        // For the free user signed in here, the plus menu item opens PremiumStar with
        // "receipePurchase_module" set to "17".
        shadowOf(screen).clickMenuItem(R.id.plus_mode);
        assertEquals("17", started(screen, com.telvevel.mevo.recipies.PremiumStar.class).getStringExtra("receipePurchase_module"));
    }
}
