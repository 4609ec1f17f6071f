/*
 * An Android screen that takes an email and password, plus a name when opened for sign-up, and
 * passes them to the MeUserSDKMevo client for either email registration or email login. The "from"
 * extra of the launching intent picks the mode in initView, done and onResponse alike, so it must
 * always be present. Tapping Done runs done, which checks for empty fields, turns the dividers
 * under empty fields red and calls meUser.initialize. The SDK reports back through onResponse,
 * which stores the profile locally and opens CongratsActivity or DashBoardDemo in a cleared task.
 * onStart, onStop, onDestroy and onActivityResult are forwarded to meUser so its state follows
 * this activity.
 */
package com.telvevel.mevo.LoginNew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.SignUpEvent;
import com.google.gson.Gson;
import com.syrofen.activities.MeUserSDKMevo;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.beans.BasicSetupMevo;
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

public class ProfileEnterActivity extends AppCompatActivity implements ActionBarClicks,
		View.OnClickListener, MeUserSDKMevo.IResponseHandler {
	ShadowActionBar actionBar;
	private EditText etName, etEmail,etPassword;
	private Context mContext;
	/**
	 * SDK client that starts login or registration; because this activity is registered as its
	 * response handler, results arrive in onResponse.
	 */
	MeUserSDKMevo meUser;
	AppSharedData sharedData;
	private View nameDivider, emailDivider, passwordDivider;
	UserDaoImpl userDB;
	SettingSharedData settingSharedData;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profilesignup);

		// This activity is passed as the ActionBarClicks listener, so taps on the bar reach
		// onBackClick and the other callbacks below.
		actionBar= new ShadowActionBar(this, this, getResources().getString(R.string.profileInfo), false,false,false,false);
		mContext = this;
		// Registers this activity as the handler, so the outcome of every initialize call made in
		// done comes back through onResponse.
		meUser = MeUserSDKMevo.getInstance(this, this);
		sharedData = new AppSharedData(this);
		userDB = new UserDaoImpl(this);
		initView();

	}

	/**
	 * Looks up the views, sets their labels, hides the name row in login mode, and wires focus
	 * listeners that turn a field's divider yellow while it is focused and back to the separator
	 * colour when focus leaves.
	 */
	private void initView() {
		TextView nameText= (TextView) findViewById(R.id.tvName);
		TextView emailText= (TextView) findViewById(R.id.tvEmail);
		TextView passwordText= (TextView) findViewById(R.id.tvPassword);
		TextView doneText= (TextView) findViewById(R.id.tvDone);
		TextView forgotPasswordText= (TextView) findViewById(R.id.tvForgotPassword);

		LinearLayout nameLayout= (LinearLayout) findViewById(R.id.llName);
		LinearLayout emailLayout= (LinearLayout) findViewById(R.id.llEmail);
		LinearLayout passwordLayout= (LinearLayout) findViewById(R.id.llPassword);

		etName= (EditText) findViewById(R.id.etName);
		etEmail= (EditText) findViewById(R.id.etEmail);
		etPassword= (EditText) findViewById(R.id.etPassword);

		nameDivider=findViewById(R.id.view1);
		emailDivider=findViewById(R.id.view2);
		passwordDivider=findViewById(R.id.view3);

		nameText.setText(R.string.name);
		emailText.setText(R.string.email);
		passwordText.setText(R.string.password);
		doneText.setText(R.string.done);
		forgotPasswordText.setText(R.string.forgotPassword);

		// Any "from" value other than exactly "Sign Up" is treated as login: the name row and its
		// divider are hidden and the forgot-password link is shown. If the extras or the "from"
		// value are null, this line throws a NullPointerException.
		if(!getIntent().getExtras().get("from").equals("Sign Up")){
			nameLayout.setVisibility(View.GONE);
			nameDivider.setVisibility(View.GONE);
			forgotPasswordText.setVisibility(View.VISIBLE);
		}

		etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					nameDivider.setBackgroundColor(ContextCompat.getColor(ProfileEnterActivity.this,R.color.yellowbackground));
				}else {
					nameDivider.setBackgroundColor(ContextCompat.getColor(ProfileEnterActivity.this,R.color.separatorline));
				}
			}
		});

		etEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					emailDivider.setBackgroundColor(ContextCompat.getColor(ProfileEnterActivity.this,R.color.yellowbackground));
				}else {
					emailDivider.setBackgroundColor(ContextCompat.getColor(ProfileEnterActivity.this,R.color.separatorline));
				}
			}
		});

		etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					passwordDivider.setBackgroundColor(ContextCompat.getColor(ProfileEnterActivity.this,R.color.yellowbackground));
				}else {
					passwordDivider.setBackgroundColor(ContextCompat.getColor(ProfileEnterActivity.this,R.color.separatorline));
				}
			}
		});
		// Opens ForgotPasswordActivity on top of this screen without finishing it, so Back returns
		// here.
		forgotPasswordText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent= new Intent();
				intent.setClass(ProfileEnterActivity.this,ForgotPasswordActivity.class);
				startActivity(intent);
			}
		});
		// Done and all three row layouts go to onClick, where a tap anywhere on a row moves focus
		// into that row's EditText.
		doneText.setOnClickListener(this);
		emailLayout.setOnClickListener(this);
		nameLayout.setOnClickListener(this);
		passwordLayout.setOnClickListener(this);
	}

	@Override
	public void onBackClick() {
		finish();
	}

	@Override
	public void onSearchClick() {

	}

	@Override
	public void onBackHeadClick() {

	}

	@Override
	public void onCrossIconClick() {

	}

	@Override
	public void onPremiumClick() {

	}

	@Override
	public void onFilterClick() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.llName:
				etName.requestFocus();
				break;
			case R.id.llPassword:
				etPassword.requestFocus();
				break;
			case R.id.llEmail:
				etEmail.requestFocus();
				break;
			case R.id.tvDone:
				done();
				break;
			default:break;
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

	/**
	 * Validates and submits the form in one of two ways, chosen by the same "from" check used in
	 * initView.
	 */
	private void done() {

		// The keyboard is hidden first so that it does not cover a snackbar shown below.
		Utils.hideKeyboard((Activity) mContext);

		if(getIntent().getExtras().get("from").equals("Sign Up")) {
			// The name is written to the shared UserDetailEntity before validation, so it is kept
			// even when the attempt is rejected.
			UserDetailEntity.getInstance(this).setName(etName.getText().toString());
			// Sign-up needs all three fields to be non-empty; only lengths are checked, not the
			// format of the email.
			if (etEmail.getText().length() > 0 && etPassword.getText().length() > 0 && etName.getText().length() > 0) {
				TelvevelAnalytics.LogEvent(this, "Launch App", "Sign up", "Sign up with Email");
				nameDivider.setBackgroundColor(ContextCompat.getColor(mContext, R.color.separatorline));
				emailDivider.setBackgroundColor(ContextCompat.getColor(mContext, R.color.separatorline));
				passwordDivider.setBackgroundColor(ContextCompat.getColor(mContext, R.color.separatorline));
				try {
					// Gender comes from UserDetailEntity. The registration info takes the first
					// name from the entity, the email and password from the fields, and a fixed
					// "NA" last name.
					meUser.getUserObject().setGender(UserDetailEntity.getInstance(this).getGender());
					BasicSetupMevo info = new BasicSetupMevo();
					info.email = etEmail.getText().toString();
					info.lastname = "NA";
					info.firstname = UserDetailEntity.getInstance(this).getName();
					info.gender = UserDetailEntity.getInstance(this).getGender();
					info.password = etPassword.getText().toString();
					// Custom profile fields built from UserDetailEntity are sent along with the
					// registration. A MegoUserException thrown here is shown in a snackbar;
					// otherwise the result arrives later in onResponse.
					meUser.initialize(Utils.makePRofileCustom(UserDetailEntity.getInstance(this)), MeUserSDKMevo.MegoUserType.EMAIL_REG, info);
				} catch (MegoUserException e) {
					Snackbar.make(findViewById(R.id.mainLayout), e.getMessage(), Snackbar.LENGTH_LONG).show();
					e.printStackTrace();
				}
			} else {
				// Each empty field's divider turns red and each filled one is reset. For example,
				// name "Ann", empty email and password "x" turn only the email divider red.
				if(etName.getText().length()==0){
					nameDivider.setBackgroundColor(ContextCompat.getColor(mContext, R.color.rederror));
				}else {
					nameDivider.setBackgroundColor(ContextCompat.getColor(mContext, R.color.separatorline));
				}
				if(etEmail.getText().length()==0){
					emailDivider.setBackgroundColor(ContextCompat.getColor(mContext, R.color.rederror));
				}else {
					emailDivider.setBackgroundColor(ContextCompat.getColor(mContext, R.color.separatorline));
				}
				if(etPassword.getText().length()==0){
					passwordDivider.setBackgroundColor(ContextCompat.getColor(mContext, R.color.rederror));
				}else {
					passwordDivider.setBackgroundColor(ContextCompat.getColor(mContext, R.color.separatorline));
				}
				Snackbar.make(findViewById(R.id.mainLayout), R.string.completeDetails, Snackbar.LENGTH_LONG).show();
			}
		}else{
			// In login mode the name row is hidden, so the name is stored only if the field
			// somehow holds text.
			if (etName.getText().length() > 0) {
				UserDetailEntity.getInstance(this).setName(etName.getText().toString());
			}
			// Login needs only email and password to be non-empty.
			if (etEmail.getText().length() > 0 && etPassword.getText().length() > 0) {
				TelvevelAnalytics.LogEvent(this, "Launch App", "Log in", "Log in with Email");
				emailDivider.setBackgroundColor(ContextCompat.getColor(mContext, R.color.separatorline));
				passwordDivider.setBackgroundColor(ContextCompat.getColor(mContext, R.color.separatorline));
				try {
					meUser.initialize(MeUserSDKMevo.MegoUserType.EMAIL_LOGIN, etEmail.getText().toString(), etPassword.getText().toString());
				} catch (MegoUserException e) {
					Snackbar.make(findViewById(R.id.mainLayout), e.getMessage(), Snackbar.LENGTH_LONG).show();
					e.printStackTrace();
				}

			}else{
				// This branch colours only the empty fields; it does not reset the dividers of
				// filled fields the way the sign-up branch does.
				if(etEmail.getText().length()==0){
					emailDivider.setBackgroundColor(ContextCompat.getColor(mContext, R.color.rederror));
				}
				if(etPassword.getText().length()==0){
					passwordDivider.setBackgroundColor(ContextCompat.getColor(mContext, R.color.rederror));
				}
				Snackbar.make(findViewById(R.id.mainLayout), R.string.completeDetails, Snackbar.LENGTH_LONG).show();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Every result is handed to meUser first, whatever the request code.
		meUser.onActivityResult(requestCode, resultCode, intent);
		// A result for request 304 that carries a "name" extra marks the user as not anonymous and
		// saves the name. It then initializes the anonymous MegoUser account and, on success,
		// pushes custom fields, first name and gender to the profile. An error there is only
		// printed.
		if (requestCode == 304 && resultCode == RESULT_OK) {
			String name = intent.getStringExtra("name");
			if (name != null) {
				settingSharedData = new SettingSharedData(ProfileEnterActivity.this);
				settingSharedData.setIsAnonymous(false);
				UserDetailEntity.getInstance(ProfileEnterActivity.this).setName(name);
				MegoUser.getInstance(ProfileEnterActivity.this).initializeAnonymous(new IUpdateAccount() {
					@Override
					public void onComplete(MegoUserException e) {
						if (e != null) {
							e.printStackTrace();
							return;
						}
						meUser.updateProfileDetails(meUser.getUserObject().setCustom(Utils.makePRofileCustom(UserDetailEntity.getInstance(ProfileEnterActivity.this))).
								setFirstname(UserDetailEntity.getInstance(ProfileEnterActivity.this).getName()).
								setGender(UserDetailEntity.getInstance(ProfileEnterActivity.this).getGender() + ""), true);

					}
				});
			}
		}
	}
	@Override
	public void onResponse(MeUserSDKMevo.MegoUserType type, MegoUserException mfe, ProfileDetailsResponse response) {
		// response.email is read before mfe is checked, so response must not be null even when an
		// error is reported.
		MyLogger.println("MeUser Mevolif registration REsponse 1234 =  " + type + "==" + mfe + "=====" + response.email);
		// When an error is reported nothing else happens: no message is shown and the screen stays
		// open.
		if (mfe == null) {
			settingSharedData = new SettingSharedData(this);
			settingSharedData.setIsAnonymous(false);
			sharedData.setMeUserDetail(new Gson().toJson(response), "signin");
			// Only Facebook and Google result types set the login type and take the name from the
			// response. The email types keep the name already held in UserDetailEntity.
			if (type == MeUserSDKMevo.MegoUserType.FACEBOOK_LOGIN || type == MeUserSDKMevo.MegoUserType.FACEBOOK_REG) {
				MyLogger.println("inside facebook login type set =" + response.firstname);
				UserDetailEntity.getInstance(this).setLoginType("facebook");
				UserDetailEntity.getInstance(this).setName(response.firstname);
			} else if (type == MeUserSDKMevo.MegoUserType.GOOGLE_LOGIN || type == MeUserSDKMevo.MegoUserType.GOOGLE_REG) {
				MyLogger.println("inside GOOGLE login type set =" + response.firstname);
				UserDetailEntity.getInstance(this).setLoginType("google");
				UserDetailEntity.getInstance(this).setName(response.firstname);
			}

			// The response's profile picture is used only when there is no local path or the path
			// is "NA" (any case).
			if (UserDetailEntity.getInstance(this).getPic_path() == null ||
					UserDetailEntity.getInstance(this).getPic_path().equalsIgnoreCase("NA")) {

				UserDetailEntity.getInstance(this).setPic_path(response.profilepic, "signin");
			}
			UserDetailEntity.getInstance(this).setEmail(response.email, "signin 1");

			Answers.getInstance()
					.logSignUp(new SignUpEvent()
							.putMethod(type.name())
							.putSuccess(true));

			// The custom fields decide whether the server profile already holds app data or still
			// needs to be filled from local data.
			ArrayList<ProfileCustomField> customFields = response.custom;
			UserDetailEntity.getInstance(this).setEmail(response.email, "signin 2");

			// With no custom fields, local custom fields, gender, name and picture are pushed to
			// the server profile (flag false) and saved to the local database. Otherwise the
			// response overwrites the local entity, is saved, and the user is marked logged in.
			// Only this else branch calls setLoggedIn(true).
			if (customFields == null || customFields.size() == 0) {
				meUser.updateProfileDetails(meUser.getUserObject().
						setCustom(Utils.makePRofileCustom(UserDetailEntity.getInstance(ProfileEnterActivity.this))).
						setGender(UserDetailEntity.getInstance(ProfileEnterActivity.this).getGender() + "").
						setFirstname(UserDetailEntity.getInstance(ProfileEnterActivity.this).getName()).
						setProfilepic(UserDetailEntity.getInstance(ProfileEnterActivity.this).getPic_path()), false);
				userDB.updateUserDetail(UserDetailEntity.getInstance(ProfileEnterActivity.this));
				// The sync object is created but not stored; this line does nothing besides
				// constructing it.
				MevoMegoUserSync megoSync = new MevoMegoUserSync(ProfileEnterActivity.this);
			} else {

				sharedData.setMeUserDetail(new Gson().toJson(response), "SignUpDetail");
				UserDetailEntity.getInstance(this);
				UserDetailEntity.setUserDetailData(response, "signin");
				MyLogger.println("profileDetailsResponse 1111 new ==== " + sharedData.getMeUserDetail());
				userDB.updateUserDetail(UserDetailEntity.getInstance(this));
				AppSharedData appSharedData = new AppSharedData(ProfileEnterActivity.this);
				appSharedData.setLoggedIn(true);
				MevoMegoUserSync megoSync = new MevoMegoUserSync(ProfileEnterActivity.this);
			}

			// Sign-up goes to CongratsActivity and login to DashBoardDemo. The NEW_TASK and
			// CLEAR_TASK flags remove the earlier screens, so Back cannot return to this flow.
			if(getIntent().getExtras().get("from").equals("Sign Up")) {
				Intent intent = new Intent(getApplicationContext(), CongratsActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}else{
				Intent intent= new Intent(getApplicationContext(), DashBoardDemo.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			// Also finishes this activity, because a successful result leaves nothing more to do
			// here.
			finish();

		}
	}
}
