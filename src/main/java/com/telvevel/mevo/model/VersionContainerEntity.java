/*
 * Holds a set of named string payloads and one coupon flag in a single shared instance. The
 * constructor is private, getInstance creates the instance on first use, and setVersionData swaps
 * in another instance whole. Every string field starts as NA and couponEnable as 0 until a setter
 * or a replacement instance gives a value. The getters and setters read and write fields directly,
 * with no parsing or checks.
 */
package com.telvevel.mevo.model;

public class VersionContainerEntity {
	private String foodRichData="NA";
	private String foodGroupCategory="NA";
	private String foodGroupRestaurant="NA";
	private String foodGroupSupermart="NA";
	private String mealPlan="NA";
	private String cardioExercise="NA";
	private String exerciseRecent="NA";
	private String workoutExerciseCategory="NA";
	private String communityForum="NA";
	private String hangoutCategory="NA";
	private String tips="NA";
	private String merchandise="NA";
	private String blogUrl="NA";
	/**
	 * Held and returned as a plain int with no conversion to boolean; 0 until set.
	 */
	private int couponEnable=0;
	private String alert="NA";
	private String dashboardCardConfig="NA";
	private String foodSuggestion="NA";
	private String foodJuiceItem="NA";
	/**
	 * The shared instance. As a static field it is not part of any instance's own state.
	 */
	private static VersionContainerEntity versionContainer;
	private String dashboardData="NA";
	private String foodWorkout="NA";
	/**
	 * The highlight accessors are backed by the dashboardData field; no field carries the
	 * highlight name, so anything that maps by field name sees dashboardData.
	 */
	public String getHighlightOfDay() {
		return dashboardData;
	}

	public void setHighlightOfDay(String dashboardData) {
		this.dashboardData = dashboardData;
	}

	public String getFoodWorkout() {
		return foodWorkout;
	}

	public void setFoodWorkout(String foodWorkout) {
		this.foodWorkout = foodWorkout;
	}

	/**
	 * Private, so code outside this class cannot call new; the field defaults are the only setup.
	 */
	private VersionContainerEntity()
	{

	}
	public String getExerciseRecent() {
		return exerciseRecent;
	}

	public void setExerciseRecent(String exerciseRecent) {
		this.exerciseRecent = exerciseRecent;
	}


	public String getMealPlan() {
		return mealPlan;
	}

	public void setMealPlan(String mealPlan) {
		this.mealPlan = mealPlan;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public String getFoodRichData() {
		return foodRichData;
	}
	public void setFoodRichData(String foodRichData) {
		this.foodRichData = foodRichData;
	}
	public String getWorkoutExerciseCategory() {
		return workoutExerciseCategory;
	}
	public void setWorkoutExerciseCategory(String workoutExerciseCategory) {
		this.workoutExerciseCategory = workoutExerciseCategory;
	}
	/**
	 * Creates the instance on any call that finds it null, including after setVersionData(null),
	 * and otherwise returns the current one.
	 */
	public static VersionContainerEntity getInstance()
	{
		if(versionContainer==null) {
			versionContainer = new VersionContainerEntity();
		}
		return versionContainer;

	}
	/**
	 * Replaces the shared instance outright, so values set through setters on the old one do not
	 * carry over.
	 */
	public static void setVersionData(VersionContainerEntity versionContainerEntity){
		versionContainer = versionContainerEntity;

	}
	public String getHangoutCategory() {
		return hangoutCategory;
	}
	public void setHangoutCategory(String hangoutCategory) {
		this.hangoutCategory = hangoutCategory;
	}
	public String getCommunityForum() {
		return communityForum;
	}
	public void setCommunityForum(String communityForum) {
		this.communityForum = communityForum;
	}
	public String getMerchandise() {
		return merchandise;
	}
	public void setMerchandise(String merchandise) {
		this.merchandise = merchandise;
	}

	public String getFoodGroupSupermart() {
		return foodGroupSupermart;
	}
	public void setFoodGroupSupermart(String foodGroupSupermart) {
		this.foodGroupSupermart = foodGroupSupermart;
	}

	public String getFoodGroupRestaurant() {
		return foodGroupRestaurant;
	}
	public void setFoodGroupRestaurant(String foodGroupRestaurant) {
		this.foodGroupRestaurant = foodGroupRestaurant;
	}

	public String getFoodGroupCategory() {
		return foodGroupCategory;
	}
	public void setFoodGroupCategory(String foodGroupCategory) {
		this.foodGroupCategory = foodGroupCategory;
	}

	public String getBlogUrl() {
		return blogUrl;
	}
	public void setBlogUrl(String blogUrl) {
		this.blogUrl = blogUrl;
	}

	public String getAlert() {
		return alert;
	}
	public void setAlert(String alert) {
		this.alert = alert;
	}

	public int getCouponEnable()
	{
		return couponEnable;
	}
	public void setCouponEnable(int couponEnable) {
		this.couponEnable = couponEnable;
	}

	public String getDashboardCardConfig() {
		return dashboardCardConfig;
	}

	public void setDashboardCardConfig(String dashboardCardConfig) {
		this.dashboardCardConfig = dashboardCardConfig;
	}

	public String getCardioExercise() {
		return cardioExercise;
	}

	public void setCardioExercise(String cardioExercise) {
		this.cardioExercise = cardioExercise;
	}

	public String getFoodSuggestion() {
		return foodSuggestion;
	}

	public void setFoodSuggestion(String foodSuggestion) {
		this.foodSuggestion = foodSuggestion;
	}

	public String getFoodJuiceItem() {
		return foodJuiceItem;
	}

	public void setFoodJuiceItem(String foodJuiceItem) {
		this.foodJuiceItem = foodJuiceItem;
	}
}
