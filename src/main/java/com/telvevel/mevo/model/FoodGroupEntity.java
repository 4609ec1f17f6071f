package com.telvevel.mevo.model;

/**
 * A food group (category, restaurant or supermarket).
 */
public class FoodGroupEntity {

    private String groupId;
    private String name;

    public String getGroupId() {
        return groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
