package com.applovin.mediation;

/**
 * Stand-in for an AppLovin MAX ad (ad service, not to be had here).
 */
public interface MaxAd {
}
