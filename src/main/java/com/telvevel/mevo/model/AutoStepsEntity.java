/*
 * Holds one month of automatic step counts: an AutoStepsEntity keyed by monthName with a list of
 * AutoEntity days, each of which prints itself as JSON through Gson.
 */
package com.telvevel.mevo.model;

import com.google.gson.Gson;
import java.util.ArrayList;

/**
 * One month of automatically counted steps (same layout as WaterLogsEntity): the month's key and its
 * days.
 */
public class AutoStepsEntity {

    private String monthName;
    private ArrayList<AutoEntity> waterEntity;

    public String getMonthName() {
        return monthName;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }

    /**
     * The list itself is returned, so changes made through it change this month's entries.
     */
    public ArrayList<AutoEntity> getWaterEntity() {
        return waterEntity;
    }

    public void setWaterEntity(ArrayList<AutoEntity> waterEntity) {
        this.waterEntity = waterEntity;
    }

    /**
     * The steps counted on one day (date in epoch seconds, as text).
     */
    public class AutoEntity {

        /**
         * AutoEntity is an inner, non-static class, so outside this class an instance needs an
         * enclosing month, as in month.new AutoEntity(). id and serverId stay 0 until they are
         * set.
         */
        private long id = 0;
        private String date;
        private int autoStepsNumber = 0;
        /**
         * transient keeps email out of the JSON from toString, because Gson skips transient fields
         * by default.
         */
        private transient String email;
        private long serverId = 0;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getAutoStepsNumber() {
            return autoStepsNumber;
        }

        public void setAutoStepsNumber(int autoStepsNumber) {
            this.autoStepsNumber = autoStepsNumber;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public long getServerId() {
            return serverId;
        }

        public void setServerId(long serverId) {
            this.serverId = serverId;
        }

        @Override
        public String toString() {
            return new Gson().toJson(this);
        }
    }
}
