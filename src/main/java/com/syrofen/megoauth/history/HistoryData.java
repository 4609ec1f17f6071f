package com.syrofen.megoauth.history;

/** One line of the user's credit history: what it was for, how many credits, and when (epoch millis). */
public class HistoryData {

    public String title;
    public int coins;
    public long date;
}
