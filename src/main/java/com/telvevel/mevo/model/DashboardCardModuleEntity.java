/*
 * Plain holder for one dashboard card: its module, the screen to open by className, the title,
 * message and extra texts, and the yes and no labels. toString renders it as JSON with Gson.
 */
package com.telvevel.mevo.model;

import com.google.gson.Gson;

/**
 * A card of the dashboard's question card: the module it stands for, its texts and the screen
 * (className) it opens.
 */
public class DashboardCardModuleEntity {

    private String moduleName;
    private String className;
    private String title;
    private String mesz;
    private String yes;
    private String no;
    private String extra;

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMesz() {
        return mesz;
    }

    public void setMesz(String mesz) {
        this.mesz = mesz;
    }

    /**
     * yes and no have setters but no getters; toString still includes them, because Gson reads the
     * fields directly.
     */
    public void setYes(String yes) {
        this.yes = yes;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
