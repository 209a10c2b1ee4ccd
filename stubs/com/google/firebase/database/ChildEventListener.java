/* Database stand-in (see FirebaseDatabase). */
package com.google.firebase.database;

public interface ChildEventListener {

    /**
     * Only onChildAdded here; the real interface also has changed, removed, moved and cancelled
     * callbacks.
     */
    void onChildAdded(DataSnapshot snapshot, String previousChildName);
}
