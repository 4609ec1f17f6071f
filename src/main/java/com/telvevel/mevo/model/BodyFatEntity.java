/*
 * Holds one body-fat record: an integer bodyFat value with a long id and a long date, each reached
 * through a plain getter and setter pair.
 */
package com.telvevel.mevo.model;

public class BodyFatEntity {

    private int bodyFat;
    private long fatId;
    private long fatDate;


    public int getBodyFat() {
        return bodyFat;
    }

    public void setBodyFat(int bodyFat) {
        this.bodyFat = bodyFat;
    }

    public long getfatId() {
        return fatId;
    }

    public void setfatId(long fatId) {
        this.fatId = fatId;
    }

    public long getfatDate() {
        return fatDate;
    }

    public void setfatDate(long fatDate) {
        this.fatDate = fatDate;
    }
}
