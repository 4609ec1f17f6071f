/*
 * A push-up set that holds only a repetition count as text, and whose getType always returns
 * "pushup".
 */
package com.telvevel.mevo.model;

import com.telvevel.mevo.workoutlatest.MySet;

/**
 * A set of push-ups: repetitions.
 */
public class Sets2 implements MySet {

    private String reps;

    public String getReps() {
        return reps;
    }

    public void setReps(String reps) {
        this.reps = reps;
    }

    @Override
    public String getType() {
        return "pushup";
    }
}
