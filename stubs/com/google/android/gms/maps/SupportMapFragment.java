/*
 * Stand-in for Google Maps' SupportMapFragment, as a support-library Fragment: shows a plain map view and hands its
 * GoogleMap to the callbacks given to getMapAsync, on the main thread, once the view exists.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    private final List<OnMapReadyCallback> mWaiting = new ArrayList<>();
    private PlainMapView mMapView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMapView = new PlainMapView(inflater.getContext());
        List<OnMapReadyCallback> waiting = new ArrayList<>(mWaiting);
        mWaiting.clear();
        for (OnMapReadyCallback callback : waiting) {
            deliver(callback);
        }
        return mMapView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mMapView = null;
    }

    /** Hands the map to the callback on the main thread, as soon as the fragment's view exists. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (mMapView == null) {
            mWaiting.add(callback);
        } else {
            deliver(callback);
        }
    }

    private void deliver(final OnMapReadyCallback callback) {
        final PlainMapView view = mMapView;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(view.map);
            }
        });
    }
}
