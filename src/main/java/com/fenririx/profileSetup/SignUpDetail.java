/*
 * Runs new-user profile setup as a six-page pager: goal, self details, age, weight, height and
 * plan. The pager cannot be swiped, so pages change only through the Next, Done and back controls.
 * Each forward move first calls validateForm on the page being left. After the last page,
 * makeUserReq sends the profile, which the activity's own fields and the UserDetailEntity
 * singleton have been filling, to the MeUserSDKMevo client. The response handler set up in
 * onCreate then saves the user, marks them logged in and opens the dashboard. onCreate must run
 * initView, and through it performInitialTask, before any button can submit.
 */
package com.fenririx.profileSetup;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syrofen.activities.MeUserSDKMevo;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.megouser.MegoUserException;
import com.telvevel.mevo.R;
import com.telvevel.mevo.dao.UserDaoImpl;
import com.telvevel.mevo.mego.meward.MevoEventTrigger;
import com.telvevel.mevo.model.UserDetailEntity;
import com.fenririx.appdashboard.DashBoardDemo;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;
import com.fenririx.weight.Weight;

import java.util.ArrayList;

public class SignUpDetail extends FragmentActivity implements IResponseUpdater{
	
	/**
	 * The page fragments and the pager are static so that the page-change listener, validateForm
	 * and other classes can reach them; each onCreate replaces them with the new instance's pages.
	 */
	public static CustomViewPager pager;
	static MySelf myself;
	static AgeScroller ageScroller;
	static WeightScroller weightScroller;
	GoalFragment goalActivity;
	static HeightScroller heightScroller;
	static Weight weight;
	UserDaoImpl userDB;
	/**
	 * Index of the page last accepted by onPageSelected; it is written at the end of that
	 * listener, so while the listener runs it still holds the previous page, which is how forward
	 * and backward moves are told apart.
	 */
	private int currentIndex;
	String type;
	
	/**
	 * Set on the first visit to pages 3 and 4 so that setContext runs only once per activity
	 * instance for the weight and height scrollers.
	 */
	boolean isWeightShown=false;
	boolean isHeightShown=false;
	static NewWeightFragment newWeight;
	/**
	 * viewHeight is recomputed in onCreate from the display; viewWidth keeps its 480 default in
	 * this class.
	 */
	static int viewHeight = 800,viewWidth=480;
    ImageButton imageView2;
	MevoEventTrigger eventTrigger;
    private MeUserSDKMevo meUserSDKMevo;
    

    static public SignUpDetail reference;
    static UserDetailEntity user;
	

	TextView title;
	LinearLayout headerLayout;
	LinearLayout next;
	NewProfileCongratulation congratulation;
	RelativeLayout doneLayout;
	ArrayList<String> titleList;
	ArrayList<Fragment> fragmentList;
	PagerAdapter pagerAdapter;
	
	/**
	 * One listener serves the Next layout, the Done layout and the back image button, and it
	 * branches on the clicked view's id.
	 */
	View.OnClickListener mListner = new View.OnClickListener() {

		public void onClick(View view) {
			hideKeyboard();
			if (view.getId()==next.getId()||view.getId()==doneLayout.getId()) {

				boolean isValid = validateForm(pager.getCurrentItem());
				
				MyLogger.println("Next button clicke position is == "+isValid+"==="+pager.getCurrentItem());            
				if(!isValid)
					return;
				// With six pages, indexes 0 to 4 advance by one; at index 5 the test 5 < 5 fails
				// and the profile is submitted instead.
				if (currentIndex<fragmentList.size()-1) {
					
					MyLogger.println("<<<< current index : "+currentIndex+" ==== "+fragmentList.size()+"="+UserDetailEntity.getInstance(SignUpDetail.this).getGoalType());
					pager.setCurrentItem(currentIndex+1);
				}else{
					
					makeUserReq();
					
					
				}

			}else if (view.getId()==imageView2.getId()) {
				MyLogger.println("<<<< fargment 11010 : "+currentIndex);
				// On the plan page the back action goes to NewWeightFragment.BackPressed with the
				// pager, instead of the pager being stepped back here.
				if (currentIndex==5) {
					MyLogger.println("<<<< fargment 11011 : ");
					newWeight.BackPressed(pager);
				}else{
					if (currentIndex<fragmentList.size()) {
						
					
					// On page 0 the index is -1, which finishes the activity.
					int index = pager.getCurrentItem()-1;
					MyLogger.println("<<<< fargment 11012 : "+index+" <<==>> "+pager.getCurrentItem());
					
					if (index<0)
						SignUpDetail.this.finish();
					pager.setCurrentItem(pager.getCurrentItem()-1);
					MyLogger.println("<<<< fargment 11013 : "+pager.getCurrentItem());
				  }
				}
			}
			
		}
	};

	@SuppressLint({ "NewApi", "ResourceAsColor" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		reference = this;
		setContentView(R.layout.sign_up_detail);
		Utils.setstatusBarColor(R.color.mealplan_header_status, this);
		type = getIntent().getStringExtra("type");
		
		DisplayMetrics datics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(datics);
		int width = datics.heightPixels;
	int	width1=datics.widthPixels;
		// Usable height below the header: screen height in pixels (held in the variable named
		// width) minus header_height, e.g. 1920 - 168 = 1752.
		viewHeight = width-getResources().getDimensionPixelSize(R.dimen.header_height);
		
		initView();
		
		// Created before the SDK handler because that handler calls sendAction on it.
		eventTrigger = new MevoEventTrigger(SignUpDetail.this);
		
		// The handler shows a toast on any exception. Only a PROFILE_UPDATE response without an
		// exception completes sign-up.
		meUserSDKMevo = MeUserSDKMevo.getInstance(SignUpDetail.this,
				new MeUserSDKMevo.IResponseHandler() {
					@Override
					public void onResponse(
							MeUserSDKMevo.MegoUserType eResponseType,
							MegoUserException exception,
							ProfileDetailsResponse profileDetailsResponse) {
						
						MyLogger.println("profileDetailsResponse ==== null=="+profileDetailsResponse+" exception : "+exception+" responsetype : "+eResponseType);
						// A non-null profile response without an exception fires the completion
						// event and a sync, whatever the response type.
						if (exception != null) {
							Toast.makeText(SignUpDetail.this, getResources().getString(R.string.registration_failed), Toast.LENGTH_SHORT).show();
						} else if (profileDetailsResponse!=null ) {
							eventTrigger.sendAction("Complete", "RL0D36VQM");
							
							UserDetailEntity.getInstance(SignUpDetail.this).getEmail().equalsIgnoreCase("default@default.com");
							new MevoMegoUserSync(SignUpDetail.this);
							MyLogger.println("profileDetailsResponse ==== "+new Gson().toJson(profileDetailsResponse));
							
						}
						if (exception == null) {
							if (eResponseType == MeUserSDKMevo.MegoUserType.PROFILE_UPDATE) {
								// Completion stores the sign-in flag and the Gson JSON of the
								// response, and writes the singleton's details to the user table.
								// It then opens the dashboard, sets logged-in, starts a sync and
								// finishes, so back does not return to setup.
								new AppSharedData(SignUpDetail.this).
								setisFromSignin(true, "from2");
								MyLogger.println("profileDetailsResponse 1111 ==== ");
								new AppSharedData(SignUpDetail.this).setMeUserDetail(new Gson().toJson(profileDetailsResponse),"SignUpDetail");

								
								MyLogger.println("Detail Inserted first Time==="
										+ userDB.updateUserDetail(UserDetailEntity
												.getInstance(SignUpDetail.this)));
								MyLogger.println("User Insertd is=="
										+ UserDetailEntity
												.getInstance(SignUpDetail.this)
												.toString());
								Intent intent = new Intent(SignUpDetail.this, DashBoardDemo.class);
								startActivity(intent);
								new AppSharedData(SignUpDetail.this).setLoggedIn(true);
								new MevoMegoUserSync(SignUpDetail.this);
								finish();

							}
						}
						
					}
				});



	}

	private void initView() {
		
		// userDB has to exist before performInitialTask and the response handler use it.
		userDB = new UserDaoImpl(this);
		// When a stored row exists, user is switched to the UserDetailEntity singleton, so the
		// login-type checks in performInitialTask read the singleton's values.
		user = userDB.getUserDetail();
		if (user!=null) {
			user =UserDetailEntity
					.getInstance(SignUpDetail.this);
		}
		pager = (CustomViewPager) findViewById(R.id.signup_detail_pager);
		pager.setOffscreenPageLimit(2);
		title = (TextView) findViewById(R.id.tv_title);
		headerLayout = (LinearLayout) findViewById(R.id.ln_headerLayout);
		next = (LinearLayout) findViewById(R.id.ln_nexLayout);
		imageView2 = (ImageButton) findViewById(R.id.imageView2);
		next.setOnClickListener(mListner);
		imageView2.setOnClickListener(mListner);
		doneLayout = (RelativeLayout) findViewById(R.id.ln_doneLayout);
		doneLayout.setOnClickListener(mListner);
		doneLayout.setVisibility(View.GONE);
		fragmentList = new ArrayList<Fragment>();
		pagerAdapter = new PagerAdapter(getSupportFragmentManager(),
				fragmentList);
		// Each fragment restored by the FragmentManager after recreation is reused; the position
		// given here must match its index in fragmentList below (goal 0, myself 1, age 2, weight
		// 3, height 4, plan 5).
		myself = (MySelf) restoredOr(new MySelf(), 1);
		goalActivity = (GoalFragment) restoredOr(new GoalFragment(), 0);
		ageScroller = (AgeScroller) restoredOr(new AgeScroller(), 2);
		weightScroller = (WeightScroller) restoredOr(new WeightScroller(), 3);
		heightScroller = (HeightScroller) restoredOr(new HeightScroller(), 4);
		weight = new Weight();
		newWeight = (NewWeightFragment) restoredOr(new NewWeightFragment(), 5);
		

		// Titles run parallel to fragmentList, since updateTitle looks them up by page position.
		titleList = new ArrayList<String>();

		titleList.add("Goal");
		titleList.add(getResources().getString(R.string.myself1));
		titleList.add(getResources().getString(R.string.age));
		titleList.add(getResources().getString(R.string.weigh));
		titleList.add(getResources().getString(R.string.height));
		titleList.add("Plan");

		fragmentList.add(goalActivity);
		fragmentList.add(myself);
		fragmentList.add(ageScroller);
		fragmentList.add(weightScroller);
		fragmentList.add(heightScroller);
		fragmentList.add(newWeight);

		pager.setAdapter(pagerAdapter);
		// The pager is disabled here and the adapter constructor turns paging off, so pages move
		// only through setCurrentItem.
		pager.setEnabled(false);
		// An offscreen limit equal to the page count keeps all six pages alive, so validateForm
		// and the plan page can reach their views at any time.
		pager.setOffscreenPageLimit(fragmentList.size());
		pd = new ProgressDialog(this);
		pd.setMessage("Loading...");
		pd.setTitle("Please wait...");
		pd.setCancelable(true);
		// Cancelling clears isRunning, so onServerResponseSuccess does not try to cancel the
		// dialog again.
		pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				isRunning =false;
				
			}
		});

		updateTitle(0);
		MyLogger.println("Inside onCreate Signup detail");
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				MyLogger.println("Values are ==="+position+"=="+currentIndex);
				next.setVisibility(View.VISIBLE);
				doneLayout.setVisibility(View.GONE);
				
				// A forward move validates the page being left, which currentIndex still points
				// at; on failure the early return leaves the title and currentIndex unchanged.
				if (position>currentIndex) {
					if(!validateForm(currentIndex))
						return;	
				}

				MyLogger.println("Values are ==="+position+"=="+currentIndex);
				if (position==0) {
					
					next.setVisibility(View.GONE);
					
				}else if (position==1) {
					if(myself!=null)
						myself.initView();
				}else if (position==2) {
					// Entering the age page first stores the self-details values.
					myself.updateValue();
					hideKeyboard();
					if(ageScroller.ageText!=null)
						ageScroller.ageText.requestFocus();
					if(ageScroller!=null)
						ageScroller.setContext();		
					
				}else if (position==3) {
					if (weightScroller!=null && !isWeightShown) {
					weightScroller.setContext();
					isWeightShown = true;
					}
				}else if (position==4) {
					if (heightScroller!=null && !isHeightShown) {
						heightScroller.setContext();
						isHeightShown = true;
						}
				}else if (position==5) {
					
					// The plan page swaps Next for Done and resets both seekbars to 5 on every
					// entry.
					next.setVisibility(View.GONE);
					doneLayout.setVisibility(View.VISIBLE);
					if(newWeight != null){
						newWeight.init();
						if(NewWeightFragment.weaklygoalseekbar != null){
							NewWeightFragment.weaklygoalseekbar.setProgress(5);
						}
						if(NewWeightFragment.lifestyle_seekbar != null){
							NewWeightFragment.lifestyle_seekbar.setProgress(5);
						}
					}
					
				}else if (position==6) {
					
					if (congratulation != null) {
						next.setVisibility(View.GONE);
					}
					doneLayout.setVisibility(View.VISIBLE);
				}
				
				
				
				updateTitle(position);
				
				currentIndex=position;
			}
			
			public int getCurrentIndex(){
				return currentIndex;
			}
			
			
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		
		// The age scroller's setContext runs 100 ms after setup, not straight away.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if(ageScroller!=null)
					ageScroller.setContext();
			}
		}, 100);
		performInitialTask();
	}
	
	/**
	 * Looks up a page by the tag FragmentPagerAdapter gives its fragments,
	 * "android:switcher:<pager id>:<position>", and falls back to the newly created fragment.
	 */
	private Fragment restoredOr(Fragment created, int position) {
		Fragment f = getSupportFragmentManager().findFragmentByTag(
				"android:switcher:" + R.id.signup_detail_pager + ":" + position);
		return f != null ? f : created;
	}

	/**
	 * Builds a CalorieCalculator from the singleton and stores the total both as a number and as
	 * the remaining-calories string; any exception is only printed.
	 */
	private void calculateCalories(){
		try {
			
		AppSharedData mApp = new AppSharedData(getApplicationContext());
		
	    CalorieCalculator calculator = new CalorieCalculator(UserDetailEntity.getInstance(this));
	    int calorie = calculator.getTotalCaloriesRequiredNew(this);
	    mApp.setTotalCalories(calorie);
	    mApp.setCaloriesRemaining("" + calorie);
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * For facebook or google users it copies the stored email into the singleton and uses the
	 * login-type name as the password. Otherwise it takes the email and passkey extras, inserts a
	 * new user row and stores the returned id. With no extras bundle, getExtras() is null, the
	 * NullPointerException is caught and no row is inserted.
	 */
	private void performInitialTask() {
		if (user!=null) {
			MyLogger.println("Profile Setup=="+user.getLoginType());

		}

		if (user != null && user.getLoginType().equalsIgnoreCase("facebook")) {
			UserDetailEntity.getInstance(this).setEmail(user.getEmail(),"signupdetail 1");
			UserDetailEntity.getInstance(this).setPassword(
					"facebook");
		} else if (user != null && user.getLoginType().equalsIgnoreCase("google")) {
			UserDetailEntity.getInstance(this).setPassword(
					"google");
			UserDetailEntity.getInstance(this).setEmail(user.getEmail(),"signupdetail 2");
		} else {
			try {
				String email = getIntent().getExtras().getString("email");
				String passkey = getIntent().getExtras().getString("passkey");
				if (email != null)
					UserDetailEntity.getInstance(this).setEmail(email,"signupdetail 3");
				if (passkey != null)
					UserDetailEntity.getInstance(this).setPassword(
							passkey);
				long lon = userDB
						.insertUserDetails(UserDetailEntity.getInstance(this));
				UserDetailEntity.getInstance(this).setId(lon);
				MyLogger.println("Profile Setup== data inserted" + lon);

			} catch (NullPointerException e) {
				MyLogger.println("Error No extra key:=" + e.getMessage());
			}
		}
		MyLogger.println("Profile Setup== values=="
				+ UserDetailEntity.getInstance(SignUpDetail.this).getEmail());
	}

	public void updateTitle(int position) {
		title.setText(titleList.get(position));
	}

	/**
	 * Type SIGNUP returns without sending. Social logins always send a profile update. Email
	 * logins send one only when the email is not null, "NA" or the default placeholder; otherwise
	 * they go straight to the dashboard. The reply arrives in the handler from onCreate.
	 */
	public void makeUserReq() {
		if(type != null && type.equalsIgnoreCase("SIGNUP")){
			return;
		}
		if(UserDetailEntity.getInstance(SignUpDetail.this).getLoginType().equalsIgnoreCase("facebook") ||UserDetailEntity.getInstance(SignUpDetail.this).getLoginType().equalsIgnoreCase("google")){
			// The update is built on the SDK's user object: custom fields from
			// Utils.makePRofileCustom, plus gender as text, name and picture path from the
			// singleton.
			meUserSDKMevo.updateProfileDetails(
					meUserSDKMevo.getUserObject(

					).setCustom(
							Utils.makePRofileCustom(UserDetailEntity
									.getInstance(SignUpDetail.this)))
									.setGender(""+UserDetailEntity
											.getInstance(SignUpDetail.this).getGender())
											.setFirstname(UserDetailEntity
													.getInstance(SignUpDetail.this).getName())
													.setProfilepic(UserDetailEntity
															.getInstance(SignUpDetail.this).getPic_path())
															,false);
		}else{
		if(UserDetailEntity.getInstance(SignUpDetail.this).getEmail() != null && !UserDetailEntity.getInstance(SignUpDetail.this).getEmail().equalsIgnoreCase("NA") && !UserDetailEntity.getInstance(SignUpDetail.this).getEmail().equalsIgnoreCase("default@default.com"))
		meUserSDKMevo.updateProfileDetails(
				meUserSDKMevo.getUserObject(

				).setCustom(
						Utils.makePRofileCustom(UserDetailEntity
								.getInstance(SignUpDetail.this)))
								.setGender(""+UserDetailEntity
										.getInstance(SignUpDetail.this).getGender())
										.setFirstname(UserDetailEntity
												.getInstance(SignUpDetail.this).getName())
												.setProfilepic(UserDetailEntity
														.getInstance(SignUpDetail.this).getPic_path())
														,false);
		else{
			startActivity(new Intent(SignUpDetail.this,DashBoardDemo.class));
			finish();
		}
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Lets the SDK client release its resources with the activity.
		meUserSDKMevo.onDestroy();
	}

	ProgressDialog pd;
	/**
	 * True only between showProgressDialog and a cancel, whether the cancel comes from code or
	 * from the user.
	 */
	boolean isRunning = false;

	
	private void showProgressDialog() {
		if (pd != null) {
			isRunning = true;
			pd.show();
		}
	}

	private void cancelProgressDialog() {
		isRunning = false;
		if (pd != null) {
			if (pd.isShowing())
				pd.cancel();
		}
	}
	
	/**
	 * Clears focus from the self-details name field and from whatever view has focus, then hides
	 * the soft keyboard. Any exception is swallowed, so a missing page or window cannot break
	 * navigation.
	 */
	private void hideKeyboard(){
		
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			
				View v=getCurrentFocus();
				if(myself.username!=null){
					myself.username.clearFocus();
				imm.hideSoftInputFromWindow(myself.username.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				getWindow().setSoftInputMode( 
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				}
			
				if(v!=null){
					v.clearFocus();
				imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				getWindow().setSoftInputMode( 
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				}
		} catch (Exception e) {}
	}

	/**
	 * Pages 1 to 4 ask their fragment's validate(), where a non-null string is an error shown as a
	 * toast and blocks the move. Page 1 is checked only once its fragment is added, and pages 0
	 * and 5 always pass.
	 */
	private boolean validateForm(int response) {
		MyLogger.println("Respose is 111>>>===" + response);
		switch (response) {
		case 1:
			if(myself!=null&&myself.isAdded()){
			if (myself.validate() != null) {
				Toast.makeText(this, myself.validate(), Toast.LENGTH_SHORT).show();
				return false;
			}
			}
			

			break;
		case 2:
			if (ageScroller.validate() != null) {
				Toast.makeText(this, ageScroller.validate(), Toast.LENGTH_SHORT).show();
				return false;
			}
			break;
		case 3:
			if (weightScroller.validate() != null) {
				Toast.makeText(this, weightScroller.validate(), Toast.LENGTH_SHORT).show();
				return false;
			}
			break;
		case 4:
			if (heightScroller.validate() != null) {
				Toast.makeText(this, heightScroller.validate(), Toast.LENGTH_SHORT).show();
				return false;
			}
			break;
		default:
			break;
		}

		return true;
	}

	/**
	 * The adapter holds the activity's fragmentList itself, so the pages added after it is built,
	 * but before setAdapter, are the ones it serves.
	 */
	class PagerAdapter extends FragmentPagerAdapter {
		ArrayList<Fragment> myFragmentList;

		public PagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
			super(fm);
			myFragmentList = list;
			CustomViewPager.setPagingEnabled(false);
		}

		@Override
		public Fragment getItem(int position) {
			return myFragmentList.get(position);
		}

		@Override
		public int getCount() {
			return myFragmentList.size();
		}

	}

	/**
	 * The hardware back key does what the back button does: it goes to the plan page's handler on
	 * page 5, or steps back, or finishes from page 0. It consumes the key and leaves other keys to
	 * super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			if (currentIndex==5) {
				newWeight.BackPressed(pager);
				return true;
			}
			if (currentIndex<fragmentList.size()) {
				
			int index = pager.getCurrentItem()-1;
			
			if (index<0)
				SignUpDetail.this.finish();
			pager.setCurrentItem(pager.getCurrentItem()-1);
			
			return true;
			}
			
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The dialog is dismissed first. The raw response is then matched by substring: "Registration
	 * Success" saves the singleton to the user table, opens the dashboard, sets logged-in and
	 * finishes; "Failed" shows a toast.
	 */
	@Override
	public void onServerResponseSuccess(String requestTag, String response) {
		
		
		if (isRunning)
			cancelProgressDialog();
		if (response.contains("Registration Success")) {
			MyLogger.println("Detail Inserted first Time==="
					+ userDB.updateUserDetail(UserDetailEntity
							.getInstance(SignUpDetail.this)));
			MyLogger.println("User Insertd is=="
					+ UserDetailEntity.getInstance(SignUpDetail.this)
							.toString());
			Intent intent = new Intent(SignUpDetail.this, DashBoardDemo.class);
			startActivity(intent);
			new AppSharedData(SignUpDetail.this).setLoggedIn(true);
			SignUpDetail.this.finish();
		}else if (response.contains("Failed")){
			
			Toast.makeText(SignUpDetail.this, getResources().getString(R.string.registration_failed), Toast.LENGTH_SHORT).show();
		}
		MyLogger.println("Respose is 111>>>" + response+"==="+requestTag);
	}

	/**
	 * Server errors are ignored here.
	 */
	@Override
	public void onServerResponseError(String requestTag, String error) {
		
		
	}
	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		MyLogger.println("<<<< signup case : "+arg0+" "+arg1);
		// Result OK for request 400 closes setup; result OK for request 100 submits the profile
		// again through makeUserReq.
		if (arg0 == 400 && arg1 == RESULT_OK) {
			finish();
		}else if(arg0 == 100 && arg1 == RESULT_OK){
			MyLogger.println("<<<< signup case 0000 : ");
			makeUserReq();
			
		}
	}
}
