package com.syrofen.merchandising.transaction;

/**
 * Purchase state of one box id (a premium feature). The app stores these as JSON by field name.
 */
public class PurchaseItem {

    public String boxID;
    public boolean purchaseStatus;
    public boolean isEnabled;
    public String totalDays;
    public String remainingDays;
}
