/*
 * Holds a parsed food event that FoodEventParser fills. It keeps the ordered category names and,
 * for each category, a list of NutrientProperty items, plus optional superfood names.
 */
package com.telvevel.mevo.mego.meward.food;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

public class FoodEventEntity {


    /**
     * {
     * "category": [
     * "CATEGORY1", "CATEGORY2", "CATEGORY3", "CATEGORY4"
     * ],
     * "CATEGORY1": [],
     * "Superfood": [],
     * "CATEGORY2": [],
     * "CATEGORY3": [],
     * "CATEGORY4": []
     * }
     */
    private HashMap<String, ArrayList<NutrientProperty>> categoryItemList;
    /**
     * Keeps the JSON order of the categories, whereas the HashMap has no order, so iterate this
     * list and look each name up in the map. The names here are untrimmed, but the map keys are
     * trimmed.
     */
    private ArrayList<String> categoryList;
    /**
     * Stays null when the response has no Superfood array, because the parser sets it only when
     * that array is present.
     */
    private ArrayList<String> Superfood;


    public HashMap<String, ArrayList<NutrientProperty>> getCategoryItemList() {
        return categoryItemList;
    }

    public void setCategoryItemList(HashMap<String, ArrayList<NutrientProperty>> categoryItemList) {
        this.categoryItemList = categoryItemList;
    }

    public ArrayList<String> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(ArrayList<String> categoryList) {
        this.categoryList = categoryList;
    }

    public ArrayList<String> getSuperfood() {
        return Superfood;
    }

    public void setSuperfood(ArrayList<String> superfood) {
        Superfood = superfood;
    }

    /**
     * One food entry in a category, with a name, a message text and a good/bad flag, deserialized
     * by Gson from each category array element.
     */
    public class NutrientProperty {

        private String name = "";
        private String mesz = "NA";
        private boolean isGood;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMesz() {
            return mesz;
        }

        public void setMesz(String mesz) {
            this.mesz = mesz;
        }

        public boolean isGood() {
            return isGood;
        }

        public void setIsGood(boolean isGood) {
            this.isGood = isGood;
        }

        /**
         * Renders the entry as its Gson JSON form, which the parser's logging uses.
         */
        @Override
        public String toString(){
            Gson gson = new Gson();
            return gson.toJson(this);
        }

    }
}
