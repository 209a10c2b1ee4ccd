/* Database stand-in (see FirebaseDatabase): FirebaseUI's error callbacks name it; none is made here. */
package com.google.firebase.database;

public class DatabaseError {
}
