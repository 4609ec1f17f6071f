/*
 * Shows the weeks of a diet plan that arrives in the intent as a serialized DietPlanModel under
 * "Diet". A RecyclerView lists each week through WeekAdapter. A text view above it shows the
 * plan's HTML description as plain text with an enlarged heading, or is hidden when the
 * description is empty. The shadow action bar calls back into this activity, and only its back
 * action does anything: it closes the screen.
 */
package com.telvevel.mevo.dietplan;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.telvevel.mevo.misc.ActionBarClicks;
import com.telvevel.mevo.misc.ShadowActionBar;
import com.fenririx.server.utils.Utils;

public class WeekActivity extends AppCompatActivity implements ActionBarClicks {

    ShadowActionBar actionBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weeklist);
        Utils.setstatusBarColor(R.color.community_header_status,this);

        // The activity is passed both as the context and as the ActionBarClicks listener, so the
        // bar's taps arrive at the overridden callbacks below.
        actionBar = new ShadowActionBar(this, this, "Weeks", false, false, false, false);

        DietPlanModel dietPlanModel = (DietPlanModel) getIntent().getSerializableExtra("Diet");
        RecyclerView rvWeekList = (RecyclerView)findViewById(R.id.rvWeekList);
        TextView textView = (TextView) findViewById(R.id.description);
        // The adapter gets the plan name as well as the weeks so that each row tap can log the
        // plan as its analytics event code.
        WeekAdapter adapter = new WeekAdapter(this, dietPlanModel.getWeekData(),dietPlanModel.getPlanName());
        rvWeekList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rvWeekList.setItemAnimator(new DefaultItemAnimator());
        rvWeekList.setAdapter(adapter);

        if(!dietPlanModel.getDesc().equals("")){
            String hedding = "Description:\n\n";
            // The HTML is parsed and then flattened with toString, so its spans are dropped and
            // only the text is kept.
            String desc =  fromHtml(dietPlanModel.getDesc()).toString();
            final String completeStr = hedding+desc;
            SpannableString ss1=  new SpannableString(completeStr);
            // Indices 0 to 12 cover exactly the twelve characters of "Description:", so only that
            // label is drawn at 1.5 times size and the two newlines and the body keep the normal
            // size.
            ss1.setSpan(new RelativeSizeSpan(1.5f), 0,12, 0); // set size
            textView.setText(ss1);
        }else {
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onFilterClick() {

    }

    /*
    Spanned fromHtml(String html) is deprecated
     */
    private Spanned fromHtml(String html) {
        Spanned result;
        // From API 24 the two-argument form with legacy mode is used, which matches the parsing of
        // the one-argument call used below that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }

    @Override
    public void onCrossIconClick() {

    }
}
