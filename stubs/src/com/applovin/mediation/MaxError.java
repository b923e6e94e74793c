package com.applovin.mediation;

/**
 * Stand-in for an AppLovin MAX error (ad service, not to be had here).
 */
public interface MaxError {
}
