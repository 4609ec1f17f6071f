package com.telvevel.mevo.model;

import com.telvevel.mevo.workoutlatest.MySet;

/**
 * A set of a plank: seconds held.
 */
public class Sets4 implements MySet {

    private String sec;

    public void setSec(String sec) {
        this.sec = sec;
    }

    @Override
    public String getType() {
        return "plank";
    }
}
