package com.telvevel.mevo.weighttrackerNew;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * One photo entry of the weight diary: the picture (a local path or a URL), its date in epoch
 * seconds and the server id once synced. toString gives the entity as JSON, which is how the
 * weight table stores it and how the server sends it.
 */
public class HistoryEntity implements Serializable {

    private long id;
    private long serverId;
    private long date;
    private String image;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getServerId() {
        return serverId;
    }

    public long getDate() {
        return date;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
