/*
 * Fragment for the Credits tab. It inflates the wallet layout and wires two tappable text views:
 * one opens the earn-and-redeem history screen, and the other passes the context to
 * Utility.hitToShop. mContext is taken from the host activity in onCreate and then used by the
 * listeners and by AppSharedData, so it depends on the fragment being attached at that point.
 */
package com.telvevel.mevo.favourites;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrofen.megobase.handler.MegoBaseController;
import com.telvevel.mevo.R;
import com.telvevel.mevo.misc.ShadowActionBar;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.earnredeem.DashBoardEarnRedeemHistory;
import com.fenririx.water.Utility;

public class DashBoardCreditsWalletFragment extends Fragment{

    ShadowActionBar actionBar;
    private Context mContext;
    TextView history_detail,btn_redeemnow,total_credits;
    AppSharedData sharedData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so the context is already set when the views and
        // listeners below use it.
        mContext =getActivity();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dashboard_credits_wallet_new , container, false);
        history_detail = (TextView)view.findViewById(R.id.history_detail);
        btn_redeemnow = (TextView)view.findViewById(R.id.btn_redeemnow);
        total_credits = (TextView)view.findViewById(R.id.total_credits);
        sharedData = new AppSharedData(mContext);




       history_detail.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // The intent is built with the stored context but started through the fragment,
               // which sends it through the host activity.
               Intent i = new Intent(mContext, DashBoardEarnRedeemHistory.class);
               DashBoardCreditsWalletFragment.this.startActivity(i);
           }
       });

        btn_redeemnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.hitToShop(mContext);
                MegoBaseController.getInstance(mContext);

            }
        });



        return view;
    }



}
