package com.syrofen.megopush.slave.advCallback;

import com.syrofen.megopush.AdvancePush;
import com.syrofen.megopush.OnPushCallBack;

import java.util.ArrayList;
import java.util.List;

/** Hands the pushes delivered to this install to the callbacks the app registered. */
public class HandlePush {

    private static HandlePush instance;
    private final List<OnPushCallBack> callbacks = new ArrayList<>();

    private HandlePush() {
    }

    public static synchronized HandlePush getInstance() {
        if (instance == null) {
            instance = new HandlePush();
        }
        return instance;
    }

    public synchronized void register(OnPushCallBack callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /** Called by the push SDK for each push delivered. */
    public void deliver(AdvancePush push) {
        List<OnPushCallBack> copy;
        synchronized (this) {
            copy = new ArrayList<>(callbacks);
        }
        for (OnPushCallBack callback : copy) {
            callback.Done(push);
        }
    }
}
