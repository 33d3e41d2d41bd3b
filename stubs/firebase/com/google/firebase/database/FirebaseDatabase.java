/*
 * Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database is not served by
 * the registry), with only the members the app calls. The database is a JSON tree read from a file:
 * the system property firebase.database.file, by default stubs/database.json.
 */
package com.google.firebase.database;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        // No path check here; Firebase throws for paths containing characters such as . # $ [ or
        // ].
        return new DatabaseReference(System.getProperty("firebase.database.file", "stubs/database.json"), path);
    }
}
