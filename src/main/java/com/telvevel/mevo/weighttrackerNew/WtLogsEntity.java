package com.telvevel.mevo.weighttrackerNew;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One month of the weight log: the month key (epoch seconds of the month as text) and the day
 * entries logged in it.
 */
public class WtLogsEntity implements Serializable {

    private String monthName;
    private ArrayList<LogsDetail> logsDetail;

    public String getMonthName() {
        return monthName;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }

    public ArrayList<LogsDetail> getLogsDetail() {
        return logsDetail;
    }

    public void setLogsDetail(ArrayList<LogsDetail> logsDetail) {
        this.logsDetail = logsDetail;
    }

    /**
     * One day's weight entry: row id, date (epoch seconds as text), weight and the user's e-mail.
     */
    public class LogsDetail implements Serializable {

        private long id;
        private String date;
        private String weight;
        private String email;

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

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        @Override
        public String toString() {
            return "LogsDetail [id=" + id + ", date=" + date + ", weight=" + weight + ", email=" + email + "]";
        }
    }
}
