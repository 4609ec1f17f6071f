/*
 * Registered broadcast target whose onReceive ignores every intent it gets.
 */
package com.jalvefen.demonew;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CentralReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
