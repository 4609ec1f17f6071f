/*
 * Validates an e-mail sign-up form, asks the server whether the e-mail is already registered, and
 * on a new-user reply saves the credentials and opens SignUpDetail. signUp stores the three inputs
 * in fields, runs validate, and only then sends a request with this object as the response
 * listener. The reply arrives in onServerResponseSuccess or onServerResponseError, which read the
 * same userName and password fields, so those must not change between request and reply.
 * getMevoSignupParam shares the validation but only builds the JSON body with the e-mail and
 * password.
 */
package com.fenririx.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.telvevel.mevo.R;
import com.telvevel.mevo.dao.UserDaoImpl;
import com.telvevel.mevo.model.UserDetailEntity;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.AppParser;
import com.fenririx.apputil.MyLogger;
import com.fenririx.apputil.PromptUtil;
import com.fenririx.apputil.Util;
import com.fenririx.profileSetup.SignUpDetail;
import com.fenririx.server.utils.Utils;

import org.json.JSONObject;

/**
 * Drives e-mail sign-up: validates the three fields, asks the server whether the e-mail exists,
 * and on a new-user reply stores the credentials and opens SignUpDetail.
 */
public class MigitalSignUp implements IResponseUpdater {

	/**
	 * Intent extra keys read by SignUpDetail; PASSWORD_KEY differs from the "password"
	 * JSON field name.
	 */
	public static String EMAIL_KEY = "email";
	public static String PASSWORD_KEY = "passkey";

	/**
	 * True from showProgressDialog until the dialog is cancelled, either through
	 * cancelProgressDialog or by the user, since the dialog is cancelable and its cancel listener
	 * clears the flag.
	 */
	boolean isRunning = false;
	ProgressDialog pd;
	Activity mActivity;

	String userName;
	String password;
	String passwordConfirm;

	private PromptUtil promptUtil;

	public MigitalSignUp(Activity mActivity) {

		this.mActivity = mActivity;
		this.pd = new ProgressDialog(mActivity);
		pd.setMessage("Loading...");
		pd.setTitle("Please wait...");
		pd.setCancelable(true);
		pd.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				isRunning = false;
			}
		});

		promptUtil = new PromptUtil();
	}


	private void showProgressDialog() {
		if (pd != null) {
			isRunning = true;
			pd.show();
		}
	}

	private void cancelProgressDialog() {
		isRunning = false;
		if (pd != null && pd.isShowing()) {
			pd.cancel();
		}
	}




	/*
	 * User name (e-mail) as string, Password1 as string, Password2 as
	 * string
	 */
	String getMevoSignupParam(String userName, String password,
			String passwordConfirm) {
		// Returns a JSON string with the keys email and password when every check in validate
		// passes; on failed validation, or if building the JSON throws, it returns an empty
		// string, so callers must treat "" as no request body.
		this.userName = userName;
		this.password = password;
		this.passwordConfirm = passwordConfirm;
		if (validate()) {
			JSONObject signUpMevoParams = new JSONObject();
			try {
			signUpMevoParams.put("email", userName);
			signUpMevoParams.put("password", password);
			return signUpMevoParams.toString();
			} catch (Exception e) {
				return "";
			}
			
		}
		return "";
	}

	void signUp(String userName, String password, String passwordConfirm) {
		this.userName = userName;
		this.password = password;
		this.passwordConfirm = passwordConfirm;
		// A failed check stops here after validate has already shown its toast; only a valid form
		// sends the request, whose body carries just the e-mail.
		if (validate()) {
			MyLogger.println("111 response got is executerequest 1 ");
			
			new VolleyClient(mActivity, this).makeRequest(
					"https://signup.example/api/v3.0/Is_email_Exists",
					Utils.getSingleKeyJson("email", userName),
					"MigitalSignUP", true, VolleyClient.PromptTypes.OnlyCircle,AppConstants.LABEL_NONE);

		}
	}

	/**
	 * Checks run in a fixed order and stop at the first failure, showing one toast for it: e-mail
	 * present, e-mail well formed, password present, password at least 4 characters, confirmation
	 * present, confirmation equal to password. For example "abc" fails the length check before the
	 * confirmation is looked at, so only the short-password toast appears.
	 */
	public boolean validate() {
		if (this.userName == null || this.userName.length() == 0) {
			
			Toast.makeText(mActivity, R.string.username_missing,
					Toast.LENGTH_SHORT).show();
			return false;
		}

		if (!Util.isValidEmailAddress(this.userName)) {
			Toast.makeText(mActivity, R.string.emailinvalid, Toast.LENGTH_SHORT)
					.show();
			return false;
		}

		if (this.password == null || this.password.length() == 0) {
			Toast.makeText(mActivity, R.string.password_missing,
					Toast.LENGTH_SHORT).show();
			return false;
		}

		if (this.password.length() < 4) {
			Toast.makeText(mActivity, R.string.short_password,
					Toast.LENGTH_SHORT).show();
			return false;
		}

		if (this.passwordConfirm == null || this.passwordConfirm.length() == 0) {
			Toast.makeText(mActivity, R.string.cnfrmpassword_missing,
					Toast.LENGTH_SHORT).show();
			return false;
		}

		if (!this.password.equals(this.passwordConfirm)) {
			Toast.makeText(mActivity, R.string.unmachedpassword,
					Toast.LENGTH_SHORT).show();
			return false;
		}

		return true;

	}


	@Override
	public void onServerResponseSuccess(String tag, String response) {
		MyLogger.println("Value of Response is obtained here "+response.toString());
		String message = new AppParser().getMessage(response);

		// A null message from AppParser means the reply could not be read, and it gets the generic
		// error toast.
		if (message == null) {
			// invalid request..
			Toast.makeText(mActivity, "Error. Try Again!",
					Toast.LENGTH_SHORT).show();
		} else {
			// The new-user text is tested before the already-exists text, so a message containing
			// both takes the new-user path.
			if (message.contains(AppParser.NEW_USER_REGISTER)) {

				// bring up a activity to ask for other details.
				
				Intent intent = new Intent(mActivity, SignUpDetail.class);
				
				// The extras come from the fields set by the last signUp call, stored under
				// EMAIL_KEY and PASSWORD_KEY.
				intent.putExtra(EMAIL_KEY, userName);
				intent.putExtra(PASSWORD_KEY, password);

				// The same credentials are written to the shared UserDetailEntity instance and
				// saved through UserDaoImpl before the next screen starts.
				UserDetailEntity.getInstance(mActivity).setEmail(userName,"migitalsignup 1");
				UserDetailEntity.getInstance(mActivity).setLoginType("Mevo");
				UserDetailEntity.getInstance(mActivity).setPassword(password);

				UserDaoImpl userDao = new UserDaoImpl(mActivity);
				UserDetailEntity obj = UserDetailEntity.getInstance(mActivity);
				
				MyLogger.println("New User inside=="+userDao.updateUserDetail(obj));
				
				mActivity.startActivity(intent);
				// Finishing removes the sign-up screen, so going back from SignUpDetail does not
				// return to this form.
				mActivity.finish();
				
				
			} else if (message.trim().contains(
					AppParser.USER_ALREADY_EXISTS)) {
				Toast.makeText(mActivity,
						AppParser.USER_ALREADY_EXISTS,
						Toast.LENGTH_SHORT).show();
			} else {
				// Any other server message is shown to the user as it was received.
				Toast.makeText(mActivity, message, Toast.LENGTH_SHORT)
						.show();
			}

		}
	}

	@Override
	public void onServerResponseError(String tag, String errorMsg) {
		// Network or server failures get the same generic toast as an unreadable reply; nothing is
		// retried.
		Toast.makeText(mActivity, "Error. Try Again!",
				Toast.LENGTH_SHORT).show();
		
		
	}

	
	
}
