/* Stand-in for the Firebase Realtime Database's FirebaseDatabase: the in-process database (there is no Firebase service here). */
package com.google.firebase.database;

public final class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(DatabaseTree.ROOT);
    }

    public DatabaseReference getReference(String path) {
        synchronized (DatabaseTree.LOCK) {
            return new DatabaseReference(DatabaseTree.ROOT.child(path));
        }
    }
}
