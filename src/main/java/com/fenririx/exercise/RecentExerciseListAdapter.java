/*
 * Backs a list of recent exercises that shows each name and supports a name filter for search. It
 * keeps the full list and the currently shown list. getCount, getItem and getView read only the
 * shown list, which the constructor and setData fill with all items and the filter replaces.
 * Filtering scans the full list, and publishResults swaps in the matches and refreshes the list
 * view.
 */
package com.fenririx.exercise;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.fenririx.apputil.MyLogger;

import java.util.ArrayList;

public class RecentExerciseListAdapter extends BaseAdapter implements Filterable {

    private Context context;
    private LayoutInflater mInflater;
    /**
     * exer holds every item and is the filter's source; filteredModelItemsArray is what the list
     * shows.
     */
    private ArrayList<ExerciseRecentEntity> exer, filteredModelItemsArray;
    private ModelFilter filter;

    static class ViewHolder {
        TextView exerciseName;
    }

    /**
     * Both lists are filled from the argument, so adding to or removing from the caller's list
     * later does not change what the adapter shows.
     */
    public RecentExerciseListAdapter(Context context, ArrayList<ExerciseRecentEntity> exer) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.exer = new ArrayList<ExerciseRecentEntity>();
        this.exer.addAll(exer);

        filteredModelItemsArray = new ArrayList<ExerciseRecentEntity>();
        filteredModelItemsArray.addAll(exer);

    }


    //-- replaces the adapter data and resets the filtered list
    public void setData(ArrayList<ExerciseRecentEntity> exer) {
        // Both fields get new lists, so a filter that is still reading the old list is not
        // disturbed, and the new items are added only once to each.
        this.exer = new ArrayList<ExerciseRecentEntity>(exer);

        filteredModelItemsArray = new ArrayList<ExerciseRecentEntity>(exer);

        notifyDataSetChanged();
    }

    /**
     * Returns the shown list itself rather than a copy, so position i here is row i on screen
     * under the current search.
     */
    public ArrayList<ExerciseRecentEntity> getFilteredExercise()
    {
        return filteredModelItemsArray;
    }

    @Override
    public int getCount() {
        // Reports no rows rather than failing if the shown list is null.
        if(filteredModelItemsArray != null){
            return filteredModelItemsArray.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return filteredModelItemsArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an item's id changes when filtering moves it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View vi = convertView;
        ViewHolder holder = null;
        // Rows are inflated once and then recycled, and the ViewHolder tag keeps the name TextView
        // so recycled rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();

            vi = mInflater.inflate(R.layout.exercise_recent_listview, null);

            holder.exerciseName = (TextView) vi.findViewById(R.id.txt_exertype);

            vi.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ExerciseRecentEntity kalenjies = filteredModelItemsArray.get(position);
        System.out.println("<<<< recent get item 000 : "+position+" << == >> "+kalenjies.toString());

        holder.exerciseName.setText(kalenjies.getName());


        return vi;
    }

    /**
     * Returns its input unchanged.
     */
    public String threeDots(String text) {
        return text;
    }

    @Override
    public Filter getFilter() {
        // Created on first use and reused, so every search goes through one filter instance.
        if (filter == null) {
            filter = new ModelFilter();
        }
        return filter;
    }

    private class ModelFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // Matching is a case-insensitive substring test: "PUSH" becomes "push" and matches
            // "Incline Pushup".
            final String searchtext = constraint == null ? "" : constraint.toString().toLowerCase();
            MyLogger.println("Search for the food group == " + searchtext);
            FilterResults results = new FilterResults();

            // A null or empty query takes the else branch and shows the full list.
            if (constraint != null && constraint.toString().length() > 0) {
                ArrayList<ExerciseRecentEntity> filterList = new ArrayList<ExerciseRecentEntity>();
                ArrayList<ExerciseRecentEntity> source = exer;
                int count = source.size();
                for (int i = 0; i < count; i++) {
                    ExerciseRecentEntity cp_array = source.get(i);
                    if (cp_array.getName().toLowerCase().contains(searchtext)) {

                        filterList.add(cp_array);
                    }

                }
                results.count = filterList.size();
                results.values = filterList;
            }
            else
            {
                synchronized (this)
                {

                    // The full list object itself is returned, so after the search is cleared the
                    // shown list and exer are the same object until setData or a later search
                    // replaces it.
                    results.values = exer;
                    results.count = exer.size();
                }
            }
            return results;

        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread after filtering; the refresh is skipped if the results carry
            // no list.
            filteredModelItemsArray = (ArrayList<ExerciseRecentEntity>) results.values;

            MyLogger.println("Search for the food group ==results= "+filteredModelItemsArray);
            if(filteredModelItemsArray != null){
                notifyDataSetChanged();
            }


        }

    }


}
