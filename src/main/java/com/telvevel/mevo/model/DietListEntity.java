/*
 * Serializable diet list item holding a follow flag, id, title and short description, with
 * toString producing Gson JSON.
 */
package com.telvevel.mevo.model;

import com.google.gson.Gson;

import java.io.Serializable;

public class DietListEntity implements Serializable{
    private boolean followStatus;

    long id;
    String title,shortDesc;


    public boolean isFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(boolean followStatus) {
        this.followStatus = followStatus;
    }

    /**
     * Accessor names differ from the fields: getTitles, getDesc and getItemId read title,
     * shortDesc and id, and Gson uses the field names as JSON keys.
     */
    public String getTitles() {
        return title;
    }

    public void setTitles(String title) {
        this.title = title;
    }

    public String getDesc() {
        return shortDesc;
    }

    public void setDesc(String desc) {
        this.shortDesc = desc;
    }

    public long getItemId() {
        return id;
    }

    public void setItemId(long itemId) {
        this.id = itemId;
    }

    public String toString() {
        return new Gson().toJson(this);
    }
}
