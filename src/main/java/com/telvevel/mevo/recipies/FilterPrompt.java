/*
 * Lets the user choose recipe filters as toggle chips and returns the choice to the calling
 * activity. The filters are a diet preference, dietary types, workout timing, cuisines, meal slots
 * and recipe categories. The working choice lives in one FilterEntity, which is either reset to
 * defaults or rebuilt from JSON saved earlier through AppSharedData. Three click listeners flip
 * each chip's Boolean tag and add or remove a matching string in one of the entity's lists. Both
 * the tag and the string must stay in step, because restoring reads the strings and toggling reads
 * the tags. Apply and reset both end in onProceedClick, which saves the entity as Gson JSON,
 * returns it under "jsonarray" with RESULT_OK and finishes.
 */
package com.telvevel.mevo.recipies;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telvevel.mevo.TelvevelAnalytics;
import com.telvevel.mevo.R;
import com.telvevel.mevo.model.FilterEntity;
import com.fenririx.app.analytics.AppAnalytics;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;

import org.json.JSONObject;

/**
 * Activity started for a result. The caller reads the Gson JSON of the chosen filter from the
 * "jsonarray" extra when the result is RESULT_OK; back and cancel finish without setting a result.
 */
public class FilterPrompt extends Activity {
    /**
     * Image buttons: cancel closes the screen, help opens the Help activity on top of this one.
     */
    ImageView cancel, help;
    /**
     * Chips and buttons found by id in initView. The diet, type, workout, cuisine and meal chips
     * carry a Boolean tag for their selected state; proceed, txtRefresh and prefrence are plain
     * buttons and get no tag.
     */
    TextView proceed, everything, tv_breakfast,
            tv_side, tv_lunch_key, txtRefresh, prefrence, dinner_key, tv_snack, vegetarian, nonVeg, vegan, gluten, paleo, diabetes, nuts, ketogenic, lowCarb, preWorkout, postWorkout, indian, chinese, french, japanese, thai, italian, multi_cuisines, european, greek, mexican, american, southamerican;
    /**
     * Reads and writes the saved recipe filter JSON; a null read on start means nothing has been
     * saved yet.
     */
    AppSharedData mSharedData;
    /**
     * The working filter that every click edits. It is created empty in initView and is then
     * replaced by a new object when a saved filter is restored, so no other reference to the old
     * object should be kept.
     */
    FilterEntity filterEntity;
    /**
     * Container of the cuisine chips; it is dimmed to half opacity while a workout filter is
     * selected, to match cuisineClick ignoring taps then.
     */
    RelativeLayout layout_Cuisines;

    /**
     * Sets the layout before initView, since every findViewById there needs the inflated
     * filter_prompt views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter_prompt);

        // Status bar colour is set once per creation; nothing later in this screen changes it.
        Utils.setstatusBarColor(R.color.mealplan_header_status, this);

        initView();
    }

    /**
     * Builds the whole screen state in a fixed order: find every view, give the chips their
     * selector colour, reset all tags, load or default the filter, then attach listeners.
     * Resetting must follow all the lookups, including the category chips, because resetFilters
     * touches each of them; listeners come last so no click can see a chip without a tag.
     */
    private void initView() {
        cancel = (ImageView) findViewById(R.id.txtCancel);
        proceed = (TextView) findViewById(R.id.txtProceed);
        everything = (TextView) findViewById(R.id.tv_everything);
        tv_breakfast = (TextView) findViewById(R.id.tv_breakfast);
        tv_lunch_key = (TextView) findViewById(R.id.tv_lunch_key);
        tv_side = (TextView) findViewById(R.id.tv_side);
        tv_snack = (TextView) findViewById(R.id.tv_snack);
        dinner_key = (TextView) findViewById(R.id.dinner_key);
        vegetarian = (TextView) findViewById(R.id.tv_vegetarian);
        nonVeg = (TextView) findViewById(R.id.tv_nonveg);
        vegan = (TextView) findViewById(R.id.tv_vegan);
        gluten = (TextView) findViewById(R.id.tv_gluten);
        paleo = (TextView) findViewById(R.id.tv_paleo);
        diabetes = (TextView) findViewById(R.id.tv_diabetes);
        nuts = (TextView) findViewById(R.id.tv_nuts);
        ketogenic = (TextView) findViewById(R.id.tv_ketogenic);
        lowCarb = (TextView) findViewById(R.id.tv_lowCarb);
        preWorkout = (TextView) findViewById(R.id.tv_preWorkout);
        postWorkout = (TextView) findViewById(R.id.tv_postWorkout);
        prefrence = (TextView) findViewById(R.id.tv_preference);
        txtRefresh = (TextView) findViewById(R.id.txtRefresh);
        layout_Cuisines = (RelativeLayout) findViewById(R.id.layout_Cuisines);
        indian = (TextView) findViewById(R.id.tv_indian);
        chinese = (TextView) findViewById(R.id.tv_chinese);
        french = (TextView) findViewById(R.id.tv_french);
        japanese = (TextView) findViewById(R.id.tv_japanese);
        thai = (TextView) findViewById(R.id.tv_thai);
        italian = (TextView) findViewById(R.id.tv_italian);
        multi_cuisines = (TextView) findViewById(R.id.tv_multiCuisines);
        european = (TextView) findViewById(R.id.tv_europeon);
        greek = (TextView) findViewById(R.id.tv_greek);
        mexican = (TextView) findViewById(R.id.tv_mexican);
        american = (TextView) findViewById(R.id.tv_american);
        southamerican = (TextView) findViewById(R.id.tv_southamerica);

        // The category chips are stored in the second group of TextView fields declared below this
        // method; their tags and strings feed the entity's category list.
        tv_Casserole = (TextView) findViewById(R.id.tv_Casserole);

        tv_Breakfast = (TextView) findViewById(R.id.tv_Breakfast);
        tv_Salads = (TextView) findViewById(R.id.tv_Salads);
        tv_HealthyDesserts = (TextView) findViewById(R.id.tv_HealthyDesserts);

        tv_drinks = (TextView) findViewById(R.id.tv_drinks);
        tv_wraps = (TextView) findViewById(R.id.tv_wraps);
        tv_healthySnacks = (TextView) findViewById(R.id.tv_healthySnacks);
        tv_breads = (TextView) findViewById(R.id.tv_breads);
        tv_dips = (TextView) findViewById(R.id.tv_dips);

        tv_highIndulgence = (TextView) findViewById(R.id.tv_highIndulgence);
        tv_mainCourse = (TextView) findViewById(R.id.tv_mainCourse);
        tv_rice = (TextView) findViewById(R.id.tv_rice);
        tv_starters = (TextView) findViewById(R.id.tv_starters);
        tv_smoothie = (TextView) findViewById(R.id.tv_smoothie);
        tv_oats = (TextView) findViewById(R.id.tv_oats);
        tv_noodles = (TextView) findViewById(R.id.tv_noodles);


        tv_quinoa = (TextView) findViewById(R.id.tv_quinoa);
        tv_soups = (TextView) findViewById(R.id.tv_soups);

        tv_fish = (TextView) findViewById(R.id.tv_fish);
        tv_coldfood = (TextView) findViewById(R.id.tv_coldfood);
        tv_lentils = (TextView) findViewById(R.id.tv_lentils);
        tv_quickcook = (TextView) findViewById(R.id.tv_quickcook);
        tv_checken = (TextView) findViewById(R.id.tv_checken);

        // Gives each chip a colour list driven by its selected state. The later setTagTrue and
        // setTagFalse calls write a single fixed colour with setTextColor(int), which replaces
        // this list, so after resetFilters the visible colour comes from those helpers.
        tv_breakfast.setTextColor(getResources().getColorStateList(R.drawable.filter_textcolor_selector));
        tv_lunch_key.setTextColor(getResources().getColorStateList(R.drawable.filter_textcolor_selector));
        tv_side.setTextColor(getResources().getColorStateList(R.drawable.filter_textcolor_selector));
        tv_snack.setTextColor(getResources().getColorStateList(R.drawable.filter_textcolor_selector));
        dinner_key.setTextColor(getResources().getColorStateList(R.drawable.filter_textcolor_selector));

        everything.setTextColor(getResources().getColorStateList(R.drawable.filter_textcolor_selector));
        vegetarian.setTextColor(getResources().getColorStateList(R.drawable.filter_textcolor_selector));
        nonVeg.setTextColor(getResources().getColorStateList(R.drawable.filter_textcolor_selector));

        vegan.setTextColor(getResources().getColorStateList(R.drawable.filter_textcolor_selector));
        gluten.setTextColor(getResources().getColorStateList(R.drawable.filter_textcolor_selector));
        paleo.setTextColor(getResources().getColorStateList(R.drawable.filter_textcolor_selector));
        diabetes.setTextColor(getResources().getColorStateList(R.drawable.filter_textcolor_selector));
        nuts.setTextColor(getResources().getColorStateList(R.drawable.filter_textcolor_selector));
        ketogenic.setTextColor(getResources().getColorStateList(R.drawable.filter_textcolor_selector));
        lowCarb.setTextColor(getResources().getColorStateList(R.drawable.filter_textcolor_selector));
        preWorkout.setTextColor(getResources().getColorStateList(R.drawable.filter_textcolor_selector));
        postWorkout.setTextColor(getResources().getColorStateList(R.drawable.filter_textcolor_selector));

        indian.setTextColor(getResources().getColorStateList(R.drawable.filter_textcolor_selector));
        chinese.setTextColor(getResources().getColorStateList(R.drawable.filter_textcolor_selector));
        french.setTextColor(getResources().getColorStateList(R.drawable.filter_textcolor_selector));
        japanese.setTextColor(getResources().getColorStateList(R.drawable.filter_textcolor_selector));
        thai.setTextColor(getResources().getColorStateList(R.drawable.filter_textcolor_selector));
        italian.setTextColor(getResources().getColorStateList(R.drawable.filter_textcolor_selector));
        multi_cuisines.setTextColor(getResources().getColorStateList(R.drawable.filter_textcolor_selector));
        european.setTextColor(getResources().getColorStateList(R.drawable.filter_textcolor_selector));
        greek.setTextColor(getResources().getColorStateList(R.drawable.filter_textcolor_selector));
        mexican.setTextColor(getResources().getColorStateList(R.drawable.filter_textcolor_selector));
        american.setTextColor(getResources().getColorStateList(R.drawable.filter_textcolor_selector));
        southamerican.setTextColor(getResources().getColorStateList(R.drawable.filter_textcolor_selector));

        help = (ImageView) findViewById(R.id.iv_help);


        // Shared-data access is created here, before the null check below reads the saved filter.
        mSharedData = new AppSharedData(this);
        // An empty entity must exist before resetFilters, which logs filterEntity.toString().
        filterEntity = new FilterEntity();
        // Every filter chip gets a Boolean tag here: Everything true, all others false. The
        // listeners call getTag().equals(false), which needs a non-null tag, and
        // getFromSharedPreference only switches tags on, relying on this pass to have switched the
        // rest off.
        resetFilters();

        // First run or nothing saved: defaultJSON fills the fresh entity with preference
        // "Everything", empty lists and workout 0. Otherwise the saved JSON replaces the entity
        // and re-selects its chips.
        if (mSharedData.getRecipeFilter() == null) {
            defaultJSON();
        } else {
            getFromSharedPreference();
        }

        // Buttons, diet, type, workout and category chips share mClick; cuisine chips and the
        // prefrence label share cuisineClick; the meal chips use mealclick. The prefrence label
        // matches no cuisine branch, so a tap on it only reaches checkForDefault when no workout
        // is selected.
        cancel.setOnClickListener(mClick);
        proceed.setOnClickListener(mClick);
        everything.setOnClickListener(mClick);
        vegetarian.setOnClickListener(mClick);
        nonVeg.setOnClickListener(mClick);
        vegan.setOnClickListener(mClick);
        gluten.setOnClickListener(mClick);
        paleo.setOnClickListener(mClick);
        diabetes.setOnClickListener(mClick);
        nuts.setOnClickListener(mClick);
        ketogenic.setOnClickListener(mClick);
        lowCarb.setOnClickListener(mClick);
        preWorkout.setOnClickListener(mClick);
        postWorkout.setOnClickListener(mClick);
        tv_Casserole.setOnClickListener(mClick);
        tv_Breakfast.setOnClickListener(mClick);
        tv_Salads.setOnClickListener(mClick);
        tv_HealthyDesserts.setOnClickListener(mClick);
        tv_drinks.setOnClickListener(mClick);
        tv_wraps.setOnClickListener(mClick);
        tv_healthySnacks.setOnClickListener(mClick);
        tv_breads.setOnClickListener(mClick);
        tv_dips.setOnClickListener(mClick);
        tv_highIndulgence.setOnClickListener(mClick);
        tv_mainCourse.setOnClickListener(mClick);
        tv_rice.setOnClickListener(mClick);
        tv_starters.setOnClickListener(mClick);
        tv_smoothie.setOnClickListener(mClick);
        tv_oats.setOnClickListener(mClick);
        tv_noodles.setOnClickListener(mClick);
        tv_quinoa.setOnClickListener(mClick);
        tv_soups.setOnClickListener(mClick);
        tv_fish.setOnClickListener(mClick);
        tv_coldfood.setOnClickListener(mClick);
        tv_lentils.setOnClickListener(mClick);
        tv_quickcook.setOnClickListener(mClick);
        tv_checken.setOnClickListener(mClick);
        indian.setOnClickListener(cuisineClick);
        chinese.setOnClickListener(cuisineClick);
        french.setOnClickListener(cuisineClick);
        japanese.setOnClickListener(cuisineClick);
        thai.setOnClickListener(cuisineClick);
        italian.setOnClickListener(cuisineClick);
        multi_cuisines.setOnClickListener(cuisineClick);
        european.setOnClickListener(cuisineClick);
        greek.setOnClickListener(cuisineClick);
        mexican.setOnClickListener(cuisineClick);
        american.setOnClickListener(cuisineClick);
        southamerican.setOnClickListener(cuisineClick);
        prefrence.setOnClickListener(cuisineClick);


        tv_breakfast.setOnClickListener(mealclick);
        tv_lunch_key.setOnClickListener(mealclick);
        tv_side.setOnClickListener(mealclick);
        tv_snack.setOnClickListener(mealclick);
        dinner_key.setOnClickListener(mealclick);
        help.setOnClickListener(mClick);
        txtRefresh.setOnClickListener(mClick);
    }

    /**
     * Category chips; each adds or removes one fixed category string in the entity, and
     * getFromSharedPreference re-selects them by the same strings.
     */
    TextView tv_Casserole, tv_Breakfast, tv_Salads, tv_HealthyDesserts, tv_drinks, tv_wraps, tv_healthySnacks, tv_breads, tv_dips, tv_highIndulgence, tv_mainCourse, tv_rice, tv_soups, tv_starters, tv_smoothie, tv_oats, tv_noodles, tv_quinoa, tv_fish, tv_coldfood, tv_lentils, tv_quickcook, tv_checken;

    /**
     * Puts every chip back to its starting tag and colour: Everything on, the rest off. It changes
     * views only, not filterEntity, which is why the refresh path calls defaultJSON right after
     * it.
     */
    public void resetFilters() {
        setTagTrue(everything);
        setTagFalse(tv_breakfast);
        setTagFalse(tv_lunch_key);
        setTagFalse(tv_side);
        setTagFalse(tv_snack);
        setTagFalse(dinner_key);
        setTagFalse(vegetarian);
        setTagFalse(nonVeg);
        setTagFalse(vegan);
        setTagFalse(gluten);
        setTagFalse(paleo);
        setTagFalse(diabetes);
        setTagFalse(nuts);
        setTagFalse(ketogenic);
        setTagFalse(lowCarb);
        setTagFalse(preWorkout);
        setTagFalse(postWorkout);
        setTagFalse(indian);
        setTagFalse(chinese);
        setTagFalse(japanese);
        setTagFalse(thai);
        setTagFalse(french);
        setTagFalse(italian);
        setTagFalse(multi_cuisines);
        setTagFalse(european);
        setTagFalse(greek);
        setTagFalse(mexican);
        setTagFalse(american);
        setTagFalse(southamerican);
        setTagFalse(tv_Casserole);
        setTagFalse(tv_Breakfast);
        setTagFalse(tv_Salads);
        setTagFalse(tv_HealthyDesserts);
        setTagFalse(tv_drinks);
        setTagFalse(tv_wraps);
        setTagFalse(tv_healthySnacks);
        setTagFalse(tv_breads);
        setTagFalse(tv_dips);
        setTagFalse(tv_highIndulgence);
        setTagFalse(tv_mainCourse);
        setTagFalse(tv_rice);
        setTagFalse(tv_soups);
        setTagFalse(tv_starters);
        setTagFalse(tv_smoothie);
        setTagFalse(tv_oats);
        setTagFalse(tv_noodles);
        setTagFalse(tv_quinoa);
        setTagFalse(tv_fish);
        setTagFalse(tv_lentils);
        setTagFalse(tv_coldfood);
        setTagFalse(tv_quickcook);
        setTagFalse(tv_checken);
        // Debug log of the entity as it stands when the chips are reset.
        MyLogger.println("<<<< filterEntity 0000 : " + filterEntity.toString());
    }

    /**
     * Closes without setResult, so the caller receives RESULT_CANCELED and the saved filter is
     * left as it was.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Single handler for buttons and most chips, dispatched by comparing the clicked view's id
     * with each field's id in turn. Exactly one branch runs per click, then checkForDefault runs
     * for every click, including cancel and help.
     */
    View.OnClickListener mClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();

            // Cancel closes without saving or returning a result; checkForDefault still runs
            // afterwards on the finishing activity.
            if (id == cancel.getId()) {
                finish();
            } else if (id == proceed.getId()) {
                // Apply logs the event, then saves and returns the current entity through
                // onProceedClick.
                AppAnalytics.sendSingleLogEvent(FilterPrompt.this, "Plus Icon", "Healthy Recipes", "Apply");

                onProceedClick();

            } else if (id == everything.getId()) {
                AppAnalytics.sendSingleLogEvent(FilterPrompt.this, "Plus Icon", "Healthy Recipes", "Everything");
                System.out.println("<<<< everytihing clicked");
                // Example: with vegetarian on, tapping Everything sets Everything's tag true,
                // vegetarian's and non-veg's false, and the preference to "Everything".
                if (everything.getTag().equals(false)) {
                    setTagTrue(everything);

                    setTagFalse(vegetarian);
                    setViewBackground(vegetarian, R.drawable.filter_vegetarian_us);

                    setTagFalse(nonVeg);
                    setViewBackground(nonVeg, R.drawable.filter_nonveg_us);

                    filterEntity.setPreference("Everything");
                } else {
                    // Switching Everything off only changes its tag; the entity keeps preference
                    // "Everything", so that is what gets saved. The same holds for switching off
                    // vegetarian or non-veg.
                    setTagFalse(everything);
                    setViewBackground(everything, R.drawable.filter_everything_us);

                }

            } else if (id == vegetarian.getId()) {
                AppAnalytics.sendSingleLogEvent(FilterPrompt.this, "Plus Icon", "Healthy Recipes", "Vegetarian");

                if (vegetarian.getTag().equals(false)) {
                    setTagTrue(vegetarian);
                    filterEntity.setPreference("Veg");

                    setTagFalse(everything);
                    setViewBackground(everything, R.drawable.filter_everything_us);

                    setTagFalse(nonVeg);
                    setViewBackground(nonVeg, R.drawable.filter_nonveg_us);
                } else {
                    setTagFalse(vegetarian);
                    setViewBackground(vegetarian, R.drawable.filter_vegetarian_us);
                }
            } else if (id == nonVeg.getId()) {
                AppAnalytics.sendSingleLogEvent(FilterPrompt.this, "Plus Icon", "Healthy Recipes", "Non-veg");

                if (nonVeg.getTag().equals(false)) {
                    setTagTrue(nonVeg);
                    filterEntity.setPreference("NonVeg");

                    setTagFalse(everything);
                    setViewBackground(everything, R.drawable.filter_everything_us);

                    setTagFalse(vegetarian);
                    setViewBackground(vegetarian, R.drawable.filter_vegetarian_us);
                } else {
                    setTagFalse(nonVeg);
                    setViewBackground(nonVeg, R.drawable.filter_nonveg_us);
                }
            } else if (id == vegan.getId()) {
                AppAnalytics.sendSingleLogEvent(FilterPrompt.this, "Plus Icon", "Healthy Recipes", "Vegan");
                TelvevelAnalytics.LogEvent(FilterPrompt.this, "Recipes", "Filter", "Types");

                if (vegan.getTag().equals(false)) {
                    setTagTrue(vegan);
                    // "Vegan" is the exact text getFromSharedPreference looks for to re-select
                    // this chip.
                    filterEntity.getAllergies().add("Vegan");
                } else {
                    setTagFalse(vegan);
                    filterEntity.getAllergies().remove("Vegan");
                }
            } else if (id == gluten.getId()) {
                AppAnalytics.sendSingleLogEvent(FilterPrompt.this, "Plus Icon", "Healthy Recipes", "Gluten");
                TelvevelAnalytics.LogEvent(FilterPrompt.this, "Recipes", "Filter", "Types");

                if (gluten.getTag().equals(false)) {
                    setTagTrue(gluten);
                    // "Gluten" must match the restore check text exactly.
                    filterEntity.getAllergies().add("Gluten");
                } else {
                    setTagFalse(gluten);
                    filterEntity.getAllergies().remove("Gluten");
                }
            } else if (id == paleo.getId()) {
                AppAnalytics.sendSingleLogEvent(FilterPrompt.this, "Plus Icon", "Healthy Recipes", "Paleo");
                TelvevelAnalytics.LogEvent(FilterPrompt.this, "Recipes", "Filter", "Types");

                if (paleo.getTag().equals(false)) {
                    setTagTrue(paleo);
                    // "Paleo" must match the restore check text exactly.
                    filterEntity.getAllergies().add("Paleo");
                } else {
                    setTagFalse(paleo);
                    filterEntity.getAllergies().remove("Paleo");
                }
            } else if (id == diabetes.getId()) {
                AppAnalytics.sendSingleLogEvent(FilterPrompt.this, "Plus Icon", "Healthy Recipes", "Diabetes");
                TelvevelAnalytics.LogEvent(FilterPrompt.this, "Recipes", "Filter", "Types");

                if (diabetes.getTag().equals(false)) {
                    setTagTrue(diabetes);
                    // "Diabetes" must match the restore check text exactly.
                    filterEntity.getAllergies().add("Diabetes");
                } else {
                    setTagFalse(diabetes);
                    filterEntity.getAllergies().remove("Diabetes");
                }
            } else if (id == nuts.getId()) {
                AppAnalytics.sendSingleLogEvent(FilterPrompt.this, "Plus Icon", "Healthy Recipes", "Nuts");
                TelvevelAnalytics.LogEvent(FilterPrompt.this, "Recipes", "Filter", "Types");

                if (nuts.getTag().equals(false)) {
                    setTagTrue(nuts);
                    // "Nuts" must match the restore check text exactly.
                    filterEntity.getAllergies().add("Nuts");
                } else {
                    setTagFalse(nuts);
                    filterEntity.getAllergies().remove("Nuts");
                }
            } else if (id == ketogenic.getId()) {
                AppAnalytics.sendSingleLogEvent(FilterPrompt.this, "Plus Icon", "Healthy Recipes", "Ketogenic");
                TelvevelAnalytics.LogEvent(FilterPrompt.this, "Recipes", "Filter", "Types");

                if (ketogenic.getTag().equals(false)) {
                    setTagTrue(ketogenic);
                    // "Ketogenic" must match the restore check text exactly.
                    filterEntity.getAllergies().add("Ketogenic");
                } else {
                    setTagFalse(ketogenic);
                    filterEntity.getAllergies().remove("Ketogenic");
                }
            } else if (id == lowCarb.getId()) {
                AppAnalytics.sendSingleLogEvent(FilterPrompt.this, "Plus Icon", "Healthy Recipes", "Low Carbs");
                TelvevelAnalytics.LogEvent(FilterPrompt.this, "Recipes", "Filter", "Types");

                if (lowCarb.getTag().equals(false)) {
                    setTagTrue(lowCarb);
                    // The stored text "LowCarb" differs from the analytics label "Low Carbs";
                    // restore matches on "LowCarb".
                    filterEntity.getAllergies().add("LowCarb");
                } else {
                    setTagFalse(lowCarb);
                    filterEntity.getAllergies().remove("LowCarb");
                }
            } else if (id == preWorkout.getId()) {
                AppAnalytics.sendSingleLogEvent(FilterPrompt.this, "Plus Icon", "Healthy Recipes", "Pre-workout");
                TelvevelAnalytics.LogEvent(FilterPrompt.this, "Recipes", "Filter", "Workouts");

                if (preWorkout.getTag().equals(false)) {

                    setTagTrue(preWorkout);
                    filterEntity.setWorkout(1);

                    setTagFalse(postWorkout);
                    // Dims the cuisine block because cuisineClick ignores cuisine taps while a
                    // workout chip is on and onProceedClick clears the cuisines before saving.
                    layout_Cuisines.setAlpha(0.5f);
                } else {
                    // Turning pre-workout off restores full opacity and workout 0, which makes
                    // cuisines editable again.
                    setTagFalse(preWorkout);
                    layout_Cuisines.setAlpha(1.0f);
                    filterEntity.setWorkout(0);
                }
            } else if (id == postWorkout.getId()) {
                AppAnalytics.sendSingleLogEvent(FilterPrompt.this, "Plus Icon", "Healthy Recipes", "Post-workout");
                TelvevelAnalytics.LogEvent(FilterPrompt.this, "Recipes", "Filter", "Workouts");

                if (postWorkout.getTag().equals(false)) {
                    setTagTrue(postWorkout);

                    // Post-workout writes 2; checkTrueValues and getFromSharedPreference both test
                    // for that value.
                    filterEntity.setWorkout(2);
                    layout_Cuisines.setAlpha(0.5f);
                    setTagFalse(preWorkout);
                } else {
                    // Turning post-workout off brings back full opacity and workout 0.
                    setTagFalse(postWorkout);

                    layout_Cuisines.setAlpha(1.0f);

                    filterEntity.setWorkout(0);

                }
            } else if (id == help.getId()) {
                // Help opens on top of this activity; the filter state here is kept while it is
                // shown.
                Intent intent1 = new Intent(FilterPrompt.this, Help.class);
                startActivity(intent1);
            } else

                if (id == txtRefresh.getId()) {
                    // Reset puts the chips and entity back to defaults and then saves and returns
                    // at once, so the caller receives the default filter and the screen closes.
                    AppAnalytics.sendSingleLogEvent(FilterPrompt.this, "Plus Icon", "Healthy Recipes", "Reset Filter");

                    resetFilters();
                    defaultJSON();
                    onProceedClick();
                } else if (id == tv_Casserole.getId()) {
                    // Category chips follow the same pattern: log, flip the tag, then add or
                    // remove one fixed string in the entity's category list.
                    TelvevelAnalytics.LogEvent(FilterPrompt.this, "Recipes", "Filter", "Category");

                    if (tv_Casserole.getTag().equals(false)) {
                        setTagTrue(tv_Casserole);
                        // The category string must stay identical to the one
                        // getFromSharedPreference checks, or the chip will not be re-selected on
                        // reopening.
                        filterEntity.getCategory().add("Casserole");
                    } else {
                        setTagFalse(tv_Casserole);
                        filterEntity.getCategory().remove("Casserole");
                    }
                } else if (id == tv_Breakfast.getId()) {
                    TelvevelAnalytics.LogEvent(FilterPrompt.this, "Recipes", "Filter", "Category");

                    if (tv_Breakfast.getTag().equals(false)) {
                        setTagTrue(tv_Breakfast);
                        filterEntity.getCategory().add("Breakfast");
                    } else {
                        setTagFalse(tv_Breakfast);
                        filterEntity.getCategory().remove("Breakfast");
                    }
                } else if (id == tv_Salads.getId()) {

                    TelvevelAnalytics.LogEvent(FilterPrompt.this, "Recipes", "Filter", "Category");

                    if (tv_Salads.getTag().equals(false)) {
                        setTagTrue(tv_Salads);
                        filterEntity.getCategory().add("Salads");
                    } else {
                        setTagFalse(tv_Salads);
                        filterEntity.getCategory().remove("Salads");
                    }
                } else if (id == tv_HealthyDesserts.getId()) {
                    TelvevelAnalytics.LogEvent(FilterPrompt.this, "Recipes", "Filter", "Category");

                    if (tv_HealthyDesserts.getTag().equals(false)) {
                        setTagTrue(tv_HealthyDesserts);
                        // Category strings may contain spaces; "Healthy Desserts" is stored and
                        // matched as written.
                        filterEntity.getCategory().add("Healthy Desserts");
                    } else {
                        setTagFalse(tv_HealthyDesserts);
                        filterEntity.getCategory().remove("Healthy Desserts");
                    }
                } else if (id == tv_drinks.getId()) {
                    TelvevelAnalytics.LogEvent(FilterPrompt.this, "Recipes", "Filter", "Category");

                    if (tv_drinks.getTag().equals(false)) {
                        setTagTrue(tv_drinks);
                        // "Drinks" and "Drinks/Smoothie" are separate entries, so the drinks chip
                        // and the smoothie chip can be on independently.
                        filterEntity.getCategory().add("Drinks");
                    } else {
                        setTagFalse(tv_drinks);
                        filterEntity.getCategory().remove("Drinks");
                    }
                } else if (id == tv_wraps.getId()) {
                    TelvevelAnalytics.LogEvent(FilterPrompt.this, "Recipes", "Filter", "Category");

                    if (tv_wraps.getTag().equals(false)) {
                        setTagTrue(tv_wraps);
                        filterEntity.getCategory().add("Wraps");
                    } else {
                        setTagFalse(tv_wraps);
                        filterEntity.getCategory().remove("Wraps");
                    }
                } else if (id == tv_healthySnacks.getId()) {
                    TelvevelAnalytics.LogEvent(FilterPrompt.this, "Recipes", "Filter", "Category");

                    if (tv_healthySnacks.getTag().equals(false)) {
                        setTagTrue(tv_healthySnacks);
                        filterEntity.getCategory().add("Healthy Snacks");
                    } else {
                        setTagFalse(tv_healthySnacks);
                        filterEntity.getCategory().remove("Healthy Snacks");
                    }
                } else if (id == tv_breads.getId()) {
                    TelvevelAnalytics.LogEvent(FilterPrompt.this, "Recipes", "Filter", "Category");

                    if (tv_breads.getTag().equals(false)) {
                        setTagTrue(tv_breads);
                        filterEntity.getCategory().add("Breads");
                    } else {
                        setTagFalse(tv_breads);
                        filterEntity.getCategory().remove("Breads");
                    }
                } else if (id == tv_dips.getId()) {
                    TelvevelAnalytics.LogEvent(FilterPrompt.this, "Recipes", "Filter", "Category");

                    if (tv_dips.getTag().equals(false)) {
                        setTagTrue(tv_dips);
                        filterEntity.getCategory().add("Dips");
                    } else {
                        setTagFalse(tv_dips);
                        filterEntity.getCategory().remove("Dips");
                    }
                } else if (id == tv_highIndulgence.getId()) {
                    TelvevelAnalytics.LogEvent(FilterPrompt.this, "Recipes", "Filter", "Category");

                    if (tv_highIndulgence.getTag().equals(false)) {
                        setTagTrue(tv_highIndulgence);
                        filterEntity.getCategory().add("High Indulgence");
                    } else {
                        setTagFalse(tv_highIndulgence);
                        filterEntity.getCategory().remove("High Indulgence");
                    }
                } else if (id == tv_mainCourse.getId()) {
                    TelvevelAnalytics.LogEvent(FilterPrompt.this, "Recipes", "Filter", "Category");

                    if (tv_mainCourse.getTag().equals(false)) {
                        setTagTrue(tv_mainCourse);
                        filterEntity.getCategory().add("Main Course");
                    } else {
                        setTagFalse(tv_mainCourse);
                        filterEntity.getCategory().remove("Main Course");
                    }
                } else if (id == tv_rice.getId()) {
                    TelvevelAnalytics.LogEvent(FilterPrompt.this, "Recipes", "Filter", "Category");

                    if (tv_rice.getTag().equals(false)) {
                        setTagTrue(tv_rice);
                        filterEntity.getCategory().add("Rice");
                    } else {
                        setTagFalse(tv_rice);
                        filterEntity.getCategory().remove("Rice");
                    }
                } else if (id == tv_soups.getId()) {
                    TelvevelAnalytics.LogEvent(FilterPrompt.this, "Recipes", "Filter", "Category");

                    if (tv_soups.getTag().equals(false)) {
                        setTagTrue(tv_soups);
                        filterEntity.getCategory().add("Soups");
                    } else {
                        setTagFalse(tv_soups);
                        filterEntity.getCategory().remove("Soups");
                    }
                } else if (id == tv_starters.getId()) {
                    TelvevelAnalytics.LogEvent(FilterPrompt.this, "Recipes", "Filter", "Category");

                    if (tv_starters.getTag().equals(false)) {
                        setTagTrue(tv_starters);
                        filterEntity.getCategory().add("Starters");
                    } else {
                        setTagFalse(tv_starters);
                        filterEntity.getCategory().remove("Starters");
                    }
                } else if (id == tv_smoothie.getId()) {
                    TelvevelAnalytics.LogEvent(FilterPrompt.this, "Recipes", "Filter", "Category");

                    if (tv_smoothie.getTag().equals(false)) {
                        setTagTrue(tv_smoothie);
                        // The smoothie chip stores "Drinks/Smoothie"; removing it leaves a
                        // separate "Drinks" entry untouched.
                        filterEntity.getCategory().add("Drinks/Smoothie");
                    } else {
                        setTagFalse(tv_smoothie);
                        filterEntity.getCategory().remove("Drinks/Smoothie");
                    }
                } else if (id == tv_oats.getId()) {
                    TelvevelAnalytics.LogEvent(FilterPrompt.this, "Recipes", "Filter", "Category");

                    if (tv_oats.getTag().equals(false)) {
                        setTagTrue(tv_oats);
                        filterEntity.getCategory().add("Oats");
                    } else {
                        setTagFalse(tv_oats);
                        filterEntity.getCategory().remove("Oats");
                    }
                } else if (id == tv_noodles.getId()) {
                    TelvevelAnalytics.LogEvent(FilterPrompt.this, "Recipes", "Filter", "Category");

                    if (tv_noodles.getTag().equals(false)) {
                        setTagTrue(tv_noodles);
                        // The noodles chip stores "Noodles/Pasta" as one string, slash included.
                        filterEntity.getCategory().add("Noodles/Pasta");
                    } else {
                        setTagFalse(tv_noodles);
                        filterEntity.getCategory().remove("Noodles/Pasta");
                    }
                } else if (id == tv_quinoa.getId()) {

                    // Unlike its neighbours, this branch sends no analytics event before toggling
                    // "Quinoa".
                    if (tv_quinoa.getTag().equals(false)) {
                        setTagTrue(tv_quinoa);
                        filterEntity.getCategory().add("Quinoa");
                    } else {
                        setTagFalse(tv_quinoa);
                        filterEntity.getCategory().remove("Quinoa");
                    }
                } else if (id == tv_fish.getId()) {
                    TelvevelAnalytics.LogEvent(FilterPrompt.this, "Recipes", "Filter", "Category");

                    if (tv_fish.getTag().equals(false)) {
                        setTagTrue(tv_fish);
                        filterEntity.getCategory().add("Fish");
                    } else {
                        setTagFalse(tv_fish);
                        filterEntity.getCategory().remove("Fish");
                    }
                } else if (id == tv_coldfood.getId()) {
                    TelvevelAnalytics.LogEvent(FilterPrompt.this, "Recipes", "Filter", "Category");

                    if (tv_coldfood.getTag().equals(false)) {
                        setTagTrue(tv_coldfood);
                        filterEntity.getCategory().add("Cold Food");
                    } else {
                        setTagFalse(tv_coldfood);
                        filterEntity.getCategory().remove("Cold Food");
                    }
                } else if (id == tv_lentils.getId()) {
                    TelvevelAnalytics.LogEvent(FilterPrompt.this, "Recipes", "Filter", "Category");

                    if (tv_lentils.getTag().equals(false)) {
                        setTagTrue(tv_lentils);
                        filterEntity.getCategory().add("Lentils");
                    } else {
                        setTagFalse(tv_lentils);
                        filterEntity.getCategory().remove("Lentils");
                    }
                } else if (id == tv_quickcook.getId()) {
                    TelvevelAnalytics.LogEvent(FilterPrompt.this, "Recipes", "Filter", "Category");

                    if (tv_quickcook.getTag().equals(false)) {
                        setTagTrue(tv_quickcook);
                        filterEntity.getCategory().add("Quick Cook");
                    } else {
                        setTagFalse(tv_quickcook);
                        filterEntity.getCategory().remove("Quick Cook");
                    }
                } else if (id == tv_checken.getId()) {
                    TelvevelAnalytics.LogEvent(FilterPrompt.this, "Recipes", "Filter", "Category");

                    if (tv_checken.getTag().equals(false)) {
                        setTagTrue(tv_checken);
                        // The field is named tv_checken but stores "Chicken"; restore matches on
                        // "Chicken".
                        filterEntity.getCategory().add("Chicken");
                    } else {
                        setTagFalse(tv_checken);
                        filterEntity.getCategory().remove("Chicken");
                    }
                }

            // Runs after whichever branch handled the click, including help and cancel.
            checkForDefault();
        }
    };

    /**
     * Re-enables and shows the apply and reset buttons unconditionally; it does not inspect the
     * filter state, so every call has the same effect.
     */
    public void checkForDefault() {
        System.out.println("<<<< filter status ain't default");

        proceed.setEnabled(true);
        proceed.setAlpha(255);
        txtRefresh.setEnabled(true);
        txtRefresh.setAlpha(255);
    }

    /**
     * Toggles cuisine chips. Apart from the tag, each selected cuisine swaps to the "_s" shape and
     * adds its name to the entity's cuisine list; deselecting swaps back and removes it.
     */
    View.OnClickListener cuisineClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Cuisines cannot be changed while a workout filter is selected
            if (postWorkout.getTag().equals(true)
                    || preWorkout.getTag().equals(true)) {

            } else {

                // Reached only with no workout chip on; otherwise the click is ignored and
                // checkForDefault is not called.
                int id = v.getId();
                if (id == indian.getId()) {
                    AppAnalytics.sendSingleLogEvent(FilterPrompt.this, "Plus Icon", "Healthy Recipes", "Indian");
                    TelvevelAnalytics.LogEvent(FilterPrompt.this, "Recipes", "Filter", "Cuisines");

                    if (indian.getTag().equals(false)) {
                        setCuisinesBackground(indian, R.drawable.recipes_cuisines_shape_s);
                        setTagTrue(indian);
                        // Cuisines are stored as the resource string text, so restoring finds a
                        // chip only if the saved text equals the current resource text.
                        filterEntity.getCuisines().add(getResources().getString(R.string.indian));
                    } else {
                        setTagFalse(indian);
                        setCuisinesBackground(indian, R.drawable.recipes_cuisines_shape);
                        filterEntity.getCuisines().remove(getResources().getString(R.string.indian));

                    }
                } else if (id == chinese.getId()) {
                    AppAnalytics.sendSingleLogEvent(FilterPrompt.this, "Plus Icon", "Healthy Recipes", "Chinese");
                    TelvevelAnalytics.LogEvent(FilterPrompt.this, "Recipes", "Filter", "Cuisines");

                    if (chinese.getTag().equals(false)) {
                        setCuisinesBackground(chinese, R.drawable.recipes_cuisines_shape_s);
                        setTagTrue(chinese);
                        filterEntity.getCuisines().add(getResources().getString(R.string.chinese));

                    } else {
                        setTagFalse(chinese);
                        setCuisinesBackground(chinese, R.drawable.recipes_cuisines_shape);
                        filterEntity.getCuisines().remove(getResources().getString(R.string.chinese));

                    }
                } else if (id == french.getId()) {
                    AppAnalytics.sendSingleLogEvent(FilterPrompt.this, "Plus Icon", "Healthy Recipes", "French");
                    TelvevelAnalytics.LogEvent(FilterPrompt.this, "Recipes", "Filter", "Cuisines");

                    if (french.getTag().equals(false)) {
                        setCuisinesBackground(french, R.drawable.recipes_cuisines_shape_s);
                        setTagTrue(french);
                        filterEntity.getCuisines().add(getResources().getString(R.string.french));

                    } else {
                        setTagFalse(french);
                        setCuisinesBackground(french, R.drawable.recipes_cuisines_shape);
                        filterEntity.getCuisines().remove(getResources().getString(R.string.french));

                    }
                } else if (id == japanese.getId()) {
                    AppAnalytics.sendSingleLogEvent(FilterPrompt.this, "Plus Icon", "Healthy Recipes", "Japanese");
                    TelvevelAnalytics.LogEvent(FilterPrompt.this, "Recipes", "Filter", "Cuisines");

                    if (japanese.getTag().equals(false)) {
                        setCuisinesBackground(japanese, R.drawable.recipes_cuisines_shape_s);
                        setTagTrue(japanese);
                        filterEntity.getCuisines().add(getResources().getString(R.string.japanese));

                    } else {
                        setTagFalse(japanese);
                        setCuisinesBackground(japanese, R.drawable.recipes_cuisines_shape);
                        filterEntity.getCuisines().remove(getResources().getString(R.string.japanese));

                    }
                } else if (id == thai.getId()) {
                    AppAnalytics.sendSingleLogEvent(FilterPrompt.this, "Plus Icon", "Healthy Recipes", "Thai");
                    TelvevelAnalytics.LogEvent(FilterPrompt.this, "Recipes", "Filter", "Cuisines");

                    if (thai.getTag().equals(false)) {
                        setCuisinesBackground(thai, R.drawable.recipes_cuisines_shape_s);
                        setTagTrue(thai);
                        filterEntity.getCuisines().add(getResources().getString(R.string.thai));

                    } else {
                        setTagFalse(thai);
                        setCuisinesBackground(thai, R.drawable.recipes_cuisines_shape);
                        filterEntity.getCuisines().remove(getResources().getString(R.string.thai));

                    }
                } else if (id == italian.getId()) {
                    AppAnalytics.sendSingleLogEvent(FilterPrompt.this, "Plus Icon", "Healthy Recipes", "Italian");
                    TelvevelAnalytics.LogEvent(FilterPrompt.this, "Recipes", "Filter", "Cuisines");

                    if (italian.getTag().equals(false)) {
                        setCuisinesBackground(italian, R.drawable.recipes_cuisines_shape_s);
                        setTagTrue(italian);
                        filterEntity.getCuisines().add(getResources().getString(R.string.italian));

                    } else {
                        setTagFalse(italian);
                        setCuisinesBackground(italian, R.drawable.recipes_cuisines_shape);
                        filterEntity.getCuisines().remove(getResources().getString(R.string.italian));

                    }
                } else if (id == multi_cuisines.getId()) {
                    AppAnalytics.sendSingleLogEvent(FilterPrompt.this, "Plus Icon", "Healthy Recipes", "Multi-Cuisines");
                    TelvevelAnalytics.LogEvent(FilterPrompt.this, "Recipes", "Filter", "Cuisines");

                    if (multi_cuisines.getTag().equals(false)) {
                        setCuisinesBackground(multi_cuisines, R.drawable.recipes_cuisines_shape_s);
                        setTagTrue(multi_cuisines);
                        // Multi-cuisines is the one cuisine stored as the literal "MultiCuisines"
                        // rather than a resource string; restore matches that literal.
                        filterEntity.getCuisines().add("MultiCuisines");

                    } else {
                        setTagFalse(multi_cuisines);
                        setCuisinesBackground(multi_cuisines, R.drawable.recipes_cuisines_shape);
                        filterEntity.getCuisines().remove("MultiCuisines");

                    }
                } else if (id == european.getId()) {
                    AppAnalytics.sendSingleLogEvent(FilterPrompt.this, "Plus Icon", "Healthy Recipes", "European");
                    TelvevelAnalytics.LogEvent(FilterPrompt.this, "Recipes", "Filter", "Cuisines");

                    if (european.getTag().equals(false)) {
                        setCuisinesBackground(european, R.drawable.recipes_cuisines_shape_s);
                        setTagTrue(european);
                        filterEntity.getCuisines().add(getResources().getString(R.string.european));

                    } else {
                        setTagFalse(european);
                        setCuisinesBackground(european, R.drawable.recipes_cuisines_shape);
                        filterEntity.getCuisines().remove(getResources().getString(R.string.european));

                    }
                } else if (id == greek.getId()) {
                    AppAnalytics.sendSingleLogEvent(FilterPrompt.this, "Plus Icon", "Healthy Recipes", "Greek");
                    TelvevelAnalytics.LogEvent(FilterPrompt.this, "Recipes", "Filter", "Cuisines");

                    if (greek.getTag().equals(false)) {
                        setCuisinesBackground(greek, R.drawable.recipes_cuisines_shape_s);
                        setTagTrue(greek);
                        filterEntity.getCuisines().add(getResources().getString(R.string.greek));

                    } else {
                        setTagFalse(greek);
                        setCuisinesBackground(greek, R.drawable.recipes_cuisines_shape);
                        filterEntity.getCuisines().remove(getResources().getString(R.string.greek));

                    }
                } else if (id == mexican.getId()) {
                    AppAnalytics.sendSingleLogEvent(FilterPrompt.this, "Plus Icon", "Healthy Recipes", "Mexican");
                    TelvevelAnalytics.LogEvent(FilterPrompt.this, "Recipes", "Filter", "Cuisines");

                    if (mexican.getTag().equals(false)) {
                        setCuisinesBackground(mexican, R.drawable.recipes_cuisines_shape_s);
                        setTagTrue(mexican);
                        filterEntity.getCuisines().add(getResources().getString(R.string.mexican));

                    } else {
                        setTagFalse(mexican);
                        setCuisinesBackground(mexican, R.drawable.recipes_cuisines_shape);
                        filterEntity.getCuisines().remove(getResources().getString(R.string.mexican));

                    }
                } else if (id == american.getId()) {
                    AppAnalytics.sendSingleLogEvent(FilterPrompt.this, "Plus Icon", "Healthy Recipes", "American");
                    TelvevelAnalytics.LogEvent(FilterPrompt.this, "Recipes", "Filter", "Cuisines");

                    if (american.getTag().equals(false)) {
                        setCuisinesBackground(american, R.drawable.recipes_cuisines_shape_s);
                        setTagTrue(american);
                        filterEntity.getCuisines().add(getResources().getString(R.string.american));

                    } else {
                        setTagFalse(american);
                        setCuisinesBackground(american, R.drawable.recipes_cuisines_shape);
                        filterEntity.getCuisines().remove(getResources().getString(R.string.american));

                    }
                } else if (id == southamerican.getId()) {
                    AppAnalytics.sendSingleLogEvent(FilterPrompt.this, "Plus Icon", "Healthy Recipes", "South American");
                    TelvevelAnalytics.LogEvent(FilterPrompt.this, "Recipes", "Filter", "Cuisines");

                    if (southamerican.getTag().equals(false)) {
                        setCuisinesBackground(southamerican, R.drawable.recipes_cuisines_shape_s);
                        setTagTrue(southamerican);
                        // The south American chip uses the south_america resource string both when
                        // adding and when removing.
                        filterEntity.getCuisines().add(getResources().getString(R.string.south_america));
                    } else {
                        setTagFalse(southamerican);
                        setCuisinesBackground(southamerican, R.drawable.recipes_cuisines_shape);
                        filterEntity.getCuisines().remove(getResources().getString(R.string.south_america));
                    }
                }

                // Re-enables apply and reset, only for accepted cuisine clicks.
                checkForDefault();
            }

        }
    };

    /**
     * Meal chips map to fixed string codes in the entity's meals list: breakfast "1", lunch "2",
     * snack "3", side "4", dinner "5". getFromSharedPreference uses the same codes. This listener
     * does not call checkForDefault.
     */
    View.OnClickListener mealclick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();

            if (id == tv_breakfast.getId()) {
                if (tv_breakfast.getTag().equals(false)) {
                    setTagTrue(tv_breakfast);
                    setCuisinesBackground(tv_breakfast, R.drawable.recipes_cuisines_shape_s);
                    // Adds the code only when the chip turns on, so a code is present at most once
                    // per selection cycle.
                    filterEntity.getMeals().add("1");
                } else {
                    setTagFalse(tv_breakfast);
                    setCuisinesBackground(tv_breakfast, R.drawable.recipes_cuisines_shape);
                    filterEntity.getMeals().remove("1");
                }
            } else if (id == tv_side.getId()) {
                System.out.println("<<<< tv_lunch_key clicked");
                if (tv_side.getTag().equals(false)) {
                    setTagTrue(tv_side);
                    setCuisinesBackground(tv_side, R.drawable.recipes_cuisines_shape_s);
                    // The side chip writes "4", not the next code after lunch; restore maps "4"
                    // back to tv_side.
                    filterEntity.getMeals().add("4");
                } else {
                    setTagFalse(tv_side);
                    setCuisinesBackground(tv_side, R.drawable.recipes_cuisines_shape);
                    filterEntity.getMeals().remove("4");
                }
            } else if (id == tv_lunch_key.getId()) {
                System.out.println("<<<< tv_lunch_key clicked");
                if (tv_lunch_key.getTag().equals(false)) {
                    setTagTrue(tv_lunch_key);
                    setCuisinesBackground(tv_lunch_key, R.drawable.recipes_cuisines_shape_s);
                    filterEntity.getMeals().add("2");
                } else {
                    setTagFalse(tv_lunch_key);
                    setCuisinesBackground(tv_lunch_key, R.drawable.recipes_cuisines_shape);
                    filterEntity.getMeals().remove("2");
                }
            } else if (id == tv_snack.getId()) {
                System.out.println("<<<< everytihing clicked");
                if (tv_snack.getTag().equals(false)) {
                    setTagTrue(tv_snack);
                    setCuisinesBackground(tv_snack, R.drawable.recipes_cuisines_shape_s);
                    filterEntity.getMeals().add("3");
                } else {
                    setTagFalse(tv_snack);
                    setCuisinesBackground(tv_snack, R.drawable.recipes_cuisines_shape);
                    filterEntity.getMeals().remove("3");
                }
            } else if (id == dinner_key.getId()) {
                System.out.println("<<<< dinner_key clicked");
                if (dinner_key.getTag().equals(false)) {
                    setTagTrue(dinner_key);
                    setCuisinesBackground(dinner_key, R.drawable.recipes_cuisines_shape_s);
                    // Dinner writes "5"; remove takes out the same string when the chip is turned
                    // off.
                    filterEntity.getMeals().add("5");
                } else {
                    setTagFalse(dinner_key);
                    setCuisinesBackground(dinner_key, R.drawable.recipes_cuisines_shape);
                    filterEntity.getMeals().remove("5");
                }
            }

        }
    };

    /**
     * Saves the current filter and hands it back to the caller. Used by the apply button and by
     * reset after defaultJSON.
     */
    private void onProceedClick() {
        Gson gson = new Gson();
        // The local name refers to the same object as the field, so the clearing below changes the
        // field's entity too, and checkTrueValues sees the cleared list.
        FilterEntity filterEntity = this.filterEntity;
        if (postWorkout.getTag().equals(true)
                || preWorkout.getTag().equals(true)) {

            // With a workout chip on, cuisines are dropped before saving, so a saved workout
            // filter carries an empty cuisine list even if cuisines were picked earlier.
            filterEntity.getCuisines().clear();
        }

        // The whole entity, including empty lists, is written as Gson JSON;
        // getFromSharedPreference reads this same form back next time.
        String jsonArrayString = gson.toJson(filterEntity);
        mSharedData.setRecipeFilter(jsonArrayString);
        MyLogger.println("Values setRecipe: " + jsonArrayString);
        // Saving happens first, so the filter is stored even if checkTrueValues fails before
        // finishing.
        checkTrueValues();
    }

    /**
     * Builds a summary object of the chosen values, then returns the entity's JSON to the caller
     * and finishes.
     */
    private void checkTrueValues() {

        JSONObject JSON_Summary = new JSONObject();
        // Any exception in the block is swallowed; then setResult and finish are skipped and the
        // screen stays open, although onProceedClick has already saved the filter.
        try {
            // Preferences are compared ignoring case, and the three values differ, so at most one
            // put runs. Example: a stored "veg" writes "Veg".
            if (filterEntity.getPreference().equalsIgnoreCase("Everything")) {
                JSON_Summary.put("preference", "Everything");
            }
            if (filterEntity.getPreference().equalsIgnoreCase("Veg")) {
                JSON_Summary.put("preference", "Veg");
            }
            if (filterEntity.getPreference().equalsIgnoreCase("NonVeg")) {
                JSON_Summary.put("preference", "NonVeg");
            }
            // Workout 0 writes no "workout" key; only 1 or 2 appear.
            if (filterEntity.getWorkout() == 1) {
                JSON_Summary.put("workout", 1);
            }
            if (filterEntity.getWorkout() == 2) {
                JSON_Summary.put("workout", 2);
            }
            // putOpt skips a null value, so a null list leaves its key out instead of failing.
            JSON_Summary.putOpt("allergies", filterEntity.getAllergies());
            JSON_Summary.putOpt("cuisines", filterEntity.getCuisines());
            JSON_Summary.putOpt("category", filterEntity.getCategory());
            JSON_Summary.putOpt("meals", filterEntity.getMeals());
            // A fixed search value is added to every summary.
            JSON_Summary.putOpt("search", "migidefault");


            // The entity is serialized again here; it is the same object just saved, so the extra
            // holds the same JSON as shared data.
            Intent intent = new Intent();
            Gson gson = new Gson();
            String jsonArrayString = gson.toJson(filterEntity);
            intent.putExtra("jsonarray", jsonArrayString);
            setResult(RESULT_OK, intent);

            // Closing here delivers RESULT_OK with the "jsonarray" extra to the activity that
            // started this one.
            finish();

        } catch (Exception ex) {
        }
    }

    /**
     * Resets the entity to the default filter in place: preference "Everything", four empty lists
     * and workout 0. It does not touch the chips; callers pair it with resetFilters when the views
     * must match.
     */
    public String defaultJSON() {
        try {
            filterEntity.setPreference("Everything");

            // Clearing in place keeps the same list objects, so any earlier references now see
            // empty lists.
            if (filterEntity.getAllergies().size() > 0) {
                filterEntity.getAllergies().clear();
            }

            if (filterEntity.getCuisines().size() > 0)
                filterEntity.getCuisines().clear();
            if (filterEntity.getCategory().size() > 0)
                filterEntity.getCategory().clear();
            if (filterEntity.getMeals().size() > 0)
                filterEntity.getMeals().clear();

            // Hands the same, now empty, lists back to their setters; no new lists are created.
            filterEntity.setAllergies(filterEntity.getAllergies());
            filterEntity.setCuisines(filterEntity.getCuisines());
            filterEntity.setCategory(filterEntity.getCategory());
            filterEntity.setMeals(filterEntity.getMeals());
            // Workout 0 means neither pre nor post, matching the tags left off by resetFilters.
            filterEntity.setWorkout(0);

        } catch (Exception ex) {
        }
        // Returns the entity's toString; any exception above is swallowed, so the entity may be
        // left partly reset.
        return filterEntity.toString();
    }

    /**
     * Rebuilds the entity from the saved JSON and switches on the chips it names. It only turns
     * tags on, so it depends on resetFilters having turned every chip off first, and on the saved
     * JSON carrying a preference and all four lists.
     */
    private void getFromSharedPreference() {
        String jsonArrayString = mSharedData.getRecipeFilter();
        Gson gson = new Gson();
        // Replaces the field with a new object; the empty entity made in initView is dropped.
        filterEntity = gson.fromJson(jsonArrayString, FilterEntity.class);
        MyLogger.println("Values getRecipe: " + jsonArrayString);
        // Resets the three preference backgrounds before the tags are set from the saved
        // preference.
        setViewBackground(everything, R.drawable.filter_everything_us);
        setViewBackground(vegetarian, R.drawable.filter_vegetarian_us);
        setViewBackground(nonVeg, R.drawable.filter_nonveg_us);

        // If the saved preference matches none of the three values, the tags keep the resetFilters
        // state, with Everything on.
        if (filterEntity.getPreference().equalsIgnoreCase("Everything")) {
            setTagTrue(everything);
            setTagFalse(vegetarian);
            setTagFalse(nonVeg);
        } else if (filterEntity.getPreference().equalsIgnoreCase("Veg")) {
            setTagFalse(everything);
            setTagTrue(vegetarian);
            setTagFalse(nonVeg);

        } else if (filterEntity.getPreference().equalsIgnoreCase("NonVeg")) {
            setTagFalse(everything);
            setTagFalse(vegetarian);
            setTagTrue(nonVeg);

        }
        // Each saved allergy string re-selects its chip; strings that match no check are kept in
        // the entity but show no chip.
        if (filterEntity.getAllergies().contains("Vegan")) {
            System.out.println("Values getRecipe vegan : ");
            setTagTrue(vegan);
        }
        if (filterEntity.getAllergies().contains("Gluten")) {
            System.out.println("Values getRecipe gluten : ");
            setTagTrue(gluten);
        }
        if (filterEntity.getAllergies().contains("Paleo")) {
            System.out.println("Values getRecipe paleo : ");
            setTagTrue(paleo);
        }
        if (filterEntity.getAllergies().contains("Diabetes")) {
            setTagTrue(diabetes);
        }
        if (filterEntity.getAllergies().contains("Nuts")) {
            setTagTrue(nuts);
        }
        if (filterEntity.getAllergies().contains("Ketogenic")) {
            setTagTrue(ketogenic);
        }
        if (filterEntity.getAllergies().contains("LowCarb")) {
            setTagTrue(lowCarb);
        }
        // MEALS
        if (filterEntity.getMeals().contains("1")) {
            // Meal codes map back to the same chips mealclick uses; only the tag is set here, with
            // no shape change.
            setTagTrue(tv_breakfast);
        }
        if (filterEntity.getMeals().contains("2")) {
            setTagTrue(tv_lunch_key);
        }
        if (filterEntity.getMeals().contains("3")) {
            setTagTrue(tv_snack);
        }
        if (filterEntity.getMeals().contains("4")) {
            setTagTrue(tv_side);
        }
        if (filterEntity.getMeals().contains("5")) {
            setTagTrue(dinner_key);
        }

        // Cuisines are found by resource text, except multi-cuisines, and get the selected shape
        // as well as the tag.
        if (filterEntity.getCuisines().contains(getResources().getString(R.string.indian))) {
            setCuisinesBackground(indian, R.drawable.recipes_cuisines_shape_s);
            setTagTrue(indian);
        }
        if (filterEntity.getCuisines().contains(getResources().getString(R.string.chinese))) {
            setCuisinesBackground(chinese, R.drawable.recipes_cuisines_shape_s);
            setTagTrue(chinese);
        }
        if (filterEntity.getCuisines().contains(getResources().getString(R.string.french))) {
            setCuisinesBackground(french, R.drawable.recipes_cuisines_shape_s);
            setTagTrue(french);
        }
        if (filterEntity.getCuisines().contains(getResources().getString(R.string.japanese))) {
            setCuisinesBackground(japanese, R.drawable.recipes_cuisines_shape_s);
            setTagTrue(japanese);
        }
        if (filterEntity.getCuisines().contains(getResources().getString(R.string.thai))) {
            setCuisinesBackground(thai, R.drawable.recipes_cuisines_shape_s);
            setTagTrue(thai);
        }
        if (filterEntity.getCuisines().contains(getResources().getString(R.string.italian))) {
            setCuisinesBackground(italian, R.drawable.recipes_cuisines_shape_s);
            setTagTrue(italian);
        }
        // Matches the literal "MultiCuisines" that cuisineClick stores.
        if (filterEntity.getCuisines().contains("MultiCuisines")) {
            setCuisinesBackground(multi_cuisines, R.drawable.recipes_cuisines_shape_s);
            setTagTrue(multi_cuisines);
        }
        if (filterEntity.getCuisines().contains(getResources().getString(R.string.european))) {
            setCuisinesBackground(european, R.drawable.recipes_cuisines_shape_s);
            setTagTrue(european);
        }

        if (filterEntity.getCuisines().contains(getResources().getString(R.string.greek))) {
            setCuisinesBackground(greek, R.drawable.recipes_cuisines_shape_s);
            setTagTrue(greek);
        }
        if (filterEntity.getCuisines().contains(getResources().getString(R.string.mexican))) {
            setCuisinesBackground(mexican, R.drawable.recipes_cuisines_shape_s);
            setTagTrue(mexican);
        }
        if (filterEntity.getCuisines().contains(getResources().getString(R.string.american))) {
            setCuisinesBackground(american, R.drawable.recipes_cuisines_shape_s);
            setTagTrue(american);
        }
        if (filterEntity.getCuisines().contains(getResources().getString(R.string.south_america))) {
            setCuisinesBackground(southamerican, R.drawable.recipes_cuisines_shape_s);
            setTagTrue(southamerican);
        }
        // Category strings must match the ones mClick adds, character for character.
        if (filterEntity.getCategory().contains("Casserole")) {
            setTagTrue(tv_Casserole);
        }
        if (filterEntity.getCategory().contains("Breakfast")) {
            setTagTrue(tv_Breakfast);
        }
        if (filterEntity.getCategory().contains("Salads")) {
            setTagTrue(tv_Salads);
        }
        if (filterEntity.getCategory().contains("Healthy Desserts")) {
            setTagTrue(tv_HealthyDesserts);
        }
        if (filterEntity.getCategory().contains("Drinks")) {
            setTagTrue(tv_drinks);
        }
        if (filterEntity.getCategory().contains("Wraps")) {
            setTagTrue(tv_wraps);
        }
        if (filterEntity.getCategory().contains("Healthy Snacks")) {
            setTagTrue(tv_healthySnacks);
        }
        if (filterEntity.getCategory().contains("Breads")) {
            setTagTrue(tv_breads);
        }
        if (filterEntity.getCategory().contains("Dips")) {
            setTagTrue(tv_dips);
        }
        if (filterEntity.getCategory().contains("High Indulgence")) {
            setTagTrue(tv_highIndulgence);
        }
        if (filterEntity.getCategory().contains("Main Course")) {
            setTagTrue(tv_mainCourse);
        }
        if (filterEntity.getCategory().contains("Rice")) {
            setTagTrue(tv_rice);
        }
        if (filterEntity.getCategory().contains("Soups")) {
            setTagTrue(tv_soups);
        }
        if (filterEntity.getCategory().contains("Starters")) {
            setTagTrue(tv_starters);
        }
        if (filterEntity.getCategory().contains("Drinks/Smoothie")) {
            setTagTrue(tv_smoothie);
        }
        if (filterEntity.getCategory().contains("Oats")) {
            setTagTrue(tv_oats);
        }
        if (filterEntity.getCategory().contains("Noodles/Pasta")) {
            setTagTrue(tv_noodles);
        }
        if (filterEntity.getCategory().contains("Quinoa")) {
            setTagTrue(tv_quinoa);
        }
        if (filterEntity.getCategory().contains("Fish")) {
            setTagTrue(tv_fish);
        }
        if (filterEntity.getCategory().contains("Cold Food")) {
            setTagTrue(tv_coldfood);
        }
        if (filterEntity.getCategory().contains("Lentils")) {
            setTagTrue(tv_lentils);
        }
        if (filterEntity.getCategory().contains("Quick Cook")) {
            setTagTrue(tv_quickcook);
        }
        if (filterEntity.getCategory().contains("Chicken")) {
            setTagTrue(tv_checken);
        }
        // A saved workout re-selects its chip and dims the cuisine block, matching cuisineClick's
        // refusal to edit cuisines; its cuisine list is normally empty, since onProceedClick
        // clears it before saving.
        if (filterEntity.getWorkout() == 1) {
            setTagTrue(preWorkout);
            layout_Cuisines.setAlpha(0.5f);

        }
        if (filterEntity.getWorkout() == 2) {
            setTagTrue(postWorkout);

            layout_Cuisines.setAlpha(0.5f);

        }

    }

    /**
     * Marks a chip off: not selected, a Boolean false tag for the listeners to test, and the fixed
     * heading colour.
     */
    private void setTagFalse(TextView tagFalse) {
        tagFalse.setSelected(false);
        tagFalse.setTag(false);
        tagFalse.setTextColor(ContextCompat.getColor(this, R.color.setting_heading));
    }

    /**
     * Marks a chip on: selected, a Boolean true tag and white text; the tag is what the listeners
     * and onProceedClick read, not the colour.
     */
    private void setTagTrue(TextView tagTrue) {
        tagTrue.setSelected(true);
        tagTrue.setTag(true);
        tagTrue.setTextColor(ContextCompat.getColor(this, R.color.white));
    }

    // Intentionally leaves the background unchanged
    private void setViewBackground(TextView textView, int id) {
    }

    // Intentionally leaves the background unchanged
    private void setCuisinesBackground(TextView textView, int id) {
    }

}
