package com.telvevel.mevo.community;

/**
 * A like or dislike made while offline, kept until it can be sent: the id of the post or
 * comment, the choice ("L" like, "D" dislike) and what was liked ("feed" or "comment").
 */
public class CommunityOfflineLikes {

    private String id;
    private String choice;
    private String type;

    public void setId(String id) {
        this.id = id;
    }

    public void setChoice(String choice) {
        this.choice = choice;
    }

    public void setType(String type) {
        this.type = type;
    }
}
