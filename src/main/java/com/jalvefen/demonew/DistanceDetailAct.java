/*
 * Shows wristband distance data as a bar chart and as an expandable list. onCreate builds the
 * action bar and binds the chart and the add_entry empty view. initializeChart then styles the
 * chart and calls setFatData, which loads daily distance values for the current time from
 * ModuleAnalyzer. The chart is shown only when at least one value is above zero; otherwise
 * add_entry appears in its place. setAllData then fills the list from
 * getAllWristDistanceLogsWithDefault and expands every group. Of the action-bar callbacks, only
 * onBackClick acts: it finishes the activity.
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

public class DistanceDetailAct extends AppCompatActivity implements ActionBarClicks {

    /**
     * Five bar colours: bar i gets colour i % 5, so the sixth bar repeats the first.
     */
    public static final int[] VORDIPLOM_COLORS = {Color.rgb(66, 205, 140), Color.rgb(245, 85, 54),
            Color.rgb(245, 200, 74), Color.rgb(245, 139, 54),
            Color.rgb(220, 220, 220)};

    ShadowActionBar actionBar;
    LinearLayout add_entry;
    BarChart chart;

    ExpandableListView lvExp;
    /**
     * Rebuilt by setFatData; each entry's getKey becomes an x label and its getValue a bar height.
     */
    ArrayList<ModuleAnalyzer.AnalyzeEntity> valuesForGraph;
    DistanceDetailAdapter distanceDetailAapter;

    ArrayList<String> xValues;
    ArrayList<BarEntry> yValues;

    ModuleAnalyzer moduleAnalyzer;
    ArrayList<ModuleAnalyzer.ExpandableAnalyzeEntity> graphValues;
    Calendar cal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.distancedetailact);

        // The activity serves both as context and as the ActionBarClicks listener for the
        // "Distance" bar.
        actionBar = new ShadowActionBar(this, this, "Distance", false, false, false, false);

        chart = (BarChart) findViewById(R.id.graphid);
        add_entry = (LinearLayout) findViewById(R.id.add_entry);
        moduleAnalyzer = new ModuleAnalyzer(this);
        // Replaced by the list that setAllData loads.
        graphValues = new ArrayList<>();

        // This call must follow binding add_entry, because setFatData toggles that view's
        // visibility.
        initializeChart(chart);

        setAllData();
    }

    private void setAllData() {

        // Bound here rather than in onCreate, so setAllData must run after setContentView.
        lvExp = (ExpandableListView) findViewById(R.id.lvExp);
        // Passing null removes the default expand and collapse arrow.
        lvExp.setGroupIndicator(null);
        System.out.println("DistanceDetailAct.setAllDat====");
        graphValues = moduleAnalyzer.getAllWristDistanceLogsWithDefault();
        distanceDetailAapter = new DistanceDetailAdapter(this, graphValues, "distance");
        lvExp.setAdapter(distanceDetailAapter);

        // Expands every group so all entries show without tapping.
        for (int i = 0; i < graphValues.size(); i++) {
            lvExp.expandGroup(i);
        }


    }

    public void initializeChart(BarChart chart) {

        chart.setDrawGridBackground(false);
        chart.setDrawBorders(false);
        chart.setBorderWidth(0.0f);
        // An empty description hides the description text.
        chart.setDescription("");
        chart.setTouchEnabled(true);

        // Touch stays enabled so a tap can show the marker view, while dragging and scaling are
        // off so the chart stays fixed.
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);

        chart.setMinOffset(1f);

        chart.setBackgroundColor(getResources().getColor(R.color.deep_white));
        chart.setMaxVisibleValueCount(60);
        chart.setDrawBarShadow(false);
        chart.setDrawGridBackground(false);
        XAxis xl = chart.getXAxis();

        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setSpaceBetweenLabels(0);
        xl.setDrawGridLines(false);
        xl.setAxisLineWidth(5f);
        xl.setTextColor(getResources().getColor(R.color.setting_subheading));
        // Bars grow vertically over 2500 ms.
        chart.animateY(2500);
        Legend mLegend = chart.getLegend();
        mLegend.setEnabled(false);
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        chart.setMarkerView(new MyMarkerView(this, R.layout.custom_marker_view));
        // Returns the same axis object as xl, so these calls further configure it.
        XAxis xAxis = chart.getXAxis();
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setAxisLineColor(Color.WHITE);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(getResources().getColor(R.color.setting_subheading));
        xAxis.setLabelsToSkip(0);
//        ====================== Y axis ================================
        YAxis leftYAxis = chart.getAxisLeft();
        leftYAxis.setInverted(false);
        // The Y axis starts at zero, so all bars share one baseline.
        leftYAxis.setAxisMinValue(0);
        leftYAxis.setAxisLineColor(Color.WHITE);
        leftYAxis.setTextColor(getResources().getColor(R.color.setting_subheading));
        xAxis.setDrawAxisLine(false);
        // ===================== y axis right =============================
        YAxis rightYAxis = chart.getAxisRight();
        rightYAxis.setAxisLineColor(Color.WHITE);
        rightYAxis.setDrawGridLines(false);
        // Only the left Y axis shows values.
        rightYAxis.setEnabled(false);
        rightYAxis.setTextColor(getResources().getColor(R.color.setting_subheading));
        xAxis.setDrawAxisLine(false);

        // Data is loaded after styling, so the invalidate below redraws with both applied.
        setFatData(chart);
        Legend l = chart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setMaxSizePercent(4f);
        chart.invalidate();

    }

    public void setFatData(BarChart mChart) {
        // Fresh analyzer and lists on each call, so repeated calls do not append to the previous
        // data.
        moduleAnalyzer = new ModuleAnalyzer(this);
        xValues = new ArrayList<String>();
        yValues = new ArrayList<BarEntry>();
        valuesForGraph = new ArrayList<ModuleAnalyzer.AnalyzeEntity>();
        cal = Calendar.getInstance();
        // The list order becomes the bar order from left to right.
        valuesForGraph.addAll(moduleAnalyzer.getAllWristDistanceDaily(cal.getTimeInMillis()));
        System.out.println("fragment type value is 00100 == " + valuesForGraph.toString());
        int count = 0;
        for (int index = 0; index < valuesForGraph.size(); index++) {

            xValues.add(valuesForGraph.get(index).getKey());
            float val = valuesForGraph.get(index).getValue();

            // Only values above zero count, so all-zero data is treated as empty.
            if (val > 0) {
                count++;
            }
            // The second argument is the x index, which pairs each bar with xValues at the same
            // position.
            yValues.add(new BarEntry(val, index));
        }
        // For example, values [0, 0, 1.2] give count 1 and show the chart, while [0, 0, 0] hide it
        // and show add_entry.
        if (count == 0) {
            mChart.setVisibility(View.INVISIBLE);
            add_entry.setVisibility(View.VISIBLE);
        } else {
            mChart.setVisibility(View.VISIBLE);
            add_entry.setVisibility(View.GONE);
        }
        MyLogger.println("<<<<< graphValues setting graph : " + valuesForGraph.size() + " <<<details>>> " + valuesForGraph.toString());
        // With count zero the GONE below replaces the INVISIBLE set above, so the chart also gives
        // up its layout space.
        if (count > 0) {
            mChart.setVisibility(View.VISIBLE);
            BarDataSet set1;
            set1 = new BarDataSet(yValues, "");
            set1.setColors(VORDIPLOM_COLORS);
            // Per-bar numbers are hidden; a value is seen through the marker view on tap.
            set1.setDrawValues(false);
            ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
            dataSets.add(set1);
            // create a data object with the datasets
            BarData data = new BarData(xValues, dataSets);
            mChart.setData(data);
            mChart.invalidate();
        } else {
            mChart.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackClick() {
        // Only this callback acts; the other ActionBarClicks methods are empty.
        finish();

    }

    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onCrossIconClick() {

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onPremiumClick() {

    }


    @Override
    public void onFilterClick() {

    }
}
