/*
 * Runs a band scan inside a dialog. onCreateDialog sets a scan callback on the shared
 * WristBandDevice and restarts scanning; each band found is appended to the list the adapter
 * shows. Picking a row stops the scan, dismisses the dialog and hands the band with its signal
 * strength to the host. The cancel button, a back press or an outside tap each stop the scan and
 * report cancellation. The listener is set in onAttach, which runs before any of these.
 */
package com.fenririx;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalvefen.demonew.DeviceSearchAdapter;
import com.melsavia.android_melsavia_ble.bluetooth.BluetoothDataParseBiz;
import com.melsavia.android_melsavia_ble.bluetooth.WristBandDevice;
import com.melsavia.android_melsavia_ble.model.WristBand;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog that scans for bands while it is open and lists them; the band picked goes to the
 * host activity, which must implement OnDeviceSelectedListener, with its signal strength. Closing
 * it without a pick tells the host it was cancelled.
 */
public class ScannerFragment extends DialogFragment {

    private OnDeviceSelectedListener listener;
    private final List<WristBand> bands = new ArrayList<>();
    private DeviceSearchAdapter adapter;

    public interface OnDeviceSelectedListener {
        void onDeviceSelected(WristBand device, String rssi);

        void onDialogCanceled();
    }

    public static ScannerFragment getInstance(Context context) {
        return new ScannerFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException when the host activity does not implement
        // OnDeviceSelectedListener.
        listener = (OnDeviceSelectedListener) activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The adapter shares the bands list that the scan callback appends to, so
        // notifyDataSetChanged is enough to show new bands.
        adapter = new DeviceSearchAdapter(getActivity(), bands);
        ListView list = new ListView(getActivity());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes bands directly, since the adapter is built on that same
                // list.
                WristBand band = bands.get(position);
                WristBandDevice.getInstance(getActivity()).stopLeScan();
                dismiss();
                // The scan is stopped and the dialog dismissed before the host hears of the pick,
                // so no scan is running when the host is told.
                listener.onDeviceSelected(band, String.valueOf(band.getRssi()));
            }
        });
        WristBandDevice device = WristBandDevice.getInstance(getActivity());
        // The callback is set before scanning starts, so no report arrives without a handler.
        device.setCallbackHandler(new ScanCallBack(getActivity()));
        // Stopping first ends any scan still running before a fresh one starts.
        device.stopLeScan();
        device.startLeScan();
        return new AlertDialog.Builder(getActivity())
                .setTitle("Searching for bands…")
                .setView(list)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelled();
                    }
                })
                .create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // onCancel runs for a back press or an outside touch. The negative button dismisses
        // without cancelling and calls cancelled itself, so each path reports once.
        cancelled();
    }

    private void cancelled() {
        WristBandDevice.getInstance(getActivity()).stopLeScan();
        listener.onDialogCanceled();
    }

    private class ScanCallBack extends BluetoothDataParseBiz {
        ScanCallBack(Context context) {
            super(context);
        }

        @Override
        public void onWristBandFindNewAgreement(WristBand band) {
            // Runs for each band the scanner reports; appending and then notifying refreshes the
            // shown list.
            bands.add(band);
            adapter.notifyDataSetChanged();
        }
    }
}
