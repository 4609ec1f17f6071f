/*
 * Wraps one private SharedPreferences file, named by APP_PREFRENCE, behind typed getters and
 * setters, plus a large set of key constants that callers pass in. Every accessor reopens that
 * same file through a weakly held Context, so instances built from different Contexts of the app
 * read and write the same entries. The string getters differ mainly in the default they return for
 * a missing key. updateConfiguration copies a server ConfigDetail into the theme keys.
 * clearContext must be the last call on an instance, because every accessor after it dereferences
 * a null Context.
 */
package com.syrofen.megopublish.prefrences;

import android.content.Context;
import android.content.SharedPreferences;

import com.syrofen.rest.outgoing.ConfigDetail;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

public class AppPreference {
    /**
     * Held weakly so this helper does not keep an Activity alive; once the Context is collected or
     * clearContext runs, get() returns null and any accessor throws a NullPointerException.
     */
    private WeakReference<Context> mContext;
    /**
     * Name of the single preferences file used by every accessor below; renaming it would make all
     * previously saved values unreachable.
     */
    private static final String APP_PREFRENCE = "appprefrence";
    /**
     * The keys from here on are plain strings that callers pass to setString, getString or
     * getBoolean; this class itself writes only ISSTORESTATEFIRST and the seven APP_* keys set by
     * updateConfiguration.
     */
    public static final String APP_ISVIEWABLE = "appviewable";
    public static final String APP_ISUPLOAD = "appisupload";
    public static final String APP_ISRATING = "appisrating";
    public static final String APP_ANIMATION = "appanimation";
    public static final String APP_THEME = "apptheme";
    public static final String APP_COLOR = "appcolor";
    public static final String APP_THEME_TYPE = "appthemetype";

    public static final String IS_VERIFIED = "is_verified";
    public static final String IS_OPEN = "is_open";
    public static final String IS_WATERMARK_SHOW = "is_watermark";
    public static final String WATERMARK_CLICK_URL = "watermark_click_url";
    public static final String WATERMARK_URL = "watermark_url";
    public static final String WATERMARK_TEXT = "watermark_text";

    public static final String MAINPAGE_TITLE = "main_page_title";
    public static final String MAINPAGE_TITLECOLOR = "main_page_titlecolor";
    public static final String MAINPAGE_HOMEENABLED = "mainpage_homeenabled";
    public static final String MAINPAGE_PRICESHOW = "mainpage_price_show";
    public static final String MAINPAGE_DEFAULTTYPE = "mainpage_default_type";
    public static final String MAINPAGE_CURENCYSYMBOL = "mainpage_curency_symbol";
    public static final String MAINPAGE_CURENCYDECIMAL = "mainpage_curency_Decimal";
    public static final String MAINPAGE_DECIMALFORMAT = "mainpage_decimal_format";

    public static final String MAINPAGE_NAVCOLOR = "mainpage_navigationbar_color";
    public static final String MAINPAGE_STATUSCOLOR = "mainpage_statusbar_color";
    public static final String MAINPAGE_STORE_VIEWTYPE = "mainpage_store_viewtype";
    public static final String MAINPAGE_BUTTON_ENABLE = "mainpage_button_enable";
    public static final String STORE_TYPE = "mainpage_strore_type";
    public static final String CountryCode = "countrycode";
    public static final String MAINPAGE_NAVCOLOR_THEME = "themecolor_navigationbar";
    public static final String MAINPAGE_STATUSCOLOR_THEME = "themecolor_statusbar";

    public static final String DECIMAL_TYPE = "decimal_type";
    public static final String CURRENCY_TYPE = "currency_type";

    public static final String ADS_FIRSTCLICK = "add_firstclick";
    public static final String AFTERCATEGORYSIGNUP = "AFTERCATEGORYSIGNUP";
    public static final String AFTERCATEGORYLOCATION = "AFTERCATEGORYLOCATION";
    public static final String AFTERPRODUCTSIGNUP = "AFTERPRODUCTSIGNUP";
    public static final String AFTERPRODUCTLOCATION = "AFTERPRODUCTLOCATION";
    public static final String FAVOURATE_ENABLE = "favourate_enable";
    public static final String APP_TOKEN = "app_token";
    public static final String APP_MEWARD = "app_meward";
    public static final String SHOWONCATAGORY = "showoncatagory";
    public static final String ISSHOWCASE = "isshowcase";
    public static final String ISFORBOOKING = "ISFORBOOKING";
    public static final String BOOKINGTYPE = "bookingtype";
    public static final String INSTANCE_ID = "instance_ID";
    public static final String INSTANSEFLOEJSON = "instanseflow";
    public static final String APPSTORE_ID = "appstoreid";
    public static final String APPSTORE_ADDRESS = "appstoreAddress";

    public static final String ENABLE_POPULAR = "enable_popular";
    public static final String ENABLE_TOP = "enable_top";
    public static final String ENABLE_SIMMELER = "enable_simmeler";
    public static final String ENABLE_RECENT = "enable_recent";
    public static final String ENABLE_LATEST = "enable_latest";


    public static final String ENABLE_POPULARN = "enable_popularn";
    public static final String ENABLE_TOPN = "enable_topn";
    public static final String ENABLE_SIMMELERN = "enable_simmelern";
    public static final String ENABLE_RECENTN = "enable_recentn";
    public static final String ENABLE_LATESTN = "enable_latestn";

    public static final String HASHSTRING = "hash_sting";
    public static final String PICKUP_MODE = "pick_up_mode";

    public static final String CART_RESTURENT = "cart_resturent";
    public static final String CURRENT_RESTURENT = "current_resturent";
    public static final String GROUPCALLMEMBER = "groupcallmember";
    public static final String ISGROUPCALL = "isGroupcall";

    public static final String SHOWONProduct = "shoOnProduct";
    public static final String ISFROM_MENUORDER = "is_from_menuorder";
    public static final String PUBLISH_VERSION = "publis_version";
    /**
     * A value rather than a key; nothing in this class stores or reads it.
     */
    public static final String PUBLISH_VERSION_DATA = "1.2 | 14-Dec-2019 | 10:42 AM";
    /**
     * SET FILTER PREVIOUS DATA TYPE
     */
    public static final String FILTER_PREV_DATA = "filter_prev_data";
    public static final String NEXT_LOCAL_DATA = "next_local_data";
    public static final String NEXT_LOCAL_DETAIL_DATA = "next_local_detail_data";
    public static final String SET_RESTETIMER = "set_reset";
    public static final String SET_STARTTIMER = "set_start";
    public static final String CATAGORY_BOXID = "catagotyboxid";
    public static final String ISSTORESTATEFIRST = "isStoreSet";
    public static final String ISLOCATIONFIRST = "isLocationFirst";
    /**
     * Same string as the literal key used by setPublishtype and getPublishType, so
     * setString(PUBLISHTYPE, x) and setPublishtype(x) write the same entry.
     */
    public static final String PUBLISHTYPE = "publishtype";
    /**
     * SET INSTANCE CURENCY DETAIL
     */
    public static final String INSTANCE_CURENCYSYMBOL = "instance_curency_symbol";
    public static final String INSTANCE_CURENCYCODE = "instance_curency_code";
    public static final String STODE_JSON = "store_json";
    public static final String SEARCHDATAHISTORY = "searchdatahistory";
    public static final String CITYNAME = "cityname";
    public static final String STATENAME = "statename";
    public static final String STOREPHONENO = "Store_Phone_no";
    public static final String STORE_EMAIL = "store_email_id";

    /**
     * Only a weak reference is kept, so the caller must keep the Context alive for as long as this
     * instance is used.
     */
    public AppPreference(Context mContext) {
        this.mContext = new WeakReference<>(mContext);
    }

    /**
     * Writes through apply(), which updates the in-memory preferences at once and writes to disk
     * in the background. A getString right after sees the new value, but a failed disk write is
     * not reported to the caller.
     */
    public void setString(String key, String data) {

        SharedPreferences pref = mContext.get().getSharedPreferences(APP_PREFRENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(key, data);
        edit.apply();

    }

    /**
     * A key stored here must be read back with getBoolean; SharedPreferences throws a
     * ClassCastException when a boolean entry is read as a string.
     */
    public void setBoolean(String key, boolean data) {

        SharedPreferences pref = mContext.get().getSharedPreferences(APP_PREFRENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean(key, data);
        edit.apply();

    }

    /**
     * A missing key comes back as an empty string rather than null.
     */
    public String getString(String key) {
        SharedPreferences pref = mContext.get().getSharedPreferences(APP_PREFRENCE, Context.MODE_PRIVATE);
        return pref.getString(key, "");
    }

    /**
     * Same lookup as getString, but an absent key yields "0" instead of "".
     */
    public String getString2(String key) {
        SharedPreferences pref = mContext.get().getSharedPreferences(APP_PREFRENCE, Context.MODE_PRIVATE);
        return pref.getString(key, "0");
    }

    /**
     * Same lookup with "30" as the default for an absent key.
     */
    public String getString3(String key) {
        SharedPreferences pref = mContext.get().getSharedPreferences(APP_PREFRENCE, Context.MODE_PRIVATE);
        return pref.getString(key, "30");
    }

    /**
     * Uses a literal key equal to PUBLISHTYPE and, like setString, commits with apply().
     */
    public void setPublishtype(String publishtype) {
        SharedPreferences pref = mContext.get().getSharedPreferences(APP_PREFRENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString("publishtype", publishtype);
        edit.apply();

    }

    /**
     * Reads the same entry as getString(PUBLISHTYPE), with "" when nothing has been stored.
     */
    public String getPublishType() {
        SharedPreferences pref = mContext.get().getSharedPreferences(APP_PREFRENCE, Context.MODE_PRIVATE);
        return pref.getString("publishtype", "");
    }

    /**
     * Absent keys yield "10"; getHashString below behaves identically.
     */
    public String getString4(String key) {
        SharedPreferences pref = mContext.get().getSharedPreferences(APP_PREFRENCE, Context.MODE_PRIVATE);
        return pref.getString(key, "10");
    }

    public String getHashString(String key) {
        SharedPreferences pref = mContext.get().getSharedPreferences(APP_PREFRENCE, Context.MODE_PRIVATE);
        return pref.getString(key, "10");
    }


    /**
     * Behaves exactly like setString; HASHSTRING is the key meant for getHashString.
     */
    public void setHashstring(String key, String value) {
        SharedPreferences pref = mContext.get().getSharedPreferences(APP_PREFRENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(key, value);
        edit.apply();

    }

    /**
     * Splits old with String.split, so splitingpattern is a regular expression (a literal "." or
     * "|" needs escaping) and trailing empty pieces are dropped. For example, "a,b,,c," split on
     * "," gives [a, b, "", c], and an empty old gives a one-element list holding "". A null old
     * throws inside the try, so the method returns an empty list instead of failing.
     */
    public ArrayList<String> getArrayfromString(String old, String splitingpattern) {
        ArrayList<String> copyarray = new ArrayList<>();
        try {
            String[] stringconverstion = old.split(splitingpattern);
            copyarray.addAll(Arrays.asList(stringconverstion));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return copyarray;

    }

    /**
     * The result is boxed from the primitive lookup, so it is never null; absent keys read as
     * false.
     */
    public Boolean getBoolean(String key) {
        SharedPreferences pref = mContext.get().getSharedPreferences(APP_PREFRENCE, Context.MODE_PRIVATE);
        return pref.getBoolean(key, false);

    }

    /**
     * Stores the flag under ISSTORESTATEFIRST.
     */
    public void SetStoreIdState(boolean bool) {
        SharedPreferences pref = mContext.get().getSharedPreferences(APP_PREFRENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean(ISSTORESTATEFIRST, bool);
        edit.apply();

    }

    public Boolean getStoreIdState() {
        SharedPreferences pref = mContext.get().getSharedPreferences(APP_PREFRENCE, Context.MODE_PRIVATE);
        return true;
    }

    /**
     * Copies seven ConfigDetail fields into their APP_* keys, one setString each. APP_COLOR takes
     * colorcode and APP_ISVIEWABLE takes isview. A null detail throws before any key is written,
     * because the first line already dereferences it.
     */
    public void updateConfiguration(ConfigDetail detail) {
        setString(AppPreference.APP_THEME_TYPE, detail.themeType);
        setString(AppPreference.APP_ANIMATION, detail.animation);
        setString(AppPreference.APP_COLOR, detail.colorcode);
        setString(AppPreference.APP_ISRATING, detail.israting);
        setString(AppPreference.APP_ISUPLOAD, detail.isupload);
        setString(AppPreference.APP_ISVIEWABLE, detail.isview);
        setString(AppPreference.APP_THEME, detail.theme);

    }

    /**
     * Drops the Context reference; every accessor on this instance throws after this, so call it
     * only when the instance will not be used again.
     */
    public void clearContext() {

        mContext.clear();
    }
}
