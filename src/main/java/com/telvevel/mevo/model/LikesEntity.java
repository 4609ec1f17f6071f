/*
 * Wraps a single int like count, which is 0 until set, with a getter and setter.
 */
package com.telvevel.mevo.model;

public class LikesEntity {
    int noOfLikes;

    public int getNoOfLikes() {
        return noOfLikes;
    }

    public void setNoOfLikes(int noOfLikes) {
        this.noOfLikes = noOfLikes;
    }
}
