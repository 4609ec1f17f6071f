/*
 * Remembers where a tap landed and, on each click, starts a circle that grows over the children
 * for DURATION milliseconds. The circle is drawn after the children in dispatchDraw, and each
 * frame asks for the next until the time is up. setText writes the caption into the first TextView
 * child, or into a centred one it adds.
 */
package com.fenririx.apputil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A button that answers a tap with a ripple: a shaded circle grows from the touch point over it.
 * Its caption is its first TextView child (one is made when setText finds none).
 */
public class RippleView extends RelativeLayout {

	protected static final int DURATION = 250;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * -1 means no touch has been recorded. In that case the ripple starts from the centre.
	 */
	private float touchX = -1;
	private float touchY = -1;
	/**
	 * Uptime of the last click in milliseconds. Zero means there has been no click yet.
	 */
	private long rippleStart;

	public RippleView(Context context) {
		this(context, null);
	}

	public RippleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RippleView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		paint.setColor(0x33000000);
		setClickable(true);
		setWillNotDraw(false);
	}

	public void setText(String text) {
		TextView caption = null;
		// The loop stops at the first TextView, so any later TextView children keep their text.
		for (int i = 0; i < getChildCount() && caption == null; i++) {
			View child = getChildAt(i);
			if (child instanceof TextView) {
				caption = (TextView) child;
			}
		}
		if (caption == null) {
			caption = new TextView(getContext());
			caption.setGravity(Gravity.CENTER);
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(CENTER_IN_PARENT);
			addView(caption, params);
		}
		caption.setText(text);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the down position is kept. The ripple starts where the finger first landed, even if
		// it moves before lifting.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touchX = event.getX();
			touchY = event.getY();
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean performClick() {
		// The ripple is started here rather than on touch, so it runs for each click, including
		// calls to performClick from code.
		rippleStart = SystemClock.uptimeMillis();
		invalidate();
		return super.performClick();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		long elapsed = SystemClock.uptimeMillis() - rippleStart;
		// Nothing is drawn before the first click or once the duration has passed.
		if (rippleStart == 0 || elapsed > DURATION) {
			return;
		}
		float x = touchX < 0 ? getWidth() / 2f : touchX;
		float y = touchY < 0 ? getHeight() / 2f : touchY;
		// The radius grows linearly to the view's diagonal, so the circle covers the whole view
		// from any start point. For a 300x400 view at 125 ms, the radius is 500 × 125 / 250 = 250.
		float radius = (float) Math.hypot(getWidth(), getHeight()) * elapsed / DURATION;
		canvas.drawCircle(x, y, radius, paint);
		// Schedules the next frame, so the circle keeps growing until elapsed passes DURATION.
		postInvalidateOnAnimation();
	}
}
