/*
 * Shows a weight-tracking card inside a fragment and lets the user log a new weight. The card
 * holds a line chart of logged weights, start, goal and remaining-loss figures, three period tabs
 * and a history list. Creating the view calls init, which builds a card through refreshGraphs when
 * an 'initialFrom' argument is given or graphHeading already exists; onResume also rebuilds it
 * when the static refreshGraph flag is set. Each build inflates a fresh card into graphlayout:
 * getGraphViewWeightTracker wires the tabs and history, configures the chart, plots daily values
 * through setFatData, then fills the summary figures. Tab clicks re-plot that card through
 * refreshFatData, and a logged weight is stored as a weight row and a day log before the card is
 * rebuilt, all using the period held in the shared Calendar cal.
 */
package com.telvevel.mevo.Tracker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.telvevel.mevo.TelvevelAnalytics;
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
 * Acts as the server-response updater for the VolleyClient created in init. The error callback
 * always rebuilds the card; the success callback rebuilds it only for the AutoFetch tag with a
 * non-null body.
 */
public class AnalysisWeightGraphFragment extends Fragment implements IResponseUpdater {
    /**
     * Ideal weight in the profile's unit. Every assignment comes from an int cast, so it holds
     * whole numbers; refreshGraphs and getGraphViewWeightTracker both recompute it.
     */
    private float idealWeight;
    private LayoutInflater mInflater;
    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(66, 205, 140),
            Color.rgb(245, 85, 54),
            Color.rgb(245, 200, 74),
            Color.rgb(245, 139, 54), Color.rgb(220, 220, 220)};
    LineChart chart;
    LayoutInflater inflater;
    Calendar cal;
    VolleyClient client;

    RecyclerView historyList;

    /**
     * Static, so one flag is shared by every instance of this class. When it is true, onResume
     * rebuilds the card for the current time, and refreshGraphs clears it so the rebuild happens
     * once.
     */
    public static boolean refreshGraph = false;
    LinearLayout graphlayout ;
    ModuleAnalyzer moduleAnalyzer;
    ArrayList<Entry> yVals;
    ArrayList<ModuleAnalyzer.AnalyzeEntity> graphValues;
    ArrayList<WeightTrackerDetail> graphValuesList;
    ArrayList<String> xVals;
    TextView monthly_tab , weekly_tab , graphHeading ;
    TextView remainunit;
    ImageView history;

    TextView days , week ;
    TextView goal;
    TextView add;
    TextView tvStartWeight ;
    TextView tvGoalWeight ;
    AppSharedData sharedData;
    SettingSharedData settingSharedData;

    TextView weightLoss ;
    TextView yearly_tab , startWeight ,goalWeight;
    LinearLayout add_entry , value_layout;
    CardView highlight_main_workout;
    /**
     * Not reassigned anywhere in this class, so setFatData and the header date in
     * getGraphViewWeightTracker always take the daily path; the tab handlers pass their own period
     * strings instead.
     */
    String fragmentType="Daily";
    /**
     * Request codes for the pound and kilogram prompts. onActivityResult uses them to decide which
     * prompt's static fields it reads.
     */
    public final int Weightlbs =5;
    public final int Weight =4;

    /**
     * Set in init to the time the view was created. onActivityResult dates new weight entries from
     * it and falls back to the current time only while it is still -1.
     */
    long currentTime = -1;
    HistoryAdapter adapter;
    /**
     * Day-log store used only by saveWtDetail.
     */
    WtDaoImpl wtDB;
    String initialFrom = "";

    VerticalLabelView vView;

    /** Auto steps **/
    public static HashMap<String, String> autoSteps;
    float currentWeight;
    String moduleName = "";

    /**
     * Weight-entry store created in init; onActivityResult saves each new weight through it.
     */
    WeightTrackerImpl db;
    /**
     * Day of month divided by 7, so day 15 gives 2. getGraphViewWeightTracker raises 0 to 1, which
     * keeps the weekly tab's weekNumber - 1 index from going negative.
     */
    int weekNumber;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept because getGraphViewWeightTracker inflates every new card with it, including
        // rebuilds from onActivityResult and the server callbacks.
        this.inflater = inflater;
        View rootView = this.inflater.inflate(
                R.layout.fragment_analysis_weightgraph, container, false);

        Bundle arguments = getArguments();
       // A missing 'initialFrom' key reads as the empty default, which leaves init without
       // building a card. The fragment expects an arguments bundle to be set.
       initialFrom =  arguments.getString("initialFrom", "");
        init(rootView);

        return rootView;
    }


    /**
     * Creates the two stores and stamps currentTime on every call. The branch below either redraws
     * a card for the calendar's current time, or on first setup creates the preference wrappers,
     * the calendar and the network client.
     */
    private void init(View view) {
        System.out.println("<<<< graph fragment initialized 0000 :");
        db = new WeightTrackerImpl(getActivity());
        wtDB = new WtDaoImpl(getActivity());
        currentTime = System.currentTimeMillis();

        graphlayout = (LinearLayout) view.findViewById(R.id.graphlayout);
        // graphHeading is assigned only when a graph card is built. So this setup runs only while
        // this fragment instance has not yet built one; a later init redraws the card into the
        // new graphlayout.
        if (graphHeading != null ) {
            refreshGraphs(cal.getTimeInMillis());
        } else {


            sharedData = new AppSharedData(getActivity());
            settingSharedData = new SettingSharedData(getActivity());
            cal = Calendar.getInstance();
            // Passing this fragment as the updater routes responses to onServerResponseSuccess and
            // onServerResponseError.
            client = new VolleyClient(getActivity(), this);
            // A card is built now only when the caller passed a non-empty 'initialFrom'. Otherwise
            // the layout stays empty until refreshGraphs runs, for example from onResume when
            // refreshGraph is set.
            if(!initialFrom.equalsIgnoreCase("")){
                refreshGraphs(cal.getTimeInMillis());
            }
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        if(refreshGraph){
            // Uses the current time rather than cal, so a rebuild on resume always shows today's
            // period.
            refreshGraphs(System.currentTimeMillis());
        }
    }

    /**
     * Moves cal to the given time, reloads the profile weight and ideal weight, then swaps any
     * existing card for a newly built one. The calendar is created here if missing because
     * getGraphView and every chart query read it.
     */
    public void refreshGraphs(long timeMillis ){
        if(cal == null){
            cal = Calendar.getInstance();
        }
        System.out.println("<<<< graph fragment initialized refresh graph 0000 :");

        refreshGraph = false;

        cal.setTimeInMillis(timeMillis);
        // Converted through Utils.toInt, so currentWeight starts as a whole number; the add button
        // opens the weight prompt with this value.
        currentWeight = Utils.toInt(UserDetailEntity.getInstance(getActivity()).getWeight());
        // A profile ideal weight that casts to 0, such as 0.4, counts as unset and is replaced by
        // the value Utils.getIdealWeight computes.
        if(((int)(UserDetailEntity.getInstance(getActivity()).getIdealWeight()) != 0) )
            idealWeight  =  ((int)(UserDetailEntity.getInstance(getActivity()).getIdealWeight()));
        else
            idealWeight = ((int)Utils.getIdealWeight(getActivity()));
        // Clearing first keeps exactly one card in graphlayout.
        graphlayout.removeAllViews();
        graphlayout.addView(getGraphViewWeightTracker());



    }

    /**
     * Builds one complete card. Tabs and history come first, then the views that initializeChart
     * and updateInitialData write to are found. Afterwards every view field points at this newest
     * card, and the tab handlers and later rebuilds rely on that.
     */
    private View getGraphViewWeightTracker(){
        System.out.println("<<<< initialize graph : weighttracker");

        View theView = inflater.inflate(R.layout.graph_cardview_weighttracker, null, false);
        // Runs before the fields below are assigned. It looks up its own tab and list views, so it
        // does not depend on them.
        getGraphView(theView);
        graphHeading = (TextView) theView.findViewById(R.id.graphHeading);
        vView = (VerticalLabelView) theView.findViewById(R.id.label) ;
        history = (ImageView) theView.findViewById(R.id.history);

        days = (TextView) theView.findViewById(R.id.days);
        week = (TextView) theView.findViewById(R.id.week);
        goal = (TextView) theView.findViewById(R.id.goal);
        add = (TextView) theView.findViewById(R.id.add);

        // These two views stay hidden on this card. setFatData and refreshFatData still set their
        // text but keep them GONE in both the empty and non-empty cases.
        days.setVisibility(View.GONE);
        week.setVisibility(View.GONE);

        startWeight = (TextView) theView.findViewById(R.id.tv_startWeightValue);
        goalWeight = (TextView) theView.findViewById(R.id.tv_goalValue);
        weightLoss = (TextView) theView.findViewById(R.id.tv_weightLossValue);
        remainunit = (TextView) theView.findViewById(R.id.remainunit);
        add_entry = (LinearLayout) theView.findViewById(R.id.add_entry);
        highlight_main_workout = (CardView) theView.findViewById(R.id.highlight_main_workout);
        tvGoalWeight = (TextView) theView.findViewById(R.id.tvGoalWeight);
        tvStartWeight = (TextView) theView.findViewById(R.id.tvStartWeight);
        value_layout = (LinearLayout) theView.findViewById(R.id.value_layout);
        chart = (LineChart) theView.findViewById(R.id.chart);
        remainunit.setText(UserDetailEntity.getInstance(getActivity()).getWeightunit() + " ");



        // Logs the 'HistoryAnalysis' event, then opens the history screen with module
        // 'WeightTracker'.
        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MegoUserEventLogger.initializeEvent(getActivity(), "HistoryAnalysis");

                Intent intent =   new Intent(getActivity(),AnalysisHistoryActivity.class);
                intent.putExtra("module", "WeightTracker");
                startActivity(intent);
            }
        });

        // getDate is the day of the month, 1 to 31. Integer division by 7 gives 0 for days 1-6, 1
        // for days 7-13, and up to 4 for days 28-31.
        int dtae = cal.getTime().getDate();
        weekNumber = dtae / 7;
        MyLogger.println("<<<< finding week : "+ dtae+" weekNumber " +weekNumber);


        // fragmentType is 'Daily', so the header shows the calendar date as 'dd MMMM', and the
        // value is divided by 1000 to pass seconds. The other branch labels weeks 1 to 4: day 14
        // gives 'Week 3', and days 28-31 are capped at 'Week 4'.
        if (fragmentType.equalsIgnoreCase("daily")) {
            week.setText(Utils.getFormatedDate(cal.getTimeInMillis() / 1000, "dd MMMM"));
        } else {
            week.setText("Week " + ((weekNumber < 4) ? (weekNumber + 1) : 4));
        }

        // Days 1-6 give 0, which is raised to 1 so that refreshFatData's weekly lookup reads index
        // 0 rather than -1.
        if(weekNumber == 0){
            weekNumber = 1;
        }

        // Recomputed here because onActivityResult and the server callbacks rebuild the card
        // without going through refreshGraphs.
        if(((int)(UserDetailEntity.getInstance(getActivity()).getIdealWeight()) != 0) )
            idealWeight  =  ((int)(UserDetailEntity.getInstance(getActivity()).getIdealWeight()));
        else
            idealWeight = ((int)Utils.getIdealWeight(getActivity()));


        // Must follow the lookups above, because setFatData writes to days, vView, add_entry, goal
        // and add.
        initializeChart(chart, ModuleAnalyzer.ModuleAnalyze.WeightTracker);

        // Runs last so the summary figures use the idealWeight set just above.
        updateInitialData();

        return theView;

    }

    /**
     * Fills the start, goal and remaining-loss figures. Anonymous users see dashes and 'Set
     * Profile' labels, and tapping the values opens the profile screen. Other users see the stored
     * profile weight and target weight.
     */
    private void updateInitialData() {

        if(new SettingSharedData(getActivity()).isAnonymous()){
            highlight_main_workout.setVisibility(View.GONE);

            startWeight.setText("-");
            goalWeight.setText("-");
            tvGoalWeight.setText("Set Profile");
            tvStartWeight.setText("Set Profile");



            value_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent goal = new Intent(getActivity(), ProfileInfo.class);
                    startActivity(goal);
                }
            });

        }else {
            // The start weight is the profile weight cast to int, so 79.6 shows as '79'.
            startWeight.setText(""+ ((int)UserDetailEntity.getWeight()));
            goalWeight.setText(""+ UserDetailEntity.getInstance(getActivity()).getTargetweight());
        }

        // Remaining loss is the latest logged weight minus the whole-number ideal weight. When
        // getCurrentLessWeight returns 0 (no log, or a failed lookup), the profile weight is used
        // instead. Negative results show as '0': a latest weight of 82 with ideal 70 gives '12',
        // and a latest weight of 65 gives '0'.
        int diff = 0;
        if(getCurrentLessWeight() == 0)
            diff = Utils.toInt(UserDetailEntity.getWeight()) - Utils.toInt(idealWeight);
        else
            diff = getCurrentLessWeight() - Utils.toInt(idealWeight);

        weightLoss.setText(""+((diff>=0) ? ""+ (diff): "0"));

        MyLogger.println("<<<< convert to standard weightdiary weight 0000 : "+diff + " weight "+UserDetailEntity.getWeight() +" target : "+UserDetailEntity.getInstance(getActivity()).getTargetweight());


    }

    /**
     * For the kg unit, the argument is already in kg and is cast to int before formatting. So
     * "##.##" never shows decimals: 79 is shown as "79". A null or empty formatted string gives
     * "0". For other units the argument is not used and the profile weight is returned as an int
     * string.
     */
    public String convertToStandardWeight(int value) {
        String str = Utils.formatString(value);
        if (UserDetailEntity.getInstance(getActivity()).getWeightunit().equalsIgnoreCase(AppConstants.kgUnit)) {

            double d = 0;
            if (str != null && str.length() > 0) {
                d = Double.parseDouble(str);
            }

            DecimalFormat df = new DecimalFormat("##.##");
            String convertedNumber = df.format((int) d);
            MyLogger.println("<<<< convertBackTo Weight 0000 : "+ convertedNumber);
            return convertedNumber;


        } else {
            return Utils.formatString(Utils.toInt(UserDetailEntity.getInstance(getActivity()).getWeight()));
        }
    }


    /**
     * Sets up the three period tabs and loads the history list. The yearly tab passes 'monthly',
     * which falls into refreshFatData's yearly branch; the monthly tab passes 'weekly' and the
     * weekly tab passes 'daily'. The weekly tab starts highlighted, matching the daily data that
     * setFatData plots first.
     */
    private void getGraphView(View view) {

        yearly_tab = (TextView) view.findViewById(R.id.yearly_tab);
        monthly_tab = (TextView) view.findViewById(R.id.monthly_tab);
        weekly_tab = (TextView) view.findViewById(R.id.weekly_tab);

        // Tags are only printed by the click handlers.
        yearly_tab.setTag(0);
        yearly_tab.setTextColor(getResources().getColor(R.color.grey_dark_new));

        monthly_tab.setTag(0);
        monthly_tab.setTextColor(getResources().getColor(R.color.grey_dark_new));



        weekly_tab.setTag(0);
        weekly_tab.setTextColor(getResources().getColor(R.color.exercise_header));

        yearly_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println(" current position yearly : " +v.getTag());

                // The handler keeps the card view given to getGraphView, so later clicks re-plot
                // that same card.
                refreshIndividual(view, 0, "monthly");
                // setHistoryData only checks its period string for null, so every tab loads the
                // same history range.
                setHistoryData(view , "year");
            }
        });
        monthly_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println(" current position monthly : " +v.getTag());
                refreshIndividual(view, 0, "weekly");
                setHistoryData(view , "month");

            }
        });

        weekly_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println(" current position weekly : "+ v.getTag());

                refreshIndividual(view, 0, "daily");
                setHistoryData(view , "day");
            }
        });

        // Computed here as well. getGraphViewWeightTracker recomputes it and raises 0 to 1 after
        // this method returns, which is before any tab can be clicked.
        int dtae = cal.getTime().getDate();
        weekNumber = dtae / 7;
        MyLogger.println("<<<< finding week : "+ dtae+" weekNumber " +weekNumber);


        setHistoryData(view , "year");

    }

    /**
     * Pass-through to refreshFatData; any pos plots weight data, because refreshFatData starts
     * from the WeightTracker type.
     */
    public void refreshIndividual(View view, int pos, String fragmentType1 ) {
        refreshFatData(view, pos, fragmentType1 );
    }


    /**
     * Applies the fixed chart look, plots data through setFatData, then redraws. Touch stays on
     * while drag, scale and pinch are off, so a tap can highlight a point and show MyMarkerView
     * without moving the chart.
     */
    public void initializeChart(LineChart chart, ModuleAnalyzer.ModuleAnalyze chartType) {


        chart.setDrawGridBackground(false);
        chart.setDrawBorders(false);

        chart.setBorderWidth(0f);

        chart.setDescription("");


        chart.setTouchEnabled(true);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);

        chart.setMinOffset(1);

        chart.setBackgroundColor(getResources().getColor(R.color.new_weight_tracker));

        chart.setMaxVisibleValueCount(60);

        chart.setDrawGridBackground(false);

        XAxis xi = chart.getXAxis();
        xi.setPosition(XAxis.XAxisPosition.BOTTOM);
        xi.setSpaceBetweenLabels(0);
        xi.setDrawGridLines(false);
        xi.setAxisLineWidth(5f);

        xi.setTextColor(getActivity().getResources().getColor(R.color.setting_subheading));



        // The Y animation runs for 2500 ms each time a new card is built.
        chart.animateY(2500);




        Legend l = chart.getLegend();

        l.setEnabled(false);


        chart.getAxisLeft().setDrawGridLines(false);

        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view);
        chart.setMarkerView(mv);


        XAxis xAxis = chart.getXAxis();
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setAxisLineColor(Color.WHITE);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(getActivity().getResources().getColor(R.color.setting_subheading));
        xAxis.setLabelsToSkip(0);


        // DRAW LEFT SIDE Y AXIS
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setInverted(false);
        // A fixed minimum of zero draws weights from the baseline instead of fitting the axis to
        // their range.
        leftAxis.setAxisMinValue(0f);
        leftAxis.setAxisLineColor(getActivity().getResources().getColor(R.color.setting_subheading));
        leftAxis.setTextColor(getActivity().getResources().getColor(R.color.setting_subheading));
        xAxis.setDrawAxisLine(false);

        // DRAW RIGHT SIDE Y AXIS
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setAxisLineColor(Color.WHITE);
        rightAxis.setDrawGridLines(false);
        // Only the left axis is drawn; the colour and grid settings around this call matter only
        // if the right axis is turned back on.
        rightAxis.setEnabled(false);
        rightAxis.setTextColor(getActivity().getResources().getColor(R.color.setting_subheading));
        xAxis.setDrawAxisLine(false);




        // draw points over time
        setFatData(chart, chartType, fragmentType);

        // get the legend
        Legend leg = chart.getLegend();
        leg.setForm(Legend.LegendForm.LINE);

        leg.setMaxSizePercent(4f);

        // Single redraw after the data is set, since setFatData itself does not invalidate.
        chart.invalidate();


    }

    /**
     * Plots daily weights for cal and sets the card's empty-state views. Every day becomes a
     * point, zeros included, but only positive values count as entries. For example, values 0, 72,
     * 0, 73 give four points and totalEntries 2, so the chart is drawn. With no positive value,
     * the chart is hidden and add_entry, goal and add are shown. fragmentType1 is only logged.
     */
    public void setFatData(LineChart chart, ModuleAnalyzer.ModuleAnalyze chartType, String fragmentType1) {

        moduleAnalyzer = new ModuleAnalyzer(getActivity());

        xVals = new ArrayList<>();
        yVals = new ArrayList<>();


        graphValues = new ArrayList<>();

        MyLogger.println("fragment type value is == " + chartType + " fragment type " + fragmentType1);


        if (chartType == ModuleAnalyzer.ModuleAnalyze.WeightTracker) {

            graphValues.addAll(moduleAnalyzer.getAllWeightDaily(cal.getTimeInMillis()));
            days.setText(getCurrentWeight());

            // The axis label is set only when an ideal weight exists and the unit matches pound or
            // kilogram; any other unit keeps the layout's label.
            if (idealWeight > 0) {
                if (UserDetailEntity.getInstance(getActivity()).getWeightunit().equalsIgnoreCase(AppConstants.poundUnit)) {
                    vView.setText("Lbs");
                } else if (UserDetailEntity.getInstance(getActivity()).getWeightunit().equalsIgnoreCase(AppConstants.kgUnit)) {
                    vView.setText("Kgs");
                }
            }




        }


        System.out.println("fragment type value is 00100 == " + graphValues.size());
        int totalEntries = 0;
        for (int ik = 0; ik < graphValues.size(); ik++) {
            // Entry(value, ik) uses the list index as the x position, so each point lines up with
            // the label at xVals[ik].
            xVals.add(graphValues.get(ik).getKey()); // adding x vaues
            float value = graphValues.get(ik).getValue();
            if (value > 0.0f) {

                totalEntries = totalEntries + 1;
            }

            yVals.add(new Entry(value, ik)); //add y values
        }


        // Both paths hide days and week and show goal. Only the empty path shows add_entry and
        // add; the other path makes add_entry INVISIBLE, so it keeps its space.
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

            if (chartType != ModuleAnalyzer.ModuleAnalyze.WeightTracker) {
                add.setVisibility(View.GONE);
            }



        }


        if (chartType == ModuleAnalyzer.ModuleAnalyze.Steps || chartType == ModuleAnalyzer.ModuleAnalyze.Tracker || chartType == ModuleAnalyzer.ModuleAnalyze.Calories
                ||   chartType == ModuleAnalyzer.ModuleAnalyze.GreenTea || chartType == ModuleAnalyzer.ModuleAnalyze.AutoSteps) {
            add.setVisibility(View.GONE);
        }


        add_entry.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        // Logs two analytics events, then opens the kilogram prompt when the profile unit is kg
        // and the pound prompt otherwise, passing currentWeight. The result comes back to
        // onActivityResult under the matching request code.
        add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                if(chartType == ModuleAnalyzer.ModuleAnalyze.WeightTracker){

                    TelvevelAnalytics.LogEvent(getActivity() , "Log Weight", "Update Weight", "Click");

                    AppAnalytics.sendSingleLogEvent(getActivity(), "Home" , "Me", "Weight Tracker");

                    MyLogger.println("<<<< set prompt value : "+currentWeight    );

                    if(UserDetailEntity.getInstance(getActivity()).getWeightunit().equalsIgnoreCase(AppConstants.kgUnit)){
                        Intent intent = new Intent(getActivity() , WeightDiaryPrompt.class);
                        intent.putExtra("currentWeight" , currentWeight);
                        startActivityForResult(intent, Weight);
                    }else {
                        Intent intent = new Intent(getActivity() , WeightDiaryPromptlbs.class);
                        intent.putExtra("currentWeight" , currentWeight);
                        startActivityForResult(intent, Weightlbs);
                    }


                }
            }
        });



        MyLogger.println("<<<<< graphValues setting graph : " + graphValues.size() + " <<<details>>> " + graphValues.toString());
        MyLogger.println("<<<< graphValues setting graph 1111 : " + xVals.size() + " <<<y.size>>> " + yVals.size() + " <<<totalEntries>>> " + totalEntries);
        // create a dataset and give it a type
        if (totalEntries > 0) {

            chart.setVisibility(View.VISIBLE);

            // One filled line with no per-point value text; the x labels come from the keys
            // collected in the loop.
            LineDataSet set1 = new LineDataSet(yVals, "");


            set1.setDrawValues(false);

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            LineData data = new LineData(xVals, dataSets);

            set1.setDrawFilled(true);

            chart.setData(data);

        } else {
            // With no positive value the chart ends up GONE, overriding the INVISIBLE set earlier.
            chart.setVisibility(View.GONE);

        }
    }

    /**
     * Re-plots a card for the period string a tab passes, colouring the chosen tab exercise_header
     * and the others grey. Views are looked up inside the given card, except in the yearly branch,
     * which writes to the fields vView, days, chart and add_entry of the newest card. Point
     * counting and empty-state handling match setFatData.
     */
    public void refreshFatData(View view, int pos, String fragmentType1) {
        ModuleAnalyzer.ModuleAnalyze chartType = ModuleAnalyzer.ModuleAnalyze.WeightTracker;
        // chartType stays WeightTracker whatever pos is.
        if (pos == 0) {
            chartType = ModuleAnalyzer.ModuleAnalyze.WeightTracker;

        }


        moduleAnalyzer = new ModuleAnalyzer(getActivity());

        xVals = new ArrayList<>();
        yVals = new ArrayList<>();
        graphValues = new ArrayList<>();


        VerticalLabelView labelView = (VerticalLabelView) view.findViewById(R.id.label);
        TextView step = (TextView) view.findViewById(R.id.days);
        TextView week = (TextView) view.findViewById(R.id.week);
        TextView goal = (TextView) view.findViewById(R.id.goal);
        TextView add = (TextView) view.findViewById(R.id.add);
        TextView year = (TextView) view.findViewById(R.id.yearly_tab);
        TextView month = (TextView) view.findViewById(R.id.monthly_tab);
        TextView day = (TextView) view.findViewById(R.id.weekly_tab);
        LineChart chart = (LineChart) view.findViewById(R.id.chart);





        LinearLayout addEntryLabelLayout = (LinearLayout) view.findViewById(R.id.add_entry);




        MyLogger.println("fragment type value is == " + fragmentType1);
        int totalEntries = 0;
        // 'daily' and 'weekly' are matched ignoring case. Any other string, including the
        // 'monthly' passed by the yearly tab, takes the yearly branch.
        if (fragmentType1.equalsIgnoreCase("daily")) {

            year.setTextColor(getResources().getColor(R.color.grey_dark_new));
            month.setTextColor(getResources().getColor(R.color.grey_dark_new));
            day.setTextColor(getResources().getColor(R.color.exercise_header));



            if (chartType == ModuleAnalyzer.ModuleAnalyze.WeightTracker) {
                graphValues.addAll(moduleAnalyzer.getAllWeightDaily(cal.getTimeInMillis()));
                step.setText(getCurrentWeight());

                // The goal line is the idealweight string resource, two spaces, then the
                // whole-number ideal weight, for example ending in '70'.
                goal.setText(getActivity().getResources().getString(R.string.idealweight) + "  " + (int) idealWeight);



                labelView.setText(UserDetailEntity.getInstance(getActivity()).getWeightunit());


            }


            for (int ik = 0; ik < graphValues.size(); ik++) {
                xVals.add(graphValues.get(ik).getKey()); // adding x vaues
                float value = graphValues.get(ik).getValue();
                if (value > 0.0f) {

                    totalEntries = totalEntries + 1;
                }

                yVals.add(new Entry(value, ik)); //add y values
            }





        } else if (fragmentType1.equalsIgnoreCase("weekly")) {
            step.setTypeface(null, Typeface.NORMAL);


            year.setTextColor(getResources().getColor(R.color.grey_dark_new));
            month.setTextColor(getResources().getColor(R.color.exercise_header));
            day.setTextColor(getResources().getColor(R.color.grey_dark_new));

            if (chartType == ModuleAnalyzer.ModuleAnalyze.WeightTracker) {
                graphValues.addAll(moduleAnalyzer.getAllWeightWeekly(cal.getTimeInMillis()));
                // The result of this call is not kept. It needs the weekly list to hold at least
                // weekNumber items: day 20 gives weekNumber 2 and reads index 1.
                graphValues.get(weekNumber - 1).getTotalDaysLogged();

                labelView.setText(UserDetailEntity.getInstance(getActivity()).getWeightunit());
                step.setText(getCurrentWeight());

            }








            for (int ik = 0; ik < graphValues.size(); ik++) {
                xVals.add(graphValues.get(ik).getKey()); // adding x vaues
                float value = graphValues.get(ik).getValue();
                if (value > 0.0f) {

                    totalEntries = totalEntries + 1;
                }

                yVals.add(new Entry(value, ik)); //add y values
            }
            if (totalEntries == 0) {
                chart.setVisibility(View.INVISIBLE);
                addEntryLabelLayout.setVisibility(View.VISIBLE);
            } else {
                chart.setVisibility(View.VISIBLE);
                addEntryLabelLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            year.setTextColor(getResources().getColor(R.color.exercise_header));
            month.setTextColor(getResources().getColor(R.color.grey_dark_new));
            day.setTextColor(getResources().getColor(R.color.grey_dark_new)) ;


            if (chartType == ModuleAnalyzer.ModuleAnalyze.WeightTracker) {
                graphValues.addAll(moduleAnalyzer.getAllWeightYearly(cal.getTimeInMillis()));
                if(UserDetailEntity.getInstance(getActivity()).getWeightunit().equalsIgnoreCase(AppConstants.poundUnit)){
                    vView.setText("Lbs");
                }else  if(UserDetailEntity.getInstance(getActivity()).getWeightunit().equalsIgnoreCase(AppConstants.kgUnit)){
                    vView.setText("Kgs");
                }

                days.setText(getCurrentWeight());

            }

            System.out.println("<<<< graphValues setting graph get All records : " + graphValues.toString());
            for (int ik = 0; ik < graphValues.size(); ik++) {
                xVals.add(graphValues.get(ik).getKey()); // adding x vaues
                float value = graphValues.get(ik).getValue();
                System.out.println("<<<< graphValues setting graph get All records values : " + value);
                if (value > 0.0f) {

                    totalEntries = totalEntries + 1;

                }

                yVals.add(new Entry(value, ik)); //add y values
            }
            if (totalEntries == 0) {

                this.chart.setVisibility(View.INVISIBLE);
                add_entry.setVisibility(View.VISIBLE);
            } else {
                this.chart.setVisibility(View.VISIBLE);
                add_entry.setVisibility(View.INVISIBLE);
            }

        }

        // Shared empty-state handling for all three periods, as in setFatData, applied to the
        // views found in the given card.
        if (totalEntries == 0) {
            chart.setVisibility(View.INVISIBLE);
            addEntryLabelLayout.setVisibility(View.VISIBLE);

            step.setVisibility(View.GONE);
            week.setVisibility(View.GONE);

            goal.setVisibility(View.VISIBLE);
            add.setVisibility(View.VISIBLE);

        } else {
            chart.setVisibility(View.VISIBLE);


            step.setVisibility(View.GONE);
            week.setVisibility(View.GONE);

            goal.setVisibility(View.VISIBLE);
            addEntryLabelLayout.setVisibility(View.INVISIBLE);

            if (chartType != ModuleAnalyzer.ModuleAnalyze.WeightTracker) {
                add.setVisibility(View.GONE);
            }





        }
        if (chartType == ModuleAnalyzer.ModuleAnalyze.Steps || chartType == ModuleAnalyzer.ModuleAnalyze.Tracker || chartType == ModuleAnalyzer.ModuleAnalyze.Calories
                ||   chartType == ModuleAnalyzer.ModuleAnalyze.GreenTea || chartType == ModuleAnalyzer.ModuleAnalyze.AutoSteps) {
            add.setVisibility(View.GONE);
        }


        MyLogger.println("<<<< graphValues setting graph 1111 : " + xVals.size() + " <<<y.size>>> " + yVals.size() + " <<<totalEntries>>> " + totalEntries);
        // create a dataset and give it a type
        if (totalEntries > 0) {

            chart.setVisibility(View.VISIBLE);

            LineDataSet set1 = new LineDataSet(yVals, "");


            set1.setDrawValues(false);

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            LineData data = new LineData(xVals, dataSets);

            set1.setDrawFilled(true);

            chart.setData(data);


            // Needed here because, unlike setFatData, nothing redraws the chart after a tab click.
            chart.invalidate();
        } else {
            chart.setVisibility(View.GONE);

        }


    }


    /**
     * Reads the newest logged weight through getLastestWeight and appends the profile unit: a
     * latest weight of 72 shows as 'Current Weight  72' followed by the unit. Any exception from
     * the lookup gives 'Update your weight' instead.
     */
    public String getCurrentWeight() {
        WeightTrackerImpl db1 = new WeightTrackerImpl(getActivity());
        try {
            return "Current Weight  " + db1.getLastestWeight() + " " + UserDetailEntity.getInstance(getActivity()).getWeightunit();

        } catch (Exception e) {
            return "Update your weight";
        }


    }

    /**
     * Returns the newest logged weight from getLatestWeight, or 0 when the lookup throws.
     * updateInitialData treats 0 as no log and falls back to the profile weight.
     */
    public int getCurrentLessWeight() {
        WeightTrackerImpl db1 = new WeightTrackerImpl(getActivity());
        int weight = 0;
        try {
            weight = db1.getLatestWeight();
            return weight;

        } catch (Exception e) {
            return 0;
        }


    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK) {
            MyLogger.println("<<<< weight from prompt is sbse pehla : "+currentTime  + "=====Weight===" );
            if (requestCode == Weight) {


                // The whole part plus the tenths digit: kilo '72' and gram '5' give 72.5. The
                // stored weight count is the int cast, so 72.5 is saved as 72.
                currentWeight = (((Integer.parseInt(WeightDiaryPrompt.kilo) + Float.parseFloat(WeightDiaryPrompt.gram) / 10)));
                String weightString = convertToStandardWeight(Utils.toInt(UserDetailEntity.getWeight()));

                // Only the first space-separated token becomes the start weight, so it must parse
                // as an integer.
                String d[] = weightString.split(" ");

                MyLogger.println("<<<< weight from prompt is : " + currentWeight  + " ==== "+  Integer.parseInt(WeightDiaryPrompt.gram) + " decimal : "+Float.parseFloat(WeightDiaryPrompt.gram)/10 + " start weight : "+ Integer.parseInt(d[0]));

                WeightTrackerDetail weightTrackerActivity = new WeightTrackerDetail();
                weightTrackerActivity.setEmail(UserDetailEntity. getInstance(getActivity()).getEmail());
                weightTrackerActivity.setStartWeight(Integer.parseInt(d[0]));
                weightTrackerActivity.setWeightCount((int) currentWeight);

                // Dated to the start of the day containing currentTime, which is the day init last
                // ran rather than necessarily today.
                if(currentTime != -1){
                    weightTrackerActivity.setWeightDate(Utils.getTodayInitialDate(currentTime));
                }else{
                    weightTrackerActivity.setWeightDate(Utils.getTodayInitialDate(System.currentTimeMillis()));
                }


                db.insertWeightDetail(weightTrackerActivity);

                // Replaces the card at index 0 so the new row shows in the chart and history.
                // graphlayout must already hold a card, which it does because the prompt is opened
                // from that card's add button.
                graphlayout.removeViewAt(0);
                graphlayout.addView(getGraphViewWeightTracker(), 0);

                // Runs after the weight row is stored and upserts today's log entry.
                saveWtDetail();




            }  else if (requestCode == Weightlbs) {
                // Same rule for pounds: lb '150' and lbfloat '3' give 150.3, which is saved as
                // 150.
                currentWeight = (((Integer.parseInt(WeightDiaryPromptlbs.lb)+Float.parseFloat(WeightDiaryPromptlbs.lbfloat)/10)));

                String weightString = convertToStandardWeight(Utils.toInt(UserDetailEntity.getWeight()));

                String d[] = weightString.split(" ");

                MyLogger.println("<<<< weight from prompt is : " + currentWeight  + " ==== "+  Integer.parseInt(WeightDiaryPromptlbs.lb) + " decimal : "+Float.parseFloat(WeightDiaryPromptlbs.lbfloat)/10 + " start weight : "+ Integer.parseInt(d[0]));


                WeightTrackerDetail weightTrackerActivity = new WeightTrackerDetail();
                weightTrackerActivity.setEmail(UserDetailEntity. getInstance(getActivity()).getEmail());
                weightTrackerActivity.setStartWeight(Integer.parseInt(d[0]));
                weightTrackerActivity.setWeightCount((int) currentWeight);

                if(currentTime != -1){
                    weightTrackerActivity.setWeightDate(Utils.getTodayInitialDate(currentTime));
                }else{
                    weightTrackerActivity.setWeightDate(Utils.getTodayInitialDate(System.currentTimeMillis()));
                }


                db.insertWeightDetail(weightTrackerActivity);

                graphlayout.removeViewAt(0);
                graphlayout.addView(getGraphViewWeightTracker(), 0);

                saveWtDetail();

            }
        }
    }

    /**
     * Upserts a log row for the start of today. If isWtExist returns a non-zero id, that row is
     * updated with the email and date; otherwise a new row is inserted. Unlike the weight row,
     * this date always comes from the current time, not currentTime.
     */
    private void saveWtDetail() {

        WtLogsEntity wtLogsEntity = new WtLogsEntity();
        WtLogsEntity.LogsDetail l = wtLogsEntity.new LogsDetail();

        l.setEmail(UserDetailEntity. getInstance(getActivity()).getEmail());
        l.setDate(""+ Utils.getTodayInitialDate(System.currentTimeMillis()));
        l.setEmail(UserDetailEntity. getInstance(getActivity()).getEmail());

        long id = wtDB.isWtExist(Utils.getTodayInitialDate(System.currentTimeMillis()));
        if (id != 0) {
            // editing
            l.setId(id);
            MyLogger.println("<<<< history updating wdfragment : 0000");
            wtDB.updateWtDetail(l);
        } else {
            MyLogger.println("<<<< history updating wdfragment : 1111 : "+l);
            wtDB.insertWeight(l);
        }


    }

    @Override
    public void onServerResponseSuccess(String tag, String mainData) throws Exception {

        MyLogger.println("Auto steps fetched vaues are  = "+mainData);
        if(tag.equalsIgnoreCase("AutoFetch")){
            if(mainData != null){
                try {
                    JSONArray array = new JSONArray(mainData);
                    // A new map for every response, so an empty array leaves autoSteps empty
                    // rather than holding older values.
                    autoSteps = new HashMap<>();
                    if(array.length() > 0){
                        for(int i =0 ; i < array.length()  ; i++){
                            JSONObject jsonObject = array.getJSONObject(i);
                            long date = jsonObject.getLong("date");
                            int steps = jsonObject.getInt("steps");
                            autoSteps.put(""+date , ""+steps);
                            MyLogger.println("Steps fetched === "+steps);
                        }

                    }
                }catch (Exception e){

                }
                graphlayout.removeAllViews();
                graphlayout.addView(getGraphViewWeightTracker());
            }

        }

    }

    @Override
    public void onServerResponseError(String tag, String error) {
        // Rebuilds the card from locally stored data, so a failed request still leaves a card in
        // graphlayout.
        graphlayout.removeAllViews();
        graphlayout.addView(getGraphViewWeightTracker());
    }
    /**
     * Loads weight rows starting from the time Utils.getInitialTime derives from cal with
     * arguments 3 and -6, and shows them in a vertical list. The period string is only checked for
     * null; a null string skips the query and reuses the previous graphValuesList. This method
     * also points add_entry at the card passed in.
     */
    private void setHistoryData(View view , String fragmentType) {


        historyList = (RecyclerView) view.findViewById(R.id.historyList);
        add_entry = (LinearLayout) view.findViewById(R.id.add_entry);
        WeightTrackerImpl db1 = new WeightTrackerImpl(getActivity());
        moduleAnalyzer = new ModuleAnalyzer(getActivity());
        graphValues = new ArrayList<>();

        if (fragmentType != null) {
            graphValuesList = db1.getAllWeight(Utils.getInitialTime(cal.getTimeInMillis(), 3, -6));


        }
        System.out.println("<<<< module name : " + fragmentType + " << == >> " + graphValuesList.size());
        // A new adapter is set on every call. The adapter copies the rows into its own list, so
        // later changes to graphValuesList do not reach it.
        adapter = new HistoryAdapter(getActivity(), graphValuesList, moduleName);
        historyList.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager horizontalLayoutManagaer
                = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        historyList.setLayoutManager(horizontalLayoutManagaer);
        historyList.setAdapter(adapter);

    }
    /**
     * Binds weight rows to the anlysis_history_weightnew row layout from its own copy of the given
     * list. Its constructor also sets the fragment's mInflater from the given context.
     */
    public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.MyViewHolderView> {
        Context context;

        ArrayList<WeightTrackerDetail> list = new ArrayList<>();
        String mModuleName = "";

        public HistoryAdapter(Context context, ArrayList<WeightTrackerDetail> list, String moduleName) {
            super();
            this.list.addAll(list);

            System.out.println("<<<< list of history is 0000 : "+this.list.toString());
            this.context = context;
            this.mModuleName = moduleName;
            mInflater = LayoutInflater.from(context);
        }


        @Override
        public MyViewHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.anlysis_history_weightnew, parent, false);

            return new MyViewHolderView(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolderView holder, final int position) {


            // The divider layout is hidden on every row.
            holder.lineview.setVisibility(View.GONE);
            // Each row shows the entry's logged weight and its date formatted with the pattern "MMM
            // dd, yyyy".
            holder.textView1.setText("" + list.get(position).getWeightCount());

            holder.textView2.setText(Utils.getFormatedDateUTC(list.get(position).getWeightDate(), "MMM dd, yyyy"));



        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Finds the row's views once, when the row is inflated, so binding only sets text and
         * visibility.
         */
        public class MyViewHolderView extends RecyclerView.ViewHolder {
            TextView textView1, textView2;
            LinearLayout lineview;

            public MyViewHolderView(View v) {
                super(v);
                textView1 = (TextView) v.findViewById(R.id.date);

                textView2 = (TextView) v.findViewById(R.id.value);
                lineview = (LinearLayout) v.findViewById(R.id.lineview);

            }
        }


    }

}
