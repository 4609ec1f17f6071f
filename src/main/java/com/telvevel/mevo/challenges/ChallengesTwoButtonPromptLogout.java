/*
 * Shows a prompt whose title comes from an intent extra, with three actions. OK and cancel return
 * RESULT_OK or RESULT_CANCELED to the caller. The register link opens ProfileInfo and closes this
 * screen. The same listener is attached to the root layout, and a tap there matches none of the
 * three id checks.
 */
package com.telvevel.mevo.challenges;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telvevel.mevo.LoginNew.ProfileInfo;
import com.telvevel.mevo.R;
import com.fenririx.apputil.MyLogger;

@SuppressLint("ResourceAsColor")
public class ChallengesTwoButtonPromptLogout extends Activity {
    TextView txtTitle;
    TextView txtDescription;
    TextView txtOk;
    TextView txtCancel;
    TextView registerNow;
    String title="";
    int promptType;
    FrameLayout mainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prompt_logout);
        mainLayout = (FrameLayout) findViewById(R.id.mainLayout);
        // The listener is set before initView binds the views, but clicks arrive only after
        // onCreate, by then txtOk and the others are assigned.
        mainLayout.setOnClickListener(mClick);
        // promptType 111 hides the cancel view, leaving OK and the register link.
        promptType = getIntent().getExtras().getInt("promptType");
        title = getIntent().getExtras().getString("title");
        initView();
        if(promptType == 111)
        {
            txtCancel.setVisibility(View.GONE);
        }
    }

    private void initView() {
        txtTitle = (TextView)findViewById(R.id.txtTitle);
        txtDescription = (TextView)findViewById(R.id.txtDescription);
        txtOk = (TextView)findViewById(R.id.txtOk);
        txtCancel = (TextView)findViewById(R.id.txtCancel);
        registerNow = (TextView)findViewById(R.id.tv_registerNow);
        txtTitle.setText(title);
        txtOk.setOnClickListener(mClick);
        txtCancel.setOnClickListener(mClick);
        registerNow.setOnClickListener(mClick);
    }

    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            MyLogger.println("Clicked Id is -=== " + id);
            if (id ==txtOk.getId()) {
                setResult(RESULT_OK);
                finish();
            }
            else if (id == txtCancel.getId()) {
                setResult(RESULT_CANCELED);
                finish();
            }else if (id == registerNow.getId()) {
                // This path finishes without calling setResult, so the caller gets the default
                // RESULT_CANCELED.
                Intent profile = new Intent(ChallengesTwoButtonPromptLogout.this, ProfileInfo.class);
                startActivity(profile);
                finish();
            }
        }
    };
}
