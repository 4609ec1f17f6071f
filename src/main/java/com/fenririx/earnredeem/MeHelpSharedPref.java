/*
 * Wraps a SecurePreference store named "MeHelp" as a lazily created, process-wide singleton.
 * Private typed helpers open a fresh editor for each write and commit it synchronously. Public
 * getter and setter pairs map values to fixed keys and fall back to defaults such as "NA", "na",
 * "0#0", 0 or false when a key is missing. clear empties the store and then writes whatever
 * remains to a text file on external storage.
 */
package com.fenririx.earnredeem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.syrofen.secure.SecurePreference;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Map;

@SuppressLint("NewApi")
public class MeHelpSharedPref extends SecurePreference {

    private static final String MEREG_PREF = "MeHelp";
    private static final String KEY_USERQUERY_ID = "query_id";
    private static final String KEY_MEBASE_CONFIG_VERSION = "helper_configuration_version_key";
    private static final String KEY_SKIP_COUNT = "skip_count";
    private static final String KEY_MENU_SURVEY_SUBMIT_STATUS = "menu_survey_submit_status";
    private static final String KEY_SURVEY_SUBMIT_STATUS = "survey_submit_status";
    /**
     * Created on the first getInstance call and reused afterwards; only that first call's context
     * reaches the store.
     */
    private static MeHelpSharedPref meRegSharedPref;
    private static final String KEY_DEV_ID = "dev_id";
    private static final String KEY_APP_SECRET = "app_secret";
    private static final String KEY_MEUSER = "meuser";
    private static final String KEY_TOTAL_REG_COUNT = "total_reg_count";
    private static final String KEY_ENTER_COUNT = "enter_count";
    private static final String KEY_EMAIL_ID = "email_id";
    private static final String KEY_RAT_CYCLE_COUNT = "rete_cycle_count";
    private static final String KEY_RATE_FORGOOGLE = "rete_forgoogle";
    private static final String KEY_BLOG = "blog";
    private static final String KEY_NEARVIEW = "key_view";
    private static final String KEY_MENU_SURVEY = "key_menu_survey";
    private static final String KEY_BOOKING = "key_booking";
    private static final String KEY_CART = "key_cart";
    private static final String KEY_RATING_VIEW = "key_rating_view";
    private static final String KEY_TIMECHANGE = "timechange";
    private static final String KEY_CONTENT_ID = "content_feed";
    private static final String KEY_IMAGE_URL = "image_url";
    private static final String KEY_USER_STATUSCHANGE = "userstatuschange";
    private static final String KEY_TUTORIAL_VIEW = "key_tutorial_view";
    private static final String KEY_FEEDBACK_VIEW = "key_feedback_view";
    private static final String KEY_SURVEY_VIEW = "key_survey_view";
    private static final String KEY_AGENT = "agent";
    private static final String KEY_REDEEMHIST_VIEW = "key_redeemhistory_view";
    private static final String KEY_HELP_VIEW = "key_help_view";
    private static final String KEY_FAQ_VIEW = "key_faq_view";
    private static final String KEY_USERQUIERY_VIEW = "key_userquiery_view";
    private static final String KEY_CUPON_VIEW = "key_cupon_view";

    /**
     * Both fields are taken from SecurePreference, but the write helpers below start their own
     * editor from share instead of using the editor field.
     */
    private SharedPreferences share;
    private SharedPreferences.Editor editor;

    private MeHelpSharedPref(Context context) {
        super(context, MEREG_PREF);

        share = super.getPrefrence();
        editor = super.getEditor();

    }

    /**
     * Later calls return the existing instance and ignore their context argument.
     */
    public static MeHelpSharedPref getInstance(Context context) {
        if (meRegSharedPref == null)
            meRegSharedPref = new MeHelpSharedPref(context);
        return meRegSharedPref;
    }

    /**
     * commit writes to disk synchronously and returns whether it succeeded. setString and setLong
     * pass that result back; setBoolean and setInt drop it.
     */
    private boolean setString(String key, String data) {
        SharedPreferences.Editor editor = share.edit();
        editor.putString(key, data);
        return editor.commit();
    }

    private void setBoolean(String key, boolean data) {
        SharedPreferences.Editor editor = share.edit();
        editor.putBoolean(key, data);
        editor.commit();
    }

    private void setInt(String key, int data) {
        SharedPreferences.Editor editor = share.edit();
        editor.putInt(key, data);
        editor.commit();
    }

    private boolean setLong(String key, long data) {
        SharedPreferences.Editor editor = share.edit();
        editor.putLong(key, data);
        return editor.commit();
    }

    /**
     * Each getter returns its default when the key is absent. If the key holds a value of another
     * type, SharedPreferences throws ClassCastException.
     */
    private long getLong(String key, long defaultValue) {

        return share.getLong(key, defaultValue);
    }

    private String getString(String key, String defaultValue) {

        return share.getString(key, defaultValue);
    }

    private boolean getBoolean(String key, boolean defaultValue) {

        return share.getBoolean(key, defaultValue);
    }

    private int getInt(String key, int defaultValue) {

        return share.getInt(key, defaultValue);
    }

    public void setQuiryId(String value) {
        setString(KEY_USERQUERY_ID, value);
    }

    /**
     * Missing values come back as the upper-case string "NA".
     */
    public String getQuiryId() {
        return getString(KEY_USERQUERY_ID, "NA");
    }

    public void setSkip_count(int value) {
        setInt(KEY_SKIP_COUNT, value);
    }

    public int getSkip_count() {
        return getInt(KEY_SKIP_COUNT, 0);
    }

    public int getTotalReg_Count() {
        return getInt(KEY_TOTAL_REG_COUNT, 0);
    }

    public void setTotalReg_count(int value) {
        setInt(KEY_TOTAL_REG_COUNT, value);
    }

    /**
     * Stored and returned as a raw string; the "0#0" default is not parsed here.
     */
    public String getEnter_count() {
        return getString(KEY_ENTER_COUNT, "0#0");
    }

    public void setEnter_count(String value) {
        setString(KEY_ENTER_COUNT, value);
    }

    /**
     * Returns the commit result, so the caller can tell whether the value was saved.
     */
    public boolean setDevId(String setDevbyId) {
        return setString(KEY_DEV_ID, setDevbyId);
    }

    public String getDevId() {
        return getString(KEY_DEV_ID, "NA");
    }

    public boolean setAppSecret(String set_Agentid) {
        return setString(KEY_APP_SECRET, set_Agentid);
    }

    public String getAppSecret() {
        return getString(KEY_APP_SECRET, "NA");
    }

    /**
     * The caller chooses the key, so it shares the store with the fixed keys and would overwrite
     * one if the names are equal.
     */
    public void setUserObject(String key, String value) {
        setString(key, value);
    }

    public String getUserObject(String key) {
        return getString(key, "NA");
    }

    /**
     * Writes each entry as a "key: value" line to a file named "MySharedMevo" at the root of
     * external storage, replacing any earlier file. Any exception, including a null value reaching
     * toString, is swallowed, so failures leave no trace.
     */
    public static void writetoSD(SharedPreferences pref) {

        File sdCard = new File(Environment.getExternalStorageDirectory().toString());
        File file = new File(sdCard, "MySharedMevo");
        try {

            FileWriter fw = new FileWriter(file);
            PrintWriter pw = new PrintWriter(fw);
            Map<String, ?> keys = pref.getAll();

            for (Map.Entry<String, ?> entry : keys.entrySet()) {
                pw.println(entry.getKey() + ": " + entry.getValue().toString());
            }

            pw.close();
            fw.close();

        } catch (Exception e) {
        }

    }

    /**
     * <p>
     * For Clear the Shared Prefrenency
     */
    public void clear() {
        // apply updates the in-memory map at once and writes to disk later, so the dump below
        // already sees the cleared contents.
        SharedPreferences.Editor editor = share.edit();
        editor.clear();
        editor.apply();
        writetoSD(share);
    }

    public void set_Email_id(String value) {
        setString(KEY_EMAIL_ID, value);
    }

    public String get_Email_id() {
        // The default here is lower-case "na", unlike the "NA" used by other getters, so callers
        // must compare with the matching case.
        return getString(KEY_EMAIL_ID, "na");
    }

    public void set_content(String value) {
        setString(KEY_CONTENT_ID, value);
    }


    public String get_content() {
        return getString(KEY_CONTENT_ID, "na");
    }


    public void set_image_url(String value) {
        setString(KEY_IMAGE_URL, value);
    }


    public String get_imageurl() {
        return getString(KEY_IMAGE_URL, "na");
    }

    public void setCycleCount(String count) {

        setString(KEY_RAT_CYCLE_COUNT, count);
    }

    /**
     * Missing counts come back as the literal string "0#0", the same default as getEnter_count.
     */
    public String getCycleCount() {
        return getString(KEY_RAT_CYCLE_COUNT, "0#0");
    }

    public void setObject_helper_versionkey(String versionkey) {
        setString(KEY_MEBASE_CONFIG_VERSION, versionkey);
    }

    public String getObject_helper_versionkey() {

        return getString(KEY_MEBASE_CONFIG_VERSION, "na");
    }

    public void setRateCountFromgoogled(boolean publishFlag) {

        setBoolean(KEY_RATE_FORGOOGLE, publishFlag);
    }

    public boolean getRateCountFromgoogled() {
        return getBoolean(KEY_RATE_FORGOOGLE, false);
    }

    public void setTutorialView(boolean publishFlag) {

        setBoolean(KEY_TUTORIAL_VIEW, publishFlag);
    }

    /**
     * Value comes first and key second; the stored key is "timechange" followed by the given key,
     * so each caller key gets its own entry.
     */
    public void setChengeTimeStatus(String value, String Key) {

        setString(KEY_TIMECHANGE + Key, value);
    }

    public String getChengeTimeStatus(String Keydata) {
        return getString(KEY_TIMECHANGE + Keydata, "NA");
    }

    public void setAgentStatus(boolean value) {
        setBoolean(KEY_AGENT, value);

    }

    /**
     * Reads the flag written by setAgentStatus, or false if it was never set.
     */
    public boolean getAgentStatuss() {
        return getBoolean(KEY_AGENT, false);

    }


}
