/*
 * Workout reminder settings: a switch and a list of entries, created empty so that adding needs no
 * null check.
 */
package com.telvevel.mevo.remindertracker.reminderbeans;

import java.util.ArrayList;

public class Workout {
    public boolean isenable;
    public ArrayList<WorkoutChild> workoutlist = new ArrayList<>();
}
