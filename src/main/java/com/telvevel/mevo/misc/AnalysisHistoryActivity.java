/*
 * Shows a per-module history of logged values as a list grouped by date, with every group kept
 * expanded. onCreate reads the module name from the launching intent, asks ModuleAnalyzer for that
 * module's logs, and hands the result to the inner HistoryAdapter. In the adapter, each entity is
 * a group labelled with its date text, and each of its key/value entries is a child row. When no
 * logs come back, the list is hidden and the add-entry view is shown. The adapter picks a unit for
 * each value from the outer activity's moduleName, and its constructor fills the outer mInflater
 * field, so it must be built before any row is drawn.
 */
package com.telvevel.mevo.misc;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrofen.activities.MegoUserEventLogger;
import com.telvevel.mevo.R;

import java.util.ArrayList;

public class AnalysisHistoryActivity extends AppCompatActivity implements ActionBarClicks {

    ShadowActionBar actionBar;
    String moduleName = "";
    ExpandableListView historyList;
    HistoryAdapter adapter;
    ModuleAnalyzer moduleAnalyzer;
    ArrayList<ModuleAnalyzer.ExpandableAnalyzeEntity> graphValues;
    /**
     * Assigned in HistoryAdapter's constructor, not in onCreate; both row-building methods depend
     * on it.
     */
    private LayoutInflater mInflater;
    LinearLayout add_entry;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.analysis_history_activity);

        MegoUserEventLogger.terminateEvent(this, true, "HistoryAnalysis");

        actionBar = new ShadowActionBar(this, this, "History", false, false, false, false);

        // Null when the intent carries no module extra; every branch below is then skipped and
        // graphValues stays the empty list.
        moduleName = getIntent().getStringExtra("module");
        historyList = findViewById(R.id.historyList);
        add_entry = findViewById(R.id.add_entry);
        moduleAnalyzer = new ModuleAnalyzer(this);
        graphValues = new ArrayList<>();
        // Names are compared ignoring case; a name that matches no branch leaves graphValues as
        // the empty list created above.
        if (moduleName != null) {
            if (moduleName.equalsIgnoreCase("Calories")) {
                graphValues = moduleAnalyzer.getAllCalLogsWithDefault();
            } else if (moduleName.equalsIgnoreCase("Steps")) {
                graphValues = moduleAnalyzer.getAllAutoStepsLogsWithDefault();
            } else if (moduleName.equalsIgnoreCase("Tracker")) {
                graphValues = moduleAnalyzer.getAllWAterLogsWithDefault();
            } else if (moduleName.equalsIgnoreCase("Green Tea")) {
                graphValues = moduleAnalyzer.getAllGreenTeaLogsWithDefault();
            } else if (moduleName.equalsIgnoreCase("Band Steps")) {
                graphValues = moduleAnalyzer.getAllWristStepsLogsWithDefault();
            } else if (moduleName.equalsIgnoreCase("Band Distance")) {
                graphValues = moduleAnalyzer.getAllWristDistanceLogsWithDefault();
            } else if (moduleName.equalsIgnoreCase("Band Calories")) {
                graphValues = moduleAnalyzer.getAllWristCaloriesLogsWithDefault();
            }
        }

        System.out.println("<<<< module name : " + moduleName + " << == >> " + graphValues);
        // Precondition: each loader above returns a non-null list, since size() is called on it
        // here. With zero groups the list is hidden and the add-entry view is shown, but the
        // adapter is still attached below.
        if (graphValues.size() == 0) {
            add_entry.setVisibility(View.VISIBLE);
            historyList.setVisibility(View.GONE);
        }
        adapter = new HistoryAdapter(this, graphValues, moduleName);
        historyList.setAdapter(adapter);

        // Expands every group up front; together with the click listener below, children stay
        // visible the whole time.
        for (int i = 0; i < graphValues.size(); i++)
            historyList.expandGroup(i);

        historyList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            // Returning true marks the click as handled, so the list's default toggle of the group
            // never runs.
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
                // This way the expander cannot be collapsed
            }

        });
    }

    /**
     * Only the back icon closes the screen; the other action bar callbacks do nothing.
     */
    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onCrossIconClick() {

    }

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onSearchClick() {

    }

    /**
     * Adapter over its own list of entities: the group count is the number of entities, and the
     * child count of each group is the size of that entity's getData() list.
     */
    public class HistoryAdapter extends BaseExpandableListAdapter {

        ArrayList<ModuleAnalyzer.ExpandableAnalyzeEntity> list = new ArrayList<>();
        Context context;
        String mModuleName;
        ViewHolder viewHolder;

        public HistoryAdapter(Context context, ArrayList<ModuleAnalyzer.ExpandableAnalyzeEntity> list, String moduleName) {
            // Copies the caller's elements into this adapter's list, so later additions or
            // removals on the caller's list are not seen here. A null argument would throw at this
            // call.
            this.list.addAll(list);
            System.out.println("<<<< list of history is 0000 : " + this.list.toString());
            this.context = context;
            mModuleName = moduleName;
            // Writes the outer activity's inflater, which getGroupView and getChildView both use.
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getGroupCount() {
            return list.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A group whose data list holds three entries shows three child rows.
            return list.get(groupPosition).getData().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return list.get(groupPosition).getDates();
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return list.get(groupPosition).getData();
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Every id is 0 and hasStableIds returns false, so the list cannot use ids to track
            // rows.
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Inflates a new header on every call without using convertView, then sets its title
            // from the group's date text.
            convertView = mInflater.inflate(R.layout.analysis_history_groupitem, parent, false);
            TextView textView = convertView.findViewById(R.id.title);
            textView.setText(list.get(groupPosition).getDates());
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // A new row gets a ViewHolder stored as its tag, and a reused row gets its holder back
            // from that tag. The holder sits in the adapter's viewHolder field, which is
            // overwritten on each call.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                // Inflated with a null parent, so the row's layout parameters are not resolved
                // against the list.
                convertView = mInflater.inflate(R.layout.analysis_history_item, null);
                viewHolder.textView1 = (TextView) convertView.findViewById(R.id.date);
                viewHolder.textView2 = (TextView) convertView.findViewById(R.id.value);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final ModuleAnalyzer.ExpandableAnalyzeEntity expandableAnalyzeEntity = list.get(groupPosition);

            final ModuleAnalyzer.AnalyzeEntity analyzeEntity = expandableAnalyzeEntity.getData().get(childPosition);


            viewHolder.textView1.setText(analyzeEntity.getKey());
            // The unit comes from the outer moduleName, not mModuleName. The value is cast to int,
            // so a value of 1234.7 for Calories would show as 1234 kcal. Band Steps and any
            // unlisted name show the bare number with no unit.
            if (moduleName != null) {
                if (moduleName.equalsIgnoreCase("Calories")) {
                    viewHolder.textView2.setText((int) analyzeEntity.getValue() + " kcal");
                } else if (moduleName.equalsIgnoreCase("Steps")) {
                    viewHolder.textView2.setText((int) analyzeEntity.getValue() + " steps");
                } else if (moduleName.equalsIgnoreCase("Tracker")) {
                    viewHolder.textView2.setText((int) analyzeEntity.getValue() + " glasses");
                } else if (moduleName.equalsIgnoreCase("Green Tea")) {
                    viewHolder.textView2.setText((int) analyzeEntity.getValue() + " cups");
                }  else if (moduleName.equalsIgnoreCase("Band Distance")) {
                    viewHolder.textView2.setText((int) analyzeEntity.getValue() + " m");
                } else if (moduleName.equalsIgnoreCase("Band Calories")) {
                    viewHolder.textView2.setText((int) analyzeEntity.getValue() + " kcal");
                } else {
                    viewHolder.textView2.setText((int) analyzeEntity.getValue() + "");
                }
            }

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Child rows cannot be selected; they only display a date and a value.
            return false;
        }
    }

    /**
     * Keeps the date and value views of one child row so a reused row skips findViewById.
     */
    public static class ViewHolder {
        TextView textView1;
        TextView textView2;
    }
}
