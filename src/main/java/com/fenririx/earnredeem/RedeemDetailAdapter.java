/*
 * Feeds the redeem-history ListView: each row shows a HistoryData entry's title, credits, date and
 * an icon chosen from keywords in the title. A month header with that month's credit total appears
 * on rows whose position is listed in redeemvisible. The total comes from monthCreditsItems at the
 * same index, so both lists must be built in step, as RedeemDetailFragment does. getView sets
 * viewHolder1 before calling setImage, which draws through that shared field.
 */
package com.fenririx.earnredeem;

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

public class RedeemDetailAdapter extends BaseAdapter{

    Context context;
    LayoutInflater layoutInflater;
    /**
     * Positions of rows that begin a new month; entry k pairs with monthCreditsItems entry k.
     */
    ArrayList<Integer> redeemvisible;
    /**
     * Holder of the row most recently built by getView; setImage reads its icon view from here.
     */
    RedeemDetailAdapter.ViewHolder viewHolder1;

    ArrayList<HistoryData> earndetaillist;
    ArrayList<MonthCreditsItem> monthCreditsItems;

    public RedeemDetailAdapter(ArrayList<HistoryData> earndetaillist_, Context context_,ArrayList<Integer> redeemvisible_,ArrayList<MonthCreditsItem> monthCreditsItems_) {
        this.earndetaillist = earndetaillist_;
        this.context = context_;
        redeemvisible = redeemvisible_;
        monthCreditsItems=monthCreditsItems_;
        layoutInflater = LayoutInflater.from(context);

    }


    @Override
    public int getCount() {
        return earndetaillist.size();
    }

    @Override
    public Object getItem(int position) {
        return earndetaillist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused, so no header
        // visibility or text carries over from a recycled row.
        View view = layoutInflater.inflate(R.layout.redeem_history_rowitem,
                null, false);

        RedeemDetailAdapter.ViewHolder viewHolder = new RedeemDetailAdapter.ViewHolder();

        viewHolder.earnTitle = (TextView) view.findViewById(R.id.earn_title);
        viewHolder.earnCredit = (TextView) view.findViewById(R.id.earn_credit);
        viewHolder.earnDate = (TextView) view.findViewById(R.id.earn_date);
        viewHolder.sub_title = (TextView) view.findViewById(R.id.sub_title);
        viewHolder.title_image = (ImageView) view.findViewById(R.id.title_image);


        viewHolder.month_id = (LinearLayout) view.findViewById(R.id.month_id);
        viewHolder.current_month = (TextView) view.findViewById(R.id.current_month);
        viewHolder.earn_totalmonth = (TextView) view.findViewById(R.id.earn_totalmonth);

        // Must come before setImage, which sets the icon through viewHolder1 rather than through a
        // parameter.
        viewHolder1 = viewHolder;

        if(earndetaillist.size()>0){
            viewHolder.earnTitle.setText(earndetaillist.get(position).title);
            viewHolder.earnCredit.setText(earndetaillist.get(position).coins+" Credits");
            viewHolder.earnDate.setText(getDate(earndetaillist.get(position).date));
            // Lower-casing here and again inside setImage makes the keyword match
            // case-insensitive.
            setImage(earndetaillist.get(position).title.toLowerCase());
        }

        if(redeemvisible.size()>0){
            // The index i, not the position, selects the month total: with redeemvisible [0, 2]
            // and totals [first month sum, second month sum], position 2 shows the second header
            // and its sum.
            for(int i =0;i<redeemvisible.size();i++){
                if(redeemvisible.get(i)==position){
                    viewHolder.month_id.setVisibility(View.VISIBLE);
                    viewHolder.current_month.setText(getDateMonth(earndetaillist.get(position).date));
                    viewHolder.earn_totalmonth.setText(monthCreditsItems.get(i).getCredits());
                    MyLogger.println("check>>>>>month=======adapter===1==" +position+"======"+String.valueOf(redeemvisible.get(i)));

                }
            }
        }

        return view;
    }

    private String getDate(long date) {
        // Formats a full timestamp in the default locale and time zone: month name, two-digit day,
        // 12-hour time and the AM/PM marker that makes hh unambiguous.
        DateFormat df = new SimpleDateFormat("MMMM dd, hh:mm a");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        return df.format(calendar.getTime());
    }

    /**
     * Picks the icon from the first keyword found, in the order tested. A title like "Gift app
     * bonus" contains "app" and gets the app-launch icon, not the gift icon. Titles with none of
     * the keywords get the default icon.
     */
    private void setImage(String image_string){
        if(image_string.toLowerCase().contains("app")){
            viewHolder1.title_image.setImageResource(R.drawable.credit_history_applaunch);
        }else if(image_string.toLowerCase().contains("exercise")){
            viewHolder1.title_image.setImageResource(R.drawable.credit_history_excercise);
        }else if(image_string.toLowerCase().contains("dinner") || image_string.toLowerCase().contains("snacks") ||
                image_string.toLowerCase().contains("lunch")|| image_string.toLowerCase().contains("breakfast")){
            viewHolder1.title_image.setImageResource(R.drawable.credit_history_food);
        }else if(image_string.toLowerCase().contains("gift")){
            viewHolder1.title_image.setImageResource(R.drawable.credit_history_gift);
        }else if(image_string.toLowerCase().contains("water")){
            viewHolder1.title_image.setImageResource(R.drawable.credit_history_water);
        }else if(image_string.toLowerCase().contains("register")){
            viewHolder1.title_image.setImageResource(R.drawable.credit_history_regist);
        }else if(image_string.toLowerCase().contains("post")){
            viewHolder1.title_image.setImageResource(R.drawable.credit_history_post);
        }else{
            viewHolder1.title_image.setImageResource(R.drawable.credit_history_default);
        }

    }


    private String getDateMonth(long date) {
        // Header label made of the month name and the four-digit year.
        DateFormat df = new SimpleDateFormat("MMMM yyyy");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        return df.format(calendar.getTime());
    }
    /**
     * Per-row view references; a new holder is made for each row and is not attached to the view
     * as a tag.
     */
    static class ViewHolder {
        TextView earnTitle,earnCredit,earnDate,sub_title;
        ImageView title_image;
        //Monthly_lists

        LinearLayout month_id;
        TextView current_month;
        TextView earn_totalmonth;

    }
}
