/*
 * Builds chart series for the analysis screens. Most query methods create a DAO from the stored
 * context, ask it about a run of time ranges and return one AnalyzeEntity per bar, labelled by
 * weekday, by "Week1" to "Week4" or by upper-case month abbreviation. Daily methods move the given
 * instant to the locale's first weekday and step seven days; four-week methods add a per-day walk
 * that counts days with a positive amount; twelve-range methods label each range by its start's
 * month. The WithDefault methods turn stored week starts into labelled seven-day groups. Four-week
 * methods share the totalDaysLogged counter, reset after each week.
 */
package com.telvevel.mevo.misc;

import android.content.Context;

import com.google.gson.Gson;
import com.telvevel.mevo.dao.AutoStepsImpl;
import com.telvevel.mevo.dao.CaloriesTrackerImpl;
import com.telvevel.mevo.dao.GreenTeaDaoImpl;
import com.telvevel.mevo.dao.PedometerDaoImpl;
import com.telvevel.mevo.dao.WaterDaoImpl;
import com.telvevel.mevo.dao.WeightTrackerImpl;
import com.telvevel.mevo.model.AutoStepsEntity;
import com.telvevel.mevo.model.CaloriesTrackerEntity;
import com.telvevel.mevo.model.GreenEntity;
import com.telvevel.mevo.model.PedoLogsEntity;
import com.telvevel.mevo.model.WaterLogsEntity;
import com.telvevel.mevo.model.WeightTrackerDetail;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.MevoCalendar2;
import com.fenririx.server.utils.Utils;
import com.jalvefen.demonew.dao.BandDaoImpl;
import com.jalvefen.demonew.dao.BandSleepDaoImpl;
import com.jalvefen.demonew.dao.BandSleepEntity;
import com.jalvefen.demonew.dao.BandSyncDataEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Holds the context each query method hands to the DAO it creates, and the shared-data wrapper
 * that decides the step source; no DAO or result survives between calls, so each call re-reads
 * storage.
 */
public class ModuleAnalyzer {

    /**
     * Passed to every DAO and to AppSharedData; getAllCaloriesWeekly is the only method that
     * checks it for null before use.
     */
    Context mContext;
    /**
     * Built once in the constructor from the context and read only by isAutoConnected, so the
     * step-source choice reflects whatever it reports at the time of each call.
     */
    AppSharedData appSharedData;

    public ModuleAnalyzer(Context context) {

        this.mContext = context;
        appSharedData = new AppSharedData(mContext);

    }


    public ArrayList<AnalyzeEntity> getAllDataWeekly(ModuleAnalyze moduleAnalyze) {
        ArrayList<AnalyzeEntity> mList = null;
        switch (moduleAnalyze) {
            case Calories:
                break;
        }

        return mList;
    }


    /**
     * Returns twelve entries, one per range from MevoCalendar2.getInitialTime with index 0 to 11,
     * each the sum of the calorie entries the DAO lists for that range. The calendar is never
     * advanced inside the loop, so every range is computed from the same aligned base instant and
     * only the index changes.
     */
    public ArrayList<AnalyzeEntity> getAllCaloriesYearly(long timeInMilis) {
        CaloriesTrackerImpl mCaloriesDao = new CaloriesTrackerImpl(mContext);

        ArrayList<AnalyzeEntity> mList = new ArrayList<>();
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(timeInMilis);
        // getFirstDayOfWeek follows the default locale, so the aligned base can differ between
        // devices for the same input instant.
        int firstDayOfWeek =
                mCalendar.getFirstDayOfWeek();
        // Setting DAY_OF_WEEK to the first weekday moves the instant within its own week and keeps
        // the time of day.
        mCalendar.set(Calendar.DAY_OF_WEEK, firstDayOfWeek);

        // Index starts at 0 here, while the four-week methods pass 1 to 4.
        for (int i = 0; i < 12; i++) {
            AnalyzeEntity mEntity = new AnalyzeEntity();
            long[] calTime = MevoCalendar2.getInitialTime(mCalendar.getTimeInMillis(), 12, i, "Graph");
            // calTime[0] is multiplied by 1000 before formatting, so the range bounds from
            // getInitialTime are handled as seconds while Calendar and SimpleDateFormat work in
            // milliseconds; the default-locale short month text is upper-cased to form the label.
            mEntity.setKey(new SimpleDateFormat("MMM").format(calTime[0] * 1000).toUpperCase());
            float calories = 0;
            // An empty list leaves the range at 0, so a month with no entries still gets its bar.
            ArrayList<CaloriesTrackerEntity> mCalories = mCaloriesDao.getCaloriesList(calTime);

            for (CaloriesTrackerEntity mEachCalEntity : mCalories) {
                calories = calories + mEachCalEntity.getCalories();
            }
            mEntity.setValue(calories);
            mList.add(mEntity);

        }
        return mList;
    }


    /**
     * Returns four entries keyed Week1 to Week4. Each value is the sum of the DAO's list for the
     * week range, and each totalDaysLogged is the number of days in the walk whose own calorie sum
     * is positive, found by one extra DAO query per day. A seven-day week therefore costs eight
     * queries and the fourth week up to eleven.
     */
    public ArrayList<AnalyzeEntity> getAllCaloriesWeekly(long timeInMilis) {

        // A null context returns null rather than an empty list, so a caller must check before
        // iterating.
        if (mContext == null)
            return null;

        CaloriesTrackerImpl mCaloriesDao = new CaloriesTrackerImpl(mContext);

        ArrayList<AnalyzeEntity> mList = new ArrayList<>();
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(timeInMilis);
        // The base instant is not realigned or advanced, so the same instant is passed for every
        // week and only i selects which range comes back.
        for (int i = 1; i <= 4; i++) {
            AnalyzeEntity mEntity = new AnalyzeEntity();
            long[] calTime = MevoCalendar2.getInitialTime(mCalendar.getTimeInMillis(), 3, i, "Graph");
            mEntity.setKey("Week" + (i));
            float calories = 0;
            ArrayList<CaloriesTrackerEntity> mCalories = mCaloriesDao.getCaloriesList(calTime);
            MyLogger.println("<<<< calories list detail : " + mCalories.toString());

            // The day walk starts from the range start converted from seconds to milliseconds.
            Calendar mCalDay = Calendar.getInstance();
            mCalDay.setTimeInMillis(calTime[0] * 1000);
            // Weeks one to three always check seven days.
            int daysInMonth = 7;
            if (i == 4) {
                // The fourth week walks from the 22nd to the last day of calTime[0]'s month, as
                // its range runs: 31 - 21 = 10 days in a 31-day month, 7 in a 28-day February.
                daysInMonth = mCalDay.getActualMaximum(Calendar.DATE) - 21;
            }
            // The walk only decides the logged-day count; none of these daily sums enters the week
            // value.
            for (int j = 1; j <= daysInMonth; j++) {
                // The day range comes from the walk day's current instant, so each day is queried
                // on its own.
                long[] calTimeDay = MevoCalendar2.getInitialTime(mCalDay.getTimeInMillis(), 1, 0, "Graph");
                ArrayList<CaloriesTrackerEntity> mEntityList = mCaloriesDao.getCaloriesList(calTimeDay);
                MyLogger.println("<<<< calories list detail : " + calTimeDay[0] + " ==== " + calTimeDay[1] + " ==== " + mEntityList.toString());
                float calValue = 0;
                for (CaloriesTrackerEntity mEachCalEntity : mEntityList) {
                    calValue = calValue + mEachCalEntity.getCalories();
                }
                // Only a strictly positive sum counts, so a day whose entries add to 0 is treated
                // like a day with none. Example: entries of 200 and 150 on one day sum to 350 and
                // raise the count by one.
                if (calValue > 0) {
                    totalDaysLogged++;
                }
                // Calendar.add by DATE keeps the wall-clock time, so the walk stays on the same
                // hour of each day across a daylight-saving change.
                mCalDay.add(Calendar.DATE, 1);
            }
            // The week value is rebuilt from the range list fetched before the day walk.
            calories = 0;
            // The shared counter is copied into this week's entry and then set to zero, so the
            // next week and the next call start counting from zero.
            mEntity.setTotalDaysLogged(totalDaysLogged);
            totalDaysLogged = 0;

            for (CaloriesTrackerEntity mEachCalEntity : mCalories) {
                calories = calories + mEachCalEntity.getCalories();
            }
            mEntity.setValue(calories);
            mList.add(mEntity);


        }
        return mList;
    }

    /**
     * Returns four Week entries whose source is chosen once per call by isAutoConnected. With the
     * auto source, each of seven days from the range start is looked up through getStepsForDay,
     * and both the value and the logged-day count come from those daily numbers. Otherwise the
     * pedometer DAO gives a per-day sum for the count and a range sum for the value.
     */
    public ArrayList<AnalyzeEntity> getAllStepsWeekly(long timeInMilis) {
        PedometerDaoImpl mPedoDAO = new PedometerDaoImpl(mContext);

        ArrayList<AnalyzeEntity> mList = new ArrayList<>();
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(timeInMilis);


        // Read once before the loop, so all four weeks use the same source even if the connection
        // state changes mid-call.
        boolean isMevoStepEnabled = isAutoConnected();

        for (int i = 1; i <= 4; i++) {
            AnalyzeEntity mEntity = new AnalyzeEntity();
            // As in the other four-week methods, the base instant is fixed and i alone picks the
            // week.
            long[] calTime = MevoCalendar2.getInitialTime(mCalendar.getTimeInMillis(), 3, i, "Graph");
            mEntity.setKey("Week" + (i));
            long steps = 0;
            ArrayList<PedoLogsEntity.PedoLogsDetail> mSteps = mPedoDAO.getAllPedoLogs(calTime);
            Calendar mCalDay = Calendar.getInstance();
            mCalDay.setTimeInMillis(calTime[0] * 1000);
            if (isMevoStepEnabled) {
                // The auto branch walks seven days for every week, including the fourth.
                int daysInMonth = 7;

                for (int j = 1; j <= daysInMonth; j++) {
                    long[] calTimeDay = MevoCalendar2.getInitialTime(mCalDay.getTimeInMillis(), 1, 0, "Graph");
                    // The key passed is the day range start in seconds; a day missing from the map
                    // gives 0 and is neither counted nor added.
                    long autoStepValue = getStepsForDay(calTimeDay[0]);
                    // Only positive days count and add. Example: daily values 0, 4000 and 6000
                    // give a value of 10000 and a count of 2.
                    if (autoStepValue > 0) {
                        totalDaysLogged++;
                        steps = steps + autoStepValue;
                    }
                    mCalDay.add(Calendar.DATE, 1);

                }
                mEntity.setTotalDaysLogged(totalDaysLogged);
                totalDaysLogged = 0;
                // The long total widens to float when stored; whole numbers stay exact up to
                // 16777216.
                mEntity.setValue(steps);
                MyLogger.println("total steps counted are  = " + steps);
            } else {

                int daysInMonth = 7;
                // The pedometer branch also walks exactly seven days for each week.
                for (int j = 1; j <= daysInMonth; j++) {
                    long[] calTimeDay = MevoCalendar2.getInitialTime(mCalDay.getTimeInMillis(), 1, 0, "Graph");
                    ArrayList<PedoLogsEntity.PedoLogsDetail> mEntityList = mPedoDAO.getAllPedoLogs(calTimeDay);
                    MyLogger.println("<<<< calories list pedo detail : " + calTimeDay[0] + " ==== " + calTimeDay[1] + " ==== " + mEntityList.toString() + "===" + steps);
                    float calValue = 0;
                    for (PedoLogsEntity.PedoLogsDetail mEachCalEntity : mEntityList) {
                        calValue = calValue + mEachCalEntity.getSteps();
                    }
                    // A day counts when its summed steps exceed zero, whatever the number of
                    // entries.
                    if (calValue > 0) {
                        totalDaysLogged++;
                    }
                    mCalDay.add(Calendar.DATE, 1);

                }
                mEntity.setTotalDaysLogged(totalDaysLogged);
                totalDaysLogged = 0;
                float stepsValue = 0;
                // The value is the range query's sum, computed separately from the day walk that
                // produced the count.
                for (PedoLogsEntity.PedoLogsDetail mSteppers : mSteps) {
                    stepsValue = stepsValue + mSteppers.getSteps();
                }
                mEntity.setValue(stepsValue);
            }
            mList.add(mEntity);


        }
        return mList;
    }


    /**
     * Returns four Week entries for weight: each value sums every weight reading in the week
     * range, and each count is the number of walked days whose summed weight is positive.
     */
    public ArrayList<AnalyzeEntity> getAllWeightWeekly(long timeInMilis) {
        WeightTrackerImpl mWeightDao = new WeightTrackerImpl(mContext);

        ArrayList<AnalyzeEntity> mList = new ArrayList<>();
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(timeInMilis);

        for (int i = 1; i <= 4; i++) {
            AnalyzeEntity mEntity = new AnalyzeEntity();
            long[] mTime = MevoCalendar2.getInitialTime(mCalendar.getTimeInMillis(), 3, i, "Graph");
            // Only this four-week method passes the range end, converted to milliseconds, through
            // Utils.getTodayInitialDate before querying; the day walk reads only the range start,
            // so it is unaffected by this change.
            mTime[1] = Utils.getTodayInitialDate(mTime[1] * 1000);
            mEntity.setKey("Week" + (i));
            ArrayList<WeightTrackerDetail> mWeight = mWeightDao.getAllWeightLogs(mTime);
            Calendar mCalDay = Calendar.getInstance();
            mCalDay.setTimeInMillis(mTime[0] * 1000);

            int daysInMonth = 7;
            // Seven days are walked for every week here, with no end-of-month adjustment.
            for (int j = 1; j <= daysInMonth; j++) {
                long[] calTimeDay = MevoCalendar2.getInitialTime(mCalDay.getTimeInMillis(), 1, 0, "Graph");
                ArrayList<WeightTrackerDetail> weightList = mWeightDao.getAllWeightLogs(calTimeDay);
                float calValue = 0;
                for (WeightTrackerDetail mEachCalEntity : weightList) {
                    calValue = calValue + mEachCalEntity.getWeightCount();
                }
                if (calValue > 0) {
                    totalDaysLogged++;
                }
                mCalDay.add(Calendar.DATE, 1);

            }

            mEntity.setTotalDaysLogged(totalDaysLogged);
            totalDaysLogged = 0;

            float calories = 0;
            // The readings are summed, not averaged: readings of 70 and 72 in one week give 142.
            for (WeightTrackerDetail mWeights : mWeight) {
                calories = calories + mWeights.getWeightCount();
            }
            mEntity.setValue(calories);
            mList.add(mEntity);


        }
        return mList;
    }


    /**
     * Returns four Week entries for water: the value is the glass number of the single WaterEntity
     * the DAO returns for the week range, and the count is the number of walked days whose volume
     * text parses to a positive float.
     */
    public ArrayList<AnalyzeEntity> getAllTrackerWeekly(long timeInMilis) {
        WaterDaoImpl mWaterDAO = new WaterDaoImpl(mContext);

        ArrayList<AnalyzeEntity> mList = new ArrayList<>();
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(timeInMilis);
        for (int i = 1; i <= 4; i++) {
            AnalyzeEntity mEntity = new AnalyzeEntity();
            long[] calTime = MevoCalendar2.getInitialTime(mCalendar.getTimeInMillis(), 3, i, "Graph");
            mEntity.setKey("Week" + (i));
            // One entity per range is returned, not a list, so no summing happens in this method.
            WaterLogsEntity.WaterEntity mWaters = mWaterDAO.getAllWaterLogs(calTime, "water", "Weekly");
            Calendar mCalDay = Calendar.getInstance();
            mCalDay.setTimeInMillis(calTime[0] * 1000);

            int daysInMonth = 7;
            for (int j = 1; j <= daysInMonth; j++) {
                long[] calTimeDay = MevoCalendar2.getInitialTime(mCalDay.getTimeInMillis(), 1, 0, "Graph");
                WaterLogsEntity.WaterEntity mEntityList = mWaterDAO.getAllWaterLogs(calTimeDay, "water", "Weekly");
                MyLogger.println("<<<< calories list detail water : " + calTimeDay[0] + " ==== " + calTimeDay[1] + " ==== " + mEntityList);
                // A day with no entity is skipped; a non-null entity whose volume text is null or
                // not numeric makes parseFloat throw, and nothing here catches that, so the whole
                // call ends.
                if (mEntityList != null) {
                    if (Float.parseFloat(mEntityList.getWaterVolume()) > 0) {
                        totalDaysLogged++;
                    }
                }
                mCalDay.add(Calendar.DATE, 1);

            }

            mEntity.setTotalDaysLogged(totalDaysLogged);
            totalDaysLogged = 0;
            float calories = 0;
            // A null week entity makes this call throw; the catch swallows it and the value stays
            // 0.
            try {
                calories = mWaters.getGlassNumber();
            } catch (Exception e) {
            }
            mEntity.setValue(calories);
            mList.add(mEntity);


        }
        return mList;
    }


    /**
     * Returns four Week entries built the same way as the water method, on the green tea DAO: the
     * value is the week entity's cup number and the count is the walked days whose green tea
     * volume parses above zero.
     */
    public ArrayList<AnalyzeEntity> getAllGreenTeaWeekly(long timeInMilis) {
        GreenTeaDaoImpl mWaterDAO = new GreenTeaDaoImpl(mContext);

        ArrayList<AnalyzeEntity> mList = new ArrayList<>();
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(timeInMilis);
        for (int i = 1; i <= 4; i++) {
            AnalyzeEntity mEntity = new AnalyzeEntity();
            long[] calTime = MevoCalendar2.getInitialTime(mCalendar.getTimeInMillis(), 3, i, "Graph");
            mEntity.setKey("Week" + (i));
            // The green tea DAO receives the same "water" and "Weekly" text as the water method,
            // both for the week and for each day.
            GreenEntity mWaters = mWaterDAO.getAllGreenLogs(calTime, "water", "Weekly");
            Calendar mCalDay = Calendar.getInstance();
            mCalDay.setTimeInMillis(calTime[0] * 1000);

            int daysInMonth = 7;
            for (int j = 1; j <= daysInMonth; j++) {
                long[] calTimeDay = MevoCalendar2.getInitialTime(mCalDay.getTimeInMillis(), 1, 0, "Graph");
                GreenEntity mEntityList = mWaterDAO.getAllGreenLogs(calTimeDay, "water", "Weekly");
                MyLogger.println("<<<< calories list detail water : " + calTimeDay[0] + " ==== " + calTimeDay[1] + " ==== " + mEntityList);
                if (mEntityList != null) {
                    // The volume is held as text, and parsing it here decides whether the day
                    // counts; a null or unparsable value throws out of the method.
                    if (Float.parseFloat(mEntityList.getGreenTeaVolume()) > 0) {
                        totalDaysLogged++;
                    }
                }
                mCalDay.add(Calendar.DATE, 1);

            }

            mEntity.setTotalDaysLogged(totalDaysLogged);
            totalDaysLogged = 0;
            float calories = 0;
            try {
                // A null week entity throws here and leaves the value at 0 through the catch.
                calories = mWaters.getCupNumber();
            } catch (Exception e) {
            }
            mEntity.setValue(calories);
            mList.add(mEntity);


        }
        return mList;
    }


    /**
     * Returns four Week entries for auto steps in the same shape; the day test reads the numeric
     * auto-steps count directly, so no text parsing is involved in counting.
     */
    public ArrayList<AnalyzeEntity> getAllAutoStepsWeekly(long timeInMilis) {
        AutoStepsImpl mWaterDAO = new AutoStepsImpl(mContext);

        ArrayList<AnalyzeEntity> mList = new ArrayList<>();
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(timeInMilis);
        for (int i = 1; i <= 4; i++) {
            AnalyzeEntity mEntity = new AnalyzeEntity();
            long[] calTime = MevoCalendar2.getInitialTime(mCalendar.getTimeInMillis(), 3, i, "Graph");
            mEntity.setKey("Week" + (i));
            AutoStepsEntity.AutoEntity mWaters = mWaterDAO.getAllAutoStepsLogs(calTime, "water", "Weekly");
            Calendar mCalDay = Calendar.getInstance();
            mCalDay.setTimeInMillis(calTime[0] * 1000);

            int daysInMonth = 7;
            for (int j = 1; j <= daysInMonth; j++) {
                long[] calTimeDay = MevoCalendar2.getInitialTime(mCalDay.getTimeInMillis(), 1, 0, "Graph");
                AutoStepsEntity.AutoEntity mEntityList = mWaterDAO.getAllAutoStepsLogs(calTimeDay, "water", "Weekly");
                MyLogger.println("<<<< calories list detail water : " + calTimeDay[0] + " ==== " + calTimeDay[1] + " ==== " + mEntityList);
                if (mEntityList != null) {
                    // A day counts only when its count is above zero; a null entity is skipped.
                    if (mEntityList.getAutoStepsNumber() > 0) {
                        totalDaysLogged++;
                    }
                }
                mCalDay.add(Calendar.DATE, 1);

            }

            mEntity.setTotalDaysLogged(totalDaysLogged);
            totalDaysLogged = 0;
            float calories = 0;
            try {
                // A null week entity throws here, and the catch leaves the value at 0.
                calories = mWaters.getAutoStepsNumber();
            } catch (Exception e) {
            }
            mEntity.setValue(calories);
            mList.add(mEntity);


        }
        return mList;
    }


    /**
     * Returns twelve month-labelled entries holding the glass number of the WaterEntity the DAO
     * returns for each range with "Yearly".
     */
    public ArrayList<AnalyzeEntity> getAllTrackerYearly(long timeInMilis) {
        WaterDaoImpl mWaterDAO = new WaterDaoImpl(mContext);

        ArrayList<AnalyzeEntity> mList = new ArrayList<>();
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(timeInMilis);
        int firstDayOfWeek =
                mCalendar.getFirstDayOfWeek();
        // Aligns the base to the locale's first weekday before building ranges, as the calorie
        // twelve-range method does.
        mCalendar.set(Calendar.DAY_OF_WEEK, firstDayOfWeek);

        for (int i = 0; i < 12; i++) {
            AnalyzeEntity mEntity = new AnalyzeEntity();
            long[] calTime = MevoCalendar2.getInitialTime(mCalendar.getTimeInMillis(), 12, i, "Graph");
            mEntity.setKey(new SimpleDateFormat("MMM").format(calTime[0] * 1000).toUpperCase());
            float calories = 0;
            WaterLogsEntity.WaterEntity mWater = mWaterDAO.getAllWaterLogs(calTime, "water", "Yearly");

            try {
                // The print parses the volume text before the glass number is read, so a null
                // entity or an unparsable volume jumps to the catch and leaves that month at 0
                // even if a glass number exists.
                System.out.println("<<<< adding yearly data  : " + calTime[0] + " end date : " + calTime[1] + Float.parseFloat(mWater.getWaterVolume()));
                calories = mWater.getGlassNumber();
            } catch (Exception e) {

                System.out.println("<<<< adding yearly data exception : " + e);
            }
            mEntity.setValue(calories);
            mList.add(mEntity);

        }
        return mList;
    }


    /**
     * Returns twelve month entries holding the auto-steps count of each range's entity.
     */
    public ArrayList<AnalyzeEntity> getAllAutoStepsYearly(long timeInMilis) {
        AutoStepsImpl mWaterDAO = new AutoStepsImpl(mContext);

        ArrayList<AnalyzeEntity> mList = new ArrayList<>();
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(timeInMilis);
        int firstDayOfWeek =
                mCalendar.getFirstDayOfWeek();
        mCalendar.set(Calendar.DAY_OF_WEEK, firstDayOfWeek);

        for (int i = 0; i < 12; i++) {
            AnalyzeEntity mEntity = new AnalyzeEntity();
            long[] calTime = MevoCalendar2.getInitialTime(mCalendar.getTimeInMillis(), 12, i, "Graph");
            mEntity.setKey(new SimpleDateFormat("MMM").format(calTime[0] * 1000).toUpperCase());
            float calories = 0;
            AutoStepsEntity.AutoEntity mWater = mWaterDAO.getAllAutoStepsLogs(calTime, "water", "Yearly");

            try {
                // The print reads the count before it is stored, so only a null entity reaches the
                // catch, which leaves that month at 0.
                System.out.println("<<<< adding yearly data  : " + calTime[0] + " end date : " + calTime[1] + mWater.getAutoStepsNumber());
                calories = mWater.getAutoStepsNumber();
            } catch (Exception e) {

                System.out.println("<<<< adding yearly data exception : " + e);
            }
            mEntity.setValue(calories);
            mList.add(mEntity);

        }
        return mList;
    }


    /**
     * Returns twelve month entries holding the cup number of each range's green tea entity.
     */
    public ArrayList<AnalyzeEntity> getAllGreenTeaYearly(long timeInMilis) {
        GreenTeaDaoImpl mWaterDAO = new GreenTeaDaoImpl(mContext);

        ArrayList<AnalyzeEntity> mList = new ArrayList<>();
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(timeInMilis);
        int firstDayOfWeek =
                mCalendar.getFirstDayOfWeek();
        mCalendar.set(Calendar.DAY_OF_WEEK, firstDayOfWeek);

        for (int i = 0; i < 12; i++) {
            AnalyzeEntity mEntity = new AnalyzeEntity();
            long[] calTime = MevoCalendar2.getInitialTime(mCalendar.getTimeInMillis(), 12, i, "Graph");
            mEntity.setKey(new SimpleDateFormat("MMM").format(calTime[0] * 1000).toUpperCase());
            float calories = 0;
            GreenEntity mWater = mWaterDAO.getAllGreenLogs(calTime, "water", "Yearly");

            try {
                // The volume text is parsed before the cup number is read, so a null or unparsable
                // volume sends the month to 0 first.
                System.out.println("<<<< adding yearly data  : " + Float.parseFloat(mWater.getGreenTeaVolume()));
                calories = mWater.getCupNumber();
            } catch (Exception e) {

                System.out.println("<<<< adding yearly data exception : " + e);
            }
            mEntity.setValue(calories);
            mList.add(mEntity);

        }
        return mList;
    }


    /**
     * Returns one group per week start stored by the water DAO, in the order its collection
     * iterates; each group holds the seven-day water series from getAllWaterDaily and a
     * "dd/MM/yyyy-dd/MM/yyyy" range label.
     */
    public ArrayList<ExpandableAnalyzeEntity> getAllWAterLogsWithDefault() {

        ArrayList<ExpandableAnalyzeEntity> mEntityListFinal = new ArrayList<>();
        WaterDaoImpl mWaterDao = new WaterDaoImpl(mContext);
        // Week starts are used directly as milliseconds, unlike the second-based bounds from
        // getInitialTime; an empty collection yields an empty list.
        ArrayList<Long> mInitialWeeksTime = new ArrayList<>(mWaterDao.getAllInitialWaterWeeks());
        for (Long currentWeek : mInitialWeeksTime) {
            System.out.println("<<<< currentWeek time in milis : " + currentWeek);
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTimeInMillis(currentWeek);

            ExpandableAnalyzeEntity mEntityList = new ExpandableAnalyzeEntity();
            // getAllWaterDaily moves the start to the locale's first weekday, while the label
            // below starts at the stored instant itself; the two agree when the stored start
            // already falls on that weekday.
            mEntityList.setData(getAllWaterDaily(currentWeek));
            String mDates = new SimpleDateFormat("dd/MM/yyyy").format(mCalendar.getTimeInMillis());
            // Adding six days makes the label span seven days inclusive, matching the seven daily
            // entries in the group.
            mCalendar.add(Calendar.DAY_OF_MONTH, 6);
            String mDatesNext = new SimpleDateFormat("dd/MM/yyyy").format(mCalendar.getTimeInMillis());
            mDates = mDates + "-" + mDatesNext;
            mEntityList.setDates(mDates);
            mEntityListFinal.add(mEntityList);
        }
        System.out.println("<<<< testing list with default 3333 : " + mEntityListFinal.toString());
        return mEntityListFinal;
    }


    /**
     * Groups auto-steps data exactly as the water grouping does, using the auto-steps DAO's stored
     * week starts and getAllAutoStepsDaily for each series.
     */
    public ArrayList<ExpandableAnalyzeEntity> getAllAutoStepsLogsWithDefault() {

        ArrayList<ExpandableAnalyzeEntity> mEntityListFinal = new ArrayList<>();
        AutoStepsImpl mWaterDao = new AutoStepsImpl(mContext);
        ArrayList<Long> mInitialWeeksTime = new ArrayList<>(mWaterDao.getAllInitialAutoStepsWeeks());
        for (Long currentWeek : mInitialWeeksTime) {
            System.out.println("<<<< currentWeek time in milis : " + currentWeek);
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTimeInMillis(currentWeek);

            ExpandableAnalyzeEntity mEntityList = new ExpandableAnalyzeEntity();
            mEntityList.setData(getAllAutoStepsDaily(currentWeek));
            String mDates = new SimpleDateFormat("dd/MM/yyyy").format(mCalendar.getTimeInMillis());
            mCalendar.add(Calendar.DAY_OF_MONTH, 6);
            String mDatesNext = new SimpleDateFormat("dd/MM/yyyy").format(mCalendar.getTimeInMillis());
            mDates = mDates + "-" + mDatesNext;
            mEntityList.setDates(mDates);
            mEntityListFinal.add(mEntityList);
        }
        System.out.println("<<<< testing list with default 3333 : " + mEntityListFinal.toString());
        return mEntityListFinal;
    }

    /**
     * Groups green tea data the same way, with the green tea DAO's week starts and getAllTeaDaily
     * for each series.
     */
    public ArrayList<ExpandableAnalyzeEntity> getAllGreenTeaLogsWithDefault() {

        ArrayList<ExpandableAnalyzeEntity> mEntityListFinal = new ArrayList<>();
        GreenTeaDaoImpl mWaterDao = new GreenTeaDaoImpl(mContext);
        ArrayList<Long> mInitialWeeksTime = new ArrayList<>(mWaterDao.getAllInitialGreenWeeks());
        for (Long currentWeek : mInitialWeeksTime) {
            System.out.println("<<<< currentWeek time in milis : " + currentWeek);
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTimeInMillis(currentWeek);

            ExpandableAnalyzeEntity mEntityList = new ExpandableAnalyzeEntity();
            mEntityList.setData(getAllTeaDaily(currentWeek));
            String mDates = new SimpleDateFormat("dd/MM/yyyy").format(mCalendar.getTimeInMillis());
            mCalendar.add(Calendar.DAY_OF_MONTH, 6);
            String mDatesNext = new SimpleDateFormat("dd/MM/yyyy").format(mCalendar.getTimeInMillis());
            mDates = mDates + "-" + mDatesNext;
            mEntityList.setDates(mDates);
            mEntityListFinal.add(mEntityList);
        }
        System.out.println("<<<< testing list with default 3333 : " + mEntityListFinal.toString());
        return mEntityListFinal;
    }

    /**
     * Returns twelve month entries, each summing every weight reading in its range; unlike the
     * calorie and water twelve-range methods, the base instant is not first moved to the week's
     * first day.
     */
    public ArrayList<AnalyzeEntity> getAllWeightYearly(long timeInMilis) {
        WeightTrackerImpl mWeightDao = new WeightTrackerImpl(mContext);

        ArrayList<AnalyzeEntity> mList = new ArrayList<>();
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(timeInMilis);

        for (int i = 0; i < 12; i++) {
            AnalyzeEntity mEntity = new AnalyzeEntity();
            long[] mTime = MevoCalendar2.getInitialTime(mCalendar.getTimeInMillis(), 12, i, "Graph");
            mEntity.setKey(new SimpleDateFormat("MMM").format(mTime[0] * 1000).toUpperCase());
            ArrayList<WeightTrackerDetail> mWeight = mWeightDao.getAllWeightLogs(mTime);
            float calories = 0;
            // The result list is converted to text for logging, so the DAO must return a list
            // here, never null.
            MyLogger.println("<<<< calorieList yearly : " + mTime[0] + " <<end date >> " + mTime[1] + " << result >> " + mWeight.toString());
            for (WeightTrackerDetail mWeights : mWeight) {
                calories = calories + mWeights.getWeightCount();
            }
            mEntity.setValue(calories);
            mList.add(mEntity);

        }
        return mList;
    }


    /**
     * Returns twelve month entries summing pedometer steps for each range.
     */
    public ArrayList<AnalyzeEntity> getAllStepsYearly(long timeInMilis) {
        PedometerDaoImpl mPedoDAO = new PedometerDaoImpl(mContext);

        ArrayList<AnalyzeEntity> mList = new ArrayList<>();
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(timeInMilis);

        // Unlike most twelve-range loops, this one changes the calendar inside the loop, so each
        // index is paired with a different base instant.
        for (int i = 0; i < 12; i++) {
            AnalyzeEntity mEntity = new AnalyzeEntity();
            long[] calTime = MevoCalendar2.getInitialTime(mCalendar.getTimeInMillis(), 12, i, "Graph");
            mEntity.setKey(new SimpleDateFormat("MMM").format(calTime[0] * 1000).toUpperCase());
            MyLogger.println("Value off is = " + calTime[0]);
            ArrayList<PedoLogsEntity.PedoLogsDetail> mSteps = mPedoDAO.getAllPedoLogs(calTime);
            float steps = 0;
            for (PedoLogsEntity.PedoLogsDetail mSteppers : mSteps) {
                steps = steps + mSteppers.getSteps();
            }
            mEntity.setValue(steps);
            mList.add(mEntity);
            // The base moves forward one day after each range, so range i is computed from the
            // given instant plus i days.
            mCalendar.add(Calendar.DATE, 1);

        }
        return mList;
    }


    /**
     * Returns seven entries, one per day from the first weekday of the given instant's week, keyed
     * by the default locale's short weekday name and valued with the day's calorie sum.
     */
    public ArrayList<AnalyzeEntity> getAllCaloriesDaily(long timeInMilis) {
        CaloriesTrackerImpl mCaloriesDao = new CaloriesTrackerImpl(mContext);

        ArrayList<AnalyzeEntity> mList = new ArrayList<>();
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(timeInMilis);
        int firstDayOfWeek =
                mCalendar.getFirstDayOfWeek();
        mCalendar.set(Calendar.DAY_OF_WEEK, firstDayOfWeek);

        for (int i = 1; i <= 7; i++) {
            AnalyzeEntity mEntity = new AnalyzeEntity();
            long[] calTime = MevoCalendar2.getInitialTime(mCalendar.getTimeInMillis(), 1, 0, "Graph");
            // The label is taken from the calendar itself, not from the range start, so it follows
            // the walk day directly.
            mEntity.setKey(new SimpleDateFormat("EE").format(mCalendar.getTimeInMillis()));
            float calories = 0;
            ArrayList<CaloriesTrackerEntity> mCalories = mCaloriesDao.getCaloriesList(calTime);

            for (CaloriesTrackerEntity mCal : mCalories) {
                calories = calories + mCal.getCalories();
            }
            mEntity.setValue(calories);
            mList.add(mEntity);
            // Advancing the one calendar moves both the next query and the next label together.
            mCalendar.add(Calendar.DATE, 1);

        }
        return mList;
    }


    /**
     * Groups calorie data by the calorie DAO's stored week starts, each with getAllCaloriesDaily
     * and a seven-day date label built as in the water grouping.
     */
    public ArrayList<ExpandableAnalyzeEntity> getAllCalLogsWithDefault() {

        ArrayList<ExpandableAnalyzeEntity> mEntityListFinal = new ArrayList<>();
        CaloriesTrackerImpl mCalDao = new CaloriesTrackerImpl(mContext);
        ArrayList<Long> mInitialWeeksTime = new ArrayList<>(mCalDao.getAllInitialCalWeeks());
        for (Long currentWeek : mInitialWeeksTime) {
            System.out.println("<<<< currentWeek time in milis : " + currentWeek);
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTimeInMillis(currentWeek);

            ExpandableAnalyzeEntity mEntityList = new ExpandableAnalyzeEntity();
            mEntityList.setData(getAllCaloriesDaily(currentWeek));
            String mDates = new SimpleDateFormat("dd/MM/yyyy").format(mCalendar.getTimeInMillis());
            mCalendar.add(Calendar.DAY_OF_MONTH, 6);
            String mDatesNext = new SimpleDateFormat("dd/MM/yyyy").format(mCalendar.getTimeInMillis());
            mDates = mDates + "-" + mDatesNext;
            mEntityList.setDates(mDates);
            mEntityListFinal.add(mEntityList);
        }
        System.out.println("<<<< testing list with default 3333 : " + mEntityListFinal.toString());
        return mEntityListFinal;
    }


    /**
     * Returns seven weekday entries from band sync records, one record per day; the steps text is
     * parsed as an int, and a day with no record or null steps stays 0.
     */
    public ArrayList<AnalyzeEntity> getAllWristStepsDaily(long timeInMilis) {
        BandDaoImpl mCaloriesDao = new BandDaoImpl(mContext);

        ArrayList<AnalyzeEntity> mList = new ArrayList<>();
        System.out.println("<<<< getting data of band by date initial : " + timeInMilis);
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(timeInMilis);
        int firstDayOfWeek =
                mCalendar.getFirstDayOfWeek();
        mCalendar.set(Calendar.DAY_OF_WEEK, firstDayOfWeek);

        for (int i = 1; i <= 7; i++) {
            AnalyzeEntity mEntity = new AnalyzeEntity();
            System.out.println("<<<< getting data of band by date 0000 : " + mCalendar.getTimeInMillis());
            long[] calTime = MevoCalendar2.getInitialTime(mCalendar.getTimeInMillis(), 1, 0, "Graph");
            System.out.println("<<<< getting data of band by date 1111 : " + calTime[0]);
            mEntity.setKey(new SimpleDateFormat("EE").format(mCalendar.getTimeInMillis()));
            float calories = 0;
            // One record per day is returned here, unlike the list form used by the four-week and
            // twelve-range band methods.
            BandSyncDataEntity bandSyncDataEntity = mCaloriesDao.getWristDetailByDate(calTime);
            if (null != bandSyncDataEntity) if (null != bandSyncDataEntity.getSteps()) {
                // Integer.parseInt rejects decimal or blank text with NumberFormatException, and
                // nothing here catches it, so the whole call ends.
                calories = Integer.parseInt(bandSyncDataEntity.getSteps());
            }

            mEntity.setValue(calories);
            mList.add(mEntity);
            mCalendar.add(Calendar.DATE, 1);

        }
        return mList;
    }

    /**
     * Returns the band sleep records for the single range built from the given instant; there is
     * no weekday alignment and no per-day loop, so the caller receives the DAO's list as is.
     */
    public ArrayList<BandSleepEntity> getAllWristSleepsDaily(long timeInMilis) {
        BandSleepDaoImpl mCaloriesDao = new BandSleepDaoImpl(mContext);

        ArrayList<AnalyzeEntity> mList = new ArrayList<>();
        System.out.println("<<<< getting data of band by date initial : " + timeInMilis);
        long[] calTime = MevoCalendar2.getInitialTime(timeInMilis, 1, 0, "Graph");
        System.out.println("<<<< getting data of band by date 1111 : " + calTime[0]);

        ArrayList<BandSleepEntity> bandSyncDataEntity = mCaloriesDao.getSleepDataByDate(calTime);

        return bandSyncDataEntity;
    }

    /**
     * Returns seven weekday entries of band distance; the distance text is parsed as a float, so
     * decimal values are accepted, and a missing record or null distance gives 0.
     */
    public ArrayList<AnalyzeEntity> getAllWristDistanceDaily(long timeInMilis) {
        BandDaoImpl mCaloriesDao = new BandDaoImpl(mContext);

        ArrayList<AnalyzeEntity> mList = new ArrayList<>();
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(timeInMilis);
        int firstDayOfWeek =
                mCalendar.getFirstDayOfWeek();
        mCalendar.set(Calendar.DAY_OF_WEEK, firstDayOfWeek);

        for (int i = 1; i <= 7; i++) {
            AnalyzeEntity mEntity = new AnalyzeEntity();
            long[] calTime = MevoCalendar2.getInitialTime(mCalendar.getTimeInMillis(), 1, 0, "Graph");
            mEntity.setKey(new SimpleDateFormat("EE").format(mCalendar.getTimeInMillis()));
            float calories = 0;
            BandSyncDataEntity bandSyncDataEntity = mCaloriesDao.getWristDetailByDate(calTime);
            if (null != bandSyncDataEntity) if (null != bandSyncDataEntity.getDistance()) {
                calories = Float.parseFloat(bandSyncDataEntity.getDistance());
            }

            mEntity.setValue(calories);
            mList.add(mEntity);
            mCalendar.add(Calendar.DATE, 1);

        }
        return mList;
    }


    /**
     * Returns seven weekday entries of band calories; the calories text is parsed as an int, with
     * a missing record or null value giving 0.
     */
    public ArrayList<AnalyzeEntity> getAllWristCaloriesDaily(long timeInMilis) {
        BandDaoImpl mCaloriesDao = new BandDaoImpl(mContext);

        ArrayList<AnalyzeEntity> mList = new ArrayList<>();
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(timeInMilis);
        int firstDayOfWeek =
                mCalendar.getFirstDayOfWeek();
        mCalendar.set(Calendar.DAY_OF_WEEK, firstDayOfWeek);

        for (int i = 1; i <= 7; i++) {
            AnalyzeEntity mEntity = new AnalyzeEntity();
            long[] calTime = MevoCalendar2.getInitialTime(mCalendar.getTimeInMillis(), 1, 0, "Graph");
            mEntity.setKey(new SimpleDateFormat("EE").format(mCalendar.getTimeInMillis()));
            float calories = 0;
            BandSyncDataEntity bandSyncDataEntity = mCaloriesDao.getWristDetailByDate(calTime);
            if (null != bandSyncDataEntity) if (null != bandSyncDataEntity.getCalories()) {
                calories = Integer.parseInt(bandSyncDataEntity.getCalories());
            }

            mEntity.setValue(calories);
            mList.add(mEntity);
            mCalendar.add(Calendar.DATE, 1);

        }
        return mList;
    }


    /**
     * Counter shared by the four-week methods: each adds to it while walking a week's days, copies
     * it into that week's entry and sets it back to zero.
     */
    int totalDaysLogged = 0;

    /**
     * Returns four Week entries from band sync lists: the value is the int sum of calories text
     * over the week range, and the count is the walked days with a positive sum; the fourth week
     * walks to the month's end.
     */
    public ArrayList<AnalyzeEntity> getAllWristCaloriesWeekly(long timeInMilis) {
        BandDaoImpl mCaloriesDao = new BandDaoImpl(mContext);

        ArrayList<AnalyzeEntity> mList = new ArrayList<>();
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(timeInMilis);
        for (int i = 1; i <= 4; i++) {
            AnalyzeEntity mEntity = new AnalyzeEntity();
            long[] calTime = MevoCalendar2.getInitialTime(mCalendar.getTimeInMillis(), 3, i, "Graph");
            mEntity.setKey("Week" + (i));
            float calories = 0;
            // The range list is fetched once and read after the day walk to build the week value.
            ArrayList<BandSyncDataEntity> mCalories = mCaloriesDao.getBandEntityList(calTime);
            MyLogger.println("<<<< calories list detail : " + mCalories.toString());

            Calendar mCalDay = Calendar.getInstance();
            mCalDay.setTimeInMillis(calTime[0] * 1000);
            int daysInMonth = 7;
            if (i == 4) {
                // As in getAllCaloriesWeekly, week 4 checks the 22nd to the month's last day.
                daysInMonth = mCalDay.getActualMaximum(Calendar.DATE) - 21;
            }
            for (int j = 1; j <= daysInMonth; j++) {
                long[] calTimeDay = MevoCalendar2.getInitialTime(mCalDay.getTimeInMillis(), 1, 0, "Graph");
                ArrayList<BandSyncDataEntity> mEntityList = mCaloriesDao.getBandEntityList(calTimeDay);
                MyLogger.println("<<<< calories list detail : " + calTimeDay[0] + " ==== " + calTimeDay[1] + " ==== " + mEntityList.toString());
                float calValue = 0;
                for (BandSyncDataEntity mEachCalEntity : mEntityList) {
                    // Every record's calories text must parse as an int; a null or decimal value
                    // throws out of the method.
                    calValue = calValue + Integer.parseInt(mEachCalEntity.getCalories());
                }
                if (calValue > 0) {
                    totalDaysLogged++;
                }
                mCalDay.add(Calendar.DATE, 1);
            }
            calories = 0;
            mEntity.setTotalDaysLogged(totalDaysLogged);
            totalDaysLogged = 0;

            for (BandSyncDataEntity mEachCalEntity : mCalories) {
                calories = calories + Integer.parseInt(mEachCalEntity.getCalories());
            }
            mEntity.setValue(calories);
            mList.add(mEntity);
        }
        return mList;
    }

    /**
     * Returns twelve month entries summing the parsed steps text of every band record in each
     * range; as in getAllStepsYearly, the base instant moves one day per index.
     */
    public ArrayList<AnalyzeEntity> getAllWristStepsYearly(long timeInMilis) {
        BandDaoImpl mCaloriesDao = new BandDaoImpl(mContext);

        ArrayList<AnalyzeEntity> mList = new ArrayList<>();
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(timeInMilis);

        for (int i = 0; i < 12; i++) {
            AnalyzeEntity mEntity = new AnalyzeEntity();
            long[] calTime = MevoCalendar2.getInitialTime(mCalendar.getTimeInMillis(), 12, i, "Graph");
            mEntity.setKey(new SimpleDateFormat("MMM").format(calTime[0] * 1000).toUpperCase());
            MyLogger.println("Value off is = " + calTime[0]);
            ArrayList<BandSyncDataEntity> mCalories = mCaloriesDao.getBandEntityList(calTime);
            float calories = 0;
            for (BandSyncDataEntity mCal : mCalories) {
                // Each record's steps must be int text, or parseInt throws and the call ends.
                calories = calories + Integer.parseInt(mCal.getSteps());
            }
            mEntity.setValue(calories);
            mList.add(mEntity);
            mCalendar.add(Calendar.DATE, 1);

        }
        return mList;
    }


    /**
     * Returns twelve month entries summing band distance, parsed as float, with the same one-day
     * base shift per index.
     */
    public ArrayList<AnalyzeEntity> getAllWristDistanceYearly(long timeInMilis) {
        BandDaoImpl mCaloriesDao = new BandDaoImpl(mContext);

        ArrayList<AnalyzeEntity> mList = new ArrayList<>();
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(timeInMilis);

        for (int i = 0; i < 12; i++) {
            AnalyzeEntity mEntity = new AnalyzeEntity();
            long[] calTime = MevoCalendar2.getInitialTime(mCalendar.getTimeInMillis(), 12, i, "Graph");
            mEntity.setKey(new SimpleDateFormat("MMM").format(calTime[0] * 1000).toUpperCase());
            MyLogger.println("Value off is = " + calTime[0]);
            ArrayList<BandSyncDataEntity> mCalories = mCaloriesDao.getBandEntityList(calTime);
            float calories = 0;
            for (BandSyncDataEntity mCal : mCalories) {
                calories = calories + Float.parseFloat(mCal.getDistance());
            }
            mEntity.setValue(calories);
            mList.add(mEntity);
            mCalendar.add(Calendar.DATE, 1);

        }
        return mList;
    }


    /**
     * Returns twelve month entries summing band calories parsed as int, with the same one-day base
     * shift per index.
     */
    public ArrayList<AnalyzeEntity> getAllWristCaloriesYearly(long timeInMilis) {
        BandDaoImpl mCaloriesDao = new BandDaoImpl(mContext);

        ArrayList<AnalyzeEntity> mList = new ArrayList<>();
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(timeInMilis);

        for (int i = 0; i < 12; i++) {
            AnalyzeEntity mEntity = new AnalyzeEntity();
            long[] calTime = MevoCalendar2.getInitialTime(mCalendar.getTimeInMillis(), 12, i, "Graph");
            mEntity.setKey(new SimpleDateFormat("MMM").format(calTime[0] * 1000).toUpperCase());
            MyLogger.println("Value off is = " + calTime[0]);
            ArrayList<BandSyncDataEntity> mCalories = mCaloriesDao.getBandEntityList(calTime);
            float calories = 0;
            for (BandSyncDataEntity mCal : mCalories) {
                calories = calories + Integer.parseInt(mCal.getCalories());
            }
            mEntity.setValue(calories);
            mList.add(mEntity);
            mCalendar.add(Calendar.DATE, 1);

        }
        return mList;
    }


    /**
     * Returns four Week entries of band steps built like the band calorie method: the range sum
     * gives the value, and the per-day walk, extended to the month's end in week 4, gives the
     * count.
     */
    public ArrayList<AnalyzeEntity> getAllWristStepsWeekly(long timeInMilis) {
        BandDaoImpl mCaloriesDao = new BandDaoImpl(mContext);

        ArrayList<AnalyzeEntity> mList = new ArrayList<>();
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(timeInMilis);
        for (int i = 1; i <= 4; i++) {
            AnalyzeEntity mEntity = new AnalyzeEntity();
            long[] calTime = MevoCalendar2.getInitialTime(mCalendar.getTimeInMillis(), 3, i, "Graph");
            mEntity.setKey("Week" + (i));
            float calories = 0;
            ArrayList<BandSyncDataEntity> mCalories = mCaloriesDao.getBandEntityList(calTime);
            MyLogger.println("<<<< calories list detail : " + mCalories.toString());

            Calendar mCalDay = Calendar.getInstance();
            mCalDay.setTimeInMillis(calTime[0] * 1000);
            int daysInMonth = 7;
            if (i == 4) {
                // As above, week 4 walks from the 22nd to the month's last day.
                daysInMonth = mCalDay.getActualMaximum(Calendar.DATE) - 21;
            }
            for (int j = 1; j <= daysInMonth; j++) {
                long[] calTimeDay = MevoCalendar2.getInitialTime(mCalDay.getTimeInMillis(), 1, 0, "Graph");
                ArrayList<BandSyncDataEntity> mEntityList = mCaloriesDao.getBandEntityList(calTimeDay);
                MyLogger.println("<<<< calories list detail : " + calTimeDay[0] + " ==== " + calTimeDay[1] + " ==== " + mEntityList.toString());
                float calValue = 0;
                for (BandSyncDataEntity mEachCalEntity : mEntityList) {
                    // Steps text is parsed per record for the day check, and again below for the
                    // week sum.
                    calValue = calValue + Integer.parseInt(mEachCalEntity.getSteps());
                }
                if (calValue > 0) {
                    totalDaysLogged++;
                }
                mCalDay.add(Calendar.DATE, 1);
            }
            calories = 0;
            mEntity.setTotalDaysLogged(totalDaysLogged);
            totalDaysLogged = 0;

            for (BandSyncDataEntity mEachCalEntity : mCalories) {
                calories = calories + Integer.parseInt(mEachCalEntity.getSteps());
            }
            mEntity.setValue(calories);
            mList.add(mEntity);
        }
        return mList;
    }

    /**
     * Returns four Week entries of band distance in the same shape; distance text is parsed as
     * float, so decimal distances are accepted here, unlike steps and calories.
     */
    public ArrayList<AnalyzeEntity> getAllWristDistanceWeekly(long timeInMilis) {
        BandDaoImpl mCaloriesDao = new BandDaoImpl(mContext);

        ArrayList<AnalyzeEntity> mList = new ArrayList<>();
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(timeInMilis);
        for (int i = 1; i <= 4; i++) {
            AnalyzeEntity mEntity = new AnalyzeEntity();
            long[] calTime = MevoCalendar2.getInitialTime(mCalendar.getTimeInMillis(), 3, i, "Graph");
            mEntity.setKey("Week" + (i));
            float calories = 0;
            ArrayList<BandSyncDataEntity> mCalories = mCaloriesDao.getBandEntityList(calTime);
            MyLogger.println("<<<< calories list detail : " + mCalories.toString());

            Calendar mCalDay = Calendar.getInstance();
            mCalDay.setTimeInMillis(calTime[0] * 1000);
            int daysInMonth = 7;
            if (i == 4) {
                // As above, week 4 walks from the 22nd to the month's last day.
                daysInMonth = mCalDay.getActualMaximum(Calendar.DATE) - 21;
            }
            for (int j = 1; j <= daysInMonth; j++) {
                long[] calTimeDay = MevoCalendar2.getInitialTime(mCalDay.getTimeInMillis(), 1, 0, "Graph");
                ArrayList<BandSyncDataEntity> mEntityList = mCaloriesDao.getBandEntityList(calTimeDay);
                MyLogger.println("<<<< calories list detail : " + calTimeDay[0] + " ==== " + calTimeDay[1] + " ==== " + mEntityList.toString());
                float calValue = 0;
                for (BandSyncDataEntity mEachCalEntity : mEntityList) {
                    calValue = calValue + Float.parseFloat(mEachCalEntity.getDistance());
                }
                if (calValue > 0) {
                    totalDaysLogged++;
                }
                mCalDay.add(Calendar.DATE, 1);
            }
            calories = 0;
            mEntity.setTotalDaysLogged(totalDaysLogged);
            totalDaysLogged = 0;

            for (BandSyncDataEntity mEachCalEntity : mCalories) {
                calories = calories + Float.parseFloat(mEachCalEntity.getDistance());
            }
            mEntity.setValue(calories);
            mList.add(mEntity);
        }
        return mList;
    }


    /**
     * Returns seven weekday entries summing pedometer steps per day from the week's first day.
     */
    public ArrayList<AnalyzeEntity> getAllStepsDaily(long timeInMilis) {
        PedometerDaoImpl mCaloriesDao = new PedometerDaoImpl(mContext);

        ArrayList<AnalyzeEntity> mList = new ArrayList<>();
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(timeInMilis);
        int firstDayOfWeek =
                mCalendar.getFirstDayOfWeek();
        mCalendar.set(Calendar.DAY_OF_WEEK, firstDayOfWeek);

        boolean isMevoStepEnabled = isAutoConnected();

        for (int i = 1; i <= 7; i++) {
            AnalyzeEntity mEntity = new AnalyzeEntity();
            long[] calTime = MevoCalendar2.getInitialTime(mCalendar.getTimeInMillis(), 1, 0, "Graph");
            mEntity.setKey(new SimpleDateFormat("EE").format(mCalendar.getTimeInMillis()));
            MyLogger.println("Value off is = " + calTime[0]);

            float steps = 0;
            ArrayList<PedoLogsEntity.PedoLogsDetail> mCalories = mCaloriesDao.getAllPedoLogs(calTime);


            for (PedoLogsEntity.PedoLogsDetail mCal : mCalories) {
                steps = steps + mCal.getSteps();
            }

            // The float sum is cast to int before storing, dropping any fraction: a sum of 1234.7
            // is stored as 1234.0.
            mEntity.setValue((int) (steps));
            mList.add(mEntity);
            mCalendar.add(Calendar.DATE, 1);
        }


        return mList;
    }

    /**
     * True only when the steps partner is "TelveVel", compared ignoring case, and the shared data
     * reports the connection. Any other partner gives false, whatever the connection flag says.
     */
    private boolean isAutoConnected() {
        boolean isMevoStepEnabled;

        String curPartner = appSharedData.getStepsPatner();
        if (curPartner.equalsIgnoreCase("TelveVel"))
            isMevoStepEnabled = appSharedData.isMevoStepConnected();
        else
            isMevoStepEnabled = false;
        return isMevoStepEnabled;
    }

    /**
     * Reads the static autoSteps map of AnalysisGraphFragment, keyed by the decimal text of the
     * value passed in; a null map or a missing key gives 0, and a present value is parsed as a
     * long, so text that is not a whole number throws.
     */
    private long getStepsForDay(long time) {
        if (AnalysisGraphFragment.autoSteps != null) {
            if (AnalysisGraphFragment.autoSteps.containsKey("" + time)) {
                return Long.parseLong(AnalysisGraphFragment.autoSteps.get("" + time));
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }


    /**
     * Groups pedometer data by the pedometer DAO's stored week starts, each with getAllStepsDaily
     * and a seven-day date label.
     */
    public ArrayList<ExpandableAnalyzeEntity> getAllStepsLogsWithDefault() {

        ArrayList<ExpandableAnalyzeEntity> mEntityListFinal = new ArrayList<>();
        PedometerDaoImpl mCalDao = new PedometerDaoImpl(mContext);
        ArrayList<Long> mInitialWeeksTime = new ArrayList<>(mCalDao.getAllInitialStepWeeks());
        for (Long currentWeek : mInitialWeeksTime) {
            System.out.println("<<<< currentWeek time in milis : " + currentWeek);
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTimeInMillis(currentWeek);

            ExpandableAnalyzeEntity mEntityList = new ExpandableAnalyzeEntity();
            mEntityList.setData(getAllStepsDaily(currentWeek));
            String mDates = new SimpleDateFormat("dd/MM/yyyy").format(mCalendar.getTimeInMillis());
            mCalendar.add(Calendar.DAY_OF_MONTH, 6);
            String mDatesNext = new SimpleDateFormat("dd/MM/yyyy").format(mCalendar.getTimeInMillis());
            mDates = mDates + "-" + mDatesNext;
            mEntityList.setDates(mDates);
            mEntityListFinal.add(mEntityList);
        }
        System.out.println("<<<< testing list with default 3333 : " + mEntityListFinal.toString());
        return mEntityListFinal;
    }

    /**
     * Week starts come from the band DAO's getAllInitialCalWeeks, the same list the band distance
     * and calorie groupings use, so all three band views show the same weeks.
     */
    public ArrayList<ExpandableAnalyzeEntity> getAllWristStepsLogsWithDefault() {

        ArrayList<ExpandableAnalyzeEntity> mEntityListFinal = new ArrayList<>();
        BandDaoImpl mCalDao = new BandDaoImpl(mContext);
        ArrayList<Long> mInitialWeeksTime = new ArrayList<>(mCalDao.getAllInitialCalWeeks());
        for (Long currentWeek : mInitialWeeksTime) {
            System.out.println("<<<< currentWeek time in milis : " + currentWeek);
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTimeInMillis(currentWeek);

            ExpandableAnalyzeEntity mEntityList = new ExpandableAnalyzeEntity();
            mEntityList.setData(getAllWristStepsDaily(currentWeek));
            String mDates = new SimpleDateFormat("dd/MM/yyyy").format(mCalendar.getTimeInMillis());
            mCalendar.add(Calendar.DAY_OF_MONTH, 6);
            String mDatesNext = new SimpleDateFormat("dd/MM/yyyy").format(mCalendar.getTimeInMillis());
            mDates = mDates + "-" + mDatesNext;
            mEntityList.setDates(mDates);
            mEntityListFinal.add(mEntityList);
        }
        System.out.println("<<<< testing list with default 3333 : " + mEntityListFinal.toString());
        return mEntityListFinal;
    }

    /**
     * Groups band distance data by the band DAO's week starts, each with getAllWristDistanceDaily.
     */
    public ArrayList<ExpandableAnalyzeEntity> getAllWristDistanceLogsWithDefault() {

        ArrayList<ExpandableAnalyzeEntity> mEntityListFinal = new ArrayList<>();
        BandDaoImpl mCalDao = new BandDaoImpl(mContext);
        ArrayList<Long> mInitialWeeksTime = new ArrayList<>(mCalDao.getAllInitialCalWeeks());
        for (Long currentWeek : mInitialWeeksTime) {
            System.out.println("<<<< currentWeek time in milis : " + currentWeek);
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTimeInMillis(currentWeek);

            ExpandableAnalyzeEntity mEntityList = new ExpandableAnalyzeEntity();
            mEntityList.setData(getAllWristDistanceDaily(currentWeek));
            String mDates = new SimpleDateFormat("dd/MM/yyyy").format(mCalendar.getTimeInMillis());
            mCalendar.add(Calendar.DAY_OF_MONTH, 6);
            String mDatesNext = new SimpleDateFormat("dd/MM/yyyy").format(mCalendar.getTimeInMillis());
            mDates = mDates + "-" + mDatesNext;
            mEntityList.setDates(mDates);
            mEntityListFinal.add(mEntityList);
        }
        System.out.println("<<<< testing list with default 3333 : " + mEntityListFinal.toString());
        return mEntityListFinal;
    }

    /**
     * Groups band calorie data by the band DAO's week starts, each with getAllWristCaloriesDaily.
     */
    public ArrayList<ExpandableAnalyzeEntity> getAllWristCaloriesLogsWithDefault() {

        ArrayList<ExpandableAnalyzeEntity> mEntityListFinal = new ArrayList<>();
        BandDaoImpl mCalDao = new BandDaoImpl(mContext);
        ArrayList<Long> mInitialWeeksTime = new ArrayList<>(mCalDao.getAllInitialCalWeeks());
        for (Long currentWeek : mInitialWeeksTime) {
            System.out.println("<<<< currentWeek time in milis : " + currentWeek);
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTimeInMillis(currentWeek);

            ExpandableAnalyzeEntity mEntityList = new ExpandableAnalyzeEntity();
            mEntityList.setData(getAllWristCaloriesDaily(currentWeek));
            String mDates = new SimpleDateFormat("dd/MM/yyyy").format(mCalendar.getTimeInMillis());
            mCalendar.add(Calendar.DAY_OF_MONTH, 6);
            String mDatesNext = new SimpleDateFormat("dd/MM/yyyy").format(mCalendar.getTimeInMillis());
            mDates = mDates + "-" + mDatesNext;
            mEntityList.setDates(mDates);
            mEntityListFinal.add(mEntityList);
        }
        System.out.println("<<<< testing list with default 3333 : " + mEntityListFinal.toString());
        return mEntityListFinal;
    }

    /**
     * Returns seven weekday entries of water glasses; any exception in the try, such as a null
     * entity, is caught and a zero entry is added, so the list holds seven items whenever the DAO
     * calls return.
     */
    public ArrayList<AnalyzeEntity> getAllWaterDaily(long timeInMilis) {
        WaterDaoImpl mCaloriesDao = new WaterDaoImpl(mContext);

        ArrayList<AnalyzeEntity> mList = new ArrayList<>();

        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(timeInMilis);
        int firstDayOfWeek =
                mCalendar.getFirstDayOfWeek();
        mCalendar.set(Calendar.DAY_OF_WEEK, firstDayOfWeek);

        for (int i = 1; i <= 7; i++) {
            AnalyzeEntity mEntity = new AnalyzeEntity();
            long[] calTime = MevoCalendar2.getInitialTime(mCalendar.getTimeInMillis(), 1, 0, "Graph");
            MyLogger.println("<<<< getting getAllWaterDaily 0000 : " + calTime[0] + " end date : " + calTime[1]);

            mEntity.setKey(new SimpleDateFormat("EE").format(mCalendar.getTimeInMillis()));
            float calories = 0;
            WaterLogsEntity.WaterEntity mCalories = mCaloriesDao.getAllWaterLogs(calTime, "water", " Daily");
            try {
                // The entity's glass number becomes the day value; nothing is summed, since the
                // DAO returns one entity per range.
                calories = mCalories.getGlassNumber();
                mEntity.setValue(calories);
                mList.add(mEntity);
                MyLogger.println("<<<< getting getAllWaterDaily 1111 : " + calTime[0] + " end date : " + calTime[1] + " << == >> " + mCalories.toString());
            } catch (Exception e) {
                calories = 0;
                mEntity.setValue(calories);
                mList.add(mEntity);
                MyLogger.println("<<<< getting getAllWaterDaily 1111 e : " + calTime[0] + " end date : " + calTime[1] + " << == >> " + e);
            }

            mCalendar.add(Calendar.DATE, 1);

        }
        return mList;
    }


    /**
     * Returns seven weekday entries of auto-steps counts; a null entity is caught and recorded as
     * 0, keeping all seven slots.
     */
    public ArrayList<AnalyzeEntity> getAllAutoStepsDaily(long timeInMilis) {
        AutoStepsImpl mCaloriesDao = new AutoStepsImpl(mContext);

        ArrayList<AnalyzeEntity> mList = new ArrayList<>();

        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(timeInMilis);
        int firstDayOfWeek =
                mCalendar.getFirstDayOfWeek();
        mCalendar.set(Calendar.DAY_OF_WEEK, firstDayOfWeek);

        for (int i = 1; i <= 7; i++) {
            AnalyzeEntity mEntity = new AnalyzeEntity();
            long[] calTime = MevoCalendar2.getInitialTime(mCalendar.getTimeInMillis(), 1, 0, "Graph");
            MyLogger.println("<<<< getting getAllWaterDaily 0000 : " + calTime[0] + " end date : " + calTime[1]);

            mEntity.setKey(new SimpleDateFormat("EE").format(mCalendar.getTimeInMillis()));
            float calories = 0;
            AutoStepsEntity.AutoEntity mCalories = mCaloriesDao.getAllAutoStepsLogs(calTime, "water", " Daily");
            try {
                calories = mCalories.getAutoStepsNumber();
                mEntity.setValue(calories);
                mList.add(mEntity);
                MyLogger.println("<<<< getting getAllWaterDaily 1111 : " + calTime[0] + " end date : " + calTime[1] + " << == >> " + mCalories.toString());
            } catch (Exception e) {
                calories = 0;
                mEntity.setValue(calories);
                mList.add(mEntity);
                MyLogger.println("<<<< getting getAllWaterDaily 1111 e : " + calTime[0] + " end date : " + calTime[1] + " << == >> " + e);
            }

            mCalendar.add(Calendar.DATE, 1);

        }
        return mList;
    }


    /**
     * Returns weekday entries summing weight readings per day; the whole loop sits in one try, so
     * an exception ends it and the method returns the entries built so far, possibly fewer than
     * seven.
     */
    public ArrayList<AnalyzeEntity> getAllWeightDaily(long timeInMilis) {

        WeightTrackerImpl mWeightDao = new WeightTrackerImpl(mContext);

        ArrayList<AnalyzeEntity> mList = new ArrayList<>();
        try {

            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTimeInMillis(timeInMilis);
            int firstDayOfWeek =
                    mCalendar.getFirstDayOfWeek();
            mCalendar.set(Calendar.DAY_OF_WEEK, firstDayOfWeek);


            for (int i = 1; i <= 7; i++) {
                AnalyzeEntity mEntity = new AnalyzeEntity();
                long[] calTime = MevoCalendar2.getInitialTime(mCalendar.getTimeInMillis(), 1, 0, "Graph");
                System.out.println("<<<< first day of month is : " + mCalendar.getTimeInMillis() + " << == >> " + calTime[0]);

                mEntity.setKey(new SimpleDateFormat("EE").format(mCalendar.getTimeInMillis()));
                float calories = 0;
                ArrayList<WeightTrackerDetail> mCalorieList = mWeightDao.getAllWeightLogs(calTime);


                MyLogger.println("<<<< calorieList : " + calTime[0] + " <<end date >> " + calTime[1] + " << result >> " + mCalorieList.toString());
                for (WeightTrackerDetail mWeights : mCalorieList) {
                    calories = calories + mWeights.getWeightCount();
                }
                mEntity.setValue(calories);
                mList.add(mEntity);

                mCalendar.add(Calendar.DATE, 1);

            }
        } catch (Exception e) {
            System.out.println("Error here at module anya= " + e.getMessage());
        }
        return mList;
    }


    /**
     * Returns seven weekday entries from the green tea DAO, queried with "greenTea" and "Daily". A
     * null entity or a null volume gives 0; otherwise the cup number is used, and the volume text
     * is only null-checked, never parsed.
     */
    public ArrayList<AnalyzeEntity> getAllTeaDaily(long timeInMilis) {
        GreenTeaDaoImpl mCaloriesDao = new GreenTeaDaoImpl(mContext);

        ArrayList<AnalyzeEntity> mList = new ArrayList<>();

        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(timeInMilis);
        int firstDayOfWeek =
                mCalendar.getFirstDayOfWeek();
        mCalendar.set(Calendar.DAY_OF_WEEK, firstDayOfWeek);

        for (int i = 1; i <= 7; i++) {
            AnalyzeEntity mEntity = new AnalyzeEntity();
            long[] calTime = MevoCalendar2.getInitialTime(mCalendar.getTimeInMillis(), 1, 0, "Graph");
            MyLogger.println("<<<< getting tea daily 0000 : " + calTime[0] + " end date : " + calTime[1]);

            mEntity.setKey(new SimpleDateFormat("EE").format(mCalendar.getTimeInMillis()));
            float calories = 0;
            GreenEntity mCaloriesTea = mCaloriesDao.getAllGreenLogs(calTime, "greenTea", "Daily");
            if (mCaloriesTea != null) {
                if (mCaloriesTea.getGreenTeaVolume() != null) {
                    calories = mCaloriesTea.getCupNumber();
                    mEntity.setValue(calories);
                } else {
                    calories = 0;
                    mEntity.setValue(calories);
                }
            } else {
                calories = 0;
                mEntity.setValue(calories);
            }
            mList.add(mEntity);

            mCalendar.add(Calendar.DATE, 1);

        }
        return mList;
    }

    /**
     * One chart bar: key is its label (weekday, Week number or month), value the summed or read
     * amount, and totalDaysLogged the logged-day count, which only the four-week methods set and
     * which otherwise stays 0.
     */
    public class AnalyzeEntity {
        private String key;

        private float value;

        private int totalDaysLogged;

        public int getTotalDaysLogged() {
            return totalDaysLogged;
        }

        public void setTotalDaysLogged(int totalDaysLogged) {
            this.totalDaysLogged = totalDaysLogged;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public float getValue() {
            return value;
        }

        @Override
        public String toString() {
            // Gson serialises the entry's fields by reflection, giving the JSON text the log lines
            // print.
            return new Gson().toJson(this);
        }

        public void setValue(float value) {
            this.value = value;
        }
    }


    /**
     * One expandable group: a date-range label and the daily entries for that week, both set by
     * the WithDefault methods.
     */
    public class ExpandableAnalyzeEntity {

        String dates;

        public String getDates() {
            return dates;
        }

        public void setDates(String dates) {
            this.dates = dates;
        }

        public ArrayList<AnalyzeEntity> getData() {
            return data;
        }

        public void setData(ArrayList<AnalyzeEntity> data) {
            this.data = data;
        }

        ArrayList<AnalyzeEntity> data;

        @Override
        public String toString() {
            return new Gson().toJson(this);
        }

    }

    /**
     * Module kinds taken by getAllDataWeekly; its switch has a case only for Calories.
     */
    public enum ModuleAnalyze {
        Calories,
        Tracker,
        Steps,
        Workout,
        MealPlan,
        WeightTracker,
        GreenTea,
        AutoSteps,
        BandSteps,
        BandCalories,
        BandDistance
    }

}
