package com.google.firebase.database;

import java.util.Arrays;
import java.util.Map;

/** Stand-in for a Firebase Realtime Database snapshot: a fixed copy of one node's value. */
public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    static String[] keys(String path) {
        return Arrays.stream(path.split("/")).filter(key -> !key.isEmpty()).toArray(String[]::new);
    }

    public boolean hasChild(String path) {
        return child(path).getValue() != null;
    }

    public DataSnapshot child(String path) {
        Object node = value;
        for (String key : keys(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return new DataSnapshot(node);
    }

    /** The value: a String, number or Boolean for a leaf, a Map for a node, null where nothing is. */
    public Object getValue() {
        // Returns numbers as set, unlike Firebase, which gives Long or Double.
        return value;
    }
}
