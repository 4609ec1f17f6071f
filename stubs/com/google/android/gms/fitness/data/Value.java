/* Stand-in for Google Fit's Value: the value of one field of a data point; it prints as the bare number. */
package com.google.android.gms.fitness.data;

public final class Value {

    private final int mFormat;
    private boolean mIsSet;
    private int mInt;
    private float mFloat;

    Value(int format) {
        mFormat = format;
    }

    public int getFormat() {
        return mFormat;
    }

    public boolean isSet() {
        return mIsSet;
    }

    public void setInt(int value) {
        if (mFormat != Field.FORMAT_INT32) {
            throw new IllegalStateException("Attempting to set an int value to a field that is not in INT32 format.");
        }
        mInt = value;
        mIsSet = true;
    }

    public void setFloat(float value) {
        if (mFormat != Field.FORMAT_FLOAT) {
            throw new IllegalStateException("Attempting to set an float value to a field that is not in FLOAT format.");
        }
        mFloat = value;
        mIsSet = true;
    }

    public int asInt() {
        if (mFormat != Field.FORMAT_INT32) {
            throw new IllegalStateException("Value is not in int format");
        }
        return mInt;
    }

    public float asFloat() {
        if (mFormat != Field.FORMAT_FLOAT) {
            throw new IllegalStateException("Value is not in float format");
        }
        return mFloat;
    }

    @Override
    public String toString() {
        if (!mIsSet) {
            return "unset";
        }
        // Only int and float formats exist here, so any other format prints as a float; Google
        // Fit's Value also holds string and map values.
        return mFormat == Field.FORMAT_INT32 ? Integer.toString(mInt) : Float.toString(mFloat);
    }
}
