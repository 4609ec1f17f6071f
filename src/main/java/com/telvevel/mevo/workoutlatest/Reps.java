/*
 * Serializable pair of repetition count and weight for one set, both kept as raw strings and never
 * parsed or validated.
 */
package com.telvevel.mevo.workoutlatest;

import java.io.Serializable;

public class Reps implements Serializable {

    private String Reps;
    private String Weight;

    public String getReps() {
        return Reps;
    }

    public void setReps(String reps) {
        Reps = reps;
    }

    public String getWeight() {
        return Weight;
    }

    public void setWeight(String weight) {
        Weight = weight;
    }
}
