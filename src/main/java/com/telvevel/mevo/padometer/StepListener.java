/*
 * Callback contract for receiving step increments and a value-passing signal.
 */
package com.telvevel.mevo.padometer;

public interface StepListener {
	public void onStep(int val);
	public void passValue();
}
