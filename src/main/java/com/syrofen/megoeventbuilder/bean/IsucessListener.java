package com.syrofen.megoeventbuilder.bean;

/** Told how a reward event ended: whether it earned credits, and the server's word on it. */
public interface IsucessListener {

    void onResult(boolean success, String message);
}
