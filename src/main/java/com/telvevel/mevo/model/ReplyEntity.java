/*
 * Holds one reply: its id, the replier's email, URL and name, the message text, a date value, a
 * like total and an int likeStatus. It is Serializable so it can be passed whole between
 * components. toString turns it into JSON with Gson, which prints every field, including the
 * replier's email.
 */
package com.telvevel.mevo.model;

import com.google.gson.Gson;

import java.io.Serializable;

public class ReplyEntity implements Serializable {
    private int replyId;
    private String replierEmail;
    private String replierUrl;
    private String replierName;
    private String replyMesz;
    /**
     * Kept as a raw long; this class applies no unit or time zone.
     */
    private long replyDate;
    private long totalLikes;
    private int likeStatus;

    public int getReplyId() {
        return replyId;
    }

    public void setReplyId(int replyId) {
        this.replyId = replyId;
    }

    public String getReplierEmail() {
        return replierEmail;
    }

    public void setReplierEmail(String replierEmail) {
        this.replierEmail = replierEmail;
    }

    public String getReplierUrl() {
        return replierUrl;
    }

    public void setReplierUrl(String replierUrl) {
        this.replierUrl = replierUrl;
    }

    public String getReplierName() {
        return replierName;
    }

    public void setReplierName(String replierName) {
        this.replierName = replierName;
    }

    public String getReplyMesz() {
        return replyMesz;
    }

    public void setReplyMesz(String replyMesz) {
        this.replyMesz = replyMesz;
    }

    public long getReplyDate() {
        return replyDate;
    }

    public void setReplyDate(long replyDate) {
        this.replyDate = replyDate;
    }

    public long getTotalLikes() {
        return totalLikes;
    }

    public void setTotalLikes(long totalLikes) {
        this.totalLikes = totalLikes;
    }


    /**
     * Creates a new Gson on each call. Gson's default settings leave null strings out of the JSON.
     */
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }
}
