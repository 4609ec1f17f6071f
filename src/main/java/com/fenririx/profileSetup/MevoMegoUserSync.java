/*
 * Syncs the user with the app server in two chained requests through VolleyClient, with this
 * object as the callback. The constructor posts mewardid, tokenkey and email to addUserDetails. A
 * success response containing a fixed confirmation text marks the sync done in AppSharedData. If
 * no code is stored yet ("NA"), it then requests one with GetMyCode. The GetMyCode reply stores
 * the code and clears the static DashBoardDemo.isCodeRequestRunning flag, which this class shares
 * with the dashboard.
 */
package com.fenririx.profileSetup;

import android.content.Context;

import com.syrofen.activities.MeUserSDKMevo;
import com.telvevel.mevo.model.UserDetailEntity;
import com.fenririx.appdashboard.DashBoardDemo;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appdb.SettingSharedData;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;

import org.json.JSONObject;

public class MevoMegoUserSync implements IResponseUpdater {

    Context mContext;
    VolleyClient client;
    AppSharedData sharedData;
    SettingSharedData settingSharedData;

    public MevoMegoUserSync(Context context) {
        mContext = context;
        client = new VolleyClient(context, this);
        sharedData = new AppSharedData(context);
        settingSharedData = new SettingSharedData(context);
        MyLogger.println("Mevo mego syncing called 111");
        try {
            JSONObject json = new JSONObject();
            // Failures while building the JSON or sending the request are caught and logged. In
            // that case no request goes out and the sync flag stays unset.
            json.put("mewardid", MeUserSDKMevo.getMewardId(context));
            json.put("tokenkey", MeUserSDKMevo.getTokenKey(context));
            json.put("email", UserDetailEntity.getInstance(context).getEmail());
            MyLogger.println("Mevo mego 0000 syncing called");
            client.makeRequest("https://srv.mevo.example/api/v3.0/addUserDetails", json.toString(), "addUserDetails"
                    , false, VolleyClient.PromptTypes.None, "");
            MyLogger.println("Dashboard getMyCode hit initial : ");
        } catch (Exception e) {
            MyLogger.println("MevoMegoUserSync exception == " + e.getMessage());
        }
    }

    @Override
    public void onServerResponseSuccess(String requestType, String responseString) {
        MyLogger.println("MevoMegoUserSync onServerResponseSuccess == " + responseString);
        if (requestType.equalsIgnoreCase("addUserDetails")) {
            // Success is judged by a substring match on the raw body, not by parsing it. Any other
            // body leaves isMegoUserSync unchanged and sends no code request.
            if (responseString.contains("Profile detail updated successfully")) {
                sharedData.setisMegoUserSync(true);
                MyLogger.println("Dashboard getMyCode hit 0000 a : " + sharedData.getMyCode());
                //================ Getting myCode
                if (sharedData.getMyCode().equalsIgnoreCase("NA")) {
                    MyLogger.println("Dashboard getMyCode hit 0000 b : " + sharedData.getMyCode());
                    // Set before sending so the dashboard sees a request in flight. The GetMyCode
                    // success path, its parse failure and the error callback each reset it.
                    DashBoardDemo.isCodeRequestRunning = true;
                    client.makeRequest("https://srv.mevo.example/api/v3.0/getMyCode", Utils.getSingleKeyJson("email", UserDetailEntity.getInstance(mContext).getEmail()), "GetMyCode"
                            , false, VolleyClient.PromptTypes.None, "");
                }
            }
        } else if (requestType.equalsIgnoreCase("GetMyCode")) {
            try {
                JSONObject object = new JSONObject(responseString);
                // getString throws when the key is missing, which lands in the catch below. A JSON
                // null comes back as the text "null", which is why that text is rejected along
                // with "na".
                String myCode = object.getString("myCode");
                if (myCode != null) {
                    if (!myCode.equalsIgnoreCase("na") && !myCode.equalsIgnoreCase("null")) {
                        // For example, {"myCode":"AB12"} stores AB12, while {"myCode":"NA"} keeps
                        // the previous value.
                        sharedData.setMyCode(myCode);
                    }
                }
                DashBoardDemo.isCodeRequestRunning = false;
                MyLogger.println("Dashboard getMyCode hit 0000 c : " + sharedData.getMyCode());
            } catch (Exception e) {
                DashBoardDemo.isCodeRequestRunning = false;
            }
        }
    }

    @Override
    public void onServerResponseError(String requestType, String responseString) {
        // Errors for both requests are logged; a code request error also clears the running flag. Nothing is retried.
        MyLogger.println("MevoMegoUserSync onServerResponseError == " + responseString);
        if ("GetMyCode".equalsIgnoreCase(requestType)) {
            DashBoardDemo.isCodeRequestRunning = false;
        }
    }
}
