package com.applovin.mediation;

/**
 * Stand-in for the AppLovin MAX banner listener (ad service, not to be had here).
 */
public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
