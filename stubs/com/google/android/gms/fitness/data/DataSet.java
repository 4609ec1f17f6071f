/* Stand-in for Google Fit's DataSet: the data points of one data source. */
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DataSet {

    private final DataSource mDataSource;
    private final List<DataPoint> mDataPoints = new ArrayList<>();

    private DataSet(DataSource dataSource) {
        mDataSource = dataSource;
    }

    public static DataSet create(DataSource dataSource) {
        if (dataSource == null) {
            throw new NullPointerException("DataSource should be specified");
        }
        return new DataSet(dataSource);
    }

    public DataSource getDataSource() {
        return mDataSource;
    }

    public DataType getDataType() {
        return mDataSource.getDataType();
    }

    /** A new point of this set's source; add() puts it in the set. */
    public DataPoint createDataPoint() {
        return new DataPoint(mDataSource);
    }

    public void add(DataPoint dataPoint) {
        // Only data type names are compared, while the public DataSet also rejects a point whose
        // data source differs from the set's.
        if (!dataPoint.getDataType().getName().equals(getDataType().getName())) {
            throw new IllegalArgumentException("Conflicting data types found " + dataPoint.getDataType().getName()
                    + " vs " + getDataType().getName());
        }
        mDataPoints.add(dataPoint);
    }

    public List<DataPoint> getDataPoints() {
        return Collections.unmodifiableList(mDataPoints);
    }

    public boolean isEmpty() {
        return mDataPoints.isEmpty();
    }

    @Override
    public String toString() {
        return "DataSet{" + mDataSource + " " + mDataPoints + "}";
    }
}
