/*
 * Guides the user to manufacturer settings screens for autostart and battery optimization, through
 * one shared confirmation dialog or by opening the screens directly. The prompting variants record
 * a preference flag and launch the vendor activity only when the user taps the confirm button; the
 * direct variants do the same work at once. showDialog chooses the prompt text from the stored
 * setup step (AppPreference.getIsFirst) and the static valucount, which each caller sets first.
 * Confirming the prompt moves that setup step forward, so the next prompt shows the following
 * stage. Some fallbacks schedule the AppAccessTutorial screen through startWindowNoti.
 */
package com.app.defaultsetting.Utility;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.defaultsetting.DefaultSetting;
import com.app.defaultsetting.preference.AppPreference;
import com.app.publish.defaultsetting.R;

public class Utility {

    
    /**
     * The one prompt this class holds; showDialog dismisses any visible instance before replacing
     * it, so only one prompt from here is shown at a time.
     */
    public static Dialog dialog;
    /**
     * Kept in step with visibility by the overridden show and dismiss in showDialog: true after
     * show, false after dismiss.
     */
    public static boolean checkPromptStatus = false;
    /**
     * Written from the myvalue argument before showDialog reads it; 1 selects the "first" text
     * variants and any other value selects the alternate strings.
     */
    public static int valucount = 0;

    /**
     * Prompts with "Ignore StartUp Manager"; on confirm it stores AUTOSTARTMANAGER as true on any
     * device, but only OPPO devices go on to open a startup list screen. The No callback does
     * nothing.
     */
    public static void callOppoAutoStart(Context context, int myvalue){
        valucount = myvalue;
        showDialog(context, new showDialogMain() {
            @Override
            public void yes() {
                AppPreference preferences = new AppPreference(context);
                preferences.setBoolean(AppPreference.AUTOSTARTMANAGER, true);
                // equalsIgnoreCase means "OPPO", "Oppo" and "oppo" all match.
                if (Build.MANUFACTURER.equalsIgnoreCase("oppo")) { //OPPO
                    // Each of the three startup list activities is tried only if launching the one
                    // before it threw, for example when that component does not exist on the
                    // device.
                    try {
                        Intent intent = new Intent();
                        intent.setClassName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity");
                        context.startActivity(intent);
                    } catch (Exception e) {
                        try {
                            Intent intent = new Intent();
                            intent.setClassName("com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity");
                            context.startActivity(intent);
                        } catch (Exception ex) {
                            try {
                                Intent intent = new Intent();
                                intent.setClassName("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity");
                                context.startActivity(intent);
                            } catch (Exception exx) {
                                // Reached only after all three startup list launches failed; it
                                // opens the permission overview and then schedules the tutorial
                                // with is_manager set to true.
                                Intent intent = new Intent();
                                intent.setClassName("com.coloros.safecenter", "com.coloros.privacypermissionsentry.PermissionTopActivity");
                                context.startActivity(intent);
                                startWindowNoti(context, true);
                            }
                        }
                    }
                }
            }

            @Override
            public void No() {

            }
        }, "Ignore StartUp Manager");
    }

    /**
     * On confirm it stores AUTOSTARTMANAGER and fires an implicit action intent without checking
     * the manufacturer; a failed launch is swallowed, so the confirm handler still advances the
     * setup step and dismisses the prompt.
     */
    public static void callXiamiAutoStart(Context context, int myvalue){
        valucount = myvalue;
        showDialog(context, new showDialogMain() {
            @Override
            public void yes() {
                AppPreference preferences = new AppPreference(context);
                preferences.setBoolean(AppPreference.AUTOSTARTMANAGER, true);
                try {
                    Intent intent = new Intent("miui.intent.action.OP_AUTO_START").addCategory(Intent.CATEGORY_DEFAULT);
                    context.startActivity(intent);
                } catch (Exception ex) {
                }
            }

            @Override
            public void No() {

            }
        }, "Ignore StartUp Manager");
    }

    /**
     * Runs the same OPPO fallback chain as callOppoAutoStart with no prompt; the flag is written
     * before the manufacturer check, so non-OPPO devices get the flag but no screen.
     */
    public static void callOppoAutoStartdialog(Context context, int myvalue){
        valucount = myvalue;
        AppPreference preferences = new AppPreference(context);
        preferences.setBoolean(AppPreference.AUTOSTARTMANAGER, true);
        if (Build.MANUFACTURER.equalsIgnoreCase("oppo")) { //OPPO
            try {
                Intent intent = new Intent();
                intent.setClassName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity");
                context.startActivity(intent);
            } catch (Exception e) {
                try {
                    Intent intent = new Intent();
                    intent.setClassName("com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity");
                    context.startActivity(intent);
                } catch (Exception ex) {
                    try {
                        Intent intent = new Intent();
                        intent.setClassName("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity");
                        context.startActivity(intent);
                    } catch (Exception exx) {
                        Intent intent = new Intent();
                        intent.setClassName("com.coloros.safecenter", "com.coloros.privacypermissionsentry.PermissionTopActivity");
                        context.startActivity(intent);
                        startWindowNoti(context, true);
                    }
                }
            }
        }
    }

    /**
     * Same Xiaomi action intent as callXiamiAutoStart with no prompt, and launch failures are
     * ignored.
     */
    public static void callXiamiAutoStartdialog(Context context, int myvalue){
        valucount = myvalue;
        AppPreference preferences = new AppPreference(context);
        preferences.setBoolean(AppPreference.AUTOSTARTMANAGER, true);
        try {
            Intent intent = new Intent("miui.intent.action.OP_AUTO_START").addCategory(Intent.CATEGORY_DEFAULT);
            context.startActivity(intent);
        } catch (Exception ex) {
        }

    }


    /**
     * Opens the Vivo background startup screen at once; there is no try/catch here, so a failed
     * startActivity throws to the caller. It does not touch valucount.
     */
    public static void callVivoAutoStartdialog(Context context, int myvalue){
        AppPreference preferences = new AppPreference(context);
        preferences.setBoolean(AppPreference.AUTOSTARTMANAGER, true);
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
        context.startActivity(intent);
    }

    /**
     * Prompting counterpart of callVivoAutoStartdialog; on confirm a launch failure is swallowed,
     * unlike the direct variant.
     */
    public static void callVivoAutoStart(Context context, int myvalue){
        valucount = myvalue;
        showDialog(context, new showDialogMain() {
            @Override
            public void yes() {
                AppPreference preferences = new AppPreference(context);
                preferences.setBoolean(AppPreference.AUTOSTARTMANAGER, true);
                try {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
                    context.startActivity(intent);
                } catch (Exception ex) {
                }
            }

            @Override
            public void No() {

            }
        }, "Ignore StartUp Manager");
    }

    
    /**
     * Below API 22 this only sets valucount and logs, and no prompt appears. On API 22 and above
     * it prompts with "Ignore Battery Optimizer". On confirm, OPPO devices open the power
     * consumption screen; all other devices go through a chain of battery settings screens.
     */
    public static void callBettaryOpt(Context applicationContext, int myvalue) {
        valucount = myvalue;
        AppPreference preferences = new AppPreference(applicationContext);
        System.out.println("Utility.callBettaryOpt check isBatteryOptimized(applicationContext) "+isBatteryOptimized(applicationContext));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            showDialog(applicationContext, new showDialogMain() {
                @Override
                public void yes() {
                    System.out.println("Utility.callBettaryOpt check value call main "+(isBatteryOptimized(applicationContext)));
                    if (Build.MANUFACTURER.equalsIgnoreCase("OPPO")) {
                        try {
                            AppPreference preferences = new AppPreference(applicationContext);
                            // The flag is written before the launch attempt, so it stays true even
                            // if the OPPO screen fails to open.
                            preferences.setBoolean(AppPreference.BATTERYMANAGER, true);
                            Intent intent = new Intent();
                            intent.setClassName("com.coloros.oppoguardelf", "com.coloros.powermanager.fuelgaue.PowerConsumptionActivity");
                            applicationContext.startActivity(intent);
                            // The tutorial, with is_manager set to false, is scheduled only on API
                            // 24 and above, and only if startActivity above did not throw.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                startWindowNoti(applicationContext, false);
                            }
                        } catch (Exception ex) {
                        }
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        new AppPreference(applicationContext).setBoolean(AppPreference.BATTERYMANAGER, true);
                        System.out.println("Utility.callBettaryOpt check isBatteryOptimized(applicationContext) inner "+isBatteryOptimized(applicationContext));
                        try {
                            // The first two attempts send the same MIUI hide-mode intent; the
                            // standard battery optimization list below opens only if both attempts
                            // throw.
                            applicationContext.startActivity(new Intent("miui.intent.action.POWER_HIDE_MODE_APP_LIST").addCategory(Intent.CATEGORY_DEFAULT));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            try {
                                applicationContext.startActivity(new Intent("miui.intent.action.POWER_HIDE_MODE_APP_LIST").addCategory(Intent.CATEGORY_DEFAULT));
                            } catch (Exception exx) {
                                exx.printStackTrace();
                                try {
                                    // Last fallback: the platform's list of apps exempt from
                                    // battery optimization. A failure here is only printed.
                                    Intent intent = new Intent(android.provider.Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                                    applicationContext.startActivity(intent);
                                } catch (Exception exxx) {
                                    exxx.printStackTrace();
                                }
                            }
                        }
                    }
                }

                @Override
                public void No() {

                }
            }, "Ignore Battery Optimizer");
        }

    }

    /**
     * Same branches and fallbacks as callBettaryOpt, but they run at once with no prompt, and
     * nothing runs below API 22.
     */
    public static void callBettaryOptdialog(Context applicationContext, int myvalue) {
        valucount = myvalue;
        AppPreference preferences = new AppPreference(applicationContext);
        System.out.println("Utility.callBettaryOpt check isBatteryOptimized(applicationContext) "+isBatteryOptimized(applicationContext));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            System.out.println("Utility.callBettaryOpt check value call main "+(isBatteryOptimized(applicationContext)));
            if (Build.MANUFACTURER.equalsIgnoreCase("OPPO")) {
                try {
                    new AppPreference(applicationContext).setBoolean(AppPreference.BATTERYMANAGER, true);
                    Intent intent = new Intent();
                    intent.setClassName("com.coloros.oppoguardelf", "com.coloros.powermanager.fuelgaue.PowerConsumptionActivity");
                    applicationContext.startActivity(intent);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        startWindowNoti(applicationContext, false);
                    }
                } catch (Exception ex) {
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                new AppPreference(applicationContext).setBoolean(AppPreference.BATTERYMANAGER, true);
                System.out.println("Utility.callBettaryOpt check isBatteryOptimized(applicationContext) inner "+isBatteryOptimized(applicationContext));
                try {
                    applicationContext.startActivity(new Intent("miui.intent.action.POWER_HIDE_MODE_APP_LIST").addCategory(Intent.CATEGORY_DEFAULT));
                } catch (Exception ex) {
                    ex.printStackTrace();
                    try {
                        applicationContext.startActivity(new Intent("miui.intent.action.POWER_HIDE_MODE_APP_LIST").addCategory(Intent.CATEGORY_DEFAULT));
                    } catch (Exception exx) {
                        exx.printStackTrace();
                        try {
                            Intent intent = new Intent(android.provider.Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                            applicationContext.startActivity(intent);
                        } catch (Exception exxx) {
                            exxx.printStackTrace();
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Starts from true and, on API 23 and above, returns the negation of
     * PowerManager.isIgnoringBatteryOptimizations for this package; below API 23 it always reports
     * true. In this class the result is only written to the log.
     */
    public static boolean isBatteryOptimized(Context applicationContext) {
        PowerManager pm = (PowerManager) applicationContext.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        String packageName = applicationContext.getApplicationContext().getPackageName();
        boolean optimized = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            optimized = !pm.isIgnoringBatteryOptimizations(packageName);
        }
        
        return optimized;
    }
    
    /**
     * Builds the shared prompt, fills it according to the setup step and valucount, and wires its
     * confirm button to run callback.yes, advance the step and dismiss. The dialog is shown only
     * when DefaultSetting.isshow is true; otherwise it is built and stored but never shown, and
     * checkPromptStatus stays false.
     */
    public static void showDialog(Context context, final showDialogMain callback, String prompt_name) {

        // Dismissing first runs the old dialog's overridden dismiss, which resets
        // checkPromptStatus before the static reference is replaced.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new Dialog(context) {
            @Override
            public void dismiss() {
                super.dismiss();
                checkPromptStatus = false;
            }

            @Override
            public void show() {
                super.show();
                checkPromptStatus = true;
            }
        };

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.open_setting_prompt);
        // With cancelable off, back presses and outside taps do not close the prompt; the confirm
        // button's handler is the only dismiss call in this class.
        dialog.setCancelable(false);
        // The current window attributes are copied first, so only width, height and gravity change
        // and the others are kept.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);

        TextView main_title = (TextView) dialog.findViewById(R.id.main_title);
        TextView desc_id = (TextView) dialog.findViewById(R.id.desc_id);
        TextView desc_id_sub = (TextView) dialog.findViewById(R.id.desc_id_sub);
        TextView day_sucees = (TextView) dialog.findViewById(R.id.sucees_txt);
        LinearLayout imageOne = (LinearLayout) dialog.findViewById(R.id.imageOne);

        TextView imageThree = (TextView) dialog.findViewById(R.id.imageThree);
        LinearLayout battery_main = (LinearLayout) dialog.findViewById(R.id.id_head_battery);
        AppPreference preferences = new AppPreference(context);
        // Step 1 shows the autostart texts with a grey bar and a pink circle, and resets
        // BATTERYMANAGER to false.
        if (preferences.getIsFirst() == 1) {
            if (valucount == 1) {
                main_title.setText(context.getResources().getString(R.string.auto_start_header));
                desc_id.setText(context.getResources().getString(R.string.window_permission_first));
                imageOne.setBackgroundColor(context.getResources().getColor(R.color.app_color_grey));
                imageThree.setBackground(context.getResources().getDrawable(R.drawable.circlepinkapp));
            } else {
                main_title.setText(context.getResources().getString(R.string.auto_start_header));
                desc_id.setText(context.getResources().getString(R.string.window_permission_th_fi));
                imageOne.setBackgroundColor(context.getResources().getColor(R.color.app_color_grey));
                imageThree.setBackground(context.getResources().getDrawable(R.drawable.circlepinkapp));
            }

            new AppPreference(context).setBoolean(AppPreference.BATTERYMANAGER, false);
        } else if (preferences.getIsFirst() == 2) {
            battery_main.setVisibility(View.VISIBLE);
            if (valucount == 1) {
                main_title.setText(context.getResources().getString(R.string.battery_header));
                desc_id.setText(context.getResources().getString(R.string.window_battery_optimization_first));
                desc_id_sub.setText(context.getResources().getString(R.string.window_battery_optimization_first_sub));

                imageOne.setBackgroundColor(context.getResources().getColor(R.color.app_color));

                imageThree.setBackground(context.getResources().getDrawable(R.drawable.circleapp));
                day_sucees.setBackground(context.getResources().getDrawable(R.drawable.daysuccess));
                day_sucees.setText("");
            } else {
                main_title.setText(context.getResources().getString(R.string.battery_header));
                desc_id.setText(context.getResources().getString(R.string.window_battery_optimization_th_fi));
                desc_id_sub.setText(context.getResources().getString(R.string.window_battery_optimization_th_fi_sub));
                imageOne.setBackgroundColor(context.getResources().getColor(R.color.app_color));
                imageThree.setBackground(context.getResources().getDrawable(R.drawable.circleapp));
                day_sucees.setBackground(context.getResources().getDrawable(R.drawable.daysuccess));
                day_sucees.setText("");
            }
        } else if (preferences.getBoolean(AppPreference.OTHERTMANAGER)) {
            battery_main.setVisibility(View.GONE);
            if (valucount == 1) {
                main_title.setText(context.getResources().getString(R.string.battery_header));
                desc_id.setText(context.getResources().getString(R.string.window_battery_optimization_first));
                desc_id_sub.setText(context.getResources().getString(R.string.window_battery_optimization_first_sub));

                imageOne.setBackgroundColor(context.getResources().getColor(R.color.app_color));
                imageThree.setBackground(context.getResources().getDrawable(R.drawable.circleapp));
                day_sucees.setBackground(context.getResources().getDrawable(R.drawable.daysuccess));
                day_sucees.setText("");
            } else {
                main_title.setText(context.getResources().getString(R.string.battery_header));
                desc_id.setText(context.getResources().getString(R.string.window_battery_optimization_th_fi));
                desc_id_sub.setText(context.getResources().getString(R.string.window_battery_optimization_th_fi_sub));
                imageOne.setBackgroundColor(context.getResources().getColor(R.color.app_color));
                imageThree.setBackground(context.getResources().getDrawable(R.drawable.circleapp));
                day_sucees.setBackground(context.getResources().getDrawable(R.drawable.daysuccess));
                day_sucees.setText("");
            }
        }

        TextView startButton = (TextView) dialog.findViewById(R.id.save_button);
        startButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The callback runs before the step changes. If yes throws, the step is not
                // advanced and the prompt is not dismissed.
                callback.yes();
                String manufacturer = Build.MANUFACTURER;
                AppPreference preferences = new AppPreference(context);

                // Advance the setup step: manufacturers with a battery manager get the battery prompt next
                if (preferences.getIsFirst() == 2) {
                    // Example: step 2 becomes 3 on any device. Step 1 on a Xiaomi device becomes
                    // 2, so the next prompt shows the battery texts; step 1 on other brands jumps
                    // to 3. Other step values are left unchanged.
                    System.out.println("MainWristActivity.onStart check value1== 2------->3");
                    preferences.setIsFirst(3);
                } else if (preferences.getIsFirst() == 1) {

                    // Only these three manufacturer names, compared case-insensitively, get the
                    // battery stage as step 2.
                    if (manufacturer.equalsIgnoreCase("OPPO") || manufacturer.equalsIgnoreCase("Xiaomi") || manufacturer.equalsIgnoreCase("Vivo")) {
                        preferences.setIsFirst(2);
                        System.out.println("MainWristActivity.onStart check value1== 1------->2");
                    } else {
                        preferences.setIsFirst(3);
                        System.out.println("MainWristActivity.onStart check value1== 1------->3");
                    }
                }
                dialog.dismiss();
            }
        });
        // The global DefaultSetting.isshow flag decides whether the prompt built above actually
        // appears.
        if (DefaultSetting.isshow){
            dialog.show();
        }
    }

    
    /**
     * Confirmation contract for showDialog; the confirm button calls yes, and showDialog never
     * calls No.
     */
    interface showDialogMain {
         void yes();
         void No();
    }


    /**
     * Opens AppAccessTutorial 800 ms later, after the caller's settings activity launch has been
     * issued. The no-argument Handler binds to the calling thread's Looper, so this must be called
     * on a thread that has one, such as the main thread. The "type" extra carries is_manager: true
     * from the autostart fallback and false from the OPPO battery path.
     */
    public static void startWindowNoti(final Context context, final boolean is_manager) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
              System.out.println("MainActivity.run");
                // Any exception from building or launching the tutorial intent is discarded inside
                // the delayed task.
                try {
                    Intent intent = new Intent(context, AppAccessTutorial.class);
                    intent.putExtra("type", is_manager);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                   
                    context.startActivity(intent);
                } catch (Exception e) {
                }
            }
        }, 800);

    }

    /**
     * The body is empty, so calling this has no effect.
     */
    public static void writeLogs(String value) {
    }
}
