package com.telvevel.mevo.dietplan;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One diet plan as the server lists it (Gson fills the fields from the JSON keys of the same
 * names). A "week" plan carries its weeks in weekData; a "day" plan has noOfDays days and, in
 * days, whether the user has followed each one. The model is kept in the preferences through
 * Java serialisation and handed between screens as an intent extra.
 */
public class DietPlanModel implements Serializable {

    private String id;
    private String planName;
    private String heading;
    private String desc;
    private String notes;
    private String tips;
    private String planType;
    private String image;
    private String banner;
    private String isNew;
    private boolean followStatus;
    private boolean purchaseStatus;
    private int noOfDays;
    private boolean[] days;
    private ArrayList<WeekData> weekData;

    public String getId() {
        return id;
    }

    public String getPlanName() {
        return planName;
    }

    public String getHeading() {
        return heading;
    }

    public String getDesc() {
        return desc;
    }

    public String getNotes() {
        return notes;
    }

    public String getTips() {
        return tips;
    }

    public String getPlanType() {
        return planType;
    }

    public String getImage() {
        return image;
    }

    public String getBanner() {
        return banner;
    }

    public String getIsNew() {
        return isNew;
    }

    public boolean getFollowStatus() {
        return followStatus;
    }

    public boolean getPurchaseStatus() {
        return purchaseStatus;
    }

    public int getNoOfDays() {
        return noOfDays;
    }

    public boolean[] getDays() {
        return days;
    }

    public ArrayList<WeekData> getWeekData() {
        return weekData;
    }
}
