/* Storage stand-in (see FirebaseStorage): what an upload gives its listeners. */
package com.google.firebase.storage;

public class UploadTask {

    public static class TaskSnapshot {
    }
}
