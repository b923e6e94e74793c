package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the AppLovin SDK entry point (ad service, not to be had here): it only logs and
 * reports itself initialised.
 */
public class AppLovinSdk {
    private static AppLovinSdk instance;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public void setMediationProvider(String provider) {
        Log.i("AppLovinSdk", "mediation provider " + provider);
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        Log.i("AppLovinSdk", "initialised (stand-in, serves no ads)");
        listener.onSdkInitialized(new AppLovinSdkConfiguration());
    }
}
