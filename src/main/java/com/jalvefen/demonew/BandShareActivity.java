/*
 * Shows one day's band activity (steps, distance, calories and deep sleep) on a card that the user
 * can recolour and share as an image. onCreate turns the intent's "date" extra into a Calendar,
 * passes a range derived from it to the DAO to get that day's sync record, and asks ModuleAnalyzer
 * for the day's sleep segments. Each metric is built as a SpannableString whose number is enlarged
 * and tinted and whose trailing label is shrunk and faded. Three swatch listeners restyle the
 * card, and the share button snapshots the card into a bitmap that shareView writes to a file and
 * offers through a send chooser.
 */
package com.jalvefen.demonew;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.telvevel.mevo.misc.ActionBarClicks;
import com.telvevel.mevo.misc.ModuleAnalyzer;
import com.telvevel.mevo.misc.ShadowActionBar;
import com.fenririx.apputil.AppConstants;
import com.fenririx.server.utils.FileReadWrite;
import com.fenririx.server.utils.MevoCalendar2;
import com.fenririx.server.utils.ShareHandler;
import com.fenririx.server.utils.Utils;
import com.jalvefen.demonew.dao.BandDaoImpl;
import com.jalvefen.demonew.dao.BandSleepEntity;
import com.jalvefen.demonew.dao.BandSyncDataEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

public class BandShareActivity extends AppCompatActivity implements ActionBarClicks {
    /**
     * Raw "date" extra: "Today", "Yesterday", "Tommorow", or a slash-separated day/month/year
     * string; any other value leaves the Calendar at the current moment and tvDay unchanged.
     */
    String date;
    private Context mContext;
    private CardView ln_shareLayout;
    ShadowActionBar actionBar;
    TextView tv_shareView;
    ModuleAnalyzer moduleAnalyzer;
    BandDaoImpl bandDb;
    /**
     * Sleep segments for the chosen day, filled in onCreate; only sleep types 3, 4 and 5 are
     * summed from it.
     */
    ArrayList<BandSleepEntity> allDataList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.band_share);
        mContext = this;
        moduleAnalyzer=new ModuleAnalyzer(mContext);
        actionBar = new ShadowActionBar(this, this, "Share", false, false, true, false);
        tv_shareView = (TextView) findViewById(R.id.tv_shareView);
        bandDb=new BandDaoImpl(this);

        ImageView ivColorWhite = (ImageView) findViewById(R.id.iv_colorWhite);
        ImageView ivColorOrange = (ImageView) findViewById(R.id.iv_colorOrange);
        ImageView ivColorGreen = (ImageView) findViewById(R.id.iv_colorGreen);
        TextView tvDistance=(TextView)findViewById(R.id.tvDistance);
        TextView tvCalories=(TextView)findViewById(R.id.tvCalories);
        ProgressBar pbCalories=(ProgressBar)findViewById(R.id.pb_calories);
        TextView tvSteps=(TextView)findViewById(R.id.tvSteps);

        TextView tvSleep=(TextView)findViewById(R.id.tvSleep);
        TextView tvDay=(TextView)findViewById(R.id.tvDay);
        ImageView ivSteps=(ImageView)findViewById(R.id.ivSteps);
        TextView tvStepsText=(TextView)findViewById(R.id.tvStepsText);



        date=getIntent().getStringExtra("date");

        // cal starts at the current moment, and the branches below only shift its day or overwrite
        // day, month and year, so the time of day stays the current one.
        Calendar cal=Calendar.getInstance();
        if(date.equalsIgnoreCase("Today")){
            cal=Calendar.getInstance();

            tvDay.setText("Today");

        }else if(date.equalsIgnoreCase("Yesterday")){
            tvDay.setText("Yesterday");
            cal.add(Calendar.DAY_OF_MONTH,-1);
        }else if(date.equalsIgnoreCase("Tommorow")){
            tvDay.setText("Tomorrow");
            cal.add(Calendar.DAY_OF_MONTH,1);
        }else if(date.contains("/")){
            // date given as day/month/year
            String dd[]=date.split("/");

            // Only the first three parts are rejoined, so anything after a third slash is not
            // shown.
            tvDay.setText(dd[0]+"/"+dd[1]+"/"+dd[2]);
            // Calendar months count from zero, hence the -1 on the month part; a non-numeric part
            // throws NumberFormatException, and fewer than three parts throws when dd is indexed.
            cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dd[0]));
            cal.set(Calendar.MONTH, Integer.parseInt(dd[1])-1);
            cal.set(Calendar.YEAR, Integer.parseInt(dd[2]));
        }


        // The Calendar's millis and fixed arguments go to MevoCalendar2.getInitialTime, and the
        // array it returns is the lookup key for getWristDetailByDate; the null checks below cover
        // a day with no record.
        long[] startAndEndTimeStampOfDay = MevoCalendar2.getInitialTime(cal.getTimeInMillis(), (1), 0, "Graph");
        BandSyncDataEntity wristDetail=bandDb.getWristDetailByDate(startAndEndTimeStampOfDay);
        // The bar is filled from the step count, with 10000 steps as a full bar; ProgressBar
        // clamps values outside 0..max.
        pbCalories.setMax(10000);

        if(wristDetail!=null&&wristDetail.getSteps()!=null){
            // Steps are stored as a string; a negative count displays as "0", while the raw value
            // still goes to the bar, which clamps it.
            tvSteps.setText(Integer.parseInt(wristDetail.getSteps())<0?"0":Integer.parseInt(wristDetail.getSteps())+"");
            pbCalories.setProgress(Integer.parseInt(wristDetail.getSteps()));
        }else {
            tvSteps.setText("0");
            pbCalories.setProgress(0);
        }

        if(wristDetail!=null&&wristDetail.getDistance()!=null){
            // Distance is parsed as a float and truncated toward zero by the int cast, so "999.9"
            // becomes 999 and stays in the metres branch.
            int distance=  (int) Float.parseFloat(wristDetail.getDistance());

            distance=distance<0?0:(int) Float.parseFloat(wristDetail.getDistance());
            if (distance < 1000) {
                String m = distance + " " + AppConstants.M+"\nDISTANCE";
                SpannableString spannableString1 = new SpannableString(m);
                // The first two spans cover only the digits, enlarging them 1.5x and tinting them
                // colorPrimary; the last two start two characters past the number and run to the
                // end, shrinking and fading the label. The characters in between keep the view's
                // own text colour.
                spannableString1.setSpan(new RelativeSizeSpan(1.5f), 0, String.valueOf(distance).length(), 0);
                spannableString1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, com.payu.payuui.R.color.colorPrimary)), 0, String.valueOf(distance).length(), 0);
                spannableString1.setSpan(new RelativeSizeSpan(.7f), String.valueOf(distance).length() + 2, m.length(), 0);
                spannableString1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.transprofilescreencolor)), String.valueOf(distance).length() + 2, m.length(), 0);

                tvDistance.setText(spannableString1);
            } else {
                // Example: 2350 becomes 2.35f, printed as "2.35"; this label span starts three
                // characters past the number instead of two.
                float dis = (float) distance / 1000;
                String km = dis + " " + AppConstants.KM+"\nDISTANCE";
                SpannableString spannableString1 = new SpannableString(km);
                spannableString1.setSpan(new RelativeSizeSpan(1.5f), 0, String.valueOf(dis).length(), 0);
                spannableString1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, com.payu.payuui.R.color.colorPrimary)), 0, String.valueOf(dis).length(), 0);
                spannableString1.setSpan(new RelativeSizeSpan(.7f), String.valueOf(dis).length() + 3, km.length(), 0);
                spannableString1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.transprofilescreencolor)), String.valueOf(dis).length() + 3, km.length(), 0);

                tvDistance.setText(spannableString1);
            }
        }else{
            // With no record, or no distance in it, the same metres layout is built for 0.
            String m = 0 + " " + AppConstants.M+"\nDISTANCE";
            SpannableString spannableString1 = new SpannableString(m);
            spannableString1.setSpan(new RelativeSizeSpan(1.5f), 0, String.valueOf(0).length(), 0);
            spannableString1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, com.payu.payuui.R.color.colorPrimary)), 0, String.valueOf(0).length(), 0);
            spannableString1.setSpan(new RelativeSizeSpan(.7f), String.valueOf(0).length() + 2, m.length(), 0);
            spannableString1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.transprofilescreencolor)), String.valueOf(0).length() + 2, m.length(), 0);

            tvDistance.setText(spannableString1);
        }
        if(wristDetail!=null&&wristDetail.getCalories()!=null){
            // Calories are truncated like distance, and negatives show as "0".
            String calory=((int)Float.parseFloat(wristDetail.getCalories())<0?"0":(int)Float.parseFloat(wristDetail.getCalories()))+"";
            String caloryText=calory+" kcal"+"\nCALORIES";
            SpannableString spannableString2 = new SpannableString(caloryText);
            // Example: for calory "250" the text is "250 kcal\nCALORIES"; the digit spans cover
            // 0..3 and the label spans start at 3+5=8, the newline, so " kcal" keeps the view's
            // text colour.
            spannableString2.setSpan(new RelativeSizeSpan(1.5f), 0, String.valueOf(calory).length(), 0);
            spannableString2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, com.payu.payuui.R.color.colorPrimary)), 0, String.valueOf(calory).length(), 0);
            spannableString2.setSpan(new RelativeSizeSpan(0.7f), String.valueOf(calory).length() + 5, caloryText.length(), 0);
            spannableString2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.transprofilescreencolor)), String.valueOf(calory).length() + 5, caloryText.length(), 0);
            tvCalories.setText(spannableString2);

        }
        else{
            // No record yields a plain "0" with no unit, label or spans, so the theme's text
            // colour applies to all of it.
            tvCalories.setText("0");

        }

        // Segments are fetched by cal's millis, so a parsed or shifted date selects that day's
        // sleep.
        allDataList=moduleAnalyzer.getAllWristSleepsDaily(cal.getTimeInMillis());

        System.out.println("<<<< all sleep data 0000 : "+allDataList.toString());
        long deep = 0;
        long light =0;
        long awake = 0;
        // sum durations per sleep type (3, 4, 5)
        for (BandSleepEntity item : allDataList) {

            System.out.println("<<<< all sleep data 1111 : "+item.toString());
            // Each segment adds end minus start to the total for its type; other types are
            // ignored, and an empty list leaves all three totals at zero.
            if (item.getSleepType() ==  3) {

                System.out.println("<<<< all sleep data 2222 : "+item.getEndTime()+" == "+item.getStartTime()+" == "+(item.getEndTime() - item.getStartTime()));
                deep += (item.getEndTime() - item.getStartTime());
            } else if (item.getSleepType() == 4) {
                light += (item.getEndTime() - item.getStartTime());
            } else if (item.getSleepType() == 5) {
                awake += (item.getEndTime() - item.getStartTime());
            }

        }
        // A negative total, which arises when end times precede start times, is flipped to its
        // magnitude.
        deep=deep<0?-deep:deep;
        light=light<0?-light:light;
        awake=awake<0?-awake:awake;
        // Only the type-3 total is displayed, divided by 60 with integer division and labelled "
        // m". Example: "42 m\nSleep" gets digit spans on 0..2 and label spans from 4, so " m"
        // keeps the view's colour.
        String sleep=(deep/60)+" m"+"\nSleep";
        SpannableString spannableString1 = new SpannableString(sleep);
        spannableString1.setSpan(new RelativeSizeSpan(1.5f), 0, String.valueOf(deep/60).length(), 0);
        spannableString1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, com.payu.payuui.R.color.colorPrimary)), 0, String.valueOf(deep/60).length(), 0);
        spannableString1.setSpan(new RelativeSizeSpan(.7f), String.valueOf(deep/60).length() + 2, sleep.length(), 0);
        spannableString1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.transprofilescreencolor)), String.valueOf(deep/60).length() + 2, sleep.length(), 0);

        tvSleep.setText(spannableString1);

        ImageView ivLogo=(ImageView)findViewById(R.id.ivLogo);
        ln_shareLayout = (CardView) findViewById(R.id.ln_shareLayout);
        // Sharing captures whatever colour theme the swatches last applied, because the bitmap is
        // taken at click time.
        tv_shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Utils.getBitmapFromView renders the card view into a bitmap, which is then
                // passed to shareView.
                Bitmap workoutBitmap = Utils.getBitmapFromView(BandShareActivity.this, ln_shareLayout);

                shareView(workoutBitmap);
            }
        });

        // White theme: white card, dark text and the dark icon and logo variants; the steps
        // caption gets the translucent colour instead.
        ivColorWhite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ln_shareLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                // setTextColor only shows on characters outside the ForegroundColorSpans (units
                // and separators) of the spanned views; tvSteps, tvDay and a plain "0" in
                // tvCalories are recoloured entirely.
                tvDistance.setTextColor(ContextCompat.getColor(mContext, R.color.profilescreencolor));
                tvCalories.setTextColor(ContextCompat.getColor(mContext, R.color.profilescreencolor));
                tvSleep.setTextColor(ContextCompat.getColor(mContext, R.color.profilescreencolor));
                tvSteps.setTextColor(ContextCompat.getColor(mContext, R.color.profilescreencolor));
                tvDay.setTextColor(ContextCompat.getColor(mContext, R.color.profilescreencolor));

                ivLogo.setImageResource(R.drawable.mevolifelogo_black);
                ivSteps.setImageResource(R.drawable.stepsrun);
                tvDistance.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.band_location,0,0);
                tvSleep.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.ic_sleep,0,0);
                tvCalories.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.ic_calorierun,0,0);
                tvStepsText.setTextColor(ContextCompat.getColor(mContext, R.color.transprofilescreencolor));
            }
        });



        // Orange theme: colorPrimary card with white text and the white icon and logo variants.
        ivColorOrange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ln_shareLayout.setBackgroundColor(ContextCompat.getColor(mContext, com.payu.payuui.R.color.colorPrimary));
                tvDistance.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tvCalories.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tvSteps.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tvSleep.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tvDay.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                ivLogo.setImageResource(R.drawable.mevolifelogo_white);
                ivSteps.setImageResource(R.drawable.stepsrunwhite);
                tvDistance.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.band_locationwhite,0,0);
                tvSleep.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.ic_sleepwhite,0,0);
                tvCalories.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.ic_calorierun_white,0,0);
                tvDistance.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tvCalories.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tvSleep.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tvSteps.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tvStepsText.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            }
        });

        // Green theme matches the orange one except for the card background.
        ivColorGreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ln_shareLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.calories_tracker_green));
                tvDistance.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tvCalories.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tvSteps.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tvSleep.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tvDay.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                ivSteps.setImageResource(R.drawable.stepsrunwhite);
                ivLogo.setImageResource(R.drawable.mevolifelogo_white);
                tvDistance.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.band_locationwhite,0,0);
                tvSleep.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.ic_sleepwhite,0,0);
                tvCalories.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.ic_calorierun_white,0,0);
                tvDistance.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tvCalories.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tvSleep.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tvSteps.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tvStepsText.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            }
        });


    }

    /**
     * The bitmap is encoded by Utils.getEncodedImage and written by FileReadWrite as "workout.png"
     * under "Workout"; the returned path becomes a file Uri. Each share writes the same file name.
     */
    private void shareView(Bitmap workoutBitmap) {
        Uri mainComplete = null;
        FileReadWrite fileReadWrite = new FileReadWrite(this);
        String fileName = fileReadWrite.writeImageFile(this, Utils.getEncodedImage(workoutBitmap), "Workout", "workout.png");
        mainComplete = Uri.fromFile(new File(fileName));

        ShareHandler shareHandler = new ShareHandler(this, "18");

        Intent intent = new Intent();
        intent.putExtra("Module", "Workout");
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, mainComplete);
        intent.setType("image/*");
        mContext.startActivity(Intent.createChooser(intent, "Share your workout"));
    }

    /**
     * Back from the action bar closes the screen; the other ActionBarClicks callbacks below do
     * nothing.
     */
    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onCrossIconClick() {

    }

    /**
     * Only the card background is changed, resolved from bgColor through ContextCompat.
     */
    private void changeColor(int bgColor, int txtColor1, int txtColor2) {
        ln_shareLayout.setBackgroundColor(ContextCompat.getColor(mContext, bgColor));
    }

    @Override
    public void onPremiumClick() {

    }
}
