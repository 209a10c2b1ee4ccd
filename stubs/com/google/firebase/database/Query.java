/*
 * Database stand-in (see FirebaseDatabase). Each listener added reads the node at the path from the
 * database file and is given, on the main thread as the server's are, the node's children in key
 * order (onChildAdded) or the node itself (onDataChange).
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class Query {
    private final String path;
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    Query(String path) {
        this.path = path;
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        String previousKey = null;
        // Reads the file once per listener, so later changes never reach it, unlike the real live
        // listener.
        for (DataSnapshot child : read().getChildren()) {
            String previous = previousKey;
            deliver(listener, () -> listener.onChildAdded(child, previous));
            previousKey = child.getKey();
        }
        return listener;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        DataSnapshot node = read();
        deliver(listener, () -> listener.onDataChange(node));
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        mainThread.removeCallbacksAndMessages(listener);
    }

    public void removeEventListener(ValueEventListener listener) {
        mainThread.removeCallbacksAndMessages(listener);
    }

    /** The listener is the event's token: removing the listener drops its pending events. */
    private void deliver(Object listener, Runnable event) {
        mainThread.postAtTime(event, listener, SystemClock.uptimeMillis());
    }

    private DataSnapshot read() {
        try {
            String file = System.getProperty("firebase.database.file");
            DataSnapshot node = new DataSnapshot(null,
                    new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)));
            for (String key : path.split("/")) {
                if (!key.isEmpty()) {
                    node = node.child(key);
                }
            }
            return node;
        } catch (IOException | JSONException e) {
            throw new DatabaseException(e);
        }
    }
}
