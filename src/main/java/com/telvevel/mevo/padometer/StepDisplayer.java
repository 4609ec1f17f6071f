/*
 * Keeps a running step total, fed by onStep calls or set outright, and stores the latest float
 * motion value. After every change notifyListener pushes both values to each registered Listener.
 */
package com.telvevel.mevo.padometer;

import java.util.ArrayList;

public class StepDisplayer implements StepListener, SleepMotionDetector.MotionListener, SpeakingTimer.Listener {
	private int mCount = 0;
	private ArrayList<Listener> mListeners = new ArrayList<Listener>();
	float motionStep;

	public StepDisplayer() {
		notifyListener();
	}

	public void setUtils(Utils utils) {

	}

	public void setSteps(int steps) {
		mCount = steps;
		notifyListener();
	}

	@Override
	public void onStep(int sensorStep) {
		// Adds the per-event increment to the total rather than replacing it; setSteps is the way
		// to overwrite the total.
		mCount += sensorStep;
		notifyListener();
	}
	public void reloadSettings() {
		notifyListener();
	}
	public void addListener(Listener l) {
		mListeners.add(l);
	}
	public void notifyListener() {
		// Each listener gets two callbacks per change, the int total first and then the float
		// motion value.
		for (Listener listener : mListeners) {
			listener.stepsChanged(mCount);
			listener.stepsChanged(motionStep);
		}
	}
	@Override
	public void speak() {
	}
	@Override
	public void passValue() {
	}

	public interface Listener {
		public void stepsChanged(int value);
		public void stepsChanged(float motionStep);
		public void passValue();
	}

	@Override
	public void onStep(float motionStep) {
		this.motionStep = motionStep;
		notifyListener();
	}
}
