/*
 * Builds a request body whose fields, except the fixed action, are encrypted with
 * Encrypter.encryptString before Gson writes them under the names in the SerializedName
 * annotations. The constructor reads the stored ids from AuthorisedPreference, so it needs a
 * Context and can throw GeneralSecurityException. seller_uid is not set here and stays null.
 */
package com.syrofen.megowallet.slave.rest.outgoing;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrofen.encryption.Encrypter;
import com.syrofen.encryption.SharedEncryption;
import com.syrofen.megoauth.AuthorisedPreference;

import java.security.GeneralSecurityException;

public class UpdateRegRequest {
	
	@Expose  @SerializedName("action") 
	public String action = "UnregisterUpdation";
	
	@Expose  @SerializedName("anonymous_email") 
	public String anonymous_email;

	@Expose @SerializedName("mewardid") 
	public String mewardid;
	
	@Expose @SerializedName("tokenkey") 
	public String tokenkey ;
	
	@Expose @SerializedName("seller_uid") 
	public String seller_uid;
	
	@Expose  @SerializedName("user_type") 
	public String user_type;
	
	@Expose  @SerializedName("encript_email") 
	public String encript_email;

	public UpdateRegRequest(Context context, String email) throws GeneralSecurityException {

		AuthorisedPreference authorisedPreference = new AuthorisedPreference(context);

		this.user_type 		= Encrypter.encryptString(context, "user",5);
		this.anonymous_email = Encrypter.encryptString(context, email ,5);
		this.mewardid 		= Encrypter.encryptString(context,  authorisedPreference.getMewardId() ,5);
		this.tokenkey 		= Encrypter.encryptString(context,  authorisedPreference.getTokenKey() ,5);
		// The email is encrypted twice: first by SharedEncryption.encryptStack with a fixed key,
		// then by the same Encrypter call as the other fields.
		this.encript_email 	= Encrypter.encryptString(context,  SharedEncryption.encryptStack("YOUR_ENCRYPTION_KEY", email) ,5);


	}
}
