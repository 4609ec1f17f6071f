/*
 * A weight-exercise set that holds repetitions and weight as text, and reports the constant
 * "weight" as its MySet type.
 */
package com.telvevel.mevo.model;

import com.telvevel.mevo.workoutlatest.MySet;

/**
 * A set of a weight exercise: repetitions and weight.
 */
public class Sets1 implements MySet {

    private String reps;
    private String weight;

    public String getReps() {
        return reps;
    }

    public void setReps(String reps) {
        this.reps = reps;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    @Override
    public String getType() {
        // A fixed string, the same for every instance whatever reps and weight hold.
        return "weight";
    }
}
