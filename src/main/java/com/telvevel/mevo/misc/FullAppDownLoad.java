/*
 * Shows the fullappdownload layout as a static screen with no logic of its own, and closes when
 * back is pressed.
 */
package com.telvevel.mevo.misc;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.telvevel.mevo.R;

public class FullAppDownLoad extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fullappdownload);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
