/*
 * Draws three dots that pulse in turn, driven by one endlessly repeating animator. smoothToShow
 * fades the view in and creates the animator only the first time. Detaching from the window
 * cancels it and drops it, so a later smoothToShow starts a new one. Each frame stores the
 * animated phase and redraws.
 */
package com.fenririx.appcustomui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A busy indicator: three dots that grow and shrink in turn. smoothToShow fades it in and starts
 * the dots.
 */
public class AVLoadingIndicatorView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ValueAnimator animator;
	/**
	 * Runs 0 to 3 across each 900 ms cycle; the dot at index i is largest when phase is i + 0.5.
	 */
	private float phase;

	public AVLoadingIndicatorView(Context context) {
		this(context, null);
	}

	public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		paint.setColor(0xFFFFFFFF);
	}

	public void smoothToShow() {
		// Alpha restarts at 0 on every call, even when the view is already showing.
		setAlpha(0f);
		setVisibility(VISIBLE);
		animate().alpha(1f).setDuration(300).start();
		// Guards against a second animator on repeated calls.
		if (animator == null) {
			animator = ValueAnimator.ofFloat(0f, 3f);
			animator.setDuration(900);
			animator.setRepeatCount(ValueAnimator.INFINITE);
			animator.setInterpolator(new LinearInterpolator());
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					phase = (Float) animation.getAnimatedValue();
					invalidate();
				}
			});
			animator.start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (animator != null) {
			animator.cancel();
			// Cleared so the next smoothToShow builds and starts a fresh animator.
			animator = null;
		}
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The width is split into three equal columns, one dot centred in each.
		float step = getWidth() / 3f;
		float maxRadius = Math.min(step, getHeight()) / 3f;
		for (int i = 0; i < 3; i++) {
			float distance = Math.abs(phase - i - 0.5f);
			// Distance wraps around the cycle of 3 and scales the dot from 0.4 to 1. At phase 0.5,
			// dot 0 is at distance 0 (scale 1), dot 1 at 0.5 (scale 0.7) and dot 2 at 1.5 (scale
			// 0.4).
			float scale = 0.4f + 0.6f * Math.max(0f, 1f - Math.min(distance, 3f - distance));
			canvas.drawCircle(step * i + step / 2, getHeight() / 2f, maxRadius * scale, paint);
		}
	}
}
