/*
 * A TextureView that, once given an aspect ratio, measures itself to the largest size of that
 * ratio fitting inside the size its parent offers; with no ratio set, it takes the offered size.
 */
package com.jalvefen.demonew.camera;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.TextureView;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class AutoFitTextureView extends TextureView {

    private int mRatioWidth = 0;
    private int mRatioHeight = 0;

    public AutoFitTextureView(Context context) {
        this(context, null);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    /**
     * Negative sizes are rejected. A zero width or height turns the ratio off, and requestLayout
     * triggers a re-measure with the new ratio.
     */
    public void setAspectRatio(int width, int height) {
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        mRatioWidth = width;
        mRatioHeight = height;
        requestLayout();

    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMeasure = MeasureSpec.getSize(widthMeasureSpec);
        int heightMeasure = MeasureSpec.getSize(heightMeasureSpec);
        if (0 == mRatioWidth || 0 == mRatioHeight) {
            setMeasuredDimension(widthMeasure, heightMeasure);
        } else {
            // If the offered width is narrower than the ratio needs at the offered height, the
            // width is kept and the height is reduced; otherwise the height is kept. For example,
            // 1080x1920 at 3:4 needs a width of 1440, so the result is 1080x1440. Integer division
            // truncates any fraction.
            if (widthMeasure < heightMeasure * mRatioWidth / mRatioHeight) {
                setMeasuredDimension(widthMeasure, widthMeasure * mRatioHeight / mRatioWidth);

            } else {
                setMeasuredDimension(heightMeasure * mRatioWidth / mRatioHeight, heightMeasure);

            }
        }
    }

    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
