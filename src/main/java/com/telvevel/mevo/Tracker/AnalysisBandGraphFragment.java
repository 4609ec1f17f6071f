/*
 * Shows a column of line-chart cards for step counts, calories and distance, plus a weight card
 * that records a weight entered on a prompt screen. refreshGraphs clears graphlayout and builds
 * cards 1 to 3 through getGraphView, which points the shared view fields at the new card and calls
 * initializeChart; its setFatData then loads a daily series from ModuleAnalyzer into those fields.
 * The period tabs call refreshFatData, which works on the tapped card's own views instead. A
 * confirmed weight prompt stores a WeightTrackerDetail, swaps the first card for the weight card
 * and updates the day's log row. An AutoFetch server reply with a body, or any error reply,
 * rebuilds the three cards, and the Calendar cal fixes the date that every series and label is
 * read for.
 */
package com.telvevel.mevo.Tracker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.syrofen.activities.MegoUserEventLogger;
import com.telvevel.mevo.LoginNew.ProfileInfo;
import com.telvevel.mevo.R;
import com.telvevel.mevo.dao.WeightTrackerImpl;
import com.telvevel.mevo.dao.WtDaoImpl;
import com.telvevel.mevo.misc.AnalysisHistoryActivity;
import com.telvevel.mevo.misc.ModuleAnalyzer;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.model.WeightTrackerDetail;
import com.telvevel.mevo.weighttrackerNew.MyMarkerView;
import com.telvevel.mevo.weighttrackerNew.WeightDiaryPrompt;
import com.telvevel.mevo.weighttrackerNew.WeightDiaryPromptlbs;
import com.telvevel.mevo.weighttrackerNew.WtLogsEntity;
import com.fenririx.app.analytics.AppAnalytics;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appdb.SettingSharedData;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;
import com.jalvefen.demonew.VerticalLabelView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements IResponseUpdater so that the VolleyClient created in init reports back to
 * onServerResponseSuccess and onServerResponseError. Every card builder uses the inflater kept by
 * onCreateView, so onCreateView must have run before any card is built.
 */
public class AnalysisBandGraphFragment extends Fragment implements IResponseUpdater

{

    public static final int[] VORDIPLOM_COLORS = {Color.rgb(66, 205, 140), Color.rgb(245, 85, 54),
            Color.rgb(245, 200, 74), Color.rgb(245, 139, 54), Color.rgb(220, 220, 220)};

    /**
     * Set in onCreate from getActivity. updateInitialData reads the anonymous flag through it and
     * starts ProfileInfo with it, so that path needs onCreate to have run first.
     */
    @SuppressWarnings("unused")
    private Context mContext;

    /**
     * Like the other view fields below, these are reassigned on every card build, so they always
     * refer to the card built last; after refreshGraphs that is card 3. setFatData writes through
     * these fields, which is why it runs right after a builder has pointed them at its own card.
     */
    TextView yearly_tab, monthly_tab, weekly_tab;
    /**
     * "Daily" matches the case-insensitive "daily" test in both card builders, so the week label
     * shows a date rather than a week number. setFatData receives it but only writes it to the
     * log.
     */
    String fragmentType = "Daily";
    LineChart chart;
    VerticalLabelView vView;
    ImageView history;
    TextView goal, add;
    SettingSharedData settingSharedData;
    WeightTrackerImpl db;
    WtDaoImpl wtDB;
    LinearLayout add_entry, value_layout;
    TextView days, week, graphHeading;
    /**
     * Rebuilt on each setFatData or refreshFatData call with one x label and one Entry per series
     * element. Each Entry's x is the element's index, so the two lists always have the same
     * length.
     */
    ArrayList<Entry> yVals;
    ArrayList<String> xVals;
    /**
     * The series read from ModuleAnalyzer for the card being filled. Some positions are read
     * directly: position 3 for the count text, and position weekNumber - 1 for the weekly
     * logged-days text.
     */
    ArrayList<ModuleAnalyzer.AnalyzeEntity> graphValues;
    AppSharedData sharedData;
    Calendar cal;
    ModuleAnalyzer moduleAnalyzer;
    /**
     * Day of month divided by 7, then raised from 0 to 1; only the card builders set it.
     * refreshFatData's weekly branch indexes weekNumber - 1, so it relies on a card having been
     * built first to leave it at 1 or more.
     */
    int weekNumber;
    TextView startWeight, goalWeight, weightLoss, tv_weightLoss,
            remainunit, tvStartWeightText, tvGoalWeightText;
    /**
     * Set by refreshGraphs to the profile weight as a whole number and replaced by the prompt
     * result, which carries one decimal. It is passed to both prompt screens as the
     * "currentWeight" extra.
     */
    float currentWeight;
    LayoutInflater inflater;
    public LinearLayout graphlayout;
    /**
     * Holds a value cast to int but is stored as a float, so string concatenation shows it with a
     * decimal point, e.g. 65 shows as "65.0".
     */
    private float idealWeight;
    /**
     * Created in init with this fragment as its IResponseUpdater, so its replies arrive in the two
     * onServerResponse methods.
     */
    VolleyClient client;

    /**
     * Static, so it is shared by every instance and outlives card rebuilds. Each AutoFetch reply
     * replaces it with a new map whose keys are the "date" longs as decimal strings and whose
     * values are step counts as strings; it stays null until the first reply.
     */
    public static HashMap<String, String> autoSteps;

    /**
     * Android re-creates fragments through a public no-argument constructor, so inputs arrive
     * through the arguments bundle read in onCreateView.
     */
    public AnalysisBandGraphFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
                             Bundle savedInstanceState) {

        // Kept in a field because cards are also built later, from refreshGraphs, onActivityResult
        // and server replies, outside onCreateView.
        this.inflater = inflater;
        View rootView = this.inflater.inflate(
                R.layout.fragment_analysis_graph_band, parent, false);
        // Needs an arguments bundle. A missing "initialFrom" key gives "", which makes init skip
        // the first draw.
        initialFrom = getArguments().getString("initialFrom", "");

        init(rootView);
        return rootView;
    }

    public final int Weight = 4;
    public final int Weightlbs = 5;
    long currentTime = -1;
    String initialFrom = "";

    /**
     * Prepares the DAOs, preferences, calendar and network client, and draws the cards at once
     * only when initialFrom is set.
     */
    private void init(View rootView) {
        System.out.println("<<<< graph fragment initialized 0000 :");
        db = new WeightTrackerImpl(getActivity());
        wtDB = new WtDaoImpl(getActivity());
        // Weights recorded later through onActivityResult are dated from this moment, when the
        // view was created, not from when the prompt returns.
        currentTime = System.currentTimeMillis();

        graphlayout = (LinearLayout) rootView.findViewById(R.id.graphlayout);
        // graphHeading is assigned only once a graph card has been built. A repeated init on the
        // same instance therefore redraws the cards into the new graphlayout and stops here after
        // renewing the DAOs and currentTime, and keeps the earlier shared data and client.
        if (graphHeading != null) {
            refreshGraphs(cal.getTimeInMillis());
            return;
        }

        sharedData = new AppSharedData(getActivity());
        settingSharedData = new SettingSharedData(getActivity());
        cal = Calendar.getInstance();
        client = new VolleyClient(getActivity(), this);
        // With an empty initialFrom the layout stays empty until refreshGraphs is called from
        // outside, onResume finds refreshGraph set, or a server reply arrives.
        if (!initialFrom.equalsIgnoreCase("")) {
            refreshGraphs(cal.getTimeInMillis());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds for the present moment, not for the date cal held before, and only when some
        // code has set the static flag.
        if (refreshGraph) {
            refreshGraphs(System.currentTimeMillis());
        }
    }

    /**
     * Rebuilds every card for the day that holds initialTimestamp. All series and labels are read
     * through cal, so moving cal here moves every card at once.
     */
    public void refreshGraphs(long initialTimestamp) {
        // Lets the method work when it is called before init has created the calendar.
        if (null == cal) {
            cal = Calendar.getInstance();
        }
        System.out.println("<<<< graph fragment initialized refresh graph 0000 :");

        // Cleared before building, so the next onResume does not rebuild again unless the flag is
        // set anew.
        refreshGraph = false;

        cal.setTimeInMillis(initialTimestamp);

        UserDetailEntity.getInstance(getActivity());
        // Reads the profile weight as a whole number, e.g. a profile weight of 64 becomes 64.0 in
        // the float field.
        currentWeight = Utils.toInt(UserDetailEntity.getWeight());
        // A stored ideal weight of 0 counts as "not set", and the computed default from Utils is
        // used instead; both are cast to int before storage.
        if ((int) UserDetailEntity.getInstance(getActivity()).getIdealWeight() != 0)
            idealWeight = (int) UserDetailEntity.getInstance(getActivity()).getIdealWeight();
        else
            idealWeight = (int) Utils.getIdealWeight(getActivity());

        graphlayout.removeAllViews();
        // The loop bound gives i = 1, 2, 3, which getGraphView turns into the steps, calories and
        // distance cards in that order.
        for (int i = 1; i < 4; i++) {
            View view = getGraphView(i);
            if (view != null) {
                graphlayout.addView(view);
            }
        }
    }

    /**
     * Static, so any code can ask every instance to redraw on its next onResume; refreshGraphs
     * clears it.
     */
    public static boolean refreshGraph = false;

    /**
     * Builds the weight card. With the WeightTracker key, setFatData matches none of its series
     * branches, so graphValues stays empty and totalEntries is 0: the chart is hidden, and
     * add_entry and add stay visible because WeightTracker is not in the hide list. Their
     * listeners open the kg or lbs prompt, whose result comes back to onActivityResult.
     */
    private View getGraphViewWeightTracker() {
        System.out.println("<<<< initialize graph : weighttracker");
        View rootView = inflater.inflate(R.layout.graph_cardview_tracker,
                null, false);
        graphHeading = (TextView) rootView.findViewById(R.id.graphHeading);
        vView = (VerticalLabelView) rootView.findViewById(R.id.label);
        history = (ImageView) rootView.findViewById(R.id.history);
        days = (TextView) rootView.findViewById(R.id.days);
        week = (TextView) rootView.findViewById(R.id.week);
        goal = (TextView) rootView.findViewById(R.id.goal);
        add = (TextView) rootView.findViewById(R.id.add);

        days.setVisibility(View.GONE);
        week.setVisibility(View.GONE);

        startWeight = (TextView) rootView
                .findViewById(R.id.tv_startWeightValue);

        goalWeight = (TextView) rootView.findViewById(R.id.tv_goalValue);

        tv_weightLoss = (TextView) rootView.findViewById(R.id.tv_weightLoss);

        weightLoss = (TextView) rootView.findViewById(R.id.tv_weightLossValue);

        remainunit = (TextView) rootView.findViewById(R.id.remainunit);

        tvStartWeightText = (TextView) rootView
                .findViewById(R.id.tvStartWeight);

        tvGoalWeightText = (TextView) rootView.findViewById(R.id.tvGoalWeight);

        add_entry = (LinearLayout) rootView.findViewById(R.id.add_entry);
        value_layout = (LinearLayout) rootView.findViewById(R.id.value_layout);
        chart = (LineChart) rootView.findViewById(R.id.chart);
        // The unit is followed by a space so it sits apart from the remaining-weight number beside
        // it.
        remainunit.setText(UserDetailEntity.getInstance(getActivity())
                .getWeightunit() + " ");

        // This card's history button always opens the history screen with module "WeightTracker",
        // unlike the numbered cards.
        history.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                MegoUserEventLogger.initializeEvent(getActivity(), "HistoryAnalysis");
                Intent historyIntent = new Intent(getActivity(),
                        AnalysisHistoryActivity.class);
                historyIntent.putExtra("module", "WeightTracker");
                startActivity(historyIntent);
            }
        });

        // logic to get current week no
        int currentWeek = cal.getTime().getDate();
        // Date.getDate returns the day of the month (1 to 31), so for the 20th this gives 20 / 7 =
        // 2.
        weekNumber = currentWeek / 7;
        MyLogger.println("<<<< finding week : " + currentWeek + " weekNumber "
                + weekNumber);

        // The date branch is taken because fragmentType is "Daily". In the other branch the label
        // is capped: day 3 gives 0 and "Week 1", while day 29 gives 4 and "Week 4".
        if (fragmentType.equalsIgnoreCase("daily")) {
            week.setText(Utils.getFormatedDate(
                    cal.getTimeInMillis() / 1000L, "dd MMMM"));
        } else {
            week.setText("Week "
                    + (weekNumber < 4 ? weekNumber + 1 : 4));
        }

        // The clamp comes after the label, so the label uses the raw quotient. Days 1 to 13 all
        // end with weekNumber 1.
        if (weekNumber == 0)
            weekNumber = 1;
        graphHeading
                .setText(getActivity().getResources().getString(
                        R.string.header_weightTracker));

        // The ideal weight is worked out again here because this card is also built from
        // onActivityResult, without a refresh run before it.
        if ((int) UserDetailEntity.getInstance(getActivity())
                .getIdealWeight() != 0)
            idealWeight = (int) UserDetailEntity.getInstance(getActivity())
                    .getIdealWeight();
        else
            idealWeight = (int) Utils.getIdealWeight(getActivity());

        initializeChart(chart, ModuleAnalyzer.ModuleAnalyze.WeightTracker);

        // Runs after initializeChart because it fills the value fields of the same card that
        // setFatData has just laid out.
        updateInitialData();
        return rootView;
    }

    /**
     * Fills the start, goal and remaining-weight fields. For a signed-in user: latest logged
     * weight 80 and ideal 65 give "15"; latest 60 gives -5, which is shown as "0"; with no logged
     * weight the profile weight is used instead of the latest.
     */
    private void updateInitialData() {
        int goalWeightValue = 0;

        // Anonymous users get placeholders and a tap target that leads to the profile screen
        // instead of numbers.
        if (!new SettingSharedData(mContext).isAnonymous()) {
            startWeight.setText("" + (int) UserDetailEntity.getWeight());

            goalWeight.setText("" + idealWeight);

            // getCurrentLessWeight returns 0 both when the lookup throws and when the latest
            // weight is 0, and either case falls back to the profile weight.
            if (getCurrentLessWeight() == 0)
                goalWeightValue = Utils.toInt(UserDetailEntity.getWeight())
                        - Utils.toInt(idealWeight);
            else
                goalWeightValue = getCurrentLessWeight()
                        - Utils.toInt(idealWeight);
            weightLoss.setText(goalWeightValue >= 0 ? "" + goalWeightValue
                    : "0");
        } else {
            startWeight.setText("-");

            goalWeight.setText("-");

            weightLoss.setText("-");

            tvStartWeightText.setText("Set Weight");

            tvGoalWeightText.setText("Set Weight");

            tv_weightLoss.setText("Set Weight");

            remainunit.setVisibility(View.GONE);

            // The whole value row becomes the tap target, and it uses mContext, which onCreate has
            // set.
            value_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Intent infoIntent = new Intent(mContext, ProfileInfo.class);
                    mContext.startActivity(infoIntent);
                }
            });
            // Anonymous users cannot open the weight prompt from this card.
            add.setVisibility(View.GONE);
        }

        MyLogger.println("<<<< convert to standard weightdiary weight 0000 : " + goalWeightValue + " weight " + UserDetailEntity.getWeight() + " target : " + UserDetailEntity.getInstance(getActivity()).getTargetweight());

    }


    /**
     * Converts a weight for the start-weight field. With the kg unit the value is already in kg
     * and is truncated before formatting, so 80 gives "80", never with decimals. An empty
     * formatted string counts as 0. In any other unit the argument is ignored and the stored
     * profile weight is formatted instead.
     */
    public String convertToStandardWeight(int goalWeightValue) {

        String weight = Utils.formatString(goalWeightValue);
        if (UserDetailEntity.getInstance(getActivity()).getWeightunit()
                .equalsIgnoreCase(AppConstants.kgUnit)) {
            double value = 0.0;
            if (null != weight && weight.length() > 0) {
                value = Double.parseDouble(weight);
            }
            String kgweight = new DecimalFormat("##.##")
                    .format((int) value);
            MyLogger.println("<<<< convertBackTo Weight 0000 : " + kgweight);
            return kgweight;
        } else {

            UserDetailEntity.getInstance(getActivity());

            return Utils.formatString(Utils.toInt(UserDetailEntity
                    .getWeight()));
        }
    }

    @SuppressWarnings("unused")
    private View getGraphView(final int i) {
        View rootView = inflater.inflate(R.layout.graph_card_view, null,
                false);
        System.out.println("<<<< initialize graph : else : " + i);
        graphHeading = (TextView) rootView.findViewById(R.id.graphHeading);
        vView = (VerticalLabelView) rootView.findViewById(R.id.label);
        history = (ImageView) rootView.findViewById(R.id.history);
        days = (TextView) rootView.findViewById(R.id.days);
        week = (TextView) rootView.findViewById(R.id.week);
        goal = (TextView) rootView.findViewById(R.id.goal);
        add = (TextView) rootView.findViewById(R.id.add);

        days.setVisibility(View.GONE);
        week.setVisibility(View.GONE);


        yearly_tab = (TextView) rootView.findViewById(R.id.yearly_tab);
        monthly_tab = (TextView) rootView.findViewById(R.id.monthly_tab);
        weekly_tab = (TextView) rootView.findViewById(R.id.weekly_tab);
        add_entry = (LinearLayout) rootView.findViewById(R.id.add_entry);
        // The tags hold the card number but only appear in log lines. The card number reaches
        // refreshIndividual through the captured i.
        yearly_tab.setTag(i);
        yearly_tab.setTextColor(getResources().getColor(R.color.grey_dark_new));
        monthly_tab.setTag(i);
        monthly_tab.setTextColor(getResources().getColor(R.color.grey_dark_new));
        weekly_tab.setTag(i);
        // The weekly tab is highlighted first because the card opens with the daily series, and
        // that is what the weekly tab asks for when tapped.
        weekly_tab.setTextColor(getResources().getColor(R.color.exercise_header));
        // Each tab passes a period one step finer than its name: yearly passes "monthly", which
        // refreshFatData's last branch serves with the yearly series; monthly passes "weekly";
        // weekly passes "daily". Each listener captures this card's rootView, so a tap redraws its
        // own card even after later builds have moved the shared fields.
        yearly_tab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                System.out.println(" current position yearly : " + v.getTag());
                refreshIndividual(rootView, i, "monthly");
            }
        });
        monthly_tab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                System.out.println(" current position monthly : " + v.getTag());
                refreshIndividual(rootView, i, "weekly");
            }
        });
        weekly_tab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                System.out.println(" current position weekly : " + v.getTag());
                refreshIndividual(rootView, i, "daily");
            }
        });
        history.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                MegoUserEventLogger.initializeEvent(getActivity(), "HistoryAnalysis");
                Intent historyIntent = new Intent(getActivity(),
                        AnalysisHistoryActivity.class);
                // The module extra depends on the card. Only the steps and calories cards log an
                // analytics event first.
                if (i == 1) {

                    AppAnalytics.sendSingleLogEvent(getActivity(), "Home", "Me", "Update Weight");
                    historyIntent.putExtra("module", "Band Steps");
                } else if (i == 2) {
                    AppAnalytics.sendSingleLogEvent(getActivity(), "Home", "Me", "Calories");
                    historyIntent.putExtra("module", "Band Calories");
                } else if (i == 3) {
                    historyIntent.putExtra("module", "Band Distance");
                }
                startActivity(historyIntent);
            }

        });

        chart = (LineChart) rootView.findViewById(R.id.chart);


        // Same week arithmetic as the weight card; this also sets the weekNumber that later weekly
        // tab taps read.
        final int currentWeek = cal.getTime().getDate();
        weekNumber = currentWeek / 7;
        MyLogger.println("<<<< finding week : " + currentWeek + " weekNumber "
                + weekNumber);

        if (fragmentType.equalsIgnoreCase("daily")) {
            week.setText(Utils.getFormatedDate(
                    cal.getTimeInMillis() / 1000L, "dd MMMM"));
        } else {
            week.setText("Week "
                    + (weekNumber < 4 ? weekNumber + 1 : 4));
        }

        if (weekNumber == 0)
            weekNumber = 1;
        // This heading and the "Kgs" label below are defaults. Each card branch overwrites them,
        // and setFatData overwrites them again for the series it loads.
        graphHeading
                .setText(getActivity().getResources().getString(
                        R.string.header_weightTracker));

        vView.setText("Kgs");

        // Chooses band steps if a band has ever been connected, and phone steps otherwise.
        // setFatData then replaces the heading again, with drive_steps for band steps and steps
        // for phone steps.
        if (i == 1) {
            if (sharedData.isBandConnectedEver()) {

                initializeChart(chart,
                        ModuleAnalyzer.ModuleAnalyze.BandSteps);
            } else {

                graphHeading
                        .setText(getActivity().getResources().getString(
                                R.string.run_with_mevo));

                vView.setText(getActivity().getResources().getString(R.string.steps));


                initializeChart(chart,
                        ModuleAnalyzer.ModuleAnalyze.AutoSteps);
            }
            add.setVisibility(View.GONE);

            MyLogger.println("<<<< finding week 1:== " + i);
        } else if (i == 2) {
            graphHeading
                    .setText(getActivity().getResources().getString(
                            R.string.calories));

            vView.setText("Kcal");

            initializeChart(chart, ModuleAnalyzer.ModuleAnalyze.Calories);
            add.setVisibility(View.GONE);

            MyLogger.println("<<<< finding week 2:== " + i);

        } else if (i == 3) {
            graphHeading
                    .setText(getActivity().getResources().getString(
                            R.string.distance));

            vView.setText(getActivity().getResources().getString(R.string.distance));

            initializeChart(chart, ModuleAnalyzer.ModuleAnalyze.BandDistance);
            add.setVisibility(View.GONE);

            MyLogger.println("<<<< finding week 3:== " + i);

        }


        return rootView;
    }

    public void refreshIndividual(View rootView, int i, String moduleType) {

        refreshFatData(rootView, i, moduleType);
    }


    /**
     * Applies the chart styling first and loads the data last through setFatData. The legend is
     * disabled before the legend form and size calls, so those only matter if the legend is
     * enabled again.
     */
    public void initializeChart(LineChart lineChart,
                                ModuleAnalyzer.ModuleAnalyze analyzeKey) {

        lineChart.setDrawGridBackground(false);
        lineChart.setDrawBorders(false);
        lineChart.setBorderWidth(0);

        // no description text
        lineChart.setDescription("");
        // Touch stays on even though dragging and scaling are off, so taps still show the marker
        // view set below.
        lineChart.setTouchEnabled(true);

        // disable scaling and dragging
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setPinchZoom(false);
        lineChart.setMinOffset(1);
        lineChart.setBackgroundColor(getResources().getColor(
                R.color.deep_white));

        lineChart.setMaxVisibleValueCount(60);
        lineChart.setDrawGridBackground(false);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setSpaceBetweenLabels(0);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineWidth(5);
        xAxis.setTextColor(getActivity().getResources().getColor(
                R.color.setting_subheading));

        // An animation for the empty chart. setFatData starts a longer one after it sets data.
        lineChart.animateY(2500);

        Legend l = lineChart.getLegend();
        l.setEnabled(false);
        lineChart.getAxisLeft().setDrawGridLines(false);

        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view);
        lineChart.setMarkerView(mv);
        xAxis = lineChart.getXAxis();
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setAxisLineColor(Color.WHITE);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(getActivity().getResources().getColor(
                R.color.setting_subheading));

        xAxis.setLabelsToSkip(0);

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setInverted(false);
        // Fixing the y minimum at 0 keeps step, calorie and distance lines anchored to the
        // baseline.
        leftAxis.setAxisMinValue(0f);
        leftAxis.setAxisLineColor(getActivity().getResources().getColor(
                R.color.setting_subheading));
        leftAxis.setTextColor(getActivity().getResources().getColor(
                R.color.setting_subheading));
        xAxis.setDrawAxisLine(false);
        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setAxisLineColor(Color.WHITE);
        rightAxis.setDrawGridLines(false);
        rightAxis.setEnabled(false);
        rightAxis.setTextColor(getActivity().getResources().getColor(
                R.color.setting_subheading));
        xAxis.setDrawAxisLine(false);
        // Passes the field fragmentType; setFatData uses it only in a log line.
        setFatData(lineChart, analyzeKey, fragmentType);
        Legend leg = lineChart.getLegend();
        leg.setForm(Legend.LegendForm.LINE);

        leg.setMaxSizePercent(4f);
        lineChart.invalidate();
    }

    /**
     * Loads today's daily series for analyzeKey through cal, sets the heading, axis label and goal
     * texts through the shared fields, then either draws the line or shows the add-entry prompt.
     * It must run while the shared fields point at the card being built.
     */
    public void setFatData(LineChart lineChart,
                           ModuleAnalyzer.ModuleAnalyze analyzeKey, String fragmentType) {

        // Fresh lists on each call keep the entries of the previous card from piling into this
        // one.
        moduleAnalyzer = new ModuleAnalyzer(getActivity());
        xVals = new ArrayList<String>();

        yVals = new ArrayList<Entry>();
        graphValues = new ArrayList<ModuleAnalyzer.AnalyzeEntity>();
        MyLogger.println("fragment type value is == " + analyzeKey
                + " fragment type " + fragmentType);

        if (analyzeKey == ModuleAnalyzer.ModuleAnalyze.Calories) {
            graphValues.addAll(moduleAnalyzer.getAllWristCaloriesDaily(cal
                    .getTimeInMillis()));
            graphHeading.setText(getActivity().getResources().getString(
                    R.string.calories));

            vView.setText("Kcal");

            days.setText(sharedData.getCaloriesConsumend() + " Kcal");
            if (UserDetailEntity.getInstance(getActivity()).getMycalories() == 0) {
                goal.setText(sharedData.getTotalCalories() + " Kcal");
            } else {
                goal.setText(UserDetailEntity.getInstance(getActivity())
                        .getMycalories() + " Kcal");
            }
            goal.setTextColor(getActivity().getResources().getColor(
                    R.color.yescolor));
            add.setVisibility(View.GONE);

        } else if (analyzeKey == ModuleAnalyzer.ModuleAnalyze.Steps) {
            // Position 3 of the series is read as the count for the days text, so the series needs
            // at least four elements here.
            graphValues.addAll(moduleAnalyzer.getAllStepsDaily(cal
                    .getTimeInMillis()));
            MyLogger.println("<<<< fetching todays steps 1: " + days
                    + " graphValues size " + graphValues.size() + " ==== "
                    + graphValues.get(3).getValue());
            days.setText((int) graphValues.get(3).getValue() + " "
                    + getActivity().getResources().getString(R.string.steps));

            graphHeading
                    .setText(getActivity().getResources().getString(
                            R.string.run_with_mevo));

            vView.setText(getActivity().getResources().getString(R.string.steps));

            // Fixed goal text. The phone-steps branch below reads the goal from settings instead.
            goal.setText("10,000 meters");
            goal.setTextColor(getActivity().getResources().getColor(
                    R.color.yescolor));
            add.setVisibility(View.GONE);
        } else if (analyzeKey == ModuleAnalyzer.ModuleAnalyze.AutoSteps) {
            graphValues.addAll(moduleAnalyzer.getAllAutoStepsDaily(cal
                    .getTimeInMillis()));
            MyLogger.println("<<<< fetching todays steps 2: " + days
                    + " graphValues size " + graphValues.size() + " ==== "
                    + graphValues.get(3).getValue());
            days.setText((int) graphValues.get(3).getValue() + " "
                    + getActivity().getResources().getString(R.string.steps));

            graphHeading
                    .setText(getActivity().getResources().getString(
                            R.string.steps));

            vView.setText(getActivity().getResources().getString(R.string.steps));

            goal.setText(settingSharedData.getStepsGoal() + " "
                    + getActivity().getResources().getString(R.string.steps));
            goal.setTextColor(getActivity().getResources().getColor(
                    R.color.yescolor));
            add.setVisibility(View.GONE);

        } else if (analyzeKey == ModuleAnalyzer.ModuleAnalyze.BandSteps) {
            graphValues.addAll(moduleAnalyzer.getAllWristStepsDaily(cal
                    .getTimeInMillis()));
            MyLogger.println("<<<< fetching todays steps 3: " + days
                    + " graphValues size " + graphValues.size() + " ==== "
                    + graphValues.get(3).getValue());
            days.setText((int) graphValues.get(3).getValue() + " "
                    + getActivity().getResources().getString(R.string.steps));

            graphHeading.setText(getActivity().getResources().getString(
                    R.string.drive_steps));

            vView.setText(getActivity().getResources().getString(R.string.steps));

            goal.setText("10,000 " + getActivity().getResources().getString(R.string.steps));
            goal.setTextColor(getResources().getColor(R.color.yescolor));
            add.setVisibility(View.GONE);
        } else if (analyzeKey == ModuleAnalyzer.ModuleAnalyze.BandDistance) {
            graphValues.addAll(moduleAnalyzer.getAllWristDistanceDaily(cal
                    .getTimeInMillis()));
            MyLogger.println("<<<< fetching todays steps 3: " + days
                    + " graphValues size " + graphValues.size() + " ==== "
                    + graphValues.get(3).getValue());
            days.setText((int) graphValues.get(3).getValue() + " "
                    + getActivity().getResources().getString(R.string.distance));

            graphHeading.setText(getActivity().getResources().getString(
                    R.string.distance));

            vView.setText(getActivity().getResources().getString(R.string.distance));

            // The distance branch sets no goal text, so the goal view keeps the text from the
            // layout.
            goal.setTextColor(getResources().getColor(R.color.yescolor));
            add.setVisibility(View.GONE);
        }

        System.out.println("fragment type value is 00100 == " + graphValues.size());
        int totalEntries = 0;
        // Every element becomes a point, zeros included, but only positive values count. For
        // example, values [0, 120, 0, 300] give four labels, entries at x 0 to 3, and totalEntries
        // = 2.
        for (int j = 0; j < graphValues.size(); j++) {

            xVals.add(graphValues.get(j).getKey());

            float val = graphValues.get(j).getValue();
            if (val > 0)
                totalEntries++;
            yVals.add(new Entry(val, j));
        }

        // With no positive value the chart is hidden and add_entry is shown. add is shown too
        // unless the key is in the hide list below.
        if (totalEntries == 0) {
            lineChart.setVisibility(View.INVISIBLE);
            add_entry.setVisibility(View.VISIBLE);
            days.setVisibility(View.GONE);
            week.setVisibility(View.GONE);
            goal.setVisibility(View.VISIBLE);
            add.setVisibility(View.VISIBLE);

        } else {
            lineChart.setVisibility(View.VISIBLE);
            days.setVisibility(View.GONE);
            week.setVisibility(View.GONE);
            goal.setVisibility(View.VISIBLE);
            add_entry.setVisibility(View.INVISIBLE);
            // The weight card keeps add as its branch left it, so its manual entry button stays
            // usable when there is data.
            if (analyzeKey != ModuleAnalyzer.ModuleAnalyze.WeightTracker)
                add.setVisibility(View.GONE);
        }
        // These keys keep add hidden even with no data. Band steps and band distance are not
        // listed, so on an empty band card add is visible, and its listener acts only for the
        // WeightTracker key.
        if (analyzeKey == ModuleAnalyzer.ModuleAnalyze.Steps
                || analyzeKey == ModuleAnalyzer.ModuleAnalyze.Tracker
                || analyzeKey == ModuleAnalyzer.ModuleAnalyze.Calories
                || analyzeKey == ModuleAnalyzer.ModuleAnalyze.GreenTea
                || analyzeKey == ModuleAnalyzer.ModuleAnalyze.AutoSteps) {
            add.setVisibility(View.GONE);
        }
        // The listener captures analyzeKey, so only a weight card opens a prompt. The kg unit
        // opens WeightDiaryPrompt with request code Weight (4); any other unit opens
        // WeightDiaryPromptlbs with Weightlbs (5).
        add_entry.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (analyzeKey == ModuleAnalyzer.ModuleAnalyze.WeightTracker) {
                    AppAnalytics.sendSingleLogEvent(getActivity(), "Home", "Me", "Weight Tracker");
                    MyLogger.println("<<<< set prompt value : " + currentWeight);
                    if (UserDetailEntity.getInstance(getActivity())
                            .getWeightunit()
                            .equalsIgnoreCase(AppConstants.kgUnit)) {

                        Intent promptIntent = new Intent(getActivity(),
                                WeightDiaryPrompt.class);
                        promptIntent.putExtra("currentWeight", currentWeight);
                        startActivityForResult(promptIntent, Weight);
                    } else {
                        Intent promptIntent = new Intent(getActivity(),
                                WeightDiaryPromptlbs.class);
                        promptIntent.putExtra("currentWeight", currentWeight);
                        startActivityForResult(promptIntent, Weightlbs);
                    }
                }
            }
        });

        add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (analyzeKey == ModuleAnalyzer.ModuleAnalyze.WeightTracker) {
                    AppAnalytics.sendSingleLogEvent(getActivity(), "Home", "Me", "Weight Tracker");
                    MyLogger.println("<<<< set prompt value : " + currentWeight);
                    if (UserDetailEntity.getInstance(getActivity())
                            .getWeightunit()
                            .equalsIgnoreCase(AppConstants.kgUnit)) {

                        Intent promptIntent = new Intent(getActivity(),
                                WeightDiaryPrompt.class);
                        promptIntent.putExtra("currentWeight", currentWeight);
                        startActivityForResult(promptIntent, Weight);
                    } else {
                        Intent promptIntent = new Intent(getActivity(),
                                WeightDiaryPromptlbs.class);
                        promptIntent.putExtra("currentWeight", currentWeight);
                        startActivityForResult(promptIntent, Weightlbs);
                    }
                }
            }
        });

        MyLogger.println("<<<<< graphValues setting graph : "
                + graphValues.size() + " <<<details>>> "
                + graphValues.toString());
        MyLogger.println("<<<< graphValues setting graph 1111 : " + xVals.size()
                + " <<<y.size>>> " + yVals.size() + " <<<totalEntries>>> "
                + totalEntries);

        // Draws only when at least one value is positive. In the other case GONE replaces the
        // INVISIBLE set above, so an empty chart also gives up its space.
        if (totalEntries > 0) {
            lineChart.setVisibility(View.VISIBLE);
            LineDataSet set1 = new LineDataSet(yVals, "");
            set1.setDrawValues(false);
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets

            // create a data object with the datasets
            LineData data = new LineData(xVals, dataSets);

            // set data
            set1.setDrawFilled(true);
            lineChart.setData(data);
            lineChart.animateY(5000);
        } else {
            lineChart.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws one card for the period a tab asked for. Its views are looked up inside rootView,
     * and these locals shadow the fields, so the tapped card changes even if the shared fields
     * point elsewhere. It still replaces the xVals, yVals, graphValues and moduleAnalyzer fields.
     * An i outside 1 to 3 keeps the WeightTracker key, which loads no series.
     */
    public void refreshFatData(View rootView, int i, String moduleType) {

        ModuleAnalyzer.ModuleAnalyze analyzeKey = ModuleAnalyzer.ModuleAnalyze.WeightTracker;
        if (i == 1) {
            // The band check is read again at tap time, so a card built before a band was
            // connected switches to band steps on its next tab tap.
            if (sharedData.isBandConnectedEver()) {

                analyzeKey = ModuleAnalyzer.ModuleAnalyze.BandSteps;
            } else {

                analyzeKey = ModuleAnalyzer.ModuleAnalyze.AutoSteps;
            }
        } else if (i == 2) {
            analyzeKey = ModuleAnalyzer.ModuleAnalyze.Calories;
        } else if (i == 3) {
            analyzeKey = ModuleAnalyzer.ModuleAnalyze.BandDistance;
        }

        moduleAnalyzer = new ModuleAnalyzer(getActivity());
        xVals = new ArrayList<String>();
        yVals = new ArrayList<Entry>();
        graphValues = new ArrayList<ModuleAnalyzer.AnalyzeEntity>();

        TextView graphHeading = (TextView) rootView.findViewById(R.id.graphHeading);
        VerticalLabelView vView = (VerticalLabelView) rootView.findViewById(R.id.label);
        TextView days = (TextView) rootView.findViewById(R.id.days);
        TextView week = (TextView) rootView.findViewById(R.id.week);
        TextView goal = (TextView) rootView.findViewById(R.id.goal);
        TextView add = (TextView) rootView.findViewById(R.id.add);

        TextView yearly_tab = (TextView) rootView.findViewById(R.id.yearly_tab);
        TextView monthly_tab = (TextView) rootView.findViewById(R.id.monthly_tab);
        TextView weekly_tab = (TextView) rootView.findViewById(R.id.weekly_tab);
        LineChart chart = (LineChart) rootView.findViewById(R.id.chart);

        LinearLayout add_entry = (LinearLayout) rootView.findViewById(R.id.add_entry);

        MyLogger.println("fragment type value is == " + moduleType);
        int totalEntries = 0;
        // Reached from the weekly tab, and loads the same daily series that setFatData uses.
        if (moduleType.equalsIgnoreCase("daily")) {
            yearly_tab.setTextColor(getResources().getColor(R.color.grey_dark_new));
            monthly_tab.setTextColor(getResources().getColor(R.color.grey_dark_new));
            weekly_tab.setTextColor(getResources().getColor(R.color.exercise_header));

            if (analyzeKey == ModuleAnalyzer.ModuleAnalyze.Calories) {
                graphValues.addAll(moduleAnalyzer.getAllWristCaloriesDaily(cal
                        .getTimeInMillis()));
                graphHeading.setText(getActivity().getResources().getString(
                        R.string.calories));

                vView.setText("Kcal");
                days.setText(sharedData.getCaloriesConsumend() + " Kcal");
                if (UserDetailEntity.getInstance(getActivity()).getMycalories() == 0) {
                    goal.setText(sharedData.getTotalCalories() + " Kcal");
                } else {
                    goal.setText(UserDetailEntity.getInstance(getActivity())
                            .getMycalories() + " Kcal");
                }
                goal.setTextColor(getActivity().getResources().getColor(
                        R.color.yescolor));
                add.setVisibility(View.GONE);
            } else if (analyzeKey == ModuleAnalyzer.ModuleAnalyze.Steps) {
                graphValues.addAll(moduleAnalyzer.getAllStepsDaily(cal
                        .getTimeInMillis()));
                // Logs the field this.days, not the local view of this card.
                MyLogger.println("<<<< fetching todays steps : " + this.days
                        + " graphValues size " + graphValues.size() + " ==== "
                        + graphValues.get(3).getValue());
                days.setText((int) graphValues.get(3).getValue() + " "
                        + getActivity().getResources().getString(R.string.steps));

                graphHeading.setText(getActivity().getResources().getString(
                        R.string.steps));

                vView.setText(getActivity().getResources().getString(R.string.steps));

                goal.setText("10,000 " + getActivity().getResources().getString(R.string.steps));
                goal.setTextColor(getActivity().getResources().getColor(
                        R.color.yescolor));
                add.setVisibility(View.GONE);
            } else if (analyzeKey == ModuleAnalyzer.ModuleAnalyze.BandSteps) {
                graphValues.addAll(moduleAnalyzer.getAllWristStepsDaily(cal
                        .getTimeInMillis()));
                MyLogger.println("<<<< fetching todays steps : " + this.days
                        + " graphValues size " + graphValues.size() + " ==== "
                        + graphValues.get(3).getValue());
                days.setText((int) graphValues.get(3).getValue() + " "
                        + getActivity().getResources().getString(R.string.steps));

                graphHeading
                        .setText(getActivity().getResources().getString(
                                R.string.drive_steps));

                vView.setText(getActivity().getResources().getString(R.string.steps));

                goal.setText("10,000 " + getActivity().getResources().getString(R.string.steps));
                goal.setTextColor(getResources().getColor(R.color.yescolor));
                add.setVisibility(View.GONE);
            } else if (analyzeKey == ModuleAnalyzer.ModuleAnalyze.AutoSteps) {
                graphValues.addAll(moduleAnalyzer.getAllAutoStepsDaily(cal
                        .getTimeInMillis()));
                MyLogger.println("<<<< fetching todays steps : " + this.days
                        + " graphValues size " + graphValues.size() + " ==== "
                        + graphValues.get(3).getValue());
                days.setText((int) graphValues.get(3).getValue() + " "
                        + getActivity().getResources().getString(R.string.steps));

                graphHeading.setText(getActivity().getResources().getString(
                        R.string.steps));

                vView.setText(getActivity().getResources().getString(R.string.steps));

                goal.setText(settingSharedData.getStepsGoal() + " " + getActivity().getResources().getString(R.string.steps));
                goal.setTextColor(getActivity().getResources().getColor(
                        R.color.yescolor));
                add.setVisibility(View.GONE);
            } else if (analyzeKey == ModuleAnalyzer.ModuleAnalyze.BandDistance) {
                graphValues.addAll(moduleAnalyzer.getAllWristDistanceDaily(cal
                        .getTimeInMillis()));
                MyLogger.println("<<<< fetching todays steps : " + this.days
                        + " graphValues size " + graphValues.size() + " ==== "
                        + graphValues.get(3).getValue());
                days.setText((int) graphValues.get(3).getValue() + " "
                        + getActivity().getResources().getString(R.string.distance));

                graphHeading.setText(getActivity().getResources().getString(
                        R.string.distance));

                vView.setText(getActivity().getResources().getString(R.string.distance));

                goal.setTextColor(getActivity().getResources().getColor(
                        R.color.yescolor));
                add.setVisibility(View.GONE);
            }

            for (int j = 0; j < graphValues.size(); j++) {
                xVals.add((graphValues.get(j).getKey()));

                float val = graphValues.get(j).getValue();
                if (val > 0)
                    totalEntries++;
                yVals.add(new Entry(val, j));
            }

        } else if (moduleType.equalsIgnoreCase("weekly")) {
            days.setTypeface(null, Typeface.NORMAL);
            yearly_tab.setTextColor(getResources().getColor(R.color.grey_dark_new));
            monthly_tab.setTextColor(getResources().getColor(R.color.exercise_header));
            weekly_tab.setTextColor(getResources().getColor(R.color.grey_dark_new));
            if (analyzeKey == ModuleAnalyzer.ModuleAnalyze.Calories) {

                graphValues.addAll(moduleAnalyzer.getAllWristCaloriesWeekly(cal
                        .getTimeInMillis()));

                // Reads the element for the current week: on the 20th weekNumber is 2, so element
                // 1. A count of 1 shows "Logged for 1 day", and 4 shows "Logged for 4 days".
                int logged_days = graphValues.get(weekNumber - 1).getTotalDaysLogged();
                days.setText("Logged for " + (logged_days == 1 ? "1 day" : (logged_days + " days")));
                graphHeading.setText(getActivity().getResources().getString(
                        R.string.calories));

                vView.setText("Kcal");
                add.setVisibility(View.GONE);
            } else if (analyzeKey == ModuleAnalyzer.ModuleAnalyze.Steps) {
                // The weekly series is fetched once for logging and again for the chart.
                for (ModuleAnalyzer.AnalyzeEntity temp : (moduleAnalyzer.getAllStepsWeekly(cal
                        .getTimeInMillis()))) {
                    MyLogger.println("Values are = " + temp.getKey() + "==" + temp.getValue());
                }
                graphValues.addAll(moduleAnalyzer.getAllStepsWeekly(cal
                        .getTimeInMillis()));

                int logged_days = graphValues.get(weekNumber - 1).getTotalDaysLogged();
                days.setText("Logged for " + (logged_days == 1 ? "1 day" : (logged_days + " days")));

                graphHeading.setText(getActivity().getResources().getString(
                        R.string.steps));

                vView.setText(getActivity().getResources().getString(R.string.steps));

                add.setVisibility(View.GONE);
            } else if (analyzeKey == ModuleAnalyzer.ModuleAnalyze.BandSteps) {
                graphValues.addAll(moduleAnalyzer.getAllWristStepsWeekly(cal
                        .getTimeInMillis()));
                // Band steps show the value at position 3 rather than a logged-days count, so this
                // series also needs four or more elements.
                MyLogger.println("<<<< fetching todays steps : " + this.days
                        + " graphValues size " + graphValues.size() + " ==== "
                        + graphValues.get(3).getValue());
                days.setText((int) graphValues.get(3).getValue() + " "
                        + getActivity().getResources().getString(R.string.steps));

                graphHeading
                        .setText(getActivity().getResources().getString(
                                R.string.drive_steps));

                vView.setText(getActivity().getResources().getString(R.string.steps));

                goal.setText("10,000 steps");
                goal.setTextColor(getResources().getColor(R.color.yescolor));
                add.setVisibility(View.GONE);
            } else if (analyzeKey == ModuleAnalyzer.ModuleAnalyze.AutoSteps) {
                graphValues.addAll(moduleAnalyzer.getAllAutoStepsWeekly(cal
                        .getTimeInMillis()));

                int logged_days = graphValues.get(weekNumber - 1).getTotalDaysLogged();
                days.setText("Logged for " + (logged_days == 1 ? "1 day" : (logged_days + " days")));

                graphHeading.setText(getActivity().getResources().getString(
                        R.string.steps));

                vView.setText(getActivity().getResources().getString(R.string.steps));

                add.setVisibility(View.GONE);
            } else if (analyzeKey == ModuleAnalyzer.ModuleAnalyze.BandDistance) {
                graphValues.addAll(moduleAnalyzer.getAllWristDistanceWeekly(cal
                        .getTimeInMillis()));

                int logged_days = graphValues.get(weekNumber - 1).getTotalDaysLogged();
                days.setText("Logged for " + (logged_days == 1 ? "1 day" : (logged_days + " days")));

                graphHeading.setText(getActivity().getResources().getString(
                        R.string.distance));

                vView.setText(getActivity().getResources().getString(R.string.distance));

                add.setVisibility(View.GONE);
            }

            for (int j = 0; j < graphValues.size(); j++) {
                xVals.add((graphValues.get(j).getKey()));

                float val = graphValues.get(j).getValue();
                if (val > 0)
                    totalEntries++;
                yVals.add(new Entry(val, j));
            }
            // Same chart or add_entry switch as the check after the branches, which then also sets
            // days, week, goal and add.
            if (totalEntries == 0) {
                chart.setVisibility(View.INVISIBLE);
                add_entry.setVisibility(View.VISIBLE);
            } else {
                chart.setVisibility(View.VISIBLE);
                add_entry.setVisibility(View.INVISIBLE);
            }

        } else {
            yearly_tab.setTextColor(getResources().getColor(R.color.exercise_header));
            monthly_tab.setTextColor(getResources().getColor(R.color.grey_dark_new));
            weekly_tab.setTextColor(getResources().getColor(R.color.grey_dark_new));
            if (analyzeKey == ModuleAnalyzer.ModuleAnalyze.Calories) {

                graphValues.addAll(moduleAnalyzer.getAllWristCaloriesYearly(cal
                        .getTimeInMillis()));
                graphHeading.setText(getActivity().getResources().getString(
                        R.string.calories));

                vView.setText("Kcal");
                add.setVisibility(View.GONE);
            } else if (analyzeKey == ModuleAnalyzer.ModuleAnalyze.Steps) {
                graphValues.addAll(moduleAnalyzer.getAllStepsYearly(cal
                        .getTimeInMillis()));
                graphHeading.setText(getActivity().getResources().getString(
                        R.string.steps));

                vView.setText(getActivity().getResources().getString(R.string.steps));

                add.setVisibility(View.GONE);
            } else if (analyzeKey == ModuleAnalyzer.ModuleAnalyze.BandSteps) {
                graphValues.addAll(moduleAnalyzer.getAllWristStepsYearly(cal
                        .getTimeInMillis()));
                MyLogger.println("<<<< fetching todays steps : " + this.days
                        + " graphValues size " + graphValues.size() + " ==== "
                        + graphValues.get(3).getValue());
                days.setText((int) graphValues.get(3).getValue() + " "
                        + getActivity().getResources().getString(R.string.steps));

                graphHeading
                        .setText(getActivity().getResources().getString(
                                R.string.drive_steps));

                vView.setText(getActivity().getResources().getString(R.string.steps));

                goal.setText("10,000 " + getActivity().getResources().getString(R.string.steps));
                goal.setTextColor(getResources().getColor(R.color.yescolor));
                add.setVisibility(View.GONE);
            } else if (analyzeKey == ModuleAnalyzer.ModuleAnalyze.AutoSteps) {
                graphValues.addAll(moduleAnalyzer.getAllAutoStepsYearly(cal
                        .getTimeInMillis()));

                graphHeading.setText(getActivity().getResources().getString(
                        R.string.steps));

                vView.setText(getActivity().getResources().getString(R.string.steps));

                add.setVisibility(View.GONE);
            } else if (analyzeKey == ModuleAnalyzer.ModuleAnalyze.BandDistance) {
                graphValues.addAll(moduleAnalyzer.getAllWristDistanceYearly(cal
                        .getTimeInMillis()));

                graphHeading.setText(getActivity().getResources().getString(
                        R.string.distance));

                vView.setText(getActivity().getResources().getString(R.string.distance));

                add.setVisibility(View.GONE);
            }
            System.out.println("<<<< graphValues setting graph get All records : " + graphValues.toString());
            for (int j = 0; j < graphValues.size(); j++) {
                xVals.add((graphValues.get(j).getKey()));
                float val = graphValues.get(j).getValue();
                System.out.println("<<<< graphValues setting graph get All records values : " + val);
                if (val > 0)
                    totalEntries++;
                yVals.add(new Entry(val, j));
            }

            if (totalEntries == 0) {
                chart.setVisibility(View.INVISIBLE);
                add_entry.setVisibility(View.VISIBLE);
            } else {
                chart.setVisibility(View.VISIBLE);
                add_entry.setVisibility(View.INVISIBLE);
            }
        }

        // The same visibility rules as in setFatData, applied to this card's own views.
        if (totalEntries == 0) {
            chart.setVisibility(View.INVISIBLE);
            add_entry.setVisibility(View.VISIBLE);
            days.setVisibility(View.GONE);
            week.setVisibility(View.GONE);
            goal.setVisibility(View.VISIBLE);
            add.setVisibility(View.VISIBLE);

        } else {
            chart.setVisibility(View.VISIBLE);
            days.setVisibility(View.GONE);
            week.setVisibility(View.GONE);
            goal.setVisibility(View.VISIBLE);
            add_entry.setVisibility(View.INVISIBLE);
            if (!analyzeKey.equals(ModuleAnalyzer.ModuleAnalyze.WeightTracker))
                add.setVisibility(View.GONE);
        }
        if (analyzeKey == ModuleAnalyzer.ModuleAnalyze.Steps
                || analyzeKey == ModuleAnalyzer.ModuleAnalyze.Tracker
                || analyzeKey == ModuleAnalyzer.ModuleAnalyze.Calories
                || analyzeKey == ModuleAnalyzer.ModuleAnalyze.GreenTea
                || analyzeKey == ModuleAnalyzer.ModuleAnalyze.AutoSteps) {
            add.setVisibility(View.GONE);
        }

        MyLogger.println("<<<< graphValues setting graph 1111 : " + xVals.size()
                + " <<<y.size>>> " + yVals.size() + " <<<totalEntries>>> "
                + totalEntries);

        // Pairs the x labels with the entry indices, the same way setFatData does.
        if (totalEntries > 0) {
            chart.setVisibility(View.VISIBLE);
            LineDataSet set1 = new LineDataSet(yVals, "");
            set1.setDrawValues(false);
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets

            // create a data object with the datasets
            LineData data = new LineData(xVals, dataSets);

            // set data
            set1.setDrawFilled(true);
            chart.setData(data);
            chart.animateY(5000);
        } else {
            chart.setVisibility(View.GONE);
        }
        // Runs in both outcomes, so a card with data is animated twice in a row.
        chart.animateY(5000);
    }

    /**
     * Builds the display text from the latest stored weight and the profile unit; any exception
     * from the lookup gives the update prompt text instead.
     */
    public String getCurrentWeight() {
        WeightTrackerImpl db = new WeightTrackerImpl(getActivity());
        try {
            return "Current Weight  " + db.getLastestWeight() + " "
                    + UserDetailEntity.getInstance(getActivity()).getWeightunit();
        } catch (Exception e) {
            return "Update your weight";
        }
    }

    /**
     * Returns 0 when the lookup throws. updateInitialData treats 0 as "no logged weight".
     */
    public int getCurrentLessWeight() {
        WeightTrackerImpl db = new WeightTrackerImpl(getActivity());
        try {
            return db.getLatestWeight();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Acts only on RESULT_OK. The prompt screens hand back their values through static fields on
     * their own classes, not through the result Intent, so data is not read.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            WeightTrackerDetail weightTrackerDetail;
            MyLogger.println("<<<< weight from prompt is sbse pehla : "
                    + currentTime + "=====Weight===");

            if (requestCode == Weight) {
                // Whole kilos plus tenths: kilo "72" and gram "5" give 72 + 0.5 = 72.5. The stored
                // record keeps only the cast whole number, 72.
                currentWeight = Integer.parseInt(WeightDiaryPrompt.kilo)
                        + (Float.parseFloat(WeightDiaryPrompt.gram) / 10);
                // With the kg unit this returns the profile weight without decimals, e.g. "80".
                // The first space-separated token is parsed as the start weight.
                String startWeightValue = convertToStandardWeight(Utils
                        .toInt(UserDetailEntity.getWeight()));

                String[] temp = startWeightValue.split(" ");

                MyLogger.println("<<<< weight from prompt is : "
                        + currentWeight + " ==== "
                        + Integer.parseInt(WeightDiaryPrompt.gram)
                        + " decimal : "
                        + (Float.parseFloat(WeightDiaryPrompt.gram) / 10)
                        + " start weight : " + (Integer.parseInt(temp[0])));
                weightTrackerDetail = new WeightTrackerDetail();
                weightTrackerDetail.setEmail(UserDetailEntity.getInstance(
                        getActivity()).getEmail());
                weightTrackerDetail.setStartWeight(Integer.parseInt(temp[0]));
                weightTrackerDetail.setWeightCount((int) currentWeight);
                // currentTime is -1 only when init has not run on this instance, and then the
                // present moment is used.
                if (currentTime != -1)
                    weightTrackerDetail.setWeightDate(Utils
                            .getTodayInitialDate(currentTime));
                else
                    weightTrackerDetail.setWeightDate(Utils
                            .getTodayInitialDate(System.currentTimeMillis()));

                db.insertWeightDetail(weightTrackerDetail);

                // Needs at least one card in the layout. It replaces the first card, the steps
                // card in refreshGraphs' order, with the weight card and leaves the other cards in
                // place; the shared view fields then point at the weight card.
                graphlayout.removeViewAt(0);
                graphlayout.addView(getGraphViewWeightTracker(), 0);

                // The per-day log row is written after the weight record and the redraw.
                saveWtDetail();
            } else if (requestCode == Weightlbs) {
                // Whole pounds plus tenths: lb "160" and lbfloat "4" give 160.4, stored as 160. In
                // the lbs unit, convertToStandardWeight ignores its argument and formats the
                // profile weight.
                currentWeight = Integer.parseInt(WeightDiaryPromptlbs.lb)
                        + (Float.parseFloat(WeightDiaryPromptlbs.lbfloat) / 10);
                String startWeightValue = convertToStandardWeight(Utils
                        .toInt(UserDetailEntity.getWeight()));

                String[] temp = startWeightValue.split(" ");

                MyLogger.println("<<<< weight from prompt is : "
                        + currentWeight
                        + " ==== "
                        + Integer.parseInt(WeightDiaryPromptlbs.lb)
                        + " decimal : "
                        + (Float.parseFloat(WeightDiaryPromptlbs.lbfloat) / 10)
                        + " start weight : " + (Integer.parseInt(temp[0])));
                weightTrackerDetail = new WeightTrackerDetail();
                weightTrackerDetail.setEmail(UserDetailEntity.getInstance(
                        getActivity()).getEmail());
                weightTrackerDetail.setStartWeight(Integer.parseInt(temp[0]));
                weightTrackerDetail.setWeightCount((int) currentWeight);
                if (currentTime != -1)
                    weightTrackerDetail.setWeightDate(Utils
                            .getTodayInitialDate(currentTime));
                else
                    weightTrackerDetail.setWeightDate(Utils
                            .getTodayInitialDate(System.currentTimeMillis()));

                db.insertWeightDetail(weightTrackerDetail);

                graphlayout.removeViewAt(0);
                graphlayout.addView(getGraphViewWeightTracker(), 0);

                saveWtDetail();
            }
        }
    }

    /**
     * Keeps one log row per day. It asks wtDB for a row dated at today's start: a non-zero id
     * updates that row, and 0 inserts a new one. Only the email and date are filled in.
     */
    private void saveWtDetail() {

        WtLogsEntity entity = new WtLogsEntity();

        WtLogsEntity.LogsDetail logsDetail = entity.new LogsDetail();
        logsDetail.setEmail(UserDetailEntity.getInstance(getActivity())
                .getEmail());

        logsDetail.setDate("" + Utils.getTodayInitialDate(System
                .currentTimeMillis()));

        logsDetail.setEmail(UserDetailEntity.getInstance(getActivity())
                .getEmail());

        long id = wtDB.isWtExist(Utils.getTodayInitialDate(System
                .currentTimeMillis()));

        // A zero id means no row exists yet for today.
        if (id != 0) {
            logsDetail.setId(id);
            MyLogger.println("<<<< history updating wdfragment : 0000");
            wtDB.updateWtDetail(logsDetail);
        } else {
            MyLogger.println("<<<< history updating wdfragment : 1111 : "
                    + logsDetail);
            wtDB.insertWeight(logsDetail);
        }

    }

    @Override
    public void onServerResponseSuccess(String tag, String success)
            throws Exception {
        MyLogger.println("Auto steps fetched vaues are  = " + success);
        // Replies with any other tag, or with a null body, change nothing and redraw nothing.
        if (tag.equalsIgnoreCase("AutoFetch")) {

            if (success != null) {
                try {
                    JSONArray array = new JSONArray(success);
                    // A failure inside the JSONArray constructor leaves the earlier map in place.
                    // A failure partway through the loop leaves a partly filled new map. Both are
                    // swallowed, and the cards are rebuilt anyway.
                    autoSteps = new HashMap<String, String>();
                    // An empty array leaves an empty map.
                    if(array.length() > 0)
                    for (int i = 0; i < array.length(); i++) {


                        JSONObject jsonObject = array.getJSONObject(i);
                        long date = jsonObject.getLong("date");
                        int steps = jsonObject.getInt("steps");


                        autoSteps.put(date + "", steps + "");
                        MyLogger.println("Steps fetched === " + steps);

                    }
                } catch (Exception e) {
                }
                // Rebuilds the same three cards as refreshGraphs, but keeps cal's current date and
                // does not re-read the profile weights.
                graphlayout.removeAllViews();
                for (int i = 1; i <= 3; i++) {
                    View view = getGraphView(i);
                    if (view != null) {
                        graphlayout.addView(view);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the cards whatever the tag, so the layout is filled even when the request fails.
     */
    @Override
    public void onServerResponseError(String tag, String error) {
        graphlayout.removeAllViews();
        for (int i = 1; i <= 3; i++) {
            View view = getGraphView(i);
            if (view != null) {
                graphlayout.addView(view);
            }
        }

    }
}
