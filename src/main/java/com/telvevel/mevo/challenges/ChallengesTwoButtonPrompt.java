/*
 * Shows a dialog-styled screen with a title, a message and up to two buttons, all filled from
 * intent extras, and reports which button was pressed to the calling activity through setResult.
 * onCreate reads every extra into fields before calling initView, because initView copies those
 * fields into the views. A "do not show" checkbox appears only when the ischeckvisible extra is
 * true, and its state goes back, inverted, with the first button's result. Either button finishes
 * the screen 500 ms after the tap.
 */
package com.telvevel.mevo.challenges;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.fenririx.apputil.MyLogger;
import com.fenririx.apputil.RippleView;
import com.fenririx.server.utils.Utils;

@SuppressLint("ResourceAsColor")
public class ChallengesTwoButtonPrompt extends Activity {

    TextView txtTitle;
    TextView txtDescription;
    RippleView txtOk;
    RippleView txtCancel;
    /**
     * The "Ok" and "Cancel" values are replaced in onCreate, and come back as defaults only when
     * the extra is absent; title and message become null when their extras are missing.
     */
    String title="",message="",buttonOne="Ok",buttonTwo="Cancel";
    int promptType;
    private CheckBox checkbox_donotshow;
    /**
     * isCheckedBox stays false unless the checkbox is shown and the user toggles it.
     */
    private boolean ischeckvisible,isCheckedBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.showDialogAnimation(this);
        setContentView(R.layout.two_button_prompt);
        Utils.setstatusBarColor(R.color.challenges_header_status,this);
        // getExtras() must be non-null here, or every read in onCreate throws.
        promptType = getIntent().getExtras().getInt("promptType");
        title = getIntent().getExtras().getString("title");
        message = getIntent().getExtras().getString("message");
        buttonOne = getIntent().getExtras().getString("buttonOne","Ok");
        buttonTwo = getIntent().getExtras().getString("buttonTwo","Cancel");
        try{
            // Any failure reading the flag leaves the checkbox hidden.
            ischeckvisible = getIntent().getExtras().getBoolean("ischeckvisible",false);
        }catch (Exception e){
            ischeckvisible = false;
        }

        // initView must run after the extras are read, since it copies title, message and button
        // labels into the views.
        initView();
        // promptType 111 turns this into a one-button prompt by hiding the second button.
        if(promptType == 111)
        {
            txtCancel.setVisibility(View.GONE);
        }
    }

    private void initView() {
        txtTitle = (TextView)findViewById(R.id.txtTitle);
        txtDescription = (TextView)findViewById(R.id.txtDescription);
        txtOk = (RippleView)findViewById(R.id.txtOk);
        txtCancel = (RippleView)findViewById(R.id.txtCancel);
        checkbox_donotshow  =(CheckBox)findViewById(R.id.checkbox_donotshow);
        txtTitle.setText(title);
        txtDescription.setText(message);
        txtOk.setText(buttonOne);
        txtOk.setOnClickListener(mClick);
        txtCancel.setText(buttonTwo);
        txtCancel.setOnClickListener(mClick);
        if(ischeckvisible){
            checkbox_donotshow.setVisibility(View.VISIBLE);
            checkbox_donotshow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                        boolean isChecked) {
                    isCheckedBox = isChecked;
                }
            });
        }
    }

    /**
     * One listener serves both buttons and tells them apart by comparing view ids.
     */
    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            MyLogger.println("Clicked Id is -=== " + id);
            if (id ==txtOk.getId()) {

                // The result is set and the screen finished 500 ms later, through a Handler on the
                // current thread's looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent=new Intent();
                        // The value is inverted: a ticked box sends false, and an unticked or
                        // hidden box sends true.
                        intent.putExtra("ischecked",!isCheckedBox);
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                },500);

            }
            else if (id == txtCancel.getId()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // No data intent goes with a cancel, so the caller receives null data.
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                },500);
            }
        }
    };
}
