package com.google.firebase.database;

/**
 * Stand-in for the realtime database's value listener: onDataChange gets the data, onCancelled the failure.
 */
public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
