package com.telvevel.mevo.padometer;

/**
 * Motion seen while the user lies still; listeners get the amount of motion as a fractional step.
 */
public class SleepMotionDetector {

    public interface MotionListener {
        public void onStep(float motionStep);
    }
}
