/*
 * Loads the stored cubeid, the SocialSDK config and an applicability flag checked against that
 * config, all at construction; getUserApplicable can later turn the flag on from the MegoUserData
 * e-mail.
 */
package seltadex.app.com.mego_social_comment.utility

import android.content.Context

import com.syrofen.activities.MegoUserData

import seltadex.app.com.mego_social_comment.server.Incoming.ConfigData

/**
 * As a data class, equals and hashCode use only context, not the fields set in init.
 */
data class SocialDataSupplier(val context: Context) {

    var cubeid: String
    var configData: ConfigData? = null
    private var userApplicable = false

    init {
        val objSocialSDK = SocialSDK(context)
        cubeid = SocialPrefernce.getInstance(context).getString("cubeid")

        configData = objSocialSDK.getConfig()

        // Must run after getConfig, since it is judged against configData.
        userApplicable = UserDetail.UserApplicable(context,configData)
    }

    // Falls back to the logged-in user's e-mail when the config did not make the user applicable
    fun getUserApplicable(): Boolean {
        if (!userApplicable) {
            val objMegoUserData = MegoUserData.getInstance(context)
            // Once true, the flag stays true, so later calls skip the e-mail check.
            userApplicable = UserDetail.isValidEmail(objMegoUserData.userEmailId)
        }
        return userApplicable
    }
}
