/* Stand-in for the Firebase Realtime Database's DatabaseReference: a location of the in-process database, whose value can be set and under which children can be pushed. */
package com.google.firebase.database;

public class DatabaseReference extends Query {

    private static long sPushCounter;

    DatabaseReference(DatabaseTree.Node node) {
        super(node);
    }

    public String getKey() {
        return node.key;
    }

    public DatabaseReference child(String pathString) {
        synchronized (DatabaseTree.LOCK) {
            return new DatabaseReference(node.child(pathString));
        }
    }

    /** A new child location with a unique key that sorts after the ones pushed before it. */
    public DatabaseReference push() {
        synchronized (DatabaseTree.LOCK) {
            String key = String.format(java.util.Locale.US, "-%013d%06d", System.currentTimeMillis(), sPushCounter++);
            return new DatabaseReference(node.child(key));
        }
    }

    /** Sets this location's value (a model object, map, string or number); null removes the location. */
    public void setValue(Object value) {
        synchronized (DatabaseTree.LOCK) {
            if (value == null) {
                if (node.parent != null) {
                    node.parent.children.remove(node.key);
                }
            } else {
                node.value = value;
                if (node.parent != null && !node.parent.children.containsKey(node.key)) {
                    node.parent.children.put(node.key, node);
                }
            }
        }
        DatabaseTree.changed(node);
    }
}
