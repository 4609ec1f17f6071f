/*
 * Shows a "Calories Burnt" screen with a bar chart of daily calorie values above an expandable
 * list of calorie logs. onCreate finds the views first, then calls initializeChart, which sets up
 * the chart and ends by calling setFatData to load the bars. setAllData then fills the list with
 * every group expanded. When no day has a value above zero, setFatData hides the chart and shows
 * the add_entry view in its place. Only the back click does anything, and it finishes the
 * activity.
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

public class CaloriesDetailAct extends AppCompatActivity implements ActionBarClicks {
     ShadowActionBar actionBar;

    ModuleAnalyzer moduleAnalyzer;

    BarChart chart;

    LinearLayout add_entry;

    VerticalLabelView vView;

    ExpandableListView expListView;

    DistanceDetailAdapter distanceDetailAapter;

    /**
     * Bar colours taken in order by setFatData; the chart library cycles the list by bar index, so
     * with five colours the sixth bar reuses the first colour.
     */
    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(66, 205, 140), Color.rgb(245, 85, 54), Color.rgb(245, 200, 74), Color.rgb(245, 139, 54), Color.rgb(220, 220, 220)
    };

     /**
      * Parallel to xVals: the entry at position i carries x index i, so xVals.get(i) is its label.
      */
     ArrayList<BarEntry> yVals;

     ArrayList<String> xVals;

     /**
      * Raw daily key/value pairs behind the bars, rebuilt from scratch on every setFatData call.
      */
     ArrayList<ModuleAnalyzer.AnalyzeEntity> valuesForGraph;

    Calendar cal;

    /**
     * Source of the list groups; setAllData expands one group per element, indices 0 to size-1.
     */
    ArrayList<ModuleAnalyzer.ExpandableAnalyzeEntity> graphValues;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.distancedetailact);
        com.fenririx.server.utils.Utils.setstatusBarColor(R.color.mealplan_header_status, CaloriesDetailAct.this);
        // Passing this activity as the listener routes the action bar taps to the ActionBarClicks
        // methods below.
        actionBar = new ShadowActionBar(this, this,  "Calories Burnt", false, false, false, false);
        chart = (BarChart) findViewById(R.id.graphid);
        add_entry = (LinearLayout)findViewById(R.id.add_entry);
        vView = (VerticalLabelView) findViewById(R.id.label);
        vView.setText("Kcal");
        moduleAnalyzer = new ModuleAnalyzer(CaloriesDetailAct.this);
        graphValues = new ArrayList<ModuleAnalyzer.ExpandableAnalyzeEntity>();
        // Must run after add_entry is looked up, because setFatData switches that view's
        // visibility.
        initializeChart(chart);
        setAllData();
    }

    /**
     * Loads the calorie logs into the expandable list and expands every group.
     */
    private void setAllData(){
        expListView = (ExpandableListView) findViewById(R.id.lvExp);
        expListView.setGroupIndicator(null);
        System.out.println("DistanceDetailAct.setAllDat====");
        // The adapter gets this same list reference, so the group count used for expanding below
        // matches what the list shows.
        graphValues = moduleAnalyzer.getAllWristCaloriesLogsWithDefault();
        distanceDetailAapter = new DistanceDetailAdapter(CaloriesDetailAct.this, graphValues, "calories");
        expListView.setAdapter(distanceDetailAapter);

        // Expand the group
            for (int i = 0; i < graphValues.size(); i++)
                expListView.expandGroup(i);
    }


    /**
     * Touch stays on so a tapped bar shows the marker view, while drag, scale and pinch zoom are
     * off, which keeps the chart fixed. The data is loaded last, through setFatData.
     */
    public void initializeChart(BarChart mChart){
        mChart.setDrawGridBackground(false);
        mChart.setDrawBorders(false);
        mChart.setBorderWidth(0f);
        mChart.setDescription("");
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setPinchZoom(false);
        mChart.setMinOffset(1);
        mChart.setBackgroundColor(getResources().getColor(R.color.deep_white));
        mChart.setMaxVisibleValueCount(60);
        mChart.setDrawBarShadow(false);
        mChart.setDrawGridBackground(false);
        XAxis mx = mChart.getXAxis();
        mx.setPosition(XAxis.XAxisPosition.BOTTOM);
        mx.setSpaceBetweenLabels(0);
        mx.setDrawGridLines(false);
        mx.setAxisLineWidth(5f);
        mx.setTextColor(getResources().getColor(R.color.setting_subheading));

        // Bars grow upward over 2500 ms when the chart first draws.
        mChart.animateY(2500);
        mChart.getLegend().setEnabled(false);
        mChart.getAxisLeft().setDrawGridLines(false);
        // create a custom MarkerView (extend MarkerView) and specify the layout
// to use for it
        MyMarkerView mv = new MyMarkerView(CaloriesDetailAct.this, R.layout.custom_marker_view);

// set the marker to the chart

        mChart.setMarkerView(mv);

        // Returns the same XAxis object as mx, so these calls add to or override the settings made
        // above; labels-to-skip 0 draws a label under every bar.
        XAxis xl = mChart.getXAxis();
        xl.setAvoidFirstLastClipping(true);
        xl.setAxisLineColor(Color.WHITE);
        xl.setDrawGridLines(false);
        xl.setTextColor(getResources().getColor(R.color.setting_subheading));
        xl.setLabelsToSkip(0);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setInverted(false);
        // Pinning the minimum at 0 keeps bar heights proportional to their values.
        leftAxis.setAxisMinValue(0f);
        leftAxis.setAxisLineColor(Color.WHITE);
        leftAxis.setTextColor(getResources().getColor(R.color.setting_subheading));

        xl.setDrawAxisLine(false);
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setAxisLineColor(Color.WHITE);
        rightAxis.setDrawGridLines(false);
        // Only the left axis shows value labels.
        rightAxis.setEnabled(false);
        rightAxis.setTextColor(getResources().getColor(R.color.setting_subheading));
        xl.setDrawAxisLine(false);
        // Data is set after the axes are configured and before the final invalidate redraws the
        // chart.
        setFatData(mChart);

        Legend l = mChart.getLegend();

        l.setForm(Legend.LegendForm.LINE);
        l.setMaxSizePercent(4f);
        mChart.invalidate();
    }

    /**
     * Builds one bar per daily value and counts the values above zero. For example, values [0,
     * 120, 0] give entriesCount 1, so the chart is shown with three bars, two of them at height 0.
     * Values [0, 0, 0] give 0, so the chart is hidden and add_entry is shown instead.
     */
    public void setFatData(BarChart mChart){
        moduleAnalyzer = new ModuleAnalyzer(CaloriesDetailAct.this);
        xVals = new ArrayList<String>();
        yVals = new ArrayList<BarEntry>();
        valuesForGraph = new ArrayList<ModuleAnalyzer.AnalyzeEntity>();
        cal = Calendar.getInstance();
        // Uses the current time as the reference point for the daily values.
        valuesForGraph.addAll(moduleAnalyzer.getAllWristCaloriesDaily(cal.getTimeInMillis()));
        System.out.println("fragment type value is 00100 == "+valuesForGraph.toString());
        int entriesCount = 0;
        for (int i =0; i< valuesForGraph.size(); i++) {
            xVals.add(valuesForGraph.get(i).getKey());
            float val = valuesForGraph.get(i).getValue();
            if(val > 0){
                entriesCount+=1;
            }
            // Value first, x index second; zero values are kept so each label still lines up with
            // its bar.
            yVals.add(new BarEntry(val, i));
        }
        if(entriesCount == 0){
            mChart.setVisibility(View.INVISIBLE);
            // add_entry is the empty-state view that replaces the chart when there is nothing to
            // plot.
            add_entry.setVisibility(View.VISIBLE);
        }
        else{
            mChart.setVisibility(View.VISIBLE);
            add_entry.setVisibility(View.GONE);
        }
        MyLogger.println("<<<<< graphValues setting graph : " + valuesForGraph.size() + " <<<details>>> " + valuesForGraph.toString());
        if(entriesCount > 0) {
            mChart.setVisibility(View.VISIBLE);
            BarDataSet set1;
            // create a dataset and give it a type
            set1 = new BarDataSet(yVals, "");
            set1.setColors(VORDIPLOM_COLORS);
            // Numbers are not drawn on the bars; tapping a bar shows its marker instead.
            set1.setDrawValues(false);
            ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
            dataSets.add(set1);
            // Pairs the label list with the single dataset by index.
            BarData data = new BarData(xVals, dataSets);
            mChart.setData(data);
            mChart.invalidate();
        }
        else{
            mChart.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackClick() {
       // This is the only action bar callback with behaviour; the rest are empty.
       finish();
    }

    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onCrossIconClick() {

    }
}
