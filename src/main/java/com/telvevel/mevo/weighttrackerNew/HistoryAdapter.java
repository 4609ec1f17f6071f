/*
 * Binds HistoryEntity rows, each a date and an image, into a ListView using the view-holder
 * pattern. Callers fill it only through setData, which copies entries into the adapter's own list
 * and asks for a redraw; getView then reads that list by position. For each row, the image view is
 * sized from the screen width. It is then filled from one of three sources, chosen by the entity's
 * image string: nothing, a web URL handed to ImageLoader, or a local file decoded directly.
 */
package com.telvevel.mevo.weighttrackerNew;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.telvevel.mevo.recipies.ImageLoader;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;

import java.util.ArrayList;

public class HistoryAdapter extends BaseAdapter {
    LayoutInflater inflater;
    Activity activity;
    ArrayList<HistoryEntity> historyList;
    private Activity context;
    ImageLoader imageLoader;
    /**
     * Shared scratch field, reset at the start of every getView; it holds the current row's holder
     * only during that call.
     */
    viewHolder holder = null;

    public HistoryAdapter(Activity act) {
        activity = act;
        inflater = activity.getLayoutInflater();
        historyList = new ArrayList<HistoryEntity>();
        imageLoader = new ImageLoader(activity);
    }

    @Override
    public int getCount() {
        MyLogger.println("<<<< history getcount 0 : " + historyList.size());
        if (historyList == null) {
            MyLogger.println("<<<< history getcount 1 : " + historyList.size());
            return 0;
        } else {
            MyLogger.println("<<<< history getcount 2 : " + historyList.size());
            return historyList.size();
        }

    }

    @Override
    public Object getItem(int position) {

        // No item objects or ids are exposed; rows are reached only through getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        holder = null;

        MyLogger.println("<<<< history getVIew 0000 : " + position + " ==== " + historyList.size() + " :::: "
            + historyList.get(position));
        // A new row stores its holder as the view tag and a recycled row reads it back, so either
        // path leaves holder pointing at this row's views.
        if (convertView == null) {
            holder = new viewHolder();

            convertView = inflater.inflate(R.layout.history_list_format, parent, false);

            holder.date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_image);

            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        MyLogger.println("<<<< history getVIew : " + position + " ==== " + historyList.size() + " :::: "
            + historyList.get(position));
        // Any exception while binding is only logged, and the row is returned partly bound.
        try {

            // make the image square, as tall as the screen is wide
            DisplayMetrics disp = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(disp);
            int width = disp.widthPixels;
            MyLogger.println(
                "<<<< history width is  : " + width + " ==== " + holder.image.getHeight() + " ==== " + holder.image.getLayoutParams().height);
            // Height is set in pixels from the display width, for example 1080 pixels wide gives a
            // 1080-pixel-tall image view.
            holder.image.getLayoutParams().height = width;

            MyLogger.println("<<<< history width 1111 is  : " + width + " ==== " + holder.image.getHeight() + " ==== "
                + holder.image.getLayoutParams().height);
            HistoryEntity data = historyList.get(position);
            if (data != null) {
                MyLogger.println("<<<< history 1111 : " + position + " :::: " + data.toString());
                long date = data.getDate();
                MyLogger.println("<<<< history 3333 : " + date);
                // The pattern fixes the day/month/year order; how the getDate() value is
                // interpreted is left to Utils.getFormatedDateGMT.
                String d = Utils.getFormatedDateGMT(date, "dd/MM/yyyy");
                MyLogger.println("<<<< history 4444 : " + d);
                holder.date.setText(d);

                String imgURL = data.getImage();
                // Clearing both the tag and the bitmap stops a recycled row from showing the
                // previous row's image.
                if (imgURL == null) {
                    holder.image.setTag(null);
                    holder.image.setImageBitmap(null);
                } else if (imgURL.contains("http")) {
                    holder.image.setTag(imgURL);
                    imageLoader.DisplayImage(imgURL, activity, holder.image, "Large");
                } else {
                    // Otherwise the string is taken as a file path; decodeFile returns null for an
                    // unreadable file, which leaves the image blank.
                    Bitmap b = BitmapFactory.decodeFile(data.getImage());
                    holder.image.setImageBitmap(b);
                }

            }
        } catch (Exception e) {
            MyLogger.println("<<<< history exception : " + e);
        }

        return convertView;
    }

    static class viewHolder {
        TextView date;
        ImageView image;

    }

    /**
     * Clears before copying, so the argument must not be this adapter's own list; a null argument
     * makes addAll throw.
     */
    public void setData(ArrayList<HistoryEntity> historyListNew) {
        historyList.clear();
        historyList.addAll(historyListNew);
        MyLogger.println("<<<< History fragment refreshing 02 : " + historyList.size() + " :::: " + historyListNew);
        notifyDataSetChanged();
    }

}
