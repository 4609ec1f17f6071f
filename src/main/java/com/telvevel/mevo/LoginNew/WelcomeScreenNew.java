/*
 * Shows the app's welcome screen: a three-page pager of WelcomeScreenFragment pages with a dot
 * indicator and three actions. Log in opens SignUpActivity in log-in mode and sign up opens
 * ProfileInfo. The start image creates an anonymous account through MegoUser and opens the
 * dashboard. The account SDK in meUser is bound to this activity as response handler and kept in
 * step with its lifecycle, and onResponse stores a returned profile and closes the screen.
 */
package com.telvevel.mevo.LoginNew;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrofen.activities.MeUserSDKMevo;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.megouser.MegoUser;
import com.syrofen.megouser.MegoUserException;
import com.syrofen.megouser.sdkinterfaces.IUpdateAccount;
import com.telvevel.mevo.TelvevelAnalytics;
import com.telvevel.mevo.R;
import com.telvevel.mevo.model.UserDetailEntity;
import com.fenririx.appdashboard.DashBoardDemo;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appdb.SettingSharedData;
import com.fenririx.apputil.MyLogger;
import com.fenririx.profileSetup.MevoMegoUserSync;
import com.fenririx.server.utils.Utils;
import com.payu.payuui.Widget.CirclePageIndicator;

public class WelcomeScreenNew extends AppCompatActivity implements View.OnClickListener, MeUserSDKMevo.IResponseHandler {


    ImageView ivGetStart;
    MeUserSDKMevo meUser;

    AppSharedData appSharedData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcomenew);
        initView();
    }

    private void initView() {
        ViewPager pager = findViewById(R.id.viewpager);
        ivGetStart = findViewById(R.id.ivGetStart);
        appSharedData = new AppSharedData(getApplicationContext());
        pager.setAdapter(new ScreenSlidePagerAdapter(getSupportFragmentManager()));
        TextView tvLogin = findViewById(R.id.tvLogin);
        TextView tvSignUp = findViewById(R.id.tvSignUp);
        TextView tvGetStart = findViewById(R.id.tvGetStart);
        // Created with this activity as handler, so results come to onResponse; the lifecycle
        // methods below forward to it.
        meUser = MeUserSDKMevo.getInstance(WelcomeScreenNew.this, this);

        CirclePageIndicator indicator = findViewById(R.id.pagerIndicator);
        indicator.setViewPager(pager);
        // ARGB colors: the current page dot is opaque white, and the other dots are white with
        // alpha 0x4D, about 30%.
        indicator.setFillColor(0xFFFFFFFF);
        indicator.setPageColor(0x4DFFFFFF);
        // A stroke width of zero removes the outline around the dots.
        indicator.setStrokeWidth(0);
        tvLogin.setText(R.string.loginnew);
        tvSignUp.setText(R.string.sign_up_s);
        tvGetStart.setText(R.string.getStart);
        tvSignUp.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        ivGetStart.setOnClickListener(this);
    }

    @Override
    public void onResponse(MeUserSDKMevo.MegoUserType megoUserType, MegoUserException e, ProfileDetailsResponse profileDetailsResponse) {
        MyLogger.println("WelcomeScreenNew=======onResponse>>>>" + e);
        if (e == null) {
            // On success, the profile JSON is saved under the "SignUpDetail" label and the email
            // is copied to UserDetailEntity. A MevoMegoUserSync is then started and the screen
            // closes. On error, only the log line runs.
            appSharedData.setisStartAppLaunchEnabled(true);
            appSharedData.setMeUserDetail(new Gson().toJson(profileDetailsResponse), "SignUpDetail");
            UserDetailEntity.getInstance(this).setEmail(profileDetailsResponse.email, "signin 1");
            new MevoMegoUserSync(this);
            finish();


        } else {
            MyLogger.println("check>>>>" + e.toString());


        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLogin:
                Intent loginIntent = new Intent();
                loginIntent.setClass(WelcomeScreenNew.this, SignUpActivity.class);
                // Passes "Login", so SignUpActivity, which checks for "Sign Up", shows its log-in
                // texts and uses the LOGIN account types.
                loginIntent.putExtra("from", "Login");
                startActivity(loginIntent);
                break;

            case R.id.tvSignUp:
                // ProfileInfo is opened with no extras, unlike the log-in path, which goes through
                // SignUpActivity.
                startActivity(new Intent(WelcomeScreenNew.this, ProfileInfo.class));
                break;

            case R.id.ivGetStart:
                TelvevelAnalytics.LogEvent(WelcomeScreenNew.this, "Launch App", "Start App", "Click");
                // The anonymous flag is set before either the completion callback or the dashboard
                // runs.
                new SettingSharedData(WelcomeScreenNew.this).setIsAnonymous(true);
                MegoUser.getInstance(this).initializeAnonymous(new IUpdateAccount() {
                    @Override
                    public void onComplete(MegoUserException e) {
                        if (e != null) {
                            e.printStackTrace();
                            return;
                        }
                        // Runs only after the anonymous account has been set up without error. The
                        // profile goes up with an empty first name, the local custom fields and
                        // the gender.
                        meUser.updateProfileDetails(meUser.getUserObject().
                                setCustom(Utils.makePRofileCustom(UserDetailEntity.getInstance(WelcomeScreenNew.this))).
                                setFirstname("").
                                setGender("" + UserDetailEntity.getInstance(WelcomeScreenNew.this).getGender()), true);

                    }
                });
                // Started right after the request, not from onComplete, so the dashboard opens
                // while the anonymous set-up may still be running. This screen is not finished and
                // stays on the back stack.
                startActivity(new Intent(WelcomeScreenNew.this, DashBoardDemo.class));
                break;
        }
    }


    /**
     * FragmentStatePagerAdapter builds pages on demand through getItem and may drop and rebuild
     * them as the user swipes. Each call therefore creates a new fragment that carries its
     * position in the arguments.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Bundle args = new Bundle();
            args.putInt("POSITION", position);
            Fragment fragment = new WelcomeScreenFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            // Must match the positions WelcomeScreenFragment handles (0 to 2); a higher count
            // would show pages with the layout's default content.
            return 3;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        meUser.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        meUser.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        meUser.onStop();
    }
}
