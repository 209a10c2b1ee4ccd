/*
 * Stand-in for the Firebase Realtime Database client, which no registry here serves. The database is
 * the JSON tree (the form of a database export) in the file that the system property
 * firebase.database.file names; Query reads it.
 */
package com.google.firebase.database;

public class FirebaseDatabase {

    public static FirebaseDatabase getInstance() {
        // A new instance on each call; the real one is shared.
        return new FirebaseDatabase();
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
