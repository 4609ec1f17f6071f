package com.telvevel.mevo.workoutlatest;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A workout plan as it is synced: the plan's id, date, name, image and description, and its
 * exercises with their sets.
 */
public class WorkoutPlan implements Serializable {

    private long id;
    private String date;
    private String planId;
    private String planName;
    private String planImage;
    private String planDescription;
    private ArrayList<PlanExercise> planExercises;

    public long getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getPlanId() {
        return planId;
    }

    public String getPlanName() {
        return planName;
    }

    public String getPlanImage() {
        return planImage;
    }

    public String getPlanDescription() {
        return planDescription;
    }

    public ArrayList<PlanExercise> getPlanExercises() {
        return planExercises;
    }
}
