/*
 * Fragment that drives the dashboard's side menu and profile header. It shows the user's coin
 * balance, records purchase results, uploads a new profile picture, runs logout and tracks whether
 * the wristband is connected. onCreateView builds the menu adapter and shared-data helpers. The
 * billing manager, network client, image loader and profile SDK are created only in initialize, so
 * coin callbacks and picture uploads need initialize to have run first. Band state arrives through
 * the COM.ACTION.CONNECTION broadcast, registered from onStart to onStop, or through
 * connectStatue, and both paths end in setConnectionStatus. A static instance, reset on each view
 * creation, lets other screens reach the last created fragment.
 */
package com.telvevel.mevo.misc;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syrofen.activities.MeUserSDKMevo;
import com.syrofen.activities.MegoUserEventLogger;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.activities.SDK_;
import com.syrofen.megouser.MegoUserException;
import com.syrofen.merchandising.transaction.ICoinsInfo;
import com.syrofen.merchandising.transaction.IPurchase;
import com.syrofen.merchandising.transaction.PurchaseItem;
import com.syrofen.merchandising.utility.IABManager;
import com.telvevel.mevo.LoginAuthenticator;
import com.telvevel.mevo.LoginNew.WelcomeScreenNew;
import com.telvevel.mevo.R;
import com.telvevel.mevo.community.ForumDetailRecycler;
import com.telvevel.mevo.dao.DaoHandler;
import com.telvevel.mevo.editProfile.EditProfileMainNew;
import com.telvevel.mevo.fitapps.FitSharedPrefreces;
import com.telvevel.mevo.mego.meward.PurchaseHandler;
import com.telvevel.mevo.model.CommunityProfileEntity;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.padometer.StepService;
import com.telvevel.mevo.recipies.ImageLoader;
import com.telvevel.mevo.recipies.PremiumStar;
import com.telvevel.mevo.remindertracker.ReminderSynch;
import com.fenririx.appdashboard.DashBoardDemo;
import com.fenririx.appdashboard.DashBoardMenuAdapterNew_New;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appdb.FatToFitDB;
import com.fenririx.appdb.SettingSharedData;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.profileSetup.MevoMegoUserSync;
import com.fenririx.server.utils.FileReadWrite;
import com.fenririx.server.utils.Utils;
import com.jalvefen.demonew.BandResponseInterface;
import com.jalvefen.demonew.ConnectionService;
import com.jalvefen.demonew.MainWristActivity;
import com.jalvefen.demonew.util.AppPreference;
import com.melsavia.android_melsavia_ble.bluetooth.WristBandDevice;
import com.melsavia.android_melsavia_ble.model.Result;
import com.melsavia.android_melsavia_ble.model.WristBand;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewDashboardMeNewDemo extends Fragment implements ICoinsInfo, IResponseUpdater, BandResponseInterface, IPurchase {

    private Context mContext;
    TextView cal_consumed, cal_burnt, allocated_cal, cal_left;
    private GestureDetector gestureDetector;
    TextView email;

    View view;
    ArrayList<Fragment> fragments = new ArrayList<>();
    AnalysisGraphFragment fragment2;

    MyPagerAdapter pagerAdapter;

    ProgressBar progressBarCalories;

    SettingSharedData settingSharedData;

    FatToFitDB db;

    /**
     * Request code for the picture-picking result, matched in onActivityResult to receive the
     * returned bitmap.
     */
    private final int PIC = 300;
    Bitmap bmp = null;

    VolleyClient client;

    private MeUserSDKMevo meUserSDKMevo;

    LoginAuthenticator authentication;
    public IABManager iabManager;

    ImageLoader loader;
    ImageLoader imageLoader;

    public static boolean isAnyItemPurchased = false;
    ImageView profilePicimg;

    DashBoardMenuAdapterNew_New adapter;
    RecyclerView menuItems;

    /**
     * Holds the fragment whose view was created most recently, because onCreateView overwrites it
     * each time; it is null until the first view is built.
     */
    private static NewDashboardMeNewDemo instance;
    FitSharedPrefreces fitSharedData;
    String initialFrom;

    public static synchronized NewDashboardMeNewDemo getInstance() {
        return instance;
    }

    /**
     * Returning true on every single tap-up marks the tap as handled, so the detector built in
     * initialize reports plain taps.
     */
    private class SingleTapConfirm extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            return true;
        }
    }


    /**
     * Serves a fixed two-page pager titled Personal and Stats. getItem reads the outer fragments
     * list, so that list must hold at least PAGE_COUNT entries before the pager asks for a page.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        Context context;

        final int PAGE_COUNT = 2;
        private String tabmaintitles[] = new String[]{
                "Personal",
                "Stats"
        };

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabmaintitles[position];
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mContext stays unset unless the host is an Activity. The many (Activity) mContext casts
        // in this class depend on that.
        if (context instanceof Activity) {
            mContext = (Activity) context;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dashboard_diaryme_new_new, container, false);
        // Publishing the instance here, rather than in onAttach, means getInstance returns a
        // fragment whose view already exists.
        instance = this;

        // sharedData must exist before onResume, because refreshCoin reads the cached coin total
        // from it.
        sharedData = new AppSharedData((Activity) mContext);
        Bundle data = getArguments();
        // A missing key falls back to an empty string. The value is passed unchanged to the graph
        // fragment's own arguments.
        initialFrom = data.getString("initialFrom", "");

        fragment2 = new AnalysisGraphFragment();
        Bundle args = new Bundle();
        args.putString("initialFrom",initialFrom);
        fragment2.setArguments(args);

        // Builds the menu adapter and the preference helpers. onResume's refreshCoin and the band
        // callbacks read these, so they must be set up while the view is created.
        setMenuDataHere();

        // Purchase handler bound to the recipe premium feature. It is created once per view.
        purchase = new PurchaseHandler((Activity) mContext, PurchaseHandler.PremiumFeature.Recipe);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the last cached coin count right away. The live count arrives later through
        // totalCoins after initialize asks the billing manager.
        refreshCoin();

        setCaloriesData();
    }

    public void initialize() {

        authentication = new LoginAuthenticator((Activity) mContext);
        progress_uploadimage = (ProgressBar) view.findViewById(R.id.progress_uploadimage);
        // The gesture detector is created only while the fragment is attached to a host.
        if ((Activity) mContext != null && NewDashboardMeNewDemo.this.isAdded()) {
            gestureDetector = new GestureDetector((Activity) mContext, new SingleTapConfirm());
        }

        client = new VolleyClient((Activity) mContext, this);
        iabManager = new IABManager((Activity) mContext);
        // Passes this fragment as the ICoinsInfo callback, so the balance ends up in totalCoins,
        // or a failure in fetchError.
        iabManager.getTotalCoinsInfo(NewDashboardMeNewDemo.this);
        loader = new ImageLoader((Activity) mContext);
        // On a successful PROFILE_UPDATE the callback stores the returned profile as JSON and
        // rebuilds UserDetailEntity from that stored copy. It shows a toast, opens a new
        // dashboard, marks the user logged in and finishes the current host. Any error is shown as
        // a toast instead.
        meUserSDKMevo = MeUserSDKMevo.getInstance((Activity) mContext, new MeUserSDKMevo.IResponseHandler() {
            @Override
            public void onResponse(MeUserSDKMevo.MegoUserType response, MegoUserException error, ProfileDetailsResponse UserDetails) {
                MyLogger.println("profileDetailsResponse ==== " + "null==" + UserDetails);
                if (UserDetails != null) {
                    Gson gson = new Gson();
                    MyLogger.println("profileDetailsResponse ==== " + gson.toJson(UserDetails));
                }
                if (error == null) {
                    if (response == MeUserSDKMevo.MegoUserType.PROFILE_UPDATE) {
                        String mevodata = new Gson().toJson(UserDetails);
                        AppSharedData appSharedData = new AppSharedData((Activity) mContext);
                        appSharedData.setMeUserDetail(mevodata,"EditprofilemainNew");

                        if (loader != null) {
                            MyLogger.println("<<<<< updated user is hello : " + new AppSharedData((Activity) mContext).getMeUserDetail() + " ==== " + UserDetailEntity.getInstance((Activity) mContext).getPic_path());
                        }

                        UserDetailEntity.getInstance((Activity) mContext);
                        // Reading back the JSON just written, instead of using UserDetails
                        // directly, keeps the in-memory entity identical to the persisted copy.
                        String userData = new AppSharedData((Activity) mContext).getMeUserDetail();
                        ProfileDetailsResponse profileData = new Gson().fromJson(userData, ProfileDetailsResponse.class);
                        UserDetailEntity.setUserDetailData(profileData,"editprofilemainnew");

                        MevoMegoUserSync mevoMegoUserSync = new MevoMegoUserSync((Activity) mContext);

                        // getResources needs an attached fragment, so the toast is skipped once it
                        // is detached.
                        if (mContext != null && NewDashboardMeNewDemo.this.isAdded()) {
                            Utils.showToast((Activity) mContext, getResources().getString(R.string.profile_updated));
                        }

                        // A fresh dashboard is started before the host finishes, so the updated
                        // profile shows without leaving the app empty.
                        Intent intent = new Intent((Activity) mContext, DashBoardDemo.class);
                        startActivity(intent);

                        AppSharedData appShareData = new AppSharedData((Activity) mContext);
                        appShareData.setLoggedIn(true);
                        ((Activity) mContext).finish();
                    }
                }
                if (error != null) {
                    Toast.makeText((Activity) mContext, error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        setCaloriesData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the billing manager first, so its purchase flows finish whatever
        // the request code.
        if (iabManager != null) {
            iabManager.onActivityResult(requestCode, resultCode, data);
        }

        // Takes the cropped bitmap from the "bitmap" extra. It writes a circular encoded copy to
        // ScreenShot/Cropped.png, shows the bitmap in the menu header and starts the upload.
        if (requestCode == PIC && resultCode == Activity.RESULT_OK) {
            bmp = (Bitmap) data.getParcelableExtra("bitmap");
            FileReadWrite fileRead = new FileReadWrite((Activity) mContext);
            String circularBitmap = Utils.getCommunityImage(bmp);
            fileRead.writeImageFile((Activity) mContext, circularBitmap, "ScreenShot", "Cropped.png");
            System.out.println("<<<< get user file path : " + fileRead.getParentPath());
            adapter.getProfilePic().setImageBitmap(bmp);
            updateProImage(bmp);
        } else {
            MyLogger.println("onActivityResult onActivityResult == " + resultCode + "===" + requestCode);
        }
        // Code 12345 with RESULT_OK runs logout. Code 600 with -1, which is the value of
        // RESULT_OK, opens the premium screen and expects a result under code 100.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            // No action needed for this result
        } else if (requestCode == 12345 && resultCode == Activity.RESULT_OK) {
            try {
                MyLogger.println("Inside Logout clicked");
                // Exceptions from logout are only logged, so a failure partway through leaves the
                // user on this screen.
                onLogoutClick();
            } catch (Exception e) {
                MyLogger.println("Exception at logout == " + e.getMessage());
            }
        } else if (requestCode == 600 && resultCode == -1) {
            Intent premstar = new Intent(getActivity(), PremiumStar.class);
            startActivityForResult(premstar, 100);
        }
    }

    public ImageView getProfilePic() {
        return adapter.getProfilePic();
    }

    /**
     * Shows the upload spinner and sends the circular encoded bitmap through the profile SDK. On
     * success it reads the "profilepic" link from the reply and updates the user entity, the forum
     * screen, the header image and the stored profile JSON.
     */
    public void updateProImage(Bitmap bitmap) {

        if (progress_uploadimage != null) {
            progress_uploadimage.setVisibility(View.VISIBLE);
        }
        String circularBitmap = Utils.getCommunityImage(bitmap);
        meUserSDKMevo.updateProfilePicture(circularBitmap, new MeUserSDKMevo.IUpdateImage() {

            @Override
            public void onDone(MegoUserException megoUserException, String jsonData) {
                MyLogger.println("<<<checking upload image 0000 : " + megoUserException + " " + jsonData);
                if (megoUserException == null) {
                    try {
                        JSONObject updatedImage = new JSONObject(jsonData.toString());
                        String picLink = updatedImage.getString("profilepic");
                        MyLogger.println("<<<checking upload image 1100 : " + picLink);
                        UserDetailEntity.getInstance((Activity) mContext).setPic_path(picLink,"editprofilemainnew");
                        ForumDetailRecycler fd = ForumDetailRecycler.getInstance();
                        fd.setProfilePic();
                        MyLogger.println("<<<checking upload image 1111 : " + UserDetailEntity.getInstance((Activity) mContext).getPic_path());
                        // The header image is tagged with the new link before the loader is asked
                        // to display that link.
                        adapter.getProfilePic().setTag(UserDetailEntity.getInstance((Activity) mContext).getPic_path());
                        String userData = new AppSharedData((Activity) mContext).getMeUserDetail();
                        ProfileDetailsResponse profileData = new Gson().fromJson(userData, ProfileDetailsResponse.class);
                        // Only profilepic is changed in the stored profile JSON, and the whole
                        // object is written back, so all other stored fields are kept.
                        profileData.profilepic = picLink;
                        // Loads a thumbnail of the new picture and shows the dummy icon as its
                        // placeholder.
                        loader.DisplayImage(UserDetailEntity.getInstance((Activity) mContext).getPic_path(), (Activity) mContext, adapter.getProfilePic(), "THUMB", R.drawable.dummy_icon);
                        String mevodata = new Gson().toJson(profileData);
                        AppSharedData appSharedData = new AppSharedData((Activity) mContext);
                        appSharedData.setMeUserDetail(mevodata,"EditprofilemainNew1234s");
                    } catch (JSONException e) {
                        MyLogger.println("<<<checking upload image 2222 : " + e);
                    }
                } else {
                    MyLogger.println("<<<checking upload image 0000 : " + megoUserException + " " + jsonData);
                }
                // Runs after success, SDK error or JSON parse failure alike, so the spinner is
                // always hidden once the callback fires.
                progress_uploadimage.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds a JSON body with the keys email, followerEmail, index and type. For example, index 0
     * and type "posts" become "index":0,"type":"posts". If a put throws, the method returns an
     * empty string.
     */
    private String getForumProfile(String email, String femail, int index, String type) {

        String params = "";
        JSONObject jobject = new JSONObject();
        try {
            jobject.put("email", email);
            jobject.put("followerEmail", femail);
            jobject.put("index", index);
            jobject.put("type", type);
            params = jobject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;

    }

    /**
     * The tag is handed back as responseLabel in onServerResponseSuccess. The request shows a
     * circle prompt with the fetching label.
     */
    private void makeRequest(String URL, String params, String tag, boolean loaderNeeded) {

        System.out.println("Param for community forum = " + URL + " params " + params);
        client.makeRequest(URL, params, tag, loaderNeeded, VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_FETCHING);
    }

    AppSharedData sharedData;

    /**
     * Caches the balance first, so refreshCoin can show it later. The header shows the credits
     * line only for a signed-in user; for the guest placeholder email the text is cleared.
     */
    @Override
    public void totalCoins(int coins) {

        sharedData.setTotalCoins(coins);
        System.out.println("<<<< new me response coins : " + coins);
        String email = UserDetailEntity.getInstance((Activity) mContext).getEmail();
        if (!email.equalsIgnoreCase("default@default.com")) {
            adapter.getCredits().setText("Mevo credits: " + coins);
        } else {
            adapter.getCredits().setText("");
        }

    }

    @Override
    public void fetchError(String s, String s1) {
        System.out.println("<<<< new me response coins error : " + s);
    }

    /**
     * Shows the cached total without a network call. Nothing happens until the adapter has bound
     * its credits view.
     */
    public void refreshCoin() {
        if (adapter.getCredits() != null) {
            adapter.getCredits().setText("Mevo credits: " + sharedData.getTotalCoins());
        }
    }

    //Purchase data
    PurchaseHandler purchase;

    /**
     * Each item is turned into JSON by Gson and re-parsed into a JSONObject, and the whole array
     * is stored as one string. An empty list stores "[]". Any exception leaves the previously
     * stored status unchanged.
     */
    @Override
    public void purchaseStatus(List<PurchaseItem> list) {
        try {
            JSONArray statusArray = new JSONArray();
            for (PurchaseItem purchaseItem : list) {
                String feature = new Gson().toJson(purchaseItem);
                JSONObject jObject = new JSONObject(feature);
                statusArray.put(jObject);
                MyLogger.println("purchaseStatus Item Received: == " + feature);
            }

            sharedData.setBoxIDStatus(statusArray.toString());
        } catch (Exception e) {
            MyLogger.println("Inside exception " + e);
        }
    }

    /**
     * Refreshes purchase status for one fixed id list, with this fragment as the callback. It then
     * reports the bought box id to the server under the tag InsertPurchase without a prompt.
     */
    public void onPurchaseSuccess(String boxitem) {

        List<String> bxitem = new ArrayList<String>();
        bxitem.add("S2VSJAXIK");
        iabManager.getPurchaseStatus(bxitem, this);
        String param = Utils.getSingleKeyJson("boxid", boxitem);
        client.makeRequest("http://srv.fitband.example/api/v3.0/addUserPurchaseBox", param, "InsertPurchase", false, VolleyClient.PromptTypes.None, "");
    }


    @Override
    public void onServerResponseSuccess(String responseLabel, String responseJson) throws Exception {

        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        CommunityProfileEntity forumEntity = gson.fromJson(responseJson, CommunityProfileEntity.class);
        System.out.println("<<<< new me response 0000 : " + responseJson);
        if (forumEntity != null) {
            if (forumEntity.getPosts() != null) {

                int totalPostCount = forumEntity.getTotalPosts();
                int totalFollowerCount = forumEntity.getTotalFollower();
                int totalFollowingCount = forumEntity.getTotalFollowing();

                System.out.println("<<<< new me response 1111 : " + totalPostCount + " : " + totalFollowerCount + " : " + totalFollowingCount);
            }
        }
    }

    @Override
    public void onServerResponseError(String requestTag, String message) {
        System.out.println("<<<< new me response error  : " + message);
    }

    AppPreference appPreference;
    long intentTime;

    ConnectionService mBoundService;

    ArrayList<String> listDataHeader;

    ProgressBar progress_uploadimage;

    /**
     * Builds nine menu entries in a fixed order from string resources and hands them to the
     * adapter together with this fragment. It also creates appPreference, fitSharedData and
     * settingSharedData, which the logout and band methods use later.
     */
    private void setMenuDataHere() {
        menuItems = (RecyclerView) view.findViewById(R.id.menu);

        // Adding child data
        listDataHeader = new ArrayList<String>();
        String menu_premuim = getActivity().getResources().getString(R.string.Premium_to_upgrade);
        String menu_shop = getActivity().getResources().getString(R.string.mepro_head_shop);
        String menu_drive = getActivity().getResources().getString(R.string.menu_drive);
        String menu_recipes = getActivity().getResources().getString(R.string.Recipes);
        String menu_settings = getActivity().getResources().getString(R.string.menu_setting);
        String menu_refer = getActivity().getResources().getString(R.string.menu_referearn);
        String menu_appdown = getActivity().getResources().getString(R.string.app_download);
        String menu_ratus = getActivity().getResources().getString(R.string.menu_rateus);
        String menu_prem = getActivity().getResources().getString(R.string.Premium);

        listDataHeader.addAll(new ArrayList<>(Arrays.asList(menu_premuim, menu_shop,menu_drive,menu_recipes, menu_settings, menu_refer, menu_appdown, menu_ratus, menu_prem)));

        adapter = new DashBoardMenuAdapterNew_New(getActivity(), listDataHeader, this);
        appPreference = AppPreference.getInstance(getActivity());

        fitSharedData = new FitSharedPrefreces(getActivity());
        settingSharedData = new SettingSharedData(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        menuItems.setLayoutManager(layoutManager);
        menuItems.setAdapter(adapter);
    }

    boolean connectionStatus = false;

    final int REQUEST_CODE_ACCOUNT_PERMISSION = 999;
    /**
     * Inflates the header with menuItems as its parent but does not attach it, so the adapter
     * decides where it goes. Tapping the header opens profile editing. It shows the picture and
     * either the email or the guest label.
     */
    public View headerView() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dashboard_menu_header, menuItems, false);
        imageLoader = new ImageLoader(getActivity());
        profilePicimg = (ImageView) view.findViewById(R.id.navmenuitem_icon);
        email = (TextView) view.findViewById(R.id.tv_email);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), EditProfileMainNew.class));
            }
        });
        refreshDashboardImage();

        String name = UserDetailEntity.getInstance(getActivity()).getName();
        String emailID = UserDetailEntity.getInstance(getActivity()).getEmail();

        if (email != null) {
            if (emailID.equalsIgnoreCase("default@default.com")) {
                email.setText(getResources().getString(R.string.guest));
            } else {
                email.setText(emailID);
            }
        }
        return view;
    }

    /**
     * Skips loading when the stored picture path is "na". Any exception while reading the user or
     * loading the image is logged rather than thrown.
     */
    public void refreshDashboardImage() {
        try {
            if (profilePicimg != null && !UserDetailEntity.getInstance(getActivity()).getPic_path().equalsIgnoreCase("na")) {
                profilePicimg.setTag(UserDetailEntity.getInstance(getActivity()).getPic_path());
                MyLogger.println("<<<< pic link is : " + UserDetailEntity.getInstance(getActivity()).getPic_path());
                imageLoader.DisplayImage(UserDetailEntity.getInstance(getActivity()).getPic_path(), getActivity(), profilePicimg, "THUMB", 0, true);
            }
        } catch (Exception e) {
            MyLogger.println("Exception at dashboarddemo == " + e.getMessage());
        }
    }

    //Method for managing logout operation on click
    private void onLogoutClick() {
        // Logout runs in this order: stop step counting, drop the cached user, open the welcome
        // screen, delete the local database and notify the reminder sync. It then releases the
        // band and logs out of the profile SDK. Both the SDK callback and the final line finish
        // the host.
        Intent intent4 = new Intent(getActivity(), StepService.class);
        getActivity().stopService(intent4);

        Intent i_logout = new Intent(getActivity(), WelcomeScreenNew.class);
        // Clear the cached user detail instance
        UserDetailEntity.setUserDetailEntity(null);

        startActivity(i_logout);
        DaoHandler.getInstance(getActivity()).deleteDatabase();

        ReminderSynch.getReminderSynchInstance(getActivity()).doLogout(UserDetailEntity.getInstance(getActivity()).getEmail(), "android", "4.0");

        try {
            releaseLastDevice();
            MeUserSDKMevo.logout(getActivity(), new SDK_.ILogout() {
                @Override
                public void onDone(boolean status, String msg) {
                    getActivity().finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        getActivity().finish();

    }

    /**
     * Forgets the saved band, clears the "Telvevel" preferences synchronously with commit(),
     * disconnects the band and stops ConnectionService. Both band-connected flags are reset so
     * nothing reconnects on the next start.
     */
    private void releaseLastDevice() {
        appPreference.addDevice(null);
        System.out.println("<<<< logout clicked changed 1111 : " + connectionStatus);
        // The flag is cleared first, so anything checking getConnectionStatus during teardown
        // already sees a disconnected band.
        setConnectionStatus(false, "release");
        getActivity().getSharedPreferences("Telvevel", Context.MODE_PRIVATE).edit().clear().commit();
        appPreference.clearPrefrences();

        // Disconnect the device
        WristBandDevice.getInstance(getActivity()).disconnect();
        WristBandDevice.getInstance(getActivity()).setLeDevice(null);

        getContext().stopService(new Intent(getContext(), ConnectionService.class));
        System.out.println("<<<< logout clicked changed 222222 : " + connectionStatus);
        sharedData.setBandConnectedEver(false);
        new FitSharedPrefreces(getActivity()).setMevoBandConnected(false);
    }

    //ConnectionService Binding
    boolean mServiceBound = false;

    /**
     * mServiceBound is true only between onServiceConnected and onServiceDisconnected, and
     * mBoundService holds the service taken from its binder.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mServiceBound = false;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ConnectionService.MyBinder myBinder = (ConnectionService.MyBinder) service;
            mBoundService = myBinder.getService();
            mServiceBound = true;
        }
    };

    /**
     * A missing extra counts as disconnected. The receiver updates the local flag and forwards the
     * state to the host, so the host must be a DashBoardDemo.
     */
    private BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            MyLogger.println("<<<checking DeviceCallBack.connectStatue initial onrecieve ");
            if (intent.getAction().equals("COM.ACTION.CONNECTION")) {
                boolean connectionStatus = intent.getBooleanExtra("connectionstatus", false);
                setConnectionStatus(connectionStatus,"broadcast");
                ((DashBoardDemo) getActivity()).callStatusCallback(connectionStatus);
                if (!connectionStatus) {
                    int sdkInt = Build.VERSION.SDK_INT;
                }
            }
        }
    };

    /**
     * Clears the flag and disconnects the band. It then starts ConnectionService with a false
     * connection intent tagged menuFragment1.
     */
    private void disConnect() {
        setConnectionStatus(false,"disconnected");

        MyLogger.println("<<<checking DeviceCallBack MainWristActivity disconnected ");
        WristBandDevice.getInstance(getActivity()).disconnect();
        Intent intent = Utils.getConnectionServiceIntent(getActivity(), false, "menuFragment1");
        getActivity().startService(intent);
    }

    /**
     * Marks the band connected, starts ConnectionService with a true intent, saves the current
     * band as the last device and records that a band was ever connected.
     */
    private void onConnected() {
        MyLogger.println("<<<checking DeviceCallBack MainWristActivity onConnected ");
        setConnectionStatus(true,"onconnected");
        Intent intent = Utils.getConnectionServiceIntent(getActivity(), true, "menuFragment2");
        getActivity().startService(intent);
        WristBand wrist = WristBandDevice.getInstance(getActivity()).getLeDevice();
        appPreference.addDevice(wrist);
        sharedData.setBandConnectedEver(true);

        // MainWristActivity opens at most once every 2000 ms. intentTime starts at 0, so the first
        // connection launches it; a second one 1500 ms later is skipped, while one 2500 ms later
        // launches it again.
        if (System.currentTimeMillis() - intentTime > 2000) {
            System.out.println("<<<checking DeviceCallBack.connectStatue initial connected launched");
            intentTime = System.currentTimeMillis();
            MegoUserEventLogger.initializeEvent(getActivity(),"MevoFit Drive");
            Intent intent1 = new Intent(getActivity(), MainWristActivity.class);
            startActivity(intent1);
        }
    }

    /**
     * A false status tears the connection down and clears the band flag. A true status runs the
     * connect steps, reports the connection to the server under the tag AutoFetch, sets the flag
     * and stops the step-counting service.
     */
    @Override
    public void connectStatue(boolean connectionStatus) {
        if (!connectionStatus) {
            disConnect();
            fitSharedData.setMevoBandConnected(false);
        } else {
            onConnected();
            client.makeRequest("https://srv.fitband.example/api/v3.0/addUserBandConnection", Utils.getBandRequestParam(getActivity()), "AutoFetch", false, VolleyClient.PromptTypes.None, "");
            fitSharedData.setMevoBandConnected(true);
            Intent intent4 = new Intent(getActivity(), StepService.class);
            getActivity().stopService(intent4);
        }
    }

    /**
     * from only labels the log line. The flag itself is the single value that getConnectionStatus
     * returns.
     */
    public void setConnectionStatus(boolean connectionStatus, String from) {
        System.out.println("<<<< set connnection status for dashmenu from : " + from + " ==== " + connectionStatus);
        this.connectionStatus = connectionStatus;
    }

    public boolean getConnectionStatus() {
        return connectionStatus;
    }


    /**
     * The remaining band callbacks are required by BandResponseInterface and do nothing here.
     */
    @Override
    public void getData(int index, Result data) {

    }

    @Override
    public void onWristBandFindNewAgreement(WristBand wRistBand) {

    }

    @Override
    public void onCharacteristicWriteData() {

    }

    @Override
    public void errorInfo(String e) {

    }

    @Override
    public void onStart() {
        super.onStart();
        MyLogger.println("<<<checking DeviceCallBack.connectStatue menufragment initial onstart");
        // Bluetooth Low Energy APIs start at API 18. On those devices, a saved band restarts
        // ConnectionService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            WristBand wrist = AppPreference.getInstance(getActivity()).getLastDevice();
            System.out.println("Inside central receiver " + wrist);
            if (wrist != null) {
                getActivity().startService(new Intent(getActivity(), ConnectionService.class));
            }
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("COM.ACTION.CONNECTION");
        // Registered on every start and removed in onStop, so broadcasts reach the fragment only
        // while it is started.
        getActivity().registerReceiver(connectionReceiver, intentFilter);
    }


    @Override
    public void onStop() {
        super.onStop();
        int sdkInt = Build.VERSION.SDK_INT;
        MyLogger.println("<<<checking DeviceCallBack.connectStatue menufragment initial onstop");
        // Matches the registration in onStart. Each stop must follow a start, or there is no
        // receiver to remove.
        getActivity().unregisterReceiver(connectionReceiver);
    }



    private void setCaloriesData() {

    }
}
