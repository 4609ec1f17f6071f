/*
 * List adapter that draws one earn-history row per HistoryData entry. Each row shows the title,
 * the coins as "N Credits", a formatted time, and an icon picked by a keyword in the title. Rows
 * whose index is in monthvisible also show a month header. The header holds that month's name and
 * the total stored at the same index of monthCreditsItems, so the two lists must run in parallel.
 * Each getView call inflates a new row and parks its holder in viewHolder1, which setImage writes
 * to.
 */
package com.fenririx.earnredeem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrofen.megoauth.history.HistoryData;
import com.telvevel.mevo.R;
import com.fenririx.apputil.MyLogger;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class EarnDetailAdapter extends BaseAdapter {
    ArrayList<HistoryData> earndetaillist;
    ArrayList<MonthCreditsItem> monthCreditsItems;
    /**
     * Row indices where a month begins; entry i pairs with monthCreditsItems entry i.
     */
    ArrayList<Integer> monthvisible;
    Context context;
    LayoutInflater layoutInflater;
    /**
     * Holder of the row currently being built; setImage writes the icon through this field, so it
     * is only meaningful during a getView call.
     */
    ViewHolder viewHolder1;

    public EarnDetailAdapter(ArrayList<HistoryData> earndetaillist,
                             Context context, ArrayList<Integer> positioninview, ArrayList<MonthCreditsItem> monthCreditsItems) {
        super();
        this.earndetaillist = earndetaillist;
        this.context = context;
        this.monthvisible = positioninview;
        this.monthCreditsItems = monthCreditsItems;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {

        // One row per history entry; month headers live inside rows rather than adding rows of
        // their own.
        return earndetaillist.size();
    }

    @Override
    public Object getItem(int position) {
        return earndetaillist.get(position);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // convertView is never reused, so every call inflates a fresh row; the null parent with
        // attachToRoot false leaves attaching to the ListView.
        View vi = layoutInflater.inflate(R.layout.earn_history_rowitem, null,
                false);
        final ViewHolder viewHolder = new ViewHolder();

        viewHolder.earnTitle = (TextView) vi.findViewById(R.id.earn_title);
        viewHolder.earnCredit = (TextView) vi.findViewById(R.id.earn_credit);
        viewHolder.earnDate = (TextView) vi.findViewById(R.id.earn_date);
        viewHolder.sub_title = (TextView) vi.findViewById(R.id.sub_title);
        viewHolder.title_image = (ImageView) vi.findViewById(R.id.title_image);
        viewHolder.month_id = (LinearLayout) vi.findViewById(R.id.month_id);
        viewHolder.current_month = (TextView) vi.findViewById(R.id.current_month);
        viewHolder.earn_totalmonth = (TextView) vi.findViewById(R.id.earn_totalmonth);
        // Must be assigned before setImage runs, or the icon would go to the previous row's
        // ImageView.
        viewHolder1 = viewHolder;
        if (earndetaillist.size() > 0) {
            viewHolder.earnTitle.setText(earndetaillist.get(position).title);
            // For example, an entry with 25 coins shows "25 Credits".
            viewHolder.earnCredit.setText(earndetaillist.get(position).coins + " Credits");
            viewHolder.earnDate.setText(getDate(earndetaillist.get(position).date));
            // The title is lowercased before matching, so a null title here throws a
            // NullPointerException.
            setImage(earndetaillist.get(position).title.toLowerCase());
        }

        // Rows that start a new month show the month header with its credit total
        if (monthvisible.size() > 0) {
            // Matches this row against every month start. With monthvisible [0, 3] and totals
            // ["40", "15"], row 3 matches at i = 1 and shows "15" under its month name. Other rows
            // keep the header in its layout-default visibility.
            for (int i = 0; i < monthvisible.size(); i++) {
                if (monthvisible.get(i) == position) {
                    viewHolder.month_id.setVisibility(View.VISIBLE);
                    viewHolder.current_month.setText(getDateMonth(earndetaillist.get(position).date));
                    viewHolder.earn_totalmonth.setText(monthCreditsItems.get(i).getCredits());
                    MyLogger.println("check>>>>>month=======adapter" + position + "===1==" + monthCreditsItems.get(i).getCredits() + "======" + String.valueOf(monthvisible.get(i)));

                }
            }
        }
        return vi;
    }

    static class ViewHolder {
        TextView earnTitle, earnCredit, earnDate,sub_title,current_month ,earn_totalmonth ;
        ImageView title_image;
        LinearLayout month_id ;
    }

    @SuppressLint("SimpleDateFormat")
    private String getDate(long milliSeconds) {
        // Full month name, two-digit day, then a 12-hour time with an AM/PM marker, in the
        // device's default time zone.
        DateFormat formatter = new SimpleDateFormat("MMMM dd, hh:mm a");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }

    @SuppressLint("DefaultLocale")
    private void setImage(String title) {
        // Keywords are tested in a fixed order and the first substring match wins. So a title
        // containing both "post" and "app" gets the app-launch icon, and any word containing "app"
        // also matches. Titles with no keyword fall through to the default icon.
        if (title.toLowerCase().contains("app")) {
            viewHolder1.title_image.setImageResource(R.drawable.credit_history_applaunch);

        } else if (title.toLowerCase().contains("exercise")) {
            viewHolder1.title_image.setImageResource(R.drawable.credit_history_excercise);

        } else if (title.toLowerCase().contains("dinner") || title.toLowerCase().contains("snacks")
                || title.toLowerCase().contains("lunch") || title.toLowerCase().contains("breakfast")) {
            viewHolder1.title_image.setImageResource(R.drawable.credit_history_food);

        } else if (title.toLowerCase().contains("gift")) {
            viewHolder1.title_image.setImageResource(R.drawable.credit_history_gift);

        } else if (title.toLowerCase().contains("water")) {
            viewHolder1.title_image.setImageResource(R.drawable.credit_history_water);

        } else if (title.toLowerCase().contains("register")) {
            viewHolder1.title_image.setImageResource(R.drawable.credit_history_regist);

        } else if (title.toLowerCase().contains("post")) {
            viewHolder1.title_image.setImageResource(R.drawable.credit_history_post);

        } else {
            viewHolder1.title_image.setImageResource(R.drawable.credit_history_default);

        }

    }

    @SuppressLint("SimpleDateFormat")
    private String getDateMonth(long milliSeconds) {
        // Full month name followed by a four-digit year; this is the month header text.
        DateFormat formatter = new SimpleDateFormat("MMMM yyyy");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }


    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable if the list changes.
        return position;
    }
}
