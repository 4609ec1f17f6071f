/* Stand-in for Google Fit's DataSource: where data points come from (app, name, type) and their data type. */
package com.google.android.gms.fitness.data;

/**
 * Unlike the public DataSource, which compares stream identifiers, this stub has no equals or
 * hashCode, so a source matches only the same object.
 */
public final class DataSource {

    public static final int TYPE_RAW = 0;
    public static final int TYPE_DERIVED = 1;

    private final String mAppPackageName;
    private final DataType mDataType;
    private final String mName;
    private final int mType;

    private DataSource(Builder builder) {
        mAppPackageName = builder.mAppPackageName;
        mDataType = builder.mDataType;
        mName = builder.mName;
        mType = builder.mType;
    }

    public DataType getDataType() {
        return mDataType;
    }

    public String getName() {
        return mName;
    }

    public int getType() {
        return mType;
    }

    @Override
    public String toString() {
        return "DataSource{" + (mType == TYPE_RAW ? "raw" : "derived") + ":" + mDataType.getName() + ":"
                + mAppPackageName + ":" + mName + "}";
    }

    public static final class Builder {

        private String mAppPackageName;
        private DataType mDataType;
        private String mName = "";
        private int mType = -1;

        public Builder setAppPackageName(String packageName) {
            mAppPackageName = packageName;
            return this;
        }

        public Builder setDataType(DataType dataType) {
            mDataType = dataType;
            return this;
        }

        public Builder setName(String name) {
            mName = name;
            return this;
        }

        public Builder setType(int type) {
            mType = type;
            return this;
        }

        public DataSource build() {
            if (mDataType == null) {
                throw new IllegalStateException("Must set data type");
            }
            if (mType < 0) {
                throw new IllegalStateException("Must set data source type");
            }
            return new DataSource(this);
        }
    }
}
