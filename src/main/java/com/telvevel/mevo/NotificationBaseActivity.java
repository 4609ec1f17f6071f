/*
 * Routes a tapped notification to a screen. onCreate reads the type, id and from extras and picks
 * the target activity by type. It forwards id and from to that activity and then finishes itself.
 * "openurl" instead treats id as a URI and opens it with ACTION_VIEW. "mealecommendations" and any
 * unmatched type start nothing and do not call finish.
 */
package com.telvevel.mevo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.telvevel.mevo.MyStuff.MyStuffMainFinal;
import com.telvevel.mevo.community.ForumDetailPage;
import com.telvevel.mevo.community.ForumDetailRecycler;
import com.telvevel.mevo.dietplan.DietPlanActivity;
import com.telvevel.mevo.mego.meward.ContestActivity;
import com.telvevel.mevo.recipies.RecipeMainFinal;
import com.telvevel.mevo.recipies.RecipieDetailNew;
import com.fenririx.appdashboard.DashboardBandInitial;
import com.fenririx.appdashboard.DashboardCreditsWallet;
import com.fenririx.apputil.MyLogger;
import com.fenririx.food.JuiceActivity;

public class NotificationBaseActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All three extras may be null; id and from are passed on as they are, so a missing id
        // reaches the target as null.
        String type = getIntent().getStringExtra("type");
        String id = getIntent().getStringExtra("id");
        String from = getIntent().getStringExtra("from");
        MyLogger.println("check<<<<<===" + "NotificationBaseActivity");
        // type must be present: switching on a null String throws NullPointerException before any
        // case is tried.
        switch (type){
            // Case labels match exactly and are case-sensitive, so "recipemain" and "recipie" lead
            // to different screens and "RecipeMain" matches nothing.
            case "recipemain": {
                Intent intent = new Intent(getApplicationContext(), RecipeMainFinal.class);
                intent.putExtra("id", id);
                intent.putExtra("from", from);
                startActivity(intent);
                // finish() after startActivity takes this view-less activity out of the back
                // stack, so Back from the target does not land on it.
                finish();
                break;
            }
            case "recipie": {
                Intent intent = new Intent(getApplicationContext(), RecipieDetailNew.class);
                intent.putExtra("id", id);
                intent.putExtra("from", from);
                startActivity(intent);
                finish();
                break;
            }
            case "communitymain": {
                Intent intent = new Intent(getApplicationContext(), ForumDetailRecycler.class);
                intent.putExtra("id", id);
                intent.putExtra("from", from);
                startActivity(intent);
                finish();
                break;
            }case "community": {
                Intent intent = new Intent(getApplicationContext(), ForumDetailPage.class);
                intent.putExtra("id", id);
                intent.putExtra("from", from);
                startActivity(intent);
                finish();
                break;
            }
            // This case neither starts a screen nor calls finish, so the activity stays open.
            case "mealecommendations": {
                break;
            }
            case "dietplan": {
                Intent intent = new Intent(getApplicationContext(), DietPlanActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("from", from);
                startActivity(intent);
                finish();
                break;
            }
            case "credits": {
                Intent intent = new Intent(getApplicationContext(), DashboardCreditsWallet.class);
                intent.putExtra("id", id);
                intent.putExtra("from", from);
                startActivity(intent);
                finish();
                break;
            }
            case "mevoband": {
                Intent intent = new Intent(getApplicationContext(), DashboardBandInitial.class);
                intent.putExtra("id", id);
                intent.putExtra("from", from);
                startActivity(intent);
                finish();
                break;
            }
            case "juicemaker": {
                Intent intent = new Intent(getApplicationContext(), JuiceActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("from", from);
                startActivity(intent);
                finish();
                break;
            }
            case "promotion": {
                Intent intent = new Intent(getApplicationContext(), ContestActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("from", from);
                startActivity(intent);
                finish();
                break;
            }
            case "mystuff": {
                Intent intent = new Intent(getApplicationContext(), MyStuffMainFinal.class);
                intent.putExtra("id", id);
                intent.putExtra("from", from);
                startActivity(intent);
                finish();
                break;
            }
            // id must be a URI that some installed app can view; otherwise startActivity throws
            // ActivityNotFoundException. from is not forwarded here.
            case "openurl": {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(id));
                startActivity(i);
                finish();

                break;
            }
        }

    }
}
