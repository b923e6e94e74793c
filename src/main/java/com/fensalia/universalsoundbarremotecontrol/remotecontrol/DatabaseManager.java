/*
 * Lazily builds a single RemoteDatabaseHelper on the first getInstance call and keeps it for the
 * process. openDatabase stores a writable handle that closeDatabase later closes, and each open
 * replaces the handle held before.
 */
package com.fensalia.universalsoundbarremotecontrol.remotecontrol;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import database.RemoteDatabaseHelper;

/**
 * Process-wide holder of one RemoteDatabaseHelper and the last database it opened.
 */
public class DatabaseManager {

    private static DatabaseManager instance;
    private SQLiteOpenHelper dbHelper;

    private SQLiteDatabase database;

    private DatabaseManager(final Context context) {
        dbHelper = new RemoteDatabaseHelper(context);
    }

    /**
     * Calls after the first ignore their context argument and return the instance built from the
     * first one.
     */
    static DatabaseManager getInstance(final Context context) {
        if (instance == null) {
            instance = new DatabaseManager(context);
        }
        return instance;
    }
    public void closeDatabase() {
        if (database != null) {
            database.close();
        }
    }


    void openDatabase() {
        database = dbHelper.getWritableDatabase();
    }

}
