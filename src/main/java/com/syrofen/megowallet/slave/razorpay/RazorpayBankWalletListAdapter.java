/*
 * Binds a list of BankWalletData to RecyclerView rows, each showing a bank name and a logo. Taps
 * are reported through OnBankWalletVPASelected with the row's bank code. setDataList can swap the
 * list later and refreshes every row.
 */
package com.syrofen.megowallet.slave.razorpay;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrofen.megowallet.R;
import com.syrofen.megowallet.slave.utillity.imageloader.CartImageLoader;

import java.util.ArrayList;

public class RazorpayBankWalletListAdapter extends RecyclerView.Adapter<RazorpayBankWalletListAdapter.BankVH> {

    Context context;
    OnBankWalletVPASelected onBankWalletVPASelected;
    ArrayList<BankWalletData> dataList;

    /**
     * dataList must be non-null before the first layout pass, since getItemCount calls size() on
     * it.
     */
    public RazorpayBankWalletListAdapter(@NonNull Context context, ArrayList<BankWalletData> dataList, OnBankWalletVPASelected onBankWalletVPASelected) {
        this.context = context;
        this.dataList = dataList;
        this.onBankWalletVPASelected = onBankWalletVPASelected;

    }

    public void setDataList(ArrayList<BankWalletData> dataList) {
        // The new list replaces the stored reference, and notifyDataSetChanged rebinds all rows.
        this.dataList = dataList;
        notifyDataSetChanged();
    }


    @Override
    public BankVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View views = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bank_razor_list, parent, false);
        return new BankVH(views);
    }

    @Override
    public void onBindViewHolder(BankVH holder, final int position) {
        holder.bankname.setText(dataList.get(position).bankname);
        // Logo width and height both use the size_20 dimension, cut from float to int by
        // truncation.
        CartImageLoader.loadImage(dataList.get(position).banklogo, holder.logo, (int) (context.getResources().getDimension(R.dimen.size_20)), (int) (context.getResources().getDimension(R.dimen.size_20)));
        // The listener keeps the position from bind time but reads the list again on click, so it
        // reports the code at that index in whichever list is current.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBankWalletVPASelected.onClick(dataList.get(position).bankcode);
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class BankVH extends RecyclerView.ViewHolder {

        TextView bankname;
        ImageView logo;
        View view;

        /**
         * Keeps the whole row view so onBindViewHolder can make the entire row clickable.
         */
        public BankVH(View itemView) {
            super(itemView);
            this.view = itemView;
            bankname = itemView.findViewById(R.id.bank_name);
            logo = itemView.findViewById(R.id.bank_logo);

        }
    }

}
