/*
 * Carries a dashboard's card layout as three independent lists: slot entries, module name strings
 * and module details. No code links their indices or sizes, and each getter hands back the stored
 * list itself; toString gives the Gson JSON of all three.
 */
package com.telvevel.mevo.model;

import com.google.gson.Gson;

import java.util.ArrayList;

public class DashboardCardEntity {

    private ArrayList<DashboardCardSlotEntity> slot;
    private ArrayList<String> allModules;
    private ArrayList<DashboardCardModuleEntity> moduleDetail;

    public ArrayList<DashboardCardSlotEntity> getSlot() {
        return slot;
    }

    public void setSlot(ArrayList<DashboardCardSlotEntity> slot) {
        this.slot = slot;
    }

    public ArrayList<String> getAllModules() {
        return allModules;
    }

    public void setAllModules(ArrayList<String> allModules) {
        this.allModules = allModules;
    }

    public String toString() {
        return new Gson().toJson(this);
    }

    public ArrayList<DashboardCardModuleEntity> getModuleDetail() {
        return moduleDetail;
    }

    public void setModuleDetail(ArrayList<DashboardCardModuleEntity> moduleDetail) {
        this.moduleDetail = moduleDetail;
    }
}
