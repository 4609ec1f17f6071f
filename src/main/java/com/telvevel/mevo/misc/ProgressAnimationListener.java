/*
 * Callbacks for a progress animation: each value change, and its end.
 */
package com.telvevel.mevo.misc;

public interface ProgressAnimationListener {
	public void onAnimationEnd();
	public void onValueChanged(float value);
}
