/*
 * Draws a two-colour vertical bar whose boundary, topMargin, the user drags up or down to pick a
 * number from 0 to maxXPoints, and reports each new value to the bound AgeScroller. Value and
 * boundary are linked by value = (height - topMargin) / verticalInterval, where verticalInterval =
 * height / maxXPoints and the height lives in SignUpDetail.viewHeight. Nearly all state is static,
 * so every instance shares the maximum, the value, the boundary and the bound fragment. init must
 * run before any touch, because every refresh casts the bound fragment to AgeScroller.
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

public class AgeScrollingView extends View {

	Paint topPaint;
	RectF topRect;
	Paint bottomPaint;
	RectF bottomRect;
	/**
	 * Fragment that receives value updates; set by init and cleared by AgeScroller.onDestroy. It
	 * must be an AgeScroller, as getCurrentValue casts it.
	 */
	public static Fragment mContext;

	static float maxXPoints = 100.0f;

	static float verticalInterval = 10.0f;
	static float currentValue = 20.0f;

	/**
	 * Height in pixels of the top rectangle, which is also the boundary's y coordinate; while it
	 * holds 794, init and getCurrentValue leave the stored value untouched.
	 */
	static float topMargin;

	public AgeScrollingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnTouchListener(mTouchListner);
		mGestureDetector = new GestureDetector(
				new GestureDetector.SimpleOnGestureListener() {

					private boolean mScrolled;

					@Override
					public boolean onScroll(MotionEvent e1,
							MotionEvent e2, float distanceX,
							float distanceY) {

						MyLogger
								.println("Value of scrolled is = "
										+ distanceX + "==="
										+ distanceY);

						if (101.0f > maxXPoints) {
							mScrolled = true;

							scrollX = getScrollX();
							int scrollY = getScrollY();
							MyLogger
									.println("Value of scrolled is = "
											+ distanceX
											+ "==="
											+ distanceY
											+ "==="
											+ scrollX
											+ "=="
											+ scrollY);

							
							if (distanceX < 0)
								scrollX = (int) (scrollX + distanceX);

							MyLogger
									.println("Inside getstrue === "
											+ scrollX
											+ "=="
											+ distanceX);

							scrollTo(scrollX, getScrollY());
							invalidate();
							return true;
						}

						return true;
					}

				});
		initPaints();
	}

	/*
	 *  maxXPoints is the highest value the scroller can show.
	 *  currentxvalue is the starting value; it is not applied while the
	 *  margin holds the special value 794.
	 */
	
	public void init(Fragment fragment, int maxXPoints, int currentxvalue) {
		setmContext(fragment);
		AgeScrollingView.maxXPoints = maxXPoints;
		// Example: a 500-pixel height with maxXPoints 100 gives 5 pixels per unit, so a value of
		// 20 puts the boundary at 500 - 100 = 400.
		verticalInterval = SignUpDetail.viewHeight / AgeScrollingView.maxXPoints;

		if (topMargin != 794.0f) {

			AgeScrollingView.currentValue = currentxvalue;
			MyLogger.println("Age Scroller Values Iniit == 111"
					+ maxXPoints
					+ "==="
					+ verticalInterval
					+ "==="
					+ SignUpDetail.viewHeight
					+ "===="
					+ AgeScrollingView.currentValue
					+ "===="
					+ AgeScrollingView.topMargin);

			topMargin = SignUpDetail.viewHeight
					- (verticalInterval * currentValue);

			// Below 1 snaps to 0 and past the height snaps to the height, so neither rectangle
			// gets a negative size.
			if (topMargin < 1) {
				topMargin = 0;
			} else if (topMargin > SignUpDetail.viewHeight) {
				topMargin = SignUpDetail.viewHeight;
			}

		}
		MyLogger.println("Age Scroller Values Iniit == 222" + maxXPoints
				+ "===" + verticalInterval + "===" + SignUpDetail.viewHeight
				+ "====" + currentValue + "====" + topMargin);

		initPaints();
		refreshRect(topMargin);

	}

	View.OnTouchListener mTouchListner = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				// Stores the starting y so each move adds only the distance travelled since the
				// previous event.
				y1 = event.getRawY();

			} else if (event.getAction() == MotionEvent.ACTION_UP) {

			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				float diff;

				float y2 = event.getRawY();

				// Clamping happens before the new distance is added, so topMargin can leave the
				// range for one event; getCurrentValue still clamps the reported value to
				// 0..maxXPoints.
				if (topMargin < 0) {
					topMargin = 0;
				}
				if (topMargin > SignUpDetail.viewHeight) {
					topMargin = SignUpDetail.viewHeight;
				}

				if (topMargin >= 0
						&& topMargin <= SignUpDetail.viewHeight) {
					diff = y2 - y1;
					y1 = y2;
					System.out.println("Diff is === " + diff + "==="
							+ topMargin);
					// Dragging up gives a negative diff and raises the value: with 5 pixels per
					// unit, moving the boundary from 400 to 350 changes the value from 20 to 30.
					topMargin += diff;

					MyLogger
							.println("Age Scroller Values touch == ==="
									+ verticalInterval
									+ "==="
									+ SignUpDetail.viewHeight
									+ "===="
									+ currentValue
									+ "===="
									+ topMargin);
					refreshRect(topMargin);
				}

			}

			// Consumes every event, so the view keeps receiving all moves of a drag.
			return true;
		}
	};

	float x1;
	float y1;

	static int viewWidth = 480;

	private GestureDetector mGestureDetector;

	static int scrollX;

	private void initPaints() {

		topPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		topPaint.setColor(getResources().getColor(R.color.dashboard_bg_grey));
		topPaint.setTextSize(18);
		topPaint.setFakeBoldText(true);
		topPaint.setStrokeWidth(3);
		topPaint.setShadowLayer(10, 0, 2, Color.BLACK);

		// Built from the current topMargin; refreshRect later replaces these bounds in place.
		topRect = new RectF(0, 0, viewWidth, topMargin);

		bottomPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		bottomPaint.setColor(getResources().getColor(R.color.exercise_header50));
		bottomPaint.setTextSize(18);
		bottomPaint.setFakeBoldText(true);
		bottomPaint.setStrokeWidth(3);
		bottomPaint.setShadowLayer(10, 0, 2, Color.BLACK);

		bottomRect = new RectF(0, topMargin, viewWidth, SignUpDetail.viewHeight);

	}

	@Override
	protected void onDraw(Canvas canvas) {

		canvas.drawRect(topRect, topPaint);
		canvas.drawRect(bottomRect, bottomPaint);

	}

	private void refreshRect(float margin) {
		MyLogger.println("Inside Scroll Refresh");
		RectF bottom = new RectF(0, margin, viewWidth, SignUpDetail.viewHeight);
		RectF top = new RectF(0, 0, viewWidth, margin);

		
		MyLogger
				.println("Rect values are = "
						+ top.left + "==" + top.top);
		bottomRect.set(bottom);
		topRect.set(top);
		getCurrentValue(margin);

		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// The measured height becomes the shared height used by all value calculations, and the
		// width sizes both rectangles.
		SignUpDetail.viewHeight = h;
		viewWidth = w;
		
		if (topMargin == 794.0f) {
			refreshRect(topMargin);
		
		} else {

			// Rebuilds the boundary from the remembered value so the same age stays selected after
			// a resize; height 600 and value 20 give interval 6 and topMargin 480.
			verticalInterval = SignUpDetail.viewHeight / maxXPoints;
			topMargin = SignUpDetail.viewHeight
					- (verticalInterval * currentValue);
			refreshRect(topMargin);
		}
		invalidate();

		MyLogger
				.println("Age Scroller  is = "
						+ h + "===" + maxXPoints + "===" + verticalInterval);

	}

	private float getCurrentValue(float bottomMargin) {
	
		if (bottomMargin != 794.0f) {
			// Inverse of the init formula: topMargin 350 at height 500 and interval 5 gives (500 -
			// 350) / 5 = 30.
			currentValue = (SignUpDetail.viewHeight - bottomMargin)
					/ verticalInterval;

			MyLogger
					.println("Current value is ==  "
							+ currentValue
							+ "===="
							+ bottomMargin
							+ "==="
							+ verticalInterval);

			if (currentValue < 0)
				currentValue = 0;

			if (currentValue > maxXPoints)
				currentValue = maxXPoints;
		}
		
		// The value is truncated when passed on, so 29.8 is reported as 29; a null or
		// non-AgeScroller bound fragment makes the cast below fail.
		MyLogger.println("Value of instance are === "+( getmContext() instanceof AgeScroller)+"==="+(getmContext() instanceof WeightScroller));
		
		((AgeScroller) getmContext()).refreshAgeView((int) currentValue);
			
		return currentValue;

	}

	public Fragment getmContext() {
		return mContext;
	}

	private void setmContext(Fragment context) {
		mContext = context;
	}
}
