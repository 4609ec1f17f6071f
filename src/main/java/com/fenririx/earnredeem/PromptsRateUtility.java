/*
 * Decides whether a rating prompt should appear today, using a RatingReview configuration and the
 * number of days since the app was installed. The configuration is either passed in, or parsed by
 * the one-argument constructor from the shared-preference entry "review". showHelpDesk gets the
 * day number from getDaysDiff and hands it to processRegShow. That method first matches the day
 * against each occurrence's start day, then matches the stored enter count against that
 * occurrence's counts.
 */
package com.fenririx.earnredeem;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.fenririx.apputil.MyLogger;

public class PromptsRateUtility {
	private MeHelpSharedPref share;
	private Context mContext;
	private RatingReview retr_config;

	public PromptsRateUtility(Context context, RatingReview retr_config_) {
		super();
		share = MeHelpSharedPref.getInstance(context);
		this.mContext = context;
		this.retr_config = retr_config_;
	}

	public PromptsRateUtility(Context context) {
		super();
		share = MeHelpSharedPref.getInstance(context);
		this.mContext = context;
		// If nothing is stored or parsing fails, retr_config stays null and showHelpDesk returns
		// false.
		intialize();

	}

	public boolean showHelpDesk() {
		long days;
		days = getDaysDiff(mContext);
		MyLogger.println("check>>>>allstartday===1="+retr_config+"===="+"days===="+days);
		return processRegShow(retr_config, days);
	}

	private boolean processRegShow(RatingReview retr_config, long days) {
		int enter_count = 0;
		String[] cdata;
		if (retr_config != null && retr_config.prompt_occurence != null) {
			for (int i = 0;i <retr_config.prompt_occurence.size(); i++) {
				Prompt_Occurence_Rateus prompt_occurence = retr_config.prompt_occurence.get(i);
				MyLogger.println("check>>>>allstartday===2="+days);
				// Example: start_days "3" and counts {"2","5"} with stored "3#5" on day 3 give
				// true. Stored "2#5" resets the count to 0 and gives false. Non-numeric strings
				// throw NumberFormatException.
				if (days == Integer.parseInt(prompt_occurence.start_days)) {
					// stored enter count is "<day>#<count>"; it only counts if recorded for today
					cdata = share.getEnter_count().split("#");
					enter_count = 0;
					if (Integer.parseInt(cdata[0]) == days) {
						enter_count = Integer.parseInt(cdata[1]);
					}
					for (int i1 = 0; i1 < prompt_occurence.counts.length; i1++) {
						if (enter_count == Integer.parseInt(prompt_occurence.counts[i1])) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	public int getCycle() {
		long days = getDaysDiff(mContext);

		int cycle = 0;
		return cycle;
	}
	public static long getDaysDiff(Context mcontect) {
		long firstLaunchDate = 0;
		long currentTime = System.currentTimeMillis();
		try {
			PackageInfo packageInfo = mcontect.getPackageManager()
					.getPackageInfo(mcontect.getPackageName(), 0);
			firstLaunchDate = packageInfo.firstInstallTime;

		} catch (PackageManager.NameNotFoundException e) {
		} catch (Exception e) {
			MyLogger.println("getDaysDiff>>>" + e.toString());
		}
		// Integer division counts whole days, and +1 makes the install day day 1: installed 36
		// hours ago gives 1 + 1 = 2. If the package lookup fails, firstLaunchDate stays 0 and the
		// count runs from the epoch.
		long diff = (currentTime - firstLaunchDate) / (1000 * 60 * 60 * 24) + 1;
		return diff;
	}

	public void intialize() {
		Gson gson = new Gson();
		// "na" in any letter case means no configuration is stored; otherwise the stored JSON
		// replaces retr_config.
		if (!share.getUserObject("review").equalsIgnoreCase("na")) {
			String jsonObject = share.getUserObject("review");
			try {
				retr_config = gson.fromJson(jsonObject.toString(),
						RatingReview.class);
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}

}
