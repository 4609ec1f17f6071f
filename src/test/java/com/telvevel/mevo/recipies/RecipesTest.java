/*
 * Robolectric tests of the recipe screens, each run while signed in as cook. Detail screens are
 * opened by id with the same extras the recipe list sends. List tests poll the ListView inside the
 * PullToRefreshListView until the server's reply fills its adapter. The form helpers build the
 * child screen a tap started, fill it, tap Add and pass its result back with receiveResult, since
 * the parent never receives it otherwise. Posted recipes are read back from the map that
 * server.StandInServer.shared keeps under "trackerPostedRecipes".
 */
package com.telvevel.mevo.recipies;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telvevel.mevo.R;
import com.telvevel.mevo.TestEnv;
import com.telvevel.mevo.dao.RecipeDaoImpl;
import com.telvevel.mevo.dao.ShoppingDaoImpl;
import com.telvevel.mevo.shoppingList.ShoppingListMain;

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

/** Healthy recipes (More tab, "Recipes"): browse, filter, open, save to favourites, add to the shopping list,
 * post my own recipe, see the saved ones in favourites. */
@RunWith(RobolectricTestRunner.class)
public class RecipesTest {

    @Before
    public void signedIn() throws Exception {
        // Each test starts from a signed-in session, which the recipe requests here need.
        TestEnv.signedIn("cook");
    }

    /**
     * Opens the current detail screen, RecipieDetailNew.
     */
    private static Activity detail(long id) throws Exception {
        return detail(RecipieDetailNew.class, id);
    }

    /** Opens a recipe's detail screen as the recipe list does and waits for its name. */
    private static Activity detail(Class<? extends Activity> type, long id) throws Exception {
        // The id goes in as a long under the key receipe_id, alongside the from and mode extras
        // the screen reads.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("receipe_id", id).putExtra("from", "Mevo").putExtra("mode", "mevo");
        Activity screen = Robolectric.buildActivity(type, in).setup().get();
        TextView name = (TextView) screen.findViewById(R.id.tv_recipe_name);
        // The name is filled only once the recipe has loaded, so a non-empty name shows the screen
        // is ready. A false result from the wait fails the test.
        assertTrue(TestEnv.idleUntil(() -> name.getText().length() > 0, 20000));
        return screen;
    }

    @Test
    public void browseRecipesAndOpenOne() throws Exception {
        Activity recipes = Robolectric.buildActivity(RecipeMainFinal.class).setup().get();
        assertTrue(TestEnv.idleUntil(() -> recipes.findViewById(R.id.gv_recipesVegNon) != null, 20000));
        // The pull-to-refresh widget wraps a plain ListView, and that inner view holds the
        // adapter.
        ListView list = ((PullToRefreshListView) recipes.findViewById(R.id.gv_recipesVegNon)).getRefreshableView();
        assertTrue(TestEnv.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1, 20000));
        // The first data row comes after the header rows, so its position is the header count.
        View tile = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // the tile's clickable rl_category1; the adapter re-ids it with the row's position
        ((android.view.ViewGroup) tile).getChildAt(0).performClick();
        // Waits up to 20000 for the tap to start the detail screen and returns the intent, which
        // carries recipe 101.
        Intent open = TestEnv.started(RecipieDetailNew.class, 20000);
        assertEquals(101L, open.getLongExtra("receipe_id", 0));
        Activity oats = detail(101);
        assertEquals("Vegetable oats upma", ((TextView) oats.findViewById(R.id.tv_recipe_name)).getText().toString());
    }

    @Test
    public void theOldRecipeScreenOpensARecipe() throws Exception {
        Activity soup = detail(RecipieDetail.class, 103);
        TextView name = (TextView) soup.findViewById(R.id.tv_recipe_name);
        assertEquals("Red lentil soup", name.getText().toString());
        assertTrue(name.isShown());
    }

    @Test
    public void searchRecipesShowsTheHitsAloneAndClearingShowsTheListAgain() throws Exception {
        // The controller is kept so the second pass can recreate the activity.
        org.robolectric.android.controller.ActivityController<RecipeMainFinal> screen = Robolectric.buildActivity(RecipeMainFinal.class).setup();
        ListView first = ((PullToRefreshListView) screen.get().findViewById(R.id.gv_recipesVegNon)).getRefreshableView();
        assertTrue(TestEnv.idleUntil(() -> first.getAdapter() != null && first.getAdapter().getCount() >= 6, 20000));
        // The unfiltered count, which the list must get back to after each search is cleared.
        int all = first.getAdapter().getCount();
        for (int pass = 0; pass < 2; pass++) {
            if (pass == 1) {
                screen.recreate();   // as on a rotation: the pager takes its page back from the saved state
            }
            ListView list = ((PullToRefreshListView) screen.get().findViewById(R.id.gv_recipesVegNon)).getRefreshableView();
            assertTrue(TestEnv.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == all, 20000));
            // searchValue is a static field of RecipeMainFinal; the search key action runs the
            // query, which matches exactly one recipe.
            RecipeMainFinal.searchValue.setText("soup");
            RecipeMainFinal.searchValue.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
            assertTrue(TestEnv.idleUntil(() -> list.getAdapter().getCount() == 1, 20000));
            // Clearing the text restores the full list without another press of the search key.
            RecipeMainFinal.searchValue.setText("");
            assertTrue(TestEnv.idleUntil(() -> list.getAdapter().getCount() == all, 20000));
        }
    }

    @Test
    public void clearingTheSearchThenPressingSearchListsEachRecipeOnce() throws Exception {
        Activity recipes = Robolectric.buildActivity(RecipeMainFinal.class).setup().get();
        ListView list = ((PullToRefreshListView) recipes.findViewById(R.id.gv_recipesVegNon)).getRefreshableView();
        assertTrue(TestEnv.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 6, 20000));
        int all = list.getAdapter().getCount();
        // The search text is set and cleared in the same step, so both changes are pending when
        // the search key is pressed.
        RecipeMainFinal.searchValue.setText("soup");
        // the cleared box and the search key each ask for the first page before either reply lands
        RecipeMainFinal.searchValue.setText("");
        RecipeMainFinal.searchValue.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // The wait is expected to time out: the list must never grow past the full count, which it
        // would if both first-page replies were appended.
        assertFalse(TestEnv.idleUntil(() -> list.getAdapter().getCount() > all, 5000));
        assertEquals(all, list.getAdapter().getCount());
    }

    @Test
    public void filterRecipesByCuisine() throws Exception {
        Activity recipes = Robolectric.buildActivity(RecipeMainFinal.class).setup().get();
        ListView list = ((PullToRefreshListView) recipes.findViewById(R.id.gv_recipesVegNon)).getRefreshableView();
        assertTrue(TestEnv.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 6, 20000));
        // The filter button starts FilterPrompt for a result, and the test builds that screen from
        // the started intent.
        recipes.findViewById(R.id.filter).performClick();
        Intent ask = shadowOf(recipes).getNextStartedActivity();
        Activity filter = Robolectric.buildActivity(FilterPrompt.class, ask).setup().get();
        filter.findViewById(R.id.tv_indian).performClick();
        filter.findViewById(R.id.txtProceed).performClick();
        assertTrue(TestEnv.idleUntil(filter::isFinishing, 20000));
        // The filter's result code and data go back to the recipe list as if the prompt had
        // closed.
        shadowOf(recipes).receiveResult(ask, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        // the oats upma and the lentil soup
        assertTrue(TestEnv.idleUntil(() -> list.getAdapter().getCount() == 2, 20000));
    }

    @Test
    public void addRecipeIngredientsToTheShoppingList() throws Exception {
        Activity soup = detail(103);
        // The plus button adds all six of the soup's ingredients to the shopping list.
        soup.findViewById(R.id.tv_recipePlus).performClick();
        assertEquals(6, new ShoppingDaoImpl(soup).getAllIngredientsCount());
        Activity list = Robolectric.buildActivity(ShoppingListMain.class).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.listView);
        // The shopping list groups ingredients by recipe, so the soup is one row.
        assertEquals(1, rows.getAdapter().getCount());
        // a tap on an ingredient takes it off the list; the recipe's bin clears the rest
        View soupRow = rows.getAdapter().getView(0, null, rows);
        ((android.view.ViewGroup) soupRow.findViewById(R.id.ln_ingredientsLayout)).getChildAt(0).findViewById(R.id.rl_shoppingLayout).performClick();
        assertEquals(5, new ShoppingDaoImpl(soup).getAllIngredientsCount());
        // The row is built again so that removeall belongs to a view with the current data.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.removeall).performClick();
        assertEquals(0, new ShoppingDaoImpl(soup).getAllIngredientsCount());
    }

    @Test
    public void shareARecipeLink() throws Exception {
        Activity soup = detail(103);
        soup.findViewById(R.id.iv_share).performClick();
        Intent send = shadowOf(soup).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text ends with the recipe's id as a query parameter.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("recipe=103"));
    }

    @Test
    public void premiumRecipeSendsAFreeUserToPremiumWhereBuyingPassesOnlyOnceTheShopSoldIt() throws Exception {
        Activity recipes = Robolectric.buildActivity(RecipeMainFinal.class).setup().get();
        ListView list = ((PullToRefreshListView) recipes.findViewById(R.id.gv_recipesVegNon)).getRefreshableView();
        assertTrue(TestEnv.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 6, 20000));
        // Scans rows from the first data row until it finds the tile for Banana oat smoothie, then
        // taps it.
        for (int i = list.getHeaderViewsCount(); ; i++) {
            View tile = list.getAdapter().getView(i, null, list);
            if (((TextView) tile.findViewById(R.id.textview1)).getText().toString().equals("Banana oat smoothie")) {
                ((android.view.ViewGroup) tile).getChildAt(0).performClick();
                break;
            }
        }
        Intent premium = TestEnv.started(PremiumStar.class, 20000);
        // The premium screen is told which module asked for it, here the value 17.
        assertEquals("17", premium.getStringExtra("receipePurchase_module"));
        // A user id unique to this run, so no purchase recorded for another run can match it.
        String shopUser = "M-COOK-" + System.nanoTime();
        new com.syrofen.megoauth.AuthorisedPreference(RuntimeEnvironment.getApplication()).setString("mewardid", shopUser);
        PremiumStar star = Robolectric.buildActivity(PremiumStar.class, premium).setup().get();
        star.findViewById(R.id.bottomLayout12).performClick();
        // Before any purchase is recorded for this user, buying fails with the coin message.
        assertTrue(TestEnv.idleUntil(() -> "Unable to purchase, Insufficient Coin".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 20000));
        // only test code marks it bought in the shop; then buying stores the purchase and reports the box to the app server
        java.util.Map<String, java.util.Set<String>> bought = server.StandInServer.shared("shopPurchases", java.util.concurrent.ConcurrentHashMap::new);
        // Records the product code for this user in the shared purchase map that buying checks.
        bought.computeIfAbsent(shopUser, k -> java.util.Collections.synchronizedSet(new java.util.HashSet<>())).add("S2VSJAXIK");
        star.findViewById(R.id.bottomLayout12).performClick();
        com.telvevel.mevo.mego.meward.PurchaseHandler unlock = new com.telvevel.mevo.mego.meward.PurchaseHandler(star, com.telvevel.mevo.mego.meward.PurchaseHandler.PremiumFeature.Recipe);
        // The second buy stores the purchase, and the feature counts as unlocked once that has
        // completed.
        assertTrue(TestEnv.idleUntil(unlock::isFeatureUnlocked, 20000));
    }

    @Test
    public void premiumPromptOnTheFifthVisitCanBeDismissedForGood() throws Exception {
        // Five visits to the recipe list; the fifth starts the premium prompt.
        for (int visit = 0; visit < 5; visit++) {
            Robolectric.buildActivity(RecipeMainFinal.class).setup();
        }
        Activity prompt = Robolectric.buildActivity(RecipesPromptActivity.class, TestEnv.started(RecipesPromptActivity.class, 20000)).setup().get();
        // The message is the second child of the close button's parent.
        TextView message = (TextView) ((android.view.ViewGroup) prompt.findViewById(R.id.btn_cross).getParent()).getChildAt(1);
        // The %1$s placeholder must have been replaced by a value.
        assertFalse(message.getText().toString().contains("%1$s"));
        ((android.widget.CheckBox) prompt.findViewById(R.id.cvDontShow)).setChecked(true);
        prompt.findViewById(R.id.btn_cross).performClick();
        // With the don't-show box ticked, closing the prompt stores the flag that stops it from
        // appearing again.
        assertTrue(new com.fenririx.appdb.AppSharedData(prompt).isRecipeDontShow());
    }

    @Test
    public void saveRecipeToFavourites() throws Exception {
        Activity salad = detail(102);
        // Saving runs in the background, so the test polls the local recipe table until one row
        // appears.
        salad.findViewById(R.id.iv_save).performClick();
        assertTrue(TestEnv.idleUntil(() -> new RecipeDaoImpl(salad).getAllRecipes().size() == 1, 20000));
        assertEquals("Grilled chicken salad", new RecipeDaoImpl(salad).getAllRecipes().get(0).getRecipesName());
    }

    @Test
    public void backOnARecipeAfterSavingAnotherOneSavesItsOwn() throws Exception {
        // Clears the list response held in a static field, so the screen works from the recipe
        // fetched by id.
        RecipiesVeg_Non.responsemain = "";   // opened by id, not from the list
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RecipieDetailNew.class)
                .putExtra("receipe_id", 103L).putExtra("from", "Mevo").putExtra("mode", "mevo");
        org.robolectric.android.controller.ActivityController<RecipieDetailNew> soup = Robolectric.buildActivity(RecipieDetailNew.class, open).setup();
        assertTrue(TestEnv.idleUntil(() -> ((TextView) soup.get().findViewById(R.id.tv_recipe_name)).getText().length() > 0, 20000));
        // Pausing the soup screen puts it behind the second detail screen, as when another recipe
        // is opened on top.
        soup.pause();
        Activity salad = detail(102);   // a second detail screen on top, saved (it closes)
        salad.findViewById(R.id.iv_save).performClick();
        RecipeDaoImpl saved = new RecipeDaoImpl(salad);
        assertTrue(TestEnv.idleUntil(() -> saved.getAllRecipes().size() == 1, 20000));
        // After resuming, the soup screen's own save must store the soup as a second recipe and
        // not repeat the salad.
        soup.resume().get().findViewById(R.id.iv_save).performClick();
        assertTrue(TestEnv.idleUntil(() -> saved.getAllRecipes().size() == 2, 20000));
    }

    @Test
    public void savedRecipesShowInFavourites() throws Exception {
        Activity salad = detail(102);
        salad.findViewById(R.id.iv_save).performClick();
        assertTrue(TestEnv.idleUntil(() -> new RecipeDaoImpl(salad).getAllRecipes().size() == 1, 20000));
        // Favourites is opened from the home screen, whose tabs include the diet plans that its third page reads
        Robolectric.buildActivity(com.fenririx.appdashboard.DashBoardDemo.class).setup();
        assertTrue(TestEnv.idleUntil(() -> com.telvevel.mevo.dietplan.DietPlanActivity.getInstance() != null, 20000));
        Activity favourites = Robolectric.buildActivity(com.telvevel.mevo.favourites.FavouritesActvityNew.class).setup().get();
        ((android.support.v4.view.ViewPager) favourites.findViewById(R.id.viewpager)).setCurrentItem(1);
        ListView saved = ((PullToRefreshListView) favourites.findViewById(R.id.gv_recipesVegNon)).getRefreshableView();
        // Only data rows count, so header and footer rows are subtracted.
        assertTrue(TestEnv.idleUntil(() -> saved.getAdapter() != null && saved.getAdapter().getCount() - saved.getHeaderViewsCount() - saved.getFooterViewsCount() >= 1, 20000));
    }

    /** Opens the form the tap started, lets the test fill it, taps its Add and hands its result back. */
    private static void fillForm(Activity recipe, Class<? extends Activity> form, java.util.function.Consumer<Activity> fill) throws Exception {
        // Takes and removes the intent the last tap started, so each call handles a different
        // form.
        Intent asked = shadowOf(recipe).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(form, asked).setup().get();
        fill.accept(screen);
        screen.findViewById(R.id.txtAdd).performClick();
        assertTrue(TestEnv.idleUntil(screen::isFinishing, 20000));
        // Passes the form's result to the recipe screen as onActivityResult would receive it.
        shadowOf(recipe).receiveResult(asked, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Adds an ingredient through its form: name, quantity and the position of its unit (0 Kg ... 8 Piece). */
    private static void addIngredient(Activity recipe, String name, String qty, int unit) throws Exception {
        // The ingredient section starts IngredientForm, which fillForm then completes.
        recipe.findViewById(R.id.ln_ingredient).performClick();
        fillForm(recipe, IngredientForm.class, form -> {
            ((EditText) form.findViewById(R.id.et_name)).setText(name);
            ((EditText) form.findViewById(R.id.et_qty)).setText(qty);
            ((android.widget.Spinner) form.findViewById(R.id.spn_unit)).setSelection(unit);
        });
    }

    /** Titles the recipe, adds a direction, taps done and returns the recipe as the server keeps it. */
    private static org.json.JSONObject post(Activity recipe, String title) throws Exception {
        ((EditText) recipe.findViewById(R.id.et_recipeTitle)).setText(title);
        // At least one direction is needed before Done posts anything.
        recipe.findViewById(R.id.ln_direction).performClick();
        fillForm(recipe, DirectionForm.class, form -> ((EditText) form.findViewById(R.id.et_direction)).setText("Mix."));
        recipe.findViewById(R.id.iv_done).performClick();
        // The test polls the posted-recipe map until an entry has this title, then returns the
        // first such entry.
        java.util.Map<Long, org.json.JSONObject> posted = server.StandInServer.shared("trackerPostedRecipes", java.util.concurrent.ConcurrentHashMap::new);
        assertTrue(TestEnv.idleUntil(() -> posted.values().stream().anyMatch(r -> r.optString("recipesName").equals(title)), 20000));
        return posted.values().stream().filter(r -> r.optString("recipesName").equals(title)).findFirst().get();
    }

    @Test
    public void aDeletedIngredientAndDeletedNutritionAreNotPosted() throws Exception {
        Activity recipe = Robolectric.buildActivity(AddRecipe_New.class).setup().get();
        addIngredient(recipe, "Sprouts", "2", 0);
        addIngredient(recipe, "Onion", "1", 0);
        // Edit mode shows each row's edit and delete icons; the first row, Sprouts, is deleted
        // below.
        recipe.findViewById(R.id.ingredient_edition).performClick();   // shows each row's edit and delete icons
        ((android.view.ViewGroup) recipe.findViewById(R.id.ln_ingredientList)).getChildAt(0).findViewById(R.id.iv_ingredientdelete).performClick();
        recipe.findViewById(R.id.ln_nutrition).performClick();
        fillForm(recipe, NutritionForm.class, form -> ((EditText) form.findViewById(R.id.et_calories)).setText("300"));
        // Deleting the nutrition leaves no calories, which the posted recipe records as NA.
        recipe.findViewById(R.id.iv_nutrition_delete).performClick();
        org.json.JSONObject salad = post(recipe, "Onion salad");
        // Only Onion remains, written as quantity, unit and name, with the quantity as a decimal:
        // 1 becomes 1.0 Kg.
        assertEquals("[\"1.0 Kg Onion\"]", salad.getJSONArray("ingredients").toString());
        assertEquals("NA", salad.getString("calories"));
    }

    @Test
    public void editingAnIngredientInPiecesKeepsItsUnit() throws Exception {
        Activity recipe = Robolectric.buildActivity(AddRecipe_New.class).setup().get();
        addIngredient(recipe, "Eggs", "2", 8);
        recipe.findViewById(R.id.ingredient_edition).performClick();
        ((android.view.ViewGroup) recipe.findViewById(R.id.ln_ingredientList)).getChildAt(0).findViewById(R.id.iv_ingredientEdit).performClick();
        // The empty fill saves the form with the values it opened with, so unit 8, Piece, must
        // survive the edit.
        fillForm(recipe, IngredientForm.class, form -> { });   // the form opens with the ingredient's values; saved unchanged
        assertEquals("2.0 Piece Eggs", post(recipe, "Egg bowl").getJSONArray("ingredients").getString(0));
    }

    @Test
    public void postMyOwnRecipe() throws Exception {
        Activity recipe = Robolectric.buildActivity(AddRecipe_New.class).setup().get();
        ((EditText) recipe.findViewById(R.id.et_recipeTitle)).setText("Sprout salad");
        recipe.findViewById(R.id.ln_ingredient).performClick();
        // No unit is chosen, so the spinner keeps position 0, Kg, as the posted 2.0 Kg Sprouts
        // shows.
        fillForm(recipe, IngredientForm.class, form -> {
            ((EditText) form.findViewById(R.id.et_name)).setText("Sprouts");
            ((EditText) form.findViewById(R.id.et_qty)).setText("2");
        });
        // Done before any direction is added asks for one and posts nothing
        recipe.findViewById(R.id.iv_done).performClick();
        // Done without a direction shows the enter-direction toast and posts nothing.
        assertEquals(recipe.getString(R.string.enter_direction_toast), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        recipe.findViewById(R.id.ln_direction).performClick();
        fillForm(recipe, DirectionForm.class, form -> ((EditText) form.findViewById(R.id.et_direction)).setText("Toss with lemon."));
        recipe.findViewById(R.id.iv_done).performClick();
        java.util.Map<Long, org.json.JSONObject> posted = server.StandInServer.shared("trackerPostedRecipes", java.util.concurrent.ConcurrentHashMap::new);
        assertTrue(TestEnv.idleUntil(() -> posted.values().stream().anyMatch(r -> r.optString("recipesName").equals("Sprout salad")), 20000));
        org.json.JSONObject sprouts = posted.values().stream().filter(r -> r.optString("recipesName").equals("Sprout salad")).findFirst().get();
        assertEquals("2.0 Kg Sprouts", sprouts.getJSONArray("ingredients").getString(0));
        assertEquals("Toss with lemon.", sprouts.getString("direction"));
    }

    @Test
    public void openARecipePostFromTheSocialTab() throws Exception {
        // another member posts a recipe with its nutrition, which the server also makes a post of
        TestEnv.post("/api/v3.0/addReceipePost", "{\"recipeName\":\"Masoor dal\",\"email\":\"raj@example.com\",\"serves\":\"2\","
                + "\"ingredient\":[\"1.0 Cup Lentils\"],\"direction\":[\"Boil.\"],\"nutrition\":{\"calories\":\"320\",\"fat\":\"4\","
                + "\"cholesterol\":\"20\",\"carbs\":\"50\",\"dietaryFiber\":\"8\",\"protein\":\"18\"}}");
        // A bare AppCompatActivity hosts the community feed fragment.
        android.support.v7.app.AppCompatActivity host = Robolectric.buildActivity(android.support.v7.app.AppCompatActivity.class).setup().get();
        com.telvevel.mevo.community.ForumDetailRecycler tab = new com.telvevel.mevo.community.ForumDetailRecycler();
        // commitNow attaches the fragment at once, so its view and adapter exist on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Polls until the feed reply has put at least one post in the adapter.
        assertTrue(TestEnv.idleUntil(() -> tab.adapter.getItemCount() > 0, 20000));
        android.support.v7.widget.RecyclerView feed = (android.support.v7.widget.RecyclerView) tab.getView().findViewById(R.id.lv_forumList);
        // A RecyclerView creates view holders only once it has been measured and laid out, so the
        // test gives it a 1080 × 1920 size before it looks up position 0.
        feed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        feed.layout(0, 0, 1080, 1920);
        feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ln_mainLayout).performClick();
        Intent open = TestEnv.started(com.telvevel.mevo.community.ForumRecipeDetailPage.class, 20000);
        Activity post = Robolectric.buildActivity(com.telvevel.mevo.community.ForumRecipeDetailPage.class, open).setup().get();
        // The detail page shows the posted nutrition values with their units: kcal for calories, g
        // for fat and cholesterol.
        assertEquals("320 kcal", ((TextView) post.findViewById(R.id.tv_food_calories)).getText().toString());
        assertEquals("4 g", ((TextView) post.findViewById(R.id.tv_food_totalfat)).getText().toString());
        assertEquals("20 g", ((TextView) post.findViewById(R.id.tv_food_cholestrol)).getText().toString());
    }
}
