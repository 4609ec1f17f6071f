/*
 * Help screen that shows a fixed HTML guide to the app's main features in a WebView. onCreate
 * first calls MegoUserEventLogger.terminateEvent for "Help", then sets the status bar colour,
 * builds the action bar and loads the text. The layout's back image and the action bar's back
 * callback both just finish the activity, and the other action bar callbacks do nothing. onResume
 * calls Utils.handleFaceBook after the platform's own resume work.
 */
package com.fenririx.appdashboard;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.syrofen.activities.MegoUserEventLogger;
import com.telvevel.mevo.R;
import com.telvevel.mevo.misc.ActionBarClicks;
import com.telvevel.mevo.misc.ShadowActionBar;
import com.fenririx.server.utils.Utils;

public class MevoHelpActivity extends AppCompatActivity implements ActionBarClicks{

    ImageView iv_previouse;
    ShadowActionBar actionBar;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mevo_help);
        MegoUserEventLogger.terminateEvent(MevoHelpActivity.this, true, "Help");
        Utils.setstatusBarColor(R.color.dashboard_header_status, this);
        iv_previouse=(ImageView) findViewById(R.id.iv_previouse);

        actionBar = new ShadowActionBar(MevoHelpActivity.this, this, getResources().getString(R.string.recipes_help), false, false, false, false);

        // This back image works independently of the action bar; both paths end the activity the
        // same way.
        iv_previouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView=(WebView) findViewById(R.id.help_contents);
        // With a WebViewClient set, links tapped in the help text load inside this WebView instead
        // of being passed to another app.
        webView.setWebViewClient(new WebViewClient());
        // Text is HTML, so a literal ampersand must be written as &amp; and line breaks as <br />.
        // Each numbered entry is its own paragraph.
        String value="<p>" +
                "1. On the splash there are 3 options available: -<br /> " +
                "<strong>Start App</strong> - Click here to directly go inside the app!<br /> " +
                "<strong>Sign up</strong>&nbsp; - Click on sign up and fill in the profile details followed by registering with FB, Google + or Email to create your account.<br /> " +
                "<strong>Log in</strong> - Click on Log in to get into the app using your registered credentials.</p>\n" +
                "<p><br />" +
                " 2. Click on <strong>Steps Tracker</strong> to view your daily progress in graph/records view.</p>\n" +
                "<p><br />" +
                " 3. Click on <strong>Calories Remaining</strong> to view the food diary.</p>\n" +
                "<p><br /> " +
                "4. Click on <strong>Calories Burnt</strong> to view the exercise details.</p>\n" +
                "<p><br /> " +
                "5. <strong>Add Food</strong> - Keep a track of what you eat by logging it into the diary.</p>\n" +
                "<p><br />" +
                " 6. <strong>Add Exercise</strong> - Stay active to lose weight. Log your daily exercise here and easily see how much calories you have burnt.</p>\n" +
                "<p><br /> " +
                "7. <strong>Weight Tracker</strong> - Keep a close watch on your weight by maintaining detail weight logs here.</p>\n" +
                "<p><br /> " +
                "8. <strong>Add Post</strong> - Connect with like minded individuals to discuss about various topics and stay updated on all health info.</p>\n" +
                "<p><br /> " +
                "9. <strong>Social </strong>- Get the latest updated by the other app users on various trending health topics. Along with this, you can post and share your own thoughts in the community as well.</p>\n" +
                "<p><br /> " +
                "10.<strong> +</strong> is the shortcut to log breakfast, lunch, snacks, dinner, exercise and drinks.</p>\n" +
                "<p><br /> " +
                "11. <strong>Diet Plans</strong> - Get weekly/monthly diet&nbsp; designed by dietitians to lose weight faster.</p>\n" +
                "<p><br /> " +
                "12. <strong>More </strong>Section shows you the following things in the app :-</p>\n" +
                "<p><br /> " +
                "- <strong>Performance</strong>: See how you have been doing form of a graph.<br /> " +
                "- <strong>Favorites</strong>: All your favorite things at one place including the credits, recipes and diet plans<br /> " +
                "- <strong>Get Full App</strong>: Click here to download the full version of MevoFit: Weight Loss &amp; Fitness app.<br /> " +
                "- <strong>MevoFit Drive - Fitness Band</strong>: Connect with band to view your steps, calories, sleep, get reminders, get notifications, etc.<br /> " +
                "- <strong>Recipes</strong>: Click on recipes to view wide range of handpicked healthy recipes.<br /> " +
                "- <strong>App Settings</strong>: Use the app settings to customize the app as per your own goals and targets<br /> " +
                "- <strong>Refer &amp; Earn</strong>: Share your referral code and ask your friends and family to download the app and input your code to earn credits.<br /> " +
                "- <strong>Rate Us</strong>: Show your love by rating the app on the store.</p>";

        // Because the encoding argument is not "base64", loadData treats the text as URL data, so
        // any '#' or '%' added to the help text would need percent-escaping.
        webView.loadData(value,"text/html; charset=utf-8",  "utf-8");
    }

    @Override
    public void onBackClick() {
        finish();
    }

    /**
     * Left empty, like the callbacks below it; this screen reacts only to back.
     */
    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onCrossIconClick() {

    }
    @Override
    protected void onResume() {
        super.onResume();
        Utils.handleFaceBook(this);
    }
}
