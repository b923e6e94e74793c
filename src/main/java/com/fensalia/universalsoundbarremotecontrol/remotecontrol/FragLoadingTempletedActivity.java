/*
 * Shows each saved remote as a tab in a ViewPager, built from the rows of the fragment_menu_name
 * table. When that table has no matching rows, it sends the user to MainActivity instead. onCreate
 * loads a banner, takes the starting tab from the intent or saved state, and counts the rows with
 * getFragmentCount. If any rows exist, it calls setupPager and then resets the tab stored in the
 * "Activity" preferences to "0". Tab choices are written back to that preference under the empty
 * key, and ActivityNull clears it before the back, up and add-remote routes to MainActivity.
 * Leaving by back needs two presses within 20 seconds.
 */
package com.fensalia.universalsoundbarremotecontrol.remotecontrol;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.fensalia.universalsoundbarremotecontrol.R;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;

import database.RemoteDatabaseHelper;

public class FragLoadingTempletedActivity extends AppCompatActivity {

    public RemoteDatabaseHelper dbHelper;
    SQLiteDatabase database;
    /**
     * Four parallel lists filled together in setupPager; entry i of each belongs to tab i.
     */
    ArrayList<String> fragmentNames= new ArrayList<>();
    ArrayList<String> codes= new ArrayList<>();
    ArrayList<String> patterns = new ArrayList<>();
    ArrayList<String> devices = new ArrayList<>();
    TabLayout tabLayout;
    ViewPager viewPager;
    RemoteFragmentPagerAdapter pagerAdapter;
    /**
     * Starting tab as text, taken from the intent or saved state; it may be null, which
     * parsePosition turns into 0.
     */
    String positionText="0";
    int currentPosition=0;
    Intent intent;
    /**
     * Editor for the "Activity" preferences; onCreate assigns it right after setupPager, and the
     * tab listener only uses it on later tab changes.
     */
    SharedPreferences.Editor prefsEditor;
    AppRater exitHelper;
    /**
     * True for 20 seconds after a first back press; a second press inside that window exits.
     */
    boolean exitPending = false;

    private void setupPager() {
//ДОБАВЛЕНИЕ ПЕРВОГО КНОПОЧНОГО ПУЛЬТА В ПАГИНАТОР
        dbHelper = new RemoteDatabaseHelper(this);
        database = dbHelper.getWritableDatabase();
        // The selection is just the column name, so SQLite keeps rows whose _id is neither zero
        // nor NULL; getFragmentCount runs the same query.
        Cursor menuCursor = database.query("fragment_menu_name", new String[]{"_id",
                        "remote_fragment", "device" }, "_ID",
                null, null, null, null);
        if (menuCursor.getCount() > 0) {
            // Rows are read from the last back to the first, so the tabs appear in the reverse of
            // the query's order.
            menuCursor.moveToLast();
            String Names = menuCursor.getString(menuCursor.getColumnIndex("remote_fragment"));
            fragmentNames.add(Names);
            // Every tab gets the same fixed code and pattern strings; only the name and the device
            // come from the row.
            String code = "34000";
            codes.add(code);
            String pattern = "127 63 16 16 16 48 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 48 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 48 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 48 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 48 16 16 16 16 16 16 16 16 16 16 16 48 16 2714";
            patterns.add(pattern);
            String Devices = menuCursor.getString(menuCursor.getColumnIndex("device"));
            devices.add(Devices);
            while (menuCursor.moveToPrevious()) {
                String Names2 = menuCursor.getString(menuCursor.getColumnIndex("remote_fragment"));
                fragmentNames.add(Names2);
                String code2 = "34000";
                codes.add(code2);
                String pattern2 = "127 63 16 16 16 48 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 48 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 48 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 48 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 48 16 16 16 16 16 16 16 16 16 16 16 48 16 2714";
                patterns.add(pattern2);
                String Devices2 = menuCursor.getString(menuCursor.getColumnIndex("device"));
                devices.add(Devices2);
            }
            menuCursor.close();
        }
        viewPager = findViewById(R.id.vpPager);
        // Keeps up to 10 pages on each side of the current one alive instead of recreating them
        // when they are swiped away.
        viewPager.setOffscreenPageLimit(10);
        tabLayout = findViewById(R.id.pager_header);
        viewPager.getCurrentItem();
        // The adapter receives the four lists plus a fixed "test" argument, so the lists must be
        // complete before this point.
        pagerAdapter = new RemoteFragmentPagerAdapter(getSupportFragmentManager(), fragmentNames, codes, patterns, "test", devices);
        viewPager.setCurrentItem(parsePosition());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Selecting the page after setupWithViewPager makes the starting tab take effect; for
        // example, "2" opens the third tab, and a value past the last tab is clamped by ViewPager.
        viewPager.setCurrentItem(parsePosition());

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The position is stored as text under the empty key, which is the same key that
                // onCreate resets and ActivityNull clears.
                prefsEditor.putString("", "" + tab.getPosition());
                prefsEditor.apply();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting a tab writes its position again, the same as a new selection.
                prefsEditor.putString("", "" + tab.getPosition());
                prefsEditor.apply();
            }
        });
    }

    public void ActivityNull() {
        SharedPreferences.Editor pref2s = getSharedPreferences("Activity", MODE_PRIVATE).edit();
        // Putting null for a key removes it, so the stored tab position is dropped.
        pref2s.putString("", null);
        pref2s.apply();
    }

    public int getFragmentCount() {
        dbHelper = new RemoteDatabaseHelper(this);
        database = dbHelper.getReadableDatabase();
        Cursor counter = database.query("fragment_menu_name", new String[]{"_id", "remote_fragment", "device"}, "_ID",
                null, null, null, null);
        int fragment_total_numbers = counter.getCount();
        counter.close();
        // This closes the database it opened; setupPager later opens its own writable one.
        database.close();
        return fragment_total_numbers;
    }

    public int parsePosition() {
        try {
            // "3" gives 3; null or non-numeric text throws, and the catch falls back to 0.
            currentPosition=Integer.parseInt(positionText);
        }

        catch(Exception e){
            currentPosition=0;
        }
        return currentPosition;
    }

    @Override
    public void onBackPressed() {
        // Second press inside the window: finish, clear the saved tab and return to MainActivity.
        if (exitPending) {
            super.onBackPressed();
            intent = new Intent(this, MainActivity.class);
            ActivityNull();
            logAndStartActivity(this, intent);
        } else {
            exitPending = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            // On the first press the activity is also handed to exitHelper's rateIfNeeded.
            exitHelper.rateIfNeeded(this);
            // After 20000 ms the flag resets; a second press at 5 s exits, while one at 25 s
            // starts the cycle again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 20000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.power_activity_fragment);

        exitHelper = new AppRater(this);

        // A local controller that only loads the banner; this screen loads no interstitial.
        AdController adHelper = new AdController(this);
        View view = this.findViewById(R.id.getView);
        adHelper.loadBannerAd(view);

        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if(extras == null) {
                positionText = "0";
            } else {
                positionText = extras.getString("STRING_I_NEED");
            }
        } else {
            positionText = (String) savedInstanceState.getSerializable("STRING_I_NEED");
        }
                // With no rows there is nothing to page through, so the user is sent to
                // MainActivity instead.
                if (getFragmentCount()>0) {
                    setupPager();

                    // The stored tab is reset to "0" each time the pager is built.
                    prefsEditor = getSharedPreferences("Activity", MODE_PRIVATE).edit();
                    prefsEditor.putString("", "0");
                    prefsEditor.apply();

                    // onFinish runs about 10 s after start; onTick is empty, so the 20000 ms
                    // interval changes nothing here.
                    new CountDownTimer(10000, 20000) {
                        /**
                         * Исполняется когда отсчет доходит до 0
                         */
                        @Override
                        public void onFinish() {
                            // The rating check is skipped if the activity is already finishing by
                            // then.
                            if (FragLoadingTempletedActivity.this.isFinishing()==false) {
                                exitHelper.rateIfNeeded(FragLoadingTempletedActivity.this);
                            }
                        }

                        @Override
                        public void onTick(long millisUntilFinished) {
                        }
                    }.start();
                }
                else {
                Intent intent2 = new Intent(FragLoadingTempletedActivity.this, MainActivity.class);
                logAndStartActivity(this, intent2);
        }
            }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu
        getMenuInflater().inflate(R.menu.chekable_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The saved tab is cleared before going to MainActivity, the same as on the back and up
        // routes.
        if (id == R.id.Add_new_remote) {
            Intent intent = new Intent(this, MainActivity.class);
            ActivityNull();
            logAndStartActivity(this, intent);
        }

        if (id == R.id.Vibration) {
            // The check mark is flipped by hand, since a checkable menu item does not toggle
            // itself; the new state is then stored under "checkbox" in the "Vibration"
            // preferences.
            if(item.isChecked()) {
                item.setChecked(false);
            } else {
                item.setChecked(true);
            }
            SharedPreferences.Editor vibrationEditor = getSharedPreferences("Vibration", MODE_PRIVATE).edit();
            vibrationEditor.putBoolean("checkbox", item.isChecked());
            vibrationEditor.apply();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation clears the saved tab and goes to MainActivity, returning true to mark it
        // handled.
        intent = new Intent(this, MainActivity.class);
        ActivityNull();
        logAndStartActivity(this, intent);
        return true;
    }

    // Logs the call through SafeDK, then starts the activity if an intent is given
    public static void logAndStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
