/*
 * One page of a power-code test. The fragment receives a candidate code's frequency, pattern,
 * model and device and its position among totalSize candidates through arguments, and wires a send
 * button to IrSender, using Volume_Up instead of power for a "SoundBar" device. After a send the
 * user presses working, which records the remote in the fragment_menu_name table and opens
 * FragLoadingTempletedActivity, or notworking, which asks the host LocalDBPowerActivity for the
 * next page and moves on after the last candidate. The database helpers each build a new
 * RemoteDatabaseHelper and keep the handle and cursor in fields shared with the click handlers.
 */
package com.fensalia.universalsoundbarremotecontrol.remotecontrol;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.hardware.ConsumerIrManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fensalia.universalsoundbarremotecontrol.R;
import com.safedk.android.utils.Logger;

import java.util.Objects;

import database.RemoteDatabaseHelper;

public class PowerFragment extends Fragment {


    public RemoteDatabaseHelper dbHelper;
    /**
     * database and cursor hold whatever the last helper method opened, and the working handler
     * closes them again after its helper calls.
     */
    SQLiteDatabase database;
    Cursor cursor;
    private String title = "";
    private String pattern = "";
    /**
     * Parsed from freq in onCreateView, so freq must be decimal digits by then or parseInt throws.
     */
    private int frequency = 0;
    /**
     * position is zero-based among totalSize candidates, so position == totalSize - 1 marks the
     * last one, e.g. 4 of 5.
     */
    int totalSize = 0;
    private int position = 0;
    private String freq = "";
    String model = "";
    String device = "";
    /**
     * Shown by the working handler and dismissed in onStart or onDestroyView.
     */
    ProgressDialog setupDialog;

    /**
     * Empties the power table and closes the cursor field, so a helper that set cursor must run
     * first or cursor.close() throws.
     */
    private void clearPowerData() {
        dbHelper = new RemoteDatabaseHelper(getActivity());

        database = dbHelper.getWritableDatabase();
        SharedPreferences.Editor editor = Objects.requireNonNull(getActivity()).getSharedPreferences("Activity", Context.MODE_PRIVATE).edit();
        editor.putString("", "0");
        editor.apply();
        database.execSQL("delete from power");
        cursor.close();
        database.close();
    }

    /**
     * Appends a row for this title and device without checking for an existing one; the working
     * handler calls isStored first.
     */
    private void insertMenuEntry() {
        dbHelper = new RemoteDatabaseHelper(getActivity());
        database = dbHelper.getWritableDatabase();
        String[] projection2 = {

                "_id",
                "remote_fragment",
                "device"


        };


        // The query result is only kept in the cursor field, which clearPowerData closes
        // afterwards.
        cursor = database.query("fragment_menu_name", projection2,

                "_ID", null, null, null, null);

        ContentValues values = new ContentValues();
        values.put("remote_fragment", title);
        values.put("device", device);
        database.insert("fragment_menu_name", null, values);
        database.close();
    }

    /**
     * Deletes the rows whose remote_fragment is exactly title, then inserts a fresh row.
     */
    private void replaceMenuEntry() {
        dbHelper = new RemoteDatabaseHelper(getActivity());
        database = dbHelper.getWritableDatabase();
        String selection = "remote_fragment = ?";
        database.delete("fragment_menu_name", selection, new String[]{title});
        String[] projection = {

                "_id",
                "remote_fragment",
                "device"


        };


        cursor = database.query("fragment_menu_name", projection,

                "_ID", null, null, null, null);
        ContentValues values = new ContentValues();
        values.put("remote_fragment", title);
        values.put("device", device);
        database.insert("fragment_menu_name", null, values);
        database.close();
        cursor.close();
    }

    /**
     * Packs the values under fixed keys that onCreate reads back; frequency stays text until
     * onCreateView parses it.
     */
    public static PowerFragment newInstance(int someInt, String someTitle, String frequency, String pattern, String model, String device, int totalSize) {
        PowerFragment myFragment = new PowerFragment();

        Bundle args = new Bundle();
        args.putInt("someInt", someInt);
        args.putString("someTitle", someTitle);
        args.putString("someFreq", frequency);
        args.putString("somePat", pattern);
        args.putString("someModel", model);
        args.putString("someDevice", device);
        args.putInt("someTotalSize", totalSize);
        myFragment.setArguments(args);

        return myFragment;
    }

    /**
     * Scans fragment_menu_name row by row for a remote_fragment equal to title and reports whether
     * one exists.
     */
    public boolean isStored() {
        dbHelper = new RemoteDatabaseHelper(getActivity());
        database = dbHelper.getReadableDatabase();
        String[] projection2 = {

                "_id",
                "remote_fragment",
                "device"


        };
        boolean check = false;

        cursor = database.query("fragment_menu_name", projection2,

                "_ID", null, null, null, null);

        // The check flag ends the loop at the first match; equals is case-sensitive, and a null
        // remote_fragment value would make it throw.
        while (cursor.moveToNext() && !check) {
            if (cursor.getString(cursor.getColumnIndex("remote_fragment")).equals(title)) {
                check = true;
            }
        }
        database.close();
        cursor.close();
        return check;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is used without a null check, so the fragment must be created through
        // newInstance.
        position = getArguments().getInt("someInt");
        title = getArguments().getString("someTitle");
        freq = getArguments().getString("someFreq");
        pattern = getArguments().getString("somePat");
        model = getArguments().getString("someModel");
        device = getArguments().getString("someDevice");
        totalSize = getArguments().getInt("someTotalSize");
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {



        final View rootView = inflater.inflate(R.layout.fragment_power, container, false);
        final Activity hostActivity = getActivity();
        frequency = Integer.parseInt(freq);


        // Only the exact text "SoundBar" switches to Volume_Up; power is made INVISIBLE, so the
        // layout keeps its space.
        switch (device) {
            case "SoundBar":
                rootView.findViewById(R.id.power).setVisibility(View.INVISIBLE);
                rootView.findViewById(R.id.Volume_Up).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.Volume_Up).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A new IrSender per click reparses the pattern, and this send reveals
                        // working and notworking when the emitter is present.
                        new IrSender(getActivity(), frequency, pattern, rootView).transmitIrAndUpdateViews();
                    }
                });
                break;
            default:
                 rootView.findViewById(R.id.power).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new IrSender(getActivity(), frequency, pattern, rootView).transmitIrAndUpdateViews();
                    }
                });
                break;

        }
        rootView.findViewById(R.id.working).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is recolored before the database work starts.
                rootView.findViewById(R.id.working).setBackgroundColor(Color.parseColor("#FF66729B"));
                Boolean isStored = isStored();
                SharedPreferences.Editor editor = Objects.requireNonNull(getActivity()).getSharedPreferences("Activity", Context.MODE_PRIVATE).edit();

                // Both branches leave a row for this title and open the loading screen with "0" as
                // its extra; a stored title also gets a toast.
                if (!isStored) {
                    // insertMenuEntry must come before clearPowerData, which closes the cursor
                    // that insertMenuEntry leaves in the field.
                    insertMenuEntry();
                    clearPowerData();
                    editor.putString("", "0");
                    editor.apply();
                    Intent i = new Intent(getActivity(), FragLoadingTempletedActivity.class);
                    database.close();
                    cursor.close();
                    i.putExtra("STRING_I_NEED", "0");
                    startActivityFromFragment(PowerFragment.this, i);


                } else {
                    editor.putString("", "0");
                    editor.apply();
                    // replaceMenuEntry deletes every row with this title before inserting one, so
                    // repeats do not pile up.
                    replaceMenuEntry();
                    Intent i = new Intent(getActivity(), FragLoadingTempletedActivity.class);
                    Toast.makeText(hostActivity, " Already Stored In Device", Toast.LENGTH_LONG).show();
                    database.close();
                    cursor.close();
                    i.putExtra("STRING_I_NEED", "0");
                    startActivityFromFragment(PowerFragment.this, i);

                }

                // The dialog is shown after the activity start; it closes when this screen is
                // back in front or goes away.
                setupDialog = ProgressDialog.show(getActivity(), "", "Setting Up Your Remote...", true);

            }
        });
        rootView.findViewById(R.id.notworking).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((LocalDBPowerActivity) hostActivity).nextPage(true);

                ConsumerIrManager irManager = (ConsumerIrManager) Objects.requireNonNull(getActivity()).getSystemService(Context.CONSUMER_IR_SERVICE);
                if (irManager != null) {
                    // Only the last candidate leaves this flow: with an emitter it opens
                    // SoundbarActivityFragment with model, device and the index, without one the
                    // non-IR screen; earlier candidates rely on nextPage alone.
                    if (position == totalSize - 1 && irManager.hasIrEmitter()) {
                        Intent i = new Intent(getActivity(), SoundbarActivityFragment.class);
                        // The last candidate's index is passed on as text, e.g. "4" of 5.
                        i.putExtra("STRING_I_NEED", model);
                        i.putExtra("STRING_I_NEED_FOR_DEVICES", device);
                        i.putExtra("STRING_I_NEED_FOR_LAST_FRAGMENT", "" + position);
                        startActivityFromFragment(PowerFragment.this, i);
                    } else if (position == totalSize - 1 && !irManager.hasIrEmitter()) {
                        Intent i = new Intent(getActivity(), SoundbarNonIRMessage.class);
                        startActivityFromActivity(getActivity(), i);
                    }
                } else {
                    // A null IR service opens the non-IR screen at any position.
                    Intent i = new Intent(getActivity(), SoundbarNonIRMessage.class);
                    startActivityFromActivity(getActivity(), i);
                }
            }
        });

        return rootView;
    }

    // Logs the call and starts the activity when an intent is given.
    private static void startActivityFromActivity(Activity activity, Intent intent) {
        // Logging comes before the null check, so a null intent is still logged.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    // Logs the call and starts the activity from the fragment when an intent is given.
    private static void startActivityFromFragment(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }


    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing here keeps the dialog from outliving the fragment's view.
        if (setupDialog != null) setupDialog.dismiss();
    }

    @Override
    public void onStart() {

        super.onStart();
        if (setupDialog != null) setupDialog.dismiss();

    }


}
