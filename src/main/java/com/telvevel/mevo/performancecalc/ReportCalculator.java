/*
 * Rates one calendar day's food log against the user's calorie target and turns the rating into a
 * PerformanceReportEntity for the meals view. getReport calls getStatus, which reads the day's
 * food entries from FatToFitDB and the target from AppSharedData, sums their calories and picks a
 * Report value. getReport then maps that value to colour, translucent colour, status word and
 * message resources. Any exception inside getStatus yields None.
 */
package com.telvevel.mevo.performancecalc;

import android.app.Activity;

import com.telvevel.mevo.R;
import com.telvevel.mevo.model.FoodAddedEntity;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appdb.FatToFitDB;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.MevoCalendar2;
import com.wt.calendarcard.PerformanceCalendarCard;
import com.wt.calendarcard.PerformanceReportEntity;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * <h1>Report Calculator</h1>
 * this class provide PerformanceReportEntity object  for Meals visualization
 */
public class ReportCalculator {
    Activity mActivity;
    /**
     * Opened once in the constructor with the activity and queried on every getStatus call.
     */
    FatToFitDB db;

    public ReportCalculator(Activity mActivity) {
        super();
        this.mActivity = mActivity;
        db = new FatToFitDB(mActivity);
    }


    /**
     * None covers days ahead of now with no entries, and any failure while rating.
     */
    enum Report {
        Best, Good, Avg, Bad, None
    }

    /**
     * Rates the day's food log against the calorie target.
     */
    private Report getStatus(Calendar cal) {
        try {
            // Time range for the day of cal, passed to getFoodAdded to select that day's entries.
            long[] date = MevoCalendar2.getInitialTime(cal.getTimeInMillis(), 1, 0, "Food");
            ArrayList list = db.getFoodAdded(date, 0);
            MyLogger.println("Food list in getstuatus == " + cal.getTimeInMillis() + "===" + list.size());
            AppSharedData appShared = new AppSharedData(mActivity);
            int base = appShared.getTotalCalories();
            float net = 0;
            // Calories are stored as text; a value that is not a number throws here and the catch
            // turns the result into None.
            for (Object food : list)
                net += Float.parseFloat(((FoodAddedEntity) food).getCalories());
            MyLogger.println("Report Calculator log ==== " + cal.getTimeInMillis() + "===" + list + "==" + net + "===" + System.currentTimeMillis());
            // With no entries, a day before now is Bad and a day after now is None.
            if ((list == null || list.size() < 1) && cal.getTimeInMillis() < System.currentTimeMillis()) {
                return Report.Bad;
            } else if ((list == null || list.size() < 1) && cal.getTimeInMillis() > System.currentTimeMillis()) {
                return Report.None;
            }
            // Example with a target of 2000: net 2250 is over 2200, so Avg; 1850 is at least 1800,
            // so Best; 1700 is below 1800, so Good.
            if (net > base + 200)
                return Report.Avg;

            if (net >= base - 200)
                return Report.Best;

            if (net < base - 200)
                return Report.Good;

        } catch (Exception e) {

        }
        // Reached after an exception, since every path through the try returns.
        return Report.None;
    }

    protected PerformanceReportEntity getReport(Calendar cal) {
        Report rep = getStatus(cal);
        PerformanceReportEntity entity = new PerformanceReportEntity(PerformanceCalendarCard.getFormatedDate(cal));
        // Each case fills the same four fields; None and any other value get grey for both colours
        // and the default message.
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
                entity.setMesz(mActivity.getResources().getString(R.string.eat_more));
                return entity;
            case Avg:
                entity.setColorCode(mActivity.getResources().getColor(R.color.performance_orange));
                entity.setColorCodeTrans(mActivity.getResources().getColor(R.color.performance_orange_trans));
                entity.setStauts("Average");
                entity.setMesz(mActivity.getResources().getString(R.string.be_careful));
                return entity;
            case Bad:
                entity.setColorCode(mActivity.getResources().getColor(R.color.performance_pink));
                entity.setColorCodeTrans(mActivity.getResources().getColor(R.color.performance_pink_trans));
                entity.setStauts("Bad");
                entity.setMesz(mActivity.getResources().getString(R.string.no_food_added));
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
