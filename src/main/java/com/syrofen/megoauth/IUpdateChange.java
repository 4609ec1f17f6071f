package com.syrofen.megoauth;

/** Told when another user signs in on this install (see AuthMewardUpdater). */
public interface IUpdateChange {

    void onUserChange(String userID, String name);
}
