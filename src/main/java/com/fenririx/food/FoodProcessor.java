package com.fenririx.food;

import com.fenririx.apputil.MyLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads a food's nutrition detail JSON (see FoodResponseEntity for its form): the image, the list
 * of servings, the calories and each nutrient. The JSON is read when the processor is built;
 * parse() hands the processor back, or null when the JSON could not be read.
 */
public class FoodProcessor {

    /** The nutrients a food detail can hold, each with its key in the "nutrients" object. */
    public enum NutrientOptions {
        TotalFat("totalFat"), SaturatedFat("saturatedFat"), MonounsaturatedFat("monounsaturatedFat"),
        PolyunsaturatedFat("polyunsaturatedFat"), TransFat("transFat"), Cholesterol("cholesterol"),
        Sodium("sodium"), Potassium("potassium"), TotalCarbohydrates("totalCarbohydrates"),
        DietaryFiber("dietaryFiber"), Sugars("sugars"), Protein("protein"), VitaminA("vitaminA"),
        VitaminC("vitaminC"), Calcium("calcium"), Iron("iron");

        private final String key;

        NutrientOptions(String key) {
            this.key = key;
        }
    }

    private String image = "NA";
    private final ArrayList<Quantity> quantitylist = new ArrayList<Quantity>();
    private Calorie calorie = new Calorie(null, null);
    private JSONObject nutrients = new JSONObject();
    private boolean parsed;

    public FoodProcessor(String json) {
        try {
            JSONObject food = new JSONObject(json);
            String picture = food.optString("image", "");
            if (picture.trim().length() > 0) {
                image = picture;
            }
            JSONArray servings = food.optJSONArray("quantity");
            if (servings != null) {
                for (int i = 0; i < servings.length(); i++) {
                    JSONObject serving = servings.getJSONObject(i);
                    quantitylist.add(new Quantity(toFloat(serving.optString("qty")), serving.optString("qtyUnit"),
                            toFloat(serving.optString("weight"))));
                }
            }
            JSONObject energy = food.optJSONObject("calories");
            if (energy != null) {
                calorie = new Calorie(energy.optString("value", null), energy.optString("unit", "kcal"));
            }
            JSONObject values = food.optJSONObject("nutrients");
            if (values != null) {
                nutrients = values;
            }
            parsed = true;
        } catch (Exception e) {
            MyLogger.println("Food detail is not readable: " + e.getMessage());
        }
    }

    /** This processor, or null when its JSON could not be read. */
    public FoodProcessor parse() {
        return parsed ? this : null;
    }

    /** The food's image URL, or "NA" when it has none. */
    public String getImage() {
        return image;
    }

    /** The servings in the order the JSON lists them; the first is the default one. */
    public ArrayList<Quantity> getQuantitylist() {
        return quantitylist;
    }

    public Calorie getCalorie() {
        return calorie;
    }

    /** The nutrient's value and unit; both are null when the food has no figure for it. */
    public Nutrient getNutrient(NutrientOptions option) {
        JSONObject item = nutrients.optJSONObject(option.key);
        if (item == null) {
            return new Nutrient(null, null);
        }
        return new Nutrient(item.optString("value", null), item.optString("unit", null));
    }

    /** Only digits and dots are kept, so "100g" reads as 100; anything unreadable is 0. */
    private static float toFloat(String text) {
        try {
            return Float.parseFloat(text.replaceAll("[^\\d.]", ""));
        } catch (Exception e) {
            return 0;
        }
    }

    /** One serving: its amount, its unit and its weight in grams. */
    public class Quantity {
        private final float quantity;
        private final String quantityUnit;
        private final float quantityWeight;

        Quantity(float quantity, String quantityUnit, float quantityWeight) {
            this.quantity = quantity;
            this.quantityUnit = quantityUnit;
            this.quantityWeight = quantityWeight;
        }

        public float getQuantity() {
            return quantity;
        }

        public String getQuantityUnit() {
            return quantityUnit;
        }

        public float getQuantityWeight() {
            return quantityWeight;
        }
    }

    /** The calories of the default serving, as the JSON gives them. */
    public class Calorie {
        private final String calorieValue;
        private final String calorieUnit;

        Calorie(String calorieValue, String calorieUnit) {
            this.calorieValue = calorieValue;
            this.calorieUnit = calorieUnit;
        }

        public String getCalorie() {
            return calorieValue;
        }

        public String getCalorieUnit() {
            return calorieUnit;
        }
    }

    /** One nutrient of the default serving. */
    public class Nutrient {
        private final String value;
        private final String unit;

        Nutrient(String value, String unit) {
            this.value = value;
            this.unit = unit;
        }

        public String getValue() {
            return value;
        }

        public String getUnit() {
            return unit;
        }
    }
}
