/*
 * Shows the user's estimated daily calorie target, animates three progress wheels for a fixed
 * carbs, protein and fat split of it, and registers the profile with the server when the start
 * button is tapped. onCreate computes the target through getTotalCaloriesRequired and getBMR,
 * which read the shared UserDetailEntity, saves it in AppSharedData and shows it. Three worker
 * threads, one per wheel, then parse the displayed string. The server reply arrives through the
 * IResponseUpdater callbacks, and a success reply opens the dashboard and marks the user logged
 * in.
 */
package com.fenririx.profileSetup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.telvevel.mevo.R;
import com.telvevel.mevo.dao.UserDaoImpl;
import com.telvevel.mevo.model.UserDetailEntity;
import com.fenririx.appdashboard.DashBoardDemo;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.appcustomui.ProgressWheel;
import com.fenririx.server.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class CaloriesRequired extends Activity implements IResponseUpdater {
	TextView calorieRequired;
	ProgressWheel carbsWheel, proteinWheel, fatsWheel;
	Button startNow;
	UserDaoImpl userDB;
	/**
	 * Static so the static calorie methods can read it; onCreate assigns it, and
	 * getTotalCaloriesRequired loads it if it is still null.
	 */
	static UserDetailEntity user;
	/**
	 * The three shares add up to 100 percent of the calorie total.
	 */
	private final int CARBS_PERCENT = 35, PROTEIN_PERCENT = 35,
			FAT_PERCENT = 30;
	/**
	 * Holds the total exactly as shown on screen, so the wheel threads parse the same number the
	 * user sees.
	 */
	String cal = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calories_required);
		Utils.setstatusBarColor(
				R.color.calories_required_header_status,
				CaloriesRequired.this);
		userDB = new UserDaoImpl(CaloriesRequired.this);
		user = UserDetailEntity.getInstance(CaloriesRequired.this);

		calorieRequired = (TextView) findViewById(R.id.tv_calRequired);
		carbsWheel = (ProgressWheel) findViewById(R.id.carbsWheel);
		proteinWheel = (ProgressWheel) findViewById(R.id.proteinWheel);
		fatsWheel = (ProgressWheel) findViewById(R.id.fatsWheel);
		startNow = (Button) findViewById(R.id.btn_startnow);
		startNow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				userRegister(UserDetailEntity
						.getInstance(CaloriesRequired.this));
			}

		});
		// Stays 0 if the calculation throws, for instance when a unit string is null; 0 is then
		// stored, shown and fed to the wheels.
		int caloriesRequired = 0;
		try {
			caloriesRequired = getTotalCaloriesRequired(CaloriesRequired.this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		new AppSharedData(CaloriesRequired.this)
				.setTotalCalories(caloriesRequired);
		calorieRequired.setText(caloriesRequired + "");
		cal = calorieRequired.getText().toString();

		// Each wheel animates on its own thread because the update methods sleep between steps;
		// cal must already be set when these start.
		try {
			new Thread(new Runnable() {

				@Override
				public void run() {
					updateProgressWheelCarbs(carbsWheel);

				}
			}).start();
			new Thread(new Runnable() {

				@Override
				public void run() {
					updateProgressWheelProtein(proteinWheel);

				}
			}).start();
			new Thread(new Runnable() {

				@Override
				public void run() {
					updateProgressWheelFats(fatsWheel);

				}
			}).start();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Scales the BMR by 1.55 and truncates, then subtracts a fixed amount chosen by weight unit:
	 * 249 for pounds (0.2267960011959076 × 1102, truncated) and 551 otherwise. For a BMR of 1689
	 * in pounds: 1689 × 1.55 = 2617.95 → 2617, minus 249 gives 2368. A null weight unit makes
	 * getBMR throw a NullPointerException.
	 */
	public static int getTotalCaloriesRequired(Context context) throws Exception {
		if (user == null) {
			user = UserDetailEntity.getInstance(context);
		}
		double cal = 0;
		cal = getBMR() * 1.55;

		double weightOfGain = (UserDetailEntity
				.getInstance(context).getWeightunit()
				.equalsIgnoreCase(AppConstants.poundUnit) ? 0.2267960011959076
				: 0.5) * 1102;

		return (int) cal - (int) weightOfGain;
	}

	/**
	 * The coefficients expect pounds and inches, so kilograms are multiplied by 2.2 and centimetres
	 * by 0.3937. Gender must equal "Male" exactly, case included. Any other value, including unset,
	 * uses the second formula. For example, a male with 150 lb, 70 in and age 30 gives 66 + 937.5 +
	 * 889 − 202.8 = 1689.
	 */
	private static int getBMR() {
		MyLogger.println("Value of calorie required are==="
				+ user.getWeightunit() + "==" + user.getHeightunit() + "==="
				+ user.getHeightunit() + "==" + user.getGender() + "==="
				+ user.getHeight() + "===" + UserDetailEntity.getWeight());
		double cal = 0;
		float currentweight = UserDetailEntity.getWeight();
		if (user.getWeightunit().equalsIgnoreCase(AppConstants.kgUnit)) {
			currentweight *= 2.2f;
		}
		float currentHeight = user.getHeight();
		if (user.getHeightunit().equalsIgnoreCase(AppConstants.CmsUnit)) {
			currentHeight = (float) (0.393700787 * currentHeight);
		}
		if ("Male".equals(user.getGender())) {
			cal = (int) (66 + ((6.25 * currentweight)) + (12.7 * currentHeight) - (6.76 * user
					.getAge()));
		} else {
			// Example: a female with 150 lb, 65 in and age 30 gives 655 + 652.5 + 305.5 − 140.4 =
			// 1472.6, truncated to 1472.
			cal = (int) (655 + ((4.35 * currentweight)) + (4.7 * currentHeight) - (4.68 * user
					.getAge()));
		}
		return (int) cal;
	}

	/**
	 * Posts the string form of the shared UserDetailEntity to the registration endpoint under the
	 * tag "ProfileSetup"; the reply comes back to onServerResponseSuccess or
	 * onServerResponseError.
	 */
	public void userRegister(UserDetailEntity user) {
		new VolleyClient(CaloriesRequired.this, CaloriesRequired.this)
				.makeRequest("http://api.example/api/v3.0/registration",
						UserDetailEntity.getInstance(CaloriesRequired.this)
								.toString(), "ProfileSetup", true,
						VolleyClient.PromptTypes.OnlyCircle, AppConstants.LABEL_NONE);
	}

	@Override
	public void onServerResponseError(String tag, String response) {
		Toast.makeText(CaloriesRequired.this, "Error. Try Again!", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onServerResponseSuccess(String tag, String response) {
		MyLogger.println("Server Response from registration is ===" + response);
		// Success is detected by a substring match on the raw text, before any JSON parsing.
		if (response.contains("Registration Success")) {

			// A missing imgUrl or malformed JSON is only logged; the user is still saved and sent
			// to the dashboard.
			try {
				JSONObject details = new JSONObject(response);
				String imgUrl = details.getString("imgUrl");

				UserDetailEntity.getInstance(CaloriesRequired.this)
						.setPic_path(imgUrl, "caloriesrequired");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			MyLogger.println("Detail Inserted first Time==="
					+ userDB.updateUserDetail(UserDetailEntity
							.getInstance(CaloriesRequired.this)));
			MyLogger.println("User Insertd is=="
					+ UserDetailEntity.getInstance(CaloriesRequired.this)
							.toString());
			// The logged-in flag is set after the dashboard is started, and finish removes this
			// screen so back does not return to it.
			Intent login = new Intent(CaloriesRequired.this, DashBoardDemo.class);
			startActivity(login);
			new AppSharedData(CaloriesRequired.this).setLoggedIn(true);
			finish();
		}
		MyLogger.println("Respose is 111>>>" + response + "===" + tag);
	}

	/**
	 * Static, so the last press time outlives this instance; it starts at 0, so the first press
	 * always shows the prompt.
	 */
	private static long back_pressed;

	@Override
	public final void onBackPressed() {
		// Two presses within 2000 ms close the screen; every press, including the closing one,
		// resets the timestamp.
		if (back_pressed + 2000 > System.currentTimeMillis())
			finish();
		else
			Toast.makeText(CaloriesRequired.this, "Press once again to exit.",
					Toast.LENGTH_SHORT).show();
		back_pressed = System.currentTimeMillis();
	}

	/**
	 * Runs on a worker thread. perc / current reduces to the percent constant, so the sweep is
	 * about 3.6 × 35 = 126 steps of 3 ms whatever the total. A total of 0 makes degve NaN, so both
	 * loops are skipped and the label shows 0.
	 */
	private void updateProgressWheelCarbs(ProgressWheel progressWheel) {
		float current = Float.parseFloat(cal);
		float perc = current * CARBS_PERCENT;
		float degve = ((float) 360 / 100) * (perc / current);
		MyLogger.println("Progress Wheel Values are == 0===" + degve);
		if (degve < 0) {
			for (int j = 0; j > degve; j--) {
				progressWheel.decrementProgress();

				try {
					Thread.sleep(3);
				} catch (InterruptedException ie) {
					ie.printStackTrace();
				}
			}
		} else {
			for (int j = 0; j < degve; j++) {
				progressWheel.incrementProgress();

				try {
					Thread.sleep(3);
				} catch (InterruptedException ie) {
					ie.printStackTrace();
				}
			}
		}
		// The cast applies to perc before the integer division, giving 35 percent of the total,
		// truncated: 2368 × 35 = 82880 → 828.
		final int finalcarbs = (int) perc / 100;
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				carbsWheel.setText(finalcarbs + "");

			}
		});

	}

	/**
	 * Same steps as the carbs wheel at 35 percent, so also about 126 steps; a total of 2368 yields
	 * a label of 828.
	 */
	private void updateProgressWheelProtein(ProgressWheel progressWheel) {
		float current = Float.parseFloat(cal);
		float perc = current * PROTEIN_PERCENT;
		float degve = ((float) 360 / 100) * (perc / current);
		MyLogger.println("Progress Wheel Values are == 0===" + degve);
		if (degve < 0) {
			for (int j = 0; j > degve; j--) {
				progressWheel.decrementProgress();

				try {
					Thread.sleep(3);
				} catch (InterruptedException ie) {
					ie.printStackTrace();
				}
			}
		} else {
			for (int j = 0; j < degve; j++) {
				progressWheel.incrementProgress();

				try {
					Thread.sleep(3);
				} catch (InterruptedException ie) {
					ie.printStackTrace();
				}
			}
		}
		final int finalproteins = (int) perc / 100;
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				proteinWheel.setText(finalproteins + "");

			}
		});
	}

	/**
	 * Same steps at 30 percent: about 108 steps, and 2368 × 30 = 71040 gives a label of 710.
	 */
	private void updateProgressWheelFats(ProgressWheel progressWheel) {
		float current = Float.parseFloat(cal);
		float perc = current * FAT_PERCENT;
		float degve = ((float) 360 / 100) * (perc / current);
		MyLogger.println("Progress Wheel Values are == 0===" + degve);
		if (degve < 0) {
			for (int j = 0; j > degve; j--) {
				progressWheel.decrementProgress();

				try {
					Thread.sleep(3);
				} catch (InterruptedException ie) {
					ie.printStackTrace();
				}
			}
		} else {
			for (int j = 0; j < degve; j++) {
				progressWheel.incrementProgress();

				try {
					Thread.sleep(3);
				} catch (InterruptedException ie) {
					ie.printStackTrace();
				}
			}
		}
		final int finalfats = (int) perc / 100;
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				fatsWheel.setText(finalfats + "");

			}
		});
	}

}
