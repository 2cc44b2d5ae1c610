/* Stand-in for the realtime database's DataSnapshot. */
package com.google.firebase.database;

import java.util.ArrayList;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** The snapshot of a child; its value is null when absent. */
    public DataSnapshot child(String child) {
        return new DataSnapshot(FirebaseDatabase.walk(value, FirebaseDatabase.split(new ArrayList<>(), child)));
    }

    /** The value as the given class (a String, Map, Double or Boolean), null when absent. */
    public <T> T getValue(Class<T> type) {
        // Only casts, so Gson's Double numbers throw when read as Long.class, unlike Firebase,
        // which converts them.
        return type.cast(value);
    }
}
