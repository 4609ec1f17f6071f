package com.telvevel.mevo.model;

import java.util.ArrayList;

/**
 * The foods logged under one name (a meal or a day).
 */
public class FoodLogsEntity {

    private String name;
    private ArrayList<FoodAddedEntity> foodAddedEntity;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFoodAddedEntity(ArrayList<FoodAddedEntity> foodAddedEntity) {
        this.foodAddedEntity = foodAddedEntity;
    }
}
