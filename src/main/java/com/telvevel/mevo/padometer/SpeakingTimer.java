package com.telvevel.mevo.padometer;

import java.util.ArrayList;

/**
 * Counts steps as a clock: on the first step after the speaking interval (in minutes) has passed
 * since the last report, every listener is asked to speak.
 */
public class SpeakingTimer implements StepListener {

    PedometerSettings mSettings;
    float mInterval;
    long mLastSpeakTime;
    private ArrayList<Listener> mListeners = new ArrayList<Listener>();

    public SpeakingTimer(PedometerSettings settings) {
        mSettings = settings;
        mLastSpeakTime = System.currentTimeMillis();
        reloadSettings();
    }

    public void reloadSettings() {
        mInterval = mSettings.getSpeakingInterval();
    }

    @Override
    public void onStep(int val) {
        long now = System.currentTimeMillis();
        if ((now - mLastSpeakTime) / 60000.0 >= mInterval) {
            mLastSpeakTime = now;
            for (Listener listener : mListeners) {
                listener.speak();
            }
        }
    }

    @Override
    public void passValue() {
    }

    public void addListener(Listener l) {
        mListeners.add(l);
    }

    public interface Listener {
        public void speak();
    }
}
