/*
 * Hosts the recipe list screen: a one-page ViewPager whose only page is a RecipiesVeg_Non
 * fragment, plus a search field taken from ShadowActionBar. Search actions, clearing the field and
 * results from other screens all call back into that fragment to reload its list, so mevoFragment
 * is the shared state everything routes through. PurchaseHandler decides whether the footer
 * banner, the first-run filter prompt and the calorie prompt appear. Child screens are started for
 * a result, and onActivityResult dispatches on their request codes: 200 filter, 10 reload, 500
 * unlock, 600 purchase page and 30 calorie prompt. The static pager, searchValue, istrue and
 * jsonarray fields are reachable from other classes.
 */
package com.telvevel.mevo.recipies;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrofen.activities.MegoUserEventLogger;
import com.telvevel.mevo.R;
import com.telvevel.mevo.challenges.TwoButtonDialog;
import com.telvevel.mevo.mego.meward.PurchaseHandler;
import com.telvevel.mevo.misc.ActionBarClicks;
import com.telvevel.mevo.misc.ShadowActionBar;
import com.fenririx.app.analytics.AppAnalytics;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appservercall.AppController;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;

import java.util.ArrayList;

public class RecipeMainFinal extends AppCompatActivity implements
        ActionBarClicks, RecipiesVeg_Non.RecipeDataLoaded {

    /**
     * Static so other classes can reach it; it is assigned in initView.
     */
    public static ViewPager pager;


    InputMethodManager inputMethodManager;
    ShadowActionBar actionBar;
    RelativeLayout headSearch, headMain;

    ImageButton clear;
    ImageButton searchButton;
    /**
     * Static handle to the action bar's search field. It is set in onCreate before initView
     * attaches its editor and text listeners.
     */
    public static EditText searchValue;
    ImageView back;
    FrameLayout footer_banner;

    /**
     * The only page's fragment. It is set when the adapter creates it and reassigned in
     * instantiateItem, and stays null until the pager has instantiated page 0, which the text
     * watcher checks for.
     */
    RecipiesVeg_Non mevoFragment;
    AppSharedData appdata;
    private AppSharedData appSharedData;


    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Set to "mevo" when page 0 is selected through onTabSelect.
     */
    public static String istrue = "";
    /**
     * Holds the "jsonarray" extra returned by FilterPrompt with request code 200.
     */
    public static String jsonarray = "";

    /**
     * Caller tag from the "from" extra. It starts as "NA", but becomes null when the extra is
     * absent, which is why every reader checks for null first.
     */
    public String from = "NA";
    PurchaseHandler purchase;

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be applied before super.onCreate and setContentView so the inflated
        // layout uses it.
        setTheme(R.style.MyNoActionBarShadowTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recipe_main_final);

        MegoUserEventLogger.terminateEvent(this, true, "Healthy Recipes");

        appSharedData = new AppSharedData(this);


        // The action bar must exist before initView, because initView attaches listeners to the
        // search field taken from it here.
        actionBar = new ShadowActionBar(this, this, "Healthy Recipes", true, false, true, false);
        searchValue = actionBar.getSearchBar();

        ((AppController) getApplication()).getTracker(
                AppController.TrackerName.SCREEN_TRACKER).enableAutoActivityTracking(true);


        // The same module string "17" is passed to PremiumStar in onPremiumClick.
        Utils.showPremiumFeaturePrompt("17", this);
        Utils.setstatusBarColor(R.color.recipes_header_status, this);
        initView();

    }

    @Override
    protected void onResume() {

        super.onResume();

        // Rechecked on every resume, so the footer banner hides once the recipe feature is
        // unlocked, including after returning from a purchase screen.
        if (new PurchaseHandler(this,
                PurchaseHandler.PremiumFeature.Recipe).isFeatureUnlocked()) {
            footer_banner.setVisibility(FrameLayout.GONE);

        } else {
            footer_banner.setVisibility(FrameLayout.VISIBLE);

        }

        if (PremiumStar.isAnyItemPurchased) {
            new PurchaseHandler(this,
                    PurchaseHandler.PremiumFeature.Recipe);
        }
    }

    /**
     * Opens TwoButtonDialog with request code 30 when the stored setting allows it, count is
     * positive, and the feature is neither unlocked nor in its trial. The count goes into
     * prompt_txt_recipe as text, so 3 becomes "3". It reads purchase, so it needs initView to have
     * run first.
     */
    public void showCaloriePrompt(int count) {

        if (appSharedData.shouldCalorieDisplayed()) {
            if (count > 0) {
                if(!purchase.isFeatureUnlocked()&&!purchase.isOnTrialPeriod()){
                    Intent intent = new Intent(this, TwoButtonDialog.class);
                    intent.putExtra("title", "Recipe");
                    intent.putExtra("message", getResources().getString(R.string.prompt_txt_recipe, count + ""));
                    intent.putExtra("buttonOne", "Ok");
                    intent.putExtra("buttonTwo", "Cancel");
                    intent.putExtra("promptType", 111);
                    intent.putExtra("ischeckvisible", true);
                    startActivityForResult(intent, 30);
                }

            }
        }
    }

    private void initView() {

        // Created first because showCaloriePrompt, dataLoaded and the first-run check below all
        // read it.
        purchase = new PurchaseHandler(this,
                PurchaseHandler.PremiumFeature.Recipe);

        purchase.isFeatureUnlocked();


        try {
            from = getIntent().getStringExtra("from");
        } catch (Exception e) {
        }

        pager = (ViewPager) findViewById(R.id.pager);
        appdata = new AppSharedData(this);

        back = (ImageView) findViewById(R.id.iv_back);
        back.setOnClickListener(mClick);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        clear = (ImageButton) findViewById(R.id.iv_cross_icon);
        searchButton = (ImageButton) findViewById(R.id.iv_search_icon);

        headSearch = (RelativeLayout) findViewById(R.id.rl_headSearchLayout);
        headMain = (RelativeLayout) findViewById(R.id.RelativeLyout2);
        footer_banner = (FrameLayout) findViewById(R.id.dash_footerid);

        Utils.hideKeyboardActivityStarts(this);

        clear.setOnClickListener(mClick);
        searchButton.setOnClickListener(mClick);
        searchValue.setText(searchValue.getText().toString());
        // The adapter serves a single page, so setCurrentItem(0) just shows that page.
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        pager.setCurrentItem(0);


        // First-run filter prompt. It appears only when the feature is unlocked, the first-time
        // flag is set, and the caller tag is non-null and not "CheckOut". The flag is cleared
        // before launching so the prompt shows once; a null tag skips the prompt and leaves the
        // flag set.
        if (purchase.isFeatureUnlocked()) {
            if (appdata.isRecipieFirstTime()) {
                if (from != null && !from.equalsIgnoreCase("CheckOut")) {
                    appdata.setisRecipieFirstTime(false);
                    Intent intent = new Intent(RecipeMainFinal.this, FilterPrompt.class);
                    startActivityForResult(intent, 200);
                }
            }
        }


        // Registered after setCurrentItem(0), so that initial call does not reach onTabSelect.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {


            }

            @Override
            public void onPageSelected(int arg0) {
                onTabSelect(arg0);


            }
        });

        searchValue
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        // Only the keyboard's search action hides the keyboard and reruns the
                        // filter service for position 0. The listener returns true for every
                        // action, so each one is consumed.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            hideKeyboardOnSearchClick();
                            try {

                                MyLogger.println("<<<< search value with 0000 : " + "");

                                setRecipeList(0);

                            } catch (Exception e) {
                                e.printStackTrace();
                                MyLogger.println("<<<< search value with 0000 error : " + "");
                            }

                        }
                        return true;
                    }
                });

        searchValue.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Emptying the field reloads the full list once the pager holds its page (a
                // recreated screen restores the field before). Non-empty text does nothing until
                // search is submitted.
                if (s.length() > 0) {
                }

                else {
                    if (s.length() == 0 && mevoFragment != null) {
                        mevoFragment.jsonForMevo(0,true);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                }

            }
        });


    }

    @Override
    public void onBackClick() {
        finish();

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search bar. If hiding it throws, the screen finishes instead.
        if (actionBar.headSearchLayout.getVisibility() == View.VISIBLE) {
            try {
                actionBar.hideSearchBar();
            } catch (Exception e) {
                finish();
            }

        } else {
            finish();

        }

    }

    @Override
    public void onFilterClick() {
        // Opens the filter picker with request code 200; its chosen filter is applied in
        // onActivityResult.
        Intent intent = new Intent(RecipeMainFinal.this, FilterPrompt.class);
        startActivityForResult(intent, 200);
    }

    @Override
    public void onSearchClick() {
        AppAnalytics.sendSingleLogEvent(this, "Plus Icon", "Healthy Recipes", "Barcode Scanner");

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED opens the keyboard before focus moves to the search field.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        searchValue.requestFocus();
    }

    @Override
    public void onPremiumClick() {
        Intent intent = new Intent(this, PremiumStar.class);
        intent.putExtra("receipePurchase_module", "17");

        startActivity(intent);
    }

    /**
     * Clearing a non-empty field fires the text watcher, which reloads the full list when the
     * fragment exists. An already empty field is left as is.
     */
    @Override
    public void onBackHeadClick() {

        Utils.hideKeyboard(RecipeMainFinal.this);
        if (searchValue.getText().toString().length() == 0) {
            System.out.println("<<<< shadow search back nothing 0000 " + "");
        } else {
            System.out.println("<<<< shadow search back nothing 1111 " + "");
            searchValue.setText("");
        }


    }

    View.OnClickListener mClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int i = v.getId();
            // Back from any page other than 0 returns to page 0 instead of finishing. With one
            // page, it finishes.
            if (i == back.getId()) {
                if (pager.getCurrentItem() == 0) {
                    finish();
                } else {
                    Utils.hideKeyboard(RecipeMainFinal.this);
                    pager.setCurrentItem(0);
                }
            } else if (i == clear.getId()) {
                if (searchValue.getText().toString().length() == 0) {

                } else {
                    // Emptying the text fires the watcher's reload first, and then
                    // setRecipeList(0) also runs the filter service.
                    searchValue.setText("");
                    setRecipeList(0);
                }
            } else {
            }
        }
    };


    /**
     * Unlike the clear button in mClick, this relies on the text watcher alone to reload the list.
     */
    @Override
    public void onCrossIconClick() {

        if (searchValue.getText().toString().length() == 0) {

        } else {
            searchValue.setText("");
        }

    }


    /**
     * Last page passed to onTabSelect, starting at 0. Results for requests 500 and 600 act on the
     * fragment only while it is 0.
     */
    int currentPosition = 0;

    @Override
    public void itemClickled() {


    }


    /**
     * Selecting page 0 reloads it with jsonForMevo(0, false) and registers this activity as the
     * fragment's listener. Other positions change nothing.
     */
    private void onTabSelect(int currentTab) {
        if (currentTab == 0) {
            istrue = "mevo";
            mevoFragment.jsonForMevo(0, false);
            mevoFragment.setListener(this);
            currentPosition = currentTab;
        }
    }


    /**
     * PAGE_COUNT is 1, so the pager asks getItem only for position 0, and getPageTitle returns
     * only "Free" from the two-entry title array.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        final int PAGE_COUNT = 1;

        private String tabtitles[] = new String[]{"Free", "Premium"};
        private String tabmaintitles[] = new String[]{"Mevo", "User"};

        Context context;

        public MyPagerAdapter(FragmentManager fm) {

            super(fm);
        }

        @Override
        public Fragment getItem(int arg0) {
            // When from holds anything other than "NA", the fragment also receives from and the
            // caller's "recipeList" parcelable list. In every case pagetype is "recipe". Positions
            // other than 0 return null.
            switch (arg0) {
                case 0:
                    mevoFragment = new RecipiesVeg_Non();
                    MyLogger.println("check>>>>>>>>RecipeNon=1="+from);

                    if (from != null && !from.equalsIgnoreCase("NA")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("from", from);
                        bundle.putParcelableArrayList("recipeList", getIntent().getParcelableArrayListExtra("recipeList"));
                        bundle.putString("pagetype", "recipe");
                        mevoFragment.setArguments(bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("pagetype", "recipe");
                        mevoFragment.setArguments(bundle);
                    }

                    return mevoFragment;
            }
            return null;
        }

        /**
         * After the activity is recreated, FragmentPagerAdapter can reuse the fragment already
         * held by the FragmentManager without calling getItem. The field is refreshed here so it
         * points at the fragment actually shown.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (position == 0 && item instanceof RecipiesVeg_Non) {
                mevoFragment = (RecipiesVeg_Non) item;
            }
            return item;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabtitles[position];
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }


    }

    /**
     * DataLoaded is set to true only while the feature is locked. When unlocked, it stays false.
     */
    @Override
    public void dataLoaded() {
        if (!purchase.isFeatureUnlocked()) {

            DataLoaded = true;
        }
    }

    public boolean DataLoaded = false;

    /**
     * If a fragment of the same class is on the back stack, popping back to that entry (flag 0
     * keeps the named entry) is enough. Otherwise the fragment replaces content_frame, and a
     * back-stack entry named after its class is added only when stack is true.
     */
    @SuppressWarnings("static-access")
    public static void replaceFragment(FragmentManager fm, boolean stack,
                                       Fragment fragment) {
        String backStateName = fragment.getClass().getName();
        boolean flag = fm.popBackStackImmediate(backStateName, 0);
        if (!flag) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.content_frame, fragment);

            if (stack) {
                ft.addToBackStack(backStateName);
            }

            ft.commit();
        }
    }

    private void hideKeyboardOnSearchClick() {
        inputMethodManager.hideSoftInputFromWindow(searchValue.getWindowToken(),
                0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyLogger.println("onActivityResult recipemainfinal = "+requestCode+"=="+resultCode+"==="+currentPosition);


        if (requestCode == 200) {
            if (resultCode == RESULT_OK) {
                // An OK result must carry data. The chosen filter is stored in the static
                // jsonarray, the fragment's list is emptied, and recipeFilterService reloads it.
                // Any exception here is ignored.
                jsonarray = data.getStringExtra("jsonarray");
                try {
                    if (mevoFragment.recipieList != null) {
                        mevoFragment.recipieList.clear();
                    }

                    mevoFragment.recipeFilterService("NA", 0, true);

            }
            catch (Exception e) {
            }

            }
            }
        else if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                setRecipeList(0);
            }
        } else if (requestCode == 500) {
            // -1 is the value of RESULT_OK.
            if(resultCode == -1){
                if (currentPosition == 0) {
                    mevoFragment.unlockRecipe();
                }
            }

        }else if(requestCode == 600){
            if(resultCode == -1){
                if (currentPosition == 0) {
                    mevoFragment.showPurchasePage();
                }
            }

        }else if(requestCode == 30){
            //callback from calorie prompt
            if(appdata!= null&&appdata.isRecipieFirstTime()){
                // The first-run filter prompt follows the calorie prompt under the same non-null,
                // non-"CheckOut" rule as initView, but without the unlock check.
                if(from!=null &&!from.equalsIgnoreCase("CheckOut")){
                    appdata.setisRecipieFirstTime(false);
                    Intent intent = new Intent(RecipeMainFinal.this, FilterPrompt.class);
                    startActivityForResult(intent, 200);
                }
            }
            if(resultCode == RESULT_OK){
                // Stores the dialog's "ischecked" extra, defaulting to true when it is absent.
                appSharedData.setCalorieDisplayed(data.getExtras().getBoolean("ischecked",true));
            }
        }


    }


    /**
     * Shared reload path for search, the clear button and request 10. Failures, such as the
     * fragment not existing yet, are logged and otherwise ignored.
     */
    private void setRecipeList(int i) {

        try {

            mevoFragment.recipeFilterService("NA", i, true);

        } catch (Exception e) {
            MyLogger.println("<<<< search value set recipe exception : " + e);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyLogger.println("<<<< ondestroy Dashsteps");
        AppAnalytics.onDestroyApp(this);
        try {
            // The fragment and its ads adapter may not exist, so both are checked and any failure
            // is swallowed.
            if(mevoFragment!=null&&mevoFragment.adsAdopter!=null){
                mevoFragment.adsAdopter.onDestroy();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        switch (keyCode) {

            default:
                break;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        int keyCode = event.getKeyCode();

        // volume keys are swallowed on this screen
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                return true;

            default:
                return super.dispatchKeyEvent(event);
        }

    }


    /**
     * Touches that reach the activity hide the keyboard. With no focused view, getCurrentFocus()
     * is null and the exception is logged. Returning true marks each such touch as consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            MyLogger.println("Error at recipemain final = "+e.getMessage());
        }
        return true;
    }

}
