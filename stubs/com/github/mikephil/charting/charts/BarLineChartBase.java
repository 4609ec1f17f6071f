/*
 * Stand-in for MPAndroidChart's BarLineChartBase: the base of the bar and line charts. Lays out the value area
 * inside the offsets, draws the grid background, border, y axes with their labels and grid lines and the x labels
 * (one slot per x value), maps values to points, and finds the value under a tap.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.text.DecimalFormat;
import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    private static final int Y_LABELS = 6;

    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final RectF mContent = new RectF();
    private final DecimalFormat mLabelFormat = new DecimalFormat("###,###,###,##0.#");
    private boolean mDrawGridBackground = true;
    private int mGridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean mDrawBorders;
    private float mBorderWidth = 1f;
    private boolean mPinchZoom;
    private boolean mScaleEnabled = true;
    private boolean mDragEnabled = true;
    private int mMaxVisibleCount = 100;
    private float mMinOffset = 15f;
    private float mYMin;
    private float mYMax;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    /** The border width in dp. */
    public void setBorderWidth(float width) {
        mBorderWidth = width;
    }

    /** Pinch zoom; this stand-in does not zoom, the setting is kept. */
    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    /** Scaling; this stand-in does not scale, the setting is kept. */
    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    /** Dragging; this stand-in does not pan, the setting is kept. */
    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    /** Values are written on the chart only while the chart holds fewer entries than this. */
    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    /** The space (dp) kept around the value area. */
    public void setMinOffset(float offset) {
        mMinOffset = offset;
    }

    /** The number of x slots: the x labels, or more if entries lie beyond them. */
    protected int xCount() {
        int count = mData.getXValCount();
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            for (Entry e : set.getYVals()) {
                count = Math.max(count, e.getXIndex() + 1);
            }
        }
        return Math.max(count, 1);
    }

    protected float slotWidth() {
        return mContent.width() / xCount();
    }

    protected float xCenter(int xIndex) {
        return mContent.left + (xIndex + 0.5f) * slotWidth();
    }

    /** The y of a value, with the animation phase applied. */
    protected float yPixel(float value) {
        // The phase scales the distance from the axis minimum, whereas the library multiplies the
        // value itself. With a minimum other than zero, values here rise from that minimum rather
        // than from zero.
        float v = mYMin + (value - mYMin) * mPhaseY;
        float share = (v - mYMin) / (mYMax - mYMin);
        return mAxisLeft.isInverted() ? mContent.top + share * mContent.height()
                : mContent.bottom - share * mContent.height();
    }

    /** The y of the axis' base line (the lowest value, or zero when it lies in range). */
    protected float yBase() {
        float base = mYMin <= 0f && mYMax >= 0f ? 0f : mYMin;
        float share = (base - mYMin) / (mYMax - mYMin);
        return mAxisLeft.isInverted() ? mContent.top + share * mContent.height()
                : mContent.bottom - share * mContent.height();
    }

    private float labelWidth(YAxis axis) {
        mPaint.setTextSize(dp(axis.getTextSize()));
        return Math.max(mPaint.measureText(mLabelFormat.format(mYMin)),
                mPaint.measureText(mLabelFormat.format(mYMax))) + dp(6);
    }

    private void computeContent() {
        // Both axes and all data sets use the left axis' range here. The library gives each axis
        // its own range, taken from the data sets that depend on it.
        float[] range = mAxisLeft.range(mData.getYMin(), mData.getYMax());
        mYMin = range[0];
        mYMax = range[1];
        float offset = dp(mMinOffset);
        float labelHeight = dp(mXAxis.getTextSize()) + dp(6);
        float left = getPaddingLeft() + offset + (mAxisLeft.isEnabled() ? labelWidth(mAxisLeft) : 0f);
        float right = getWidth() - getPaddingRight() - offset - (mAxisRight.isEnabled() ? labelWidth(mAxisRight) : 0f);
        float top = getPaddingTop() + offset;
        float bottom = getHeight() - getPaddingBottom() - offset - legendHeight() - descriptionHeight();
        if (mXAxis.isEnabled()) {
            if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP) {
                top += labelHeight;
            } else {
                bottom -= labelHeight;
            }
        }
        mContent.set(left, top, Math.max(left + 1f, right), Math.max(top + 1f, bottom));
    }

    @Override
    protected void drawChart(Canvas canvas) {
        computeContent();
        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mGridBackgroundColor);
            canvas.drawRect(mContent, mPaint);
        }
        drawYAxis(canvas, mAxisLeft, mContent.left, Paint.Align.RIGHT, -dp(3));
        drawYAxis(canvas, mAxisRight, mContent.right, Paint.Align.LEFT, dp(3));
        drawXAxis(canvas);
        drawData(canvas);
        drawValues(canvas);
        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(mBorderWidth));
            mPaint.setColor(Color.BLACK);
            canvas.drawRect(mContent, mPaint);
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float x, Paint.Align align, float textShift) {
        if (!axis.isEnabled()) {
            return;
        }
        mPaint.setTextSize(dp(axis.getTextSize()));
        mPaint.setTextAlign(align);
        // There are always six labels, spread evenly from the range's minimum to its maximum. The
        // library rounds them to tidy intervals and lets setLabelCount change how many there are.
        for (int i = 0; i < Y_LABELS; i++) {
            float value = mYMin + (mYMax - mYMin) * i / (Y_LABELS - 1);
            float share = (float) i / (Y_LABELS - 1);
            float y = axis.isInverted() ? mContent.top + share * mContent.height()
                    : mContent.bottom - share * mContent.height();
            // Only the left axis draws horizontal grid lines here; in the library each enabled
            // axis draws its own.
            if (axis.isDrawGridLinesEnabled() && axis == mAxisLeft) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(dp(0.5f));
                mPaint.setColor(axis.getGridColor());
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            }
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(axis.getTextColor());
            canvas.drawText(mLabelFormat.format(value), x + textShift, y + mPaint.getTextSize() / 3f, mPaint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(axis.getAxisLineWidth()));
            mPaint.setColor(axis.getAxisLineColor());
            canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float lineY = bottom ? mContent.bottom : mContent.top;
        mPaint.setTextSize(dp(mXAxis.getTextSize()));
        mPaint.setTextAlign(Paint.Align.CENTER);
        List<String> labels = mData.getXVals();
        int skip = mXAxis.getLabelsToSkip();
        if (skip < 0) {
            float widest = 0f;
            for (String label : labels) {
                widest = Math.max(widest, mPaint.measureText(label == null ? "" : label));
            }
            widest += mXAxis.getSpaceBetweenLabels() * mPaint.measureText("h");
            skip = Math.max(0, (int) Math.ceil(widest / slotWidth()) - 1);
        }
        for (int i = 0; i < labels.size(); i += skip + 1) {
            float x = xCenter(i);
            if (mXAxis.isDrawGridLinesEnabled()) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(dp(0.5f));
                mPaint.setColor(mXAxis.getGridColor());
                canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
            }
            String label = labels.get(i) == null ? "" : labels.get(i);
            if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                float half = mPaint.measureText(label) / 2f;
                x = Math.max(getPaddingLeft() + half, Math.min(x, getWidth() - getPaddingRight() - half));
            }
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mXAxis.getTextColor());
            float y = bottom ? lineY + dp(3) + mPaint.getTextSize() : lineY - dp(4);
            canvas.drawText(label, x, y, mPaint);
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(mXAxis.getAxisLineWidth()));
            mPaint.setColor(mXAxis.getAxisLineColor());
            canvas.drawLine(mContent.left, lineY, mContent.right, lineY, mPaint);
        }
    }

    private void drawValues(Canvas canvas) {
        if (mData.getYValCount() >= mMaxVisibleCount) {
            return;
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        List<? extends IDataSet<? extends Entry>> sets = mData.getDataSets();
        for (int d = 0; d < sets.size(); d++) {
            IDataSet<? extends Entry> set = sets.get(d);
            if (!set.isDrawValuesEnabled() || set.getValueTextSize() <= 0f) {
                continue;
            }
            mPaint.setTextSize(dp(set.getValueTextSize()));
            mPaint.setColor(set.getValueTextColor());
            for (Entry e : set.getYVals()) {
                float[] pos = getMarkerPosition(e, new Highlight(e.getXIndex(), d));
                String text = set.getValueFormatter() == null ? mLabelFormat.format(e.getVal())
                        : set.getValueFormatter().getFormattedValue(e.getVal(), e, d);
                // The text always sits just above the value's point, even for negative bars, which
                // the library labels below their end.
                canvas.drawText(text, pos[0], pos[1] - dp(4), mPaint);
            }
        }
    }

    /** Draws the bars or lines of every data set. */
    protected abstract void drawData(Canvas canvas);

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (mContent.width() <= 1f || x < mContent.left || x > mContent.right) {
            return null;
        }
        int xIndex = Math.min(xCount() - 1, Math.max(0, (int) ((x - mContent.left) / slotWidth())));
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        List<? extends IDataSet<? extends Entry>> sets = mData.getDataSets();
        for (int d = 0; d < sets.size(); d++) {
            Entry e = sets.get(d).getEntryForXIndex(xIndex);
            if (e == null) {
                continue;
            }
            Highlight h = new Highlight(xIndex, d);
            float distance = Math.abs(getMarkerPosition(e, h)[1] - y);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = h;
            }
        }
        return best;
    }
}
