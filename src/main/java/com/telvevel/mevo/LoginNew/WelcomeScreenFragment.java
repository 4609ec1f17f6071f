/*
 * Builds one page of the welcome pager. It inflates the page layout and uses the POSITION argument
 * to set the image, background and two texts. Positions 0, 1 and 2 each have their own set; any
 * other position keeps the layout's defaults.
 */
package com.telvevel.mevo.LoginNew;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvevel.mevo.R;

public class WelcomeScreenFragment extends Fragment {
    /**
     * The framework recreates fragments through this empty constructor, so page data travels in
     * the arguments Bundle and not as constructor parameters.
     */
    public WelcomeScreenFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_welcomenew, container, false);
        RelativeLayout rlLayout = view.findViewById(R.id.rlLayout);
        ImageView ivModuleImage = view.findViewById(R.id.ivModuleImage);
        TextView tvPlanName = view.findViewById(R.id.tvPlanName);
        TextView tvPlanSubHeading = view.findViewById(R.id.tvPlanSubHeading);

        // Arguments must be set before the view is created; the pager adapter in WelcomeScreenNew
        // sets them in getItem.
        int position = getArguments().getInt("POSITION");

        switch (position) {
            case 0:
                ivModuleImage.setImageResource(R.drawable.calorie);
                rlLayout.setBackgroundResource(R.drawable.pagercalorie);
                tvPlanSubHeading.setText(R.string.viewPagerSunHeading);
                tvPlanName.setText(R.string.calorieTracker);
                break;
            case 1:
                ivModuleImage.setImageResource(R.drawable.social);
                rlLayout.setBackgroundResource(R.drawable.pagercommunity);
                tvPlanSubHeading.setText(R.string.viewPagerSunFitness);
                tvPlanName.setText(R.string.Recipes);
                break;

            case 2:
                ivModuleImage.setImageResource(R.drawable.workout);
                rlLayout.setBackgroundResource(R.drawable.pagerfitness);
                tvPlanSubHeading.setText(R.string.viewPagerSunWorkouts);
                tvPlanName.setText(R.string.diet_plan);
                break;
        }
        return view;
    }
}
