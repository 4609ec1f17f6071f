/*
 * Draws a square ring centred inside the padding. A faint rim is drawn first, then a bar arc whose
 * sweep equals the progress in degrees starting from the top, then a text centred in the ring. The
 * setters store values and request a redraw. Colours are copied into the paints at draw time.
 */
package com.fenririx.appcustomui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top: progress is in degrees (0 to 360), drawn in the bar
 * colour over a rim in the rim colour, with a text in the middle.
 */
public class ProgressWheel extends View {

	/**
	 * Degrees of arc, kept within 0 to 360 by setProgress.
	 */
	private int progress = 0;
	private int barColor = 0xFF1E88E5;
	/**
	 * The bar's blue at a low alpha (0x33), so the rim shows faintly behind the bar.
	 */
	private int rimColor = 0x331E88E5;
	private String text = "";

	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();

	public ProgressWheel(Context context) {
		this(context, null);
	}

	public ProgressWheel(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ProgressWheel(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		float density = getResources().getDisplayMetrics().density;
		barPaint.setStyle(Paint.Style.STROKE);
		// Both strokes are 8 dp so the bar covers the rim exactly.
		barPaint.setStrokeWidth(8 * density);
		rimPaint.setStyle(Paint.Style.STROKE);
		rimPaint.setStrokeWidth(8 * density);
		textPaint.setColor(Color.DKGRAY);
		textPaint.setTextAlign(Paint.Align.CENTER);
		// Scaled density makes the size follow the user's font scale.
		textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
	}

	/** Degrees of the ring filled, 0 to 360. */
	public void setProgress(int degrees) {
		// 400 becomes 360 and -10 becomes 0.
		progress = Math.max(0, Math.min(360, degrees));
		invalidate();
	}

	public int getProgress() {
		return progress;
	}

	public void incrementProgress() {
		// One degree per call. At 360 it stays 360 because of the clamp in setProgress.
		setProgress(progress + 1);
	}

	public void decrementProgress() {
		setProgress(progress - 1);
	}

	public void setText(String text) {
		// Null is stored as "" so drawText always has a string.
		this.text = text == null ? "" : text;
		invalidate();
	}

	public int getBarColor() {
		return barColor;
	}

	public void setBarColor(int barColor) {
		this.barColor = barColor;
		invalidate();
	}

	public int getRimColor() {
		return rimColor;
	}

	public void setRimColor(int rimColor) {
		this.rimColor = rimColor;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Half the stroke width, so the stroke's outer edge just meets the square.
		float inset = barPaint.getStrokeWidth() / 2;
		// Side of the largest square that fits the content area.
		float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
		// Centres the square along the longer axis of the content area.
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
		float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
		bounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
		// The stored ints are copied in here because the setters do not touch the paints.
		rimPaint.setColor(rimColor);
		barPaint.setColor(barColor);
		canvas.drawArc(bounds, 0, 360, false, rimPaint);
		// Sweep in degrees equals progress directly: 90 fills a quarter, from twelve to three
		// o'clock.
		canvas.drawArc(bounds, -90, progress, false, barPaint);
		// ascent is negative, so this moves the baseline down by half the text height. With ascent
		// -30 and descent 8 the baseline lands 11 px below the centre.
		float y = bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
		canvas.drawText(text, bounds.centerX(), y, textPaint);
	}
}
