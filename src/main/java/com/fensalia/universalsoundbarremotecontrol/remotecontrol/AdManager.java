package com.fensalia.universalsoundbarremotecontrol.remotecontrol;

import android.app.Activity;
import android.content.Context;

/**
 * Process-wide ad starter: initialize() sets up an AdController and loadAds() preloads its
 * interstitial for the activity that last asked for the instance.
 */
public class AdManager {

    /**
     * Holds one instance for the whole process; each getInstance call replaces its context with
     * the caller's.
     */
    private static AdManager instance;
    private Context context;
    private AdController adController;

    static AdManager getInstance(final Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        instance.context = context;
        return instance;
    }

    void initialize() {
        adController = new AdController(context);
    }

    /**
     * initialize() must run first, since adController is null until then. The context from the
     * last getInstance call must be an Activity for the cast.
     */
    void loadAds() {
        adController.loadInterstitial((Activity) context);
    }
}
