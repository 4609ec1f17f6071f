package com.telvevel.mevo.model;

/**
 * The module suggested for today on the dashboard.
 */
public class TodayModuleEntity {

    private String moduleName;

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }
}
