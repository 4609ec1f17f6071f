/*
 * Serializable record of one event: who posted it and when, poster URL, name, date, location text
 * and geo point string, description, join status, email, event URL, type, join and decline counts,
 * and a chat id. Every field has a plain getter and setter, and no method checks or combines
 * values, so keeping fields such as joinStatus and joinCount consistent rests with callers.
 */
package com.telvevel.mevo.model;

import java.io.Serializable;

public class EventsEntity implements Serializable {

    private long id;
    private String postBy;
    private long postedOn;
    private String posterUrl;
    /**
     * Four strings (eventName, eventLoc, eventDesc and chatId) start as "NA" so they read non-null
     * before being set, while postBy, posterUrl, eventGeoPoint, email, eventUrl and type start
     * null. A setter given null replaces the "NA" with null.
     */
    private String eventName= "NA";
    /**
     * Dates are plain longs defaulting to 0; this class fixes no unit or time zone for them.
     */
    private long eventDate;
    private String eventLoc= "NA";
    private String eventGeoPoint;
    private String eventDesc="NA";
    private int joinStatus;
    private String email;
    private String eventUrl;
    private String type;
    /**
     * Counts are ints starting at 0; nothing here increments or adjusts them, and callers change
     * them only through the setters.
     */
    private int declineCount;
    private int joinCount;
    private String chatId= "NA";

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPostBy() {
        return postBy;
    }

    public void setPostBy(String postBy) {
        this.postBy = postBy;
    }

    public long getPostedOn() {
        return postedOn;
    }

    public void setPostedOn(long postedOn) {
        this.postedOn = postedOn;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public long getEventDate() {
        return eventDate;
    }

    public void setEventDate(long eventDate) {
        this.eventDate = eventDate;
    }

    public String getEventLoc() {
        return eventLoc;
    }

    public void setEventLoc(String eventLoc) {
        this.eventLoc = eventLoc;
    }

    public String getEventGeoPoint() {
        return eventGeoPoint;
    }

    public void setEventGeoPoint(String eventGeoPoint) {
        this.eventGeoPoint = eventGeoPoint;
    }

    public String getEventDesc() {
        return eventDesc;
    }

    public void setEventDesc(String eventDesc) {
        this.eventDesc = eventDesc;
    }

    public int getJoinStatus() {
        return joinStatus;
    }

    public void setJoinStatus(int joinStatus) {
        this.joinStatus = joinStatus;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEventUrl() {
        return eventUrl;
    }

    public void setEventUrl(String eventUrl) {
        this.eventUrl = eventUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getDeclineCount() {
        return declineCount;
    }

    public void setDeclineCount(int declineCount) {
        this.declineCount = declineCount;
    }

    public int getJoinCount() {
        return joinCount;
    }

    public void setJoinCount(int joinCount) {
        this.joinCount = joinCount;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }
}
