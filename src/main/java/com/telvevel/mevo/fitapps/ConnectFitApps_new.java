/*
 * Links Fitbit without the full settings screen. Launched with the loginclick extra, it starts
 * FitbitRequestInterface.Login and finishes at once. Launched or re-delivered with a callback URI,
 * it stores the token, user id and login flag, then requests activities. The IApiUpdater reply to
 * that request sets RESULT_OK and finishes, so a caller waiting for a result learns that the
 * request got a response.
 */
package com.telvevel.mevo.fitapps;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import com.telvevel.mevo.R;
import com.fenririx.appdashboard.IApiUpdater;
import com.fenririx.apputil.MyLogger;

public class ConnectFitApps_new extends Activity implements IApiUpdater{
    public FitSharedPrefreces fitPrefrences;

    FitbitRequestInterface fitInterface;
    private String responsefitbit = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_connectfit_new);
        fitPrefrences = new FitSharedPrefreces(this);
        fitInterface = new FitbitRequestInterface(this, this);
        // Runs before the loginclick check; an intent without a data URI gives null here, so
        // nothing is stored.
        onNewIntent(getIntent());

        if(getIntent().getBooleanExtra("loginclick",false)){
            fitInterface.Login();
            finish();
        }

    }


    @Override
    public void onReponse(String response) {
        MyLogger.println("<<<< callback workin : "+response);
        Intent intent = new Intent();
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        onCallbackReceive(intent.getDataString());
    }

    public void onCallbackReceive(String URL){
        responsefitbit= URL;
        if (responsefitbit != null && responsefitbit.length() > 14) {
            Log.e("TELVEVEL", "fitbit callback received");
            // Unlike the positional parsing on the settings screen, both values are looked up by
            // name and the user id is kept whole; a missing one stores nothing.
            String access_token = callbackParam(responsefitbit, "access_token");
            String user_id = callbackParam(responsefitbit, "user_id");
            if (access_token == null || user_id == null) {
                return;
            }
            fitPrefrences.setAccess_token(access_token);
            fitPrefrences.setUser_id(user_id);
            fitPrefrences.setFitbit_login(true);
            MyLogger.println("<<<checking fitbit callback 0000 : access token stored");
            MyLogger.println("<<<checking fitbit callback 1111 : "+fitPrefrences.getUser_id());
            fitInterface = new FitbitRequestInterface(this, this);
            fitInterface.GetAllActivitiesByPeriod(String.valueOf(System.currentTimeMillis()));
        }
    }

    private static String callbackParam(String url, String name) {
        String prefix = name + "=";
        for (String pair : url.split("[#?&]")) {
            if (pair.startsWith(prefix)) {
                return pair.substring(prefix.length());
            }
        }
        return null;
    }
}
