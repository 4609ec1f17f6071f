/*
 * Lists promoted apps: onCreate posts {"appName":"2"} to the getMoreApps endpoint through
 * VolleyClient. The success callback caches the raw response under "moreappdata", parses it into
 * MoreAppsMain, and reorders it so apps not yet installed come first. It then binds the list to a
 * vertical RecyclerView through MoreAppsListItemAdapter. On error nothing is shown. Tapping
 * calories_choice_premium opens a benefits dialog, and the action bar's back callback finishes the
 * activity.
 */
package com.telvevel.mevo.misc;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telvevel.mevo.R;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.MyLogger;
import com.fenririx.earnredeem.MeHelpSharedPref;
import com.fenririx.server.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreAppFromPLaystore extends AppCompatActivity implements IResponseUpdater, ActionBarClicks {
    VolleyClient serviceRequestor;
    RecyclerView vertical_recycler_view;
    ShadowActionBar actionBar;
    MoreAppsListItemAdapter vertAdapter;
    MeHelpSharedPref helpSharedPref;
    LinearLayout calories_choice_premium;
    /**
     * These three lists are rebuilt on each call to setDataIncreaseOreder; mainList is the one
     * handed to the adapter.
     */
    ArrayList<MoreApps> uninstalled;
    ArrayList<MoreApps> installed;
    ArrayList<MoreApps> mainList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_more_apps);
        // This activity is passed as the ActionBarClicks listener; only onBackClick has behaviour.
        actionBar = new ShadowActionBar(this, this, getResources().getString(R.string.app_download), false, false, false,
                false);
        Utils.setstatusBarColor(R.color.mealplan_header_status, MoreAppFromPLaystore.this);

        serviceRequestor = new VolleyClient(MoreAppFromPLaystore.this, this);
        vertical_recycler_view = (RecyclerView) findViewById(R.id.meal_recycler_view);
        calories_choice_premium = (LinearLayout) findViewById(R.id.calories_choice_premium);
        helpSharedPref = MeHelpSharedPref.getInstance(this);
        JSONObject jsonObject = new JSONObject();
        // A JSONException from put is only printed, and the request is still sent with whatever
        // the object holds.
        try {
            jsonObject.put("appName", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The tag comes back to onServerResponseSuccess, which ignores it and treats every success
        // as the app list.
        serviceRequestor.makeRequest("https://srv.appserver.example/api/v3.0/getMoreApps", jsonObject.toString(),
                "moreapps", true, VolleyClient.PromptTypes.CircleWithBackground, "More Apps");

        calories_choice_premium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCreateDialog().show();
            }
        });

    }

    @Override
    public void onServerResponseSuccess(String tag, String response) throws Exception {
        Gson gson = new Gson();
        // The raw response is cached before parsing, so it is stored even if parsing below fails.
        helpSharedPref.setUserObject("moreappdata", response);
        TypeToken<ArrayList<MoreApps>> token = new TypeToken<ArrayList<MoreApps>>() {
        };
        // Gson fills MoreAppsMain.data from the response's "data" array. If that field is missing,
        // data stays null and setDataIncreaseOreder throws NullPointerException out of this
        // method.
        MoreAppsMain cityList = gson.fromJson(response, MoreAppsMain.class);

        // Every successful response builds a new adapter and replaces the old one.
        vertAdapter = new MoreAppsListItemAdapter(MoreAppFromPLaystore.this, setDataIncreaseOreder(cityList.getData()));
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(MoreAppFromPLaystore.this, LinearLayoutManager.VERTICAL, false);
        vertical_recycler_view.setLayoutManager(layoutManager3);

        vertical_recycler_view.setAdapter(vertAdapter);
    }

    @Override
    public void onServerResponseError(String tag, String response) {

    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onCrossIconClick() {

    }

    /**
     * Stable partition by install state. Example: server order A (installed), B, C (installed), D
     * becomes B, D, A, C. The installed-app list is queried again for each entry.
     */
    private ArrayList<MoreApps> setDataIncreaseOreder(ArrayList<MoreApps> data) {
        installed = new ArrayList<>();
        uninstalled = new ArrayList<>();
        mainList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (getPackagename(data.get(i).getPackage_name())) {
                installed.add(data.get(i));
            } else {
                uninstalled.add(data.get(i));
            }
        }
        mainList.addAll(uninstalled);
        mainList.addAll(installed);
        return mainList;
    }

    /**
     * Scans every installed application, logging each name, and compares case-insensitively. It
     * stops at the first match; a null name never matches.
     */
    private boolean getPackagename(String packge_name) {
        boolean installFlag = false;
        PackageManager pm = getPackageManager();
        List<ApplicationInfo> appliacations = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo packageInfo : appliacations) {
            MyLogger.println("Installed package :" + packageInfo.packageName);
            if (packageInfo.packageName.equalsIgnoreCase(packge_name)) {
                installFlag = true;
                break;

            }

        }
        return installFlag;
    }

    protected Dialog onCreateDialog() {
        // Create the Dialog here
        final Dialog dialog = new Dialog(MoreAppFromPLaystore.this);
        // The no-title feature must be requested before setContentView, or Android throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.getmore_benefit);
        dialog.setTitle("");

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copying the current attributes keeps the other window settings, so only width and height
        // change.
        lp.copyFrom(dialog.getWindow().getAttributes());

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        // A transparent window background leaves only the layout's own background visible around
        // the content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        TextView txtOk = (TextView) dialog.findViewById(R.id.txtOk);

        System.out.println("<<<< onCreateDialog 3333");


        // A touch outside cancels the dialog, and the cancel listener below then dismisses it.
        dialog.setCanceledOnTouchOutside(true);

        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog1) {
                dialog.dismiss();
            }
        });
        return dialog;
    }
}
