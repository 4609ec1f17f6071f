/*
 * Hosts the profile editor as a three-page ViewPager (personal details, my stuff, social forum)
 * under a header that collapses as the user scrolls. Profile state lives in the shared
 * UserDetailEntity instance. On Done, updateDatabase copies values from EditProfileMain's static
 * views into that instance, saves it through UserDaoImpl and sends it to MeUserSDKMevo. The
 * response handler registered in initView then stores the returned profile, reloads the entity,
 * opens the dashboard and finishes. A new picture comes back from ImageCropper in
 * onActivityResult, and updateProImage uploads it and records the returned path.
 */
package com.telvevel.mevo.editProfile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syrofen.activities.MeUserSDKMevo;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.megouser.MegoUserException;
import com.telvevel.mevo.MyStuff.MyStuffMainNew;
import com.telvevel.mevo.R;
import com.telvevel.mevo.community.ForumDetail;
import com.telvevel.mevo.community.FragmentPagerAdapterExt;
import com.telvevel.mevo.dao.UserDaoImpl;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.recipies.ImageLoader;
import com.fenririx.app.analytics.AppAnalytics;
import com.fenririx.appdashboard.DashBoardDemo;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.profileSetup.CalorieCalculator;
import com.fenririx.profileSetup.MevoMegoUserSync;
import com.fenririx.server.utils.FileReadWrite;
import com.fenririx.server.utils.ImageCropper;
import com.fenririx.server.utils.Utils;

import java.io.InputStream;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import ru.noties.scrollable.CanScrollVerticallyDelegate;
import ru.noties.scrollable.OnScrollChangedListener;
import ru.noties.scrollable.ScrollableLayout;

public class EditProfileMainNew extends FragmentActivity{

	ScrollableLayout mScrollableLayout;
	ViewPager pager;
	EditProfileMain editProfile;
	UserDaoImpl userDB;
	ImageView back,profilePic,tab1,tab2,tab3,premium_icon,iv_profilestatus;
	RelativeLayout done;
	LinearLayout headerLayout,tabLayout,ln_personel,ln_mystuff,ln_social;
	TextView personal,myStuff,socialTxt,username,totalCredits;
	double cms;
	/**
	 * Holds the centimetre height after updateDatabase rounds it to two decimals.
	 */
	float heightCm;
	float lbs;
	double kgs;
	ImageLoader imageLoader;
	AppSharedData sharedData;
	private MeUserSDKMevo meUserSDKMevo;
	ProgressBar progress_uploadimage;
	/**
	 * Request code shared by the ImageCropper launch in mClick and the check in onActivityResult.
	 */
	public final int PIC=300;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile_main_new);
		Utils.setstatusBarColor(R.color.yoga_header_status, EditProfileMainNew.this);
		// Runs after setContentView because initView looks up every view by id in that layout.
		initView();
	}

	private void initView() {

		userDB=new UserDaoImpl(this);
		imageLoader = new ImageLoader(this);
		sharedData=new AppSharedData(getApplicationContext());

		mScrollableLayout = (ScrollableLayout) findViewById(R.id.scrollable_layout);
		headerLayout = (LinearLayout)findViewById(R.id.ln_headerLayout);
		tabLayout = (LinearLayout) findViewById(R.id.ln_tabLayout);
		// Makes the tab strip the handle for dragging the scrollable layout.
		mScrollableLayout.setDraggableView(tabLayout);
		back = (ImageView) findViewById(R.id.iv_back);
		done = (RelativeLayout) findViewById(R.id.iv_done);
		tab1 = (ImageView) findViewById(R.id.iv_tab1);
		tab2 = (ImageView) findViewById(R.id.iv_tab2);
		tab3 = (ImageView) findViewById(R.id.iv_tab3);
		progress_uploadimage=(ProgressBar) findViewById(R.id.progress_uploadimage);
		iv_profilestatus=(ImageView) findViewById(R.id.iv_profilestatus);
		profilePic=(ImageView) findViewById(R.id.iv_profilePic);
		premium_icon=(ImageView) findViewById(R.id.premium_icon);
		totalCredits=(TextView) findViewById(R.id.tv_credits);

		// Guests (the placeholder email) get the personal page too, as the pager and Done need it.
		editProfile =new EditProfileMain();

		ln_personel=(LinearLayout) findViewById(R.id.ln_personel);
		ln_mystuff=(LinearLayout) findViewById(R.id.ln_mystuff);
		ln_social=(LinearLayout) findViewById(R.id.ln_socialLayout);

		personal=(TextView) findViewById(R.id.tv_personal);
		myStuff=(TextView) findViewById(R.id.tv_mystuff);
		socialTxt=(TextView) findViewById(R.id.tv_social);
		username=(TextView) findViewById(R.id.tv_username);
		premium_icon.setVisibility(View.GONE);
		// A null or empty name makes firstLetterCaps return its input unchanged.
		username.setText(firstLetterCaps(UserDetailEntity.getInstance(EditProfileMainNew.this).getName()));
		try{
			MyLogger.println("<<<< setting profile : "+UserDetailEntity.getInstance(EditProfileMainNew.this).getPic_path());
			// A picture loads only when the path is non-null, is not "NA" and is longer than five
			// characters, otherwise the placeholder shows. This first load asks for "LARGE", while
			// onResume and the upload callback ask for "THUMB".
			if (UserDetailEntity.getInstance(this).getPic_path()!=null && !UserDetailEntity.getInstance(this).getPic_path().equalsIgnoreCase("NA") && UserDetailEntity.getInstance(this).getPic_path().length()>5){
				profilePic.setTag(UserDetailEntity.getInstance(this).getPic_path());
				imageLoader.DisplayImage(UserDetailEntity.getInstance(this).getPic_path(), EditProfileMainNew.this,profilePic,"LARGE",R.drawable.dummy_icon);
			}
			else
				profilePic.setImageResource(R.drawable.dummy_icon);
		}catch(Exception e){
			e.printStackTrace();
			MyLogger.println("<<<< setting profile : error : "+e);
		}
		// The handler acts only on a PROFILE_UPDATE reply with no exception. Any exception,
		// whatever the user type, is shown as a toast with its message.
		meUserSDKMevo = MeUserSDKMevo.getInstance(EditProfileMainNew.this,new MeUserSDKMevo.IResponseHandler() {

			@Override
			public void onResponse(MeUserSDKMevo.MegoUserType userType, MegoUserException exe, ProfileDetailsResponse profileDetailsResponse) {
				MyLogger.println("profileDetailsResponse ==== "+"null"+"==" +profileDetailsResponse);
				if(profileDetailsResponse !=null)
					MyLogger.println("profileDetailsResponse ==== "+new Gson().toJson(profileDetailsResponse));
				if (null == exe) {
					if (userType == MeUserSDKMevo.MegoUserType.PROFILE_UPDATE) {
						// The returned profile is written to shared data first. The DB update
						// below still saves the entity as it stood before the reload from that
						// JSON.
						new AppSharedData(EditProfileMainNew.this).setMeUserDetail(new Gson().toJson(profileDetailsResponse),"EditprofilemainNew");
						if(imageLoader != null)
							MyLogger.println("<<<<< updated user is hello : "+ new AppSharedData(EditProfileMainNew.this).getMeUserDetail()+" ==== "+UserDetailEntity.getInstance(EditProfileMainNew.this).getPic_path());

						long updated=userDB.updateUserDetail(UserDetailEntity.getInstance(EditProfileMainNew.this));
						// The returned instance is discarded.
						UserDetailEntity.getInstance(EditProfileMainNew.this);
						UserDetailEntity.setUserDetailData(new Gson().fromJson(new AppSharedData(EditProfileMainNew.this).getMeUserDetail(), ProfileDetailsResponse.class),"editprofilemainnew");
						MyLogger.println("Detail Inserted first Time==="+updated);

						MyLogger.println("User Insertd is=="+UserDetailEntity.getInstance(EditProfileMainNew.this).toString());
					
						//mevo mego syncing.
						MyLogger.println("Mevo mego syncing called here000");
						new MevoMegoUserSync(EditProfileMainNew.this);

						Utils.showToast(EditProfileMainNew.this, EditProfileMainNew.this.getResources().getString(R.string.profile_updated));
						// Opens the dashboard, marks the user logged in, and finishes so Back does
						// not return to this editor.
						startActivity(new Intent(EditProfileMainNew.this,DashBoardDemo.class));
						new AppSharedData(EditProfileMainNew.this).setLoggedIn(true); 
						finish();


					}

				}
				if(exe!=null){
					Toast.makeText(EditProfileMainNew.this, exe.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		});

		back.setOnClickListener(mClick);
		done.setOnClickListener(mClick);
		ln_personel.setOnClickListener(mClick);
		ln_mystuff.setOnClickListener(mClick);
		ln_social.setOnClickListener(mClick);
		profilePic.setOnClickListener(mClick);

		// The adapter copies editProfile into its page list when it is built, so it must be
		// created after editProfile above. Built earlier, page 0 would hold null for good.
		final MyPagerAdapter pageAdapter = new MyPagerAdapter(getSupportFragmentManager());
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(pageAdapter);
		pager.setCurrentItem(0);

		// Swipes and tab clicks both end here, so the tab highlight always follows the shown page.
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int index) {
				onTabSelect(index);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

			@Override
			public void onPageScrollStateChanged(int state) {}
		});

		// The layout asks the current page whether it can scroll. Only page 2, the forum, can
		// answer true, so pages 0 and 1 never hold the scroll.
		mScrollableLayout.setCanScrollVerticallyDelegate(new CanScrollVerticallyDelegate() {
			@Override
			public boolean canScrollVertically(int direction) {
				return pageAdapter.canScrollVertically(pager.getCurrentItem(),
						direction);
			}
		});

		mScrollableLayout.setOnScrollChangedListener(new OnScrollChangedListener() {
			@Override
			public void onScrollChanged(int y, int oldY, int maxY) {
				MyLogger.println("Scroll view poinsts == "+y+"==="+maxY);
				final float tabsTranslationY;
				// The tabs stay put until the header is fully collapsed, then move down by the
				// overshoot so they stay pinned. With maxY 300 and y 350 the tabs shift 50 and the
				// header shifts 175. y/2 is integer division, so y 7 gives 3.
				if (y < maxY) {
					tabsTranslationY = 0;
				} else {
					tabsTranslationY = y - maxY;
				}
				tabLayout.setTranslationY(tabsTranslationY);
				headerLayout.setTranslationY(y/2);
			}
		});

		// After 10 ms, the "from" extra picks the start page: "Social" opens page 2 by way of page
		// 1, and "Recipe" opens page 1. With no extra, getStringExtra returns null, the exception
		// is swallowed, and page 0 stays.
		new Handler().postDelayed(new Runnable(){
			@Override
			public void run(){
				try{
					String from=getIntent().getStringExtra("from");
					if(from.equalsIgnoreCase("Social")){
						pager.setCurrentItem(1, false);
						pager.setCurrentItem(2, false);
						pageAdapter.notifyDataSetChanged();
					}else if(from.equalsIgnoreCase("Recipe")){
						pager.setCurrentItem(1, false);
						pageAdapter.notifyDataSetChanged();
					}
				}catch(Exception e){}
			}
		}, 10);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyLogger.println("<<<< ondestroy EditProfileMainNew");
		AppAnalytics.onDestroyApp(EditProfileMainNew.this);
	}

	@Override
	protected void onResume() {
		// Reloads the picture each time the activity comes back, so a path changed elsewhere, for
		// example by an upload, is shown.
		super.onResume();
		if(profilePic!= null){
			MyLogger.println("Profile pic path == "+UserDetailEntity.getInstance(EditProfileMainNew.this).getPic_path());
			if (UserDetailEntity.getInstance(this).getPic_path()!=null && !UserDetailEntity.getInstance(this).getPic_path().equalsIgnoreCase("NA") && UserDetailEntity.getInstance(this).getPic_path().length()>5){
				profilePic.setTag(UserDetailEntity.getInstance(this).getPic_path());
				imageLoader.DisplayImage(UserDetailEntity.getInstance(this).getPic_path(), EditProfileMainNew.this,profilePic,"THUMB",R.drawable.dummy_icon);
			}
			else
				profilePic.setImageResource(R.drawable.dummy_icon);
		}
	}

	/**
	 * Reads the URL's content as a stream and builds a Drawable from it. Any failure is logged and
	 * yields null.
	 */
	private Drawable LoadImageFromWebOperations(String url){
		try{
			InputStream is = (InputStream) new URL(url).getContent();
			return Drawable.createFromStream(is, "src name");
		}catch (Exception e) {
			MyLogger.println("<<<< Exc="+e);
			return null;
		}
	}

	View.OnClickListener mClick=new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Views are matched by id. A tab click only moves the pager, and the page-change
			// listener then updates the highlight.
			int id = v.getId();

			if (id ==back.getId()) {
				finish();

			}else if(id ==done.getId()){
				onDoneClick();

			}else if(id ==ln_personel.getId()){
				pager.setCurrentItem(0);

			}else if(id ==ln_mystuff.getId()){
				pager.setCurrentItem(1);

			}else if(id ==ln_social.getId()){
				pager.setCurrentItem(2);

			}else if(id ==profilePic.getId()){
				// The cropper is told it was opened from the profile, and its result returns under
				// PIC.
				Intent intent=new Intent(EditProfileMainNew.this,ImageCropper.class);
				intent.putExtra("from", "profile");
				startActivityForResult(intent, PIC);
			}

		}
	};

	private void onTabSelect(int index) {
		MyLogger.println("Page selected in profile is = "+index);
		// Every indicator and label is reset first, so exactly one tab is highlighted after the
		// switch.
		tab1.setVisibility(View.GONE);tab2.setVisibility(View.GONE);tab3.setVisibility(View.GONE);
		personal.setTextColor(getResources().getColor(R.color.mevo_txt_bold_color));myStuff.setTextColor(getResources().getColor(R.color.mevo_txt_bold_color));socialTxt.setTextColor(getResources().getColor(R.color.mevo_txt_bold_color));
		switch (index) {
		case 0:
			personal.setTextColor(getResources().getColor(R.color.yoga_green));
			tab1.setVisibility(View.VISIBLE);
			break;
		case 1:
			myStuff.setTextColor(getResources().getColor(R.color.yoga_green));
			tab2.setVisibility(View.VISIBLE);
			break;

		case 2:
			socialTxt.setTextColor(getResources().getColor(R.color.yoga_green));
			tab3.setVisibility(View.VISIBLE);
			MyPagerAdapter adap=(MyPagerAdapter) pager.getAdapter();
			try{
				// Selecting the social page asks the forum fragment to load its data. Any failure
				// is printed and the page stays as it was.
				ForumDetail fragment = ((ForumDetail)adap.getItem(2));
				fragment.loadData();
			}catch(Exception e){
				e.printStackTrace();
			}

			break;
		}
	}

	/**
	 * Holds the last cropped picture and stays null until the cropper returns one.
	 */
	Bitmap bmp=null;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful crop for PIC is handled. Its "bitmap" extra is decoded, and an encoded
		// copy is written to the "ScreenShot" folder as "Cropped.png". The bitmap is shown at
		// once, before the upload finishes.
		if (requestCode == PIC && resultCode==RESULT_OK) {
			byte[] byteArray = data.getByteArrayExtra("bitmap");
			bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
			new FileReadWrite(this).writeImageFile(this, Utils.getEncodedImage(bmp), "ScreenShot", "Cropped.png");

			profilePic.setImageBitmap(bmp);
			updateProImage(bmp);

		}
	}


	/**
	 * The three fragments are built once in the constructor, and getItem hands back those same
	 * instances each time.
	 */
	public class MyPagerAdapter extends FragmentPagerAdapterExt {

		final int PAGE_COUNT = 3;
		private String tabtitles[] = new String[] { "Personal", "My Stuff", "Social"};
		Context context;
		private ArrayList<Fragment> fragments;
		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
			fragments = new ArrayList<Fragment>();
			fragments.add(editProfile);
			fragments.add(new MyStuffMainNew());
			// The forum page opens in "mystuff" mode with forum id 0, blank type and title, and
			// the current user's email as both the owner and the follower.
			ForumDetail fragForum = new ForumDetail();
			Bundle args = new Bundle();
			args.putString("from", "mystuff");
			args.putLong("forumid", 0);
			args.putString("type", "");
			args.putString("title", "");
			args.putString("email",UserDetailEntity.getInstance(EditProfileMainNew.this).getEmail());
			args.putString("FollowerEmail",UserDetailEntity.getInstance(EditProfileMainNew.this).getEmail());
			fragForum.setArguments(args);
			fragments.add(fragForum);
		}
		@Override
		public int getCount() {
			// get item count - equal to number of tabs
			return PAGE_COUNT;
		}

		@Override
		public Fragment getItem(int position) {
			// Positions outside 0 to 2 return null.
			switch (position) {
			case 0:
				return fragments.get(0);
			case 1:
				return fragments.get(1);
			case 2:
				return fragments.get(2);
			}
			return null;
		}
		// Returns the page title for the top indicator
		@Override
		public CharSequence getPageTitle(int position) {
			// The position must be 0 to 2, or the array access throws.
			return tabtitles[position];
		}
		boolean canScrollVertically(int position, int direction) {
			// Only the forum page reports its own scroll state, and any other position returns
			// false.
			if (position ==2) {
				return ((ForumDetail) getItem(position)).canScrollVertically(direction);
			}
			return false;
		}
	}

	//-----------Upoad image -------------
	public void updateProImage(Bitmap bm) {
		// The progress bar shows while the encoded string from Utils.getEncodedImage is sent. The
		// callback hides it and shows a status icon.
		if(progress_uploadimage!=null)
			progress_uploadimage.setVisibility(View.VISIBLE);
		String base64Img = Utils.getEncodedImage(bm);
		meUserSDKMevo.updateProfilePicture(base64Img,new MeUserSDKMevo.IUpdateImage() {

			@Override
			public void onDone(MegoUserException paramMegoException, String content) {
				MyLogger.println("<<<checking upload image 0000 : "+paramMegoException+" "+content);
				progress_uploadimage.setVisibility(View.GONE);
				iv_profilestatus.setVisibility(View.VISIBLE);
				// On success, the "profilepic" value from the reply becomes the entity's path and
				// the view's tag. It is also written into the stored profile JSON, so a later
				// reload from shared data keeps the new path. A JSONException is only logged, and
				// the icon still shows updated. On failure the icon changes to retry.
				if(paramMegoException==null){
					iv_profilestatus.setImageDrawable(getResources().getDrawable(R.drawable.updated));
					try {
						JSONObject jObject = new JSONObject(content.toString());
						String picpath = jObject.getString("profilepic");
						UserDetailEntity.getInstance(EditProfileMainNew.this).setPic_path(picpath,"editprofilemainnew");
						MyLogger.println("<<<checking upload image 1111 : "+UserDetailEntity.getInstance(EditProfileMainNew.this).getPic_path());
						profilePic.setTag(UserDetailEntity.getInstance(EditProfileMainNew.this).getPic_path());
						ProfileDetailsResponse user = new Gson().fromJson(new AppSharedData(EditProfileMainNew.this).getMeUserDetail(), ProfileDetailsResponse.class);
						user.profilepic = picpath;
						imageLoader.DisplayImage(UserDetailEntity.getInstance(EditProfileMainNew.this).getPic_path(), EditProfileMainNew.this,profilePic,"THUMB",R.drawable.dummy_icon);
						new AppSharedData(EditProfileMainNew.this).setMeUserDetail(new Gson().toJson(user),"EditprofilemainNew1234s");
					} catch (JSONException e) {
						MyLogger.println("<<<checking upload image 2222 : "+e);
					}
				}
				else
					iv_profilestatus.setImageDrawable(getResources().getDrawable(R.drawable.re_try));
			}
		});
	}


	/**
	 * Fetches one image off the main thread and shows it in profilePic.
	 */
	public class DownloadImage extends AsyncTask<String, Integer, Bitmap> {
		Context context;
		String path;
		String name;

		public DownloadImage(Context context,String path) {
			this.context = context;
			this.path = path;
		}


		@Override
		protected Bitmap doInBackground(String... url) {
			// The path given to the constructor is used, and the varargs URLs are ignored. Any
			// fetch or decode failure leaves the result null.
			Bitmap mIcon11 = null;
			try {
				URL u=new URL(path);
				InputStream in = u.openConnection().getInputStream();
				mIcon11 = BitmapFactory.decodeStream(in);
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return mIcon11;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);

			// onPostExecute runs on the UI thread, so it can set the image or show a toast when
			// the result is null.
			if(result!=null){
				profilePic.setImageBitmap(result);
			}else{
				Toast.makeText(context, "Unable to download image", Toast.LENGTH_SHORT).show();
			}

		}

	}

	private void onDoneClick() {
		updateDatabase();
	}

	//save all the basic details
	private void updateDatabase() {

		// The float height turns into text by concatenation, for example 172.456 becomes
		// "172.456".
		String heightValue = ""+UserDetailEntity.getInstance(EditProfileMainNew.this).getHeight();

		// The goal type is saved from the personal page before the other fields.
		editProfile.saveGoalType();
		MyLogger.println("<<<< saving profile 0000 : "+UserDetailEntity.getInstance(EditProfileMainNew.this).getGoalType());
		// Heights in centimetres are rounded, and heights in feet are stored as parsed. Any other
		// unit leaves the height untouched.
		if(UserDetailEntity.getInstance(EditProfileMainNew.this).getHeightunit().equalsIgnoreCase(AppConstants.CmsUnit)){
			if(heightValue!=null && heightValue.length()>0){
				double cm=Double.parseDouble(heightValue);
				// Rounds to at most two decimals, so 172.456 becomes "172.46" and then 172.46f.
				DecimalFormat dec=new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
				heightCm=Float.parseFloat(dec.format(cm));
				UserDetailEntity.getInstance(EditProfileMainNew.this).setHeight(heightCm,"editprofilemainnew1");
			}
		}else if(UserDetailEntity.getInstance(EditProfileMainNew.this).getHeightunit().equalsIgnoreCase(AppConstants.feetUnit)){
			//feets
			float feet = Float.parseFloat(heightValue);
			UserDetailEntity.getInstance(EditProfileMainNew.this).setHeight(feet,"editprofilemainnew2");
		}

		//weight value set here.
		String weightPerWeek=EditProfileMain.weightPerWeek.getText().toString().trim();
		MyLogger.println("<<<< weight per week new 0000 : "+weightPerWeek);
		// Kilograms and pounds both store the typed number as is, with no conversion. Any other
		// unit leaves the target unchanged.
		if(UserDetailEntity.getInstance(EditProfileMainNew.this).getWeightunit().equalsIgnoreCase(AppConstants.kgUnit)){
			//kgs
			if(weightPerWeek!=null && weightPerWeek.length()>0){
				double kg=Double.parseDouble(weightPerWeek);
				UserDetailEntity.getInstance(EditProfileMainNew.this).setTargetWeightPerWeek((float) kg);
				MyLogger.println("<<<< weight per week new 0000 : "+UserDetailEntity.getInstance(EditProfileMainNew.this).getTargetweight());
			}
		}
		else if(UserDetailEntity.getInstance(EditProfileMainNew.this).getWeightunit().equalsIgnoreCase(AppConstants.poundUnit)){
			if(weightPerWeek!=null && weightPerWeek.length()>0){
				float lbs=Float.parseFloat(weightPerWeek);
				UserDetailEntity.getInstance(EditProfileMainNew.this).setTargetWeightPerWeek(lbs);
			}
		}

		// Any label other than the localized "male" string is saved as Female.
		if(EditProfileMain.gender.getText().toString().trim().equalsIgnoreCase(getResources().getString(R.string.male))){
			UserDetailEntity.getInstance(EditProfileMainNew.this).setGender("Male");
		}else{
			UserDetailEntity.getInstance(EditProfileMainNew.this).setGender("Female");
		}

		// The localized label on screen maps to a fixed stored value. A label matching none of the
		// four leaves the previous level in place.
		if(EditProfileMain.activityLevel.getText().toString().trim().equalsIgnoreCase(getResources().getString(R.string.sedentary))){
			UserDetailEntity.getInstance(EditProfileMainNew.this).setActivity_level("Sedentry","editprofilenewmain");
		}else if(EditProfileMain.activityLevel.getText().toString().trim().equalsIgnoreCase(getResources().getString(R.string.moderate_real))){
			UserDetailEntity.getInstance(EditProfileMainNew.this).setActivity_level("Moderate","editprofilenewmain");
		}else if(EditProfileMain.activityLevel.getText().toString().trim().equalsIgnoreCase(getResources().getString(R.string.active))){
			UserDetailEntity.getInstance(EditProfileMainNew.this).setActivity_level("Active","editprofilenewmain");
		}else if(EditProfileMain.activityLevel.getText().toString().trim().equalsIgnoreCase(getResources().getString(R.string.intense_active))){
			UserDetailEntity.getInstance(EditProfileMainNew.this).setActivity_level("Intense","editprofilenewmain");
		}

		//update the calories
		try{
			// Calories are recomputed from the entity updated above. On any exception the earlier
			// stored total stays.
			int finalCalorie=new CalorieCalculator(UserDetailEntity.getInstance(EditProfileMainNew.this)).getTotalCaloriesRequiredNew(EditProfileMainNew.this);
			new AppSharedData(EditProfileMainNew.this).setTotalCalories(finalCalorie);
		}catch(Exception e){}

		MyLogger.println("<<<< ProfileInfoPrompt.from : "+UserDetailEntity.getInstance(EditProfileMainNew.this).getActivity_level()+UserDetailEntity.getInstance(EditProfileMainNew.this).getEmail());
		if(bmp!=null){
			Utils.getEncodedImage(bmp);
		}
		// The local row is saved before the remote call. The remote outcome arrives in the handler
		// registered in initView.
		userDB.updateUserDetail(UserDetailEntity.getInstance(EditProfileMainNew.this));

		// Starts from the SDK's current user object and sets the custom data built by
		// Utils.makePRofileCustom, the first name and the gender as text.
		meUserSDKMevo.updateProfileDetails(meUserSDKMevo.getUserObject()
				.setCustom(Utils.makePRofileCustom(UserDetailEntity.getInstance(EditProfileMainNew.this)))
				.setFirstname(UserDetailEntity.getInstance(EditProfileMainNew.this).getName())
				.setGender(UserDetailEntity.getInstance(EditProfileMainNew.this).getGender() + "")
		, true);
	}

	/**
	 * Upper-cases the first character and lower-cases the rest, so "jOHN" becomes "John" and "a"
	 * becomes "A". For null or "" the substring call throws, and the input is returned unchanged.
	 */
	private String firstLetterCaps(String data){
		try{
			String firstLetter = data.substring(0,1).toUpperCase();
			String restLetters = data.substring(1).toLowerCase();
			return  firstLetter + restLetters;
		}catch(Exception e){
			return data;
		}
	}

}
