/*
 * Shows the user's stored profile on one screen and lets each field be edited through a separate
 * prompt activity. Most values come from the UserDetailEntity singleton. initView binds the views
 * and registers the remote-profile callback. initialData then fills the labels. Each prompt's
 * result is copied back into the labels and usually into the entity in onActivityResult, often by
 * reading public static fields of the prompt class. Pressing done saves the entity to the local
 * database and sends it to the remote profile service. That service's callback, on a successful
 * profile update, opens the dashboard and finishes the host activity.
 */
package com.telvevel.mevo.editProfile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrofen.activities.MeUserSDKMevo;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.megouser.MegoUserException;
import com.telvevel.mevo.R;
import com.telvevel.mevo.community.BaseFragment;
import com.telvevel.mevo.dao.UserDaoImpl;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.recipies.ImageLoader;
import com.telvevel.mevo.weighttrackerNew.WeightDiaryPrompt;
import com.telvevel.mevo.weighttrackerNew.WeightDiaryPromptlbs;
import com.telvevel.mevo.weighttrackerNew.WeightGoalPrompt;
import com.fenririx.appdashboard.DashBoardDemo;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.profileSetup.CalorieCalculator;
import com.fenririx.profileSetup.MevoMegoUserSync;
import com.fenririx.server.utils.ImageCropper;
import com.fenririx.server.utils.Utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Fragment hosting the profile editor. The view fields are assigned in initView, so every other
 * method assumes onCreateView has already run.
 */
public class EditProfileMain extends BaseFragment {
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult. Each prompt
	 * needs a distinct value so its result lands in the right branch.
	 */
	final public int GENDER = 1;
	final public int WEIGHT_PER_WEEK = 2;
	final public int HEIGHT = 4;
	final public int HEIGHTCMS = 6;
	final public int PIC = 300;
	final public int ACTIVITY_LEVEL = 5;
	RelativeLayout weightlayout;
	RelativeLayout layout_gender;
	RelativeLayout layout_height;
	RelativeLayout layout_goal;
	RelativeLayout layout_weight;
	RelativeLayout activity_level_layout;
	ImageView profilePic;
	UserDaoImpl userDB;
	private MeUserSDKMevo meUserSDKMevo;
	private Context mContext;
	/**
	 * These are static, so they always point at the views of the most recently created instance of
	 * this fragment.
	 */
	public static TextView username, caloriePerDay, dob, tv_height,
			tv_heightunit, tv_weightunit, tv_weight, weightPerWeek, gender,
			activityLevel, tv_goalValue;
	/**
	 * currentWeight holds the last weight read from a weight prompt. heightCm holds the centimetre
	 * height parsed in updateDatabase.
	 */
	float heightCm, lbs, currentWeight = 0;
	/**
	 * kgs and kgs1 hold the kilogram weight before and after rounding. cms1 holds the rounded
	 * centimetre height. All are set in initialData.
	 */
	double kgs, kgs1, cms, cms1;
	ImageView back, done;
	String value;
	final public int Weight = 7;
	final public int Weightlbs = 8;
	final public int Goal = 9;

	AppSharedData sharedData;
	CalorieCalculator calorieCalc;
	ImageLoader imageLoader;
	private SimpleDateFormat mFormatter = new SimpleDateFormat("dd MMMM yyyy");

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View myView = inflater.inflate(R.layout.edit_profile_main, container,
				false);
		mContext = getActivity();
		// initView must run before initialData and calculateDailyCalorie's result use, because it
		// assigns every view and helper that the later steps write to.
		initView(myView);
		calculateDailyCalorie();
		// Any exception while filling the labels is only printed, so the screen may show partly
		// filled values rather than failing to open.
		try {
			initialData();

		} catch (Exception e) {

			e.printStackTrace();
		}

		MyLogger.println("User Insertd is=="
				+ UserDetailEntity.getInstance(getActivity()).toString());
		return myView;
	}

	private void initView(View v) {
		userDB = new UserDaoImpl(getActivity());

		imageLoader = new ImageLoader(getActivity());

		sharedData = new AppSharedData(getActivity());
		back = (ImageView) v.findViewById(R.id.iv_back);
		done = (ImageView) v.findViewById(R.id.iv_done);
		profilePic = (ImageView) v.findViewById(R.id.iv_profilePic);

		tv_height = (TextView) v.findViewById(R.id.tv_heightValue);
		tv_weightunit = (TextView) v.findViewById(R.id.tv_weightunit);
		tv_heightunit = (TextView) v.findViewById(R.id.tv_heightunit);
		tv_weight = (TextView) v.findViewById(R.id.tv_weightValue);
		tv_goalValue = (TextView) v.findViewById(R.id.tv_goalValue);
		weightlayout = (RelativeLayout) v.findViewById(R.id.weightlayout);
		layout_goal = (RelativeLayout) v.findViewById(R.id.layout_goal);
		layout_gender = (RelativeLayout) v.findViewById(R.id.layout_gender);

		layout_height = (RelativeLayout) v.findViewById(R.id.layout_height);
		layout_weight = (RelativeLayout) v.findViewById(R.id.layout_weight);
		activity_level_layout = (RelativeLayout) v
				.findViewById(R.id.activity_level_layout);

		dob = (TextView) v.findViewById(R.id.tv_DOBValue);
		gender = (TextView) v.findViewById(R.id.tv_genderValue);
		activityLevel = (TextView) v.findViewById(R.id.tv_activityLevelValue);
		weightPerWeek = (TextView) v.findViewById(R.id.tv_weightweekValue);
		username = (TextView) v.findViewById(R.id.tv_username);
		caloriePerDay = (TextView) v.findViewById(R.id.tv_calorieDayValue);
		// Calculator bound to the entity at view creation. calculateCalories uses it, while
		// initialData and onResume build their own instance.
		calorieCalc = new CalorieCalculator(UserDetailEntity.getInstance(getActivity()));

		// isWeightGainCase returns -1 for every goal except "loss". So for maintain, build or any
		// other goal, the label first becomes "Gain" and the weight-per-week and activity-level
		// rows are hidden.
		if (isWeightGainCase() <= 0) {
			MyLogger.println(" <<==>> " + isWeightGainCase() + " <<==>> "
					+ UserDetailEntity.getInstance(getActivity()).getGoalType());
			tv_goalValue.setText("Gain");
			weightlayout.setVisibility(View.GONE);
			activity_level_layout.setVisibility(View.GONE);
		}
		// Overwrites the provisional "Gain" label with the stored goal key mapped to its display
		// text. Only an unrecognised goal key keeps "Gain".
		if (UserDetailEntity.getInstance(getActivity()).getGoalType()
				.equalsIgnoreCase("loss")) {

			tv_goalValue.setText("Lose");
		}

		else if (UserDetailEntity.getInstance(getActivity()).getGoalType()
				.equalsIgnoreCase("maintain")) {
			tv_goalValue.setText("Maintain");
		} else if (UserDetailEntity.getInstance(getActivity()).getGoalType()
				.equalsIgnoreCase("build")) {
			tv_goalValue.setText("Muscle Building");
		}

		// The handler passed here receives the result of updateProfileDetails, which
		// updateDatabase sends when done is pressed.
		meUserSDKMevo = MeUserSDKMevo.getInstance(getActivity(),
				new MeUserSDKMevo.IResponseHandler() {
					@Override
					public void onResponse(MeUserSDKMevo.MegoUserType megoUserType,
							MegoUserException exception,
							ProfileDetailsResponse profileDetailsResponse) {
						MyLogger.println("profileDetailsResponse ==== null=="
								+ profileDetailsResponse);
						if (profileDetailsResponse != null)
							MyLogger.println("profileDetailsResponse ==== "
									+ new Gson().toJson(profileDetailsResponse));

						// Nothing happens on an exception or on any response type other than
						// PROFILE_UPDATE, so the user stays on this screen.
						if (exception == null) {

							// On success the raw response is saved as JSON in shared data, and the
							// entity is written to the database again. The dashboard is then
							// started, a user sync is created, and the logged-in flag is set. The
							// host activity is finished last so it closes only after the dashboard
							// is launched.
							if (megoUserType == MeUserSDKMevo.MegoUserType.PROFILE_UPDATE) {
								AppSharedData data = (new AppSharedData(getActivity()));
								data.setMeUserDetail(
										new Gson().toJson(profileDetailsResponse), "Editprofilemain");

								MyLogger.println("Detail Inserted first Time==="
										+ userDB.updateUserDetail(UserDetailEntity.getInstance(getActivity())));
								MyLogger.println("User Insertd is=="
										+ UserDetailEntity.getInstance(getActivity()).toString());

								Intent dashboard = new Intent(getActivity(),
										DashBoardDemo.class);

								startActivity(dashboard);
								new MevoMegoUserSync(getActivity());
								new AppSharedData(getActivity()).setLoggedIn(true);
								getActivity().finish();
							}
						}
					}
				});
		back.setOnClickListener(mClick);
		done.setOnClickListener(mClick);
		profilePic.setOnClickListener(mClick);
		dob.setOnClickListener(mClick);
		weightlayout.setOnClickListener(mClick);
		layout_goal.setOnClickListener(mClick);
		layout_gender.setOnClickListener(mClick);
		layout_height.setOnClickListener(mClick);
		layout_weight.setOnClickListener(mClick);
		activity_level_layout.setOnClickListener(mClick);
		tv_goalValue.setOnClickListener(mClick);

	}

	/**
	 * Single listener for every clickable view, dispatched by comparing the clicked view's id with
	 * each bound view's id.
	 */
	View.OnClickListener mClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();

			if (id == back.getId()) {
				getActivity().finish();
			} else if (id == done.getId()) {
				MyLogger.println("<<<< weight per week done clicked : ");
				onDoneClick();

			} else if (id == profilePic.getId()) {

				Intent pic = new Intent(getActivity(), ImageCropper.class);
				pic.putExtra("from", "profile");
				startActivityForResult(pic, PIC);
			} else if (id == layout_height.getId()) {

				// The stored height unit picks the prompt: the feet/inches prompt (request HEIGHT)
				// or the centimetre prompt (request HEIGHTCMS). The current label text is passed
				// as the starting value.
				if (UserDetailEntity.getInstance(getActivity()).getHeightunit()
						.equalsIgnoreCase(AppConstants.feetUnit)) {
					Intent height = new Intent(getActivity(), HeightPrompt.class);
					height.putExtra("initial", tv_height.getText().toString());
					startActivityForResult(height, HEIGHT);

				} else {
					Intent height = new Intent(getActivity(),
							HeightPromptCms.class);
					height.putExtra("initial", tv_height.getText().toString());
					startActivityForResult(height, HEIGHTCMS);
				}
			} else if (id == dob.getId()) {
				// date of birth is not editable from this screen
			} else if (id == layout_gender.getId()) {

				Intent gender = new Intent(getActivity(), GenderPrompt.class);
				if (EditProfileMain.gender != null)
					gender.putExtra("gender", EditProfileMain.gender.getText()
							.toString());
				startActivityForResult(gender, GENDER);
			} else if (id == activity_level_layout.getId()) {
				Intent level = new Intent(getActivity(),
						ActivityLevelPrompt.class);
				if (activityLevel != null)
					level.putExtra("activity", activityLevel.getText()
							.toString());
				startActivityForResult(level, ACTIVITY_LEVEL);
			} else if (id == weightlayout.getId()) {
				Intent weight = new Intent(getActivity(),
						WeightPerWeekPrompt.class);
				startActivityForResult(weight, WEIGHT_PER_WEEK);
			} else if (id == layout_weight.getId()) {
				// The weight label is parsed here both as an int and as a float. initialData and
				// the weight results in onActivityResult write it as a whole number, for example
				// "70".
				MyLogger.println("<<<< edit profile weight : "
						+ Integer.parseInt(tv_weight.getText().toString()));

				// Kilogram users get the kg diary prompt under request code Weight. Everyone else
				// gets the pound prompt under Weightlbs. "fromprofile" marks the prompt as opened
				// from this screen.
				if (UserDetailEntity.getInstance(getActivity()).getWeightunit()
						.equalsIgnoreCase(AppConstants.kgUnit)) {

					
					Intent i = new Intent(getActivity(), WeightDiaryPrompt.class);
					i.putExtra("currentWeight",
							Float.parseFloat(tv_weight.getText().toString()));
					i.putExtra("fromprofile", true);
					startActivityForResult(i, Weight);
				}

				else

				{
					Intent curWeight = new Intent(getActivity(),
							WeightDiaryPromptlbs.class);
					curWeight.putExtra("currentWeight",
							Float.parseFloat(tv_weight.getText().toString()));
					curWeight.putExtra("fromprofile", true);
					startActivityForResult(curWeight, Weightlbs);
				}
			} else if (id == tv_goalValue.getId()) {
				// The goal prompt's answer arrives as an int extra "goalType", which is handled in
				// onActivityResult.
				Intent j = new Intent(getActivity(), WeightGoalPrompt.class);
				startActivityForResult(j, Goal);
			}

		}
	};

	/**
	 * Done only saves. Navigation away happens later in the SDK callback, once the remote update
	 * succeeds.
	 */
	private void onDoneClick() {
		updateDatabase();
	}

	/**
	 * Fills every label from the entity. Stored weight is treated as pounds and converted for
	 * kilogram users. Stored height is centimetres or inches depending on the height unit.
	 * Activity-level keys and the goal per week are mapped to display text.
	 */
	private void initialData() throws Exception {
		username.setText(getResources().getString(R.string.howdy) + " "
				+ UserDetailEntity.getInstance(getActivity()).getName());
		String weightString, heightString;
		heightString = "" + UserDetailEntity.getInstance(getActivity()).getHeight();

		tv_weightunit.setText(UserDetailEntity.getInstance(getActivity()).
				getWeightunit());
		// Centimetre heights are rounded to two decimals, then shown truncated to an int. For
		// example, a stored 172.68 shows as "172".
		if (UserDetailEntity.getInstance(getActivity()).getHeightunit().
				equalsIgnoreCase(AppConstants.CmsUnit)) {

			double h = 0.0;
			if (heightString != null && heightString.length() > 0) {
				h = Double.parseDouble(heightString);

			}
			// Locale.US keeps '.' as the decimal separator, so the formatted string can be read
			// back by Double.parseDouble on devices whose locale uses a comma.
			DecimalFormat df = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
			String k = df.format(h);

			MyLogger.println("<<<< initial data 0000 : " + heightString
					+ " ==== " + h + " :::: " + cms + " ;;;; " + cms1);
			cms1 = Double.parseDouble(k);
			tv_height.setText("" + (int) cms1);

			tv_heightunit.setText(
					UserDetailEntity.getInstance(getActivity()).getHeightunit());

		} else {
			// Feet users see the inch value split into feet and inches by inchesToFeets. The unit
			// is already inside that text, so the unit label is cleared.
			tv_height.setText(inchesToFeets());
			tv_heightunit.setText("");

		}

		UserDetailEntity.getInstance(getActivity());
		weightString = "" + UserDetailEntity.getWeight();

		if (UserDetailEntity.getInstance(getActivity()).getWeightunit()
				.equalsIgnoreCase(AppConstants.kgUnit)) {

			double w = 0.0;

			if (weightString != null && weightString.length() > 0) {
				w = Double.parseDouble(weightString);

			}

			// Stored weight is divided by 2.2046 to give kilograms, rounded to two decimals, then
			// truncated. For example, 154.32 becomes 70.0 and is shown as "70".
			kgs = w / 2.2046;

			DecimalFormat df = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
			String k = df.format(kgs);
			kgs1 = Double.parseDouble(k);
			MyLogger.println("<<<< hell weight is 0000 : " + kgs1);
			tv_weight.setText("" + (int) kgs1);

		} else {

			sharedData.getTotalCalories();
			UserDetailEntity.getInstance(getActivity());
			MyLogger.println("<<<< hell weight is 1111 : " + UserDetailEntity.getWeight());
			UserDetailEntity.getInstance(getActivity());
			tv_weight.setText("" + Utils.toInt(UserDetailEntity.getWeight()));

		}

		gender.setText(UserDetailEntity.getInstance(getActivity()).getGender());
		MyLogger.println("<<<< ProfileInfoPrompt.from : 0000 : " + UserDetailEntity.getInstance(getActivity()).getActivity_level());
		// Maps the stored activity key, including the spelling "Sedentry", to its string resource.
		// An unknown key leaves the label as the layout defined it.
		if (UserDetailEntity.getInstance(getActivity()).getActivity_level()
				.equalsIgnoreCase("Sedentry"))
			activityLevel.setText(getResources().getString(R.string.sedentary));
		else if (UserDetailEntity.getInstance(getActivity()).getActivity_level()
				.equalsIgnoreCase("Moderate"))
			activityLevel.setText(getResources().getString(R.string.moderate_real));
		else if (UserDetailEntity.getInstance(getActivity()).getActivity_level()
				.equalsIgnoreCase("Active"))
			activityLevel.setText(getResources().getString(R.string.active));
		else if (UserDetailEntity.getInstance(getActivity())
				.getActivity_level().equalsIgnoreCase("Intense"))
			activityLevel.setText(getResources().getString(R.string.intense_active));

		String weight;
		weight = "" + UserDetailEntity.getInstance(getActivity()).getTargetWeightPerWeek();
		MyLogger.println("<<<<< progress 0111 changed  : " + weight);

		// For kilogram users the weekly target is shown with at most two decimals, for example
		// 0.3333 as "0.33". Other users see the float's own text, for example "1.0".
		if (UserDetailEntity.getInstance(getActivity()).getWeightunit()
				.equalsIgnoreCase(AppConstants.kgUnit)) {

			double w = 0.0;

			if (weight != null && weight.length() > 0) {
				w = Double.parseDouble(weight);

			}

			DecimalFormat df = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
			String k = df.format(w);
			weightPerWeek.setText("" + k);
			MyLogger.println("<<<<< progress 0111 1  : " + weightPerWeek.getText());

		} else {
			weightPerWeek.setText("" + UserDetailEntity.getInstance(getActivity()).getTargetWeightPerWeek());
			MyLogger.println("<<<<< progress 0111 2  : " + weightPerWeek.getText());

		}

		// The daily calorie label is filled from the entity's current values. onResume does this
		// again after every return to the screen.
		CalorieCalculator calorieCalc = new CalorieCalculator(UserDetailEntity
				.getInstance(getActivity()));
		MyLogger.println("<<<< checking calories 0000 : " + sharedData.getTotalCalories());
		caloriePerDay.setText("" + calorieCalc.getTotalCaloriesRequiredNew(getActivity()));
		try {
			String path = UserDetailEntity.getInstance(getActivity()).getPic_path();

			// The picture is loaded only for a non-null path that is not "NA" and is longer than
			// five characters. The path is also stored as the view's tag before the load starts.
			if (path != null && !path.equalsIgnoreCase("NA")
					&& path.length() > 5) {

				profilePic.setTag(UserDetailEntity.getInstance(getActivity()).getPic_path());

				imageLoader.DisplayImage(UserDetailEntity.getInstance(getActivity()).getPic_path(), getActivity(),
						profilePic, "THUMB");

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Turns the stored inch height into "<feet> fts <inches>in". For example, 70.6 is floored to
	 * 70, giving "5 fts 10in". If parsing the string form fails, the catch rounds the raw height
	 * instead, so 70.6 would become 71 and give "5 fts 11in".
	 */
	public String inchesToFeets() {
		int feet;
		int inch;
		double heightInInch;
		try {

			String height = "" + UserDetailEntity.getInstance(getActivity()).getHeight();
			heightInInch = Double.parseDouble(height);
			heightInInch = Math.floor(heightInInch);
			int h1 = (int) heightInInch;

			feet = h1 / 12;
			inch = (h1 % 12);

			MyLogger.println("<<<< editprofile inches to feet try : " + feet + " fts"
					+ inch + "in height in pref " + h1);

		} catch (Exception e) {
			int h1 = Math.round(UserDetailEntity.getInstance(getActivity()).getHeight());
			feet = h1 / 12;
			inch = (h1 % 12);

			MyLogger.println("<<<< editprofile inches to feet catch : " + feet
					+ " fts" + inch + "in height in pref " + h1);
		}

		return (feet + " fts " + inch + "in");
	}

	/**
	 * Computes a daily energy figure with the Mifflin–St Jeor coefficients. The height is first
	 * multiplied by 0.3937. For example, a "Male" with weight 150, height 70 and age 30 gives 1500
	 * + 172.24 − 150 + 5 = 1527.24.
	 */
	public String calculateDailyCalorie() {
		double result = 0;
		float weight;
		UserDetailEntity.getInstance(getActivity());
		weight = UserDetailEntity.getWeight();

		UserDetailEntity.getInstance(getActivity());
		MyLogger.println("<<<< calculate daily calories : " + weight + " :::: " + UserDetailEntity.getWeight() + " :::: " + UserDetailEntity.getInstance(getActivity()).getHeight() + " :::: " + UserDetailEntity.getInstance(getActivity()).getHeightunit() + " :::: " + UserDetailEntity.getInstance(getActivity()).getAge());
		// Gender must be exactly "Male" or "Female", case included. Any other value leaves result
		// at 0.
		if ("Male".equals(UserDetailEntity.getInstance(getActivity()).getGender())) {
			UserDetailEntity.getInstance(getActivity());
			result = (10 * UserDetailEntity.getWeight())
					+ (UserDetailEntity.getInstance(getActivity()).getHeight() * 6.25 * 0.3937)
					- (5 * UserDetailEntity.getInstance(getActivity()).getAge()) + 5;

		} else if ("Female".equals(UserDetailEntity.getInstance(getActivity()).getGender())) {
			UserDetailEntity.getInstance(getActivity());
			result = (10 * UserDetailEntity.getWeight())
					+ (UserDetailEntity.getInstance(getActivity()).getHeight() * 6.25 * 0.3937)
					- (5 * UserDetailEntity.getInstance(getActivity()).getAge()) - 161;

		}

		// Uses the default locale, so the returned text may contain a comma. It is stored in value
		// and returned, but never parsed back.
		DecimalFormat df = new DecimalFormat("##.##");
		value = df.format(result);

		return "" + value;
	}

	/**
	 * Fragments receive onActivityResult before onResume, so this recomputation picks up entity
	 * changes a prompt just made. Failures are logged and the old label stays.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MyLogger.println("Profile Edit clicked Inside");
		CalorieCalculator calorieCalculator = new CalorieCalculator(
				UserDetailEntity.getInstance(getActivity()));
		try {
			int value = calorieCalculator.getTotalCaloriesRequiredNew(getActivity());
			caloriePerDay.setText("" + value);
			MyLogger.println("<<<< checking calories 2222 :" + sharedData.getTotalCalories() + " ==== " + value);
		} catch (Exception e) {
			MyLogger.println("Profile Edit clicked Inside Execption = "
					+ e.getMessage());
			e.printStackTrace();
		}

	}

	/**
	 * Each branch copies a prompt's answer into a label and, for most requests, into the entity.
	 * Nothing is saved to the database until done is pressed. The weight and goal branches do not
	 * check resultCode.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		MyLogger.println("Profile Edit clicked Inside onActivityResult = "
				+ requestCode);
		// The chosen gender is read from the returned data. Only
		// "Male" or "Female", in any case, update the entity, but the label always shows the
		// returned text.
		if (requestCode == GENDER && resultCode == Activity.RESULT_OK) {
			String gen = data.getStringExtra(
					"Gender");
			if (gen.equalsIgnoreCase("Male")) {
				UserDetailEntity.getInstance(mContext).setGender("Male");
			} else if (gen.equalsIgnoreCase("Female")) {
				UserDetailEntity.getInstance(mContext).setGender("Female");
			}
			gender.setText(gen);
		}

		// The value is read from WeightPerWeekPrompt's static field rather than from the returned
		// intent, and it must parse as a float.
		if (requestCode == WEIGHT_PER_WEEK
				&& resultCode == Activity.RESULT_OK) {


			UserDetailEntity.getInstance(getActivity())
			.setTargetWeightPerWeek(Float.parseFloat(WeightPerWeekPrompt.weightPerWeek));
			weightPerWeek.setText(WeightPerWeekPrompt.weightPerWeek);
			MyLogger.println("<<<<< progress 0111 3  : " + weightPerWeek.getText());
		}

		// The label shows feet and inches joined by a dot, for example "5.10". The entity stores
		// total inches, for example 5 * 12 + 10 = 70.
		if (requestCode == HEIGHT && resultCode == Activity.RESULT_OK) {
			tv_height.setText(HeightPrompt.feet + "." + HeightPrompt.inch);
			MyLogger.println("<<<< height new set is : " + (float) (Integer.parseInt(HeightPrompt.feet) * 12 + Integer.parseInt(HeightPrompt.inch)));
			UserDetailEntity.getInstance(getActivity()).setHeight((Integer.parseInt(HeightPrompt.feet) * 12 +Integer.parseInt(HeightPrompt.inch)), "editprofilemain1");
		}

		// Centimetres are parsed as an int before storing, so the prompt must return a whole
		// number.
		if (requestCode == HEIGHTCMS && resultCode == Activity.RESULT_OK) {
			tv_height.setText(HeightPromptCms.cms);
			MyLogger.println("<<<< height new set is : " + HeightPromptCms.cms);
			UserDetailEntity.getInstance(getActivity()).setHeight(Integer.parseInt(HeightPromptCms.cms), "editprofilemain2");
		}
		// The cropped image arrives as an encoded byte array under "bitmap". Here it is decoded
		// and shown in the view.
		if (requestCode == PIC && resultCode == Activity.RESULT_OK) {

			byte[] byte_arr = data.getByteArrayExtra("bitmap");
			Bitmap image = BitmapFactory.decodeByteArray(byte_arr, 0,
					byte_arr.length);
			profilePic.setImageBitmap(image);
		}
		// The prompt's static activity level is stored unchanged and also used as the label text.
		// updateDatabase later maps that label back to a stored key.
		if (requestCode == ACTIVITY_LEVEL && resultCode == Activity.RESULT_OK) {
			MyLogger.println("Changed Activity level is == "
					+ ActivityLevelPrompt.activityLevel);
			UserDetailEntity.getInstance(getActivity()).setActivity_level(
					ActivityLevelPrompt.activityLevel, "ProfileEdit");
			activityLevel.setText(ActivityLevelPrompt.activityLevel);
		}
		// Parse failures in the weight branches skip the rest of that branch, including the entity
		// update.
		try {
			if (requestCode == Weight) {
				tv_weight.setText(""
						+ Integer.parseInt(WeightDiaryPrompt.kilo));

				// The decimal digit is divided by ten and added to the whole part. For example,
				// kilo "70" and gram "5" give 70.5.
				currentWeight = Integer.parseInt(WeightDiaryPrompt.kilo)
						+ (Float.parseFloat(WeightDiaryPrompt.gram) / (float) 10);

				MyLogger.println("<<<< weight from prompt in editprofile is : "
						+ currentWeight
						+ " ==== "
						+ Integer.parseInt(WeightDiaryPrompt.gram)
						+ " decimal : "
						+ Float.parseFloat(WeightDiaryPrompt.gram)
						/ (float) 10);

				// Kilograms are converted to the stored pound value. For example, 70.5 * 2.2046 is
				// about 155.42.
				UserDetailEntity.setWeight(currentWeight * 2.2046f, "editprofile1");
			}

			else if (requestCode == Weightlbs) {
				// Pound users' values are stored without conversion. For example, lb "155" and
				// lbfloat "4" store 155.4.
				tv_weight.setText(""
						+ Integer.parseInt(WeightDiaryPromptlbs.lb));

				currentWeight = Integer.parseInt(WeightDiaryPromptlbs.lb)
						+ (Float.parseFloat(WeightDiaryPromptlbs.lbfloat) / (float) 10);

				MyLogger.println("<<<< weight from prompt in editprofile is : "
						+ currentWeight
						+ " ==== "
						+ Integer.parseInt(WeightDiaryPromptlbs.lb)
						+ " decimal : "
						+ Float
						.parseFloat(WeightDiaryPromptlbs.lbfloat)
						/ (float) 10);

				UserDetailEntity.setWeight(currentWeight, "editprofile2");
			}

			else if (requestCode == Goal) {

				try {
					MyLogger.println("<<<< Goalsetting 0000 : " + data);
					// goalType 1, 2 or 3 sets the label to Lose, Maintain or Muscle Building. 0,
					// the default, or any other value leaves the label unchanged. Errors such as a
					// missing intent are only logged.
					int goalType = data.getIntExtra("goalType", 0);
					if (goalType == 1)
						tv_goalValue.setText("Lose");
					else if (goalType == 2)
						tv_goalValue.setText("Maintain");
					else if (goalType == 3)
						tv_goalValue.setText("Muscle Building");
				} catch (Exception e) {
					MyLogger.println("<<<< Goalsetting error : " + e);
				}

			}

		} catch (Exception e) {
			// unparsable weight from the prompt is ignored
		}

	}

	/**
	 * Reverse of the goal mapping in initView: the label text becomes the stored key "loss",
	 * "maintain" or "build". Any other label, such as "Gain", leaves the stored goal unchanged.
	 */
	public void saveGoalType() {
		MyLogger.println("<<<< saving profile 1111 : " + tv_goalValue.getText());
		if (tv_goalValue.getText().toString().equalsIgnoreCase("Lose"))
			UserDetailEntity.getInstance(getActivity()).setGoalType("loss", "goalprompt 0000");
		else if (tv_goalValue.getText().toString().equalsIgnoreCase("Maintain"))
			UserDetailEntity.getInstance(getActivity()).setGoalType("maintain", "goalprompt 1111");
		else if (tv_goalValue.getText().toString().equalsIgnoreCase("Muscle Building"))
			UserDetailEntity.getInstance(getActivity()).setGoalType("build", "goalprompt 2222");
	}

	/**
	 * Recomputes the daily calories with the calculator from initView. It writes the total to the
	 * label with a " Kcal" suffix and stores it in shared data both as the total and as the
	 * remaining amount.
	 */
	private void calculateCalories() {
		try {
			int totalCalories = calorieCalc.getTotalCaloriesRequiredNew(getActivity());
			if (caloriePerDay != null) {
				caloriePerDay.setText(totalCalories + " Kcal");
			}
			sharedData.setTotalCalories(totalCalories);
			sharedData.setCaloriesRemaining(totalCalories + "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the edited labels into the entity and saves it locally. It then sends the profile,
	 * with name, gender and a custom payload built from the entity, to the remote service, whose
	 * callback in initView finishes the flow.
	 */
	private void updateDatabase() {

		String height = tv_height.getText().toString().trim();
		// A feet height needs nothing here: the height prompt's result stored it in inches.
		if (UserDetailEntity.getInstance(getActivity()).getHeightunit()
				.equalsIgnoreCase(AppConstants.CmsUnit)) {
			// The cm label is rounded to two decimals and stored as centimetres.
			if (height != null && height.length() > 0) {
				double h = Double.parseDouble(height);
				DecimalFormat df = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
				String k = df.format(h);
				heightCm = Float.parseFloat(k);
				UserDetailEntity.getInstance(getActivity()).setHeight(heightCm, "editprofilemain3");

			}

		}

		MyLogger.println("<<<< weight per week 0000 : " + weightPerWeek.getText().toString().trim());
		// The weekly target label must hold a parseable float. A blank or comma-decimal value
		// throws here before anything is saved.
		float weightPerWeekfloat = Float.parseFloat(weightPerWeek.getText().toString().trim());
		UserDetailEntity.getInstance(getActivity()).
		setTargetWeightPerWeek(weightPerWeekfloat);

		// Any gender label that does not match the male string resource is saved as "Female".
		if (gender.getText().toString().trim()
				.equalsIgnoreCase(getResources().getString(R.string.male))) {
			UserDetailEntity.getInstance(getActivity()).setGender("Male");

		} else {
			UserDetailEntity.getInstance(getActivity()).setGender("Female");

		}
		// Display labels are mapped back to the keys initialData reads, including "Sedentry". A
		// label matching none of the four strings leaves the stored level unchanged.
		if (activityLevel
				.getText()
				.toString()
				.trim()
				.equalsIgnoreCase(
						getResources().getString(R.string.sedentary))) {
			MyLogger.println("<<<< ProfileInfoPrompt.from : 1111 : ");
			UserDetailEntity.getInstance(getActivity()).setActivity_level(
					"Sedentry", "EDitprofilemain");

		} else if (activityLevel
				.getText()
				.toString()
				.trim()
				.equalsIgnoreCase(
						getResources().getString(R.string.moderate_real))) {
			MyLogger.println("<<<< ProfileInfoPrompt.from : 1111 : ");
			UserDetailEntity.getInstance(getActivity()).setActivity_level(
					"Moderate", "EDitprofilemain");

		}

		else if (activityLevel
				.getText()
				.toString()
				.trim()
				.equalsIgnoreCase(getResources().getString(R.string.active)))

		{
			MyLogger.println("<<<< ProfileInfoPrompt.from : 1111 : ");
			UserDetailEntity.getInstance(getActivity()).setActivity_level(
					"Active", "EDitprofilemain");

		}

		else if (activityLevel
				.getText()
				.toString()
				.trim()
				.equalsIgnoreCase(
						getResources().getString(R.string.intense_active))) {
			MyLogger.println("<<<< ProfileInfoPrompt.from : 1111 : ");
			UserDetailEntity.getInstance(getActivity()).setActivity_level(
					"Intense", "EDitprofilemain");

		}

		// The local save happens before the remote request, so the database holds the edits even
		// if the remote update fails.
		userDB.updateUserDetail(UserDetailEntity.getInstance(getActivity()));

		meUserSDKMevo.updateProfileDetails(
				meUserSDKMevo.getUserObject().setCustom(Utils.makePRofileCustom(UserDetailEntity.getInstance(getActivity()))).
				setFirstname(UserDetailEntity.getInstance(getActivity()).getName()).
				setGender(UserDetailEntity.getInstance(getActivity()).getGender() + ""),
				false);
	}

	/**
	 * Returns 1 only for the "loss" goal and -1 for every other goal. initView tests it against 0.
	 */
	private float isWeightGainCase() {
		if (UserDetailEntity.getInstance(getActivity()).getGoalType()
				.equalsIgnoreCase("loss"))
			return 1;
		else
			return -1;

	}

	/**
	 * Returns the height in inches. Centimetre heights are divided by 2.54, so 178 cm gives about
	 * 70.08.
	 */
	public float heightInInch() {
		if (UserDetailEntity.getInstance(getActivity()).getHeightunit()
				.equalsIgnoreCase(AppConstants.CmsUnit)) {

			return UserDetailEntity.getInstance(getActivity()).getHeight() / 2.54f;
		} else
			return UserDetailEntity.getInstance(getActivity()).getHeight();
	}

	/**
	 * Devine-style ideal weight: a base of 45.5 for "Female" and 50 for any other gender, plus 2.3
	 * per inch above 60. For example, a 70-inch male gives 50 + 2.3 * 10 = 73.
	 */
	private float calculateIdealWeight(float heightInches, String gender) {
		float idealWeight = 0;
		float extraHeight = 0;
		float kgs = 0;
		float result = 0;
		if (gender.equalsIgnoreCase("Female")) {
			kgs = 45.5f;
		} else {
			kgs = 50;
		}

		if (heightInches > 60)
			extraHeight = heightInches - 60;
		if (extraHeight > 0)
			result = 2.3f * extraHeight;

		idealWeight =  kgs + result;

		MyLogger.println("calculate ideal weight = " + heightInches + "==="
				+ gender + "===" + idealWeight);
		return idealWeight;
	}

	/**
	 * Converts the stored pound weight to kilograms by dividing by 2.20462. For example, 154.32
	 * gives about 70.0.
	 */
	private float getCurrentWeight() {
		UserDetailEntity.getInstance(getActivity());
		float weight = UserDetailEntity.getWeight();
		MyLogger.println("Value of weight = " + weight
				+ "==="
				+ UserDetailEntity.getInstance(getActivity()).getWeightunit());
		return weight / 2.20462f;
	}

	/**
	 * Always reports that the fragment cannot scroll vertically in either direction.
	 */
	@Override
	public boolean canScrollVertically(int direction) {
		return false;
	}

	/**
	 * Returns no tag for this fragment.
	 */
	@Override
	public String getSelfTag() {
		return null;
	}

	/**
	 * Returns no title, whatever resources are passed.
	 */
	@Override
	public CharSequence getTitle(Resources mRes) {
		return null;
	}

}
