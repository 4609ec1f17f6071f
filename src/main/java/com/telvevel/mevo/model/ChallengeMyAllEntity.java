/*
 * Serializable record for one challenge, holding its id, name, duration, credits, image URL, join
 * flag, status, type and credit pot, plus a header string and an isHeader flag. It also keeps one
 * nested ChallengeMyAllEntity in challenges. No logic ties the fields together, and each value is
 * read and written only through its own accessor.
 */
package com.telvevel.mevo.model;

import java.io.Serializable;

public class ChallengeMyAllEntity implements Serializable{
    private long challengeId;
    private String challengeName;
    private String duration;
    private int credits;
    private String imageUrl;
    private boolean isJoinStatus;
    private String challengeStatus;
    private String header;
    private String challengeType;
    private int creditsPot;
    /**
     * Refers to another instance of the same class, so entries can nest; it is null until
     * setChallenges is called, and Java serialization of this object also serializes whatever
     * instance it points to.
     */
    private ChallengeMyAllEntity challenges;
    /**
     * Boxed Boolean starting at false, so getIsHeader returns false by default but returns null if
     * setIsHeader was given null.
     */
    private Boolean isHeader =false;

    public ChallengeMyAllEntity getChallenges() {
        return challenges;
    }

    public void setChallenges(ChallengeMyAllEntity challenges) {
        this.challenges = challenges;
    }

    public long getChallengeId() {
        return challengeId;
    }

    public void setChallengeId(long challengeId) {
        this.challengeId = challengeId;
    }

    public String getChallengeName() {
        return challengeName;
    }

    public void setChallengeName(String challengeName) {
        this.challengeName = challengeName;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getCredits() {
        return credits;
    }

    public void setCredits(int credits) {
        this.credits = credits;
    }


    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isJoinStatus() {
        return isJoinStatus;
    }

    public void setIsJoinStatus(boolean isJoinStatus) {
        this.isJoinStatus = isJoinStatus;
    }

    public String getChallengeStatus() {
        return challengeStatus;
    }

    public void setChallengeStatus(String challengeStatus) {
        this.challengeStatus = challengeStatus;
    }

    public String getChallengeType() {
        return challengeType;
    }

    public void setChallengeType(String challengeType) {
        this.challengeType = challengeType;
    }

    public int getCreditsPot() {
        return creditsPot;
    }

    public void setCreditsPot(int creditsPot) {
        this.creditsPot = creditsPot;
    }

    public String getHeader() {
        return header;
    }

    public Boolean getIsHeader() {
        return isHeader;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setIsHeader(Boolean isHeader) {
        this.isHeader = isHeader;
    }
}
