/*
 * Shows the wrist band's daily step values as a bar chart above an expandable list of step logs.
 * onCreate builds the action bar and finds the views. initializeChart then styles the chart and
 * calls setFatData, which loads daily values for the current time from ModuleAnalyzer and either
 * fills the chart or shows the add_entry placeholder. setAllData then fills the expandable list
 * and keeps every group open. Of the action bar callbacks, only back does anything: it finishes
 * the activity.
 */
package com.jalvefen.demonew;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.telvevel.mevo.R;
import com.telvevel.mevo.misc.ModuleAnalyzer;
import com.telvevel.mevo.weighttrackerNew.MyMarkerView;
import com.fenririx.apputil.MyLogger;
import com.jalvefen.demonew.util.ActionBarClicks;
import com.jalvefen.demonew.util.ShadowActionBar;
import com.jalvefen.demonew.version2.DistanceDetailAdapter;

import java.util.ArrayList;
import java.util.Calendar;

public class StepDetailAct extends AppCompatActivity implements ActionBarClicks {
    ShadowActionBar actionBar;
    Calendar cal;
    BarChart chart;
    LinearLayout add_entry;
    ArrayList<BarEntry> yVals;
    ArrayList<String> xVals;
    ModuleAnalyzer moduleAnalyzer;

    /**
     * Bar colours, applied through setColors. MPAndroidChart repeats the list by entry index, so
     * with five colours the sixth bar (index 5) takes the first colour again.
     */
    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(66, 205, 140), Color.rgb(245, 85, 54), Color.rgb(245, 200, 74),
            Color.rgb(245, 139, 54), Color.rgb(220, 220, 220)
    };
    /**
     * Key/value pairs behind the chart, rebuilt on each setFatData call: each key becomes an x
     * label and each value a bar height.
     */
    ArrayList<ModuleAnalyzer.AnalyzeEntity> valuesForGraph;
    ArrayList<ModuleAnalyzer.ExpandableAnalyzeEntity> graphValues;
    ExpandableListView expListView;
    DistanceDetailAdapter stepDetailAapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stepdatiallist);
        actionBar = new ShadowActionBar(this, this, "Steps", false, false, false, false);

        chart = (BarChart) findViewById(R.id.graphid);
        add_entry = (LinearLayout) findViewById(R.id.add_entry);
        moduleAnalyzer = new ModuleAnalyzer(StepDetailAct.this);
        graphValues = new ArrayList<>();

        // Order matters here. initializeChart calls setFatData, which reads add_entry, so
        // add_entry must be looked up before this call. setAllData then uses the moduleAnalyzer
        // that setFatData leaves behind.
        initializeChart(chart);
        setAllData();
    }

    /**
     * Styles the chart as a mostly static view. Touch stays on so the marker view can respond, but
     * drag, scale and pinch zoom are off. The right axis is disabled, grid lines and the legend
     * are hidden, and the left axis starts at zero. Data is loaded midway through by setFatData,
     * before the final invalidate.
     */
    public void initializeChart(BarChart chart) {
        chart.setDrawGridBackground(false);
        chart.setDrawBorders(false);
        chart.setBorderWidth(0f);
        chart.setDescription("");
        chart.setTouchEnabled(true);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);
        chart.setMinOffset(1f);
        chart.setBackgroundColor(getResources().getColor(R.color.deep_white));
        chart.setMaxVisibleValueCount(60);
        chart.setDrawBarShadow(false);
        chart.setDrawGridBackground(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setSpaceBetweenLabels(0);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineWidth(5f);
        xAxis.setTextColor(getResources().getColor(R.color.setting_subheading));
        chart.animateY(2500);
        Legend legend = chart.getLegend();
        legend.setEnabled(false);
        chart.getAxisLeft().setDrawGridLines(false);
        MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view);
        chart.setMarkerView(mv);

        XAxis xAxis1 = chart.getXAxis();
        xAxis1.setAvoidFirstLastClipping(true);
        xAxis1.setAxisLineColor(Color.WHITE);
        xAxis1.setDrawGridLines(false);
        xAxis1.setTextColor(getResources().getColor(R.color.setting_subheading));

        xAxis1.setLabelsToSkip(0);

        YAxis yAxis = chart.getAxisLeft();
        yAxis.setInverted(false);
        yAxis.setAxisMinValue(0f);
        yAxis.setAxisLineColor(Color.WHITE);
        yAxis.setTextColor(getResources().getColor(R.color.setting_subheading));

        xAxis1.setDrawAxisLine(false);

        YAxis yAxis1 = chart.getAxisRight();
        yAxis1.setAxisLineColor(Color.WHITE);
        yAxis1.setDrawGridLines(false);
        yAxis1.setEnabled(false);
        yAxis1.setTextColor(getResources().getColor(R.color.setting_subheading));

        xAxis1.setDrawAxisLine(false);
        setFatData(chart);
        legend = chart.getLegend();
        legend.setForm(Legend.LegendForm.LINE);
        legend.setMaxSizePercent(4f);
        chart.invalidate();
    }

    /**
     * Fetches daily step values for the current time. Entry i becomes an x label from getKey and a
     * bar at x index i with height getValue. With at least one positive value, the chart is shown
     * with a single unlabeled data set and add_entry is hidden. With none, add_entry is shown and
     * the chart ends up GONE, so an empty or all-zero result never draws bars.
     */
    public void setFatData(BarChart chart) {
        moduleAnalyzer = new ModuleAnalyzer(StepDetailAct.this);
        xVals = new ArrayList<>();
        yVals = new ArrayList<BarEntry>();
        valuesForGraph = new ArrayList<ModuleAnalyzer.AnalyzeEntity>();
        cal = Calendar.getInstance();

        valuesForGraph.addAll(moduleAnalyzer.getAllWristStepsDaily(cal.getTimeInMillis()));

        System.out.println("fragment type value is 00100 == " + valuesForGraph.toString());

        int nonZerovalues = 0;
        for (int i = 0; i < valuesForGraph.size(); i++) {
            xVals.add(valuesForGraph.get(i).getKey());
            float val = valuesForGraph.get(i).getValue();
            // Counts only strictly positive values. For example, values 0, 0 and 120 give a count
            // of 1, which is enough to show the chart.
            if(val > 0){ nonZerovalues++;}
            yVals.add(new BarEntry(val, i));
        }
        if (nonZerovalues == 0) {
            chart.setVisibility(View.INVISIBLE);
            add_entry.setVisibility(View.VISIBLE);
        }else{
            chart.setVisibility(View.VISIBLE);
            add_entry.setVisibility(View.INVISIBLE);
        }
        MyLogger.println("<<<<< graphValues setting graph : " + valuesForGraph.size() + " <<<details>>> " + valuesForGraph.toString());

        if (nonZerovalues > 0) {
            chart.setVisibility(View.VISIBLE);
            BarDataSet set1 = new BarDataSet(yVals, "");
            set1.setColors(VORDIPLOM_COLORS);
            set1.setDrawValues(false);
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            BarData data = new BarData(xVals, dataSets);
            chart.setData(data);
            chart.invalidate();
        } else {
            chart.setVisibility(View.GONE);
        }


    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onCrossIconClick() {

    }

    @Override
    public void onBackHeadClick() {

    }

    /**
     * Fills the expandable list with step logs from moduleAnalyzer, reusing the instance created
     * in setFatData.
     */
    private void setAllData() {
        expListView = (ExpandableListView) StepDetailAct.this.findViewById(R.id.lvExp);
        expListView.setGroupIndicator(null);

        graphValues = moduleAnalyzer.getAllWristStepsLogsWithDefault();
        stepDetailAapter = new DistanceDetailAdapter(StepDetailAct.this, graphValues, "steps");

        expListView.setAdapter(stepDetailAapter);
        // Returning true consumes every group tap, so the user cannot collapse a group and each
        // one stays as expanded below.
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        // Expands each group by index so all child rows are visible from the start.
        for (int i = 0; i < graphValues.size(); i++) {
            expListView.expandGroup(i);
        }
    }
}
