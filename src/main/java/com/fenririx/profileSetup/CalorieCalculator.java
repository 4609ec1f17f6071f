/*
 * Estimates daily calorie needs: getBMR computes a basal rate from weight, height, age and gender,
 * and the two total methods scale it by an activity factor and adjust it for a weekly goal. The
 * entity passed to the constructor is used unless null, in which case the total methods fetch the
 * shared instance first; getBMR itself needs a non-null user.
 */
package com.fenririx.profileSetup;

import android.content.Context;

import com.telvevel.mevo.model.UserDetailEntity;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;

public class CalorieCalculator {
	
	UserDetailEntity user;
	
	public CalorieCalculator(UserDetailEntity user){
		this.user=user;
	}
	
	public int getTotalCaloriesRequired(Context context) throws Exception{

		int calories=0;
	
					
		String goaltype = UserDetailEntity.getInstance(context).getGoalType();
		
		if(user == null){
		user = UserDetailEntity.getInstance(context);
		}
		
		int calorieRequired=getBMR();
 
		
		// Multiplies the BMR by 1.2, 1.375, 1.55 or 1.725 by activity level and truncates, so 1700
		// at Moderate gives 2337; an unlisted level leaves calories at 0 and a null level throws.
		switch(user.getActivity_level()){
		case "Sedentry":
			calories=(int) (calorieRequired * (1.2));
			break;
		
		case "Moderate":
			calories=(int) (calorieRequired * (1.375));
			break;
			
		case "Active":
			calories=(int) (calorieRequired * (1.550));
			break;
		case "Intense":
			calories=(int) (calorieRequired * (1.725));
			break;
			
		default:
		}
		
		
		if(goaltype.equalsIgnoreCase("loss")){
			float weightLossPerWeek= user.getTargetWeightPerWeek();
			
			
			// A pound target is converted to kilograms, then 1102 calories per kilogram are
			// subtracted: 0.5 kg a week removes 551, turning 2337 into 1786.
			if(UserDetailEntity.getInstance(context).getWeightunit().equalsIgnoreCase(AppConstants.poundUnit))
				weightLossPerWeek=(float) (weightLossPerWeek*0.453592);
			
			calories-=(int)(1102*weightLossPerWeek);
			
		} else if( goaltype.equalsIgnoreCase("maintain") ) {
			
		} else if(goaltype.equalsIgnoreCase("build")){
			
			// Building adds a fixed 500; maintain and any other goal leave the total unchanged,
			// and a null goal type throws.
			calories+=500;
			
		}
		
		MyLogger.println("Calculated calories is== "+ goaltype+"==="+calories+"===1102==="+user.getTargetWeightPerWeek());
		return calories;

	}
	
	public int getTotalCaloriesRequiredNew(Context context) throws Exception{

		int calories=0;
	
					
		
				
		if(user == null){
		user = UserDetailEntity.getInstance(context);
		}
		
		int calorieRequired=getBMR();
 
		
		// Activity factor is fixed at 1.375 and the weekly loss at 0.5 units; in pounds that
		// becomes about 0.227 kg and removes 249 calories, in other units 551.
		calories=(int) (calorieRequired * (1.375));
		// fixed difference of 0.5 weight units per week
		float weightDifferencePerWeek= 0.5f;
			
			
			if(UserDetailEntity.getInstance(context).getWeightunit().equalsIgnoreCase(AppConstants.poundUnit)){
				weightDifferencePerWeek=(float) (weightDifferencePerWeek*0.453592);
			}
			
			calories-=(int)(1102*weightDifferencePerWeek);
			
		
		
		
		return calories;

	}

	public int getBMR(){
		int calorieRequired=0;
		float popularHeightUnit=0f;
		float popularWeightUnit=0f;
		
		
		
		MyLogger.println("Value of calorie required are==="+user.getWeightunit()+"=="+user.getHeightunit()+
				"==="+user.getHeightunit()+"=="+user.getGender()+"==="+user.getHeight()+"==="+UserDetailEntity.getWeight());
		
		// Weight comes from UserDetailEntity's static getter, not the user field; kilograms become
		// pounds by 2.2 and centimetres become inches, while other height units pass through
		// unchanged.
		popularWeightUnit= UserDetailEntity.getWeight();
		if(user.getWeightunit().equalsIgnoreCase(AppConstants.kgUnit)){
			popularWeightUnit*=(2.2f);
		}
		
		popularHeightUnit=user.getHeight();
		if(user.getHeightunit().equalsIgnoreCase(AppConstants.feetUnit)){
			
		}else if(user.getHeightunit().equalsIgnoreCase(AppConstants.CmsUnit)){
			popularHeightUnit=(float) (0.393700787 * popularHeightUnit); 
			
		}
		
		// Example: a 30-year-old male at 70 kg and 175 cm is 154 lb and about 68.9 in, giving 66 +
		// 962.5 + 875.0 - 202.8, truncated to 1700.
		if (user.getGender().equalsIgnoreCase("Male")) {
			calorieRequired = (int) (66 + (6.25 * popularWeightUnit)
					+ (12.7 * popularHeightUnit) - (6.76 * user.getAge()));	
		} else {
			calorieRequired = (int) (655 + (4.35 * popularWeightUnit)
					+ (4.7 * popularHeightUnit) - (4.68 * user.getAge()));
		}
		
		MyLogger.println("calories required values are == "+popularWeightUnit+"=="+popularHeightUnit
				+"=="+user.getAge()+"==="+user.getGender()+"==="
				+ calorieRequired);
		return calorieRequired;
	}
	

}
