/*
 * Builds one food entry from a mixture by adding up its ingredients. Each ingredient's food detail
 * is parsed by FoodProcessor, every nutrient value is added to a running float total, and the
 * totals are written as strings onto a FoodNutrition attached to a new FoodAddedEntity named after
 * the mixture. The entry is set to one serving and stamped with the current time in seconds and
 * the current FoodSearchNew.MEAL_TYPE. getFloatValue turns unreadable nutrient values into zero,
 * while shouldSetValue and getFormatedString decide whether and how each total is stored.
 */
package com.fenririx.food;

import com.telvevel.mevo.model.FoodAddedEntity;
import com.telvevel.mevo.model.FoodAddedEntity.FoodNutrition;
import com.telvevel.mevo.model.FoodSuggestionEntity;
import com.telvevel.mevo.model.JuicerEntity;
import com.fenririx.food.FoodProcessor.NutrientOptions;
import com.fenririx.server.utils.Utils;

import java.util.List;

public class FoodSuggestionConveter {

	public FoodSuggestionConveter() {
		super();
	}

	/**
	 * Returns null for a null mixture, and also as soon as any ingredient's parse() returns null,
	 * so one such ingredient discards the whole result rather than giving a partial total.
	 */
	public FoodAddedEntity getFoodFromMixture(JuicerEntity mixture) {

		if (mixture == null) {
			return null;
		}
		
		System.out.println("Meal Type value is === "
				+ FoodSearchNew.MEAL_TYPE);

		// Every total starts at 0 and each ingredient's amount is added onto it. With amounts of
		// 10 and 5 the total is 15.
		float calories = 0;
		float carbohydrates = 0;
		float protien = 0;
		float fat = 0;

		float sodium = 0;
		float dietary_fiber = 0;
		float sugars = 0;
		float cholesterol = 0;

		float vitamin_a = 0;
		float vitamin_c = 0;
		float calcium = 0;
		float saturated_fat = 0;
		float polyunsaturated_fat = 0;

		float monounsaturated_fat = 0;
		float trans_fat = 0;
		float iron = 0;

		// The ingredient list must not be null, since the loop iterates it directly.
		List<FoodSuggestionEntity> list = mixture.getIngredientList();

		for (FoodSuggestionEntity suggestion : list) {
			// Ingredients without a food detail are skipped entirely, so their calories are not
			// counted either.
			if (suggestion.getFoodDetail() == null) {
				continue;
			}
			System.out.println("aaaa ===bbb=== "
					+ suggestion.getFoodDetail());
			FoodProcessor processor = new FoodProcessor(suggestion
					.getFoodDetail().toString()).parse();

			if (processor == null) {
				return null;
			}

			// Calories come from the suggestion itself, not from the parsed detail, and are parsed
			// without the zero fallback, so a non-numeric or null calorie string throws out of
			// this method.
			calories += Float.parseFloat(suggestion.getCalories());
			// Each nutrient value goes through String.valueOf and getFloatValue, so a value that
			// does not parse as a float adds 0: a running total of 2.5 plus an unreadable value
			// stays 2.5.
			fat += getFloatValue(String.valueOf(processor.getNutrient(
					NutrientOptions.TotalFat).getValue()));
			protien += getFloatValue(String.valueOf(processor.getNutrient(
					NutrientOptions.Protein).getValue()));
			carbohydrates += getFloatValue(String.valueOf(processor
					.getNutrient(NutrientOptions.TotalCarbohydrates).getValue()));
			sodium += getFloatValue(String.valueOf(processor.getNutrient(
					NutrientOptions.Sodium).getValue()));
			dietary_fiber += getFloatValue(String.valueOf(processor
					.getNutrient(NutrientOptions.DietaryFiber).getValue()));
			sugars += getFloatValue(String.valueOf(processor.getNutrient(
					NutrientOptions.Sugars).getValue()));
			cholesterol += getFloatValue(String.valueOf(processor.getNutrient(
					NutrientOptions.Cholesterol).getValue()));
			vitamin_a += getFloatValue(String.valueOf(processor.getNutrient(
					NutrientOptions.VitaminA).getValue()));
			vitamin_c += getFloatValue(String.valueOf(processor.getNutrient(
					NutrientOptions.VitaminC).getValue()));
			calcium += getFloatValue(String.valueOf(processor.getNutrient(
					NutrientOptions.Calcium).getValue()));
			saturated_fat += getFloatValue(String.valueOf(processor
					.getNutrient(NutrientOptions.SaturatedFat).getValue()));
			polyunsaturated_fat += getFloatValue(String.valueOf(processor
					.getNutrient(NutrientOptions.PolyunsaturatedFat).getValue()));
			monounsaturated_fat += getFloatValue(String.valueOf(processor
					.getNutrient(NutrientOptions.MonounsaturatedFat)
					.getValue()));
			trans_fat += getFloatValue(String.valueOf(processor.getNutrient(
					NutrientOptions.TransFat).getValue()));
			iron += getFloatValue(String.valueOf(processor.getNutrient(
					NutrientOptions.Iron).getValue()));
		}
		FoodAddedEntity entity = null;
		// Calories become text by string concatenation, so 120.5f is stored as "120.5"; the
		// timestamp divides milliseconds by 1000, so 5,123 ms becomes 5 seconds.
		entity = new FoodAddedEntity(mixture.getJuiceName(), calories + "",
				FoodSearchNew.MEAL_TYPE + "", System.currentTimeMillis() / 1000);

		// FoodNutrition is an inner class, so it has to be created through an existing entity with
		// entity.new.
		FoodNutrition nutrition = entity.new FoodNutrition();

		entity.setServing_size("1");
		entity.setServing_size_unit("serving");

		// Each total is stored only when its formatted text is non-null, non-empty and not the
		// word null; otherwise that nutrition field is left unset.
		if (shouldSetValue(Utils.formatString(carbohydrates))) {
			nutrition.setCarbohydrate(getFormatedString(carbohydrates));
		}

		if (shouldSetValue(Utils.formatString(protien))) {
			nutrition.setProtein(getFormatedString(protien));
		}

		if (shouldSetValue(Utils.formatString(fat))) {
			nutrition.setFat(getFormatedString(fat));
		}

		if (shouldSetValue(Utils.formatString(dietary_fiber))) {
			nutrition.setFiber(getFormatedString(dietary_fiber));
		}

		if (shouldSetValue(Utils.formatString(sodium))) {
			nutrition.setSodium(getFormatedString(sodium));
		}

		if (shouldSetValue(Utils.formatString(sugars))) {
			nutrition.setSugar(getFormatedString(sugars));
		}

		if (shouldSetValue(Utils.formatString(cholesterol))) {
			nutrition.setCholestrol(getFormatedString(cholesterol));
		}

		if (shouldSetValue(Utils.formatString(saturated_fat))) {
			nutrition.setSaturatedfat(getFormatedString(saturated_fat));
		}

		if (shouldSetValue(Utils.formatString(polyunsaturated_fat))) {
			nutrition
					.setPolyUnsaturatedFat(getFormatedString(polyunsaturated_fat));
		}

		if (shouldSetValue(Utils.formatString(monounsaturated_fat))) {
			nutrition
					.setMonoSaturatedFat(getFormatedString(monounsaturated_fat));
		}

		if (shouldSetValue(Utils.formatString(trans_fat))) {
			nutrition.setTransFat(getFormatedString(trans_fat));
		}

		if (shouldSetValue(Utils.formatString(iron))) {
			nutrition.setIron(getFormatedString(iron));
		}

		if (shouldSetValue(Utils.formatString(vitamin_a))) {
			nutrition.setVitamineA(getFormatedString(vitamin_a));
		}

		if (shouldSetValue(Utils.formatString(vitamin_c))) {
			nutrition.setVitamineC(getFormatedString(vitamin_c));
		}

		if (shouldSetValue(Utils.formatString(calcium))) {
			nutrition.setCalcium(getFormatedString(calcium));
		}

		entity.setNutrition(nutrition);

		// Every entry built from a mixture gets the same fixed id "-1".
		entity.setFooduniqueId("-1");

		return entity;
	}

	/**
	 * Negative totals are shown as "NA" instead of a number: -1 gives "NA", while 0 and above go
	 * through Utils.formatString.
	 */
	private String getFormatedString(float value) {
		if (value < 0) {
			return "NA";
		}
		return Utils.formatString(value);
	}

	/**
	 * Parses a float, returning 0 for null or unreadable text: "3.2" gives 3.2, while "abc" and
	 * null both give 0 because any exception is caught.
	 */
	private float getFloatValue(String valueStr) {
		float value = 0;

		try {
			value = Float.parseFloat(valueStr);
		} catch (Exception e) {
			// unparsable values count as zero
		}
		return value;
	}

	/**
	 * Rejects null, empty text and the word null in any letter case, so "NULL" also returns false.
	 */
	private boolean shouldSetValue(String value) {
		if (value == null || value.equalsIgnoreCase("null")
				|| value.length() <= 0) {
			return false;
		}
		return true;
	}
}
