/*
 * Holds a community profile: name, image URL, counts of posts, followers and followings, a
 * follower status code and the list of posts, with toString giving Gson JSON.
 */
package com.telvevel.mevo.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class CommunityProfileEntity {

    @Expose
    private String name;
    @Expose
    private String imageUrl;
    @Expose
    private int totalPosts;
    @Expose
    private int totalFollower;
    @Expose
    private int followerStatus;
    @Expose
    private int totalFollowing;
    @Expose
    private ArrayList<CommunityForumEntityNew> posts;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getTotalPosts() {
        return totalPosts;
    }

    public void setTotalPosts(int totalPosts) {
        this.totalPosts = totalPosts;
    }

    public int getTotalFollower() {
        return totalFollower;
    }

    public void setTotalFollower(int totalFollower) {
        this.totalFollower = totalFollower;
    }

    public int getFollowerStatus() {
        return followerStatus;
    }

    public void setFollowerStatus(int followerStatus) {
        this.followerStatus = followerStatus;
    }

    public int getTotalFollowing() {
        return totalFollowing;
    }

    public void setTotalFollowing(int totalFollowing) {
        this.totalFollowing = totalFollowing;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this profile;
     * totalPosts is set independently and is not kept equal to its size.
     */
    public ArrayList<CommunityForumEntityNew> getPosts() {
        return posts;
    }

    public void setPosts(ArrayList<CommunityForumEntityNew> posts) {
        this.posts = posts;
    }

    public String toString() {
        return new Gson().toJson(this);
    }
}
