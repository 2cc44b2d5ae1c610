/* Stand-in for the realtime database's DatabaseReference. */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class DatabaseReference {

    private static long lastPushTime;
    private static int pushCount;

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /** A child under a new unique key; later pushes sort after earlier ones. */
    public DatabaseReference push() {
        long now = System.currentTimeMillis();
        synchronized (DatabaseReference.class) {
            // The counter restarts each new millisecond, so keys from one millisecond still sort
            // in push order; Firebase's keys end in random base64 characters instead.
            pushCount = now == lastPushTime ? pushCount + 1 : 0;
            lastPushTime = now;
            return child(String.format("-%013d%04d", now, pushCount));
        }
    }

    public DatabaseReference child(String child) {
        return new DatabaseReference(database, FirebaseDatabase.child(path, child));
    }

    /** Sets the value here; null removes it. */
    public void setValue(Object value) {
        database.set(path, value);
    }

    /** Reads the value once and answers the listener on the main thread. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (database.loadError != null) listener.onCancelled(new DatabaseError(database.loadError));
            else listener.onDataChange(new DataSnapshot(database.get(path)));
        });
    }
}
