/*
 * Shows one candidate IR code for a device model and lets the user test it, accept it or reject
 * it. newInstance packs the arguments and onCreate reads them back. onCreateView turns frequency
 * and pattern into signalTimings, which the power button, or Volume_Up for a SoundBar, sends
 * through IrTransmitter. Accepting a code not yet stored downloads its buttons from Firebase into
 * the SQLite "remote" table and clears the "power" table; a stored code only has its menu row
 * rewritten, and both then start the loading activity. Most helpers reassign the shared dbHelper,
 * database and cursor fields and close them before returning.
 */
package com.fensalia.universalsoundbarremotecontrol.remotecontrol;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.fensalia.universalsoundbarremotecontrol.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import database.RemoteDatabaseHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class SoundbarRemoteFragment extends Fragment {
    /**
     * Shared by every database method here, and by the onDataChange callback: each reassigns these
     * instead of using locals, so the last assignment wins.
     */
    public RemoteDatabaseHelper dbHelper;
    SQLiteDatabase database;
    Cursor cursor;

    DatabaseReference remoteReference;
    /**
     * Comma-separated timings of the latest Firebase entry, in the form stored in the main_frame
     * column.
     */
    String signalString;

    /**
     * Carrier frequency parsed in onCreateView; 38000 when the argument is empty or not a number.
     */
    private int frequency;

    private String[] pattern_array;

    /**
     * Pattern values multiplied by 1000000/frequency; written by computeSignal and again by each
     * Firebase entry in onDataChange, and read by the button listeners at click time.
     */
    private int[] signalTimings;

    private String pattern;

    private String frequencyText;

    /**
     * Index of this code among totalSize candidates; the last one also opens SoundbarNonIRMessage
     * on "not working".
     */
    private int position;

    private String title;

    String device;

    int totalSize;

    String model;

    /**
     * Dialog shown after the loading activity starts; dismissed in onStart and onDestroyView.
     */
    ProgressDialog setupDialog;


    /**
     * Records this remote in the menu table, once, then asynchronously copies every button under
     * device/model/title from Firebase into the "remote" table.
     */
    private void loadSetupFromFirebase() {
        final ProgressDialog progress = new ProgressDialog(getActivity());
        progress.setMessage("Setting Up Your Remote...");
        progress.show();
        dbHelper = new RemoteDatabaseHelper(getActivity());
        database = dbHelper.getWritableDatabase();
        cursor = database.query("fragment_menu_name", new String[]{"_id", "remote_fragment", "device"}, "_ID", null, null, null, null);

        // Deleting before inserting leaves a single menu row per title even when set-up runs
        // again.
        database.delete("fragment_menu_name", "remote_fragment = ?", new String[]{title});
        ContentValues menu_name_contentValues = new ContentValues();
        menu_name_contentValues.put("remote_fragment", title);
        menu_name_contentValues.put("device", device);
        database.insert("fragment_menu_name", null, menu_name_contentValues);
        // The Firebase path nests device, model and title under the configured database URL, as
        // base/device/model/title.
        String firebase_data_url = getString(R.string.firebase_database_url) + "/" + device + "/" + model + "/" + title;
        remoteReference = FirebaseDatabase.getInstance().getReferenceFromUrl(firebase_data_url);
        remoteReference.addListenerForSingleValueEvent(new ValueEventListener() {
            // Runs later on the listener callback, after this method has already closed the
            // database, so it reopens a writable one and closes it when done.
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                database = dbHelper.getWritableDatabase();
                String[] projection = {"_id", "button_fragment", "device", "brand", "fragment", "main_frame", "frequency"};
                cursor = database.query("remote", projection, "_id", null, null, null, null);
                // One ContentValues is reused for every child; each insert sets all six columns,
                // so no value carries over from the previous child.
                ContentValues values = new ContentValues();

                for (DataSnapshot child : snapshot.getChildren()) {
                    String[] patternParts;
                    // Multiplier kept for the integer path when its frequency division fails.
                    int index_number = 26;
                    try {
                        // First reads the entry with a String frequency; any exception here, from
                        // conversion, parsing or a non-numeric pattern value, falls through to the
                        // integer-frequency read of the same child.
                        FireBaseDataBaseInformation endpoint = child.getValue(FireBaseDataBaseInformation.class);
                        if (endpoint == null) continue;
                        int frame_index_number = 26;
                        try {
                            // Integer division: frequency "38000" gives 26, and a zero or
                            // unparsable frequency keeps 26.
                            frame_index_number = 1000000 / Integer.parseInt(endpoint.getFrequency());
                        } catch (Exception ignored) {
                        }
                        try {
                            patternParts = endpoint.getMain_frame().split(" ");
                        } catch (Exception e) {
                            // A missing main_frame makes split throw, so a fixed fallback pattern
                            // is used instead.
                            patternParts = "340 170 21 21 21 21 21 21 21 21 21 21 21 21 21 21 21 21 21 63 21 63 21 63 21 63 21 63 21 63 21 21 21 63 21 63 21 63 21 21 21 21 21 21 21 21 21 21 21 21 21 21 21 21 21 63 21 63 21 63 21 63 21 63 21 63 21 1560 340 85 22 3812".split(" ");
                        }
                        List<String> p = new ArrayList<String>(Arrays.asList(patternParts));
                        signalTimings = new int[p.size()];
                        for (int i = 0; i < p.size(); i++) {
                            int t = Integer.parseInt(p.get(i));
                            signalTimings[i] = t * frame_index_number;
                        }
                        // Arrays.toString gives "[8840, 4420]" for pattern 340 170 at multiplier
                        // 26; removing the brackets stores "8840, 4420".
                        signalString = Arrays.toString(signalTimings);
                        signalString = signalString.replace("[", "");
                        signalString = signalString.replace("]", "");
                        signalString = signalString.replaceAll("[|?*<\">+\\[\\]/']", "");
                        Log.v(">>>>>>>>>>>", ">>>>>>>>" + title);

                        values.put("fragment", title);
                        values.put("button_fragment", endpoint.getFragment());
                        values.put("device", device);
                        values.put("brand", model);
                        values.put("main_frame", signalString);
                        values.put("frequency", endpoint.getFrequency());
                        database.insert("remote", null, values);
                        // Skips the integer-frequency read once this child has been stored.
                        continue;

                    } catch (Exception e) {
                        // fall back to reading the entry with an integer frequency
                    }
                    // Same conversion as above, with getFrequency already an int that is turned
                    // back into a String for the frequency column.
                    FireBaseDataBaseInformationInt endpoint1 = child.getValue(FireBaseDataBaseInformationInt.class);
                    if (endpoint1 == null) continue;
                    try {
                        index_number = 1000000 / endpoint1.getFrequency();
                    } catch (Exception ignored) {
                    }

                    try {
                        patternParts = endpoint1.getMain_frame().split(" ");
                    } catch (Exception e) {
                        patternParts = "340 170 21 21 21 21 21 21 21 21 21 21 21 21 21 21 21 21 21 63 21 63 21 63 21 63 21 63 21 63 21 21 21 63 21 63 21 63 21 21 21 21 21 21 21 21 21 21 21 21 21 21 21 21 21 63 21 63 21 63 21 63 21 63 21 63 21 1560 340 85 22 3812".split(" ");
                    }
                    List<String> p = new ArrayList<String>(Arrays.asList(patternParts));
                    signalTimings = new int[p.size()];
                    for (int i = 0; i < p.size(); i++) {
                        int t = Integer.parseInt(p.get(i));
                        signalTimings[i] = t * index_number;
                    }
                    signalString = Arrays.toString(signalTimings);
                    signalString = signalString.replace("[", "");
                    signalString = signalString.replace("]", "");
                    signalString = signalString.replaceAll("[|?*<\">+\\[\\]/']", "");
                    String fre = String.valueOf(endpoint1.getFrequency());
                    values.put("fragment", title);
                    values.put("button_fragment", endpoint1.getFragment());
                    values.put("device", device);
                    values.put("brand", model);
                    values.put("main_frame", signalString);
                    values.put("frequency", fre);
                    database.insert("remote", null, values);
                }
                cursor.close();
                database.close();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

                Log.v("TAG>>>>>>>>>>", "Failed to read value.", error.toException());
                // Nothing was stored, so the menu entry made for this remote goes again.
                database = dbHelper.getWritableDatabase();
                database.delete("fragment_menu_name", "remote_fragment = ?", new String[]{title});
                database.close();
            }
        });

        // The dialog is hidden at once, not when the download finishes.
        progress.hide();
        cursor.close();
        database.close();
    }

    /**
     * Rewrites the menu row for this title by deleting any existing one and inserting a fresh row
     * with the device, so repeated calls still leave one row.
     */
    private void resetMenuEntry() {
        dbHelper = new RemoteDatabaseHelper(getActivity());
        database = dbHelper.getWritableDatabase();
        database.delete("fragment_menu_name", "remote_fragment = ?", new String[]{title});
        String[] projection = {"_id", "remote_fragment", "device"};
        cursor = database.query("fragment_menu_name", projection, "_ID", null, null, null, null);
        ContentValues menu_name_contentValues = new ContentValues();
        menu_name_contentValues.put("remote_fragment", title);
        menu_name_contentValues.put("device", device);
        database.insert("fragment_menu_name", null, menu_name_contentValues);
        database.close();
        cursor.close();
    }

    /**
     * Reports false when there is no active network or it is not connected; needs the fragment
     * attached, else requireNonNull throws.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) Objects.requireNonNull(getActivity()).getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Resets the "Activity" preference flag to "0" and deletes every row of the power table; the
     * cursor it closes is whichever one an earlier method left in the field.
     */
    private void clearPowerTable() {

        dbHelper = new RemoteDatabaseHelper(getActivity());
        database = dbHelper.getWritableDatabase();

        SharedPreferences activity_check = Objects.requireNonNull(getActivity()).getSharedPreferences("Activity", Activity.MODE_PRIVATE);
        SharedPreferences.Editor check_editor = activity_check.edit();

        check_editor.putString("", "0");
        check_editor.apply();
        database.execSQL("delete from power");
        cursor.close();
        database.close();
    }

    /**
     * The argument keys must match those read in onCreate; someFreq and somePat stay strings and
     * are parsed in onCreateView.
     */
    public static SoundbarRemoteFragment newInstance(int someInt, String someTitle, String someFreq, String somePat, String someModel, String someDevice, int someTotalSize) {
        SoundbarRemoteFragment myFragment = new SoundbarRemoteFragment();
        Bundle args = new Bundle();
        args.putInt("someInt", someInt);
        args.putString("someTitle", someTitle);
        args.putString("someFreq", someFreq);
        args.putString("somePat", somePat);
        args.putString("someModel", someModel);
        args.putString("someDevice", someDevice);
        args.putInt("someTotalSize", someTotalSize);

        myFragment.setArguments(args);

        return myFragment;
    }

    /**
     * Scans menu rows in order and stops at the first whose remote_fragment equals title; an empty
     * table gives false.
     */
    public boolean existsInMenu() {
        dbHelper = new RemoteDatabaseHelper(getActivity());
        database = dbHelper.getReadableDatabase();
        boolean exists = false;
        cursor = database.query("fragment_menu_name", new String[]{"_id", "remote_fragment", "device"}, "_ID", null, null, null, null);
        while (cursor.moveToNext() && !exists) {
            String db_title = cursor.getString(cursor.getColumnIndex("remote_fragment"));
            if (db_title.equals(title)) {
                exists = true;
            } else {
                exists = false;
            }
        }
        database.close();
        cursor.close();
        return exists;
    }

    /**
     * Same scan over the remote table's fragment column: true once any stored button belongs to
     * this title.
     */
    public boolean existsInRemote() {
        dbHelper = new RemoteDatabaseHelper(getActivity());
        database = dbHelper.getReadableDatabase();
        boolean exists = false;
        cursor = database.query("remote", new String[]{"fragment", "_id"}, "_ID", null, null, null, null);
        while (cursor.moveToNext() && !exists) {
            String db_title = cursor.getString(cursor.getColumnIndex("fragment"));
            if (db_title.equals(title)) {
                exists = true;
            } else {
                exists = false;
            }
        }
        database.close();
        cursor.close();
        return exists;
    }

    /**
     * Needs a non-zero frequency, since the integer division would throw; frequencies above
     * 1000000 give a multiplier of 0. At 40000 Hz the multiplier is 25, so pattern "340 170"
     * becomes {8500, 4250}.
     */
    public void computeSignal() {
        int index_number = 1000000 / frequency;
        List<String> p = new ArrayList<String>(Arrays.asList(pattern_array));
        signalTimings = new int[p.size()];
        for (int i = 0; i < p.size(); i++) {
            int t = Integer.parseInt(p.get(i));
            signalTimings[i] = t * index_number;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is non-null only for instances built by newInstance; a plain constructor
        // call would fail on the first read.
        Bundle bundle = this.getArguments();

        position = bundle.getInt("someInt", 0);
        title = bundle.getString("someTitle");
        frequencyText = bundle.getString("someFreq");
        pattern = bundle.getString("somePat");
        model = bundle.getString("someModel");
        device = bundle.getString("someDevice");
        totalSize = bundle.getInt("someTotalSize");
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_power, container, false);
        Activity activity = getActivity();

        // A null frequencyText throws inside the try and lands in the catch, so both null and
        // non-numeric text fall back to 38000.
        try {
            if (frequencyText.length() > 0) {
                frequency = Integer.parseInt(frequencyText);
            } else {
                frequency = 38000;
            }
        } catch (Exception e) {
            frequency = 38000;
        }

        try {
            // A null pattern makes split throw, which swaps in a fixed fallback pattern before
            // computeSignal reads pattern_array.
            pattern_array = pattern.split(" ");
        } catch (Exception e) {
            pattern = "340 170 21 21 21 21 21 21 21 21 21 21 21 21 21 21 21 21 21 63 21 63 21 63 21 63 21 63 21 63 21 21 21 63 21 63 21 63 21 21 21 21 21 21 21 21 21 21 21 21 21 21 21 21 21 63 21 63 21 63 21 63 21 63 21 63 21 1560 340 85 22 3812";
            pattern_array = pattern.split(" ");
        }

        computeSignal();

        // Only "SoundBar" changes the layout: the power button is hidden and Volume_Up shown,
        // sending the same timings; other devices keep the visible power button.
        switch (device) {
            case "SoundBar": {
                view.findViewById(R.id.power).setVisibility(View.INVISIBLE);
                view.findViewById(R.id.Volume_Up).setVisibility(View.VISIBLE);
                view.findViewById(R.id.Volume_Up).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        new IrTransmitter(frequency, signalTimings, view, getActivity()).sendIrCommand();
                    }
                });

            }
        }
        view.findViewById(R.id.power).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // If sending throws, the user is told IR is unsupported and sent to
                // SoundbarNonIRMessage.
                try {
                    new IrTransmitter(frequency, signalTimings, view, getActivity()).sendIrCommand();
                } catch (Exception e) {
                    Toast.makeText(activity, "IR Not Supported", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getActivity(), SoundbarNonIRMessage.class);
                    startActivity(intent);
                }
            }
        });

        view.findViewById(R.id.working).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                SharedPreferences check_state = Objects.requireNonNull(getActivity()).getSharedPreferences("Activity", Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor = check_state.edit();


                // Downloads the full remote when its buttons are not stored yet and the network is
                // up; with them stored it just refreshes the menu entry, and without them offline
                // it reports a network error.
                if (!existsInRemote() && isNetworkAvailable()) {

                    // The download is registered and the menu row written first, then the power
                    // table is cleared; the activity starts without waiting for onDataChange.
                    loadSetupFromFirebase();

                    clearPowerTable();

                    editor.putString("", "0");
                    editor.apply();

                    Intent intent = new Intent(getActivity(), FragLoadingTempletedActivity.class);
                    // Closes whatever database and cursor the previous helpers left in the shared
                    // fields.
                    database.close();
                    cursor.close();
                    startActivity(intent);
                    setupDialog = ProgressDialog.show(getActivity(), "", "Setting Up Your Remote...", true);
                } else {
                    // Second check of existsInRemote: reaching here with no stored buttons means
                    // the network was down.
                    if (!existsInRemote()) {
                        showNetworkError();

                    }else {
                    editor.putString("", "0");
                    editor.apply();

                    resetMenuEntry();

                    Intent intent = new Intent(getActivity(), FragLoadingTempletedActivity.class);
                    // Only the stored-code branch passes STRING_I_NEED "0" to the loading
                    // activity.
                    intent.putExtra("STRING_I_NEED", "0");


                    database.close();
                    cursor.close();
                    startActivity(intent);
                    setupDialog = ProgressDialog.show(getActivity(), "", "Setting Up Your Remote...", true);

                    }
                }
            }
        });

        // Calls setCurrentItem(1, true) on the host, which must be a SoundbarActivityFragment or
        // the cast throws.
        view.findViewById(R.id.notworking).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                ((SoundbarActivityFragment) activity).setCurrentItem(1, true);
                // On the last candidate, e.g. position 4 with totalSize 5, the no-IR screen also
                // opens with the model and device as extras.
                if (position == totalSize - 1) {
                    Intent intent = new Intent(getActivity(), SoundbarNonIRMessage.class);
                    intent.putExtra("STRING_I_NEED", model);
                    intent.putExtra("STRING_I_NEED_FOR_DEVICES", device);
                    startActivity(intent);
                }
            }
        });


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Keeps the dialog from outliving the fragment's view.
        if (setupDialog != null) setupDialog.dismiss();
    }

    // Back on this screen, the set-up dialog of an earlier tap is closed.
    @Override
    public void onStart() {
        super.onStart();
        if (setupDialog != null) setupDialog.dismiss();
    }


    /**
     * The positive button opens the system Wi-Fi settings; Cancel starts MainActivity.
     */
    public void showNetworkError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Network error");
        builder.setMessage("There seems to be a connection problem. Please check your network connection and try again");
        builder.setPositiveButton("Wifi Settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent settings = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(settings);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            Intent intent = new Intent(getActivity(),MainActivity.class);
            startActivity(intent);
            }
        });
        builder.show();
    }

}
