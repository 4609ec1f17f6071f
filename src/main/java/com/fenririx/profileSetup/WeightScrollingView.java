/*
 * Draws a vertical gauge as two rectangles split at topMargin: the top one ends there and the
 * bottom one runs to the full height, so the bottom height is proportional to the value. Dragging
 * vertically moves the split. Each move turns the margin back into a value through
 * getCurrentValue, which clamps it to 0..maxXPoints and pushes it to the registered fragment if
 * that fragment is a WeightScroller. The height lives in the static SignUpDetail.viewHeight and
 * most scale state is static, so every instance shares one value, one scale and one fragment
 * reference.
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

public class WeightScrollingView extends View {

	/**
	 * Fragment notified on every value change; it is static and is cleared by
	 * WeightScroller.onDestroy.
	 */
	public static Fragment mContext;
	Paint topPaint, bottomPaint;
	static float currentValue = 121.3f;

	/**
	 * Pixels per unit, viewHeight / maxXPoints: 800 px over a 200 kg scale gives 4 px per kg.
	 */
	static float verticalInterval = 10;
	static float maxXPoints = 100;
	static int viewWidth = 480;


	static RectF topRect, bottomRect;
	float x1, y1;
	static boolean isAlreadyTouched = false;
	float topMargin = 0;

	View.OnTouchListener mTouchListner = new OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {

			// Raw screen Y is used, so the delta does not depend on the view's own position.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				y1 = event.getRawY();

			} else if (event.getAction() == MotionEvent.ACTION_UP) {
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				float y2 = event.getRawY();

				// The margin is clamped before the delta is added, so after this move it can lie
				// outside 0..viewHeight; getCurrentValue still clamps the value derived from it.
				if (topMargin < 0) {
					topMargin = 0;
				}
				if (topMargin > SignUpDetail.viewHeight) {
					topMargin = SignUpDetail.viewHeight;
				}

				if (topMargin >= 0 && topMargin <= SignUpDetail.viewHeight) {
					float diff = (y2 - y1);

					// Moving the reference point forward makes each move apply only the distance
					// since the previous event.
					y1 = y2;

					System.out.println("Diff is === " + diff + "===" + topMargin);
					MyLogger.println("myFragmentList ===2" + "value Na ===" + verticalInterval + "===" + SignUpDetail.viewHeight+ "====" + currentValue + "====" + topMargin);
					if(!isAlreadyTouched && (topMargin != 724)){
						isAlreadyTouched = true;
					}

					// Dragging down raises topMargin and lowers the value: 20 px down at 4 px per
					// unit removes 5.
					topMargin = topMargin + diff;
					
					MyLogger.println("Weight scroll value are = touch = " + "===" + verticalInterval + "===" + SignUpDetail.viewHeight+ "====" + currentValue + "====" + topMargin);
					refreshRect(topMargin);
				}

			}
			// Consumes every event, so the rest of the gesture keeps arriving at this listener.
			return true;
		}
	};
	private GestureDetector mGestureDetector;
	static int sx;


	public WeightScrollingView(Context context, AttributeSet attrs) {
		super(context, attrs);

		setOnTouchListener(mTouchListner);

		MyLogger.println("Weight Tracker Debugging 1 = " + currentValue);
		mGestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {

			private boolean mScrolled;

			public boolean onScroll(MotionEvent e1, MotionEvent e2,
					float distanceX, float distanceY) {


				MyLogger.println("Value of scrolled is = " + distanceX + "===" + distanceY);
				if(101 > maxXPoints)
				{
					mScrolled = true;
					sx = getScrollX();
					int sy = getScrollY();
					MyLogger.println("Value of scrolled is = " + distanceX + "===" + distanceY+ "===" + sx + "==" + sy);
					if(distanceX < 0)
					sx = (int) (sx + distanceX);
					
					MyLogger.println("Inside getstrue === "+sx+"=="+distanceX);
					scrollTo(sx, getScrollY());
					invalidate();

					return true;
				}
				else
				{
					return true;
				}


			}

		});


		initPaints();

	}

	/**
	 * maxPoints is the top of the scale (440 lb or 200 kg in the caller), and currentval is the
	 * value in that unit.
	 */
	public void init(Fragment fragment, int maxPoints, float currentval) {
		setmContext(fragment);

		MyLogger.println("Weight Tracker Debugging 2" + " = " + currentValue + "==" + topMargin + "==" + maxXPoints + "==" + currentval);

		// The stored value and margin are recomputed for the new scale maximum.
		maxXPoints = maxPoints;

		{
			currentValue = currentval;
			verticalInterval = SignUpDetail.viewHeight / maxXPoints;

			// With a height of 800 and a max of 200, a value of 70 puts the split at 800 − 4 × 70
			// = 520.
			topMargin = SignUpDetail.viewHeight - verticalInterval * currentval;

			// A margin under 1 snaps to 0, which is a full gauge at maxXPoints.
			if (topMargin < 1) {
				topMargin = 0;
			} else if (topMargin > SignUpDetail.viewHeight) {
				topMargin = SignUpDetail.viewHeight;
			}

			// Recomputes the value from the clamped margin and reports it to the fragment;
			// refreshRect below reports it a second time.
			getCurrentValue(topMargin);
		}

		MyLogger.println("init myFragmentList ===1" + "value before  weight=" + maxPoints + "===" + verticalInterval + "===" + SignUpDetail.viewHeight + "====" + currentValue + "====" + topMargin);
		// Rebuilds both rectangles from the current value; refreshRect then resets them from the
		// margin.
		initPaints();

		MyLogger.println("Weight scroll value are = init = " + maxPoints + "===" + verticalInterval + "===" + SignUpDetail.viewHeight + "====" + currentValue + "====" + topMargin);
		refreshRect(topMargin);
		MyLogger.println("Weight Tracker Debugging 3" + " = " + currentValue + "==" + topMargin + "==" + maxXPoints);
	}

	private void initPaints() {
		topPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		topPaint.setColor(getResources().getColor(R.color.dashboard_bg_grey));
		topPaint.setTextSize(18);
		topPaint.setFakeBoldText(true);
		topPaint.setStrokeWidth(3);
		topPaint.setShadowLayer(10, 0, 2, Color.BLACK);

		topRect = new RectF(0, 0, viewWidth, (verticalInterval * currentValue));


		bottomPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		bottomPaint.setColor(getResources().getColor(R.color.exercise_header50));
		bottomPaint.setTextSize(18);
		bottomPaint.setFakeBoldText(true);
		bottomPaint.setStrokeWidth(3);
		bottomPaint.setShadowLayer(10, 0, 2, Color.BLACK);

		bottomRect = new RectF(0, (verticalInterval * currentValue), viewWidth, SignUpDetail.viewHeight);


	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawRect(topRect, topPaint);
		canvas.drawRect(bottomRect, bottomPaint);

		// Invalidating inside onDraw schedules another frame, so the view redraws continuously.
		invalidate();
	}

	private void refreshRect(float topMargin) {
		// Both rectangles share the split point: the top one ends and the bottom one starts at
		// topMargin.
		bottomRect.set(new RectF(0, topMargin, viewWidth, SignUpDetail.viewHeight));
		topRect.set(new RectF(0, 0, viewWidth, topMargin));
		getCurrentValue(topMargin);

		invalidate();
	}


	@Override
	protected void onSizeChanged(int xNew, int yNew, int xOld, int yOld) {
		super.onSizeChanged(xNew, yNew, xOld, yOld);

		// Writes the measured height into the shared static that every scale calculation here
		// uses. The split is then rebuilt from the current value, so the gauge keeps its reading
		// at the new size.
		SignUpDetail.viewHeight = yNew;
		viewWidth = xNew;
		verticalInterval = (SignUpDetail.viewHeight/ maxXPoints);
		topMargin = (SignUpDetail.viewHeight - verticalInterval * currentValue);
		MyLogger.println("Weight Tracker Debugging 4" + "= " + currentValue + "==" + topMargin + "==" + maxXPoints);
		refreshRect(topMargin);
		invalidate();
		MyLogger.println("Weight Tracker Debugging 5" + "= " + currentValue + "==" + topMargin + "==" + maxXPoints);
	}

	private float getCurrentValue(float xVal) {
		MyLogger.println("Weight Tracker Debugging 6" + "= " + currentValue + "==" + xVal+ "=="+ maxXPoints + "=="+ SignUpDetail.viewHeight);
		{
		// Inverse of the margin formula: a margin of 520 at 4 px per unit gives (800 − 520) / 4 =
		// 70.
		currentValue = (SignUpDetail.viewHeight - xVal) / verticalInterval;

		MyLogger.println("Current value is ==  " + currentValue + "====" + xVal + "===" + verticalInterval +"= =" + currentValue + "=="+maxXPoints);

		if (currentValue < 0) {
			currentValue = 0;
		}
		if (currentValue > maxXPoints) {
			currentValue = maxXPoints;
		}
		}
		MyLogger.println("Weight Tracker Debugging 7" + "= " + currentValue + "==" + xVal+ "=="+ maxXPoints + "=="+ SignUpDetail.viewHeight);
		// Only a WeightScroller fragment receives the value; any other fragment stored in mContext
		// is ignored.
		if (getmContext() instanceof WeightScroller)
			((WeightScroller) getmContext()).refreshWeightView(currentValue);
		return currentValue;

	}

	public Fragment getmContext() {
		return mContext;
	}


	private void setmContext(Fragment fragment) {
		mContext = fragment;
	}
}
