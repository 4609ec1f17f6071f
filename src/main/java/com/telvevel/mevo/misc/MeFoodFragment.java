/*
 * Shows the user's profile (name, gender, age, height, weight, goal, activity level and calorie
 * figures) and lets each row open an editor. A single click listener starts TwoButtonDialog,
 * MyNutrientsActivity or ProfileInfo for a result, or opens a date picker for age.
 * onActivityResult maps each request code to initValues. initValues redraws every field from
 * UserDetailEntity and, when its first argument is false, sends the profile through MeUserSDKMevo.
 * That response handler saves the returned profile, writes the database row, recomputes total
 * calories and redraws without sending again. onResume only redraws, then checks the fields and
 * parses the shown age.
 */
package com.telvevel.mevo.misc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.google.gson.Gson;
import com.syrofen.activities.MeUserSDKMevo;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.megouser.MegoUserException;
import com.telvevel.mevo.LoginNew.ProfileInfo;
import com.telvevel.mevo.R;
import com.telvevel.mevo.challenges.TwoButtonDialog;
import com.telvevel.mevo.dao.UserDaoImpl;
import com.telvevel.mevo.model.UserDetailEntity;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.profileSetup.CalorieCalculator;
import com.fenririx.profileSetup.MevoMegoUserSync;
import com.fenririx.server.utils.Utils;

import java.util.Calendar;

public class MeFoodFragment extends Fragment{
	/**
	 * Found in initFragment, so these stay null until onCreateView has run; the click listener,
	 * initValues and validateFields all dereference them.
	 */
	TextView editAge,editWeight,editHeight,editGoalWeight,editgender,editActivitylevel;
	TextView txtGoalWeightUnit,txtWeightUnit;
	RelativeLayout genderLayout, ageLayout, weightLayout, heightLayout, activityLevelLayout,name_layout;
	RelativeLayout mycalories, mynutri, goalWeightLayout, changeGoal,idealWeightLayout;
	TextView username,calperday,mycalperday,goal_type,idealWeightt;
	
	private MeUserSDKMevo meUserSDKMevo;
	
	String [] activityLevel={"Sedentary","Moderate","Active","Intense"};
	
	/**
	 * Date the age picker opens on; set to now in onCreateView and moved to each picked date, so
	 * the picker reopens on the last choice.
	 */
	Calendar now;
	private static final String FRAG_TAG_DATE_PICKER = "DatePickerDialogFragment";
	public static final String DATEPICKER_TAG = "datepicker";
	
	CalorieCalculator calorieCalc;
	UserDaoImpl userDB;
	/**
	 * Shown age as a number, filled by standardAge from the editAge text; 0 when that text is
	 * empty.
	 */
	float age;
	AppSharedData sharedData;
	View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// attachToRoot is false because the fragment manager attaches the returned view itself.
		view = inflater.inflate(R.layout.food_fragment_me, container, false);
		// Must exist before initFragment, which reads the stored total calories from it.
		sharedData	  = new AppSharedData(getActivity());
		Calendar.getInstance();
		now = Calendar.getInstance();
		// Runs after view is set, because every lookup in initFragment goes through it.
		initFragment();
		return view;
	}

	private void initFragment() {
		editHeight= (TextView) view.findViewById(R.id.editHeight);
		editWeight = (TextView) view.findViewById(R.id.editWeight);
		editGoalWeight= (TextView) view.findViewById(R.id.editGoalWeight);
		editgender = (TextView) view.findViewById(R.id.editgender);
		editAge = (TextView) view.findViewById(R.id.editAge);
		txtGoalWeightUnit = (TextView) view.findViewById(R.id.txtGoalWeightUnit);
		txtWeightUnit =  (TextView) view.findViewById(R.id.txtWeightUnit);
		Utils.hideKeyboardActivityStarts(getActivity());
		genderLayout = (RelativeLayout)view.findViewById(R.id.genderLayout);
		ageLayout = (RelativeLayout)view.findViewById(R.id.ageLayout);
		weightLayout = (RelativeLayout)view.findViewById(R.id.weightLayout);
		heightLayout = (RelativeLayout)view.findViewById(R.id.heightLayout);
		name_layout = (RelativeLayout)view.findViewById(R.id.name_layout);
		editActivitylevel=(TextView) view.findViewById(R.id.editActivitylevel);
		username = (TextView) view.findViewById(R.id.username);
		calperday= (TextView) view.findViewById(R.id.calperday);
		goalWeightLayout= (RelativeLayout)view.findViewById(R.id.goalWeightLayout);
		mycalperday = (TextView) view.findViewById(R.id.mycalperday);
		mynutri = (RelativeLayout)view.findViewById(R.id.mynutri);
		mycalories = (RelativeLayout)view.findViewById(R.id.mycalories);
		changeGoal = (RelativeLayout)view.findViewById(R.id.changeGoal);
		goal_type = (TextView)view.findViewById(R.id.goal_type);
		idealWeightLayout = (RelativeLayout)view.findViewById(R.id.idealWeightLayout);
		idealWeightt = (TextView)view.findViewById(R.id.idealWeight);
		activityLevelLayout = (RelativeLayout)view.findViewById(R.id.activityLevelLayout);
		
		// Genderclickevent
		genderLayout.setOnClickListener(mClick);

		// Age clickevent
		ageLayout.setOnClickListener(mClick);
		// Weight clickevent
		weightLayout.setOnClickListener(mClick);
		heightLayout.setOnClickListener(mClick);
		mynutri.setOnClickListener(mClick);
		mycalories.setOnClickListener(mClick);
		activityLevelLayout.setOnClickListener(mClick);
		goalWeightLayout.setOnClickListener(mClick);
		name_layout.setOnClickListener(mClick);
		changeGoal.setOnClickListener(mClick);
		idealWeightLayout.setOnClickListener(mClick);
		editActivitylevel.setOnClickListener(mClick);
		editHeight.setOnClickListener(mClick);
		editWeight.setOnClickListener(mClick);
		editgender.setOnClickListener(mClick);
		
		// Kept for the profile-update handler, which writes the refreshed user row through it.
		userDB= new UserDaoImpl(getActivity());
		// Built once from the user entity; the handler in initValues asks it for the new calorie
		// total after each profile update.
		calorieCalc = new CalorieCalculator(UserDetailEntity.getInstance(getActivity()));
		// Capitalises each word of the name. Example: "john smith" splits into "john" and "smith"
		// and becomes "John Smith " with a trailing space; a single word "john" becomes "John".
		// Two spaces in a row give an empty part, which adds one extra space.
		String temp = UserDetailEntity.getInstance(getActivity()).getName();
		String nameString = "";
		if (temp.contains(" ")) {
			String[] array = temp.split(" ");
			for (int i = 0; i < array.length; i++) {
				temp = "" + getCamelString(array[i]);
				nameString = nameString + temp + " ";
			}
		} else
			nameString = getCamelString(temp);

		MyLogger.println("<<<< setting name 1111 : " + nameString);
		if (username != null)
			username.setText(nameString);
		// Both calorie labels start from the stored total; initValues later shows the user's own
		// figure in mycalperday when one is set.
		calperday.setText(sharedData.getTotalCalories()+" kcal");
		mycalperday.setText(sharedData.getTotalCalories()+" kcal");
		// The goal-weight row is hidden only for goal type "maintain", ignoring case; any other
		// value shows it.
		if (UserDetailEntity.getInstance(getActivity()).getGoalType()
				.equalsIgnoreCase("maintain")) {
			goalWeightLayout.setVisibility(View.GONE);
		} else {
			goalWeightLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Upper-cases only the first character and keeps the rest unchanged, so "mcDonald" gives
	 * "McDonald"; an empty string returns "".
	 */
	private String getCamelString(String string) {
		String enteredString = "";
		char[] array = string.toCharArray();
		if (array != null && array.length > 0) {
			enteredString = ("" + array[0]).toUpperCase();
			for (int i = 1; i < array.length; i++) {
				enteredString = enteredString + array[i];
			}
		}
		return enteredString;
	}

	/**
	 * onActivityResult tells results apart only by these codes, so each value must stay distinct.
	 */
	private static final int REQUEST_CODE_GENDER = 1; 
	private static final int REQUEST_CODE_AGE = 2; 
	private static final int REQUEST_CODE_HEIGHT = 3; 
	private static final int REQUEST_CODE_WEIGHT = 4; 
	private static final int REQUEST_CODE_ACTIVITYLEVEL = 5; 
	private static final int REQUEST_CODE_GOALWEIGHT = 6; 
	private static final int REQUEST_CODE_NAME = 7; 
	private static final int REQUEST_CODE_MACRO = 8; 
	private static final int REQUEST_CODE_MYCAL = 9; 
	private static final int REQUEST_CODE_CHANGEGOAL = 10; 
	private static final int REQUEST_CODE_IDEAL = 11; 
	private static final int REQUEST_CODE_CHANGEGOAL_FROMCHANGEWEIGHT = 12; 
	
	
	/**
	 * One listener serves every row. It compares the tapped view's id with each field's id in
	 * turn, and the first match acts and returns. For gender, weight, height and activity level,
	 * both the row and its inner text view lead to the same editor.
	 */
	View.OnClickListener mClick = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			int viewId = view.getId();
			System.out.println("<<<< click mefood : 0000 ");
			if (viewId == genderLayout.getId()|| viewId == editgender.getId()) {
				Intent intent = new Intent(getActivity(), TwoButtonDialog.class);
				// TwoButtonDialog picks its prompt from the "promptTypes" extra; the current
				// gender goes with it.
				intent.putExtra("promptTypes", TwoButtonDialog.promptTypes.Gender);
				intent.putExtra("gender", UserDetailEntity.getInstance(getActivity()).getGender());
				startActivityForResult(intent, REQUEST_CODE_GENDER);
				return;
			}
			if (viewId == ageLayout.getId()) {
				// Age uses a date picker, not an activity, so its result comes through onDateSet
				// rather than onActivityResult.
				setDateHere();
				return;
			}
			if (viewId == weightLayout.getId() || viewId == editWeight.getId()) {
				// The graph flag is set on the tap itself, before it is known whether the user
				// saves a weight.
				AnalysisGraphFragment.refreshGraph = true;
				Intent intent = new Intent(getActivity(),TwoButtonDialog.class);
				intent.putExtra("promptTypes", TwoButtonDialog.promptTypes.FillDataPrompt);
				intent.putExtra("from", "weight");
				startActivityForResult(intent,REQUEST_CODE_WEIGHT);
				return;
			}
			if (viewId == heightLayout.getId() || viewId == editHeight.getId()) {
				Intent intent = new Intent(getActivity(), TwoButtonDialog.class);
				intent.putExtra("promptTypes", TwoButtonDialog.promptTypes.FillDataPrompt);
				intent.putExtra("from", "height");
				startActivityForResult(intent, REQUEST_CODE_HEIGHT);
				return;
			}
			if (viewId == activityLevelLayout.getId() || viewId == editActivitylevel.getId()) {
				Intent intent = new Intent(getActivity(),
						TwoButtonDialog.class);
				intent.putExtra("promptTypes",
						TwoButtonDialog.promptTypes.ActivityLevelPrompt);
				if (activityLevel != null) {
					// Passes the stored activity level along with the prompt.
					intent.putExtra("activity", UserDetailEntity.getInstance(
							getActivity()).getActivity_level());
				}
				startActivityForResult(intent,
						REQUEST_CODE_ACTIVITYLEVEL);
				return;
			}
			if (viewId == goalWeightLayout.getId()) {
				Intent intent = new Intent(getActivity(),
						TwoButtonDialog.class);
				intent.putExtra("promptTypes",
						TwoButtonDialog.promptTypes.WeightPerWeekPrompt);
				startActivityForResult(intent, REQUEST_CODE_GOALWEIGHT);
				return;
			}
			if (viewId == mynutri.getId()) {
				Intent intent = new Intent(getActivity(),
						MyNutrientsActivity.class);
				startActivityForResult(intent, REQUEST_CODE_MACRO);
				return;
			}
			if (viewId == mycalories.getId()) {
				Intent intent = new Intent(getActivity(),
						TwoButtonDialog.class);
				intent.putExtra("promptTypes",
						TwoButtonDialog.promptTypes.MyNutrients);
				intent.putExtra("nutriTypes", TwoButtonDialog.nutriTypes.Totalcalories);
				startActivityForResult(intent, REQUEST_CODE_MYCAL);
				return;
			}
			
			if (viewId == name_layout.getId()) {
				Intent intent = new Intent(getActivity(),
						TwoButtonDialog.class);
				intent.putExtra("promptTypes",
						TwoButtonDialog.promptTypes.EditNamePrompt);
				startActivityForResult(intent, REQUEST_CODE_NAME);
				return;
			}
			if (viewId == changeGoal.getId()) {
				// Opens ProfileInfo marked as a profile update; an OK result recomputes the ideal
				// weight before redrawing.
				Intent intent = new Intent(getActivity(),
						ProfileInfo.class);
				intent.putExtra("fromwhere", "profileUpdate");
				startActivityForResult(intent,REQUEST_CODE_CHANGEGOAL);
				return;
			}
			if (viewId == idealWeightLayout.getId()) {
				Intent intent = new Intent(getActivity(),
						TwoButtonDialog.class);
				intent.putExtra("promptTypes", TwoButtonDialog.promptTypes.FillDataPrompt);
				intent.putExtra("from", "idealWeight");
				startActivityForResult(intent, REQUEST_CODE_IDEAL);
				return;
			}
		}
	};

	/**
	 * Returns the age in whole years as a string. The month is zero-based, as Calendar uses. One
	 * year is taken off while this year's birthday is still to come. Example: born 15 Jun 1990, on
	 * 1 Mar 2024 gives 2024 - 1990 = 34, then 33 because March is before June.
	 */
	private String getAge(int _year, int _month, int _day) {
		Calendar dateOfBirth = Calendar.getInstance();
		Calendar today = Calendar.getInstance();

		// set changes only the date fields, and the time of day stays at now; the age compares
		// just year, month and day.
		dateOfBirth.set(_year, _month, _day);
		MyLogger.println("<<<< hell getAge 2222 :  getTime in milis "+ dateOfBirth.getTimeInMillis()+ " year " + dateOfBirth.get(Calendar.YEAR) + " month " + dateOfBirth.get(Calendar.MONTH) + " day : " + dateOfBirth.get(Calendar.DAY_OF_YEAR));
		int age = today.get(Calendar.YEAR) - dateOfBirth.get(Calendar.YEAR);
		MyLogger.println("<<<< hell getAge 3333 : " + age);
		// Compares month, then day of month, so a leap year's extra day doesn't move the birthday.
		if (today.get(Calendar.MONTH) < dateOfBirth.get(Calendar.MONTH)
				|| (today.get(Calendar.MONTH) == dateOfBirth.get(Calendar.MONTH)
				&& today.get(Calendar.DAY_OF_MONTH) < dateOfBirth.get(Calendar.DAY_OF_MONTH))) {
			age--;
		}
		MyLogger.println("<<<< hell getAge 4444 : " + age);
		Integer ageInt = new Integer(age);
		MyLogger.println("<<<< hell getAge 5555 : " + ageInt);
		String ageS = ageInt.toString();
		MyLogger.println("<<<< hell getAge 6666 : " + ageS);
		return ageS;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		try {
			// Passing true redraws without sending the profile. validateFields and standardAge
			// read the text that initValues has just written, so they must follow it. An exception
			// from any of the three is logged and skips the steps after it.
			initValues(true, 0);
			validateFields();
			standardAge();
		} catch (Exception e) {
			MyLogger.println("Exception here at fitnesscalc initvalue="+e.getMessage());
		}
	}
	
	@Override
	public void onActivityResult(final int requestCode, final int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("On Activity Result == "+requestCode+"=="+resultCode+"=="+UserDetailEntity.getInstance(getActivity()).getHeight());
		// Each OK result calls initValues with false, which redraws and also sends the profile;
		// from tells the response handler which edit triggered it. Request and result pairs not
		// listed here are ignored.
		if (requestCode == REQUEST_CODE_GENDER	&& resultCode == Activity.RESULT_OK) {
			initValues(false, REQUEST_CODE_GENDER);
		} else if (requestCode == REQUEST_CODE_AGE && resultCode == Activity.RESULT_OK) {
			initValues(false, REQUEST_CODE_AGE);
		} else if (requestCode == REQUEST_CODE_WEIGHT && resultCode == Activity.RESULT_OK) {
			initValues(false, REQUEST_CODE_WEIGHT);
		} else if (requestCode == REQUEST_CODE_WEIGHT && resultCode == Activity.RESULT_CANCELED) {
			// cancelled weight entry: nothing to refresh
		} else if (requestCode == REQUEST_CODE_HEIGHT && resultCode == Activity.RESULT_OK) {
			initValues(false, REQUEST_CODE_HEIGHT);
		} else if (requestCode == REQUEST_CODE_GOALWEIGHT && resultCode == Activity.RESULT_OK) {
			initValues(false, REQUEST_CODE_GOALWEIGHT);
		} else if (requestCode == REQUEST_CODE_ACTIVITYLEVEL && resultCode == Activity.RESULT_OK) {
			initValues(false, REQUEST_CODE_ACTIVITYLEVEL);
		} else if (requestCode == REQUEST_CODE_NAME && resultCode == Activity.RESULT_OK) {
			initValues(false, REQUEST_CODE_NAME);
		} else if (requestCode == REQUEST_CODE_MACRO && resultCode == Activity.RESULT_OK) {
			initValues(false, REQUEST_CODE_MACRO);
		} else if (requestCode == REQUEST_CODE_MYCAL && resultCode == Activity.RESULT_OK) {
			initValues(false, REQUEST_CODE_MYCAL);
		} else if (requestCode == REQUEST_CODE_CHANGEGOAL && resultCode == Activity.RESULT_OK) {
			// The ideal weight is recomputed first, so the redraw and the profile sent both carry
			// the new value.
			UserDetailEntity.getInstance(getActivity()).setIdealWeight(Utils.getIdealWeight(getActivity()), "mefood");
			initValues(false, REQUEST_CODE_CHANGEGOAL);
		}else if (requestCode == REQUEST_CODE_CHANGEGOAL_FROMCHANGEWEIGHT && resultCode == Activity.RESULT_OK) {
			// Results for code 12 pass REQUEST_CODE_CHANGEGOAL on as from, and both OK and cancel
			// redraw and send.
			initValues(false, REQUEST_CODE_CHANGEGOAL);
		}else if (requestCode == REQUEST_CODE_CHANGEGOAL_FROMCHANGEWEIGHT && resultCode == Activity.RESULT_CANCELED) {
			initValues(false, REQUEST_CODE_CHANGEGOAL);
		}else if (requestCode == REQUEST_CODE_IDEAL && resultCode == Activity.RESULT_OK) {
			initValues(false, REQUEST_CODE_IDEAL);
		}else if (requestCode == REQUEST_CODE_IDEAL && resultCode == Activity.RESULT_CANCELED) {
			initValues(false, REQUEST_CODE_IDEAL);
		}
	}

	public void convertToStandardWeight() {
		// Writes the same whole-number weight and unit text that initValues writes.
		editWeight.setText(Utils.toInt(UserDetailEntity.getWeight()) + " "	+ UserDetailEntity.getInstance(getActivity()).getWeightunit());
	}

	/**
	 * Float.parseFloat throws NumberFormatException on text that is not a number; from onResume it
	 * is caught and logged. getAge produces plain digits, so "33" gives 33.0f.
	 */
	private void standardAge() {
		String dummyAge = editAge.getText().toString();
		age = 0.0f;
		if (dummyAge != null && dummyAge.length() > 0)
			age = Float.parseFloat(dummyAge);
		MyLogger.println("age is " + age);
	}

	 /**
	  * With noMeteUpdate true this only redraws from UserDetailEntity; with false it also sends
	  * the profile and handles the answer. from is read only in the handler, where
	  * REQUEST_CODE_MYCAL stops the recomputed total from replacing the user's own calorie figure.
	  */
	 public void initValues(boolean noMeteUpdate,final int from) {
		System.out.println("Height Unit is App== "+ UserDetailEntity.getInstance(getActivity()).toString());
		// In feet units the stored height goes through Utils.inchtoString; otherwise it is shown
		// as a whole number followed by its unit.
		if (UserDetailEntity.getInstance(getActivity()).getHeightunit().equalsIgnoreCase(AppConstants.feetUnit)) 
			editHeight.setText(Utils.inchtoString(UserDetailEntity.getInstance(getActivity()).getHeight()));
		
		else
			editHeight.setText(Utils.toInt(UserDetailEntity.getInstance(getActivity()).getHeight())+" "+ UserDetailEntity.getInstance(getActivity()).getHeightunit());
		txtGoalWeightUnit.setText(UserDetailEntity.getInstance(getActivity()).getWeightunit());
		txtWeightUnit.setText(UserDetailEntity.getInstance(getActivity()).getWeightunit());
		editgender.setText(UserDetailEntity.getInstance(getActivity()).getGender());
		editActivitylevel.setText(UserDetailEntity.getInstance(getActivity()).getActivity_level());
		calperday.setText(sharedData.getTotalCalories()+" kcal");
		// A user calorie figure of 0 means none is set, so the stored total is shown instead.
		// Example: Mycalories 0 and a total of 1800 show "1800 kcal".
		if(UserDetailEntity.getInstance(getActivity()).getMycalories() == 0)
			mycalperday.setText(sharedData.getTotalCalories()+" kcal");
		else
		 	mycalperday.setText(UserDetailEntity.getInstance(getActivity()).getMycalories()+" kcal");
		if (UserDetailEntity.getInstance(getActivity()).getGoalType().equalsIgnoreCase("maintain")) {
			goalWeightLayout.setVisibility(View.GONE);
		} else {
			goalWeightLayout.setVisibility(View.VISIBLE);
		}

		// Only "loss", "maintain" and "build" set the label, ignoring case; any other goal type
		// leaves the earlier text.
		if (UserDetailEntity.getInstance(getActivity()).getGoalType().equalsIgnoreCase("loss")) {
			goal_type.setText(getActivity().getResources().getString(R.string.weight_loss));
		} else if (UserDetailEntity.getInstance(getActivity()).getGoalType().equalsIgnoreCase("maintain")) {
			goal_type.setText(getActivity().getResources().getString(R.string.weight_maintain));
		} else if (UserDetailEntity.getInstance(getActivity()).getGoalType().equalsIgnoreCase("build")) {
			goal_type.setText(getActivity().getResources().getString(R.string.muscleBuilding));
		}
		
		MyLogger.println("<<<< changing ideal weight : " + UserDetailEntity.getInstance(getActivity()).getIdealWeight()
				+ " unit : " + UserDetailEntity.getInstance(getActivity()).getWeightunit());
		// The check uses the value cast to int, so 0.7 counts as 0 and is replaced by
		// Utils.getIdealWeight, saved with the tag "welcomemessage".
		if ((int) UserDetailEntity.getInstance(getActivity()).getIdealWeight() == 0) {
			UserDetailEntity.getInstance(getActivity()).setIdealWeight(Utils.getIdealWeight(getActivity()), "welcomemessage");
			
		} 
		idealWeightt.setText((int) UserDetailEntity.getInstance(getActivity()).getIdealWeight() + " "+ UserDetailEntity.getInstance(getActivity()).getWeightunit());
		// Same capitalisation as in initFragment, so a renamed user shows correctly after each
		// redraw.
		String temp = UserDetailEntity.getInstance(getActivity()).getName();
		String nameString = "";
		if (temp.contains(" ")) {
			String[] array = temp.split(" ");
			for (int i = 0; i < array.length; i++) {
				temp = "" + getCamelString(array[i]);
				nameString = nameString + temp + " ";
			}
		} else
			nameString = getCamelString(temp);

		MyLogger.println("<<<< setting name 1111 : " + nameString);
		if (username != null)
			username.setText(nameString);
		
		MyLogger.println("<<<< hell weight is : "+UserDetailEntity.getWeight());
		editWeight.setText(Utils.toInt(UserDetailEntity.getWeight())+" "+UserDetailEntity.getInstance(getActivity()).getWeightunit());
		// With the kg unit the text ends in a literal " kg"; any other unit is taken from the
		// entity.
		if(UserDetailEntity.getInstance(getActivity()).getWeightunit().equalsIgnoreCase(AppConstants.kgUnit)){
			editGoalWeight.setText(Utils.formatString(UserDetailEntity.getInstance(getActivity()).getTargetWeightPerWeek())+" kg");
		}else
			editGoalWeight.setText(Utils.formatString(UserDetailEntity.getInstance(getActivity()).getTargetWeightPerWeek())+" "+UserDetailEntity.getInstance(getActivity()).getWeightunit());
		Calendar calendar = Calendar.getInstance();
		MyLogger.println("<<<< hell getAge : "+UserDetailEntity.getInstance(getActivity()).getDateofbirth());
		// The birth date is kept in seconds, so it is multiplied by 1000 for milliseconds; the
		// long literal keeps the product in long arithmetic.
		calendar.setTimeInMillis(UserDetailEntity.getInstance(getActivity()).getDateofbirth()*1000L);
		MyLogger.println("<<<< hell getAge 1111 :  getTime in milis "+ calendar.getTimeInMillis()+ " year " + calendar.get(Calendar.YEAR) + " month " + calendar.get(Calendar.MONTH) + " day : " + calendar.get(Calendar.DAY_OF_MONTH));
		editAge.setText(getAge(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)));
		
		// A plain redraw stops here; everything below sends the profile.
		if (noMeteUpdate) {			
			return;
		}

		// The answer may come after the user has left, so it is kept through the activity the
		// request was sent from.
		final Activity activity = getActivity();
		// A new handler is passed on each sending call; it captures from and the activity saved
		// above.
		meUserSDKMevo=MeUserSDKMevo.getInstance(getActivity(), new MeUserSDKMevo.IResponseHandler() {
			
			@Override
			public void onResponse(MeUserSDKMevo.MegoUserType megoUserType,
					MegoUserException megoException,
					ProfileDetailsResponse profileDetailsResponse) {
				MyLogger.println("profileDetailsResponse ==== null=="+profileDetailsResponse);
				if(profileDetailsResponse != null)
				MyLogger.println("profileDetailsResponse ==== "+new Gson().toJson(profileDetailsResponse));
				
				// Acts only on a successful PROFILE_UPDATE. An error shows its message as a toast,
				// and any other answer with no error does nothing.
				if(megoException == null && megoUserType == MeUserSDKMevo.MegoUserType.PROFILE_UPDATE){
					// Order matters here. The response JSON is saved first, then the database row
					// is written from the entity as it stands, and only then is the entity
					// reloaded from that saved JSON.
					new AppSharedData(activity).setMeUserDetail(new Gson().toJson(profileDetailsResponse),"EditprofilemainNew");
					long row = userDB.updateUserDetail(UserDetailEntity.getInstance(activity));
					UserDetailEntity.setUserDetailData(new Gson().fromJson(new AppSharedData(activity).getMeUserDetail(), ProfileDetailsResponse.class), "editprofilemainnew");
					MyLogger.println("Detail Inserted first Time==="+row);
					MyLogger.println("User Insertd is=="+ UserDetailEntity.getInstance(activity).toString());
					MyLogger.println("Mevo mego syncing called here000");
					// Constructed only for what its constructor does; the instance is not kept.
					new MevoMegoUserSync(activity);
					
					Utils.showToast(activity, activity.getResources().getString(R.string.profile_updated));
					try {
						// A failed recalculation is printed and skipped, so the login flag and
						// redraw below still happen. Otherwise the new total goes to shared data,
						// and to Mycalories unless the edit came from REQUEST_CODE_MYCAL.
						int goalCal = calorieCalc.getTotalCaloriesRequiredNew(activity);
						sharedData.setTotalCalories(goalCal);
						if(from != REQUEST_CODE_MYCAL)
							UserDetailEntity.getInstance(activity).setMycalories(goalCal);
					} catch (Exception e) {
						e.printStackTrace();
					}
					new AppSharedData(activity).setLoggedIn(true);
					// Redraws with noMeteUpdate true. Passing false here would send the profile
					// again and trigger this callback in a loop. A screen left meanwhile redraws on resume.
					if (isAdded())
						initValues(true, 0);
				}
				if(megoException != null)
				Toast.makeText(activity, megoException.getMessage(), Toast.LENGTH_SHORT).show();
			}
		});
		// Builds the outgoing user from the entity: a custom field from Utils.makePRofileCustom,
		// the name as first name, and the gender turned into a string, where null becomes "null".
		meUserSDKMevo.updateProfileDetails(meUserSDKMevo.getUserObject().setCustom(Utils.makePRofileCustom(UserDetailEntity.getInstance(getActivity())))
				.setFirstname(UserDetailEntity.getInstance(getActivity()).getName()).setGender(UserDetailEntity.getInstance(getActivity()).getGender()+""), true);
	}

	/**
	 * Checks height, weight, goal and age in that order, shows a toast only for the first empty
	 * one and stops. A view that is null is skipped. It only reports and changes nothing.
	 */
	private void validateFields() {
		if (editHeight != null	&& editHeight.getText().toString().length() < 1) {
			Utils.showToast(
					getActivity(),
					getResources().getString(R.string.enter_height_toast));
			return;
		}

		if (editWeight != null && editWeight.getText().toString().length() < 1) {
			Utils.showToast(getActivity(), getResources().getString(R.string.enter_weightloss_toast));
			return;
		}

		if (editGoalWeight != null	&& editGoalWeight.getText().toString().length() < 1) {
			Utils.showToast(
					getActivity(),
					getResources().getString(R.string.enter_goal_toast));
			return;
		}

		if (editAge != null && editAge.getText().toString().length() < 1) {
			Utils.showToast(getActivity(), getResources().getString(R.string.enter_age_toast));
			return;
		}
	}
	
	/**
	 * The picker opens on now. Picking a date updates now, writes the age text, stores the birth
	 * date in seconds and then calls initValues with false, so the profile is sent. Example: 15
	 * Jun 1990 arrives as monthOfYear 5, because Calendar months start at 0.
	 */
	public void setDateHere(){
		CalendarDatePickerDialogFragment cdp = new CalendarDatePickerDialogFragment().setOnDateSetListener(new CalendarDatePickerDialogFragment.OnDateSetListener() {
			
			@Override
			public void onDateSet(CalendarDatePickerDialogFragment dialog,	int year, int monthOfYear, int dayOfMonth) {
				now.set(year, monthOfYear, dayOfMonth);
				System.out.println("<<<< hell getAge from calendar : "+year+" month "+monthOfYear+" day "+dayOfMonth);
				editAge.setText(getAge(year, monthOfYear, dayOfMonth));
				
				Calendar calendar = Calendar.getInstance();
				// Only the date is set, so the stored seconds keep the current time of day.
				calendar.set(year, monthOfYear, dayOfMonth);
				UserDetailEntity.getInstance(getActivity()).setDateofbirth(calendar.getTimeInMillis()/1000);
				initValues(false, 0);
				
			}
		});
			// Shown through the activity's support fragment manager under FRAG_TAG_DATE_PICKER, so
			// getActivity must not be null when age is tapped.
			cdp.setDoneText("DONE").setThemeLight().setCancelText("CANCEL").setPreselectedDate(now.get(Calendar.YEAR),now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show(getActivity().getSupportFragmentManager(), FRAG_TAG_DATE_PICKER);
			
	}

}
