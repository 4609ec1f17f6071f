/*
 * Pairs a food API id string with that food's detail kept as raw JSON text; nothing here parses or
 * checks the JSON, so callers decode it.
 */
package com.telvevel.mevo.model;

public class FoodLocalDBDetailEntity {

    private String foodDetailJson;
    private String foodAPIID;


        public String getFoodAPIID() {
            return foodAPIID;
        }

        public void setFoodAPIID(String foodAPIID) {
            this.foodAPIID = foodAPIID;
        }

        public String getFoodDetailJson() {
            return foodDetailJson;
        }

        public void setFoodDetailJson(String foodDetailJson) {
            this.foodDetailJson = foodDetailJson;
        }

}
