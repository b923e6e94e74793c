package com.applovin.mediation.ads;

import android.app.Activity;
import android.util.Log;

import com.applovin.mediation.MaxAdListener;

/**
 * Stand-in for the AppLovin MAX interstitial (ad service, not to be had here): loads are logged
 * and it is never ready, so the app goes on without an ad.
 */
public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Log.i("MaxInterstitialAd", "loadAd " + adUnitId + ", listener " + listener);
    }

    /**
     * Always false here; AppLovin reports true once loaded.
     */
    public boolean isReady() {
        return false;
    }

    public void showAd() {
        Log.i("MaxInterstitialAd", "showAd " + adUnitId + ": no ad");
    }
}
