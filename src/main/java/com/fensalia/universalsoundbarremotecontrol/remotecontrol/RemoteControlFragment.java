/*
 * Shows one soundbar remote page. It inflates the soundbar layout, reads every stored button for
 * this remote's title from the "remote" table, and wires each one. A button whose name matches a
 * view tag in the layout gets an IrSender on that view, with a repeating touch listener for the
 * volume keys. The remaining buttons go into a list shown in a four-column grid, where a tap sends
 * their code. onCreate must read the arguments before onCreateView, because deviceType picks the
 * layout and remoteTitle filters the query.
 */
package com.fensalia.universalsoundbarremotecontrol.remotecontrol;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.fensalia.universalsoundbarremotecontrol.R;

import java.util.ArrayList;
import java.util.Objects;

import database.RemoteDatabaseHelper;

public class RemoteControlFragment extends Fragment{



    private String remoteTitle;
    String deviceType;


    ArrayList<RemoteItem2> buttons ;

    GridView buttonGrid ;
    public RemoteDatabaseHelper dbHelper;
    SQLiteDatabase dataBase;
    /**
     * Result of queryButtons, read and closed by bindButtons.
     */
    Cursor cursor;
    View rootView;
    /**
     * Values of the row currently being bound, overwritten on each row.
     */
    int Frequency;
    String Pattern;



    /**
     * Stores the values in a Bundle so that the fragment can be recreated with them by the system.
     */
    public static RemoteControlFragment newInstance(int someInt, String someTitle, String someFrequency, String somePattern,
                                                    String someModel, String deviceType) {

        RemoteControlFragment fragment = new RemoteControlFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("someInt", someInt);
        bundle.putString("someTitle", someTitle);
        bundle.putString("someFreq", someFrequency);
        bundle.putString("somePat", somePattern);
        bundle.putString("someModel", someModel);
        bundle.putString("someDevice", deviceType);

        fragment.setArguments(bundle);
        return fragment;
    }



    /**
     * Needs rootView to be inflated first. If several rows share a name, the later row's listener
     * replaces the earlier one.
     */
    public void bindButtons() {
        // Select and Enter rows without a view of their own are kept as fallbacks for the OK view.
        Boolean FoundOK = false;
        Boolean FoundSelect = false;
        Boolean FoundEnter = false;
        String SelectPatten = "";
        String EnterPatten = "";
        int SelectFrequency = 0;
        int EnterFrequency = 0;

        queryButtons();

        // get ready for processing DB query
        if(cursor.getCount() > 0){
            while(cursor.moveToNext()){

                // frequency is stored as text and parsed; a non-numeric value throws
                // NumberFormatException.
                Frequency = Integer.parseInt(cursor.getString(cursor.getColumnIndex("frequency")));
                Pattern = cursor.getString(cursor.getColumnIndex("main_frame"));
                String Button_Fragment = cursor.getString(cursor.getColumnIndex("button_fragment"));

                if (rootView.findViewWithTag(Button_Fragment) != null) {

                    switch (Button_Fragment) {
                        case "OK":
                            FoundOK =true;
                            rootView.findViewWithTag("OK").setOnClickListener(new IrSender(getActivity(), Frequency, Pattern, rootView));
                            break;

                        case "Volume_Up": {

                            // 150 ms for both the first delay and the repeat interval, so holding
                            // a volume key sends the code on press and then every 150 ms.
                            rootView.findViewWithTag("Volume_Up").setOnTouchListener(new RepeatTouchListener(150, 150, new IrSender(getActivity(), Frequency, Pattern, rootView)));
                            break;
                        }

                        case "Volume_Down": {

                            rootView.findViewWithTag("Volume_Down").setOnTouchListener(new RepeatTouchListener(150, 150, new IrSender(getActivity(), Frequency, Pattern, rootView)));
                            break;
                        }

                        default:
                            rootView.findViewWithTag(Button_Fragment).setOnClickListener(new IrSender(getActivity(), Frequency, Pattern, rootView));
                    }
                }

                else{
                    // Select and Enter are remembered here and are still added to the grid below.
                    switch (Button_Fragment) {
                        case "Select":

                            FoundSelect = true;
                            SelectFrequency = Frequency;
                            SelectPatten = Pattern;
                            break;

                        case "Enter":

                            FoundEnter =true;
                            EnterFrequency = Frequency;
                            EnterPatten = Pattern;
                            break;
                    }

                    RemoteItem2 item = new RemoteItem2(getActivity(), cursor.getString(cursor.getColumnIndex("button_fragment")), remoteTitle, Frequency, Pattern);

                    buttons.add(item);
                }
            }
        }
        //done reading database, close all databases
        dataBase.close();
        cursor.close();

        // Without an OK row, the OK view sends Select's code, or else Enter's; for example, rows
        // Select and Enter with no OK bind OK to Select. If neither row exists, OK stays unbound.
        // The layout needs a view tagged OK for either branch.
        if (!FoundOK) {
            if (FoundSelect) {

                rootView.findViewWithTag("OK").setOnClickListener(new IrSender(getActivity(), SelectFrequency, SelectPatten, rootView));
            }
            else if (FoundEnter) {

                rootView.findViewWithTag("OK").setOnClickListener(new IrSender(getActivity(), EnterFrequency, EnterPatten, rootView));
            }
        }

    }


    /**
     * Leaves the open database and cursor in fields; bindButtons closes them.
     */
    public void queryButtons(){
        dbHelper = new RemoteDatabaseHelper(getActivity());
        dataBase = dbHelper.getReadableDatabase();

        Log.v("equal value", ">>>>>>>>"+ this.remoteTitle);
        String[] projection = {"_id" , "fragment" , "button_fragment" , "frequency" , "main_frame"};

        // The ? placeholder binds remoteTitle as a value, matching rows whose fragment column
        // equals it.
        String[] selectionArgs = {this.remoteTitle};

        cursor = dataBase.query(
                "remote"          // The table to query
                ,projection             // The array of columns to return (pass null to get all)
                ,"fragment = ? "        // The columns for the WHERE clause
                ,selectionArgs          // The values for the WHERE clause
                ,null                   // don't group the rows
                ,null                   // don't filter by row groups
                ,null                   // The sort order
        );

    }

    /**
     * Removes the entry whose remote_fragment equals this title from fragment_menu_name, then
     * starts MainActivity; rows in the remote table are left as they are.
     */
    public void deleteRemote(){
        dbHelper = new RemoteDatabaseHelper(getActivity());
        dataBase = dbHelper.getReadableDatabase();

        String whereClause = "remote_fragment = ?";
        String[] whereArgs = new String[]{remoteTitle};

        dataBase.delete("fragment_menu_name", whereClause, whereArgs);

        Intent intent = new Intent(getActivity(), MainActivity.class);
        startActivity(intent);

        dataBase.close();
        cursor.close();
    }

    /**
     * Scales dp by the display density; for example, 140 dp at density 2.0 gives 280 px. Throws if
     * the fragment has no context.
     */
    public int dpToPx(float dp) {

        Context context = Objects.requireNonNull(getContext());
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(false);

        getArguments().getInt("someInt");
        remoteTitle = getArguments().getString("someTitle");
        getArguments().getString("someFreq");
        getArguments().getString("somePat");
        getArguments().getString("someModel");
        deviceType = getArguments().getString("someDevice");

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Get the list of items from databases
        buttons = new ArrayList<>();


        // deviceType must be non-null and equal SoundBar, the only case that inflates rootView,
        // which the rest of this method uses.
        switch (deviceType) {
            case "SoundBar":
                rootView = inflater.inflate(R.layout.fragmeny_soundbar_remote, container, false);
                bindButtons();
                break;
        }

        // following line delete the remote
        rootView.findViewById(R.id.Delete).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                deleteRemote();
                Toast.makeText(getActivity(), "Remote Deleted", Toast.LENGTH_LONG).show();
            }
        });

        // Adapter for the buttons that have no view of their own on the remote layout
        ItemArrayAdapter itemArrayAdapter = new ItemArrayAdapter(getActivity(), buttons, R.layout.more_button);
        buttonGrid = rootView.findViewById(R.id.gridview);

        // Size the grid height to its rows
        ViewGroup.LayoutParams params = buttonGrid.getLayoutParams();
        int items = buttons.size();
        // 4 columns per row, a partial last row counting as a row. Example: 9 items give 3 rows,
        // which is 420 dp; 3 items give 1 row.
        int rows = (items + 3) / 4;
        float height = 140;

        // For example, 5 grid items give 2 rows, so the height is dpToPx(280).
        params.height= dpToPx(rows*height);

        buttonGrid.setLayoutParams(params);
        buttonGrid.setAdapter(itemArrayAdapter);


        buttonGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                buttonGrid.getItemAtPosition(position);
                // The position indexes buttons directly, because the adapter was built on the same
                // list.
                RemoteItem2 item =  buttons.get(position);
                // A new sender is made per tap and given the tapped grid cell as its view.
                IrSender irSender = new IrSender(getActivity(), item.getFrequency(), item.getPattern(), v);
                irSender.transmitIrCode();
                Log.v("more"  , ">>>>>>" + item.getName() );
            }
        });

        return rootView ;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onStart, onPause and onDestroy each ask the runtime to run finalizers and collect
        // garbage; these are requests the VM may ignore.
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    @Override
    public void onPause() {
        super.onPause();
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    @Override
    public void onStart() {
        super.onStart();
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

}
