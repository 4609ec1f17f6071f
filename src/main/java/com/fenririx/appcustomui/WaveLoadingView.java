/*
 * Draws a bordered box whose lower part is filled with water up to a level set by progress. A
 * looping animator shifts the phase of a sine wave along the water's surface. Changes to progress
 * or amplitude are clamped to 0..100 and redraw the view at once. The animation runs only while
 * the view is attached to a window.
 */
package com.fenririx.appcustomui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A glass that fills with water: progressValue (0 to 100) is the water level, amplitudeRatio
 * (0 to 100) the height of the moving wave on top, as a share of the view's height; 0 keeps the
 * surface flat.
 */
public class WaveLoadingView extends View {

	private int progressValue;
	private int amplitudeRatio = 10;
	/**
	 * Current wave offset in radians, from 0 to 2π. It is written by the animator and read by
	 * onDraw.
	 */
	private float phase;
	private final Paint waterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	private ValueAnimator animator;

	public WaveLoadingView(Context context) {
		this(context, null);
	}

	public WaveLoadingView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WaveLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		waterPaint.setColor(0xFF29B6F6);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
		borderPaint.setColor(0xFF29B6F6);
	}

	public int getProgressValue() {
		return progressValue;
	}

	public void setProgressValue(int progressValue) {
		this.progressValue = Math.max(0, Math.min(100, progressValue));
		invalidate();
	}

	public void setAmplitudeRatio(int amplitudeRatio) {
		this.amplitudeRatio = Math.max(0, Math.min(100, amplitudeRatio));
		invalidate();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// One cycle moves the wave through a full period in 1.5 seconds. Repeating with a linear
		// interpolator keeps the motion steady.
		animator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
		animator.setDuration(1500);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setInterpolator(new LinearInterpolator());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				phase = (Float) animation.getAnimatedValue();
				// Frames are redrawn only while a wave can be seen. An empty or flat view is not
				// invalidated for each tick.
				if (amplitudeRatio > 0 && progressValue > 0) {
					invalidate();
				}
			}
		});
		animator.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Cancelling stops further updates to a detached view. The field is cleared so the next
		// attach builds a fresh animator.
		if (animator != null) {
			animator.cancel();
			animator = null;
		}
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		canvas.drawRect(0, 0, width, height, borderPaint);
		// The border is always drawn. Without water, or before the view has a width, nothing else
		// is drawn.
		if (progressValue == 0 || width == 0) {
			return;
		}
		float level = height * (1 - progressValue / 100f);
		// Amplitude is half the ratio's share of the height, so the wave's full swing equals that
		// share. At a height of 200 and a ratio of 10, it peaks 10 pixels above and below the
		// level.
		float amplitude = height * amplitudeRatio / 100f / 2f;
		path.reset();
		path.moveTo(0, height);
		// Points are sampled every 2 pixels. One full sine period spans the width, and phase
		// slides it sideways.
		for (int x = 0; x <= width; x += 2) {
			float y = level + (float) (amplitude * Math.sin(2 * Math.PI * x / width + phase));
			// Crests are clamped at the top edge, so water never rises out of the view at 100%.
			path.lineTo(x, Math.max(0, y));
		}
		path.lineTo(width, height);
		path.close();
		canvas.drawPath(path, waterPaint);
	}
}
