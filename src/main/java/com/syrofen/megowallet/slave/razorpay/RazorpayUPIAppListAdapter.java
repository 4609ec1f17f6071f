/*
 * Shows the installed apps that Razorpay reports as UPI-capable, each with its name and an icon
 * decoded from Base64 text. Tapping a row passes that app's package and name to
 * RazorpayUPIActivity.initIntentFlowUPI, so the adapter's context must be that activity. A missing
 * app list is replaced by an empty one, so the list then shows no rows.
 */
package com.syrofen.megowallet.slave.razorpay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrofen.megowallet.R;
import com.razorpay.ApplicationDetails;
import com.razorpay.Razorpay;

import java.util.ArrayList;
import java.util.List;

public class RazorpayUPIAppListAdapter extends RecyclerView.Adapter<RazorpayUPIAppListAdapter.BankVH> {
    List<ApplicationDetails> dataList;
    Context context;
    String urlprefix;

    public RazorpayUPIAppListAdapter(@NonNull Context context) {
        this.context = context;
        dataList = Razorpay.getAppsWhichSupportUpi(context);
        if (dataList == null)
            dataList = new ArrayList<ApplicationDetails>();

    }


    @Override
    public BankVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_upi_razor_list, parent, false);

        return new BankVH(view);
    }

    @Override
    public void onBindViewHolder(BankVH holder, final int position) {
        // The divider below a row is hidden only for the last row.
        if (position == dataList.size() - 1)
            holder.bottomV.setVisibility(View.GONE);
        else
            holder.bottomV.setVisibility(View.VISIBLE);
        holder.appname.setText(dataList.get(position).getAppName());

        // The icon text is split at its first comma and the part after it is decoded as Base64
        // into a bitmap.
        byte[] decodedString = Base64.decode(dataList.get(position).getIconBase64().split(",")[1], Base64.DEFAULT);
        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        holder.logo.setImageBitmap(decodedByte);
        holder.v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RazorpayUPIActivity) context).initIntentFlowUPI(dataList.get(position).getPackageName(),dataList.get(position).getAppName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class BankVH extends RecyclerView.ViewHolder {
        View v, bottomV;
        TextView appname;
        ImageView logo;

        public BankVH(View itemView) {
            super(itemView);
            v = itemView;
            bottomV = itemView.findViewById(R.id.bottom_v);
            appname = (TextView) itemView.findViewById(R.id.app_name);
            logo = (ImageView) itemView.findViewById(R.id.app_logo);
        }
    }
}
