/*
 * Holds the name, email and picture text of one user who liked a post, with no logic.
 */
package com.telvevel.mevo.model;

/**
 * A user who liked a post.
 */
public class LikePostEntity {

    private String userName;
    private String userEmail;
    private String userImage;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getUserImage() {
        return userImage;
    }

}
