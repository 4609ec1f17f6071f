/*
 * Lets the user find foods by typed text, voice, barcode scan or image, then log the picks to a
 * meal in the local database or group them into a named saved meal. Each text edit posts a delayed
 * runnable that asks the server, through VolleyClient, for a JSON list of matches. The answer
 * comes back in onServerResponseSuccess, which parses it into foodArrayList for
 * SearchFoodListAdapter. Picks from the list and from the five pager fragments arrive through
 * updateFoodList and onActivityResult and build up three selection lists. Tapping the log button
 * runs logMultipleRecords, which saves the picks, fetches their full details, or asks for a meal
 * name. Static fields such as MEAL_TYPE, currentText and foodsearch, together with
 * CaloriesTrackerMain.dateValue, are shared across instances and with other classes.
 */
package com.fenririx.food;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrofen.activities.MegoUserEventLogger;
import com.syrofen.merchandising.utility.IABManager;
import com.telvevel.mevo.TelvevelAnalytics;
import com.telvevel.mevo.R;
import com.telvevel.mevo.challenges.TwoButtonDialog;
import com.telvevel.mevo.dao.CaloriesTrackerImpl;
import com.telvevel.mevo.dao.FoodLocalDBImpl;
import com.telvevel.mevo.dao.JuicerDaoImpl;
import com.telvevel.mevo.mego.meward.PurchaseHandler;
import com.telvevel.mevo.misc.ActionBarClicks;
import com.telvevel.mevo.misc.ShadowActionBar;
import com.telvevel.mevo.model.CaloriesTrackerEntity;
import com.telvevel.mevo.model.FoodAddedEntity;
import com.telvevel.mevo.model.FoodDetail;
import com.telvevel.mevo.model.FoodSuggestionEntity;
import com.telvevel.mevo.model.JuicerEntity;
import com.telvevel.mevo.recipies.AddRecipePrompt;
import com.telvevel.mevo.recipies.PremiumStar;
import com.fenririx.app.analytics.AppAnalytics;
import com.fenririx.appcustomui.SlidingTabLayout;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appdb.FatToFitDB;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.RestClient;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.AppParser;
import com.fenririx.apputil.MyLogger;
import com.fenririx.apputil.OnResponseObtained;
import com.fenririx.server.utils.IDateUpdater;
import com.fenririx.server.utils.Utils;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import permission.auron.com.marshmallowpermissionhelper.ActivityManagePermission;
import permission.auron.com.marshmallowpermissionhelper.PermissionResult;

/**
 * The activity is its own listener for server replies, clicks, date changes, action bar buttons
 * and list selection, so each of those callbacks below is reached through this instance.
 */
@SuppressLint("ResourceAsColor")
public class FoodSearchNew extends ActivityManagePermission implements OnResponseObtained, View.OnClickListener,IDateUpdater,IResponseUpdater,ActionBarClicks,SearchFoodListAdapter.onFoodSelectChange {

	/**
	 * Local database helper that stores logged foods; both addFood overloads insert through it.
	 */
	FatToFitDB db;

	/**
	 * Static, so it keeps its value between instances; workingForQuickCalorie clears it on each
	 * init and sets it only when the launching intent's "from" extra is quickcalories.
	 */
	public static boolean isFromQuickCalories;

	/**
	 * The no-argument addFood() iterates this static list when the save layout is tapped, so its
	 * contents outlive a single instance of the screen.
	 */
	protected static ArrayList<FoodAddedEntity> foodAddArray;
	protected static ArrayList<FoodAddedEntity> myfoodArray;
	protected static ArrayList<FoodAddedEntity> frequentArray;

	/**
	 * Request code for speech results, matched first in onActivityResult.
	 */
	private final int VOICE_RECOGNITION_REQUEST_CODE = 80;

	/**
	 * Current search results. The same list object is handed to SearchFoodListAdapter, item clicks
	 * index into it by position, the search runnable and getFoodList clear it, and each search or
	 * paging reply appends to it.
	 */
	private ArrayList<FoodDetail> foodArrayList;
	LinearLayout progressLayout, no_data, mainContainer, touchLayout;
	ListView  search_listView;
	SearchFoodListAdapter listAdapter;
	EditText searchValue;
	TextView logtoDiary, noDataSearch, todayDate, todayName, currentDate,headerTitle;
	public static String timestamp = "161370956815523";

		ImageButton btn_food_cancel;
		AppSharedData appSharedData;
		/**
		 * Static meal code: 1 breakfast, 3 lunch, 5 snacks, 7 dinner, 9 beverages, and -1 for
		 * none. It is reset to -1 in initView and after a log finishes, and any value of 0 or less
		 * makes the log button ask for a meal type first.
		 */
		public static int MEAL_TYPE = -1;

	    ImageView histroyIcon,scannerLayout,ln_voiceSearch,previous;

	    ImageButton addFood, searchBtn;
	     FoodLocalDBImpl foodAPIDB;
	     ShadowActionBar actionBar;
	     TextView itemCount;
	     RelativeLayout itemCoutLayout;
	     RelativeLayout createFood;
	     CaloriesTrackerImpl calorieDB;
	     JuicerDaoImpl juiceMealDB;
	     /**
	      * One client carries every request on this screen (search, paging, barcode and multi-food
	      * detail), and its replies come back to this activity; the search runnable cancels its
	      * pending request before starting a new one.
	      */
	     VolleyClient volleyClient;

	     /**
	      * Replaced on every setFoodDetail call, so it only ever holds the parser for the last
	      * food handled.
	      */
	     FoodProcessor processor;
	     /**
	      * Last entity built by setFoodDetail; the addFood(entity) overload takes it as a
	      * parameter instead of reading this field.
	      */
	     FoodAddedEntity addedFood;
	     /**
	      * Read in the MultipleLog reply only while in my-meal mode, where each entry becomes a
	      * FoodSuggestionEntity in foodItemList.
	      */
	     ArrayList<FoodAddedEntity> foodAddedEntityList;
	     private LinearLayout searchLayout,viewpagerLayout;

	     // Nutrient values of the food currently being parsed in setFoodDetail
	     String calories, fat, protein, carbohydrates, sodium, fiber, sugar, cholestrol, vitamineA, vitamineC,
	     		calcium, saturatedFat, polySaturated, monsaturated, transfat, iron, potassium;

		/**
		 * Created in init; onActivityResult hands it image URIs from request codes 1 and 3, and
		 * its callback fills the result list.
		 */
		ImageSearch imageSearch;
		ViewPager viewPager;
		MyPagerAdapter mypagerAdapter;
		SlidingTabLayout viewPagerTab;
		/**
		 * Built by MyPagerAdapter's constructor; the activity's casts of getItem results depend on
		 * the order they are added there.
		 */
		FoodItemFragment popularFragment,recentFragment,resturantFragment,myFoodFragment;
		MyMeal mymealFragment;
		QuickAds quickAdsFragment;
		Animation slidedIn;

	 /**
	  * Read from the "liqFragmentType" extra; it stays 0 when the intent carries no extras.
	  */
	 int liqFragmentType = 0;
	  FragmentManager fm;

			/**
			 * Views are bound at once in initView, while init is posted to run later so the first
			 * frame is not held up by the image search setup and the intent checks.
			 */
			@Override
		protected void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			// Keeps the soft keyboard closed when the screen opens, even though the search box is
			// present.
			this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			setContentView(R.layout.foodsearchlatest);
			MegoUserEventLogger.terminateEvent(this,true,"Food Tracker");
			initView();
			// init needs the views that initView has just bound, so the two must run in this
			// order.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					init();
				}
			},50);
		}

		/**
		 * Binds every view and listener, reads the intent extras, and builds the pager. It must
		 * run before init and before any callback that touches these fields.
		 */
		private void initView(){
			// Static handle to the live instance; onDestroy clears it only if it still points
			// here.
			foodsearch = this;
			Utils.setstatusBarColor(R.color.calories_header_status,this);
			db = new FatToFitDB(FoodSearchNew.this);
			foodAPIDB = new FoodLocalDBImpl(FoodSearchNew.this);
			foodArrayList = new ArrayList<FoodDetail>();

			volleyClient = new VolleyClient(FoodSearchNew.this, this);

			calorieDB = new CaloriesTrackerImpl(this);
			juiceMealDB = new JuicerDaoImpl(this);
			iabManager = new IABManager(this);
			// MEAL_TYPE is static, so it is reset here to drop the value left over from an earlier
			// screen.
			MEAL_TYPE=-1;

			// If the intent has no extras, getExtras returns null and getInt throws. The catch
			// then sets itemName to empty and leaves MEAL_TYPE at -1, and liqFragmentType and from
			// keep their defaults.
			try{
				Bundle bundle = new Bundle();
				bundle = getIntent().getExtras();
				MEAL_TYPE = bundle.getInt("foodType",-1);
				itemName = bundle.getString("itemName");
				liqFragmentType = bundle.getInt("liqFragmentType");
				from = getIntent().getStringExtra("from");
			}catch (Exception e){
				itemName = "";
			}

			// Launches from a card set the meal from the "value" extra; for example "calorieLunch"
			// gives MEAL_TYPE 3. A missing extra throws, the exception is swallowed, and the
			// earlier value stays.
			try {
				String  fromWhichScreen = getIntent().getStringExtra("from");
				System.out.println("Food search From = "+fromWhichScreen);
				if(fromWhichScreen.equalsIgnoreCase("Card")){
					String value=	getIntent().getStringExtra("value");
					System.out.println("Food search vale from = "+value);
					if (value.equalsIgnoreCase("calorieBreakfast")) {
						MEAL_TYPE = 1;
					} else if (value.equalsIgnoreCase("calorieLunch")) {
						MEAL_TYPE = 3;
					} else if (value.equalsIgnoreCase("calorieSnacks")) {
						MEAL_TYPE = 5;
					} else if (value.equalsIgnoreCase("calorieDinner")) {
						MEAL_TYPE = 7;
					}
				}
			}catch (Exception e){
			}

			appSharedData = new AppSharedData(FoodSearchNew.this);
			// This tooltip flag is turned off the first time the screen opens, so the tooltip is
			// not offered again.
			if(appSharedData.isToolTipEnabled("breakfastSearchToolTip")){
				appSharedData.setShowToolTip("breakfastSearchToolTip",false);
			}

			itemCoutLayout = (RelativeLayout) findViewById(R.id.rl_itemLayout);
			// The bottom count bar starts hidden until refreshBottomCountView finds at least one
			// pick.
			if(itemCoutLayout.getVisibility() == View.VISIBLE){
				itemCoutLayout.setVisibility(View.GONE);
			}

			itemCount = (TextView) findViewById(R.id.tv_itemCount);
			logtoDiary = (TextView) findViewById(R.id.tv_logtodiary);
			logtoDiary.setOnClickListener(mClick);

			progressLayout = (LinearLayout) findViewById(R.id.pbLayout);
			searchBtn = (ImageButton) findViewById(R.id.btn_food_search);
			search_listView = (ListView) findViewById(R.id.food_searchList);
			// Loads further pages of results as the user scrolls near the end of the list.
			search_listView.setOnScrollListener(new EndlessScrollListener());
			searchValue = (EditText) findViewById(R.id.search_box_food);
			no_data = (LinearLayout) findViewById(R.id.no_data);
			addFood = (ImageButton) findViewById(R.id.btn_add_food);
			search_listView.setVisibility(View.GONE);
			slidedIn = AnimationUtils.loadAnimation(this, R.anim.slide_in_left_tips);
			slidedIn.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationStart(Animation animation) {
				}

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationEnd(Animation animation) {
				}
			});

			navigationList = this.getResources().getStringArray(R.array.navigationListArray);
			searchBtn.setOnClickListener(this);
			addFood.setOnClickListener(this);
			touchLayout = (LinearLayout) findViewById(R.id.ln_touchLayout);
			histroyIcon = (ImageView) findViewById(R.id.iv_history);
			histroyIcon.setOnClickListener(this);
			saveLayout = (FrameLayout) findViewById(R.id.ln_doneLayout);
			createFood = (RelativeLayout)findViewById(R.id.rl_createFood);
			btn_food_cancel = (ImageButton) findViewById(R.id.btn_food_cancel);
			createFood.setOnClickListener(this);
			saveLayout.setOnClickListener(this);
			btn_food_cancel.setOnClickListener(mClick);
			searchLayout = (LinearLayout)findViewById(R.id.ln_searchAllLayout);
			viewpagerLayout = (LinearLayout)findViewById(R.id.ln_viewpagerLayout);
			noDataSearch = (TextView) findViewById(R.id.tv_searchList_nodata);
			headerTitle = (TextView) findViewById(R.id.header_search_food);
			previous = (ImageView) findViewById(R.id.iv_previouse);
			previous.setOnClickListener(this);
			scannerLayout = (ImageView) findViewById(R.id.ln_scannerLayout1);
			ln_voiceSearch = (ImageView) findViewById(R.id.ln_voiceSearch);
			scannerLayout.setOnClickListener(this);
			ln_voiceSearch.setOnClickListener(this);
			// Used only by the search button path in onClick, which posts the "food" parameter
			// through it.
			client = new RestClient("http://api.foodservice.example/api/v3.0/food");

			MyLogger.println("Insdide food search");
			listAdapter = new SearchFoodListAdapter(FoodSearchNew.this, foodArrayList);
			listAdapter.setfoodSelectionListner(this);
			search_listView.setAdapter(listAdapter);
			// Hands the tapped result to AddFood through its static foodDetail field, or null if
			// the position is beyond the list. AddFood is started with code 222, and its reply
			// adds the chosen meal to foodItemList.
			search_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			  @Override
			  public void onItemClick(AdapterView<?> parent, View view, int position,
			      long id) {
				  navigateBackFrom = "search";	
				 TelvevelAnalytics.LogEvent(FoodSearchNew.this,"Log Food","Search","Click");
			    	
					System.out.println("<<<< item click should be called");
					AddFood.foodDetail = (foodArrayList!=null && foodArrayList.size()>position)?foodArrayList.get(position):null;
					Intent intent = new Intent(FoodSearchNew.this, AddFood.class);
					intent.putExtra("searchtext", searchValue.getText().toString());
					MyLogger.println("<<<< item name 4 : "+itemName);
					// A non-empty itemName means the screen was opened for a named item, and
					// AddFood is told so through its "from" extra.
					if(itemName!=null && !itemName.equalsIgnoreCase(""))
						intent.putExtra("from", "FoodSearchTracker");
					else
						intent.putExtra("from", "FoodSearch");
					// Tells AddFood whether the pick is for building a saved meal rather than for
					// direct logging.
					intent.putExtra("isMealType", isFromMyMeal);
					startActivityForResult(intent,222);
			  }
			});

			// Each text edit swaps the view to the search layout and schedules a search 500 ms
			// later.
			searchValue.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
					MyLogger.println("Food Search Text changed OnTextChanged");

					// While the pager is on page 2, typing does not switch to the search layout.
					if(searchValue!=null && currentPageIndex!=2) {
						currentText = searchValue.getText().toString();
						onTabClicked("search");
					}
				}

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
					// shouldFetch is false only between beforeTextChanged and afterTextChanged of
					// the same edit.
					shouldFetch = false;
					startTime = System.currentTimeMillis();
					System.out.println("Food Search Text changed BeforeTextChanged");
				}

				@Override
				public void afterTextChanged(Editable s) {
					shouldFetch = true;
					if(searchValue!=null) {
						currentText = searchValue.getText().toString();
					}
					// An empty box outside my-meal mode restores the mic icon, shows the pager
					// again and aborts any running RestClient post.
					if(("" + s).length() == 0 && !isFromMyMeal) {
						btn_food_cancel.setImageResource(R.drawable.food_voice);
						search_listView.setVisibility(View.GONE);
						viewpagerLayout.setVisibility(View.VISIBLE);
						searchLayout.setVisibility(View.GONE);
						abortConnection();
					}
					else {
						btn_food_cancel.setImageResource(R.drawable.btn_foodsearch_cancel);
					}
					MyLogger.println("Food Search Text changed afterTextChanged : "+searchValue.getText()+" <<==>> "+s+" <<==>> "+shouldFetch);
					// Every edit posts its own run and none are removed. Each run reads the text
					// as it is when it fires, so typing "eg" then "egg" within half a second makes
					// both runs search for "egg".
					new Handler().postDelayed(runnable,500);
				}
			});
			// The list is still empty at this point, so the "no results" text starts out visible.
			if(foodArrayList != null && foodArrayList.size()>0){

				noDataSearch.setVisibility(View.GONE);
			}
			else{
				noDataSearch.setVisibility(View.VISIBLE);
			}

			// The title comes from setHeaderText, which picks it from MEAL_TYPE as set above.
			if(itemName!=null && !itemName.equalsIgnoreCase("")) {
				actionBar = new ShadowActionBar(this, this, setHeaderText("Log Food"), false, false, false, false);
			}else{
				actionBar = new ShadowActionBar(this, this, setHeaderText(""), false, false, false, false);
			}

			if(from!=null && from.equalsIgnoreCase("dashboard")){
				actionBar.setTitle("Log Food");
			}

			// The Done key schedules a search the same way a text edit does. Every editor action
			// switches to the search layout, and returning false lets the default action handling
			// go on.
			searchValue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					if (actionId == EditorInfo.IME_ACTION_DONE) {
						shouldFetch = true;
						if(searchValue!=null) {
							currentText = searchValue.getText().toString();
						}
						if (currentText.length() == 0){
							search_listView.setVisibility(View.GONE);
							abortConnection();
						}
						new Handler().postDelayed(runnable, 500);
					}
					onTabClicked("search");
					return false;
				}
			});

			// Gaining focus on the search box only sends an analytics event.
			searchValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(hasFocus){
						AppAnalytics.sendSingleLogEvent(FoodSearchNew.this,"Plus Icon", "Food Tracker", "Barcode Scanner");
					}
				}
			});

			viewPager =(ViewPager)findViewById(R.id.viewpager);
			mypagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
			viewPager.setAdapter(mypagerAdapter);
			// With five pages, a limit of 4 keeps every fragment alive, so the casts of getItem
			// results below always reach live fragments.
			viewPager.setOffscreenPageLimit(4);

			  viewPagerTab = (SlidingTabLayout) findViewById(R.id.viewpagertab);
			  viewPagerTab.setDistributeEvenly(true);

			  viewPagerTab.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {

		            @Override
		            public int getIndicatorColor(int position) {
		                return ContextCompat.getColor(FoodSearchNew.this, com.payu.payuui.R.color.colorPrimary);
		            }

		        });

			  viewPagerTab.setViewPager(viewPager);

			  // Tracks the selected page, sets the search hint, loads the FoodItemFragment pages
			  // (0, 2 and 4), and sets isMyFood for page 4.
			  viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

		            @Override
		            public void onPageSelected(int position) {

						if(position == 1)	{
							AppAnalytics.sendSingleLogEvent(FoodSearchNew.this,"Plus Icon", "Food Tracker", "Recent");
							searchValue.setHint(getResources().getString(R.string.search_food));
						}
						else if(position==2){
							TelvevelAnalytics.LogEvent(FoodSearchNew.this,"Log Food","Popular","Click");
							AppAnalytics.sendSingleLogEvent(FoodSearchNew.this,"Plus Icon", "Food Tracker", "Popular");
							searchValue.setHint(getResources().getString(R.string.search_food));
						}
						else if(position==3){
							AppAnalytics.sendSingleLogEvent(FoodSearchNew.this,"Plus Icon", "Food Tracker", "My Meals");
							searchValue.setHint(getResources().getString(R.string.search_food));
						}

						currentPageIndex = position;
						// Pages 0, 2 and 4 hold FoodItemFragments
						if(position != 1 && (position < 3 || position == 4)){
							FoodItemFragment fragment = (FoodItemFragment)mypagerAdapter.getItem(position);
							fragment.performTask();
						}

						// Only page 4 (My food) sets isMyFood; logMultipleFood reads it to choose
						// local saving over a server fetch.
						if(position == 4){
						   isMyFood = true;
						}else{
						   isMyFood = false;
						}
					}

		            @Override
		            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		            }

		            @Override
		            public void onPageScrollStateChanged(int state) {

		            }
		        });

			  // onPageSelected does not fire for the page shown first, so page 0 is loaded here
			  // once the pager has had time to attach its fragments.
			  new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					FoodItemFragment fragment = (FoodItemFragment)mypagerAdapter.getItem(0);
					fragment.performTask();
				}
			},100);
		}

		/**
		 * Runs after initView. It checks for a quick-calories launch, fills the search box with
		 * itemName so the text watcher starts a search, and sets up image search.
		 */
		private void init(){

			workingForQuickCalorie();

			if(itemName!=null && !itemName.equalsIgnoreCase("")){
				// The short delay lets the text watcher see this text as an ordinary edit that
				// schedules a search.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						searchValue.setText(itemName);
					}
				},10);
			}
			else{
				searchValue.clearFocus();
			}

			// Image matches go straight to the adapter, and only a non-empty list switches to the
			// search layout and hides the progress and empty views.
			imageSearch = new ImageSearch(this, new ImageSearch.IUpdateFoodDetail() {
				@Override
				public void onFoodListUpdate(ArrayList<FoodDetail> foodList) {
					search_listView.setVisibility(View.VISIBLE);
					if(foodList.size()>0){
						navigateBackFrom = "Search";
						CustomFoodInfo.from = false;
						onTabClicked("search");

						if(progressLayout != null)
							progressLayout.setVisibility(View.GONE);
						no_data.setVisibility(View.GONE);
						noDataSearch.setVisibility(View.GONE);
					}
					else{
						noDataSearch.setVisibility(View.VISIBLE);
					}
					listAdapter.setData(foodList);
				}
			});

		}

	/**
	 * getExtras or getString may be null; the resulting exception is swallowed and the flag stays
	 * false.
	 */
	private void workingForQuickCalorie(){
		try{
			isFromQuickCalories = false;
			if(getIntent().getExtras().getString("from").equalsIgnoreCase("quickcalories")){
				isFromQuickCalories = true;
				headerTitle.setText(getResources().getString(R.string.quick_calorie));
			}
		}catch(Exception e){
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.foodsearch_menu, menu);
		return true;
	}

	/**
	 * The result depends only on MEAL_TYPE. For example 5 gives "Snacks", while -1 or any unlisted
	 * code falls back to "Quick Calories".
	 */
	private String setHeaderText(String from)
	{
		String heade = "Quick Calories";
		if(MEAL_TYPE == 1) {
			heade = "Breakfast";
		}else if (MEAL_TYPE == 7) {
			heade = "Dinner";
		}else if (MEAL_TYPE == 3) {
			heade = "Lunch";
			}
		else if (MEAL_TYPE == 5) {
			heade = "Snacks";
			}
		else if (MEAL_TYPE == 9) {
			heade = "Beverages";
		}
		return heade;
	}

	/**
	 * On the support MenuBuilder class, the hidden setOptionalIconsVisible method is called
	 * through reflection so overflow items show their icons. If that fails, the error is logged
	 * and the menu still shows, without icons.
	 */
	@Override
	protected boolean onPrepareOptionsPanel(View view, Menu menu) {
	    if (menu != null) {
	        if(menu.getClass().getSimpleName().equals("MenuBuilder")){
	            try{
	                Method m = menu.getClass().getDeclaredMethod(
	                        "setOptionalIconsVisible", Boolean.TYPE);
	                m.setAccessible(true);
	                m.invoke(menu, true);
	            }
	            catch(Exception e){
	                Log.e(getClass().getSimpleName(), "onMenuOpened...unable to set icons for overflow menu", e);
	            }
	        }
	    }
	    return super.onPrepareOptionsPanel(view, menu);
	}

	/**
	 * plus_mode goes to the premium check. scanner_mode clears the box and the results, then asks
	 * for the camera 100 ms later so the text watcher's work from the clear runs first.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)  {
		int id = item.getItemId();

		switch (id) {
		case R.id.plus_mode:
			setAllPremiumUser();
			return true;
		case R.id.scanner_mode:
			AppAnalytics.sendSingleLogEvent(FoodSearchNew.this,"Plus Icon", "Food Tracker", "Barcode Scanner");
			TelvevelAnalytics.LogEvent(FoodSearchNew.this, "Log Food", "Barcode", "Click");
			searchValue.setText("");
			foodArrayList.clear();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					askForCameraPermission();
				}
			},100);

			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Unlocked users get the Add Food dialog with code 500, and an OK from it closes this screen.
	 * Locked users are sent to the purchase screen with a module code.
	 */
	private void setAllPremiumUser(){
		if(( new PurchaseHandler(FoodSearchNew.this, PurchaseHandler.PremiumFeature.Recipe)).isFeatureUnlocked()){
			TelvevelAnalytics.LogEvent(FoodSearchNew.this, "Log Food", "Add Own Food", "Click");
			Intent intent  = new Intent(FoodSearchNew.this, TwoButtonDialog.class);
			intent.putExtra("title", "Add Food");
			intent.putExtra("message", "Add Food");
			intent.putExtra("buttonOne", "Add Food");
			intent.putExtra("promptTypes", TwoButtonDialog.promptTypes.AddFood);
			startActivityForResult(intent, 500);
		}else{
			Intent strIntent = new Intent(FoodSearchNew.this, PremiumStar.class);
			strIntent.putExtra("receipePurchase_module", "17");
			startActivity(strIntent);
		}
	}

    /**
     * A grant starts the barcode scanner with code 200. A permanent denial opens this app's system
     * settings page, and a plain denial does nothing.
     */
    private void askForCameraPermission(){

		askCompactPermission(Manifest.permission.CAMERA, new PermissionResult() {
			@Override
			public void permissionGranted() {
				Intent intent = new Intent("com.google.zxing.client.android.SCAN");
				startActivityForResult(intent, 200);
			}

			@Override
			public void permissionDenied() {

			}

			@Override
			public void permissionForeverDienid() {
				Intent rintent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				rintent.setData(Uri.fromParts("package", getPackageName(), null));
				startActivityForResult(rintent, 100);
			}
		});
	}

	/**
	 * Same flow as the camera request, except that a grant starts speech recognition.
	 */
	private void askForAudioPermission(){

		askCompactPermission(Manifest.permission.RECORD_AUDIO, new PermissionResult() {
			@Override
			public void permissionGranted() {
				startVoiceRecognitionActivity();
			}

			@Override
			public void permissionDenied() {

			}

			@Override
			public void permissionForeverDienid() {
				Intent rintent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				rintent.setData(Uri.fromParts("package", getPackageName(), null));
				startActivityForResult(rintent, 100);
			}
		});
	}

	/**
	 * Callback for RestClient requests; response code 1 is only logged.
	 */
	@Override
	public void getResponse(String response, int responseCode)
	{
		MyLogger.println("response is here " + response);
		if(responseCode == 1){
			MyLogger.println("Meal Updated to server = "+response);
		}
	}

	/**
	 * Static, so abortConnection can stop a post started by any instance. Abort runs on a new
	 * thread so the UI thread is not made to wait on the connection.
	 */
	static HttpPost prePostMethod;
	private RestClient client;
	FrameLayout saveLayout;
	String from;
	String[] navigationList = new String[10];
	/**
	 * Set by refreshDate with the range the date picker sends.
	 */
	static long[] currentTimeInMIli;
	/**
	 * Endpoint shared by the first search page and the paging requests.
	 */
	String food_api_url = "http://api.foodservice.example/api/v3.0/getFoodApi" ;
	IABManager iabManager;

	/**
	 * Uses a free-form language model. The recognised phrases come back in onActivityResult under
	 * VOICE_RECOGNITION_REQUEST_CODE.
	 */
	private void startVoiceRecognitionActivity() {
	     //Intent to initede speech recognition in device
	     Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
	     //Message display in Activity
	     intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
	    		 RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
	     intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speech recognition");
	     startActivityForResult(intent, VOICE_RECOGNITION_REQUEST_CODE);
	}


	/**
	 * Dispatches on the view id, one branch per button bound in initView.
	 */
	public void onClick(View arg0)
	{
		if (arg0.getId() == createFood.getId())
		{
			Intent intent = new Intent(FoodSearchNew.this, CustomFoodInfo.class);
			intent.putExtra("isCustom", true);
			intent.putExtra("FoodType", MEAL_TYPE);
			search_listView.setVisibility(View.GONE);
			searchValue.setText("");
			startActivity(intent);
		} else
			if (arg0.getId() == searchBtn.getId())
			{
				// An empty box sends nothing.
				if(searchValue.getEditableText().toString().equals("")){
					return;
				}

				// AppParser.searchText is set so the parser knows the query that this post
				// carries.
				client.AddParam("food", searchValue.getEditableText().toString());
				AppParser.searchText = searchValue.getEditableText().toString();
				try
				{
					client.appExecuter(RestClient.RequestMethod.POST, this, 0);
				} catch (Exception e)
				{
					MyLogger.println("got exception is " + e);
					e.printStackTrace();
				}
			} else if (arg0.getId() == addFood.getId()) {
				Intent intent = new Intent(FoodSearchNew.this, CustomFoodInfo.class);
				intent.putExtra("isCustom", true);
				intent.putExtra("FoodType", MEAL_TYPE);
				search_listView.setVisibility(View.GONE);
				searchValue.setText("");
				startActivity(intent);
				
			}else if (arg0.getId() == previous.getId()) {
				// While results are shown, the back arrow hides the list, search and pager layouts
				// instead of closing the screen.
				if(search_listView != null && search_listView.getVisibility() == View.VISIBLE){
					finisSearchListONFinish();
				}else {
				finish();
			}
			}else if (arg0.getId() == saveLayout.getId()) {
				// Exceptions from saving, including a bad calorie string, are swallowed here.
				try {
					addFood();
				}catch (Exception e){

				}
			}else if (arg0.getId() == scannerLayout.getId()) {
				askForCameraPermission();
			}else if (arg0.getId() == ln_voiceSearch.getId()) {
				askForAudioPermission();
			}else if (arg0.getId() == histroyIcon.getId()) {
								
			}
	}
	
	/**
	 * Always starts by showing the pager. Only "search" swaps to the search layout, and the other
	 * values keep the pager.
	 */
	private void onTabClicked(String value){
		MyLogger.println("Food onTabClicked ="+value);
		searchLayout.setVisibility(View.GONE);
		viewpagerLayout.setVisibility(View.VISIBLE);
	   if(value.equalsIgnoreCase("recent"))
		{
		}
		else if(value.equalsIgnoreCase("search")) {
			searchLayout.setVisibility(View.VISIBLE);
			viewpagerLayout.setVisibility(View.GONE);
		}else if (value.equalsIgnoreCase("myfood")) {

		}else if (value.equalsIgnoreCase("frequent")) {

		}
	}

	private void onClickRecent(){
		searchLayout.setVisibility(View.GONE);
		viewpagerLayout.setVisibility(View.VISIBLE);
		MyLogger.println("On click recent");
	}

	/**
	 * "Search" from image search matches too, because equalsIgnoreCase ignores case.
	 */
	private void onClickSearch(){
		MyLogger.println("Inside search");
		if(navigateBackFrom.equalsIgnoreCase("search")){
			searchLayout.setVisibility(View.VISIBLE);
			viewpagerLayout.setVisibility(View.GONE);
		}else {
			searchLayout.setVisibility(View.GONE);
			viewpagerLayout.setVisibility(View.VISIBLE);
		}
	}

	

	/**
	 * For each food in the static foodAddArray, inserts it, and on a positive row id shows a toast
	 * and writes a calorie tracker row linked by that id. finish() is called inside the loop and
	 * does not stop it, so the rest of the items are still stored.
	 */
	private void addFood() throws JSONException {
		long foodId = 0;
		JSONArray jsonArray = new JSONArray();

		for (FoodAddedEntity addedFood : foodAddArray) {
			MyLogger.println("Added food calories= "+addedFood.getCalories());
			if (addedFood != null) {
				foodId = db.inserFoodAdded(addedFood, true, false,"foodSearch");
			}
			if (foodId > 0) {
				Toast.makeText(FoodSearchNew.this, "Meal Saved successfully.",
						Toast.LENGTH_SHORT).show();

				CaloriesTrackerEntity habitsFood = new CaloriesTrackerEntity();
				Calendar calendar = Calendar.getInstance();
				// The row time is taken in seconds after Utils.getHourlyTimeSeconds has adjusted
				// the current millisecond time.
				long dateCurrentMilis = Utils.getHourlyTimeSeconds(System.currentTimeMillis())/1000;
				habitsFood.setDatetime(dateCurrentMilis);
				// Only meal codes 1, 3, 5 and 7 set a module name; any other code leaves it unset.
				if (MEAL_TYPE == 1) {
					habitsFood.setModuleName("breakfast");

				} else if (MEAL_TYPE == 7) {
					habitsFood.setModuleName("dinner");

				} else if (MEAL_TYPE == 3) {

					habitsFood.setModuleName("lunch");

				} else if (MEAL_TYPE == 5) {
					habitsFood.setModuleName("snacks");
				}

				
				// A non-numeric calorie string throws NumberFormatException, which leaves this
				// method and is swallowed by onClick.
				habitsFood.setCalories(Float.parseFloat(addedFood.getCalories()));
				habitsFood.setParentDBId(foodId);
				long KUpdate = calorieDB.addCalories(habitsFood);
				MyLogger.println("Food Inserted value = "+KUpdate);
				addedFood.setId(foodId);
				finish();
			}
		}

	}

	/**
	 * Clears the old results and then asks the server for the first page of matches for the
	 * current text.
	 */
	private void getFoodList() {

		if(foodArrayList != null){
			foodArrayList.clear();
		}
		goForSecondaryOption(SecondaryOption.Mevo,0);
	}

	/**
	 * Builds the search body. For example "egg" with index 0 gives {"search":"egg","index":0};
	 * paging passes the next item index instead of 0.
	 */
	private String getParamExerciseFood(String text, int index)
	{
		JSONObject jsonObj = new JSONObject();
		try
		{
			jsonObj.put("search", text);
			jsonObj.put("index", index);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return jsonObj.toString();
	}

	/**
	 * Same shape as the search body, but keyed by the scanned barcode.
	 */
	private String getBarcodeFood(String barcode, int number)
	{
		JSONObject jsonObj = new JSONObject();
		try
		{
			jsonObj.put("barcode", barcode);
			jsonObj.put("index", number);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return jsonObj.toString();
	}

	public void abortConnection()
	{

		if (prePostMethod != null) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					prePostMethod.abort();
				}
			}).start();
		}
	}

	/**
	 * Static copy of the last query text, written by the text watcher, the voice result and the
	 * cancel button.
	 */
	static String currentText = "";

	/**
	 * Routes each result by request code: 80 voice, 200 barcode, 203 meal type, 1 and 3 images,
	 * 207 meal name, 222 food pick, and 500 premium dialog.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		MyLogger.println("Food Search on Activity Result =="+ requestCode);

		if (requestCode == VOICE_RECOGNITION_REQUEST_CODE && resultCode == RESULT_OK) {
			CustomFoodInfo.from = false;
			ArrayList<String> thingsYouSaid = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			MyLogger.println("<<<<<<<<voice "+thingsYouSaid.size());
			if (thingsYouSaid != null && thingsYouSaid.size() > 0)
			{
				String str = thingsYouSaid.get(0).toString();

				if(str!=null)
					currentText = str;
				// Setting the text fires the text watcher, which schedules the search for the
				// spoken phrase.
				searchValue.setText(currentText);

				navigateBackFrom = "search";
				searchLayout.setVisibility(View.VISIBLE);
				viewpagerLayout.setVisibility(View.GONE);
			}

		}else if (requestCode == 200 && resultCode == RESULT_OK){

			String contents = data.getStringExtra("SCAN_RESULT");
			String format = data.getStringExtra("SCAN_RESULT_FORMAT");

			MyLogger.println("Result onactivityresult barcode ===after"+contents+"==="+format);
			// The scanned value is sent under the "Barcode" tag, and its reply opens AddFood for
			// the first match.
			barcodeValue = contents;
			goForSecondaryOption(SecondaryOption.Barcode,0);

			Intent intent = new Intent(this, AddFood.class);
			intent.putExtra("from", "UPC");
			intent.putExtra("UPCID", contents);
		}
		else if(requestCode==203&& resultCode==RESULT_OK)
		{
			// After the meal type has been chosen, the log that needed it is run again.
			MEAL_TYPE = data.getExtras().getInt("mealtype",-1);
		logMultipleRecords();
		}
	else if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			imageSearch.uploadImage(data.getData());
		}else if (requestCode == 3&& resultCode == RESULT_OK) {
			Uri uri = Uri.fromFile(imageSearch.getCameraFile());
			imageSearch.uploadImage(uri);
		}else if (requestCode == 207&& resultCode == RESULT_OK) {
			// Saves the picked foods as a "mymeal" entry stamped with the current time in seconds.
			// On success it shows the My Meals page and clears the selections 100 ms later, once
			// the page has been shown.
			String name = data.getStringExtra("name");
			JuicerEntity juiceData = new JuicerEntity();
			Calendar mcurrentTime = Calendar.getInstance();
			long currentDate = mcurrentTime.getTimeInMillis() / 1000;
			juiceData.setDate(currentDate);
			juiceData.setJuiceName(name);
			juiceData.setType("mymeal");
			juiceData.setIngredientList(foodItemList);
			long updateResult = juiceMealDB.insertJuice(juiceData, true);
			if(updateResult>0){
				isFromMyMeal = false;
				// The "My Meals" page is at index 3
				viewPager.setCurrentItem(3);
				viewPager.postDelayed(new Runnable() {
					@Override
					public void run() {
						MyMeal fragment = (MyMeal)mypagerAdapter.getItem(3);
						fragment.refreshData();
						if(foodItemList!=null){
							foodItemList.clear();
						}
						if(selectionListJuice!=null){
							selectionListJuice.clear();
						}
						if(selectionList!=null){
							selectionList.clear();
							itemCoutLayout.setVisibility(View.GONE);
							searchValue.setText("");
							itemCount.setText("");
						}
						refreshBottomCountView();
					}
				},100);
			}
		}else if (requestCode == 222&& resultCode == RESULT_OK) {

			// Appends the food that AddFood returned and updates the count bar.
			if(data == null)
				return;

            FoodSuggestionEntity mealData = (FoodSuggestionEntity)data.getSerializableExtra("meal");
			System.out.println("Meal to add == "+requestCode+"=="+mealData);
			if(foodItemList == null){
				foodItemList = new ArrayList<FoodSuggestionEntity>();
			}
			foodItemList.add(mealData);
			refreshBottomCountView();

		}else if (requestCode == 500&& resultCode == -1) {
           finish();
		}
	}

	/**
	 * Fills the date views in the given header: the day of month, the upper-case day name, and the
	 * month abbreviation followed by the year.
	 */
	private void setTodayDate(View v)
	{
		currentDate = (TextView) v.findViewById(R.id.tv_curntDate);
		todayDate = (TextView) v.findViewById(R.id.tv_today);
		todayName = (TextView) v.findViewById(R.id.tv_dayName);

		Calendar cal = Calendar.getInstance();
		Date nowDate = new Date();
		nowDate.setTime(cal.getTimeInMillis());

		MyLogger.println("Today Date is " + todayDate);
		todayDate.setText("" + cal.get(Calendar.DAY_OF_MONTH));
		todayName.setText(getDayName(cal.get(Calendar.DAY_OF_WEEK)));

		SimpleDateFormat dateFormat = new SimpleDateFormat("mm yyyy");
		String formatDate = dateFormat.format(nowDate);

		String month = getMonthName(cal.get(Calendar.MONTH));
		int currentYear = cal.get(Calendar.YEAR);
		currentDate.setText(month + " " + currentYear);

	}

	/**
	 * On every return to the screen, decides whether the pager or the search layout is shown.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		refreshAdapter(false);

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * The check keeps a newer instance's static reference from being cleared by an older one that
	 * is being destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (foodsearch == this) {
			foodsearch = null;
		}
	}

	/**
	 * Makes sure CaloriesTrackerMain.dateValue is non-zero, then shows the pager if
	 * CustomFoodInfo.from is set and otherwise the layout that onClickSearch picks.
	 */
	private void refreshAdapter(boolean isDateUpdate)
	{
		if (CaloriesTrackerMain.dateValue == 0L) {
			CaloriesTrackerMain.dateValue = System.currentTimeMillis();
		}
		long[] startDate = Utils.getInitialTime(CaloriesTrackerMain.dateValue, 1, -7);
		onClickSearch();
		if(CustomFoodInfo.from){
			onClickRecent();
		}
		else{
			onClickSearch();
		}

	}

	/**
	 * Each calorie value is cut down to an int before it is added, so "120.7" and "80.5" give 200.
	 * A bad string stops the loop and returns the sum of the items before it.
	 */
	private String getTotalCalories(ArrayList<FoodAddedEntity> FoodAddedList) {
		int total = 0;
		try {
			for (FoodAddedEntity foodAddEntity : FoodAddedList) {
				total += (int) Float.parseFloat(foodAddEntity.getCalories());
			}
		}catch(NumberFormatException e) {
			MyLogger.println("Error on food search = "+e.getMessage());
			}
		return total + "";
	}

	/**
	 * Stores the new range and refreshes the layout. date must have at least one element, since
	 * element 0 is logged.
	 */
	@Override
	public void refreshDate(long[] date) {

		currentTimeInMIli = date;
		refreshAdapter(true);

		MyLogger.println("Food date is =  " + date[0]);
	}


	/**
	 * Turns a saved meal into one combined food entry and stores it through addFood(entity).
	 */
	private void logMealData(JuicerEntity juice){
		FoodSuggestionConveter foodSuggestionConveter = new FoodSuggestionConveter();
		FoodAddedEntity foodAddedEntity = foodSuggestionConveter.getFoodFromMixture(juice);
		addFood(foodAddedEntity);
	}

	/**
	 * The "MultipleLog" tag carries full details for the selected foods. Any other tag with
	 * non-null data is read as a page of search results.
	 */
	@Override
	public void onServerResponseSuccess(String from,String parsedData) {

		MyLogger.println("Result from food=="+from+" result : "+parsedData);

		if(from.equalsIgnoreCase("MultipleLog")){
			try{
				JSONObject	json = new JSONObject(parsedData);
				if(foodItemList == null){
					foodItemList = new ArrayList<FoodSuggestionEntity>();
				}
				// The reply is a JSON object keyed by food id. A missing id, or a parse error in
				// setFoodDetail, jumps to the catch below, so the foods after it and the
				// navigation are skipped.
				for(FoodDetail foodDetail : selectionList) {
					setFoodDetail(String.valueOf(json.getJSONObject(foodDetail.getFoodId())),foodDetail.getFoodName(),foodDetail.getCalories(),foodDetail.getFoodId());
				}

				if(isFromMyMeal && foodAddedEntityList!=null){
						for (FoodAddedEntity foodAdd : foodAddedEntityList) {
							FoodSuggestionEntity foodSuggestionEntity = new FoodSuggestionEntity();
							foodSuggestionEntity.setId(Long.parseLong(String.valueOf(foodAdd.getId())));
							foodSuggestionEntity.setFood(foodAdd.getName());
							foodSuggestionEntity.setCalories(foodAdd.getCalories());
							foodSuggestionEntity.setPrompt("NA");

							foodSuggestionEntity.setHealthy(true);
							foodSuggestionEntity.setServing(foodAdd.getServing_size());
							foodSuggestionEntity.setFoodDetail(foodAdd.toString());
							foodItemList.add(foodSuggestionEntity);
						}
				}

				// Selected saved meals are logged directly, since they need no server details.
				if(selectionListJuice != null){
					for(JuicerEntity juiceData : selectionListJuice) {
						logMealData(juiceData);
					}
				}

				// My-meal mode asks for a meal name (code 207). Otherwise the app returns to the
				// tracker with CLEAR_TOP and closes this screen a second later.
				if(isFromMyMeal){

					Intent intentS = new Intent(FoodSearchNew.this, TwoButtonDialog.class);
					intentS.putExtra("title", getResources().getString(R.string.meal_name));
					intentS.putExtra("message", "");
					intentS.putExtra("buttonOne", getResources().getString(R.string.save));
					intentS.putExtra("buttonTwo", getResources().getString(com.payu.payuui.R.string.cancel));
					intentS.putExtra("promptTypes", TwoButtonDialog.promptTypes.EditNamePrompt);
					intentS.putExtra("from", "MyMeal");
					startActivityForResult(intentS, 207);
				}
				else {
					Intent intent = new Intent(FoodSearchNew.this, CaloriesTrackerMain.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("added", "newFoodAdded");
					startActivity(intent);

					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							finish();
						}
					}, 1000);

					MEAL_TYPE = -1;
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}else if (parsedData != null) {
			if(progressLayout != null)
				progressLayout.setVisibility(View.GONE);
			no_data.setVisibility(View.GONE);

			
			try {
				// "food", "id", "calories" and "serving" are required, and the rest fall back to
				// defaults. A JSONException keeps the items already read and shows the empty state
				// only if none were read.
				JSONArray foodArray = new JSONArray(parsedData);
				for (int i = 0; i < foodArray.length(); i++) {
					JSONObject object = foodArray.getJSONObject(i);
					
					FoodDetail foodDetail = new FoodDetail();
					foodDetail.setFoodName(object.getString("food"));
					foodDetail.setFoodType("Mevo");
					foodDetail.setFoodId(object.getString("id"));
					foodDetail.setType(object.optInt("userType"));
					foodDetail.setCalories(object.getString("calories"));
					foodDetail.setServing(object.getString("serving"));
					foodDetail.setImage(object.optString("image"));
					foodDetail.setBrand(object.optString("brand"));
					foodDetail.setHealthy(object.optBoolean("isHealthy"));
					foodArrayList.add(foodDetail);
					
					}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
				showNoFood();
			}

			System.out.println("Food Array Size is = "+foodArrayList.size()+"=="+from);
			// A barcode reply with at least one match opens AddFood for the first match with code
			// 223. With no matches it falls through to the normal list display.
			if(from.equalsIgnoreCase("Barcode")){
				if(foodArrayList==null){
					Utils.showToast(this,getResources().getString(R.string.no_result));
					return;
				}
				else if(foodArrayList.size()>0)
				{
					AddFood.foodDetail = foodArrayList.get(0);
					Intent intent = new Intent(FoodSearchNew.this, AddFood.class);
					intent.putExtra("from", "FoodSearchNew");
					startActivityForResult(intent,223);
					return;
				}
			}
			
			search_listView.setVisibility(View.VISIBLE);

			if(foodArrayList.size()>0){

				noDataSearch.setVisibility(View.GONE);
			}
			else{
				noDataSearch.setVisibility(View.VISIBLE);
			}

			listAdapter.setData(foodArrayList);
	   }
	}
	
	/**
	 * Any server error shows the empty state, but only when no results are already listed.
	 */
	@Override
	public void onServerResponseError(String from,String parsedData) {
		MyLogger.println("Result from food=="+" Error=="+parsedData);
		showNoFood();
	}

	/**
	 * Shows the toast and the no-data view only for an existing but empty list.
	 */
	private void showNoFood()
	{
		if (foodArrayList != null && foodArrayList.size() < 1)
		{
			Utils.showToast(FoodSearchNew.this, getResources().getString(R.string.no_data_toast));
			no_data.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Linear search, case-insensitive on the id; returns null when nothing matches.
	 */
	private FoodDetail getFoodWithId(String id)
	{
		for (FoodDetail detail : foodArrayList)
		{
			if (detail.getFoodId().equalsIgnoreCase(id))
			{
				return detail;
			}
		}
		return null;
	}

	/**
	 * Only the third and fourth enum cases send a request. The tag passed to makeRequest comes
	 * back as "from" in onServerResponseSuccess, and both tags used here are handled by the search
	 * results branch.
	 */
	private void goForSecondaryOption(SecondaryOption secondaryOption, int option)
	{

		switch (secondaryOption)
		{
		case API:
			break;
		case LocalPersited:
			break;
		case Mevo:

			volleyClient.makeRequest(food_api_url, getParamExerciseFood(searchValue.getEditableText().toString(), 0), "MigitalApi",false,  VolleyClient.PromptTypes.None, AppConstants.LABEL_NONE);
			break;
			case Barcode:
				volleyClient.makeRequest("http://api.foodservice.example/api/v3.0/getBarcodeFood", getBarcodeFood(barcodeValue, 0), "Barcode",false,  VolleyClient.PromptTypes.None, AppConstants.LABEL_NONE);

				break;
		}

	}

	/**
	 * Selects which lookup goForSecondaryOption runs.
	 */
	public enum SecondaryOption
	{
		API, LocalPersited, Mevo,Barcode;
	}

 /**
  * Gate read by the search runnable; the text watcher sets it and the Done key sets it true.
  */
 boolean shouldFetch = true;
	long startTime;
/**
 * Searches only for more than two characters: "eg" does nothing, "egg" clears the list, cancels
 * the pending request and fetches page one.
 */
Runnable runnable = new Runnable() {
	@Override
	public void run() {
		if(shouldFetch && (""+searchValue.getText().toString()).length()>2) {
			if(foodArrayList != null){
				foodArrayList.clear();
			}
			if(volleyClient!= null)volleyClient.cancelRequest();
			getFoodList();
		}
	}
};
	/**
	 * Action bar back behaves like the system back button: page 2 hands it to its fragment, and
	 * any other page closes.
	 */
	@Override
	public void onBackClick() {
		System.out.println("<<<< back for activity : "+currentPageIndex);
		if(currentPageIndex==2 && resturantFragment != null){
			resturantFragment.onBackPressed();
		}else
		finish();
	}

	@Override
	public void onSearchClick() {

	}

	@Override
	public void onCrossIconClick() {

	}

	@Override
	public void onFilterClick() {

	}

	@Override
	public void onBackHeadClick() {

	}

	@Override
	public void onPremiumClick() {

	}

	@Override
	public void onBackPressed() {
		System.out.println("<<<< back for activity : "+currentPageIndex);
		if(currentPageIndex==2 && resturantFragment != null){
			resturantFragment.onBackPressed();
		}else
		finish();
	}

	/**
	 * Holds the last scanned barcode, or "NA" before any scan.
	 */
	String barcodeValue = "NA";

	/**
	 * Checked by onClickSearch; set to "search" by a list tap or voice input.
	 */
	String navigateBackFrom = "";

	/**
	 * Item name from the launching intent. When non-empty it pre-fills the search box and sets the
	 * title and AddFood's "from" extra.
	 */
	String itemName = "";

	static FoodSearchNew foodsearch;

	/**
	 * Saved meals ticked on the My Meals page; they are logged directly without a server call.
	 */
	ArrayList<JuicerEntity> selectionListJuice;
	/**
	 * Foods ticked in the search list or in the FoodItemFragment pages; their full details are
	 * fetched before they are logged.
	 */
	ArrayList<FoodDetail> selectionList;
	/**
	 * True while the user is building a new saved meal. Picks then go to foodItemList, and the log
	 * button asks for a meal name instead of logging.
	 */
	private boolean isFromMyMeal = false;
	/**
	 * Foods collected for a new saved meal, from AddFood replies and MultipleLog replies.
	 */
	ArrayList<FoodSuggestionEntity> foodItemList;
	/**
	 * A "MyMeal" source with null detail enters meal-building mode and shows the search list. A
	 * "MyMeal" source with a detail ticks or unticks a saved meal, and any other source ticks or
	 * unticks a food. Ticking adds a list entry each time, while unticking removes only the first
	 * entry equal to the detail.
	 */
	@Override
	public void updateFoodList(Object detail, boolean selected, String source) {

		System.out.println("Update food is from  = "+source+"=="+selected+"=="+detail);

		if(source.equalsIgnoreCase("MyMeal")){
			if(detail == null){
				isFromMyMeal = true;
				logtoDiary.setText(getResources().getString(R.string.create_mymeal));
				searchValue.setHint(getResources().getString(R.string.add_meal_item));
				onTabClicked("search");
				search_listView.setVisibility(View.VISIBLE);
				if(foodArrayList.size()>0){
					noDataSearch.setVisibility(View.GONE);
				}
				else{
					noDataSearch.setVisibility(View.VISIBLE);
				}
				listAdapter.setData(foodArrayList);
			}else {
				if (!isFromMyMeal) {
					logtoDiary.setText(getResources().getString(R.string.log_food_diary1));
				}

				if (selectionListJuice == null){
					selectionListJuice = new ArrayList<JuicerEntity>();
				}

				if (detail != null) {
					if (selected) {
						selectionListJuice.add((JuicerEntity) detail);
					} else {
						selectionListJuice.remove(detail);
					}
				}
			}
		}else{

			FoodDetail foodDetail = (FoodDetail)detail;
			if(selectionList == null){
				selectionList = new ArrayList<FoodDetail>();
			}

			if(foodDetail != null){
				if(selected){
					selectionList.add(foodDetail);
				}
				else{
					selectionList.remove(foodDetail);
				}
			}
		}

		refreshBottomCountView();
	}

	/**
	 * Shows the sum of all three lists, for example 2 foods plus 1 saved meal plus 0 meal items
	 * gives 3, and hides the bar when all are empty or null.
	 */
	private void refreshBottomCountView(){
		if((selectionList == null || selectionList.size()<=0)&&(selectionListJuice == null || selectionListJuice.size()<=0) && (foodItemList == null || foodItemList.size()<=0)){
			itemCoutLayout.setVisibility(View.GONE);
			return;
		}

		itemCoutLayout.setVisibility(View.VISIBLE);

		int totalItems = 0;
		if(selectionList != null){
			totalItems = totalItems+selectionList.size();
		}

		if(selectionListJuice != null){
			totalItems = totalItems+selectionListJuice.size();
		}

		if(foodItemList != null){
			totalItems = totalItems+foodItemList.size();
		}

		itemCount.setText(""+totalItems);
	}

	/**
	 * The cancel button is a mic while the box is empty and a clear button otherwise. In
	 * meal-building mode, clearing keeps the search layout open.
	 */
	View.OnClickListener mClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v.getId() == btn_food_cancel.getId()){
				AppAnalytics.sendSingleLogEvent(FoodSearchNew.this,"Plus Icon", "Food Tracker", "Mike");
				if(searchValue.getText().toString().length() == 0){
					askForAudioPermission();
				}
				else {
					currentText = "";

					if(foodArrayList != null)
						foodArrayList.clear();
					searchValue.setText("");
					if(isFromMyMeal){
						return;
					}
					btn_food_cancel.setImageResource(R.drawable.food_voice);
					viewpagerLayout.setVisibility(View.VISIBLE);
					searchLayout.setVisibility(View.GONE);
				}
			}
			else if(v.getId() == logtoDiary.getId()){
				System.out.println("Meal type here is = "+MEAL_TYPE);
				// Without a meal type and outside meal building, the user chooses one first (code
				// 203), and the reply runs logMultipleRecords.
				if(MEAL_TYPE<=0 && !isFromMyMeal){
					Intent intentR = new Intent(FoodSearchNew.this, AddRecipePrompt.class);
					intentR.putExtra("from", "caloriesearch");
					startActivityForResult(intentR, 203);
				}
				else{
					logMultipleRecords();
				}
			}
		}
	};

	/**
	 * Back first closes the search layout, then the result list, and only after that reaches the
	 * normal back handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			if(searchLayout.getVisibility() == View.VISIBLE){
				searchLayout.setVisibility(View.GONE);
				viewpagerLayout.setVisibility(View.VISIBLE);
				return false;
			}
			else if(search_listView != null && search_listView.getVisibility() == View.VISIBLE){
				finisSearchListONFinish();
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Hides the list together with both the search and pager layouts.
	 */
	private void finisSearchListONFinish(){
		search_listView.setVisibility(View.GONE);
		searchLayout.setVisibility(View.GONE);
		viewpagerLayout.setVisibility(View.GONE);
	}

	/**
	 * Saves or fetches details for the ticked foods, depending on isMyFood.
	 */
	private void logMultipleFood(final ArrayList<FoodDetail> foodList){

		// isMyFood is true only on page 4 (My food). Picks there are written straight to the local DB as one
		// "Serving" with category "user", with no server call. All other picks have their full
		// details fetched in one request.
		if(isMyFood){
			MyLogger.println("check>>>>>addfood>>>>"+MEAL_TYPE);
			for(FoodDetail foodDetail : foodList) {
				// The entry date is CaloriesTrackerMain.dateValue in seconds, with no time-of-day
				// adjustment here.
				FoodAddedEntity foodAddedEntity = new FoodAddedEntity(foodDetail.getFoodName(), foodDetail.getCalories(), "" + MEAL_TYPE, CaloriesTrackerMain.dateValue / 1000L);
				FoodAddedEntity.FoodNutrition foodNutrition = foodAddedEntity.new FoodNutrition();
				foodNutrition.setCategory("user");
				foodAddedEntity.setNutrition(foodNutrition);

				foodAddedEntity.setServing_size("1");
				foodAddedEntity.setServing_size_unit("Serving");

				FatToFitDB foodDbHelper = new FatToFitDB(FoodSearchNew.this);
				foodDbHelper.inserFoodAdded(foodAddedEntity, true, false,"foodOption");
			}
			Intent intent = new Intent(FoodSearchNew.this, CaloriesTrackerMain.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);

			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			},1000);
		}else {

			// Sends all ids in one request: picks "12" and "34" give {"id":["12","34"]}, tagged
			// MultipleLog, with a wait spinner.
			JSONArray jsonArraySubtype = new JSONArray();

			try {
				JSONObject jsonObject = new JSONObject();
				for (FoodDetail foodDetail : foodList) {
					jsonArraySubtype.put(foodDetail.getFoodId());
				}
				jsonObject.put("id", jsonArraySubtype);
				volleyClient.makeRequest("http://api.foodservice.example/api/v3.0/getMultiFoodDetails", jsonObject.toString(), "MultipleLog", true, VolleyClient.PromptTypes.CircleWithWait, AppConstants.LABEL_FETCHING);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Exactly one branch runs, in priority order: ticked foods, then saved meals, then meal items.
	 * Saved meals ticked along with foods are logged in the MultipleLog reply.
	 */
	private void logMultipleRecords(){

		if(selectionList != null && selectionList.size()>0){
			logMultipleFood(selectionList);
		}else if(selectionListJuice != null && selectionListJuice.size()>0){
			for(JuicerEntity juice : selectionListJuice) {
				logMealData(juice);
			}

			Intent intent = new Intent(FoodSearchNew.this, CaloriesTrackerMain.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("added", "newFoodAdded");
			startActivity(intent);
			finish();
			MEAL_TYPE = -1;
		}else if(foodItemList != null && foodItemList.size()>0){
			search_listView.setVisibility(View.GONE);
			searchValue.setText("");
			Intent intentS = new Intent(FoodSearchNew.this, TwoButtonDialog.class);
			intentS.putExtra("title", getResources().getString(R.string.meal_name));
			intentS.putExtra("message", "");
			intentS.putExtra("buttonOne", getResources().getString(R.string.save));
			intentS.putExtra("buttonTwo", getResources().getString(com.payu.payuui.R.string.cancel));
			intentS.putExtra("promptTypes", TwoButtonDialog.promptTypes.EditNamePrompt);
			intentS.putExtra("from", "MyMeal");
			startActivityForResult(intentS, 207);
		}
	}

	
    /**
     * Parses one food's detail JSON into a FoodAddedEntity. It stores the entity or, in
     * meal-building mode, adds a FoodSuggestionEntity to foodItemList. Exceptions go to the caller
     * and stop its loop.
     */
    private void setFoodDetail(String foodResponse,String foodName,String foodCalories,String foodId) throws Exception {
				MyLogger.println("<<<checking setdatamigital : "+foodResponse);
				processor = new FoodProcessor(foodResponse).parse();
				JSONObject jobj = new JSONObject(foodResponse);
				String brand = jobj.optString("brand");
				String quantity = jobj.optString("quantity");
				String qtyUnity = jobj.optString("qtyUnity");
				String imageUrl = processor.getImage();
				
				// The serving comes from the first quantity entry, so a food with no quantities
				// throws here.
				String servingSize = "" + processor.getQuantitylist().get(0).getQuantity();
				String servingSizeUnit = processor.getQuantitylist().get(0).getQuantityUnit();
				
				String cal = processor.getCalorie().getCalorie();
				String CALORIES = Utils.formatString(cal);
				fat =  processor.getNutrient(FoodProcessor.NutrientOptions.TotalFat).getValue()+"";
				protein = processor.getNutrient(FoodProcessor.NutrientOptions.Protein).getValue()+"";
				carbohydrates = processor.getNutrient(FoodProcessor.NutrientOptions.TotalCarbohydrates).getValue()+"";
				sodium =  processor.getNutrient(FoodProcessor.NutrientOptions.Sodium).getValue()+"";
				fiber =  processor.getNutrient(FoodProcessor.NutrientOptions.DietaryFiber).getValue()+"";
				sugar =  processor.getNutrient(FoodProcessor.NutrientOptions.Sugars).getValue()+"";
				cholestrol =  processor.getNutrient(FoodProcessor.NutrientOptions.Cholesterol).getValue()+"";
				vitamineA =  processor.getNutrient(FoodProcessor.NutrientOptions.VitaminA).getValue()+"";
				vitamineC =  processor.getNutrient(FoodProcessor.NutrientOptions.VitaminC).getValue()+"";
				calcium =  processor.getNutrient(FoodProcessor.NutrientOptions.Calcium).getValue()+"";
				saturatedFat =  processor.getNutrient(FoodProcessor.NutrientOptions.SaturatedFat).getValue()+"";
				polySaturated =  processor.getNutrient(FoodProcessor.NutrientOptions.PolyunsaturatedFat).getValue()+"";
				monsaturated = processor.getNutrient(FoodProcessor.NutrientOptions.MonounsaturatedFat).getValue()+"";
				transfat =  processor.getNutrient(FoodProcessor.NutrientOptions.TransFat).getValue()+"";
				iron =  processor.getNutrient(FoodProcessor.NutrientOptions.Iron).getValue()+"";
				potassium =  processor.getNutrient(FoodProcessor.NutrientOptions.Potassium).getValue()+"";
				
				
						if (CaloriesTrackerMain.dateValue == 0L) {
							CaloriesTrackerMain.dateValue = System.currentTimeMillis();
						}

						// Keep the selected day, but take the time of day from now
						Calendar calander = Calendar.getInstance();

						calander.setTimeInMillis(CaloriesTrackerMain.dateValue);

						Calendar calanderCurrentTime = Calendar.getInstance();

						calander.set(Calendar.HOUR_OF_DAY,
								calanderCurrentTime.get(Calendar.HOUR_OF_DAY));
						calander.set(Calendar.MINUTE,
								calanderCurrentTime.get(Calendar.MINUTE));
						calander.set(Calendar.SECOND,
								calanderCurrentTime.get(Calendar.SECOND));

						// Only hour, minute and second are copied, so the milliseconds of the old
						// dateValue stay. The shared dateValue is overwritten, which every later
						// food in the loop and every other reader sees.
						CaloriesTrackerMain.dateValue = calander.getTimeInMillis();

						addedFood = new FoodAddedEntity(foodName,CALORIES, "" + MEAL_TYPE, CaloriesTrackerMain.dateValue / 1000L);
						addedFood.setFooduniqueId(foodId);
						
						MyLogger.println("Added Food date is = "+addedFood.getDate()+"==="+servingSizeUnit);
						FoodAddedEntity.FoodNutrition foodNutrition = addedFood.new FoodNutrition();

						addedFood.setServing_size(servingSize);
						addedFood.setServing_size_unit(servingSizeUnit);

						// Each nutrient is stored only if shouldSetValue accepts its string, so
						// absent values stay unset in the nutrition record.
						if(shouldSetValue(carbohydrates))
							foodNutrition.setCarbohydrate(carbohydrates);
						
						if(shouldSetValue(protein))
							foodNutrition.setProtein(protein);

						if(shouldSetValue(fat))
							foodNutrition.setFat(fat);
						
						if(shouldSetValue(fiber))
							foodNutrition.setFiber(fiber);

						if(shouldSetValue(sodium))
							foodNutrition.setSodium(sodium);
						
						if(shouldSetValue(sugar))
							foodNutrition.setSugar(sugar);

						if(shouldSetValue(cholestrol))
							foodNutrition.setCholestrol(cholestrol);
						if(shouldSetValue(saturatedFat))
							foodNutrition.setSaturatedfat(saturatedFat);
						if(shouldSetValue(polySaturated))
							foodNutrition.setPolyUnsaturatedFat(polySaturated);
						if(shouldSetValue(monsaturated))
							foodNutrition.setMonoSaturatedFat(monsaturated);
						if(shouldSetValue(transfat))
							foodNutrition.setTransFat(transfat);
						if(shouldSetValue(iron))
							foodNutrition.setIron(iron);
						if(shouldSetValue(potassium))
							foodNutrition.setPotassium(potassium);
						addedFood.setNutrition(foodNutrition);

					MyLogger.println("Added food nutrition value is == "+isFromMyMeal+"=="+addedFood.getFooduniqueId()+"=="+addedFood.getNutrition());
					if(!isFromMyMeal)
					{

					addFood(addedFood);
					}
					else{
						FoodSuggestionEntity foodSuggestionEntity = new FoodSuggestionEntity();
						// Long.parseLong throws on a non-numeric food id, which ends the caller's
						// loop.
						foodSuggestionEntity.setId(Long.parseLong(foodId));
						foodSuggestionEntity.setFood(foodName);
						foodSuggestionEntity.setCalories(CALORIES);
						foodSuggestionEntity.setPrompt("NA");

						foodSuggestionEntity.setHealthy(true);
						foodSuggestionEntity.setServing(servingSize);
						foodSuggestionEntity.setFoodDetail(foodResponse);
						foodItemList.add(foodSuggestionEntity);
					}
				}

		/**
		 * Rejects null, empty, and the literal text "null", ignoring case.
		 */
		private boolean shouldSetValue(String val)
		{
			return val!=null && !val.equalsIgnoreCase("null") && val.length()>0?true:false;
		}
	
	/**
	 * Clears the server id so the row is stored as local only. The insert result is only logged,
	 * and any exception is logged and swallowed.
	 */
	private void addFood(final FoodAddedEntity addedFood) {
		long foodId = 0;
		try {
			//save to db
			if (addedFood != null) 
				{
				addedFood.setServerId(0);
				foodId = db.inserFoodAdded(addedFood, true, false,"foodSearch1");
				}
			if (foodId > 0)
			{	
				MyLogger.println("<<<< step 3333 : "+foodId+" addedfood : "+addedFood);
				
				
			}
			
		} catch (Exception e) {
			MyLogger.println("<<<< step exception : "+e);
		}
	}
	
	/**
	 * Maps Calendar.DAY_OF_WEEK constants to the labels written here. The default label is kept
	 * only for values outside SUNDAY to SATURDAY.
	 */
	private String getDayName(int dayValue) {
		String day = "Sunday";
		switch (dayValue) {
		case Calendar.SUNDAY:
			day = "SUNDAY";
			break;
		case Calendar.MONDAY:
			day = "MONDAY";
			break;
		case Calendar.TUESDAY:
			day = "TUESDAY";
			break;
		case Calendar.WEDNESDAY:
			day = "WENESDAY";
			break;
		case Calendar.THURSDAY:
			day = "THURSDAY";
			break;
		case Calendar.FRIDAY:
			day = "FRIDAY";
			break;
		case Calendar.SATURDAY:
			day = "SATURDAY";
			break;

		default:
			break;
		}

		return day;
	}

	/**
	 * Calendar.MONTH starts at 0, so 2 (MARCH) gives "Mar".
	 */
	private String getMonthName(int monthValue) {
		String month = "Jan";
		switch (monthValue) {
		case Calendar.JANUARY:
			month = "JAN";
			break;
		case Calendar.FEBRUARY:
			month = "FEB";
			break;
		case Calendar.MARCH:
			month = "Mar";
			break;
		case Calendar.APRIL:
			month = "APR";
			break;
		case Calendar.MAY:
			month = "MAY";
			break;
		case Calendar.JUNE:
			month = "JUN";
			break;
		case Calendar.JULY:
			month = "JUL";
			break;
		case Calendar.AUGUST:
			month = "AUG";
			break;
		case Calendar.SEPTEMBER:
			month = "SEP";
			break;
		case Calendar.OCTOBER:
			month = "OCT";
			break;
		case Calendar.NOVEMBER:
			month = "NOV";
			break;
		case Calendar.DECEMBER:
			month = "DEC";
			break;

		default:
			break;
		}
		return month;
	}

	/**
	 * Creates the five pages once and always returns the same instances, in this order: recent,
	 * quick adds, popular, my meals, my food. The activity casts getItem results by these
	 * positions.
	 */
	public class MyPagerAdapter extends FragmentPagerAdapter {


		ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();

		public MyPagerAdapter(FragmentManager manager) {
			super(manager);

			Bundle recentBundle = new Bundle();
			recentBundle.putString("from","Recent");
			Bundle popularBundle = new Bundle();
			popularBundle.putString("from","Popular");
			Bundle myFoodBundle = new Bundle();
			myFoodBundle.putString("from","myfood");
			recentFragment = new FoodItemFragment();
			recentFragment.setArguments(recentBundle);
			quickAdsFragment = new QuickAds();
			popularFragment = new FoodItemFragment();
			popularFragment.setArguments(popularBundle);
			myFoodFragment = new FoodItemFragment();
			myFoodFragment.setArguments(myFoodBundle);
			mymealFragment = new MyMeal();
			// Each list page reports ticks to this activity through updateFoodList; the quick adds
			// page gets no listener.
			recentFragment.setListner(FoodSearchNew.this);
			popularFragment.setListner(FoodSearchNew.this);
			mymealFragment.setListner(FoodSearchNew.this);
			myFoodFragment.setListner(FoodSearchNew.this);

			fragmentList.add(recentFragment);
			fragmentList.add(quickAdsFragment);
			fragmentList.add(popularFragment);
			fragmentList.add(mymealFragment);
			fragmentList.add(myFoodFragment);
		}

		@Override
		public int getCount() {
			return fragmentList.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragmentList.get(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Tab titles come from a string array indexed by page position, so it must hold at
			// least five entries.
			return getResources().getStringArray(R.array.food_search_options)[position];
		}
	}

	/**
	 * Updated by onPageSelected. Page 2 stops the text watcher from switching layouts and takes
	 * over back presses.
	 */
	int currentPageIndex = 0;
	/**
	 * Set true only on page 4 (my food), where logMultipleFood saves picks locally.
	 */
	Boolean isMyFood = false;

	// Method to check when user has scrolled down to bottom

	public class EndlessScrollListener implements AbsListView.OnScrollListener {
		// The minimum number of items to have below your current scroll
		// position
		// before loading more.
		private int visibleThreshold = 3;
		// The current offset index of data you have loaded
		private int currentPage = 0;
		// The total number of items in the dataset after the last load
		private int previousTotal = 0;
		// True if we are still waiting for the last set of data to load.
		public boolean loading = true;

		public EndlessScrollListener() {
		}

		/**
		 * A larger threshold starts loading the next page further from the end of the list.
		 */
		public EndlessScrollListener(int visibleThreshold) {
			this.visibleThreshold = visibleThreshold;
		}

		/**
		 * Asks for the next page when the last visible row comes within visibleThreshold of the
		 * end and no page is still loading.
		 */
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
							 int visibleItemCount, int totalItemCount) {

			// If it’s still loading, we check to see if the dataset count has
			// changed, if so we conclude it has finished loading and update the
			// current page
			// number and total item count.
			if (totalItemCount < previousTotal) {
				// A shrinking total means a new search cleared the list, so the counters start
				// over, and an empty list waits for its first load.
				currentPage = 0;
				previousTotal = totalItemCount;
				loading = totalItemCount == 0;
			}
			if (loading) {
				if (totalItemCount > previousTotal) {
					loading = false;
					previousTotal = totalItemCount;
					currentPage++;
				}
			}

			MyLogger.println("Final output==="+loading + "===" + firstVisibleItem + "==="+ totalItemCount + "==="+ visibleItemCount);
			// If it isn’t currently loading, we check to see if we have
			// breached
			// the visibleThreshold and need to reload more data.
			if (!loading
					&& (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
				MyLogger.println("1234Load new item required " + totalItemCount);
				progressLayout.setVisibility(View.VISIBLE);
				volleyClient.makeRequest(food_api_url, getParamExerciseFood(searchValue.getEditableText().toString(), totalItemCount + 1), "MigitalApi",false,  VolleyClient.PromptTypes.None, AppConstants.LABEL_NONE);
				loading = true;
			}
		}

		/**
		 * Number of loads seen since the list last shrank.
		 */
		public int getCurrentPage() {
			return currentPage;
		}

		@Override
		public void onScrollStateChanged(AbsListView arg0, int state) {
		}
	}


}
