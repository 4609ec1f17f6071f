/*
 * Hides a FloatingActionButton while content inside its CoordinatorLayout scrolls down, and shows
 * it again on scrolling up. Only vertical nested scrolls are followed.
 */
package com.telvevel.mevo.recipies;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

public class ScrollAwareFABBehavior extends FloatingActionButton.Behavior {

	/**
	 * The Context and AttributeSet signature is the one CoordinatorLayout needs to create a
	 * behavior named in layout XML.
	 */
	public ScrollAwareFABBehavior(Context context, AttributeSet attributeSet) {
	}

	@Override
	public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout,
			FloatingActionButton child, View directTargetChild, View target,
			int nestedScrollAxes) {
		// Accepting only vertical scrolls means horizontal scrolling never reaches onNestedScroll.
		return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
	}

	@Override
	public void onNestedScroll(CoordinatorLayout coordinatorLayout,
			final FloatingActionButton child, final View target,
			int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {

		super.onNestedScroll(coordinatorLayout, child, target, dxConsumed,
				dyConsumed, dxUnconsumed, dyUnconsumed);
		// A positive dyConsumed is content moving down, which hides a visible button. A negative
		// value shows the button only if it is GONE, and zero leaves it as it is.
		if (dyConsumed > 0) {
			if (child.getVisibility() == View.VISIBLE) {
				child.hide();
			}
		} else if (dyConsumed < 0) {
			if (child.getVisibility() == View.GONE) {
				child.show();
			}
		}
	}

}
