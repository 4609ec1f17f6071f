package com.telvevel.mevo.model;

/**
 * A meal plan in the list of plans.
 */
public class MealPlanListEntity {

    private String title;
    private String desc;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
