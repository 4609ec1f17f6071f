package com.fenririx.food;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.fenririx.appdashboard.DashBoardDemoFragment;
import com.fenririx.server.utils.Utils;
import com.telvevel.mevo.R;
import com.telvevel.mevo.misc.ActionBarClicks;
import com.telvevel.mevo.misc.ShadowActionBar;

/**
 * The food diary: the day's meals, exercise, calorie and nutrient totals, shown by
 * YesterdayFragment. Every food, exercise and diet-plan log ends here (with CLEAR_TOP, so a new
 * intent rebuilds the diary). dateValue is the day shown, in milliseconds; the screens that log
 * to the diary stamp their entries with it.
 * Extras: "strBurn" ("strBurn" scrolls to the meal list), "remindtype" (read by the diary to jump
 * to a meal), "added" and "from" (where the user came from).
 */
public class CaloriesTrackerMain extends AppCompatActivity implements ActionBarClicks, YesterdayFragment.ClickCallback {

    public static long dateValue;
    private static final int HISTORY = 300;

    ShadowActionBar actionBar;
    YesterdayFragment diary;
    private boolean dateShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calories_tracker_main);
        actionBar = new ShadowActionBar(this, this, "Diary", false, false, false, false);
        Utils.setstatusBarColor(R.color.calories_header_status, this);
        // The diary shows the day chosen on the dashboard; before any choice, today.
        if (DashBoardDemoFragment.dateValue > 0) {
            dateValue = DashBoardDemoFragment.dateValue;
        } else if (dateValue == 0) {
            dateValue = System.currentTimeMillis();
        }
        DashBoardDemoFragment.dateValue = dateValue;
        showDiary(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showDiary(intent);
    }

    private void showDiary(Intent intent) {
        Bundle args = new Bundle();
        String strBurn = intent.getStringExtra("strBurn");
        args.putString("strBurn", strBurn == null ? "NA" : strBurn);
        args.putString("from", "caloriestracker");
        diary = new YesterdayFragment();
        diary.setArguments(args);
        diary.setListener(this);
        dateShown = false;
        getSupportFragmentManager().beginTransaction().replace(R.id.calories_container, diary).commitAllowingStateLoss();
    }

    /** The diary's day label is set once its views exist. */
    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        if (!dateShown && diary != null && diary.getView() != null) {
            dateShown = true;
            diary.setIndicatiorText(dateValue, true);
        }
    }

    /**
     * A meal card's options: quick calories for that meal (the diary sets FoodSearchNew.MEAL_TYPE
     * for the card right after this call, before the user picks), sharing the day's diary, or the
     * calorie history, where a tapped day becomes the diary's day.
     */
    @Override
    public void onMoreClick() {
        new AlertDialog.Builder(this)
                .setItems(new String[]{getString(R.string.quick_calorie), getString(R.string.share_diary),
                        getString(R.string.calorie_history)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            Intent quick = new Intent(CaloriesTrackerMain.this, FoodSearchNew.class);
                            quick.putExtra("foodType", FoodSearchNew.MEAL_TYPE);
                            quick.putExtra("from", "quickcalories");
                            startActivity(quick);
                        } else if (which == 1) {
                            diary.shareMode();
                        } else {
                            startActivityForResult(new Intent(CaloriesTrackerMain.this, History.class), HISTORY);
                        }
                    }
                }).show();
    }

    /** A day picked in the history ("start", in seconds) becomes the diary's day. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == HISTORY && resultCode == RESULT_OK && data != null) {
            dateValue = data.getLongExtra("start", dateValue / 1000) * 1000;
            DashBoardDemoFragment.dateValue = dateValue;
            diary.setIndicatiorText(dateValue, true);
        }
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onBackHeadClick() {
    }

    @Override
    public void onCrossIconClick() {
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
}
