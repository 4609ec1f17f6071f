/*
 * Backs a list of FoodAddedEntity rows, each showing a name and a calorie count, with a filter
 * that keeps the rows whose name contains the query, ignoring case. The adapter keeps its own
 * list: setData copies into it, and publishResults overwrites it with the matches. A later search
 * therefore sees only what the last one left, unless setData is called again with the full list.
 * The list is locked whenever it is copied or rewritten, because the filter reads it on a worker
 * thread.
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
import com.telvevel.mevo.model.FoodAddedEntity;
import com.telvevel.mevo.recipies.ImageLoader;
import com.fenririx.apputil.MyLogger;

import java.util.ArrayList;

public class FoodSearchCategoryAdapter extends BaseAdapter implements Filterable {

    private Context _context;
    /**
     * The rows currently shown; replaced by setData and by each published filter result.
     */
    private ArrayList<FoodAddedEntity> foodAdded;
    private ModelFilter filter;
    /**
     * The last filter result, copied into foodAdded when it is published.
     */
    private ArrayList<FoodAddedEntity> filteredModelItemsArray;
    LayoutInflater inflater;
    ImageLoader imageLoader;

    public FoodSearchCategoryAdapter(Context context) {

        this._context = context;
        inflater = LayoutInflater.from(_context);
        imageLoader = new ImageLoader(context);
        foodAdded = new ArrayList<FoodAddedEntity>();
        // Builds the filter now, so later getFilter calls return this same instance.
        getFilter();

    }

    /**
     * Copies the given rows; null or empty input is ignored and the current rows stay on screen.
     */
    public void setData(ArrayList<FoodAddedEntity> data) {
        if(data != null && data.size() > 0) {
            // Locked because performFiltering copies this list on a background thread.
            synchronized (foodAdded) {
                foodAdded.clear();
                foodAdded.addAll(data);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return foodAdded.size();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new ModelFilter();
        }
        return filter;
    }

    @Override
    public Object getItem(int arg0) {
        // The row shown at this position, so a filtered list gives the item the user sees.
        return foodAdded.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder row = null;
        // Inflates a row only when there is none to recycle; recycled rows reuse the ViewHolder
        // stored as their tag.
        if (convertView == null) {
            row = new ViewHolder();
            convertView = inflater.inflate(R.layout.food_listview_cardchild, null);
            row.name = (TextView) convertView.findViewById(R.id.txt_foodType);
            row.calorie = (TextView) convertView.findViewById(R.id.txt_calories);
            convertView.setTag(row);
        } else {
            row = (ViewHolder) convertView.getTag();
        }
        row.name.setTag(position);
        row.calorie.setTag(position);

        row.name.setText(foodAdded.get(position).getName());
        // Calories get a text suffix, so 250 is shown as "250 Calories".
        row.calorie.setText(foodAdded.get(position).getCalories() + " Calories");
        return convertView;
    }

    private class ModelFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence query) {
            // The query is lowercased once and compared against each lowercased name, so "app"
            // matches "Apple Pie".
            String search = query.toString().toLowerCase();
            MyLogger.println("Search for the food group == " + search);
            FilterResults result = new FilterResults();
            // if there is any type entered..
            if (search != null && search.toString().length() > 0) {
                ArrayList<FoodAddedEntity> filteredItems = new ArrayList<FoodAddedEntity>();
                ArrayList<FoodAddedEntity> snapshot;
                // Copying under the lock lets the scan run without holding it against setData or
                // publishResults.
                synchronized (foodAdded) {
                    snapshot = new ArrayList<FoodAddedEntity>(foodAdded);
                }
                int count = snapshot.size();
                for (int i = 0; i < count; i++) {
                    FoodAddedEntity item = snapshot.get(i);
                    if (item.getName().toLowerCase().contains(search)) {
                        filteredItems.add(item);
                    }
                }
                result.count = filteredItems.size();
                result.values = filteredItems;
            } else {
                // An empty query returns a copy of the foodAdded list.
                synchronized (foodAdded) {
                    result.values = new ArrayList<FoodAddedEntity>(foodAdded);
                    result.count = foodAdded.size();
                }
            }
            return result;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread; the matches become the adapter's rows, replacing the previous
            // ones.
            filteredModelItemsArray = (ArrayList<FoodAddedEntity>) results.values;
            MyLogger.println("Search for the food recent ==results= " + filteredModelItemsArray);
            notifyDataSetChanged();
            if (foodAdded != null) {
                synchronized (foodAdded) {
                    foodAdded.clear();
                    int count = filteredModelItemsArray.size();
                    for (int i = 0; i < count; i++) {
                        foodAdded.add(filteredModelItemsArray.get(i));
                    }
                }
                notifyDataSetInvalidated();
            }
        }
    }


    static class ViewHolder {
        TextView name;
        TextView calorie;
    }
}
