// Stand-in for Firebase Realtime Database's Query: nothing is sent anywhere; every listener gets onCancelled (permission denied).
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

public class Query {
    Query() {
    }

    public Query orderByChild(String path) {
        return this;
    }

    public Query equalTo(String value) {
        return this;
    }

    public void keepSynced(boolean keepSynced) {
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        refuse(listener);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        refuse(listener);
    }

    private static void refuse(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onCancelled(new DatabaseError(
                DatabaseError.PERMISSION_DENIED, "Permission denied")));
    }
}
