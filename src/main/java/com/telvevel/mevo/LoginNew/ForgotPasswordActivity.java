/*
 * Lets a user request a password reset by email. The Submit button runs done(), which hides the
 * keyboard and, for a non-empty address, asks the MeUserSDKMevo instance to start a FORGOT_PASW
 * request. This activity is registered as that instance's response handler, so the outcome arrives
 * in onResponse. On success it shows a non-cancelable confirmation dialog whose Ok button closes
 * the dialog and then this activity; on failure it shows a toast with the exception's message.
 */
package com.telvevel.mevo.LoginNew;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrofen.activities.MeUserSDKMevo;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.megouser.MegoUserException;
import com.telvevel.mevo.R;
import com.telvevel.mevo.misc.ActionBarClicks;
import com.telvevel.mevo.misc.ShadowActionBar;
import com.fenririx.server.utils.Utils;

public class ForgotPasswordActivity extends AppCompatActivity implements ActionBarClicks, View.OnClickListener, MeUserSDKMevo.IResponseHandler
{
    private Context mContext;
    ShadowActionBar actionBar;
    private EditText etEmail;
    MeUserSDKMevo meUser;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgotpassword);
        mContext = this;
        // Passing this as the handler routes the SDK's replies to onResponse below.
        meUser = MeUserSDKMevo.getInstance(this,this);
        // The four false flags go to ShadowActionBar as given; its back tap arrives in
        // onBackClick.
        actionBar = new ShadowActionBar(this, this, "Forgot Password",false,false,false,false);
        initView();
    }

    private void initView()
    {
        LinearLayout llEmail = (LinearLayout) findViewById(R.id.llEmail);
        TextView tvEmail = (TextView) findViewById(R.id.tvEmail);
        etEmail = (EditText) findViewById(R.id.etEmail);
        TextView tvDone = (TextView) findViewById(R.id.tvDone);
        View view1 = findViewById(R.id.view1);
        tvEmail.setText("Email");
        tvDone.setText("Submit");
        tvDone.setOnClickListener(this);

    }

    /**
     * Back in the action bar closes the screen; the other ActionBarClicks callbacks are empty, so
     * those taps do nothing here.
     */
    @Override
    public void onBackClick()
    {
        finish();
    }

    @Override
    public void onSearchClick()
    {

    }

    @Override
    public void onCrossIconClick()
    {

    }

    @Override
    public void onFilterClick()
    {

    }

    @Override
    public void onPremiumClick()
    {

    }

    @Override
    public void onBackHeadClick()
    {

    }

    @Override
    public void onClick(View view)
    {
        // Only the Submit view is handled; clicks from any other id fall through the switch.
        switch (view.getId())
        {
            case R.id.tvDone:
                done();
                break;
        }
    }

    private void done()
    {
        // The cast holds because mContext is this activity.
        Utils.hideKeyboard((Activity) mContext);
        // Only emptiness is checked here; any MegoUserException thrown while starting the request
        // is shown in a snackbar on mainLayout.
        if (etEmail.getText().length() > 0)
        {
            try
            {
                // The email goes as typed, with the string "NA" passed alongside it.
                meUser.initialize(MeUserSDKMevo.MegoUserType.FORGOT_PASW, etEmail.getText().toString(), "NA");
            } catch (MegoUserException e)
            {
                Snackbar.make(findViewById(R.id.mainLayout), e.getMessage(), Snackbar.LENGTH_LONG)
                        .show();
                e.printStackTrace();
            }
        } else
        Snackbar.make(findViewById(R.id.mainLayout), "Please enter email address", Snackbar.LENGTH_LONG)
                .show();
    }

    @Override
    public void onResponse(MeUserSDKMevo.MegoUserType type, MegoUserException exception, ProfileDetailsResponse response)
    {
        // A null exception is treated as success, whatever the response holds.
        if(exception==null)
        {
            showSingleOptionTextDialog(mContext).show();
        }
        else
        {
            Utils.showToast(this,exception.getMessage());
        }

    }
    private Dialog showSingleOptionTextDialog(Context context) {
        final Dialog textDialog = new Dialog(context, R.style.DialogSlideAnim);
        textDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        textDialog.setContentView(R.layout.dialog_singleoption_text);
        // Not cancelable, so Back and outside taps cannot dismiss it and Ok is the only way out.
        textDialog.setCancelable(false);

        final TextView tvHeading = (TextView)textDialog.findViewById(R.id.tvDialogHeading);
        final TextView tvDialogText = (TextView) textDialog.findViewById(R.id.tvDialogText);
        final TextView tvSubmit = (TextView) textDialog.findViewById(R.id.tvDialogSubmit);

        tvHeading.setText("Email Sent");
        tvDialogText.setText(" Reset password mail sent to your Email ID!Please check spam, if you don't receive mail!");

        tvSubmit.setText("Ok");
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before finish keeps the dialog from staying attached to a finishing
                // activity's window; finish then returns to the previous screen.
                textDialog.dismiss();
                finish();
            }
        });

        return textDialog;}
}
