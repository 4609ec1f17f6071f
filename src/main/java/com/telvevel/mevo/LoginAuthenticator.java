/*
 * Checks whether a usable user profile exists locally and pushes that profile to the remote user
 * SDK. Both methods read the shared UserDetailEntity singleton for the given Activity.
 * isUserRegisterd sends the user to the sign-up screen when the stored email is missing or a
 * placeholder. registerToMeUser sends the local name, gender, picture and custom fields as a
 * profile update. On a successful PROFILE_UPDATE callback it stores the returned JSON, updates the
 * local database, opens the dashboard and marks the user as logged in.
 */
package com.telvevel.mevo;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.syrofen.activities.MeUserSDKMevo;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.megouser.MegoUserException;
import com.telvevel.mevo.LoginNew.WelcomeScreenNew;
import com.telvevel.mevo.dao.UserDaoImpl;
import com.telvevel.mevo.mego.meward.MevoEventTrigger;
import com.telvevel.mevo.model.UserDetailEntity;
import com.fenririx.appdashboard.DashBoardDemo;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.apputil.MyLogger;
import com.fenririx.profileSetup.MevoMegoUserSync;
import com.fenririx.server.utils.Utils;

public class LoginAuthenticator {
    Activity activity;
    MevoEventTrigger eventTrigger;
    UserDaoImpl userDB;
    private MeUserSDKMevo meUserSDKMevo;

    public boolean isUserRegisterd() {
        try {

            UserDetailEntity userDetailEntity = UserDetailEntity.getInstance(activity);
            // A missing entity returns false without opening any screen, unlike the
            // placeholder-email case below.
            if(userDetailEntity == null){
                return false;
            }
            String email = userDetailEntity.getEmail();
            MyLogger.println("Login Authenticator = " + email);
            if (email == null || email.equalsIgnoreCase("NA") || email.equalsIgnoreCase("default@default.com")) {
                Intent intent = new Intent(activity, WelcomeScreenNew.class);
                intent.putExtra("type", "SIGNUP");
                activity.startActivity(intent);
                return false;
            } else
                return true;
        } catch (Exception e) {
            MyLogger.println("Exception at login authenticator isregiseter = " + e.getMessage());
            return false;
        }
    }


    /**
     * eventTrigger and userDB are only built for a non-null activity, and the callback in
     * registerToMeUser dereferences both, so that method needs a non-null activity.
     */
    public LoginAuthenticator(Activity activity) {
        this.activity = activity;

        MyLogger.println("<<<< dao handler error solving log 1 : " + activity);

        if(activity!=null) {
            eventTrigger = new MevoEventTrigger(activity);
            userDB = new UserDaoImpl(activity);
        }
    }


    /**
     * The response handler is handed to getInstance before updateProfileDetails at the end is
     * called, so it is in place when the update's result comes back.
     */
    public void registerToMeUser() {
        meUserSDKMevo = MeUserSDKMevo.getInstance(activity, new MeUserSDKMevo.IResponseHandler() {
            @Override
            public void onResponse(MeUserSDKMevo.MegoUserType megoUserType, MegoUserException e, ProfileDetailsResponse profileDetailsResponse) {
                // Any non-null profile response fires the "Complete" event, whatever the error or
                // user type.
                if (profileDetailsResponse != null) {
                    eventTrigger.sendAction("Complete", "RL0D36VQM");
                    MevoMegoUserSync mevoMegoUserSync = new MevoMegoUserSync(activity);
                    MyLogger.println("profileDetailsResponse ==== " +  new Gson().toJson(profileDetailsResponse));

                }
                // Only an error-free PROFILE_UPDATE persists data and navigates; other types or a
                // non-null exception stop after the block above.
                if (e == null && megoUserType == MeUserSDKMevo.MegoUserType.PROFILE_UPDATE) {
                    MyLogger.println("profileDetailsResponse 1111 ==== ");
                    // The JSON saved here is what UrbanAirShipDeeplinkParse reads back with
                    // getMeUserDetail and parses into a ProfileDetailsResponse.
                    new AppSharedData(activity).setMeUserDetail(new Gson().toJson(profileDetailsResponse), "SignUpDetail");
                    MyLogger.println("Detail Inserted first Time===" + userDB.updateUserDetail(UserDetailEntity.getInstance(activity)));

                    MyLogger.println("User Insertd is==" + UserDetailEntity.getInstance(activity).toString());
                    Intent intent = new Intent(activity, DashBoardDemo.class);
                    activity.startActivity(intent);
                    new AppSharedData(activity).setLoggedIn(true);
                    MevoMegoUserSync mevoMegoUserSync = new MevoMegoUserSync(activity);
                }

            }
        });


        // Each field is read from a fresh getInstance call. Adding "" to getGender() turns the
        // gender value into a String before setGender.
        meUserSDKMevo.updateProfileDetails(meUserSDKMevo.getUserObject().setCustom(Utils.makePRofileCustom(UserDetailEntity.getInstance(activity))).setFirstname(UserDetailEntity.getInstance(activity).getName()).setGender(UserDetailEntity.getInstance(activity).getGender() + "").setProfilepic(UserDetailEntity.getInstance(activity).getPic_path()), false);
    }

    interface IListner {
        void onSuccess();

    }
}
