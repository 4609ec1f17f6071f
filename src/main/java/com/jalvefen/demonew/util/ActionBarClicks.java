/*
 * Six no-argument callbacks an implementer supplies to react to action-bar taps.
 */
package com.jalvefen.demonew.util;

public interface ActionBarClicks {

	public void onBackClick();

	public void onBackHeadClick();

	public void onFilterClick();

	public void onSearchClick();

	public void onCrossIconClick();

	public void onPremiumClick();
}
