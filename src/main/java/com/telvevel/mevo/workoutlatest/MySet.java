/*
 * Contract for a set variant that reports its own kind as a string.
 */
package com.telvevel.mevo.workoutlatest;

public interface MySet {

    String getType();

}
