/*
 * Holds one coffee intake record (local id, server id, date string, cup number, coffee volume, cup
 * volume and email), with toString giving its Gson JSON form.
 */
package com.telvevel.mevo.model;

import com.google.gson.Gson;

public class CoffeeEntity {

    private long id=0;
    private long serverId=0;
    private String date;
    private int cupNumber=0;
    /**
     * Volumes are kept as strings starting at "0", so callers must parse them before any
     * arithmetic.
     */
    private String coffeeVolume="0";
    private String email;
    private String cupVolume="0";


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

    // Accessor named like GreenEntity's; holds the coffee volume.
    public String getGreenTeaVolume() {
        return coffeeVolume;
    }

    public void setGreenTeaVolume(String coffeeVolume) {
        this.coffeeVolume = coffeeVolume;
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
     * Gson writes fields by name, so the volume appears under the key coffeeVolume whatever the
     * accessor names say, and a null date or email is left out of the JSON by default.
     */
    public String toString() {
        return new Gson().toJson(this);
    }
}
