package com.syrofen.megoauth;

/** Told how the platform authorization of this install ended (see MegoAuthorizer.initializeSdk). */
public interface IAuthorized {

    void onSucessAuthorization(String pMegoAPIVersion, String pFlavour, String pResponse);

    void onFailureAuthorization(String pErrorMessage);
}
