/*
 * Lists food names from a string array, one row each, with the count taken from that array's
 * length. Each row's calorie text is the fixed label "230Kcal".
 */
package com.fenririx.food;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvevel.mevo.R;

public class FoodDiaryListAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	private String[] food,calorie;
	private Context context;
	public FoodDiaryListAdapter(Context context,String[] food,String[] calorie){
		this.context=context;
		mInflater = LayoutInflater.from(context);
		this.food=food;
		this.calorie=calorie;
	}
	@Override
	public int getCount() {
		return food.length;
	}

	@Override
	public Object getItem(int position) {
		return food[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call. The name comes from food[position], and the
		// calorie view gets a constant label, not a value from the calorie array.
		convertView = mInflater.inflate(R.layout.food_listview_child, null);
		TextView nameView = (TextView)convertView.findViewById(R.id.txt_foodType);
		nameView.setText(food[position]);
		TextView calorieView = (TextView)convertView.findViewById(R.id.txt_calories);
		calorieView.setText("230Kcal");
    return convertView;
	}

}
