/*
 * Checks that opening and closing the database through DatabaseManager leaves a "fensalia"
 * database at the app's database path with at least one row in the remote table.
 */
package com.fensalia.universalsoundbarremotecontrol.remotecontrol;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {
    @Test
    public void opensTheShippedDatabase() {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseManager manager = DatabaseManager.getInstance(context);
        manager.openDatabase();
        manager.closeDatabase();
        // Opens the file directly and read-only, so the row check does not go through
        // DatabaseManager.
        SQLiteDatabase database = SQLiteDatabase.openDatabase(context.getDatabasePath("fensalia").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertTrue(DatabaseUtils.queryNumEntries(database, "remote") > 0);
        database.close();
    }
}
