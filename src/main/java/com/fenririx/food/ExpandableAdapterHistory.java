/*
 * Adapter for an expandable history list with one group per month and one child row per day with
 * its total calories. Group rows show the month name and an open or closed arrow. Child rows show
 * the formatted date, the calories and a checkbox. Tapping a day's date or calories returns that
 * day's stored time to the calling activity as "start" and finishes it. Ticking checkboxes stores
 * the state on the daily entity and switches History.export between its enabled and disabled
 * images.
 */
package com.fenririx.food;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.telvevel.mevo.dao.CaloriesTrackerImpl.HistoryEntityDaily;
import com.telvevel.mevo.dao.CaloriesTrackerImpl.HistoryEntityMonthly;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ExpandableAdapterHistory extends BaseExpandableListAdapter {

	Activity activity;
	ArrayList<HistoryEntityMonthly> historyList;
	LayoutInflater inflater;
	ImageView expandIcon;
	protected ExpandableAdapterHistory(Activity act) {
		activity=act;
		inflater=activity.getLayoutInflater();
		historyList=new ArrayList<HistoryEntityMonthly>();
	}

	/**
	 * Clears and refills the adapter's own list rather than keeping the caller's list, then
	 * redraws.
	 */
	public void setData(ArrayList<HistoryEntityMonthly> result){
		if(historyList!=null){
			historyList.clear();
			historyList.addAll(result);
		}
		notifyDataSetChanged();
	}
	/**
	 * Returns the live list, so callers that change it change what the adapter shows.
	 */
	public ArrayList<HistoryEntityMonthly> getData(){

		return historyList;
	}

	/**
	 * Ids are all 0 and hasStableIds is false, so the view matches rows by position only.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public Object getChild(int parentPosition, int childPosition) {
		HistoryEntityMonthly parent=historyList.get(parentPosition);
		return parent.getDailyDetail().get(childPosition);
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder;
		// Group views set their own arrow from isExpanded, so expandIcon is left unset and this
		// does nothing.
		if(expandIcon!=null)
			expandIcon.setImageResource(R.drawable.caloriehistoryarrow_open);
		if(convertView==null){
			convertView=inflater.inflate(R.layout.foodhistory_logs_childformat, parent, false);
			holder=new ChildViewHolder();
			holder.isSelected=(CheckBox)convertView.findViewById(R.id.cb_history);
			holder.calorie=(TextView)convertView.findViewById(R.id.tv_waterchildVolume);
			holder.dayName=(TextView)convertView.findViewById(R.id.tv_waterchildDate);
			convertView.setTag(holder);
		}
		else
			holder=(ChildViewHolder)convertView.getTag();
		// Children come from the month's daily detail list at the same positions getChildrenCount
		// reports.
		final HistoryEntityDaily childObj=(HistoryEntityDaily) getChild(groupPosition, childPosition);
		holder.calorie.setText(""+childObj.getTotalCalories());
		// Both clickable views carry the day's time value as their tag, so the click handlers can
		// read it back without the holder.
		holder.dayName.setTag(childObj.getDateDay());
		holder.calorie.setTag(childObj.getDateDay());

		holder.dayName.setText(getFormatedDate(childObj.getDateDay()));
		holder.dayName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				long dateDay= Long.parseLong(view.getTag().toString());
					onItemClicked(dateDay);
			}
		});
		holder.calorie.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				long dateDay= Long.parseLong(view.getTag().toString());
					onItemClicked(dateDay);
			}
		});


		// The old listener must be removed before setChecked. Otherwise a recycled row's listener
		// would fire and write the check state into the day it showed before.
		holder.isSelected.setOnCheckedChangeListener(null);
		holder.isSelected.setChecked(childObj.isChecked());
		holder.isSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {

				childObj.setChecked(isChecked);
				System.out.println("cHECK BOX SELECTED == "+isChecked);

				// isItemChecked scans every day of every month, so the export image stays enabled
				// while any box anywhere is ticked.
				if(isItemChecked()){
					History.export.setImageResource(R.drawable.btn_export_enable);
				}
				else{
					History.export.setImageResource(R.drawable.btn_export_disable);
				}
			}
		});

		return convertView;
	}
	/**
	 * The value passed here is the day's stored time, not a group position. It is returned under
	 * "start" with RESULT_OK, and the hosting activity is then finished.
	 */
	private void onItemClicked(long groupPosition){
		Intent intent=new Intent();
		MyLogger.println("Value that inside tag=="+groupPosition);
		intent.putExtra("start",groupPosition);
		activity.setResult(Activity.RESULT_OK,intent);
		activity.finish();
	}
	@Override
	public int getChildrenCount(int groupPosition) {
		return historyList.get(groupPosition).getDailyDetail().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return historyList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return historyList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View view,
							 ViewGroup parent) {
		// A new group row is inflated on every call; the recycled view passed in is not used.
		View convertView=inflater.inflate(R.layout.water_log_groupformat, parent, false);
		TextView title=(TextView)convertView.findViewById(R.id.tv_groupName);
		HistoryEntityMonthly monthly=historyList.get(groupPosition);
		title.setText(getMonthName(monthly.getDateMonth()));
		ImageView groupIcon=(ImageView) convertView.findViewById(R.id.iv_water_log_expandIcon);
		groupIcon.setImageResource(isExpanded ? R.drawable.caloriehistoryarrow_open : R.drawable.caloriehistoryarrow_close);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	static class ChildViewHolder{
		TextView dayName,calorie;
		CheckBox isSelected;
	}
	/**
	 * The stored value is in seconds, so it is multiplied by 1000. Calendar.MONTH is zero-based
	 * (January is 0), and that index is passed on to Utils.getMonthName.
	 */
	private String getMonthName(long monthNo){
		Calendar calendar=Calendar.getInstance();
		calendar.setTimeInMillis(monthNo*1000);

		return Utils.getMonthName(calendar.get(Calendar.MONTH));
	}
	/**
	 * Seconds are converted to milliseconds and formatted as dd/MM/yyyy in the device's time zone.
	 * For example, 86400 gives 02/01/1970 in UTC.
	 */
	private String getFormatedDate(long date){
		Calendar calendar=Calendar.getInstance();
		calendar.setTimeInMillis(date*1000);
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

		return sdf.format(new Date(calendar.getTimeInMillis()));
	}
	private boolean isItemChecked(){
		for(int i=0;i<historyList.size();i++){
			for(int j=0;j<historyList.get(i).getDailyDetail().size();j++){
			   if(historyList.get(i).getDailyDetail().get(j).isChecked())
				   return true;
			}
		}
		return false;
	}
	
}
