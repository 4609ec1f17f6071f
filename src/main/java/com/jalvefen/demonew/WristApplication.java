/*
 * Sets up process-wide state when the app starts. It initialises the Bluetooth data parser
 * singleton with the application context and loads four typefaces from assets into static fields,
 * which the static getters hand out.
 */
package com.jalvefen.demonew;

import android.app.Application;
import android.graphics.Typeface;

import com.melsavia.android_melsavia_ble.bluetooth.BluetoothDataParseBiz;

public class WristApplication extends Application {
    /**
     * Shared by every caller through the getters; each stays null until onCreate has run
     * createFont.
     */
    static Typeface monoMed_font, monoBold,monoReg_font,monoLight_font;
    @Override
    public void onCreate() {
        super.onCreate();
        BluetoothDataParseBiz.getInstance(getApplicationContext());
        createFont();
    }

    public void  createFont(){
        monoMed_font =  Typeface.createFromAsset(getApplicationContext().getAssets(), "RobotoMonoMedium.ttf");
        monoBold =  Typeface.createFromAsset(getApplicationContext().getAssets(), "RobotoBold.ttf");
        monoReg_font= Typeface.createFromAsset(getApplicationContext().getAssets(), "RobotoMonoRegular.ttf");
        monoLight_font= Typeface.createFromAsset(getApplicationContext().getAssets(), "RobotoLight.ttf");
    }

    public static Typeface getMonoMediumTypeface(){
        return monoMed_font;
    }
    public static Typeface getMonoBoldTypeface(){
        return monoBold;
    }
    public static Typeface getMonoregularTypeface(){
        return monoReg_font;
    }
    public static Typeface getMonolightTypeface(){
        return monoLight_font;
    }
}
