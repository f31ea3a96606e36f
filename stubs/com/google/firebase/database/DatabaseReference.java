// Stand-in for Firebase Realtime Database's DatabaseReference: a location whose reads are refused like any Query.
package com.google.firebase.database;

public class DatabaseReference extends Query {
    DatabaseReference() {
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference();
    }
}
