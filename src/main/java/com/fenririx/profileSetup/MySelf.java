/*
 * Fragment that collects the user's name and gender during profile setup. onCreateView only
 * inflates the layout. initView must be called afterwards to bind the views, show the keyboard,
 * attach the gender listener and fetch the UserDetailEntity. A tap on a gender updates the icons
 * and colours, hides the keyboard and writes the gender to the entity at once. The name is copied
 * only when updateValue is called, and validate reports the first problem found, if any.
 */
package com.fenririx.profileSetup;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.telvevel.mevo.model.UserDetailEntity;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;

public class MySelf extends Fragment {
    UserDetailEntity user;
    String myGender;
    View v;
    EditText username;
    LinearLayout iv_female,iv_male;
    /**
     * Static, so the value is shared by every instance. In this file it changes from "5" only to
     * "Male" or "Female", so a choice made once carries over to later instances.
     */
    static String genderUser = "5";
    ImageView male,female;
    TextView male_text,female_text;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.myself, container, false);
        return v;
    }

    /**
     * v is set only in onCreateView, so this must run after the view exists, or every findViewById
     * call fails.
     */
    public void initView(){
            username = (EditText) v.findViewById(R.id.et_username);
           Utils.showKeyboard(username, getActivity());

            iv_female = (LinearLayout) v.findViewById(R.id.iv_female);
            iv_male = (LinearLayout) v.findViewById(R.id.iv_male);

            male = (ImageView) v.findViewById(R.id.male);
            female = (ImageView) v.findViewById(R.id.female);
            male_text = (TextView) v.findViewById(R.id.male_text);
            female_text= (TextView) v.findViewById(R.id.female_text);

            iv_male.setOnClickListener(mListner);
            iv_female.setOnClickListener(mListner);

            user = UserDetailEntity.getInstance(getActivity());
    }
    /**
     * Matches the tapped view by id against the two containers; any other view does nothing. It
     * relies on initView having set those fields.
     */
    View.OnClickListener mListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v.getId() == iv_male.getId()) {
                // myGender gets the localized label, while genderUser gets the fixed English value
                // that is stored on the entity.
                myGender = getResources().getString(R.string.male);

                genderUser= "Male";

                male.setBackgroundResource(R.drawable.profile_male_s);
                female.setBackgroundResource(R.drawable.profile_female);
                male_text.setTextColor(getActivity().getResources().getColor(R.color.exercise_header));
                female_text.setTextColor(getActivity().getResources().getColor(R.color.text_grey_color));
                iv_male.requestFocus();
                hideKeyboard();
                setGender();
            } else if(v.getId() == iv_female.getId()) {
                myGender = getResources().getString(R.string.female);
                genderUser= "Female";
                female.setBackgroundResource(R.drawable.profile_female_s);
                male.setBackgroundResource(R.drawable.profile_male);
                male_text.setTextColor(getActivity().getResources().getColor(R.color.text_grey_color));
                female_text.setTextColor(getActivity().getResources().getColor(R.color.exercise_header));
                hideKeyboard();
                setGender();
            }
        }
    };

    private void setGender()
    {
        // Writes to the entity fetched in initView; there is no separate save step for gender.
        user.setGender(genderUser);
    }

    @Override
    public void onPause() {
        super.onPause();
        MyLogger.println("Fragment OnPause == Myself");
    }

    /**
     * An empty field leaves the stored name untouched. The text is not trimmed, so "  Al" is
     * stored exactly as typed.
     */
    public void updateValue()
    {
        if(username != null){
            if(username.getText().length()>0)
                UserDetailEntity.getInstance(getActivity()).setName(username.getText().toString());
        }
    }

    /**
     * Returns null when both checks pass. The name needs at least 3 characters after trimming, so
     * " Al " fails. The gender check runs second and overwrites msg, so when both fail, the gender
     * message is the one returned.
     */
    protected String validate(){
        String msg  =null;
        if(username == null || username.getText().toString().trim().length()<3){
            msg = "" + getResources().getString(R.string.basic_info_nameinvalid);
        }
        // "5" means no gender has been picked yet
        if(genderUser.equalsIgnoreCase("5")){
            msg = ""+getResources().getString(R.string.basic_info_gender);
        }
       return msg;
    }
    /**
     * Any exception, such as the one from getActivity() returning null after the fragment
     * detaches, is caught and logged.
     */
    private void hideKeyboard() {
        try{
            MyLogger.println("<<<< hidekeyboard 0000 : " );
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            //Find the currently focused view, so we can grab the correct window token from it.
            View view = getActivity().getCurrentFocus();
            //Only hide when some view has focus
            if(view != null){
                MyLogger.println("<<<< hidekeyboard 2222 : " );
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // Also sets the window's soft-input mode to always hidden, so the keyboard stays
                // down on later focus changes of the window.
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.
                        SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        }catch (Exception e){
            MyLogger.println("<<<< hidekeyboard Exception ===" + e.getMessage());
        }

    }
}
