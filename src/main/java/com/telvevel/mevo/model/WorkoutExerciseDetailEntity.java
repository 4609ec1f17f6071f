package com.telvevel.mevo.model;

/**
 * The detail of an exercise of a workout plan (IWorkoutDao).
 */
public class WorkoutExerciseDetailEntity {
}
