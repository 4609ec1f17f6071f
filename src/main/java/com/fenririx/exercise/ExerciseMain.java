/*
 * Lets the user find an exercise to log. The user switches between two list pages and filters the
 * page on screen with typed or spoken text. Each edit of the search box goes through a TextWatcher
 * into refreshData, which picks a fragment's adapter by currentSelected. A page change records the
 * new index, clears the box and resets the new page's filter after a delay. The mic icon or menu
 * item asks for audio permission and then starts speech recognition, whose first match is written
 * back into the box. The add icon opens ExerciseAdd, and a successful result opens
 * CaloriesTrackerMain and closes this screen.
 */
package com.fenririx.exercise;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrofen.activities.MegoUserEventLogger;
import com.telvevel.mevo.TelvevelAnalytics;
import com.telvevel.mevo.R;
import com.telvevel.mevo.dao.CaloriesTrackerImpl;
import com.telvevel.mevo.dao.ExerciseDaoImpl;
import com.telvevel.mevo.misc.ActionBarClicks;
import com.telvevel.mevo.misc.ShadowActionBar;
import com.telvevel.mevo.model.ExerciseDetail;
import com.telvevel.mevo.model.UserDetailEntity;
import com.fenririx.app.analytics.AppAnalytics;
import com.fenririx.appdashboard.DashBoardDemoFragment;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appdb.CacheSharedData;
import com.fenririx.appservercall.AppController;
import com.fenririx.apputil.MyLogger;
import com.fenririx.food.CaloriesTrackerMain;
import com.fenririx.food.CustomFoodInfo;
import com.fenririx.server.utils.MevoCalendar2;
import com.fenririx.server.utils.Utils;

import java.util.ArrayList;

import org.json.JSONObject;

import permission.auron.com.marshmallowpermissionhelper.ActivityManagePermission;
import permission.auron.com.marshmallowpermissionhelper.PermissionResult;

@SuppressLint("ResourceAsColor")
public class ExerciseMain extends ActivityManagePermission implements View.OnClickListener, View.OnTouchListener, ActionBarClicks {
    public static boolean isTimerExcercise = false;
    public static String url = "http://platform.fatsecret.com/rest/server.api";
    /**
     * Latest search text, written both by the TextWatcher and by the voice result; being static,
     * it is one value for the whole class rather than per instance.
     */
    static String currentText = "";
    /**
     * The pair of times returned by Utils.getDatePair for the dashboard's dateValue, computed once
     * in onCreate.
     */
    static long[] currentTimeInMIli;
    protected static ArrayList<ExerciseDetail> exerciseAddedList;
    ExerciseDaoImpl db;
    CaloriesTrackerImpl calorieDB;
    TextView headerTitle;
    ImageView voiceLayout, previous, exerciseAdd;
    LinearLayout touchLayout;
    EditText searchValue;
    LinearLayout mainContainer;
    AppSharedData sharedData;
    CacheSharedData cacheSharedData;
    MevoCalendar2 calObj = null;
    ViewPager exercise_pager;
    ExerciseAllFragment allFragment;
    ExerciseRecentFragment recentFragment;
    ViewPagerAdapter adapter;
    ArrayList<Fragment> fragments;
    ShadowActionBar actionBar;
    String fromwhere = "";
    /**
     * Index of the page on screen, where 0 is allFragment and 1 is recentFragment; refreshData and
     * the delayed clear read it to choose which adapter to filter.
     */
    int currentSelected = 0;
    /**
     * Set by onPageSelected when the box still held text, so that the setText("") that follows is
     * skipped by afterTextChanged instead of filtering at once.
     */
    boolean pageSelected = false;
    /**
     * Request code that onActivityResult matches to recognise a speech result; the add screen uses
     * 101 and the settings screen 100.
     */
    private final int VOICE_RECOGNITION_REQUEST_CODE = 80;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exercise_main_new);
        actionBar = new ShadowActionBar(this, this, "Log Exercise", false, false, false, false);
        MegoUserEventLogger.terminateEvent(this, true, "Exercise Tracker");
        Utils.setstatusBarColor(R.color.exercise_header_status, ExerciseMain.this);
        ((AppController) this.getApplication()).getTracker(
                AppController.TrackerName.SCREEN_TRACKER).enableAutoActivityTracking(true);
        cacheSharedData = new CacheSharedData(this);
        calorieDB = new CaloriesTrackerImpl(this);
        this.db = new ExerciseDaoImpl(ExerciseMain.this);
        sharedData = new AppSharedData(this);
        currentTimeInMIli = Utils.getDatePair(DashBoardDemoFragment.dateValue);
        voiceLayout = (ImageView) findViewById(R.id.ln_voiceSearch);
        voiceLayout.setOnClickListener(this);
        searchValue = (EditText) findViewById(R.id.search_box_food);
        exerciseAdd = (ImageView) findViewById(R.id.exerciseAdd);
        touchLayout = (LinearLayout) findViewById(R.id.ln_touchLayout);

        // Null when the starting intent has no "fromwhere" extra, which replaces the empty
        // default.
        fromwhere = getIntent().getStringExtra("fromwhere");

        headerTitle = (TextView) findViewById(R.id.header_search_food);
        previous = (ImageView) findViewById(R.id.iv_exercise_previous);
        previous.setOnClickListener(this);
        exercise_pager = (ViewPager) findViewById(R.id.exercise_pager);
        // With only two pages, a limit of one keeps both fragments alive, so either page's adapter
        // stays available for filtering once created.
        exercise_pager.setOffscreenPageLimit(1);

        allFragment = new ExerciseAllFragment();
        recentFragment = new ExerciseRecentFragment();
        // List order fixes the page indices: position 0 is allFragment and position 1 is
        // recentFragment, matching currentSelected and instantiateItem.
        fragments = new ArrayList<>();
        fragments.add(allFragment);
        fragments.add(recentFragment);
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        exercise_pager.setAdapter(adapter);

        MyLogger.println("Insdide food search");


        searchValue.addTextChangedListener(new TextWatcher() {


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                MyLogger.println("Food Search Text changed OnTextChanged");
                if (searchValue != null) {
                    currentText = searchValue.getText().toString();

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

                System.out.println("Food Search Text changed BeforeTextChanged");
            }

            @Override
            public void afterTextChanged(Editable s) {

                // After a page switch the box is cleared in code; that one empty edit is skipped
                // here and the flag is reset, and the delayed runnable clears the filter instead.
                // A non-empty edit still passes through while the flag is set.
                if (pageSelected) {
                    if (s.length() < 1) {
                        pageSelected = false;
                        return;
                    }
                }

                if (searchValue != null) {
                    currentText = searchValue.getText().toString();
                }

                TelvevelAnalytics.LogEvent(ExerciseMain.this, "Dashboard", "Exercise", "Search");

                // Every edit filters the current page, whether typed, cleared or set from speech;
                // typing "ru" then "run" filters twice.
                refreshData(s + "");

                MyLogger.println("Food Search Text changed afterTextChanged==" + s + "==" + searchValue.getText());
            }

        });


        // Attach the page change listener inside the activity
        exercise_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // This method will be invoked when a new page becomes selected.
            @Override
            public void onPageSelected(int position) {
                // True only when the box still holds text, which is exactly when the setText("")
                // below will fire the watcher with an empty string.
                pageSelected = searchValue.getText().length() > 0;
                currentSelected = position;
                if (position == 0) {
                    AppAnalytics.sendSingleLogEvent(ExerciseMain.this, "Plus Icon", "Excercise Tracker", "Strength");
                } else if (position == 1) {
                    AppAnalytics.sendSingleLogEvent(ExerciseMain.this, "Plus Icon", "Excercise Tracker", "Cardio");
                }
                if (searchValue.getText().length() > 0) {
                    searchValue.setText("");
                    // The 300 ms delay lets the newly selected fragment settle before its filter
                    // is reset. currentSelected is read when the runnable runs, so if the user
                    // swipes again within that time, the latest page is reset.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (currentSelected == 1) {
                                recentFragment.listAdapter.getFilter().filter("");
                            } else {
                                allFragment.listAdapter.getFilter().filter("");
                            }
                        }
                    }, 300);
                }
                Utils.hideKeyboard(ExerciseMain.this);
            }

            // This method will be invoked when the current page is scrolled
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

        exerciseAdd.setOnClickListener(this);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        sharedData.setshowCaloriesTutrial(false);
        finish();
    }

    /**
     * Filters only the page on screen. The null checks cover a fragment whose view, and so whose
     * listAdapter, has not been created yet.
     */
    private void refreshData(String filterText) {
        if (currentSelected == 1) {
            if (recentFragment != null && recentFragment.listAdapter != null)
                recentFragment.listAdapter.getFilter().filter(filterText + "");
        } else {
            if (allFragment != null && allFragment.listAdapter != null)
                allFragment.listAdapter.getFilter().filter(filterText + "");
        }
    }

    @Override
    public void onBackClick() {
        sharedData.setshowCaloriesTutrial(false);
        finish();
    }

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onPremiumClick() {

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

    /**
     * Ids are compared with those of the views found in onCreate. The add and mic branches do the
     * same as the matching menu items in onOptionsItemSelected.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == exerciseAdd.getId()) {
            AppAnalytics.sendSingleLogEvent(ExerciseMain.this, "Plus Icon", "Excercise Tracker", "ADD");
            TelvevelAnalytics.LogEvent(ExerciseMain.this, "Dashboard", "Exercise", "Add Own");
            Intent addExercise = new Intent(ExerciseMain.this, ExerciseAdd.class);
            addExercise.putExtra("fromwhere", "exerciseAdd");
            // onActivityResult checks request code 101, and only a RESULT_OK return moves on to
            // the calories tracker.
            startActivityForResult(addExercise, 101);
            return;
        } else if (v.getId() == voiceLayout.getId()) {
            AppAnalytics.sendSingleLogEvent(ExerciseMain.this, "Plus Icon", "Excercise Tracker", "Mike");
            askForAudioPermission();
        } else if (v.getId() == previous.getId()) {
            sharedData.setshowCaloriesTutrial(false);
            finish();
        }
    }


    private void startVoiceRecognitionActivity() {
        // Uses the free-form model with a fixed prompt; results come back in onActivityResult
        // under VOICE_RECOGNITION_REQUEST_CODE.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speech recognition");
        startActivityForResult(intent, VOICE_RECOGNITION_REQUEST_CODE);
    }

    /**
     * Builds a JSON body holding the search text, a starting index of 0 and the user's weight,
     * such as {"search":"run","index":0,"weight":...}; if building throws, the empty string is
     * returned.
     */
    private String getExerciseRequestParam(String value) {
        String json = "";
        try {
            JSONObject object = new JSONObject();
            object.put("search", value);
            object.put("index", 0);
            object.put("weight", UserDetailEntity.getWeight());

            json = object.toString();
            return json;
        } catch (Exception e) {
            MyLogger.println("Exception in getexercise request param = " + e.getMessage());
        }

        return json;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                 final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        MyLogger.println("Food Search on Activity Result ==" + requestCode);

        // Only a successful recognition is handled; a cancelled one leaves the search box
        // unchanged.
        if (requestCode == VOICE_RECOGNITION_REQUEST_CODE
                && resultCode == RESULT_OK) {// Voice searching
            ExerciseAdd.from = false;
            CustomFoodInfo.from = false;
            ArrayList<String> matches = data
                    .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

            MyLogger.println("<<<<<<<<voice "+matches.size());
            if (matches != null && matches.size() > 0) {
                // Only the first match is used, which the recognizer ranks as the most likely.
                String value = matches.get(0).toString();
                if (value != null)
                    currentText = value;

                // Setting the text fires the TextWatcher, so the spoken phrase filters the current
                // page just like typed text.
                searchValue.setText(currentText);
            }
        }

        else if (requestCode == 101 && resultCode == RESULT_OK) {
            // CLEAR_TOP reuses a calories tracker already in the task and drops the activities
            // above it; it gets the "strBurn" extra, and this screen then finishes.
            Intent intent = new Intent(this, CaloriesTrackerMain.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("strBurn", "strBurn");
            startActivity(intent);
            finish();
        }

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    private String getTotalCalories(ArrayList<ExerciseDetail> detailList) {
        int totalCal = 0;
        try {
            for (ExerciseDetail currentObj : detailList) {
            }
        } catch (NumberFormatException e) {
            MyLogger.println("Error on food search = " + e.getMessage());
        }
        return totalCal + "";
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        MyLogger.println("On touch layout");
        // Returning false leaves the event unconsumed, so the touched view still handles it.
        return false;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        MyLogger.println("<<<< base activity 0000 : ");
        menuInflater.inflate(R.menu.excercise_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        // Menu items reuse the ids of the add and mic views, so either path logs the same
        // analytics and starts the same action.
        switch (item.getItemId()) {

            case R.id.exerciseAdd:
                AppAnalytics.sendSingleLogEvent(ExerciseMain.this, "Plus Icon", "Excercise Tracker", "ADD");
                Intent addExercise = new Intent(ExerciseMain.this, ExerciseAdd.class);
                addExercise.putExtra("fromwhere", "exerciseAdd");
                startActivityForResult(addExercise, 101);
                return true;
            case R.id.ln_voiceSearch:
                AppAnalytics.sendSingleLogEvent(ExerciseMain.this, "Plus Icon", "Excercise Tracker", "Mike");
                askForAudioPermission();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }


    }

    /**
     * Voice search starts only once RECORD_AUDIO is granted. A plain denial does nothing, and a
     * permanent denial opens this app's details page in system settings, where the user can grant
     * it.
     */
    private void askForAudioPermission() {
        askCompactPermission("android.permission.RECORD_AUDIO", new PermissionResult() {
            @Override
            public void permissionGranted() {
                startVoiceRecognitionActivity();
            }

            @Override
            public void permissionDenied() {

            }

            @Override
            public void permissionForeverDienid() {
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, 100);
            }
        });
    }

    /**
     * Serves pages straight from the fragments list, so the page count is the size of that list,
     * two here.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            return fragments.get(pos);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After recreation the FragmentManager can hand back a restored fragment instead of
            // the one from getItem. Storing it in the list and in the fields keeps refreshData and
            // the delayed clear working on the fragment actually on screen.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            if (position == 0) {
                allFragment = (ExerciseAllFragment) fragment;
            } else {
                recentFragment = (ExerciseRecentFragment) fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 takes the exercise_cardio string and any other position takes
            // exercise_strength.
            if (position == 0) {
                return getResources().getString(R.string.exercise_cardio);
            } else
                return getResources().getString(R.string.exercise_strength);
        }
    }

}
