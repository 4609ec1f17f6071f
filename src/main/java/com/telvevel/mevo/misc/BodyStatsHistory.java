/*
 * Shows saved body-stat entries as an always-expanded list grouped under headings, and opens
 * BodyStatsHistoryDetail when an entry is tapped. onCreate loads the groups from BodyStatsImpl.
 * With none, it hides the list and shows the add-entry view. Otherwise it hands them to
 * HistoryAdapter, expands every group and blocks collapsing. Each child row shows one entry's
 * date, and tapping the row passes that entry's string form to the detail screen under the
 * "record" extra. The adapter keeps its own copy of the groups while the click handlers index the
 * activity's allRecords, so both must keep the same order.
 */
package com.telvevel.mevo.misc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telvevel.mevo.R;
import com.telvevel.mevo.dao.BodyStatsEntity;
import com.telvevel.mevo.dao.BodyStatsImpl;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class BodyStatsHistory extends AppCompatActivity implements ActionBarClicks {

    ExpandableListView historyList;
    HistoryAdapter adapter;
    /**
     * Groups loaded in onCreate; the click handlers look entries up here by group and child
     * position.
     */
    ArrayList<StatsHistoryEntity> allRecords;
    /**
     * Set by the HistoryAdapter constructor and used by both view builders, so the adapter must be
     * built before any row is drawn.
     */
    private LayoutInflater mInflater;
    BodyStatsImpl statsDb;
    LinearLayout add_entry;
    ShadowActionBar actionBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.band_history_layout);

        historyList = (ExpandableListView) findViewById(R.id.historyList);
        Utils.setstatusBarColor(R.color.mealplan_header_status,this);
        actionBar = new ShadowActionBar(this,this, "History", false, false, false
                ,false);
        add_entry = (LinearLayout) findViewById(R.id.add_entry);

        statsDb = new BodyStatsImpl(this);

        // A null result and an empty result take the same branch, so no adapter is created and
        // add_entry is shown instead.
        allRecords = statsDb.getAllWristStepsMonthly();
        if(allRecords == null || allRecords.size() == 0)
        {
            historyList.setVisibility(View.GONE);
            add_entry.setVisibility(View.VISIBLE);
        }
        else {
            adapter = new HistoryAdapter(this, allRecords);
            historyList.setAdapter(adapter);

            //to expand all items :

            for (int i=0; i < allRecords.size(); i++) {
                // Every index from 0 to size-1 is expanded, which matches getGroupCount because
                // the adapter holds the same groups.
                historyList.expandGroup(i);
            }

            historyList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v,
                                            int groupPosition, long id) {
                    return true;// This way the expander cannot be collapsed
                }
            });


            historyList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    System.out.println("<<<< get all stats histroy records child click : ");

                    Intent i = new Intent(BodyStatsHistory.this, BodyStatsHistoryDetail.class);
                    // Sends the string form of the whole group's entry list, not a single entry,
                    // under the same "record" key the row click uses.
                    i.putExtra("record",allRecords.get(groupPosition).getValues().toString());
                    startActivity(i);


                    // Returning false reports the click as not handled.
                    return false;
                }
            });
        }
        // Runs on both branches, so a null result is logged as "null".
        MyLogger.println("<<<< get all stats histroy records : "+allRecords);

    }

    @Override
    public void onBackClick() {
        finish();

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
    public void onBackHeadClick() {

    }

    @Override
    public void onCrossIconClick() {

    }


    /**
     * Maps each StatsHistoryEntity to a group whose title is its key and whose children are its
     * values list.
     */
    public class HistoryAdapter extends BaseExpandableListAdapter{

        ArrayList<StatsHistoryEntity> list = new ArrayList<StatsHistoryEntity>();
        Context context;
        ViewHolder viewHolder;

        public HistoryAdapter(Context context, ArrayList<StatsHistoryEntity> result)
        {
            // Copies the references into a new list, so later adds or removes on the caller's list
            // do not change the counts this adapter reports.
            list.addAll(result);
            System.out.println("<<<< list of history is 0000 : "+list.toString());
            this.context = context;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getGroupCount() {
            return list.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return list.get(groupPosition).getValues().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return list.get(groupPosition).getValues();
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return list.get(groupPosition).getValues();
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Every group and child reports id 0, and hasStableIds returns false, so the list does
            // not rely on these ids.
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
            // A new group row is inflated on every call, and convertView is not reused here.
            convertView = mInflater.inflate(R.layout.analysis_history_groupitem, parent, false);

            TextView title = (TextView)convertView.findViewById(R.id.title);
            title.setText(list.get(groupPosition).getKey());

            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            // Child rows are recycled: a new row stores its views in a ViewHolder tag, and a
            // reused row reads them back from it.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.stats_history_item, null);
                viewHolder.textView1 = (TextView) convertView.findViewById(R.id.date);
                viewHolder.clickLayout = (RelativeLayout) convertView.findViewById(R.id.clickLayout);

                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            BodyStatsEntity  entity = list.get(groupPosition).getValues().get(childPosition);

            // stored date is in seconds
            String date = new SimpleDateFormat("dd/MM/yyyy").format(entity.getDate()*1000L);
            // For a stored date of 86400, the millisecond value 86400000 formats as 02/01/1970 in
            // UTC; the device's default time zone decides which day is shown.
            viewHolder.textView1.setText(date+ "");

            // The listener is replaced on every bind, so a recycled row opens the entry at its
            // current positions, not the ones it was first built for.
            viewHolder.clickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(BodyStatsHistory.this, BodyStatsHistoryDetail.class);
                    // Reads from allRecords rather than the adapter's list; the two line up only
                    // while allRecords is unchanged after the adapter is built.
                    i.putExtra("record",allRecords.get(groupPosition).getValues().get(childPosition).toString());
                    startActivity(i);
                }
            });

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }
    }

    /**
     * Caches a child row's date text and click area so getChildView skips repeated findViewById
     * calls on reused rows.
     */
    public static class ViewHolder {
        TextView textView1;
        RelativeLayout clickLayout;

    }

    /**
     * One group: key becomes the heading text and values are the entries listed beneath it.
     */
    public class StatsHistoryEntity  {
        String key;
        List<BodyStatsEntity> values;

        public List<BodyStatsEntity> getValues() {
            return values;
        }

        public void setValues(List<BodyStatsEntity> values) {
            this.values = values;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        @Override
        public String toString() {
            // Serializes this group with Gson, so the string is JSON of its fields rather than an
            // object reference.
            Gson gson = new Gson();
            return gson.toJson(this);
        }
    }

}
