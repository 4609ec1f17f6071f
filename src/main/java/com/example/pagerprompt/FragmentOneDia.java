/*
 * Builds one page of the calibration prompt. newInstance stores the zero-based page index, band
 * type, band name and theme in the fragment arguments, which survive recreation. onCreateView
 * reads them back to fill the step counter, title and instructions, and to pick a text colour.
 */
package com.example.pagerprompt;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * One step of the blood-pressure calibration: its number, its title and what to do, for the band
 * named (the app's band when no name is given), in the dark or light colours.
 */
public class FragmentOneDia extends Fragment {

    /**
     * TITLES and TEXTS are parallel arrays indexed by page, and their length is the total number
     * of steps.
     */
    private static final int[] TITLES = {R.string.calibration_title_1, R.string.calibration_title_2,
            R.string.calibration_title_3, R.string.calibration_title_4};
    private static final int[] TEXTS = {R.string.calibration_text_1, R.string.calibration_text_2,
            R.string.calibration_text_3, R.string.calibration_text_4};

    public static FragmentOneDia newInstance(int page, int bandType, String bandName, String theme) {
        FragmentOneDia fragment = new FragmentOneDia();
        Bundle args = new Bundle();
        args.putInt("page", page);
        args.putInt("bandType", bandType);
        args.putString("bandName", bandName);
        args.putString("theme", theme);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.calibration_page, container, false);
        Bundle args = getArguments();
        // The page must be 0 to 3, the indices of TITLES and TEXTS; any other value throws
        // ArrayIndexOutOfBoundsException below.
        int page = args.getInt("page");
        String bandName = args.getString("bandName");
        if (bandName == null) {
            bandName = getString(R.string.calibration_band);
        }
        TextView step = (TextView) view.findViewById(R.id.calibration_step);
        TextView title = (TextView) view.findViewById(R.id.calibration_title);
        TextView text = (TextView) view.findViewById(R.id.calibration_text);
        // The page is zero-based, so page 0 shows as step 1 of 4.
        step.setText(getString(R.string.calibration_step, page + 1, TITLES.length));
        title.setText(TITLES[page]);
        // The band name fills the placeholder in the instruction string.
        text.setText(getString(TEXTS[page], bandName));
        // A theme of "dark", in any letter case, gives light #f2f2f2 text. Any other value, null
        // included, gives near-black #101010. Calling equalsIgnoreCase on the literal means a null
        // theme does not throw.
        int colour = "dark".equalsIgnoreCase(args.getString("theme")) ? Color.parseColor("#f2f2f2") : Color.parseColor("#101010");
        step.setTextColor(colour);
        title.setTextColor(colour);
        text.setTextColor(colour);
        return view;
    }
}
