package com.google.android.gms.measurement.internal;

import android.util.Log;

/**
 * Stand-in for the measurement logger (not served): D(appId) wraps an app id for a log line, F()
 * gives the error-level logger and b(...) writes one line to the Android log.
 */
public class zzaq {
    public static Object D(String appId) {
        return appId;
    }

    public zzaq F() {
        return this;
    }

    public void b(String message, Object first, Object second, Object third) {
        Log.e("Measurement", message + ", " + first + ", " + second + ", " + third);
    }
}
