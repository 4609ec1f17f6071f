/*
 * Sends typed request objects to backend services through one RestClient and relays the replies to
 * a caller-supplied Response. The instance registers itself as the RestClient listener, so each
 * reply or error first dismisses any progress dialog this instance opened and then reaches the
 * caller's listener with its type code unchanged. Many public methods show a progress dialog when
 * that is enabled, then pick one of four endpoint URLs. The type code they pass is either the one
 * given to the constructor or a fixed constant. The constructors may replace the default endpoint
 * roots with a base key kept in AuthorisedPreference.
 */
package com.syrofen.megopublish.socket;

import android.app.Dialog;
import android.content.Context;

import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megopublish.R;
import com.syrofen.megopublish.subscription.SubscribeRequest;
import com.syrofen.megopublish.tag.GetTagReq;
import com.syrofen.megopublish.tag.TagDataSelect;
import com.syrofen.megopublish.util.Utility;
import com.syrofen.rest.incoming.CustomPriceRequest;
import com.syrofen.rest.incoming.GetCategoryRequest;
import com.syrofen.rest.incoming.GetCouponList;
import com.syrofen.rest.incoming.GetNextPageDetail;
import com.syrofen.rest.incoming.GetNextPageDetailWeb;
import com.syrofen.rest.incoming.GetRootDetail;
import com.syrofen.rest.incoming.GetRootDetail_web;
import com.syrofen.rest.incoming.GetSuggestionList;
import com.syrofen.rest.incoming.PlanStatus;
import com.syrofen.rest.incoming.ProductsLatest;
import com.syrofen.rest.incoming.SearchDataRequest;
import com.syrofen.rest.incoming.StoreRequest;
import com.syrofen.rest.incoming.UpdateTableMenu;
import com.syrofen.rest.outgoing.FilterSearchData;
import com.syrofen.rest.outgoing.FilterSearchDataHome;
import com.syrofen.rest.outgoing.GetFilterData;
import com.syrofen.rest.outgoing.MakeFavourite;
import com.syrofen.rest.outgoing.SendOtp;
import com.syrofen.rest.outgoing.SendOtpVrification;

import java.lang.ref.WeakReference;

public class RestApiController implements Response {


    /**
     * Root for GETLOCALVERSION_URL and GETLOCAL_URL only; the requests this class sends go to the
     * instance URL fields instead.
     */
    private static String BASEURL = "http://10.25.11.123/april/megogridservices/";

    /**
     * Performs the network call; it is built with this instance as its listener, so replies pass
     * through onResponseObtained and onErrorObtained here before reaching the caller.
     */
    private RestClient client;
    /**
     * Used for the RestClient and for progress dialogs; it must still be alive whenever a dialog
     * is shown, since HandleProgressShow dereferences it.
     */
    private WeakReference<Context> contxt;
    private Response response;
    /**
     * Type code given to the constructor and passed to Communicate by most send methods; a few
     * methods substitute a fixed constant.
     */
    private int responseType;

    /**
     * Type codes handed to RestClient.Communicate. The values are not contiguous: there are gaps
     * at 11, 12, 22 and 25, then jumps to 30, 90 to 92 and 114. Callers must therefore compare
     * against these constants rather than ranges.
     */
    public static final int AUTHRIZATION = 0;
    public static final int TABDETAIL = 1;
    public static final int CONFIGURATION = 2;
    public static final int ROOTPAGEDETAIL = 3;
    public static final int NEXTPAGEDETAIL = 4;
    public static final int NEXTITEMDETAIL = 5;
    public static final int GETRATING = 6;
    public static final int SETRATING = 7;
    public static final int GETALLRATING = 8;
    public static final int GETLOCALVERSION = 9;
    public static final int GETLOCAL = 10;
    public static final int MYSTUFF = 13;
    public static final int GETSORTING = 14;
    public static final int GETFILTERING = 15;
    public static final int REFRESHDATA = 16;
    public static final int GETCUSTOMFIELDPRICE = 17;
    public static final int PROCESS_FAV = 18;
    public static final int PROCESS_FAVDELETE = 19;
    public static final int GETFILTERINGSEARCH = 20;
    public static final int REFRESHDATASEARCH = 21;
    public static final int SUGGESTIONLIST = 23;
    public static final int SUGGESTIONLISTMAIN = 24;
    /**
     * Action words not read by this class; they are static but not final, so any code can change
     * them for every instance.
     */
    public static String FAV_DELETE = "Delete";
    public static String ADD_FAV = "Add";
    public static String GET_FAV = "Getlist";
    public static final int GETSTORE = 90;
    public static final int UPDATETABLE = 91;
    public static final int UPDATETABLEBILLING = 92;
    public static final int GET_TAG = 30;


    /**
     * Path suffixes appended to whichever root is in use, either the default hosts below or the
     * stored base key.
     */
    private String BASE_EXTENSION="me_base/MeBase/mebase/";
    private String CART_EXTENSION="me_base/MeBaseProductInventory/productStock";
    private String COUPON_EXTENSION="me_coupons/Coupon/mecoupons";
    private String USER_EXTENTION="me_users/MeUser/meuser/";

    /**
     * Per-instance endpoints; the constructors overwrite all four when the stored base key is
     * active, so one instance never affects another.
     */
    private  String URL = "https://base-api.example/"+BASE_EXTENSION;
    private  String URL_USER = "https://user-api.example/"+USER_EXTENTION;
    private  String URLCOUPON = "https://coupon-api.example/"+COUPON_EXTENSION;
    private  String CART_URL="http://base-api.example/"+CART_EXTENSION;

    public static final int LATESTPRODUCT = 28;
    public static final int TOPSELLINGPRODUCT = 29;

    /**
     * At most one dialog is referenced at a time, because startProgressDialog cancels the previous
     * one before creating a new one.
     */
    private Dialog dialog_advance;

    /**
     * Private, static and assigned nowhere else in the class, so the guards that read them pass
     * for every instance.
     */
    private static boolean ISGETREFRESHDATA = true;
    private static boolean ISFILTERHONLINE = true;
    private static boolean ISFILTERSEARCHONLINE = true;
    private static boolean ISGETREFRESHSEARCH = true;

    /**
     * Root for the *_URL constants below. Those constants are computed once at class
     * initialisation, so reassigning this field later would not change them.
     */
    private  static String BASEURL_1 = "http://10.25.11.121:9004/";

    public static final String AUTHENTICATE_URL = BASEURL_1 + "authentication";

    public static final String TABDETAIL_URL = BASEURL_1 + "header";
    public static final String CONFIGURATION_URL = BASEURL_1 + "getconfig";
    public static final String ROOTPAGE_URL = BASEURL_1 + "Rootitem";
    public static final String NEXTPAGE_URL = BASEURL_1 + "Nextlevel";
    public static final String SEARCHDETAIL_URL = BASEURL_1 + "searchkey";
    public static final String GETRATING_URL = BASEURL_1 + "viewrating";
    public static final String SETRATING_URL = BASEURL_1 + "Addrating";
    public static final String GETALLRATING_URL = BASEURL_1 + "rating";
    public static final String GETLOCALVERSION_URL = BASEURL + "addrating";

    /**
     * Public mutable switches. Only ISROOTONLINE and ISNEXTONLINE are read here. Clearing
     * ISROOTONLINE stops getRootlevelDetail and getStore from sending. ISNEXTONLINE guards the
     * getNextLevelDetail overloads but not getNextLevelDetailDirect.
     */
    public static boolean ISAUTHONLINE = false;
    public static boolean ISCONFIGONLINE = false;
    public static boolean ISTABONLINE = false;
    public static boolean ISSEARCHONLINE = false;
    public static boolean ISROOTONLINE = true;
    public static boolean ISNEXTONLINE = true;
    public static boolean ISGETRATINGONLINE = false;
    public static boolean ISSETRATINGONLINE = false;
    public static boolean ISGETALLRATING = false;
    public static boolean ISGETLOCALVERSION = false;
    public static boolean ISGETLOCAL = false;
    public static final String GETLOCAL_URL = BASEURL + "addrating";
    public static final int NEXTITEMDETAILFULL = 26;
    public static final int POPULATPRODUCT = 27;
    public static final int NEXTPAGECOUPON = 114;
    /**
     * When false, HandleProgressShow and HandleProgressCancel do nothing.
     */
    private boolean isProgressShow = false;

    private AuthorisedPreference authorisedPreference;

    /**
     * Always enables the progress dialog. When AuthorisedPreference reports megobase_status
     * active, each of the four roots becomes the stored megobasekey followed by its extension. For
     * example, a key K gives URL = K + "me_base/MeBase/mebase/". Nothing inserts a separator, so
     * the key must already end with a slash.
     */
    public RestApiController(Context context, Response response, int responseType) {

        contxt = new WeakReference<Context>(context);
        this.response = response;
        this.responseType = responseType;
        client = new RestClient(contxt.get(), this);
        isProgressShow = true;
        authorisedPreference = new AuthorisedPreference(context);
        if(authorisedPreference.isActive("megobase_status")) {
            URL=authorisedPreference.getString("megobasekey")+BASE_EXTENSION;
            CART_URL=authorisedPreference.getString("megobasekey")+CART_EXTENSION;
            URLCOUPON=authorisedPreference.getString("megobasekey")+COUPON_EXTENSION;

            URL_USER=authorisedPreference.getString("megobasekey")+USER_EXTENTION;

        }
    }

    /**
     * Same setup as the other constructor, but the caller decides whether progress dialogs are
     * shown.
     */
    public RestApiController(Context context, Response response, int responseType, boolean isProgressShow) {
        contxt = new WeakReference<Context>(context);
        this.response = response;
        this.responseType = responseType;
        client = new RestClient(contxt.get(), this);
        this.isProgressShow = isProgressShow;
        authorisedPreference = new AuthorisedPreference(context);
        if(authorisedPreference.isActive("megobase_status")) {
            URL=authorisedPreference.getString("megobasekey")+BASE_EXTENSION;
            CART_URL=authorisedPreference.getString("megobasekey")+CART_EXTENSION;
            URLCOUPON=authorisedPreference.getString("megobasekey")+COUPON_EXTENSION;
            URL_USER=authorisedPreference.getString("megobasekey")+USER_EXTENTION;
        }
    }

    /**
     * Uses the fixed code GETFILTERING whatever the constructor received, so the caller's listener
     * sees GETFILTERING for this reply.
     */
    public void getFilteringDetail(GetFilterData data) {
        HandleProgressShow();

        if (ISFILTERHONLINE) {
            client.Communicate(URL, data, GETFILTERING);
        }

    }
    /**
     * OTP requests go to the user service root rather than URL.
     */
    public void senOptData(SendOtp data) {
        HandleProgressShow();
            client.Communicate(URL_USER, data, responseType);
    }

    public void senOptDataVer(SendOtpVrification data) {
        HandleProgressShow();
           client.Communicate(URL_USER, data, responseType);
    }
    /**
     * Uses the fixed code GETFILTERINGSEARCH whatever the constructor received.
     */
    public void getFilteringSearch(FilterSearchData data) {
        HandleProgressShow();

        if (ISFILTERSEARCHONLINE) {
            client.Communicate(URL, data, GETFILTERINGSEARCH);
        }

    }

    public void getTagDta(GetTagReq data) {
        HandleProgressShow();
        client.Communicate(URL, data, responseType);
    }

    public void processFavourite(MakeFavourite data) {
        HandleProgressShow();
            client.Communicate(URL, data, responseType);

    }

    /**
     * Fixed code TABDETAIL and no progress dialog.
     */
    public void makemebasedRequest(SubscribeRequest request) {


            client.Communicate(URL, request, TABDETAIL);
    }

    /**
     * The caller supplies the type code directly, overriding responseType; no progress dialog is
     * shown.
     */
    public void makemebasedRequest(ProductsLatest request, int REQUESTTYPE) {

        client.Communicate(URL, request, REQUESTTYPE);
    }

    /**
     * Sends only when the caller has no cached copy and ISROOTONLINE is set. Otherwise nothing is
     * sent and the listener is never called, so the caller must rely on its cache.
     */
    public void getRootlevelDetail(GetRootDetail detail, boolean isCached) {
        if ((!isCached) && (ISROOTONLINE)) {
            client.Communicate(URL, detail, responseType);
        }
    }

    public void processPurchasedItemRequest(PlanStatus request) {
        HandleProgressShow();
            client.Communicate(URL, request, responseType);
    }

    public void getFilferSearchDataHome(FilterSearchDataHome filterSearchDataHome) {
        HandleProgressShow();
        client.Communicate(URL, filterSearchDataHome, responseType);
    }

    public void getAllCategory(GetCategoryRequest request) {

        client.Communicate(URL, request, responseType);
    }

    public void getRootlevelDetail(GetRootDetail_web detail, boolean isCached) {
        if ((!isCached) && (ISROOTONLINE)) {
            client.Communicate(URL, detail, responseType);
        }
    }

    /**
     * Same cache and ISROOTONLINE guard as getRootlevelDetail.
     */
    public void getStore(StoreRequest request, boolean isCached) {
        if ((!isCached) && (ISROOTONLINE)) {
            client.Communicate(URL, request, responseType);
        }
    }

    /**
     * The progress dialog is shown before the ISNEXTONLINE check, and the request is sent with
     * responseType.
     */
    public void getNextLevelDetail(GetNextPageDetail detail, boolean isCache, int REQUESTCODE) {
        HandleProgressShow();
        System.out.println("on next level is here " + detail);
        if ((ISNEXTONLINE)) {
            client.Communicate(URL, detail, responseType);
        }
    }


    /**
     * Coupon lists go to the coupon service root instead of URL.
     */
    public void getNextLevelDetail(GetCouponList detail) {
        HandleProgressShow();
        System.out.println("on next level is here " + detail);
        if ((ISNEXTONLINE)) {
            client.Communicate(URLCOUPON, detail, responseType);
        }
    }

    /**
     * Unlike the other guarded overloads, this one shows no progress dialog.
     */
    public void getNextLevelDetail(TagDataSelect detail, boolean isCache, int REQUESTCODE) {
        System.out.println("on next level is here " + detail);
        if ((ISNEXTONLINE)) {
            client.Communicate(URL, detail, responseType);
        }
    }

    public void getNextLevelDetail(GetNextPageDetailWeb detail, boolean isCache, int REQUESTCODE) {
        HandleProgressShow();
        System.out.println("on next level is here " + detail);
        if ((ISNEXTONLINE)) {
            client.Communicate(URL, detail, responseType);
        }
    }

    /**
     * Sends unconditionally: no ISNEXTONLINE guard and no progress dialog.
     */
    public void getNextLevelDetailDirect(GetNextPageDetail detail, int REQUESTCODE) {
        System.out.println("on next level is here " + detail);
        client.Communicate(URL, detail, responseType);
    }

    public void getNextLevelDetailDirect(GetNextPageDetailWeb detail, int REQUESTCODE) {
        System.out.println("on next level is here " + detail);
        client.Communicate(URL, detail, responseType);
    }

    /**
     * Guarded by ISGETREFRESHDATA, which getSuggestionList and updateTableData also read.
     */
    public void getRefreshData(CustomPriceRequest detail) {
        HandleProgressShow();
        if ((ISGETREFRESHDATA)) {
            client.Communicate(URL, detail, responseType);
        }
    }


    public void getSuggestionList(GetSuggestionList getSuggestionList) {
        if ((ISGETREFRESHDATA)) {
            client.Communicate(URL, getSuggestionList, responseType);
        }
    }

    public void updateTableData(UpdateTableMenu updateTableMenu) {
        if ((ISGETREFRESHDATA)) {
            client.Communicate(URL, updateTableMenu, responseType);
        }
    }


    /**
     * Guarded by ISGETREFRESHSEARCH.
     */
    public void getSearchData(SearchDataRequest detail) {
        HandleProgressShow();
        if ((ISGETREFRESHSEARCH)) {
            client.Communicate(URL, detail, responseType);
        }
    }

    /**
     * Dismisses this instance's dialog before forwarding, so the listener runs with the screen
     * unblocked; result, type and isCache pass through untouched.
     */
    @Override
    public void onResponseObtained(Object result, int type, boolean isCache) {
        cancelProgressDialog();
        response.onResponseObtained(result, type, isCache);

    }

    /**
     * The error path also clears the dialog, so a failed request does not leave the screen
     * blocked.
     */
    @Override
    public void onErrorObtained(String error, int type) {
        cancelProgressDialog();
        response.onErrorObtained(error, type);
    }

    /**
     * Method to start Progress Dialog on current View
     */
    private void startProgressDialog(String loadingInfo) {
        // Cancelling first keeps only one dialog referenced; overwriting dialog_advance while a
        // dialog shows would leave it on screen with no reference left to dismiss it.
        cancelProgressDialog();
        dialog_advance = Utility.startProgressDialog(contxt.get(), loadingInfo);
        dialog_advance.show();

    }

    /**
     * Clears the field only after a dismiss, so a dialog that exists but is not showing stays
     * referenced. Exceptions are printed and swallowed, so the forwarding in onResponseObtained
     * and onErrorObtained still runs.
     */
    private void cancelProgressDialog() {
        try {
            if ((dialog_advance != null) && dialog_advance.isShowing()) {
                dialog_advance.dismiss();
                dialog_advance = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the dialog on request but leaves dialog_advance set; a later reply then finds it not
     * showing and leaves it alone.
     */
    public void HandleProgressCancel() {

        if (isProgressShow) {
            if (dialog_advance != null) {
                dialog_advance.dismiss();
            }

        }

    }

    /**
     * Reads the loading text from the megopublish_fetch_title string resource, so the Context must
     * still be alive or this throws a NullPointerException.
     */
    private void HandleProgressShow() {

        if (isProgressShow) {
            startProgressDialog(contxt.get().getResources().getString(R.string.megopublish_fetch_title));

        }

    }

}
