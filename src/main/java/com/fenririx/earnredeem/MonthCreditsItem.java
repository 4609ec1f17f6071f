/*
 * One month's credit total, kept as a string, together with a row index. EarnHistoryFragment fills
 * it and EarnDetailAdapter shows its total in a month header.
 */
package com.fenririx.earnredeem;

import java.io.Serializable;

public class MonthCreditsItem implements Serializable {
    public String credits;
    public int postionMonth;

    public int getPostionMonth() {
        return postionMonth;
    }

    public void setPostionMonth(int postionMonth) {
        this.postionMonth = postionMonth;
    }

    public String getCredits() {
        return credits;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }
}
