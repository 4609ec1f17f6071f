package com.fenririx.food;

import java.util.ArrayList;

/**
 * A food's nutrition detail as the food server sends it, read and written by Gson so that the
 * values can be rescaled and the JSON rebuilt. FoodProcessor reads the same JSON: "quantity" is the
 * list of servings (amount, unit and gram weight), "calories" the energy of the first serving and
 * "nutrients" one value and unit per nutrient.
 */
public class FoodResponseEntity {

    private String id;
    private String food;
    private String food_name;
    private String brand;
    private String tag;
    private String image;
    private String qtyUnity;
    private ArrayList<Quantity> quantity;
    private NutrientItem calories;
    private Nutrients nutrients;

    public ArrayList<Quantity> getQuantity() {
        return quantity;
    }

    public NutrientItem getCalories() {
        return calories;
    }

    public Nutrients getNutrients() {
        return nutrients;
    }

    /** One serving of the food: its amount, unit and weight in grams. */
    public static class Quantity {
        private String qty;
        private String qtyUnit;
        private String weight;

        public String getQty() {
            return qty;
        }

        public void setQty(String qty) {
            this.qty = qty;
        }

        public String getQtyUnit() {
            return qtyUnit;
        }
    }

    /** A value and its unit, e.g. "12.5" and "g". */
    public static class NutrientItem {
        private String value;
        private String unit;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /** The nutrients of the first serving; a nutrient the food has no figure for is null. */
    public static class Nutrients {
        private NutrientItem totalFat;
        private NutrientItem saturatedFat;
        private NutrientItem monounsaturatedFat;
        private NutrientItem polyunsaturatedFat;
        private NutrientItem transFat;
        private NutrientItem cholesterol;
        private NutrientItem sodium;
        private NutrientItem potassium;
        private NutrientItem totalCarbohydrates;
        private NutrientItem dietaryFiber;
        private NutrientItem sugars;
        private NutrientItem protein;
        private NutrientItem vitaminA;
        private NutrientItem vitaminC;
        private NutrientItem calcium;
        private NutrientItem iron;

        public NutrientItem getTotalFat() {
            return totalFat;
        }

        public NutrientItem getSaturatedFat() {
            return saturatedFat;
        }

        public NutrientItem getMonounsaturatedFat() {
            return monounsaturatedFat;
        }

        public NutrientItem getPolyunsaturatedFat() {
            return polyunsaturatedFat;
        }

        public NutrientItem getTransFat() {
            return transFat;
        }

        public NutrientItem getCholesterol() {
            return cholesterol;
        }

        public NutrientItem getSodium() {
            return sodium;
        }

        public NutrientItem getPotassium() {
            return potassium;
        }

        public NutrientItem getTotalCarbohydrates() {
            return totalCarbohydrates;
        }

        public NutrientItem getDietaryFiber() {
            return dietaryFiber;
        }

        public NutrientItem getSugars() {
            return sugars;
        }

        public NutrientItem getProtein() {
            return protein;
        }

        public NutrientItem getVitaminA() {
            return vitaminA;
        }

        public NutrientItem getVitaminC() {
            return vitaminC;
        }

        public NutrientItem getCalcium() {
            return calcium;
        }

        public NutrientItem getIron() {
            return iron;
        }
    }
}
