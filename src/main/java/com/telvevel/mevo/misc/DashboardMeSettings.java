/*
 * Drives a settings screen: four switches load their state from SettingSharedData and write it
 * back on change, and the check-in and weather switches also start or stop their background
 * services. One shared click listener dispatches row taps by view id to external pages, in-app
 * screens, or a shared settings screen whose section is set in the static
 * AppConstants.CurrentSetting just before launch. Logout is a chain: the row posts a confirmation
 * prompt under request code 12345, RESULT_OK reaches onActivityResult and then onLogoutClick,
 * which wipes local data, releases the band and, in the SDK logout callback, restarts the task at
 * the welcome screen.
 */
package com.telvevel.mevo.misc;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrofen.activities.MeUserSDKMevo;
import com.syrofen.activities.MegoUserEventLogger;
import com.syrofen.activities.SDK_;
import com.telvevel.mevo.LoginNew.WelcomeScreenNew;
import com.telvevel.mevo.TelvevelAnalytics;
import com.telvevel.mevo.R;
import com.telvevel.mevo.challenges.ChallengesTwoButtonPromptLogout;
import com.telvevel.mevo.challenges.TwoButtonDialog;
import com.telvevel.mevo.checkin.CheckInService;
import com.telvevel.mevo.checkin.WeatherNotificationService;
import com.telvevel.mevo.dao.DaoHandler;
import com.telvevel.mevo.fitapps.FitSharedPrefreces;
import com.telvevel.mevo.mego.meward.PurchaseHandler;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.padometer.StepService;
import com.telvevel.mevo.remindertracker.Mevo_Reminders;
import com.telvevel.mevo.remindertracker.ReminderSynch;
import com.telvevel.mevo.suggestfeatures.SuggestFeaturesMain;
import com.fenririx.appdashboard.MevoHelpActivity;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appdb.SettingSharedData;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.apputil.SwitchButton;
import com.fenririx.server.utils.Utils;
import com.jalvefen.demonew.ConnectionService;
import com.jalvefen.demonew.util.AppPreference;
import com.melsavia.android_melsavia_ble.bluetooth.WristBandDevice;

/**
 * Implements ActionBarClicks; of its callbacks, onBackClick finishes the activity and the rest
 * have empty bodies.
 */
public class DashboardMeSettings extends AppCompatActivity implements ActionBarClicks {
    ShadowActionBar actionBar;
    /**
     * Tappable rows; onCreate gives each one the shared mClick listener, and mClick tells them
     * apart by view id.
     */
    RelativeLayout terms, policy, logout, getintouch,
            about_us, water_setting,tea_setting, Coffee_setting, unitSetting,account_type,workout_setting,help;
    RelativeLayout meal_reminder, water_reminder, advance_reminder;
    LinearLayout reminder_main;
    /**
     * Switches for check-in, push, quick-add prompts and weather notifications, each mirrored to a
     * flag in settingsharedData.
     */
    SwitchButton checkInOff,pushOnOff,quickAddOff,weatherOff;
    /**
     * Used by releaseLastDevice to reset the band-connected-ever flag during logout.
     */
    AppSharedData sharedData;

    /**
     * Backing store for the four switch flags, built from the application context rather than the
     * activity.
     */
    SettingSharedData settingsharedData;
    /**
     * Singleton preference store; releaseLastDevice clears its stored device and its preferences.
     */
    AppPreference appPreference;
    /**
     * Footer banner that onResume shows or hides according to the purchase state.
     */
    FrameLayout footer_banner;
    TextView account_type_value;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_me_setting_new);
        MegoUserEventLogger.terminateEvent(DashboardMeSettings.this, true, "Settings");
        Utils.setstatusBarColor(R.color.mealplan_header_status, DashboardMeSettings.this);

        actionBar = new ShadowActionBar(DashboardMeSettings.this, DashboardMeSettings.this, getResources().getString(R.string.menu_settings), false, false, false, false);
        appPreference = AppPreference.getInstance(DashboardMeSettings.this);
        sharedData = new AppSharedData(DashboardMeSettings.this);
        settingsharedData = new SettingSharedData(getApplicationContext());


        pushOnOff = (SwitchButton) findViewById(R.id.toggleEnable);
        quickAddOff = (SwitchButton) findViewById(R.id.togglequickEnable);
        checkInOff = (SwitchButton) findViewById(R.id.toggleCheckIn);
        weatherOff = (SwitchButton) findViewById(R.id.toggleWeather);

        terms = (RelativeLayout) findViewById(R.id.terms);
        policy = (RelativeLayout) findViewById(R.id.policy);
        logout = (RelativeLayout) findViewById(R.id.logout);
        getintouch = (RelativeLayout) findViewById(R.id.getintouch);
        about_us = (RelativeLayout) findViewById(R.id.about_us);
        help = (RelativeLayout) findViewById(R.id.help);


        meal_reminder = (RelativeLayout) findViewById(R.id.meal_reminder);
        water_reminder = (RelativeLayout) findViewById(R.id.water_reminder);
        advance_reminder = (RelativeLayout) findViewById(R.id.advance_reminder);
        water_setting = (RelativeLayout) findViewById(R.id.water_setting);
        Coffee_setting = (RelativeLayout) findViewById(R.id.Coffee_setting);
        tea_setting = (RelativeLayout) findViewById(R.id.tea_setting);
        unitSetting = (RelativeLayout) findViewById(R.id.unitSetting);
        account_type = (RelativeLayout) findViewById(R.id.account_type);

        reminder_main = (LinearLayout) findViewById(R.id.reminder_main);
        workout_setting = (RelativeLayout) findViewById(R.id.workout_setting);

        footer_banner = (FrameLayout) findViewById(R.id.setting_footerid);

        account_type_value=(TextView)findViewById(R.id.account_type_value);

        // Every row goes to the same mClick listener, which compares the tapped view's id with
        // each field's id in turn; a row registered here needs a matching branch there, or its tap
        // does nothing.
        terms.setOnClickListener(mClick);
        policy.setOnClickListener(mClick);
        logout.setOnClickListener(mClick);
        getintouch.setOnClickListener(mClick);
        about_us.setOnClickListener(mClick);
        help.setOnClickListener(mClick);

        meal_reminder.setOnClickListener(mClick);
        water_reminder.setOnClickListener(mClick);
        advance_reminder.setOnClickListener(mClick);
        water_setting.setOnClickListener(mClick);
        Coffee_setting.setOnClickListener(mClick);
        tea_setting.setOnClickListener(mClick);
        unitSetting.setOnClickListener(mClick);
        account_type.setOnClickListener(mClick);

        reminder_main.setOnClickListener(mClick);
        workout_setting.setOnClickListener(mClick);

        // States are loaded before any change listener is attached below, so these setChecked
        // calls cannot reach the listeners; attaching them first would risk starting or stopping
        // services and logging analytics clicks just by opening the screen.
        if (settingsharedData.isPushEnabled()) {
            pushOnOff.setChecked(true);
        } else {
            pushOnOff.setChecked(false);
        }
        if (settingsharedData.isSuggestionPromptEnabled()) {
            quickAddOff.setChecked(true);
        } else {
            quickAddOff.setChecked(false);
        }

        if (settingsharedData.isCheckInEnabled()) {
            checkInOff.setChecked(true);
        } else {
            checkInOff.setChecked(false);
        }
        if (settingsharedData.isWeatherNotificationEnabled()) {
            weatherOff.setChecked(true);
        } else {
            weatherOff.setChecked(false);
        }


        // The flag is written first and then WeatherNotificationService is started or stopped, so
        // the stored setting and the service follow the switch together.
        weatherOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                System.out.println("Push Enabled weatherOff== " + isChecked);
                if (isChecked) {
                    settingsharedData.setWeatherNotificationEnabled(true);
                    Intent mIntent = new Intent(DashboardMeSettings.this, WeatherNotificationService.class);
                    // Starting a service that is already running only delivers another start
                    // command to it, and stopping one that is not running has no effect, so
                    // repeated toggles never create a second instance.
                    startService(mIntent);
                } else {
                    settingsharedData.setWeatherNotificationEnabled(false);
                    Intent mIntent = new Intent(DashboardMeSettings.this, WeatherNotificationService.class);
                    stopService(mIntent);
                }

            }
        });

        // Same pattern as the weather switch, applied to the check-in flag and CheckInService.
        checkInOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                System.out.println("Push Enabled checkInOff== " + isChecked);
                if (isChecked) {
                    settingsharedData.setCheckInEnabled(true);
                    Intent mIntent = new Intent(DashboardMeSettings.this, CheckInService.class);
                    startService(mIntent);
                } else {
                    settingsharedData.setCheckInEnabled(false);
                    Intent mIntent = new Intent(DashboardMeSettings.this, CheckInService.class);
                    stopService(mIntent);
                }

            }
        });
        // The push and quick-add switches only log an analytics click and persist their flag;
        // neither starts or stops a service.
        pushOnOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                System.out.println("Push Enabled == " + isChecked);
                // Logged on every toggle in either direction, before the flag is written.
                TelvevelAnalytics.LogEvent(DashboardMeSettings.this, "App Settings", "Push Notifications", "Click");
                if (isChecked) {
                    settingsharedData.setPushEnabled(true);
                } else {
                    settingsharedData.setPushEnabled(false);
                }

            }
        });
        quickAddOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                System.out.println("Quick Add Enabled == " + isChecked);
                TelvevelAnalytics.LogEvent(DashboardMeSettings.this, "App Settings", "Quick Add Prompts", "Click");
                if (isChecked) {
                    settingsharedData.setSuggestionPromptEnabled(true);
                } else {
                    settingsharedData.setSuggestionPromptEnabled(false);
                }

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The purchase state is checked again on every resume, so returning to this screen after
        // unlocking the Recipe feature hides the banner without recreating the activity.
        PurchaseHandler handler = new PurchaseHandler(DashboardMeSettings.this, PurchaseHandler.PremiumFeature.Recipe);
        if (handler.isFeatureUnlocked()) {
            footer_banner.setVisibility(View.GONE);
        } else {
            footer_banner.setVisibility(View.VISIBLE);
        }


        // findViewById returns null when the layout has no view with this id, and the guard then
        // skips the label.
        if(account_type_value!=null) {
            // Every resume overwrites the label with this fixed text.
            account_type_value.setText("Basic");
        }
    }

    /**
     * Branches are tested in order and the first id match wins. The about_us, account_type and
     * three reminder-row branches are empty, so those taps are consumed with no action.
     */
    View.OnClickListener mClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int view_id = v.getId();
            // Terms and policy log an analytics click, then open their page in whichever app
            // handles ACTION_VIEW for the URL.
            if (view_id == terms.getId()) {

                TelvevelAnalytics.LogEvent(DashboardMeSettings.this, "App Settings", "T&C", "Click");
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri
                        .parse("http://app.example/tnc.html"));
                startActivity(i);
            } else if (view_id == policy.getId()) {

                TelvevelAnalytics.LogEvent(DashboardMeSettings.this, "App Settings", "Privacy Policy", "Click");
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri
                        .parse("http://www.app.example/privacy-policy"));

                startActivity(i);

            } else if (view_id == logout.getId()) {
                TelvevelAnalytics.LogEvent(DashboardMeSettings.this, "App Settings", "Logout", "Click");
                // The prompt opens 100 ms after the tap, posted to the looper of the thread that
                // created this Handler, which is the main thread because onClick runs there.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Users whose stored email passes validation get a generic Yes/No
                            // dialog, and the rest get the challenges logout prompt with type 110.
                            // Both use request code 12345, so onActivityResult treats them alike
                            // and logs out on RESULT_OK from either.
                            if (Utils.isValidEmail(
                                    UserDetailEntity.getInstance(
                                            getApplicationContext())
                                            .getEmail())) {

                                Intent intent = new Intent(DashboardMeSettings.this,
                                        TwoButtonDialog.class);
                                intent.putExtra("promptTypes",
                                        TwoButtonDialog.promptTypes.TwoButton);
                                intent.putExtra("title", "Alert!");
                                intent.putExtra("message",
                                        "Do you want to logout from the app?");
                                intent.putExtra("buttonOne", "Yes");
                                intent.putExtra("buttonTwo", "No");
                                startActivityForResult(intent, 12345);
                            } else {

                                Intent intent = new Intent(DashboardMeSettings.this,
                                        ChallengesTwoButtonPromptLogout.class);
                                intent.putExtra("promptType", 110);
                                intent.putExtra("title", "Alert!");
                                startActivityForResult(intent, 12345);
                            }

                        } catch (Exception e) {
                        }

                    }
                }, 100);

            } else if (view_id == getintouch.getId()) {
                // Get in touch and help each log an analytics click and start a user event before
                // opening their in-app screen.
                TelvevelAnalytics.LogEvent(DashboardMeSettings.this, "App Settings", "Get in touch", "Click");
                MegoUserEventLogger.initializeEvent(DashboardMeSettings.this, "GetInTouch");
                Intent groceryModule = new Intent(DashboardMeSettings.this, SuggestFeaturesMain.class);
                startActivity(groceryModule);

            } else if (view_id == about_us.getId()) {
            } else if (view_id == help.getId()) {
                TelvevelAnalytics.LogEvent(DashboardMeSettings.this, "App Settings", "Help", "Click");
                MegoUserEventLogger.initializeEvent(DashboardMeSettings.this, "Help");
                startActivity(new Intent(DashboardMeSettings.this, MevoHelpActivity.class));
            } else if (view_id == meal_reminder.getId() ||
                    view_id == water_reminder.getId() ||
                    view_id == advance_reminder.getId()) {
            } else if (view_id == water_setting.getId()) {
                TelvevelAnalytics.LogEvent(DashboardMeSettings.this, "App Settings", "Water Settings", "Click");
                MegoUserEventLogger.initializeEvent(DashboardMeSettings.this,"DashBoardSettings");
                // The section is handed to DashboardSettingsInside through the static
                // AppConstants.CurrentSetting instead of an intent extra. It must be set before
                // startActivity, and as shared state the last assignment decides: a Coffee tap
                // sets coffee, then launches.
                AppConstants.CurrentSetting = DashboardSettingsInside.settingsType.water;
                Intent inside_setting = new Intent(DashboardMeSettings.this, DashboardSettingsInside.class);
                startActivity(inside_setting);

            }else if (view_id == tea_setting.getId()) {
                TelvevelAnalytics.LogEvent(DashboardMeSettings.this, "App Settings", "Green Tea Settings", "Click");
                MegoUserEventLogger.initializeEvent(DashboardMeSettings.this,"DashBoardSettings");
                AppConstants.CurrentSetting = DashboardSettingsInside.settingsType.tea;
                Intent inside_setting = new Intent(DashboardMeSettings.this, DashboardSettingsInside.class);
                startActivity(inside_setting);

            } else if (view_id == Coffee_setting.getId()) {
                TelvevelAnalytics.LogEvent(DashboardMeSettings.this, "App Settings", "Coffee Settings", "Click");
                MegoUserEventLogger.initializeEvent(DashboardMeSettings.this,"DashBoardSettings");
                AppConstants.CurrentSetting = DashboardSettingsInside.settingsType.coffee;
                Intent inside_setting = new Intent(DashboardMeSettings.this, DashboardSettingsInside.class);
                startActivity(inside_setting);
            }else if (view_id == unitSetting.getId()) {
                TelvevelAnalytics.LogEvent(DashboardMeSettings.this, "App Settings", "Unit Settings", "Click");
                MegoUserEventLogger.initializeEvent(DashboardMeSettings.this,"DashBoardSettings");
                AppConstants.CurrentSetting = DashboardSettingsInside.settingsType.unit;
                Intent inside_setting = new Intent(DashboardMeSettings.this, DashboardSettingsInside.class);
                startActivity(inside_setting);
            }
            else if(view_id==account_type.getId()){
            }

            else if (view_id == reminder_main.getId()) {
                // Opens the reminders screen; unlike the settings rows, this branch logs no
                // analytics event.
                MegoUserEventLogger.initializeEvent(DashboardMeSettings.this, "Reminders");

                Intent meal_reminder = new Intent(DashboardMeSettings.this, Mevo_Reminders.class);
                startActivity(meal_reminder);
            }
            else if (view_id == workout_setting.getId()) {

                // Workout settings reuse the shared settings screen but skip the analytics and
                // user-event calls that the other settings rows make.
                AppConstants.CurrentSetting = DashboardSettingsInside.settingsType.workoutsetting;
                Intent inside_setting = new Intent(DashboardMeSettings.this, DashboardSettingsInside.class);
                startActivity(inside_setting);
            }
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyLogger.println("onActivityResult onActivityResult == " + resultCode + "===" + requestCode);
        // 12345 is the request code of the logout confirmation prompt
        if (requestCode == 12345 && resultCode == RESULT_OK) {

            try {
                MyLogger.println("Inside Logout clicked 12345");
                onLogoutClick();
            } catch (NumberFormatException e) {
                MyLogger.println("Exception at logout == " + e.getMessage());
            }
        }
    }

    /**
     * Logs out in a fixed order: stop step counting, block the screen with a spinner, wipe the
     * local database and preferences, notify reminder sync, release the band, then ask the SDK to
     * log out. The local data is wiped before the SDK call, so it stays deleted even if that call
     * throws.
     */
    private void onLogoutClick() {

        stopService(new Intent(DashboardMeSettings.this, StepService.class));
        final ProgressDialog progressBar = new ProgressDialog(
                DashboardMeSettings.this);
        // Not cancelable, so the user cannot act while data is half-cleared. It is dismissed in
        // the SDK logout callback, or when releasing the band or starting the logout throws.
        progressBar.setCancelable(false);
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressBar.setMessage("Please wait..");
        progressBar.show();

        DaoHandler.getInstance(DashboardMeSettings.this).deleteDatabase();
        AppPreference.getInstance(DashboardMeSettings.this).clearPrefrences();
        ReminderSynch synch=ReminderSynch.getReminderSynchInstance(DashboardMeSettings.this);
        // Reports the logout for the current user's email, with the platform and version passed as
        // fixed strings.
        synch.doLogout(UserDetailEntity.getInstance(
                DashboardMeSettings.this).getEmail(),"android","4.0");

        try{
            // releaseLastDevice runs inside the try, so an exception there skips the SDK logout
            // and goes straight to the catch below.
            releaseLastDevice();
            // The callback ignores status and value, so the app moves to the welcome screen
            // whatever the SDK reports.
            MeUserSDKMevo.logout(DashboardMeSettings.this, new SDK_.ILogout() {
                @Override
                public void onDone(boolean status, String value) {
                    progressBar.dismiss();
                    DashboardMeSettings.this.finish();

                    Intent newin = new Intent(DashboardMeSettings.this,
                            WelcomeScreenNew.class);
                    // NEW_TASK together with CLEAR_TASK removes every activity in the task, so
                    // Back from the welcome screen cannot return to the logged-in screens.
                    newin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    startActivity(newin);
                    // The held user entity is reset after the welcome screen has been requested.
                    UserDetailEntity.setUserDetailEntity(null);
                    DashboardMeSettings.this.finish();

                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // On failure the spinner is dismissed but this screen stays open, with the local data
            // already wiped.
            progressBar.dismiss();
        }
    }

    /**
     * Forgets the paired band: clears the stored device and the "Telvevel" preferences,
     * disconnects the band and clears its device reference, stops the connection service, and
     * marks the band as never connected.
     */
    private void releaseLastDevice() {

        appPreference.addDevice(null);
        System.out.println("<<<< logout clicked changed 1111 : ");
        SharedPreferences sharedPreferences = getSharedPreferences("Telvevel", Context.MODE_PRIVATE);
        // commit writes synchronously, so these preferences are already cleared before the band is
        // released below.
        sharedPreferences.edit().clear().commit();
        appPreference.clearPrefrences();

        // The band is disconnected before its device reference is cleared, and the connection
        // service is stopped after that.
        WristBandDevice.getInstance(DashboardMeSettings.this).disconnect();
        WristBandDevice.getInstance(DashboardMeSettings.this).setLeDevice(null);
        stopService(new Intent(DashboardMeSettings.this,ConnectionService.class));

        // Both band flags are reset so that band connection state reads as false after logout.
        sharedData.setBandConnectedEver(false);
        FitSharedPrefreces fsp=new FitSharedPrefreces(DashboardMeSettings.this);
        fsp.setMevoBandConnected(false);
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
    public void onSearchClick() {

    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onPremiumClick() {

    }

}
