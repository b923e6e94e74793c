package com.google.firebase.database;

/**
 * Stand-in for the realtime database client (a server not to be had here). Its data is a JSON
 * tree read from the file that the system property "firebase.data" names; a reference's path is
 * the URL's path after its host.
 */
public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    public static FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReferenceFromUrl(String url) {
        // Host ignored here; Firebase rejects a mismatched one.
        int slash = url.indexOf('/', url.indexOf("//") + 2);
        return new DatabaseReference(slash < 0 ? "" : url.substring(slash + 1));
    }
}
