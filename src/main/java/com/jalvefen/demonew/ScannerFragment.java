/*
 * Shows the wristbands found during a scan inside ScannerActivity. The activity's BLE callback
 * passes each band to addDeviceToList, which gives it a short display name and skips names already
 * listed. Tapping a row hands the band to the host through OnDeviceSelectedListener. Tapping the
 * status text restarts the scan when none is running.
 */
package com.jalvefen.demonew;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.fenririx.appcustomui.ProgressWheel;
import com.fenririx.apputil.MyLogger;
import com.jalvefen.demonew.util.AppPreference;
import com.melsavia.android_melsavia_ble.model.WristBand;

import java.util.ArrayList;
import java.util.List;

public class ScannerFragment extends Fragment {

    private OnDeviceSelectedListener mListener;
    private List<WristBand> devs = new ArrayList<WristBand>();
    private DeviceSearchAdapter mAdapter;
    ListView listview;
    TextView scanning_text;
    ProgressWheel progress_wheel;
    View view;
    AppPreference appPreference;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.scanner_fragment, container, false);
        listview = view.findViewById(android.R.id.list);
        scanning_text = view.findViewById(R.id.scanning_text);
        progress_wheel = view.findViewById(R.id.progress_wheel);
        mAdapter = new DeviceSearchAdapter(getActivity(), devs);
        appPreference = AppPreference.getInstance(getActivity());


        scanning_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The host is cast to ScannerActivity here, so this click handler works only
                // inside that activity.
                if (!((ScannerActivity) getActivity()).searching) {
                    ((ScannerActivity) getActivity()).startScanning();
                }

                // Progress and text are reset even when a scan is already running.
                progress_wheel.setVisibility(View.VISIBLE);
                scanning_text.setText(getActivity().getResources().getString(R.string.scaning_text1));
            }
        });

        listview.setEmptyView(view.findViewById(android.R.id.empty));
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                WristBand device = (WristBand) mAdapter.getItem(i);
                // Adds the prefix if missing; a null name becomes the prefix followed by "null"
                // through string concatenation.
                if (device.getName() == null || !device.getName().startsWith("MevoFit ")) {
                    device.setName("MevoFit " + device.getName());
                }
                // The band is stored in AppPreference before the host starts connecting.
                appPreference.addDevice(device);

                ((DeviceSearchAdapter.ViewHolder) view.getTag()).progress_wheel.setVisibility(View.VISIBLE);
                mListener.onDeviceSelected(device, device.getName() == null ? "xx" : device.getName());
            }
        });
        return view;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement the listener, or attaching fails with a ClassCastException
            // naming the activity.
            mListener = (OnDeviceSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnDeviceSelectedListener");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Destroying the fragment is reported to the host as a cancel.
        mListener.onDialogCanceled();
    }

    public void addDeviceToList(WristBand device) {


        // The display name is the band_name resource, a space, and the last four characters of the
        // advertised name; for example, "AB12CD34" gives band_name followed by " CD34".
        String deviceName = getResources().getString(R.string.band_name)+" " + getNewName(device.getName());

        MyLogger.println("<<<< new device found 0000 : " + deviceName);
        // Skip devices that are already listed
        for (WristBand bt : devs) {
            MyLogger.println("<<<< new device found 1111 : " + bt.getName() + " << == >> " + deviceName);

            // Duplicates are judged by derived name alone, ignoring case and with or without the
            // prefix, so a later band whose name ends in the same four characters is not added.
            if (bt.getName().equalsIgnoreCase(deviceName) || bt.getName().equalsIgnoreCase("MevoFit " + deviceName)) {
                return;
            }
        }
        device.setName(deviceName);
        devs.add(device);
        mAdapter.notifyDataSetChanged();
    }

    public String getNewName(String name) {
        // Names of four or fewer characters are returned unchanged; longer ones are cut to their
        // last four.
        if (name.length() == 4) {
        } else if (name.length() > 4) {
            name = name.substring(name.length() - 4);
        }
        return name;
    }

    /**
     * Interface that defines callbacks for device selection in the parent
     * activity.
     */
    public interface OnDeviceSelectedListener {
        void onDeviceSelected(WristBand device, String name);

        void onDialogCanceled();
    }

    public static ScannerFragment getInstance(Context context) {
        // The context is not used; each call returns a new fragment.
        return new ScannerFragment();
    }
}
