/*
 * Builds the home list from two fixed rows. The first is the SoundBar category, which opens
 * DevicesList. The second is a saved-remotes row whose label shows the row count of
 * fragment_menu_name and which opens FragLoadingTempletedActivity. The count is read once in
 * onCreate, so the label changes only when the activity is created again.
 */
package com.fensalia.universalsoundbarremotecontrol.remotecontrol;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.fensalia.universalsoundbarremotecontrol.R;

import java.util.ArrayList;

import database.RemoteDatabaseHelper;

/**
 * Home screen: the SoundBar category and the saved remotes, each opening the class it names.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        SQLiteDatabase database = new RemoteDatabaseHelper(this).getReadableDatabase();
        // Counts every saved row and closes the database straight away. With two saved remotes the
        // label reads "(2) Saved Remotes".
        long savedRemotes = DatabaseUtils.queryNumEntries(database, "fragment_menu_name");
        database.close();

        final ArrayList<RemoteItem> items = new ArrayList<>();
        items.add(new RemoteItem("SoundBar", DevicesList.class));
        items.add(new RemoteItem("(" + savedRemotes + ") Saved Remotes", FragLoadingTempletedActivity.class));

        ListView list = findViewById(R.id.remote_list);
        list.setAdapter(new RemoteItemAdapter(this, items, R.layout.main_item));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is given this same list, so a click position indexes it directly.
                RemoteItem item = items.get(position);
                Intent intent = new Intent(MainActivity.this, item.getTargetClass());
                // The row's label goes out as STRING_I_NEED. For the first row that is "SoundBar",
                // which DevicesList reads as the device type.
                intent.putExtra("STRING_I_NEED", item.getName());
                startActivity(intent);
            }
        });
    }
}
