/*
 * Logs a SELECT_CONTENT analytics event with catgory as the item id and page as the content type.
 * The FirebaseAnalytics instance is created from the first Activity passed in and cached
 * statically. Each call then also sets collection, session timings, the user id and a user
 * property from option and catgory. Exceptions are printed and swallowed.
 */
package com.telvevel.mevo;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class TelvevelAnalytics {
	private static FirebaseAnalytics firebaseAnalytics;

	public static void LogEvent(Activity activity, String page, String option, String catgory)
	{
	  System.out.println("ChocoAnalytics.LogEvent check value "+page+"\t\t"+option+"\t\t"+catgory);
		try {
			System.out.println("ChocoAnalytics.LogEvent check value "+page+"\t\t"+option+"\t\t"+catgory);
			// Trims long values: a 40-character option keeps its first 35 characters and a
			// 120-character category keeps 95. A value of exactly 35 or 95 characters is
			// unchanged.
			if(option!=null && option.length()>=35)
				option = option.substring(0,35);
			if(catgory!=null && catgory.length()>=95)
				catgory = catgory.substring(0,95);
			if(firebaseAnalytics == null)
				firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
			Bundle params = new Bundle();
			params.putString(FirebaseAnalytics.Param.ITEM_ID, catgory);

 			params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, page);
			if(firebaseAnalytics!=null) {
				firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
				firebaseAnalytics.setAnalyticsCollectionEnabled(true);
				firebaseAnalytics.setMinimumSessionDuration(20000);
				firebaseAnalytics.setSessionTimeoutDuration(500);
				// String.valueOf turns a null option into "null". option is also used as the
				// property name on the next line.
				firebaseAnalytics.setUserId(String.valueOf(option));
				firebaseAnalytics.setUserProperty(option, catgory);
			}
		}catch (Exception e){
			System.out.println("ChocoAnalytics.LogEvent "+e.getMessage());
		}
	}
}
