/*
 * Runs as an IntentService. Each intent reads its "from" extra and starts a separate thread, which
 * uploads through AppSyncer only when the origin equals DashBoard in any letter case and the
 * user's email differs from the fixed default email string. onHandleIntent returns as soon as that
 * thread starts, so the ended log does not mark the end of the upload.
 */
package com.telvevel.mevo.sync;

import android.app.IntentService;
import android.content.Intent;

import com.telvevel.mevo.model.UserDetailEntity;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.MyLogger;

public class SyncingService extends IntentService {
    AppSyncer app;
    VolleyClient client;
    String from="";
    public SyncingService() {
        super("");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        app=new AppSyncer(getApplicationContext());
        try{
            from=intent.getStringExtra("from");
            }catch (Exception e){

        }
        MyLogger.println("====Fetching started = "+System.currentTimeMillis()+"=="+from);
        // The value is copied into a final local so the runnable sees this intent's origin.
        final String origin=from;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if(origin!=null && origin.equalsIgnoreCase("DashBoard") && !UserDetailEntity.getInstance(SyncingService.this.getApplicationContext()).getEmail().equalsIgnoreCase("default@default.com")){
                  uploadData();
                  }
            }
        }).start();
        System.out.println("====Fetching ended = "+System.currentTimeMillis());
    }

    private void uploadData() {
        app.uploadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyLogger.println("OnDestroy intent services");
    }
}
