package com.telvevel.mevo.community;

import com.google.gson.annotations.Expose;

/**
 * One person in a following or followers list: name, picture, e-mail and the follow status
 * ("F" follow, "U" unfollow: the action the button offers).
 */
public class FollowingEntity {

    @Expose
    private String userName;
    @Expose
    private String userImage;
    @Expose
    private String userEmail;
    @Expose
    private String status;

    public String getUserName() {
        return userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
