/*
 * Pairs a dashboard module name with a checked flag, and is serializable and printable as Gson
 * JSON.
 */
package com.telvevel.mevo.model;

import com.google.gson.Gson;

import java.io.Serializable;

public class DashboardEntity implements Serializable {
    private String moduleName;
    private boolean isChecked;


    /**
     * Being the only constructor, it removes Java's implicit no-argument one, so code here must
     * supply both values.
     */
    public DashboardEntity(String module, boolean isChecked) {
        this.moduleName = module;
        this.isChecked = isChecked;
    }


    public String toString() {
        return new Gson().toJson(this);
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
