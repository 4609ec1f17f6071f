/*
 * Shows one screen that serves both sign-up and log-in, and picks its title, texts and social
 * account types from the "from" intent extra. Tapping a social option calls makeSDKCall, which
 * starts the account SDK held in meUser. This activity is passed to that SDK as its response
 * handler, and onResponse saves the returned profile in shared data, the UserDetailEntity
 * singleton and the local database. It then marks the user logged in and opens the dashboard. The
 * email option hands off to ProfileEnterActivity instead, while lifecycle callbacks and activity
 * results are forwarded to meUser.
 */
package com.telvevel.mevo.LoginNew;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.SignUpEvent;
import com.google.gson.Gson;
import com.syrofen.activities.MeUserSDKMevo;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.beans.ProfileCustomField;
import com.syrofen.megouser.MegoUser;
import com.syrofen.megouser.MegoUserException;
import com.syrofen.megouser.sdkinterfaces.IUpdateAccount;
import com.telvevel.mevo.TelvevelAnalytics;
import com.telvevel.mevo.R;
import com.telvevel.mevo.dao.UserDaoImpl;
import com.telvevel.mevo.misc.ActionBarClicks;
import com.telvevel.mevo.misc.ShadowActionBar;
import com.telvevel.mevo.model.UserDetailEntity;
import com.fenririx.appdashboard.DashBoardDemo;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appdb.SettingSharedData;
import com.fenririx.apputil.MyLogger;
import com.fenririx.profileSetup.MevoMegoUserSync;
import com.fenririx.server.utils.Utils;

import java.util.ArrayList;

/**
 * Implements ActionBarClicks for the ShadowActionBar, View.OnClickListener for the three sign-in
 * options, and the SDK's IResponseHandler so results arrive in onResponse.
 */
public class SignUpActivity extends AppCompatActivity implements ActionBarClicks, View.OnClickListener, MeUserSDKMevo.IResponseHandler {

    private Context mContext;
    ShadowActionBar actionBar;
    /**
     * Copied from the launching intent in initView. The exact value "Sign Up" selects sign-up
     * texts and REG account types; any other value selects log-in.
     */
    private String from = "";
    /**
     * SDK instance obtained in onCreate with this activity as handler; the lifecycle methods at
     * the end of the class forward to it.
     */
    MeUserSDKMevo meUser;
    private ScrollView scrollView;

    /**
     * Created in onCreate, together with userDB and settingSharedData, and written in onResponse
     * and onActivityResult.
     */
    AppSharedData sharedData;
    UserDaoImpl userDB;
    SettingSharedData settingSharedData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        mContext = this;
        // Obtained before initView, so meUser already exists when the click listeners set up there
        // can fire.
        meUser = MeUserSDKMevo.getInstance(this, this);
        sharedData = new AppSharedData(this);
        userDB = new UserDaoImpl(this);
        settingSharedData = new SettingSharedData(this);
        initView();
    }

    private void initView() {

        TextView tvWelcomeMessage, tvFacebook, tvGoogle, tvWorry, tvEmailSignUp, tvTerms;

        tvWelcomeMessage = findViewById(R.id.tvWelcomeMessage);
        tvFacebook = findViewById(R.id.tvFacebook);
        tvGoogle = findViewById(R.id.tvGoogle);
        tvWorry = findViewById(R.id.tvWorry);
        tvEmailSignUp = findViewById(R.id.tvEmailSignUp);
        tvTerms = findViewById(R.id.tvTerms);

        scrollView = findViewById(R.id.scrollView);


        // Read once here; onClick reuses the stored value to choose between REG and LOGIN types.
        from = getIntent().getStringExtra("from");
        // Only an exact, case-sensitive match of "Sign Up" gives the sign-up texts.
        // WelcomeScreenNew launches this screen with "Login", which lands in the else branch.
        if (from.equals("Sign Up")) {
            actionBar = new ShadowActionBar(this, this, getResources().getString(R.string.sign_up_s),
                    false, false, false, false);
            tvWelcomeMessage.setText(R.string.welcomesignup);
            tvFacebook.setText(R.string.facebooksignup);
            tvGoogle.setText(R.string.googlesignup);
            tvWorry.setText(R.string.worry);
            tvEmailSignUp.setText(R.string.emailsignup);
        } else {
            actionBar = new ShadowActionBar(this, this, getResources().getString(R.string.loginnew),
                    false, false, false, false);
            tvWelcomeMessage.setText(R.string.welcomelogin);
            tvFacebook.setText(R.string.facebooklogin);
            tvGoogle.setText(R.string.googlelogin);
            tvWorry.setText(R.string.worry);
            tvEmailSignUp.setText(R.string.emaillogin);
        }


        // The span offsets set below are tied to this exact wording, so changing the text means
        // recounting them.
        String text = "By continuing, you agree to MevoFit Terms of Service and Privacy Policy";

        SpannableString ss = new SpannableString(text);
        // Opens the terms page in whatever app handles ACTION_VIEW for the link. updateDrawState
        // keeps the default link style and forces an underline.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://fitapp.example/tnc.html"));
                startActivity(browserIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };

        // Privacy policy link, built the same way as the terms span above.
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.fitapp.example/privacy-policy"));
                startActivity(browserIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };

        // Character ranges of "Terms of Service" and "Privacy Policy" in the text above
        ss.setSpan(clickableSpan, 36, 52, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Ends are exclusive: 52 - 36 = 16 is the length of "Terms of Service", and 71 - 57 = 14
        // is that of "Privacy Policy", which ends at the text's last character (length 71).
        ss.setSpan(clickableSpan1, 57, 71, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvTerms.setText(ss);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans, so
        // neither link would open.
        tvTerms.setMovementMethod(LinkMovementMethod.getInstance());
        // The three options share this activity's onClick, which tells them apart by view id.
        tvEmailSignUp.setOnClickListener(this);
        tvGoogle.setOnClickListener(this);
        tvFacebook.setOnClickListener(this);
    }


    /**
     * Back in the action bar simply closes this screen; the other ActionBarClicks callbacks below
     * are left empty.
     */
    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onCrossIconClick() {

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onPremiumClick() {

    }

    /**
     * Maps each of the four social types to an initialize call with the same type and "NA" for
     * both string arguments. Any MegoUserException is printed and not rethrown, and a type outside
     * these four does nothing. Success is not returned here: this activity was registered as the
     * response handler, and onResponse receives the result.
     */
    private void makeSDKCall(MeUserSDKMevo.MegoUserType type, String socialToken) {


        switch (type) {
            case FACEBOOK_LOGIN:
                try {
                    meUser.initialize(MeUserSDKMevo.MegoUserType.FACEBOOK_LOGIN, "NA", "NA");
                } catch (MegoUserException e) {
                    e.printStackTrace();
                }
                break;
            case FACEBOOK_REG:
                try {
                    meUser.initialize(MeUserSDKMevo.MegoUserType.FACEBOOK_REG, "NA", "NA");
                } catch (MegoUserException e) {
                    e.printStackTrace();
                }
                break;
            case GOOGLE_LOGIN:
                try {
                    meUser.initialize(MeUserSDKMevo.MegoUserType.GOOGLE_LOGIN, "NA", "NA");
                } catch (MegoUserException e) {
                    e.printStackTrace();
                }
                break;
            case GOOGLE_REG:
                try {
                    meUser.initialize(MeUserSDKMevo.MegoUserType.GOOGLE_REG, "NA", "NA");
                } catch (MegoUserException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Social taps pick REG or LOGIN from the stored from value and log an analytics event. The
     * email option forwards from unchanged, so ProfileEnterActivity receives the same mode value.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvFacebook:

                if (from.equals("Sign Up")) {
                    makeSDKCall(MeUserSDKMevo.MegoUserType.FACEBOOK_REG, "NA");
                    TelvevelAnalytics.LogEvent(this, "Launch App", "Sign up", "Sign up with FB");
                } else {
                    makeSDKCall(MeUserSDKMevo.MegoUserType.FACEBOOK_LOGIN, "NA");
                    TelvevelAnalytics.LogEvent(this, "Launch App", "Log in", "Log in with FB");
                }

                break;
            case R.id.tvGoogle:
                if (from.equals("Sign Up")) {
                    makeSDKCall(MeUserSDKMevo.MegoUserType.GOOGLE_REG, "NA");
                    TelvevelAnalytics.LogEvent(this, "Launch App", "Sign up", "Sign up with Google +");
                } else {
                    makeSDKCall(MeUserSDKMevo.MegoUserType.GOOGLE_LOGIN, "NA");
                    TelvevelAnalytics.LogEvent(this, "Launch App", "Log in", "Log in with Google +");
                }

                break;
            case R.id.tvEmailSignUp:
                Intent intent1 = new Intent(mContext, ProfileEnterActivity.class);
                intent1.putExtra("from",from);
                startActivity(intent1);
                break;
        }
    }

    /**
     * Runs when the SDK reports a result. With e null, it copies the profile into shared data and
     * UserDetailEntity, stores it in userDB, starts a MevoMegoUserSync and moves to the dashboard.
     * With e set, nothing follows the log line.
     */
    @Override
    public void onResponse(MeUserSDKMevo.MegoUserType megoUserType, MegoUserException e, ProfileDetailsResponse profileDetailsResponse) {

        MyLogger.println("MeUser Mevolif registration REsponse 1234 =  " + megoUserType + "==" + e + "=====" + (profileDetailsResponse == null ? null : profileDetailsResponse.email));
        if (e == null) {
            // Saved first, and the anonymous flag cleared, before any branch below, so every
            // successful result records the profile JSON.
            sharedData.setMeUserDetail(new Gson().toJson(profileDetailsResponse), "signin");
            settingSharedData.setIsAnonymous(false);
            // Login and registration with the same provider set the same login type; here the enum
            // only distinguishes the provider.
            if (megoUserType == MeUserSDKMevo.MegoUserType.FACEBOOK_LOGIN || megoUserType == MeUserSDKMevo.MegoUserType.FACEBOOK_REG) {
                MyLogger.println("inside facebook login type set =" + profileDetailsResponse.firstname);
                UserDetailEntity.getInstance(SignUpActivity.this).setLoginType("facebook");
                UserDetailEntity.getInstance(SignUpActivity.this).setName(profileDetailsResponse.firstname);
            } else if (megoUserType == MeUserSDKMevo.MegoUserType.GOOGLE_LOGIN || megoUserType == MeUserSDKMevo.MegoUserType.GOOGLE_REG) {
                MyLogger.println("inside GOOGLE login type set =" + profileDetailsResponse.firstname);
                UserDetailEntity.getInstance(SignUpActivity.this).setLoginType("google");
                UserDetailEntity.getInstance(SignUpActivity.this).setName(profileDetailsResponse.firstname);
            }

            // An existing picture path is kept. The response picture is copied only while the
            // stored path is still "NA".
            if (UserDetailEntity.getInstance(SignUpActivity.this).getPic_path().equalsIgnoreCase("NA"))
                UserDetailEntity.getInstance(SignUpActivity.this).setPic_path(profileDetailsResponse.profilepic, "signin");
            UserDetailEntity.getInstance(SignUpActivity.this).setEmail(profileDetailsResponse.email, "signin 1");

            // Logs a sign-up event with the enum name as method, for login results as well as
            // registrations.
            Answers.getInstance().logSignUp(new SignUpEvent().putMethod(megoUserType.name())
                    .putSuccess(true));


            ArrayList<ProfileCustomField> customFields = profileDetailsResponse.custom;
            UserDetailEntity.getInstance(SignUpActivity.this).setEmail(profileDetailsResponse.email, "signin 2");
            // If the server account has no custom fields, the local UserDetailEntity values are
            // packed by Utils.makePRofileCustom and sent up with gender, first name and picture.
            // Otherwise the server fields are copied into UserDetailEntity by setUserDetailData.
            // In both cases userDB is then updated from the entity.
            if (customFields == null || customFields.size() == 0) {
                meUser.updateProfileDetails(meUser.getUserObject().
                        setCustom(Utils.makePRofileCustom(UserDetailEntity.getInstance(SignUpActivity.this))).setGender("" + UserDetailEntity.getInstance(SignUpActivity.this).getGender()).
                        setFirstname(UserDetailEntity.getInstance(SignUpActivity.this).getName()).setProfilepic(UserDetailEntity.getInstance(SignUpActivity.this).getPic_path()), false);
                userDB.updateUserDetail(UserDetailEntity.getInstance(SignUpActivity.this));
                new MevoMegoUserSync(this);
            } else {
                sharedData.setMeUserDetail(new Gson().toJson(profileDetailsResponse), "SignUpDetail");
                UserDetailEntity.getInstance(this).setUserDetailData(profileDetailsResponse,"signin");
                MyLogger.println("profileDetailsResponse 1111 new ==== " + sharedData.getMeUserDetail());
                userDB.updateUserDetail(UserDetailEntity.getInstance(SignUpActivity.this));
                new MevoMegoUserSync(this);
            }
            // The logged-in flag is written through a new AppSharedData. CLEAR_TASK with NEW_TASK
            // then makes the dashboard the root of its task, so back cannot return to this screen
            // or the welcome screen.
            new AppSharedData(SignUpActivity.this).setLoggedIn(true);
            Intent intent = new Intent(getApplicationContext(), DashBoardDemo.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * meUser.onDestroy runs after the activity's own teardown; onStart and onStop below forward in
     * the same way.
     */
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded before the check below, so the SDK sees every result whatever the request
        // code.
        meUser.onActivityResult(requestCode, resultCode, data);

        // Only request code 304 with RESULT_OK and a non-null name extra does anything here. A
        // cancelled result or a missing name leaves the account unchanged.
        if (requestCode == 304) {
            if (resultCode == RESULT_OK) {
                String name = data.getStringExtra("name");
                if (name != null) {
                    settingSharedData.setIsAnonymous(false);
                    // The name is stored in UserDetailEntity before the anonymous set-up, so the
                    // callback reads it back from there.
                    UserDetailEntity.getInstance(this).setName(name);
                    // The profile update runs in the completion callback so that it follows the
                    // anonymous account set-up. It is sent only when no error is reported in e.
                    MegoUser.getInstance(this).initializeAnonymous(new IUpdateAccount() {
                        @Override
                        public void onComplete(MegoUserException e) {
                            if (e != null) {
                                e.printStackTrace();
                                return;
                            }
                            meUser.updateProfileDetails(meUser.getUserObject().
                                    setCustom(Utils.makePRofileCustom(UserDetailEntity.getInstance(SignUpActivity.this))).
                                    setFirstname(UserDetailEntity.getInstance(SignUpActivity.this).getName()).
                                    setGender("" + UserDetailEntity.getInstance(SignUpActivity.this).getGender()), true);
                        }
                    });
                }
            }
        }
    }
}
