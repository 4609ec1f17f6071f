/*
 * Shows one row per store in the cart. Each row gives the store id and a formatted total with its
 * item count. A tap reports the row's position back through StoreSelectedCallBack. The adapter
 * reads the list it was handed directly, so the owner must call notifyDataSetChanged after
 * changing it.
 */
package com.syrofen.megowallet.slave.marketplace;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrofen.megowallet.R;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;
import com.syrofen.megowallet.slave.utillity.MeCartUtill;

import java.util.ArrayList;

public class CartStoreAdapter extends  RecyclerView.Adapter<CartStoreAdapter.StoreViewHolder>
{
    /**
     * Same list object the owning activity holds, since the constructor keeps the reference it is
     * given.
     */
    ArrayList<CartStoreData> cartStoreDataArrayList;
    Context context;
    StoreSelectedCallBack  callBack;

    public CartStoreAdapter(ArrayList<CartStoreData> cartStoreDataArrayList, Context context,StoreSelectedCallBack  callBack) {
        this.cartStoreDataArrayList = cartStoreDataArrayList;
        this.context = context;
        this.callBack=callBack;
    }

    @Override
    public StoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.item_store_market_palce, parent, false);
        return new StoreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StoreViewHolder holder,final int position)
    {
        holder.storetxt.setText("Store "+cartStoreDataArrayList.get(position).storeId);
        holder.priceItem.setText(setValue(position));


        // The click reports the position captured at bind time, so rows must be rebound after a
        // removal for taps to map to the right store.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.selectedstore(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return cartStoreDataArrayList.size();
    }

    /**
     * Builds the row label from the float price as text, with any commas removed. The currency
     * symbol goes after the number when isAfter() is true and before it otherwise. Example: price
     * 250.5, symbol "$", 3 items gives "250.5 $ (3 item)" or "$ 250.5 (3 item)"; the word stays
     * "item" for any count.
     */
    public String setValue(int position){
        String priceInput =cartStoreDataArrayList.get(position).price+"";
        String currencyInput =cartStoreDataArrayList.get(position).currency_symbol;
        CartPrefrence prefrence= CartPrefrence.getInstance(context);

        if(MeCartUtill.isNotNull(priceInput)&&priceInput.contains(","))
            priceInput=priceInput.replace(",","");
        if (prefrence.isAfter())
            return ""+priceInput+" "+currencyInput +" ("+cartStoreDataArrayList.get(position).noOfItems+" item"+")";


        else
            return currencyInput + " "+priceInput +" ("+cartStoreDataArrayList.get(position).noOfItems+" item"+")";
    }
    class StoreViewHolder extends RecyclerView.ViewHolder
    {
        View view;
        TextView storetxt,priceItem;
        public StoreViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            storetxt=(TextView)view.findViewById(R.id.store_id);
            priceItem=(TextView)view.findViewById(R.id.price_item);

        }
    }
}
