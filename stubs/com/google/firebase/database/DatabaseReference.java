/* Database stand-in (see FirebaseDatabase): the node at a path. */
package com.google.firebase.database;

public class DatabaseReference extends Query {

    DatabaseReference(String path) {
        super(path);
    }
}
