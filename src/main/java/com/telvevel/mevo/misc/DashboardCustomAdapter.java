/*
 * Feeds a RecyclerView of dashboard cards from a list of DashboardEntity items, picking a card for
 * each item by its module name. getItemViewType maps the name, ignoring case, to one of four type
 * codes. onCreateViewHolder inflates the matching layout and wraps it in a WaterHandler,
 * GreenTeaHandler or CoffeeHandler, or in an empty placeholder for unknown names. onBindViewHolder
 * then picks its branch by the holder's moduleName, not by the position, and calls performtask on
 * the matching handler.
 */
package com.telvevel.mevo.misc;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvevel.mevo.LoginAuthenticator;
import com.telvevel.mevo.R;
import com.telvevel.mevo.Tracker.CoffeeHandler;
import com.telvevel.mevo.Tracker.GreenTeaHandler;
import com.telvevel.mevo.model.DashboardEntity;
import com.fenririx.appdashboard.WaterHandler;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appdb.FatToFitDB;
import com.fenririx.apputil.MyLogger;

import java.util.ArrayList;

public class DashboardCustomAdapter extends RecyclerView.Adapter<DashboardCustomAdapter.ViewHolder> {
    Activity mActivity;

    com.telvevel.mevo.LoginAuthenticator authentication;
    AppSharedData sharedData;

    private static final String TAG = "CustomAdapter";

    /**
     * Type codes returned by getItemViewType and tested in onCreateViewHolder; 0 covers every
     * unrecognised module name.
     */
    private final int VIEW_TYPE_WATER = 1;
    private final int VIEW_TYPE_STEPS = 2;
    private final int VIEW_TYPE_COFFEE = 3;
    private final int VIEW_TYPE_OTHER = 0;
    FatToFitDB caloriesDB;
    ArrayList<DashboardEntity> moduleList;
    /**
     * Provide a reference to the type of views that you are using
     * (custom ViewHolder)
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * onBindViewHolder reads this to choose which performtask to call, so it must be non-null
         * there; the placeholder holder sets it to an empty string.
         */
        protected String moduleName;
        public ViewHolder(View v) {
            super(v);
        }
    }

    /**
     * Initialize the dataset of the Adapter.
     *
     */
      public DashboardCustomAdapter(Activity activity, ArrayList<DashboardEntity> modulelist) {
        // The list is kept by reference, so later changes by the caller show up in getItemCount
        // and getItemViewType.
        this.moduleList = modulelist;
          mActivity = activity;
          authentication = new LoginAuthenticator(mActivity);
          caloriesDB = new FatToFitDB(mActivity);
          sharedData = new AppSharedData(mActivity);

    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Create a new view.
        ViewHolder handler = null;
        MyLogger.println("check>>>>checkvalue===="+viewType);
        if(viewType==VIEW_TYPE_WATER){
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.dashboard_card_water_drink, viewGroup, false);
            handler = new WaterHandler(mActivity,view);
        } else if(viewType==VIEW_TYPE_STEPS){
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.dashboard_card_green_drink, viewGroup, false);
            // Steps items get the green drink card layout and a GreenTeaHandler.
            handler = new GreenTeaHandler(mActivity,view);
        }
        else if(viewType == VIEW_TYPE_COFFEE){
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.dashboard_card_coffee_drink, viewGroup, false);
            handler = new CoffeeHandler(mActivity,view);
        } else {
            // Unknown types get a bare View with no inflated layout, and the empty moduleName
            // makes onBindViewHolder skip them.
            handler = new ViewHolder(new View(viewGroup.getContext()));
            handler.moduleName = "";
        }

        return handler;
    }
    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        MyLogger.println("chekck>>>>>======="+"bindvalue=="+position+"="+viewHolder.moduleName);

        // The casts need each handler type to carry the matching moduleName; a holder named
        // "water" that is not a WaterHandler would throw ClassCastException.
        if (viewHolder.moduleName.equalsIgnoreCase("water")) {
            ((WaterHandler)viewHolder).performtask();
        } else if (viewHolder.moduleName.equalsIgnoreCase("steps")) {
            ((GreenTeaHandler)viewHolder).performtask();
        }
        else if (viewHolder.moduleName.equalsIgnoreCase("coffee")) {
            ((CoffeeHandler)viewHolder).performtask();
        }

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return moduleList.size();
    }

    @Override
    public int getItemViewType(int position) {
        String listname = moduleList.get(position).getModuleName();
        MyLogger.println("check>>>>listname>>>"+listname);
        // Matching ignores case, so "Coffee" gives 3 and "sleep" gives 0; a null module name would
        // throw here.
        if(listname.equalsIgnoreCase("water")){
            return  VIEW_TYPE_WATER;
        } else if(listname.equalsIgnoreCase("steps")){
            return  VIEW_TYPE_STEPS;
        }
        else if(listname.equalsIgnoreCase("coffee")){
            return  VIEW_TYPE_COFFEE;
        }

        return VIEW_TYPE_OTHER;
    }
}
