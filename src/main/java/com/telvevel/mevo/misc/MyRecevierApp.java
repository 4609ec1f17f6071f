/*
 * Turns a received broadcast into a completion event. It takes the scheme-specific part of the
 * intent's data URI, such as the package name in a package: URI, and compares it
 * case-insensitively with five known package names. On a match it sends a "Complete" action with
 * that package's own code through MevoEventTrigger and logs the match. Any other value is only
 * logged.
 */
package com.telvevel.mevo.misc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvevel.mevo.mego.meward.MevoEventTrigger;
import com.fenririx.apputil.MyLogger;

public class MyRecevierApp extends BroadcastReceiver{

    /**
     * Package names checked in onReceive, each paired there with its own code.
     */
    String strmevofit = "com.mevo.fit.mig.top.android.weightloss.tendays.loseweight.fast.healthy.diet.workouts.home.app";
    String strmevowater = "app.fitness.mevofit.water.loseweight.watertracker.reminder.drinkwater";
    String strhealthyreciepe = "com.fenririx.choco.mevo.top.android.org.healthyrecipes.healthyfoodforweightloss.app";
    String strrunfitness = "fitness.mevofit.fitnesstracker.loseweight.running.runforweightloss.app";
    String strgymworkout="popularapp.myfitnessapp.bodybuilding.gym.lafitness";
    MevoEventTrigger eventTrigger;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A new trigger is built on each broadcast, from the context passed to this call.
        eventTrigger = new MevoEventTrigger(context);
        String receivedFrom = intent.getData().getEncodedSchemeSpecificPart();
        MyLogger.println("getmy App>>>>>packagename>>>>>====="+receivedFrom);
        // The first match wins, and at most one event is sent per broadcast.
        if (strmevofit.equalsIgnoreCase(receivedFrom)) {
            eventTrigger.sendAction("Complete","YDT670BWR");
            MyLogger.println("getmy App>>>>>packagename>>>strmevofit>===="+receivedFrom);
        } else if (strrunfitness.equalsIgnoreCase(receivedFrom)) {
            eventTrigger.sendAction("Complete","3TMQD4U9X");
            MyLogger.println("getmy App>>>>>packagename>>>strrunfitness>>===="+receivedFrom);
        } else if (strmevowater.equalsIgnoreCase(receivedFrom)) {
            eventTrigger.sendAction("Complete","DI3J3L9HZ");
            MyLogger.println("getmy App>>>>>packagename>>>strmevocaloriescounter>>===="+receivedFrom);
        } else if (strhealthyreciepe.equalsIgnoreCase(receivedFrom)) {
            eventTrigger.sendAction("Complete", "M6S3G6XLJ");
            MyLogger.println("getmy App>>>>>packagename>>>strhealthyreciepe>>===="+receivedFrom);
        } else if(strgymworkout.equalsIgnoreCase(receivedFrom)){
            eventTrigger.sendAction("Complete","89RAZTU6Z");
            MyLogger.println("getmy App>>>>>packagename>>>strgymworkout>>===="+receivedFrom);

        }


    }
}
