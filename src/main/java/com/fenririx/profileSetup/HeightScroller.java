/*
 * Lets the user pick a height on a drag bar and shows it either as feet and inches or as whole
 * centimetres. Each change and the chosen unit are saved on the shared UserDetailEntity. init
 * finds the views, registers this fragment with a HeightScrollingView and hooks up the unit
 * toggle. The view then calls refreshHeightView with each recomputed value, which updates the
 * static heightValue and the label. Toggling the unit converts heightValue and re-inits the view
 * with a 100 or 254 range, so the converted value comes straight back through refreshHeightView.
 */
package com.fenririx.profileSetup;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.telvevel.mevo.model.UserDetailEntity;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;

/**
 * Height picker page: shows feet and inches or centimetres, and receives every value change from
 * HeightScrollingView through refreshHeightView.
 */
public class HeightScroller extends Fragment {

    TextView heightText;
    TextView heightUnit;
    HeightScrollingView scrollingView;
    /**
     * Static, so the last picked height outlives this fragment and is shared by every instance; it
     * holds inches in feet mode and centimetres in cm mode, starting at 65 inches (5' 5").
     */
    public static float heightValue = 65f;
    UserDetailEntity user;
    /**
     * Starts in feet mode; setContext replaces it with the unit saved on the user.
     */
    boolean isFt = true;

    LinearLayout tv_height_unit_layout;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public HeightScroller(){
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.height_scroller, container, false);
        MyLogger.println("Inside Oncreate Weight");
        init(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view holds the fragment in a static field; clearing it only while it still points
        // here stops values reaching a destroyed fragment without unhooking a newer one registered
        // since.
        if (HeightScrollingView.mContext == this) HeightScrollingView.mContext = null;
    }

    protected void init(View containerView){
        user = UserDetailEntity.getInstance(getContext());
        heightUnit = (TextView)containerView.findViewById(R.id.tv_height_unit);
        tv_height_unit_layout = (LinearLayout) containerView.findViewById(R.id.tv_height_unit_layout);

        // The view is reused across repeated init calls; init places the bar at heightValue on a
        // 100 range and at once reports the value back through refreshHeightView.
        if(scrollingView == null)
            scrollingView = new HeightScrollingView(getActivity(), null);
        scrollingView.init(this, 100, heightValue);

        heightText = (TextView) containerView.findViewById(R.id.tv_height);

        tv_height_unit_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag flips before the re-init below, so the refreshHeightView call that
                // re-init triggers already formats in the new unit.
                isFt = !isFt;
                String localUnit = getResources().getString(R.string.ft);
                if(!isFt )
                    localUnit = getResources().getString(R.string.cm);


                // Converting before re-init keeps the same physical height: 65 inches becomes 65 ×
                // 2.54 = 165.1 on the 254 range and shows as 165; back again, 165.1 × 0.393701 ≈
                // 65 inches.
                if(isFt) {
                    if (scrollingView != null)
                        scrollingView.init(HeightScroller.this, 100, getValueIN(heightValue, false));
                }
                else
                    scrollingView.init(HeightScroller.this, 254, getValueIN(heightValue, true));


                MyLogger.println("<<<< current plan vhalues height 0000 : "+UserDetailEntity.getInstance(getContext()).getHeightunit() +" local unit : "+localUnit+" infts : "+isFt);
                heightUnit.setText(localUnit);
                String newUnit = AppConstants.feetUnit;
                if(!isFt)
                    newUnit= AppConstants.CmsUnit;
                MyLogger.println("<<<< current plan vhalues height 1111 : "+UserDetailEntity.getInstance(getContext()).getHeightunit() +" local unit : "+localUnit+" infts : "+isFt);
                // Only the unit is saved here; the converted height is saved by refreshHeightView
                // when the view reports it.
                user.setHeightunit(newUnit);
            }
        });
    }

    /**
     * Syncs the page to the unit saved on the user but passes heightValue unconverted, so
     * heightValue must already be in that unit; init must have run first because heightUnit is
     * found there.
     */
    protected void setContext(){

        isFt = UserDetailEntity.getInstance(getContext()).getHeightunit().equalsIgnoreCase(AppConstants.feetUnit);
        String unit = getResources().getString(R.string.ft);
        if(!isFt)
            unit = getResources().getString(R.string.cm);

        MyLogger.println("<<<< current plan vhalues height 2222 : "+UserDetailEntity.getInstance(getContext()).getHeightunit() +" local unit : "+unit+" infts : "+isFt);

        heightUnit.setText(unit);

        if(scrollingView != null) {
            if (isFt){
                if (scrollingView != null)
                    scrollingView.init(this, 100, heightValue);
            }
            else {
                scrollingView.init(this, 254, heightValue);
            }
        }
    }

    /**
     * Receives the view's clamped value, stores and saves it, then truncates it for display: 65.8
     * becomes 65 inches, split as 65 / 12 = 5 feet and 65 % 12 = 5 inches, shown as 5' 5"; in cm
     * mode 165.1 shows as 165.
     */
    public void refreshHeightView(float height) {

        MyLogger.println("Inside here === height is =="+height);
        heightValue = height;
        user.setHeight(heightValue, "height1");
        int wholeHeight = (int) height;
        int ft = wholeHeight/12;
        int inches = wholeHeight%12;
        // heightText is looked up after the first scrollingView.init call, so the value reported
        // by that call can arrive while it is still null.
        if(heightText != null) {
            if(isFt)
                heightText.setText(ft+"' "+ inches+"\"");
            else
                heightText.setText(wholeHeight+"");

        }
    }

    /**
     * Returns null when the height is usable, otherwise the localized height prompt; a bar dragged
     * to the bottom gives 0 and fails.
     */
    public String validate(){
        if(heightValue<1){
            return ""+getResources().getString(R.string.basic_info_height);
        }

        return null;
    }

    /**
     * incms true turns inches into centimetres (× 2.54); false turns centimetres into inches (×
     * 0.393701).
     */
    private float getValueIN(float value, boolean incms){
        MyLogger.println("Inside here === getvalue== incms before"+incms+"=="+value);
        if(incms) {
            value = value * 2.54f;
        }
        else
            value = value * .393701f;

        MyLogger.println("Inside here === getvalue== incms after"+incms+"=="+value);
        return value;

    }
}
