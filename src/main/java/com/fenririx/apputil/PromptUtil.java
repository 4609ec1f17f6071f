package com.fenririx.apputil;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Tells the user what is missing in a form: a message with an OK button.
 */
public class PromptUtil {

	public void showPrompt(Activity activity, String message) {
		if (activity.isFinishing()) {
			return;
		}
		new AlertDialog.Builder(activity)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}
}
