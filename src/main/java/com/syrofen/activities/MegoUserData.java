package com.syrofen.activities;

import android.content.Context;

/** The signed-in user's identity as the modules (social, message center, catalogue) read it. */
public class MegoUserData {

    private final MegoUserDBase db;

    private MegoUserData(Context context) {
        db = new MegoUserDBase(context);
    }

    public static MegoUserData getInstance(Context context) {
        return new MegoUserData(context);
    }

    /** The registered user's email; "" for a guest or when nobody is signed in. */
    public String getUserEmailId() {
        String email = db.fetchString("email");
        return email == null || db.isAnonymous() ? "" : email;
    }

    /** The id the platform gave this user as a guest ("" when nobody is signed in). */
    public String getAnonEmailId() {
        String email = db.fetchString("anonemail");
        return email == null ? "" : email;
    }

    /** The user's profile picture link ("" when there is none). */
    public String getUser_ImgPath() {
        ProfileDetailsResponse profile = db.fetchUser();
        return profile == null || profile.profilepic == null || profile.profilepic.equalsIgnoreCase("NA") ? "" : profile.profilepic;
    }

    /** The store the app's shop serves this user from. */
    public void setUserStoreId(String storeId) {
        db.setStoreId(storeId);
    }
}
