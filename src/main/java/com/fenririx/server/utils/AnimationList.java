/*
 * Turns an animation type into an animation loaded from a resource for the given context.
 */
package com.fenririx.server.utils;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.telvevel.mevo.R;

public class AnimationList {
	public enum AnimationType {
		SLIDE_IN_LEFT, SLIDE_OUT_LEFT, SLIDE_IN_RIGHT, SLIDE_OUT_RIGHT, SLIED_OUT_BOTTOM, SLIDE_TOP, SLIDE_IN_DOWN
	}

	public static Animation getAnimation(Context context, AnimationType at) {
		Animation returnAnimation = null;

		// SLIDE_OUT_RIGHT and SLIDE_TOP have no case here, so for them the method returns null and
		// callers must check before starting it.
		switch (at) {
		case SLIDE_OUT_LEFT:
			returnAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_left);
			break;

		case SLIDE_IN_LEFT:
			returnAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_left);
			break;

		case SLIDE_IN_RIGHT:
			returnAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_right);
			break;

		case SLIED_OUT_BOTTOM:
			// Both bottom slides load from another package's R class rather than the app's own.
			returnAnimation = AnimationUtils.loadAnimation(context, org.litepal.R.anim.abc_slide_out_bottom);
			break;
			
		case SLIDE_IN_DOWN:
			returnAnimation = AnimationUtils.loadAnimation(context, org.litepal.R.anim.abc_slide_in_bottom);
			break;

		}

		return returnAnimation;

	}

}
