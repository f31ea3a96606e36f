// Stand-in for Firebase Realtime Database's DataSnapshot: an empty snapshot (the stand-in server never sends one).
package com.google.firebase.database;

import java.util.Collections;

public class DataSnapshot {
    DataSnapshot() {
    }

    public String getKey() {
        return null;
    }

    public long getChildrenCount() {
        return 0;
    }

    public Iterable<DataSnapshot> getChildren() {
        return Collections.emptyList();
    }

    public Object getValue() {
        return null;
    }

    public <T> T getValue(Class<T> valueType) {
        return null;
    }
}
