/*
 * Scales the image uniformly so that it covers the whole view, and pins it to the top-left corner.
 * Anything that overflows is cut off at the bottom or the right. The scale is worked out again
 * each time the view gets new bounds.
 */
package com.fenririx.appcustomui;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image that fills the view's width and is cut at the bottom, so the top of the picture always
 * shows.
 */
public class TopCropImageView extends ImageView {

	public TopCropImageView(Context context) {
		this(context, null);
	}

	public TopCropImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TopCropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setScaleType(ScaleType.MATRIX);
	}

	@Override
	protected boolean setFrame(int l, int t, int r, int b) {
		Drawable drawable = getDrawable();
		if (drawable != null && drawable.getIntrinsicWidth() > 0) {
			// The image is first fitted to the width. If that leaves it too short, it is fitted to
			// the height instead. For example, a 200x100 image in a 400x300 view gets scale 2 and
			// a height of 200, which is under 300. So scale becomes 3, and the 600-pixel width is
			// cropped on the right.
			float scale = (float) (r - l) / drawable.getIntrinsicWidth();
			if (drawable.getIntrinsicHeight() * scale < b - t) {
				scale = (float) (b - t) / drawable.getIntrinsicHeight();
			}
			Matrix matrix = new Matrix();
			matrix.setScale(scale, scale);
			setImageMatrix(matrix);
		}
		return super.setFrame(l, t, r, b);
	}
}
