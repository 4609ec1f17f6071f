/*
 * Shows the stored weight logs in an expandable list, loading them once from WtDaoImpl when the
 * screen is built and opening the first group if there is one; the back icon just closes the
 * screen.
 */
package com.telvevel.mevo.weighttrackerNew;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.telvevel.mevo.R;
import com.telvevel.mevo.dao.WtDaoImpl;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;

import java.util.ArrayList;

public class WeightTrackerLogs extends Activity {

    ImageView back;
    WtDaoImpl wtDb;
    ExpandableListView logList;
    ArrayList<WtLogsEntity> menuItems = new ArrayList<WtLogsEntity>();
    ExpandableLogAdapter logAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wt_logs);
        Utils.setstatusBarColor(R.color.calories_required_header_status, this);
        initView();
    }

    private void initView() {
        wtDb = new WtDaoImpl(getApplicationContext());


        logList = (ExpandableListView) findViewById(R.id.el_wt_logs);
        back = (ImageView) findViewById(R.id.iv_wt_back);

        logAdapter = new ExpandableLogAdapter(this);
        // The adapter is first bound with the empty menuItems list, so the view has an adapter
        // before the database read replaces its data.
        logAdapter.setData(menuItems);
        logList.setAdapter(logAdapter);
        back.setOnClickListener(mClick);

        // load the stored logs from the database into the list
        ArrayList<WtLogsEntity> total = wtDb.getAllWtLogs();

        logAdapter.setData(total);

        MyLogger.println("expandalble parent size ==" + logAdapter.getGroupCount());
        // expandGroup(0) is only called when at least one group exists, so an empty log table
        // leaves the list collapsed and empty.
        if (logAdapter != null && logAdapter.getGroupCount()>0){

            logList.expandGroup(0);
        }

    }


    View.OnClickListener mClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == back.getId()) {
                finish();

            }
        }
    };
}
