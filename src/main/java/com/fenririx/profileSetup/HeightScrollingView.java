/*
 * Draws a vertical bar split into a top and a bottom rectangle and turns the height of the bottom
 * part into a value between 0 and a maximum. init places the boundary for a given value and range,
 * vertical drags move it, and onSizeChanged re-places it after a resize. Each of these paths ends
 * in refreshRect, which updates the rectangles and calls getCurrentValue to recompute the value
 * and hand it to the registered HeightScroller. The layout numbers, the value and the registered
 * fragment are static, so every instance shares them, and the bar height lives in
 * SignUpDetail.viewHeight.
 */
package com.fenririx.profileSetup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.telvevel.mevo.R;
import com.fenririx.apputil.MyLogger;

public class HeightScrollingView extends View {

    float touchStartX;
    float lastTouchY;
    private GestureDetector mGestureDetector;

    /**
     * Boundary y in pixels from the top: 0 means a full bar (value at maximum), viewHeight means
     * an empty one (value 0).
     */
    static float topMargin = 0.0f;
    static int scrollOffsetX = 0;
    static int viewWidth = 480;
    /**
     * Pixels per unit of value, viewHeight / maxXPoints; 500 px over a range of 100 gives 5.
     */
    static float verticalInterval = 10f;
    /**
     * Top of the value range, set by init to 100 or 254 by HeightScroller.
     */
    static float maxXPoints = 100f;
    static float currentValue;
    RectF topRect, bottomRect;
    Paint topPaint, bottomPaint;

    /**
     * Receives each recomputed value; static, so the last init call on any instance decides which
     * fragment is told.
     */
    public static Fragment mContext;

    public HeightScrollingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(mTouchListner);
        mGestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
            private boolean mScrolled;

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                MyLogger.println("Value of scrolled is = " + distanceX + "===" + distanceY);

                if (101f > maxXPoints) {
                    mScrolled = true;
                    scrollOffsetX = HeightScrollingView.this.getScrollX();
                    int scrollOffsetY = HeightScrollingView.this.getScrollY();
                    MyLogger.println("Value of scrolled is = " + distanceX + "===" + distanceY + "===" + scrollOffsetX + "==" + scrollOffsetY);

                    if (distanceX < 0) {
                        scrollOffsetX += distanceX;
                    }

                    MyLogger.println("Inside getstrue === " + scrollOffsetX + "==" + distanceX);
                    HeightScrollingView.this.scrollTo(scrollOffsetX, HeightScrollingView.this.getScrollY());
                    invalidate();

                    return true;
                } else {
                    return true;
                }
            }
        });

        initPaints();
    }

    /**
     * Maps val onto the bar: with viewHeight 500 and n 100 the interval is 5, and val 65 puts the
     * boundary at 500 − 325 = 175. A topMargin under 1 snaps to 0, so a val at, just under or
     * above n reads back as exactly n.
     */
    public void init(Fragment context, int n, float val){
        currentValue = val;
        setmContext(context);
        maxXPoints = n;
        verticalInterval = (SignUpDetail.viewHeight/maxXPoints);
        topMargin = (SignUpDetail.viewHeight-((verticalInterval*val))) ;
        if (topMargin<1) topMargin=0;
        else if(topMargin>SignUpDetail.viewHeight)topMargin=SignUpDetail.viewHeight;
        MyLogger.println("Height Scroller Debugging value 1 "+topMargin+"==="+maxXPoints+"==="+verticalInterval+"==="+currentValue+"==="+SignUpDetail.viewHeight);
        // initPaints rebuilds both rectangles at the new boundary; refreshRect then reports the
        // value, so every init call reaches refreshHeightView when a HeightScroller is registered.
        initPaints();
        MyLogger.println("Height Scroller Debugging value 2 "+topMargin+"==="+maxXPoints+"==="+verticalInterval+"==="+currentValue+"==="+SignUpDetail.viewHeight);
        refreshRect(topMargin);
    }

    View.OnTouchListener mTouchListner = new View.OnTouchListener(){
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Raw screen coordinates keep the drag distance independent of this view's own
                // scroll position.
                lastTouchY = event.getRawY();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                float eventY = event.getRawY();

                // The clamp runs before this move is added, so one move can carry topMargin past
                // either end; the next move pulls it back, and getCurrentValue clamps the value in
                // the meantime.
                if(topMargin<0) topMargin=0;
                if(topMargin>SignUpDetail.viewHeight)topMargin=SignUpDetail.viewHeight;

                if(topMargin>=0 && topMargin<=SignUpDetail.viewHeight) {
                    // Dragging down grows topMargin and lowers the value: at 5 px per unit, moving
                    // up 10 px takes the boundary from 175 to 165 and the value from 65 to 67.
                    float diff = eventY-lastTouchY;
                    lastTouchY = eventY;
                    System.out.println("Diff is === " + diff+"==="+topMargin);
                    topMargin += diff;
                    MyLogger.println("Height Scroller Debugging value 3 "+topMargin+"==="+maxXPoints+"==="+verticalInterval+"==="+currentValue+"==="+SignUpDetail.viewHeight);
                    refreshRect(topMargin);
                }
            }
            // Consuming ACTION_DOWN is what keeps the following ACTION_MOVE events coming to this
            // listener.
            return true;
        }
    };

    private void initPaints() {
        topPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        topPaint.setColor(getResources().getColor(R.color.dashboard_bg_grey));
        topPaint.setTextSize(18f);
        topPaint.setFakeBoldText(true);
        topPaint.setStrokeWidth(3f);
        topPaint.setShadowLayer(10.0f, 0.0f, 2.0f, 0xff000000);


        // Both rectangles span the full width and meet at topMargin.
        topRect = new RectF(0, 0, viewWidth, topMargin);

        bottomPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bottomPaint.setColor(getResources().getColor(R.color.exercise_header50));
        bottomPaint.setTextSize(18f);
        bottomPaint.setFakeBoldText(true);
        bottomPaint.setStrokeWidth(3f);
        bottomPaint.setShadowLayer(10.0f, 0.0f, 2.0f, 0xff000000);

        bottomRect = new RectF(0, topMargin, viewWidth, SignUpDetail.viewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(topRect, topPaint);
        canvas.drawRect(bottomRect, bottomPaint);
        invalidate();
    }

    /**
     * arrX is the boundary y; the rectangles are updated in place, then the value is recomputed
     * and reported.
     */
    private void refreshRect(float arrX) {
        MyLogger.println("Inside Scroll Refresh");
            RectF tRect = new RectF(0, 0, viewWidth, arrX);
            RectF bRect = new RectF(0, arrX, viewWidth, SignUpDetail.viewHeight);
            MyLogger.println("Height Scroller Debugging value 4 "+topMargin+"==="+maxXPoints+"==="+verticalInterval+"==="+currentValue+"==="+SignUpDetail.viewHeight);
            topRect.set(tRect);
            bottomRect.set(bRect);

        getCurrentValue(arrX);
        invalidate();
    }



    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The measured height becomes the shared bar height, and the boundary is recomputed from
        // currentValue so the same value stays shown: value 65 on a 100 range, resized from 500 to
        // 800 px, puts the boundary at 800 − 8 × 65 = 280.
        SignUpDetail.viewHeight = h;
        viewWidth = w;
        verticalInterval = (SignUpDetail.viewHeight/maxXPoints);
        topMargin = (SignUpDetail.viewHeight-((verticalInterval*currentValue)));
        MyLogger.println("Height Scroller Debugging value 5 "+topMargin+"==="+maxXPoints+"==="+verticalInterval+"==="+currentValue+"==="+SignUpDetail.viewHeight);
        refreshRect(topMargin);
        invalidate();
        MyLogger.println("Height Scroller Debugging value 6 "+topMargin+"==="+maxXPoints+"==="+verticalInterval+"==="+currentValue+"==="+SignUpDetail.viewHeight);
    }

    private float getCurrentValue(float currentPoint){

        // Inverse of init's mapping, (500 − 175) / 5 = 65; the result is clamped to 0..maxXPoints
        // before it is stored and reported.
        currentValue = (SignUpDetail.viewHeight-currentPoint)/(verticalInterval);
        MyLogger.println("Height Scroller Debugging value 7 "+currentPoint+"==="+maxXPoints+"==="+verticalInterval+"==="+currentValue+"==="+SignUpDetail.viewHeight);
        if(currentValue<0) currentValue=0;
        if(currentValue>maxXPoints)currentValue=maxXPoints;

        // Only a HeightScroller is notified; any other registered fragment is skipped, and the
        // value is just stored here.
        if(getmContext() instanceof HeightScroller){
            ((HeightScroller) getmContext()).refreshHeightView(currentValue);
        }
        MyLogger.println("Height Scroller Debugging value 8 "+currentPoint+"==="+maxXPoints+"==="+verticalInterval+"==="+currentValue+"==="+SignUpDetail.viewHeight);

        return  currentValue;
    }

    public Fragment getmContext() {
        return mContext;
    }

    private void setmContext(Fragment mContext) {
        HeightScrollingView.mContext = mContext;
    }
}
