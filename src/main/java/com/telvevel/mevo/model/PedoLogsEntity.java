/*
 * Groups pedometer session records under a month name. PedoLogsEntity carries the label and a list
 * of PedoLogsDetail entries. Each entry describes one tracked session by its steps, start and stop
 * times, duration, calories, distance, pace and JSON text for locations and step details. Both
 * classes are Serializable, so a month with its sessions can be passed or stored as one object
 * graph. The list is whatever the caller sets; it is not created, sorted or filtered here.
 */
package com.telvevel.mevo.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PedoLogsEntity implements Serializable {
    String monthName;
    /**
     * The field has the same name as the nested class. getPedoLogsDetail returns null until
     * setPedoLogsDetail is called.
     */
    ArrayList<PedoLogsDetail> PedoLogsDetail;

    public String getMonthName() {
        return monthName;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }

    public ArrayList<com.telvevel.mevo.model.PedoLogsEntity.PedoLogsDetail> getPedoLogsDetail() {
        return PedoLogsDetail;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through this entity.
     */
    public void setPedoLogsDetail(ArrayList<com.telvevel.mevo.model.PedoLogsEntity.PedoLogsDetail> pedoLogsDetail) {
        PedoLogsDetail = pedoLogsDetail;
    }


    /**
     * Non-static inner class, so each detail holds a hidden reference to its enclosing
     * PedoLogsEntity. Java serialization writes that enclosing object along with the detail, which
     * works because the outer class is Serializable too.
     */
    public class PedoLogsDetail implements Serializable {
        /**
         * Two identifiers are kept: id and serverId are separate values, and both are zero until
         * set.
         */
        private long id;
        private int steps;
        private long stopTime;
        private long duration;
        private float calories;
        private float distance;
        private String locationJson;
        private String stepDetailJson;
        private long startTime;
        private int trackingType;
        private String trackingProvider;
        private long serverId;
        private String averagePace;
        private String email;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getSteps() {
            return steps;
        }

        public void setSteps(int steps) {
            this.steps = steps;
        }

        public long getStopTime() {
            return stopTime;
        }

        public void setStopTime(long stopTime) {
            this.stopTime = stopTime;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public float getCalories() {
            return calories;
        }

        public void setCalories(float calories) {
            this.calories = calories;
        }

        public float getDistance() {
            return distance;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setDistance(float distance) {
            this.distance = distance;
        }

        public String getLocationJson() {
            return locationJson;
        }

        public void setLocationJson(String locationJson) {
            this.locationJson = locationJson;
        }

        /**
         * The accessor pair is spelled StepDeetailJson while the field is stepDetailJson. Tools
         * that read fields see the field name, and tools that read getters see the accessor name.
         */
        public String getStepDeetailJson() {
            return stepDetailJson;
        }

        public void setStepDeetailJson(String stepDetailJson) {
            this.stepDetailJson = stepDetailJson;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public int getTrackingType() {
            return trackingType;
        }

        public void setTrackingType(int trackingType) {
            this.trackingType = trackingType;
        }

        public String getTrackingProvider() {
            return trackingProvider;
        }

        public void setTrackingProvider(String trackingProvider) {
            this.trackingProvider = trackingProvider;
        }

        public long getServerId() {
            return serverId;
        }

        public void setServerId(long serverId) {
            this.serverId = serverId;
        }
        public String getAveragePace() {
            return averagePace;
        }

        public void setAveragePace(String averagePace) {
            this.averagePace = averagePace;
        }
    }

}
