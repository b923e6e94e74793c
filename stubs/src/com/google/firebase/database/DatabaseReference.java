/*
 * Reads the whole JSON file named by the "firebase.data" system property on each call and walks
 * the path through it, unlike the real client, which loads its data from the Firebase server or
 * its local cache.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for a realtime database reference: addListenerForSingleValueEvent(listener) reads the value at its path once and
 * calls the listener back on the main looper, with an empty snapshot where nothing is stored.
 */
public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        Handler mainLooper = new Handler(Looper.getMainLooper());
        try {
            Object node = new JSONTokener(new String(Files.readAllBytes(Paths.get(System.getProperty("firebase.data"))),
                    StandardCharsets.UTF_8)).nextValue();
            for (String key : path.split("/")) {
                if (node instanceof JSONObject) {
                    node = ((JSONObject) node).opt(key);
                } else if (node instanceof JSONArray && key.matches("\\d+")) {
                    node = ((JSONArray) node).opt(Integer.parseInt(key));
                } else if (!key.isEmpty()) {
                    node = null;
                }
            }
            final DataSnapshot snapshot = new DataSnapshot(node);
            mainLooper.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDataChange(snapshot);
                }
            });
        } catch (final Exception e) {
            mainLooper.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCancelled(new DatabaseError(e));
                }
            });
        }
    }
}
