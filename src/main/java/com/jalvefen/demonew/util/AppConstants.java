/*
 * Shared keys, package names and integer codes used across the app. CALL is the
 * notification-access key that CallReceiver checks. LIGHT is the one device-setting key that
 * AppPreference defaults to true. TYPE_CALL and TYPE_MESSAGE tell the wristband write which kind
 * of alert it carries.
 */
package com.jalvefen.demonew.util;

public class AppConstants {

    public static final String CONNECTION_STATUS = "COM.ACTION.CONNECTION";
    public static final String DEVICE_FOUND = "devicefound";
    public static final String DEVICE_CONNECTION_STATUS = "connectionstatus";
    public static final String SETANTILOG = "antilogset";
    public static final String ENGLISHUNIT = "englishunit";
    public static final String GESTURE = "gesture";
    public static final String LIGHT = "light";
    public static final String AUTOSLEEP = "autosleep";
    public static final String TFHOUR = "tfhour";
    //Folder name for the app
    public static final String FOLDER_NAME = "Wrist Demo";
    // Name prefix for invoices
    public static final String INVOICE_NAME = "Invoice_";
    // Key value for the invoices
    public static final String KEY_PATH = "invoice_path";
    /**
     * Not final, so any code can reassign this global at runtime.
     */
    public static String MESSAGE = "";
    public static final String CALL = "call";
    public static final String FACEBOOK = "com.facebook.katana";
    public static final String TWITTER = "com.twitter.android";
    public static final String WHATSAPP = "com.whatsapp";
    public static final String SKYPE = "com.skype.raider";

    public static final String MYAPP = "com.jalvefen.demonew";

    /**
     * Passed as the type argument of writeWristBandFontLibrary: 1 for a call, 2 for a message.
     */
    public static final int TYPE_CALL = 0x01;
    public static final int TYPE_MESSAGE = 0x02;

    /**
     * The values 101 to 103 are distinct, so callers comparing a returned request code can tell
     * the three requests apart.
     */
    public static final int REQUEST_IMAGE = 101;
    public static final int REQUEST_CURRENTHISTORY = 102;
    public static final int REQUEST_COMPLETEHISTORY = 103;

}
