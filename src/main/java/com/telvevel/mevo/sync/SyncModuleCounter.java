/*
 * Holds sixteen long counters, one per module named in its fields. Each counter is read and
 * written through its own plain getter and setter pair, with no checks, derived values or shared
 * state.
 */
package com.telvevel.mevo.sync;

/**
 * Instances are mutable and have no synchronization. An object shared between threads needs
 * outside coordination for its values to be read consistently.
 */
public class SyncModuleCounter {
	/**
	 * Every counter starts at 0 until its setter is called. Any long value, negative ones
	 * included, is stored exactly as given.
	 */
	private long CounterCoffee;
	private long CounterWorkoutPlan;
	private long CounterCalories;
	private long CounterExercise;
	private long CounterPedometer;
	private long CounterMealPlan;
	private long CounterWater;
	private long CounterTips;
	private long CounterRecipeStuff;
	private long CounterWorkoutDiary;
	private long CounterWeightTracker;
	private long CounterWristbandStep;
	private long CounterGreenTea;
	private long CounterMealJuice;
	private long CounterBandSleep;
	private long CounterBodyStats;

	/**
	 * Each accessor pair reads or writes only its own field. Counters can therefore be set in any
	 * order, and changing one never affects another.
	 */
	public long getCounterCoffee() {
		return CounterCoffee;
	}
	public void setCounterCoffee(long counterCoffee) {
		CounterCoffee = counterCoffee;
	}
	public long getCounterWorkoutPlan() {
		return CounterWorkoutPlan;
	}
	public void setCounterWorkoutPlan(long counterWorkoutPlan) {
		CounterWorkoutPlan = counterWorkoutPlan;
	}
	public long getCounterCalories() {
		return CounterCalories;
	}
	public void setCounterCalories(long counterCalories) {
		CounterCalories = counterCalories;
	}
	public long getCounterExercise() {
		return CounterExercise;
	}
	public void setCounterExercise(long counterExercise) {
		CounterExercise = counterExercise;
	}
	public long getCounterPedometer() {
		return CounterPedometer;
	}
	public void setCounterPedometer(long counterPedometer) {
		CounterPedometer = counterPedometer;
	}
	public long getCounterMealPlan() {
		return CounterMealPlan;
	}
	public void setCounterMealPlan(long counterMealPlan) {
		CounterMealPlan = counterMealPlan;
	}
	public long getCounterWater() {
		return CounterWater;
	}
	public void setCounterWater(long counterWater) {
		CounterWater = counterWater;
	}
	public long getCounterTips() {
		return CounterTips;
	}
	public void setCounterTips(long counterTips) {
		CounterTips = counterTips;
	}
	public long getCounterRecipeStuff() {
		return CounterRecipeStuff;
	}
	public void setCounterRecipeStuff(long counterRecipeStuff) {
		CounterRecipeStuff = counterRecipeStuff;
	}
	public long getCounterWorkoutDiary() {
		return CounterWorkoutDiary;
	}
	public void setCounterWorkoutDiary(long counterWorkoutDiary) {
		CounterWorkoutDiary = counterWorkoutDiary;
	}
	public long getCounterWeightTracker() {
		return CounterWeightTracker;
	}
	public void setCounterWeightTracker(long counterWeightTracker) {
		CounterWeightTracker = counterWeightTracker;
	}
	public long getCounterWristbandStep() {
		return CounterWristbandStep;
	}
	public void setCounterWristbandStep(long counterWristbandStep) {
		CounterWristbandStep = counterWristbandStep;
	}
	public long getCounterGreenTea() {
		return CounterGreenTea;
	}
	public void setCounterGreenTea(long counterGreenTea) {
		CounterGreenTea = counterGreenTea;
	}
	public long getCounterMealJuice() {
		return CounterMealJuice;
	}
	public void setCounterMealJuice(long counterMealJuice) {
		CounterMealJuice = counterMealJuice;
	}
	public long getCounterBandSleep() {
		return CounterBandSleep;
	}
	public void setCounterBandSleep(long counterBandSleep) {
		CounterBandSleep = counterBandSleep;
	}
	public long getCounterBodyStats() {
		return CounterBodyStats;
	}
	public void setCounterBodyStats(long counterBodyStats) {
		CounterBodyStats = counterBodyStats;
	}
	
	
}
