/*
 * Stand-in for Firebase Realtime Database's reference (see FirebaseDatabase): a slash path into
 * the JSON tree of the database file.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;

public class DatabaseReference {
    /** Listeners stay registered, as in Firebase, until removeEventListener. */
    private static final Set<ValueEventListener> listeners = new HashSet<>();
    private final String file;
    private final String path;

    DatabaseReference(String file, String path) {
        this.file = file;
        this.path = path;
    }

    /**
     * Reads the file and hands the listener the value at the path, later on the main thread as
     * Firebase does: a snapshot (null value where the path has no data), or onCancelled when the
     * file cannot be read. A listener removed before then gets nothing.
     */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        Runnable delivery;
        try {
            // The file is read once, when the listener is added, so later changes to it are never
            // delivered; Firebase calls onDataChange again on every change under the path.
            Object value = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            for (String key : path.split("/")) {
                value = value instanceof JSONObject ? ((JSONObject) value).opt(key) : null;
            }
            final DataSnapshot snapshot = new DataSnapshot(value);
            delivery = () -> listener.onDataChange(snapshot);
        } catch (Exception e) {
            final DatabaseError error = new DatabaseError("Could not read " + file + " : " + e);
            delivery = () -> listener.onCancelled(error);
        }
        final Runnable registeredDelivery = delivery;
        listeners.add(listener);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listeners.contains(listener)) {
                registeredDelivery.run();
            }
        });
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        listeners.remove(listener);
    }
}
