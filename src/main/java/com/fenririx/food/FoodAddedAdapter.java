/*
 * Shows a list of logged foods, one row per FoodAddedEntity with its name and its calories
 * followed by " Calories". Row ids are the positions.
 */
package com.fenririx.food;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.telvevel.mevo.model.FoodAddedEntity;

import java.util.ArrayList;

public class FoodAddedAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	private ArrayList<FoodAddedEntity> foodAdded;
	private Context context;
	public FoodAddedAdapter(Context context,ArrayList<FoodAddedEntity> foodAdded){
		this.context=context;
		mInflater = LayoutInflater.from(context);
		this.foodAdded=foodAdded;
	}
	/**
	 * Only swaps the list reference; the caller must call notifyDataSetChanged for the change to
	 * appear.
	 */
	public void setDate(ArrayList<FoodAddedEntity> foodAdded){
		
		this.foodAdded=foodAdded;
	}
	@Override
	public int getCount() {
		return foodAdded.size();
	}

	@Override
	public Object getItem(int position) {
		return foodAdded.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a fresh row instead of reusing convertView.
		convertView = mInflater.inflate(R.layout.food_listview_child, null);
		TextView nameView = (TextView)convertView.findViewById(R.id.txt_foodType);
		nameView.setText(foodAdded.get(position).getName());
		TextView calorieView = (TextView)convertView.findViewById(R.id.txt_calories);
		calorieView.setText(foodAdded.get(position).getCalories()+" Calories");
    return convertView;
	}

}
