/*
 * Builds the chart cards in graphlayout for weight, steps, calories, water and green tea. Each
 * card is a line chart of values that ModuleAnalyzer loads for the date held in cal. refreshGraphs
 * empties graphlayout and adds the weight card first, then the cards for positions 1 to 4. Each
 * card builder points the shared widget fields at its own views and then calls initializeChart,
 * whose setFatData call fills the card through those fields, so one card must be finished before
 * the next begins. Tab taps go through refreshIndividual to refreshFatData, which looks up most
 * widgets in the tapped card's own view. Weights entered in the kg or lbs prompt come back through
 * onActivityResult, are stored, and replace the weight card at index 0; server callbacks rebuild
 * every card.
 */
package com.telvevel.mevo.misc;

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
import com.telvevel.mevo.misc.ModuleAnalyzer.AnalyzeEntity;
import com.telvevel.mevo.misc.ModuleAnalyzer.ModuleAnalyze;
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
 * Implements IResponseUpdater so the VolleyClient created in init can report back through
 * onServerResponseSuccess and onServerResponseError, and both of them rebuild the cards.
 */
public class AnalysisGraphFragment extends Fragment implements IResponseUpdater {

    /**
     * Default period for the week label. "Daily", compared case-insensitively, makes the label
     * show a date, and any other value shows a week number. initializeChart also passes this to
     * setFatData, where it is only logged.
     */
    String fragmentType = "Daily";
    /**
     * Goal weight in whole units. It is only ever given int-cast values: from the profile when
     * that is nonzero, otherwise from Utils.getIdealWeight. Because it is a float, string
     * concatenation adds a trailing ".0", so 72 is shown as "72.0".
     */
    private float idealWeight;
    /**
     * Caption labels on the weight card; updateInitialData replaces them with a prompt to set a
     * weight for anonymous users.
     */
    TextView tvGoalWeightText, tvStartWeightText;

    /**
     * Request codes for startActivityForResult: 5 for the pound prompt and 4 for the kilogram
     * prompt. onActivityResult uses them to choose which prompt's static fields to parse.
     */
    public final int Weightlbs = 5;
    public final int Weight = 4;
    /**
     * Set in onCreate and used later by updateInitialData, including inside the anonymous-user
     * listener that opens the profile screen.
     */
    private Context mContext;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so the card builders can inflate new card layouts on every refresh, long after
        // onCreateView has returned.
        this.inflater = inflater;
        View viewRoot = inflater.inflate(R.layout.fragment_analysis_graph, container, false);
        // The fragment needs an arguments bundle. An empty "initialFrom" skips building graphs
        // for the first view here, so they are built later by onResume or a server callback.
        initialFrom = getArguments().getString("initialFrom","");
        init(viewRoot);
        return viewRoot;
    }

    /**
     * Holds the cards. refreshGraphs and both server callbacks empty and refill it, while
     * onActivityResult swaps only the child at index 0.
     */
    LinearLayout graphlayout;
    /**
     * Widget fields shared by all cards. Each card builder points them at its own newly inflated
     * card before calling initializeChart, so setFatData writes into whichever card was bound
     * last.
     */
    TextView graphHeading, days, goal, remainunit, weightLoss, startWeight, goalWeight, tv_weightLoss;
    TextView yearly_tab, monthly_tab, weekly_tab, add,week;
    VerticalLabelView vView;
    LinearLayout add_entry,value_layout;

    LayoutInflater inflater;

    /**
     * Time taken in init and used as the date of weights saved from the prompt. -1 means init has
     * not run, and then the current clock is used instead.
     */
    long currentTime = -1;
    /**
     * Copied from the arguments in onCreateView; a nonempty value makes init build the cards at
     * once.
     */
    String initialFrom = "";

    private void init(View view) {
        System.out.println("<<<< graph fragment initialized 0000 :");
        db = new WeightTrackerImpl(getActivity());
        wtDB = new WtDaoImpl(getActivity());
        // Refreshed on every init, so a weight saved later is dated by when the view was created,
        // not by when the prompt returns.
        currentTime = System.currentTimeMillis();

        graphlayout = (LinearLayout) view.findViewById(R.id.graphlayout);
        // Setup runs only while graphHeading is still null, which means before any card has been
        // built. A later call to init rebinds graphlayout to the new view and rebuilds the cards.
        if (graphHeading == null) {
            // Both shared-data objects are read by setFatData and refreshFatData for band status,
            // calorie figures and goals. They are created only in this first-time setup.
            sharedData = new AppSharedData(getActivity());
            settingSharedData = new SettingSharedData(getActivity());
            // cal starts at the current time; refreshGraphs later moves it to the requested time.
            cal = Calendar.getInstance();
            // The client gets this fragment as its listener, so replies arrive in the two callback
            // methods at the end of the class.
            client = new VolleyClient(getActivity(), this);
        }
        if (graphHeading != null || !initialFrom.equalsIgnoreCase(""))
            refreshGraphs(cal.getTimeInMillis());
    }

    /**
     * Fragments need a public no-argument constructor so the platform can recreate them; inputs
     * come through the arguments bundle read in onCreateView.
     */
    public AnalysisGraphFragment() {

    }
    /**
     * refreshGraph is a static flag. Setting it to true makes the next resume rebuild every card
     * for the current time, and refreshGraphs clears it again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(refreshGraph)
            refreshGraphs(System.currentTimeMillis());
    }

    /**
     * Moves cal to timeMilli, recomputes currentWeight and idealWeight, then rebuilds all cards
     * from scratch. cal is created here when null, so the method also works before init has set
     * it.
     */
    public void refreshGraphs(long timeMilli) {
        if (cal == null)
            cal = Calendar.getInstance();
        System.out.println("<<<< graph fragment initialized refresh graph 0000 :");
        // Cleared before the rebuild so one request for a refresh leads to one rebuild on resume.
        refreshGraph = false;
        // Every data query below reads cal, so this time decides which day, week and year the
        // cards show.
        cal.setTimeInMillis(timeMilli);
        UserDetailEntity.getInstance(getActivity());
            // Profile weight converted with Utils.toInt. It is later passed to the weight prompts
            // as their starting value.
            currentWeight = Utils.toInt(UserDetailEntity.getWeight());

        // A profile ideal weight that truncates to 0, such as 0 or 0.6, counts as unset, and
        // Utils.getIdealWeight is used instead.
        if((int) UserDetailEntity.getInstance(getActivity()).getIdealWeight() != 0)
        {
            idealWeight = (int) UserDetailEntity.getInstance(getActivity()).getIdealWeight();
        }
        else {
            idealWeight = (int) Utils.getIdealWeight(getActivity());
        }

            // Removing every child first stops cards piling up across refreshes. The weight card
            // always ends up at index 0, which onActivityResult relies on when it replaces only
            // that card.
            graphlayout.removeAllViews();
            graphlayout.addView(getGraphViewWeightTracker());
            // Positions 1 to 4 are steps, calories, water and green tea in getGraphView. The
            // builders run one after another because each one rebinds the shared widget fields.
            for (int i = 1; i < 5 ; i++) {
                View view = getGraphView(i);
                if (view != null) {
                    graphlayout.addView(view);
                }
            }

    }

    /**
     * Inflates the weight card and points the shared widget fields at it. It then fills the chart
     * through initializeChart, and the start, goal and remaining figures through
     * updateInitialData. The history icon opens the history screen for the weight module.
     */
    private View getGraphViewWeightTracker() {
        System.out.println("<<<< initialize graph : weighttracker");
        View view = inflater.inflate(R.layout.graph_cardview_tracker, null, false);
        graphHeading = (TextView) view.findViewById(R.id.graphHeading);

        vView = (VerticalLabelView) view.findViewById(R.id.label);

        history = (ImageView) view.findViewById(R.id.history);
        days = (TextView) view.findViewById(R.id.days);
        week = (TextView) view.findViewById(R.id.week);

        goal = (TextView) view.findViewById(R.id.goal);
        add = (TextView) view.findViewById(R.id.add);

        // Both labels start hidden, and setFatData hides them again whatever the data, so the text
        // set below is kept but not displayed.
        days.setVisibility(View.GONE);
        week.setVisibility(View.GONE);

        startWeight = (TextView) view.findViewById(R.id.tv_startWeightValue);
        goalWeight = (TextView) view.findViewById(R.id.tv_goalValue);
        tv_weightLoss = (TextView) view.findViewById(R.id.tv_weightLoss);
        weightLoss = (TextView) view.findViewById(R.id.tv_weightLossValue);
        remainunit = (TextView) view.findViewById(R.id.remainunit);
        tvStartWeightText = (TextView) view.findViewById(R.id.tvStartWeight);
        tvGoalWeightText= (TextView) view.findViewById(R.id.tvGoalWeight);
        add_entry = (LinearLayout) view.findViewById(R.id.add_entry);
        value_layout = (LinearLayout) view.findViewById(R.id.value_layout);
        chart = (LineChart) view.findViewById(R.id.chart);



        remainunit.setText(UserDetailEntity.getInstance(getActivity()).getWeightunit() + " ");

        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MegoUserEventLogger.initializeEvent(getActivity(),"HistoryAnalysis");
                Intent intent = new Intent(getActivity(), AnalysisHistoryActivity.class);
                intent.putExtra("module","WeightTracker");
                startActivity(intent);
            }
        });

        // Date.getDate gives the day of the month, 1 to 31. Integer division by 7 gives 0 to 4:
        // day 3 gives 0, day 15 gives 2, day 30 gives 4.
        int currentDate = cal.getTime().getDate();
        weekNumber = (currentDate / 7);
        MyLogger.println("<<<< finding week : " + currentDate + " weekNumber " + weekNumber);
        // With fragmentType "Daily" the label is the date in dd MMMM form; the time is passed to
        // the formatter in seconds.
        if (fragmentType.equalsIgnoreCase("daily")) {
            week.setText(Utils.getFormatedDate(cal.getTimeInMillis() / 1000,"dd MMMM"));
        } else {
            // The week shown is weekNumber + 1, capped at 4: day 15 shows "Week 3", and days 28 to
            // 31 show "Week 4".
            week.setText("Week " + (weekNumber < 4 ? weekNumber + 1 : 4));
        }


        // Raising 0 to 1 keeps weekNumber between 1 and 4, so the index weekNumber - 1 that
        // refreshFatData reads is 0 to 3. For example, day 3 gives 1, day 15 gives 2 and day 30
        // gives 4.
        if (weekNumber == 0)
            weekNumber = 1;
        graphHeading.setText(getActivity().getResources().getString(R.string.header_weightTracker));


        // Uses the same rule as refreshGraphs, because onActivityResult rebuilds this card without
        // going through refreshGraphs.
        if((int) UserDetailEntity.getInstance(getActivity()).getIdealWeight() != 0)
        {
          idealWeight = (int) UserDetailEntity.getInstance(getActivity()).getIdealWeight();
        }
        else {
          idealWeight = (int)Utils.getIdealWeight(getActivity());
        }
        // Must run after the fields above are bound, since setFatData writes into them.
        // updateInitialData comes after it, so its hiding of add for anonymous users is not undone
        // by setFatData's visibility rules.
        initializeChart(chart, ModuleAnalyze.WeightTracker);

        //update initial data
        updateInitialData();
        return view;


    }

    /**
     * Fills the start, goal and remaining figures on the weight card. For a user with profile
     * data, remaining is the latest weight minus the goal, or the profile weight minus the goal
     * when getCurrentLessWeight returns 0. Anonymous users see dashes and captions asking them to
     * set a weight, and tapping the figures opens the profile screen.
     */
    private void updateInitialData() {
        int weightLossCalcValue = 0;
        // This local shadows the field of the same name and is built from mContext.
        SettingSharedData settingSharedData = new SettingSharedData(mContext);
        if(!settingSharedData.isAnonymous()){
            // The start figure is the profile weight cast to int, so 80.7 is shown as 80.
            startWeight.setText(""+ (int) UserDetailEntity.getWeight());
            goalWeight.setText(""+ idealWeight);
            // Example: a latest weight of 80 and a goal of 72 give 8. With no logged weight (0)
            // and a profile weight of 85, the result is 13.
            if (getCurrentLessWeight()  == 0)
                weightLossCalcValue = Utils.toInt(UserDetailEntity.getWeight())-(Utils.toInt(idealWeight));
            else
                weightLossCalcValue = getCurrentLessWeight() - (Utils.toInt(idealWeight));

            // A negative difference means the weight is already below the goal, and it is shown as
            // 0.
            if(weightLossCalcValue >= 0)
            {
                weightLoss.setText(weightLossCalcValue + "");
            }
            else
            {
                weightLoss.setText( "0");
            }

        }else {
            startWeight.setText( "-");
            goalWeight.setText( "-");
            weightLoss.setText("-");
            tvStartWeightText.setText("Set Weight");
            tvGoalWeightText.setText("Set Weight");
            tv_weightLoss.setText("Set Weight");
            remainunit.setVisibility(View.GONE);

            // For anonymous users, a tap on the figure area opens ProfileInfo through mContext.
            value_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intentProfile= new Intent(mContext, ProfileInfo.class);
                    mContext.startActivity(intentProfile);
                }
            });
            add.setVisibility(View.GONE);
        }

        MyLogger.println("<<<< convert to standard weightdiary weight 0000 : "+weightLossCalcValue + " weight "
                +UserDetailEntity.getWeight() + " target : "+ UserDetailEntity.getInstance(getActivity()).getTargetweight());

    }


    /**
     * For the kg unit, the number is already in kilograms and is truncated to an int before
     * formatting. For example, 70 is shown as "70". A null or empty formatted string counts as 0.
     */
    public String convertToStandardWeight(int weight) {
        String kg = Utils.formatString(weight);

        if (UserDetailEntity.getInstance(getActivity()).getWeightunit().equalsIgnoreCase(AppConstants.kgUnit)) {
            double kilograms;
            if (kg != null && kg.length() > 0) {
                kilograms = Double.parseDouble(kg);
            } else {
                kilograms = 0;
            }
            // DecimalFormat with "##.##" applied to an int gives no fraction digits, so the result
            // is always a whole number.
            String result = new DecimalFormat("##.##").format((int) kilograms);
            MyLogger.println("<<<< convertBackTo Weight 0000 : " + result);
            return result;
        } else {
            // For any other unit the argument is not used; the profile weight, put through
            // Utils.toInt and Utils.formatString, is returned instead.
            UserDetailEntity.getInstance(getActivity());
            return Utils.formatString(Utils.toInt(UserDetailEntity.getWeight()));
        }
    }

    /**
     * Inflates a generic card for the given position and points the shared widget fields at it. It
     * wires up the three period tabs and the history icon, then fills the chart for that
     * position's module. Positions 0 to 5 each pick a module; any other position returns a card
     * with the default weight heading and no chart data.
     */
    private View getGraphView(final int position) {
        // view is final so the tab listeners can pass this exact card to refreshIndividual; by the
        // time a tab is tapped, the shared fields point at later cards.
        final View view = inflater.inflate(R.layout.graph_card_view, null, false);
        System.out.println("<<<< initialize graph : else : " + position);
        graphHeading = (TextView) view.findViewById(R.id.graphHeading);
        vView = (VerticalLabelView) view.findViewById(R.id.label);
        history = (ImageView) view.findViewById(R.id.history);
        days = (TextView) view.findViewById(R.id.days);
        week = (TextView) view.findViewById(R.id.week);
        goal = (TextView) view.findViewById(R.id.goal);
        add = (TextView) view.findViewById(R.id.add);
        days.setVisibility(View.GONE);
        week.setVisibility(View.GONE);
        yearly_tab = (TextView) view.findViewById(R.id.yearly_tab);
        monthly_tab = (TextView) view.findViewById(R.id.monthly_tab);
        weekly_tab = (TextView) view.findViewById(R.id.weekly_tab);
        add_entry = (LinearLayout) view.findViewById(R.id.add_entry);


        // Tags store the position, but the listeners read the tag only for logging and use the
        // captured position directly.
        yearly_tab.setTag(position);
        yearly_tab.setTextColor(getResources().getColor(R.color.grey_dark_new));

        monthly_tab.setTag(position);
        monthly_tab.setTextColor(getResources().getColor(R.color.grey_dark_new));
        weekly_tab.setTag(position);

        // The weekly tab starts highlighted, matching the daily data that initializeChart loads
        // below. refreshFatData recolours the tabs on each tap.
        weekly_tab.setTextColor(getResources().getColor(R.color.exercise_header));
        // Each tab passes the period name that refreshFatData maps back to that same tab. Yearly
        // passes "monthly", which is neither "daily" nor "weekly", so it takes the final branch
        // that loads yearly data and highlights yearly_tab. Monthly passes "weekly", which
        // highlights monthly_tab, and weekly passes "daily".
        yearly_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println(" current position yearly : " + v.getTag());
                refreshIndividual(view, position, "monthly");
            }
        });
        monthly_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println(" current position monthly : " + v.getTag());
                refreshIndividual(view, position, "weekly");
            }
        });
        weekly_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println(" current position weekly : " + v.getTag());
                refreshIndividual(view, position, "daily");
            }
        });
        // Maps the card position to the module name sent to AnalysisHistoryActivity; positions 1
        // to 4 also send an analytics event first. Position 5 matches no branch, so the activity
        // starts without a module extra.
        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MegoUserEventLogger.initializeEvent(getActivity(),"HistoryAnalysis");
                Intent intent = new Intent(getActivity(), AnalysisHistoryActivity.class);
                if (position == 0) {
                    intent.putExtra("module","WeightTracker");
                } else if (position == 1){
                    AppAnalytics.sendSingleLogEvent(getActivity(),"Home","Me","Update Weight");
                    intent.putExtra("module",getActivity().getResources().getString(R.string.steps));
                } else if (position == 2){
                    AppAnalytics.sendSingleLogEvent(getActivity(),"Home","Me","Calories");
                    intent.putExtra("module",getActivity().getResources().getString(R.string.calories));
                }else if (position == 3){
                    AppAnalytics.sendSingleLogEvent(getActivity(),"Home","Me","Water Intake");
                    intent.putExtra("module","Tracker");
                }else if (position == 4){
                    AppAnalytics.sendSingleLogEvent(getActivity(),"Home","Me","Green Tea");
                    intent.putExtra("module",getActivity().getResources().getString(R.string.green_tea));
                }
                startActivity(intent);
            }
        });
        chart = (LineChart) view.findViewById(R.id.chart);
        // Same week computation as the weight card; the value ranges are traced in
        // getGraphViewWeightTracker.
        int currentDate = cal.getTime().getDate();

        weekNumber = (currentDate / 7);
        MyLogger.println("<<<< finding week : " + currentDate + " weekNumber " + weekNumber);
        if (fragmentType.equalsIgnoreCase("daily")) {
            week.setText(Utils.getFormatedDate(cal.getTimeInMillis() / 1000,"dd MMMM"));
        } else {
            week.setText("Week " + (weekNumber < 4 ? weekNumber + 1 : 4));
        }


        if (weekNumber == 0)
            weekNumber = 1;
        // Heading and axis label start at the weight defaults; the branches below and then
        // setFatData overwrite them for each module.
        graphHeading.setText(getActivity().getResources().getString(R.string.header_weightTracker));
        vView.setText("Kgs");
        if (position == 0) {
            initializeChart(chart, ModuleAnalyze.WeightTracker);
            MyLogger.println("<<<< finding week 0:== " + position);

        } else if (position == 1) {
            // Position 1 uses the band step source if a band was ever connected, and the automatic
            // step source otherwise. refreshFatData makes the same choice, so tab taps stay on the
            // same source.
            if (sharedData.isBandConnectedEver()) {
                initializeChart(chart, ModuleAnalyze.BandSteps);
            } else {
                // Without a band the heading is first set to the run_with_mevo text, and then
                // setFatData's AutoSteps branch overwrites it with the steps heading.
                graphHeading.setText(getActivity().getResources().getString(R.string.run_with_mevo));
                vView.setText(getActivity().getResources().getString(R.string.steps));
                initializeChart(chart, ModuleAnalyze.AutoSteps);
            }
            add.setVisibility(View.GONE);
            MyLogger.println("<<<< finding week 1:== " + position);
        } else if (position == 2) {
            graphHeading.setText(getActivity().getResources().getString(R.string.calories));
            vView.setText("Kcal");
            initializeChart(chart, ModuleAnalyze.Calories);
            add.setVisibility(View.GONE);
            MyLogger.println("<<<< finding week 2:== " + position);
        }else if (position == 3) {
            graphHeading.setText(getActivity().getResources().getString(R.string.water));
            vView.setVisibility(View.GONE);
            initializeChart(chart, ModuleAnalyze.Tracker);
            add.setVisibility(View.GONE);
            MyLogger.println("<<<< finding week 3:== " + position);
        }else if (position == 4) {
            graphHeading.setText(getActivity().getResources().getString(R.string.green_tea));
            vView.setVisibility(View.GONE);
            initializeChart(chart, ModuleAnalyze.GreenTea);
            add.setVisibility(View.GONE);
            MyLogger.println("<<<< finding week 4:== " + position);
        }else if (position == 5) {
            graphHeading.setText(getActivity().getResources().getString(R.string.steps));
            vView.setText(getActivity().getResources().getString(R.string.steps));
            initializeChart(chart, ModuleAnalyze.Steps);
            add.setVisibility(View.GONE);
            MyLogger.println("<<<< finding week 5:== " + position);
        }

        return view;
    }

    AppSharedData sharedData;
    SettingSharedData settingSharedData;

    /**
     * Entry point for the tab listeners; type is one of the period names described in
     * getGraphView.
     */
    public void refreshIndividual(View v, int position, String type) {
        refreshFatData(v, position, type);
    }

    /**
     * Applies a fixed chart style: no grid or border, touch enabled but drag, scale and pinch zoom
     * off, x labels at the bottom with none skipped, the left axis starting at 0 and the right
     * axis disabled. It then loads data through setFatData for the given module.
     */
    public void initializeChart(LineChart chart, ModuleAnalyze fragmentType) {

        chart.setDrawGridBackground(false);
        chart.setDrawBorders(false);
        chart.setBorderWidth(0);
        // no description text
        chart.setDescription("");

        // enable touch gestures
        chart.setTouchEnabled(true);

        // enable scaling and dragging
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);

        // if disabled, scaling can be done on x- and y-axis separately
        chart.setPinchZoom(false);
        chart.setMinOffset(1);
        // set an alternative background color
        chart.setBackgroundColor(getResources().getColor(R.color.deep_white));
        chart.setMaxVisibleValueCount(60);
        chart.setDrawGridBackground(false);
        XAxis xl = chart.getXAxis();
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setSpaceBetweenLabels(0);
        xl.setDrawGridLines(false);
        xl.setAxisLineWidth(5f);
        xl.setTextColor(getActivity().getResources().getColor(R.color.setting_subheading));
        // setFatData calls animateY again with a longer duration once data is set, which restarts
        // this animation.
        chart.animateY(2500);
        // The legend is disabled here; setting its form and size after setFatData does not turn it
        // back on.
        chart.getLegend().setEnabled(false);
        chart.getAxisLeft().setDrawGridLines(false);

        // create a custom MarkerView (extend MarkerView) and specify the layout
        // to use for it
        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view);

        // set the marker to the chart
        chart.setMarkerView(mv);

        XAxis xAxis = chart.getXAxis();
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setAxisLineColor(Color.WHITE);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(getActivity().getResources().getColor(R.color.setting_subheading));
        xAxis.setLabelsToSkip(0);
        YAxis yAxisLeft = chart.getAxisLeft();
        yAxisLeft.setInverted(false);
        // Fixing the minimum at 0 keeps the baseline at zero even when all values are large, such
        // as weights near 70.
        yAxisLeft.setAxisMinValue(0f);
        yAxisLeft.setAxisLineColor(getActivity().getResources().getColor(R.color.setting_subheading));
        yAxisLeft.setTextColor(getActivity().getResources().getColor(R.color.setting_subheading));

        xAxis.setDrawAxisLine(false);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setAxisLineColor(Color.WHITE);
        rightAxis.setDrawGridLines(false);
        rightAxis.setEnabled(false);
        rightAxis.setTextColor(getActivity().getResources().getColor(R.color.setting_subheading));

        xAxis.setDrawAxisLine(false);
        // Passes the module as the second argument and the field fragmentType as the refresh type.
        // Inside setFatData, the parameter named fragmentType is the module, not this field.
        setFatData(chart, fragmentType, this.fragmentType);

        Legend l = chart.getLegend();
        l.setForm(Legend.LegendForm.LINE);

        l.setMaxSizePercent(4f);

        chart.invalidate();

    }

    ImageView history;
    /**
     * The date that all queries use. refreshGraphs sets it, and every card builder and
     * refreshFatData reads it.
     */
    Calendar cal;
    LineChart chart;
    /**
     * Each card builder sets it to 1 to 4; refreshFatData reads weekNumber - 1 as the index of the
     * current week.
     */
    int weekNumber;
    VolleyClient client;
    /**
     * Holds the profile weight after refreshGraphs and the entered weight after a prompt returns;
     * it is passed to the prompts as their starting value.
     */
    float currentWeight;

    /**
     * Chart buffers used by setFatData and refreshFatData. Each call replaces them with new lists,
     * so they hold only the data of the card filled most recently.
     */
    ArrayList<String> xVals;
    ArrayList<Entry> yVals;
    ArrayList<AnalyzeEntity> graphValues;
    ModuleAnalyzer moduleAnalyzer;
    /**
     * Filled by onServerResponseSuccess with date-to-steps pairs stored as strings. It is static,
     * so every instance shares it and it outlives the fragment.
     */
    public static HashMap<String, String> autoSteps;

    /**
     * Loads the daily values for the module at the date in cal and writes summary text into the
     * shared card fields. It then turns the values into chart entries: x labels come from each
     * entity's key, and y values are placed by list index. A card with no value above 0 hides its
     * chart and shows the add-entry prompt.
     */
    public void setFatData(LineChart chart, final ModuleAnalyze fragmentType, String refreshType) {
        moduleAnalyzer = new ModuleAnalyzer(getActivity());
        xVals = new ArrayList<String>();
        yVals = new ArrayList<Entry>();
        graphValues = new ArrayList<AnalyzeEntity>();
        MyLogger.println("fragment type value is == " + fragmentType +
            " fragment type " + refreshType);
        // The calorie summary shows the consumed figure from shared data. The goal comes from the
        // profile, or from shared data's total when the profile value is 0.
        if (fragmentType == ModuleAnalyze.Calories) {
            graphValues.addAll(moduleAnalyzer.getAllCaloriesDaily(cal.getTimeInMillis()));
            graphHeading.setText(getActivity().getResources().getString(R.string.calories));
            vView.setText("Kcal");
            days.setText(sharedData.getCaloriesConsumend() + " Kcal");
            if(UserDetailEntity.getInstance(getActivity()).getMycalories() == 0) {
                goal.setText(sharedData.getTotalCalories() + " Kcal");
            }
            else
            {
                goal.setText(UserDetailEntity.getInstance(getActivity()).getMycalories() + " Kcal");
            }
            goal.setTextColor(getActivity().getResources().getColor(R.color.yescolor));
            add.setVisibility(View.GONE);

        } else if (fragmentType == ModuleAnalyze.Steps) {
            // The step branches read index 3 of the daily list for the summary, so these queries
            // must return at least four entries; otherwise get throws IndexOutOfBoundsException.
            graphValues.addAll(moduleAnalyzer.getAllStepsDaily(cal.getTimeInMillis()));

            MyLogger.println("<<<< fetching todays steps 1: " + days
                    + " graphValues size " + graphValues.size() + " ==== " + graphValues.get(3).getValue());
            days.setText((int) (graphValues.get(3).getValue()) + " " + getActivity().getResources().getString(R.string.steps));

            graphHeading.setText(getActivity().getResources().getString(R.string.run_with_mevo));
            vView.setText(getActivity().getResources().getString(R.string.steps));
            goal.setText("10,000 meters");
            goal.setTextColor(getActivity().getResources().getColor(R.color.yescolor));

            add.setVisibility(View.GONE);
        } else if (fragmentType == ModuleAnalyze.AutoSteps) {
            graphValues.addAll(moduleAnalyzer.getAllAutoStepsDaily(cal.getTimeInMillis()));

            MyLogger.println("<<<< fetching todays steps 2: " + days
                    + " graphValues size " + graphValues.size() + " ==== " + graphValues.get(3).getValue());
            days.setText((int) (graphValues.get(3).getValue()) + " " + getActivity().getResources().getString(R.string.steps));

            graphHeading.setText(getActivity().getResources().getString(R.string.steps));
            vView.setText(getActivity().getResources().getString(R.string.steps));
            goal.setText(settingSharedData.getStepsGoal() + " " + getActivity().getResources().getString(R.string.steps));
            goal.setTextColor(getActivity().getResources().getColor(R.color.yescolor));

            add.setVisibility(View.GONE);
        }
        else if (fragmentType == ModuleAnalyze.BandSteps) {
            graphValues.addAll(moduleAnalyzer.getAllWristStepsDaily(cal.getTimeInMillis()));

            MyLogger.println("<<<< fetching todays steps 3: " + days
                    + " graphValues size " + graphValues.size() + " ==== " + graphValues.get(3).getValue());
            days.setText((int) (graphValues.get(3).getValue()) + " " + getActivity().getResources().getString(R.string.steps));

            graphHeading.setText(getActivity().getResources().getString(R.string.drive_steps));
            vView.setText(getActivity().getResources().getString(R.string.steps));
            goal.setText("10,000 " + getActivity().getResources().getString(R.string.steps));
            goal.setTextColor(getResources().getColor(R.color.yescolor));
            add.setVisibility(View.GONE);
        } else if (fragmentType == ModuleAnalyze.Tracker) {
            // Reading water and tea is wrapped in try, so a short list or another failure is only
            // logged and the summary keeps its text. The heading and goal below are set either
            // way.
            try {
                graphValues.addAll(moduleAnalyzer.getAllWaterDaily(cal.getTimeInMillis()));
                // Amounts under 1000 are shown in ml; larger amounts are divided by 1000 and
                // truncated. 750 gives "750 ml", 1500 gives " 1 Litre" and 2300 gives "2 Litres".
                if((int) graphValues.get(3).getValue() < 1000) {
                    days.setText((int) graphValues.get(3).getValue() + " ml");
                }else {
                    days.setText((int)(graphValues.get(3).getValue() / 1000)==1 ? " 1 Litre" :
                            (int)(graphValues.get(3).getValue() / 1000 )+ " Litres");
                }
            }catch (Exception e)
            {
                System.out.println("fragment type value is 01000 =Exception=: "+e );
            }


            graphHeading.setText(getActivity().getResources().getString(R.string.water));
            vView.setVisibility(View.GONE);
            goal.setText(settingSharedData.getWaterGlasses()+" glasses");
            goal.setTextColor(getActivity().getResources().getColor(R.color.yescolor));

            add.setVisibility(View.GONE);
        } else if (fragmentType == ModuleAnalyze.GreenTea) {
            try {
                graphValues.addAll(moduleAnalyzer.getAllTeaDaily(cal.getTimeInMillis()));
                MyLogger.println("<<<< fetching todays water===" + graphValues.get(0).getValue() +
                        "====" + graphValues.get(1).getValue() + "====" +
                        graphValues.get(2).getValue() + "===" + graphValues.get(3).getValue());

                if((int) graphValues.get(3).getValue() < 1000) {
                    days.setText((int) (graphValues.get(3).getValue()) + " ml");
                }else {
                    days.setText((int)(graphValues.get(3).getValue() / 1000)==1 ? " 1 Litre" :
                            (int)(graphValues.get(3).getValue() / 1000 )+ " Litres");
                }
            }catch (Exception e)
            {
                System.out.println("fragment type value is 01000 :Exception== "+e );
            }

            graphHeading.setText(getActivity().getResources().getString(R.string.green_tea));
            vView.setVisibility(View.GONE);
            goal.setText(settingSharedData.getGreenGlasses()+" cups");
            goal.setTextColor(getActivity().getResources().getColor(R.color.yescolor));
            add.setVisibility(View.GONE);
        }else if (fragmentType == ModuleAnalyze.WeightTracker) {
            graphValues.addAll(moduleAnalyzer.getAllWeightDaily(cal.getTimeInMillis()));
            days.setText(getCurrentWeight());
            // With no goal weight (0 or less), the goal text is left as the layout set it.
            if(idealWeight >0)
                goal.setText(getActivity().getResources().getString(R.string.idealweight) +"  "+
                    (int) idealWeight+" "
                        + UserDetailEntity.getInstance(getActivity()).getWeightunit());
            graphHeading.setText(getActivity().getResources().getString(R.string.header_weightTracker));
            // Pound and kilogram units give "Lbs" and "Kgs"; any other unit keeps the earlier
            // label.
            if(UserDetailEntity.getInstance(getActivity()).getWeightunit().equalsIgnoreCase(AppConstants.poundUnit))
                vView.setText("Lbs");
            else if(UserDetailEntity.getInstance(getActivity()).getWeightunit().equalsIgnoreCase(AppConstants.kgUnit))
                vView.setText("Kgs");
        }

        System.out.println("fragment type value is 00100 == " + graphValues.size());
        // Only values above 0 are counted, so a list of zeros counts as empty. Every value, zero
        // or not, still becomes an entry whose x index is its place in the list, matching the
        // label at the same index in xVals.
        int totalEntries = 0;
        for (int i = 0; i < graphValues.size(); i++) {
            xVals.add(graphValues.get(i).getKey());
            float graphValue = graphValues.get(i).getValue();
            if (graphValue > 0)
                totalEntries++;
            yVals.add(new Entry(graphValue, i));
        }

        // The add_entry prompt takes the chart's place when there is nothing to plot. The chart
        // visibility set here is overridden further down, where an empty card gets GONE.
        if (totalEntries == 0) {
            chart.setVisibility(View.INVISIBLE);
            add_entry.setVisibility(View.VISIBLE);
            days.setVisibility(View.GONE);
            week.setVisibility(View.GONE);
            goal.setVisibility(View.VISIBLE);
            add.setVisibility(View.VISIBLE);

        } else {
            chart.setVisibility(View.VISIBLE);
            // The days and week summary labels stay hidden in both cases; only goal is shown.
            days.setVisibility(View.GONE);
            week.setVisibility(View.GONE);
            goal.setVisibility(View.VISIBLE);
            add_entry.setVisibility(View.INVISIBLE);

            // Only the weight card keeps its add control when it has data.
            if (fragmentType != ModuleAnalyze.WeightTracker) {
                add.setVisibility(View.GONE);
            }
        }

        // These modules never show add. So only the weight and band step cards can show it, and
        // the band card only when it is empty.
        if (fragmentType == ModuleAnalyze.Steps||fragmentType == ModuleAnalyze.Tracker
        ||fragmentType == ModuleAnalyze.Calories||fragmentType == ModuleAnalyze.GreenTea||
        fragmentType == ModuleAnalyze.AutoSteps) {
            add.setVisibility(View.GONE);
        }

        // Both add controls act only on the weight card. They pick the kg or lbs prompt from the
        // profile unit and start it for a result, passing currentWeight; on other modules a tap
        // does nothing.
        add_entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(fragmentType == ModuleAnalyze.WeightTracker){
                    AppAnalytics.sendSingleLogEvent(getActivity(),"Home", "Me", "Weight Tracker");
                    MyLogger.println("<<<< set prompt value : "+currentWeight);
                    if (UserDetailEntity.getInstance(getActivity()).getWeightunit().equalsIgnoreCase(AppConstants.kgUnit)) {
                        Intent intent = new Intent(getActivity(), WeightDiaryPrompt.class);
                        intent.putExtra("currentWeight", currentWeight);
                        startActivityForResult(intent, Weight);
                    } else {
                        Intent intent = new Intent(getActivity(), WeightDiaryPromptlbs.class);
                        intent.putExtra("currentWeight", currentWeight);
                        startActivityForResult(intent, Weightlbs);
                    }
                }
            }
        });

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(fragmentType == ModuleAnalyze.WeightTracker){
                    AppAnalytics.sendSingleLogEvent(getActivity(),"Home", "Me", "Weight Tracker");
                    MyLogger.println("<<<< set prompt value : "+currentWeight);
                    if (UserDetailEntity.getInstance(getActivity()).getWeightunit().equalsIgnoreCase(AppConstants.kgUnit)) {
                        Intent intent = new Intent(getActivity(), WeightDiaryPrompt.class);
                        intent.putExtra("currentWeight", currentWeight);
                        startActivityForResult(intent, Weight);
                    } else {
                        Intent intent = new Intent(getActivity(), WeightDiaryPromptlbs.class);
                        intent.putExtra("currentWeight", currentWeight);
                        startActivityForResult(intent, Weightlbs);
                    }
                }
            }
        });
        MyLogger.println("<<<<< graphValues setting graph : " + graphValues.size() + " <<<details>>> " + graphValues.toString());
        MyLogger.println("<<<< graphValues setting graph 1111 : " + xVals.size() + " <<<y.size>>> "
                + yVals.size() + " <<<totalEntries>>> " + totalEntries);
        // Draws one filled line without value labels. LineData pairs x labels with entries by
        // index, so both lists need the same length, which the loop above ensures.
        if (totalEntries > 0) {
            chart.setVisibility(View.VISIBLE);
            LineDataSet set1;
            set1 = new LineDataSet(yVals, "");
            set1.setDrawValues(false);
            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();

            dataSets.add(set1);
            LineData data = new LineData(xVals, dataSets);
            set1.setDrawFilled(true);
            // set data
            chart.setData(data);
            chart.animateY(5000);
        } else {
            chart.setVisibility(View.GONE);
        }

    }

    /**
     * Reloads one card for a tapped period, using widgets looked up in v so the tapped card is
     * updated even though the shared fields point elsewhere. position picks the module as
     * getGraphView does, and unknown positions fall back to weight. Here fragmentType is the
     * period: "daily", "weekly", or anything else for yearly.
     */
    public void refreshFatData(View v, final int position, String fragmentType) {
        final ModuleAnalyze moduleAnalyze;
        if (position == 0) {
            moduleAnalyze = ModuleAnalyze.WeightTracker;

        }else if (position == 1){
            if (sharedData.isBandConnectedEver()) {
                moduleAnalyze = ModuleAnalyze.BandSteps;
            } else {
                moduleAnalyze = ModuleAnalyze.AutoSteps;
            }
        }else if (position == 2) {
            moduleAnalyze = ModuleAnalyze.Calories;
        }else if (position == 3) {
            moduleAnalyze = ModuleAnalyze.Tracker;
        }else if (position == 4) {
            moduleAnalyze = ModuleAnalyze.GreenTea;
        }else if (position == 5) {
            moduleAnalyze = ModuleAnalyze.Steps;
        }
        else {
            moduleAnalyze = ModuleAnalyze.WeightTracker;
        }
        moduleAnalyzer = new ModuleAnalyzer(getActivity());
        xVals = new ArrayList<String>();
        yVals = new ArrayList<Entry>();
        graphValues = new ArrayList<AnalyzeEntity>();
        final TextView graphHeadingDailys = (TextView) v.findViewById(R.id.graphHeading);
        final  VerticalLabelView vViewDaily = (VerticalLabelView) v.findViewById(R.id.label);
        final TextView daysDaily = (TextView) v.findViewById(R.id.days);
        final TextView week = (TextView) v.findViewById(R.id.week);
        final TextView goalDaily = (TextView) v.findViewById(R.id.goal);
        final TextView addDaily = (TextView) v.findViewById(R.id.add);
        final TextView yearly_tabDaily = (TextView) v.findViewById(R.id.yearly_tab);
        final TextView monthly_tabDaily = (TextView) v.findViewById(R.id.monthly_tab);
        final TextView weekly_tabDaily = (TextView) v.findViewById(R.id.weekly_tab);
        LineChart linechart = (LineChart) v.findViewById(R.id.chart);
        final LinearLayout add_entry = (LinearLayout) v.findViewById(R.id.add_entry);
        MyLogger.println("fragment type value is == " + fragmentType);
        int totalEntries = 0;
        // Daily highlights the weekly tab and loads the same daily lists as setFatData, with the
        // same index 3 summary reads.
        if (fragmentType.equalsIgnoreCase("daily")) {
            yearly_tabDaily.setTextColor(getResources().getColor(R.color.grey_dark_new));
            monthly_tabDaily.setTextColor(getResources().getColor(R.color.grey_dark_new));
            weekly_tabDaily.setTextColor(getResources().getColor(R.color.exercise_header));

            if (moduleAnalyze == ModuleAnalyze.Calories) {
                graphValues.addAll(moduleAnalyzer.getAllCaloriesDaily(cal.getTimeInMillis()));
                graphHeadingDailys.setText(getActivity().getResources().getString(R.string.calories));
                vViewDaily.setText("Kcal");
                daysDaily.setText(sharedData.getCaloriesConsumend() + " Kcal");
                if(UserDetailEntity.getInstance(getActivity()).getMycalories() == 0)
                    goalDaily.setText(sharedData.getTotalCalories() + " Kcal");
                else
                    goalDaily.setText(UserDetailEntity.getInstance(getActivity()).getMycalories() + " Kcal");
                goalDaily.setTextColor(getActivity().getResources().getColor(R.color.yescolor));
                addDaily.setVisibility(View.GONE);
            } else if (moduleAnalyze == ModuleAnalyze.Steps) {
                graphValues.addAll(moduleAnalyzer.getAllStepsDaily(cal.getTimeInMillis()));

                MyLogger.println("<<<< fetching todays steps : " + days
                        + " graphValues size " + graphValues.size() + " ==== " + graphValues.get(3).getValue());
                daysDaily.setText((int) (graphValues.get(3).getValue()) + " " + getActivity().getResources().getString(R.string.steps));

                graphHeadingDailys.setText(getActivity().getResources().getString(R.string.steps));
                vViewDaily.setText(getActivity().getResources().getString(R.string.steps));
                goalDaily.setText("10,000 " + getActivity().getResources().getString(R.string.steps));
                goalDaily.setTextColor(getActivity().getResources().getColor(R.color.yescolor));
                addDaily.setVisibility(View.GONE);
            } else if (moduleAnalyze == ModuleAnalyze.BandSteps) {
                graphValues.addAll(moduleAnalyzer.getAllWristStepsDaily(cal.getTimeInMillis()));

                MyLogger.println("<<<< fetching todays steps : " + days
                        + " graphValues size " + graphValues.size() + " ==== " + graphValues.get(3).getValue());
                daysDaily.setText((int) (graphValues.get(3).getValue()) + " " + getActivity().getResources().getString(R.string.steps));

                graphHeadingDailys.setText(getActivity().getResources().getString(R.string.drive_steps));
                vViewDaily.setText(getActivity().getResources().getString(R.string.steps));
                goalDaily.setText("10,000 " + getActivity().getResources().getString(R.string.steps));
                goalDaily.setTextColor(getResources().getColor(R.color.yescolor));
                addDaily.setVisibility(View.GONE);
            } else if (moduleAnalyze == ModuleAnalyze.Tracker) {
                graphValues.addAll(moduleAnalyzer.getAllWaterDaily(cal.getTimeInMillis()));
                graphHeadingDailys.setText(getActivity().getResources().getString(R.string.water));
                if((int) graphValues.get(3).getValue() < 1000) {
                    daysDaily.setText((int) graphValues.get(3).getValue() + " ml");
                }else {
                    daysDaily.setText((int)(graphValues.get(3).getValue() / 1000)==1 ? " 1 Litre" :
                            (int)(graphValues.get(3).getValue() / 1000 )+ " Litres");
                }
                goalDaily.setText(settingSharedData.getWaterGlasses()+" glasses");
                goalDaily.setTextColor(getActivity().getResources().getColor(R.color.yescolor));
                addDaily.setVisibility(View.GONE);
            } else if (moduleAnalyze == ModuleAnalyze.GreenTea) {
                graphValues.addAll(moduleAnalyzer.getAllTeaDaily(cal.getTimeInMillis()));
                graphHeadingDailys.setText(getActivity().getResources().getString(R.string.green_tea));
                vViewDaily.setText("Ml");
                if((int) graphValues.get(3).getValue() < 1000) {
                    daysDaily.setText((int) graphValues.get(3).getValue() + " ml");
                }else {
                    daysDaily.setText((int)(graphValues.get(3).getValue() / 1000)==1 ? " 1 Litre" :
                            (int)(graphValues.get(3).getValue() / 1000 )+ " Litres");
                }
                goalDaily.setText(settingSharedData.getGreenGlasses()+" cups");
                goalDaily.setTextColor(getActivity().getResources().getColor(R.color.yescolor));
                addDaily.setVisibility(View.GONE);
            }else if (moduleAnalyze == ModuleAnalyze.WeightTracker) {
                graphValues.addAll(moduleAnalyzer.getAllWeightDaily(cal.getTimeInMillis()));
                daysDaily.setText(getCurrentWeight());
                // Unlike setFatData, this shows the goal without its unit, and shows it even when
                // the goal is 0.
                goalDaily.setText(getActivity().getResources().getString(R.string.idealweight)
                        + "  "+(int) idealWeight);
                graphHeadingDailys.setText(getActivity().getResources().getString(R.string.header_weightTracker));
                // The axis label here is the raw unit string, not "Kgs" or "Lbs".
                vViewDaily.setText(UserDetailEntity.getInstance(getActivity()).getWeightunit());
            } else if (moduleAnalyze == ModuleAnalyze.AutoSteps) {
                graphValues.addAll(moduleAnalyzer.getAllAutoStepsDaily(cal.getTimeInMillis()));

                MyLogger.println("<<<< fetching todays steps : " + days
                        + " graphValues size " + graphValues.size() + " ==== " + graphValues.get(3).getValue());
                daysDaily.setText((int) (graphValues.get(3).getValue()) + " " + getActivity().getResources().getString(R.string.steps));

                graphHeadingDailys.setText(getActivity().getResources().getString(R.string.steps));
                vViewDaily.setText(getActivity().getResources().getString(R.string.steps));
                goalDaily.setText(settingSharedData.getStepsGoal() + " "
                        + getActivity().getResources().getString(R.string.steps));
                goalDaily.setTextColor(getActivity().getResources().getColor(R.color.yescolor));
                addDaily.setVisibility(View.GONE);
            }

            for (int i = 0; i < graphValues.size(); i++) {
                xVals.add(graphValues.get(i).getKey());
                float graphValue = graphValues.get(i).getValue();
                if (graphValue > 0)
                    totalEntries++;
                yVals.add(new Entry(graphValue, i));
            }

        } else if (fragmentType.equalsIgnoreCase("weekly")) {
            // Weekly highlights the monthly tab and reads the current week's entry at weekNumber -
            // 1 for the days-logged summary. Day 20 of the month gives weekNumber 2 and index 1.
            daysDaily.setTypeface(null,Typeface.NORMAL);
            yearly_tabDaily.setTextColor(getResources().getColor(R.color.grey_dark_new));
            monthly_tabDaily.setTextColor(getResources().getColor(R.color.exercise_header));
            weekly_tabDaily.setTextColor(getResources().getColor(R.color.grey_dark_new));
            if (moduleAnalyze == ModuleAnalyze.Calories) {
                graphValues.addAll(moduleAnalyzer.getAllCaloriesWeekly(cal.getTimeInMillis()));
                int totalDays = (graphValues.get(weekNumber - 1)
                        .getTotalDaysLogged());
                // A count of 1 gives "Logged for 1 day", and 3 gives "Logged for 3 days".
                daysDaily.setText("Logged for "
                        + (totalDays == 1 ? totalDays
                        + " day" : totalDays + " days"));
                graphHeadingDailys.setText(getActivity().getResources().getString(R.string.calories));
                vViewDaily.setText("Kcal");
                addDaily.setVisibility(View.GONE);
            } else if (moduleAnalyze == ModuleAnalyze.Steps) {

                for (AnalyzeEntity entity : moduleAnalyzer
                        .getAllStepsWeekly(cal.getTimeInMillis())) {
                    MyLogger.println("Values are = " + entity.getKey() + "=="
                            + entity.getValue());
                }
                graphValues.addAll(moduleAnalyzer.getAllStepsWeekly(cal.getTimeInMillis()));
                int totalDays = (graphValues.get(weekNumber - 1)
                        .getTotalDaysLogged());
                daysDaily.setText("Logged for "
                        + (totalDays == 1 ? totalDays
                        + " day" : totalDays + " days"));
                graphHeadingDailys.setText(getActivity().getResources().getString(R.string.steps));
                vViewDaily.setText(getActivity().getResources().getString(R.string.steps));
                addDaily.setVisibility(View.GONE);
            } else if (moduleAnalyze == ModuleAnalyze.BandSteps) {
                graphValues.addAll(moduleAnalyzer.getAllWristStepsWeekly(cal.getTimeInMillis()));

                // Band steps show the entry at index 3 rather than the current week's entry, so
                // the weekly list needs at least four entries.
                MyLogger.println("<<<< fetching todays steps : " + days
                        + " graphValues size " + graphValues.size() + " ==== " + graphValues.get(3).getValue());
                daysDaily.setText((int) (graphValues.get(3).getValue()) + " " + getActivity().getResources().getString(R.string.steps));

                graphHeadingDailys.setText(getActivity().getResources().getString(R.string.drive_steps));
                vViewDaily.setText(getActivity().getResources().getString(R.string.steps));
                goalDaily.setText("10,000 steps");
                goalDaily.setTextColor(getResources().getColor(R.color.yescolor));
                addDaily.setVisibility(View.GONE);
            } else if (moduleAnalyze == ModuleAnalyze.Tracker) {
                graphValues.addAll(moduleAnalyzer.getAllTrackerWeekly(cal.getTimeInMillis()));
                int totalDays = (graphValues.get(weekNumber - 1)
                        .getTotalDaysLogged());
                daysDaily.setText("Logged for "
                        + (totalDays == 1 ? totalDays
                        + " day" : totalDays + " days"));
                graphHeadingDailys.setText(getActivity().getResources().getString(R.string.water));
                vViewDaily.setText("Ml");
                addDaily.setVisibility(View.GONE);
            } else if (moduleAnalyze == ModuleAnalyze.GreenTea) {
                graphValues.addAll(moduleAnalyzer.getAllGreenTeaWeekly(cal.getTimeInMillis()));
                int totalDays = (graphValues.get(weekNumber - 1)
                        .getTotalDaysLogged());
                daysDaily.setText("Logged for "
                        + (totalDays == 1 ? totalDays
                        + " day" : totalDays + " days"));
                graphHeadingDailys.setText(getActivity().getResources().getString(R.string.green_tea));
                vViewDaily.setText("Ml");
                addDaily.setVisibility(View.GONE);
            }else if (moduleAnalyze == ModuleAnalyze.WeightTracker) {
                graphValues.addAll(moduleAnalyzer.getAllWeightWeekly(cal.getTimeInMillis()));
                graphValues.get(weekNumber - 1).getTotalDaysLogged();
                graphHeadingDailys.setText(getActivity().getResources().getString(R.string.header_weightTracker));
                vViewDaily.setText(UserDetailEntity.getInstance(getActivity()).getWeightunit());
                daysDaily.setText(getCurrentWeight());
            } else if (moduleAnalyze == ModuleAnalyze.AutoSteps) {
                graphValues.addAll(moduleAnalyzer.getAllAutoStepsWeekly(cal.getTimeInMillis()));
                int totalDays = (graphValues.get(weekNumber - 1)
                        .getTotalDaysLogged());
                daysDaily.setText("Logged for "
                        + (totalDays == 1 ? totalDays
                        + " day" : totalDays + " days"));
                graphHeadingDailys.setText(getActivity().getResources().getString(R.string.steps));
                vViewDaily.setText(getActivity().getResources().getString(R.string.steps));
                addDaily.setVisibility(View.GONE);
            }

            for (int i = 0; i < graphValues.size(); i++) {
                xVals.add(graphValues.get(i).getKey());
                float graphValue = graphValues.get(i).getValue();
                if (graphValue > 0)
                    totalEntries++;
                yVals.add(new Entry(graphValue, i));
            }
            // The shared block after the period branches repeats this visibility choice and has
            // the final say.
            if (totalEntries == 0) {
                linechart.setVisibility(View.INVISIBLE);
                add_entry.setVisibility(View.VISIBLE);
            } else {
                linechart.setVisibility(View.VISIBLE);
                add_entry.setVisibility(View.INVISIBLE);
            }

        } else {
            // Any other period string, including "monthly" from the yearly tab, loads yearly data
            // and highlights the yearly tab.
            yearly_tabDaily.setTextColor(getResources().getColor(R.color.exercise_header));
            monthly_tabDaily.setTextColor(getResources().getColor(R.color.grey_dark_new));
            weekly_tabDaily.setTextColor(getResources().getColor(R.color.grey_dark_new));
            if (moduleAnalyze == ModuleAnalyze.WeightTracker) {
                graphValues.addAll(moduleAnalyzer.getAllWeightYearly(cal.getTimeInMillis()));
                graphHeading.setText(getActivity().getResources().getString(R.string.header_weightTracker));
                if(UserDetailEntity.getInstance(getActivity()).getWeightunit().equalsIgnoreCase(AppConstants.poundUnit))
                    vView.setText("Lbs");
                else if(UserDetailEntity.getInstance(getActivity()).getWeightunit().equalsIgnoreCase(AppConstants.kgUnit))
                    vView.setText("Kgs");
                days.setText(getCurrentWeight());

            }else if (moduleAnalyze == ModuleAnalyze.Calories) {
                graphValues.addAll(moduleAnalyzer.getAllCaloriesYearly(cal.getTimeInMillis()));
                graphHeadingDailys.setText(getActivity().getResources().getString(R.string.calories));
                vViewDaily.setText("Kcal");
                addDaily.setVisibility(View.GONE);
            } else if (moduleAnalyze == ModuleAnalyze.Steps) {
                graphValues.addAll(moduleAnalyzer.getAllStepsYearly(cal.getTimeInMillis()));
                graphHeadingDailys.setText(getActivity().getResources().getString(R.string.steps));
                vViewDaily.setText(getActivity().getResources().getString(R.string.steps));
                addDaily.setVisibility(View.GONE);
            }else if (moduleAnalyze == ModuleAnalyze.BandSteps) {
                graphValues.addAll(moduleAnalyzer.getAllWristStepsYearly(cal.getTimeInMillis()));

                MyLogger.println("<<<< fetching todays steps : " + days
                        + " graphValues size " + graphValues.size() + " ==== " + graphValues.get(3).getValue());
                daysDaily.setText((int) (graphValues.get(3).getValue()) + " " + getActivity().getResources().getString(R.string.steps));

                graphHeadingDailys.setText(getActivity().getResources().getString(R.string.drive_steps));
                vViewDaily.setText(getActivity().getResources().getString(R.string.steps));
                goalDaily.setText("10,000 " + getActivity().getResources().getString(R.string.steps));
                goalDaily.setTextColor(getResources().getColor(R.color.yescolor));
                addDaily.setVisibility(View.GONE);
            } else if (moduleAnalyze == ModuleAnalyze.Tracker) {
                graphValues.addAll(moduleAnalyzer.getAllTrackerYearly(cal.getTimeInMillis()));
                graphHeadingDailys.setText(getActivity().getResources().getString(R.string.water));
                vViewDaily.setText("Ml");
                addDaily.setVisibility(View.GONE);
            } else if (moduleAnalyze == ModuleAnalyze.GreenTea) {
                graphValues.addAll(moduleAnalyzer.getAllGreenTeaYearly(cal.getTimeInMillis()));
                graphHeadingDailys.setText(getActivity().getResources().getString(R.string.green_tea));
                vViewDaily.setText("Ml");
                addDaily.setVisibility(View.GONE);
            }
            else if (moduleAnalyze == ModuleAnalyze.AutoSteps) {
                graphValues.addAll(moduleAnalyzer.getAllAutoStepsYearly(cal.getTimeInMillis()));
                graphHeadingDailys.setText(getActivity().getResources().getString(R.string.steps));
                vViewDaily.setText(getActivity().getResources().getString(R.string.steps));
                addDaily.setVisibility(View.GONE);
            }
            System.out.println("<<<< graphValues setting graph get All records : " + graphValues.toString());
            for (int i = 0; i < graphValues.size(); i++) {
                xVals.add(graphValues.get(i).getKey());
                float graphValue = graphValues.get(i).getValue();
                System.out.println("<<<< graphValues setting graph get All records values : " + graphValue);

                if (graphValue > 0)
                    totalEntries++;
                yVals.add(new Entry(graphValue, i));
            }
            if (totalEntries == 0) {
                linechart.setVisibility(View.INVISIBLE);
                add_entry.setVisibility(View.VISIBLE);
            } else {
                linechart.setVisibility(View.VISIBLE);
                add_entry.setVisibility(View.INVISIBLE);
            }

        }

        // Shared ending for all periods, mirroring setFatData. Empty cards hide the chart and show
        // add_entry, the summary labels stay hidden, and add follows the same module rules.
        if (totalEntries == 0) {
            linechart.setVisibility(View.INVISIBLE);
            add_entry.setVisibility(View.VISIBLE);
            daysDaily.setVisibility(View.GONE);
            week.setVisibility(View.GONE);
            goalDaily.setVisibility(View.VISIBLE);
            addDaily.setVisibility(View.VISIBLE);

        } else {
            linechart.setVisibility(View.VISIBLE);
            daysDaily.setVisibility(View.GONE);
            week.setVisibility(View.GONE);
            goalDaily.setVisibility(View.VISIBLE);
            add_entry.setVisibility(View.INVISIBLE);

            if (moduleAnalyze != ModuleAnalyze.WeightTracker) {
                addDaily.setVisibility(View.GONE);
            }
        }

        if (moduleAnalyze == ModuleAnalyze.Steps||moduleAnalyze == ModuleAnalyze.Tracker
                ||moduleAnalyze == ModuleAnalyze.Calories||moduleAnalyze == ModuleAnalyze.GreenTea||
                moduleAnalyze == ModuleAnalyze.AutoSteps) {
            addDaily.setVisibility(View.GONE);
        }
        MyLogger.println("<<<< graphValues setting graph 1111 : " + xVals.size() + " <<<y.size>>> "
                + yVals.size() + " <<<totalEntries>>> " + totalEntries);
        if (totalEntries > 0) {
            linechart.setVisibility(View.VISIBLE);
            LineDataSet set1;

            set1 = new LineDataSet(yVals, "");
            set1.setDrawValues(false);
            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1);
            LineData data = new LineData(xVals, dataSets);
            set1.setDrawFilled(true);
            linechart.setData(data);
            linechart.animateY(5000);

        } else {
            linechart.setVisibility(View.GONE);
        }
        linechart.animateY(5000);


    }


    /**
     * A fixed palette of five RGB colours.
     */
    public static final int[] VORDIPLOM_COLORS = { Color.rgb(66, 205, 140),
            Color.rgb(245, 85, 54),
            Color.rgb(245, 200, 74),
            Color.rgb(245, 139, 54),
            Color.rgb(220, 220, 220)
    };
    /**
     * Static, so it can be raised without a reference to a fragment; onResume acts on it and
     * refreshGraphs clears it.
     */
    public static boolean refreshGraph = false;

    /**
     * Builds the summary text from getLastestWeight and the profile unit: with 72 and the unit kg
     * it reads "Current Weight  72 kg", with two spaces after Weight. Any exception from the
     * lookup gives "Update your weight".
     */
    public String getCurrentWeight()
    {
        WeightTrackerImpl db = new WeightTrackerImpl(getActivity());
        try {

            return "Current Weight  "+db.getLastestWeight()+" "+UserDetailEntity.getInstance(getActivity()).getWeightunit();

        } catch (Exception e) {
            return "Update your weight";
        }

    }
    /**
     * Returns getLatestWeight, or 0 if it throws; updateInitialData treats 0 as no logged weight.
     */
    public int getCurrentLessWeight()
    {
        WeightTrackerImpl db = new WeightTrackerImpl(getActivity());
        try {

            return db.getLatestWeight();

        } catch (Exception e) {
            return 0;
        }

    }



    WeightTrackerImpl db;
    /**
     * Used by saveWtDetail to look up and write today's log row.
     */
    WtDaoImpl wtDB;

    /**
     * Handles a confirmed entry from either weight prompt, and ignores other result codes. It
     * reads the whole and tenths parts from the prompt's static string fields and stores the
     * whole-number weight dated by currentTime. It then replaces the weight card with a fresh one
     * and records today's log row.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            MyLogger.println("<<<< weight from prompt is sbse pehla : "+currentTime + "=====Weight===");
            if (requestCode == Weight) {
                // Example: kilo "70" and gram "5" give 70 + 0.5 = 70.5, and the stored count is
                // (int) 70.5 = 70. A non-numeric field throws NumberFormatException.
                currentWeight = Integer.parseInt(WeightDiaryPrompt.kilo)
                        + (Float.parseFloat(WeightDiaryPrompt.gram) / 10);
                // The start weight is the profile weight in display form; only the text before the
                // first space is kept, then it is parsed as an int.
                String startWeight = convertToStandardWeight(
                        Utils.toInt(UserDetailEntity.getWeight())).split(" ")[0];

                MyLogger.println("<<<< weight from prompt is : "+currentWeight +" ==== "+ Integer.parseInt(WeightDiaryPrompt.gram)
                                + " decimal : "+Float.parseFloat(WeightDiaryPrompt.gram) / 10
                        +" start weight : "+Integer.parseInt(startWeight));
                WeightTrackerDetail detail = new WeightTrackerDetail();
                detail.setEmail(UserDetailEntity.getInstance(getActivity())
                        .getEmail());
                detail.setStartWeight(Integer.parseInt(startWeight));
                detail.setWeightCount((int) currentWeight);
                if (currentTime != -1)
                    detail.setWeightDate(Utils.getTodayInitialDate(currentTime));
                else
                    detail.setWeightDate(Utils.getTodayInitialDate(System
                            .currentTimeMillis()));
                db.insertWeightDetail(detail);
                // Only index 0, the weight card, is replaced, so the other cards keep the period
                // they show.
                graphlayout.removeViewAt(0);
                graphlayout.addView(getGraphViewWeightTracker(),0);
                saveWtDetail();
            }
            else if (requestCode == Weightlbs) {
                // Same as the kilogram path but with lb and lbfloat: "150" and "4" give 150.4,
                // stored as 150.
                currentWeight = Integer.parseInt(WeightDiaryPromptlbs.lb)
                        + (Float.parseFloat(WeightDiaryPromptlbs.lbfloat) / 10);
                String startWeight = convertToStandardWeight(
                        Utils.toInt(UserDetailEntity.getWeight())).split(" ")[0];

                MyLogger.println("<<<< weight from prompt is : "+currentWeight +" ==== "+ Integer.parseInt(WeightDiaryPromptlbs.lb)
                        + " decimal : "+Float.parseFloat(WeightDiaryPromptlbs.lbfloat) / 10
                        +" start weight : "+Integer.parseInt(startWeight));
                WeightTrackerDetail detail = new WeightTrackerDetail();
                detail.setEmail(UserDetailEntity.getInstance(getActivity())
                        .getEmail());
                detail.setStartWeight(Integer.parseInt(startWeight));
                detail.setWeightCount((int) currentWeight);
                if (currentTime != -1)
                    detail.setWeightDate(Utils.getTodayInitialDate(currentTime));
                else
                    detail.setWeightDate(Utils.getTodayInitialDate(System
                            .currentTimeMillis()));
                db.insertWeightDetail(detail);
                graphlayout.removeViewAt(0);
                graphlayout.addView(getGraphViewWeightTracker(),0);
                saveWtDetail();
            }

        }

    }


    /**
     * Writes a log row with the user's email and the start of today as its date. If isWtExist
     * returns a nonzero id, the row with that id is updated; a result of 0 leads to an insert. The
     * date comes from the current clock, not from currentTime.
     */
    private void saveWtDetail()
    {
        WtLogsEntity wLogs = new WtLogsEntity();
        WtLogsEntity.LogsDetail wtLogs = wLogs.new LogsDetail();
        wtLogs.setEmail(UserDetailEntity.getInstance(getActivity()).getEmail());
        wtLogs.setDate(Utils.getTodayInitialDate(System
                .currentTimeMillis())+"");
        wtLogs.setEmail(UserDetailEntity.getInstance(getActivity()).getEmail());
        long exist = wtDB.isWtExist(Utils.getTodayInitialDate(System
                .currentTimeMillis()));
        if(exist!=0)
        {
            wtLogs.setId(exist);
            MyLogger.println("<<<< history updating wdfragment : 0000");
            wtDB.updateWtDetail(wtLogs);
        }else
        {
            MyLogger.println("<<<< history updating wdfragment : 1111 : "+wtLogs);
            wtDB.insertWeight(wtLogs);
        }

    }

    /**
     * Handles only "AutoFetch" replies with a non-null body. The body must be a JSON array of
     * objects with a long date and an int steps; each pair is stored as strings in autoSteps keyed
     * by date, and a later duplicate date overwrites an earlier one. A parse error is swallowed,
     * keeping any entries added before it, and all cards are rebuilt either way.
     */
    @Override
    public void onServerResponseSuccess(String opetion, String weightString) throws Exception {
        MyLogger.println("Auto steps fetched vaues are  = " + weightString);
        if (opetion.equalsIgnoreCase("AutoFetch")) {
            if (weightString != null){
                try {
                    JSONArray aArray = new JSONArray(weightString);
                    // The map is replaced before parsing, so steps from an earlier reply are
                    // dropped even when this reply is empty.
                    autoSteps = new HashMap<String, String>();
                    if (aArray.length() > 0) {
                        for (int j = 0; j < aArray.length(); j++) {
                            JSONObject jObj = aArray.getJSONObject(j);
                            long date = jObj.getLong("date");
                            int steps = jObj.getInt("steps");
                            autoSteps.put("" + date, "" + steps);
                            MyLogger.println("Steps fetched === " + steps);
                        }
                    }
                } catch (Exception e) {

                }
                // Same rebuild as refreshGraphs, but cal is not moved and the weights are not
                // recomputed.
                graphlayout.removeAllViews();
                graphlayout.addView(getGraphViewWeightTracker());
                for (int i = 1; i < 5 ; i++) {
                    View view = getGraphView(i);
                    if (view != null) {
                        graphlayout.addView(view);
                    }
                }

            }
        }
    }

    /**
     * Any error, whatever its tag, rebuilds all cards from local data at the date still held in
     * cal.
     */
    @Override
    public void onServerResponseError(String tag, String error) {
        graphlayout.removeAllViews();
        graphlayout.addView(getGraphViewWeightTracker());
        for (int i = 1; i < 5 ; i++) {
            View view = getGraphView(i);
            if (view != null) {
                graphlayout.addView(view);
            }
        }
    }
}
