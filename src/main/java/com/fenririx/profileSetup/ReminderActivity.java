/*
 * Shows a reminders settings screen where a SeekBar serves as an on/off master switch over eight
 * option icons, each showing a check or uncheck image. Every flag is read from and written to an
 * AppSharedData instance as soon as the user changes it, so save and back only close the screen.
 * onCreate finds the views and attaches listeners, then setSharedPreference copies the stored
 * flags into them. Releasing the switch past its midpoint turns all eight options on together, and
 * releasing it below can turn them all off. Tapping one option instead recomputes the switch from
 * whether any option is still set.
 */
package com.fenririx.profileSetup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.telvevel.mevo.R;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.server.utils.Utils;

public class ReminderActivity extends Activity implements
		SeekBar.OnSeekBarChangeListener {
	Button save;
	ImageView back, everyMeal, onceAday, challenges, tips, mealsPlan, exercise,
			water, pedometer;
	SeekBar switchMode;
	/**
	 * The per-option booleans are only scratch values in the click handler; the copy held by
	 * mSharedData is what the screen reads back.
	 */
	boolean isRemindMe = false, isMySwitch = false, isEveryMeal = false,
			isOnceAday = false, isChallenges = false, isTips = false,
			isMealPlans = false, isExercise = false, isWater = false,
			isPedometer = false;
	/**
	 * Last position reported by onProgressChanged, including values from programmatic setProgress
	 * calls; onStopTrackingTouch reads it to decide where to snap.
	 */
	private int progress = 0;
	AppSharedData mSharedData;

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reminder);
		Utils.setstatusBarColor(R.color.reminders_header_status, this);

		// Must be created before setSharedPreference reads from it and before any listener wired
		// in initView can fire.
		mSharedData = new AppSharedData(ReminderActivity.this);
		initView();
		// Runs after initView because it sets images on the views found there; its setProgress
		// calls also update the progress field through the listener already attached.
		setSharedPreference();
	}

	private void initView() {
		save = (Button) findViewById(R.id.btn_reminderSave);
		switchMode = (SeekBar) findViewById(R.id.btnSwitchMode);
		everyMeal = (ImageView) findViewById(R.id.imgEveryMeal);
		onceAday = (ImageView) findViewById(R.id.imgOnceAday);
		challenges = (ImageView) findViewById(R.id.imgChallenges);
		tips = (ImageView) findViewById(R.id.imgTips);
		mealsPlan = (ImageView) findViewById(R.id.imgMealsPlan);
		exercise = (ImageView) findViewById(R.id.imgExercise);
		water = (ImageView) findViewById(R.id.imgWater);
		pedometer = (ImageView) findViewById(R.id.imgPedometer);
		back = (ImageView) findViewById(R.id.iv_reminder_back);

		everyMeal.setOnClickListener(mClick);
		onceAday.setOnClickListener(mClick);
		challenges.setOnClickListener(mClick);
		tips.setOnClickListener(mClick);
		mealsPlan.setOnClickListener(mClick);
		exercise.setOnClickListener(mClick);
		water.setOnClickListener(mClick);
		pedometer.setOnClickListener(mClick);
		save.setOnClickListener(mClick);
		back.setOnClickListener(mClick);
		// The touch listener returns false, so the SeekBar still gets the event and its change
		// listener keeps working.
		switchMode.setOnTouchListener(mTouch);
		switchMode.setOnSeekBarChangeListener(this);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		this.progress = progress;

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Snaps to one end so the SeekBar acts as a two-state switch: a release at 50 or below
		// goes to 0 and off, and 51 or above goes to 100 and on.
		if (progress <= 50) {
			switchMode.setProgress(0);
			mSharedData.setRemindMe(false);
			// Clears every option only when fromTop is set; otherwise the master flag goes off
			// while each option keeps its stored value.
			if (fromTop) {
				unselectAll();
			}

		} else {
			switchMode.setProgress(100);
			mSharedData.setRemindMe(true);
			selectAll();

		}
		// Reset to true after each release, so a false left by oneSelected affects at most one
		// release.
		fromTop = true;
	}

	/**
	 * Checks all eight icons and stores true for the master flag and every option; does nothing
	 * when fromTop is false.
	 */
	private void selectAll() {
		if (!fromTop) {
			return;
		}
		setSelectedBg(everyMeal);
		setSelectedBg(onceAday);
		setSelectedBg(challenges);
		setSelectedBg(tips);
		setSelectedBg(mealsPlan);
		setSelectedBg(exercise);
		setSelectedBg(water);
		setSelectedBg(pedometer);

		mSharedData.setRemindMe(true);
		mSharedData.setEveryMeal(true);
		mSharedData.setOnceAday(true);
		mSharedData.setChallenges(true);
		mSharedData.setTips(true);
		mSharedData.setMealPlans(true);
		mSharedData.setExercise(true);
		mSharedData.setWater(true);
		mSharedData.setPedometer(true);
	}

	/**
	 * Same as selectAll but with no fromTop guard, so the caller decides whether it runs.
	 */
	private void unselectAll() {
		setUnselectedBg(everyMeal);
		setUnselectedBg(onceAday);
		setUnselectedBg(challenges);
		setUnselectedBg(tips);
		setUnselectedBg(mealsPlan);
		setUnselectedBg(exercise);
		setUnselectedBg(water);
		setUnselectedBg(pedometer);

		mSharedData.setRemindMe(false);
		mSharedData.setEveryMeal(false);
		mSharedData.setOnceAday(false);
		mSharedData.setChallenges(false);
		mSharedData.setTips(false);
		mSharedData.setMealPlans(false);
		mSharedData.setExercise(false);
		mSharedData.setWater(false);
		mSharedData.setPedometer(false);
	}

	private void setUnselectedBg(ImageView image) {
		image.setImageResource(R.drawable.uncheck);
	}

	private void setSelectedBg(ImageView image) {
		image.setImageResource(R.drawable.check);
	}

	/**
	 * Copies stored flags into the UI and writes nothing back: the switch goes to 100 or 0 from
	 * the master flag, and each icon goes to check or uncheck from its own flag.
	 */
	private void setSharedPreference() {

		if (mSharedData.isRemindMe()) {
			switchMode.setProgress(100);
		} else {
			switchMode.setProgress(0);
		}
		if (mSharedData.isEveryMeal()) {
			everyMeal.setImageResource(R.drawable.check);
		} else {
			everyMeal.setImageResource(R.drawable.uncheck);
		}
		if (mSharedData.isOnceAday()) {
			onceAday.setImageResource(R.drawable.check);
		} else {
			onceAday.setImageResource(R.drawable.uncheck);
		}
		if (mSharedData.isChallenges()) {
			challenges.setImageResource(R.drawable.check);
		} else {
			challenges.setImageResource(R.drawable.uncheck);
		}
		if (mSharedData.isTips()) {
			tips.setImageResource(R.drawable.check);
		} else {
			tips.setImageResource(R.drawable.uncheck);
		}
		if (mSharedData.isMealPlans()) {
			mealsPlan.setImageResource(R.drawable.check);
		} else {
			mealsPlan.setImageResource(R.drawable.uncheck);
		}
		if (mSharedData.isExercise()) {
			exercise.setImageResource(R.drawable.check);
		} else {
			exercise.setImageResource(R.drawable.uncheck);
		}
		if (mSharedData.isWater()) {
			water.setImageResource(R.drawable.check);
		} else {
			water.setImageResource(R.drawable.uncheck);
		}
		if (mSharedData.isPedometer()) {
			pedometer.setImageResource(R.drawable.check);
		} else {
			pedometer.setImageResource(R.drawable.uncheck);
		}

	}

	/**
	 * Fires at the start of any touch on the switch, before onStopTrackingTouch, so the coming
	 * release is treated as the user's own change.
	 */
	View.OnTouchListener mTouch = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			fromTop = true;

			return false;
		}
	};

	/**
	 * Derives the master switch from the options. Example: with all options off, tapping water
	 * stores true, isAnyOptionSelected returns true, the switch moves to 100 and the master flag
	 * is stored true. Tapping water again stores false, nothing is set, so the switch drops to 0
	 * and the master flag is stored false. The first setProgress(100) is overwritten by whichever
	 * branch runs.
	 */
	private void oneSelected() {
		switchMode.setProgress(100);
		if (isAnyOptionSelected()) {
			fromTop = false;
			switchMode.setProgress(100);
			mSharedData.setRemindMe(true);
		} else {
			fromTop = true;
			switchMode.setProgress(0);
			mSharedData.setRemindMe(false);
		}
	}

	private void oneUnselected() {
		switchMode.setProgress(0);
	}

	// true when the switch itself was touched, false after a single option changed it
	boolean fromTop = true;

	View.OnClickListener mClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Every option branch follows the same order: read the stored flag, invert it, store
			// it, then call oneSelected, and finally swap the icon. The store must come before
			// oneSelected so isAnyOptionSelected sees the new value.
			if (v.getId() == everyMeal.getId()) {
				isEveryMeal = mSharedData.isEveryMeal();
				isEveryMeal = !isEveryMeal;
				mSharedData.setEveryMeal(isEveryMeal);
				oneSelected();
				if (isEveryMeal) {
					everyMeal.setImageResource(R.drawable.check);
				} else {
					everyMeal.setImageResource(R.drawable.uncheck);

				}
				mSharedData.setEveryMeal(isEveryMeal);

			} else if (v.getId() == onceAday.getId()) {
				isOnceAday = mSharedData.isOnceAday();
				isOnceAday = !isOnceAday;
				mSharedData.setOnceAday(isOnceAday);
				oneSelected();
				if (isOnceAday) {
					onceAday.setImageResource(R.drawable.check);
				} else {
					onceAday.setImageResource(R.drawable.uncheck);
				}
				mSharedData.setOnceAday(isOnceAday);

			} else if (v.getId() == challenges.getId()) {
				isChallenges = mSharedData.isChallenges();
				isChallenges = !isChallenges;
				mSharedData.setChallenges(isChallenges);
				oneSelected();
				if (isChallenges) {
					challenges.setImageResource(R.drawable.check);
				} else {
					challenges.setImageResource(R.drawable.uncheck);
				}
				mSharedData.setChallenges(isChallenges);

			} else if (v.getId() == tips.getId()) {
				isTips = mSharedData.isTips();
				isTips = !isTips;
				mSharedData.setTips(isTips);
				oneSelected();
				if (isTips) {
					tips.setImageResource(R.drawable.check);
				} else {
					tips.setImageResource(R.drawable.uncheck);
				}
				mSharedData.setTips(isTips);

			} else if (v.getId() == mealsPlan.getId()) {
				isMealPlans = mSharedData.isMealPlans();
				isMealPlans = !isMealPlans;
				mSharedData.setMealPlans(isMealPlans);
				oneSelected();
				if (isMealPlans) {
					mealsPlan.setImageResource(R.drawable.check);
				} else {
					mealsPlan.setImageResource(R.drawable.uncheck);
				}
				mSharedData.setMealPlans(isMealPlans);

			} else if (v.getId() == exercise.getId()) {
				isExercise = mSharedData.isExercise();
				isExercise = !isExercise;
				mSharedData.setExercise(isExercise);
				oneSelected();
				if (isExercise) {
					exercise.setImageResource(R.drawable.check);
				} else {
					exercise.setImageResource(R.drawable.uncheck);
				}
				mSharedData.setExercise(isExercise);

			} else if (v.getId() == water.getId()) {
				isWater = mSharedData.isWater();
				isWater = !isWater;
				mSharedData.setWater(isWater);
				oneSelected();
				if (isWater) {
					water.setImageResource(R.drawable.check);
				} else {
					water.setImageResource(R.drawable.uncheck);
				}
				mSharedData.setWater(isWater);

			} else if (v.getId() == pedometer.getId()) {
				isPedometer = mSharedData.isPedometer();
				isPedometer = !isPedometer;
				mSharedData.setPedometer(isPedometer);
				oneSelected();
				if (isPedometer) {
					pedometer.setImageResource(R.drawable.check);
				} else {
					pedometer.setImageResource(R.drawable.uncheck);
				}
				mSharedData.setPedometer(isPedometer);

			} else if (v.getId() == save.getId()) {
				finish();
			} else if (v.getId() == back.getId()) {
				finish();
			}

		}
	};

	/**
	 * Reads the eight option flags in the order everyMeal, onceAday, challenges, tips, mealsPlan,
	 * exercise, water, pedometer, and returns true at the first one set. It returns false only
	 * when all eight are false, and it never reads the master flag.
	 */
	private boolean isAnyOptionSelected() {
		for (int i = 1; i <= 8; i++) {
			boolean b = false;
			switch (i) {
			case 1:
				b = mSharedData.isEveryMeal();
				break;
			case 2:
				b = mSharedData.isOnceAday();
				break;
			case 3:
				b = mSharedData.isChallenges();
				break;
			case 4:
				b = mSharedData.isTips();
				break;
			case 5:
				b = mSharedData.isMealPlans();
				break;
			case 6:
				b = mSharedData.isExercise();
				break;
			case 7:
				b = mSharedData.isWater();
				break;
			case 8:
				b = mSharedData.isPedometer();
				break;

			default:
				break;
			}
			if (b) {
				return true;
			}

		}

		return false;
	}

}
