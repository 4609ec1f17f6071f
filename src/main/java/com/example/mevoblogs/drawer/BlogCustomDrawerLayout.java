/*
 * Measures a DrawerLayout with exact dimensions, whatever mode its parent passes.
 */
package com.example.mevoblogs.drawer;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;

public class BlogCustomDrawerLayout extends DrawerLayout {

	public BlogCustomDrawerLayout(Context context) {
		super(context);
	}

	public BlogCustomDrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BlogCustomDrawerLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Each spec keeps the parent's size but switches its mode to EXACTLY, so under
		// wrap_content or AT_MOST the drawer fills the whole size it is offered.
		super.onMeasure(
				MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec),
						MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec),
						MeasureSpec.EXACTLY));
	}

}
