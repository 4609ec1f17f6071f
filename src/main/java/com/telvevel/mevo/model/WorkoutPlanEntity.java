package com.telvevel.mevo.model;

/**
 * A workout plan (IWorkoutDao).
 */
public class WorkoutPlanEntity {
}
