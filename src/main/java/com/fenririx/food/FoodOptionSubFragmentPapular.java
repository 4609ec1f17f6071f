/*
 * Shows a fixed grid of eight popular food categories, each an image with a label, and opens
 * FoodList for the tapped one. initView looks up the eight row layouts, labels and images, gives
 * every row the same click listener, then calls setData to fill in pictures and labels. The
 * listener works out which row was tapped and passes that row's label to saveFood, which starts
 * FoodList with the label as the "tagtype" extra, used there as both title and server tag.
 */
package com.fenririx.food;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.telvevel.mevo.recipies.ImageLoader;
import com.fenririx.appdb.SettingSharedData;
import com.fenririx.apputil.MyLogger;

public class FoodOptionSubFragmentPapular extends Fragment{
    View view;
    LinearLayout mainLayout;
    ImageView image1;
    ImageView image2;
    ImageView image3;
    ImageView image4;
    ImageView image5;
    ImageView image6;
    ImageView image7;
    ImageView image8;


    /**
     * Tappable row containers; the click listener tells them apart only by view id.
     */
    LinearLayout ln1;
    LinearLayout ln2;
    LinearLayout ln3;
    LinearLayout ln4;
    LinearLayout ln5;
    LinearLayout ln6;
    LinearLayout ln7;
    LinearLayout ln8;

    /**
     * Set only when the attached context is an Activity.
     */
    private Context mContext;
    TextView name1;
    TextView name2;
    TextView name3;
    TextView name4;
    TextView name5;
    TextView name6;
    TextView name7;
    TextView name8;

    SettingSharedData settingShared;

    ImageLoader loader;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mContext = (Activity) context;
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container, since the fragment manager adds the returned
        // view itself.
        view = inflater.inflate(R.layout.fragment_food_option_sub, container, false);
        initView(view);
        return view;
    }

    private void initView(View view){

        // getActivity() is non-null here because onCreateView runs after onAttach.
        settingShared = new SettingSharedData(getActivity());
        loader = new ImageLoader(getActivity());
        mainLayout = (LinearLayout) view.findViewById(R.id.optionMainLayout);
        ln1 = (LinearLayout) view.findViewById(R.id.layout1);
        ln2 = (LinearLayout) view.findViewById(R.id.layout2);
        ln3 = (LinearLayout) view.findViewById(R.id.layout3);
        ln4 = (LinearLayout) view.findViewById(R.id.layout4);
        ln5 = (LinearLayout) view.findViewById(R.id.layout5);
        ln6 = (LinearLayout) view.findViewById(R.id.layout6);
        ln7 = (LinearLayout) view.findViewById(R.id.layout7);
        ln8 = (LinearLayout) view.findViewById(R.id.layout8);

        name1 = (TextView) view.findViewById(R.id.tv_food_name1);
        name2 = (TextView) view.findViewById(R.id.tv_food_name2);
        name3 = (TextView) view.findViewById(R.id.tv_food_name3);
        name4 = (TextView) view.findViewById(R.id.tv_food_name4);
        name5 = (TextView) view.findViewById(R.id.tv_food_name5);
        name6 = (TextView) view.findViewById(R.id.tv_food_name6);
        name7 = (TextView) view.findViewById(R.id.tv_food_name7);
        name8 = (TextView) view.findViewById(R.id.tv_food_name8);

        image1 = (ImageView) view.findViewById(R.id.iv_food_image1);
        image2 = (ImageView) view.findViewById(R.id.iv_food_image2);
        image3 = (ImageView) view.findViewById(R.id.iv_food_image3);
        image4 = (ImageView) view.findViewById(R.id.iv_food_image4);
        image5 = (ImageView) view.findViewById(R.id.iv_food_image5);
        image6 = (ImageView) view.findViewById(R.id.iv_food_image6);
        image7 = (ImageView) view.findViewById(R.id.iv_food_image7);
        image8 = (ImageView) view.findViewById(R.id.iv_food_image8);

        // All eight rows share mClick, so each row layout must have a distinct id for the listener
        // to tell them apart.
        ln1.setOnClickListener(mClick);
        ln2.setOnClickListener(mClick);
        ln3.setOnClickListener(mClick);
        ln4.setOnClickListener(mClick);
        ln5.setOnClickListener(mClick);
        ln6.setOnClickListener(mClick);
        ln7.setOnClickListener(mClick);
        ln8.setOnClickListener(mClick);

        setData();

    }

    /**
     * Matches the tapped view's id against each row in turn and passes that row's index and
     * current label text; the label read at tap time is what FoodList receives, so changing a
     * label in setData changes the tag sent to the server.
     */
    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = v.getId();
            clickedPosition = -1;
            if (index  == ln1.getId()) {
                saveFood(0, name1.getText().toString());
            } else if (index == ln2.getId()) {
                saveFood(1, name2.getText().toString());
            } else if (index == ln3.getId()) {
                saveFood(2, name3.getText().toString());
            } else if (index == ln4.getId()) {
                saveFood(3, name4.getText().toString());
            } else if (index == ln5.getId()) {
                saveFood(4, name5.getText().toString());
            } else if (index == ln6.getId()) {
                saveFood(5, name6.getText().toString());
            } else if (index == ln7.getId()) {
                saveFood(6, name7.getText().toString());
            } else if (index == ln8.getId()) {
                saveFood(7, name8.getText().toString());
            }

        }
    };
    /**
     * The loop with a switch sets the pairs in order 0 to 7, the same as eight straight
     * assignments. The literal labels become server tags. An exception, such as a view missing
     * from the layout, is caught and printed, and the rows after it stay unset.
     */
    public void setData(){
        try{
            for(int i=0; i<8;i++){
                switch(i){
                    case 0:
                        image1.setBackgroundResource(R.drawable.bread_papular);
                        name1.setText("Bread");
                        break;
                    case 1:
                        image2.setBackgroundResource(R.drawable.lentis_papular);
                        name2.setText("Lentils");
                        break;
                    case 2:
                        image3.setBackgroundResource(R.drawable.fruits_papular);
                        name3.setText("Fruits");
                        break;
                    case 3:
                        image4.setBackgroundResource(R.drawable.vegetable_papular);
                        name4.setText("Vegetable");
                        break;
                    case 4:
                        image5.setBackgroundResource(R.drawable.nuts_papular);
                        name5.setText("Nuts");
                        break;
                    case 5:
                        image6.setBackgroundResource(R.drawable.seeds_papular);
                        name6.setText("Seeds");
                        break;
                    case 6:
                        image7.setBackgroundResource(R.drawable.grains_papular);
                        name7.setText("Grains");
                        System.out.println("Name for 000 is == "+name1.getText()+"");
                        break;
                    case 7:
                        image8.setBackgroundResource(R.drawable.diary_papular);
                        name8.setText("Dairy");
                        break;

                }
            }


            // Requests a redraw of the whole grid after the backgrounds and labels change.
            if (mainLayout != null){
                mainLayout.invalidate();
            }
            System.out.println("Name for 111 is == "+name1.getText()+"");
        }catch (Exception e){
            System.out.println("Exception here at === "+e.getMessage());
        }
    }

    /**
     * The position is only logged; the label alone reaches FoodList. getActivity() is used, so
     * this must run while the fragment is attached.
     */
    private void saveFood(int position,String namevalue){
        MyLogger.println("check_postion>>>>>>>>>>"+position);
        Intent go = new Intent(getActivity(), FoodList.class);
        go.putExtra("tagtype", namevalue);
        getActivity().startActivity(go);
    }
    int clickedPosition = -1;
}
