/*
 * Stand-in for MPAndroidChart's Chart: the base of the chart views. Holds the data, description, legend, marker and
 * selection; draws a "no data" text, the chart itself (subclasses), the legend, the description and the marker of
 * the selected value; animates the values in (animateY) and reports taps on values to the listener.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {

    protected T mData;
    protected final Legend mLegend = new Legend();
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected float mPhaseY = 1f;
    private String mDescription = "Description";
    private String mNoDataText = "No chart data available.";
    private boolean mTouchEnabled = true;
    private boolean mDrawMarkerViews = true;
    private float mDragDecelerationFrictionCoef = 0.9f;
    private MarkerView mMarkerView;
    private Highlight[] mIndicesToHighlight;
    private OnChartValueSelectedListener mSelectionListener;
    private ValueAnimator mAnimator;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public boolean isEmpty() {
        return mData == null || mData.getYValCount() <= 0;
    }

    public void clear() {
        mData = null;
        mIndicesToHighlight = null;
        invalidate();
    }

    public void setDescription(String description) {
        mDescription = description == null ? "" : description;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setMarkerView(MarkerView v) {
        mMarkerView = v;
    }

    public void setDrawMarkerViews(boolean enabled) {
        mDrawMarkerViews = enabled;
    }

    /** How quickly a fling stops (0..1); this stand-in has no fling, the value is kept. */
    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = Math.max(0f, Math.min(coef, 0.999f));
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    /** Selects these values (null clears the selection) without telling the listener. */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs == null || highs.length == 0 ? null : highs;
        invalidate();
    }

    /** Selects a value (null clears) and tells the listener. */
    public void highlightValue(Highlight high, boolean callListener) {
        Entry e = null;
        if (high != null && mData != null) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(high.getDataSetIndex());
            e = set == null || !set.isHighlightEnabled() ? null : mData.getEntryForHighlight(high);
        }
        mIndicesToHighlight = e == null ? null : new Highlight[]{high};
        if (callListener && mSelectionListener != null) {
            if (e == null) {
                mSelectionListener.onNothingSelected();
            } else {
                mSelectionListener.onValueSelected(e, high.getDataSetIndex(), high);
            }
        }
        invalidate();
    }

    public Highlight[] getHighlighted() {
        return mIndicesToHighlight;
    }

    public void animateY(int durationMillis) {
        animateY(durationMillis, Easing.EasingOption.Linear);
    }

    /** Lets the values grow from zero to their size over the given time. */
    public void animateY(int durationMillis, Easing.EasingOption option) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(durationMillis);
        mAnimator.setInterpolator(Easing.getEasingFunctionFromOption(option));
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mPhaseY = 0f;
        mAnimator.start();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** The legend's rows: {colour, label} per entry; bar and line charts list their data sets. */
    protected List<Object[]> legendEntries() {
        List<Object[]> entries = new ArrayList<>();
        // Each labelled data set gets one row, in its first colour. The library adds a row for
        // each colour of a data set that has several colours.
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            if (set.getLabel() != null && !set.getLabel().isEmpty()) {
                entries.add(new Object[]{set.getColor(), set.getLabel()});
            }
        }
        return entries;
    }

    /** The height the legend takes at the bottom, 0 when there is none. */
    protected float legendHeight() {
        if (mData == null || !mLegend.isEnabled() || legendEntries().isEmpty()) {
            return 0f;
        }
        return dp(mLegend.getTextSize()) + dp(8);
    }

    protected float descriptionHeight() {
        return mDescription.isEmpty() ? 0f : dp(12);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isEmpty()) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(247, 189, 51));
            mPaint.setTextSize(dp(12));
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        drawChart(canvas);
        drawLegend(canvas);
        if (!mDescription.isEmpty()) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.BLACK);
            mPaint.setTextSize(dp(9));
            mPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription, getWidth() - getPaddingRight() - dp(4),
                    getHeight() - getPaddingBottom() - dp(4), mPaint);
        }
        if (mDrawMarkerViews && mMarkerView != null && mIndicesToHighlight != null) {
            for (Highlight h : mIndicesToHighlight) {
                Entry e = mData.getEntryForHighlight(h);
                float[] pos = e == null ? null : getMarkerPosition(e, h);
                if (pos != null) {
                    mMarkerView.refreshContent(e, h);
                    mMarkerView.draw(canvas, pos[0], pos[1]);
                }
            }
        }
    }

    private void drawLegend(Canvas canvas) {
        float height = legendHeight();
        if (height == 0f) {
            return;
        }
        float size = dp(mLegend.getTextSize());
        float y = getHeight() - getPaddingBottom() - descriptionHeight() - dp(4);
        float x = getPaddingLeft() + dp(4);
        float maxX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) * mLegend.getMaxSizePercent();
        mPaint.setTextSize(size);
        mPaint.setTextAlign(Paint.Align.LEFT);
        for (Object[] entry : legendEntries()) {
            String label = (String) entry[1];
            float formWidth = size;
            if (x + formWidth + dp(4) + mPaint.measureText(label) > maxX) {
                break;
            }
            mPaint.setColor((Integer) entry[0]);
            mPaint.setStyle(Paint.Style.FILL);
            switch (mLegend.getForm()) {
                case CIRCLE:
                    canvas.drawCircle(x + formWidth / 2f, y - size / 2f + dp(1), formWidth / 2f, mPaint);
                    break;
                case LINE:
                    mPaint.setStrokeWidth(dp(3));
                    canvas.drawLine(x, y - size / 2f + dp(1), x + formWidth, y - size / 2f + dp(1), mPaint);
                    break;
                default:
                    canvas.drawRect(x, y - size, x + formWidth, y, mPaint);
                    break;
            }
            x += formWidth + dp(4);
            mPaint.setColor(mLegend.getTextColor());
            canvas.drawText(label, x, y, mPaint);
            x += mPaint.measureText(label) + dp(10);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || isEmpty()) {
            return super.onTouchEvent(event);
        }
        // Any finger lift counts as a tap, even after a drag. The library selects only on a single
        // tap and pans or zooms on other gestures.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
            if (h == null || sameAsHighlighted(h)) {
                highlightValue(null, true);
            } else {
                highlightValue(h, true);
            }
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private boolean sameAsHighlighted(Highlight h) {
        return mIndicesToHighlight != null && mIndicesToHighlight[0].getXIndex() == h.getXIndex()
                && mIndicesToHighlight[0].getDataSetIndex() == h.getDataSetIndex();
    }

    /** Draws the data, axes and values. */
    protected abstract void drawChart(Canvas canvas);

    /** The value under a touch point, or null. */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    /** Where on the view the marker of this entry points: {x, y}. */
    protected abstract float[] getMarkerPosition(Entry e, Highlight highlight);
}
