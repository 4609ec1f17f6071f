/*
 * Wraps a spinner progress dialog with a custom style and a fixed "Please wait." message, created
 * once per instance and shown or hidden on demand.
 */
package com.fenririx.server.utils;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;

import com.fenririx.appcustomui.ProgressWheel;
import com.telvevel.mevo.R;

public class CustomProgressDialog {
	ProgressDialog progressDialog;
	ProgressWheel p;
	int pad = 200;

	@SuppressLint("NewApi")
	public CustomProgressDialog(Context context) {
		progressDialog = new ProgressDialog(context,R.style.CustomDialog);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("Please wait.");
		
	}

	public void showDialog() {
		if (progressDialog != null) {
			progressDialog.show();
		}
	}

	public void dismissDialog() {

		// The isShowing check makes dismissing twice, or before showing, do nothing.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

	}
}
