/*
 * Plain holder for one community post: its ids, the author's name, email and image URL, and the
 * post text in posMesz.
 */
package com.telvevel.mevo.model;

import java.io.Serializable;

/**
 * A community post as sent with a notification.
 */
public class CommunityForumDetailEntity implements Serializable {

    /**
     * Every field is a long or a String, so the whole object can be written through Java
     * serialisation.
     */
    private long postId;
    private long forumId;
    private String name;
    private String email;
    private String imageUrl;
    private String posMesz;

    public long getPostId() {
        return postId;
    }

    public void setPostId(long postId) {
        this.postId = postId;
    }

    public long getForumId() {
        return forumId;
    }

    public void setForumId(long forumId) {
        this.forumId = forumId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * posMesz has a getter but, unlike the other fields, no setter here.
     */
    public String getPosMesz() {
        return posMesz;
    }

}
