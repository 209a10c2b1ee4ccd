/* Database stand-in (see FirebaseDatabase): the file could not be read, or a node made a model. */
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {

    DatabaseException(Throwable cause) {
        super(cause);
    }
}
