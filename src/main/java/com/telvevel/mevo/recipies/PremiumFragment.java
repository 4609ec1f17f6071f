/*
 * Fragment that shows a premium promotion image chosen by its "type" argument, where "Food" and
 * "Workout" (case-insensitive) each select their own drawable.
 */
package com.telvevel.mevo.recipies;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telvevel.mevo.R;

public class PremiumFragment extends Fragment {

    private Context mContext;
    String strtype;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // Requires arguments holding a "type" string; without them, getArguments() or the later
        // comparison throws.
        strtype = getArguments().getString("type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_premiumbuy, container, false);

        ImageView ivPremium = (ImageView) rootView.findViewById(R.id.ivPremium);

        // Any other type leaves the image that the layout defines.
        if(strtype.equalsIgnoreCase("Food")){
            ivPremium.setImageResource(R.drawable.premiumfood);
        }else if(strtype.equalsIgnoreCase("Workout")){
            ivPremium.setImageResource(R.drawable.premiumworkout);
        }
        return rootView;
    }
}
