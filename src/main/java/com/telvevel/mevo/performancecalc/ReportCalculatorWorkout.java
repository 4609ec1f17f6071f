/*
 * Builds a PerformanceReportEntity for one calendar day in the workout view, labelled with the
 * day's formatted date. getReport asks getStatus for a rating and maps it to colour, translucent
 * colour, status word and message resources, with workout-specific messages for Good, Average and
 * Bad. getStatus returns None for every input, so getReport yields the grey "None" entry with the
 * default message.
 */
package com.telvevel.mevo.performancecalc;

import android.app.Activity;

import com.telvevel.mevo.R;
import com.fenririx.server.utils.Utils;
import com.wt.calendarcard.PerformanceCalendarCard;
import com.wt.calendarcard.PerformanceReportEntity;

import java.util.Calendar;

/**
 * <h1>Report Calculator</h1>
 * <p>
 * this class provide PerformanceReportEntity object  for Workout visualization
 */
public class ReportCalculatorWorkout {

    /**
     * Same ratings as the meals calculator's enum but a separate type, so the two cannot be mixed.
     */
    enum Report {
        Best, Good, Avg, Bad, None
    }

    /**
     * Used only to look up colour and string resources in getReport.
     */
    Activity mActivity;

    public ReportCalculatorWorkout(Activity mActivity) {
        super();
        this.mActivity = mActivity;
    }

    private Report getStatus(Calendar cal, String value) {
        Utils.getDatePair(cal.getTimeInMillis());

        return Report.None;
    }

    protected PerformanceReportEntity getReport(Calendar cal, String value) {
        Report rep = getStatus(cal, value);
        PerformanceReportEntity entity = new PerformanceReportEntity(PerformanceCalendarCard.getFormatedDate(cal));
        // Best shares its message with the meals view, while Good, Avg and Bad use workout
        // messages; default gives grey for both colours.
        switch (rep) {
            case Best:
                entity.setColorCode(mActivity.getResources().getColor(R.color.performance_green));
                entity.setColorCodeTrans(mActivity.getResources().getColor(R.color.performance_green_trans));
                entity.setStauts("Best");
                entity.setMesz(mActivity.getResources().getString(R.string.good_choice));
                return entity;
            case Good:
                entity.setColorCode(mActivity.getResources().getColor(R.color.performance_yellow));
                entity.setColorCodeTrans(mActivity.getResources().getColor(R.color.performance_yellow_trans));
                entity.setStauts("Good");
                entity.setMesz(mActivity.getResources().getString(R.string.performance_Good));
                return entity;
            case Avg:
                entity.setColorCode(mActivity.getResources().getColor(R.color.performance_orange));
                entity.setColorCodeTrans(mActivity.getResources().getColor(R.color.performance_orange_trans));
                entity.setStauts("Average");
                entity.setMesz(mActivity.getResources().getString(R.string.performance_Avg));
                return entity;
            case Bad:
                entity.setColorCode(mActivity.getResources().getColor(R.color.performance_pink));
                entity.setColorCodeTrans(mActivity.getResources().getColor(R.color.performance_pink_trans));
                entity.setStauts("Bad");
                entity.setMesz(mActivity.getResources().getString(R.string.workout_red));
                return entity;
            default:
                entity.setColorCode(mActivity.getResources().getColor(R.color.performance_grey_light));
                entity.setColorCodeTrans(mActivity.getResources().getColor(R.color.performance_grey_light));
                entity.setStauts("None");
                entity.setMesz(mActivity.getResources().getString(R.string.performance_Default));
                return entity;
        }
    }
}
