package com.telvevel.mevo.padometer;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.fenririx.apputil.MyLogger;

import java.util.Locale;

/**
 * The pedometer's voice: one shared text-to-speech engine that says reports while speaking is on,
 * and the clock the pedometer preferences stamp their times with.
 */
public class Utils implements TextToSpeech.OnInitListener {

    private static Utils instance = null;

    private TextToSpeech mTts;
    private boolean mSpeak = false;
    private boolean mSpeakingEngineAvailable = false;

    private Utils() {
    }

    public static Utils getInstance() {
        if (instance == null) {
            instance = new Utils();
        }
        return instance;
    }

    /** Starts the engine once; reports said before it is ready are dropped. */
    public void initTTS(Context context) {
        if (mTts == null) {
            mTts = new TextToSpeech(context.getApplicationContext(), this);
        }
    }

    public void shutdownTTS() {
        if (mTts != null) {
            mTts.shutdown();
            mTts = null;
        }
        mSpeakingEngineAvailable = false;
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS && mTts != null) {
            int result = mTts.setLanguage(Locale.US);
            mSpeakingEngineAvailable = result != TextToSpeech.LANG_MISSING_DATA
                    && result != TextToSpeech.LANG_NOT_SUPPORTED;
        }
        MyLogger.println("Pedometer speech engine ready = " + mSpeakingEngineAvailable);
    }

    public void setSpeak(boolean speak) {
        mSpeak = speak;
    }

    public void say(String text) {
        if (mSpeak && mSpeakingEngineAvailable) {
            mTts.speak(text, TextToSpeech.QUEUE_ADD, null);
        }
    }

    public static long currentTimeInMillis() {
        return System.currentTimeMillis();
    }
}
