/*
 * Shows the remote pages for one soundbar model. onCreate reads the model, device and last tab
 * index from the launching intent or from saved state, then SoundBarCheckDatabaseFirebase reads
 * that model's Power node from Firebase once. Each child record is turned into fragment, frequency
 * and main-frame strings in three parallel lists, which are handed with model and device to
 * ViewPagerAdapter to build the tabbed pager. An empty result opens SoundbarNonIRMessage, while no
 * network or a cancelled read shows a dialog leading to Wi-Fi settings or MainActivity.
 * onSaveInstanceState writes the same three keys that onCreate reads back, and onStop empties the
 * local power table.
 */
package com.fensalia.universalsoundbarremotecontrol.remotecontrol;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import analytics.AnalyticsInitializer;
import com.google.android.material.tabs.TabLayout;
import com.fensalia.universalsoundbarremotecontrol.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.IgnoreExtraProperties;
import com.google.firebase.database.ValueEventListener;
import database.RemoteDatabaseHelper;

import java.util.ArrayList;

@IgnoreExtraProperties
@Keep
public class SoundbarActivityFragment extends AppCompatActivity {

    SQLiteDatabase db;
    public RemoteDatabaseHelper mDbHelper;
    int pagerPostion;
    /**
     * Tab index kept as a decimal string. onCreate turns null into "0" so that Integer.parseInt in
     * the Firebase callback always gets a number.
     */
    String fragmentPosition="";

    ViewPager vpPager;
    TabLayout tabLayout;
    ViewPagerAdapter adapterViewPager;
    String model, device;
    /**
     * Set when onCreate got extras or saved state. The Firebase callback then jumps to
     * fragmentPosition once and clears the flag.
     */
    Boolean onetimeCheck = false;
    /**
     * Filled together by the Firebase callback, one entry per child in each list, and passed
     * together to ViewPagerAdapter.
     */
    ArrayList<String> fragSoundBar = new ArrayList<>();
    ArrayList<String> freqSoundBar = new ArrayList<>();
    ArrayList<String> mainFrameSoundBar = new ArrayList<>();

    DatabaseReference myRef;

    /**
     * True only when there is an active network and it is connected. getActiveNetworkInfo returns
     * null when there is no default network.
     */
    private boolean NetworkAvailibilityCheck() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    private void SoundBarCheckDatabaseFirebase() {
        if (!NetworkAvailibilityCheck()) {
            noConnectionDialog();
        } else {
            // The Firebase URL from resources, then the device, then the model, then the Power
            // node. For example, device "dev" and model "mod" give <url>/dev/mod/Power.
            String path = getString(R.string.firebase_database_url) + "/" + device + "/" + model + "/Power";
            Log.v("", "");
            myRef = FirebaseDatabase.getInstance().getReferenceFromUrl(path);
                final ProgressDialog progress = new ProgressDialog(SoundbarActivityFragment.this);
                progress.setMessage("Loading Data...");
                progress.show();
                // A single-value listener reads the node once and stops, so later changes in
                // Firebase do not rebuild the pager.
                myRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                            try {
                                // First tries the model with string fields. If that mapping
                                // throws, the same child is read again with the Int model, and its
                                // numeric frequency is turned into a String so all three lists
                                // stay String lists.
                                FireBaseDataBaseInformation post = snapshot.getValue(FireBaseDataBaseInformation.class);
                                fragSoundBar.add(post.getFragment());
                                freqSoundBar.add(post.getFrequency());
                                mainFrameSoundBar.add(post.getMain_frame());
                            } catch (Exception e) {
                                FireBaseDataBaseInformationInt postInt = snapshot.getValue(FireBaseDataBaseInformationInt.class);
                                fragSoundBar.add(postInt.getFragment());
                                freqSoundBar.add(String.valueOf(postInt.getFrequency()));
                                mainFrameSoundBar.add(postInt.getMain_frame());
                            }
                        }

                        // No child produced any entry. The message screen is opened, but the code
                        // below still builds the pager from the empty lists.
                        if ((fragSoundBar.size() == 0) && (freqSoundBar.size() == 0) && (mainFrameSoundBar.size() == 0)) {
                             Intent myIntent = new Intent(SoundbarActivityFragment.this, SoundbarNonIRMessage.class);
                            startActivity(myIntent);
                            Log.v("not found>>>>>>>>>", "Data not found");

                        }
                        progress.hide();
                        progress.dismiss();

                        // The views are looked up only once data has arrived. setupWithViewPager
                        // creates the tabs from the adapter's pages.
                        vpPager = findViewById(R.id.vpPager);
                        tabLayout = findViewById(R.id.pager_header);
                        pagerPostion = vpPager.getCurrentItem();
                        adapterViewPager = new ViewPagerAdapter(getSupportFragmentManager(), fragSoundBar, freqSoundBar, mainFrameSoundBar, model, device);
                        vpPager.setAdapter(adapterViewPager);
                        tabLayout.setupWithViewPager(vpPager);
                        // Restores the saved or requested tab once. For example, fragmentPosition
                        // "2" selects the third page with smooth scrolling, and clearing the flag
                        // stops later callbacks from jumping again.
                        if (onetimeCheck) {
                            Log.v(">>>>>>>>Postion", fragmentPosition);
                            vpPager.setCurrentItem(Integer.parseInt(fragmentPosition), true);
                            onetimeCheck = false;
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                        // Failed to read value: the loading dialog closes and the network dialog
                        // offers settings or the way home.
                        Log.v("TAG>>>>>>>>>>", "Failed to read value.", databaseError.toException());
                        progress.dismiss();
                        noConnectionDialog();
                    }
                });
            }
    }

    /**
     * Writing null removes that entry from the "Activity" preferences, and apply() saves the
     * change asynchronously.
     */
    public void ActivityNull() {
        SharedPreferences sharedPreferences = getSharedPreferences("Activity", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("", null);
        editor.apply();
    }


    /**
     * The dialog is not cancelable, so the user has to pick Wi-Fi settings or Cancel, which opens
     * MainActivity. Neither button finishes this activity.
     */
    public void noConnectionDialog() {

        AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
        builder2.setTitle("Network error");
        builder2.setCancelable(false);
        builder2.setMessage("There seems to be a connection problem. Please check your network connection and try again");
        builder2.setPositiveButton("Wifi Settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        });

        builder2.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent myIntent = new Intent(SoundbarActivityFragment.this, MainActivity.class);

                startActivity(myIntent);

            }
        });
        builder2.show();

    }

    /**
     * super finishes this activity, then the preference entry is cleared and MainActivity is
     * started.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent myActivity = new Intent(SoundbarActivityFragment.this, MainActivity.class);
        ActivityNull();
        startActivity(myActivity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.power_activity_fragment);
        AnalyticsInitializer.init(this);

        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                model = null;
            } else {
                model = extras.getString("STRING_I_NEED");
                device = extras.getString("STRING_I_NEED_FOR_DEVICES");
                fragmentPosition = extras.getString("STRING_I_NEED_FOR_LAST_FRAGMENT");
                onetimeCheck = true;
            }
        } else {
            // The values were stored with putString. A String is Serializable, so getSerializable
            // returns them and the casts hold.
            model = (String) savedInstanceState.getSerializable("STRING_I_NEED");
            device = (String) savedInstanceState.getSerializable("STRING_I_NEED_FOR_DEVICES");
            fragmentPosition = (String) savedInstanceState.getSerializable("STRING_I_NEED_FOR_LAST_FRAGMENT");
            onetimeCheck = true;
        }

        // The intent may lack the last-tab extra. "0" keeps parseInt from failing and opens the
        // first tab.
        if(fragmentPosition==null){
            fragmentPosition="0";
        }
        SoundBarCheckDatabaseFirebase();


    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("STRING_I_NEED", model);
        outState.putString("STRING_I_NEED_FOR_DEVICES", device);
        outState.putString("STRING_I_NEED_FOR_LAST_FRAGMENT", fragmentPosition);
    }

    @Override
    public void onPause() {
        super.onPause();

    }


    @Override
    protected void onStop() {
        super.onStop();
        // On every stop this opens the helper's database, deletes every row of the power table and
        // closes the database again.
        mDbHelper = new RemoteDatabaseHelper(SoundbarActivityFragment.this);
        db = mDbHelper.getWritableDatabase();
        String deletep = "delete from power";
        db.execSQL(deletep);
        db.close();
    }
    /**
     * Moves relative to the current page, with item as an offset. For example, current page 2 with
     * item -1 scrolls to page 1, and ViewPager clamps results that fall out of range.
     */
    public void setCurrentItem (int item, boolean smoothScroll) {
        vpPager.setCurrentItem(vpPager.getCurrentItem()+item, smoothScroll);
    }
}
