/*
 * Places children in rows from left to right and starts a new row when the next child would cross
 * the right padding edge, stopping after maxLines rows. onMeasure measures each visible child and
 * adds the tallest child of each row to the height. onLayout then does the same walk with those
 * measured sizes to place the children, and gives any child past the last allowed row a zero-size
 * frame at the origin. GONE children are skipped in both passes.
 */
package com.fenririx.app.blogutil;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new line when one no longer fits, up to the
 * given number of lines; children that would need another line are not shown.
 */
public class FlowLayout extends ViewGroup {

	/**
	 * Rows allowed; with the default no limit is reached in practice, and 0 makes the measured
	 * content height zero.
	 */
	private int maxLines = Integer.MAX_VALUE;

	public FlowLayout(Context context) {
		super(context);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Calls requestLayout so both passes run again with the new limit.
	 */
	public void setMaxLines(int maxLines) {
		this.maxLines = maxLines;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width left for children once the horizontal padding is taken off.
		int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		// Under UNSPECIFIED the width has no limit, so everything is measured as one row.
		boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
		int lines = 0;
		int lineWidth = 0;
		int lineHeight = 0;
		int height = 0;
		int widest = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// A child opens a new row if it is the first one, or if it would overflow a row that
			// already holds something. A child wider than the row therefore sits alone on its own
			// row instead of leaving an empty row behind it. Example: with 300 available and
			// children 120, 120, 120, the third gives 240 + 120 > 300 and starts row 2.
			if (lines == 0 || (bounded && lineWidth + w > available && lineWidth > 0)) {
				// Opening a row past the limit ends the measuring, so later children add nothing
				// to the height or width.
				if (lines == maxLines) {
					break;
				}
				height += lineHeight;
				lines++;
				lineWidth = 0;
				lineHeight = 0;
			}
			lineWidth += w;
			lineHeight = Math.max(lineHeight, h);
			widest = Math.max(widest, lineWidth);
		}
		height += lineHeight;
		// EXACTLY takes the parent's width as given; in other cases the widest row plus padding is
		// reported, and resolveSize caps it under AT_MOST.
		int width = bounded && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
				? MeasureSpec.getSize(widthMeasureSpec) : widest + getPaddingLeft() + getPaddingRight();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Right edge, in this view's own coordinates, that a child may reach before wrapping.
		int available = r - l - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int lines = 1;
		int lineHeight = 0;
		boolean full = false;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// Mirrors the wrap test in onMeasure. Once the last allowed row overflows, full stays
			// set for the rest of the loop.
			if (!full && x + w > available && x > getPaddingLeft()) {
				if (lines == maxLines) {
					full = true;
				} else {
					lines++;
					x = getPaddingLeft();
					y += lineHeight;
					lineHeight = 0;
				}
			}
			// Hidden children get an empty frame, so even a later smaller one that might still fit
			// is not shown.
			if (full) {
				child.layout(0, 0, 0, 0);
				continue;
			}
			child.layout(x, y, x + w, y + h);
			x += w;
			lineHeight = Math.max(lineHeight, h);
		}
	}
}
