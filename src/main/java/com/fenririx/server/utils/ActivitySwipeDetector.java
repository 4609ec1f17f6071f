package com.fenririx.server.utils;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.fenririx.apputil.OnSwipeListener;

/**
 * Tells a screen that is an OnSwipeListener about swipes on the view it listens to: a move of at
 * least 100 pixels, sideways or up and down, whichever is longer.
 */
public class ActivitySwipeDetector implements View.OnTouchListener {

	private static final int MIN_DISTANCE = 100;

	private final Activity activity;
	private float downX;
	private float downY;

	public ActivitySwipeDetector(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = event.getY();
				return !v.isClickable() && !v.isLongClickable();
			case MotionEvent.ACTION_UP:
				float deltaX = event.getX() - downX;
				float deltaY = event.getY() - downY;
				if (!(activity instanceof OnSwipeListener)) {
					return false;
				}
				OnSwipeListener listener = (OnSwipeListener) activity;
				if (Math.abs(deltaX) >= Math.abs(deltaY) && Math.abs(deltaX) > MIN_DISTANCE) {
					if (deltaX < 0) {
						listener.onSwipeLeft();
					} else {
						listener.onSwipeRight();
					}
					return true;
				}
				if (Math.abs(deltaY) > Math.abs(deltaX) && Math.abs(deltaY) > MIN_DISTANCE) {
					if (deltaY < 0) {
						listener.onSwipeUp();
					} else {
						listener.onSwipeDown();
					}
					return true;
				}
				return false;
			default:
				return false;
		}
	}
}
