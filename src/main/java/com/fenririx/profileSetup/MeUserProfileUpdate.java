/*
 * Pushes the locally held profile to MeUserSDKMevo and reacts to the SDK's callback. The
 * constructor registers the response handler, and updateUserProfile later sends the data. Any
 * non-null response sends a "Complete" event and starts a MevoMegoUserSync server sync. An
 * error-free PROFILE_UPDATE also stores the response as JSON, updates the local user row, opens
 * DashBoardDemo and marks the user logged in. If the context is a WeightGainCase, it is also
 * finished with RESULT_OK.
 */
package com.fenririx.profileSetup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.syrofen.activities.MeUserSDKMevo;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.megouser.MegoUserException;
import com.telvevel.mevo.dao.UserDaoImpl;
import com.telvevel.mevo.mego.meward.MevoEventTrigger;
import com.telvevel.mevo.model.UserDetailEntity;
import com.fenririx.appdashboard.DashBoardDemo;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;

public class MeUserProfileUpdate {
	
	private MeUserSDKMevo meUserSDKMevo;
	private UserDaoImpl userDB;
	private Context mContext;

	public MeUserProfileUpdate(final Context mcntx)
	{
		mContext= mcntx;
		final MevoEventTrigger eventTrigger = new MevoEventTrigger(mContext);
		userDB = new UserDaoImpl(mContext);
		meUserSDKMevo=MeUserSDKMevo.getInstance(mContext, new MeUserSDKMevo.IResponseHandler() {

			@Override
			public void onResponse(MeUserSDKMevo.MegoUserType type, MegoUserException error,	ProfileDetailsResponse profileDetailsResponse) 
			{
				MyLogger.println("profileDetailsResponse ==== null=="+profileDetailsResponse);

				if(profileDetailsResponse != null)
				{ 
					eventTrigger.sendAction("Complete", "RL0D36VQM");

					// The constructor sends its request right away, so this object is not used any
					// further here.
					MevoMegoUserSync mevoMegoUserSync = new MevoMegoUserSync(mContext);

					MyLogger.println("profileDetailsResponse ==== " + new Gson().toJson(profileDetailsResponse));
				}
				// This check is independent of the null check above. A PROFILE_UPDATE with no
				// error but a null response still stores Gson's output for null, the text "null".
				if ((error == null) && (type == MeUserSDKMevo.MegoUserType.PROFILE_UPDATE)) 
				{
					new AppSharedData(mContext).setMeUserDetail(new Gson().toJson(profileDetailsResponse),"MeUserProfileUpdate");
					// inserted is true only when updateUserDetail reports more than zero rows
					// changed.
					boolean inserted=	userDB.updateUserDetail(UserDetailEntity.getInstance(mcntx)) > 0;
					MyLogger.println("Detail Inserted first Time==="+inserted);
					MyLogger.println("User Insertd is=="+UserDetailEntity.getInstance(mcntx).toString());
					Intent in = new Intent(mContext,DashBoardDemo.class);
					mContext.startActivity(in);
					new AppSharedData(mContext).setLoggedIn(true);
					if(mContext instanceof WeightGainCase)	
					{   
						MyLogger.println("Inside Wegiht gain case");
						((WeightGainCase)mContext).setResult(Activity.RESULT_OK);
						((WeightGainCase)mContext).finish();

					}
				}

			}
		});
	}
	
	/*
	 *****Sends the local profile details to the MeUser SDK*****
	 */
	public void updateUserProfile()
	{
		// Each setter returns the user object, which lets the calls chain. The ""+ turns the
		// gender into its string form whatever its type, and the trailing false is passed to the
		// SDK unchanged.
		meUserSDKMevo.updateProfileDetails(meUserSDKMevo.getUserObject().
				setCustom(Utils.makePRofileCustom(UserDetailEntity.getInstance(mContext))).
				setGender(""+UserDetailEntity.getInstance(mContext).getGender()).
				setFirstname(UserDetailEntity.getInstance(mContext).getName()).
				setProfilepic(UserDetailEntity.getInstance(mContext).getPic_path()),false);
	}
	

}
