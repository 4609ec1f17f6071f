/*
 * Runs the dashboard screen that DashBoardDemo hosts. It has a four-page ViewPager driven by a
 * custom tab row, a hideable bottom sheet of quick-add actions that the fab toggles, and a date
 * strip whose arrows move a shared day and pull steps from Fitbit or Google Fit. onCreateView
 * binds views and reads "initialFrom" before initCustomDashBoard builds the pager adapter, whose
 * constructor calls initFragments. getTodayView then wires the arrows, and onResume resets the
 * shown day to now. State is shared through statics: the current instance, dateValue,
 * FoodSearchNew.MEAL_TYPE and YesterdayFragment.datetime.
 */
package com.fenririx.appdashboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrofen.activities.MeUserSDKMevo;
import com.syrofen.activities.MegoUserEventLogger;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.megouser.MegoUserException;
import com.telvevel.mevo.TelvevelAnalytics;
import com.telvevel.mevo.R;
import com.telvevel.mevo.Tracker.NewCaloriesTRacker;
import com.telvevel.mevo.community.ForumDetailRecycler;
import com.telvevel.mevo.dao.CaloriesTrackerImpl;
import com.telvevel.mevo.dao.UserDaoImpl;
import com.telvevel.mevo.dietplan.DietPlanActivity;
import com.telvevel.mevo.fitapps.FitSharedPrefreces;
import com.telvevel.mevo.fitapps.FitbitRequestInterface;
import com.telvevel.mevo.fitapps.GoogleFit;
import com.telvevel.mevo.misc.NewDashboardMe;
import com.telvevel.mevo.model.TodayModuleEntity;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.padometer.StepService;
import com.fenririx.app.analytics.AppAnalytics;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appdb.CacheSharedData;
import com.fenririx.apputil.MyLogger;
import com.fenririx.exercise.ExerciseMain;
import com.fenririx.food.FoodSearchNew;
import com.fenririx.food.YesterdayFragment;
import com.fenririx.profileSetup.MevoMegoUserSync;
import com.fenririx.server.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;

public class DashBoardDemoFragment extends Fragment implements IApiUpdater, MeUserSDKMevo.IResponseHandler {

    /**
     * Public so other screens can switch pages. It stays null until initCustomDashBoard assigns
     * it, which is why onResume checks it before reading the current item.
     */
    public ViewPager pager;

    /**
     * Holds whichever instance last ran onCreateView. It is null until then, and it is cleared
     * when that instance's view is destroyed.
     */
    private static DashBoardDemoFragment instancefragment;

    CacheSharedData cacheData;
    /**
     * The four pager pages. initFragments assigns them and MyPagerAdapter returns them by
     * position: 0 dashMenu, 1 socialFrag, 2 menuFragment, 3 healthyTips.
     */
    DashBoardQuestionCardNew dashMenu;
    ForumDetailRecycler socialFrag;
    NewDashboardMe healthyTips;
    DietPlanActivity menuFragment;

    /**
     * mClick sets this to an activity to start later, and the delayed runnable in the same
     * listener reads it. mClick resets it to null on every click, so a click that picks no tracker
     * starts nothing.
     */
    Intent exerciseAct = null;
    ArrayList<String> pagerTitles;
    ArrayList<Integer> pagerIcons;

    View view;

    ImageView fab;
    FrameLayout fab_cotainer;
    TextView add_recipes, add_workout, add_diet, add_exercise, add_tips, add_challenges;
    RelativeLayout tabLayout1, tabLayout2, tabLayout3, tabLayout4;
    TextView tab_text1, tab_text2, tab_text3, tab_text4;
    ImageView icon_tab1, icon_tab2, icon_tab3, icon_tab4;
    /**
     * These overlay views are shown only while the bottom sheet is expanded. halfWhite3 lives in
     * the action bar's custom view, not in this fragment's layout.
     */
    View halfBlack, halfWhite2, halfWhite3;

    Gson gson;

    TextView hurrah;
    Animation pushup, pushdown, growFromBottom, slideDown, slideUP;
    Animation fadein, fadeout, fadeinreal;
    FrameLayout hurrah_layout;

    LinearLayout containerView;
    public FitSharedPrefreces fitPrefrences;
    BottomSheetBehavior bottomSheetBehavior;
    CoordinatorLayout parent;
    CaloriesTrackerImpl calorieDB;
    AppSharedData sharedData;
    /**
     * Static, so every instance shares one browsed day. It holds epoch milliseconds and is reset
     * to now in initCustomDashBoard and onResume. The next and previous arrows move it by one
     * calendar day.
     */
    public static long dateValue;
    FitbitRequestInterface fitbitRequestInterface;
    RelativeLayout todayLayout;
    ImageView previouse, next;
    TextView dateName;
    FrameLayout footer_banner;
    View actionBar;
    MeUserSDKMevo meUser;
    /**
     * Comes from the "initialFrom" argument. It stays null when the fragment has no arguments, and
     * it is "" when the key is missing.
     */
    String initialFrom;
    UserDaoImpl userDB;

    /**
     * Synchronized on the class, the same lock onDestroyView takes when it clears the field. It
     * returns null before any onCreateView and after the current instance's view is destroyed.
     */
    public static synchronized DashBoardDemoFragment getInstance() {
        return instancefragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userDB=new UserDaoImpl(getActivity());
    }

    /**
     * Only logs the message it receives.
     */
    @Override
    public void onReponse(String message) {
        MyLogger.println("Tempreature response is == " + message);
    }

    /**
     * A successful profile response, meaning one with a null exception, creates a MevoMegoUserSync
     * for the host activity. Failures are ignored.
     */
    @Override
    public void onResponse(MeUserSDKMevo.MegoUserType type, MegoUserException exception, ProfileDetailsResponse response) {
        if (exception == null) {
            new MevoMegoUserSync(getActivity());
        }
    }

    /**
     * Inflates the layout, binds every view and animation, and reads the launch arguments. It then
     * calls initCustomDashBoard, which needs view and initialFrom to be set already.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {

        view = inflater.inflate(R.layout.dashboardemo_fragment, container, false);
        // Registering here makes getInstance return this fragment from now until its view is
        // destroyed.
        instancefragment = this;
        fitPrefrences = new FitSharedPrefreces(getActivity());
        sharedData = new AppSharedData(getActivity());
        MyLogger.println("<<<< inspection dashboard demo fragment oncreate");
        gson = new Gson();
        // Requires the host to be DashBoardDemo with a custom action bar view that holds
        // halfWhite3. Any other host fails here with a ClassCastException.
        actionBar = ((DashBoardDemo) getActivity()).getSupportActionBar().getCustomView();
        halfWhite3 = actionBar.findViewById(R.id.halfWhite3);

        // Registers this fragment as the response handler, so profile results arrive in onResponse
        // above.
        meUser = MeUserSDKMevo.getInstance(getActivity(), this);

        pagerIcons = new ArrayList<>();
        pagerIcons.add(R.drawable.icon_dashboard);
        pagerIcons.add(R.drawable.icon_food);
        pagerIcons.add(R.drawable.icon_workout);
        pagerIcons.add(R.drawable.icon_social);
        pagerIcons.add(R.drawable.menu_health_calc);
        fab = (ImageView) view.findViewById(R.id.fab);
        fab_cotainer = (FrameLayout) view.findViewById(R.id.fab_cotainer);

        tabLayout1 = (RelativeLayout) view.findViewById(R.id.tabLayout1);
        tabLayout2 = (RelativeLayout) view.findViewById(R.id.tabLayout2);
        tabLayout3 = (RelativeLayout) view.findViewById(R.id.tabLayout3);
        tabLayout4 = (RelativeLayout) view.findViewById(R.id.tabLayout4);

        tab_text1 = (TextView) view.findViewById(R.id.tab_text1);
        tab_text2 = (TextView) view.findViewById(R.id.tab_text2);
        tab_text3 = (TextView) view.findViewById(R.id.tab_text3);
        tab_text4 = (TextView) view.findViewById(R.id.tab_text4);

        icon_tab1 = (ImageView) view.findViewById(R.id.icon_tab1);
        icon_tab2 = (ImageView) view.findViewById(R.id.icon_tab2);
        icon_tab3 = (ImageView) view.findViewById(R.id.icon_tab3);
        icon_tab4 = (ImageView) view.findViewById(R.id.icon_tab4);

        add_recipes = (TextView) view.findViewById(R.id.add_recipes);
        add_diet = (TextView) view.findViewById(R.id.add_diet);
        add_tips = (TextView) view.findViewById(R.id.add_tips);
        add_workout = (TextView) view.findViewById(R.id.add_workout);
        add_exercise = (TextView) view.findViewById(R.id.add_yoga);
        add_challenges = (TextView) view.findViewById(R.id.add_challenges);
        hurrah = (TextView) view.findViewById(R.id.hurrah);

        pushup = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up_fast);
        pushdown = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down_fast);
        growFromBottom = AnimationUtils.loadAnimation(getActivity(), R.anim.grow_from_bottom);

        fadeinreal = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);


        // getArguments() is null when no arguments were set. The exception is caught here, so
        // initialFrom keeps its previous value, normally null, and initFragments then skips the
        // deep-link handling.
        try {
            System.out.println("<<<< dashboarddemo open me dashdemo fragment new work initial : ");
            initialFrom = getArguments().getString("initialFrom", "");
        } catch (Exception e) {
            System.out.println("<<<< dashboarddemo open me dashdemo fragment new work initial exception : " + e);
        }

        // All four tabs share mClick, which tells them apart by view id.
        tabLayout1.setOnClickListener(mClick);
        tabLayout2.setOnClickListener(mClick);
        tabLayout3.setOnClickListener(mClick);
        tabLayout4.setOnClickListener(mClick);


        containerView = (LinearLayout) view.findViewById(R.id.container);
        halfBlack = view.findViewById(R.id.halfBlack);
        halfWhite2 = view.findViewById(R.id.halfWhite2);
        // A tap on an overlay also reaches mClick. No id branch matches it, so the only effect is
        // closing the expanded sheet, and exerciseAct stays null.
        halfBlack.setOnClickListener(mClick);
        halfWhite2.setOnClickListener(mClick);
        halfWhite3.setOnClickListener(mClick);

        // The sheet starts hidden, so the overlays start invisible as well. The callback below
        // keeps the two in step from here on.
        halfBlack.setVisibility(View.INVISIBLE);
        halfWhite2.setVisibility(View.INVISIBLE);
        halfWhite3.setVisibility(View.INVISIBLE);
        bottomSheetBehavior = BottomSheetBehavior.from(containerView);
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        parent = (CoordinatorLayout) view.findViewById(R.id.parent);

        // Only the EXPANDED and HIDDEN states change the overlays. Dragging, settling and
        // collapsed states leave their visibility as it was.
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    MyLogger.println("<<<< bottom sheet behaivior state changed :=======0== " + newState + "=====" + (halfBlack.getVisibility() == View.VISIBLE));
                    halfBlack.setVisibility(View.VISIBLE);
                    halfWhite2.setVisibility(View.VISIBLE);
                    halfWhite3.setVisibility(View.VISIBLE);
                    MyLogger.println("<<<< bottom sheet behaivior state changed :=======1== " + newState + "=====" + (halfBlack.getVisibility() == View.VISIBLE));
                } else if (newState == BottomSheetBehavior.STATE_HIDDEN) {

                    halfBlack.setVisibility(View.INVISIBLE);
                    halfWhite2.setVisibility(View.INVISIBLE);
                    halfWhite3.setVisibility(View.INVISIBLE);
                    MyLogger.println("<<<< bottom sheet behaivior state changed :=======2== " + newState + "=====" + (halfBlack.getVisibility() == View.GONE));
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });

        // When pushup finishes, the hurrah text is hidden.
        pushup.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hurrah.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Five titles are built here. The adapter serves four pages, and the header titles are set
        // separately in onPageSelected and mClick.
        pagerTitles = new ArrayList<>();
        pagerTitles.add(getResources().getString(R.string.menu_dashboard));
        pagerTitles.add(getResources().getString(R.string.food));
        pagerTitles.add(getResources().getString(R.string.workout));
        pagerTitles.add(getResources().getString(R.string.social));
        pagerTitles.add(getResources().getString(R.string.profile));

        cacheData = new CacheSharedData(getActivity().getApplicationContext());
        MyLogger.println("<<<<< get class name : " + this.getClass().getSimpleName());

        new Handler().post(new Runnable() {
            @Override
            public void run() {
                getActivity();
            }
        });


        // Toggles the sheet. EXPANDED hides it and rotates the fab back to 0 degrees. Every other
        // state, including collapsed or settling, expands it and turns the fab 135 degrees. Both
        // paths last 300 ms with an overshoot.
        fab_cotainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MegoUserEventLogger.initializeEvent(getActivity(), "Home Plus");
                AppAnalytics.sendSingleLogEvent(DashBoardDemoFragment.this.getActivity(), "Home", "Plus Icon", "Click");
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    MyLogger.println("check>>>>>>>>hidevalue=1=" + bottomSheetBehavior.getState());

                    OvershootInterpolator interpolator = new OvershootInterpolator();
                    ViewCompat.animate(fab)
                            .rotation(0)
                            .withLayer()
                            .setDuration(300)
                            .setInterpolator(interpolator)
                            .start();

                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    MegoUserEventLogger.terminateEvent(getActivity(),true, "Home Plus");
                } else {

                    MyLogger.println("check>>>>>>>>hidevalue=2=" + bottomSheetBehavior.getState());
                    OvershootInterpolator interpolator = new OvershootInterpolator();
                    ViewCompat.animate(fab)
                            .rotation(135f)
                            .withLayer()
                            .setDuration(300)
                            .setInterpolator(interpolator)
                            .start();
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    MegoUserEventLogger.terminateEvent(getActivity(),true, "Home Plus");
                }
            }
        });

        // The six quick-add entries in the sheet share mClick. Four of them open food search for a
        // meal, and two start a tracker after a delay.
        add_recipes.setOnClickListener(mClick);
        add_diet.setOnClickListener(mClick);
        add_tips.setOnClickListener(mClick);
        add_workout.setOnClickListener(mClick);
        add_exercise.setOnClickListener(mClick);
        add_challenges.setOnClickListener(mClick);


        // Must run after initialFrom is read above, because the adapter built inside it calls
        // initFragments, which checks that value.
        initCustomDashBoard(view);


        getActivity().getIntent().getStringExtra("challengeDeep");
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        MyLogger.println("<<<< dashboard demo fragment onStar>>>DashBoardDemoFragment>>>>");

    }

    /**
     * Clears the static handle only if it still points to this instance. That way, a newer
     * instance that has already run onCreateView keeps its registration.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        synchronized (DashBoardDemoFragment.class) {
            if (instancefragment == this) {
                instancefragment = null;
            }
        }
    }

    /**
     * Sets the browsed day to now and loads the hurrah fade animations. It then builds the
     * four-page pager and its tab-highlighting listener, selects page 0, and wires the date arrows
     * through getTodayView.
     */
    private void initCustomDashBoard(View view) {

        fitbitRequestInterface = new FitbitRequestInterface(getActivity(), DashBoardDemoFragment.this);
        dateValue = System.currentTimeMillis();

        slideDown = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down);
        slideUP = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);

        todayLayout = (RelativeLayout) view.findViewById(R.id.rl_todayLayout);

        hurrah_layout = (FrameLayout) view.findViewById(R.id.hurrah_layout);
        fadeout = AnimationUtils.loadAnimation(getActivity(), R.anim.popup_hide);
        fadein = AnimationUtils.loadAnimation(getActivity(), R.anim.popup_show);


        // Looks the banner up in the fragment's root through this.view, not the parameter. Both
        // refer to the same inflated view here.
        footer_banner = (FrameLayout) this.view.findViewById(R.id.dash_footerid);

        // Starts hidden. fadein's start listener is what makes it visible again.
        hurrah_layout.setVisibility(View.GONE);
        fadeout.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {

            }
        });

        // Making the layout visible at animation start is needed because it begins GONE and the
        // fade alone would not show it.
        fadein.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {

                hurrah_layout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {

            }
        });

        MyLogger.println("<<<< open quiz 2222 : " + pager);
        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than to the activity's.
        MyPagerAdapter adapterViewPager = new MyPagerAdapter(getChildFragmentManager());
        pager = (ViewPager) view.findViewById(R.id.dashboard_pager);
        // With four pages, a limit of 4 keeps every page alive, because no page is more than three
        // away from another.
        pager.setOffscreenPageLimit(4);
        pager.setAdapter(adapterViewPager);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                MyLogger.println("<<<< open quiz 10101 : " + position + "===" + positionOffset + "===" + positionOffsetPixels);
            }

            // First clears every icon and text highlight, then marks the chosen tab and sets the
            // header title. Example: swiping to position 2 selects icon_tab3, colors tab_text3 and
            // titles the header "Diet Plans".
            @Override
            public void onPageSelected(int position) {
                MyLogger.println("<<<< open quiz 2222 : " + position);

                icon_tab1.setSelected(false);
                icon_tab2.setSelected(false);
                icon_tab3.setSelected(false);
                icon_tab4.setSelected(false);


                // A detached fragment cannot reach resources. Icon selection is already cleared by
                // this point, but the text colors and title are left unchanged.
                if (getActivity() == null) return;

                tab_text1.setTextColor(getActivity().getResources().getColor(R.color.setting_subheading));
                tab_text2.setTextColor(getActivity().getResources().getColor(R.color.setting_subheading));
                tab_text3.setTextColor(getActivity().getResources().getColor(R.color.setting_subheading));
                tab_text4.setTextColor(getActivity().getResources().getColor(R.color.setting_subheading));


                if (position == 0) {
                    icon_tab1.setSelected(true);

                    tab_text1.setTextColor(getActivity().getResources().getColor(R.color.exercise_header));
                    ((DashBoardDemo) getActivity()).changeHeaderTitle("Dashboard");


                } else if (position == 1) {
                    icon_tab2.setSelected(true);

                    tab_text2.setTextColor(getActivity().getResources().getColor(R.color.exercise_header));
                    ((DashBoardDemo) getActivity()).changeHeaderTitle("Social");

                } else if (position == 2) {
                    icon_tab3.setSelected(true);
                    tab_text3.setTextColor(getActivity().getResources().getColor(R.color.exercise_header));
                    ((DashBoardDemo) getActivity()).changeHeaderTitle("Diet Plans");


                } else if (position == 3) {
                    icon_tab4.setSelected(true);
                    tab_text4.setTextColor(getActivity().getResources().getColor(R.color.exercise_header));
                    ((DashBoardDemo) getActivity()).changeHeaderTitle("More");


                }


                // The hurrah layout belongs only on the first page. Returning to page 0 fades it
                // in, unless it is already visible. Any other page removes it at once with GONE.
                if (position == 0) {
                    if (hurrah_layout.getVisibility() != View.VISIBLE) {
                        hurrah_layout.startAnimation(fadein);
                    }
                } else {

                    hurrah_layout.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // Page 0 is selected before the listener has seen a change, so the first tab is
        // highlighted by hand below.
        pager.setCurrentItem(0);

        icon_tab1.setSelected(true);
        tab_text1.setTextColor(getActivity().getResources().getColor(R.color.exercise_header));

        // Binds the date arrows now that view and sharedData exist.
        getTodayView();

    }

    public ViewPager getPager() {
        return pager;
    }


    public void performRopeTask(ArrayList<TodayModuleEntity> todayArray) {
        if (todayArray == null || todayArray.size() == 0)
            return;

        for (TodayModuleEntity todayModuleEntity : todayArray) {
            todayModuleEntity.getModuleName().equalsIgnoreCase("premium");
        }
    }




    /**
     * Shared handler for the tabs, overlays and quick-add entries. Any click first closes an
     * expanded sheet and resets the fab, then acts on the id.
     */
    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int viewId = view.getId();

            if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {

                OvershootInterpolator interpolator = new OvershootInterpolator();
                ViewCompat.animate(fab)
                        .rotation(0)
                        .withLayer()
                        .setDuration(300)
                        .setInterpolator(interpolator)
                        .start();
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }

            // Cleared on every click so a tracker chosen by an earlier click is not started again
            // by this one.
            exerciseAct = null;
            // Each food entry stores its meal code in the static FoodSearchNew.MEAL_TYPE and also
            // passes it as "foodType". add_recipes sends 1, add_diet 3, add_workout 7 and
            // add_challenges 5. Food search starts at once, not after the delay.
            if (viewId == add_recipes.getId()) {
                AppAnalytics.sendSingleLogEvent(DashBoardDemoFragment.this.getActivity(), "My Dashboard (Diary)", "View Diary", "Breakfast");
                FoodSearchNew.MEAL_TYPE = 1;
                Bundle b = new Bundle();
                b.putInt("foodType", FoodSearchNew.MEAL_TYPE);
                Intent addProfile = new Intent(getActivity(), FoodSearchNew.class);
                addProfile.putExtras(b);
                startActivity(addProfile);
            } else if (viewId == add_diet.getId()) {
                AppAnalytics.sendSingleLogEvent(DashBoardDemoFragment.this.getActivity(), "My Dashboard (Diary)", "View Diary", "Lunch");
                FoodSearchNew.MEAL_TYPE = 3;
                Bundle b = new Bundle();
                b.putInt("foodType", FoodSearchNew.MEAL_TYPE);
                Intent addProfile = new Intent(getActivity(), FoodSearchNew.class);
                addProfile.putExtras(b);
                startActivity(addProfile);
            } else if (viewId == add_tips.getId()) {

                // This entry and add_exercise below set exerciseAct instead of starting right
                // away. The runnable after the branches starts it 300 ms later, the same time the
                // fab rotation takes.
                AppAnalytics.sendSingleLogEvent(DashBoardDemoFragment.this.getActivity(), "Home", "My Dashboard (Diary)", "Water Intake");
                TelvevelAnalytics.LogEvent(DashBoardDemoFragment.this.getActivity(), "Dashboard", "+ icon", "Log Exercise");
                exerciseAct = new Intent(getActivity(), NewCaloriesTRacker.class);

            } else if (viewId == add_workout.getId()) {

                AppAnalytics.sendSingleLogEvent(DashBoardDemoFragment.this.getActivity(), "My Dashboard (Diary)", "View Diary", "Dinner");
                FoodSearchNew.MEAL_TYPE = 7;
                Bundle b = new Bundle();
                b.putInt("foodType", FoodSearchNew.MEAL_TYPE);
                Intent addProfile = new Intent(getActivity(), FoodSearchNew.class);
                addProfile.putExtras(b);
                startActivity(addProfile);
            } else if (viewId == add_exercise.getId()) {

                AppAnalytics.sendSingleLogEvent(DashBoardDemoFragment.this.getActivity(), "Home", "Plus Icon", "Excercise Tracker");
                MegoUserEventLogger.initializeEvent(getActivity(),"Exercise Tracker");
                TelvevelAnalytics.LogEvent(DashBoardDemoFragment.this.getActivity(), "Dashboard", "+ icon", "Track Run");
                exerciseAct = new Intent(getActivity(), ExerciseMain.class);


            } else if (viewId == add_challenges.getId()) {

                AppAnalytics.sendSingleLogEvent(DashBoardDemoFragment.this.getActivity(), "My Dashboard (Diary)", "View Diary", "Snacks");
                FoodSearchNew.MEAL_TYPE = 5;
                Bundle b = new Bundle();
                b.putInt("foodType", FoodSearchNew.MEAL_TYPE);
                Intent addProfile = new Intent(getActivity(), FoodSearchNew.class);
                addProfile.putExtras(b);
                startActivity(addProfile);
            } else if (viewId == tabLayout1.getId()) {
                AppAnalytics.sendSingleLogEvent(DashBoardDemoFragment.this.getActivity(), "Home", "Home", "Click");

                pager.setCurrentItem(0, false);
                ((DashBoardDemo) getActivity()).changeHeaderTitle("Dashboard");

            } else if (viewId == tabLayout2.getId()) {
                AppAnalytics.sendSingleLogEvent(DashBoardDemoFragment.this.getActivity(), "Home", "Community", "Click");
                pager.setCurrentItem(1, false);
                ((DashBoardDemo) getActivity()).changeHeaderTitle("Social");

            } else if (viewId == tabLayout3.getId()) {
                AppAnalytics.sendSingleLogEvent(DashBoardDemoFragment.this.getActivity(), "Home", "Me", "Click");

                pager.setCurrentItem(2, false);
                ((DashBoardDemo) getActivity()).changeHeaderTitle("Diet Plans");
            } else if (viewId == tabLayout4.getId()) {
                AppAnalytics.sendSingleLogEvent(DashBoardDemoFragment.this.getActivity(), "Home", "More", "Click");

                pager.setCurrentItem(3, false);
                ((DashBoardDemo) getActivity()).changeHeaderTitle("More");
            }

            // Start the tracker screen after the bottom sheet has had time to close
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (exerciseAct != null) {
                        startActivity(exerciseAct);
                    }
                }
            }, 300);


        }
    };


    /**
     * Serves the four fragments built once by initFragments instead of creating new ones per
     * position. Positions outside 0 to 3 return null.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {
        private String tabtitles[] = new String[]{"Weight Diary", "Compare With photos"};
        private ArrayList<Fragment> fragments;
        Context context;

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
            // initFragments must run first, because the list below reads the fields it assigns.
            initFragments();
            fragments = new ArrayList<>();
            fragments.add(dashMenu);
            fragments.add(socialFrag);
            fragments.add(menuFragment);
            fragments.add(healthyTips);

        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return dashMenu;
                case 1:
                    return socialFrag;
                case 2:
                    return menuFragment;
                case 3:
                    return healthyTips;
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return 4;
        }

        /**
         * Returning POSITION_NONE tells the ViewPager to treat every item as changed after
         * notifyDataSetChanged, so pages are recreated rather than reused.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

    }

    /**
     * Creates the four page fragments. Only healthyTips receives the argument bundle. When
     * initialFrom is set, this also schedules the deep-link page switch.
     */
    private void initFragments() {
        dashMenu = new DashBoardQuestionCardNew();
        socialFrag = new ForumDetailRecycler();
        healthyTips = new NewDashboardMe();
        menuFragment = new DietPlanActivity();
        Bundle args = new Bundle();
        args.putString("from", "dashboard");
        args.putLong("forumid", 1);
        args.putString("type", "common");
        args.putString("title", "");

        // Null only when reading the arguments failed. The empty default "" still enters this
        // branch but matches none of the three values below.
        if (initialFrom != null) {
            System.out.println("<<<< dashboarddemo open me dashdemo fragment new work  1111 : " + initialFrom);
            // The 100 ms delay runs the switch after the adapter is attached, because this method
            // runs inside the adapter's constructor while pager is still unassigned. Example:
            // "caloriesTrackerGraphClickTea", compared without regard to case, opens page 2, the
            // diet plan page.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.out.println("<<<< dashboarddemo open me dashdemo fragment new work  2222 : " + initialFrom);
                    if (initialFrom.equalsIgnoreCase("caloriesTrackerGraphClickWater") || initialFrom.equalsIgnoreCase("caloriesTrackerGraphClickTea") || initialFrom.equalsIgnoreCase("caloriesTrackerGraphClick")) {

                        pager.setCurrentItem(2);
                    }
                }
            }, 100);


            // Forwarded so NewDashboardMe receives the same launch origin.
            args.putString("initialFrom", this.initialFrom);
        }
        healthyTips.setArguments(args);
    }

    /**
     * Request 12345 records whether step tracking was allowed and, when it was, starts
     * StepService. Request 500 with RESULT_OK pushes the returned name, the gender and a custom
     * profile built from UserDetailEntity to updateProfileDetails.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyLogger.println("check<<challenge>>>>>" + requestCode + "=====-1");
        if (requestCode == 12345) {
            if (resultCode == Activity.RESULT_OK) {
                sharedData.setMevoStepConnected(true);
                Intent service = new Intent(getActivity(), StepService.class);
                getActivity().startService(service);
            } else {
                sharedData.setMevoStepConnected(false);
            }
        } else if (requestCode == 500) {
            if (resultCode == Activity.RESULT_OK) {
                String name = data.getStringExtra("name");
                // The user object is changed with chained setters and then passed back to
                // updateProfileDetails in one call.
                meUser.updateProfileDetails(meUser.getUserObject().setCustom(Utils.makePRofileCustom(UserDetailEntity.getInstance(getActivity()))).setFirstname(name)
                        .setGender(UserDetailEntity.getInstance(getActivity()).getGender() + "")
                        , true);
            }
        }
    }

    /**
     * This is not a Fragment callback, so the host activity must call it. dashMenu is only set in
     * initFragments, so calling this before onCreateView has built the pager reaches a null field.
     */
    public void onNewIntent(Intent intent) {
        dashMenu.onNewIntent(intent);
    }

    /**
     * Every resume hides the footer banner and sets the browsed day back to now, dropping any day
     * chosen with the arrows. It also shows or hides the hurrah layout for the current page.
     */
    @Override
    public void onResume() {
        super.onResume();
        footer_banner.setVisibility(View.GONE);
        dateValue = System.currentTimeMillis();
        // Stays -1 while pager is null. When the host is DashBoardDemo, that falls into the
        // fadeout branch, just as any page other than 0 does.
        int pagerposition = -1;
        if (pager != null)
            pagerposition = pager.getCurrentItem();

        setIndicatiorText(dateValue);
        if (getActivity() instanceof DashBoardDemo) {

            DashBoardDemo aty = (DashBoardDemo) getActivity();
            if (pagerposition == 0) {
                if (hurrah_layout.getVisibility() != View.VISIBLE) {
                    hurrah_layout.startAnimation(fadein);

                }
            } else {

                hurrah_layout.startAnimation(fadeout);
            }

        }
        MyLogger.println("<<<< inspection dashboard demo fragment onresume2=" + healthyTips);
    }

    /**
     * Binds the previous and next arrows and the date label, and creates calorieDB. Each arrow
     * moves the shared dateValue by one calendar day, relabels the date and asks the connected
     * step source for that day. Returns the root view.
     */
    public View getTodayView() {

        next = (ImageView) view.findViewById(R.id.iv_next);
        previouse = (ImageView) view.findViewById(R.id.iv_previouse);
        dateName = (TextView) view.findViewById(R.id.tv_dateName);
        calorieDB = new CaloriesTrackerImpl(getActivity());

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calendar arithmetic handles month and year rollover. For example, 31 December
                // plus one day becomes 1 January.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(dateValue);
                MyLogger.println("Datetime dashboard == before ===" + dateValue);
                calendar.add(Calendar.DATE, 1);
                setIndicatiorText(calendar.getTimeInMillis());
                dateValue = calendar.getTimeInMillis();
                MyLogger.println("Datetime dashboard == after ===" + dateValue);
                setIndicatiorText(calendar.getTimeInMillis());
                MyLogger.println("Datetime dashboard == after === after" + dateValue);


                // Fitbit is asked only when it is the chosen steps partner and is logged in.
                // Google Fit is used only when it is the partner and logged in. Fitbit receives
                // the new day as a millisecond string.
                if (sharedData.getStepsPatner().equalsIgnoreCase("Fitbit") && fitPrefrences.getFitbit_login()) {
                    fitbitRequestInterface.GetAllActivitiesByPeriod(String.valueOf(calendar.getTimeInMillis()));
                } else if (sharedData.getStepsPatner().equalsIgnoreCase("GoogleFit") && fitPrefrences.getGoogle_login()) {
                    // The step count arrives through the listener. The activity is checked because
                    // the fragment may have detached by then, and the count is stored on the UI
                    // thread.
                    new GoogleFit(getActivity(), new GoogleFit.IGoogleStepsListner() {
                        @Override
                        public void onStep(final long stepsCount) {
                            Activity activity = getActivity();
                            if (activity == null) return;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    sharedData.setGoogleFitCount(stepsCount);
                                }
                            });
                        }
                    });
                }
            }
        });
        // Moves back one day. This arrow picks Fitbit or Google Fit by their login flags alone,
        // trying Fitbit first.
        previouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(dateValue);
                calendar.add(Calendar.DATE, -1);
                setIndicatiorText(calendar.getTimeInMillis());
                dateValue = calendar.getTimeInMillis();
                setIndicatiorText(calendar.getTimeInMillis());

                if (fitPrefrences.getFitbit_login()) {
                    fitbitRequestInterface.GetAllActivitiesByPeriod(String.valueOf(calendar.getTimeInMillis()));
                } else if (fitPrefrences.getGoogle_login()) {
                    new GoogleFit(getActivity(), new GoogleFit.IGoogleStepsListner() {
                        @Override
                        public void onStep(final long stepsCount) {
                            Activity activity = getActivity();
                            if (activity == null) return;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    sharedData.setGoogleFitCount(stepsCount);
                                }
                            });

                        }
                    });
                }
            }
        });

        return view;
    }


    /**
     * Labels mDate as today, yesterday or tomorrow, and otherwise as a dd/MM/yyyy date. It then
     * stores a derived time for mDate in YesterdayFragment.datetime. Days are compared by the
     * values Utils.getTodayInitialDate returns.
     */
    private void setIndicatiorText(long mDate) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(mDate);
        long value = Utils.getTodayInitialDate(System.currentTimeMillis());
        boolean isTOday = value == Utils.getTodayInitialDate(cal.getTimeInMillis());
        // yday starts one day back to test for yesterday. The add of 2 below moves it to tomorrow,
        // so one Calendar serves both checks.
        Calendar yday = Calendar.getInstance();
        yday.add(Calendar.DATE, -1);
        boolean isYesterday = Utils.getTodayInitialDate(yday.getTimeInMillis()) == Utils.getTodayInitialDate(cal.getTimeInMillis());

        yday.add(Calendar.DATE, 2);
        boolean isTomorrow = Utils.getTodayInitialDate(yday.getTimeInMillis()) == Utils.getTodayInitialDate(cal.getTimeInMillis());
        // The checks run in order today, yesterday, tomorrow. Example: two presses of previous
        // leave mDate two days back, none of the three match, and the label becomes the formatted
        // date.
        if (isTOday) {
            String text = getActivity().getResources().getString(R.string.today_c);
            dateName.setText(text);
        } else if (isYesterday) {
            String text = getActivity().getResources().getString(R.string.yesterday);
            dateName.setText(text);
        } else if (isTomorrow) {
            String text = getActivity().getResources().getString(R.string.tommorrow);
            dateName.setText(text);
        } else {
            cal.setTimeInMillis(mDate);
            long timesec = cal.getTimeInMillis();

            // getFormatedDate is given seconds, so the milliseconds are divided by 1000 first.
            String day = "" + Utils.getFormatedDate(timesec / 1000, "dd/MM/yyyy");
            dateName.setText(day);
            MyLogger.println("today text is == " + day);
            cal.add(Calendar.DATE, 1);

            cal.add(Calendar.DATE, -2);
        }
        // Runs for every label case, so the static value always follows the last day shown.
        YesterdayFragment.datetime = Utils.getInitialTime(mDate, 1, 0, "NA");
    }

    public void refreshDashboardPosition(int position) {
        MyLogger.println("Dash Menu value is = " + dashMenu);
    }

}
