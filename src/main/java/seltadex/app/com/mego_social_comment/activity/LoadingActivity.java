/*
 * Shows a spinner dialog for as long as this plain activity is open, and exposes the current
 * instance through a static field guarded by the class lock. The dialog is created and shown in
 * onCreate and dismissed in both finish and onDestroy.
 */
package seltadex.app.com.mego_social_comment.activity;

import android.app.Activity;
import android.os.Bundle;

import dmax.dialog.SpotsDialog;

import seltadex.app.com.mego_social_comment.R;

/**
 * getInstance returns the most recently created instance, or null before any onCreate or after it is destroyed.
 */
public class LoadingActivity extends Activity {
    private static LoadingActivity mInstance;

    public static synchronized LoadingActivity getInstance() {
        return mInstance;
    }



    SpotsDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInstance = this;
        setContentView(R.layout.activity_loading);
        dialog=new SpotsDialog(this);
        showDialog();
    }



    private void showDialog() {
        if(dialog!=null) {
            // Dismissing first stops a second show call from stacking dialogs.
            dialog.dismiss();
            dialog.show();
        }
    }

    private void stopDialog() {
        if(dialog!=null) {
            dialog.dismiss();
        }
    }

   @Override
    public void finish() {
        stopDialog();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        stopDialog();
        synchronized (LoadingActivity.class) {
            // Clears the static reference only if it still points here, so a newer instance
            // created before this one is destroyed stays reachable.
            if (mInstance == this) {
                mInstance = null;
            }
        }
        super.onDestroy();
    }
}
