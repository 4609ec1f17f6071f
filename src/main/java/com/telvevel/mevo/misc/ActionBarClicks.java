/*
 * Six callbacks a screen implements to receive action bar taps such as back, search and filter.
 */
package com.telvevel.mevo.misc;

public interface ActionBarClicks {
    public void onBackClick();

    public void onBackHeadClick();

    public void onCrossIconClick();

    public void onFilterClick();

    public void onPremiumClick();

    public void onSearchClick();
}
