/*
 * Holds one feed post as parsed from JSON: its author, time, like and comment counts and, for
 * recipes, the ingredients and nutrition. Fields whose shape depends on the post type are typed
 * Object, so readers must test their runtime type before use. toString writes the whole post out
 * as JSON with Gson.
 */
package com.telvevel.mevo.model;

import com.google.gson.Gson;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * A post of the community feed. description is text, or the list of steps for a recipe post;
 * nutrient is an object, or plain text when the recipe has no nutrition.
 */
public class CommunityForumEntityNew implements Serializable {

    private long feedId;
    private String type;
    private String heading;
    private String shortdesc;
    /**
     * Gson fills an Object field with the natural type of the JSON value, such as a String for
     * text or an ArrayList for a list of steps, so check with instanceof before casting.
     */
    private Object description;
    private String image;
    private String video;
    private String email;
    private String userName;
    private String userImg;
    private long postTime;
    private String likeStatus;
    private long totalLikes;
    private long totalComments;
    private boolean admin;
    /**
     * Each ingredient is likewise an untyped Gson value, such as a String, or a map for a JSON
     * object; numbers inside arrive as Double.
     */
    private ArrayList<Object> ingredient;
    /**
     * An object or plain text, as with description; test its type before reading it.
     */
    private Object nutrient;

    public long getFeedId() {
        return feedId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHeading() {
        return heading;
    }

    public String getShortdesc() {
        return shortdesc;
    }

    public Object getDescription() {
        return description;
    }

    /**
     * Accepts any value, so callers must keep to the text or step-list shapes that readers expect.
     */
    public void setDescription(Object description) {
        this.description = description;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImg() {
        return userImg;
    }

    public long getPostTime() {
        return postTime;
    }

    public void setPostTime(long postTime) {
        this.postTime = postTime;
    }

    public String getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(String likeStatus) {
        this.likeStatus = likeStatus;
    }

    public long getTotalLikes() {
        return totalLikes;
    }

    public void setTotalLikes(long totalLikes) {
        this.totalLikes = totalLikes;
    }

    public long getTotalComments() {
        return totalComments;
    }

    public void setTotalComments(long totalComments) {
        this.totalComments = totalComments;
    }

    public boolean isAdmin() {
        return admin;
    }

    public ArrayList<Object> getIngredient() {
        return ingredient;
    }

    public Object getNutrient() {
        return nutrient;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
