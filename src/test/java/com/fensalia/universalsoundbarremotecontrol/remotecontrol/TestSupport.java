package com.fensalia.universalsoundbarremotecontrol.remotecontrol;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import database.RemoteDatabaseHelper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the tests: rows in the shipped database, the activity started last, the clock.
 */
final class TestSupport {
    private TestSupport() {
    }

    static SQLiteDatabase database() {
        return new RemoteDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    /** Saves a remote in the menu the way the setup screens do. */
    static void saveRemote(String title) {
        ContentValues values = new ContentValues();
        values.put("remote_fragment", title);
        values.put("device", "SoundBar");
        SQLiteDatabase database = database();
        database.insert("fragment_menu_name", null, values);
        database.close();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
