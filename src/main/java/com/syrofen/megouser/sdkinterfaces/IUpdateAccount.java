package com.syrofen.megouser.sdkinterfaces;

import com.syrofen.megouser.MegoUserException;

/** Told when an account request (the guest account ...) is done; the exception is null on success. */
public interface IUpdateAccount {

    void onComplete(MegoUserException e);
}
