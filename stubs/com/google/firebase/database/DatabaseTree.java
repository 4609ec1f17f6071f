/* Part of the Firebase Realtime Database stand-in: the in-process tree of locations and values, and the main-thread notice of changes. */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DatabaseTree {

    static final Object LOCK = new Object();
    static final Node ROOT = new Node(null, "");

    static final class Node {
        final Node parent;
        final String key;
        final Map<String, Node> children = new LinkedHashMap<>();
        final List<Query.ChangeListener> listeners = new ArrayList<>();
        Object value;

        Node(Node parent, String key) {
            this.parent = parent;
            this.key = key;
        }

        Node child(String path) {
            Node node = this;
            for (String part : path.split("/")) {
                if (part.isEmpty()) {
                    continue;
                }
                Node next = node.children.get(part);
                if (next == null) {
                    next = new Node(node, part);
                    node.children.put(part, next);
                }
                node = next;
            }
            return node;
        }
    }

    private DatabaseTree() {
    }

    /** Tells the listeners of the node's parent (whose children changed) on the main thread. */
    static void changed(final Node node) {
        // Only listeners on the direct parent hear of a change in this stub, while Firebase also
        // tells listeners on every location above it.
        final Node parent = node.parent;
        if (parent == null) {
            return;
        }
        final List<Query.ChangeListener> listeners = new ArrayList<>(parent.listeners);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Query.ChangeListener listener : listeners) {
                    listener.onChildrenChanged(new Query(parent));
                }
            }
        });
    }
}
