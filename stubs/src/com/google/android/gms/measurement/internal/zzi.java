package com.google.android.gms.measurement.internal;

/**
 * Stand-in for the measurement app info (not served), passed on to the service unchanged.
 */
public class zzi {
}
