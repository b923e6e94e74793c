package com.google.android.gms.measurement.internal;

/**
 * Stand-in for the measurement service client's internals (not served): d is the bound service,
 * or null; d() gives the logger; R() is called after each successful service call.
 */
public class zzdz {
    public zzah d;
    private final zzaq logger = new zzaq();

    public zzaq d() {
        return logger;
    }

    public void R() {
    }
}
