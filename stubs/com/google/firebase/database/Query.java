/*
 * Stand-in for the Firebase Realtime Database's Query: a location's children, in the order they were added, kept in
 * this process (there is no Firebase service here). Listeners (FirebaseUI's adapter) hear of every change.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class Query {

    /** Told when the children of a location change. */
    public interface ChangeListener {
        void onChildrenChanged(Query query);
    }

    final DatabaseTree.Node node;

    Query(DatabaseTree.Node node) {
        this.node = node;
    }

    /** The values of the children that hold one, in the order they were added. */
    public List<Object> getChildValues() {
        synchronized (DatabaseTree.LOCK) {
            List<Object> values = new ArrayList<>();
            for (DatabaseTree.Node child : node.children.values()) {
                if (child.value != null) {
                    values.add(child.value);
                }
            }
            return values;
        }
    }

    public void addChangeListener(ChangeListener listener) {
        synchronized (DatabaseTree.LOCK) {
            node.listeners.add(listener);
        }
    }

    public void removeChangeListener(ChangeListener listener) {
        synchronized (DatabaseTree.LOCK) {
            node.listeners.remove(listener);
        }
    }
}
