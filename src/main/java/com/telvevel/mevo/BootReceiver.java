/*
 * Logs a marker and starts MevoReminderService once, then starts its timer four times, on every
 * broadcast it receives, since onReceive never checks the intent action.
 */
package com.telvevel.mevo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvevel.mevo.remindertracker.MevoReminderService;
import com.fenririx.apputil.MyLogger;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        startService(context);
    }

    private void startService(Context context) {
        MyLogger.println("1989 Boot Receiver called");
        MevoReminderService.startMevoReminderService(context, 1001);
        // Each timer call passes false and its own code, 1002 to 1005, all different from the 1001
        // used just above.
        MevoReminderService.startMevoReminderServiceTimer(context, false, 1002);
        MevoReminderService.startMevoReminderServiceTimer(context, false, 1003);
        MevoReminderService.startMevoReminderServiceTimer(context, false, 1004);
        MevoReminderService.startMevoReminderServiceTimer(context, false, 1005);
    }
}
