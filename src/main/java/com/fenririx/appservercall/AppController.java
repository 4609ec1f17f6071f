/*
 * Holds app-wide services. onCreate stores the instance for the static getInstance, loads four
 * typefaces into static fields, and starts crash reporting, install tracking and the debug bridge.
 * Network calls go through one lazily built Volley queue: addToRequestQueue tags requests on it,
 * and cancelPendingRequests removes them by tag. The image loader is built on that same queue.
 * Analytics trackers are created on first request and cached, one per TrackerName, plus one
 * separate tracker for a null name.
 */
package com.fenririx.appservercall;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Typeface;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.appsflyer.AppsFlyerLib;
import com.crashlytics.android.Crashlytics;
import com.facebook.stetho.Stetho;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.telvevel.mevo.R;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.LruBitmapCache;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

public class AppController extends com.syrofen.megoauth.AppController {

	/**
	 * A singleton instance of the application class for easy access in other
	 * places
	 */
	private static AppController mInstance;

	private static final String PREFERENCE_NAME = "MoEngage";

	/**
	 * Log or request TAG
	 */
	public static final String TAG = "AppController";

	/**
	 * Global request queue for Volley
	 */
	private RequestQueue mRequestQueue;

	public static final String WATER_REMINDER_ALERT_KEY = "User_Type";
	// Fonts
	static Typeface monoMed_font, monoBold, monoReg_font, monoLight_font;

	// image loading class
	private ImageLoader mImageLoader;

	public static boolean isProgress = false;

	/**
	 * Filled by getTracker, one entry per TrackerName; a null key is never stored, because a null
	 * name returns from the googleTracker branch first.
	 */
	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
	Tracker googleTracker;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Makes classes in secondary dex files loadable before any other startup code runs;
		// onCreate installs again with the application context.
		MultiDex.install(this);
	}

	public static enum TrackerName {
		SCREEN_TRACKER,

		SESSION_TRACKER,
	}

	/**
	 * Synchronized so concurrent callers asking for the same name share one cached tracker. Any
	 * exception is logged, and the method falls through to the map lookup, which returns null for
	 * a name not yet cached, including null itself.
	 */
	synchronized public Tracker getTracker(TrackerName trackerId) {
		try {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);

			// no tracker name: use the shared tracker built from the GOOGLE_ID string
			if (trackerId == null) {
				if (googleTracker != null) {
					return googleTracker;
				} else {
					googleTracker = analytics
							.newTracker(getResources().getString(
									R.string.GOOGLE_ID));
					googleTracker.enableAutoActivityTracking(true);
					googleTracker.enableExceptionReporting(true);
					// The timeout is in seconds: 300 starts a new session after five minutes of
					// inactivity.
					googleTracker.setSessionTimeout(300);
					googleTracker.setLanguage(Locale.getDefault()
							.getDisplayLanguage());// language
					googleTracker.setLocation(Locale.getDefault()
							.getCountry());
					googleTracker.setUseSecure(false);// ssl
														// Disabled
					return googleTracker;
				}
			}

			if (!mTrackers.containsKey(trackerId)) {
				Tracker t = null;

				// Every other name, which is only SESSION_TRACKER, uses the session tracker
				// config.
				if (trackerId == TrackerName.SCREEN_TRACKER) {

					t = analytics.newTracker(R.xml.screen_tracker);
				} else {

					t = analytics.newTracker(R.xml.session_tracker);
				}

				mTrackers.put(trackerId, t);

			}
		} catch (Exception e) {
			MyLogger.println("Exception at getTracker = " + e.getMessage());
		}

		return mTrackers.get(trackerId);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Crash reporting starts first, so failures in the rest of onCreate are reported.
		Fabric.with(this,new Crashlytics());
		MultiDex.install(getApplicationContext());
		// getInstance returns null until this assignment runs.
		mInstance = this;
		// The static typeface getters return null until this has run.
		createFont();

		AppsFlyerLib.getInstance().startTracking(this, getResources().getString(R.string.appsflyer_devkey));

		AppsFlyerLib.getInstance().enableUninstallTracking(getResources().getString(R.string.senderID));

		Stetho.initializeWithDefaults(this);

	}

	public static synchronized AppController getInstance() {
		return mInstance;
	}

	@Override
	public RequestQueue getRequestQueue() {
		// Built once from the application context and reused by every later request and by the
		// image loader.
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(getApplicationContext());
		}

		return mRequestQueue;
	}

	@Override
	public ImageLoader getImageLoader() {
		// Called only to ensure mRequestQueue exists, because the loader below reads the field
		// directly.
		getRequestQueue();
		if (mImageLoader == null) {
			mImageLoader = new ImageLoader(this.mRequestQueue,
					new LruBitmapCache());
		}
		return this.mImageLoader;
	}

	@Override
	public <T> void addToRequestQueue(Request<T> req, String tag) {
		// set the default tag if tag is empty
		req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);

		getRequestQueue().add(req);
	}

	// deletes everything in the app directory except "lib" if the database can be opened
	public void clearApplicationData()
	{
		final boolean isDbExists=checkDataBase("TelveVelDB");
		if (isDbExists)
		{

			File cache = getCacheDir();
			// The parent of the cache directory is the app's private data directory. Each
			// top-level entry there except lib is emptied.
			File appDir = new File(cache.getParent());

			if (appDir.exists()) {
				String[] children = appDir.list();
				for (String s : children) {
					if (!s.equals("lib")) {
						deleteFile(new File(appDir, s));
					}
				}

			}
		}

	}

	/**
	 * Opens the file at the app's database path read-only and closes it at once. A missing or
	 * unreadable file makes openDatabase throw, so the result is false.
	 */
	private boolean checkDataBase(String dbName)
	{
		SQLiteDatabase checkDB = null;
		try
		{
			checkDB = SQLiteDatabase.openDatabase(getDatabasePath(dbName).getPath(), null, SQLiteDatabase.OPEN_READONLY);
			checkDB.close();
		}
		catch(SQLiteException e)
		{
		}
		// checkDB stays null only when openDatabase threw.
		return checkDB!=null?true:false;
	}
	/**
	 * Deletes files directly. For a directory it deletes every descendant file but leaves the
	 * directory entries themselves in place. The result is false if any single delete failed.
	 */
	private static boolean deleteFile(File file) {
		boolean deletedAll = true;
		if (file != null) {
			if (file.isDirectory()) {
				String[] children = file.list();
				for (int i = 0; i < children.length; i++) {
					// The call comes before && deletedAll, so recursion still runs for every
					// remaining child after one failure.
					deletedAll = deleteFile(new File(file, children[i]))
							&& deletedAll;
				}
			} else {
				deletedAll = file.delete();
			}
		}

		return deletedAll;
	}



	@Override
	public <T> void addToRequestQueue(Request<T> req) {
		// Always uses the default TAG, so cancelPendingRequests(TAG) cancels these together with
		// requests sent with an empty tag.
		req.setTag(TAG);
		getRequestQueue().add(req);
	}

	@Override
	public void cancelPendingRequests(Object tag) {
		// Reads the field rather than calling getRequestQueue, so cancelling never creates a
		// queue.
		if (mRequestQueue != null) {
			mRequestQueue.cancelAll(tag);
		}
	}

	@Override
	public void createFont() {
		monoMed_font = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "FiraSans-Medium.ttf");
		monoBold = Typeface.createFromAsset(getApplicationContext().getAssets(),
				"FiraSans-SemiBold.ttf");
		monoReg_font = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "FiraSans-Regular.ttf");
		monoLight_font = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), "FiraSans-Light.ttf");
	}

	public static Typeface getMonoMediumTypeface() {
		return monoMed_font;
	}

	public static Typeface getMonoBoldTypeface() {
		return monoBold;
	}

	public static Typeface getMonoregularTypeface() {
		return monoReg_font;
	}

	public static Typeface getMonolightTypeface() {
		return monoLight_font;
	}


}
