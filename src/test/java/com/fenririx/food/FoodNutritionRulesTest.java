/*
 * Checks that FoodProcessor turns a food's JSON detail into servings, calories and per-nutrient
 * figures, that ScaledFoodResponse rewrites such JSON for a new serving size, and that unreadable
 * detail parses to null. Each test builds its JSON inline and reads results straight from the
 * getters.
 */
package com.fenririx.food;

import com.telvevel.mevo.TestEnv;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The rules food logging rests on: a food's detail, its servings, rescaling them to a new serving. */
@RunWith(RobolectricTestRunner.class)
public class FoodNutritionRulesTest {

    @Before
    public void freshProcess() {
        TestEnv.freshProcess();
    }

    /**
     * Two servings, a cup and a gram serving whose qty text carries its unit, plus an empty image
     * and only protein among nutrients, so the defaults for missing fields can be checked too.
     */
    private static final String OATS = "{\"food\":\"Oats\",\"image\":\"\",\"quantity\":["
            + "{\"qty\":\"1\",\"qtyUnit\":\"cup\",\"weight\":\"234\"},{\"qty\":\"100g\",\"qtyUnit\":\"g\",\"weight\":\"100\"}],"
            + "\"calories\":{\"value\":\"166\",\"unit\":\"kcal\"},"
            + "\"nutrients\":{\"protein\":{\"value\":\"5.9\",\"unit\":\"g\"}}}";

    @Test
    public void foodDetailGivesServingsCaloriesAndNutrients() {
        // parse returns the processor itself, which is why it can be chained onto the constructor.
        FoodProcessor oats = new FoodProcessor(OATS).parse();
        // An empty image field is expected to come back as "NA".
        assertEquals("NA", oats.getImage());
        assertEquals(2, oats.getQuantitylist().size());
        assertEquals("cup", oats.getQuantitylist().get(0).getQuantityUnit());
        // The qty text "100g" must read as the number 100.
        assertEquals(100f, oats.getQuantitylist().get(1).getQuantity(), 0f);
        // Compared as a ratio, 234 / 100 = 2.34.
        assertEquals(234f / 100f, oats.getQuantitylist().get(0).getQuantityWeight() / oats.getQuantitylist().get(1).getQuantityWeight(), 1e-6);
        assertEquals("166", oats.getCalorie().getCalorie());
        assertEquals("5.9", oats.getNutrient(FoodProcessor.NutrientOptions.Protein).getValue());
        // a nutrient the food has no figure for reads as "null" text, which the loggers skip
        assertEquals("null", String.valueOf(oats.getNutrient(FoodProcessor.NutrientOptions.Iron).getValue()));
    }

    @Test
    public void newServingRescalesCaloriesAndEveryNutrient() {
        String oats100g = "{\"food\":\"Oats\",\"quantity\":[{\"qty\":\"100\",\"qtyUnit\":\"g\",\"weight\":\"100\"}],"
                + "\"calories\":{\"value\":\"166\",\"unit\":\"kcal\"},"
                + "\"nutrients\":{\"protein\":{\"value\":\"5.9\",\"unit\":\"g\"},\"sodium\":{\"value\":\"NA\",\"unit\":\"mg\"}}}";
        ScaledFoodResponse scaler = new ScaledFoodResponse();
        // getScaledResponse returns the rescaled JSON, read back here with Gson, while serving
        // size, unit and calories are read from the scaler itself, so those getters are only
        // checked after this call.
        FoodResponseEntity scaled = new com.google.gson.Gson().fromJson(scaler.getScaledResponse(oats100g, 250f), FoodResponseEntity.class);
        // 250 g of a 100 g serving is 2.5 servings: 166 kcal -> 415, 5.9 g protein -> 14.75
        assertEquals(250f, Float.parseFloat(scaler.getServingSize()), 1e-3f);
        assertEquals("g", scaler.getServingUnit());
        assertEquals(415f, Float.parseFloat(scaler.getCalories()), 1e-3f);
        assertEquals(14.75f, Float.parseFloat(scaled.getNutrients().getProtein().getValue()), 1e-3f);
        // a nutrient with no figure stays "NA"
        assertEquals("NA", scaled.getNutrients().getSodium().getValue());
    }

    @Test
    public void unreadableDetailParsesToNull() {
        // Non-JSON input is expected to yield null from parse rather than throw.
        assertNull(new FoodProcessor("not json").parse());
    }
}
