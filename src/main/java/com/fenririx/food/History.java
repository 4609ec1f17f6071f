/*
 * Builds the history screen from CaloriesTrackerImpl's monthly list, which becomes the data of an
 * ExpandableAdapterHistory shown in an expandable list. A "no history" text appears when there are
 * no months. Export reads the ticked state back from the adapter's own data, so the ticks the
 * adapter records are the only input to the shared text. Of the action bar callbacks, only back
 * does anything.
 */
package com.fenririx.food;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenririx.server.utils.Utils;
import com.telvevel.mevo.R;
import com.telvevel.mevo.dao.CaloriesTrackerImpl;
import com.telvevel.mevo.misc.ActionBarClicks;
import com.telvevel.mevo.misc.ShadowActionBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The calorie history: the days with logged calories, by month (ExpandableAdapterHistory). Tapping
 * a day hands it back to the diary as "start" (seconds); the ticked days can be exported (shared as
 * text, one line per day). export is the export button, which the adapter enables while a day is
 * ticked.
 */
public class History extends AppCompatActivity implements ActionBarClicks {

    /**
     * Being static, this refers to the button of the most recently created History; onCreate
     * assigns it before the adapter exists.
     */
    public static ImageView export;

    ShadowActionBar actionBar;
    ExpandableAdapterHistory adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.food_history);
        actionBar = new ShadowActionBar(this, this, getString(R.string.calorie_history), false, false, false, false);
        Utils.setstatusBarColor(R.color.calories_header_status, this);
        export = (ImageView) findViewById(R.id.iv_export);
        // The button starts with the disabled image, but it stays clickable; a click with no day
        // ticked does nothing, because exportDays returns early.
        export.setImageResource(R.drawable.btn_export_disable);
        export.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exportDays();
            }
        });
        ExpandableListView list = (ExpandableListView) findViewById(R.id.el_history);
        adapter = new ExpandableAdapterHistory(this);
        // The same list goes to the adapter and decides whether the empty-state text is shown.
        ArrayList<CaloriesTrackerImpl.HistoryEntityMonthly> months = new CaloriesTrackerImpl(this).getMonthlyCaloriesList();
        adapter.setData(months);
        list.setAdapter(adapter);
        ((TextView) findViewById(R.id.tv_noHistory)).setVisibility(months.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Shares the ticked days as "dd/MM/yyyy: n kcal" lines; nothing ticked, nothing happens. */
    private void exportDays() {
        // The formatter uses the device's default locale and time zone, so the calendar day
        // printed follows the device's zone.
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        StringBuilder text = new StringBuilder();
        for (CaloriesTrackerImpl.HistoryEntityMonthly month : adapter.getData()) {
            for (CaloriesTrackerImpl.HistoryEntityDaily day : month.getDailyDetail()) {
                if (day.isChecked()) {
                    // Days are held in seconds and Date takes milliseconds; for example, 86400
                    // becomes 86,400,000 ms, which prints as "02/01/1970" in a UTC zone.
                    text.append(format.format(new Date(day.getDateDay() * 1000))).append(": ")
                            .append(day.getTotalCalories()).append(" kcal\n");
                }
            }
        }
        // When no day is ticked the builder stays empty, and no chooser opens.
        if (text.length() == 0) {
            return;
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.calorie_history));
        share.putExtra(Intent.EXTRA_TEXT, text.toString());
        // The chooser lets the user pick the receiving app on every export.
        startActivity(Intent.createChooser(share, getString(R.string.calorie_history)));
    }

    @Override
    public void onBackClick() {
        // Back closes the screen; the other action bar callbacks below are left empty.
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
