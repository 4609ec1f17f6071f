/*
 * Feeds an ExpandableListView from a list of ModuleAnalyzer.ExpandableAnalyzeEntity groups. Each
 * group shows its getDates label, and each child is an AnalyzeEntity row with its key as the date
 * and its value cut to an integer. A unit suffix is added according to the module type. The group
 * and child views read the same graphValues list that the count methods report on.
 */
package com.jalvefen.demonew.version2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.telvevel.mevo.misc.ModuleAnalyzer;

import java.util.ArrayList;

public class DistanceDetailAdapter extends BaseExpandableListAdapter {

    private LayoutInflater mInflater;
    ViewHolder viewHolder;
    /**
     * Holds the adapter's own list; the constructor copies the caller's entries into it, so later
     * adds or removes on the caller's list do not show here.
     */
    ArrayList<ModuleAnalyzer.ExpandableAnalyzeEntity> graphValues = new ArrayList<>();
    private Context _context;
    String moduleType;

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return graphValues.get(groupPosition).getData().get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    /**
     * moduletype must be non-null, because getChildView calls equalsIgnoreCase on it for every
     * row.
     */
    public DistanceDetailAdapter(Context activity, ArrayList<ModuleAnalyzer.ExpandableAnalyzeEntity> graphValues,String moduletype) {
        this.graphValues.addAll(graphValues);
        this._context = activity;
        mInflater = LayoutInflater.from(_context);
        this.moduleType = moduletype;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // A recycled row keeps its ViewHolder in the tag, so the two findViewById lookups happen
        // only when the row is first inflated.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.analysis_history_item, null);
            viewHolder.date = (TextView) convertView.findViewById(R.id.date);
            viewHolder.value = (TextView) convertView.findViewById(R.id.value);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every element of a group's data list must be an AnalyzeEntity, or this cast throws.
        ModuleAnalyzer.AnalyzeEntity entry = (ModuleAnalyzer.AnalyzeEntity) graphValues.get(groupPosition).getData().get(childPosition);
        viewHolder.date.setText(entry.getKey());
        // The type is matched ignoring case. "calories" adds kcal, "distance" adds mtrs and
        // "sleep" adds mins; any other type shows the bare number, so a value of 1234.9 shows as
        // "1234".
        if(moduleType.equalsIgnoreCase("calories")){
            viewHolder.value.setText((int) entry.getValue() + " kcal");
        }
        else if (moduleType.equalsIgnoreCase("distance")) {
            viewHolder.value.setText((int) entry.getValue() + " mtrs");
        }else if (moduleType.equalsIgnoreCase("sleep")) {
            viewHolder.value.setText((int) entry.getValue() + " mins");
        }
        else{
            viewHolder.value.setText("" + (int) entry.getValue());
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        System.out.println("<<<< stepdetailadapter child count : "+groupPosition + " << == >> "+graphValues.size());
        // The group position must be valid, or the list lookup throws IndexOutOfBoundsException.
        return graphValues.get(groupPosition).getData().size();
    }

    @Override
    public Object getGroup(int groupPosition) {

        return graphValues.get(groupPosition).getDates();
    }

    @Override
    public int getGroupCount() {

        System.out.println("<<<< stepdetailadapter group count : "+ graphValues.size());
        return graphValues.size();
    }

    public static class ViewHolder {
        TextView date,value;
    }

    /**
     * Every group and child id is 0 and hasStableIds returns false, so the list cannot rely on ids
     * to follow items across data changes.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        // A new group row is inflated on every call, ignoring convertView, so group rows are never
        // reused.
        View v = mInflater.inflate(R.layout.analysis_history_groupitem, parent, false);

        TextView groupText = (TextView) v.findViewById(R.id.title);
        System.out.println("<<<< stepdetailadapter getgroup view : "+groupPosition + " << == >> "+ graphValues.size());
        groupText.setText(graphValues.get(groupPosition).getDates());
        return v;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


}
