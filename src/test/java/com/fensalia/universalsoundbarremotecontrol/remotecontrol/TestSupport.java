package com.fensalia.universalsoundbarremotecontrol.remotecontrol;

import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.fensalia.universalsoundbarremotecontrol.R;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

import database.RemoteDatabaseHelper;
import shadows.ShadowConsumerIrManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the tests: rows in the shipped database, the activity started last, the clock.
 */
final class TestSupport {
    private TestSupport() {
    }

    /**
     * Each call opens its own helper and connection, which the caller closes when done.
     */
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

    /** The stored code of a remote's button, as comma-separated timings without spaces. */
    static String code(String title, String button) {
        SQLiteDatabase database = database();
        // A button with no stored row makes stringForQuery throw SQLiteDoneException rather than
        // return null.
        String code = DatabaseUtils.stringForQuery(database,
                "select main_frame from remote where fragment = ? and button_fragment = ?", new String[]{title, button});
        database.close();
        // Spaces are dropped so the result compares with sent(): "9000, 4500" becomes "9000,4500".
        return code.replace(" ", "");
    }

    /** The last pattern the IR emitter sent, written as a stored code. */
    static String sent() {
        // Arrays.toString gives "[9000, 4500]", which is stripped to "9000,4500"; with nothing
        // sent yet the result is the text "null".
        return Arrays.toString(ShadowConsumerIrManager.getLastPattern()).replaceAll("[\\[\\] ]", "");
    }

    /** The view of a pager's page, once the pager shows it. */
    static View page(FragmentActivity activity, int position) {
        ((ViewPager) activity.findViewById(R.id.vpPager)).setCurrentItem(position, false);
        // Runs the pending page change so the fragment's view exists before the search below.
        idle(0);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Every fragment in the manager needs arguments, or this throws NullPointerException.
            if (fragment.getArguments().getInt("someInt") == position) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + position);
    }

    static Intent nextStarted() {
        // Removes the intent it returns, so each started activity is seen once; gives null when
        // none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
