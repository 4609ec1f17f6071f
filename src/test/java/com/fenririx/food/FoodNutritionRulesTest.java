package com.fenririx.food;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The rules food logging rests on: reading a food's detail, its servings and nutrients. */
@RunWith(RobolectricTestRunner.class)
public class FoodNutritionRulesTest {

    private static final String OATS = "{\"food\":\"Oats\",\"image\":\"\",\"quantity\":["
            + "{\"qty\":\"1\",\"qtyUnit\":\"cup\",\"weight\":\"234\"},{\"qty\":\"100g\",\"qtyUnit\":\"g\",\"weight\":\"100\"}],"
            + "\"calories\":{\"value\":\"166\",\"unit\":\"kcal\"},"
            + "\"nutrients\":{\"protein\":{\"value\":\"5.9\",\"unit\":\"g\"}}}";

    @Test
    public void foodDetailGivesServingsCaloriesAndNutrients() {
        FoodProcessor oats = new FoodProcessor(OATS).parse();
        assertEquals("NA", oats.getImage());
        assertEquals(2, oats.getQuantitylist().size());
        assertEquals("cup", oats.getQuantitylist().get(0).getQuantityUnit());
        assertEquals(100f, oats.getQuantitylist().get(1).getQuantity(), 0f);
        assertEquals(234f / 100f, oats.getQuantitylist().get(0).getQuantityWeight() / oats.getQuantitylist().get(1).getQuantityWeight(), 1e-6);
        assertEquals("166", oats.getCalorie().getCalorie());
        assertEquals("5.9", oats.getNutrient(FoodProcessor.NutrientOptions.Protein).getValue());
        // a nutrient the food has no figure for reads as "null" text, which the loggers skip
        assertEquals("null", String.valueOf(oats.getNutrient(FoodProcessor.NutrientOptions.Iron).getValue()));
    }

    @Test
    public void unreadableDetailParsesToNull() {
        assertNull(new FoodProcessor("not json").parse());
    }
}
