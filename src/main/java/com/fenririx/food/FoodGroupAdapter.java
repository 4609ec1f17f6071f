/*
 * Android list adapter that shows food group names, one per row, and narrows them by a
 * case-insensitive substring search. setData fills both the displayed list and a master list; the
 * inner filter searches the master list and publishResults copies the matches into the displayed
 * list. getCount, getItem, getItemId and getView read only that displayed list. As is standard for
 * Android's Filter, matching runs on a worker thread and publishing runs on the UI thread.
 */
package com.fenririx.food;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.telvevel.mevo.model.FoodGroupEntity;
import com.telvevel.mevo.recipies.ImageLoader;
import com.fenririx.apputil.MyLogger;

import java.util.ArrayList;

public class FoodGroupAdapter extends BaseAdapter implements Filterable {
	private Context _context;
	LayoutInflater inflater;
	private ArrayList<FoodGroupEntity> groupList;
	ImageLoader imageLoader;
	private ArrayList<FoodGroupEntity> mainList;
	private ModelFilter filter;
	private ArrayList<FoodGroupEntity> filteredModelItemsArray;

	public FoodGroupAdapter(Context context) {
		this._context = context;
		inflater = LayoutInflater.from(_context);
		groupList = new ArrayList<FoodGroupEntity>();
		mainList = new ArrayList<FoodGroupEntity>();
		mainList.addAll(groupList);
		imageLoader = new ImageLoader(context);
		// Creates the filter up front, so later getFilter calls return this same instance.
		getFilter();
	}

	/**
	 * Null or empty input is ignored and the current rows stay. mainList gets its own copy so that
	 * later filtering, which rewrites groupList, never shrinks the master list.
	 */
	public void setData(ArrayList<FoodGroupEntity> objects) {
		if (objects != null && objects.size() > 0) {
			groupList.clear();
			groupList.addAll(objects);
			mainList = new ArrayList<FoodGroupEntity>(objects);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return groupList.size();
	}

	@Override
	public Object getItem(int position) {
		if (groupList != null && position < groupList.size()) {
			return groupList.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		// Out-of-range positions give 0. Otherwise the group id string is parsed, so "42" gives
		// 42.
		if (groupList != null && position < groupList.size()) {
			return Long.parseLong(groupList.get(position).getGroupId());
		} else {
			return 0;
		}
	}

	static class ViewHolder {
		TextView name;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Row views are recycled: only a new row is inflated and has its TextView looked up;
		// reused rows take the holder from their tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.food_listview_cardchild, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.txt_foodType);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(groupList.get(position).getName());
		return convertView;
	}

	public Filter getFilter() {
		if (filter == null) {
			filter = new ModelFilter();
		}
		return filter;
	}

	/**
	 * Returns the live displayed list, so callers see each later filter result.
	 */
	public ArrayList<FoodGroupEntity> getFilterData() {
		return groupList;
	}

	private class ModelFilter extends Filter {
		protected FilterResults performFiltering(CharSequence constraint) {
			if (constraint != null) {
				constraint = constraint.toString().toLowerCase();
			}
			MyLogger.println("Search for the food group == " + constraint);
			FilterResults result = new FilterResults();
			// Example: "Veg" is lowercased to "veg" and matches both "Vegetables" and "Root
			// vegetables".
			if (constraint != null && constraint.toString().length() > 0) {
				ArrayList filterItems = new ArrayList();
				ArrayList<FoodGroupEntity> source = mainList;
				int count = source.size();
				for (int i = 0; i < count; i++) {
					FoodGroupEntity model = source.get(i);
					if (model.getName().toLowerCase().contains(constraint)) {
						filterItems.add(model);
					}
				}
				result.count = filterItems.size();
				result.values = filterItems;
			} else {
				// No search text: show the full list
				synchronized (this) {
					// Returns the master list itself, but publishResults copies its items into
					// groupList, so mainList is never cleared.
					result.values = mainList;
					result.count = mainList.size();
				}
			}
			return result;
		}

		@SuppressWarnings("unchecked")
		protected void publishResults(CharSequence constraint, FilterResults results) {
			filteredModelItemsArray = (ArrayList) results.values;
			MyLogger.println("Search for the food group ==results= " + filteredModelItemsArray);
			notifyDataSetChanged();
			// groupList is refilled in place rather than replaced, keeping the reference from
			// getFilterData current.
			if (groupList != null) {
				groupList.clear();
				for (int i = 0, l = filteredModelItemsArray.size(); i < l; i++)
					groupList.add(filteredModelItemsArray.get(i));
				notifyDataSetInvalidated();
			}
		}
	}

}
