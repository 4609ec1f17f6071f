/* Stand-in for MPAndroidChart's LineDataSet: the points of one line of a line chart. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    private boolean mDrawFilled;
    private float mLineWidth = 1.5f;

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    /** Whether the area under the line is filled with the line's colour. */
    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    @Override
    public boolean isDrawFilledEnabled() {
        return mDrawFilled;
    }

    @Override
    public float getLineWidth() {
        return mLineWidth;
    }
}
