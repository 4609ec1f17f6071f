/*
 * Four no-argument callbacks, one for each swipe direction.
 */
package com.fenririx.apputil;

public interface OnSwipeListener {

	public void onSwipeUp();

	public void onSwipeDown();

	public void onSwipeLeft();

	public void onSwipeRight();

}
