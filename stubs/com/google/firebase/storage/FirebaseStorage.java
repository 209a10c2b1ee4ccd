/*
 * Stand-in for the Firebase Storage client, which no registry here serves: StorageReference stores
 * uploaded bytes under the folder that the system property firebase.storage.dir names.
 */
package com.google.firebase.storage;

public class FirebaseStorage {

    public static FirebaseStorage getInstance() {
        // A new instance on each call; the real one is shared.
        return new FirebaseStorage();
    }

    public StorageReference getReference(String path) {
        return new StorageReference(path);
    }
}
