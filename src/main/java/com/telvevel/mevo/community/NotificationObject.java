package com.telvevel.mevo.community;

/**
 * A community push as the dashboard reads it: the module, the action (PostLike, AddPost, comment,
 * reply ...) and the post it is about.
 */
public class NotificationObject {

    private String module;
    private String action;
    private String postId;
    private String title;

    public void setModule(String module) {
        this.module = module;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "NotificationObject{module=" + module + ", action=" + action + ", postId=" + postId + "}";
    }
}
