/*
 * List adapter for food group rows, with a substring search by food name. setData copies the given
 * list into both groupList and allList, and getView binds groupList rows through a ViewHolder.
 * ModelFilter searches allList off the UI thread, and publishResults refills groupList with the
 * matches. getCount and getFilteredData therefore reflect the last filter result until setData is
 * called again.
 */
package com.fenririx.food;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.telvevel.mevo.model.FoodGroupDataEntity;
import com.telvevel.mevo.recipies.ImageLoader;
import com.fenririx.apputil.MyLogger;

import java.util.ArrayList;

/**
 * groupList is what the rows show; allList keeps the data last set. A filter pass searches allList
 * and replaces groupList's contents with the matches.
 */
public class GroupDataAdapter extends BaseAdapter implements Filterable {

	private ModelFilter filter;

	private ArrayList<FoodGroupDataEntity> filteredModelItemsArray;
	private ArrayList<FoodGroupDataEntity> groupList;
	private ArrayList<FoodGroupDataEntity> allList = new ArrayList<FoodGroupDataEntity>();
	private Activity _context;

	LayoutInflater inflater;

	ImageLoader imageLoader;
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public GroupDataAdapter(Activity context) {
		_context = context;
		inflater = _context.getLayoutInflater();
		groupList = new ArrayList<FoodGroupDataEntity>();
		imageLoader = new ImageLoader(context);
		groupList = new ArrayList<FoodGroupDataEntity>();
		loader = new ImageLoader(context);
	}
	ImageLoader loader;

	/**
	 * Ignores null or empty input, so passing an empty list keeps the current rows. Otherwise both
	 * lists receive their own copies of the elements, so later changes to data itself reach the
	 * adapter only through another setData call.
	 */
	public void setData(ArrayList<FoodGroupDataEntity> data){
		if (data != null && data.size() > 0) {
			groupList.clear();
			groupList.addAll(data);
			allList.clear();
			allList.addAll(data);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return groupList.size();
	}

	static class ViewHolder {
		TextView name,serving,caloriesdesc;
		ImageView icon;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {

		ViewHolder holder;
		MyLogger.println("<<<< group item for "+position+" == "+groupList.get(position).getServing());
		// Rows are inflated once and their child views cached in a ViewHolder stored as the row's
		// tag; recycled rows reuse it instead of looking the views up again.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.food_listview_child, null);
			holder.name = (TextView) convertView.findViewById(R.id.txt_foodType);
			holder.serving = (TextView) convertView.findViewById(R.id.txt_serving);
			holder.caloriesdesc = (TextView) convertView.findViewById(R.id.txt_caloriesdesc);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.name.setTag(position);
		holder.name.setText(groupList.get(position).getFood());

		if(groupList.get(position).getImage()!= null){
			holder.icon.setTag(groupList.get(position).getImage());
			loader
					.DisplayImage(groupList.get(position).getImage(), _context,
							holder.icon, "SMALL");
		}
		// getServing and getCalories must not be null, since equalsIgnoreCase is called on them;
		// an empty string hides that field, and a serving of "1 cup" shows as "1 cup, " ahead of
		// the calories text.
		if(!groupList.get(position).getServing().equalsIgnoreCase("")){
			holder.serving.setVisibility(View.VISIBLE);
			holder.serving.setText(groupList.get(position).getServing() + ", ");
		}else{
			holder.serving.setVisibility(View.GONE);
		}
		if(!groupList.get(position).getCalories().equalsIgnoreCase("")){
			holder.caloriesdesc.setVisibility(View.VISIBLE);
			holder.caloriesdesc.setText(groupList.get(position).getCalories());
		}else{
			holder.caloriesdesc.setVisibility(View.GONE);
		}

		return convertView;
	}

	@Override
	public Filter getFilter() {
		// Created on the first request and reused afterwards, so every search goes through the
		// same ModelFilter.
		if (filter == null){
			filter = new ModelFilter();
		}
		return filter;
	}

	/**
	 * Returns the live groupList rather than a copy, so its indexes match the rows on screen after
	 * filtering.
	 */
	public ArrayList<FoodGroupDataEntity> getFilteredData(){
		return groupList;
	}

	private class ModelFilter extends Filter {


		/**
		 * Runs on the Filter's worker thread. Matching is a case-insensitive substring test on the
		 * food name over allList: "app" matches both "Apple Juice" and "Pineapple". getFood must
		 * not be null.
		 */
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			CharSequence filterString = constraint.toString().toLowerCase();
			MyLogger.println("Search for the food group == "+filterString);
			FilterResults results = new FilterResults();
			ArrayList<FoodGroupDataEntity> filterList = null;
			//if there is no text to search for, just set value to main list
			if (filterString == null || filterString.toString().length() <= 0) {
				synchronized (this) {
					results.values = GroupDataAdapter.this.groupList;
					results.count = GroupDataAdapter.this.groupList.size();
				}
			} else {
				filterList = new ArrayList<FoodGroupDataEntity>();
				int fullSize = allList.size();
				for (int i = 0; i < fullSize; i++) {
					//adding all matching items to the result list
					FoodGroupDataEntity item = allList.get(i);
					if (item.getFood().toLowerCase().contains(filterString)) {
						filterList.add(item);
					}
				}
				results.count = filterList.size();
				results.values = filterList;
			}
			return results;
		}

		/**
		 * Runs on the UI thread with the results from performFiltering.
		 */
		@Override
		protected void publishResults(CharSequence constraint,
									  FilterResults results) {
			GroupDataAdapter.this.filteredModelItemsArray = (ArrayList) results.values;
			MyLogger.println("Search for the food group =="+"results= "+GroupDataAdapter.this.filteredModelItemsArray);
			notifyDataSetChanged();
			// The matches are copied into groupList, what the rows show; the next filter pass
			// searches allList again.
			if(GroupDataAdapter.this.groupList != null && GroupDataAdapter.this.filteredModelItemsArray != null) {
				GroupDataAdapter.this.groupList.clear();
				int fullSize = GroupDataAdapter.this.filteredModelItemsArray.size();
				for(int i = 0;i < fullSize;i++){
					GroupDataAdapter.this.groupList.add(GroupDataAdapter.this.filteredModelItemsArray.get(i));
				}
				// Invalidating after the refill makes the ListView rebuild its rows from the new
				// groupList contents.
				notifyDataSetInvalidated();
			}
		}
	}

}
