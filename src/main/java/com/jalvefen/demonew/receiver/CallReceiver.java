/*
 * Turns phone-state broadcasts into call alerts on the wristband. While the phone is ringing,
 * onReceive reads the caller's number from the intent and passes it to getContact. getContact
 * looks the number up through the contacts PhoneLookup provider and returns a Contact whose
 * display name falls back to the number itself. If the global notification switch and the CALL
 * access flag in AppPreference are both on, that name is written to the band.
 */
package com.jalvefen.demonew.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.jalvefen.demonew.util.AppConstants;
import com.jalvefen.demonew.util.AppPreference;
import com.melsavia.android_melsavia_ble.bluetooth.WristBandDevice;

import java.lang.ref.WeakReference;

public class CallReceiver extends BroadcastReceiver {

    private final String TAG = getClass().getSimpleName();
    public static final boolean D = true;
    private static TelephonyManager manager;
    private AudioManager aManager;
    private TelephonyManager tm;
    private WeakReference<Context> mApp;
    private AppPreference appPreference;

    /**
     * Static, so the last ringing number is shared by every instance of this receiver.
     */
    private static String incomingNumber;
    private int ringModel;

    @Override
    public void onReceive(Context context, Intent intent) {
        appPreference = AppPreference.getInstance(context);
        Log.e(TAG, "+++ ON RECEIVE +++");
        mApp = new WeakReference<Context>(context);
        tm = (TelephonyManager) mApp.get().getSystemService(
                Context.TELEPHONY_SERVICE);
        aManager = (AudioManager) mApp.get().getSystemService(
                Context.AUDIO_SERVICE);
        // Only the ringing state is handled, and it is read from TelephonyManager rather than from
        // the intent. Broadcasts for offhook or idle states do nothing.
        if (tm.getCallState() == TelephonyManager.CALL_STATE_RINGING) {
            incomingNumber = intent
                    .getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
            Contact contact = getContact(context, incomingNumber);
            // This check only blocks a name left as "" for an empty number. An unmatched number
            // keeps the number as its name and is still sent.
            if (!"".equals(contact.getDisplayName())) {
                appPreference = AppPreference.getInstance(context);
                // Both flags default to false in AppPreference, so nothing is sent until settings
                // have turned on the master switch and the CALL key.
                if (appPreference.getShowAllNotification()) {
                    if (appPreference.getNotificationAccess(AppConstants.CALL)) {
                        WristBandDevice.getInstance(context).writeWristBandFontLibrary(context, AppConstants.TYPE_CALL, contact.getDisplayName());
                    }
                }
            }
        }
    }


    /**
     * Queries PhoneLookup's filter URI for the number. The sort clause carries a trailing " LIMIT
     * 1", so at most one row comes back: the first matching display name in sort order.
     */
    public static Contact getContact(Context context, String number) {
        Contact contact = new Contact(number);
        if (TextUtils.isEmpty(number)) {
            contact.setDisplayName("");
        }
        Cursor cursor = null;
        try {
            Uri contactUri = Uri.withAppendedPath(
                    ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(number));

            cursor = context.getContentResolver().query(
                    contactUri,
                    new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME,
                            ContactsContract.PhoneLookup.TYPE,
                            ContactsContract.PhoneLookup.LABEL}, null, null,
                    ContactsContract.PhoneLookup.DISPLAY_NAME + " LIMIT 1");

            if (null != cursor && cursor.moveToNext()) {
                String displayName = cursor
                        .getString(cursor
                                .getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                contact.setDisplayName(displayName);
            }
        } catch (Exception e) {
            // Any failure while building the URI or querying reverts the name to the raw number.
            // This also replaces the "" set above for an empty number.
            contact.setDisplayName(number);
        } finally {
            // Closing in finally releases the cursor on both the success and the failure path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return contact;
    }

    public static class Contact {
        private String displayName;
        private String number;

        /**
         * The display name starts as the number, which is what remains when no contact row
         * matches.
         */
        public Contact(String number) {
            this.number = number;
            this.displayName = number;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }
    }
}
