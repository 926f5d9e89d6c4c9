package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for a Firebase Realtime Database location: a slash-separated path in the stand-in's tree. */
public class DatabaseReference {

    private final Map<String, Object> root;
    private final String path;

    DatabaseReference(Map<String, Object> root, String path) {
        this.root = root;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(root, path + "/" + pathString);
    }

    /** A task holding a snapshot of this location as it is now. */
    public Task<DataSnapshot> get() {
        // Completes at once, unlike Firebase, whose get waits on the server.
        return Tasks.forResult(new DataSnapshot(copy(new DataSnapshot(root).child(path).getValue())));
    }

    /** Stand-in only: puts value (a Map for a node) at this location. */
    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        Map<String, Object> node = root;
        String[] keys = DataSnapshot.keys(path);
        for (int i = 0; i < keys.length - 1; i++) {
            node = (Map<String, Object>) node.computeIfAbsent(keys[i], key -> new HashMap<String, Object>());
        }
        node.put(keys[keys.length - 1], copy(value));
    }

    private static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> node = new HashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            node.put(entry.getKey().toString(), copy(entry.getValue()));
        }
        return node;
    }
}
