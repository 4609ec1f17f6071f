/*
 * Estimates cycling calories from distance, elapsed time, rider weight and climb. The two-argument
 * getTotalCalorieRequired stores distance and time and derives speed from them. The other
 * overloads reuse those stored values, so calling either of them first gives a horizontal term of
 * zero.
 */
package com.telvevel.mevo.padometer.gps;

import com.fenririx.apputil.MyLogger;

public class CalorieCyclingCalc {
    
    private long time;
    private float caloireBurned;
    private float distanceCovered;
    private float cyclerSpeed;
    private float cyclerWeight;
    private float cycleWeight = 10;
    private float verticalElevation;
    
    public CalorieCyclingCalc(float weight) {
	super();
	this.cyclerWeight = weight;
    }

    private float getPowerRequired(){
	return (15.095108f*cyclerSpeed)/4186.8f;
    }

    //this function calcualte th horizontla movement calorie burned
    private float getCalorieHorizontal(){
	return (getPowerRequired() * time)/0.25f;
    }

    //calculate the vertical movement while cycling
    private float getCaloireVertical(){
	// With a rider weight of 70 plus the fixed 10, a climb of 50 gives 80*50/418/0.25, about
	// 38.28.
	return  ((cyclerWeight + cycleWeight) * verticalElevation)/418f/0.25f;
    }

    public float getTotalCalorieRequired(float distanceCovered,long time) {
	this.distanceCovered = distanceCovered;
	this.time = time;
	// This is float division. For example, a distance of 1000 over a time of 200 gives a speed of
	// 5, and the horizontal term is 15.095108*5/4186.8*200/0.25, about 14.42. A time of 0 gives
	// Infinity or NaN rather than throwing.
	cyclerSpeed = this.distanceCovered / this.time;
	float caloireBurned = 0;
	caloireBurned += getCalorieHorizontal();
	MyLogger.println("Calories cycling is ==="+distanceCovered+"==="+cyclerSpeed+"==="+caloireBurned+"=="+time);
	return caloireBurned;
    }
    public float getTotalCalorieRequired() {
	float caloireBurned = 0;
	caloireBurned += getCalorieHorizontal();
	return caloireBurned;
    }

    public  float getTotalCalorieRequired(float verticalMeters) {
	verticalElevation = verticalMeters;
	float caloireBurned = 0;
	caloireBurned += getCalorieHorizontal();
	caloireBurned += getCaloireVertical();
	return caloireBurned;
    }
}
