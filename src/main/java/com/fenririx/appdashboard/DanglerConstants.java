/*
 * Maps a module type string to the fully qualified name of the activity class that opens that
 * module. The constants are the accepted keys, and getActivityName compares its argument against
 * them one at a time. The first key that matches ignoring case selects the class name. If no key
 * matches, the method returns an empty string.
 */
package com.fenririx.appdashboard;

public class DanglerConstants {
	protected static final String DANGLER_TYPE_ADS = "ads";
	protected static final String DANGLER_TYPE_MODULE = "module";

	/**
	 * Module keys checked by getActivityName. Case does not matter, so "Recipes", "recipes" and
	 * "RECIPES" all select the same activity.
	 */
	protected static final String DANGLER_MODULE_RECIPE = "recipes";
	protected static final String DANGLER_MODULE_EATINGOUT = "eatingOut";
	protected static final String DANGLER_MODULE_MEALPLAN = "mealPlan";
	protected static final String DANGLER_MODULE_EXERCISE = "exercises";
	protected static final String DANGLER_MODULE_YOGA = "yoga";
	protected static final String DANGLER_MODULE_WORKOUTPLAN = "workoutPlan";
	protected static final String DANGLER_MODULE_WORKOUTEXERCISE = "workoutExercise";
	protected static final String DANGLER_MODULE_DIET = "diet";
	protected static final String DANGLER_MODULE_WEIGHTRACKER = "weightTracker";
	protected static final String DANGLER_MODULE_MERCHANDISE = "merchandise";
	protected static final String DANGLER_MODULE_COMMUNITY = "community";
	protected static final String DANGLER_MODULE_CHALLENGE = "challenge";
	protected static final String DANGLER_MODULE_TIPS = "tips";
	protected static final String DANGLER_MODULE_PREMIUM = "premium";
	protected static final String DANGLER_MODULE_PEDOMETER = "pedometer";
	protected static final String DANGLER_MODULE_REFER = "refer";
	protected static final String DANGLER_MODULE_QUIZ = "quiz";

	/**
	 * Walks an if/else chain in declaration order and returns the class name for the first module
	 * key equal to moduleType ignoring case. Keys with no branch, such as "diet", "refer" or
	 * "ads", fall through to the empty default.
	 */
	protected static String getActivityName(String moduleType) {

		// Stays empty when nothing matches, so an empty result means no activity is mapped for
		// this module type.
		String activityName = "";

		// moduleType must not be null, because equalsIgnoreCase is called on it and a null would
		// throw NullPointerException at this first comparison.
		if (moduleType.equalsIgnoreCase(DANGLER_MODULE_RECIPE)) {
			activityName = "com.telvevel.mevo.recipies.RecipeMainFinal";
		} else if (moduleType.equalsIgnoreCase(DANGLER_MODULE_EATINGOUT)) {
			activityName = "com.telvevel.mevo.EatingOut.EatingMain";
		} else if (moduleType.equalsIgnoreCase(DANGLER_MODULE_MEALPLAN)) {
			activityName = "com.telvevel.mevo.mymealplan.MealActivity";
		} else if (moduleType.equalsIgnoreCase(DANGLER_MODULE_EXERCISE)) {
			activityName = "com.fenririx.exercise.ExerciseMain";
		} else if (moduleType.equalsIgnoreCase(DANGLER_MODULE_YOGA)) {
			activityName = "com.telvevel.mevo.yogaNew.YogaMainActivity";
		} else if (moduleType.equalsIgnoreCase(DANGLER_MODULE_WORKOUTPLAN)) {
			activityName = "com.telvevel.mevo.workoutnew.WorkoutMainActivity";
		} else if (moduleType.equalsIgnoreCase(DANGLER_MODULE_WORKOUTEXERCISE)) {
			activityName = "com.telvevel.mevo.workoutnew.ExerciseActivity";
		} else if (moduleType.equalsIgnoreCase(DANGLER_MODULE_WEIGHTRACKER)) {
			activityName = "com.telvevel.mevo.weighttrackerNew.WeightTrackerMain";
		} else if (moduleType.equalsIgnoreCase(DANGLER_MODULE_TIPS)) {
			activityName = "com.telvevel.mevo.yogaNew.TipsCategoryActivity";
		} else if (moduleType.equalsIgnoreCase(DANGLER_MODULE_MERCHANDISE)) {
			activityName = "com.telvevel.mevo.mego.meward.shop.MeShopActivityScattered";
		} else if (moduleType.equalsIgnoreCase(DANGLER_MODULE_COMMUNITY)) {
			activityName = "com.telvevel.mevo.community.CommunityListActivity";
		} else if (moduleType.equalsIgnoreCase(DANGLER_MODULE_CHALLENGE)) {
			activityName = "com.telvevel.mevo.challenges.ChallengeMainIndividual";
		} else if (moduleType.equalsIgnoreCase(DANGLER_MODULE_PREMIUM)) {
			activityName = "com.telvevel.mevo.mego.meward.recipe.RecipePurchaseNew";
		} else if (moduleType.equalsIgnoreCase(DANGLER_MODULE_PEDOMETER)) {
			activityName = "com.fenririx.appdashboard.DashSteps";
		}  else if (moduleType.equalsIgnoreCase(DANGLER_MODULE_QUIZ)) {
			activityName = "com.telvevel.mevo.quiz.QuizMain";
		}

		// Only one branch can assign, so the result is either exactly one class name or the empty
		// string.
		return activityName;
	}
}
