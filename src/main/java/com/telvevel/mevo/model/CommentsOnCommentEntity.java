/*
 * Holds one reply made on a comment: its long id, commenter URL, name and email, message text,
 * long date, like count and an int trackStatus. Unlike CommentsEntityNew it neither implements
 * Serializable nor overrides toString, so it cannot go through Java serialization and prints in
 * the default Object form.
 */
package com.telvevel.mevo.model;

public class CommentsOnCommentEntity {
    /**
     * Declared as long, while CommentsEntityNew keeps its comment id as an int, so moving an id
     * from this type to that one needs a narrowing cast.
     */
    private long subCommentId;
    private String commenterUrl;
    private String commenterName;
    private long commentDate;
    private String commenterEmail;
    private String commentMesz;
    private long likesCount;
    private int trackStatus;


    public long getSubCommentId() {
        return subCommentId;
    }

    public void setSubCommentId(long subCommentId) {
        this.subCommentId = subCommentId;
    }

    public String getCommenterUrl() {
        return commenterUrl;
    }

    public void setCommenterUrl(String commenterUrl) {
        this.commenterUrl = commenterUrl;
    }

    public String getCommenterName() {
        return commenterName;
    }

    public void setCommenterName(String commenterName) {
        this.commenterName = commenterName;
    }

    public long getCommentDate() {
        return commentDate;
    }

    public void setCommentDate(long commentDate) {
        this.commentDate = commentDate;
    }

    public String getCommentMesz() {
        return commentMesz;
    }

    public void setCommentMesz(String commentMesz) {
        this.commentMesz = commentMesz;
    }

    public long getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(long likesCount) {
        this.likesCount = likesCount;
    }

    public int getTrackStatus() {
        return trackStatus;
    }

    public void setTrackStatus(int trackStatus) {
        this.trackStatus = trackStatus;
    }

    public String getCommenterEmail() {
        return commenterEmail;
    }

    public void setCommenterEmail(String commenterEmail) {
        this.commenterEmail = commenterEmail;
    }


}
