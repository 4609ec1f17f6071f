/*
 * Turns a JSON response string into a FoodEventEntity. It first reads the "category" array of
 * names, then looks up the array stored under each trimmed name. Gson converts every element of
 * that array into a NutrientProperty. An optional "Superfood" array of names is copied last. A
 * missing or empty category array, or any JSONException, gives null instead of an entity.
 */
package com.telvevel.mevo.mego.meward.food;

import com.google.gson.Gson;
import com.fenririx.apputil.MyLogger;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FoodEventParser {


    Gson gson;
    String foodResponse ="NA";
    public FoodEventParser(String response){

        foodResponse = response;
        gson = new Gson();
    }


    /**
     * Only JSONException is caught; Gson's own parse exceptions are unchecked and propagate to the
     * caller.
     */
    public FoodEventEntity parse(){
        FoodEventEntity foodEventEntity = null;
        try {
            MyLogger.println("Food list response is == "+foodResponse);
            JSONObject jsonObject = new JSONObject(foodResponse);
            JSONArray jsArray = jsonObject.optJSONArray("category");
            MyLogger.println("Category list size === "+(jsArray == null ? 0 : jsArray.length())+"==="+jsArray);

            // No categories means null is returned, not an empty entity.
            if (jsArray == null || jsArray.length() == 0  ){
                return foodEventEntity;
            }
            ArrayList<String> categoryList = new ArrayList<>();
            for(int i =0;i<jsArray.length();i++){
                String categoryName = jsArray.getString(i);
                categoryList.add(categoryName);
            }

            foodEventEntity = new FoodEventEntity();
            foodEventEntity.setCategoryList(categoryList);

            HashMap<String,ArrayList<FoodEventEntity.NutrientProperty>> categoryPropertyList = new HashMap<>();
            for(int i =0;i<jsArray.length();i++){
                String categoryName = jsArray.getString(i);
                MyLogger.println("category list name = "+i+"==="+categoryName);
                // Every listed category must have a matching key after trimming, or getJSONArray
                // throws and the whole parse returns null; for example " Fruit " is looked up as
                // "Fruit".
                JSONArray foodList = jsonObject.getJSONArray(categoryName.trim());
                ArrayList<FoodEventEntity.NutrientProperty> foodArrayList = new ArrayList<>();
                MyLogger.println("Category list size foodlist === "+foodList.length());
                String foodJson;
                for (int j = 0;j<foodList.length();j++){

                    // getString yields an object element's JSON text, which Gson then parses.
                    foodJson =foodList.getString(j);
                    FoodEventEntity.NutrientProperty nutrientProperty = gson.fromJson(foodJson,FoodEventEntity.NutrientProperty.class);
                    foodArrayList.add(nutrientProperty);
                    // get(j) is the item just added, since the list grows once per element.
                    MyLogger.println("is good or not =="+foodArrayList.get(j).isGood());
                }

                categoryPropertyList.put(categoryName.trim(),foodArrayList);
            }
            foodEventEntity.setCategoryItemList(categoryPropertyList);


            // Superfood is optional, and when it is absent setSuperfood is never called.
            JSONArray SuperFoodList = jsonObject.optJSONArray("Superfood");
            ArrayList<String> SuperfoodList = new ArrayList<>();
            if(SuperFoodList != null){
                for(int i =0;i<SuperFoodList.length();i++){
                    String superFoodName = SuperFoodList.getString(i);
                    SuperfoodList.add(superFoodName);
                }
                foodEventEntity.setSuperfood(SuperfoodList);
            }


        }catch (JSONException e){
            MyLogger.println("error on parsing foodevent"+e.getMessage());
            foodEventEntity = null;
        }
        return foodEventEntity;
    }
}
