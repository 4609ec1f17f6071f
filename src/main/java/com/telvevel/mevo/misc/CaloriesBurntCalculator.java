/*
 * Adds up the calories burnt on the day containing a given time: the sum of logged exercise
 * calories plus that day's pedometer calories.
 */
package com.telvevel.mevo.misc;

import android.content.Context;

import com.telvevel.mevo.dao.ExerciseDaoImpl;
import com.telvevel.mevo.dao.PedometerDaoImpl;
import com.telvevel.mevo.model.ExerciseDetail;
import com.telvevel.mevo.model.PedoLogsEntity;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.MevoCalendar2;

import java.util.ArrayList;

public class CaloriesBurntCalculator  {
    Context mContext;
    /**
     * Range from MevoCalendar2.getInitialTime for the constructor's time; the exercise query uses
     * it whole, and its first element picks the pedometer day.
     */
    private long[] datetime;

    public CaloriesBurntCalculator(Context mContext, long time) {
        this.mContext = mContext;

        if(datetime == null)
        {
            datetime = new long[2];
            datetime = MevoCalendar2.getInitialTime(time, 1, 0, "Food");
        }
    }

    /**
     * Parses each exercise's calories string and adds it; a value that is not a number is logged
     * and skipped. For example, "120", "abc" and "30.5" plus 200 pedometer calories give 350.5.
     */
    public float getCaloriesBurnt() {

        ExerciseDaoImpl exerciseDao = new ExerciseDaoImpl(mContext);
        ArrayList<ExerciseDetail> allExercise = exerciseDao.getAddedExercise(datetime, 10);
        float totalCaloriesBurnt = 0;
        for (int i = 0; i < allExercise.size(); i++) {
            try {
                totalCaloriesBurnt = totalCaloriesBurnt + Float.parseFloat(allExercise.get(i).getCalories());
            }catch (NumberFormatException e)
            {
                MyLogger.println("Exception at calories burnt === "+e.getMessage());
            }
        }

        PedoLogsEntity.PedoLogsDetail pedologsDetail = new PedometerDaoImpl(mContext).getPedoSummary(PedometerDaoImpl.getDateDay(datetime[0]));

        // With no pedometer summary for the day, only exercise calories count.
        if(pedologsDetail!= null)
        {
            totalCaloriesBurnt = totalCaloriesBurnt+ pedologsDetail.getCalories();
        }

        return totalCaloriesBurnt;
    }
}
