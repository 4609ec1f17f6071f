/*
 * Keeps FatToFitService.isIncomingOutgoingCall in step with the phone. Ringing or off-hook sets
 * the flag and idle clears it, so the water prompt in that service stays silent during a call.
 */
package com.telvevel.mevo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

public class CallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Phone-state broadcasts carry EXTRA_STATE; other intents give null here, which
        // equalsIgnoreCase treats as no match, so they fall through to the action check.
        String callState = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (TelephonyManager.EXTRA_STATE_RINGING.equalsIgnoreCase(callState)) {
            FatToFitService.isIncomingOutgoingCall = true;
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equalsIgnoreCase(callState)) {
            FatToFitService.isIncomingOutgoingCall = true;
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equalsIgnoreCase(callState)) {
            FatToFitService.isIncomingOutgoingCall = false;
        } else if (intent.getAction().equalsIgnoreCase("android.intent.action.NEW_OUTGOING_CALL")) {
            FatToFitService.isIncomingOutgoingCall = true;
        }
    }

}
