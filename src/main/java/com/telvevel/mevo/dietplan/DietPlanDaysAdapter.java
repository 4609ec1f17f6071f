/*
 * Binds a diet plan's days for a RecyclerView: position 0 is a banner header loaded with Picasso,
 * and positions 1 to getNoOfDays() are day cards. A card at position p is labelled "Day p" and
 * coloured from days[p-1]. Tapping it starts DietPlanDayDetailActivity for result 200 from the
 * context, which is cast to Activity, so the adapter must be built with an Activity. The days
 * array is read at each bind, so edits followed by notifyDataSetChanged show up.
 */
package com.telvevel.mevo.dietplan;

import com.fenririx.appservercall.ServerHost;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.squareup.picasso.Picasso;

public class DietPlanDaysAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private DietPlanModel dietPlanModel;
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    public DietPlanDaysAdapter(Context mContext, DietPlanModel dietPlanModel) {
        this.mContext = mContext;
        this.dietPlanModel = dietPlanModel;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The view type comes from getItemViewType, so only position 0 gets the header layout.
        if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dietplandays, parent, false);
            return new MyViewHolder(v);
        } else if (viewType == TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dietplanimageheader, parent, false);
            return new HeaderViewHolder(v);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof MyViewHolder) {
            final MyViewHolder viewHolder = (MyViewHolder) holder;
            // Because the header takes position 0, the adapter position equals the one-based day
            // number.
            viewHolder.tvDays.setText("Day " + position);
            // Both branches set text and card colour, because a recycled holder keeps whatever
            // colours its previous day had.
            if(dietPlanModel.getDays()[position-1]){
                viewHolder.tvDays.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                viewHolder.cvMyDietPlansLayout.setCardBackgroundColor(ContextCompat.getColor(mContext,R.color.colorPrimary));
            }else{
                viewHolder.tvDays.setTextColor(ContextCompat.getColor(mContext,R.color.black));
                viewHolder.cvMyDietPlansLayout.setCardBackgroundColor(ContextCompat.getColor(mContext,R.color.white));
            }

            // The listener captures this bind's position; a full rebind after notifyDataSetChanged
            // refreshes it together with the isComplete value it sends.
            viewHolder.cvMyDietPlansLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, DietPlanDayDetailActivity.class);
                    intent.putExtra("id", dietPlanModel.getId());
                    // The day goes as a string and isComplete as the current followed state; the
                    // detail screen reads both to build its request and its result.
                    intent.putExtra("day", String.valueOf(position));
                    intent.putExtra("dietname", dietPlanModel.getPlanName());
                    intent.putExtra("isComplete",dietPlanModel.getDays()[position-1]);
                    ((Activity) mContext).startActivityForResult(intent,200);
                }
            });
        } else if (holder instanceof HeaderViewHolder) {
            // The banner path is resolved to a full address through ServerHost.url before Picasso
            // loads it into the header image.
            Picasso.with(mContext).load(ServerHost.url(dietPlanModel.getBanner())).into(((HeaderViewHolder) holder).ivBanner);
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvDays;
        CardView cvMyDietPlansLayout;

        public MyViewHolder(View itemView) {
            super(itemView);

            tvDays = (TextView) itemView.findViewById(R.id.tvDays);
            cvMyDietPlansLayout = (CardView) itemView.findViewById(R.id.cvMyDietPlansLayout);
        }
    }

    @Override
    public int getItemCount() {
        // One extra item for the header, for example 7 days gives 8 items; the days array must
        // hold at least getNoOfDays() entries, because day p reads index p-1.
        return dietPlanModel.getNoOfDays() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return TYPE_HEADER;
        return TYPE_ITEM;
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        ImageView ivBanner;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            ivBanner = (ImageView) itemView.findViewById(R.id.ivTopImage);
        }
    }
}
