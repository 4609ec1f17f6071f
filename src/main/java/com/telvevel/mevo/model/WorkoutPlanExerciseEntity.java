package com.telvevel.mevo.model;

/**
 * An exercise of a workout plan (IWorkoutDao, the recent exercises list).
 */
public class WorkoutPlanExerciseEntity {
}
