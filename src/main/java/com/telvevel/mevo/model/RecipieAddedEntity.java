/*
 * Carries one added recipe's summary: its name, like and dislike counts, a track_status value,
 * postedBy, an isVerified value, a type code, a serverId and thumburl text. It has no constructor
 * and no toString. A new instance starts with null strings and zero numbers until the setters run.
 */
package com.telvevel.mevo.model;

public class RecipieAddedEntity {

    private String recipesName;
    private long like;
    private long dislike;
    /**
     * The name contains an underscore, and both Gson's default naming and the
     * getTrack_status/setTrack_status accessors keep it.
     */
    private int track_status;
    private String postedBy;
    /**
     * Kept as an int rather than a boolean, and the class places no limit on its values.
     */
    private int isVerified;
    private int type;
    private long serverId;
    private String thumburl;

    public long getServerId() {
        return serverId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public String getThumburl() {
        return thumburl;
    }

    public void setThumburl(String thumburl) {
        this.thumburl = thumburl;
    }

    public String getRecipesName() {
        return recipesName;
    }

    public long getLike() {
        return like;
    }

    public long getDislike() {
        return dislike;
    }

    public int getTrack_status() {
        return track_status;
    }

    public int getIsVerified() {
        return isVerified;
    }

    public String getPostedBy() {
        return postedBy;
    }

    public int getType() {
        return type;
    }

    public void setRecipesName(String recipesName) {
        this.recipesName = recipesName;
    }

    public void setLike(long like) {
        this.like = like;
    }

    public void setDislike(long dislike) {
        this.dislike = dislike;
    }

    public void setTrack_status(int track_status) {
        this.track_status = track_status;
    }

    public void setIsVerified(int isVerified) {
        this.isVerified = isVerified;
    }

    public void setPostedBy(String postedBy) {
        this.postedBy = postedBy;
    }

    public void setType(int type) {
        this.type = type;
    }
}
