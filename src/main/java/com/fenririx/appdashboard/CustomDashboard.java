/*
 * Shows a sheet listing dashboard modules that are not switched on yet, lets the user tick them or
 * open the screen some of them lead to, and saves and uploads the selection when the sheet closes.
 * onCreate builds moduleList, the activity's shared state, from stored data through
 * initCustomWithValue or initModules, then inflates one row per eligible entry, tagging each
 * checkbox with its index into that list. Closing through the done button or a back press runs a
 * slide-down animation whose end handler calls onDoneClick. onDoneClick writes the list to
 * AppSharedData in two forms and posts the module flags to the server through VolleyClient. Server
 * replies are only logged.
 */
package com.fenririx.appdashboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telvevel.mevo.R;
import com.telvevel.mevo.misc.ActionBarClicks;
import com.telvevel.mevo.misc.AnalysisGraphActivity;
import com.telvevel.mevo.model.DashboardEntity;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.recipies.RecipeMainFinal;
import com.telvevel.mevo.remindertracker.Mevo_Reminders;
import com.telvevel.mevo.weighttrackerNew.WeightTrackerMain;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.food.CaloriesTrackerMain;
import com.fenririx.server.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ActionBarClicks, where only onBackClick acts, and IResponseUpdater, which receives
 * the reply to the dashboard sync request.
 */
public class CustomDashboard extends Activity implements ActionBarClicks,IResponseUpdater {

    /**
     * Module keys stored in DashboardEntity entries. Every comparison in this class uses
     * equalsIgnoreCase, so a stored "Blog" still matches MODULE_BLOG.
     */
    public static final String MODULE_CALORIES = "calories";
    public static final String MODULE_WATER = "water";
    public static final String MODULE_BLOG = "blog";
    public static final String MODULE_YOGA = "yoga";
    public static final String MODULE_QUIZ = "quiz";
    public static final String MODULE_TIPS1 = "tips";
    public static final String MODULE_STEPS = "steps";
    public static final String MODULE_CONNECT = "connect";
    /**
     * The "video" key also drives the steps flag: updateSynchJson copies its checked state to both
     * video and steps.
     */
    public static final String MODULE_ADVERTISE = "video";
    public static final String MODULE_RECIPEOFDAY = "recipeofday";
    public static final String MODULE_PREMIUM = "premium";
    public static final String MODULE_HEALTHPLUS = "healthplus";
    public static final String MODULE_REMINDER = "reminder";
    public static final String MODULE_WEIGHTTRACKER = "weighttracker";
    public static final String MODULE_REEDEM = "reedem";
    public static final String MODULE_RECIPES = "recipes";
    public static final String MODULE_MEALPLAN = "mealplan";
    public static final String MODULE_EATINGOUT = "eatingout";
    public static final String MODULE_WORKOUT = "workout";
    public static final String MODULE_WORKOUTDIARY = "workoutdiary";
    public static final String MODULE_COFFEE = "coffee";
    public static final String MODULE_PERFORMANCE_ANALYSIS = "performanceAnalysis";

    /**
     * Row labels returned by getModuleName, one for each key that has a label.
     */
    public static final String MODULE_NAME_ADVERTISE = "Mevo - Get Inspired";
    public static final String MODULE_NAME_BLOG = "Blog";
    public static final String MODULE_NAME_CALORIES = "Calorie Tracker";
    public static final String MODULE_NAME_CONNECT = "Track your Steps";
    public static final String MODULE_NAME_EATINGOUT = "Healthy Dine Out";
    public static final String MODULE_NAME_EXERCISE = "Strength Training Exercises";
    public static final String MODULE_NAME_HEALTHPLUS = "Health +";
    public static final String MODULE_NAME_MEALPLAN = "Plan a meal";
    public static final String MODULE_NAME_PERFORMANCEANALYSIS = "Performance Analysis";
    public static final String MODULE_NAME_PREMIUM = "Premium";
    public static final String MODULE_NAME_QUIZ = "Quiz";
    public static final String MODULE_NAME_RECIPEOFDAY = "Highlight Of The Day";
    public static final String MODULE_NAME_RECIPES = "Recipes";
    public static final String MODULE_NAME_REMINDER = "Reminders";
    public static final String MODULE_NAME_TIPS1 = "Tips";
    public static final String MODULE_NAME_WATER = "Quick Adds";
    public static final String MODULE_NAME_WEIGHTTRACKER = "Weight Tracker";
    public static final String MODULE_NAME_WORKOUT = "Strength Training Plans";
    public static final String MODULE_NAME_WORKOUTDIARY = "Workout Diary";
    public static final String MODULE_NAME_YOGA = "Yoga";


    /**
     * Parent layout that onCreate adds one inflated row to for each listed module.
     */
    LinearLayout container;
    /**
     * Ordered selection state shared by the rows, onDoneClick and updateSynchJson. Each row finds
     * its entry through the index stored in its checkbox tag, so the list must not be reordered or
     * resized once rows are built.
     */
    ArrayList<DashboardEntity> moduleList = new ArrayList<DashboardEntity>();
    AppSharedData sharedData;
    Gson gson;
    VolleyClient client;
    CardView wholeCard;
    ImageView done,backGround;
    /**
     * fromBottomFast slides the card in; toBottomFast slides it out, and its end listener saves
     * and finishes the activity.
     */
    Animation fadein,fadeout,fromBottomFast,toBottomFast;
    private RelativeLayout main_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_dashboard);
        Utils.setstatusBarColor(R.color.listcolor, this);
        container = (LinearLayout) findViewById(R.id.container);
        sharedData = new AppSharedData(this);
        gson = new Gson();
        // This activity is passed as both context and IResponseUpdater, so the sync reply arrives
        // in onServerResponseSuccess or onServerResponseError below.
        client = new VolleyClient(CustomDashboard.this, this);
        main_layout = (RelativeLayout) findViewById(R.id.main_layout);

        wholeCard = (CardView)findViewById(R.id.wholeCard);
        done = (ImageView)findViewById(R.id.done);
        backGround = (ImageView)findViewById(R.id.backGround);

        fromBottomFast = AnimationUtils.loadAnimation(CustomDashboard.this, R.anim.push_up_fast);
        toBottomFast = AnimationUtils.loadAnimation(CustomDashboard.this, R.anim.pushdownfast);
        fadein = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        fadeout = AnimationUtils.loadAnimation(this, R.anim.fadeout_350);

        // The runnable is posted on the main thread, so the card becomes visible and starts
        // sliding up 100 ms after onCreate.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                wholeCard.setVisibility(View.VISIBLE);
                wholeCard.startAnimation(fromBottomFast);
            }
        },100);


        toBottomFast.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The card is hidden first. onDoneClick then persists and uploads moduleList, and
                // RESULT_OK and finish come only after that, so the stored selection is already
                // updated when the caller resumes.
                wholeCard.setVisibility(View.GONE);
                MyLogger.println("<<<< inspection setting shouldrefresh true : 09");
                // Static flag on DashBoardDemo, set to true so that screen knows its modules may
                // have changed.
                DashBoardDemo.shouldRefreshMainScreen = true;
                MyLogger.println("<<<< custom tut 1111: ");
                onDoneClick();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        // The done button and onBackPressed start the same two animations, so both close through
        // the save path in onAnimationEnd.
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wholeCard.startAnimation(toBottomFast);
                backGround.startAnimation(fadeout);

            }
        });


        skip = (TextView)findViewById(R.id.skip);

        // A stored synced value of "na", in any case, counts as absent, and initModules then
        // supplies fixed defaults.
        try {
            if(!sharedData.getSynchedModuleResponse().equalsIgnoreCase("na"))
            {
                JSONObject mainJson = new JSONObject(sharedData.getSynchedModuleResponse());
                // A stored object that lacks the performanceAnalysis key gets it set to true and
                // is written back before Gson reads it, so that module then starts checked.
                if (!mainJson.has(MODULE_PERFORMANCE_ANALYSIS)) {
                    // add in json
                    mainJson.put(MODULE_PERFORMANCE_ANALYSIS, true);
                }
                sharedData.setSynchedModuleResponse(mainJson.toString());
                initCustomWithValue(gson.fromJson(sharedData.getSynchedModuleResponse(), CustomDashBoardEnitity.class));
            }
            else {
                initModules();
            }
       } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.println("<<<< module 1 exeception : "+e);
        }

        // Builds one row per entry but skips "steps" and any entry already checked, so only
        // modules that are not on yet are offered. The loop index i becomes the tag that maps a
        // row back to moduleList.
        for (int i = 0; i<moduleList.size();i++) {
            if (!moduleList.get(i).getModuleName().equalsIgnoreCase(MODULE_STEPS)) {
                if (!moduleList.get(i).isChecked()) {
                    View view = View.inflate(this, R.layout.custom_dashboard_format, null);
                    TextView moduleTxt = (TextView) view.findViewById(R.id.tv_moduleName);
                    moduleTxt.setText(getModuleName(moduleList.get(i).getModuleName()));
                    final CheckBox cb = (CheckBox) view.findViewById(R.id.cb_module);
                    cb.setTag(i);
                    moduleTxt.setTag(cb);

                    // Tapping the label reaches the checkbox through the view tag, then reaches
                    // the entry through the checkbox's Integer tag.
                    moduleTxt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CheckBox cb = (CheckBox) view.getTag();
                            int index = (int) cb.getTag();
                            String moduleName = moduleList.get(index).getModuleName();
                            Intent intent = getIntentByModule(moduleName);
                            // Modules with their own screen open it, with an extra marking the
                            // launch as coming from this sheet; the others flip their checkbox.
                            // Example: tapping "Recipes" starts RecipeMainFinal and leaves its box
                            // unchanged, while tapping "Blog" flips the box.
                            if (intent != null) {
                                intent.putExtra("from","customdashboard");
                                startActivity(intent);
                            } else {
                                boolean ischecked = !cb.isChecked();
                                moduleList.get(index).setChecked(ischecked);
                                // setChecked also fires the listener below, which writes the same
                                // value into moduleList again, so the list and the box stay in
                                // step.
                                cb.setChecked(ischecked);
                            }
                        }
                    });

                    ImageView icon = (ImageView) view.findViewById(org.litepal.R.id.icon);
                    MyLogger.println("<<<< setting custom list item : " + i + " << == >> " + moduleList.get(i).toString() + " << == >> " + icon);
                    // getModuleIcon returns 0 for every name, so this branch sets no drawable.
                    int iconRes = getModuleIcon(moduleList.get(i).getModuleName());
                    if (iconRes != 0) {
                        icon.setImageDrawable(getResources().getDrawable(iconRes));
                    }
                    cb.setTag(i);
                    // The initial state is set before the listener is attached, so it fires no
                    // callback. Every row shown here starts unchecked, because checked entries
                    // were skipped above.
                    cb.setChecked(moduleList.get(i).isChecked());
                    cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            // The tag holds the Integer index set above. It is read back as text
                            // and parsed to find the entry to update.
                            int pos = Integer.parseInt(compoundButton.getTag().toString());
                            moduleList.get(pos).setChecked(b);
                        }
                    });
                    MyLogger.println("<<<< setting custom list item adding view: ");
                    container.addView(view);
                }
            }
        }
    }




    // No module has an icon resource; 0 means none.
    public int getModuleIcon(String moduleName)
    {
        return 0;
    }

    /**
     * Maps a module key to its row label, ignoring case. Keys with no branch here, such as
     * "steps", "coffee" or "reedem", give an empty string, so their row would show no text.
     */
    public String getModuleName(String moduleName)
    {
        if(moduleName.equalsIgnoreCase(MODULE_CALORIES)) {
            return MODULE_NAME_CALORIES;
        }
        else if(moduleName.equalsIgnoreCase(MODULE_WATER)) {
            return MODULE_NAME_WATER;
        }
        else if(moduleName.equalsIgnoreCase(MODULE_BLOG)) {
            return MODULE_NAME_BLOG;
        }
        else if(moduleName.equalsIgnoreCase(MODULE_YOGA)) {
            return MODULE_NAME_YOGA;
        }
        else if(moduleName.equalsIgnoreCase(MODULE_QUIZ)) {
            return MODULE_NAME_QUIZ;
        } else if(moduleName.equalsIgnoreCase(MODULE_TIPS1)) {
            return MODULE_NAME_TIPS1;
        }
        else if(moduleName.equalsIgnoreCase(MODULE_CONNECT)) {
            return MODULE_NAME_CONNECT;
        }
        else if(moduleName.equalsIgnoreCase(MODULE_ADVERTISE)) {
            return MODULE_NAME_ADVERTISE;
        }
        else if(moduleName.equalsIgnoreCase(MODULE_RECIPEOFDAY))
        {
            return MODULE_NAME_RECIPEOFDAY;
        }
        else if(moduleName.equalsIgnoreCase(MODULE_PREMIUM))
        {
            return MODULE_NAME_PREMIUM;
        }
        else if (moduleName.equalsIgnoreCase(MODULE_HEALTHPLUS))
        {
            return MODULE_NAME_HEALTHPLUS;
        }
        else if(moduleName.equalsIgnoreCase(MODULE_REMINDER)) {
            return MODULE_NAME_REMINDER;
        }
        else if(moduleName.equalsIgnoreCase(MODULE_WEIGHTTRACKER)) {
            return MODULE_NAME_WEIGHTTRACKER;
        }
        else if (moduleName.equalsIgnoreCase(MODULE_RECIPES)) {
            return MODULE_NAME_RECIPES;
        }
        else if (moduleName.equalsIgnoreCase(MODULE_MEALPLAN)) {
            return MODULE_NAME_MEALPLAN;
        }
        else if (moduleName.equalsIgnoreCase(MODULE_EATINGOUT)) {
            return MODULE_NAME_EATINGOUT;
        }
        else if (moduleName.equalsIgnoreCase(MODULE_WORKOUT)) {
            return MODULE_NAME_WORKOUT;
        }
        else if (moduleName.equalsIgnoreCase(MODULE_WORKOUTDIARY)) {
            return MODULE_NAME_WORKOUTDIARY;
        }
        else if (moduleName.equalsIgnoreCase(MODULE_PERFORMANCE_ANALYSIS)) {
            return MODULE_NAME_PERFORMANCEANALYSIS;
        }
        else
        {
            return "";
        }
    }

    // Returns null for modules that open no screen; those are toggled instead.
    public Intent getIntentByModule(String moduleName)
    {
        // An Intent is created only for calories, reminder, weighttracker, recipes and
        // performanceAnalysis. The empty branches and any other key leave it null.
        Intent intent = null;
        if(moduleName.equalsIgnoreCase(MODULE_CALORIES)) {
            intent = new Intent(this ,CaloriesTrackerMain.class);
        }
        else if(moduleName.equalsIgnoreCase(MODULE_WATER)) {
        }
        else if(moduleName.equalsIgnoreCase(MODULE_CONNECT)) {
        }
        else if(moduleName.equalsIgnoreCase(MODULE_ADVERTISE)) {
        }
        else if(moduleName.equalsIgnoreCase(MODULE_RECIPEOFDAY))
        {
        }
        else if (moduleName.equalsIgnoreCase(MODULE_PREMIUM))
        {
        }
        else if(moduleName.equalsIgnoreCase(MODULE_REMINDER)) {
            intent = new Intent(this , Mevo_Reminders.class);
        }
        else if(moduleName.equalsIgnoreCase(MODULE_WEIGHTTRACKER)) {
            intent = new Intent(this , WeightTrackerMain.class);
        }
        else if (moduleName.equalsIgnoreCase(MODULE_RECIPES)) {
            intent = new Intent(this , RecipeMainFinal.class);
        }
        else if (moduleName.equalsIgnoreCase(MODULE_PERFORMANCE_ANALYSIS)) {
            intent = new Intent(this , AnalysisGraphActivity.class);
        }
        return intent;
    }

    /**
     * Builds moduleList from the synced flag object. Its 16 defaults take their checked state from
     * the matching getters and include no calories, water or premium entry. These defaults are
     * used only when no per-module selection is stored; otherwise the stored array decides the
     * list.
     */
    private void initCustomWithValue(CustomDashBoardEnitity customDashBoardEnitity) throws JSONException {
        String selectedModuleJson = sharedData.getSelectedModule();
        MyLogger.println("<<<< module 3333 : "+ selectedModuleJson);
        ArrayList<DashboardEntity> defaultList = new ArrayList<DashboardEntity>();
        defaultList.add(new DashboardEntity(MODULE_CONNECT,customDashBoardEnitity.isConnect()));
        defaultList.add(new DashboardEntity(MODULE_BLOG,customDashBoardEnitity.isBlog()));
        defaultList.add(new DashboardEntity(MODULE_QUIZ,customDashBoardEnitity.isQuiz()));
        defaultList.add(new DashboardEntity(MODULE_TIPS1,customDashBoardEnitity.isTips()));
        defaultList.add(new DashboardEntity(MODULE_YOGA,customDashBoardEnitity.isYoga()));
        defaultList.add(new DashboardEntity(MODULE_ADVERTISE,customDashBoardEnitity.isVideo()));
        defaultList.add(new DashboardEntity(MODULE_RECIPEOFDAY,customDashBoardEnitity.isRecipeofday()));
        defaultList.add(new DashboardEntity(MODULE_WEIGHTTRACKER,customDashBoardEnitity.isWeighttracker()));
        defaultList.add(new DashboardEntity(MODULE_HEALTHPLUS, customDashBoardEnitity.isHealthplus()));
        defaultList.add(new DashboardEntity(MODULE_REMINDER, customDashBoardEnitity.isRemider()));
        defaultList.add(new DashboardEntity(MODULE_RECIPES, customDashBoardEnitity.isRecipes()));
        defaultList.add(new DashboardEntity(MODULE_MEALPLAN, customDashBoardEnitity.isMealplan()));
        defaultList.add(new DashboardEntity(MODULE_EATINGOUT, customDashBoardEnitity.isEatingout()));
        defaultList.add(new DashboardEntity(MODULE_WORKOUT, customDashBoardEnitity.isWorkout()));
        defaultList.add(new DashboardEntity(MODULE_WORKOUTDIARY, customDashBoardEnitity.isWorkoutdiary()));
        defaultList.add(new DashboardEntity(MODULE_PERFORMANCE_ANALYSIS, customDashBoardEnitity.isPerformanceAnalysis()));
        // With no stored selection, the defaults are adopted and saved at once. onDoneClick
        // therefore also sends the sync request while onCreate is still running.
        if(selectedModuleJson.equalsIgnoreCase("NA")) {
            moduleList.clear();
            moduleList.addAll(defaultList);

            onDoneClick();
        }
        else{
            moduleList.clear();
            ArrayList<DashboardEntity> shouldCheckedList = new ArrayList<DashboardEntity>();
            ArrayList<DashboardEntity> shouldNotCheckedList = new ArrayList<DashboardEntity>();



            // onDoneClick wrote each element as a Gson JSON string, so calling toString on it
            // returns that text for Gson to turn back into an entity.
            JSONArray array = new JSONArray(sharedData.getSelectedModule());
            for(int i=0;i<array.length();i++) {
                DashboardEntity dashboardEntity = gson.fromJson(array.get(i).toString(),DashboardEntity.class);

               // Checked entries go ahead of unchecked ones, and each group keeps its stored
               // order. Example: stored [blog off, quiz on, yoga off] becomes [quiz, blog, yoga].
               if(dashboardEntity.isChecked()) {
                   shouldCheckedList.add(dashboardEntity);
               }
               else {
                   shouldNotCheckedList.add(dashboardEntity);
               }
            }

            moduleList.addAll(shouldCheckedList);
            moduleList.addAll(shouldNotCheckedList);
        }
    }

    @Override
    public void onBackClick() {
        // Finishes at once, without the animation or onDoneClick. Nothing is saved or synced, and
        // no RESULT_OK is set.
        finish();
    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onBackPressed() {
        wholeCard.startAnimation(toBottomFast);
        backGround.startAnimation(fadeout);
    }

    TextView skip,skip2;

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onCrossIconClick() {
    }

    boolean isAnimationOn = false;


    /**
     * Works like initCustomWithValue, but with fixed defaults: 17 entries including premium, with
     * connect, recipeofday and performanceAnalysis checked and the rest unchecked.
     */
    public void initModules() throws JSONException

    {

        MyLogger.println("<<<< module 3333 : ");
        String selectedModuleJson = sharedData.getSelectedModule();
        ArrayList<DashboardEntity> defaultList = new ArrayList<DashboardEntity>();
        defaultList.add(new DashboardEntity(MODULE_CONNECT,true));
        defaultList.add(new DashboardEntity(MODULE_BLOG,false));
        defaultList.add(new DashboardEntity(MODULE_PREMIUM,false));
        defaultList.add(new DashboardEntity(MODULE_QUIZ,false));
        defaultList.add(new DashboardEntity(MODULE_TIPS1,false));
        defaultList.add(new DashboardEntity(MODULE_YOGA,false));
        defaultList.add(new DashboardEntity(MODULE_ADVERTISE,false));
        defaultList.add(new DashboardEntity(MODULE_RECIPEOFDAY,true));
        defaultList.add(new DashboardEntity(MODULE_WEIGHTTRACKER,false));
        defaultList.add(new DashboardEntity(MODULE_HEALTHPLUS, false));
        defaultList.add(new DashboardEntity(MODULE_REMINDER, false));
        defaultList.add(new DashboardEntity(MODULE_RECIPES, false));
        defaultList.add(new DashboardEntity(MODULE_MEALPLAN, false));
        defaultList.add(new DashboardEntity(MODULE_EATINGOUT, false));
        defaultList.add(new DashboardEntity(MODULE_WORKOUT, false));
        defaultList.add(new DashboardEntity(MODULE_WORKOUTDIARY, false));
        defaultList.add(new DashboardEntity(MODULE_PERFORMANCE_ANALYSIS, true));
        // As in initCustomWithValue, the defaults are saved right away through onDoneClick, which
        // also sends the sync request.
        if(selectedModuleJson.equalsIgnoreCase("NA")) {
            moduleList.clear();
            moduleList.addAll(defaultList);

            onDoneClick();
        }
        else{
            moduleList.clear();
            ArrayList<DashboardEntity> shouldCheckedList = new ArrayList<DashboardEntity>();
            ArrayList<DashboardEntity> shouldNotCheckedList = new ArrayList<DashboardEntity>();



            JSONArray array = new JSONArray(sharedData.getSelectedModule());
            for(int i=0;i<array.length();i++) {
                DashboardEntity dashboardEntity = gson.fromJson(array.get(i).toString(),DashboardEntity.class);

                // Checked entries come first and unchecked ones follow, each group in its stored
                // order, matching initCustomWithValue.
                if(dashboardEntity.isChecked()) {
                    shouldCheckedList.add(dashboardEntity);
                }
                else {
                    shouldNotCheckedList.add(dashboardEntity);
                }
            }

            moduleList.addAll(shouldCheckedList);
            moduleList.addAll(shouldNotCheckedList);
        }
    }

    /**
     * Persists moduleList in two forms, then syncs it. The JSONArray of entry strings under the
     * selected-module key is what both init methods read back. The flag object under the synced
     * key is what onCreate reads back. Both writes happen before the request, so local state is
     * already updated even if the upload fails.
     */
    private void onDoneClick()
    {
        JSONArray selectedArray = new JSONArray();
        for(DashboardEntity dashboardEntity : moduleList)
        {
            MyLogger.println("<<<< custom tut new 1111 : "+ dashboardEntity.toString());
            // gson.toJson returns a String, so each array element is a quoted JSON string rather
            // than a nested object, and the init methods rely on that form.
            selectedArray.put(gson.toJson(dashboardEntity,DashboardEntity.class));
        }
        MyLogger.println("<<<< custom tut new 2222 : "+ selectedArray.toString());
        sharedData.setSelectedModule(selectedArray.toString());
        MyLogger.println("<<<< custom tut new 3333 : "+ moduleList.toString());
        // Stores the toString text of the flag entity. The next block and onCreate parse that text
        // as a JSONObject, so they rely on toString producing JSON.
        sharedData.setSynchedModuleResponse(updateSynchJson(moduleList).toString());
        JSONObject synchJson = new JSONObject();
        try {
            // Request body shape: {"email": user email, "dashboardData": the stored flag object}.
            synchJson.put("email",UserDetailEntity.getInstance(this).getEmail());
            synchJson.put("dashboardData",new JSONObject(sharedData.getSynchedModuleResponse()));

            MyLogger.println("<<<< custom tut new 4444 : "+ synchJson.toString());
            // The "SynchDashboard" tag is passed back to the response callbacks, and a circle wait
            // prompt with the loading label is shown during the call.
            client.makeRequest("http://api.example/api/v3.0/addUserDashboardData",synchJson.toString(),"SynchDashboard",false, VolleyClient.PromptTypes.CircleWithWait, AppConstants.LABEL_LOADING);
        } catch (Exception e) {
            MyLogger.println("<<<< custom tut new error : "+e);
            e.printStackTrace();
        }

    }

    /**
     * Turns the ordered list into one flag per module on a new entity. Names match ignoring case.
     * Names with no branch, such as "steps", are skipped, and modules missing from the list keep
     * the new entity's starting values. If a name appears twice, the later entry wins. Example:
     * [connect on, video on, blog off] yields connect true, video true, steps true, blog false.
     */
    private CustomDashBoardEnitity updateSynchJson(ArrayList<DashboardEntity> moduleList)
    {
        CustomDashBoardEnitity returnSynch = new CustomDashBoardEnitity();
        for(int i=0;i<moduleList.size();i++)
        {
            if(moduleList.get(i).getModuleName().equalsIgnoreCase(MODULE_CALORIES)) {
                returnSynch.setCalories(moduleList.get(i).isChecked());
            }
            else if(moduleList.get(i).getModuleName().equalsIgnoreCase(MODULE_WATER)) {
                returnSynch.setWater(moduleList.get(i).isChecked());
            }
            else if(moduleList.get(i).getModuleName().equalsIgnoreCase(MODULE_BLOG)) {
                returnSynch.setBlog(moduleList.get(i).isChecked());
            }
            else if(moduleList.get(i).getModuleName().equalsIgnoreCase(MODULE_YOGA)) {
                returnSynch.setYoga(moduleList.get(i).isChecked());
            }
            else if(moduleList.get(i).getModuleName().equalsIgnoreCase(MODULE_QUIZ)) {
                returnSynch.setQuiz(moduleList.get(i).isChecked());
            } else if(moduleList.get(i).getModuleName().equalsIgnoreCase(MODULE_TIPS1)) {
                returnSynch.setTips(moduleList.get(i).isChecked());
            }
            else if(moduleList.get(i).getModuleName().equalsIgnoreCase(MODULE_CONNECT)) {
                returnSynch.setConnect(moduleList.get(i).isChecked());
            }
            else if(moduleList.get(i).getModuleName().equalsIgnoreCase(MODULE_RECIPEOFDAY))
            {
                returnSynch.setRecipeofday(moduleList.get(i).isChecked());
            }
            else if(moduleList.get(i).getModuleName().equalsIgnoreCase(MODULE_PREMIUM))
            {
                returnSynch.setPremium(moduleList.get(i).isChecked());
            } else if (moduleList.get(i).getModuleName().equalsIgnoreCase(MODULE_HEALTHPLUS))
            {
                returnSynch.setHealthplus(moduleList.get(i).isChecked());
            }
            else if(moduleList.get(i).getModuleName().equalsIgnoreCase(MODULE_REMINDER)) {
                returnSynch.setRemider(moduleList.get(i).isChecked());
            }
            else if(moduleList.get(i).getModuleName().equalsIgnoreCase(MODULE_WEIGHTTRACKER)) {
                returnSynch.setWeighttracker(moduleList.get(i).isChecked());
            }
            else if (moduleList.get(i).getModuleName().equalsIgnoreCase(MODULE_RECIPES)) {
                returnSynch.setRecipes(moduleList.get(i).isChecked());
            }
            else if (moduleList.get(i).getModuleName().equalsIgnoreCase(MODULE_MEALPLAN)) {
                returnSynch.setMealplan(moduleList.get(i).isChecked());
            }
            else if (moduleList.get(i).getModuleName().equalsIgnoreCase(MODULE_EATINGOUT)) {
                returnSynch.setEatingout(moduleList.get(i).isChecked());
            }
            else if (moduleList.get(i).getModuleName().equalsIgnoreCase(MODULE_WORKOUT)) {
                returnSynch.setWorkout(moduleList.get(i).isChecked());
            }
            else if (moduleList.get(i).getModuleName().equalsIgnoreCase(MODULE_WORKOUTDIARY)) {
                returnSynch.setWorkoutdiary(moduleList.get(i).isChecked());
            }
            else if (moduleList.get(i).getModuleName().equalsIgnoreCase(MODULE_ADVERTISE)) {
                // A single video entry sets two flags: steps copies video's checked state.
                returnSynch.setVideo(moduleList.get(i).isChecked());
                returnSynch.setSteps(moduleList.get(i).isChecked());
            }
            else if (moduleList.get(i).getModuleName().equalsIgnoreCase(MODULE_PERFORMANCE_ANALYSIS)) {
                returnSynch.setPerformanceAnalysis(moduleList.get(i).isChecked());
            }

        }
        MyLogger.println("<<<< new synch json : "+ returnSynch.toString());
        return returnSynch;
    }



    @Override
    public void onServerResponseSuccess(String requestTag, String response) throws Exception {
        MyLogger.println("<<<< custom tut new 5555 : "+response);

    }

    @Override
    public void onServerResponseError(String requestTag, String response) {
        MyLogger.println("<<<< custom tut new 5555 1 : "+response);

    }


}
