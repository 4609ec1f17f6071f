/*
 * Feeds an expandable list where each group is one WtLogsEntity, labelled with a month name, and
 * each child is one entry from that group's getLogsDetail(), shown as a weight in kg and a
 * dd/MM/yyyy date. Data arrives only through setData, which copies it into the adapter's own list;
 * the list-view callbacks then read that list by group and child position. Both date strings are
 * parsed as seconds since the epoch and turned into milliseconds before formatting.
 */
package com.telvevel.mevo.weighttrackerNew;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.fenririx.server.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ExpandableLogAdapter extends BaseExpandableListAdapter {

	LayoutInflater inflater;
	ImageView expandIcon;
	Activity activity;
	/**
	 * Owned by the adapter: created empty and replaced wholesale by setData, never shared with the
	 * caller's list.
	 */
	ArrayList<WtLogsEntity> menuItems;
	
	protected ExpandableLogAdapter(Activity act) {
		activity = act;
		inflater = activity.getLayoutInflater();
		menuItems = new ArrayList<WtLogsEntity>();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return menuItems.get(groupPosition).getLogsDetail().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Every child id is 0, which is consistent only because hasStableIds returns false.
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		// A fresh row is inflated on every call and convertView is ignored, so no state from a
		// recycled row carries over.
		View v = inflater.inflate(R.layout.water_logs_childformat, parent,
				false);
		if (expandIcon != null) {
			expandIcon.setImageResource(R.drawable.meals_addfood_arrowup);
		}

		final TextView volume = (TextView) v.findViewById(R.id.tv_waterchildVolume);
		TextView date = (TextView) v.findViewById(R.id.tv_waterchildDate);
		volume.setText(menuItems.get(groupPosition).getLogsDetail()
				.get(childPosition).getWeight() + " kg");

		// getDate() is a string of seconds; a non-numeric or null string makes Long.parseLong
		// throw, and that exception leaves this method.
		date.setText(getFormatedDate(Long.parseLong(menuItems
				.get(groupPosition).getLogsDetail().get(childPosition)
				.getDate())));
		
		
		
		return v;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return menuItems.get(groupPosition).getLogsDetail().size();

	}

	@Override
	public Object getGroup(int groupPosition) {
		return menuItems.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return menuItems.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View v = inflater.inflate(R.layout.water_log_groupformat, parent,
				false);
		TextView logsDate = (TextView) v.findViewById(R.id.tv_groupName);
		// The entity's getMonthName() holds a seconds timestamp, not a name; only its month in the
		// default time zone is shown.
		logsDate.setText(getMonthName(Long.parseLong((menuItems
				.get(groupPosition).getMonthName()))));

		ImageView groupIcon = (ImageView) v.findViewById(R.id.iv_water_log_expandIcon);
		groupIcon.setImageResource(isExpanded ? R.drawable.meals_addfood_arrowup : R.drawable.meals_addfood_arrowdown);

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

	
	/**
	 * Copies rather than keeps the argument, so later changes to the caller's list appear only
	 * after another setData call.
	 */
	public void setData(ArrayList<WtLogsEntity> newMenuData) {
		if(menuItems!=null){
			menuItems.clear();
			menuItems.addAll(newMenuData);
		}
		notifyDataSetChanged();
	}

	// longDate is in seconds
	private String getMonthName(long longDate) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(longDate * 1000);
		// Calendar.MONTH is zero-based, so January gives 0, and that index goes to
		// Utils.getMonthName unchanged.
		int m = cal.get(Calendar.MONTH);

		return Utils.getMonthName(m);

	}

	// longDate is in seconds
	private String getFormatedDate(long longDate) {
		Calendar cal = Calendar.getInstance();
		// Seconds to milliseconds in long arithmetic: 86400 becomes 86400000 without int overflow.
		cal.setTimeInMillis(longDate * 1000);
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		return sdf.format(new Date(cal.getTimeInMillis()));
	}
	
}
