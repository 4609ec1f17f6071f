/*
 * Round-trips entries through the app's DAO classes under Robolectric. Each test builds a model
 * object, writes it through its store, reads it back by id, by day or by range, and compares
 * fields. All tests share one application context and the fixed DAY value, which the code uses as
 * seconds: windows such as DAY to DAY + 86399 and offsets in hours are built from it. Upload
 * checks go through the queued helper, which must run after the write it looks for. Other tests
 * cover same-day replacement, quoted recipe JSON, per-recipe ingredient counts and clearing app
 * data.
 */
package com.telvevel.mevo.dao;

import android.content.Context;

import com.fenririx.appdb.FatToFitDB;
import com.telvevel.mevo.model.AppSyncEntity;
import com.telvevel.mevo.model.AutoStepsEntity;
import com.telvevel.mevo.model.CaloriesTrackerEntity;
import com.telvevel.mevo.model.CoffeeEntity;
import com.telvevel.mevo.model.ComparePhotosEntity;
import com.telvevel.mevo.model.ExerciseDetail;
import com.telvevel.mevo.model.FoodAddedEntity;
import com.telvevel.mevo.model.FoodDetail;
import com.telvevel.mevo.model.FoodSuggestionEntity;
import com.telvevel.mevo.model.GreenEntity;
import com.telvevel.mevo.model.JuicerEntity;
import com.telvevel.mevo.model.LocationEntity;
import com.telvevel.mevo.model.MyFoodEntity;
import com.telvevel.mevo.model.PedoLogsEntity;
import com.telvevel.mevo.model.RecipeDetailEntity;
import com.telvevel.mevo.model.RecipeStuffEntity;
import com.telvevel.mevo.model.RecipieEntity;
import com.telvevel.mevo.model.SleepEntity;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.model.WaterLogsEntity;
import com.telvevel.mevo.model.WeightTrackerDetail;
import com.telvevel.mevo.remindertracker.ReminderBean;
import com.telvevel.mevo.sync.AppSyncImpl;
import com.google.gson.Gson;
import com.telvevel.mevo.TestEnv;
import com.fenririx.server.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What each tracker's store writes to SQLite comes back when read, and the tracker's change is queued for upload. */
@RunWith(RobolectricTestRunner.class)
public class DaoStoreTest {

    @Before
    public void freshProcess() {
        // Runs before every test so rows written by one test do not show up in another test's
        // reads, counts or sync queue.
        TestEnv.freshProcess();
    }

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Every day key below is built from this one value: string dates use "" + DAY, and ranges use
     * it as both start and end or add 86399 for the end of the day.
     */
    private static final long DAY = 1709577000L;

    /** The stores queue their upload row half a second after the write, on the main looper. */
    private AppSyncEntity queued(int module, long localId) {
        // Idling two seconds of main-looper time runs the delayed posts that add the sync rows;
        // without it getAllDataToSync would not yet hold the row for this write.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Only rows for the given module are scanned, and the first one whose local id matches the
        // DAO's returned id is taken.
        for (AppSyncEntity row : new AppSyncImpl(context).getAllDataToSync(module)) {
            if (row.getLocalId() == localId) {
                return row;
            }
        }
        // A null return lets callers assert != null; callers that read getOperationType directly
        // fail with a NullPointerException instead when no row was queued.
        return null;
    }

    @Test
    public void drinksAreKeptPerDayAndQueued() {
        // WaterEntity is an inner class, so Java needs an enclosing WaterLogsEntity instance to
        // construct it. Water, tea and coffee dates are stored as strings.
        WaterLogsEntity.WaterEntity water = new WaterLogsEntity().new WaterEntity("750", "" + DAY);
        water.setGlassNumber(3);
        water.setGlassVolume("250");
        water.setEmail("drinker@example.com");
        WaterDaoImpl waterDao = new WaterDaoImpl(context);
        long waterId = waterDao.insertWater(water, true);
        // isWaterExist is looked up by the numeric day and is expected to return the row id that
        // insertWater gave back.
        assertEquals(waterId, waterDao.isWaterExist(DAY));
        assertEquals("750", waterDao.getWaterDetailByDate(DAY).getWaterVolume());
        assertEquals(3, waterDao.getWaterDetail(waterId).getGlassNumber());
        assertEquals("drinker@example.com", waterDao.getWaterDetail(waterId).getEmail());
        // A first write of the day is expected to queue operation type 1; compare the body-stats
        // case below, where a replacing write leaves 3.
        assertEquals(1, queued(15, waterId).getOperationType());

        GreenEntity tea = new GreenEntity();
        tea.setDate("" + DAY);
        tea.setGreenTeaVolume("300");
        tea.setCupNumber(2);
        GreenTeaDaoImpl teaDao = new GreenTeaDaoImpl(context);
        long teaId = teaDao.insertGreen(tea, true);
        assertEquals("300", teaDao.getGreenDetailByDate(DAY).getGreenTeaVolume());
        assertEquals(2, teaDao.getGreenDetail(teaId).getCupNumber());
        // Tea is queued under its own module number, 19, separate from water's 15.
        assertTrue(queued(19, teaId) != null);

        CoffeeEntity coffee = new CoffeeEntity();
        coffee.setDate("" + DAY);
        coffee.setGreenTeaVolume("200");
        CoffeeDaoImpl coffeeDao = new CoffeeDaoImpl(context);
        // The coffee volume is set and read through the same setter/getter pair the tea entity
        // uses.
        long coffeeId = coffeeDao.insertCoffee(coffee, true);
        assertEquals("200", coffeeDao.getCoffeeDetail(coffeeId).getGreenTeaVolume());
        assertTrue(queued(21, coffeeId) != null);
    }

    @Test
    public void foodIsLoggedWithItsCaloriesAndNutrition() {
        FatToFitDB foodDb = new FatToFitDB(context);
        FoodAddedEntity food = new FoodAddedEntity("Oats", "152.7", "1", DAY + 3600);
        food.setServing_size("1");
        food.setServing_size_unit("bowl");
        FoodAddedEntity.FoodNutrition nutrition = food.new FoodNutrition();
        nutrition.setProtein("5.3");
        food.setNutrition(nutrition);
        // The food is timed one hour after DAY, so it lies inside the DAY to DAY + 86399 window
        // read below.
        long id = foodDb.inserFoodAdded(food, true, false, "test");

        ArrayList<FoodAddedEntity> day = foodDb.getFoodAdded(new long[]{DAY, DAY + 86399}, 0);
        assertEquals(1, day.size());
        assertEquals("Oats", day.get(0).getName());
        // The stored "152.7" comes back as "152": only the integer part of the calorie value is
        // kept.
        assertEquals("152", day.get(0).getCalories());
        assertEquals("5.3", day.get(0).getNutrition().getProtein());
        // The day's total is summed from the kept integer values, so the single 152.7 entry gives
        // 152.
        assertEquals(152, foodDb.getTotalCaloriesConsumed(new long[]{DAY, DAY + 86399}));
        assertTrue(queued(11, id) != null);
        // The food's calories also reach the calorie tracker, linked to the food row.
        ArrayList<CaloriesTrackerEntity> calories = new CaloriesTrackerImpl(context).getCaloriesList(new long[]{DAY, DAY + 86399});
        assertEquals(1, calories.size());
        // A food logged at DAY + 3600 is expected under the "breakfast" module, and its parent id
        // is the food row id returned by inserFoodAdded.
        assertEquals("breakfast", calories.get(0).getModuleName());
        assertEquals(id, calories.get(0).getParentDBId());
    }

    @Test
    public void exerciseSleepStepsAndStatsComeBack() {
        ExerciseDetail exercise = new ExerciseDetail();
        exercise.setExerName("Cycling");
        exercise.setCalories("240");
        exercise.setDuration(30);
        exercise.setDate(DAY);
        ExerciseDaoImpl exerciseDao = new ExerciseDaoImpl(context);
        long exerciseId = exerciseDao.insertExerciseAddedDetail(exercise, true);
        assertEquals("Cycling", exerciseDao.getExerciseAdded(exerciseId).getExerName());
        assertEquals(30, exerciseDao.getExerciseAdded(exerciseId).getDuration());
        assertTrue(queued(12, exerciseId) != null);

        SleepEntity sleep = new SleepEntity();
        sleep.setDate(DAY);
        sleep.setSleepTime(DAY - 3 * 3600);
        sleep.setWakeTime(DAY + 4 * 3600 + 30 * 60);
        SleepEasyImpl sleepDao = new SleepEasyImpl(context);
        long sleepId = sleepDao.insertSleep(sleep, true);
        // Sleep runs from DAY - 3 h to DAY + 4 h 30 min, so the duration string is 3 h + 4 h 30
        // min = "07:30".
        assertEquals("07:30", sleepDao.getSleepingHistory(sleepId).getDuration());
        assertTrue(queued(22, sleepId) != null);

        AutoStepsEntity.AutoEntity steps = new AutoStepsEntity().new AutoEntity();
        steps.setDate("" + DAY);
        steps.setAutoStepsNumber(6400);
        AutoStepsImpl stepsDao = new AutoStepsImpl(context);
        long stepsId = stepsDao.insertAutoSteps(steps, false);
        // isAutoStepsExist takes the numeric day while the step row stored the same day as a
        // string; both must name the same row.
        assertEquals(stepsId, stepsDao.isAutoStepsExist(DAY));
        assertEquals(6400, stepsDao.getAutoStepsDetail(stepsId).getAutoStepsNumber());

        BodyStatsEntity stats = new BodyStatsEntity();
        stats.setDate(DAY);
        stats.setStats("[{\"name\":\"waist\",\"value\":\"32\",\"unit\":\"inches\"}]");
        BodyStatsImpl statsDao = new BodyStatsImpl(context);
        long statsId = statsDao.insertBodyStats(stats, false);
        // The stats are kept as an opaque JSON string and compared as text, not parsed.
        assertEquals(stats.getStats(), statsDao.getBodyStatsDetail(statsId).getStats());
        // One entry a day: a second write on the same day replaces the first.
        stats.setStats("[]");
        // The second write on the same DAY returns the first row's id instead of a new one.
        assertEquals(statsId, statsDao.insertBodyStats(stats, false));
        assertEquals("[]", statsDao.getBodyStatsDetail(statsId).getStats());
        // After the replacing write the queued row for module 8 holds operation type 3.
        assertEquals(3, queued(8, statsId).getOperationType());
    }

    @Test
    public void mealsRecipesAndShoppingListAreKept() {
        FoodSuggestionEntity apple = new FoodSuggestionEntity();
        apple.setId(7);
        apple.setFood("Apple");
        apple.setCalories("52");
        JuicerEntity juice = new JuicerEntity();
        juice.setJuiceName("Morning");
        juice.setType("juice");
        // Collections.singletonList gives an immutable List; wrapping it yields a modifiable
        // ArrayList.
        juice.setIngredientList(new ArrayList<>(Collections.singletonList(apple)));
        JuicerDaoImpl juiceDao = new JuicerDaoImpl(context);
        long juiceId = juiceDao.insertJuice(juice, false);
        JuicerEntity back = juiceDao.getJuiceByID(juiceId);
        assertEquals("Morning", back.getJuiceName());
        // The ingredient list survives the round trip, so the food name is read back from the
        // first stored ingredient.
        assertEquals("Apple", back.getIngredientList().get(0).getFood());

        RecipieEntity card = new RecipieEntity();
        card.setId(41);
        card.setRecipesName("Dal");
        RecipeStuffEntity recipe = new RecipeStuffEntity();
        recipe.setMainRecipe(card);
        recipe.setRecipeDetail("{\"id\":41}");
        RecipeDaoImpl recipeDao = new RecipeDaoImpl(context);
        recipeDao.insertRecipe(recipe, false);
        // getRecipe is keyed by the card's id, 41, not by a row id returned from insertRecipe,
        // which the test ignores.
        assertEquals("Dal", recipeDao.getRecipe(41).getMainRecipe().getRecipesName());

        // Gson fills only id and name here; id 41 is what ties the ingredient rows below to this
        // recipe.
        RecipeDetailEntity detail = new Gson().fromJson("{\"id\":41,\"name\":\"Dal\"}", RecipeDetailEntity.class);
        ShoppingDaoImpl shopping = new ShoppingDaoImpl(context);
        shopping.insertIngredients("1 cup lentils", detail, "thumb.png");
        assertTrue(shopping.isIngredientExist(41, "1 cup lentils"));
        // The existence check matches the exact ingredient text, so "salt" for the same recipe is
        // absent.
        assertFalse(shopping.isIngredientExist(41, "salt"));
        assertEquals(1, shopping.getRecipeIngredientsCount(41));

        MyFoodEntity foodie = new MyFoodEntity();
        foodie.setImgView("plate.png");
        foodie.setText("Lunch");
        new FoodieDaoImpl(context).insertFoodieLog(foodie);
        // A fresh FoodieDaoImpl reads the log, so the value comes from the database and not from
        // the writing instance.
        assertEquals("Lunch", new FoodieDaoImpl(context).getAllFood().get(0).getText());

        FoodDetail searched = new FoodDetail();
        searched.setFoodId("f9");
        searched.setFoodName("Brown rice");
        FoodLocalDBImpl foodLocal = new FoodLocalDBImpl(context);
        foodLocal.insertAPIFoodSearch(searched);
        // Searching "rice" finds "Brown rice", so the lookup matches part of the stored food name.
        assertEquals("f9", foodLocal.getAPIFoodSearch("rice").get(0).getFoodId());

        LocationEntity point = new LocationEntity();
        point.setLatitude(12.97);
        point.setLongitude(77.59);
        LocationStorageImp locations = new LocationStorageImp(context);
        locations.insertLocation(point);
        // Doubles are compared with a 1e-9 tolerance because exact equality on stored coordinates
        // can fail on rounding.
        assertEquals(77.59, locations.getAllLocation().get(0).getLongitude(), 1e-9);
    }

    @Test
    public void weightStepsUserAndRemindersComeBack() {
        WeightTrackerDetail weight = new WeightTrackerDetail();
        weight.setWeightDate(DAY);
        weight.setWeightCount(72);
        WeightTrackerImpl weights = new WeightTrackerImpl(context);
        weights.insertWeightDetail(weight);
        weight.setWeightCount(71);
        weights.insertWeightDetail(weight);
        // The second insert on the same date replaces the first, so the DAY to DAY range holds one
        // row with the later count.
        assertEquals(1, weights.getAllWeight(new long[]{DAY, DAY}).size());
        assertEquals(71, weights.getAllWeight(new long[]{DAY, DAY}).get(0).getWeightCount());

        ComparePhotosEntity photo = new ComparePhotosEntity();
        photo.setImage("/photos/1.png");
        photo.setDate(DAY);
        photo.setDayDate(DAY);
        photo.setWeight(71);
        new WtDaoImpl(context).insertWtLog(photo);
        // Photos come back grouped: the first weight-tracker entry carries a photo list whose
        // first image is the one written.
        assertEquals("/photos/1.png", new WtDaoImpl(context).getAllWeightTracker().get(0).getPhotoList().get(0).getImage());

        PedoLogsEntity.PedoLogsDetail walk = new PedoLogsEntity().new PedoLogsDetail();
        walk.setSteps(2400);
        walk.setStartTime(DAY + 600);
        walk.setStopTime(DAY + 2400);
        walk.setDistance(1.8f);
        PedometerDaoImpl walks = new PedometerDaoImpl(context);
        long walkId = walks.insertPedoLog(walk, false);
        // The row is read back by the id insertPedoLog returned; distance and times are written
        // but only steps are checked.
        assertEquals(2400, walks.getPedometer(walkId).getSteps());

        UserDetailEntity user = UserDetailEntity.getInstance(context);
        user.setName("Asha");
        UserDaoImpl users = new UserDaoImpl(context);
        users.insertUserDetails(user);
        user.setName("changed");
        // Renaming the shared UserDetailEntity after the insert must not change the stored row, so
        // the read still gives "Asha".
        assertEquals("Asha", users.getUserDetail().getName());

        ReminderBean reminder = new ReminderBean();
        reminder.userid = "a@mail.example";
        reminder.remindertitle = "Water";
        reminder.reminderdescription = "Drink a glass";
        reminder.remindermodtype = 2;
        reminder.reminderhour = 9;
        reminder.reminderdays = "1,2,3";
        reminder.remindrstatus = true;
        ReminderDaoImpl reminders = new ReminderDaoImpl(context);
        reminders.insertReminderList(reminder);
        ReminderBean back = reminders.getReminderDetailByModule(2).get(0);
        assertEquals(9, back.reminderhour);
        // Both an int and a boolean field survive the round trip for a reminder looked up by its
        // module type, 2.
        assertTrue(back.remindrstatus);
    }

    @Test
    public void bestRunIsTheLongestAndStepWeeksComeFromTheDates() {
        PedometerDaoImpl walks = new PedometerDaoImpl(context);
        // Two tracked runs with the same stop time are stored so that the summary has to choose
        // between 9.5 and 12.3 km.
        for (float km : new float[]{9.5f, 12.3f}) {
            PedoLogsEntity.PedoLogsDetail run = new PedoLogsEntity().new PedoLogsDetail();
            run.setTrackingType(1);
            run.setDistance(km);
            run.setStopTime(DAY + 3600);
            walks.insertPedoLog(run, false);
        }
        // "Best Run" is expected to pick the larger distance, 12.3 km, not the later-inserted or
        // first row.
        assertEquals(12.3f, walks.getLastSummary("Best Run").getDistance(), 1e-6);
        // Both runs stop in the same week, so the set of week starts holds one value; the stop
        // time is in seconds and is multiplied by 1000 before getInitialTimeWeek.
        assertEquals(Collections.singleton(Utils.getInitialTimeWeek((DAY + 3600) * 1000)), walks.getAllInitialStepWeeks());
    }

    @Test
    public void aSavedRecipeWhoseDetailIsQuotedIsStillListed() {
        RecipieEntity card = new RecipieEntity();
        card.setId(43);
        RecipeStuffEntity recipe = new RecipeStuffEntity();
        recipe.setMainRecipe(card);
        // The detail JSON is wrapped in an extra pair of double quotes, yet getAllRecipesDetail
        // must still parse out the name.
        recipe.setRecipeDetail("\"{\"id\":43,\"name\":\"Poha\"}\"");
        new RecipeDaoImpl(context).insertRecipe(recipe, false);
        assertEquals("Poha", new RecipeDaoImpl(context).getAllRecipesDetail().get(0).getName());
    }

    @Test
    public void aRecipesIngredientCountLeavesOtherRecipesOut() {
        ShoppingDaoImpl shopping = new ShoppingDaoImpl(context);
        shopping.insertIngredients("1 cup lentils", new Gson().fromJson("{\"id\":41,\"name\":\"Dal\"}", RecipeDetailEntity.class), "a.png");
        shopping.insertIngredients("2 eggs", new Gson().fromJson("{\"id\":42,\"name\":\"Omelette\"}", RecipeDetailEntity.class), "b.png");
        // Recipe 42's ingredient is stored too, so a count of 1 for recipe 41 shows the count is
        // filtered by recipe id.
        assertEquals(1, shopping.getRecipeIngredientsCount(41));
    }

    @Test
    public void clearingAppDataOnAnOldInstallEmptiesTheAppFolder() throws Exception {
        // Creates a database file under the TelveVel name so there is app data on disk before the
        // clear.
        android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("TelveVelDB"), null).close();
        java.io.File kept = new java.io.File(context.getFilesDir(), "WeightTracker");
        // An empty file in the files directory stands for data that clearApplicationData is
        // expected to remove.
        new java.io.FileOutputStream(kept).close();
        ((com.fenririx.appservercall.AppController) context).clearApplicationData();
        // The cast works because the test application is an AppController; after the call the file
        // in the files folder must be gone.
        assertFalse(kept.exists());
    }
}
