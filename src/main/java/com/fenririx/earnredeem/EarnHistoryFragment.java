/*
 * Fragment that fills a ListView with earn history. With a network connection it fetches entries
 * through MegoAuthorizer and stores them as Gson JSON in CacheSharedData. It then groups the
 * entries by month and sets an EarnDetailAdapter. Without a connection it does the same from the
 * cached list, if one exists. checkDateSameMinth must run before each adapter is built, because it
 * creates positinview and listItem, which the adapter renders as month headers and totals.
 */
package com.fenririx.earnredeem;

import android.annotation.SuppressLint;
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

public class EarnHistoryFragment extends Fragment {
    ListView listView;
    View view;
    /**
     * Row indices where each month begins, rebuilt by every checkDateSameMinth call.
     */
    ArrayList<Integer> positinview;
    /**
     * Monthly credit totals in the same order as positinview.
     */
    ArrayList<MonthCreditsItem> listItem;
    CacheSharedData mCachedData;
    EarnDetailAdapter earnDetailAdapter;
    private Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dashboard_earnhistory, container,
                false);

        mContext = getActivity();

        listView = (ListView) view.findViewById(R.id.el_earn_history);

        MegoAuthorizer authorizer = new MegoAuthorizer(mContext);

        mCachedData = new CacheSharedData(mContext);

        // When offline and nothing has been cached, no adapter is set and the list stays empty.
        if (Utils.isNetworkAvailable(mContext)) {
            authorizer.fetchHistoryData(MegoAuthorizer.HistoryType.EARN,
                    new MegoAuthorizer.IFetchHistory() {

                        @Override
                        public void ondone(
                                final ArrayList<HistoryData> parsedHistory) {

                            // The fetched list is cached before it is displayed, so a later
                            // offline visit shows this same data.
                            String value = new Gson().toJson(parsedHistory);
                            mCachedData.setEarnHistory(value);

                            // Must run before the adapter is built; passing positinview and
                            // listItem earlier would hand the adapter null lists.
                            checkDateSameMinth(parsedHistory);


                            earnDetailAdapter = new EarnDetailAdapter(
                                    parsedHistory, mContext, positinview, listItem);
                            MyLogger.println("check>>>>>>>valueof===" + positinview.size());
                            listView.setAdapter(earnDetailAdapter);
                            earnDetailAdapter.notifyDataSetChanged();

                        }

                    });
        } else {
            if (mCachedData.getEarnHistoryData() != null) {
                // The cache is read again for each use instead of being held in a local variable.
                checkDateSameMinth(mCachedData.getEarnHistoryData());
                earnDetailAdapter = new EarnDetailAdapter(
                        mCachedData.getEarnHistoryData(), mContext, positinview, listItem);
                MyLogger.println("check>>>>>>>valueof===" + positinview.size());
                listView.setAdapter(earnDetailAdapter);
                earnDetailAdapter.notifyDataSetChanged();
            }

        }

        return view;

    }

    // Records the row index where each month starts and the credit total of each month
    private void checkDateSameMinth(ArrayList<HistoryData> parsedHistory) {
        // Zero means no month has been opened yet, so the first entry always opens a month at row
        // 0.
        long storedateTime = 0;

        positinview = new ArrayList<>();
        listItem = new ArrayList<>();
        int total =0 ;

        // Only neighbouring entries are compared, so a month's entries are grouped only if they
        // are adjacent. Take months A, A, B with coins 10, 5, 20. Row 0 opens A with total 10, and
        // row 1 raises it to 15. Row 2 closes A as "15", opens B at index 2, and being last adds
        // "20". The result is positinview [0, 2] and totals ["15", "20"]. An empty list leaves
        // both empty.
        for (int i = 0; i < parsedHistory.size(); i++) {
            Calendar c1 = Calendar.getInstance();
            Calendar c2 = Calendar.getInstance();

            if (storedateTime==0) {
                storedateTime = parsedHistory.get(i).date;
                positinview.add(i);
                MyLogger.println("check>>>>>month=======date===1==" + getDate(storedateTime)+"======"+i);
            }
            c1.setTimeInMillis(storedateTime);
            c2.setTimeInMillis(parsedHistory.get(i).date);

            if (c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR))
                if (c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)) {
                    total = total + parsedHistory.get(i).coins;
                    // The last entry has no following month change to close its group, so its
                    // total is added here.
                    if ((parsedHistory.size()-1)==i ){
                        MonthCreditsItem monthCreditsItem = new MonthCreditsItem();
                        monthCreditsItem.setCredits(""+total);
                        listItem.add(monthCreditsItem);
                    }

                    MyLogger.println("check>>>>>month=======date===2==" + getDate(storedateTime)+"======"+i+"====="+listItem.size());


                } else {
                    // A month change within the same year first stores the finished month's total,
                    // then starts the new total with this entry's coins.
                    storedateTime = parsedHistory.get(i).date;
                        MonthCreditsItem monthCreditsItem = new MonthCreditsItem();
                        monthCreditsItem.setCredits(""+total);
                        // Stores i, the row where the next month begins, not the start of the
                        // month whose total this item holds.
                        monthCreditsItem.setPostionMonth(i);
                        listItem.add(monthCreditsItem);

                        positinview.add(i);
                    total=0+parsedHistory.get(i).coins;
                    if ((parsedHistory.size()-1)==i ){
                        MonthCreditsItem lastMonthItem = new MonthCreditsItem();
                        lastMonthItem.setCredits(""+total);
                        listItem.add(lastMonthItem);
                    }
                    MyLogger.println("check>>>>>month=======date===3==" + getDate(storedateTime)+"======"+i+"====="+listItem.size());


                }
            else
            {
                // A year change is handled exactly like a month change, so the same month in two
                // different years forms two groups.
                storedateTime = parsedHistory.get(i).date;
                    MonthCreditsItem monthCreditsItem = new MonthCreditsItem();
                    monthCreditsItem.setCredits(""+total);
                    monthCreditsItem.setPostionMonth(i);
                    listItem.add(monthCreditsItem);
                    positinview.add(i);
                total=0+parsedHistory.get(i).coins;
                if ((parsedHistory.size()-1)==i ){
                    MonthCreditsItem lastMonthItem = new MonthCreditsItem();
                    lastMonthItem.setCredits(""+total);
                    listItem.add(lastMonthItem);
                }
                MyLogger.println("check>>>>>month=======yearchange===4==" + getDate(storedateTime)+"======"+i);


            }


        }


    }

    @SuppressLint("SimpleDateFormat")
    private String getDate(long milliSeconds) {
        // Gives only the month name; it is used just for the log lines above.
        DateFormat formatter = new SimpleDateFormat("MMMM");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }

}
