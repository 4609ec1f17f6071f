/*
 * Holds one juice or meal the user made, together with its ingredient list, and toString prints
 * all of it, ingredients nested, through Gson. FoodSuggestionEntity is Serializable, so the whole
 * entity serializes, list included.
 */
package com.telvevel.mevo.model;

import com.google.gson.Gson;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * A juice or meal the user put together from foods (type "juice" or "mymeal").
 */
public class JuicerEntity implements Serializable {

    private long id;
    private long serverId;
    private long date;
    private String juiceName;
    /**
     * Free text that nothing here checks, so compare it with equals, for example
     * "juice".equals(type).
     */
    private String type;
    /**
     * Null until set, not an empty list. The getter returns the very list the setter stored.
     */
    private ArrayList<FoodSuggestionEntity> ingredientList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getServerId() {
        return serverId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getJuiceName() {
        return juiceName;
    }

    public void setJuiceName(String juiceName) {
        this.juiceName = juiceName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ArrayList<FoodSuggestionEntity> getIngredientList() {
        return ingredientList;
    }

    public void setIngredientList(ArrayList<FoodSuggestionEntity> ingredientList) {
        this.ingredientList = ingredientList;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
