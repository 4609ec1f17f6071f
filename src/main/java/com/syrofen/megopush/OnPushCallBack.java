package com.syrofen.megopush;

/** Receives the pushes the platform delivers to this install. */
public interface OnPushCallBack {

    void Done(AdvancePush pushData);
}
