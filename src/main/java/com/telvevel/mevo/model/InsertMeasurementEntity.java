/*
 * Carries one set of body measurements (arms, calf, hips, neck, shoulder, thighs and waist) for an
 * email and date, plus a unit string. The class has only getters and setters and does no
 * conversion between units.
 */
package com.telvevel.mevo.model;

public class InsertMeasurementEntity {

    private long date;
    private String email;
    /**
     * Measurements are longs, so only whole numbers fit; a reading such as 32.5 must be rounded or
     * scaled by the caller before setting, and any measurement never set reads as 0.
     */
    private long arms;
    private long calf;
    private long hips;
    private long neck;
    private long shoulder;
    private long thighs;
    private long waist;
    /**
     * One unit string covers all seven measurements of the record.
     */
    private String unit;

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public long getNeck() {
        return neck;
    }

    public void setNeck(long neck) {
        this.neck = neck;
    }

    public long getShoulder() {
        return shoulder;
    }

    public void setShoulder(long shoulder) {
        this.shoulder = shoulder;
    }

    public long getWaist() {
        return waist;
    }

    public void setWaist(long waist) {
        this.waist = waist;
    }

    public long getHips() {
        return hips;
    }

    public void setHips(long hips) {
        this.hips = hips;
    }

    public long getArms() {
        return arms;
    }

    public void setArms(long arms) {
        this.arms = arms;
    }

    public long getThighs() {
        return thighs;
    }

    public void setThighs(long thighs) {
        this.thighs = thighs;
    }

    public long getCalf() {
        return calf;
    }

    public void setCalf(long calf) {
        this.calf = calf;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
