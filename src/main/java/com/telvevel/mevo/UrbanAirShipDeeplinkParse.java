/*
 * Handles an incoming deep link. onCreate closes at once when no data URI is present. Otherwise it
 * restores the saved profile JSON from AppSharedData into UserDetailEntity and checks the stored
 * email. An authorised user is sent to the screen for the URI path by openDeepLink. An
 * unauthorised user is sent to MainActivity. The activity finishes itself in every case.
 */
package com.telvevel.mevo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.gson.Gson;
import com.syrofen.activities.ProfileDetailsResponse;
import com.telvevel.mevo.misc.ExerciseMain;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.recipies.RecipeMainFinal;
import com.fenririx.appdashboard.DashBoardDemo;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.apputil.MyLogger;
import com.fenririx.profileSetup.MainActivity;

public class UrbanAirShipDeeplinkParse extends Activity {

    /**
     * Each path is compared with exact, case-sensitive equals against uri.getPath(), including the
     * leading slash; host and query play no part.
     */
    public final String Steps = "/Steps";
    public final String Water = "/Water";
    public final String Recipes = "/Recipes";
    public final String Workouts = "/Workouts";
    public final String Challenge = "/Challenge";
    public final String Quiz = "/Quiz";
    public final String Tips = "/Tips";
    public final String Performance = "/Performance";
    public final String HealthPlus = "/HealthPlus";
    public final String Calories = "/Calories";
    public final String Exercise = "/Exercise";
    public final String Community = "/Community";
    public final String FitBit = "/FitBit";
    public final String Blog = "/Blog";
    AppSharedData sharedData;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MyLogger.println("<<<<<DeepLinkParseActivity called...");
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        MyLogger.println("intent.getData():  " + intent.getData());
        // Without a data URI there is nothing to route, so the activity closes before any stored
        // profile is loaded.
        if (intent == null || intent.getData() == null) {
            finish();
            return;
        }
        sharedData =new AppSharedData(this);
        // "NA" means no profile JSON has been saved; otherwise the JSON written by
        // LoginAuthenticator is parsed back into a ProfileDetailsResponse.
        if(!sharedData.getMeUserDetail().equalsIgnoreCase("NA")) {
            ProfileDetailsResponse res= new Gson().fromJson(sharedData.getMeUserDetail(),ProfileDetailsResponse.class);
            // The result of getInstance is discarded; the call only runs ahead of the static
            // setUserDetailData on the next line.
            UserDetailEntity.getInstance(this);
            UserDetailEntity.setUserDetailData(res,"SharingActivity");
        }
        if(isAuthorizedUser()) {
            Uri uri = intent.getData();
            openDeepLink(uri);
        }
        // Reached after routing or the redirect to MainActivity, so this activity never stays on
        // the back stack.
        finish();


    }

    private boolean isAuthorizedUser() {

        MyLogger.println("Sharing isauthorized = " + UserDetailEntity.getInstance(this).getEmail());
        boolean isauthorized = (UserDetailEntity.getInstance(this).getEmail() != null && UserDetailEntity.getInstance(this).getEmail().length() > 1 && !UserDetailEntity.getInstance(this).getEmail().equalsIgnoreCase("default@default.com"));
        if (!isauthorized) {
            Intent intent = new Intent(this, MainActivity.class);
            // FLAG_ACTIVITY_NEW_TASK starts MainActivity in a new task rather than on top of this
            // closing activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        return isauthorized;

    }

    /**
     * Matches the trimmed path against the constants in order and starts one activity. Recipes and
     * Workouts open their own screens with no extras. Every other known path opens DashBoardDemo
     * with a "from" extra naming the section. Exceptions during the launch are swallowed.
     */
    private void openDeepLink(Uri uri) {


        String path = uri.getPath().trim();
        MyLogger.println("<<<<<path: " + path);
        try {
            if (Recipes.equals(path)) {
                MyLogger.println("path : inside deeplink");
                Intent intent = new Intent(this, RecipeMainFinal.class);
                startActivity(intent);
            } else if (Steps.equals(path)) {
                Intent intent = new Intent(this, DashBoardDemo.class);
                intent.putExtra("from", "notificationSteps");
                startActivity(intent);
            } else if (Water.equals(path)) {
                Intent intent = new Intent(this, DashBoardDemo.class);
                intent.putExtra("from", "notificationWater");
                startActivity(intent);
            } else if (Workouts.equals(path)) {
                Intent intent = new Intent(this, ExerciseMain.class);
                startActivity(intent);
            } else if (Challenge.equals(path)) {
                Intent intent = new Intent(this, DashBoardDemo.class);
                intent.putExtra("from", "notificationChallenge");
                startActivity(intent);
            } else if (Quiz.equals(path)) {
                Intent intent = new Intent(this, DashBoardDemo.class);
                intent.putExtra("from", "notificationQuiz");
                startActivity(intent);
            } else if (Tips.equals(path)) {
                Intent intent = new Intent(this, DashBoardDemo.class);
                intent.putExtra("from", "notificationTips");
                startActivity(intent);
            } else if (Performance.equals(path)) {
                Intent intent = new Intent(this, DashBoardDemo.class);
                intent.putExtra("from", "notificationPerformance");
                startActivity(intent);
            } else if (HealthPlus.equals(path)) {
                // The extra here is "notificationHealthTracker", not a name built from the path,
                // so the dashboard must look for that exact value.
                Intent intent = new Intent(this, DashBoardDemo.class);
                intent.putExtra("from", "notificationHealthTracker");
                startActivity(intent);
            } else if (Calories.equals(path)) {
                Intent intent = new Intent(this, DashBoardDemo.class);
                intent.putExtra("from", "notificationCalories");
                startActivity(intent);
            } else if (Exercise.equals(path)) {
                Intent intent = new Intent(this, DashBoardDemo.class);
                intent.putExtra("from", "notificationExercise");
                startActivity(intent);
            } else if (Community.equals(path)) {
                Intent intent = new Intent(this, DashBoardDemo.class);
                intent.putExtra("from", "notificationCommunity");
                startActivity(intent);
            } else if (FitBit.equals(path)) {
                Intent intent = new Intent(this, DashBoardDemo.class);
                intent.putExtra("from", "notificationFitBit");
                startActivity(intent);
            } else if (Blog.equals(path)) {
                Intent intent = new Intent(this, DashBoardDemo.class);
                intent.putExtra("from", "notificationBlog");
                startActivity(intent);
            }else {
                Intent intent = new Intent(this, DashBoardDemo.class);
                startActivity(intent);
            }

        } catch (Exception e) {
        }
    }
}
