/*
 * Shows the user's redeem history in a list. When the network is available, it fetches REDEEM
 * history through MegoAuthorizer, caches it as JSON in CacheSharedData and displays it. When
 * offline, it displays the cached copy instead. Before each adapter is built, checkDateSameMinth
 * splits the entries into runs of the same calendar month and year. That produces the header
 * positions and per-month totals that RedeemDetailAdapter pairs by index.
 */
package com.fenririx.earnredeem;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.syrofen.megoauth.MegoAuthorizer;
import com.syrofen.megoauth.history.HistoryData;
import com.telvevel.mevo.R;
import com.fenririx.appdb.CacheSharedData;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class RedeemDetailFragment extends Fragment {

    View view;
    ListView listView;
    private Context mContext;
    RedeemDetailAdapter earnDetailAdapter;
    /**
     * Index of the first row of each month run; rebuilt on every checkDateSameMinth call.
     */
    ArrayList<Integer> positinview;
    /**
     * Credit total of each month run, in the same order as positinview.
     */
    ArrayList<MonthCreditsItem> listItem;
    CacheSharedData mCachedData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dashboard_earnhistory, container, false);
        mContext = getActivity();
        listView = (ListView) view.findViewById(R.id.el_earn_history);

        MegoAuthorizer megoAuthorizer = new MegoAuthorizer(mContext);


        mCachedData = new CacheSharedData(getActivity());
        if (Utils.isNetworkAvailable(getActivity())) {
            megoAuthorizer.fetchHistoryData(MegoAuthorizer.HistoryType.REDEEM, new MegoAuthorizer.IFetchHistory() {
                @Override
                public void ondone(ArrayList<HistoryData> historyData) {
                    MyLogger.println("check>>>>>>>valueof" + historyData.size());
                    Gson gson = new Gson();
                    String redeemhis = gson.toJson(historyData);
                    mCachedData.setRedeemHistory(redeemhis);
                    // Must run before the adapter is created: it replaces positinview and listItem
                    // with new lists, and the adapter keeps the references it is given.
                    checkDateSameMinth(historyData);
                    // The fetch completes later; if the fragment is no longer attached by then,
                    // the history is still cached but nothing is displayed.
                    if (isAdded()) {
                        earnDetailAdapter = new RedeemDetailAdapter(historyData, mContext, positinview, listItem);
                        listView.setAdapter(earnDetailAdapter);
                        earnDetailAdapter.notifyDataSetChanged();
                    }

                }
            });
        } else {
            // With no cached history the list is left without an adapter.
            if (mCachedData.getRedeemHistory() != null) {
                checkDateSameMinth(mCachedData.getRedeemHistory());
                if (isAdded()) {
                    earnDetailAdapter = new RedeemDetailAdapter(mCachedData.getRedeemHistory(), mContext, positinview, listItem);
                    listView.setAdapter(earnDetailAdapter);
                    earnDetailAdapter.notifyDataSetChanged();
                }

            }
        }

        return view;
    }

    /**
     * Walks the entries once, comparing each with the date that opened the current run. A run's
     * total is appended either when a later entry falls in another month or year, or at the last
     * entry. Each run therefore gets one total, and positinview and listItem end up the same
     * length. Only consecutive entries are merged: entries from one month, then another, then the
     * first again produce three runs.
     */
    private void checkDateSameMinth(ArrayList<HistoryData> earndetaillist){
        long selectedDate =0;
        int creditPerMonth=0;
        positinview = new ArrayList<>();
        listItem= new ArrayList<MonthCreditsItem>();
        for(int i=0;i<earndetaillist.size();i++){
            Calendar cal = Calendar.getInstance();
            Calendar cal_days = Calendar.getInstance();
            // 0 marks that no run has been opened yet, so the first entry opens a run at index 0.
            if(selectedDate==0){
                selectedDate=earndetaillist.get(i).date;
                positinview.add(i);
                MyLogger.println("check>>>>>month=======date===1==" +getDate(selectedDate)+"======"+i);
            }
            cal.setTimeInMillis(selectedDate);
            cal_days.setTimeInMillis(earndetaillist.get(i).date);
            // Year is compared first so the same month in different years still starts a new run.
            if(cal.get(Calendar.YEAR) == cal_days.get(Calendar.YEAR)){
                //Checking Months
                if(cal.get(Calendar.MONTH) == cal_days.get(Calendar.MONTH) ){
                    creditPerMonth=creditPerMonth+earndetaillist.get(i).coins;
                    // On the last entry the running sum is appended, closing the final run.
                    if(earndetaillist.size()-1==i){
                        MonthCreditsItem monthCreditsItem = new MonthCreditsItem();
                        monthCreditsItem.setCredits(creditPerMonth+"");
                        listItem.add(monthCreditsItem);
                    }
                    MyLogger.println("check>>>>>month=======dateRedeem===2==" +getDate(selectedDate)+"======"+i+"====="+listItem.size());
                }else{ //different month add listview
                    // Example: coins 10 and 20 in one month, then 5 in the next. At index 1 the
                    // sum is 30. At index 2 the 30 is appended for the first run and the sum
                    // restarts at 5. Because index 2 is the last entry, the 5 is appended as well,
                    // giving totals [30, 5] and positions [0, 2].
                    selectedDate=earndetaillist.get(i).date;
                    MonthCreditsItem monthCreditsItem = new MonthCreditsItem();
                    monthCreditsItem.setCredits(creditPerMonth+"");
                    monthCreditsItem.setPostionMonth(i);
                    listItem.add(monthCreditsItem);
                    positinview.add(i);
                    // The new run's sum starts with this entry's coins.
                    creditPerMonth=0+earndetaillist.get(i).coins;
                    if(earndetaillist.size()-1==i){
                        MonthCreditsItem monthCreditsItem1 = new MonthCreditsItem();
                        monthCreditsItem1.setCredits(creditPerMonth+"");
                        listItem.add(monthCreditsItem1);
                    }
                    MyLogger.println("check>>>>>month=======dateRedeem===3==" +getDate(selectedDate)+"======"+i+"====="+listItem.size());
                }
            }else{ //different year add listview
                // Takes the same steps as a month change, so a year change also opens a new run.
                selectedDate=earndetaillist.get(i).date;
                MonthCreditsItem monthCreditsItem = new MonthCreditsItem();
                monthCreditsItem.setCredits(creditPerMonth+"");
                monthCreditsItem.setPostionMonth(i);
                listItem.add(monthCreditsItem);
                positinview.add(i);
                creditPerMonth=0+earndetaillist.get(i).coins;
                if(earndetaillist.size()-1==i){
                    MonthCreditsItem monthCreditsItem1 = new MonthCreditsItem();
                    monthCreditsItem1.setCredits(creditPerMonth+"");
                    listItem.add(monthCreditsItem1);
                }
                MyLogger.println("check>>>>>month=======dateRedeem===4==" +getDate(selectedDate)+"======"+i);
            }
        }
    }


    private String getDate(long date) {
        // Month name only; used just for the log output above.
        DateFormat df = new SimpleDateFormat("MMMM");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        return df.format(calendar.getTime());
    }
}
