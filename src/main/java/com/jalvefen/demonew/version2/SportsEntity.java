package com.jalvefen.demonew.version2;

/**
 * A sport record's figures as the band sends them (TB_v3_sport_data.getDetail_data, JSON): steps,
 * repetitions, metres and active minutes.
 */
public class SportsEntity {

    private int steps;
    private int count;
    private int distance;
    private int activity;

    public int getSteps() {
        return steps;
    }

    public int getCount() {
        return count;
    }

    public int getDistance() {
        return distance;
    }

    public int getActivity() {
        return activity;
    }
}
