/*
 * Shows one day's calorie diary: per-meal food rows, an exercise list, kcal consumed, left and
 * burnt, and nutrient estimates, for the date held in DashBoardDemoFragment.dateValue and
 * CaloriesTrackerMain.dateValue. refreshView drives the screen. It zeroes the kcal accumulators,
 * rebuilds the static menuItems list from the food, pedometer and exercise stores, inflates one
 * container view per entry, then fills the progress wheels and writes the totals into
 * AppSharedData. onResume runs refreshView and posts a step request; the VolleyClient callback
 * turns the steps into kcal and refreshes again, and the previous and next arrows move the date by
 * one day and do the same. Taps open FoodSearchNew, AddFood, DeleteMove or ExerciseMain, passing
 * meal codes 1, 3, 5 or 7 or the exercise module 10 through static fields and intent extras.
 */
package com.fenririx.food;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telvevel.mevo.TelvevelAnalytics;
import com.telvevel.mevo.R;
import com.telvevel.mevo.dao.ExerciseDaoImpl;
import com.telvevel.mevo.dao.PedometerDaoImpl;
import com.telvevel.mevo.dao.WaterDaoImpl;
import com.telvevel.mevo.mego.meward.PurchaseHandler;
import com.telvevel.mevo.mego.meward.food.FoodEventEntity;
import com.telvevel.mevo.model.ExerciseDetail;
import com.telvevel.mevo.model.FoodAddedEntity;
import com.telvevel.mevo.model.PedoLogsEntity;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.model.WaterItemEntity;
import com.telvevel.mevo.model.WaterLogsEntity;
import com.fenririx.app.analytics.AppAnalytics;
import com.fenririx.appdashboard.DashBoardDemoFragment;
import com.fenririx.appdashboard.DashBoardQuestionCardNew;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appdb.FatToFitDB;
import com.fenririx.appdb.SettingSharedData;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.exercise.ExerciseMain;
import com.fenririx.server.utils.FileReadWrite;
import com.fenririx.server.utils.MevoCalendar2;
import com.fenririx.appcustomui.ProgressWheel;
import com.fenririx.server.utils.ShareHandler;
import com.fenririx.server.utils.Utils;
import com.jalvefen.demonew.dao.BandDaoImpl;
import com.jalvefen.demonew.dao.BandSyncDataEntity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IResponseUpdater so the VolleyClient created in initView reports the step request
 * back to onServerResponseSuccess and onServerResponseError.
 */
public class YesterdayFragment extends Fragment implements IResponseUpdater {

    /**
     * Row index last tapped in a meal list; onCreateView resets it to -1. Being public static, it
     * outlives this fragment instance and is visible outside it.
     */
    public static int Added_Food_Clicked = -1;
    /**
     * Two-value time range for the shown day, built by MevoCalendar2 or Utils.getInitialTime and
     * handed to the food, exercise and pedometer queries; static, so every instance shares it.
     */
    public static long datetime[];
    /**
     * Container index whose options icon was tapped last, or -1 after onCreateView.
     */
    public static int MEAL_OPTION_CLICK = -1;

    /**
     * Container index last tapped through a header or add button; getContainerView passes it to
     * getListScrollDistance. It stays -1 until such a tap.
     */
    private static int SCROLL_POSITION = -1;
    private static double METRIC_WALKING_FACTOR = 0.708;
    /**
     * One entry per diary container, rebuilt by initMenuDetailItems. Positions are 0 breakfast, 1
     * lunch, 2 snack, 3 dinner and 4 exercise, and every click handler maps tags by that order.
     */
    public static ArrayList<MenuDetailItems> menuItems = new ArrayList<MenuDetailItems>();
    protected static ArrayList<ListItemValue> listItemGroupList;
    /**
     * Points at whichever per-meal list was fetched or selected last; initBreakFast and both list
     * listeners reassign it, so read it only right after picking the meal.
     */
    protected static ArrayList<FoodAddedEntity> addedFood = new ArrayList<FoodAddedEntity>();
    /**
     * Per-refresh kcal accumulators. initView and refreshView zero them because initBreakFast and
     * initExercise only add to them.
     */
    float caloriesEaten, breakfastCal, lunchCal, dinnerCal, SnacksCal, BeveragesCal, exerciseCal;
    FatToFitDB db;

    Activity mActivity;
    RelativeLayout todaylayout;
    TextView cal_consumed;
    TextView cal_left;
    TextView cal_burnt;
    TextView tv_totalgaol;
    ProgressBar progressBarCalories;
    ScrollView mainScrollView;
    LayoutInflater inflater;
    Animation slidedIn;

    TextView carbsvalue;
    TextView fatsvalue;
    TextView proteinvalue;
    TextView sugarvalue;
    TextView cholestrolvalue;
    TextView fibervalue;
    CardView mainCardLaoyout;

    ProgressBar progressbar_protein;
    ProgressBar progressbar_fat;
    ProgressBar progressbar_carbs;

    TextView fatValue;
    TextView carbsValue;
    TextView proteinValue;
    Button viewDiary;
    View header_bottomline;
    Animation shakeAnim;
    /**
     * Food entities per meal as returned by db.getFoodAdded, kept so the list listeners can map a
     * row index back to its FoodAddedEntity.
     */
    private ArrayList<FoodAddedEntity> addedFoodBreakFast = new ArrayList<FoodAddedEntity>();
    private ArrayList<FoodAddedEntity> addedFoodLunch = new ArrayList<FoodAddedEntity>();
    private ArrayList<FoodAddedEntity> addedFoodDinner = new ArrayList<FoodAddedEntity>();
    private ArrayList<FoodAddedEntity> addedFoodSnack = new ArrayList<FoodAddedEntity>();
    boolean isDetailShown, isShown;

    /**
     * Daily kcal goal; initView replaces the 2200 default with the user's own goal, or the stored
     * total when that goal is 0.
     */
    float totalCalorieToConsume = 2200.00f;

    int calorieLeft;

    VolleyClient client;
    /**
     * Pedometer plus logged-exercise kcal for the shown day; only refreshView resets it.
     */
    float caloriesBurned;
    SettingSharedData settingSharedData;

    Animation slideUpAnim;
    Animation slideDownAnim;
    Animation fadeIn;
    Animation fadeOut;

    ProgressWheel progressTotal;
    ProgressWheel progressEaten;
    ProgressWheel progressBurned;

    LinearLayout expandedLayout;
    /**
     * Step-derived kcal from the last server response, cleared by fetchMevoAutoSteps and set by
     * onServerResponseSuccess.
     */
    int mStep = 0;
    LinearLayout listLayout;
    ImageView next;
    ImageView previouse;
    TextView totalCalorie;
    TextView leftCalories;
    TextView dateName;
    LinearLayout listViewLayout;
    TipPrompt tipsPrompt;
    FrameLayout footer_banner;
    WaterDaoImpl waterDB;
    WaterLogsEntity.WaterEntity waterDetail;
    RelativeLayout watercard;
    Gson gson;
    AppSharedData appSharedData, sharedData;
    BandDaoImpl bandDb;

    /**
     * Builds the view and one-time state. The 'strBurn' argument must be read before initView,
     * which checks BurnStr to decide whether to scroll to the diary list, and initView must run
     * before the goal text is set because it creates sharedData.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mActivity = getActivity();
        View view = inflater.inflate(R.layout.yesterday_newfragment, container, false);


        // getArguments() returns null when no Bundle was supplied, so the call throws and BurnStr
        // falls back to 'NA'.
        try {
            BurnStr = getArguments().getString("strBurn");
        } catch (Exception e) {
            BurnStr = "NA";
        }

        MyLogger.println(
                "Calorie Tracker =======YesterdayFragment ===Oncreate" + BurnStr);

        initView(view);
        gson = new Gson();
        // Clears the static click markers left by an earlier instance, since static fields outlive
        // the fragment.
        Added_Food_Clicked = -1;
        MEAL_OPTION_CLICK = -1;
        FoodSearchNew.MEAL_TYPE = -1;
        bandDb = new BandDaoImpl(getActivity());

        totalCalorie = ((TextView) view.findViewById(R.id.tv_totalCalorie));
        consumedCalories = ((TextView) view.findViewById(R.id.tv_consumedCalorie));

        leftCalories = ((TextView) view.findViewById(R.id.tv_leftCalorie));
        next = ((ImageView) view.findViewById(R.id.iv_next));
        previouse = ((ImageView) view.findViewById(R.id.iv_previouse));

        dateName = ((TextView) view.findViewById(R.id.tv_dateName));
        todaylayout = ((RelativeLayout) view.findViewById(R.id.todaylayout));
        cal_consumed = ((TextView) view.findViewById(R.id.cal_consumed));
        cal_left = ((TextView) view.findViewById(R.id.cal_left));
        cal_burnt = ((TextView) view.findViewById(R.id.cal_burnt));
        tv_totalgaol = ((TextView) view.findViewById(R.id.tv_totalgaol));
        progressBarCalories = ((ProgressBar) view.findViewById(R.id.pb_calories));
        footer_banner = (FrameLayout) view.findViewById(R.id.diary_footerid);

        // Only a 'from' argument equal to 'caloriestracker', in any case, shows todaylayout; a
        // missing Bundle is caught and logged.
        try {
            String fromCalories = getArguments().getString("from");
            MyLogger.println("<<<< problem in settig visibility 0000 : " +fromCalories);
            if (fromCalories != null && fromCalories.equalsIgnoreCase("caloriestracker")) {
                visibilityTodayLayout(View.VISIBLE);
            }
        } catch (Exception e) {
            MyLogger.println("<<<< problem in settig visibility : " + e);
        }

        previouse.setOnClickListener(mCLick);
        next.setOnClickListener(mCLick);

        watercard = (RelativeLayout) view.findViewById(R.id.watercard);

        // Fills menuItems and the per-meal lists here once; the containers themselves are inflated
        // later, when onResume calls refreshView.
        try {
            initMenuDetailItems();
        } catch (Exception e) {
            MyLogger.println(
                    "Exception at yesterdayfragment = " + e.getMessage());
            e.printStackTrace();
        }


        tv_totalgaol.setText(sharedData.getTotalCalories() + " kcal");

        // A user goal of 0 means no own goal, so the stored total is shown instead; initView
        // applies the same rule to totalCalorieToConsume.
        if (UserDetailEntity.getInstance(getActivity()).getMycalories() == 0) {
            totalCalorie.setText(sharedData.getTotalCalories() + " kcal");

        } else {
            totalCalorie.setText(UserDetailEntity.getInstance(getActivity())
                    .getMycalories() + " kcal");

        }

        return view;
    }

    /**
     * Loads the animations, helpers and views the refresh path needs, sets the kcal goal and the
     * first time range from DashBoardDemoFragment.dateValue, and wires the diary toggle. BurnStr
     * must already hold the argument read in onCreateView.
     */
    private void initView(View view) {
        isDetailShown = false;
        caloriesEaten = breakfastCal = lunchCal = dinnerCal = SnacksCal = BeveragesCal = exerciseCal = 0f;
        sharedData = new AppSharedData(getActivity());
        tipsPrompt = new TipPrompt(mActivity);
        client = new VolleyClient(getActivity(), this);
        slidedIn = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left_tips);
        slideOut = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_right);

        if (UserDetailEntity.getInstance(getActivity()).getMycalories() == 0) {
            totalCalorieToConsume = sharedData.getTotalCalories();
        } else {
            totalCalorieToConsume = UserDetailEntity.getInstance(getActivity()).getMycalories();
        }
        slideUpAnim = AnimationUtils.loadAnimation(getActivity(), org.litepal.R.anim.abc_slide_in_bottom);
        slideDownAnim = AnimationUtils.loadAnimation(getActivity(), org.litepal.R.anim.abc_slide_out_bottom);
        shakeAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);

        mainScrollView = (ScrollView) view.findViewById(R.id.scrollView1);
        cholestrolvalue = (TextView) view.findViewById(R.id.cholestrolvalue);
        sugarvalue = (TextView) view.findViewById(R.id.sugarvalue);
        fibervalue = (TextView) view.findViewById(R.id.fibervalue);
        fatsvalue = (TextView) view.findViewById(R.id.fatsvalue);
        proteinvalue = (TextView) view.findViewById(R.id.proteinvalue);
        carbsvalue = (TextView) view.findViewById(R.id.carbsvalue);

        viewDiary = (Button) view.findViewById(R.id.viewDiary);
        fadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        fadeOut = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);

        progressEaten = (ProgressWheel) view.findViewById(R.id.progressEaten);
        progressBurned = (ProgressWheel) view.findViewById(R.id.progressBurned);
        progressTotal = (ProgressWheel) view.findViewById(R.id.progressTotal);

        progressbar_protein = (ProgressBar) view
                .findViewById(R.id.progressbar_protein);
        progressbar_carbs = (ProgressBar) view
                .findViewById(R.id.progressbar_carbs);
        progressbar_fat = (ProgressBar) view.findViewById(R.id.progressbar_fat);
        fatValue = (TextView) view.findViewById(R.id.fatValue);
        carbsValue = (TextView) view.findViewById(R.id.carbsValue);
        proteinValue = (TextView) view.findViewById(R.id.proteinValue);

        expandedLayout = (LinearLayout) view.findViewById(R.id.ln_expandedLayout);

        listLayout = (LinearLayout) view.findViewById(R.id.ln_listLayout);
        MyLogger.println("<<<< back pressed initialized : ");
        listViewLayout = (LinearLayout) view
                .findViewById(R.id.ln_listLayoutMain);

        expandedLayout.setDrawingCacheEnabled(true);
        datetime = new long[2];
        // Replaces the array allocated just above with the day range for
        // DashBoardDemoFragment.dateValue, which the food, exercise and pedometer queries read.
        datetime = MevoCalendar2.getInitialTime(
                DashBoardDemoFragment.dateValue, 1, 0, "Food");
        db = new FatToFitDB(getActivity());

        viewDiary.setOnClickListener(mCLick);

        // Only the exact argument 'strBurn', in any case, jumps the scroll view down to the diary
        // list.
        if (BurnStr != null && BurnStr.equalsIgnoreCase("strBurn")) {
            focusOnView();
        }
    }

    /**
     * Posts the scroll so it runs after layout; before layout listViewLayout.getTop() is still 0
     * and the jump would land at the top.
     */
    private final void focusOnView() {
        mainScrollView.post(new Runnable() {
            @Override
            public void run() {
                mainScrollView.scrollTo(4, listViewLayout.getTop());
            }
        });
    }

    /**
     * Caches the activity early, because getContainerView and TipPrompt use mActivity for
     * resources.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    /**
     * Finishes the host activity only while attached, since getActivity() returns null after
     * detach.
     */
    public void finishTutrial() {
        if (getActivity() != null) {
            getActivity().finish();
        }

    }

    /**
     * Rebuilds the diary containers from menuItems, works out scrollHeight for a reminder target,
     * fills the consumed and left figures from the database, and ends with the macro bars. A
     * 'remindtype' extra of 9, 10, 11 or 12 picks breakfast, lunch, dinner or snack; the extra is
     * reset to -1 right away so it affects one refresh only.
     */
    private void initContainer(String from) {
        if (listViewLayout != null) {
            listViewLayout.removeAllViews();

        }
        MyLogger.println("Menu Item size is == " + menuItems.size());

        int totalHeight = 0;
        scrollHeight = 0;

        Intent intent = getActivity().getIntent();
        int type = intent.getIntExtra("remindtype", -1);
        getActivity().getIntent().putExtra("remindtype", -1);
        MyLogger.println("1989type " + type);
        ArrayList<Integer> heightList = new ArrayList<Integer>();

        // Each container is added, then measured at up to the screen width with free height.
        // totalHeight is a running sum, so at the reminded meal scrollHeight takes the height of
        // every container up to and including it. Example: heights 300 and 250 with a lunch
        // reminder (10) give scrollHeight 550.
        for (int i = 0; i < menuItems.size(); i++) {
            View view = getContainerView(i, from);
            listViewLayout.addView(view);
            view.measure(
                    View.MeasureSpec.makeMeasureSpec(view.getResources().getDisplayMetrics().widthPixels,
                            View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += view.getMeasuredHeight();
            if (i == 0 && type == 9) {//BreakFast
                scrollHeight = totalHeight;
            } else if (i == 1 && type == 10) {//Lunch
                scrollHeight = totalHeight;
            } else if (i == 2 && type == 12) {//Snack
                scrollHeight = totalHeight;
            } else if (i == 3 && type == 11) {//Dinner
                scrollHeight = totalHeight;
            }
            heightList.add(view.getMeasuredHeight());

        }

        // Consumed kcal comes straight from the database for the tracker date, not from
        // caloriesEaten.
        int consumedCal = db.getTotalCaloriesConsumed(Utils
                .getDatePair(CaloriesTrackerMain.dateValue));
        consumedCalories.setText(consumedCal + "");

        // Same goal rule as in initView. setProgressValues overwrites leftCalories and
        // progressBarCalories, because refreshView calls it right after this method. Example: goal
        // 2000 and 2300 consumed give calorieLeft -300, shown as 0.
        int calMy = 0;
        if (UserDetailEntity.getInstance(getActivity()).getMycalories() == 0) {
            calMy = sharedData.getTotalCalories();
            calorieLeft = sharedData.getTotalCalories() - consumedCal;

        } else {
            calorieLeft = UserDetailEntity.getInstance(getActivity())
                    .getMycalories() - consumedCal;
            calMy = UserDetailEntity.getInstance(getActivity()).getMycalories();
        }

        leftCalories.setText("" + (calorieLeft < 0 ? 0 : calorieLeft));
        progressBarCalories.setMax(calMy);
        progressBarCalories.setProgress(consumedCal);
        MyLogger.println(
                "check<<<progressin caloriea===" + calorieLeft + "=====" + calMy);

        MyLogger.println(
                "height distance is initial === " + SCROLL_POSITION + "===" + scrollHeight);

        // Maps the reminder type to its container index: 11 is dinner at index 3 and 12 is snack
        // at index 2, matching the menuItems order.
        int doNotScroll = -1;
        switch (type) {
            case 9:
                doNotScroll = 0;
                break;
            case 10:
                doNotScroll = 1;
                break;
            case 11:
                doNotScroll = 3;
                break;
            case 12:
                doNotScroll = 2;
                break;

            default:
                break;
        }
        try {
            // With a reminder, the list's on-screen y is added to the cumulative height; otherwise
            // scrollHeight becomes the sum of every container height. Example: list top at 400 px
            // plus 550 gives 950.
            if (doNotScroll >= 0) {
                int location[] = new int[2];
                listViewLayout.getLocationOnScreen(location);
                scrollHeight = scrollHeight + location[1];
            } else {
                scrollHeight = 0;
                for (int i = 0; i < listViewLayout.getChildCount(); i++) {
                    try {
                        scrollHeight = scrollHeight + heightList.get(i);
                        MyLogger.println(
                                "scrollHeight distance is === " + scrollHeight);
                    } catch (ArrayIndexOutOfBoundsException e) {
                        MyLogger.println(
                                "Exception here at scrooll = " + e.getMessage());
                    }

                }
            }
            MyLogger.println(
                    "height distance is === " + SCROLL_POSITION + "===" + scrollHeight);

            MyLogger.println("Scrolling height === " + scrollHeight);

        } catch (Exception e) {
            MyLogger.println("Exception at scrolling = " + e.getMessage());
        }
        setCarbsProtien();
    }

    /**
     * Shows grams left for carbs, protein and fat. Each bar's max is that nutrient's kcal share of
     * the goal. The kcal left is the share of (goal minus eaten) when the user has no own target,
     * else the target minus the share of eaten, clamped at 0. Example: goal 2000, eaten 600, no
     * carbs target: max 1000, left 700 kcal, text 175 g, progress 300.
     */
    public void setCarbsProtien() {
        progressbar_carbs.setMax((int) (scale_carbs * totalCalorieToConsume));
        progressbar_protein
                .setMax((int) (scale_protein * totalCalorieToConsume));
        progressbar_fat.setMax((int) (scale_fats * totalCalorieToConsume));

        int fat = 0;
        int carbs = 0;
        int protein = 0;

        MyLogger.println("Carbs Values are == "
                + UserDetailEntity.getInstance(getActivity()).getMycarbs());
        if (UserDetailEntity.getInstance(getActivity()).getMycarbs() == 0) {
            MyLogger.println("Carbs Values are 0000 == "
                    + UserDetailEntity.getInstance(getActivity()).getMycarbs());
            carbs = (int) (scale_carbs * (totalCalorieToConsume - caloriesEaten));
        } else {
            // With an own carbs target of 400 and 600 kcal eaten: 400 - 0.5 * 600 = 100 kcal,
            // shown as 25 g left.
            carbs = (int) ((UserDetailEntity.getInstance(getActivity())
                    .getMycarbs()) - (scale_carbs * caloriesEaten));
            MyLogger.println("Carbs Values are 1111 == "
                    + UserDetailEntity.getInstance(getActivity()).getMycarbs());
        }

        if (carbs < 0)
            carbs = 0;

        carbsValue.setText(Utils.formatString2Digit(carbs / 4) + " g left");
        progressbar_carbs.setProgress((int) (scale_carbs * totalCalorieToConsume)
                - carbs);

        if (UserDetailEntity.getInstance(getActivity()).getMyprotein() == 0) {
            protein = (int) (scale_protein * (totalCalorieToConsume - caloriesEaten));
        } else {
            protein = (int) ((UserDetailEntity.getInstance(getActivity())
                    .getMyprotein()) - (scale_protein * caloriesEaten));
        }

        if (protein < 0)
            protein = 0;

        proteinValue
                .setText(Utils.formatString2Digit(protein / 4) + " g left");
        progressbar_protein.setProgress(
                (int) (scale_protein * totalCalorieToConsume) - protein);

        if (UserDetailEntity.getInstance(getActivity()).getMyfat() == 0) {
            fat = (int) (scale_fats * (totalCalorieToConsume - caloriesEaten));
        } else {
            fat = (int) ((UserDetailEntity.getInstance(getActivity()).getMyfat())
                    - (scale_fats * caloriesEaten));
        }

        if (fat < 0)
            fat = 0;

        fatValue.setText(Utils.formatString2Digit(fat / 9) + " g left");
        progressbar_fat.setProgress((int) (scale_fats * totalCalorieToConsume)
                - fat);
        MyLogger.println("check<<<progressvalue>>>1>"
                + ((int) (scale_carbs * totalCalorieToConsume) - carbs));
        MyLogger.println("check<<<progressvalue>>>2>"
                + ((int) (scale_protein * totalCalorieToConsume) - protein));
        MyLogger.println("check<<<progressvalue>>>3>"
                + ((int) (scale_fats * totalCalorieToConsume) - fat));

    }

    /**
     * Renders expandedLayout, not the argument, to a bitmap and writes it as ScreenShot/Screen.png
     * through FileReadWrite. It returns a File for the folder path, not for the image; shareMode
     * rebuilds the image path from the same fixed names.
     */
    public File saveScreenShort(View v1) {
        String folderName = FileReadWrite.getFolderPath(getActivity());
        Bitmap bitmap = getBitmapFromView(expandedLayout);

        FileReadWrite readWrite = new FileReadWrite(getActivity());

        readWrite.writeImageFile(getActivity(),
                Utils.getEncodedImage(bitmap), "ScreenShot",
                "Screen.png");

        return new File(folderName);
    }

    /**
     * One listener for the date arrows, every container header and add button, and the diary
     * toggle. header and rlAdd hold the views of the last container inflated, but each container
     * inflates the same layout, so the id match holds for any container and the view's tag, its
     * container index, picks the meal.
     */
    View.OnClickListener mCLick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // The arrows step DashBoardDemoFragment.dateValue by one calendar day.
            // setIndicatiorText sets the tracker date and time range and refreshes before the
            // dashboard date is written, so the next tap steps from the new day.
            if (v.getId() == next.getId()) {
                Calendar caln = Calendar.getInstance();
                caln.setTimeInMillis(DashBoardDemoFragment.dateValue);
                caln.add(Calendar.DATE, 1);

                setIndicatiorText(caln.getTimeInMillis(), true);
                CaloriesTrackerMain.dateValue = caln.getTimeInMillis();
                DashBoardDemoFragment.dateValue = caln.getTimeInMillis();
            } else if (v.getId() == previouse.getId()) {
                Calendar caln = Calendar.getInstance();
                caln.setTimeInMillis(DashBoardDemoFragment.dateValue);
                caln.add(Calendar.DATE, -1);

                setIndicatiorText(caln.getTimeInMillis(), true);
                CaloriesTrackerMain.dateValue = caln.getTimeInMillis();
                DashBoardDemoFragment.dateValue = caln.getTimeInMillis();

            } else if (v.getId() == rlAdd.getId()) {
                // The tag is the container index. Indices 0 to 3 open FoodSearchNew with meal
                // codes 1, 3, 5 and 7, set both in the static MEAL_TYPE and the 'foodType' extra;
                // index 4 opens ExerciseMain with 'fromwhere' set to 'yesterday'.
                int type = Integer.parseInt(v.getTag().toString());
                SCROLL_POSITION = type;
                if (type == 0) {
                    AppAnalytics.sendSingleLogEvent(getActivity(),
                            "My Dashboard (Diary)", "View Diary", "Breakfast");
                    FoodSearchNew.MEAL_TYPE = 1;
                    Bundle b = new Bundle();
                    b.putInt("foodType", FoodSearchNew.MEAL_TYPE);
                    Intent it = new Intent(getActivity(), FoodSearchNew.class);
                    it.putExtras(b);
                    startActivity(it);
                } else if (type == 1) {
                    AppAnalytics.sendSingleLogEvent(getActivity(),
                            "My Dashboard (Diary)", "View Diary", "Lunch");
                    FoodSearchNew.MEAL_TYPE = 3;

                    Bundle b = new Bundle();
                    b.putInt("foodType", FoodSearchNew.MEAL_TYPE);

                    Intent it = new Intent(getActivity(), FoodSearchNew.class);
                    it.putExtras(b);
                    startActivity(it);
                } else if (type == 2) {
                    AppAnalytics.sendSingleLogEvent(getActivity(),
                            "My Dashboard (Diary)", "View Diary", "Snacks");
                    FoodSearchNew.MEAL_TYPE = 5;

                    Bundle b = new Bundle();
                    b.putInt("foodType", FoodSearchNew.MEAL_TYPE);

                    Intent it = new Intent(getActivity(), FoodSearchNew.class);
                    it.putExtras(b);
                    startActivity(it);
                } else if (type == 3) {
                    AppAnalytics.sendSingleLogEvent(getActivity(),
                            "My Dashboard (Diary)", "View Diary", "Dinner");
                    FoodSearchNew.MEAL_TYPE = 7;

                    Bundle b = new Bundle();
                    b.putInt("foodType", FoodSearchNew.MEAL_TYPE);

                    Intent it = new Intent(getActivity(), FoodSearchNew.class);
                    it.putExtras(b);
                    startActivity(it);
                }else if(type == 4) {
                    AppAnalytics.sendSingleLogEvent(getActivity(),
                            "My Dashboard (Diary)", "View Diary", "Exercise");

                    Intent intent = new Intent(getActivity(), ExerciseMain.class);
                    intent.putExtra("fromwhere","yesterday");
                    startActivity(intent);

                }

            } else if (v.getId() == header.getId()) {
                // Same mapping as the add button, reached by tapping a container header.
                int type = Integer.parseInt(v.getTag().toString());
                SCROLL_POSITION = type;
                if (type == 0) {
                    AppAnalytics.sendSingleLogEvent(getActivity(),
                            "My Dashboard (Diary)", "View Diary", "Breakfast");
                    FoodSearchNew.MEAL_TYPE = 1;
                    Bundle b = new Bundle();
                    b.putInt("foodType", FoodSearchNew.MEAL_TYPE);
                    Intent it = new Intent(getActivity(), FoodSearchNew.class);
                    it.putExtras(b);
                    startActivity(it);
                } else if (type == 1) {
                    AppAnalytics.sendSingleLogEvent(getActivity(),
                            "My Dashboard (Diary)", "View Diary", "Lunch");
                    FoodSearchNew.MEAL_TYPE = 3;

                    Bundle b = new Bundle();
                    b.putInt("foodType", FoodSearchNew.MEAL_TYPE);

                    Intent it = new Intent(getActivity(), FoodSearchNew.class);
                    it.putExtras(b);
                    startActivity(it);
                } else if (type == 2) {
                    AppAnalytics.sendSingleLogEvent(getActivity(),
                            "My Dashboard (Diary)", "View Diary", "Snacks");
                    FoodSearchNew.MEAL_TYPE = 5;

                    Bundle b = new Bundle();
                    b.putInt("foodType", FoodSearchNew.MEAL_TYPE);

                    Intent it = new Intent(getActivity(), FoodSearchNew.class);
                    it.putExtras(b);
                    startActivity(it);
                } else if (type == 3) {
                    AppAnalytics.sendSingleLogEvent(getActivity(),
                            "My Dashboard (Diary)", "View Diary", "Dinner");
                    FoodSearchNew.MEAL_TYPE = 7;

                    Bundle b = new Bundle();
                    b.putInt("foodType", FoodSearchNew.MEAL_TYPE);

                    Intent it = new Intent(getActivity(), FoodSearchNew.class);
                    it.putExtras(b);
                    startActivity(it);
                } else if(type == 4) {
                    AppAnalytics.sendSingleLogEvent(getActivity(),
                            "My Dashboard (Diary)", "View Diary", "Exercise");

                    Intent intent = new Intent(getActivity(), ExerciseMain.class);
                    intent.putExtra("fromwhere","yesterday");
                    startActivity(intent);
                }

            } else if (v.getId() == viewDiary.getId()) {
                // Toggles the diary list with a fade and swaps the button label; the water card is
                // set GONE in both states.
                if (listViewLayout.getVisibility() == View.VISIBLE) {

                    listViewLayout.startAnimation(fadeOut);
                    listViewLayout.setVisibility(View.GONE);
                    watercard.setVisibility(View.GONE);
                    viewDiary.setText(getActivity().getResources().getString(R.string.viewDiary));
                } else {
                    listViewLayout.startAnimation(fadeIn);
                    viewDiary.setText(getActivity().getResources().getString(R.string.hideDiary));
                    listViewLayout.setVisibility(View.VISIBLE);
                    watercard.setVisibility(View.GONE);
                }

            }
        }
    };

    /**
     * Labels the date as today, yesterday, tomorrow or dd/MM/yyyy by comparing day starts from
     * Utils.getTodayInitialDate. It then makes the date the tracker date, recomputes datetime,
     * refreshes the diary and asks for that day's steps.
     */
    public void setIndicatiorText(long dateVal, boolean yrView) {
        Calendar today_cal = Calendar.getInstance();
        today_cal.setTimeInMillis(dateVal);

        boolean isToday = Utils.getTodayInitialDate(System.currentTimeMillis()) == Utils
                .getTodayInitialDate(today_cal.getTimeInMillis()) ? true
                : false;
        // check_cal starts one day before now and later moves two days forward, so one calendar
        // serves both the yesterday test and the tomorrow test.
        Calendar check_cal = Calendar.getInstance();
        check_cal.add(Calendar.DATE, -1);
        boolean isYes = Utils
                .getTodayInitialDate(check_cal.getTimeInMillis()) == Utils
                .getTodayInitialDate(today_cal.getTimeInMillis()) ? true
                : false;

        check_cal.add(Calendar.DATE, 2);
        boolean isTom = Utils
                .getTodayInitialDate(check_cal.getTimeInMillis()) == Utils
                .getTodayInitialDate(today_cal.getTimeInMillis()) ? true
                : false;

        if (isToday) {
            dateName.setText(getResources().getString(R.string.today_c));
        } else if (isYes) {
            dateName.setText(getResources().getString(R.string.yesterday));
        } else if (isTom) {
            dateName.setText(getResources().getString(R.string.tommorrow));
        } else {
            today_cal.setTimeInMillis(dateVal);
            String date = "" + Utils.getFormatedDate(
                    today_cal.getTimeInMillis() / 1000, "dd/MM/yyyy");

            dateName.setText(date);
            MyLogger.println("today text is == " + date);
            today_cal.add(Calendar.DATE, 1);
        }

        CaloriesTrackerMain.dateValue = dateVal;

        datetime = Utils.getInitialTime(dateVal, 1, 0, "NA");
        refreshView("calories 2");
        // The step request gets the date in seconds (milliseconds divided by 1000).
        fetchMevoAutoSteps(dateVal / 1000);

    }

    /**
     * Clears mStep and posts a JSON body with start_date, end_date (start plus 86100) and module
     * 'steps'. The tag 'AutoFetch' is what onServerResponseSuccess matches, and no prompt is
     * shown. The unit of timeStamp follows the caller: setIndicatiorText passes seconds, onResume
     * passes datetime[0].
     */
    public void fetchMevoAutoSteps(long timeStamp) {

        JSONObject mainObject = new JSONObject();
        mStep = 0;
        MyLogger.println("<<<< lelo steps ki value : ");
        try {
            mainObject.put("start_date", timeStamp);
            mainObject.put("end_date", timeStamp + 86100);
            mainObject.put("module", "steps");
            MyLogger.println(
                    "<<<< lelo steps ki value 0000 : " + mainObject.toString());
        } catch (Exception e) {
            MyLogger.println("<<<< lelo steps ki value exception : " + e);
        }

        client.makeRequest("https://srv.example/api/v3.0/getAutoSteps", mainObject.toString(), "AutoFetch",
                false, VolleyClient.PromptTypes.None, "");
    }

    /**
     * Handles only the 'AutoFetch' tag. The response must be a JSON array; the first object's
     * 'steps' goes through caloriesBurnt into mStep, then the diary refreshes. An empty array
     * changes nothing, while a parse failure sets mStep to 0 and still refreshes.
     */
    @Override
    public void onServerResponseSuccess(String request, String response)
            throws Exception {

        if (request.equalsIgnoreCase("AutoFetch") && response != null) {

            MyLogger.println("<<<< lelo steps ki value 2222 : " + response);
            try {
                JSONArray jsonArray = new JSONArray(response);

                if (jsonArray.length() > 0) {
                    mStep = caloriesBurnt(
                            jsonArray.getJSONObject(0).getInt("steps"));
                    refreshView("yesterdayServerResponse");
                }

            } catch (Exception e) {

                MyLogger.println("<<<< lelo steps ki value eexception : " + e);
                mStep = 0;
                refreshView("yesterdayServerResponse");

            }

        }

    }

    /**
     * Errors are ignored, leaving the diary as it was last refreshed.
     */
    @Override
    public void onServerResponseError(String request, String errMsg) {
    }

    /**
     * Adapter over one container's ListItemValue rows. getItem and getItemId return placeholders,
     * so the list listeners look rows up in menuItems or the per-meal food lists by position
     * instead.
     */
    class MenuItemAdapter extends BaseAdapter {

        LayoutInflater inflater;
        ArrayList<ListItemValue> listValues;

        public MenuItemAdapter(ArrayList<ListItemValue> listValues) {
            this.listValues = listValues;
            inflater = getActivity().getLayoutInflater();
        }

        /**
         * A null row list counts as empty.
         */
        @Override
        public int getCount() {
            if (listValues != null) {
                MyLogger.println("list size = " + listValues.size());
                return listValues.size();
            } else {
                return 0;
            }

        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Inflates a fresh row on every call and ignores convertView. Rows whose value contains
         * 'workout' show a formatted set summary instead of kcal; every other row shows '<value>
         * kcal'.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = inflater.inflate(R.layout.menu_detail_list_format,
                    parent, false);
            TextView tv_key = (TextView) convertView
                    .findViewById(R.id.tv_menuitem_key);
            TextView tv_quantity = (TextView) convertView
                    .findViewById(R.id.tv_menu_quantity);
            TextView tv_unit = (TextView) convertView
                    .findViewById(R.id.tv_quantity_unit);
            TextView tv_exercisevalue = (TextView) convertView
                    .findViewById(R.id.tv_menuitem_exercisevalue);
            tv_exercisevalue.setVisibility(View.GONE);
            TextView tv_value = (TextView) convertView
                    .findViewById(R.id.tv_menuitem_value);
            ImageView ivHLine = (ImageView) convertView
                    .findViewById(R.id.iv_horizontal_line);

            ListItemValue object = listValues.get(position);
            tv_key.setText(object.getKey());

            System.out.println(
                    "Workout sets values are 0000 == " + object.toString());

            if (object.getValue().contains("workout")) {
                tv_value.setText("");

                tv_exercisevalue.setVisibility(View.VISIBLE);

                String setType = "";
                String setValues = "";
                ArrayList<String> values = new ArrayList<String>();
                System.out.println(
                        "Workout sets values are 1111 == " + object.toString());

                // Stored format: "...=<setType>=<JSON array of sets>"
                if (object.getValue().contains("=")) {
                    // arr[1] selects the parser below and arr[2] is its JSON array of set objects.
                    String arr[] = object.getValue().split("=");

                    setType = arr[1];
                    setValues = arr[2];

                    System.out.println("Workout sets values are == "
                            + object.getValue() + " settype " + setType + "=== "
                            + setValues);

                    try {
                        // Each set becomes one string: pushups give ' <reps>', weights '(<weight>
                        // x <reps>)'. A parse error is logged and keeps whatever strings were
                        // built before it.
                        if (setType.equalsIgnoreCase("pushup")) {
                            JSONArray jsonArray = new JSONArray(setValues);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = new JSONObject(
                                        jsonArray.getString(i));
                                String reps = jsonObject.getString("reps");
                                String setVal = " " + reps;
                                values.add(setVal);
                            }

                            System.out.println(
                                    "Workout sets values for pushups are == "
                                            + values.toString());

                        } else if (setType.equalsIgnoreCase("weight")) {
                            JSONArray jsonArray = new JSONArray(setValues);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = new JSONObject(
                                        jsonArray.getString(i));
                                String weight = jsonObject.getString("weight");
                                String reps = jsonObject.getString("reps");
                                String setVal = "(" + weight + " x " + reps
                                        + ")";
                                values.add(setVal);
                            }

                            System.out.println(
                                    "Workout sets values for weight are == "
                                            + values.toString());

                        } else if (setType.equalsIgnoreCase("plank")) {
                            // Zero parts are skipped. Example: hour 0, min 1, sec 30 gives '(  1
                            // min 30 sec)'; hour 1, min 0, sec 0 gives '(1 hr)', because the hour
                            // replaces the leading space.
                            JSONArray jsonArray = new JSONArray(setValues);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = new JSONObject(
                                        jsonArray.getString(i));
                                int hour = jsonObject.getInt("hour");
                                int min = jsonObject.getInt("min");
                                int sec = jsonObject.getInt("sec");

                                String setVal = " ";
                                if (hour > 0)
                                    setVal = hour + " hr";
                                if (min > 0)
                                    setVal = setVal + " " + min + " min";
                                if (sec > 0)
                                    setVal = setVal + " " + sec + " sec";

                                setVal = "(" + setVal + ")";
                                values.add(setVal);

                            }

                            System.out.println(
                                    "Workout sets values for planks are == "
                                            + values.toString());
                        }
                    } catch (Exception e) {
                        System.out.println("Workout sets exception is == " + e);
                    }
                }

                // With no parsed sets the workout text is left blank.
                if (values.size() > 0)
                    tv_exercisevalue.setText(
                            getWorkoutFormatedValue(setType, values));
                else
                    tv_exercisevalue.setText("");
                tv_exercisevalue.setVisibility(View.VISIBLE);


            } else {
                System.out.println("<<<< cal value ::::: " + object.getValue());
                tv_value.setText(object.getValue() + " kcal");
            }


            // Drops a trailing '.0' so '2.0' shows as '2'; replace removes every '.0' in the
            // string, not only the final one.
            String quantity = object.getQuantity();
            if (quantity != null && quantity.endsWith(".0"))
                quantity = quantity.replace(".0", "");

            // The steps adjustment row inserted by getContainerView has no serving, so its
            // quantity and unit views are hidden.
            if (object.getKey().equalsIgnoreCase("Steps Calories Adjustment")) {
                tv_unit.setVisibility(View.GONE);
                tv_quantity.setVisibility(View.GONE);
            } else {
                tv_quantity.setText(quantity);
                tv_unit.setText(object.getQuantityUint());
            }

            MyLogger.println(
                    "checck>>>>>>yesterday>>>" + object.getQuantityUint() + "=====" + position);
            ivHLine.setVisibility(View.GONE);
            return convertView;
        }
    }

    /**
     * One diary row: key is the display name, value the kcal string or a workout record, quantity
     * and unit the serving, dbID the store id, and moduleType the meal or exercise code (1, 3, 5,
     * 7 or 10).
     */
    public class ListItemValue {
        private long dbID;
        private String key, value, quantity, quantityUint;
        private int moduleType;

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getQuantityUint() {
            return quantityUint;
        }

        public void setQuantityUint(String quantityUint) {
            this.quantityUint = quantityUint;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public long getDbID() {
            return dbID;
        }

        public void setDbID(long dbID) {
            this.dbID = dbID;
        }

        public int getModuleType() {
            return moduleType;
        }

        public void setModuleType(int moduleType) {
            this.moduleType = moduleType;
        }

        /**
         * Serializes the row to JSON with Gson; the log lines print it this way.
         */
        @Override
        public String toString() {
            return new Gson().toJson(this);
        }
    }

    /**
     * Schedules hiding of tipsLayout with the slide-out animation six seconds later, on the
     * calling thread's Looper. The runnable reads the tipsLayout field when it runs, and each
     * getContainerView call reassigns that field, so it hides the tips view of the last container
     * inflated by then.
     */
    private void showTipsLayout(FoodEventEntity.NutrientProperty nutrient, int module) {
        MyLogger.println(
                "<<<< searching tip prompt 5555a : " + module + " <><><><> " + nutrient);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                tipsLayout.setVisibility(View.GONE);
                tipsLayout.startAnimation(slideOut);
            }
        }, 6000);

        if (nutrient != null && AddFood.isFoodAddedSuccess)
            return;

    }

    /* Challenge Card */
    public View getStaticChallengeCard() {
        // Uses the inflater field, which getContainerView sets, so at least one container must
        // have been built first. Shows the water total in ml when the card has that view, and
        // hides the card when the diary setting turns challenge cards off.
        View convertView;
        convertView = inflater.inflate(R.layout.dash_quizchallenge_card, null,
                false);
        mainCardLaoyout = ((CardView) convertView
                .findViewById(R.id.mainCardLaoyout));

        TextView tv_water_value = (TextView) convertView.findViewById(R.id.tv_water_value);

        if (tv_water_value != null && sharedData != null) {
            tv_water_value.setText(refreshwatercount() + " ml");
        }

        settingSharedData = new SettingSharedData(getActivity());

        if (!settingSharedData.showChallengeCardDiary()) {
            mainCardLaoyout.setVisibility(View.GONE);
        } else {
            mainCardLaoyout.setVisibility(View.VISIBLE);
        }
        mainCardLaoyout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        return convertView;
    }

    /**
     * Inflates the container for menuItems[position]: title, kcal total, add-button style,
     * optional tip and a fully expanded ListView of its rows. It reassigns the header, rlAdd,
     * addText, tipsLayout, tipsMessage and inflater fields, and tags each clickable view with
     * position so the shared listeners can tell containers apart. For position 4 it may insert a
     * steps adjustment row at the front of the exercise rows.
     */
    private View getContainerView(final int position, final String from) {

        MenuDetailItems object = menuItems.get(position);
        isShown = object.isShown();
        inflater = getActivity().getLayoutInflater();
        View rootView = inflater.inflate(R.layout.calories_detail_format, null,
                false);
        TextView tv_title = (TextView) rootView
                .findViewById(R.id.tv_title_name);
        ImageView titleIcon = (ImageView) rootView.findViewById(R.id.iv_Icon);
        TextView tv_caloriesValue = (TextView) rootView
                .findViewById(R.id.tv_cal_values);

        header = (RelativeLayout) rootView.findViewById(R.id.ln_menu_detailfornat);
        final RelativeLayout ln_addClickLayout = (RelativeLayout) rootView
                .findViewById(R.id.ln_addClickLayout);
        rlAdd = (RelativeLayout) rootView.findViewById(R.id.rlAdd);
        addText = (TextView) rootView.findViewById(R.id.tv_greenAdd);

        final ImageView iv_options = (ImageView) rootView
                .findViewById(R.id.iv_options);
        RelativeLayout rlAddGreen = (RelativeLayout) rootView
                .findViewById(R.id.rl_greenAdd);

        TextView calorieValue = (TextView) rootView
                .findViewById(R.id.tv_calorieValue);

        tipsLayout = (LinearLayout) rootView.findViewById(R.id.ln_tipsLayoutMain);
        tipsLayout.setVisibility(View.GONE);
        tipsMessage = (TextView) rootView.findViewById(R.id.tv_tip_mesz);
        new TipPrompt(mActivity);

        View bottomLine = rootView
                .findViewById(R.id.listview_bottomline);

        header_bottomline = rootView
                .findViewById(R.id.header_bottomline);
        ln_addClickLayout.setTag(position);
        addText.setTag(position);
        rlAdd.setTag(position);

        // Building the breakfast container marks the breakfast tooltip as shown.
        if (position == 0){

            appSharedData = new AppSharedData(getContext());
            MyLogger.println("<<<<<<<<<<ToolTip before if"+appSharedData.isToolTipEnabled("breakfastToolTip"));
            if(appSharedData.isToolTipEnabled("breakfastToolTip")){
                appSharedData.setShowToolTip("breakfastToolTip",false);
                MyLogger.println("<<<<<<<<<<ToolTip in after if"+appSharedData.isToolTipEnabled("breakfastToolTip"));
            }
        }



        final LinearLayout ln_listLayout = (LinearLayout) rootView
                .findViewById(R.id.ln_listLayout);

        ImageView expandCollapseIcon = (ImageView) rootView
                .findViewById(R.id.iv_expandCollapseIcon);
        expandCollapseIcon.setTag(position);
        tv_title.setTag(position);
        header.setTag(position);
        calorieValue.setTag(position);

        rlAddGreen.setTag(position);
        iv_options.setTag(position);

        int module = -2;

        MyLogger.println("<<<< searching tip prompt : " + from + " tip obj : "
                + null);

        FoodEventEntity.NutrientProperty nutrient = null;

        // When AddFood.addedFood is set, its type gives the module and TipPrompt supplies the tip;
        // the message drops to 'NA' unless the add succeeded, and 'NA' hides the tips view. With
        // no added food, module stays -2 and showTipsLayout is never called. onResume clears the
        // field after its refresh.
        if (AddFood.addedFood != null) {
            module = Integer.parseInt(AddFood.addedFood.getType());

            nutrient = tipsPrompt.gettipsMessage(AddFood.addedFood);
            MyLogger.println("<<<< searching tip prompt 0000 : " + nutrient);

            String message = "NA";

            if (nutrient != null) {
                message = nutrient.getMesz();
            }

            if (!AddFood.isFoodAddedSuccess) {
                message = "NA";
            }

            if (message.equalsIgnoreCase("NA")) {
                tipsLayout.setVisibility(View.GONE);
                MyLogger.println(
                        "<<<< searching tip prompt 3333 : " + message);
            }
        }

        MyLogger.println(
                "Position fo container is === " + position + "===" + exerciseCal + "===" + module + "===" + position + "==" + AddFood.addedFood);
        // Positions 0, 1, 2, 3 and 4 are breakfast, lunch, snack, dinner and exercise.
        // showTipsLayout runs only in the container whose meal code (1, 3, 5 or 7) equals the
        // module, and the exercise container hides its options icon.
        if (position == 0) {
            calorieValue.setText("" + Utils.formatString2Digit(breakfastCal));

            addText.setBackground(
                    mActivity.getResources().getDrawable(R.drawable.diarybreakfast_plus_selection));

            if (module == 1) {
                showTipsLayout(nutrient, position);
            }
        } else if (position == 1) {
            calorieValue.setText("" + Utils.formatString2Digit(lunchCal));

            addText.setBackground(mActivity.getResources().getDrawable(R.drawable.diarylunch_plus_selection));

            if (module == 3) {
                showTipsLayout(nutrient, position);
            }
        } else if (position == 3) {
            calorieValue.setText("" + Utils.formatString2Digit(dinnerCal));

            addText.setBackground(mActivity.getResources().getDrawable(R.drawable.diarydinner_plus_selection));

            if (module == 7) {
                showTipsLayout(nutrient, position);
            }

        } else if (position == 2) {
            calorieValue.setText("" + Utils.formatString2Digit(SnacksCal));

            addText.setBackground(mActivity.getResources().getDrawable(R.drawable.diarysnack_plus_selection));

            if (module == 5) {
                showTipsLayout(nutrient, position);
            }

        } else if (position == 4) {
            calorieValue.setText("" + Utils.formatString2Digit(exerciseCal));

            addText.setBackground(mActivity.getResources().getDrawable(R.drawable.diaryexcercise_plus_selection));

            iv_options.setVisibility(View.GONE);

        }

        if (tipsMessage.getText().toString().equalsIgnoreCase("NA")) {
            tipsLayout.setVisibility(View.GONE);
        }

        final ListView lv_detailList = (ListView) rootView
                .findViewById(R.id.lv_detailList);

        // Meals with no foods come back from initBreakFast with a null row list. An empty list is
        // set so the adapter, the visibility check and the exercise insertion can use it.
        if (menuItems.get(position).getValueList() == null) {
            ArrayList<ListItemValue> listItems = new ArrayList<YesterdayFragment.ListItemValue>();
            menuItems.get(position).setValueList(listItems);
        }

        // Exercise container: the day's band kcal plus the auto step count divided by 20; a
        // positive sum becomes a 'Steps Calories Adjustment' row at index 0. Example: 150 band
        // kcal and 4000 steps give 150 + 200 = 350. Each refresh rebuilds the row lists in
        // initMenuDetailItems, so the row does not pile up.
        if (position == 4) {

            long times[];
            times = MevoCalendar2.getInitialTime(CaloriesTrackerMain.dateValue,
                    1, 0, "Graph");
            BandSyncDataEntity bandDetail = bandDb
                    .getWristDetailByDate(times);
            int bandCalories = (int) Float.parseFloat(bandDetail.getCalories());
            String burntByBand = "0";
            if (bandCalories < 0) {
                bandCalories = 0;
                burntByBand = "0";
            } else {
                burntByBand = "" + bandCalories;
            }

            int mevoSteps = sharedData.getAutoStepCount() == 0 ? 0
                    : sharedData.getAutoStepCount() / 20;
            String burntBySteps = "";
            if (mevoSteps < 0) {
                burntBySteps = "0";
                mevoSteps = 0;
            } else {
                burntBySteps = "" + mevoSteps;
            }

            int bandPLusMego = Integer.parseInt(burntByBand)
                    + Integer.parseInt(burntBySteps);

            if (bandPLusMego > 0) {
                ListItemValue object1 = new ListItemValue();
                object1.setDbID(0);
                object1.setKey("Steps Calories Adjustment");
                object1.setValue(bandPLusMego + "");
                object1.setQuantity("");
                object1.setQuantityUint("");
                object1.setModuleType(10);

                menuItems.get(position).getValueList().add(0, object1);
            }

        }
        lv_detailList.setAdapter(new MenuItemAdapter(object.getValueList()));
        lv_detailList.setTag(position);

        // A container with no rows hides its bottom line and its add-more row.
        if (position != 5) {
            if (menuItems.get(position).getValueList() != null) {
                if (menuItems.get(position).getValueList().size() <= 0) {
                    MyLogger.println("<<<< green layout case 1 : " + position
                            + " ==== " + menuItems.get(position).getValueList().size());

                    bottomLine.setVisibility(View.GONE);
                    ln_addClickLayout.setVisibility(View.GONE);
                } else {
                    MyLogger.println("<<<< green layout case 2 : " + position
                            + " ==== " + menuItems.get(position).getValueList().size());
                    bottomLine.setVisibility(View.VISIBLE);
                    ln_addClickLayout.setVisibility(View.VISIBLE);

                }
            }
        }

        // Gives the ListView the full height of its rows, so inside the ScrollView it shows every
        // row without scrolling by itself.
        setListHeight(lv_detailList);

        // scrollListBy exists only from API 19 (KITKAT), hence the guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            lv_detailList.scrollListBy(getListScrollDistance(SCROLL_POSITION, lv_detailList));
        }

        // A long press opens DeleteMove for the pressed entry. The list's tag gives the meal; food
        // rows map by index to the per-meal list and go out as 'object' with the meal module, and
        // exercise rows take the branch below. Any exception is logged and the press is still
        // consumed.
        lv_detailList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View itemView, int itemPosition,
                                           long id) {
                try {
                    int type = Integer.parseInt(lv_detailList.getTag()
                            .toString());
                    ExerciseDetail toSendWithExercise = null;

                    MyLogger.println("<<<< do not delete 1st 0000 : " + menuItems.get(position).getValueList().get(itemPosition).getDbID() + " == " + menuItems.get(position).getValueList().get(itemPosition).getKey());

                    FoodAddedEntity added = null;
                    FoodAddedEntity toSendWithFood = null;
                    int mealModule = 0;

                    switch (type) {
                        case 0:
                            addedFood = addedFoodBreakFast;
                            mealModule = 1;

                            break;

                        case 1:
                            addedFood = addedFoodLunch;
                            mealModule = 3;

                            break;

                        case 2:
                            addedFood = addedFoodSnack;
                            mealModule = 5;

                            break;

                        case 3:
                            addedFood = addedFoodDinner;
                            mealModule = 7;

                            break;
                        case 4:

                            // The adjustment row has no stored exercise, so pressing it does
                            // nothing.
                            if (menuItems.get(position).getValueList().get(itemPosition).getKey().equalsIgnoreCase("Steps Calories Adjustment"))
                                return true;

                            mealModule = 10;

                            // Exercises are fetched again for datetime. With the adjustment row at
                            // index 0, the row number runs one ahead of the list index. Example:
                            // rows [adjustment, A, B], pressing row 2 gives exerList.get(1), which
                            // is B. Without that row, a row past the list sends module 12 and no
                            // exercise object.
                            ExerciseDaoImpl db = new ExerciseDaoImpl(getActivity());
                            ArrayList<ExerciseDetail> exerList = db
                                    .getAddedExercise(datetime, 10);
                            if (exerList != null && itemPosition <= exerList.size()) {

                                // The steps adjustment row shifts exercise rows down by one
                                if (menuItems.get(position).getValueList().get(0).
                                        getKey().equalsIgnoreCase("Steps Calories Adjustment")) {
                                    toSendWithExercise = exerList.get(itemPosition - 1);
                                } else {
                                    if (itemPosition < exerList.size())
                                        toSendWithExercise = exerList.get(itemPosition);
                                    else {
                                        mealModule = 12;
                                    }
                                }
                            }
                            MyLogger.println("detal list long click = "
                                    + toSendWithExercise + "==" + mealModule);
                            Intent it1 = new Intent(getActivity(),
                                    DeleteMove.class);
                            it1.putExtra("module", mealModule);

                            if (mealModule == 12) {
                                MyLogger.println("detal list long click 1111 = "
                                        + toSendWithExercise + "==");
                            } else {
                                it1.putExtra("objectExercise",
                                        (Serializable) toSendWithExercise);
                            }

                            startActivity(it1);

                            return true;

                        default:
                            break;
                    }
                    Intent it;

                    // The bound check leaves toSendWithFood null for a row with no matching food,
                    // and then nothing opens.
                    if (itemPosition < addedFood.size()) {
                        added = addedFood.get(itemPosition);
                        toSendWithFood = added;

                        MyLogger.println(
                                "detal list long click ===+addedFood 0 " + added
                                        .toString());
                    }

                    if (toSendWithFood != null && !added.getName().equalsIgnoreCase("Steps Calories Adjustment")) {
                        MyLogger.println("detal list long click ===+addedFood " + added
                                .toString());
                        it = new Intent(getActivity(), DeleteMove.class);
                        it.putExtra("module", mealModule);
                        it.putExtra("object", toSendWithFood);
                        startActivity(it);
                    }

                } catch (Exception e) {
                    MyLogger.println(
                            "Exception at yesterdayfragment 123 = " + e.getMessage());
                }

                return true;
            }
        });

        // Tapping a row: exercise rows open ExerciseMain; meal rows set the static addedFood and
        // MEAL_TYPE for that meal and open AddFood with the tapped FoodAddedEntity as 'objString'.
        // Added_Food_Clicked records the row index first.
        lv_detailList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int itemPosition,
                                    long id) {
                Added_Food_Clicked = itemPosition;
                int type = Integer.parseInt(lv_detailList.getTag().toString());

                if (type == 4) {
                    TelvevelAnalytics.LogEvent(getActivity(), "Dashboard",
                            "Diary", "Exercise");

                    Intent intent = new Intent(getActivity(), ExerciseMain.class);
                    intent.putExtra("fromwhere","yesterday");
                    startActivity(intent);

                    return;
                }

                if (type == 0) {
                    addedFood = addedFoodBreakFast;
                    TelvevelAnalytics.LogEvent(getActivity(), "Dashboard",
                            "Diary", "Breakfast");
                    FoodSearchNew.MEAL_TYPE = 1;
                } else if (type == 1) {
                    addedFood = addedFoodLunch;
                    TelvevelAnalytics.LogEvent(getActivity(), "Dashboard",
                            "Diary", "Lunch");
                    FoodSearchNew.MEAL_TYPE = 3;
                } else if (type == 2) {
                    addedFood = addedFoodSnack;
                    TelvevelAnalytics.LogEvent(getActivity(), "Dashboard",
                            "Diary", "Snacks");
                    FoodSearchNew.MEAL_TYPE = 5;
                } else if (type == 3) {
                    addedFood = addedFoodDinner;
                    TelvevelAnalytics.LogEvent(getActivity(), "Dashboard",
                            "Diary", "Dinner");
                    FoodSearchNew.MEAL_TYPE = 7;
                }

                MyLogger.println("Added food yesterday fragment is = "
                        + addedFood.size() + "==" + Added_Food_Clicked + "=="
                        + addedFood.get(itemPosition).toString());

                Intent it = new Intent(getActivity(), AddFood.class);
                it.putExtra("from", "DailyFragment");
                it.putExtra("objString", addedFood.get(itemPosition));

                startActivity(it);
            }
        });

        // Both branches keep the rows visible; only the arrow icon tells whether the meal has
        // entries.
        if (isShown) {

            ln_listLayout.setVisibility(View.VISIBLE);
            expandCollapseIcon.setImageResource(R.drawable.menu_arow_up);

        } else {
            ln_listLayout.setVisibility(View.VISIBLE);
            expandCollapseIcon.setImageResource(R.drawable.menu_arow_down);

        }
        MyLogger.println("New view position = " + position);

        // Calls the host callback first, so setListener must have been called before any options
        // tap. The tag sets MEAL_OPTION_CLICK and the meal code; index 4 also maps to 7, though
        // the exercise container hides this icon.
        iv_options.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myClick.onMoreClick();

                int type = Integer.parseInt(v.getTag().toString());

                MEAL_OPTION_CLICK = type;

                if (type == 0) {

                    FoodSearchNew.MEAL_TYPE = 1;

                } else if (type == 1) {
                    FoodSearchNew.MEAL_TYPE = 3;
                } else if (type == 2) {
                    FoodSearchNew.MEAL_TYPE = 5;
                } else if (type == 3) {
                    FoodSearchNew.MEAL_TYPE = 7;
                } else if(type==4){
                    FoodSearchNew.MEAL_TYPE=7;
                }
            }
        });

        header.setOnClickListener(mCLick);
        rlAdd.setOnClickListener(mCLick);

        tv_title.setText(object.getTitle());

        tv_caloriesValue.setText(object.getTotalCalories());

        return rootView;

    }

    /**
     * Writes the screenshot, then shares the fixed file path it was written to through
     * ShareHandler; any exception is printed and nothing is shared.
     */
    public void shareMode() {

        try {
            saveScreenShort(expandedLayout);

            ShareHandler handler = new ShareHandler(getActivity(), "1");
            handler.share(Uri.fromFile(new File(FileReadWrite
                    .getFolderPath(getActivity()) + "/"
                    + "ScreenShot" + "/"
                    + "Screen.png")));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Draws the view into an ARGB_8888 bitmap over its background, or over white when it has none.
     * The view must be laid out, because createBitmap rejects a zero width or height.
     */
    public static Bitmap getBitmapFromView(View view) {
        // Define a bitmap with the same size as the view
        int currentBitmapHeight = view.getHeight();
        int currentBitmapWidth = view.getWidth();
        int currentMaxSize = currentBitmapHeight;
        float scaleFactor1 = currentMaxSize;
        // scaleFactor is the height divided by itself, so 1 for a laid-out view, and the bitmap
        // matches the view's size.
        float scaleFactor = (scaleFactor1 / currentMaxSize);
        Bitmap returnedBitmap = Bitmap.createBitmap(
                (int) (currentBitmapWidth * scaleFactor),
                (int) (currentBitmapHeight * scaleFactor),
                Bitmap.Config.ARGB_8888);
        // Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
        // Get the view's background
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null)
            // has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas);
        else {
            // does not have background drawable, then draw white background on
            // the canvas
            canvas.drawColor(Color.WHITE);
        }
        // draw the view on the canvas
        canvas.save();
        canvas.scale(scaleFactor, scaleFactor);
        view.draw(canvas);
        canvas.restore();
        // return the bitmap
        return returnedBitmap;
    }

    /**
     * Registers the callback that the options icon calls; it must be set before that icon is
     * tapped.
     */
    public void setListener(ClickCallback click) {
        this.myClick = click;
    }

    ClickCallback myClick;

    /**
     * Host callback fired when a container's options icon is tapped.
     */
    interface ClickCallback {
        public void onMoreClick();

    }

    String BurnStr;
    Animation slideOut;
    TextView consumedCalories;
    RelativeLayout rlAdd;
    TextView addText;
    RelativeLayout header;
    LinearLayout tipsLayout;
    TextView tipsMessage;

    /**
     * Returns the water volume in ml for the dashboard date. The stored text is a plain number, a
     * '~#~'-joined string whose first part is the volume, or a JSON array of name and value
     * objects whose first value is taken. No record gives 0. Example: '250~#~x' gives 250.
     */
    public int refreshwatercount() {
        int waterVol = 0;
        System.out.println("<<<< refresh water count 00 " + sharedData.getTotalWaterVol());
        waterDB = new WaterDaoImpl(getActivity());

        waterDetail = waterDB.getWaterDetailByDate(Utils.getTodayInitialDate(DashBoardDemoFragment.dateValue));

        String text = "0";

        if (waterDetail != null)
            text = waterDetail.getWaterVolume();

        if (text != null && !text.contains("{")) {
            if (text.contains("~#~")) {
                String split[] = text.split("~#~");
                if (split.length > 0)
                    waterVol = Integer.parseInt(split[0]);
            } else
                waterVol = Integer.parseInt(text);
        } else {
            try {
                JSONArray jsonArray = new JSONArray(text);

                ArrayList<WaterItemEntity> waterList = new ArrayList<WaterItemEntity>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    WaterItemEntity waterItem = new WaterItemEntity();
                    waterItem.setName(jsonArray.getJSONObject(i).getString("name"));
                    waterItem.setValue(jsonArray.getJSONObject(i).getString("value"));
                    waterList.add(waterItem);
                }

                if (waterList.size() > 0)
                    waterVol = Integer.parseInt(waterList.get(0).getValue());

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        return waterVol;
    }

    /**
     * Re-reads everything each time the fragment returns, so foods added or removed on other
     * screens show up. The footer banner is hidden while the Recipe feature is unlocked.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (new PurchaseHandler(getActivity(), PurchaseHandler.PremiumFeature.Recipe).isFeatureUnlocked()) {
            footer_banner.setVisibility(View.GONE);
        } else {
            footer_banner.setVisibility(View.VISIBLE);
        }

        // Fall back to the current time when no valid date has been set
        if (DashBoardDemoFragment.dateValue < 31568426000L) {
            MyLogger.println("Inside Special Case for calories = " + DashBoardDemoFragment.dateValue);
            DashBoardDemoFragment.dateValue = System.currentTimeMillis();
            // The range is recomputed because datetime was built from the invalid date.
            datetime = MevoCalendar2.getInitialTime(
                    DashBoardDemoFragment.dateValue, 1, 0, "Food");
        }

        // The refresh must run before AddFood.addedFood is cleared, so getContainerView can still
        // find the added food's tip; clearing it afterwards keeps later refreshes from finding it
        // again.
        refreshView("onResume");
        fetchMevoAutoSteps(datetime[0]);
        AddFood.addedFood = null;
    }

    /**
     * Computes the day summary from caloriesEaten, caloriesBurned, the day's band kcal and steps
     * divided by 20. It fills the wheels, the text fields and the nutrient table, then stores the
     * figures in AppSharedData. Example: goal 2000, eaten 1500, burned 200, band 0 and 4000 steps
     * (200) give 2000 - 1500 + 200 + 0 + 200 = 900 left.
     */
    private void setProgressValues() {

        int bandCalories, mevoSteps;
        String burntByBand, burntBySteps;

        long times[];
        times = MevoCalendar2.getInitialTime(CaloriesTrackerMain.dateValue,
                1, 0, "Graph");
        BandSyncDataEntity bandDetail = bandDb.getWristDetailByDate(times);

        bandCalories = (int) Float.parseFloat(bandDetail.getCalories());
        if (bandCalories < 0) {
            bandCalories = 0;
            burntByBand = "0";
        } else
            burntByBand = "" + bandCalories;

        // Counts under 20 give 0; otherwise one kcal per 20 steps, so 4000 steps give 200.
        mevoSteps = sharedData.getAutoStepCount() == 0 ? 0
                : (sharedData.getAutoStepCount() < 20 ? 0
                : sharedData.getAutoStepCount() / 20);

        if (mevoSteps < 0) {
            burntBySteps = "0";
            mevoSteps = 0;
        } else
            burntBySteps = "" + mevoSteps;

        progressEaten.setText(Utils.formatString2Digit(caloriesEaten) + "\n CONSUMED");
        cal_consumed.setText("" + Utils.formatString2Digit(caloriesEaten));
        // Burnt kcal widen the allowance: left = goal - eaten + burnt, floored at 0.
        int totalValue = (int) (totalCalorieToConsume - caloriesEaten + caloriesBurned + Integer.parseInt(burntByBand) + Integer.parseInt(burntBySteps));

        if (totalValue < 0)
            totalValue = 0;

        // The bar's progress counts eaten plus burnt against a max of the goal, e.g. 1500 + 400 =
        // 1900 of 2000.
        int consumedValue = (int) (caloriesEaten + caloriesBurned + Integer.parseInt(burntByBand) + Integer.parseInt(burntBySteps));

        leftCalories.setText("" + (totalValue < 0 ? 0 : totalValue));

        progressBarCalories.setMax((int) totalCalorieToConsume);

        progressBarCalories.setProgress(consumedValue);

        setTableText(carbsvalue, (int) caloriesEaten, NutrientType.Carbs);
        setTableText(proteinvalue, (int) caloriesEaten, NutrientType.Protein);
        setTableText(fatsvalue, (int) caloriesEaten, NutrientType.Fats);
        setTableText(fibervalue, (int) caloriesEaten, NutrientType.Fiber);
        setTableText(sugarvalue, (int) caloriesEaten, NutrientType.Sugar);
        setTableText(cholestrolvalue, (int) caloriesEaten, NutrientType.Cholesterol);

        progressTotal.setText(Utils.formatString2Digit((float) totalValue) + "\n KCAL LEFT");

        progressBurned.setText(Utils.formatString2Digit(caloriesBurned + Integer.parseInt(burntByBand) + Integer.parseInt(burntBySteps)) + "\n BURNT");

        cal_left.setText("" + Utils.formatString2Digit((float) (totalValue)));
        cal_burnt.setText("" + Utils.formatString2Digit(caloriesBurned + Integer.parseInt(burntByBand) + Integer.parseInt(burntBySteps)));
        // The wheels use degrees, 360 being the whole goal. Eaten 1500 of 2000 gives 270 and burnt
        // 400 gives 72; the kcal-left wheel shows the used part, 360 - 900 / 2000 * 360 = 198,
        // clamped to 0..360.
        int progress1 = (int) ((360f / totalCalorieToConsume) * caloriesEaten);
        progressEaten.setProgress(progress1);
        int progress2 = (int) ((360f / totalCalorieToConsume) * (caloriesBurned + Integer.parseInt(burntByBand) + Integer.parseInt(burntBySteps)));
        progressBurned.setProgress(progress2);

        int totalValue1 = 360 - (int) (((float) totalValue / totalCalorieToConsume) * 360f);

        MyLogger.println("<< == >> Calories burnt is init == "
                + totalCalorieToConsume + " value " + totalValue + " total "
                + totalValue1);

        if (totalValue1 < 0) {
            totalValue1 = 0;
        }

        if (totalValue1 > 360) {
            totalValue1 = 360;
        }
        MyLogger.println(
                "<< == >> Calories burnt is == " + totalCalorieToConsume + " value " + totalValue + " total " + totalValue1 + "===calo_burn==" + caloriesBurned);
        progressTotal.setProgress(totalValue1);

        // Stores burnt kcal with and without steps, consumed, remaining and the three wheel angles
        // joined by '#', e.g. '270#198#72'.
        sharedData.setCaloriesBurnt(Utils.formatString2Digit(caloriesBurned + Integer.parseInt(burntByBand) + Integer.parseInt(burntBySteps)));
        sharedData.setBurnCaloriesWithoutSteps(caloriesBurned);

        sharedData.setCaloriesConsumend(Utils.formatString2Digit(caloriesEaten));
        sharedData.setCaloriesRemaining(Utils.formatString2Digit((float) (totalValue)));
        sharedData
                .setCaloriesProgress(progress1 + "#" + totalValue1 + "#" + progress2);

        MyLogger.println("Value of burnd calories are ===" + totalValue + "==="
                + progress1 + "===" + totalCalorieToConsume + " ==== "
                + progress2);

        // Refreshes the water count on the dashboard card singleton.
        DashBoardQuestionCardNew cardNew = DashBoardQuestionCardNew
                .getInstance();
        cardNew.refreshwatercount();
    }

    enum NutrientType {
        Carbs, Fats, Protein, Sugar, Cholesterol, Sodium, Fiber

    }

    /**
     * Carbs, protein and fat shares add up to 1.0. setTableText multiplies eaten kcal by these
     * factors: 1000 kcal gives carbs 500, protein 200 and fat 300 kcal, shown in grams at 4, 4
     * and 9 kcal per gram.
     */
    float scale_carbs = .5f;
    float scale_protein = .2f;
    float scale_fats = .3f;
    /**
     * Fiber, sugar and cholesterol scale eaten kcal directly: 1000 kcal give 12.5 g fiber, 16 g
     * sugar and 150 mg cholesterol.
     */
    float scale_fiber = .0125f;
    float scale_sodium = 1.2f;
    float scale_cholestrol = 0.15f;
    float scale_potassium = 1.75f;
    float scale_sugar = .016f;

    /**
     * Writes one nutrient estimate as a fixed share of eaten kcal. Carbs and protein divide by 4
     * and fat by 9 to turn kcal into grams; sodium gets no unit suffix.
     */
    private void setTableText(TextView tv_text, int calories, NutrientType type) {

        switch (type) {
            case Carbs:
                tv_text.setText(Utils.formatString2Digit(scale_carbs * calories / 4) + " g");
                break;
            case Protein:
                tv_text.setText(Utils.formatString2Digit(scale_protein * calories / 4) + " g");
                break;
            case Fats:
                tv_text.setText(Utils.formatString2Digit(scale_fats * calories / 9) + " g");
                break;
            case Fiber:
                tv_text.setText(Utils.formatString2Digit(scale_fiber * calories) + " g");
                break;
            case Sodium:
                tv_text.setText(Utils.formatString2Digit(scale_sodium * calories));
                break;
            case Cholesterol:
                tv_text.setText(Utils.formatString2Digit(scale_cholestrol * calories) + " mg");
                break;


            case Sugar:
                tv_text.setText(Utils.formatString2Digit(scale_sugar * calories) + " g");
                break;
            default:
                break;
        }

    }

    /**
     * Pixel offset that initContainer computes and getListScrollDistance returns.
     */
    int scrollHeight = 0;

    /**
     * Rebuilds menuItems in a fixed order: breakfast (1), lunch (3), snack (5), dinner (7), then
     * exercise (10). The pedometer step adds its kcal to caloriesBurned but adds no entry, so the
     * list holds five containers, indexed 0 to 4. Pass 7 falls to the default and does nothing.
     */
    private void initMenuDetailItems() {
        if (menuItems != null && menuItems.size() > 0)
            menuItems.clear();

        for (int i = 1; i <= 7; i++) {
            switch (i) {
                case 1:
                    initBreakFast(1, getResources().getString(R.string.bf), 0);
                    break;

                case 2:
                    initBreakFast(3, getResources().getString(R.string.l), 0);
                    break;

                case 3:
                    initBreakFast(5, getResources().getString(R.string.s), 0);
                    break;

                case 4:
                    initBreakFast(7, getResources().getString(R.string.d), 0);
                    break;

                case 5:
                    initPedometer(getResources().getString(R.string.txtpedometer));
                    break;

                case 6:
                    initExercise(10, getResources().getString(R.string.e), 0);
                    break;

                default:
                    break;
            }
        }

    }

    /**
     * Loads one meal's foods for datetime, keeps them in the matching per-meal list and turns each
     * into a row. Each calorie string, parsed as a float, adds to a local total, to the meal's own
     * field and to caloriesEaten. Example: '120' and '80.5' give 200.5. With no foods the entry
     * keeps total '0', isShown false and a null row list, and the static addedFood is left
     * pointing at this meal's list.
     */
    private void initBreakFast(int type, String title, int icon) {

        addedFood = db.getFoodAdded(datetime, type);
        if (type == 1) {
            addedFoodBreakFast = addedFood;
        } else if (type == 3) {
            addedFoodLunch = addedFood;
        } else if (type == 5) {
            addedFoodSnack = addedFood;

        } else if (type == 7) {
            addedFoodDinner = addedFood;
        }

        MenuDetailItems breakFast = new MenuDetailItems();
        float calories = 0;
        breakFast.setTitle(title);
        breakFast.setIcon(icon);
        breakFast.setShown(false);

        if (addedFood != null && addedFood.size() > 0) {
            breakFast.setShown(true);
            listItemGroupList = new ArrayList<ListItemValue>();
            listItemGroupList.clear();

            for (int i = 0; i < addedFood.size(); i++) {
                ListItemValue object = new ListItemValue();
                object.setKey(addedFood.get(i).getName());
                object.setValue(addedFood.get(i).getCalories());
                object.setQuantity(addedFood.get(i).getServing_size());
                object.setQuantityUint(addedFood.get(i).getServing_size_unit());
                object.setDbID(addedFood.get(i).getId());
                object.setModuleType(type);
                calories = calories
                        + Float.parseFloat(addedFood.get(i).getCalories());

                listItemGroupList.add(object);
                if (type == 1)
                    breakfastCal += Float.parseFloat(addedFood.get(i).getCalories());
                else if (type == 3)
                    lunchCal += Float.parseFloat(addedFood.get(i).getCalories());
                else if (type == 5)
                    SnacksCal += Float.parseFloat(addedFood.get(i).getCalories());
                else if (type == 7)
                    dinnerCal += Float.parseFloat(addedFood.get(i).getCalories());

            }
            caloriesEaten = caloriesEaten + calories;
            breakFast.setTotalCalories(Utils.formatString2Digit(calories) + " ");
            breakFast.setValueList(listItemGroupList);
        }
        menuItems.add(breakFast);
    }

    /**
     * Reads the pedometer summary for the day of datetime[0] and, when one exists, adds its kcal
     * to caloriesBurned.
     */
    private void initPedometer(String title) {
        PedoLogsEntity.PedoLogsDetail mainDetail = new PedometerDaoImpl(
                getActivity()).getPedoSummary(PedometerDaoImpl
                .getDateDay(datetime[0]));
        MenuDetailItems pedometerDetail = new MenuDetailItems();
        pedometerDetail.setTitle(title);
        pedometerDetail.setShown(false);

        MyLogger.println("Pedometer summary main =" + mainDetail);
        if (mainDetail != null) {
            pedometerDetail.setShown(true);
            ArrayList<ListItemValue> listItemsPedo = new ArrayList<ListItemValue>();

            ListItemValue object = new ListItemValue();
            object.setKey(Utils.formatString(mainDetail.getDistance()) + " km");
            object.setValue(""
                    + Utils.getFormatedTime(mainDetail.getDuration(),
                    true, true, true));

            listItemsPedo.add(object);
            pedometerDetail.setTotalCalories(Utils
                    .formatString2Digit(mainDetail.getCalories()) + " ");
            pedometerDetail.setValueList(listItemsPedo);
            caloriesBurned = caloriesBurned + mainDetail.getCalories();
        }
    }

    /**
     * Loads logged exercises of the given type for datetime as rows; their summed kcal go to
     * exerciseCal, to the entry total and to caloriesBurned. The entry is appended in every case,
     * so the exercise container exists even when nothing is logged.
     */
    private void initExercise(int type, String title, int icon) {
        MyLogger.println(
                "<<<< yesterday fragment fetch 1111 : " + type + "==" + title);

        ExerciseDaoImpl exerciseDB = new ExerciseDaoImpl(getActivity());
        ArrayList<ExerciseDetail> exerciseList = exerciseDB.getAddedExercise(
                datetime, type);
        MenuDetailItems exercises = new MenuDetailItems();
        exercises.setTitle(title);
        exercises.setShown(false);
        exercises.setIcon(icon);

        if (exerciseList != null && exerciseList.size() > 0) {
            exercises.setShown(true);
            ArrayList<ListItemValue> listItemsExercise = new ArrayList<ListItemValue>();
            float burned = 0;
            for (int i = 0; i < exerciseList.size(); i++) {
                ListItemValue object = new ListItemValue();
                object.setKey(exerciseList.get(i).getExerName());
                object.setValue(exerciseList.get(i).getCalories());

                burned = burned
                        + Float.parseFloat(exerciseList.get(i).getCalories());

                object.setDbID(exerciseList.get(i).getId());
                object.setModuleType(type);
                listItemsExercise.add(object);
            }
            exerciseCal = burned;
            exercises.setTotalCalories(Utils.formatString2Digit(burned) + " ");
            exercises.setValueList(listItemsExercise);

            caloriesBurned = caloriesBurned + burned;
        }
        menuItems.add(exercises);
    }

    /**
     * One container's data: title, rows, display total (default '0') and an isShown flag that is
     * true only when rows were found.
     */
    class MenuDetailItems implements Serializable {
        String title;
        ArrayList<ListItemValue> valueList;
        boolean isShown = false;
        String totalCalories = "0";
        private int icon;

        public boolean isShown() {
            return isShown;
        }

        public void setShown(boolean isShown) {
            this.isShown = isShown;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTotalCalories() {
            return totalCalories;
        }

        public void setTotalCalories(String totalCalories) {
            this.totalCalories = totalCalories;
        }

        public ArrayList<ListItemValue> getValueList() {
            return valueList;
        }

        public void setValueList(ArrayList<ListItemValue> valueList) {
            this.valueList = valueList;
        }

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

    }

    protected void onHistoryItemClick(long[] times) {
    }

    /**
     * Estimates kcal from steps: weight in kg, cut to an integer, times METRIC_WALKING_FACTOR
     * times steps * 50 / 100000. A pound weight is first converted at 0.453592. Example: 70 kg and
     * 10000 steps give 70 * 0.708 * 5 = 247.8, returned as 247; 154 lb becomes 69 kg and gives
     * 244.
     */
    private int caloriesBurnt(int steps) {

        float weightKg = UserDetailEntity.getWeight();

        if (UserDetailEntity.getInstance(getActivity())
                .getWeightunit().equalsIgnoreCase(AppConstants.poundUnit)) {
            weightKg = (float) (weightKg * 0.453592);
        }
        double calories_per_step = (int) weightKg * METRIC_WALKING_FACTOR * (steps * 50) / 100000.0;

        return (int) (float) (calories_per_step);

    }

    /**
     * Joins the set strings by type: pushups with ' x ' and a '  reps' suffix, weights with ' , '
     * after 'Weight x Reps ', planks with ' , ' and a '    (hr min sec)' suffix. Example: pushups
     * [' 10', ' 12'] give ' 10 x  12  reps'. Any other type returns an empty string.
     */
    private String getWorkoutFormatedValue(String setType, ArrayList<String> values) {
        String formatted = "";
        if (setType.equalsIgnoreCase("pushup")) {
            for (String setVal : values) {
                if (formatted.length() == 0) {
                    formatted = setVal;
                    continue;
                }
                formatted = formatted + " x " + setVal;
            }
            formatted = formatted + "  reps";
        } else if (setType.equalsIgnoreCase("weight")) {
            for (String setVal : values) {
                if (formatted.length() == 0) {
                    formatted = setVal;
                    continue;
                }
                formatted = formatted + " , " + setVal;
            }
            formatted = "Weight x Reps " + formatted;
        } else if (setType.equalsIgnoreCase("plank")) {
            for (String setVal : values) {
                if (formatted.length() == 0) {
                    formatted = setVal;
                    continue;
                }
                formatted = formatted + " , " + setVal;
            }
            formatted = formatted + "    (hr min sec)";
        }
        return formatted;
    }

    /**
     * Measures each adapter row at the list's width, or at up to the screen width before the list
     * has been measured, and sets the list's height to their sum plus the dividers between rows.
     * Example: three 60 px rows with 1 px dividers give 182 px. A list without an adapter is left
     * unchanged.
     */
    private void setListHeight(ListView listView) {
        ListAdapter mAdapter = listView.getAdapter();
        if (mAdapter == null) {
            return;
        }
        int widthMeasureSpec = listView.getMeasuredWidth();
        int widthMode = View.MeasureSpec.EXACTLY;
        if (widthMeasureSpec == 0) {
            widthMeasureSpec = listView.getResources().getDisplayMetrics().widthPixels;
            widthMode = View.MeasureSpec.AT_MOST;
        }

        int count = mAdapter.getCount();
        int listViewHeight = 0;
        for (int i = 0; i < count; i++) {
            View item = mAdapter.getView(i, null, listView);
            item.measure(
                    View.MeasureSpec.makeMeasureSpec(widthMeasureSpec, widthMode),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            listViewHeight = listViewHeight + item.getMeasuredHeight();
            Log.w("HEIGHT" + i, String.valueOf(listViewHeight));
        }
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        layoutParams.height = listViewHeight
                + (listView.getDividerHeight() * (count > 0 ? count - 1 : 0));
        listView.setLayoutParams(layoutParams);
        listView.requestLayout();
    }

    /**
     * Returns the fragment's scrollHeight field as initContainer has set it so far. Rows 0 to
     * positionItemToReach + 1 are measured at the list's width, and exceptions such as positions
     * past the end are swallowed; with no adapter it returns 0.
     */
    private int getListScrollDistance(int positionItemToReach, ListView lv) {
        ListAdapter adapter = lv.getAdapter();
        if (adapter == null) {
            return 0;
        }


        int widthMeasureSpec = lv.getMeasuredWidth();

        for (int i = 0; i <= (positionItemToReach + 1); i++) {
            try {
                View item = adapter.getView(i, null, lv);
                item.measure(
                        View.MeasureSpec.makeMeasureSpec(widthMeasureSpec, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                Log.w("scrollHeight" + i, String.valueOf(scrollHeight));
            } catch (Exception e) {

            }
        }

        return scrollHeight;

    }
    /**
     * Sets todaylayout's visibility, logging instead of throwing if the view is missing.
     */
    private void visibilityTodayLayout(int visible) {
        try {
            MyLogger.println("<<<< visibility of todays layout : "+visible);
            todaylayout.setVisibility(visible);
        } catch(Exception e) {
            MyLogger.println("<<<< visibility of todays layout exception : "+e);
        }
    }

    /**
     * Zeroes the accumulators because the init methods only add to them, then rebuilds data,
     * containers and summary in that order: the containers read menuItems and the per-meal totals,
     * and the summary reads caloriesEaten and caloriesBurned. from only labels the log lines.
     */
    protected void refreshView(String from) {

        caloriesEaten = breakfastCal = lunchCal = dinnerCal = SnacksCal = BeveragesCal = exerciseCal = 0f;
        caloriesBurned = 0f;
        MyLogger.println("Inside yesterday fragment");
        if (db == null)
            db = new FatToFitDB(mActivity);

        initMenuDetailItems();
        initContainer(from);
        setProgressValues();
    }


}
