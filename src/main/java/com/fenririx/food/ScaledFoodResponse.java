/*
 * Rescales a food detail JSON to a new amount of food. It parses the text into FoodResponseEntity
 * with Gson, divides the requested amount by the first quantity's number to get a factor, and
 * multiplies the quantity, calories and each present nutrient by it. The result is serialized back
 * to JSON. The factor lives in scaleValue, which getValue reads, so it is set before any value is
 * scaled. The serving size, unit and calories from the last call are kept for the three getters,
 * which return null before any call.
 */
package com.fenririx.food;

import com.google.gson.Gson;
import com.fenririx.server.utils.Utils;

public class ScaledFoodResponse {
    Gson gson;
    /**
     * Ratio of requested to original quantity from the most recent getScaledResponse call; read by
     * getValue.
     */
    float scaleValue;
    private String quantity;
    private String quantityUnit;
    private String calories;

    public String getScaledResponse(String result, float quantityOfFood) {
        gson = new Gson();

        FoodResponseEntity foodResponseEntity = gson.fromJson(result, FoodResponseEntity.class);

//      scaling value
        String oldQuantity = foodResponseEntity.getQuantity().get(0).getQty().replaceAll("[^\\d.]", "");
        // Only digits and dots survive the strip, so "1.5 cup" parses as 1.5; text with no digits,
        // e.g. "NA", leaves an empty string and parseFloat throws NumberFormatException.
        float oldQuantityValue = Float.parseFloat(oldQuantity);
        // E.g. a stored quantity of 2 and a requested 3 give a factor of 1.5; a stored 0 with a
        // positive request gives Infinity under float division.
        float scaleOfFood = quantityOfFood / oldQuantityValue;
        System.out.println("Scale values are getScaledResponse== " + scaleOfFood+"=="+quantityOfFood+"==="+oldQuantityValue);

        this.scaleValue = scaleOfFood;
        // getValue parses the stripped string, so a unit suffix on the quantity is dropped.
        // For example, 100 at scale 2.5 becomes 250.
        if (getValue(oldQuantity) != null) {
            foodResponseEntity.getQuantity().get(0).setQty(getValue(oldQuantity));
            quantity = foodResponseEntity.getQuantity().get(0).getQty();
            quantityUnit = foodResponseEntity.getQuantity().get(0).getQtyUnit();
        }
        // Calories are scaled only when the response has a calories object; otherwise the field
        // behind getCalories keeps any earlier call's value.
        if (foodResponseEntity.getCalories() != null) {
            foodResponseEntity.getCalories().setValue(getValue(foodResponseEntity.getCalories().getValue()));
            calories = foodResponseEntity.getCalories().getValue();
        }

        // Each nutrient is scaled only when present, but getNutrients itself has to return an
        // object or this line throws.
        FoodResponseEntity.NutrientItem totalFat = foodResponseEntity.getNutrients().getTotalFat();
        if (totalFat!=null)
            totalFat.setValue(getValue(totalFat.getValue()));

        FoodResponseEntity.NutrientItem saturatedFat = foodResponseEntity.getNutrients().getSaturatedFat();
        if (saturatedFat!=null)
            saturatedFat.setValue(getValue(saturatedFat.getValue()));

        FoodResponseEntity.NutrientItem monounsaturatedFat = foodResponseEntity.getNutrients().getMonounsaturatedFat();
        if (monounsaturatedFat!=null)
            monounsaturatedFat.setValue(getValue(monounsaturatedFat.getValue()));

        FoodResponseEntity.NutrientItem polyunsaturatedFat = foodResponseEntity.getNutrients().getPolyunsaturatedFat();
        if (polyunsaturatedFat!=null)
            polyunsaturatedFat.setValue(getValue(polyunsaturatedFat.getValue()));

        FoodResponseEntity.NutrientItem transFat = foodResponseEntity.getNutrients().getTransFat();
        if (transFat!=null)
            transFat.setValue(getValue(transFat.getValue()));

        FoodResponseEntity.NutrientItem cholesterol = foodResponseEntity.getNutrients().getCholesterol();
        if (cholesterol!=null)
            cholesterol.setValue(getValue(cholesterol.getValue()));

        FoodResponseEntity.NutrientItem sodium = foodResponseEntity.getNutrients().getSodium();
        if (sodium!=null)
            sodium.setValue(getValue(sodium.getValue()));


        FoodResponseEntity.NutrientItem potassium = foodResponseEntity.getNutrients().getPotassium();
        if (potassium!=null)
            potassium.setValue(getValue(potassium.getValue()));

        FoodResponseEntity.NutrientItem totalCarbohydrates = foodResponseEntity.getNutrients().getTotalCarbohydrates();
        if (totalCarbohydrates!=null)
            totalCarbohydrates.setValue(getValue(totalCarbohydrates.getValue()));

        FoodResponseEntity.NutrientItem dietaryFiber = foodResponseEntity.getNutrients().getDietaryFiber();
        if (dietaryFiber!=null)
            dietaryFiber.setValue(getValue(dietaryFiber.getValue()));


        FoodResponseEntity.NutrientItem sugars = foodResponseEntity.getNutrients().getSugars();
        if (sugars!=null)
            sugars.setValue(getValue(sugars.getValue()));


        FoodResponseEntity.NutrientItem protein = foodResponseEntity.getNutrients().getProtein();
        if (protein!=null)
            protein.setValue(getValue(protein.getValue()));

        FoodResponseEntity.NutrientItem vitaminA = foodResponseEntity.getNutrients().getVitaminA();
        if (vitaminA!=null)
            vitaminA.setValue(getValue(vitaminA.getValue()));

        FoodResponseEntity.NutrientItem vitaminC = foodResponseEntity.getNutrients().getVitaminC();
        if (vitaminC!=null)
            vitaminC.setValue(getValue(vitaminC.getValue()));

        FoodResponseEntity.NutrientItem calcium = foodResponseEntity.getNutrients().getCalcium();
        if (calcium!=null)
            calcium.setValue(getValue(calcium.getValue()));

        FoodResponseEntity.NutrientItem iron = foodResponseEntity.getNutrients().getIron();
        if (iron!=null)
            iron.setValue(getValue(iron.getValue()));

        return gson.toJson(foodResponseEntity);
    }

    public String getServingSize(){
        return quantity;
    }
    public String getServingUnit(){
        return quantityUnit;
    }
    public String getCalories(){
        return calories;
    }


    /**
     * Multiplies one numeric string by scaleValue and formats it with Utils.formatString2Digit.
     * "NA" in any case, "-" and blank strings come back unchanged, so placeholders survive. Other
     * non-numeric text makes parseFloat throw, and a null value throws on the first check.
     */
    private String getValue(String value) {
        if (!value.equalsIgnoreCase("NA") && value.trim().length() != 0 && !value.equalsIgnoreCase("-")) {
            return ""+(Utils.formatString2Digit(""+(Float.parseFloat(value)* scaleValue)));
        } else {
            return value;
        }
    }
}
