/*
 * Draws its own track and thumb from the checked state, in place of the default button graphic.
 * CompoundButton supplies the click-to-toggle behaviour and the listener. The preferred size is
 * 48x28 dp.
 */
package com.fenririx.apputil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * An on/off switch: a rounded track with a round thumb, right and coloured when checked. A tap
 * toggles it and tells its OnCheckedChangeListener.
 */
public class SwitchButton extends CompoundButton {

	private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF track = new RectF();

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setClickable(true);
		// Removes the stock check graphic so that only the custom drawing shows.
		setButtonDrawable(null);
		thumbPaint.setColor(0xFFFFFFFF);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// resolveSize uses the 48x28 dp default unless the parent's measure spec requires another
		// size.
		setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec), resolveSize((int) (28 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float height = getHeight();
		float width = getWidth();
		track.set(0, 0, width, height);
		trackPaint.setColor(isChecked() ? 0xFF43A047 : 0xFFBDBDBD);
		// Corner radii of half the height make the track's ends fully round.
		canvas.drawRoundRect(track, height / 2, height / 2, trackPaint);
		// The thumb's radius is 0.4 of the height, which leaves a margin of a tenth of the height.
		// At a height of 28 it is 11.2, inside a 14-pixel half-height.
		float radius = height / 2 - height / 10;
		// The thumb's centre sits half a height in from the right edge when checked, or from the
		// left edge when not, so it lines up with the rounded end.
		float cx = isChecked() ? width - height / 2 : height / 2;
		canvas.drawCircle(cx, height / 2, radius, thumbPaint);
	}
}
