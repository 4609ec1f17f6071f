/*
 * Callback contract whose single method reports a band click on the dashboard action bar.
 */
package com.telvevel.mevo.misc;

public interface DashboardActionBarClicks {
    public void bandClick();
}
