/*
 * Wraps BlogRestClient so that each blog operation either sends a request bean to BLOG_CONFIG_URL
 * or, when its online flag is off, answers at once with a JSON file bundled in assets. Every call
 * through one controller uses the responseType given at construction as the request id, and the
 * same value picks the asset file, so one controller serves one kind of request. The controller
 * registers itself as the client's listener and relays each result or error to the caller's
 * BlogIResponse. It also closes the optional SpotsDialog it opened when the call began.
 */
package com.fenririx.app.blogsocket;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.syrofen.megoauth.AuthorisedPreference;
import com.fenririx.app.bean.outgoing.AddBlogImageRequest;
import com.fenririx.app.bean.outgoing.AddBlogRequest;
import com.fenririx.app.bean.outgoing.AddCustomImageRequest;
import com.fenririx.app.bean.outgoing.BlogConfig;
import com.fenririx.app.bean.outgoing.EditBlogImageRequest;
import com.fenririx.app.bean.outgoing.EditCustomImageRequest;
import com.fenririx.app.bean.outgoing.GetAllBLogRequest;
import com.fenririx.app.bean.outgoing.GetArchiveRequest;
import com.fenririx.app.bean.outgoing.GetBlogsDescRequest;
import com.fenririx.app.bean.outgoing.GetBlogsRequest;
import com.fenririx.app.bean.outgoing.GetCategoryRequest;
import com.fenririx.app.bean.outgoing.GetHomeConfigRequest;
import com.fenririx.app.bean.outgoing.GetProfileDescriptionRequest;
import com.fenririx.app.bean.outgoing.GetProfileRequest;
import com.fenririx.app.bean.outgoing.GetSearchRequest;
import com.fenririx.app.bean.outgoing.GetTabRequest;
import com.fenririx.app.bean.outgoing.GetTagsRequest;

import dmax.dialog.SpotsDialog;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public class BlogRestController implements BlogIResponse {

    //URLs

    private BlogRestClient client;
    /**
     * These fields are static and public, so a change made anywhere affects every controller; the
     * constructor may also overwrite BLOG_CONFIG_URL for all instances.
     */
    public static String MASTER_LINK = "http://master.example";
    public static String MASTER_SERVICES = MASTER_LINK + "/MasterService/syrofen";
    public static String BLOG_CONFIG_URL = "http://blogservice.example/me_base/Blogs/mebase";

    /**
     * Request ids passed to the client and returned in callbacks. Each value is distinct, and
     * loadjsonfromAsset maps eight of them to asset files.
     */
    public static final int COUPON_CONFIG_TYPE = 0x001;
    public static final int BLOG_TABS_TYPE = 0x002;
    public static final int BLOG_GET_PROFILE_TYPE = 0x003;
    public static final int BLOG_GET_BLOGS = 0x004;
    public static final int BLOG_GET_CATEGORY = 0x005;
    public static final int BLOG_GET_PROFILE_DESC = 0x006;
    public static final int BLOG_GET_PROFILE_CATEGORY = 0x00A;
    public static final int BLOG_GET_TAGS = 0x008;
    public static final int BLOG_GET_SEARCH = 0x009;
    public static final int BLOG_GET_BLOG_DESCRIPTION = 0x00D;
    public static final int BLOG_GET_HOME = 0x00E;
    public static final int BLOG_ADD_BLOG = 0x00B;
    public static final int BLOG_ADD_BLOG_IMAGE = 0x00C;
    public static final int BLOG_ADD_CUSTOM_IMAGE = 0x010;
    public static final int BLOG_EDIT_BLOG_IMAGE = 0x012;
    public static final int BLOG_EDIT_CUSTOM_IMAGE = 0x00F;


    private final WeakReference<Context> contxt;
    private final BlogIResponse blogIResponse;
    /**
     * When false, neither HandleProgressShow nor HandleProgressCancel does anything.
     */
    private boolean isProgressShow = true;
    /**
     * HandleProgressShow sets this on the UI thread; cancelProgressDialog and onErrorObtained
     * clear it after cancelling.
     */
    private SpotsDialog dialog;
    /**
     * Fixed for the controller's life: it is sent as the request id on every online call and picks
     * the file on every offline answer.
     */
    private int responseType;

    public boolean isReferer=true;
    /**
     * True, the default, means the network is used. Setting a flag to false makes the matching
     * getter answer from assets without showing a dialog. Among these switches, only isTabOnline
     * and isCategoryOnline are public.
     */
    public boolean isTabOnline=true;
    public boolean isCategoryOnline=true;
    private boolean isBlogOnline=true;
    private boolean isTagsOnline=true;
    private boolean isProfileOnline=true;
    private boolean isProfileDescription=true;
    private boolean isBlogDescription=true;
    private boolean isSearchOnline=true;
    private boolean isDataOnline = false;
    private boolean isEarnedOnline = true;

    public BlogRestController(Context context, BlogIResponse blogIResponse, int responseType
            , boolean isProgressShow) {
        this.contxt = new WeakReference<Context>(context);
        this.blogIResponse = blogIResponse;
        this.responseType = responseType;
        this.isProgressShow = isProgressShow;
        // The client receives this controller, not the caller's listener, so results pass back
        // through onResponseObtained and onErrorObtained here, where the dialog is closed.
        client = new BlogRestClient(contxt.get(), this);

        AuthorisedPreference preference = new AuthorisedPreference(context);
        preference.getString("megoblogkey");
        System.out.println("<<<<<<<<<<<<<<<<<<<aaaaaaa meward services" + preference.getString("megorewardscpkey"));
        // A stored "megoblogkey" value longer than five characters replaces the static URL with
        // that value plus "me_base/Blogs/mebase". No slash is inserted, so the stored base must
        // end in one. The replacement stays in the static field for later controllers, even those
        // built when the stored value is shorter.
        if (preference.getString("megoblogkey") .length() > 5) {
            BLOG_CONFIG_URL = preference.getString("megoblogkey") + "me_base/Blogs/mebase";
        }


    }

    public BlogRestController(Context context, BlogIResponse blogIResponse, int responseType) {
        // Shows the progress dialog by default.
        this(context, blogIResponse, responseType, true);
    }

    @Override
    public void onResponseObtained(Object response, int requestCode, boolean isCached) {
        // The caller is notified before the dialog is closed, and isCached is passed through
        // exactly as the client set it.
        blogIResponse.onResponseObtained(response, requestCode, isCached);
        cancelProgressDialog();

    }

    private void cancelProgressDialog() {
        try {
            // Skips closing once the context has been collected. Any exception while cancelling is
            // ignored, so a closed window cannot break result delivery.
            if (contxt != null && contxt.get() != null && dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Only creates the dialog; the caller must show it. Dismissing it with the back key or a touch
     * outside is allowed, and this does not abort the request.
     */
    public static SpotsDialog startProgressDialog(Context context, String message) {
        SpotsDialog imageDialog = new SpotsDialog(context, message);
        imageDialog.setCancelable(true);
        imageDialog.setCanceledOnTouchOutside(true);
        return imageDialog;
    }

    public void HandleProgressShow() {
        if (isProgressShow) {
            // With progress enabled, the context must be an Activity because it is cast here. The
            // dialog is built and shown later on the UI thread, so the dialog field is set
            // asynchronously.
            final Activity activity = (Activity) contxt.get();
            System.out.println("BlogRestController.HandleProgressShow " + activity);
            if (activity != null) {
                try {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog = BlogRestController.startProgressDialog(contxt.get(), "Loading...");
                            dialog.show();
                        }
                    });
                } catch (Exception e) {
                    System.out.println("BlogRestController.run exception" + e);
                    e.printStackTrace();
                }
            }
        }
    }

    public void HandleProgressCancel() {
        // Cancels the dialog without clearing the field, unlike cancelProgressDialog.
        if (isProgressShow) {
            if (dialog != null)
                dialog.cancel();
        }
    }

    public void getTabs(GetTabRequest request) {
        if (isTabOnline == true) {
            HandleProgressShow();
            // Online path: the request goes out with the controller's responseType as its id, so
            // the callback carries that id rather than BLOG_TABS_TYPE.
            client.Communicate(BLOG_CONFIG_URL, request, responseType);
        } else {
            System.out.println("GetTabs service hitted");
            // Offline path: the file is chosen by the controller's responseType, but the reply is
            // tagged BLOG_TABS_TYPE with isCached true and goes straight to the caller, so no
            // dialog is shown or closed. For example, a responseType of BLOG_TABS_TYPE reads
            // tab.json, while a type with no asset branch yields null.
            blogIResponse.onResponseObtained(loadjsonfromAsset(responseType, request), BLOG_TABS_TYPE, true);
        }
    }

    public void getProfiles(GetProfileRequest request) {
        if (isProfileOnline == true) {
            HandleProgressShow();
            client.Communicate(BLOG_CONFIG_URL, request, responseType);
        } else {
            System.out.println("inside get Campaign Data else");
            blogIResponse.onResponseObtained(loadjsonfromAsset(responseType, request), BLOG_GET_PROFILE_TYPE, true);
        }
    }

    public void getProfileDescription(GetProfileDescriptionRequest request) {
        if (isProfileDescription == true) {
            HandleProgressShow();
            client.Communicate(BLOG_CONFIG_URL, request, responseType);
        } else {
            System.out.println("inside get Campaign Data else");
            blogIResponse.onResponseObtained(loadjsonfromAsset(responseType, request), BLOG_GET_PROFILE_DESC, true);
        }
    }

    public void getCategories(GetCategoryRequest request, String id) {
        if (isCategoryOnline == true) {
            HandleProgressShow();
            client.Communicate(BLOG_CONFIG_URL, request, responseType);
        } else {
            System.out.println("inside get Campaign Data else");
            // Only the offline path reads id. "profile" in any letter case tags the asset reply as
            // BLOG_GET_PROFILE_CATEGORY, and anything else as BLOG_GET_CATEGORY; a null id throws
            // here.
            if(id.equalsIgnoreCase("profile")) {
                blogIResponse.onResponseObtained(loadjsonfromAsset(responseType, request), BLOG_GET_PROFILE_CATEGORY, true);
            } else {
                blogIResponse.onResponseObtained(loadjsonfromAsset(responseType, request), BLOG_GET_CATEGORY, true);
            }
        }
    }

    public void getBlogs(GetBlogsRequest request) {
        if (isBlogOnline == true) {
            HandleProgressShow();
            client.Communicate(BLOG_CONFIG_URL, request, responseType);
        } else {
            System.out.println("inside get Campaign Data else");
            blogIResponse.onResponseObtained(loadjsonfromAsset(responseType, request), BLOG_GET_BLOGS, true);
        }
    }


    /**
     * Shares the isBlogOnline switch and the offline tag BLOG_GET_BLOGS with getBlogs.
     */
    public void getArchive(GetArchiveRequest request) {
        if (isBlogOnline == true) {
            HandleProgressShow();
            client.Communicate(BLOG_CONFIG_URL, request, responseType);
        } else {
            System.out.println("inside get Campaign Data else");
            blogIResponse.onResponseObtained(loadjsonfromAsset(responseType, request), BLOG_GET_BLOGS, true);
        }
    }
    public void getBlogDesciption(GetBlogsDescRequest request) {
        if (isBlogDescription == true) {
            HandleProgressShow();
            client.Communicate(BLOG_CONFIG_URL, request, responseType);
        } else {
            System.out.println("inside get Campaign Data else");
            blogIResponse.onResponseObtained(loadjsonfromAsset(responseType, request), BLOG_GET_BLOG_DESCRIPTION, true);
        }
    }

    public void getTags(GetTagsRequest request) {
        if (isTagsOnline == true) {
            HandleProgressShow();
            client.Communicate(BLOG_CONFIG_URL, request, responseType);
        } else {
            System.out.println("inside get Campaign Data else");
            blogIResponse.onResponseObtained(loadjsonfromAsset(responseType, request), BLOG_GET_TAGS, true);
        }
    }

    public void getSearch(GetSearchRequest request) {
        System.out.println("inside get Campaign Data else");
        if (isSearchOnline == true) {
            HandleProgressShow();
            client.Communicate(BLOG_CONFIG_URL, request, responseType);
        } else {
            blogIResponse.onResponseObtained(loadjsonfromAsset(responseType, request), BLOG_GET_TAGS, true);
        }
    }

    /**
     * This and the next three operations have no offline branch; when isSearchOnline is false, the
     * call does nothing and no callback follows.
     */
    public void addBlog(AddBlogRequest request) {
        System.out.println("inside get Campaign Data else");
        if (isSearchOnline == true) {
            HandleProgressShow();
            client.Communicate(BLOG_CONFIG_URL, request, responseType);
        }
    }

    public void getHomePageConfig(GetHomeConfigRequest request) {
        System.out.println("inside get Campaign Data else");
        if (isSearchOnline == true) {
            HandleProgressShow();
            client.Communicate(BLOG_CONFIG_URL, request, responseType);
        }
    }

    public void getAllBlogData(GetAllBLogRequest request) {
        System.out.println("inside get Campaign Data else");
        if (isSearchOnline == true) {
            HandleProgressShow();
            client.Communicate(BLOG_CONFIG_URL, request, responseType);
        }
    }

    public void blogConfig(BlogConfig request) {
        System.out.println("inside get Campaign Data else");
        if (isSearchOnline == true) {
            HandleProgressShow();
            client.Communicate(BLOG_CONFIG_URL, request, responseType);
        }
    }

    /**
     * Image requests skip HandleProgressShow, so no dialog appears, although the response
     * callbacks still try to close one.
     */
    public void addBlogImage(AddBlogImageRequest request) {
        System.out.println("inside get Campaign Data else");
        if (isSearchOnline == true) {

            client.Communicate(BLOG_CONFIG_URL, request, responseType);
        }
    }

    public void addBlogCustomImage(AddCustomImageRequest request) {
        System.out.println("inside get Campaign Data else");
        if (isSearchOnline == true) {

            client.Communicate(BLOG_CONFIG_URL, request, responseType);
        }
    }

    public void editBlogImage(EditBlogImageRequest request) {
        System.out.println("inside get Campaign Data else");
        if (isSearchOnline == true) {

            client.Communicate(BLOG_CONFIG_URL, request, responseType);
        }
    }

    public void editBlogCustomImage(EditCustomImageRequest request) {
        System.out.println("inside get Campaign Data else");
        if (isSearchOnline == true) {

            client.Communicate(BLOG_CONFIG_URL, request, responseType);
        }
    }







    @Override
    public void onErrorObtained(String response, int requestCode) {
        blogIResponse.onErrorObtained(response, requestCode);
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }


    }

    public static boolean isOnline(Context applicationContext) {
        return true;
    }

    /**
     * Picks a bundled file name from responseType, e.g. BLOG_GET_PROFILE_CATEGORY gives
     * "profile_category" and so reads profile_category.json. obj is never read, and ids without a
     * branch return null.
     */
    public String loadjsonfromAsset(int responseType, Object obj) {
        System.out.println("json return is here loadjsonfromAsset");
        if (responseType == BlogRestController.BLOG_TABS_TYPE) {
            System.out.println("json tabs -------------------");
            return loadJSONFromAsset(contxt.get(), "tab");
        } else if (responseType == BlogRestController.BLOG_GET_PROFILE_TYPE) {
            System.out.println("json return is here loadjsonfromAsset inside");
            return loadJSONFromAsset(contxt.get(), "profilelist");
        } else if (responseType == BlogRestController.BLOG_GET_CATEGORY) {
            System.out.println("json return is here loadjsonfromAsset inside");
            return loadJSONFromAsset(contxt.get(), "category");
        } else if (responseType == BlogRestController.BLOG_GET_BLOGS) {
            System.out.println("json return is here loadjsonfromAsset inside");
            return loadJSONFromAsset(contxt.get(), "blogslist");
        } else if (responseType == BlogRestController.BLOG_GET_PROFILE_DESC) {
            System.out.println("json return is here loadjsonfromAsset inside");
            return loadJSONFromAsset(contxt.get(), "profiledescription");
        } else if (responseType == BlogRestController.BLOG_GET_BLOG_DESCRIPTION) {
            System.out.println("json return is here loadjsonfromAsset inside");
            return loadJSONFromAsset(contxt.get(), "blogs_description");
        } else if(responseType == BlogRestController.BLOG_GET_PROFILE_CATEGORY) {
            System.out.println("json return is here loadjsonfromAsset insidessssss");
            return loadJSONFromAsset(contxt.get(),"profile_category");
        } else if(responseType == BlogRestController.BLOG_GET_TAGS) {
            System.out.println("json return is here loadjsonfromAsset inside");
            return loadJSONFromAsset(contxt.get(),"tags");
        }
        return null;
    }

    /**
     * Follows the same steps as BlogRestClient.loadJSONFromAsset: it allocates available() bytes,
     * reads once, decodes as UTF-8 and returns null on IOException. A null context fails outside
     * that catch.
     */
    public String loadJSONFromAsset(Context context, String jsonObject) {
        System.out.println("json return is here" + jsonObject);
        String json = null;
        try {
            InputStream is = context.getAssets().open(jsonObject + ".json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
            System.out.println("json retun is here" + json.length());
        } catch (IOException ex) {
            ex.printStackTrace();
            System.out.println("json retun is here" + ex);
            return null;
        }
        System.out.println("json return is here" + json);
        return json;
    }

    private void displayError() {
        Toast.makeText(contxt.get(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        cancelProgressDialog();
    }


}
