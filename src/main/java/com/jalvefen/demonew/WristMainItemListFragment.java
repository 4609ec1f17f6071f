/*
 * Builds one day's page of the band's main menu: a pull-to-refresh list of eight fixed items whose
 * adapter gets that day's synced band data from BandDaoImpl. The day comes from the "date"
 * argument, which is turned into a Calendar and then into the range passed to
 * getWristDetailByDate. Pulling down hands a data request to a background manager as a write task.
 * New data arrives later through refreshAdapter, which only the Today page accepts. onPause
 * releases any camera the adapter holds.
 */
package com.jalvefen.demonew;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.telvevel.mevo.R;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.MevoCalendar2;
import com.jalvefen.demonew.dao.BandDaoImpl;
import com.jalvefen.demonew.dao.BandSyncDataEntity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melsavia.android_melsavia_ble.bluetooth.WristBandDevice;
import com.melsavia.android_melsavia_ble.bluetooth.task.NewAgreementBackgroundThreadManager;
import com.melsavia.android_melsavia_ble.bluetooth.task.WriteOneDataTask;

import java.util.ArrayList;
import java.util.Calendar;

public class WristMainItemListFragment extends Fragment implements View.OnClickListener{
    ArrayList<String> list;
    WristMainListAdapter adapter;
    PullToRefreshListView listView;
    int fragmentId;
    String  date ="";
    BandDaoImpl bandDb;
    Context  context;
    /**
     * Used when the framework recreates the fragment; in that case context stays null.
     */
    public WristMainItemListFragment(){}
    public WristMainItemListFragment(Context context){
        this.context=context;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(getActivity().getResources().getLayout(R.layout.wristitmlist),container,false);
        list = new ArrayList<>();
        list.add("Steps");
        list.add("Distance");
        list.add("Calories Burnt");
        list.add("Sleep Analysis");
        list.add("Reminders");
        list.add("Sports Goal");
        list.add("Camera");
        list.add("Settings");
        listView = (PullToRefreshListView) view.findViewById(R.id.gv_recipesVegNon);
        ViewCompat.setNestedScrollingEnabled(listView,true);
        bandDb= new BandDaoImpl(getActivity());
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        adapter= new WristMainListAdapter(getActivity(),list);
        // Arguments must be set and hold a "date" string, or the equalsIgnoreCase calls below
        // throw a NullPointerException.
        date = getArguments().getString("date");
        fragmentId = getArguments().getInt("fragmentId");

        // Any date string other than the three keywords or a slash-separated form leaves this at
        // the current moment.
        Calendar requiredDate = Calendar.getInstance();
        if(date.equalsIgnoreCase("Today")){
            requiredDate = Calendar.getInstance();
        }else if(date.equalsIgnoreCase("Yesterday")){
            requiredDate.add(Calendar.DATE,-1);
        }else if(date.equalsIgnoreCase("Tommorow")){
            requiredDate.add(Calendar.DATE,1);
        }
        else if(date.contains("/")){
            // Expects day/month/year order. For example, a month part of 3 becomes Calendar.MONTH
            // 2, because Calendar months count from zero. A part that is not a number makes
            // parseInt throw.
            String dates[] = date.split("/");
            int day = Integer.parseInt(dates[0]);
            int month = Integer.parseInt(dates[1]);
            int year = Integer.parseInt(dates[2]);
            requiredDate.set(Calendar.DATE,day);
            requiredDate.set(Calendar.MONTH,month-1);
            requiredDate.set(Calendar.YEAR,year);
        }

        long res[] = MevoCalendar2.getInitialTime(requiredDate.getTimeInMillis(),1,0,"Graph");
        BandSyncDataEntity bandSyncDataEntity = bandDb.getWristDetailByDate(res);
        MyLogger.println("Band entity for date is "+res[0]+"=="+res[1]+"==="+requiredDate.getTimeInMillis());
        adapter.setData(bandSyncDataEntity);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                fragmentRefresh(false);
            }
        });

        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
            }
        });
        listView.setAdapter(adapter);
        return  view;
    }

    /**
     * Asks the band for fresh data and, when requested, shows the spinner. The spinner is forced
     * off after 10000 ms even if no data arrives, and refreshAdapter may stop it earlier.
     */
    public void fragmentRefresh(boolean showRotateProgress){
        refreshContent();
        if(showRotateProgress)
         listView.setRefreshing(true);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.onRefreshComplete();
            }
        },10000);
    }


    /**
     * Builds the request bytes through the WristBandDevice singleton with argument 1 and passes
     * them to update for sending.
     */
    private void refreshContent(){
        update(getWristBand().setWristBand_3BVersion_DialydataCurr(1));
    }

    /**
     * Takes newly synced data for display. Pages other than Today ignore it, so older days keep
     * what they loaded in onCreateView. It stops the pull spinner, then either updates the adapter
     * or builds one if it is null; any exception is logged and dropped.
     */
    public void refreshAdapter(BandSyncDataEntity bandSyncDataEntity){
        if(!date.equalsIgnoreCase("Today")) {
            return;
        }
        try{
            MyLogger.println("<<<< refresh adapter : "+adapter);
            listView.onRefreshComplete();
            if(adapter==null){
                MyLogger.println("<<<< refresh adapter 0000 : "+adapter);
                adapter= new WristMainListAdapter(getActivity(),list);
                adapter.setData(bandSyncDataEntity);
                listView.setAdapter(adapter);
            }
            else{
                MyLogger.println("<<<< refresh adapter 1111 : "+adapter);
                adapter.setData(bandSyncDataEntity);
            }
        }
        catch (Exception e){
            MyLogger.println("<<<< refresh adapter exception  : "+e);
        }
    }

    @Override
    public void onClick(View view) {

    }

    // syc data start code
    private  WristBandDevice getWristBand(){
        return	WristBandDevice.getInstance(getActivity());
    }

    /**
     * Sending does not happen in this call: the bytes are wrapped in a WriteOneDataTask and handed
     * to the shared background manager through addTask.
     */
    private void update(byte[] dataByte){
        NewAgreementBackgroundThreadManager.getInstance().addTask(new WriteOneDataTask(getActivity(), dataByte));
    }

    interface FragmentCreatedCallback{
        public void fragmentCreated(int id);
        public void refreshStarted();
        public void refreshEnded();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the adapter's camera when the page pauses, and clears the field so it is not
        // used again after release.
        if(adapter!=null&&adapter.camera!=null){
            MyLogger.println("<<<< camera stop from on pause");
            adapter.camera.release();
            adapter.camera=null;
        }
    }

    public WristMainListAdapter getAdapter() {
        return adapter;
    }
}
