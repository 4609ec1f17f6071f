/*
 * Applies the typeface from AppController.getMonoregularTypeface in each of the three
 * constructors, so views built from a layout or in code look alike, while the layout editor's
 * preview skips it.
 */
package com.fenririx.server.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fenririx.appservercall.AppController;

/**
 * A text in the regular FiraSans face from AppController (skipped in the layout editor).
 */
public class FiraSansRegularTextView extends TextView {

	public FiraSansRegularTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (!isInEditMode()) {
			createFont();
		}
	}

	public FiraSansRegularTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode()) {
			createFont();
		}
	}

	public FiraSansRegularTextView(Context context) {
		super(context);
		if (!isInEditMode()) {
			createFont();
		}
	}

	/**
	 * Public, so a caller can put the face back after setting another one.
	 */
	public void createFont() {
		setTypeface(AppController.getMonoregularTypeface());
	}
}
