/*
 * Lists scanned bands in a ListView, one recycled row per band showing its name and signal
 * strength. It reads the caller's list on each call, so the caller adds bands and then notifies
 * the adapter.
 */
package com.jalvefen.demonew;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.fenririx.appcustomui.ProgressWheel;
import com.melsavia.android_melsavia_ble.model.WristBand;

import java.util.List;

/**
 * The bands a scan found: name and signal strength, with a wheel that turns on the row being
 * connected.
 */
public class DeviceSearchAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * The list is shared with the caller, so count and rows always follow its current contents.
     */
    private final List<WristBand> devices;

    public DeviceSearchAdapter(Context context, List<WristBand> devices) {
        this.inflater = LayoutInflater.from(context);
        this.devices = devices;
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row's position is its id, so ids do not follow a band when the list changes order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflated only for a new row; recycled rows reuse the holder kept in their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.device_search_item, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.device_name);
            holder.rssi = (TextView) convertView.findViewById(R.id.device_rssi);
            holder.progress_wheel = (ProgressWheel) convertView.findViewById(R.id.progress_wheel);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WristBand band = devices.get(position);
        holder.name.setText(band.getName());
        // An rssi of -67 shows as "-67 dBm".
        holder.rssi.setText(band.getRssi() + " dBm");
        // Hidden on every bind, so a recycled row does not keep a wheel shown for another band.
        holder.progress_wheel.setVisibility(View.GONE);
        return convertView;
    }

    public static class ViewHolder {
        TextView name;
        TextView rssi;
        ProgressWheel progress_wheel;
    }
}
