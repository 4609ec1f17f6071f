package com.telvevel.mevo.model;

/**
 * A drink shown in a list: its name and volume.
 */
public class WaterItemEntity {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
