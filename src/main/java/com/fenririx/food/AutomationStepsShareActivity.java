/*
 * Builds a shareable summary card for the automatic step count. Steps, a distance derived from
 * them and burnt calories are read from AppSharedData into views that ButterKnife binds, and a
 * circular bar shows progress. Three colour buttons restyle the card's background, text, circle
 * and logo through changeColor. On share, the card view becomes a bitmap, is saved as a PNG and is
 * handed to ShareHandler as a file Uri while a progress bar shows. The activity is its own
 * ActionBarClicks listener, and only the back callback does anything.
 */
package com.fenririx.food;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvevel.mevo.R;
import com.telvevel.mevo.misc.ActionBarClicks;
import com.telvevel.mevo.misc.ShadowActionBar;
import com.fenririx.app.analytics.AppAnalytics;
import com.fenririx.appcustomui.CircularSeekBar;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.server.utils.FileReadWrite;
import com.fenririx.server.utils.ShareHandler;
import com.fenririx.server.utils.Utils;

import java.io.File;

public class AutomationStepsShareActivity extends AppCompatActivity implements ActionBarClicks {
    @BindView(R.id.mainCircle)
    CircularSeekBar stepCircle;
    @BindView(R.id.ln_colorLayout)
    CardView colorLayout;
    @BindView(R.id.tv_calorie)
    TextView calorie;
    @BindView(R.id.tv_totalStep)
    TextView totalSteps;
    @BindView(R.id.tv_calUnit)
    TextView calorieUnit;
    @BindView(R.id.tv_stepUnits)
    TextView stepsUnit;
    @BindView(R.id.progressBar1)
    ProgressBar progressBar1;
    @BindView(R.id.ivLogo)
    ImageView ivLogo;
    @BindView(R.id.lbldistance)
    TextView lblDistance;
    @BindView(R.id.lblcalorie)
    TextView lblCalorie;
    @BindView(R.id.tv_disUnit)
    TextView distanceUnit;
    @BindView(R.id.tv_distance)
    TextView distance;
    ShadowActionBar actionBar;
    /**
     * Source of every number shown on the card; created in onCreate before initView reads from it.
     */
    AppSharedData sharedData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.band_share_activity);
        // The status bar takes the pedometer header colour so the screen matches the step section.
        Utils.setstatusBarColor(R.color.pedometer_header_status, AutomationStepsShareActivity.this);
        // The activity is passed both as context and as the ActionBarClicks listener, so action
        // bar taps arrive at the callbacks below.
        actionBar = new ShadowActionBar(AutomationStepsShareActivity.this, AutomationStepsShareActivity.this, "Share", false, false, true, false);
        // Binding must follow setContentView so that the annotated fields find their views, and it
        // must precede initView, which writes into those views.
        ButterKnife.bind(this);
        sharedData = new AppSharedData(getApplicationContext());
        initView();

    }

    /**
     * Fills the card once at creation, and no later refresh happens on this screen.
     */
    private void initView() {
        calorie.setText(sharedData.getCaloriesBurnt() + "");
        calorieUnit.setText(getResources().getString(R.string.kcal_unit));
        // The step count is multiplied by 50 and then divided by 100, giving half a metre per
        // step: 3000 steps give 1500, which is over 1000 and so shows as 1.5 km.
        float distanceF = sharedData.getAutoStepCount() * 50 / 100;
        String unit = "m";
        // The test is strictly greater, so exactly 1000 m stays in metres as "1000" with unit "m".
        if (distanceF > 1000) {
            unit = "km";
            distanceF = distanceF / 1000;
        }
        // Metres drop any fraction; km keep it, so 1.5 km is shown as "1.5".
        distance.setText("km".equals(unit) ? distanceF + "" : (int) distanceF + "");
        distanceUnit.setText(unit);
        float percentage = (float) ((sharedData.getAutoStepCount()));
        // The bar value is steps times 0.036, truncated by the int cast below: 2500 steps give 90.
        percentage = percentage * 0.036f;
        totalSteps.setText(sharedData.getAutoStepCount() + "");
        stepCircle.setProgress((int) percentage);
    }

    /**
     * Apart from onBackClick, the action bar callbacks are empty, so those taps do nothing on this
     * screen.
     */
    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onCrossIconClick() {

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onFilterClick() {

    }

    @OnClick(R.id.iv_share)
    public void onShareClick() {
        // Only colorLayout is captured, so the shared image carries whichever colour theme was
        // last chosen and not the rest of the screen.
        Bitmap b = Utils.getBitmapFromView(AutomationStepsShareActivity.this, colorLayout);
        shareView(b);
    }

    @OnClick(R.id.white_back)
    void onWhiteClick() {
        AppAnalytics.sendSingleLogEvent(AutomationStepsShareActivity.this, "Connect Band", "Share", "White");
        // Background goes to the card, label colour to captions and units, and value colour to the
        // three numbers.
        changeColor(R.color.deep_white, R.color.label_summary, R.color.mevo_txt_bold_color);
        stepCircle.setCircleColor(ContextCompat.getColor(AutomationStepsShareActivity.this, R.color.dashboard_bg_grey));
        stepCircle.setCircleProgressColor(ContextCompat.getColor(AutomationStepsShareActivity.this, com.payu.payuui.R.color.colorPrimary));
        ivLogo.setImageResource(R.drawable.mevolifelogo_black);
    }

    @OnClick(R.id.orange_back)
    void onOrangeClick() {
        AppAnalytics.sendSingleLogEvent(AutomationStepsShareActivity.this, "Connect Band", "Share", "Orange");
        changeColor(com.payu.payuui.R.color.colorPrimary, R.color.white_trans_90, R.color.deep_white);
        stepCircle.setCircleColor(ContextCompat.getColor(AutomationStepsShareActivity.this, R.color.white_trans_40));
        stepCircle.setCircleProgressColor(ContextCompat.getColor(AutomationStepsShareActivity.this, R.color.deep_white));
        ivLogo.setImageResource(R.drawable.mevolifelogo_white);
    }

    @OnClick(R.id.green_back)
    void onGreenClick() {
        AppAnalytics.sendSingleLogEvent(AutomationStepsShareActivity.this, "Connect Band", "Share", "Green");
        changeColor(R.color.yellowbackground, R.color.white_trans_90, R.color.deep_white);
        stepCircle.setCircleColor(ContextCompat.getColor(AutomationStepsShareActivity.this, R.color.white_trans_40));
        stepCircle.setCircleProgressColor(ContextCompat.getColor(AutomationStepsShareActivity.this, R.color.deep_white));
        ivLogo.setImageResource(R.drawable.mevolifelogo_white);
    }

    /**
     * The bitmap is encoded and written under "Steps" as automation_steps.png, and the returned
     * path becomes a file Uri. The progress bar shows until onPause hides it, which happens once
     * the share target takes over the screen.
     */
    private void shareView(Bitmap imagePath) {

        String path = new FileReadWrite(AutomationStepsShareActivity.this).writeImageFile(AutomationStepsShareActivity.this,
                Utils.getEncodedImage(imagePath), "Steps", "automation_steps.png");
        File file = new File(path);
        Uri uri = Uri.fromFile(file);
        progressBar1.setVisibility(View.VISIBLE);
        ShareHandler sharehandler = new ShareHandler(AutomationStepsShareActivity.this, "27");
        sharehandler.share(uri);
    }

    /**
     * Label colour goes to the two captions and all three unit texts, while value colour goes to
     * distance, calorie and step numbers. The steps unit therefore follows the label colour even
     * though the step count follows the value colour.
     */
    private void changeColor(int background, int label, int value) {
        colorLayout.setBackgroundColor(ContextCompat.getColor(AutomationStepsShareActivity.this, background));
        lblCalorie.setTextColor(ContextCompat.getColor(AutomationStepsShareActivity.this, label));
        lblDistance.setTextColor(ContextCompat.getColor(AutomationStepsShareActivity.this, label));
        distanceUnit.setTextColor(ContextCompat.getColor(AutomationStepsShareActivity.this, label));
        calorieUnit.setTextColor(ContextCompat.getColor(AutomationStepsShareActivity.this, label));
        stepsUnit.setTextColor(ContextCompat.getColor(AutomationStepsShareActivity.this, label));
        distance.setTextColor(ContextCompat.getColor(AutomationStepsShareActivity.this, value));
        calorie.setTextColor(ContextCompat.getColor(AutomationStepsShareActivity.this, value));
        totalSteps.setTextColor(ContextCompat.getColor(AutomationStepsShareActivity.this, value));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the spinner that shareView showed, so it is gone when the user comes back from
        // sharing.
        progressBar1.setVisibility(View.GONE);
    }
}
