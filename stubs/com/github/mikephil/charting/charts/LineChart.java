/* Stand-in for MPAndroidChart's LineChart: a line through each data set's entries, with a dot per entry and an optional fill below. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Only the first highlight is used below, as a vertical line alone; the library's line renderer
 * draws highlight lines for every highlighted entry, horizontal as well as vertical by default.
 */
public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (ILineDataSet set : mData.getDataSets()) {
            List<Entry> entries = set.getYVals();
            if (entries.isEmpty()) {
                continue;
            }
            Path line = new Path();
            for (int j = 0; j < entries.size(); j++) {
                Entry e = entries.get(j);
                if (j == 0) {
                    line.moveTo(xCenter(e.getXIndex()), yPixel(e.getVal()));
                } else {
                    line.lineTo(xCenter(e.getXIndex()), yPixel(e.getVal()));
                }
            }
            // The fill takes the line's colour at a fixed alpha of 85; the library's line data
            // sets carry their own fill colour and alpha.
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                fill.lineTo(xCenter(entries.get(entries.size() - 1).getXIndex()), yBase());
                fill.lineTo(xCenter(entries.get(0).getXIndex()), yBase());
                fill.close();
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getColor());
                mPaint.setAlpha(85);
                canvas.drawPath(fill, mPaint);
                mPaint.setAlpha(255);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            mPaint.setColor(set.getColor());
            canvas.drawPath(line, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            // Dots are always drawn, with a fixed 3 dp radius; the library lets a line data set
            // turn its circles off and size them.
            for (int j = 0; j < entries.size(); j++) {
                Entry e = entries.get(j);
                mPaint.setColor(set.getColor(j));
                canvas.drawCircle(xCenter(e.getXIndex()), yPixel(e.getVal()), dp(3), mPaint);
            }
        }
        Highlight[] highlighted = getHighlighted();
        if (highlighted != null) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(1));
            mPaint.setColor(Color.rgb(255, 187, 115));
            float x = xCenter(highlighted[0].getXIndex());
            canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
        }
    }

    @Override
    protected float[] getMarkerPosition(Entry e, Highlight highlight) {
        return new float[]{xCenter(e.getXIndex()), yPixel(e.getVal())};
    }
}
