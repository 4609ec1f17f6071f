/*
 * Shows a screen of three bar-chart cards for wrist band data: steps, distance and calories.
 * onCreate sets the layout, status bar colour and action bar, then init builds the cards through
 * refreshGraphs, which inflates one card per position with getGraphView; each card's chart is
 * styled in initializeChart and filled with the daily series by setFatData. Tapping one of a
 * card's three tabs calls refreshIndividual, which reloads only that card through refreshFatData
 * with a daily, weekly or yearly series from ModuleAnalyzer. Every query uses the shared Calendar
 * cal as its reference date, and the card view fields are reassigned for each card, so once
 * refreshGraphs ends they point at the last card built. A card with no positive value hides its
 * chart and shows its add_entry layout instead.
 */
package com.jalvefen.demonew;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.telvevel.mevo.R;
import com.telvevel.mevo.misc.ActionBarClicks;
import com.telvevel.mevo.misc.ModuleAnalyzer;
import com.telvevel.mevo.misc.ShadowActionBar;
import com.telvevel.mevo.weighttrackerNew.MyMarkerView;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appdb.SettingSharedData;
import com.fenririx.apputil.MyLogger;

import java.util.ArrayList;
import java.util.Calendar;

public class BandWristActivity extends AppCompatActivity implements ActionBarClicks {




    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before init, because init finds graphlayout in it with
        // findViewById.
        setContentView(R.layout.wrist_graph_activity);
        com.fenririx.server.utils.Utils.setstatusBarColor(R.color.exercise_header, this);
        // The inflater has to exist before init runs, since getGraphView inflates every card with
        // it.
        inflater = LayoutInflater.from(this);
        actionBar = new ShadowActionBar(BandWristActivity.this, BandWristActivity.this, "Graph", false, false, false, false);

        init();
    }

    /**
     * Vertical unit label beside the chart ("Steps", "Mtrs" or "Kcal"); like the other view fields
     * below, it is reassigned for every card getGraphView inflates.
     */
    VerticalLabelView vView;
    //fields for graph
    LinearLayout graphlayout;
    BarChart chart;
    LinearLayout add_entry;
    ImageView history;
    SettingSharedData settingSharedData;
    LayoutInflater inflater;
    TextView days;
    TextView yearly_tab;
    TextView weekly_tab;
    TextView monthly_tab;
    /**
     * Read by getGraphView for the date label and passed to setFatData when each card is first
     * built; with "Daily" the equalsIgnoreCase("daily") checks match.
     */
    String fragmentType = "Daily";
    long currentTime;
    TextView graphHeading;
    /**
     * Chart labels and bar values; setFatData and refreshFatData each replace both lists with new
     * ones before filling them, so the index of a label and the index of its bar stay the same.
     */
    ArrayList<String> xVals;
    ArrayList<BarEntry> yVals;
    /**
     * Supplies the calories total that is shown for the calories card in the daily view.
     */
    com.fenririx.appdb.AppSharedData sharedData;
    TextView week;
    TextView add;
    /**
     * Zero-based week of the month computed in getGraphView; the weekly branch of refreshFatData
     * reads the series entry at weekNumber - 1.
     */
    int weekNumber;
    /**
     * to analyze the band history in graph
     */
    ModuleAnalyzer moduleAnalyzer;
    /**
     * The ModuleAnalyzer entries behind the current chart; each entry gives a label through getKey
     * and a value through getValue.
     */
    ArrayList<ModuleAnalyzer.AnalyzeEntity> graphValues;
    /**
     * Reference date for every ModuleAnalyzer query; refreshGraphs moves it to the time it is
     * given.
     */
    Calendar cal;
    ShadowActionBar actionBar;

    /**
     * initialize
     */
    private void init() {

        System.out.println("<<<< graph fragment initialized 0000 :");

        // currentTime and cal are reset on every call, even when the guard below then returns.
        currentTime = System.currentTimeMillis();
        cal = Calendar.getInstance();

        // graphHeading is assigned only by getGraphView, so once cards exist a later init call
        // stops here and does not rebuild them.
        if (graphHeading != null) {
            return;
        }

        graphlayout = (LinearLayout) findViewById(R.id.graphlayout);

        settingSharedData = new SettingSharedData(this);
        sharedData = new com.fenririx.appdb.AppSharedData(this);

        // Builds the cards for the current moment, the time cal was just given.
        refreshGraphs(cal.getTimeInMillis());

    }


    /**
     * Rebuilds all three cards for the given time, and repositions cal there first so every card
     * queries that date.
     */
    public void refreshGraphs(long timeZoneMilli) {


        // Guards a call that comes before init has created cal.
        if (cal == null) {
            cal = Calendar.getInstance();
        }
        System.out.println("<<<< graph fragment initialized refresh graph 0000 :");

        cal.setTimeInMillis(timeZoneMilli);


        Calendar calStart = Calendar.getInstance();
        calStart.setTimeInMillis(timeZoneMilli);
        // Moves a separate Calendar to the first day of cal's month; below, the same Calendar is
        // moved to that month's last day, which getActualMaximum gives as 30 for a 30-day month or
        // 28/29 for February.
        calStart.set(Calendar.DATE, 1);
        long startTime = com.fenririx.server.utils.Utils.getTodayInitialDate(calStart.getTimeInMillis());

        calStart.set(Calendar.DATE, calStart.getActualMaximum(Calendar.DATE));
        long endTime = com.fenririx.server.utils.Utils.getTodayInitialDate(calStart.getTimeInMillis());

        MyLogger.println("Start and end time is == " + startTime + " ==" + endTime);

        // Remove all views before
        // adding the updated views.
        graphlayout.removeAllViews();
        // Positions 0, 1 and 2 map in getGraphView to steps, distance and calories; old cards are
        // removed first so that repeated calls do not stack duplicate cards.
        for (int i = 0; i < 3; i++) {
            View graphView = getGraphView(i);
            if (graphView != null) {
                graphlayout.addView(graphView);
            }
        }


    }


    /**
     * to initialize the graphs on screen
     *
     * @param position
     */
    private View getGraphView(final int position) {
        // Inflated with a null parent, so the card is not attached here; refreshGraphs adds it to
        // graphlayout.
        final View view = inflater.inflate(R.layout.graph_card_band, null, false);

        System.out.println("<<<< initialize graph : else");


        // These assignments overwrite the shared fields, which setFatData reads when
        // initializeChart runs below for this same card; they must therefore come before the
        // initializeChart call.
        graphHeading = (TextView) view.findViewById(R.id.graphHeading);


        history = (ImageView) view.findViewById(R.id.history);
        days = (TextView) view.findViewById(R.id.days);
        week = (TextView) view.findViewById(R.id.week);
        add = (TextView) view.findViewById(R.id.add);
        vView = (VerticalLabelView) view.findViewById(R.id.label);

        days.setVisibility(View.GONE);
        week.setVisibility(View.GONE);
        history.setVisibility(View.GONE);

        yearly_tab = (TextView) view.findViewById(R.id.yearly_tab);
        monthly_tab = (TextView) view.findViewById(R.id.monthly_tab);
        weekly_tab = (TextView) view.findViewById(R.id.weekly_tab);

        // The tag holds the card position; in the code here it is read back only in the click log
        // lines.
        yearly_tab.setTag(position);
        yearly_tab.setTextColor(getResources().getColor(R.color.grey_dark_new));


        monthly_tab.setTag(position);
        monthly_tab.setTextColor(getResources().getColor(R.color.grey_dark_new));


        weekly_tab.setTag(position);
        // The weekly tab starts highlighted, matching the daily series that setFatData loads
        // first; refreshFatData uses this same colour pairing for the "daily" type.
        weekly_tab.setTextColor(getResources().getColor(R.color.exercise_header));


        // Each listener captures this card's view and position, so a tap reloads only this card.
        // The yearly tab sends "monthly", which refreshFatData handles in its final else branch
        // with the yearly series.
        yearly_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println(" current position yearly : " + v.getTag());


                refreshIndividual(view, position, "monthly");

            }
        });
        // Sends "weekly", which loads the weekly series and highlights this monthly tab.
        monthly_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println(" current position monthly : " + v.getTag());

                refreshIndividual(view, position, "weekly");

            }
        });
        // Sends "daily", which loads the daily series and highlights this weekly tab.
        weekly_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println(" current position weekly : " + v.getTag());

                refreshIndividual(view, position, "daily");

            }
        });

        add_entry = (LinearLayout) view.findViewById(R.id.add_entry);
        chart = (BarChart) view.findViewById(R.id.chart);

        // Date.getDate gives the day of the month, 1 to 31. Integer division by 7 gives weeks: day
        // 10 gives 1 and day 30 gives 4.
        int mDay = cal.getTime().getDate();
        weekNumber = mDay / 7;
        MyLogger.println("<<<< finding week : " + mDay + " weekNumber " + weekNumber);

        if (fragmentType.equalsIgnoreCase("daily")) {

            // The formatter is given seconds, so the milliseconds are divided by 1000 first.
            week.setText(com.fenririx.server.utils.Utils.getFormatedDate(cal.getTimeInMillis() / 1000, "dd MMMM"));
        } else {


            // Shows a one-based week capped at 4, so day 10 reads "Week 2" and days 28 to 31 read
            // "Week 4".
            week.setText("Week " + ((weekNumber < 4) ? weekNumber + 1 : 4));
        }

        // A day from 1 to 6 gives weekNumber 0; raising it to 1 makes weekNumber - 1 in
        // refreshFatData the first index, 0, and not -1. The label above was set before this
        // raise, so it still reads "Week 1".
        if (weekNumber == 0) {
            weekNumber = 1;
        }

        // add entries to chart

        graphHeading.setText("Steps");
        // Position 0 keeps the "Steps" heading set just above; positions 1 and 2 replace it.
        if (position == 0) {
            vView.setText("Steps");
            initializeChart(chart, ModuleAnalyzer.ModuleAnalyze.BandSteps);


        } else if (position == 1) {
            graphHeading.setText("Distance");

            vView.setText("Mtrs");
            initializeChart(chart, ModuleAnalyzer.ModuleAnalyze.BandDistance);
            add.setVisibility(View.GONE);

        } else if (position == 2) {
            graphHeading.setText("Calories");

            vView.setText("Kcal");
            initializeChart(chart, ModuleAnalyzer.ModuleAnalyze.BandCalories);
            add.setVisibility(View.GONE);

        }


        return view;
    }

    /**
     * Called by the tab listeners; type is "daily", "weekly" or any other value, which is treated
     * as yearly.
     */
    public void refreshIndividual(View view, int position, String type) {

        refreshFatData(view, position, type);
    }


    /**
     * to initiate the chart
     *
     * @param chart
     */
    public void initializeChart(BarChart chart, ModuleAnalyzer.ModuleAnalyze moduleAnalyze) {


        chart.setDrawGridBackground(false);
        chart.setDrawBorders(false);
        chart.setBorderWidth(0);
        chart.setDescription("");
        // Touch stays on so the marker view set below can show a tapped bar, while dragging,
        // scaling and pinch zoom are all off, so the chart stays fixed in place.
        chart.setTouchEnabled(true);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);
        chart.setMinOffset(1);

        chart.setBackgroundColor(getResources().getColor(R.color.deep_white));
        chart.setMaxVisibleValueCount(60);

        chart.setDrawBarShadow(false);

        chart.setDrawGridBackground(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Zero spacing and, further down, setLabelsToSkip(0) make every bar show its x label.
        xAxis.setSpaceBetweenLabels(0);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineWidth(5f);
        xAxis.setTextColor(getResources().getColor(R.color.setting_subheading));


        // Bars grow upward over 2500 ms each time this method runs.
        chart.animateY(2500);

        Legend l = chart.getLegend();
        l.setEnabled(false);
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(false);


        // Set the marker to the chart
        MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view);

        chart.setMarkerView(mv);

        xAxis = chart.getXAxis();
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setAxisLineColor(Color.WHITE);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(getResources().getColor(R.color.setting_subheading));

        xAxis.setLabelsToSkip(0);


        leftAxis = chart.getAxisLeft();

        leftAxis.setInverted(false);

        // Pins the left axis to start at 0, so bars rise from a zero baseline instead of from the
        // smallest value.
        leftAxis.setAxisMinValue(0);

        leftAxis.setAxisLineColor(Color.WHITE);
        leftAxis.setTextColor(getResources().getColor(R.color.setting_subheading));


        xAxis.setDrawAxisLine(false);


        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setAxisLineColor(Color.WHITE);
        rightAxis.setDrawGridLines(false);
        rightAxis.setEnabled(false);
        rightAxis.setTextColor(getResources().getColor(R.color.setting_subheading));
        xAxis.setDrawAxisLine(false);


        // Fills the chart using the view fields of the card being built; the invalidate call below
        // then redraws it.
        setFatData(chart, moduleAnalyze, fragmentType);
        // get the legend
        Legend l2 = chart.getLegend();

        // modify the legend ...
        l2.setForm(Legend.LegendForm.LINE);
        l2.setMaxSizePercent(4f);

        chart.invalidate();
    }


    /**
     * to populate the band values in the graph
     *
     * @param chart
     */
    public void setFatData(BarChart chart, ModuleAnalyzer.ModuleAnalyze moduleAnalyze, String fragmentType) {

        // A new analyzer and new lists on each call keep values from another card or an earlier
        // call out of this chart.
        moduleAnalyzer = new ModuleAnalyzer(this);
        xVals = new ArrayList<String>();

        yVals = new ArrayList<BarEntry>();

        graphValues = new ArrayList<ModuleAnalyzer.AnalyzeEntity>();
        int totalEntries = 0;


        MyLogger.println("fragment type value is == " + fragmentType);

        // The calories card takes its summary from sharedData, while the steps and distance cards
        // read the fourth series entry.
        if (moduleAnalyze == ModuleAnalyzer.ModuleAnalyze.BandCalories) {

            graphValues.addAll(moduleAnalyzer.getAllWristCaloriesDaily(cal.getTimeInMillis()));
            graphHeading.setText("Calories");
            days.setText(sharedData.getCaloriesConsumend() + " Kcal");
            add.setVisibility(View.GONE);
        } else if (moduleAnalyze == ModuleAnalyzer.ModuleAnalyze.BandSteps) {

            graphValues.addAll(moduleAnalyzer.getAllWristStepsDaily(cal.getTimeInMillis()));
            // Index 3 is read here and on the next line, so the daily steps series must hold at
            // least four entries.
            MyLogger.println("<<<< fetching todays steps : " + days + " graphValues size " + graphValues.size() + " ==== " + graphValues.get(3).getValue());
            days.setText((int) graphValues.get(3).getValue() + " Steps");
            graphHeading.setText("Steps");
            add.setVisibility(View.GONE);
        } else if (moduleAnalyze == ModuleAnalyzer.ModuleAnalyze.BandDistance) {


            graphValues.addAll(moduleAnalyzer.getAllWristDistanceDaily(cal.getTimeInMillis()));

            MyLogger.println("<<<< fetching todays steps : " + days + " graphValues size " + graphValues.size() + " ==== " + graphValues.get(3).getValue());
            days.setText((int) graphValues.get(3).getValue() + " mtrs");

            graphHeading.setText("Distance");
            add.setVisibility(View.GONE);
        }


        System.out.println("fragment type value is 00100 == " + graphValues.size());


        for (int i = 0; i < graphValues.size(); i++) {

            xVals.add(graphValues.get(i).getKey());

            float val = graphValues.get(i).getValue();

            // Only positive values count; an all-zero series such as 0, 0, 0 leaves totalEntries
            // at 0 and hides the chart.
            if (val > 0) {
                totalEntries++;
            }
            // Each bar is placed at the index of its label, so bar i lines up with xVals entry i.
            yVals.add(new BarEntry(val, i));

        }

        if (totalEntries == 0) {
            chart.setVisibility(View.INVISIBLE);
            add_entry.setVisibility(View.VISIBLE);
            vView.setVisibility(View.INVISIBLE);
            days.setVisibility(View.GONE);
            week.setVisibility(View.GONE);
            add.setVisibility(View.VISIBLE);
        } else {
            chart.setVisibility(View.VISIBLE);
            vView.setVisibility(View.VISIBLE);
            days.setVisibility(View.GONE);
            week.setVisibility(View.GONE);
            add_entry.setVisibility(View.INVISIBLE);
        }
        add.setVisibility(View.GONE);
        MyLogger.println("<<<<< graphValues setting graph : " + graphValues.size() + " <<<details>>> " + graphValues.toString());

        MyLogger.println("<<<< graphValues setting graph 1111 : " + xVals.size() + " <<<y.size>>> " + yVals.size() + " <<<totalEntries>>> " + totalEntries);
        // The chart gets data only when one or more values are positive; for values 0, 0, 120, 0
        // totalEntries is 1, so all four bars are drawn, three of them at zero height.
        if (totalEntries > 0) {

            chart.setVisibility(View.VISIBLE);
            BarDataSet set1 = new BarDataSet(yVals, "");
            // The five colours are used in turn by bar index, so the sixth bar repeats the first
            // colour.
            set1.setColors(VORDIPLOM_COLORS);
            set1.setDrawValues(false);
            ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
            dataSets.add(set1);

            BarData data = new BarData(xVals, dataSets);
            chart.setData(data);

            chart.invalidate();
        } else {
            chart.setVisibility(View.GONE);
        }
    }

    /**
     * to populate the band values of a single card in the graph
     *
     * @param view
     */
    public void refreshFatData(View view, int position, String fragmentType) {

        // Positions outside 0 to 2 fall back to steps.
        ModuleAnalyzer.ModuleAnalyze moduleAnalyze = ModuleAnalyzer.ModuleAnalyze.BandSteps;

        if (position == 0) {
            moduleAnalyze = ModuleAnalyzer.ModuleAnalyze.BandSteps;
        } else if (position == 1) {
            moduleAnalyze = ModuleAnalyzer.ModuleAnalyze.BandDistance;
        } else if (position == 2) {
            moduleAnalyze = ModuleAnalyzer.ModuleAnalyze.BandCalories;
        }


        moduleAnalyzer = new ModuleAnalyzer(this);
        xVals = new ArrayList<String>();

        yVals = new ArrayList<BarEntry>();

        graphValues = new ArrayList<ModuleAnalyzer.AnalyzeEntity>();
        int totalEntries = 0;

        // Views are looked up in the given card, because the fields hold the last card built, not
        // necessarily the one that was tapped.
        TextView graphHeading = (TextView) view.findViewById(R.id.graphHeading);
        TextView days = (TextView) view.findViewById(R.id.days);
        TextView week = (TextView) view.findViewById(R.id.week);
        TextView add = (TextView) view.findViewById(R.id.add);
        TextView yearly = (TextView) view.findViewById(R.id.yearly_tab);
        TextView monthly = (TextView) view.findViewById(R.id.monthly_tab);
        TextView weekly = (TextView) view.findViewById(R.id.weekly_tab);
        BarChart chart = (BarChart) view.findViewById(R.id.chart);
        LinearLayout add_entry = (LinearLayout) view.findViewById(R.id.add_entry);
        VerticalLabelView vView = (VerticalLabelView) view.findViewById(R.id.label);


        MyLogger.println("fragment type value is == " + fragmentType);
        // This branch sets no visibility of its own; the shared block after the branches decides
        // it.
        if (fragmentType.equalsIgnoreCase("daily")) {

            // Highlights the weekly tab, whose listener sends "daily".
            yearly.setTextColor(getResources().getColor(R.color.grey_dark_new));
            monthly.setTextColor(getResources().getColor(R.color.grey_dark_new));
            weekly.setTextColor(getResources().getColor(R.color.exercise_header));

            if (moduleAnalyze == ModuleAnalyzer.ModuleAnalyze.BandCalories) {


                graphValues.addAll(moduleAnalyzer.getAllWristCaloriesDaily(cal.getTimeInMillis()));
                graphHeading.setText("Calories");
                days.setText(sharedData.getCaloriesConsumend() + " Kcal");
                add.setVisibility(View.GONE);
            } else if (moduleAnalyze == ModuleAnalyzer.ModuleAnalyze.BandSteps) {


                // As in setFatData, entry 3 is read for the summary, so the series needs at least
                // four entries.
                graphValues.addAll(moduleAnalyzer.getAllWristStepsDaily(cal.getTimeInMillis()));
                MyLogger.println("<<<< fetching todays steps : " + this.days + " graphValues size " + graphValues.size() + " ==== " + graphValues.get(3).getValue());
                days.setText((int) graphValues.get(3).getValue() + " Steps");
                graphHeading.setText("Steps");
                add.setVisibility(View.GONE);
            } else if (moduleAnalyze == ModuleAnalyzer.ModuleAnalyze.BandDistance) {


                graphValues.addAll(moduleAnalyzer.getAllWristDistanceDaily(cal.getTimeInMillis()));

                graphHeading.setText("Distance");

                days.setText((int) graphValues.get(3).getValue() + " mtrs");
                add.setVisibility(View.GONE);
            }


            for (int i = 0; i < graphValues.size(); i++) {

                xVals.add(graphValues.get(i).getKey());

                float val = graphValues.get(i).getValue();


                if (val > 0) {
                    totalEntries++;
                }
                yVals.add(new BarEntry(val, i));

            }
        } else if (fragmentType.equalsIgnoreCase("weekly")) {
            // Resets the summary text to normal weight, and the typeface does not change back when
            // the card later returns to the daily type.
            days.setTypeface(null, Typeface.NORMAL);

            yearly.setTextColor(getResources().getColor(R.color.grey_dark_new));
            monthly.setTextColor(getResources().getColor(R.color.exercise_header));
            weekly.setTextColor(getResources().getColor(R.color.grey_dark_new));


            if (moduleAnalyze == ModuleAnalyzer.ModuleAnalyze.BandCalories) {
                graphValues.addAll(moduleAnalyzer.getAllWristCaloriesWeekly(cal.getTimeInMillis()));

                // Reads the logged-days count for the current week: on day 15 weekNumber is 2, so
                // the entry at index 1 is used, and the text reads "Logged for 1 day" for a count
                // of 1 or "Logged for N days" for any other count.
                int loggedDays = graphValues.get(weekNumber - 1).getTotalDaysLogged();
                days.setText("Logged for " + ((loggedDays == 1) ? "1 day" : loggedDays + " days"));


                graphHeading.setText("Calories");
                add.setVisibility(View.GONE);
            } else if (moduleAnalyze == ModuleAnalyzer.ModuleAnalyze.BandSteps) {
                // This loop fetches the weekly steps once only to log them; the list added to the
                // chart comes from the second fetch just below.
                for (ModuleAnalyzer.AnalyzeEntity ent : moduleAnalyzer.getAllWristStepsWeekly(cal.getTimeInMillis())) {
                    MyLogger.println("Values are = " + ent.getKey() + "==" + ent.getValue());

                }
                graphValues.addAll(moduleAnalyzer.getAllWristStepsWeekly(cal.getTimeInMillis()));

                int loggedDays = graphValues.get(weekNumber - 1).getTotalDaysLogged();
                days.setText("Logged for " + ((loggedDays == 1) ? "1 day" : loggedDays + " days"));


                graphHeading.setText("Steps");
                add.setVisibility(View.GONE);
            } else if (moduleAnalyze == ModuleAnalyzer.ModuleAnalyze.BandDistance) {

                graphValues.addAll(moduleAnalyzer.getAllWristDistanceWeekly(cal.getTimeInMillis()));

                int loggedDays = graphValues.get(weekNumber - 1).getTotalDaysLogged();
                days.setText("Logged for " + ((loggedDays == 1) ? "1 day" : loggedDays + " days"));

                graphHeading.setText("Distance");
                add.setVisibility(View.GONE);
            }


            for (int i = 0; i < graphValues.size(); i++) {

                xVals.add(graphValues.get(i).getKey());

                float val = graphValues.get(i).getValue();


                if (val > 0) {
                    totalEntries++;
                }
                yVals.add(new BarEntry(val, i));

            }

            // Visibility chosen here is overwritten by the shared block after the branches.
            if (totalEntries == 0) {
                chart.setVisibility(View.INVISIBLE);
                vView.setVisibility(View.INVISIBLE);
                add_entry.setVisibility(View.VISIBLE);
            } else {
                vView.setVisibility(View.VISIBLE);
                chart.setVisibility(View.VISIBLE);
                add_entry.setVisibility(View.INVISIBLE);

            }

        } else {
            // Reached for any type other than "daily" or "weekly"; the yearly tab sends "monthly"
            // and lands here.
            yearly.setTextColor(getResources().getColor(R.color.exercise_header));
            monthly.setTextColor(getResources().getColor(R.color.grey_dark_new));
            weekly.setTextColor(getResources().getColor(R.color.grey_dark_new));


            if (moduleAnalyze == ModuleAnalyzer.ModuleAnalyze.BandSteps) {
                graphValues.addAll(moduleAnalyzer.getAllWristStepsYearly(cal.getTimeInMillis()));
                graphHeading.setText("Steps");
            } else if (moduleAnalyze == ModuleAnalyzer.ModuleAnalyze.BandDistance) {

                graphValues.addAll(moduleAnalyzer.getAllWristDistanceYearly(cal.getTimeInMillis()));
                graphHeading.setText("Distance");
                add.setVisibility(View.GONE);

            } else if (moduleAnalyze == ModuleAnalyzer.ModuleAnalyze.BandCalories) {
                // The calories series is fetched once for logging and again for the chart.
                for (ModuleAnalyzer.AnalyzeEntity ent : moduleAnalyzer.getAllWristCaloriesYearly(cal.getTimeInMillis())) {
                    MyLogger.println("Values are = " + ent.getKey() + "==" + ent.getValue());

                }
                graphValues.addAll(moduleAnalyzer.getAllWristCaloriesYearly(cal.getTimeInMillis()));

                graphHeading.setText("Calories");
                add.setVisibility(View.GONE);

            }

            System.out.println("<<<< graphValues setting graph get All records : " + graphValues.toString());

            // Same label and bar building as the other branches: bar i pairs with label i, and
            // only positive values count toward totalEntries.
            for (int i = 0; i < graphValues.size(); i++) {

                xVals.add(graphValues.get(i).getKey());

                float val = graphValues.get(i).getValue();
                System.out.println("<<<< graphValues setting graph get All records values : " + val);

                if (val > 0) {
                    totalEntries++;
                }
                yVals.add(new BarEntry(val, i));

            }

            if (totalEntries == 0) {
                chart.setVisibility(View.INVISIBLE);
                add_entry.setVisibility(View.VISIBLE);
            } else {
                chart.setVisibility(View.VISIBLE);
                add_entry.setVisibility(View.INVISIBLE);
            }

        }

        // Shared final visibility for every type: the days, week and add views end up hidden, and
        // the chart and label appear only when a positive value exists.
        if (totalEntries == 0) {
            chart.setVisibility(View.INVISIBLE);
            add_entry.setVisibility(View.VISIBLE);
            vView.setVisibility(View.INVISIBLE);
            days.setVisibility(View.GONE);
            week.setVisibility(View.GONE);
            add.setVisibility(View.GONE);
        } else {
            chart.setVisibility(View.VISIBLE);
            days.setVisibility(View.GONE);
            week.setVisibility(View.GONE);
            vView.setVisibility(View.VISIBLE);
            add_entry.setVisibility(View.INVISIBLE);
            add.setVisibility(View.GONE);
        }
        MyLogger.println("<<<< graphValues setting graph 1111 : " + xVals.size() + " <<<y.size>>> " + yVals.size() + " <<<totalEntries>>> " + totalEntries);
        // As in setFatData, data is set only when there is a positive value, and a card with none
        // has its chart and label removed from the layout.
        if (totalEntries > 0) {

            chart.setVisibility(View.VISIBLE);
            vView.setVisibility(View.VISIBLE);
            BarDataSet set1 = new BarDataSet(yVals, "");
            set1.setColors(VORDIPLOM_COLORS);
            set1.setDrawValues(false);
            ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
            dataSets.add(set1);

            BarData data = new BarData(xVals, dataSets);
            chart.setData(data);

            chart.invalidate();
        } else {
            vView.setVisibility(View.GONE);
            chart.setVisibility(View.GONE);
        }
    }


    /**
     * Five bar colours shared by every card's data set.
     */
    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(66, 205, 140), Color.rgb(245, 85, 54), Color.rgb(245, 200, 74),
            Color.rgb(245, 139, 54), Color.rgb(220, 220, 220)
    };


    /**
     * Empty handler, and only onBackClick below takes an action.
     */
    @Override
    public void onSearchClick() {

    }

    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onCrossIconClick() {

    }

    @Override
    public void onBackClick() {
        // The back action closes the screen.
        finish();
    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onFilterClick() {

    }
}
