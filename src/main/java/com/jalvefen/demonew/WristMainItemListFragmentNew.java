/*
 * Shows one day's wrist band totals (steps, distance, calories and sleep) and lets the user ask
 * the band for fresh figures. onCreateView turns the "date" argument into a Calendar, reads that
 * day's stored row through bandDb, sums sleep segments from moduleAnalyzer and fills the views. A
 * tap on the sync area starts the spinning icon and queues a write built by WristBandDevice. The
 * band's reply arrives in the inner DeviceCallBack, which saves it to preferences and the
 * database, asks MainWristActivity to refresh its pager and stops the icon. The sync, camera and
 * connection paths cast context to MainWristActivity or Activity, so the fragment must be hosted
 * by that activity.
 */
package com.jalvefen.demonew;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telvevel.mevo.TelvevelAnalytics;
import com.telvevel.mevo.R;
import com.telvevel.mevo.misc.AnalysisHistoryActivity;
import com.telvevel.mevo.misc.ModuleAnalyzer;
import com.telvevel.mevo.misc.NewDashBoardMeBandGraph;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.MevoCalendar2;
import com.jalvefen.demonew.dao.BandDaoImpl;
import com.jalvefen.demonew.dao.BandSleepEntity;
import com.jalvefen.demonew.dao.BandSyncDataEntity;
import com.jalvefen.demonew.util.AppPreference;
import com.jalvefen.demonew.util.AppUtility;
import com.jalvefen.demonew.util.ShadowActionBar;
import com.jalvefen.demonew.version2.SleepDetailActNew;
import com.melsavia.android_melsavia_ble.bluetooth.BluetoothDataParseBiz;
import com.melsavia.android_melsavia_ble.bluetooth.WristBandDevice;
import com.melsavia.android_melsavia_ble.bluetooth.task.NewAgreementBackgroundThreadManager;
import com.melsavia.android_melsavia_ble.bluetooth.task.WriteOneDataTask;
import com.melsavia.android_melsavia_ble.model.CurrData_0x29;
import com.melsavia.android_melsavia_ble.model.FMdeviceInfo;
import com.melsavia.android_melsavia_ble.model.KeyModel;
import com.melsavia.android_melsavia_ble.model.Power;
import com.melsavia.android_melsavia_ble.model.Result;
import com.melsavia.android_melsavia_ble.model.WristBand;

import java.util.ArrayList;
import java.util.Calendar;

import permission.auron.com.marshmallowpermissionhelper.PermissionResult;

public class WristMainItemListFragmentNew extends Fragment implements View.OnClickListener, IResponseUpdater {

    /**
     * Used only as an index in DeviceCallBack.getData, next to the CMD_ values, where a key event
     * from the band is handled; it is not a request code for startActivityForResult.
     */
    private static final int CAPTURE_IMAGE = 64;
    /**
     * Holds the "date" argument: "Today", "Yesterday", "Tommorow" or a day/month/year string split
     * on slashes; it is also passed unchanged to the sleep detail screen.
     */
    String date = "";
    /**
     * Set by the Context constructor or, failing that, by onCreateView from the host activity; it
     * is later cast to MainWristActivity and Activity, so it must be that activity.
     */
    Context context;
    private DeviceCallBack deviceCallBack;
    /**
     * These three values and CAPTURE_IMAGE are the indices DeviceCallBack.getData switches on to
     * decide which Result subclass it received.
     */
    public static final int CMD_DIALY_CURR_DATA = 41;
    public static final int CMD_DEVICE_MESSAGE = 0;
    public static final int CMD_DEVICE_POWER = 1;
    int fragmentId;
    /**
     * Static, so it keeps the last instance built with the Context constructor, even after that
     * fragment's view is gone.
     */
    private static WristMainItemListFragmentNew mInstance;
    ModuleAnalyzer moduleAnalyzer;
    ArrayList<BandSleepEntity> allDataList;
    ArrayList<String> list;
    BandDaoImpl bandDb;
    ShadowActionBar actionBar;
    VolleyClient client;
    Animation rotation;
    ImageView ivSync;

    /**
     * Returns null until the Context constructor has run at least once; instances built with the
     * no-argument constructor are never returned.
     */
    public static synchronized WristMainItemListFragmentNew getInstance() {
        return mInstance;
    }

    /**
     * onCreateView sets context and moduleAnalyzer from the activity when this constructor is used,
     * and getInstance stays null for instances built this way.
     */
    public WristMainItemListFragmentNew() {
    }

    /**
     * Builds the ModuleAnalyzer here so that onCreateView's null-context branch is skipped, and
     * publishes this instance through getInstance.
     */
    public WristMainItemListFragmentNew(Context context) {
        this.context = context;
        moduleAnalyzer = new ModuleAnalyzer(context);
        mInstance = this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is taken from the activity's resources, so getActivity must be non-null when
        // the view is created.
        View rootView = inflater.inflate(getActivity().getResources().getLayout(R.layout.fragment_band), container, false);
        // Covers instances built with the no-argument constructor, which reach this point with
        // neither context nor moduleAnalyzer set.
        if (context == null) {
            context = getActivity();
            moduleAnalyzer = new ModuleAnalyzer(context);
        }
        TextView tvDistance, tvCalories, tvSteps, tvSleep;
        ProgressBar pb_calories;
        FrameLayout stepsLayout;
        CardView cvSleep, cvReminder, cvGraph, cvCamera;
        LinearLayout flSync;
        tvCalories = (TextView) rootView.findViewById(R.id.tvCalories);
        pb_calories = (ProgressBar) rootView.findViewById(R.id.pb_calories);
        tvSteps = (TextView) rootView.findViewById(R.id.tvSteps);
        tvDistance = (TextView) rootView.findViewById(R.id.tvDistance);
        tvSleep = (TextView) rootView.findViewById(R.id.tvSleep);
        stepsLayout = (FrameLayout) rootView.findViewById(R.id.stepsLayout);
        cvSleep = (CardView) rootView.findViewById(R.id.cvSleep);
        cvReminder = (CardView) rootView.findViewById(R.id.cvReminder);
        cvGraph = (CardView) rootView.findViewById(R.id.cvGraph);
        cvCamera = (CardView) rootView.findViewById(R.id.cvCamera);
        ivSync = (ImageView) rootView.findViewById(R.id.ivSync);
        flSync = (LinearLayout) rootView.findViewById(R.id.flSync);
        // fillAfter keeps the icon at its last rotated frame until ivSync.clearAnimation runs in
        // DeviceCallBack.getData.
        rotation = AnimationUtils.loadAnimation(context, R.anim.rotatesync);
        rotation.setFillAfter(true);
        // getWristBand attaches this callback to the band, so a sync tap only reaches this
        // fragment's handlers after onCreateView has run.
        deviceCallBack = new DeviceCallBack(context);
        bandDb = new BandDaoImpl(getActivity());
        client = new VolleyClient(context, this);
        // The arguments must carry a non-null "date" string and a "fragmentId" int; the checks
        // below call equalsIgnoreCase on date directly.
        date = getArguments().getString("date");
        fragmentId = getArguments().getInt("fragmentId");
        Calendar calendar = Calendar.getInstance();

        // A string that matches no keyword and has no slash leaves the calendar at the current
        // moment, the same result as "Today".
        if (date.equalsIgnoreCase("Today")) {
            calendar = Calendar.getInstance();
        } else if (date.equalsIgnoreCase("Yesterday")) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        } else if (date.equalsIgnoreCase("Tommorow")) {
            calendar.add(Calendar.DAY_OF_MONTH, +1);
        } else if (date.contains("/")) {
            // Parts are read as day, month, year; the month is 1-based in the string, so "…/3/…"
            // sets Calendar.MONTH to 2. A non-numeric part throws NumberFormatException.
            String[] dateParts = date.split("/");
            calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dateParts[0]));
            calendar.set(Calendar.MONTH, Integer.parseInt(dateParts[1]) - 1);
            calendar.set(Calendar.YEAR, Integer.parseInt(dateParts[2]));
        }

        // The returned pair is the key for getWristDetailByDate; its first element is also what
        // getData stores as the step date.
        long[] entity = MevoCalendar2.getInitialTime(calendar.getTimeInMillis(), 1, 0, "Graph");
        BandSyncDataEntity bandSyncDataEntity = bandDb.getWristDetailByDate(entity);
        MyLogger.println("Band entity for date is " + entity[0] + "==" + entity[1] + "===" + calendar.getTimeInMillis());
        // The bar's scale is 10000 steps. The text shows "0" for a negative count, but setProgress
        // gets the raw parsed number; a non-numeric steps string throws NumberFormatException.
        pb_calories.setMax(10000);
        if (bandSyncDataEntity != null && bandSyncDataEntity.getSteps() != null) {
            tvSteps.setText(Integer.parseInt(bandSyncDataEntity.getSteps()) < 0 ? "0" : "" + Integer.parseInt(bandSyncDataEntity.getSteps()));
            pb_calories.setProgress(Integer.parseInt(bandSyncDataEntity.getSteps()));
        } else {
            tvSteps.setText("0");
            pb_calories.setProgress(0);
        }

        if (bandSyncDataEntity != null && bandSyncDataEntity.getDistance() != null) {
            String strDistance;
            // The stored distance is parsed as a float, truncated to int and clamped at 0, then
            // shown as is below 1000 and divided by 1000 above it, e.g. 2500 becomes "2.5" with
            // AppConstants.KM.
            int disTance = (int) Float.parseFloat(bandSyncDataEntity.getDistance()) < 0 ? 0 : (int) Float.parseFloat(bandSyncDataEntity.getDistance());
            if (disTance < 1000) {
                strDistance = disTance + " " + AppConstants.M + "\nDISTANCE";
                SpannableString spannableString = new SpannableString(strDistance);
                // The number is drawn 1.5x in the primary colour; the small grey span starts two
                // characters past it, skipping the space and the first character of the unit. For
                // 850 the large span is 0–3 and the small one starts at 5.
                spannableString.setSpan(new RelativeSizeSpan(1.5f), 0, String.valueOf(disTance).length(), 0);
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.payu.payuui.R.color.colorPrimary)), 0, String.valueOf(disTance).length(), 0);
                spannableString.setSpan(new RelativeSizeSpan(0.7f), String.valueOf(disTance).length() + 2, strDistance.length(), 0);
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.transprofilescreencolor)), String.valueOf(disTance).length() + 2, strDistance.length(), 0);
                tvDistance.setText(spannableString);
            } else {
                float distanceCompleted = ((float) disTance) / 1000;
                strDistance = distanceCompleted + " " + AppConstants.KM + "\nDISTANCE";
                SpannableString spannableString = new SpannableString(strDistance);
                // The km branch starts the small span three characters past the number; for "2.5"
                // the large span is 0–3 and the small one starts at 6.
                spannableString.setSpan(new RelativeSizeSpan(1.5f), 0, String.valueOf(distanceCompleted).length(), 0);
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.payu.payuui.R.color.colorPrimary)), 0, String.valueOf(distanceCompleted).length(), 0);
                spannableString.setSpan(new RelativeSizeSpan(0.7f), String.valueOf(distanceCompleted).length() + 3, strDistance.length(), 0);
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.transprofilescreencolor)), String.valueOf(distanceCompleted).length() + 3, strDistance.length(), 0);
                tvDistance.setText(spannableString);
            }

        } else {

            // With no stored row or no distance, the same meter styling is applied to a fixed 0.
            String strDistance = 0 + " " + AppConstants.M + "\nDISTANCE";
            SpannableString spannableString = new SpannableString(strDistance);
            spannableString.setSpan(new RelativeSizeSpan(1.5f), 0, String.valueOf(0).length(), 0);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.payu.payuui.R.color.colorPrimary)), 0, String.valueOf(0).length(), 0);
            spannableString.setSpan(new RelativeSizeSpan(0.7f), String.valueOf(0).length() + 2, strDistance.length(), 0);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.transprofilescreencolor)), String.valueOf(0).length() + 2, strDistance.length(), 0);
            tvDistance.setText(spannableString);
        }

        if (bandSyncDataEntity != null && bandSyncDataEntity.getCalories() != null) {
            // Calories are truncated to int and clamped at 0. The small span starts five
            // characters past the number, which is the newline after " kcal": for "320
            // kcal\nCALORIES" the large span is 0–3 and the small one starts at 8.
            String calories = (int) Float.parseFloat(bandSyncDataEntity.getCalories()) < 0 ? "0" : "" + (int) Float.parseFloat(bandSyncDataEntity.getCalories());
            String caloriesText = calories + " kcal" + "\nCALORIES";
            SpannableString spannableString = new SpannableString(caloriesText);
            spannableString.setSpan(new RelativeSizeSpan(1.5f), 0, String.valueOf(calories).length(), 0);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.payu.payuui.R.color.colorPrimary)), 0, String.valueOf(calories).length(), 0);
            spannableString.setSpan(new RelativeSizeSpan(0.7f), String.valueOf(calories).length() + 5, caloriesText.length(), 0);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.transprofilescreencolor)), String.valueOf(calories).length() + 5, caloriesText.length(), 0);
            tvCalories.setText(spannableString);
        } else {
            // The no-data case shows a bare "0" with no unit or label.
            tvCalories.setText("0");
        }

        // Sleep segments are fetched for the same calendar moment as the totals above, so the
        // sleep card follows the chosen date too.
        allDataList = moduleAnalyzer.getAllWristSleepsDaily(calendar.getTimeInMillis());

        MyLogger.println("<<<< all sleep data 0000 : " + allDataList.toString());

        long totalSeconds = 0l;
        long lightSeconds = 0l;
        long deepSeconds = 0l;
        long awakeSeconds = 0l;

        // Only types 3, 4 and 5 are summed, into deep, light and awake in that order; any other
        // type adds nothing. Each duration is end minus start and is later divided by 60 and 3600,
        // so it is treated as seconds.
        for (BandSleepEntity bandSleepEntity : allDataList) {
            MyLogger.println("<<<< all sleep data 1111 : " + bandSleepEntity.toString());
            if (bandSleepEntity.getSleepType() == 3) {
                MyLogger.println("<<<< all sleep data 2222 : " + bandSleepEntity.getEndTime() + " == " + bandSleepEntity.getStartTime() + " == " + (bandSleepEntity.getEndTime() - bandSleepEntity.getStartTime()));
                deepSeconds = deepSeconds + (bandSleepEntity.getEndTime() - bandSleepEntity.getStartTime());
            } else if (bandSleepEntity.getSleepType() == 4) {
                lightSeconds = lightSeconds + (bandSleepEntity.getEndTime() - bandSleepEntity.getStartTime());
            } else if (bandSleepEntity.getSleepType() == 5) {
                awakeSeconds = awakeSeconds + (bandSleepEntity.getEndTime() - bandSleepEntity.getStartTime());
            }
        }

        // Each bucket is made non-negative on its own before summing, so a bucket whose total came
        // out negative still counts by its magnitude.
        totalSeconds = (deepSeconds < 0 ? -deepSeconds : deepSeconds) + (lightSeconds < 0 ? -lightSeconds : lightSeconds) + (awakeSeconds < 0 ? -awakeSeconds : awakeSeconds);
        MyLogger.println("<<<< all sleep data sleepdata all>total:=2== " + totalSeconds);
        long minutes = totalSeconds / 60;
        // Example: 5400 seconds gives 90 minutes, which is over 60, so hours = 1, the remainder
        // 1800 gives 30, and the text is "1 hours 30 mins". Exactly 60 minutes takes the else
        // branch and shows "60 mins" with the "Sleep" label, which the hours form leaves out.
        if (minutes > 60) {
            long hours = totalSeconds / 3600;
            totalSeconds = totalSeconds % 3600;
            minutes = totalSeconds / 60;
            tvSleep.setText(hours + " hours " + minutes + " mins");
        } else {
            minutes = totalSeconds / 60;
            tvSleep.setText(minutes + " mins" + "\nSleep");
        }
        // Every clickable view sends its taps to onClick below, which tells them apart by view id.
        cvCamera.setOnClickListener(this);
        flSync.setOnClickListener(this);
        cvSleep.setOnClickListener(this);
        cvReminder.setOnClickListener(this);
        cvGraph.setOnClickListener(this);
        tvDistance.setOnClickListener(this);
        stepsLayout.setOnClickListener(this);
        tvCalories.setOnClickListener(this);
        return rootView;
    }

    /**
     * Asks the band for its current daily data by building command bytes with argument 1 and
     * queueing them; the answer comes back through DeviceCallBack.getData with index
     * CMD_DIALY_CURR_DATA.
     */
    private void refreshContent() {

        update(
                getWristBand().setWristBand_3BVersion_DialydataCurr(1));
    }


    /**
     * Each call attaches this fragment's deviceCallBack as the handler of the device object
     * returned by getInstance, so band replies are routed to the fragment that asked last.
     */
    private WristBandDevice getWristBand() {
        WristBandDevice bleDevice = WristBandDevice.getInstance(context);
        bleDevice.setCallbackHandler(deviceCallBack);
        return bleDevice;
    }


    /**
     * The bytes are wrapped in a WriteOneDataTask and added to the manager's task queue; this
     * method does not handle the reply.
     */
    private void update(byte[] data) {
        NewAgreementBackgroundThreadManager.getInstance().addTask(new WriteOneDataTask(getActivity(), data));
    }


    @Override
    public void onClick(View view) {
        // Sleep, graph and camera taps log an analytics event before acting; the sleep card
        // forwards the raw date string so the detail screen sees the same keyword or slash date.
        switch (view.getId()) {
            case R.id.cvSleep:
                TelvevelAnalytics.LogEvent(getActivity(), "MevoFit Drive", "Sleep", "Click");
                Intent intent = new Intent(context, SleepDetailActNew.class);
                intent.putExtra("date", "" + date);
                startActivity(intent);

                break;

            case R.id.cvReminder:
                startActivity(new Intent(context, AlarmActivity.class));

                break;
            case R.id.flSync:
                // The icon starts spinning before the request is queued and is stopped only in the
                // current-data branch of getData, so it keeps spinning if no such reply arrives.
                ivSync.startAnimation(rotation);
                refreshContent();
                break;

            case R.id.cvGraph:
                TelvevelAnalytics.LogEvent(getActivity(), "MevoFit Drive", "Graph", "Click");
                startActivity(new Intent(context, NewDashBoardMeBandGraph.class));
                break;

            case R.id.cvCamera:
                TelvevelAnalytics.LogEvent(getActivity(), "MevoFit Drive", "Camera", "Click");
                askForMandatoryPermission();
                break;

            // The distance, calories and steps views open the same history screen and differ only
            // in the "module" extra.
            case R.id.tvDistance: {
                Intent i = new Intent(getActivity(), AnalysisHistoryActivity.class);
                i.putExtra("module", "Band Distance");
                startActivity(i);
                break;
            }
            case R.id.tvCalories: {
                Intent i = new Intent(getActivity(), AnalysisHistoryActivity.class);
                i.putExtra("module", "Band Calories");
                startActivity(i);
                break;
            }
            case R.id.stepsLayout: {
                Intent i = new Intent(getActivity(), AnalysisHistoryActivity.class);
                i.putExtra("module", "Band Steps");
                startActivity(i);
                break;

            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Casts context to MainWristActivity to use its permission helper and throws
     * ClassCastException under any other host. When granted, CaptureImage is started; when
     * permanently denied, this app's settings page opens with request code 100; a plain denial
     * does nothing.
     */
    private void askForMandatoryPermission() {
        ((MainWristActivity) context).askCompactPermissions(new String[]{Manifest.permission.CAMERA}, new PermissionResult() {
            @Override
            public void permissionGranted() {
                context.startActivity(new Intent(context, CaptureImage.class));
            }

            @Override
            public void permissionForeverDienid() {

                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The "package" URI built from this app's package name makes the settings screen
                // open on this app's details page.
                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, 100);
            }

            @Override
            public void permissionDenied() {

            }
        });
    }


    /**
     * Both VolleyClient callbacks have empty bodies, so the response to the request made in
     * DeviceCallBack.connectStatue has no effect on this screen.
     */
    @Override
    public void onServerResponseError(String requestType, String message) {

    }

    @Override
    public void onServerResponseSuccess(String requestType, String responseString) throws Exception {

    }

    /**
     * Being an inner class, it reads the fragment's client, bandDb, ivSync and context. Each
     * override calls the base class first and then adds this screen's handling.
     */
    private class DeviceCallBack extends BluetoothDataParseBiz {
        DeviceCallBack(Context context) {
            super(context);
            System.out.println("<<<checking DeviceCallBack.connectStatue initial 2222 ");
        }

        /**
         * On connect it posts the band connection to the server with tag "AutoFetch" and no
         * prompt, then records that a band was connected at least once; a disconnect adds nothing
         * beyond the base class.
         */
        @Override
        public void connectStatue(boolean connected) {
            super.connectStatue(connected);
            System.out.println("<<<checking DeviceCallBack.connectStatue " + connected);
            if (connected) {
                client.makeRequest("http://api.bandservice.example/api/v3.0/addUserBandConnection"
                        , com.fenririx.server.utils.Utils.getBandRequestParam((Activity) context), "AutoFetch", false, VolleyClient.PromptTypes.None, "");   // AddUserBandConnection API called.
                AppSharedData sharedData = new AppSharedData(context);
                sharedData.setBandConnectedEver(true);

            }


        }


        @Override
        public void onWristBandFindNewAgreement(WristBand bindBluetoothDevice) {
            super.onWristBandFindNewAgreement(bindBluetoothDevice);
            System.out.println("<<<checking DeviceCallBack.onWristBandFindNewAgreement ");
        }

        @Override
        public void onCharacteristicWriteData() {
            super.onCharacteristicWriteData();
            System.out.println("<<<checking DeviceCallBack.onCharacteristicWriteData ");
        }

        /**
         * Indices CMD_DEVICE_MESSAGE and CMD_DEVICE_POWER only cast the result; the real work is
         * in the current-data and key-event branches.
         */
        @Override
        public void getData(int index, Result data) {
            super.getData(index, data);
            MyLogger.println("CaloriesCounter Connection service logs getData<<<checking DeviceCallBack.getData 222 " + index);
            switch (index) {
                case CMD_DEVICE_MESSAGE:
                    FMdeviceInfo fmdevice = (FMdeviceInfo) data;
                    break;

                case CMD_DIALY_CURR_DATA:
                    CurrData_0x29 currData_0x29 = (CurrData_0x29) data;
                    MyLogger.println("Mevofit Connection service logs getData<<<checking DeviceCallBack.getData 1111 " + currData_0x29.getSportCalories() + " << get distance >> " + currData_0x29.getSportDistances() + " << get steps >> " + currData_0x29.getSportSteps() + " << == >> " + currData_0x29.toString());


                    // Calories and steps are stored with " kcal" and " Steps" appended, while
                    // distance is stored as the bare value.
                    AppPreference.getInstance(context).setTodaysCalories(currData_0x29.getSportCalories() + " kcal");
                    AppPreference.getInstance(context).setTodaysSteps(currData_0x29.getSportSteps() + " Steps");
                    AppPreference.getInstance(context).setTodaysDistance(currData_0x29.getSportDistances() + "");

                    long[] entity = MevoCalendar2.getInitialTime(System.currentTimeMillis(), 1, 0, "Graph");
                    long[] entity2 = MevoCalendar2.getInitialTime(System.currentTimeMillis(), 1, 0, "Graph");


                    // Loads today's row, or starts a new one, then overwrites its three totals
                    // with the band's values and keys it by the period's first value.
                    BandSyncDataEntity entityNew = bandDb.getWristDetailByDate(entity);
                    if (entityNew == null) {
                        entityNew = new BandSyncDataEntity();
                    }
                    entityNew.setDistance(currData_0x29.getSportDistances());
                    entityNew.setSteps(currData_0x29.getSportSteps());
                    entityNew.setCalories(currData_0x29.getSportCalories());
                    entityNew.setStepDate("" + entity[0]);
                    entityNew.setBandId("Mevo Fit Drive");


                    System.out.println("MevofitConnection service logs Data Sync issue ====111==");
                    // Skip saving during the first minute of the day period
                    if (System.currentTimeMillis() / 1000 - entity[0] < 60) {
                        return;
                    }


                    System.out.println("MevofitConnection service logs Data Sync issue ====222==");
                    // A non-zero id means the row exists and is updated under that id; zero means
                    // a new row is inserted.
                    long existingId = bandDb.isWristDetailExist(Long.parseLong("" + entityNew.getStepDate()));

                    if (Long.parseLong("" + existingId) != 0) {
                        entityNew.setId(existingId);
                        bandDb.updateWristDetail(entityNew, true, "MainWristActivity");
                    } else {
                        bandDb.insertBandEntity(entityNew, true);
                    }

                    // After saving, the raw reply is shown as JSON, the host activity's pager is
                    // refreshed so other pages pick up the new values, and the spinning sync icon
                    // is stopped.
                    Toast.makeText(context, data.toJson(), Toast.LENGTH_SHORT).show();
                    System.out.println("<<<checking DeviceCallBack.getData 1111 " + currData_0x29.getSportCalories() + " << get distance >> " + currData_0x29.getSportDistances() + " << get steps >> " + currData_0x29.getSportSteps() + " << == >> " + currData_0x29.toString());
                    ((MainWristActivity) context).refreshPager();
                    ivSync.clearAnimation();
                    break;

                case CMD_DEVICE_POWER:
                    Power power = (Power) data;
                    break;


                // Only key code 2 plays the alarm sound; any other key code from the band is
                // ignored.
                case CAPTURE_IMAGE:
                    KeyModel key = (KeyModel) data;
                    if (key.getKeyCode() == 2) {
                        AppUtility.playAlarmSound(context);
                    }
                    break;


            }
        }
    }

    /**
     * Declares three notifications: creation with a fragment id, and the start and end of a
     * refresh.
     */
    interface FragmentCreatedCallback {
        void fragmentCreated(int fragmentId);
        void refreshStarted();
        void refreshEnded();
    }

}
