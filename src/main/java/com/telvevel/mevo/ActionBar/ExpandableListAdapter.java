/*
 * Adapts a list of header strings and a map from each header to its child strings for an
 * ExpandableListView. Groups come from the headers by position, and children are found by looking
 * the header text up in the map, so two equal headers share one child list. Rows reuse recycled
 * views when offered and only set the text of the platform text1 field.
 */
package com.telvevel.mevo.ActionBar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * The rows of the dashboard's drawer: each header is a group, and its children are the entries
 * listed under it (none when the map has no entry for it).
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter
{
	private final Context context;
	private final List<String> headers;
	private final HashMap<String, List<String>> children;

	public ExpandableListAdapter(Context context, List<String> headers, HashMap<String, List<String>> children) {
		this.context = context;
		this.headers = headers;
		this.children = children;
	}

	/**
	 * Resolves a group's children through its header text, and returns null when the map holds no
	 * entry for that header.
	 */
	private List<String> childrenOf(int groupPosition) {
		return children.get(headers.get(groupPosition));
	}

	@Override
	public int getGroupCount() {
		return headers.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<String> list = childrenOf(groupPosition);
		// A header with no map entry counts as having zero children.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return headers.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childrenOf(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, so they change whenever the lists change, and hasStableIds
		// reports false to match.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// Inflates the platform row layout only when no recycled view is offered; a reused view is
		// kept and only its text is replaced.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(headers.get(groupPosition));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(childrenOf(groupPosition).get(childPosition));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
