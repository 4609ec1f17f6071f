package com.telvevel.mevo.model;

import com.telvevel.mevo.workoutlatest.MySet;

/**
 * A set of a running exercise.
 */
public class Sets3 implements MySet {

    @Override
    public String getType() {
        return "running";
    }
}
