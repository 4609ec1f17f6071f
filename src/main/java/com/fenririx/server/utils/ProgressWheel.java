package com.fenririx.server.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same ring as com.fenririx.appcustomui.ProgressWheel, under the name the dashboard's layouts
 * and screens use.
 */
public class ProgressWheel extends com.fenririx.appcustomui.ProgressWheel {

	public ProgressWheel(Context context) {
		super(context);
	}

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ProgressWheel(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
