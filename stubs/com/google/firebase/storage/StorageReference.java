/* Storage stand-in (see FirebaseStorage): a path in storage. */
package com.google.firebase.storage;

import android.app.ActivityThread;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String name) {
        return new StorageReference(path + "/" + name);
    }

    /** Stores the bytes that the app's ContentResolver reads at the Uri as the file at this path. */
    public Task<UploadTask.TaskSnapshot> putFile(Uri uri) {
        File file = new File(System.getProperty("firebase.storage.dir"), path);
        try (InputStream in = ActivityThread.currentApplication().getContentResolver().openInputStream(uri)) {
            file.getParentFile().mkdirs();
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            // Complete at once; the real upload is an asynchronous UploadTask.
            return Tasks.forResult(new UploadTask.TaskSnapshot());
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
