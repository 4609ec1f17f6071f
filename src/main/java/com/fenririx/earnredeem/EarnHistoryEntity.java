/*
 * Serializable holder that pairs a list of history entries with a month name, exposed only through
 * plain getters and setters.
 */
package com.fenririx.earnredeem;

import com.syrofen.megoauth.history.HistoryData;

import java.io.Serializable;
import java.util.ArrayList;

public class EarnHistoryEntity implements Serializable {

    /**
     * Set and read only through the accessors; nothing here fills it automatically.
     */
    ArrayList<HistoryData> EarnDetailList;
    String monthName;

    public ArrayList<HistoryData> getEarnDetailList() {
        return EarnDetailList;
    }

    public void setEarnDetailList(ArrayList<HistoryData> earnDetailList) {
        EarnDetailList = earnDetailList;
    }

    public String getMonthName() {
        return monthName;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }
}
