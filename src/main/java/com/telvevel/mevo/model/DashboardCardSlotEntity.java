package com.telvevel.mevo.model;

import java.util.ArrayList;

/**
 * A time slot of the day (start and end) with the modules shown in it.
 */
public class DashboardCardSlotEntity {

    private long startTime;
    private long endTime;
    private ArrayList<String> modules;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public ArrayList<String> getModules() {
        return modules;
    }

}
