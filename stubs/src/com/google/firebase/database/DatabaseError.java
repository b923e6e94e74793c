package com.google.firebase.database;

/**
 * Stand-in for the realtime database's error: toException() gives it as a Throwable.
 */
public class DatabaseError {
    private final Throwable cause;

    DatabaseError(Throwable cause) {
        this.cause = cause;
    }

    public Throwable toException() {
        return cause;
    }
}
