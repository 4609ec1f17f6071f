package com.fenririx.apputil;

import android.util.Patterns;

/**
 * Checks on what the user typed at sign-in and sign-up.
 */
public class Util {

	public static boolean isValidEmailAddress(String email) {
		return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
	}
}
