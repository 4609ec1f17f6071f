/*
 * Holds the signed-in user's profile in one shared instance that is created on first use.
 * getInstance(Context) builds it on the first call. If the stored profile JSON is not NA, it
 * parses that JSON into a ProfileDetailsResponse and passes it to setUserDetailData. That method
 * copies the top-level fields, then reads body, goal and macro values by id from the response's
 * custom field list through getCustomField and getCustomFieldUnit. Weight is a static field, so it
 * lives outside the instance and is reached through static accessors. Several setters take an
 * extra caller tag string that is used at most in a log line.
 */
package com.telvevel.mevo.model;

import android.content.Context;

import com.google.gson.Gson;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.beans.ProfileCustomField;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;

import java.util.ArrayList;

public class UserDetailEntity {

	private long   id;
	/**
	 * These placeholder defaults for email, name, gender, goal type, weekly target and activity
	 * level stay until setUserDetailData or a setter overwrites them.
	 */
	private String email="default@default.com";
    private String name="Guest";
	private String gender="Female";
	private int    age;
	/**
	 * Static, so one weight is shared by every instance, including one swapped in through
	 * setUserDetailEntity. Gson leaves static fields out by default, so toString's JSON never
	 * contains it.
	 */
	private static float weight = 60 ;
	private    float  height;
	private float idealWeight;
	
	private String heightunit;
	private String weightunit;
	private String targetweightUnit;
	private String targetWeightPerWeekUnit;
	private String loginType="";
	private String goalType = "loss";
	private float targetweight;
	private float targetWeightPerWeek=0.50f;
	private String activity_level="Moderate";
	/**
	 * Units start as pounds and feet from AppConstants. setUserDetailData replaces the height and
	 * weight units only when the profile gives a non-empty, non-NA unit. targetweightUnit changes
	 * only here or through its setter.
	 */
	public UserDetailEntity() {
		 weightunit = AppConstants.poundUnit;
		 heightunit = AppConstants.feetUnit;
		 targetweightUnit = AppConstants.poundUnit;
		 name="Guest";
	}
	/**
	 * Null until the first getInstance call or setUserDetailEntity. setUserDetailData writes into
	 * this object directly.
	 */
	private static UserDetailEntity userDetail;
	/**
	 * Reads storage only when the instance is null. Later calls return the same object whatever
	 * Context is passed, so values set through setters last until the instance is replaced. A
	 * stored string of NA, in any case, leaves all defaults in place.
	 */
	public static UserDetailEntity getInstance(Context c) {
		if (userDetail == null) {
			userDetail = new UserDetailEntity();
			AppSharedData appSharedData = new AppSharedData(c);
			String userDetailStr = appSharedData.getMeUserDetail();
			if (!userDetailStr.equalsIgnoreCase("NA")) {
				ProfileDetailsResponse profileDetailsResponse = new Gson().fromJson(userDetailStr, ProfileDetailsResponse.class);
				setUserDetailData(profileDetailsResponse,"LoadingScreen");
			}
		}
		return userDetail;
	}
	public String getGoalType() {
		return goalType;
	}
	public void setGoalType(String goalType, String sr) {
		MyLogger.println("<<<< setgoaltype from : " + sr);
		this.goalType = goalType;
	}
    public float getIdealWeight() {
		return idealWeight;
	}
	public void setIdealWeight(float idealWeight, String sr) {
		MyLogger.println("<<<< ideal weight setting in user 1111 : "+sr+" weight : " + idealWeight);
		this.idealWeight = idealWeight;
	}
	/**
	 * Creates a default instance when none exists but, unlike getInstance(Context), loads nothing
	 * from storage.
	 */
	private static UserDetailEntity getInstance() {
		if (userDetail == null) {
			userDetail = new UserDetailEntity();
		}
		return userDetail;

	}
	/**
	 * Writes into the shared userDetail, so that object must already exist, made by getInstance or
	 * given to setUserDetailEntity. A null response changes nothing. Most custom values are
	 * applied only when they are neither empty nor NA in any case. A value that does not parse
	 * throws NumberFormatException, leaving the fields set before it already changed.
	 */
	public static void setUserDetailData(ProfileDetailsResponse profileDetailsResponse, String sr){

		if (profileDetailsResponse!=null) {
			MyLogger.println("<<<< user pic is here 1234 : "+sr + " : "+profileDetailsResponse.getCustom());
			userDetail.setEmail(profileDetailsResponse.email, "userdetailentity");
			userDetail.setPic_path(profileDetailsResponse.profilepic, "userdetailentity1111");
			userDetail.setGender(profileDetailsResponse.getGender());
			userDetail.setName(profileDetailsResponse.getFirstName());
			userDetail.setPassword(profileDetailsResponse.password);
			userDetail.setPic_path(profileDetailsResponse.profilepic, "userdetailentity2222");

			// Each guarded block calls the lookup up to three times with the same id, and each
			// call is a fresh linear scan. The custom list must be non-null because the scan
			// iterates it directly.
			if(!(getCustomField("U2UC5PI5N", profileDetailsResponse.custom)).equalsIgnoreCase("") && !(getCustomField("U2UC5PI5N", profileDetailsResponse.custom)).equalsIgnoreCase("NA"))
				userDetail.setHeight(Float.parseFloat(getCustomField("U2UC5PI5N", profileDetailsResponse.custom)), "userdetail 1");

			if(!(getCustomFieldUnit("U2UC5PI5N", profileDetailsResponse.custom)).equalsIgnoreCase("") && !(getCustomFieldUnit("U2UC5PI5N", profileDetailsResponse.custom)).equalsIgnoreCase("NA"))
				userDetail.setHeightunit(getCustomFieldUnit("U2UC5PI5N", profileDetailsResponse.custom));

			if(!(getCustomField("ZE0R5JP18",profileDetailsResponse.custom)).equalsIgnoreCase("") && !(getCustomField("ZE0R5JP18",profileDetailsResponse.custom)).equalsIgnoreCase("NA"))
				userDetail.setTargetWeightPerWeek(Float.parseFloat(getCustomField("ZE0R5JP18",profileDetailsResponse.custom)));

			// This value goes through the static setWeight, not the instance, so it changes the
			// weight seen through every instance.
			if(!(getCustomField("HTOENW653", profileDetailsResponse.custom)).equalsIgnoreCase("") && !(getCustomField("HTOENW653", profileDetailsResponse.custom)).equalsIgnoreCase("NA"))
				setWeight(Float.parseFloat(getCustomField("HTOENW653", profileDetailsResponse.custom)), "setUserDetailData");

			if(!(getCustomFieldUnit("HTOENW653", profileDetailsResponse.custom)).equalsIgnoreCase("") && !(getCustomFieldUnit("HTOENW653", profileDetailsResponse.custom)).equalsIgnoreCase("NA"))
				userDetail.setWeightunit(getCustomFieldUnit("HTOENW653", profileDetailsResponse.custom));

			if(!(getCustomField("HLC7MO8GL", profileDetailsResponse.custom)).equalsIgnoreCase("") && !(getCustomField("HLC7MO8GL", profileDetailsResponse.custom)).equalsIgnoreCase("NA"))
				userDetail.setAge(Integer.parseInt(getCustomField("HLC7MO8GL", profileDetailsResponse.custom)));

			if(!(getCustomField("7UPIEW5QO", profileDetailsResponse.custom)).equalsIgnoreCase("") && !(getCustomField("7UPIEW5QO", profileDetailsResponse.custom)).equalsIgnoreCase("NA"))
				userDetail.setActivity_level(getCustomField("7UPIEW5QO", profileDetailsResponse.custom), "userdetailentity");

			// Only the empty string is skipped here, so a stored NA becomes the goal type. With no
			// value the default loss stays.
			if(!(getCustomField("FY69MNKBV", profileDetailsResponse.custom)).equalsIgnoreCase("") )
				userDetail.setGoalType(getCustomField("FY69MNKBV", profileDetailsResponse.custom), "userdetailentity 0000");

			if(!(getCustomField("6GBJYGSMQ", profileDetailsResponse.custom)).equalsIgnoreCase("") && !(getCustomField("6GBJYGSMQ", profileDetailsResponse.custom)).equalsIgnoreCase("na"))
				userDetail.setMycalories(Integer.parseInt(getCustomField("6GBJYGSMQ", profileDetailsResponse.custom)));

			if(!(getCustomField("Z8UHCJPR9", profileDetailsResponse.custom)).equalsIgnoreCase("") && !(getCustomField("Z8UHCJPR9", profileDetailsResponse.custom)).equalsIgnoreCase("na"))
				userDetail.setMyprotein(Integer.parseInt(getCustomField("Z8UHCJPR9", profileDetailsResponse.custom)));

			if(!(getCustomField("E1MZMKEPO", profileDetailsResponse.custom)).equalsIgnoreCase("") && !(getCustomField("E1MZMKEPO", profileDetailsResponse.custom)).equalsIgnoreCase("na"))
				userDetail.setMycarbs(Integer.parseInt(getCustomField("E1MZMKEPO", profileDetailsResponse.custom)));

			if(!(getCustomField("0SE53SXDK", profileDetailsResponse.custom)).equalsIgnoreCase("") && !(getCustomField("0SE53SXDK", profileDetailsResponse.custom)).equalsIgnoreCase("na"))
				userDetail.setMyfat(Integer.parseInt(getCustomField("0SE53SXDK", profileDetailsResponse.custom)));

			// Parsed as a double and truncated toward zero, so 1.6E12 becomes 1600000000000 and
			// 123.9 becomes 123.
			if(!(getCustomField("55ESSFY3I", profileDetailsResponse.custom)).equalsIgnoreCase("") && !(getCustomField("55ESSFY3I", profileDetailsResponse.custom)).equalsIgnoreCase("na"))
				userDetail.setDateofbirth((long) Double.parseDouble(getCustomField("55ESSFY3I", profileDetailsResponse.custom)));

			// One custom value sets both ideal weight and target weight, so the two are equal
			// right after loading.
			if(!(getCustomField("P4DH2ADS0", profileDetailsResponse.custom)).equalsIgnoreCase("") && !(getCustomField("P4DH2ADS0", profileDetailsResponse.custom)).equalsIgnoreCase("na")){
				MyLogger.println("<<<< ideal weight setting in user 0000 : "+sr+" weight : " + Float.parseFloat(getCustomField("P4DH2ADS0", profileDetailsResponse.custom)));
				userDetail.setIdealWeight(Float.parseFloat(getCustomField("P4DH2ADS0", profileDetailsResponse.custom)), "userDetailEntity <<==>> "+sr);
				userDetail.setTargetweight(Float.parseFloat(getCustomField("P4DH2ADS0", profileDetailsResponse.custom)), "userDetailEntity <<==>> "+sr);
			}
		}

	}

	/**
	 * Replaces the shared instance, and getInstance(Context) then returns it without reloading.
	 * Passing null makes the next getInstance(Context) load from storage again.
	 */
	public static void setUserDetailEntity(UserDetailEntity userDetail) {
		UserDetailEntity.userDetail = userDetail;
	}

	public static float getWeight() {
		return weight;
	}

	public static void setWeight(float weight, String sr) {
		MyLogger.println("<<<< weight from prompt set weight : "+sr+"+" + "===" + weight);
		UserDetailEntity.weight = weight;
	}

	@Override
	public String toString() {
		try {
			return new Gson().toJson(userDetail);
		} catch (Exception e) {
			return "NA";
		}
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email, String s) {
		MyLogger.println("<<<< vvi set email called from : "+s+" value : "+email);
		this.email = email;
	}

	/**
	 * If the upper-cased name contains #NA, only the exact forms #NA and #na are removed and
	 * nothing is capitalized, so john#NA gives john. Null or empty gives Guest. Otherwise the
	 * first letter is upper-cased, so mary gives Mary.
	 */
	public String getName() {
		if (this.name != null && this.name.toUpperCase().contains("#NA")) {
			return this.name.replace("#NA", "").replace("#na","");
		} else if (this.name == null || this.name.equals("")) {
			return "Guest";
		} else {
			return this.name.substring(0, 1).toUpperCase() + this.name.substring(1);
		}
	}
	public void setName(String name) {
		this.name = name;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public float getHeight() {
		return height;
	}

	public void setHeight(float height, String sr) {
		MyLogger.println("<<<< setting height : "+height+" :::: "+sr);
		this.height = height;
	}

	public String getHeightunit() {
		return heightunit;
	}

	public void setHeightunit(String heightunit) {
		this.heightunit = heightunit;
	}





	public String getWeightunit() {
		return weightunit;
	}

	public void setWeightunit(String weightunit) {
		this.weightunit = weightunit;
	}

	public float getTargetweight() {
		return targetweight;
	}

	public void setTargetweight(float targetweight, String s) {
		MyLogger.println("<<<< setting target weight from : "+s+" : "+targetweight);
		this.targetweight = targetweight;
	}


	public float getTargetWeightPerWeek() {
		return targetWeightPerWeek;
	}

	public void setTargetWeightPerWeek(float targetWeightPerWeek) {
		this.targetWeightPerWeek = targetWeightPerWeek;
	}


	public String getActivity_level() {
		return activity_level;
	}



	/**
	 * The sr tag is not used here; the log line is fixed text.
	 */
	public void setActivity_level(String activity_level, String sr) {
		this.activity_level = activity_level;
		MyLogger.println("<<<< setactivity");
	}




	/**
	 * Empty by default; setUserDetailData copies it from the profile response.
	 */
	private String password="";

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Starts as NA until a picture path is set.
	 */
	private String pic_path="NA";

	public String getPic_path() {
		return pic_path;
	}

	public void setPic_path(String pic_path, String sr) {
		MyLogger.println("<<<< setpic path : "+sr+" ==== "+pic_path);
		this.pic_path = pic_path;
	}

	public String getLoginType() {
		return loginType;
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

	public String getTargetweightUnit() {
		return targetweightUnit;
	}

	public void setTargetweightUnit(String targetweightUnit) {
		this.targetweightUnit = targetweightUnit;
	}

	public String getTargetWeightPerWeekUnit() {
		return targetWeightPerWeekUnit;
	}

	public void setTargetWeightPerWeekUnit(String targetWeightPerWeekUnit) {
		this.targetWeightPerWeekUnit = targetWeightPerWeekUnit;
	}

	/**
	 * Returns the value of the first entry whose id matches type, ignoring case. Returns an empty
	 * string when nothing matches or the list is empty. It iterates custom and calls
	 * equalsIgnoreCase on each entry's id, so neither may be null. Every scanned entry is logged.
	 */
	public static String getCustomField(String type, ArrayList<ProfileCustomField> custom) {
		String field="";
		MyLogger.println("<<<< get custom field 0000 : "+custom);
		for (ProfileCustomField profileCustomField : custom) {
			MyLogger.println("<<<< get custom field 1111 : "+profileCustomField.name+" ==== "+profileCustomField.value);
			if (profileCustomField.id.equalsIgnoreCase(type)) {
				MyLogger.println("<<<< get custom field 2222 : "+profileCustomField.id+" ==== "+type+" ==== "+profileCustomField.value);
				field = profileCustomField.value;
				break;
			}
		}
		return field;
	}

	/**
	 * Runs the same first-match scan as getCustomField but returns the matching entry's unit, or
	 * an empty string when no id matches.
	 */
	public static String getCustomFieldUnit(String type, ArrayList<ProfileCustomField> custom) {
		String field="";
		MyLogger.println("<<<< get custom field 0000 : "+custom);
		for (ProfileCustomField profileCustomField : custom) {
			MyLogger.println("<<<< get custom field 1111 : "+profileCustomField.name+" ==== "+profileCustomField.unit);
			if (profileCustomField.id.equalsIgnoreCase(type)) {
				MyLogger.println("<<<< get custom field 2222 : "+profileCustomField.id+" ==== "+type+" ==== "+profileCustomField.unit);
				field = profileCustomField.unit;
				break;
			}
		}
		return field;
	}

	/**
	 * Stays 0 when the profile has no usable value for it.
	 */
	private long dateofbirth = 0;

	public long getDateofbirth() {
		return dateofbirth;
	}

	public void setDateofbirth(long dateofbirth) {
		this.dateofbirth = dateofbirth;
	}
	/**
	 * These macro values stay 0 unless the profile gives a value that is neither empty nor NA.
	 * Integer.parseInt is used, so a value such as 12.5 throws.
	 */
	private int myprotein=0;
	private int mycarbs=0;
	private int myfat=0;
	private int mycalories=0;

	public int getMyprotein() {
		return myprotein;
	}

	public void setMyprotein(int protein) {
		this.myprotein = protein;
	}

	public int getMycarbs() {
		return mycarbs;
	}

	public void setMycarbs(int carbs) {
		this.mycarbs = carbs;
	}

	public int getMyfat() {
		return myfat;
	}

	public void setMyfat(int fat) {
		this.myfat = fat;
	}

	public int getMycalories() {
		return mycalories;
	}

	public void setMycalories(int calories) {
		this.mycalories = calories;
	}
}
