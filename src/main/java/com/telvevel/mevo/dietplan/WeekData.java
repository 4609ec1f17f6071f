package com.telvevel.mevo.dietplan;

import java.io.Serializable;

/**
 * One week of a weekly diet plan: its name as shown and the id its day details are fetched by.
 */
public class WeekData implements Serializable {

    private String weekName;
    private String weekId;

    public String getWeekName() {
        return weekName;
    }

    public String getWeekId() {
        return weekId;
    }
}
