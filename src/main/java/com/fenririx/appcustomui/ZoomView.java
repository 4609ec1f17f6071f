/*
 * Pinch gestures scale the first child about its centre, and one-finger drags move it once it is
 * zoomed. Touches are taken from the children whenever two fingers are down or the content is
 * zoomed. Both kinds of gesture go through apply, which also keeps the content's edges past the
 * frame's edges.
 */
package com.fenririx.appcustomui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A frame whose content can be pinched to zoom (1x to 4x) and dragged while zoomed.
 */
public class ZoomView extends FrameLayout {

	private static final float MAX_ZOOM = 4f;

	private float zoom = 1f;
	private float lastX;
	private float lastY;
	private final ScaleGestureDetector scaleDetector;

	public ZoomView(Context context) {
		this(context, null);
	}

	public ZoomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Each pinch step multiplies the zoom, clamped between 1x and 4x. The current
				// translation is then clamped again against the new zoom.
				zoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
				apply(0, 0);
				return true;
			}
		});
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// At 1x with a single finger, taps and scrolls still reach the child.
		return event.getPointerCount() > 1 || zoom > 1f;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastX = event.getX();
				lastY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// Dragging is ignored during a pinch. Otherwise the fingers' movement would pan
				// the content while it is being scaled.
				if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
					apply(event.getX() - lastX, event.getY() - lastY);
				}
				// The last position is updated even when no pan is applied. This keeps the next
				// move from jumping by the distance covered during a pinch.
				lastX = event.getX();
				lastY = event.getY();
				break;
			default:
				break;
		}
		return true;
	}

	/** Scales the content and moves it by dx, dy, keeping it over the frame. */
	private void apply(float dx, float dy) {
		if (getChildCount() == 0) {
			return;
		}
		View child = getChildAt(0);
		child.setPivotX(child.getWidth() / 2f);
		child.setPivotY(child.getHeight() / 2f);
		child.setScaleX(zoom);
		child.setScaleY(zoom);
		// Scaled content grows by (zoom - 1) / 2 of its size on each side, and that is as far as
		// it may move. For a 100-pixel-wide child at 2x, the limit is 50 pixels either way.
		float maxX = child.getWidth() * (zoom - 1) / 2;
		float maxY = child.getHeight() * (zoom - 1) / 2;
		child.setTranslationX(Math.max(-maxX, Math.min(maxX, child.getTranslationX() + dx)));
		child.setTranslationY(Math.max(-maxY, Math.min(maxY, child.getTranslationY() + dy)));
	}
}
