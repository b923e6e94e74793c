/*
 * Reads the remotes for the brand and device passed in the intent from the bundled database and
 * shows them as ViewPager tabs under a TabLayout header. Three parallel lists hold each remote's
 * title, frequency and pattern, and share one index per tab. nextPage works on the same pager, so
 * it relies on onCreate having set vpPager.
 */
package com.fensalia.universalsoundbarremotecontrol.remotecontrol;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.fensalia.universalsoundbarremotecontrol.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import database.RemoteDatabaseHelper;

/**
 * One PowerFragment tab for each remote shipped in the "remote" table for the chosen brand and
 * device, tested with that remote's Volume_Up code.
 */
public class LocalDBPowerActivity extends AppCompatActivity {
    ViewPager vpPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.power_activity_fragment);
        // The "STRING_I_NEED" extra carries the brand, for example "Samsung" as DevicesList sends
        // it, and "STRING_I_NEED_FOR_DEVICES" carries the device type.
        String model = getIntent().getStringExtra("STRING_I_NEED");
        String device = getIntent().getStringExtra("STRING_I_NEED_FOR_DEVICES");

        ArrayList<String> titles = new ArrayList<>();
        ArrayList<String> frequencies = new ArrayList<>();
        ArrayList<String> patterns = new ArrayList<>();
        SQLiteDatabase database = new RemoteDatabaseHelper(this).getReadableDatabase();
        // Only each remote's Volume_Up row is read, so a remote without one gets no tab. Ordering
        // by _id fixes the tab order. Columns are read by position: 0 is the title, 1 the
        // frequency and 2 the pattern.
        Cursor cursor = database.query("remote", new String[]{"fragment", "frequency", "main_frame"},
                "brand = ? AND device = ? AND button_fragment = ?", new String[]{model, device, "Volume_Up"},
                null, null, "_id");
        while (cursor.moveToNext()) {
            titles.add(cursor.getString(0));
            frequencies.add(cursor.getString(1));
            patterns.add(cursor.getString(2));
        }
        // Both the cursor and the database are closed before the adapter is built, so the pages
        // work only from the copied lists.
        cursor.close();
        database.close();

        vpPager = findViewById(R.id.vpPager);
        // Entry i of each list describes tab i, so the three lists must stay the same length and
        // in the same order.
        vpPager.setAdapter(new RemotePagerAdapter(getSupportFragmentManager(), titles, frequencies, patterns, model, device));
        ((TabLayout) findViewById(R.id.pager_header)).setupWithViewPager(vpPager);
    }

    /**
     * Moves one tab on; on the last tab it stays there.
     */
    void nextPage(boolean smoothScroll) {
        vpPager.setCurrentItem(vpPager.getCurrentItem() + 1, smoothScroll);
    }
}
