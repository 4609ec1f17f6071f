/*
 * Computes body-mass index from string inputs and maps a BMI to a weight category.
 */
package com.fenririx.profileSetup;

import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class BMICalculator {


	public BMICalculator(){
		
	}
	
	public double calculateBMI(
			String height, String weight
			, String heightUnits, String weightUnits ){
		double weightLocal=0.0f, heightinCM=0.0f;
		
		MyLogger.println("Bmi values are == "+height+"=="+weight+"==="+heightUnits+"==="+weightUnits);
		
		// Unparsable strings throw NumberFormatException here.
		double heightLocal=Double.parseDouble(height);
		weightLocal=Double.valueOf(weight);
		
		if(AppConstants.poundUnit.equals(weightUnits)){
			weightLocal=weightLocal/2.204;
		}
		
					// Height is multiplied by 2.54 and divided by 100, and pound weights are
					// divided by 2.204: 70 and 154 pounds give 1.778 m and 69.87 kg, so BMI 22.10,
					// formatted with a dot to at most two places as 22.1.
					heightinCM=(heightLocal * 2.54)/100;
		double bmi = weightLocal / (heightinCM * heightinCM);
	
		DecimalFormat decimalFormatter = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
						bmi = Double.parseDouble(decimalFormatter.format(bmi));
		return bmi;
	}
	
	
public String getWeightStatusBasedOnBMI(double bmi) {
    	
    	String bmiString = "";
		// Each bound is an exclusive upper limit: 24.95 is not below 24.9, so it reports OVER
		// WEIGHT.
		if(bmi < 18.5)
			bmiString = "UNDER WEIGHT";
		else if(bmi < 24.9)
			bmiString = "Normal";
		else if(bmi < 29.9)
			bmiString = "OVER WEIGHT";
		else
			bmiString = "OBESE";
		
		return bmiString;
	}


}
