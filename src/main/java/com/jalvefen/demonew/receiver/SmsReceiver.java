/*
 * Turns incoming SMS broadcasts into message alerts on the wristband. onReceive accepts either the
 * received or the deliver action. getSms rebuilds the message from the intent's PDUs and pairs the
 * sender address with a Contact from a PhoneLookup query. The contact's display name, with a
 * leading +86 removed, is written to the band. Sending needs the global notification switch in
 * AppPreference and a connected band; unlike calls, no per-type access flag is checked.
 */
package com.jalvefen.demonew.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.util.Log;

import com.jalvefen.demonew.util.AppConstants;
import com.jalvefen.demonew.util.AppPreference;
import com.melsavia.android_melsavia_ble.bluetooth.WristBandDevice;

public class SmsReceiver extends BroadcastReceiver {
    private final static String SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";
    /**
     * The deliver action is the one the platform sends to the default SMS app, so both actions
     * lead to the same handling.
     */
    private final static String SMS_RECEIVED_NEW = "android.provider.Telephony.SMS_DELIVER";
    public static final boolean D = true;
    private AppPreference appPreference;

    private String TAG = getClass().getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (D)
            Log.e(TAG, "+++ ON RECEIVE +++");
        if (intent.getAction().equals(SMS_RECEIVED)
                || intent.getAction().equals(SMS_RECEIVED_NEW)) {
            Sms sms = getSms(context, intent);
            // getSms returns null only when the intent has no extras. A bundle without PDUs still
            // yields an Sms with an empty number and body.
            if (sms == null) {
                return;
            }
            // The contact name when one matched, otherwise the sender address.
            String sender = sms.getContact().getDisplayName();
            if (sender.length() != 0) {
                // Removes the country code so the band shows the shorter form, for example
                // "+86123" becomes "123".
                if (sender.startsWith("+86")) {
                    sender = sender.substring(3, sender.length());
                }
            }
            for (int i = 0; i < sender.length(); i++) {
                char num = sender.charAt(i);
            }
            appPreference = AppPreference.getInstance(context);
            // Only the sender or contact name goes to the band; the message body is not written.
            if (appPreference.getShowAllNotification() && WristBandDevice.getInstance(context).isConnected()) {
                WristBandDevice.getInstance(context).writeWristBandFontLibrary(context, AppConstants.TYPE_MESSAGE, sender);
            }
        }
    }


    /**
     * Merges all PDUs of a possibly multi-part message. Bodies are appended in order, and an
     * address is appended only when it differs from what has been collected so far. Example: two
     * parts from "555" leave sb as "555" after the first part. The second address is skipped
     * because sb already equals it, while the two bodies join into one string.
     */
    public static Sms getSms(Context context, Intent intent) {
        StringBuilder sb = new StringBuilder("");
        StringBuilder bodyBuilder = new StringBuilder("");
        SmsMessage[] smsMsgs = null;
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return null;
        }
        Object[] pdus = (Object[]) bundle.get("pdus");
        if (pdus != null) {
            // One slot per PDU; when the bundle has no PDUs both builders stay empty.
            smsMsgs = new SmsMessage[pdus.length];
        }
        if (smsMsgs != null) {
            for (int i = 0; i < pdus.length; i++) {
                smsMsgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
            }
            for (SmsMessage smsMsg : smsMsgs) {
                if (!sb.toString().equals(smsMsg.getDisplayOriginatingAddress())) {
                    sb.append(smsMsg.getDisplayOriginatingAddress());
                }
                bodyBuilder.append(smsMsg.getDisplayMessageBody());
            }
        }

        // The lookup uses the merged address, so an empty address resolves to "Unknown Number".
        return new Sms(sb.toString(), bodyBuilder.toString(), getContact(
                context, sb.toString()));
    }


    public static Contact getContact(Context context, String number) {
        Contact contact = new Contact(number);
        if (TextUtils.isEmpty(number)) {
            // An empty number gets a readable label instead of an empty name. The catch below
            // leaves the label in place because it only writes non-empty numbers.
            contact.setDisplayName("Unknown Number");
        }
        Cursor cursor = null;

        try {
            Uri contactUri = Uri.withAppendedPath(
                    ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(number));

            // The " LIMIT 1" appended to the sort order keeps at most one row, the first match by
            // display name.
            cursor = context.getContentResolver().query(
                    contactUri,
                    new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME,
                            ContactsContract.PhoneLookup.TYPE,
                            ContactsContract.PhoneLookup.LABEL}, null, null,
                    ContactsContract.PhoneLookup.DISPLAY_NAME + " LIMIT 1");

            if (null != cursor && cursor.moveToNext()) {
                String name = cursor
                        .getString(cursor
                                .getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                contact.setDisplayName(name);
            }
        } catch (Exception e) {
            // On failure a non-empty number itself becomes the display name.
            if (!TextUtils.isEmpty(number)) {
                contact.setDisplayName(number);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Returning from finally hands the contact back on every path, after the cursor has
            // been closed.
            return contact;
        }
    }


    public static class Contact {
        private String displayName;
        private String number;

        public Contact(String number) {
            this.number = number;
            // Starting the name at the number means an unmatched sender keeps showing its address.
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

    /**
     * Holds the merged originating address, the concatenated body and the Contact looked up from
     * that address.
     */
    public static class Sms {
        private String number;
        private String body;
        private Contact contact;

        public Sms() {

        }

        public Sms(String number, String body, Contact contact) {
            this.number = number;
            this.body = body;
            this.contact = contact;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public Contact getContact() {
            return contact;
        }

        public void setContact(Contact contact) {
            this.contact = contact;
        }
    }
}
