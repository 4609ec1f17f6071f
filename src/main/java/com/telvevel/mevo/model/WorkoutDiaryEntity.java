/*
 * Holds one logged exercise as plain mutable fields: its ids, name, media, timing, category ids
 * and its sets held through a SetsFactory. It has no logic and no JSON toString.
 */
package com.telvevel.mevo.model;

/**
 * A strength exercise logged in the workout diary, with its sets.
 */
public class WorkoutDiaryEntity {

    /**
     * id and serverId are separate longs, both 0 until set.
     */
    private long id;
    private long serverId;
    private String name;
    private String type;
    private String image;
    private String video;
    /**
     * An int whose unit is not fixed here.
     */
    private int time;
    /**
     * Unlike the epoch-second longs of the food and sleep entities, this date is a String.
     * Comparing or sorting by it depends on the format its caller writes.
     */
    private String date;
    /**
     * The category and subcategory ids are text, so compare them with equals, for example
     * "4".equals(categoryId).
     */
    private String categoryId;
    private String subcategoryId;
    private String moduleType;
    /**
     * Null until set, and the sets are reached through this object rather than through a list on
     * the entity.
     */
    private SetsFactory setsFactory;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getSubcategoryId() {
        return subcategoryId;
    }

    public void setSubcategoryId(String subcategoryId) {
        this.subcategoryId = subcategoryId;
    }

    public String getModuleType() {
        return moduleType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public SetsFactory getSetsFactory() {
        return setsFactory;
    }

    public void setSetsFactory(SetsFactory setsFactory) {
        this.setsFactory = setsFactory;
    }
}
