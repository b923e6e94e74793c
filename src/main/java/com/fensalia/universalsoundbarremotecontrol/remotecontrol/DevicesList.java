/*
 * Shows a searchable list of brands for one device category and, on a tap, opens
 * LocalDBPowerActivity for the chosen brand, either directly or through AdController's
 * interstitial. onCreate takes the category from the launching intent or from saved state. It
 * reads the ad mode from the "Ads" preferences, lets showAd create an AdController only for modes
 * 1, 2 and 4, then fills the items and calls setupList. The same mode, kept in listMode, later
 * decides what a tap does, so adHelper is non-null exactly in the modes whose tap uses it.
 */
package com.fensalia.universalsoundbarremotecontrol.remotecontrol;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fensalia.universalsoundbarremotecontrol.R;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.Arrays;

public class DevicesList extends AppCompatActivity {

    /**
     * Ad mode copied from the "Ads" preference in showAd; it is 0 when nothing is stored.
     */
    int listMode;
    FilterableStringAdapter adapter;
    /**
     * Set to true on every tap before being handed to showInterstitialForDevice.
     */
    Boolean itemClicked = false;
    AdController adHelper;
    ArrayList<String> items;
    String category = "";
    int adState;

    private void setupList() {
        // The adapter is built from items, so items must be filled before this runs; the search
        // box below narrows the rows it shows.
        adapter = new FilterableStringAdapter(this, items, R.layout.item_remotelist);

        ListView list = findViewById(R.id.list_product);
        EditText filterText = findViewById(R.id.etSearch);
        list.setAdapter(adapter);
        filterText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit reruns the adapter's filter with the whole current text of the box,
                // not just the changed characters.
                adapter.getFilter().filter(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemClicked = true;
                // The brand is read from the tapped row's own text rather than from items by
                // position, so it stays correct while the list is filtered.
                String brand = ((TextView) view.findViewById(R.id.txt_pdt_name)).getText().toString();

                // Modes 1, 2 and 4 go through the interstitial, and mode 3 opens the power screen
                // at once with no ad. Any other mode, including 0 when no value is stored, ignores
                // the tap.
                switch (listMode) {
                    case 1: adHelper.showInterstitialForDevice(LocalDBPowerActivity.class, itemClicked, brand, category);
                        break;
                    case 2: adHelper.showInterstitialForDevice(LocalDBPowerActivity.class, itemClicked, brand, category);
                        break;
                    // The brand travels under "STRING_I_NEED" and the category under
                    // "STRING_I_NEED_FOR_DEVICES".
                    case 3: Intent intent2 = new Intent(DevicesList.this, LocalDBPowerActivity.class);
                        intent2.putExtra("STRING_I_NEED", brand);
                        intent2.putExtra("STRING_I_NEED_FOR_DEVICES", category);
                        logAndStartActivity(DevicesList.this, intent2);
                        break;
                    case 4: adHelper.showInterstitialForDevice(LocalDBPowerActivity.class, itemClicked, brand, category);
                        break;
                    default: break;
                }
            }
        });

    }

    public void showAd() {
        View view = this.findViewById(R.id.getView);

        // Key "nmmber" in the "Ads" file holds the mode; with no stored value it reads as 0, and
        // no controller is made.
        SharedPreferences getAdState = getSharedPreferences("Ads", MODE_PRIVATE);
        adState = getAdState.getInt("nmmber", 0);
        if (adState != 0) {
            adState = getAdState.getInt("nmmber", 1);
        }

        listMode=adState;
        switch (listMode) {

            // Each ad mode builds a controller, loads the banner into the R.id.getView view and
            // loads an interstitial ahead of the first tap.
            case 1: adHelper = new AdController(DevicesList.this);
                adHelper.loadBannerAd(view);
                adHelper.loadInterstitial(DevicesList.this);
                break;
            case 2: adHelper = new AdController(DevicesList.this);
                adHelper.loadBannerAd(view);
                adHelper.loadInterstitial(DevicesList.this);
                break;

            case 4: adHelper = new AdController(DevicesList.this);
                adHelper.loadBannerAd(view);
                adHelper.loadInterstitial(DevicesList.this);
                break;

            // Mode 3 and unknown modes leave adHelper null, which is why onRestart and onDestroy
            // check it before use.
            default:
        }
    }

    @Override
    public void onBackPressed() {

        // After super finishes this screen, MainActivity is started explicitly.
        super.onBackPressed();
        Intent intent = new Intent(this, MainActivity.class);
        logAndStartActivity(this, intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onCreate reads back when the activity is re-created.
        outState.putString("STRING_I_NEED", category);
    }

    // Back on the list, or leaving it, the set-up dialog of the last tap is closed.
    @Override
    protected void onRestart() {
        super.onRestart();
        if (adHelper != null) adHelper.dismissProgress();
    }

    @Override
    protected void onDestroy() {
        // Called before super.onDestroy, while the activity is still alive.
        if (adHelper != null) adHelper.dismissProgress();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_remotelist);

        // A fresh launch reads the category from the intent extras, or uses an empty string when
        // there are none. A re-created activity reads it from the state saved by
        // onSaveInstanceState.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if(extras == null) {
                category = "";
            } else {
                category = extras.getString("STRING_I_NEED");
            }
        } else {
            category = (String) savedInstanceState.getSerializable("STRING_I_NEED");
        }
        
//Получаем AppRate
        SharedPreferences getAdState = getSharedPreferences("IrC", MODE_PRIVATE);
        boolean appRate=getAdState.getBoolean("nmmber", false);

//Получаем AdState
        SharedPreferences getAdState2 = getSharedPreferences("Ads", MODE_PRIVATE);
        adState=getAdState2.getInt("nmmber", 0);
        if (adState!=0) {
            adState = getAdState2.getInt("nmmber", 1);
        }
//покажем Ad
        showAd();

        // Only the "SoundBar" category has a list here; its brands come from the Sound_Bar_array
        // resource.
        switch(category) {
            case "SoundBar":
                items = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.Sound_Bar_array)));
                break;
            default:
        }
        setupList();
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
