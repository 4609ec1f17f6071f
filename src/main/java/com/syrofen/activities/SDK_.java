package com.syrofen.activities;

/** The user SDK's callbacks that belong to no single request class. */
public class SDK_ {

    private SDK_() {
    }

    /** Told when a sign-out is done: whether the server took it, and its message. */
    public interface ILogout {
        void onDone(boolean status, String message);
    }
}
