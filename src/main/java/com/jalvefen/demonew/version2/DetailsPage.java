/*
 * Fragment that shows the current step count, distance and calories from UserConfig's
 * currData_0x29 and fills a ProgressWheel toward the stored step goal on a background thread.
 * onAttach must run first, because setData reads the goal from appPreference. The wheel is
 * refilled on create, on every resume, and after onDateChange, which clears the display and queues
 * a daily-data request to the wrist band. Tiles open the alarm, settings, sleep, sport and camera
 * screens.
 */
package com.jalvefen.demonew.version2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvevel.mevo.R;
import com.fenririx.server.utils.Utils;
import com.jalvefen.demonew.AlarmActivity;
import com.jalvefen.demonew.CaptureImage;
import com.jalvefen.demonew.SettingsActivity;
import com.jalvefen.demonew.util.AppPreference;
import com.jalvefen.demonew.util.ProgressWheel;
import com.melsavia.android_melsavia_ble.bluetooth.WristBandDevice;
import com.melsavia.android_melsavia_ble.bluetooth.task.NewAgreementBackgroundThreadManager;
import com.melsavia.android_melsavia_ble.bluetooth.task.WriteOneDataTask;
import com.melsavia.android_melsavia_ble.model.CurrData_0x29;

import java.util.List;
import java.util.Vector;

public class DetailsPage extends Fragment implements View.OnClickListener {
    private MyAdapter mAdapter;
    private ProgressWheel boosterWheel;
    private int progress, maxprogress;
    /**
     * Volatile so that the running animation thread sees when setWheelProgress replaces or clears
     * it and stops.
     */
    private volatile Thread wheelThread;
    /**
     * spaceprogress is the goal divided by the number of wheel ticks; spacetoshow adds it once per
     * tick and is not reset between animations.
     */
    private float spaceprogress, spacetoshow;
    private AppPreference appPreference;
    private RelativeLayout id_schedulealarm, id_setting, id_sleep, id_sport, id_camera;
    private CurrData_0x29 curr;
    private TextView id_stepstotal, id_calories;
    private final int TYPE_CAL = 1, TYPE_STEPS = 2;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Has to be set here because onCreateView calls setData, which reads the step goal from
        // it.
        appPreference = AppPreference.getInstance(context);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View MevoFitdrive = inflater.inflate(R.layout.mevofit_drive, container, false);
        boosterWheel = (ProgressWheel) MevoFitdrive.findViewById(R.id.boosterWheel);
        id_stepstotal = (TextView) MevoFitdrive.findViewById(R.id.id_stepstotal);
        id_calories = (TextView) MevoFitdrive.findViewById(R.id.id_calories);
        id_schedulealarm = (RelativeLayout) MevoFitdrive.findViewById(R.id.id_schedulealarm);
        id_setting = (RelativeLayout) MevoFitdrive.findViewById(R.id.id_setting);
        id_sleep = (RelativeLayout) MevoFitdrive.findViewById(R.id.id_sleep);
        id_sport = (RelativeLayout) MevoFitdrive.findViewById(R.id.id_sport);
        id_camera = (RelativeLayout) MevoFitdrive.findViewById(R.id.id_camera);
        id_schedulealarm.setOnClickListener(this);
        id_camera.setOnClickListener(this);
        id_setting.setOnClickListener(this);
        id_sleep.setOnClickListener(this);
        id_sport.setOnClickListener(this);
        updateDate();
        // updateDate is empty, so curr is taken from the UserConfig singleton, and setData fetches
        // it again if it is still null.
        curr = UserConfig.getInstance().currData_0x29;
        setData();
        initView();

        return MevoFitdrive;
    }

    private void initPaging() {
        List<Fragment> pages = new Vector<>();
        // The adapter starts with an empty page list, so getCount returns 0 until pages are added
        // to that list.
        mAdapter = new MyAdapter(getFragmentManager(), pages);

    }

    /**
     * Pages come straight from the supplied list: the count is its size and getItem indexes it, so
     * positions must be within 0 to size minus 1.
     */
    public static class MyAdapter extends FragmentStatePagerAdapter {

        List<Fragment> fragment;

        MyAdapter(FragmentManager supportFragmentManager, List<Fragment> fragment) {
            super(supportFragmentManager);
            this.fragment = fragment;
        }

        @Override
        public int getCount() {

            System.out.println("MyAdapter.getCount" + fragment.size());
            return fragment.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragment.get(position);
        }
    }


    private void stopConnection() {
        // The boolean passed here is false; onConnected passes true, and the string identifies the
        // caller.
        Intent intent = Utils.getConnectionServiceIntent(getActivity(), false, "DetailsPage1");
        getActivity().startService(intent);
    }

    private void initView() {
        updateButtonStatus(getWristBand().isConnected());
    }

    private WristBandDevice getWristBand() {
        return WristBandDevice.getInstance(getActivity());
    }

    /**
     * Wraps the raw instruction bytes in a WriteOneDataTask and queues it on the shared background
     * manager instead of writing from the UI thread.
     */
    private void update(byte[] instruction) {
        NewAgreementBackgroundThreadManager.getInstance().addTask(new WriteOneDataTask(getActivity(), instruction));
    }

    /**
     * Keeps the previous display if the snapshot is still null. Steps and distance are parsed as
     * numbers, so they must hold numeric strings.
     */
    public void setData() {
        if (curr == null) {
            curr = UserConfig.getInstance().currData_0x29;
        }
        if (curr != null) {
            id_stepstotal.setText(curr.getSportSteps());
            // Distance is divided by 1000 and joined with calories; for example, distances "2500"
            // and calories "120" give "2.5 km | 120 kcal".
            id_calories.setText(setmeterIntokm(Float.valueOf(Float.parseFloat(curr.getSportDistances()))) + " km" + " | " + curr.getSportCalories() + " kcal");
            if (curr.getSportSteps() != null)
                setWheelProgress(Integer.parseInt(curr.getSportSteps()), appPreference.getGoals());
        }

    }

    private void clearWheelData() {
        // Shows zero steps and "0.0 km | 0 kcal" and sets the wheel back to no progress against
        // the current goal.
        id_stepstotal.setText("" + 0);
        id_calories.setText(setmeterIntokm(Float.valueOf(0)) + " km" + " | " + 0 + " kcal");
        setWheelProgress(0, appPreference.getGoals());
    }

    /**
     * Divides by 1000 in float arithmetic, so 2500 gives 2.5 and 0 gives 0.0.
     */
    public float setmeterIntokm(Float sportDistances) {
        return sportDistances / 1000;

    }

    @Override
    public void onResume() {
        super.onResume();
        setData();
    }


    public void updateDate() {
    }

    @Override
    public void onClick(View view) {
        if (view == id_schedulealarm) {
            startActivity(new Intent(getActivity(), AlarmActivity.class));

        } else if (view == id_setting) {

            startActivity(new Intent(getActivity(), SettingsActivity.class));
        } else if (view == id_sleep) {

            startActivity(new Intent(getActivity(), SleepDetailAct.class));
        } else if (view == id_sport) {
            startActivity(new Intent(getActivity(), SportActivity.class));

        } else if (view == id_camera) {
            startActivity(new Intent(getActivity(), CaptureImage.class));

        }


    }



    private void updateButtonStatus(boolean isConnected) {
    }

    private void displayMessage(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }


    private boolean connectionStatus = true;

    private void disConnect() {
        connectionStatus = false;
        WristBandDevice.getInstance(getActivity()).disconnect();
        updateButtonStatus(connectionStatus);
        Intent intent = Utils.getConnectionServiceIntent(getActivity(), false, "DetailsPage2");
        getActivity().startService(intent);
    }

    private void onConnected() {
        connectionStatus = true;
        Intent intent = Utils.getConnectionServiceIntent(getActivity(), true, "DetailsPage3");
        getActivity().startService(intent);
    }

    /**
     * Runs on the calling thread, and it can wait on the join until the previous animation exits
     * its loop.
     */
    private void setWheelProgress(float steps, float goal) {
        Thread previous = wheelThread;
        // Clearing wheelThread first makes the old thread's loop check fail, so join returns after
        // at most one more tick.
        wheelThread = null;
        if (previous != null) {
            try {
                previous.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        maxprogress = 0;
        progress = 0;
        boosterWheel.resetCount();
        // The wheel is scaled to 360 ticks for a full goal; with 5000 steps and a goal of 10000,
        // this gives 180 ticks and a spaceprogress of about 55.56.
        maxprogress = Math.round(steps / goal * 360f);
        spaceprogress = goal / (float) maxprogress;
        wheelThread = new Thread(runable);
        wheelThread.start();
    }

    public static void setAlarmForDevice(Context mContext) {
        AppPreference per = AppPreference.getInstance(mContext);
        System.out.println("<<<checking DetailsPage.setAlarmForDevice "+per.getAntiLock("antilogset"));
        // The returned value is read again and discarded; only the printed line above uses it.
        per.getAntiLock("antilogset");

    }


    /**
     * Clears the wheel and asks the band for the daily data.
     */
    public void onDateChange() {
        // The wheel is cleared before the request is sent, so the old day's figures do not remain
        // on screen while the band answers.
        clearWheelData();
        System.out.println("<<<checking DetailsPage.onDateChange");
        update(getWristBand().setWristBand_3BVersion_Dialydata(1,true,0));
    }

    private Runnable runable = new Runnable() {
        @Override
        public void run() {
            // Stops at maxprogress or as soon as another thread replaces this one. Each tick
            // sleeps 8 ms, so 180 ticks take about 1.44 s.
            while (progress < maxprogress && Thread.currentThread() == wheelThread) {
                boosterWheel.incrementProgress();
                progress++;
                spacetoshow += spaceprogress;
                try {
                    Thread.sleep(8);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }
        }
    };

}
