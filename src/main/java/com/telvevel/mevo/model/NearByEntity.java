/*
 * Holds one nearby place's id, name and coordinates, with no logic.
 */
package com.telvevel.mevo.model;

/**
 * A place near the user (check-in); its position is sent as text.
 */
public class NearByEntity {

    private long id;
    private String name;
    /**
     * The coordinates are text, so map use needs Double.parseDouble. "12.5" parses, while null or
     * blank text throws.
     */
    private String latitude;
    private String longitude;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
