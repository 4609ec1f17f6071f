/*
 * Serializable record of one comment: id, commenter email, name and URL, message text, an image, a
 * like status code, like and reply totals, a long date and one ReplyEntity. Accessors read and
 * write each field directly, and toString renders the whole object, nested reply included, as Gson
 * JSON.
 */
package com.telvevel.mevo.model;

import com.google.gson.Gson;

import java.io.Serializable;

public class CommentsEntityNew implements Serializable {
    private int commentId;
    private String commenterEmail;
    private String commenterName;
    private String commenterUrl;
    private String commentMesz;
    private String image;
    private int likeStatus;
    private long totalLikes;
    private long commentDate;
    private long totalReply;
    /**
     * A single reply rather than a list; it and totalReply are set separately, so nothing keeps
     * the count and this object in step. When non-null, Java serialization of this comment needs
     * ReplyEntity to be Serializable too, or it throws NotSerializableException.
     */
    private ReplyEntity reply;


    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public String getCommenterEmail() {
        return commenterEmail;
    }

    public void setCommenterEmail(String commenterEmail) {
        this.commenterEmail = commenterEmail;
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

    public String getCommentMesz() {
        return commentMesz;
    }

    public void setCommentMesz(String commentMesz) {
        this.commentMesz = commentMesz;
    }

    public long getCommentDate() {
        return commentDate;
    }

    public void setCommentDate(long commentDate) {
        this.commentDate = commentDate;
    }

    public long getTotalReply() {
        return totalReply;
    }

    public void setTotalReply(long totalReply) {
        this.totalReply = totalReply;
    }

    public ReplyEntity getReply() {
        return reply;
    }

    public void setReply(ReplyEntity reply) {
        this.reply = reply;
    }

    public long getTotalLikes() {
        return totalLikes;
    }

    public void setTotalLikes(long totalLikes) {
        this.totalLikes = totalLikes;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }
    /**
     * Gson leaves out null string fields and the reply when unset, while numeric fields always
     * appear, as 0 if never set.
     */
    public String toString() {
        return new Gson().toJson(this);
    }
}
