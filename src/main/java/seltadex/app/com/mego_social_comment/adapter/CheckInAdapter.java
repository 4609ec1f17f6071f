/*
 * Lists check-in places by name and address and returns the one tapped to the activity that hosts
 * the list. Tapping a row sets an OK result with a "place" extra and finishes that activity, so
 * the Context passed in must be an Activity. The row's index is stored as a view tag on every
 * bind, and the click handler reads the tag back when the row is tapped.
 */
package seltadex.app.com.mego_social_comment.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import seltadex.app.com.mego_social_comment.R;
import seltadex.app.com.mego_social_comment.checkin.Location;

public class CheckInAdapter extends RecyclerView.Adapter<CheckInAdapter.ViewHolder> {
    /**
     * Backs both getItemCount and the click lookup. The list is held by reference, not copied.
     */
    private ArrayList<Location> locationArrayList;
    private Context context;

    public CheckInAdapter(Context context, ArrayList<Location> locationArrayList) {
        this.context = context;
        this.locationArrayList = locationArrayList;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_checkin, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        holder.tvPlace.setText(locationArrayList.get(position).getName());

        holder.tvAddress.setText(locationArrayList.get(position).getAddress());

        // Bound again on each bind, so a recycled row's tag always matches the item it now shows.
        holder.llPlace.setTag(position);

        holder.llPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Return the chosen place as "name,address" to the calling activity
                Intent returnIntent = new Intent();
                // Name and address are joined with a single comma, for example name "Cafe" and
                // address "Main St" give "Cafe,Main St".
                returnIntent.putExtra("place", locationArrayList.get((int) holder.llPlace.getTag()).getName() + "," + locationArrayList.get((int) holder.llPlace.getTag()).getAddress());
                ((Activity) context).setResult(Activity.RESULT_OK, returnIntent);
                ((Activity) context).finish();

            }
        });


    }

    @Override
    public int getItemCount() {
        return locationArrayList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvPlace, tvAddress;
        LinearLayout llPlace;

        public ViewHolder(View itemView) {
            super(itemView);
            // The font is loaded from assets once per holder, not once per bind.
            Typeface font = Typeface.createFromAsset(context.getAssets(), "font/FiraSans-Regular.ttf");
            tvPlace = (TextView) itemView.findViewById(R.id.tvPlace);
            tvPlace.setTypeface(font);
            tvAddress = (TextView) itemView.findViewById(R.id.tvAddress);
            tvAddress.setTypeface(font);
            llPlace = (LinearLayout) itemView.findViewById(R.id.llPlace);

        }
    }

}
