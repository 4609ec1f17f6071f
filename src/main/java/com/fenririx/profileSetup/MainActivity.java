/*
 * Shows a loading screen while the app starts up, then hands off to LoadingScreen. onCreate first
 * wipes data left behind by an older install, but only if a marker database file is present. It
 * then calls ChocoList.chocoInit() and builds the two shared-data helpers. Finally it schedules a
 * Timer task that starts LoadingScreen after about 100 ms and closes this activity. The
 * shouldCallMain flag and the timer field are shared between onCreate and that task, which runs on
 * the Timer's own thread.
 */
package com.fenririx.profileSetup;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;

import com.telvevel.mevo.R;
import com.fenririx.app.analytics.ChocoList;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appdb.SettingSharedData;
import com.fenririx.apputil.MyLogger;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <font color = GREEN>This Class is responsible for initializing the application</font>
 */
public class MainActivity extends Activity
{
	/**
	 * Gates the timer task. It is set to true just before the timer is scheduled, so the first run
	 * of the task always goes ahead.
	 */
	boolean shouldCallMain = false;
	SettingSharedData sharedData;
	Timer timer;
	AppSharedData appSharedData;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.loading_screen);
		// Runs before any other setup in this method, so the wipe is finished before the helpers
		// below are created.
		checkForOldUser();   // clears data left over from an older install
		ChocoList.chocoInit();
		sharedData = new SettingSharedData(getApplicationContext());
		appSharedData = new AppSharedData(getApplicationContext());
		shouldCallMain = true;
		timer = new Timer();
		try {
			// The first run comes after 100 ms. The 1000 ms period would only matter if a run did
			// not cancel the timer, and the task cancels and nulls the timer right after its first
			// hand-off.
			timer.scheduleAtFixedRate(new TimerTask() {

				@Override
				public void run() {
					if(shouldCallMain)
					{
						performTaskForMain();
						if(timer != null) {
							timer.cancel();
							timer = null;
						}
					}
				}
			}, 100, 1000);
		}catch (Exception e)
		{
			// Catches only errors raised while scheduling; anything thrown inside run() happens
			// later, on the timer thread.
			MyLogger.println("Exception here at===="+"1"+"1"+"1"+e.getMessage());
		}
	}
	/**
	 * Opens the handler activity with the text in the "message" extra. The text "register", in any
	 * letter case, is only logged.
	 */
	private void showMessage(String message)
	{
		MyLogger.println("<<<< pushwoosh show message show message : " + message);
		if (!message.equalsIgnoreCase("register")) {
			Intent pushIntent = new Intent(this, PushwooshHandler.class);
			pushIntent.putExtra("message", message);
			startActivity(pushIntent);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}
	@Override
	protected void onPause()
	{
		super.onPause();
	}
	private void performTaskForMain()
	{
		MyLogger.println("MainActivity<<<<<<1<<" + appSharedData.isStartAppLaunchEnabled());
		// Finishing after the hand-off keeps this splash screen out of the back stack.
		startActivity(new Intent(MainActivity.this, LoadingScreen.class));
		this.finish();
	}

	private void checkForOldUser()
	{
		// The TelveVelDB file marks an older install. It is deleted further down, so this wipe
		// happens only once per leftover install.
		boolean checkdb = checkDataBase("TelveVelDB");
		MyLogger.println("checkdb>>>>>" + checkdb);
		// The wipe clears two named preference files and the default preferences, and deletes six
		// database files by name. commit() writes synchronously, so each clear is on disk before
		// the next step runs.
		if(checkdb )
		{
			System.out.println("Db exits here == ");
			SharedPreferences sp = this.getSharedPreferences("prefrence", MODE_PRIVATE);
			sp.edit().clear().commit();
			SharedPreferences sp1 = this.getSharedPreferences("MegoUserReg", MODE_PRIVATE);
			sp1.edit().clear().commit();

			File MewardActionDB    = getDatabasePath   ("MewardActionDB");
			if (MewardActionDB.exists()) {
				boolean fileDeleted = MewardActionDB.delete();
				System.out.println("DB deleted 11== "+fileDeleted);
			}

			File megouserDB    = getDatabasePath   ("megouser.db");
			if (megouserDB.exists()) {
				boolean fileDeleted = megouserDB.delete();
				System.out.println("DB deleted 22== "+fileDeleted);
			}

			File syrofenDB    = getDatabasePath   ("syrofen.db");
			if (syrofenDB.exists()) {
				boolean fileDeleted = syrofenDB.delete();
				System.out.println("DB deleted 33== "+fileDeleted);
			}

			File meshopDB    = getDatabasePath   ("meshop");
			if (meshopDB.exists()) {
				boolean fileDeleted = meshopDB.delete();
				System.out.println("DB deleted 44== "+fileDeleted);
			}

			File TelveVelDB    = getDatabasePath   ("TelveVelDB");
			if (TelveVelDB.exists()) {
				// The result is only logged. If this delete fails, the marker stays, and the whole
				// wipe repeats on the next launch.
				boolean fileDeleted = TelveVelDB.delete();
				System.out.println("DB deleted 55== "+fileDeleted);
			}

			File MevoCaloire    = getDatabasePath   ("MevoCaloire");
			if (MevoCaloire.exists()) {
				boolean fileDeleted = MevoCaloire.delete();
				System.out.println("DB deleted 66== "+fileDeleted);
			}

			PreferenceManager.getDefaultSharedPreferences(this).edit().clear().commit();

		}
	}
	/**
	 * Deletes depth-first, because File.delete removes only empty directories. For a directory
	 * holding a and b, it deletes a, then b, then the directory itself. It stops at the first
	 * failure and returns false, leaving the remaining entries in place.
	 */
	public static boolean deleteDir(File dir) {
		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return dir.delete();
	}


	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	/**
	 * Only checks that a file of this name exists at the app's database path; the file is never
	 * opened.
	 */
	private boolean checkDataBase(String DB_TABLE) {

		return getDatabasePath(DB_TABLE).exists();
	}
}
