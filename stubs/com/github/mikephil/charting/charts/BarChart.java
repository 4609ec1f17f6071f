/* Stand-in for MPAndroidChart's BarChart: a bar per entry (data sets side by side in each x slot), coloured from its data set. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarChart extends BarLineChartBase<BarData> {

    private boolean mDrawBarShadow;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Draws a grey bar behind each bar, up to the top of the chart. */
    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    private float barWidth() {
        // Bars fill a fixed 80% of each slot, with 10% left at each side; the library takes the
        // spacing from the data set's bar space and the data's group space instead.
        return slotWidth() * 0.8f / Math.max(1, mData.getDataSetCount());
    }

    private float barLeft(int xIndex, int dataSetIndex) {
        return mContent.left + xIndex * slotWidth() + slotWidth() * 0.1f + dataSetIndex * barWidth();
    }

    @Override
    protected void drawData(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        List<IBarDataSet> sets = mData.getDataSets();
        Highlight[] highlighted = getHighlighted();
        for (int d = 0; d < sets.size(); d++) {
            IBarDataSet set = sets.get(d);
            List<BarEntry> entries = set.getYVals();
            for (int j = 0; j < entries.size(); j++) {
                BarEntry e = entries.get(j);
                float left = barLeft(e.getXIndex(), d);
                float right = left + barWidth();
                if (mDrawBarShadow) {
                    // This is a fixed grey, whereas the library uses the data set's bar shadow
                    // colour.
                    mPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(left, mContent.top, right, mContent.bottom, mPaint);
                }
                float top = yPixel(e.getVal());
                float base = yBase();
                mPaint.setColor(set.getColor(j));
                canvas.drawRect(left, Math.min(top, base), right, Math.max(top, base), mPaint);
                // Only the first highlighted value is shaded here, whereas the library shades each
                // value passed to highlightValues.
                if (highlighted != null && highlighted[0].getDataSetIndex() == d
                        && highlighted[0].getXIndex() == e.getXIndex()) {
                    mPaint.setColor(Color.argb(120, 0, 0, 0));
                    canvas.drawRect(left, Math.min(top, base), right, Math.max(top, base), mPaint);
                }
            }
        }
    }

    @Override
    protected float[] getMarkerPosition(Entry e, Highlight highlight) {
        return new float[]{barLeft(e.getXIndex(), highlight.getDataSetIndex()) + barWidth() / 2f, yPixel(e.getVal())};
    }
}
