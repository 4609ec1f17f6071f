/*
 * Holds 21 independent on/off flags and renders them as JSON. Every flag starts false, and callers
 * switch flags with the boolean getter and setter pairs. The class shares no state beyond its own
 * fields and needs no particular order of calls. toString hands the whole object to Gson, so the
 * text it returns always reflects the current flag values.
 */
package com.fenririx.appdashboard;

import com.google.gson.Gson;

public class CustomDashBoardEnitity {
	/**
	 * Primitive booleans cannot be null, so a fresh instance reports false for every flag until a
	 * setter changes it.
	 */
	private boolean      calories = false;
	private boolean      steps    = false;
	private boolean      water    = false;
	private boolean      blog = false;

	private boolean      yoga = false;
	private boolean      quiz = false;
	private boolean      tips = false;
	private boolean      connect = false;

	private boolean      video = false;
	private boolean      recipeofday = false;
	private boolean      premium = false;
	private boolean      healthplus = false;

	private boolean      reminder = false;
	private boolean      weighttracker = false;
	private boolean      workout = false;
	private boolean      recipes = false;
	private boolean      mealplan = false;
	private boolean      eatingout = false;
	private boolean      exercise = false;
	private boolean      workoutdiary = false;
	private boolean      performanceAnalysis =false;

	@Override
	public String toString() {
		// A new Gson is built on each call, so nothing is cached between calls.
		Gson gson = new Gson();
		return gson.toJson(this);
	}

	public boolean isCalories() {
		return calories;
	}

	public void setCalories(boolean calories) {
		this.calories = calories;
	}

	public boolean isSteps() {
		return steps;
	}

	public void setSteps(boolean steps) {
		this.steps = steps;
	}

	public boolean isWater() {
		return water;
	}

	public void setWater(boolean water) {
		this.water = water;
	}

	public boolean isBlog() {
		return blog;
	}

	public void setBlog(boolean blog) {
		this.blog = blog;
	}

	public boolean isYoga() {
		return yoga;
	}

	public void setYoga(boolean yoga) {
		this.yoga = yoga;
	}

	public boolean isQuiz() {
		return quiz;
	}

	public void setQuiz(boolean quiz) {
		this.quiz = quiz;
	}

	public boolean isTips() {
		return tips;
	}

	public void setTips(boolean tips) {
		this.tips = tips;
	}

	public boolean isConnect() {
		return connect;
	}

	public void setConnect(boolean connect) {
		this.connect = connect;
	}

	public boolean isVideo() {
		return video;
	}

	public void setVideo(boolean video) {
		this.video = video;
	}

	public boolean isRecipeofday() {
		return recipeofday;
	}

	public void setRecipeofday(boolean recipeofday) {
		this.recipeofday = recipeofday;
	}

	public boolean isPremium() {
		return premium;
	}

	public void setPremium(boolean premium) {
		this.premium = premium;
	}

	public boolean isHealthplus() {
		return healthplus;
	}

	public void setHealthplus(boolean healthplus) {
		this.healthplus = healthplus;
	}

	/**
	 * This accessor pair reads and writes the reminder field, so the JSON key stays "reminder"
	 * whatever the method names are.
	 */
	public boolean isRemider() {
		return reminder;
	}

	public void setRemider(boolean remider) {
		this.reminder = remider;
	}

	public boolean isWeighttracker() {
		return weighttracker;
	}

	public void setWeighttracker(boolean weighttracker) {
		this.weighttracker = weighttracker;
	}

	public boolean isRecipes() {
		return recipes;
	}

	public void setRecipes(boolean recipes) {
		this.recipes = recipes;
	}

	public boolean isMealplan() {
		return mealplan;
	}

	public void setMealplan(boolean mealplan) {
		this.mealplan = mealplan;
	}

	public boolean isEatingout() {
		return eatingout;
	}

	public void setEatingout(boolean eatingout) {
		this.eatingout = eatingout;
	}

	public boolean isExercise() {
		return exercise;
	}

	public void setExercise(boolean exercise) {
		this.exercise = exercise;
	}

	public boolean isWorkoutdiary() {
		return workoutdiary;
	}

	public void setWorkoutdiary(boolean workoutdiary) {
		this.workoutdiary = workoutdiary;
	}

	public boolean isPerformanceAnalysis() {
		return performanceAnalysis;
	}

	public void setPerformanceAnalysis(boolean performanceAnalysis) {
		this.performanceAnalysis = performanceAnalysis;
	}

	/**
	 * The workout accessors sit after performanceAnalysis in the source, but they only touch the
	 * workout field.
	 */
	public boolean isWorkout() {
		return workout;
	}

	public void setWorkout(boolean workout) {
		this.workout = workout;
	}
}
