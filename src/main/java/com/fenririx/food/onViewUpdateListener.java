/*
 * Declares a callback that receives one float value when a view updates.
 */
package com.fenririx.food;

public interface onViewUpdateListener {

	public void onViewUpdate(float val);
}
