/*
 * Fans one user action out to the local log, the in-memory ChocoList and three analytics services.
 * Each service sits in its own try block, so one that throws is logged and the next is still
 * tried. onDestroyApp flushes Google Analytics hits that are still held on the device.
 */
package com.fenririx.app.analytics;

import android.app.Activity;
import android.os.Bundle;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.fenririx.appservercall.AppController;
import com.fenririx.apputil.MyLogger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * One user action (category, action, label) sent to Google Analytics, Firebase and Answers.
 * A failing service never stops the screen that logs.
 */
public class AppAnalytics {

	public static void sendSingleLogEvent(Activity activity, String category, String action, String label) {
		MyLogger.println("AppAnalytics " + category + " / " + action + " / " + label);
		// Recorded before any service is tried, so the list keeps the event even when every send
		// fails.
		ChocoList.add(category, action, label);
		try {
			// Only an AppController application provides the tracker; under any other application
			// the hit is skipped.
			if (activity.getApplication() instanceof AppController) {
				Tracker tracker = ((AppController) activity.getApplication()).getTracker(AppController.TrackerName.SCREEN_TRACKER);
				if (tracker != null) {
					tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
				}
			}
		} catch (Exception e) {
			MyLogger.println("AppAnalytics tracker " + e.getMessage());
		}
		try {
			Bundle params = new Bundle();
			// Firebase gets the category as content type, the label as item id and the action as
			// an extra parameter, all under SELECT_CONTENT.
			params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, category);
			params.putString(FirebaseAnalytics.Param.ITEM_ID, label);
			params.putString("action", action);
			FirebaseAnalytics.getInstance(activity).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
		} catch (Exception e) {
			MyLogger.println("AppAnalytics firebase " + e.getMessage());
		}
		try {
			// Answers names the event by the category and stores the label under the action as the
			// attribute key.
			Answers.getInstance().logCustom(new CustomEvent(category).putCustomAttribute(action, label));
		} catch (Exception e) {
			MyLogger.println("AppAnalytics answers " + e.getMessage());
		}
	}

	/** Sends the hits still waiting when a screen that logs closes. */
	public static void onDestroyApp(Activity activity) {
		try {
			// Asks the library to send the stored hits now, rather than leaving them queued on the
			// device.
			GoogleAnalytics.getInstance(activity).dispatchLocalHits();
		} catch (Exception e) {
			MyLogger.println("AppAnalytics dispatch " + e.getMessage());
		}
	}
}
