/*
 * Performs email-and-password login for an Activity it is given. signIn stores the credentials,
 * validates them with a toast for each failure, and posts a JSON body to the login endpoint
 * through VolleyClient, tagging the request with SIGN_IN_CODE. getMevoSiginParam builds the same
 * body but returns it instead of sending it. VolleyClient reports back through the
 * IResponseUpdater callbacks. On a successful sign-in reply, the parsed user is saved to the local
 * database and the in-memory entity, the app is marked logged in, and the dashboard opens.
 */
package com.telvevel.mevo.LoginNew;

import android.app.Activity;
import android.content.Intent;
import android.view.WindowManager;
import android.widget.Toast;

import com.telvevel.mevo.R;
import com.telvevel.mevo.dao.UserDaoImpl;
import com.telvevel.mevo.model.UserDetailEntity;
import com.fenririx.appdashboard.DashBoardDemo;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.AppParser;
import com.fenririx.apputil.MyLogger;
import com.fenririx.apputil.PromptUtil;
import com.fenririx.apputil.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class MigitalLogin implements IResponseUpdater
{
    Activity mContext;
    VolleyClient client;
    private PromptUtil promptUtil;
    String userName;
    String password;
    /**
     * Request tags are these codes as strings, and onServerResponseSuccess compares the returned
     * tag against them to choose a branch.
     */
    private int FORGET_PASSWORD_CODE=0;
    private int SIGN_IN_CODE=1;
    boolean isRunning=false;
    MigitalLogin(Activity mContext)
    {
        this.mContext=mContext;
        promptUtil =new PromptUtil();
        client=new VolleyClient(mContext,this);
    }


    protected String getMevoSiginParam(String email, String password) {
        // validate reads these fields, so they must be set before it is called.
        userName=email;
        this.password=password;



        // Returns null both when validation fails and when building the JSON throws, so callers
        // cannot tell the two apart.
        if(validate(false)) {



            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("email", email);
                jsonObject.put("password", password);
                MyLogger.println("INside here at migitla logn ="+email);
                return jsonObject.toString();

            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }



        }
        return null;
    }

    void signIn(String email, String password) {
        userName=email;
        this.password=password;

        if(validate(false)) {

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("email", email);
                jsonObject.put("password", password);
                // The tag is SIGN_IN_CODE as a string, here "1", which the success callback
                // matches to reach the login branch.
                client.makeRequest("https://api.service.example/api/v3.0/login", jsonObject.toString(), ""+SIGN_IN_CODE, true, VolleyClient.PromptTypes.OnlyCircle,AppConstants.LABEL_NONE);
                MyLogger.println("INside here at migitla logn ="+email);
            } catch (JSONException e) {
                e.printStackTrace();
            }



        }
    }

    private void showProgressDialog()
    {
    }
    private void cancelProgressDialog() {
        MyLogger.println("Inside progress cancel");

        // Clears the running flag; no dialog is touched here.
        isRunning=false;


    }
    /**
     * Checks run in order and stop at the first failure, each with its own toast: empty name, bad
     * email format, then missing password.
     */
    public boolean validate(boolean isnotBlank) {

        if (userName == null || userName.length() == 0) {
            Toast.makeText(mContext,R.string.username_missing, Toast.LENGTH_SHORT).show();

            return false;
        }

        if (!Util.isValidEmailAddress(userName)) {
            mContext.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            Toast.makeText(mContext,R.string.emailinvalid, Toast.LENGTH_SHORT).show();

            return false;
        }

        // When isnotBlank is true this branch is taken whatever the password is, so validate
        // returns false with the password-missing toast.
        if (isnotBlank || password == null || password.length() == 0) {
            mContext.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            Toast.makeText(mContext,R.string.password_missing, Toast.LENGTH_SHORT).show();

            return false;
        }

        return true;
    }

    @Override
    public void onServerResponseSuccess(String tag, String res) {
        MyLogger.println("Response Migital Login==11111"+tag+"====="+res);

        AppParser parser=new AppParser();
        String status=parser.getMessage(res);

        // A null message skips sign-in handling and falls through to the forgot-password tag
        // check.
        if(status!=null&&tag.equalsIgnoreCase(SIGN_IN_CODE+""))
        {
            if(status.contains(AppParser.Authorisedresponse))
            {
                UserDaoImpl  impl=new UserDaoImpl(mContext);
                UserDetailEntity user=parser.fetchUserDetail(res,mContext);
                // A stored id of 0 is taken to mean there is no local user row yet, so the user is
                // inserted; otherwise the existing row is updated.
                if(impl.getUserDBID()==0)
                    impl.insertUserDetails(user);
                else impl.updateUserDetail(user);
                // The in-memory entity is replaced before the dashboard starts, so the screens
                // opened next read the new user.
                UserDetailEntity.setUserDetailEntity(user);
                UserDetailEntity.getInstance(mContext).setPic_path(user.getPic_path(),"migitallogin");
                new AppSharedData(mContext).setLoggedIn(true);
                Intent intent=new Intent(mContext, DashBoardDemo.class);
                mContext.startActivity(intent);
                // Finishing the login activity keeps Back from returning to it after sign-in.
                mContext.finish();
            }
            else
            {
                Toast.makeText(mContext,"Invalid Login Creditiantial", Toast.LENGTH_SHORT).show();
            }

        }
        else
            if(tag.equalsIgnoreCase(FORGET_PASSWORD_CODE+""))
            {
                String forgetp=parser.getForgetPassword(res);
                cancelProgressDialog();
                Toast.makeText(mContext,""+forgetp, Toast.LENGTH_SHORT).show();

            }

    }

    @Override
    public void onServerResponseError(String tag, String error) {
        // Every failed request gets the same toast, whatever its tag or error text.
        Toast.makeText(mContext,"Error. Try Again!", Toast.LENGTH_SHORT).show();
    }
}
