/*
 * Draws a full grey ring and then a blue progress arc over it. The arc starts at the top and
 * sweeps clockwise by progress/100 of a circle. Both strokes are 10 dp wide. When touch is
 * enabled, a press or drag turns the touch angle around the centre into a progress from 0 to 100.
 * setProgress clamps its input and redraws.
 */
package com.fenririx.appcustomui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A round seek bar: progress 0 to 100 drawn clockwise from the top in the progress colour over
 * the circle colour. While touch is enabled, dragging around the ring sets the progress.
 */
public class CircularSeekBar extends View {

	private static final int MAX = 100;

	/**
	 * Always within 0 to MAX after setProgress.
	 */
	private int progress;
	private boolean touchEnabled = true;
	private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();

	public CircularSeekBar(Context context) {
		this(context, null);
	}

	public CircularSeekBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircularSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		float width = 10 * getResources().getDisplayMetrics().density;
		circlePaint.setStyle(Paint.Style.STROKE);
		circlePaint.setStrokeWidth(width);
		circlePaint.setColor(0xFFEEEEEE);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeWidth(width);
		progressPaint.setStrokeCap(Paint.Cap.ROUND);
		progressPaint.setColor(0xFF1E88E5);
	}

	public void setProgress(int progress) {
		// Out-of-range input is clamped: 120 gives 100, -5 gives 0.
		this.progress = Math.max(0, Math.min(MAX, progress));
		invalidate();
	}

	public int getProgress() {
		return progress;
	}

	public void setCircleColor(int color) {
		circlePaint.setColor(color);
		invalidate();
	}

	public void setCircleProgressColor(int color) {
		progressPaint.setColor(color);
		invalidate();
	}

	public void setIsTouchEnabled(boolean enabled) {
		touchEnabled = enabled;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Insetting by a whole stroke width, with the stroke centred on the arc, leaves half a
		// stroke of margin inside the square.
		float inset = circlePaint.getStrokeWidth();
		float size = Math.min(getWidth(), getHeight());
		float left = (getWidth() - size) / 2;
		float top = (getHeight() - size) / 2;
		bounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
		canvas.drawArc(bounds, 0, 360, false, circlePaint);
		// The sweep starts at -90 degrees, the top. A progress of 25 sweeps 90 degrees, ending at
		// three o'clock.
		canvas.drawArc(bounds, -90, 360f * progress / MAX, false, progressPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!touchEnabled) {
			// Returning false leaves the event unconsumed, so it passes on.
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
			// atan2(dx, -dy) measures clockwise from the top. A touch right of centre at the same
			// height gives 90 degrees (progress 25); left of centre gives -90, which becomes 270
			// (progress 75).
			double angle = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f, getHeight() / 2f - event.getY()));
			if (angle < 0) {
				angle += 360;
			}
			// Rounding means 359 degrees gives 99.7, which becomes 100.
			setProgress((int) Math.round(angle / 360 * MAX));
			return true;
		}
		// Other actions, such as a release, go to the default View handling.
		return super.onTouchEvent(event);
	}
}
