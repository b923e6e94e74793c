package com.applovin.mediation.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdViewAdListener;

/**
 * Stand-in for the AppLovin MAX banner view (ad service, not to be had here): an empty view that
 * layouts can inflate; each load is logged and no ad ever arrives.
 */
public class MaxAdView extends FrameLayout {
    private MaxAdViewAdListener listener;

    public MaxAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    /**
     * Never calls the listener back, unlike AppLovin.
     */
    public void loadAd() {
        Log.i("MaxAdView", "loadAd, listener " + listener);
    }
}
