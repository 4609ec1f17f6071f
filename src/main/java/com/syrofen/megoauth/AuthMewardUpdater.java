package com.syrofen.megoauth;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the modules (the cart ...) when the user of this install changes: sign-in to another account,
 * registration, a new guest, sign-out.
 */
public class AuthMewardUpdater {

    private static AuthMewardUpdater instance;
    private final List<IUpdateChange> listeners = new ArrayList<>();

    private AuthMewardUpdater() {
    }

    public static synchronized AuthMewardUpdater getInstance() {
        if (instance == null) {
            instance = new AuthMewardUpdater();
        }
        return instance;
    }

    public synchronized void register(IUpdateChange listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Called by the user SDK when a session starts or ends; listeners hear of it when the meward id changed. */
    public void userChanged(String previousId, String mewardId, String name) {
        if (String.valueOf(previousId).equals(String.valueOf(mewardId))) {
            return;
        }
        List<IUpdateChange> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (IUpdateChange listener : copy) {
            listener.onUserChange(mewardId, name);
        }
    }
}
