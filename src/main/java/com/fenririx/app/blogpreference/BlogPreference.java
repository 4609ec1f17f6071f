/*
 * Stores blog data as strings in two private SharedPreferences files through a lazily created
 * singleton. getInstance must run before any other method, because only it opens both files, and
 * it keeps them in static fields that every accessor reads. Most setters write a server response
 * under a fixed key, or under a fixed prefix joined with caller ids, and commit synchronously. The
 * matching getters return "NA" when nothing is stored. Search results live in a separate file that
 * clearAll leaves untouched.
 */
package com.fenririx.app.blogpreference;

import android.content.Context;
import android.content.SharedPreferences;

public class BlogPreference {

    /**
     * Opened once in getInstance and shared by every instance; it is null until then, so calling
     * an accessor before getInstance dereferences null.
     */
    private static SharedPreferences blogSharedPreferences;
    /**
     * A separate file used only by setSearch and getSearch, so clearAll, which clears
     * blogSharedPreferences, does not remove search data.
     */
    private static SharedPreferences blogSearchSharedPreferences;

    private static final String BLOG_PREFERENCE  = "blog_preference";
    private static final String BLOG_SEARCH_PREFERENCE  = "blog_search_preference";

    private static final String TABS_KEY  = "tabs_key";
    private static final String TAGS_KEY = "tags_key";
    /**
     * Prefix keys: the caller's campaign key is appended directly, e.g. "blog_category_key" +
     * "abc" gives "blog_category_keyabc", so each campaign has its own entry.
     */
    private static final String BLOG_CATEGORY_KEY = "blog_category_key";
    private static final String PROFILE_CATEGORY_KEY = "profile_category_key";



    /**
     * setBlogList and getBlogList join this prefix with four filter values, so each filter
     * combination has its own cached list.
     */
    private static final String BLOG_LIST_KEY = "blog_list_key";

    /**
     * Public key names for callers of the generic getPref/setPref accessors; nothing in this class
     * reads them itself.
     */
    public final static String BLOGCOUNT="blog_conut";
    public final static String BLOGDATE="blog_date";

    public final static String HOMECONFIG="blog_homeConfig_response";

    public static final String instance_background_color="instance_background_color";
    public static final String instance_short_descrioption_color="instance_short_descrioption_color";
    public static final String instance_long_descrioption_color="instance_long_descrioption_color";
    public static final String instance_color="instance_color";
    public static final String category_background_color="category_background_color";
    public static final String category_short_descrioption_color="category_short_descrioption_color";
    public static final String category_long_descrioption_color="category_long_descrioption_color";
    public static final String category_color="category_color";
    public static final String is_instance_short_descrioption = "is_instance_short_descrioption";
    public static final String is_instance_long_descrioption = "is_instance_long_descrioption";
    public static final String is_category_short_descrioption = "is_category_short_descrioption";
    public static final String is_category_long_descrioption = "is_category_long_descrioption";
    public static final String IS_UPDATE = "IS_UPDATE";



    private static BlogPreference blogPreference;
    /**
     * Only the first call's context is used; later calls return the same object and ignore their
     * argument. MODE_PRIVATE keeps both files readable by this app only.
     */
    public static BlogPreference getInstance(Context context){
        if(blogPreference==null){
            blogPreference = new BlogPreference();
            blogSharedPreferences = context.getSharedPreferences(BLOG_PREFERENCE, Context.MODE_PRIVATE);
            blogSearchSharedPreferences = context.getSharedPreferences(BLOG_SEARCH_PREFERENCE, Context.MODE_PRIVATE);
        }
        return blogPreference;
    }

    /**
     * Returns a fresh editor on every call, and each writer commits its own editor.
     */
    private SharedPreferences.Editor getEditor(){
        return blogSharedPreferences.edit();
    }

    /**
     * Removes every key in blog_preference with a synchronous commit; the search file keeps its
     * "search" entry.
     */
    public void clearAll(){
        getEditor().clear().commit();
    }

    private void setString(String key, String value){
        SharedPreferences.Editor editor = getEditor();
        editor.putString( key, value);
        editor.commit();
    }
    private String getString(String key){
        // A missing key yields the literal "NA" rather than null, so an absent response from any
        // typed getter reads as "NA".
        return blogSharedPreferences.getString(key, "NA");
    }


    /**
     *
     * tabs
     */
    public void setTabs(String response){
        setString(TABS_KEY,  response);
    }
    public String getTabs(){
        return getString(TABS_KEY);
    }


    /**
     *
     * categories
     */
    public void setBlogCategories(String uniqueCampaignKey, String response){
        setString(BLOG_CATEGORY_KEY + uniqueCampaignKey, response);
    }
    public String getBlogCategories(String uniqueCampaignKey){
        return getString(BLOG_CATEGORY_KEY + uniqueCampaignKey);
    }

    /**
     *
     * profile
     */
    public void setProfileCategories(String uniqueCampaignKey, String response){
        setString(PROFILE_CATEGORY_KEY + uniqueCampaignKey, response);
    }
    public String getProfileCategories(String uniqueCampaignKey){
        return getString(PROFILE_CATEGORY_KEY + uniqueCampaignKey);
    }

    /**
     *
     * tags
     */
    public void setTags(String response){
        setString(TAGS_KEY,  response);
    }
    public String getTags(){
        return getString(TAGS_KEY);
    }

    /**
     *
     * home config
     */
    public void setHome(String response){
        setString("home_config",  response);
    }
    public String getHome(){
        return getString("home_config");
    }


    /**
     *
     * blog list
     */
    public void setBlogList(String response, String type, String categoryId, String tag, String profileId){
        // The key is a plain concatenation with no separator, e.g. type "all", categoryId "5", tag
        // "" and profileId "9" give "blog_list_keyall59". A null argument contributes the text
        // "null". getBlogList must receive the same four values to find the entry.
        setString(BLOG_LIST_KEY + type + categoryId + tag + profileId, response);
    }
    public String getBlogList (String type, String categoryId, String tag, String profileId){
        return getString(BLOG_LIST_KEY + type + categoryId + tag + profileId);
    }

    public void setSearch(String response){
        SharedPreferences.Editor editor = blogSearchSharedPreferences.edit();
        editor.putString( "search", response);
        editor.commit();
    }
    public String getSearch(){
        // Unlike the other getters, this one reads the separate search file and returns null when
        // no search is stored.
        return blogSearchSharedPreferences.getString("search", null);
    }



    /**
     *
     * Common methods for any key-value data
     */
    public String getPrefString(String key, String defaultStr) {
        // The caller chooses the default here, unlike getString's fixed "NA"; the key and value
        // are also printed to standard output.
        String value = blogSharedPreferences.getString(key, defaultStr);
        System.out.println("BlogPreference.getPrefString key " + key + " value " + value);
        return value;
    }
    public  void setPrefString(String key, String value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString( key, value);
        System.out.println("BlogPreference.setPrefString key " + key + " value " + value);
        editor.commit();
    }
    public int getPrefInt(String key, int defaultInt) {
        // SharedPreferences.getInt throws ClassCastException if the key holds a non-int value,
        // such as one written by setPrefString.
        return blogSharedPreferences.getInt(key, defaultInt);
    }
    public  void setPrefInt(String key, int value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(key, value);
        editor.commit();
    }


}
