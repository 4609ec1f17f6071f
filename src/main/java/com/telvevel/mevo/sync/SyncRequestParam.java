/*
 * Turns model objects into JSON text for sync requests, with one static method per kind of record.
 * Each method puts the record's fields under fixed keys and returns the resulting string. Four of
 * the methods catch any exception and return an empty string, so callers must treat "" as a failed
 * build. The juice method catches only JSON errors and returns whatever keys were added before the
 * failure.
 */
package com.telvevel.mevo.sync;

import com.telvevel.mevo.model.ExerciseDetail;
import com.telvevel.mevo.model.FoodAddedEntity;
import com.telvevel.mevo.model.JuicerEntity;
import com.telvevel.mevo.model.RecipeStuffEntity;
import com.telvevel.mevo.model.UserDetailEntity;
import com.fenririx.apputil.MyLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class SyncRequestParam {
	public static String getExerciseAddParam(ExerciseDetail detail){
		try {
			JSONObject inner=new JSONObject();
			inner.put("exerName",detail.getExerName());
			// The weight is read from UserDetailEntity rather than from the exercise detail.
			inner.put("weight",UserDetailEntity.getWeight());
			inner.put("date",detail.getDate());
			inner.put("calories",detail.getCalories());
			inner.put("duration",detail.getDuration());
			inner.put("id",detail.getId());
			return inner.toString();
		} catch (Exception e) {
			MyLogger.println("Exception in getExerciseAddParam = "+e.getMessage());
		}
		return "";
	}

	public static String getAddFoodParam(FoodAddedEntity entity){
		try {
			JSONObject inner=new JSONObject();
			inner.put("calories",entity.getCalories());
			inner.put("type",entity.getType());
			inner.put("serving_size",entity.getServing_size());
			inner.put("serving_size_unit",entity.getServing_size_unit());
			inner.put("name", entity.getName());
			inner.put("date", entity.getDate());
			inner.put("serverId", entity.getServerId());
			inner.put("fooduniqueId", entity.getFooduniqueId());
			FoodAddedEntity.FoodNutrition nutrition=entity.getNutrition();
			// Nutrition is sent as its toString text, or as the literal NA when it is absent, so
			// this key is always present.
			inner.put("nutrition",nutrition!=null?nutrition.toString():"NA");
			inner.put("id",entity.getId());
			return inner.toString();

		} catch (Exception e) {
			MyLogger.println("Exception in getExerciseAddParam = "+e.getMessage());
		}
		return "";
	}

	/**
	 * Sends the same keys as getAddFoodParam, except for serverId and fooduniqueId.
	 */
	public static String getWaterParam(FoodAddedEntity entity){
		try {
			JSONObject inner=new JSONObject();
			inner.put("calories",entity.getCalories());
			inner.put("type",entity.getType());
			inner.put("serving_size",entity.getServing_size());
			inner.put("serving_size_unit",entity.getServing_size_unit());
			inner.put("name", entity.getName());
			inner.put("date", entity.getDate());
			FoodAddedEntity.FoodNutrition nutrition=entity.getNutrition();
			inner.put("nutrition",nutrition!=null?nutrition.toString():"NA");
			inner.put("id",entity.getId());
			return inner.toString();

		} catch (Exception e) {
			MyLogger.println("Exception in getExerciseAddParam = "+e.getMessage());
		}
		return "";
	}

	public static String getRecipeParam(RecipeStuffEntity recipe){
		try {
			JSONObject inner=new JSONObject();
			inner.put("id",recipe.getId());
			inner.put("serverId",recipe.getServerId());
			// A null main recipe throws here. The exception is caught, and the whole result
			// becomes an empty string.
			inner.put("mainRecipe",recipe.getMainRecipe().toString());
			inner.put("recipeDetail",recipe.getRecipeDetail());
			return inner.toString();
		}catch (Exception e){
			MyLogger.println("exception in getrecipeparam== "+e.getMessage());
		}
		return "";
	}

	/**
	 * Any exception other than JSONException escapes to the caller, for example the one thrown
	 * when the ingredient list is null.
	 */
	public static String getJuiceMealRequestParam(JuicerEntity mealObject) {
		JSONObject object=new JSONObject();
		try {
			object.put("id",mealObject.getId());
			object.put("juiceName",mealObject.getJuiceName());
			object.put("ingredientList",mealObject.getIngredientList().toString());
			object.put("serverId",mealObject.getServerId());
			object.put("date",mealObject.getDate());
			object.put("type",mealObject.getType());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}




}
