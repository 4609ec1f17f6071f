/*
 * Settings screen for which notification sources are forwarded. Each switch stands for one source
 * key (an app package name, "call" or AppConstants.MESSAGE); its start state is read from
 * AppPreference and each tap writes it back. Every time the screen resumes it checks the system
 * list of enabled notification listeners. If this app is absent, a dialog either opens the
 * listener settings or closes the screen. Turning on the call or message switch also asks for the
 * matching runtime permission, and a separate button assembles a big-picture test notification.
 */
package com.jalvefen.demonew;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.telvevel.mevo.R;
import com.jalvefen.demonew.util.AppConstants;
import com.jalvefen.demonew.util.AppPreference;
import com.fenririx.apputil.SwitchButton;

import permission.auron.com.marshmallowpermissionhelper.ActivityManagePermission;
import permission.auron.com.marshmallowpermissionhelper.PermissionResult;

public class NotificationActivity extends ActivityManagePermission implements View.OnClickListener{

    /**
     * Gates every click in onClick; while false, no preference is written and only a "Please
     * connect device" toast appears.
     */
    private boolean connectionStatus = true;

    /**
     * One switch per source key; the key each switch reads in initViews must equal the key it
     * writes in onClick, or the switch shows a value other than the stored one.
     */
    private SwitchButton fcheck,tcheck,wcheck,scheck,mcheck,callcheck,smscheck;
    private Button generateNotification;

    private AppPreference appPreference;

    protected void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.band_notification_activity);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getResources().getString(R.string.settings_noti));
        }

        initViews();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initViews() {

        fcheck=(SwitchButton) findViewById(R.id.fcheck);
        tcheck=(SwitchButton) findViewById(R.id.tcheck);
        wcheck=(SwitchButton) findViewById(R.id.wcheck);
        scheck=(SwitchButton) findViewById(R.id.scheck);
        mcheck=(SwitchButton) findViewById(R.id.mcheck);
        callcheck=(SwitchButton) findViewById(R.id.callcheck);
        smscheck=(SwitchButton) findViewById(R.id.smscheck);
        generateNotification=(Button) findViewById(R.id.generateNotification);


        fcheck.setOnClickListener(this);
        tcheck.setOnClickListener(this);
        wcheck.setOnClickListener(this);
        scheck.setOnClickListener(this);
        mcheck.setOnClickListener(this);
        callcheck.setOnClickListener(this);
        smscheck.setOnClickListener(this);
        generateNotification.setOnClickListener(this);

        appPreference = AppPreference.getInstance(this);

        // Key strings here must match those used in onClick character for character, since both
        // sides address the same stored flag.
        fcheck.setChecked(appPreference.getNotificationAccess("com.facebook.katana"));
        tcheck.setChecked(appPreference.getNotificationAccess("com.twitter.android"));
        wcheck.setChecked(appPreference.getNotificationAccess("com.whatsapp"));
        scheck.setChecked(appPreference.getNotificationAccess("com.skype.raider"));
        mcheck.setChecked(appPreference.getNotificationAccess("com.jalvefen.demonew"));
        callcheck.setChecked(appPreference.getNotificationAccess("call"));
        smscheck.setChecked(appPreference.getNotificationAccess(AppConstants.MESSAGE));
    }

    protected void onResume() {
        super.onResume();
        // The enabled_notification_listeners secure setting is only checked from API 18 on; on
        // older versions no check is made and no dialog appears.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            String notificationListeners = Settings.Secure.getString(getContentResolver(),
                    "enabled_notification_listeners");
            // The setting holds colon-separated component names, so a substring test on the
            // package name finds this app's listener; a null value, with no listener enabled,
            // counts as disabled.
            final boolean enabled = notificationListeners != null &&
                    notificationListeners.contains(getPackageName());
            if (!enabled) {
                // onResume also runs when the user comes back from the listener settings, so the
                // check repeats then and the dialog reappears until access is granted.
                showDialog();
            }
        }
    }

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(NotificationActivity.this);
        // Not cancelable, so Back or an outside tap cannot dismiss it; the user must open settings
        // or leave the screen.
        builder.setCancelable(false);
        builder.setTitle("Notify the access");
        builder.setMessage("Please enable notification monitor access");
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Cancelling closes the whole screen, so the switches stay open only after
                // listener access has been offered.
                finish();
            }
        });
        builder.create().show();
    }

    private void displayMessage(String message){
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {

        // All switches and the test button share this listener; the branch is chosen by comparing
        // the view id with each field's id.
        int id = view.getId();

        if (connectionStatus) {

            if (id == fcheck.getId()) {
                if (fcheck.isChecked()) {
                    // Turning any source on also sets the global show-all flag to true, but
                    // turning one off leaves that flag as it was. For example, disabling only the
                    // message switch keeps show-all true.
                    appPreference.setShowAllNotification(true);
                }
                appPreference.setNotificationSettings("com.facebook.katana", fcheck.isChecked());
            } else if (id == tcheck.getId()) {
                if (tcheck.isChecked()) {
                    appPreference.setShowAllNotification(true);
                }
                appPreference.setNotificationSettings("com.twitter.android", tcheck.isChecked());
            } else if (id == wcheck.getId()) {
                if (wcheck.isChecked()) {
                    appPreference.setShowAllNotification(true);
                }
                appPreference.setNotificationSettings("com.whatsapp", wcheck.isChecked());
            } else if (id == scheck.getId()) {
                if (scheck.isChecked()) {
                    appPreference.setShowAllNotification(true);
                }
                appPreference.setNotificationSettings("com.skype.raider", scheck.isChecked());
            } else if (id == mcheck.getId()) {
                if (mcheck.isChecked()) {
                    appPreference.setShowAllNotification(true);
                }
                appPreference.setNotificationSettings("com.jalvefen.demonew", mcheck.isChecked());
            } else if (id == callcheck.getId()) {
                if (callcheck.isChecked()) {
                    appPreference.setShowAllNotification(true);
                }
                // The permission is requested only when the switch goes on, and the preference on
                // the next line is stored right away, before the grant result is known.
                if (callcheck.isChecked())
                    askForCallPermission();
                appPreference.setNotificationSettings("call", callcheck.isChecked());
            } else if (id == smscheck.getId()) {
                if (smscheck.isChecked()) {
                    appPreference.setShowAllNotification(true);
                }
                if (smscheck.isChecked())
                    askForSmsPermission();
                appPreference.setNotificationSettings(AppConstants.MESSAGE, smscheck.isChecked());
            }else if (id == generateNotification.getId()) {
                generateNotif();
            }
        } else {
            displayMessage("Please connect device");
        }
    }

    private void askForCallPermission() {
        // askCompactPermissions comes from the permission-helper base class; the granted and
        // denied callbacks do nothing, so the stored switch state does not depend on the answer.
        askCompactPermissions(new String[]{
                Manifest.permission.CALL_PHONE
        }, new PermissionResult() {
            @Override
            public void permissionGranted() {
            }

            @Override
            public void permissionDenied() {
            }

            @Override
            public void permissionForeverDienid() {
                // Once the permission is denied for good, the system prompt cannot appear again,
                // so the app's details page in system settings is opened with request code 100 for
                // a manual grant.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, 100);
            }

        });
    }

    private void askForSmsPermission() {
        // Same flow as askForCallPermission, but for RECEIVE_SMS, with the same fallback to the
        // app details page.
        askCompactPermissions(new String[]{
                Manifest.permission.RECEIVE_SMS
        }, new PermissionResult() {
            @Override
            public void permissionGranted() {
            }

            @Override
            public void permissionDenied() {
            }

            @Override
            public void permissionForeverDienid() {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, 100);
            }

        });
    }



    /**
     * BigPictureStyle needs API 16, which the TargetApi annotation declares for this method.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void generateNotif(){


        Notification.BigPictureStyle BigPictureStyle = new Notification.BigPictureStyle();
        BigPictureStyle.setBigContentTitle("Big Picture Expanded");
        BigPictureStyle.setSummaryText("Nice big picture " +
                "Nice big picture Nice big picture Nice big picture Nice big picture Nice big picture Nice big picture Nice big picture " +
                "Nice big picture Nice big picture Nice big picture Nice big picture Nice big picture Nice big picture Nice big picture " +
                "Nice big picture Nice big picture Nice big picture Nice big picture Nice big picture Nice big picture Nice big picture " +
                "Nice big picture Nice big picture Nice big picture Nice big picture Nice big picture Nice big picture Nice big picture " +
                "Nice big picture Nice big picture Nice big picture Nice big picture Nice big picture Nice big picture Nice big picture " +
                "Nice big picture Nice big picture Nice big picture Nice big picture Nice big picture Nice big picture Nice big picture " +
                "Nice big picture Nice big picture .");
        // The launcher icon bitmap is decoded and used as the expanded picture.
        Bitmap icon = BitmapFactory.decodeResource(this.getResources(), com.payu.payuui.R.mipmap.ic_launcher);
        BigPictureStyle.bigPicture(icon);

        Bitmap largeIconBitmap = BitmapFactory.decodeResource(this.getResources(), com.payu.payuui.R.mipmap.ic_launcher);

        // TaskStackBuilder wraps the intent that reopens this screen with a back stack.
        // FLAG_UPDATE_CURRENT makes a later call with the same request code 0 update the existing
        // PendingIntent's extras instead of creating another.
        PendingIntent pendingIntent = TaskStackBuilder.create(this)
                .addNextIntent(new Intent(this, NotificationActivity.class))
                .getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);


        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        Notification.Builder builder = new Notification.Builder(this);
    }

}
