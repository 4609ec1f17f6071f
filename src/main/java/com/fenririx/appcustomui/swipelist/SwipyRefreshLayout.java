/*
 * Watches vertical drags over its content and takes them over only when the content cannot scroll
 * further in the drag's direction. On release past the threshold, it moves the spinner to the
 * matching edge, shows it, and calls the listener. While refreshing, no new drag is taken.
 * setRefreshing(false) hides the spinner and re-enables pulls.
 */
package com.fenririx.appcustomui.swipelist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Pull to refresh at both ends of a list: pulling down at its top or up at its bottom further
 * than a threshold tells the OnRefreshListener which end it was and shows a spinner there until
 * setRefreshing(false).
 */
public class SwipyRefreshLayout extends FrameLayout {

	public interface OnRefreshListener {
		void onRefresh(SwipyRefreshLayoutDirection direction);
	}

	private OnRefreshListener listener;
	private final ProgressBar spinner;
	private final int touchSlop;
	/**
	 * The pull distance, 64 dp in pixels, that a release must exceed to start a refresh.
	 */
	private final float threshold;
	private float startY;
	private boolean dragging;
	private boolean refreshing;

	public SwipyRefreshLayout(Context context) {
		this(context, null);
	}

	public SwipyRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = 64 * getResources().getDisplayMetrics().density;
		spinner = new ProgressBar(context);
		int size = (int) (40 * getResources().getDisplayMetrics().density);
		addView(spinner, new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
		// The spinner is a child of the layout from the start but stays hidden until a refresh
		// begins.
		spinner.setVisibility(GONE);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
		// Passing true only sets the flag, which blocks new pulls; it does not show the spinner.
		if (!refreshing) {
			spinner.setVisibility(GONE);
		}
	}

	/**
	 * Returns the first child that is not the spinner, or null if there is none.
	 */
	private View content() {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) != spinner) {
				return getChildAt(i);
			}
		}
		return null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		View content = content();
		// While disabled, refreshing, or without content, touches pass through to the content.
		if (!isEnabled() || refreshing || content == null) {
			return false;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				startY = event.getY();
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = event.getY() - startY;
				// A downward pull counts only when the content cannot scroll up any further. An
				// upward pull counts only when it cannot scroll down. Movement within the touch
				// slop is ignored.
				if ((dy > touchSlop && !content.canScrollVertically(-1)) || (dy < -touchSlop && !content.canScrollVertically(1))) {
					dragging = true;
				}
				break;
			default:
				break;
		}
		// Once dragging is true, the rest of the gesture comes to onTouchEvent.
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// For touches that did not become a pull, the frame's own handling applies.
		if (!dragging) {
			return super.onTouchEvent(event);
		}
		if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			dragging = false;
			float dy = event.getY() - startY;
			if (Math.abs(dy) > threshold && listener != null) {
				// The sign of the total drag decides the end. A positive dy is a pull down at the
				// top, and a negative one is a pull up at the bottom.
				SwipyRefreshLayoutDirection direction = dy > 0 ? SwipyRefreshLayoutDirection.TOP : SwipyRefreshLayoutDirection.BOTTOM;
				LayoutParams params = (LayoutParams) spinner.getLayoutParams();
				params.gravity = (dy > 0 ? Gravity.TOP : Gravity.BOTTOM) | Gravity.CENTER_HORIZONTAL;
				spinner.setLayoutParams(params);
				spinner.setVisibility(VISIBLE);
				// Brought to the front so the spinner is drawn above the content, which may have
				// been added after it.
				spinner.bringToFront();
				// Set before the listener runs, so pulls stay blocked until the listener or its
				// caller calls setRefreshing(false).
				refreshing = true;
				listener.onRefresh(direction);
			}
		} else if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
			dragging = false;
		}
		return true;
	}
}
