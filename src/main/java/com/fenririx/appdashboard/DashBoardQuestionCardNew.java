/*
 * Runs the home dashboard fragment: a prompt card with Yes/No buttons, a calorie summary, a step
 * counter and quick-add shortcuts, all routed through one click listener. onCreateView inflates
 * the layout and builds the helpers, then initView loads the current card and a default fallback
 * card and calls refreshwatercount. That call sets the step-source label and either reads
 * fitness-service data or starts a 2-second Handler loop; each tick runs updateSteps and then
 * initMyDashboard. Server replies come back through onServerResponseSuccess, and a broadcast
 * receiver that is registered in onStart and removed in onStop tracks band connection. The static
 * mInstance and the static cardEntity are shared with other code through getInstance.
 */
package com.fenririx.appdashboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrofen.activities.MegoUserEventLogger;
import com.syrofen.megobase.handler.MegoBaseController;
import com.telvevel.mevo.LoginAuthenticator;
import com.telvevel.mevo.TelvevelAnalytics;
import com.telvevel.mevo.R;
import com.telvevel.mevo.Tracker.NewStepTracker;
import com.telvevel.mevo.Tracker.NewWeightTracker;
import com.telvevel.mevo.community.ForumDetailRecycler;
import com.telvevel.mevo.fitapps.FitSharedPrefreces;
import com.telvevel.mevo.fitapps.FitbitRequestInterface;
import com.telvevel.mevo.mego.meward.MevoEventTrigger;
import com.telvevel.mevo.model.DashboardCardModuleEntity;
import com.telvevel.mevo.model.UserDetailEntity;
import com.fenririx.app.analytics.AppAnalytics;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appdb.CacheSharedData;
import com.fenririx.appdb.FatToFitDB;
import com.fenririx.appdb.SettingSharedData;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.MyLogger;
import com.fenririx.earnredeem.DashBoardEarnRedeemHistory;
import com.fenririx.exercise.ExerciseMain;
import com.fenririx.food.CaloriesTrackerMain;
import com.fenririx.food.FoodSearchNew;
import com.fenririx.profileSetup.CalorieCalculator;
import com.fenririx.server.utils.MevoCalendar2;
import com.fenririx.server.utils.Utils;
import com.fenririx.water.Utility;
import com.jalvefen.demonew.MainWristActivity;
import com.jalvefen.demonew.dao.BandDaoImpl;
import com.jalvefen.demonew.dao.BandSyncDataEntity;

import java.util.HashMap;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives VolleyClient replies for the step fetch and caches other replies. Keeps one static
 * reference to itself so other screens can reach the live dashboard.
 */
public class DashBoardQuestionCardNew extends Fragment implements IResponseUpdater, IApiUpdater
{
	public ViewPager pager;
	View view;
	private static DashBoardQuestionCardNew mInstance;
	/**
	 * Returns the instance most recently set in onCreate, and null before any onCreate or after
	 * that instance's onDestroy.
	 */
	public static synchronized DashBoardQuestionCardNew getInstance() {        return mInstance;      }
	ProgressBar progressBar;
	ProgressBar progressBarCalories;
	CacheSharedData cacheData;
	FatToFitDB db;
	Gson gson;
	AppSharedData sharedData;
	SettingSharedData sharedDataNew;
	SettingSharedData settingSharedData;
	/**
	 * Food calories logged for the dashboard date, refreshed by initMyDashboard on each poll tick.
	 */
	int totalCaloriesConsumed;
	ImageView new_graphview,view_diary;
	CardView id_card_addfood,id_card_addexcercise,id_card_addweighttrack,id_card_addpost;
	LinearLayout steps_card,diary_card,excercise_card;
	CardView diaryLayout;
	CardView viewDiary;
	/**
	 * Static, so the card shown is shared by every instance of this fragment and outlives any one
	 * of them; initView replaces it from cardHandler.getCurrentModule().
	 */
	private static DashboardCardModuleEntity cardEntity;
	TextView tea_volume,water_volume;
	Animation enterAnim,exitAnim,animIcon,animTitle,animMesz,animBottom;
	ImageView cardIcon;
	TextView title,mesz,meszMasking,yes,no,allocated_cal;
	DashboardCardHandler cardHandler;
	MevoEventTrigger eventTrigger;
	CardView mainLayout;
	LinearLayout bottomLayout;
	/**
	 * Stays null until the first connection broadcast arrives, which the steps click treats as not
	 * connected.
	 */
	Boolean connectionStats;
	BandDaoImpl bandDB;
	VolleyClient client;
	String stepvalue;
	/**
	 * The quiz question fetched after the last answer. onQuizQuestion grades the next Yes/No
	 * against its className, which holds the correct option.
	 */
	DashboardCardModuleEntity quizCard;
	LoginAuthenticator authentication;
	MegoBaseController megoBaseController;
	ProgressBar progressbar_steps;
	TextView steps_value,steps_heading;
	FrameLayout footer_banner;
	/**
	 * Fallback card read from the bundled asset, used when cardEntity is null or named "nodata".
	 */
	DashboardCardModuleEntity defaultCard;
	LinearLayout no_layout;


	CalorieCalculator calorieCalc;
	TextView cal_consumed,cal_burnt,cal_left,mew_credits;
	/**
	 * One listener serves every clickable view and picks the branch by comparing the clicked
	 * view's id with each field's id, so every compared field must be bound before a click
	 * arrives.
	 */
	View.OnClickListener mClick = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			int id = v.getId();

			if (id == yes.getId())
			{
				try {

					// Quiz cards are handled first: a true result means a next question was
					// loaded, so nothing is launched.
					if(onQuizQuestion(true))
					{
						return;
					}
					else
					{
						// No further question is available but a quiz was in progress, so the flag
						// is cleared and the click ends without opening anything.
						if(isQuiz)
						{
							isQuiz=false;
							return;
						}
					}

					System.out.println("Dashboard card values are == "+String.valueOf(cardEntity)+"==="+defaultCard);

					System.out.println("Dashboard card values are after== "+String.valueOf(cardEntity)+"==="+defaultCard);

					// With no usable card the Yes button opens the default card's target, or does
					// nothing when no default could be read.
					if(cardEntity==null || cardEntity.getModuleName().equalsIgnoreCase("nodata"))
					{
						System.out.println("Dashboard card values are == "+String.valueOf(cardEntity)+"==="+defaultCard);

						if(defaultCard!=null)
						{
                            // A merchandise default opens the shop instead of using its class
                            // name.
                            if(defaultCard.getModuleName().contains("merchandise"))
                            {
                                MegoBaseController.getInstance(getActivity());
                                Utility.hitToShop(getActivity());

                                return;
                            }
							Intent intent = new Intent();
							// Launches by class name string, so the name in the asset must match
							// an activity class in this app package.
							intent.setClassName(getActivity(), defaultCard.getClassName());
							intent.putExtra("from","Card");

							startActivity(intent);
						}

						return;
					}

					Intent intent = new Intent();


					// Checks run in order and most use contains(), so a name is caught by the
					// first check whose text it includes. For example, "challenge" without extra
					// data skips the challenge branch and falls through to the generic launch at
					// the end.
					if(cardEntity.getModuleName().equalsIgnoreCase("newband"))   {
						Intent i = new Intent(getActivity(), DashboardBandInitial.class);
						startActivity(i);
					}
					else if(cardEntity.getModuleName().contains("challenge") && cardEntity.getExtra()!= null)
					{
						AppAnalytics.sendSingleLogEvent(getActivity(),"Automation Prompts","Dynamic Challenges","Yes");
						cardHandler.openChallenge();
					}
					else if(cardEntity.getModuleName().contains("recipe")&& cardEntity.getExtra()!= null)
					{
						AppAnalytics.sendSingleLogEvent(getActivity(),"Automation Prompts","Dynamic Recipes","Yes");
						cardHandler.openRecipe();
					}
					else if(cardEntity.getModuleName().contains("rewards"))
					{
						Intent i = new Intent(getActivity(), DashBoardEarnRedeemHistory .class);
						startActivity(i);
					}

					else if(cardEntity.getModuleName().contains("merchandise"))
				    {
                        MegoBaseController.getInstance(getActivity());
						Utility.hitToShop(getActivity());
                     }
					else if(cardEntity.getModuleName().contains("infoModule"))
					{
						openInfoModuleLink();
					}


					else if(cardEntity.getModuleName().contains("mealRecommendations"))
					{


						if(cardEntity.getModuleName().equalsIgnoreCase("mealRecommendations_1")) {

						}

						else if(cardEntity.getModuleName().equalsIgnoreCase("mealRecommendations_2")) {

						}
						else if(cardEntity.getModuleName().equalsIgnoreCase("mealRecommendations_3")){

						}
						else if(cardEntity.getModuleName().equalsIgnoreCase("mealRecommendations_4")){

						}
					}
					else
					{

						// A class name that is null or five characters or fewer is treated as
						// having no target. The click is then logged as "No" and handled as a No
						// press, so "abc" (length 3) never starts an activity.
						if(cardEntity.getClassName() == null || cardEntity.getClassName().length() <=5)
						{
							AppAnalytics.sendSingleLogEvent(getActivity(),"Automation Prompts",getEventForAnalytics(cardEntity.getModuleName()),"No");
							onNoClick();
							return;
						}

						MyLogger.println("<<<< classname : "+cardEntity.toString());
						AppAnalytics.sendSingleLogEvent(getActivity(),"Automation Prompts",getEventForAnalytics(cardEntity.getModuleName()),"Yes");
						// The target activity receives "from"="Card" and the module name under
						// "value".
						intent.setClassName(getActivity(), cardEntity.getClassName());
						intent.putExtra("from","Card");
						intent.putExtra("value",cardEntity.getModuleName());

						startActivity(intent);
					}

				} catch (Exception e) {	  System.out.println("Error here at prompt== "+e.getMessage());    }

			}
			else if (id == no.getId())
			{
				// The No press is only logged when a card exists, but the quiz handling in
				// onNoClick always runs.
				if(cardEntity != null)
				{
					AppAnalytics.sendSingleLogEvent(getActivity(),"Automation Prompts",getEventForAnalytics(cardEntity.getModuleName()),"No");
				}
				onNoClick();
			}   else if (id == viewDiary.getId()) {
				AppAnalytics.sendSingleLogEvent(getActivity(), "Home", "My Dashboard (Diary)", "Click");
				// Only logs the click and sets a transition; no activity is started in this
				// branch.
				getActivity().overridePendingTransition(R.anim.slide_up_activity, 0);

			}  else if (id == view_diary.getId()) {
				AppAnalytics.sendSingleLogEvent(getActivity(), "Home", "Favourites", "Click");
				MegoUserEventLogger.initializeEvent(getActivity(), "Favourites");
				getActivity().overridePendingTransition(R.anim.push_left_activity, R.anim.fade_out_1000);
			}

			else if (id == diaryLayout.getId()) {
				AppAnalytics.sendSingleLogEvent(getActivity(),"Home","Food Tracker","Click");
				// The static meal type is reset to -1 before opening food search from the
				// dashboard.
				FoodSearchNew.MEAL_TYPE=-1;
				Intent i = new Intent(getActivity(), FoodSearchNew.class);
				i.putExtra("from","dashboard");
				startActivity(i);
			} else if (id == diary_card.getId()) {
				AppAnalytics.sendSingleLogEvent(getActivity(),"Home","My Dashboard (Diary)","View Diary");
				MegoUserEventLogger.initializeEvent(getActivity(), "LogDiary");
				Intent intent = new Intent(getActivity(), CaloriesTrackerMain.class);
				intent.putExtra("strBurn", "NA");
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_activity, R.anim.fade_out_1000);
			} else if (id == steps_card.getId()) {
				AppAnalytics.sendSingleLogEvent(getActivity(),"Home","My Dashboard (Diary)","Walk Steps");
                // The label set in refreshwatercount decides the route. Under the band label, a
                // known connection opens the wrist screen and anything else opens band setup; any
                // other label opens the step tracker.
                if(tvSteps.getText().toString().equals("Mevofit")){
                    if (Boolean.TRUE.equals(connectionStats)){
                        Intent intent = new Intent(getActivity(), MainWristActivity.class);
                        startActivity(intent);
                    }
                    else{
                        Intent intent = new Intent(getActivity(), DashboardBandInitial.class);
                        startActivity(intent);}
                }
                else{
                    startActivity(new Intent(getActivity(), NewStepTracker.class));
                }
				getActivity().overridePendingTransition(R.anim.push_left_activity, R.anim.fade_out_1000);
			} else if (id == excercise_card.getId()) {
				AppAnalytics.sendSingleLogEvent(getActivity(),"Home","My Dashboard (Diary)","View Diary");
				MegoUserEventLogger.initializeEvent(getActivity(), "LogDiary");
				Intent intent = new Intent(getActivity(), CaloriesTrackerMain.class);
				intent.putExtra("strBurn", "strBurn");
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_activity, R.anim.fade_out_1000);
			} else if (id == id_card_addfood.getId()) {
				AppAnalytics.sendSingleLogEvent(getActivity(),"Home","Plus Icon","Food Tracker");
				FoodSearchNew.MEAL_TYPE=-1;
				MegoUserEventLogger.initializeEvent(getActivity(), "Food Tracker");
				TelvevelAnalytics.LogEvent(getActivity(),"Dashboard","+ icon","Log Food");
				Intent i = new Intent(getActivity(), FoodSearchNew.class);

				i.putExtra("from","dashboard");
				startActivity(i);
			} else if (id == id_card_addexcercise.getId()) {
				AppAnalytics.sendSingleLogEvent(getActivity(),"Home","Plus Icon","Excercise Tracker");
				MegoUserEventLogger.initializeEvent(getActivity(), "Exercise Tracker");
				TelvevelAnalytics.LogEvent(getActivity(),"Dashboard","+ icon","Track Run");
				Intent i = new Intent(getActivity(), ExerciseMain.class);
				startActivity(i);
			}else if (id == id_card_addweighttrack.getId()) {
				AppAnalytics.sendSingleLogEvent(getActivity(),"Home","Plus Icon","Fitness Challenge");
				TelvevelAnalytics.LogEvent(getActivity(),"Dashboard","+ icon","New Post");
				Intent i = new Intent(getActivity(), NewWeightTracker.class);
				startActivity(i);
			} else if (id == id_card_addpost.getId()) {
				// Switches the parent pager to page 1 and opens the forum post screen, both
				// through static getInstance calls, so both instances must already exist.
				DashBoardDemoFragment.getInstance().getPager().setCurrentItem(1);
				ForumDetailRecycler.getInstance().openPostForum();
			}
		}
	};

	/**
	 * Reads "moduleUrl" from the card's extra JSON and opens it in a viewer only when it contains
	 * "http". optString gives an empty string for a missing key, so nothing opens; an extra that
	 * isn't JSON is printed and ignored.
	 */
	private void openInfoModuleLink()
	{
		try {
			JSONObject object = new JSONObject(cardEntity.getExtra());

			String link = object.optString("moduleUrl");

			if(link!=null && link.contains("http")) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
				startActivity(intent);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private int getCardIcon(String moduleName)
	{
		int drawable = 0;

		MyLogger.println("<<<< module name is :"+moduleName+" << == >> "+moduleName.equalsIgnoreCase("wokoutPlan"));

		return drawable;
	}




	/**
	 * The step polling loop; StartTimer replaces it and onDestroy removes it.
	 */
	private Handler handler;
	private Runnable handlerTask;
    /**
     * Keeps connectionStats in step with "COM.ACTION.CONNECTION" broadcasts. Intents without the
     * "connectionstatus" extra leave the last known state in place.
     */
    private BroadcastReceiver bandConnectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("<<<checking DeviceCallBack connectfitappsnewab initial onrecieve 0000 : ");
            if (intent.getAction().equals("COM.ACTION.CONNECTION")) {

                if (!intent.hasExtra("connectionstatus")) {
                    return;
                }

                boolean state = intent.getBooleanExtra("connectionstatus", false);
                System.out.println("<<<checking DeviceCallBack connectfitappsnewab initial onrecieve 1111 : "+state);

                connectionStats = state;
            }
        }
    };
	TextView tvSteps;
	/**
	 * Recreated on every refreshwatercount. onCallbackReceive writes through it, so
	 * refreshwatercount must have run first.
	 */
	public FitSharedPrefreces fitPrefrences;
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
	     super.onCreate(savedInstanceState);
	     // Publishes this instance for getInstance before any view exists.
	     mInstance = this;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.dashboardques_diary_cardnew, container, false);

		progressBar  = (ProgressBar) view.findViewById(R.id.progressBar);
		sharedData = new AppSharedData(getActivity());
		gson = new Gson();

		cacheData = new CacheSharedData(getActivity());
		// Passes this fragment as the callback, so replies arrive in onServerResponseSuccess with
		// the request code given to makeRequest.
		client = new VolleyClient(getActivity(), this);
		db = new FatToFitDB(getActivity());

		progressbar_steps       = (ProgressBar) view.findViewById(R.id.progressbar_steps);
		water_volume            = (TextView) view.findViewById(R.id.water_volume);
		tea_volume              = (TextView) view.findViewById(R.id.tea_volume);
		steps_heading           = (TextView) view.findViewById(R.id.steps_heading);
		steps_value             = (TextView) view.findViewById(R.id.steps_value);
		tvSteps                 = (TextView) view.findViewById(R.id.tvSteps);

		sharedDataNew           = new SettingSharedData(getActivity());
		timer = new Timer();
        bandDB= new BandDaoImpl(getActivity());

		diary_card = (LinearLayout) view.findViewById(R.id.diary_card);
		steps_card = (LinearLayout) view.findViewById(R.id.steps_card);
		excercise_card = (LinearLayout) view.findViewById(R.id.excercise_card);
		cal_consumed= (TextView) view.findViewById(R.id.cal_consumed);
		cal_burnt= (TextView) view.findViewById(R.id.cal_burnt);
		cal_left= (TextView) view.findViewById(R.id.cal_left);
		progressBarCalories= (ProgressBar) view.findViewById(R.id.pb_calories);
		allocated_cal= (TextView) view.findViewById(R.id.allocated_cal);

		new_graphview = (ImageView) view.findViewById(R.id.new_graphview);

		id_card_addfood = (CardView) view.findViewById(R.id.id_card_addfood);
		id_card_addexcercise = (CardView) view.findViewById(R.id.id_card_addexcercise);
		id_card_addweighttrack = (CardView) view.findViewById(R.id.id_card_addweighttrack);
		id_card_addpost = (CardView) view.findViewById(R.id.id_card_addpost);
		footer_banner = (FrameLayout) view.findViewById(R.id.dash_footerid);

		// Only the quick-add cards get the listener here; the other views get it in initView,
		// after they are bound.
		id_card_addfood.setOnClickListener(mClick);id_card_addexcercise.setOnClickListener(mClick);id_card_addweighttrack.setOnClickListener(mClick);id_card_addpost.setOnClickListener(mClick);

		// A failure in initView is logged and the view is still returned, so fields bound after
		// the failing step stay null.
		try {
			initView();
		} catch (Exception e) {	MyLogger.println("initView()====Exception : "+e.toString());	}
		return view;
	}

	/**
	 * Builds the calorie summary. The budget is the profile's own value, or the stored total when
	 * that is 0. For a budget of 2000 and 500 consumed, the bar shows 500 of 2000 and 1500 is
	 * passed on; setProgressValues adds the burnt calories to it.
	 */
	public void initMyDashboard ()
	{
		MyLogger.println("initMyDashboard 0000 : ");
		totalCaloriesConsumed = db.getTotalCaloriesConsumed(
				Utils.getDatePair(DashBoardDemoFragment.dateValue));
        MyLogger.println("initMyDashboard 1111 : "+totalCaloriesConsumed);
		cal_consumed.setText("" + totalCaloriesConsumed);

        MyLogger.println("initMyDashboard 2222 : "+sharedData.getCaloriesBurnt());

		int totalCal = 0;
		if (UserDetailEntity.getInstance(getActivity()).getMycalories() == 0) {
			totalCal = sharedData
					.getTotalCalories();
		} else {
			totalCal = UserDetailEntity.getInstance(getActivity()).getMycalories();
		}
        MyLogger.println("initMyDashboard 3333 : "+totalCal);
        MyLogger.println("initMyDashboard 4444 : "+(100-((int) ((float) totalCaloriesConsumed / (float) totalCal * 100))));

		int burnpercent  = 0;
		if (UserDetailEntity.getInstance(getActivity()).getMycalories() == 0) {
			int would_burn= sharedData.getTotalCalories();
			burnpercent = (totalCaloriesConsumed+(int) Float.parseFloat( sharedData.getCaloriesBurnt()));
		} else {
			int would_burn= UserDetailEntity.getInstance(getActivity()).getMycalories();
			burnpercent = (totalCaloriesConsumed+(int) Float.parseFloat(sharedData
					.getCaloriesBurnt()));
		}
        try {
            MyLogger.println("initMyDashboard 5555 : "+totalCal+"====="+totalCaloriesConsumed);
            int calories_left = totalCal - totalCaloriesConsumed;
            // The max is set before the progress so the progress is measured against the current
            // budget.
            progressBarCalories.setMax(totalCal);
            progressBarCalories.setProgress(totalCaloriesConsumed);
            setProgressValues(calories_left);
        } catch (Exception e) {
            MyLogger.println("initMyDashboard 6666 : "+e.toString());
            e.printStackTrace();
        }
	}

	/**
	 * Runs after onCreateView has built gson and sharedData, which getRandomDefaultModule needs.
	 * cardHandler must exist before cardEntity is read from it.
	 */
	private void initView() throws Exception
	{
		eventTrigger = new MevoEventTrigger(getActivity());
		cardHandler = new DashboardCardHandler(getActivity());
		calorieCalc = new CalorieCalculator(UserDetailEntity.getInstance(getActivity()));

		enterAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left_card);
		exitAnim  = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_right_card);

		animIcon    = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in_card_element);
		animTitle   = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in_card_element);
		animMesz    = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in_card_element);
		animBottom = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in_card_element);

		cardIcon    = (ImageView)view.findViewById(R.id.iv_cardIcon);
		title       = (TextView)view.findViewById(R.id.tv_cardTitle);
		mesz        = (TextView)view.findViewById(R.id.tv_cardMesz);
		meszMasking = (TextView)view.findViewById(R.id.textview_masking);

		yes         = (TextView) view.findViewById(R.id.btn_cardYes);
		no          = (TextView) view.findViewById(R.id.btn_cardNo);
		no_layout   = (LinearLayout)view.findViewById(R.id.no_layout);
		viewDiary   = (CardView) view.findViewById(R.id.tv_viewDiary);
		mainLayout  = (CardView) view.findViewById(R.id.mainCardLaoyout);
		diaryLayout = (CardView) view.findViewById(R.id.diaryLayout);
		bottomLayout = (LinearLayout) view.findViewById(R.id.ln_buttonLayout);
		authentication    = new LoginAuthenticator(getActivity());
		view_diary         = (ImageView) view.findViewById(R.id.view_diary);
		cardEntity = cardHandler.getCurrentModule();
		// Each initView advances the stored default-card index, so each new view shows the next
		// default card.
		defaultCard = getRandomDefaultModule(sharedData.getDefaultCardIndex());
		if (cardEntity != null) {
			title.setText(cardEntity.getTitle());
			mesz.setText(cardEntity.getMesz());
		}

		yes.setOnClickListener(mClick);
		no.setOnClickListener(mClick);
		viewDiary.setOnClickListener(mClick);
		view_diary.setOnClickListener(mClick);
		diaryLayout.setOnClickListener(mClick);
		diary_card.setOnClickListener(mClick);
		steps_card.setOnClickListener(mClick);
		excercise_card.setOnClickListener(mClick);
		new_graphview.setOnClickListener(mClick);
		// Starts the step display. When neither fitness login is set this begins the polling loop,
		// which also refreshes the calorie summary.
		try {
			refreshwatercount();
			MyLogger.println("checkadapter<<<<<<<<<<=0");
		} catch (Exception e) {
			e.printStackTrace();
			MyLogger.println("checkadapter<<<<<<<<<<=0"+e.toString());
		}

		megoBaseController               = MegoBaseController.getInstance(getActivity());
	}

	/**
	 * Picks defaults in rotation, not at random: it returns the asset entry at the stored index
	 * and stores the next index, wrapping to 0. With 3 entries and index 2 it returns entry 2 and
	 * stores 0. An index out of range throws inside the try, so it returns null and the index is
	 * not advanced.
	 */
	private DashboardCardModuleEntity getRandomDefaultModule(int index)
	{
		String contents = Utils.readFromAssert(getActivity(),"dynamic_default.json");
		DashboardCardModuleEntity entity = null;

		try {
			JSONArray array = new JSONArray(contents);
			entity = gson.fromJson(array.getString(index),DashboardCardModuleEntity.class);
			index = (index+1>=array.length())?0:(index+1);
			sharedData.setDefaultCardIndex(index);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return entity;
	}
	boolean isYes;
	/**
	 * Returns false for any card other than "quiz". Otherwise it first grades the answer to the
	 * previously fetched question, if there is one, showing a snackbar and sending a completion
	 * event with the result. It then fetches the next question and returns true, setting isQuiz,
	 * only if one exists.
	 */
	private boolean onQuizQuestion(boolean isYes)
	{

		if(cardEntity==null || !cardEntity.getModuleName().equalsIgnoreCase("quiz"))return false;

		this.isYes = isYes;

		if(quizCard != null)
		{
			// "option1" marks Yes as the correct answer and "option2" marks No. For example,
			// className "option2" with a No press (isYes false) counts as correct.
			if((quizCard.getClassName().equalsIgnoreCase("option1") && isYes) || (quizCard.getClassName().equalsIgnoreCase("option2") && !isYes) )
			{
				Snackbar snackbar = Snackbar.make(view, getResources().getString(R.string.correct_ans), Snackbar.LENGTH_LONG)
						.setAction("Dismiss", new View.OnClickListener() {
							@Override
							public void onClick(View view) {}
						});

				snackbar.setActionTextColor(getResources().getColor(R.color.exercise_header));
				snackbar.show();

				HashMap<String, Object> eventHashMap = new HashMap<>();
				eventHashMap.put("E9SOB1", true);
				eventTrigger.sendAction("Complete", "1MB0CGZJT", eventHashMap);
			}
			else
			{
				Snackbar snackbar = Snackbar.make(view, getResources().getString(R.string.incorrect_ans), Snackbar.LENGTH_LONG)
						.setAction("Dismiss", new View.OnClickListener() {
							@Override
							public void onClick(View view) {}
						});
				snackbar.setActionTextColor(getResources().getColor(R.color.exercise_header));
				snackbar.show();

				HashMap<String, Object> eventHashMap = new HashMap<>();
				eventHashMap.put("E9SOB1", false);
				eventTrigger.sendAction("Complete", "1MB0CGZJT", eventHashMap);
			}
		}

		// The next question replaces quizCard before returning, so the following press is graded
		// against it.
		quizCard = cardHandler.getQuizData();
		System.out.println("Quiz object is == "+quizCard);

		if(quizCard == null) return false;
		else  isQuiz = true;
		return true;
	}

	boolean isQuiz = false;

	@Override
	public void onResume() {
		super.onResume();
		refreshwatercount();
	} @Override
	public void onStart() {
		super.onStart();
		// Registration here is paired with the unregister in onStop, so the receiver is only
		// active while the fragment is started.
		IntentFilter filter = new IntentFilter();
		filter.addAction("COM.ACTION.CONNECTION");
		getActivity().registerReceiver(bandConnectionReceiver, filter);
	}

	@Override
	public void onStop() {
		super.onStop();
		getActivity().unregisterReceiver(bandConnectionReceiver);
	}

	/**
	 * Maps a module name to an analytics label, ignoring case. "mealRecommendations" is matched
	 * with a case-sensitive contains, so "mealRecommendations_2" maps to the meal label. Unknown
	 * names get "Dynamic Health Plus", and a null name throws.
	 */
	public String getEventForAnalytics(String moduleName)
	{
		if(moduleName.equalsIgnoreCase("calorieBreakfast")) 	   return "Dynamic Breakfast";
		else if(moduleName.equalsIgnoreCase("calorieLunch")) 	   return "Dynamic Lunch";
		else if(moduleName.equalsIgnoreCase("calorieSnacks")) 	   return "Dynamic Snacks";
		else if(moduleName.equalsIgnoreCase("calorieDinner"))	   return "Dynamic Dinner";
		else if(moduleName.equalsIgnoreCase("recipe")) 		   	   return "Dynamic Recipes";

		else if(moduleName.equalsIgnoreCase("challenge")) 		   return "Dynamic Challenges";

		else if(moduleName.contains("mealRecommendations")) 		   return "Dynamic Meal Recommendation";
		else if(moduleName.equalsIgnoreCase("exercises")) 		   return "Dynamic Exercise";
		else if(moduleName.equalsIgnoreCase("quiz")) 			   return "Dynamic Quiz";
		else if(moduleName.equalsIgnoreCase("tips")) 			   return "Dynamic Tips";
		else if(moduleName.equalsIgnoreCase("workoutPlan")) 	   return "Dynamic Workout Plans";
		else if(moduleName.equalsIgnoreCase("yoga")) 			   return "Dynamic Yoga";
		else if(moduleName.equalsIgnoreCase("weightTracker")) 	   return "Dynamic Weight Tracker";
		else if(moduleName.equalsIgnoreCase("healthPlus")) 		   return "Dynamic Health Plus";
		else if(moduleName.equalsIgnoreCase("analysis")) 		   return "Dynamic Analysis";
		else if(moduleName.equalsIgnoreCase("reminder")) 		   return "Dynamic Reminder";
		else if(moduleName.equalsIgnoreCase("earnBuy"))	       return "Dynamic EarnNBuy"  ;
		else if(moduleName.equalsIgnoreCase("referEarn"))	       return "Dynamic ReferNEarn";
		else if(moduleName.equalsIgnoreCase("merchandise"))	   return "Dynamic Merchandise";
		else if(moduleName.equalsIgnoreCase("feedback"))	   	   return "Dynamic Feedback";
		else if(moduleName.equalsIgnoreCase("rateUs"))	       return "Dynamic Rateus";
		else if(moduleName.equalsIgnoreCase("help"))	       return "Dynamic Help";
		else if(moduleName.equalsIgnoreCase("water"))	   	   return "Dynamic Water";
		else if(moduleName.equalsIgnoreCase("blog"))		   return "Dynamic Blog";
		else if(moduleName.equalsIgnoreCase("infoModule"))	   return "Dynamic InfoModule";
		else if(moduleName.equalsIgnoreCase("steps"))		   return "Dynamic Steps";
		else if(moduleName.equalsIgnoreCase("juiceBar"))		   return "juiceBar";
		else if(moduleName.equalsIgnoreCase("nodata") || moduleName.equalsIgnoreCase("welldone") ) return "Dynamic Welldone";
		else return "Dynamic Health Plus";
	}

	/**
	 * Feeds a No answer into the quiz flow. Outside a quiz it has no effect beyond leaving isQuiz
	 * false.
	 */
	private void onNoClick() {
		if (onQuizQuestion(false))
		{
			return;
		} else {
			if (isQuiz) {
				isQuiz = false;
				return;
			}
		}
	}

	/**
	 * The new Handler is bound to the calling thread's looper, so updates run on the thread that
	 * called this, normally the UI thread.
	 */
	void StartTimer() {
		// stop a polling loop started earlier before starting a new one
		if (handler != null && handlerTask != null) {
			handler.removeCallbacks(handlerTask);
		}
		handler = new Handler();

		handlerTask = new Runnable() {
			@Override
			public void run() {
				updateSteps();
				// The task reposts itself every 2000 ms until onDestroy or the next StartTimer
				// removes it.
				handler.postDelayed(handlerTask, 2000);
			}
		};
		// The first tick runs at once, inside this call, rather than after a delay.
		handlerTask.run();

	}

	/**
	 * Sets the step-source label with the Fitbit flag checked first, then picks the data source
	 * with the Google flag checked first. The choices are a direct fetch into steps_value, parsing
	 * the host activity's intent, or the polling loop.
	 */
	public void refreshwatercount() {
		MyLogger.println("<<<< refresh water count 00 "+sharedData.getTotalWaterVol());
		fitPrefrences= new FitSharedPrefreces(getActivity());
		if(fitPrefrences.getFitbit_login()){
			tvSteps.setText("FitBit");
		}else{
			if (sharedData.isBandConnectedEver()) {
				tvSteps.setText("Mevofit");
			} else {
				tvSteps.setText("Tracker");
			}
		}
		// The max is the steps goal and the progress is the stored auto step count, until a tick
		// or fetch updates it.
		progressbar_steps.setMax(sharedDataNew.getStepsGoal());
		progressbar_steps.setProgress(sharedData.getAutoStepCount());
		FitbitRequestInterface fitbitRequest= new FitbitRequestInterface(getActivity());
		/*--------------------------get activity step details from google fit------------------------------------------*/
		if (fitPrefrences.getGoogle_login()) {
			MyLogger.println("Google total step  total steps 0000 : "
					+ fitbitRequest.getAllGoogleActivity(steps_value, getActivity()));
			MyLogger.println("Google total step  total steps 1111 : "+steps_value.getText().toString());
		} else if(fitPrefrences.getFitbit_login()){
			// Passes the host activity's launch intent, whose data string onCallbackReceive parses
			// only when it contains "&user_id=".
			onNewIntent(getActivity().getIntent());}
		else {
			StartTimer();
		}
	}
	/**
	 * Burnt is band calories (0 if negative), plus auto steps divided by 20, plus the stored
	 * non-step burn. With a band value of 120, 4000 steps (200) and 50.0 stored, burnt is 370;
	 * with 1500 left from the budget, 1870 is shown as left.
	 */
	public void setProgressValues(int calories_left)
	{
		BandDaoImpl band = new BandDaoImpl(getActivity());
		BandSyncDataEntity wristDetail = band.getWristDetailByDate(MevoCalendar2.getInitialTime(CaloriesTrackerMain.dateValue, 1, 0, "Graph"));
		String bandBurn= "";
		if((int)Float.parseFloat(wristDetail.getCalories())< 0) {
			bandBurn = "0";
		} else {
			bandBurn = "" + (int) Float.parseFloat(wristDetail.getCalories());
		}
		String stepsBurn= "";
		int mystep = 0;
		// Fewer than 20 steps count as 0 and integer division drops the rest, so 19 steps give 0
		// and 45 give 2.
		if (sharedData.getAutoStepCount()==0 || sharedData.getAutoStepCount()< 20) {
			mystep = 0;
		} else {
			mystep = sharedData.getAutoStepCount() / 20;
		}
		if(mystep < 0) {
			stepsBurn = "0";
		} else {
			stepsBurn = "" + mystep;
		}
		float calcal = sharedData.getBurnCaloriesWithoutSteps();
		cal_burnt.setText(Utils.formatString2Digit(Integer.parseInt(bandBurn)+calcal+Integer.parseInt(stepsBurn)));

		// The formatted burnt total is parsed back and cut to an int before it is added, so the
		// formatter's output must stay a parseable number.
		int caloriesLeftWithBurn = (int) Float.parseFloat(Utils.formatString2Digit(Integer.parseInt(bandBurn)+calcal+Integer.parseInt(stepsBurn)))+calories_left;
		cal_left.setText(""+caloriesLeftWithBurn);
		MyLogger.println("Value of burnd calories are ==dashBoardQuestionCard=="+calcal+"=consume=="+calories_left+"===band==="+bandBurn);
	}
	/**
	 * Stops the polling loop so it no longer touches this fragment's views, then cancels the
	 * timer.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();

		if (handler != null && handlerTask != null) {
			handler.removeCallbacks(handlerTask);
		}

		if(timer != null)
		{
			timer.cancel();
			timer.purge();
			timer = null;
		}
		// Clears the static reference only when it still points here, so a newer instance stays
		// published.
		if (mInstance == this) {
			mInstance = null;
		}
	}   Timer timer;
	int cointValue=0;

	/**
	 * When a band has ever been connected, today's step total comes from the band database.
	 * Otherwise it uses the stored auto step count and requests it from the server while it is 0.
	 * Failures are logged and the calorie summary is still refreshed.
	 */
	private void updateSteps() {

		try
		{
			if(sharedData.isBandConnectedEver())
			{
				long stepsSum = bandDB.getTodayTotalSteps(System.currentTimeMillis());
				long distSum = bandDB.getTodayTotalDistance(System.currentTimeMillis());
				steps_value.setText(""+stepsSum);
				MyLogger.println("check<<txt====1"+stepsSum+"==="+distSum);
				progressbar_steps.setProgress((int)stepsSum);

			}

			else
			{

				MyLogger.println("check>>>>steps===="+sharedData.getAutoStepCount());

				// 0 means not yet fetched, since a fetched zero is stored as 1. The request is
				// therefore repeated on every tick until a reply for today arrives.
				if(sharedData.getAutoStepCount()==0)
					fetchMevoAutoSteps();

				if(sharedData.getAutoStepCount()==1) {
					String cal1 = ""+sharedData.getAutoStepCount();
					steps_value.setText(cal1);
				}

				else{
					// stepvalue is only updated in this branch, and the log line below reads it.
					stepvalue = ""+sharedData.getAutoStepCount();
					steps_value.setText(""+stepvalue);
					MyLogger.println("check>>>>steps==2=="+steps_value.getText().toString());
				}
				// The goal event is sent on each 2-second tick while the count stays above the
				// goal.
				if(sharedData.getAutoStepCount()>sharedDataNew.getStepsGoal())
				{
					HashMap<String, Object> dataMap = new HashMap<>();
					dataMap.put("OJ6JPK", sharedData.getAutoStepCount());

					eventTrigger.sendAction("Complete", "KVQMX3YK2", dataMap);
				}
			}

			MyLogger.println("check>>>>steps==1=="+stepvalue+"===="+(steps_value.getId()==R.id.steps_value));

		}catch (Exception e)
		{
			MyLogger.println("check>>>>steps==Exception=="+stepvalue+"===="+e.toString());
		}
		// Runs after the try, so the calorie figures refresh on every tick even when reading steps
		// fails.
		initMyDashboard();
	}

	/**
	 * @description 1. function is used for fetching the auto stepcount.
	 */
	private void fetchMevoAutoSteps()
	{
		JSONObject object  = new JSONObject();

		try {

			long sTime = Utils.getTodayInitialDate(DashBoardDemoFragment.dateValue);
			object.put("start_date",sTime);
			object.put("end_date",sTime+86100);
			object.put("module","steps");

		} catch (Exception e) {
		}

		MyLogger.println("<<<< details about autosteps request: "+object.toString());
		// The "AutoFetch" code routes the reply to the step branch of onServerResponseSuccess.
		client.makeRequest("http://srv.fitapp.example/api/v3.0/getAutoSteps", object.toString(), "AutoFetch", false, VolleyClient.PromptTypes.None, "");
	}


	/**
	 * Routes replies by request code, ignoring case. An "AutoFetch" reply with a body updates the
	 * auto step count, "foodworkout" is cached, and any other reply, including an "AutoFetch" with
	 * a null body, is cached as the highlight item.
	 */
	@Override
	public void onServerResponseSuccess(String requestCode, String success) throws Exception 
	{
		MyLogger.println("<<<< details about autosteps response : "+success);

		if(requestCode.equalsIgnoreCase("AutoFetch") && success!= null)
		{
			try {
				JSONArray array = new JSONArray(success);

				if(array.length() > 0)
				{
					JSONObject object = array.getJSONObject(0);
					int steps          = object.getInt("steps");

					MyLogger.println("Steps fetched === "+steps);
					MyLogger.println("check<<txt====response=="+steps+"==="+steps_value.getText().toString());
					long date          = object.getLong("date");

					MyLogger.println("Value from server is === "+steps+"==="+date+"==="+Utils.getTodayInitialDate(System.currentTimeMillis()));

					// Only a reply dated to the start of today by the device clock is stored;
					// replies for other days are ignored.
					if(Utils.getTodayInitialDate(System.currentTimeMillis()) == date)
					{
						// A fetched zero is stored as 1 so updateSteps stops re-requesting; 0 is
						// reserved for "not fetched".
						if(steps == 0) steps = 1;
						sharedData.setAutoStepCount(steps," calories tracker preview 1");
					}
				}    
			}catch (Exception e) 
			{
				// A reply that can't be parsed resets the count to 0, so the next tick requests it
				// again.
				steps_value.setText("0");
				sharedData.setAutoStepCount(0," calories tracker preview 2");
				MyLogger.println("<<<< autosteps error on parsing == "+e.getMessage());
			}

		}
		else if(requestCode.equalsIgnoreCase("foodworkout") && success!= null)
		{
			cacheData.setfoodWorkoutItem(success);
		}
		else
		{
			cacheData.sethighlightOfDayItem(success);
			MyLogger.println("Fetched JuiceItem is 11=== "+cacheData.gethighlightOfDayItem());
		}
	}

	/**
	 * Errors are ignored; the count stays 0 and the next poll tick retries the step fetch.
	 */
	@Override
	public void onServerResponseError(String requestCode, String error) 
	{
	}

	/**
	 * The intent's data string may be null, which onCallbackReceive checks before parsing.
	 */
	public void onNewIntent(Intent intent) {
		onCallbackReceive(intent.getDataString());
	}

    @Override
    public void onReponse(String val) {

    }

    private String responsefitbit="";
	/**
	 * Parses a redirect string into the Fitbit login. For "...access_token=abc&user_id=XYZ123&..."
	 * it stores token "abc" and user id "XYZ123". It then sets the login flag and requests
	 * activities keyed to the current time.
	 */
	public void onCallbackReceive( String responseString) {
		responsefitbit = responseString;

		MyLogger.println("<<<< hit google fit 0000 : "+responsefitbit);

		// Strings of 14 characters or fewer, or without the "&user_id=" marker, are ignored.
		if(responsefitbit!=null && responsefitbit.length()>14 && responsefitbit.contains("&user_id=")){

			Log.e("TELVEVEL",responsefitbit);
			// 13 is the length of "access_token=", so the token runs from just after the key up to
			// the next "&".
			fitPrefrences.setAccess_token(responsefitbit.substring(responsefitbit.indexOf("access_token=") + 13).split("&")[0]);
			// Takes exactly six characters after "&user_id=", so a shorter remainder throws.
			fitPrefrences.setUser_id(responsefitbit.split("&user_id=")[1].substring(0, 6));
			fitPrefrences.setFitbit_login(true);
			MyLogger.println("<<<checking CustomTabsActivity.onCreate "
					+fitPrefrences.getAccess_token());
			MyLogger.println("<<<checking CustomTabsActivity.onCreate "
					+fitPrefrences.getUser_id());
			// Passes this fragment as the listener, so results return through this class's
			// callback methods.
			fitInterface = new FitbitRequestInterface(getActivity(),this);
			fitInterface.GetAllActivitiesByPeriod(String.valueOf(System.currentTimeMillis()));
		}
	}
    FitbitRequestInterface fitInterface;
}
