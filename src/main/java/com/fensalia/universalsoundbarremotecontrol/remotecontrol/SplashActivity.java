/*
 * Launch screen that starts the ad SDKs and AdManager, records whether the phone has an IR
 * emitter, then opens MainActivity after one second. The IR result goes to the "IrC" preferences
 * as boolean "nmmber". While the "Ads" preference "nmmber" is still 0, it is set to 1 with an
 * emitter or 2 without. Once true is stored the check is skipped on later launches, and any
 * exception in the block stores false and opens MainActivity at once.
 */
package com.fensalia.universalsoundbarremotecontrol.remotecontrol;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.ConsumerIrManager;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.facebook.ads.AudienceNetworkAds;

public class SplashActivity extends AppCompatActivity {
    ConsumerIrManager irManager;
    SharedPreferences adsPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        AudienceNetworkAds.initialize(this);
        // Initialize the SDK before executing any other operations,
        AppLovinSdk.getInstance( this ).setMediationProvider( "max" );
        // The completion callback is empty, so nothing here waits for the SDK before moving on.
        AppLovinSdk.initializeSdk( this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
            }
        } );

        SharedPreferences IrCheck = getSharedPreferences("IrC",MODE_PRIVATE);
        Boolean irEmitterFound = IrCheck.getBoolean("nmmber",false);


        try {
            AdManager adManager = AdManager.getInstance(SplashActivity.this);
            adManager.initialize();
            adManager.loadAds();
            adsPreferences = getSharedPreferences("Ads", MODE_PRIVATE);
            int adMode = adsPreferences.getInt("nmmber", 0);
            irManager = (ConsumerIrManager) getSystemService(Context.CONSUMER_IR_SERVICE);
            // Detection runs only while no emitter has been recorded. A stored false is checked
            // again on each launch, while a stored true stays.
            if(!irEmitterFound) {
                // getSystemService returns null where the consumer IR service is unavailable, and
                // that case is treated as no emitter.
                if (irManager == null) {
                    SharedPreferences IrC = getSharedPreferences("IrC", MODE_PRIVATE);
                    SharedPreferences.Editor editor = IrC.edit();
                    editor.putBoolean("nmmber", false);
                    editor.apply();

                    // Only fills in an unset mode; a nonzero value already stored is kept.
                    if(adMode==0) {
                        SharedPreferences sharedPreferences = getSharedPreferences("Ads", MODE_PRIVATE);
                        SharedPreferences.Editor editor2 = sharedPreferences.edit();
                        editor2.putInt("nmmber", 2);
                        editor2.apply();
                    }

                } else {
                    if (irManager.hasIrEmitter()) {
                        SharedPreferences IrC = getSharedPreferences("IrC", MODE_PRIVATE);
                        SharedPreferences.Editor editor = IrC.edit();
                        editor.putBoolean("nmmber", true);
                        editor.apply();
                        if(adMode==0) {
                            SharedPreferences sharedPreferences = getSharedPreferences("Ads", MODE_PRIVATE);
                            SharedPreferences.Editor editor2 = sharedPreferences.edit();
                            editor2.putInt("nmmber", 1);
                            editor2.apply();
                        }

                    } else {
                        SharedPreferences IrC = getSharedPreferences("IrC", MODE_PRIVATE);
                        SharedPreferences.Editor editor = IrC.edit();
                        editor.putBoolean("nmmber", false);
                        editor.apply();

                        if(adMode==0) {
                            SharedPreferences sharedPreferences = getSharedPreferences("Ads", MODE_PRIVATE);
                            SharedPreferences.Editor editor2 = sharedPreferences.edit();
                            editor2.putInt("nmmber", 2);
                            editor2.apply();
                        }


                    }
                }
            }
            // Expects the window background to be an AnimationDrawable. Any other type throws
            // ClassCastException, which goes to the catch and skips the animation and the delay.
            AnimationDrawable animationDrawable = (AnimationDrawable) getWindow().getDecorView().getBackground();
            animationDrawable.start();


            // After the 1000 ms delay, finish() removes the splash, so Back from MainActivity does
            // not return to it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent myIntent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(myIntent);
                    finish();
                }
            }, 1000);
        }catch (Exception e){

            // Handles any failure above, including AdManager setup or the IR check. It records no
            // emitter and does not touch the ads mode.
            SharedPreferences IrC = getSharedPreferences("IrC", MODE_PRIVATE);
            SharedPreferences.Editor editor = IrC.edit();
            editor.putBoolean("nmmber", false);
            editor.apply();
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }

    }
}
