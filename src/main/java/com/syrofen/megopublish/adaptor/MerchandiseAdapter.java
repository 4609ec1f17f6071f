/*
 * Shows merchandise products in a list, handing each product to MerchandiseViewHolder.bindData,
 * which fills the row and handles taps. The coin name, coin value and currency symbol given to the
 * constructor are kept and passed unchanged to every row, together with the context.
 */
package com.syrofen.megopublish.adaptor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrofen.megopublish.R;
import com.syrofen.theme.bean.MecomMainView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MerchandiseAdapter extends RecyclerView.Adapter<MerchandiseViewHolder> {
    ArrayList<MecomMainView> mecomMainViewArrayList;
    Context context;
    String conin;
    String coninvalue;
    String currency_symbol;

    public MerchandiseAdapter(ArrayList<MecomMainView> mecomMainViewArrayList, Context context, String currency_symbol, String coninvalue, String conin) {
        this.mecomMainViewArrayList = mecomMainViewArrayList;
        this.context = new WeakReference<>(context).get();
        this.currency_symbol = currency_symbol;
        this.coninvalue = coninvalue;
        this.conin = conin;

    }

    @Override
    public MerchandiseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.merchandise_items, viewGroup, false);
        return new MerchandiseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MerchandiseViewHolder holder, int position) {
        MecomMainView mecomMainView = mecomMainViewArrayList.get(position);
        // coninvalue is parsed again on each bind, and a null or non-numeric value makes
        // Float.parseFloat throw here rather than in the constructor.
        holder.bindData(mecomMainView, context, conin, Float.parseFloat(coninvalue), currency_symbol);
    }

    @Override
    public int getItemCount() {
        return mecomMainViewArrayList.size();
    }
}
