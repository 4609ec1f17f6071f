/*
 * Shows the result screen after profile setup. It computes the user's daily calorie need, stores
 * it in shared data with zero calories remaining, and shows that figure and a week count toward
 * the target weight, with each number enlarged and tinted. The Done button opens the dashboard and
 * closes this screen, so Back does not return here. getTotalDays is a separate helper that divides
 * the gap between current and ideal weight by a given rate.
 */
package com.telvevel.mevo.LoginNew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.telvevel.mevo.model.UserDetailEntity;
import com.fenririx.appdashboard.DashBoardDemo;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.apputil.MyLogger;
import com.fenririx.profileSetup.CalorieCalculator;
import com.fenririx.server.utils.Utils;

public class CongratsActivity extends AppCompatActivity
{
    private Context mContext;
    CalorieCalculator calorieCalc;
    AppSharedData mSharedData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_congrtulations);
        mContext = this;
        calorieCalc =  new CalorieCalculator(UserDetailEntity.getInstance(this));
        mSharedData=new AppSharedData(mContext);
        TextView tvCalorieAmount = (TextView) findViewById(R.id.tvCalorieAmount);
        TextView tvTargetAmount = (TextView) findViewById(R.id.tvTargetAmount);
        TextView tvDone = (TextView) findViewById(R.id.tvDone);
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(mContext,DashBoardDemo.class);
                startActivity(intent);
                finish();
            }
        });
        // Fallback used when the calculator throws; the screen then shows and stores 2000.
        int caloriesRequired=2000;
        try{
            caloriesRequired = calorieCalc.getTotalCaloriesRequiredNew(this);
        }catch (Exception e)
        {e.printStackTrace();}

        String strAmount = caloriesRequired+" Calories";
        mSharedData.setTotalCalories(caloriesRequired);

        mSharedData.setCaloriesRemaining("0");

        // Styles only the first space-separated token: "1850 Calories" gives the token "1850", so
        // characters 0 to 4 are doubled in size and coloured.
        String[] let1Array = strAmount.split(" ");
        SpannableString let1WithSpan = new SpannableString(strAmount);
        RelativeSizeSpan sizeSpan1 = new RelativeSizeSpan(2f);
        let1WithSpan.setSpan(sizeSpan1, 0, let1Array[0].length(), 0);
        let1WithSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,R.color.colorPrimary)), 0, let1Array[0].length(), 0);
        tvCalorieAmount.setText(let1WithSpan);

        // The weight gap is divided by 0.5 and cast to int, which drops the fraction: weight 70
        // and target 65.3 give 9.4, shown as 9.
        int totalDays = (int) ((UserDetailEntity.getWeight()-UserDetailEntity.getInstance(this).getTargetweight())/.5);
        // A target above the current weight would give a negative count, so it is clamped to 0.
        totalDays=totalDays<0?0:totalDays;
        // The plural is used only above 1, so both 0 and 1 read "Week".
        String strTarget = totalDays+(totalDays>1?" Weeks":" Week");
        String[] second = strTarget.split(" ");
        SpannableString let2WithSpan = new SpannableString(strTarget);
        RelativeSizeSpan sizeSpan2 = new RelativeSizeSpan(2f);
        let2WithSpan.setSpan(sizeSpan2, 0, second[0].length(), 0);
        let2WithSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,R.color.colorPrimary)), 0, second[0].length(), 0);
        tvTargetAmount.setText(let2WithSpan);

    }
    public  int getTotalDays(float checkValue)
    {
        UserDetailEntity.getInstance(this);
        int recentWeight =Utils.toInt(UserDetailEntity.getWeight());
        int idealweight = Utils.toInt(Utils.getIdealWeight(this));
        float total = 0;
        MyLogger.println("<<<< get weeks ryt now are 1111 : " + recentWeight  +" ideal : "  +idealweight  + " total : " +total + " ceil total : "+ Math.ceil(total) +" value : " + checkValue);
        // Both weights pass through Utils.toInt before the subtraction; with current 80, ideal 70
        // and checkValue 0.5 the result is 20.
        float total1 = (recentWeight - idealweight) / checkValue;
        MyLogger.println("<<<< get weeks ryt now are 2222 : " + recentWeight  +" ideal : "  +idealweight  + " total : " +total1 + " ceil total :  "+ Math.ceil(total1) +" value : " + checkValue);

        // A gap at or below zero, including a weight under the ideal, yields 0.
        return total1>0 ?Utils.toInt(total1):0 ;
    }



}
