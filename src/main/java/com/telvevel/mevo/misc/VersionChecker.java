/*
 * Loads the cached profile JSON from shared data into UserDetailEntity, then posts the user's
 * email to the module-version endpoint through a VolleyClient that calls back into this object. A
 * successful reply tagged "VersionChecker" is parsed into VersionContainerEntity, and its coupon
 * flag is copied into shared data. The version data is then stored and PreDataFetcher is started,
 * so prefetching waits for the version reply. Errors from the server are only logged.
 */
package com.telvevel.mevo.misc;

import android.content.Context;

import com.google.gson.Gson;
import com.syrofen.activities.ProfileDetailsResponse;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.model.VersionContainerEntity;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appdb.PreDataFetcher;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;

public class VersionChecker implements IResponseUpdater {
    VolleyClient client;
    Context mContext;
    AppSharedData sharedData;

    public VersionChecker(Context mContext) {
        this.mContext = mContext;
        this.sharedData = new AppSharedData(mContext);

        String user_data = sharedData.getMeUserDetail();
        try {
            Gson gson = new Gson();
            ProfileDetailsResponse response = gson.fromJson(user_data, ProfileDetailsResponse.class);
            UserDetailEntity.getInstance(mContext);
            // The profile must be loaded before the request below, which reads the email from the
            // same singleton.
            UserDetailEntity.setUserDetailData(response, "Version");

        } catch (Exception e) {
            // No cached profile ("NA") on a new install: the check below still runs, for the guest.
            MyLogger.println("VersionChecker profile exception == " + e.getMessage());
        }

        this.client = new VolleyClient(mContext, this);
        try {
            MyLogger.println("Mevo mego 0000 version called");

            // The tag "VersionChecker" must match the check in onServerResponseSuccess, or the
            // reply is ignored.
            this.client.makeRequest("https://api.healthapp.example/api/v3.0/getModuleVersion",
                    Utils.getSingleKeyJson("email", UserDetailEntity.getInstance(mContext).getEmail()),
                    "VersionChecker", false, VolleyClient.PromptTypes.None, "");
        } catch (Exception ex) {

            MyLogger.println("VersionChecker exception == " + ex.getMessage());
        }
    }

    @Override
    public void onServerResponseSuccess(String requesttag, String response) {
        MyLogger.println("VersionChecker onServerResponseSuccess == " + response);
        if (requesttag.equalsIgnoreCase("VersionChecker")) {
            // Bodies of ten characters or fewer are skipped without parsing.
            if (response != null && response.length() > 10) {
                Gson gson = new Gson();
                VersionContainerEntity list = gson.fromJson(response, VersionContainerEntity.class);
                sharedData.setCuponEnabled(list.getCouponEnable());

                if (list != null) {
                    VersionContainerEntity.setVersionData(list);

                    // Prefetching starts only after the version data has been stored.
                    new PreDataFetcher(mContext).startFetching();
                }
            }

        }

    }

    @Override
    public void onServerResponseError(String requesttag, String error) {
        MyLogger.println("onServerResponseSuccess onServerResponseError == " + error);
    }
}
