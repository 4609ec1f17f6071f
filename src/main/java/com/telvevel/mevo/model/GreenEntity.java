/*
 * Holds one green tea intake record with the same set of fields as CoffeeEntity, and toString
 * gives its Gson JSON.
 */
package com.telvevel.mevo.model;

import com.google.gson.Gson;

public class GreenEntity {

    /**
     * id and serverId both start at 0 and stay 0 until a setter runs, so an unset value cannot be
     * told apart from an explicit 0 here.
     */
    private long id=0;
    private long serverId=0;
    private String date;
    private int cupNumber=0;
    private String greenTeaVolume="0";
    private String cupVolume="0";
    private String email;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getServerId() {
        return serverId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getCupNumber() {
        return cupNumber;
    }

    public void setCupNumber(int cupNumber) {
        this.cupNumber = cupNumber;
    }

    public String getGreenTeaVolume() {
        return greenTeaVolume;
    }

    public void setGreenTeaVolume(String greenTeaVolume) {
        this.greenTeaVolume = greenTeaVolume;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCupVolume() {
        return cupVolume;
    }

    public void setCupVolume(String cupVolume) {
        this.cupVolume = cupVolume;
    }

    /**
     * For a fresh object the JSON holds id 0, serverId 0, cupNumber 0 and the two volumes as the
     * string "0", and leaves out date and email because Gson skips nulls by default.
     */
    public String toString() {
        return new Gson().toJson(this);
    }
}
