/*
 * Backs the exercise search list, showing each ExerciseDetail's name and filtering by a name
 * fragment. It keeps a full list and a shown list, and the constructor and setData fill both. The
 * adapter methods read only the shown list, while the filter searches the full list and publishes
 * the matches as the new shown list.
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
import com.telvevel.mevo.model.ExerciseDetail;
import com.fenririx.apputil.MyLogger;

import java.util.ArrayList;

public class SearchExerciseListAdapter extends BaseAdapter implements Filterable {

    private Context context;
    private LayoutInflater mInflater;
    /**
     * exer is the search source; filteredModelItemsArray is what getCount, getItem and getView
     * read.
     */
    private ArrayList<ExerciseDetail> exer, filteredModelItemsArray;
    private ModelFilter filter;

    static class ViewHolder {
        TextView name;
    }

    /**
     * Fills two separate lists from the argument, so changing the caller's list afterwards leaves
     * both untouched.
     */
    public SearchExerciseListAdapter(Context context, ArrayList<ExerciseDetail> exer) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.exer = new ArrayList<ExerciseDetail>();
        this.exer.addAll(exer);

        filteredModelItemsArray = new ArrayList<ExerciseDetail>();
        filteredModelItemsArray.addAll(exer);

    }


    //-- replaces the adapter data and resets the filtered list; a null list is ignored
    public void setData(ArrayList<ExerciseDetail> exer) {
        MyLogger.println("<<<< tv_searchList_nodata 3333 :");


        // The constructor always sets this.exer, so in practice only a null argument stops the
        // update, and the old rows stay.
        if (this.exer != null && exer != null) {
            this.exer = new ArrayList<ExerciseDetail>(exer);

            filteredModelItemsArray = new ArrayList<ExerciseDetail>();
            // The shown list is a new list filled from this.exer, so it never shares an object
            // with the full list.
            filteredModelItemsArray.addAll(this.exer);

            notifyDataSetChanged();
        }
    }

    public ArrayList<ExerciseDetail> getFilteredExercise() {
        return filteredModelItemsArray;
    }

    @Override
    public int getCount() {
        // Logs the size of the full list but returns the size of the shown list; with 20 items
        // loaded and a search matching 3, it logs 20 and returns 3.
        MyLogger.println("SearchExerciseListAdapter getCount" + exer.size());
        return filteredModelItemsArray.size();
    }

    @Override
    public Object getItem(int position) {
        return filteredModelItemsArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row, not the exercise.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View vi = convertView;
        ViewHolder holder = null;
        // A new row is inflated only when there is none to recycle, and its holder is stored as
        // the tag for later reuse.
        if (convertView == null) {
            holder = new ViewHolder();

            vi = mInflater.inflate(R.layout.exercise_search_listview_child, null);

            holder.name = (TextView) vi.findViewById(R.id.txt_foodName);

            vi.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ExerciseDetail food = filteredModelItemsArray.get(position);

        // Prefixing "" turns a null name into the text "null" rather than passing null to setText.
        holder.name.setText("" + food.getExerName() );


        return vi;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new ModelFilter();
        }
        return filter;
    }

    private class ModelFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            final String searchtext = constraint == null ? "" : constraint.toString().toLowerCase();
            MyLogger.println("Search for the food group == " + searchtext);
            FilterResults results = new FilterResults();
            // Read once at the start, so if setData swaps exer during a run, this pass keeps
            // reading the list it started with.
            final ArrayList<ExerciseDetail> source = exer;

            if (constraint != null && constraint.toString().length() > 0) {
                ArrayList<ExerciseDetail> filterList = new ArrayList<ExerciseDetail>();
                int count = source.size();
                for (int i = 0; i < count; i++) {
                    ExerciseDetail cp_array = source.get(i);
                    // Case-insensitive substring match, so the query "CURL" matches "Bicep Curl".
                    if (cp_array.getExerName().toLowerCase().contains(searchtext)) {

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

                    // A null or empty query returns the full list object itself, so the shown list
                    // and exer then share one object.
                    results.values = source;
                    results.count = source.size();
                }
            }
            return results;

        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread; the refresh is skipped if the results carry no list.
            filteredModelItemsArray = (ArrayList<ExerciseDetail>) results.values;

            MyLogger.println("Search for the food group ==results= "+filteredModelItemsArray);
            if(filteredModelItemsArray != null){
                notifyDataSetChanged();
            }


        }

    }

}
