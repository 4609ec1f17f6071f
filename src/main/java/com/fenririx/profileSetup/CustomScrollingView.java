/*
 * A vertical slider drawn as two filled rectangles meeting at topMargin. Dragging moves that
 * boundary and turns its height above the bottom into a value from 0 to maxXPoints, which is sent
 * to the registered AgeScroller, WeightScroller or HeightScroller fragment. The scale, boundary,
 * value, scroll offset and fragment are static, so every instance shares them. init sets the range
 * and starting value, and onSizeChanged rescales to the real size. Each drag step runs
 * refreshRect, which redraws and calls getCurrentValue.
 */
package com.fenririx.profileSetup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.telvevel.mevo.R;
import com.fenririx.apputil.MyLogger;

public class CustomScrollingView extends View {
	/**
	 * Shared by all instances; onDetachedFromWindow clears it only when this view lies inside that
	 * fragment's layout.
	 */
	public static Fragment mContext;
	static float topMargin = 0, verticalInterval = 10, maxXPoints = 100;
	static int viewHeight = 800, viewWidth = 480;
	static float currentValue;

	float x1, y1;
	private GestureDetector mGestureDetector;
	Paint topPaint, bottomPaint;
	RectF topRect, bottomRect;

	public CustomScrollingView(Context context, AttributeSet attrs) {

		super(context, attrs);
		setOnTouchListener(mTouchListner);
		mGestureDetector = new GestureDetector(
				new GestureDetector.SimpleOnGestureListener() {

					private boolean mScrolled;

					@Override
					public boolean onScroll(MotionEvent e1, MotionEvent e2,
							float distanceX, float distanceY) {
						MyLogger.println("Value of scrolled is = " + distanceX
								+ "===" + distanceY);
						// The test compares a constant, so horizontal scrolling runs only while
						// maxXPoints is 100 or less, and only a negative distanceX is applied,
						// lowering scrollX.
						if (101 > maxXPoints) {
							mScrolled = true;

							sx = getScrollX();
							int sy = getScrollY();
							MyLogger.println("Value of scrolled is = "
																+ distanceX + "==="
																+ distanceY + "==="
																+ sx + "==" + sy);

							if (distanceX < 0)
								sx += distanceX;
							MyLogger.println("Inside getstrue === " + sx + "=="
									+ distanceX);
							scrollTo(sx, getScrollY());

							invalidate();
							return true;
						}
						return true;
					}
				});
		initPaints();
	}

	static int sx;

	/**
	 * Maps the starting value onto the boundary: with viewHeight 800, maxNumberOfDates 100 and
	 * currentState 30, verticalInterval is 8 and topMargin is 800 − 8 × 30 = 560. Margins below 1
	 * snap to 0, and margins above viewHeight snap to viewHeight. The fragment is set first so
	 * getCurrentValue can report to it.
	 */
	public void init(Fragment context, int maxNumberOfDates, int currentState) {

		currentValue = currentState;
		setmContext(context);
		maxXPoints = maxNumberOfDates;
		verticalInterval = viewHeight / maxXPoints;
		topMargin = viewHeight - verticalInterval * currentValue;
		if (topMargin < 1) {
			topMargin = 0;
		} else if (topMargin > viewHeight) {
			topMargin = viewHeight;
		}
		MyLogger.println("myFragmentList ===1value" + maxNumberOfDates + "==="
				+ verticalInterval + "===" + viewHeight + "====" + currentValue
				+ "====" + topMargin);

		initPaints();

		getCurrentValue(topMargin);
		refreshRect(topMargin);
		requestLayout();

		invalidate();

	}

	private void initPaints() {

		topPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		topPaint.setColor(getResources().getColor(R.color.age_top_color));
		topPaint.setTextSize(18);
		topPaint.setFakeBoldText(true);

		topPaint.setStrokeWidth(3);

		topPaint.setShadowLayer(10, 0, 2, Color.BLACK);
		topRect = new RectF(0, 0, viewWidth, verticalInterval * currentValue);

		bottomPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		bottomPaint.setColor(getResources().getColor(R.color.age_middle_color));
		bottomPaint.setTextSize(18);
		bottomPaint.setFakeBoldText(true);
		bottomPaint.setStrokeWidth(3);
		bottomPaint.setShadowLayer(10, 0, 2, Color.BLACK);
		bottomRect = new RectF(0, verticalInterval * currentValue, viewWidth,
				viewHeight);

	}

	@Override
	protected void onDraw(Canvas canvas) {

		canvas.drawRect(topRect, topPaint);
		canvas.drawRect(bottomRect, bottomPaint);

	}

	// OnTouch Listener
	View.OnTouchListener mTouchListner = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// Every event goes to the gesture detector first for horizontal scroll; the vertical
			// drag below is handled separately, and the listener always consumes the event.
			mGestureDetector.onTouchEvent(event);
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				y1 = event.getRawY();

			} else if (event.getAction() == MotionEvent.ACTION_UP) {

			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {

				final float y2 = event.getRawY();

				// Clamping happens before the delta is added, so one move can push topMargin
				// outside [0, viewHeight]; getCurrentValue still clamps the reported value. With
				// an interval of 8, dragging down 16 px from 560 gives 576, value 28.
				if (topMargin < 0) {
					topMargin = 0;
				}
				if (topMargin > viewHeight) {
					topMargin = viewHeight;
				}

				if (topMargin >= 0 && topMargin <= viewHeight) {
					float diff = y2 - y1;
					// y1 advances on each move, so diff is the step since the last event, not
					// since the press.
					y1 = y2;
					System.out.println("Diff is === " + diff + "==="
							+ topMargin);
					topMargin = topMargin + diff;
					MyLogger.println("myFragmentList ===2value Na ==="
							+ verticalInterval + "===" + viewHeight + "===="
							+ currentValue + "====" + topMargin);
					refreshRect(topMargin);

				}
			}
			return true;
		}
	};

	private void refreshRect(float h) {
		MyLogger.println("Inside Scroll Refresh");
		RectF b = new RectF(0, h, viewWidth, viewHeight);
		RectF t = new RectF(0, 0, viewWidth, h);
		MyLogger.println("Rect values are = " + t.left + "==" + t.top);
		bottomRect.set(b);
		topRect.set(t);
		getCurrentValue(h);
		invalidate();
	}

	/**
	 * Rescales to the real size but splits at h, the full height, so the boundary is drawn at the
	 * bottom and 0 is reported. topMargin itself is unchanged, so the next drag starts from its
	 * old position.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewHeight = h;
		viewWidth = w;
		verticalInterval = viewHeight / maxXPoints;
		getCurrentValue(h);
		refreshRect(h);
		invalidate();
		MyLogger.println("Heigh is = " + h + "===" + maxXPoints + "==="
				+ verticalInterval);
	}

	/**
	 * Inverse of init's mapping, (viewHeight − h) / verticalInterval: (800 − 560) / 8 = 30. The
	 * result is clamped to [0, maxXPoints] and passed, truncated, to the fragment's refresh
	 * method; a fragment of any other type gets nothing.
	 */
	private float getCurrentValue(float h) {
		currentValue = (viewHeight - h) / verticalInterval;
		MyLogger.println("Current value is ==  " + currentValue + "===="
				+ h + "===" + verticalInterval);
		if (currentValue < 0) {
			currentValue = 0;
		}
		if (currentValue > maxXPoints) {
			currentValue = maxXPoints;
		}
		MyLogger.println("Value of instance are === "
				+ (getmContext() instanceof AgeScroller) + "==="
				+ (getmContext() instanceof WeightScroller));
		if (getmContext() instanceof AgeScroller) {
			((AgeScroller) getmContext()).refreshAgeView((int) currentValue);
		} else if (getmContext() instanceof WeightScroller) {
			((WeightScroller) getmContext()).refreshWeightView((int) currentValue);
		} else if (getmContext() instanceof HeightScroller) {
			((HeightScroller) getmContext()).refreshHeightView((int) currentValue);
		}

		return currentValue;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		View root = mContext != null ? mContext.getView() : null;
		// Walks up the parent chain and stops at the first parent that is not a View.
		for (Object p = this; p instanceof View; p = ((View) p).getParent()) {
			if (p == root) {
				setmContext(null);
				break;
			}
		}
	}

	public Fragment getmContext() {
		return mContext;
	}

	private void setmContext(Fragment mContext) {
		CustomScrollingView.mContext = mContext;
	}

}
