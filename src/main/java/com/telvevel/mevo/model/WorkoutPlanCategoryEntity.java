package com.telvevel.mevo.model;

/**
 * A category of a workout plan (IWorkoutDao).
 */
public class WorkoutPlanCategoryEntity {
}
