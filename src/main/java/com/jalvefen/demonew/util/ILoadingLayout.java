package com.jalvefen.demonew.util;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Interface which defines params for the Loading Views
 * 
 */
public interface ILoadingLayout {

	/**
	 * Set the drawable shown as the loading indicator, next to the labels set below.
	 */
	public void setLoadingDrawable(Drawable drawable);

	/**
	 * Set the Last Updated String
	 */
	public void setLastUpdatedLabel(CharSequence label);

	/**
	 * Set the "Pull to Refresh" label
	 */
	public void setPullLabel(CharSequence pullLabel);

	/**
	 * Set the refreshing label
	 */
	public void setRefreshingLabel(CharSequence refreshingLabel);

	/**
	 * Set the release label
	 */
	public void setReleaseLabel(CharSequence releaseLabel);

	/**
	 * Set Typeface.DEFAULT or Typeface.DEFAULT_BOLD
	 * 
	 * @param tf
	 *            - Typeface
	 */
	public void setTextTypeface(Typeface tf);
}
