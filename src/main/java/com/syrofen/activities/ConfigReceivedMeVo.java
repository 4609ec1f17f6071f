package com.syrofen.activities;

import java.util.ArrayList;
import java.util.List;

/** Tells the screens that wait for it when the user SDK's configuration has arrived (see MegoUser.initSDK). */
public class ConfigReceivedMeVo {

    public interface IConfigReceived {
        void onConfigReceived();
    }

    private static ConfigReceivedMeVo instance;
    private final List<IConfigReceived> waiting = new ArrayList<>();

    private ConfigReceivedMeVo() {
    }

    public static synchronized ConfigReceivedMeVo getInstance() {
        if (instance == null) {
            instance = new ConfigReceivedMeVo();
        }
        return instance;
    }

    /** The listener hears of the next configuration to arrive, once. */
    public synchronized void register(IConfigReceived listener) {
        if (!waiting.contains(listener)) {
            waiting.add(listener);
        }
    }

    /** Called by the user SDK when its configuration is there. */
    public void configReceived() {
        List<IConfigReceived> listeners;
        synchronized (this) {
            listeners = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (IConfigReceived listener : listeners) {
            listener.onConfigReceived();
        }
    }
}
