/*
 * Getter and setter holder for a stored record with two ids, a date and a stats string. The
 * measurements are kept only as text, so callers build and parse that JSON themselves. toString
 * gives Gson's JSON of the record, which is convenient for logs.
 */
package com.telvevel.mevo.dao;

import com.google.gson.Gson;

/**
 * One body-stats entry: date (epoch seconds) and the measurements as a JSON array of EntityStats.
 */
public class BodyStatsEntity {

    private long id;
    private long serverId;
    private long date;
    /**
     * Raw JSON text; nothing here checks that it parses.
     */
    private String stats;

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

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getStats() {
        return stats;
    }

    public void setStats(String stats) {
        this.stats = stats;
    }

    @Override
    public String toString() {
        // Uses a new Gson on each call with default settings, so null fields are left out and a
        // set stats string appears quoted and escaped inside the output.
        return new Gson().toJson(this);
    }

    /**
     * One measurement of a body-stats entry: its name (waist, chest ...), value and unit.
     */
    public class EntityStats {

        /**
         * All three fields are strings, so a measurement such as 32.5 is stored as text, with its
         * unit kept in a separate field.
         */
        private String name;
        private String value;
        private String unit;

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

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

    }
}
