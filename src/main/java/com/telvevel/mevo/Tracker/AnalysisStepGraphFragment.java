/*
 * Builds one step-count card inside the fragment's graph container: a line chart of daily, weekly
 * or yearly values from ModuleAnalyzer, above a list of logged step entries. refreshGraphs
 * rebuilds the card through getGraphView. It runs from init, from onResume when the static
 * refreshGraph flag is set, and from the server callbacks. getGraphView wires the three period
 * tabs and calls initializeChart, setFatData and setHistoryData; later tab clicks go through
 * refreshIndividual into refreshFatData. The card's views live in fields that each rebuild
 * overwrites, and every ModuleAnalyzer query is made for the time held in cal. Weight prompts
 * returning through onActivityResult store a weight record and a daily log row.
 */
package com.telvevel.mevo.Tracker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.github.mikephil.charting.components.Legend.LegendForm;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.telvevel.mevo.R;
import com.telvevel.mevo.dao.AutoStepsImpl;
import com.telvevel.mevo.dao.WeightTrackerImpl;
import com.telvevel.mevo.dao.WtDaoImpl;
import com.telvevel.mevo.misc.ModuleAnalyzer;
import com.telvevel.mevo.misc.ModuleAnalyzer.AnalyzeEntity;
import com.telvevel.mevo.misc.ModuleAnalyzer.ModuleAnalyze;
import com.telvevel.mevo.model.AutoStepsEntity;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.model.WeightTrackerDetail;
import com.telvevel.mevo.weighttrackerNew.MyMarkerView;
import com.telvevel.mevo.weighttrackerNew.WeightDiaryPrompt;
import com.telvevel.mevo.weighttrackerNew.WeightDiaryPromptlbs;
import com.telvevel.mevo.weighttrackerNew.WtLogsEntity;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appdb.SettingSharedData;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;
import com.jalvefen.demonew.VerticalLabelView;
import com.jalvefen.demonew.dao.BandDaoImpl;
import com.jalvefen.demonew.dao.BandSyncDataEntity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements IResponseUpdater so the VolleyClient created in init reports back through
 * onServerResponseSuccess and onServerResponseError, and both of those rebuild the card.
 */
public class AnalysisStepGraphFragment extends Fragment implements IResponseUpdater {

    /**
     * Daily weight-log store; saveWtDetail updates today's row when one exists and inserts one
     * otherwise.
     */
    WtDaoImpl wtDB;
    private LayoutInflater mInflater;
    LineChart chart;
    TextView graphHeading, days, week, goal, add;
    VerticalLabelView vView;
    SettingSharedData settingSharedData;
    /**
     * Week of the month taken from cal's day in getGraphView and raised to at least 1 there; the
     * weekly branches of refreshFatData read graphValues at weekNumber-1.
     */
    int weekNumber;
    AppSharedData sharedData;
    /**
     * Chart points and x labels, recreated from graphValues on every setFatData or refreshFatData
     * call, so an Entry's x index is its position in these lists.
     */
    ArrayList<Entry> yVals;
    ArrayList<String> xVals;
    ModuleAnalyzer moduleAnalyzer;
    /**
     * Analyzer results for the chart currently being filled; replaced, not appended to, at the
     * start of each fill.
     */
    ArrayList<AnalyzeEntity> graphValues;
    ArrayList<AutoStepsEntity.AutoEntity> graphValuesList;
    ImageView history;
    /**
     * Rebuilt by setHistoryData on every card build and every tab click.
     */
    HistoryAdapter adapter;
    RecyclerView historyList;
    /**
     * Band log rows, loaded only when a band has ever been connected; read by HistoryAdapter while
     * valuepedo is 1.
     */
    ArrayList<BandSyncDataEntity> pedolist;
    public static final int[] VORDIPLOM_COLORS = {
        Color.rgb(66, 205, 140),
            Color.rgb(245, 85, 54),
            Color.rgb(245, 200, 74),
            Color.rgb(245, 139, 54),
            Color.rgb(220, 220, 220)
    };
    TextView yearly_tab,remainunit;
    TextView monthly_tab;
    TextView weekly_tab;
    LinearLayout add_entry;
    VolleyClient client;

    WeightTrackerImpl db;
    /**
     * Loaded from the profile weight in refreshGraphs; onActivityResult overwrites it with the
     * prompt value before storing it as an int.
     */
    float currentWeight;

    /**
     * The profile ideal weight when its int value is nonzero, otherwise the app-computed ideal,
     * both truncated to whole numbers in refreshGraphs.
     */
    private float idealWeight;
    TextView startWeight, goalWeight, weightLoss;

    /**
     * Reference time for every analyzer query; created in init or lazily in refreshGraphs and
     * moved to the time refreshGraphs is given.
     */
    Calendar cal;
    /**
     * Request codes that onActivityResult matches: 5 for the pound prompt and 4 for the kilogram
     * prompt.
     */
    public final int Weightlbs = 5;
    public final int Weight = 4;
    /**
     * Stays -1 until init runs; onActivityResult dates a new weight record from it, falling back
     * to the clock while it is still -1.
     */
    long currentTime;
    /**
     * 1 when the history shows band logs and 2 for auto-step logs; set by setHistoryData and read
     * directly by HistoryAdapter instead of its own copy.
     */
    int valuepedo;

    LayoutInflater inflater;
    /**
     * Taken from the fragment arguments; when empty, init builds no card, and one appears only
     * after a refresh or a server callback.
     */
    String initialFrom;
    /**
     * Shared across instances; each AutoFetch response replaces it with a map from the date value
     * to the step count, both as strings.
     */
    public static HashMap<String, String> autoSteps;
    LinearLayout graphlayout;
    String moduleName;
    /**
     * Static, so a set flag makes the next onResume of any instance rebuild the card;
     * refreshGraphs clears it.
     */
    public static boolean refreshGraph = false;

    /**
     * currentTime starts at -1 so onActivityResult can tell that init has not yet run.
     */
    public AnalysisStepGraphFragment() {
        currentTime = -1;
        initialFrom = "";
        moduleName = "";
    }

    /**
     * Inflates the layout without attaching it and needs arguments to be set, because
     * getArguments() is dereferenced directly.
     */
    @Override
    public View onCreateView(LayoutInflater inflater , ViewGroup container, Bundle savedInstanceState)
    {
        this.inflater = inflater;
        View v = inflater.inflate(R.layout.fragment_analysis_graph,container,false);
        initialFrom = getArguments().getString("initialFrom", "");
        init(v);

        return v;
    }

    private void init(View v)
    {
        System.out.println("<<<< graph fragment initialized 0000 :");
        db = new WeightTrackerImpl(getActivity());
        wtDB = new WtDaoImpl(getActivity());
        currentTime = System.currentTimeMillis();

        // graphHeading is assigned only in getGraphView. Once a card has been built, a later init
        // still refreshes db, wtDB and currentTime, binds graphlayout to the new view and rebuilds
        // the card there, but keeps the earlier preferences and VolleyClient.
        graphlayout = (LinearLayout) v.findViewById(R.id.graphlayout);
        if(graphHeading!=null) {
            refreshGraphs(cal.getTimeInMillis());
            return;
        }

        sharedData = new AppSharedData(getActivity());
        settingSharedData = new SettingSharedData(getActivity());

        // The first init starts cal at the current time, and every later refresh moves this same
        // Calendar rather than making a new one.
        cal = Calendar.getInstance();
        client = new VolleyClient(getActivity(), this);

        // Only a non-empty initialFrom argument builds the card right away.
        if(!initialFrom.equalsIgnoreCase("")) {
            refreshGraphs(cal.getTimeInMillis());
        }
    }

    /**
     * Rebuilds the card for the current time only when some code has set the static refreshGraph
     * flag since the last refresh.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        if(refreshGraph)
            refreshGraphs(System.currentTimeMillis());
    }

    /**
     * Moves cal to cal_time, reloads the profile and ideal weights, and replaces whatever is in
     * graphlayout with a fresh card for index 1.
     */
    public void refreshGraphs(long cal_time)
    {
        // Covers callers that reach this method before init has created the Calendar.
        if(cal==null)
            cal = Calendar.getInstance();

        System.out.println("<<<< graph fragment initialized refresh graph 0000 :");
        // Cleared before rebuilding, so a flag set during the rebuild still survives to the next
        // onResume.
        refreshGraph = false;
        cal.setTimeInMillis(cal_time);

        currentWeight = Utils.toInt(UserDetailEntity.getInstance(getActivity()).getWeight());
        // Example: a profile ideal weight of 71.8 casts to 71, which is nonzero and is used; an
        // ideal below 1 casts to 0 and falls back to Utils.getIdealWeight, also truncated.
        if(((int)UserDetailEntity.getInstance(getActivity()).getIdealWeight())!=0)
            idealWeight = ((int)UserDetailEntity.getInstance(getActivity()).getIdealWeight());
        else
            idealWeight = ((int)Utils.getIdealWeight(getActivity()));

        // initialize graph view
        graphlayout.removeAllViews();
        View view = getGraphView(1);
        if(view!=null)
            graphlayout.addView(view);
    }

    /**
     * Fills the start, goal and loss labels from the profile, the latest logged weight and
     * idealWeight.
     */
    private void updateInitialData()
    {
        startWeight.setText(""+((int)UserDetailEntity.getInstance(getActivity()).getWeight()));
        // idealWeight is a float, so the text carries a decimal, for example 72 is shown as
        // "72.0".
        goalWeight.setText(""+idealWeight);

        int currentLessWeight = getCurrentLessWeight();
        int lessWeight = 0;
        // A latest logged weight of 0, which is also what getCurrentLessWeight returns when the
        // lookup throws, means the profile weight is used instead. Example: profile 80, ideal 72
        // gives 8.
        if(currentLessWeight==0) {
            lessWeight = Utils.toInt(UserDetailEntity.getInstance(getActivity()).getWeight()) - Utils.toInt(idealWeight);
        } else {
            lessWeight = currentLessWeight - Utils.toInt(idealWeight);
        }
        // A negative difference, i.e. already under the ideal weight, is shown as 0.
        weightLoss.setText(lessWeight>=0?""+lessWeight:"0");

        MyLogger.println("<<<< convert to standard weightdiary weight 0000 : "+lessWeight+" weight "+UserDetailEntity.getInstance(getActivity()).getWeight()+" target : "+UserDetailEntity.getInstance(getActivity()).getTargetweight());
    }

    /**
     * Returns the weight text in the user's unit; onActivityResult splits the result on spaces and
     * parses its first token as the start weight.
     */
    public String convertToStandardWeight(int weight)
    {
        String weightString = Utils.formatString(weight);
        if(UserDetailEntity.getInstance(getActivity()).getWeightunit().equalsIgnoreCase(AppConstants.kgUnit)) {
            double kgWeight = 0;
            if((weightString!=null)&&(weightString.length()>0))
                kgWeight = Double.parseDouble(weightString);
            // Already in kg; truncates to an int before formatting, so "##.##" never prints
            // decimals. Example: 69 is shown as "69". An empty formatted string converts as 0.
            weightString = new DecimalFormat("##.##").format((int)kgWeight);
            MyLogger.println("<<<< convertBackTo Weight 0000 : "+weightString);
        } else {
            // For any unit other than kg, this branch formats the profile weight itself and does
            // not use the weight argument.
            weightString = Utils.formatString(Utils.toInt(UserDetailEntity.getInstance(getActivity()).getWeight()));
        }

        return weightString;
    }

    /**
     * Always "Daily" here; setFatData logs it, and getGraphView compares it case-insensitively
     * with "daily", so the week label gets a date.
     */
    String fragmentType = "Daily";

    /**
     * Inflates a new card and rebinds every view field to it, so earlier cards' views are no
     * longer reachable through the fields. Chart setup is done only for index 1.
     */
    private View getGraphView(int index)
    {
        // Inflated with no parent; the caller adds the returned view to graphlayout.
        View graphViewLayout = inflater.inflate(R.layout.graph_card_step_view, null, false);
        System.out.println("<<<< initialize graph : else : "+index);
        graphHeading = (TextView) graphViewLayout.findViewById(R.id.graphHeading);
        vView = (VerticalLabelView) graphViewLayout.findViewById(R.id.label);
        history = (ImageView) graphViewLayout.findViewById(R.id.history);
        days = (TextView) graphViewLayout.findViewById(R.id.days);
        week = (TextView) graphViewLayout.findViewById(R.id.week);
        goal = (TextView) graphViewLayout.findViewById(R.id.goal);
        add = (TextView) graphViewLayout.findViewById(R.id.add);
        // days and week start hidden; setFatData and refreshFatData set texts on them but leave
        // them hidden as well.
        days.setVisibility(View.GONE);
        week.setVisibility(View.GONE);
        yearly_tab = (TextView) graphViewLayout.findViewById(R.id.yearly_tab);
        monthly_tab = (TextView) graphViewLayout.findViewById(R.id.monthly_tab);
        weekly_tab = (TextView) graphViewLayout.findViewById(R.id.weekly_tab);
        add_entry = (LinearLayout) graphViewLayout.findViewById(R.id.add_entry);


            // Each tab's tag holds the card index, used only for logging in the click handlers;
            // the weekly tab starts highlighted.
            yearly_tab.setTag(index);
            yearly_tab.setTextColor(getResources().getColor(R.color.grey_dark_new));
            monthly_tab.setTag(index);
            monthly_tab.setTextColor(getResources().getColor(R.color.grey_dark_new));
            weekly_tab.setTag(index);
            weekly_tab.setTextColor(getResources().getColor(R.color.exercise_header));
            // The yearly tab passes "monthly", which matches neither "daily" nor "weekly" in
            // refreshFatData, so it takes the final branch and loads yearly series. The history
            // list is reloaded for "year".
            yearly_tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println(" current position yearly : " + v.getTag());

                    refreshIndividual(graphViewLayout, index, "monthly");
                    setHistoryData(graphViewLayout, "year");
                }
            });
            // The monthly tab passes "weekly", so refreshFatData loads the weekly series and
            // highlights this tab.
            monthly_tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println(" current position monthly : " + v.getTag());
                    refreshIndividual(graphViewLayout, index, "weekly");
                    setHistoryData(graphViewLayout, "month");
                }
            });
            // The weekly tab passes "daily", so refreshFatData loads the daily series and
            // highlights this tab.
            weekly_tab.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    System.out.println(" current position weekly : "+v.getTag());
                    refreshIndividual(graphViewLayout, index, "daily");
                    setHistoryData(graphViewLayout, "day");
                }
            });

            // The history icon is hidden and its click handler does nothing.
            history.setVisibility(View.GONE);

            history.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            chart = (LineChart) graphViewLayout.findViewById(R.id.chart);
            // Date.getDate() gives the day of the month. Example: the 15th gives 15/7 = 2, shown
            // as "Week 3"; the 29th gives 4, capped in the label at "Week 4".
            int tempWeekNumber = cal.getTime().getDate();
            weekNumber = tempWeekNumber / 7;
            MyLogger.println("<<<< finding week : "+tempWeekNumber+" weekNumber "+weekNumber);
            // fragmentType is "Daily" here, so the label gets the date as "dd MMMM"; the time is
            // passed in seconds, hence the division by 1000.
            if (fragmentType.equalsIgnoreCase("daily")) {
                week.setText(Utils.getFormatedDate(cal.getTimeInMillis() / 1000, "dd MMMM"));
            } else {
                week.setText("Week " + (weekNumber < 4 ? (weekNumber + 1) : 4));
            }

            // Days 1 to 6 give 0, which is raised to 1 so that weekly lookups at weekNumber-1 read
            // index 0 instead of -1.
            if (weekNumber == 0)
                weekNumber =1;



            // The series depends on whether a band has ever been connected; both paths fill the
            // chart and then load the history list for "day".
            if(index==1) {
                if (sharedData.isBandConnectedEver()) {
                    initializeChart(chart, ModuleAnalyze.BandSteps);
                    setHistoryData(graphViewLayout, "day");

                } else {
                    // Provisional headings; setFatData overwrites both for AutoSteps.
                    graphHeading.setText(getActivity().getResources().getString(R.string.run_with_mevo));
                    vView.setText(getActivity().getResources().getString(R.string.steps));
                    initializeChart(chart, ModuleAnalyze.AutoSteps);
                    setHistoryData(graphViewLayout, "day");

                }
                add.setVisibility(View.GONE);
                MyLogger.println("<<<< finding week 1:== "+index);
            }

        // For an index other than 1 the card is returned with its tabs wired but no chart data or
        // history list.
        return graphViewLayout;
    }
    /**
     * Entry point for the tab handlers; passes the card view on so refreshFatData works on that
     * card's own views.
     */
    public void refreshIndividual(View v, int index, String option)
    {
        refreshFatData(v, index, option);
    }

    /**
     * Sets a fixed chart style with no drag or zoom, a left axis from 0, a disabled right axis and
     * legend, and a 5000 ms vertical animation. It then fills the chart through setFatData and
     * redraws it.
     */
    public void initializeChart(LineChart mChart, ModuleAnalyze module)
    {
        mChart.setDrawGridBackground(false);

        mChart.setDrawBorders(false);
        mChart.setBorderWidth(0);

        // no description text
        mChart.setDescription("");
        mChart.setTouchEnabled(true);
        // disable scaling and dragging
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setPinchZoom(false);
        mChart.setMinOffset(1);


        mChart.setBackgroundColor(getResources().getColor(R.color.deep_white));
        // Values are drawn only while fewer than 60 points are visible; the data set built later
        // also turns value drawing off.
        mChart.setMaxVisibleValueCount(60);

        mChart.setDrawGridBackground(false);

        XAxis xl = mChart.getXAxis();
        xl.setPosition(XAxisPosition.BOTTOM);
        xl.setSpaceBetweenLabels(0);
        xl.setDrawGridLines(false);
        xl.setAxisLineWidth(5);
        xl.setTextColor(getActivity().getResources().getColor(R.color.setting_subheading));

        // The animation is started here, before setFatData supplies the data.
        mChart.animateY(5000);

        Legend l = mChart.getLegend();
        l.setEnabled(false);
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);

        // Touch stays enabled so tapping a point can show this marker, while drag and scale above
        // are turned off.
        mChart.setMarkerView(new MyMarkerView(getActivity(), R.layout.custom_marker_view));

        XAxis xAxis = mChart.getXAxis();
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setAxisLineColor(Color.WHITE);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(getActivity().getResources().getColor(R.color.setting_subheading));
        xAxis.setLabelsToSkip(0);

        YAxis leftY = mChart.getAxisLeft();
        leftY.setInverted(false);
        // Pinned at 0 so step counts are drawn from a zero baseline.
        leftY.setAxisMinValue(0f);
        leftY.setAxisLineColor(getActivity().getResources().getColor(R.color.setting_subheading));
        leftY.setTextColor(getActivity().getResources().getColor(R.color.setting_subheading));
        xAxis.setDrawAxisLine(false);

        YAxis y = mChart.getAxisRight();
        y.setAxisLineColor(Color.WHITE);
        y.setDrawGridLines(false);
        y.setEnabled(false);
        y.setTextColor(getActivity().getResources().getColor(R.color.setting_subheading));

        xAxis.setDrawAxisLine(false);

        // Passes the field fragmentType, which setFatData only logs.
        setFatData(mChart, module, fragmentType);

        l = mChart.getLegend();
        l.setForm(LegendForm.LINE);
        l.setMaxSizePercent(4);
        mChart.invalidate();
    }

    /**
     * Loads the daily series for one of Steps, AutoSteps or BandSteps and updates the card's
     * labels. It then builds a single filled line from the values, or hides the chart when no
     * value is positive. Any other type leaves graphValues empty, which counts as no data.
     */
    public void setFatData(LineChart mChart, ModuleAnalyze analyzeType, String fragmentType) {

        // Each call makes a new analyzer and new lists, so nothing is kept from an earlier fill.
        moduleAnalyzer = new ModuleAnalyzer(getActivity());
        xVals = new ArrayList<String>();
        yVals = new ArrayList<Entry>();
        graphValues = new ArrayList<ModuleAnalyzer.AnalyzeEntity>();

        MyLogger.println("fragment type value is == " + analyzeType+" fragment type "+fragmentType);

        // The Steps goal text is a fixed string rather than a user setting.
        if (analyzeType == ModuleAnalyze.Steps) {
                graphValues.addAll(moduleAnalyzer.getAllStepsDaily(cal.getTimeInMillis()));
                // The entry at index 3 supplies the figure for the days label, so each daily
                // series must hold at least four entries or get(3) throws.
                MyLogger.println("<<<< fetching todays steps 1: "+days+" graphValues size "+graphValues.size()+" ==== "+graphValues.get(3).getValue());
                days.setText(((int)graphValues.get(3).getValue())+" "+getActivity().getResources().getString(R.string.steps));
                graphHeading.setText(getActivity().getResources().getString(R.string.run_with_mevo));
                vView.setText(getActivity().getResources().getString(R.string.steps));
                goal.setText("10,000 meters");
                goal.setTextColor(getActivity().getResources().getColor(R.color.yescolor));
                add.setVisibility(View.GONE);

        } else if (analyzeType == ModuleAnalyze.AutoSteps) {
                graphValues.addAll(moduleAnalyzer.getAllAutoStepsDaily(cal.getTimeInMillis()));
                MyLogger.println("<<<< fetching todays steps 2: "+days+" graphValues size "+graphValues.size()+" ==== "+graphValues.get(3).getValue());
                days.setText(((int)graphValues.get(3).getValue())+" "+getActivity().getResources().getString(R.string.steps));
                graphHeading.setText(getActivity().getResources().getString(R.string.steps));
                vView.setText(getActivity().getResources().getString(R.string.steps));
                // AutoSteps is the only type here whose goal comes from the saved steps goal; the
                // others use fixed text.
                goal.setText(""+settingSharedData.getStepsGoal()+" "+getActivity().getResources().getString(R.string.steps));
                goal.setTextColor(getActivity().getResources().getColor(R.color.yescolor));
                add.setVisibility(View.GONE);

        } else if (analyzeType == ModuleAnalyze.BandSteps) {
                graphValues.addAll(moduleAnalyzer.getAllWristStepsDaily(cal.getTimeInMillis()));
                MyLogger.println("<<<< fetching todays steps 3: "+days+" graphValues size "+graphValues.size()+" ==== "+graphValues.get(3).getValue());
                days.setText(((int)graphValues.get(3).getValue())+" "+getActivity().getResources().getString(R.string.steps));
                // BandSteps uses the drive_steps heading and a fixed goal of 10,000 steps.
                graphHeading.setText(getActivity().getResources().getString(R.string.drive_steps));
                vView.setText(getActivity().getResources().getString(R.string.steps));
                goal.setText("10,000 "+getActivity().getResources().getString(R.string.steps));
                goal.setTextColor(getResources().getColor(R.color.yescolor));
                add.setVisibility(View.GONE);

        }
        // Counts strictly positive values, so a series of zeros counts as empty. Example: values
        // 0, 120, 0, 300 give 2, and the chart is shown.
        int isEmptyValue = 0;
        System.out.println("fragment type value is 00100 == " + graphValues.size());
        for (int i = 0; i < graphValues.size(); i++) {
            xVals.add(graphValues.get(i).getKey());
            float inputValue = graphValues.get(i).getValue();
            if(inputValue>0)
                isEmptyValue++;
            // The Entry takes the value first and the position as its x index; xVals keeps the
            // matching key as that position's label.
            yVals.add(new Entry(inputValue, i));
        }
        // With no positive value, the chart gives way to the add_entry prompt; the chart is then
        // set to GONE further down.
        if(isEmptyValue==0) {
            mChart.setVisibility(View.INVISIBLE);
            add_entry.setVisibility(View.VISIBLE);
            days.setVisibility(View.GONE);
            week.setVisibility(View.GONE);
            goal.setVisibility(View.VISIBLE);
            add.setVisibility(View.GONE);
        } else  {
                mChart.setVisibility(View.VISIBLE);
                days.setVisibility(View.GONE);
                week.setVisibility(View.GONE);
                goal.setVisibility(View.VISIBLE);
            add_entry.setVisibility(View.INVISIBLE);
            // Only a WeightTracker type could keep add visible here, and this method never loads
            // that type.
            if (analyzeType != ModuleAnalyze.WeightTracker) {
                    add.setVisibility(View.GONE);
                }

        }
        // Repeats the add hiding for the types that never offer it, whichever branch ran above.
        if ((analyzeType == ModuleAnalyze.Steps) ||(analyzeType == ModuleAnalyze.Tracker)||(analyzeType == ModuleAnalyze.Calories)||(analyzeType == ModuleAnalyze.GreenTea)||(analyzeType == ModuleAnalyze.AutoSteps) )
            add.setVisibility(View.GONE);

        MyLogger.println("<<<<< graphValues setting graph : "+graphValues.size()+" <<<details>>> "+graphValues.toString());
        MyLogger.println("<<<< graphValues setting graph 1111 : "+xVals.size()+" <<<y.size>>> "+yVals.size()+" <<<totalEntries>>> "+isEmptyValue);

        // A single data set without per-point value labels, filled under the line.
        if(isEmptyValue>0) {
            mChart.setVisibility(View.VISIBLE);
            LineDataSet set1 = new LineDataSet(yVals, "");
            set1.setDrawValues(false);

            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1); // add the datasets

            // create a data object with the datasets

            LineData data = new LineData(xVals, dataSets);
            set1.setDrawFilled(true);

            // set data
            mChart.setData(data);
        } else {
            mChart.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses a series type from index and a period from option, reads that card's views from v,
     * loads the matching ModuleAnalyzer series, sets headings and totals, and redraws that card's
     * chart. Index 1 follows the band-ever-connected setting, as in getGraphView.
     */
    public void refreshFatData(View v, int index, String option)
    {
        // Indices 0 to 5 map to WeightTracker, steps (band or auto), Calories, Tracker, GreenTea
        // and Steps; any other index keeps WeightTracker.
        ModuleAnalyze analyzedType = ModuleAnalyze.WeightTracker;

        if(index==0)
            analyzedType = ModuleAnalyze.WeightTracker;
        else if(index==1) {
            if (sharedData.isBandConnectedEver())
                analyzedType = ModuleAnalyze.BandSteps;
            else
                analyzedType = ModuleAnalyze.AutoSteps;

        }
        else if(index==2)
            analyzedType = ModuleAnalyze.Calories;
        else if(index==3)
            analyzedType = ModuleAnalyze.Tracker;
        else if(index==4)
            analyzedType = ModuleAnalyze.GreenTea;
        else if(index==5)
            analyzedType = ModuleAnalyze.Steps;
         moduleAnalyzer = new ModuleAnalyzer(getActivity());
        xVals = new ArrayList<String>();
        yVals = new ArrayList<Entry>();
        graphValues = new ArrayList<ModuleAnalyzer.AnalyzeEntity>();
        // Counts strictly positive values in the loaded series; zero leads to the add_entry prompt
        // in place of the chart.
        int isempty=0;
        // views of the given card; the fields still refer to the current card
        TextView graphHeading = (TextView) v.findViewById(R.id.graphHeading);
        VerticalLabelView vView = (VerticalLabelView) v.findViewById(R.id.label);
        TextView days = (TextView) v.findViewById(R.id.days);
        TextView week = (TextView) v.findViewById(R.id.week);
        TextView goal = (TextView) v.findViewById(R.id.goal);
        TextView add = (TextView) v.findViewById(R.id.add);
        TextView yearly_tab = (TextView) v.findViewById(R.id.yearly_tab);
        TextView monthly_tab = (TextView) v.findViewById(R.id.monthly_tab);
        TextView weekly_tab = (TextView) v.findViewById(R.id.weekly_tab);
        LineChart mChart =  (LineChart) v.findViewById(R.id.chart);
        LinearLayout add_entry = (LinearLayout) v.findViewById(R.id.add_entry);

        MyLogger.println("fragment type value is == " + option);

            // "daily" comes from the weekly tab and highlights it.
            if (option.equalsIgnoreCase("daily")) {
                yearly_tab.setTextColor(getResources().getColor(R.color.grey_dark_new));
                monthly_tab.setTextColor(getResources().getColor(R.color.grey_dark_new));
                weekly_tab.setTextColor(getResources().getColor(R.color.exercise_header));

                if (analyzedType == ModuleAnalyze.Calories) {
                    graphValues.addAll(moduleAnalyzer.getAllCaloriesDaily(cal.getTimeInMillis()));
                    graphHeading.setText(getActivity().getResources().getString(R.string.calories));
                    vView.setText("Kcal");
                    days.setText(sharedData.getCaloriesConsumend() + " Kcal");
                    goal.setText(sharedData.getTotalCalories() + " Kcal");
                    goal.setTextColor(getActivity().getResources().getColor(R.color.yescolor));
                    add.setVisibility(View.GONE);

                } else if (analyzedType == ModuleAnalyze.Steps) {

                    // Like the other step series, daily Steps reads index 3 and must hold at least
                    // four entries.
                    graphValues.addAll(moduleAnalyzer.getAllStepsDaily(cal.getTimeInMillis()));
                    MyLogger.println("<<<< fetching todays steps : "+this.days+" graphValues size "+graphValues.size()+" ==== "+graphValues.get(3).getValue());
                    days.setText(((int)graphValues.get(3).getValue())+" "+getActivity().getResources().getString(R.string.steps));
                    graphHeading.setText(getActivity().getResources().getString(R.string.steps));
                    vView.setText(getActivity().getResources().getString(R.string.steps));
                    goal.setText("10,000 "+getActivity().getResources().getString(R.string.steps));
                    goal.setTextColor(getActivity().getResources().getColor(R.color.yescolor));
                    add.setVisibility(View.GONE);

                } else if (analyzedType == ModuleAnalyze.BandSteps) {

                    graphValues.addAll(moduleAnalyzer.getAllWristStepsDaily(cal.getTimeInMillis()));
                    MyLogger.println("<<<< fetching todays steps : "+this.days+" graphValues size "+graphValues.size()+" ==== "+graphValues.get(3).getValue());
                    days.setText(((int)graphValues.get(3).getValue())+" "+getActivity().getResources().getString(R.string.steps));
                    graphHeading.setText(getActivity().getResources().getString(R.string.drive_steps));
                    vView.setText(getActivity().getResources().getString(R.string.steps));
                    goal.setText("10,000 "+getActivity().getResources().getString(R.string.steps));
                    goal.setTextColor(getResources().getColor(R.color.yescolor));
                    add.setVisibility(View.GONE);

                }else if (analyzedType == ModuleAnalyze.Tracker) {

                    graphValues.addAll(moduleAnalyzer.getAllWaterDaily(cal.getTimeInMillis()));
                    graphHeading.setText(getActivity().getResources().getString(R.string.water));
                    vView.setText("Ml");
                    // Water in ml below 1000, whole litres at or above. Example: 800 gives "800
                    // ml", 1500 gives " 1 Litre", 2500 gives "2 Litres".
                    if (((int)graphValues.get(3).getValue()) < 1000)
                        days.setText(((int)graphValues.get(3).getValue())+" ml");
                    else
                        days.setText(((int)(graphValues.get(3).getValue()/1000))==1?" 1 Litre":((int)(graphValues.get(3).getValue()/1000))+" Litres");
                    goal.setText(""+settingSharedData.getWaterGoal()+" ml");
                    goal.setTextColor(getActivity().getResources().getColor(R.color.yescolor));
                    add.setVisibility(View.GONE);
                }else if (analyzedType == ModuleAnalyze.GreenTea) {

                    graphValues.addAll(moduleAnalyzer.getAllTeaDaily(cal.getTimeInMillis()));
                    graphHeading.setText(getActivity().getResources().getString(R.string.green_tea));
                    vView.setText("Ml");
                    if (((int)graphValues.get(3).getValue()) < 1000)
                        days.setText(((int)graphValues.get(3).getValue())+" ml");
                    else
                        days.setText(((int)(graphValues.get(3).getValue()/1000))==1?" 1 Litre":((int)(graphValues.get(3).getValue()/1000))+" Litres");
                    goal.setText(""+settingSharedData.getGreenGoal()+" ml");
                    goal.setTextColor(getActivity().getResources().getColor(R.color.yescolor));
                    add.setVisibility(View.GONE);

                } else if (analyzedType == ModuleAnalyze.WeightTracker) {
                    // Shows the latest logged weight text and the ideal weight as a whole number;
                    // add is left as it was.
                    graphValues.addAll(moduleAnalyzer.getAllWeightDaily(cal.getTimeInMillis()));

                    days.setText(getCurrentWeight());
                    goal.setText(getActivity().getResources().getString(R.string.idealweight)+"  "+((int)idealWeight));
                    graphHeading.setText(getActivity().getResources().getString(R.string.header_weightTracker));
                    vView.setText(UserDetailEntity.getInstance(getActivity()).getWeightunit());
                } else if (analyzedType == ModuleAnalyze.AutoSteps) {

                    graphValues.addAll(moduleAnalyzer.getAllAutoStepsDaily(cal.getTimeInMillis()));
                    MyLogger.println("<<<< fetching todays steps : "+this.days+" graphValues size "+graphValues.size()+" ==== "+graphValues.get(3).getValue());
                    days.setText(((int)graphValues.get(3).getValue())+" "+getActivity().getResources().getString(R.string.steps));
                    graphHeading.setText(getActivity().getResources().getString(R.string.steps));
                    vView.setText(getActivity().getResources().getString(R.string.steps));
                    goal.setText(""+settingSharedData.getStepsGoal()+" "+getActivity().getResources().getString(R.string.steps));
                    goal.setTextColor(getActivity().getResources().getColor(R.color.yescolor));
                    add.setVisibility(View.GONE);

                }

                // Each Entry's x index is its list position, matching the label at the same index
                // in xVals.
                for (int i = 0; i < graphValues.size(); i++) {
                    xVals.add(graphValues.get(i).getKey());
                    float inputValue = graphValues.get(i).getValue();
                    if(inputValue>0)
                        isempty++;
                    yVals.add(new Entry(inputValue, i));
                }

            } else if (option.equalsIgnoreCase("weekly")) {

                // "weekly" comes from the monthly tab and highlights it.
                days.setTypeface(null, Typeface.NORMAL);
                yearly_tab.setTextColor(getResources().getColor(R.color.grey_dark_new));
                monthly_tab.setTextColor(getResources().getColor(R.color.exercise_header));
                weekly_tab.setTextColor(getResources().getColor(R.color.grey_dark_new));

                if (analyzedType == ModuleAnalyze.Calories) {
                    graphValues.addAll(moduleAnalyzer.getAllCaloriesWeekly(cal.getTimeInMillis()));
                    // Reads the logged-day count of the current week. Example: weekNumber 2 reads
                    // index 1, and a count of 1 prints "Logged for 1 day".
                    int totalDays = graphValues.get(weekNumber-1).getTotalDaysLogged();
                    days.setText("Logged for "+(totalDays==1?"1 day":totalDays+" days"));
                    graphHeading.setText(getActivity().getResources().getString(R.string.calories));
                    vView.setText("Kcal");
                    add.setVisibility(View.GONE);

                } else if (analyzedType == ModuleAnalyze.Steps) {
                    // Fetches the weekly steps once only to log them, then fetches them again into
                    // graphValues.
                    ArrayList<AnalyzeEntity> steps =moduleAnalyzer.getAllStepsWeekly(cal.getTimeInMillis());
                    for (AnalyzeEntity u : steps) {
                        MyLogger.println("Values are = "+u.getKey()+"=="+u.getValue());
                    }
                    graphValues.addAll(moduleAnalyzer.getAllStepsWeekly(cal.getTimeInMillis()));
                    int totalDays = graphValues.get(weekNumber-1).getTotalDaysLogged();
                    days.setText("Logged for "+(totalDays==1?"1 day":totalDays+" days"));
                    graphHeading.setText(getActivity().getResources().getString(R.string.steps));
                    vView.setText(getActivity().getResources().getString(R.string.steps));
                    add.setVisibility(View.GONE);

                } else if (analyzedType == ModuleAnalyze.BandSteps) {

                    // The weekly band series reads the entry at index 3 for its figure, not the
                    // current week's entry.
                    graphValues.addAll(moduleAnalyzer.getAllWristStepsWeekly(cal.getTimeInMillis()));
                    MyLogger.println("<<<< fetching todays steps : "+this.days+" graphValues size "+graphValues.size()+" ==== "+graphValues.get(3).getValue());
                    days.setText(((int)graphValues.get(3).getValue())+" "+getActivity().getResources().getString(R.string.steps));
                    graphHeading.setText(getActivity().getResources().getString(R.string.drive_steps));
                    vView.setText(getActivity().getResources().getString(R.string.steps));
                    goal.setText("10,000 steps");
                    goal.setTextColor(getResources().getColor(R.color.yescolor));
                    add.setVisibility(View.GONE);

                }else if (analyzedType == ModuleAnalyze.Tracker) {

                    graphValues.addAll(moduleAnalyzer.getAllTrackerWeekly(cal.getTimeInMillis()));
                    int totalDays = graphValues.get(weekNumber-1).getTotalDaysLogged();
                    days.setText("Logged for "+(totalDays==1?"1 day":totalDays+" days"));
                    graphHeading.setText(getActivity().getResources().getString(R.string.water));
                    vView.setText("Ml");
                    add.setVisibility(View.GONE);
                }else if (analyzedType == ModuleAnalyze.GreenTea) {

                    graphValues.addAll(moduleAnalyzer.getAllGreenTeaWeekly(cal.getTimeInMillis()));
                    int totalDays = graphValues.get(weekNumber-1).getTotalDaysLogged();
                    days.setText("Logged for "+(totalDays==1?"1 day":totalDays+" days"));
                    graphHeading.setText(getActivity().getResources().getString(R.string.green_tea));
                    vView.setText("Ml");
                    add.setVisibility(View.GONE);

                } else if (analyzedType == ModuleAnalyze.WeightTracker) {
                    // Weekly weight shows the current weight text, not the logged-day count.
                    graphValues.addAll(moduleAnalyzer.getAllWeightWeekly(cal.getTimeInMillis()));
                    int totalDays = graphValues.get(weekNumber-1).getTotalDaysLogged();

                    graphHeading.setText(getActivity().getResources().getString(R.string.header_weightTracker));
                    vView.setText(UserDetailEntity.getInstance(getActivity()).getWeightunit());
                    days.setText(getCurrentWeight());
                } else if (analyzedType == ModuleAnalyze.AutoSteps) {

                    graphValues.addAll(moduleAnalyzer.getAllAutoStepsWeekly(cal.getTimeInMillis()));
                    MyLogger.println("checkweek==data=step="+weekNumber);
                    int totalDays = graphValues.get(weekNumber-1).getTotalDaysLogged();
                    days.setText("Logged for "+(totalDays==1?"1 day":totalDays+" days"));
                    graphHeading.setText(getActivity().getResources().getString(R.string.steps));
                    vView.setText(getActivity().getResources().getString(R.string.steps));
                    add.setVisibility(View.GONE);

                }

                for (int i = 0; i < graphValues.size(); i++) {
                    xVals.add(graphValues.get(i).getKey());
                    float inputValue = graphValues.get(i).getValue();

                    if(inputValue>0)
                        isempty++;

                    yVals.add(new Entry(inputValue, i));
                }

                // Picks the chart or the add prompt for the weekly case; the shared block after
                // the branches sets both again.
                if(isempty==0) {
                    mChart.setVisibility(View.INVISIBLE);
                    add_entry.setVisibility(View.VISIBLE);
                } else  {
                    mChart.setVisibility(View.VISIBLE);
                    add_entry.setVisibility(View.INVISIBLE);
                }



            }
            else {
                // Any option other than "daily" or "weekly" arrives here, including the "monthly"
                // sent by the yearly tab; loads yearly series.
                yearly_tab.setTextColor(getResources().getColor(R.color.exercise_header));
                monthly_tab.setTextColor(getResources().getColor(R.color.grey_dark_new));
                weekly_tab.setTextColor(getResources().getColor(R.color.grey_dark_new));

                // The weight case and the visibility toggle below write to the fields, which point
                // at the card last built by getGraphView; the other cases write to v's views.
                if (analyzedType == ModuleAnalyze.WeightTracker) {
                    graphValues.addAll(moduleAnalyzer.getAllWeightYearly(cal.getTimeInMillis()));
                    this.graphHeading.setText(getActivity().getResources().getString(R.string.header_weightTracker));
                    // Sets the axis label only for the pound and kg units; any other unit leaves
                    // the previous label.
                    if (UserDetailEntity.getInstance(getActivity()).getWeightunit().equalsIgnoreCase(AppConstants.poundUnit)) {
                        this.vView.setText("Lbs");
                    }else if ( UserDetailEntity.getInstance(getActivity()).getWeightunit().equalsIgnoreCase(AppConstants.kgUnit) )  {
                        this.vView.setText("Kgs");
                    }
                    this.days.setText(getCurrentWeight());

                } else if (analyzedType == ModuleAnalyze.Calories) {
                    graphValues.addAll(moduleAnalyzer.getAllCaloriesYearly(cal.getTimeInMillis()));
                    graphHeading.setText(getActivity().getResources().getString(R.string.calories));
                    vView.setText("Kcal");
                    add.setVisibility(View.GONE);

                } else if (analyzedType == ModuleAnalyze.Steps) {
                    graphValues.addAll(moduleAnalyzer.getAllStepsYearly(cal.getTimeInMillis()));
                    graphHeading.setText(getActivity().getResources().getString(R.string.steps));
                    vView.setText(getActivity().getResources().getString(R.string.steps));
                    add.setVisibility(View.GONE);

                } else if (analyzedType == ModuleAnalyze.BandSteps) {
                    graphValues.addAll(moduleAnalyzer.getAllWristStepsYearly(cal.getTimeInMillis()));
                    // The yearly band series also reads index 3, so it needs at least four
                    // entries.
                    MyLogger.println("<<<< fetching todays steps : "+this.days+" graphValues size "+graphValues.size()+" ==== "+graphValues.get(3).getValue());
                    days.setText(((int)graphValues.get(3).getValue())+" "+getActivity().getResources().getString(R.string.steps));
                    graphHeading.setText(getActivity().getResources().getString(R.string.drive_steps));
                    vView.setText(getActivity().getResources().getString(R.string.steps));
                    goal.setText("10,000 "+getActivity().getResources().getString(R.string.steps));
                    goal.setTextColor(getResources().getColor(R.color.yescolor));
                    add.setVisibility(View.GONE);

                } else if (analyzedType == ModuleAnalyze.Tracker) {
                    graphValues.addAll(moduleAnalyzer.getAllTrackerYearly(cal.getTimeInMillis()));
                    graphHeading.setText(getActivity().getResources().getString(R.string.water));
                    vView.setText("Ml");
                    add.setVisibility(View.GONE);

                }else if (analyzedType == ModuleAnalyze.GreenTea) {
                    graphValues.addAll(moduleAnalyzer.getAllGreenTeaYearly(cal.getTimeInMillis()));
                    graphHeading.setText(getActivity().getResources().getString(R.string.green_tea));
                    vView.setText("Ml");
                    add.setVisibility(View.GONE);

                }else if (analyzedType == ModuleAnalyze.AutoSteps) {
                    graphValues.addAll(moduleAnalyzer.getAllAutoStepsYearly(cal.getTimeInMillis()));
                    graphHeading.setText(getActivity().getResources().getString(R.string.steps));
                    vView.setText(getActivity().getResources().getString(R.string.steps));
                    add.setVisibility(View.GONE);

                }

                System.out.println("<<<< graphValues setting graph get All records : " + graphValues.toString());

                for (int i = 0; i < graphValues.size(); i++) {
                    xVals.add(graphValues.get(i).getKey());
                    float inputValue = graphValues.get(i).getValue();
                    System.out.println("<<<< graphValues setting graph get All records values : " + inputValue);
                    if(inputValue>0)
                        isempty++;
                    yVals.add(new Entry(inputValue, i));
                }

                // Toggles the field chart and add_entry rather than v's; the shared block after
                // the branches sets v's chart and add_entry.
                if(isempty==0) {
                    chart.setVisibility(View.INVISIBLE);
                    this.add_entry.setVisibility(View.VISIBLE);
                } else  {
                    this.chart.setVisibility(View.VISIBLE);
                    this.add_entry.setVisibility(View.INVISIBLE);
                }

            }
        // Applies to all three periods and overrides the earlier toggles. days and week end up
        // hidden either way, so their texts are set but not shown.
        if(isempty==0) {
            mChart.setVisibility(View.INVISIBLE);
            add_entry.setVisibility(View.VISIBLE);
            days.setVisibility(View.GONE);
            week.setVisibility(View.GONE);
            goal.setVisibility(View.VISIBLE);
            add.setVisibility(View.GONE);

        } else  {
            mChart.setVisibility(View.VISIBLE);
            days.setVisibility(View.GONE);
            week.setVisibility(View.GONE);
            goal.setVisibility(View.VISIBLE);
            add_entry.setVisibility(View.INVISIBLE);
            if (analyzedType != ModuleAnalyze.WeightTracker) {
                add.setVisibility(View.GONE);
            }

        }
        // Hides add for types that never offer it, even when they have data.
        if ((analyzedType == ModuleAnalyze.Steps) ||(analyzedType == ModuleAnalyze.Tracker)||(analyzedType == ModuleAnalyze.Calories)||(analyzedType == ModuleAnalyze.GreenTea)||(analyzedType == ModuleAnalyze.AutoSteps) )
            add.setVisibility(View.GONE);

        MyLogger.println("<<<< graphValues setting graph 1111 : "+xVals.size()+" <<<y.size>>> "+yVals.size()+" <<<totalEntries>>> "+isempty);

        // Unlike setFatData, this replays the 5000 ms animation after the new data is set; with no
        // positive values the chart ends GONE.
        if (isempty > 0) {
            mChart.setVisibility(View.VISIBLE);
            LineDataSet set1 = new LineDataSet(yVals, "");
            set1.setDrawValues(false);

            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1); // add the datasets

            // create a data object with the datasets

            LineData data = new LineData(xVals, dataSets);
            set1.setDrawFilled(true);

            // set data
            mChart.setData(data);
            mChart.animateY(5000);
        }else {
            mChart.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the label from the latest stored weight and the profile unit, for example "Current
     * Weight  70 kg"; any exception gives "Update your weight".
     */
    public String getCurrentWeight()
    {
        WeightTrackerImpl db = new WeightTrackerImpl(getActivity());
        String currentWeight = "";
        try {
            currentWeight = "Current Weight  " + db.getLastestWeight() + " " + UserDetailEntity.getInstance(getActivity()).getWeightunit();
        }catch (Exception e)
        {
            currentWeight = "Update your weight";
        }
        return currentWeight;
    }
    /**
     * Returns the latest stored weight as an int, or 0 when the lookup throws; updateInitialData
     * treats 0 as no logged weight.
     */
    public int getCurrentLessWeight()
    {
        WeightTrackerImpl db = new WeightTrackerImpl(getActivity());
        try {
            return db.getLatestWeight();
        }catch (Exception e)
        {
        }
        return 0;
    }
    /**
     * Only RESULT_OK is handled, and only for request codes 4 (kg) and 5 (lbs); other codes are
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == Activity.RESULT_OK)
        {
            MyLogger.println("<<<< weight from prompt is sbse pehla : "+currentTime+"====="+"Weight===");
            if (requestCode == Weight ) {
                // The prompt's whole part plus one tenth of its decimal digit. Example: kilo "70"
                // and gram "5" give 70.5, which is stored as 70.
                currentWeight = Integer.parseInt(WeightDiaryPrompt.kilo)+ (Float.parseFloat(WeightDiaryPrompt.gram)/10);
                // The start weight is the first space-separated token of the formatted profile
                // weight and must parse as an int.
                String startvalue = convertToStandardWeight(Utils.toInt(UserDetailEntity.getInstance(getActivity()).getWeight()));
                String[] split = startvalue.split(" ");
                MyLogger.println("<<<< weight from prompt is : "+currentWeight+" ==== "+Integer.parseInt(WeightDiaryPrompt.gram)+" decimal : "+(Float.parseFloat(WeightDiaryPrompt.gram)/10)+" start weight : "+Integer.parseInt(split[0]));
                WeightTrackerDetail weightDetail = new WeightTrackerDetail();
                weightDetail.setEmail(UserDetailEntity.getInstance(getActivity()).getEmail());
                weightDetail.setStartWeight(Integer.parseInt(split[0]));
                weightDetail.setWeightCount((int)currentWeight);
                // The record is dated by the start of the day of currentTime, or of now if init
                // never ran.
                if(currentTime!=-1)
                    weightDetail.setWeightDate(Utils.getTodayInitialDate(currentTime));
                else
                    weightDetail.setWeightDate(Utils.getTodayInitialDate(System.currentTimeMillis()));
                db.insertWeightDetail(weightDetail);
                // Removes the card at position 0 without rebuilding it here, so graphlayout must
                // hold a view at that point.
                graphlayout.removeViewAt(0);
                saveWtDetail();
            }
            else if (requestCode == Weightlbs )
            {
                // Same steps as the kg path, using the pound prompt's whole part and tenth.
                // Example: "154" and "3" give 154.3, stored as 154.
                currentWeight = Integer.parseInt(WeightDiaryPromptlbs.lb)+ (Float.parseFloat(WeightDiaryPromptlbs.lbfloat)/10);
                String startvalue = convertToStandardWeight(Utils.toInt(UserDetailEntity.getInstance(getActivity()).getWeight()));
                String[] split = startvalue.split(" ");
                MyLogger.println("<<<< weight from prompt is : "+currentWeight+" ==== "+Integer.parseInt(WeightDiaryPromptlbs.lb)+" decimal : "+(Float.parseFloat(WeightDiaryPromptlbs.lbfloat)/10)+" start weight : "+Integer.parseInt(split[0]));
                WeightTrackerDetail weightDetail = new WeightTrackerDetail();
                weightDetail.setEmail(UserDetailEntity.getInstance(getActivity()).getEmail());
                weightDetail.setStartWeight(Integer.parseInt(split[0]));
                weightDetail.setWeightCount((int)currentWeight);
                if(currentTime!=-1)
                    weightDetail.setWeightDate(Utils.getTodayInitialDate(currentTime));
                else
                    weightDetail.setWeightDate(Utils.getTodayInitialDate(System.currentTimeMillis()));
                db.insertWeightDetail(weightDetail);
                graphlayout.removeViewAt(0);
                saveWtDetail();

            }
        }
    }
    /**
     * Writes the user's email and today's start-of-day date as a log row. If wtDB already has a
     * row for today, its id is reused and the row is updated; otherwise a new row is inserted.
     */
    private void saveWtDetail(){
        WtLogsEntity wtDetail = new WtLogsEntity();
        WtLogsEntity.LogsDetail wtDetailEntity = wtDetail.new LogsDetail();
        wtDetailEntity.setEmail(UserDetailEntity.getInstance(getActivity()).getEmail());
        wtDetailEntity.setDate(""+Utils.getTodayInitialDate(System.currentTimeMillis()));
        wtDetailEntity.setEmail(UserDetailEntity.getInstance(getActivity()).getEmail());
        // A returned 0 means no row exists for today; any other value is used as the row id.
        long date = wtDB.isWtExist(Utils.getTodayInitialDate(System.currentTimeMillis()));
        if (date != 0) {

            wtDetailEntity.setId(date);
            MyLogger.println("<<<< history updating wdfragment : 0000");
            wtDB.updateWtDetail(wtDetailEntity);
        } else {
            MyLogger.println("<<<< history updating wdfragment : 1111 : "+wtDetailEntity);
            wtDB.insertWeight(wtDetailEntity);
        }
    }
    /**
     * Handles only the "AutoFetch" tag with a non-null body; other tags, and null bodies, leave
     * everything untouched.
     */
    @Override
    public void onServerResponseSuccess(String TAG, String response) throws Exception {

        MyLogger.println("Auto steps fetched vaues are  = "+response);

        if(TAG.equalsIgnoreCase("AutoFetch") &&(response!=null)) {
            try {
                JSONArray jarray = new JSONArray(response);
                 // A new map replaces the old one before parsing, so an empty array leaves it
                 // empty. A parse error partway keeps only the entries read so far, and the
                 // exception is swallowed.
                 autoSteps = new HashMap<String, String>();
               if (jarray.length()>0) {
                   for(int i=0;i<jarray.length();i++) {
                           JSONObject jsonObject = jarray.getJSONObject(i);
                           long stepDate = jsonObject.getLong("date");
                           int steps = jsonObject.getInt("steps");
                               // Keys are the date value as a string, so a repeated date keeps the
                               // steps of its last occurrence.
                               autoSteps.put("" + stepDate, "" + steps);
                           MyLogger.println("Steps fetched === "+steps);
                       }
                }
            }catch (Exception e){

            }

            // Rebuilds the card after every AutoFetch response, even when parsing failed.
            graphlayout.removeAllViews();
            View view = getGraphView(1);
            if (view != null)
                graphlayout.addView(view);

        }
    }

    /**
     * Any error, whatever its tag, rebuilds the card with the data already stored.
     */
    @Override
    public void onServerResponseError(String TAG, String message) {

            graphlayout.removeAllViews();
            View view = getGraphView(1);
            if (view != null)
                graphlayout.addView(view);
    }

    /**
     * Loads the history rows into the card's RecyclerView: band logs when a band has ever been
     * connected, auto-step logs per day otherwise. It then attaches a new adapter. The option
     * value matters only for being non-null; the chosen source depends only on the band setting.
     */
    private void setHistoryData( View v , String option) {
         historyList = (RecyclerView) v.findViewById(R.id.historyList);
        // Rebinds the add_entry field to this card's view.
        add_entry =(LinearLayout) v.findViewById(R.id.add_entry);
        AutoStepsImpl dbAutoSteps = new AutoStepsImpl(getActivity());
        BandDaoImpl  dbband = new BandDaoImpl(getActivity());
        moduleAnalyzer = new ModuleAnalyzer(getActivity());
        // Reset to an empty list, so in the band case the adapter still gets a non-null auto-step
        // list.
        graphValuesList = new ArrayList<AutoStepsEntity.AutoEntity>();
        if (option != null )
        {
            if (sharedData.isBandConnectedEver()) {
                pedolist = dbband.getAllBandLogs();
                valuepedo=1;
                System.out.println("<<<< module name : "+option+" << == >> "+pedolist.size());
            } else {
                graphValuesList = dbAutoSteps.getAllAutoStepsLogsPerDay();
                valuepedo=2;
                System.out.println("<<<< module name : "+option+" << == >> "+graphValuesList.size());
            }
        }
        // The adapter reads valuepedo set just above, so this must run after the source is chosen.
        adapter = new HistoryAdapter(getActivity(), graphValuesList,pedolist, moduleName,valuepedo);
        historyList.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        historyList.setLayoutManager(llm);
        historyList.setAdapter(adapter);
    }

    /**
     * Shows one row per log entry with the same step icon, switching between band rows and
     * auto-step rows on the fragment's valuepedo.
     */
    public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.MyViewHolderView> {
        ArrayList<AutoStepsEntity.AutoEntity> list;
        ArrayList<BandSyncDataEntity> listpedo;
        Context context;
        String mModuleName;
        int valupdint;

        /**
         * Copies only the list matching valuepedo into a new ArrayList; the other list field stays
         * null, so bind and count must follow the same valuepedo.
         */
        public HistoryAdapter(Context context, ArrayList<AutoStepsEntity.AutoEntity> list,ArrayList<BandSyncDataEntity> listpedo,String moduleName,int valupd)
        {
            if (valuepedo==1) {
                this.listpedo = new ArrayList<BandSyncDataEntity>();
                this.listpedo.addAll(listpedo);
            }else {
                this.list = new ArrayList<AutoStepsEntity.AutoEntity>();
                this.list.addAll(list);
            }
            this.context = context;
            this.valupdint = valupd;
            this.mModuleName=moduleName;

            // Sets the fragment's mInflater field; rows are inflated from the parent's context
            // instead.
            mInflater = LayoutInflater.from(context);
        }


        @Override
        public MyViewHolderView onCreateViewHolder(ViewGroup parent, int viewType)
        {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.anlysis_history_weightnew, parent, false);
            return new MyViewHolderView(view);


        }

        /**
         * The value view gets the step count and the date view gets the date. The stored date
         * string must parse as a long, and it is formatted in UTC as "MMM dd, yyyy".
         */
        @Override
        public void onBindViewHolder(MyViewHolderView holder, int position)
        {

            holder.imagehead.setImageResource(R.drawable.stepsrun);

            if (valuepedo==1) {

                holder.textView1.setText(""+listpedo.get(position).getSteps());
                holder.textView2.setText(Utils.getFormatedDateUTC(Long.parseLong(listpedo.get(position).getStepDate()), "MMM dd, yyyy"));
            } else {

                holder.textView1.setText(""+list.get(position).getAutoStepsNumber());
                holder.textView2.setText(Utils.getFormatedDateUTC(Long.parseLong(list.get(position).getDate()), "MMM dd, yyyy"));
            }

        }

        /**
         * In band mode, counts the fragment's pedolist rather than the adapter's copy; both start
         * with the same entries that setHistoryData loaded.
         */
        @Override
        public int getItemCount() {
            if(valuepedo==1)
                return pedolist.size();
            else
                return list.size();
        }


        /**
         * Holds the row's icon and two text views, looked up once per inflated row.
         */
        public class MyViewHolderView extends RecyclerView.ViewHolder
        {
            TextView textView1,textView2;
            ImageView imagehead;


            public MyViewHolderView(View view)
            {
                super(view);

                // textView1 is found by the date id and textView2 by the value id;
                // onBindViewHolder fills them accordingly.
                textView1 = (TextView) view.findViewById(R.id.date);
                textView2 = (TextView) view.findViewById(R.id.value);
                imagehead=(ImageView) view.findViewById(R.id.imagehead);

            }


        }

    }

}
