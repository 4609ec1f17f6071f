/*
 * Binds meal plan entries to rows that show a title and a description. The row background
 * alternates by position, and every row shows the same icon.
 */
package com.fenririx.food;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.telvevel.mevo.model.MealPlanListEntity;

import java.util.ArrayList;

public class MealPlanListAdapter extends BaseAdapter {
	Activity activity;
	LayoutInflater inflater;
	ArrayList<MealPlanListEntity> mealPlanList;
	public MealPlanListAdapter(Activity activity, ArrayList<MealPlanListEntity> mealPlanList){
		this.activity = activity;
		inflater = activity.getLayoutInflater();
		// The list is kept by reference and the adapter never calls notifyDataSetChanged, so the
		// caller must call it after changing the list.
		this.mealPlanList = mealPlanList;
	}
	
	@Override
	public int getCount() {
		return mealPlanList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			// Passing parent with false gives the row its layout params from the parent without
			// attaching it.
			convertView = inflater.inflate(R.layout.meal_list_format, parent,false);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.tv_mealTitle);
			holder.desc = (TextView) convertView.findViewById(R.id.tv_mealDesc);
			holder.img = (ImageView) convertView.findViewById(R.id.iv_mealImg);
			holder.parentLayout = (LinearLayout) convertView.findViewById(R.id.ln_mealParentLayout);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Even positions get one colour and odd positions another; both branches are needed
		// because recycled rows keep their last background.
		if(position%2==0){
			holder.parentLayout.setBackgroundColor(activity.getResources().getColor(R.color.frag_topstrip_bg));
		}else{
			holder.parentLayout.setBackgroundColor(activity.getResources().getColor(R.color.bg_color));
		}
		
		MealPlanListEntity entity = mealPlanList.get(position);
		holder.img.setImageResource(com.facebook.R.drawable.ic_launcher);
		holder.title.setText(entity.getTitle());
		// String concatenation shows a null description as the text null.
		holder.desc.setText(""+entity.getDesc());
		return convertView;
	}
	
	static class ViewHolder{
		LinearLayout parentLayout;
		TextView title, desc;
		ImageView img;
	}

}
